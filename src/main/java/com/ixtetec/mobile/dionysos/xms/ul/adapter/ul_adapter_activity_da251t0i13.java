/*
 * Binds a list of Entity_DA251T0I13 rows to list items, choosing one of three row layouts from
 * settings given at construction. A _fg of "3" shows the customer, credit amount and JENMISU. Any
 * other _fg shows the balance, and also A_PRE_BAL and B_PRE_BAL when isBalOption is true. A
 * _showCd of "0" shows only the customer name; any other value puts the bracketed code in front of
 * it.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DA251T0I13;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;

import java.util.ArrayList;

public class ul_adapter_activity_da251t0i13 extends BaseAdapter {
	/************************************************************

								변수 / 상수

	 ************************************************************/

	Activity _context; //메인액티비티


	ArrayList<Entity_DA251T0I13> _entities;
	LayoutInflater _inflater;


	/**
	 *
	 * fg
	 * 1 외상장부출력
	 * 2 미수금내역
	 * 3 여신금액내역
	 */
	String _fg;

	/**
	 * Compared with "0" in getView: "0" shows the customer name alone, and any other value shows
	 * "[code]name".
	 */
	String _showCd;

	boolean isBalOption = false;		//이월잔고 적용 여부 (true: 적용, false: 미적용)

	/**
	 * Keeps a reference to the list rather than a copy. fg and showCd must not be null, because
	 * getView calls equals on both.
	 */
	public ul_adapter_activity_da251t0i13(Activity _context, ArrayList<Entity_DA251T0I13> _entities, String showCd, String fg, boolean isBalOption) {
		super();
		this._context = _context;
		this._entities = _entities;
		this._inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this._showCd = showCd;
		this._fg = fg;
		this.isBalOption = isBalOption;

	}

	@Override
	public int getCount() {
		return _entities.size();
	}

	@Override
	public Object getItem(int position) {
		return _entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index serves as the id, so an id follows the position and not the entity.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only an _fg of exactly "3" takes the credit branch; "1", "2" or any other value shows
		// balances.
		if(!_fg.equals("3")) {
			if (isBalOption) { // 이월잔고 선택 시 이월잔고 표출
				// A layout is inflated only when no recycled row is passed in; otherwise the text
				// fields of the old view are overwritten below.
				if(convertView==null) {
					convertView=_inflater.inflate(R.layout.ul_adapter_activity_da251t0i13_3, parent,false);
				}

				TextView CUST_CD = (TextView)convertView.findViewById(R.id.ul_adapter_da251t0i13_3_CUST_CD);
				TextView A_PRE_BAL = (TextView)convertView.findViewById(R.id.ul_adapter_da251t0i13_3_A_PRE_BAL);
				TextView B_PRE_BAL = (TextView)convertView.findViewById(R.id.ul_adapter_da251t0i13_3_B_PRE_BAL);
				TextView BAL_AMT = (TextView)convertView.findViewById(R.id.ul_adapter_da251t0i13_3_BAL_AMT);

				if(_showCd.equals("0")) { //거래처 코드 설정
					CUST_CD.setText(_entities.get(position).getCUST_NM());
				}else {
					// For code C01 and name X this gives "[C01]X".
					CUST_CD.setText("["+_entities.get(position).getCUST_CD()+"]"+_entities.get(position).getCUST_NM());
				}

				// Each amount is formatted by BonaNumberUtil.longToStringComma and followed by the
				// won unit "원".
				A_PRE_BAL.setText(BonaNumberUtil.longToStringComma(_entities.get(position).getA_PRE_BAL())+"원");
				B_PRE_BAL.setText(BonaNumberUtil.longToStringComma(_entities.get(position).getB_PRE_BAL())+"원");
				BAL_AMT.setText(BonaNumberUtil.longToStringComma(_entities.get(position).getBAL_AMT())+"원");
			} else {

				if(convertView==null) {
					convertView=_inflater.inflate(R.layout.ul_adapter_activity_da251t0i13, parent,false);
				}


				TextView CUST_CD = (TextView)convertView.findViewById(R.id.ul_adapter_da251t0i13_CUST_CD);
				TextView BAL_AMT = (TextView)convertView.findViewById(R.id.ul_adapter_da251t0i13_BAL_AMT);

				if(_showCd.equals("0")) { //거래처 코드 설정
					CUST_CD.setText(_entities.get(position).getCUST_NM());
				}else {
					CUST_CD.setText("["+_entities.get(position).getCUST_CD()+"]"+_entities.get(position).getCUST_NM());
				}

				BAL_AMT.setText(BonaNumberUtil.longToStringComma(_entities.get(position).getBAL_AMT())+"원");
			}
		}else {
			if(convertView==null) {
				convertView=_inflater.inflate(R.layout.ul_adapter_activity_da251t0i13_2, parent,false);
			}

			TextView CUST_CD = (TextView)convertView.findViewById(R.id.ul_adapter_da251t0i13_2_CUST_CD);
			TextView CREDIT_AMT = (TextView)convertView.findViewById(R.id.ul_adapter_da251t0i13_2_CREDIT_AMT);
			TextView JUNMISU = (TextView)convertView.findViewById(R.id.ul_adapter_da251t0i13_2_JUNMISU);

			if(_showCd.equals("0")) { //거래처 코드 설정
				CUST_CD.setText(_entities.get(position).getCUST_NM());
			}else {
				CUST_CD.setText("["+_entities.get(position).getCUST_CD()+"]"+_entities.get(position).getCUST_NM());
			}

			// Unlike the balance layouts, the credit and JENMISU amounts get no "원" suffix.
			CREDIT_AMT.setText(BonaNumberUtil.longToStringComma(_entities.get(position).getCREDIT_AMT()));
			JUNMISU.setText(BonaNumberUtil.longToStringComma(_entities.get(position).getJENMISU()));
		}
		return convertView;
	}


}

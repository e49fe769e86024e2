/*
 * Binds Entity_BankDBResult records to rows of the ul_adapter_bank_result_itm layout and
 * highlights one chosen row. setSelecteRow clamps the index into _selectedRow and calls
 * notifyDataSetChanged so the list redraws, and getView compares each position with that field to
 * set the background. Each row shows a VAN_TYP icon, a labelled total amount and a slash-separated
 * line of amount figures, all passed through BonaNumberUtil.longToStringComma.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankDBResult;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;

import java.util.ArrayList;

public class ul_cd_bank_result_item_adapter extends BaseAdapter {

	Activity _context;
	ArrayList<Entity_BankDBResult> _entities;
	LayoutInflater _inflater;
	
	/**
	 * Starts at 0, so the first row is highlighted until setSelecteRow is called.
	 */
	int _selectedRow;
	
	public void setSelecteRow( int n ) {
		
		// A negative n becomes 0 only if the list has entries; on an empty list it stays negative.
		if(n < 0 && _entities.size() > 0)
			n = 0;
		
		// Values above the size clamp to the size itself. With 4 entries, n=9 gives 4, which no
		// position matches, so no row is highlighted.
		if(_entities.size() < n )
			_selectedRow = _entities.size();
		else 
			_selectedRow = n;
		
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the stored field as is, with no -1 for an empty list.
	 */
	public int getSelectedRow() {
		return _selectedRow;
	}
	
	public ul_cd_bank_result_item_adapter( Activity context, ArrayList<Entity_BankDBResult> entities ) {
		this._context = context;
		this._entities = entities;
		this._inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
				
		View row=convertView;
		
		if(row == null) // 미리 생성된 row가 없으면 새로 생성한다.
			row = _inflater.inflate(R.layout.ul_adapter_bank_result_itm, parent, false);
		
		LinearLayout	lay_ul_cd_bank_result_01 = (LinearLayout) row.findViewById(R.id.ul_dapter_activity_bank_result_01);
		
		ImageView img_ul_bank_result_itm_VAN_TYP  = (ImageView) row.findViewById(R.id.img_ul_bank_result_itm_VAN_TYP);
		TextView txt_ul_bank_result_itm_TOT_AMT  = (TextView) row.findViewById(R.id.txt_ul_bank_result_itm_TOT_AMT);
		TextView txt_ul_bank_result_item_FEE  = (TextView) row.findViewById(R.id.txt_ul_bank_result_item_FEE);
		
		// The else branch resets recycled rows that may still carry the grey highlight to
		// transparent.
		if( position == _selectedRow ) { lay_ul_cd_bank_result_01.setBackgroundColor(Color.parseColor("#d7d7d7"));} 
		else 						   { lay_ul_cd_bank_result_01.setBackgroundColor(Color.parseColor("#00000000")); }	
		
		// Only the exact value "BB" gets the bank icon here, so every other VAN_TYP, including
		// "KFTC", gets the credit icon. A null VAN_TYP throws NullPointerException.
		if(_entities.get(position).getVAN_TYP().equals("BB")) { img_ul_bank_result_itm_VAN_TYP.setImageResource(R.drawable.cert_bank); }
		else 									   { img_ul_bank_result_itm_VAN_TYP.setImageResource(R.drawable.cert_credit); }			
		
		txt_ul_bank_result_itm_TOT_AMT.setText( "총 결제금액 : " + BonaNumberUtil.longToStringComma(_entities.get(position).getTOT_AMT()) + "원" );					
		
		// The figures appear in the order SUPP_AMT / VAT_AMT / GRNT_AMT / RETRV_AMT / fees. The
		// last figure is the expression getCS_FEE()+getMX_FEE(), evaluated before formatting, so
		// both fees show as one value.
		txt_ul_bank_result_item_FEE.setText( BonaNumberUtil.longToStringComma(_entities.get(position).getSUPP_AMT()) + " / " 			
											+ BonaNumberUtil.longToStringComma(_entities.get(position).getVAT_AMT()) + " / " 			
											+ BonaNumberUtil.longToStringComma(_entities.get(position).getGRNT_AMT()) + " / " 			
											+ BonaNumberUtil.longToStringComma(_entities.get(position).getRETRV_AMT()) + " / "  	
											+ BonaNumberUtil.longToStringComma(_entities.get(position).getCS_FEE() + _entities.get(position).getMX_FEE()) );						
				
		return row;
	}

}

/*
 * Plain list adapter over BonaJsonManager rows. Each row shows customer code and name, SAL_CHRG
 * name and code, alias, status with BIZ_ITM_NM, business number and an edit flag, and the selected
 * row is shaded grey. getItem and getView move the manager's shared row cursor before reading.
 * setSelecteRow clamps the selection, stores it in the activity's intent and redraws so the
 * highlight follows.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;

public class ul_adapter_activity_da150t0i01_01 extends BaseAdapter {
	int _selectedRow;
	Activity _context;
	BonaJsonManager _jsonMgr;
	LayoutInflater _inflater;

	/**
	 * Same clamping as the expandable adapter: with 3 rows, 9 becomes 2 and -1 becomes 0. The
	 * stored value drives the grey highlight in getView.
	 */
	public void setSelecteRow(int _selectedSeq) {

		if(_selectedSeq < 0 && _jsonMgr.getRowCount() > 0) {
			_selectedSeq = 0;
		}
		
		if(_jsonMgr.getRowCount() <= _selectedSeq) {
			_selectedRow = _jsonMgr.getRowCount() - 1;
		} else {
			_selectedRow = _selectedSeq;
		}
		
		_context.getIntent().putExtra("SELECTED_ROW_POS", _selectedRow);
		notifyDataSetChanged();
	}

	public int getSelectedRow() {
		return _selectedRow;
	}

	public ul_adapter_activity_da150t0i01_01(Activity context, BonaJsonManager jsonMgr) {
		this._context = context;
		this._jsonMgr = jsonMgr;
		this._inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return _jsonMgr.getRowCount();
	}

	/**
	 * Moves the shared cursor to position as a side effect.
	 */
	@Override
	public Object getItem(int position) {
		_jsonMgr.setRowPosition(position);
		return _jsonMgr.getRow();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view == null) {
			view = _inflater.inflate(R.layout.ul_adapter_activity_da150t0i01_01, parent, false);
		}

		LinearLayout lay_cd_da150t0i01 = (LinearLayout) view.findViewById(R.id.lay_cd_da150t0i01);
		// Both branches set a color because a recycled view may come from the selected row: grey
		// for the row matching _selectedRow, fully transparent for the others.
		if (position == _selectedRow) {
			lay_cd_da150t0i01.setBackgroundColor(Color.parseColor("#d7d7d7"));
		} else {
			lay_cd_da150t0i01.setBackgroundColor(Color.parseColor("#00000000"));
		}
		
		TextView ul_cd_da150t0i01_CUST_CD = (TextView) view.findViewById(R.id.ul_cd_da150t0i01_CUST_CD);
		TextView ul_cd_da150t0i01_SAL_CHRG_CD = (TextView) view.findViewById(R.id.ul_cd_da150t0i01_SAL_CHRG_CD);
		TextView ul_cd_da150t0i01_CUST_ABB_NM = (TextView) view.findViewById(R.id.ul_cd_da150t0i01_CUST_ABB_NM);
		TextView ul_cd_da150t0i01_CUST_STAT = (TextView) view.findViewById(R.id.ul_cd_da150t0i01_CUST_STAT);
		TextView ul_cd_da150t0i01_BIZR_REG_NO = (TextView) view.findViewById(R.id.ul_cd_da150t0i01_BIZR_REG_NO);
		TextView ul_cd_da150t0i01_MOD_YN = (TextView) view.findViewById(R.id.ul_cd_da150t0i01_MOD_YN);

		// The cursor is set to this row before any of the attribute reads below.
		_jsonMgr.setRowPosition(position);

		ul_cd_da150t0i01_CUST_CD.setText("[" + _jsonMgr.getRowAttribute("CUST_CD") + "]" + _jsonMgr.getRowAttribute("CUST_NM"));
		
		// A CUST_STAT of "1" is drawn black, and any other status is drawn red.
		if (_jsonMgr.getRowAttribute("CUST_STAT").equals("1")) {
			ul_cd_da150t0i01_CUST_STAT.setTextColor(Color.BLACK);
		} else {
			ul_cd_da150t0i01_CUST_STAT.setTextColor(Color.RED);
		}
		
		ul_cd_da150t0i01_SAL_CHRG_CD.setText(_jsonMgr.getRowAttribute("SAL_CHRG_NM") + "(" + _jsonMgr.getRowAttribute("SAL_CHRG_CD") + ")");
		
		// An empty CUST_ABB_NM shows the placeholder 별칭없음 instead of a blank line.
		if(_jsonMgr.getRowAttribute("CUST_ABB_NM").toString() == null || _jsonMgr.getRowAttribute("CUST_ABB_NM").toString().equals("")) {
			ul_cd_da150t0i01_CUST_ABB_NM.setText("별칭없음");
		} else {
			ul_cd_da150t0i01_CUST_ABB_NM.setText(_jsonMgr.getRowAttribute("CUST_ABB_NM").toString());	
		}
		
		ul_cd_da150t0i01_CUST_STAT.setText(_jsonMgr.getRowAttribute("CUST_STAT_NM") + "/" + _jsonMgr.getRowAttribute("BIZ_ITM_NM"));
		ul_cd_da150t0i01_BIZR_REG_NO.setText("사업자번호:" + _jsonMgr.getRowAttributeToString("BIZR_REG_NO"));
		
		// A MOD_YN of "Y" shows 수정가능 in blue; anything else shows 수정불가능 in red.
		if(_jsonMgr.getRowAttributeToString("MOD_YN").equals("Y")) {
			ul_cd_da150t0i01_MOD_YN.setText("수정가능");
			ul_cd_da150t0i01_MOD_YN.setTextColor(Color.BLUE);
		} else {
			ul_cd_da150t0i01_MOD_YN.setText("수정불가능");
			ul_cd_da150t0i01_MOD_YN.setTextColor(Color.RED);
		}
		return view;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}

/*
 * Expandable list adapter over the rows of a BonaJsonManager. Each row is a group showing item
 * code and name, UZ_FG_NM, customer and spec with OBTIN_QTY, and each group has exactly one child
 * showing classifications and up to three price blocks (D, U, H). Every accessor and view builder
 * first moves the manager's shared row cursor with setRowPosition and then reads attributes, so
 * the cursor stays wherever the last call left it. setSelecteRow clamps a selection, stores it in
 * the activity's intent and asks the list to redraw.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;

public class ul_adapter_activity_da121t0i01_01 extends BaseExpandableListAdapter {
	int _selectedRow;
	Activity _context;
	BonaJsonManager _jsonMgr;
	LayoutInflater _inflater;

	public ul_adapter_activity_da121t0i01_01(Activity context, BonaJsonManager jsonMgr) {
		this._context = context;
		this._jsonMgr = jsonMgr;
		this._inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Clamps the request before storing it: with 5 rows, -1 becomes 0 and 7 becomes 4. With no
	 * rows, a non-negative request gives -1 and a negative one is kept as is. The value is put
	 * into the activity's intent under SELECTED_ROW_POS, and then the views are rebuilt.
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

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Moves the shared cursor to the group's row as a side effect; the child position is ignored.
		_jsonMgr.setRowPosition(groupPosition);
		return _jsonMgr.getRow();
	}

	/**
	 * The child id is the child position, which is always 0 because each group has one child.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Each group has a single detail child, built by getChildView.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	/**
	 * Like getChild, this moves the shared cursor to the row before returning it.
	 */
	@Override
	public Object getGroup(int groupPosition) {
		_jsonMgr.setRowPosition(groupPosition);
		return _jsonMgr.getRow();
	}

	@Override
	public int getGroupCount() {
		return _jsonMgr.getRowCount();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Inflates the group layout only when no recycled view is offered. Every text field is then
	 * set on each call, so a recycled view keeps no text from its previous row.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = _inflater.inflate(R.layout.ul_adapter_activity_da121t0i01_01, parent, false);
		}

		TextView ul_cd_da121t0i01_ITM_CD = (TextView) convertView.findViewById(R.id.ul_cd_da121t0i01_ITM_CD);
		TextView ul_cd_da121t0i01_UZ_FG_NM = (TextView) convertView.findViewById(R.id.ul_cd_da121t0i01_UZ_FG_NM);
		TextView ul_cd_da121t0i01_CUST_NM = (TextView) convertView.findViewById(R.id.ul_cd_da121t0i01_CUST_NM);
		TextView ul_cd_da121t0i01_STND = (TextView) convertView.findViewById(R.id.ul_cd_da121t0i01_STND);
		
		// The cursor must point at this group before the reads below, because other adapter calls
		// may have moved it.
		_jsonMgr.setRowPosition(groupPosition);

		// Shows the code in brackets followed by the name, e.g. "[A01]Name" for ITM_CD A01.
		ul_cd_da121t0i01_ITM_CD.setText("[" + _jsonMgr.getRowAttribute("ITM_CD") + "]" + _jsonMgr.getRowAttribute("ITM_NM"));
		
		ul_cd_da121t0i01_UZ_FG_NM.setText(_jsonMgr.getRowAttribute("UZ_FG_NM").toString());
		ul_cd_da121t0i01_CUST_NM.setText(_jsonMgr.getRowAttribute("CUST_NM").toString());		
		ul_cd_da121t0i01_STND.setText(_jsonMgr.getRowAttribute("STND") + "/" + BonaNumberUtil.stringToStringComma(_jsonMgr.getRowAttribute("OBTIN_QTY").toString()));
		
		return convertView;
	}

	/**
	 * Ids are plain positions that change when rows change, so they are reported as unstable.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Detail children only display data and are not selectable items.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Positions the cursor before any attribute read; the child index is not used because a
		// group has only one child.
		_jsonMgr.setRowPosition(groupPosition);
		View view = convertView;
		if(convertView == null) {
			view = _inflater.inflate(R.layout.ul_adapter_activity_da121t0i01_01_detail, parent, false);
		}

		TextView ul_cd_da121t0i01_DETAIL_SAL_CLSS_TYP = (TextView) view.findViewById(R.id.ul_cd_da121t0i01_DETAIL_SAL_CLSS_TYP);
		TextView ul_cd_da121t0i01_DETAIL_ITM_CLSS_TYP = (TextView) view.findViewById(R.id.ul_cd_da121t0i01_DETAIL_ITM_CLSS_TYP);
		TextView ul_cd_da121t0i01_DETAIL_DRK_KND_NM = (TextView) view.findViewById(R.id.ul_cd_da121t0i01_DETAIL_DRK_KND_NM);
		
		LinearLayout ul_cd_da121t0i01_DETAIL_D = (LinearLayout) view.findViewById(R.id.ul_cd_da121t0i01_DETAIL_D);
		LinearLayout ul_cd_da121t0i01_DETAIL_U = (LinearLayout) view.findViewById(R.id.ul_cd_da121t0i01_DETAIL_U);
		LinearLayout ul_cd_da121t0i01_DETAIL_H = (LinearLayout) view.findViewById(R.id.ul_cd_da121t0i01_DETAIL_H);		
		
		TextView ul_cd_da121t0i01_DETAIL_D_UTPRI = (TextView) view.findViewById(R.id.ul_cd_da121t0i01_DETAIL_D_UTPRI);
		TextView ul_cd_da121t0i01_DETAIL_D_VAT = (TextView) view.findViewById(R.id.ul_cd_da121t0i01_DETAIL_D_VAT);
		TextView ul_cd_da121t0i01_DETAIL_D_TOTAL = (TextView) view.findViewById(R.id.ul_cd_da121t0i01_DETAIL_D_TOTAL);
		
		TextView ul_cd_da121t0i01_DETAIL_U_UTPRI = (TextView) view.findViewById(R.id.ul_cd_da121t0i01_DETAIL_U_UTPRI);
		TextView ul_cd_da121t0i01_DETAIL_U_VAT = (TextView) view.findViewById(R.id.ul_cd_da121t0i01_DETAIL_U_VAT);
		TextView ul_cd_da121t0i01_DETAIL_U_TOTAL = (TextView) view.findViewById(R.id.ul_cd_da121t0i01_DETAIL_U_TOTAL);
		
		TextView ul_cd_da121t0i01_DETAIL_H_UTPRI = (TextView) view.findViewById(R.id.ul_cd_da121t0i01_DETAIL_H_UTPRI);
		TextView ul_cd_da121t0i01_DETAIL_H_VAT = (TextView) view.findViewById(R.id.ul_cd_da121t0i01_DETAIL_H_VAT);
		TextView ul_cd_da121t0i01_DETAIL_H_TOTAL = (TextView) view.findViewById(R.id.ul_cd_da121t0i01_DETAIL_H_TOTAL);
		
		ul_cd_da121t0i01_DETAIL_SAL_CLSS_TYP.setText(" 판매분류: " + _jsonMgr.getRowAttribute("SAL_CLSS_TYP_NM"));
		// Item-class and 주종 labels are cleared, not hidden, when their values are empty, so a
		// recycled view never keeps the previous row's label.
		if (!_jsonMgr.getRowAttribute("ITM_CLSS_TYP_NM").toString().equals("")) {
			ul_cd_da121t0i01_DETAIL_ITM_CLSS_TYP.setText("품목분류: " + _jsonMgr.getRowAttribute("ITM_CLSS_TYP_NM" ));
		} else {
			ul_cd_da121t0i01_DETAIL_ITM_CLSS_TYP.setText("");
		}
		
		if (!_jsonMgr.getRowAttribute("DRK_KND_NM").toString().equals("")) {
			ul_cd_da121t0i01_DETAIL_DRK_KND_NM.setText("주종: " + _jsonMgr.getRowAttribute("DRK_KND_NM" ));
		} else {
			ul_cd_da121t0i01_DETAIL_DRK_KND_NM.setText("");
		}
		
		// Each price block (D, U, H) is hidden when its total parses to 0 and shown otherwise.
		// VISIBLE is set explicitly because a recycled view may still carry GONE from another row.
		if (BonaNumberUtil.toInteger(_jsonMgr.getRowAttribute("D_TOTAL").toString()) == 0 ) ul_cd_da121t0i01_DETAIL_D.setVisibility(View.GONE);
		else ul_cd_da121t0i01_DETAIL_D.setVisibility(View.VISIBLE);
		if (BonaNumberUtil.toInteger(_jsonMgr.getRowAttribute("U_TOTAL").toString()) == 0 ) ul_cd_da121t0i01_DETAIL_U.setVisibility(View.GONE);
		else ul_cd_da121t0i01_DETAIL_U.setVisibility(View.VISIBLE);
		if (BonaNumberUtil.toInteger(_jsonMgr.getRowAttribute("H_TOTAL").toString()) == 0 ) ul_cd_da121t0i01_DETAIL_H.setVisibility(View.GONE);
		else ul_cd_da121t0i01_DETAIL_H.setVisibility(View.VISIBLE);
		
		// All nine price fields are written whether or not their block is visible.
		ul_cd_da121t0i01_DETAIL_D_UTPRI.setText(BonaNumberUtil.stringToStringComma(_jsonMgr.getRowAttribute("D_UTPRI").toString()));
		ul_cd_da121t0i01_DETAIL_D_VAT.setText(BonaNumberUtil.stringToStringComma(_jsonMgr.getRowAttribute("D_VAT").toString()));
		ul_cd_da121t0i01_DETAIL_D_TOTAL.setText(BonaNumberUtil.stringToStringComma(_jsonMgr.getRowAttribute("D_TOTAL").toString()));
		
		ul_cd_da121t0i01_DETAIL_U_UTPRI.setText(BonaNumberUtil.stringToStringComma(_jsonMgr.getRowAttribute("U_UTPRI").toString()));
		ul_cd_da121t0i01_DETAIL_U_VAT.setText(BonaNumberUtil.stringToStringComma(_jsonMgr.getRowAttribute("U_VAT").toString()));
		ul_cd_da121t0i01_DETAIL_U_TOTAL.setText(BonaNumberUtil.stringToStringComma(_jsonMgr.getRowAttribute("U_TOTAL").toString()));
		
		ul_cd_da121t0i01_DETAIL_H_UTPRI.setText(BonaNumberUtil.stringToStringComma(_jsonMgr.getRowAttribute("H_UTPRI").toString()));
		ul_cd_da121t0i01_DETAIL_H_VAT.setText(BonaNumberUtil.stringToStringComma(_jsonMgr.getRowAttribute("H_VAT").toString()));
		ul_cd_da121t0i01_DETAIL_H_TOTAL.setText(BonaNumberUtil.stringToStringComma(_jsonMgr.getRowAttribute("H_TOTAL").toString()));				
	
		return view;
	}	
}

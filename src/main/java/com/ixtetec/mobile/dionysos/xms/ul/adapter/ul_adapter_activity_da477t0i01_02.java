/*
 * Feeds an expandable list where each group is a customer total and each child is one item line
 * under it. Group rows show the customer label, the total amount with a 원 suffix, retrieval and
 * fee amounts joined by a slash, and three counts with short prefixes. Child rows show the same
 * figures for one item, with the counts unprefixed. Two flags decide whether labels show the name
 * alone or with a bracketed code. Children are read from each group's getCHILD list, which must
 * not be null.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DA477T0I01_02_Child;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DA477T0I01_02_Group;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;

import java.util.ArrayList;

public class ul_adapter_activity_da477t0i01_02 extends BaseExpandableListAdapter {
	//[Part.A - 1] 클래스 전역변수
	LayoutInflater _inflater;
	ArrayList<Entity_DA477T0I01_02_Group> _entities;
	Activity _context;
	
	/**
	 * _showCustCd controls group labels and _showLendCd controls child labels. A value of 0 means
	 * name only, and any other value adds [code]. Both must be non-null.
	 */
	String _showCustCd;
	String _showLendCd;
	
	//[Part.A - 4] 클래스 생성자
	public ul_adapter_activity_da477t0i01_02(Activity context
									       , ArrayList<Entity_DA477T0I01_02_Group> entities
									       , String showCustCd
									       , String showLendCd)
	{
		this._context  = context;
		this._inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this._entities = entities;
		this._showCustCd = showCustCd;
		this._showLendCd = showLendCd;
	}

	/**
	 * Ids are declared unstable, which matches getGroupId and getChildId returning 0 for every
	 * position.
	 */
	@Override
	public boolean hasStableIds() { return false; }

	/**
	 * Every child reports as not selectable, for any position.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{ return false; }
	
	@Override
	public int getGroupCount() { return _entities.size(); }

	/**
	 * The list calls this for each group. A group with an empty child list shows nothing when
	 * expanded.
	 */
	@Override
	public int getChildrenCount(int groupPosition) { return _entities.get(groupPosition).getCHILD().size(); }

	@Override
	public long getGroupId(int groupPosition) { return 0; }

	@Override
	public long getChildId(int groupPosition, int childPosition) { return 0; }

	@Override
	public Object getGroup(int groupPosition) { return _entities.get(groupPosition); }

	@Override
	public Object getChild(int groupPosition, int childPosition) { return _entities.get(groupPosition).getCHILD().get(childPosition); }
	
	@Override
	public View getGroupView(int groupPosition
					       , boolean isExpanded
					       , View convertView
					       , ViewGroup parent) 
	{
		View      _view      = convertView;
		
		if(_view == null)
		{
			_view = _inflater.inflate(R.layout.ul_adapter_activity_da477t0i01_02_group, parent, false);
		}

		//업로드할 컴포넌트 추출
		TextView tvCustCd = (TextView) _view.findViewById(R.id.ul_adapter_activity_da477t0i01_02_group_CUST_CD);
		TextView tvTotAmt = (TextView) _view.findViewById(R.id.ul_adapter_activity_da477t0i01_02_group_TOT_AMT);
		TextView tvRetrvFeeAmt = (TextView) _view.findViewById(R.id.ul_adapter_activity_da477t0i01_02_group_RETRV_AMT);
		TextView tvFullVesQty = (TextView) _view.findViewById(R.id.ul_adapter_activity_da477t0i01_02_group_FULL_VES_QTY);
		TextView tvEmptyVesQty = (TextView) _view.findViewById(R.id.ul_adapter_activity_da477t0i01_02_group_EMPTY_VES_QTY);
		TextView tvEmptyBotQty = (TextView) _view.findViewById(R.id.ul_adapter_activity_da477t0i01_02_group_EMPTY_BOT_QTY);

		// For code C01 and name Store, 0 shows Store and any other value shows [C01]Store.
		if(_showCustCd.equals("0"))
		{
			tvCustCd.setText(_entities.get(groupPosition).getCUST_NM());
		}
		else
		{
			tvCustCd.setText("[" + _entities.get(groupPosition).getCUST_CD() + "]" + _entities.get(groupPosition).getCUST_NM());
		}
		// Amounts go through BonaNumberUtil.longToStringComma. The total gets a 원 suffix, and
		// retrieval and fee share one cell, retrieval first, split by a slash.
		tvTotAmt.setText(BonaNumberUtil.longToStringComma(_entities.get(groupPosition).getTOT_AMT()) + "원");
		tvRetrvFeeAmt.setText(BonaNumberUtil.longToStringComma(_entities.get(groupPosition).getRETRV_AMT()) +
				"/" +
				BonaNumberUtil.longToStringComma(_entities.get(groupPosition).getFEE_AMT()));
		// Group counts carry one-letter prefixes so the three can be told apart within one row.
		tvFullVesQty.setText("입:" + Integer.toString(_entities.get(groupPosition).getFULL_VES_QTY()));
		tvEmptyVesQty.setText("용:" + Integer.toString(_entities.get(groupPosition).getEMPTY_VES_QTY()));
		tvEmptyBotQty.setText("공:" + Integer.toString(_entities.get(groupPosition).getEMPTY_BOT_QTY()));
		
		return _view;
	}

	@Override
	public View getChildView(int groupPosition
					       , int childPosition
					       , boolean isLastChild
					       , View convertView
					       , ViewGroup parent) 
	{
		View      _view      = convertView;
		
		if(_view == null)
		{
			_view = _inflater.inflate(R.layout.ul_adapter_activity_da477t0i01_02_child, parent, false);
		}

		//업로드할 컴포넌트 추출
		TextView tvLendItmCd = (TextView) _view.findViewById(R.id.ul_adapter_activity_da477t0i01_02_child_LEND_ITM_CD);
		TextView tvTotAmt = (TextView) _view.findViewById(R.id.ul_adapter_activity_da477t0i01_02_child_TOT_AMT);
		TextView tvRetrvFeeAmt = (TextView) _view.findViewById(R.id.ul_adapter_activity_da477t0i01_02_child_RETRV_AMT);
		TextView tvFullVesQty = (TextView) _view.findViewById(R.id.ul_adapter_activity_da477t0i01_02_child_FULL_VES_QTY);
		TextView tvEmptyVesQty = (TextView) _view.findViewById(R.id.ul_adapter_activity_da477t0i01_02_child_EMPTY_VES_QTY);
		TextView tvEmptyBotQty = (TextView) _view.findViewById(R.id.ul_adapter_activity_da477t0i01_02_child_EMPTY_BOT_QTY);

		// Follows the same label rule as the group row, but _showLendCd decides it.
		if(_showLendCd.equals("0"))
		{
			tvLendItmCd.setText(_entities.get(groupPosition).getCHILD().get(childPosition).getLEND_ITM_NM());
		}
		else
		{
			tvLendItmCd.setText("[" + _entities.get(groupPosition).getCHILD().get(childPosition).getLEND_ITM_CD() + "]" + _entities.get(groupPosition).getCHILD().get(childPosition).getLEND_ITM_NM());
		}
		tvTotAmt.setText(BonaNumberUtil.longToStringComma(_entities.get(groupPosition).getCHILD().get(childPosition).getTOT_AMT()) + "원");
		tvRetrvFeeAmt.setText(BonaNumberUtil.longToStringComma(_entities.get(groupPosition).getCHILD().get(childPosition).getRETRV_AMT()) +
				"/" +
				BonaNumberUtil.longToStringComma(_entities.get(groupPosition).getCHILD().get(childPosition).getFEE_AMT()));

		// Child counts use Integer.toString with no prefix, unlike the group row.
		tvFullVesQty.setText(Integer.toString(_entities.get(groupPosition).getCHILD().get(childPosition).getFULL_VES_QTY()));
		tvEmptyVesQty.setText(Integer.toString(_entities.get(groupPosition).getCHILD().get(childPosition).getEMPTY_VES_QTY()));
		tvEmptyBotQty.setText(Integer.toString(_entities.get(groupPosition).getCHILD().get(childPosition).getEMPTY_BOT_QTY()));

		return _view;
	}
}

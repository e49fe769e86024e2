/*
 * Feeds an expandable list in which each group is a collection master record and its children are
 * that record's detail entries. Group rows show the item name, optionally prefixed with its code,
 * plus the collection amount and three quantities. Child rows show a detail name and its amount.
 * Counts and items are read straight from the master list and each master's detail list on every
 * call, and every id is 0 with hasStableIds false.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.invoice.Entity_InvoiceRetrvDetail;
import com.ixtetec.mobile.dionysos.xms.entity.invoice.Entity_InvoiceRetrvMaster;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;

import java.util.ArrayList;

public class ul_adapter_activity_da251t0r01_retrv extends BaseExpandableListAdapter {
	
	// 변수 선언 ===================================================
	LayoutInflater _inflater;
	/**
	 * Groups are read by position. Each master's getRETRV_DETAIL list supplies that group's
	 * children, and getChildrenCount calls size on it.
	 */
	ArrayList<Entity_InvoiceRetrvMaster> _entities;
	Activity _context;
	/**
	 * Display switch compared with the string "0": "0" shows the name only, and any other value
	 * prefixes the item code in brackets. It must not be null, because equals is called on it for
	 * every group row.
	 */
	String _showCd;
	
	// 생성자 ======================================================
	public ul_adapter_activity_da251t0r01_retrv(Activity context, ArrayList<Entity_InvoiceRetrvMaster> entities,String showCd){
		
		_context = context;
		_inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_entities = entities;
		_showCd = showCd;
		
	}

	// 하위 아이템 정보 가져오기 =====================================
	@Override
	public Object getChild(int groupPosition, int childPosition){return _entities.get(groupPosition).getRETRV_DETAIL().get(childPosition);}

	// 하위 아이템 id 가져오기 =======================================
	@Override
	public long getChildId(int groupPosition, int childPosition){return 0;}

	// 하위 아이템 하나하나의 뷰 반환 ========================================
	@SuppressLint("ViewHolder")
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View inflatedView, ViewGroup parent) {
		
		//inflate 가 없다면
		if( inflatedView == null ) {
			
			//inflate를 이용하여 뷰를 생성한다.
			inflatedView = _inflater.inflate( R.layout.ul_adapter_activity_da251t0r01_sd, parent, false );

		}
		
		// The child layout is the same one the sale adapter inflates, with one name cell and one
		// amount cell.
		final TextView item_AMT_NM = (TextView) inflatedView.findViewById(R.id.ul_adapter_activity_da251t0r01_sd_AMT_NM);
		TextView item_AMT = (TextView) inflatedView.findViewById(R.id.ul_adapter_activity_da251t0r01_sd_AMT);
		
		// The name gets a trailing " : " and the amount a trailing " 원", so a detail row reads as
		// name, colon, formatted amount, unit.
		item_AMT_NM.setText(_entities.get(groupPosition).getRETRV_DETAIL().get(childPosition).getAMT_NM() + " : ");
		item_AMT.setText(BonaNumberUtil.longToStringComma(_entities.get(groupPosition).getRETRV_DETAIL().get(childPosition).getAMT()) + " 원");
		
		return inflatedView;
		
	}

	// 하위 아이템 개수 구하기 =======================================
	@Override
	public int getChildrenCount(int groupPosition) {return _entities.get(groupPosition).getRETRV_DETAIL().size();}

	// 아이템 정보 가져오기 =========================================
	@Override
	public Object getGroup(int groupPosition) {return _entities.get(groupPosition);}

	// 개수 구하기 =================================================
	@Override
	public int getGroupCount() {return _entities.size();}
	
	// 그룹 id 가져오기 =============================================
	@Override
	public long getGroupId(int groupPosition) {return 0;}

	// listview의 item 하나하나의 뷰 반환 ========================================
	@SuppressLint("ViewHolder")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View inflatedView,ViewGroup parent) {
		
		//inflate 가 없다면
		if( inflatedView == null ) {
			
			//inflate를 이용하여 뷰를 생성한다.
			inflatedView = _inflater.inflate( R.layout.ul_adapter_activity_da251t0r01_rm, parent, false );

		}
		
		LinearLayout layoutLay = (LinearLayout) inflatedView.findViewById(R.id.ul_adapter_activity_da251t0r01_rm_LAY);
		TextView item_LEND_ITM_CD = (TextView) inflatedView.findViewById(R.id.ul_adapter_activity_da251t0r01_rm_LEND_ITM_CD);
		TextView item_ETC = (TextView) inflatedView.findViewById(R.id.ul_adapter_activity_da251t0r01_rm_ETC);
		TextView item_FULL_QTY = (TextView) inflatedView.findViewById(R.id.ul_adapter_activity_da251t0r01_rm_FULL_QTY);
		TextView item_BOX_QTY = (TextView) inflatedView.findViewById(R.id.ul_adapter_activity_da251t0r01_rm_BOX_QTY);
		TextView item_EMPTY_QTY = (TextView) inflatedView.findViewById(R.id.ul_adapter_activity_da251t0r01_rm_EMPTY_QTY);
		
		// With showCd "0", name N and spec S, the cell shows "N(S)". With any other code and item
		// code C, it shows "[C]N(S)".
		if(_showCd.equals("0")) {item_LEND_ITM_CD.setText(_entities.get(groupPosition).getLEND_ITM_NM()+ "(" + _entities.get(groupPosition).getSTND() + ")");}else{item_LEND_ITM_CD.setText("["+_entities.get(groupPosition).getLEND_ITM_CD()+"]"+_entities.get(groupPosition).getLEND_ITM_NM()+ "(" + _entities.get(groupPosition).getSTND() + ")");}
		// The group's total amount is shown after the fixed label 회수금액 and is followed by 원.
		item_ETC.setText("회수금액" + " : " + BonaNumberUtil.longToStringComma(_entities.get(groupPosition).getTOT_AMT()) + "원");
		// Cell ids and fields do not match by name: FULL_QTY shows FULL_VES_QTY, BOX_QTY shows
		// EMPTY_VES_QTY, and EMPTY_QTY shows EMPTY_BOT_QTY.
		item_FULL_QTY.setText(BonaNumberUtil.longToStringComma(_entities.get(groupPosition).getFULL_VES_QTY()));
		item_BOX_QTY.setText(BonaNumberUtil.longToStringComma(_entities.get(groupPosition).getEMPTY_VES_QTY()));
		item_EMPTY_QTY.setText(BonaNumberUtil.longToStringComma(_entities.get(groupPosition).getEMPTY_BOT_QTY()));
		
		return inflatedView;
		
	}

	// 고정 id 여부 =================================================
	@Override
	public boolean hasStableIds(){return false;}

	// 하위 아이템 선택 가능 여부 ====================================
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition){return false;	}
}

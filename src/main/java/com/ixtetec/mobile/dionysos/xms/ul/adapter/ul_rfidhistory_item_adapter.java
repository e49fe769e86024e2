/*
 * Binds Entity_IF_TM_006_OL records to rows of the ul_rfidhistory_item layout. For each row it
 * turns the WG code into a Korean movement label, appends the TD value formatted by
 * BonaDateUtil.stringToFormatDate, and shows the WN and WR values with labels. The list is held by
 * reference and there is no selection state, so the rows change only after the list owner calls
 * notifyDataSetChanged.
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
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_006_OL;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;

import java.util.ArrayList;

public class ul_rfidhistory_item_adapter extends BaseAdapter  {

	Activity _context;
	ArrayList<Entity_IF_TM_006_OL> _entity_IF_TM_006_OL;
	LayoutInflater _inflater;
	
	public ul_rfidhistory_item_adapter( Activity context,  ArrayList<Entity_IF_TM_006_OL> entity_IF_TM_006_OL ) {
		
		this._context = context;
		this._entity_IF_TM_006_OL = entity_IF_TM_006_OL;
		this._inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	@Override
	public int getCount() {			
		return _entity_IF_TM_006_OL.size();
	}

	
	@Override
	public Object getItem(int position) {
		return _entity_IF_TM_006_OL.get(position);
	}

	
	/**
	 * Ids are positions, so they shift when the list changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		
		View row=convertView;
		
		if(row == null)
			row = _inflater.inflate(R.layout.ul_rfidhistory_item, parent, false);

		// Maps WG codes "0" through "7" to Korean labels, for example "0" to 제조 and "4" to 도매출고;
		// any other code gives an empty label. A null WG throws NullPointerException at the first
		// equals, and each test calls get(position).getWG() again.
		String wn = _entity_IF_TM_006_OL.get(position).getWG().equals("0") ? "제조" : 
			(_entity_IF_TM_006_OL.get(position).getWG().equals("1") ? "제조출고" : 
				(_entity_IF_TM_006_OL.get(position).getWG().equals("2") ? "직매장출고" : 
					(_entity_IF_TM_006_OL.get(position).getWG().equals("3") ? "도매입고" : 
						(_entity_IF_TM_006_OL.get(position).getWG().equals("4") ? "도매출고" : 
							(_entity_IF_TM_006_OL.get(position).getWG().equals("5") ? "소매반품" : 
								(_entity_IF_TM_006_OL.get(position).getWG().equals("6") ? "도매반품" : 
									(_entity_IF_TM_006_OL.get(position).getWG().equals("7") ? "직매장반품" : "")))))));
		
		TextView txt_ulRfidHistory_Itm_WGTD = (TextView) row.findViewById(R.id.txt_ulRfidHistory_Itm_WGTD);
		TextView txt_ulRfidHistory_Itm_WN = (TextView) row.findViewById(R.id.txt_ulRfidHistory_Itm_WN);
		TextView txt_ulRfidHistory_Itm_WR = (TextView) row.findViewById(R.id.txt_ulRfidHistory_Itm_WR);
		
		// The label is followed by the formatted TD in parentheses, so with WG "3" the text begins
		// 도매입고(, and with an unknown code it begins with the parenthesis alone.
		txt_ulRfidHistory_Itm_WGTD.setText(wn + "("+BonaDateUtil.stringToFormatDate(_entity_IF_TM_006_OL.get(position).getTD())+")" );			
		txt_ulRfidHistory_Itm_WN.setText("업체 : " + _entity_IF_TM_006_OL.get(position).getWN());
		// String concatenation shows a null WN or WR as the text null.
		txt_ulRfidHistory_Itm_WR.setText( " 사업자번호 : " + _entity_IF_TM_006_OL.get(position).getWR());
		
		return row;
	}
}

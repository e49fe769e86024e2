/*
 * Shows each Entity_IF_TM_001_OL of the given list as one row of ul_rfidinresult_item. The row has
 * two texts: getGN, getPO and getGQ joined by "/", and the CX and CN counts. The adapter keeps the
 * caller's list by reference, so changes to that list appear once the list view refreshes.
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
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_001_OL;

import java.util.ArrayList;

/**
 * List adapter for the RFID inbound query: goods name, origin, volume, BOX and EA counts.
 */
public class ul_rfidinresult_item_adapter extends BaseAdapter  {

	Activity _context;
	ArrayList<Entity_IF_TM_001_OL> _entity_list;
	LayoutInflater _inflater;
	
	public ul_rfidinresult_item_adapter( Activity context,  ArrayList<Entity_IF_TM_001_OL> entity_list ) {
		
		this._context = context;
		this._entity_list = entity_list;
		// The inflater is fetched once here and reused for every row that has to be built.
		this._inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {			
		return _entity_list.size();
	}

	@Override
	public Object getItem(int position) {
		return _entity_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so an id no longer names the same entry once the
		// list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		
		View row=convertView;
		
		// A recycled row is refilled as it is, because every text below is set again. The views
		// are still looked up on each call.
		if(row == null)
			row = _inflater.inflate(R.layout.ul_rfidinresult_item, parent, false);

		TextView txt_ulRfidInResult_Itm_GN = (TextView) row.findViewById(R.id.txt_ulRfidInResult_Itm_GN);
		TextView txt_ulRfidInResult_Itm_CXCN = (TextView) row.findViewById(R.id.txt_ulRfidInResult_Itm_CXCN);

		// 상품명 / 원산지 / 용량, then BOX and EA counts, as on the printed receipt
		txt_ulRfidInResult_Itm_GN.setText(_entity_list.get(position).getGN().trim() + "/" + _entity_list.get(position).getPO() + "/" + _entity_list.get(position).getGQ());
		// The counts are printed as they are, with only the unit labels added: CX "3" and CN "12"
		// show as "3BOX 12EA".
		txt_ulRfidInResult_Itm_CXCN.setText(_entity_list.get(position).getCX() + "BOX " + _entity_list.get(position).getCN() + "EA");

		return row;
	}
}

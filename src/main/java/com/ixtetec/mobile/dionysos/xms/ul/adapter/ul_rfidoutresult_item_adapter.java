/*
 * Shows each Entity_IF_TM_002_OL of the given list as one row of ul_rfidoutresult_item. The row
 * has three texts: an optional DN(BN) line, getGN, getPO and getGQ joined by "/", and the CX and
 * CN counts. The list is held by reference, and a row handed back by the list view is refilled
 * instead of inflated again.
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
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_002_OL;

import java.util.ArrayList;

/**
 * List adapter for the RFID outbound query: customer (representative), goods name, origin, volume, BOX and EA counts.
 */
public class ul_rfidoutresult_item_adapter extends BaseAdapter  {

	Activity _context;
	ArrayList<Entity_IF_TM_002_OL> _entity_list;
	LayoutInflater _inflater;
	
	public ul_rfidoutresult_item_adapter( Activity context,  ArrayList<Entity_IF_TM_002_OL> entity_list ) {
		
		this._context = context;
		this._entity_list = entity_list;
		// The inflater is created once per adapter, not once per row.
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
		// The id is just the position, so it does not follow an entry when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		
		View row=convertView;
		
		// Only a missing row is inflated. Every text is set below, so nothing from a recycled
		// row's earlier entry is left showing.
		if(row == null)
			row = _inflater.inflate(R.layout.ul_rfidoutresult_item, parent, false);

		TextView txt_ulRfidOutResult_Itm_DNBN = (TextView) row.findViewById(R.id.txt_ulRfidOutResult_Itm_DNBN);
		// The DN text is filled only when the trimmed DN is not empty. DN " X " with BN "Y" gives
		// "X(Y)", and a blank DN leaves the text empty without reading BN.
		TextView txt_ulRfidOutResult_Itm_GN = (TextView) row.findViewById(R.id.txt_ulRfidOutResult_Itm_GN);
		TextView txt_ulRfidOutResult_Itm_CXCN = (TextView) row.findViewById(R.id.txt_ulRfidOutResult_Itm_CXCN);

		// 거래처명(대표자명) only on the rows that carry one, as on the printed receipt
		txt_ulRfidOutResult_Itm_DNBN.setText(_entity_list.get(position).getDN().trim().equals("") ? "" : _entity_list.get(position).getDN().trim() + "(" + _entity_list.get(position).getBN().trim() + ")");
		// GN is trimmed, while PO and GQ are printed as they are, separated by "/".
		txt_ulRfidOutResult_Itm_GN.setText(_entity_list.get(position).getGN().trim() + "/" + _entity_list.get(position).getPO() + "/" + _entity_list.get(position).getGQ());
		// CX "2" and CN "5" display as "2BOX 5EA".
		txt_ulRfidOutResult_Itm_CXCN.setText(_entity_list.get(position).getCX() + "BOX " + _entity_list.get(position).getCN() + "EA");

		return row;
	}
}

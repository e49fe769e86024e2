/*
 * Binds Entity_IF_DW_002_OL records to rows of the ul_rfidgood_item layout. Each row shows the CC
 * and PC codes with Korean labels, the GN name with a unit taken from PT, and the UC and UP
 * values. The adapter keeps the caller's list by reference and has no selection state, so it only
 * redraws when the list owner calls notifyDataSetChanged.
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
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_DW_002_OL;

import java.util.ArrayList;

public class ul_rfidgood_item_adapter extends BaseAdapter  {

	Activity _context;
	ArrayList<Entity_IF_DW_002_OL> _entity_IF_DW_002_OL;
	LayoutInflater _inflater;
	
	public ul_rfidgood_item_adapter( Activity context,  ArrayList<Entity_IF_DW_002_OL> entity_IF_DW_002_OL ) {
		
		this._context = context;
		this._entity_IF_DW_002_OL = entity_IF_DW_002_OL;
		this._inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	@Override
	public int getCount() {			
		return _entity_IF_DW_002_OL.size();
	}

	
	@Override
	public Object getItem(int position) {
		return _entity_IF_DW_002_OL.get(position);
	}

	
	/**
	 * Ids equal positions, so an entry's id is not kept if earlier entries are removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		
		View row=convertView;
		
		// Recycled rows are reused; the texts set below replace the previous entry's values.
		if(row == null)
			row = _inflater.inflate(R.layout.ul_rfidgood_item, parent, false);
		
		TextView txt_ulRfidHistory_Itm_WR = (TextView) row.findViewById(R.id.txt_ulRfidHistory_Itm_WR);
		TextView txt_ulRfidHistory_Itm_WN = (TextView) row.findViewById(R.id.txt_ulRfidHistory_Itm_WN);
		TextView txtUlRfidGoodItemPT = (TextView) row.findViewById(R.id.txtUlRfidGoodItemPT);		
		TextView txt_ulRfidHistory_Itm_WGTD = (TextView) row.findViewById(R.id.txt_ulRfidHistory_Itm_WGTD);
		TextView txtUlRfidGoodItemUC = (TextView) row.findViewById(R.id.txtUlRfidGoodItemUC);
		TextView txtUlRfidGoodItemUP = (TextView) row.findViewById(R.id.txtUlRfidGoodItemUP);

		// The labels start with a space, and concatenation shows a null CC, PC, UC or UP as the
		// text null.
		txt_ulRfidHistory_Itm_WR.setText(" 업체코드 : " + _entity_IF_DW_002_OL.get(position).getCC());
		txt_ulRfidHistory_Itm_WN.setText(" 상품코드 : " + _entity_IF_DW_002_OL.get(position).getPC());			
		// The unit in parentheses is "EA" only when PT equals "1"; any other value, including
		// empty, shows "BOX". A null PT throws NullPointerException.
		txt_ulRfidHistory_Itm_WGTD.setText(_entity_IF_DW_002_OL.get(position).getGN() + "(" + ((_entity_IF_DW_002_OL.get(position).getPT().equals("1")) ? "EA" : "BOX") + ")" );
		txtUlRfidGoodItemUC.setText( " 상위업체 : " + _entity_IF_DW_002_OL.get(position).getUC());
		txtUlRfidGoodItemUP.setText( " 상위상품 : " + _entity_IF_DW_002_OL.get(position).getUP());
		
		return row;
	}
}

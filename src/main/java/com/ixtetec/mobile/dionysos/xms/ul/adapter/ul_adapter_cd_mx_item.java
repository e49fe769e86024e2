/*
 * Lists Entity_BankCert entries with a radio button on each row, showing "[VAN_NAME]BANK_ID" above
 * the business number and MXNM. The radio state comes from the entry's CONN3 value, so the list
 * shows stored state and does not track taps itself. Entries are read straight from the caller's
 * list by position.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;

import java.util.ArrayList;

public class ul_adapter_cd_mx_item extends BaseAdapter {

	ArrayList<Entity_BankCert> _entity;
	
	LayoutInflater _inflater;
	Activity _context;
	
	
	/****************************************************************************
	 * 생성자
	 ***************************************************************************/
	public ul_adapter_cd_mx_item ( Activity context, ArrayList<Entity_BankCert> entity) {

		this._context = context;
		this._entity    = entity;
		this._inflater   = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	
	@Override
	public int getCount() {
		return this._entity.size();

	}

	@Override
	public Object getItem(int position) {
		return this._entity.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;

		if ( itemView == null) {
			
			itemView = this._inflater.inflate(R.layout.ul_cd_mx_item, parent, false);
		}
		
		RadioButton rdo_mx_itm = (RadioButton) itemView.findViewById(R.id.rdo_ul_cd_mx_itm);
		TextView txt_mx_itm_VAN_NAME = (TextView) itemView.findViewById(R.id.txt_ul_cd_mx_itm_VAN_NAME);
		TextView txt_mx_itm_MXNM = (TextView) itemView.findViewById(R.id.txt_ul_cd_mx_itm_MXNM);

		// For VAN_NAME "V1" and BANK_ID "B9" this reads "[V1]B9"; the line below separates the
		// business number and MXNM with three spaces.
		txt_mx_itm_VAN_NAME.setText("["+ this._entity.get(position).getVAN_NAME() +"]" +  this._entity.get(position).getBANK_ID());
		txt_mx_itm_MXNM.setText(this._entity.get(position).getBUSINESS_NO() + "   " +  this._entity.get(position).getMXNM());
		// Checked only when CONN3 is exactly "1", and cleared for any other value, so a recycled
		// row never keeps a previous row's checked state.
		rdo_mx_itm.setChecked(this._entity.get(position).getCONN3().equals("1"));

		
		return itemView;
	}
}

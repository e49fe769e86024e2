/*
 * Binds Entity_CreditCertResultDetail records to rows of the ul_credit_cert_item layout and tracks
 * a selected index. setSelecteRow clamps the index, copies it into the hosting Activity's Intent
 * as SELECTED_ROW_POS and calls notifyDataSetChanged. getSelectedRow reports -1 for an empty list.
 * getView does not read _selectedRow, so a selection changes no row's look; it fills in the
 * company name, the MID with a representative name, and the address.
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
import com.ixtetec.mobile.dionysos.xms.entity.credit_pg.Entity_CreditCertResultDetail;
import com.ixtetec.mobile.dionysos.xms.util.BonaCreditUtil;

import java.util.ArrayList;

public class ul_credit_cert_item_adapter extends BaseAdapter {

	Activity									_context;
	ArrayList<Entity_CreditCertResultDetail>	_entities;
	LayoutInflater								_inflater;	
	int											_selectedRow;
	
	public void setSelecteRow( int n )
	{
		// A negative n becomes 0 only if the list has entries, so an empty list keeps -1.
		if(n < 0 && _entities.size() > 0)
			n = 0;
		
		// Values above the size clamp to the size itself: with 3 entries, n=8 gives 3 and n=1
		// gives 1.
		if(_entities.size() < n )
			_selectedRow = _entities.size();
		else 
			_selectedRow = n;
		
		// The clamped index is kept in the Activity's Intent extras, where it remains after this
		// call.
		_context.getIntent().putExtra("SELECTED_ROW_POS",  _selectedRow);
		
		notifyDataSetChanged();
	}
	
	public int getSelectedRow()
	{
		// An empty list yields -1 regardless of the stored field.
		if(this._entities != null) {
			if( this.getCount() == 0 )
				 return -1;
			else 
				return _selectedRow;
		}		
		return -1;
	}		
	
	public ul_credit_cert_item_adapter( Activity context, ArrayList<Entity_CreditCertResultDetail> entities ) {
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
	public long getItemId(int position) 
	{
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{						
		View row=convertView;
		
		if(row == null) // 미리 생성된 row가 없으면 새로 생성한다.
			row = _inflater.inflate(R.layout.ul_credit_cert_item, parent, false);
		
		TextView     txt_ul_credit_cert_itm_COMPANY_NAME  = (TextView) row.findViewById(R.id.txt_ul_credit_cert_itm_COMPANY_NAME);
		TextView     txt_ul_credit_cert_itm_MID_REP  = (TextView) row.findViewById(R.id.txt_ul_credit_cert_itm_MID_REP);
		TextView     txt_ul_credit_cert_itm_ADDR  = (TextView) row.findViewById(R.id.txt_ul_credit_cert_itm_ADDR);
		
		txt_ul_credit_cert_itm_COMPANY_NAME.setText( _entities.get(position).getMidName());
		
		// The representative name goes through BonaCreditUtil.seedDecrypt with the entry's
		// business number as the second argument. The call runs each time a row is bound,
		// including rebinds while scrolling.
		txt_ul_credit_cert_itm_MID_REP.setText( "MID : " + _entities.get(position).getMid() + " / 대표 : " + BonaCreditUtil.seedDecrypt(_entities.get(position).getRepName(), _entities.get(position).getBizNo()));
											
		txt_ul_credit_cert_itm_ADDR.setText( _entities.get(position).getAddr());							
					
		return row;
	}

}

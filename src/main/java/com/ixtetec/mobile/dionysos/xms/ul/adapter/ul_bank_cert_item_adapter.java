/*
 * Binds a list of Entity_BankCert records to rows of the ul_bank_cert_item layout and tracks one
 * highlighted row. setSelecteRow clamps the requested index, stores it in the hosting Activity's
 * Intent under SELECTED_ROW_POS and calls notifyDataSetChanged, so the list redraws and the
 * highlight moves. getView reads the shared _selectedRow to pick each row's background. It also
 * fills a VAN_TYP icon, the name with its bank id, and a merchant and terminal line whose icon
 * depends on whether TERM_ID is set. The list is held by reference, so edits to it appear after
 * the next notifyDataSetChanged.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;

import java.util.ArrayList;

public class ul_bank_cert_item_adapter extends BaseAdapter {

	/**
	 * Used both to get the LayoutInflater and to reach the Activity's Intent in setSelecteRow.
	 */
	Activity							_context;
	ArrayList<Entity_BankCert>			_entities;
	LayoutInflater						_inflater;
	
	/**
	 * As an int field it starts at 0, so the first row is highlighted until setSelecteRow is
	 * called.
	 */
	int									_selectedRow;
	
	public void setSelecteRow( int n )
	{
		// A negative index becomes 0 only when there is at least one entry, so on an empty list -1
		// stays -1.
		if(n < 0 && _entities.size() > 0)
			n = 0;
		
		// Indexes above the size are cut to the size itself, not size-1. With 3 entries, n=5 gives
		// 3 and n=2 gives 2, and 3 matches no position in getView.
		if(_entities.size() < n )
			_selectedRow = _entities.size();
		else 
			_selectedRow = n;
		
		// The index is written into the Activity's own Intent, so it stays among that Intent's
		// extras after the call.
		_context.getIntent().putExtra("SELECTED_ROW_POS",  _selectedRow);
		
		notifyDataSetChanged();
	}
	
	public int getSelectedRow()
	{	
		// An empty list reports -1 whatever _selectedRow holds, so callers can test for no
		// selection without checking the size.
		if(this._entities != null) {
			if( this.getCount() == 0 )
				 return -1;
			else 
				return _selectedRow;
		}
		
		return -1;
	}
	
	public ul_bank_cert_item_adapter( Activity context, ArrayList<Entity_BankCert> entities ) {
		this._context 	= context;
		this._entities 	= entities;
		this._inflater 	= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			row = _inflater.inflate(R.layout.ul_bank_cert_item, parent, false);
		
		LinearLayout lay_ul_bank_cert_itm = (LinearLayout) row.findViewById(R.id.lay_ul_bank_cert_itm);
		
		ImageView    img_ul_bank_cert_itm_VAN_TYP  = (ImageView) row.findViewById(R.id.img_ul_bank_cert_itm_VAN_TYP);
		ImageView    img_ul_bank_cert_itm_CERT_YN = (ImageView) row.findViewById(R.id.img_ul_bank_cert_itm_CERT_YN);
		TextView     txt_ul_bank_cert_itm_VAN_NAME  = (TextView) row.findViewById(R.id.txt_ul_bank_cert_itm_VAN_NAME);
		TextView     txt_ul_bank_cert_itm_CERT_YN = (TextView) row.findViewById(R.id.txt_ul_bank_cert_itm_CERT_YN);
		
		// Both branches are needed because a recycled convertView may still be grey from an
		// earlier selected row. Non-selected rows are reset to #00000000, which is ARGB with zero
		// alpha, that is fully transparent.
		if( position == _selectedRow ) { lay_ul_bank_cert_itm.setBackgroundColor(Color.parseColor("#d7d7d7"));} 
		else 						   { lay_ul_bank_cert_itm.setBackgroundColor(Color.parseColor("#00000000")); }	
		
		// Only VAN_TYP values other than "BB" and "KFTC" get the credit icon, and a null VAN_TYP
		// throws NullPointerException here.
		if( !_entities.get(position).getVAN_TYP().equals("BB") 
				&& !_entities.get(position).getVAN_TYP().equals("KFTC")){ img_ul_bank_cert_itm_VAN_TYP.setImageResource(R.drawable.cert_credit); } 
		else 
				{ img_ul_bank_cert_itm_VAN_TYP.setImageResource(R.drawable.cert_bank); }	
		
		txt_ul_bank_cert_itm_VAN_NAME.setText( _entities.get(position).getVAN_NAME() + "[" + _entities.get(position).getBANK_ID() + "]" );
		
		
		// String concatenation prints a null MXID or TERM_ID as the text null.
		txt_ul_bank_cert_itm_CERT_YN.setText("가맹점:" + _entities.get(position).getMXID() + " / 단말기ID:"+ _entities.get(position).getTERM_ID() );
				
		// The OK icon needs TERM_ID to be both non-null and non-empty; otherwise cert_no is shown.
		if(_entities.get(position).getTERM_ID() != null && !_entities.get(position).getTERM_ID().equals("")) { img_ul_bank_cert_itm_CERT_YN.setImageResource(R.drawable.cert_ok); }
		else
		                       { img_ul_bank_cert_itm_CERT_YN.setImageResource(R.drawable.cert_no); }
				
		return row;
	}
}

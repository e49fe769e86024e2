/*
 * Shows lend-item rows from a BonaJsonManager: the name with an optional bracketed code, a
 * VES_FG_NM line and the STND value. The showCd flag picks the name format. A non-empty
 * EMPTY_BOTL_CD appends EMPTY_BOTL_NM to the VES_FG_NM line. getView moves the manager's shared
 * row position before it reads anything.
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
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;

public class ul_adapter_cd_lenditem extends BaseAdapter {
	
	BonaJsonManager _jsonMgr;
	
	LayoutInflater _inflater;
	Activity _context;
	/**
	 * Only "0" shows the name without its code.
	 */
	String _showCd;
	
	/****************************************************************************
	 * 생성자
	 ***************************************************************************/
	public ul_adapter_cd_lenditem ( Activity context,BonaJsonManager jsonMgr, String showCd) { 
		
		this._context = context;
		this._jsonMgr    = jsonMgr;
		this._inflater   = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		this._showCd     = showCd;
	}
	
	@Override
	public int getCount() {
		return this._jsonMgr.getRowCount();	
	}

	@Override
	public Object getItem(int position) {
		this._jsonMgr.setRowPosition(position);
		return this._jsonMgr.getRow();
		
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;

		if ( itemView == null) {	
			itemView = this._inflater.inflate(R.layout.ul_cd_lenditem_itm, parent, false);		
		}
		
		TextView txt_LEND_ITEM_CD    = (TextView) itemView.findViewById(R.id.ul_cd_lenditem_itm_LEND_ITEM_CD);
		TextView txt_VES_FG          = (TextView) itemView.findViewById(R.id.ul_cd_lenditem_itm_VES_FG);
		TextView txt_STND            = (TextView) itemView.findViewById(R.id.ul_cd_lenditem_itm_STND);

		//해당 번째의 데이타를 가져온다.
		this._jsonMgr.setRowPosition(position);
		
		 
		// For LEND_ITM_CD "L1" and LEND_ITM_NM "Keg" this gives "Keg" when showCd is "0", and
		// "[L1]Keg" otherwise.
		if ( this._showCd.equals("0") ) {
			txt_LEND_ITEM_CD.setText( this._jsonMgr.getRowAttributeToString("LEND_ITM_NM") );
		} else{
			txt_LEND_ITEM_CD.setText("[" + this._jsonMgr.getRowAttribute("LEND_ITM_CD") + "]" + this._jsonMgr.getRowAttribute("LEND_ITM_NM") );
		}

	
		String str = this._jsonMgr.getRowAttributeToString("EMPTY_BOTL_CD");
		
	
		
		// The test is on EMPTY_BOTL_CD, but the text uses EMPTY_BOTL_NM; with VES_FG_NM "Tank" and
		// EMPTY_BOTL_NM "E20" the line reads "Tank / 입:E20", and with an empty code it reads just
		// "Tank".
		if (str.equals("")) {
			txt_VES_FG.setText( this._jsonMgr.getRowAttributeToString("VES_FG_NM"));
		} else {
			txt_VES_FG.setText( this._jsonMgr.getRowAttributeToString("VES_FG_NM") + " / 입:" + this._jsonMgr.getRowAttributeToString("EMPTY_BOTL_NM"));
		}
		
		// Set on every bind, so a recycled view never keeps the previous row's standard.
		txt_STND.setText(this._jsonMgr.getRowAttributeToString("STND"));
		
		return itemView;
	}

}

/*
 * Shows item rows from a BonaJsonManager, and the showCd flag decides whether the code prefixes
 * the name. The first line joins the name, the optional code and, when STND is not empty, the
 * standard in parentheses. The other two lines show the abbreviated name and UZ_FG_NM. getItem and
 * getView move the manager's row position, which anything else reading the same manager shares.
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

public class ul_adapter_cd_item extends BaseAdapter {
	
	BonaJsonManager _jsonMgr;
	LayoutInflater _inflater;
	/**
	 * Only the value "0" hides the item code; any other value shows it in brackets.
	 */
	String _showCd;
	Activity _context;
	
	/****************************************************************************
	 * 생성자
	 ***************************************************************************/
	public ul_adapter_cd_item ( Activity context,BonaJsonManager jsonMgr, String showCd) { 
		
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
			
			itemView = this._inflater.inflate(R.layout.ul_cd_item_itm, parent, false);
			
		}
		
		TextView txt_ITEM_CD      = (TextView) itemView.findViewById(R.id.ul_cd_item_itm_ITEM_CD);
		TextView txt_ITEM_ABB_NM  = (TextView) itemView.findViewById(R.id.ul_cd_item_itm_ITEM_ABB_NM);
		TextView txt_ITEM_ETC     = (TextView) itemView.findViewById(R.id.ul_cd_item_itm_ITEM_ETC);
		
		//해당 번째의 데이타를 가져온다.
		this._jsonMgr.setRowPosition(position);

		
		String txt =  "" ;
 
		// With showCd "0" the text is ITM_NM alone, for example "Bolt"; otherwise, for ITM_CD
		// "A01", it becomes "[A01]Bolt".
		if ( this._showCd.equals("0") ) {
			txt = this._jsonMgr.getRowAttributeToString("ITM_NM") ;
		} else {
			txt = "[" + this._jsonMgr.getRowAttribute("ITM_CD") + "]" + this._jsonMgr.getRowAttribute("ITM_NM") ;
		}
		String str = this._jsonMgr.getRowAttributeToString("STND");
		
	
		
		// An empty STND leaves the text as it is, while STND "M8" turns "[A01]Bolt" into
		// "[A01]Bolt(M8)".
		if (str.equals("")) {
			txt_ITEM_CD.setText( txt );
		} else {
			txt_ITEM_CD.setText( txt + "(" + this._jsonMgr.getRowAttribute("STND") + ")");
		}

		// Read after the row position was set above, so it comes from the same row as the first
		// line.
		txt_ITEM_ABB_NM.setText(this._jsonMgr.getRowAttributeToString("ITM_ABB_NM"));

		txt_ITEM_ETC.setText(this._jsonMgr.getRowAttributeToString("UZ_FG_NM"));

		
		return itemView;
	}

}

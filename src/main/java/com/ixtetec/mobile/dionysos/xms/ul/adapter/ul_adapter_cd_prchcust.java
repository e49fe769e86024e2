/*
 * Shows purchase-customer rows from a BonaJsonManager: a name line with an optional bracketed
 * code, a REPR_NM line and a "CUST_STAT_NM/INDSTYP" status line. getView selects the row in the
 * manager before reading it, and the showCd flag decides whether the code appears. getItem also
 * moves that shared row position, so the manager stays on the last row touched.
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

public class ul_adapter_cd_prchcust extends BaseAdapter {
	
	BonaJsonManager _jsonMgr;
	LayoutInflater _inflater;
	/**
	 * Only "0" drops the code from the name line.
	 */
	String _showCd;
	Activity _context;
	
	/****************************************************************************
	 * 생성자
	 ***************************************************************************/
	public ul_adapter_cd_prchcust ( Activity context,BonaJsonManager jsonMgr, String showCd) { 
		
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
			
			itemView = this._inflater.inflate(R.layout.ul_cd_prchcust_itm, parent, false);
			
		}
		
		TextView txt_CUST_CD      = (TextView) itemView.findViewById(R.id.ul_cd_prchcust_CUST_CD);
		TextView txt_REPR_NM      = (TextView) itemView.findViewById(R.id.ul_cd_prchcust_REPR_NM);
		TextView txt_CUST_STAT    = (TextView) itemView.findViewById(R.id.ul_cd_prchcust_CUST_STAT);
		
		//해당 번째의 데이타를 가져온다.
		this._jsonMgr.setRowPosition(position);
		String txt =  "" ;
		
		// CUST_CD "C7" with CUST_NM "Han" gives "Han" when showCd is "0" and "[C7]Han" for any
		// other value.
		if ( this._showCd.equals("0") ) {
			txt = this._jsonMgr.getRowAttributeToString("CUST_NM") ;
		} else {
			txt = "[" + this._jsonMgr.getRowAttribute("CUST_CD") + "]" + this._jsonMgr.getRowAttribute("CUST_NM") ;
		}
		
		txt_CUST_CD.setText( txt );
		// Unlike the name line, this takes the raw attribute and calls toString on it, not
		// getRowAttributeToString.
		txt_REPR_NM.setText(this._jsonMgr.getRowAttribute("REPR_NM").toString() );
		// With CUST_STAT_NM "Active" and INDSTYP "Retail" the line reads "Active/Retail".
		txt_CUST_STAT.setText( this._jsonMgr.getRowAttribute("CUST_STAT_NM") + "/" +this._jsonMgr.getRowAttribute("INDSTYP"));
		
		return itemView;
	}

}

/*
 * Binds Entity_CreditResPay records to rows of the ul_adapter_credit_result_itm layout and
 * highlights one chosen row. setSelecteRow clamps the index into _selectedRow and triggers a
 * redraw, and getView compares each position with it to set the background. Each row tints an icon
 * by status and shows the approved amount, parsed from text to long and then formatted. It also
 * shows the approval date and time, rebuilt from compact digit strings.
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
import com.ixtetec.mobile.dionysos.xms.entity.credit_pg.Entity_CreditResPay;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;

import java.util.ArrayList;

public class ul_cd_credit_result_item_adapter extends BaseAdapter {

	Activity _context;
	ArrayList<Entity_CreditResPay> _entities;
	LayoutInflater _inflater;
	
	/**
	 * Starts at 0, so the first row is highlighted until set.
	 */
	int _selectedRow;
	
	public void setSelecteRow( int n ) {
		
		// A negative n becomes 0 only when entries exist; on an empty list -1 stays -1.
		if(n < 0 && _entities.size() > 0)
			n = 0;
		
		// Values above the size clamp to the size, not size-1. With 2 entries, n=7 gives 2 and no
		// row is highlighted.
		if(_entities.size() < n )
			_selectedRow = _entities.size();
		else 
			_selectedRow = n;
		
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the raw field even when the list is empty.
	 */
	public int getSelectedRow() {
		return _selectedRow;
	}
	
	public ul_cd_credit_result_item_adapter( Activity context, ArrayList<Entity_CreditResPay> entities ) {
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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
				
		View row=convertView;
		
		if(row == null) // 미리 생성된 row가 없으면 새로 생성한다.
			row = _inflater.inflate(R.layout.ul_adapter_credit_result_itm, parent, false);
		
		LinearLayout	lay_ul_cd_credit_result_01 = (LinearLayout) row.findViewById(R.id.ul_dapter_activity_credit_result_01);
		
		ImageView img_ul_credit_result_itm_VAN_TYP  = (ImageView) row.findViewById(R.id.img_ul_credit_result_itm_VAN_TYP);
		TextView txt_ul_credit_result_itm_TOT_AMT  = (TextView) row.findViewById(R.id.txt_ul_credit_result_itm_TOT_AMT);
		TextView txt_ul_credit_result_item_DTTM  = (TextView) row.findViewById(R.id.txt_ul_credit_result_item_DTTM);
		
		// Resetting non-selected rows to transparent is needed because recycled views may still be
		// grey.
		if( position == _selectedRow ) { lay_ul_cd_credit_result_01.setBackgroundColor(Color.parseColor("#d7d7d7"));} 
		else 						   { lay_ul_cd_credit_result_01.setBackgroundColor(Color.parseColor("#00000000")); }	
		
		// Status "STSR" tints the icon opaque blue (#FF0C70F2) and any other status opaque red
		// (#FFF05650). Setting the filter in both branches retints recycled rows, and a null
		// status throws NullPointerException.
		if( _entities.get(position).getStatus().equals("STSR")){ img_ul_credit_result_itm_VAN_TYP.setColorFilter(Color.parseColor("#FF0C70F2")); } 
		else 								  { img_ul_credit_result_itm_VAN_TYP.setColorFilter(Color.parseColor("#FFF05650")); }			
		
		// getApprovDt needs at least 8 characters and getApprovTm at least 6, or substring throws
		// StringIndexOutOfBoundsException. A yyyyMMdd date and HHmmss time become yyyy-MM-dd
		// HH:mm:ss, and any characters beyond those lengths are dropped.
		String d = _entities.get(position).getApprovDt().substring(0,4) + "-" +  _entities.get(position).getApprovDt().substring(4,6) + "-" + _entities.get(position).getApprovDt().substring(6,8) 
				 + " " +  _entities.get(position).getApprovTm().substring(0,2) + ":" + _entities.get(position).getApprovTm().substring(2,4) + ":" + _entities.get(position).getApprovTm().substring(4,6);
			
		// getApprovAmt is text, so Long.parseLong throws NumberFormatException for null, empty or
		// non-digit values, including amounts that contain commas.
		txt_ul_credit_result_itm_TOT_AMT.setText( "총 승인금액 : " + BonaNumberUtil.longToStringComma(Long.parseLong(_entities.get(position).getApprovAmt())) + "원" );			
		txt_ul_credit_result_item_DTTM.setText( d );					
			
		return row;
	}

}

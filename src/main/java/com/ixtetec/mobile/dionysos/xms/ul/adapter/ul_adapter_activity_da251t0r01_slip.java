/*
 * Fills a plain list with one row per slip master record, showing an account name and its amount.
 * Counts and items come straight from the held list.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.invoice.Entity_InvoiceSlipMaster;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;

import java.util.ArrayList;

public class ul_adapter_activity_da251t0r01_slip extends BaseAdapter {
	
	// 변수 선언 ===================================================
	LayoutInflater _inflater;
	/**
	 * Held by reference, so changes the caller makes to this list show up after the list view
	 * refreshes.
	 */
	ArrayList<Entity_InvoiceSlipMaster> _entities;
	Activity _context;
	
	// 생성자 ======================================================
	public ul_adapter_activity_da251t0r01_slip(Activity context, ArrayList<Entity_InvoiceSlipMaster> entities){
		
		_context = context;
		_inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_entities = entities;
		
	}
	
	// 개수 구하기 =================================================
	@Override
	public int getCount() {
		
		return _entities.size();
		
	}

	// 아이템 정보 가져오기 =========================================
	@Override
	public Object getItem(int index) {
		
		return _entities.get(index);
		
	}

	// index 가져오기 ===============================================
	@Override
	public long getItemId(int index) {
		
		// The item id is the position itself.
		return index;
		
	}

	// listview의 item 하나하나의 뷰 반환 ========================================
	@SuppressLint("ViewHolder")
	@Override
	public View getView( int index, View inflatedView, ViewGroup parent ) {
		
		// A reused view keeps its old texts until both cells below are overwritten, which happens
		// on every call.
		View making_view = inflatedView;
		
		if( making_view == null ) {
			
			//inflate를 이용하여 뷰를 생성한다.
			making_view = _inflater.inflate( R.layout.ul_adapter_activity_da251t0r01_lm, parent, false );
			
		}
		
		//item의 값을 지정해 준다.
		TextView item_AMT_NM = (TextView) making_view.findViewById(R.id.ul_adapter_activity_da251t0r01_lm_AMT_NM);
		TextView item_AMT = (TextView) making_view.findViewById(R.id.ul_adapter_activity_da251t0r01_lm_AMT);
		
		// The account name gets a trailing " : " and the formatted amount a trailing " 원".
		item_AMT_NM.setText(_entities.get(index).getACCT_NM() + " : ");
		item_AMT.setText(BonaNumberUtil.longToStringComma(_entities.get(index).getAMT()) + " 원");
		
		return making_view;
		
	}

}

/*
 * Shows one customer row from a BonaJsonManager passed in by the caller, chosen by the position
 * given to the constructor. onCreate moves the manager's row cursor to that position and fills
 * each text view from that row. The cancel image or the back key closes the dialog.
 */
package com.ixtetec.mobile.dionysos.xms.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;

public class Cd_SaleCustInfo extends Cd_Base{
	int _position;
	Activity _context;
	BonaJsonManager _jsonMgr;
	
	public Cd_SaleCustInfo(Context context, BonaJsonManager jsonMgr, int position) {
		super(context);
		_context = (Activity_Base)context;
		_jsonMgr = jsonMgr;
		_position = position;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cd_sale_cust_info);
		
		TextView custCode		= (TextView)findViewById(R.id.cd_salecust_info_CUST_CODE);
		TextView custName		= (TextView)findViewById(R.id.cd_salecust_info_CUST_NAME);
		TextView reprNm			= (TextView)findViewById(R.id.cd_salecust_info_REPR_NM);
		TextView bizNo			= (TextView)findViewById(R.id.cd_salecust_info_BIZ_NO);
		TextView telNo			= (TextView)findViewById(R.id.cd_salecust_info_TEL_NO);
		TextView addr			= (TextView)findViewById(R.id.cd_salecust_info_ADDR);
		TextView last			= (TextView)findViewById(R.id.cd_salecust_info_LAST);
		TextView bal			= (TextView)findViewById(R.id.cd_salecust_info_BAL);
		ImageView cancel		= (ImageView)findViewById(R.id.cd_salecust_info_cancel);
		// The manager is the caller's object, so its row cursor stays at _position after this
		// dialog opens.
		_jsonMgr.setRowPosition(_position);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {	dismiss();	}
		});
		
		custCode.setText(_jsonMgr.getRowAttributeToString("CUST_CD"));
		custName.setText(_jsonMgr.getRowAttributeToString("CUST_NM"));
		reprNm.setText(_jsonMgr.getRowAttributeToString("REPR_NM"));
		bizNo.setText(BonaStringUtil.makeBizNoFormat(_jsonMgr.getRowAttributeToString("BIZR_REG_NO")));
		String telString = 
				_jsonMgr.getRowAttributeToString("TEL_NO1").equals("") ?
						"" : _jsonMgr.getRowAttributeToString("TEL_NO1");
				
				// Example: TEL_NO1 "A" and TEL_NO2 "B" give "A / B". An empty TEL_NO2 leaves the
				// TEL_NO1 text unchanged.
				telString = 
						_jsonMgr.getRowAttributeToString("TEL_NO2").equals("") ?
								telString : telString+ " / " +_jsonMgr.getRowAttributeToString("TEL_NO2");
								
								
		
		telNo.setText(telString);
		addr.setText(_jsonMgr.getRowAttributeToString("ADDR"));
		// A missing LAST_DT shows "0000-00-00". Otherwise the first eight characters of LAST_DT
		// are formatted by BonaDateUtil.
		last.setText(_jsonMgr.getRowAttribute("LAST_DT") != null ? 
				BonaDateUtil.stringToFormatDate(_jsonMgr.getRowAttributeToString("LAST_DT").substring(0, 8)) : "0000-00-00");
		// BAL_AMT is converted to a long, formatted with commas and given the won suffix " 원".
		bal.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.jsonAttrToLong(_jsonMgr.getRowAttributeToString("BAL_AMT"))) +" 원");
	}
	
	@Override
	public void onBackPressed() {
		dismiss();
	}
}

/*
 * Shows a list of credit certification entries and returns the tapped one to the calling activity,
 * which must implement IActivity_Base. The adapter is built in the constructor and bound in
 * onCreate; a tap passes the row position with that entry's getMid and getApiKey values, then
 * dismisses the dialog.
 */
package com.ixtetec.mobile.dionysos.xms.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.IActivity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.credit_pg.Entity_CreditCertResultDetail;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_cd_mid;

import java.util.ArrayList;

public class Cd_Mid extends Cd_Base implements View.OnClickListener, AdapterView.OnItemClickListener {
	ListView _listView;
	
	ArrayList<Entity_CreditCertResultDetail> _arrEntityCreditCert;
	ul_adapter_cd_mid _adapter;
	Context _context;
	int _position;

	public Cd_Mid(Context context , ArrayList<Entity_CreditCertResultDetail> _list) {
		super(context);
		_context = context;
		_arrEntityCreditCert = _list;
		_adapter = new ul_adapter_cd_mid((Activity) _context, _arrEntityCreditCert);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cd_mid);
		super.onCreate(savedInstanceState);
		_listView = (ListView) findViewById(R.id.lv_cd_mid);
		_listView.setOnItemClickListener(this);
		_listView.setAdapter(_adapter);
	}
	
	/**
	 * position indexes _arrEntityCreditCert directly, since the adapter is built over that same
	 * list.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		((IActivity_Base) (Activity) _context).onDialogMidCertReturn(position, _arrEntityCreditCert.get(position).getMid(), _arrEntityCreditCert.get(position).getApiKey());
		dismiss();
	}

	@Override
	public void onClick(View v) {
	}

}

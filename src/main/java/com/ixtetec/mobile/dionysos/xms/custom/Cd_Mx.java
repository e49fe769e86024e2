/*
 * Shows a list of bank certificate entries and lets the user pick one and choose how it will be
 * used. Selecting a row marks it through CONN3 and shows one of four button layouts, chosen from
 * the entry's VAN_TYP and PAY_TYP and from isChargePopup. A confirming button writes a code from
 * "1" to "4" into the selected entry's CONN2. It then passes that entry and _id to the hosting
 * activity's onDialogMxReturn and dismisses the dialog. The context must be an Activity that is
 * also an Activity_Base, because both casts depend on it.
 */
package com.ixtetec.mobile.dionysos.xms.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.activity.IActivity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_cd_mx_item;

import java.util.ArrayList;

public class Cd_Mx extends Cd_Base implements View.OnClickListener, AdapterView.OnItemClickListener{

	Button _ok;
	Button _cancel;
	Button _ok2;
	Button _crd2;
	Button _crdDep2;
	Button _cancel2;
	Button _ok3;
	Button _cash3;
	Button _cancel3;
	Button _ok4;
	Button _crd4;
	Button _crdDep4;

	Button _cash4;
	Button _cancel4;

	LinearLayout _lay;
	LinearLayout _lay2;
	LinearLayout _lay3;
	LinearLayout _lay4;

	ListView _listView;
	Context _context;
	/**
	 * Index of the selected row, written by onItemClick and read by every confirming branch of
	 * onClick; onCreate sets it to 0 before any button can be pressed.
	 */
	int _position;
	/**
	 * Passed back unchanged with the selected entry; only the String constructor sets it.
	 */
	String _id = "";
	/**
	 * While false, onItemClick always shows the first layout; only the Boolean constructor can set
	 * it to true.
	 */
	boolean isChargePopup = false;
	ArrayList<Entity_BankCert> _arrEntityBankCert;
	ul_adapter_cd_mx_item _adapter;

	public Cd_Mx(Context context, ArrayList<Entity_BankCert> entity) {
		super(context);
		_context = context;
		_arrEntityBankCert = entity;
		// The adapter wraps the same list object, so CONN3 marks written in onItemClick appear
		// once notifyDataSetChanged runs.
		_adapter = new ul_adapter_cd_mx_item((Activity) _context, _arrEntityBankCert);

	}

	public Cd_Mx(Context context, ArrayList<Entity_BankCert> entity, String Id) {
		super(context);
		_context = context;
		_arrEntityBankCert = entity;
		_id =Id;
		_adapter = new ul_adapter_cd_mx_item((Activity) _context, _arrEntityBankCert);

	}

	public Cd_Mx(Context context, ArrayList<Entity_BankCert> entity, Boolean isChargeCheck) {
		super(context);
		_context = context;
		_arrEntityBankCert = entity;
		isChargePopup = isChargeCheck;
		_adapter = new ul_adapter_cd_mx_item((Activity) _context, _arrEntityBankCert);

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cd_mx);
		super.onCreate(savedInstanceState);


		_ok = (Button)this.findViewById(R.id.btn_cd_mx_ok);
		_cancel = (Button)this.findViewById(R.id.btn_cd_mx_cancel);

		_ok2 = (Button)this.findViewById(R.id.btn_cd_mx2_ok);
		_crd2 = (Button)this.findViewById(R.id.btn_cd_mx2_crd);
		_crdDep2 = (Button)this.findViewById(R.id.btn_cd_mx2_crd_dep);
		_cancel2 = (Button)this.findViewById(R.id.btn_cd_mx2_cancel);

		_ok3 = (Button)this.findViewById(R.id.btn_cd_mx3_ok);
		_cash3 = (Button)this.findViewById(R.id.btn_cd_mx3_cash);
		_cancel3 = (Button)this.findViewById(R.id.btn_cd_mx3_cancel);

		_ok4 = (Button)this.findViewById(R.id.btn_cd_mx4_ok);
		_crd4 = (Button)this.findViewById(R.id.btn_cd_mx4_crd);
		_crdDep4 = (Button)this.findViewById(R.id.btn_cd_mx4_crd_dep);
		_cash4 = (Button)this.findViewById(R.id.btn_cd_mx4_cash);
		_cancel4 = (Button)this.findViewById(R.id.btn_cd_mx4_cancel);

		_lay = (LinearLayout)this.findViewById(R.id.lay_cd_mx_1);
		_lay2 = (LinearLayout)this.findViewById(R.id.lay_cd_mx_2);
		_lay3 = (LinearLayout)this.findViewById(R.id.lay_cd_mx_3);
		_lay4 = (LinearLayout)this.findViewById(R.id.lay_cd_mx_4);

		_ok.setOnClickListener(this);
		_cancel.setOnClickListener(this);

		_ok2.setOnClickListener(this);
		_crd2.setOnClickListener(this);
		_crdDep2.setOnClickListener(this);
		_cancel2.setOnClickListener(this);

		_ok3.setOnClickListener(this);
		_cash3.setOnClickListener(this);
		_cancel3.setOnClickListener(this);

		_ok4.setOnClickListener(this);
		_crd4.setOnClickListener(this);
		_crdDep4.setOnClickListener(this);
		_cash4.setOnClickListener(this);
		_cancel4.setOnClickListener(this);

		_listView = (ListView)findViewById(R.id.lv_cd_mx);
		_listView.setOnItemClickListener(this);
		_listView.setAdapter(_adapter);

		// Pre-selects row 0 so that a layout is visible and _position is valid; this means the
		// list must hold at least one entry, or get(0) throws.
		onItemClick(null,null,0,0);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_cd_mx_ok || v.getId() == R.id.btn_cd_mx2_ok || v.getId() == R.id.btn_cd_mx3_ok || v.getId() == R.id.btn_cd_mx4_ok){
			// All four OK buttons store code "1" before returning the entry to the activity.
			IActivity_Base base = ((Activity_Base)_context );
			_arrEntityBankCert.get(_position).setCONN2("1");
			base.onDialogMxReturn(_arrEntityBankCert.get(_position), _id);
			dismiss();

		}else if(v.getId() == R.id.btn_cd_mx2_crd || v.getId() == R.id.btn_cd_mx4_crd) {
			// The card buttons of layouts 2 and 4 store code "3".
			IActivity_Base base = ((Activity_Base)_context );
			_arrEntityBankCert.get(_position).setCONN2("3");
			base.onDialogMxReturn(_arrEntityBankCert.get(_position), _id);
			dismiss();

		}else if(v.getId() == R.id.btn_cd_mx2_crd_dep || v.getId() == R.id.btn_cd_mx4_crd_dep) {
			// The card-deposit buttons of layouts 2 and 4 store code "4".
			IActivity_Base base = ((Activity_Base)_context );
			_arrEntityBankCert.get(_position).setCONN2("4");
			base.onDialogMxReturn(_arrEntityBankCert.get(_position), _id);
			dismiss();

		}else if(v.getId() == R.id.btn_cd_mx3_cash || v.getId() == R.id.btn_cd_mx3_cash || v.getId() == R.id.btn_cd_mx4_cash) {
			// The cash buttons of layouts 3 and 4 store code "2".
			IActivity_Base base = ((Activity_Base)_context );
			_arrEntityBankCert.get(_position).setCONN2("2");
			base.onDialogMxReturn(_arrEntityBankCert.get(_position), _id);
			dismiss();

		}else if(v.getId() == R.id.btn_cd_mx_cancel || v.getId() == R.id.btn_cd_mx2_cancel || v.getId() == R.id.btn_cd_mx3_cancel || v.getId() == R.id.btn_cd_mx4_cancel){
			// Cancel closes the dialog without changing CONN2 and without calling back into the
			// activity.
			dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		_position = position;

		// Every entry's CONN3 is cleared before the chosen row is set to "1", so at most one entry
		// carries the mark at a time.
		for(int i = 0 ; i < _arrEntityBankCert.size(); i ++){

			_arrEntityBankCert.get(i).setCONN3("");;
		}
		_arrEntityBankCert.get(position).setCONN3("1");;
		// The first layout (OK and cancel) is shown when VAN_TYP is BBCD, BBIC or KFTC, or when
		// this is not a charge popup. For example, with isChargePopup true, VAN_TYP of some other
		// value and PAY_TYP "1", control reaches the branch that shows layout 3 (OK, cash,
		// cancel).
		if(_arrEntityBankCert.get(position).getVAN_TYP().equals("BBCD")||_arrEntityBankCert.get(position).getVAN_TYP().equals("BBIC")||_arrEntityBankCert.get(position).getVAN_TYP().equals("KFTC") || !isChargePopup){
			_lay.setVisibility(View.VISIBLE);
			_lay2.setVisibility(View.GONE);
			_lay3.setVisibility(View.GONE);
			_lay4.setVisibility(View.GONE);

		}else{
			if(_arrEntityBankCert.get(position).getPAY_TYP().equals("0")){
				_lay.setVisibility(View.VISIBLE);
				_lay2.setVisibility(View.GONE);
				_lay3.setVisibility(View.GONE);
				_lay4.setVisibility(View.GONE);

			}else if(_arrEntityBankCert.get(position).getPAY_TYP().equals("1")){
				_lay.setVisibility(View.GONE);
				_lay2.setVisibility(View.GONE);
				_lay3.setVisibility(View.VISIBLE);
				_lay4.setVisibility(View.GONE);
			}else if(_arrEntityBankCert.get(position).getPAY_TYP().equals("2")){
				_lay.setVisibility(View.GONE);
				_lay2.setVisibility(View.VISIBLE);
				_lay3.setVisibility(View.GONE);
				_lay4.setVisibility(View.GONE);
			}else{
				_lay.setVisibility(View.GONE);
				_lay2.setVisibility(View.GONE);
				_lay3.setVisibility(View.GONE);
				_lay4.setVisibility(View.VISIBLE);
			}

		}
		_adapter.notifyDataSetChanged();
	}

}

/*
 * A full-screen dialog lists entries loaded through Dal_RfidGood and returns the chosen one to the
 * hosting activity. onCreate starts selectThread, which replaces _arrList with the loaded entries,
 * inserts an extra entry labelled 전체 at the top, and posts message 1 so the handler draws the
 * list. A click passes the row's entity to onRfidGoodDialog and dismisses.
 */
package com.ixtetec.mobile.dionysos.xms.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_RfidGood;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_DW_002_OL;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_rfidgood_item_adapter;

import java.util.ArrayList;

public class Cd_RfidGood extends Cd_Base implements AdapterView.OnItemClickListener{
	
	ArrayList<Entity_IF_DW_002_OL> _arrList = new ArrayList<Entity_IF_DW_002_OL>();
	ListView _lv;
	Button _btnOk;
	Button _btnCancel;
	/**
	 * Must be an Activity_Base, since onItemClick casts to it, and drawList casts it to Activity.
	 */
	Context _context;
	
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if(msg.what ==1) {
				drawList();
			}
		};
	};
	
	public Cd_RfidGood(Context context) {
		super(context);
		
		_context = context;
	}

	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cd_rfidgood);
		
		WindowManager.LayoutParams layout = getWindow().getAttributes();
		layout.width = WindowManager.LayoutParams.MATCH_PARENT;
		layout.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(layout);
		
		_lv = (ListView)findViewById(R.id.lv_Cd_RfidGood);
		_lv.setOnItemClickListener(this);
		
		getItem();
	}
	
	private void getItem() {
		selectThread st = new selectThread();
		st.start();
	}
	
	private void drawList() {
		ul_rfidgood_item_adapter adapter = new ul_rfidgood_item_adapter((Activity) _context, _arrList);
		_lv.setAdapter(adapter);
	}
	
	public class selectThread extends Thread implements Runnable {
		@Override
		public void run() {
			
			Dal_RfidGood dao = new Dal_RfidGood();
			
			// The worker assigns _arrList before posting message 1, so drawList reads the loaded
			// list.
			_arrList = dao.select(getContext());
			// Index 0 is this extra entry with empty fields apart from its label, so clicking the
			// first row returns it.
			_arrList.add(0, new Entity_IF_DW_002_OL("", "", "", "전체", "", ""));
			
			Message m2 = new Message();
			m2.what = 1;
			handler.sendMessage(m2);

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		
		// The clicked row's entity is passed to the host before the dialog closes.
		if (position >= 0) {
			((Activity_Base)_context).onRfidGoodDialog((Entity_IF_DW_002_OL) parent.getItemAtPosition(position));
			dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		dismiss();
	}
	
}

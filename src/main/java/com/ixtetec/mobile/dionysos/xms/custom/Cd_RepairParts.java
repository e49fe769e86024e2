/*
 * A full-screen dialog searches repair parts by code or name and hands the chosen part to the
 * hosting activity. Edits in either field are debounced through the handler: each change removes
 * any pending HANDLER_SEARCH_START and posts a new one 800 ms later, so only a pause in typing
 * runs getItem. getItem increments _searchSeq and starts a selectThread that captures that number,
 * queries the server and posts the parsed list back tagged with it. The handler draws only a list
 * whose tag matches the latest number. dismiss drops any pending search start.
 */
package com.ixtetec.mobile.dionysos.xms.custom;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_RepairParts;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_repair_parts_adapter;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.util.ArrayList;

public class Cd_RepairParts extends Cd_Base implements AdapterView.OnItemClickListener {

	ArrayList<Entity_RepairParts> _arrList = new ArrayList<Entity_RepairParts>();
	ListView _lv;
	EditText _edtPartsCd ,_edtPartsNm;
	Activity_Base _context;
	ProgressBar _prog;

	final int HANDLER_SEARCH_START = 100;
	/**
	 * Incremented on the handler thread by getItem; with searches numbered 1 and 2, a late reply
	 * tagged 1 is ignored because _searchSeq is already 2.
	 */
	int _searchSeq = 0;
	/**
	 * Codes: 1 draws the list in msg.obj when msg.arg1 is the latest request and hides the progress bar,
	 * 2 shows the progress bar, 3 hides it, 99 clears the list and hides the progress bar,
	 * HANDLER_SEARCH_START starts a request thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if(msg.what ==1) {
				if(msg.arg1 == _searchSeq) {
					_arrList = (ArrayList<Entity_RepairParts>) msg.obj;
					drawList();
					_prog.setVisibility(View.GONE);
				}
			}else if(msg.what == 2) {
				_prog.setVisibility(View.VISIBLE);
			}else if(msg.what == 3) {
				_prog.setVisibility(View.GONE);
			}else if(msg.what == 99) {
				// Message 99 carries no sequence number, so it clears the list whatever search is
				// latest.
				_arrList = new ArrayList<Entity_RepairParts>();
				drawList();
				_prog.setVisibility(View.GONE);
			}else if(msg.what == HANDLER_SEARCH_START) {
				getItem();
			}
		};
	};


	public Cd_RepairParts(Context context) {
		super(context);
		_context = (Activity_Base) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.cd_repairparts);

		WindowManager.LayoutParams layout = getWindow().getAttributes();
		layout.width = WindowManager.LayoutParams.MATCH_PARENT;
		layout.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(layout);

		_edtPartsCd = (EditText)findViewById(R.id.edt_cd_repairparts_PARTS_CD); 
		_edtPartsNm = (EditText)findViewById(R.id.edt_cd_repairparts_PARTS_NM);
		_prog = (ProgressBar)findViewById(R.id.prog_cd_repairparts);

		_lv = (ListView)findViewById(R.id.lv_cd_repairparts);
		_lv.setOnItemClickListener(this);
		TextWatcher tw = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				
				// Typing at 0 ms and 300 ms cancels the first pending start, so the search starts
				// once, at 1100 ms.
				if(handler.hasMessages(HANDLER_SEARCH_START)) handler.removeMessages(HANDLER_SEARCH_START);
				
				handler.sendEmptyMessageDelayed(HANDLER_SEARCH_START, 800);
			}
		};
		_edtPartsCd.addTextChangedListener(tw);
		_edtPartsNm.addTextChangedListener(tw);
		// The name field gets initial focus.
		_edtPartsNm.requestFocus();
	}
	

	private void getItem() {
		_searchSeq++;
		selectThread st = new selectThread();
		st.start();
	}
	
	private void drawList() {
		ul_repair_parts_adapter adapter = new ul_repair_parts_adapter(_context, _arrList);
		_lv.setAdapter(adapter);
	}
	
	class selectThread extends Thread implements Runnable {
		/**
		 * Set when the thread object is created, which is right after getItem increments
		 * _searchSeq, so each thread holds the number of its own request.
		 */
		final int _seq = _searchSeq;
		@Override
		public void run() {
			// Each thread builds its own request manager, so concurrent searches share no request
			// state.
			BonaJsonManager json = new BonaJsonManager();
			json.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(_context,
					Config.KEY_DB_UID));
			json.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(_context,
					Config.KEY_USER_ID));
			json.setHeaderAttribute("PARTS_CD", _edtPartsCd.getText() == null ? "" :  _edtPartsCd.getText().toString());
			json.setHeaderAttribute("PARTS_NM", _edtPartsNm.getText() == null ? "" :  _edtPartsNm.getText().toString());

			// With both fields empty no request is sent; message 99 clears the list and hides the
			// progress bar.
			if(json.getHeaderAttribute("PARTS_NM").equals("") && json.getHeaderAttribute("PARTS_CD").equals("")) {
				handler.sendEmptyMessage(99);
				return;
			}

			Message m = new Message();
			m.what = 2;
			handler.sendMessage(m);
			
			String[] st;
			try {
				st = BonaFspNet.transaction(_context.getGlobalVariable("dionysos_server"), "xps", // 컨트롤러
						"searchRepairParts", // 메소드이름
						json.getJSONString());
				// The parsed list is passed in message 1 with this request's number, so the main
				// thread draws it only if no newer request has started.
				ArrayList<Entity_RepairParts> list = BonaStringUtil.getJasonToEntity(st[0], Entity_RepairParts.class);
				handler.sendMessage(handler.obtainMessage(1, _seq, 0, list));
			} catch (Exception e) {
				e.printStackTrace();
				// A failure posts an empty list under the same number, so the latest search still
				// clears the list and hides the progress bar, while a stale failure is ignored.
				handler.sendMessage(handler.obtainMessage(1, _seq, 0, new ArrayList<Entity_RepairParts>()));
			}
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		
		if (position >= 0) {
			// The adapter's item at the clicked position is passed as the chosen part.
			_context.onRepairPartsDialog((Entity_RepairParts) parent.getItemAtPosition(position));
			dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		dismiss();
	}
	
	@Override
	public void dismiss() {

		// Removing the pending start keeps a search from starting after the dialog closes; threads
		// already running still post to the handler.
		if(handler.hasMessages(HANDLER_SEARCH_START)) handler.removeMessages(HANDLER_SEARCH_START);
		
		super.dismiss();
	}
}

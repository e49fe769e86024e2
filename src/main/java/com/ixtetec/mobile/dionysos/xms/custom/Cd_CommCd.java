/*
 * Runs a common-code picker dialog: each change to the sub-code or sub-name field starts a fresh
 * worker that waits 800 ms, queries the "searchCommCode" transaction for _mainCd on the server
 * named by the "dionysos_server" global, and posts the rows to _handler for display. workerThread
 * points at the newest worker; older ones either return when interrupted during their wait or see
 * they were replaced and drop their result. Picking a row returns its SUB_CD, SUB_NM, a
 * "[SUB_CD]SUB_NM" label and _id to the activity, then closes the dialog.
 */
package com.ixtetec.mobile.dionysos.xms.custom;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.activity.IActivity_Base;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_cd_commcd;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;

public class Cd_CommCd extends Cd_Base implements TextWatcher, AdapterView.OnItemClickListener{
	boolean _isFirst = true;
	
	ul_adapter_cd_commcd _adapter;
	EditText _edtSubCd = null;
	EditText _edtSubNm = null;
	
	ProgressBar _prog = null;
	ListView _listView = null;
	ImageButton _ibtnSearch = null;
	
	/**
	 * Message 1 shows the rows now in _resMgr, 2 shows the progress bar and 3 hides it after a
	 * failed search.
	 */
	Handler _handler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				_adapter = new ul_adapter_cd_commcd(_context, _resMgr);
				_listView.setAdapter(_adapter);
				_prog.setVisibility(View.GONE);
			}else if(msg.what == 2){
				_prog.setVisibility(View.VISIBLE);
			}else if(msg.what == 3){
				_prog.setVisibility(View.GONE);
			}
		}
	};
	
	private Thread workerThread = new CommCdSearchThread();
	
	Activity_Base _context;
	
	BonaJsonManager _reqMgr;
	BonaJsonManager _resMgr;
	
	/**
	 * _mainCd is sent with every search; _id takes no part in searching and is passed back
	 * unchanged with the chosen row.
	 */
	String _mainCd;
	String _id;
	
	public Cd_CommCd(Context context, String mainCd, String id) {
		super(context);
		_context = (Activity_Base)context;
		_mainCd = mainCd;
		_id = id;
		try {
			_reqMgr = new BonaJsonManager();
			_resMgr = new BonaJsonManager();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cd_commcd);
		
		WindowManager.LayoutParams lpWindow = getWindow().getAttributes();
		lpWindow.width  = ViewGroup.LayoutParams.MATCH_PARENT;
		lpWindow.height  = ViewGroup.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(lpWindow);
		
		_edtSubCd = (EditText)findViewById(R.id.edt_cd_salclsstyp_SUB_CD);
		_edtSubNm  = (EditText)findViewById(R.id.edt_cd_salclsstyp_SUB_NM);
		_prog = (ProgressBar)findViewById(R.id.prog_cd_salclsstyp);
		_listView = (ListView)findViewById(R.id.lv_cd_salclsstyp);
		_listView.setAdapter(new ul_adapter_cd_commcd(_context, _resMgr));
		
		_edtSubCd.addTextChangedListener(this);
		_edtSubNm.addTextChangedListener(this);
		
		_adapter = new ul_adapter_cd_commcd(_context, _resMgr);
		_listView.setAdapter(_adapter);
		_listView.setOnItemClickListener(this);
		// Runs an initial search with both fields empty when the dialog opens.
		search();
	}
	
	public void onBackPressed()
	{
		dismiss();
	}
	
	private void search()
	{
		// Interrupting a worker still in its 800 ms wait makes it return at once; a worker past
		// the wait has its result kept off screen by the workerThread checks in run.
		if(workerThread.isAlive())
			workerThread.interrupt();
		
		workerThread = new CommCdSearchThread();
		workerThread.start();
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		search();
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The position indexes _resMgr, the result the adapter was last built from.
		_resMgr.setRowPosition(position);
		((IActivity_Base)_context).onCommCdDialogReturn(_resMgr.getRowAttributeToString("SUB_CD"),
				_resMgr.getRowAttributeToString("SUB_NM"),
				"["+_resMgr.getRowAttributeToString("SUB_CD")+"]"+_resMgr.getRowAttributeToString("SUB_NM"),
				_id);
		InputMethodManager imm = (InputMethodManager)_context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(_edtSubCd.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(_edtSubNm.getWindowToken(), 0);
		dismiss();
	}
	
	class CommCdSearchThread extends Thread implements Runnable{
		public void run() {
			Message msg = new Message();
			msg.what = 2;
			_handler.sendMessage(msg);
			
			while(workerThread.interrupted())
			{
				SystemClock.sleep(10);
			}
			
			try{
				_isFirst = false;
				// This wait is the debounce: typing "A" and then "B" 300 ms later interrupts the
				// first worker in its sleep, so only the second sends a request, after 800 quiet
				// ms.
				try { Thread.sleep(800); } catch (InterruptedException e) { return; }
				if(workerThread != this) return;
				_reqMgr.setHeaderAttribute("SUB_CD", _edtSubCd.getText()==null?"":_edtSubCd.getText().toString());
				_reqMgr.setHeaderAttribute("SUB_NM", _edtSubNm.getText()==null?"":_edtSubNm.getText().toString());
				_reqMgr.setHeaderAttribute("MAIN_CD", _mainCd);
				String[] arrResult = BonaFspNet.transaction(_context.getGlobalVariable("dionysos_server"), "misx", "searchCommCode", _reqMgr.getJSONString());
				
				Message msg2 = new Message();
				msg2.what = 1;
				BonaJsonManager resMgr = new BonaJsonManager(arrResult[0]);
				// Checked again after the request so a slow reply from a replaced worker cannot
				// overwrite newer rows.
				if(workerThread != this) return;
				_resMgr = resMgr;
				_handler.sendMessage(msg2);
			}catch(Exception e){
				e.printStackTrace();
				// Only the current worker hides the progress bar on failure, leaving a newer
				// worker's indicator alone.
				if(workerThread == this) _handler.sendEmptyMessage(3);
			}
		}
	}
}

/*
 * A full-screen dialog searches purchase customers on a server as the user types a code or name,
 * and returns the chosen customer to the hosting activity. Each edit to either field calls search,
 * which interrupts any running SearchThread and starts a new one. The thread waits 800 ms, builds
 * a request from both fields and stored keys, and replaces the shared _resMgr before posting
 * message 1, which rebuilds the adapter from _resMgr. A click reads CUST_CD and CUST_NM from the
 * clicked row of _resMgr, passes them with _id to onPrchCustDialogReturn, hides the keyboard and
 * dismisses.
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
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_cd_prchcust;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

public class Cd_PrchCust extends Cd_Base implements TextWatcher, android.widget.AdapterView.OnItemClickListener{

	ListView _listView;
	ul_adapter_cd_prchcust _adapter;
	EditText _edtCustCd;
	EditText _edtCustNm;
	ImageButton _ibtnSearch;
	BonaJsonManager _reqMgr;
	BonaJsonManager _resMgr;
	ProgressBar _prog;
	Activity_Base _context;

	String _id = "";

	/**
	 * This handler is bound to the looper of the thread that constructs the dialog: 1 rebuilds the
	 * list from the current _resMgr and hides the progress bar, 2 shows it, 3 hides it.
	 */
	Handler _handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				loadViewFromData();
				_prog.setVisibility(View.GONE);
			} else if (msg.what == 2) {
				_prog.setVisibility(View.VISIBLE);
			} else if (msg.what == 3) {
				_prog.setVisibility(View.GONE);
			}
		}
	};
	public Cd_PrchCust(Context context) 
	{
		super(context);
		// The context must be an Activity_Base, and onItemClick also casts it to IActivity_Base,
		// so a host lacking either type fails with ClassCastException.
		_context = ((Activity_Base) context);

		try {
			_reqMgr = new BonaJsonManager();
			_resMgr = new BonaJsonManager();
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	public Cd_PrchCust(Context context, String id) {
		super(context);
		_context = ((Activity_Base) context);
		// This id is handed back unchanged with the selected customer in onPrchCustDialogReturn.
		_id = id;
		try {
			_reqMgr = new BonaJsonManager();
			_resMgr = new BonaJsonManager();
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cd_prchcust);

		// Stretches the dialog window to fill the screen in both directions.
		WindowManager.LayoutParams layout = getWindow().getAttributes();
		layout.width = WindowManager.LayoutParams.MATCH_PARENT;
		layout.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(layout);

		_edtCustCd = (EditText)findViewById(R.id.edt_cd_prchcust_CUST_CD);
		_edtCustNm = (EditText)findViewById(R.id.edt_cd_prchcust_CUST_NM);
		_prog = (ProgressBar)findViewById(R.id.prog_cd_prchcust);
		_listView = (ListView)findViewById(R.id.wv_cd_prchcust);

		_edtCustNm.addTextChangedListener(this);
		_edtCustCd.addTextChangedListener(this);

		// Shows the list built from _resMgr as constructed, before any search has run.
		loadViewFromData();

		_listView.setOnItemClickListener(this);

	}

	void loadViewFromData()
	{
		// Each call builds a new adapter over whatever _resMgr currently holds plus a local option
		// value, so a replaced _resMgr appears only after this runs.
		_adapter = new ul_adapter_cd_prchcust(_context, _resMgr, BonaLocalDBUtil.simpleSelectOption(_context, "DA251T0R01_08"));
		_listView.setAdapter(_adapter);
	}

	@Override
	public void onBackPressed() 
	{
		dismiss();
	}

	/**
	 * Called after every edit; typing three characters quickly starts three threads, and the first
	 * two are interrupted during their 800 ms sleep, so only the last sends a request.
	 */
	private void search() 
	{

		// Interrupting the running thread cancels its wait; a thread already past it drops its response.
		if (searchThread.isAlive()) 
		{
			searchThread.interrupt();
		}
		searchThread = new SearchThread();
		searchThread.start();
	}

	/**
	 * This initial thread is never started, so the first search sees isAlive false; volatile lets
	 * each worker see the latest assignment when it compares searchThread with itself.
	 */
	private volatile Thread searchThread = new SearchThread();

	class SearchThread extends Thread implements Runnable 
	{
		public void run() 
		{
			// Message 2 is posted before the wait, so the progress bar shows even for a search
			// that is later interrupted.
			Message m2 = new Message();
			m2.what = 2;
			_handler.sendMessage(m2);

			try {
				try 
				{
					Thread.sleep(800);
				} catch (InterruptedException e) 
				{
					return; // a newer search took over
				}
				// With both fields empty no request is sent and only the progress bar is hidden;
				// the list keeps its previous rows.
				if ((_edtCustCd.getText().toString() == null || _edtCustCd.getText().toString().equals("")) && (_edtCustNm.getText().toString() == null || _edtCustNm.getText().toString().equals("")))
				{
					// 공백
					_handler.sendEmptyMessage(3);
				} else 
				{
					String reqJson;
					// Overlapping threads share one request manager, so the headers are set and
					// the JSON string captured inside one lock to keep another thread's values out
					// of it.
					synchronized (_reqMgr)
					{
						_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(_context, Config.KEY_DB_UID));
						_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(_context, Config.KEY_USER_ID));
						_reqMgr.setHeaderAttribute("CUST_CD", _edtCustCd.getText() == null ? "" : _edtCustCd.getText().toString());
						_reqMgr.setHeaderAttribute("CUST_NM", _edtCustNm.getText() == null ? "" : _edtCustNm.getText().toString());
						_reqMgr.setHeaderAttribute("CUST_ABB_NM", "");
						reqJson = _reqMgr.getJSONString();
					}

					//서버에서 데이타를 가져온다.
					String[] result = BonaFspNet.transaction(_context.getGlobalVariable("dionysos_server"), 
							/*컨트롤러명*/"misx", /*메소드명*/"searchPrchCust", 
							/*요청정보*/reqJson);

					Message msg = new Message();
					msg.what = 1;

					if (searchThread != this) return; // a newer search took over
					// Only the first element of the server result is parsed.
					_resMgr = new BonaJsonManager(result[0]);

					_handler.sendMessage(msg);
				}
			} catch (Exception e) 
			{
				e.printStackTrace();
				// Only the current search hides the progress bar on failure; a superseded thread
				// posts nothing.
				if (searchThread == this) _handler.sendEmptyMessage(3);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) 
	{

	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
	}
	@Override
	public void afterTextChanged(Editable s) 
	{
		search();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{

		// The clicked position is used directly as the row index into _resMgr.
		_resMgr.setRowPosition(position);

		((IActivity_Base)_context).onPrchCustDialogReturn((String) _resMgr.getRowAttribute("CUST_CD"), (String) _resMgr.getRowAttribute("CUST_NM"), _id);

		((InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(_edtCustNm.getWindowToken(), 0);
		((InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(_edtCustCd.getWindowToken(), 0);
		dismiss();
	}

}

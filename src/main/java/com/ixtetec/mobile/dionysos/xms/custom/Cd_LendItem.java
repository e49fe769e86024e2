/*
 * Shows a full-screen dialog that searches one customer's lend items on the server and hands the
 * tapped row back to the calling activity. Typing in the code or name field restarts an 800 ms
 * timer, and when it fires a SearchThread runs the request off the UI thread. The thread posts
 * numbered messages to _handler, which does all view updates. Each result message carries its
 * thread, and the handler ignores any thread other than the one in searchThread, so only the
 * latest search changes the list. Reaching the list bottom increments _page and searches again,
 * appending rows until a page returns fewer than 20.
 */
package com.ixtetec.mobile.dionysos.xms.custom;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.activity.IActivity_Base;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_cd_lenditem;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

public class Cd_LendItem extends Cd_Base implements
		TextWatcher, AdapterView.OnItemClickListener {
	
	Activity_Base _context;
	EditText _edtLendItemCd, _edtLendItemNm;
	ImageButton _ibtnSearch;

	ListView _listView;
	ProgressBar _prog;

	BonaJsonManager _reqMgr, _resMgr;

	/**
	 * Rows of every loaded page in order; null before the first result and after a search with
	 * both fields empty.
	 */
	BonaJsonManager _arrLEND_ITM;
	ul_adapter_cd_lenditem _adapter;

	/**
	 * Zero-based page number sent as the PAGE header; the scroll listener raises it and
	 * afterTextChanged resets it to 0.
	 */
	int _page;
	/**
	 * _isPagePoolBusy is true while a next-page request is out; _isPageEnd turns true once a short
	 * page has arrived.
	 */
	boolean _isPagePoolBusy, _isPageEnd;
	private int _preLast;
	
	Handler _handler;

	String _option1, _option2, _id
			, _custCd;
	
	final int HANDLER_SEARCH_START = 100;
	
	public Cd_LendItem(Context context, String custCd, String id) {
		super(context);
		
		// Codes: 2 shows progress, 1 delivers a page, 3 reports a failed request, 99 clears the
		// list when both fields are empty, 555 focuses a field with the keyboard, and
		// HANDLER_SEARCH_START runs a search. The no-argument Handler binds to the looper of the
		// thread that builds the dialog.
		_handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					if (msg.obj != searchThread) return;
					_resMgr = ((SearchThread) msg.obj)._result;
					_prog.setVisibility(View.GONE);

					_isPagePoolBusy = false;
					// Page 0 replaces the list with a new adapter over the response; later pages
					// copy each row into _arrLEND_ITM and notifyDataSetChanged refreshes the
					// adapter built for page 0.
					if (_page == 0) {
						_arrLEND_ITM = _resMgr;
						_isPageEnd = false;
						_adapter = new ul_adapter_cd_lenditem(_context, _arrLEND_ITM,
								BonaLocalDBUtil.simpleSelectOption(_context,
										"DA251T0R01_08"));
						_listView.setAdapter(_adapter);
					} else {
						int _count = _resMgr.getRowCount();
						// A short page marks the end: if 13 rows come back, _isPageEnd turns true
						// and onScroll stops asking for pages until the text changes.
						if (_count == 0 || _count < 20) _isPageEnd = true;
						for (int i = 0; i < _count; i++) {
							try {
								_resMgr.setRowPosition(i);
								_arrLEND_ITM.addRow(_resMgr.getRow());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						_adapter.notifyDataSetChanged();
					}
					_prog.setVisibility(View.GONE);

				} else if (msg.what == 2) {
					_prog.setVisibility(View.VISIBLE);

				} else if (msg.what == 3) {
					if (msg.obj != searchThread) return;
					_prog.setVisibility(View.GONE);
					// A failed next page is asked again at the next bottom reach.
					if (_isPagePoolBusy && _page > 0) {
						_page--;
						_preLast = 0;
					}
					_isPagePoolBusy = false;

				} else if (msg.what == 555) {
					InputMethodManager imm = (InputMethodManager) _context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (_option1.equals("1")) {
						_edtLendItemNm.requestFocus();
						imm.showSoftInput(_edtLendItemNm, InputMethodManager.SHOW_FORCED);
					} else {
						_edtLendItemCd.requestFocus();
						imm.showSoftInput(_edtLendItemCd, InputMethodManager.SHOW_FORCED);
					}
				} else if (msg.what == 99) {
					// Both fields were empty, so the list is rebound to an empty manager, and the
					// null _arrLEND_ITM makes onScroll return at once.
					_prog.setVisibility(View.GONE);
					_resMgr = new BonaJsonManager();
					_arrLEND_ITM = null;
					loadViewFromData();
				} else if(msg.what == HANDLER_SEARCH_START){
					search();
				}
			}
		};
		
		_context = (Activity_Base) context;
		_custCd = custCd;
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
		
		setContentView(R.layout.cd_lenditem);
		
		// Stretches the dialog window to fill the screen in both directions.
		WindowManager.LayoutParams lpWindow = getWindow()
				.getAttributes();
		lpWindow.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lpWindow.height = ViewGroup.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(lpWindow);
	
		_edtLendItemCd = (EditText) findViewById(R.id.edt_cd_lenditem_LEND_ITEM_CD);
		_edtLendItemNm = (EditText) findViewById(R.id.edt_cd_lenditem_LEND_ITEM_NM);
		_prog = (ProgressBar) findViewById(R.id.prog_cd_lenditem);
		_listView = (ListView) findViewById(R.id.lv_cd_lenditem);

		_option1 = BonaLocalDBUtil.simpleSelectOption(_context,
				"DA470T0P02_01");
		_option2 = BonaLocalDBUtil.simpleSelectOption(_context,
				"DA470T0P02_02");

		// These headers stay fixed for the dialog's life; SearchThread rewrites the text, customer
		// and page headers before every request.
		_reqMgr.setHeaderAttribute("gv_dbUid",
				BonaLocalDBUtil.simpleSelectKey(_context, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId",
				BonaLocalDBUtil.simpleSelectKey(_context, Config.KEY_USER_ID));
		_reqMgr.setHeaderAttribute("LIKEOP", _option2);
		_reqMgr.setHeaderAttribute("CUST_CD", _custCd);

		_edtLendItemNm.addTextChangedListener(this);
		_edtLendItemCd.addTextChangedListener(this);

		// Binds the still empty _resMgr, so the list starts blank until the first search.
		loadViewFromData();

		_listView.setOnItemClickListener(this);

		_listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
				if(_arrLEND_ITM == null) return;
				
				// Example: rows 30 to 39 visible of 40 gives lastItem 30 + 10 = 40, equal to
				// totalItemCount, so the list is at its bottom.
				int lastItem = firstVisibleItem + visibleItemCount;

				if (lastItem == totalItemCount) {
					// _preLast keeps the many onScroll calls made while resting at the same bottom
					// from each asking for a page; it is reset to 0 on text change and after a
					// failed page.
					if (_preLast != lastItem) {
						Log.d("Last", "Last");
						_preLast = lastItem;
						Log.d("DIONYSOS XPS LOG", _isPagePoolBusy + ":"
								+ _isPageEnd);
						if (!_isPagePoolBusy && !_isPageEnd) {
							// A first page shorter than 20 rows already holds every match, so no
							// second page is requested.
							if(_arrLEND_ITM.getRowCount() < 20) return;
							
							// Set before the request so later scroll events cannot load the same
							// page twice; handler code 1, or 3 after a failure, clears it.
							_isPagePoolBusy = true;
							_page++;
							search();
						}
					}
				}
			}
		});

		_page = 0;
		_isPagePoolBusy = false;
		_isPageEnd = false;

		if (_option1.equals("1"))
			_edtLendItemNm.requestFocus();
		else
			_edtLendItemCd.requestFocus();

		// The 300 ms delay lets the window appear before code 555 focuses a field and forces the
		// keyboard open, choosing the name field when option DA470T0P02_01 is "1".
		_handler.sendEmptyMessageDelayed(555, 300);
	}

	/**
	 * Binds a new adapter over _resMgr rather than _arrLEND_ITM, with the option read from
	 * DA251T0R01_12 instead of the DA251T0R01_08 used for result pages.
	 */
	void loadViewFromData() {
		_adapter = new ul_adapter_cd_lenditem(_context, _resMgr,
				BonaLocalDBUtil.simpleSelectOption(_context,
						"DA251T0R01_12"));
		_listView.setAdapter(_adapter);
	}

	@Override
	public void onBackPressed() {
		dismiss();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	private Thread searchThread;
	
	/**
	 * Starts a fresh SearchThread and records it in searchThread, which makes the handler accept
	 * only this thread's messages.
	 */
	private void search(){
		// interrupt() only sets the thread's flag and run() never checks it, so an older search
		// can still finish; the handler drops its result.
		if(searchThread != null && searchThread.isAlive()) searchThread.interrupt();
		searchThread = new SearchThread();
		searchThread.start();
	}

	class SearchThread extends Thread implements Runnable{
		BonaJsonManager _result;

		@Override
		public void run() {
			// Code 2 shows the progress bar before the request; codes 1, 3 and 99 hide it again.
			Message msg = new Message();
			msg.what = 2;
			_handler.sendMessage(msg);
			
			try{
				_reqMgr.setHeaderAttribute("LEND_ITM_CD", _edtLendItemCd.getText() == null? "" 
						: _edtLendItemCd.getText().toString());
				_reqMgr.setHeaderAttribute("LEND_ITM_NM", _edtLendItemNm.getText() == null? "" 
						: _edtLendItemNm.getText().toString());
				_reqMgr.setHeaderAttribute("CUST_CD", _custCd);
				_reqMgr.setHeaderAttribute("PAGE", _page);
				
				// With both fields empty no request is sent; code 99 clears the list instead.
				if(    _reqMgr.getHeaderAttribute("LEND_ITM_CD").equals("")
					 && _reqMgr.getHeaderAttribute("LEND_ITM_NM").equals("")){
					_handler.sendEmptyMessage(99);
					return;
				}
				
				String[] response = BonaFspNet.transaction(_context.getGlobalVariable("dionysos_server")
							, "xps", "searchLendItemPage", _reqMgr.getJSONString());
				
				System.out.println("LENGTH : " + response.length);
				if(response[0] != null) {
					msg = new Message();
					msg.what = 1;
					// The response travels with the message; the handler takes it only from the
					// latest search.
					_result = new BonaJsonManager(response[0]);
					msg.obj = this;
					_handler.sendMessage(msg);
				}
			}catch(Exception e){
				e.printStackTrace();
				// The failure message carries this thread so the handler can check it is still the
				// current search before rolling back _page.
				_handler.obtainMessage(3, this).sendToTarget();
			}
		}
	}
	
	@Override
	public void dismiss() {
		// Dropping the pending debounced search keeps a search from starting after the dialog has
		// closed.
		if(_handler.hasMessages(HANDLER_SEARCH_START)) _handler.removeMessages(HANDLER_SEARCH_START);
		super.dismiss();
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Each edit cancels the pending search and schedules a new one, so three letters typed 200
		// ms apart fire a single search 800 ms after the last, at 1200 ms; paging state resets so
		// that search fetches page 0.
		if(_handler.hasMessages(HANDLER_SEARCH_START)) _handler.removeMessages(HANDLER_SEARCH_START);
		
		_page = 0;
		_preLast = 0;
		_isPagePoolBusy = false;
		_isPageEnd = false;
		// A search still running was for the old text; the handler drops its result.
		searchThread = new SearchThread();

		_handler.sendEmptyMessageDelayed(HANDLER_SEARCH_START, 800);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the accumulated rows in _arrLEND_ITM; nine of the row's fields plus the
		// _id given to the constructor go to the activity, which must implement IActivity_Base,
		// then the keyboard is hidden and the dialog closes.
		_arrLEND_ITM.setRowPosition(position);
		((IActivity_Base) _context).onLendItemDialogReturn(
				_arrLEND_ITM.getRowAttributeToString("LEND_ITM_CD"),
				_arrLEND_ITM.getRowAttributeToString("LEND_ITM_NM"),
				_arrLEND_ITM.getRowAttributeToString("EMPTY_BOTL_CD"),
				_arrLEND_ITM.getRowAttributeToString("EMPTY_BOTL_NM"),
				_arrLEND_ITM.getRowAttributeToString("STND"),
				_arrLEND_ITM.getRowAttributeToString("UT"),
				_arrLEND_ITM.getRowAttributeToString("UT_NM"),
				_arrLEND_ITM.getRowAttributeToString("VES_FG"),
				_arrLEND_ITM.getRowAttributeToString("VES_FG_NM"),
				_id);

		InputMethodManager imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(_edtLendItemCd.getWindowToken(), 0); //강제로 키보드 내리기
		imm.hideSoftInputFromWindow(_edtLendItemNm.getWindowToken(), 0); //강제로 키보드 내리기
		
		dismiss();

	}

}

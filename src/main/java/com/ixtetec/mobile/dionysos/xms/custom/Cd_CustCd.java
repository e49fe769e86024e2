/*
 * Lets the user pick a customer code by typing a prefix and browsing every code that shares it,
 * with server rows shown next to generated free ones. Each text change resets paging and, after an
 * 800 ms debounce, search starts a runnable thread that sends a MIN_CUST_CD/MAX_CUST_CD range to
 * the da150t0e01_s03 transaction. The handler accepts only the result of the current trd and fills
 * codes missing from the range as USEABLE Y rows. It then replaces the list on page 0 or appends
 * to _arrCUST, and scrolling to the bottom asks for the next page of 50.
 */
package com.ixtetec.mobile.dionysos.xms.custom;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.activity.IActivity_Base;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_cd_custcd;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import org.json.simple.JSONObject;

public class Cd_CustCd extends Cd_Base implements TextWatcher, AdapterView.OnItemClickListener {
	Activity_Base _context;
	BonaJsonManager _reqMgr;
	BonaJsonManager _resMgr;
	ProgressBar _prog;
	
	/** jsoncontainer */
	BonaJsonManager _arrCUST;
	ListView _listView;
	EditText _edtCustCd;
	/** 화면에서 사용할 어댑터 */
	ul_adapter_cd_custcd _adapter;
	/** Page Count */
	int _page;
	/** CUST_CD Cipher */
	int _optionCipher;
	/** 페이지 풀 사용 제어값 */
	boolean _isPagePoolBusy;
	/** 현재 페이지가 마지막 페이지 인지 확인 */
	boolean _isPageEnd;
	/**
	 * Total item count at which the last bottom-of-list load fired; it keeps onScroll from
	 * requesting the same page twice, and is reset to 0 on new text or a failed page.
	 */
	private int _preLast;
	
	final int HANDLER_SEARCH_START = 100;
	
	public Cd_CustCd(Context context) {
		super(context);
		_context = (Activity_Base) context;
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
		setContentView(R.layout.cd_custcd);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);

		_edtCustCd = (EditText) findViewById(R.id.edt_cd_custcd_CUST_CD);
		_prog = (ProgressBar) findViewById(R.id.prog_cd_custcd);
		_listView = (ListView) findViewById(R.id.wv_cd_custcd);
		try {
			// Code width comes from local system option A010, falling back to 4 if it is not a
			// number; the length filter then keeps typed text no longer than that width, so the
			// remaining digit count is not negative.
			_optionCipher = Integer.parseInt(BonaLocalDBUtil.simpleSelectSystemOption(_context, "A010"));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
			_optionCipher = 4;
		}
		_edtCustCd.setFilters(new InputFilter[] { new InputFilter.LengthFilter(_optionCipher) });

		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(_context, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(_context, Config.KEY_USER_ID));
		_edtCustCd.addTextChangedListener(this);
		_listView.setOnItemClickListener(this);

		_listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
				if (_arrCUST == null) return;
				
				
				// lastInScreen equals totalItemCount only when the last row is visible, e.g. first
				// 40 plus 10 visible of 50.
				int lastInScreen = firstVisibleItem + visibleItemCount;

				if (lastInScreen == totalItemCount) {
					if (_preLast != lastInScreen) {
						Log.d("Last", "Last");
						_preLast = lastInScreen;
						Log.d("DIONYSOS XPS LOG", "" + _isPagePoolBusy + ":" + _isPageEnd);
						if (!_isPagePoolBusy && !_isPageEnd) {
							
							// A list holding fewer than 50 rows in total is treated as having no
							// next page.
							if(_arrCUST.getRowCount() < 50) return;
							
							_isPagePoolBusy = true;
							_page++;
							search();
						}
					}
				}
			}
		});

		_adapter = new ul_adapter_cd_custcd(_context, _resMgr);
		_listView.setAdapter(_adapter);
		_page = 0;
		_isPagePoolBusy = false;
		_isPageEnd = false;
		
		_edtCustCd.requestFocus();
		// Message 555 re-requests focus and forces the soft keyboard after 300 ms.
		_handler.sendEmptyMessageDelayed(555, 300);
	}
	@Override
	public void onBackPressed() {
		dismiss();
	}
	Handler _handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Results from any thread other than the current trd are dropped; since a text
				// change replaces trd, the text read below is the text that thread queried.
				if (msg.obj != trd) return;
				_resMgr = ((runnable) msg.obj)._res;
				_prog.setVisibility(ProgressBar.GONE);
				_isPagePoolBusy = false;
				int page = _page;
				int range = 50;
				String pre = _edtCustCd.getText().toString();
				// Digits left after the typed prefix, e.g. width 4 and prefix 1 give 3.
				int trueLength = _optionCipher - pre.length();
				String suffix = page * 50 + "";
				if (trueLength == 2 && _page == 0) {
					suffix = "00";
				} else if (trueLength == 2 && _page != 0) {
					suffix = "50";
				} else if (trueLength == 1) {
					suffix = "0";
					range = 10;
				} else if (trueLength == 0) {
					suffix = "";
					range = 0;
				} else {
					// With three or more digits left, the page start page*50 is left-padded, e.g.
					// page 1 with 3 digits gives 050.
					while (!(suffix.length() >= trueLength)) {
						suffix = "0" + suffix;
					}
				}

				// Each code in [firstCode, firstCode+range) that the server did not return is
				// inserted as a USEABLE Y row padded to full width; e.g. prefix 12 on page 0
				// checks 1200 to 1249. insertIndex advances once per code, so when returned rows
				// are ascending within the range each generated row lands at its code's position.
				if (trueLength != 0) {
					int firstCode = Integer.parseInt(pre + suffix);

					int off = range + firstCode;
					int insertIndex = 0;
					for (int i = firstCode; i < off; i++) {
						boolean isInResult = false;
						for (int j = 0; j < _resMgr.getRowCount(); j++) {
							_resMgr.setRowPosition(j);
							if (_resMgr.getRowAttributeToInt("CUST_CD") == i) {
								isInResult = true;
								break;
							}
						}
						if (!isInResult) {
							JSONObject o = new JSONObject();
							String custCd = i + "";
							while (!(custCd.length() >= _optionCipher)) {
								custCd = "0" + custCd;
							}
							o.put("CUST_CD", custCd);
								o.put("USEABLE", "Y");
							_resMgr.addRowAtIndex(o, insertIndex);
						}
						insertIndex++;
					}
				} else {
					// With the full code typed there is no range; if nothing came back, the typed
					// code itself is offered as usable.
					if (_resMgr.getRowCount() == 0) {
						JSONObject o = new JSONObject();
						o.put("CUST_CD", pre);
						o.put("USEABLE", "Y");
						_resMgr.addRow(o);
					}
					
				}
				// Page 0 replaces the list and adapter; later pages append to _arrCUST, which
				// keeps list positions aligned with rows for onItemClick.
				if (_page == 0) {
					_arrCUST = _resMgr;
					_isPageEnd = false;
					_adapter = new ul_adapter_cd_custcd(_context,_arrCUST);
					_listView.setAdapter(_adapter);
				} else {
					//index 확인
					_resMgr.setRowPosition(_resMgr.getRowCount()-1);
					String a = Integer.toString(_resMgr.getRowAttributeToInt("CUST_CD"));
					
					while(!(a.length()>=_optionCipher)){
						a = "0"+a;
					}
					
					
					// The last row's code, padded to full width, keeps only its last trueLength
					// digits; all nines means the prefix's range is used up, e.g. prefix 1 with
					// last code 1999 gives 999 and ends paging.
					a = a.substring(a.length()-trueLength, a.length());
					
					String nine = "9";
					if(trueLength==2) nine = "99";
					if(trueLength==3) nine = "999";
					if(trueLength==4) nine = "9999";
					if(trueLength==5) nine = "99999";
					if(trueLength==6) nine = "999999";
					if(trueLength==7) nine = "9999999";
					if(trueLength==8) nine = "99999999";
					
					Log.d("DDDDDDDDDDDDDDDDD", trueLength+" : "+a+" : "+nine);
					
					if(trueLength==0){
						_isPageEnd = true;
					}else{
						if(nine.equals(a)){
							_isPageEnd = true;
						}
					}
					
					
					for (int i = 0; i < _resMgr.getRowCount(); i++) {
						try {
							_resMgr.setRowPosition(i);
							_arrCUST.addRow(_resMgr.getRow());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					_adapter.notifyDataSetChanged();
				}
			} else if (msg.what == 2) {
				_prog.setVisibility(ProgressBar.VISIBLE);
			} else if (msg.what == 3) {
				if (msg.obj != trd) return;
				_prog.setVisibility(ProgressBar.GONE);
				// A failed next page is asked again at the next bottom reach.
				if (_isPagePoolBusy && _page > 0) {
					_page--;
					_preLast = 0;
				}
				_isPagePoolBusy = false;
			} else if (msg.what == 99) {
				_prog.setVisibility(ProgressBar.GONE);
				_resMgr = new BonaJsonManager();
				_arrCUST = _resMgr;
				_adapter = new ul_adapter_cd_custcd(_context, _arrCUST);
				_listView.setAdapter(_adapter);
			} else if (msg.what == 555) {
				_edtCustCd.requestFocus();
				InputMethodManager imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(_edtCustCd, InputMethodManager.SHOW_FORCED);
			} else if(msg.what == HANDLER_SEARCH_START){
				search();
			}

		}
	};

	

	private Thread trd = new runnable();

	class runnable extends Thread implements Runnable {
		BonaJsonManager _res;

		@Override
		public void run() {

			Message msg = new Message();
			msg.what = 2;
			_handler.sendMessage(msg);

			try {

				// The worker builds the query range: with width 4 and prefix 1, page 0 asks 1000
				// to 1050 and page 1 asks 1050 to 1100, and the handler fills the 50 codes
				// starting at MIN.
				int min = _page * (50);
				int max = (_page + 1) * (50);
				String minCUST_CDPre = _edtCustCd.getText().toString();
				String maxCUST_CDPre = _edtCustCd.getText().toString();

				int trueLength = _optionCipher - minCUST_CDPre.length();
				String minCUST_CD = min + "";
				String maxCUST_CD = max + "";

				if (trueLength == 2 && _page == 0) {
					minCUST_CD = "00";
				} else if (trueLength == 2 && _page != 0) {
					// 다음것 조회 하는 경우
					try {
						int nextPrefix = Integer.parseInt(minCUST_CDPre);
						nextPrefix += 1;
						maxCUST_CDPre = nextPrefix + "";
						while (!(maxCUST_CDPre.length() >= minCUST_CDPre.length())) {
							maxCUST_CDPre = "0" + maxCUST_CDPre;
						}
					} catch (NumberFormatException d) {

					}

					minCUST_CD = "50";
					maxCUST_CD = "00";
				} else if (trueLength == 1) {
					try {
						int nextPrefix = Integer.parseInt(minCUST_CDPre);
						nextPrefix += 1;
						maxCUST_CDPre = nextPrefix + "";
						while (!(maxCUST_CDPre.length() >= minCUST_CDPre.length())) {
							maxCUST_CDPre = "0" + maxCUST_CDPre;
						}
					} catch (NumberFormatException d) {

					}
					minCUST_CD = "0";
					maxCUST_CD = "0";
				} else if (trueLength == 0) {
					try {
						int nextPrefix = Integer.parseInt(minCUST_CDPre);
						nextPrefix += 1;
						maxCUST_CDPre = nextPrefix + "";
						while (!(maxCUST_CDPre.length() >= minCUST_CDPre.length())) {
							maxCUST_CDPre = "0" + maxCUST_CDPre;
						}
					} catch (NumberFormatException d) {

					}
					minCUST_CD = "";
					maxCUST_CD = "";
				} else {
					while (!(minCUST_CD.length() >= trueLength)) {
						minCUST_CD = "0" + minCUST_CD;
					}
					while (!(maxCUST_CD.length() >= trueLength)) {
						maxCUST_CD = "0" + maxCUST_CD;
					}
				}

				// When the page end has more digits than remain, the upper bound moves to the next
				// prefix followed by zeros: prefix 1 on page 19 gives 1950 to 2000.
				if (maxCUST_CD.length() > trueLength) {
					try {
						int nextPrefix = Integer.parseInt(minCUST_CDPre);
						nextPrefix += 1;
						maxCUST_CDPre = nextPrefix + "";
						while (!(maxCUST_CDPre.length() >= minCUST_CDPre.length())) {
							maxCUST_CDPre = "0" + maxCUST_CDPre;
						}
					} catch (NumberFormatException d) {

					}
					maxCUST_CD = "";
					while (!(maxCUST_CD.length() >= trueLength)) {
						maxCUST_CD = "0" + maxCUST_CD;
					}
				}
				_reqMgr.setHeaderAttribute("MIN_CUST_CD", minCUST_CDPre + minCUST_CD);
				_reqMgr.setHeaderAttribute("MAX_CUST_CD", maxCUST_CDPre + maxCUST_CD);

				// Empty text skips the transaction and posts 99; the range is still written to
				// _reqMgr but not sent.
				if (_edtCustCd.getText().toString().equals("")) {
					_handler.sendEmptyMessage(99);
				} else {

					String st = _reqMgr.getJSONString();
					String serverType = _context.getGlobalVariable("dionysos_server");
					String[] result = BonaFspNet.transaction(serverType, "xps", "da150t0e01_s03", st);
					Message m = new Message();
					m.what = 1;
					_res = new BonaJsonManager(result[0]);
					// The thread passes itself as obj so the handler can compare it with trd and
					// read _res; failures below do the same with message 3.
					m.obj = this;
					_handler.sendMessage(m);
				}
			} catch (Exception e) {
				e.printStackTrace();
				_handler.obtainMessage(3, this).sendToTarget();
			}
		}
	}

	private void search() {
		// Whether or not the old thread stops early, its result is ignored once trd points at the
		// new one.
		if (trd.isAlive()) {
			trd.interrupt();
		}
		trd = new runnable();
		trd.start();
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// Each keystroke cancels the pending search and resets paging, so only text unchanged for
		// 800 ms is queried, starting from page 0.
		if (_handler.hasMessages(HANDLER_SEARCH_START)) {
			_handler.removeMessages(HANDLER_SEARCH_START);
		}
		_page = 0;
		_preLast = 0;
		_isPagePoolBusy = false;
		_isPageEnd = false;
		// A search still running was for the old text; the handler drops its result.
		trd = new runnable();
		/** 0.8초 뒤에 작동하도록. */
		_handler.sendEmptyMessageDelayed(HANDLER_SEARCH_START, 800);
	}

	@Override
	public void dismiss() {
		// A pending debounced search is removed so it cannot start after the dialog closes.
		if (_handler.hasMessages(HANDLER_SEARCH_START)) {
			_handler.removeMessages(HANDLER_SEARCH_START);
		}
		super.dismiss();
	}
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes _arrCUST directly, which matches because the adapter is built over
		// _arrCUST and later pages are appended to it; rows whose USEABLE is not Y are refused
		// with a toast.
		_arrCUST.setRowPosition(position);
		if(!_arrCUST.getRowAttributeToString("USEABLE").equals("Y")){
			Toast.makeText(_context, "사용중인 코드입니다.",Toast.LENGTH_SHORT).show();
			return;
		}
		((IActivity_Base) _context).onCustCdDialogReturn(_arrCUST.getRowAttributeToString("CUST_CD"));
		InputMethodManager imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(_edtCustCd.getWindowToken(), 0);
		dismiss();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}

/*
 * Shows a full-screen customer search dialog and hands the tapped row back to the hosting
 * activity. The name and code fields drive paged server queries. Each text change resets paging
 * and schedules a search 800 ms later through _handler. search() starts a SearchThread, which
 * fills _reqMgr's header, calls the searchSaleCustPage transaction and posts the parsed response.
 * _handler then either replaces the list for page 0 or appends the rows to _arrCUST for later
 * pages, and the adapter displays _arrCUST. Scrolling to the bottom increments _page and searches
 * again, while _isPagePoolBusy and _isPageEnd hold back further requests.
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
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_cd_salecust;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

public class Cd_SaleCust extends Cd_Base implements TextWatcher, AdapterView.OnItemClickListener {
	/**
	 * Message code for a debounced search. The handler also uses 1 for a result, 2 to show
	 * progress, 3 to stop or report failure, 99 to clear the list and 555 to set focus and show
	 * the keyboard.
	 */
	final int 					HANDLER_SEARCH_START  		= 100;
	Activity_Base			   	_context; 
	EditText 				   	_edtCustCd; 
	EditText 				   	_edtCustNm; 
	ListView 					_listView; 
	ImageButton 			   	_ibtnSearch;	
		
	ProgressBar  			   	_prog;

	/**
	 * _arrCUST holds the rows the list shows and is null until the first result or clear. _reqMgr
	 * is one reused request whose header carries every search parameter. _resMgr holds the latest
	 * parsed response.
	 */
	BonaJsonManager          	_arrCUST, _reqMgr, _resMgr;
	ul_adapter_cd_salecust     	_adapter;
	
	/**
	 * The bottom position that last triggered a page load, so repeated onScroll calls at the same
	 * bottom request only once. It is reset to 0 when the text changes or a page fails.
	 */
	private int					_preLast;
	/**
	 * Zero-based page number sent as PAGE. Page 0 replaces the list and higher pages append to it.
	 */
	int 						_page;
	/**
	 * True while a next-page search is running, so no second page request starts during it.
	 */
	boolean						_isPagePoolBusy;
	/**
	 * Set once a later page returns fewer than 30 rows, which stops further paging until the text
	 * changes.
	 */
	boolean 					_isPageEnd;
	
	String				  		_option1;
	String				  		_option2;
	String						_option3;
	String						_option4;
	String						_option6;
	String 						_option7;
	
	/**
	 * The caller's screen kind. Only "SALE", "RETRV" and "SLIP" affect the FILTER header, and the
	 * one-argument constructor leaves it empty, so FILTER is "0" there.
	 */
	String 						_modalKind;

	
	public Cd_SaleCust(Context context, String modalKind) {
		super(context);
		_context = (Activity_Base) context;
		try {
			_reqMgr = new BonaJsonManager();
			_resMgr = new BonaJsonManager();
		} catch (Exception e) {
			e.printStackTrace();
		}
		_modalKind = modalKind;
	}

	public Cd_SaleCust(Context context) {
		super(context);
		_context = (Activity_Base) context;
		try {
			_reqMgr = new BonaJsonManager();
			_resMgr = new BonaJsonManager();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		_modalKind = "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cd_salecust);

		// Makes the dialog window fill the screen in both directions.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;;
		getWindow().setAttributes(params);

		_edtCustCd     	= (EditText)findViewById(R.id.edt_cd_salecust_CUST_CD);
		_edtCustNm     	= (EditText)findViewById(R.id.edt_cd_salecust_CUST_NM);

		_prog 			= (ProgressBar)findViewById(R.id.prog_cd_salecust);
		_listView		= (ListView)findViewById(R.id.wv_cd_salecust);
		
		_option1 = BonaLocalDBUtil.simpleSelectOption(_context, "DA150T0P01_01");//거래처 명으로 검색하기
		_option2 = BonaLocalDBUtil.simpleSelectOption(_context, "DA150T0P01_02");//거래처 검색시 담당자별 처리 사용여부 
		_option3 = BonaLocalDBUtil.simpleSelectOption(_context, "DA150T0P01_03");//거래처명에 약칭 표시 사용유무
		_option4 = BonaLocalDBUtil.simpleSelectOption(_context, "DA150T0P01_04");//거래처 검색시 거래품목 여부 체크
		_option6 = BonaLocalDBUtil.simpleSelectOption(_context, "DA150T0P01_06");//LIKE_OPTION
		_option7 = BonaLocalDBUtil.simpleSelectOption(_context, "DA150T0P01_07");//거래처 검색시 계약여부 사용
		
		System.out.println("DA150T0P01_02 : "+_option2);
		System.out.println("DA150T0P01_04 : "+_option4);
		System.out.println("DA150T0P01_06 : "+_option6);
		System.out.println("DA150T0P01_07 : "+_option7);
		
		// Header values set in onCreate stay on _reqMgr for every search, because SearchThread
		// overwrites only the per-search fields.
		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(_context, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(_context, Config.KEY_USER_ID));
		
		//거래품목 or 계약 여부 filter 
		if( 
				(_option4.equals("1") && _modalKind.equals("SALE")) || 
				(_option7.equals("1") && (_modalKind.equals("RETRV") || _modalKind.equals("SLIP"))) 
		){
			// FILTER is "1" when option 04 is "1" on a SALE screen, or when option 07 is "1" on a
			// RETRV or SLIP screen. For example, option 04 "1" with kind "RETRV" still gives "0"
			// unless option 07 is also "1".
			_reqMgr.setHeaderAttribute("FILTER", "1");
		}else{
			_reqMgr.setHeaderAttribute("FILTER", "0");
		} 
		
		_reqMgr.setHeaderAttribute("LIKEOP", _option6);

		if(_option2.equals("1")){
			// GROUP_CONCAT wraps each code in single quotes and joins the codes with commas, so
			// codes A and B become 'A','B'.
			String salChrgCds = BonaLocalDBUtil.simpleSelectOne(_context, "SELECT GROUP_CONCAT(''''||SAL_CHRG_CD||'''', ',') FROM GLOBAL_DATA_SAL_CHRG_CD");
			_reqMgr.setHeaderAttribute("SAL_CHRG_CDS", salChrgCds);
		}else{
			_reqMgr.setHeaderAttribute("SAL_CHRG_CDS", "");
		}
		
		_edtCustNm.addTextChangedListener(this);
		_edtCustCd.addTextChangedListener(this);
		
		// The first adapter shows the empty _resMgr. A new adapter replaces it whenever page 0
		// arrives or the list is cleared.
		_adapter =  new ul_adapter_cd_salecust(_context, _resMgr, _option3, BonaLocalDBUtil.simpleSelectOption(_context, "DA251T0R01_08"));
		_listView.setAdapter(_adapter);
			
		_listView.setOnItemClickListener(this);
		
		_listView.setOnScrollListener(new AbsListView.OnScrollListener(){
			public void onScroll(
					AbsListView view, 
					int firstVisibleItem,  
					int visibleItemCount, 
					int totalItemCount) {
					
				// No paging happens until a first result set exists.
				if(_arrCUST == null) return;
				
				// Example: first visible 20 plus 10 visible gives lastItem 30, which equals a
				// total of 30, so the bottom is reached.
				final int lastItem  = firstVisibleItem + visibleItemCount;
					
				if(lastItem == totalItemCount) {
					if(_preLast != lastItem) {

						Log.d("Last","Last");
						_preLast = lastItem;
						Log.d("DIONYSOS XPS LOG", _isPagePoolBusy + ":" + _isPageEnd);
						
						if( !_isPagePoolBusy && !_isPageEnd){							
							// A loaded list of fewer than 30 rows means there are no further
							// pages, so none is requested.
							if(_arrCUST.getRowCount() < 30) return;
							_isPagePoolBusy = true;
							_page++;
							search();
						}
					}
				}
			}

			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});
	

		_page = 0;
		_isPagePoolBusy = false;
		_isPageEnd = false;
		
		if(_option1.equals("1")){
			_edtCustNm.requestFocus();
		}else{
			_edtCustCd.requestFocus();
		}
				
		// Focus and the soft keyboard are set again through message 555, 300 ms later.
		_handler.sendEmptyMessageDelayed(555, 300);

	}

	@Override
	public void onBackPressed() {
		dismiss();
	}

	final Handler _handler = new Handler() {
		public void handleMessage(Message msg) {
			if(msg.what == 1){	
				_prog.setVisibility(View.GONE);
				_isPagePoolBusy = false;

				// On page 0, _arrCUST becomes the response object itself and the adapter is
				// rebuilt. Later pages copy their rows into that same object, which works because
				// each search stores a new object in _resMgr.
				if(_page == 0) {
					_arrCUST = _resMgr;
					_isPageEnd = false;

					_adapter =  new ul_adapter_cd_salecust(
							_context, 
							_arrCUST, 
							_option3,
							BonaLocalDBUtil.simpleSelectOption(_context, "DA251T0R01_08")
							);
					
					_listView.setAdapter(_adapter);
					
				}else{
					int rowCount = _resMgr.getRowCount();

					// Fewer than 30 rows on a later page marks the end. For example, 30 rows keeps
					// paging and 12 rows stops it.
					if(rowCount == 0 || rowCount < 30) {
						_isPageEnd = true;
					}

					for(int i = 0; i < rowCount; i++){
						try {
							_resMgr.setRowPosition(i);							
							_arrCUST.addRow(_resMgr.getRow());
						} catch(Exception e){
							e.printStackTrace();
						}
					}
					_adapter.notifyDataSetChanged();
				}
				
			}else if(msg.what == 2){/// progressbar start
				_prog.setVisibility(View.VISIBLE);
			}else if(msg.what == 3){/// progressbar stop
				_prog.setVisibility(View.GONE);
				// A failed next page is asked again at the next bottom reach.
				if(_isPagePoolBusy && _page > 0){
					_page--;
					_preLast = 0;
				}
				_isPagePoolBusy = false;
			}else if(msg.what == 99){
				// Empty search: the list is reset to a fresh empty manager. _arrCUST is then
				// non-null, but the under-30 row check in onScroll blocks paging.
				_resMgr = new BonaJsonManager();
				_arrCUST = _resMgr;
				_adapter =  new ul_adapter_cd_salecust(_context, _arrCUST, _option3, BonaLocalDBUtil.simpleSelectOption(_context, "DA251T0R01_08"));
				_listView.setAdapter(_adapter);
			}else if(msg.what == 555){
				InputMethodManager inputManager = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
				
				if(_option1.equals("1")){
					_edtCustNm.requestFocus();
					inputManager.showSoftInput(_edtCustNm, InputMethodManager.SHOW_FORCED);
				}else{
					_edtCustCd.requestFocus();
					inputManager.showSoftInput(_edtCustCd, InputMethodManager.SHOW_FORCED);
				}
				
			}else if(msg.what == HANDLER_SEARCH_START){
				search();
			}
		}
	};

	/**
	 * Replaces any running search with a new one. run() never checks the interrupt flag; an
	 * earlier thread drops its result once it sees it is no longer trd.
	 */
	private void search(){
		if(trd.isAlive()){
			trd.interrupt();
		}
		trd = new SearchThread();
		trd.start();
	}
	
	/**
	 * Starts as an unstarted thread, so search() and the identity checks always have a non-null
	 * trd. isAlive is false until the thread is started.
	 */
	private Thread trd = new SearchThread();

	class SearchThread extends Thread implements Runnable{
		public void run(){
			Message msg = new Message();
			msg.what = 2;
			_handler.sendMessage(msg);

			try{
								
				if(_option3.equals("1")){///거래처 명을 약칭으로 사용하면
					// The name text goes to CUST_ABB_NM when option 03 is "1" and to CUST_NM
					// otherwise. The other key is cleared so that a value from an earlier search
					// does not stay in the reused header.
					_reqMgr.setHeaderAttribute("CUST_ABB_NM", _edtCustNm.getText() == null ? "" : _edtCustNm.getText().toString());
					_reqMgr.setHeaderAttribute("CUST_NM", "");
				}else{// 안하면..
					_reqMgr.setHeaderAttribute("CUST_NM", _edtCustNm.getText() == null ? "" : _edtCustNm.getText().toString());
					_reqMgr.setHeaderAttribute("CUST_ABB_NM", "");
				}
				_reqMgr.setHeaderAttribute("CUST_CD", _edtCustCd.getText() == null ? "" : _edtCustCd.getText().toString());
				_reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(_context, Config.KEY_NODE_CODE));
				// DT is the first eight characters of BonaDateUtil.getDate().
				_reqMgr.setHeaderAttribute("DT", BonaDateUtil.getDate().substring(0, 8));
				_reqMgr.setHeaderAttribute("PAGE", _page);
				
				if(			
						_reqMgr.getHeaderAttribute("CUST_NM").equals("") 
						&& _reqMgr.getHeaderAttribute("CUST_ABB_NM").equals("")
						&& _reqMgr.getHeaderAttribute("CUST_CD").equals("")					
				){
					// With all three fields empty, no request is made: message 3 hides the
					// progress bar and message 99 empties the list.
					_handler.sendEmptyMessage(3);
					_handler.sendEmptyMessage(99);
					return;
				}
				
				// Blocking network call on this worker thread. Element 0 of the reply is parsed
				// below as the JSON response.
				String[] recvProtocol = BonaFspNet.transaction(_context.getGlobalVariable("dionysos_server"), "xps", 
								"searchSaleCustPage", _reqMgr.getJSONString());

				Message rMsg = new Message();
				rMsg.what = 1;
				// A parse failure falls through to the catch block.
				BonaJsonManager res = new BonaJsonManager(recvProtocol[0]);
				// A search that has been replaced by a newer one drops its response.
				if(trd != this) return;
				_resMgr = res;
				_handler.sendMessage(rMsg);

			}catch (Exception e){
				e.printStackTrace();
				// Only the current search reports failure, so a replaced search does not hide the
				// progress bar for a newer one.
				if(trd == this) _handler.sendEmptyMessage(3);
			}
		}
	}



	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {

		// restart the delayed search so it runs once typing pauses
		if(_handler.hasMessages(HANDLER_SEARCH_START)) {
			_handler.removeMessages(HANDLER_SEARCH_START);
		}
		// Any text change starts over at page 0 with the paging flags and bottom marker cleared.
		_page = 0;
		_preLast = 0;
		_isPagePoolBusy = false;
		_isPageEnd = false;
		// A search still running was for the old text; it drops its result.
		trd = new SearchThread();
		// 800 ms quiet period: each keystroke removes the pending message and posts it again, so a
		// search runs only after typing pauses.
		_handler.sendEmptyMessageDelayed(HANDLER_SEARCH_START, 800);
	}

	@Override
	public void dismiss(){
		// Removing the pending message keeps a queued search from starting after the dialog
		// closes.
		if(_handler.hasMessages(HANDLER_SEARCH_START)) {
			_handler.removeMessages(HANDLER_SEARCH_START);
		}
		super.dismiss();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// position is used directly as the row index into _arrCUST, which the current adapter
		// displays.
		_arrCUST.setRowPosition(position);

		IActivity_Base context = (IActivity_Base) this._context;
		// The three overloads are called in turn with seven, eight and ten columns, and each value
		// is cast to String.
		context.onSaleCustDialogReturn(
				(String)_arrCUST.getRowAttribute("CUST_CD"),
				(String)_arrCUST.getRowAttribute("CUST_NM"),
				(String)_arrCUST.getRowAttribute("SAL_CHRG_CD"),
				(String)_arrCUST.getRowAttribute("BIZR_REG_NO"),
				(String)_arrCUST.getRowAttribute("REPR_NM"),
				(String)_arrCUST.getRowAttribute("TEL_NO"),
				(String)_arrCUST.getRowAttribute("ADDR")
		);
		
		context.onSaleCustDialogReturn(
				(String)_arrCUST.getRowAttribute("CUST_CD"),
				(String)_arrCUST.getRowAttribute("CUST_NM"),
				(String)_arrCUST.getRowAttribute("SAL_CHRG_CD"),
				(String)_arrCUST.getRowAttribute("BIZR_REG_NO"),
				(String)_arrCUST.getRowAttribute("REPR_NM"),
				(String)_arrCUST.getRowAttribute("TEL_NO"),
				(String)_arrCUST.getRowAttribute("ADDR"),
				(String)_arrCUST.getRowAttribute("CUST_STAT")
		);
		
		//창고
		context.onSaleCustDialogReturn(
				(String)_arrCUST.getRowAttribute("CUST_CD"),
				(String)_arrCUST.getRowAttribute("CUST_NM"),
				(String)_arrCUST.getRowAttribute("SAL_CHRG_CD"),
				(String)_arrCUST.getRowAttribute("BIZR_REG_NO"),
				(String)_arrCUST.getRowAttribute("REPR_NM"),
				(String)_arrCUST.getRowAttribute("TEL_NO"),
				(String)_arrCUST.getRowAttribute("ADDR"),
				(String)_arrCUST.getRowAttribute("CUST_STAT"),
				(String)_arrCUST.getRowAttribute("MGR_CD"),
				(String)_arrCUST.getRowAttribute("MGR_WH_CD")	
		);

		// The keyboard is hidden for both fields before the dialog closes.
		InputMethodManager inputManager = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(_edtCustNm.getWindowToken(), 0);
		inputManager.hideSoftInputFromWindow(_edtCustCd.getWindowToken(), 0);
	
		dismiss();
		
	}


}

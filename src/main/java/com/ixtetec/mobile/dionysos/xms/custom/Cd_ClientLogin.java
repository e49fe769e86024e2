/*
 * Runs a two-step picker dialog: the user types a client code or name, matching clients are
 * fetched in pages from the "searchClientList" transaction, picking a client fetches its user IDs,
 * and picking a user ID sends "loginClientID" and hands the result to the owning activity. Each
 * network call runs on a worker thread that posts its outcome to _handler, which makes all view
 * updates. Text edits are debounced through a delayed HANDLER_SEARCH_START message, and _searchSeq
 * tags each client search so replies to superseded searches are dropped. _isPageClientCd records
 * which of the two lists is showing and steers clicks, scrolling and the back button.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TableLayout;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.activity.IActivity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_UserInfo;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_cd_client;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.util.ArrayList;

public class Cd_ClientLogin extends Cd_Base implements TextWatcher, AdapterView.OnItemClickListener, View.OnClickListener{
	/**
	 * Message codes for _handler: client-code pages arrive in obj (null on failure), the ID list
	 * is read from _resMgr set by the worker, and the login reply carries the raw result array in
	 * obj.
	 */
	final int HANDLER_SEARCH_CLIENT_CD = 1;
	final int HANDLER_SEARCH_CLIENT_ID = 2;
	final int HANDLER_LOGIN_CLIENT_ID = 3;
	
	/**
	 * Posted 800 ms after the last text edit, so a search starts only once typing pauses.
	 */
	final int HANDLER_SEARCH_START = 100;
	
	ul_adapter_cd_client _adapter;
	EditText _edtClientCd = null;
	EditText _edtClientNm = null;
	
	/**
	 * Client-code rows of every page loaded so far; null means there is no search result, which
	 * also switches scroll paging off.
	 */
	BonaJsonManager _arrClientCd = null;
	
	TableLayout _tblSearch = null;
	/**
	 * _page is the zero-based page requested next, _searchSeq identifies the latest search,
	 * _isPagePoolBusy blocks a second page request while one runs, and _isPageEnd is set once a
	 * page comes back short.
	 */
	int _page;
	int _searchSeq;
	boolean _isPagePoolBusy;
	boolean _isPageEnd;
	
	ProgressBar _prog = null;
	ListView _listView = null;
	/**
	 * Item count at which the last page request fired, so repeated scroll callbacks at the same
	 * bottom position request only one page.
	 */
	private int _preLast;
	Button _iBtnBack = null;
	
	boolean _isPageClientCd = true;
	
	Handler _handler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == HANDLER_SEARCH_CLIENT_CD){
				// A reply tagged with an older sequence belongs to a superseded search; for
				// example a search tagged 6 is in flight, the user types, _searchSeq becomes 7 and
				// the reply for 6 is ignored.
				if(msg.arg1 != _searchSeq)
					return;
				_prog.setVisibility(View.GONE);
				_isPagePoolBusy = false;
				// A failed request posts a null obj; stepping _page back and resetting _preLast
				// lets the next scroll to the bottom retry the same page.
				if(msg.obj == null){
					if(_page > 0)
						_page--;
					_preLast = 0;
					return;
				}
				_resMgr = (BonaJsonManager)msg.obj;
				_isPageClientCd = true;
				// Page 0 replaces the list through a new adapter; later pages are appended to
				// _arrClientCd row by row and the adapter is only told to refresh.
				if(_page==0){
					_arrClientCd = _resMgr;
					_isPageEnd = false;
					_adapter = new ul_adapter_cd_client(_context, _arrClientCd, true);
					_listView.setAdapter(_adapter);
				}else{
					int count = _resMgr.getRowCount();
					// A page shorter than 20 rows is taken as the last one, so a page of 13 rows
					// stops further scroll loading.
					if(count==0||count<20)
						_isPageEnd = true;
					for(int i=0; i<count; i++){
						try {
							_resMgr.setRowPosition(i);
							_arrClientCd.addRow(_resMgr.getRow());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					_adapter.notifyDataSetChanged();
				}
			}else if (msg.what == HANDLER_SEARCH_CLIENT_ID) {
				_prog.setVisibility(View.GONE);
				_iBtnBack.setVisibility(View.VISIBLE);
				_tblSearch.setVisibility(View.GONE);
				// The worker stored the response in _resMgr before posting, so rows are read from
				// there; the search table is hidden and the back button shown while user IDs are
				// listed.
				_isPageClientCd = false;
				try {
					
					int count = _resMgr.getRowCount();
					
					// Rows are mapped to Entity_UserInfo only to compare USER_ID values; the first
					// row is kept and each later row is kept unless its USER_ID equals that of the
					// row just before it, so A, A, B, A becomes A, B, A.
					ArrayList<Entity_UserInfo> eList = BonaStringUtil.getJasonToEntity(_resMgr.getJSONString(), Entity_UserInfo.class);
					
					for(int i = 0; i < count; i++)
					{
						if(i == 0){
							
							_resMgr.setRowPosition(i);
							_arrClientID.addRow(_resMgr.getRow());
							
							continue;
						}
						
						// USER_ID 같은 것은 클라이언트 레벨에서 삭제
						if(eList.get(i).getUSER_ID().equals(eList.get(i-1).getUSER_ID()))
						{
							continue;
						}
						else
						{
							_resMgr.setRowPosition(i);
							_arrClientID.addRow(_resMgr.getRow());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				_adapter = new ul_adapter_cd_client(_context, _arrClientID, false);
				_listView.setAdapter(_adapter);
			}else if (msg.what == HANDLER_LOGIN_CLIENT_ID) {
				_prog.setVisibility(View.GONE);
				try {
					((IActivity_Base)_context).onDialogClientLoginReturn(msg.obj);
					dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(msg.what == Config.HANDLER_SHOW_PROGRESS){
				_prog.setVisibility(View.VISIBLE);
			}else if(msg.what == Config.HANDLER_HIDE_PROGRESS){
				_prog.setVisibility(View.GONE);
			}else if(msg.what == 555){
				InputMethodManager imm = (InputMethodManager)_context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(_edtClientNm, InputMethodManager.SHOW_FORCED);
			}
			else if(msg.what == 99){
				_prog.setVisibility(View.GONE);
				_resMgr = new BonaJsonManager();
				_arrClientCd = null;
				loadViewFromData();
			}
			else if(msg.what == HANDLER_SEARCH_START){
				searchClientList();
			}
		}
	};
	
	/**
	 * The initial instance is never started, so the isAlive checks are false until the first
	 * request.
	 */
	private Thread workerThread = new ClientSearchThread();
	
	Activity_Base _context;
	
	BonaJsonManager _reqMgr;
	BonaJsonManager _resMgr;
	
	BonaJsonManager _arrClientID;
	
	String _targetServer;
	
	/**
	 * The context must be an Activity_Base, since it is cast here and later used as IActivity_Base
	 * for the login callback.
	 */
	public Cd_ClientLogin(Context context, String targetServer) 
	{
		super(context);
		_context = (Activity_Base)context;
		_targetServer = targetServer;
		try {
			_reqMgr = new BonaJsonManager();
			_resMgr = new BonaJsonManager();
			_arrClientID = new BonaJsonManager();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cd_clientlogin);
		
		WindowManager.LayoutParams lpWindow = getWindow().getAttributes();
		lpWindow.width  = ViewGroup.LayoutParams.MATCH_PARENT;
		lpWindow.height  = ViewGroup.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(lpWindow);
		
		_tblSearch = (TableLayout)findViewById(R.id.search_table);
		_edtClientCd = (EditText)findViewById(R.id.edt_cd_clientlogin_CLIENT_CODE);
		_edtClientNm  = (EditText)findViewById(R.id.edt_cd_clientlogin_CLIENT_NAME);
		
		_iBtnBack  = (Button)findViewById(R.id.imageButton_back_arrow);
		
		_prog = (ProgressBar)findViewById(R.id.prog_cd_clientlogin);
		_listView = (ListView)findViewById(R.id.wv_cd_client_login);
		
		_edtClientNm.addTextChangedListener(this);
		_edtClientCd.addTextChangedListener(this);
		
		loadViewFromData();
		
		_page = 0;
		_isPagePoolBusy = false;
		_isPageEnd = false;
		_isPageClientCd = true;
		
		_listView.setOnItemClickListener(this);
		_iBtnBack.setOnClickListener(this);
		_listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Paging applies only to the client-code list and only after a search has produced
				// rows.
				if(_arrClientCd == null){
					return;
				}
				
				if(!_isPageClientCd){
					return;
				}
				
				int lastInScreen = firstVisibleItem + visibleItemCount;

				// Fires once per new bottom position: with 20 items and the last one visible,
				// lastInScreen and totalItemCount are both 20, and _preLast becomes 20 so further
				// callbacks at that spot do nothing.
				if((lastInScreen == totalItemCount) && (_preLast!=lastInScreen) ){
					Log.d("Last","Last");
					_preLast = lastInScreen;
					Log.d("DIONYSOS XPS LOG", _isPagePoolBusy+":"+_isPageEnd);
					if(!_isPagePoolBusy && !_isPageEnd){
						// A first page under 20 rows means there is nothing more to load.
						if(_arrClientCd.getRowCount()<20)
							return;
						_isPagePoolBusy = true;
						_page++;
						searchClientList();
					}
				}
			}
		});
		
		_handler.sendEmptyMessageDelayed(555, 300);
	}
	
	/**
	 * Shows _resMgr in client-code mode; used at creation and after both fields are emptied.
	 */
	void loadViewFromData(){
		_adapter = new ul_adapter_cd_client(_context, _resMgr, true);
		_listView.setAdapter(_adapter);
	}
	
	/**
	 * On the user ID list, back returns to the client-code list kept in _arrClientCd instead of
	 * closing; the arrow button in onClick does the same.
	 */
	public void onBackPressed()
	{
		if(_isPageClientCd)
			dismiss();
		else{
			_iBtnBack.setVisibility(View.GONE);
			_tblSearch.setVisibility(View.VISIBLE);
			_isPageClientCd = true;
			_arrClientID.clear();
			_adapter = new ul_adapter_cd_client(_context, _arrClientCd, true);
			_listView.setAdapter(_adapter);
		}
	}
	
	/**
	 * Interrupting only signals the old thread; any reply it still posts is filtered by the
	 * sequence bumped here, which the new ClientSearchThread captures when constructed.
	 */
	private void searchClientList()
	{
		if(workerThread.isAlive())
			workerThread.interrupt();
		
		_searchSeq++;
		workerThread = new ClientSearchThread();
		workerThread.start();
	}
	
	
	/**
	 * The result is written into _resMgr on the worker thread before HANDLER_SEARCH_CLIENT_ID is
	 * posted, and these replies carry no sequence number.
	 */
	private void searchClientIDList(final String clientCd)
	{
		if(workerThread.isAlive())
			workerThread.interrupt();
		
		workerThread = new Thread(new Runnable() {
			
			public void run() {
				
				Message msg = new Message();
				msg.what = Config.HANDLER_SHOW_PROGRESS;
				_handler.sendMessage(msg);
				
				try{
					
					_reqMgr.setHeaderAttribute("CLIENT_CD", clientCd==null?"":clientCd);
					
					String[] arrResult = BonaFspNet.transaction(_targetServer, "xps", "searchClientIDList", _reqMgr.getJSONString());
					System.out.println("LENGTH : " + arrResult.length);

					Message msg2 = new Message();
					msg2.what = HANDLER_SEARCH_CLIENT_ID;
					_resMgr = new BonaJsonManager(arrResult[0]);
					_handler.sendMessage(msg2);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		
		workerThread.start();
	}
	
	
	/**
	 * A null or empty ID sends no request, though a running worker is still interrupted first.
	 */
	private void loginClientID(final String userID)
	{
		if(workerThread.isAlive())
			workerThread.interrupt();
		
		if(userID == null || userID.equals(""))
			return;
		
		workerThread = new Thread(new Runnable() {
			public void run() {
				
				Message msg = new Message();
				msg.what = Config.HANDLER_SHOW_PROGRESS;
				_handler.sendMessage(msg);
				
				try{
					_reqMgr.setHeaderAttribute("USER_ID", userID);
					
					String[] arrResult = BonaFspNet.transaction(_targetServer, "xps", "loginClientID", _reqMgr.getJSONString());
					System.out.println("LENGTH : " + arrResult.length);

					Message msg2 = new Message();
					msg2.what = HANDLER_LOGIN_CLIENT_ID;
					msg2.obj = arrResult;
					_handler.sendMessage(msg2);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		
		workerThread.start();
	}
	
	
	@Override
	public void dismiss(){
		if(_handler.hasMessages(HANDLER_SEARCH_START))
			_handler.removeMessages(HANDLER_SEARCH_START);
		super.dismiss();
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Each edit cancels the pending search and restarts the 800 ms delay, resets paging to
		// page 0 and bumps _searchSeq so any reply still in flight is discarded.
		if(_handler.hasMessages(HANDLER_SEARCH_START))
			_handler.removeMessages(HANDLER_SEARCH_START);
		_page = 0;
		_searchSeq++;
		_preLast = 0;
		_isPagePoolBusy = false;
		_isPageEnd = false;
		_handler.sendEmptyMessageDelayed(HANDLER_SEARCH_START, 800);
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		if(_isPageClientCd)
		{
			// The clicked position indexes _arrClientCd directly, since that is the list the
			// adapter shows in this mode.
			_arrClientCd.setRowPosition(position);
			searchClientIDList(_arrClientCd.getRowAttributeToString("CLIENT_CODE"));
			
			InputMethodManager imm = (InputMethodManager)_context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(_edtClientCd.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(_edtClientNm.getWindowToken(), 0);
		}
		else
		{
			_arrClientID.setRowPosition(position);
			loginClientID(_arrClientID.getRowAttributeToString("USER_ID"));
			dismiss();
		}
		
	}
	
	class ClientSearchThread extends Thread implements Runnable{
		/**
		 * Captured at construction, after searchClientList has bumped _searchSeq, and returned in
		 * arg1 so the handler can tell current replies from stale ones.
		 */
		final int _seq = _searchSeq;
		public void run() {
			Message msg = new Message();
			msg.what = Config.HANDLER_SHOW_PROGRESS;
			_handler.sendMessage(msg);
			try{
				// The fields and _page are read on this worker thread, and the same _reqMgr is
				// reused for every request of the dialog.
				_reqMgr.setHeaderAttribute("CLIENT_CD", _edtClientCd.getText()==null?"":_edtClientCd.getText().toString());
				_reqMgr.setHeaderAttribute("CLIENT_NM", _edtClientNm.getText()==null?"":_edtClientNm.getText().toString());
				_reqMgr.setHeaderAttribute("PAGE", _page);
				
				// With both fields empty no request is sent; message 99 clears the list instead.
				if(_reqMgr.getHeaderAttribute("CLIENT_CD").equals("") && _reqMgr.getHeaderAttribute("CLIENT_NM").equals("")){
					_handler.sendEmptyMessage(99);
					return;
				}
				
				String[] arrResult = BonaFspNet.transaction(_targetServer, "xps", "searchClientList", _reqMgr.getJSONString());
				System.out.println("LENGTH : " + arrResult.length);
				
				Message msg2 = new Message();
				msg2.what = HANDLER_SEARCH_CLIENT_CD;
				msg2.arg1 = _seq;
				msg2.obj = new BonaJsonManager(arrResult[0]);
				_handler.sendMessage(msg2);
			}catch(Exception e){
				e.printStackTrace();
				// Failures still post a tagged reply with a null obj, so the handler hides
				// progress, clears the busy flag and rolls _page back.
				_handler.sendMessage(_handler.obtainMessage(HANDLER_SEARCH_CLIENT_CD, _seq, 0));
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.imageButton_back_arrow){
			_iBtnBack.setVisibility(View.GONE);
			_tblSearch.setVisibility(View.VISIBLE);
			_isPageClientCd = true;
			_arrClientID.clear();
			_adapter = new ul_adapter_cd_client(_context, _arrClientCd, true);
			_listView.setAdapter(_adapter);
		}
	}
}

/*
 * A full-screen dialog that looks up items on the server by name or code text, lists them in
 * pages, and hands the tapped row back to the host activity. Typing restarts an 800 ms timer,
 * after which a new worker thread builds the request headers from the fields and posts its result
 * or failure to the UI handler. The handler keeps only results from the thread currently held in
 * trd. Page 0 replaces the list and later pages are appended when the list is scrolled to its end.
 * Paging state in _page, _preLast, _isPagePoolBusy and _isPageEnd is shared by the scroll
 * listener, the text watcher and the handler.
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
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_cd_item;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

/**
 * The Context given to either constructor must be an Activity_Base, and item clicks also cast it
 * to IActivity_Base. _id is passed back unchanged with the chosen row.
 */
public class Cd_Item extends Cd_Base implements TextWatcher, AdapterView.OnItemClickListener
{
	ListView _listView;
	EditText _edtItemNm;
	EditText _edtItemCd;
	ProgressBar _prog;
	ul_adapter_cd_item _adapter;
	ImageButton _ibtnSearch;
	
	Activity_Base _context;
	String _custCd;
	String _id;
	String _bizItem;
	
	/**
	 * _resMgr holds the latest response page. _arrITM holds every row shown and clicked so far,
	 * and stays null until the first result arrives.
	 */
	BonaJsonManager _resMgr;
	BonaJsonManager _reqMgr;
	BonaJsonManager _arrITM;

	String _option1;
	String _option2;
	String _option3;
	
	// 페이징용
	int _page;
	/**
	 * Holds the lastItem value that last triggered paging, so repeated onScroll calls at the same
	 * bottom position send only one request. It is reset to 0 on new text and after a failed page.
	 */
	private int _preLast;
	boolean _isPagePoolBusy;
	boolean _isPageEnd;
	
	public Cd_Item(Context context, String id) 
	{
		super(context);

		_context = (Activity_Base)context;
		_custCd = "";
		_bizItem = "";
		_id = id;
		try
		{
			_reqMgr = new BonaJsonManager();
			_resMgr = new BonaJsonManager();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * _custCd is sent as CUST_CD on every request.
	 */
	public Cd_Item(Context context, String custCd, String id) 
	{
		super(context);
		
		_context = (Activity_Base)context;
		_custCd = custCd;
		_id = id;
		_bizItem = "";
		
		try
		{
			_reqMgr = new BonaJsonManager();
			_resMgr = new BonaJsonManager();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cd_item);
		
		WindowManager.LayoutParams lpWindow = getWindow().getAttributes();
		lpWindow.width = WindowManager.LayoutParams.MATCH_PARENT;
		lpWindow.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(lpWindow);
		
		_edtItemCd = (EditText)findViewById(R.id.edt_cd_item_ITEM_CD);
		_edtItemNm = (EditText)findViewById(R.id.edt_cd_item_ITEM_NM);
		_prog = (ProgressBar)findViewById(R.id.prog_cd_salecust);
		_listView = (ListView)findViewById(R.id.lv_cd_item);
		// Each option is compared with "1". _option1 decides which field gets focus, and _option3
		// decides whether the name text is sent as ITM_ABB_NM or ITM_NM.
		_option1 = BonaLocalDBUtil.simpleSelectOption(_context, "DA121T0P01_01");
		_option2 = BonaLocalDBUtil.simpleSelectOption(_context, "DA121T0P01_02");
		_option3 = BonaLocalDBUtil.simpleSelectOption(_context, "DA121T0P01_03");

		// 파라메터 설정
		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(_context, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(_context, Config.KEY_USER_ID));
		_reqMgr.setHeaderAttribute("CUST_CD", _custCd);	
		_reqMgr.setHeaderAttribute("LIKEOP", _option2 );
		_reqMgr.setHeaderAttribute("ITM_ABB_NM", _option3);
		
		_edtItemNm.addTextChangedListener(this);//this = TextWatcher
		_edtItemCd.addTextChangedListener(this);
		// The first adapter is bound to the empty _resMgr, so the list shows nothing until a
		// search returns.
		loadViewFromData();
		
		_listView.setOnItemClickListener(this);
		_listView.setOnScrollListener(new AbsListView.OnScrollListener() 
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) 
			{
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// 아직 처음 데이터가 로딩되지 경우
				if(_arrITM == null)
				{
					return;
				}
				
				// For example, with firstVisibleItem 5, visibleItemCount 15 and totalItemCount 20,
				// lastItem is 20 and equals the total, so the bottom has been reached.
				final int lastItem = firstVisibleItem+visibleItemCount;

				//lastItem가 totalItemCount와 같다면 리스트뷰의 끝에 스크롤이 이동한것이다.
				//새로운 데이터를 불러와서 리스트를 갱신해야한다.
				if(lastItem == totalItemCount)
				{
					//중복되지 않게 락카를 걸어준다.
					if(_preLast!=lastItem)
					{
						Log.d("Last", "Last");
						_preLast = lastItem;
						
						Log.d("DIONYSOS XPS LOG", _isPagePoolBusy + ":" + _isPageEnd);
						
						if(_isPagePoolBusy == false && _isPageEnd == false)
						{
							// A list holding fewer than 20 rows has nothing more to fetch, since
							// 20 rows is the page size the handler's end check relies on.
							if(_arrITM.getRowCount() < 20 )
							{
								return;
							}
							
							// Cleared again when the handler receives message 1, or message 3 after
							// a failed request.
							_isPagePoolBusy = true;
							
							_page ++;
							search();
						}
					}
				}
			}
		});

		_page = 0;
		_isPagePoolBusy = false;
		_isPageEnd = false;
		
		if(_option1.equals("1"))
			_edtItemNm.requestFocus();
		else
			_edtItemCd.requestFocus();
		
		// Message 555 sets focus again and forces the soft keyboard open after 300 ms.
		_handler.sendEmptyMessageDelayed(555, 300);
	}
	
	void loadViewFromData()
	{
		_adapter = new ul_adapter_cd_item(_context, _resMgr, BonaLocalDBUtil.simpleSelectOption(_context, "DA251T0R01_10"));
		_listView.setAdapter(_adapter);
	}
	
	@Override
	public void onBackPressed()
	{
		dismiss();
	}
	
	final int HANDLER_SEARCH_START = 100;
	/**
	 * trd starts as an unstarted thread, so isAlive and the handler's identity checks work before
	 * any search has run.
	 */
	private Thread trd = new runnable();

	private void search()
	{
		// Once trd points at the new thread, any message from the old one fails the handler's obj
		// == trd check and is discarded.
		if (trd.isAlive()) 
			trd.interrupt();

		trd = new runnable();
		trd.start();
	}
	
	// 쓰레드시작을 위해 명시적으로 구현한 클래스
	class runnable extends Thread implements Runnable
	{
		BonaJsonManager _res;

		public runnable() {}

		public void run()
		{
			// Message 2 lets the UI thread show the progress bar, because this worker thread does
			// not touch that view itself.
			Message msg = new Message();
			msg.what = 2;
			_handler.sendMessage(msg);
			try
			{
				if (_option3.equals("1"))
				{
					_reqMgr.setHeaderAttribute("ITM_ABB_NM", (_edtItemNm.getText()==null) ? "" : _edtItemNm.getText().toString());
					_reqMgr.setHeaderAttribute("ITM_NM", "");
				}
				else
				{
					_reqMgr.setHeaderAttribute("ITM_NM", (_edtItemNm.getText()==null) ? "" : _edtItemNm.getText().toString());
					_reqMgr.setHeaderAttribute("ITM_ABB_NM", "");
				}
				
				_reqMgr.setHeaderAttribute("ITM_CD", (_edtItemCd.getText()==null) ? "" : _edtItemCd.getText().toString());
				_reqMgr.setHeaderAttribute("CUST_CD", _custCd);	
				_reqMgr.setHeaderAttribute("BIZ_ITM", _bizItem);
				_reqMgr.setHeaderAttribute("PAGE", _page);
				
				// When code, short name and name are all empty, no request is sent and message 99
				// clears the list.
				if (_reqMgr.getHeaderAttribute("ITM_CD").equals("") && _reqMgr.getHeaderAttribute("ITM_ABB_NM").equals("") && _reqMgr.getHeaderAttribute("ITM_NM").equals(""))
				{
					_handler.sendEmptyMessage(99);
					return;
				}
				
				String[] arrStr = BonaFspNet.transaction(
						_context.getGlobalVariable("dionysos_server"), "xps", "searchItmCdPage", _reqMgr.getJSONString());
				 
				System.out.println("LENGTH : " + _bizItem); 
				System.out.println("LENGTH : " + arrStr.length);
				// When the second element is non-null, the first element carries a row whose
				// BIZ_ITM is kept for later requests and the second carries the item rows.
				// Otherwise the first element holds the item rows.
				if (arrStr[1] != null)
				{
					_res = new BonaJsonManager(arrStr[0]);
					_res.setRowPosition(0);
					_bizItem = _res.getRowAttributeToString("BIZ_ITM");

					Message lmsg = new Message();
					lmsg.what = 1;
					_res = new BonaJsonManager(arrStr[1]);
					// The thread sends itself along so the handler can tell whether this is still
					// the current search.
					lmsg.obj = this;
					_handler.sendMessage(lmsg);
				}
				else
				{
					Message lmsg = new Message();
					lmsg.what = 1;

					_res = new BonaJsonManager(arrStr[0]);
					lmsg.obj = this;
					_handler.sendMessage(lmsg);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// A failure reports this thread with message 3, which lets the handler undo a page
				// increment.
				_handler.obtainMessage(3, this).sendToTarget();
			}
		}
	}
	
	@Override
	public void dismiss()
	{
		// Drops any pending debounced search so it cannot start after the dialog closes.
		if (_handler.hasMessages(HANDLER_SEARCH_START))
			_handler.removeMessages(HANDLER_SEARCH_START);
		
		super.dismiss();
	}
	
	@Override
	public void beforeTextChanged(CharSequence s,  int start, int count, int after){}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Each edit cancels the pending search and restarts the timer. Three keystrokes 200 ms
		// apart therefore give one search, 800 ms after the last keystroke.
		if (_handler.hasMessages(HANDLER_SEARCH_START)) 
			_handler.removeMessages(HANDLER_SEARCH_START);
		
		// With paging reset, the next result is treated as page 0 and replaces the list.
		_page = 0;
		_preLast = 0;
		_isPagePoolBusy = false;
		_isPageEnd = false;
		// A search still running was for the old text; the handler drops its result.
		trd = new runnable();
		_handler.sendEmptyMessageDelayed(HANDLER_SEARCH_START, 800);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// The adapter is bound to _arrITM, so the clicked position indexes the same row in it.
		_arrITM.setRowPosition(position);

		((IActivity_Base)_context).onItemDialogReturn( 
			_arrITM.getRowAttributeToString("ITM_CD"),
			_arrITM.getRowAttributeToString("ITM_NM"),
			_arrITM.getRowAttributeToString("STND") , 
			_arrITM.getRowAttributeToString("UZ_FG"),
			_arrITM.getRowAttributeToString("UZ_FG_NM"),
			_arrITM.getRowAttributeToString("UT"),
			_arrITM.getRowAttributeToString("UT_NM"),
			_arrITM.getRowAttributeToInt("OBTIN_QTY"),
			_arrITM.getRowAttributeToInt("STOCK_BOTL_QTY"),
			_arrITM.getRowAttributeToString("BOX_UTPRI"),
			_arrITM.getRowAttributeToString("BOX_VAT_UTPRI"),
			_arrITM.getRowAttributeToString("BOTL_UTPRI"),
			_arrITM.getRowAttributeToString("BOTL_VAT_UTPRI"),
			_arrITM.getRowAttributeToString("MARGN_RATE"),
			_id);
		
		InputMethodManager imm = (InputMethodManager)_context.getSystemService(_context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(_edtItemNm.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(_edtItemNm.getWindowToken(), 0);
		
		dismiss();
	}

	Handler _handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == 1)
			{
				// A result from a superseded thread is ignored, so older text cannot overwrite
				// newer results.
				if (msg.obj != trd)
					return;
				_resMgr = ((runnable) msg.obj)._res;
				_prog.setVisibility(View.GONE);
				
				// Clearing the busy flag lets the next scroll to the bottom request another page.
				_isPagePoolBusy = false;

				// 처음을 불러온 경우 
				if(_page == 0)
				{
					_arrITM = _resMgr;
					_isPageEnd = false;
					_adapter = new ul_adapter_cd_item(_context, _arrITM , BonaLocalDBUtil.simpleSelectOption(_context, "DA251T0R01_08"));
					_listView.setAdapter(_adapter);
				}
				else
				{
					// 이어 불러온 데이터인 경우
					// 마지막 불러온 데이터가 0인 경우 
					// 또는 20개보다 작은 경우
					int rC = _resMgr.getRowCount();
					// A follow-up page of, say, 13 rows marks the end, and scrolling stops
					// fetching until the text changes.
					if(rC == 0 || rC <20)
					{
						_isPageEnd = true;
					}
					
					for(int i = 0; i < rC; i ++)
					{
						try
						{
							_resMgr.setRowPosition(i);
							// Rows are copied into _arrITM, and the adapter is then notified
							// rather than replaced.
							_arrITM.addRow(_resMgr.getRow());
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}

					_adapter.notifyDataSetChanged();
				}
			}
			else if (msg.what == 2)
			{
				_prog.setVisibility(View.VISIBLE);
			}
			else if (msg.what == 3)
			{
				if (msg.obj == trd)
				{
					_prog.setVisibility(View.GONE);
					// A failed page request gives back its increment and clears _preLast, so
					// scrolling to the bottom again retries the same page. For example, if page 2
					// fails, _page goes back to 1 and the next bottom scroll requests page 2
					// again.
					if (_isPagePoolBusy && _page > 0)
					{
						_isPagePoolBusy = false;
						_page --;
						_preLast = 0;
					}
				}
			}
			else if (msg.what == 555)
			{
				InputMethodManager imm= (InputMethodManager)_context.getSystemService(_context.INPUT_METHOD_SERVICE);

				if(_option1.equals("1"))
				{
					_edtItemNm.requestFocus();
					imm.showSoftInput(_edtItemNm, InputMethodManager.SHOW_FORCED);
				}
				else
				{
					_edtItemCd.requestFocus();
					imm.showSoftInput(_edtItemCd, InputMethodManager.SHOW_FORCED);
				}
				
			}
			else if (msg.what ==99)
			{
				_prog.setVisibility(View.GONE);
				// A new empty manager becomes both the response and the list data, so the list is
				// empty and paging and clicks act on no rows.
				_resMgr = new BonaJsonManager();
				_arrITM = _resMgr;
				_adapter = new ul_adapter_cd_item(_context, _arrITM , BonaLocalDBUtil.simpleSelectOption(_context, "DA251T0R01_08"));
				_listView.setAdapter(_adapter);
			}
			else if (msg.what == HANDLER_SEARCH_START)
			{
				// The debounced search runs here on the UI thread, and this call only starts the
				// worker.
				search();
			}
		};
	};
}

/*
 * Shows stock quantities for a date, warehouse and item chosen through picker dialogs, fetched
 * from the server on demand. onCreate builds the views, fills the shared request header in _reqMgr
 * from local settings, and copies header values into the fields; the dialog callbacks write back
 * into that same header. search sends the header as JSON on a worker thread and passes the
 * response to _handler. On the UI thread, _handler parses the rows into _arrEntitySurvey, rebinds
 * the list adapter and recomputes the box, bottle and stock totals. On orientation change the
 * layout is rebuilt from the header and the loaded rows.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_InputQty;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Item;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_WhCd;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_StockQty;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_stock_qty;
import com.ixtetec.mobile.dionysos.xms.util.BonaCommUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.util.ArrayList;

// 재고 수량 조회
public class Activity_StockQty extends Activity_Base implements View.OnClickListener, ListView.OnItemClickListener{
	ListView _listView;
	ul_adapter_activity_stock_qty _adapter;
	ArrayList<Entity_StockQty> _arrEntitySurvey;
	Button _btnSearch;
	TextView _tvBoxQty, _tvBotlQty, _tvStockQty;
	EditText _edtDT, _edtWH_CD, _edtITM_CD;
	Cd_WheelDate _cdDate;
	Cd_WheelCombo _cdWhCd;
	Cd_Item _cdItem;
	Cd_InputQty _cdQty;
	/**
	 * Holds the search criteria as header attributes; it is both the source of the field texts and
	 * the request body that search sends.
	 */
	BonaJsonManager _reqMgr;
	ArrayList<Entity_Combo> _arrEntityWhCd;
	private CheckState _checkState;
	SoundPool _sound;
	StringBuilder _barcode = new StringBuilder();
	int _failSound = 0;
	private final int HANDLER_SEARCH = 91;
	private final int HANDLER_OCCR_ERROR = 93;
	private final int HANDLER_SEARCH_ITEM= 95;
	private final int HANDLER_SEARCH_BIND = 96;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before initVariables, which writes header attributes into it.
		_reqMgr = new BonaJsonManager();
		initLayout();
		initVariables();
		// Must follow initVariables, because the fields are filled from header values that it
		// sets.
		loadViewFromHeader();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The EXIT_ACTIVITY code makes onAlertDialog finish the activity when the alert is
		// answered.
		if(!_formAuth.isSelectAuth(this)){
			showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
		}
	}

	/**
	 * Also called on orientation change, so every view lookup and listener registration here must
	 * be safe to repeat.
	 */
	private void initLayout() {
		setContentView(R.layout.activity_stock_qty);
		_edtDT = (EditText) findViewById(R.id.edt_stock_qty_DT);
		_edtWH_CD = (EditText) findViewById(R.id.edt_stock_qty_WH_CD);
		_edtITM_CD = (EditText) findViewById(R.id.edt_stock_qty_ITM_CD);
		_btnSearch = (Button) findViewById(R.id.btn_stock_qty_SEARCH);
		_tvBoxQty = (TextView) findViewById(R.id.tv_stock_qty_BOX_QTY);
		_tvBotlQty = (TextView) findViewById(R.id.tv_stock_qty_BOTL_QTY);
		_tvStockQty = (TextView) findViewById(R.id.tv_stock_qty_STOCK_QTY);
		_listView = (ListView) findViewById(R.id.lv_stock_qty);
		_listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		_edtDT.setOnClickListener(this);
		_edtWH_CD.setOnClickListener(this);
		_edtITM_CD.setOnClickListener(this);
		_btnSearch.setOnClickListener(this);
		_listView.setOnItemClickListener(this);
	}

	private void initVariables() {
		_arrEntitySurvey = new ArrayList<Entity_StockQty>();
		_checkState = CheckState.STAT_READABLE;
	
		_cdItem = new Cd_Item(this, "item");
		// [창고 콤보]
		Dal_WhCd dal = new Dal_WhCd();
		String whCdAtr = "WH_CD";                        // 콤보 코드 속성
		String whNmAtr = "WH_NM";                        // 콤보 네임 속성

		// 전체 조회
		_arrEntityWhCd = BonaCommUtil.getWheelComboData(dal.selectAll(this), whCdAtr, whNmAtr);
		if(_arrEntityWhCd.size() == 0){
			showAlert("사업장에 등록된 창고가 없습니다.", "EXIT_ACTIVITY");
			return;
		}
		// Inserted only after the empty check, so the list never holds just this entry; its empty
		// code is the all-warehouses choice.
		_arrEntityWhCd.add(0, new Entity_Combo("", "전체"));
		_sound =new SoundPool(1, AudioManager.STREAM_ALARM, 0);
		_failSound = _sound.load(this, R.raw.beep_succ, 1);

		// These identity values from local storage travel as header attributes with every search.
		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		_reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		// The default date is the first eight characters of the current date string.
		_reqMgr.setHeaderAttribute("DT", BonaDateUtil.getDate().substring(0, 8));

		String selectedWhCd = BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_WK_WH_CD);
		// If the stored working warehouse matches the code at index 2, the header takes that
		// entry; an empty or unmatched value keeps index 0, the all entry with an empty code.
		int whIndex = 0;
		if (!selectedWhCd.equals("")) {
			for (int i = 0; i < _arrEntityWhCd.size(); i++) {
				if (_arrEntityWhCd.get(i).getCode().equals(selectedWhCd)) {
					whIndex = i;
					break;
				}
			}
		}
		_reqMgr.setHeaderAttribute("WH_CD", _arrEntityWhCd.get(whIndex).getCode());
		_reqMgr.setHeaderAttribute("WH_NM", _arrEntityWhCd.get(whIndex).getData());
		_reqMgr.setHeaderAttribute("ITM_CD", "");

		_reqMgr.setHeaderAttribute("USE_ITM_NM_ABB", BonaLocalDBUtil.simpleSelectOption(this, "DA121T0P01_01"));
		String barcodeDelay = BonaLocalDBUtil.simpleSelectOption(this, "DA404T0E02_01");
		try{
			// Any parse failure, such as an empty or non-numeric option, falls back to 250.
			_barcodeCheckTiming = Integer.parseInt(barcodeDelay);
		}catch(Exception e){
			_barcodeCheckTiming = 250;
		}
	}

	private void loadViewFromHeader() {
		// DT stays unformatted in the header and is formatted only for display.
		_edtDT.setText(BonaDateUtil.stringToFormatDate(_reqMgr.getHeaderAttributeToString("DT")));
		_edtWH_CD.setText(BonaStringUtil.getCodeName(_reqMgr.getHeaderAttributeToString("WH_CD"), _reqMgr.getHeaderAttributeToString("WH_NM")));
		
	}

	private void loadViewFromData() {
		// A fresh adapter over the current list serves both after a search and after a layout
		// rebuild; the selected row comes from the SELECTED_ROW_POS intent extra, default 0.
		_adapter = new ul_adapter_activity_stock_qty(this, _arrEntitySurvey);
		_listView.setAdapter(_adapter);
		_adapter.setSelecteRow(getIntent().getIntExtra("SELECTED_ROW_POS", 0));
	}

	private void loadViewFormSum() {
		
		int boxQty = 0, botlQty = 0, stockQty = 0;


		for (int i = 0; i < _arrEntitySurvey.size(); i++) {
			
			// The three quantity fields hold comma-separated values, and the count comes from
			// REM_QTY, so the box and bottle fields need at least as many entries. For example,
			// REM_QTY "3,5" with box "1,2" adds 8 to the stock total and 3 to the box total.
			int _rowLength = _arrEntitySurvey.get(i).getREM_QTY().split(",").length;
			
			for (int j = 0; j < _rowLength; j++) {
				boxQty += Double.valueOf(_arrEntitySurvey.get(i).getREM_BOX_QTY().split(",")[j]);
				botlQty += Double.valueOf(_arrEntitySurvey.get(i).getREM_BOTL_QTY().split(",")[j]);
				stockQty += Double.valueOf(_arrEntitySurvey.get(i).getREM_QTY().split(",")[j]);
			}
		}

		_tvBoxQty.setText(BonaNumberUtil.longToStringComma(boxQty));
		_tvBotlQty.setText(BonaNumberUtil.longToStringComma(botlQty));
		_tvStockQty.setText(BonaNumberUtil.longToStringComma(stockQty));
	}

	@Override
	public void onClick(View v) {
		// The date and warehouse pickers mark the state busy until a dismiss callback resets it;
		// each tap builds a new dialog seeded with the current header value.
		if(v.getId() == R.id.edt_stock_qty_DT){
			_checkState = CheckState.STAT_BUSY;
			_cdDate = new Cd_WheelDate(this, _reqMgr.getHeaderAttributeToString("DT"));
			_cdDate.show();
		} 
		else if(v.getId() == R.id.edt_stock_qty_WH_CD){
			_checkState = CheckState.STAT_BUSY;
			_cdWhCd = new Cd_WheelCombo(this, _arrEntityWhCd, _reqMgr.getHeaderAttributeToString("WH_CD"), "");
			_cdWhCd.show();
		} 
		else if(v.getId() == R.id.edt_stock_qty_ITM_CD){

			// _cdItem is built once in initVariables and reused; its result arrives in
			// onItemDialogReturn.
			_cdItem.show();
		} 
		else if(v.getId() == R.id.btn_stock_qty_SEARCH){
			search();
		}
	}

	private void search() {
		// Cleared while the request is in flight; the failure path below sets it back.
		_isBarcodeReady = false;
		showProgressDialog("디오니소스 서버 조회중...");
		final Thread searchThread = new Thread(new Runnable() {
			@Override
			public void run() {
				String query = "da422t0i01_s01";
				try {
					// This runs off the UI thread, so the response goes through _handler to reach
					// the views. On failure the progress dialog is closed and an alert is posted.
					String[] response = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "oms", query, _reqMgr.getJSONString());
					Message m = new Message();
					m.what = HANDLER_SEARCH;
					m.obj = response;
					_handler.sendMessage(m);
				} catch (Exception e) {
					hideProgressDialog();
					e.printStackTrace();
					_handler.post(new Runnable() {
						@Override
						public void run() {
							_isBarcodeReady = true;
							showAlert("디오니소스 서버 조회에 실패했습니다.");
						}
					});
				}
			}
		});
		searchThread.start();
	}

	@Override
	protected void onDestroy() {
		// Pending barcode-check messages are dropped, then the sound pool is released and nulled
		// before super.onDestroy.
		_handler.removeMessages(HANDLER_BEGIN_BARCODE_CHECK);
		if (_sound != null) {
			_sound.release();
			_sound = null;
		}
		super.onDestroy();
	}

	int _barcodeCheckTiming = 250;
	private final int HANDLER_BEGIN_BARCODE_CHECK= 8282;
	boolean _isBarcodeReady = false;
	StringBuilder _barcodeData = new StringBuilder();

	
	@Override
	public void onCheckUserOption() {}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		_adapter.setSelecteRow(arg2);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		_checkState = CheckState.STAT_READABLE;
		super.onDismiss(dialog);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Both orientations rebuild the whole screen: new views are inflated, so the texts, the
		// adapter and the totals must be restored from the header and _arrEntitySurvey.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			initLayout();
			loadViewFromHeader();
			loadViewFromData();
			loadViewFormSum();
		}
	}

	@Override
	public void onAlertDialog(DialogInterface dialog, int which, String msgCode) {
		// msgCode is the code passed to showAlert; EXIT_ACTIVITY comes from the startup checks.
		if(msgCode.equals("EXIT")){
			closeAll();
		}else if(msgCode.equals("EXIT_ACTIVITY")){
			finish();
		}else if(msgCode.equals("DELETE")){
			if(_arrEntitySurvey == null) return;
			_adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onComboDialogReturn(String value1, String value2, String value3, String value4) {
		// value1 and value2 become the warehouse code and name sent with the next search; value3
		// is only displayed.
		_reqMgr.setHeaderAttribute("WH_CD", value1);
		_reqMgr.setHeaderAttribute("WH_NM", value2);
		_edtWH_CD.setText(value3);
	}

	@Override
	public void onDateDialogReturn(String date, String strDate, String option) {
		// date is kept raw for the request, and strDate is the displayed form.
		_reqMgr.setHeaderAttribute("DT", date);
		_edtDT.setText(strDate);
		_checkState = CheckState.STAT_NONE;
	}

	@Override
	public void onItemDialogReturn(String code, String name, String spec, String unit, String cd1, String cd2, String cd3, int num1, int num2, String str1, String str2, String str3, String str4, String str5, String str6) {
		// Only the code goes into the search; the field shows it as [code] followed by the name.
		_reqMgr.setHeaderAttribute("ITM_CD", code);
		_edtITM_CD.setText("[" + code + "]" + name);
	}

	@Override
	public void onCustomDialogDismiss() {
		_checkState = CheckState.STAT_READABLE;
	}

	@Override
	public void onListViewItemClick(String header, Object row, String option) {
		// row must print as an integer index, or Integer.parseInt throws NumberFormatException.
		int rowIndex = Integer.parseInt(row.toString());
		_checkState = CheckState.STAT_BUSY;
		_adapter.setSelecteRow(rowIndex);
	}

	@Override
	public void onProgressDialogCancel(android.content.DialogInterface dialogInterface, String option) {}

	@Override
	public void onProgressDialogDismiss(android.content.DialogInterface dialogInterface, String option) {}

	@Override
	public void onCommCdDialogReturn(String key, String value, String option, String type) {}

	@Override
	public void onCheckLocalDb() {}

	enum CheckState{
		STAT_NONE, STAT_READABLE, STAT_BUSY
	}

	@Override
	public void onNumberCdDialogReturn(String key, long value, String option) {}

	BonaFormAuth _formAuth;

{
		// Instance initializer, so _formAuth exists before onCreate and onPostCreate use it.
		_formAuth = new BonaFormAuth();
	}
	/**
	 * Built with the no-argument constructor while the activity is constructed, so it handles
	 * messages on the main thread where the views can be touched.
	 */
	Handler _handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Post 조회 메세지
			if(msg.what == HANDLER_SEARCH){
				hideProgressDialog();
				String[] responseData = (String[])msg.obj;
				//에러 있는지 확인
				if (checkRespMsg(responseData) == false) return;

				// The status is read from the first response element; any code other than "0000"
				// is shown as an alert, and the current list stays.
				String msgCode = BonaStringUtil.getErrorFromJson(responseData[0]);

				if(!msgCode.equals("0000")){
					showAlert(msgCode);
				}else{
					try {
						// If parsing throws, an alert is shown.
						_arrEntitySurvey = BonaStringUtil.getJasonToEntity(responseData[0], Entity_StockQty.class);
						// After a successful parse replaces the list, the adapter and totals are
						// rebuilt from it.
						loadViewFromData();
						loadViewFormSum();
					} catch (Exception e) {
						e.printStackTrace();
						showAlert("조회 결과를 처리할 수 없습니다.");
					}
				}

			}else if(msg.what == HANDLER_SEARCH_ITEM){
				hideProgressDialog();
				String[] responseData = (String[])msg.obj;
				//에러 있는지 확인
				if (checkRespMsg(responseData) == false) return;

				String msgCode = BonaStringUtil.getErrorFromJson(responseData[0]);

				if(!msgCode.equals("0000")){
					showAlert(msgCode);
				}else{
					new BonaJsonManager(responseData[0]);
					loadViewFromData();
					loadViewFormSum();
				}
			}
		}
	};
}

/*
 * Lists records for a date range and an optional RFID tag ID, fetched from the server on a worker
 * thread and handed back to the UI through _handler. onCreate builds the views, seeds the _reqMgr
 * header with today's date for both SDT and EDT plus stored user and node keys, and prepares the
 * printer, the beep sound, the RFID connection and USB permission. onPostCreate checks select
 * rights and then runs the first search. Each non-empty result replaces _arrEntityDetail and
 * rebuilds the list and totals. A tag read runs as a message loop in _handler until a tag is
 * accepted; its ID then goes into the header and triggers a new search. The _reqMgr header is
 * shared by searching, the date dialogs and printing.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.basewin.services.ServiceManager;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_DA645T1;
import com.ixtetec.mobile.dionysos.xms.report.printDA645T0I01;
import com.ixtetec.mobile.dionysos.xms.report.printHeaderFooter;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da645t0i01;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaRfidConnect;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 프로그램 ID 	:	DA645T0I01 
 */

public class Activity_DA645T0I01 extends Activity_Base implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	EditText _edtSDT, _edtEDT, _edtTAG_ID;
	TextView _txtTOT_CNT, _txtTOT_AMT;
	Button _btnTAGREAD, _btnMODIFY, _btnPRINT;
	
	ListView _listView;
	ul_adapter_activity_da645t0i01 _adapter;
		
 
	BonaPrintUtil _printerUtil;
	BonaJsonManager _reqMgr;
	
	/**
	 * Message codes for the search result and the delayed read retry; they share one switch in
	 * _handler with the Config RFID codes.
	 */
	final int HANDLER_SEARCH_MASTER = 1; 
	final int CHECK_READ_TAG = 1014;
	 
	/**
	 * Replaced, never appended to, by each non-empty search result; the adapter, the totals, the
	 * modify path and printing all read it.
	 */
	ArrayList<Entity_DA645T1> _arrEntityDetail;

	Cd_WheelDate _cdDate;	
	
	enum ReadStat {TAG_READING, STOP_READ}
	/**
	 * STOP_READ means idle. BeginTagRead acts only from STOP_READ, and every retry in _handler
	 * first checks that the state is not STOP_READ, so setting STOP_READ ends the read loop.
	 */
	ReadStat _readStat = ReadStat.STOP_READ;

	UsbDevice usbDevice = null;
	UsbManager usbManager = null;
	
	// 태그인식
	BonaRfidConnect _rfidConn;
	SoundPool _sound;
	/**
	 * Sound ID returned by SoundPool.load, played when a tag is accepted on models other than the
	 * one that uses the built-in beeper.
	 */
	int _beepSound = 0;

	BonaFormAuth _formAuth = new BonaFormAuth();

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		// initLayout must come before iniVariables, because BonaPrintUtil is given _btnPRINT, and
		// loadViewFromHeader needs the header dates that iniVariables sets.
		super.onCreate(savedInstanceState);     
		initLayout();   
		iniVariables();
		loadViewFromHeader();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// The first search runs only when select rights pass; otherwise the alert key
		// EXIT_ACTIVITY makes onAlertDialog finish the screen.
		if(!_formAuth.isSelectAuth(this)){
			showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
			return;
		}

		search();
	}

	public void initLayout() {
		// Also called again on a configuration change, so every view is found again and its
		// listeners are re-attached here.
		setContentView(R.layout.activity_da645t0i01);
		
		_edtTAG_ID = (EditText)findViewById(R.id.edt_da645t0i01_TAG_ID);
		_edtSDT = (EditText)findViewById(R.id.edt_da645t0i01_SDT);
		_edtEDT = (EditText)findViewById(R.id.edt_da645t0i01_EDT);
		_txtTOT_CNT = (TextView)findViewById(R.id.tv_da645t0i01_TOT_CNT);
		_txtTOT_AMT = (TextView)findViewById(R.id.tv_da645t0i01_TOT_AMT);
		
		_btnTAGREAD = (Button)findViewById(R.id.btn_da645t0i01_RFID_READ);
		_btnMODIFY = (Button)findViewById(R.id.btn_da645t0i01_MODIFY);
		_btnPRINT = (Button)findViewById(R.id.btn_da645t0i01_PRINT);

		_listView = (ListView)findViewById(R.id.lv_da645t0i01);
		
		_edtSDT.setOnClickListener(this);
		_edtEDT.setOnClickListener(this);
		_btnTAGREAD.setOnClickListener(this);
		_btnMODIFY.setOnClickListener(this);
		_btnPRINT.setOnClickListener(this);
		
		_listView.setOnItemClickListener(this);
	}
	
	private void iniVariables() {

		_reqMgr = new BonaJsonManager();
		// Both dates start as the first eight characters of BonaDateUtil.getDate(), the yyyymmdd
		// form that onDateDialogReturn later writes as well.
		_reqMgr.setHeaderAttribute("SDT", BonaDateUtil.getDate().substring(0,8));
		_reqMgr.setHeaderAttribute("EDT",BonaDateUtil.getDate().substring(0,8));
		
		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		
		_reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		 
		_arrEntityDetail = new ArrayList<Entity_DA645T1>();
		 
		// _btnPRINT must already be set by initLayout when the printer helper is created.
		_printerUtil = new BonaPrintUtil(this, _handler, _btnPRINT);
		 
		_sound = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
		_beepSound = _sound.load(this, R.raw.beep, 1);

		_rfidConn = new BonaRfidConnect(this,_handler);
		
		requestUsbPermission();
	}

	/*---------------------------------------------------------------
	 * USB 권한요청
	 ---------------------------------------------------------------*/
	
	private void requestUsbPermission() {
 
		// SP500 일경우 USB 진입권한
		if(Build.MODEL.toString().equals("SP500")){
			// Only on the one model checked, usbManager is set here; on other models it stays null
			// and the RFID button skips the USB checks.
			usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
			PendingIntent mPermissionIntent = PendingIntent.getBroadcast(this, 0, new Intent( "com.android.example.USB_PERMISSION"), 0);

			HashMap<String, UsbDevice> deviceList = null;
			Iterator<UsbDevice> deviceIterator = null;
			long workTime = 0L;
			long startTime = System.currentTimeMillis();
			
			// Polls getDeviceList every 100 ms for about 3 seconds on the calling thread, which
			// from onCreate is the UI thread.
			while(workTime < 3000L){
				deviceList = usbManager.getDeviceList();
				if(!deviceList.isEmpty()){
					Log.d("RFID","manager.getDeviceList search loop break!" + workTime);
					//usb장치가 여러개 연결되어 있을때는 배열로 usbDevice받아야함
					//1개만 연결되어 있으므로 iterator의 next로 선언
					deviceIterator = deviceList.values().iterator();
					break;
				}else{
					Log.d("RFID","manager.getDeviceList search loop :" + workTime);
				}
				try {Thread.sleep(100);} catch (InterruptedException e) {e.printStackTrace();}
				workTime = System.currentTimeMillis() - startTime;
			}
			// deviceIterator stays null only when the wait ran out with no device; usbDevice then
			// stays null, so a press of the RFID button calls this method again.
			if(deviceIterator == null){
				System.out.println("USB 장치 포착실패");
				showAlert("RFID장치에 연결 할 수 없습니다!\n충전 또는 USB 케이블을 제거 후 재시도하십시오.");
				return;
			}
			if(deviceIterator.hasNext()){
				usbDevice = deviceIterator.next();

				// The permission answer arrives later as a broadcast, so the RFID button checks
				// hasPermission again before reading.
				if(!usbManager.hasPermission(usbDevice)){
					usbManager.requestPermission(usbDevice, mPermissionIntent); /* 권한 요청 */
				}
			}
		} 
	}
	 
	private void loadViewFromHeader(){
		// The header keeps yyyymmdd; stringToFormatDate turns it into the display form.
		_edtSDT.setText(BonaDateUtil.stringToFormatDate(_reqMgr.getHeaderAttributeToString("SDT")));
		_edtEDT.setText(BonaDateUtil.stringToFormatDate(_reqMgr.getHeaderAttributeToString("EDT")));
	}
	
	private void loadViewFromData(){
		// A new adapter is built over the current list each time, which is how a replaced list or
		// a ListView re-created after rotation gets filled.
		_adapter = new ul_adapter_activity_da645t0i01(this, _arrEntityDetail);
		_listView.setAdapter(_adapter);
	}
	
	private void loadViewSumPanel(){
		// Summed as long over every row's AMT. For example, three rows give "총 3건" and the sum
		// formatted by longToStringComma.
		long sumAmt = 0;
		for(int i = 0; i < _arrEntityDetail.size(); i++){
			sumAmt += _arrEntityDetail.get(i).getAMT();
		}
		
		_txtTOT_CNT.setText("총 " + _arrEntityDetail.size() + "건");
		_txtTOT_AMT.setText(BonaNumberUtil.longToStringComma(sumAmt) + "원 ");
	}
	
	private void search() {

		// The current field text, possibly empty, is written into the header before every search.
		_reqMgr.setHeaderAttribute("TAG_ID", _edtTAG_ID.getText().toString() == null ? "" :  _edtTAG_ID.getText().toString());

		// The network call runs off the UI thread, and its String[] result is posted to _handler
		// as HANDLER_SEARCH_MASTER. When encoding fails, nothing is posted and only the progress
		// dialog is hidden.
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					Message msg = new Message();
					msg.what = HANDLER_SEARCH_MASTER;
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server")  , "xps" , "da645t0i01_s01" , _reqMgr.getJSONString());

					_handler.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	@Override
	public void onClick(View v) {
		// Each button goes through multiClickCheck first, and the same check guards row clicks.
		if(!multiClickCheck()) return;
		
		switch (v.getId()) {

			case R.id.btn_da645t0i01_PRINT:

				if(!_formAuth.isPrintAuth(this)){
					showToast("출력권한이 없습니다.");
					return;
				}

				if(_arrEntityDetail.size() == 0){
					showAlert("출력할 내용이 없습니다.");
					return;
				}
				goPrint();
				break; 

			case R.id.btn_da645t0i01_MODIFY : 

				if(!_formAuth.isUpdateAuth(this)){
					showToast("수정권한이 없습니다.");
					return;
				}

				// The row passed on is the adapter's selected row. finish() runs before
				// startActivity, so this screen is not left behind the edit screen.
				if(_arrEntityDetail == null || _arrEntityDetail.size() == 0) return;

				Intent i = new Intent(this,  Activity_DA645T0E01.class);
				i.putExtra("TAG_ID", _arrEntityDetail.get(_adapter.getSelectedRow()).getTAG_ID());
				finish();
				startActivity(i);
				overridePendingTransition(R.anim.animation_show_left, R.anim.animation_hide_right);

				break;  
				
			case R.id.edt_da645t0i01_SDT: 
				
				// The key "SDT" or "EDT" comes back in onDateDialogReturn, which picks the header
				// field to update.
				_cdDate = new Cd_WheelDate(this, _reqMgr.getHeaderAttributeToString("SDT"), "SDT"); 
				_cdDate.show();
				
				break;
				
			case R.id.edt_da645t0i01_EDT:

				_cdDate = new Cd_WheelDate(this, _reqMgr.getHeaderAttributeToString("EDT"), "EDT"); 
				_cdDate.show();
				
				break;
				
			case R.id.btn_da645t0i01_RFID_READ:

				if(Build.MODEL.toString().equals("SP500")){
					// usbManager is set in requestUsbPermission for this model. A missing device
					// or permission starts the request again instead of reading.
					if(usbManager == null) return;
					
					if(usbDevice == null || !usbManager.hasPermission(usbDevice)){
						requestUsbPermission();
						return;
					}
				}
				
				// The same button starts reading when idle and stops it while reading.
				if(_readStat == ReadStat.TAG_READING){
					endTagRead();
				}else{
					BeginTagRead(ReadStat.TAG_READING);
				}
				
				break;
			default : break;
		}
	}
	
	/**
	 * Does nothing unless idle. Only TAG_READING shows the cancellable dialog keyed "TAG_READING",
	 * which onProgressDialogCancel handles. After open, the ITWELL_RFID_CONNECT_SUCCESS case in
	 * _handler issues the first read.
	 */
	public void BeginTagRead(ReadStat stat){
		if(_readStat == ReadStat.STOP_READ){
			if(stat == ReadStat.TAG_READING) {
				showProgressDialog("태그 대기중...", true, "TAG_READING");
			}
			_readStat = stat;
			_rfidConn.open();
		}
	}
	
	/**
	 * Closes the connection and sets STOP_READ so queued retries do nothing; the progress dialog
	 * is not hidden here.
	 */
	private void endTagRead(){
		_readStat = ReadStat.STOP_READ;
		_rfidConn.close();
	}

	@Override
	public void onBackPressed() {
		// While reading, Back only stops the read and keeps the screen open.
		if(_readStat != ReadStat.STOP_READ){
			endTagRead();
			return;
		}
		super.onBackPressed();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(!multiClickCheck()) return;
		
		_adapter.setSelecteRow(position);
	}

	@Override
	public void onAlertDialog(DialogInterface dialog, int which, String returnKey) {
		// finish runs first, and the base handler still gets every key.
		if(returnKey.equals("EXIT_ACTIVITY")){
			finish();
		}
		
		super.onAlertDialog(dialog, which, returnKey);
	}

	@Override
	public void onDateDialogReturn(String yyyymmdd, String yyyymmdd_dot , String key) {
		 
		// Any other key is ignored. Each date change saves yyyymmdd to the header, shows the
		// dotted form and searches at once.
		if(key.equals("SDT")){
			_reqMgr.setHeaderAttribute("SDT", yyyymmdd);
			_edtSDT.setText(yyyymmdd_dot);
			search();
		}else if(key.equals("EDT")){
			_reqMgr.setHeaderAttribute("EDT", yyyymmdd);
			_edtEDT.setText(yyyymmdd_dot);
			search();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The tag text is saved before initLayout replaces the views and is put back afterwards.
		// The printer helper is rebuilt because it was bound to the old button. Both orientation
		// branches do the same work; any other orientation value changes nothing.
		String tagId = _edtTAG_ID.getText().toString();
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			initLayout();
			loadViewFromHeader();
			_edtTAG_ID.setText(tagId);
			_printerUtil.printerDestory();
			_printerUtil = new BonaPrintUtil(this, _handler, _btnPRINT);
			loadViewFromData();
			loadViewSumPanel();

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

			initLayout();
			loadViewFromHeader();
			_edtTAG_ID.setText(tagId);
			_printerUtil.printerDestory();
			_printerUtil = new BonaPrintUtil(this, _handler, _btnPRINT);
			loadViewFromData();
			loadViewSumPanel();
		}
	}

	@Override
	protected void onDestroy() {
		// Pending messages are removed first, so a delayed CHECK_READ_TAG cannot call tagReadOne
		// after the connection is closed.
		_handler.removeCallbacksAndMessages(null);

		// RFID 종료
		if(_rfidConn != null){
			_rfidConn.close();
		}

		if(_sound != null)
			_sound.release();

		// 프린터 종료
		if(_printerUtil != null)
			_printerUtil.printerDestory();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	/**
	 * Runs on the main thread. It handles search results and drives the RFID loop: connect
	 * success, then a single read, then either a result or a retry.
	 */
	Handler _handler = new Handler(){
		public void handleMessage(Message msg) {

			String [] respArr;
			switch (msg.what) {

				case HANDLER_SEARCH_MASTER:

					respArr = (String [])msg.obj;
					// respArr[0] holds the JSON response; any code other than "0000" is shown as
					// an alert.
					if(!checkRespMsg(respArr)) return;	

					String errorCode = BonaStringUtil.getErrorFromJson(respArr[0]);
					if(!errorCode.equals("0000")){
						showAlert(errorCode);
						return;
					}

					try{

						ArrayList arrTemp = BonaStringUtil.getJasonToEntity(respArr[0], Entity_DA645T1.class);
						// An empty result returns early and keeps the previous list, the view and
						// the totals unchanged.
						if(arrTemp.size() == 0){
							return;
						}

						_arrEntityDetail = arrTemp;

						loadViewFromData();
						loadViewSumPanel();

					}catch (NullPointerException e) {
						showAlert("사용 불가능 태그입니다.");
						return;
					}catch (Exception e) {
						e.printStackTrace();
						showAlert("파싱 에러 ");
						return;
					}

					break;
				case Config.ITWELL_RFID_RETURN:
					String TAG_POS = "";
					if(msg.obj != null){
						try{
							// Spaces are stripped and then characters 4 to 19 are kept, 16 in all.
							// For example, "AB CD 0123456789ABCDEF XY" becomes
							// "ABCD0123456789ABCDEFXY", which gives "0123456789ABCDEF". If fewer
							// than 20 characters are left, the exception is caught and TAG_POS
							// stays "", which is not accepted.
							TAG_POS = ((String) msg.obj).replace(" ", "").substring(4,20);
							Log.d("RFID_OUT", "TAG_POS(0) :" + TAG_POS);
						}catch(NullPointerException e){
							e.printStackTrace();
						}catch (IndexOutOfBoundsException e) {
							e.printStackTrace();
						}

						// checkTag returns true for every code, so any non-empty TAG_POS is
						// accepted.
						if(!TAG_POS.equals("") && checkTag(TAG_POS)){
							hideProgressDialog();

							try{
								// The built-in beeper is used on one model; on every other model
								// the loaded beep sound plays.
								if(Build.MODEL.equals("XPDA-A")){ /* RFID 표준 비프 */
									ServiceManager.getInstence().getBeeper().beep(50, 3200, 1);
								}else{ /* USB RFID 리더기 비프 . 음원파일 재생 */
									_sound.play(_beepSound, 1, // 왼쪽볼륨
											1, // 오른쪽볼륨
											1, // 우선권
											0, // 반복 (0은 반복 없음)
											1.0f);// 속도(0.5~2)
								}
							}catch(Exception e){
								e.printStackTrace();
							}
							// Reading stops and STOP_READ is set before the search, so no queued
							// retry starts another read.
							_rfidConn.tagReadStop();
							_readStat = ReadStat.STOP_READ;

							_reqMgr.setHeaderAttribute("TAG_ID", TAG_POS);
							_edtTAG_ID.setText(TAG_POS);
							search();
						}else{
							// A null or unaccepted read is retried after 2000 ms through
							// CHECK_READ_TAG, but only while reading is still active.
							if(_readStat != ReadStat.STOP_READ){
								_handler.sendEmptyMessageDelayed(CHECK_READ_TAG, 2000);
							}
						}
					}else{
						if(_readStat != ReadStat.STOP_READ){
							_handler.sendEmptyMessageDelayed(CHECK_READ_TAG, 2000);
						}
					}
					break;
				case Config.ITWELL_RFID_CONNECT_SUCCESS:
					// Once connected, a single read is issued, and its outcome comes back as
					// ITWELL_RFID_RETURN or ITWELL_RFID_READ_FAIL.
					_rfidConn.tagReadOne();
					break;
				case Config.ITWELL_RFID_CONNECT_FAIL:
					// A failed connection resets the state and closes, so the next button press
					// opens again from scratch.
					hideProgressDialog();
					_readStat = ReadStat.STOP_READ;
					_rfidConn.close();
					break;

				case Config.ITWELL_RFID_READ_FAIL:

					// A failed read retries at once, unlike the 2-second wait in CHECK_READ_TAG.
					if(_readStat != ReadStat.STOP_READ){
						_rfidConn.tagReadOne();
					}
					break; 
				case CHECK_READ_TAG:
					if(_readStat != ReadStat.STOP_READ){
						_rfidConn.tagReadOne();
					}

					break; 

				default : break;
			}
		};
	};
	

	

	@Override
	public void onProgressDialogCancel(DialogInterface dialog, String key) {
		
		// Cancelling the wait dialog stops reading with tagReadStop but does not close the
		// connection; the next BeginTagRead calls open again.
		if(key.equals("TAG_READING")){
			_readStat = ReadStat.STOP_READ;
			_rfidConn.tagReadStop();
		}
	}
	

	private void goPrint(){

		/*---------------------------------------------------------------
		 * 실제 출력영역 시작
		 ---------------------------------------------------------------*/
		new Thread(new Runnable() {
			public void run() {

				// Printing runs off the UI thread in this order: clear the buffer, disable the
				// button, write the body with the header dates, TAG_ID and the list, then the
				// footer, then feed the paper.
				_printerUtil.printerClear();
 
				_printerUtil.setPrintButtonEnable(false);

				// 본문
				new printDA645T0I01(Activity_DA645T0I01.this, _printerUtil, _reqMgr.getHeaderAttributeToString("SDT") , _reqMgr.getHeaderAttributeToString("EDT") , _reqMgr.getHeaderAttributeToString("TAG_ID") , _arrEntityDetail);

				// 하단 출력
				printHeaderFooter printFooter = new printHeaderFooter();
				printFooter.printFooter(Activity_DA645T0I01.this, _printerUtil);
				_printerUtil.feed();
   
			}
		}).start(); // 쓰레드 start
	}

	public boolean checkTag(String rfid_code){
		return true;
	}
	
		  
	/**
	 * Left empty: these dialog results are not used on this screen.
	 */
	@Override
	public void onComboDialogReturn(String returnValue, String returnText ,String returnKey , String returnAppendValue) {
		
	}
 

	@Override
	public void onCommCdDialogReturn(String returnValue, String returnText, String returnKey, String returnAppendValue) {

	}

	@Override
	public void onQuantityCdDialogReturn(String returnValue, String returnText, int qty, int vat, String returnKey) {

	}

	@Override
	public void onNumberCdDialogReturn(String returnValue, long returnLabel, String returnKey) {

	}

	@Override
	public void onSaleCustDialogReturn(String returnValue, String returnText1, String ETC1, String ETC2, String ETC3, String ETC4, String returnKey) {

	}
	@Override
	public void onDialogReturn(String returnKey, String returnValue) {

	}
}

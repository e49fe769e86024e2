/*
 * Looks up an asset by its RFID tag and lets the user edit and save some of its fields. Pressing
 * the read button calls BeginTagRead, which opens _rfidConn; the reader's results come back as
 * messages to _handler. When a tag arrives, the handler stops the reader and calls searchTag,
 * whose reply fills _entityAss and the views through loadViewFromData. Text fields and picker
 * dialogs write into _entityAss, which save() sends to the server, and that reply also lands in
 * _handler. _readStat is shared by the button, back key, progress-cancel and handler paths, and
 * decides whether the handler keeps asking the reader for a tag.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.basewin.services.ServiceManager;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_AssClss;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_CstdyLoc;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_CommCd;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_Ass;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_AssClss;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_CstdyLoc;
import com.ixtetec.mobile.dionysos.xms.util.BonaCommUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaRfidConnect;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

// 자산 조회 화면
public class Activity_DA610T0E01 extends Activity_Base implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher{
	
	/**
	 * STOP_READ means idle; only BeginTagRead moves to TAG_READING, while endTagRead, progress
	 * cancel, a found tag and a connect failure all return to STOP_READ.
	 */
	enum ReadStat {TAG_READING, STOP_READ};// 읽기 상태
	
	/**
	 * Codes for _handler: the first two mark server replies posted from worker threads, and
	 * CHECK_READ_TAG is a delayed retry the handler posts to itself.
	 */
	final int HANDLER_SEARCH_MASTER = 0X01;
	final int HANDLER_SAVE = 0X02;
	final int CHECK_READ_TAG = 1014;
	
	Dal_CommCd _dalComm;
	
	EditText _edtASS_CD;
	EditText _edtASS_STAT_FG;
	EditText _edtCSTDY_LOC;
	EditText _edtCSTDY_LOC_CD;
	EditText _edtASS_CLSS_CD;
	EditText _edtGDS_STAT_FG;
	EditText _edtASS_NM;
	EditText _edtMODEL_NM;
	EditText _edtSTND;
	EditText _edtPROD_DT;
	EditText _edtACQS_DT;
	EditText _edtTAG_ID;
	
	Button _btnTAGREAD;
	Button _btnSAVE;
	Button _btnPRINT;
	Button _btnMODIFY;
	
	ScrollView _svDA610T0E01_01;
	
	Cd_WheelDate _cdDate;
	Cd_WheelCombo _cdCombo;
	Cd_AssClss _cdAssClss;
	Cd_CstdyLoc _cdCstdyLoc;
	
	/**
	 * Starts idle, so the first press of the read button goes to BeginTagRead rather than
	 * endTagRead.
	 */
	ReadStat _readStat = ReadStat.STOP_READ;
	
	
	
	ArrayList<Entity_Combo> _arrComboAssStatFg;
	ArrayList<Entity_Combo> _arrComboStatFg;
	ArrayList<Entity_Combo> _arrComboCstdyLoc;
	
	/**
	 * Current asset; replaced whole by a search result, updated by text edits and dialog returns,
	 * and read field by field by save().
	 */
	Entity_Ass _entityAss;
	
	BonaRfidConnect _rfidConn;
	
	SoundPool _sound;
	
	/**
	 * Set only on the one device model checked in requestUsbPermission; on that model onClick
	 * refuses to read while usbManager is null and re-requests permission while usbDevice is null
	 * or not permitted.
	 */
	UsbDevice usbDevice = null;
	UsbManager usbManager = null;
	
	/**
	 * Sound id returned by SoundPool.load, played when a tag is accepted.
	 */
	int _beepSound = 0;
	
	BonaFormAuth	_formAuth = new BonaFormAuth();
	
	/**
	 * initLayout binds the views first; iniVariables then builds the reader connection around
	 * _handler and loads the code lists.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		iniVariables();
	}
	
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		// The alert is tagged EXIT_ACTIVITY, so dismissing it reaches onAlertDialog, which
		// finishes the activity.
		if(!_formAuth.isSelectAuth(this)){
			showAlert("\uc870\ud68c\uad8c\ud55c\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.", "EXIT_ACTIVITY", false);
		}
	}
	
	/**
	 * Also called from onConfigurationChanged: it inflates a fresh layout and rebinds every view
	 * and listener, so the new views are empty until loadViewFromData refills them.
	 */
	public void initLayout(){
		setContentView(R.layout.activity_da610t0e01);
		
		_edtTAG_ID = (EditText)findViewById(R.id.edt_da610t0e01_TAG_ID);
		_edtASS_CD = (EditText)findViewById(R.id.edt_da610t0e01_ASS_CD);
		_edtASS_STAT_FG = (EditText)findViewById(R.id.edt_da610t0e01_ASS_STAT_FG);
		_edtCSTDY_LOC = (EditText)findViewById(R.id.edt_da610t0e01_CSTDY_LOC);
		_edtCSTDY_LOC_CD = (EditText)findViewById(R.id.edt_da610t0e01_CSTDY_LOC_CD);
		_edtASS_CLSS_CD = (EditText)findViewById(R.id.edt_da610t0e01_ASS_CLSS_CD);
		_edtGDS_STAT_FG = (EditText)findViewById(R.id.edt_da610t0e01_GDS_STAT_FG);
		_edtASS_NM = (EditText)findViewById(R.id.edt_da610t0e01_ASS_NM);
		_edtMODEL_NM = (EditText)findViewById(R.id.edt_da610t0e01_MODEL_NM);
		_edtSTND = (EditText)findViewById(R.id.edt_da610t0e01_STND);
		_edtPROD_DT = (EditText)findViewById(R.id.edt_da610t0e01_PROD_DT);
		_edtACQS_DT = (EditText)findViewById(R.id.edt_da610t0e01_ACQS_DT);
		
		_btnTAGREAD = (Button)findViewById(R.id.btn_da610t0e01_RFID_READ);
		_btnSAVE = (Button)findViewById(R.id.btn_da610t0e01_SAVE);   
		_btnMODIFY = (Button)findViewById(R.id.btn_da610t0e01_MODIFY);//수정.
		
		_svDA610T0E01_01 = (ScrollView)findViewById(R.id.scrollView1);
		
		_edtCSTDY_LOC_CD.setOnClickListener(this);
		_edtASS_CLSS_CD.setOnClickListener(this);
		_edtGDS_STAT_FG.setOnClickListener(this);
		_edtPROD_DT.setOnClickListener(this);
		_edtACQS_DT.setOnClickListener(this);
		_btnTAGREAD.setOnClickListener(this);
		_btnSAVE.setOnClickListener(this);
		_btnMODIFY.setOnClickListener(this);//수정.
		
		_edtASS_NM.addTextChangedListener(this);
		_edtMODEL_NM.addTextChangedListener(this);
		_edtSTND.addTextChangedListener(this);
		
		// These three fields are the ones loadViewFromData fills from code lookups and the search
		// result, not from user input.
		setDisableView(_edtASS_CD);
		setDisableView(_edtASS_STAT_FG);
		setDisableView(_edtCSTDY_LOC);
		
	}
	
	/**
	 * Each code list is read from the local store by group key and turned into combo entries with
	 * SUB_CD as the code and SUB_NM as the shown text; loadViewFromData uses them to turn codes
	 * into names.
	 */
	private void iniVariables(){
		_entityAss = new Entity_Ass();
		
		_rfidConn = new BonaRfidConnect(this, _handler);
		
		_dalComm = new Dal_CommCd();
		
		_arrComboAssStatFg = BonaCommUtil.getWheelComboData(_dalComm.select(this, "ASS021"), "SUB_CD", "SUB_NM");
		
		_arrComboStatFg = BonaCommUtil.getWheelComboData(_dalComm.select(this, "ASS022"), "SUB_CD", "SUB_NM");
		
		_arrComboCstdyLoc = BonaCommUtil.getWheelComboData(_dalComm.select(this, "ASS020"), "SUB_CD", "SUB_NM");
		
		// At most one stream at a time on the alarm stream; the beep is loaded once here and
		// released in onDestroy.
		_sound = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
		
		_beepSound = _sound.load(this, R.raw.beep, 1);
		requestUsbPermission();
	}
	
	// 유에스비 권한요청
		private void requestUsbPermission() {
			
			// Every other model returns here, leaving usbManager and usbDevice null.
			if(Build.MODEL.toString().equals("SP500") == false)
				return;
			
			usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
			Iterator<UsbDevice> iter = null;
			PendingIntent permissionIntent = PendingIntent.getBroadcast(this, 0, new Intent("com.android.example.USB_PERMISSION"), 0);
			
			long elapsed = 0;
			long start = System.currentTimeMillis();
			
			// Polls the device list every 100 ms, stopping at the first non-empty list or once
			// about 3000 ms have passed since start, about 30 empty polls; it sleeps on the
			// calling thread, which is the UI thread from onCreate and onClick.
			while(elapsed < 3000)
			{
				HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
				if(!deviceList.isEmpty()) {
					Log.d("RFID","manager.getDeviceList search loop break!" + elapsed);
					iter = deviceList.values().iterator();  
					break;
				}
				Log.d("RFID","manager.getDeviceList search loop :" + elapsed);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				elapsed = System.currentTimeMillis() - start;
			}
			
			// No device appeared within the wait, so the user is alerted and usbDevice keeps its
			// previous value.
			if(iter == null){
				System.out.println("USB \uc7a5\uce58 \ud3ec\ucc29\uc2e4\ud328");
				
				showAlert("RFID\uc7a5\uce58\uc5d0 \uc5f0\uacb0 \ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4!\n\ucda9\uc804 \ub610\ub294 USB \ucf00\uc774\ube14\uc744 \uc81c\uac70 \ud6c4 \uc7ac\uc2dc\ub3c4\ud558\uc2ed\uc2dc\uc624.");
				return;		
			}
			
			// Only the first device found is used; when permission is missing the request is sent
			// and the next press of the read button checks hasPermission again.
			if (iter.hasNext()) {  
				usbDevice = iter.next();  
				if (!usbManager.hasPermission(usbDevice)) {
					usbManager.requestPermission(usbDevice, permissionIntent);
					return;
				}  
			} 
		}
		
	/**
	 * Each of the three lookups scans its list for the first entry whose code equals the entity's
	 * code; with no match that field keeps its earlier text. Setting the name, model and spec
	 * fields fires afterTextChanged, which writes the same values back into _entityAss.
	 */
	private void loadViewFromData(){
		
		for(int i = 0; i<_arrComboAssStatFg.size(); i++){
			if(_arrComboAssStatFg.get(i).getCode().equals(_entityAss.getASS_STAT_FG())){
				_edtASS_STAT_FG.setText(_arrComboAssStatFg.get(i).getData());
				break;
			}
		}
		
		for(int i = 0; i<_arrComboStatFg.size(); i++){
			if(_arrComboStatFg.get(i).getCode().equals(_entityAss.getGDS_STAT_FG())){
				_edtGDS_STAT_FG.setText(_arrComboStatFg.get(i).getData());
				break;
			}
		}
		
		for(int i = 0; i<_arrComboCstdyLoc.size(); i++){
			if(_arrComboCstdyLoc.get(i).getCode().equals(_entityAss.getCSTDY_LOC())){
				_edtCSTDY_LOC.setText(_arrComboCstdyLoc.get(i).getData());
				break;
			}
		}
		
		_edtASS_CD.setText(_entityAss.getMGMT_ASS_CD());
		// The custody-location field shows the location name while the entity keeps the code, the
		// same pairing onCstdyLocDialog uses.
		_edtCSTDY_LOC_CD.setText(_entityAss.getCSTDY_LOC_NM());
		_edtASS_CLSS_CD.setText(_entityAss.getASS_CLSS_CD());
		_edtASS_NM.setText(_entityAss.getASS_NM());
		_edtMODEL_NM.setText(_entityAss.getMODEL_NM());
		_edtSTND.setText(_entityAss.getSTND());
		_edtPROD_DT.setText(BonaDateUtil.stringToFormatDate(_entityAss.getPROD_DT()));
		_edtACQS_DT.setText(BonaDateUtil.stringToFormatDate(_entityAss.getACQS_DT()));
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	///////////////////////////RFID Reader											////
	//////////////////////////////////////////////////////////////////////////////////
	//=================Reader상태를 확인 할 수 있다.
	public void BeginTagRead(ReadStat readStat){
		// A call while already reading is ignored, so the reader is never opened twice; the
		// progress dialog's TAG_READING tag routes a user cancel to onProgressDialogCancel.
		if(_readStat != ReadStat.STOP_READ) return;
		
		if(readStat == ReadStat.TAG_READING)
			showProgressDialog("\ud0dc\uadf8 \ub300\uae30\uc911...", true, "TAG_READING");
		_readStat = readStat;
		
		// The handler answers ITWELL_RFID_CONNECT_SUCCESS with a single read and
		// ITWELL_RFID_CONNECT_FAIL by resetting to idle.
		_rfidConn.open();
		
	}
	//======================태그값검색
	private void searchTag(String tagId){
		
		// The request is built on the calling thread from locally stored keys; only the network
		// call runs on the new thread.
		final BonaJsonManager _reqMgr = new BonaJsonManager();
		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		_reqMgr.setHeaderAttribute("TAG_ID", tagId);
		
		Runnable runnable = new Runnable(){
			@Override
			public void run(){
				try{
					Message msg = new Message();
					msg.what = HANDLER_SEARCH_MASTER;
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), 
							"xps",
							"da610t0e01_s01",
							_reqMgr.getJSONString());
					// The reply is posted as HANDLER_SEARCH_MASTER so the entity and views are
					// updated on the handler's thread, not the worker thread.
					_handler.sendMessage(msg);
				}catch(UnsupportedEncodingException e){
					// On an encoding error no message is posted, so the handler never sees this
					// search.
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		};
		new Thread(runnable).start();
	}
	
	//============================================================== 데이터저장
	private void save(){
		
		// STND, MODEL_NM and PROD_DT are sent as empty strings when null; the other fields go as
		// the entity holds them.
		final BonaJsonManager _reqMgr = new BonaJsonManager();
		
		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		_reqMgr.setHeaderAttribute("ASS_NM", _entityAss.getASS_NM());
		_reqMgr.setHeaderAttribute("STND", _entityAss.getSTND() == null ? "" : _entityAss.getSTND());
		_reqMgr.setHeaderAttribute("GDS_STAT_FG", _entityAss.getGDS_STAT_FG());
		_reqMgr.setHeaderAttribute("ASS_CLSS_CD", _entityAss.getASS_CLSS_CD());
		_reqMgr.setHeaderAttribute("MODEL_NM", _entityAss.getMODEL_NM() == null ? "" : _entityAss.getMODEL_NM());
		_reqMgr.setHeaderAttribute("PROD_DT", _entityAss.getPROD_DT() == null ? "" : _entityAss.getPROD_DT());
		_reqMgr.setHeaderAttribute("ACQS_DT", _entityAss.getACQS_DT());
		_reqMgr.setHeaderAttribute("ASS_STAT_FG", _entityAss.getASS_STAT_FG());
		_reqMgr.setHeaderAttribute("CSTDY_LOC", _entityAss.getCSTDY_LOC());
		_reqMgr.setHeaderAttribute("CSTDY_LOC_CD", _entityAss.getCSTDY_LOC_CD());
		_reqMgr.setHeaderAttribute("ASS_CD", _entityAss.getASS_CD());
		
		Runnable runnable = new Runnable(){
			
			@Override
			public void run(){
				try{
					Message msg = new Message();
					msg.what = HANDLER_SAVE;
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), 
							"xps", 
							"da610t0e01_u01",  
							_reqMgr.getJSONString());
					_handler.sendMessage(msg);
				}catch(UnsupportedEncodingException e){
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		};
		new Thread(runnable).start();
	}
	
	private void goPrint(){
		
	}
	//============================================================버튼클릭
	@Override
	public void onClick(View v) {
		
		// Returns early whenever multiClickCheck reports false.
		if(!multiClickCheck())
			return;
		
		switch(v.getId()){
		// Each picker reports back through a callback below: class and location pickers through
		// onAssClssDialog and onCstdyLocDialog, the combo and date pickers by the tag string given
		// here.
		case R.id.edt_da610t0e01_ASS_CLSS_CD :
			_cdAssClss = new Cd_AssClss(this);
			_cdAssClss.show();
			break;
		case R.id.edt_da610t0e01_CSTDY_LOC_CD :
			_cdCstdyLoc = new Cd_CstdyLoc(this);
			_cdCstdyLoc.show();
			break;
		case R.id.edt_da610t0e01_GDS_STAT_FG :
			_cdCombo = new Cd_WheelCombo(this, _arrComboStatFg, _entityAss.getGDS_STAT_FG(), "GDS_STAT_FG");
			_cdCombo.show();
			break;
		case R.id.edt_da610t0e01_PROD_DT :
			_cdDate = new Cd_WheelDate(this, _entityAss.getPROD_DT(), "PROD_DT");
			_cdDate.show();
			break;
		case R.id.edt_da610t0e01_ACQS_DT :
			_cdDate = new Cd_WheelDate(this, _entityAss.getACQS_DT(), "ACQS_DT");
			_cdDate.show();
			break;
		case R.id.btn_da610t0e01_RFID_READ :
			
			// On that model, reading needs a USB manager and a permitted device; otherwise
			// permission is requested again and this press does nothing more.
			if(Build.MODEL.toString().equals("SP500")){
				if(usbManager == null){
					return;
				}
				if(usbDevice == null || usbManager.hasPermission(usbDevice) == false){
					requestUsbPermission();
					return;
				}
			}
			// The same button toggles: it stops an active read or starts a new one.
			if(_readStat == ReadStat.TAG_READING){
				endTagRead();
			}else
				BeginTagRead(ReadStat.TAG_READING);
			break;
		case R.id.btn_da610t0e01_SAVE :
			
			if(!_formAuth.isAddAuth(this)){
				showToast("\ucd94\uac00\uad8c\ud55c\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
				return;
			}
			
			// Saving needs a tag id on the current entity, which a successful search supplies.
			if(_entityAss.getTAG_ID() == null)
				return;
			
			save();
			break;
			//수정.
		case R.id.btn_da610t0e01_MODIFY :
			
			if(!_formAuth.isUpdateAuth(this)){
				showToast("\uc218\uc815\uad8c\ud55c\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
				return;
			}
			
			if(_entityAss.getTAG_ID() == null)
				return;
			
			// The edit screen receives only the tag id; this activity finishes before starting it.
			Intent inte = new Intent(this, Activity_DA642T0E01.class);
			inte.putExtra("TAG_ID", _entityAss.getTAG_ID());
			finish();
			this.startActivity(inte);
			overridePendingTransition(R.anim.animation_show_left, R.anim.animation_hide_right);
			break;
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// The watcher is registered only on the name, model and spec fields. The target entity
		// field is chosen by the field whose Editable changed.
		if(s == _edtASS_NM.getText())
			_entityAss.setASS_NM(s.toString());
		else if(s == _edtMODEL_NM.getText())
			_entityAss.setMODEL_NM(s.toString());
		else if(s == _edtSTND.getText())
			_entityAss.setSTND(s.toString());
		else if(_edtPROD_DT.isFocused())
			_entityAss.setPROD_DT(s.toString());
		else if(_edtACQS_DT.isFocused())
			_entityAss.setACQS_DT(s.toString());
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
	
	
	// 읽은 태그의 유효성 확인
	public boolean checkTag(String strTagID) {
		// Accepts every id, including the empty string left when the handler could not extract
		// one.
		return true;
	}
	
	/**
	 * Closes the connection entirely, unlike the progress-cancel path, which only stops reading.
	 */
	private void endTagRead(){
		_readStat = ReadStat.STOP_READ;
		_rfidConn.close();
	}
	
	
	
	//뒤로가기 키 눌렀을때.
	@Override
	public void onBackPressed() {
		// While a read is active the first back press stops the read instead of leaving the
		// screen.
		if(_readStat != ReadStat.STOP_READ){
			endTagRead();
		}else
			super.onBackPressed();
	}
	
	@Override
	public void onAlertDialog(DialogInterface dialog, int which, String tag) {
		// Only the no-permission alert from onPostCreate uses this tag; other alerts just fall
		// through to the base class.
		if(tag.equals("EXIT_ACTIVITY"))
			finish();
		super.onAlertDialog(dialog, which, tag);
	}
	
	@Override
	public void onCommCdDialogReturn(String code, String data, String data2,
			String tag) {
		
	}
	
	@Override
	public void onDialogReturn(String result, String tag) {
		
	}
	
	@Override
	public void onNumberCdDialogReturn(String code, long no, String tag) {
		
	}
	
	@Override
	public void onQuantityCdDialogReturn(String code, String data, int quantity, int quantity2, String tag) {
		
	}
	
	@Override
	public void onSaleCustDialogReturn(String code, String data, String data2, String data3, String data4, String data5, String tag) {
		
	}
	
	@Override
	public void onComboDialogReturn(String code, String data, String data2,
			String tag) {
		// Only the goods-state picker is opened with a combo here, so only its tag is handled.
		if(tag.equals("GDS_STAT_FG")){
			_entityAss.setGDS_STAT_FG(code);
			_edtGDS_STAT_FG.setText(data);
		}
	}
	
	@Override
	public void onDateDialogReturn(String result, String resultKor, String tag) {
		// The entity stores the plain date result, while the field shows the formatted text.
		if(tag.equals("PROD_DT")){
			_entityAss.setPROD_DT(result);
			_edtPROD_DT.setText(resultKor);
		}else if(tag.equals("ACQS_DT")){
			_entityAss.setACQS_DT(result);
			_edtACQS_DT.setText(resultKor);
		}
	}
	
	@Override
	public void onCstdyLocDialog(Entity_CstdyLoc entityCstdyLoc) {
		// The entity keeps the location code while the field shows its name.
		_entityAss.setCSTDY_LOC_CD(entityCstdyLoc.getCSTDY_LOC_CD());
		_edtCSTDY_LOC_CD.setText(entityCstdyLoc.getCSTDY_LOC_NM());
	}
	
	@Override
	public void onAssClssDialog(Entity_AssClss entityAssClss) {
		_entityAss.setASS_CLSS_CD(entityAssClss.getASS_CLSS_CD());
		_edtASS_CLSS_CD.setText(entityAssClss.getCLSS_NM());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Both orientations rebuild the layout the same way and refill it from _entityAss; other
		// orientation values leave the views as they were.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			initLayout();
			loadViewFromData();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			initLayout();
			loadViewFromData();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Dropping pending messages first keeps a delayed CHECK_READ_TAG from calling the reader
		// after it is closed.
		_handler.removeCallbacksAndMessages(null);
		// The reader connection is closed here on every model.
		_rfidConn.close();
		_sound.release();
		super.onDestroy();
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	@Override
	public void onProgressDialogCancel(DialogInterface dialog,
			String reserved) {
		
		// Cancelling the wait dialog sets the state to idle and stops reading, but leaves the
		// connection open.
		if(reserved.equals("TAG_READING")){
			_readStat = ReadStat.STOP_READ;
			_rfidConn.tagReadStop();
		}
	}
	
	
	/**
	 * Created as a field on the UI thread, so worker-thread replies and reader results are all
	 * handled there in order.
	 */
	Handler _handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			String errorCode, jsonString[];
			String strErrorMsg, strTagId = "";
			
			ArrayList<Entity_Ass> aryAss;
			switch(msg.what){
			case HANDLER_SEARCH_MASTER :
				jsonString = (String[])msg.obj;
				// Stops quietly when checkRespMsg rejects the reply; otherwise element 0 holds the
				// response body.
				if(!checkRespMsg(jsonString)) return;
				
				errorCode = BonaStringUtil.getErrorFromJson(jsonString[0]);
				// Any code other than 0000 is shown to the user as-is and the entity is left
				// unchanged.
				if(!errorCode.equals("0000")){
					showAlert(errorCode);
					return;
				}
				try{
					aryAss = BonaStringUtil.getJasonToEntity(jsonString[0], Entity_Ass.class);
					// An empty result is reported as an unusable tag; otherwise the first asset
					// replaces the current one and the detail scroll view is shown.
					if(aryAss.size() == 0){
						showAlert("\uc0ac\uc6a9 \ubd88\uac00\ub2a5 \ud0dc\uadf8\uc785\ub2c8\ub2e4.");
						return;
					}
					_entityAss = aryAss.get(0);
					_svDA610T0E01_01.setVisibility(View.VISIBLE);
					loadViewFromData();
				}catch(NullPointerException e){
					showAlert("\uc0ac\uc6a9 \ubd88\uac00\ub2a5 \ud0dc\uadf8\uc785\ub2c8\ub2e4.");
					return;
				}catch(Exception e){
					e.printStackTrace();
					showAlert("\ud30c\uc2f1 \uc5d0\ub7ec ");
					return;
				}
				break;
			case HANDLER_SAVE:
				jsonString = (String[])msg.obj;
				
				// Unlike the search reply, the save reply is not passed through checkRespMsg
				// before reading element 0.
				strErrorMsg = BonaStringUtil.getErrorFromJson(jsonString[0]);
				if(!strErrorMsg.equals("0000")){
					showAlert(strErrorMsg);
					return;
				}
				
				showAlert("\uc800\uc7a5\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
				break;
				
			case CHECK_READ_TAG :
				// A delayed retry is ignored when reading has stopped in the meantime.
				if(_readStat != ReadStat.STOP_READ)
					_rfidConn.tagReadOne();
				break;
			
			//TAG 값 가져 오면 상태 변경.	
			case Config.ITWELL_RFID_RETURN:
				if(msg.obj != null){
					try{
						// Spaces are removed and characters 4 to 19 kept, giving 16 characters: a
						// 24-character reply 3000112233445566778899AA yields 1122334455667788. A
						// reply shorter than 20 characters throws, is caught, and leaves strTagId
						// empty.
						strTagId = ((String)msg.obj).replace(" ","").substring(4,20);
						Log.d("RFID_OUT", "TAG_POS(0) :" + strTagId);
					}catch(NullPointerException e){
						e.printStackTrace();
					}catch(IndexOutOfBoundsException e){
						e.printStackTrace();
					}
					
					// Once a tag is accepted, the wait ends, the beep sounds, reading stops, the
					// search starts and the state goes idle; the break skips the retry below.
					if(checkTag(strTagId)){
						hideProgressDialog();
						try{
							// That model beeps through its device service; all others play the
							// preloaded SoundPool beep.
							if(Build.MODEL.equals("XPDA-A")){
								ServiceManager.getInstence().getBeeper().beep(50, 3200, 1);
							}else{
								_sound.play(_beepSound,1,1,1,0,1);//소리.
							}
						}catch(Exception e){ e.printStackTrace(); }
						
						_rfidConn.tagReadStop();
						
						searchTag(strTagId);
						
						_readStat = ReadStat.STOP_READ;
						_edtTAG_ID.setText(strTagId);
						break;
					}
				}
				
				// With no tag in the message, another read is asked for after 2 seconds, but only
				// while still reading.
				if(_readStat != ReadStat.STOP_READ)
					sendEmptyMessageDelayed(CHECK_READ_TAG, 2000L);
				break;
			case Config.ITWELL_RFID_CONNECT_SUCCESS:
				// Connected, so one read is requested; each later attempt comes from a retry or
				// read-fail message.
				_rfidConn.tagReadOne();
				break;
			case Config.ITWELL_RFID_CONNECT_FAIL:
				// A failed connection ends the wait, returns to idle and closes the reader so the
				// next press can reopen it.
				hideProgressDialog();
				_readStat = ReadStat.STOP_READ;
				_rfidConn.close();
				break;
			case Config.ITWELL_RFID_READ_FAIL:
				// A failed read is retried at once, without the 2-second delay used when no tag
				// came back.
				if(_readStat != ReadStat.STOP_READ)
					_rfidConn.tagReadOne();
				break;
			}
		}
	};
}

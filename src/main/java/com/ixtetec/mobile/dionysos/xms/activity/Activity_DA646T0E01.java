/*
 * Runs an RFID asset-inventory screen: the user picks a custody location or scans one tag to look
 * it up, the server returns the assets expected there, and scanning then marks them as found.
 * Location and tag lookups go through searchTag on a worker thread, and the reply comes back to
 * _handler. _handler also receives every RFID reader event and shares _readStat,
 * _taggingForSearch, _entityMaster and _arrEntityDetail with the click and dialog callbacks.
 * Reading must be started with BeginTagRead and stopped with endTagRead so that the reader
 * connection, control locking and button text stay in step. Save sends only the rows marked found,
 * and print hands the same master and list to the report.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.basewin.services.ServiceManager;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_CstdyLoc;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_PrchCust;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_SaleCust;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_SalChrgCd;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_CstdyLoc;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_DA646T0;
import com.ixtetec.mobile.dionysos.xms.report.printDA646T0E01;
import com.ixtetec.mobile.dionysos.xms.report.printHeaderFooter;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da646t0e01;
import com.ixtetec.mobile.dionysos.xms.util.BonaCommUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaRfidConnect;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Activity_DA646T0E01 extends Activity_Base implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	//각 컨트롤 member
	EditText _edtTAG_ID;
	EditText _edtCSTDY_LOC_CD;
	EditText _edtDT;
	EditText _edtSAL_CHRG_CD;
	
	RadioGroup _rdgCSTDY_LOC;
	RadioButton _rdoCSTDY_LOC1;
	RadioButton _rdoCSTDY_LOC2;
	RadioButton _rdoCSTDY_LOC3;
	RadioButton _rdoVIST_FG1;
	RadioButton _rdoVIST_FG2;
	
	Button _btnTAGREAD_FORSEARCH;
	Button _btnCLEAR;
	Button _btnTAGREAD;
	Button _btnSAVE;
	Button _btnPRINT;
	
	ListView _listView;
	ul_adapter_activity_da646t0e01 _adapter;
	
	/**
	 * What codes posted to _handler; the two server replies and CHECK_READ_TAG share the switch
	 * with the reader's Config message codes, so every value must stay distinct from those.
	 */
	final int HANDLER_SEARCH_MASTER = 1;
	final int HANDLER_SAVE = 2;
	final int CHECK_READ_TAG = 1014;
	
	/**
	 * Reader state: TAG_READING from BeginTagRead until endTagRead, a connection failure or a
	 * search-mode hit sets it back to STOP_READ.
	 */
	enum ReadStat{
		TAG_READING,
		STOP_READ,
	}
	ReadStat _readStat = ReadStat.STOP_READ;
	
	BonaRfidConnect _rfidConn;
	BonaJsonManager _reqMgr; 
	/**
	 * True when the next read should capture a single tag to look up its location; false for
	 * continuous reading that marks rows in _arrEntityDetail.
	 */
	boolean _taggingForSearch = false;

	/**
	 * Detail rows from the server plus any unknown tags added by scanning, with CHK "X" for not
	 * yet scanned and "O" for scanned; _entityMaster holds the header values sent on save (date,
	 * visit flag, handler, location).
	 */
	ArrayList<Entity_DA646T0> _arrEntityDetail;
	Entity_DA646T0 _entityMaster;
	ArrayList<Entity_Combo> _arrEntityComboSalChrgCd;
	
	SoundPool _sound;
	/**
	 * Set by requestUsbPermission on one device model only; the read buttons on that model refuse
	 * to start until both are present and permission is granted.
	 */
	UsbDevice usbDevice = null;
	UsbManager usbManager = null;
	int _beepSound = 0;

	BonaPrintUtil _printerUtil;
	BonaFormAuth _formAuth = new BonaFormAuth();
	
	/**
	 * Layout is bound before iniVariables because iniVariables writes into the text fields and
	 * passes _btnPRINT to the printer helper.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		iniVariables();
	}
	/**
	 * Permission is checked after creation so the alert can be shown; its tag EXIT_ACTIVITY makes
	 * onAlertDialog finish the screen.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);			
		if(!_formAuth.isSelectAuth(this)){
			showAlert("조회권한이 없습니다.","EXIT_ACTIVITY",false);
		}
	}

	/**
	 * Also called from onConfigurationChanged, so it must only inflate and wire views, never reset
	 * data.
	 */
	public void initLayout() {
		setContentView(R.layout.activity_da646t0e01);
	
		_edtTAG_ID = (EditText)findViewById(R.id.edt_da646t0e01_TAG_ID);
		_edtCSTDY_LOC_CD = (EditText)findViewById(R.id.edt_da646t0e01_CSTDY_LOC_CD);
		_edtDT = (EditText)findViewById(R.id.edt_da646t0e01_DT);
		_edtSAL_CHRG_CD = (EditText)findViewById(R.id.edt_da646t0e01_SAL_CHRG_CD);
		
		_rdgCSTDY_LOC = (RadioGroup)findViewById(R.id.rdg_da646t0e01_CSTDY_LOC);
		_rdoCSTDY_LOC1 = (RadioButton)findViewById(R.id.rdo_da646t0e01_CSTDY_LOC1);
		_rdoCSTDY_LOC2 = (RadioButton)findViewById(R.id.rdo_da646t0e01_CSTDY_LOC2);
		_rdoCSTDY_LOC3 = (RadioButton)findViewById(R.id.rdo_da646t0e01_CSTDY_LOC3);
		_rdoVIST_FG1 = (RadioButton)findViewById(R.id.rdo_da646t0e01_VIST_FG1);
		_rdoVIST_FG2 = (RadioButton)findViewById(R.id.rdo_da646t0e01_VIST_FG2);
		_btnTAGREAD_FORSEARCH = (Button)findViewById(R.id.btn_da646t0e01_RFID_READ_FOR_SEARCH);
		_btnCLEAR = (Button)findViewById(R.id.btn_da646t0e01_CLEAR);
		_btnTAGREAD = (Button)findViewById(R.id.btn_da646t0e01_RFID_READ);
		_btnSAVE = (Button)findViewById(R.id.btn_da646t0e01_SAVE);
		_btnPRINT = (Button)findViewById(R.id.btn_da646t0e01_PRINT);

		_listView = (ListView)findViewById(R.id.lv_da646t0e01);
		
		_edtCSTDY_LOC_CD.setOnClickListener(this);
		_edtDT.setOnClickListener(this);
		_edtSAL_CHRG_CD.setOnClickListener(this);

		_rdoCSTDY_LOC1.setOnClickListener(this);
		_rdoCSTDY_LOC2.setOnClickListener(this);
		_rdoCSTDY_LOC3.setOnClickListener(this);
		_rdoVIST_FG1.setOnClickListener(this);
		_rdoVIST_FG2.setOnClickListener(this);
		_btnTAGREAD_FORSEARCH.setOnClickListener(this);
		_btnCLEAR.setOnClickListener(this);
		_btnTAGREAD.setOnClickListener(this);
		_btnSAVE.setOnClickListener(this);
		_btnPRINT.setOnClickListener(this);
		
		_listView.setOnItemClickListener(this);
	}
	private void iniVariables(){
		_arrEntityDetail = new ArrayList<Entity_DA646T0>();
		_entityMaster = new Entity_DA646T0();
		// The first eight characters of BonaDateUtil.getDate() are the stored date; the field
		// shows the same value after stringToFormatDate.
		_entityMaster.setSTOCK_TAK_DT(BonaDateUtil.getDate().substring(0, 8));
		_entityMaster.setVIST_FG("1");
		// The default handler code and name come from row 1 of the local GLOBAL_DATA_SAL_CHRG_CD
		// table; the name is also shown in the field.
		_entityMaster.setLEND_SAL_CHRG_CD(BonaLocalDBUtil.simpleSelectOne(this,"SELECT SAL_CHRG_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1"));
		_entityMaster.setLEND_SAL_CHRG_NM(BonaLocalDBUtil.simpleSelectOne(this,"SELECT SAL_CHRG_NM FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1"));
		_edtDT.setText(BonaDateUtil.stringToFormatDate(BonaDateUtil.getDate().substring(0, 8)));  
		_rdoVIST_FG1.setChecked(true);
		_edtSAL_CHRG_CD.setText(BonaLocalDBUtil.simpleSelectOne(this,"SELECT SAL_CHRG_NM FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1"));  
		// _handler is a field initializer, so it already exists here and can receive reader and
		// printer messages.
		_rfidConn = new BonaRfidConnect(this, _handler);
		// Handler choices for the wheel combo used in visit mode "1", built from every row the DAL
		// returns.
		_arrEntityComboSalChrgCd= BonaCommUtil.getWheelComboData(new Dal_SalChrgCd().selectAll(this),"SAL_CHRG_CD","SAL_CHRG_NM");
		_printerUtil = new BonaPrintUtil(this, _handler, _btnPRINT);		
		// One stream on the alarm channel; _beepSound is the sample id played on each accepted
		// tag.
		_sound = new SoundPool(1,AudioManager.STREAM_ALARM,0);
		_beepSound =_sound.load(this, R.raw.beep, 1);
		requestUsbPermission();
	}
	
	private void requestUsbPermission(){
		// Only this device model needs USB permission; on every other model the method does
		// nothing and usbManager stays null.
		if(Build.MODEL.toString().equals("SP500")){
			usbManager = (UsbManager)getSystemService(Context.USB_SERVICE);
			PendingIntent pi = PendingIntent.getBroadcast(this, 0, 
			new Intent("com.android.example.USB_PERMISSION"), 0); 
			Iterator<UsbDevice> iterator = null;
			long timeSTamp = System.currentTimeMillis();
			long timeInt =0l;
			// Polls the USB device list every 100 ms until it is non-empty or about 3000 ms have
			// passed, so the caller's thread can block for up to three seconds.
			do{
				HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
				
				if(!deviceList.isEmpty()){
					Log.d("RFID", "manager.getDeviceList search loop break!"+timeInt);
					iterator = deviceList.values().iterator();
					break;
				}else
					Log.d("RFID", "manager.getDeviceList search loop :"+timeInt);
				
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				timeInt = System.currentTimeMillis()-timeSTamp;
			}while(timeInt<3000);
			
			// No device appeared in the window: the user is told to unplug charging or the cable
			// and retry, and usbDevice stays as it was.
			if(iterator==null){
				System.out.println("USB 장치 포착실패");
				showAlert("RFID장치에 연결 할 수 없습니다!\n충전 또는 USB 케이블을 제거 후 재시도하십시오.");
				return;
			}

			// Only the first device in the list is taken; permission is requested for it if
			// missing, and the result arrives as the PendingIntent broadcast, not here.
			while(iterator.hasNext()) { 
				usbDevice = iterator.next(); 
				boolean hasPermission = usbManager.hasPermission(usbDevice); 
				if(!hasPermission) {
					usbManager.requestPermission(usbDevice,pi);
				}
				return;
			 } 
		}
	}
		
	private void loadViewFromData(){
		// A new adapter is built each time because handler replies replace _arrEntityDetail with a
		// new list object, and notifyDataSetChanged on the old adapter would not see it.
		_adapter = new ul_adapter_activity_da646t0e01(this, _arrEntityDetail);
		_listView.setAdapter(_adapter);
		
		_edtCSTDY_LOC_CD.setText(_entityMaster.getCSTDY_LOC_NM());
	}

	// 이미 있는 태그면 인식 표시를 하고, 없으면 알 수 없는 자산으로 추가한다.
	private boolean addTag(String tagId){
		// Linear scan by TAG_ID: a row still "X" becomes "O" and returns true; a row already "O"
		// returns false, so a repeated read causes no beep and no refresh.
		for(int i = 0 ;i<_arrEntityDetail.size();i++){
			if(_arrEntityDetail.get(i).getTAG_ID().equals(tagId)){
				if(_arrEntityDetail.get(i).getCHK().equals("X")){
					_arrEntityDetail.get(i).setCHK("O");
					return true;
				}else{
					return false;
				}
			}else
				continue;
		}
		
		// No row matched: the tag is appended as found with a placeholder asset name and no
		// location data.
		Entity_DA646T0 e = new Entity_DA646T0();
		e.setCHK("O");
		e.setTAG_ID(tagId);
		e.setASS_NM("알수없는 자산");
		_arrEntityDetail.add(e);
		
		return true;
	}

	//자산정보를 서버로부터 조회
	private void searchTag(){
		// Either key may be null on a new master; both are sent as "" then, so the server filters
		// by whichever of tag or location is set.
		final BonaJsonManager _reqMgrSearch = new BonaJsonManager();
		_reqMgrSearch.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgrSearch.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		_reqMgrSearch.setHeaderAttribute("TAG_ID", _entityMaster.getTAG_ID() ==null ?"":_entityMaster.getTAG_ID());
		_reqMgrSearch.setHeaderAttribute("CSTDY_LOC_CD", _entityMaster.getCSTDY_LOC_CD() != null?_entityMaster.getCSTDY_LOC_CD() :"");
		// The network call runs off the main thread; only the Message goes back to _handler, which
		// touches the views. On an encoding error no message is sent and only the progress dialog
		// is hidden.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Message msg = new Message();
					msg.what = HANDLER_SEARCH_MASTER;
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"),"xps","da646t0e01_s01", _reqMgrSearch.getJSONString());
					_handler.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					hideProgressDialog();
					e.printStackTrace();
				}
				
			}
		}).start();
		
	}

	//데이터 저장
	private void save(){
		// Stored in a field rather than a local so the worker thread below can read it after save
		// returns.
		_reqMgr = new BonaJsonManager();

		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		_reqMgr.setHeaderAttribute("DT", _entityMaster.getSTOCK_TAK_DT());
		_reqMgr.setHeaderAttribute("VIST_FG", _entityMaster.getVIST_FG());
		_reqMgr.setHeaderAttribute("LEND_SAL_CHRG_CD", _entityMaster.getLEND_SAL_CHRG_CD());
		_reqMgr.setHeaderAttribute("CSTDY_LOC", _entityMaster.getCSTDY_LOC());
		_reqMgr.setHeaderAttribute("CSTDY_LOC_CD", _entityMaster.getCSTDY_LOC_CD());

		System.out.println("CSTDY_LOC : "+_reqMgr.getHeaderAttributeToString("CSTDY_LOC"));
		System.out.println("CSTDY_LOC_CD : "+_reqMgr.getHeaderAttributeToString("CSTDY_LOC_CD"));

		// Walks backwards so that removing index i does not shift the rows still to be checked;
		// unscanned "X" rows leave the list for good, so they also vanish from the screen and the
		// printout.
		for(int i = _arrEntityDetail.size()-1 ; i>=0; i--){
			System.out.println("forrrrrrrrrrrrr "+ i);
			if(_arrEntityDetail.get(i).getCHK().equals("X")){
				System.out.println("삭제 " + i+_arrEntityDetail.get(i).getTAG_ID());
				_arrEntityDetail.remove(i);
			}
		}
		
		_reqMgr.clear();
		// Builds the request body from the remaining rows; if this fails nothing is sent and the
		// user sees an alert.
		try {
			BonaStringUtil.getJasonString(_arrEntityDetail, _reqMgr);
		} catch (Exception e) {
			e.printStackTrace();
			showAlert("서버 전송객체 생성 실패");
			return;
		}
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Message msg = new Message();
					msg.what = HANDLER_SAVE;
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"),"xps","da646t0e01_i01", _reqMgr.getJSONString());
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
		// A false result from multiClickCheck drops the click, so a rapid double tap cannot start
		// two reads or two saves.
		if(!multiClickCheck()) return;
		
		switch(v.getId()){
			case R.id.btn_da646t0e01_CLEAR :
				// Resets to the same defaults as iniVariables and re-enables the tag-lookup button
				// and location field that a successful lookup disabled. The list is cleared in
				// place, so an existing adapter still points at it.
				_arrEntityDetail.clear();
				_entityMaster = new Entity_DA646T0();
				setEnableView(_btnTAGREAD_FORSEARCH);
				setEnableView(_edtCSTDY_LOC_CD);				
				
				_entityMaster.setSTOCK_TAK_DT(BonaDateUtil.getDate().substring(0, 8));
				_entityMaster.setVIST_FG("1");
				_entityMaster.setLEND_SAL_CHRG_CD(BonaLocalDBUtil.simpleSelectOne(this,"SELECT SAL_CHRG_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1"));
				_entityMaster.setLEND_SAL_CHRG_NM(BonaLocalDBUtil.simpleSelectOne(this,"SELECT SAL_CHRG_NM FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1"));
				
				_edtTAG_ID.setText("");
				_edtCSTDY_LOC_CD.setText("");
				_edtDT.setText(BonaDateUtil.stringToFormatDate(BonaDateUtil.getDate().substring(0, 8)));
				_rdoVIST_FG1.setChecked(true);
				_edtSAL_CHRG_CD.setText(BonaLocalDBUtil.simpleSelectOne(this,"SELECT SAL_CHRG_NM FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1"));  
				
				break;
			case R.id.btn_da646t0e01_PRINT :
				// Without print permission a toast is shown; with an empty list an alert is shown
				// instead of starting the print thread.
				if(!_formAuth.isPrintAuth(this)){
					showToast("출력권한이 없습니다.");
					break;
				}
				
				if(_arrEntityDetail.size() == 0){
					showAlert("출력할 내용이 없습니다.");
					return;
				}
				goPrint();
				
				break;
					
			case R.id.btn_da646t0e01_RFID_READ :
				// Continuous reading needs a location type, a location code and a handler; this
				// marks rows against a location that has already been looked up.
				if(_entityMaster.getCSTDY_LOC().equals("") || _entityMaster.getCSTDY_LOC_CD().equals("") ){
					showAlert("위치를 선택해주세요");
					break;
				}
				
				if(_entityMaster.getLEND_SAL_CHRG_CD().equals("")){
					showAlert("처리자를 선택해주세요");
					break;
				}
				
				// On the USB model a missing manager means the polling found no device at
				// start-up; a missing device or permission starts the permission request again
				// instead of reading.
				if(Build.MODEL.toString().equals("SP500")){
					if(usbManager==null)
						break;
					if(usbDevice==null || !usbManager.hasPermission(usbDevice)){
						requestUsbPermission();
						break;
					}
					
				}
				
				// The same button toggles: while reading it stops, otherwise it clears
				// _taggingForSearch before opening the reader.
				if (_readStat == ReadStat.TAG_READING) {
					endTagRead();
				} else {
					_taggingForSearch = false;
					BeginTagRead(ReadStat.TAG_READING);
				}
				
				break;
				
			// Looking up by tag needs no location or handler, since the location comes back from
			// the server.
			case R.id.btn_da646t0e01_RFID_READ_FOR_SEARCH :
				if(Build.MODEL.toString().equals("SP500")){
					if(usbManager==null)
						break;
					if(usbDevice==null || !usbManager.hasPermission(usbDevice)){
						requestUsbPermission();
						break;
					}
				}
				
				if (_readStat == ReadStat.TAG_READING) {
					endTagRead();
				} else {
					_taggingForSearch = true;
					BeginTagRead(ReadStat.TAG_READING);
				}
				break;
				
			case R.id.btn_da646t0e01_SAVE :
				if(!_formAuth.isUpdateAuth(this)){
					showToast("수정권한이 없습니다.");
					break;
				}
				
				if(_entityMaster.getCSTDY_LOC().equals("") || _entityMaster.getCSTDY_LOC_CD().equals("") ){
					showAlert("위치를 선택해주세요");
					break;
				}
				
				if(_entityMaster.getLEND_SAL_CHRG_CD().equals("")){
					showAlert("처리자를 선택해주세요");
					break;
				}
				
				int cnt = 0;
				// Counts scanned rows; saving with none is refused so the server never gets a list
				// with no "O" rows.
				for(int i = 0 ; i<_arrEntityDetail.size(); i++){
					if(_arrEntityDetail.get(i).getCHK().equals("O")) cnt++;
				}
				if(cnt==0){
					showAlert("인식된 태그가 없습니다.");
					return;
				}else
					save();
				
				break;

				//처리장	
			case R.id.rdo_da646t0e01_CSTDY_LOC1 :
				// Each location radio sets the location type code ("2", "3" or "1") and opens its
				// picker; the picker callback supplies the location code and then runs searchTag.
				_rdoCSTDY_LOC1.setChecked(true);
				_entityMaster.setCSTDY_LOC("2");
				new Cd_PrchCust(this, "CSTDY_LOC_CD").show();
				break;
				
				//멀티샵	
			case R.id.rdo_da646t0e01_CSTDY_LOC2 :
				_rdoCSTDY_LOC2.setChecked(true);
				_entityMaster.setCSTDY_LOC("3");
				new Cd_SaleCust(this).show();
				break;
				
				//사내
			case R.id.rdo_da646t0e01_CSTDY_LOC3 :
				_rdoCSTDY_LOC3.setChecked(true);
				_entityMaster.setCSTDY_LOC("1");
				new Cd_CstdyLoc(this).show();
				break;

				//이관
			case R.id.rdo_da646t0e01_VIST_FG1 :
				// Switching visit flag clears the chosen handler, because flag "1" picks from the
				// handler combo and flag "2" from the customer picker; read and save refuse until
				// a new one is chosen.
				_rdoVIST_FG1.setChecked(true);
				_edtSAL_CHRG_CD.setText("");
				_entityMaster.setVIST_FG("1");
				_entityMaster.setLEND_SAL_CHRG_CD("");
				_entityMaster.setLEND_SAL_CHRG_NM("");
				break;
				
				//대여
			case R.id.rdo_da646t0e01_VIST_FG2 :
				_rdoVIST_FG2.setChecked(true);
				_edtSAL_CHRG_CD.setText("");
				_entityMaster.setVIST_FG("2");
				_entityMaster.setLEND_SAL_CHRG_CD("");
				_entityMaster.setLEND_SAL_CHRG_NM("");
				break;
				
			case R.id.edt_da646t0e01_CSTDY_LOC_CD :
				// Tapping the location text swaps it for the radio group; the picker callbacks
				// swap them back.
				_edtCSTDY_LOC_CD.setVisibility(View.GONE);
				_rdgCSTDY_LOC.setVisibility(View.VISIBLE);
				break;
				
			case R.id.edt_da646t0e01_DT :
				new Cd_WheelDate(this, _entityMaster.getSTOCK_TAK_DT(), "DT").show();
				break;
				
			case R.id.edt_da646t0e01_SAL_CHRG_CD :
				// The picker depends on the visit flag: onComboDialogReturn handles the combo,
				// onPrchCustDialogReturn with tag LEND_SAL_CHRG_CD handles the customer picker.
				if(_rdoVIST_FG1.isChecked()){
					new Cd_WheelCombo(this, _arrEntityComboSalChrgCd).show();
				}else if(_rdoVIST_FG2.isChecked()){
					new Cd_PrchCust(this, "LEND_SAL_CHRG_CD").show();
				}
				break;
		}
	}

	/**
	 * Does nothing unless stopped, so a second call cannot reopen the reader. In search mode the
	 * wait is a cancellable dialog tagged TAG_READING; otherwise the read button text changes to
	 * the stop label.
	 */
	public void BeginTagRead(ReadStat mode){
		if(_readStat==ReadStat.STOP_READ){
			if (mode == ReadStat.TAG_READING) {
				if(_taggingForSearch)
					showProgressDialog("태그 대기중...", true, "TAG_READING");				
				else
					_btnTAGREAD.setText("인식중지");
			}
			
			_readStat = mode;
			// open() is asynchronous: reading actually starts when _handler gets the
			// connect-success message.
			_rfidConn.open();
			lockControl(true);
		}
	}
	
	/**
	 * Resets state, button text and locks before closing, so the screen is usable even if close
	 * fails.
	 */
	private void endTagRead(){
		_readStat =ReadStat.STOP_READ;
		_btnTAGREAD.setText("인식");
		lockControl(false);		
		_rfidConn.close();		
	}

	/**
	 * 백버튼 클릭
	 */
	@Override
	public void onBackPressed() {
		// The first back press while reading only stops the reader; a second press leaves the
		// screen.
		if(_readStat!=ReadStat.STOP_READ){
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

	/**
	 * Runs on the main thread and handles both server replies and all reader callbacks, so every
	 * view and list change happens here.
	 */
	Handler _handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_SEARCH_MASTER:
				// The worker thread puts the transaction's String[] in msg.obj; index 0 carries
				// the list reply.
				String[] respSearch = (String[]) msg.obj;
				
				if(!checkRespMsg(respSearch))
					return;

				String error = BonaStringUtil.getErrorFromJson(respSearch[0]);
				if (!error.equals("0000"))
					showAlert(error);
				else {
					try {
						ArrayList<Entity_DA646T0> tempEntityDetail = BonaStringUtil.getJasonToEntity(respSearch[0], Entity_DA646T0.class);
						if(tempEntityDetail.size()==0)
							showAlert("자산 정보가 없습니다.");
						else{		
							// The first row decides acceptance: location "9" or its decimal form
							// "9.0", or an empty location, is rejected and the current list stays.
							if(tempEntityDetail.get(0).getCSTDY_LOC().equals("9") || tempEntityDetail.get(0).getCSTDY_LOC().equals("9.0")){
								showAlert("매각/폐기된 대여품입니다.");
							}
							else if(tempEntityDetail.get(0).getCSTDY_LOC().equals("") ){	
								showAlert("위치정보가 없습니다.");
							}						
							else{
								// The reply list becomes the working list and its first row
								// supplies the master location, so later scans and the save use
								// the server's location.
								_arrEntityDetail = tempEntityDetail;
				
								_entityMaster.setCSTDY_LOC(_arrEntityDetail.get(0).getCSTDY_LOC());
								_entityMaster.setCSTDY_LOC_CD(_arrEntityDetail.get(0).getCSTDY_LOC_CD());
								_entityMaster.setCSTDY_LOC_NM(_arrEntityDetail.get(0).getCSTDY_LOC_NM());

								System.out.println("size : "+_arrEntityDetail.size());
								
								// Tag lookup and location change are disabled until Clear, so the
								// list cannot be mixed with another location's rows.
								setDisableView(_btnTAGREAD_FORSEARCH);
								setDisableView(_edtCSTDY_LOC_CD);
								lockControl(false);
								
								loadViewFromData();
							}
						}
					} catch(NullPointerException e){
						e.printStackTrace();
						showAlert("사용 불가능 태그입니다.");
					} 
					 catch (Exception e) {
						e.printStackTrace();
						showAlert("파싱 에러 ");
					}
				}
				break;
				
			case HANDLER_SAVE :
				String[] saveResp = (String[]) msg.obj;
				
				if(!checkRespMsg(saveResp))
					return;
				
				// Save replies carry two parts, index 0 for the header and index 1 for the detail;
				// both must report "0000" before the detail list is taken.
				String saveError = BonaStringUtil.getErrorFromJson(saveResp[0]);
				if (!saveError.equals("0000"))
					showAlert(saveError, "ERROR_CLEAR");
				else {
					String detailError = BonaStringUtil.getErrorFromJson(saveResp[1]);
					if (!detailError.equals("0000"))
						showAlert(detailError, "ERROR_CLEAR");
					else {
						try {
							ArrayList<Entity_DA646T0> tempEntityDetail = BonaStringUtil.getJasonToEntity(saveResp[1], Entity_DA646T0.class);
							if(tempEntityDetail.size()==0)
								showAlert("자산 정보가 없습니다.");
							else{		
								if(tempEntityDetail.get(0).getCSTDY_LOC().equals("9") || tempEntityDetail.get(0).getCSTDY_LOC().equals("9.0")){
									showAlert("매각/폐기된 대여품입니다.");
								}
								else if(tempEntityDetail.get(0).getCSTDY_LOC().equals("") ){	
									showAlert("위치정보가 없습니다.");
								}						
								else{
									// The refreshed detail from the server replaces the list;
									// master fields are not updated from it here.
									_arrEntityDetail = tempEntityDetail;				

									System.out.println("size : "+_arrEntityDetail.size());
									loadViewFromData();
								}
							}
						} catch(NullPointerException e){
							e.printStackTrace();
							showAlert("사용 불가능 태그입니다.");
						} 
						 catch (Exception e) {
							e.printStackTrace();
							showAlert("파싱 에러 ");
						}
					}
				}
				
				
				break;
			
			
			case CHECK_READ_TAG :
				// In search mode a single read is issued again only while reading is still on;
				// otherwise continuous reading is restarted.
				if(_taggingForSearch){
					if(_readStat !=ReadStat.STOP_READ){
						_rfidConn.tagReadOne();
					}
				}else {
					_rfidConn.tagReadStart();
				}
				
				break;
				
			// RFID 태그 읽기 응답
			case Config.ITWELL_RFID_RETURN:
				if(msg.obj != null){
					String TAG_POS = (String) msg.obj;
					String tagTemp = "";
					
					boolean f = false;
					try { 
						// After removing spaces, characters at index 4 through 19 are kept as the
						// tag ID, 16 characters in all; a reading shorter than 20 characters after
						// space removal throws, the exception is caught, and tagTemp stays "",
						// which is not accepted.
						tagTemp = TAG_POS.replace(" ", "").substring(4, 20);
						Log.d("RFID_OUT" , "TAG_POS(0) :" + tagTemp);
					} catch (NullPointerException e) {
						e.printStackTrace();
					} catch (IndexOutOfBoundsException e) {
						e.printStackTrace();
					}
					
					// Only non-empty IDs go further; checkTag accepts every ID, so the length
					// check above is the real filter.
					if(!tagTemp.equals("") && checkTag(tagTemp)){
						hideProgressDialog();
						if(_taggingForSearch){
							// A search-mode hit stops and closes the reader at once, so only the
							// first accepted tag is looked up.
							_rfidConn.tagReadStop();
							_readStat = ReadStat.STOP_READ;
							lockControl(false);
							_rfidConn.close();
							_entityMaster.setTAG_ID(tagTemp);
							_edtTAG_ID.setText(tagTemp);
							
							// 소리
							try{ 
								if(Build.MODEL.equals("XPDA-A"))
								{
									// One device model beeps through its own service; every other
									// model plays the preloaded sound. A failure in either only
									// loses the beep.
									ServiceManager.getInstence().getBeeper().beep(50, 3200, 1);
								}else{						
									_sound.play(_beepSound, 1.0F, 1.0F, 1, 0, 1.0F);
								}
							}catch(Exception e)
							{
								e.printStackTrace();
							}
							
							searchTag();
							break;
						}else{
							// 리스트에 넣어보고(중복확인)
							f = addTag(tagTemp); 
							
							// Only a newly scanned or new unknown tag gives sound and a refresh;
							// the adapter is null until a list has been loaded.
							if(f){
								System.out.println("태그 "+tagTemp+" 태깅or신규태그로 확인");
								// 추가했으면 소리추가
								try{
									if(Build.MODEL.equals("XPDA-A"))
									{
										ServiceManager.getInstence().getBeeper().beep(50, 3200, 1);
									}else{						
										_sound.play(_beepSound, 1.0F, 1.0F, 1, 0, 1.0F);
									}
								}catch(Exception e)
								{
									e.printStackTrace();
								}
								
								if(_adapter!=null)
									_adapter.notifyDataSetChanged();
								break;
							}
						}
					}
				}
				System.out.println("_readStat read Continue " + ( _readStat!=ReadStat.STOP_READ));
				
				break;
				
			// RFID 연결 완료
			case Config.ITWELL_RFID_CONNECT_SUCCESS :
				// The connection is now open: search mode asks for one tag, continuous mode starts
				// streaming reads that arrive as RFID return messages.
				if(_taggingForSearch){
					_rfidConn.tagReadOne();					
				}else{
					_rfidConn.tagReadStart();
				}
				break;
					
			// RFID 연결 종료
			case Config.ITWELL_RFID_CONNECT_FAIL :
				// Any connection failure returns the screen to the stopped state, the same as
				// endTagRead, and also hides the search dialog.
				hideProgressDialog();
				_readStat = ReadStat.STOP_READ;
				_btnTAGREAD.setText("인식");
				lockControl(false);
				_rfidConn.close();
				break;
			
			case Config.ITWELL_RFID_READ_FAIL :
				// In search mode a failed single read is retried until a tag is accepted or the
				// user cancels.
				if(_taggingForSearch && _readStat != ReadStat.STOP_READ){
					_rfidConn.tagReadOne();
				}
				break;
			}
		}
	};
	@Override
	public void onAlertDialog(DialogInterface dialog, int which, String tag) {
		// EXIT_ACTIVITY comes from the missing-permission alert in onPostCreate; the base handler
		// still runs afterwards.
		if(tag.equals("EXIT_ACTIVITY")){
			finish();
		}
		
		super.onAlertDialog(dialog, which, tag);
	}
	
	
	@Override
	public void onCommCdDialogReturn(String CD, String NM, String tag, String popupType) {
		
	}
	
	@Override
	public void onComboDialogReturn(String CD, String NM, String schDiv, String quryDiv) {
		// Combo result for visit flag "1": stores the handler code and name and shows the name.
		_entityMaster.setLEND_SAL_CHRG_CD(CD);
		_entityMaster.setLEND_SAL_CHRG_NM(NM);
		
		_edtSAL_CHRG_CD.setText(NM);
	}
	
	@Override
	public void onDateDialogReturn(String dt, String displayDt, String tag) {
		_entityMaster.setSTOCK_TAK_DT(dt);
		_edtDT.setText(displayDt);
	}
	

	@Override
	public void onNumberCdDialogReturn(String CD, long NM, String popupType) {
		
	}
	
	@Override
	public void onQuantityCdDialogReturn(String CD, String NM, int ROWID, int QTY, String popupType) {
		
	}
	
	@Override
	public void onDialogReturn(String CD, String NM) {
		
	}
	
	@Override
	public void onSaleCustDialogReturn(String CD, String NM, String LVL_ID, String SHOP_FG, String CTR_FG, String BID_TAX,String LOD_AMT) {
		// Multi-shop location chosen: stores the code, restores the text field over the radio
		// group and loads that location's assets.
		_entityMaster.setCSTDY_LOC_CD(CD);
		_edtCSTDY_LOC_CD.setText(NM);
		System.out.println("처리자 : "+_entityMaster.getCSTDY_LOC_CD() +" "+_edtCSTDY_LOC_CD.getText());
		

		_edtCSTDY_LOC_CD.setVisibility(View.VISIBLE);
		_rdgCSTDY_LOC.setVisibility(View.GONE);
		
		searchTag();
	}
	@Override
	public void onPrchCustDialogReturn(String CD, String NM, String tag) {
		// The tag tells the two uses of this picker apart: CSTDY_LOC_CD sets the location and
		// loads its assets, LEND_SAL_CHRG_CD sets the handler for visit flag "2".
		if(tag.equals("CSTDY_LOC_CD")){
			_entityMaster.setCSTDY_LOC_CD(CD);
			_edtCSTDY_LOC_CD.setText(NM);
			System.out.println("처리자 : "+_entityMaster.getCSTDY_LOC_CD()+" "+_edtCSTDY_LOC_CD.getText());
			
	
			_edtCSTDY_LOC_CD.setVisibility(View.VISIBLE);
			_rdgCSTDY_LOC.setVisibility(View.GONE);
			
			searchTag();
		}else if(tag.equals("LEND_SAL_CHRG_CD")){
			_entityMaster.setLEND_SAL_CHRG_CD(CD);
			_entityMaster.setLEND_SAL_CHRG_NM(NM);
			
			_edtSAL_CHRG_CD.setText(NM);
		}
	}
	@Override
	public void onCstdyLocDialog(Entity_CstdyLoc e) {
		// In-house location chosen; like the other location pickers it ends with searchTag so the
		// list matches the new location.
		_entityMaster.setCSTDY_LOC_CD(e.getCSTDY_LOC_CD());
		_edtCSTDY_LOC_CD.setText(e.getCSTDY_LOC_NM());
		System.out.println("처리자 : "+_entityMaster +" "+_edtCSTDY_LOC_CD.getText());
		
		_edtCSTDY_LOC_CD.setVisibility(View.VISIBLE);
		_rdgCSTDY_LOC.setVisibility(View.GONE);
		
		searchTag();
	}
	
	/**
	 * 방향전환시에 layout을 다시 그려준다.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Views are re-inflated, so the printer helper is rebuilt around the new print button and
		// the fields are refilled from _entityMaster. The radio group returns to its layout
		// default visibility.
		if(newConfig.orientation ==Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
			initLayout();
			_printerUtil.printerDestory();
			_printerUtil = new BonaPrintUtil(this, _handler, _btnPRINT);
			_edtTAG_ID.setText(_entityMaster.getTAG_ID());
			_edtDT.setText(BonaDateUtil.stringToFormatDate(_entityMaster.getSTOCK_TAK_DT()));
			_edtSAL_CHRG_CD.setText(_entityMaster.getLEND_SAL_CHRG_NM());
			if("2".equals(_entityMaster.getVIST_FG()))
				_rdoVIST_FG2.setChecked(true);
			else
				_rdoVIST_FG1.setChecked(true);
			loadViewFromData();
		}
	}

	/**
	 * Hook for filtering read IDs; it accepts every ID.
	 */
	public boolean checkTag(String _tagID) {
		return true;
	}
	
	@Override
	public void onProgressDialogCancel(DialogInterface dialog, String tag) {
		// Cancelling the tag-wait dialog stops reading the same way as the read button.
		if(tag.equals("TAG_READING")){
			endTagRead();
		}
	}

	/**
	 * Queued handler messages are dropped first; the RFID connection is closed here on
	 * XPDA-A, and on other models only while reading.
	 */
	@Override
	protected void onDestroy() {
		// Clearing pending messages first keeps a late reader or server reply from touching views
		// after the sound pool and printer are released.
		_handler.removeCallbacksAndMessages(null);
		if(Build.MODEL.equals("XPDA-A")){
			_rfidConn.close();}
		else if(_readStat!=ReadStat.STOP_READ){
			_rfidConn.close();}
		_sound.release();
		
		if(_printerUtil!=null)
			_printerUtil.printerDestory();
				
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Printing runs on a worker thread and disables the print button through the helper. The
	 * report reads _entityMaster and _arrEntityDetail directly, so they should not change until
	 * the print finishes.
	 */
	private void goPrint(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				_printerUtil.printerClear();
				_printerUtil.setPrintButtonEnable(false);
				new printDA646T0E01(Activity_DA646T0E01.this, _printerUtil,_entityMaster,_arrEntityDetail);
				printHeaderFooter footer = new printHeaderFooter();
				footer.printFooter(Activity_DA646T0E01.this, _printerUtil);
				
				_printerUtil.feed();
			}
		}).start();
	}

	/**
	 * While reading, inputs and the clear, save and print buttons are disabled. The read button
	 * stays enabled in continuous mode so it can stop reading, but not in search mode, where the
	 * dialog is the way to cancel. Unlocking enables all of them.
	 */
	private void lockControl(boolean flag){
		if(flag){
			setDisableView(_edtDT);
			setDisableView(_edtSAL_CHRG_CD);
			setDisableView(_btnCLEAR);
			setDisableView(_btnSAVE);
			setDisableView(_btnPRINT);
			if(_taggingForSearch)
				setDisableView(_btnTAGREAD);
		}else{
			setEnableView(_edtDT);
			setEnableView(_edtSAL_CHRG_CD);
			setEnableView(_btnCLEAR);
			setEnableView(_btnSAVE);
			setEnableView(_btnPRINT);
			setEnableView(_btnTAGREAD);
		}
	}
	
}

/*
 * Screen that looks up rental records either by an RFID tag read from a reader or by a custody
 * location picked from one of three dialogs, shows the returned rows in a list, and prints them.
 * Reading is a loop driven by messages: the RFID button opens the reader, and each result, failure
 * or retry arrives at _handler. The handler requests another single read until a non-empty tag is
 * accepted, then starts searchTag. searchTag runs the server transaction on a worker thread and
 * posts its reply back to _handler, which fills the location field and replaces _arrEntityDetail.
 * _readStat is shared by the button, the back key, the dialog cancel and the handler, and it
 * decides whether reading continues.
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
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_AssChg;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_CstdyLoc;
import com.ixtetec.mobile.dionysos.xms.report.printDA642T0I03;
import com.ixtetec.mobile.dionysos.xms.report.printHeaderFooter;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da642t0i03;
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

public class Activity_DA642T0I03 extends Activity_Base implements View.OnClickListener, AdapterView.OnItemClickListener {
	BonaRfidConnect _rfidConn;
	BonaPrintUtil _printerUtil;
	
	EditText _edtTAG_ID, _edtCSTDY_LOC_CD;
	RadioGroup _rdgCSTDY_LOC;
	RadioButton _rdoCSTDY_LOC1, _rdoCSTDY_LOC2, _rdoCSTDY_LOC3;
	Button _btnTAGREAD, _btnPRINT;
	
	ListView _listView;

	/**
	 * Both codes share one switch with the Config.ITWELL_* codes, so all case values must stay
	 * distinct compile-time constants.
	 */
	final int HANDLER_SEARCH_MASTER = 1;
	final int CHECK_READ_TAG = 1014;
	
	/**
	 * _readStat starts at STOP_READ. Only BeginTagRead moves it to TAG_READING, and it does so
	 * only from STOP_READ.
	 */
	enum ReadStat {
		TAG_READING, STOP_READ
	}
	ReadStat _readStat = ReadStat.STOP_READ;
	
	/**
	 * The handler replaces this list as a whole after each successful search. The adapter and
	 * goPrint both read it.
	 */
	ArrayList<Entity_AssChg> _arrEntityDetail;
	ul_adapter_activity_da642t0i03 _adapter;

	SoundPool _sound;
	/**
	 * Holds the sound ID returned by SoundPool.load. SoundPool.play uses it to play the beep.
	 */
	int _beepSound = 0;

	/*
	 * USB permission
	 * */
	UsbDevice usbDevice = null;
	UsbManager usbManager = null;

	BonaFormAuth _formAuth = new BonaFormAuth();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be inflated first, because iniVariables passes _btnPRINT to
		// BonaPrintUtil.
		initLayout();
		
		iniVariables();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// 화면 조회권한 체크
		if (!_formAuth.isSelectAuth(this)){
			showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
		}
	}

	/**
	 * Also called again from onConfigurationChanged, so it looks up every view and sets every
	 * listener anew each time.
	 */
	public void initLayout() {
		setContentView(R.layout.activity_da642t0i03);

		_edtTAG_ID = (EditText) findViewById(R.id.edt_da642t0i03_TAG_ID);
		_edtCSTDY_LOC_CD = (EditText) findViewById(R.id.edt_da642t0i03_CSTDY_LOC_CD);
		_rdgCSTDY_LOC = (RadioGroup) findViewById(R.id.rdg_da642t0i03_CSTDY_LOC);
		_rdoCSTDY_LOC1 = (RadioButton) findViewById(R.id.rdo_da642t0i03_CSTDY_LOC1);
		_rdoCSTDY_LOC2 = (RadioButton) findViewById(R.id.rdo_da642t0i03_CSTDY_LOC2);
		// 보관장소
		_rdoCSTDY_LOC3 = (RadioButton) findViewById(R.id.rdo_da642t0i03_CSTDY_LOC3);
		
		_btnTAGREAD = (Button) findViewById(R.id.btn_da642t0i03_RFID_READ);
		_btnPRINT = (Button) findViewById(R.id.btn_da642t0i03_PRINT);
		_listView = (ListView) findViewById(R.id.lv_da642t0i03);

		_edtCSTDY_LOC_CD.setOnClickListener(this);
		_rdoCSTDY_LOC1.setOnClickListener(this);
		_rdoCSTDY_LOC2.setOnClickListener(this);
		_rdoCSTDY_LOC3.setOnClickListener(this);
		_btnTAGREAD.setOnClickListener(this);
		_btnPRINT.setOnClickListener(this);
		_listView.setOnItemClickListener(this);
	}
	
	private void iniVariables() {
		_arrEntityDetail = new ArrayList<Entity_AssChg>();
		
		// _handler is set by its field initializer during construction, so it is non-null here.
		_rfidConn = new BonaRfidConnect(this, _handler);
		_printerUtil = new BonaPrintUtil(this, _handler, _btnPRINT);
		// One stream at most, played on the alarm stream. load returns at once, and the sound
		// becomes playable only after loading finishes.
		_sound = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
		_beepSound = _sound.load(this, R.raw.beep, 1);

		requestUsbPermission();
	}

	private void requestUsbPermission() {
		// Every other model skips USB handling completely.
		if (Build.MODEL.toString().equals("SP500")) {
			usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent("com.android.example.USB_PERMISSION"), 0);
			Iterator<UsbDevice> deviceIterator = null;
			
			long startTime = System.currentTimeMillis();
			long searchTime =0;
			// Polls the device list every 100 ms for about 3 seconds on the calling thread, which
			// is the main thread for both callers. If a device shows up after 250 ms, the loop
			// breaks on that poll.
			while(searchTime <3000) {
				HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
				if(!deviceList.isEmpty()) {
					Log.d("RFID","manager.getDeviceList search loop break!"+searchTime);
					deviceIterator = deviceList.values().iterator();
					break;
				}
				Log.d("RFID","manager.getDeviceList search loop :"+searchTime);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Measures elapsed wall time rather than counting loops, so time spent in
				// getDeviceList counts toward the 3-second limit.
				searchTime = System.currentTimeMillis() - startTime;
			}

			// When nothing is found, usbDevice stays null. The next RFID button press therefore
			// calls this method again.
			if(deviceIterator == null) {
				System.out.println("USB 장치 포착실패");
				showAlert("RFID장치에 연결 할 수 없습니다!\n충전 또는 USB 케이블을 제거 후 재시도하십시오.");
				return;
			}

			// Only the first device in the map's iteration order is used.
			if (deviceIterator.hasNext()) {
				UsbDevice usbDevice = deviceIterator.next();
				this.usbDevice = usbDevice;
				// Permission is requested asynchronously and the result is not handled here. The
				// RFID button checks hasPermission again on its next press.
				if (!(usbManager.hasPermission(this.usbDevice))) {
					usbManager.requestPermission(this.usbDevice, pendingIntent);
					return;
				}
			}
		}
	}

	/**
	 * A new adapter is built over whatever list _arrEntityDetail refers to at that moment.
	 */
	private void loadViewFromData() {
		_adapter = new ul_adapter_activity_da642t0i03(this, _arrEntityDetail);
		_listView.setAdapter(_adapter);
	}

	private void search() {}
	
	private void searchTag(String param, String option) {
		final BonaJsonManager _reqMgr = new BonaJsonManager();
		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		// Exactly one of the two keys gets a value. Any option other than "TAG_ID" is treated as a
		// custody location code.
		if(option.equals("TAG_ID")) {
			_reqMgr.setHeaderAttribute("TAG_ID", param);
			_reqMgr.setHeaderAttribute("CSTDY_LOC_CD", "");
		}else {
			_reqMgr.setHeaderAttribute("TAG_ID", "");
			_reqMgr.setHeaderAttribute("CSTDY_LOC_CD", param);
		}
		// The network call runs off the main thread. Its result reaches _handler as
		// HANDLER_SEARCH_MASTER, and the UI is updated there.
		new Thread(new Runnable() {
			public void run() {
				try {
					Message msg = new Message();
					msg.what = HANDLER_SEARCH_MASTER;
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da642t0i01_s03", _reqMgr.getJSONString());
					_handler.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					// On this path no message is sent, so the handler never sees this search.
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	@Override
	public void onClick(View v) {
		if (!multiClickCheck()) return;
		
		switch (v.getId()) {
		// Tapping the location field swaps it for the radio group. Each dialog callback swaps the
		// two back.
		case R.id.edt_da642t0i03_CSTDY_LOC_CD:
			_edtCSTDY_LOC_CD.setVisibility(View.GONE);
			_rdgCSTDY_LOC.setVisibility(View.VISIBLE);
			break;
		// Each radio button first checks update permission, then opens its own picker. The
		// picker's callback runs searchTag by location code.
		case R.id.rdo_da642t0i03_CSTDY_LOC1:
			if (!_formAuth.isUpdateAuth(this)){
				showToast("수정권한이 없습니다.");
				return;
			}
			_rdoCSTDY_LOC1.setChecked(true);
			new Cd_PrchCust(this, "CSTDY_LOC_CD").show();
			break;
		case R.id.rdo_da642t0i03_CSTDY_LOC2:
			if (!_formAuth.isUpdateAuth(this)){
				showToast("수정권한이 없습니다.");
				return;
			}
			_rdoCSTDY_LOC2.setChecked(true);
			new Cd_SaleCust(this).show();
			break;
		case R.id.rdo_da642t0i03_CSTDY_LOC3:
			if (!_formAuth.isUpdateAuth(this)){
				showToast("수정권한이 없습니다.");
				return;
			}
			_rdoCSTDY_LOC3.setChecked(true);
			new Cd_CstdyLoc(this).show();
			break;
		case R.id.btn_da642t0i03_RFID_READ:
			// On SP500, reading needs a found device with granted permission. Otherwise the press
			// only asks for permission again and returns.
			if (Build.MODEL.toString().equals("SP500")) {
				if(usbManager == null) {
					return;
				}
				if(this.usbDevice == null || !usbManager.hasPermission(this.usbDevice)) {
					requestUsbPermission();
					return;
				}
			}

			// The button toggles between starting and stopping a read.
			if(_readStat == ReadStat.TAG_READING) {
				endTagRead();
			}else {
				BeginTagRead(ReadStat.TAG_READING);
			}
			break;
		case R.id.btn_da642t0i03_PRINT:
			if (!_formAuth.isPrintAuth(this)){
				showToast("출력권한이 없습니다.");
				return;
			}
			// An empty list shows an alert instead of printing.
			if(_arrEntityDetail.size() ==0) {
				showAlert("출력할 내용이 없습니다.");
				return;
			}
			goPrint();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Does nothing while a read is already running, so repeated calls do not reopen the
	 * connection. The dialog tag "TAG_READING" is what onProgressDialogCancel checks for.
	 */
	public void BeginTagRead(ReadStat state) {	
		if(_readStat == ReadStat.STOP_READ) {
			if(state == ReadStat.TAG_READING) showProgressDialog("태그 대기중...", true, "TAG_READING");
			_readStat = state;
			_rfidConn.open();
		}
	}

	private void endTagRead() {
		_readStat = ReadStat.STOP_READ;
		_rfidConn.close();
	}
	
	@Override
	public void onBackPressed() {
		// While reading, the back key only stops the reader. A second press leaves the screen.
		if(_readStat != ReadStat.STOP_READ) {
			endTagRead();
		}else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
		_adapter.setSelecteRow(position);
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that creates it. That is the
	 * thread constructing the activity, so messages are handled on the main thread.
	 */
	Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String[] arrRes = null;
			
			String TAG_ID = "";
			
			switch (msg.what) {
			case HANDLER_SEARCH_MASTER:
				arrRes = (String[]) msg.obj; 
				
				BonaJsonManager _resMgr = null;

				if(!checkRespMsg(arrRes)) return;
					
				// 에러가 포함되어 있나 부터 체크한다.
				String ERROR = BonaStringUtil.getErrorFromJson(arrRes[0]);

				if(!ERROR.equals("0000")) {
					showAlert(ERROR);
					return;
				}
				ERROR = BonaStringUtil.getErrorFromJson(arrRes[1]);
				if(!ERROR.equals("0000")) {
					showAlert(ERROR);
					return;
				}

				// The location field shows CSTDY_LOC_NM from the first header row.
				if (arrRes[0] != null) {
					_resMgr = new BonaJsonManager(arrRes[0]);
					_resMgr.setRowPosition(0);
					
					_edtCSTDY_LOC_CD.setText(_resMgr.getRowAttributeToString("CSTDY_LOC_NM"));
				}
				
				try {
					ArrayList<Entity_AssChg> arrListEntity = BonaStringUtil.getJasonToEntity(arrRes[1], Entity_AssChg.class);

					// An empty result shows an alert and keeps the previous list on screen.
					if(arrListEntity.size() ==0) {
						showAlert("대여 내역이 없습니다.");
						return;
					}
					
					_arrEntityDetail = arrListEntity;
					
					loadViewFromData();
				}catch (NullPointerException e) {
					showAlert("사용 불가능 태그입니다.");
				}catch (Exception e) {
					e.printStackTrace();
					showAlert("파싱 에러 ");
				}
				
				break;
			case CHECK_READ_TAG:
				// This is the delayed retry scheduled by ITWELL_RFID_RETURN. It asks for one more
				// read only if reading has not been stopped in the meantime.
				if(_readStat != ReadStat.STOP_READ) {
					_rfidConn.tagReadOne();
				}
				break;

			case Config.ITWELL_RFID_RETURN:
				if (msg.obj != null) {
					try {
						String tmp_tag = (String)msg.obj;
						tmp_tag = tmp_tag.replace(" ","");
				 		// Spaces are stripped first so the offsets count only characters: a
				 		// 24-character string yields the 16 characters at index 4 to 19. Shorter
				 		// input throws, is caught, and leaves TAG_ID as "", which is not accepted.
				 		TAG_ID = tmp_tag.substring(4,20);  // 태그값 16진값
						Log.d("RFID_OUT","TAG_POS(0) :" + TAG_ID);
					} catch (NullPointerException e) {
						e.printStackTrace();
					} catch (IndexOutOfBoundsException e) {
						e.printStackTrace();
					}
					// checkTag returns true for every value, so any non-empty 16-character TAG_ID
					// is accepted.
					if (!TAG_ID.equals("") && checkTag(TAG_ID)) {
						hideProgressDialog();
						try {
							// The XPDA-A model beeps through the ServiceManager beeper. Other
							// models play the loaded sound at full volume with no loop and normal
							// rate.
							if (android.os.Build.MODEL.equals("XPDA-A")){
								ServiceManager.getInstence().getBeeper().beep(50, 3200, 1);
							}
							else
								_sound.play(_beepSound, 1, 1, 1, 0, 1);

						}catch (Exception e2){e2.printStackTrace();}
						// Stops the reader, starts the search and marks reading as stopped. The
						// break leaves the switch so that no retry is scheduled.
						_rfidConn.tagReadStop();
						searchTag(TAG_ID, "TAG_ID");
						_readStat = ReadStat.STOP_READ;
						_edtTAG_ID.setText(TAG_ID);
						break;
					}
				}
				// A missing or unaccepted result schedules the next read 2000 ms later, but only
				// while reading is still active.
				if(_readStat != ReadStat.STOP_READ) {
					sendEmptyMessageDelayed(CHECK_READ_TAG, 2000);
				}
				
				break;
			case Config.ITWELL_RFID_CONNECT_SUCCESS:
				// Opening the connection is followed by the first single read. Later reads come
				// from the retry paths.
				_rfidConn.tagReadOne();
				break;
			case Config.ITWELL_RFID_CONNECT_FAIL:
				// A failed connection resets the state so that the button can start a new attempt.
				hideProgressDialog();
				_readStat = ReadStat.STOP_READ;
				_rfidConn.close();
				break;
			case Config.ITWELL_RFID_READ_FAIL:
				// A failed read retries at once, with no delay, while reading is active.
				if(_readStat != ReadStat.STOP_READ) {
					_rfidConn.tagReadOne();
				}
				break;
			default:
				break;
			}
		}
	};

	public boolean checkTag(String TAG_ID) {
		return true;
	}

	@Override
	public void onAlertDialog(DialogInterface dialog, int which, String tag) {
		// Finishes only for the permission alert raised in onPostCreate. Every alert still goes on
		// to the base handler.
		if(tag.equals("EXIT_ACTIVITY")) {
			finish();
		}
		super.onAlertDialog(dialog, which, tag);
	}

	@Override
	public void onDateDialogReturn(String value1, String value2, String value3) {
		super.onDateDialogReturn(value1, value2, value3);
	}

	/**
	 * These empty overrides return nothing to this screen.
	 */
	@Override
	public void onDialogReturn(String value1, String value2) {
	}

	@Override
	public void onCstdyLocDialog(Entity_CstdyLoc entity_cstdyLoc){
		// Shows the location name, swaps the radio group back to the field, and searches by the
		// location code.
		_edtCSTDY_LOC_CD.setText(entity_cstdyLoc.getCSTDY_LOC_NM());
		System.out.println("처리자 : " + entity_cstdyLoc.getCSTDY_LOC_CD() + " " +_edtCSTDY_LOC_CD.getText());
		_edtCSTDY_LOC_CD.setVisibility(View.VISIBLE);
		_rdgCSTDY_LOC.setVisibility(View.GONE);
		searchTag(entity_cstdyLoc.getCSTDY_LOC_CD(),"CSTDY_LOC_CD");
	}

	@Override
	public void onCommCdDialogReturn(String value1, String value2, String value3, String value4) {
	}

	@Override
	public void onQuantityCdDialogReturn(String value1, String value2, int value3, int value4, String value5) {
	}

	@Override
	public void onComboDialogReturn(String value1, String value2, String colName, String value4) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Inflates the layout again and rebuilds the adapter from _arrEntityDetail, so the
			// loaded rows survive the orientation change.
			initLayout();			
			
			loadViewFromData();
		}
	}
	
	@SuppressWarnings({"deprecation","static-access"})
	@Override
	protected void onDestroy() {
		// Drops pending delayed messages so a queued CHECK_READ_TAG cannot touch the reader after
		// destroy. The reader is closed on every model.
		_handler.removeCallbacksAndMessages(null);
		_rfidConn.close();

		// The null checks guard resources that are released here in onDestroy.
		if(_printerUtil != null) {
			_printerUtil.printerDestory();
		}

		if(_sound != null) {
			_sound.release();
			_sound = null;
		}

		super.onDestroy();		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onProgressDialogCancel(DialogInterface dialog, String tag) {
		// Cancelling the waiting dialog stops the reader and resets the state. This also makes any
		// queued CHECK_READ_TAG do nothing.
		if(tag.equals("TAG_READING")) {
			_readStat = ReadStat.STOP_READ;
			_rfidConn.tagReadStop();
		}
	}

	@Override
	public void onNumberCdDialogReturn(String value1, long value2, String value3) {
	}

	/**
	 * Printing runs on a worker thread. It clears the printer buffer, disables the print button,
	 * and then builds the report from the location text and the current list. The report object is
	 * not kept after it is constructed. The footer and a paper feed follow.
	 */
	private void goPrint() {
		new Thread(new Runnable() {
			public void run() {
				_printerUtil.printerClear();
				_printerUtil.setPrintButtonEnable(false);
				
				new printDA642T0I03(Activity_DA642T0I03.this, _printerUtil, _edtCSTDY_LOC_CD.getText().toString(), _arrEntityDetail);

				printHeaderFooter print = new printHeaderFooter();
				print.printFooter(Activity_DA642T0I03.this, _printerUtil);

				_printerUtil.feed();
			}
		}).start();
	}

	@Override
	public void onSaleCustDialogReturn(String remark1, String remark2, String remark3, String remark4, String remark5, String remark6, String remark7) {
		// remark2 is shown as the location name, and remark1 is sent as the location code.
		_edtCSTDY_LOC_CD.setText(remark2);
		System.out.println("처리자 : " + remark1 + " " +_edtCSTDY_LOC_CD.getText());
		_edtCSTDY_LOC_CD.setVisibility(View.VISIBLE);
		_rdgCSTDY_LOC.setVisibility(View.GONE);
		searchTag(remark1,"CSTDY_LOC_CD");
	}

	@Override
	public void onPrchCustDialogReturn(String remark1, String remark2, String option) {
		// Only replies opened with the option "CSTDY_LOC_CD" update the location and start a
		// search.
		if(option.equals("CSTDY_LOC_CD")) {
			_edtCSTDY_LOC_CD.setText(remark2);
			System.out.println("처리자 : " + remark1 + " " +_edtCSTDY_LOC_CD.getText());
			_edtCSTDY_LOC_CD.setVisibility(View.VISIBLE);
			_rdgCSTDY_LOC.setVisibility(View.GONE);
			searchTag(remark1,"CSTDY_LOC_CD");
		}
	}
}

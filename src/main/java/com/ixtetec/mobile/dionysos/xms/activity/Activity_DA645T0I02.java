package com.ixtetec.mobile.dionysos.xms.activity;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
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

import com.basewin.services.ServiceManager;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaRfidConnect;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.util.HashMap;
import java.util.Iterator;

/**
 *  "DA645T0I02" RFID 태그 읽기 화면
 */
public class Activity_DA645T0I02 extends Activity_Base implements View.OnClickListener, AdapterView.OnItemClickListener {

	EditText _edtTAG_ID;
	Button _btnTAGREAD;

	SoundPool 				_sound;		// beep 용 
	BonaRfidConnect 		_rfidConn;	
	/**
	 * This value must differ from the 6401–6404 message codes the RFID connection sends to the
	 * same handler.
	 */
	final int CHECK_READ_TAG = 1014;
	
	enum ReadStat {TAG_READING, STOP_READ};
	ReadStat _readStat = ReadStat.STOP_READ;
	UsbDevice usbDevice = null;
	UsbManager usbManager = null;
  
	int _beepSound = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		// Activity Screen Create Event
		super.onCreate(savedInstanceState);
		initLayout();
		iniVariables();
		loadViewFromData();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {	//Screen Final Create Event(Show Dialog Enable )
		super.onPostCreate(savedInstanceState);
		if(!_formAuth.isSelectAuth(this)) {
			showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);	// 조회권한 없으면 Activity를 종료!
		}
	}

	public void initLayout() {
		setContentView(R.layout.activity_da645t0i02);
		_edtTAG_ID = (EditText)findViewById(R.id.edt_da645t0i02_TAG_ID);
		_btnTAGREAD = (Button) findViewById(R.id.btn_da645t0i02_RFID_READ);
		_btnTAGREAD.setOnClickListener(this);
	}

	private void iniVariables() {
		_sound = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
		_beepSound = _sound.load(this,R.raw.beep, 1);	// 비프음 로드
		_rfidConn = new BonaRfidConnect(this, _handler);
		requestUsbPermission();

	}

	BonaFormAuth _formAuth = new BonaFormAuth();

	/**
	 * RFID USB권한 요청 및 장치선택
	 */
	private void requestUsbPermission() {
		// Only the SP500 model goes through USB discovery and permission; other models skip this
		// and never set usbManager or usbDevice.
		if ((Build.MODEL.toString()).equals("SP500")) {
			usbManager = (UsbManager) getSystemService(USB_SERVICE);
			PendingIntent _pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent("com.android.example.USB_PERMISSION"), 0);
			Iterator<UsbDevice> iterator = null;

			long limit = 3000; // 3초
			long st = System.currentTimeMillis();
			long wt = 0;
			// Polls the USB device list every 100 ms for up to 3000 ms (about 30 tries). This runs
			// on the calling thread, so onCreate or the button press waits until a device appears
			// or time runs out.
			while (wt < limit) {
				HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
				if (!deviceList.isEmpty()) {	// 정상적으로 단말에 RFID가 장착된경우
					Log.d("RFID", "manager.getDeviceList search loop break!" + wt);
					iterator = deviceList.values().iterator();
					break;
				}
				Log.d("RFID", "manager.getDeviceList search loop :" + wt);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				wt = System.currentTimeMillis() - st;
			}

			if (iterator != null) {		// RFID가 장착되었을때 권한요청
				// Only the first device the map yields is used; any others are ignored.
				if (iterator.hasNext()) {
					usbDevice = iterator.next();
					if (!usbManager.hasPermission(usbDevice)) // user has not yet granted permission for this device
						usbManager.requestPermission(usbDevice, _pendingIntent);
				}
			} else {// USB 장치를 찾지 못했을 때
				System.out.println("USB 장치 포착실패");
				showAlert("RFID장치에 연결 할 수 없습니다!\n충전 또는 USB 케이블을 제거 후 재시도하십시오.");
			}
		}
	}

	@Override
	public void onClick(View v) { 	//Button Click Event
		if(!multiClickCheck()) return;	// 2연속 클릭시 방지

		if(v.getId() == R.id.btn_da645t0i02_RFID_READ) {
			if ((Build.MODEL.toString()).equals("SP500")) {
				if (usbManager == null) return;

				// 권한이 없으면 다시 요청
				if (usbDevice == null || !usbManager.hasPermission(usbDevice)) { // user has not yet granted permission for this device
					// After asking for permission again the read is not started; the user has to
					// press the button again once permission is granted.
					requestUsbPermission();	//USB디바이스 권한 요청
					return;
				}
			}
			if (_readStat == ReadStat.TAG_READING) {
				endTagRead();
			} else {
				BeginTagRead(ReadStat.TAG_READING);
			}
		}
	}

	public void BeginTagRead(ReadStat rstat) {
		// Starting is ignored unless reading is stopped, so open() is never called twice for one
		// read.
		if (_readStat == ReadStat.STOP_READ) {
			if (rstat == ReadStat.TAG_READING) {
				showProgressDialog("태그 대기중...", true, "TAG_READING");				// RFID TAG READ
			}
			_readStat = rstat;
			_rfidConn.open();		// RFID 연결 시작
		}
	}

	private void endTagRead() {     // 태그 검색중지
		_readStat = ReadStat.STOP_READ;
		_rfidConn.close();
	}

	private void loadViewFromData() {		// Data로드 하여 화면에 뿌려주기
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {	// Activity Screen Rotation Event
		super.onConfigurationChanged(newConfig);
		// Both orientations rebuild the layout. The view fields now point at new views, and
		// loadViewFromData restores nothing, so tag text shown before rotation is not carried
		// over.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			initLayout();
			loadViewFromData();
		}
		else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			initLayout();
			loadViewFromData();
		}
	}

	@Override
	public void onBackPressed() {		// Activity Finish Event
		// While a read is running, back stops the read instead of leaving the screen.
		if(_readStat == ReadStat.STOP_READ) super.onBackPressed();
		else {
			endTagRead();
		}
	}

	@Override
	protected void onDestroy() {				// Activity Destroy Event
		// Clears delayed CHECK_READ_TAG retries so they cannot fire after the screen is gone.
		_handler.removeCallbacksAndMessages(null);		// Handler 제거
		// Every model closes the RFID connection here.
		_rfidConn.close();
		_sound.release();
		super.onDestroy();
	}

	@Override
	protected void onResume() {		// Activity Resume Event
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) { // List Item click event
	}

	@Override
	public void onProgressDialogCancel(DialogInterface dialog, String tag) {		//ProgressDialog Cancel Event
		if(tag.equals("TAG_READING")) {
			_readStat = ReadStat.STOP_READ;
			// Only stops reading and leaves the connection open, unlike endTagRead(), which closes
			// it. The state is reset first so queued retries do nothing.
			_rfidConn.tagReadStop();
		}
	}

	@Override
	public void onDialogReturn(String returnVal, String tag) {		// Custom Dialog 에서 입력받은 값 사용
	}

	@Override
	public void onAlertDialog(DialogInterface dialog, int event, String tag) {	// Comfirm|Alert Dialog Event
		// The screen is finished before the base class handles the same event.
		if(tag.equals("EXIT_ACTIVITY")) { finish(); }
		super.onAlertDialog(dialog, event, tag);
	}

	@Override
	public void onCommCdDialogReturn(String cd, String cd_nm, String pCd, String commNo) { } // 공통코드 DATA 반환
	@Override
	public void onNumberCdDialogReturn(String cd, long index, String tag) { } // 숫자형코드|순번 DATA 반환
	@Override
	public void onSaleCustDialogReturn(String index, String cd_Nm, String juminNo, String corpNo, String salesDeptCd, String salesDeptNm, String tag) { }// 판매처 DATA 반환
	@Override
	public void onQuantityCdDialogReturn(String item_cd, String item_div, int qt, int page, String tag) { } // 다중입력형 DATA 반환
	@Override
	public void onComboDialogReturn(String cd_text, String cd_gubun, String tag, String menuId) { } // 콤보형 다이얼로그 리턴값
	@Override
	public void onDateDialogReturn(String date, String formatFlag, String tag) { super.onDateDialogReturn(date, formatFlag, tag); } // 날짜선택형 DATA 반환

	@SuppressLint("HandlerLeak")
	private Handler _handler = new Handler() {

		private void filterTag_POS(Object obj) {
			String tagId = "";
			try {
				// Removes spaces, then keeps characters 4 through 19, which is 16 characters. A
				// 24-character input yields its middle 16. If the input is null or shorter than 20
				// characters, the exception is caught and tagId stays "", which is not accepted.
				tagId = ((String) obj).replace(" ", "").substring(4, 20); // 공백제거 후 16자리 태그정보 추출
				Log.d("RFID_OUT", "TAG_POS(0) :" + tagId);
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (IndexOutOfBoundsException e) { // 잘못된 태그입력시
				e.printStackTrace();
			}
			// The empty check matters because the empty-tagId fallback above would otherwise reach
			// checkTag.
			if (!tagId.equals("") && checkTag(tagId)) {
				hideProgressDialog();
				try {
					if ((android.os.Build.MODEL).equals("XPDA-A")) {
						// Beep errors are caught so that a failed beep still lets the tag be
						// stopped, searched and shown.
						ServiceManager.getInstence().getBeeper().beep(50, 3200, 1);
					} else {
						_sound.play(_beepSound, 1, 1, 1, 0, 1.0f);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				_rfidConn.tagReadStop();
				searchTag(tagId);
				// Setting STOP_READ makes any pending CHECK_READ_TAG or 6404 message do nothing.
				_readStat = ReadStat.STOP_READ;
				_edtTAG_ID.setText(tagId);
			} else {
				if (_readStat != ReadStat.STOP_READ) {
					// Retries one read every 2 seconds until the state becomes STOP_READ through a
					// valid tag, back press or cancel.
					sendEmptyMessageDelayed(CHECK_READ_TAG, 2000);
				}
			}
		}

        public void handleMessage(Message msg) {
            switch (msg.what) {
			case CHECK_READ_TAG :	// 재탐색
				if (_readStat != ReadStat.STOP_READ) { // RFID태그 스캔대기상태 모드
					_rfidConn.tagReadOne();
				}
				break;
                case Config.ITWELL_RFID_RETURN : // 태그내용 읽기
					filterTag_POS(msg.obj);
                    break;
                case Config.ITWELL_RFID_CONNECT_SUCCESS :	// 태그 정보 읽기 시작
					_rfidConn.tagReadOne();
                    break;
                case Config.ITWELL_RFID_CONNECT_FAIL : // 연결 실패
					hideProgressDialog();
					_readStat = ReadStat.STOP_READ;
					// A failed connection resets the state, so the next button press calls open()
					// again.
					_rfidConn.close();
					break;
                case Config.ITWELL_RFID_READ_FAIL : // 스캔대기중이면 다시 읽기
					if (_readStat != ReadStat.STOP_READ) { // RFID태그 스캔대기상태 모드
						_rfidConn.tagReadOne();
					}
                    break;
                default:
            	break;
            }
        };
    };

	private void searchTag(String tagId) {

	}

	private void search() {

	}

	public boolean checkTag(String tagId) {
		return true;
	}
}

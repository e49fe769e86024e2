/*
 * Reads an RFID tag, or takes a custody location picked from one of three lookup dialogs, and
 * queries the server for the rental detail rows tied to it. It then shows those rows in a list and
 * can print them as a receipt. Reader events, server replies and read retries all come back as
 * messages to one Handler, which drives the read loop through the shared _readStat flag. Network
 * queries and printing run on worker threads and report back through that Handler. On one device
 * model a USB permission must be granted before a read can start.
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
import com.ixtetec.mobile.dionysos.xms.report.printDA642T0I02;
import com.ixtetec.mobile.dionysos.xms.report.printHeaderFooter;
import com.ixtetec.mobile.dionysos.xms.uc.uc_EditText_NumberComma;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da642t0i02;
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
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class Activity_DA642T0I02 extends Activity_Base implements View.OnClickListener, AdapterView.OnItemClickListener
{
	/**
	 * Message code for a server search result; CHECK_READ_TAG is the code for the delayed re-read
	 * posted after an unsuccessful reader reply.
	 */
	final int HANDLER_SEARCH_MASTER = 1;
	// RFID 태그
	// 변수선언
	final int CHECK_READ_TAG = 1014;
	enum ReadStat
	{
		TAG_READING, STOP_READ
	}
	/**
	 * STOP_READ means idle; while it is anything else, the handler keeps asking the reader for
	 * another read after each failed or empty reply.
	 */
	ReadStat _readStat = ReadStat.STOP_READ;
	// RFID SP500 사용시 사용자 퍼미션 요청 변수
	UsbDevice usbDevice = null;
	UsbManager usbManager = null;
	/**
	 * One-stream alarm SoundPool; _beepSound holds the sample ID returned by load and is played on
	 * a successful read.
	 */
	SoundPool _sound;
	int _beepSound = 0;

	// 객체선언
	EditText _edtTAG_ID;				// 태그ID
	/**
	 * Shows the chosen location name; it swaps visibility with the radio group below, which holds
	 * the three lookup choices.
	 */
	EditText _edtCSTDY_LOC_CD;			// 보관처명 혹은 보관처코드
	RadioGroup _rdgCSTDY_LOC;
	RadioButton _rdoCSTDY_LOC1;
	RadioButton _rdoCSTDY_LOC2;
	RadioButton _rdoCSTDY_LOC3;

	uc_EditText_NumberComma _uedtQTY;
	uc_EditText_NumberComma _uedtUTPRI;
	uc_EditText_NumberComma _uedtAMT;

	Button _btnTAGREAD;
	Button _btnPRINT;

	ListView _listView;
	/**
	 * Detail rows from the last search that returned rows; a search with no rows or a parse error
	 * leaves the previous list in place.
	 */
	ArrayList<Entity_AssChg> _arrEntityDetail;

	BonaRfidConnect _rfidConn;

	BonaPrintUtil _printerUtil;

	/**
	 * Rebuilt by every loadViewFromData call, so its selected row starts over whenever a new list
	 * or layout is shown.
	 */
	ul_adapter_activity_da642t0i02 _adapter;

	BonaFormAuth _formAuth = new BonaFormAuth();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// initLayout must run first because iniVariables hands _btnPRINT to the printer helper.
		initLayout();
		iniVariables();
	}

	/**
	 * Runs after the layout exists so the alert can show; its EXIT_ACTIVITY command makes
	 * onAlertDialog close the screen.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);

		// 폼별권한 확인 - 조회권한이 없으면 종료
		if(!_formAuth.isSelectAuth(this))
			// 화면종료 알림창
			showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
	}

	/**
	 * Also called again on orientation change, which rebinds every view field and listener to a
	 * freshly inflated layout.
	 */
	public void initLayout()
	{
		//// 1. 화면 선언하기
		setContentView(R.layout.activity_da642t0i02);

		// 2. class 바인딩하기
		_edtTAG_ID	= (EditText) findViewById(R.id.edt_da642t0i02_TAG_ID);
		_edtCSTDY_LOC_CD = (EditText) findViewById(R.id.edt_da642t0i02_CSTDY_LOC_CD);
		_rdgCSTDY_LOC = (RadioGroup) findViewById(R.id.rdg_da642t0i02_CSTDY_LOC);
		_rdoCSTDY_LOC1 = (RadioButton) findViewById(R.id.rdo_da642t0i02_CSTDY_LOC1);
		_rdoCSTDY_LOC2 = (RadioButton) findViewById(R.id.rdo_da642t0i02_CSTDY_LOC2);
		_rdoCSTDY_LOC3 = (RadioButton) findViewById(R.id.rdo_da642t0i02_CSTDY_LOC3);

		_uedtQTY						= (uc_EditText_NumberComma)findViewById(R.id.uedt_da642t0i02_QTY);
		_uedtUTPRI						= (uc_EditText_NumberComma)findViewById(R.id.uedt_da642t0i02_UTPRI);
		_uedtAMT						= (uc_EditText_NumberComma)findViewById(R.id.uedt_da642t0i02_AMT);

		_btnTAGREAD = (Button) findViewById(R.id.btn_da642t0i02_RFID_READ);
		_btnPRINT	= (Button) findViewById(R.id.btn_da642t0i02_PRINT);

		_listView = (ListView) findViewById(R.id.lv_da642t0i02);

		// 3. Click Listener 달기
		_edtCSTDY_LOC_CD.setOnClickListener(this);	// 보관처
		_rdoCSTDY_LOC1.setOnClickListener(this);
		_rdoCSTDY_LOC2.setOnClickListener(this);
		_rdoCSTDY_LOC3.setOnClickListener(this);
		_btnTAGREAD.setOnClickListener(this);
		_btnPRINT.setOnClickListener(this);

		_listView.setOnItemClickListener(this);
	}

	/**
	 * The reader connection and the printer helper share _handler, so their results are handled in
	 * handleMessage.
	 */
	private void iniVariables()
	{
		_arrEntityDetail = new ArrayList<>();
		_rfidConn = new BonaRfidConnect(this, _handler);
		_printerUtil = new BonaPrintUtil(this, _handler, _btnPRINT);

		// 소리(SoundPool)
		_sound = new SoundPool(1, AudioManager.STREAM_ALARM,0);
		_beepSound = _sound.load(this,R.raw.beep,1);

		// USB권한요청
		requestUsbPermission();
	}

	// SP500 기기의 RFID인식시 사용자의 USB 색세스 권한요청함수
	private void requestUsbPermission()
	{
		// Polls the USB device list every 100 ms for up to 3000 ms, which is about 30 tries, and
		// stops at the first non-empty list.
		final long WAITING_TIME = 3000;
		// MODEL NUM이 SP500일때만 수행한다.
		if(Build.MODEL.toString().equals("SP500"))
		{
			usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
			Collection<UsbDevice> values = null;
			PendingIntent permissionIntent = PendingIntent.getBroadcast(this, 0, new Intent("com.android.example.USB_PERMISSION"), 0);
			long start_time = System.currentTimeMillis();
			while(System.currentTimeMillis() - start_time < WAITING_TIME)
			{
				HashMap<String, UsbDevice> m = usbManager.getDeviceList();
				if(!m.isEmpty())
				{
					Log.d("RFID", "manager.getDeviceList search loop break!" + (System.currentTimeMillis() - start_time));
					values = m.values();
					break;
				}
				Log.d("RFID", "manager.getDeviceList search loop :" + (System.currentTimeMillis() - start_time));
				try
				{
					Thread.sleep(100);
				} catch(InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			if(values == null)
			{
				System.out.println("USB 장치 포착실패");
				showAlert("RFID장치에 연결 할 수 없습니다!\n충전 또는 USB 케이블을 제거 후 재시도하십시오.");
			} else
			{
				// Only the first device found is used; permission is asked for only when it is not
				// already held.
				Iterator iterator = values.iterator();
				if(iterator.hasNext())
				{
					usbDevice = (UsbDevice) iterator.next();
					if(!usbManager.hasPermission(usbDevice))
					{
						usbManager.requestPermission(usbDevice, permissionIntent);
						return;
					}
				}
			}
		}// end of RFID usb access request
	}

	/**
	 * 리스트 뷰
	 */
	private void loadViewFromData(){
		// 리스트 뷰
		_adapter = new ul_adapter_activity_da642t0i02(this, _arrEntityDetail);
		_listView.setAdapter(_adapter);
	}

	/**
	 * Precondition: the list is non-empty and the adapter's selected row is a valid index, because
	 * all three fields read that row.
	 */
	private void loadViewFromDetailData(){
		_uedtQTY.setText(BonaNumberUtil.longToStringComma(_arrEntityDetail.get(_adapter.getSelectedRow()).getQTY()));
		_uedtUTPRI.setText(BonaNumberUtil.longToStringComma(_arrEntityDetail.get(_adapter.getSelectedRow()).getUTPRI()));
		_uedtAMT.setText(BonaNumberUtil.longToStringComma(_arrEntityDetail.get(_adapter.getSelectedRow()).getAMT()));
	}


	@Override
	public void onClick(View view)
	{
		// 중복 클릭 방지
		if(!multiClickCheck())
			return;

		switch (view.getId())
		{
			// Tapping the location name hides it and shows the three lookup choices; each dialog
			// callback below swaps them back.
			case R.id.edt_da642t0i02_CSTDY_LOC_CD:
				_edtCSTDY_LOC_CD.setVisibility(View.GONE);
				_rdgCSTDY_LOC.setVisibility(View.VISIBLE);
				break;

			// Each choice opens a different lookup dialog after an update-rights check, and each
			// result arrives in a callback that runs searchTag with "CSTDY_LOC_CD".
			case R.id.rdo_da642t0i02_CSTDY_LOC1:     // 사전조회
				// 권한이 없을경우 리턴
				if(!_formAuth.isUpdateAuth(this))
				{
					showToast("수정권한이 없습니다.");
					return;
				}

				_rdoCSTDY_LOC1.setChecked(true);

				// 대화상자 생성하기
				new Cd_PrchCust(this, "CSTDY_LOC_CD").show();
				break;

			case R.id.rdo_da642t0i02_CSTDY_LOC2:     // 사전조회
				// 권한이 없을경우 리턴
				if(!_formAuth.isUpdateAuth(this))
				{
					showToast("수정권한이 없습니다.");
					return;
				}

				_rdoCSTDY_LOC2.setChecked(true);

				// 대화상자 생성하기
				new Cd_SaleCust(this).show();
				break;

			case R.id.rdo_da642t0i02_CSTDY_LOC3:     // 사전조회
				// 권한이 없을경우 리턴
				if(!_formAuth.isUpdateAuth(this))
				{
					showToast("수정권한이 없습니다.");
					return;
				}

				_rdoCSTDY_LOC3.setChecked(true);

				// 대화상자
				new Cd_CstdyLoc(this).show();
				break;

			case R.id.btn_da642t0i02_RFID_READ:
				// SP500 기기의 RFID 기능을 사용할경우 USB 접근 제한을 설정하므로 아래와 같이 전처리용으로 추가함
				if(Build.MODEL.toString().equals("SP500"))
				{
					// requestUsbPermission 만으로 안될 경우 아래 조건을 확인하고
					// 해당 조건에 걸릴경우 RFID 초기화를 진행하지 않도록 설정
					// 사용자께 권한 부여를 요청해야 한다.
					if(usbManager == null) return;
					// Without a device or permission, the read does not start and the permission
					// request runs again; the user must tap again after granting it.
					if(usbDevice == null || !usbManager.hasPermission(usbDevice))
					{
						requestUsbPermission();
						return;
					}
				}
				// The button toggles reading: a second tap while reading stops the reader.
				if(_readStat == ReadStat.TAG_READING)
				{
					endTagRead();
				} else
				{
					BeginTagRead(ReadStat.TAG_READING);
				}
				break;

			case R.id.btn_da642t0i02_PRINT :
				// 프린트권한 확인 - 만일 권한이 없으면 메세지 후 종료
				if(!_formAuth.isPrintAuth(this))
				{
					showToast("출력권한이 없습니다.");
					return;
				}
				// 내역 존재 여부확인
				if(_arrEntityDetail.size() == 0)
				{
					showAlert("출력할 내용이 없습니다.");
					return;
				}
				// 영수증 프린트 실행
				goPrint();

				break;
		}
	}

	/**
	 * Does nothing unless idle. A TAG_READING flag also shows a cancelable progress dialog before
	 * the reader opens, and the handler's connect-success case then asks for the first read.
	 */
	public void BeginTagRead(ReadStat readStatFlag){
		if (_readStat == ReadStat.STOP_READ)
		{
			if (readStatFlag == ReadStat.TAG_READING)
			{
				showProgressDialog("태그 대기중...", true, "TAG_READING");
			}

			_readStat = readStatFlag;
			_rfidConn.open();
		}
	}

	/**
	 * 태그 읽기 종료 메소드
	 */
	private void endTagRead(){
		// Closes the reader outright, unlike a progress-dialog cancel, which only stops the
		// current read.
		_readStat = ReadStat.STOP_READ;
		_rfidConn.close();
	}


	/**
	 * While reading, Back stops the reader and stays on the screen; a second Back leaves.
	 */
	@Override
	public void onBackPressed()
	{
		if (_readStat != ReadStat.STOP_READ){
			endTagRead();
			return;
		}

		super.onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Moves the selection, then refills the quantity, unit price and amount fields from that
		// row.
		_adapter.setSelecteRow(position);
		loadViewFromDetailData();
	}

// ============================== 상속 ======================================

	@Override
	public void onAlertDialog(DialogInterface dialog, int button, String cmd)
	{
		// 화면종료 - 권한이 없을 경우
		if (cmd.equals("EXIT_ACTIVITY"))
			finish();

		super.onAlertDialog(dialog, button, cmd);
	}

	@Override
	public void onDateDialogReturn(String startDate, String endDate, String cmd)
	{
		super.onDateDialogReturn(startDate, endDate, cmd);
	}

	/**
	 * Only the code and name are used; the extra values are ignored.
	 */
	@Override
	public void onSaleCustDialogReturn(String saleCustCd, String saleCustNm, String extra1, String extra2, String extra3, String extra4, String extra5)
	{
		_edtCSTDY_LOC_CD.setText(saleCustNm);
		System.out.println("처리자 : " + saleCustCd + " " + _edtCSTDY_LOC_CD.getText());
		_edtCSTDY_LOC_CD.setVisibility(View.VISIBLE);
		_rdgCSTDY_LOC.setVisibility(View.GONE);
		searchTag(saleCustCd, "CSTDY_LOC_CD");
	}

	@Override
	public void onPrchCustDialogReturn(String prchCustCd, String prchCustNm, String cmd)
	{
		// Reacts only to the command this screen passed when it opened the dialog.
		if(cmd.equals("CSTDY_LOC_CD"))
		{
			_edtCSTDY_LOC_CD.setText(prchCustNm);
			System.out.println("처리자 : " + prchCustCd + " " + _edtCSTDY_LOC_CD.getText());
			_edtCSTDY_LOC_CD.setVisibility(View.VISIBLE);
			_rdgCSTDY_LOC.setVisibility(View.GONE);
			searchTag(prchCustCd, "CSTDY_LOC_CD");
		}
	}

	@Override
	public void onCstdyLocDialog(Entity_CstdyLoc entityCstdyLoc)
	{
		_edtCSTDY_LOC_CD.setText(entityCstdyLoc.getCSTDY_LOC_NM());
		System.out.println("처리자 : " + entityCstdyLoc.getCSTDY_LOC_CD() + " " + _edtCSTDY_LOC_CD.getText());
		_edtCSTDY_LOC_CD.setVisibility(View.VISIBLE);
		_rdgCSTDY_LOC.setVisibility(View.GONE);
		searchTag(entityCstdyLoc.getCSTDY_LOC_CD(), "CSTDY_LOC_CD");
	}

	/**
	 * Rebuilding the layout loses the text fields, so the location name is saved and restored. The
	 * printer helper is recreated because the old one holds the old print button.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// 화면 회전시 레이아웃을 다시 그린다
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			String cstdyLocNm = _edtCSTDY_LOC_CD.getText().toString();
			initLayout();
			_edtCSTDY_LOC_CD.setText(cstdyLocNm);
			_printerUtil.printerDestory();
			_printerUtil = new BonaPrintUtil(this, _handler, _btnPRINT);
			loadViewFromData();
			// The detail fields are refilled only when rows exist, keeping
			// loadViewFromDetailData's non-empty precondition.
			if(_arrEntityDetail.size() > 0)
				loadViewFromDetailData();
		}
	}

	@Override
	protected void onDestroy()
	{
		// Pending messages are dropped first so a queued re-read cannot reach the reader after it
		// is closed.
		_handler.removeCallbacksAndMessages(null);

		// The reader is closed on every model.
		_rfidConn.close();
		_sound.release();

		if(_printerUtil != null)
			_printerUtil.printerDestory();

		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void onProgressDialogCancel(DialogInterface dialog, String cmd)
	{
		// Marks the state idle and stops the current read; because the state is idle, a later
		// reader reply will not schedule another retry.
		if(cmd.equals("TAG_READING"))
		{
			_readStat = ReadStat.STOP_READ;
			_rfidConn.tagReadStop();
		}
	}

	@Override
	public void onComboDialogReturn(String cdNm, String cdCd, String resultCd, String cmd) {

	}

	@Override
	public void onDialogReturn(String result, String cmd) {

	}

	@Override
	public void onQuantityCdDialogReturn(String retCd, String retNm, int qty, int weightVal, String cmd) {

	}

	@Override
	public void onCommCdDialogReturn(String cdNm, String cdCd, String resultCd, String cmd) {

	}

	@Override
	public void onNumberCdDialogReturn(String resultCd, long length, String cmd) {

	}

	// 영수증 출력용 별개 쓰레드
	private void goPrint()
	{
		new Thread(new Runnable(){
			@Override
			public void run(){
				_printerUtil.printerClear();
				_printerUtil.setPrintButtonEnable(false);

				new printDA642T0I02(Activity_DA642T0I02.this, _printerUtil, _edtCSTDY_LOC_CD.getText().toString(), _arrEntityDetail);

				printHeaderFooter footer = new printHeaderFooter();
				footer.printFooter(Activity_DA642T0I02.this, _printerUtil);

				_printerUtil.feed();
			}
		}).start();
	}

	/**
	 * The first argument carries either a tag ID or a location code, depending on use; the other
	 * header is sent empty. For example, searchTag("A1", "CSTDY_LOC_CD") sends TAG_ID "" and
	 * CSTDY_LOC_CD "A1".
	 */
	private void searchTag(String TAG_ID, String use){
		// 조회 쿼리 요청 변수 선언
		BonaJsonManager _reqMgr;

		_reqMgr = new BonaJsonManager();
		_reqMgr.setHeaderAttribute("gv_dbUid",		BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId",		BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));

		if(use.equals("TAG_ID")) {
			_reqMgr.setHeaderAttribute("TAG_ID", TAG_ID);
			_reqMgr.setHeaderAttribute("CSTDY_LOC_CD", "");
		}else {
			_reqMgr.setHeaderAttribute("TAG_ID", "");
			_reqMgr.setHeaderAttribute("CSTDY_LOC_CD", TAG_ID);
		}

		// 마스터 조회용 별개 쓰레드
		Thread t_search = new Thread(new Runnable(){
			@Override
			public void run(){
				Message msg;
				String[] fspNetReturn;
				try
				{
					msg = new Message();
					msg.what = HANDLER_SEARCH_MASTER;
					// The reply array is posted to the handler as HANDLER_SEARCH_MASTER; on an
					// encoding error no message is sent and only the progress dialog is hidden.
					fspNetReturn = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da642t0i01_s02", _reqMgr.getJSONString());
					msg.obj = fspNetReturn;
					_handler.sendMessage(msg);
				} catch(UnsupportedEncodingException e)
				{
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		});

		t_search.start();
	}
// ============================== 핸들러 ======================================/
	Handler _handler = new Handler()
	{
		// Kept between messages but cleared at the start of every reader reply, so a failed parse
		// leaves it empty.
		String resTagId = "";

		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case HANDLER_SEARCH_MASTER:
					// 응답 메세지를 확인하고 에러시 리턴한다
					String[] fspNetReturn = (String[]) msg.obj;
					// Any result code other than "0000" is shown as an alert, and nothing on
					// screen changes.
					if(!checkRespMsg(fspNetReturn)) return;

					String errorCod = BonaStringUtil.getErrorFromJson(fspNetReturn[0]);
					if(!errorCod.equals("0000"))
					{
						showAlert(errorCod);
						return;
					}

					// 구분용 JSONArray에서 보관처장소명 추출
					if(fspNetReturn[0] != null)
					{
						BonaJsonManager jsonManager = new BonaJsonManager(fspNetReturn[0]);
						jsonManager.setRowPosition(0);
						// Row 0 of the first array supplies the location name shown, which
						// replaces what the user picked or what was typed before.
						_edtCSTDY_LOC_CD.setText(jsonManager.getRowAttributeToString("CSTDY_LOC_NM"));
					}

					// 두번째 JSONArray에서 상세 내역을 저장한다
					try
					{
						// The second array holds the detail rows; they replace the list only when
						// at least one row came back.
						ArrayList<Entity_AssChg> arrEntityDetail = BonaStringUtil.getJasonToEntity(fspNetReturn[1], Entity_AssChg.class);

						// 내역이 없을경우 경고창을 띄운다.
						if(arrEntityDetail.size() == 0)
						{
							showAlert("대여 내역이 없습니다.");
							return;
						}

						// 상세내역리스트 생성
						_arrEntityDetail = arrEntityDetail;

						// 아답터 패이지 내용 전환
						loadViewFromData();

						// 뷰 변경
						loadViewFromDetailData();

					}catch(NullPointerException e)
					{
						// json파싱 실패
						showAlert("사용 불가능 태그입니다.");
						return;
					} catch(Exception e)
					{
						e.printStackTrace();
						showAlert("파싱 에러 ");
						return;
					}

					break;
				//================================== RFID ===========================================
				case CHECK_READ_TAG:
					// This delayed retry is ignored once reading has been stopped by cancel, Back
					// or a successful read.
					if(_readStat != ReadStat.STOP_READ)
					{
						_rfidConn.tagReadOne(); // 1회 실행 function
					}
					break;

				// Once connected, the first single read is requested; later reads come from the
				// failure and retry cases below.
				case Config.ITWELL_RFID_CONNECT_SUCCESS:// 1회 읽기 요청
					_rfidConn.tagReadOne();
					break;
				case Config.ITWELL_RFID_READ_FAIL:// 기기가 읽기 실패 하였을 경우 호출
					if(_readStat != ReadStat.STOP_READ)
					{
						_rfidConn.tagReadOne();
					}
					break;
				case Config.ITWELL_RFID_RETURN:
					resTagId = "";
					if(msg.obj != null)
					{
						// 읽기성공, 태그ID 추출
						try
						{
							// Spaces are removed, then characters 4 to 19 are kept as a
							// 16-character tag ID. For a 30-character reply with no spaces,
							// indexes 4 through 19 are taken. Text shorter than 20 characters is
							// caught below and leaves resTagId empty, which is not accepted.
							resTagId = ((String)msg.obj).replace(" ","").substring(4,20);

							Log.d("RFID_OUT","TAG_POS(0) :"+ resTagId);

						}catch(NullPointerException e)
						{
							e.printStackTrace();
						}catch(IndexOutOfBoundsException e)
						{
							e.printStackTrace();
						}

						// Only a non-empty, accepted ID stops the loop; otherwise control falls to
						// the retry check below.
						if(!resTagId.equals("") && checkTag(resTagId))
						{
							hideProgressDialog();

							// 비프음 발생
							try
							{
								// One device model beeps through its own service; every other
								// model plays the loaded SoundPool sample.
								if(Build.MODEL.equals("XPDA-A"))
									ServiceManager.getInstence().getBeeper().beep(50, 3200, 1);
								else
									_sound.play(_beepSound, 1, 1, 1, 0, 1);
							} catch(Exception e)
							{
								e.printStackTrace();
							}

							_rfidConn.tagReadStop();

							// The state is set to idle right after the search starts, which keeps
							// the retry check below from posting another read.
							searchTag(resTagId, "TAG_ID");
							_readStat = ReadStat.STOP_READ;

							_edtTAG_ID.setText(resTagId);
						}
					}
					// 읽기 실패 시 재시도
					if(_readStat != ReadStat.STOP_READ)
					{
						// Any reply that did not produce an accepted tag while still reading
						// schedules CHECK_READ_TAG 2000 ms later.
						sendEmptyMessageDelayed(CHECK_READ_TAG, 2000);
					}
					break;
				// A connection failure ends reading entirely, and the user must press the read
				// button again.
				case Config.ITWELL_RFID_CONNECT_FAIL:
					hideProgressDialog();
					_readStat = ReadStat.STOP_READ;
					_rfidConn.close();
					break;
			}// End of switch
		}
	};

	// 태그유효성 검사 (현재는 모든 태그 허용)
	public boolean checkTag(String tagID)
	{
		return true;
	}

}// End of class

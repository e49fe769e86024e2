/*
 * Runs a screen that sends outbound RFID tag records: the operator picks a customer, amounts and
 * BOX/EA counts, or loads them from a sale, then reads tags from an RFID reader and sends the
 * counted tags. Reader events, server replies and worker-thread results all arrive as messages on
 * _handler. The handler updates the shared header map _reqMgr, the row list _arrEntityRfidOut and
 * the two tag lists. Each reported tag passes addTag, which decodes it, filters it by product and
 * read mode, and stores it; setRfidOutData then counts it into a row. The run button checks that
 * read counts match the header, searchPre asks the server for earlier history of the tags,
 * ntsTransTag sends them through BonaRfidNet, and save or failSave records the outcome on the
 * server.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.basewin.services.ServiceManager;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.StringDoc;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_InputNumber;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_InputQty;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_RfidGood;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_SaleCust;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_RfidCertInfo;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_RfidGood;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_DW_002_OL;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_004_I;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_RfidCertInfo;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_RfidOut;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_TagInfo;
import com.ixtetec.mobile.dionysos.xms.report.printHeaderFooter;
import com.ixtetec.mobile.dionysos.xms.report.printRfidOut;
import com.ixtetec.mobile.dionysos.xms.uc.uc_EditText_NumberComma;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_rfidout;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaRfidConnect;
import com.ixtetec.mobile.dionysos.xms.util.BonaRfidNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * showAlert, showProgressDialog, hideProgressDialog, setEnableView, setDisableView and the dialog
 * callbacks overridden below come from Activity_Base; onClick serves every tappable view wired in
 * initLayout.
 */
public class Activity_RfidOut extends Activity_Base implements View.OnClickListener {

	/**
	 * Current read mode. BOX_READING and EA_READING decide which tags addTag accepts and which
	 * count ends reading. STOP_READ means endTagRead has closed the reader, and incoming tag
	 * reports are ignored.
	 */
	enum ReadStat {
		BOX_READING,
		EA_READING,
		STOP_READ;
	}

	enum ReaderStat {
		CONNECTED,
		CONNECTING,
		DISCONNECTED,
	}

	/**
	 * Sample id returned by SoundPool.load in initVariables, played for each accepted tag on
	 * models other than XPDA-A.
	 */
	int _beepSound = 0;
	SoundPool _sound;
	BonaPrintUtil _printerUtil;

	ReaderStat _readerStat;
	ReadStat _readStat;
	Dal_RfidGood _dalRfidGood;

	/**
	 * True once sale rows have been loaded from the server. While it is set, header fields ignore
	 * taps, tags count only against the rows' remaining quantities, and reset keeps the rows
	 * instead of dropping them.
	 */
	boolean _isSaleMode = false;

	int _curTagListPos = 0;
	BonaRfidNet _bonaRfidNet;

	// Extra 정보 저장
	String _extraSalDt = "";
	/**
	 * Read from local storage in initVariables. A non-empty _extraSalNo makes onCreate load the
	 * customer and sale rows instead of starting blank. A non-empty _extraSalDt replaces today as
	 * DT and stops the clear button from rebuilding the header.
	 */
	String _extraSalNo = "";
	String _extraCustCd = "";
	String _extraCustNm = "";

	// 아답터 객체
	ul_adapter_activity_rfidout _adapter;

	EditText _cboCUST_CD;
	EditText _cboRFID_GOOD;
	uc_EditText_NumberComma _uedtSUM_AMT;
	uc_EditText_NumberComma _uedtSUPP_AMT;
	uc_EditText_NumberComma _uedtVAT_AMT;
	EditText _edtBOX_CNT;
	EditText _edtEA_CNT;
	Button _btnBOX_READ;
	Button _btnEA_READ;
	ListView _listView;
	private Button _btnRESULT;
	Button _btnCLEAR;
	Button _btnRESET;

	Button _btnRUN;
	private Button btnPRINT;

	/**
	 * Outbound record: HANDLER_SEARCH_PRE sets DR, ntsTransTag fills the rest, and save, failSave
	 * and goPrint read it afterwards.
	 */
	Entity_RfidCertInfo _entityRfidCertInfo;
	Dal_RfidCertInfo _dalRfidCertInfo;
	Entity_IF_TM_004_I _entityIF_TM_004_I;

	// 등록된 태그 정보
	ArrayList<Entity_RfidOut> _arrEntityRfidOut;

	// 등록된 태그 정보
	ArrayList<Entity_TagInfo> _arrEntityTagInfo;

	// 등록된 태그 정보
	ArrayList<Entity_TagInfo> _arrEntityTagInfo2;

	/**
	 * The header map is the screen's working state: customer, amounts, counts and product filter
	 * live here. loadViewFromHeader copies them to the views, and searchData sends the whole map
	 * as the request body.
	 */
	BonaJsonManager _reqMgr;
	/**
	 * Built with _handler, whose Config.ITWELL_RFID_* cases handle the reader's tag and connection
	 * messages.
	 */
	BonaRfidConnect _rfidConn;

	/**
	 * CODE DIALOG
	 */
	Cd_SaleCust _cdSaleCust;
	/**
	 * Each code dialog is created anew in onClick on every tap, so no dialog state carries over
	 * between taps.
	 */
	Cd_RfidGood _cdRfidGood;
	Cd_InputQty _cdQty;
	Cd_InputNumber _cdNumber;

	final int REQUEST_ENABLE_BT = 1010;
	final int DISCOVERY_LOOP = 1011;
	final int CONNECT_READER_SUCCESS = 1013;
	final int SHOW_DISCOVERY = 1017;
	final int CONNECT_READER_FAIL = 1015;
	final int CHECK_READ_TAG = 1014;
	final int TRY_CONNECT = 1016;

	/**
	 * Message codes for _handler; for server calls, msg.obj is the String array from
	 * BonaFspNet.transaction, and its first element is parsed for the error code.
	 */
	final int HANDLER_READ_START_BOX = 102;
	final int HANDLER_READ_START_EA = 103;
	final int HANDLER_SEARCH_SALE = 104;
	final int HANDLER_SEARCH_PRE = 105;
	final int HANDLER_SAVE = 106;
	final int HANDLER_FAIL_SAVE = 110;
	final int HANDLER_NTS_TRANS = 107;
	final int HANDLER_SEARCH_SAL_NO = 108;
	final int HANDLER_SHOW_DISCOVER = 109;
	final int HANDLER_CUST_SEARCH_FINISH = 101;

	boolean _isFirstLoad = true;

	UsbDevice usbDevice = null;
	UsbManager usbManager = null;

	BonaFormAuth _formAuth = new BonaFormAuth();

	/**
	 * Set only after a successful HANDLER_SAVE reply; loadViewFromData enables the print button
	 * only while it is true, and both the clear button and HANDLER_FAIL_SAVE reset it.
	 */
	private boolean isRESULT = false;

	/**
	 * Startup builds the views, then the state, then either shows an exit alert when no usable
	 * certificate is stored or runs the normal load.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initLayout();
		initVariables();

		// The null test comes first so getTA is never called on a missing certificate; both cases
		// show an alert keyed EXIT_ACTIVITY, which onAlertDialog turns into finish().
		if (_entityRfidCertInfo == null || _entityRfidCertInfo.getTA().equals(""))
			showAlert(StringDoc.ERROR_NO_CERT, "EXIT_ACTIVITY");
		else {

			// A null return from selectUpDttm triggers the RFID_LIST_UPDATE alert; accepting it
			// opens Activity_RfidGood and closes this screen, declining leaves the screen loading
			// normally.
			String updDttm = _dalRfidGood.selectUpDttm(this);

			if (updDttm == null) {
				showAlert("RFID \uac31\uc2e0\uc774 \ud544\uc694\ud569\ub2c8\ub2e4.", "RFID_LIST_UPDATE", false);
			}

			// With a sale number handed over, searchCust fetches customer details and then chains
			// to searchData, whose reply fills the header and rows; otherwise the screen shows the
			// initRequestManager defaults with an empty list.
			if (!_extraSalNo.equals("")) {
				// 거래처 정보 받아오기
				searchCust();
			} else {
				loadViewFromHeader();
				loadViewFromData();
			}


		}

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Without select permission the screen closes, except when it was opened with a sale
		// number, in which case it stays usable.
		if (!_formAuth.isSelectAuth(this)) {
			if (_extraSalNo.equals("")) {
				showAlert("\uc870\ud68c\uad8c\ud55c\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.", "EXIT_ACTIVITY", false);
			}
		}

	}

	/**
	 * Inflates the layout and wires every tappable view to onClick; onConfigurationChanged calls
	 * it again and then refills the fresh views from _reqMgr and a new adapter.
	 */
	private void initLayout() {

		setContentView(R.layout.activity_rfidout);

		_cboCUST_CD = (EditText) findViewById(R.id.cbo_nts_if_tm_004_CUST_CD);
		_cboRFID_GOOD = (EditText) findViewById(R.id.cbo_nts_if_tm_004_RFID_GOOR);
		_uedtSUM_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_nts_if_tm_004_SUM_AMT);
		_uedtSUPP_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_nts_if_tm_004_SUPP_AMT);
		_uedtVAT_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_nts_if_tm_004_VAT_AMT);
		_edtBOX_CNT = (EditText) findViewById(R.id.edt_nts_if_tm_004_BOX_CNT);
		_edtEA_CNT = (EditText) findViewById(R.id.edt_nts_if_tm_004_BOTL_CNT);

		_btnBOX_READ = (Button) findViewById(R.id.btn_nts_if_tm_004_BOX_READ);
		_btnEA_READ = (Button) findViewById(R.id.btn_nts_if_tm_004_BOTL_READ);

		_listView = (ListView) findViewById(R.id.lv_nts_if_tm_004);

		_btnRESULT = (Button) findViewById(R.id.btn_nts_if_tm_004_RESULT);
		_btnCLEAR = (Button) findViewById(R.id.btn_nts_if_tm_004_CLEAR);
		_btnRESET = (Button) findViewById(R.id.btn_nts_if_tm_004_RESET);
		_btnRUN = (Button) findViewById(R.id.btn_nts_if_tm_004_RUN);
		btnPRINT = (Button) findViewById(R.id.btn_nts_if_tm_004_PRINT);

		_uedtSUM_AMT.setOnClickListener(this);
		_uedtSUPP_AMT.setOnClickListener(this);
		_uedtVAT_AMT.setOnClickListener(this);

		_cboCUST_CD.setOnClickListener(this);
		_cboRFID_GOOD.setOnClickListener(this);

		_btnBOX_READ.setOnClickListener(this);
		_btnEA_READ.setOnClickListener(this);
		_btnRESULT.setOnClickListener(this);
		_btnCLEAR.setOnClickListener(this);
		_btnRESET.setOnClickListener(this);
		_btnRUN.setOnClickListener(this);

		_edtBOX_CNT.setOnClickListener(this);
		_edtEA_CNT.setOnClickListener(this);

		btnPRINT.setOnClickListener(this);

	}

	/**
	 * Order matters: the extra values are read before initRequestManager because it copies them
	 * into the header. BonaPrintUtil is built last with the btnPRINT view that initLayout found.
	 */
	private void initVariables() {

		_reqMgr = new BonaJsonManager();

		_readStat = ReadStat.STOP_READ;
		_readerStat = ReaderStat.DISCONNECTED;
		_rfidConn = new BonaRfidConnect(this, _handler);
		_bonaRfidNet = new BonaRfidNet();
		// The reader network helper's URL comes from the global variable BonaRFID_Prod.
		_bonaRfidNet.rfidUrl = getGlobalVariable("BonaRFID_Prod");

		_dalRfidCertInfo = new Dal_RfidCertInfo();
		_dalRfidGood = new Dal_RfidGood();
		// The stored certificate may be null; onCreate checks it before any other use.
		_entityRfidCertInfo = _dalRfidCertInfo.select(this);
		_arrEntityRfidOut = new ArrayList<>();
		_arrEntityTagInfo = new ArrayList<>();
		_arrEntityTagInfo2 = new ArrayList<>();

		_entityIF_TM_004_I = new Entity_IF_TM_004_I();

		_extraSalDt = BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT");
		_extraSalNo = BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_NO");
		_extraCustCd = BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_CUST_CD");
		_extraCustNm = BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_CUST_NM");

		initRequestManager();
		requestUsbPermission();

		// One stream on the alarm stream type; load returns the sample id that play uses later.
		_sound = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
		_beepSound = _sound.load(this, R.raw.beep, 1);

		_printerUtil = new BonaPrintUtil(this, handler, btnPRINT);

	}

	/**
	 * Resets the header to defaults. User and node keys come from local storage, and DT is the
	 * first eight characters of BonaDateUtil.getDate() unless a sale date was handed over.
	 * Customer and sale number come from the extras. Amounts and counts start at zero, and
	 * RFID_GOOD is empty, which addTag reads as no product filter.
	 */
	private void initRequestManager() {
		_reqMgr.setHeaderAttribute("gv_dbUid", 		BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId", 	BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));

		_reqMgr.setHeaderAttribute("NODE_CODE", 	BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));

		_reqMgr.setHeaderAttribute("DT", 			_extraSalDt.equals("") ? BonaDateUtil.getDate().substring(0, 8) : _extraSalDt);
		_reqMgr.setHeaderAttribute("CUST_CD", 		_extraCustCd.equals("") ? "" : _extraCustCd);
		_reqMgr.setHeaderAttribute("CUST_NM", 		_extraCustNm.equals("") ? "" : _extraCustNm);
		_reqMgr.setHeaderAttribute("SAL_NO", 		_extraSalNo.equals("") ? "" : _extraSalNo);

		_reqMgr.setHeaderAttribute("SUM_AMT", 		"0");
		_reqMgr.setHeaderAttribute("SUPP_AMT", 		"0");
		_reqMgr.setHeaderAttribute("VAT_AMT", 		"0");

		_reqMgr.setHeaderAttribute("RFID_GOOD_BOX", "");
		_reqMgr.setHeaderAttribute("RFID_GOOD", 	"");
		// Display name for the no-filter case; onRfidGoodDialog replaces both RFID_GOOD and this
		// name, and a loaded sale restores both.
		_reqMgr.setHeaderAttribute("RFID_GOOD_NM", 	"\uc804\uccb4");
		_reqMgr.setHeaderAttribute("BOX_CNT", 		"0");
		_reqMgr.setHeaderAttribute("BOTL_CNT", 		"0");

		// ORDER_NO, LIS, BIZR_REG_NO and TERM_ID start empty and are set later by searchPre and
		// save.
		_reqMgr.setHeaderAttribute("ORDER_NO", "");
		_reqMgr.setHeaderAttribute("LIS", "");
		_reqMgr.setHeaderAttribute("BIZR_REG_NO", "");
		_reqMgr.setHeaderAttribute("TERM_ID", "");

	}

	 /**
	  * Only on the SP500 model: polls UsbManager for attached devices every 100 ms for about three
	  * seconds, then asks permission for the first device if it lacks it. It runs on the calling
	  * thread, so onCreate and the read buttons wait during the poll.
	  */
	 private void requestUsbPermission() {

	 	if (Build.MODEL.toString().equals("SP500")) {

			String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
			usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
			PendingIntent permissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION), 0);

			HashMap<String, UsbDevice> devList = null;
			Iterator<UsbDevice> deviceIterator = null;
			long time1 = System.currentTimeMillis(); // 현재시간 받아오기
			long time2 = 0; // 반복할 때마다 바뀌는 경과시간 저장할 변수

			// 3초간 돌린다.
			while (time2 < 3000) {
				devList = usbManager.getDeviceList();
				if (!devList.isEmpty()) {
					Log.d("RFID", "manager.getDeviceList search loop break!"+time2);
					deviceIterator = devList.values().iterator();
					break;
				} else {
					Log.d("RFID", "manager.getDeviceList search loop :"+time2);

					try {
						Thread.sleep(100);
					} catch (InterruptedException e2) {
						e2.printStackTrace();
					}
				}

				// Elapsed time is measured from the start, so the loop ends at the first check at
				// or past 3000 ms, however long each sleep actually took.
				time2 = System.currentTimeMillis() - time1;
			}

			// With no device after the poll, usbDevice stays null; the read buttons see that and
			// call this method again instead of reading.
			if (deviceIterator == null) {
				System.out.println("USB \uc7a5\uce58 \ud3ec\ucc29\uc2e4\ud328");
				showAlert("RFID\uc7a5\uce58\uc5d0 \uc5f0\uacb0 \ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4!\n\ucda9\uc804 \ub610\ub294 USB \ucf00\uc774\ube14\uc744 \uc81c\uac70 \ud6c4 \uc7ac\uc2dc\ub3c4\ud558\uc2ed\uc2dc\uc624.");
				return;
			}

			// The unconditional break keeps only the first device from the map in usbDevice and
			// asks permission for that one.
			while (deviceIterator.hasNext()) {
				usbDevice = deviceIterator.next();
				if (!usbManager.hasPermission(usbDevice))
					usbManager.requestPermission(usbDevice, permissionIntent);
				break;
			}
	 	}
	}

	/**
	 * Copies header values into the views; called after changes to _reqMgr that did not update the
	 * views themselves.
	 */
	private void loadViewFromHeader() {
		_cboCUST_CD.setText(_reqMgr.getHeaderAttributeToString("CUST_NM"));
		_cboRFID_GOOD.setText(_reqMgr.getHeaderAttributeToString("RFID_GOOD_NM"));

		_uedtSUM_AMT.setText(_reqMgr.getHeaderAttributeToString("SUM_AMT"));
		_uedtSUPP_AMT.setText(_reqMgr.getHeaderAttributeToString("SUPP_AMT"));
		_uedtVAT_AMT.setText(_reqMgr.getHeaderAttributeToString("VAT_AMT"));

		_cboRFID_GOOD.setText(_reqMgr.getHeaderAttributeToString("RFID_GOOD_NM"));
		_edtBOX_CNT.setText(_reqMgr.getHeaderAttributeToString("BOX_CNT"));
		_edtEA_CNT.setText(_reqMgr.getHeaderAttributeToString("BOTL_CNT"));
	}

	/**
	 * A new adapter is built on each call because the sale search reply replaces _arrEntityRfidOut
	 * with a fresh list, and the adapter must see the current list and the current sale mode.
	 */
	private void loadViewFromData() {

		_adapter = new ul_adapter_activity_rfidout(this, _arrEntityRfidOut, _isSaleMode);
		_listView.setAdapter(_adapter);

		if (isRESULT) {
			setEnableView(btnPRINT);
		} else {
			setDisableView(btnPRINT);
		}

	}

	/**
	 * Fetches details for the handed-over customer code on a worker thread with its own request,
	 * so _reqMgr stays untouched until _handler copies the first returned row in.
	 */
	private void searchCust() {
		this.showProgressDialog("\ub514\uc624\ub2c8\uc18c\uc2a4 \uc11c\ubc84 \uc870\ud68c\uc911...");
		new Thread() {
			public void run() {
				try {
					BonaJsonManager reqMgr = new BonaJsonManager();
					reqMgr.setHeaderAttribute("gv_dbUid",
							BonaLocalDBUtil.simpleSelectKey(Activity_RfidOut.this, Config.KEY_DB_UID));
					reqMgr.setHeaderAttribute("gv_userId",
							BonaLocalDBUtil.simpleSelectKey(Activity_RfidOut.this, Config.KEY_USER_ID));
					reqMgr.setHeaderAttribute("CUST_NM", "");
					reqMgr.setHeaderAttribute("CUST_ABB_NM", "");
					reqMgr.setHeaderAttribute("CUST_CD", _extraCustCd);
					reqMgr.setHeaderAttribute("SAL_CHRG_CDS", "");
					reqMgr.setHeaderAttribute("PAGE", 0);

					// The two name fields were set empty just above, so this reduces to an empty
					// _extraCustCd; message 99 then skips the lookup and goes straight to the sale
					// search.
					if (reqMgr.getHeaderAttribute("CUST_NM").equals("")
							&& reqMgr.getHeaderAttribute("CUST_ABB_NM").equals("")
							&& reqMgr.getHeaderAttribute("CUST_CD").equals("")) {
						_handler.sendEmptyMessage(99);
						return;
					}
					Message msg = new Message();
					msg.what = HANDLER_CUST_SEARCH_FINISH;
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps",
							"searchSaleCustPage", reqMgr.getJSONString());

					// When checkRespMsg rejects the reply, nothing is posted and the chain to
					// searchData stops here.
					if (!checkRespMsg((String[]) msg.obj))
						return;
					_handler.sendMessage(msg);
				} catch (Exception err) {
					err.printStackTrace();
					hideProgressDialog();
				}
			}
		}.start();
	}

	/**
	 * Bound to the thread that builds the activity, the main thread. Every worker result, reader
	 * event and chained request updates the screen here. Each case reads msg.obj according to what
	 * its sender put there.
	 */
	Handler _handler = new Handler() {
		public void handleMessage(Message msg) {
			BonaJsonManager jsonMgr;
			String[] response;
			String errCode;

			switch (msg.what) {
				// Customer lookup reply: the first row's registration number, representative,
				// phone and address go into _reqMgr under the same keys onSaleCustDialogReturn
				// uses. The sale search follows whether or not a row came back.
				case HANDLER_CUST_SEARCH_FINISH:
					response = (String[]) msg.obj;
					errCode = BonaStringUtil.getErrorFromJson(response[0]);
					// Error code 0000 is the success value checked after every server call in this
					// class; any other code is shown as an alert.
					if (!errCode.equals("0000")) {
						hideProgressDialog();
						showAlert(errCode);
						break;
					}

					jsonMgr = new BonaJsonManager(response[0]);

					System.out.println("HANDLER_CUST_SEARCH_FINISH row : " + jsonMgr.getRowCount());
					System.out.println("BIZR_REG_NO : " + jsonMgr.getRowAttribute("BIZR_REG_NO"));
					System.out.println("REPR_NM : " + jsonMgr.getRowAttribute("REPR_NM"));
					System.out.println("TEL_NO : " + jsonMgr.getRowAttribute("TEL_NO"));
					System.out.println("ADDR : " + jsonMgr.getRowAttribute("ADDR"));

					if (jsonMgr.getRowCount() > 0) {
						jsonMgr.setRowPosition(0);
						_reqMgr.setHeaderAttribute("BIZ_NO", jsonMgr.getRowAttribute("BIZR_REG_NO"));
						_reqMgr.setHeaderAttribute("REPR_NM", jsonMgr.getRowAttribute("REPR_NM"));
						_reqMgr.setHeaderAttribute("TELNO", jsonMgr.getRowAttribute("TEL_NO"));
						_reqMgr.setHeaderAttribute("ADDR", jsonMgr.getRowAttribute("ADDR"));

					}

					searchData(HANDLER_SEARCH_SAL_NO);
					break;
				case 99:
					searchData(HANDLER_SEARCH_SAL_NO);
					break;
				// Save reply: on success, isRESULT is set and loadViewFromData enables printing.
				case HANDLER_SAVE:

					response = (String[]) msg.obj;
					errCode = BonaStringUtil.getErrorFromJson(response[0]);
					if (!errCode.equals("0000")) {
						showAlert(errCode);
						break;
					}
					isRESULT = true;

					loadViewFromData();
					showAlert("\ucd9c\uace0\uc804\uc1a1\uc744 \uc644\ub8cc\ud558\uc600\uc2b5\ub2c8\ub2e4.");

					break;
				case HANDLER_FAIL_SAVE:
					response = (String[]) msg.obj;
					errCode = BonaStringUtil.getErrorFromJson(response[0]);
					// A 0000 reply here only means the failure record was stored; the transfer
					// itself failed, so printing stays disabled.
					if (!errCode.equals("0000")) {
						showAlert(errCode);
						break;
					}

					isRESULT = false;
					loadViewFromData();
					showAlert("\ucd9c\uace0\uc804\uc1a1\uc744 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4.");

					break;
				case HANDLER_NTS_TRANS:
					hideProgressDialog();
					// Any reply other than the literal compared here, including the empty string
					// left when the send throws, goes to failSave; a match records the transfer
					// through save and sets the result intent with isTrans true.
					if (((String) msg.obj).equals("\uc131\uacf5")) {
						save();
						Intent intent = new Intent();
						intent.putExtra("isTrans", true);
						setResult(1, intent);
					} else {
						failSave();
					}
					break;

				case CHECK_READ_TAG:
					_rfidConn.tagReadStart();
					break;

				// Sale search reply, shared by both codes: the parsed rows replace
				// _arrEntityRfidOut. A non-empty list switches to sale mode, clears the product
				// filter and sets header counts and amounts to sums over the rows. Example: rows
				// with BOX 2 and 3 give BOX_CNT 5, and reads must reach exactly that.
				case HANDLER_SEARCH_SALE:
				case HANDLER_SEARCH_SAL_NO:

					hideProgressDialog();

					response = (String[]) msg.obj;
					errCode = BonaStringUtil.getErrorFromJson(response[0]);
					if (!errCode.equals("0000")) {
						showAlert(errCode);
						break;
					}

					try {
						_arrEntityRfidOut = BonaStringUtil.getJasonToEntity(response[0], Entity_RfidOut.class);

						// An empty reply keeps manual mode, but the empty list still replaces the
						// earlier rows.
						if (_arrEntityRfidOut.size() == 0) {
							showAlert("\ub2f9\uc77c \ud310\ub9e4 RFID \uc0c1\ud488\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
							_isSaleMode = false;
						} else {
							_reqMgr.setHeaderAttribute("RFID_GOOD", "");
							_reqMgr.setHeaderAttribute("RFID_GOOD_NM", "\uc804\uccb4");

							_reqMgr.setHeaderAttribute("BOX_CNT", BonaNumberUtil.getIntSum(_arrEntityRfidOut, "BOX"));
							_reqMgr.setHeaderAttribute("BOTL_CNT", BonaNumberUtil.getIntSum(_arrEntityRfidOut, "BOTL"));

							_reqMgr.setHeaderAttribute("SUM_AMT", BonaNumberUtil.getLongSum(_arrEntityRfidOut, "SUM_AMT"));
							_reqMgr.setHeaderAttribute("SUPP_AMT", BonaNumberUtil.getLongSum(_arrEntityRfidOut, "SUPP_AMT"));
							_reqMgr.setHeaderAttribute("VAT_AMT", BonaNumberUtil.getLongSum(_arrEntityRfidOut, "VAT_AMT"));

							_isSaleMode = true;
						}
						loadViewFromHeader();
						loadViewFromData();

					} catch (Exception err) {
						err.printStackTrace();
						showAlert("\ud30c\uc2f1 \uc5d0\ub7ec ");
					}
					break;
				// History reply: response[0] holds the customer row and response[1] the earlier
				// transfer rows; both must report 0000 before anything else is checked.
				case HANDLER_SEARCH_PRE:

					hideProgressDialog();
					response = (String[]) msg.obj;
					errCode = BonaStringUtil.getErrorFromJson(response[0]);
					if (!errCode.equals("0000")) {
						showAlert(errCode);
						break;
					}
					String errCode2 = BonaStringUtil.getErrorFromJson(response[1]);
					if (!errCode2.equals("0000")) {
						showAlert(errCode2);
						break;
					}

					BonaJsonManager jsonManager = new BonaJsonManager(response[0]);
					jsonManager.setRowPosition(0);
					if (jsonManager.getRowCount() != 0) {
						// Only a registration number of exactly 10 characters lets the transfer go
						// on; it is stored in the outbound record before ntsTransTag fills the
						// rest.
						if (jsonManager.getRowAttributeToString("BIZR_REG_NO").length() == 10) {
							_entityIF_TM_004_I.setDR(jsonManager.getRowAttributeToString("BIZR_REG_NO"));
							BonaJsonManager jsonManager2 = new BonaJsonManager(response[1]);
							if (jsonManager2.getRowCount() != 0) {
								for (int i = 0; i < jsonManager2.getRowCount(); i++) {
									jsonManager2.setRowPosition(i);
									// 다른 거래처의 전송이력인 경우
									if (!jsonManager2.getRowAttributeToString("CUST_CD").equals(_reqMgr.getHeaderAttributeToString("CUST_CD"))) {

										for (int j = 0; j < _arrEntityTagInfo.size(); j++) {

											if (_arrEntityTagInfo.get(j).getTAG_ID().equals(jsonManager2.getRowAttributeToString("TAG_ID"))) {
												// 중복된 상품명
												String ntsItmNm = _arrEntityTagInfo.get(j).getNTS_ITM_NM();
												// 고객명
												String custNm = jsonManager2.getRowAttributeToString("CUST_NM");
												// 입출고일자
												String ioTD = jsonManager2.getRowAttributeToString("IO_DT");
											}

										}
									}
								}
								// When earlier history rows exist the operator must confirm:
								// PPE_CHECK with the positive button calls ntsTransTag. Without
								// history the transfer starts at once.
								showAlert(ALERT_KIND.DIONYSOS_ALERT_YN, "\ucd9c\uace0 \uc804\uc1a1\uc744 \uc9c4\ud589\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?", "PPE_CHECK");
							} else {
								ntsTransTag();
							}
						} else {
							showAlert("\ub300\uc0c1 \uac70\ub798\ucc98\uc758 \uc0ac\uc5c5\uc790\ubc88\ud638\ub97c \ud655\uc778\ud574 \uc8fc\uc2ed\uc2dc\uc624.");
							return;
						}
					} else {
						showAlert("\ub300\uc0c1 \uac70\ub798\ucc98\uc758 \uc0ac\uc5c5\uc790\ubc88\ud638\ub97c \ud655\uc778\ud574 \uc8fc\uc2ed\uc2dc\uc624.");
						return;
					}
					break;
				// Tag report from the reader. Counts are compared before the new tag is processed,
				// so reading stops on the first report after the read count reached the header
				// count. Example: BOX_CNT 3 with three box tags counted; the fourth report ends
				// reading and is not stored, whatever tag it carries.
				case Config.ITWELL_RFID_RETURN:
					// 리더기에서 태그 수신

					if (msg.obj != null) {
						boolean isTagEx = false;

						int boxReadCnt = BonaNumberUtil.getIntSum(_arrEntityRfidOut, "BOX_READ");
						int botlReadCnt = BonaNumberUtil.getIntSum(_arrEntityRfidOut, "BOTL_READ");

						int shouldBoxCnt = BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOX_CNT"));
						int shouldBotlCnt = BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOTL_CNT"));

						Log.d("asdasdas", "READ_STAT :" + _readStat + "BOX[" + boxReadCnt + "/" + shouldBoxCnt + "  BOTL[" + botlReadCnt + "/"
								+ shouldBotlCnt);

						// Reports arriving after reading stopped are dropped here, after the sums
						// were computed but before any tag handling.
						if (_readStat == ReadStat.STOP_READ)
							break;
						// 박스태그 인식중 일때
						if (_readStat == ReadStat.BOX_READING) {

							// 같음
							if (boxReadCnt == shouldBoxCnt) {
								Toast.makeText(Activity_RfidOut.this, "BOX \ud0dc\uadf8 \ub9ac\ub529 \uc644\ub8cc", Toast.LENGTH_SHORT).show();
								endTagRead();
								break;
							}

						} else if (_readStat == ReadStat.EA_READING) {
							if (botlReadCnt == shouldBotlCnt) {
								Toast.makeText(Activity_RfidOut.this, "EA \ud0dc\uadf8 \ub9ac\ub529 \uc644\ub8cc", Toast.LENGTH_SHORT).show();
								endTagRead();
								break;
							}
						}

						try {
							Entity_TagInfo tag = new Entity_TagInfo();
							String tagId = (String) msg.obj;
							// Spaces are removed and characters 4 to 27, 24 in all, are kept as
							// the tag id; a report shorter than 28 characters throws
							// IndexOutOfBoundsException, which is caught so the report is skipped.
							tagId = tagId.replace(" ", "");
							tagId = tagId.substring(4, 28);
							tag.setTAG_ID(tagId);

							Log.d("RFID_OUT", "TAG_POS(0) :" + tag.getTAG_ID());

							isTagEx = addTag(tag);

						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (IndexOutOfBoundsException e) {
							e.printStackTrace();
						}

						// Only when addTag returns true does the device beep and setRfidOutData
						// run; XPDA-A uses the device beeper service, other models the loaded
						// SoundPool sample.
						if (isTagEx) {
							try {
								// 비프음
								if (Build.MODEL.equals("XPDA-A")) {
									ServiceManager.getInstence().getBeeper().beep(50, 3200, 1);
								} else
									_sound.play(_beepSound, 1, 1, 1, 0, 1.0f);
							} catch (Exception e) {
								e.printStackTrace();
							}
							setRfidOutData();
						}
					}
					break;
				// Tag reading begins on the connect-success message rather than in BeginTagRead,
				// which only calls open.
				case Config.ITWELL_RFID_CONNECT_SUCCESS:
					_rfidConn.tagReadStart();
					break;
				// A failed connection unlocks the fields and resets the read state and button
				// labels through endTagRead.
				case Config.ITWELL_RFID_CONNECT_FAIL:
					lockControl(false);
					endTagRead();
					break;
			}

		};
	};

	/**
	 * Handed to BonaPrintUtil; it adds no handling beyond the default.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void onDestroy() {
		// Queued messages are dropped first, so replies already posted are not handled during
		// teardown.
		_handler.removeCallbacksAndMessages(null);
		if (getIntent().getStringExtra("parentActivityName") == null) {
			BonaLocalDBUtil.simpleClearExtraVariable(this);
		}
		// XPDA-A always closes the reader here. Other models close it here only while reading,
		// and otherwise in endTagRead.
		if (Build.MODEL.equals("XPDA-A") || _readStat != ReadStat.STOP_READ) {
			_rfidConn.close();
		}
		_sound.release();
		super.onDestroy();
	}

	/**
	 * Locks header fields and the run button while reading, so counts and amounts cannot change
	 * mid-read; the read buttons stay enabled so the active one can stop reading.
	 */
	private void lockControl(boolean lock) {

		if (lock) {
			setDisableView(_cboCUST_CD);
			setDisableView(_cboRFID_GOOD);
			setDisableView(_uedtSUM_AMT);
			setDisableView(_uedtSUPP_AMT);
			setDisableView(_uedtVAT_AMT);
			setDisableView(_edtBOX_CNT);
			setDisableView(_edtEA_CNT);
			setDisableView(_btnRUN);
		} else {
			setEnableView(_cboCUST_CD);
			setEnableView(_cboRFID_GOOD);
			setEnableView(_uedtSUM_AMT);
			setEnableView(_uedtSUPP_AMT);
			setEnableView(_uedtVAT_AMT);
			setEnableView(_edtBOX_CNT);
			setEnableView(_edtEA_CNT);
			setEnableView(_btnRUN);
		}
	}

	@Override
	public void onClick(View v) {

		// Header taps open code dialogs only in manual mode, because in sale mode the values come
		// from the sale rows.
		switch (v.getId()) {
			case R.id.cbo_nts_if_tm_004_CUST_CD:
				if (_isSaleMode)
					return;
				_cdSaleCust = new Cd_SaleCust(this, "SALE");
				_cdSaleCust.show();
				break;
			case R.id.cbo_nts_if_tm_004_RFID_GOOR:
				if (_isSaleMode)
					return;
				_cdRfidGood = new Cd_RfidGood(this);
				_cdRfidGood.show();
				break;
			case R.id.edt_nts_if_tm_004_BOX_CNT:
				if (_isSaleMode)
					return;
				_cdQty = new Cd_InputQty(this,
						BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOX_CNT")),
						BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOTL_CNT")), "BOX_CNT");
				_cdQty.show();
				break;
			case R.id.edt_nts_if_tm_004_BOTL_CNT:
				if (_isSaleMode)
					return;
				_cdQty = new Cd_InputQty(this,
						BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOX_CNT")),
						BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOTL_CNT")), "BOX_CNT");
				_cdQty.show();
				break;
			case R.id.uedt_nts_if_tm_004_SUM_AMT:
				if (_isSaleMode)
					return;

				_cdNumber = new Cd_InputNumber(this, BonaNumberUtil.jsonAttrToLong(_reqMgr.getHeaderAttribute("SUM_AMT")), "SUM_AMT");
				_cdNumber.show();

				break;
			case R.id.uedt_nts_if_tm_004_SUPP_AMT:

				if (_isSaleMode)
					return;

				_cdNumber = new Cd_InputNumber(this, BonaNumberUtil.jsonAttrToLong(_reqMgr.getHeaderAttribute("SUPP_AMT")), "SUPP_AMT");
				_cdNumber.show();

				break;
			case R.id.uedt_nts_if_tm_004_VAT_AMT:
				if (_isSaleMode)
					return;

				_cdNumber = new Cd_InputNumber(this, BonaNumberUtil.jsonAttrToLong(_reqMgr.getHeaderAttribute("VAT_AMT")), "VAT_AMT");
				_cdNumber.show();

				break;

			case R.id.btn_nts_if_tm_004_BOTL_READ:

				// The EA button toggles EA reading after checks: a customer is chosen, SUM_AMT is
				// not "0", and EA is still left to read. When EA reading is already running, the
				// tap stops it instead.
				if (_reqMgr.getHeaderAttributeToString("CUST_CD").equals("")) {
					Toast.makeText(this, "\uac70\ub798\ucc98\ub97c \uc120\ud0dd\ud574 \uc8fc\uc2ed\uc2dc\uc624.", Toast.LENGTH_SHORT).show();
					return;
				}

				if (_reqMgr.getHeaderAttribute("SUM_AMT").equals("0")) {
					Toast.makeText(this, "\uae08\uc561\uc744 \uc785\ub825\ud574 \uc8fc\uc2ed\uc2dc\uc624", Toast.LENGTH_SHORT).show();
					return;
				}

				// Example: BOTL_CNT 4 with 4 EA already counted blocks starting, but a tap while
				// EA_READING passes this check and stops reading.
				if (_readStat != ReadStat.EA_READING && BonaNumberUtil.getIntSum(_arrEntityRfidOut, "BOTL_READ") >=
						BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOTL_CNT"))) {
					showAlert("\uc778\uc2dd\ud560 EA \uc218\ub7c9\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
					return;
				}

				// On SP500, reading needs the USB device and its permission; a missing one
				// restarts the permission request and the tap does nothing more.
				if (Build.MODEL.toString().equals("SP500")) {
					if (usbManager == null)
						return;
					// SP500
					if (usbDevice == null || !usbManager.hasPermission(usbDevice)) {
						requestUsbPermission();
						return;
					}
				}

				// Switching from BOX to EA keeps the reader open, since BeginTagRead opens it only
				// from STOP_READ.
				if (_readStat == ReadStat.EA_READING) {
					endTagRead();
					
				} else {
					BeginTagRead(ReadStat.EA_READING);
				}
				break;
			case R.id.btn_nts_if_tm_004_BOX_READ:

				if (_reqMgr.getHeaderAttributeToString("CUST_CD").equals("")) {
					Toast.makeText(this, "\uac70\ub798\ucc98\ub97c \uc120\ud0dd\ud574 \uc8fc\uc2ed\uc2dc\uc624.", Toast.LENGTH_SHORT).show();
					return;
				}
				if (_reqMgr.getHeaderAttribute("SUM_AMT").equals("0")) {
					Toast.makeText(this, "\uae08\uc561\uc744 \uc785\ub825\ud574 \uc8fc\uc2ed\uc2dc\uc624", Toast.LENGTH_SHORT).show();
					return;
				}
				// Same checks as the EA button, applied to BOX_READ against BOX_CNT.
				if (_readStat != ReadStat.BOX_READING && BonaNumberUtil.getIntSum(_arrEntityRfidOut, "BOX_READ") >=
						BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOX_CNT"))) {
					showAlert("\uc778\uc2dd\ud560 BOX \uc218\ub7c9\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
					return;
				}

				if (Build.MODEL.toString().equals("SP500")) {
					if (usbManager == null)
						return;
					// SP500
					if (usbDevice == null || !usbManager.hasPermission(usbDevice)) {
						requestUsbPermission();
						return;
					}
				}

				if (_readStat == ReadStat.BOX_READING) {
					endTagRead();
					break;
				} else {
					BeginTagRead(ReadStat.BOX_READING);
					break;
				}
			case R.id.btn_nts_if_tm_004_RUN:

				// Run checks, in order: at least one stored tag, BOX and EA read counts equal to
				// the header counts, non-zero SUPP_AMT and VAT_AMT, and in sale mode one counted
				// tag per sale unit.
				if (_arrEntityTagInfo.size() <= 0) {
					showAlert("\uc778\uc2dd\ub41c \ud0dc\uadf8\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.");
					return;
				}

				if (BonaNumberUtil.getIntSum(_arrEntityRfidOut, "BOX_READ") !=
						BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOX_CNT"))) {
					showAlert("BOX \uc778\uc2dd\uc218\ub7c9\uc774 \uc77c\uce58\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.");
					return;
				}

				if (BonaNumberUtil.getIntSum(_arrEntityRfidOut, "BOTL_READ") !=
						BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOTL_CNT"))) {
					showAlert("EA \uc778\uc2dd\uc218\ub7c9\uc774 \uc77c\uce58\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.");
					return;
				}

				if (BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("SUPP_AMT")) == 0 || BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("VAT_AMT")) == 0) {
					showAlert("\uae08\uc561\uc744 \uc785\ub825\ud558\uc138\uc694.");
					return;
				}

				// In sale mode the BOX and BOTL sums over the rows must equal the number of
				// counted tags; otherwise reads are reset and the operator tags again. Example:
				// rows totalling 5 units with 4 counted tags fail here.
				if (_isSaleMode && (BonaNumberUtil.getIntSum(_arrEntityRfidOut, "BOX") + BonaNumberUtil.getIntSum(_arrEntityRfidOut, "BOTL") != _arrEntityTagInfo2.size())) {
					showAlert("\uc804\ubb38 \ub370\uc774\ud130 \uc0dd\uc131 \uc911 \uc624\ub958\n\ud0dc\uae45\uc744 \ub2e4\uc2dc \uc2dc\ub3c4\ud574\uc8fc\uc138\uc694");

					resetReadData();
					loadViewFromData();
					break;
				}
				
				// 마지막 전송 이력 확인후 전송
				searchPre();
				

				break;

			case R.id.btn_nts_if_tm_004_RESET:
				// Reset keeps customer and amounts and discards only the reads; see resetReadData
				// for how sale rows are kept.
				resetReadData();

				loadViewFromData();
				Toast.makeText(this, "\ub370\uc774\ud130\ub97c \ucd08\uae30\ud654 \ud569\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();

				break;
			case R.id.btn_nts_if_tm_004_CLEAR:
				// Clear returns to manual mode and drops all rows and tags. The header is rebuilt
				// from defaults only when no sale date was handed over; otherwise the current
				// header stays.
				_isSaleMode = false;
				isRESULT = false;
				clearReadData();

				if (_extraSalDt.equals(""))
					initRequestManager();

				loadViewFromHeader();
				loadViewFromData();
				Toast.makeText(this, "\ud654\uba74\uc744 \ucd08\uae30\ud654 \ud569\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
				break;
			case R.id.btn_nts_if_tm_004_PRINT:
				goPrint();
				break;
		}
	}

	/**
	 * Counts each stored tag not yet marked IS_CHECKED into a row of _arrEntityRfidOut and adds it
	 * to _arrEntityTagInfo2, the list that ntsTransTag sends and the run check compares.
	 * _arrEntityTagInfo keeps every accepted tag, counted or not. Tags whose UT is "1" count as
	 * BOTL, all others as BOX.
	 */
	private void setRfidOutData() {
		if (_isSaleMode) {

			for (int i = 0; i < _arrEntityTagInfo.size(); i++) {
				// 태그의 상품코드
				String compayCd = _arrEntityTagInfo.get(i).getCOMPAY_CD();
				String itmCd = _arrEntityTagInfo.get(i).getNTS_ITM_CD();

				if (!_arrEntityTagInfo.get(i).isIS_CHECKED()) {

					// The mark is set before matching, so each tag is tried once; a tag that finds
					// no row here is never counted later.
					_arrEntityTagInfo.get(i).setIS_CHECKED(true);

					boolean isItm = false;
					int p_read = -1;
					for (int j = 0; j < _arrEntityRfidOut.size(); j++) {
						String boxComCd = _arrEntityRfidOut.get(j).getNTS_BOX_COMPAY_CD();
						String boxItmCd = _arrEntityRfidOut.get(j).getNTS_BOX_ITM_CD();
						String botlComCd = _arrEntityRfidOut.get(j).getNTS_BOTL_COMPAY_CD();
						String botlItmCd = _arrEntityRfidOut.get(j).getNTS_BOTL_ITM_CD();
						// 박스잔고, BOTL 잔고
						int boxRemain = _arrEntityRfidOut.get(j).getBOX_REMAIN();
						int botlRemain = _arrEntityRfidOut.get(j).getBOTL_REMAIN();

						// 메인보텀상품, 코드와 거래처코드 가 같은경우
						if ((itmCd.equals(boxItmCd) && compayCd.equals(boxComCd)) 
								|| (itmCd.equals(botlItmCd) && compayCd.equals(botlComCd))) {
							
							if (boxRemain > 0 || botlRemain > 0) {
								p_read = j;
								isItm = true;
								break;
							}
						// 상품코드만 같고 거래처 코드가 비어있는 경우
						} else if ((itmCd.equals(boxItmCd) || itmCd.equals(botlItmCd)) 
								&& (boxRemain > 0 || botlRemain > 0)
								&& (botlComCd.toString().equals("") || boxComCd.toString().equals(""))
								) {
							p_read = j;
							isItm = true;
							break;
						}
					}

					if (isItm) {
						if (!_arrEntityTagInfo.get(i).getUT().equals("1")) {
							// Reading a unit moves it from remaining to read, e.g. BOX_REMAIN 2
							// and BOX_READ 0 become 1 and 1; with nothing remaining on the needed
							// side, the call ends and the tag stays marked but uncounted.
							if (_arrEntityRfidOut.get(p_read).getBOX_REMAIN() != 0) {
								_arrEntityRfidOut.get(p_read).setBOX_READ(_arrEntityRfidOut.get(p_read).getBOX_READ() + 1);
								_arrEntityRfidOut.get(p_read).setBOX_REMAIN(_arrEntityRfidOut.get(p_read).getBOX_REMAIN() - 1);
							} else {
								return;
							}
						} else {
							if (_arrEntityRfidOut.get(p_read).getBOTL_REMAIN() != 0) {
								_arrEntityRfidOut.get(p_read).setBOTL_READ(_arrEntityRfidOut.get(p_read).getBOTL_READ() + 1);
								_arrEntityRfidOut.get(p_read).setBOTL_REMAIN(_arrEntityRfidOut.get(p_read).getBOTL_REMAIN() - 1);
							} else {
								return;
							}
						}
						_arrEntityTagInfo2.add(_arrEntityTagInfo.get(i));
					}
				}
			}

		} else { // 매출정보 없이 인식한 태그로 목록 구성

			// Manual mode builds the rows from the tags. The first row whose box or BOTL item and
			// company match this tag gets its BOX_READ or BOTL_READ raised by one. No match adds a
			// new row seeded with the tag's codes, name and a one on the BOX or BOTL side.
			// Example: two box tags of one item give one row, added by the first and raised by the
			// second.
			for (int i = 0; i < _arrEntityTagInfo.size(); i++) {
				// 태그의 상품코드
				String compayCd = _arrEntityTagInfo.get(i).getCOMPAY_CD();
				String itmCd = _arrEntityTagInfo.get(i).getNTS_ITM_CD();
				String ItmNm = _arrEntityTagInfo.get(i).getNTS_ITM_NM();

				if (!_arrEntityTagInfo.get(i).isIS_CHECKED()) {

					_arrEntityTagInfo.get(i).setIS_CHECKED(true);

					boolean isItm = false;
					int p_read = -1;
					for (int j = 0; j < _arrEntityRfidOut.size(); j++) {
						String boxComCd = _arrEntityRfidOut.get(j).getNTS_BOX_COMPAY_CD();
						String boxItmCd = _arrEntityRfidOut.get(j).getNTS_BOX_ITM_CD();
						String botlComCd = _arrEntityRfidOut.get(j).getNTS_BOTL_COMPAY_CD();
						String botlItmCd = _arrEntityRfidOut.get(j).getNTS_BOTL_ITM_CD();

						// 메인보텀상품, 코드와 거래처코드 가 같은경우
						boolean comCodeNcompayNameEx = (itmCd.equals(boxItmCd) && compayCd.equals(boxComCd)) || (itmCd.equals(botlItmCd) && compayCd.equals(botlComCd));

						if (comCodeNcompayNameEx) {
							p_read = j;
							isItm = true;
							break;
						}
					}

					if (!isItm) {

						Log.d("DEDEDEDEDE", "RFID ADD LIST : \ucd94\uac00\ub418\uc5b4\uc57c \ud568 ");
						if (!_arrEntityTagInfo.get(i).getUT().equals("1"))
							_arrEntityRfidOut.add(new Entity_RfidOut(compayCd, itmCd, "", "", ItmNm, 1, 0));
						else
							_arrEntityRfidOut.add(new Entity_RfidOut("", "", compayCd, itmCd, ItmNm, 0, 1));

					} else {

						Log.d("DEDEDEDEDE", "RFID ADD LIST : \uc218\uc815\ub418\uc5b4\uc57c \ud568 ");

						if (!_arrEntityTagInfo.get(i).getUT().equals("1")) {
							_arrEntityRfidOut.get(p_read).setBOX_READ(_arrEntityRfidOut.get(p_read).getBOX_READ() + 1);
						} else {
							_arrEntityRfidOut.get(p_read).setBOTL_READ(_arrEntityRfidOut.get(p_read).getBOTL_READ() + 1);
						}

					}

					_arrEntityTagInfo2.add(_arrEntityTagInfo.get(i));
				}

			}
		}

		// The adapter does not exist yet if tags arrive before loadViewFromData first ran.
		if (_adapter != null)
			_adapter.notifyDataSetChanged();

	}

	/**
	 * Sale mode zeroes the read counts and restores each row's remaining quantity from BOX and
	 * BOTL, keeping the sale rows. Manual mode stops reading and drops the rows. Both modes forget
	 * all tags.
	 */
	private void resetReadData() {
		if (_isSaleMode) {

			for (int i = 0; i < _arrEntityRfidOut.size(); i++) {
				_arrEntityRfidOut.get(i).setBOTL_READ(0);
				_arrEntityRfidOut.get(i).setBOX_READ(0);
				_arrEntityRfidOut.get(i).setBOTL_REMAIN(_arrEntityRfidOut.get(i).getBOTL());
				_arrEntityRfidOut.get(i).setBOX_REMAIN(_arrEntityRfidOut.get(i).getBOX());
			}

		} else {
			endTagRead();
			_arrEntityRfidOut.clear();
		}
		_arrEntityTagInfo.clear();
		_arrEntityTagInfo2.clear();
	}

	/**
	 * Wipes rows and both tag lists in either mode and leaves the reader closed through
	 * endTagRead.
	 */
	private void clearReadData() {
		endTagRead();

		_arrEntityTagInfo.clear();
		_arrEntityTagInfo2.clear();
		_arrEntityRfidOut.clear();
		_readStat = ReadStat.STOP_READ;
	}

	/**
	 * Opens the reader and locks fields only when starting from STOP_READ. When switching modes it
	 * only relabels the buttons and changes _readStat, which addTag and the tag-report case read
	 * for each tag.
	 */
	public void BeginTagRead(ReadStat mode) {
		if (_readStat == ReadStat.STOP_READ) {
			lockControl(true);
			_rfidConn.open();
		}

		if (mode == ReadStat.BOX_READING) {
			_btnEA_READ.setText("EA \uc778\uc2dd");
			_btnBOX_READ.setText("\uc778\uc2dd \uc911\uc9c0");
			Toast.makeText(this, "BOX \ud0dc\uadf8\uc778\uc2dd", Toast.LENGTH_SHORT).show();
		} else {
			_btnBOX_READ.setText("BOX \uc778\uc2dd");
			_btnEA_READ.setText("\uc778\uc2dd\uc911\uc9c0");
			Toast.makeText(this, "EA \ud0dc\uadf8\uc778\uc2dd", Toast.LENGTH_SHORT).show();
		}

		_readStat = mode;
	}


	/**
	 * Sends the whole _reqMgr header to rfidout_s01 on a worker thread and posts the reply under
	 * the caller's code, so HANDLER_SEARCH_SALE and HANDLER_SEARCH_SAL_NO share one handler case.
	 */
	private void searchData(final int what) { 
		this.showProgressDialog("\ub514\uc624\ub2c8\uc18c\uc2a4 \uc11c\ubc84 \uc870\ud68c\uc911...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					Message msg = new Message();
					msg.what = what;
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "rfidout_s01",
							_reqMgr.getJSONString());
					if (!checkRespMsg((String[]) msg.obj))
						return;
					_handler.sendMessage(msg);

				} catch (UnsupportedEncodingException e) {
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}
	 
	private void searchPre() { // 인식한 태그의 기존 전송이력 확인

		this.showProgressDialog("\uae30\uc874 \uc804\uc1a1\uc774\ub825 \ud655\uc778 \uc911\uc785\ub2c8\ub2e4....");

		// After _reqMgr.clear(), LIS is set to every stored tag id joined with ',', so ids A, B, C
		// give A','B','C; the one- and two-tag branches build the same string the loop would.
		_reqMgr.clear();
		StringBuilder preBuilder = new StringBuilder();
		
		if (_arrEntityTagInfo.size() == 1) {
			preBuilder.append(_arrEntityTagInfo.get(0).getTAG_ID());
		} else if (_arrEntityTagInfo.size() == 2) {
			preBuilder.append(_arrEntityTagInfo.get(0).getTAG_ID());
			preBuilder.append("','");
			preBuilder.append(_arrEntityTagInfo.get(1).getTAG_ID());
		} else {
			for (int i = 0; i < _arrEntityTagInfo.size(); i++) {
				if (i != _arrEntityTagInfo.size() - 1) {
					preBuilder.append(_arrEntityTagInfo.get(i).getTAG_ID() + "','");
				} else {
					preBuilder.append(_arrEntityTagInfo.get(i).getTAG_ID());
				}
			}
		}

		_reqMgr.setHeaderAttribute("LIS", preBuilder.toString());

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					Message msg = new Message();
					msg.what = HANDLER_SEARCH_PRE;
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "rfidout_s02",
							_reqMgr.getJSONString());
					// LIS is emptied on the worker thread right after the call returns.
					_reqMgr.setHeaderAttribute("LIS", "");
					if (!checkRespMsg((String[]) msg.obj))
						return;
					_handler.sendMessage(msg);

				} catch (UnsupportedEncodingException e) {
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();

	}

	private void save() { // 냅서버 전송 완료 후 전송 결과 저장
		_reqMgr.setHeaderAttribute("ORDER_NO", _entityIF_TM_004_I.getTN());
		_reqMgr.setHeaderAttribute("BIZR_REG_NO", _entityIF_TM_004_I.getDR());
		_reqMgr.setHeaderAttribute("TERM_ID", _entityIF_TM_004_I.getTI());

		// The save record holds the counted tags, the ones ntsTransTag sent.
		_reqMgr.clear();
		try {
			// The tag list and _reqMgr go to BonaStringUtil.getJasonString; if it throws, an alert
			// is shown and nothing is sent.
			BonaStringUtil.getJasonString(_arrEntityTagInfo2, _reqMgr);
		} catch (Exception e) {
			e.printStackTrace();
			showAlert("\uc11c\ubc84 \uc804\uc1a1\uac1d\uccb4 \uc0dd\uc131 \uc2e4\ud328");
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {

					Message msg = new Message();
					msg.what = HANDLER_SAVE;
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "rfidout_i01",
							_reqMgr.getJSONString());
					if (!checkRespMsg((String[]) msg.obj))
						return;
					_handler.sendMessage(msg);

				} catch (UnsupportedEncodingException e) {
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * Same request shape as save, sent to rfidout_i02, with the reply handled by
	 * HANDLER_FAIL_SAVE.
	 */
	private void failSave() { // 냅서버 전송 실패 이력 저장

		_reqMgr.setHeaderAttribute("ORDER_NO", _entityIF_TM_004_I.getTN());
		_reqMgr.setHeaderAttribute("BIZR_REG_NO", _entityIF_TM_004_I.getDR());
		_reqMgr.setHeaderAttribute("TERM_ID", _entityIF_TM_004_I.getTI());
		_reqMgr.clear();
		try {
			BonaStringUtil.getJasonString(_arrEntityTagInfo2, _reqMgr);
		} catch (Exception e) {
			e.printStackTrace();
			showAlert("\uc11c\ubc84 \uc804\uc1a1\uac1d\uccb4 \uc0dd\uc131 \uc2e4\ud328");
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {

					Message msg = new Message();
					msg.what = HANDLER_FAIL_SAVE;
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "rfidout_i02",
							_reqMgr.getJSONString());
					if (!checkRespMsg((String[]) msg.obj))
						return;
					_handler.sendMessage(msg);

				} catch (UnsupportedEncodingException e) {
					hideProgressDialog();

					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * Fills the outbound record from the stored certificate, the current date, the header amounts
	 * and _arrEntityTagInfo2, whose size becomes TQ and whose ids become LI. It then sends the
	 * record on a minimum-priority thread; the reply string comes back as HANDLER_NTS_TRANS.
	 */
	private void ntsTransTag() {

		_entityIF_TM_004_I.setTI(_entityRfidCertInfo.getTI());
		_entityIF_TM_004_I.setTA(_entityRfidCertInfo.getTA());
		_entityIF_TM_004_I.setTD(BonaDateUtil.getDate());
		_entityIF_TM_004_I.setWR(_entityRfidCertInfo.getWR());
		// TN takes characters 1 through 12 of BonaDateUtil.getDate(), twelve characters in all.
		_entityIF_TM_004_I.setTN(BonaDateUtil.getDate().substring(1, 13));
		_entityIF_TM_004_I.setSP(_reqMgr.getHeaderAttributeToString("SUPP_AMT"));
		_entityIF_TM_004_I.setAT(_reqMgr.getHeaderAttributeToString("VAT_AMT"));
		_entityIF_TM_004_I.setTQ(Integer.toString(_arrEntityTagInfo2.size()));

		ArrayList<String> lis = new ArrayList<>();
		for (int i = 0; i < _arrEntityTagInfo2.size(); i++) {
			lis.add(_arrEntityTagInfo2.get(i).getTAG_ID());
		}
		_entityIF_TM_004_I.setLI(lis);

		showProgressDialog("\ucd9c\uace0\uc804\uc1a1 \uc911\uc785\ub2c8\ub2e4...");
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				Message msg = new Message();

				try {
					msg.what = HANDLER_NTS_TRANS;
					msg.obj = "";
					// This runs on a low-priority background thread. If any exception is thrown,
					// the empty result still reaches _handler, so failSave runs.
					msg.obj = _bonaRfidNet.IF_TM_004(Activity_RfidOut.this, _entityIF_TM_004_I);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (NoSuchPaddingException e) {
					e.printStackTrace();
				} catch (IllegalBlockSizeException e) {
					e.printStackTrace();
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (BadPaddingException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				_handler.sendMessage(msg);

			}
		});
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}

	/**
	 * Always closes the reader and unlocks fields, even when already stopped, so resetReadData and
	 * clearReadData leave the reader closed whatever state they start in.
	 */
	private void endTagRead() {
		_readStat = ReadStat.STOP_READ;
		_btnBOX_READ.setText("BOX \uc778\uc2dd");
		_btnEA_READ.setText("EA \uc778\uc2dd");

		lockControl(false);
		_rfidConn.close();
	}

	@Override
	public void onBackPressed() {
		// The first back press while reading only stops reading; the next one leaves the screen.
		if (_readStat != ReadStat.STOP_READ) {
			endTagRead();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onDialogReturn(String text, String key) {

	}

	@Override
	public void onAlertDialog(DialogInterface dialog, int which, String key) {
		if (key.equals("CHECK_BT")) {

		} else if (key.equals("EXIT_ACTIVITY")) {
			finish();
		} else if (key.equals("CONN_FAIL")) {

		} else if (key.equals("AUTO_INPUT")) {

			// which == -1 is DialogInterface.BUTTON_POSITIVE. Accepting AUTO_INPUT switches to
			// sale mode, drops earlier reads and rows, and loads the customer's sale rows.
			// Declining keeps manual mode with everything cleared.
			if (which == -1) {
				_isSaleMode = true;

				clearReadData();
				searchData(HANDLER_SEARCH_SALE);
			} else {
				_isSaleMode = false;

				clearReadData();
			}

		} else if (key.equals("PPE_CHECK")) {
			if (which == -1) {
				ntsTransTag();
			}
		} else if (key.equals("RFID_LIST_UPDATE")) {
			if (which == -1) {
				startActivity(new Intent(this, Activity_RfidGood.class));
				finish();
			}
		}
	}

	@Override
	public void onProgressDialogCancel(DialogInterface dialog, String key) {
		// Cancelling SEARCHING_READER closes the screen; cancelling TAG_READING stops reading.
		if (key.equals("SEARCHING_READER")) {
			finish();
		} else if (key.equals("TAG_READING")) {
			endTagRead();
		}
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog, String key) {

	}

	/**
	 * Returns false for a tag id already stored, a product other than the RFID_GOOD filter, a
	 * lookup that throws NullPointerException, or a PT that does not fit the read mode. Otherwise
	 * it decodes the tag and, when the local product table gives a name, stores it with the name,
	 * codes and UT.
	 */
	public boolean addTag(Entity_TagInfo tag) {

		boolean isReturn = true;
		for (int i = 0; i < _arrEntityTagInfo.size(); i++) {
			if (_arrEntityTagInfo.get(i).getTAG_ID().equals(tag.getTAG_ID())) {
				isReturn = false;
				break;
			}
		}

		if (isReturn) {

			// The hex id becomes a bit string decoded by BonaRfidNet.bitToEntity; its PC is
			// compared with the filter, and CC, PC and PT key the local product lookup.
			String bitString = BonaStringUtil.haxStringToBinaryString(tag.getTAG_ID());
			Entity_IF_DW_002_OL ol = _bonaRfidNet.bitToEntity(bitString);

			// 선택된 RFID 상품과 다른 상품이 들어올경우 인식 스킵
			if (!_reqMgr.getHeaderAttributeToString("RFID_GOOD").equals("")) {
				if (!ol.getPC().equals(_reqMgr.getHeaderAttributeToString("RFID_GOOD")))
					return false;
			}

			// 테그로부터 상품명 가져오기
			String gName = "";
			try {
				gName = _dalRfidGood.selectByCode(this, ol.getCC(), ol.getPC(), ol.getPT()).getGN();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
				return false;
			}
			ol.setGN(gName);

			// In BOX mode a PT of "1" is rejected, in EA mode anything else is; UT is copied from
			// PT below, and setRfidOutData counts UT "1" as BOTL, so both sides agree.
			if (_readStat == ReadStat.BOX_READING) {
				if (ol.getPT().equals("1")) {
					Log.d("DEDEDEDEDE", "RFID : \ubc15\uc2a4\uc778\uc2dd\uc774\uc9c0\ub9cc \ubcd1\uc774\ub77c\uc11c \uc544\uc6c3");
					return false;
				}
			} else if (_readStat == ReadStat.EA_READING) {
				if (!ol.getPT().equals("1")) {
					Log.d("DEDEDEDEDE", "RFID : \ubcd1\uc774\uc9c0\ub9cc \ubc15\uc2a4\ub77c\uc11c \uc544\uc6c3");
					return false;
				}
			}

			// A tag with no product name stops reading and shows the RFID_LIST_UPDATE alert
			// instead of being stored.
			if (ol.getGN() == null || ol.getGN().equals("")) {
				endTagRead(); // 태깅 중지
				showAlert("\ud574\ub2f9 RFID \uc0c1\ud488\uc815\ubcf4\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.\nRFID \uc0c1\ud488 \uac31\uc2e0\ud6c4 \uc7ac\uc778\uc2dd\ud574\ubcf4\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4.", "RFID_LIST_UPDATE", false);

			} else {
				tag.setNTS_ITM_NM(ol.getGN());
				tag.setCOMPAY_CD(ol.getCC());
				tag.setNTS_ITM_CD(ol.getPC());
				tag.setUP_NTS_ITM_CD(ol.getUP());
				tag.setUT(ol.getPT());

				_arrEntityTagInfo.add(tag);
			}
		}

		return isReturn;
	}

	/**
	 * Runs on a worker thread. It clears the printer buffer, disables the print button and
	 * constructs printRfidOut with the outbound record's date, the certificate, the rows and the
	 * header. Then it prints the footer and feeds.
	 */
	private void goPrint() {
		new Thread(
			new Runnable() {
				@Override
				public void run() {
					_printerUtil.printerClear();
					_printerUtil.setPrintButtonEnable(false);

					new printRfidOut(
							Activity_RfidOut.this,
							_entityIF_TM_004_I.getTD(),
							_printerUtil,
							_entityRfidCertInfo,
							_arrEntityRfidOut,
							_reqMgr
					);

					printHeaderFooter pHF = new printHeaderFooter();
					pHF.printFooter(Activity_RfidOut.this, _printerUtil);

					_printerUtil.feed();
				}
			})
		.start();
	}

	/**
	 * Keeps SUM = SUPP + VAT. A new sum is split with SUPP = sum*10/11 rounded down and VAT as the
	 * rest; a new SUPP or VAT recomputes the sum from the other part. Example: sum 11000 gives
	 * 10000 and 1000, and sum 10001 gives 9091 and 910.
	 */
	@Override
	public void onNumberCdDialogReturn(String amount, long num, String key) {

		if (key.equals("SUM_AMT")) {
			_reqMgr.setHeaderAttribute("SUM_AMT", amount);

			long nt = num * 10 / 11;
			_reqMgr.setHeaderAttribute("SUPP_AMT", Long.toString(nt));
			_reqMgr.setHeaderAttribute("VAT_AMT", Long.toString(num - nt));
		} else if (key.equals("SUPP_AMT")) {
			_reqMgr.setHeaderAttribute("SUPP_AMT", amount);
			_reqMgr.setHeaderAttribute("SUM_AMT", Long.toString(num + BonaNumberUtil.jsonAttrToLong(_reqMgr.getHeaderAttribute("VAT_AMT"))));
		} else if (key.equals("VAT_AMT")) {
			_reqMgr.setHeaderAttribute("VAT_AMT", amount);
			_reqMgr.setHeaderAttribute("SUM_AMT", Long.toString(num + BonaNumberUtil.jsonAttrToLong(_reqMgr.getHeaderAttribute("SUPP_AMT"))));
		}
		_uedtSUM_AMT.setText(_reqMgr.getHeaderAttributeToString("SUM_AMT"));
		_uedtSUPP_AMT.setText(_reqMgr.getHeaderAttributeToString("SUPP_AMT"));
		_uedtVAT_AMT.setText(_reqMgr.getHeaderAttributeToString("VAT_AMT"));
	}

	@Override
	public void onQuantityCdDialogReturn(String amount, String amount2, int num, int num2, String key) {
		// Negative quantities become their absolute value, e.g. num -3 turns amount into "3"; both
		// counts are written together, whichever field opened the dialog.
		if (num < 0)
			amount = String.valueOf(num * -1);

		if (num2 < 0)
			amount2 = String.valueOf(num2 * -1);

		_reqMgr.setHeaderAttribute("BOX_CNT", amount);
		_reqMgr.setHeaderAttribute("BOTL_CNT", amount2);

		_edtBOX_CNT.setText(amount);
		_edtEA_CNT.setText(amount2);

	}

	/**
	 * Stores the chosen customer under the same keys the customer search reply uses, then shows a
	 * yes/no alert keyed AUTO_INPUT, whose answer onAlertDialog handles.
	 */
	@Override
	public void onSaleCustDialogReturn(String code, String name, String bGRPnames, String bizrRegNo, String reprNm,
			String telNo, String addr) {
		// 선택한 거래처 정보 저장
		_reqMgr.setHeaderAttribute("CUST_CD", code);
		_reqMgr.setHeaderAttribute("CUST_NM", name);
		_reqMgr.setHeaderAttribute("BIZ_NO", bizrRegNo);
		_reqMgr.setHeaderAttribute("REPR_NM", reprNm);
		_reqMgr.setHeaderAttribute("TELNO", telNo);
		_reqMgr.setHeaderAttribute("ADDR", addr);

		_cboCUST_CD.setText(name);

		showAlert(ALERT_KIND.DIONYSOS_ALERT_YN, "RFID \ub9e4\ucd9c\uc815\ubcf4\ub97c \uac00\uc838\uc624\uc2dc\uaca0\uc2b5\ub2c8\uae4c?", "AUTO_INPUT");

	}

	@Override
	public void onRfidGoodDialog(Entity_IF_DW_002_OL entity) {
		// Sets the product filter that addTag compares with each tag's decoded PC, along with its
		// display name.
		_reqMgr.setHeaderAttribute("RFID_GOOD", entity.getPC());
		_reqMgr.setHeaderAttribute("RFID_GOOD_NM", entity.getGN());
		_cboRFID_GOOD.setText(entity.getGN());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 실제 방향 전환시 일어나는 행동들

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			initLayout();
			loadViewFromHeader();
			if (_readStat != ReadStat.STOP_READ)
				lockControl(true);
			loadViewFromData();
		}
		if (_printerUtil != null)
			_printerUtil.printerDestory();
		_printerUtil = new BonaPrintUtil(this, handler, btnPRINT);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}

/*
 * Lists stored payment results for a date range, shows the details of the selected row, re-queries
 * the processing result of a transfer, and prints receipts. onCreate builds the views, and
 * loadHeader loads the certificates, registers listeners and posts message 99 two seconds later.
 * That message runs reloadHeader, which queries the database and selects a row. startBalance sends
 * van type "KFTC" rows through ManagerBaseKFTC, which answers in KFTC_CompleteTransferRest, and
 * all other rows through BN_Bank.bnV5400, which answers in callBackResponse or callBackFail. Every
 * answer reaches the screen as a message code handled by _handler.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtetec.kftc.Data.InfoBaseKFTCTransferRest;
import com.ixtetec.kftc.Manager.ManagerBaseKFTC;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.StringDoc;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Bank_Result;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Bluetooth;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Mx;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_Bank;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Bluetooth;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankDBResult;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankResp5400;
import com.ixtetec.mobile.dionysos.xms.report.printBankResult;
import com.ixtetec.mobile.dionysos.xms.report.printCreditResult;
import com.ixtetec.mobile.dionysos.xms.uc.uc_EditText_NumberComma;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_cd_bank_result_item_adapter;
import com.ixtetec.mobile.dionysos.xms.util.IxteTecNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.Config;
import com.dravafen.bonavan.BN_Bank;
import com.dravafen.info.PDAInfo;
import com.dravafen.listener.OnResponseListener;
import com.dravafen.receiver.BonaVanBroadcastReceiver;
import com.dravafen.util.Util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class Activity_Bank_Result extends Activity_Base implements View.OnClickListener, AdapterView.OnItemClickListener, OnResponseListener,
		ManagerBaseKFTC.InterfaceManagerBaseKFTC {

	Cd_WheelDate _cdDate; //날짜 다이얼로그

	/**
	 * Certificate picker shown when more than one bank certificate exists; the choice comes back
	 * through onDialogMxReturn.
	 */
	Cd_Mx _cdMx;
	/**
	 * Dialog that shows _entityBankResp5400 when message 54000 arrives.
	 */
	Cd_Bank_Result _cdBankResult;

	String SDT, EDT;    //시작날짜, 종료날짜
	/**
	 * Show SDT and EDT formatted by reloadHeader; clicking either opens a date wheel tagged "SDT"
	 * or "EDT".
	 */
	EditText _calSDT, _calEDT;
	Button _btnPrintMember, _btnPrintCustomer, _btnResult;
	TextView _txtBANK_PROC_NO;  //거래처명 / 처리번호 라벨
	/**
	 * Detail fields that loadResponse fills from the row at _listSelection.
	 */
	EditText _edtVanTyp, _edtWrNm, _edtDateTime, _edtWrBankNm, _edtErrMsg,
			_edtQuata;  //할부개월
	uc_EditText_NumberComma _uedtTotAmt;

	/**
	 * Set by whichever print button was pressed and passed to the receipt printers.
	 */
	boolean isCustomer = false;

	ListView _listView;
	/**
	 * The adapter holds the selected row index read through getSelectedRow; onItemClick sets it
	 * together with _listSelection.
	 */
	ul_cd_bank_result_item_adapter _adapter;

	BonaPrintUtil _printerUtil;

	IxteTecNet _ixteTecNet;

	/**
	 * Certificates that passed certification are used for result queries and bank receipts; van
	 * type "BBCD" certificates are used for credit receipts, the first one only. If both lists are
	 * empty, loadHeader alerts and goes back.
	 */
	ArrayList<Entity_BankCert> _arrEntityBankCert, _arrEntityCreditCert;

	/**
	 * Registered for connectivity changes in loadHeader and unregistered in onDestroy.
	 */
	BonaVanBroadcastReceiver _receiver;

	Dal_Bank _dalBank;

	/**
	 * Certificate for the current query or print, set in onClick or onDialogMxReturn before
	 * startBalance or goPrint runs.
	 */
	Entity_BankCert _entityBankCert;

	/**
	 * Shown only when the selected row has van type "BBCD".
	 */
	TableRow _tbrowQuata;

	/**
	 * Result of the last query: filled field by field from the KFTC result, or replaced wholesale
	 * by callBackResponse; the handler reads it.
	 */
	Entity_BankResp5400 _entityBankResp5400;

	/**
	 * Rows from searchResult for SDT to EDT, replaced on each reloadHeader.
	 */
	ArrayList<Entity_BankDBResult> _arrEntityBankDBResult;

	ArrayList<Entity_Bluetooth> _arrEntityBlueTooth;
	BluetoothDevice _btDevice;
	Cd_Bluetooth _cdBluetooth;

	/**
	 * Recreated by initLayout and released in onDestroy.
	 */
	SoundPool _sound;
	int _succSound = 0, _failSound = 0;

	/**
	 * Index of the row whose details are shown; reloadHeader resets it to 0 when the new list is
	 * shorter.
	 */
	int _listSelection = 0;

	// KFTC
	InfoBaseKFTCTransferRest mInfoBaseKFTCTransferRest;
	ManagerBaseKFTC mManagerBaseKFTC;

	/**
	 * Left empty; of the manager's callbacks only KFTC_CompleteTransferRest acts here.
	 */
	@Override
	public void KFTC_CompleteRegister(Message msg) {
	}

	@Override
	public void KFTC_CompleteTransfer0(Message msg) {
	}

	/**
	 * A complete message with result code "000", compared ignoring case, copies the result into
	 * _entityBankResp5400 and sends 54000. Any other result code shows its code and message. An
	 * incomplete message shows the error code and message instead. Exceptions are shown as alerts,
	 * including parse failures raised in setKftcTranferInfo.
	 */
	@Override
	public void KFTC_CompleteTransferRest(Message msg) {
		hideProgressDialog();

		try {
			// Local list filled by LogResult and dropped when the method returns.
			ArrayList<String> newStrLogs = new ArrayList<String>();

			if (msg.what == Config.KFTC_MSG_COMPLETE) {
				if (mInfoBaseKFTCTransferRest.GetStrResultResCode().compareToIgnoreCase("000") == 0) {
					mInfoBaseKFTCTransferRest.LogResult(newStrLogs);
					setKftcTranferInfo();
					_handler.sendEmptyMessage(54000);
				} else {
					showAlert("오류 : [" + mInfoBaseKFTCTransferRest.GetStrResultResCode() + "] " + mInfoBaseKFTCTransferRest.GetStrResultResMessage());
				}
			} else {
				showAlert("에러 : [" + mInfoBaseKFTCTransferRest.GetStrErrorCode() + "] " + mInfoBaseKFTCTransferRest.GetStrErrorMsg());
			}
		} catch (Exception e) {
			e.printStackTrace();
			showAlert("오류 : " + e.getMessage());
		}
	}

	@Override
	public void KFTC_CompleteCardRest(Message msg) {
	}

	@Override
	public void KFTC_CompleteTransfer1(Message msg) {
	}

	@Override
	public void KFTC_Progress(String strTitle) {
	}

	/**
	 * Copies the KFTC result into _entityBankResp5400 so the success dialog reads it the same way
	 * as a BN_Bank reply. The request time must have at least 14 characters: characters 0–7 become
	 * ORG_DATE and 8–13 ORG_TIME. A shorter string, or an amount that Long.parseLong rejects,
	 * throws, and the caller's catch turns that into an alert.
	 */
	private void setKftcTranferInfo() {
		_entityBankResp5400.setTERM_ID(mInfoBaseKFTCTransferRest.GetStrRequestTerminalID());
		_entityBankResp5400.setORG_JOB_FG("금융결제원 결제");
		_entityBankResp5400.setERR_CD(mInfoBaseKFTCTransferRest.GetStrResultResCode());
		// For "000" a fixed success text replaces the server message.
		_entityBankResp5400.setERR_MSG((mInfoBaseKFTCTransferRest.GetStrResultResCode().equals("000")) ? "정상처리" : mInfoBaseKFTCTransferRest.GetStrResultResMessage());
		_entityBankResp5400.setORG_DATE(mInfoBaseKFTCTransferRest.GetStrRequestTeleTime().substring(0, 8));
		_entityBankResp5400.setORG_TIME(mInfoBaseKFTCTransferRest.GetStrRequestTeleTime().substring(8, 14));
		_entityBankResp5400.setORG_ORDER_NO(mInfoBaseKFTCTransferRest.GetStrRequestBankOperNo());
		_entityBankResp5400.setSUPP_AMT(Long.parseLong(mInfoBaseKFTCTransferRest.GetStrResultPriceSupply()));
		_entityBankResp5400.setVAT_AMT(Long.parseLong(mInfoBaseKFTCTransferRest.GetStrResultPriceVat()));
		_entityBankResp5400.setTOT_AMT(Long.parseLong(mInfoBaseKFTCTransferRest.GetStrResultPriceChul()));
		_entityBankResp5400.setMX_FEE(Long.parseLong(mInfoBaseKFTCTransferRest.GetStrResultPriceFees()));
		_entityBankResp5400.setWR_BANK_NM(mInfoBaseKFTCTransferRest.GetStrResultChulBank());
		_entityBankResp5400.setWR_NM(mInfoBaseKFTCTransferRest.GetStrResultChulName());
		_entityBankResp5400.setWR_ACC_NO(mInfoBaseKFTCTransferRest.GetStrResultChulAccountNo());
		_entityBankResp5400.setDEP_BANK_NM(mInfoBaseKFTCTransferRest.GetStrResultDepositBank());
		_entityBankResp5400.setDEP_NM(mInfoBaseKFTCTransferRest.GetStrResultDepositName());
		_entityBankResp5400.setDEP_ACC_NO(mInfoBaseKFTCTransferRest.GetStrResultDepositAccountNo());
	}
	// endof KFTC

	BonaFormAuth _formAuth = new BonaFormAuth();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initLayout();

		try {
			// A RuntimeException while loading, such as from a database call, closes the screen
			// instead of leaving it half built.
			loadHeader();
		} catch (RuntimeException e) {
			e.printStackTrace();
			finish();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after onCreate; the "EXIT_ACTIVITY" tag makes onAlertDialog finish the activity.
		if (!_formAuth.isSelectAuth(this))
			showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
	}

	/**
	 * Also called from onConfigurationChanged, so it must rebind every view and listener each
	 * time.
	 */
	private void initLayout() {
		setContentView(R.layout.activity_bank_result);

		_calSDT = (EditText) findViewById(R.id.cal_bank_result_SDT);
		_calEDT = (EditText) findViewById(R.id.cal_bank_result_EDT);
		_txtBANK_PROC_NO = (TextView) findViewById(R.id.txt_bank_result_BANK_PROC_NO);
		_edtVanTyp = (EditText) findViewById(R.id.edt_bank_result_VAN_TYP);
		_edtWrNm = (EditText) findViewById(R.id.edt_bank_result_WR_NM);
		_edtDateTime = (EditText) findViewById(R.id.edt_bank_result_DATETIME);
		_edtWrBankNm = (EditText) findViewById(R.id.edt_bank_result_WR_BANK_NM);
		_uedtTotAmt = (uc_EditText_NumberComma) findViewById(R.id.edt_bank_result_TOT_AMT);
		_edtErrMsg = (EditText) findViewById(R.id.edt_bank_result_REPLAY_CD);
		_edtQuata = (EditText) findViewById(R.id.edt_bank_result_quata);
		_tbrowQuata = (TableRow) findViewById(R.id.tbrow_bank_result_quata);

		_btnResult = (Button) findViewById(R.id.btn_bank_result);
		_btnPrintCustomer = (Button) findViewById(R.id.btn_bank_result_print_customer);
		_btnPrintMember = (Button) findViewById(R.id.btn_bank_result_print_member);

		_listView = (ListView) findViewById(R.id.lv_bank_result);

		_calSDT.setOnClickListener(this);
		_calEDT.setOnClickListener(this);
		_btnResult.setOnClickListener(this);
		_btnPrintCustomer.setOnClickListener(this);
		_btnPrintMember.setOnClickListener(this);

		_listView.setOnItemClickListener(this);

		// On a second call the old pool is released first, so only one pool is ever held.
		if (_sound != null)
			_sound.release();
		// One stream at a time on the alarm stream; each load returns a sample id stored in the
		// fields.
		_sound = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
		_succSound = _sound.load(this, R.raw.beep_succ, 1);
		_failSound = _sound.load(this, R.raw.beep_fail, 1);
	}

	/**
	 * Runs once from onCreate, after initLayout, because it uses _btnPrintMember and the handler.
	 * The delayed message 99 hides the progress dialog and calls reloadHeader.
	 */
	private void loadHeader() {
		_receiver = new BonaVanBroadcastReceiver();
		_dalBank = new Dal_Bank();
		_ixteTecNet = new IxteTecNet();
		_entityBankResp5400 = new Entity_BankResp5400();

		_arrEntityBankDBResult = new ArrayList<Entity_BankDBResult>();
		_arrEntityBankCert = _dalBank.getBankCertCertificated(this);
		_arrEntityCreditCert = _dalBank.getBankCertByVanType(this, "BBCD");

		mManagerBaseKFTC = new ManagerBaseKFTC(this);

		_cdMx = new Cd_Mx(this, _arrEntityBankCert);

		// Both ends start at the same first eight characters of the current date, so the first
		// query covers one day.
		SDT = BonaDateUtil.getDate().substring(0, 8);
		EDT = BonaDateUtil.getDate().substring(0, 8);

		BN_Bank.setOnResponseListener(this, this);
		// Both timeouts are 65000 ms, that is 65 seconds.
		BN_Bank.setReadTimeOut(65000);
		BN_Bank.setTimeOut(65000);

		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(_receiver, filter);

		Util.getNetworkCheck(this);

		_printerUtil = new BonaPrintUtil(this, _handler, _btnPrintMember);

		if (_arrEntityBankCert.size() == 0 && _arrEntityCreditCert.size() == 0) {
			showAlert(StringDoc.ERROR_NO_CERT, "back");
		} else {
			showProgressDialog("자료 조회 중입니다...");
			_handler.sendEmptyMessageDelayed(99, 2000);
		}
	}

	/**
	 * Writes the formatted dates, re-queries with no filters besides the date range, and rebuilds
	 * the adapter. It then reselects a row through onItemClick, e.g. selection 5 with three rows
	 * becomes 0. An empty result selects nothing, and the detail fields keep their old text.
	 */
	private void reloadHeader() {
		_calSDT.setText(BonaDateUtil.stringToFormatDate(SDT));
		_calEDT.setText(BonaDateUtil.stringToFormatDate(EDT));

		_arrEntityBankDBResult = _dalBank.searchResult(this, null, null, null, SDT, EDT);

		_adapter = new ul_cd_bank_result_item_adapter(this, _arrEntityBankDBResult);
		_listView.setAdapter(_adapter);

		if (_listSelection >= _arrEntityBankDBResult.size())
			_listSelection = 0;
		if (_arrEntityBankDBResult.size() != 0) {
			onItemClick(null, null, _listSelection, _listSelection);
		}
	}

	/**
	 * Needs _entityBankCert set and a non-empty list. The progress dialog stays up until a
	 * callback or handler message hides it.
	 */
	private void startBalance() {
		showProgressDialog("처리결과 조회 중입니다...");
		if (_entityBankCert.getVAN_TYP().equals("KFTC")) {
			// KFTC - 처리결과 조회
			String networkOperator = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
			String Ip = "";
			String Port = "";

			// The network operator name picks the IP and port keys; any unmatched name, including
			// an empty one, falls through to the third pair.
			if (networkOperator.equals("SKTelecom")) {
				Ip = getGlobalVariable("KFTC_VanIp_SK");
				Port = getGlobalVariable("KFTC_VanPort_SK");
			} else if (networkOperator.equals("KT") || networkOperator.equals("olleh")) {
				Ip = getGlobalVariable("KFTC_VanIp_KT");
				Port = getGlobalVariable("KFTC_VanPort_KT");
			} else {
				Ip = getGlobalVariable("KFTC_VanIp_LG");
				Port = getGlobalVariable("KFTC_VanPort_LG");
			}

			// The terminal sequence starts again from 1 when the preference is empty or "999999",
			// then grows by one and is saved. For example, "7" becomes 8 and is sent as "000008",
			// while "999999" becomes 2. A non-numeric preference throws NumberFormatException
			// here.
			int nTerminalNo = 1;
			if (!getPreferences("KFTC_TERMINAL_SEQUENCE").equals("") && !getPreferences("KFTC_TERMINAL_SEQUENCE").equals("999999"))
				nTerminalNo = Integer.parseInt(getPreferences("KFTC_TERMINAL_SEQUENCE"));
			nTerminalNo += 1;

			setPreferences("KFTC_TERMINAL_SEQUENCE", String.valueOf(nTerminalNo));
			System.out.println("은행처리번호 : " + _arrEntityBankDBResult.get(_adapter.getSelectedRow()).getBANK_PROC_NO());
			// The request takes the row's DATE and TIME joined as the original time and its
			// BANK_PROC_NO; the port preference must parse as an int.
			mInfoBaseKFTCTransferRest = new InfoBaseKFTCTransferRest(String.format("%06d", nTerminalNo), _entityBankCert.getTERM_ID(),
																	 _arrEntityBankDBResult.get(_adapter.getSelectedRow()).getDATE() + _arrEntityBankDBResult.get(_adapter.getSelectedRow()).getTIME(),
																	 _arrEntityBankDBResult.get(_adapter.getSelectedRow()).getBANK_PROC_NO());

			// KFTC 거래 시작 함수
			mManagerBaseKFTC.SetRequestTranfserRest(mInfoBaseKFTCTransferRest, Ip, Integer.parseInt(Port), getApplicationContext());
		} else {
			String networkOperator = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
			String Ip = "";

			if (networkOperator.equals("SKTelecom")) {
				Ip = getGlobalVariable("Ixtetec_VanIp_SK");
			} else if (networkOperator.equals("KT") || networkOperator.equals("olleh")) {
				Ip = getGlobalVariable("Ixtetec_VanIp_KT");
			} else {
				Ip = getGlobalVariable("Ixtetec_VanIp_LG");
			}

			BN_Bank.setIp(Ip);
			BN_Bank.setSystemId(this._entityBankCert.getSYSTEM_ID());

			String port;
			String bankCode;
			// SYSTEM_ID picks the port key and the bank code: "BK05" and "BK91" share a port with
			// codes "21" and "11", "BK31" has its own port with "31", and any other value uses the
			// default port and "20".
			if (_entityBankCert.getSYSTEM_ID().equals("BK05")) { // 차홍
				port = getGlobalVariable("Ixtetec_VanPort_KT_CH");
				bankCode = "21";
			} else if (_entityBankCert.getSYSTEM_ID().equals("BK91")) { // 차홍멀티
				port = getGlobalVariable("Ixtetec_VanPort_KT_CH");
				bankCode = "11";
			} else if (_entityBankCert.getSYSTEM_ID().equals("BK31")) { // 대구
				port = getGlobalVariable("Ixtetec_VanPort_KT_DG");
				bankCode = "31";
			} else { // 우리
				port = getGlobalVariable("Ixtetec_VanPort_KT_WR");
				bankCode = "20";
			}

			PDAInfo.setBank_code(bankCode);
			BN_Bank.setPort(port);
			BN_Bank.setKeyData(_entityBankCert.getPK());

			// The processing number comes from _listSelection, which onItemClick sets to the same
			// index as the adapter's selected row.
			BN_Bank.bnV5400(_entityBankCert.getTERM_ID(), // termInalID
							_entityBankCert.getMXID(), // metID,
							_arrEntityBankDBResult.get(_listSelection).getBANK_PROC_NO(), // procNo,
							_entityBankCert.getMK()
			); // macData
		}
	}

	@Override
	public void onDateDialogReturn(String date, String displayDate, String tag) {
		// The date argument is stored as the start or end date. The list is then queried
		// again.
		if (tag.equals("SDT"))
			SDT = date;
		else if (tag.equals("EDT"))
			EDT = date;
		// An unknown tag changes neither date but still re-queries.
		reloadHeader();
	}

	private long mLastClickTime = 0; // 연속클릭방지

	/**
	 * Clicks within 100 ms of the last accepted click are ignored. With the last accepted click at
	 * 5000 ms, a click at 5080 is dropped and one at 5101 runs. Only accepted clicks move
	 * mLastClickTime.
	 */
	@Override
	public void onClick(View v) {
		if (SystemClock.elapsedRealtime() - mLastClickTime > 100) {
			mLastClickTime = SystemClock.elapsedRealtime();
			if (v.getId() == R.id.cal_bank_result_SDT) {
				_cdDate = new Cd_WheelDate(this, SDT, "SDT");
				_cdDate.show();
			} else if (v.getId() == R.id.cal_bank_result_EDT) {
				_cdDate = new Cd_WheelDate(this, EDT, "EDT");
				_cdDate.show();
			} else if (v.getId() == R.id.btn_bank_result) {
				// Checks run in order: empty list, credit row, deposit bank code "31", then a
				// BANK_ERR_CD of "000" for non-KFTC rows.
				if (_arrEntityBankDBResult.size() == 0)
					return;

				// 신용카드는 결과조회 불가
				if (_arrEntityBankDBResult.get(_adapter.getSelectedRow()).getVAN_TYP().equals("BBCD")) {
					showAlert("신용카드 결과조회 사용 불가.");
					return;
				}

				if (_arrEntityBankDBResult.get(_adapter.getSelectedRow()).getDEP_BANK_CD().equals("31")) {
					showAlert("iM뱅크 가맹점은 사용이 불가능합니다.");
					return;
				}

				// KFTC는 항상 조회 가능, 그 외에는 BANK_ERR_CD 가 000 인 경우만 조회 가능
				if (!_arrEntityBankDBResult.get(_adapter.getSelectedRow()).getVAN_TYP().equals("KFTC")
						&& (_arrEntityBankDBResult.get(_adapter.getSelectedRow()).getBANK_ERR_CD() == null || !_arrEntityBankDBResult.get(_adapter.getSelectedRow())
						.getBANK_ERR_CD().equals("000"))) {
					showAlert("정상결제시 사용 가능합니다..");
					return;
				}

				// With a single certificate the query starts directly, without the MX_ID and
				// "BK31" checks in onDialogMxReturn. Otherwise the picker continues in
				// onDialogMxReturn.
				if (_arrEntityBankCert.size() == 1) {
					_entityBankCert = _arrEntityBankCert.get(0);
					startBalance();
				} else {
					_cdMx.setCancelable(false);
					_cdMx.show();
				}

			} else if (v.getId() == R.id.btn_bank_result_print_member || v.getId() == R.id.btn_bank_result_print_customer) {
				if (!_formAuth.isPrintAuth(this)) {
					showToast("출력권한이 없습니다.");
					return;
				}

				// Set before the empty-list check, so it changes even when nothing prints.
				isCustomer = (v.getId() == R.id.btn_bank_result_print_customer) ? true : false;

				if (_arrEntityBankDBResult.size() == 0)
					return;
				// For "BB" and "KFTC" rows, deposit bank "31" needs BANK_ERR_CD "0000" and other
				// banks need "000". Any other van type needs ERR_CD "0000" and no "CREDIT_CANCEL"
				// TELEX_FG.
				if (_arrEntityBankDBResult.get(_adapter.getSelectedRow()).getVAN_TYP().equals("BB") || _arrEntityBankDBResult.get(_adapter.getSelectedRow()).getVAN_TYP().equals("KFTC")) {
					if (_arrEntityBankDBResult.get(_adapter.getSelectedRow()).getDEP_BANK_CD().equals("31")) {
						if (_arrEntityBankDBResult.get(_adapter.getSelectedRow()).getBANK_ERR_CD() == null || !_arrEntityBankDBResult.get(_adapter.getSelectedRow()).getBANK_ERR_CD()
								.equals("0000")) {
							showAlert("정상결제시 사용 가능합니다..");
							return;
						}
					} else {
						if (_arrEntityBankDBResult.get(_adapter.getSelectedRow()).getBANK_ERR_CD() == null || !_arrEntityBankDBResult.get(_adapter.getSelectedRow())
								.getBANK_ERR_CD()
								.equals("000")) {
							showAlert("정상결제시 사용 가능합니다..");
							return;
						}
					}

					// Bank receipts use the certificate of the row's terminal, and credit receipts the
					// first credit certificate.
					for (Entity_BankCert cert : _arrEntityBankCert)
						if (cert.getTERM_ID().equals(_arrEntityBankDBResult.get(_adapter.getSelectedRow()).getTERM_ID()))
							_entityBankCert = cert;
					// If no certificate matches the row's TERM_ID, _entityBankCert keeps its
					// previous value; if several match, the last one wins.
					goPrint();
				} else {
					if (_arrEntityBankDBResult.get(_adapter.getSelectedRow()).getERR_CD() == null || !_arrEntityBankDBResult.get(_adapter.getSelectedRow()).getERR_CD().equals("0000")) {
						showAlert("정상결제시 사용 가능합니다..");
						return;
					}

					// 취소건은 출력 막음
					if(_arrEntityBankDBResult.get(_adapter.getSelectedRow()).getTELEX_FG().equals("CREDIT_CANCEL")) {
						showAlert("정상결제시 사용 가능합니다..");
						return;
					}

					// Needs at least one credit certificate, otherwise get(0) throws
					// IndexOutOfBoundsException.
					_entityBankCert = _arrEntityCreditCert.get(0);
					goPrint();
				}
			}
		}
	}

	/**
	 * Prints on a new thread so the UI thread does not block while the receipt is sent. A van type
	 * that is neither "BB", "KFTC" nor "BBCD" starts no thread. HANDLER_BXL_FINISH is sent right
	 * after the thread starts, without waiting for printing to end.
	 */
	private void goPrint() {
		if (_arrEntityBankDBResult.get(_adapter.getSelectedRow()).getVAN_TYP().equals("BB") || _arrEntityBankDBResult.get(_adapter.getSelectedRow()).getVAN_TYP().equals("KFTC")) {
			new Thread(new Runnable() {
				public void run() {
					_printerUtil.printerClear();
					_printerUtil.setPrintButtonEnable(false);
					new printBankResult(Activity_Bank_Result.this, _printerUtil, _entityBankCert, _arrEntityBankDBResult.get(_adapter.getSelectedRow()), isCustomer,
										true);
					_printerUtil.feed();
				}
			}).start();
		} else if (_arrEntityBankDBResult.get(_adapter.getSelectedRow()).getVAN_TYP().equals("BBCD")) {
			new Thread(new Runnable() {
				public void run() {
					_printerUtil.printerClear();
					_printerUtil.setPrintButtonEnable(false);
					new printCreditResult(Activity_Bank_Result.this, _printerUtil, _entityBankCert, _arrEntityBankDBResult.get(_adapter.getSelectedRow()), isCustomer, true);
					_printerUtil.feed();
				}
			}).start();
		}
		_handler.sendEmptyMessage(Config.HANDLER_BXL_FINISH);
	}

	/**
	 * Message codes: -1 means a failure text in obj, 54009 a non-"0000" ERR_CD, 54008 a bank code
	 * other than "000" or "0000", and 54000 success. 3 and 4 show and hide the progress dialog, 99
	 * is the first load, and 6201 a printer connection that triggers goPrint. For 54008 and 54009
	 * the details are refreshed from the stored row, not from the reply.
	 */
	Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == -1) {
				hideProgressDialog();
				showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, (String) msg.obj);
			} else if (msg.what == 54009) {
				hideProgressDialog();
				showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, _entityBankResp5400.getERR_CD() + " : " + _entityBankResp5400.getERR_MSG());

				loadResponse();

			} else if (msg.what == 54008) {
				hideProgressDialog();
				showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, _entityBankResp5400.getBANK_ERR_CD() + " : " + _entityBankResp5400.getERR_MSG());

				loadResponse();

			} else if (msg.what == 54000) {
				hideProgressDialog();

				_cdBankResult = new Cd_Bank_Result(Activity_Bank_Result.this, _entityBankResp5400);
				_cdBankResult.show();

			} else if (msg.what == 3) {
				showProgressDialog("디오니소스 서버와 통신중입니다");
			} else if (msg.what == 4) {
				hideProgressDialog();
			} else if (msg.what == 99) {
				hideProgressDialog();
				reloadHeader();
			} else if (msg.what == 6201) {
				hideProgressDialog();
				Toast.makeText(getApplicationContext(), "프린터와 연결되었습니다.", Toast.LENGTH_SHORT).show();
				goPrint();
			}
		}
	};

	/**
	 * Sends the failure to the handler as message -1. When the job code is not four characters or
	 * the reply is under 40 bytes, the job code itself becomes the message.
	 */
	@Override
	public void callBackFail(byte[] resp) {
		hideProgressDialog();
		String err = _ixteTecNet.getJobCd(resp);

		Message m = new Message();
		m.what = -1;

		if (err.length() != 4 || resp.length < 40) {
			m.obj = err;
		} else {
			try {
				// For a 4-character job code of a reply of at least 40 bytes, bytes 4 to 7 hold
				// the error code and bytes 8 to 39 the KS C 5601 message.
				err = new String(resp, 4, 4) + new String(resp, 8, 32, "ksc5601");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				err = "알수없는 에러";
			}
			m.obj = err;
		}
		_handler.sendMessage(m);
	}

	/**
	 * ERR_CD "0000" with BANK_ERR_CD "000" or "0000" sends 54000. ERR_CD "0000" with another bank
	 * code, e.g. "123", sends 54008 and shows "123 : message". Any other ERR_CD sends 54009. The
	 * progress dialog is hidden by the handler.
	 */
	@Override
	public void callBackResponse(byte[] resp) {
		_entityBankResp5400 = _ixteTecNet.createEntityBankResp5400(resp); //역전문으로 채움.

		if (_entityBankResp5400.getERR_CD().equals("0000")) {
			if (_entityBankResp5400.getBANK_ERR_CD().equals("000") || _entityBankResp5400.getBANK_ERR_CD().equals("0000")) {
				_handler.sendEmptyMessage(54000);
			} else {
				_handler.sendEmptyMessage(54008);
			}
		} else {
			_handler.sendEmptyMessage(54009);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (_printerUtil != null)
			_printerUtil.printerDestory();

		if (_sound != null) {
			_sound.release();
			_sound = null;
		}

		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
		// e.g. when loadHeader stopped before registerReceiver.
		try {
			unregisterReceiver(_receiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * "BB" and "KFTC" rows show the name label and WR_NM. Every other type shows the
	 * processing-number label and BANK_PROC_NO in the same field. The installment field gets CONN2
	 * for every row, but its row is visible only for "BBCD".
	 */
	private void loadResponse() {
		if (_arrEntityBankDBResult.size() == 0)
			return;

		String vanType = _arrEntityBankDBResult.get(_listSelection).getVAN_TYP();

		// 카드조회결과도 처리
		if (vanType.equals("BB")) {
			_txtBANK_PROC_NO.setText("거래처명");
			_edtVanTyp.setText("보나밴");
			_edtWrNm.setText(_arrEntityBankDBResult.get(_listSelection).getWR_NM());
		} else if (vanType.equals("KFTC")) {
			_txtBANK_PROC_NO.setText("거래처명");
			_edtVanTyp.setText("금결원");
			_edtWrNm.setText(_arrEntityBankDBResult.get(_listSelection).getWR_NM());
		} else {
			_txtBANK_PROC_NO.setText("처리번호");
			_edtVanTyp.setText("신용결제");
			_edtWrNm.setText(_arrEntityBankDBResult.get(_listSelection).getBANK_PROC_NO());
		}

		_edtDateTime.setText(BonaDateUtil.stringToFormatDate(_arrEntityBankDBResult.get(_listSelection).getDATE() + _arrEntityBankDBResult.get(_listSelection).getTIME()));
		_edtWrBankNm.setText(_arrEntityBankDBResult.get(_listSelection).getWR_BANK_NM());
		_uedtTotAmt.setText(Long.toString(_arrEntityBankDBResult.get(_listSelection).getTOT_AMT()));
		_edtErrMsg.setText(_arrEntityBankDBResult.get(_listSelection).getERR_MSG());
		_edtQuata.setText(_arrEntityBankDBResult.get(_listSelection).getCONN2());
	}

	/**
	 * The printer helper is rebuilt because it holds the old _btnPrintMember view; reloadHeader
	 * then re-queries and reselects.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
				|| newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			initLayout();
			_printerUtil.printerDestory();
			_printerUtil = new BonaPrintUtil(this, _handler, _btnPrintMember);
			reloadHeader();
			loadResponse();
		}
	}

	/**
	 * Also called by reloadHeader with null parent and view, so it must use only position.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		_adapter.setSelecteRow(position);
		if (_arrEntityBankDBResult.get(position).getVAN_TYP().equals("BBCD")) {
			_tbrowQuata.setVisibility(View.VISIBLE);
		} else {
			_tbrowQuata.setVisibility(View.GONE);
		}

		_listSelection = position;
		loadResponse();
	}

	/**
	 * The base handler still runs after the tag-specific action.
	 */
	@Override
	public void onAlertDialog(DialogInterface dialog, int which, String tag) {
		if (tag.equals("back")) {
			onBackPressed();
		} else if (tag.equals("EXIT_ACTIVITY")) {
			finish();
		}
		super.onAlertDialog(dialog, which, tag);
	}

	@Override
	public void onProgressDialogCancel(DialogInterface dialog, String tag) {
		// Cancelling this dialog drops pending HANDLER_BLUETOOTH_DISCOVERING messages.
		if (tag.equals("SEARCHING_READER")) {
			_handler.removeMessages(Config.HANDLER_BLUETOOTH_DISCOVERING);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * MX IDs are compared as numbers after trimming, so "00123" and "123" match. A parse failure
	 * sets the database side to -2, so the check normally fails, e.g. certificate "ABC" leaves -1
	 * against -2. "PRINT" prints; any other command rejects "BK31" and then starts the query.
	 */
	@Override
	public void onDialogMxReturn(Entity_BankCert entity, String command) {
		_entityBankCert = entity;

		// 인증서 mx_id
		String compareMxIdCurrent = (_entityBankCert.getMXID()).trim();
		// 디비 mx_id
		String compareMxIdDataBase = (_arrEntityBankDBResult.get(_adapter.getSelectedRow()).getMX_ID()).trim();

		// 인증서 mx_id, 디비 mx_id 담는 변수
		long orgCurrentMxId = -1;
		long orgDataBaseMxId;

		try {
			orgCurrentMxId = Long.parseLong(compareMxIdCurrent);
			orgDataBaseMxId = Long.parseLong(compareMxIdDataBase);
		} catch (NumberFormatException e) {
			orgDataBaseMxId = -2;
		}

		if (orgCurrentMxId != orgDataBaseMxId) {
			showAlert("가맹점이 일치하지 않습니다.");
			return;
		}

		if (command.equals("PRINT")) {
			goPrint();
		} else {
			// iM뱅크(BK31) 가맹점은 처리결과 조회 미지원
			if (_entityBankCert.getSYSTEM_ID().equals("BK31")) {
				showAlert("처리결과 조회 미지원 가맹점 입니다.");
				return;
			}
			startBalance();
		}
	}

}

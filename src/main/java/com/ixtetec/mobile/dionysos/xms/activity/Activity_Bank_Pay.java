/*
 * Drives a card-based bank payment screen: the user enters amounts, inserts a card, picks an
 * account and a certificate, and enters a password, after which the payment is sent over one of
 * two network paths and its result is recorded. Amounts live as decimal strings in
 * _entityBankReq2100; calAmt keeps them consistent and loadResponse copies them into the six
 * fields. Build.MODEL selects _iwCardUtil or _bbCardUtil, and the chosen util is handed _handler,
 * which drives account selection, builds IC_DATA and calls one startBalance overload depending on
 * the certificate's VAN_TYP. The ManagerBaseKFTC path answers through the KFTC_Complete callbacks,
 * and the BN_Bank path through callBackResponse and callBackFail. A successful BN_Bank payment is
 * saved and then followed by a 4700 update, and the reply to that update or its failure becomes
 * the payment-complete message.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixtetec.kftc.Data.InfoBaseKFTCTransfer0;
import com.ixtetec.kftc.Data.InfoBaseKFTCTransfer1;
import com.ixtetec.kftc.Manager.ManagerBaseKFTC;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.StringDoc;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_InputNumber;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Mx;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Password;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Pin;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_SignPad;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_Bank;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankDBResult;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankReq2100;
import com.ixtetec.mobile.dionysos.xms.report.printBankResult;
import com.ixtetec.mobile.dionysos.xms.uc.uc_EditText_NumberComma;
import com.ixtetec.mobile.dionysos.xms.util.BonaBBCardUtil;
import com.ixtetec.mobile.dionysos.xms.util.IxteTecNet;
import com.ixtetec.mobile.dionysos.xms.util.IxteTecUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaIWCardUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.Config;
import com.dravafen.bonavan.BN_Bank;
import com.dravafen.info.PDAInfo;
import com.dravafen.listener.OnResponseListener;
import com.dravafen.util.Util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * The class implements the click, bank-response, dialog and KFTC callback interfaces itself, so
 * the dialog and network results handled here arrive as methods of this activity and share its
 * fields.
 */
public class Activity_Bank_Pay extends Activity_Base implements View.OnClickListener, OnResponseListener, Icd_Pin,
		ManagerBaseKFTC.InterfaceManagerBaseKFTC {

	/**
	 * Certificate for the current payment. onCardReadMsrData sets it when exactly one certificate
	 * exists, and onDialogMxReturn sets it after the user picks one; startBalance, the result
	 * builders and printing read it.
	 */
	Entity_BankCert _entityBankCert;

	/**
	 * Pending request: the amount strings plus MS_DATA and IC_DATA. The handler's clear message
	 * zeroes only the amounts.
	 */
	Entity_BankReq2100 _entityBankReq2100;
	/**
	 * Result record parsed from the bank reply or filled from the KFTC transfer objects.
	 * saveResult stamps and inserts it, and vanUpdate and goPrint read it.
	 */
	Entity_BankDBResult _entityBankDBResult;
	ArrayList<Entity_BankCert> _arrEntityBankCert;
	/**
	 * Selectable accounts for the current card. Each is coded with the 1-based position of its raw
	 * string in _arrAccountInfo, not its position in this list.
	 */
	ArrayList<Entity_Combo> _arrEntityAccount;

	uc_EditText_NumberComma _uedtSumAmt;
	uc_EditText_NumberComma _uedtSuppAmt;
	uc_EditText_NumberComma _uedtVatAmt;
	uc_EditText_NumberComma _uedtGrntAmt;
	uc_EditText_NumberComma _uedtRetrvAmt;
	uc_EditText_NumberComma _uedtTotAmt;

	LinearLayout _layPrint;
	Button _btnCustomer;
	Button _btnMember;
	Button _btnRefresh;
	Button _btnPay;

	Dal_Bank _dalBank;

	IxteTecNet _ixteTecNet;

	int _succSound = 0x00;
	int _failSound = 0x00;
	SoundPool _sound;

	Cd_Password _cdPwd;
	Cd_Mx _cdMx;
	Cd_InputNumber _cdInputNumber;
	Cd_SignPad _cdSign;

	BonaPrintUtil _printerUtil;
	BonaIWCardUtil _iwCardUtil;
	BonaBBCardUtil _bbCardUtil;

	IxteTecUtil.CARD_WORKING_STATE _cardWorkingState;

	/**
	 * 0xFFFFFFFF is -1 as an int. This code tags network failure messages, and msg.obj carries the
	 * text to show.
	 */
	final int HANDLER_BANK_PAY_CALLBACK_ERR = 0xFFFFFFFF;
	final int HANDLER_DATA_CLEAR = 0x01;

	BonaFormAuth _formAuth = new BonaFormAuth();

	// 4700(거래정보 업데이트) 전송 중이면 실패 콜백을 오류 알림 대신 결제완료로 처리
	boolean isChkErr4700 = false;


	/**
	 * Raw account strings from the card, kept so a chosen 1-based code can be mapped back to its
	 * original entry.
	 */
	String [] _arrAccountInfo;

	InfoBaseKFTCTransfer0	mInfoBaseKFTCTransfer0;
	InfoBaseKFTCTransfer1	mInfoBaseKFTCTransfer1;
	ManagerBaseKFTC			mManagerBaseKFTC;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initLayout must run before loadHeader because loadHeader hands the print buttons to
		// BonaPrintUtil. loadResponse comes last since it reads _entityBankReq2100, which
		// loadHeader creates.
		initLayout();

		System.out.println("OnCreate!!!");
		loadHeader();
		loadResponse();

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Without select permission, the alert is tagged EXIT_ACTIVITY, which onAlertDialog turns
		// into finish().
		if(_formAuth.isSelectAuth(Activity_Bank_Pay.this) == false){
			showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
		}
	}

	private void initLayout() {
		setContentView(R.layout.activity_bank_pay);

		_uedtSumAmt = (uc_EditText_NumberComma) findViewById(R.id.edt_bank_pay_SUM_AMT);
		_uedtSuppAmt = (uc_EditText_NumberComma) findViewById(R.id.edt_bank_pay_SUPP_AMT);
		_uedtVatAmt = (uc_EditText_NumberComma) findViewById(R.id.edt_bank_pay_VAT_AMT);
		_uedtGrntAmt = (uc_EditText_NumberComma) findViewById(R.id.edt_bank_pay_GRNT_AMT);
		_uedtRetrvAmt = (uc_EditText_NumberComma) findViewById(R.id.edt_bank_pay_RETRV_AMT);
		_uedtTotAmt = (uc_EditText_NumberComma) findViewById(R.id.edt_bank_pay_TOT_AMT);

		_layPrint = (LinearLayout) findViewById(R.id.lay_bank_pay_PRINT);
		_btnCustomer = (Button) findViewById(R.id.btn_bank_pay_PRINT_CUSTOMER);
		_btnMember = (Button) findViewById(R.id.btn_bank_pay_PRINT_MEMBER);
		_btnPay = (Button) findViewById(R.id.btn_bank_pay);
		_btnRefresh = (Button) findViewById(R.id.btn_bank_pay_REFRESH);

		_btnCustomer.setOnClickListener(this);
		_btnMember.setOnClickListener(this);
		_btnPay.setOnClickListener(this);
		_btnRefresh.setOnClickListener(this);

		_uedtSumAmt.setOnClickListener(this);
		_uedtSuppAmt.setOnClickListener(this);
		_uedtVatAmt.setOnClickListener(this);
		_uedtGrntAmt.setOnClickListener(this);
		_uedtRetrvAmt.setOnClickListener(this);

		// initLayout also runs on each orientation change, so the previous SoundPool is released
		// before a new one replaces it.
		if (_sound != null)
			_sound.release();
		// One stream on the alarm channel. Both beeps are loaded up front and played in
		// onCardReadMsrData.
		_sound = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
		_succSound = _sound.load(this, R.raw.beep_succ, 1);
		_failSound = _sound.load(this, R.raw.beep_fail, 1);

	}

	/**
	 * Time of the last accepted click, used for the 100 ms debounce in onClick.
	 */
	private long mLastClickTime = 0;

	/**
	 * The no-argument Handler binds to the looper of the thread constructing the activity, so
	 * results posted here by the card utils and network callbacks update views on that thread.
	 */
	Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Failures from callBackFail and callBackResponse land here with the display text in
			// msg.obj.
			if (msg.what == HANDLER_BANK_PAY_CALLBACK_ERR) {
				hideProgressDialog();
				showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, (String) msg.obj);
			} else if (msg.what == 21009) {
				// 처리 오류
				hideProgressDialog();
				// callBackResponse sends 21009 when the parsed ERR_CD is not 0000. The result is
				// still saved, so the failed attempt is recorded.
				showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE,
						_entityBankDBResult.getERR_CD() + " : " + _entityBankDBResult.getERR_MSG());
				loadResponse();
				saveResult();

			} else if (msg.what == 21008) {
				// 은행 응답 오류
				hideProgressDialog();
				// 21008 means ERR_CD was 0000 but BANK_ERR_CD was neither 000 nor 0000, so the
				// bank's own code is shown.
				showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE,
						_entityBankDBResult.getBANK_ERR_CD() + " : " + _entityBankDBResult.getERR_MSG());
				loadResponse();
				saveResult();
			} else if (msg.what == 21000) {
				// 결제 성공
				saveResult();

				// The payment was saved just before the 4700 update goes out, so a failure of the
				// update cannot lose it. The progress dialog stays up until HANDLER_PAY_SUCCESS
				// hides it.
				showProgressDialog("거래정보 업데이트...");

				vanUpdate();

			} else if (msg.what == Config.HANDLER_PAY_SUCCESS) {
				// 결제 완료
				hideProgressDialog();
				// Clearing the flag makes later failure callbacks show errors again instead of
				// being read as completion.
				isChkErr4700 = false;
				Toast.makeText(Activity_Bank_Pay.this, "결제완료\n처리결과조회에서 확인가능합니다.", Toast.LENGTH_SHORT).show();
				// Swaps the pay button for the print buttons; the refresh button swaps them back.
				setPrintMode(true);

				// System option A504 set to Y adds a signature pad after each completed payment.
				if (BonaLocalDBUtil.simpleSelectSystemOption(Activity_Bank_Pay.this, "A504").equals("Y")) {
					_cdSign = new Cd_SignPad(Activity_Bank_Pay.this);
					_cdSign.show();
				}
			} else if (msg.what == HANDLER_DATA_CLEAR) {
				// Zeroes all six amounts in the entity, and loadResponse then shows them. MS_DATA
				// and IC_DATA are left as they were.
				_entityBankReq2100.setSUM_AMT("0");
				_entityBankReq2100.setGRNT_AMT("0");
				_entityBankReq2100.setRETRV_AMT("0");
				_entityBankReq2100.setSUPP_AMT("0");
				_entityBankReq2100.setVAT_AMT("0");
				_entityBankReq2100.setTOT_AMT("0");

				loadResponse();
			} else if (msg.what == Config.HANDLER_IWLIC_ACTIVATED) {
				// IC 단계 시작
				if (android.os.Build.MODEL.toString().equals("XPDA-A"))
					_iwCardUtil.startICStep();
				else
					_bbCardUtil.startICStep();
            } else if(msg.what == Config.HANDLER_IWLIC_GET_ACCOUNT_INFO) {
				// 카드 계좌정보 수신
				_arrEntityAccount = new ArrayList<Entity_Combo>();
				// msg.obj is the card's array of raw account strings. It is kept in the field
				// because later selections index into it.
				_arrAccountInfo = (String[]) msg.obj;

				// Each entry needs at least 14 characters. Characters 0-4 are compared with 0159
				// and only matches are kept, 5-7 go to getBankName, and 8-14 are the account
				// prefix shown with seven asterisks appended.
				for(int i=0; i<_arrAccountInfo.length; i++){
					String bankCode = _arrAccountInfo[i].substring(0, 4);
					if(bankCode.equals("0159") == false){
						continue;
					}

					Entity_Combo entity = new Entity_Combo();
					// The code is the 1-based raw position. For example, the third raw entry gets
					// "3" even if the first two were skipped.
					entity.setCode("" + (i+1));

					String bankName = _ixteTecNet.getBankName(_arrAccountInfo[i].substring(5, 7));
					String account = _arrAccountInfo[i].substring(8, 14) + "*******";

					entity.setData(bankName + "-" + account);

					_arrEntityAccount.add(entity);
				}

				if(_arrEntityAccount.size() == 0){
					hideProgressDialog();
					showAlert("유효한 계좌정보가 없습니다.");
					return;
				}

				// A single match skips the selection dialogs: its code is turned back into a raw
				// index, and the entry is passed as track 3, the slot onCardReadMsrData reads.
				if(_arrEntityAccount.size() == 1){
					int index = Integer.parseInt(_arrEntityAccount.get(0).getCode()) - 1;
					String [] track = {"", "", _arrAccountInfo[index]};

					// On one device model, the BB util is also told which account index was
					// chosen; onComboDialogReturn does the same.
					if(android.os.Build.MODEL.equals("SP500")) {
						_bbCardUtil.setSelectedIndex(index);
					}

					onCardReadMsrData(track);
				}
				else{
					// Several matches open the Cd_Pin dialog, and onDialogPinReturn forwards the
					// entered PIN to the card util.
					new Cd_Pin(Activity_Bank_Pay.this).show();
					hideProgressDialog();
				}
			} else if (msg.what == Config.HANDLER_IWLIC_GET_ENC_INFO) {
				// 거래개시 태그 정보 내용 표시.
				String[] info = (String[]) msg.obj;

				// info holds card data, terminal random, key version and CSN at indexes 0 to 3.
				// The card data needs at least 64 characters: 32 for the card random, then 32 of
				// encrypted data.
				String CSN = info[3];
				String CARD_DATA = info[0].toUpperCase();

				String CARD_RAND = CARD_DATA.substring(0, 32);
				String TERMINAL_RAND = info[1].toUpperCase();
				String ENC_DATA = CARD_DATA.substring(32, 64);
				String KEY_VER = info[2];

				// A one-digit key version is padded to two digits, e.g. "7" becomes "07".
				if(KEY_VER.length() == 1)
					KEY_VER = "0" + KEY_VER;

				Log.d("DIONYSOS PAY", "CSN         : " + CSN);
				Log.d("DIONYSOS PAY", "CARD RANDOM : " + CARD_RAND);
				Log.d("DIONYSOS PAY", "TERM RANDOM : " + TERMINAL_RAND);
				Log.d("DIONYSOS PAY", "ENC DATA    : " + ENC_DATA);
				Log.d("DIONYSOS PAY", "KEY VERSION : " + KEY_VER);

				// IC_DATA is CSN, card random, terminal random, encrypted data and key version
				// concatenated, with 01 appended. The BN_Bank path sends this string as is.
				_entityBankReq2100.setIC_DATA(CSN + CARD_RAND + TERMINAL_RAND + ENC_DATA + KEY_VER + "01");

				// The chosen certificate's VAN_TYP selects the transport. KFTC goes through
				// ManagerBaseKFTC with the parts passed separately, and any other value goes
				// through BN_Bank.
				if(_entityBankCert.getVAN_TYP().equals("KFTC"))
				{
					startBalance(CSN, CARD_RAND, TERMINAL_RAND, ENC_DATA, KEY_VER);
				}
				else
					startBalance();
			} else if (msg.what == Config.HANDLER_IWLIC_GET_VERIFY_PIN) {
				// 전체 계좌 선택
				hideProgressDialog();

				// As in the 6443 case, only accounts starting with "0159" are listed.
				_arrEntityAccount = new ArrayList<Entity_Combo>();

				// The list is rebuilt from the same _arrAccountInfo with the same 1-based codes,
				// so onComboDialogReturn can map the chosen code back to its raw entry.
				for(int i=0; i<_arrAccountInfo.length; i++){
					if(!_arrAccountInfo[i].startsWith("0159")) continue;
					Entity_Combo entity = new Entity_Combo();
					entity.setCode("" + (i+1));

					String bankName = _ixteTecNet.getBankName(_arrAccountInfo[i].substring(5, 7));
					String account = _arrAccountInfo[i].substring(8, 14) + "*******";

					entity.setData(bankName + "-" + account);

					_arrEntityAccount.add(entity);
				}

				// The wheel combo reports the choice to onComboDialogReturn with from set to
				// ACCOUNT.
				new Cd_WheelCombo(Activity_Bank_Pay.this, _arrEntityAccount, "", "ACCOUNT").show();
			}else if (msg.what == Config.HANDLER_IWLIC_ERR_MODULE) {
				hideProgressDialog();
				// A failure while building the alert from msg.obj is caught and printed, so
				// handleMessage does not throw.
				try {
					showAlert(msg.obj.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if (msg.what == Config.HANDLER_IWLIC_ERR_VERIFY_PIN) {
				hideProgressDialog();
				showAlert("PIN 인증 실패!\n재시도 해주세요.");
			}else if (msg.what == Config.HANDLER_IWLIC_ERR_ENC_INFO) {
				hideProgressDialog();
				showAlert("IC 카드 암호화 실패!\n재시도 해주세요.");
			}
		}
	};

	private void loadHeader() {
		// Creates the data, network, request and result objects that later methods use without
		// null checks, so this must run once before any card or payment step.
		_dalBank = new Dal_Bank();
		_ixteTecNet = new IxteTecNet();

		_entityBankReq2100 = new Entity_BankReq2100();
		_entityBankDBResult = new Entity_BankDBResult();

		// Only certificates returned by getBankCertCertificated are offered. An empty list ends
		// the screen through the alert tagged back below.
		_arrEntityBankCert = _dalBank.getBankCertCertificated(this);

		mManagerBaseKFTC = new ManagerBaseKFTC(this);

		// The printer util receives the two print buttons; goPrint later calls
		// setPrintButtonEnable(false) on it.
		_printerUtil = new BonaPrintUtil(this, _handler,
				new View[] { _btnCustomer, _btnMember });

		// Only one card util is created, chosen by Build.MODEL. Later card calls repeat the same
		// model test, so the other field stays null.
		if(android.os.Build.MODEL.toString().equals("XPDA-A"))
			_iwCardUtil = new BonaIWCardUtil(this, _handler);
		else
			_bbCardUtil = new BonaBBCardUtil(this, _handler);

		_cdMx = new Cd_Mx(Activity_Bank_Pay.this, _arrEntityBankCert, true);

		// Registers this activity for callBackResponse and callBackFail. Both timeouts are 65
		// seconds in milliseconds.
		BN_Bank.setOnResponseListener(this, this);
		BN_Bank.setReadTimeOut(65 * 1000);
		BN_Bank.setTimeOut(65 * 1000);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

		Util.getNetworkCheck(this);

		if (_arrEntityBankCert.size() == 0) {
			showAlert(StringDoc.ERROR_NO_CERT, "back", false);
		}
	}


	private void reloadHeader()
	{
	}

	/**
	 * Sends a KFTC payment as two linked messages through ManagerBaseKFTC. The outcome comes back
	 * in KFTC_CompleteTransfer0 and KFTC_CompleteTransfer1.
	 */
	private void startBalance(String CSN, String CARD_RANDOM, String TERMINAL_RANDOM, String ENC_DATA, String KEY_VERSION) {
		TelephonyManager telManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String operName = telManager.getNetworkOperatorName();

		String vanIp = "";
		String vanPort = "";
		// The address and port come from global variables chosen by the network operator name. Any
		// other name, including an empty one, uses the _LG pair.
		if (operName.equals("SKTelecom")) {
			vanIp = getGlobalVariable("KFTC_VanIp_SK");
			vanPort = getGlobalVariable("KFTC_VanPort_SK");
		} else if (operName.equals("KT") || operName.equals("olleh")) {
			vanIp = getGlobalVariable("KFTC_VanIp_KT");
			vanPort = getGlobalVariable("KFTC_VanPort_KT");
		} else {
			vanIp = getGlobalVariable("KFTC_VanIp_LG");
			vanPort = getGlobalVariable("KFTC_VanPort_LG");
		}

		// The sequence restarts at 1 when the KFTC_TERMINAL_SEQUENCE preference is empty or
		// 999999, and is incremented before use. For example, an empty preference gives 2 for this
		// message and stores "2".
		int terminal_seq = 1;
		{
			if (!getPreferences("KFTC_TERMINAL_SEQUENCE").equals("") && !getPreferences("KFTC_TERMINAL_SEQUENCE").equals("999999"))
				terminal_seq = Integer.parseInt(getPreferences("KFTC_TERMINAL_SEQUENCE"));
			setPreferences("KFTC_TERMINAL_SEQUENCE", String.valueOf(++terminal_seq));
		}

		showProgressDialog("잔액조회 중입니다...");

		// %06d pads to six digits, so 2 becomes "000002".
		String term_SEQ 		= String.format("%06d", terminal_seq);
		String term_ID 			= _entityBankCert.getTERM_ID();
		String ms_DATA 			= _entityBankReq2100.getMS_DATA();
		String cSN				= CSN;
		String cardRANDOM		= CARD_RANDOM;
		String terminalRANDOM	= TERMINAL_RANDOM;
		String encDATA			= ENC_DATA;
		String keyVER			= KEY_VERSION;
		String pwd				= _entityBankCert.getPWD();
		mInfoBaseKFTCTransfer0 = new InfoBaseKFTCTransfer0(term_SEQ, term_ID, ms_DATA,
														  cSN, cardRANDOM, terminalRANDOM, encDATA,
														  keyVER, pwd);

		// The request's amount strings are parsed as longs and attached to the first message.
		long sum_AMT = Long.parseLong(_entityBankReq2100.getSUM_AMT());
		long spl_AMT = Long.parseLong(_entityBankReq2100.getSUPP_AMT());
		long vat_AMT = Long.parseLong(_entityBankReq2100.getVAT_AMT());
		long grnt_AMT = Long.parseLong(_entityBankReq2100.getGRNT_AMT());
		long return_AMT = Long.parseLong(_entityBankReq2100.getRETRV_AMT());
		long tot_AMT = Long.parseLong(_entityBankReq2100.getTOT_AMT());

		mInfoBaseKFTCTransfer0.SetInfoPayment(sum_AMT, spl_AMT, vat_AMT,
										  grnt_AMT, return_AMT, tot_AMT);

		// The second message takes the number after the first, e.g. "000043" after "000042", and
		// is stored as the last number sent.
		term_SEQ = String.format("%06d", terminal_seq + 1);
		setPreferences("KFTC_TERMINAL_SEQUENCE", String.valueOf(terminal_seq + 1));
		mInfoBaseKFTCTransfer1 = new InfoBaseKFTCTransfer1(term_SEQ);


		// vanPort must parse as an int. Both messages go to the manager, which was constructed
		// with this activity as its callback.
		mManagerBaseKFTC.SetRequestTranfser(mInfoBaseKFTCTransfer0, mInfoBaseKFTCTransfer1,
				vanIp, Integer.parseInt(vanPort),
				this.getApplicationContext());
	}

	/**
	 * Sends the payment through BN_Bank; the reply comes back in callBackResponse or callBackFail.
	 */
	private void startBalance() {
		TelephonyManager telManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String operName = telManager.getNetworkOperatorName();

		String vanIp = "";
		String vanPort = "";
		String uesType = "";

		// Only the IP depends on the operator here; the port depends on SYSTEM_ID below.
		if(operName.equals("SKTelecom"))
			vanIp = getGlobalVariable("Ixtetec_VanIp_SK");
		else if(operName.equals("KT") || operName.equals("olleh"))
			vanIp = getGlobalVariable("Ixtetec_VanIp_KT");
		else
			vanIp = getGlobalVariable("Ixtetec_VanIp_LG");

		BN_Bank.setIp(vanIp);
		BN_Bank.setSystemId(_entityBankCert.getSYSTEM_ID());

		// SYSTEM_ID picks the port variable and the code passed to PDAInfo.setBank_code: BK05
		// gives 21, BK91 gives 11, BK31 gives 31, and anything else gives 20.
		if(_entityBankCert.getSYSTEM_ID().equals("BK05"))
		{
			vanPort = getGlobalVariable("Ixtetec_VanPort_KT_CH");
			uesType="21";
		}
		else if(_entityBankCert.getSYSTEM_ID().equals("BK91"))
		{
			vanPort = getGlobalVariable("Ixtetec_VanPort_KT_CH");
			uesType="11";
		}
		else if(_entityBankCert.getSYSTEM_ID().equals("BK31"))
		{
			vanPort = getGlobalVariable("Ixtetec_VanPort_KT_DG");
			uesType="31";
		}
		else
		{
			vanPort = getGlobalVariable("Ixtetec_VanPort_KT_WR");
			uesType="20";
		}

		PDAInfo.setBank_code(uesType);

		BN_Bank.setPort(vanPort);
		BN_Bank.setKeyData(_entityBankCert.getPK());

		showProgressDialog("결제요청 중입니다...");

		// Code 31 uses the VD message family, chosen by the certificate's CONN2: 0 or 1, 2, 3, or
		// 4.
		if(uesType.equals("31"))
		{
			if(_entityBankCert.getCONN2().equals("0") || _entityBankCert.getCONN2().equals("1"))
			{
				// MXID characters 2 to 11 plus a space make an 11-character field, so MXID needs
				// at least 12 characters. The four- and ten-space arguments are passed as blanks.
				BN_Bank.bnVD101(_entityBankCert.getTERM_ID(), _entityBankCert.getMXID().substring(2, 12) + " ", _entityBankReq2100.getMS_DATA(),
						"    ", "          ", _entityBankReq2100.getSUPP_AMT(), _entityBankReq2100.getVAT_AMT(),
						_entityBankReq2100.getGRNT_AMT(), _entityBankReq2100.getRETRV_AMT(), _entityBankReq2100.getTOT_AMT(),
						"0", _entityBankReq2100.getIC_DATA());
			}
			else if(_entityBankCert.getCONN2().equals("2"))
			{
				BN_Bank.bnVD151(_entityBankCert.getTERM_ID(), _entityBankCert.getMXID().substring(2, 12) + " ", _entityBankReq2100.getMS_DATA(),
						"    ", "          ", _entityBankReq2100.getSUPP_AMT(), _entityBankReq2100.getVAT_AMT(),
						_entityBankReq2100.getGRNT_AMT(), _entityBankReq2100.getRETRV_AMT(), _entityBankReq2100.getTOT_AMT(),
						"0", _entityBankReq2100.getIC_DATA());
			}
			else if(_entityBankCert.getCONN2().equals("3"))
			{
				BN_Bank.bnVD171(_entityBankCert.getTERM_ID(), _entityBankCert.getMXID().substring(2, 12) + " ", _entityBankReq2100.getMS_DATA(),
						"    ", "          ", _entityBankReq2100.getSUPP_AMT(), _entityBankReq2100.getVAT_AMT(),
						_entityBankReq2100.getGRNT_AMT(), _entityBankReq2100.getRETRV_AMT(), _entityBankReq2100.getTOT_AMT(),
						"0", _entityBankReq2100.getIC_DATA());
			}
			else if(_entityBankCert.getCONN2().equals("4"))
			{
				BN_Bank.bnVD401(_entityBankCert.getTERM_ID(), _entityBankCert.getMXID().substring(2, 12) + " ", _entityBankReq2100.getMS_DATA(),
						"    ", "          ", _entityBankReq2100.getSUPP_AMT(), _entityBankReq2100.getVAT_AMT(),
						_entityBankReq2100.getGRNT_AMT(), _entityBankReq2100.getRETRV_AMT(), _entityBankReq2100.getTOT_AMT(),
						"0", _entityBankReq2100.getIC_DATA());
			}
		}
		else
		{
			// Other codes send bnV2101 with the amounts as longs and CONN2 parsed as an int. The
			// bank code argument is four spaces unless SYSTEM_ID is BK35.
			String bankCode = "    ";

			if(_entityBankCert.getSYSTEM_ID().equals("BK35"))
				bankCode="0000";

			BN_Bank.bnV2101(_entityBankCert.getTERM_ID(), _entityBankCert.getMXID(), _entityBankReq2100.getMS_DATA(),
					bankCode, _entityBankCert.getMK(), Long.parseLong(_entityBankReq2100.getTOT_AMT()),
					Long.parseLong(_entityBankReq2100.getSUPP_AMT()),
					Long.parseLong(_entityBankReq2100.getVAT_AMT()),
					Integer.parseInt(_entityBankCert.getCONN2()), _entityBankReq2100.getIC_DATA());
		}
	}

	// 결제 성공 후 거래정보를 VAN에 업데이트하는 전문(4700) 송신
	private void vanUpdate() {
		// The payer business number is cut to 10 characters and the name to at most 15; a
		// 20-character name keeps its first 15, and an 8-character name stays whole. If a cut
		// throws, any field not yet assigned stays empty and the update is still sent.
		String WR_BIZ_NO = "";
		String WR_NM = "";

		try {
			WR_BIZ_NO = _entityBankDBResult.getWR_BIZ_NO().substring(0, 10);
			WR_NM = _entityBankDBResult.getWR_NM().substring(0,
					(_entityBankDBResult.getWR_NM().length() >= 15)?15:_entityBankDBResult.getWR_NM().length());
		}catch(Exception e){
			e.printStackTrace();
		}

		// Set before sending, so whichever callback answers the update is read as payment
		// complete. The HANDLER_PAY_SUCCESS branch clears it.
		isChkErr4700 = true;
		// Sends the result's CTR_NO and amounts, the request's RETRV_AMT and GRNT_AMT, and CS_FEE
		// plus MX_FEE as one fee. The trailing groups are passed as empty strings and zeros.
		BN_Bank.bnV4700("000", _entityBankDBResult.getCTR_NO(), _entityBankDBResult.getTOT_AMT(), _entityBankDBResult.getSUPP_AMT(),
				_entityBankDBResult.getVAT_AMT(), WR_BIZ_NO, WR_NM, Long.parseLong(_entityBankReq2100.getRETRV_AMT()),
				Long.parseLong(_entityBankReq2100.getGRNT_AMT()), (_entityBankDBResult.getCS_FEE()
				+ _entityBankDBResult.getMX_FEE()),
				_entityBankDBResult.getMX_ID(), "", 0, 0, "", 0, 0, "", 0, 0, "", 0, 0,
				"", 0, 0, "", 0, 0, "", 0, 0, "", 0, 0, "", 0, 0, "", 0, 0);
	}

	/**
	 * The entity, not the fields, holds the amounts. Changes are written to _entityBankReq2100
	 * first and then shown here.
	 */
	private void loadResponse() {
		System.out.println("LoadResponse!!!");
		System.out.println("" + _entityBankReq2100.getSUM_AMT());
		System.out.println("" + _entityBankReq2100.getSUPP_AMT());
		System.out.println("" + _entityBankReq2100.getVAT_AMT());

		_uedtSumAmt.setText(_entityBankReq2100.getSUM_AMT());
		_uedtSuppAmt.setText(_entityBankReq2100.getSUPP_AMT());
		_uedtVatAmt.setText(_entityBankReq2100.getVAT_AMT());
		_uedtGrntAmt.setText(_entityBankReq2100.getGRNT_AMT());
		_uedtRetrvAmt.setText(_entityBankReq2100.getRETRV_AMT());
		_uedtTotAmt.setText(_entityBankReq2100.getTOT_AMT());

		System.out.println("" + _uedtSumAmt.getText());
		System.out.println("" + _uedtSuppAmt.getText());
		System.out.println("" + _uedtVatAmt.getText());

	}

	/**
	 * Stamps the certificate's VAN_TYP, an empty SLIP_NO, SLIP_YN N and RESULT_PAY_FLAG 1. It then
	 * prunes old rows with deleteOldResult(this, 5) before inserting the record.
	 */
	private void saveResult() {
		_entityBankDBResult.setVAN_TYP(_entityBankCert.getVAN_TYP());
		_entityBankDBResult.setSLIP_NO("");
		_entityBankDBResult.setSLIP_YN("N");
		_entityBankDBResult.setRESULT_PAY_FLAG("1");
		_dalBank.deleteOldResult(this, 5);
		_dalBank.insertPayResult(this, _entityBankDBResult);
	}

	@Override
	public void onClick(View v) {
		// Clicks within 100 ms of the last accepted one are dropped, so a second tap after 60 ms
		// does nothing. Only accepted clicks update the time.
		if ((SystemClock.elapsedRealtime() - mLastClickTime) > 100) {
			mLastClickTime = SystemClock.elapsedRealtime();
			if (v.getId() == R.id.btn_bank_pay) {
				// A null, empty or 0 TOT_AMT blocks payment before any card reader is opened.
				if (_entityBankReq2100.getTOT_AMT() == null
						|| _entityBankReq2100.getTOT_AMT().equals("")
						|| _entityBankReq2100.getTOT_AMT().equals("0")) {
					showAlert("금액을 입력하세요...");
					return;
				}

				if(android.os.Build.MODEL.toString().equals("XPDA-A"))
				{
					if(_iwCardUtil.getCardReader() != null) {

						// The dialog is cancelable and tagged CARD_WAITING, so cancelling it
						// reaches onProgressDialogCancel, which closes the reader.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								showProgressDialog("카드를 넣어주십시오...", true, "CARD_WAITING");
							}
						});

						// The reader is opened one second later on a separate thread, which keeps
						// open() off the UI thread.
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								Runnable r = new Runnable() {
									@Override
									public void run() {
										_iwCardUtil.open();
									}
								};
								Thread openThread = new Thread(r);
								openThread.start();
							}
						}, 1000);

					}else{
						hideProgressDialog();
						Toast.makeText(getApplicationContext(), "카드리더기 인식실패", Toast.LENGTH_LONG).show();
						Log.d("Card Read", "ICC cardreader is not support!\n");
					}
				}else{
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							showProgressDialog("카드를 넣어주십시오...", true, "CARD_WAITING");
						}
					});

					// This reader opens immediately on a new thread, with no delay.
					Thread openThread = new Thread(new Runnable(){
						@Override
						public void run() {
							_bbCardUtil.open();
						}
					});
					openThread.start();
				}

			} else if (v.getId() == R.id.btn_bank_pay_REFRESH) {

				// Returns to pay mode, then the clear message zeroes the amounts through the
				// handler.
				setPrintMode(false);
				_handler.sendEmptyMessage(HANDLER_DATA_CLEAR);

			} else if (v.getId() == R.id.btn_bank_pay_PRINT_CUSTOMER) {

				// Both print buttons need print permission and a non-zero TOT_AMT. PRINT_CUSTOMER
				// passes true to goPrint and PRINT_MEMBER passes false.
				if(_formAuth.isPrintAuth(Activity_Bank_Pay.this) == false){
					showToast("출력권한이 없습니다.");
					return;
				}

				if (_entityBankReq2100.getTOT_AMT() == null
						|| _entityBankReq2100.getTOT_AMT().equals("")
						|| _entityBankReq2100.getTOT_AMT().equals("0")) {
					showAlert("출력할 데이터가 없습니다.");
					return;
				}

				goPrint(true);

			} else if (v.getId() == R.id.btn_bank_pay_PRINT_MEMBER) {
				if(_formAuth.isPrintAuth(Activity_Bank_Pay.this) == false){
					showToast("출력권한이 없습니다.");
					return;
				}

				if (_entityBankReq2100.getTOT_AMT() == null
						|| _entityBankReq2100.getTOT_AMT().equals("")
						|| _entityBankReq2100.getTOT_AMT().equals("0")) {
					showAlert("출력할 데이터가 없습니다.");
					return;
				}

				goPrint(false);

			} else if (v.getId() == R.id.edt_bank_pay_SUM_AMT) {

				// Each editable amount field checks update permission and opens a Cd_InputNumber
				// tagged with the field name. The value returns with that tag in
				// onNumberCdDialogReturn.
				if(_formAuth.isUpdateAuth(Activity_Bank_Pay.this) == false){
					showToast("수정권한이 없습니다.");
					return;
				}

				_cdInputNumber = new Cd_InputNumber(this, "SUM_AMT");
				_cdInputNumber.show();

			} else if (v.getId() == R.id.edt_bank_pay_SUPP_AMT) {

				if(_formAuth.isUpdateAuth(Activity_Bank_Pay.this) == false){
					showToast("수정권한이 없습니다.");
					return;
				}

				_cdInputNumber = new Cd_InputNumber(this, "SUPP_AMT");
				_cdInputNumber.show();

			} else if (v.getId() == R.id.edt_bank_pay_VAT_AMT) {
				if(_formAuth.isUpdateAuth(Activity_Bank_Pay.this) == false){
					showToast("수정권한이 없습니다.");
					return;
				}
				_cdInputNumber = new Cd_InputNumber(this, "VAT_AMT");
				_cdInputNumber.show();

			} else if (v.getId() == R.id.edt_bank_pay_GRNT_AMT) {

				if(_formAuth.isUpdateAuth(Activity_Bank_Pay.this) == false){
					showToast("수정권한이 없습니다.");
					return;
				}

				_cdInputNumber = new Cd_InputNumber(this, "GRNT_AMT");
				_cdInputNumber.show();

			} else if (v.getId() == R.id.edt_bank_pay_RETRV_AMT) {

				if(_formAuth.isUpdateAuth(Activity_Bank_Pay.this) == false){
					showToast("수정권한이 없습니다.");
					return;
				}

				_cdInputNumber = new Cd_InputNumber(this, "RETRV_AMT");
				_cdInputNumber.show();

			} else if (v.getId() == R.id.edt_bank_pay_TOT_AMT) {

			}
		}
	}

	/**
	 * Recomputes the amounts that depend on the one named by type, writes all six back to the
	 * entity and redraws the fields. A null amount counts as 0.
	 */
	public void calAmt(String type) {
		String calType = BonaLocalDBUtil.simpleSelectOption(this, "DA311T0E01_08");

		long sumAmt = Long.parseLong((_entityBankReq2100.getSUM_AMT() == null) ? "0" : _entityBankReq2100.getSUM_AMT());
		long retrvAmt = Long.parseLong((_entityBankReq2100.getRETRV_AMT() == null) ? "0" : _entityBankReq2100.getRETRV_AMT());
		long grntAmt = Long.parseLong((_entityBankReq2100.getGRNT_AMT() == null) ? "0" : _entityBankReq2100.getGRNT_AMT());
		long suppAmt = Long.parseLong((_entityBankReq2100.getSUPP_AMT() == null) ? "0" : _entityBankReq2100.getSUPP_AMT());
		long vatAmt = Long.parseLong((_entityBankReq2100.getVAT_AMT() == null) ? "0" : _entityBankReq2100.getVAT_AMT());
		long totAmt = Long.parseLong((_entityBankReq2100.getTOT_AMT() == null) ? "0" : _entityBankReq2100.getTOT_AMT());

		if (type.equals("SUM_AMT")) {
			// TOT_AMT is SUM_AMT plus GRNT_AMT minus RETRV_AMT in every branch; for example, 11000
			// + 500 - 200 gives 11300.
			totAmt = sumAmt + grntAmt - retrvAmt;

			// 공급가 계산 방식: 0 절사, 1 반올림, 그 외 올림
			if (calType.equals("0")) {
				// For SUM_AMT 1000, truncation gives 10000 / 11 = 909 with VAT 91. Rounding 909.09
				// also gives 909, while rounding up gives 910 with VAT 90.
				suppAmt = sumAmt * 10 / 11;
			} else if (calType.equals("1")) {
				suppAmt = Math.round((double) sumAmt / 1.1d);
			} else {
				suppAmt = (long) Math.ceil((double) sumAmt / 1.1d);
			}

			vatAmt = sumAmt - suppAmt;

			_uedtSuppAmt.setText(Long.toString(suppAmt));
			_uedtVatAmt.setText(Long.toString(vatAmt));
			_uedtTotAmt.setText(Long.toString(totAmt));

		} else if (type.equals("GRNT_AMT")) {
			totAmt = sumAmt + grntAmt - retrvAmt;
			_uedtTotAmt.setText(Long.toString(totAmt));
		} else if (type.equals("RETRV_AMT")) {
			totAmt = sumAmt + grntAmt - retrvAmt;
			_uedtTotAmt.setText(Long.toString(totAmt));
		} else if (type.equals("SUPP_AMT")) {
			// suppAmt / 10 is long division before the round, so SUPP_AMT 1005 gives VAT 100 and
			// SUM_AMT 1105.
			vatAmt = Math.round(suppAmt / 10);
			sumAmt = suppAmt + vatAmt;
			totAmt = grntAmt + sumAmt - retrvAmt;
			grntAmt = totAmt - sumAmt + retrvAmt;

			_uedtVatAmt.setText(Long.toString(vatAmt));
			_uedtSumAmt.setText(Long.toString(sumAmt));
			_uedtTotAmt.setText(Long.toString(totAmt));


		} else if (type.equals("VAT_AMT")) {
			// A VAT change is added to the existing supply amount: SUPP_AMT 909 with VAT_AMT 100
			// gives SUM_AMT 1009.
			sumAmt = suppAmt + vatAmt;
			totAmt = sumAmt + grntAmt - retrvAmt;

			_uedtSumAmt.setText(Long.toString(sumAmt));
			_uedtTotAmt.setText(Long.toString(totAmt));
		}


		// Every value is written back, including unchanged ones, so loadResponse redraws all six
		// fields from one consistent set.
		_entityBankReq2100.setSUPP_AMT(Long.toString(suppAmt));
		_entityBankReq2100.setVAT_AMT(Long.toString(vatAmt));
		_entityBankReq2100.setSUM_AMT(Long.toString(sumAmt));
		_entityBankReq2100.setGRNT_AMT(Long.toString(grntAmt));
		_entityBankReq2100.setRETRV_AMT(Long.toString(retrvAmt));
		_entityBankReq2100.setTOT_AMT(Long.toString(totAmt));

		loadResponse();

	}

	@Override
	public void callBackFail(byte[] data) {
		hideProgressDialog();
		if(isChkErr4700) {
			_handler.sendEmptyMessage(Config.HANDLER_PAY_SUCCESS);
		}
		else if(data != null && data.length >= 5){

			String JOB_CD = _ixteTecNet.getJobCd(data);

			Message msg = new Message();
			msg.what = HANDLER_BANK_PAY_CALLBACK_ERR;

			// An empty job code shows the raw bytes in the default charset, and a code of any
			// length other than 4 is shown as-is. A 4-character code shows bytes 4-7 followed by
			// up to 32 bytes from offset 8 decoded as KSC5601, so that path reads at most the
			// first 40 bytes.
			if(JOB_CD.equals(""))
			{
				msg.obj = new String(data);
			}
			else if(JOB_CD.length() != 4)
			{
				msg.obj = JOB_CD;
			}
			else
			{
				try {
					int msgLen = Math.max(0, Math.min(32, data.length - 8));
					msg.obj = new String(data, 4, Math.min(4, data.length - 4))
							+ (msgLen > 0 ? new String(data, 8, msgLen, "ksc5601") : "");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					msg.obj = "결제중 에러";
				}
			}
			_handler.sendMessage(msg);
		}
		else {
			// Null data or fewer than 5 bytes gives the generic error text.
			Message msg = new Message();
			msg.what = HANDLER_BANK_PAY_CALLBACK_ERR;
			msg.obj = "결제중 에러";
			_handler.sendMessage(msg);
		}
	}

	@Override
	public void callBackResponse(byte[] data) {
		// Job code 2100 or 0210 is the payment reply, and the BK31 system uses its own parser.
		String JOB_CD = _ixteTecNet.getJobCd(data);

		if(JOB_CD.equals("2100") || JOB_CD.equals("0210")) {
			if(_entityBankCert.getSYSTEM_ID().equals("BK31"))
			{
				_entityBankDBResult = _ixteTecNet.createEntityBankDBResult_DGB(data, _entityBankReq2100);
			}
			else
			{
				_entityBankDBResult = _ixteTecNet.createEntityBankDBResult(data, _entityBankReq2100);
			}

			// ERR_CD 0000 with BANK_ERR_CD 000 or 0000 sends 21000. ERR_CD 0000 with any other
			// bank code sends 21008, and any other ERR_CD sends 21009.
			if (_entityBankDBResult.getERR_CD().equals("0000")) {
				if (_entityBankDBResult.getBANK_ERR_CD().equals("000")
						|| _entityBankDBResult.getBANK_ERR_CD().equals("0000"))
					_handler.sendEmptyMessage(21000);
				else
					_handler.sendEmptyMessage(21008);
			} else
				_handler.sendEmptyMessage(21009);
		} else if (isChkErr4700) {
			// Any other job code received during the 4700 update is taken as completion.
			_handler.sendEmptyMessage(Config.HANDLER_PAY_SUCCESS);
		} else {
			Message msg = new Message();
			msg.what = HANDLER_BANK_PAY_CALLBACK_ERR;
			msg.obj = "결제중 에러";
			_handler.sendMessage(msg);
		}
	}

	@Override
	public void onDestroy() {
		// Pending handler messages are dropped first, so none reach views or utils after teardown.
		_handler.removeCallbacksAndMessages(null);

		if (_printerUtil != null)
			_printerUtil.printerDestory();
		if (_iwCardUtil != null)
			_iwCardUtil.close();
		if (_bbCardUtil != null){
			_bbCardUtil.close();
			_bbCardUtil = null;
		}
		if (_sound != null)
			_sound.release();
		super.onDestroy();
	}

	@Override
	public void onCardReadMsrData(String[] strCardInfo) {
		// strCardInfo holds three tracks. Only track 3 is used, and the account-selection code
		// passes the raw account entry in that slot.
		Log.d("RESULT", "MSR_TRACK1 : " + strCardInfo[0]);
		Log.d("RESULT", "MSR_TRACK2 : " + strCardInfo[1]);
		Log.d("RESULT", "MSR_TRACK3 : " + strCardInfo[2]);

		String strMsrData = null;

		try{
			// Removes every 0x1C character from track 3 and keeps the first 104 characters.
			// Shorter data throws and is caught, ending in the fail beep with nothing else
			// changed.
			String CX1C = (new Character((char)0x1C)).toString();
			strMsrData = strCardInfo[2].replace(CX1C, "").substring(0, 104);
		}catch(Exception e){
			strMsrData = null;
			e.printStackTrace();
		}

		if (strMsrData == null || strMsrData.equals("")) {
			_sound.play(_failSound, (float) 0.2, (float) 0.2, 1, 0, 1);
			return;
		}

		// From here on, the card data is accepted: the dialog is hidden and MS_DATA is stored for
		// startBalance.
		hideProgressDialog();

		try{
			_entityBankReq2100.setMS_DATA(strMsrData.substring(0, 104));
		}catch(Exception e){
			e.printStackTrace();
		}

		_sound.play(_succSound, 1, 1, 1, 0, 1);

		_cdPwd = new Cd_Password(Activity_Bank_Pay.this);

		// With exactly one certificate and PAY_TYP 0, that certificate is used with CONN2 forced
		// to 0, and the password dialog opens. Otherwise Cd_Mx lets the user choose, and
		// onDialogMxReturn opens the password dialog; neither dialog is cancelable.
		if (_arrEntityBankCert.size() == 1) {
			_entityBankCert = _arrEntityBankCert.get(0);
			if (_entityBankCert.getPAY_TYP().equals("0")) {

				_entityBankCert.setCONN2("0");

				_cdPwd = new Cd_Password(Activity_Bank_Pay.this);
				_cdPwd.setCancelable(false);
				_cdPwd.show();
			} else {
				_cdMx.setCancelable(false);
				_cdMx.show();
			}
		} else {
			_cdMx.setCancelable(false);
			_cdMx.show();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Both orientations repeat the same steps: initLayout binds a new view tree, the printer
		// util is rebuilt around the new print buttons, and loadResponse refills the fields, so
		// entered amounts survive the change.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			initLayout();
			_printerUtil.printerDestory();
			_printerUtil = new BonaPrintUtil(this, _handler, new View[] { _btnCustomer, _btnMember });
			reloadHeader();
			loadResponse();

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

			initLayout();
			_printerUtil.printerDestory();
			_printerUtil = new BonaPrintUtil(this, _handler, new View[] { _btnCustomer, _btnMember });
			reloadHeader();
			loadResponse();

		}
	}

	@Override
	public void onDialogPasswordReturn(String pwd) {
		// The password completes the IC step, and the BB path also passes the chosen certificate's
		// ACC_NO.
		if(android.os.Build.MODEL.toString().equals("XPDA-A"))
			_iwCardUtil.endICStep(pwd);
		else
			_bbCardUtil.endICStep(pwd, _entityBankCert.getACC_NO());
	}

	@Override
	public void onNumberCdDialogReturn(String strText, long lAmt, String from) {
		// Stores the entered text under its tag, then calAmt recomputes the amounts that depend on
		// it.
		if (from.equals("SUM_AMT")) {
			_entityBankReq2100.setSUM_AMT(strText);
		} else if (from.equals("GRNT_AMT")) {
			_entityBankReq2100.setGRNT_AMT(strText);
		} else if (from.equals("RETRV_AMT")) {
			_entityBankReq2100.setRETRV_AMT(strText);
		} else if (from.equals("SUPP_AMT")) {
			_entityBankReq2100.setSUPP_AMT(strText);
		} else if (from.equals("VAT_AMT")) {
			_entityBankReq2100.setVAT_AMT(strText);
		}
		calAmt(from);
	}

	@Override
	public void onAlertDialog(DialogInterface di, int which, String tag) {
		System.out.println("onalertdialog  : " + tag);
		di.dismiss();

		// back returns via onBackPressed, KFTC_ERROR opens Activity_Bank_Result and finishes, and
		// EXIT_ACTIVITY just finishes. The dialog is dismissed first in each case.
		if(tag.equals("back")){
			onBackPressed();
		}
		else if(tag == "KFTC_ERROR"){
			startActivity(new Intent(this, Activity_Bank_Result.class));
			finish();
		}else if(tag.equals("EXIT_ACTIVITY"))
		{
			finish();
        }

		super.onAlertDialog(di, which, tag);
	}

	@Override
	public void onProgressDialogCancel(DialogInterface di, String tag) {
		Log.d("IC TEST", "PROGRESS DIALOG CANCEL");

		// Cancelling the card wait closes the IW reader or stops BB detection.
		if(tag.equals("CARD_WAITING")) {
			if(android.os.Build.MODEL.toString().equals("XPDA-A"))
				_iwCardUtil.close();
			else
				_bbCardUtil.stopDetect();
		}

		super.onProgressDialogCancel(di, tag);
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface di, String tag) {
		Log.d("IC TEST", "PROGRESS DIALOG DISMISS");

		// Only the BB path stops detection on dismissal; the IW reader is closed only on cancel.
		if(tag.equals("CARD_WAITING")) {
			if(!android.os.Build.MODEL.toString().equals("XPDA-A"))
				_bbCardUtil.stopDetect();
		}

		super.onProgressDialogDismiss(di, tag);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onDialogMxReturn(Entity_BankCert entityBankCert, String strPayType) {
		// Keeps the user's certificate choice for startBalance and the result record, then asks
		// for the password.
		_entityBankCert = entityBankCert;

		_cdPwd = new Cd_Password(Activity_Bank_Pay.this);
		_cdPwd.setCancelable(false);
		_cdPwd.show();
	}

	/**
	 * Printing runs on a worker thread, which disables the print buttons, builds the receipt
	 * through printBankResult and feeds the paper.
	 */
	private void goPrint(final boolean isCustomer) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				_printerUtil.printerClear();
				_printerUtil.setPrintButtonEnable(false);
				new printBankResult(Activity_Bank_Pay.this, _printerUtil,
						_entityBankCert, _entityBankDBResult, isCustomer, false);
				_printerUtil.feed();
			}
		}).start();
	}

	@Override
	public void onDialogPinReturn(String pin) {
		if(android.os.Build.MODEL.toString().equals("XPDA-A"))
			_iwCardUtil.pinICStep(pin);
		else
			_bbCardUtil.pinICStep(pin);
	}

	@Override
	public void onDialogPinCancel() {
		// Cancelling PIN entry closes the reader on either model path.
		if(android.os.Build.MODEL.toString().equals("XPDA-A"))
			_iwCardUtil.close();
		else
			_bbCardUtil.close();

	}

	@Override
	public void onComboDialogReturn(String ctrCode, String ctrVal, String ctrName, String from) {
		if(from.equals("ACCOUNT")){
			// ctrCode is the 1-based code set when the list was built, so "3" maps to
			// _arrAccountInfo[2]. That raw entry goes to onCardReadMsrData as track 3, as in the
			// single-account case.
			int index = Integer.parseInt(ctrCode) - 1;

			if(android.os.Build.MODEL.equals("SP500")) {
				_bbCardUtil.setSelectedIndex(Integer.parseInt(ctrCode) - 1);
			}

			String [] track = {"", "", _arrAccountInfo[index]};
			onCardReadMsrData(track);
		}
	}

	@Override
	public void KFTC_CompleteRegister(Message msg) {
	}

	@Override
	public void KFTC_CompleteCardRest(Message msg) {

	}

	@Override
	public void KFTC_CompleteTransferRest(Message msg) {

	}


	@Override
	public void KFTC_CompleteTransfer0(Message msg) {
		// A transfer 0 success is only logged, and a failure shows its error code and message.
		ArrayList<String> arrLogStr = new ArrayList<String>();
		if (msg.what == Config.KFTC_COMPLETE_TRANS0) {
			arrLogStr.add("***** 이체 1차 전문 성공 *****");

			mInfoBaseKFTCTransfer0.LogResult(arrLogStr);
		} else {

			showAlert("에러 : [" + mInfoBaseKFTCTransfer0.GetStrErrorCode() + "] " + mInfoBaseKFTCTransfer0.GetStrErrorMsg());
		}
	}

	@Override
	public void KFTC_CompleteTransfer1(Message msg) {
		// The result is built and saved before the outcome is checked, so failed transfers are
		// recorded too, unless setKftcTransResult returns early.
		hideProgressDialog();

		setKftcTransResult();

		try {
			if (msg.what == Config.KFTC_MSG_COMPLETE) {
				// Only result code 000, compared ignoring case, counts as success.
				if (mInfoBaseKFTCTransfer1.GetStrResultResCode().compareToIgnoreCase("000") == 0) {
					_handler.sendEmptyMessage(Config.HANDLER_PAY_SUCCESS);
				} else {
					showAlert("오류 : [" + mInfoBaseKFTCTransfer1.GetStrResultResCode() + "] " + mInfoBaseKFTCTransfer1.GetStrResultResMessage());
				}
			} else {
				// When transfer 1 has no error code, the transfer 0 error is shown. Both error
				// alerts are tagged KFTC_ERROR for onAlertDialog.
				if (mInfoBaseKFTCTransfer1.GetStrErrorCode() == null)
					showAlert("에러 : [" + mInfoBaseKFTCTransfer0.GetStrErrorCode() + "] " + mInfoBaseKFTCTransfer0.GetStrErrorMsg(), "KFTC_ERROR", false);
				else
					showAlert("에러 : [" + mInfoBaseKFTCTransfer1.GetStrErrorCode() + "] " + mInfoBaseKFTCTransfer1.GetStrErrorMsg(), "KFTC_ERROR", false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void setKftcTransResult() {
		// The first transfer's error takes priority over the second. With neither, ERR_CD is
		// "0000", and the message is "정상처리" only when the result code is "000".
		if (mInfoBaseKFTCTransfer0.GetStrErrorCode() != null) {
			// first error
			_entityBankDBResult.setERR_CD(mInfoBaseKFTCTransfer0.GetStrErrorCode());
			_entityBankDBResult.setERR_MSG("[" + mInfoBaseKFTCTransfer0.GetStrErrorCode() + "]" + mInfoBaseKFTCTransfer0.GetStrResultResMessage());
		} else {
			// second error
			if (mInfoBaseKFTCTransfer1.GetStrErrorCode() != null) {
				_entityBankDBResult.setERR_CD(mInfoBaseKFTCTransfer1.GetStrErrorCode());
				_entityBankDBResult.setERR_MSG("[" + mInfoBaseKFTCTransfer1.GetStrErrorCode() + "]" + mInfoBaseKFTCTransfer1.GetStrResultResMessage());
			} else {
				// success messgage
				_entityBankDBResult.setERR_CD("0000");
				_entityBankDBResult.setERR_MSG(mInfoBaseKFTCTransfer1.GetStrResultResCode().equals("000") ? "정상처리" : mInfoBaseKFTCTransfer1.GetStrResultResMessage());
			}
		}

		// KFTC results get fixed TELEX_FG 9, JOB_FG 30 and an empty CTR_NO. The merchant ID and
		// deposit bank code come from the certificate.
		_entityBankDBResult.setTELEX_FG("9");
		_entityBankDBResult.setJOB_FG("30");
		_entityBankDBResult.setCTR_NO("");
		_entityBankDBResult.setMX_ID(_entityBankCert.getMXID());

		_entityBankDBResult.setDEP_BANK_CD(_entityBankCert.getBANK_CD());
		_entityBankDBResult.setWR_BANK_CD("");

		// kftc data copy from trans0
		try
		{
			// The tele time needs at least 14 characters, with the first 8 going to DATE and the
			// next 6 to TIME. If it is missing or shorter, the method returns before the amounts
			// are copied and before saveResult.
			_entityBankDBResult.setBANK_PROC_NO(mInfoBaseKFTCTransfer0.GetStrResultBankOperNo());

			_entityBankDBResult.setDATE(mInfoBaseKFTCTransfer0.GetStrResultTeleTime().substring(0, 8));

			_entityBankDBResult.setTIME(mInfoBaseKFTCTransfer0.GetStrResultTeleTime().substring(8, 14));
		}
		catch (Exception e) {
			return;
		}

		// Amounts are copied from the request entity, not from the transfer replies.
		_entityBankDBResult.setTOT_AMT(Long.parseLong(_entityBankReq2100.getTOT_AMT()));
		_entityBankDBResult.setGRNT_AMT(Long.parseLong(_entityBankReq2100.getGRNT_AMT()));
		_entityBankDBResult.setRETRV_AMT(Long.parseLong(_entityBankReq2100.getRETRV_AMT()));
		_entityBankDBResult.setSUPP_AMT(Long.parseLong(_entityBankReq2100.getSUPP_AMT()));
		_entityBankDBResult.setVAT_AMT(Long.parseLong(_entityBankReq2100.getVAT_AMT()));

		// trans1 data copy
		if (mInfoBaseKFTCTransfer1.GetStrErrorCode() == null) {

			// Transfer 1 fields are copied only when transfer 1 reports no error code.
			_entityBankDBResult.setBANK_ERR_CD(mInfoBaseKFTCTransfer1.GetStrResultResCode());

			_entityBankDBResult.setTERM_COUNT(mInfoBaseKFTCTransfer1.GetStrResultTermSeqNo());

			_entityBankDBResult.setTERM_ID(mInfoBaseKFTCTransfer1.GetStrResultTerminalID());


			// A non-numeric fee leaves MX_FEE unset without any alert. An exception in the second
			// block leaves the remaining depositor and payer fields unset.
			try
			{
				_entityBankDBResult.setMX_FEE(Long.parseLong(mInfoBaseKFTCTransfer1.GetStrResultPriceFees()));
			}
			catch(Exception e){
			}
			try
			{
				_entityBankDBResult.setCS_FEE(0);

				_entityBankDBResult.setDEP_NAME(mInfoBaseKFTCTransfer1.GetStrResultDepositName());

				_entityBankDBResult.setDEP_BANK_NM(mInfoBaseKFTCTransfer1.GetStrResultDepositBank());

				_entityBankDBResult.setDEP_ACC_NO(mInfoBaseKFTCTransfer1.GetStrResultDepositAccountNo());

				_entityBankDBResult.setWR_NM(mInfoBaseKFTCTransfer1.GetStrResultChulName());

				_entityBankDBResult.setWR_BANK_NM(mInfoBaseKFTCTransfer1.GetStrResultChulBank());

				_entityBankDBResult.setWR_ACC_NO(mInfoBaseKFTCTransfer1.GetStrResultChulAccountNo());

				_entityBankDBResult.setWR_BIZ_NO(mInfoBaseKFTCTransfer1.GetStrResultChulCorpNo());
			}
			catch(Exception e){

			}
		}

		// saveResult also stamps VAN_TYP and the slip fields before inserting.
		saveResult();
	}

	/**
	 * Print mode shows the print layout and hides the pay button, and leaving it reverses both.
	 */
	private void setPrintMode(boolean isPrint) {
		if (isPrint) {
			_layPrint.setVisibility(View.VISIBLE);
			_btnPay.setVisibility(View.GONE);
		}
		else {
			_layPrint.setVisibility(View.GONE);
			_btnPay.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSignPadReturn(String strImage) {
	}

	@Override
	public void KFTC_Progress(String dispMsg) {
	}

	@Override
	public void onAlertCancel(DialogInterface di, String tag) {
	}

	@Override
	public void onCertDialogReturn(String s, String s1, String s2, String s3, String s4, String s5) {
	}
}

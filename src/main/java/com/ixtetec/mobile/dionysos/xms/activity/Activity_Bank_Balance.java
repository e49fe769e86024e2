/*
 * Runs a bank card balance inquiry on a handheld terminal. It reads an IC card, lets the user pick
 * an account and a certificate, and takes a password. It then sends the card data either through
 * ManagerBaseKFTC or through the BN_Bank client, and shows the two balance amounts and the
 * processing number. Card readers, network libraries and dialogs all report back through callbacks
 * or through messages to _handler, so an inquiry moves as a chain: start tap, reader activation,
 * account info, optional PIN and account chooser, onCardReadMsrData, certificate choice, password,
 * card data, request, response. The exact model string XPDA-A selects BonaIWCardUtil and every
 * other model BonaBBCardUtil, and each later step tests the model again before calling a reader.
 * _entityBankReq5100 collects data across these steps, _entityBankCert holds the chosen
 * certificate, and _entityBankResp5100 holds the result that loadResponse shows and goPrint
 * prints.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtetec.kftc.Data.InfoBaseKFTCCardRest;
import com.ixtetec.kftc.Manager.ManagerBaseKFTC;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.StringDoc;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Mx;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Password;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Pin;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_SignPad;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_Bank;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankReq5100;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankResp5100;
import com.ixtetec.mobile.dionysos.xms.report.printBalanceResult;
import com.ixtetec.mobile.dionysos.xms.uc.uc_EditText_NumberComma;
import com.ixtetec.mobile.dionysos.xms.util.BonaBBCardUtil;
import com.ixtetec.mobile.dionysos.xms.util.IxteTecNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaIWCardUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.Config;
import com.dravafen.bonavan.BN_Bank;
import com.dravafen.info.PDAInfo;
import com.dravafen.listener.OnResponseListener;
import com.dravafen.util.Util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Implements the click listener, the BN_Bank response listener, the PIN dialog callbacks and the
 * KFTC manager callbacks, so every asynchronous step of an inquiry comes back into this activity.
 */
public class Activity_Bank_Balance extends Activity_Base implements View.OnClickListener, OnResponseListener, Icd_Pin,ManagerBaseKFTC.InterfaceManagerBaseKFTC {
	uc_EditText_NumberComma _uedtAmt;
	uc_EditText_NumberComma _uedtAmt2;
	EditText				_edtBankProcNo;
	Button					_btnStart;
	Button					_btnPrint;
	TextView				_txtResult;			
	
	/**
	 * Recreated on orientation change so that it stays bound to the newly inflated print button.
	 */
	BonaPrintUtil 			_printerUtil;

	Dal_Bank				_dalBank;
	SoundPool 				_sound;
	/**
	 * Request assembled across steps: MS_DATA is set in onCardReadMsrData and IC_DATA when the
	 * card data message arrives, and startBalance reads both.
	 */
	Entity_BankReq5100		_entityBankReq5100;
	/**
	 * On the BN_Bank path it is replaced by the parsed reply; on the KFTC path it is updated field
	 * by field. loadResponse and goPrint read whatever it holds at the time.
	 */
	Entity_BankResp5100		_entityBankResp5100;
	
	/**
	 * Loaded once in loadHeader. An empty list closes the screen through the back alert, a single
	 * entry is picked automatically, and more than one opens the Cd_Mx chooser.
	 */
	ArrayList<Entity_BankCert> _arrEntityBankCert;
	/**
	 * Certificate for the current inquiry. It is set by onCardReadMsrData or onDialogMxReturn
	 * before the password dialog, and read by startBalance, callBackResponse and the card data
	 * branch, so it stays null until a card has been read.
	 */
	Entity_BankCert _entityBankCert;
	
	IxteTecNet	_ixteTecNet;
	BonaIWCardUtil _iwCardUtil;
	BonaBBCardUtil _bbCardUtil;
	Cd_Password _cdPwd;
	Cd_Mx		_cdMx;
	Cd_SignPad	_cdSign;

	/**
	 * Raw account records from the card, kept so that a chooser code can be mapped back to the
	 * full record. Characters 5–7 hold the bank code and 8–14 the shown account digits.
	 */
	String[] _arrAccountInfo;
	ArrayList<Entity_Combo> _arrEntityAccount;

	/**
	 * Carries the KFTC request and, once it completes, the result fields that
	 * KFTC_CompleteCardRest reads.
	 */
	InfoBaseKFTCCardRest mInfoBaseKFTCCardRest;
	ManagerBaseKFTC mManagerBaseKFTC;

	/**
	 * Sound IDs returned by SoundPool.load; they are reloaded whenever initLayout rebuilds the
	 * pool.
	 */
	int _succSound 	= 0;
	int _failSound 	= 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		// initLayout must run first because loadHeader passes _btnPrint to the printer util; any
		// runtime failure during setup closes the screen.
		try { loadHeader(); } 
		catch (RuntimeException e) { finish(); }
	}


	BonaFormAuth _formAuth = new BonaFormAuth() ;

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if ( !_formAuth.isSelectAuth(this)){ // 조회 권한 확인
			// The EXIT_ACTIVITY tag makes onAlertDialog call finish once the alert is answered.
			showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY"  ,false);
		}
	}

	private void initLayout() {
		// Also called from onConfigurationChanged, so every view reference and the sound pool are
		// rebuilt here.
		setContentView(R.layout.activity_bank_balance);

		_uedtAmt 		        	= (uc_EditText_NumberComma)findViewById(R.id.uedt_bank_balance_AMT);
		_uedtAmt2                   = (uc_EditText_NumberComma)findViewById(R.id.uedt_bank_balance_AMT2);  //금외 잔액
		_edtBankProcNo				= (EditText)findViewById(R.id.edt_bank_balance_PROC_NO);
		_btnStart 					= (Button)findViewById(R.id.btn_bank_balance);
		_btnPrint 					= (Button)findViewById(R.id.btn_bank_balance_print);
		
		_btnStart					.setOnClickListener(this);
		_btnPrint					.setOnClickListener(this);

		// Releases a pool left from an earlier layout pass before replacing it; on the first call
		// the field is still null.
		if(_sound != null) _sound.release();
		// At most one sound plays at a time, on the alarm audio stream.
		_sound 						= new SoundPool(1, AudioManager.STREAM_ALARM, 0);
		_succSound 					= _sound.load(this, R.raw.beep_succ, 1);
		_failSound 					= _sound.load(this, R.raw.beep_fail, 1);
	}
	
	private void loadHeader() {
		_dalBank 					= new Dal_Bank();
		_ixteTecNet 				= new IxteTecNet();
		_entityBankReq5100 			= new Entity_BankReq5100();
		_entityBankResp5100			= new Entity_BankResp5100();
		_arrEntityBankCert 			= _dalBank.getBankCertCertificated(this);

		// KFTC 초기화 부분.
		mManagerBaseKFTC = new ManagerBaseKFTC(this);

		// Needs _btnPrint, which initLayout has already bound.
		_printerUtil = new BonaPrintUtil(this, _handler, _btnPrint);

		// Only one of the two reader fields is ever set, so later code repeats the model test
		// before each reader call.
		if(Build.MODEL.toString().equals("XPDA-A")) _iwCardUtil = new BonaIWCardUtil(this,_handler);
		else 										_bbCardUtil = new BonaBBCardUtil(this,_handler);
		
		BN_Bank.setOnResponseListener   (this,this);
		// Both the read timeout and the connect timeout are 65 seconds (65 × 1000 ms).
		BN_Bank.setReadTimeOut			(65*1000);
		BN_Bank.setTimeOut				(65*1000);
		
		IntentFilter filter = new IntentFilter(); 									// 네트워크 연결 체크 구문
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);  				// 네트워크 연결 체크 구문
		Util.getNetworkCheck(this); 												// 네트워크 연결 체크 구문
		
		// Built before the empty check, so it exists even when the screen is about to close.
		_cdMx		= new Cd_Mx(this, _arrEntityBankCert);
		// The back tag routes to onBackPressed in onAlertDialog.
		if(_arrEntityBankCert.size() == 0) {
			showAlert(StringDoc.ERROR_NO_CERT, "back", false);
		}
	}
	
	// 잔액정보 초기화 
	private void clearData() {
		// Emptying the processing number also makes the print button refuse to print until a new
		// result arrives; both amounts are zeroed and shown.
		_entityBankResp5100.setBANK_PROC_NO	("");													//거래고유번호 초기화 부분
		_entityBankResp5100.setBAL_AMT		(0);													//금액 란	
		_entityBankResp5100.setNT_BAL_AMT	(0);													//금액 란	
		loadResponse();

	}

	/**
	 * KFTC path: picks the VAN host and port by network operator, takes the next terminal
	 * sequence, and hands the card values to ManagerBaseKFTC, whose result arrives in
	 * KFTC_CompleteCardRest. Any operator name other than SKTelecom, KT or olleh, including an
	 * empty one, falls through to the LG settings.
	 */
	private void startBalance(String in_strCardCSN, String in_strCardRandom, String in_strTermRandom, String in_strEncData,String in_strKeyVersion) {
		TelephonyManager mTelPhonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String  operName = mTelPhonyManager.getNetworkOperatorName();
		String strVanIP = "", strVanPort = "";
		if (operName.equals("SKTelecom")){ strVanIP= getGlobalVariable("KFTC_VanIp_SK"  );strVanPort= getGlobalVariable("KFTC_VanPort_SK");}
		else	if (operName.equals("KT")|| operName.equals("olleh")){ strVanIP= getGlobalVariable("KFTC_VanIp_KT");strVanPort= getGlobalVariable("KFTC_VanPort_KT");}
		else  { strVanIP= getGlobalVariable("KFTC_VanIp_LG"); strVanPort=getGlobalVariable("KFTC_VanPort_LG");}

		// 저장된 값이 없거나 999999이면 시퀀스를 처음부터 다시 시작한다.
		int nSequence=1;
		// Example: a stored 41 gives 42 and transaction number 000042. A stored empty value or
		// 999999 restarts at 1, so the next number sent is 000002.
		if( getPreferences("KFTC_TERMINAL_SEQUENCE").equals("") == false &&
				 getPreferences("KFTC_TERMINAL_SEQUENCE").equals("999999") == false)
		{
			nSequence	= Integer.parseInt(getPreferences("KFTC_TERMINAL_SEQUENCE") );
		}
		nSequence++;
		String transNum= String.format("%06d",  nSequence);
		// Saved before the request is sent, so a number is used up even if the inquiry then fails.
		setPreferences("KFTC_TERMINAL_SEQUENCE", String.valueOf(nSequence));
		showProgressDialog("잔액조회 중입니다...");
		// CardRest
		mInfoBaseKFTCCardRest = new InfoBaseKFTCCardRest(transNum,
													_entityBankCert.getTERM_ID(),
													_entityBankReq5100.getMS_DATA(),
													in_strCardCSN,in_strCardRandom,in_strTermRandom,in_strEncData,in_strKeyVersion);

		// The port setting must hold digits, since parseInt throws otherwise.
		mManagerBaseKFTC.SetRequestCardRest(mInfoBaseKFTCCardRest,strVanIP, Integer.parseInt(strVanPort),getApplicationContext());

	}

	/**
	 * BN_Bank path: configures the BN_Bank client with IP, system ID, port and key, then sends the
	 * request. The reply returns through callBackResponse or callBackFail.
	 */
	private void startBalance() {
		TelephonyManager mTelPhonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String  foo = mTelPhonyManager.getNetworkOperatorName();
		// The operator is chosen the same way as on the KFTC path, but here it reads the Ixtetec
		// VAN addresses.
		if      (foo.equals("SKTelecom"))		{ foo = getGlobalVariable("Ixtetec_VanIp_SK"  ); }
		else if (foo.equals("KT")||foo.equals("olleh"))	{ foo = getGlobalVariable("Ixtetec_VanIp_KT"); }
		else                                    { foo = getGlobalVariable("Ixtetec_VanIp_LG"); }
		
		BN_Bank.setIp	  						(foo);
		
		BN_Bank.setSystemId 					(_entityBankCert.getSYSTEM_ID());
	
		// 시스템 ID에 따라 포트와 은행 코드를 정한다.
		String strBankCode;
		// Example: BK31 uses the KT_DG port with bank code 31, and so the bnVD301 call below. BK05
		// and BK91 share the KT_CH port with codes 21 and 11. Any other ID, BK35 included, uses
		// KT_WR with code 20.
		if		(_entityBankCert.getSYSTEM_ID().equals("BK05")) 	{ foo = getGlobalVariable("Ixtetec_VanPort_KT_CH"); strBankCode = "21"; }
		else if	(_entityBankCert.getSYSTEM_ID().equals("BK91")) 	{ foo = getGlobalVariable("Ixtetec_VanPort_KT_CH"); strBankCode = "11"; }
		else if	(_entityBankCert.getSYSTEM_ID().equals("BK31")) 	{ foo = getGlobalVariable("Ixtetec_VanPort_KT_DG"); strBankCode = "31"; }
		else 															 { foo = getGlobalVariable("Ixtetec_VanPort_KT_WR"); strBankCode = "20"; }
		PDAInfo.setBank_code(strBankCode);
		BN_Bank.setPort(foo);
		
		BN_Bank.setKeyData						(_entityBankCert.getPK());
		showProgressDialog("잔액조회 중입니다...");

		// Code 31 sends bnVD301 with a fixed 0000 field and without the MXID and MK values that
		// the other request carries.
		if(strBankCode.equals("31")) {
			BN_Bank.bnVD301	(_entityBankCert.getTERM_ID()
							,_entityBankReq5100.getMS_DATA()
							,"0000"
							,_entityBankReq5100.getIC_DATA());
		}
		else {
			// The fourth argument is four spaces for every system ID except BK35, which sends
			// 0000.
			BN_Bank.bnV5101	(_entityBankCert.getTERM_ID() 
							,_entityBankCert.getMXID()
							,_entityBankReq5100.getMS_DATA()
							,!_entityBankCert.getSYSTEM_ID().equals("BK35") ? "    " : "0000"
							,_entityBankCert.getMK()
							,_entityBankReq5100.getIC_DATA());
		}
	}
 
	@Override
	public void onClick(View v) {

		System.out.println();
		
		// Each tap first clears the last result, so a stale balance is neither shown nor printed
		// during a new read.
		if(v.getId() == R.id.btn_bank_balance) {							// 조회 버튼을 클릭했을때 
			clearData();

			if(Build.MODEL.toString().equals("XPDA-A")) {
				// A null reader means the IW device reported no IC reader; the user then gets a
				// toast instead of the waiting dialog.
				if(_iwCardUtil.getCardReader() != null) {
					runOnUiThread(new Runnable() {
						public void run() {
							showProgressDialog("카드를 넣어주십시오...", true, "CARD_WAITING");
						}
					});

					// Opening waits one second after the waiting dialog is requested and is then
					// done on a new thread rather than the UI thread.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							new Thread(new Runnable() {
								public void run() {
									_iwCardUtil.open();
								}
							}).start();
						}
					}, 1000);

				}
				else
				{
					hideProgressDialog();
					Toast.makeText(getApplicationContext(),"카드리더기 인식실패",Toast.LENGTH_LONG).show();
					Log.d("Card Read", "ICC cardreader is not support!\n");
				}
			}
			else {
				runOnUiThread(new Runnable() {
					public void run() {
						showProgressDialog("카드를 넣어주십시오...", true, "CARD_WAITING");
					}
				});
				
				// The BB reader is opened at once on a new thread, with no delay.
				new Thread(new Runnable() {
					public void run() {
						_bbCardUtil.open();
					}
				}).start();
			}
		}
		else if(v.getId() == R.id.btn_bank_balance_print) {					// 프린터 출력 버튼을 클릭했을때 
			// Print permission is checked on every tap, separately from the view permission
			// checked in onPostCreate.
			if ( !_formAuth.isPrintAuth(this)){
				showToast( "출력권한이 없습니다." );
				return;
			}
			// An empty or null processing number is treated as having no inquiry result to print
			// yet.
			if(_entityBankResp5100.getBANK_PROC_NO() == null || _entityBankResp5100.getBANK_PROC_NO().equals("")) 
				showAlert("잔액조회 후 출력해 주십시오.");											// 조회 전이면 안내 메시지 출력 
			else
			{
				goPrint();
			}

		}
	}

	@Override
	public void onDialogMxReturn(Entity_BankCert in_BankCert, String in_strCd) {
		_entityBankCert = in_BankCert;
		_cdPwd			= new Cd_Password(this);
		_cdPwd			.setCancelable(false);
		_cdPwd			.show();
	}


	@Override
	public void callBackFail(byte[] buffer) {
		hideProgressDialog();
		String result 	= _ixteTecNet.getJobCd(buffer);
		
		Message msg 	= new Message();
		   	msg.what 	= -1;
		
		// A job code that is not 4 chars, or a reply shorter than 40 bytes, is shown as returned.
		// Otherwise bytes 4–8 are the job code and bytes 8–40 a KSC5601 message.
		if(result.length() != 4 || buffer.length < 40) {
			msg.obj 	= result;
		}
		else {
			try {
				String jobCd 	= new String(buffer, 4, 4);
				String jobMsg		= new String(buffer, 8, 32, "ksc5601");
				msg.obj 		= jobCd + jobMsg;
			} catch (UnsupportedEncodingException e) { e.printStackTrace(); msg.obj = "알수없는 에러"; }
		}
		
		_handler.sendMessage(msg);
	}

	@Override
	public void callBackResponse(byte[] buffer) {
		hideProgressDialog();
		// BK31 replies go through a separate DGB parser; every other system ID uses the common
		// 5100 parser.
		if(_entityBankCert.getSYSTEM_ID().equals("BK31"))  _entityBankResp5100 = _ixteTecNet.createEntity5100_DGB(buffer);
		else											   _entityBankResp5100 = _ixteTecNet.createEntity5100(buffer);
		// Success needs both VAN code 0000 and a bank code of 000 or 0000. A good VAN code with
		// any other bank code becomes 51008, and any other VAN code becomes 51009; the handler
		// then shows the matching code with the error message.
		if(_entityBankResp5100.getERR_CD().equals("0000")) 	{		
			if(_entityBankResp5100.getBANK_ERR_CD().equals("000") || _entityBankResp5100.getBANK_ERR_CD().equals("0000")) {
				_handler.sendEmptyMessage(51000);
			}
			else _handler.sendEmptyMessage(51008);
		}
		else _handler.sendEmptyMessage(51009);
		
	}

	@Override
	public void onDestroy() {
		
		// Pending messages are dropped first, so none of them runs against the readers or sounds
		// released below.
		_handler.removeCallbacksAndMessages(null);

		if(_iwCardUtil != null) { _iwCardUtil.close(); _iwCardUtil = null; }
		if(_bbCardUtil != null) { _bbCardUtil.close(); _bbCardUtil = null; }
		if(_sound != null) _sound.release();

		super.onDestroy();
	}

	// handler
	Handler _handler = new Handler() {
		// Messages -1, 51008 and 51009 show errors, 51000 shows the balance, and the
		// Config.HANDLER_IWLIC codes advance the card steps. The handler is built in a field
		// initializer, so it is bound to the looper of the thread that creates the activity.
		@Override
		public void handleMessage(android.os.Message msg) {
			if(msg.what == -1)
				showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, (String)msg.obj );
			else if(msg.what == 51009) {
				showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, _entityBankResp5100.getERR_CD() + " : " + _entityBankResp5100.getERR_MSG());
			}
			else if(msg.what == 51008) {
				showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, _entityBankResp5100.getBANK_ERR_CD() + " : " + _entityBankResp5100.getERR_MSG());
			}
			else if(msg.what == 51000) {
				loadResponse();
			}
			else if(msg.what == Config.HANDLER_IWLIC_ACTIVATED) {
				// The IW step runs on a new thread, while the BB step runs directly inside the
				// handler.
				if(Build.MODEL.toString().equals("XPDA-A")) {
					new Thread(new Runnable() {
						public void run() {
							_iwCardUtil.startICStep();
						}
					}).start();
				}
				else {
					System.out.println("HANDLER_IWLIC_ACTIVATED!!");
					_bbCardUtil.startICStep();
				}
			}
			else if(msg.what == Config.HANDLER_IWLIC_GET_ACCOUNT_INFO) {
				// The list is rebuilt for each card. Each combo code is the 1-based position in
				// _arrAccountInfo, not in the filtered list, so it maps straight back to the raw
				// record.
				_arrEntityAccount 	= new ArrayList<Entity_Combo>();
				_arrAccountInfo 	= (String[])msg.obj;

				for ( int _nCardNum = 0; _nCardNum < _arrAccountInfo.length; _nCardNum++)
				{
					// 0159로 시작하는 카드만 걸러 낸다.
					if ( !_arrAccountInfo[_nCardNum].substring(0, 4).equals("0159")) continue;

					Entity_Combo entCombo 	= new Entity_Combo();
					entCombo.setCode		("" + (_nCardNum + 1));
					String _strBankCode 	= _arrAccountInfo[_nCardNum].substring(5, 7);
					String _strBankName		= _ixteTecNet.getBankName(_strBankCode);
					// Example: a record with 123456 in characters 8–14 is shown as the bank name,
					// a dash and 123456*******.
					String _strBankAccount =  	_arrAccountInfo[_nCardNum].substring(8, 14) + "*******";
					entCombo.setData		(_strBankName + "-" + _strBankAccount);
					_arrEntityAccount		.add(entCombo);
				}
				if(     _arrEntityAccount.size() == 0 )		{
					hideProgressDialog();
					showAlert("유효한 계좌정보가 없습니다." );
				}
				else if(_arrEntityAccount.size() == 1 )		{	// 계좌가 하나면 선택 없이 바로 진행
					// With exactly one valid account the chooser is skipped and that account is
					// passed.
					int _nSeq 				= Integer.parseInt(_arrEntityAccount.get(0).getCode()) - 1;
					// Uses the same three-slot array as the combo path; onCardReadMsrData reads
					// only index 2, the raw record.
					String[] _arrIWResult 	= new String[] {"", "", _arrAccountInfo[_nSeq]};

					// Only the SP500 model tells the BB reader which account was chosen.
					if(Build.MODEL.equals("SP500"))
					{
						_bbCardUtil.setSelectedIndex(_nSeq);
					}

					onCardReadMsrData(_arrIWResult);
				} else
				{

					// With several valid accounts a PIN is asked first, and
					// HANDLER_IWLIC_GET_VERIFY_PIN later opens the account chooser.
					Cd_Pin _cdPin = new Cd_Pin(Activity_Bank_Balance.this);
					_cdPin.show();
					hideProgressDialog();

				}
			}
			else if(msg.what == Config.HANDLER_IWLIC_GET_ENC_INFO) {
				String[] _arrIWResult = (String[])msg.obj;

				String _strIC_DATA = _arrIWResult[3];
				String _strVersion = _arrIWResult[2];
				// Pads the key version to two characters, so 1 becomes 01; longer values pass
				// unchanged.
				if(_strVersion.length() == 1) _strVersion = "0" + _strVersion;

				Log.d("DIONYSOS PAY", "KEY VERSION : " + _strVersion);

				// Element 0 must hold at least 64 characters, or substring throws and the request
				// is never sent.
				_entityBankReq5100.setIC_DATA(_strIC_DATA 						// CSN
											+ _arrIWResult[0].toUpperCase()	.substring(0, 32) 	// CARD RANDOM
											+ _arrIWResult[1].toUpperCase() 					// TERMINAL RANDOM
											+ _arrIWResult[0].toUpperCase()	.substring(32, 64)  // ENCRYPTION DATA
											+ _strVersion									// KEY VERSION
											+ "01");										// KEY INDEX
				
				// VAN 구분에 따라 조회 경로를 나눈다.
				if ( _entityBankCert.getVAN_TYP().equals("KFTC")){
					// The KFTC path receives the same pieces as separate arguments instead of the
					// joined IC_DATA.
					startBalance(_arrIWResult[3],_arrIWResult[0].toUpperCase().substring(0, 32),_arrIWResult[1].toUpperCase(),_arrIWResult[0].toUpperCase().substring(32, 64),_strVersion);
				}
				else {
					startBalance();
				}
				
			}
			else if(msg.what == Config.HANDLER_IWLIC_GET_VERIFY_PIN) {
				// Unlike the first listing, this one keeps every record without the 0159 filter,
				// and its codes again equal position plus one.
				_arrEntityAccount 	= new ArrayList<Entity_Combo>();
				
				hideProgressDialog();
				
				for(int i = 0; i < _arrAccountInfo.length; i ++) {
					Entity_Combo entCombo 	= new Entity_Combo();
					entCombo.setCode		("" + (i + 1));
					String _strBankCode 	= _arrAccountInfo[i].substring(5, 7);
					String _strBankName		= _ixteTecNet.getBankName(_strBankCode);
					String _strBankAccount	= _arrAccountInfo[i].substring(8, 14) + "*******";
					entCombo.setData		(_strBankName + "-" + _strBankAccount);
					_arrEntityAccount		.add(entCombo);
				}
				
				// The choice returns through onComboDialogReturn.
				Cd_WheelCombo cdCombo = new Cd_WheelCombo(Activity_Bank_Balance.this, _arrEntityAccount, "", "ACCOUNT");
				cdCombo.show();
			}
			else if(msg.what == Config.HANDLER_IWLIC_ERR_MODULE) {
				hideProgressDialog();

				// The catch covers a message without an object, whose toString call would throw.
				try 		{ showAlert(msg.obj.toString()); }
				catch(Exception e) 	{ e.printStackTrace(); }
			}
			else if(msg.what == Config.HANDLER_IWLIC_ERR_VERIFY_PIN) {
				hideProgressDialog();

				showAlert("PIN 인증 실패!\n재시도 해주세요.");
			}
			else if(msg.what == Config.HANDLER_IWLIC_ERR_ENC_INFO) {
				hideProgressDialog();

				showAlert("IC 카드 암호화 실패!\n재시도 해주세요.");
			}
		}
	};

	// 잔액조회 후 잔액 정보 출력
	private void loadResponse() {
		// After clearData this shows zeros and an empty processing number.
		_uedtAmt				.setText(Long.toString(_entityBankResp5100.getBAL_AMT()));							//잔액
		_uedtAmt2				.setText(Long.toString(_entityBankResp5100.getNT_BAL_AMT()));						//금외 잔액
		_edtBankProcNo			.setText(_entityBankResp5100.getBANK_PROC_NO());									//처리번호 
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super			.onConfigurationChanged(newConfig);
		// Only portrait and landscape trigger the rebuild. Because initLayout inflates new views,
		// the printer util is recreated and the current values are loaded onto the new views.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			initLayout();
			_printerUtil.printerDestory();
			_printerUtil = new BonaPrintUtil(this, _handler, _btnPrint);
			reloadHeader();
			loadResponse();
		}
	}

	private void reloadHeader() {
		
	}
	
	@Override
	public void onAlertDialog(DialogInterface dialog, int which, String tag) {
		// The base handler runs after the tag-specific action for every tag.
		if(tag.equals("back")) 						onBackPressed();
		else if(tag.equals("EXIT_ACTIVITY")) {
				finish();
		}
		super						.onAlertDialog(dialog, which, tag);
	}	
	
	@Override
	public void onDialogPasswordReturn(String in_strPassword) {
		// The BB reader also gets the account number of the chosen certificate; the IW reader gets
		// only the password.
		if(Build.MODEL.toString().equals("XPDA-A")) 	_iwCardUtil.endICStep(in_strPassword);
		else 											_bbCardUtil.endICStep(in_strPassword, _entityBankCert.getACC_NO());
	}
	
	@Override
	public void onProgressDialogCancel(DialogInterface dialog, String tag) {
		Log.d("IC TEST", "PROGRESS DIALOG CANCEL");
		
		// Cancelling the card wait closes the IW reader but only stops detection on the BB reader.
		if(tag.equals("CARD_WAITING")) {
			if(Build.MODEL.toString().equals("XPDA-A")) 	_iwCardUtil.close();
			else											_bbCardUtil.stopDetect();
		}
		
		super			.onProgressDialogCancel(dialog, tag);
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog, String tag) {
		Log.d("IC TEST", "PROGRESS DIALOG DISMISS");
		
		// For BB readers, detection also stops whenever the card-waiting dialog is dismissed, not
		// only when it is cancelled.
		if(tag.equals("CARD_WAITING") && !Build.MODEL.toString().equals("XPDA-A")) {
			_bbCardUtil.stopDetect();
		}
		
		super			.onProgressDialogDismiss(dialog, tag);
	}

	@Override
	public void onComboDialogReturn(String in_strSeq, String in_strCode, String in_strData, String in_strTag) {
		// in_strSeq is the 1-based combo code, so 2 selects _arrAccountInfo[1].
		int _nSeq = Integer.parseInt(in_strSeq) - 1;

		if(Build.MODEL.equals("SP500"))
		{
			_bbCardUtil.setSelectedIndex(Integer.parseInt(in_strSeq) - 1);
		}
		
		// Joins the single-account path; only index 2 carries the record.
		onCardReadMsrData(new String[] { "", "", _arrAccountInfo[_nSeq] });
	}

	@Override
	public void onListViewItemClick(String in_strCode, Object in_objData, String in_strTag) {}
	@Override
	public void onSaleCustDialogReturn(String strCustCd, String strCustNm, String strWorkCd, String strWorkNm, String strCatCd, String strCatNm, String in_strTag) {}
	@Override
	public void onRetQuantityCdDialogReturn(String in_strMdCd, String in_strMdNm, String in_strBuyPrice, int in_nCount, int in_dPrice, int in_dTax,String in_strTag) {}
	@Override
	public void onLendItemDialogReturn(String in_strPakCd, String in_strPakFullCd, String in_strPalCd, String in_strPalNm, String in_strMdCd, String in_strMdNm, String in_strMdCdPrc, String in_strPrice, String in_strQty, String in_strTag) {}
	@Override
	public void onItemDialogReturn(String in_strPalCd, String in_strPalNm, String in_strTeamCd, String in_strTeamNm, String in_strGrpCd, String in_strGrpNm, String in_strMdCd, int in_nBoxCnt, int in_nPalCnt, String in_strMdNm, String in_strPrice, String in_strTax, String in_strSupCd, String in_strSupNm, String in_strTag) {}
	@Override
	public void onCheckUserOption() {}
	@Override
	public void onCheckLocalDb() {}
	@Override
	public void onBarcodeDialogReturn(String in_strMdCd, String in_strMdNm, String in_strMdPrc, String in_strTax) {}

	private void goPrint() {
		// Printing runs on a new thread, and the print button is disabled before the report is
		// written and fed.
		new Thread(new Runnable() {
			public void run() {
				_printerUtil.printerClear();
				_printerUtil.setPrintButtonEnable(false);
				new printBalanceResult(Activity_Bank_Balance.this, _printerUtil, _entityBankResp5100);
				_printerUtil.feed();
			}
		}).start();

		// Sent straight away, without waiting for the print thread to finish.
		_handler.sendEmptyMessage(Config.HANDLER_BXL_FINISH);
	}

	@Override
	public void onCardReadMsrData(String[] in_data) {
		String _strMSData = null;
		try 	{
			Character _c = new Character((char) 0x1C); 				// FS 구분자 제거
	
			_strMSData = in_data[2].replace(_c.toString(), "");
			// Example: a 106-character record with two FS separators leaves 104 characters, all of
			// them kept. Fewer than 104 after stripping makes substring throw, so the data becomes
			// null and the fail beep plays.
			_strMSData = _strMSData.substring(0, 104);
		} catch(Exception e) { e.printStackTrace(); _strMSData = null; }
		
		// On failure only the beep plays and no dialog follows, so a new read must be started.
		if(_strMSData == null || _strMSData.equals("")) {
			_sound.play			(_failSound, (float)0.2, (float)0.2, 1, 0, 1);
		}
		else {
			hideProgressDialog();

			try 		{ _entityBankReq5100.setMS_DATA(_strMSData.substring(0, 104)); } 
			catch(Exception e) { e.printStackTrace(); }
			
			_sound.play			(_succSound, (float)1.0, (float)1.0, 1, 0, 1);
			_cdPwd	= new Cd_Password(this);

			// A single certificate is used directly and the password is asked at once. With
			// several, Cd_Mx asks first and onDialogMxReturn then opens the password dialog.
			if ( _arrEntityBankCert.size() == 1){
				_entityBankCert			= _arrEntityBankCert.get(0);
				_cdPwd						= new Cd_Password(this);
				_cdPwd.setCancelable		(false);
				_cdPwd.show					();
			}else {
				hideProgressDialog();
				_cdMx .setCancelable		(false);
				_cdMx .show					();

			}
				
		}
	}

	@Override
	public void onDialogPinReturn(String _strPIN) {
		// Passes the PIN typed in Cd_Pin to the reader this model uses.
		if(Build.MODEL.toString().equals("XPDA-A")) 	_iwCardUtil.pinICStep(_strPIN);
		else 											_bbCardUtil.pinICStep(_strPIN);
	}

	@Override
	public void onDialogPinCancel() {
		// Cancelling the PIN closes the reader, so the next inquiry must open it again.
		if(Build.MODEL.toString().equals("XPDA-A")) 	_iwCardUtil.close();
		else 											_bbCardUtil.close();
	}

	@Override
	public void KFTC_Progress(String strMessage) {

	}

	@Override
	public void KFTC_CompleteRegister(Message message) {

	}

	@Override
	public void KFTC_CompleteCardRest(Message message) {//  카드 조회
		// Runs when ManagerBaseKFTC finishes the request started by the KFTC startBalance.
		hideProgressDialog();
		try {
			if(message.what == Config.KFTC_MSG_COMPLETE) {
				// A result code of 000, in any letter case, copies the amounts and processing
				// number into the response entity and shows them. A parse error in those amounts
				// lands in the catch, which clears the screen and shows an alert.
				if(mInfoBaseKFTCCardRest.GetStrResultResCode().compareToIgnoreCase("000") == 0) {
					setKftcTransResult();
					loadResponse() ;
				} else {
					showAlert("오류 : [" + mInfoBaseKFTCCardRest.GetStrResultResCode() + "] " + mInfoBaseKFTCCardRest.GetStrResultResMessage());
				}
			} else {
				showAlert("에러 : [" + mInfoBaseKFTCCardRest.GetStrErrorCode() + "] " + mInfoBaseKFTCCardRest.GetStrErrorMsg());
			}
		} catch (Exception e) {
			e.printStackTrace();
			clearData();
			showAlert("잔액조회 결과 처리 중 오류가 발생했습니다.");
		}
	}

	@Override
	public void KFTC_CompleteTransfer0(Message message) {

	}

	@Override
	public void KFTC_CompleteTransfer1(Message message) {

	}

	@Override
	public void KFTC_CompleteTransferRest(Message message) {

	}
	// kftc 의 결과를 세팅해 준다.
	private void setKftcTransResult() {
		// 잔액 설정
		_entityBankResp5100.setBAL_AMT( Long.parseLong(mInfoBaseKFTCCardRest.GetStrResultRestPrice()) );
		// 금외 잔액 설정
		_entityBankResp5100.setNT_BAL_AMT( Long.parseLong(mInfoBaseKFTCCardRest.GetStrResultMiRestPrice()) );
		// 처리번호 설정
		_entityBankResp5100.setBANK_PROC_NO( mInfoBaseKFTCCardRest.GetStrResultBankOperNo());
	}

}

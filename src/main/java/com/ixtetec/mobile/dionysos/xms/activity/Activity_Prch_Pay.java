/*
 * Runs a batch of bank payments for purchase rows loaded from the server. The rows are fetched on
 * a background thread. On confirmation, each row in turn is paid: the payer's card is read, a PIN
 * or password is collected, an approval request is sent through BN_Bank, a follow-up update is
 * sent, the outcome is saved to the server and the local database, and a receipt is printed. Each
 * step runs on a worker thread, a reader callback or a dialog callback and reports back by posting
 * a message to _handler. Its handleMessage on the main thread picks the next step, so the message
 * codes act as the states of the loop. _curPayIndex, _entityBankReq2100, _entityPrchCert and
 * _entityPrchDBResult hold the state of the row in progress and are shared by these steps, and the
 * run ends in showResultDialog with success and failure counts.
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
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.StringDoc;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Password;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Pin;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_SignPad;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_Bank;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankDBResult;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankReq2100;
import com.ixtetec.mobile.dionysos.xms.entity.purchase_pay.Entity_PrchPayDetail;
import com.ixtetec.mobile.dionysos.xms.report.printBankResult;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_prch_pay;
import com.ixtetec.mobile.dionysos.xms.util.BonaBBCardUtil;
import com.ixtetec.mobile.dionysos.xms.util.IxteTecNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaIWCardUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;
import com.dravafen.bonavan.BN_Bank;
import com.dravafen.info.PDAInfo;
import com.dravafen.listener.OnResponseListener;
import com.dravafen.util.Util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;

public class Activity_Prch_Pay extends Activity_Base implements View.OnClickListener, OnResponseListener, Icd_Pin
{
	/**
	 * Hardware or 기타
	 */
	SoundPool _sound;		int _succSound = 0,		_failSound = 0;
	/**
	 * Only one of the two card utils is created in loadHeader, chosen by Build.MODEL; every later
	 * reader call repeats the same model test to pick the one that exists.
	 */
	BonaIWCardUtil _iwCardUtil;
	BonaBBCardUtil _bbCardUtil;
	BonaPrintUtil _printerUtil;
	Dal_Bank _dalBank;

	/**
	 * View Layout
	 */
	CheckBox _chkAll;
	/**
	 * Run is shown when a non-empty list is loaded; Search is shown after an empty list or after
	 * the first successful payment of a run.
	 */
	Button _btnRun,		_btnSearch;
	ListView _listView;
	
	/**
	 * Adapter 
	 */
	ul_adapter_activity_prch_pay _adapter;
	
	/**
	 * Entity
	 */
	ArrayList<Entity_PrchPayDetail> _arrEntityPrchDetail;
	/**
	 * _arrEntityPrchCert holds the certificates loaded in loadHeader. _entityPrchCert is the one
	 * matched to the current row by business number in onCardReadMsrData, and startBalance,
	 * callBackResponse, saveResultLocalDB and goPrint read it.
	 */
	ArrayList<Entity_BankCert> _arrEntityPrchCert;		Entity_BankCert _entityPrchCert;
	/**
	 * Request fields for the row in progress: MS_DATA from the card read, IC_DATA from the
	 * encryption step and amounts from set2100Amt. The same object is reused across rows.
	 */
	Entity_BankReq2100 _entityBankReq2100;
	/**
	 * Result of the last payment reply, built in callBackResponse; read by the 21000, 21008 and
	 * 21009 branches, vanUpdate, saveResultLocalDB, savePrchPayResult and the receipt.
	 */
	Entity_BankDBResult _entityPrchDBResult;
	
	/**
	 * Util
	 */
	BonaJsonManager _reqMgr;	
	IxteTecNet _ixteTecNet;
	Cd_Password _cdPwd;		Cd_SignPad _cdSign;
	
	/**
	 * Variable
	 */
	String[] _arrAccountInfo;
	/**
	 * Selectable accounts built from _arrAccountInfo; each code is the 1-based position in
	 * _arrAccountInfo, so code minus one indexes back into it.
	 */
	ArrayList<Entity_Combo> _arrEntityAccount;
	/**
	 * Row being paid; advanced only by checkNextIndex and reset to 0 when a run is confirmed.
	 */
	int _curPayIndex = 0;
	int _succCount = 0, _failCount = 0;
	
	/**
	 * Handler Var
	 */
	final int HANDLER_BANK_PAY_CALLBACK_ERR = -1;
	final int HANDLER_DATA_CLEAR = 1;
	
	/**
	 * Codes posted to _handler. The numeric codes 21000, 21008 and 21009 come from
	 * callBackResponse, and the Config codes come from the card utils and callbacks.
	 */
	final int HANDLER_SEARCH_PAY_LIST = 100;
	final int HANDLER_GO_PRCH_PAY_NEXT = 101;
	final int HANDLER_SAVE_PRCH_PAY_SUCC_RESULT = 102;
	final int HANDLER_SAVE_PRCH_PAY_FAIL_RESULT = 103;
	
	final int HANDLER_ERR_MATCHING_CERT = 201;
	
	/**
	 * Message
	 */
	String MSG_STOP_SOON = "";
	
	/**
	 * etc
	 */
	String _payPwd = "";
	BonaFormAuth _formAuth = new BonaFormAuth();
	
	/**
	 * Biz or etc
	 */
	boolean isChkErr4700 = false;
	/**
	 * Both flags are set by cancelling a progress dialog and read by checkNextIndex. isReqStopPay
	 * lets the current row finish; isReqStopReading also ends the run at the card-wait stage.
	 */
	boolean isReqStopPay = false;
	boolean isReqStopReading = false;
	/**
	 * False while a run is active; onBackPressed ignores back until showResultDialog or a password
	 * cancel sets it again.
	 */
	boolean isEndPay = true;
	/**
	 * Handler
	 */
	Handler _handler = new Handler()
	{
		// The Handler is created with no Looper argument while the activity is constructed.
		// Messages posted from worker threads and reader callbacks are therefore handled on the
		// main thread, where dialogs, toasts and the list are touched.
		@Override
		public void handleMessage(Message msg)
		{
			// Failure reported by callBackFail: the reply text, or a fixed message, becomes the
			// row's error message with no error code, and the row is saved as failed.
			if (msg.what == HANDLER_BANK_PAY_CALLBACK_ERR)
			{
				hideProgressDialog();
				
				Toast.makeText(Activity_Prch_Pay.this, String.format("%s 결제중 에러 발생", _arrEntityPrchDetail.get(_curPayIndex).getCUST_NM()), Toast.LENGTH_SHORT).show();
				_arrEntityPrchDetail.get(_curPayIndex).setERR_CD(null);			
				_arrEntityPrchDetail.get(_curPayIndex).setERR_MSG((String) msg.obj);			
				savePrchPayResult(false, _curPayIndex);
			}
			else if (msg.what == HANDLER_ERR_MATCHING_CERT)
			{
				hideProgressDialog();
				
				Toast.makeText(Activity_Prch_Pay.this, String.format("%s 인증 오류", _arrEntityPrchDetail.get(_curPayIndex).getCUST_NM()), Toast.LENGTH_SHORT).show();
				_arrEntityPrchDetail.get(_curPayIndex).setERR_CD(null);
				_arrEntityPrchDetail.get(_curPayIndex).setERR_MSG("매입처 인증 오류");
				savePrchPayResult(false, _curPayIndex);
			}			
			else if (msg.what == HANDLER_SEARCH_PAY_LIST)
			{
				hideProgressDialog();
				
				String[] arrResp = (String[]) msg.obj;
				
				// checkRespMsg deals with an unusable reply itself; only a reply whose JSON error
				// code is 0000 goes on to parsing.
				if (!checkRespMsg(arrResp))
					return;
				
				String errCd = BonaStringUtil.getErrorFromJson(arrResp[0]);
				
				if (!errCd.equals("0000"))
				{
					showAlert(errCd);
					return;
				}
				
				try
				{
					_arrEntityPrchDetail = BonaStringUtil.getJasonToEntity(arrResp[0], Entity_PrchPayDetail.class);			
					// An empty list still gets an adapter so the ListView shows nothing; Run is
					// hidden and Search stays available.
					if (_arrEntityPrchDetail.size() == 0)
					{
						_adapter = new ul_adapter_activity_prch_pay(Activity_Prch_Pay.this, _arrEntityPrchDetail);
						_listView.setAdapter(_adapter);			
						_btnRun.setVisibility(View.GONE);
						_btnSearch.setVisibility(View.VISIBLE);
						showAlert("등록된 매입 결제 항목이 없습니다.");
						return;	
					}		
					_adapter = new ul_adapter_activity_prch_pay(Activity_Prch_Pay.this, _arrEntityPrchDetail);
					_listView.setAdapter(_adapter);			
					_btnRun.setVisibility(View.VISIBLE);
					_btnRun.setClickable(true);
					_btnSearch.setVisibility(View.GONE);
				}
				catch (Exception ex)
				{
					// A parsing exception happens before the assignment completes, so the previous
					// list and adapter stay in place.
					ex.printStackTrace();
					showAlert("파싱 에러_prchDetailArrayList");
					return;
				}
			}
			else if(msg.what == 21009)
			{
				// Sent by callBackResponse when the reply's own error code is not 0000. The reply
				// is still written to the local database before the row is saved as failed with
				// that code.
				hideProgressDialog();
				
				Toast.makeText(Activity_Prch_Pay.this, String.format("%s \n%s 오류", _arrEntityPrchDetail.get(_curPayIndex).getCUST_NM(), _entityPrchDBResult.getERR_CD() + " : " + _entityPrchDBResult.getERR_MSG()), Toast.LENGTH_SHORT).show();
				loadResponse();
				saveResultLocalDB();
				_arrEntityPrchDetail.get(_curPayIndex).setERR_CD(_entityPrchDBResult.getERR_CD());	
				_arrEntityPrchDetail.get(_curPayIndex).setERR_MSG(_entityPrchDBResult.getERR_MSG());	
				savePrchPayResult(false, _curPayIndex);
			}
			else if(msg.what == 21008) // 은행 오류
			{
				// Sent when the reply's error code is 0000 but BANK_ERR_CD is neither 000 nor
				// 0000; the bank's code becomes the row's error code.
				hideProgressDialog();
				
				Toast.makeText(Activity_Prch_Pay.this, String.format("%s \n%s 오류", _arrEntityPrchDetail.get(_curPayIndex).getCUST_NM(), _entityPrchDBResult.getBANK_ERR_CD() + " : " + _entityPrchDBResult.getERR_MSG()), Toast.LENGTH_SHORT).show();
				loadResponse();
				saveResultLocalDB();
				_arrEntityPrchDetail.get(_curPayIndex).setERR_CD(_entityPrchDBResult.getBANK_ERR_CD());
				_arrEntityPrchDetail.get(_curPayIndex).setERR_MSG(_entityPrchDBResult.getERR_MSG());
				savePrchPayResult(false, _curPayIndex);
			}
			else if (msg.what == 21000)
			{			
				// Approved payment: the result is stored locally first, then vanUpdate sends the
				// follow-up update, whose reply or failure callBackResponse and callBackFail route
				// on. The progress dialog stays up through that step.
				saveResultLocalDB();
				showProgressButtonDialog("거래정보 업데이트중..." + MSG_STOP_SOON, "STOP_PRCH_PAY");			
				vanUpdate(); // 밴 사에 업데이트			
			}
			else if (msg.what == HANDLER_GO_PRCH_PAY_NEXT)
			{
				hideProgressDialog();
				
				// checkNextIndex both tests and advances the index, so goPrchPay works on the next
				// row. With three rows and index 2 it returns false, and the summary is shown.
				if (checkNextIndex())
					goPrchPay();
				else
					showResultDialog();
			}
			else if (msg.what == Config.HANDLER_PAY_SUCCESS)
			{
				hideProgressDialog();
				
				// Clearing the flag here makes a later callBackFail count as a payment failure
				// again, not as part of the update.
				isChkErr4700 = false;			
				savePrchPayResult(true, _curPayIndex);
			}
			else if (msg.what == HANDLER_SAVE_PRCH_PAY_SUCC_RESULT)
			{
				hideProgressDialog();
				
				// Printing runs on a worker thread and schedules the next row itself, so
				// goPrchPayNext is not called here.
				goPrint(true); // 성공 영수증 출력				
			}
			else if (msg.what == HANDLER_SAVE_PRCH_PAY_FAIL_RESULT)
			{		
				hideProgressDialog();				
				
				// A failed row gets no receipt; the loop moves on after the delay in
				// goPrchPayNext.
				goPrchPayNext();
			}
			else if (msg.what == Config.HANDLER_IWLIC_ACTIVATED)
			{
				// The reader reports that it is ready; startICStep continues the IC exchange off
				// the main thread.
				startICStep();
			}
			else if (msg.what == Config.HANDLER_IWLIC_GET_ACCOUNT_INFO)
			{
				// Only entries starting with 0159 are offered. Characters 5–6 go to getBankName,
				// and characters 8–13 are shown followed by seven asterisks. For example, if
				// entries 0 and 2 qualify, the combo codes are 1 and 3.
				_arrEntityAccount = new ArrayList<Entity_Combo>();
				_arrAccountInfo = (String[]) msg.obj;
				
				for (int i = 0; i < _arrAccountInfo.length; i++)
				{
					if (!_arrAccountInfo[i].startsWith("0159"))
						continue;
					
					Entity_Combo ec = new Entity_Combo();
					ec.setCode("" + (i + 1));
					String bankNm = _ixteTecNet.getBankName(_arrAccountInfo[i].substring(5, 7));
					String accNo = _arrAccountInfo[i].substring(8, 14);
					accNo += "*******";
					ec.setData(bankNm + "-" + accNo);
					_arrEntityAccount.add(ec);
				}

				// 유효한 계좌정보가 없을 때
				if (_arrEntityAccount.size() == 0)
				{
					// No qualifying account fails the row without contacting the bank.
					hideProgressDialog();
					
					Toast.makeText(Activity_Prch_Pay.this, String.format("%s 유효한 계좌정보가 없습니다.", _arrEntityPrchDetail.get(_curPayIndex).getCUST_NM()), Toast.LENGTH_SHORT).show();
					_arrEntityPrchDetail.get(_curPayIndex).setERR_CD(null);
					_arrEntityPrchDetail.get(_curPayIndex).setERR_MSG("유효한 계좌정보가 없습니다.");
					savePrchPayResult(false, _curPayIndex);
					return;
				}				
				else if (_arrEntityAccount.size() == 1) // 단일 계좌정보
				{
					// With a single account no choice is asked. The code is turned back into its
					// position in _arrAccountInfo, and that entry is passed as the third track,
					// which onCardReadMsrData reads.
					int index = Integer.parseInt(_arrEntityAccount.get(0).getCode()) - 1;
					String[] arr = { "", "", _arrAccountInfo[index] };				
					
					// The BB util is given the chosen position on this model only.
					if(Build.MODEL.equals("SP500"))
					{
						_bbCardUtil.setSelectedIndex(index);
					}
					
					onCardReadMsrData(arr);
				}
				else
				{
					// 계좌정보 다중일때
					Cd_Pin pin = new Cd_Pin(Activity_Prch_Pay.this);
					// Several accounts: the PIN dialog comes first. onDialogPinReturn passes the
					// PIN to the reader, and a verified PIN arrives as
					// HANDLER_IWLIC_GET_VERIFY_PIN, which offers the account list.
					pin.show();					
					hideProgressDialog();
				}
			}
			else if (msg.what == Config.HANDLER_IWLIC_GET_ENC_INFO)
			{
				String[] arrData = (String[]) msg.obj;
				
				// arrData holds the card random at 0, the terminal random at 1, the key version at
				// 2 and the serial at 3. The card random must have at least 64 characters: its
				// first half is the card value and its second half the encrypted data.
				String csn = arrData[3];
				String cardRandom = arrData[0].toUpperCase();
				String cardValue = cardRandom.substring(0, 32);
				String termRandom = arrData[1].toUpperCase();
				String encData = cardRandom.substring(32, 64);
				String keyVersion = arrData[2];
			
				// The key version is padded to two digits, so 5 becomes 05. IC_DATA is then
				// serial, card value, terminal random, encrypted data, key version and a fixed 01.
				if (keyVersion.length() == 1)
					keyVersion = "0" + keyVersion;				
				
				Log.d("DIONYSOS PAY", "CSN         : " + csn);
				Log.d("DIONYSOS PAY", "CARD RANDOM : " + cardValue);
				Log.d("DIONYSOS PAY", "TERM RANDOM : " + termRandom);
				Log.d("DIONYSOS PAY", "ENC DATA    : " + encData);
				Log.d("DIONYSOS PAY", "KEY VERSION : " + keyVersion);
				
				_entityBankReq2100.setIC_DATA(csn + cardValue + termRandom + encData + keyVersion + "01");
				
				// IC data is the last input the request needs; startBalance sends the request.
				startBalance();
			}
			else if (msg.what == Config.HANDLER_IWLIC_GET_VERIFY_PIN)
			{
				hideProgressDialog();
				
				// Rebuilt from the _arrAccountInfo saved by the account-info branch, with the same
				// filter and coding, so the code returned by the combo indexes the same entry.
				_arrEntityAccount = new ArrayList<Entity_Combo>();
				
				for (int i = 0; i < _arrAccountInfo.length; i++)
				{
					if (!_arrAccountInfo[i].startsWith("0159"))
						continue;
					
					Entity_Combo ec = new Entity_Combo();
					ec.setCode("" + (i + 1));
					String bankNm = _ixteTecNet.getBankName(_arrAccountInfo[i].substring(5, 7));
					String accNo = _arrAccountInfo[i].substring(8, 14);
					accNo += "*******";
					ec.setData(bankNm + "-" + accNo);
					_arrEntityAccount.add(ec);
				}
				
				// The choice returns through onComboDialogReturn with tag ACCOUNT.
				new Cd_WheelCombo(Activity_Prch_Pay.this, _arrEntityAccount, "", "ACCOUNT").show();
			}
			else if (msg.what == Config.HANDLER_IWLIC_ERR_MODULE)
			{
				hideProgressDialog();
				
				// A reader error after the user asked to stop while waiting for a card ends the
				// run with the summary instead of failing the row.
				try
				{
					// 중지로 인한 종료일때...
					if (isReqStopReading)
					{
						// 현재 카드리드 대기중이고
						showResultDialog();
						return;
					}
					
					Toast.makeText(Activity_Prch_Pay.this, String.format("%s \n%s 오류", _arrEntityPrchDetail.get(_curPayIndex).getCUST_NM(), msg.obj.toString()), Toast.LENGTH_SHORT).show();
					_arrEntityPrchDetail.get(_curPayIndex).setERR_CD(null);
					_arrEntityPrchDetail.get(_curPayIndex).setERR_MSG(msg.obj.toString());
					savePrchPayResult(false, _curPayIndex);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else if (msg.what == Config.HANDLER_IWLIC_ERR_VERIFY_PIN)
			{
				// A failed PIN check, and below a failed IC encryption, fails the row with a fixed
				// message and no error code.
				hideProgressDialog();
				
				Toast.makeText(Activity_Prch_Pay.this, String.format("%s PIN 인증 실패!\n재시도 해주세요.", _arrEntityPrchDetail.get(_curPayIndex).getCUST_NM()), Toast.LENGTH_SHORT).show();
				_arrEntityPrchDetail.get(_curPayIndex).setERR_CD(null);
				_arrEntityPrchDetail.get(_curPayIndex).setERR_MSG("PIN 인증 실패!");
				savePrchPayResult(false, _curPayIndex);
			}
			else if (msg.what == Config.HANDLER_IWLIC_ERR_ENC_INFO)
			{
				hideProgressDialog();
				
				Toast.makeText(Activity_Prch_Pay.this, String.format("%s IC 카드 암호화 실패!\n재시도 해주세요.", _arrEntityPrchDetail.get(_curPayIndex).getCUST_NM()), Toast.LENGTH_SHORT).show();
				_arrEntityPrchDetail.get(_curPayIndex).setERR_CD(null);
				_arrEntityPrchDetail.get(_curPayIndex).setERR_MSG("IC 카드 암호화 실패!");
				savePrchPayResult(false, _curPayIndex);
			}
		}
	};
	
	// ====================================================================
	// LifeCycle Start
	// ====================================================================
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);		
		
		// initLayout binds the views the list reply later fills. loadHeader creates the reader
		// util, printer and bank listener the payment loop relies on, before the list request
		// starts.
		initLayout();
		System.out.println("OnCreate!!!");		
		loadHeader();
		searchPrchPayList();		
	}	
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{		
		super.onPostCreate(savedInstanceState);
		
		// Without select permission, the alert's EXIT_ACTIVITY tag makes onAlertDialog finish the
		// activity.
		if(!this._formAuth.isSelectAuth(this))
		{
			showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
		}
	}
	
	@Override
	public void onBackPressed() 
	{
		// While a run is active back is ignored, so the screen is not closed in the middle of a
		// row.
		if (isEndPay)
			super.onBackPressed();
	}
	
	// ====================================================================
	// Layout_Content Setting Start
	// ====================================================================
	
	/**
	 * 액티비티 레이아웃 설정
	 */
	private void initLayout()
	{
		setContentView(R.layout.activity_prch_pay);
		
		_chkAll = (CheckBox) findViewById(R.id.hdr_prch_bank_pay_check_all);
		_listView = (ListView) findViewById(R.id.lv_prch_bank_pay_01);
		_btnRun = (Button) findViewById(R.id.btn_prch_bank_pay_run);		
		_btnSearch = (Button) findViewById(R.id.btn_prch_bank_pay_search);
		_chkAll.setOnClickListener(this);
		_btnRun.setOnClickListener(this);
		_btnSearch.setOnClickListener(this);
		
		// initLayout is also called from onConfigurationChanged, so any earlier SoundPool is
		// released before a new one is created and both sounds are reloaded.
		if (_sound != null)
			_sound.release();
		_sound = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
		_succSound = _sound.load(this, R.raw.beep_succ, 1);
		_failSound = _sound.load(this, R.raw.beep_fail, 1);
	}
	
	private void reloadHeader()
	{
		
	}
	
	/**
	 * 액티비티 핵심 변수 등 초기설정
	 */
	private void loadHeader()
	{
		this._dalBank = new Dal_Bank();
		this._ixteTecNet = new IxteTecNet();
		this._entityBankReq2100 = new Entity_BankReq2100();
		this._entityPrchDBResult = new Entity_BankDBResult();
		
		this._arrEntityPrchCert = _dalBank.getPrchCertCertificated(this);
		this._arrEntityPrchDetail = new ArrayList<Entity_PrchPayDetail>();
		
		this._printerUtil = new BonaPrintUtil(this, _handler);
		
		// Both reader utils are given _handler, so reader events arrive as the
		// Config.HANDLER_IWLIC_ messages handled above.
		if(Build.MODEL.toString().equals("XPDA-A"))
		{
			_iwCardUtil = new BonaIWCardUtil(this, _handler);
		}
		else
		{
			_bbCardUtil = new BonaBBCardUtil(this, _handler);
		}		
		// BN_Bank replies come back to this activity through callBackResponse and callBackFail.
		BN_Bank.setOnResponseListener(this, this);
		BN_Bank.setReadTimeOut(65000);	// 65 sec
		BN_Bank.setTimeOut(65000);		// 65 sec
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		Util.getNetworkCheck(this);
		
		// With no certificates no row can match in matchBankCert. The back tag makes onAlertDialog
		// call onBackPressed, which works because isEndPay starts true.
		if (this._arrEntityPrchCert.size() == 0)
			showAlert(StringDoc.ERROR_NO_CERT, "back", false);
		
	}

	
	// ====================================================================
	// OnClick Start
	// ====================================================================
	
	private long mLastClickTime;
	
	@Override
	public void onClick(View v)
	{	
		// Clicks within 100 ms of the last accepted one are ignored.
		if (SystemClock.elapsedRealtime() - mLastClickTime > 100)
		{
			mLastClickTime = SystemClock.elapsedRealtime();
			if (v.getId() == R.id.btn_prch_bank_pay_run)
			{
				if (_arrEntityPrchDetail.size() == 0)
				{	
					showAlert("등록된 매입 결제 항목이 없습니다.");
					return;
				}
				
				// The prompt shows the count of all loaded rows and the adapter's checked total,
				// and a positive answer returns as tag GO_PRCH_PAY. The loop in checkNextIndex
				// walks every row by index.
				showAlert(ALERT_KIND.DIONYSOS_ALERT_YN, String.format(Locale.KOREA, "확인을 누르시면\n%d 건 %s 원이 순차적으로 결제됩니다.", _arrEntityPrchDetail.size(), BonaNumberUtil.longToStringComma(_adapter.getCheckedTotAmt())), "GO_PRCH_PAY");
			}
			else if (v.getId() == R.id.btn_prch_bank_pay_search)
			{
				searchPrchPayList();				
			}
			else if (v.getId() == R.id.hdr_prch_bank_pay_check_all && _adapter != null)
			{
				_adapter.setAllChecked(_chkAll.isChecked());
				_adapter.notifyDataSetChanged();
			}
		}
	}
	
	// ====================================================================
	// NetWork Method Start
	// ====================================================================
	
	private void searchPrchPayList()
	{
		showProgressDialog("디오니소스 서버 조회중...");
		
		// 서버에서 매입 결제 목록 조회
		this._reqMgr = new BonaJsonManager();				
		// Headers come from the local key store; the request goes to getPrchPayList, and the raw
		// reply array is posted as HANDLER_SEARCH_PAY_LIST.
		this._reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(Activity_Prch_Pay.this, Config.KEY_DB_UID));		
		this._reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(Activity_Prch_Pay.this, Config.KEY_NODE_CODE));
		
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					Message msg = new Message();
					msg.what = HANDLER_SEARCH_PAY_LIST;
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "getPrchPayList", _reqMgr.getJSONString());					
					_handler.sendMessage(msg);
				}
				catch (UnsupportedEncodingException e)
				{
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	private void savePrchPayResult(final boolean succFlag, int payIndex)
	{
		// Used for both outcomes; the STOP_PRCH_PAY tag lets the user cancel the dialog to stop
		// after this row.
		showProgressButtonDialog("디오니소스 DB 저장중..." + MSG_STOP_SOON, "STOP_PRCH_PAY");
			
		// Status is set before the header is built, so the PAYMT_STATUS sent below is already 3 or
		// 9 and the counters include this row.
		setPaymtStatus(succFlag, payIndex);		
		
		this._reqMgr = new BonaJsonManager();
		
		this._reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(Activity_Prch_Pay.this, Config.KEY_DB_UID));
		this._reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(Activity_Prch_Pay.this, Config.KEY_USER_ID));
		this._reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(Activity_Prch_Pay.this, Config.KEY_NODE_CODE));
		
		this._reqMgr.setHeaderAttribute("CUST_CD", _arrEntityPrchDetail.get(payIndex).getCUST_CD());
		this._reqMgr.setHeaderAttribute("REQ_NO", _arrEntityPrchDetail.get(payIndex).getREQ_NO());
		this._reqMgr.setHeaderAttribute("PAYMT_STATUS", _arrEntityPrchDetail.get(payIndex).getPAYMT_STATUS());
		
		this._reqMgr.addRow();
		
		// A success row carries the terminal, bank processing number and amounts from the reply,
		// with ERR_CD 0000. A failure row carries the error fields that the handler branch stored
		// on the row.
		if (succFlag)
		{
			this._reqMgr.setRowAttribute("TERM_ID", _entityPrchDBResult.getTERM_ID());	
			this._reqMgr.setRowAttribute("BANK_PROC_NO", _entityPrchDBResult.getBANK_PROC_NO());
			this._reqMgr.setRowAttribute("PAYMT_SUPP_AMT", Long.valueOf(_entityPrchDBResult.getSUPP_AMT()));	
			this._reqMgr.setRowAttribute("PAYMT_VAT_AMT", Long.valueOf(_entityPrchDBResult.getVAT_AMT()));
			this._reqMgr.setRowAttribute("PAYMT_SUM_AMT", Long.valueOf(_entityPrchDBResult.getTOT_AMT()));				
			this._reqMgr.setRowAttribute("ERR_CD", "0000");
			this._reqMgr.setRowAttribute("ERR_MSG", "정상처리");
		}
		else
		{
			this._reqMgr.setRowAttribute("ERR_CD", _arrEntityPrchDetail.get(payIndex).getERR_CD());
			this._reqMgr.setRowAttribute("ERR_MSG", _arrEntityPrchDetail.get(payIndex).getERR_MSG());
		}
		
		new Thread(new Runnable()
		{	
			@Override
			public void run()
			{	
				try
				{
					Message msg = new Message();
					
					// Only the message code decides the next step: success leads to printing and
					// failure to the next row. Neither branch reads the reply in msg.obj.
					if (succFlag)
						msg.what = HANDLER_SAVE_PRCH_PAY_SUCC_RESULT;
					else
						msg.what = HANDLER_SAVE_PRCH_PAY_FAIL_RESULT;	
					
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "savePrchPayResult", _reqMgr.getJSONString());
					_handler.sendMessage(msg);
				}
				catch (UnsupportedEncodingException e)
				{
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	private void startBalance()
	{
		TelephonyManager telManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String netType = telManager.getNetworkOperatorName();
		String vanIp = "", vanPort = "", bankCd = "";
		
		// The address is chosen by network operator name, and any name not matched uses the third
		// address.
		if (netType.equals("SKTelecom"))
			vanIp = getGlobalVariable("Ixtetec_VanIp_SK");
		else if(netType.equals("KT") | netType.equals("olleh")){
			vanIp = getGlobalVariable("Ixtetec_VanIp_KT");
		} else
			vanIp = getGlobalVariable("Ixtetec_VanIp_LG");		
		
		BN_Bank.setIp(vanIp);	
		BN_Bank.setSystemId(_entityPrchCert.getSYSTEM_ID());
		
		// SYSTEM_ID picks the port and the bank code stored in PDAInfo; any ID not listed gets the
		// last port and code 20.
		if (_entityPrchCert.getSYSTEM_ID().equals("BK05"))
		{
			vanPort = getGlobalVariable("Ixtetec_VanPort_KT_CH");
			bankCd = "21"; // HardCode....
		}
		else if (_entityPrchCert.getSYSTEM_ID().equals("BK91"))
		{
			vanPort = getGlobalVariable("Ixtetec_VanPort_KT_CH");
			bankCd = "11";
		}
		else if (_entityPrchCert.getSYSTEM_ID().equals("BK31"))
		{	// 대구은행
			vanPort = getGlobalVariable("Ixtetec_VanPort_KT_DG");
			bankCd = "31";
		}
		else
		{
			vanPort = getGlobalVariable("Ixtetec_VanPort_KT_WR");
			bankCd = "20";
		}
		
		PDAInfo.setBank_code(bankCd);		
		BN_Bank.setPort(vanPort);
		
		BN_Bank.setKeyData(_entityPrchCert.getPK());
		
		// The request amounts come from the current row, so set2100Amt must run before any send
		// below.
		set2100Amt(_curPayIndex);
		showProgressButtonDialog("결제요청 중입니다..." + MSG_STOP_SOON, "STOP_PRCH_PAY");
		
		// 대구은행은 별도로 처리한다.
		if (bankCd.equals("31"))
		{
			// For bank code 31, CONN2 chooses the request sent. onCardReadMsrData sets CONN2 to 0
			// on the path through it, so bnVD101 is used there. MXID must have at least 12
			// characters: characters 2–11 plus a space make an 11-character field.
			if (_entityPrchCert.getCONN2().equals("0") || _entityPrchCert.getCONN2().equals("1"))
			{	// 일반거래
				BN_Bank.bnVD101(_entityPrchCert.getTERM_ID(), _entityPrchCert.getMXID().substring(2, 12) + " ", _entityBankReq2100.getMS_DATA(), "    ", "          ", 
					_entityBankReq2100.getSUPP_AMT(), _entityBankReq2100.getVAT_AMT(), _entityBankReq2100.getGRNT_AMT(), 
					_entityBankReq2100.getRETRV_AMT(), _entityBankReq2100.getTOT_AMT(), "0", _entityBankReq2100.getIC_DATA());			
			}
			else if (_entityPrchCert.getCONN2().equals("2"))
			{
				BN_Bank.bnVD151(_entityPrchCert.getTERM_ID(), _entityPrchCert.getMXID().substring(2, 12) + " ", _entityBankReq2100.getMS_DATA(), "    ", "          ", 
						_entityBankReq2100.getSUPP_AMT(), _entityBankReq2100.getVAT_AMT(), _entityBankReq2100.getGRNT_AMT(), 
						_entityBankReq2100.getRETRV_AMT(), _entityBankReq2100.getTOT_AMT(), "0", _entityBankReq2100.getIC_DATA());
			}
			else if (_entityPrchCert.getCONN2().equals("3"))
			{
				BN_Bank.bnVD171(_entityPrchCert.getTERM_ID(), _entityPrchCert.getMXID().substring(2, 12) + " ", _entityBankReq2100.getMS_DATA(), "    ", "          ", 
						_entityBankReq2100.getSUPP_AMT(), _entityBankReq2100.getVAT_AMT(), _entityBankReq2100.getGRNT_AMT(), 
						_entityBankReq2100.getRETRV_AMT(), _entityBankReq2100.getTOT_AMT(), "0", _entityBankReq2100.getIC_DATA());
			}
			else if (_entityPrchCert.getCONN2().equals("4"))
			{
				BN_Bank.bnVD401(_entityPrchCert.getTERM_ID(), _entityPrchCert.getMXID().substring(2, 12) + " ", _entityBankReq2100.getMS_DATA(), "    ", "          ", 
						_entityBankReq2100.getSUPP_AMT(), _entityBankReq2100.getVAT_AMT(), _entityBankReq2100.getGRNT_AMT(), 
						_entityBankReq2100.getRETRV_AMT(), _entityBankReq2100.getTOT_AMT(), "0", _entityBankReq2100.getIC_DATA());
			}
		}
		else
		{
			// Other banks use bnV2101, where the amount strings and CONN2 must be numeric because
			// they are parsed. BK35 sends 0000 in the fourth field and every other ID four spaces.
			BN_Bank.bnV2101(_entityPrchCert.getTERM_ID(), _entityPrchCert.getMXID(), _entityBankReq2100.getMS_DATA(), 
					_entityPrchCert.getSYSTEM_ID().equals("BK35") ? "0000" : "    ", _entityPrchCert.getMK(), 
							Long.parseLong(_entityBankReq2100.getTOT_AMT()), Long.parseLong(_entityBankReq2100.getSUPP_AMT()), 
							Long.parseLong(_entityBankReq2100.getVAT_AMT()), Integer.parseInt(_entityPrchCert.getCONN2()), _entityBankReq2100.getIC_DATA());				
		}
	}
	
	
	// ====================================================================
	// Miscellaneous Method Start
	// ====================================================================
	
	private void set2100Amt(int selIndex)
	{
		// 매입처에서 요청한 금액으로 표기
		_entityBankReq2100.setSUM_AMT(Long.toString(_arrEntityPrchDetail.get(selIndex).getPAYMT_REQ_SUM_AMT()));
		// SUM and TOT both take the row's requested total, and guarantee and retrieval are fixed
		// at 0. For example, supply 10000, VAT 1000 and total 11000 give SUPP 10000, VAT 1000, and
		// SUM and TOT 11000.
		_entityBankReq2100.setGRNT_AMT("0");
		_entityBankReq2100.setRETRV_AMT("0");
		_entityBankReq2100.setSUPP_AMT(Long.toString(_arrEntityPrchDetail.get(selIndex).getPAYMT_REQ_SUPP_AMT()));
		_entityBankReq2100.setVAT_AMT(Long.toString(_arrEntityPrchDetail.get(selIndex).getPAYMT_REQ_VAT_AMT()));
		_entityBankReq2100.setTOT_AMT(Long.toString(_arrEntityPrchDetail.get(selIndex).getPAYMT_REQ_SUM_AMT()));
	}
	
	private boolean checkNextIndex()
	{
		// Advances only when a row remains and no stop was requested. With three rows, index 1
		// moves to 2 and returns true; index 2 returns false.
		if (_curPayIndex < _arrEntityPrchDetail.size() - 1 && !isReqStopPay && !isReqStopReading)
		{
			_curPayIndex++;
			return true;
		}
		else
		{	// 결과창 	
			return false;
		}
	}
	
	private void setPaymtStatus(boolean isSucc, int selIndex)
	{
		if (isSucc)
		{
			// On the first success of a run, Run is hidden and Search becomes a disabled re-search
			// button until showResultDialog enables it.
			if (_succCount == 0)
			{
				_btnRun.setVisibility(View.GONE);			
				_btnSearch.setText("재조회");
				_btnSearch.setVisibility(View.VISIBLE);
				_btnSearch.setClickable(false);				
			}
			
			_succCount++;
			_arrEntityPrchDetail.get(selIndex).setPAYMT_STATUS("3"); // 결제완료
		}
		else
		{
			// While no row has succeeded, a failure forgets the kept password, so the next card
			// asks for it again. After a success the password is kept for the rest of the run.
			if (_succCount == 0)
				_payPwd = "";
			
			_failCount++;
			_arrEntityPrchDetail.get(selIndex).setPAYMT_STATUS("9");
		}
	}
	
	private void startICStep()
	{	
		// The reader's IC step runs on a worker thread; its results come back as handler messages.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				if(Build.MODEL.toString().equals("XPDA-A"))
				{
					_iwCardUtil.startICStep();
				}
				else
				{
					_bbCardUtil.startICStep();
				}
			}
		}).start();
	}	
	
	private void vanUpdate()
	{
		String wrBizNo = "", wrNm = "";
		
		try
		{
			// The business number is cut to 10 characters and the name to at most 15, so a
			// 20-character name sends its first 15. If a getter fails, the exception is caught and
			// any value not yet set stays empty.
			wrBizNo = _entityPrchDBResult.getWR_BIZ_NO().substring(0, 10);
			wrNm = _entityPrchDBResult.getWR_NM().substring(0, _entityPrchDBResult.getWR_NM().length() <= 15 ? _entityPrchDBResult.getWR_NM().length() : 15);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Set before the send because callBackFail reads it to tell a failure of this update from
		// a payment failure; HANDLER_PAY_SUCCESS clears it.
		isChkErr4700 = true;		
		
		// The update carries the contract number and amounts from the payment result, plus the
		// retrieval and guarantee amounts that set2100Amt fixed at 0; the remaining arguments are
		// empty strings and zeros.
		BN_Bank.bnV4700("000", _entityPrchDBResult.getCTR_NO(), _entityPrchDBResult.getTOT_AMT(), _entityPrchDBResult.getSUPP_AMT(),
				_entityPrchDBResult.getVAT_AMT(), wrBizNo, wrNm, Long.parseLong(_entityBankReq2100.getRETRV_AMT()), 
				Long.parseLong(_entityBankReq2100.getGRNT_AMT()), _entityPrchDBResult.getCS_FEE() + _entityPrchDBResult.getMX_FEE(),
				_entityPrchDBResult.getMX_ID(), "", 0L, 0, "", 0L, 0, "", 0L, 0, "", 0L, 0, "", 0L, 0, "", 0L, 0, "", 0L, 0, "", 0L, 0, "", 0L, 0, "", 0L, 0);
	}	
	
	private void saveResultLocalDB()
	{
		// Fields not filled from the reply are taken from the current certificate, and the slip
		// fields are set to empty and N. Older stored results are pruned before the new one is
		// inserted.
		_entityPrchDBResult.setVAN_TYP(_entityPrchCert.getVAN_TYP());
		_entityPrchDBResult.setSLIP_NO("");
		_entityPrchDBResult.setSLIP_YN("N");
		_entityPrchDBResult.setRESULT_PAY_FLAG("2");
		_entityPrchDBResult.setPRCH_CUST_NM(_entityPrchCert.getMXNM());
		_entityPrchDBResult.setPRCH_CUST_BIZ_NO(_entityPrchCert.getBUSINESS_NO());
		_dalBank.deleteOldPrchResult(this, 5);
		_dalBank.insertPayResult(this, _entityPrchDBResult);
	}
	
	// ====================================================================
	// Override Start
	// ====================================================================
	
	@Override
	public void callBackFail(byte[] respMsg)
	{
		// Every outcome is posted to _handler, which does the row bookkeeping.
		hideProgressDialog();
		
		// While the 4700 update is outstanding (isChkErr4700), any failure callback goes to 1401,
		// which saves the current row as paid. Otherwise a null reply, or one shorter than 5
		// bytes, fails the current row.
		if (isChkErr4700)
		{
			_handler.sendEmptyMessage(Config.HANDLER_PAY_SUCCESS);			
		}
		else if (respMsg == null || respMsg.length < 5)
		{
			Message msg = new Message();
			msg.what = HANDLER_BANK_PAY_CALLBACK_ERR;
			msg.obj = "결제중 에러";
			_handler.sendMessage(msg);
		}
		else
		{
			String jobCd = this._ixteTecNet.getJobCd(respMsg);
			Message msg = new Message();
			msg.what = HANDLER_BANK_PAY_CALLBACK_ERR;
			
			// An empty job code shows the whole reply, decoded with the platform default charset.
			if (jobCd.equals(""))
			{
				msg.obj = new String(respMsg);
			} 
			else if (jobCd.length() != 4 || respMsg.length < 40)
			{
				msg.obj = jobCd;
			}
			else
			{
				try
				{
					// With a 4-character job code, the message is bytes 4–7 followed by bytes 8–39
					// decoded as KSC5601. A reply shorter than 40 bytes is shown by its job code
					// above.
					msg.obj = new String(respMsg, 4, 4) + new String(respMsg, 8, 32, "ksc5601");
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
					msg.obj = "결제중 에러";
				}
			}
			
			_handler.sendMessage(msg);
		}		
	}
	
	@Override
	public void callBackResponse(byte[] respMsg)
	{
		// Job codes 2100 and 0210 mark the payment reply; a reply with any other job code is taken
		// as completion of the row.
		if (this._ixteTecNet.getJobCd(respMsg).equals("2100") || this._ixteTecNet.getJobCd(respMsg).equals("0210"))
		{
			// 대구은행은 별도로 처리한다.
			if (_entityPrchCert.getSYSTEM_ID().equals("BK31"))
				_entityPrchDBResult = this._ixteTecNet.createEntityBankDBResult_DGB(respMsg, _entityBankReq2100);
			else
				_entityPrchDBResult = this._ixteTecNet.createEntityBankDBResult(respMsg, _entityBankReq2100);
			
			// ERR_CD 0000 with BANK_ERR_CD 000 or 0000 goes on to 21000, and ERR_CD 0000 with any
			// other bank code goes to 21008. Any other ERR_CD goes to 21009.
			if (_entityPrchDBResult.getERR_CD().equals("0000"))
			{	// 4700 업데이트로...
				
				if (_entityPrchDBResult.getBANK_ERR_CD().equals("000") || _entityPrchDBResult.getBANK_ERR_CD().equals("0000"))
				{
					_handler.sendEmptyMessage(21000);
				}
				else
				{
					// 은행 오류로 인한 결제 실패
					_handler.sendEmptyMessage(21008);
				}
			}
			else
			{
				_handler.sendEmptyMessage(21009);
			}			
		}
		else
		{
			_handler.sendEmptyMessage(Config.HANDLER_PAY_SUCCESS);
		}
	}	

	@Override
	public void onDestroy()
	{
		// Pending messages, including a delayed HANDLER_GO_PRCH_PAY_NEXT, are dropped so no step
		// runs after destroy.
		_handler.removeCallbacksAndMessages(null);
		
		if (_sound != null)
			_sound.release();
		
		if(_printerUtil != null)
		{
			_printerUtil.printerDestory();
		}
		
		if(_iwCardUtil != null)
		{
			_iwCardUtil.close();
		}
		
		if (_bbCardUtil != null)
		{
			_bbCardUtil.close();
			_bbCardUtil = null;
		}
		
		super.onDestroy();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void onCardReadMsrData(String[] msrData)
	{
		// MS_DATA 검증
		String ms_data = null;
		
		// Only the track lengths are logged.
		Log.d("RESULT", "MSR_TRACK1 : " + (msrData[0] == null ? "null" : "length " + msrData[0].length()));
		Log.d("RESULT", "MSR_TRACK2 : " + (msrData[1] == null ? "null" : "length " + msrData[1].length()));
		Log.d("RESULT", "MSR_TRACK3 : " + (msrData[2] == null ? "null" : "length " + msrData[2].length()));
		
		try // 104 자리 //TRACK3에 들어옴
		{ 
			// Character 28 is removed from track 3 and the first 104 characters are kept. A
			// missing track, or fewer than 104 characters left, throws inside the try and leaves
			// ms_data null.
			Character fs = new Character((char) 28);
			String temp = msrData[2].replace(fs.toString(), "");
			ms_data = temp.substring(0, 104);		
		}
		catch ( Exception e)
		{
			e.printStackTrace();
		}
		
		// A failed read plays the failure sound and returns without saving any result for the row.
		if (ms_data == null || ms_data.equals(""))
		{
			_sound.play(_failSound, 0.2f, 0.2f, 1, 0, 1.0f);
			return;
		}
		
		// After a stop request while waiting for a card, the run ends here with the summary
		// instead of paying.
		hideProgressDialog();
		
		// 중지로 인한 종료일때...
		if (isReqStopReading)
		{
			// 현재 카드리드 대기중이고
			showResultDialog();
			
			return;
		}
		
		_entityBankReq2100.setMS_DATA(ms_data.substring(0,104));		
		
		// 음성 처리
		_sound.play(_succSound, 1.0f, 1.0f, 1, 0, 1.0f);
		
		// 비밀번호 입력
		_cdPwd = new Cd_Password(Activity_Prch_Pay.this);
		
		// 사업자번호로 인증서 확인
		_entityPrchCert = matchBankCert(_curPayIndex);				
		
		// No certificate with the row's business number fails the row through
		// HANDLER_ERR_MATCHING_CERT.
		if (_entityPrchCert != null)
		{
			_entityPrchCert.setCONN2("0"); // 거래구분코드를 일반거래로 셋팅			
			
			// The password is asked for only when none is kept; otherwise the kept one goes
			// straight to endICStep.
			if (_payPwd.equals(""))
			{
				_cdPwd = new Cd_Password(Activity_Prch_Pay.this);
				_cdPwd.setCancelable(false);
				_cdPwd.show();
			}
			else
			{
				if(Build.MODEL.toString().equals("XPDA-A"))
				{
					_iwCardUtil.endICStep(_payPwd);
				}
				else
				{
					_bbCardUtil.endICStep(_payPwd, this._entityPrchCert.getACC_NO());
				}
			}			
		}
		else
		{
			_handler.sendEmptyMessage(HANDLER_ERR_MATCHING_CERT);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		
		// The layout is inflated again, so the old buttons' visibility, clickability and text and
		// the select-all state are copied to the new views, and the existing adapter is
		// reattached.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			Button oldRun = _btnRun, oldSearch = _btnSearch;
			boolean allChecked = _chkAll.isChecked();
			initLayout();
			if (_adapter != null)
				_listView.setAdapter(_adapter);
			_btnRun.setVisibility(oldRun.getVisibility());
			_btnRun.setClickable(oldRun.isClickable());
			_btnRun.setText(oldRun.getText());
			_btnSearch.setVisibility(oldSearch.getVisibility());
			_btnSearch.setClickable(oldSearch.isClickable());
			_btnSearch.setText(oldSearch.getText());
			_chkAll.setChecked(allChecked);
			reloadHeader();
			loadResponse();
		}
	}
	
	@Override
	public void onCertDialogReturn(String pk, String result_pk, String data, String cust_nm, String imgData, String signData)
	{
		
	}

	
	@Override
	public void onDialogPasswordReturn(String pwd)
	{
		// The password is kept for later rows until a failure before any success, or the end of
		// the run, clears it.
		this._payPwd = pwd;
		if(Build.MODEL.toString().equals("XPDA-A"))
		{
			_iwCardUtil.endICStep(pwd);
		}
		else
		{
			_bbCardUtil.endICStep(pwd, this._entityPrchCert.getACC_NO());
		}
	}
	
	@Override
	public void onDialogPasswordCancelReturn()
	{
		// Cancelling the password ends the run at this row: Run can be pressed, back works again
		// and no result is saved for the row.
		_btnRun.setClickable(true);
		isEndPay = true;
	}

	@Override
	public void onAlertDialog(DialogInterface dialog, int which, String tag)
	{
		System.out.println("onalertdialog  : " + tag);
		dialog.dismiss();
		
		if(tag.equals("back"))
		{
			onBackPressed();
		}
		else if(tag.equals("EXIT_ACTIVITY"))
		{
			finish();
		}
		else if (tag.equals("GO_PRCH_PAY"))
		{
			// A confirmed run starts from row 0, with the counters, kept password, stop flags and
			// stop notice reset. Run stays disabled until showResultDialog.
			if (which == DialogInterface.BUTTON_POSITIVE)
			{				
				_succCount = 0;
				_failCount = 0;
				_curPayIndex = 0;
				_payPwd = "";
				isReqStopPay = false;
				isReqStopReading = false;
				isEndPay = false;
				_btnRun.setClickable(false);				
				MSG_STOP_SOON = "";
				goPrchPay();
			}
		}		
		
		super.onAlertDialog(dialog, which, tag);
	}
	
	@Override
	public void onAlertCancel(DialogInterface dialog, String tag)
	{
		
	}
	
	@Override
	public void onProgressDialogCancel(DialogInterface dialog, String tag)
	{
		Log.d("IC TEST", "PROGRESS DIALOG CANCEL");
		
		// 카드 대기중
		if (tag.equals("CARD_WAITING"))
		{
			// Cancelling the card-wait dialog sets isReqStopReading. The run then ends at the next
			// card read, reader error or call to checkNextIndex.
			Toast.makeText(Activity_Prch_Pay.this, "결제가 곧 중단됩니다...", Toast.LENGTH_SHORT).show();
			_btnRun.setText("결제 중단중...");
			isReqStopReading = true;
		}
		else if (tag.equals("STOP_PRCH_PAY"))
		{
			// Cancelling any other progress step lets the current row finish. MSG_STOP_SOON is
			// appended to later progress texts, and checkNextIndex then stops the loop.
			Toast.makeText(Activity_Prch_Pay.this, String.format("%s 결제 완료 후\n결제 중단 예정...", _arrEntityPrchDetail.get(_curPayIndex).getCUST_NM()), Toast.LENGTH_SHORT).show();
			MSG_STOP_SOON = "\n결제 완료 후 중단됩니다...";
			isReqStopPay = true;
		}
		
		super.onProgressDialogCancel(dialog, tag);
	}
	
	@Override
	public void onProgressDialogDismiss(DialogInterface dialog, String tag)
	{
		Log.d("IC TEST", "PROGRESS DIALOG DISMISS");
		
		if (tag.equals("CARD_WAITING"))
		{
			if(Build.MODEL.toString().equals("XPDA-A"))
			{
			}
			else
			{
			}
		}
		
		super.onProgressDialogDismiss(dialog, tag);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);	
	}

	/**
	 * isCust is passed on to printBankResult; the success branch passes true.
	 */
	private void goPrint(final boolean isCust)
	{
		showProgressButtonDialog("금융명세서 출력중..." + MSG_STOP_SOON, "STOP_PRCH_PAY");
		
		new Thread( new Runnable()
		{		
			@Override
			public void run()
			{				
				// Printing runs on this worker thread. goPrchPayNext only posts to _handler, so
				// the next row starts on the main thread.
				_printerUtil.printerClear();
				_printerUtil.setPrintButtonEnable(false);
				new printBankResult(Activity_Prch_Pay.this, _printerUtil, _entityPrchCert, _entityPrchDBResult, isCust, false);
				_printerUtil.feed();
				goPrchPayNext(); // 핸들러 타면서 루프를 이어감...
			}
		}).start();		
	}
	
	private Entity_BankCert matchBankCert(int selIndex)
	{	
		new Entity_BankCert();
		
		// ========================================================
		// 결제 대상에 해당하는 유효한 정보가 있는지 확인
		// ========================================================
		
		String bizNo = _arrEntityPrchDetail.get(selIndex).getBIZR_REG_NO();
		
		// Returns the first certificate whose BUSINESS_NO equals the row's BIZR_REG_NO, or null
		// when none matches or the list is empty.
		for (int i = 0; i < _arrEntityPrchCert.size(); i++)
		{
			if (_arrEntityPrchCert.get(i).getBUSINESS_NO().equals(bizNo))
				return _arrEntityPrchCert.get(i);
		}
	
		return null;
	}
	
	private void loadResponse()
	{
		// Prints the request amounts to standard output only.
		System.out.println("LoadResponse!!!");
		System.out.println("" + _entityBankReq2100.getSUM_AMT());
		System.out.println("" + _entityBankReq2100.getSUPP_AMT());
		System.out.println("" + _entityBankReq2100.getVAT_AMT());
	}	
	
	private void goPrchPayNext()
	{
		// The next row starts 800 ms later through HANDLER_GO_PRCH_PAY_NEXT.
		_handler.sendEmptyMessageDelayed(HANDLER_GO_PRCH_PAY_NEXT, 800);
	}
	
	public void goPrchPay()
	{	
		// Starts the card read for _curPayIndex, which the caller has already set; the row's
		// reader events return through _handler.
		Toast.makeText(Activity_Prch_Pay.this, String.format("%s 결제 시작", _arrEntityPrchDetail.get(_curPayIndex).getCUST_NM()), Toast.LENGTH_SHORT).show();
		
		if(Build.MODEL.toString().equals("XPDA-A"))
		{
			// With no reader found the run ends at once with the summary.
			if(_iwCardUtil.getCardReader() != null)
			{	
				// The card-wait dialog is shown on the UI thread, and the reader is opened on a
				// worker thread one second later, through a Handler made on the calling thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showProgressButtonDialog("카드를 넣어주십시오...", "CARD_WAITING");
					}
				});				
				
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						new Thread(new Runnable()
						{		
							@Override
							public void run()
							{
								_iwCardUtil.open();
							}
						}).start();	
					}
				}, 1000);
			}
			else
			{
				hideProgressDialog();
				Toast.makeText(getApplicationContext(), "카드리더기 인식실패", Toast.LENGTH_LONG).show();			
				showResultDialog();
            	Log.d("Card Read","ICC cardreader is not support!\n");
			}
		}
		else
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					showProgressButtonDialog("카드를 넣어주십시오...", "CARD_WAITING");	
				}
			});			
			
			// The other reader is opened at once on a worker thread.
			new Thread(new Runnable(){ 
				public void run() {
					_bbCardUtil.open();
				};
			}).start();
		}
	}
	
	/**
	 * Ends a run: shows the success and failure counts, re-enables both buttons, allows back and
	 * forgets the password.
	 */
	private void showResultDialog()
	{
		hideProgressDialog();
		_adapter.notifyDataSetChanged();		
		showAlert(ALERT_KIND.DIONYSOS_ALERT_POSITIVE, String.format("결제완료\n(%d 건 성공, %d 건 오류).", _succCount, _failCount));		
		_btnRun.setClickable(true);
		_btnRun.setText("결제");
		_btnSearch.setClickable(true);
		isEndPay = true;
		_payPwd = "";
	}
	
	@Override
	public void onDialogPinReturn(String pin)
	{
		// The PIN from the multi-account dialog goes to the reader's PIN step.
		if(Build.MODEL.toString().equals("XPDA-A"))
		{
			_iwCardUtil.pinICStep(pin);
		}
		else
		{
			_bbCardUtil.pinICStep(pin);
		}		
	}

	@Override
	public void onDialogPinCancel()
	{
		// Cancelling the PIN closes the reader; no result is saved for the row here.
		if(Build.MODEL.toString().equals("XPDA-A"))
		{
			_iwCardUtil.close();
		}
		else
		{
			_bbCardUtil.close();
		}		
	}

	@Override
	public void onComboDialogReturn(String code, String name, String data, String tag)
	{
		if (tag.equals("ACCOUNT"))
		{	// 다중 계좌에서 확인을 눌렀을 때 처리
			// The combo code is the 1-based position set when the account list was built, so code
			// 3 selects _arrAccountInfo[2]. As in the single-account case, that entry is passed as
			// track 3 to onCardReadMsrData.
			int index = Integer.parseInt(code) - 1;
			
			if(Build.MODEL.equals("SP500"))
			{
				_bbCardUtil.setSelectedIndex(Integer.parseInt(code) - 1);
			}
			
			String[] arr = { "", "", _arrAccountInfo[index] };
			onCardReadMsrData(arr);
		}
	}
}

/*
 * Runs a bank daily-settlement lookup for one date and one merchant certificate, shows the reply
 * in one of three result layouts picked by the certificate's system id, and prints it on request.
 * onCreate builds the views and then loadHeader loads the certificates, sets the default date,
 * registers this activity as the BN_Bank response listener and registers a connectivity receiver.
 * The query button picks a certificate, either directly or through the Cd_Mx dialog and
 * onDialogMxReturn, and then startBalance sends the 4400 request. The reply comes back in
 * callBackResponse or callBackFail, which post codes to _handler so the alerts and loadResponse
 * run on the handler's thread. The methods share state through _entityBankCert,
 * _entityBankResp4400 and _targetDt.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.StringDoc;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Mx;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_Bank;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_SalChrgCd;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_SalChrgCd;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankResp4400;
import com.ixtetec.mobile.dionysos.xms.report.printBankDaily;
import com.ixtetec.mobile.dionysos.xms.report.printHeaderFooter;
import com.ixtetec.mobile.dionysos.xms.uc.uc_EditText_NumberComma;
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

/**
 * 은행 일일마감 조회 액티비티 클래스
 * 은행마다 사용하는 필드가 달라서 무척 번잡함
 *
 */
public class Activity_Bank_Daily extends Activity_Base implements View.OnClickListener,OnResponseListener{

    /**
     * Shows the formatted target date; tapping it opens the wheel date dialog only while no
     * successful reply is held.
     */
    EditText _calDt;
    
    Cd_Mx 					_cdMx;
    Cd_WheelDate 			_cdDate;
    /**
     * Certificate used by the current lookup; it is null until the query button or the merchant
     * dialog sets it, and goPrint and loadResponse do nothing while it is null.
     */
    Entity_BankCert 		_entityBankCert;
    /**
     * Last parsed reply; loadHeader sets it to a fresh entity whose ERR_CD is null, which the date
     * click handler and loadResponse read as "not yet queried".
     */
    Entity_BankResp4400 	_entityBankResp4400;
    BonaVanBroadcastReceiver _receiver;
    IxteTecNet				_ixteTecNet;
    Dal_Bank 				_dalBank;
    ArrayList<Entity_BankCert>		_arrEntityBankCert;
    /**
     * Date sent with the 4400 request; it starts as the first eight characters of the current date
     * string and is replaced by onDateDialogReturn.
     */
    String					_targetDt = "";
    /**
     * Bound to the three print buttons and _handler, so onConfigurationChanged destroys it and
     * builds a new one after the views are rebuilt.
     */
    BonaPrintUtil 			_printerUtil;
    
    /**
     * loadResponse hides the condition and main layouts and makes exactly one of the three result
     * layouts visible.
     */
    LinearLayout			_layCond;
    LinearLayout			_layMain;
    LinearLayout			_layDG;
    LinearLayout			_layNH;
    LinearLayout			_layCH;
	/**
	 * Result fields for the BK31 layout.
	 */
	uc_EditText_NumberComma _uedtDGSuppAmt ;
	uc_EditText_NumberComma _uedtDGVatAmt ;
	uc_EditText_NumberComma _uedtDGGrntAmt ;
	uc_EditText_NumberComma _uedtDGSumAmt ;
	uc_EditText_NumberComma _uedtDGRetrvAmt ;
	uc_EditText_NumberComma _uedtDGTotCnt ;
	uc_EditText_NumberComma _uedtDGTotAmt ;
	uc_EditText_NumberComma _uedtDGCardCnt ;
	uc_EditText_NumberComma _uedtDGCardAmt ;
	uc_EditText_NumberComma _uedtDGCashCnt ;
	uc_EditText_NumberComma _uedtDGCashAmt ;
	uc_EditText_NumberComma _uedtDGCrdtCnt ;
	uc_EditText_NumberComma _uedtDGCrdtAmt ;
	uc_EditText_NumberComma _uedtDGFeeAmt ;
	uc_EditText_NumberComma _uedtDGRealAmt ;
	/**
	 * Result fields for the BK05 layout.
	 */
	uc_EditText_NumberComma _uedtCHCardCnt ;
	uc_EditText_NumberComma _uedtCHCardAmt ;
	uc_EditText_NumberComma _uedtCHCancelCnt ;
	uc_EditText_NumberComma _uedtCHCancelAmt ;
	uc_EditText_NumberComma _uedtCHCrdtCnt ;
	uc_EditText_NumberComma _uedtCHCrdtAmt ;
	uc_EditText_NumberComma _uedtCHCrdtSuppAmt ;
	uc_EditText_NumberComma _uedtCHCrdtVatAmt ;
	uc_EditText_NumberComma _uedtCHCrdtTotAmt ;
	/**
	 * Result fields for the layout used by every other system id.
	 */
	uc_EditText_NumberComma _uedtNHCardCnt ;
	uc_EditText_NumberComma _uedtNHCardAmt ;
	uc_EditText_NumberComma _uedtNHCancelCnt ;
	uc_EditText_NumberComma _uedtNHCancelAmt ;
	uc_EditText_NumberComma _uedtNHVatAmt ;
	uc_EditText_NumberComma _uedtNHTotAmt ;
	Button					_btnDaily;
	Button					_btnPRINT_DGB;
	Button					_btnPRINT_WOORI;
	Button					_btnPRINT_CHB;
	
    /**
     * description:사용자 권한처리
     */
    BonaFormAuth _formAuth = new BonaFormAuth();
    
    /**
     * initLayout must run before loadHeader because loadHeader hands the print buttons and the
     * date field to its helpers; a RuntimeException while loading closes the activity.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        initLayout();

        try {

            loadHeader();

        }catch (RuntimeException e){
            e.printStackTrace();
            finish();
            return;
        }
	}

    /**
     * The view permission is checked after creation; without it, an alert tagged EXIT_ACTIVITY is
     * shown and onAlertDialog answers it with finish.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);


        /**
         * description:화면조회권한
         */
        if(_formAuth.isSelectAuth(this) == false){
            showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
        }

    }

    /**
     * description:layout 초기화
     */
    private void initLayout(){
        // Also called on orientation change, so every view field is rebound to a new, empty view
        // and must be refilled by reloadHeader and loadResponse.
        setContentView(R.layout.activity_bank_daily);
        _calDt = (EditText) findViewById(R.id.cal_bank_daily_DT);
        _layCond = (LinearLayout) findViewById(R.id.lay_bank_daily_Cond);
        _layMain = (LinearLayout) findViewById(R.id.lay_bank_daily_main);
        _layDG = (LinearLayout) findViewById(R.id.lay_bank_daily_dgb);
        _layNH = (LinearLayout) findViewById(R.id.lay_bank_daily_woori);
        _layCH = (LinearLayout) findViewById(R.id.lay_bank_daily_chb);
    	_uedtDGSuppAmt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_dgb_SUPP_AMT);
    	_uedtDGVatAmt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_dgb_VAT_AMT);
    	_uedtDGGrntAmt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_dgb_GRNT_AMT);
    	_uedtDGSumAmt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_dgb_SUM_AMT);
    	_uedtDGRetrvAmt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_dgb_RETRV_AMT);
    	_uedtDGTotCnt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_dgb_TOT_CNT);
    	_uedtDGTotAmt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_dgb_TOT_AMT);
    	_uedtDGCardCnt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_dgb_CARD_CNT);
    	_uedtDGCardAmt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_dgb_CARD_AMT);
    	_uedtDGCashCnt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_dgb_CASH_CNT);
    	_uedtDGCashAmt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_dgb_CASH_AMT);
    	_uedtDGCrdtCnt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_dgb_CRDT_CNT);
    	_uedtDGCrdtAmt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_dgb_CRDT_AMT);
    	_uedtDGFeeAmt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_dgb_FEE_AMT);
    	_uedtDGRealAmt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_dgb_REAL_AMT);
    	_uedtCHCardCnt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_chb_CARD_CNT);
    	_uedtCHCardAmt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_chb_CARD_AMT);
    	_uedtCHCancelCnt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_chb_CANCEL_CNT);
    	_uedtCHCancelAmt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_chb_CANCEL_AMT);
    	_uedtCHCrdtCnt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_chb_CRDT_CNT);
    	_uedtCHCrdtAmt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_chb_CRDT_AMT);
    	_uedtCHCrdtSuppAmt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_chb_SUPP_AMT);
    	_uedtCHCrdtVatAmt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_chb_VAT_AMT);
    	_uedtCHCrdtTotAmt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_chb_TOT_AMT);
    	_uedtNHCardCnt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_woori_CARD_CNT);
    	_uedtNHCardAmt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_woori_CARD_AMT);
    	_uedtNHCancelCnt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_woori_CANCEL_CNT);
    	_uedtNHCancelAmt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_woori_CANCEL_AMT);
    	_uedtNHVatAmt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_woori_VAT_AMT);
    	_uedtNHTotAmt = (uc_EditText_NumberComma) findViewById(R.id.uedt_bank_daily_woori_TOT_AMT);
    	_btnDaily = (Button) findViewById(R.id.btn_bank_daily);
    	_btnPRINT_DGB = (Button) findViewById(R.id.btn_bank_daily_PRINT_DGB);
    	_btnPRINT_WOORI = (Button) findViewById(R.id.btn_bank_daily_PRINT_WOORI);
    	_btnPRINT_CHB = (Button) findViewById(R.id.btn_bank_daily_PRINT_CHB);
        _btnDaily.setOnClickListener(this);
        _calDt.setOnClickListener(this);
        _btnPRINT_DGB.setOnClickListener(this);
        _btnPRINT_WOORI.setOnClickListener(this);
        _btnPRINT_CHB.setOnClickListener(this);
    }

    /**
     * description:헤더 로딩
     */
    private void loadHeader(){
        // Creates the helpers, reads the certificates and wires the network listener; it runs
        // once, from onCreate.
        _receiver = new BonaVanBroadcastReceiver();
        _ixteTecNet = new IxteTecNet();
        _entityBankResp4400 = new Entity_BankResp4400();
        _dalBank = new Dal_Bank();


        // The size of this list decides on click whether the merchant dialog is skipped; an empty
        // list triggers an alert tagged back.
        _arrEntityBankCert = _dalBank.getBankCertCertificated(this);
        // The print util receives the three print buttons so it can enable and disable them, as
        // goPrint does before printing.
        _printerUtil = new BonaPrintUtil(this, _handler, new View[]{_btnPRINT_DGB, _btnPRINT_WOORI, _btnPRINT_CHB});

        _cdMx = new Cd_Mx(this, _arrEntityBankCert);
        _cdDate = new Cd_WheelDate(this);

        /**
         * description:기본 날짜인 오늘 날짜의 시간 부분을 때어버린다.
         */
        String date = BonaDateUtil.getDate();
        _targetDt = date.substring(0, 8);
        _calDt.setText(BonaDateUtil.stringToFormatDate(_targetDt));


        // Registers this activity so the BN_Bank replies reach callBackResponse and callBackFail;
        // the read timeout and the connect timeout share the same value.
        BN_Bank.setOnResponseListener(this, this);
        BN_Bank.setReadTimeOut(65000);
        BN_Bank.setTimeOut(65000);


        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy.
        registerReceiver(_receiver, filter);

        //네트워크 통신이 가능한지 검사해서 결와를 도출한다.
        Util.getNetworkCheck(this);

        if(_arrEntityBankCert.size() == 0){
            // The back tag makes onAlertDialog call onBackPressed.
            showAlert(StringDoc.ERROR_NO_CERT, "back", false);
        }
    }
    
    /**
     * description:화면 재구성 이후 헤더 다시세팅
     */
    private void reloadHeader(){
    	_calDt.setText(BonaDateUtil.stringToFormatDate(_targetDt));
    }

    /**
     * description:은행 조회요청
     */
    private void startBalance(){
        // The KFTC VAN type is rejected before the progress dialog opens, so no dialog is left
        // showing.
        if(_entityBankCert.getVAN_TYP().equals("KFTC")){
            showAlert("금융결제원은 해당 기능을 사용할수 없습니다.");
            return;
        }

        showProgressDialog("처리결과 조회 중입니다...");
        // The carrier name picks the VAN IP: SKTelecom uses the SK address, KT or olleh use the KT
        // address, and any other name, including an empty one, uses the LG address.
        TelephonyManager mgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        String operator = mgr.getNetworkOperatorName();			//사업자 구분 // KT,SKTelecom,LGU+,LGT

        String port, ip;
        String bankCode;
        if(operator.equals("SKTelecom")){
            ip = getGlobalVariable("Ixtetec_VanIp_SK");
        }else if(operator.equals("KT") || operator.equals("olleh")){
            ip = getGlobalVariable("Ixtetec_VanIp_KT");
        }else{
            ip = getGlobalVariable("Ixtetec_VanIp_LG");
        }
        BN_Bank.setIp(ip);
        BN_Bank.setSystemId(_entityBankCert.getSYSTEM_ID());
        // The system id picks the port and bank code: BK05 and BK91 share the CH port with codes
        // 21 and 11, BK31 uses the DG port with code 31, and any other id uses the WR port with
        // code 20.
        if(_entityBankCert.getSYSTEM_ID().equals("BK05")){
        	port = getGlobalVariable("Ixtetec_VanPort_KT_CH");
        	bankCode = "21";
        }else if(_entityBankCert.getSYSTEM_ID().equals("BK91")){
        	port = getGlobalVariable("Ixtetec_VanPort_KT_CH");
        	bankCode = "11";
        }else if(_entityBankCert.getSYSTEM_ID().equals("BK31")){
        	port = getGlobalVariable("Ixtetec_VanPort_KT_DG");
        	bankCode = "31";
        }else{
        	port = getGlobalVariable("Ixtetec_VanPort_KT_WR");
        	bankCode = "20";
        }
        
        // The bank code is stored in PDAInfo before the request is sent.
        PDAInfo.setBank_code(bankCode);
        BN_Bank.setPort(port);


        //키값을 저장한다.
        BN_Bank.setKeyData(_entityBankCert.getPK());
        //통신을 시작한다.
        BN_Bank.bnV4400(_entityBankCert.getTERM_ID(), _entityBankCert.getMXID(), _entityBankCert.getTERM_SN(), _entityBankCert.getBUSINESS_NO(), _targetDt);
    }

	@Override
	public void onClick(View v) {
		// With exactly one certificate the lookup starts at once; otherwise the Cd_Mx dialog opens
		// and onDialogMxReturn continues the lookup with the chosen certificate.
		if(v.getId() == R.id.btn_bank_daily)
		{
			//하나의 가맹점 정보일경우, 선택창 없이 실행
			if(_arrEntityBankCert.size() == 1)
			{
				_entityBankCert = _arrEntityBankCert.get(0);
				startBalance();
			}else{
				_cdMx.show();
			}
		}
		else if(v.getId() == R.id.btn_bank_daily_PRINT_DGB || v.getId() == R.id.btn_bank_daily_PRINT_WOORI || v.getId() == R.id.btn_bank_daily_PRINT_CHB)
		{

            /**
             * description:프린트 권한
             */
            if(_formAuth.isPrintAuth(this) == false){
                // Printing needs print permission; without it a toast is shown and nothing is sent
                // to the printer.
                showToast("출력권한이 없습니다.");
                return;
            }
			goPrint();
		}
		else if(v.getId() == R.id.cal_bank_daily_DT)
		{
			// 정상 조회된 이후에는 날짜를 바꿀 수 없다
			if (_entityBankResp4400.getERR_CD() == null
					|| _entityBankResp4400.getERR_CD().equals("0000") == false
					|| (_entityBankResp4400.getBANK_ERR_CD().equals("   ") == false && _entityBankResp4400.getBANK_ERR_CD().equals("0000") == false))
			{	
				// The dialog opens unless the last reply succeeded, meaning ERR_CD is "0000" and
				// BANK_ERR_CD is three spaces or "0000"; for example, "0000" with "   " locks the
				// date. This is the same test as in callBackResponse and loadResponse.
				_cdDate.show();
			}
			else
			{
				return;
			}
		}
	}
	
	
	/**
	 * Prints whatever reply is held for the selected certificate, and returns early if no
	 * certificate has been chosen yet.
	 */
	private void goPrint() {

		if(_entityBankCert == null){
			return;
		}

		String finalSalChrgCd = "정보없음";

		try{
			/**
			 * description:출력할 담당자 정보를 가져온다.
			 */
			Dal_SalChrgCd dalSalChrgCd = new Dal_SalChrgCd();
			ArrayList<Entity_SalChrgCd> arrEntitySalChrgCd = dalSalChrgCd.selectAll(this);
			// The label takes the form "[code]name" from the first salesperson row; any exception,
			// including an empty list, keeps the default text.
			finalSalChrgCd = "["+arrEntitySalChrgCd.get(0).getSAL_CHRG_CD() + "]" +arrEntitySalChrgCd.get(0).getSAL_CHRG_NM();
		}catch (Exception e){
			// 담당자 정보가 없으면 기본 문구로 출력한다
		}

		// A final copy is needed so the anonymous Runnable can read it.
		final String finalSalChrgCd1 = finalSalChrgCd;
		// Printing runs on its own thread: it clears the printer buffer, disables the print
		// buttons, writes the body through printBankDaily, then the footer, then a feed.
		new Thread(new Runnable() {
			@Override
			public void run() {
                _printerUtil.printerClear();
                _printerUtil.setPrintButtonEnable(false);
				
				new printBankDaily(Activity_Bank_Daily.this, finalSalChrgCd1, _printerUtil, _entityBankCert, _entityBankResp4400);
				
				printHeaderFooter printHeaderFooterKFTC = new printHeaderFooter();
				printHeaderFooterKFTC.printFooter(Activity_Bank_Daily.this, _printerUtil);
                _printerUtil.feed();
				
			}
        }).start();
		
		
	}
	
	/**
     * description:가맹점 정보 선택후 실행
     */
	@Override
	public void onDialogMxReturn(Entity_BankCert eBankCert, String tag) {
		// Second path into startBalance, used when the activity holds more than one certificate.
		_entityBankCert = eBankCert;
		startBalance();
	}
    
    /**
     * description:은행통신실패
     */
	@Override
	public void callBackFail(byte[] read) {
		hideProgressDialog();
		
        // The job code taken from the reply decides whether the fixed byte layout below is read.
        String code = _ixteTecNet.getJobCd(read);

        String msg = "";
        Message message = new Message();
        // What -1 makes _handler show msg.obj as a negative alert.
        message.what = -1;
        // A job code that is not 4 characters, or a reply shorter than 40 bytes, is shown as the
        // message itself, and the byte layout below is not read.
        if(code.length() != 4 || read.length < 40) {
            msg = code;
        }
        else {
            try {
                byte[] temp1 = new byte[4];
                byte[] temp2 = new byte[32];
                // The error reply holds at least 40 bytes here: bytes 4–7 are the code and bytes
                // 8–39 the message.
                System.arraycopy(read, 4, temp1, 0, 4);
                System.arraycopy(read, 8, temp2, 0, 32);
                // The code bytes use the default charset and the message bytes are decoded as
                // ksc5601; if that charset is unsupported, a generic message is shown instead.
                msg += new String(temp1) +new String(temp2, "ksc5601");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                msg = "알수없는 에러";
            }
        }

        message.obj = msg;
        _handler.sendMessage(message);
	}
	/**
     * description:은행통신 통신성공
     */
	@Override
	public void callBackResponse(byte[] read) {
		hideProgressDialog();

        // The reply is parsed and then sorted three ways: an ERR_CD other than "0000" posts 44009;
        // "0000" with a bank code other than "   " or "0000" posts 44008; anything else posts
        // 44000, which runs loadResponse.
        _entityBankResp4400 = _ixteTecNet.createEntityBankResp4400(read);

        if (_entityBankResp4400.getERR_CD().equals("0000")) {

            if(_entityBankResp4400.getBANK_ERR_CD().equals("   ") || _entityBankResp4400.getBANK_ERR_CD().equals("0000")) {

                _handler.sendEmptyMessage(44000);
            } else {
                /**
                 * description:은행 오류 메세지 표시
                 */
                _handler.sendEmptyMessage(44008);
            }

        } else {
            _handler.sendEmptyMessage(44009);
        }
	}
	
	/**
	 * description:은행 4400 조회결과 표시
	 * */
	private void loadResponse()
    {
    	// This is null until a merchant has been picked, so a configuration change before any
    	// successful lookup leaves the condition screen as it is.
    	if(_entityBankCert == null || _entityBankResp4400.getERR_CD() == null
    			|| _entityBankResp4400.getERR_CD().equals("0000") == false
    			|| (_entityBankResp4400.getBANK_ERR_CD().equals("   ") == false && _entityBankResp4400.getBANK_ERR_CD().equals("0000") == false))
    		return;
    	// BK31 replies fill the DG layout, which is the only one that shows a computed sum.
    	if(_entityBankCert.getSYSTEM_ID().equals("BK31"))
    	{
    		_layCond.setVisibility(View.GONE);
    		_layMain.setVisibility(View.GONE);
    		_layDG.setVisibility(View.VISIBLE);
    		_layNH.setVisibility(View.GONE);
    		_layCH.setVisibility(View.GONE);
        	_uedtDGSuppAmt.setText(_entityBankResp4400.getTOT_SUPP_AMT());
        	_uedtDGVatAmt.setText(_entityBankResp4400.getTOT_VAT_AMT());
        	_uedtDGGrntAmt.setText(_entityBankResp4400.getTOT_GRNT_AMT());
        	// The sum adds three numeric strings as longs, so each must be plain digits; for
        	// example, supply 1000, VAT 100 and the third amount 50 give "1150".
        	_uedtDGSumAmt.setText(String.valueOf(Long.parseLong(_entityBankResp4400.getTOT_SUPP_AMT()) + Long.parseLong(_entityBankResp4400.getTOT_VAT_AMT()) + Long.parseLong(_entityBankResp4400.getTOT_GRNT_AMT())));
        	_uedtDGRetrvAmt.setText(_entityBankResp4400.getTOT_RETRV_AMT());
        	_uedtDGTotCnt.setText(_entityBankResp4400.getTOT_CNT());
        	_uedtDGTotAmt.setText(_entityBankResp4400.getTOT_AMT());
        	_uedtDGCardCnt.setText(_entityBankResp4400.getCARD_CNT());
        	_uedtDGCardAmt.setText(_entityBankResp4400.getCARD_AMT());
        	_uedtDGCashCnt.setText(_entityBankResp4400.getCASH_CNT());
        	_uedtDGCashAmt.setText(_entityBankResp4400.getCASH_AMT());
        	_uedtDGCrdtCnt.setText(_entityBankResp4400.getCRDT_CNT());
        	_uedtDGCrdtAmt.setText(_entityBankResp4400.getCRDT_AMT());
        	_uedtDGFeeAmt.setText(_entityBankResp4400.getTOT_FEE());
        	_uedtDGRealAmt.setText(_entityBankResp4400.getTOT_REAL_AMT());
    	}
    	else if(_entityBankCert.getSYSTEM_ID().equals("BK05"))
    	{
    		// BK05 replies fill the CH layout.
    		_layCond.setVisibility(View.GONE);
    		_layMain.setVisibility(View.GONE);
    		_layDG.setVisibility(View.GONE);
    		_layNH.setVisibility(View.GONE);
    		_layCH.setVisibility(View.VISIBLE);
        	_uedtCHCardCnt.setText(_entityBankResp4400.getCARD_CNT());
        	_uedtCHCardAmt.setText(_entityBankResp4400.getCARD_AMT());
        	_uedtCHCancelCnt.setText(_entityBankResp4400.getCANCEL_CNT());
        	_uedtCHCancelAmt.setText(_entityBankResp4400.getCANCEL_AMT());
        	_uedtCHCrdtCnt.setText(_entityBankResp4400.getCRDT_CNT());
        	_uedtCHCrdtAmt.setText(_entityBankResp4400.getCRDT_AMT());
        	_uedtCHCrdtSuppAmt.setText(_entityBankResp4400.getTOT_SUPP_AMT());
        	_uedtCHCrdtVatAmt.setText(_entityBankResp4400.getTOT_VAT_AMT());
        	_uedtCHCrdtTotAmt.setText(_entityBankResp4400.getTOT_AMT());
    	}
    	else
    	{
    		// Every other system id, BK91 included, fills the NH layout.
    		_layCond.setVisibility(View.GONE);
    		_layMain.setVisibility(View.GONE);
    		_layDG.setVisibility(View.GONE);
    		_layNH.setVisibility(View.VISIBLE);
    		_layCH.setVisibility(View.GONE);
        	_uedtNHCardCnt.setText(_entityBankResp4400.getCARD_CNT());
        	_uedtNHCardAmt.setText(_entityBankResp4400.getCARD_AMT());
        	_uedtNHCancelCnt.setText(_entityBankResp4400.getCANCEL_CNT());
        	_uedtNHCancelAmt.setText(_entityBankResp4400.getCANCEL_AMT());
        	_uedtNHVatAmt.setText(_entityBankResp4400.getTOT_VAT_AMT());
        	_uedtNHTotAmt.setText(_entityBankResp4400.getTOT_AMT());
    	}
    }

    
    /**
     * On orientation change the layout is rebuilt, the old print util is destroyed and recreated
     * for the new buttons, the date text is restored, and the results are refilled if the last
     * reply succeeded.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
                newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            initLayout();
            _printerUtil.printerDestory();
            _printerUtil = new BonaPrintUtil(this, _handler, new View[]{_btnPRINT_DGB, _btnPRINT_WOORI, _btnPRINT_CHB});
            reloadHeader();
            loadResponse();
        }
    }
	
	@Override
    protected void onDestroy() {
        // The printer is released and the receiver registered in loadHeader is unregistered, where
        // they were set up, before the base class tears down.
        if(_printerUtil != null){
            _printerUtil.printerDestory();
        }
        if(_receiver != null){
            try{
                // An IllegalArgumentException is caught in case the receiver was never registered,
                // for example when loadHeader threw after creating it and onCreate called finish.
                unregisterReceiver(_receiver);
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

	/**
	 * Results from started activities are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * description:알림창 확인 처리
     * 사용자 권한 종료 처리
     *
     */
    @Override
    public void onAlertDialog(DialogInterface dialog, int which, String tag) {
        // The back tag comes from the missing-certificate alert and EXIT_ACTIVITY from the missing
        // view permission; the base class still handles every tag afterwards.
        if(tag.equals("back")){
            onBackPressed();
        }else if(tag.equals("EXIT_ACTIVITY")){
            finish();
        }
        super.onAlertDialog(dialog, which, tag);
    }

    @Override
    public void onDateDialogReturn(String value,String displayValue, String tag) {
    	// The raw value becomes the date for the next request, while displayValue is only shown.
    	_targetDt = value;
    	_calDt.setText(displayValue);
    }
    
    @Override
	public void onProgressDialogCancel(DialogInterface dialog, String tag) {
		// Only the SEARCHING_READER dialog cancels pending bluetooth discovery messages.
		if(tag.equals("SEARCHING_READER")){
            _handler.removeMessages(Config.HANDLER_BLUETOOTH_DISCOVERING);
        }
	}

    /**
     * description:핸들러
     *
     */
    Handler _handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Created during construction, so it runs on the thread that built the activity. What
            // -1 shows transport failure text, 44009 and 44008 show the VAN or bank error with
            // ERR_MSG, 44000 shows the results, and 3 and 4 open and close a progress dialog.
            if (msg.what == -1) {
                showAlert(Activity_Base.ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, (String) msg.obj);
            } else if (msg.what == 44009) {
                showAlert(Activity_Base.ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, _entityBankResp4400.getERR_CD() + " : " + _entityBankResp4400.getERR_MSG());
            } else if (msg.what == 44008) {
                showAlert(Activity_Base.ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, _entityBankResp4400.getBANK_ERR_CD() + " : " + _entityBankResp4400.getERR_MSG());
            } else if (msg.what == 44000) {

                loadResponse();
            }else if(msg.what == 3){
                showProgressDialog("디오니소스 서버와 통신중입니다");
            }else if(msg.what == 4){
                hideProgressDialog();
            }
        }
    };
    
    
}

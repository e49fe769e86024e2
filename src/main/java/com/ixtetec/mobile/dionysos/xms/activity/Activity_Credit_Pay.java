/*
 * Runs a keyed-in card payment screen. Amounts typed into number dialogs are recomputed by calAmt
 * into the shared _entityCreditPay, and the installment combo writes into the same entity. Run
 * checks the total and the email, then opens the key-in screen for the card number and expiry. On
 * return, a merchant certificate is chosen, either the only one or through the Cd_Mx picker, and
 * goPay sends the approval on a worker thread. _handler then runs on the main thread: it saves the
 * response, optionally takes a signature, asks whether to print, and finally opens the result
 * screen.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.StringDoc;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_InputNumber;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Mx;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_SignPad;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_Bank;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_MicCreditReader;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankDBResult;
import com.ixtetec.mobile.dionysos.xms.entity.credit.Entity_CreditPay;
import com.ixtetec.mobile.dionysos.xms.entity.credit.Entity_CreditResponse;
import com.ixtetec.mobile.dionysos.xms.report.printCreditResult;
import com.ixtetec.mobile.dionysos.xms.uc.uc_EditText_NumberComma;
import com.ixtetec.mobile.dionysos.xms.util.BonaBBCardUtil;
import com.ixtetec.mobile.dionysos.xms.util.IxteTecUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaCreditNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaIWCardUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.util.ArrayList;

/*==================================================================
 * 클래스명 : Activity_Credit_Pay
 * 설명 : 결재 관련 클래스
 *===============================================================*/
public class Activity_Credit_Pay extends Activity_Base implements View.OnClickListener {

    /**
     * 바코드 리더기 성공,실패음
     */
    int _succSound = 0, _failSound = 0;
    /**
     * Created in initLayout; the two load ids above are the handles this pool returns for the
     * success and failure beeps.
     */
    SoundPool _sound;

    EditText
            _edtQuoto,        /* 할부개월 */
            _edtEmail;        /* 이메일 */

    uc_EditText_NumberComma _edtSum, _edtSupp, _edtVat, _edtRetrv, _edtGrnt, _edtTot;

    /* 인쇄 */
    Cd_SignPad _cdSign;
    BonaPrintUtil _printerUtil;

    /* Key-in Dialog */
    Cd_InputNumber _cdInputNumber;
    Cd_WheelCombo _cdQuato;

    ImageButton _ibtnRun;

    // 할부개월, 콤보
    ArrayList<Entity_Combo> _ArrEntityQuato;

    BonaCreditNet _bonaCreditNet;
    IxteTecUtil _ixteTecUtil;
    BonaIWCardUtil _iwCardUtil;
    BonaBBCardUtil _bbCardUtil;
    IxteTecUtil.CARD_WORKING_STATE _cardWorkingState;

    boolean _isOpened, _isWorking;

    Entity_CreditPay _entityCreditPay;
    Entity_CreditResponse _entityCreditResp;
    Entity_MicCreditReader _entityReader;
    Entity_BankCert _entityBankCert;
    Entity_BankDBResult _entityBankDBResult;

    String[] _arrAccountInfo;

    ArrayList<Entity_BankCert> _arrEntityBankCert;

    Dal_Bank _dalBank;

    BonaFormAuth _formAuth = new BonaFormAuth();


    /**
     * loadHeader runs after initLayout because it writes into _edtQuoto and passes this activity
     * to the card, printer and dialog helpers; any RuntimeException while building that state
     * closes the screen.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();

        try {
            loadHeader();
        } catch (RuntimeException ex) {
            finish();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // 조회 권한 체크
        if (!_formAuth.isSelectAuth(Activity_Credit_Pay.this)) {
            // The EXIT_ACTIVITY tag is caught in onAlertDialog, which finishes the activity.
            showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Also called from onConfigurationChanged, so each call inflates fresh views that hold no
     * values until reloadHeader refills them from _entityCreditPay.
     */
    private void initLayout() {

        setContentView(R.layout.activity_credit_pay);

        _edtSum = (uc_EditText_NumberComma) findViewById(R.id.uedt_CeditPay_SUM_AMT);
        _edtSupp = (uc_EditText_NumberComma) findViewById(R.id.uedt_CeditPay_SUPP_AMT);
        _edtVat = (uc_EditText_NumberComma) findViewById(R.id.uedt_CeditPay_VAT_AMT);
        _edtRetrv = (uc_EditText_NumberComma) findViewById(R.id.uedt_CeditPay_RETRV_AMT);
        _edtGrnt = (uc_EditText_NumberComma) findViewById(R.id.uedt_CeditPay_GRNT_AMT);
        _edtTot = (uc_EditText_NumberComma) findViewById(R.id.uedt_CeditPay_CARD_TOT_AMT);

        _edtEmail = (EditText) findViewById(R.id.edt_CeditPay_EMAIL);
        _edtQuoto = (EditText) findViewById(R.id.edt_CeditPay_QUATO);


        _ibtnRun = (ImageButton) findViewById(R.id.ibtn_CeditPay_Run);
        _ibtnRun.setOnClickListener(this);
        _edtQuoto.setOnClickListener(this);
        _edtSum.setOnClickListener(this);
        _edtSupp.setOnClickListener(this);
        _edtRetrv.setOnClickListener(this);
        _edtGrnt.setOnClickListener(this);

        // 보나페이 사운드 처리
        if (_sound != null) _sound.release();
        _sound = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
        _succSound = _sound.load(this, R.raw.beep_succ, 1);
        _failSound = _sound.load(this, R.raw.beep_fail, 1);

    }

    /**
     * Builds every non-view object the payment flow uses, so it must run once, before any click or
     * dialog callback.
     */
    private void loadHeader() {

        _arrEntityBankCert = new ArrayList<>();

        _entityCreditPay = new Entity_CreditPay();
        _entityCreditResp = new Entity_CreditResponse();
        _entityReader = new Entity_MicCreditReader();

        _ArrEntityQuato = new ArrayList<>();
        // Installment codes are two-digit strings, "00" for lump sum, then "02" to "12"; there is
        // no "01" entry. The chosen code reaches the entity through onComboDialogReturn.
        _ArrEntityQuato.add(new Entity_Combo("00", "일시불"));
        _ArrEntityQuato.add(new Entity_Combo("02", "2개월"));
        _ArrEntityQuato.add(new Entity_Combo("03", "3개월"));
        _ArrEntityQuato.add(new Entity_Combo("04", "4개월"));
        _ArrEntityQuato.add(new Entity_Combo("05", "5개월"));
        _ArrEntityQuato.add(new Entity_Combo("06", "6개월"));
        _ArrEntityQuato.add(new Entity_Combo("07", "7개월"));
        _ArrEntityQuato.add(new Entity_Combo("08", "8개월"));
        _ArrEntityQuato.add(new Entity_Combo("09", "9개월"));
        _ArrEntityQuato.add(new Entity_Combo("10", "10개월"));
        _ArrEntityQuato.add(new Entity_Combo("11", "11개월"));
        _ArrEntityQuato.add(new Entity_Combo("12", "12개월"));

        _isOpened = false;
        _isWorking = false;

        _bonaCreditNet = new BonaCreditNet();
        _ixteTecUtil = new IxteTecUtil();

        _dalBank = new Dal_Bank();
        // Only certificates stored for the "BBCD" type are offered. Their count decides later
        // whether onActivityResult uses one directly or shows the picker.
        _arrEntityBankCert = _dalBank.getBankCertByVanType(this, "BBCD");
        _entityBankCert = new Entity_BankCert();

        _bonaCreditNet.urlCode = getGlobalVariable("Ixtetec_PG_Url");
        _bonaCreditNet.pageCode = getGlobalVariable("Ixtetec_PG_PayPage");

        /* 기본 셋팅 */
        _edtQuoto.setText("[00]일시불");
        // These defaults match the first combo entry, so a payment can be sent without ever
        // opening the installment dialog.
        _entityCreditPay.setQUOTA("00");
        _entityCreditPay.setQUOTA_NM("일시불");

        _printerUtil = new BonaPrintUtil(Activity_Credit_Pay.this, _handler);

        // The card-reader helper depends on the device model: only the exact model string "XPDA-A"
        // gets the IW reader, and every other device gets the BB reader.
        if (Build.MODEL.toString().equals("XPDA-A")) {
            //카드 리더 초기화
            _iwCardUtil = new BonaIWCardUtil(Activity_Credit_Pay.this, _handler);
        } else {
            //카드 리더 초기화
            _bbCardUtil = new BonaBBCardUtil(Activity_Credit_Pay.this, _handler);

        }

        _cdQuato = new Cd_WheelCombo(Activity_Credit_Pay.this, _ArrEntityQuato, "", "");
        _cdMx = new Cd_Mx(Activity_Credit_Pay.this, _arrEntityBankCert);

        if (_arrEntityBankCert.size() == 0) {
            // With no certificate the flow cannot set a merchant number, so the "back" tag makes
            // onAlertDialog call onBackPressed.
            showAlert(StringDoc.ERROR_NO_CERT, "back", false);
        }
    }


    /**
     * Restores the views from _entityCreditPay after initLayout has replaced them; the email must
     * already have been copied into the entity before the layout was rebuilt.
     */
    private void reloadHeader() {

        _edtSum.setText(Long.toString(_entityCreditPay.getSUM_AMT()));
        _edtSupp.setText(Long.toString(_entityCreditPay.getSUPP_AMT()));
        _edtVat.setText(Long.toString(_entityCreditPay.getVAT_AMT()));
        _edtGrnt.setText(Long.toString(_entityCreditPay.getGRNT_AMT()));
        _edtRetrv.setText(Long.toString(_entityCreditPay.getRETRV_AMT()));
        _edtTot.setText(Long.toString(_entityCreditPay.getTOT_AMT()));

        _edtEmail.setText(_entityCreditPay.getBUYR_MAIL());
        _edtQuoto.setText(BonaStringUtil.getCodeName(_entityCreditPay.getQUOTA(), _entityCreditPay.getQUOTA_NM()));
    }

    private void loadResponse() {


    }


    private void saveResult() {

        // Saves whatever goPay stored in _entityCreditResp, whether approved or declined. The
        // returned row is kept in _entityBankDBResult because goPrint prints from it.
        _entityBankDBResult = _bonaCreditNet.saveCreditResult(Activity_Credit_Pay.this, _entityCreditPay, _entityCreditResp, false);

        if (_entityBankDBResult == null) {
            showAlert(StringDoc.DB_INSERT_FAIL);
        } else {
            Toast.makeText(Activity_Credit_Pay.this, "결제기록은 결제결과조회에서 확인하실수 있습니다.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {

        // Each amount field opens a Cd_InputNumber tagged with a flag, "SUM", "GRNT" or "RETRV".
        // The same flag comes back in onNumberCdDialogReturn and selects the branch in calAmt.
        if (v.getId() == R.id.uedt_CeditPay_SUM_AMT) {

            if (!_formAuth.isUpdateAuth(this)) {
                showToast("수정권한이 없습니다.");
                return;
            }

            _cdInputNumber = new Cd_InputNumber(Activity_Credit_Pay.this, "SUM");
            _cdInputNumber.show();
        }
        if (v.getId() == R.id.uedt_CeditPay_GRNT_AMT) {

            if (!_formAuth.isUpdateAuth(this)) {
                showToast("수정권한이 없습니다.");
                return;
            }

            _cdInputNumber = new Cd_InputNumber(Activity_Credit_Pay.this, "GRNT");
            _cdInputNumber.show();
        }

        if (v.getId() == R.id.uedt_CeditPay_RETRV_AMT) {

            if (!_formAuth.isUpdateAuth(this)) {
                showToast("수정권한이 없습니다.");
                return;
            }

            _cdInputNumber = new Cd_InputNumber(Activity_Credit_Pay.this, "RETRV");
            _cdInputNumber.show();

        } else if (v.getId() == R.id.edt_CeditPay_QUATO) {

            if (!_formAuth.isUpdateAuth(this)) {
                showToast("수정권한이 없습니다.");
                return;
            }

            _cdQuato.show();

        } else if (v.getId() == R.id.ibtn_CeditPay_Run) {

            // 결제 금액 체크
            if (_edtTot.getTextToInteger() == 0) {
                showAlert(StringDoc.INVALID_PAY_AMT);
                return;
            }

            // 이메일이 입력된 경우 형식 체크
            if ((!_edtEmail.getText().toString().equals("")) && (!BonaStringUtil.isEmail(_edtEmail.getText().toString()))) {
                showAlert(StringDoc.INVALID_EMAIL);
                return;
            }
            // Only SUM_AMT and the installment are sent to the key-in screen. Its result arrives
            // in onActivityResult under Config.KEY_IN_REQUEST.
            _entityCreditPay.setBUYR_MAIL(_edtEmail.getText().toString());

            Intent _intent = new Intent(Activity_Credit_Pay.this, Activity_Key_In.class);
            _intent.putExtra("SUM_AMT", Long.valueOf(_entityCreditPay.getSUM_AMT()));
            _intent.putExtra("QUOTA", _entityCreditPay.getQUOTA());
            _intent.putExtra("QUOTA_NM", _entityCreditPay.getQUOTA_NM());
            startActivityForResult(_intent, Config.KEY_IN_REQUEST);

        }


    }

    /**
     * Preconditions: card number, expiry, merchant number and terminal id must already be set on
     * _entityCreditPay, and _entityBankCert must be the chosen certificate, since its PK goes with
     * the request.
     */
    private void goPay() {
        _entityCreditPay.setCARD_PAY_METHOD("SSL");
        _entityCreditPay.setCURRENTCY("410");
        _entityCreditPay.setSITE_NM("IXTETEC");
        _entityCreditPay.setTOT_AMT(_edtTot.getTextToInteger());
        _entityCreditPay.setPAY_METHOD("CARD");
        _entityCreditPay.setQUOTA_OPT("12");
        _entityCreditPay.setREQ_TX("pay");


        // What 1 makes _handler show the progress dialog before the network call starts. That call
        // runs off the main thread, and its outcome returns only as a message.
        _handler.sendEmptyMessage(1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The response is written to the shared field on the worker thread; _handler
                    // reads it only after it receives HANDLER_PAY_SUCCESS. Any exception becomes a
                    // HANDLER_IWLIC_ERR_MODULE message whose obj is the alert text.
                    _entityCreditResp = _bonaCreditNet.CreditPay(_entityCreditPay, _entityBankCert.getPK());
                    Message _msg = new Message();
                    _msg.what = Config.HANDLER_PAY_SUCCESS;
                    _handler.sendMessage(_msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    _handler.sendMessage(_handler.obtainMessage(Config.HANDLER_IWLIC_ERR_MODULE, "승인요청 중 오류가 발생했습니다."));
                }
            }
        }).start();

    }

    @Override
    public void onAlertDialog(DialogInterface dialog, int which, String tag) {

        if (tag.equals("back")) {
            onBackPressed();
        } else if (tag == "PRINT_YN") {

            if (which == DialogInterface.BUTTON_POSITIVE) {
                goPrint();
                return;
            } else {
                _handler.sendEmptyMessage(Config.HANDLER_BXL_FINISH);
            }

        } else if (tag.equals("EXIT_ACTIVITY")) {
            finish();
        }
        super.onAlertDialog(dialog, which, tag);
    }

    @Override
    public void onAlertCancel(DialogInterface dialog, String tag) {

        // Dismissing the print question without an answer counts as "no", so the flow still
        // reaches the result screen.
        if (tag == "PRINT_YN") {
            _handler.sendEmptyMessage(Config.HANDLER_BXL_FINISH);
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onProgressDialogCancel(DialogInterface dialog, String tag) {
        if (tag.equals("MSR_WAITING")) {

        }
    }

    @Override
    public void onDestroy() {
        // Clearing queued messages first keeps a late HANDLER_BXL_FINISH or payment result from
        // starting activities or showing dialogs after this screen is gone.
        _handler.removeCallbacksAndMessages(null);

        if (_printerUtil != null)
            _printerUtil.printerDestory();
        if (_sound != null)
            _sound.release();
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == Config.HANDLER_BLUETOOTH_REQUEST_ENABLE_BT) {
        } else if (requestCode == Config.KEY_IN_REQUEST) {
            // The key-in screen signals success with result code 1 and supplies "csn", "yy" and
            // "mm". Any other code only closes the progress dialog.
            if (resultCode == 1) {

                _entityCreditPay.setCARD_NO(data.getStringExtra("csn"));
                _entityCreditPay.setEXPIRY_YY(data.getStringExtra("yy"));
                _entityCreditPay.setEXPIRY_MM(data.getStringExtra("mm"));

                // With exactly one certificate it is used at once. Otherwise the picker is shown;
                // it cannot be dismissed, and its choice continues in onDialogMxReturn.
                if (_arrEntityBankCert.size() == 1) {
                    _entityBankCert = _arrEntityBankCert.get(0);
                    _entityCreditPay.setMERCHANT_NO(_entityBankCert.getMXID());
                    _entityCreditPay.setTERM_ID(_entityBankCert.getTERM_ID());
                    goPay();
                } else {
                    _cdMx.setCancelable(false);
                    _cdMx.show();
                }

            } else {
                hideProgressDialog();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Built in loadHeader from the same certificate list it offers; it is only shown when that
     * list does not hold exactly one entry.
     */
    Cd_Mx _cdMx;


    /**
     * Runs on a worker thread so the printer calls do not block the main thread. It prints from
     * _entityBankDBResult, so saveResult must have run first.
     */
    private void goPrint() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                _printerUtil.printerClear();
                _printerUtil.setPrintButtonEnable(false);// 고객용, 사업자용 동시클릭 방지

                // Two receipts are printed back to back, and they differ only in the first boolean
                // flag passed to printCreditResult.
                new printCreditResult(Activity_Credit_Pay.this, _printerUtil, _entityBankCert, _entityBankDBResult, true, false);
                new printCreditResult(Activity_Credit_Pay.this, _printerUtil, _entityBankCert, _entityBankDBResult, false, false);

                _printerUtil.feed();

                // Sent once printing is done, so the result screen opens after the receipts.
                _handler.sendEmptyMessage(Config.HANDLER_BXL_FINISH);
            }
        }).start();
    }


    /**
     * Created with the no-argument constructor in a field initializer, so it is bound to the
     * looper of the thread that builds the activity. Worker threads and the printer, card and
     * dialog helpers post here to touch the UI.
     */
    Handler _handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            /////# PROGRESS SHOW CASE #####
            if (msg.what == 1) {
                showProgressDialog("승인요청 중입니다...");
            }
            /////# 네트워크 결과 #####
            else if (msg.what == Config.HANDLER_PAY_SUCCESS) {
                hideProgressDialog();

                //////# 오류 #####
                if (!_entityCreditResp.getRes_cd().equals("0000")) {
                    showAlert(_entityCreditResp.getRes_msg());

                    saveResult();

                } else {
                    saveResult();
                    // 서명받기 여부는 config에서 처리
                    String _code = BonaLocalDBUtil.simpleSelectSystemOption(Activity_Credit_Pay.this, "A504");
                        if(_code.equals("Y")){
                            _cdSign = new Cd_SignPad(Activity_Credit_Pay.this);
                            _cdSign.show();
                        } else {
                            showAlert(ALERT_KIND.DIONYSOS_ALERT_YN, "인쇄하시겠습니까?", "PRINT_YN");
                        }
                }
            } else if (msg.what == Config.HANDLER_BXL_FINISH) {

                // Reached after printing, after declining or cancelling the print question, and
                // never for a declined payment, so the result screen only follows a completed
                // approval flow.
                startActivity(new Intent(Activity_Credit_Pay.this, Activity_Bank_Result.class));
                finish();
                overridePendingTransition(R.anim.animation_up, R.anim.animation_down);

            }
            ///////# MSR 오류 #####
            else if (msg.what == Config.HANDLER_IWLIC_ERR_MODULE) {

                hideProgressDialog();
                try {
                    // Guarded because obj may be missing on a message, and toString on null would
                    // throw inside the handler.
                    showAlert(msg.obj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ///////# PIN 값 Error #####
            else if (msg.what == Config.HANDLER_IWLIC_ERR_VERIFY_PIN) {
                hideProgressDialog();
                showAlert("PIN 인증 실패!\n재시도 해주세요.");
            } else if (msg.what == Config.HANDLER_IWLIC_ERR_ENC_INFO) {
                hideProgressDialog();
                showAlert("IC 카드 암호화 실패!\n재시도 해주세요.");
            }

        }
    };

    ////############### 서명패드 리턴 ###############////
    @Override
    public void onSignPadReturn(String error) {
        hideProgressDialog();
        showAlert(ALERT_KIND.DIONYSOS_ALERT_YN, "인쇄하시겠습니까?", "PRINT_YN");
    }

    /**
     * 화면 Config가 변경시 호출
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The email is copied into the entity first because initLayout inflates new, empty views;
        // reloadHeader then writes every stored value back.
        if (newConfig.orientation == newConfig.ORIENTATION_LANDSCAPE || newConfig.orientation == newConfig.ORIENTATION_PORTRAIT) {
            _entityCreditPay.setBUYR_MAIL(_edtEmail.getText().toString());
            initLayout();

            reloadHeader();
            loadResponse();
        }
    }


    /**
     * Recomputes the amounts after one of them changes and writes all six to both the views and
     * the entity. TOT is always SUM + GRNT − RETRV. Only a SUM change re-splits supply and VAT,
     * with integer division: SUM 1000 gives SUPP 1000*10/11 = 909 and VAT 91. With SUM 11000, GRNT
     * 0 and RETRV 1000, the total is 10000.
     */
    public void calAmt(String flag) {

        long SUM_AMT = _entityCreditPay.getSUM_AMT();
        long RETRV_AMT = _entityCreditPay.getRETRV_AMT();
        long GRNT_AMT = _entityCreditPay.getGRNT_AMT();
        long SUPP_AMT = _entityCreditPay.getSUPP_AMT();
        long VAT_AMT = _entityCreditPay.getVAT_AMT();
        long TOT_AMT = _entityCreditPay.getTOT_AMT();

        if (flag.equals("SUM")) { // 합계금액이 변경된 경우, 공급가액, Vat, 총금액도 변경한다.
            TOT_AMT = SUM_AMT + GRNT_AMT - RETRV_AMT;
            SUPP_AMT = SUM_AMT * 10 / 11;
            VAT_AMT = SUM_AMT - SUPP_AMT;

        } else if (flag.equals("GRNT")) {

            TOT_AMT = SUM_AMT + GRNT_AMT - RETRV_AMT;

        } else if (flag.equals("RETRV")) {

            TOT_AMT = SUM_AMT + GRNT_AMT - RETRV_AMT;
            GRNT_AMT = TOT_AMT - SUM_AMT + RETRV_AMT;
        }

        _edtSum.setText(Long.toString(SUM_AMT));
        _edtSupp.setText(Long.toString(SUPP_AMT));
        _edtVat.setText(Long.toString(VAT_AMT));
        _edtGrnt.setText(Long.toString(GRNT_AMT));
        _edtRetrv.setText(Long.toString(RETRV_AMT));
        _edtTot.setText(Long.toString(TOT_AMT));

        _entityCreditPay.setSUPP_AMT(SUPP_AMT);
        _entityCreditPay.setVAT_AMT(VAT_AMT);
        _entityCreditPay.setGRNT_AMT(GRNT_AMT);

        _entityCreditPay.setSUM_AMT(SUM_AMT);
        _entityCreditPay.setRETRV_AMT(RETRV_AMT);
        _entityCreditPay.setTOT_AMT(TOT_AMT);


    }

    @Override
    public void onNumberCdDialogReturn(String rtnText, long value, String flag) {

        if (flag.equals("SUM")) {
            _entityCreditPay.setSUM_AMT(value);
        } else if (flag.equals("GRNT")) {
            _entityCreditPay.setGRNT_AMT(value);
        } else if (flag.equals("RETRV")) {
            _entityCreditPay.setRETRV_AMT(value);
        }

        calAmt(flag);
    }

    @Override
    public void onComboDialogReturn(String rtnCode, String rtnText, String rtnText2, String flag) {

        // Code and name go to the entity for the request and the key-in screen; rtnText2 is only
        // the display text shown in the field.
        _entityCreditPay.setQUOTA(rtnCode);
        _entityCreditPay.setQUOTA_NM(rtnText);
        _edtQuoto.setText(rtnText2);

    }

    // 거래처 콜백
    @Override
    public void onDialogMxReturn(Entity_BankCert rtnEntity, String flag) {

        // The picked certificate replaces the placeholder built in loadHeader, and goPay then
        // sends its PK with the request.
        _entityBankCert = rtnEntity;

        _entityCreditPay.setMERCHANT_NO(_entityBankCert.getMXID());
        _entityCreditPay.setTERM_ID(_entityBankCert.getTERM_ID());

        goPay();


    }
}

/*
 * Runs a keyed-in credit card payment screen: the user enters card number, expiry, instalment
 * months, amount and buyer details through dialogs, picks a terminal certificate, and the request
 * is encrypted, hashed and posted to the payment gateway. Dialog results come back through the
 * overridden callbacks, which fill _entityCreditPay and the on-screen fields. _certPos and
 * _apiKey, set when a certificate is chosen, are then read by request building, response handling
 * and printing. The request travels as a message through _handler to postRequestCreditPay, whose
 * asynchronous reply is parsed, stored locally and either switches the screen to print mode or,
 * when opened with checkSlipPage, is handed back to the caller. Before Android P a certificate
 * update check also runs in the background and reports through the same handler.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtetec.mobile.dionysos.xms.MainActivity;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_CardNumber;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_InputNumber;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Mid;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_SignPad;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelMonth;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_CreditCert;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_CreditPayResult;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_CustInfo;
import com.ixtetec.mobile.dionysos.xms.entity.credit_pg.Entity_CreditCertResultDetail;
import com.ixtetec.mobile.dionysos.xms.entity.credit_pg.Entity_CreditReqPay;
import com.ixtetec.mobile.dionysos.xms.entity.credit_pg.Entity_CreditResPay;
import com.ixtetec.mobile.dionysos.xms.report.printCreditPGResult;
import com.ixtetec.mobile.dionysos.xms.restApi.credit.RestApiClientCreditPay;
import com.ixtetec.mobile.dionysos.xms.restApi.credit.RestApiCreditPay;
import com.ixtetec.mobile.dionysos.xms.util.BonaCreditUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Credit_Pay_BonaPG extends Activity_Base implements View.OnClickListener {

    Button _btnRUN;
    EditText _edtSUM;
    TextView _edtCSN1;
    TextView _edtCSN2;
    TextView _edtCSN3;
    TextView _edtCSN4;
    EditText _edtCustNm, _edtYYMM, _edtQUOTA, _edtItmNm, _edtEmail;
    Button _btnCustomer;
    Button _btnMember;
    Button _btnRefresh;

    ViewGroup _layBack;
    LinearLayout _layPrint;
    BonaPrintUtil _printerUtil;

    Dal_CreditCert _dalCredit;
    Dal_CreditPayResult _dalCreditPayResult;

    /**
     * Terminal certificates loaded once in loadHeader; an empty list blocks payment in both
     * loadHeader and checkPayInfo.
     */
    ArrayList<Entity_CreditCertResultDetail> _arrEntityCreditCert;
    ArrayList<Entity_Combo> _ArrEntityQuato;
    Cd_WheelMonth _cdMonth;

    RestApiClientCreditPay retrofitClientCreditPay;
    RestApiCreditPay apiCreditPay;

    Entity_CreditReqPay _entityCreditPay;
    Entity_CreditResPay _entityCreditPayResponse;
    Entity_CustInfo _entityCustInfo;

    Cd_CardNumber _cdCardNumber;
    Cd_Mid _cdMid;
    Cd_InputNumber _cdInputNumber;
    Cd_WheelCombo _cdQuato;
    Cd_SignPad _cdSign;

    BonaFormAuth _formAuth = new BonaFormAuth();

    /**
     * Key of the chosen certificate exactly as passed to onDialogMidCertReturn; it is copied into
     * the saved result and cleared after a failed request.
     */
    String _apiKey = "";
    /**
     * Card number from the card dialog; bindCSN splits it over the four CSN fields for display,
     * and convertEncData encrypts it into the request.
     */
    String _curCardNo = "";
    /**
     * Expiry held as YYYYMM; the request carries only characters 2 to 6, the YYMM part.
     */
    String _curYYYYMM = "";

    /**
     * Read from the checkSlipPage extra; when true, every reply or failure ends the screen with
     * result code 600 instead of leaving it open in print mode.
     */
    Boolean _slipPage = false;
    /**
     * Index into _arrEntityCreditCert of the chosen certificate. It stays 0 until a choice is
     * made, which is also the index the single-certificate shortcut passes.
     */
    int _certPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The views must be bound before loadHeader, which writes to them and builds the dialogs
        // and printer helper that use them.
        initLayout();
        loadHeader();
    }

    private void initLayout() {
        setContentView(R.layout.activity_credit_key_in_pg);
        _layBack = (ViewGroup) findViewById(R.id.lay_cd_keyin);

        _edtCSN1 = (TextView) findViewById(R.id.edt_credit_key_in_CSN1);
        _edtCSN2 = (TextView) findViewById(R.id.edt_credit_key_in_CSN2);
        _edtCSN3 = (TextView) findViewById(R.id.edt_credit_key_in_CSN3);
        _edtCSN4 = (TextView) findViewById(R.id.edt_credit_key_in_CSN4);

        _edtYYMM = (EditText) findViewById(R.id.edt_credit_key_in_YYMM);
        _edtQUOTA = (EditText) findViewById(R.id.edt_credit_key_in_QUOTA);
        _edtCustNm = (EditText) findViewById(R.id.edt_credit_key_in_cust_name);
        _edtItmNm = (EditText) findViewById(R.id.edt_credit_key_in_item_name);
        _edtEmail = (EditText) findViewById(R.id.uedt_credit_key_in_email);

        _edtSUM = (EditText) findViewById(R.id.uedt_credit_key_in_SUM_AMT);
        _btnRUN = (Button) findViewById(R.id.btn_credit_key_in_RUN);

        _layPrint = (LinearLayout) findViewById(R.id.lay_credit_pay_PRINT);
        _btnCustomer = (Button) findViewById(R.id.btn_credit_pay_PRINT_CUSTOMER);
        _btnMember = (Button) findViewById(R.id.btn_credit_pay_PRINT_MEMBER);
        _btnRefresh = (Button) findViewById(R.id.btn_credit_pay_REFRESH);

        _btnRUN.setOnClickListener(this);
        _btnCustomer.setOnClickListener(this);
        _btnMember.setOnClickListener(this);
        _btnRefresh.setOnClickListener(this);

        _edtCSN1.setOnClickListener(this);
        _edtCSN2.setOnClickListener(this);
        _edtCSN3.setOnClickListener(this);
        _edtCSN4.setOnClickListener(this);
        _edtYYMM.setOnClickListener(this);
        _edtQUOTA.setOnClickListener(this);

        _edtCustNm.setOnClickListener(this);
        _edtItmNm.setOnClickListener(this);
        _edtEmail.setOnClickListener(this);
        _edtSUM.setOnClickListener(this);

        // The editor actions chain the text fields as item name, customer name, email, then the
        // amount dialog; returning false keeps the keyboard's default handling as well.
        _edtItmNm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    _edtCustNm.requestFocus();
                }
                return false;
            }
        });

        _edtCustNm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    _edtEmail.requestFocus();
                }
                return false;
            }
        });

        _edtEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // The amount field is filled only through the number dialog, so leaving the
                    // email field reuses onClick with the amount view to open that dialog.
                    onClick(findViewById(R.id.uedt_credit_key_in_SUM_AMT));
                }
                return false;
            }
        });

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Android P 미만 버전에서만 업데이트 체크
            updateCheck();
        }
    }

    /**
     * Builds the instalment choices, the request and response entities and the data-access
     * objects, loads the certificates and resets the form; it runs once, from onCreate.
     */
    private void loadHeader() {
        _ArrEntityQuato = new ArrayList<>();
        // Code 00 is a single payment; 01 is not offered, so the wheel holds 12 entries: 00, then
        // 02 through 12.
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

        _entityCreditPay = new Entity_CreditReqPay();
        _entityCreditPayResponse = new Entity_CreditResPay();

        _entityCustInfo = new Entity_CustInfo();

        _edtQUOTA.setText("[00]일시불");
        _entityCreditPay.setQuotaMonths("00");
        _slipPage = getIntent().getExtras().getBoolean("checkSlipPage");

        // The "QUOTA" tag passed here is what onComboDialogReturn matches to recognise the
        // instalment choice.
        _cdQuato = new Cd_WheelCombo(this, _ArrEntityQuato, "", "QUOTA");
        _dalCredit = new Dal_CreditCert();
        _dalCreditPayResult = new Dal_CreditPayResult();

        _arrEntityCreditCert = _dalCredit.getCreditCert(this);
        if (_arrEntityCreditCert.size() == 0) {
            // The EXIT_ACTIVITY tag makes onAlertDialog close the screen, since payment cannot
            // proceed without a certificate.
            this.showAlert("등록된 단말기 인증 정보가 없습니다.\n단말기 인증정보를 확인해주세요.", "EXIT_ACTIVITY", false);
        }

        // The two print buttons are handed to the printer helper, and goPrint later disables them
        // through setPrintButtonEnable.
        _printerUtil = new BonaPrintUtil(this, _handler, new View[]{_btnCustomer, _btnMember});
        viewClear();
    }


    @Override
    public void onDestroy() {
        // Dropping pending messages keeps a delayed keyboard message or a queued pay request from
        // reaching a destroyed activity.
        _handler.removeCallbacksAndMessages(null);
        if (_printerUtil != null)
            _printerUtil.printerDestory();
        RestApiClientCreditPay.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btn_credit_key_in_RUN) {

            if (checkPayInfo()) {
                // With exactly one certificate the picker is skipped and index 0 is used;
                // otherwise the Cd_Mid dialog lists every certificate.
                if (_arrEntityCreditCert.size() == 1) {
                    onDialogMidCertReturn(0, _arrEntityCreditCert.get(0).getMid(), _arrEntityCreditCert.get(0).getApiKey());
                } else {
                    _cdMid = new Cd_Mid(this, _arrEntityCreditCert);
                    _cdMid.show();
                }
            }
        } else if (view.getId() == R.id.edt_credit_key_in_CSN1 || view.getId() == R.id.edt_credit_key_in_CSN2 || view.getId() == R.id.edt_credit_key_in_CSN3 || view.getId() == R.id.edt_credit_key_in_CSN4) {
            // The card dialog is seeded with the current number so the user can edit it rather
            // than retype it.
            _cdCardNumber = new Cd_CardNumber(this, _curCardNo, "");
            _cdCardNumber.show();
        } else if (view.getId() == R.id.edt_credit_key_in_QUOTA) {
            _cdQuato.show();
        } else if (view.getId() == R.id.uedt_credit_key_in_SUM_AMT) {
            _cdInputNumber = new Cd_InputNumber(this, "SUM");
            _cdInputNumber.show();
        } else if (view.getId() == R.id.btn_credit_pay_REFRESH) {
            // Refresh leaves print mode and replaces the request entity, ready for a new payment.
            setPrintMode(false);
            viewClear();
        } else if (view.getId() == R.id.btn_credit_pay_PRINT_CUSTOMER) {
            goPrint(true);
        } else if (view.getId() == R.id.btn_credit_pay_PRINT_MEMBER) {
            goPrint(false);
        } else if (view.getId() == R.id.edt_credit_key_in_YYMM) {
            // The month wheel starts at the current expiry and returns through onDialogReturn with
            // the "YYMM" tag.
            _cdMonth = new Cd_WheelMonth(this, _curYYYYMM, "YYMM");
            _cdMonth.show();
        }
    }

    @Override
    public void onCardNumber(String num1, String num2, String num3, String num4, String track1, String track2) {
        // Only num1 is kept as the whole card number; the other parts and the track data are
        // ignored.
        _curCardNo = num1;
        bindCSN(_curCardNo);
        _edtYYMM.requestFocus();
        // Message 555 opens the keyboard on the expiry field after 200 ms, after the card dialog
        // has had time to close.
        _handler.sendEmptyMessageDelayed(555, 200);
    }

    private void viewClear() {
        // A new request entity clears the amount and every other field set by earlier dialogs, so
        // checkPayInfo again requires an amount.
        _entityCreditPay = new Entity_CreditReqPay();

        _edtCSN1.setText("");
        _edtCSN2.setText("");
        _edtCSN3.setText("");
        _edtCSN4.setText("");
        _curCardNo = "";

        // The first six characters of BonaDateUtil.getDate() give the current YYYYMM, shown as
        // YYYY/MM, so the default expiry is the current month.
        _curYYYYMM = BonaDateUtil.getDate().substring(0, 6);
        _edtYYMM.setText(_curYYYYMM.substring(0, 4) + "/" + _curYYYYMM.substring(4, 6));

        _edtQUOTA.setText("[00]일시불");
        _entityCreditPay.setQuotaMonths("00");

        _edtCustNm.setText("");
        _edtItmNm.setText("");
        _edtEmail.setText("");
        _edtSUM.setText("");
    }

    /**
     * Splits the number into groups of four, the last field taking any remainder. For 16
     * characters this gives 4/4/4/4; for 15 it gives 4/4/4/3; for 10 it fills the first three
     * fields with 4/4/2.
     */
    private void bindCSN(String csn) {
        if (csn.length() > 12) {
            _edtCSN4.setText(csn.substring(12, csn.length()));
            _edtCSN3.setText(csn.substring(8, 12));
            _edtCSN2.setText(csn.substring(4, 8));
            _edtCSN1.setText(csn.substring(0, 4));
        } else if (csn.length() > 8) {
            _edtCSN4.setText("");
            _edtCSN3.setText(csn.substring(8, csn.length()));
            _edtCSN2.setText(csn.substring(4, 8));
            _edtCSN1.setText(csn.substring(0, 4));
        } else if (csn.length() > 4) {
            _edtCSN4.setText("");
            _edtCSN3.setText("");
            _edtCSN2.setText(csn.substring(4, csn.length()));
            _edtCSN1.setText(csn.substring(0, 4));
        } else {
            _edtCSN4.setText("");
            _edtCSN3.setText("");
            _edtCSN2.setText("");
            // This branch also covers an empty string, which clears all four fields.
            _edtCSN1.setText(csn.substring(0, csn.length()));
        }
    }

    /**
     * 콤보 선택 결과를 처리합니다.
     *
     * @param code 콤보에서 선택한 항목 코드
     * @param ds2  콤보에서 선택한 항목 저장 데이터 명1
     * @param ds3  콤보에서 선택한 항목 저장 데이터 명2
     * @param from 콤보 선택을 실행한 컴포넌트명
     */
    @Override
    public void onComboDialogReturn(String code, String ds2, String ds3, String from) {
        if (from.equals("QUOTA")) {
            // The chosen code goes into the request, while ds3 becomes the displayed text.
            _entityCreditPay.setQuotaMonths(code);
            _edtQUOTA.setText(ds3);
        }
    }

    @Override
    public void onNumberCdDialogReturn(String SELECTED_VALUE, long numberVal, String from) {
        if (from.equals("SUM")) {
            // The request keeps the plain number, for example 15000 as "15000", and only the field
            // shows the won sign with the value formatted by longToStringComma.
            _entityCreditPay.setBuyReqAmt(Long.toString(numberVal));
            _edtSUM.setText("￦"+BonaNumberUtil.longToStringComma(numberVal));
        }
    }

    @Override
    public void onDialogMidCertReturn(int selectPos, String mid, String apiKey) {
        _apiKey = apiKey;
        // _certPos must be set before goCreditPay, because request building, response handling and
        // printing all index the certificate list with it.
        _certPos = selectPos;

        goCreditPay(mid,apiKey);
    }

    @Override
    public void onSignPadReturn(String base64) {
        // The signature itself is not kept here; the callback only closes the progress dialog.
        hideProgressDialog();
    }

    @Override
    public void onAlertDialog(DialogInterface dialogInterface, int which, String from) {
        // finish() runs before the base handling, which still receives the same callback.
        if (from.equals("EXIT_ACTIVITY")) finish();

        super.onAlertDialog(dialogInterface, which, from);
    }

    public void setPayInfo() {

    }

    /**
     * Checks run in order, and the first failure shows a toast and stops the rest: amount, card
     * length, certificate list, email format, customer name.
     */
    public boolean checkPayInfo() {
        if (_entityCreditPay.getBuyReqAmt().equals("")) {
            Toast.makeText(this, "결제액이 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Anything shorter than 14 characters is rejected; longer numbers pass, and bindCSN puts
        // everything past the twelfth character into the fourth field.
        if (_curCardNo.length() < 14) {
            Toast.makeText(this, "카드번호를 확인해 주세요.", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (_arrEntityCreditCert.size() == 0) {
            Toast.makeText(this, "등록된 단말기 인증 정보가 없습니다.\n단말기 인증정보를 확인해주세요.", Toast.LENGTH_SHORT).show();
            return false;
        }
        // An empty email is allowed, but any text must match Android's email pattern.
        if (!_edtEmail.getText().toString().equals("") && !Patterns.EMAIL_ADDRESS.matcher(_edtEmail.getText().toString()).matches()) {
            Toast.makeText(this, "이메일을 정확히 입력해주세요.", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (_edtCustNm.getText().toString().equals("")) {
            Toast.makeText(this, "상호명을 입력해주세요.", Toast.LENGTH_SHORT).show();
            return false;
        }


        return true;
    }

    private void goCreditPay(String mid, String apiKey) {

        showProgressDialog("신용 결제 진행중입니다...");

        _entityCustInfo.setCUST_NM(_edtCustNm.getText().toString());

        _entityCreditPay.setMid(mid);
        // The business key comes from the chosen certificate, so a different choice changes the
        // merchant the request is sent for.
        _entityCreditPay.setBizKey(_arrEntityCreditCert.get(_certPos).getBizKey());
        _entityCreditPay.setBuyItemCd("0000");
        _entityCreditPay.setBuyerId("0000");
        _entityCreditPay.setBuyerNm(_entityCustInfo.getCUST_NM());
        _entityCreditPay.setReserved01(_entityCustInfo.getCUST_NM());
        _entityCreditPay.setBuyerEmail(_edtEmail.getText().toString());
        _entityCreditPay.setOrderNo("00");
        _entityCreditPay.setOrderDt(BonaDateUtil.getDateYMD());
        _entityCreditPay.setOrderTm(BonaDateUtil.getDateHMS());
        // A blank item name falls back to a fixed default label.
        if (!_edtItmNm.getText().toString().equals("")) _entityCreditPay.setBuyItemNm(_edtItmNm.getText().toString());
        else _entityCreditPay.setBuyItemNm("구매대금");

        // Encryption must come before hashing, because makeHashPay reads getCardNo(), which by
        // then holds the encrypted card number.
        convertEncData();

        // The stored API key is decrypted with the certificate's business number; only the
        // decrypted key enters the hash.
        String apiKeyDecrypted = BonaCreditUtil.seedDecrypt(apiKey, _arrEntityCreditCert.get(_certPos).getBizNo());
        String tmpHash = BonaCreditUtil.makeHashPay(_entityCreditPay.getMid(), _entityCreditPay.getOrderNo(), _entityCreditPay.getOrderDt(), _entityCreditPay.getOrderTm(), _entityCreditPay.getBuyReqAmt(), _entityCreditPay.getCardNo(), apiKeyDecrypted);

        _entityCreditPay.setCheckHash(tmpHash);

        // The worker thread only posts the entity to _handler, which was created on the main
        // thread, so postRequestCreditPay runs back on that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Message msg = new Message();
                    msg.what = Config.HANDLER_PG_REQUEST_PAY;
                    msg.obj = _entityCreditPay;
                    _handler.sendMessage(msg);
                } catch (Exception e) {
                    hideProgressDialog();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The picked certificate's business number is the SEED key. The card number is read from
     * _curCardNo, not from the entity.
     */
    private void convertEncData() {

        String encKey = _arrEntityCreditCert.get(_certPos).getBizNo();

        _entityCreditPay.setBuyerNm(BonaCreditUtil.seedEncrypt(_entityCreditPay.getBuyerNm(), encKey));
        _entityCreditPay.setBuyerEmail(BonaCreditUtil.seedEncrypt(_entityCreditPay.getBuyerEmail(), encKey));
        _entityCreditPay.setCardNo(BonaCreditUtil.seedEncrypt(_curCardNo, encKey));
        _entityCreditPay.setCardYM(BonaCreditUtil.seedEncrypt(_curYYYYMM.substring(2, 6), encKey));

    }

    private void postRequestCreditPay(Entity_CreditReqPay _entityCreditPay) {
        try {
            // The client is a shared instance; a failure here alerts and leaves the previous value
            // of retrofitClientCreditPay in place.
            retrofitClientCreditPay = RestApiClientCreditPay.getInstance(MainActivity.BASE_URL_PG);
        } catch (Exception e) {
            hideProgressDialog();
            this.showAlert("API 인스턴스 초기화 실패");
        }
        if (retrofitClientCreditPay == null) return;
        apiCreditPay = RestApiClientCreditPay.getapiCreditPay();

        Call<ResponseBody> call = apiCreditPay.postRequestCreditPay(_entityCreditPay);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A reply without a body is turned into an IOException, so it takes the same
                    // communication-failure path as unreadable JSON.
                    if (response.body() == null) throw new IOException("HTTP " + response.code());
                    JSONObject json = new JSONObject(response.body().string());

                    hideProgressDialog();

                    // Both dresult fields must exist; a missing key throws JSONException and ends
                    // in the failure alert.
                    String ret_code = json.get("dresult_code").toString();
                    String ret_msg = json.get("dresult_msg").toString();

                    // Only "EC0000" is treated as approval; any other code is shown to the user
                    // together with its message.
                    if (ret_code.equals("EC0000")) {

                        setResponsePayData(json);
                        // setResponsePayData nulls the response entity when a field is missing,
                        // and throwing here routes that case to the failure branch before print
                        // mode is switched on.
                        if (_entityCreditPayResponse == null) throw new JSONException("pay data");
                        setPrintMode(true);

                        if (_slipPage) {

                            ArrayList<Entity_CreditResPay> arrCreditPaySuc = new ArrayList<>();
                            arrCreditPaySuc.add(_entityCreditPayResponse);
                            Intent intent = new Intent();

                            intent.putExtra("RESULT_PAY", arrCreditPaySuc);
                            // The caller receives a one-element list of the approved response
                            // under RESULT_PAY; every failure path returns code 600 with an empty
                            // intent instead.
                            setResult(600, intent);
                            finish();
                        }
                    } else {
                        showAlert("[" + ret_code + "]" + ret_msg);
                        if (_slipPage) {
                            setResult(600, new Intent());
                            finish();
                        }
                    }
                } catch (IOException | JSONException e) {
                    // Clearing the key after a failure means a later success stores only the key
                    // set by the next certificate choice.
                    _apiKey = "";
                    hideProgressDialog();
                    showAlert("신용 결제 통신 실패");
                    if (_slipPage) {
                        setResult(600, new Intent());
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                _apiKey = "";
                hideProgressDialog();
                showAlert("신용 결제 서버 접속 실패");
                if (_slipPage) {
                    setResult(600, new Intent());
                    finish();
                }
            }
        });
    }

    /**
     * Copies the approval fields from the response JSON and saves the record locally with status
     * "STSR". Because the insert and the success toast come after every field read, a missing key
     * skips both and leaves the response entity null.
     */
    public void setResponsePayData(JSONObject json) {
        try {
                _entityCreditPayResponse = new Entity_CreditResPay();
                _entityCreditPayResponse.setResultCode(json.get("result_code").toString());
                _entityCreditPayResponse.setResultMsg(json.get("result_msg").toString());
                _entityCreditPayResponse.setDresultCode(json.get("dresult_code").toString());
                _entityCreditPayResponse.setDresultMsg(json.get("dresult_msg").toString());
                _entityCreditPayResponse.setPayMethod(json.get("pay_method").toString());
                _entityCreditPayResponse.setMid(json.get("mid").toString());
                // The merchant name and business number come from the chosen certificate, not from
                // the reply.
                _entityCreditPayResponse.setMidNm(_arrEntityCreditCert.get(_certPos).getMidName());
                _entityCreditPayResponse.setTid(json.get("tid").toString());
                _entityCreditPayResponse.setOrderNo(json.get("orderno").toString());
                _entityCreditPayResponse.setApprovNo(json.get("approvno").toString());
                _entityCreditPayResponse.setApprovDt(json.get("approvdt").toString());
                _entityCreditPayResponse.setApprovTm(json.get("approvtm").toString());
                _entityCreditPayResponse.setApprovAmt(json.get("approvamt").toString());
                _entityCreditPayResponse.setIssueCode(json.get("issue_code").toString());
                _entityCreditPayResponse.setIssueName(json.get("issue_name").toString());
                _entityCreditPayResponse.setPurchaseCode(json.get("purchase_code").toString());
                _entityCreditPayResponse.setPurchaseName(json.get("purchase_name").toString());
                _entityCreditPayResponse.setNoint(json.get("noint").toString());
                _entityCreditPayResponse.setQuotaMonths(json.get("quota_months").toString());
                _entityCreditPayResponse.setCheckCd(json.get("checkcd").toString());
                _entityCreditPayResponse.setCardNo(json.get("card_no").toString());
                _entityCreditPayResponse.setBizNo(_arrEntityCreditCert.get(_certPos).getBizNo());
                // This saves the key as passed in by the certificate choice, not the decrypted key
                // used for the hash.
                _entityCreditPayResponse.setApiKey(_apiKey);
                _entityCreditPayResponse.setPhonNo(_entityCustInfo.getREPR_MOBLPHON_NO());
                _entityCreditPayResponse.setCustNm(_entityCustInfo.getCUST_NM());
                _entityCreditPayResponse.setCustBizNo(_entityCustInfo.getBIZR_REG_NO());
                _entityCreditPayResponse.setStatus("STSR");
                _dalCreditPayResult.insertCreditResPay(this, _entityCreditPayResponse);
                Toast.makeText(this, "신용 결제가 정상처리 되었습니다.", Toast.LENGTH_LONG).show();
                Log.d("TID_RESULT", _entityCreditPayResponse.getTid());

                // The signature pad opens only when local system option "A504" equals "Y".
                if (BonaLocalDBUtil.simpleSelectSystemOption(this, "A504").equals("Y")) {
                    _cdSign = new Cd_SignPad(this);
                    _cdSign.show();
                }

        } catch (JSONException e) {
            _entityCreditPayResponse = null;
        }
    }

    /**
     * Printing runs off the main thread. The buttons stay disabled through
     * setPrintButtonEnable(false), and isPrintCustomer selects the customer copy or the member
     * copy.
     */
    private void goPrint(boolean isPrintCustomer) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                _printerUtil.printerClear();
                _printerUtil.setPrintButtonEnable(false);
                // The printCreditPGResult object is not kept, so any printing it does happens
                // during construction, using the response saved by the last approval.
                new printCreditPGResult(Activity_Credit_Pay_BonaPG.this, _printerUtil,_arrEntityCreditCert.get(_certPos), _entityCreditPayResponse ,isPrintCustomer, false);
                _printerUtil.feed();
            }
        }).start();
    }

    /**
     * The print panel and the run button are never shown together, so a new payment requires
     * leaving print mode through refresh.
     */
    private void setPrintMode(boolean isPrintMode) {
        if (isPrintMode) {
            _layPrint.setVisibility(View.VISIBLE);
            _btnRUN.setVisibility(View.GONE);
        } else {
            _layPrint.setVisibility(View.GONE);
            _btnRUN.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 카드 유효기간 선택 결과를 처리합니다.
     *
     * @param strValue 선택한 연월(YYYYMM)
     * @param from     선택을 실행한 컴포넌트명
     */
    @Override
    public void onDialogReturn(String strValue, String from) {
        if (from.equals("YYMM")) {
            _curYYYYMM = strValue;
            // strValue must hold at least six characters in YYYYMM form; it is shown as YYYY/MM.
            _edtYYMM.setText(strValue.substring(0,4)+"/"+strValue.substring(4,6));
        }
    }

    /**
     * Created during construction on the main thread, so every case runs on the UI thread,
     * whichever thread sent the message.
     */
    public Handler _handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 555:
                    ((InputMethodManager) Activity_Credit_Pay_BonaPG.this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(_edtYYMM, InputMethodManager.SHOW_FORCED);
                    break;
                case 556:
                    if (getCurrentFocus() != null) {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    break;
                // The entity arrives in msg.obj as posted by goCreditPay.
                case Config.HANDLER_PG_REQUEST_PAY:
                    postRequestCreditPay((Entity_CreditReqPay) msg.obj);
                    break;

                // Both the no-update and the finished-update outcomes rebuild the gateway client
                // with the key carried in msg.obj before the progress dialog is closed.
                case Config.CRT_NO_NEED_UPDATE:
                    String new_apiKey = (String) msg.obj;
                    try {
                        retrofitClientCreditPay = RestApiClientCreditPay.getInstance(MainActivity.BASE_URL_PG, Activity_Credit_Pay_BonaPG.this, true, new_apiKey);
                    } catch (Exception e) {
                        hideProgressDialog();
                        Activity_Credit_Pay_BonaPG.this.showAlert("API 인스턴스 초기화 실패");
                        return;
                    }

                    hideProgressDialog();
                    System.out.println("Update Check End");
                    break;
                case Config.CRT_FINISH_UPDATE:
                    String apikey_for_crt = (String) msg.obj;
                    try {
                        retrofitClientCreditPay = RestApiClientCreditPay.getInstance(MainActivity.BASE_URL_PG, Activity_Credit_Pay_BonaPG.this, true, apikey_for_crt);
                    } catch (Exception e) {
                        hideProgressDialog();
                        Activity_Credit_Pay_BonaPG.this.showAlert("API 인스턴스 초기화 실패");
                        return;
                    }

                    hideProgressDialog();
                    System.out.println("Update Crt End");
                    break;
                // The EXIT_ACTIVITY tag closes the screen once onAlertDialog receives the alert's
                // result.
                case Config.CRT_FAIL_UPDATE:
                    hideProgressDialog();
                    System.out.println("Update Crt Fail");
                    Activity_Credit_Pay_BonaPG.this.showAlert("인증서 발급에 실패했습니다.\n다시 시도해주세요.", "EXIT_ACTIVITY");
                    break;
            }
        }
    };

    /**
     * The check runs on a worker thread and reports only through _handler; if crtUpdateCheck
     * throws, CRT_FAIL_UPDATE is posted so the screen still closes with an alert.
     */
    private void updateCheck() {
        System.out.println("Update Check Start");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BonaCreditUtil.crtUpdateCheck(Activity_Credit_Pay_BonaPG.this, _handler);
                } catch (Exception e) {
                    _handler.sendEmptyMessage(Config.CRT_FAIL_UPDATE);
                    e.printStackTrace();
                }
            }
        }).start();
    }
}

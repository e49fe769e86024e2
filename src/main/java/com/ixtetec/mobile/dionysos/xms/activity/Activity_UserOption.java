/*
 * Shows a per-user settings screen and writes each change straight to local storage, keyed by
 * option code and the user ID stored under Config.KEY_USER_ID. onCreate runs initLayout to inflate
 * the views, hide device-specific sections and register this activity as every listener, then runs
 * iniVariables. iniVariables reads the user's option rows and the account list, shows a payment
 * row for each account found, and sets every control from the stored text. From then on each
 * toggle, radio button and seek bar saves its own code at once through saveOption. The two text
 * fields are saved only in onDestroy.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_AccountInfo;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_UserOption;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_SlipAccount;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_UserOption;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.util.ArrayList;

/**
 * This activity is the listener for every control, so each callback switches on the view ID to
 * pick the option code. A control added to the layout needs a listener call in initLayout, a load
 * line in iniVariables and a case in the matching callback, or its state is neither shown nor
 * saved.
 */
public class Activity_UserOption extends Activity_Base implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener{
    ToggleButton _swcOrderBySlip;
    ToggleButton _swcCheckSale;
    ToggleButton _swcAutoAddFavItem;

    ToggleButton _swcDA121T0P01_01; //외상매출
    ToggleButton _swcDA121T0P01_02;
    ToggleButton _swcDA121T0P01_03; //반품거래
    Button btnLinespace;
    Button btnRfidSenseXpda;
    Button btnRfidSenseSp500;

    ToggleButton _swcDA150T0P01_01; //출고입력
    ToggleButton _swcDA150T0P01_02; //출고입력
    ToggleButton _swcDA150T0P01_03; //출고입력
    ToggleButton _swcDA150T0P01_04;
    ToggleButton _swcDA150T0P01_05;
    ToggleButton _swcDA150T0P01_06;
    ToggleButton _swcDA150T0P01_07;

    ToggleButton _swcDA470T0P02_01; //적립금 사용
    ToggleButton _swcDA470T0P02_02;

    ToggleButton _swcDA251T0R01_05; //확정시 재고감소
    ToggleButton _swcDA251T0R01_01; //재고 없어도 확정
    ToggleButton _swcDA251T0R01_07;
    ToggleButton _swcDA251T0R01_08;
    ToggleButton _swcDA251T0R01_09;
    ToggleButton _swcDA251T0R01_10;
    ToggleButton _swcDA251T0R01_11;
    ToggleButton _swcDA251T0R01_12;
    ToggleButton _swcDA251T0R01_13;
    ToggleButton _swcDA251T0R01_15;
    EditText _edtDA251T0R01_06;     //입출고 전표 인쇄시 1회인쇄가능개수
    ToggleButton _swcDA251T0E01_01;

    ToggleButton _swcDA311T0E01_01; //주문입력시 강제범위제한
    ToggleButton _swcDA311T0E01_02; //주문입력시 창고별 수량조회
    ToggleButton _swcDA311T0E01_04; //전표등록시 추가금액 설정
    ToggleButton _swcDA311T0E01_05; //전표등록시 할인금액 설정
    ToggleButton _swcDA311T0E01_06; //전표등록시 메세지 관리
    ToggleButton _swcDA311T0E01_07; //전표등록시 요청납기일 사용
    ToggleButton _swcDA311T0E01_52; //전표등록 구분별 담당자 자동세팅

    TextView _tvAcctCash; // Account Name 업데이트용
    TextView _tvAcctBankCard; // Account Name 업데이트용
    TextView _tvAcctCreditCard; // Account Name 업데이트용
    TextView _tvAcctCashIC; // Account Name 업데이트용
    TextView _tvAcctBankAccount; // Account Name 업데이트용
    TextView _tvAcctPROM; // Account Name 업데이트용
    TextView _tvAcctIncentive; // Account Name 업데이트용
    TextView _tvAcctDC; // Account Name 업데이트용

    ToggleButton _swcAcctCash;  //현금 사용
    ToggleButton _swcAcctBankCard;  //카드(은련) 사용
    ToggleButton _swcAcctCreditCard;  //카드(신용) 사용
    ToggleButton _swcAcctCashIC;  //충전카드(IC) 사용
    ToggleButton _swcAcctBankAccount;  //무통장입금 사용
    ToggleButton _swcAcctPROM;  //프로모션(쿠폰) 사용
    ToggleButton _swcAcctIncentive;  //적립포인트 사용
    ToggleButton _swcAcctDC;  //할인

    /**
     * Progress for these bars is stored as plain decimal text under LINE_SPACE, RFID_SENSE_XPDA
     * and RFID_SENSE_SP500. The buttons next to them only display the current number.
     */
    SeekBar sbLinespace;
    SeekBar sbRfidSenseXpda;
    SeekBar sbRfidSenseSP500;

    /**
     * The three buttons store "0", "1" or "2" under the code DA311T0E01_08. A stored value
     * matching none of them shows the third button.
     */
    RadioGroup _rdgDA311T0E01_08; //반출예정일 자동체크
    RadioButton _rdoDA311T0E01_08_0;
    RadioButton _rdoDA311T0E01_08_1;
    RadioButton _rdoDA311T0E01_08_2;

    RadioGroup _rdgPG; // PG(Payment Gateway) 선택
    RadioButton _rdoPG_KCP; // KCP 선택
    RadioButton _rdoPG_BONA; // BONA 선택

    /**
     * The chosen number of minutes is stored as text under EXIT_TIME. iniVariables shows 120 for a
     * missing or unmatched value.
     */
    RadioGroup _rdgExitTime; // 업무 자동종료 시간 선택
    RadioButton _rdoExit30; // 30 분
    RadioButton _rdoExit60; // 60 분
    RadioButton _rdoExit120; // 120 분
    RadioButton _rdoExit180; // 180분

    ToggleButton _swcRentalOption;
    ToggleButton _swcDA477T0E01_01;

    ToggleButton _swcCOMM_0001;
    EditText _edtCOMM_PRINT_ADD;

    ToggleButton _swcPrintTwoLine;
    ToggleButton _swcRetrvSelect;

    /**
     * These rows become visible only through setAcctTableVisible, when the account list holds the
     * matching ACCT_FG code. Otherwise they keep the visibility the layout gives them.
     */
    TableRow _tbrAcctCash;  //현금 사용
    TableRow _tbrAcctBankCard;  //카드(은련) 사용
    TableRow _tbrAcctCreditCard;  //카드(신용) 사용
    TableRow _tbrAcctCashIC;  //충전카드(IC) 사용
    TableRow _tbrAcctBankAccount;  //무통장입금 사용
    TableRow _tbrAcctPROM;  //프로모션(쿠폰) 사용
    TableRow _tbrAcctIncentive;  //적립포인트 사용
    TableRow _tbrAcctDC;  //할인

    TableLayout tableLayout;
    TableLayout rfidSenseXpda;
    TableLayout rfidSenseSp500;


    /**
     * Filled once in iniVariables from Dal_AccountInfo. It is used only to decide which payment
     * rows appear and what their labels read.
     */
    ArrayList<Entity_SlipAccount> _arrEntitySlipAccount; //계좌정보 리스트

    StringBuilder _query = new StringBuilder();

    /* Handling */
    final int HANDLER_SEARCH_MASTER             = 1;
    final int HANDLER_SEARCH_CALL_FROM_SALE     = 2;
    final int HANDLER_SEARCH_CALL_FROM_RETRV    = 3;
    final int HANDLER_SEARCH_CALL_FROM_SLIP     = 4;
    final int HANDLER_SEARCH_ACCOUNT_INFO       = 27;

    /* slip account codes */
    final String SLIP_ACCOUNT_CODE_CASH         = "10"; // 현금
    final String SLIP_ACCOUNT_CODE_BANK_CARD    = "11"; // 은련카드
    final String SLIP_ACCOUNT_CODE_CREDIT_CARD  = "12"; // 신용카드
    final String SLIP_ACCOUNT_CODE_BANK_ACCOUNT = "13"; // 무통장입금
    final String SLIP_ACCOUNT_CODE_PROM         = "14"; // PROM
    final String SLIP_ACCOUNT_CODE_CASH_IC      = "15"; // 충전카드
    final String SLIP_ACCOUNT_CODE_INCENTIVE    = "20"; // 적립금 사용
    final String SLIP_ACCOUNT_CODE_DC           = "21"; // 할인

    Entity_UserOption _entityUserOption;
    /**
     * Every saveOption call goes through this object. It is created in iniVariables, and no option
     * is saved before that, because the listeners registered in initLayout only fire once
     * iniVariables starts setting control states.
     */
    Dal_UserOption _dalUserOption;

    /**
     * Snapshot of the user's option rows, read by selectAll in iniVariables. loadOption searches
     * it, but saveOption writes only to the database. Values saved later are therefore not seen
     * here until iniVariables runs again.
     */
    ArrayList<Entity_UserOption> _arrEntityUserOption;

    BonaJsonManager _reqMgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initLayout must run first, because iniVariables dereferences every view
        // field it assigns and would throw on null views otherwise.
        super.onCreate(savedInstanceState);
        initLayout();
        iniVariables();
    }

    /**
     * Calling this again, as onConfigurationChanged does, replaces the content view, so every
     * field then points at a fresh view with its layout defaults. Listeners are registered again
     * on the new views.
     */
    public void initLayout() {
        this.setContentView(R.layout.activity_useroption);

        // Field and view ID suffixes mostly match. The payment toggles below are the main
        // exception: they use DA311T0E01 view IDs instead of names of their own.
        _swcDA121T0P01_01       = (ToggleButton) findViewById(R.id.swc_useroption_DA121T0P01_01);
        _swcDA121T0P01_03       = (ToggleButton) findViewById(R.id.swc_useroption_DA121T0P01_03);

        _swcDA150T0P01_01       = (ToggleButton) findViewById(R.id.swc_useroption_DA150T0P01_01);
        _swcDA150T0P01_02       = (ToggleButton) findViewById(R.id.swc_useroption_DA150T0P01_02);
        _swcDA150T0P01_03       = (ToggleButton) findViewById(R.id.swc_useroption_DA150T0P01_03);

        _swcDA470T0P02_01       = (ToggleButton) findViewById(R.id.swc_useroption_DA470T0P02_01);

        _swcDA251T0R01_05       = (ToggleButton) findViewById(R.id.swc_useroption_DA251T0R01_05);
        _swcDA251T0R01_01       = (ToggleButton) findViewById(R.id.swc_useroption_DA251T0R01_01);

        _swcDA311T0E01_01       = (ToggleButton) findViewById(R.id.swc_useroption_DA311T0E01_01);
        _swcDA311T0E01_02       = (ToggleButton) findViewById(R.id.swc_useroption_DA311T0E01_02);
        _swcDA311T0E01_04       = (ToggleButton) findViewById(R.id.swc_useroption_DA311T0E01_04);
        _swcDA311T0E01_05       = (ToggleButton) findViewById(R.id.swc_useroption_DA311T0E01_05);

        // Each payment toggle is bound to the DA311T0E01 view ID whose suffix equals its slip
        // account code. For example, _swcAcctCashIC uses the _15 ID, matching
        // SLIP_ACCOUNT_CODE_CASH_IC "15", and _swcAcctIncentive uses _20.
        _swcAcctCash            = (ToggleButton) findViewById(R.id.swc_useroption_DA311T0E01_10);
        _swcAcctBankCard        = (ToggleButton) findViewById(R.id.swc_useroption_DA311T0E01_11);
        _swcAcctCreditCard      = (ToggleButton) findViewById(R.id.swc_useroption_DA311T0E01_12);
        _swcAcctCashIC          = (ToggleButton) findViewById(R.id.swc_useroption_DA311T0E01_15);
        _swcAcctBankAccount     = (ToggleButton) findViewById(R.id.swc_useroption_DA311T0E01_13);
        _swcAcctPROM            = (ToggleButton) findViewById(R.id.swc_useroption_DA311T0E01_14);
        _swcAcctIncentive       = (ToggleButton) findViewById(R.id.swc_useroption_DA311T0E01_20);
        _swcAcctDC              = (ToggleButton) findViewById(R.id.swc_useroption_DA311T0E01_21);

        _swcDA311T0E01_52       = (ToggleButton) findViewById(R.id.swc_useroption_DA311T0E01_52);
        _swcDA311T0E01_06       = (ToggleButton) findViewById(R.id.swc_useroption_DA311T0E01_06);
        _swcDA311T0E01_07       = (ToggleButton) findViewById(R.id.swc_useroption_DA311T0E01_07);

        _swcCOMM_0001       = (ToggleButton) findViewById(R.id.swc_useroption_COMM_0001);
        _edtCOMM_PRINT_ADD  = (EditText)     findViewById(R.id.edt_useroption_print_add);

        _edtDA251T0R01_06   = (EditText)     findViewById(R.id.edt_useroption_DA251T0R01_06);

        _swcDA150T0P01_06   = (ToggleButton) findViewById(R.id.swc_useroption_DA150T0P01_06);

        _swcDA121T0P01_02   = (ToggleButton) findViewById(R.id.swc_useroption_DA121T0P01_02);

        _swcDA470T0P02_02   = (ToggleButton) findViewById(R.id.swc_useroption_DA470T0P02_02);

        _swcDA150T0P01_04   = (ToggleButton) findViewById(R.id.swc_useroption_DA150T0P01_04);
        _swcDA150T0P01_05   = (ToggleButton) findViewById(R.id.swc_useroption_DA150T0P01_05);
        _swcDA150T0P01_07   = (ToggleButton) findViewById(R.id.swc_useroption_DA150T0P01_07);

        _swcDA251T0R01_07   = (ToggleButton) findViewById(R.id.swc_useroption_DA251T0R01_07);
        _swcDA251T0R01_08   = (ToggleButton) findViewById(R.id.swc_useroption_DA251T0R01_08);
        _swcDA251T0R01_09   = (ToggleButton) findViewById(R.id.swc_useroption_DA251T0R01_09);
        _swcDA251T0R01_10   = (ToggleButton) findViewById(R.id.swc_useroption_DA251T0R01_10);
        _swcDA251T0R01_11   = (ToggleButton) findViewById(R.id.swc_useroption_DA251T0R01_11);
        _swcDA251T0R01_12   = (ToggleButton) findViewById(R.id.swc_useroption_DA251T0R01_12);
        _swcDA251T0R01_13   = (ToggleButton) findViewById(R.id.swc_useroption_DA251T0R01_13);
        _swcDA251T0R01_15   = (ToggleButton) findViewById(R.id.swc_useroption_DA251T0R01_15);

        _swcDA251T0E01_01   = (ToggleButton) findViewById(R.id.swc_useroption_DA251T0E01_01);

        _swcDA477T0E01_01   = (ToggleButton) findViewById(R.id.swc_useroption_DA477T0E01_01);

        _rdgDA311T0E01_08   = (RadioGroup)   findViewById(R.id.rdg_useroption_DA311T0E01_08);
        _rdoDA311T0E01_08_0 = (RadioButton)  findViewById(R.id.rdo_useroption_DA311T0E01_08_0);
        _rdoDA311T0E01_08_1 = (RadioButton)  findViewById(R.id.rdo_useroption_DA311T0E01_08_1);
        _rdoDA311T0E01_08_2 = (RadioButton)  findViewById(R.id.rdo_useroption_DA311T0E01_08_2);

        _rdgPG              = (RadioGroup)   findViewById(R.id.rdg_PG);
        _rdoPG_KCP          = (RadioButton)  findViewById(R.id.rdo_PG_KCP);
        _rdoPG_BONA         = (RadioButton)  findViewById(R.id.rdo_PG_BONA);

        _rdgExitTime        = (RadioGroup)   findViewById(R.id.rdg_exit_time);
        _rdoExit30          = (RadioButton)  findViewById(R.id.rdo_exit_30);
        _rdoExit60          = (RadioButton)  findViewById(R.id.rdo_exit_60);
        _rdoExit120         = (RadioButton)  findViewById(R.id.rdo_exit_120);
        _rdoExit180         = (RadioButton)  findViewById(R.id.rdo_exit_180);

        _swcRentalOption  = (ToggleButton)  findViewById(R.id.swc_useroption_Rental);

        _swcCheckSale = (ToggleButton) findViewById(R.id.swc_useroption_checkSale);

        _swcAutoAddFavItem = (ToggleButton) findViewById(R.id.swc_useroption_autoAddFavItem);

        tableLayout              =(TableLayout)findViewById(R.id.option_linespace);
        // The line-spacing section stays visible only when Build.MODEL is exactly "XPDA-A". On any
        // other model it is set to GONE and takes no space.
        if(!checkBuildModel("XPDA-A")) {
            tableLayout.setVisibility(View.GONE);
        }
        sbLinespace         = (SeekBar) findViewById(R.id.skb_linespace);
        btnLinespace = (Button) findViewById(R.id.btn_linespace);

        rfidSenseXpda      = (TableLayout) findViewById(R.id.option_rfid_sense_xpda);
        sbRfidSenseXpda         = (SeekBar) findViewById(R.id.skb_rfidsense_xpda);
        btnRfidSenseXpda    = (Button) findViewById(R.id.btn_rfid_sense_xpda);

        rfidSenseSp500      = (TableLayout) findViewById(R.id.option_rfid_sense_sp500);
        sbRfidSenseSP500         = (SeekBar) findViewById(R.id.skb_rfidsense_sp500);
        btnRfidSenseSp500    = (Button) findViewById(R.id.btn_rfid_sense_sp500);

        // Both RFID sections start hidden, then at most one is shown again. Build.MODEL cannot
        // equal both "XPDA-A" and "SP500", so the two checks never both succeed.
        rfidSenseSp500.setVisibility(View.GONE);
        rfidSenseXpda.setVisibility(View.GONE);
        if(checkBuildModel("XPDA-A")) {
            rfidSenseXpda.setVisibility(View.VISIBLE);
        }
        if(checkBuildModel("SP500")) {
            rfidSenseSp500.setVisibility(View.VISIBLE);
        }



        _swcOrderBySlip = (ToggleButton) findViewById(R.id.swc_useroption_OrderBySlip);
        _swcPrintTwoLine = (ToggleButton) findViewById(R.id.swc_useroption_printTwoLine);

        _tbrAcctCash            = (TableRow) findViewById(R.id.TableRow_AcctCash);
        _tbrAcctBankCard        = (TableRow) findViewById(R.id.TableRow_AcctBankCard);
        _tbrAcctCreditCard      = (TableRow) findViewById(R.id.TableRow_AcctCreditCard);
        _tbrAcctCashIC          = (TableRow) findViewById(R.id.TableRow_AcctCashIC);
        _tbrAcctBankAccount     = (TableRow) findViewById(R.id.TableRow_AcctBankAccount);
        _tbrAcctPROM            = (TableRow) findViewById(R.id.TableRow_AcctPROM);
        _tbrAcctIncentive       = (TableRow) findViewById(R.id.TableRow_AcctIncentive);
        _tbrAcctDC              = (TableRow) findViewById(R.id.TableRow_AcctDC);

        _tvAcctCash             = (TextView) findViewById(R.id.TextView_AcctCash);
        _tvAcctBankCard         = (TextView) findViewById(R.id.TextView_AcctBankCard);
        _tvAcctCreditCard       = (TextView) findViewById(R.id.TextView_AcctCreditCard);
        _tvAcctCashIC           = (TextView) findViewById(R.id.TextView_AcctCashIC);
        _tvAcctBankAccount      = (TextView) findViewById(R.id.TextView_AcctBankAccount);
        _tvAcctPROM             = (TextView) findViewById(R.id.TextView_AcctPROM);
        _tvAcctIncentive        = (TextView) findViewById(R.id.TextView_AcctIncentive);
        _tvAcctDC               = (TextView) findViewById(R.id.TextView_AcctDC);

        _swcRetrvSelect = (ToggleButton) findViewById(R.id.swc_useroption_RETRV_SELECT);

        // These listeners are registered before iniVariables sets the stored states. Each
        // setChecked there that actually flips a toggle fires onCheckedChanged and saves the
        // loaded state back as "1" or "0". A toggle whose state does not change fires nothing.
        _swcDA121T0P01_01.setOnCheckedChangeListener(this);
        _swcDA121T0P01_03.setOnCheckedChangeListener(this);
        _swcDA150T0P01_01.setOnCheckedChangeListener(this);
        _swcDA150T0P01_02.setOnCheckedChangeListener(this);
        _swcDA150T0P01_03.setOnCheckedChangeListener(this);
        _swcDA470T0P02_01.setOnCheckedChangeListener(this);
        _swcDA251T0R01_05.setOnCheckedChangeListener(this);
        _swcDA251T0R01_01.setOnCheckedChangeListener(this);
        _swcDA251T0R01_08.setOnCheckedChangeListener(this);
        _swcDA251T0R01_09.setOnCheckedChangeListener(this);
        _swcDA251T0R01_10.setOnCheckedChangeListener(this);
        _swcDA251T0R01_11.setOnCheckedChangeListener(this);
        _swcDA251T0R01_12.setOnCheckedChangeListener(this);
        _swcDA251T0R01_13.setOnCheckedChangeListener(this);
        _swcDA251T0R01_15.setOnCheckedChangeListener(this);
        _swcDA311T0E01_01.setOnCheckedChangeListener(this);
        _swcDA311T0E01_02.setOnCheckedChangeListener(this);
        _swcDA311T0E01_04.setOnCheckedChangeListener(this);
        _swcDA311T0E01_05.setOnCheckedChangeListener(this);
        _swcAcctCash.setOnCheckedChangeListener(this);
        _swcAcctBankCard.setOnCheckedChangeListener(this);
        _swcAcctCreditCard.setOnCheckedChangeListener(this);
        _swcAcctCashIC.setOnCheckedChangeListener(this);
        _swcAcctBankAccount.setOnCheckedChangeListener(this);
        _swcAcctPROM.setOnCheckedChangeListener(this);
        _swcAcctIncentive.setOnCheckedChangeListener(this);
        _swcAcctDC.setOnCheckedChangeListener(this);
        _swcDA311T0E01_52.setOnCheckedChangeListener(this);
        _swcDA311T0E01_06.setOnCheckedChangeListener(this);
        _swcDA311T0E01_07.setOnCheckedChangeListener(this);
        _swcCOMM_0001.setOnCheckedChangeListener(this);

        _swcDA150T0P01_04.setOnCheckedChangeListener(this);
        _swcDA150T0P01_05.setOnCheckedChangeListener(this);
        _swcDA150T0P01_07.setOnCheckedChangeListener(this);
        _swcDA251T0R01_07.setOnCheckedChangeListener(this);
        _swcDA150T0P01_06.setOnCheckedChangeListener(this);

        _swcDA121T0P01_02.setOnCheckedChangeListener(this);

        _swcDA470T0P02_02.setOnCheckedChangeListener(this);

        // Radio buttons get click listeners, not a group change listener, so only a user tap
        // saves. The setChecked calls in iniVariables do not trigger onClick and write nothing.
        _rdoDA311T0E01_08_0.setOnClickListener(this);
        _rdoDA311T0E01_08_1.setOnClickListener(this);
        _rdoDA311T0E01_08_2.setOnClickListener(this);

        _rdoPG_KCP.setOnClickListener(this);
        _rdoPG_BONA.setOnClickListener(this);

        _swcDA251T0E01_01.setOnCheckedChangeListener(this);
        _swcDA477T0E01_01.setOnCheckedChangeListener(this);

        _rdoExit30.setOnClickListener(this);
        _rdoExit60.setOnClickListener(this);
        _rdoExit120.setOnClickListener(this);
        _rdoExit180.setOnClickListener(this);

        _swcRentalOption.setOnCheckedChangeListener(this);
        _swcCheckSale.setOnCheckedChangeListener(this);
        _swcAutoAddFavItem.setOnCheckedChangeListener(this);

        // Like the toggles, the bars are wired before iniVariables. So setProgress there calls
        // onProgressChanged whenever the new value differs from the current progress, which saves
        // it and relabels the button.
        sbLinespace.setOnSeekBarChangeListener(this);
        sbRfidSenseXpda.setOnSeekBarChangeListener(this);
        sbRfidSenseSP500.setOnSeekBarChangeListener(this);

        _swcOrderBySlip.setOnCheckedChangeListener(this);
        _swcPrintTwoLine.setOnCheckedChangeListener(this);

        _swcRetrvSelect.setOnCheckedChangeListener(this);
    }

    /**
     * Reads the rows for the current user ID and the account list, then copies each stored value
     * into its control. The option list must be loaded first, because every loadOption call below
     * searches it.
     */
    private void iniVariables() {
        _dalUserOption = new Dal_UserOption();

        _arrEntityUserOption = _dalUserOption.selectAll(this, BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));

        Dal_AccountInfo dalAccountInfo = new Dal_AccountInfo();

        _arrEntitySlipAccount = dalAccountInfo.selectAll(this);

        // Runs before the toggle states are set, so the payment rows have their visibility and
        // labels in place. The payment toggles are still loaded below whether or not their row is
        // shown.
        checkSlipAccount(_arrEntitySlipAccount);

        // Only the exact string "1" checks a toggle. "0", the empty string loadOption returns for
        // a missing code, or any other text leaves it unchecked.
        _swcDA121T0P01_01.setChecked(loadOption("DA121T0P01_01").equals("1"));
        _swcDA121T0P01_03.setChecked(loadOption("DA121T0P01_03").equals("1"));

        _swcDA150T0P01_01.setChecked(loadOption("DA150T0P01_01").equals("1"));
        _swcDA150T0P01_02.setChecked(loadOption("DA150T0P01_02").equals("1"));
        _swcDA150T0P01_03.setChecked(loadOption("DA150T0P01_03").equals("1"));

        _swcDA470T0P02_01.setChecked(loadOption("DA470T0P02_01").equals("1"));

        _swcDA251T0R01_05.setChecked(loadOption("DA251T0R01_05").equals("1"));
        _swcDA251T0R01_01.setChecked(loadOption("DA251T0R01_01").equals("1"));

        _swcDA311T0E01_01.setChecked(loadOption("DA311T0E01_01").equals("1"));
        _swcDA311T0E01_02.setChecked(loadOption("DA311T0E01_02").equals("1"));
        _swcDA311T0E01_04.setChecked(loadOption("DA311T0E01_04").equals("1"));
        _swcDA311T0E01_05.setChecked(loadOption("DA311T0E01_05").equals("1"));

        // Each payment toggle reads DA311T0E01_ followed by its account code. For example, cash
        // reads DA311T0E01_10 and discount reads DA311T0E01_21.
        _swcAcctCash.setChecked(loadOption("DA311T0E01_10").equals("1"));
        _swcAcctBankCard.setChecked(loadOption("DA311T0E01_11").equals("1"));
        _swcAcctCreditCard.setChecked(loadOption("DA311T0E01_12").equals("1"));
        _swcAcctCashIC.setChecked(loadOption("DA311T0E01_15").equals("1"));
        _swcAcctBankAccount.setChecked(loadOption("DA311T0E01_13").equals("1"));
        _swcAcctPROM.setChecked(loadOption("DA311T0E01_14").equals("1"));
        _swcAcctIncentive.setChecked(loadOption("DA311T0E01_20").equals("1"));
        _swcAcctDC.setChecked(loadOption("DA311T0E01_21").equals("1"));

        _swcDA311T0E01_52.setChecked(loadOption("DA311T0E01_52").equals("1"));
        _swcDA311T0E01_06.setChecked(loadOption("DA311T0E01_06").equals("1"));
        _swcDA311T0E01_07.setChecked(loadOption("DA311T0E01_07").equals("1"));

        _swcDA150T0P01_04.setChecked(loadOption("DA150T0P01_04").equals("1"));
        _swcDA150T0P01_05.setChecked(loadOption("DA150T0P01_05").equals("1"));
        _swcDA150T0P01_07.setChecked(loadOption("DA150T0P01_07").equals("1"));

        _swcDA251T0R01_07.setChecked(loadOption("DA251T0R01_07").equals("1"));

        _swcDA251T0R01_08.setChecked(loadOption("DA251T0R01_08").equals("1"));
        _swcDA251T0R01_09.setChecked(loadOption("DA251T0R01_09").equals("1"));
        _swcDA251T0R01_10.setChecked(loadOption("DA251T0R01_10").equals("1"));
        _swcDA251T0R01_11.setChecked(loadOption("DA251T0R01_11").equals("1"));
        _swcDA251T0R01_12.setChecked(loadOption("DA251T0R01_12").equals("1"));
        _swcDA251T0R01_13.setChecked(loadOption("DA251T0R01_13").equals("1"));
        _swcDA251T0R01_15.setChecked(loadOption("DA251T0R01_15").equals("1"));
        _swcDA150T0P01_06.setChecked(loadOption("DA150T0P01_06").equals("1"));

        _swcDA121T0P01_02.setChecked(loadOption("DA121T0P01_02").equals("1"));
        _swcDA470T0P02_02.setChecked(loadOption("DA470T0P02_02").equals("1"));

        _swcDA251T0E01_01.setChecked(loadOption("DA251T0E01_01").equals("1"));

        _swcDA477T0E01_01.setChecked(loadOption("DA477T0E01_01").equals("1"));

        _swcRentalOption.setChecked(loadOption("RentalOption").equals("1"));
        _swcCheckSale.setChecked(loadOption("CHECK_SALE").equals("1"));
        _swcAutoAddFavItem.setChecked(loadOption("AUTO_ADD_FAV_ITEM").equals("1"));

        _swcOrderBySlip.setChecked(loadOption("ORDER_BY_SLIP").equals("1"));
        _swcPrintTwoLine.setChecked(loadOption("PRINT_TWO_LINE").equals("1"));

        _swcRetrvSelect.setChecked(loadOption("RETRV_SELECT").equals("1"));

        String option_DA311T0E01_08 = loadOption("DA311T0E01_08");

        // Only "0" and "1" pick the first two buttons. Any other value, including the empty string
        // for a missing row, selects the third. Nothing is saved here, because selecting a radio
        // button does not call onClick.
        if(option_DA311T0E01_08.equals("0"))
            _rdoDA311T0E01_08_0.setChecked(true);
        else if(option_DA311T0E01_08.equals("1"))
            _rdoDA311T0E01_08_1.setChecked(true);
        else
            _rdoDA311T0E01_08_2.setChecked(true);

        String option_exit_time = loadOption("EXIT_TIME");

        // Only "30", "60" and "180" are matched explicitly. "120", an empty value and any other
        // text all select the 120-minute button.
        if(option_exit_time.equals("30"))
            _rdoExit30.setChecked(true);
        else if(option_exit_time.equals("60"))
            _rdoExit60.setChecked(true);
        else if(option_exit_time.equals("180"))
            _rdoExit180.setChecked(true);
        else
            _rdoExit120.setChecked(true);

        String option_select_pg = loadOption("SELECT_PG");

        // Only the exact text "KCP" selects that button. Every other value, including none stored,
        // falls back to BONA, without saving anything.
        if(option_select_pg.equals("KCP"))
            _rdoPG_KCP.setChecked(true);
        else
            _rdoPG_BONA.setChecked(true);

        // COMM_0001 is a normal toggle. COMM_PRINT_ADD is free text shown as stored, or empty when
        // no row exists.
        _swcCOMM_0001.setChecked(loadOption("COMM_0001").equals("1"));
        _edtCOMM_PRINT_ADD.setText(loadOption("COMM_PRINT_ADD"));

        // The stored text is shown without checks. Edits made here are written back only in
        // onDestroy.
        _edtDA251T0R01_06.setText(loadOption("DA251T0R01_06"));
        // An empty stored value falls back to 10, 26 and 17 for the three bars. For example, a
        // missing LINE_SPACE gives setProgress(10), while a stored "14" gives 14. Any non-empty
        // stored text goes straight to Integer.parseInt, and the SeekBar keeps the result within
        // its own range.
        sbLinespace.setProgress(Integer.parseInt(loadOption("LINE_SPACE").equals("") ? "10" : loadOption("LINE_SPACE")));
        sbRfidSenseXpda.setProgress(Integer.parseInt(loadOption("RFID_SENSE_XPDA").equals("") ? "26" : loadOption("RFID_SENSE_XPDA")));
        sbRfidSenseSP500.setProgress(Integer.parseInt(loadOption("RFID_SENSE_SP500").equals("") ? "17" : loadOption("RFID_SENSE_SP500")));
    }

    /**
     * Linear search for the first row whose CODE equals the given code, returning its DATA. It
     * returns "" when no row matches, and every caller treats that as "use the default". With
     * duplicate codes the earliest row wins.
     */
    private String loadOption(String code) {

        for (int i = 0; i < _arrEntityUserOption.size(); i++) {
            if (_arrEntityUserOption.get(i).getCODE().equals(code))
                return _arrEntityUserOption.get(i).getDATA();
        }

        return "";
    }

    /**
     * Looks up the user ID on each call and updates the row for this code through Dal_UserOption.
     * It does not change _arrEntityUserOption.
     */
    private void saveOption(String code, String data) {
        _dalUserOption.update(this, data, code, BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
    }

    /* onClick event */
    @Override
    public void onClick(View v) {
        /* Get an identifier of clicked control */
        switch (v.getId()) {
            // Each button writes a fixed value for its group's code, so the last tap decides what
            // stays stored. An ID with no case here falls through the switch and saves nothing.
            case R.id.rdo_useroption_DA311T0E01_08_0:
                saveOption("DA311T0E01_08", "0");
                break;
            case R.id.rdo_useroption_DA311T0E01_08_1:
                saveOption("DA311T0E01_08", "1");
                break;
            case R.id.rdo_useroption_DA311T0E01_08_2:
                saveOption("DA311T0E01_08", "2");
                break;
            case R.id.rdo_exit_30:
                saveOption("EXIT_TIME", "30");
                break;
            case R.id.rdo_exit_60:
                saveOption("EXIT_TIME", "60");
                break;
            case R.id.rdo_exit_120:
                saveOption("EXIT_TIME", "120");
                break;
            case R.id.rdo_exit_180:
                saveOption("EXIT_TIME", "180");
                break;
            // The payment gateway choice is stored as the literal text "KCP" or "BONA", the same
            // strings iniVariables compares against when loading.
            case R.id.rdo_PG_KCP:
                saveOption("SELECT_PG", "KCP");
                break;
            case R.id.rdo_PG_BONA:
                saveOption("SELECT_PG", "BONA");
                break;
        }
    }

    /**
     * Stores "1" when checked and "0" when not, under a code chosen by view ID. Most codes match
     * the ID suffix. The Rental, checkSale, autoAddFavItem, OrderBySlip and printTwoLine toggles
     * use differently spelled codes (RentalOption, CHECK_SALE, AUTO_ADD_FAV_ITEM, ORDER_BY_SLIP,
     * PRINT_TWO_LINE), so ID and code must be kept in step by hand.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            /* ① 선수금 관련 시작 */
            case R.id.swc_useroption_DA121T0P01_01:
                saveOption("DA121T0P01_01", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA121T0P01_02:
                saveOption("DA121T0P01_02", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA121T0P01_03:
                saveOption("DA121T0P01_03", isChecked ? "1" : "0");
                break;
            /* ① 선수금 관련 끝 */

            /* ② 출고 및 반품 처리 관련 시작 */
            case R.id.swc_useroption_DA150T0P01_01:
                saveOption("DA150T0P01_01", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA150T0P01_02:
                saveOption("DA150T0P01_02", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA150T0P01_03:
                saveOption("DA150T0P01_03", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA150T0P01_04:
                saveOption("DA150T0P01_04", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA150T0P01_05:
                saveOption("DA150T0P01_05", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA150T0P01_06:
                saveOption("DA150T0P01_06", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA150T0P01_07:
                saveOption("DA150T0P01_07", isChecked ? "1" : "0");
                break;
            /* ② 출고 및 반품 처리 관련 끝 */

            /* ③ 적립금 처리 관련 시작 */
            case R.id.swc_useroption_DA470T0P02_02:
                saveOption("DA470T0P02_02", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA470T0P02_01:
                saveOption("DA470T0P02_01", isChecked ? "1" : "0");
                break;
            /* ③ 적립금 처리 관련 끝 */

            /* ④ 주문 처리 관련 시작 */
            case R.id.swc_useroption_DA251T0R01_01:
                saveOption("DA251T0R01_01", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA251T0R01_05:
                saveOption("DA251T0R01_05", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA311T0E01_01:
                saveOption("DA311T0E01_01", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA311T0E01_02:
                saveOption("DA311T0E01_02", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA311T0E01_04:
                saveOption("DA311T0E01_04", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA311T0E01_05:
                saveOption("DA311T0E01_05", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA311T0E01_06:
                saveOption("DA311T0E01_06", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA311T0E01_07:
                saveOption("DA311T0E01_07", isChecked ? "1" : "0");
                break;
            // These cases fire for the payment toggles whether or not setAcctTableVisible has
            // shown their rows. For instance, iniVariables flipping a toggle in a hidden row still
            // saves its state.
            case R.id.swc_useroption_DA311T0E01_10:
                saveOption("DA311T0E01_10", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA311T0E01_11:
                saveOption("DA311T0E01_11", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA311T0E01_12:
                saveOption("DA311T0E01_12", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA311T0E01_13:
                saveOption("DA311T0E01_13", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA311T0E01_14:
                saveOption("DA311T0E01_14", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA311T0E01_15:
                saveOption("DA311T0E01_15", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA311T0E01_20:
                saveOption("DA311T0E01_20", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA311T0E01_21:
                saveOption("DA311T0E01_21", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA311T0E01_52:
                saveOption("DA311T0E01_52", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA251T0R01_07:
                saveOption("DA251T0R01_07", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA251T0E01_01:
                saveOption("DA251T0E01_01", isChecked ? "1" : "0");
                break;
            /* ④ 주문 처리 관련 끝 */

            /* ⑤ 정기 배송 관련 시작 */
            case R.id.swc_useroption_DA251T0R01_08:
                saveOption("DA251T0R01_08", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA251T0R01_09:
                saveOption("DA251T0R01_09", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA251T0R01_10:
                saveOption("DA251T0R01_10", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA251T0R01_11:
                saveOption("DA251T0R01_11", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA251T0R01_12:
                saveOption("DA251T0R01_12", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA251T0R01_13:
                saveOption("DA251T0R01_13", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA251T0R01_15:
                saveOption("DA251T0R01_15", isChecked ? "1" : "0");
                break;
            /* ⑤ 정기 배송 관련 끝 */

            /* COMMON 관련 시작 */
            case R.id.swc_useroption_COMM_0001:
                saveOption("COMM_0001", isChecked ? "1" : "0");
                break;
                /* COMMON 관련 끝 */
            case R.id.swc_useroption_Rental:
                saveOption("RentalOption", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_DA477T0E01_01:
                saveOption("DA477T0E01_01", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_checkSale:
                saveOption("CHECK_SALE", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_autoAddFavItem:
                saveOption("AUTO_ADD_FAV_ITEM", isChecked ? "1" : "0");
                break;

            case R.id.swc_useroption_OrderBySlip:
                saveOption("ORDER_BY_SLIP", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_printTwoLine:
                saveOption("PRINT_TWO_LINE", isChecked ? "1" : "0");
                break;
            case R.id.swc_useroption_RETRV_SELECT:
                saveOption("RETRV_SELECT", isChecked ? "1" : "0");
                break;
        }
    }

    /**
     * Walks the account list in order and shows the row for each account's ACCT_FG. If two
     * accounts share a code, the later account's name is the label left on screen. An empty list
     * leaves every row as the layout defines it.
     */
    private void checkSlipAccount(ArrayList<Entity_SlipAccount> arrEntitySlipAccount) {
        for (int i = 0; i < arrEntitySlipAccount.size(); i++) {
            setAcctTableVisible(arrEntitySlipAccount.get(i).getACCT_NM(), arrEntitySlipAccount.get(i).getACCT_FG());
        }
    }

    /**
     * Wraps the account name in a fixed label. For example, ACCT_FG "12" with ACCT_NM "A" shows
     * the credit-card row with the text "(입금) A 사용". Codes outside the eight constants match no
     * case and change nothing. Rows are only ever made visible here, never hidden. fg must not be
     * null, because a switch on a null String throws NullPointerException.
     */
    private void setAcctTableVisible(String name, String fg) {
        String nm = "(입금) " + name + " 사용";
        switch (fg) {
            case SLIP_ACCOUNT_CODE_CASH:
                _tbrAcctCash.setVisibility(View.VISIBLE);
                _tvAcctCash.setText(nm);
                break;
            case SLIP_ACCOUNT_CODE_BANK_CARD:
                _tbrAcctBankCard.setVisibility(View.VISIBLE);
                _tvAcctBankCard.setText(nm);
                break;
            case SLIP_ACCOUNT_CODE_CREDIT_CARD:
                _tbrAcctCreditCard.setVisibility(View.VISIBLE);
                _tvAcctCreditCard.setText(nm);
                break;
            case SLIP_ACCOUNT_CODE_CASH_IC:
                _tbrAcctCashIC.setVisibility(View.VISIBLE);
                _tvAcctCashIC.setText(nm);
                break;
            case SLIP_ACCOUNT_CODE_BANK_ACCOUNT:
                _tbrAcctBankAccount.setVisibility(View.VISIBLE);
                _tvAcctBankAccount.setText(nm);
                break;
            case SLIP_ACCOUNT_CODE_PROM:
                _tbrAcctPROM.setVisibility(View.VISIBLE);
                _tvAcctPROM.setText(nm);
                break;
            case SLIP_ACCOUNT_CODE_INCENTIVE:
                _tbrAcctIncentive.setVisibility(View.VISIBLE);
                _tvAcctIncentive.setText(nm);
                break;
            case SLIP_ACCOUNT_CODE_DC:
                _tbrAcctDC.setVisibility(View.VISIBLE);
                _tvAcctDC.setText(nm);
                break;
        }
    }

    /**
     * The two text fields have no change listener, so typed text is written to the database only
     * when the activity is destroyed. Reading them here relies on the views still existing, which
     * holds before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        saveOption("COMM_PRINT_ADD", _edtCOMM_PRINT_ADD.getText().toString());
        saveOption("DA251T0R01_06", _edtDA251T0R01_06.getText().toString());

        super.onDestroy();
    }

    /**
     * Required by AdapterView.OnItemClickListener. initLayout registers this listener on no view,
     * so it never has work to do.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * This override and the others down to onListViewItemClick only forward their arguments to
     * Activity_Base unchanged, so behaviour matches the base class.
     */
    @Override
    public void onAlertDialog(DialogInterface dialog, int id, String code) {
        super.onAlertDialog(dialog, id, code);
    }

    @Override
    public void onComboDialogReturn(String ret, String key, String value, String errMsg) {
        super.onComboDialogReturn(ret, key, value, errMsg);
    }

    @Override
    public void onCommCdDialogReturn(String ret, String formName, String key, String value) {
        super.onCommCdDialogReturn(ret, formName, key, value);
    }

    @Override
    public void onDateDialogReturn(String ret, String btnDate, String date) {
        super.onDateDialogReturn(ret, btnDate, date);
    }

    @Override
    public void onNumberCdDialogReturn(String ret, long cnt, String strCall) {
        super.onNumberCdDialogReturn(ret, cnt, strCall);
    }

    @Override
    public void onQuantityCdDialogReturn(String ret, String key, int qty, int amount, String strCall) {
        super.onQuantityCdDialogReturn(ret, key, qty, amount, strCall);
    }

    @Override
    public void onDialogReturn(String key, String errMessage) {
        super.onDialogReturn(key, errMessage);
    }

    @Override
    public void onSaleCustDialogReturn(String ret, String key, String errMsg, String cust, String custNm, String point, String regFg) {
        super.onSaleCustDialogReturn(ret, key, errMsg, cust, custNm, point, regFg);
    }

    @Override
    public void onListViewItemClick(String code, Object item, String name) {
        super.onListViewItemClick(code, item, name);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // This runs only when the activity handles the configuration change itself. On a portrait
        // or landscape change it inflates the layout again and rereads every option from the
        // database, which also refreshes the list loadOption reads. The two edit fields then keep
        // the text typed before the change, since they are saved only in onDestroy.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
                newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The text is read before initLayout, because setContentView replaces these views and
            // the old references are lost after it.
            String printAdd = _edtCOMM_PRINT_ADD.getText().toString();
            String printCount = _edtDA251T0R01_06.getText().toString();
            initLayout();
            iniVariables();
            // Set after iniVariables, so the typed text overrides the stored text iniVariables
            // just put into these fields.
            _edtCOMM_PRINT_ADD.setText(printAdd);
            _edtDA251T0R01_06.setText(printCount);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to Activity_Base. This screen starts no activity of its own for a result
        // in the shown code.
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * fromUser is ignored, so user drags and setProgress calls both save immediately and relabel
     * the button. For example, progress 15 on the line-space bar shows "설정(15)" and stores "15".
     * The log line prints loadOption's value, which comes from the list read at the last
     * iniVariables, not from this update.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()){
            case R.id.skb_linespace:
                btnLinespace.setText("설정("+progress+")");
                saveOption("LINE_SPACE",progress+"");
                Log.d("LINE_SPACE",loadOption("LINE_SPACE"));
                break;
            case R.id.skb_rfidsense_xpda:
                btnRfidSenseXpda.setText("설정("+progress+")");
                saveOption("RFID_SENSE_XPDA",progress+"");
                Log.d("RFID_SENSE_XPDA",loadOption("RFID_SENSE_XPDA"));
                break;
            case R.id.skb_rfidsense_sp500:
                btnRfidSenseSp500.setText("설정("+progress+")");
                saveOption("RFID_SENSE_SP500",progress+"");
                Log.d("RFID_SENSE_SP500",loadOption("RFID_SENSE_SP500"));
                break;
        }
    }

    /**
     * Required by SeekBar.OnSeekBarChangeListener. Saving happens on every change in
     * onProgressChanged, so the start of a drag needs no action.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Likewise empty: the final value was already saved by the last onProgressChanged call before
     * the drag ends.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Exact, case-sensitive comparison of Build.MODEL with the given string. "xpda-a", or a model
     * string with extra characters, does not match, and its device-specific sections stay hidden.
     */
    private boolean checkBuildModel(String model){
        if(Build.MODEL.equals(model))
            return true;
        else
            return false;
    }
}

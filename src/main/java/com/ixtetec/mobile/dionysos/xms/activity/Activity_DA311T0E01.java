/*
 * Drives a deposit slip screen for one customer: it loads or creates a slip master, builds detail
 * rows from the local account table and the server rows, lets the user enter amounts, and takes
 * bank card, IC transfer and credit payments. Server calls run on worker threads and post their
 * reply arrays to _handler, whose cases parse them, refresh the views and may call save again.
 * save sends only the row held in _entitySlipDetail, so edit paths first copy a list row into it
 * and set its amount. Card payments pass from the card dialog through reader steps, certificate
 * choice and password to the BN_Bank or KFTC requests, whose callbacks end in
 * Config.HANDLER_PAY_SUCCESS, which saves the row and opens the invoice. The TEMP_* local
 * variables link this screen to sale, retrieval and slip records, and onCreate must run initLayout
 * before iniVariables so the views exist.
 */
package com.ixtetec.mobile.dionysos.xms.activity;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;

import com.ixtetec.kftc.Data.InfoBaseKFTCTransfer0;
import com.ixtetec.kftc.Data.InfoBaseKFTCTransfer1;
import com.ixtetec.kftc.Manager.ManagerBaseKFTC;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_CardPay;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_InputNumber;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Mx;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Password;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_SaleCust;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_SignPad;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_Bank;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_SlipAccount;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankDBResult;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankReq2100;
import com.ixtetec.mobile.dionysos.xms.entity.credit.Entity_CreditPay;
import com.ixtetec.mobile.dionysos.xms.entity.credit.Entity_CreditResponse;
import com.ixtetec.mobile.dionysos.xms.entity.credit_pg.Entity_CreditResPay;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SaleDetail;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SaleMaster;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SearchMaster;
import com.ixtetec.mobile.dionysos.xms.entity.slip.Entity_SlipDetail;
import com.ixtetec.mobile.dionysos.xms.entity.slip.Entity_SlipMaster;
import com.ixtetec.mobile.dionysos.xms.restApi.RestApiAuth;
import com.ixtetec.mobile.dionysos.xms.restApi.RestApiClientAuth;
import com.ixtetec.mobile.dionysos.xms.restApi.RestApiClientSo;
import com.ixtetec.mobile.dionysos.xms.restApi.RestApiSo;
import com.ixtetec.mobile.dionysos.xms.uc.uc_EditText_NumberComma;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da311t0e01_01;
import com.ixtetec.mobile.dionysos.xms.util.BonaBBCardUtil;
import com.ixtetec.mobile.dionysos.xms.util.IxteTecNet;
import com.ixtetec.mobile.dionysos.xms.util.IxteTecUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaCreditNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaIWCardUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.dravafen.listener.OnResponseListener;
import java.util.ArrayList;
import android.os.Build;
import android.os.Message;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Pin;
import com.ixtetec.mobile.dionysos.xms.entity.invoice.Entity_Invoice;
import com.ixtetec.mobile.dionysos.xms.entity.retrv.Entity_RetrvDetail;
import com.ixtetec.mobile.dionysos.xms.report.printBankResultTotal;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import android.media.AudioManager;
import android.os.Bundle;
import android.content.IntentFilter;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_AccountInfo;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_SalChrgCd;
import com.ixtetec.mobile.dionysos.xms.util.BonaCommUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.dravafen.bonavan.BN_Bank;
import com.dravafen.util.Util;
import android.view.ViewGroup;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import java.io.UnsupportedEncodingException;
import android.content.Intent;
import android.widget.Toast;
import com.ixtetec.mobile.dionysos.xms.StringDoc;
import android.content.Context;
import android.telephony.TelephonyManager;
import com.dravafen.info.PDAInfo;
import android.content.DialogInterface;
import android.util.Log;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import com.ixtetec.mobile.dionysos.xms.report.printBankResult;
import com.ixtetec.mobile.dionysos.xms.report.printCreditResult;
import android.os.AsyncTask;
import com.ixtetec.mobile.dionysos.xms.entity.smartorder.OrderNo.PatchOrdStat;
import com.ixtetec.mobile.dionysos.xms.Config;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Sale slip screen. It builds a slip master for one customer and a list of slip detail rows from
 * the account table. It also handles card, bank and PIN callbacks through the implemented
 * interfaces.
 *
 * Screen for one master record, opened from a saved sale, retrieval or slip key, or started empty.
 * It checks permissions, closing state and same-day rules before allowing edits.
 *
 * Slip entry screen that saves or deletes slips on the server and starts bank or credit payments.
 * Results come back through _handler by message code.
 *
 * The activity is its own listener for clicks, list item clicks, responses, Icd_Pin and the KFTC
 * manager, so all those callbacks run on this one instance and share the fields below.
 *
 * Server replies, card reader steps and payment results all reach this activity as messages on
 * _handler, keyed by the what codes below.
 */
public class Activity_DA311T0E01 extends Activity_Base implements View.OnClickListener, Icd_Pin, AdapterView.OnItemClickListener, OnResponseListener, ManagerBaseKFTC.InterfaceManagerBaseKFTC {


    /**
     * The list's height is set by loadViewFromDetailData from its measured rows, and its adapter
     * is replaced on every refresh.
     */
    ListView _listView;
    // sale Adapter용 external variable;;
    ul_adapter_activity_da311t0e01_01 _adapter;

    // entitys
    // DB데이터
    Entity_SlipMaster _entitySlipMaster;
    /**
     * Account table rows loaded once in iniVariables; their credit flag (A, B or C) and account
     * code decide which detail rows the screen builds.
     */
    ArrayList<Entity_SlipAccount> _arrEntitySlipAccount;
    /**
     * Combo entries for card accounts; each code is the index into _arrAccountInfo plus one.
     */
    ArrayList<Entity_Combo> _arrEntityAccount;
    /**
     * This is static, so every instance of this class shares one slot. Each assignment replaces
     * the reference held before, and whatever is stored stays reachable until it is overwritten.
     *
     * Set to this in iniVariables, so it holds the most recently initialised instance of the
     * screen.
     */
    public static Activity_Base activity_DA311T0E01;


    //전표번호라인
    ImageView _btn_NEXT;
    /*
     * variables for UI
     */
    ImageView _btn_PREV;
    /**
     * The bank balance, invoice and tag buttons all route through onClick.
     */
    Button _btnBankBalance;
    Button _btnInvoice;
    Button _btnTag;

    //전표상세
    EditText _cboSAL_CHRG_CD;           //영업담당자
    /**
     * Customer, date and charge fields are EditText views used as buttons: clicks open pickers,
     * and their text is written from the master.
     */
    EditText _cboCUST_CD;               //고객
    EditText _calSLIP_DT;               //거래일자


    //계좌정보
    // 구성요소
    uc_EditText_NumberComma _edtPRE_BAL;              //전잔 // 전기잔액

    /**
     * Rows of the sale summary, hidden by setNewMaster for a slip started without a linked record.
     */
    TableRow _tbrPRMC_AMT;
    TableRow _tbrRETRV_AMT;
    TableRow _tbrSUM_AMT;
    TableRow _tbrTOT_AMT;
    TableRow _tbrGRNT_AMT;

    //판매정보
    ImageView _imgSUM_AMT;
    ImageView _imgTOT_AMT;


    private RestApiAuth apiAuth; //결재자 정보
    private RestApiSo apiSo;
    //getju 주문 상태를 SO api로 변경하고, 성공하면 배송완료 건을 DB에 반영
    private RestApiClientSo retrofitClientSo;
    private RestApiClientAuth retrofitClientAuth;

    // flag for retrieve amt modify
    private String _retrvSelect; //반납 정보
    /**
     * The two retrieval account codes are always opposite: option RETRV_SELECT "0" selects 52 and
     * leaves 53, any other value selects 53 and leaves 52.
     */
    private String _retrvNonSelect;

    /**********************************************************************************************
     * 판매, 반납, 입금 가져오기
     **********************************************************************************************/
    // for handler
    final int               HANDLER_SEARCH_MASTER_FROM_SALE  = 21;
    /**
     * Search reply codes for _handler; searchMaster posts the one it was given, and these three
     * share one case with HANDLER_ERROR_OCCOR.
     */
    final int               HANDLER_SEARCH_MASTER_FROM_RETRV = 22;
    final int               HANDLER_SEARCH_MASTER_FROM_SLIP  = 23;
    final int               HANDLER_SEARCH_CUST_INFO         = 24;
    final int               HANDLER_SEARCH_INVOICE           = 25;
    final int               HANDLER_SEARCH_INVOICE_FAIL      = 26;

    /**
     * Save replies; save picks NEW or UPDATE by slip number and both share one case. DELETE is
     * posted by delete.
     */
    final int               HANDLER_SAVE_NEW                 = 40;
    final int               HANDLER_SAVE_UPDATE              = 41;
    final int               HANDLER_SAVE_DELETE              = 42;

    /**
     * Delivery flow codes: SO is the sale lookup reply from searchSaleForGjDeliComp, ERP the reply
     * posted by updGjDeliComp.
     */
    final int               HANDLER_UPD_GJDELI_SO            = 31;
    final int               HANDLER_UPD_GJDELI_ERP           = 32;

    /**
     * Bank payment outcomes posted by callBackResponse after it has parsed the reply.
     */
    final int               HANDLER_BANK_PAY_SUCCESS         = 101;
    final int               HANDLER_BANK_PAY_BANK_FAIL       = 102;
    final int               HANDLER_BANK_PAY_VAN_FAIL        = 103;
    /**
     * callBackFail posts this code with the text to show as obj.
     */
    final int               HANDLER_BANK_PAY_CALLBACK_ERR    = -1;

    final int               HANDLER_CREDIT_PAY_START         = 200;
    final int               HANDLER_CREDIT_PAY_RESULT        = 201;

    /**
     * Passed to searchMaster after a rejected save or delete reply; the search thread then only
     * hides the progress dialog.
     */
    final int               HANDLER_ERROR_OCCOR              = 401;

    /**********************************************************************************************
     * 전표계정코드
     **********************************************************************************************/
    final String            SLIP_ACCOUNT_CODE_CASH           = "10";
    /**
     * Account codes used in detail rows; checkUserAcctOption and the list click code compare the
     * same values as string literals.
     */
    final String            SLIP_ACCOUNT_CODE_BANK_CARD      = "11";
    final String            SLIP_ACCOUNT_CODE_CREDIT_CARD    = "12";
    final String            SLIP_ACCOUNT_CODE_BANK_ACCOUNT   = "13";
    final String            SLIP_ACCOUNT_CODE_PROM           = "14";
    final String            SLIP_ACCOUNT_CODE_CASH_IC        = "15";
    final String            SLIP_ACCOUNT_CODE_INCENTIVE      = "20";
    final String            SLIP_ACCOUNT_CODE_DC             = "21";

    /**********************************************************************************************
     * 조회 정보 아답터 컴퍼넌트
     **********************************************************************************************/
    ArrayList<Entity_SlipDetail> _arrEntitySlipDetail;
    // for related SALE entity
    ArrayList<Entity_SaleDetail> _arrEntitySaleDetail;
    /**
     * The single row that save and delete send; callers copy a list row into it and change its
     * amount before calling.
     */
    Entity_SlipDetail _entitySlipDetail;
    /**
     * Sale summary passed in the TEMPLIST extra, or null; type 11 changes the layout, the amounts
     * shown and the back handling.
     */
    Entity_SearchMaster tempList;

    /**********************************************************************************************
     * 조회 계좌, 카드 정보
     **********************************************************************************************/
    Entity_SaleMaster _entitySaleMaster;

    /**********************************************************************************************
     * 전표유형 콤보박스 아답터 컴퍼넌트
     **********************************************************************************************/
    Cd_WheelCombo _cdCombo;
    /**
     * Charge combo data, also searched by onSaleCustDialogReturn when option DA150T0P01_05 is on.
     */
    ArrayList<Entity_Combo> _arrEntityComboSalChrgCd;   //영업담당자
    /**
     * Twelve entries: code 00 and the codes 02 to 12.
     */
    ArrayList<Entity_Combo> _arrEntityQuato;            //분수

    Cd_WheelDate _cdDate;
    Cd_Password _cdPwd;
    Cd_Mx _cdMx;
    Cd_CardPay _cdCardPay;
    Cd_SaleCust _cdSaleCust;
    Cd_InputNumber _cdInputNumber;
    Cd_SignPad _cdSign;

    /**
     * Only one of the two reader utils is created, chosen by device model; the other stays null.
     */
    BonaIWCardUtil _iwCardUtil;
    /**
     * Sound ids returned by SoundPool.load in initLayout; 0 until then.
     */
    int _succSound = 0;
    int _failSound = 0;

    SoundPool _sound;
    /**
     * Printer helper made in iniVariables; onDestroy shuts it down only when the screen is not
     * left toward a chained screen.
     */
    BonaPrintUtil _printerUtil;


    /**********************************************************************************************
     * REST_API 결제 통신 컴퍼넌트
     **********************************************************************************************/
    Entity_CreditPay _entityCreditPay; // 카드결제 저장, 조회 모듈
    /**
     * Credit payment reply, replaced by the worker in startCreditPay before
     * HANDLER_CREDIT_PAY_RESULT is posted.
     */
    Entity_CreditResponse _entityCreditResp;
    /**
     * First item of the RESULT_PAY list returned by the key-in screen.
     */
    Entity_CreditResPay _entityCreditPayResponse;
    /**
     * Credit client whose URL and page codes come from global variables set in iniVariables.
     */
    BonaCreditNet _bonaCreditNet;
    /**
     * Shared request builder: searchMaster, searchCustInfo, setMgrMasterDetail and
     * setMgrMasterDetailGj replace it, and goRfidOut and goRfidReturn read headers from whichever
     * request came last.
     */
    BonaJsonManager _reqMgr;

    /**********************************************************************************************
     * 결제 계좌 아답터 컴퍼넌트
     **********************************************************************************************/
    ArrayList<Entity_BankCert> _arrEntityBankCert;      //계좌
    /**
     * Certificate in use for the current payment; its VAN type decides the route in goPay and the
     * print layout in goPrint.
     */
    Entity_BankCert _entityCert;

    /**********************************************************************************************
     * 결제 카드 아답터 컴퍼넌트
     **********************************************************************************************/
    ArrayList<Entity_BankCert> _arrEntityCreditCert;    //결제수단
    /**
     * Certificates of VAN types BBCD and BBIC; the BBCD list picks the merchant for key-in credit
     * payments.
     */
    ArrayList<Entity_BankCert> _arrEntityICCert;        //결제수단

    /**********************************************************************************************
     * 은행 통신 컴퍼넌트
     **********************************************************************************************/
    // 카드에서 읽은 계좌정보 리스트
    String[] _arrAccountInfo;
    /**
     * Network helper used for bank names of card accounts and for job codes and result parsing of
     * bank replies.
     */
    IxteTecNet _ixteTecNet;
    /**
     * Permission checks for select, add and update; created with the instance, so onPostCreate can
     * use it at once.
     */
    BonaFormAuth _formAuth = new BonaFormAuth();

    /**
     * Amounts of the current bank payment as decimal strings, replaced by onCardPayAmtReturn;
     * MS_DATA and IC_DATA are added by the card steps.
     */
    Entity_BankReq2100 _entityBankReq2100;
    /**
     * Result of the current payment. Reset with each new master, filled by the bank, KFTC and
     * credit paths, and read by setMgrMasterDetail for card rows and by the invoice and print
     * steps.
     */
    Entity_BankDBResult _entityBankDBResult;


    /**********************************************************************************************
     * 카드 통신 컴퍼넌트
     **********************************************************************************************/
    BonaBBCardUtil _bbCardUtil;

    /**********************************************************************************************
     * 카드 유틸
     **********************************************************************************************/
    IxteTecUtil.CARD_WORKING_STATE _cardWorkingState;

    /**********************************************************************************************
     * 내역 DB 컴퍼넌트
     **********************************************************************************************/

    Dal_Bank _dalBank; //은행 다오

    /**********************************************************************************************
     * 신용카드 결제 체크
     **********************************************************************************************/
    boolean                 _isChainData        = false;

    uc_EditText_NumberComma _edtA_PRE_BAL; //A기 // 상품금전기잔액
    uc_EditText_NumberComma _edtB_PRE_BAL;//B기 // 수금전기잔액

    /**
     * Rows hidden in initLayout according to options B210 and DA311T0E01_05.
     */
    android.widget.TableRow _tbrA_PRE_BAL; //A기
    android.widget.TableRow _tbrA_CUR_BAL;
    android.widget.TableRow _tbrB_PRE_BAL;
    android.widget.TableRow _tbrB_CUR_BAL;
    android.widget.TableRow _tbrLEND_AMT1;
    android.widget.TableRow _tbrLEND_AMT2;
    android.widget.TableRow _tbrLEND_AMT_TOT;


    /**
     * Balances computed by loadViewSumPanel; A_CUR_BAL and B_CUR_BAL always add up to CUR_BAL,
     * since B is computed as CUR_BAL minus A.
     */
    uc_EditText_NumberComma _uedtA_CUR_BAL; //A기 // 상품대현재금액
    uc_EditText_NumberComma _uedtB_CUR_BAL; //B기 // 수금현재금액
    uc_EditText_NumberComma _uedtLEND_AMT1; //A기 // 선수금액
    uc_EditText_NumberComma _uedtLEND_AMT2; //B기 // 수금공제액
    uc_EditText_NumberComma _uedtLEND_AMT_TOT; // 수금합계
    uc_EditText_NumberComma _uedtCRD_AMT;  //카드금액 // 이체금액
    uc_EditText_NumberComma _uedtCUR_BAL;  //현잔 // 현재금액
    uc_EditText_NumberComma _edtTOT_AMT; //총매입 // 기가액
    uc_EditText_NumberComma _edtPRMC_AMT; //판촉비 amt // 기초금액
    uc_EditText_NumberComma _edtRETRV_AMT; //반납 amt // 회수합계금액
    uc_EditText_NumberComma _edtSUM_AMT; //총매출 // 상품가액
    uc_EditText_NumberComma _edtGRNT_AMT; //보증금 // 보증금가액
    uc_EditText_NumberComma _uedtSLIP_TOT_AMT; //총전표금액 // 상품대금

    /**
     * Set when an RFID screen returns result 1; the invoice button then opens the invoice without
     * asking about tags.
     */
    boolean isTrans   = false;

    /**
     * True from bonaVanUpdate until Config.HANDLER_PAY_SUCCESS is handled; while true,
     * callBackFail posts Config.HANDLER_PAY_SUCCESS instead of an error.
     */
    boolean isChkErr4700 = false;
    /**
     * These amounts are long, so totals above 2,147,483,647 do not wrap around as an int would.
     *
     * Sums of B and C account values that are not shown as rows. Both detail builders reset them
     * to zero first, so values never carry over from an earlier slip.
     *
     * Retrieval amounts split by credit flag B and C, added to the collection and transfer sums in
     * loadViewSumPanel.
     */
    long _retrvAmt_B = 0;
    long _retrvAmt_C = 0;
    /**
     * Set by onNumberCdDialogReturn when the other retrieval code still holds money; the save
     * reply case clears it and zeroes that row with a second save.
     */
    boolean isRetrvSaveFlag = false;

    /**********************************************************************************************
     * KFTC
     **********************************************************************************************/
    // FOR KFTC
    InfoBaseKFTCTransfer0 mInfoBaseKFTCTransfer0;
    /**
     * The two transfers and the manager used by the five-argument startBankPay; the KFTC callbacks
     * and setKftcTransResult read them.
     */
    InfoBaseKFTCTransfer1 mInfoBaseKFTCTransfer1;
    ManagerBaseKFTC mManagerBaseKFTC;

    /**
     * Created in a field initializer with the no-argument Handler constructor, so it is bound to
     * the looper of the thread that constructs the activity, the main thread. Worker threads hand
     * their server replies here as a Message whose what picks the case and whose obj carries the
     * reply array. onDestroy drops pending messages, so replies arriving after the screen is gone
     * are discarded.
     */
    Handler _handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            // Cases fall into four groups: server replies (search, save, delete, invoice,
            // delivery), bank and credit payment outcomes, card reader steps with
            // Config.HANDLER_IWLIC_* codes, and Config.HANDLER_PAY_SUCCESS, which finishes a
            // payment by saving and moving to the invoice. Codes without a case fall to default
            // and are ignored.
            switch(msg.what)
            {
                case HANDLER_BANK_PAY_CALLBACK_ERR:
                    showAlert((String) msg.obj);
                    break;

                // 은행카드 계정으로 다시 저장 후 거래명세서 출력
                case Config.HANDLER_PAY_SUCCESS:
                    // Reached from three places: callBackResponse for job codes other than its two
                    // result codes, callBackFail while isChkErr4700 is set, and
                    // KFTC_CompleteTransfer1 on result code 000. Clearing the flag first makes the
                    // next failure reply report an error again.
                    isChkErr4700 = false;
                    // Forcing the bank card account makes setMgrMasterDetail send the bank result
                    // fields of _entityBankDBResult rather than a plain amount; save returns only
                    // after its request thread has finished.
                    _entitySlipDetail.setACCT_FG(SLIP_ACCOUNT_CODE_BANK_CARD);
                    save();

                    try {
                        // The pause runs on the main thread before the invoice step; the save
                        // reply itself is handled only after this case returns, because it waits
                        // in the same queue.
                        Thread.sleep(300);
                    } catch (Exception e) {
                    }

                    // Passing the button to onClick reuses the invoice branch, including the tag
                    // question when isTrans is false and tags remain.
                    onClick(findViewById(R.id.btn_da311t0e01_invoice));
                    break;

                // IC 카드 단계 시작
                case Config.HANDLER_IWLIC_ACTIVATED:
                    // The same Build.MODEL test chose which reader util iniVariables created, so
                    // the call always goes to the non-null one.
                    if (Build.MODEL.toString().equals("XPDA-A")) {
                        _iwCardUtil.startICStep();
                    } else {
                        _bbCardUtil.startICStep();
                    }
                    break;

                case HANDLER_UPD_GJDELI_SO:
                    // Reply of searchSaleForGjDeliComp: part 0 holds the sale master and part 1
                    // its item rows.
                    String[] arrOrderTemp = (String[]) msg.obj;

                    // case1. JSON Format오류
                    if (!checkRespMsg(arrOrderTemp)) {
                        break;
                    }

                    // case2. 에러발생
                    if (!BonaStringUtil.getErrorFromJson(arrOrderTemp[0])
                            .equals("0000")) {
                        showAlert(BonaStringUtil.getErrorFromJson(arrOrderTemp[0]));
                        break;
                    }

                    try {
                        // The item rows are kept in _arrEntitySaleDetail, which updGjDeliComp
                        // later reads for its size, and each row gets its own order status request
                        // in patchGjOrderStat.
                        _entitySaleMaster = BonaStringUtil
                                .getJasonToEntity(arrOrderTemp[0],
                                        Entity_SaleMaster.class).get(0);

                        _arrEntitySaleDetail = BonaStringUtil.getJasonToEntity(
                                arrOrderTemp[1], Entity_SaleDetail.class);

                        patchGjOrderStat(_arrEntitySaleDetail);

                    } catch (Exception e) {
                        e.printStackTrace();
                        showAlert("파싱 에러 ");
                    }

                    break;

                case HANDLER_UPD_GJDELI_ERP:
                    // One reply arrives per item updated by updGjDeliComp; the first successful
                    // one leaves the screen through onBackPressed2, which skips the delivery
                    // question that onBackPressed would ask again.
                    hideProgressDialog();
                    String[] arrOrderTemp2 = (String[]) msg.obj;
                    // case1. JSON Format오류
                    if (!checkRespMsg(arrOrderTemp2)) {
                        break;
                    }

                    // case2. 에러발생
                    if (!BonaStringUtil.getErrorFromJson(arrOrderTemp2[0])
                            .equals("0000")) {
                        showAlert(BonaStringUtil.getErrorFromJson(arrOrderTemp2[0]));
                        break;
                    }

                    try {
                        onBackPressed2();

                    } catch (Exception e) {
                        e.printStackTrace();
                        showAlert("파싱 에러 ");
                    }

                    break;

                // Both codes come from save, which picks NEW while the master has no slip number;
                // the reply holds four JSON parts, each with its own result code, and any code
                // other than 0000 stops the case with an ERROR_CLEAR alert.
                case HANDLER_SAVE_NEW:
                case HANDLER_SAVE_UPDATE:
                    hideProgressDialog();
                    String[] arrSavedResult = (String[]) msg.obj;
                    // When checkRespMsg rejects the reply, searchMaster is called with
                    // HANDLER_ERROR_OCCOR, for which its worker thread only hides the progress
                    // dialog and sends no request.
                    if (!checkRespMsg(arrSavedResult)) {
                        searchMaster(HANDLER_ERROR_OCCOR);
                        break;
                    }

                    if (!BonaStringUtil.getErrorFromJson(arrSavedResult[0])
                            .equals("0000")) {
                        showAlert(BonaStringUtil.getErrorFromJson(arrSavedResult[0]), "ERROR_CLEAR");
                        break;
                    }

                    if (!BonaStringUtil.getErrorFromJson(arrSavedResult[1])
                            .equals("0000")) {
                        showAlert(BonaStringUtil.getErrorFromJson(arrSavedResult[1]), "ERROR_CLEAR");
                        break;
                    }

                    if (!BonaStringUtil.getErrorFromJson(arrSavedResult[2])
                            .equals("0000")) {
                        showAlert(BonaStringUtil.getErrorFromJson(arrSavedResult[2]), "ERROR_CLEAR");
                        break;
                    }

                    if (!BonaStringUtil.getErrorFromJson(arrSavedResult[3])
                            .equals("0000")) {
                        showAlert(BonaStringUtil.getErrorFromJson(arrSavedResult[3]), "ERROR_CLEAR");
                        break;
                    }

                    try {
                        // 성공했다면 아래...
                        // 상세정보를 다시 불러와야함.
                        BonaLocalDBUtil.simpleSetVariable(Activity_DA311T0E01.this, "NEW_MASTER_INSERTED", "1");

                        // Part 2 is the saved master; its first row supplies the slip number, so
                        // later calls to setMgrMasterDetail send that number and later saves use
                        // HANDLER_SAVE_UPDATE.
                        BonaJsonManager manager = new BonaJsonManager(arrSavedResult[2]);
                        manager.setRowPosition(0);
                        _entitySlipMaster.setSLIP_NO(manager.getRowAttributeToString("SLIP_NO"));

                        BonaLocalDBUtil.simpleSelectVariable(Activity_DA311T0E01.this, "TEMP_SLIP_DT");
                        // The TEMP_* variables are overwritten from the saved master so
                        // searchMaster, setLinkedNewMaster, searchInvoice and PayCheckTask all
                        // work on this slip from now on.
                        BonaLocalDBUtil.simpleSetVariable(Activity_DA311T0E01.this, "TEMP_SLIP_DT", manager.getRowAttributeToString("SLIP_DT"));
                        BonaLocalDBUtil.simpleSetVariable(Activity_DA311T0E01.this, "TEMP_SLIP_NO", manager.getRowAttributeToString("SLIP_NO"));
                        BonaLocalDBUtil.simpleSetVariable(Activity_DA311T0E01.this, "TEMP_CUST_CD", manager.getRowAttributeToString("CUST_CD"));
                        BonaLocalDBUtil.simpleSetVariable(Activity_DA311T0E01.this, "TEMP_CUST_NM", manager.getRowAttributeToString("CUST_NM"));
                        BonaLocalDBUtil.simpleSetVariable(Activity_DA311T0E01.this, "TEMP_CUST_STAT", manager.getRowAttributeToString("CUST_STAT"));
                        BonaLocalDBUtil.simpleSetVariable(Activity_DA311T0E01.this, "TEMP_RETRV_RCPT_AUTO_REFLCT_YN", manager.getRowAttributeToString("RETRV_RCPT_AUTO_REFLCT_YN")); //회수자동반영여부
                        BonaLocalDBUtil.simpleSetVariable(Activity_DA311T0E01.this, "TEMP_SAL_CHRG_CD", manager.getRowAttributeToString("SAL_CHRG_CD"));
                        BonaLocalDBUtil.simpleSetVariable(Activity_DA311T0E01.this, "TEMP_SAL_CHRG_NM", manager.getRowAttributeToString("SAL_CHRG_NM"));

                        // Part 3 holds the saved detail rows; they must be placed in
                        // _arrEntitySlipDetail before setSearchedDetail, which reads amounts from
                        // that list by account code and only then replaces it with rows built from
                        // the account table.
                        _arrEntitySlipDetail = BonaStringUtil.getJasonToEntity(arrSavedResult[3], Entity_SlipDetail.class);
                        setSearchedDetail();
                        // Views are refreshed as new list adapter, recomputed totals, then master
                        // fields, so the panel shows the totals loadViewSumPanel has just stored
                        // in the master.
                        loadViewFromDetailData();
                        loadViewSumPanel();
                        loadViewFromData();

                        // Example: with _retrvSelect 52 and a 53 row of 10000, entering 30000
                        // saves the 52 row; this block then saves a copy of the 53 row with amount
                        // 0.
                        if (isRetrvSaveFlag) {
                            isRetrvSaveFlag = false;

                            // Only the first row of the non-selected code with a non-zero amount
                            // is copied; the flag is cleared before save so the second reply does
                            // not run this block again.
                            for (int i = 0; i <_arrEntitySlipDetail.size(); i ++) {
                                if (_arrEntitySlipDetail.get(i).getACCT_FG().equals(_retrvNonSelect) && 
                                		_arrEntitySlipDetail.get(i).getAMT() != 0) {
                                    _entitySlipDetail = new Entity_SlipDetail(_arrEntitySlipDetail.get(i));

                                    _entitySlipDetail.setAMT(0);
                                    break;
                                }
                            }

                            save();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                // Reply of searchCustInfo. On an error code the customer is cleared from the
                // master and from the field, so the user must pick one again.
                case HANDLER_SEARCH_CUST_INFO:
                    hideProgressDialog();
                    try {
                        String[] arrCustInfo = (String[]) msg.obj;

                        if (!BonaStringUtil.getErrorFromJson(arrCustInfo[0]).equals("0000")) {
                            _entitySlipMaster.setCUST_CD("");
                            _entitySlipMaster.setCUST_NM("");
                            _cboCUST_CD.setText("");

                            showAlert(BonaStringUtil.getErrorFromJson((arrCustInfo[0])));
                            break;
                        }

                        // A successful reply replaces the whole master with the server row, then
                        // setNewDetail builds fresh zero-amount rows for it.
                        _entitySlipMaster = BonaStringUtil
                                .getJasonToEntity(arrCustInfo[0],Entity_SlipMaster.class).get(0);
                        System.out.println("_entitySlipMaster.getCUST_STAT : " + _entitySlipMaster.getCUST_STAT());
                        loadViewFromData();

                        setNewDetail();
                        loadViewFromDetailData();
                        loadViewSumPanel();
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Posted by startCreditPay before its worker thread starts, so the progress dialog
                // is up while the request runs.
                case HANDLER_CREDIT_PAY_START:
                    showProgressDialog("신용결제 승인요청 중입니다...");
                	break;

                case HANDLER_CREDIT_PAY_RESULT:
                    // _entityCreditResp was replaced by the worker in startCreditPay before it
                    // posted this code. A declined payment is still recorded through
                    // saveCreditResult.
                    if (!_entityCreditResp.getRes_cd().equals("0000")) {
                        hideProgressDialog();
                        showAlert(_entityCreditResp.getRes_msg());
                        saveCreditResult();
                    } else {
                    	// saveCreditResult replaces _entityBankDBResult before save; for a row
                    	// with account 12, setMgrMasterDetail takes the amount from that object,
                    	// so the order matters.
                    	saveCreditResult();
                    	
                        save();
                        
                        onClick(findViewById(R.id.btn_da311t0e01_invoice));
                    }
                    break;

                // All three search codes come from searchMaster and share one reply layout: part 0
                // holds the slip master, part 1 its detail rows.
                case HANDLER_SEARCH_MASTER_FROM_SALE:
                case HANDLER_SEARCH_MASTER_FROM_RETRV:
                case HANDLER_SEARCH_MASTER_FROM_SLIP:
                case HANDLER_ERROR_OCCOR:
                    hideProgressDialog();
                    String[] arrSearched = (String[]) msg.obj;

                    if (!BonaStringUtil.getErrorFromJson(arrSearched[0]).equals("0000")) {
                        showAlert(BonaStringUtil.getErrorFromJson(arrSearched[0]));
                        break;
                    }

                    if (!BonaStringUtil.getErrorFromJson(arrSearched[1]).equals("0000")) {
                        showAlert(BonaStringUtil.getErrorFromJson(arrSearched[1]));
                        break;
                    }

                    try {
                        ArrayList<Entity_SlipMaster> arrSlipMaster = BonaStringUtil.getJasonToEntity(arrSearched[0], Entity_SlipMaster.class);
                        // An empty master list means no slip exists yet for the linked record, so
                        // a new master is built from the TEMP_* variables and given fresh rows.
                        if (arrSlipMaster.size() != 0) {
                            _entitySlipMaster = arrSlipMaster.get(0);

                            // The slip number is stored only when present, so an empty number does
                            // not overwrite one stored earlier.
                            if(_entitySlipMaster.getSLIP_NO() != null && !_entitySlipMaster.getSLIP_NO().equals("")){
                                BonaLocalDBUtil.simpleSetVariable(Activity_DA311T0E01.this, "TEMP_SLIP_NO", _entitySlipMaster.getSLIP_NO());
                            }

                            _arrEntitySlipDetail = BonaStringUtil.getJasonToEntity(arrSearched[1], Entity_SlipDetail.class);
                            setSearchedDetail();

                            // isFirstCashZero looks only at the first row with account 10;
                            // setSearchedDetail adds that row only when option DA311T0E01_10 is
                            // "1", so with the option off the flag stays false.
                            boolean isFirstCashZero = false;
                            // 첫 현금 행의 금액이 0원인지 체크
                            for(int k = 0; k < _arrEntitySlipDetail.size(); k++){
                                if(_arrEntitySlipDetail.get(k).getACCT_FG().equals(SLIP_ACCOUNT_CODE_CASH)){
                                    isFirstCashZero = _arrEntitySlipDetail.get(k).getAMT() == 0;
                                    break;
                                }
                            }

                            // 현금0원으로 저장하는부분
                            if (_entitySlipMaster.getSLIP_NO().equals("") || isFirstCashZero) {
                            	// A master without a slip number, or a first cash row of 0,
                            	// triggers a save of the current _entitySlipDetail as account 10
                            	// with credit flag A; its reply then fills in the slip number.
                            	_entitySlipDetail.setCRDT_FG("A");
                            	_entitySlipDetail.setACCT_FG(SLIP_ACCOUNT_CODE_CASH);

                            	System.out.println("현금0원입금 save");
                            	save();
                            }

                            // optYN follows system option A512: "1" forces Y, "2" forces N, any
                            // other value uses the master's RETRV_RCPT_AUTO_REFLCT_YN. onClick
                            // applies the same rule to the retrieval field.
                            String optYN = "Y";
                            String optA512 = BonaLocalDBUtil.simpleSelectSystemOption(Activity_DA311T0E01.this, "A512");

                            if (optA512.equals("1")) {
                                optYN = "Y";
                            } else if (optA512.equals("2")) {
                                optYN = "N";
                            } else {
                                optYN = _entitySlipMaster.getRETRV_RCPT_AUTO_REFLCT_YN();
                            }

                            // With manual retrieval (N) and option DA311T0E01_07 set, the account
                            // 52 row is made to carry the master's GRNT_AMT. When no 52 row exists
                            // one is added; getDetailValueByAcctFg then finds no 52 row, so it
                            // starts at 0.
                            if (optYN.equals("N") && BonaLocalDBUtil.simpleSelectOption(Activity_DA311T0E01.this, "DA311T0E01_07").equals("1")) {
                            	int indexOfMoney = -1;
                            	for (int i = 0; i < _arrEntitySlipDetail.size(); i ++) {
                                    if (_arrEntitySlipDetail.get(i).getACCT_FG().equals("52")) {
                                        indexOfMoney = i;
                                        break;
                                    }
                            	}

                                if (indexOfMoney == -1) {
                                    _arrEntitySlipDetail.add(new Entity_SlipDetail("B", "보증금대", "52", "용기보증금", "수기입력", getDetailValueByAcctFg("52")));
                                    indexOfMoney = _arrEntitySlipDetail.indexOf(_arrEntitySlipDetail.get(_arrEntitySlipDetail.size() - 1));
                                }
                                System.out.println("indexof1111 : " + indexOfMoney);
                                System.out.println("indexofacct : " + _arrEntitySlipDetail.get(indexOfMoney).getACCT_FG());
                                
                                // Runs only when GRNT_AMT and RETRV_AMT differ. Example: SUM_AMT
                                // 100000, GRNT_AMT 20000, RETRV_AMT 5000: a 52 row of 20000 with
                                // credit flag B is saved, RETRV_AMT becomes 20000 and TOT_AMT
                                // becomes 100000 + 20000 - 20000 = 100000.
                                if (_entitySlipMaster.getGRNT_AMT() != _entitySlipMaster.getRETRV_AMT()) {
                                    _entitySlipDetail = new Entity_SlipDetail(_arrEntitySlipDetail.get(indexOfMoney));
                                	_entitySlipDetail.setCRDT_FG("B");
                                	_entitySlipDetail.setAMT(_entitySlipMaster.getGRNT_AMT());
                                	_arrEntitySlipDetail.get(indexOfMoney).setAMT(_entitySlipMaster.getGRNT_AMT());

                                	System.out.println("물값집 옵션 save (매출보증금=>회수입금등록)");
                                	save();

                                    System.out.println("getTOT_AMT   : " + _entitySlipMaster.getTOT_AMT());
                                    System.out.println("getRETRV_AMT : " + _entitySlipMaster.getRETRV_AMT());
                                    System.out.println("getGRNT_AMT  : " + _entitySlipMaster.getGRNT_AMT());

                                    _entitySlipMaster.setRETRV_AMT(_entitySlipMaster.getGRNT_AMT());
                                    _entitySlipMaster.setTOT_AMT(_entitySlipMaster.getSUM_AMT() + _entitySlipMaster.getGRNT_AMT() - _entitySlipMaster.getRETRV_AMT());
                                }
                            }
                        } else {
                            // setLinkedNewMaster leaves the list empty; setNewDetail then fills it
                            // from the account table, except without add permission, when it stays
                            // empty.
                            setLinkedNewMaster();
                            setNewDetail();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showAlert("파싱 에러 ");
                        break;
                    }

                    for (int i = 0; i < _arrEntitySlipDetail.size(); i ++) {
                        System.out.println(_arrEntitySlipDetail.get(i).getCRDT_FG() + " : " + _arrEntitySlipDetail.get(i).getAMT());
                    }

                    // Runs for every successful search, including the empty-master path, so the
                    // screen reflects the master and rows chosen above.
                    loadViewFromData();
                    loadViewFromDetailData();
                    loadViewSumPanel();

                    break;

                // Reply of searchInvoice: part 0 sale items, part 1 retrieval items, part 3 the
                // invoice header; part 2 is only checked for its result code.
                case HANDLER_SEARCH_INVOICE:
                    hideProgressDialog();

                    String[] arrInvoice = (String[]) msg.obj;

                    String checkRegCus = BonaStringUtil.getErrorFromJson(
                            arrInvoice[0]);

                    if (!checkRegCus.equals("0000")) {
                        showAlert(BonaStringUtil.getErrorFromJson(arrInvoice[0]));
                        break;
                    }

                    checkRegCus = BonaStringUtil.getErrorFromJson(arrInvoice[1]);

                    if (!checkRegCus.equals("0000")) {
                        showAlert(BonaStringUtil.getErrorFromJson(arrInvoice[1]));
                        break;
                    }

                    checkRegCus = BonaStringUtil.getErrorFromJson(arrInvoice[2]);

                    if (!checkRegCus.equals("0000")) {
                        showAlert(BonaStringUtil.getErrorFromJson(arrInvoice[2]));
                        break;
                    }

                    checkRegCus = BonaStringUtil.getErrorFromJson(arrInvoice[3]);

                    if (!checkRegCus.equals("0000")) {
                        showAlert(BonaStringUtil.getErrorFromJson(arrInvoice[3]));
                        break;
                    }

                    try {
                        final ArrayList<Entity_SaleDetail> arrSaleEntity = BonaStringUtil.getJasonToEntity(arrInvoice[0], Entity_SaleDetail.class);
                        final ArrayList<Entity_RetrvDetail> arrRetrvEntity = BonaStringUtil.getJasonToEntity(arrInvoice[1], Entity_RetrvDetail.class);

                        ArrayList<Entity_Invoice> arrInvoices = BonaStringUtil.getJasonToEntity(arrInvoice[3], Entity_Invoice.class);
                        Entity_Invoice _entityInvoice = new Entity_Invoice();

                        // An empty header list raises an alert tagged SEARCH_INVOICE_FAIL, which
                        // onAlertDialog answers by posting Config.HANDLER_BXL_FINISH.
                        if (arrInvoices.size() == 0) {
                            showAlert("해당 거래처 정보가 없습니다.", "SEARCH_INVOICE_FAIL");
                            break;
                        } else {
                            _entityInvoice = arrInvoices.get(0);
                        }

                        final Entity_Invoice finalEntityInvoice = _entityInvoice;

                        // Printing runs on its own thread so the handler is not held while the
                        // printer works; the two calls differ only in one boolean flag and print
                        // one after the other before a single feed.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                _printerUtil.printerClear();
                                _printerUtil.setPrintButtonEnable(false);

                                new printBankResultTotal(Activity_DA311T0E01.this,
                                        _printerUtil,
                                        _entityCert,
                                        _entityBankDBResult,
                                        arrSaleEntity,
                                        arrRetrvEntity,
                                        finalEntityInvoice,
                                        true,
                                        false);

                                new printBankResultTotal(Activity_DA311T0E01.this,
                                        _printerUtil,
                                        _entityCert,
                                        _entityBankDBResult,
                                        arrSaleEntity,
                                        arrRetrvEntity,
                                        finalEntityInvoice,
                                        false,
                                        false);

                                _printerUtil.feed();
                            }
                        });
                        thread.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showAlert("파싱 에러 ", "SEARCH_INVOICE_FAIL");
                        break;
                    }

                    _handler.sendEmptyMessage(HANDLER_BANK_PAY_SUCCESS + 5099);
                    break;

                // Reply of delete. On success the selected row is zeroed locally rather than
                // reloaded, the adapter is rebuilt, and the selection moves up one row.
                case HANDLER_SAVE_DELETE:
                    hideProgressDialog();
                    String[] arr = (String[]) msg.obj;
                    if (!checkRespMsg(arr)) {
                        searchMaster(HANDLER_ERROR_OCCOR);
                        break;
                    }

                    if (!BonaStringUtil.getErrorFromJson(arr[0]).equals("0000")) {
                        showAlert(BonaStringUtil.getErrorFromJson(arr[0]), "ERROR_CLEAR");
                        break;
                    }

                    if (!BonaStringUtil.getErrorFromJson(arr[1]).equals("0000")) {
                        showAlert(BonaStringUtil.getErrorFromJson(arr[1]), "ERROR_CLEAR");
                        break;
                    }

                    // 성공했다면 아래...
                    int currentSelected = _adapter.getSelectedRow();

                    // 데이터 갱신
                    _arrEntitySlipDetail.get(currentSelected).setAMT(0);

                    // loadViewFromDetailData creates a new adapter whose selection comes from the
                    // SELECTED_ROW_POS extra, so the index read earlier is reapplied afterwards.
                    loadViewFromDetailData();
                    _adapter.setSelecteRow(currentSelected - 1);

                    loadViewSumPanel();

                    break;

                // Posted by callBackResponse when both the result code and the bank code show
                // success. The result is stored locally first, then bonaVanUpdate sets
                // isChkErr4700 and sends its update request; from then on a failure reply also
                // leads to Config.HANDLER_PAY_SUCCESS.
                case HANDLER_BANK_PAY_SUCCESS:
                    saveBankResult();
                    showProgressDialog("거래정보 업데이트...");
                    bonaVanUpdate();
                    break;

                // The bank rejected the payment, so BANK_ERR_CD is shown; the failed result is
                // still stored through saveBankResult.
                case HANDLER_BANK_PAY_BANK_FAIL:
                    hideProgressDialog();
                    showAlert(Activity_Base.ALERT_KIND.DIONYSOS_ALERT_NEGATIVE,
                            _entityBankDBResult.getBANK_ERR_CD() + " : " + _entityBankDBResult.getERR_MSG());
                    saveBankResult();
                    break;

                // The result code from the response parser was not 0000, so ERR_CD is shown; the
                // result is stored here as well.
                case HANDLER_BANK_PAY_VAN_FAIL:
                    hideProgressDialog();
                    showAlert(Activity_Base.ALERT_KIND.DIONYSOS_ALERT_NEGATIVE,
                            _entityBankDBResult.getERR_CD() + " : " + _entityBankDBResult.getERR_MSG());
                    saveBankResult();
                    break;

                // 카드리더과 SOCKET COM
                case Config.HANDLER_IWLIC_GET_ACCOUNT_INFO:
                    // The reader delivers one string per account, and only entries beginning with
                    // 0159 are offered. Each combo code is the array index plus one: for three
                    // entries where the second lacks the prefix, the codes are "1" and "3". The
                    // label is the bank name looked up from characters 5-6, a dash, characters
                    // 8-13, then seven asterisks.
                    _arrEntityAccount = new ArrayList<Entity_Combo>();
                    _arrAccountInfo = (String[])msg.obj;

                    for (int i = 0; i < _arrAccountInfo.length; i ++) {
                        if (_arrAccountInfo[i].substring(0, 4).equals("0159")) {
                            Entity_Combo ent = new Entity_Combo();
                            ent.setCode("" + (i + 1));
                            String tempAcn = _ixteTecNet.getBankName(_arrAccountInfo[i].substring(5, 7)) + "-";
                            tempAcn = tempAcn + _arrAccountInfo[i].substring(8, 14) + "*******";
                            ent.setData(tempAcn);

                            _arrEntityAccount.add(ent);
                        }
                    }

                    // None valid gives an alert. One valid is used directly, with the track data
                    // in slot 2 because onCardReadMsrData reads trackData[2]. Several open a PIN
                    // dialog first, and the account choice follows in the
                    // Config.HANDLER_IWLIC_GET_VERIFY_PIN case.
                    if (_arrEntityAccount.size() == 0) {
                        hideProgressDialog();
                        showAlert("유효한 계좌정보가 없습니다.");
                    } else if (_arrEntityAccount.size() == 1) {

                        int idx = Integer.parseInt(_arrEntityAccount.get(0).getCode()) - 1;
                        String[] temp = new String[]{"", "", _arrAccountInfo[idx]};

                        // On the model tested here the card util must also be told which account
                        // index was chosen.
                        if (Build.MODEL.equals("SP500")) {
                            _bbCardUtil.setSelectedIndex(idx);
                        }

                        onCardReadMsrData(temp);
                    } else {
                        new Cd_Pin(Activity_DA311T0E01.this).show();
                        hideProgressDialog();
                    }
                    break;

                case Config.HANDLER_IWLIC_GET_VERIFY_PIN:
                    hideProgressDialog();
                    // Rebuilds the same list from the _arrAccountInfo stored by the account-info
                    // case and offers it in a wheel combo tagged ACCOUNT; onComboDialogReturn
                    // turns the chosen code back into an index by subtracting 1.
                    _arrEntityAccount = new ArrayList<Entity_Combo>();

                    // As in 6443, only entries starting with "0159" are listed, reusing the array
                    // stored there.
                    for (int i = 0; i < _arrAccountInfo.length; i ++) {
                        if (!_arrAccountInfo[i].startsWith("0159")) continue;
                        Entity_Combo ent = new Entity_Combo();
                        ent.setCode("" + (i + 1));
                        String tempAcn = _ixteTecNet.getBankName(_arrAccountInfo[i].substring(5, 7)) + "-";
                        tempAcn = tempAcn + _arrAccountInfo[i].substring(8, 14) + "*******";
                        ent.setData(tempAcn);

                        _arrEntityAccount.add(ent);
                    }

                    new Cd_WheelCombo(Activity_DA311T0E01.this, _arrEntityAccount, "", "ACCOUNT").show();
                    break;

                case Config.HANDLER_IWLIC_GET_ENC_INFO:

                    // getData[0] must hold at least 64 characters: the first 32 become the card
                    // random and the next 32 the encrypted data, both upper-cased. getData[1] is
                    // the terminal random, getData[2] the key version and getData[3] the CSN.
                    String[] getData = (String[]) msg.obj;

                    String bb_util_csn = getData[3];
                    String bb_csn_random = getData[0].toUpperCase().substring(0, 32);
                    String bb_term_random = getData[1].toUpperCase();
                    String bb_enc_data = getData[0].toUpperCase().substring(32, 64);
                    String bb_ic_keyVer = getData[2];

                    // A one-digit key version gets a leading zero, so "5" becomes "05"; longer
                    // values pass unchanged.
                    bb_ic_keyVer = (bb_ic_keyVer.length() == 1) ? "0" + bb_ic_keyVer : bb_ic_keyVer;

                    // CSN + 카드난수 + 단말난수 + 암호화데이터 + 키버전 + "01"
                    _entityBankReq2100.setIC_DATA(
                            bb_util_csn +
                                    bb_csn_random +
                                    bb_term_random +
                                    bb_enc_data +
                                    bb_ic_keyVer+
                                    "01"
                    );

                    // The VAN type of the chosen certificate picks the route: value KFTC goes to
                    // the five-argument startBankPay with the IC parts passed separately, any
                    // other type to the BN_Bank route, which reads the IC_DATA set just above.
                    if(_entityCert.getVAN_TYP().equals("KFTC")) {
                        startBankPay(bb_util_csn,bb_csn_random,bb_term_random,bb_enc_data,bb_ic_keyVer);
                    } else {
                        startBankPay();
                    }
                    break;

                // Reader errors only hide the progress dialog and show an alert; no payment state
                // is reset here.
                case Config.HANDLER_IWLIC_ERR_MODULE:
                    hideProgressDialog();
                    showAlert(msg.obj.toString());
                    break;

                case Config.HANDLER_IWLIC_ERR_VERIFY_PIN:
                    hideProgressDialog();
                    showAlert("PIN 인증 실패!\n재시도 해주세요.");
                    break;

                case Config.HANDLER_IWLIC_ERR_ENC_INFO:
                    hideProgressDialog();
                    showAlert("IC 카드 암호화 실패!\n재시도 해주세요.");
                    break;

                default:
                    break;
            }
        }
    };

	/*
	 * constructor/initialize
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initLayout must run first so the views exist before iniVariables. _formAuth must also be
		// set by the end of onCreate, since onPostCreate uses it. tempList is read before
		// initLayout, whose sale type 11 check uses it; null without a TEMPLIST extra.
		super.onCreate(savedInstanceState);
		tempList = (Entity_SearchMaster) this.getIntent().getSerializableExtra("TEMPLIST");
		initLayout();
		iniVariables();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// Runs after onCreate, so views, certificate lists and _formAuth already exist. Without
		// select permission an alert tagged EXIT_ACTIVITY appears, which onAlertDialog answers
		// with finish.
		super.onPostCreate(savedInstanceState);

		// 권한 체크

		if (_formAuth.isSelectAuth(this)) {
			// The first date and number pair that are both non-empty picks the source: sale, then
			// retrieval, then slip; with none, a new empty master is started. TEMP_SAL_DT ends up
			// holding that source's date and feeds the same-day check below.
			String TEMP_SAL_DT = "";
			if (!BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT")
					.equals("")
					&& !BonaLocalDBUtil.simpleSelectVariable(this,
							"TEMP_SAL_NO").equals("")) {
				searchMaster(HANDLER_SEARCH_MASTER_FROM_SALE);
				TEMP_SAL_DT = BonaLocalDBUtil.simpleSelectVariable(this,
						"TEMP_SAL_DT");
			} else if (!BonaLocalDBUtil.simpleSelectVariable(this,
					"TEMP_RETRV_DT").equals("")
					&& !BonaLocalDBUtil
							.simpleSelectVariable(this, "TEMP_RETRV_NO")
							.equals("")) {
				searchMaster(HANDLER_SEARCH_MASTER_FROM_RETRV);
				TEMP_SAL_DT = BonaLocalDBUtil.simpleSelectVariable(this,
						"TEMP_RETRV_DT");
			} else if (!BonaLocalDBUtil.simpleSelectVariable(this,
					"TEMP_SLIP_DT").equals("")
					&& !BonaLocalDBUtil
							.simpleSelectVariable(this, "TEMP_SLIP_NO")
							.equals("")) {
				searchMaster(HANDLER_SEARCH_MASTER_FROM_SLIP);
				TEMP_SAL_DT = BonaLocalDBUtil.simpleSelectVariable(this,
						"TEMP_SLIP_DT");
			} else {
				setNewMaster();
				loadViewFromData();
			}

			// When tempList is present but its type is not 11, the buttons and list are neither
			// disabled nor re-enabled here.
			if (tempList != null) { // 판매유형 11이면 이전/다음 버튼과 목록 비활성화
				if (tempList.getSAL_TYP().equals("11")) {
					setDisableView(_btn_PREV);
					setDisableView(_btn_NEXT);
					setDisableView(_listView);
				}
			} else {
				setEnableView(_btn_PREV);
				setEnableView(_btn_NEXT);
				setEnableView(_listView);
			}

			// Option A505 values "0", "2" and "Y" all lock the slip date.
			if (BonaLocalDBUtil.simpleSelectSystemOption(this, "A505").equals(
					"0")
					|| BonaLocalDBUtil.simpleSelectSystemOption(this, "A505")
							.equals("2")) {
				_calSLIP_DT.setEnabled(false);
				_calSLIP_DT.setTextColor(Color.GRAY);
			}
			if (BonaLocalDBUtil.simpleSelectSystemOption(this, "A505").equals(
					"Y"))
			{
				_calSLIP_DT.setEnabled(false);
				_calSLIP_DT.setTextColor(Color.GRAY);
			}

			try {
				// If IS_CLOSED is absent, or IS_PDA_CLOSED is absent while IS_CLOSED is not "Y",
				// the equals call throws and the empty catch skips both listeners. The listeners
				// replace click handling of the retrieval table row only.
				String IS_CLOSED = getIntent().getStringExtra("IS_CLOSED");
				String IS_PDA_CLOSED = getIntent().getStringExtra(
						"IS_PDA_CLOSED");

				if (IS_CLOSED.equals("Y") || IS_PDA_CLOSED.equals("Y")) {
					View.OnClickListener OnClickListener_Temp = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (getIntent().getStringExtra("IS_CLOSED")
									.equals("Y")) {
								showAlert("마감된 자료입니다.");
								return;
							}
							if (getIntent().getStringExtra("IS_PDA_CLOSED")
									.equals("Y")) {
								showAlert("PDA 마감된 자료입니다.");
								return;
							}
						}
					};

					_tbrRETRV_AMT.setOnClickListener(OnClickListener_Temp);
				} else if (!checkAuthPDAToday(TEMP_SAL_DT)) {
					View.OnClickListener OnClickListener_Temp = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							showAlert("현재일만 등록/수정/삭제 가능합니다.");
							return;
						}
					};

					_tbrRETRV_AMT.setOnClickListener(OnClickListener_Temp);
				}

			} catch (Exception e) {

			}

		} else {
			showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
		}
	}

	public void initLayout() {
		// Also called from onConfigurationChanged, so it re-inflates the layout, finds every view
		// again and re-attaches listeners; fields keep their values, and the caller refills the
		// views.
		setContentView(R.layout.activity_da311t0e01);

		_btn_PREV = (ImageView) findViewById(R.id.btn_da311t0e01_PREV);
		_btn_NEXT = (ImageView) findViewById(R.id.btn_da311t0e01_NEXT);

		_calSLIP_DT = (EditText) findViewById(R.id.cal_da311t0e01_SLIP_DT);
		_cboCUST_CD = (EditText) findViewById(R.id.cbo_da311t0e01_CUST_CD);
		_cboSAL_CHRG_CD = (EditText) findViewById(R.id.cbo_da311t0e01_SAL_CHRG_CD);

		_edtPRE_BAL = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_PRE_BAL);
		_edtA_PRE_BAL = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_A_PRE_BAL);
		_edtB_PRE_BAL = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_B_PRE_BAL);
		_tbrA_PRE_BAL = (TableRow) findViewById(R.id.tbr_da311t0e01_A_PRE_BAL);
		_tbrB_PRE_BAL = (TableRow) findViewById(R.id.tbr_da311t0e01_B_PRE_BAL);

		// 합계칸
		_edtSUM_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_SUM_AMT);
		_edtGRNT_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_GRNT_AMT);
		_edtPRMC_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_PRMC_AMT);
		_edtRETRV_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_RETRV_AMT);
		_edtTOT_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_TOT_AMT);
		_imgSUM_AMT = (ImageView) findViewById(R.id.img_da311t0e01_SUM_AMT);
		_tbrSUM_AMT = (TableRow) findViewById(R.id.tbr_da311t0e01_SUM_AMT);
		_tbrGRNT_AMT = (TableRow) findViewById(R.id.tbr_da311t0e01_GRNT_AMT);
		_tbrPRMC_AMT = (TableRow) findViewById(R.id.tbr_da311t0e01_PRMC_AMT);
		_tbrRETRV_AMT = (TableRow) findViewById(R.id.tbr_da311t0e01_RETRV_AMT);
		_imgTOT_AMT = (ImageView) findViewById(R.id.img_da311t0e01_TOT_AMT);
		_tbrTOT_AMT = (TableRow) findViewById(R.id.tbr_da311t0e01_TOT_AMT);
		_listView = (ListView) findViewById(R.id.lv_da311t0e01);

		_uedtSLIP_TOT_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_SLIP_TOT_AMT);
		_uedtCRD_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_CRD_AMT);
		_uedtCUR_BAL = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_CUR_BAL);
		_uedtLEND_AMT1 = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_LEND_AMT1);
		_uedtLEND_AMT2 = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_LEND_AMT2);
		_uedtLEND_AMT_TOT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_LEND_AMT_TOT);
		_uedtA_CUR_BAL = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_A_CUR_BAL);
		_uedtB_CUR_BAL = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_B_CUR_BAL);

		_tbrLEND_AMT1 = (TableRow) findViewById(R.id.tbr_da311t0e01_LEND_AMT1);
		_tbrLEND_AMT2 = (TableRow) findViewById(R.id.tbr_da311t0e01_LEND_AMT2);
		_tbrLEND_AMT_TOT = (TableRow) findViewById(R.id.tbr_da311t0e01_LEND_AMT_TOT);
		_tbrA_CUR_BAL = (TableRow) findViewById(R.id.tbr_da311t0e01_A_CUR_BAL);
		_tbrB_CUR_BAL = (TableRow) findViewById(R.id.tbr_da311t0e01_B_CUR_BAL);

		_btnInvoice = (Button) findViewById(R.id.btn_da311t0e01_invoice);
		_btnTag = (Button) findViewById(R.id.btn_da311t0e01_tag);
		_btnBankBalance = (Button) findViewById(R.id.btn_da311t0e01_bank_balance);

		_btn_PREV.setOnClickListener(this);
		_btn_NEXT.setOnClickListener(this);

		_btnInvoice.setOnClickListener(this);
		_btnTag.setOnClickListener(this);
		_btnBankBalance.setOnClickListener(this);

		_calSLIP_DT.setOnClickListener(this);
		_cboCUST_CD.setOnClickListener(this);
		_cboSAL_CHRG_CD.setOnClickListener(this);

		// Only the retrieval amount among the number fields is clickable; its click starts manual
		// retrieval entry in onClick.
		_edtRETRV_AMT.setOnClickListener(this);

		if (BonaLocalDBUtil.simpleSelectSystemOption(this, "B220").equals("N")) {
			// When option B220 is "N", the three lending rows are removed from the layout.
			_tbrLEND_AMT1.setVisibility(View.GONE);
			_tbrLEND_AMT2.setVisibility(View.GONE);
			_tbrLEND_AMT_TOT.setVisibility(View.GONE);
		}

		if (BonaLocalDBUtil.simpleSelectSystemOption(this, "B210").equals("N")
				|| !BonaLocalDBUtil.simpleSelectOption(this, "DA311T0E01_05").equals("1")) {
			_tbrB_PRE_BAL.setVisibility(View.GONE);
			_tbrA_PRE_BAL.setVisibility(View.GONE);
			_tbrB_CUR_BAL.setVisibility(View.GONE);
			_tbrA_CUR_BAL.setVisibility(View.GONE);
		}

		// initLayout can run more than once, so an earlier SoundPool is released before a new one
		// is made; the two load ids are what onCardReadMsrData plays.
		if (_sound != null) _sound.release();
		// At most one sound plays at a time, on the alarm stream.
		_sound = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
		_succSound = _sound.load(this, R.raw.beep_succ, 1);
		_failSound = _sound.load(this, R.raw.beep_fail, 1);

		// For sale type 11, delivery status "1" asks whether to mark the order delivered (tag
		// GJ_DELI) and returns before the list gets its item click listener; any other status
		// leaves the screen at once through the parent's back handling.
		if (tempList != null) {
			if (tempList.getSAL_TYP().equals("11")) {
				if (tempList.getDLIVY_STAT().equals("1")) {
					showAlert(ALERT_KIND.DIONYSOS_ALERT_YN,
							"'getju' 주문 '배송완료' 처리하시겠습니까?", "GJ_DELI");
					return;
				} else {
					super.onBackPressed();
				}
			}
		}

		_listView.setOnItemClickListener(this);

	}

    private void iniVariables(){
        activity_DA311T0E01 = this;

        _dalBank = new Dal_Bank();
        _ixteTecNet = new IxteTecNet();
        _entityBankReq2100 = new Entity_BankReq2100();
        _entityBankDBResult = new Entity_BankDBResult();

        _entityCreditPay = new Entity_CreditPay();
        _entityCreditResp = new Entity_CreditResponse();
        _entityCreditPayResponse = new Entity_CreditResPay();

        // The KFTC manager reports to this activity through the KFTC_* callbacks implemented
        // below.
        mManagerBaseKFTC = new ManagerBaseKFTC(this);
        _entitySlipMaster = new Entity_SlipMaster();
        _entitySlipDetail = new Entity_SlipDetail();
        _entityBankDBResult = new Entity_BankDBResult();
        _arrEntitySlipDetail = new ArrayList<>() ;

        // Three certificate lists: certified bank accounts for bank card payment, and those of VAN
        // types BBCD and BBIC. An empty first list makes checkUserCertOption return its second
        // text for accounts 11, 12 and 15.
        _arrEntityBankCert = _dalBank.getBankCertCertificated(this);
        _arrEntityCreditCert = _dalBank.getBankCertByVanType(this, "BBCD");
        _arrEntityICCert = _dalBank.getBankCertByVanType(this, "BBIC");

        _entityCert = new Entity_BankCert();

        // Wheel combo entries for the charge picker use column SAL_CHRG_CD as code and SAL_CHRG_NM
        // as text.
        _arrEntityComboSalChrgCd = BonaCommUtil.getWheelComboData(new Dal_SalChrgCd().selectAll(this),"SAL_CHRG_CD","SAL_CHRG_NM");
        // The account table is the template for detail rows; setNewDetail and setSearchedDetail
        // walk it in order, so its order is the order of rows on screen.
        _arrEntitySlipAccount = new Dal_AccountInfo().selectAll(this);

        // Registers this activity as BN_Bank's listener, so bank replies arrive in
        // callBackResponse and callBackFail; both timeouts are 65000 ms. onActivityResult repeats
        // this when the balance screen returns.
        BN_Bank.setOnResponseListener(this, this);
        BN_Bank.setReadTimeOut(65000);
        BN_Bank.setTimeOut(65000);

        IntentFilter intentFilt = new IntentFilter();
        intentFilt.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        Util.getNetworkCheck(this);

        _bonaCreditNet = new BonaCreditNet();

        _arrEntityQuato = new ArrayList<>() ;
        _arrEntityQuato.add(new Entity_Combo("00","일시불"));
        _arrEntityQuato.add(new Entity_Combo("02","2개월"));
        _arrEntityQuato.add(new Entity_Combo("03","3개월"));
        _arrEntityQuato.add(new Entity_Combo("04","4개월"));
        _arrEntityQuato.add(new Entity_Combo("05","5개월"));
        _arrEntityQuato.add(new Entity_Combo("06","6개월"));
        _arrEntityQuato.add(new Entity_Combo("07","7개월"));
        _arrEntityQuato.add(new Entity_Combo("08","8개월"));
        _arrEntityQuato.add(new Entity_Combo("09","9개월"));
        _arrEntityQuato.add(new Entity_Combo("10","10개월"));
        _arrEntityQuato.add(new Entity_Combo("11","11개월"));
        _arrEntityQuato.add(new Entity_Combo("12","12개월"));

        // The credit payment client takes its URL and page codes from global variables.
        _bonaCreditNet.urlCode = getGlobalVariable("Ixtetec_PG_Url");
        _bonaCreditNet.pageCode = getGlobalVariable("Ixtetec_PG_PayPage");

        _printerUtil = new BonaPrintUtil(this, _handler);


        // Only one reader util is created, chosen by device model; later reader calls repeat this
        // model test or check for null.
        if(Build.MODEL.toString().equals("XPDA-A")){
            _iwCardUtil = new BonaIWCardUtil(this, this._handler);
        }else{
            _bbCardUtil = new BonaBBCardUtil(this, this._handler);
        }

        //RETRV_SELECT "0" -> selected "52", otherwise "53"
        _retrvSelect   = BonaLocalDBUtil.simpleSelectOption(this, "RETRV_SELECT").equals("0") ? "52" : "53";
        _retrvNonSelect = BonaLocalDBUtil.simpleSelectOption(this, "RETRV_SELECT").equals("0") ? "53" : "52";
    }
    private void setNewMaster()
    {
        // A slip started without a linked record hides the sale summary rows and starts with fresh
        // master, row and bank result objects.
        _imgSUM_AMT.setVisibility(View.GONE);
        _imgTOT_AMT.setVisibility(View.GONE);

        _tbrSUM_AMT.setVisibility(View.GONE);
        _tbrGRNT_AMT.setVisibility(View.GONE);
        _tbrPRMC_AMT.setVisibility(View.GONE);
        _tbrRETRV_AMT.setVisibility(View.GONE);

        _tbrTOT_AMT.setVisibility(View.GONE);

        _entitySlipMaster = new Entity_SlipMaster();
        _entitySlipDetail = new Entity_SlipDetail();
        _entityBankDBResult = new Entity_BankDBResult();

        _arrEntitySlipDetail = new ArrayList<>() ;

        // The slip date is the first eight characters of BonaDateUtil.getDate(), the same prefix
        // checkAuthPDAToday compares against.
        _entitySlipMaster.setSLIP_DT(BonaDateUtil.getDate().substring(0, 8));

        String temp_cust_cd     = this.getIntent().getStringExtra("CUST_CD");
        String temp_cust_nm     = this.getIntent().getStringExtra("CUST_NM");
        String temp_cust_stat   = this.getIntent().getStringExtra("CUST_STAT");
        String temp_sal_chrg_cd = this.getIntent().getStringExtra("SAL_CHRG_CD");
        String temp_sal_chrg_nm = this.getIntent().getStringExtra("SAL_CHRG_NM");

        // Absent customer extras become empty strings; an absent charge code or name falls back to
        // the first row of the local charge table.
        if(temp_cust_cd     == null) temp_cust_cd      = "";
        if(temp_cust_nm     == null) temp_cust_nm      = "";
        if(temp_cust_stat   == null) temp_cust_stat   = "";
        if(temp_sal_chrg_cd == null) temp_sal_chrg_cd = BonaLocalDBUtil.simpleSelectOne(this,"SELECT SAL_CHRG_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1");
        if(temp_sal_chrg_nm == null) temp_sal_chrg_nm = BonaLocalDBUtil.simpleSelectOne(this,"SELECT SAL_CHRG_NM FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1");

        _entitySlipMaster.setCUST_CD(temp_cust_cd);
        _entitySlipMaster.setCUST_NM(temp_cust_nm);
        _entitySlipMaster.setCUST_STAT(temp_cust_stat);
        _entitySlipMaster.setSAL_CHRG_CD(temp_sal_chrg_cd);
        _entitySlipMaster.setSAL_CHRG_NM(temp_sal_chrg_nm);

        // Without a customer the customer picker opens, and its return in onSaleCustDialogReturn
        // runs searchCustInfo; with one, the search starts at once. Either way the rows are built
        // when the HANDLER_SEARCH_CUST_INFO reply arrives.
        if(_entitySlipMaster.getCUST_CD().equals("") == true){
            _cdSaleCust = new Cd_SaleCust(this,"SLIP");
            _cdSaleCust.show();
        }else{
            searchCustInfo(_entitySlipMaster.getCUST_CD());
        }
    }

    private void setLinkedNewMaster()
    {
        // Called when the server has no slip for the linked record. The date comes from
        // TEMP_SAL_DT, else TEMP_RETRV_DT, else today; customer and charge data come from the
        // TEMP_* variables.
        _entitySlipMaster = new Entity_SlipMaster();
        _entitySlipDetail = new Entity_SlipDetail();
        _entityBankDBResult = new Entity_BankDBResult();

        _arrEntitySlipDetail = new ArrayList<>() ;

        if(!BonaLocalDBUtil.simpleSelectVariable(this,"TEMP_SAL_DT").equals(""))            _entitySlipMaster.setSLIP_DT(BonaLocalDBUtil.simpleSelectVariable(this,"TEMP_SAL_DT"));
        else if(!BonaLocalDBUtil.simpleSelectVariable(this,"TEMP_RETRV_DT").equals(""))     _entitySlipMaster.setSLIP_DT(BonaLocalDBUtil.simpleSelectVariable(this,"TEMP_RETRV_DT"));
        else                                                                                _entitySlipMaster.setSLIP_DT(BonaDateUtil.getDate().substring(0, 8));

        _entitySlipMaster.setCUST_CD(BonaLocalDBUtil.simpleSelectVariable(this,"TEMP_CUST_CD"));
        _entitySlipMaster.setCUST_NM(BonaLocalDBUtil.simpleSelectVariable(this,"TEMP_CUST_NM"));
        _entitySlipMaster.setCUST_STAT(BonaLocalDBUtil.simpleSelectVariable(this,"TEMP_CUST_STAT"));
        _entitySlipMaster.setRETRV_RCPT_AUTO_REFLCT_YN(BonaLocalDBUtil.simpleSelectVariable(this,"TEMP_RETRV_RCPT_AUTO_REFLCT_YN"));
        _entitySlipMaster.setSAL_CHRG_CD(BonaLocalDBUtil.simpleSelectVariable(this,"TEMP_SAL_CHRG_CD"));
        _entitySlipMaster.setSAL_CHRG_NM(BonaLocalDBUtil.simpleSelectVariable(this,"TEMP_SAL_CHRG_NM"));
    }


    private void setNewDetail() {
        // The hidden retrieval sums are cleared before the permission check, so even a refused
        // call leaves them at zero while keeping the old rows.
        _retrvAmt_B = 0;
        _retrvAmt_C = 0;
        if(_formAuth.isAddAuth(this) == false){
            showToast("추가권한이 없습니다.");
            return;
        }

        // Rows are built only once a customer is set. Credit flag A rows appear when their
        // per-account option is on; B and C rows only when option DA311T0E01_52 is "1" and
        // retrieval is manual (N). All amounts start at 0.
        if(_entitySlipMaster != null && _entitySlipMaster.getCUST_CD().equals("") != true) {
            _arrEntitySlipDetail = new ArrayList<>();
            for (int i = 0; i < _arrEntitySlipAccount.size(); i++) {
                if (_arrEntitySlipAccount.get(i).getCRDT_FG().equals("A")) {
                    if (checkUserAcctOption(_arrEntitySlipAccount.get(i).getACCT_FG())) {   //설정값
                        // checkUserCertOption looks up amounts in _arrEntitySlipDetail, which was
                        // just emptied, so for accounts 11, 12 and 15 its answer depends only on
                        // rows of the same account added earlier in this loop and on whether
                        // certified bank accounts exist.
                        _arrEntitySlipDetail.add(new Entity_SlipDetail(
                                _arrEntitySlipAccount.get(i).getCRDT_FG(),
                                _arrEntitySlipAccount.get(i).getCRDT_NM(),
                                _arrEntitySlipAccount.get(i).getACCT_FG(),
                                _arrEntitySlipAccount.get(i).getACCT_NM(),
                                checkUserCertOption(_arrEntitySlipAccount.get(i).getACCT_FG()),
                                0
                        ));
                    }
                } else if (_arrEntitySlipAccount.get(i).getCRDT_FG().equals("B") || _arrEntitySlipAccount.get(i).getCRDT_FG().equals("C")) {
                    if (BonaLocalDBUtil.simpleSelectOption(this, "DA311T0E01_52").equals("1") && _entitySlipMaster.getRETRV_RCPT_AUTO_REFLCT_YN().equals("N")) {
                        _arrEntitySlipDetail.add(new Entity_SlipDetail(
                                _arrEntitySlipAccount.get(i).getCRDT_FG(),
                                _arrEntitySlipAccount.get(i).getCRDT_NM(),
                                _arrEntitySlipAccount.get(i).getACCT_FG(),
                                _arrEntitySlipAccount.get(i).getACCT_NM(),
                                checkUserCertOption(_arrEntitySlipAccount.get(i).getACCT_FG()),
                                0
                        ));
                    }
                }
            }
            // One extra deposit row follows: with option DA311T0E01_52 on and automatic retrieval
            // (Y) it uses account 99; with the option off and manual retrieval (N) it uses account
            // 52. The other two combinations add none.
            if(BonaLocalDBUtil.simpleSelectOption(this, "DA311T0E01_52").equals("1")) {
                if (_entitySlipMaster.getRETRV_RCPT_AUTO_REFLCT_YN().equals("Y")) {
                    _arrEntitySlipDetail.add(new Entity_SlipDetail("B", "보증금대", "99", "용기보증금", "자동입금 거래처", 0));
                }
            }else{
                if (_entitySlipMaster.getRETRV_RCPT_AUTO_REFLCT_YN().equals("N")) {
                    _arrEntitySlipDetail.add(new Entity_SlipDetail("B", "보증금대", "52", "용기보증금", "입금가능", 0));
                }
            }
        }
    }

    private void setSearchedDetail() {
        // Rebuilds rows for a slip loaded from the server, reading each amount from the server
        // rows still held in _arrEntitySlipDetail; the new list is assigned only at the end so
        // those lookups keep working during the loop.
        _retrvAmt_B = 0;
        _retrvAmt_C = 0;

        if(_entitySlipMaster != null && _entitySlipMaster.getCUST_CD().equals("") != true) {

            ArrayList<Entity_SlipDetail> arrEntityTemp = new ArrayList<>();
            long hiddenAcctAmt = 0;

            for (int i = 0; i < _arrEntitySlipAccount.size(); i++) {
                if (_arrEntitySlipAccount.get(i).getCRDT_FG().equals("A")) {
                    
                    if (checkUserAcctOption(_arrEntitySlipAccount.get(i).getACCT_FG())) {   //설정값
                        arrEntityTemp.add(new Entity_SlipDetail(
                                _arrEntitySlipAccount.get(i).getCRDT_FG(),
                                _arrEntitySlipAccount.get(i).getCRDT_NM(),
                                _arrEntitySlipAccount.get(i).getACCT_FG(),
                                _arrEntitySlipAccount.get(i).getACCT_NM(),
                                checkUserCertOption(_arrEntitySlipAccount.get(i).getACCT_FG()),
                                getDetailValueByAcctFg(_arrEntitySlipAccount.get(i).getACCT_FG())

                        ));
                    }else{
                        // Amounts of A accounts hidden by option are summed into one extra row
                        // with account 61. Example: server rows 10 = 50000 and 13 = 20000 with
                        // option DA311T0E01_13 off give a cash row of 50000 plus an account 61 row
                        // of 20000.
                        hiddenAcctAmt += getDetailValueByAcctFg(_arrEntitySlipAccount.get(i).getACCT_FG());
                    }
                } else if(_arrEntitySlipAccount.get(i).getCRDT_FG().equals("B") || _arrEntitySlipAccount.get(i).getCRDT_FG().equals("C")){
                     
                    if(BonaLocalDBUtil.simpleSelectOption(this, "DA311T0E01_52").equals("1") && _entitySlipMaster.getRETRV_RCPT_AUTO_REFLCT_YN().equals("N")){
                        arrEntityTemp.add(new Entity_SlipDetail(
                                _arrEntitySlipAccount.get(i).getCRDT_FG(),
                                _arrEntitySlipAccount.get(i).getCRDT_NM(),
                                _arrEntitySlipAccount.get(i).getACCT_FG(),
                                _arrEntitySlipAccount.get(i).getACCT_NM(),
                                checkUserCertOption(_arrEntitySlipAccount.get(i).getACCT_FG()),
                                getDetailValueByAcctFg(_arrEntitySlipAccount.get(i).getACCT_FG())
                        ));
                    } else if(_entitySlipMaster.getRETRV_RCPT_AUTO_REFLCT_YN().equals("N")) {
                        // B and C accounts not shown as rows still count: with manual retrieval
                        // their amounts go into _retrvAmt_B or _retrvAmt_C, which loadViewSumPanel
                        // adds back into the collection and transfer sums.
                        if(_arrEntitySlipAccount.get(i).getCRDT_FG().equals("B"))  _retrvAmt_B += getDetailValueByAcctFg(_arrEntitySlipAccount.get(i).getACCT_FG());
                        else if(_arrEntitySlipAccount.get(i).getCRDT_FG().equals("C")) _retrvAmt_C += getDetailValueByAcctFg(_arrEntitySlipAccount.get(i).getACCT_FG());
                    }
                }
            }

            // For automatic retrieval the amount comes from a server row with account SUM and
            // credit flag B, or BC when FEE_CRDT_REFLCT_YN is Y. With option DA311T0E01_52 on it
            // becomes an account 99 row; otherwise it goes into the hidden sums, the C sum only
            // when fees are reflected.
            if(BonaLocalDBUtil.simpleSelectOption(this, "DA311T0E01_52").equals("1")) {
                if (_entitySlipMaster.getRETRV_RCPT_AUTO_REFLCT_YN().equals("Y")) {
                    if(_entitySlipMaster.getFEE_CRDT_REFLCT_YN().equals("Y")) {
                        arrEntityTemp.add(new Entity_SlipDetail("B","보증금대","99","용기/공병 보증금","자동입금 거래처",getDetailValueByFg("BC","SUM")));
                    }else {
                        arrEntityTemp.add(new Entity_SlipDetail("B","보증금대","99","용기/공병 보증금","자동입금 거래처",getDetailValueByFg("B","SUM")));
                    }
                }
            } else {
                if (_entitySlipMaster.getRETRV_RCPT_AUTO_REFLCT_YN().equals("Y")){
                    if(_entitySlipMaster.getFEE_CRDT_REFLCT_YN().equals("Y")) {
                        _retrvAmt_B += this.getDetailValueByFg("B", "SUM");
                        _retrvAmt_C += this.getDetailValueByFg("C", "SUM");

                    }else {
                        _retrvAmt_B += this.getDetailValueByFg("B", "SUM");
                    }
                }
            }

            if(hiddenAcctAmt != 0)
                arrEntityTemp.add(new Entity_SlipDetail("A","기타합계","61","기타합계","수정불가",hiddenAcctAmt));

            this._arrEntitySlipDetail = arrEntityTemp ;
        }
    }

	private boolean checkUserAcctOption(String acctId) {
		// Each of the eight account codes has its own option key, DA311T0E01_ followed by the
		// code, and the row is shown only when that option is "1". Any other code, such as 52 or
		// 61, returns false.
		switch(acctId) {
		case "10":
			if(BonaLocalDBUtil.simpleSelectOption(this, "DA311T0E01_10").equals("1")) 
				return true;
			break;
		case "11":
			if(BonaLocalDBUtil.simpleSelectOption(this, "DA311T0E01_11").equals("1")) 
				return true;
			break;
		case "12":
			if(BonaLocalDBUtil.simpleSelectOption(this, "DA311T0E01_12").equals("1")) 
				return true;
			break;
		case "13":
			if(BonaLocalDBUtil.simpleSelectOption(this, "DA311T0E01_13").equals("1")) 
				return true;
			break;
		case "14":
			if(BonaLocalDBUtil.simpleSelectOption(this, "DA311T0E01_14").equals("1")) 
				return true;
			break;
		case "15":
			if(BonaLocalDBUtil.simpleSelectOption(this, "DA311T0E01_15").equals("1")) 
				return true;
			break;
		
		case "20":
			if(BonaLocalDBUtil.simpleSelectOption(this, "DA311T0E01_20").equals("1")) 
				return true;
			break;
		case "21":
			if(BonaLocalDBUtil.simpleSelectOption(this, "DA311T0E01_21").equals("1")) 
				return true;
			break;
			
		}
		
		return false;
	}
	
	private String checkUserCertOption(String acctId) {
		// For card accounts 11, 12 and 15 the text depends on state: one fixed text when the row
		// already has a non-zero amount, another when no certified bank account exists. Every
		// other case, including every other account code, gets the third text.
		switch(acctId) {
		case "11":
		case "12":
		case "15":
			if(getDetailValueByAcctFg(acctId) != 0)
				return "\uc218\uc815\ubd88\uac00";
			if(_arrEntityBankCert.size() == 0)
				return "\uac00\ub9f9\uc810\uc815\ubcf4 \uc5c6\uc74c";
			break;
			
		}
		
		return "\uc785\uae08\uac00\ub2a5";
	}
	
	private long getDetailValueByAcctFg(String acctFg) {
		// Returns the first row with that account code; an absent row and a row of 0 both give 0,
		// so callers cannot tell them apart.
		for(int i=0; i < _arrEntitySlipDetail.size(); i++) {
			if(_arrEntitySlipDetail.get(i).getACCT_FG().equals(acctFg))
				return _arrEntitySlipDetail.get(i).getAMT();
		}
		
		return 0;
	}
	
	private long getDetailValueByFg(String crdtFg, String acctFg) {
		// Matches on both credit flag and account code; setSearchedDetail uses it with account SUM
		// to read summary rows from the server reply.
		for(int i=0; i < _arrEntitySlipDetail.size(); i++) {
			if(_arrEntitySlipDetail.get(i).getCRDT_FG().equals(crdtFg)
					&& _arrEntitySlipDetail.get(i).getACCT_FG().equals(acctFg))
				return _arrEntitySlipDetail.get(i).getAMT();
		}
		
		return 0;
	}
	
	private boolean checkAuthPDAToday(String slipDt) {
		// Only option A505 = "2" restricts editing to today; the whole date string must equal the
		// first eight characters of BonaDateUtil.getDate(), so an empty date is refused under that
		// option and any date passes otherwise.
		String a505 = BonaLocalDBUtil.simpleSelectSystemOption(this, "A505");
		if(a505.equals("2")) { // 금일 전표만 수정가능
			if(!slipDt.equals(BonaDateUtil.getDate().substring(0, 8)))
				return false;
		}
		
		return true;
	}
	
	private void loadViewFromData() {		
		String a512 = BonaLocalDBUtil.simpleSelectSystemOption(this, "A512");
		if(!a512.equals("1") && !a512.equals("2")) {
			_entitySlipMaster.getRETRV_RCPT_AUTO_REFLCT_YN();
		}
		
		// 회수 항목 인덱스 구하기
		int pos = -1;
		for(int i=0; i < _arrEntitySlipDetail.size(); i++) {
			if(_arrEntitySlipDetail.get(i).getACCT_FG().equals("52")) {
				pos = i;
				break;
			}
		}
		
		// The slip date is stored unformatted in the master and formatted only for display.
		_calSLIP_DT.setText(BonaDateUtil.stringToFormatDate(_entitySlipMaster.getSLIP_DT()));
		_cboCUST_CD.setText(_entitySlipMaster.getCUST_NM());
		_cboSAL_CHRG_CD.setText(_entitySlipMaster.getSAL_CHRG_NM());

		// Sale type 11 shows 0 as previous balance and PRMC_AMT_GJ instead of PRMC_AMT; the values
		// in the master are left unchanged.
		if (tempList != null) {
			if (tempList.getSAL_TYP().equals("11")) {
				_edtPRE_BAL.setText("0");
				_edtPRMC_AMT.setText(Long.toString(_entitySlipMaster.getPRMC_AMT_GJ()));

			} else {
				_edtPRE_BAL.setText(Long.toString(_entitySlipMaster.getPRE_BAL()));
				_edtPRMC_AMT.setText(Long.toString(_entitySlipMaster.getPRMC_AMT()));
			}
		} else {
			_edtPRE_BAL.setText(Long.toString(_entitySlipMaster.getPRE_BAL()));
			_edtPRMC_AMT.setText(Long.toString(_entitySlipMaster.getPRMC_AMT()));
		}
		
		_edtA_PRE_BAL.setText(Long.toString(_entitySlipMaster.getA_PRE_BAL()));
		_edtB_PRE_BAL.setText(Long.toString(_entitySlipMaster.getB_PRE_BAL()));
		_edtSUM_AMT.setText(Long.toString(_entitySlipMaster.getSUM_AMT()));
		_edtGRNT_AMT.setText(Long.toString(_entitySlipMaster.getGRNT_AMT()));
		if(pos > -1) {
			System.out.println("loadViewFromData retrv : " + _arrEntitySlipDetail.get(pos).getAMT());
		}
		_edtRETRV_AMT.setText(Long.toString(_entitySlipMaster.getRETRV_AMT()));
		_edtTOT_AMT.setText(Long.toString(_entitySlipMaster.getTOT_AMT()));
	}
	
	private void loadViewFromDetailData() {
		// A new adapter is made on every call, so its selected row resets to the SELECTED_ROW_POS
		// extra (0 when absent); callers that need another selection set it afterwards.
		_adapter = new ul_adapter_activity_da311t0e01_01(this, _arrEntitySlipDetail);
		_listView.setAdapter(_adapter);
		
		// setListViewHeightBasedOnChildren
		// ScrollView 안에 ListVIew 배치시 ListView가 한 줄만 표시되는 것을 방지
        int totalHeight = 0;
		for (int i = 0, len = _adapter.getCount(); i < len; i++) {
			View listItem = _adapter.getView(i, null, _listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams lp = _listView.getLayoutParams();
		// Example: five rows of 80 px with a 2 px divider give 5 * 80 + 2 * 4 = 408 px.
		lp.height = totalHeight
				+ (_listView.getDividerHeight() * (_adapter.getCount() - 1));
		_listView.setLayoutParams(lp);
		_listView.requestLayout();
		
		_adapter.setSelecteRow(getIntent().getIntExtra("SELECTED_ROW_POS", 0));
	}

	private void loadViewSumPanel() {
		long sumA = 0;	// 상품대
		long sumB = 0;	// 수금
		long sumC = 0;	// 이체

		// 회수 제외한 합계
		for (int i = 0; i < _arrEntitySlipDetail.size(); i++) {
			// Rows are summed by credit flag A, B or C; rows with any other flag are left out of
			// every sum.
			if (_arrEntitySlipDetail.get(i).getCRDT_FG().equals("A"))
				sumA += _arrEntitySlipDetail.get(i).getAMT();
			else if (_arrEntitySlipDetail.get(i).getCRDT_FG().equals("B"))
				sumB += _arrEntitySlipDetail.get(i).getAMT();
			else if (_arrEntitySlipDetail.get(i).getCRDT_FG().equals("C"))
				sumC += _arrEntitySlipDetail.get(i).getAMT();
		}

		// The hidden B and C amounts gathered by setSearchedDetail are added so totals match
		// whether those accounts appear as rows or not.
		sumB += _retrvAmt_B;
		sumC += _retrvAmt_C;

		System.out.println("상품대 : " + sumA);
		System.out.println("_retrvAmt_B : " + _retrvAmt_B);
		System.out.println("_retrvAmt_C : " + _retrvAmt_C);
		System.out.println("RETRV_RCPT_AUTO_REFLCT_YN :" + _entitySlipMaster.getRETRV_RCPT_AUTO_REFLCT_YN());

		// Example: A rows 30000, B rows 10000, C rows 2000, RETRV_AMT 5000, TOT_AMT 100000 give
		// tempSumAmt = 10000 + 2000 - 5000 = 7000, SLIP_TOT_AMT = 37000 and CRD_AMT = 100000 -
		// 30000 + 7000 = 77000. With option A290 = "1" a negative credit amount is stored as 0;
		// otherwise it stays negative.
		long tempSumAmt = sumB + sumC - _entitySlipMaster.getRETRV_AMT();

		// 전표총액 : 전표 상품대 + (수금 + 이체 + 회수)
		_entitySlipMaster.setSLIP_TOT_AMT(sumA
				+ tempSumAmt);
		
		// 여신금액 0미만 입력금지
		if(BonaLocalDBUtil.simpleSelectSystemOption(this, "A290").equals("1")
				&& _entitySlipMaster.getTOT_AMT() - sumA + tempSumAmt < 0)
			_entitySlipMaster.setCRD_AMT(0);
		else
			_entitySlipMaster.setCRD_AMT(_entitySlipMaster.getTOT_AMT()	- sumA + tempSumAmt);
		
		// 상품대 현재금액 : 상품대 전기금액 + 공급가운임 + 부가세 - 상품대
		_entitySlipMaster.setA_CUR_BAL(
				_entitySlipMaster.getA_PRE_BAL()
						+ _entitySlipMaster.getSUPP_AMT()
						+ _entitySlipMaster.getVAT_AMT() - sumA);
		
		// With "Y", the whole tempSumAmt is added. Otherwise the fees (sumC) are left out of the
		// balance. For example, PRE_BAL 100000, TOT_AMT 50000 and sumA 20000 with the figures above
		// give 170000 for "Y" and 150000 otherwise.
		if (_entitySlipMaster.getFEE_CRDT_REFLCT_YN().equals("Y")) {
			_entitySlipMaster.setCUR_BAL(_entitySlipMaster.getPRE_BAL()
					+ _entitySlipMaster.getTOT_AMT()
					- sumA 
					+ tempSumAmt);
		}
		else {
			_entitySlipMaster.setCUR_BAL(_entitySlipMaster.getPRE_BAL()
					+ _entitySlipMaster.getTOT_AMT()
					- sumA 
					+ tempSumAmt
					- sumC);
		}
		
		// B_CUR_BAL is the part of CUR_BAL the A balance does not cover, and LEND_AMT_TOT adds
		// both lending amounts to CUR_BAL; both read values set just above, so these setters must
		// stay in this order.
		_entitySlipMaster.setB_CUR_BAL(_entitySlipMaster.getCUR_BAL() - _entitySlipMaster.getA_CUR_BAL());
		_entitySlipMaster.setLEND_AMT_TOT(_entitySlipMaster.getCUR_BAL() + _entitySlipMaster.getLEND_AMT1() + _entitySlipMaster.getLEND_AMT2());

		_uedtSLIP_TOT_AMT.setText(Long.toString(_entitySlipMaster.getSLIP_TOT_AMT()));
		_uedtCRD_AMT.setText(Long.toString(_entitySlipMaster.getCRD_AMT()));
		
		// Sale type 11 shows 0 for the current balance and lending total, although the computed
		// values stay in the master.
		if (tempList != null) {
			if (tempList.getSAL_TYP().equals("11")) {
				_uedtCUR_BAL.setText("0");
				_uedtLEND_AMT_TOT.setText("0");

			} else {
				_uedtCUR_BAL.setText(Long.toString(_entitySlipMaster.getCUR_BAL()));
				_uedtLEND_AMT_TOT.setText(Long.toString(_entitySlipMaster.getLEND_AMT_TOT()));
			}
		} else {
			_uedtCUR_BAL.setText(Long.toString(_entitySlipMaster.getCUR_BAL()));
			_uedtLEND_AMT_TOT.setText(Long.toString(_entitySlipMaster.getLEND_AMT_TOT()));
		}
		_uedtLEND_AMT1.setText(Long.toString(_entitySlipMaster.getLEND_AMT1()));
		_uedtLEND_AMT2.setText(Long.toString(_entitySlipMaster.getLEND_AMT2()));
		_uedtA_CUR_BAL.setText(Long.toString(_entitySlipMaster.getA_CUR_BAL()));
		_uedtB_CUR_BAL.setText(Long.toString(_entitySlipMaster.getB_CUR_BAL()));
	}

	private void searchMaster(final int what) {
		showProgressDialog("디오니소스 서버 조회중...");

		// The request carries every TEMP_* key and goes in the shared _reqMgr, so it is also what
		// goRfidOut reads its sale date, sale number and customer from afterwards. DT is the date
		// of the source given by what; HANDLER_ERROR_OCCOR sets no DT.
		_reqMgr = new BonaJsonManager();
		_reqMgr.setHeaderAttribute("gv_dbUid",
				BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId",
				BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		_reqMgr.setHeaderAttribute("NODE_CODE",
				BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		_reqMgr.setHeaderAttribute("SAL_NO",
				BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_NO"));
		_reqMgr.setHeaderAttribute("SAL_DT",
				BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT"));
		_reqMgr.setHeaderAttribute("RETRV_NO",
				BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_NO"));
		_reqMgr.setHeaderAttribute("RETRV_DT",
				BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_DT"));
		_reqMgr.setHeaderAttribute("SLIP_NO",
				BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_NO"));
		_reqMgr.setHeaderAttribute("SLIP_DT",
				BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_DT"));
		_reqMgr.setHeaderAttribute("CUST_CD",
				BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_CUST_CD"));
		_reqMgr.setHeaderAttribute("SAL_CHRG_CD",
				BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_CHRG_CD"));

		if(what == HANDLER_SEARCH_MASTER_FROM_SALE) {
			_reqMgr.setHeaderAttribute("DT",
					BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT"));
		} else if(what == HANDLER_SEARCH_MASTER_FROM_RETRV) {
			_reqMgr.setHeaderAttribute("DT",
					BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_DT"));
		} else if(what == HANDLER_SEARCH_MASTER_FROM_SLIP) {
			_reqMgr.setHeaderAttribute("DT",
					BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_DT"));
		}

		System.out.println("========== DT : "
				+ _reqMgr.getHeaderAttributeToString("DT"));
		
		new Thread(new Runnable() {

			public void run() {
				try {
					// searchFlag is 1, 2 or 3 for the sale, retrieval and slip sources;
					// HANDLER_ERROR_OCCOR ends here after hiding the progress dialog, so no
					// request is sent.
					if(what == HANDLER_SEARCH_MASTER_FROM_SALE) {
						_reqMgr.setHeaderAttribute("searchFlag","1");
					} else if(what == HANDLER_SEARCH_MASTER_FROM_RETRV) {
						_reqMgr.setHeaderAttribute("searchFlag","2");
					} else if(what == HANDLER_SEARCH_MASTER_FROM_SLIP) {
						_reqMgr.setHeaderAttribute("searchFlag","3");
					} else if(what == HANDLER_ERROR_OCCOR) {
						hideProgressDialog();
						return;
					}
					
					Message msg = new Message();
					msg.what = what;
					// The reply array is posted only when checkRespMsg accepts it. Only
					// UnsupportedEncodingException is caught; that path hides the dialog and posts
					// nothing.
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da311t0e01_s01", _reqMgr.getJSONString());
					if (!checkRespMsg((String[])msg.obj))
						return;
					_handler.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	private void searchCustInfo(String custCd) {
		showProgressDialog("디오니소스 서버 조회중...");

		// Looks up the customer for the slip date with an empty number; the charge code sent is
		// the master's current one, which onSaleCustDialogReturn sets first when the charge option
		// is on.
		_reqMgr = new BonaJsonManager();
		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		_reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		_reqMgr.setHeaderAttribute("DT", _entitySlipMaster.getSLIP_DT());
		_reqMgr.setHeaderAttribute("NO", "");

		_reqMgr.setHeaderAttribute("CUST_CD", custCd);
		_reqMgr.setHeaderAttribute("SAL_CHRG_CD", _entitySlipMaster.getSAL_CHRG_CD());

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Message msg = new Message();
					msg.what = HANDLER_SEARCH_CUST_INFO;
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da311t0e01_s02", _reqMgr.getJSONString());
					if (!checkRespMsg((String[])msg.obj))
						return;
					_handler.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	private void saveBankResult() {
        // The VAN type, slip flag Y and pay flag 1 are set on the result before it is written;
        // deleteOldResult is called with 5 before the new result is inserted.
        _entityBankDBResult.setVAN_TYP(_entityCert.getVAN_TYP());
        _entityBankDBResult.setSLIP_YN("");
        _entityBankDBResult.setSLIP_YN("Y");
        _entityBankDBResult.setRESULT_PAY_FLAG("1");
        
		// 기존 결제내역 삭제후 결제결과 저장
		_dalBank.deleteOldResult(this, 5);
		_dalBank.insertPayResult(this, _entityBankDBResult);
	}
	
	private void saveCreditResult(){
		// Old local results are deleted first; the returned object replaces _entityBankDBResult,
		// and a null return means the insert failed and only an alert follows.
		_dalBank.deleteOldResult(this, 5);
		
		_entityBankDBResult = _bonaCreditNet.saveCreditResult(this, _entityCreditPay, _entityCreditResp, true);
		if (_entityBankDBResult == null) {
			showAlert(StringDoc.DB_INSERT_FAIL);
			return;
		}
	}
	
	private void bonaVanUpdate() {
		String cNo = "";
		String mNm = "";
		try {
			// The business number is cut to its first 10 characters and the name to at most 15: a
			// 20-character name sends its first 15, an 8-character one is sent whole. If the
			// number is null or shorter than 10, both values stay empty.
			cNo = _entityBankDBResult.getWR_BIZ_NO().substring(0, 10);
			mNm = _entityBankDBResult.getWR_NM().substring(0, (_entityBankDBResult.getWR_NM().length() <= 15) ? _entityBankDBResult.getWR_NM().length() : 15);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set before the request so a failure reply to it is turned into
		// Config.HANDLER_PAY_SUCCESS by callBackFail; the slip is then saved even if this update
		// fails.
		isChkErr4700=true;
		// Retrieval and deposit amounts are parsed from the strings in _entityBankReq2100, the fee
		// is CS_FEE plus MX_FEE, and the remaining positional arguments are sent as zeros and
		// empty strings.
		BN_Bank.bnV4700( "000", _entityBankDBResult.getCTR_NO(), 
						_entityBankDBResult.getTOT_AMT(), _entityBankDBResult.getSUPP_AMT(), _entityBankDBResult.getVAT_AMT(),
						cNo, mNm,
						Long.parseLong(_entityBankReq2100.getRETRV_AMT()), Long.parseLong(_entityBankReq2100.getGRNT_AMT()),  
						_entityBankDBResult.getCS_FEE() + _entityBankDBResult.getMX_FEE(),
						_entityBankDBResult.getMX_ID(), 
						""
						, 0L, 0, "", 
						0L, 0, "", 
						0L, 0, "", 
						0L, 0, "", 
						0L, 0, "", 
						0L, 0, "", 
						0L, 0, "", 
						0L, 0, "", 
						0L, 0, "", 
						0L, 0
						); 
	}
	
	@Override
	public void onClick(View v) {
		// multiClickCheck gates every click; when it returns false the click is dropped.
		if (!multiClickCheck())
			return;

		switch (v.getId()) {
		case R.id.btn_da311t0e01_PREV:
			// With option DA150T0P01_07 on, a customer whose status is set and is not "1" cannot
			// move to the previous screen; an empty status passes.
			if (BonaLocalDBUtil.simpleSelectOption(this, "DA150T0P01_07").equals("1") && !_entitySlipMaster.getCUST_STAT().equals("") && !_entitySlipMaster.getCUST_STAT().equals("1")) {
				showToast("정상 거래처가 아닙니다.");
				return;
			}
			
			Intent intent3 = new Intent(this, Activity_DA477T0E01.class);
			
			if (!_entitySlipMaster.getCUST_CD().equals("") || _entitySlipMaster.getCUST_CD() != null) {
				intent3.putExtra("CUST_CD", _entitySlipMaster.getCUST_CD());
				intent3.putExtra("CUST_NM", _entitySlipMaster.getCUST_NM());
				intent3.putExtra("CUST_STAT", _entitySlipMaster.getCUST_STAT());
				intent3.putExtra("SAL_CHRG_CD", _entitySlipMaster.getSAL_CHRG_CD());
				intent3.putExtra("SAL_CHRG_NM", _entitySlipMaster.getSAL_CHRG_NM());
			}
			
			try {
				intent3.putExtra("IS_CLOSED", getIntent().getStringExtra("IS_CLOSED"));
				intent3.putExtra("IS_PDA_CLOSED", getIntent().getStringExtra("IS_PDA_CLOSED"));
			} catch (NullPointerException e) {

			}
			
			// Set before finish so onDestroy keeps the TEMP_* variables and the printer for the
			// next screen in the chain.
			_isChainData = true;
			
			finish();
			startActivity(intent3);
			overridePendingTransition(R.anim.animation_show_left, R.anim.animation_hide_right);
			break;
		case R.id.btn_da311t0e01_NEXT:
			if (BonaLocalDBUtil.simpleSelectOption(this, "DA150T0P01_04").equals("1") && !_entitySlipMaster.getCUST_STAT().equals("") && !_entitySlipMaster.getCUST_STAT().equals("1")) {
				showToast("정상 거래처가 아닙니다.");
				return;
			}
			
			Intent intent2 = new Intent(this, Activity_DA251T0E01.class);
			
			if (!_entitySlipMaster.getCUST_CD().equals("") || _entitySlipMaster.getCUST_CD() != null) {
				intent2.putExtra("CUST_CD", _entitySlipMaster.getCUST_CD());
				intent2.putExtra("CUST_NM", _entitySlipMaster.getCUST_NM());
				intent2.putExtra("CUST_STAT", _entitySlipMaster.getCUST_STAT());
				intent2.putExtra("SAL_CHRG_CD", _entitySlipMaster.getSAL_CHRG_CD());
				intent2.putExtra("SAL_CHRG_NM", _entitySlipMaster.getSAL_CHRG_NM());
			}
			
			try {
				intent2.putExtra("IS_CLOSED", getIntent().getStringExtra("IS_CLOSED"));
				intent2.putExtra("IS_PDA_CLOSED", getIntent().getStringExtra("IS_PDA_CLOSED"));
			} catch (NullPointerException e) {

			}
			
			_isChainData = true;

			finish();
			startActivity(intent2);
			overridePendingTransition(R.anim.animation_show_right, R.anim.animation_hide_left);
			break;
		case R.id.cal_da311t0e01_SLIP_DT:
			// Date, charge and customer pickers open only when checkMasterModify allows editing
			// the master; their answers come back in onDateDialogReturn, onComboDialogReturn and
			// onSaleCustDialogReturn.
			if (!checkMasterModify())
				return;
			
			_cdDate = new Cd_WheelDate(this,_entitySlipMaster.getSLIP_DT());
			_cdDate.show();
			break;
		case R.id.cbo_da311t0e01_SAL_CHRG_CD:
			if (!checkMasterModify())
				return;
			
			_cdCombo = new Cd_WheelCombo(this, _arrEntityComboSalChrgCd, _entitySlipMaster.getSAL_CHRG_CD(), "SAL_CHRG_CD");
			_cdCombo.show();
			break;
		case R.id.cbo_da311t0e01_CUST_CD:
			if (!checkMasterModify())
				return;
			
			_cdSaleCust = new Cd_SaleCust(this, "SLIP");
			_cdSaleCust.show();
			break;
		case R.id.uedt_da311t0e01_RETRV_AMT:
			// system option A512 decides whether the amount can be entered by hand
			String optA512 = BonaLocalDBUtil.simpleSelectSystemOption(this, "A512");
			String optYN = "";
			if (optA512.equals("1"))	optYN = "Y";
			else if (optA512.equals("2"))	optYN = "N";
			else	optYN = _entitySlipMaster.getRETRV_RCPT_AUTO_REFLCT_YN();
			// Automatic retrieval (Y) makes the field read-only; the rule is the same as in the
			// search reply case.
			if (optYN.equals("Y"))
				return;
			
			int index = -1;
			
			for (int i = 0; i < _arrEntitySlipDetail.size(); i++) {
				if (_arrEntitySlipDetail.get(i).getACCT_FG().equals(_retrvSelect)) {
					index = i;
					break;
				}
			}
			
			// When no row has the selected retrieval code, one is added with credit flag B; its
			// amount lookup finds no such row and gives 0.
			if (index == -1) {
				Entity_SlipDetail entitySlipDetail = null;
				if(_retrvSelect.equals("52")){
					entitySlipDetail = new Entity_SlipDetail("B", "보증금대", _retrvSelect, "용기보증금", "수기입력", getDetailValueByAcctFg("52"));
				}else{
					entitySlipDetail = new Entity_SlipDetail("B", "보증금대", _retrvSelect, "공병보증금", "수기입력", getDetailValueByAcctFg("53"));
				}
				_arrEntitySlipDetail.add(entitySlipDetail);
				index = _arrEntitySlipDetail.indexOf(entitySlipDetail);
			}
			
			System.out.println("indexof1111 : " + index);
			System.out.println("indexofacct : " + _arrEntitySlipDetail.get(index).getACCT_FG());
			
			_adapter.notifyDataSetChanged();
			
			_adapter.setSelecteRow(index);
						
			// The dialog starts from the master's RETRV_AMT and returns with tag RETRV_SELECT,
			// which onNumberCdDialogReturn saves against the selected retrieval code.
			_cdInputNumber = new Cd_InputNumber(this, _entitySlipMaster.getRETRV_AMT(), "RETRV_SELECT");
			_cdInputNumber.show();
			break;
		case R.id.btn_da311t0e01_tag:
			// TAG_OX and RETURN_TAG_OX are "O" or "X": only outgoing tags open the RFID out
			// screen, only return tags the return screen, both ask through the TAG_TRANS dialog,
			// and neither shows a toast.
			if(_entitySlipMaster.getTAG_OX().equals("O") && _entitySlipMaster.getRETURN_TAG_OX().equals("X")){
				goRfidOut();
			}else if(_entitySlipMaster.getTAG_OX().equals("X") && _entitySlipMaster.getRETURN_TAG_OX().equals("O")) {
				goRfidReturn();
			}else if(_entitySlipMaster.getTAG_OX().equals("O") && _entitySlipMaster.getRETURN_TAG_OX().equals("O")) {
				showAlert(ALERT_KIND.DIONYSOS_ALERT_YNC_CUSTOM,"출고, 반품이 모두 존재하는 전표입니다. 작업을 선택해 주십시오.", "출고", "반품", "취소", "TAG_TRANS",true);
			}else{
				Toast.makeText(this, "작업할 내역이 없습니다.", Toast.LENGTH_LONG).show();
	 		}
			break;
		case R.id.btn_da311t0e01_invoice:
			// Until an RFID screen reports success (isTrans), any pending tag asks first;
			// GO_INVOICE then runs the tag step or opens the invoice screen with the same extras
			// built here.
			if (!isTrans && (_entitySlipMaster.getTAG_OX().equals("O") || _entitySlipMaster.getRETURN_TAG_OX().equals("O"))) {
				showAlert(ALERT_KIND.DIONYSOS_ALERT_YN, "국세청에 전송할 태그가 있습니다.\n태그 인식을 진행하시겠습니까?", "GO_INVOICE");
				return;
			}
			Intent mIntent = new Intent(this, Activity_DA251T0R01.class);
	    	mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	mIntent.putExtra("EMPTY_SLIP_CUST_CD", _entitySlipMaster.getCUST_CD());
	    	mIntent.putExtra("EMPTY_SLIP_SAL_CHRG_CD", _entitySlipMaster.getSAL_CHRG_CD());
	    	mIntent.putExtra("EMPTY_SLIP_SLIP_DT", _entitySlipMaster.getSLIP_DT());
	    	try {
				mIntent.putExtra("IS_CLOSED", getIntent().getStringExtra("IS_CLOSED"));
				mIntent.putExtra("IS_PDA_CLOSED", getIntent().getStringExtra("IS_PDA_CLOSED"));
			} catch (NullPointerException e) {

			}
	    	// The bank result and the chosen certificate travel as single-item lists under
	    	// BANK_DB_RESULT and BANK_CERT.
	    	ArrayList<Entity_BankDBResult> arrEntityBankReult = new ArrayList<Entity_BankDBResult>();
	    	arrEntityBankReult.add(_entityBankDBResult);
	    	
	    	ArrayList<Entity_BankCert> arrEntityBankCert = new ArrayList<Entity_BankCert>();
	    	arrEntityBankCert.add(_entityCert);
	    	
	    	mIntent.putExtra("BANK_DB_RESULT", arrEntityBankReult);
	    	mIntent.putExtra("BANK_CERT", arrEntityBankCert);
	    	startActivity(mIntent);
			break;
		case R.id.btn_da311t0e01_bank_balance:
			// Both reader utils are closed before the balance screen opens; on return with request
			// code 1, onActivityResult registers this activity with BN_Bank again.
			if (_iwCardUtil != null) {
				_iwCardUtil.close();
			}
			
			if (_bbCardUtil != null) {
				_bbCardUtil.close();
			}
			
			mIntent = new Intent(this, Activity_Bank_Balance.class);
			startActivityForResult(mIntent, 1);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> aview, View view, int position, long vId) {
		if (!multiClickCheck())
			return;
		
		// All rows at 0 counts as adding and needs add permission; any non-zero row counts as
		// changing and needs update permission. Four rows of 0 need add permission, one row of
		// 5000 among them needs update permission; an empty list counts as all zero.
		boolean isAllZero = true;
		int zeroCnt = 0;
		
		for(int i=0; i<_arrEntitySlipDetail.size(); i++) {
			if(_arrEntitySlipDetail.get(i).getAMT() == 0) {
				zeroCnt++;
			}
		}
		
		if(zeroCnt == _arrEntitySlipDetail.size()) {
			isAllZero = true;
		} else {
			isAllZero = false;
		}
		
		if(isAllZero == true && !_formAuth.isAddAuth(this)) {
			showToast("추가권한이 없습니다.");
			return;
		} else if(isAllZero == false && !_formAuth.isUpdateAuth(this)) {
			showToast("수정권한이 없습니다.");
			return;
		}
		
		_adapter.setSelecteRow(position);
		
		try {
			// If IS_CLOSED is absent, or IS_PDA_CLOSED is absent while IS_CLOSED is not "Y", the
			// NullPointerException skips the remaining checks, the same-day check included, and
			// the click goes on.
			if (getIntent().getStringExtra("IS_CLOSED").equals("Y")) {
				showAlert("마감된 자료입니다.");
    			return;
			}
			
			if (getIntent().getStringExtra("IS_PDA_CLOSED").equals("Y")) {
				showAlert("PDA 마감된 자료입니다.");
    			return;
			}
			
			if (!checkAuthPDAToday(_entitySlipMaster.getSLIP_DT())) {
				showAlert("현재일만 등록/수정/삭제 가능합니다.");
    			return;
			}
		} catch (NullPointerException e) {

		}
		
		// Only rows whose DESCR is this fixed text are acted on; setNewDetail gives the same text
		// to its account 52 row.
		if (_arrEntitySlipDetail.get(position).getDESCR().equals("입금가능")) {
			if (_arrEntitySlipDetail.get(position).getACCT_FG().equals("11")) {
				System.out.println("주류카드 금액 :: " + _arrEntitySlipDetail.get(position).getAMT());
				
				// A bank card row that already has an amount is not paid again; the alert is shown
				// instead.
				if (_arrEntitySlipDetail.get(position).getAMT() != 0) {
					showAlert("입금이 취소되었습니다.");
	    			return;
				}
				
				// fn_chkPay asks the server, waiting for the answer, whether this sale already has
				// a payment; a yes stops here.
				if(fn_chkPay()){
					showAlert("해당전표로 이미 결제 하였습니다.");
					return;
				}
				// The card dialog gets the master's deposit, retrieval, total and current balance,
				// with zeros for sum, supply, VAT and expected balance; its answer arrives in
				// onCardPayAmtReturn.
				_cdCardPay = new Cd_CardPay(this, 0L, 0L, 0L, _entitySlipMaster.getGRNT_AMT(), _entitySlipMaster.getRETRV_AMT(), 0L, _entitySlipMaster.getTOT_AMT(), _entitySlipMaster.getCUR_BAL(), "BB","11");
				_cdCardPay.show();
			} else if (_arrEntitySlipDetail.get(position).getACCT_FG().equals("12")) {
				if (_arrEntitySlipDetail.get(position).getAMT() != 0) {
					showAlert("입금이 취소되었습니다.");
	    			return;
				}
			} else if (_arrEntitySlipDetail.get(position).getACCT_FG().equals("15")) {
				return;
			} else {
				// Every other account opens the number dialog with the row's amount and the
				// account code as tag; onNumberCdDialogReturn saves the entered value for the
				// selected row.
				_cdInputNumber = new Cd_InputNumber(this, _arrEntitySlipDetail.get(position).getAMT(), _arrEntitySlipDetail.get(position).getACCT_FG());				
				_cdInputNumber.show();				
			}
		}
	}
	
	private void goPay(){
		// The chosen certificate's VAN type picks the route: BB and KFTC ask for a password, whose
		// return in onDialogPasswordReturn ends the IC step; BBCD starts a credit payment; BBIC
		// and any other type only hide the progress dialog.
		hideProgressDialog();
		if(_entityCert.getVAN_TYP().equals("BB")){
			hideProgressDialog();
			_cdPwd = new Cd_Password(this);
			_cdPwd.setCancelable(false);
			_cdPwd.show();
		}else if(_entityCert.getVAN_TYP().equals("BBCD")){
			startCreditPay();
		}else if(_entityCert.getVAN_TYP().equals("BBIC")){
			hideProgressDialog();
		}else if(_entityCert.getVAN_TYP().equals("KFTC")){
			hideProgressDialog();
			_cdPwd = new Cd_Password(this);
			_cdPwd.setCancelable(false);
			_cdPwd.show();
		}
	}
	
	/**
	 * 전표 수정 가능 여부 체크
	 * 1. 사용자 수정권한
	 * 2. 연계전표 해당 여부
	 * 3. 이미 입력된 전표 여부
	 */
	private boolean checkMasterModify(){
		if (!_formAuth.isUpdateAuth(this)){
			showToast("수정권한이 없습니다.");
			return false;
		}else{
			// A slip linked to a sale or retrieval, known by a non-empty TEMP_RETRV_NO or
			// TEMP_SAL_NO, is never editable here; an unlinked one is editable only while its slip
			// number is null or empty.
			String strRetrvNo = BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_NO");
			String strSalNo = BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_NO");
			if (strRetrvNo.equals("") && strSalNo.equals(""))	{
				if(_entitySlipMaster.getSLIP_NO() != null && !_entitySlipMaster.getSLIP_NO().equals("")){ 
					Toast.makeText(this, "이미 입력된 전표는 수정할 수 없습니다.", Toast.LENGTH_LONG).show(); 
					return false;
					
				}else{ 
					return true; 
				} 
			}else{ 
				Toast.makeText(this, "연계전표에는 수정할 수 없습니다.", Toast.LENGTH_LONG).show(); return false; 
			}
			
		}
	}
	
	
	private void save(){
		// Sends one detail row, _entitySlipDetail, which callers set before calling. The request
		// is built on the calling thread, sent to service da311t0e01_i01 on a worker, and the
		// reply goes to _handler as HANDLER_SAVE_NEW when the master has no slip number, else
		// HANDLER_SAVE_UPDATE.
		showProgressDialog("잠시 기다려 주십시오...");
		setMgrMasterDetail();
		Thread tr = new Thread(new Runnable(){
			@Override
			public void run(){
				try{
					Message msg = new Message(); 
					if (_entitySlipMaster.getSLIP_NO().equals("")){
						msg.what = HANDLER_SAVE_NEW;
					}else{ 
						msg.what = HANDLER_SAVE_UPDATE; 
					} 
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da311t0e01_i01", _reqMgr.getJSONString());
					_handler.sendMessage(msg);
				}catch (Exception e){
					hideProgressDialog();
					e.printStackTrace(); 
				} 
			}
		});
		tr.start();
		// The calling thread polls the worker every 100 ms until it has terminated, so save
		// returns only after the reply is posted. The reply is handled after the caller returns to
		// the looper, so a caller may change the master right after save, as
		// onNumberCdDialogReturn does, and the reply's refresh shows those changes.
		while(true){
			System.out.println("trd :" + tr.getState());
			if (tr.getState().toString().equals("TERMINATED"))
				break; 
			try{ 
				Thread.sleep(100); 
			} catch (InterruptedException e) { 
				e.printStackTrace(); 
			} 
		} 
	}
	
	
	private void delete()
	{
		//---------------------------
		// 전표자료 서버에서 삭제
		//---------------------------
		showProgressDialog("잠시 기다려 주십시오...");

		// Sends the current _entitySlipDetail to service da311t0e01_d01; unlike save it returns at
		// once without waiting for the worker.
		setMgrMasterDetail();
		Thread tr = new Thread(new Runnable(){
			@Override
			public void run() {
				try{
					Message msg = new Message();//핸들러에 보낼 메세지
					msg.what = HANDLER_SAVE_DELETE;
					
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da311t0e01_d01", _reqMgr.getJSONString());
					_handler.sendMessage(msg);
				}catch (Exception e){
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		});	
		tr.start();
	}
	
	private void setMgrMasterDetail(){
		
		// Builds the shared _reqMgr from master keys, the linked sale and retrieval keys from
		// TEMP_*, and one row for _entitySlipDetail whose content depends on the account code.
		_reqMgr = new BonaJsonManager();
		_reqMgr.setHeaderAttribute("gv_dbUid"		, BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId"		, BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID)); 
		_reqMgr.setHeaderAttribute("NODE_CODE"		, BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		_reqMgr.setHeaderAttribute("SLIP_DT"		, _entitySlipMaster.getSLIP_DT());
		_reqMgr.setHeaderAttribute("SLIP_NO"		, _entitySlipMaster.getSLIP_NO());
		_reqMgr.setHeaderAttribute("CUST_CD"		, _entitySlipMaster.getCUST_CD());
		_reqMgr.setHeaderAttribute("SAL_CHRG_CD"	, _entitySlipMaster.getSAL_CHRG_CD());
		
		_reqMgr.setHeaderAttribute("RETRV_DT"		, BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_DT"));
		_reqMgr.setHeaderAttribute("RETRV_NO"		, BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_NO"));
		_reqMgr.setHeaderAttribute("SAL_DT"			, BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT"));
		_reqMgr.setHeaderAttribute("SAL_NO"			, BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_NO"));
		
		_reqMgr.addRow();
		_reqMgr.setRowAttribute("ACCT_FG"			, _entitySlipDetail.getACCT_FG());
		
		// A bank card row sends the payment details from _entityBankDBResult instead of CRDT_FG
		// and AMT.
		if(_entitySlipDetail.getACCT_FG().equals("11")){
			_reqMgr.setRowAttribute("BANK_PROC_NO"	, _entityBankDBResult.getBANK_PROC_NO());
			_reqMgr.setRowAttribute("CARD_SUPP_AMT"	, _entityBankDBResult.getSUPP_AMT());
			_reqMgr.setRowAttribute("CARD_VAT_AMT"	, _entityBankDBResult.getVAT_AMT());
			_reqMgr.setRowAttribute("CARD_FEE_AMT"	, _entityBankDBResult.getCS_FEE() + _entityBankDBResult.getMX_FEE());
			_reqMgr.setRowAttribute("GRNT_AMT"		, _entityBankDBResult.getGRNT_AMT());
			_reqMgr.setRowAttribute("RETRV_AMT"		, _entityBankDBResult.getRETRV_AMT());
			_reqMgr.setRowAttribute("CUST_NM"		, _entityBankDBResult.getWR_NM());
			_reqMgr.setRowAttribute("TERM_ID"		, _entityBankDBResult.getTERM_ID());
			_reqMgr.setRowAttribute("CARD_TOT_AMT"	, _entityBankDBResult.getTOT_AMT());
			_reqMgr.setRowAttribute("BIZR_REG_NO"	, _entityBankDBResult.getWR_BIZ_NO());
			// A null JOB_FG becomes "1". The code sent maps 400 to 4, 150 to 3, 170 to 2 and
			// anything else to 1, so a result from setKftcTransResult, which stores JOB_FG 30, is
			// sent as 1.
			if(_entityBankDBResult.getJOB_FG()==null){
				_entityBankDBResult.setJOB_FG("1");
			}
			_reqMgr.setRowAttribute("JOB_FG"		, _entityBankDBResult.getJOB_FG().equals("400")? "4" : _entityBankDBResult.getJOB_FG().equals("150")? "3" : _entityBankDBResult.getJOB_FG().equals("170")? "2" : "1");
		}
		else if(_entitySlipDetail.getACCT_FG().equals("12")){
			
			// A credit card row always goes as credit flag A with the TOT_AMT of
			// _entityBankDBResult, not the row's own amount.
			_reqMgr.setRowAttribute("CRDT_FG"		, "A");
			_reqMgr.setRowAttribute("AMT"			, _entityBankDBResult.getTOT_AMT());
			 
		} 
		else{
			_reqMgr.setRowAttribute("CRDT_FG"		, _entitySlipDetail.getCRDT_FG());
			_reqMgr.setRowAttribute("AMT"			, _entitySlipDetail.getAMT());
		}
	}
	
	/************************************************
	 * startBankPay : KFTC VAN 으로 결제 요청
	 ***********************************************/
	private void startBankPay(String csn, String cardRandom, String termRandom, String encData, String keyVer)
	{
		String IpOpt, IpPort;
		
		// The network operator name picks one of three global address and port pairs; names
		// matching neither of the first two tests use the third pair.
		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String netOpName = telManager.getNetworkOperatorName();
		if (netOpName.equals("SKTelecom")) {
			IpOpt = getGlobalVariable("KFTC_VanIp_SK");
			IpPort = getGlobalVariable("KFTC_VanPort_SK");
		} else if (netOpName.equals("KT") || netOpName.equals("olleh")) {
			IpOpt = getGlobalVariable("KFTC_VanIp_KT");
			IpPort = getGlobalVariable("KFTC_VanPort_KT");
		} else {
			IpOpt = getGlobalVariable("KFTC_VanIp_LG");
			IpPort = getGlobalVariable("KFTC_VanPort_LG");
		}
				
		//---------------------------
		// 단말기 일련번호 가져와서 계산
		//---------------------------
		int nTerminalSeq = 1;
		
		// KFTC_TERMINAL_SEQUENCE holds the last number used. Empty or 999999 restarts from 1
		// before the increment, so the first transfer after such a reset is numbered 000002 and
		// the second 000003.
		if (!getPreferences("KFTC_TERMINAL_SEQUENCE").equals("") && !getPreferences("KFTC_TERMINAL_SEQUENCE").equals("999999"))
			nTerminalSeq = Integer.parseInt(getPreferences("KFTC_TERMINAL_SEQUENCE"));
		
		nTerminalSeq++;
		
		setPreferences("KFTC_TERMINAL_SEQUENCE", String.valueOf(nTerminalSeq));
		
		showProgressDialog("잔액조회 중입니다...");
		
		// Numbers are zero-padded to six digits, so 42 becomes 000042.
		String strCurrentSeq = String.format("%06d", nTerminalSeq);
		
		// The first transfer carries the track data, the IC parts, the certificate's terminal ID
		// and password, and amounts parsed from the request strings; each amount must parse as a
		// long.
		mInfoBaseKFTCTransfer0 = new InfoBaseKFTCTransfer0(strCurrentSeq, _entityCert.getTERM_ID(), _entityBankReq2100.getMS_DATA(), csn, cardRandom, termRandom, encData, keyVer, _entityCert.getPWD());
		mInfoBaseKFTCTransfer0.SetInfoPayment(Long.parseLong(_entityBankReq2100.getSUM_AMT()), Long.parseLong(_entityBankReq2100.getSUPP_AMT()), Long.parseLong(_entityBankReq2100.getVAT_AMT()), Long.parseLong(_entityBankReq2100.getGRNT_AMT()), Long.parseLong(_entityBankReq2100.getRETRV_AMT()), Long.parseLong(_entityBankReq2100.getTOT_AMT()));
		
		// The second transfer takes the next number, which is then stored. Example: stored "41",
		// the first transfer gets "000042" and the second "000043", and "43" is stored.
		strCurrentSeq = String.format("%06d", nTerminalSeq + 1);
		setPreferences("KFTC_TERMINAL_SEQUENCE", String.valueOf(nTerminalSeq + 1));
		
		mInfoBaseKFTCTransfer1 = new InfoBaseKFTCTransfer1(strCurrentSeq);

		// The manager sends both transfers to the chosen address and reports through
		// KFTC_CompleteTransfer0 and KFTC_CompleteTransfer1.
		mManagerBaseKFTC.SetRequestTranfser(mInfoBaseKFTCTransfer0, mInfoBaseKFTCTransfer1, IpOpt , Integer.parseInt(IpPort), getApplicationContext());
		
	}
	
	private void startBankPay()
	{
		String IpOpt, IpPort;
		String psnNo = "";
		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String netOpName = telManager.getNetworkOperatorName();
		// The network operator name selects the address variable here; the port is chosen below by
		// the certificate's system ID.
		if (netOpName.equals("SKTelecom")) {
			IpOpt = getGlobalVariable("Ixtetec_VanIp_SK");
		} else if (netOpName.equals("KT") || netOpName.equals("olleh")) {
			IpOpt = getGlobalVariable("Ixtetec_VanIp_KT");
		} else {
			IpOpt = getGlobalVariable("Ixtetec_VanIp_LG");
		}
		
		BN_Bank.setIp(IpOpt);
		BN_Bank.setSystemId(_entityCert.getSYSTEM_ID());
		
		String bankCode = "";
		// The system ID picks port variable and bank code: BK05 and BK91 share one port variable
		// with codes 21 and 11, BK31 has its own with code 31, and every other ID uses a fourth
		// with code 20.
		if (_entityCert.getSYSTEM_ID().equals("BK05"))
		{
			IpPort = getGlobalVariable("Ixtetec_VanPort_KT_CH");
			bankCode = "21";
		}
		else if (_entityCert.getSYSTEM_ID().equals("BK91"))
		{
			IpPort = getGlobalVariable("Ixtetec_VanPort_KT_CH");
			bankCode = "11";
		}
		else if(_entityCert.getSYSTEM_ID().equals("BK31"))
		{
			IpPort = getGlobalVariable("Ixtetec_VanPort_KT_DG");
			bankCode = "31";
		}
		else{
			IpPort = getGlobalVariable("Ixtetec_VanPort_KT_WR");
			bankCode = "20";
		}
		
		PDAInfo.setBank_code(bankCode);
		
		BN_Bank.setPort(IpPort);
		BN_Bank.setKeyData(_entityCert.getPK());
		
		showProgressDialog("결제요청 중입니다...");
		
		if (bankCode.equals("31"))
		{
			// For bank code 31, CONN2 picks the request: 0 or 1 bnVD101, 2 bnVD151, 3 bnVD171, 4
			// bnVD401; any other value sends nothing and leaves the progress dialog shown. MXID
			// needs at least 12 characters, since characters 2 to 11 plus a space are sent.
			if (_entityCert.getCONN2().equals("0") || _entityCert.getCONN2().equals("1")){
				BN_Bank.bnVD101(_entityCert.getTERM_ID(), _entityCert.getMXID().substring(2, 12) + " ", _entityBankReq2100.getMS_DATA(), "    ", "          ", _entityBankReq2100.getSUPP_AMT(), _entityBankReq2100.getVAT_AMT(), _entityBankReq2100.getGRNT_AMT(), _entityBankReq2100.getRETRV_AMT(), _entityBankReq2100.getTOT_AMT(), "0", _entityBankReq2100.getIC_DATA());
			}else if(_entityCert.getCONN2().equals("2")){
				BN_Bank.bnVD151(_entityCert.getTERM_ID(), _entityCert.getMXID().substring(2, 12) + " ", _entityBankReq2100.getMS_DATA(), "    ", "          ", _entityBankReq2100.getSUPP_AMT(), _entityBankReq2100.getVAT_AMT(), _entityBankReq2100.getGRNT_AMT(), _entityBankReq2100.getRETRV_AMT(), _entityBankReq2100.getTOT_AMT(), "0", _entityBankReq2100.getIC_DATA());
			}else if(_entityCert.getCONN2().equals("3")){
				BN_Bank.bnVD171(_entityCert.getTERM_ID(), _entityCert.getMXID().substring(2, 12) + " ", _entityBankReq2100.getMS_DATA(), "    ", "          ", _entityBankReq2100.getSUPP_AMT(), _entityBankReq2100.getVAT_AMT(), _entityBankReq2100.getGRNT_AMT(), _entityBankReq2100.getRETRV_AMT(), _entityBankReq2100.getTOT_AMT(), "0", _entityBankReq2100.getIC_DATA());
			}else if(_entityCert.getCONN2().equals("4")){
				BN_Bank.bnVD401(_entityCert.getTERM_ID(), _entityCert.getMXID().substring(2, 12) + " ", _entityBankReq2100.getMS_DATA(), "    ", "          ", _entityBankReq2100.getSUPP_AMT(), _entityBankReq2100.getVAT_AMT(), _entityBankReq2100.getGRNT_AMT(), _entityBankReq2100.getRETRV_AMT(), _entityBankReq2100.getTOT_AMT(), "0", _entityBankReq2100.getIC_DATA());
			}
		}else{
			// Other banks use bnV2101 with 0000 as person number for BK35 and four spaces
			// otherwise; CONN2 must parse as an integer here.
			psnNo = _entityCert.getSYSTEM_ID().equals("BK35")?"0000":"    ";
			BN_Bank.bnV2101(_entityCert.getTERM_ID(), _entityCert.getMXID(), _entityBankReq2100.getMS_DATA(), psnNo, _entityCert.getMK(), Long.parseLong(_entityBankReq2100.getTOT_AMT()), Long.parseLong(_entityBankReq2100.getSUPP_AMT()), Long.parseLong(_entityBankReq2100.getVAT_AMT()), Integer.parseInt(_entityCert.getCONN2()), _entityBankReq2100.getIC_DATA());        	
		}
		
	}

	private void startCreditPay()
	{ 
		
		// The start message only shows the progress dialog; the payment itself runs on the worker
		// below.
		_handler.sendEmptyMessage(HANDLER_CREDIT_PAY_START);

		
		Thread tr = new Thread(new Runnable()
		{
			@Override
			public void run() {
				try{
				
					_entityCreditPay.setMERCHANT_NO(_entityCert.getMXID());
					_entityCreditPay.setTERM_ID(_entityCert.getTERM_ID());
					// The reply replaces _entityCreditResp before HANDLER_CREDIT_PAY_RESULT is
					// posted, so the handler reads this request's reply. An exception only hides
					// the dialog and posts no result.
					_entityCreditResp = _bonaCreditNet.CreditPay(_entityCreditPay, _entityCert.getPK());
					
					
					Message msg = new Message();
					msg.what = HANDLER_CREDIT_PAY_RESULT;
					_handler.sendMessage(msg);
					
				}catch(Exception e){
					e.printStackTrace();
					hideProgressDialog();
				}
			
			}
		}); 
		tr.start();
	
	}	
	
	public void onAlertDialog(android.content.DialogInterface dialog, int which, String tag) {
		dialog.dismiss();
		// Every tag except PRINT_YN with the positive button reaches super.onAlertDialog after its
		// own handling; EXIT_FORM and ERROR_CLEAR have no local action.
		if(tag.equals("EXIT_FORM") || tag.equals("ERROR_CLEAR")) {
			// default
		} else if(tag.equals("PRINT_YN")) {
			// Printing returns before super.onAlertDialog, unlike every other path.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				goPrint();
				return;
			} else {
				// Declining the print posts Config.HANDLER_BXL_FINISH, as goPrint does after
				// printing.
				_handler.sendEmptyMessage(Config.HANDLER_BXL_FINISH);
			}
		} else if(tag.equals("NOT_SAL_CHRG_CD")) {
			// Raised by onSaleCustDialogReturn when the customer's charge code is not in the
			// combo; the customer search still runs, with the charge code the master already has.
			searchCustInfo(_entitySlipMaster.getCUST_CD());
		} else if(tag.equals("SEARCH_INVOICE_FAIL")) {
			_handler.sendEmptyMessage(Config.HANDLER_BXL_FINISH);
		} else if(tag.equals("TAG_TRANS")) {
			if(which == DialogInterface.BUTTON_POSITIVE){ //출고
				goRfidOut();
			}
			else if(which == DialogInterface.BUTTON_NEGATIVE){ //반품
				goRfidReturn();
			}
		}else if(tag.equals("KFTC_ERROR")){
			// A failed transfer opens the bank result screen and closes this one.
			startActivity(new Intent(this, Activity_Bank_Result.class));
			finish();
			
		}else if(tag.equals("GO_INVOICE")) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				onClick(findViewById(R.id.btn_da311t0e01_tag));
			}else{
				Intent intent = new Intent(this, Activity_DA251T0R01.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EMPTY_SLIP_CUST_CD", _entitySlipMaster.getCUST_CD());
				intent.putExtra("EMPTY_SLIP_SAL_CHRG_CD", _entitySlipMaster.getSAL_CHRG_CD());
				intent.putExtra("EMPTY_SLIP_SLIP_DT", _entitySlipMaster.getSLIP_DT());
				
				try {
					intent.putExtra("IS_CLOSED", getIntent().getStringExtra("IS_CLOSED"));
					intent.putExtra("IS_PDA_CLOSED",getIntent().getStringExtra("IS_PDA_CLOSED"));			
				}catch(NullPointerException e) {
				}
				
				ArrayList<Entity_BankDBResult> arr = new ArrayList<Entity_BankDBResult>();
				arr.add(_entityBankDBResult);
				ArrayList<Entity_BankCert> lstCert = new ArrayList<Entity_BankCert>();
				lstCert.add(_entityCert);
				
				intent.putExtra("BANK_DB_RESULT", arr);
				intent.putExtra("BANK_CERT", lstCert);
				
				startActivity(intent);
			}
		}else if(tag.equals("EXIT_ACTIVITY")) {
			finish();
		}else if(tag.equals("GJ_DELI")) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				// Confirming asks getToken for request API_PATCH_GJ_ORDER_STATUS, and
				// onAuthSuccessReturn with that code starts the delivery lookup; declining leaves
				// through the parent's back handling.
				getToken(Config.API_PATCH_GJ_ORDER_STATUS);
			} else {
				super.onBackPressed();
			}
		}
		super.onAlertDialog(dialog, which, tag);
	}


	public void onComboDialogReturn(String code, String data, String extra, String tag) {
		if(tag.equals("SAL_CHRG_CD")) {
			_entitySlipMaster.setSAL_CHRG_CD(code);
			_entitySlipMaster.setSAL_CHRG_NM(data);
			_cboSAL_CHRG_CD.setText(data);
		}
		else if(tag.equals("ACCOUNT")) {
			// Combo codes are account indexes plus one, so code "3" selects _arrAccountInfo[2];
			// the track data goes in slot 2, where onCardReadMsrData reads it.
			int selectedIdx = Integer.parseInt(code)-1;
			if(Build.MODEL.equals("SP500")) {
				_bbCardUtil.setSelectedIndex(Integer.parseInt(code)-1);
			}
			onCardReadMsrData(new String[] {"", "", _arrAccountInfo[selectedIdx]});
		}
	}
	
	public void onDateDialogReturn(String code, String disp, String extra) {
		// The code form of the date is stored in the master and the display form shown in the
		// field.
		_entitySlipMaster.setSLIP_DT(code);
		_calSLIP_DT.setText(disp);
	}
	
	public void onCardReadMsrData(String[] trackData) {

		// Works on the selected list row: only account 11 continues the bank card flow, and
		// account 15 only closes the card dialog.
		if(_arrEntitySlipDetail.get(_adapter.getSelectedRow()).getACCT_FG().equals("11")) {
			String msData = null;
			try {
				// Characters with code 28 are removed from the track data and the first 104 kept;
				// a shorter or absent track throws, leaves msData null and plays the failure
				// sound.
				Character charMSR = new Character((char) 28);
				String strTmp = charMSR.toString();
				msData = trackData[2].replace(strTmp, "").substring(0, 104);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			
			if(msData==null || msData.equals("")) {
				_sound.play(_failSound, 0.2f, 0.2f, 1, 0, 1.0f);
				return;
			}

			hideProgressDialog();
			try {
				_entityBankReq2100.setMS_DATA(msData.substring(0,104));
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			
			// The card dialog opened by onItemClick or onListViewItemClick is closed once the
			// track is read.
			_sound.play(_succSound, 1.0f, 1.0f, 1, 0, 1.0f);
			_cdCardPay.dismiss();

			_cdPwd = new Cd_Password(this);				
			
			// A single certified account with PAY_TYP "0" is used directly with CONN2 "0";
			// otherwise, or with several accounts, the user picks one in Cd_Mx and
			// onDialogMxReturn continues to goPay.
			if(_arrEntityBankCert.size()==1) {
				_entityCert = _arrEntityBankCert.get(0);
				if(_entityCert.getPAY_TYP().equals("0")) {
					_entityCert.setCONN2("0");
					goPay();
				}
				else {
					_cdMx = new Cd_Mx(this, _arrEntityBankCert, true);
					_cdMx.setCancelable(false);
					_cdMx.show();
				}
			}
			else {
				_cdMx = new Cd_Mx(this, _arrEntityBankCert, true);
				_cdMx.setCancelable(false);
				_cdMx.show();
			}
		}
		else if(_arrEntitySlipDetail.get(_adapter.getSelectedRow()).getACCT_FG().equals("15")) {
			_cdCardPay.dismiss();
		}
	}
	
	public void onNumberCdDialogReturn(String code, long value, String tag) {
		// Input is ignored while there are no rows, since every branch reads the list.
		if(_arrEntitySlipDetail==null || _arrEntitySlipDetail.size()==0) {
			return;
		}
				
		if(tag.equals("RETRV_SELECT")) {

			// The selected retrieval row is copied with the new amount and saved; the list row
			// keeps its old amount until the save reply rebuilds the list.
			for(int nIdx=0; nIdx<_arrEntitySlipDetail.size();nIdx++) {
				if(_arrEntitySlipDetail.get(nIdx).getACCT_FG().equals(_retrvSelect)) {
					_entitySlipDetail = new Entity_SlipDetail(_arrEntitySlipDetail.get(nIdx));
					_entitySlipDetail.setAMT(value);
					break;					
				}
			}

			// If the other retrieval code still holds money, isRetrvSaveFlag asks the save reply
			// case to zero that row with a second save.
			for(int nIdx=0; nIdx<_arrEntitySlipDetail.size();nIdx++) {
				if(_arrEntitySlipDetail.get(nIdx).getACCT_FG().equals(_retrvNonSelect)) {
					if(_arrEntitySlipDetail.get(nIdx).getAMT()!=0) {
						isRetrvSaveFlag = true;
					}
					break;
				}
			}
			
			save();

			// The master is updated after save returns but before its reply is handled, so the
			// reply's refresh shows the new totals. Example: SUM_AMT 100000, GRNT_AMT 20000 and
			// 15000 entered give TOT_AMT = 100000 + 20000 - 15000 = 105000.
			_entitySlipMaster.setRETRV_AMT(value);
			
			_entitySlipMaster.setTOT_AMT(_entitySlipMaster.getSUM_AMT()+_entitySlipMaster.getGRNT_AMT()-_entitySlipMaster.getRETRV_AMT());
		}
		else {
			// Any other tag saves a copy of the selected row with the entered value.
			_entitySlipDetail = new Entity_SlipDetail(_arrEntitySlipDetail.get(_adapter.getSelectedRow()));
			_entitySlipDetail.setAMT(value);
			save();

			// For a row of account 52 or 53, RETRV_AMT becomes the entered value plus the other
			// code's current amount. Example: 12000 entered for 52 with a 53 row of 3000 gives
			// RETRV_AMT 15000 and TOT_AMT = SUM_AMT + GRNT_AMT - 15000.
			if(_arrEntitySlipDetail.get(_adapter.getSelectedRow()).getACCT_FG().equals("52")) {
				long outRetrv = value;
				for(int nIdx=0; nIdx<_arrEntitySlipDetail.size();nIdx++) {
					if(_arrEntitySlipDetail.get(nIdx).getACCT_FG().equals("53")) {
						outRetrv += _arrEntitySlipDetail.get(nIdx).getAMT();
						break;
					}
				}
				_entitySlipMaster.setRETRV_AMT(outRetrv);
				_entitySlipMaster.setTOT_AMT(_entitySlipMaster.getSUM_AMT()+_entitySlipMaster.getGRNT_AMT()-_entitySlipMaster.getRETRV_AMT());
			}
			else if(_arrEntitySlipDetail.get(_adapter.getSelectedRow()).getACCT_FG().equals("53")) {
				long outRetrv = value;
				for(int nIdx=0; nIdx<_arrEntitySlipDetail.size();nIdx++) {
					if(_arrEntitySlipDetail.get(nIdx).getACCT_FG().equals("52")) {
						outRetrv += _arrEntitySlipDetail.get(nIdx).getAMT();
						break;
					}
				}
				_entitySlipMaster.setRETRV_AMT(outRetrv);
				_entitySlipMaster.setTOT_AMT(_entitySlipMaster.getSUM_AMT()+_entitySlipMaster.getGRNT_AMT()-_entitySlipMaster.getRETRV_AMT());
			}
		}
	}
	
	public void onDialogMxReturn(Entity_BankCert cert, String tag) {
		// The certificate chosen in Cd_Mx replaces _entityCert before goPay reads its VAN type.
		_entityCert = cert;
		goPay();
	}
	
	public void onDialogPasswordReturn(String tag) {
		// The string returned by the password dialog goes to the active reader; the util on other
		// models also needs the certificate's account number.
		if(Build.MODEL.toString().equals("XPDA-A")){
			_iwCardUtil.endICStep(tag);
		}else {
			_bbCardUtil.endICStep(tag, _entityCert.getACC_NO());
		}
		
	}

	public void onSaleCustDialogReturn(String custCd, String custNm, String salChrgCd, String bizrRegNo, String reprNm, String tel, String address, String custStat, String mgrCd, String mgrWhCd) {
		// The customer's warehouse code is kept both in the master and in TEMP_MGR_WH_CD.
		_entitySlipMaster.setCUST_CD(custCd);
		_entitySlipMaster.setCUST_NM(custNm);
		_entitySlipMaster.setCUST_STAT(custStat);
		_entitySlipMaster.setMGR_WH_CD(mgrWhCd);
		
		BonaLocalDBUtil.simpleSetVariable(this, "TEMP_MGR_WH_CD", _entitySlipMaster.getMGR_WH_CD());
		
		_cboCUST_CD.setText(custNm);
		
		// With option DA150T0P01_05 = "1", the customer's salChrgCd must appear in the charge combo.
		// The alert fires only when the last entry fails to match. An empty combo list shows no
		// alert and runs no customer search.
		if(BonaLocalDBUtil.simpleSelectOption(this, "DA150T0P01_05").equals("1")) {
			int i;
			for(i=0; i<_arrEntityComboSalChrgCd.size(); i++) {
				if(_arrEntityComboSalChrgCd.get(i).getCode().equals(salChrgCd)) {
					onComboDialogReturn(_arrEntityComboSalChrgCd.get(i).getCode(), _arrEntityComboSalChrgCd.get(i).getData(), "[" + _arrEntityComboSalChrgCd.get(i).getCode() + "]" + _arrEntityComboSalChrgCd.get(i).getData(), "SAL_CHRG_CD");
					searchCustInfo(custCd);
					break;
				}
				else {
					if(i==_arrEntityComboSalChrgCd.size()-1) {
						showAlert("지정한 거래처의 담당사원으로 입금등록이 불가능합니다(보조영업사원이 아닙니다).", "NOT_SAL_CHRG_CD");
					}
				}
			}
		}
		else {
			searchCustInfo(custCd);
		}
	}

	
	public void onListViewItemClick(String ID, Object obj, String extra) {
		
		if (multiClickCheck() == false) return;
		
		// obj carries the row index as text; it becomes the selected row before any check, so
		// later code reading the selected row sees this one.
		int nIdx = Integer.parseInt(obj.toString());
		_adapter.setSelecteRow(nIdx);
		
		try {
			// The same closed and same-day checks as in onItemClick apply, and an absent extra
			// likewise skips the checks after it.
			if(getIntent().getStringExtra("IS_CLOSED").equals("Y")) {
				showAlert("마감된 자료입니다.");
				return;
			}
			
			if(getIntent().getStringExtra("IS_PDA_CLOSED").equals("Y")) {
				showAlert("PDA 마감된 자료입니다.");	
				return;
			}else if(!checkAuthPDAToday(_entitySlipMaster.getSLIP_DT())){
				showAlert("현재일만 등록/수정/삭제 가능합니다.");
				return;
			}
		}catch(NullPointerException e) {
		}
		
		// EXCHANGE fills a row with the remaining balance; only rows with the DESCR text
		// onItemClick checks and credit flag A qualify.
		if(ID.equals("EXCHANGE")) {// 수금계정클릭 시, 
			if(!_arrEntitySlipDetail.get(nIdx).getDESCR().equals("입금가능")) {
				return;
			}
			
			if(!_arrEntitySlipDetail.get(nIdx).getCRDT_FG().equals("A")) {
				return;
			}
			
			_entitySlipDetail = new Entity_SlipDetail(_arrEntitySlipDetail.get(nIdx));
			
			// Option DA311T0E01_01 picks the remaining amount: "0" uses CRD_AMT, any other value
			// CUR_BAL; a remaining amount of 0 ends the click.
			String creditOpt = BonaLocalDBUtil.simpleSelectOption(this, "DA311T0E01_01");
	
			String accfFg = _entitySlipDetail.getACCT_FG();			
			Log.d("accfFg : ", accfFg);	
			
			long sumFxamt = 0;
			
			if(_entitySlipMaster.getFEE_CRDT_REFLCT_YN().equals("Y")) {
				for(int nTmp=0;nTmp<_arrEntitySlipDetail.size();nTmp++) {
					if(_arrEntitySlipDetail.get(nTmp).getCRDT_FG().equals("B")
							||_arrEntitySlipDetail.get(nTmp).getCRDT_FG().equals("C")) {
						sumFxamt += _arrEntitySlipDetail.get(nTmp).getAMT();
					}
				}	
			}else {
				for(int nTmp=0;nTmp<_arrEntitySlipDetail.size();nTmp++) {
					if(_arrEntitySlipDetail.get(nTmp).getCRDT_FG().equals("B")) {
						sumFxamt += _arrEntitySlipDetail.get(nTmp).getAMT();
					}
				}
			}
			
			if(creditOpt.equals("0")) {
				if(_entitySlipMaster.getCRD_AMT()==0) { // 잔액이 0일때, 안됨.
					return;
				}				
			}
			else {
				if(_entitySlipMaster.getCUR_BAL()==0) {
					return;
				}
			}
			
			// Card accounts 11 and 15 open the card dialog with master amounts and an expected
			// balance of the row amount plus the remaining amount; its answer arrives in
			// onCardPayAmtReturn.
			if(accfFg.equals("11") || accfFg.equals("15") ) {
				
				long amt = _entitySlipMaster.getSUM_AMT();
				long supp = _entitySlipMaster.getSUPP_AMT();
				long vat = _entitySlipMaster.getVAT_AMT();
				long grant = _entitySlipMaster.getGRNT_AMT();
				long retrv = _entitySlipMaster.getRETRV_AMT();
				
				long expBal;
				if(creditOpt.equals("0")) {
					expBal = _entitySlipDetail.getAMT() + _entitySlipMaster.getCRD_AMT();
				}
				else {
					expBal = _entitySlipDetail.getAMT() + _entitySlipMaster.getCUR_BAL();
				}
				
				long totAmt = _entitySlipMaster.getTOT_AMT(); 
				
				long svcTotAmt = _entitySlipMaster.getTOT_AMT();
				long custBal = _entitySlipMaster.getCUR_BAL();
				String creditCompany = "BB";
				String selAcctfFg = _entitySlipDetail.getACCT_FG();

				_cdCardPay = new Cd_CardPay(this, amt, supp, vat, grant, retrv, expBal, totAmt, svcTotAmt, custBal, creditCompany , selAcctfFg);
				_cdCardPay.show();
			}
			else if(accfFg.equals("12")) {
				return;
			}
			else {

				// Any other account is saved at once as its current amount plus the remaining
				// amount. Example: a cash row of 10000 with CRD_AMT 40000 and option "0" saves
				// 50000.
				if(creditOpt.equals("0")) {
			
					_entitySlipDetail.setAMT(_entitySlipDetail.getAMT() + _entitySlipMaster.getCRD_AMT());
			
				}
				else {
					_entitySlipDetail.setAMT(_entitySlipDetail.getAMT() + _entitySlipMaster.getCUR_BAL());
				}
				
				save();
			}
		}
	}


	public void callBackFail(byte[] respData) {
		hideProgressDialog();
		
		boolean chk = true; 
		
		// Any failure once isChkErr4700 is set is reported with the generic 1401 message. Before
		// that, a reply under 5 bytes fails with "결제중 에러".
		if(isChkErr4700) {
			chk = false;
		}
		else if(respData==null || respData.length<5) {
			_handler.obtainMessage(HANDLER_BANK_PAY_CALLBACK_ERR, "결제중 에러").sendToTarget();
			return;
		}
		
		if(chk) {
			// The job code read from the reply decides the message: none gives the whole reply as
			// text, a code not four characters long or a reply under 40 bytes gives the code
			// itself, otherwise bytes 4 to 7 followed by bytes 8 to 39 decoded as ksc5601.
			String jobCd = _ixteTecNet.getJobCd(respData);
			
			if(jobCd==null) {
				jobCd = "";
			} 

			Message message = new Message();
			
			message.what = HANDLER_BANK_PAY_CALLBACK_ERR;
			
			if(jobCd.equals("")) {
				message.obj = new String(respData);
			}
			else if(jobCd.length()!=4 || respData.length<40) {
				message.obj = jobCd;
			}
			else {
				try {
					message.obj = new String(respData, 4, 4)+new String(respData, 8, 32, "ksc5601");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					message.obj = "결제중 에러";
				}
			}
			_handler.sendMessage(message);
		}
		else {
			// While isChkErr4700 is set a failure counts as done: the payment result was stored
			// before bonaVanUpdate ran, and the slip save and invoice still follow.
			_handler.sendEmptyMessage(Config.HANDLER_PAY_SUCCESS);
		}
	}


	public void callBackResponse(byte[] respData) {
		// Replies with any job code other than these two post Config.HANDLER_PAY_SUCCESS without
		// building a result.
		if (!_ixteTecNet.getJobCd(respData).equals("2100") && !_ixteTecNet.getJobCd(respData).equals("0210")) {
			_handler.sendEmptyMessage(Config.HANDLER_PAY_SUCCESS);
			return;
		}

		// System ID BK31 uses its own response parser; both fill _entityBankDBResult from the
		// reply and the request amounts.
		if(_entityCert.getSYSTEM_ID().equals("BK31")) { // 대구 결제인 경우
			_entityBankDBResult = _ixteTecNet.createEntityBankDBResult_DGB(respData, _entityBankReq2100);
		}
		else {
			_entityBankDBResult = _ixteTecNet.createEntityBankDBResult(respData, _entityBankReq2100);
		}
		
		// ERR_CD 0000 with bank code 000 or 0000 means success; ERR_CD 0000 with another bank code
		// is a bank failure; any other ERR_CD is a VAN failure.
		if(_entityBankDBResult.getERR_CD().equals("0000")) { // BONA ERR CD
			if(_entityBankDBResult.getBANK_ERR_CD().equals("000") || _entityBankDBResult.getBANK_ERR_CD().equals("0000")) {
				_handler.sendEmptyMessage(HANDLER_BANK_PAY_SUCCESS);
			}
			else {
				_handler.sendEmptyMessage(HANDLER_BANK_PAY_BANK_FAIL);
			}
		}
		else {
			_handler.sendEmptyMessage(HANDLER_BANK_PAY_VAN_FAIL);
		}

	}
	
	
	@Override
	public void onCardPayAmtReturn(long sumAmt, long suppAmt, long vatAmt, long grntAmt,
			long retrvAmt, long totAmt, String vanType, boolean approval, String msg) {
		// Without approval nothing is charged: a fresh result with BANK_PROC_NO "-1" and the
		// dialog's amounts is saved with a copy of the selected row, and for account 11
		// setMgrMasterDetail sends those amounts.
		if(!approval){
			_entitySlipDetail = new Entity_SlipDetail(_arrEntitySlipDetail.get(_adapter.getSelectedRow()));
			_entityBankDBResult = new Entity_BankDBResult();
			_entityBankDBResult.setSUPP_AMT(suppAmt);
			_entityBankDBResult.setVAT_AMT(vatAmt);
			_entityBankDBResult.setGRNT_AMT(grntAmt);
			_entityBankDBResult.setRETRV_AMT(retrvAmt);
			_entityBankDBResult.setTOT_AMT(totAmt);
			_entityBankDBResult.setVAN_TYP(vanType);
			_entityBankDBResult.setBANK_PROC_NO("-1");
			save();

			return;
		}
		
		// IC 결제일 경우 바로 결제 진행
		if(vanType.equals("BB")){
			
			// A fresh request holds the amounts as decimal strings; startBankPay, bonaVanUpdate
			// and setKftcTransResult parse them back with Long.parseLong. Approvals with any VAN
			// type other than BB take no action.
			_entityBankReq2100 = new Entity_BankReq2100();
			_entityBankReq2100.setSUM_AMT(Long.toString(sumAmt));
			_entityBankReq2100.setSUPP_AMT(Long.toString(suppAmt));
			_entityBankReq2100.setVAT_AMT(Long.toString(vatAmt));
			_entityBankReq2100.setGRNT_AMT(Long.toString(grntAmt));
			_entityBankReq2100.setRETRV_AMT(Long.toString(retrvAmt));
			_entityBankReq2100.setTOT_AMT(Long.toString(totAmt));
			
			if(Build.MODEL.toString().equals("XPDA-A")){
				
				// On the model tested here the reader must exist; opening waits one second and
				// then runs on a worker thread, while the progress dialog tagged CARD_WAITING lets
				// the user cancel.
				if(_iwCardUtil.getCardReader()!=null){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showProgressDialog("카드를 넣어주십시오...", true, "CARD_WAITING");
						}
					});
					
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							new Thread(new Runnable() {
								
								@Override
								public void run() {
									_iwCardUtil.open();
								}
							}).start();
						}
					}, 1000);
				
				}else{
					hideProgressDialog();
					Toast.makeText(getApplicationContext(),"카드리더기 인식실패",Toast.LENGTH_LONG).show();
					Log.d("Card Read","ICC cardreader is not support!\n");
				}
					
			}else{
				
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showProgressDialog("카드를 넣어주십시오...", true, "CARD_WAITING");
					}
				});
				
				// The other util opens the reader on a worker thread at once.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						_bbCardUtil.open();
					}
				}).start();
			}	
		}
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rotation re-runs initLayout, which also repeats the sale type 11 question or exit, then
		// refills every view from the current data.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			initLayout();
			loadViewFromData();
			loadViewFromDetailData();
			loadViewSumPanel();

			// Option A505 values "0", "2" and "Y" lock the slip date, as in onPostCreate.
			String a505 = BonaLocalDBUtil.simpleSelectSystemOption(this, "A505");
			if (a505.equals("0") || a505.equals("2") || a505.equals("Y")) {
				_calSLIP_DT.setEnabled(false);
				_calSLIP_DT.setTextColor(Color.GRAY);
			}
		}
	}
	
	
	// 해당 화면을 벗어나게 되면 임시 변수를 우선 제거합니다.
	@Override
	public void onDestroy() {
		
		// Unless the screen was left toward a chained screen, the TEMP_* extra variables are
		// cleared and the printer shut down.
		if(!_isChainData){
			BonaLocalDBUtil.simpleClearExtraVariable(this);
			
			if(_printerUtil!=null)
				_printerUtil.printerDestory();
		}
		
		// Pending messages from worker threads are dropped so no handler case runs after the views
		// are gone.
		_handler.removeCallbacksAndMessages(null);
		
		if(_iwCardUtil!=null)
			_iwCardUtil.close();
		
		if(_bbCardUtil!=null){
			_bbCardUtil.close();
			_bbCardUtil = null;
		}
		
		if(_sound!=null){
			_sound.release();
			_sound = null;
		}
		
		super.onDestroy();
	}
	
	@Override
	public void onSignPadReturn(String sign) {
		// The signature itself is not kept; only the print question follows, and PRINT_YN with the
		// positive button calls goPrint.
		showAlert(ALERT_KIND.DIONYSOS_ALERT_YN, "인쇄하시겠습니까?", "PRINT_YN");
	}

	

	@Override
	public void onProgressDialogCancel(DialogInterface dialog, String tag) {
		Log.d("IC TEST", "PROGRESS DIALOG CANCEL");
		// Cancelling the card wait closes or stops the active reader, chosen by the same model
		// test as elsewhere.
		if(tag.equals("CARD_WAITING")){
			if(Build.MODEL.toString().equals("XPDA-A"))
				_iwCardUtil.close();
			else
				_bbCardUtil.stopDetect();
		}
		
		super.onProgressDialogCancel(dialog, tag);
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog, String tag) {
		Log.d("IC TEST", "PROGRESS DIALOG DISMISS");
		// Dismissal, unlike cancel, only stops detection on the util used by other models.
		if(tag.equals("CARD_WAITING"))
			if(!Build.MODEL.toString().equals("XPDA-A"))
				_bbCardUtil.stopDetect();
		
		super.onProgressDialogDismiss(dialog, tag);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		case Config.KEY_IN_REQUEST:
			// The result list is read before resultCode is checked, so data must carry RESULT_PAY
			// with at least one item.
			ArrayList<Entity_CreditResPay> arrEntityCreditPayResponse =
					(ArrayList<Entity_CreditResPay>)data.getSerializableExtra("RESULT_PAY");
			_entityCreditPayResponse = arrEntityCreditPayResponse.get(0);
			
			// Result 1 carries card number and expiry; a single BBCD certificate goes straight to
			// goPay, several open Cd_Mx. Any other result only hides the progress dialog.
			if(resultCode == 1){
				_entityCreditPay.setCARD_NO(data.getStringExtra("csn"));
				_entityCreditPay.setEXPIRY_YY(data.getStringExtra("yy"));
				_entityCreditPay.setEXPIRY_MM(data.getStringExtra("mm"));

				if(_arrEntityCreditCert.size()==1){
					_entityCert = _arrEntityCreditCert.get(0);
					_entityCreditPay.setMERCHANT_NO(_entityCert.getMXID());
					_entityCreditPay.setTERM_ID(_entityCert.getTERM_ID());
					goPay();
				}else{
					_cdMx = new Cd_Mx(this, _arrEntityCreditCert);
					_cdMx.setCancelable(false);
					_cdMx.show();
				}	
			}else{
				hideProgressDialog();
			}
			
			break;
	
		case 1:
			BN_Bank.setOnResponseListener(this, this);
			BN_Bank.setReadTimeOut(65000);
			BN_Bank.setTimeOut(65000);
			
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			
			break;
			
			
		case 2:
			Log.d("dddddionysos", "rfid comeback");
			
			// RFID screens opened with request code 2 report success with result code 1, which
			// lets the invoice button skip the tag question.
			if(resultCode == 1) {
				Log.d("isTrans", "true");
				isTrans = true;
			}
			
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}



	private void goPrint() {
		// Option DA251T0R01_07 = "1" prints the full invoice through searchInvoice for BB and KFTC
		// results; otherwise two copies of the bank result are printed, differing in one boolean
		// flag. BBCD prints two credit copies; other VAN types print nothing.
		String bankPrint = BonaLocalDBUtil.simpleSelectOption(this, "DA251T0R01_07"); 
		
		if(_entityCert.getVAN_TYP().equals("BB") || _entityCert.getVAN_TYP().equals("KFTC")){

			
			if(bankPrint.equals("1")){
				
				searchInvoice();
			}else{
				new Thread(new Runnable() {
					@Override
					public void run() {
						_printerUtil.printerClear();
						_printerUtil.setPrintButtonEnable(false);
						new printBankResult(Activity_DA311T0E01.this, _printerUtil, _entityCert, _entityBankDBResult, true, false);
						new printBankResult(Activity_DA311T0E01.this, _printerUtil, _entityCert, _entityBankDBResult, false, false);
						_printerUtil.feed();
					}
				}).start();
			}

			_handler.sendEmptyMessage(Config.HANDLER_BXL_FINISH);
		}else if(_entityCert.getVAN_TYP().equals("BBCD")){
			new Thread(new Runnable() {
				@Override
				public void run() {
					_printerUtil.printerClear();
					_printerUtil.setPrintButtonEnable(false);
					new printCreditResult(Activity_DA311T0E01.this, _printerUtil, _entityCert, _entityBankDBResult, true, false);
					new printCreditResult(Activity_DA311T0E01.this, _printerUtil, _entityCert, _entityBankDBResult, false, false);
					_printerUtil.feed();
				}
			}).start();

			_handler.sendEmptyMessage(Config.HANDLER_BXL_FINISH);
		}
		
	}
	
	

	void searchInvoice(){
		
		showProgressDialog("디오니소스 서버 조회중...");
		// A local request object is used, so _reqMgr is left as it was.
		final BonaJsonManager jsonMgr = new BonaJsonManager();
		jsonMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		jsonMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		jsonMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		jsonMgr.setHeaderAttribute("SAL_NO", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_NO"));
		jsonMgr.setHeaderAttribute("SAL_DT", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT"));
		jsonMgr.setHeaderAttribute("RETRV_NO", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_NO"));
		jsonMgr.setHeaderAttribute("RETRV_DT", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_DT"));
		jsonMgr.setHeaderAttribute("SLIP_DT", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_DT"));
		jsonMgr.setHeaderAttribute("SLIP_NO", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_NO"));
		jsonMgr.setHeaderAttribute("CUST_CD", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_CUST_CD"));
		jsonMgr.setHeaderAttribute("SAL_CHRG_CD", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_CHRG_CD"));
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Message msg = new Message();
					msg.what = HANDLER_SEARCH_INVOICE;
					// Service da251t0r01_s01 answers with the four parts read by the
					// HANDLER_SEARCH_INVOICE case.
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da251t0r01_s01", jsonMgr.getJSONString());
					
					if(!checkRespMsg((String[])msg.obj)){
						return;
					}
					
					_handler.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					hideProgressDialog();
					_handler.sendEmptyMessage(Config.HANDLER_BXL_FINISH);
					e.printStackTrace();
				}
			}
			
		}).start();
		
		
	}

	@Override
	public void onDialogPinReturn(String pinCard) {
		// The PIN goes to the active reader; cancelling the PIN dialog closes that reader.
		if (Build.MODEL.toString().equals("XPDA-A")) {
			_iwCardUtil.pinICStep(pinCard);
		} else {
			_bbCardUtil.pinICStep(pinCard);
		}
	}

	@Override
	public void onDialogPinCancel() {
		if (Build.MODEL.toString().equals("XPDA-A")) {
			_iwCardUtil.close();
		} else {
			_bbCardUtil.close();
		}
	}
	
	
    private void goRfidOut() {
    	
    	// The sale date, sale number and customer come from whichever request last filled _reqMgr,
    	// so one carrying those headers, as searchMaster and setMgrMasterDetail build, must exist.
    	// Request code 2 brings the result to onActivityResult.
    	BonaLocalDBUtil.simpleSetVariable(this, "TEMP_SAL_DT", _reqMgr.getHeaderAttribute("SAL_DT").toString());
    	BonaLocalDBUtil.simpleSetVariable(this, "TEMP_SAL_NO", _reqMgr.getHeaderAttribute("SAL_NO").toString());
    	BonaLocalDBUtil.simpleSetVariable(this, "TEMP_CUST_CD", _reqMgr.getHeaderAttribute("CUST_CD").toString());
    	BonaLocalDBUtil.simpleSetVariable(this, "TEMP_CUST_NM", _entitySlipMaster.getCUST_NM());
    	
    	Intent intent = new Intent(this, Activity_RfidOut.class);
    	intent.putExtra("parentActivityName", this.getClass().getSimpleName());
    	
    	startActivityForResult(intent, 2);
    	
    	overridePendingTransition(R.anim.animation_up, R.anim.animation_none);
    }
    
    private void goRfidReturn() {
    	
    	// Same as goRfidOut, but opens the return screen and passes no parent name extra.
    	BonaLocalDBUtil.simpleSetVariable(this, "TEMP_SAL_DT", _reqMgr.getHeaderAttribute("SAL_DT").toString());
    	BonaLocalDBUtil.simpleSetVariable(this, "TEMP_SAL_NO", _reqMgr.getHeaderAttribute("SAL_NO").toString());
    	BonaLocalDBUtil.simpleSetVariable(this, "TEMP_CUST_CD", _reqMgr.getHeaderAttribute("CUST_CD").toString());
    	BonaLocalDBUtil.simpleSetVariable(this, "TEMP_CUST_NM", _entitySlipMaster.getCUST_NM());
    	
    	Intent intent = new Intent(this, Activity_RfidReturn.class);

    	startActivityForResult(intent, 2);
    	
    	overridePendingTransition(R.anim.animation_up, R.anim.animation_none);
    }




// FOR KFTC
	
	@Override
	public void KFTC_CompleteTransfer0(Message objMsg)
	{
		// A completed first transfer is only logged; its result is read later in
		// setKftcTransResult. Any other message shows the first transfer's error code and text.
		ArrayList<String> arrLog = new ArrayList<String>();
		if(objMsg.what == Config.KFTC_COMPLETE_TRANS0) {
			arrLog.add("***** 이체 1차 전문 성공 *****");
			mInfoBaseKFTCTransfer0.LogResult(arrLog);
			return;
		}
		
		showAlert("에러 : [" + mInfoBaseKFTCTransfer0.GetStrErrorCode() + "] " + mInfoBaseKFTCTransfer0.GetStrErrorMsg());
	}
	
	@Override
	public void KFTC_CompleteTransfer1(Message objMsg)
	{
		// The result is stored locally through setKftcTransResult before the outcome is checked,
		// so failed transfers are recorded too.
		hideProgressDialog();
		setKftcTransResult();
		
		try {
			if(objMsg.what == Config.KFTC_MSG_COMPLETE) 
			{
				// The result code is compared with 000 ignoring case; a match continues as a paid
				// slip through Config.HANDLER_PAY_SUCCESS.
				if(mInfoBaseKFTCTransfer1.GetStrResultResCode().compareToIgnoreCase("000") == 0) {
					_handler.sendEmptyMessage(Config.HANDLER_PAY_SUCCESS);
				}
				else {
					showAlert("오류 : [" + mInfoBaseKFTCTransfer1.GetStrResultResCode() + "] " + mInfoBaseKFTCTransfer1.GetStrResultResMessage());
				}
				return;
			}
			// When the second transfer has no error code, the first transfer's error is shown; the
			// KFTC_ERROR tag then opens the result screen.
			if(mInfoBaseKFTCTransfer1.GetStrErrorCode() == null) {
				showAlert("에러 : [" + mInfoBaseKFTCTransfer0.GetStrErrorCode() + "] " + mInfoBaseKFTCTransfer0.GetStrErrorMsg(), "KFTC_ERROR", false);
				
			} else {
				showAlert("에러 : [" + mInfoBaseKFTCTransfer1.GetStrErrorCode() + "] " + mInfoBaseKFTCTransfer1.GetStrErrorMsg(), "KFTC_ERROR", false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


    @Override
    public void KFTC_Progress(String operation) {

    }

    @Override
    public void KFTC_CompleteRegister(Message msg) {

    }

    private void setKftcTransResult() {
        //## 이체 결과를 _entityBankDBResult에 세팅
        if (mInfoBaseKFTCTransfer0.GetStrErrorCode() != null) {	//이체결과
            // The error fields take the first transfer's code when it has one, then the second's,
            // else 0000.
            _entityBankDBResult.setERR_CD(mInfoBaseKFTCTransfer0.GetStrErrorCode());
            _entityBankDBResult.setERR_MSG("["+mInfoBaseKFTCTransfer0.GetStrErrorCode()+"]"+mInfoBaseKFTCTransfer0.GetStrResultResMessage());
        } else if (mInfoBaseKFTCTransfer1.GetStrErrorCode() != null) {	//이체전 결과
            _entityBankDBResult.setERR_CD(mInfoBaseKFTCTransfer1.GetStrErrorCode());
            _entityBankDBResult.setERR_MSG("["+mInfoBaseKFTCTransfer1.GetStrErrorCode()+"]"+mInfoBaseKFTCTransfer1.GetStrResultResMessage());
        } else {
            _entityBankDBResult.setERR_CD("0000"); //정상인경우는 0000으로 처리한다.
            // With no error code, the message becomes the fixed text "정상처리" when the response code
            // is "000"; otherwise it is the response's own message.
            _entityBankDBResult.setERR_MSG(mInfoBaseKFTCTransfer1.GetStrResultResCode().equals("000")? "정상처리" : mInfoBaseKFTCTransfer1.GetStrResultResMessage());
        }


        _entityBankDBResult.setTELEX_FG("9");	// 9:이체
        _entityBankDBResult.setJOB_FG("30");	// 30:이체

        _entityBankDBResult.setCTR_NO("");
        _entityBankDBResult.setMX_ID(_entityCert.getMXID());		//메시지교환 기관부호
        _entityBankDBResult.setDEP_BANK_CD(_entityCert.getBANK_CD());	//입금은행코드(이체은행)
        _entityBankDBResult.setWR_BANK_CD("");


        try {
            // Characters 0-7 of the time string give the date and 8-13 the time; a null or shorter
            // value returns early, before the amounts are copied and before saveBankResult, so
            // nothing is stored locally.
            _entityBankDBResult.setBANK_PROC_NO(mInfoBaseKFTCTransfer0.GetStrResultBankOperNo());			//9	은행업무구분번호: 은행에서 부여한 업무구분번호
            _entityBankDBResult.setDATE(mInfoBaseKFTCTransfer0.GetStrResultTeleTime().substring(0, 8)); 		//8		작업일자
            _entityBankDBResult.setTIME(mInfoBaseKFTCTransfer0.GetStrResultTeleTime().substring(8, 14));		//6 	작업시간
        } catch (Exception e) {
            return;
        }
        _entityBankDBResult.setTOT_AMT(Long.parseLong(_entityBankReq2100.getTOT_AMT()));	//11
        _entityBankDBResult.setGRNT_AMT(Long.parseLong(_entityBankReq2100.getGRNT_AMT())); 	//11
        _entityBankDBResult.setRETRV_AMT(Long.parseLong(_entityBankReq2100.getRETRV_AMT()));		//11	반환금액
        _entityBankDBResult.setSUPP_AMT(Long.parseLong(_entityBankReq2100.getSUPP_AMT()));		//11
        _entityBankDBResult.setVAT_AMT(Long.parseLong(_entityBankReq2100.getVAT_AMT()));			//11	부가세금액


        // Details from the second transfer are copied only when it reported no error; a fee that
        // does not parse skips every field after it in this block.
        if (mInfoBaseKFTCTransfer1.GetStrErrorCode() == null) {
            //이체전문(2100) 응답contents메시지의 경우에만 세팅
            _entityBankDBResult.setBANK_ERR_CD(mInfoBaseKFTCTransfer1.GetStrResultResCode());	//업무 수행결과 에러코드
            _entityBankDBResult.setTERM_COUNT(mInfoBaseKFTCTransfer1.GetStrResultTermSeqNo());	//단말통번
            _entityBankDBResult.setTERM_ID(mInfoBaseKFTCTransfer1.GetStrResultTerminalID());	//단말기ID

            try {
                _entityBankDBResult.setMX_FEE(Long.parseLong(mInfoBaseKFTCTransfer1.GetStrResultPriceFees()));		//11 MX이용수수료
                _entityBankDBResult.setCS_FEE(0L);                                                //11 교환소 이용료
                _entityBankDBResult.setDEP_NAME(mInfoBaseKFTCTransfer1.GetStrResultDepositName()); 		//납입의뢰인성명
                _entityBankDBResult.setDEP_BANK_NM(mInfoBaseKFTCTransfer1.GetStrResultDepositBank());		//입금은행명(이체맞음)
                _entityBankDBResult.setDEP_ACC_NO(mInfoBaseKFTCTransfer1.GetStrResultDepositAccountNo());	//입금계좌번호(이체맞음)

                _entityBankDBResult.setWR_NM(mInfoBaseKFTCTransfer1.GetStrResultChulName()); 		//출금인성명
                _entityBankDBResult.setWR_BANK_NM(mInfoBaseKFTCTransfer1.GetStrResultChulBank());		//출금은행명
                _entityBankDBResult.setWR_ACC_NO(mInfoBaseKFTCTransfer1.GetStrResultChulAccountNo());	//출금계좌번호
                _entityBankDBResult.setWR_BIZ_NO(mInfoBaseKFTCTransfer1.GetStrResultChulCorpNo());	//출금 사업자번호
            } catch (Exception ex) {
            }
        }

        // Written through saveBankResult, which deletes older local results first.
        saveBankResult();
    }

    private boolean fn_chkPay(){
        // Runs PayCheckTask and waits for its answer on the calling thread; an ExecutionException
        // or InterruptedException gives false.
        PayCheckTask task = new PayCheckTask();
        boolean rt = false;
        try {
            rt = task.execute().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return rt;
    }

    private class PayCheckTask extends AsyncTask<Void, Void, Boolean> {
        Boolean payYN = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Asks service da315t0_chk with the TEMP sale keys; a result code other than 0000 or a
            // count of 0 means not paid, while CNT 2 gives true.
            BonaJsonManager reqMgr =  new BonaJsonManager();
            reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(Activity_DA311T0E01.this, Config.KEY_DB_UID));
            reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(Activity_DA311T0E01.this, Config.KEY_NODE_CODE));
            reqMgr.setHeaderAttribute("SAL_NO", BonaLocalDBUtil.simpleSelectVariable(Activity_DA311T0E01.this, "TEMP_SAL_NO"));
            reqMgr.setHeaderAttribute("SAL_DT", BonaLocalDBUtil.simpleSelectVariable(Activity_DA311T0E01.this, "TEMP_SAL_DT"));
            reqMgr.setHeaderAttribute("CUST_CD", BonaLocalDBUtil.simpleSelectVariable(Activity_DA311T0E01.this, "TEMP_CUST_CD"));
            try {
                String[] resTextA = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da315t0_chk", reqMgr.getJSONString());
                System.out.println("resText = " +resTextA[0]);
                if(BonaStringUtil.getErrorFromJson(resTextA[0]).equals("0000")){
                    BonaJsonManager bonaMgr = new BonaJsonManager(resTextA[0]);
                    bonaMgr.setRowPosition(0);
                    int payCnt =bonaMgr.getRowAttributeToInt("CNT");
                    System.out.println("resText = " +payCnt);
                    if(payCnt > 0 ) payYN = true;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return payYN;
        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
        }
    }

    @Override
    public void onDialogReturn(String dialogCode, String button) {

    }
    @Override
    public void KFTC_CompleteTransferRest(Message msg) {

    }

    @Override
    public void KFTC_CompleteCardRest(Message msg) {

    }

    @Override
    public void onBackPressed() {

        // Only sale type 11 with delivery status "1" for an order accepted by checkCallGJAPI asks
        // the GJ_DELI question; every other case goes back as usual.
        if(tempList !=null){
            if(tempList.getSAL_TYP().equals("11")){
                if(tempList.getDLIVY_STAT().equals("1")){
                    //'get주문 배송완료 처리
                    if(BonaStringUtil.checkCallGJAPI(tempList.getORD_NO(), tempList.getORD_DT())){//getju 주문이면
                                showAlert(ALERT_KIND.DIONYSOS_ALERT_YN, "'getju' 주문 '배송완료' 처리하시겠습니까?", "GJ_DELI");
                                return;//확인 결과는 "GJ_DELI" 코드로 받아 처리
                    }
                    else {
                        super.onBackPressed();
                    }
                }
                else {
                    super.onBackPressed();
                }
            }
            else{
                super.onBackPressed();
            }
        }
        else{
            super.onBackPressed();
        }

    }

    public void onBackPressed2() {
        // Lets the delivery reply leave without the question onBackPressed would ask.
        super.onBackPressed();
    }
    private void patchGjOrderStat(final ArrayList<Entity_SaleDetail> arr) {
        retrofitClientSo = RestApiClientSo.getInstance("YOUR_SO_API_KEY");
        // Nothing is sent when the client is null. Each sale item gets its own PATCH with the
        // database uid minus the prefix CUST_, the formatted order date and the order number, and
        // a 100 ms pause follows each enqueue.
        if(retrofitClientSo != null){
            apiSo = RestApiClientSo.getapiSo();
            for(int i=0; i<arr.size(); i++){
                // Without a stored AUTHTOKEN the item is skipped with an alert, once per item.
                if(!getPreferences("AUTHTOKEN").equals("")){
                    final int idx = i;
                    apiSo.patchOrdStat(getPreferences("AUTHTOKEN")
                            , new PatchOrdStat(BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID).replace("CUST_", ""), BonaDateUtil.stringToFormatDate(arr.get(i).getORD_DT()), arr.get(i).getORD_NO()))
                            .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Retrofit delivers these callbacks on the Android main thread, so
                        // showAlert and updGjDeliComp run there.
                        if(response.isSuccessful()) {
                            try{
                                // Each successful response updates only the item its request
                                // carried, when that item's DLIVY_STAT is "1".
                                for(int i=0; i<arr.size(); i++){
                                    //배송완료만 patch 가능
                                    if(i == idx && arr.get(i).getDLIVY_STAT().equals("1")){
                                        updGjDeliComp(arr.get(i));
                                    }
                                }
                            }
                            catch(InterruptedException e){
                                throw new RuntimeException(e);
                            }
                        }
                        else{
                            try {
                                // The error body is read as JSON with a "message" field.
                                // Unparsable bodies and read failures show a parse error.
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                showAlert(jsonObject.get("message").toString());
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                                showAlert("파싱 에러 ");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A transport failure shows a fixed alert and updates nothing.
                        showAlert("SO api connect Fail");
                    }
                });
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
                else {
                    showAlert("AUTH api connect Fail");
                }
            }
        }
    }

    private void updGjDeliComp(Entity_SaleDetail sale) throws InterruptedException {
        // The 100 ms sleep runs on the caller's thread before the request is built.
        showProgressDialog("잠시 기다려 주십시오...");
        Thread.sleep(100);
        // The thread builds its request from this item's own copy, because the next item's
        // update may replace _reqMgr before the thread runs.
        setMgrMasterDetailGj(sale);
        final BonaJsonManager reqMgr = _reqMgr;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BonaJsonManager item_master_manager = new BonaJsonManager(reqMgr.getJSONString());
                    System.out.println("_arrEntitySaleDetail size = "+_arrEntitySaleDetail.size());
                    String[] resText = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "updGjDeli", item_master_manager.getJSONString());
                    Message msg = new Message();
                    msg.what = HANDLER_UPD_GJDELI_ERP;
                    msg.obj = resText;
                    _handler.sendMessage(msg);
                } catch (Exception e) {
                    hideProgressDialog();
                    e.printStackTrace();
                }
            }
        }).start();

    }

    private void setMgrMasterDetailGj(Entity_SaleDetail sale){
        // Builds the request for one item from its order date, order number, customer and item
        // code.
        _reqMgr = new BonaJsonManager();
        _reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
        _reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
        _reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
        _reqMgr.setHeaderAttribute("ORD_DT", sale.getORD_DT());
        _reqMgr.setHeaderAttribute("ORD_NO", sale.getORD_NO());
        _reqMgr.setHeaderAttribute("CUST_CD", sale.getCUST_CD());
        _reqMgr.setHeaderAttribute("ITM_CD", sale.getITM_CD());
    }

    private void searchSaleForGjDeliComp(){
        Log.d("API CHECK", "searchSaleForGjDelicomp(): ");
        // Keys come from tempList, so this needs the TEMPLIST extra; service da251t0e01_s01
        // answers with master and items for the HANDLER_UPD_GJDELI_SO case.
        BonaJsonManager reqMgr =  new BonaJsonManager();
        reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
        reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
        reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
        reqMgr.setHeaderAttribute("DT", tempList.getDT());
        reqMgr.setHeaderAttribute("NO", tempList.getSAL_NO());
        reqMgr.setHeaderAttribute("CUST_CD", tempList.getCUST_CD());
        reqMgr.setHeaderAttribute("serachFlag", "1");

        new Thread(new Runnable() {
            public void run() {
                try {
                    Message msg = new Message();
                    msg.what = HANDLER_UPD_GJDELI_SO;
                    msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da251t0e01_s01", reqMgr.getJSONString());
                    _handler.sendMessage(msg);
                } catch (UnsupportedEncodingException e) {
                    hideProgressDialog();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onAuthSuccessReturn(int requestCode) {
        // Only request code API_PATCH_GJ_ORDER_STATUS has an action: the delivery lookup that
        // leads to the order status PATCH calls.
        switch (requestCode){
            case Config.API_PATCH_GJ_ORDER_STATUS:
                searchSaleForGjDeliComp();
                break;
        }
    }

}

package com.ixtetec.mobile.dionysos.xms.activity;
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

/**
 * The activity is its own listener for clicks, list item clicks, responses, Icd_Pin and the KFTC
 * manager, so all those callbacks run on this one instance and share the fields below.
 */
public class Activity_DA311T0E01 extends Activity_Base implements View.OnClickListener, Icd_Pin, AdapterView.OnItemClickListener, OnResponseListener, ManagerBaseKFTC.InterfaceManagerBaseKFTC {


    ListView _listView;
    ul_adapter_activity_da311t0e01_01 _adapter;

    Entity_SlipMaster _entitySlipMaster;
    ArrayList<Entity_SlipAccount> _arrEntitySlipAccount;
    ArrayList<Entity_Combo> _arrEntityAccount;
    /**
     * This is static, so every instance of this class shares one slot. Each assignment replaces
     * the reference held before, and whatever is stored stays reachable until it is overwritten.
     */
    public static Activity_Base activity_DA311T0E01;


    //전표번호라인
    ImageView _btn_NEXT;
    ImageView _btn_PREV;
    Button _btnBankBalance;
    Button _btnInvoice;
    Button _btnTag;

    //전표상세
    EditText _cboSAL_CHRG_CD;           //영업담당자
    EditText _cboCUST_CD;               //고객
    EditText _calSLIP_DT;               //거래일자


    //계좌정보
    uc_EditText_NumberComma _edtPRE_BAL;              //전잔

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
    private RestApiClientSo retrofitClientSo;
    private RestApiClientAuth retrofitClientAuth;

    private String _retrvSelect; //반납 정보
    private String _retrvNonSelect;

    /**********************************************************************************************
     * 판매, 반납, 입금 가져오기
     **********************************************************************************************/
    final int HANDLER_SEARCH_MASTER_FROM_SALE;
    final int HANDLER_SEARCH_MASTER_FROM_RETRV;
    final int HANDLER_SEARCH_MASTER_FROM_SLIP;
    final int HANDLER_SEARCH_CUST_INFO;
    final int HANDLER_SEARCH_INVOICE;
    final int HANDLER_SEARCH_INVOICE_FAIL;

    final int HANDLER_SAVE_NEW;
    final int HANDLER_SAVE_UPDATE;
    final int HANDLER_SAVE_DELETE;

    final int HANDLER_UPD_GJDELI_SO;
    final int HANDLER_UPD_GJDELI_ERP;

    final int HANDLER_BANK_PAY_SUCCESS;
    final int HANDLER_BANK_PAY_BANK_FAIL;
    final int HANDLER_BANK_PAY_VAN_FAIL;
    final int HANDLER_BANK_PAY_CALLBACK_ERR;

    final int HANDLER_CREDIT_PAY_START;
    final int HANDLER_CREDIT_PAY_RESULT;

    final int HANDLER_ERROR_OCCOR;

    /**********************************************************************************************
     * 전표계정코드
     **********************************************************************************************/
    final String SLIP_ACCOUNT_CODE_CASH;
    final String SLIP_ACCOUNT_CODE_BANK_CARD;
    final String SLIP_ACCOUNT_CODE_CREDIT_CARD;
    final String SLIP_ACCOUNT_CODE_BANK_ACCOUNT;
    final String SLIP_ACCOUNT_CODE_PROM;
    final String SLIP_ACCOUNT_CODE_CASH_IC;
    final String SLIP_ACCOUNT_CODE_INCENTIVE;
    final String SLIP_ACCOUNT_CODE_DC;

    /**********************************************************************************************
     * 조회 정보 아답터 컴퍼넌트
     **********************************************************************************************/
    ArrayList<Entity_SlipDetail> _arrEntitySlipDetail;
    ArrayList<Entity_SaleDetail> _arrEntitySaleDetail;
    Entity_SlipDetail _entitySlipDetail;
    Entity_SearchMaster tempList;

    /**********************************************************************************************
     * 조회 계좌, 카드 정보
     **********************************************************************************************/
    Entity_SaleMaster _entitySaleMaster;

    /**********************************************************************************************
     * 전표유형 콤보박스 아답터 컴퍼넌트
     **********************************************************************************************/
    Cd_WheelCombo _cdCombo;
    ArrayList<Entity_Combo> _arrEntityComboSalChrgCd;   //영업담당자
    ArrayList<Entity_Combo> _arrEntityQuato;            //분수

    Cd_WheelDate _cdDate;
    Cd_Password _cdPwd;
    Cd_Mx _cdMx;
    Cd_CardPay _cdCardPay;
    Cd_SaleCust _cdSaleCust;
    Cd_InputNumber _cdInputNumber;
    Cd_SignPad _cdSign;

    BonaIWCardUtil _iwCardUtil;
    /**
     * Both start at 0 and stay 0 until something assigns them.
     */
    int _succSound = 0;
    int _failSound = 0;

    SoundPool _sound;
    BonaPrintUtil _printerUtil;


    /**********************************************************************************************
     * REST_API 결제 통신 컴퍼넌트
     **********************************************************************************************/
    Entity_CreditPay _entityCreditPay;
    Entity_CreditResponse _entityCreditResp;
    Entity_CreditResPay _entityCreditPayResponse;
    BonaCreditNet _bonaCreditNet;
    BonaJsonManager _reqMgr;

    /**********************************************************************************************
     * 결제 계좌 아답터 컴퍼넌트
     **********************************************************************************************/
    ArrayList<Entity_BankCert> _arrEntityBankCert;      //계좌
    Entity_BankCert _entityCert;

    /**********************************************************************************************
     * 결제 카드 아답터 컴퍼넌트
     **********************************************************************************************/
    ArrayList<Entity_BankCert> _arrEntityCreditCert;    //결제수단
    ArrayList<Entity_BankCert> _arrEntityICCert;        //결제수단

    /**********************************************************************************************
     * 은행 통신 컴퍼넌트
     **********************************************************************************************/
    String[] _arrAccountInfo;
    IxteTecNet _ixteTecNet;
    BonaFormAuth _formAuth;

    Entity_BankReq2100 _entityBankReq2100;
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
    boolean _isChainData;

    /**
     * A and B come in pairs. Each A field here and below has a B counterpart for the previous
     * balance, current balance and lend amount. The lend total has no split.
     */
    uc_EditText_NumberComma _edtA_PRE_BAL; //A기
    uc_EditText_NumberComma _edtB_PRE_BAL;//B기

    /**
     * This is the same type as the imported TableRow. The full name changes nothing.
     */
    android.widget.TableRow _tbrA_PRE_BAL; //A기
    android.widget.TableRow _tbrA_CUR_BAL;
    android.widget.TableRow _tbrB_PRE_BAL;
    android.widget.TableRow _tbrB_CUR_BAL;
    android.widget.TableRow _tbrLEND_AMT1;
    android.widget.TableRow _tbrLEND_AMT2;
    android.widget.TableRow _tbrLEND_AMT_TOT;


    uc_EditText_NumberComma _uedtA_CUR_BAL; //A기
    uc_EditText_NumberComma _uedtB_CUR_BAL; //B기
    uc_EditText_NumberComma _uedtLEND_AMT1; //A기
    uc_EditText_NumberComma _uedtLEND_AMT2; //B기
    uc_EditText_NumberComma _uedtLEND_AMT_TOT;
    uc_EditText_NumberComma _uedtCRD_AMT;  //카드금액
    uc_EditText_NumberComma _uedtCUR_BAL;  //현잔
    uc_EditText_NumberComma _edtTOT_AMT; //총매입
    uc_EditText_NumberComma _edtPRMC_AMT; //판촉비 amt
    uc_EditText_NumberComma _edtRETRV_AMT; //반납 amt
    uc_EditText_NumberComma _edtSUM_AMT; //총매출
    uc_EditText_NumberComma _edtGRNT_AMT; //보증금
    uc_EditText_NumberComma _uedtSLIP_TOT_AMT; //총전표금액

    boolean isTrans;

    boolean isChkErr4700;
    /**
     * These amounts are long, so totals above 2,147,483,647 do not wrap around as an int would.
     */
    long _retrvAmt_B;
    long _retrvAmt_C;
    boolean isRetrvSaveFlag;

    /**********************************************************************************************
     * KFTC
     **********************************************************************************************/
    InfoBaseKFTCTransfer0 mInfoBaseKFTCTransfer0;
    InfoBaseKFTCTransfer1 mInfoBaseKFTCTransfer1;
    ManagerBaseKFTC mManagerBaseKFTC;

    Handler _handler;

}

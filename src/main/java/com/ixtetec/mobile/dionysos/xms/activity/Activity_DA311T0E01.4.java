package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TableRow;
import com.ixtetec.kftc.Manager.ManagerBaseKFTC;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_SaleCust;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_AccountInfo;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_Bank;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_SalChrgCd;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_SlipAccount;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankDBResult;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankReq2100;
import com.ixtetec.mobile.dionysos.xms.entity.credit.Entity_CreditPay;
import com.ixtetec.mobile.dionysos.xms.entity.credit.Entity_CreditResponse;
import com.ixtetec.mobile.dionysos.xms.entity.credit_pg.Entity_CreditResPay;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SearchMaster;
import com.ixtetec.mobile.dionysos.xms.entity.slip.Entity_SlipDetail;
import com.ixtetec.mobile.dionysos.xms.entity.slip.Entity_SlipMaster;
import com.ixtetec.mobile.dionysos.xms.util.BonaBBCardUtil;
import com.ixtetec.mobile.dionysos.xms.util.IxteTecNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaCommUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaCreditNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaIWCardUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.dravafen.bonavan.BN_Bank;
import com.dravafen.listener.OnResponseListener;
import com.dravafen.util.Util;
import java.util.ArrayList;

/**
 * Sale slip screen. It builds a slip master for one customer and a list of slip detail rows from
 * the account table. It also handles card, bank and PIN callbacks through the implemented
 * interfaces.
 */
public class Activity_DA311T0E01 extends Activity_Base implements View.OnClickListener, Icd_Pin, AdapterView.OnItemClickListener, OnResponseListener, ManagerBaseKFTC.InterfaceManagerBaseKFTC {
    /**
     * Set to this in iniVariables, so it holds the most recently initialised instance of the
     * screen.
     */
    public static Activity_Base activity_DA311T0E01;
    BonaFormAuth _formAuth;
    private String _retrvSelect;
    private String _retrvNonSelect;
    Entity_SearchMaster tempList;
    Handler _handler;
    Cd_SaleCust _cdSaleCust;
    BonaPrintUtil _printerUtil;
    BonaIWCardUtil _iwCardUtil;
    BonaBBCardUtil _bbCardUtil;
    ManagerBaseKFTC mManagerBaseKFTC;
    Entity_SlipMaster _entitySlipMaster ;
    Entity_SlipDetail _entitySlipDetail ;
    Entity_BankDBResult _entityBankDBResult ;

    ArrayList<Entity_SlipDetail> _arrEntitySlipDetail ;
    ArrayList<Entity_BankCert> _arrEntityBankCert ;
    ArrayList<Entity_BankCert> _arrEntityCreditCert;
    ArrayList<Entity_BankCert> _arrEntityICCert;

    ArrayList<Entity_Combo> _arrEntityComboSalChrgCd ;
    ArrayList<Entity_SlipAccount> _arrEntitySlipAccount;
    Dal_Bank _dalBank ;
    IxteTecNet _ixteTecNet ;
    Entity_BankReq2100 _entityBankReq2100 ;
    Entity_BankCert _entityCert ;

    Entity_CreditPay _entityCreditPay ;
    Entity_CreditResponse _entityCreditResp ;
    Entity_CreditResPay _entityCreditPayResponse;

    BonaCreditNet _bonaCreditNet ;
    TableRow _tbrTOT_AMT, _tbrSUM_AMT, _tbrGRNT_AMT, _tbrPRMC_AMT, _tbrRETRV_AMT;

    ImageView _imgSUM_AMT, _imgTOT_AMT;

    ArrayList<Entity_Combo> _arrEntityQuato ;
    /**
     * Sums of B and C account values that are not shown as rows. Both detail builders reset them
     * to zero first, so values never carry over from an earlier slip.
     */
    long _retrvAmt_B = 0;
    long _retrvAmt_C = 0;

    private void iniVariables(){
        activity_DA311T0E01 = this;

        _dalBank = new Dal_Bank();
        _ixteTecNet = new IxteTecNet();
        _entityBankReq2100 = new Entity_BankReq2100();
        _entityBankDBResult = new Entity_BankDBResult();

        _entityCreditPay = new Entity_CreditPay();
        _entityCreditResp = new Entity_CreditResponse();
        _entityCreditPayResponse = new Entity_CreditResPay();

        mManagerBaseKFTC = new ManagerBaseKFTC(this);
        _entitySlipMaster = new Entity_SlipMaster();
        _entitySlipDetail = new Entity_SlipDetail();
        _entityBankDBResult = new Entity_BankDBResult();
        _arrEntitySlipDetail = new ArrayList<>() ;

        _arrEntityBankCert = _dalBank.getBankCertCertificated(this);
        _arrEntityCreditCert = _dalBank.getBankCertByVanType(this, "BBCD");
        _arrEntityICCert = _dalBank.getBankCertByVanType(this, "BBIC");

        _entityCert = new Entity_BankCert();

        _arrEntityComboSalChrgCd = BonaCommUtil.getWheelComboData(new Dal_SalChrgCd().selectAll(this),"SAL_CHRG_CD","SAL_CHRG_NM");
        _arrEntitySlipAccount = new Dal_AccountInfo().selectAll(this);

        BN_Bank.setOnResponseListener(this, this);
        // Both timeouts are 65000 ms, which is 65 seconds.
        BN_Bank.setReadTimeOut(65000);
        BN_Bank.setTimeOut(65000);

        IntentFilter intentFilt = new IntentFilter();
        intentFilt.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        Util.getNetworkCheck(this);

        _bonaCreditNet = new BonaCreditNet();

        // Installment choices as two-digit codes. "00" is the lump-sum entry, then 02 to 12 months
        // follow. There is no 01 entry.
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

        _bonaCreditNet.urlCode = getGlobalVariable("Ixtetec_PG_Url");
        _bonaCreditNet.pageCode = getGlobalVariable("Ixtetec_PG_PayPage");

        _printerUtil = new BonaPrintUtil(this, _handler);


        // Exactly one card helper is created, chosen by device model. The other field stays null,
        // so callers must check which one exists.
        if(Build.MODEL.toString().equals("XPDA-A")){
            _iwCardUtil = new BonaIWCardUtil(this, this._handler);
        }else{
            _bbCardUtil = new BonaBBCardUtil(this, this._handler);
        }

        // Null when the starting intent carries no TEMPLIST extra.
        tempList = (Entity_SearchMaster) this.getIntent().getSerializableExtra("TEMPLIST");

        //RETRV_SELECT "0" -> selected "52", otherwise "53"
        _retrvSelect   = BonaLocalDBUtil.simpleSelectOption(this, "RETRV_SELECT").equals("0") ? "52" : "53";
        // Both fields read the same option, so they always hold opposite codes: one is "52" and
        // the other "53".
        _retrvNonSelect = BonaLocalDBUtil.simpleSelectOption(this, "RETRV_SELECT").equals("0") ? "53" : "52";
    }
    /**
     * Starts a fresh slip for today from the intent extras. It also hides every amount row until a
     * customer's data fills them.
     */
    private void setNewMaster()
    {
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

        // Keeps only the first eight characters of the date string.
        _entitySlipMaster.setSLIP_DT(BonaDateUtil.getDate().substring(0, 8));

        String temp_cust_cd     = this.getIntent().getStringExtra("CUST_CD");
        String temp_cust_nm     = this.getIntent().getStringExtra("CUST_NM");
        String temp_cust_stat   = this.getIntent().getStringExtra("CUST_STAT");
        String temp_sal_chrg_cd = this.getIntent().getStringExtra("SAL_CHRG_CD");
        String temp_sal_chrg_nm = this.getIntent().getStringExtra("SAL_CHRG_NM");

        // Missing extras become "" so the later equals calls do not throw. A missing sales charge
        // falls back to the row with ROWID 1 of the global sales charge table.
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

        // With no customer given, the customer picker opens. Otherwise that customer is looked up
        // at once.
        if(_entitySlipMaster.getCUST_CD().equals("") == true){
            _cdSaleCust = new Cd_SaleCust(this,"SLIP");
            _cdSaleCust.show();
        }else{
            searchCustInfo(_entitySlipMaster.getCUST_CD());
        }
    }

    /**
     * Rebuilds a slip from saved TEMP_* variables instead of intent extras. Unlike setNewMaster,
     * it neither changes row visibility nor starts a customer lookup.
     */
    private void setLinkedNewMaster()
    {
        _entitySlipMaster = new Entity_SlipMaster();
        _entitySlipDetail = new Entity_SlipDetail();
        _entityBankDBResult = new Entity_BankDBResult();

        _arrEntitySlipDetail = new ArrayList<>() ;

        // Slip date precedence: saved sale date, then saved retrieval date, then today.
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


    /**
     * Builds empty detail rows, all with value 0, for a new slip.
     */
    private void setNewDetail() {
        // The reset runs before the permission check, so the sums are zeroed even when adding is
        // refused.
        _retrvAmt_B = 0;
        _retrvAmt_C = 0;
        if(_formAuth.isAddAuth(this) == false){
            showToast("추가권한이 없습니다.");
            return;
        }

        // Rows are built only once a customer is chosen; otherwise the list is left as it was.
        if(_entitySlipMaster != null && _entitySlipMaster.getCUST_CD().equals("") != true) {
            _arrEntitySlipDetail = new ArrayList<>();
            for (int i = 0; i < _arrEntitySlipAccount.size(); i++) {
                if (_arrEntitySlipAccount.get(i).getCRDT_FG().equals("A")) {
                    if (checkUserAcctOption(_arrEntitySlipAccount.get(i).getACCT_FG())) {   //설정값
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
                    // B and C accounts get their own rows only when option DA311T0E01_52 is "1"
                    // and the customer is not on automatic deposit.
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
            // At most one extra deposit row is added. Account 99 is added for option "1" with auto
            // "Y", and account 52 for any other option with auto "N". The other two combinations
            // add none.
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

    /**
     * Builds detail rows for a loaded slip, filling each row with the stored value for its
     * account.
     */
    private void setSearchedDetail() {
        _retrvAmt_B = 0;
        _retrvAmt_C = 0;

        if(_entitySlipMaster != null && _entitySlipMaster.getCUST_CD().equals("") != true) {

            ArrayList<Entity_SlipDetail> arrEntityTemp = new ArrayList<>();
            // Running total of A accounts hidden by the user's options.
            long tempACCT_FG = 0;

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
                        // Example: hidden A accounts holding 1000 and 500 become one read-only
                        // account 61 row of 1500.
                        tempACCT_FG += getDetailValueByAcctFg(_arrEntitySlipAccount.get(i).getACCT_FG());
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
                        // B and C values that get no row of their own are kept in the per-kind
                        // sums instead.
                        if(_arrEntitySlipAccount.get(i).getCRDT_FG().equals("B"))  _retrvAmt_B += getDetailValueByAcctFg(_arrEntitySlipAccount.get(i).getACCT_FG());
                        else if(_arrEntitySlipAccount.get(i).getCRDT_FG().equals("C")) _retrvAmt_C += getDetailValueByAcctFg(_arrEntitySlipAccount.get(i).getACCT_FG());
                    }
                }
            }

            if(BonaLocalDBUtil.simpleSelectOption(this, "DA311T0E01_52").equals("1")) {
                if (_entitySlipMaster.getRETRV_RCPT_AUTO_REFLCT_YN().equals("Y")) {
                    // With fee reflection on, the automatic deposit row uses the combined B and C
                    // sum. Otherwise it uses the B sum only.
                    if(_entitySlipMaster.getFEE_CRDT_REFLCT_YN().equals("Y")) {
                        arrEntityTemp.add(new Entity_SlipDetail("B","보증금대","99","용기/공병 보증금","자동입금 거래처",getDetailValueByFg("BC","SUM")));
                    }else {
                        arrEntityTemp.add(new Entity_SlipDetail("B","보증금대","99","용기/공병 보증금","자동입금 거래처",getDetailValueByFg("B","SUM")));
                    }
                }
            } else {
                // Same split as above. Without a row, the sums go into the retrieval amounts, and
                // C is added only when fee reflection is on.
                if (_entitySlipMaster.getRETRV_RCPT_AUTO_REFLCT_YN().equals("Y")){
                    if(_entitySlipMaster.getFEE_CRDT_REFLCT_YN().equals("Y")) {
                        _retrvAmt_B += this.getDetailValueByFg("B", "SUM");
                        _retrvAmt_C += this.getDetailValueByFg("C", "SUM");

                    }else {
                        _retrvAmt_B += this.getDetailValueByFg("B", "SUM");
                    }
                }
            }

            // A hidden total of zero adds no row.
            if(tempACCT_FG != 0)
                arrEntityTemp.add(new Entity_SlipDetail("A","기타합계","61","기타합계","수정불가",tempACCT_FG));

            // The list is swapped in only after it is fully built, so the old list stays in place
            // until then.
            this._arrEntitySlipDetail = arrEntityTemp ;
        }
    }
}

package com.ixtetec.mobile.dionysos.xms.activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import com.ixtetec.kftc.Manager.ManagerBaseKFTC;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Pin;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankDBResult;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankReq2100;
import com.ixtetec.mobile.dionysos.xms.entity.credit.Entity_CreditResponse;
import com.ixtetec.mobile.dionysos.xms.entity.invoice.Entity_Invoice;
import com.ixtetec.mobile.dionysos.xms.entity.retrv.Entity_RetrvDetail;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SaleDetail;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SaleMaster;
import com.ixtetec.mobile.dionysos.xms.entity.slip.Entity_SlipDetail;
import com.ixtetec.mobile.dionysos.xms.entity.slip.Entity_SlipMaster;
import com.ixtetec.mobile.dionysos.xms.report.printBankResultTotal;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da311t0e01_01;
import com.ixtetec.mobile.dionysos.xms.util.BonaBBCardUtil;
import com.ixtetec.mobile.dionysos.xms.util.IxteTecNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaIWCardUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.dravafen.listener.OnResponseListener;
import java.util.ArrayList;

/**
 * Server replies, card reader steps and payment results all reach this activity as messages on
 * _handler, keyed by the what codes below.
 */
public class Activity_DA311T0E01 extends Activity_Base implements
        View.OnClickListener, Icd_Pin, AdapterView.OnItemClickListener, OnResponseListener,
        ManagerBaseKFTC.InterfaceManagerBaseKFTC
{
    // for handler
    final int               HANDLER_SEARCH_MASTER_FROM_SALE  = 21;
    final int               HANDLER_SEARCH_MASTER_FROM_RETRV = 22;
    final int               HANDLER_SEARCH_MASTER_FROM_SLIP  = 23;
    final int               HANDLER_SEARCH_CUST_INFO         = 24;
    final int               HANDLER_SEARCH_INVOICE           = 25;
    final int               HANDLER_SEARCH_INVOICE_FAIL      = 26;

    final int               HANDLER_SAVE_NEW                 = 40;
    final int               HANDLER_SAVE_UPDATE              = 41;
    final int               HANDLER_SAVE_DELETE              = 42;

    final int               HANDLER_UPD_GJDELI_SO            = 31;
    final int               HANDLER_UPD_GJDELI_ERP           = 32;

    final int               HANDLER_BANK_PAY_SUCCESS         = 101;
    final int               HANDLER_BANK_PAY_BANK_FAIL       = 102;
    final int               HANDLER_BANK_PAY_VAN_FAIL        = 103;
    /**
     * For -1, msg.obj holds the alert text.
     */
    final int               HANDLER_BANK_PAY_CALLBACK_ERR    = -1;
    final int               HANDLER_CREDIT_PAY_START         = 200;
    final int               HANDLER_CREDIT_PAY_RESULT        = 201;

    final int               HANDLER_ERROR_OCCOR              = 401;

    /**
     * These codes are compared against each detail's ACCT_FG. The deposit code "52" is used as a
     * literal in the search case.
     */
    final String            SLIP_ACCOUNT_CODE_CASH           = "10";
    final String            SLIP_ACCOUNT_CODE_BANK_CARD      = "11";
    final String            SLIP_ACCOUNT_CODE_CREDIT_CARD    = "12";
    final String            SLIP_ACCOUNT_CODE_BANK_ACCOUNT   = "13";
    final String            SLIP_ACCOUNT_CODE_PROM           = "14";
    final String            SLIP_ACCOUNT_CODE_CASH_IC        = "15";
    final String            SLIP_ACCOUNT_CODE_INCENTIVE      = "20";
    final String            SLIP_ACCOUNT_CODE_DC             = "21";

    ArrayList<Entity_SlipDetail>    _arrEntitySlipDetail;
    // for related SALE entity
    ArrayList<Entity_SaleDetail>    _arrEntitySaleDetail;

    EditText                _cboCUST_CD;

    // entitys
    Entity_SlipMaster       _entitySlipMaster;
    Entity_SaleMaster       _entitySaleMaster;
    Entity_SlipDetail         _entitySlipDetail;

    boolean                 _isChainData        = false;

    // sale Adapter용 external variable;;
    ul_adapter_activity_da311t0e01_01  _adapter;
    /**
     * This is the account code looked up after a save while isRetrvSaveFlag is set.
     */
    private String                     _retrvNonSelect;

    BonaIWCardUtil      _iwCardUtil;

    BonaBBCardUtil      _bbCardUtil;
    BonaPrintUtil		_printerUtil;

    IxteTecNet         _ixteTecNet;
    Entity_BankDBResult _entityBankDBResult;
    Entity_BankReq2100	_entityBankReq2100;

    // 카드에서 읽은 계좌정보 리스트
    String[]            _arrAccountInfo;
    /**
     * This list is rebuilt on each 6443 and 6444 message, with 1-based codes.
     */
    ArrayList<Entity_Combo> _arrEntityAccount;

    Entity_BankCert _entityCert;
    Entity_CreditResponse _entityCreditResp;

    long _retrvAmt_B = 0;
    long _retrvAmt_C = 0;

    boolean isTrans   = false;

    boolean isChkErr4700 = false;

    /**
     * This is a one-shot flag, read and cleared by the save result case.
     */
    boolean isRetrvSaveFlag = false;

    BonaFormAuth _formAuth = new BonaFormAuth();

    /**
     * Built without a Looper, this handler binds to the thread that creates the activity and runs
     * every case there. For server replies, msg.obj is a String[] of JSON blocks where "0000"
     * means success.
     */
    Handler _handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            switch(msg.what)
            {
                case HANDLER_BANK_PAY_CALLBACK_ERR:
                    showAlert((String) msg.obj);
                    break;

                // 은행카드 계정으로 다시 저장 후 거래명세서 출력
                case 1401:
                    // This re-saves the current detail under the bank card account. It then blocks
                    // this handler's thread for 300 ms before pressing the invoice button.
                    isChkErr4700 = false;
                    _entitySlipDetail.setACCT_FG(SLIP_ACCOUNT_CODE_BANK_CARD);
                    save();

                    try {
                        Thread.sleep(300);
                    } catch (Exception e) {
                    }

                    onClick(findViewById(R.id.btn_da311t0e01_invoice));
                    break;

                // IC 카드 단계 시작
                case 6441:
                    // Only model "XPDA-A" uses _iwCardUtil, and every other model goes through
                    // _bbCardUtil.
                    if (Build.MODEL.toString().equals("XPDA-A")) {
                        _iwCardUtil.startICStep();
                    } else {
                        _bbCardUtil.startICStep();
                    }
                    break;

                case HANDLER_UPD_GJDELI_SO:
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
                        // Only the first master row is used. An empty list throws and ends in the
                        // parse alert.
                        _entitySaleMaster = (Entity_SaleMaster) BonaStringUtil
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
                    // Progress is hidden first so that every exit from this case clears it.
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

                case HANDLER_SAVE_NEW:
                case HANDLER_SAVE_UPDATE:
                    hideProgressDialog();
                    String[] arrSavedResult = (String[]) msg.obj;
                    // An unparsable response reloads the slip through
                    // searchMaster(HANDLER_ERROR_OCCOR), which arrives in the search case below.
                    if (!checkRespMsg(arrSavedResult)) {
                        searchMaster(HANDLER_ERROR_OCCOR);
                        break;
                    }

                    // All four result blocks must be "0000". The first failing one is shown and
                    // the rest of the case is skipped.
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

                        // Block 2 carries the saved master row. Its SLIP_NO becomes the current
                        // slip number and is also kept as a TEMP_ variable along with the other
                        // row values.
                        BonaJsonManager manager = new BonaJsonManager(arrSavedResult[2]);
                        manager.setRowPosition(0);
                        _entitySlipMaster.setSLIP_NO(manager.getRowAttributeToString("SLIP_NO"));

                        BonaLocalDBUtil.simpleSelectVariable(Activity_DA311T0E01.this, "TEMP_SLIP_DT");
                        BonaLocalDBUtil.simpleSetVariable(Activity_DA311T0E01.this, "TEMP_SLIP_DT", manager.getRowAttributeToString("SLIP_DT"));
                        BonaLocalDBUtil.simpleSetVariable(Activity_DA311T0E01.this, "TEMP_SLIP_NO", manager.getRowAttributeToString("SLIP_NO"));
                        BonaLocalDBUtil.simpleSetVariable(Activity_DA311T0E01.this, "TEMP_CUST_CD", manager.getRowAttributeToString("CUST_CD"));
                        BonaLocalDBUtil.simpleSetVariable(Activity_DA311T0E01.this, "TEMP_CUST_NM", manager.getRowAttributeToString("CUST_NM"));
                        BonaLocalDBUtil.simpleSetVariable(Activity_DA311T0E01.this, "TEMP_CUST_STAT", manager.getRowAttributeToString("CUST_STAT"));
                        BonaLocalDBUtil.simpleSetVariable(Activity_DA311T0E01.this, "TEMP_RETRV_RCPT_AUTO_REFLCT_YN", manager.getRowAttributeToString("RETRV_RCPT_AUTO_REFLCT_YN")); //회수자동반영여부
                        BonaLocalDBUtil.simpleSetVariable(Activity_DA311T0E01.this, "TEMP_SAL_CHRG_CD", manager.getRowAttributeToString("SAL_CHRG_CD"));
                        BonaLocalDBUtil.simpleSetVariable(Activity_DA311T0E01.this, "TEMP_SAL_CHRG_NM", manager.getRowAttributeToString("SAL_CHRG_NM"));

                        // Block 3 carries the detail rows as saved, and the views are rebuilt from
                        // them in this order.
                        _arrEntitySlipDetail = BonaStringUtil.getJasonToEntity(arrSavedResult[3], Entity_SlipDetail.class);
                        setSearchedDetail();
                        loadViewFromDetailData();
                        loadViewSumPanel();
                        loadViewFromData();

                        // Any exception in this block is only printed, so the screen may be partly
                        // refreshed.
                        if (isRetrvSaveFlag) {
                            // The flag is cleared before save() so that the save result coming
                            // back through this case does not repeat this block.
                            isRetrvSaveFlag = false;

                            // This picks the first row whose account equals _retrvNonSelect and
                            // still has an amount, and saves a copy with amount 0. If no row
                            // matches, save() still runs with the current _entitySlipDetail.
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

                case HANDLER_SEARCH_CUST_INFO:
                    hideProgressDialog();
                    try {
                        String[] arrCustInfo = (String[]) msg.obj;

                        // On error the customer code, name and input box are cleared so that no
                        // previous customer is kept.
                        if (!BonaStringUtil.getErrorFromJson(arrCustInfo[0]).equals("0000")) {
                            _entitySlipMaster.setCUST_CD("");
                            _entitySlipMaster.setCUST_NM("");
                            _cboCUST_CD.setText("");

                            showAlert(BonaStringUtil.getErrorFromJson((arrCustInfo[0])));
                            break;
                        }

                        // This replaces the whole master with the first returned row and then
                        // starts a fresh detail.
                        _entitySlipMaster = (Entity_SlipMaster) BonaStringUtil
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

                case HANDLER_CREDIT_PAY_START:
                    showProgressDialog("신용결제 승인요청 중입니다...");
                	break;

                case HANDLER_CREDIT_PAY_RESULT:
                    // The credit result is saved on both outcomes. Only a success also saves the
                    // slip and opens the invoice.
                    if (!_entityCreditResp.getRes_cd().equals("0000")) {
                        hideProgressDialog();
                        showAlert(_entityCreditResp.getRes_msg());
                        saveCreditResult();
                    } else {
                    	saveCreditResult();
                    	
                        save();
                        
                        onClick(findViewById(R.id.btn_da311t0e01_invoice));
                    }
                    break;

                case HANDLER_SEARCH_MASTER_FROM_SALE:
                case HANDLER_SEARCH_MASTER_FROM_RETRV:
                case HANDLER_SEARCH_MASTER_FROM_SLIP:
                case HANDLER_ERROR_OCCOR:
                    hideProgressDialog();
                    String[] arrSearched = (String[]) msg.obj;

                    // Both the master (block 0) and the detail (block 1) must be "0000" before
                    // anything is parsed.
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
                        // An empty master list builds a linked new master and a fresh detail
                        // instead.
                        if (arrSlipMaster.size() != 0) {
                            _entitySlipMaster = (Entity_SlipMaster) arrSlipMaster.get(0);

                            // TEMP_SLIP_NO is overwritten only with a non-empty slip number.
                            if(_entitySlipMaster.getSLIP_NO() != null && !_entitySlipMaster.getSLIP_NO().equals("")){
                                BonaLocalDBUtil.simpleSetVariable(Activity_DA311T0E01.this, "TEMP_SLIP_NO", _entitySlipMaster.getSLIP_NO());
                            }

                            _arrEntitySlipDetail = BonaStringUtil.getJasonToEntity(arrSearched[1], Entity_SlipDetail.class);
                            setSearchedDetail();

                            boolean isCondition = false;
                            // 첫 현금 행의 금액이 0원인지 체크
                            for(int k = 0; k < _arrEntitySlipDetail.size(); k++){
                                if(_arrEntitySlipDetail.get(k).getACCT_FG().equals(SLIP_ACCOUNT_CODE_CASH)){
                                    isCondition = _arrEntitySlipDetail.get(k).getAMT() == 0;
                                    break;
                                }
                            }

                            // 현금0원으로 저장하는부분
                            if (_entitySlipMaster.getSLIP_NO().equals("") || isCondition) {
                            	_entitySlipDetail.setCRDT_FG("A");
                            	_entitySlipDetail.setACCT_FG(SLIP_ACCOUNT_CODE_CASH);

                            	System.out.println("현금0원입금 save");
                            	save();
                            }

                            String optYN = "Y";
                            String optA512 = BonaLocalDBUtil.simpleSelectSystemOption(Activity_DA311T0E01.this, "A512");

                            // Option A512 overrides the customer setting. "1" forces Y, "2" forces
                            // N, and any other value falls back to the master's
                            // RETRV_RCPT_AUTO_REFLCT_YN.
                            if (optA512.equals("1")) {
                                optYN = "Y";
                            } else if (optA512.equals("2")) {
                                optYN = "N";
                            } else {
                                optYN = _entitySlipMaster.getRETRV_RCPT_AUTO_REFLCT_YN();
                            }

                            // Deposit handling needs both auto-reflection "N" and local option
                            // DA311T0E01_07 set to "1".
                            if (optYN.equals("N") && BonaLocalDBUtil.simpleSelectOption(Activity_DA311T0E01.this, "DA311T0E01_07").equals("1")) {
                            	int indexOfMoney = -1;
                            	for (int i = 0; i < _arrEntitySlipDetail.size(); i ++) {
                                    if (_arrEntitySlipDetail.get(i).getACCT_FG().equals("52")) {
                                        indexOfMoney = i;
                                        break;
                                    }
                            	}

                                // A "52" deposit row is added when the list has none.
                                if (indexOfMoney == -1) {
                                    _arrEntitySlipDetail.add(new Entity_SlipDetail("B", "보증금대", "52", "용기보증금", "수기입력", getDetailValueByAcctFg("52")));
                                    // The row was just appended, so this gives size - 1 unless an
                                    // equal row already sits earlier in the list.
                                    indexOfMoney = _arrEntitySlipDetail.indexOf(_arrEntitySlipDetail.get(_arrEntitySlipDetail.size() - 1));
                                }
                                System.out.println("indexof1111 : " + indexOfMoney);
                                System.out.println("indexofacct : " + _arrEntitySlipDetail.get(indexOfMoney).getACCT_FG());
                                
                                // This runs only when deposit and retrieval differ. A copy of the
                                // "52" row with CRDT_FG "B" and the full GRNT_AMT is saved first,
                                // and the master amounts are brought in line afterwards.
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
                                    // RETRV_AMT was just set to GRNT_AMT, so the two cancel and
                                    // TOT_AMT ends up equal to SUM_AMT. For example, SUM 10000 and
                                    // GRNT 3000 give RETRV 3000 and TOT 10000 + 3000 - 3000 =
                                    // 10000.
                                    _entitySlipMaster.setTOT_AMT(_entitySlipMaster.getSUM_AMT() + _entitySlipMaster.getGRNT_AMT() - _entitySlipMaster.getRETRV_AMT());
                                }
                            }
                        } else {
                            setLinkedNewMaster();
                            setNewDetail();
                        }
                    } catch (Exception e) {
                        // A parse failure skips the view reload below, so the previous screen
                        // contents stay.
                        e.printStackTrace();
                        showAlert("파싱 에러 ");
                        break;
                    }

                    for (int i = 0; i < _arrEntitySlipDetail.size(); i ++) {
                        System.out.println(_arrEntitySlipDetail.get(i).getCRDT_FG() + " : " + _arrEntitySlipDetail.get(i).getAMT());
                    }

                    loadViewFromData();
                    loadViewFromDetailData();
                    loadViewSumPanel();

                    break;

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

                        // Block 2 is only checked for errors. The invoice header comes from the
                        // first row of block 3, and an empty list alerts with SEARCH_INVOICE_FAIL.
                        ArrayList<Entity_Invoice> arrInvoices = BonaStringUtil.getJasonToEntity(arrInvoice[3], Entity_Invoice.class);
                        Entity_Invoice _entityInvoice = new Entity_Invoice();

                        if (arrInvoices.size() == 0) {
                            showAlert("해당 거래처 정보가 없습니다.", "SEARCH_INVOICE_FAIL");
                            break;
                        } else {
                            _entityInvoice = (Entity_Invoice) arrInvoices.get(0);
                        }

                        // _entityInvoice is reassigned above, so a final copy is needed for the
                        // Runnable to capture it.
                        final Entity_Invoice finalEntityInvoice = _entityInvoice;

                        // Printing runs off this handler's thread. The two printBankResultTotal
                        // calls differ only in the first boolean, true and then false.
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

                    // 101 + 5099 gives what = 5200, which no case in this switch handles. It is
                    // sent right after the print thread starts, without waiting for printing to
                    // finish.
                    _handler.sendEmptyMessage(HANDLER_BANK_PAY_SUCCESS + 5099);
                    break;

                case HANDLER_SAVE_DELETE:
                    hideProgressDialog();
                    String[] arr = (String[]) msg.obj;
                    // An unparsable delete response reloads the slip through HANDLER_ERROR_OCCOR.
                    // Otherwise both result blocks must be "0000".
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

                    // The deleted row was zeroed in place above rather than reloaded. The
                    // selection then moves up one row, so deleting row 0 sets -1.
                    loadViewFromDetailData();
                    _adapter.setSelecteRow(currentSelected - 1);

                    loadViewSumPanel();

                    break;

                case HANDLER_BANK_PAY_SUCCESS:
                    // The payment result is stored before the VAN update starts.
                    saveBankResult();
                    showProgressDialog("거래정보 업데이트...");
                    bonaVanUpdate();
                    break;

                case HANDLER_BANK_PAY_BANK_FAIL:
                    hideProgressDialog();
                    // Bank failures show BANK_ERR_CD and VAN failures show ERR_CD. Both still
                    // store the result.
                    showAlert(Activity_Base.ALERT_KIND.DIONYSOS_ALERT_NEGATIVE,
                            _entityBankDBResult.getBANK_ERR_CD() + " : " + _entityBankDBResult.getERR_MSG());
                    saveBankResult();
                    break;

                case HANDLER_BANK_PAY_VAN_FAIL:
                    hideProgressDialog();
                    showAlert(Activity_Base.ALERT_KIND.DIONYSOS_ALERT_NEGATIVE,
                            _entityBankDBResult.getERR_CD() + " : " + _entityBankDBResult.getERR_MSG());
                    saveBankResult();
                    break;

                // 카드리더과 SOCKET COM
                case 6443:
                    _arrEntityAccount = new ArrayList<Entity_Combo>();
                    _arrAccountInfo = (String[])msg.obj;

                    for (int i = 0; i < _arrAccountInfo.length; i ++) {
                        // Only entries starting with "0159" are listed, and each must be at least
                        // 14 characters long for the substrings below. The code is the 1-based
                        // position in the raw array, so skipped entries leave gaps.
                        if (_arrAccountInfo[i].substring(0, 4).equals("0159")) {
                            Entity_Combo ent = new Entity_Combo();
                            ent.setCode("" + (i + 1));
                            // The display text is the bank name for characters 5-6, a dash,
                            // characters 8-13 and a fixed mask.
                            String tempAcn = _ixteTecNet.getBankName(_arrAccountInfo[i].substring(5, 7)) + "-";
                            tempAcn = tempAcn + _arrAccountInfo[i].substring(8, 14) + "*******";
                            ent.setData(tempAcn);

                            _arrEntityAccount.add(ent);
                        }
                    }

                    // No valid account shows an alert, exactly one goes straight to the read step,
                    // and several ask through the PIN dialog.
                    if (_arrEntityAccount.size() == 0) {
                        hideProgressDialog();
                        showAlert("유효한 계좌정보가 없습니다.");
                    } else if (_arrEntityAccount.size() == 1) {

                        // The account string goes in the third slot, and the first two are left
                        // empty.
                        String[] temp = new String[]{"", "", _arrAccountInfo[0]};

                        if (Build.MODEL.equals("SP500")) {
                            _bbCardUtil.setSelectedIndex(0);
                        }

                        onCardReadMsrData(temp);
                    } else {
                        new Cd_Pin(Activity_DA311T0E01.this).show();
                        hideProgressDialog();
                    }
                    break;

                case 6444:
                    hideProgressDialog();
                    _arrEntityAccount = new ArrayList<Entity_Combo>();

                    // Unlike 6443, this lists every entry without the "0159" filter, reusing the
                    // array stored there.
                    for (int i = 0; i < _arrAccountInfo.length; i ++) {
                        Entity_Combo ent = new Entity_Combo();
                        ent.setCode("" + (i + 1));
                        String tempAcn = _ixteTecNet.getBankName(_arrAccountInfo[i].substring(5, 7)) + "-";
                        tempAcn = tempAcn + _arrAccountInfo[i].substring(8, 14) + "*******";
                        ent.setData(tempAcn);

                        _arrEntityAccount.add(ent);
                    }

                    new Cd_WheelCombo(Activity_DA311T0E01.this, _arrEntityAccount, "", "ACCOUNT").show();
                    break;

                case 6445:

                    String[] getData = (String[]) msg.obj;

                    String bb_util_csn = getData[3];
                    // getData[0] must hold at least 64 characters. The first 32 are the card
                    // random and the next 32 are the encrypted data, both upper-cased.
                    String bb_csn_random = getData[0].toUpperCase().substring(0, 32);
                    String bb_term_random = getData[1].toUpperCase();
                    String bb_enc_data = getData[0].toUpperCase().substring(32, 64);
                    String bb_ic_keyVer = getData[2];

                    // The key version is padded to two digits, so "5" becomes "05".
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

                    // IC_DATA is set before either path runs. Only the KFTC path also gets the
                    // parts passed separately.
                    if(_entityCert.getVAN_TYP().equals("KFTC")) {
                        startBankPay(bb_util_csn,bb_csn_random,bb_term_random,bb_enc_data,bb_ic_keyVer);
                    } else {
                        startBankPay();
                    }
                    break;

                case 6447:
                    hideProgressDialog();
                    showAlert(msg.obj.toString());
                    break;

                case 6448:
                    hideProgressDialog();
                    showAlert("PIN 인증 실패!\n재시도 해주세요.");
                    break;

                case 6449:
                    hideProgressDialog();
                    showAlert("IC 카드 암호화 실패!\n재시도 해주세요.");
                    break;

                default:
                    break;
            }
        }
    };
}

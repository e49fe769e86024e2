package com.ixtetec.mobile.dionysos.xms.activity;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ixtetec.kftc.Data.InfoBaseKFTCTransfer0;
import com.ixtetec.kftc.Data.InfoBaseKFTCTransfer1;
import com.ixtetec.kftc.Manager.ManagerBaseKFTC;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankDBResult;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankReq2100;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SaleDetail;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SearchMaster;
import com.ixtetec.mobile.dionysos.xms.entity.smartorder.OrderNo.PatchOrdStat;
import com.ixtetec.mobile.dionysos.xms.restApi.RestApiClientSo;
import com.ixtetec.mobile.dionysos.xms.restApi.RestApiSo;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.dravafen.listener.OnResponseListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class Activity_DA311T0E01 extends Activity_Base implements View.OnClickListener, Icd_Pin, AdapterView.OnItemClickListener, OnResponseListener
    ,ManagerBaseKFTC.InterfaceManagerBaseKFTC
    {
    ArrayList<Entity_SaleDetail> _arrEntitySaleDetail;
    InfoBaseKFTCTransfer0 mInfoBaseKFTCTransfer0;
    InfoBaseKFTCTransfer1 mInfoBaseKFTCTransfer1;
    Entity_BankReq2100 _entityBankReq2100;
    Entity_BankCert _entityCert;
    Entity_BankDBResult _entityBankDBResult;
    BonaJsonManager _reqMgr;


    @Override
    public void KFTC_Progress(String operation) {

    }

    @Override
    public void KFTC_CompleteRegister(Message msg) {

    }

    /**
     * Error precedence is fixed: a transfer error (Transfer0) wins over a pre-transfer error
     * (Transfer1), and only when neither has a code is the result stored as "0000".
     */
    private void setKftcTransResult() {
        //## 이체 결과를 _entityBankDBResult에 세팅
        if (mInfoBaseKFTCTransfer0.GetStrErrorCode() != null) {	//이체결과
            _entityBankDBResult.setERR_CD(mInfoBaseKFTCTransfer0.GetStrErrorCode());
            _entityBankDBResult.setERR_MSG("["+mInfoBaseKFTCTransfer0.GetStrErrorCode()+"]"+mInfoBaseKFTCTransfer0.GetStrResultResMessage());
        } else if (mInfoBaseKFTCTransfer1.GetStrErrorCode() != null) {	//이체전 결과
            _entityBankDBResult.setERR_CD(mInfoBaseKFTCTransfer1.GetStrErrorCode());
            _entityBankDBResult.setERR_MSG("["+mInfoBaseKFTCTransfer1.GetStrErrorCode()+"]"+mInfoBaseKFTCTransfer1.GetStrResultResMessage());
        } else {
            _entityBankDBResult.setERR_CD("0000"); //정상인경우는 0000으로 처리한다.
            // With no error code, the message becomes the fixed text "정상처리" when the response code
            // is "0000"; otherwise it is the response's own message.
            _entityBankDBResult.setERR_MSG(mInfoBaseKFTCTransfer1.GetStrResultResCode().equals("0000")? "정상처리" : mInfoBaseKFTCTransfer1.GetStrResultResMessage());
        }


        _entityBankDBResult.setTELEX_FG("9");	// 9:이체
        _entityBankDBResult.setJOB_FG("30");	// 30:이체

        _entityBankDBResult.setCTR_NO("");
        _entityBankDBResult.setMX_ID(_entityCert.getMXID());		//메시지교환 기관부호
        _entityBankDBResult.setDEP_BANK_CD(_entityCert.getBANK_CD());	//입금은행코드(이체은행)
        _entityBankDBResult.setWR_BANK_CD("");


        // The time string must have at least 14 characters: the first 8 become DATE and the next 6
        // become TIME. If it is shorter or missing, the method returns here and saveBankResult is
        // never called.
        try {
            _entityBankDBResult.setBANK_PROC_NO(mInfoBaseKFTCTransfer0.GetStrResultBankOperNo());			//9	은행업무구분번호: 은행에서 부여한 업무구분번호
            _entityBankDBResult.setDATE(mInfoBaseKFTCTransfer0.GetStrResultTeleTime().substring(0, 8)); 		//8		작업일자
            _entityBankDBResult.setTIME(mInfoBaseKFTCTransfer0.GetStrResultTeleTime().substring(8, 14));		//6 	작업시간
        } catch (Exception e) {
            return;
        }
        // The amounts are parsed outside any try block. An empty or non-numeric amount throws out
        // of the method before anything is saved.
        _entityBankDBResult.setTOT_AMT(Long.parseLong(_entityBankReq2100.getTOT_AMT()));	//11
        _entityBankDBResult.setGRNT_AMT(Long.parseLong(_entityBankReq2100.getGRNT_AMT())); 	//11
        _entityBankDBResult.setRETRV_AMT(Long.parseLong(_entityBankReq2100.getRETRV_AMT()));		//11	반환금액
        _entityBankDBResult.setSUPP_AMT(Long.parseLong(_entityBankReq2100.getSUPP_AMT()));		//11
        _entityBankDBResult.setVAT_AMT(Long.parseLong(_entityBankReq2100.getVAT_AMT()));			//11	부가세금액


        // Response contents are copied only when Transfer1 carries no error code. A failure inside
        // the inner block is swallowed, so the fields set before it stay set and the result is
        // still saved.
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

        saveBankResult();
    }

    Handler _handler;

    /**
     * The call blocks the calling thread until the background check finishes. It returns false on
     * any exception, or when the server code is not "0000".
     */
    private boolean fn_chkPay(){
        PayCheckTask task = new PayCheckTask();
        boolean rt = false;
        try {
            rt = (Boolean) task.execute().get();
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
            BonaJsonManager reqMgr =  new BonaJsonManager();
            reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(Activity_DA311T0E01.this, 7005));
            reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(Activity_DA311T0E01.this, 7002));
            reqMgr.setHeaderAttribute("SAL_NO", BonaLocalDBUtil.simpleSelectVariable(Activity_DA311T0E01.this, "TEMP_SAL_NO"));
            reqMgr.setHeaderAttribute("SAL_DT", BonaLocalDBUtil.simpleSelectVariable(Activity_DA311T0E01.this, "TEMP_SAL_DT"));
            reqMgr.setHeaderAttribute("CUST_CD", BonaLocalDBUtil.simpleSelectVariable(Activity_DA311T0E01.this, "TEMP_CUST_CD"));
            try {
                String[] resTextA = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da315t0_chk", reqMgr.getJSONString());
                System.out.println("resText = " +resTextA[0]);
                if(BonaStringUtil.getErrorFromJson(resTextA[0]).equals("0000")){
                    BonaJsonManager bonaMgr = new BonaJsonManager(resTextA[0]);
                    bonaMgr.setRowPosition(0);
                    int preAmt =bonaMgr.getRowAttributeToInt("CNT");
                    System.out.println("resText = " +preAmt);
                    // Payment counts as present only when the first row's CNT is above zero.
                    if(preAmt > 0 ) payYN = true;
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

    Entity_SearchMaster tempList;

    /**
     * The exit is intercepted only for SAL_TYP "11" with DLIVY_STAT "1" on an order that
     * checkCallGJAPI accepts. In that case the screen stays open until the "GJ_DELI" answer
     * arrives. A null tempList and every other path leave normally.
     */
    @Override
    public void onBackPressed() {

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

    /**
     * This leaves the screen through the base class and skips the delivery check above. Without
     * it, leaving after the "GJ_DELI" answer would show the prompt again.
     */
    public void onBackPressed2() {
        super.onBackPressed();
    }
    //getju 주문 상태를 SO api로 변경하고, 성공하면 배송완료 건을 DB에 반영
    private RestApiClientSo retrofitClientSo;
    private RestApiSo apiSo;
    /**
     * Sends one PATCH for each item. An empty AUTHTOKEN shows an alert for that item and sends
     * nothing.
     */
    private void patchGjOrderStat(final ArrayList<Entity_SaleDetail> arr) {
        retrofitClientSo = RestApiClientSo.getInstance("YOUR_SO_API_KEY");
        if(retrofitClientSo != null){
            apiSo = RestApiClientSo.getapiSo();
            for(int i=0; i<arr.size(); i++){
                if(!getPreferences("AUTHTOKEN").equals("")){
                    // The "CUST_" prefix is removed from the key 7005 value before it is sent.
                    apiSo.patchOrdStat(getPreferences("AUTHTOKEN")
                            , new PatchOrdStat(BonaLocalDBUtil.simpleSelectKey(this, 7005).replace("CUST_", ""), BonaDateUtil.stringToFormatDate(arr.get(i).getORD_DT()), arr.get(i).getORD_NO()))
                            .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            try{
                                // Each successful response walks the whole list, not only the item
                                // its request carried, and updates every entry whose DLIVY_STAT is
                                // "1".
                                for(int i=0; i<arr.size(); i++){
                                    //배송완료만 patch 가능
                                    if(arr.get(i).getDLIVY_STAT().equals("1")){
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
                                // Unparsable bodies and read failures surface as RuntimeException.
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                showAlert(jsonObject.get("message").toString());
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        showAlert("SO api connect Fail");
                    }
                });
                    // The calling thread pauses 100 ms after each enqueue, so n items hold it for
                    // about n × 100 ms.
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

    /**
     * The progress dialog stays up on success; only the exception path hides it here.
     */
    private void updGjDeliComp(Entity_SaleDetail arrA) throws InterruptedException {
        showProgressDialog("잠시 기다려 주십시오...");
        Thread.sleep(100);
        // This must run before the thread starts, because the thread builds its request from
        // _reqMgr.
        setMgrMasterDetailGj(arrA);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BonaJsonManager item_master_manager = new BonaJsonManager(_reqMgr.getJSONString());
                    System.out.println("_arrEntitySaleDetail size = "+_arrEntitySaleDetail.size());
                    String[] resText = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "updGjDeli", item_master_manager.getJSONString());
                    Message msg = new Message();
                    // Message 32 carries the String[] returned by "updGjDeli" to _handler.
                    msg.what = 32;
                    msg.obj = resText;
                    _handler.sendMessage(msg);
                } catch (Exception e) {
                    hideProgressDialog();
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Replaces _reqMgr with a fresh request holding one item's order and item keys.
     */
    private void setMgrMasterDetailGj(Entity_SaleDetail arr){
        _reqMgr = new BonaJsonManager();
        _reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, 7005));
        _reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, 7001));
        _reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, 7002));
        _reqMgr.setHeaderAttribute("ORD_DT", arr.getORD_DT());
        _reqMgr.setHeaderAttribute("ORD_NO", arr.getORD_NO());
        _reqMgr.setHeaderAttribute("CUST_CD", arr.getCUST_CD());
        _reqMgr.setHeaderAttribute("ITM_CD", arr.getITM_CD());
    }

    /**
     * Needs a non-null tempList. Only UnsupportedEncodingException is caught, and that path hides
     * the progress dialog.
     */
    private void searchSaleForGjDeliComp(){
        Log.d("API CHECK", "searchSaleForGjDelicomp(): ");
        BonaJsonManager reqMgr =  new BonaJsonManager();
        reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, 7005));
        reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, 7001));
        reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, 7002));
        reqMgr.setHeaderAttribute("DT", tempList.getDT());
        reqMgr.setHeaderAttribute("NO", tempList.getSAL_NO());
        reqMgr.setHeaderAttribute("CUST_CD", tempList.getCUST_CD());
        reqMgr.setHeaderAttribute("serachFlag", "1");

        new Thread(new Runnable() {
            public void run() {
                try {
                    Message msg = new Message();
                    // Message 31 carries the search result for "da251t0e01_s01" to _handler.
                    msg.what = 31;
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
        // Only request code 8102 starts the delivery-complete search; any other code is ignored.
        switch (requestCode){
            case 8102:
                searchSaleForGjDeliComp();
                break;
        }
    }



    }

/*
 * Provides bank-code lookup and a two-step phone-verification exchange for screens built on
 * Activity_Base. getBankName turns a two-digit code into a Korean display name. getCertInfo shows
 * a progress dialog and fills request headers from the certificate, the device's line number and
 * locally stored keys. It then calls the server on a new thread and posts the result to the
 * Handler as HANDLER_PHONE_CERT_START. checkCert takes a response as a String array, hides the
 * dialog, and posts HANDLER_PHONE_CERT_OK only when the parsed response has at least one row.
 */
package com.ixtetec.mobile.dionysos.xms.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.UnsupportedEncodingException;

public class IxteTecUtil {
    public enum CARD_WORKING_STATE {
        CARD_WORKING_NONE,
        CARD_WORKING_ZP_MSR,
        CARD_WORKING_ZP_IC,
        CARD_WORKING_BXL_MSR,
        CARD_WORKING_BXL_IC
    }
    /**
     * Compares with equals down an if/else chain, so codes must be zero-padded two-digit strings:
     * "04" matches but "4" falls to the default. Several codes share one name; for example 04, 06,
     * 19, 29 and 79 give the same bank, and 20, 22, 24, 83 and 84 give another. Unlisted codes
     * such as "00" or "38" return the generic other-bank label. A null code throws
     * NullPointerException at the first equals.
     */
    public String getBankName(String code) {
        String bankName = "";
        if (code.equals("01")) {
            bankName = "한국은행";
        } else if (code.equals("02")) {
            bankName = "산업은행";
        } else if (code.equals("03")) {
            bankName = "기업은행";
        } else if (code.equals("04") || code.equals("06") || code.equals("19") || code.equals("29") || code.equals("79")) {
            bankName = "국민은행";
        } else if (code.equals("05")) {
            bankName = "외환은행";
        } else if (code.equals("07")) {
            bankName = "수협은행";
        } else if (code.equals("08")) {
            bankName = "수출입은행";
        } else if (code.equals("09") || code.equals("30")) {
            bankName = "수협중앙회";
        } else if (code.equals("10") || code.equals("11") || code.equals("16")) {
            bankName = "농협중앙회";
        } else if (code.equals("12")) {
            bankName = "농협회원조합";
        } else if (code.equals("13") || code.equals("14") || code.equals("15") || code.equals("17") || code.equals("18")) {
            bankName = "농협외원조합";
        } else if (code.equals("20") || code.equals("22")) {
            bankName = "우리은행";
        } else if (code.equals("21") || code.equals("26") || code.equals("28")) {
            bankName = "신한은행";
        } else if (code.equals("23")) {
            bankName = "sc제일은행";
        } else if (code.equals("24")) {
            bankName = "우리은행";
        } else if (code.equals("25")) {
            bankName = "하나은행";
        } else if (code.equals("27") || code.equals("36") || code.equals("53")) {
            bankName = "한국씨티은행";
        } else if (code.equals("31")) {
            bankName = "iM뱅크";
        } else if (code.equals("32")) {
            bankName = "부산은행";
        } else if (code.equals("33")) {
            bankName = "하나은행";
        } else if (code.equals("34")) {
            bankName = "광주은행";
        } else if (code.equals("35")) {
            bankName = "제주은행";
        } else if (code.equals("37")) {
            bankName = "전북은행";
        } else if (code.equals("39")) {
            bankName = "경남은행";
        } else if (code.equals("41")) {
            bankName = "우리카드";
        } else if (code.equals("42")) {
            bankName = "국민카드";
        } else if (code.equals("44")) {
            bankName = "외환카드";
        } else if (code.equals("45") || code.equals("46")) {
            bankName = "새마을금고연합회";
        } else if (code.equals("47") || code.equals("48") || code.equals("49")) {
            bankName = "신협중앙회";
        } else if (code.equals("50")) {
            bankName = "상호저축은행";
        } else if (code.equals("51")) {
            bankName = "기타외국계은행";
        } else if (code.equals("52")) {
            bankName = "모간스탠리은행";
        } else if (code.equals("54")) {
            bankName = "HSBC은행";
        } else if (code.equals("55")) {
            bankName = "도이치은행";
        } else if (code.equals("56")) {
            bankName = "알비에스은행";
        } else if (code.equals("57")) {
            bankName = "제이피모간체이스은행";
        } else if (code.equals("58")) {
            bankName = "미즈호코퍼레이트은행";
        } else if (code.equals("59")) {
            bankName = "미쯔비시토쿄UFJ은행";
        } else if (code.equals("60")) {
            bankName = "BOA";
        } else if (code.equals("64")) {
            bankName = "산림조합중앙회";
        } else if (code.equals("71") || code.equals("72") || code.equals("73") || code.equals("74") || code.equals("75")) {
            bankName = "지식경제부 우체국";
        } else if (code.equals("76")) {
            bankName = "신용보증기금";
        } else if (code.equals("77")) {
            bankName = "기술보증기금";
        } else if (code.equals("80") || code.equals("81") || code.equals("82")) {
            bankName = "하나은행";
        } else if (code.equals("83") || code.equals("84")) {
            bankName = "우리은행";
        } else if (code.equals("85") || code.equals("86")) {
            bankName = "새마을금고연합회";
        } else if (code.equals("88")) {
            bankName = "신한은행";
        } else if (code.equals("89")) {
            bankName = "케이뱅크";
        } else if (code.equals("90")) {
            bankName = "카카오뱅크";
        } else if (code.equals("92")) {
            bankName = "토스뱅크";
        } else if (code.equals("93")) {
            bankName = "한국주택금융공사";
        } else if (code.equals("94")) {
            bankName = "서울보증보험";
        } else if (code.equals("95")) {
            bankName = "경찰청";
        } else if (code.equals("96")) {
            bankName = "한국전자금융(주)";
        } else if (code.equals("99")) {
            bankName = "금융결제원";
        } else {
            bankName = "기타은행";
        }
        return bankName;
    }


    /**
     * Returns as soon as the thread starts; the outcome arrives later on _handler. The progress
     * dialog shown here stays up until checkCert hides it, or until the encoding-error path hides
     * it on the worker thread.
     */
    public void getCertInfo(final Activity_Base context, final Handler _handler, Entity_BankCert bankCert) {

        context.showProgressDialog("핸드폰 유효성 확인중...");
        final BonaJsonManager reqMgr = new BonaJsonManager();
        // The SN header is taken from the certificate entity's terminal serial.
        reqMgr.setHeaderAttribute("SN", bankCert.getTERM_SN());

        try {
            TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Keeps the last 10 characters of the line number and prefixes "0". For a 13-character
            // value, substring(3, 13) is taken and the result has 11 characters. A null number,
            // one shorter than 10 characters, or a missing permission throws, and the catch sends
            // an empty MOBL_PHONE instead.
            String dionysos_id = "0" + telephonyMgr.getLine1Number().substring(telephonyMgr.getLine1Number().length() - 10, telephonyMgr.getLine1Number().length());
            reqMgr.setHeaderAttribute("MOBL_PHONE", dionysos_id);
        } catch (Exception e){
            e.printStackTrace();
            reqMgr.setHeaderAttribute("MOBL_PHONE","");
        }

        // Both values are read from local storage on the calling thread, before the worker starts,
        // under Config key constants.
        reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(context, Config.KEY_DB_UID));
        reqMgr.setHeaderAttribute("NODE_CODE",BonaLocalDBUtil.simpleSelectKey(context, Config.KEY_NODE_CODE));
        // Keeps the network call off the UI thread. On UnsupportedEncodingException no message is
        // posted, so the Handler never learns of the failure; only the dialog is hidden.
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Message m = new Message();
                    m.what = Config.HANDLER_PHONE_CERT_START;
                    // Calls "da992t0_s02" in "xps" on the server held in the global variable
                    // dionysos_server, sending the JSON headers built above; whatever the call
                    // returns becomes m.obj.
                    m.obj = BonaFspNet.transaction(context.getGlobalVariable("dionysos_server"),"xps","da992t0_s02",reqMgr.getJSONString());
                    _handler.sendMessage(m);
                } catch (UnsupportedEncodingException e) {
                    context.hideProgressDialog();
                    e.printStackTrace();
                }
            }
        });
        th.start();
    }


    /**
     * Hides the dialog first, then lets context.checkRespMsg decide whether result is a successful
     * response; only then is result[0] parsed. Zero rows shows an alert and posts nothing. A parse
     * error returns without any message. One or more rows posts HANDLER_PHONE_CERT_OK. Exceptions
     * thrown by checkRespMsg itself are logged and go no further.
     */
    public void checkCert(final Activity_Base context, final Handler _handler, String[] result) {
        context.hideProgressDialog();
        try {
            if(context.checkRespMsg(result)){
                BonaJsonManager jsonMgr = null;
                try {
                    jsonMgr = new BonaJsonManager(result[0]);
                    int nRow = 0;
                    nRow = jsonMgr.getRowCount();
                    if(nRow == 0){
                        context.hideProgressDialog();
                        context.showAlert("인증이 불가능한 핸드폰 입니다.");
                        return;
                    }
                } catch (Exception e) {
                    context.hideProgressDialog();
                    e.printStackTrace();

                    return;
                }
                _handler.sendEmptyMessage(Config.HANDLER_PHONE_CERT_OK);
            }
        } catch (Exception e) {
            context.hideProgressDialog();
            e.printStackTrace();
        }
    }

    public void checkHandleMessage(Message m){
        switch (m.what){

        }
    }
}

/*
 * Prints a credit-card payment slip from a PG approval response together with the merchant
 * certificate details. The output runs in order: copy label, title, issue and approval times, then
 * merchant data with the representative name decrypted. After that come the approved amount, buyer
 * name, transaction and approval numbers, issuer and acquirer, installment data and card number. A
 * signature image is added only on an original merchant copy when system option A504 is "Y". All
 * lines go through the given BonaPrintUtil in call order.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import android.os.Environment;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.credit_pg.Entity_CreditCertResultDetail;
import com.ixtetec.mobile.dionysos.xms.entity.credit_pg.Entity_CreditResPay;
import com.ixtetec.mobile.dionysos.xms.util.BonaCreditUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;

/**
 * All work happens in the constructor and nothing is stored on the object.
 */
public class printCreditPGResult {

    // 신용결제전표
    public printCreditPGResult(Activity_Base activity, BonaPrintUtil print, Entity_CreditCertResultDetail entity__creditCertResultDetail,
                               Entity_CreditResPay entity_creditResPay, boolean mCustomerCopy, boolean mReprint){

        // ApprovDt needs at least eight characters in yyyyMMdd order and ApprovTm at least six in
        // HHmmss order. Otherwise substring throws StringIndexOutOfBoundsException before any line
        // is printed.
        String mReportTradeDateTime = entity_creditResPay.getApprovDt().substring(0,4) + "-" +
                entity_creditResPay.getApprovDt().substring(4,6) + "-" +
                entity_creditResPay.getApprovDt().substring(6,8) + " " +
                entity_creditResPay.getApprovTm().substring(0,2) + ":" +
                entity_creditResPay.getApprovTm().substring(2,4) + ":" +
                entity_creditResPay.getApprovTm().substring(4,6);


        // Reprint labels still carry the copy type, so there are four possible labels: customer or
        // merchant, each either original or reprint.
        if(mReprint) {
            if(mCustomerCopy)
                print.printOneLine("[재발행 고객용]", false,false,false);
            else
                print.printOneLine("[재발행 가맹점용]", false,false,false);
        }else{
            if(mCustomerCopy)
                print.printOneLine("[고객용]", false, false,false);
            else
                print.printOneLine("[가맹점용]", false,false,false);
        }

        print.printTitle("신용결제 명세서",false,false,false);

        print.printSolidLine();

        print.printOneLine("발행  일시 : " + BonaDateUtil.stringToFormatDate(BonaDateUtil.getDate()),false,false,false);
        print.printOneLine("승인  일시 : " + mReportTradeDateTime,false,true,false);
        print.printOneLine("공  급  자 : " + entity__creditCertResultDetail.getMidName(), false, false, false );
        print.printOneLine("사업자번호 : " + entity__creditCertResultDetail.getBizNo(), false, false, false );
        // The representative name is held encrypted. It is decrypted through
        // BonaCreditUtil.seedDecrypt with the business number as the second argument.
        print.printOneLine("대  표  자 : " + BonaCreditUtil.seedDecrypt(entity__creditCertResultDetail.getRepName(),entity__creditCertResultDetail.getBizNo()),false,false,false);
        print.printOneLine("전화  번호 : " + entity__creditCertResultDetail.getTelNo(),false,false,false);

        print.printSolidLine();

        // ApprovAmt arrives as text and is parsed with Long.parseLong, so an empty or non-numeric
        // value throws NumberFormatException mid-slip. The parsed value is then passed through
        // BonaNumberUtil.longToStringComma, and the resulting string is printed after the label.
        print.printOneLine("카드결제액 : ",BonaNumberUtil.longToStringComma(Long.parseLong(entity_creditResPay.getApprovAmt())), false, false, false);

        print.printSolidLine();

        print.printOneLine("공급받는자 : " + entity_creditResPay.getCustNm(), false, false, false);
        print.printOneLine("거래  번호 : " + entity_creditResPay.getTid(), false, false, false);
        print.printOneLine("승인  번호 : " + entity_creditResPay.getApprovNo(), false, false, false);
        print.printOneLine("발급사코드 : " + entity_creditResPay.getIssueCode(),false,false,false);
        print.printOneLine("발급사종류 : " + entity_creditResPay.getIssueName(),false,false,false);
        print.printOneLine("매입사코드 : " + entity_creditResPay.getPurchaseCode(),false,false,false);
        print.printOneLine("매입사종류 : " + entity_creditResPay.getPurchaseName(),false,false,false);
        // Prints ApprovTm raw, while the approval time line above shows it reformatted.
        print.printOneLine("승인  시간 : " + entity_creditResPay.getApprovTm(),false,false,false);

        print.printOneLine("무이자여부 : " + entity_creditResPay.getNoint(), false, false, false);
        print.printOneLine("할부  개월 : " + entity_creditResPay.getQuotaMonths(), false, false, false);
        print.printOneLine("카드  번호 : " + entity_creditResPay.getCardNo(), false, false, false);
        print.printSolidLine();

        // 전자서명 이미지 출력
        if(!mCustomerCopy && !mReprint) {
            if (BonaLocalDBUtil.simpleSelectSystemOption(activity, "A504").equals("Y")) {
                String baseFolder = Environment.getExternalStorageDirectory().getAbsolutePath();
                String lastSignPngFileName = "/DCIM/XMS_LAST_SIGN_BITMAP.png";

                print.printBitmap(baseFolder+lastSignPngFileName);

                print.printSolidLine();
            }
        }

    }
}

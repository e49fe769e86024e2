/*
 * Prints a credit card payment receipt through BonaPrintUtil, doing all of its work inside the
 * constructor, so creating the object is the print and nothing is kept afterward. The copy tag
 * comes from the two flags, merchant details come from resBody, and approval details come from
 * bankResult. A stored signature image is appended only on the first merchant copy, and only when
 * system option A504 is set to Y.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import android.os.Environment;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankDBResult;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;

/**
 * 신용결제 명세서 출력 
 * [ 서명 이미지는 A504 시스템 설정태그의 VALUE가 Y로 설정된 단말에서만 출력됨 ]
 */
public class printCreditResult {
    
    public printCreditResult(Activity_Base activityBase, BonaPrintUtil util, Entity_BankCert resBody, Entity_BankDBResult bankResult, boolean isCustomer, boolean isDuplicatePrint) {
        // DATE must hold at least 8 characters (yyyyMMdd) and TIME at least 6 (HHmmss), or
        // substring throws StringIndexOutOfBoundsException; for example, TIME 134501 becomes
        // 13:45:01 after a dash-separated yyyy-MM-dd date.
        String approvalDate =
            bankResult.getDATE().substring(0, 4)
            + "-" + bankResult.getDATE().substring(4, 6)
            + "-" + bankResult.getDATE().substring(6, 8)
            + " " + bankResult.getTIME().substring(0, 2)
            + ":" + bankResult.getTIME().substring(2, 4)
            + ":" + bankResult.getTIME().substring(4, 6);
  
        // A reprint is tagged [재발행] whatever isCustomer says, so the customer and merchant tags
        // appear only on a first print.
        if(isDuplicatePrint){
            util.printOneLine("[재발행]", false, false, false);
        }else {
            if(isCustomer)
                util.printOneLine("[고객용]", false, false, false);
            else
                util.printOneLine("[가맹점용]", false, false, false);
        }

        util.printTitle("신용결제 명세서", false, false, false);
        util.printSolidLine();
        util.printOneLine("발행  일시 : "+ BonaDateUtil.stringToFormatDate(BonaDateUtil.getDate()), false, false, false);
        util.printOneLine("승인  일시 : "+ approvalDate, false, true, false);
        util.printOneLine("공  급  자 : "+ resBody.getMXNM(), false, false, false);
        util.printOneLine("사업자번호 : "+ resBody.getBUSINESS_NO(), false, false, false);
        util.printOneLine("대  표  자 : "+ resBody.getREPR_NM(), false, false, false);
        util.printOneLine("전화  번호 : "+ resBody.getTEL_NO(), false, false, false);
        util.printSolidLine();
        util.printOneLine("카드결제액 : ", bankResult.getTOT_AMT(), false, false, false);
        util.printSolidLine();
        util.printOneLine("승인  번호 : "+ bankResult.getBANK_PROC_NO(), false, false, false);
        util.printOneLine("카드  코드 : "+ bankResult.getWR_BANK_CD(), false, false, false);
        util.printOneLine("카드  종류 : "+ bankResult.getWR_BANK_NM(), false, false, false);
        // Unlike the approval date line above, TIME is printed raw here, so 134501 appears without
        // colons.
        util.printOneLine("승인  시간 : "+ bankResult.getTIME(), false, false, false);
        util.printOneLine("전표  번호 : "+ bankResult.getTERM_COUNT(), false, false, false);
        util.printOneLine("무이자여부 : "+ bankResult.getCONN1(), false, false, false);
        util.printOneLine("할부  개월 : "+ bankResult.getCONN2(), false, false, false);
        util.printSolidLine();

        /* 고객용 혹은 재발행일때는 서명 이미지 미출력 */
        if(!isCustomer && !isDuplicatePrint) {
             // The option value is compared against "Y" exactly, so any other value, such as
             // lowercase y, leaves the signature out.
             if(BonaLocalDBUtil.simpleSelectSystemOption(activityBase, "A504").equals("Y")) {
                // The file name is fixed, so this prints whatever signature image was last written
                // to that path under external storage.
                final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/XMS_LAST_SIGN_BITMAP.png";
                util.printBitmap(path);
                util.printSolidLine();
            }
        }
    }

}

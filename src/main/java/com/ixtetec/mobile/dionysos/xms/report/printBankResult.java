/*
 * Prints a bank payment statement for one transaction. The two argument-taking constructors print
 * at once by delegating to the printBankResult method, while the no-argument constructor prints
 * nothing so callers can invoke the method themselves. Output runs in this order: copy label,
 * title, issue and approval times, supplier from the certificate, buyer from the invoice or bank
 * result, amounts, transaction type and accounts, merchant and terminal numbers, and an optional
 * signature image. isCustomer picks the customer or merchant copy, and isIssue marks a reprint.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import android.os.Environment;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankDBResult;
import com.ixtetec.mobile.dionysos.xms.entity.invoice.Entity_Invoice;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;

public class printBankResult {

    //생성자
    public printBankResult() {
        
    }
    
    /**
     * Passing a null invoice makes the buyer name and business number come from the bank result
     * and leaves out the salesperson line and the business number mismatch check.
     */
    public printBankResult(Activity_Base ctx, BonaPrintUtil util, Entity_BankCert bankCert, Entity_BankDBResult bankResult
            , boolean isCustomer, boolean isIssue) {
        printBankResult(ctx, util, null, bankCert, bankResult, isCustomer, isIssue);
    }

    //생성자
    public printBankResult(Activity_Base ctx, BonaPrintUtil util, Entity_Invoice invoice, Entity_BankCert bankCert, Entity_BankDBResult bankResult
            , boolean isCustomer, boolean isIssue) {
        printBankResult(ctx, util, invoice, bankCert, bankResult, isCustomer, isIssue);
    }

    //본문 print
    public void printBankResult(Activity_Base ctx, BonaPrintUtil util, Entity_Invoice invoice, Entity_BankCert bankCert, Entity_BankDBResult bankResult
            , boolean isCustomer, boolean isIssue) {

        // Builds "yyyy-MM-dd HH:mm:ss" from DATE (yyyyMMdd, at least 8 chars) and TIME (HHmmss, at
        // least 6 chars), so TIME "093015" becomes "09:30:15". Shorter strings throw
        // StringIndexOutOfBoundsException before anything prints.
        String _approval_datetime = bankResult.getDATE().substring(0,4) + "-" + bankResult.getDATE().substring(4,6) + "-" + bankResult.getDATE().substring(6,8) + " " + bankResult.getTIME().substring(0,2) + ":" + bankResult.getTIME().substring(2,4) + ":" + bankResult.getTIME().substring(4,6);

        // There are four copy labels: a reprint or a first issue, each for either the customer or
        // the merchant.
        if (isIssue) {
            if (isCustomer) {
                util.printOneLine("[재발행 고객용]", false, false, false);
            } else {
                util.printOneLine("[재발행 가맹점용]", false, false, false);
            }
        } else {
            if (isCustomer) {
                util.printOneLine("[고객용]", false, false, false);
            } else {
                util.printOneLine("[가맹점용]", false, false, false);
            }
        }

        util.printTitle("주류결제 금융명세서", false, false, false);
        util.printSolidLine();
        
        util.printOneLine("발행  일시 : "+ BonaDateUtil.stringToFormatDate(BonaDateUtil.getDate()), false, false, false);

        if (invoice == null) {
            util.printOneLine("승인  일시 : " + _approval_datetime, false, true, false);
        } else {
            util.printOneLine("승인  일시 : " + _approval_datetime, false, false, false);
            util.printOneLine("담당  사원 : [" + invoice.getSAL_CHRG_CD() + "] " + invoice.getSAL_CHRG_NM(), false, true, false);
        }
        util.printOneLine("공  급  자 : " + bankCert.getMXNM(), false, false, false);
        util.printOneLine("사업자번호 : " + bankCert.getBUSINESS_NO(), false, false, false);
        util.printOneLine("대  표  자 : " + bankCert.getREPR_NM(), false, false, false);
        util.printOneLine("전화  번호 : " + bankCert.getTEL_NO(), false, false, false);

        util.printSolidLine();
        
        // This changes the caller's bankResult: WR_NM is trimmed and stripped of full-width
        // spaces, so the name lines below and any later reader see the cleaned name.
        bankResult.setWR_NM(bankResult.getWR_NM().trim());
        bankResult.setWR_NM(bankResult.getWR_NM().replace("　", ""));    // 전각공백 치환

        // The invoice customer takes priority as buyer; without an invoice, the withdrawer's name
        // and business number stand in.
        if (invoice == null) {
            util.printOneLine("공급받는자 : " + bankResult.getWR_NM().trim(), false, false, false);
            util.printOneLine("사업자번호 : " + bankResult.getWR_BIZ_NO(), false, false, false);
        } else {
            util.printOneLine("공급받는자 : " + invoice.getCUST_NM(), false, false, false);
            util.printOneLine("사업자번호 : " + invoice.getBIZR_REG_NO(), false, false, false);
        }
        util.printSolidLine();
        // 결제 내용
        util.printOneLine("공  급  가 : ", bankResult.getSUPP_AMT(), false, false, false);
        util.printOneLine("부  가  세 : ", bankResult.getVAT_AMT(), false, false, false);
        util.printOneLine("소      계 : ", bankResult.getSUPP_AMT() + bankResult.getVAT_AMT(), false, true, false);
        util.printOneLine("보  증  금 : ", bankResult.getGRNT_AMT(), false, false, false);
        util.printOneLine("매출  소계 : ", bankResult.getSUPP_AMT() + bankResult.getVAT_AMT() + bankResult.getGRNT_AMT(), false, true, false);
        util.printOneLine("회  수  금 : ", bankResult.getRETRV_AMT(), false, false, false);
        // Card payment amount = supply + VAT + deposit − recovered amount; for example 10000 +
        // 1000 + 500 − 2000 = 9500. Both copies print it.
        long cardPayAmt =  bankResult.getSUPP_AMT() + bankResult.getVAT_AMT() + bankResult.getGRNT_AMT() - bankResult.getRETRV_AMT();
        // 가맹점용
        if (!isCustomer) {
            util.printOneLine("카드결제액 : ", cardPayAmt, false, true, false);
            util.printOneLine("수  수  료 : ", bankResult.getCS_FEE() + bankResult.getMX_FEE(), false, false, false);
            // The net deposit also subtracts both fees; with CS_FEE 100 and MX_FEE 50 the example
            // above gives 9350. Fees and net deposit appear only on the merchant copy.
            long netDepositAmt = bankResult.getSUPP_AMT() + bankResult.getVAT_AMT() + bankResult.getGRNT_AMT() - bankResult.getRETRV_AMT() - (bankResult.getCS_FEE() + bankResult.getMX_FEE());

            // 작업구분 170이면 실입금액 0원으로 출력
            if (bankResult.getJOB_FG().trim().equals("170")) {
                util.printOneLine("실  입금액 : ", 0, false, false, false);
            } else {
                util.printOneLine("실  입금액 : ", netDepositAmt, false, false, false);
            }

        } else {
            util.printOneLine("카드결제액 : ", cardPayAmt, false, false, false);
        }

        util.printSolidLine();

        // JOB_FG is trimmed before comparison. Flags 150, 170 and 400 get their own labels, and
        // any other value, blank included, prints as 대금결제.
        if (bankResult.getJOB_FG().trim().equals("150")) {
            util.printOneLine("거래  종류 : 현금결제", false, false, false);
        } else if (bankResult.getJOB_FG().trim().equals("170")) {
            util.printOneLine("거래  종류 : 외상결제", false, false, false);
        } else if (bankResult.getJOB_FG().trim().equals("400")) {
            util.printOneLine("거래  종류 : 외상수금", false, false, false);
        } else {
            util.printOneLine("거래  종류 : 대금결제", false, false, false);
        }

        util.printOneLine("처리  번호 : " + bankResult.getBANK_PROC_NO(), false, true, false);
        util.printOneLine("수취  은행 : " + bankResult.getDEP_BANK_NM(), false, false, false);

        //BK31은 수취 계좌번호 미출력
        if (bankCert.getSYSTEM_ID().equals("BK31")) {
            util.printOneLine("수취  계좌 : ", false, true, false);
        } else {
            util.printOneLine("수취  계좌 : " + bankResult.getDEP_ACC_NO(), false, true, false);
        }

        util.printOneLine("출금  은행 : " + bankResult.getWR_BANK_NM(), false, false, false);
        util.printOneLine("출금  계좌 : " + bankResult.getWR_ACC_NO(), false, false, false);

        // 공급받는자 사업자번호와 출금인 사업자번호가 상이할 경우 확인 요망 표시 (invoice 가 null이면 표시하지 않음)
        if (invoice != null && !bankResult.getWR_BIZ_NO().equals(invoice.getBIZR_REG_NO())) {
            util.printOneLine("사업자번호 : " + bankResult.getWR_BIZ_NO(), "(*확인 요망*)", false, false, false);
        } else {
            util.printOneLine("사업자번호 : " + bankResult.getWR_BIZ_NO(), false, false, false);
        }

        util.printOneLine("출금인성명 : " + bankResult.getWR_NM().trim(), false, true, false);
        util.printOneLine("가맹점번호 : " + bankCert.getMXID(), false, false, false);
        util.printOneLine("단말기번호 : " + bankCert.getTERM_ID(), false, false, false);

        util.printSolidLine();

        // 서명 이미지 출력 (가맹점용 최초 발행, A504 옵션)
        if (!isCustomer && !isIssue && BonaLocalDBUtil.simpleSelectSystemOption(ctx, "A504").equals("Y")) {
            util.printBitmap(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/XMS_LAST_SIGN_BITMAP.png");
            util.printSolidLine();
        }
        

    }
}

/*
 * Prints a daily settlement sheet from the totals in a 4400 response. The certificate's system ID
 * picks the layout: BK31 gives the full breakdown with counts, fees and net deposit, BK05 gives
 * counts plus supply, VAT and total, and any other ID gives a short card, VAT and total summary.
 * Every total arrives as a String and is parsed with Long.parseLong. A blank or non-numeric field
 * throws NumberFormatException partway through printing.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankResp4400;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;

public class printBankDaily {

    public printBankDaily(Activity_Base ctx, String salesmanCode, BonaPrintUtil util, Entity_BankCert cert,
                          Entity_BankResp4400 resp) {
        util.printTitle("일일정산표", false, false, false);
        util.printSolidLine();
        // The issue time is the current device time formatted by BonaDateUtil, and salesmanCode is
        // printed exactly as passed in.
        util.printOneLine("발행  일시 : " + BonaDateUtil.stringToFormatDate(BonaDateUtil.getDate()), false, false, false);
        util.printOneLine("영업  담당 : " + salesmanCode, false, true, false);

        // The layout is chosen by exact, case-sensitive string comparison; a null system ID throws
        // NullPointerException here, before any totals print.
        if (cert.getSYSTEM_ID().equals("BK31")) {
            util.printOneLine("공  급  가 : ", Long.parseLong(resp.getTOT_SUPP_AMT()), false, false, false);
            util.printOneLine("부  가  세 : ", Long.parseLong(resp.getTOT_VAT_AMT()), false, false, false);
            util.printOneLine("보  증  금 : ", Long.parseLong(resp.getTOT_GRNT_AMT()), false, false, false);
            // 매출소계 = 공급가 + 부가세 + 보증금
            long totAmt = Long.parseLong(resp.getTOT_SUPP_AMT()) + Long.parseLong(resp.getTOT_VAT_AMT());
            // Adds the deposit to the supply plus VAT computed above; with supply 10000, VAT 1000
            // and deposit 500 the line shows 11500.
            util.printOneLine("매출  소계 : ", totAmt + Long.parseLong(resp.getTOT_GRNT_AMT()), false, false, false);
            util.printOneLine("회  수  금 : ", Long.parseLong(resp.getTOT_RETRV_AMT()), false, true, false);

            // Each payment line puts the count in parentheses inside the label and the amount as
            // the value.
            util.printOneLine("결제  합계 : (" + Long.parseLong(resp.getTOT_CNT()) + ")", Long.parseLong(resp.getTOT_AMT()), false, false, false);
            util.printOneLine("대금  결제 : (" + Long.parseLong(resp.getCARD_CNT()) + ")", Long.parseLong(resp.getCARD_AMT()), false, false, false);
            util.printOneLine("현금  결제 : (" + Long.parseLong(resp.getCASH_CNT()) + ")", Long.parseLong(resp.getCASH_AMT()), false, false, false);
            util.printOneLine("외상  결제 : (" + Long.parseLong(resp.getCRDT_CNT()) + ")", Long.parseLong(resp.getCRDT_AMT()), false, false, false);
            util.printOneLine("수  수  료 : ", Long.parseLong(resp.getTOT_FEE()), false, false, false);
            // 작업구분 170이면 실입금액 0원으로 출력
            if (resp.getJOB_FG().trim().equals("170")) {
                util.printOneLine("실  입금액 : ", 0, false, false, true);
            } else {
                util.printOneLine("실  입금액 : ", Long.parseLong(resp.getTOT_REAL_AMT()), false, false, true);
            }

        } else if (cert.getSYSTEM_ID().equals("BK05")) {
            // BK05 passes the counts with "건" appended as the value argument, where the other
            // lines pass numeric amounts.
            util.printOneLine("대금결제건수 : ", Long.parseLong(resp.getCARD_CNT()) + "건", false, false, false);
            util.printOneLine("총  결제건수 : ", Long.parseLong(resp.getTOT_CNT()) + "건", false, true, false);
            util.printOneLine("공  급  가   : ", Long.parseLong(resp.getTOT_SUPP_AMT()), false, false, false);
            util.printOneLine("부  가  세   : ", Long.parseLong(resp.getTOT_VAT_AMT()), false, false, false);
            util.printOneLine("총  금  액   : ", Long.parseLong(resp.getTOT_AMT()), false, false, false);
        } else {
            // 카드 결제
            util.printOneLine("카드  결제 : (" + Long.parseLong(resp.getCARD_CNT()) + ")", Long.parseLong(resp.getCARD_AMT()), false, false, false);
            // 부가세(Vat)
            util.printOneLine("부  가  세 : ", Long.parseLong(resp.getTOT_VAT_AMT()), false, false, false);
            // 총금액(Total)
            util.printOneLine("총  금  액 : ", Long.parseLong(resp.getTOT_AMT()), false, false, false);
        }
        util.printSolidLine();
    }
}

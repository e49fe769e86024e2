/*
 * Prints a daily summary (종합일보) of sales, deposits and card settlement to the given BonaPrintUtil
 * from its constructor, reading almost every amount directly from one Entity_DailyReport. Two
 * rows, 소계 and 입금 합계, are built here by adding getters rather than read from the entity. The
 * settlement section switches layout on a locally stored system option. Nothing is kept after
 * construction.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DailyReport;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;

public class printDailyReport {

    public printDailyReport(Activity_Base act, String managerName, String reportDate, BonaPrintUtil bpu, Entity_DailyReport item) {

        bpu.printTitle("종합일보", false, false, false);
        bpu.printSolidLine();

        // Unlike the other reports, the issue time is passed through stringToFormatDate instead of
        // being sliced into a full timestamp, so its layout follows that utility.
        bpu.printOneLine("발행  일시 : " + BonaDateUtil.stringToFormatDate(BonaDateUtil.getDate()), false, false, false);
        bpu.printOneLine("담      당 : " + managerName, false, true, false);
        bpu.printOneLine("조회  기간 : " + reportDate, false, true, false);
        bpu.printOneLine("공  급  가 : ", item.getSUPP_AMT(), false, false, false);
        bpu.printOneLine("부  가  세 : ", item.getVAT_AMT(), false, false, false);
        // The subtotal is combined here from the supply and VAT getters, so it stays tied to the
        // two rows above it rather than to any stored total.
        bpu.printOneLine("소      계 : ", item.getSUPP_AMT() + item.getVAT_AMT(), false, false, false);
        bpu.printOneLine("보  증  금 : ", item.getGRNT_AMT(), false, false, false);
        bpu.printOneLine("매출  소계 : (" + item.getSAL_COUNT() + ")", item.getSUM_AMT(), false, false, false);
        bpu.printOneLine("회  수  금 : ", item.getRETRV_AMT(), false, false, false);
        bpu.printOneLine("매출  합계 : ", item.getTOT_AMT(), false, true, false);
        bpu.printOneLine("현금  입금 : ", item.getCASH_AMT(), false, false, false);
        bpu.printOneLine("카드  입금 : ", item.getCARD_AMT(), false, false, false);
        bpu.printOneLine("계좌  입금 : ", item.getACCOUNT_AMT(), false, false, false);
        // The deposit sum adds only cash, card and account deposits. 기타 입금 below is left out, and
        // 입금 총계 comes from the entity's SLIP_AMT instead.
        bpu.printOneLine("입금  합계 : ", item.getCASH_AMT() + item.getCARD_AMT() + item.getACCOUNT_AMT(), false, false, false);
        bpu.printOneLine("기타  입금 : ", item.getETC_AMT(), false, false, false);
        bpu.printOneLine("입금  총계 : ", item.getSLIP_AMT(), false, false, false);
        bpu.printOneLine("전미수입금 : ", item.getPRE_SLIP_AMT(), false, false, false);
        bpu.printOneLine("금일  외상 : ", item.getCRDT_AMT(), false, true, false);

        String LINK_EKA_SYN = BonaLocalDBUtil.simpleSelectSystemOption(act, "A408");
        // Only the exact value "Y" for option A408 selects the four-row slip breakdown. Any other
        // value, including an empty result, prints the separate-payment row and the slip card row
        // instead.
        if(LINK_EKA_SYN.equals("Y")) {
            bpu.printOneLine("대금  결제 : (" + item.getSLIP_CARD_CNT() + ")", item.getSLIP_CARD_AMT(), false, false, false);
            bpu.printOneLine("현금  결제 : (" + item.getSLIP_CASH_CNT() + ")", item.getSLIP_CASH_AMT(), false, false, false);
            bpu.printOneLine("외상  결제 : (" + item.getSLIP_CRDT_CNT() + ")", item.getSLIP_CRDT_AMT(), false, false, false);
            bpu.printOneLine("외상  수금 : (" + item.getSLIP_CRD_DEP_CNT() + ")", item.getSLIP_CRD_DEP_AMT(), false, false, false);
        }else{
            bpu.printOneLine("별도  결제 : (" + item.getNON_SLIP_CARD_CNT() + ")", item.getNON_SLIP_CARD_AMT(), false, false, false);
            bpu.printOneLine("대금  결제 : (" + item.getSLIP_CARD_CNT() + ")", item.getSLIP_CARD_AMT(), false, false, false);
        }
        // 결제 합계 is printed from CARD_TOT_CNT and CARD_TOT_AMT in both branches; it is not summed
        // from the rows above.
        bpu.printOneLine("결제  합계 : (" + item.getCARD_TOT_CNT() + ")", item.getCARD_TOT_AMT(), false, false, false);
        bpu.printOneLine("카드수수료 : ", item.getFEE_AMT(), false, false, false);
        bpu.printOneLine("실  입금액 : ", item.getREAL_AMT(), false, false, false);
        bpu.printSolidLine();
    }

}

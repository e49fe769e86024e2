/*
 * Prints the card deposit inquiry report for a sales manager and date through BonaPrintUtil, with
 * all work done in the constructor. Local option DA251T0R01_09 decides whether customer names
 * carry their code. The column totals come from BonaNumberUtil sums over the same entity list that
 * was printed row by row.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DA315T0I01;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;

import java.util.ArrayList;

/**
 * <PRE>
 * 업무명 : 카드입금 조회
 * </PRE>
 */
public class printDA315T0I01 {

    /**
     * Prints the whole card deposit report from the constructor: the header, the column titles,
     * the rows, then the totals. When fgNm is "전체", the titles, every row and the total each get
     * a second line for non-drink, recovery and fee amounts.
     */
    public printDA315T0I01(Activity_Base _this, String salChrgNm, String fgNm, String rptSdate, BonaPrintUtil printUtil, ArrayList<Entity_DA315T0I01> entity_da315T0_i01List) {
        printUtil.printTitle("카드입금 조회", false, false, false);
        printUtil.printSolidLine();
        printUtil.printOneLine("내      용 : " + fgNm, false, false, false);
        printUtil.printOneLine("발행  일시 : " + BonaDateUtil.stringToFormatDate(BonaDateUtil.getDate()), false, false, false);
        printUtil.printOneLine("영업  담당 : " + salChrgNm, false, false, false);
        printUtil.printOneLine("조회  일자 : " + rptSdate, false, false, false);
        printUtil.printSolidLine();

        // The value "0" prints bare customer names. Any other value puts "[code]" in front of the
        // header and of each customer line.
        String EnvCustCd = BonaLocalDBUtil.simpleSelectOption(_this, "DA251T0R01_09");
        if (EnvCustCd.equals("0")) {
            printUtil.printOneLine("매출처명" + "", false, false, false);
        } else {
            printUtil.printOneLine("[코드]매출처명", false, false, false);
        }
        printUtil.printOneLine("  카드종류     공급가    부가세       합계", false, false, false);
        // This second title line lines up with the second amount line that each row and the total
        // print in "전체" mode.
        if (fgNm.equals("전체")) {
            printUtil.printOneLine("               비주류    회수금     수수료", false, false, false);
        }
        printUtil.printSolidLine();

        String tempTitle;
        for (int i = 0; i < entity_da315T0_i01List.size(); i++) {
            if (EnvCustCd.equals("0")) {
                printUtil.printOneLine(entity_da315T0_i01List.get(i).getCUST_NM(), false, false, false);
            } else {
                tempTitle = "[" + entity_da315T0_i01List.get(i).getCUST_CD() + "]" + entity_da315T0_i01List.get(i).getCUST_NM();
                printUtil.printOneLine(tempTitle, false, false, false);
            }
            String title2;
            // Credit flag "2" and credit flag "4" each print a fixed label in place of the card
            // name. Every other flag prints ACCT_NM.
            if (entity_da315T0_i01List.get(i).getCRDT_FG().equals("2")) {
                title2 = "외상결제";
            } else if (entity_da315T0_i01List.get(i).getCRDT_FG().equals("4")) {
                title2 = "외상수금";
            } else {
                title2 = entity_da315T0_i01List.get(i).getACCT_NM();
            }
            if (fgNm.equals("전체")) {
                // The first line prints drink supply, VAT and total. The second line prints
                // non-drink, recovery and fee amounts. The second flag is set only on the row's
                // last line, so it always marks the end of a row.
                printUtil.printOneLine(title2, entity_da315T0_i01List.get(i).getDRINK_KIND_SUPP_AMT(), entity_da315T0_i01List.get(i).getDRINK_KIND_VAT_AMT(), entity_da315T0_i01List.get(i).getDRINK_KIND_AMT(), false, false, false);
                printUtil.printOneLine("        ", entity_da315T0_i01List.get(i).getNON_DRINK_KIND_AMT(), entity_da315T0_i01List.get(i).getLEND_ITM_RETRV_AMT(), entity_da315T0_i01List.get(i).getDRINK_KIND_CARD_FEE(), false, true, false);
            } else {
                // A single line per row here, so this line carries the end-of-row flag itself.
                printUtil.printOneLine(title2, entity_da315T0_i01List.get(i).getDRINK_KIND_SUPP_AMT(), entity_da315T0_i01List.get(i).getDRINK_KIND_VAT_AMT(), entity_da315T0_i01List.get(i).getDRINK_KIND_AMT(), false, true, false);
            }
        }
        // The count is the list size, so 3 rows print "총 3건". getLongSum finds each column by its
        // field name string, so those names must match the entity's getters. Only the total lines
        // set the third flag.
        tempTitle = "총 " + entity_da315T0_i01List.size() + "건";
        printUtil.printOneLine(tempTitle, BonaNumberUtil.getLongSum(entity_da315T0_i01List, "DRINK_KIND_SUPP_AMT"), BonaNumberUtil.getLongSum(entity_da315T0_i01List, "DRINK_KIND_VAT_AMT"), BonaNumberUtil.getLongSum(entity_da315T0_i01List, "DRINK_KIND_AMT"), false, false, true);
        if (fgNm.equals("전체")) {
            printUtil.printOneLine("        ", BonaNumberUtil.getLongSum(entity_da315T0_i01List, "NON_DRINK_KIND_AMT"), BonaNumberUtil.getLongSum(entity_da315T0_i01List, "LEND_ITM_RETRV_AMT"), BonaNumberUtil.getLongSum(entity_da315T0_i01List, "DRINK_KIND_CARD_FEE"), false, false, true);
        }
        printUtil.printSolidLine();
    }
}

/*
 * Prints the container and empty-bottle recovery report from a header result, an item result and
 * grouped customer entities. The header fields SDT, EDT, FG and the manager fields feed the title
 * block. FG then picks one of three layouts. FG "1" reads per-item rows from result2. FG "2" reads
 * customers from result3. FG "3" reads customers from result3 together with each customer's child
 * items. Local options DA251T0R01_09 and DA251T0R01_13 decide whether customer codes and item
 * codes are printed.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DA477T0I01_02_Group;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * <PRE>
 * 업무명 : 용기공병 회수현황
 * </PRE>
 */
public class printDA477T0I01 {

    /**
     * Groups thousands for the grand total lines, so 1234567 prints as "1,234,567".
     */
    DecimalFormat amtFormat = new DecimalFormat("###,###");

    public printDA477T0I01(Activity_Base _this, BonaPrintUtil printUtil, BonaJsonManager result, BonaJsonManager result2, ArrayList<Entity_DA477T0I01_02_Group> result3) {
        // A comma anywhere in the combined code and name text replaces the whole label with "전체".
        String salchrg = "[" + result.getHeaderAttributeToString("SAL_CHRG_CD") + "]" + result.getHeaderAttributeToString("SAL_CHRG_NM");

        if (salchrg.indexOf(",") != -1) {
            salchrg = "전체";
        }

        // DA251T0R01_09 controls customer codes and DA251T0R01_13 controls item codes. In each,
        // "0" means no code is printed.
        String EnvCustCd = BonaLocalDBUtil.simpleSelectOption(_this, "DA251T0R01_09");
        String EnvCustOptionCd = BonaLocalDBUtil.simpleSelectOption(_this, "DA251T0R01_13");

        String wdate = BonaDateUtil.stringToFormatDate(BonaDateUtil.getDate());
        // Characters 2–7 of SDT and EDT become "YY-MM-DD" groups, so each value needs at least 8
        // characters. Otherwise substring throws StringIndexOutOfBoundsException.
        String period = result.getHeaderAttributeToString("SDT").substring(2, 4) + "-" + result.getHeaderAttributeToString("SDT").substring(4, 6) + "-" + result.getHeaderAttributeToString("SDT").substring(6, 8) + " ~ " + result.getHeaderAttributeToString("EDT").substring(2, 4) + "-" + result.getHeaderAttributeToString("EDT").substring(4, 6) + "-" + result.getHeaderAttributeToString("EDT").substring(6, 8);


        printUtil.printTitle("용기공병 회수현황", false, false, false);
        printUtil.printSolidLine();
        printUtil.printOneLine("발행  일시 : " + wdate, false, false, false);
        printUtil.printOneLine("담      당 : " + salchrg, false, false, false);
        printUtil.printOneLine("조회  기간 : " + period, false, false, false);
        printUtil.printOneLine("집계  내용 : " + result.getHeaderAttributeToString("FG_NM"), false, false, false);
        printUtil.printSolidLine();

        String tmpStr;
        // Any FG other than "1", "2" or "3" prints only the header block.
        if (result.getHeaderAttributeToString("FG").equals("1")) {
            tmpStr = "용기공병 명";
            if (!EnvCustOptionCd.equals("0")) {
                tmpStr = "[코드]" + tmpStr;
            }
            printUtil.printOneLine(tmpStr, false, false, false);
            printUtil.printOneLine("   입   용   공        보증금       수수료", false, true, false);

            // setRowPosition moves result2's cursor, so it must come before the getRowAttribute
            // reads for that row.
            for (int i = 0; i < result2.getRowCount(); i++) {
                result2.setRowPosition(i);
                if (EnvCustOptionCd.equals("0")) {
                    printUtil.printOneLine(result2.getRowAttributeToString("LEND_ITM_NM"), false, false, false);
                } else {
                    printUtil.printOneLine("[" + result2.getRowAttributeToString("LEND_ITM_CD") + "]" + result2.getRowAttributeToString("LEND_ITM_NM"), false, false, false);
                }
                // The deposit column adds VES_GRNT_AMT and B_GRNT, so 1000 and 500 print as 1500.
                printUtil.printOneLine(result2.getRowAttributeToInt("FULL_VES_QTY"), result2.getRowAttributeToInt("EMPTY_BOX_QTY"), result2.getRowAttributeToInt("EMPTY_BOT_QTY"), result2.getRowAttributeToLong("VES_GRNT_AMT") + result2.getRowAttributeToLong("B_GRNT"), result2.getRowAttributeToLong("FEE_AMT"), false, true, false);
            }

            // The item count is result2's row count. The next line sums the same columns, with the
            // deposit again taken as the two amounts added together.
            printUtil.printOneLine("품목수   : " + result2.getRowCount(), true, false, false);
            printUtil.printOneLine(result2.getIntSum("FULL_VES_QTY"), result2.getIntSum("EMPTY_BOX_QTY"), result2.getIntSum("EMPTY_BOT_QTY"), result2.getLongSum("VES_GRNT_AMT") + result2.getLongSum("B_GRNT"), result2.getLongSum("FEE_AMT"), true, true, false);
            // The grand total is both deposit parts plus the fee. For example, 12000 + 3000 + 500
            // prints as "15,500".
            printUtil.printOneLine("합 계", "", amtFormat.format(result2.getLongSum("VES_GRNT_AMT") + result2.getLongSum("B_GRNT") + result2.getLongSum("FEE_AMT")), "4", true, false, false);
            printUtil.printSolidLine();

        } else if (result.getHeaderAttributeToString("FG").equals("2")) {
            // This layout shows customers, so its code prefix follows DA251T0R01_09 and not the
            // item option.
            tmpStr = "거래처명";
            if (!EnvCustCd.equals("0")) {
                tmpStr = "[코드]" + tmpStr;
            }
            printUtil.printOneLine(tmpStr, false, false, false);
            printUtil.printOneLine("   입   용   공        보증금       수수료", false, true, false);

            for (int i = 0; i < result3.size(); i++) {
                if (EnvCustCd.equals("0")) {
                    printUtil.printOneLine(result3.get(i).getCUST_NM(), false, false, false);
                } else {
                    printUtil.printOneLine("[" + result3.get(i).getCUST_CD() + "]" + result3.get(i).getCUST_NM(), false, false, false);
                }
                // Here the deposit column is each group's RETRV_AMT and is not split into parts.
                printUtil.printOneLine(result3.get(i).getFULL_VES_QTY(), result3.get(i).getEMPTY_VES_QTY(), result3.get(i).getEMPTY_BOT_QTY(), result3.get(i).getRETRV_AMT(), result3.get(i).getFEE_AMT(), false, true, false);
            }

            printUtil.printOneLine("거래처수   : " + result3.size(), true, false, false);
            printUtil.printOneLine(BonaNumberUtil.getIntSum(result3, "FULL_VES_QTY"),
                    BonaNumberUtil.getIntSum(result3, "EMPTY_VES_QTY"),
                    BonaNumberUtil.getIntSum(result3, "EMPTY_BOT_QTY"),
                    BonaNumberUtil.getLongSum(result3, "RETRV_AMT"),
                    BonaNumberUtil.getLongSum(result3, "FEE_AMT"), true, true, false);
            // The grand total here is RETRV_AMT plus FEE_AMT, summed over all groups.
            printUtil.printOneLine("합 계", "", amtFormat.format(BonaNumberUtil.getLongSum(result3, "RETRV_AMT") + BonaNumberUtil.getLongSum(result3, "FEE_AMT")), "4", true, false, false);

            printUtil.printSolidLine();

        } else if (result.getHeaderAttributeToString("FG").equals("3")) {
            // Uses two header lines, customer title and then item title with the quantities. This
            // mirrors the per-item pair of lines printed below.
            tmpStr = "거래처명";
            if (!EnvCustCd.equals("0")) {
                tmpStr = "[코드]" + tmpStr;
            }
            printUtil.printOneLine(tmpStr, false, false, false);

            tmpStr = "용기공병 명";
            if (!EnvCustOptionCd.equals("0")) {
                tmpStr = "[코드]" + tmpStr;
            }
            printUtil.printOneLine(tmpStr, "   입   용   공", false, false, false);

            printUtil.printOneLine("        보증금        수수료          합계", false, true, false);

            for (int i = 0; i < result3.size(); i++) {
                if (EnvCustCd.equals("0")) {
                    printUtil.printOneLine(result3.get(i).getCUST_NM(), false, false, false);
                } else {
                    printUtil.printOneLine("[" + result3.get(i).getCUST_CD() + "]" + result3.get(i).getCUST_NM(), false, false, false);
                }

                // Each child item prints a quantity line with a "- " prefix, then an amount line.
                // A customer with an empty CHILD list prints only its name and subtotals.
                for (int j = 0; j < result3.get(i).getCHILD().size(); j++) {
                    // underline only after the last item of this customer
                    boolean childFg = j + 1 == result3.get(i).getCHILD().size();

                    if (EnvCustOptionCd.equals("0")) {
                        printUtil.printOneLine("- " + result3.get(i).getCHILD().get(j).getLEND_ITM_NM(), result3.get(i).getCHILD().get(j).getFULL_VES_QTY(), result3.get(i).getCHILD().get(j).getEMPTY_VES_QTY(), result3.get(i).getCHILD().get(j).getEMPTY_BOT_QTY(), false, false, false);
                    } else {
                        printUtil.printOneLine("- [" + result3.get(i).getCHILD().get(j).getLEND_ITM_CD() + "]" + result3.get(i).getCHILD().get(j).getLEND_ITM_NM(), result3.get(i).getCHILD().get(j).getFULL_VES_QTY(), result3.get(i).getCHILD().get(j).getEMPTY_VES_QTY(), result3.get(i).getCHILD().get(j).getEMPTY_BOT_QTY(), false, false, false);
                    }
                    printUtil.printOneLine(result3.get(i).getCHILD().get(j).getRETRV_AMT(), result3.get(i).getCHILD().get(j).getFEE_AMT(), result3.get(i).getCHILD().get(j).getTOT_AMT(), false, childFg, false);
                }

                // Customer subtotals come from the group's own fields and are not added up from
                // the child lines.
                printUtil.printOneLine("거래처 계", result3.get(i).getFULL_VES_QTY(), result3.get(i).getEMPTY_VES_QTY(), result3.get(i).getEMPTY_BOT_QTY(), true, false, false);

                printUtil.printOneLine(result3.get(i).getRETRV_AMT(), result3.get(i).getFEE_AMT(), result3.get(i).getTOT_AMT(), true, true, false);

            }

            // The report totals also sum the group-level fields, so they agree with the customer
            // subtotals and not with the child lines.
            printUtil.printOneLine("총 " + result3.size() + " 거래처", BonaNumberUtil.getIntSum(result3, "FULL_VES_QTY"),
                    BonaNumberUtil.getIntSum(result3, "EMPTY_VES_QTY"),
                    BonaNumberUtil.getIntSum(result3, "EMPTY_BOT_QTY"),
                    true, false, false);
            printUtil.printOneLine(BonaNumberUtil.getLongSum(result3, "RETRV_AMT"),
                    BonaNumberUtil.getLongSum(result3, "FEE_AMT"),
                    BonaNumberUtil.getLongSum(result3, "TOT_AMT"),
                    true, false, false);

            printUtil.printSolidLine();
        }
    }
}

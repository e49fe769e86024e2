/*
 * Prints an A/S history listing to the given BonaPrintUtil as soon as the object is constructed.
 * It writes a title block with the issue time, the queried date range and an optional TAG ID, then
 * two lines per entry and a closing count-and-total line. All work happens in the constructor, so
 * creating the object is the print call and nothing is kept afterwards.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_CommCd;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_DA645T1;
import com.ixtetec.mobile.dionysos.xms.util.BonaCommUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;

import java.util.ArrayList;

public class printDA645T0I01 {

    /**
     * The list must be non-null. An empty list still prints every header line and closes with 총 0건
     * and 0원.
     */
    public printDA645T0I01(Activity_Base act, BonaPrintUtil bpu, String startDate, String endDate, final String tagID, ArrayList<Entity_DA645T1> list) {

        Dal_CommCd dal_commCd = new Dal_CommCd();
        BonaCommUtil.getWheelComboData(dal_commCd.select(act, "ASS023"), "SUB_CD", "SUB_NM");

        String now = BonaDateUtil.getDate();
        // BonaDateUtil.getDate() is sliced by position, so it must return at least 14 digits laid
        // out as year(4), month(2), day(2), hour(2), minute(2), second(2). A shorter value throws
        // StringIndexOutOfBoundsException.
        String dateText = now.substring(0, 4) + "-" + now.substring(4, 6) + "-" + now.substring(6, 8)
                + " " + now.substring(8, 10) + ":" + now.substring(10, 12) + ":" + now.substring(12, 14);

        bpu.printTitle("A/S내역 조회", false, false, false);
        bpu.printSolidLine();

        // 발행일시
        bpu.printOneLine("발행일시   : " + dateText, false, false, false);

        bpu.printOneLine("조회구간   : " + BonaDateUtil.stringToFormatDate(startDate) + " ~ " + BonaDateUtil.stringToFormatDate(endDate), false, false, false);

        // tagID must be non-null; an empty string leaves the TAG ID line out.
        if (!tagID.equals("")) {
            bpu.printOneLine("TAG   ID   : " + tagID, false, false, false);
        }


        bpu.printSolidLine();
        bpu.printOneLine("    일자    ", "         [코드]자산명         ", false, false, false);
        bpu.printOneLine("    내용    ", "금액", false, true, false);

        int tot_amt = 0;
        for (int i = 0; i < list.size(); i++) {
            // The running total is cast back to int after each addition, and is widened to long
            // only when it is formatted with commas below.
            tot_amt = (int) (tot_amt + list.get(i).getAMT());
            bpu.printOneLine(" " + BonaDateUtil.stringToFormatDate(list.get(i).getAS_DT()) + "   [" + list.get(i).getMGMT_ASS_CD()+"]" + list.get(i).getASS_NM(), false, false, false);

                bpu.printOneLine(   list.get(i).getAS_CNTS() ,
                                    list.get(i).getAMT(), false, true, false);
        }

            bpu.printOneLine("총 " + list.size() + "건",
                    BonaNumberUtil.longToStringComma(tot_amt) + "원", false, false, false);

        bpu.printSolidLine();
    }
}

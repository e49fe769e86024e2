/*
 * Prints a rental-asset inventory-check report to the given BonaPrintUtil from its constructor. It
 * writes the date, location, visit flag and handler name from the header entity, then two lines
 * per detail entry. It finishes with a summary of the total, failure and success counts.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_DA646T0;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;

import java.util.ArrayList;

public class printDA646T0E01 {
    public printDA646T0E01(Activity_Base act, BonaPrintUtil bpu, Entity_DA646T0 header, ArrayList<Entity_DA646T0> detail) {

        String date = BonaDateUtil.getDate();
        // Uses the same 14-character positional slicing of getDate() as the other reports, so a
        // shorter value throws.
        String dateText = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8) + " " + date.substring(8, 10) + ":" + date.substring(10, 12) + ":" + date.substring(12, 14);
        bpu.printTitle("대여자산 실사내역", false, false, false);
        bpu.printSolidLine();

        // 발행일시
        bpu.printOneLine("발행일시   : " + dateText, false, false, false);
        bpu.printOneLine("실사일자   : " + BonaDateUtil.stringToFormatDate(header.getSTOCK_TAK_DT()), false, false, false);
        bpu.printOneLine("위    치   : " + header.getCSTDY_LOC_NM() , false, false, false);
        // Only the flag value "1" prints 자사. Any other value, including an empty one, prints A/S
        // 업체, and a null flag throws.
        bpu.printOneLine("처리구분   : " + (header.getVIST_FG().equals("1") ? "자사" : "A/S 업체")  , false, false, false);
        bpu.printOneLine("처 리 자   : " + header.getLEND_SAL_CHRG_NM() , false, false, false);

        bpu.printSolidLine();

        bpu.printOneLine("  코드                자산명              ", false, false, false);
        bpu.printOneLine(" TAG ID ", "실사성공여부", false, true, false);

        int succ_cnt = 0;
        int fail_cnt = 0;
        for (int i = 0; i < detail.size(); i++) {

            bpu.printOneLine("[" + detail.get(i).getASS_CD() + "]" + detail.get(i).getASS_NM(), false, false, false);
            // A status of exactly "A" prints 실사완료, and every other value prints 실패. This is the
            // same test the counters below use.
            bpu.printOneLine(detail.get(i).getTAG_ID() , detail.get(i).getVALIDATES().equals("A") ? "실사완료" : "실패", false, true, false);

            // Success counts only "A" and failure counts every other value, matching the printed
            // row, so the two counts add up to the total.
            if(detail.get(i).getVALIDATES().equals("A")){
                succ_cnt ++;
            }

            if(!detail.get(i).getVALIDATES().equals("A")){
                fail_cnt ++;
            }
        }

        // Example: statuses A, B, A give "총 3건 실패 :1 성공 :2".
        bpu.printOneLine("총 " + detail.size() + "건 실패 :" + fail_cnt + " 성공 :" + succ_cnt, false, false, false);

        bpu.printSolidLine();
    }
}

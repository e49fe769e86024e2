/*
 * Prints the rental status list for one asset location. For each entry it prints the date and
 * asset name, then the asset class and TAG_ID.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_AssChg;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;

import java.util.ArrayList;

public class printDA642T0I03 {

    public printDA642T0I03(Activity_Base _this, BonaPrintUtil printUtil, String title, ArrayList<Entity_AssChg> datas) {
        String tmpStr = BonaDateUtil.getDate();
        // Needs at least 14 digits from getDate, shown as "yyyy-MM-dd HH:mm:ss".
        tmpStr = tmpStr.substring(0, 4) + "-" + tmpStr.substring(4, 6) + "-" + tmpStr.substring(6, 8) + " " + tmpStr.substring(8, 10) + ":" + tmpStr.substring(10, 12) + ":" + tmpStr.substring(12, 14);

        printUtil.printTitle("대여이력 현황", false, false, false);
        printUtil.printSolidLine();
        printUtil.printOneLine("발행일시   : " + tmpStr, false, false, false);
        printUtil.printOneLine("자산위치   : " + title, false, false, false);
        printUtil.printSolidLine();
        printUtil.printOneLine(" 일    자 ", "자산명", false, false, false);
        printUtil.printOneLine(" 자산분류 ", "TAG_ID", false, true, false);

        // Each entry's DT must have at least 8 characters, since its first 8 are formatted as the
        // date. The second line sets the end-of-entry flag.
        for (int i = 0; i < datas.size(); i++) {
            printUtil.printOneLine(BonaDateUtil.stringToFormatDate(datas.get(i).getDT().substring(0, 8)), datas.get(i).getASS_NM(), false, false, false);
            printUtil.printOneLine(datas.get(i).getASS_CLSS_NM(), datas.get(i).getTAG_ID(), false, true, false);
        }

        printUtil.printOneLine("총 " + datas.size() + "건", false, false, false);
        printUtil.printSolidLine();
    }

}

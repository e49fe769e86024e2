/*
 * Prints the rental history for one asset location given as title. Each entry prints as an asset
 * code/name and date line, then a status and quantity, unit price and amount line. Status names
 * come from CHG_FG through common code group ASS023, as in the single-asset history.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_CommCd;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_AssChg;
import com.ixtetec.mobile.dionysos.xms.util.BonaCommUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;

import java.util.ArrayList;

/**
 * <PRE>
 * 업무명 : 거래처별 대여이력
 * </PRE>
 */
public class printDA642T0I02 {

    public printDA642T0I02(Activity_Base _this, BonaPrintUtil printUtil, String title, ArrayList<Entity_AssChg> datas) {
        // The issue time needs at least 14 digits from getDate and is shown as "yyyy-MM-dd
        // HH:mm:ss".
        String tmpStr = BonaDateUtil.getDate();

        tmpStr = tmpStr.substring(0, 4) + "-" + tmpStr.substring(4, 6) + "-" + tmpStr.substring(6, 8) + " " + tmpStr.substring(8, 10) + ":" + tmpStr.substring(10, 12) + ":" + tmpStr.substring(12, 14);
        ArrayList<Entity_Combo> assCombos = BonaCommUtil.getWheelComboData(new Dal_CommCd().select(_this, "ASS023"), "SUB_CD", "SUB_NM");

        printUtil.printTitle("거래처별 대여이력", false, false, false);
        printUtil.printSolidLine();
        printUtil.printOneLine("발행일시   : " + tmpStr, false, false, false);
        printUtil.printOneLine("자산위치   : " + title, false, false, false);
        printUtil.printSolidLine();
        // These two title lines match the two lines each entry prints below.
        printUtil.printOneLine("  자산명  ", "일자", false, false, false);
        printUtil.printOneLine("  상  태  ", "       수량      단가       합계", false, true, false);

        for (int i = 0; i < datas.size(); i++) {
            // The status is reset for each entry. An unmatched CHG_FG therefore prints blank and
            // does not carry over the previous entry's status.
            tmpStr = "";
            for (int j = 0; j < assCombos.size(); j++) {
                if (assCombos.get(j).getCode().equals(datas.get(i).getCHG_FG())) {
                    tmpStr = assCombos.get(j).getData();
                    break;
                }
            }
            // DT is cut to 8 characters here without an empty check, so every entry needs a date
            // of at least that length.
            printUtil.printOneLine("[" + datas.get(i).getASS_CD() + "]" + datas.get(i).getASS_NM(), BonaDateUtil.stringToFormatDate(datas.get(i).getDT().substring(0, 8)), false, false, false);
            printUtil.printOneLine(tmpStr, datas.get(i).getQTY(), datas.get(i).getUTPRI(), datas.get(i).getAMT(), false, true, false);
        }

        printUtil.printOneLine("총 " + datas.size() + "건", false, false, false);
        printUtil.printSolidLine();
    }

}

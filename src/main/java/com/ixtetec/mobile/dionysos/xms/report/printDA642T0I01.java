/*
 * Prints the rental history of one asset. Each entry's change code is turned into a status name
 * using common code group ASS023. Each history entry prints as a date, status and location line,
 * then a quantity, unit price and amount line.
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
 * 업무명 : 대여이력조회
 * </PRE>
 */
public class printDA642T0I01 {

    public printDA642T0I01(Activity_Base _this, BonaPrintUtil printUtil, ArrayList<Entity_AssChg> entity_assChgs) {
        // getDate must return at least 14 digits. They are reformatted as "yyyy-MM-dd HH:mm:ss".
        String tmpStr = BonaDateUtil.getDate();

        tmpStr = tmpStr.substring(0, 4) + "-" + tmpStr.substring(4, 6) + "-" + tmpStr.substring(6, 8) + " " + tmpStr.substring(8, 10) + ":" + tmpStr.substring(10, 12) + ":" + tmpStr.substring(12, 14);
        // Loads the ASS023 common codes as code/name pairs, which the rows use to turn CHG_FG into
        // a status name.
        ArrayList<Entity_Combo> assCombos = BonaCommUtil.getWheelComboData(new Dal_CommCd().select(_this, "ASS023"), "SUB_CD", "SUB_NM");

        printUtil.printTitle("대여이력조회", false, false, false);
        printUtil.printSolidLine();
        printUtil.printOneLine("발행일시   : " + tmpStr, false, false, false);
        // The asset name comes from the first entry, so the list must hold at least one entry.
        printUtil.printOneLine("자 산 명   : " + entity_assChgs.get(0).getASS_NM(), false, false, false);
        printUtil.printSolidLine();
        printUtil.printOneLine("    일자    ", "  상태           위치         ", false, false, false);
        printUtil.printOneLine("          수량          단가          합계", false, true, false);

        for (int i = 0; i < entity_assChgs.size(); i++) {
            tmpStr = "";
            // This is a linear search. A CHG_FG with no matching code leaves the status blank.
            for (int j = 0; j < assCombos.size(); j++) {
                if (assCombos.get(j).getCode().equals(entity_assChgs.get(i).getCHG_FG())) {
                    tmpStr = assCombos.get(j).getData();
                    break;
                }
            }
            // An empty DT prints ten spaces so the status and location columns stay aligned.
            // Otherwise DT's first 8 characters are formatted as the date.
            printUtil.printOneLine(" " + (entity_assChgs.get(i).getDT().equals("") ? "          " : BonaDateUtil.stringToFormatDate(entity_assChgs.get(i).getDT().substring(0, 8))) + "   " + tmpStr + "  ", entity_assChgs.get(i).getCSTDY_LOC_NM(), false, false, false);
            printUtil.printOneLine(entity_assChgs.get(i).getQTY(), entity_assChgs.get(i).getUTPRI(), entity_assChgs.get(i).getAMT(), false, true, false);
        }

        printUtil.printOneLine("총 " + entity_assChgs.size() + "건", false, false, false);

        printUtil.printSolidLine();

    }
}

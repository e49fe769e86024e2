/*
 * Prints an RFID receiving-inquiry slip through bpu as a side effect of the constructor, and the
 * object keeps no state. A header block shows the formatted inquiry date, the terminal ID from the
 * interface result, and the business number and trade name from the cert info. One row follows per
 * result item, then a row with the count and totals. Each call writes straight to bpu, so the
 * order of the calls is the slip layout.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_001_O;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_RfidCertInfo;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;

public class printRfidInResult {

    public printRfidInResult(Activity_Base activity_base
            , String title
            , BonaPrintUtil bpu
            , Entity_RfidCertInfo rci
            , Entity_IF_TM_001_O entity_if_tm_001_o) {

        bpu.printTitle("RFID 입고조회", false, false, false);
        bpu.printSolidLine();
        bpu.printOneLine("조회  일자 : " + BonaDateUtil.stringToFormatDate(title), false, false, false);
        bpu.printOneLine("단말기  ID : " + entity_if_tm_001_o.getTI(), false, false, false);
        bpu.printOneLine("사업자번호 : " + rci.getWR(), false, false, false);
        bpu.printOneLine("상      호 : " + rci.getWN(), false, false, false);
        bpu.printSolidLine();

        int listSize = entity_if_tm_001_o.getLIST().size();
        int total_box = 0;
        int total_botl = 0;

        bpu.printOneLine("상품명 / 원산지 / 용량", "  BOX   EA", true, true, false);

        for (int i = 0; i<listSize;i++) {
            // Each row joins the trimmed GN, PO and GQ with slashes and prints CX and CN in the
            // box and each columns. Both values must parse as int, or Integer.parseInt throws
            // NumberFormatException and the slip stops partway.
            bpu.printOneLine(entity_if_tm_001_o.getLIST().get(i).getGN().trim()
                    +"/"+
                    entity_if_tm_001_o.getLIST().get(i).getPO()
                    +"/"+
                    entity_if_tm_001_o.getLIST().get(i).getGQ()
                    ,Integer.parseInt(entity_if_tm_001_o.getLIST().get(i).getCX())
                    ,Integer.parseInt(entity_if_tm_001_o.getLIST().get(i).getCN())
                    ,false
                    ,false
                    ,false
            );

            // The totals parse the same CX/CN strings again; rows with CX "2","3" and CN "5","0"
            // give total_box 5 and total_botl 5.
            total_box += Integer.parseInt(entity_if_tm_001_o.getLIST().get(i).getCX());
            total_botl += Integer.parseInt(entity_if_tm_001_o.getLIST().get(i).getCN());

        }

        bpu.printSolidLine();
        // The count is the list size, so an empty list still prints the header, a count of 0 and
        // zero totals.
        bpu.printOneLine("총 건 수   : "+entity_if_tm_001_o.getLIST().size()+" 건", total_box, total_botl,false,false,false);

        bpu.printSolidLine();

    }

}

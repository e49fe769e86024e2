/*
 * Prints an RFID shipment-inquiry slip through bpu inside the constructor. The header adds the
 * inquiry basis text to the date, terminal ID, business number and trade name. Result rows are
 * grouped under customer headings as the loop walks the list in order. Each row prints product
 * fields and parsed box and each counts, and those counts feed the closing totals row.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_002_O;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_RfidCertInfo;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;

public class printRfidOutResult {

    public printRfidOutResult(
            Activity_Base activity_base
            , String basis
            , String title
            , BonaPrintUtil bpu
            , Entity_RfidCertInfo rci
            , Entity_IF_TM_002_O entity_if_tm_002_o) {

        bpu.printTitle("RFID 출고조회", false, false, false);
        bpu.printSolidLine();
        bpu.printOneLine("조회  일자 : " + BonaDateUtil.stringToFormatDate(title), false, false, false);
        bpu.printOneLine("단말기  ID : " + entity_if_tm_002_o.getTI(), false, false, false);
        bpu.printOneLine("사업자번호 : " + rci.getWR(), false, false, false);
        bpu.printOneLine("상      호 : " + rci.getWN(), false, false, false);
        // basis is printed exactly as passed, with no formatting.
        bpu.printOneLine("조회  기준 : " + basis, false, false, false);
        bpu.printSolidLine();


        int listSize = entity_if_tm_002_o.getLIST().size();
        int total_box = 0;
        int total_botl = 0;

        bpu.printOneLine("거래처명(대표자명)", false, false, false);
        bpu.printOneLine("상품명", "원산지 용량  BOX   EA", false, true, false);

        for (int i = 0; i<listSize;i++) {

            // a non-empty customer name starts a new customer group
            if(!entity_if_tm_002_o.getLIST().get(i).getDN().trim().equals("")){
                // Grouping depends on list order. A row with a blank DN prints under the most
                // recent heading, and rows before the first named row print with no heading. The
                // heading is the trimmed DN followed by the trimmed BN in parentheses, so DN " A "
                // and BN "B" print "A(B)".
                bpu.printTitle(entity_if_tm_002_o.getLIST().get(i).getDN().trim()+"("+entity_if_tm_002_o.getLIST().get(i).getBN().trim()+")", false, false, false);

            }

            // GN is trimmed while PO and GQ are passed as they are. CX and CN must parse as ints,
            // or Integer.parseInt throws NumberFormatException partway through the slip.
            bpu.printOneLine(entity_if_tm_002_o.getLIST().get(i).getGN().trim()
                    , entity_if_tm_002_o.getLIST().get(i).getPO()
                    , entity_if_tm_002_o.getLIST().get(i).getGQ()
                    ,Integer.parseInt(entity_if_tm_002_o.getLIST().get(i).getCX())
                    ,Integer.parseInt(entity_if_tm_002_o.getLIST().get(i).getCN())
                    ,false
                    ,false
                    ,false
            );

            total_box += Integer.parseInt(entity_if_tm_002_o.getLIST().get(i).getCX());
            total_botl += Integer.parseInt(entity_if_tm_002_o.getLIST().get(i).getCN());

        }

        bpu.printSolidLine();
        // The count is every row in the list, not the number of customer headings.
        bpu.printOneLine("총 건 수   : "+entity_if_tm_002_o.getLIST().size()+" 건", total_box, total_botl,false,false,false);

        bpu.printSolidLine();

    }

}

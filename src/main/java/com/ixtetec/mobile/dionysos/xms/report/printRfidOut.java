/*
 * Prints an RFID shipment-registration slip through bpu inside the constructor. The header takes
 * the date from title and the terminal, business number and trade name from rci. The recipient
 * block reads header attributes from bjm, and one local DB option decides whether the customer
 * code is shown. Item rows come from data_list and keep running box and each totals. A closing
 * block prints those totals, then amounts parsed from bjm header strings rather than summed from
 * the rows.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_RfidCertInfo;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_RfidOut;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;

import java.util.ArrayList;

public class printRfidOut {

    public printRfidOut(Activity_Base activity_base
            , String title
            , BonaPrintUtil bpu
            , Entity_RfidCertInfo rci
            , ArrayList<Entity_RfidOut> data_list
            , BonaJsonManager bjm) {

        bpu.printTitle("RFID 출고등록", false, false, false);
        bpu.printSolidLine();
        bpu.printOneLine("거래  일자 : " + BonaDateUtil.stringToFormatDate(title), false, false, false);
        bpu.printOneLine("단말기  ID : " + rci.getTI(), false, false, false);
        bpu.printOneLine("사업자번호 : " + rci.getWR(), false, false, false);
        bpu.printOneLine("상      호 : " + rci.getWN(), false, false, false);
        bpu.printSolidLine();

        int listSize = data_list.size();
        int total_box = 0;
        int total_botl = 0;

        // When the stored option is "0", only the customer name follows the label; any other value
        // puts the customer code in brackets before the name.
        if(BonaLocalDBUtil.simpleSelectOption(activity_base, "DA251T0R01_09").equals("0")){
            bpu.printOneLine("공급받는자 : " + bjm.getHeaderAttributeToString("CUST_NM"), false, false, false);
        }else{
            bpu.printOneLine("공급받는자 : [" + bjm.getHeaderAttributeToString("CUST_CD") + "]"+ bjm.getHeaderAttributeToString("CUST_NM"), false, false, false);
        }

        bpu.printOneLine("사업자번호 : " + bjm.getHeaderAttributeToString("BIZ_NO"), false, false, false);
        bpu.printOneLine("대  표  자 : " + bjm.getHeaderAttributeToString("REPR_NM"), false, false, false);
        bpu.printOneLine("전화  번호 : " + bjm.getHeaderAttributeToString("TELNO"), false, false, false);
        // The address is printed on its own line with no label.
        bpu.printOneLine(bjm.getHeaderAttributeToString("ADDR"), false, false, false);
        bpu.printSolidLine();

        // These two header lines describe the item row and the amount line printed at the end.
        bpu.printOneLine("품목명                            BOX   EA", false, false, false);
        bpu.printOneLine("       공급가        부가세         합계  ", false, true, false);

        for (int i = 0; i<listSize;i++) {
            // Each row prints the item name with the BOX_READ and BOTL_READ ints, and the same
            // ints feed the totals; rows (1,6) and (2,0) give totals of 3 and 6.
            bpu.printOneLine(data_list.get(i).getITM_NM()
                    ,data_list.get(i).getBOX_READ()
                    ,data_list.get(i).getBOTL_READ()
                    ,false
                    ,false
                    ,false
            );

            total_box += data_list.get(i).getBOX_READ();
            total_botl += data_list.get(i).getBOTL_READ();

            System.out.println("ITM_NM : "+data_list.get(i).getITM_NM());

        }

        bpu.printOneLine("총 금액  ", total_box, total_botl,true,false,false);
        // Each amount must parse as a long, or Long.valueOf throws NumberFormatException after the
        // item rows have already printed.
        bpu.printOneLine(Long.valueOf(bjm.getHeaderAttributeToString("SUPP_AMT")),Long.valueOf(bjm.getHeaderAttributeToString("VAT_AMT")),Long.valueOf(bjm.getHeaderAttributeToString("SUM_AMT")),true,false,false);

        bpu.printSolidLine();

    }

}

/*
 * Prints the result of an RFID authenticity lookup: title, issue time, certification values from
 * elem, item details, then a history of distribution entries. The item block is taken from the
 * first list entry only. Each entry then gets two lines: a type label with its work date, then a
 * company name. The constructor does all the printing.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_006_OL;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_RfidCertInfo;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;

import java.util.ArrayList;

public class printRfidHistory
{
    /**
     * list must hold at least one entry, because list.get(0) is read before the loop; an empty
     * list throws IndexOutOfBoundsException.
     */
    public printRfidHistory(Activity_Base context, String date, BonaPrintUtil bpu, Entity_RfidCertInfo elem, ArrayList<Entity_IF_TM_006_OL> list)
    {
        //LINE 1 : 헤더
        bpu.printTitle("RFID 진위여부 조회",false,false,false);
        //실선 한줄
        bpu.printSolidLine();

        //LINE 3 : 발행일시
        bpu.printOneLine("발행  일시 : " + BonaDateUtil.stringToFormatDate(date),false,false,false);


        //LINE 4 : 단말기 ID
        bpu.printOneLine("단말기  ID : " + elem.getTI(),false,false,false);
        //line 2 : 사업자번호
        bpu.printOneLine("사업자번호 : " + elem.getWR(),false,false,false);
        //line 3 : 상호
        bpu.printOneLine("상      호 : " + elem.getWN(),false,false,false);

        //실선 한줄
        bpu.printSolidLine();

        //line 4 : 품목명
        bpu.printOneLine("품  목  명 : " + list.get(0).getGN(),false,false,false);

        //line 5 : 용량
        bpu.printOneLine("용      량 : " + list.get(0).getGQ(),false,false,false);

        //line 6 : 용도
        bpu.printOneLine("용      도 : " + list.get(0).getUS(),false,false,false);

        //실선 한줄
        bpu.printSolidLine();


        //line 7- : 유통유형 + 작업일자
        bpu.printOneLine("유통유형                          작업일자", false, false, false);

        //line 7- : 업체명
        bpu.printOneLine("업체명", false, true, false);
        // Entries print in the order they have in the list; nothing here sorts them.
        for (int i = 0; i < list.size(); i++) {
            bpu.printOneLine(getWGText(list.get(i).getWG()), BonaDateUtil.stringToFormatDate(list.get(i).getTD()), false, false, false);
            bpu.printOneLine(list.get(i).getWN(), false, true, false);
        }
    }

    /**
     * Maps the codes 0 to 7 to fixed labels and anything else to an empty string, so an unknown
     * code prints a blank type; a null argument throws NullPointerException.
     */
    private String getWGText(String s){
        //WG 유통유형 코드를 출력용 텍스트로 변환
        if(s.equals("0")){
            return "제조";
        }else if(s.equals("1")){
            return "제조출고";
        }else if(s.equals("2")){
            return "직매장출고";
        }else if(s.equals("3")){
            return "도매입고";
        }else if(s.equals("4")){
            return "도매출고";
        }else if(s.equals("5")){
            return "소매반품";
        }else if(s.equals("6")){
            return "도매반품";
        }else if(s.equals("7")){
            return "직매장반품";
        }else {
            return "";
        }
    }
}

/*
 * Prints a short RFID certification slip from one Entity_RfidCertInfo: a title, three labelled
 * values between solid lines, and a tel: line. The constructor does all the printing and keeps no
 * state.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_RfidCertInfo;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;

public class printRfidCert
{
    /**
     * elem must be non-null, and each getter's value is concatenated as it is returned.
     */
    public printRfidCert(Activity_Base context, BonaPrintUtil bpu, Entity_RfidCertInfo elem)
    {
        //LINE 1 : 헤더
        bpu.printTitle2("RFID 인증 정보",false,false,false);

        //실선 한줄
        bpu.printSolidLine();

        //LINE 2 : 단말기 ID
        bpu.printOneLine("단말기  ID   : " + elem.getTI(),false,false,false);
        //line 3 : 사업자번호
        bpu.printOneLine("사업자번호   : " + elem.getWR(),false,false,false);
        //line 4 : 상호
        bpu.printOneLine("상      호   : " + elem.getWN(),false,false,false);
        //실선 한줄
        bpu.printSolidLine();

        //line 5 : 전화번호
        bpu.printOneLine("tel:" + elem.getTP(),false,false,false);
    }
}

/*
 * Prints a merchant certification sheet from a bank certificate entity in sections split by solid
 * lines: merchant and terminal identifiers, then representative and contact details with the
 * address, then the bank. It ends by repeating the merchant name and the phone number. The whole
 * sheet prints from the constructor. Fields are joined to their labels by plain string
 * concatenation, so a null getter value prints as the text "null".
 */
package com.ixtetec.mobile.dionysos.xms.report;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;

public class printBankCert {

    public printBankCert(Activity_Base ctx, BonaPrintUtil util, Entity_BankCert bankCert) {

        util.printTitle2("결제 인증 정보", false, false, false);
        util.printSolidLine();

        util.printOneLine("가맹점번호   : " + bankCert.getMXID(), false, false, false);
        util.printOneLine("단말기 S/N   : " + bankCert.getTERM_SN(), false, false, false);
        util.printOneLine("단말기  ID   : " + bankCert.getTERM_ID(), false, false, false);
        util.printOneLine("사업자번호   : " + bankCert.getBUSINESS_NO(), false, false, false);
        util.printOneLine("상호         : " + bankCert.getMXNM(), false, false, false);
        util.printSolidLine();

        util.printOneLine("대표자       : " + bankCert.getREPR_NM(), false, false, false);
        util.printOneLine("전화         : " + bankCert.getTEL_NO(), false, false, false);
        util.printOneLine("우편 번호    : " + bankCert.getPOST_NO(), false, false, false);
        // The address has no label and goes through printMultiLine instead of printOneLine.
        util.printMultiLine(bankCert.getADDR(), false, false, false);
        util.printSolidLine();

        // The bank shows as its name followed by its code in brackets, for example name[code].
        util.printOneLine("은행         : " + bankCert.getBANK_NAME() + "[" + bankCert.getBANK_CD() + "]", false, false, false);
        util.printSolidLine();
        util.printOneLine(bankCert.getMXNM(), false, false, false);
        util.printOneLine("tel:" + bankCert.getTEL_NO(), false, false, false); // TEL 항목 앞에 tel: 붙이기

    }
}

/*
 * Prints a balance inquiry result. The account balance and the uncleared cheque amount go in as
 * value arguments, and the bank processing number goes in as text, all framed by solid lines.
 * Printing happens in the constructor, so creating the object sends the output.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankResp5100;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;

public class printBalanceResult {

    // 생성자.
    public printBalanceResult(final Activity_Base contxt, BonaPrintUtil util, Entity_BankResp5100 BalanceResult) {

        util.printTitle2("잔액조회", false, false, false);
        util.printSolidLine();
        util.printOneLine("계좌    잔액 : ", BalanceResult.getBAL_AMT(), false, false, false);
        util.printOneLine("미결제타점권 : ", BalanceResult.getNT_BAL_AMT(), false, true, false);

        util.printOneLine("은행처리번호 : " + BalanceResult.getBANK_PROC_NO(), false, false, false);
        util.printSolidLine();
    }
}

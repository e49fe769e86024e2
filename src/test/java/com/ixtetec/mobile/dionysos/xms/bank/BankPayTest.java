package com.ixtetec.mobile.dionysos.xms.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Bank_Pay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.KftcServer;
import stubs.VanServer;
import stubs.terminal.BankCardReader;

/** Bank-card payment of an amount through the VAN and through KFTC: refused by default, then paid, stored and printed. */
@RunWith(RobolectricTestRunner.class)
public class BankPayTest extends BankTestBase {
	static final String PAID = "SELECT COUNT(*) FROM BANK_RESULT WHERE BANK_ERR_CD='000' AND TOT_AMT=11000 AND SUPP_AMT=10000"
			+ " AND VAT_AMT=1000 AND RESULT_PAY_FLAG='1' AND VAN_TYP=?";

	@Test
	public void van() throws Exception {
		Activity_Bank_Pay a = payScreen("1", "BB");

		// two bank accounts: the PIN is asked first, and a wrong one is refused
		BankCardReader.getInstance().insert(card(BankCardReader.account("88", "11012345678901"), BankCardReader.account("20", "22012345678901")));
		tap(a, R.id.btn_bank_pay);
		waitFor("PIN", () -> dialog() != null && dialog().findViewById(R.id.edt_ul_cd_pin) != null);
		answerDialog(R.id.edt_ul_cd_pin, "999999", R.id.btn_ul_cd_pin_OK);
		waitForAlert("PIN 인증 실패!");

		// the one valid (0159) account is the second record of the card
		String other = String.format("%-104s", "0260120330000000000000").replace(' ', '0');
		BankCardReader.getInstance().insert(card(other, BankCardReader.account("88", "11012345678901")));
		pay(a);
		waitForAlert("0051 : 결제 거절 (테스트 서버)");
		assertEquals("11012345678901", sql("SELECT WR_ACC_NO FROM BANK_RESULT WHERE BANK_ERR_CD='0051'"));

		VanServer.payApproved = true;
		pay(a);
		waitFor("payment", () -> a.findViewById(R.id.lay_bank_pay_PRINT).getVisibility() == View.VISIBLE);
		assertEquals("1", sql(PAID, "BB"));
		tap(a, R.id.btn_bank_pay_PRINT_CUSTOMER);
		String r = receipt("단말기번호 : BVSN000000");
		assertTrue(r.contains("[고객용]"));
		assertTrue(r.contains("주류결제 금융명세서") && r.contains("11,000"));
	}

	@Test
	public void kftc() throws Exception {
		Activity_Bank_Pay a = payScreen("2", "KFTC");
		pay(a);
		waitForAlert("오류 : [501] 이체 승인 거절 (테스트 서버)");
		assertEquals("3", a.getPreferences("KFTC_TERMINAL_SEQUENCE")); // both phases' numbers used

		KftcServer.payApproved = true;
		pay(a);
		waitFor("payment", () -> a.findViewById(R.id.lay_bank_pay_PRINT).getVisibility() == View.VISIBLE);
		assertEquals("1", sql(PAID, "KFTC"));
		assertEquals("정상처리", sql("SELECT ERR_MSG FROM BANK_RESULT WHERE BANK_ERR_CD='000'"));
		tap(a, R.id.btn_bank_pay_PRINT_MEMBER);
		assertTrue(receipt("단말기번호 : KFTCPB12345678000").contains("[가맹점용]"));
	}
}

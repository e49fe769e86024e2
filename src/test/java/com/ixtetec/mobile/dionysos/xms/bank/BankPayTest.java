/*
 * Pays 11,000 by bank card through the VAN, through KFTC and from the collection slip, with
 * refusals checked before approvals. The stub hosts refuse until payApproved is set. A refused
 * payment or a wrong PIN or password must raise its alert, and a refused payment must print
 * nothing. An approved payment must be stored in BANK_RESULT with its split amounts and then
 * printed. Each step waits for its dialog or alert before answering it, and the cards, PIN and
 * password come from the base class.
 */
package com.ixtetec.mobile.dionysos.xms.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Bank_Pay;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA311T0E01;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankDBResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import stubs.KftcServer;
import stubs.StubServer;
import stubs.VanServer;
import stubs.terminal.BankCardReader;

/** Bank-card payment of an amount through the VAN and through KFTC: refused by default, then paid, stored and printed. */
@RunWith(RobolectricTestRunner.class)
public class BankPayTest extends BankTestBase {
	/**
	 * Counts approved rows of one host: error code 000, a total of 11,000 split as 10,000 supply
	 * and 1,000 VAT, and pay flag 1. The host type is the query's only argument.
	 */
	static final String PAID = "SELECT COUNT(*) FROM BANK_RESULT WHERE BANK_ERR_CD='000' AND TOT_AMT=11000 AND SUPP_AMT=10000"
			+ " AND VAT_AMT=1000 AND RESULT_PAY_FLAG='1' AND VAN_TYP=?";

	@Test
	public void van() throws Exception {
		// Serial 1 on BB gives terminal BV00000001, the id that the receipt is matched on below.
		Activity_Bank_Pay a = payScreen("1", "BB");

		// two bank accounts: the PIN is asked first, and a wrong one is refused
		BankCardReader.getInstance().insert(card(BankCardReader.account("88", "11012345678901"), BankCardReader.account("20", "22012345678901")));
		tap(a, R.id.btn_bank_pay);
		waitFor("PIN", () -> dialog() != null && dialog().findViewById(R.id.edt_ul_cd_pin) != null);
		answerDialog(R.id.edt_ul_cd_pin, "999999", R.id.btn_ul_cd_pin_OK);
		waitForAlert("PIN 인증 실패!");

		// the one valid (0159) account is the second record of the card
		String other = String.format("%-104s", "0260120330000000000000").replace(' ', '0');
		// This card replaces the two-account one. Its account must be the one stored as WR_ACC_NO
		// when the host refuses.
		BankCardReader.getInstance().insert(card(other, BankCardReader.account("88", "11012345678901")));
		pay(a);
		waitForAlert("0051 : 결제 거절 (테스트 서버)");
		// The refused payment is still stored, with the host's error code 0051 and the account
		// that was used.
		assertEquals("11012345678901", sql("SELECT WR_ACC_NO FROM BANK_RESULT WHERE BANK_ERR_CD='0051'"));
		assertFalse(a.findViewById(R.id.btn_bank_pay_PRINT_CUSTOMER).isShown()); // a refused payment prints nothing

		// a wrong account password is refused by the bank
		VanServer.payApproved = true;
		// Even with approval on, the wrong password 9999 must give the 0055 alert.
		tap(a, R.id.btn_bank_pay);
		password("9999");
		waitForAlert("0055 : 계좌 비밀번호 오류");

		// pay answers with the right password, 1234.
		pay(a);
		waitFor("payment", () -> a.findViewById(R.id.btn_bank_pay_PRINT_CUSTOMER).isShown());
		assertEquals("1", sql(PAID, "BB"));
		tap(a, R.id.btn_bank_pay_PRINT_CUSTOMER);
		// The receipt is found by the certificate's terminal id and must be the customer copy
		// carrying the payer's business number.
		String r = receipt("단말기번호 : BV00000001");
		assertTrue(r.contains("[고객용]") && r.contains("사업자번호 : 3124567890")); // the payer's
		assertTrue(r.contains("주류결제 금융명세서") && r.contains("11,000"));
	}

	@Test
	public void kftc() throws Exception {
		// Serial 2 on KFTC gives terminal KFTCPB12345678000, which the member receipt below is
		// matched on.
		Activity_Bank_Pay a = payScreen("2", "KFTC");
		pay(a);
		waitForAlert("오류 : [501] 이체 승인 거절 (테스트 서버)");
		assertEquals("3", a.getPreferences("KFTC_TERMINAL_SEQUENCE")); // both phases' numbers used

		KftcServer.payApproved = true;
		pay(a);
		waitFor("payment", () -> a.findViewById(R.id.btn_bank_pay_PRINT_MEMBER).isShown());
		assertEquals("1", sql(PAID, "KFTC"));
		assertEquals("정상처리", sql("SELECT ERR_MSG FROM BANK_RESULT WHERE BANK_ERR_CD='000'"));
		tap(a, R.id.btn_bank_pay_PRINT_MEMBER);
		assertTrue(receipt("단말기번호 : KFTCPB12345678000").contains("[가맹점용]"));
	}

	@Test
	public void collectionSlipByBankCard() throws Exception {
		certified("2", "KFTC", "1", "1234567890");
		Activity_DA311T0E01 slip = open("영업관리", "수금등록");
		Dialog d = dialog();
		d.findViewById(R.id.edt_cd_salecust_CUST_NM).requestFocus();
		((TextView) d.findViewById(R.id.edt_cd_salecust_CUST_NM)).setText("행복식당");
		ListView custs = d.findViewById(R.id.wv_cd_salecust);
		// The customer list fills from the ERP stub after the name is typed, and its first match
		// is picked.
		waitFor("customers", () -> custs.getAdapter() != null && custs.getAdapter().getCount() > 0);
		clickItem(custs, 0);
		settle();

		bankCard(slip);
		waitForAlert("오류 : [501] 이체 승인 거절 (테스트 서버)");
		// The slip's refusal must leave the same KFTC sequence value as the payment screen's
		// refusal.
		assertEquals("3", slip.getPreferences("KFTC_TERMINAL_SEQUENCE"));

		KftcServer.payApproved = true;
		bankCard(slip);
		// The approved result travels to the next screen as the extra BANK_DB_RESULT, a list whose
		// first entry carries the total.
		waitFor("invoice", () -> shadowOf(slip).peekNextStartedActivity() != null); // the invoice takes the result
		assertEquals("정상처리", sql("SELECT ERR_MSG FROM BANK_RESULT WHERE BANK_ERR_CD='000' AND TOT_AMT=11000"));
		// Exactly one SLIP_D row for customer K0001 with ACCT_FG 11 must reach the ERP stub.
		assertEquals(1, StubServer.rows("SLIP_D", "CUST_CD", "K0001", "ACCT_FG", "11").size());
		ArrayList<?> result = (ArrayList<?>) shadowOf(slip).getNextStartedActivity().getSerializableExtra("BANK_DB_RESULT");
		assertEquals(11000L, ((Entity_BankDBResult) result.get(0)).getTOT_AMT());
	}

	/** The slip's 주류카드 row: the amounts (11,000 = 10,000 + 1,000 VAT), the card, the password. */
	private static void bankCard(Activity_DA311T0E01 slip) throws Exception {
		// Row 1 of the slip's list opens the card payment dialog.
		clickItem(slip.findViewById(R.id.lv_da311t0e01), 1);
		settle();
		Dialog c = dialog();
		int[] fields = { R.id.uedt_cd_cardpay_SUM_AMT, R.id.uedt_cd_cardpay_SUPP_AMT, R.id.uedt_cd_cardpay_VAT_AMT, R.id.uedt_cd_cardpay_TOT_AMT };
		String[] amounts = { "11000", "10000", "1000", "11000" };
		// All four amount fields are filled, with the sum and the total both 11,000.
		for (int i = 0; i < 4; i++)
			((TextView) c.findViewById(fields[i])).setText(amounts[i]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // typing takes a user past the screen's double-click guard
		c.findViewById(R.id.btn_cd_cardpay_SLIP).performClick();
		password();
	}
}

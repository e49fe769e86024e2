/*
 * Drives the bank inquiry screens as a user would, through the base class's menu, tap and dialog
 * helpers, and checks what they show against payments made earlier in the same test or rows it
 * inserts into the local database. The stub hosts refuse payments unless payApproved is set, so
 * the tests that need a changed balance or a daily count set it and pay 11,000 before querying.
 * Certificates come either from certified, which inserts BANK_CERT rows directly, or from
 * certifyOnScreen, which runs the certification screen. pickCert takes the row index in the
 * certificate dialog.
 */
package com.ixtetec.mobile.dionysos.xms.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Bank_Balance;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Bank_Daily;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Bank_Pay;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Bank_Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.KftcServer;
import stubs.StubServer;
import stubs.VanServer;
import stubs.terminal.BankCardReader;

/** Balance inquiry, daily settlement for a date, and the result list for a period with a re-query. */
@RunWith(RobolectricTestRunner.class)
public class BankInquiryTest extends BankTestBase {

	@Test
	public void balanceThroughVanAndKftc() throws Exception {
		// The base class resets this flag to false after each test, so it must be set before the
		// payment that has to succeed.
		VanServer.payApproved = true;
		// payScreen inserts the BB certificate with serial 1 and enters 11,000 before returning
		// the screen.
		Activity_Bank_Pay p = payScreen("1", "BB");
		pay(p);
		// The print layout only becomes visible after an approved payment, which is what this wait
		// relies on.
		waitFor("payment", () -> p.findViewById(R.id.lay_bank_pay_PRINT).getVisibility() == View.VISIBLE);

		// certified gives every certificate the same account number, so the loop can query one
		// account through both hosts: row 0 is the BB certificate and row 1 the KFTC one.
		certified("2", "KFTC", "1", "1234567890");
		// Each pass opens a fresh balance screen, and only the second (KFTC) pass prints, so the
		// receipt checked after the loop comes from that pass.
		for (int cert = 0; cert < 2; cert++) {
			Activity_Bank_Balance a = open("잔액조회");
			tap(a, R.id.btn_bank_balance);
			pickCert(cert);
			password();
			// The processing number reaching 13 characters marks the host's answer.
			waitFor("balance", () -> text(a, R.id.edt_bank_balance_PROC_NO).length() == 13);
			assertEquals("989,000", text(a, R.id.uedt_bank_balance_AMT)); // 1,000,000 less the 11,000 paid
			if (cert == 1)
				tap(a, R.id.btn_bank_balance_print);
		}
		assertTrue(receipt("은행처리번호").contains("계좌    잔액"));
	}

	/** On the XPDA-A's reader, a card of two accounts: a wrong PIN is refused, then the account picked is queried. */
	@Test
	public void balanceOnXpdaA() throws Exception {
		certified("1", "BB", "1", "1234567890");
		// This two-account card replaces the one-account card the base class inserts before each
		// test.
		BankCardReader.getInstance().insert(BankCardReader.Card.twoAccounts());
		Activity_Bank_Balance a = open("잔액조회");
		tap(a, R.id.btn_bank_balance);
		pin("999999");
		waitForAlert("PIN 인증 실패!");
		// After the refused PIN, tapping again must restart from the PIN dialog.
		tap(a, R.id.btn_bank_balance);
		pin("123456");
		// Row 1 is the card's second account, which takes its own password, 5678, not the 1234
		// that password() types.
		pickAccount(1);
		password("5678");
		waitFor("balance", () -> text(a, R.id.edt_bank_balance_PROC_NO).length() == 13);
		assertEquals("500,000", text(a, R.id.uedt_bank_balance_AMT));
	}

	@Test
	public void dailySettlementOfADate() throws Exception {
		VanServer.payApproved = true;
		Activity_Bank_Pay p = payScreen("1", "BB");
		pay(p);
		waitFor("payment", () -> p.findViewById(R.id.lay_bank_pay_PRINT).getVisibility() == View.VISIBLE);

		// Serial 3 gets terminal BV00000003 and business number 2234567890, so it differs from the
		// BB terminal that paid.
		certified("3", "BB", "1", "2234567890"); // another terminal
		// daily(0) asks for the totals of the first certificate's terminal, which made the one
		// payment above.
		assertEquals("1", text(daily(0), R.id.uedt_bank_daily_chb_CARD_CNT));
		assertEquals("0", text(daily(1), R.id.uedt_bank_daily_chb_CARD_CNT)); // nothing paid on the other terminal
		StubServer.reset(); // the hosts forget their payments, as between tests
		// The same query on the same terminal now reports 0 while the local database is unchanged,
		// so the count shown follows the hosts' records.
		Activity_Bank_Daily a = daily(0);
		assertEquals("0", text(a, R.id.uedt_bank_daily_chb_CARD_CNT));
		// Printing still works on a zero count.
		tap(a, R.id.btn_bank_daily_PRINT_CHB);
		assertTrue(receipt("보나주류").contains("일일정산표"));
	}

	@Test
	public void resultListAndRequery() throws Exception {
		certifyOnScreen(); // two certificates, the KFTC one second
		// Approval is switched on only after certification, so it affects just this payment.
		KftcServer.payApproved = true;
		Activity_Bank_Pay p = open("계좌이체결제");
		tap(p, R.id.edt_bank_pay_SUM_AMT);
		answerDialog(R.id.edt_ul_cd_inputnumber, "11000", R.id.btn_ul_cd_inputnumber_ok);
		tap(p, R.id.btn_bank_pay);
		// Row 1 is the KFTC certificate, matching the host that approves.
		pickCert(1);
		password();
		waitFor("payment", () -> p.findViewById(R.id.lay_bank_pay_PRINT).getVisibility() == View.VISIBLE);

		Activity_Bank_Result a = open("이체결과");
		ListView list = a.findViewById(R.id.lv_bank_result);
		// Moving the start date back a day must still list exactly the one payment made above.
		pickDate(a, R.id.cal_bank_result_SDT, day(-1));
		waitFor("results", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		tap(a, R.id.btn_bank_result);
		// The re-query uses the KFTC certificate again, and the dialog that follows must show the
		// host's total for the row.
		pickCert(1);
		waitFor("re-query", () -> dialog() != null && dialog().findViewById(R.id.uedt_cd_bank_result_TOT_AMT) != null);
		assertEquals("11,000", ((android.widget.TextView) dialog().findViewById(R.id.uedt_cd_bank_result_TOT_AMT)).getText().toString());
		// The dialog is closed before the customer copy is printed.
		dialog().findViewById(R.id.btn_cd_bank_result).performClick();
		tap(a, R.id.btn_bank_result_print_customer);
		assertTrue(receipt("단말기번호 : KFTCPB12345678000").contains("[재발행 고객용]")); // the row's certificate
	}

	/** A row picked lower down, then a shorter period of fewer rows: its first row shows. */
	@Test
	public void shorterPeriodAfterAPickLowerDown() throws Exception {
		certified("1", "BB", "1", "1234567890");
		// d runs 0 then -1, so 11000 - 1000 * d gives 11,000 today and 12,000 yesterday, and
		// INS_DTTM is that day followed by 120000. CLIENT_CODE is the largest one in
		// GLOBAL_DATA_USER_INFO.
		for (int d = 0; d >= -1; d--) // 11,000 today, 12,000 yesterday
			db().execSQL("INSERT INTO BANK_RESULT (CLIENT_CODE, VAN_TYP, DATE, TIME, TOT_AMT, ERR_MSG, RESULT_PAY_FLAG, INS_DTTM)"
					+ " SELECT MAX(CLIENT_CODE), 'BB', ?, '120000', ?, '정상처리', '1', ? FROM GLOBAL_DATA_USER_INFO",
					new Object[] { day(d), 11000 - 1000 * d, day(d) + "120000" });
		Activity_Bank_Result a = open("이체결과");
		ListView list = a.findViewById(R.id.lv_bank_result);
		// Before any date is picked the list holds only today's row, although yesterday's is
		// stored.
		waitFor("today's result", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		pickDate(a, R.id.cal_bank_result_SDT, day(-1));
		// With the period widened there are two rows, and position 1 holds yesterday's 12,000, so
		// rows run newest first.
		list.performItemClick(null, 1, 1);
		assertEquals("12,000", text(a, R.id.edt_bank_result_TOT_AMT));
		// Narrowing the period back to today leaves one row, and the detail fields must follow
		// that row, not the stale pick at position 1.
		pickDate(a, R.id.cal_bank_result_SDT, day(0));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("11,000", text(a, R.id.edt_bank_result_TOT_AMT));
	}

	/** 일별거래조회 of today for a certificate's terminal. */
	private Activity_Bank_Daily daily(int cert) throws Exception {
		Activity_Bank_Daily a = open("일별거래조회");
		// The date is today, so any payment made earlier in the test is counted.
		pickDate(a, R.id.cal_bank_daily_DT, day(0));
		tap(a, R.id.btn_bank_daily);
		pickCert(cert);
		// The totals layout becoming visible marks the host's answer.
		waitFor("daily totals", () -> a.findViewById(R.id.lay_bank_daily_chb).getVisibility() == View.VISIBLE);
		return a;
	}
}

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
import stubs.terminal.BankCardReader;

/** Balance inquiry, daily settlement for a date, and the result list for a period with a re-query. */
@RunWith(RobolectricTestRunner.class)
public class BankInquiryTest extends BankTestBase {

	@Test
	public void balanceThroughVanAndKftc() throws Exception {
		certified("1", "BB", "1", "1234567890");
		certified("2", "KFTC", "1", "1234567890");
		Activity_Bank_Balance a = open("잔액조회");
		for (int cert = 0; cert < 2; cert++) {
			tap(a, R.id.btn_bank_balance);
			pickCert(cert);
			password();
			waitFor("balance", () -> text(a, R.id.edt_bank_balance_PROC_NO).length() == 13);
			assertEquals("1,000,000", text(a, R.id.uedt_bank_balance_AMT));
		}
		tap(a, R.id.btn_bank_balance_print);
		assertTrue(receipt("은행처리번호").contains("계좌    잔액"));
	}

	/** On the XPDA-A's reader, a card of two accounts: a wrong PIN is refused, then the account picked is queried. */
	@Test
	public void balanceOnXpdaA() throws Exception {
		certified("1", "BB", "1", "1234567890");
		BankCardReader.getInstance().insert(BankCardReader.Card.twoAccounts());
		Activity_Bank_Balance a = open("잔액조회");
		tap(a, R.id.btn_bank_balance);
		pin("999999");
		waitForAlert("PIN 인증 실패!");
		tap(a, R.id.btn_bank_balance);
		pin("123456");
		pickAccount(1);
		password("5678");
		waitFor("balance", () -> text(a, R.id.edt_bank_balance_PROC_NO).length() == 13);
		assertEquals("1,000,000", text(a, R.id.uedt_bank_balance_AMT));
	}

	@Test
	public void dailySettlementOfADate() throws Exception {
		certified("1", "BB", "1", "1234567890");
		Activity_Bank_Daily a = open("일별거래조회");
		String date = day(-400);
		pickDate(a, R.id.cal_bank_daily_DT, date);
		tap(a, R.id.btn_bank_daily);
		waitFor("daily totals", () -> a.findViewById(R.id.lay_bank_daily_chb).getVisibility() == View.VISIBLE);
		assertEquals("0", text(a, R.id.uedt_bank_daily_chb_CARD_CNT)); // nothing paid that day
		tap(a, R.id.btn_bank_daily_PRINT_CHB);
		assertTrue(receipt("보나주류").contains("일일정산표"));
	}

	@Test
	public void resultListAndRequery() throws Exception {
		KftcServer.payApproved = true;
		Activity_Bank_Pay p = payScreen("2", "KFTC");
		pay(p);
		waitFor("payment", () -> p.findViewById(R.id.lay_bank_pay_PRINT).getVisibility() == View.VISIBLE);

		Activity_Bank_Result a = open("이체결과");
		ListView list = a.findViewById(R.id.lv_bank_result);
		pickDate(a, R.id.cal_bank_result_SDT, day(-1));
		waitFor("results", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		tap(a, R.id.btn_bank_result);
		waitFor("re-query", () -> dialog() != null && dialog().findViewById(R.id.uedt_cd_bank_result_TOT_AMT) != null);
		assertEquals("11,000", ((android.widget.TextView) dialog().findViewById(R.id.uedt_cd_bank_result_TOT_AMT)).getText().toString());
		dialog().findViewById(R.id.btn_cd_bank_result).performClick();
		tap(a, R.id.btn_bank_result_print_customer);
		assertTrue(receipt("단말기번호").contains("[재발행 고객용]"));
	}
}

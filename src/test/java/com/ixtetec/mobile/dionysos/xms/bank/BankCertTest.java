package com.ixtetec.mobile.dionysos.xms.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Bank_Cert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Terminal certificates: download from the ERP, certification with the VAN and with KFTC, print, delete. */
@RunWith(RobolectricTestRunner.class)
public class BankCertTest extends BankTestBase {

	@Test
	public void downloadCertifyPrintAndDelete() throws Exception {
		Activity_Bank_Cert a = open("계좌이체인증");
		ListView list = a.findViewById(R.id.lv_bank_cert);
		tap(a, R.id.btn_bank_cert_load);
		waitFor("ERP certificates", () -> list.getAdapter().getCount() == 2);

		// row 0: VAN (4500 merchant, 8600 key, 4300 terminal)
		tap(a, R.id.btn_bank_cert);
		waitForAlert("정상 처리 되었습니다.");
		assertEquals("테스트상회", sql("SELECT MXNM FROM BANK_CERT WHERE SER_NO='1' AND PAY_FG='1'"));
		assertEquals(32, sql("SELECT MK FROM BANK_CERT WHERE SER_NO='1'").length());
		tap(a, R.id.btn_bank_cert_print);
		assertTrue(receipt("신한은행").contains("가맹점번호   : MX1234567890"));

		// row 1: KFTC registration
		list.performItemClick(null, 1, 1);
		tap(a, R.id.btn_bank_cert);
		waitFor("KFTC registration", () -> sql("SELECT TERM_ID FROM BANK_CERT WHERE SER_NO='2'").startsWith("KFTC"));
		assertEquals("KFTCPB12345678000", sql("SELECT TERM_ID FROM BANK_CERT WHERE SER_NO='2'"));
		assertEquals(32, sql("SELECT RK FROM BANK_CERT WHERE SER_NO='2'").length());
		assertEquals("11012345678901", sql("SELECT ACC_NO FROM BANK_CERT WHERE SER_NO='2'"));

		// a long press deletes the row
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("1", sql("SELECT COUNT(*) FROM BANK_CERT"));
	}
}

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

/** Terminal certificates: download from the ERP, certification with the VAN, KFTC and the card PG, print, delete. */
@RunWith(RobolectricTestRunner.class)
public class BankCertTest extends BankTestBase {

	@Test
	public void downloadCertifyPrintAndDelete() throws Exception {
		// row 0: VAN (4500 merchant, 8600 key, 4300 terminal); row 1: KFTC registration
		Activity_Bank_Cert a = certifyOnScreen();
		ListView list = a.findViewById(R.id.lv_bank_cert);
		assertEquals("테스트상회", sql("SELECT MXNM FROM BANK_CERT WHERE SER_NO='1' AND PAY_FG='1'"));
		assertEquals(32, sql("SELECT MK FROM BANK_CERT WHERE SER_NO='1'").length());
		assertEquals("KFTCPB12345678000", sql("SELECT TERM_ID FROM BANK_CERT WHERE SER_NO='2'"));
		assertEquals(32, sql("SELECT RK FROM BANK_CERT WHERE SER_NO='2'").length());
		assertEquals("11012345678901", sql("SELECT ACC_NO FROM BANK_CERT WHERE SER_NO='2'"));
		assertEquals("테스트상회/홍길동", sql("SELECT MXNM || '/' || REPR_NM FROM BANK_CERT WHERE SER_NO='2'")); // KFTC pads names with U+3000
		list.performItemClick(null, 0, 0);
		tap(a, R.id.btn_bank_cert_print);
		assertTrue(receipt("신한은행").contains("가맹점번호   : 001234567890"));

		// row 2: the card PG (BBCD)
		list.performItemClick(null, 2, 2);
		tap(a, R.id.btn_bank_cert);
		waitFor("card PG certification", () -> sql("SELECT COUNT(*) FROM BANK_CERT WHERE VAN_TYP='BBCD' AND TERM_ID != ''").equals("1"));

		// a long press deletes the row
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("2", sql("SELECT COUNT(*) FROM BANK_CERT"));
	}
}

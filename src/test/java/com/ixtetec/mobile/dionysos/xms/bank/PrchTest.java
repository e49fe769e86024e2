/*
 * Runs the purchase screens against the stub ERP and VAN. A purchase certificate is downloaded and
 * certified. The ERP's two purchase requests are then paid in one run, each asking for the account
 * password, and the outcome is reported back as each request's PAYMT_STATUS. bothRequestsFail is
 * the shared first phase, where the host either refuses or never answers. In one test a second,
 * approved run follows and is stopped after its first request, and the results screen must then
 * list every attempt.
 */
package com.ixtetec.mobile.dionysos.xms.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Prch_Cert;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Prch_Pay;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Prch_Result;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import stubs.StubServer;
import stubs.VanServer;

/** Purchase certificates, payment of the ERP's purchase requests one after another (with the stop button), results. */
@RunWith(RobolectricTestRunner.class)
public class PrchTest extends BankTestBase {

	@Test
	public void purchaseCertificate() throws Exception {
		Activity_Prch_Cert a = open("매입결제인증");
		ListView list = a.findViewById(R.id.lv_prch_cert);
		tap(a, R.id.btn_prch_cert_load);
		waitFor("ERP certificates", () -> list.getAdapter().getCount() == 1);
		tap(a, R.id.btn_prch_cert);
		waitForAlert("정상 처리 되었습니다.");
		// Certification must store the ERP's purchase certificate with PAY_FG 2, keyed here by its
		// business number.
		assertEquals("BV00000002", sql("SELECT TERM_ID FROM BANK_CERT WHERE PAY_FG='2' AND BUSINESS_NO='2234567890'"));
		tap(a, R.id.btn_prch_cert_print);
		assertTrue(receipt("신한은행").contains("단말기  ID   : BV00000002"));
	}

	@Test
	public void paymentOfTheRequestsStopAndResults() throws Exception {
		// Pay flag 2 marks a purchase certificate, and serial 3 gives terminal BV00000003.
		certified("3", "BB", "2", "2234567890");
		// refused by the VAN: both requests fail, the ERP is told
		Activity_Prch_Pay a = bothRequestsFail();

		// paid; the stop button ends the run after the first request
		VanServer.payApproved = true;
		run(a);
		// The password is answered here without password(), so no settle follows the click, and
		// the wait for the stop button starts at once.
		waitFor("password", () -> dialog() != null && dialog().findViewById(R.id.edt_ul_cd_password) != null);
		((TextView) dialog().findViewById(R.id.edt_ul_cd_password)).setText("1234");
		dialog().findViewById(R.id.btn_ul_cd_password_OK).performClick();
		waitFor("stop button", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
		((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitForAlert("1 건 성공, 0 건 오류");
		assertTrue(receipt("단말기번호").contains("110,000"));
		// R0001 is paid (status 3), and R0002 keeps the 9 that the failed first run gave it.
		assertEquals("3", StubServer.rows("PRCH_PAY_REQ", "REQ_NO", "R0001").get(0).get("PAYMT_STATUS").getAsString());
		assertEquals("9", StubServer.rows("PRCH_PAY_REQ", "REQ_NO", "R0002").get(0).get("PAYMT_STATUS").getAsString());
		// The paid result sent to the ERP carries 110,000.
		assertEquals("110000", StubServer.rows("PRCH_PAY_RESULT", "ERR_CD", "0000").get(0).get("PAYMT_SUM_AMT").getAsString());

		Activity_Prch_Result r = open("매입결제결과");
		ListView results = r.findViewById(R.id.lv_prch_result);
		// Three rows: the two failed attempts and the one paid request.
		waitFor("results", () -> results.getAdapter() != null && results.getAdapter().getCount() == 3);
	}

	/** A VAN host that closes without answering: both requests fail, none is saved as paid. */
	@Test
	public void paymentUnansweredFails() throws Exception {
		certified("3", "BB", "2", "2234567890");
		// Port 0 takes any free port. The thread accepts each connection and reads until the
		// client closes, never writing a reply, and it returns once closing the socket makes
		// accept throw.
		try (ServerSocket silent = new ServerSocket(0)) {
			new Thread(() -> {
				while (true)
					try (Socket s = silent.accept()) { s.getInputStream().readAllBytes(); } catch (IOException e) { return; }
			}).start();
			// Points the VAN's CH port at the silent socket instead of the stub port the base
			// class set.
			BonaLocalDBUtil.simpleSetVariable(menu, "Ixtetec_VanPort_KT_CH", "" + silent.getLocalPort());
			bothRequestsFail();
		}
	}

	/** Opens the purchase payment on its two requests and runs it; both fail and the ERP is told. */
	private Activity_Prch_Pay bothRequestsFail() throws Exception {
		Activity_Prch_Pay a = open("매입결제");
		ListView list = a.findViewById(R.id.lv_prch_bank_pay_01);
		// Both requests must load from the ERP before the run starts.
		waitFor("purchase requests", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		run(a);
		// Each of the two requests asks for the password, and they are answered in order.
		password();
		password();
		waitForAlert("0 건 성공, 2 건 오류");
		assertEquals(2, StubServer.rows("PRCH_PAY_REQ", "PAYMT_STATUS", "9").size());
		return a;
	}

	/**
	 * The run starts only after the confirmation alert is answered with its positive button.
	 */
	private static void run(Activity_Prch_Pay a) throws Exception {
		tap(a, R.id.btn_prch_bank_pay_run);
		answer(DialogInterface.BUTTON_POSITIVE);
	}
}

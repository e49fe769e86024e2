/*
 * Robolectric tests that send BN_Bank requests to the VanServer stub and parse the replies with
 * IxteTecNet into bank entity objects. StubServer is started once per class. setUp runs before
 * each test and points BN_Bank's static settings at loopback and the stub's first port. It also
 * registers this test as the response listener. Each request answers asynchronously through
 * callBackResponse or callBackFail, and await() polls the main looper until one of them fires. The
 * payment tests first read a card through BonaBBCardUtil, then build the 2101 request from the
 * messages it posts.
 */
package com.dravafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dravafen.bonavan.BN_Bank;
import com.dravafen.info.PDAInfo;
import com.dravafen.listener.OnResponseListener;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankDBResult;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankReq2100;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankResp4300;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankResp4500;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankResp5400;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankResp8600;
import com.ixtetec.mobile.dionysos.xms.util.BonaBBCardUtil;
import com.ixtetec.mobile.dionysos.xms.util.IxteTecNet;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubs.StubServer;
import stubs.VanServer;

/** BN_Bank requests as the bank screens send them, answered by stubs.VanServer, parsed by IxteTecNet. */
@RunWith(RobolectricTestRunner.class)
public class VanLibraryTest implements OnResponseListener {
	Application app;
	IxteTecNet net = new IxteTecNet();
	/**
	 * Set only by the two listener callbacks; await() clears both first so a reply to an earlier
	 * request is never taken for the current one.
	 */
	byte[] response, fail;

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start(); // the bank hosts and their accounts (seed-bank.json)
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The listener and endpoint live in BN_Bank's static state, so they are set again for
		// every test; without the listener no callback fires and await() returns null.
		BN_Bank.setOnResponseListener(app, this);
		BN_Bank.setIp("127.0.0.1");
		BN_Bank.setPort(String.valueOf(VanServer.ports[0]));
		BN_Bank.setTimeOut(5000);
		BN_Bank.setReadTimeOut(5000);
		BN_Bank.setSystemId("BK05");
		PDAInfo.setBank_code("21");
	}

	@After
	public void tearDown() {
		// payApproved is static on the stub and outlives the test, so it is reset to the refusing
		// default for the next test.
		VanServer.payApproved = false;
	}

	@Test
	public void certificationChain() {
		// The chain has to run in this order: the 4500 reply supplies the TERM_ID and MX_ID that
		// 8600 and 4300 send.
		BN_Bank.bnV4500("SN00000001", "1234567890");
		byte[] r = await();
		assertEquals("4500", net.getJobCd(r));
		Entity_BankResp4500 m = net.createEntity4500(r);
		assertEquals("0000", m.getERR_CD());
		assertEquals("1234567890", m.getBIZ_NO());
		assertEquals("001234567890", m.getMX_ID());
		assertEquals("신한은행", net.getBankName(m.getBANK_CD()));

		BN_Bank.bnV8600(m.getTERM_ID(), m.getMX_ID());
		Entity_BankResp8600 k = net.createEntity8600(await());
		assertEquals(32, k.getTERM_KEY().length());

		// The 32-character key from the 8600 reply is installed before the 4300 request is sent.
		BN_Bank.setKeyData(k.getTERM_KEY());
		BN_Bank.bnV4300(m.getTERM_ID(), m.getMX_ID());
		Entity_BankResp4300 c = net.createEntity4300(await());
		assertEquals("0000", c.getERR_CD());
		assertEquals(32, c.getTERM_KEY().length());
	}

	@Test
	public void paymentIsRefusedByDefault() {
		Entity_BankDBResult res = pay();
		assertEquals("0000", res.getERR_CD());
		assertEquals("0051", res.getBANK_ERR_CD());
		assertTrue(res.getERR_MSG().contains("거절"));
	}

	@Test
	public void approvedPaymentIsFoundByResultInquiry() {
		VanServer.payApproved = true;
		Entity_BankDBResult res = pay();
		assertEquals("000", res.getBANK_ERR_CD());
		assertEquals(11000L, res.getTOT_AMT());
		assertEquals("11012345678901", res.getWR_ACC_NO());

		BN_Bank.bnV5400("BVSN000000", "MX1234567890", res.getBANK_PROC_NO(), "");
		Entity_BankResp5400 q = net.createEntityBankResp5400(await());
		assertEquals("000", q.getBANK_ERR_CD());
		assertEquals(11000L, q.getTOT_AMT());
	}

	@Test
	public void unreachableVanReportsAMessage() {
		// Moves BN_Bank to another port, where the test expects no listener, so the request has to
		// fail.
		BN_Bank.setPort("19419");
		BN_Bank.bnV4500("SN00000001", "1234567890");
		// Only fail is set here, so await() returns null and the test reads fail directly.
		await();
		assertNotNull(fail);
		assertTrue(net.getJobCd(fail).startsWith("VAN 통신 오류"));
	}

	/** Card read with the IC reader as Activity_Bank_Pay does it, then bnV2101 for 10000 + 1000 VAT. */
	private Entity_BankDBResult pay() {
		final ArrayList<Message> msgs = new ArrayList<Message>();
		Handler h = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				// Message.obtain copies the message, because the looper recycles the original once
				// handleMessage returns.
				msgs.add(Message.obtain(m));
			}
		};
		BonaBBCardUtil card = new BonaBBCardUtil(app, h);
		card.open();
		card.startICStep();
		card.setSelectedIndex(0);
		card.endICStep("1234", "11012345678901");
		// Delivers the messages BonaBBCardUtil posted to h, so msgs is filled before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The test expects three messages in a fixed order; the second carries a String[] whose
		// first element is the card's track data.
		assertEquals(6441, msgs.get(0).what);
		String ms = ((String[]) msgs.get(1).obj)[0];
		String[] info = (String[]) msgs.get(2).obj;
		assertEquals(6445, msgs.get(2).what);

		Entity_BankReq2100 req = new Entity_BankReq2100();
		req.setMS_DATA(ms.substring(0, 104));
		// The IC block is info[3], chars 0–31 of info[0], info[1], chars 32–63 of info[0],
		// info[2], then "01", so info[0] must hold at least 64 characters.
		req.setIC_DATA(info[3] + info[0].substring(0, 32) + info[1] + info[0].substring(32, 64) + info[2] + "01");
		// Total 11000 is the 10000 supply plus 1000 VAT plus 0.
		BN_Bank.bnV2101("BVSN000000", "MX1234567890", req.getMS_DATA(), "    ", "", 11000, 10000, 1000, 0, req.getIC_DATA());
		byte[] r = await();
		assertEquals("2100", net.getJobCd(r));
		return net.createEntityBankDBResult(r, req);
	}

	private byte[] await() {
		response = null;
		fail = null;
		// A 10-second limit: on timeout this returns null and the caller's parse or assert fails.
		long end = System.currentTimeMillis() + 10000;
		while (response == null && fail == null && System.currentTimeMillis() < end) {
			// Runs the callbacks posted to the main thread; the sleep leaves time for the network
			// thread.
			shadowOf(Looper.getMainLooper()).idle();
			try { Thread.sleep(20); } catch (InterruptedException e) { }
		}
		return response;
	}

	@Override public void callBackResponse(byte[] data) { response = data; }
	@Override public void callBackFail(byte[] data) { fail = data; }
}

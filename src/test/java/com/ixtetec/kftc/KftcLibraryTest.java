/*
 * Robolectric tests that drive ManagerBaseKFTC against the KftcServer stub. Each test builds an
 * InfoBase request and passes it with loopback and the stub's first port to one SetRequest method.
 * await() then idles the main looper until a completion callback stores a copy of its Message in
 * done, and results are read back from the request objects. setUp resets the shared stub state and
 * builds a new manager. tearDown restores the two stub statics that tests change. Two tests call
 * CommonKFTC.SetProcessKFTCRecv directly on in-memory streams.
 */
package com.ixtetec.kftc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.os.Message;

import com.ixtetec.kftc.Common.CommonKFTC;
import com.ixtetec.kftc.Data.InfoBase;
import com.ixtetec.kftc.Data.InfoBaseKFTCCardRest;
import com.ixtetec.kftc.Data.InfoBaseKFTCRegister;
import com.ixtetec.kftc.Data.InfoBaseKFTCTransfer0;
import com.ixtetec.kftc.Data.InfoBaseKFTCTransfer1;
import com.ixtetec.kftc.Data.InfoBaseKFTCTransferRest;
import com.ixtetec.kftc.Manager.ManagerBaseKFTC;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import stubs.KftcServer;
import stubs.StubServer;

/** The KFTC library as the bank screens drive it (ManagerBaseKFTC), against stubs.KftcServer. */
@RunWith(RobolectricTestRunner.class)
public class KftcLibraryTest implements ManagerBaseKFTC.InterfaceManagerBaseKFTC {
	static final String IP = "127.0.0.1";
	final int PORT = KftcServer.ports[0];
	// A bank card's account record as the IC reader gives it ("0159", bank 88, account), 104 chars.
	static final String MS = String.format("%-104s", "0159188111012345678901").replace(' ', '0');
	/**
	 * Static fields initialize in textual order, so CARD_RND is already set when enc() runs for
	 * ENC.
	 */
	static final String CSN = "1234567890ABCDEF", CARD_RND = "11111111111111111111111111111111",
			TERM_RND = "22222222222222222222222222222222", ENC = enc(CARD_RND + "1234" + "11012345678901");

	Application app;
	ManagerBaseKFTC manager;
	/**
	 * Only the register, card-rest, second-phase transfer and transfer-rest callbacks set this;
	 * the first phase sets phase1 instead, so await() keeps waiting until the second phase
	 * completes.
	 */
	Message done;
	boolean phase1;

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start(); // the bank hosts and their accounts (seed-bank.json)
	}

	@Before
	public void setUp() {
		// The server runs for the whole class, so its recorded state is cleared before each test.
		StubServer.reset();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		manager = new ManagerBaseKFTC(this);
	}

	@After
	public void tearDown() {
		KftcServer.payApproved = false;
		// Restores the default that registrationGivesALongAccountWhole replaces.
		KftcServer.registerAccount = "11012345678901";
	}

	@Test
	public void registrationDecryptsTheMerchantBlock() {
		InfoBaseKFTCRegister reg = new InfoBaseKFTCRegister("000002", "088", "MX00000001", "1234567890", "SN00000001", "1234");
		manager.SetRequestRegister(reg, IP, PORT, app);

		assertEquals(7200, await().what);
		assertEquals("000", reg.GetStrResultResCode());
		assertEquals("KFTCSN00000001000", reg.GetStrResultTerminalID());
		assertEquals("1234567890", reg.GetStrResultBankCorpNo());
		// Text fields come back padded with U+3000 ideographic spaces, which are stripped before
		// comparing.
		assertEquals("테스트상회", reg.GetStrResultBankName().replace("\u3000", ""));
		assertEquals("홍길동", reg.GetStrResultBankBossName().replace("\u3000", ""));
		assertEquals("11012345678901", reg.GetStrResultMyBankAccountNo());
		assertEquals("01098765432", reg.GetStrResultConPhone1().trim());
		assertEquals(96, reg.GetStrResultEncryptSession().length());
	}

	/** The merchant account field is 20 bytes: a 16-digit account comes whole. */
	@Test
	public void registrationGivesALongAccountWhole() {
		// 16 digits, 4 short of the 20-byte field, so the test checks that none of them is cut
		// off.
		KftcServer.registerAccount = "1101234567890123";
		InfoBaseKFTCRegister reg = new InfoBaseKFTCRegister("000002", "088", "MX00000001", "1234567890", "SN00000001", "1234");
		manager.SetRequestRegister(reg, IP, PORT, app);

		assertEquals(7200, await().what);
		assertEquals("1101234567890123", reg.GetStrResultMyBankAccountNo());
	}

	@Test
	public void balance() {
		InfoBaseKFTCCardRest rest = new InfoBaseKFTCCardRest("000003", "KFTCSN00000001000", MS, CSN, CARD_RND, TERM_RND, ENC, "01");
		manager.SetRequestCardRest(rest, IP, PORT, app);

		assertEquals(7200, await().what);
		assertEquals("000", rest.GetStrResultResCode());
		// Compared as a number so the field's leading zeros do not matter.
		assertEquals(1000000L, Long.parseLong(rest.GetStrResultRestPrice()));
		assertEquals("11012345678901", rest.GetStrResultBankAccountNo().trim());
	}

	@Test
	public void transferIsRefusedByDefault() {
		InfoBaseKFTCTransfer1 t1 = transfer("000004");

		// phase1 shows the first phase completed even though the second phase refused the
		// transfer.
		assertTrue(phase1);
		assertEquals("501", t1.GetStrResultResCode());
		assertTrue(t1.GetStrResultResMessage().contains("거절"));
	}

	@Test
	public void approvedTransferIsPaidAndFoundByResultInquiry() {
		KftcServer.payApproved = true;
		InfoBaseKFTCTransfer1 t1 = transfer("000006");

		assertEquals("000", t1.GetStrResultResCode());
		assertEquals(11000L, Long.parseLong(t1.GetStrResultPriceChul()));

		// Cleared so await() waits for the inquiry's callback instead of returning the transfer's
		// message at once.
		done = null;
		// Looks up the transfer by the bank operation number the approved transfer returned.
		InfoBaseKFTCTransferRest r = new InfoBaseKFTCTransferRest("000008", "KFTCSN00000001000", "20260101120000", t1.GetStrResultBankOperNo());
		manager.SetRequestTranfserRest(r, IP, PORT, app);
		await();
		assertEquals("000", r.GetStrResultResCode());
		// Of the 11000 paid, 10000 is the supply amount and no fee was charged.
		assertEquals(10000L, Long.parseLong(r.GetStrResultPriceSupply()));
		assertEquals(0L, Long.parseLong(r.GetStrResultPriceFees()));
	}

	/** A reply read after the previous frame's LRC byte (here 3, an ETX) is still taken. */
	@Test
	public void replyAfterAStrayEndByteIsTaken() {
		// A leading stray 3, then STX 2, the body "000", ETX 3, and one byte in the check
		// position.
		byte[] in = { 3, 2, '0', '0', '0', 3, 0 };
		assertNotNull(CommonKFTC.SetProcessKFTCRecv(new ByteArrayInputStream(in), new ByteArrayOutputStream(), null, new InfoBase()));
	}

	/** A read that fails with an exception without a message still leaves the step's error. */
	@Test
	public void readFailingWithoutMessageIsAnError() {
		InfoBase info = new InfoBase();
		InputStream failing = new InputStream() {
			@Override public int read() throws IOException { throw new EOFException(); }
		};
		// The reader returns null, and the error flag is still set on info.
		assertNull(CommonKFTC.SetProcessKFTCRecv(failing, new ByteArrayOutputStream(), null, info));
		assertTrue(info.IsError());
	}

	/** Two-phase transfer of 10000 + 1000 VAT, as Activity_Bank_Pay.startBalance sends it. */
	private InfoBaseKFTCTransfer1 transfer(String seq) {
		InfoBaseKFTCTransfer0 t0 = new InfoBaseKFTCTransfer0(seq, "KFTCSN00000001000", MS, CSN, CARD_RND, TERM_RND, ENC, "01", "1234");
		t0.SetInfoPayment(11000, 10000, 1000, 0, 0, 11000);
		// The second phase takes the next sequence number, zero-padded to six digits: "000004"
		// gives "000005".
		InfoBaseKFTCTransfer1 t1 = new InfoBaseKFTCTransfer1(String.format("%06d", Integer.parseInt(seq) + 1));
		manager.SetRequestTranfser(t0, t1, IP, PORT, app);
		assertEquals(7200, await().what);
		return t1;
	}

	/** The card's encrypted password as the reader computes it: the first 32 hex of SHA-1(card random + password + account). */
	private static String enc(String s) {
		try {
			// BigInteger(1, …) reads the 20 digest bytes as positive, and %040X keeps leading
			// zeros, giving 40 uppercase hex digits before the cut to 32.
			return String.format("%040X", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(s.getBytes()))).substring(0, 32);
		} catch (Exception e) {
			// Every Java platform must provide SHA-1, so this path is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	private Message await() {
		// A 20-second limit: on timeout this returns null, and await().what then throws and fails
		// the test.
		long end = System.currentTimeMillis() + 20000;
		while (done == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try { Thread.sleep(20); } catch (InterruptedException e) { }
		}
		return done;
	}

	/**
	 * Progress text is ignored; only completion callbacks end a wait.
	 */
	@Override public void KFTC_Progress(String s) { }
	@Override public void KFTC_CompleteRegister(Message msg) { done = Message.obtain(msg); }
	@Override public void KFTC_CompleteCardRest(Message msg) { done = Message.obtain(msg); }
	@Override public void KFTC_CompleteTransfer0(Message msg) { phase1 = true; }
	@Override public void KFTC_CompleteTransfer1(Message msg) { done = Message.obtain(msg); }
	@Override public void KFTC_CompleteTransferRest(Message msg) { done = Message.obtain(msg); }
}

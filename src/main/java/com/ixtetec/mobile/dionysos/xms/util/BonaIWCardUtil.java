package com.ixtetec.mobile.dionysos.xms.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.basewin.services.ServiceManager;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Bank card reading over the terminal's card reader (XPDA-A: ServiceManager's card reader).
 * Messages to the screen's handler: 6441 IC card ready, 6443 account records (String[]), 6444
 * PIN verified (pick an account), 6445 transfer data {card random + encrypted password, terminal
 * random, key version, CSN}, 6447 error text, 6448 PIN failure, 6449 encryption failure. A
 * magnetic card goes to the screen's onCardReadMsrData(tracks).
 *
 * The IC card's bank application is spoken to in APDUs: SELECT (00 A4 04 00, AID) answers the
 * CSN; READ RECORD (00 B2 n 0C) account record n until 6A83; VERIFY (00 20 00 80) the PIN;
 * START TRANSACTION (90 50 00 n) with len(password), password and account number answers card
 * random (16), encrypted password (16) and key version (1) for record n.
 */
public class BonaIWCardUtil {
	private static final long DETECT_MS = 30000;
	private static final byte[] BANK_AID = { (byte) 0xD4, 0x10, 0x00, 0x00, 0x30, 0x00, 0x01 };

	protected final Context _context;
	protected final Handler _handler;
	protected volatile boolean _detecting;
	protected int _selectedIndex = 0;
	private ServiceManager.CardReader _reader;
	private String _csn;

	public BonaIWCardUtil(Context context, Handler handler) {
		_context = context;
		_handler = handler;
	}

	/** The reader of the terminal; null when it has none. */
	public Object getCardReader() {
		return reader();
	}

	private synchronized ServiceManager.CardReader reader() {
		if (_reader == null)
			_reader = ServiceManager.getInstence().getCardReader();
		return _reader;
	}

	/** The IC card's ATR, or null without one. */
	protected byte[] powerUp() {
		return reader().powerUp();
	}

	/** The IC card's response APDU, or null. */
	protected byte[] transmit(byte[] apdu) {
		return reader().transmit(apdu);
	}

	protected void powerDown() {
		reader().powerDown();
	}

	/** The three tracks of a swiped magnetic card, or null. */
	protected String[] swipe() {
		return reader().swipe();
	}

	/** Waits for a card (run on a worker thread). */
	public void open() {
		_detecting = true;
		long end = System.currentTimeMillis() + DETECT_MS;
		while (_detecting && System.currentTimeMillis() < end) {
			if (powerUp() != null) {
				_detecting = false;
				_handler.sendEmptyMessage(Config.HANDLER_IWLIC_ACTIVATED);
				return;
			}
			final String[] tracks = swipe();
			if (tracks != null) {
				_detecting = false;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (_context instanceof Activity_Base)
							((Activity_Base) _context).onCardReadMsrData(tracks);
					}
				});
				return;
			}
			try { Thread.sleep(200); } catch (InterruptedException e) { return; }
		}
		if (_detecting) {
			_detecting = false;
			_handler.obtainMessage(Config.HANDLER_IWLIC_ERR_MODULE, "카드를 읽을 수 없습니다.").sendToTarget();
		}
	}

	public void close() {
		_detecting = false;
		powerDown();
	}

	public void startICStep() {
		byte[] csn = data(command(0x00, 0xA4, 0x04, 0x00, BANK_AID));
		if (csn == null) {
			_handler.obtainMessage(Config.HANDLER_IWLIC_ERR_MODULE, "IC 카드를 읽을 수 없습니다.").sendToTarget();
			return;
		}
		_csn = hex(csn);
		ArrayList<String> accounts = new ArrayList<String>();
		for (byte[] record; (record = data(command(0x00, 0xB2, accounts.size() + 1, 0x0C, null))) != null; )
			accounts.add(new String(record, StandardCharsets.US_ASCII));
		_handler.obtainMessage(Config.HANDLER_IWLIC_GET_ACCOUNT_INFO, accounts.toArray(new String[0])).sendToTarget();
	}

	public void pinICStep(String pin) {
		_handler.sendEmptyMessage(data(command(0x00, 0x20, 0x00, 0x80, pin.getBytes(StandardCharsets.US_ASCII))) != null ? 6444 : 6448);
	}

	public void endICStep(String password) {
		endICStep(password, "");
	}

	protected void endICStep(String password, String accNo) {
		byte[] pwd = password.getBytes(StandardCharsets.US_ASCII), acc = accNo.getBytes(StandardCharsets.US_ASCII);
		byte[] body = new byte[1 + pwd.length + acc.length];
		body[0] = (byte) pwd.length;
		System.arraycopy(pwd, 0, body, 1, pwd.length);
		System.arraycopy(acc, 0, body, 1 + pwd.length, acc.length);
		byte[] answer = data(command(0x90, 0x50, 0x00, _selectedIndex + 1, body));
		if (answer == null || answer.length < 33) {
			_handler.sendEmptyMessage(Config.HANDLER_IWLIC_ERR_ENC_INFO);
			return;
		}
		byte[] terminalRandom = new byte[16];
		new SecureRandom().nextBytes(terminalRandom);
		_handler.obtainMessage(Config.HANDLER_IWLIC_GET_ENC_INFO, new String[] { hex(Arrays.copyOf(answer, 32)), hex(terminalRandom),
				String.format("%02X", answer[32]), _csn }).sendToTarget();
	}

	private byte[] command(int cla, int ins, int p1, int p2, byte[] body) {
		byte[] apdu = new byte[body == null ? 5 : 5 + body.length];
		apdu[0] = (byte) cla;
		apdu[1] = (byte) ins;
		apdu[2] = (byte) p1;
		apdu[3] = (byte) p2;
		if (body != null) {
			apdu[4] = (byte) body.length;
			System.arraycopy(body, 0, apdu, 5, body.length);
		}
		return transmit(apdu);
	}

	/** The data of a 9000 answer, else null. */
	private static byte[] data(byte[] answer) {
		if (answer == null || answer.length < 2 || answer[answer.length - 2] != (byte) 0x90 || answer[answer.length - 1] != 0)
			return null;
		return Arrays.copyOf(answer, answer.length - 2);
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02X", x & 0xff));
		return sb.toString();
	}
}

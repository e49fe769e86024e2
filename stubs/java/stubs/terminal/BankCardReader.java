package stubs.terminal;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Stand-in for the card in the terminal's card slot, a device: a bank IC card (chip) or a
 * magnetic card (stripe). The SP500's smart-card and stripe reader services
 * (TerminalStandIns.smartCard/msr, "bluebird_smartcard" / "bluebird_magnetic_stripe_reader") and
 * the XPDA-A's reader (com.basewin.services.ServiceManager.getCardReader) pass the app's calls to
 * it. Every terminal start (StubSystemServices.install) puts the one-account card in the slot;
 * tests insert others.
 *
 * Card data: CSN 1234567890ABCDEF, PIN 123456, account records of "0159", '1', bank code(2),
 * '1', account number, zero-filled to 104 characters (account()). One-account card: bank 88,
 * 11012345678901; two-account card: that one and bank 88, 11098765432109. The account passwords
 * (1234 and 5678) are the bank's: the card only encrypts the password typed, the bank host checks it.
 *
 * The bank application's APDUs (this stand-in's own design). Every answer ends in SW1 SW2:
 * 9000 done, 6985 application not selected, 6A82 unknown AID, 6A83 no such record, 6300 wrong
 * PIN, 6700 wrong length, 6D00 unknown instruction.
 *   SELECT             00 A4 04 00 07 D4 10 00 00 30 00 01  -> CSN (8 bytes)
 *   READ RECORD        00 B2 nn 0C 00                       -> account record nn (1-based, 104 ASCII)
 *   VERIFY PIN         00 20 00 80 Lc PIN digits (ASCII)    -> 9000 or 6300
 *   START TRANSACTION  90 50 00 nn Lc len(password) password account number (ASCII)
 *                      -> card random (16) + encrypted password (16) + key version (1) for record nn;
 *                         encrypted password = first 16 bytes of SHA-1(card random as 32 upper-case
 *                         hex + password + account number), the account number being the one the
 *                         terminal sends (the merchant's, or empty). An empty password gives 6700.
 * powerUp gives the ATR and resets the selection; the PIN is not needed to start a transaction.
 */
public class BankCardReader {
	public static final byte[] AID = { (byte) 0xD4, 0x10, 0x00, 0x00, 0x30, 0x00, 0x01 };
	private static final byte[] ATR = { 0x3B, 0x02, 0x14, 0x50 };
	private static final byte KEY_VERSION = 0x01;

	public static class Card {
		public final String csn;
		public final String[] accounts;
		public final String pin;
		public final String[] tracks;

		public Card(String csn, String[] accounts, String pin) {
			this.csn = csn;
			this.accounts = accounts;
			this.pin = pin;
			this.tracks = null;
		}

		private Card(String[] tracks) {
			this.csn = null;
			this.accounts = null;
			this.pin = null;
			this.tracks = tracks;
		}

		public static Card magnetic(String[] tracks) {
			return new Card(tracks);
		}

		public static Card oneAccount() {
			return new Card("1234567890ABCDEF", new String[] { account("88", "11012345678901") }, "123456");
		}

		public static Card twoAccounts() {
			return new Card("1234567890ABCDEF", new String[] { account("88", "11012345678901"), account("88", "11098765432109") }, "123456");
		}
	}

	private static final BankCardReader reader = new BankCardReader();

	private Card card = Card.oneAccount();
	private boolean selected;

	public static BankCardReader getInstance() {
		return reader;
	}

	public static String account(String bankCd, String accNo) {
		StringBuilder sb = new StringBuilder("0159").append('1').append(bankCd).append('1').append(accNo);
		while (sb.length() < 104)
			sb.append('0');
		return sb.toString();
	}

	public synchronized void insert(Card c) { card = c; selected = false; }

	public synchronized void remove() { card = null; }

	public synchronized Card getCard() { return card; }

	/** The chip's ATR, or null when the slot holds no IC card. */
	public synchronized byte[] powerUp() {
		selected = false;
		return card == null || card.accounts == null ? null : ATR.clone();
	}

	public synchronized void powerDown() { selected = false; }

	/** The tracks of a magnetic card being swiped, or null. */
	public synchronized String[] swipe() {
		return card == null || card.tracks == null ? null : card.tracks.clone();
	}

	/** The response APDU of the IC card to a command APDU, or null without an IC card. */
	public synchronized byte[] transmit(byte[] apdu) {
		if (card == null || card.accounts == null)
			return null;
		if (apdu.length < 4)
			return sw(0x6700);
		int ins = apdu[1] & 0xff, p2 = apdu[3] & 0xff;
		byte[] data = apdu.length > 5 ? Arrays.copyOfRange(apdu, 5, 5 + (apdu[4] & 0xff)) : new byte[0];
		if (ins == 0xA4) {
			selected = Arrays.equals(data, AID);
			return selected ? answer(hexBytes(card.csn)) : sw(0x6A82);
		}
		if (!selected)
			return sw(0x6985);
		if (ins == 0xB2) {
			int n = apdu[2] & 0xff;
			return n < 1 || n > card.accounts.length ? sw(0x6A83) : answer(card.accounts[n - 1].getBytes(StandardCharsets.US_ASCII));
		}
		if (ins == 0x20)
			return new String(data, StandardCharsets.US_ASCII).equals(card.pin) ? sw(0x9000) : sw(0x6300);
		if (ins == 0x50) {
			if (p2 < 1 || p2 > card.accounts.length)
				return sw(0x6A83);
			int pwLength = data.length == 0 ? 0 : data[0] & 0xff;
			if (pwLength == 0 || 1 + pwLength > data.length)
				return sw(0x6700);
			String password = new String(data, 1, pwLength, StandardCharsets.US_ASCII);
			String accNo = new String(data, 1 + pwLength, data.length - 1 - pwLength, StandardCharsets.US_ASCII);
			try {
				byte[] cardRnd = new byte[16];
				new SecureRandom().nextBytes(cardRnd);
				byte[] enc = MessageDigest.getInstance("SHA-1").digest((hex(cardRnd) + password + accNo).getBytes());
				byte[] out = new byte[33];
				System.arraycopy(cardRnd, 0, out, 0, 16);
				System.arraycopy(enc, 0, out, 16, 16);
				out[32] = KEY_VERSION;
				return answer(out);
			} catch (Exception e) {
				return sw(0x6F00);
			}
		}
		return sw(0x6D00);
	}

	private static byte[] answer(byte[] data) {
		byte[] r = Arrays.copyOf(data, data.length + 2);
		r[data.length] = (byte) 0x90;
		return r;
	}

	private static byte[] sw(int sw) {
		return new byte[] { (byte) (sw >> 8), (byte) sw };
	}

	private static byte[] hexBytes(String hex) {
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return b;
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02X", x & 0xff));
		return sb.toString();
	}
}

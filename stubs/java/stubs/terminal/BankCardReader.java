package stubs.terminal;

import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * Stand-in for the terminal's IC card reader as the bank-card screens use it (a device of the
 * terminal; replaces the reader behind util.BonaIWCardUtil on XPDA-A and util.BonaBBCardUtil on
 * other models). The slot holds at most one card: an IC bank card (CSN, the account records of its
 * bank application, its PIN) or a magnetic card (its three tracks). A bank card with one "0159"
 * account and PIN 1234 is in the slot from the start so the screens can run; tests insert others.
 * Account record: "0159", '1', bank code(2), '1', account number, zero-filled to 104 characters.
 */
public class BankCardReader {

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
	}

	private static final BankCardReader reader = new BankCardReader();

	private Card card = new Card("1234567890ABCDEF", new String[] { account("88", "11012345678901") }, "1234");

	public static BankCardReader getInstance() {
		return reader;
	}

	public static String account(String bankCd, String accNo) {
		StringBuilder sb = new StringBuilder("0159").append('1').append(bankCd).append('1').append(accNo);
		while (sb.length() < 104)
			sb.append('0');
		return sb.toString();
	}

	public synchronized void insert(Card c) { card = c; }

	public synchronized void remove() { card = null; }

	public synchronized Card getCard() { return card; }

	/** Account records of the IC card in the slot, or null. */
	public synchronized String[] readAccounts() {
		return card == null || card.accounts == null ? null : card.accounts.clone();
	}

	public synchronized boolean verifyPin(String pin) {
		return card != null && card.pin != null && card.pin.equals(pin);
	}

	/**
	 * Starts a transfer on one account: {card random (32 hex) + encrypted password (32 hex),
	 * terminal random (32 hex), key version, CSN}, or null without an IC card, account or password.
	 */
	public synchronized String[] startTransaction(int index, String password, String accNo) {
		if (card == null || card.accounts == null || index < 0 || index >= card.accounts.length
				|| password == null || password.length() == 0)
			return null;
		try {
			String cardRnd = hex(random16()), termRnd = hex(random16());
			String enc = hex(MessageDigest.getInstance("SHA-1").digest((cardRnd + password + accNo).getBytes())).substring(0, 32);
			return new String[] { cardRnd + enc, termRnd, "01", card.csn };
		} catch (Exception e) {
			return null;
		}
	}

	private static byte[] random16() {
		byte[] b = new byte[16];
		new SecureRandom().nextBytes(b);
		return b;
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02X", x & 0xff));
		return sb.toString();
	}
}

package stubs;

import com.google.gson.JsonObject;

import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.params.KeyParameter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Socket;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Stand-in of the bank VAN hosts (replaces the hosts com.dravafen.bonavan.BN_Bank reaches
 * through GLOBAL_VARIABLES Ixtetec_VanIp_* / Ixtetec_VanPort_KT_CH|DG|WR). Listens on
 * 127.0.0.1:19411-19413 and speaks the VAN format of this project's com.dravafen classes: one
 * telegram per connection (read until the client shuts its output), one reply, close. Requests
 * are VanCommon(24) + header(27) + body [+ trailer] [+ 116-byte IC data]; the encrypted part is
 * SEED with the system key (com.dravafen.util.Crypt), and so is the body of the reply. Replies
 * are the 87-byte head + the job's fields that xms.util.IxteTecNet parses. Payments are refused
 * (bank code 0051) unless a test sets payApproved, and so are a payment and a balance inquiry whose
 * card password does not fit the account (0055; KftcServer.payer, seed-bank.json BANK_ACCOUNT). A balance
 * is the account's, less what was paid from it; the daily total counts the payments of the terminal.
 * Registration and result inquiry answer from the request.
 */
public class VanServer {
	public static final int[] PORTS = { 19411, 19412, 19413 };

	/** Billing answer: false (default) refuses every payment; only test code sets it. */
	public static volatile boolean payApproved = false;

	/** Payments answered so far: procNo, date, time, tot, supp, vat, paid("1"/"0"), termId; cleared by StubServer.reset. */
	private static final List<String[]> payments = new ArrayList<String[]>();
	private static boolean started;
	private static int procSeq;

	/** The ports served, PORTS unless one was taken (then a free one in its place). */
	public static final int[] ports = PORTS.clone();

	public static synchronized void start() throws Exception {
		if (started)
			return;
		StubServer.tcp(ports, "VanServer", VanServer::serve);
		started = true;
	}

	static void clear() {
		synchronized (payments) {
			payments.clear();
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("VanServer on 127.0.0.1 ports 19411-19413");
		Thread.currentThread().join();
	}

	private static void serve(Socket s) {
		try {
			s.setSoTimeout(10000);
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			InputStream in = s.getInputStream();
			byte[] buf = new byte[2048];
			int n;
			while ((n = in.read(buf)) != -1)
				b.write(buf, 0, n);
			s.getOutputStream().write(answer(b.toByteArray()));
			s.getOutputStream().flush();
		} catch (Exception e) {
			System.err.println("VanServer: " + e);
		} finally {
			try { s.close(); } catch (Exception e) { }
		}
	}

	static byte[] answer(byte[] req) throws Exception {
		int tr = Integer.parseInt(str(req, 0, 4));
		String sysId = str(req, 4, 4);
		boolean ic = tr == 2101 || tr == 5101 || tr == 101 || tr == 151 || tr == 171 || tr == 301 || tr == 401;
		int len = req.length - (ic ? 116 : 0);
		boolean dg = tr < 1000 || tr == 4100;
		int off = 0, cl = 0;
		boolean crypt = true;
		if (dg) {
			if (tr == 300 || tr == 301) { off = 128; cl = 285; }
			else if (tr == 4100) crypt = false;
			else { off = 130; cl = 392; }
		} else if (tr == 4400 || tr == 4500 || tr == 4700 || tr == 8600) {
			crypt = false;
		} else {
			off = 24; cl = len - 24;
		}
		String icData = ic ? str(req, len, 116) : "";
		if (crypt)
			req = seed(false, sysId, Arrays.copyOf(req, len), off, cl);

		String termId = str(req, 26, 10), mxId = str(req, 36, 15);
		Reply r;
		switch (tr) {
		case 4500: {
			String sn = str(req, 51, 10), biz = str(req, 61, 10);
			r = new Reply("4500", sysId.isEmpty() ? "BK05" : sysId, ("BV" + sn.replaceAll("\\D", "") + "00000000").substring(0, 10), "00" + biz);
			r.t(sn, 10).t(biz, 10).t("테스트상회", 40).t("홍길동", 20).t("서울특별시 중구 세종대로 110", 80).t("04524", 6)
					.t("0212345678", 14).t("88", 3).t(KftcServer.MERCHANT_ACC, 20).t("N", 1).t("0", 1);
			break;
		}
		case 8600:
			r = new Reply("8600", sysId, termId, mxId).t("", 10).t(key("TK", termId, 32), 32);
			break;
		case 4300:
			r = new Reply("4300", sysId, termId, mxId).t(key("MK", termId, 32), 32);
			break;
		case 400: {
			r = new Reply("0410", sysId, termId, mxId).t("", 45);
			r.body.write(MessageDigest.getInstance("SHA-384").digest(("PK" + termId).getBytes()));
			break;
		}
		case 2101: case 101: case 151: case 171: case 401:
			r = pay(tr, req, sysId, termId, mxId, icData);
			break;
		case 5101: case 301: {
			JsonObject payer = KftcServer.payer(str(req, 51, 104), icData);
			r = new Reply(tr == 301 ? "0310" : "5100", sysId, termId, mxId).t(nextProcNo(), 13).n(payer == null ? 0 : payer.get("BALANCE").getAsLong(), 12).n(0, 12);
			if (payer == null)
				r.wrongPassword();
			break;
		}
		case 4400:
			r = daily(str(req, 71, 8), sysId, termId, mxId);
			break;
		case 5400:
			r = inquiry(str(req, 51, 13), sysId, termId, mxId);
			break;
		case 4700:
			r = new Reply("4700", sysId, termId, mxId);
			break;
		default:
			r = new Reply(String.format("%04d", tr), sysId, termId, mxId);
			r.errCd = "9999";
			r.msg = "알 수 없는 전문";
		}
		byte[] out = r.bytes();
		return crypt ? seed(true, sysId, out, 40, out.length - 40) : out;
	}

	private static Reply pay(int tr, byte[] req, String sysId, String termId, String mxId, String icData) throws Exception {
		boolean dg = tr != 2101;
		String ms;
		long tot, supp, vat;
		if (dg) {
			ms = str(req, 62, 104);
			supp = num(req, 180, 12);
			vat = num(req, 192, 12);
			tot = num(req, 228, 12);
		} else {
			ms = str(req, 51, 104);
			tot = num(req, 191, 12);
			supp = num(req, 203, 12);
			vat = num(req, 215, 12);
		}
		String procNo = nextProcNo();
		String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		JsonObject payer = KftcServer.payer(ms, icData);
		boolean paid = payer != null && payApproved;
		if (paid)
			KftcServer.withdraw(payer, tot);
		synchronized (payments) {
			payments.add(new String[] { procNo, now.substring(0, 8), now.substring(8), "" + tot, "" + supp, "" + vat, paid ? "1" : "0", termId });
		}
		Reply r = new Reply(dg ? "0210" : "2100", sysId, termId, mxId);
		if (payer == null) {
			r.wrongPassword();
		} else if (!paid) {
			r.bankErrCd = "0051";
			r.msg = "결제 거절 (테스트 서버)";
		}
		String wrBank = ms.length() >= 7 ? ms.substring(5, 7) : "";
		String wrAcc = ms.length() >= 22 ? ms.substring(8, 22) : "";
		return r.t(procNo, 13).t("C" + procNo, 20).n(tot, 12).n(supp, 12).n(vat, 12).n(0, 7).n(0, 7)
				.t("88", 3).t("신한은행", 20).t(KftcServer.MERCHANT_ACC, 20).t("테스트상회", 20).n(paid ? tot : 0, 12)
				.t(wrBank, 3).t("고객은행", 20).t(wrAcc, 20).t(StubServer.str(payer, "ACC_NM"), 20).t(StubServer.str(payer, "BIZ_NO"), 10)
				.t("+", 1).n(payer == null ? 0 : payer.get("BALANCE").getAsLong(), 12).n(0, 12).t("15880000", 14)
				.t(tr == 151 ? "150" : tr == 171 ? "170" : tr == 401 ? "400" : "100", 3);
	}

	private static Reply daily(String date, String sysId, String termId, String mxId) throws Exception {
		long cnt = 0, tot = 0, supp = 0, vat = 0;
		synchronized (payments) {
			for (String[] p : payments)
				if (p[1].equals(date) && p[6].equals("1") && p[7].equals(termId)) {
					cnt++;
					tot += Long.parseLong(p[3]);
					supp += Long.parseLong(p[4]);
					vat += Long.parseLong(p[5]);
				}
		}
		Reply r = new Reply("4400", sysId, termId, mxId);
		if (!"BK31".equals(sysId))
			r.bankErrCd = "    ";
		return r.t(date, 8).n(supp, 12).n(vat, 12).n(0, 12).n(0, 12)
				.n(cnt, 5).n(tot, 12).n(cnt, 5).n(tot, 12).n(0, 5).n(0, 12).n(0, 5).n(0, 12).n(0, 5).n(0, 12)
				.n(0, 12).n(tot, 12).t("00", 2);
	}

	private static Reply inquiry(String procNo, String sysId, String termId, String mxId) throws Exception {
		String[] p = null;
		synchronized (payments) {
			for (String[] x : payments)
				if (x[0].equals(procNo))
					p = x;
		}
		Reply r = new Reply("5400", sysId, termId, mxId);
		if (p == null) {
			r.bankErrCd = "0404";
			r.msg = "거래내역 없음";
			return r.t(procNo, 13);
		}
		if (p[6].equals("0")) {
			r.bankErrCd = "0051";
			r.msg = "거절된 거래";
		}
		return r.t(procNo, 13).t("C" + procNo, 20).t("21", 2).t(p[1], 8).t(p[2], 6).n(Long.parseLong(p[3]), 12)
				.n(Long.parseLong(p[4]), 12).n(Long.parseLong(p[5]), 12).n(0, 7).n(0, 7).t("고객은행", 20).t("", 20)
				.t("김고객", 20).t("신한은행", 20).t(KftcServer.MERCHANT_ACC, 20).t("테스트상회", 20).t(p[6], 1);
	}

	/** Reply head [0,87) then the body. */
	private static class Reply {
		final String job, sysId, termId, mxId;
		String errCd = "0000", bankErrCd, msg = "정상처리";
		final ByteArrayOutputStream body = new ByteArrayOutputStream();

		Reply(String job, String sysId, String termId, String mxId) {
			this.job = job;
			this.sysId = sysId;
			this.termId = termId;
			this.mxId = mxId;
			bankErrCd = "BK31".equals(sysId) ? "0000" : "000 "; // iM Bank 4-character codes, others 3
		}

		/** The bank's refusal of a card password that does not fit the account. */
		void wrongPassword() {
			bankErrCd = "0055";
			msg = "계좌 비밀번호 오류";
		}

		Reply t(String s, int width) throws Exception {
			body.write(KftcServer.text(s, width));
			return this;
		}

		Reply n(long v, int width) {
			byte[] b = String.format("%0" + width + "d", v).getBytes();
			body.write(b, 0, b.length);
			return this;
		}

		byte[] bytes() throws Exception {
			String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			b.write(job.getBytes());
			b.write(errCd.getBytes());
			b.write(KftcServer.text(msg, 32));
			b.write(KftcServer.text(sysId, 4));
			b.write(KftcServer.text(termId, 10));
			b.write(KftcServer.text(mxId, 15));
			b.write(bankErrCd.getBytes());
			b.write(now.getBytes());
			b.write(body.toByteArray());
			return b.toByteArray();
		}
	}

	/** SEED (ECB) with the system key over whole 16-byte blocks of [off, off+len), clipped to the data. */
	private static byte[] seed(boolean encrypt, String sysId, byte[] data, int off, int len) throws Exception {
		len = Math.min(len, data.length - off) / 16 * 16;
		byte[] key = MessageDigest.getInstance("SHA-1").digest(("BONAVAN" + sysId).getBytes("KSC5601"));
		SEEDEngine e = new SEEDEngine();
		e.init(encrypt, new KeyParameter(key, 0, 16));
		byte[] out = data.clone();
		for (int i = off; i < off + len; i += 16)
			e.processBlock(data, i, out, i);
		return out;
	}

	private static String key(String kind, String termId, int hexLen) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte x : MessageDigest.getInstance("SHA-1").digest((kind + termId).getBytes()))
			sb.append(String.format("%02X", x & 0xff));
		return sb.substring(0, hexLen);
	}

	private static synchronized String nextProcNo() {
		return new SimpleDateFormat("yyMMdd").format(new Date()) + String.format("%07d", ++procSeq);
	}

	private static String str(byte[] b, int off, int len) throws Exception {
		if (off >= b.length)
			return "";
		return new String(b, off, Math.min(len, b.length - off), "KSC5601").trim();
	}

	private static long num(byte[] b, int off, int len) throws Exception {
		String s = str(b, off, len);
		return s.isEmpty() ? 0 : Long.parseLong(s);
	}
}

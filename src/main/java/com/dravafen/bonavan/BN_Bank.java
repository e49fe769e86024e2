/*
 * Static front for the VAN requests. Each request method resets the shared TransInfo through
 * begin, puts its fields under the names the telegram parts read, and calls send with true for the
 * DG format or false for the standard one. Timeouts are kept here and read by TelegramTransfer.
 * Replies and errors come back through onReply and onError, which post to the main thread only
 * after setOnResponseListener has set both the listener and its handler. That call must therefore
 * come first, or replies are dropped.
 */
package com.dravafen.bonavan;

import android.content.Context;
import android.os.Handler;

import com.dravafen.exception.BonaVanException;
import com.dravafen.info.PDAInfo;
import com.dravafen.info.TransInfo;
import com.dravafen.listener.OnResponseListener;

import java.io.UnsupportedEncodingException;

/**
 * VAN requests of the bank screens. Each request fills TransInfo, is built and sent by Process
 * on a worker thread, and its reply goes to the listener on the main thread: a reply whose
 * result [4,8) is "0000" to callBackResponse, any other reply or a transport error to
 * callBackFail.
 */
public class BN_Bank {
	private static String ip = "";
	private static String port = "";
	private static String keyData = "";
	/**
	 * Connect timeout in ms for the socket connect in TelegramTransfer; readTimeOut below bounds
	 * each read of the reply.
	 */
	private static int timeOut = 30000;
	private static int readTimeOut = 30000;
	/**
	 * Both are set together by setOnResponseListener; post touches mainHandler only when listener
	 * is set.
	 */
	private static OnResponseListener listener;
	private static Handler mainHandler;

	public static void setIp(String s) { ip = s; }
	public static String getIp() { return ip; }
	public static void setPort(String s) { port = s; }
	public static String getPort() { return port; }
	/** Terminal key of the certificate in use (kept for the screens; this VAN format encrypts with the system key). */
	public static void setKeyData(String s) { keyData = s; }
	public static String getKeyData() { return keyData; }
	/**
	 * Stored in PDAInfo, not here: VanCommon writes it as SYS_ID and TelegramTransfer derives the
	 * reply's decryption key from it, so it must be set before sending.
	 */
	public static void setSystemId(String s) { PDAInfo.setSys_id(s); }
	public static void setTimeOut(int ms) { timeOut = ms; }
	public static int getTimeOut() { return timeOut; }
	public static void setReadTimeOut(int ms) { readTimeOut = ms; }
	public static int getReadTimeOut() { return readTimeOut; }

	public static void setOnResponseListener(Context c, OnResponseListener l) {
		listener = l;
		// Replies are delivered on the context's main looper. The Runnables read listener when
		// they run, so a listener replaced later receives replies that are still pending.
		mainHandler = new Handler(c.getMainLooper());
	}

	/* ---------- requests ---------- */

	/** Merchant download. */
	public static void bnV4500(String termSn, String bizNo) {
		// Sent before a terminal id is known: TERM_ID and MX_ID are blank and the header pads them
		// with spaces.
		TransInfo t = begin(4500, "", "");
		t.put("TERM_SN", termSn);
		t.put("BIZ_NO", bizNo);
		send(false);
	}

	/** Terminal key. */
	public static void bnV8600(String termId, String mxId) {
		begin(8600, termId, mxId);
		send(false);
	}

	/** Terminal certification. */
	public static void bnV4300(String termId, String mxId) {
		begin(4300, termId, mxId);
		send(false);
	}

	/** Terminal certification of the DG (BK31) system; answered by "0410". */
	public static void bnVD400(String termId) {
		// Code 400 goes out as TR_CD "0400", because VanCommon pads the code to four digits.
		begin(400, termId, "");
		send(true);
	}

	/** Payment. */
	public static void bnV2101(String termId, String mxId, String msData, String bankCd, String mk,
			long totAmt, long suppAmt, long vatAmt, int conn2, String icData) {
		TransInfo t = begin(2101, termId, mxId);
		t.put("MS_DATA", msData);
		t.put("BANK_CD", bankCd);
		t.put("MK", mk);
		// Amounts go in through the long put, so 15000 is stored as "15000" and later zero-padded
		// to twelve digits.
		t.put("TOT_AMT", totAmt);
		t.put("SUPP_AMT", suppAmt);
		t.put("VAT_AMT", vatAmt);
		// CONN2 is a one-byte text field: 3 goes out as "3", while 12 would be cut to "1".
		t.put("CONN2", Integer.toString(conn2));
		t.setIc_data(icData);
		send(false);
	}

	public static void bnVD101(String termId, String mxId, String msData, String rsv1, String rsv2, String suppAmt,
			String vatAmt, String grntAmt, String retrvAmt, String totAmt, String flag, String icData) {
		sendDG(101, termId, mxId, msData, rsv1, rsv2, suppAmt, vatAmt, grntAmt, retrvAmt, totAmt, flag, icData);
	}

	public static void bnVD151(String termId, String mxId, String msData, String rsv1, String rsv2, String suppAmt,
			String vatAmt, String grntAmt, String retrvAmt, String totAmt, String flag, String icData) {
		sendDG(151, termId, mxId, msData, rsv1, rsv2, suppAmt, vatAmt, grntAmt, retrvAmt, totAmt, flag, icData);
	}

	public static void bnVD171(String termId, String mxId, String msData, String rsv1, String rsv2, String suppAmt,
			String vatAmt, String grntAmt, String retrvAmt, String totAmt, String flag, String icData) {
		sendDG(171, termId, mxId, msData, rsv1, rsv2, suppAmt, vatAmt, grntAmt, retrvAmt, totAmt, flag, icData);
	}

	public static void bnVD401(String termId, String mxId, String msData, String rsv1, String rsv2, String suppAmt,
			String vatAmt, String grntAmt, String retrvAmt, String totAmt, String flag, String icData) {
		sendDG(401, termId, mxId, msData, rsv1, rsv2, suppAmt, vatAmt, grntAmt, retrvAmt, totAmt, flag, icData);
	}

	/** Balance. */
	public static void bnV5101(String termId, String mxId, String msData, String bankCd, String mk, String icData) {
		TransInfo t = begin(5101, termId, mxId);
		t.put("MS_DATA", msData);
		t.put("BANK_CD", bankCd);
		t.put("MK", mk);
		t.setIc_data(icData);
		send(false);
	}

	/** Balance of the DG system. */
	public static void bnVD301(String termId, String msData, String rsv1, String icData) {
		// MX_ID is blank here, so the header carries it as spaces.
		TransInfo t = begin(301, termId, "");
		t.put("MS_DATA", msData);
		t.put("RSV1", rsv1);
		t.setIc_data(icData);
		send(true);
	}

	/** Daily total of one date (yyyyMMdd). */
	public static void bnV4400(String termId, String mxId, String termSn, String bizNo, String date) {
		TransInfo t = begin(4400, termId, mxId);
		t.put("TERM_SN", termSn);
		t.put("BIZ_NO", bizNo);
		t.put("TR_DATE", date);
		send(false);
	}

	/** Result inquiry of one payment. */
	public static void bnV5400(String termId, String mxId, String bankProcNo, String mk) {
		TransInfo t = begin(5400, termId, mxId);
		t.put("BANK_PROC_NO", bankProcNo);
		t.put("MK", mk);
		send(false);
	}

	/** Payment record update after a payment; ten item slots (name, amount, quantity). */
	public static void bnV4700(String resCd, String ctrNo, long totAmt, long suppAmt, long vatAmt, String wrBizNo,
			String wrNm, long retrvAmt, long grntAmt, long fee, String mxId,
			String nm1, long amt1, int qty1, String nm2, long amt2, int qty2, String nm3, long amt3, int qty3,
			String nm4, long amt4, int qty4, String nm5, long amt5, int qty5, String nm6, long amt6, int qty6,
			String nm7, long amt7, int qty7, String nm8, long amt8, int qty8, String nm9, long amt9, int qty9,
			String nm10, long amt10, int qty10) {
		// TERM_ID is left blank; the header still carries the merchant id.
		TransInfo t = begin(4700, "", mxId);
		t.put("RES_CD", resCd);
		t.put("CTR_NO", ctrNo);
		t.put("TOT_AMT", totAmt);
		t.put("SUPP_AMT", suppAmt);
		t.put("VAT_AMT", vatAmt);
		t.put("WR_BIZ_NO", wrBizNo);
		t.put("WR_NM", wrNm);
		t.put("RETRV_AMT", retrvAmt);
		t.put("GRNT_AMT", grntAmt);
		t.put("FEE", fee);
		// Slot i of these arrays becomes field suffix i + 1, matching ITEM_NM_1 to ITEM_NM_10 of
		// the 4700 body; empty names and zero amounts go out as spaces and zeros.
		String[] nm = { nm1, nm2, nm3, nm4, nm5, nm6, nm7, nm8, nm9, nm10 };
		long[] amt = { amt1, amt2, amt3, amt4, amt5, amt6, amt7, amt8, amt9, amt10 };
		int[] qty = { qty1, qty2, qty3, qty4, qty5, qty6, qty7, qty8, qty9, qty10 };
		for (int i = 0; i < 10; i++) {
			t.put("ITEM_NM_" + (i + 1), nm[i]);
			t.put("ITEM_AMT_" + (i + 1), amt[i]);
			t.put("ITEM_QTY_" + (i + 1), qty[i]);
		}
		send(false);
	}

	/* ---------- sending and replies ---------- */

	private static TransInfo begin(int trCode, String termId, String mxId) {
		TransInfo t = TransInfo.getInstance();
		// Clearing drops every value of the previous request, so all fields of a request must be
		// put after begin and before send. A field that was never put reads as "" and goes out as
		// padding.
		t.clear(trCode);
		t.put("TERM_ID", termId);
		t.put("MX_ID", mxId);
		return t;
	}

	private static void sendDG(int trCode, String termId, String mxId, String msData, String rsv1, String rsv2,
			String suppAmt, String vatAmt, String grntAmt, String retrvAmt, String totAmt, String flag, String icData) {
		TransInfo t = begin(trCode, termId, mxId);
		t.put("MS_DATA", msData);
		t.put("RSV1", rsv1);
		t.put("RSV2", rsv2);
		t.put("SUPP_AMT", suppAmt);
		t.put("VAT_AMT", vatAmt);
		t.put("GRNT_AMT", grntAmt);
		t.put("RETRV_AMT", retrvAmt);
		t.put("TOT_AMT", totAmt);
		t.put("FLAG", flag);
		t.setIc_data(icData);
		send(true);
	}

	/**
	 * The telegram is built from the TransInfo filled above. A BonaVanException is turned into a
	 * callBackFail carrying its error code instead of reaching the screen.
	 */
	private static void send(boolean dg) {
		try {
			if (dg)
				new Process().sendDgTelegram(listener);
			else
				new Process().sendTelegram(listener);
		} catch (BonaVanException e) {
			onError("VAN 전문 오류 [" + e.getErrorCode() + "]");
		}
	}

	static void onReply(final byte[] data) {
		post(new Runnable() {
			@Override
			public void run() {
				// The result code is bytes 4 to 8 of the reply, decoded with the default charset.
				// A reply with "0000" there succeeds; any other code, or a reply shorter than 8
				// bytes, fails.
				if (data.length >= 8 && new String(data, 4, 4).equals("0000"))
					listener.callBackResponse(data);
				else
					listener.callBackFail(data);
			}
		});
	}

	static void onError(String message) {
		byte[] b;
		try {
			// Error text goes out as KSC5601 bytes, like the telegram fields, with the platform
			// default encoding as the fallback.
			b = message.getBytes("KSC5601");
		} catch (UnsupportedEncodingException e) {
			b = message.getBytes();
		}
		final byte[] data = b;
		post(new Runnable() {
			@Override
			public void run() {
				listener.callBackFail(data);
			}
		});
	}

	/**
	 * With no listener set, the reply or error is dropped without notice.
	 */
	private static synchronized void post(Runnable r) {
		if (listener != null)
			mainHandler.post(r);
	}
}

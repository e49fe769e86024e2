package com.ixtetec.mobile.dionysos.xms.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixtetec.kftc.Seed.SEED;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_CreditCert;
import com.ixtetec.mobile.dionysos.xms.entity.credit_pg.Entity_CreditCertResultDetail;
import com.ixtetec.mobile.dionysos.xms.Config;

import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * PG 신용결제 보조: SEED (com.ixtetec.kftc.Seed.SEED, ECB, zero padding) with the business number
 * as key (its UTF-8 bytes zero-padded to 16), texts UTF-8, cipher text as hex; the request hash.
 */
public class BonaCreditUtil {

	private static byte[] key(String bizNo) {
		byte[] k = new byte[16];
		byte[] b = bizNo.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(b, 0, k, 0, Math.min(b.length, 16));
		return k;
	}

	public static String seedEncrypt(String plain, String bizNo) {
		return Hex.toHexString(SEED.EncryptSeedKey(plain.getBytes(StandardCharsets.UTF_8), key(bizNo)));
	}

	/** "" when the text is not a cipher text of this key's form. */
	public static String seedDecrypt(String hex, String bizNo) {
		try {
			byte[] plain = SEED.DecryptSeedKey(Hex.decode(hex), key(bizNo), null);
			int len = plain.length;
			while (len > 0 && plain[len - 1] == 0) len--;
			return new String(plain, 0, len, StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			return "";
		}
	}

	/** SHA-256 (hex) of mid + orderNo + orderDt + orderTm + amount + encrypted card number + API key. */
	public static String makeHashPay(String mid, String orderNo, String orderDt, String orderTm, String amt, String encCardNo, String apiKey) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			return Hex.toHexString(md.digest((mid + orderNo + orderDt + orderTm + amt + encCardNo + apiKey).getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Checks the terminal's PG certificate before paying: 6601 with the API key of the registered
	 * merchant (decrypted), 6603 when there is none.
	 */
	public static void crtUpdateCheck(Context context, Handler handler) {
		ArrayList<Entity_CreditCertResultDetail> certs = new Dal_CreditCert().getCreditCert(context);
		if (certs.size() == 0) {
			handler.sendEmptyMessage(Config.CRT_FAIL_UPDATE);
			return;
		}
		Message msg = handler.obtainMessage(Config.CRT_NO_NEED_UPDATE, seedDecrypt(certs.get(0).getApiKey(), certs.get(0).getBizNo()));
		handler.sendMessage(msg);
	}
}

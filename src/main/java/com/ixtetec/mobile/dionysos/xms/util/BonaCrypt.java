package com.ixtetec.mobile.dionysos.xms.util;

import com.ixtetec.kftc.Seed.SEED;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;

import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.Charset;

/**
 * SEED for the liquor RFID service messages (com.ixtetec.kftc.Seed.SEED: ECB, zero padding to
 * whole blocks). The key is the 16-character session key text of BonaRfidNet.createKey; the texts are
 * EUC-KR and travel as hex.
 */
public class BonaCrypt {
	private static final Charset EUC_KR = Charset.forName("EUC-KR");

	public static String encode(String plain, String key) {
		return Hex.toHexString(SEED.EncryptSeedKey(plain.getBytes(EUC_KR), key.getBytes(EUC_KR)));
	}

	/** Decrypts the hex body and drops the zero padding. */
	public static String seedDecodeProc(Activity_Base ab, String hexBody, String key) throws InterruptedException {
		try {
			byte[] plain = SEED.DecryptSeedKey(Hex.decode(hexBody.trim()), key.getBytes(EUC_KR), null);
			int len = plain.length;
			while (len > 0 && plain[len - 1] == 0) {
				len--;
			}
			return new String(plain, 0, len, EUC_KR);
		} catch (RuntimeException e) {
			throw new InterruptedException(e.toString());
		}
	}
}

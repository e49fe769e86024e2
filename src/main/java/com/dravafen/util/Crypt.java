package com.dravafen.util;

import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.params.KeyParameter;

import java.security.MessageDigest;

/**
 * Encryption of the VAN telegram: SEED-128 (ECB) with the key of the VAN system (the first 16
 * bytes of SHA-1("BONAVAN" + system id)). Only whole 16-byte blocks of the range are encrypted;
 * the rest stays plain. A range of (0, 0) means everything after the 24-byte VanCommon part.
 */
public class Crypt {
	public static final int COMMON_LENGTH = 24;

	/** The key of a telegram is the key of its system; false when the telegram names no system ([4,8)). */
	public static boolean makeKeyFile(byte[] b) {
		return b != null && b.length >= 8 && new String(b, 4, 4).trim().length() > 0;
	}

	public static byte[] encrypto(String sysId, byte[] data, int off, int len) throws Exception {
		return process(true, sysId, data, off, len);
	}

	public static byte[] decrypto(String sysId, byte[] data, int off, int len) throws Exception {
		return process(false, sysId, data, off, len);
	}

	private static byte[] process(boolean encrypt, String sysId, byte[] data, int off, int len) throws Exception {
		if (off == 0 && len == 0) {
			off = COMMON_LENGTH;
			len = data.length - off;
		}
		len = Math.min(len, data.length - off) / 16 * 16;

		byte[] key = MessageDigest.getInstance("SHA-1").digest(("BONAVAN" + sysId.trim()).getBytes("KSC5601"));
		SEEDEngine engine = new SEEDEngine();
		engine.init(encrypt, new KeyParameter(key, 0, 16));

		byte[] out = data.clone();
		for (int i = off; i < off + len; i += 16)
			engine.processBlock(data, i, out, i);
		return out;
	}
}

package com.ixtetec.mobile.dionysos.xms.util;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;

import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.Charset;

/**
 * SEED (ECB, PKCS#5 padding) for the liquor RFID service messages. The key is the 16-digit session
 * key text of BonaRfidNet.createKey; the texts are EUC-KR and travel as hex.
 */
public class BonaCrypt {
	private static final Charset EUC_KR = Charset.forName("EUC-KR");

	public static String encode(String plain, String key) throws Exception {
		return Hex.toHexString(seed(true, plain.getBytes(EUC_KR), key));
	}

	public static String seedDecodeProc(Activity_Base ab, String hexBody, String key) throws InterruptedException {
		try {
			return new String(seed(false, Hex.decode(hexBody.trim()), key), EUC_KR);
		} catch (Exception e) {
			e.printStackTrace();
			throw new InterruptedException(e.toString());
		}
	}

	private static byte[] seed(boolean encrypt, byte[] in, String key) throws Exception {
		PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SEEDEngine());
		cipher.init(encrypt, new KeyParameter(key.getBytes(EUC_KR)));
		byte[] out = new byte[cipher.getOutputSize(in.length)];
		int len = cipher.processBytes(in, 0, in.length, out, 0);
		len += cipher.doFinal(out, len);
		byte[] result = new byte[len];
		System.arraycopy(out, 0, result, 0, len);
		return result;
	}
}

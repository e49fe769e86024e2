package com.ixtetec.kftc.Seed;

import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * KISA SEED-128 in ECB mode (Bouncy Castle SEEDEngine).
 * Encrypt zero-pads the input up to a multiple of 16 (no extra block); decrypt keeps the length.
 */
public class SEED {

	public static byte[] EncryptSeedKey(byte[] plain, byte[] key) {
		byte[] data = new byte[(plain.length + 15) / 16 * 16];
		System.arraycopy(plain, 0, data, 0, plain.length);
		return process(true, data, key);
	}

	public static byte[] DecryptSeedKey(byte[] cipher, byte[] key, byte[] iv) {
		return process(false, cipher, key);
	}

	private static byte[] process(boolean encrypt, byte[] in, byte[] key) {
		SEEDEngine engine = new SEEDEngine();
		engine.init(encrypt, new KeyParameter(key, 0, 16));
		byte[] out = new byte[in.length];
		for (int i = 0; i + 16 <= in.length; i += 16)
			engine.processBlock(in, i, out, i);
		return out;
	}
}

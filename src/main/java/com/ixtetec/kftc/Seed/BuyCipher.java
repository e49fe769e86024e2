/*
 * Holds one shared instance with RSA and SEED cipher objects and wraps them in encrypt and decrypt
 * calls that return whole byte arrays. The Cipher, key and generator fields are public and init()
 * assigns none of them, so rsaCipher, seedCipher and the RSA keys must be set on the instance
 * before the matching methods are called.
 */
package com.ixtetec.kftc.Seed;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class BuyCipher {

	private static String priKeyName = "PRI.key";
	private static String pubKeyName = "PUB.key";
	public PrivateKey priKey;
	public PublicKey pubKey;
	public SecretKey secKey;
	public Cipher rsaCipher;
	public KeyGenerator keyGenerator;

	public Cipher seedCipher;

	/**
	 * Created eagerly when the class loads; any exception from init() is printed and swallowed,
	 * and the instance stays in place.
	 */
	private static BuyCipher buycipher = new BuyCipher();
	public String bankMasterKey = "";

	private BuyCipher() {
		try{
			init();
		}
		catch(Exception e) {
			System.out.println("??????? " +e.toString());
		}
	}

	public static BuyCipher getInstance() {
		return buycipher;
	}

	public void init() throws Exception {
	}

	public byte[] EncRSA(byte[] plain)  throws Exception {
		// Mode 1 is Cipher.ENCRYPT_MODE; the 2 in DecRSA is Cipher.DECRYPT_MODE.
		rsaCipher.init(1, pubKey);
		return rsaCipher.doFinal(plain);
	}

	public byte[] DecRSA(byte[] cipher)  throws Exception {
		rsaCipher.init(2, priKey);
		return rsaCipher.doFinal(cipher);
	}

	public byte[] DecSeed(byte[] key, byte[] cipher) throws Exception {
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();
		BufferedOutputStream out = new BufferedOutputStream (bOut);

		// Each call replaces the shared secKey field and re-initializes the one seedCipher, so
		// every caller works on the same cipher state.
		secKey = new SecretKeySpec(key, "SEED");
		seedCipher.init(Cipher.DECRYPT_MODE, secKey);
		byte[] result;

		// update may return null when the input does not complete a block; doFinal then emits the
		// remaining bytes, padded or not as the cipher's transformation decides.
		byte[] buff = seedCipher.update(cipher);
		if (buff != null)
			out.write(buff);
		out.write(seedCipher.doFinal());
		out.flush();
		result = bOut.toByteArray();

		return result;
	}

	public byte[] EncSeed(byte[] key, byte[] plain) throws Exception {
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();
		BufferedOutputStream out = new BufferedOutputStream (bOut);

		secKey = new SecretKeySpec(key, "SEED");
		seedCipher.init(Cipher.ENCRYPT_MODE, secKey);
		byte[] result;

		byte[] buff = seedCipher.update(plain);
		if (buff != null)
			out.write(buff);
		out.write(seedCipher.doFinal());
		out.flush();
		result = bOut.toByteArray();

		return result;
	}
}

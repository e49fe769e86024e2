/*
 * Encrypts a byte array with an RSA public key stored as an Android asset, using PKCS#1 v1.5
 * padding through the Bouncy Castle provider. The key file is parsed as a DER RSAPublicKey holding
 * a modulus and exponent, rebuilt as a JCA PublicKey, and used for one doFinal.
 */
package com.ixtetec.kftc.Seed;

import android.content.res.AssetManager;

import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

import org.bouncycastle.asn1.pkcs.RSAPublicKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;

public class RSACipher {

	public static byte[] encryptPKCS1(Object assets, String strFileName, byte[] strTarget, int length) throws Exception {
		// Runs on every call; once the provider is installed, Security.addProvider returns -1 and
		// changes nothing.
		Security.addProvider(new BouncyCastleProvider());

		// The caller passes an AssetManager typed as Object; anything else throws
		// ClassCastException here.
		AssetManager assetManager = (AssetManager) assets;
		// At most 140 bytes of the key file are read, so the encoded key must fit. Read errors are
		// printed and then rethrown once the stream is closed.
		byte[] bytes = new byte[140];

		InputStream in = null;
		Exception readError = null;
		try{
			in = assetManager.open(strFileName);
			in.read(bytes);
		} catch (Exception e) {
			e.printStackTrace();
			readError = e;
		}

		if (in != null) {
			try {
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (readError != null) {
			throw readError;
		}

		RSAPublicKey pubKey = RSAPublicKey.getInstance(bytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(pubKey.getModulus(), pubKey.getPublicExponent());
		PublicKey publicKey = keyFactory.generatePublic(rsaPublicKeySpec);

		// PKCS#1 v1.5 padding uses 11 bytes, so a 1024-bit (128-byte) key accepts at most 117
		// bytes of strTarget.
		Cipher rsaCipher = Cipher.getInstance("RSA/None/PKCS1Padding");
		rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey);
		byte[] result = rsaCipher.doFinal(strTarget);

		System.out.println( "Encrypted Data: " + Hex.toHexString(result));

		return result;
	}

}

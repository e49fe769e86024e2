/*
 * Turns each field into exactly its length in bytes, in field order. Numbers keep their last
 * digits, right-aligned over zeros; text keeps its first bytes, left-aligned over spaces.
 */
package com.dravafen.generator;

import com.dravafen.telegram.Telegram;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Writes a telegram part's fields as fixed-width bytes (see Telegram).
 */
public class BinaryConvertor {

	public byte[] convertObjectToBinary(Telegram t) throws UnsupportedEncodingException {
		ByteArrayOutputStream out = new ByteArrayOutputStream(t.getTotalLength());
		for (Telegram.Field f : t.getFields()) {
			byte[] b = new byte[f.length];
			// E.g. numeric length 5: "123" gives "00123" and "1234567" gives "34567"; text length
			// 4: "AB" gives "AB  ".
			Arrays.fill(b, f.numeric ? (byte) '0' : (byte) ' ');
			byte[] v = (f.numeric ? f.value.trim() : f.value).getBytes("KSC5601");
			int n = Math.min(v.length, f.length);
			if (f.numeric)
				System.arraycopy(v, v.length - n, b, f.length - n, n);
			else
				System.arraycopy(v, 0, b, 0, n);
			out.write(b, 0, b.length);
		}
		return out.toByteArray();
	}
}

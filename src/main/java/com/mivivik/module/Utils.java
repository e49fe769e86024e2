/*
 * Provides static helpers for hex and decimal strings, little-endian integers in byte arrays, hex
 * password packing, RSSI to percent, and a symbology code table. Most failures do not throw; they
 * log at level 0 and return a fallback of 0, -1 or null, depending on the method.
 */
package com.mivivik.module;

public class Utils
{
	private static final String TAG = Utils.class.getSimpleName();

	/**
	 * For 0 to 255 the result equals (byte)v. Two-digit hex strings are parsed back, which gives
	 * the same number. Example: 171 gives "ab", then (10<<4)+11 = 171, then (byte)0xAB. Values out
	 * of range return 0.
	 */
	protected static final byte intToHexByte(int v) {

		if (v < 0 || v > 255
		) {

			LogUtil.log(0, true,TAG, "Out of range error (v range : 0 ~ 255");
			return (byte)0;
		}

		String s = Integer.toHexString(v);

		// toHexString never returns null, so this test only selects two-digit results.
		if (s == null || s.length() != 1
		) {

			try {

				v = (Character.digit(s.charAt(0),16)<<4);
				v += Character.digit(s.charAt(1),16);

			}
			catch (Exception ex) {
				return 0;
			}
		}

		return (byte)v;
	}

	/**
	 * Null input returns null, and empty input returns an empty array. Odd-length input gets a
	 * leading zero: "abc" becomes "0abc" and then {0x0A, 0xBC}. A pair that does not parse gives
	 * strToInt's -1, which is stored as 0xFF.
	 */
	protected static final byte[] hexToBytes(String p) {

		byte[] packet = null;

		if (p != null
		) {

			try {

				int len = p.length() / 2;

				if (p.length() % 2 > 0
				) {

					p = "0" + p;
					len += 1;
				}

				packet = new byte[len];

				for (int i = 0; i < len; i++)
				{
					packet[i] = (byte) strToInt(p.substring(i * 2, i * 2 + 2), 16);
				}
			}

			catch (StringIndexOutOfBoundsException ex) {

				// keep the bytes converted so far
			}
		}

		return packet;
	}

	/**
	 * The -1 on null or bad text cannot be told from a parsed "-1".
	 */
	public static final int strToInt(String s) {

		if (s != null
		) {

			try {
				return Integer.parseInt(s);
			}
			catch (NumberFormatException nfe) {

				LogUtil.log(0, true,TAG, nfe.toString());
			}
		}

		return -1;
	}

	public static final int strToInt(String s, int base) {

		if (s != null
		) {

			try {
				return Integer.parseInt(s, base);
			}
			catch (NumberFormatException nfe) {

				LogUtil.log(0, true, TAG, nfe.toString());
			}
		}

		return -1;
	}

	/**
	 * Only the first four bytes are rendered, as eight lowercase hex digits with zero padding.
	 * Example: {0x01, 0xAB, 0x00, 0x7F} gives "01ab007f". Arrays shorter than four throw
	 * ArrayIndexOutOfBoundsException.
	 */
	protected static final String bytesToHex(byte[] bytes) {

		int index = 0;

		StringBuilder hexStringBuffer = new StringBuilder();
		hexStringBuffer.setLength(0);

		for (int count=0; count<4; count++)
		{
			if ((bytes[index] & 0xFF) < 0x10)
			{
				hexStringBuffer.append('0');
			}

			hexStringBuffer.append( Integer.toString(bytes[index] & 0xFF, 16) );

			index++;
		}

		return hexStringBuffer.toString();
	}

	/**
	 * Packs hex digit characters into ints, four per element, most significant first. Example:
	 * "1234" builds 0x1, 0x12, 0x123, 0x1234, then moves to the next element. A partial group
	 * stays shifted one nibble left, so "12" leaves 0x120. array must start at zero and be long
	 * enough. The return value is the index reached.
	 */
	protected static final int packPasswordChars(int[] array, char[] bList)
	{
		int c, i;
		int ndx = 0;

		for (i=0; i<bList.length; i++)
		{
			// The low nibble plus 9 for letters gives the digit value: 'A' (0x41) gives 1+9 = 10,
			// 'f' (0x66) gives 6+9 = 15, and '7' gives 7.
			c = (int)bList[i] & 0x0000000F;

			// Handle A thru F
			if (bList[i] > 0x39) c += 9;

			array[ndx] |= c;

			if ((i % 4) == 3)
			{
				// Go to next node
				ndx += 1;
			}
			else
			{
				array[ndx] = (array[ndx] << 4);
			}
		}

		return ndx;
	}

	/**
	 * Unlike strToInt, null or bad text gives 0 here, not -1.
	 */
	protected static final int strToDecimal(String s)
	{
		int v = 0;

		if (s != null
		) {

			try {

				v = Integer.parseInt(s, 10);
			}
			catch (NumberFormatException nfe) {

				LogUtil.log(0, true,TAG, nfe.toString());
			}
		}

		return v;
	}

	/**
	 * Reads four bytes ending at arrIdx, little-endian, with arrIdx as the most significant byte.
	 * Example: {0x78, 0x56, 0x34, 0x12} with arrIdx 3 gives 0x12345678. arrIdx must be at least 3,
	 * or the array access throws. Null input or an arrIdx past the end returns -1.
	 */
	protected static int readInt32At(byte[] byteArr, int arrIdx ){

		int v = -1;

		if(byteArr != null
				&& byteArr.length > arrIdx
		) {

			try {

				int a = byteArr[arrIdx] & 0xff;
				int b = byteArr[arrIdx-1] & 0xff;
				int c = byteArr[arrIdx-2] & 0xff;
				int d = byteArr[arrIdx-3] & 0xff;

				v = (a<<24)  +  (b<<16)  +  (c<<8)  +  d;
			}
			catch (NumberFormatException nfe) {
				LogUtil.log(0, true,TAG, nfe.toString());
			}
		}

		return v;
	}

	/**
	 * Reads two bytes ending at arrIdx, high byte last. Example: {0x34, 0x12} with arrIdx 1 gives
	 * 0x1234. arrIdx must be at least 1, and out-of-range input returns -1.
	 */
	protected static int readInt16At(byte[] byteArr, int arrIdx ){

		int v = -1;

		if(byteArr != null
				&& byteArr.length > arrIdx
		) {

			try {

				int a = byteArr[arrIdx] & 0xff;
				int b = byteArr[arrIdx-1] & 0xff;

				v = (a<<8)  +  b;
			}
			catch (NumberFormatException nfe) {

				LogUtil.log(0, true,TAG, nfe.toString());
			}
		}

			return v;
	}

	/**
	 * Durations of zero or less return at once. An interrupt ends the sleep early and is only
	 * logged.
	 */
	protected static void sleepMillis(long millis){

		if ( millis > 0
		) {

			try {

				Thread.sleep(millis);
			}
			catch (InterruptedException e) {

				LogUtil.log(0, true,TAG, e.toString());
			}
		}
	}

	/**
	 * Turns up to eight hex characters into a 32-bit password. The first four digits become the
	 * high 16 bits and the next four the low 16 bits. Example: "12345678" gives 0x1234 << 16 |
	 * 0x5678 = 0x12345678. A null pwd or one longer than eight characters returns 0.
	 */
	protected static final int makeAccessPassword(String pwd)
	{
		char[] list;
		int[] array = new int[10];
		int access = 0;

		LogUtil.log(3, false, TAG, "makeAccessPwd");

		if (pwd != null)
		{
			if (pwd.length() > 8)
			{
				return 0;
			}

			list = pwd.toCharArray();
			packPasswordChars(array, list);

			if (pwd != "0")
				access = (array[0] << 16) | array[1];
		}
		return access;
	}

	/**
	 * Uses the same packing as makeAccessPassword. Example: "0000ABCD" gives 0x0000ABCD.
	 */
	protected static final int makeKillPassword(String pwd)
	{
		char[] list;
		int[] array = new int[10];
		int kill = 0;

		LogUtil.log(3, false, TAG, "makeKillPwd");

		if (pwd != null)
		{
			if (pwd.length() > 8)
			{
				return 0;
			}

			list = pwd.toCharArray();
			packPasswordChars(array, list);

			if (pwd != "0")
				kill = (array[0] << 16) | array[1];
		}
		return kill;
	}

	/**
	 * Maps RSSI piecewise. Above -65 it uses (r+35)*1.7+101, from -80 to -65 it uses (r+80)*3+3,
	 * and below -80 it gives 2. Casts truncate, and results of 97 or more become 100. Example: -50
	 * gives 75.5, then 75. -70 gives 33, and -30 gives 109, then 100.
	 */
	protected static final int rssiToPercent(double r) {

		int rssi = 0;
		int percent = 0;

		if (r > -65.0)
		{
			rssi = (int) ((r + 35.0) * 1.7 + 101.0);
		}
		else if (r >= -80.0)
		{
			rssi = (int) ((r + 80.0) * 3.0 + 3);
		}
		else
		{
			rssi = 2;
		}

		if (rssi >= 97)
		{
			percent = 100;
		}
		else if (rssi < 0)
		{
			percent = 0;
		}
		else
		{
			percent = rssi;
		}

		return percent;
	}

	/**
	 * Translates one symbology code to another by lookup. Several inputs share an output: 8, 72,
	 * 87, 103 and 136 all give 1.
	 */
	public static int getSymbologyDtoB(int symbology) {

		switch (symbology) {

			case 1:
				return 8;
			case 2:
			case 24:
				return 12;
			case 3:
				return 10;
			case 4:
				return 26;
			case 5:
				return 136;
			case 6:
				return 11;
			case 7:
				return 9;
			case 8:
				return 1;
			case 9:
				return 2;
			case 10:
				return 4;
			case 11:
				return 5;
			case 12:
				return 13;
			case 13:
				return 114;
			case 14:
				return 14;
			case 15:
				return 137;
			case 16:
				return 3;
			case 17:
				return 16;
			case 18:
				return 123;
			case 19:
				return 51;
			case 20:
				return 138;
			case 21:
				return 25;
			case 22:
				return 6;
			case 23:
				return 95;
			case 25:
				return 17;
			case 26:
			case 29:
			case 40:
				return 23;
			case 27:
				return 20;
			case 28:
			case 41:
				return 24;
			case 30:
				return 34;
			case 31:
				return 35;
			case 32:
				return 119;
			case 33:
				return 76;
			case 34:
				return 31;
			case 35:
				return 28;
			case 36:
				return 32;
			case 37:
				return 21;
			case 38:
				return 116;
			case 39:
				return 29;
			case 44:
				return 113;
			case 45:
			case 46:
				return 22;
			case 47:
				return 149;
			case 48:
				return 139;
			case 49:
				return 74;
			case 50:
				return 101;
			case 51:
				return 151;
			case 52:
				return 27;
			case 53:
				return 104;
			case 54:
				return 43;
			case 55:
				return 140;
			case 56:
				return 141;
			case 57:
				return 19;
			case 72:
				return 1;
			case 73:
				return 2;
			case 74:
				return 4;
			case 75:
				return 5;
			case 80:
				return 3;
			case 81:
			case 89:
				return 137;
			case 82:
				return 5;
			case 83:
				return 4;
			case 84:
				return 101;
			case 85:
				return 74;
			case 86:
				return 139;
			case 87:
				return 1;
			case 88:
				return 2;
			case 90:
				return 85;
			case 97:
				return 137;
			case 98:
				return 5;
			case 99:
				return 4;
			case 100:
				return 101;
			case 101:
				return 74;
			case 102:
				return 139;
			case 103:
				return 1;
			case 104:
				return 2;
			case 105:
				return 142;
			case 113:
				return 19;
			case 114:
				return 30;
			case 115:
				return 33;
			case 136:
				return 1;
			case 137:
				return 2;
			case 138:
				return 4;
			case 139:
				return 5;
			case 144:
				return 104;
			case 153:
				return 179;
			case 154:
				return 23;
			case 160:
				return 115;
			case 180:
				return 139;
			case 183:
				return 134;
			case 193:
				return 182;
			case 194:
				return 183;
			case 224:
				return 184;
			case 225:
				return 185;
		}

		// Codes not listed, such as 0, 42, 43 and 58 to 71, return -1.
		return -1;
	}

	public static void printByte(byte[] data, int length) {
	}

	public static void printReadByte(byte[] data, int length) {
	}

	public static void printWriteByte(byte[] data, int length) {
	}

}

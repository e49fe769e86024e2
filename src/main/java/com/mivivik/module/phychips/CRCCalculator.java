package com.mivivik.module.phychips;

/**
 * CRC-16/CCITT (polynomial 0x1021, preset 0xFFFF, no reflection) used by PR9200 frames.
 */
public class CRCCalculator {

	/** CRC of the first len bytes of buf. */
	public static int Cal_CRC16(byte[] buf, int len) {
		return crc16(buf, 0, len);
	}

	static int crc16(byte[] buf, int off, int len) {
		int crc = 0xFFFF;
		for (int i = off; i < off + len; i++) {
			crc ^= (buf[i] & 0xFF) << 8;
			for (int b = 0; b < 8; b++) {
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
			}
		}
		return crc & 0xFFFF;
	}
}

package com.mivivik.module.phychips;

/**
 * Byte helpers for PR9200 RCP frames: big-endian numbers, copies, and the frame CRC, which covers
 * the bytes from the type byte through the 0x7E end mark.
 */
public class RcpLib {

	public static void convertIntToByteArray(int value, byte[] dst, int off, int len) {
		convertLongToByteArray(value, dst, off, len);
	}

	public static void convertLongToByteArray(long value, byte[] dst, int off, int len) {
		for (int i = len - 1; i >= 0; i--) {
			dst[off + i] = (byte) value;
			value >>= 8;
		}
	}

	public static void copyByteArray(byte[] src, int srcOff, byte[] dst, int dstOff, int len) {
		System.arraycopy(src, srcOff, dst, dstOff, len);
	}

	public static int convertByteArrayToInt(byte[] src, int off, int len) {
		int value = 0;
		for (int i = 0; i < len; i++) {
			value = (value << 8) | (src[off + i] & 0xFF);
		}
		return value;
	}

	public static int calculateCRC(RcpPacket packet) {
		return CRCCalculator.crc16(packet.packet, 1, packet.payload_len + 5);
	}

	public static int covertUShorttoInt(short value) {
		return value & 0xFFFF;
	}

	public static int covertUbytetoInt(byte value) {
		return value & 0xFF;
	}

	/** Checks the two CRC bytes at the end of a received frame. */
	public static boolean Chk_CRC(int[] frame) {
		if (frame.length < 8) {
			return false;
		}
		byte[] bytes = new byte[frame.length];
		for (int i = 0; i < frame.length; i++) {
			bytes[i] = (byte) frame[i];
		}
		int crc = CRCCalculator.crc16(bytes, 1, bytes.length - 3);
		return crc == (((frame[frame.length - 2] & 0xFF) << 8) | (frame[frame.length - 1] & 0xFF));
	}

	/** Upper-case hex text of the bytes. */
	public static String int2str(int[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (int b : data) {
			sb.append(String.format("%02X", b & 0xFF));
		}
		return sb.toString();
	}
}

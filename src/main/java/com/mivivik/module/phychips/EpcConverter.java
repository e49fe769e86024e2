package com.mivivik.module.phychips;

/**
 * Tag ids as upper-case hex text.
 */
public class EpcConverter {

	public static String toHexString(int[] epc) {
		return RcpLib.int2str(epc);
	}
}

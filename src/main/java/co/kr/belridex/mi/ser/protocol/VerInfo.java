/*
 * Holds the package's version string and a mutable static ETC_ver flag.
 */
package co.kr.belridex.mi.ser.protocol;

class VerInfo { 
	protected static boolean ETC_ver = true;

	// version info
	protected static final String VERSION = "25.12.22.00";
}

/*
 * Shared constants: log tag, handler message codes, version values, a permission request code, the
 * KFTC server port, buffer sizes and timeout, and protocol control bytes.
 */
package kr.co.wa1004.aquavitaelib.Common;

public class CommonDefine {

    public static final  String TAG = "AQUAVITAELIB";

    /**
     * Message codes are kept far apart so progress, completion and error cannot collide.
     */
    public static final int MSG_COMPLETE        = 200;
    public static final int MSG_COMPLETE_TRANS0         = 300;
    public static final int MSG_PROGRESS        = 10000;
    public static final int MSG_ERROR           = 999999;

    public static final int VERSION_CODE        = 100;
    public static final String VERSION_NAME     = "1.0.0";

    public static final int RESULT_PERMISSION_REQUEST_READ_CONTACTS = 1000;

    //KFTC 설정
    public static final String STR_SERVER_KFTC_IP   = "203.0.113.10";
    public static final int INT_SERVER_KFTC_PORT    = 4000;
    public static final int INT_BUFFER_RECV         = 2000;
    public static final int INT_BUFFER_SEND         = 2000;
    public static final int INT_TIMEOUT_KFTC        = 5000;

    /**
     * These are the ASCII control characters of the same names, used as KFTC framing bytes.
     */
    public static final byte BYTE_KFTC_STX = 0x02;
    public static final byte BYTE_KFTC_ETX = 0x03;
    public static final byte BYTE_KFTC_DLE = 0x10;
    public static final byte BYTE_KFTC_NAK = 0x15;
    public static final byte BYTE_KFTC_ENQ = 0x05;
    public static final byte BYTE_KFTC_EOT = 0x04;
    public static final byte BYTE_KFTC_FS  = 0x1C;
    public static final byte BYTE_KFTC_ACK = 0x06;

}

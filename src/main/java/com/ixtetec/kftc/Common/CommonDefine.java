/*
 * Shared constants for the KFTC code: single-byte framing markers named after ASCII control
 * characters, send and receive buffer sizes, the server connection settings and timeout, integer
 * message and result codes, a permission request code, the log tag and version values. Every value
 * is a compile-time constant, so Java copies it into each class that uses it, and those classes
 * must be recompiled after a change.
 */
package com.ixtetec.kftc.Common;

public class CommonDefine {

    public static final byte BYTE_KFTC_ACK  = (byte)0x06;
    public static final byte BYTE_KFTC_DLE  = (byte)0x10;
    public static final byte BYTE_KFTC_ENQ  = (byte)0x05;
    public static final byte BYTE_KFTC_EOT  = (byte)0x04;
    public static final byte BYTE_KFTC_ETX  = (byte)0x03;
    public static final byte BYTE_KFTC_FS  = (byte)0x1C;
    public static final byte BYTE_KFTC_NAK  = (byte)0x15;
    public static final byte BYTE_KFTC_STX  = (byte)0x02;

    /**
     * Both buffers are 2000 bytes, so a single receive or send buffer holds at most 2000 bytes.
     */
    public static final int INT_BUFFER_RECV  = 2000;
    public static final int INT_BUFFER_SEND  = 2000;
    public static final int INT_SERVER_KFTC_PORT  = 4000;
    /**
     * Written as 1000 times 5, giving 5000.
     */
    public static final int INT_TIMEOUT_KFTC  = (1000 * 5);

    /**
     * The KFTC_ codes sit in the 7200 range next to MSG_PROGRESS (7203), while the plain MSG_
     * codes use 200, 300 and 999999, so the two groups never share a value.
     */
    public static final int KFTC_COMPLETE_TRANS0  = 7201;
    public static final int KFTC_MSG_COMPLETE  = 7200;
    public static final int KFTC_MSG_ERROR  = 7202;
    public static final int MSG_COMPLETE  = 200;
    public static final int MSG_COMPLETE_TRANS0  = 300;
    public static final int MSG_ERROR  = 999999;
    public static final int MSG_PROGRESS  = 7203;

    /**
     * Passed by CommonFile.DoRequestPermission as the request code for the storage permission
     * request.
     */
    public static final int RESULT_PERMISSION_REQUEST_READ_CONTACTS  = 1000;

    public static final String STR_SERVER_KFTC_IP  = "203.0.113.1";
    /**
     * Log tag that CommonLog uses for every logcat line.
     */
    public static final String TAG  = "AQUAVITAELIB";

    public static final int VERSION_CODE  = 100;
    public static final String VERSION_NAME  = "1.0.0";
}

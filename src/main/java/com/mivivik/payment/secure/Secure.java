/*
 * Groups the constant values used with the secure service: result codes, key usage, algorithm and
 * KCV algorithm bytes, and card data types. Secure itself holds no state or methods; each nested
 * class only supplies named constants.
 */
package com.mivivik.payment.secure;

public class Secure {

    /**
     * Declared as an inner class, yet its constants are compile-time static finals, so
     * Secure.Result.OK works without a Secure instance. Codes run 0 to 16, then 18, then 112 to
     * 114; none is negative, unlike the -1 and -2 fallbacks SecureManager returns.
     */
    public class Result{
        public static final int OK = 0;
        public static final int GENERAL_ERROR = 1;
        public static final int INVALID_PARAMETER = 2;
        public static final int PERMISSION_ERROR = 3;
        public static final int USER_CANCEL = 4;
        public static final int KEY_ALREADY_EXIST = 5;
        public static final int KEY_NOT_EXIST = 6;
        public static final int TIME_OUT = 7;
        public static final int INVALID_PASSWORD = 8;
        public static final int RETRY_FAIL = 9;
        public static final int FAIL_SAVE_KEY = 10;
        public static final int FAIL_GET_SESSION_KEY = 11;
        public static final int INVALID_PAYLOAD = 12;
        public static final int PAN_NOT_FOUND = 13;
        public static final int KEY_ACCESS_ERROR = 14;
        public static final int INVALIED_KEY_DATA = 15;
        public static final int SECURE_DRIVER_ERROR = 16;
        public static final int BYPASS_PIN = 18;
        public static final int SERVICE_NOT_AVAILABLE = 112;
        public static final  int PASSWORD_CHANGE_REQUIRED = 113;
        public static final int UNEXPECTED_LENGTH = 114;
    }

    /**
     * Each usage is a single ASCII letter stored as a byte, matching the byte usage parameter
     * SecureManager forwards; case matters, as 'B' and 'b' are separate values.
     */
    public static class Usage{
        public static final byte MASTER = 'K'; // 0x4b
        public static final byte IPEK = 'B'; // 0x42
        public static final byte DATA = 'D'; // 0x44
        public static final byte MAC = 'M'; // 0x4d
        public static final byte PIN ='P'; // 0x50
        public static final byte ACCOUNT ='A'; // 0x41
        public static final byte TR31MASTER ='T'; // 0x54
        public static final byte IPEK_ARBITRARY ='b'; // 0x62
    }

    public static class Algorithm{
        public static final byte AES = 'A';
        public static final byte TDES = 'T';
        public static final byte DEA = 'D';
    }

    public static class KcvAlgorithm {
        public static final byte ENCRYPTED_ZERO_VECTOR = 0;
        public static final byte CMAC = 1;
    }

    public static class DataType {
        public static final int TRACK1 = 0;
        public static final int CARDHOLDER = 1;
        public static final int TRACK2 = 10;
        public static final int MASKED_PAN = 11;
        public static final int PAN = 12;
        public static final int EXPIRATION_DATE = 13;
        public static final int DISCRETIONARY_DATA = 14;
    }
}

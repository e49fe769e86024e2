package com.example.nativetest;

/**
 * Declarations bound to the "NativeTest" library. The library is not shipped: getSha, XorSum and
 * getRandom have Java bodies; the other declarations still need the library.
 */
public class Native {

    static {
        // Runs once at class initialization; without the library only the Java methods work.
        try {
            System.loadLibrary("NativeTest");
        } catch (UnsatisfiedLinkError e) {
        }
    }

    public native String get_RSA_Public_Encrypt(Object obj, String message, int keyKind);
    public native byte[] getPublicEncRSA(Object obj, String message, byte[] mbyModulus, int Modulus);
    /** SHA-1 of the first mDataLeng bytes (20 bytes). */
    public byte[] getSha(byte[] mbyData, int mDataLeng) {
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA-1");
            md.update(mbyData, 0, mDataLeng);
            return md.digest();
        } catch (java.security.NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** [0] = XOR of the first iRecvSize bytes. */
    public byte[] XorSum(byte[] mbyData, int iRecvSize) {
        byte x = 0;
        for (int i = 0; i < iRecvSize; i++)
            x ^= mbyData[i];
        return new byte[] { x };
    }

    /** 16 random bytes. */
    public byte[] getRandom() {
        byte[] r = new byte[16];
        new java.security.SecureRandom().nextBytes(r);
        return r;
    }
    public native int CheckRandom(byte[] mbyRand, byte[] mcbyBuffer);
    public native String getNativeMsg();

    /** SEED Library	**/
    public native byte[] getSeedPublicEnc(byte[] mbyRandomSend, int mbyRandomSendLen, byte[] mbyRandom, int mbyRandomLen);
    public native byte[] getSeedPublicDec(byte[] mbyRandomSend, int mbyRandomSendLen, byte[] mbyRandom, int mbyRandomLen);
    public native String get_Seed_Public_Encrypt(String enc_type, String view_char, int view_leng, int add_length);
}

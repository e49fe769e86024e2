package com.example.nativetest;

/**
 * Declarations bound to the "NativeTest" library; each call runs native code loaded below.
 */
public class Native {

    static {
        // Runs once at class initialization, before any native call; a missing library throws
        // UnsatisfiedLinkError here.
        System.loadLibrary("NativeTest");
    }

    public native String get_RSA_Public_Encrypt(Object obj, String message, int keyKind);
    public native byte[] getPublicEncRSA(Object obj, String message, byte[] mbyModulus, int Modulus);
    public native byte[] getSha(byte[] mbyData, int mDataLeng);
    public native byte[] XorSum(byte[] mbyData, int iRecvSize);
    public native byte[] getRandom();
    public native int CheckRandom(byte[] mbyRand, byte[] mcbyBuffer);
    public native String getNativeMsg();

    /** SEED Library	**/
    public native byte[] getSeedPublicEnc(byte[] mbyRandomSend, int mbyRandomSendLen, byte[] mbyRandom, int mbyRandomLen);
    public native byte[] getSeedPublicDec(byte[] mbyRandomSend, int mbyRandomSendLen, byte[] mbyRandom, int mbyRandomLen);
    public native String get_Seed_Public_Encrypt(String enc_type, String view_char, int view_leng, int add_length);
}

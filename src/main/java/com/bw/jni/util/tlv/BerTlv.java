package com.bw.jni.util.tlv;

/**
 * BER-TLV element of the ber-tlv library.
 */
public class BerTlv extends com.payneteasy.tlv.BerTlv {
    public BerTlv(BerTag tag, byte[] value) {
        super(tag, value);
    }
}

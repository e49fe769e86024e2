package com.bw.jni.util.tlv;

/**
 * BER-TLV encoder of the ber-tlv library (addBerTlv, buildArray).
 */
public class BerTlvBuilder extends com.payneteasy.tlv.BerTlvBuilder {
}

package com.bw.jni.entity;

import com.bw.jni.util.tlv.BerTag;
import com.bw.jni.util.tlv.BerTlv;
import com.bw.jni.util.tlv.BerTlvBuilder;

/**
 * One AID entry of the kernel's AID list (BwKernel.InitialAidList wraps build() in a 9F06 TLV): its parameters as BER-TLV elements, encoded in the order they were added.
 */
public class AidKernel {
    private final BerTlvBuilder tlvs = new BerTlvBuilder();

    public AidKernel add(String tag, byte[] value) {
        tlvs.addBerTlv(new BerTlv(new BerTag(tag), value));
        return this;
    }

    public byte[] build() {
        return tlvs.buildArray();
    }
}

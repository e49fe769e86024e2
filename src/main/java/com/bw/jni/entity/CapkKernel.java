package com.bw.jni.entity;

import com.bw.jni.util.tlv.BerTag;
import com.bw.jni.util.tlv.BerTlv;
import com.bw.jni.util.tlv.BerTlvBuilder;

/**
 * One CA public key of the kernel's CAPK list (BwKernel.InitialCapkList sends build() to AddCapkFun): its parameters as BER-TLV elements, encoded in the order they were added.
 */
public class CapkKernel {
    private final BerTlvBuilder tlvs = new BerTlvBuilder();

    public CapkKernel add(String tag, byte[] value) {
        tlvs.addBerTlv(new BerTlv(new BerTag(tag), value));
        return this;
    }

    public byte[] build() {
        return tlvs.buildArray();
    }
}

package com.bw.jni.util.tlv;

import com.payneteasy.tlv.HexUtil;

/**
 * BER-TLV tag of the ber-tlv library, also made from its hex text ("9F06").
 */
public class BerTag extends com.payneteasy.tlv.BerTag {
    public BerTag(String hex) {
        super(HexUtil.parseHex(hex));
    }
}

/*
 * Declares the RCP reader operations; each one takes an RcpPacket plus command arguments and
 * returns a boolean.
 */
package com.mivivik.module.phychips;

public interface iRcp {
    boolean getModuleParam(RcpPacket packet, byte param);

    boolean nativeRcp(RcpPacket packet, byte[] rcpFrame);

    boolean setModuleParam(RcpPacket packet, byte[] rcpData);

    boolean setTypeCSelectParam(RcpPacket packet, RcpTypeCSelect typeCSelect);

    boolean startReadTags(RcpPacket packet, int tagAntenna, int tranMode, int antenna);

    boolean startReadTagsWithRssi(RcpPacket packet, int tagAntenna, int tranMode, int antenna);

    boolean stopReadTags(RcpPacket packet);
}

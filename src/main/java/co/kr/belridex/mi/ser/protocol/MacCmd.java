/*
 * Builds fixed eight-byte command frames for radio abort, cancel and reboot, and for reading or
 * writing a register. Every method returns a new array, so a caller may change the result without
 * affecting later calls. The register frames pack their numbers least-significant byte first.
 */
package co.kr.belridex.mi.ser.protocol;

class MacCmd {
    private static final String TAG = MacCmd.class.getSimpleName();
    private static final boolean D = false;

    public MacCmd() {}

    protected byte[] getRadioAbortOperationData() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "getRadioAbortOperationData");

        byte[] data = { 0x40, 0x03, 0, 0, 0, 0, 0, 0x0};

        return data;
    }

    protected byte[] getRadioCancelOperationData() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "getRadioCancelOperationData");

        byte[] data = {0x40, 0x01, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0};

        return data;
    }

    protected byte[] getMacWriteRegisterData(int address, int value) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "getMacWriteRegisterData");

        // Byte 0 is 1 here (0 for a read). The address's low 16 bits go in bytes 2 and 3 and the
        // value's 32 bits in bytes 4 to 7, low byte first. Example: address 0x0F01 and value
        // 0x12345678 give {01, 00, 01, 0F, 78, 56, 34, 12}; address bits above 16 are dropped.
        byte[] data = {0x1, 0x0, (byte)((address >> 0) & 0xff), (byte)((address >> 8) & 0xff),
                    (byte)((value >> 0) & 0xff),
                    (byte)((value >> 8) & 0xff),
                    (byte)((value >> 16) & 0xff),
                    (byte)((value >> 24) & 0xff)};

        return data;
    }

    protected byte[] getMacReadRegisterData(int address) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "getMacReadRegisterData");

        // Same layout as the write frame, but byte 0 is 0 and the value bytes stay zero; address
        // 0x0F01 gives {00, 00, 01, 0F, 00, 00, 00, 00}.
        byte[] data = new byte[8];

        data[0] = 0x0;
        data[1] = 0x0;
        data[2] = (byte)((address >> 0) & 0xff);
        data[3] = (byte)((address >> 8) & 0xff);
        data[4] = 0x0;
        data[5] = 0x0;
        data[6] = 0x0;
        data[7] = 0x0;

        return data;
    }

    protected byte[] getRadioRebootData() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "getRadioRebootData");

        // 0xc0 (192) is above the byte range and needs the cast; it is stored as -64.
        byte[] data = {(byte)0xc0, 0x02, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0};

        return data;
    }
}

/*
 * Writes a firmware image to the reader as addressed, CRC-protected frames. upgradeFWBegin writes
 * a preamble and checks the reply from receiveData. upgradeFW cuts the image into 44-byte records,
 * each placed in a frame with a 20-byte header. The header holds a length word, a little-endian
 * load address starting at 0x104000 and a CRC. Frames go through sendStop, and progress is posted
 * through handleMessage2. upgradeFWEnd sends a stop command and then a run command. Every step
 * returns false when the protocol is missing or the checked protocol call returns nonzero.
 */
package com.mivivik.module;

import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * To include firmware upgrade function
 */
class FirmwareUpgrader {

    private static final String logTag = "";

    /**
     * Lookup table for updateCrc, indexed by a value from 0 to 255.
     */
    private long[] crcTable = new long[]{};
    private SerialReaderBase protocol = null;

    /**
     * Constructor
     *
     * @param protocol
     */
    public FirmwareUpgrader (SerialReaderBase protocol) {

        final String methodName = "FWUpgradeUtils";

        LogUtil.log(3, false, logTag, methodName);

        if(protocol == null) {

            LogUtil.log(0, true, logTag, "protocol is null");

        }
        else {

            // A null protocol is only logged, so checkInterface later makes every public method
            // return false.
            this.protocol = protocol;

        }

    }

    /**
     * firmware upgrade util CRC update
     *
     * @param crc
     * @param srcBuf
     * @param srcPos
     * @param len unsigned int
     */
    private long updateCrc(long crc, byte[] srcBuf, int srcPos, long len) {

        LogUtil.log(3, false, logTag, "");

        // Computes a table-driven 32-bit CRC, most significant bit first. For each byte, the table
        // entry at index (crc >> 24) XOR byte is XORed with crc shifted left by 8. Each result is
        // masked back to 32 bits because Java longs are 64-bit and signed.
        crc = crc & 0x0FFFFFFFFl;
        long ulTemp1;
        long ulTemp2;
        // len is treated as an unsigned 32-bit count, so a negative int length turns into a very
        // large count.
        long lLen2 = len & 0x0FFFFFFFFl;

        while (lLen2 > 0) {

            ulTemp1 = (crc >> 24) & 0x0FFFFFFFFl;
            ulTemp2 = srcBuf[srcPos] & 0x0FFl;
            ulTemp1 = ulTemp1 ^ ulTemp2;
            ulTemp1 = ulTemp1 & 0x0FFFFFFFFl;
            ulTemp1 = crcTable[(int) ulTemp1] & 0x0FFFFFFFFl;
            ulTemp2 = (crc << 8) & 0x0FFFFFFFFl;
            crc = ulTemp1 ^ ulTemp2;
            crc = crc & 0x0FFFFFFFFl;

            srcPos++;
            --lLen2;

        }

        return crc;

    }

    /**
     * Check if the protocol interface instance is valid
     */
    private boolean checkInterface() {

        final String methodName = "checkInterface";

        LogUtil.log(3, false, logTag, methodName);

        if(protocol == null) {

            return false;

        }

        return true;

    }

    /**
     * upgrade firmware begin with pre-check and response
     */
    public final boolean upgradeFWBegin() {

        final String methodName = "upgradeFWBegin";

        LogUtil.log(3, false, logTag, methodName);

        if(!checkInterface()) {

            return false;

        }

        byte[] pdData = new byte[]{};

        // The write result is not checked, and only the status from receiveData decides success.
        protocol.writeBytes(pdData);

        int ret = protocol.receiveData(new byte[]{});

        if(ret != 0) {

            return false;

        }

        return true;

    }

    /**
     * upgrade firmware end
     */
    public final boolean upgradeFWEnd() {

        final String methodName = "upgradeFWEnd";

        LogUtil.log(3, false, logTag, methodName);

        if(!checkInterface()) {

            return false;

        }

        byte[] cmdStop = new byte[]{};

        // Only the stop command's status decides the result, and the run command is written even
        // when stop fails.
        int ret = protocol.sendInventory(cmdStop);

        byte[] cmdRun = new byte[]{};

        protocol.writeBytes(cmdRun);

        if(ret != 0) {

            return false;

        }

        return true;

    }

    /**
     * firmware upgrade
     *
     * @param filePath firmware image file path
     */
    public final boolean upgradeFW(String filePath) {

        final String METHOD_NAME = "upgradeFW";

        LogUtil.log(3, false, logTag, METHOD_NAME);

        if(!checkInterface()) {

            return false;

        }

        int bthImageLen = 0;

        byte[] bthImageData;

        try {

            File file = new File(filePath);

            if(!file.exists()) {

                return false;

            }

            // The length is cast to int, so the whole image is read into one array.
            bthImageLen = (int) file.length();

            bthImageData = new byte[bthImageLen];

            InputStream in = new FileInputStream(file);
            in.read(bthImageData);
            in.close();

        }
        catch (Exception ex) {

            LogUtil.log(0, true, logTag, "Exception = "+ex.toString());
            return false;

        }

        if(bthImageLen <= 0) {

            return false;

        }

        // A full frame is a 20-byte header followed by 44 data bytes, which is why sentData starts
        // at 64 bytes.
        final int MAX_RECORD_LEN = 44, FRAME_LEN = 12, BASE_ADDR = 0x104000, FRAME_INDEX = 4;

        byte[] pdData = new byte[] {};
        byte[] sentData = new byte[64];
        System.arraycopy(pdData, 0, sentData, 0, 20);

        long bthAddr = (BASE_ADDR & 0x0FFFFFFFFl);
        int bthFramePos = 0;
        // Rounds up, so a 100-byte image gives 2 full records plus one of 12 bytes, which makes 3
        // frames.
        int bthTotalFrames = (bthImageLen / MAX_RECORD_LEN);

        if((bthImageLen % MAX_RECORD_LEN) > 0) {

            bthTotalFrames++;

        }

        Message message = new Message();
        message.what = 3;

        while(bthImageLen > 0) {

            int bthCopyLen = 0;
            long crc = 0L;

            if(bthImageLen < (MAX_RECORD_LEN)) {

                bthCopyLen = bthImageLen;
                bthImageLen -= bthCopyLen;

                // The last short frame is reallocated to 20 + bthCopyLen bytes, and the header is
                // recopied into it.
                sentData = new byte[20 + bthCopyLen];
                System.arraycopy(pdData, 0, sentData, 0, 20);

            }
            else {

                bthCopyLen = MAX_RECORD_LEN;
                bthImageLen -= bthCopyLen;

            }

            long ulTotalLen = FRAME_LEN + bthCopyLen;
            ulTotalLen = ulTotalLen / 4;
            ulTotalLen = ulTotalLen & 0x0FFFFFFFFl;
            // The length field counts 4-byte words of the 12 header bytes plus data, so a full
            // frame stores (12 + 44) / 4 = 14.
            ulTotalLen = ulTotalLen & 0x0FFl;
            sentData[FRAME_INDEX] = (byte) ulTotalLen;

            bthAddr = bthAddr & 0x0FFFFFFFFl;
            long ulTemp = bthAddr;
            ulTemp = ulTemp & 0x0FFl;
            // Bytes 8 to 11 hold the address in little-endian order, so the first frame's address
            // 0x104000 is stored as 00 40 10 00.
            sentData[8] = (byte) ulTemp;

            ulTemp = bthAddr >> 8;
            ulTemp = ulTemp & 0x0FFFFFFFFl;
            ulTemp = ulTemp & 0x0FFl;
            sentData[9] = (byte) ulTemp;

            ulTemp = bthAddr >> 16;
            ulTemp = ulTemp & 0x0FFFFFFFFl;
            ulTemp = ulTemp & 0x0FFl;
            sentData[10] = (byte) ulTemp;

            ulTemp = bthAddr >> 24;
            ulTemp = ulTemp & 0x0FFFFFFFFl;
            ulTemp = ulTemp & 0x0FFl;
            sentData[11] = (byte) ulTemp;

            System.arraycopy(bthImageData, (bthFramePos * MAX_RECORD_LEN), sentData, 20, bthCopyLen);

            // The CRC covers bytes 0 to 11, then starts again at byte 16 for bthCopyLen + 4 bytes,
            // which takes in header bytes 16 to 19 and the data. It skips bytes 12 to 15, where
            // the CRC itself is written below in little-endian order.
            crc = updateCrc(crc, sentData, 0, FRAME_LEN);
            crc = updateCrc(crc, sentData, (FRAME_LEN + FRAME_INDEX), bthCopyLen + 4);

            crc = crc & 0x0FFFFFFFFl;
            sentData[FRAME_LEN] = (byte) (crc & 0x0FFl);
            sentData[FRAME_LEN+1] = (byte) ((crc >> 8) & 0x0FFFFFFFFl & 0x0FFl);
            sentData[FRAME_LEN+2] = (byte) ((crc >> 16) & 0x0FFFFFFFFl & 0x0FFl);
            sentData[FRAME_LEN+3] = (byte) ((crc >> 24) & 0x0FFFFFFFFl & 0x0FFl);

            int ret = protocol.sendStop(sentData);

            if (ret == 0) {

                // The address and frame position only advance after a successful send, so frame n
                // always loads from BASE_ADDR + n × 44.
                bthAddr = bthAddr + MAX_RECORD_LEN;
                bthAddr = bthAddr & 0x0FFFFFFFFl;
                bthFramePos++;
                double dPercentage = ((double) bthFramePos / bthTotalFrames) * 100.0;
                message.arg1 = (int)dPercentage;

                // Progress is posted every 12 frames and once at 100%, with what set to 3 to mark
                // this upgrade path.
                if ((bthFramePos % 12 == 0) || (message.arg1  == 100)) {

                    protocol.handleMessage2(message);

                }

            }
            else {

                return false;

            }

        }

        return true;

    }

}

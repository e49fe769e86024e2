/*
 * Uploads a firmware image in three steps that must run in order. upgradeFWBegin reads the file,
 * takes its last 15 bytes as a possible trailer, records the outcome in trailerPresent and sends a
 * byte-sum checksum through sendSetting. upgradeFW rereads the file, drops those 15 bytes when
 * trailerPresent is set, and streams the rest in frames of up to 129 bytes through sendMemWrite
 * while posting progress. upgradeFWEnd sends a one-byte 0xF3 command through sendMemRead. Every
 * step returns false without a protocol or when its protocol call returns nonzero.
 */
package com.mivivik.module;

import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * To include chunked firmware upgrade function
 *
 */
class ChunkedFirmwareUpgrader {

    private static final String logTag = "";

    /**
     * Stays null when the constructor is given null, so checkInterface makes every public method
     * return false.
     */
    private SerialReaderBase protocol = null;
    private String trailerCode;
    private String key;

    /**
     * Set by upgradeFWBegin and read by upgradeFW, so upgradeFW only skips the trailer after
     * upgradeFWBegin has run on the same file.
     */
    private boolean trailerPresent;
    private boolean busy;
    private boolean ready;

    /**
     * Constructor
     *
     * @param protocol
     * @param key
     * @throws NullPointerException
     */
    public ChunkedFirmwareUpgrader(SerialReaderBase protocol, String key) {

        String methodName = "FWUpgradeUtils";
        LogUtil.log(3, false, logTag, methodName);

        // A null protocol is only logged, not thrown, and leaves every field at its default.
        if(protocol == null) {

            LogUtil.log(0, true, logTag, "protocol is null");

        }
        else {

            this.protocol = protocol;
            this.key = key;
            // The key must be non-null and at least 15 characters long, otherwise this throws.
            this.key = this.key.substring(0, 15); // first 15 characters

            this.trailerPresent = false;
            this.busy = false;
            this.ready = false;

        }

    }

    /**
     * Check if the protocol interface instance is valid
     */
    private boolean checkInterface() {

        String methodName = "checkInterface";
        LogUtil.log(3, false, logTag, methodName);

        if(protocol == null) {

            return false;

        }

        return true;

    }

    /**
     * Convert bytes to ascii-string
     *
     * @param data bytes
     * @return String
     */
    private static String toAsciiString(byte[] data) {

        StringBuilder hexString = new StringBuilder();

        // Reads exactly the first 15 bytes, so data must hold at least that many.
        for (int i = 0; i < 15; i++) {

            String hex = String.format("", data[i]);

            char cTemp = (char) Utils.strToInt(hex, 16);

            hexString.append(cTemp);

        }

        return hexString.toString();

    }

    /**
     * upgrade firmware begin
     *
     * @param filePath firmware image file path
     */
    public final boolean upgradeFWBegin(String filePath)  {

        String methodName = "upgradeFWBegin";
        LogUtil.log(3, false, logTag, methodName);

        if(!checkInterface()) {

            return false;

        }

        File file = new File(filePath);

        if(!file.exists()) {

            return false;

        }

        long bthChecksum = 0L;
        // The length is cast to int, so the whole image is held in one array.
        int bthImgLen = (int)file.length();
        byte[] bthImgData = new byte[bthImgLen];

        try {

            InputStream in = new FileInputStream(file);
            in.read(bthImgData);
            in.close();

        }
        catch (Exception e) {

            e.printStackTrace();
            return false;

        }

        byte[] trailerCodeBuffer = new byte[15];

        // Copies the last 15 bytes of the image, so the file must be at least 15 bytes long or
        // this throws outside the try block.
        System.arraycopy(bthImgData,bthImgLen - 15,trailerCodeBuffer,0,15);

        this.trailerCode = toAsciiString(trailerCodeBuffer);

        if(this.trailerCode.contains("")) {

            this.trailerPresent = true;

            // The checksum leaves out the trailer bytes and covers only the image body.
            for (int bthImgIndex = 0; bthImgIndex < bthImgLen - 15; bthImgIndex++) {

                // Masking adds each byte as unsigned, so bytes 0xFF and 0x01 give a sum of 256,
                // not 0.
                bthChecksum += (bthImgData[bthImgIndex] & 0xFF);

            }

        }
        else {

            this.trailerPresent = false;

            for (int bthImgIndex = 0; bthImgIndex < bthImgLen; bthImgIndex++) {

                bthChecksum += (bthImgData[bthImgIndex] & 0xFF);

            }

        }

        byte[] sendBytes = Utils.hexToBytes(Long.toHexString(bthChecksum));
        byte[] sendBytes2 = new byte[] {};

        for(int i=0;i < sendBytes.length;i++){

            sendBytes2[4 - i] = sendBytes[sendBytes.length - 1 - i];

        }

        // Zero from sendSetting means success, and any other value fails the step.
        int ret = protocol.sendSetting(sendBytes2);

        if(ret != 0) {

            return false;

        }

        return true;

    }

    /**
     * upgrade firmware end
     */
    public final boolean upgradeFWEnd() {

        String methodName = "upgradeFWEnd";
        LogUtil.log(3, false, logTag, methodName);

        if(!checkInterface()) {

            return false;

        }

        byte[] cmdResult = new byte[] { (byte) 0xF3 };
        int ret = protocol.sendMemRead(cmdResult);

        if(ret != 0) {

            return false;

        }

        return true;

    }

    /**
     * Firmware upgrade
     *
     * @param filePath firmware image file path
     */
    public final boolean upgradeFW(String filePath) {

        String METHOD_NAME = "upgradeFW";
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

            // Uses the flag left by upgradeFWBegin, and on a 315-byte file with a trailer this
            // reads only the first 300 bytes.
            if(this.trailerPresent) {

                bthImageLen = (int)file.length() - 15;

            }
            else {

                bthImageLen = (int) file.length();

            }

            bthImageData = new byte[bthImageLen];

            InputStream in = new FileInputStream(file);
            in.read(bthImageData);
            in.close();

        }
        catch (Exception ex) {

            LogUtil.log(0, true, logTag, "Exception = "+ex.toString());
            return false;

        }

        // An empty file, or one holding only the trailer, gives a length of zero or less and sends
        // nothing.
        if(bthImageLen <= 0) {

            return false;

        }

        // Each frame is one command byte 0xF2 followed by up to 128 image bytes.
        final int MAX_RECORD_LEN = 128, FRAME_LEN = 1;

        byte[] sentData = new byte[FRAME_LEN+MAX_RECORD_LEN];
        int bthFramePos = 0;
        // Rounds up, so 300 bytes give 2 full frames plus one frame of 44, which makes 3 frames.
        int bthTotalFrames = (bthImageLen / MAX_RECORD_LEN);

        if((bthImageLen % MAX_RECORD_LEN) > 0) {

            bthTotalFrames++;

        }

        Message message = new Message();
        message.what = 4;

        while(bthImageLen > 0) {

            int bthCopyLen = 0;

            if(bthImageLen < MAX_RECORD_LEN) {

                bthCopyLen = bthImageLen;
                bthImageLen -= bthCopyLen;

                // The last short frame gets an array of exactly 1 + bthCopyLen bytes, so no bytes
                // from the previous frame are sent after the data.
                sentData = new byte[FRAME_LEN + bthCopyLen];

            }
            else {

                bthCopyLen = MAX_RECORD_LEN;
                bthImageLen -= bthCopyLen;

            }

            sentData[0] = (byte)0xF2;

            // The source offset comes from bthFramePos, which only advances after a successful
            // send, so frame n always starts at n × 128.
            System.arraycopy(bthImageData, (bthFramePos * MAX_RECORD_LEN), sentData, 1, bthCopyLen);

            int ret = protocol.sendMemWrite(sentData);

            if (ret == 0) {

                bthFramePos++;

                // For 3 frames, progress goes 33, 66 and then 100 after the int cast.
                double dPercentage = ((double) bthFramePos / bthTotalFrames) * 100.0;

                message.arg1 = (int)dPercentage;

                // Progress is posted every 12 frames and once at 100%, always through the same
                // Message object with what set to 4.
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

/*
 * Reads raw bytes from a serial reader through Protocol.readSerial, works out which of two reply
 * formats the device speaks, and feeds reassembled packets to a second thread that hands them back
 * to Protocol for parsing. run() first drains stale input, then sends a binary probe and, if no
 * matching reply arrives within 2000 ms, a text probe, recording the result with setModelType (0
 * for the RF model, 1 for the IDRP model, -1 for neither) and reporting the connection state
 * through mSerial.mSerialHandler. In the main loop each read is joined with bytes left over from
 * earlier reads in mRemainPacketDataList and queued on PacketAnalyzerThread, which dispatches RF
 * data to analyze and IDRP frames to analyzeIDRP. Timers and clearCollections empty the shared
 * leftover list; the call order is construct, start(), then cancel() to stop.
 */
package co.kr.belridex.mi.ser.protocol;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Three kinds of thread touch this object: this reader thread, the nested analyzer thread and the
 * Timer threads of the clear timers, so loop flags are volatile and shared lists are copy-on-write
 * to keep each thread's updates visible to the others.
 */
class SerialReadThread extends Thread {
    private static final String TAG = "SerialReadThread";
    private static final boolean D = false;
    /**
     * Packet type tags for PacketAnalyzerThread.addPacket; only PACKET_TYPE_RF and
     * PACKET_TYPE_IDRP are queued in this file, and the analyzer's switch drops any other type.
     */
    private static final int PACKET_TYPE_RF = 4;
    private static final int PACKET_TYPE_BB = 5;
    private static final int PACKET_TYPE_SD = 6;
    private static final int PACKET_TYPE_IDRP = 7;
    private static final int SD_DATA_CMD_POS = 5;
    private static final int SD_DATA_VAL_POS = 6;
    private static final int SD_DATA_CMD_RET_POS = 7;
    private static final int SLED_NOTIFY_PRESS = 0;
    private static final int SLED_NOTIFY_RELEASE = 1;
    private static final int SLED_NOTIFY_BATTERY = 2;
    private static final int SLED_NOTIFY_MODE = 3;
    private static final int SLED_NOTIFY_INV_STATE = 5;
    private static final int SLED_NOTIFY_INV_OVERFLOW = 7;
    private static final int SLED_NOTIFY_RE_ACK = 8;
    /**
     * Expected total reply sizes in bytes; GetDataForRF keeps fragments until their combined
     * length reaches the size for the current Protocol state.
     */
    private static final int REGION_GET_PACKET_SIZE = 48;
    private static final int REGION_SET_PACKET_SIZE = 32;
    private static final int POWER_SET_PACKET_SIZE = 8;
    private static final int UPDATE_FW_PACKET_SIZE = 16;
    private static final int UPDATE_FW_BEGIN_PACKET_SIZE = 64;
    private static final int UPDATE_FW_END_PACKET_SIZE = UPDATE_FW_PACKET_SIZE;
    /**
     * Negative results of makePacketIDRP; run() resets the watch only for results of 0 or more, so
     * none of these ends a running watch.
     */
    private static final int ERROR_CHECK_SUM = -1;
    private static final int ERROR_INDEX_RANGE = -2;
    private static final int ERROR_HEADER = -3;
    private static final int ERROR_MODE = -4;
    /**
     * Size of every read and copy buffer, so a single readSerial result is copied whole only if it
     * fits in 4096 bytes.
     */
    private static final int PACKET_BUFFER_MAX_SIZE = 4096;
    private static final int SUCCESS_MAKE_PACKET = 0;
    protected static final int TIMER_HANDLER_MSG_ACK_TIMEOUT = 0;
    protected static final int TIMER_HANDLER_MSG_FLUSH_TIMEOUT = 1;
    protected static final int TIMER_HANDLER_MSG_BATTERY_TIMEOUT = 2;
    /**
     * Condition of the main read loop; cleared by cancel() from another thread, so the loop stops
     * after the readSerial call in progress returns.
     */
    public volatile boolean mIsLoop;
    private Protocol mSerial;
    /**
     * Buffer readSerial fills on each call; its contents are copied out before the next read
     * overwrites them.
     */
    private byte[] mData;
    private boolean mAckClearBuffer;
    private boolean mClearBuffer;
    private Timer mAckTimer;
    private TimerTask mAckTimerTask;
    private Timer mClearTimer;
    private TimerTask mClearTimerTask;
    private int mTimerInterval;
    private PacketAnalyzerThread mPacketAnalyzerThread;
    private Timer mDataClearTimer;
    private TimerTask mDataClearTimerTask;
    /**
     * True while startup garbage is being drained; cleared either by the first non-empty read or
     * by the data clear timer task.
     */
    private volatile boolean mGarbageData;
    private boolean mIsFlush;
    private boolean mUserMode;
    /**
     * Bytes from earlier reads that did not yet form a complete reply; each packet builder
     * prepends them to the new bytes and then empties the list.
     */
    private CopyOnWriteArrayList<byte[]> mRemainPacketDataList;
    private static final int TIMEOUT_BATT_UPDATE = 2500;
    /**
     * Stopwatch start time in epoch milliseconds; 0 means the watch is stopped, which IsWatching
     * tests.
     */
    private volatile long mStart_tick = 0;
    /**
     * Period of the data clear timer in milliseconds, used for both the first delay and the
     * repeat.
     */
    private int mDataTimerInterval = 50;
    /**
     * Built with the Callback constructor, so it delivers messages on the Looper of the thread
     * that constructs this object; a flush timeout empties the leftover list, while a battery
     * timeout only logs.
     */
    private Handler mTimeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case TIMER_HANDLER_MSG_FLUSH_TIMEOUT:
                    mClearBuffer = false;
                    mRemainPacketDataList.clear();
                    LogUtil.log(LogUtil.LV_D, false, TAG, "TIMER_HANDLER_MSG_FLUSH_TIMEOUT");
                    break;
                case TIMER_HANDLER_MSG_BATTERY_TIMEOUT:
                    LogUtil.log(LogUtil.LV_E, true, TAG, "TIMER_HANDLER_MSG_BATTERY_TIMEOUT");
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * Takes the Protocol that supplies reads, probes and parsing; the handler argument is not
     * stored.
     */
    public SerialReadThread(Protocol serial, Handler handler) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "SerialReadThread");

        // A null Protocol is only logged; run() then returns at once without reporting any
        // connection state.
        if (serial == null) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "serial is null");
        }
        mSerial = serial;
        mTimerInterval = getTimerInterval();
        mAckClearBuffer = false;
        mClearBuffer = false;
        mRemainPacketDataList = new CopyOnWriteArrayList<byte[]>();
        // The analyzer is created here but only started in run(), after the startup flush.
        mPacketAnalyzerThread = new PacketAnalyzerThread();
        mPacketAnalyzerThread.setName("PacketAnalyzerThread");
        mPacketAnalyzerThread.setPriority(Thread.MAX_PRIORITY);
        // Both collections exist by now, so this empties the leftover list and the analyzer's
        // queues.
        clearCollections();
        mData = new byte[PACKET_BUFFER_MAX_SIZE];
    }

    /**
     * Stops both threads: clearing mIsLoop ends the read loop, and the analyzer is stopped and
     * joined before its reference is dropped, so a later read in run() sees null and mIsLoop false
     * together.
     */
    public void cancel() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "PacketAnalyzerThread cancel");
        mIsLoop = false;
        mIsFlush = false;
        if (mPacketAnalyzerThread != null) {
            try {
                mPacketAnalyzerThread.cancel();
                if (mPacketAnalyzerThread.isAlive()) {
                    // join waits for the analyzer to finish its current pass over the queue, so no
                    // packet is parsed after this method returns.
                    mPacketAnalyzerThread.join();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mPacketAnalyzerThread = null;
        }
    }

    @Override
    public void run() {

        int nReceive;
        // Nothing can be read without a Protocol, so the thread ends without touching the handler.
        if (mSerial == null) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "mSerial is null");
            return;
        }

        byte[] bReceive = new byte[PACKET_BUFFER_MAX_SIZE];

        // -1: model type not checked yet
        mSerial.setModelType(-1);

        // flush any data hanging out in the receive buffer before we enter the main loop
        LogUtil.log(LogUtil.LV_D, false, TAG, "read buffer flush");
        // Flush phase: the loop repeats until mGarbageData is cleared, which happens after the
        // first non-empty read or when the data clear timer task runs about 50 ms after start.
        mGarbageData = true;
        startDataClearTimer();
        do {
            nReceive = mSerial.readSerial(mData);
            LogUtil.log(LogUtil.LV_D, false, TAG, "nReceive len  = " + nReceive);
            if (nReceive > 0) {
                // Bytes read here are copied but never parsed; they are discarded as stale input.
                System.arraycopy(mData, 0, bReceive, 0, nReceive);
                if (bReceive[0] == 0x00 || bReceive[0] == 0x01 || bReceive[0] == 0xE4) {
                    // these lead bytes are left as they are
                }
                // Restarting the timer and clearing the flag ends the loop on this pass; the new
                // timer task then sees mGarbageData false and only stops itself.
                startDataClearTimer();
                clearDataTimeout();
                mGarbageData = false;
            }
        } while (mGarbageData);
        // Drops anything queued while the port was being drained so the probes start from empty
        // lists.
        clearCollections();

        boolean bStart = true;
        LogUtil.log(LogUtil.LV_D, false, TAG, "Enter SerialReadThread loop");
        mIsLoop = true;

        try {
            // If starting the analyzer throws, mIsLoop is cleared and the main loop will not run,
            // although the probes below still do.
            mPacketAnalyzerThread.start();
            LogUtil.log(LogUtil.LV_D, false, TAG, "mPacketAnalyzerThread == start 1");
        } catch (Exception ee) {
            LogUtil.log(LogUtil.LV_D, false, TAG, "catch ee  = ");
            mIsLoop = false;
        }

        int mSDState = 0;
        boolean bConnect = true;
        if (bStart) {
            //------------- RF Application Model
            byte[] bReceive2 = new byte[PACKET_BUFFER_MAX_SIZE];
            try {
                WatchStart();
                // RF probe: the reply is expected to be 8 bytes ending in 'D','I', which
                // startMakePacket recognises.
                mSerial.indyGetRegSettingIDRO('Z');
            } catch (Exception ee) {
                LogUtil.log(LogUtil.LV_D, false, TAG, "catch zz  = ");
                mIsLoop = false;
            }
            LogUtil.log(LogUtil.LV_D, false, TAG, "catch zz loop = " + mIsLoop);
            do {
                // After 2000 ms without a matching reply the probe gives up, resets the reader
                // state and leaves the model type at -1 so the IDRP probe below runs.
                if (IsWatching() && WatchElapsed() > 2000) {
                    WatchReset();
                    bStart = false;
                    mSerial.SetState(0, Constants.RS_ALL);
                    mSerial.setModelType(-1);
                }
                nReceive = mSerial.readSerial(mData);
                if (nReceive > 0) {
                    System.arraycopy(mData, 0, bReceive2, 0, nReceive);
                    // startMakePacket joins this read with earlier leftovers; a result above 0
                    // means the probe reply was seen and the device uses the RF model (type 0).
                    mSDState = startMakePacket(bReceive2, nReceive);
                    if (mSDState > 0) {
                        mSerial.setModelType(0);
                        bStart = false;
                        WatchReset();
                    }
                }
                // A 5 ms pause between reads while waiting for the probe reply.
                Utils.delay(5);
            } while (bStart);
            clearCollections();
        }

        // Runs only when the RF probe timed out or never ran; a model type of 0 skips this probe.
        if (mSerial.getModelType() == -1) {
            //--- IDRP Application Model check Command
            byte[] bReceive3 = new byte[PACKET_BUFFER_MAX_SIZE];
            try {
                WatchStart();
                mSerial.reader_GetSetting("v");
            } catch (Exception ee) {
                LogUtil.log(LogUtil.LV_D, false, TAG, "catch zz  = ");
                mIsLoop = false;
            }
            // bStart is false after the RF phase, so it is set again to enter this loop.
            bStart = true;
            do {
                // A second 2000 ms timeout here means neither probe was answered: bConnect is
                // cleared, the reader is told to stop, and the connection is reported as failed
                // below.
                if (IsWatching() && WatchElapsed() > 2000) {
                    WatchReset();
                    bStart = false;
                    bConnect = false;
                    mSerial.SetState(0, Constants.RS_ALL);
                    mSerial.reader_StopOperation();
                    mSerial.setModelType(-1);
                }
                nReceive = mSerial.readSerial(mData);
                if (nReceive > 0) {
                    System.arraycopy(mData, 0, bReceive3, 0, nReceive);
                    // A result above 0 means a reply starting with "<IGv" arrived, so the device
                    // uses the IDRP model (type 1).
                    mSDState = startMakePacketIDRP(bReceive3, nReceive);
                    if (mSDState > 0) {
                        mSerial.setModelType(1);
                        bStart = false;
                        WatchReset();
                    }
                }
                Utils.delay(5);
            } while (bStart);
            clearCollections();
        }

        // On a failed probe the handler receives arg1 0 and the port is closed; this path returns
        // before the final clearCollections.
        if (!bConnect) {
            mSerial.mSerialHandler.obtainMessage(Protocol.MSG_CONNECTION_STATE_CHANGED, 0, 0, null).sendToTarget();
            mSerial.closeSerial();
            return;
        } else {
            LogUtil.log(LogUtil.LV_D, false, TAG, "Loop go ready");
            // arg1 1 reports the connection as up before the main loop starts reading.
            mSerial.mSerialHandler.obtainMessage(Protocol.MSG_CONNECTION_STATE_CHANGED, 1, 0, null).sendToTarget();

            byte[] bReceive4 = new byte[PACKET_BUFFER_MAX_SIZE];

            while (mIsLoop) {
                // Only IDRP devices are watched; the probes reset the watch on success, so this
                // fires only after WatchStart has been called again and 6000 ms pass without a
                // frame resetting it.
                if (IsWatching() && mSerial.getModelType() == 1 && WatchElapsed() > 6000) {
                    WatchReset();
                    mSerial.mSerialHandler.obtainMessage(Protocol.MSG_TIME_OUT).sendToTarget();
                }
                nReceive = mSerial.readSerial(mData);
                if (nReceive > 0 && mIsLoop) {
                    // cancel() nulls the analyzer and clears mIsLoop, so data read after it is
                    // skipped; otherwise a missing analyzer is built and started here.
                    if (mPacketAnalyzerThread == null) {
                        LogUtil.log(LogUtil.LV_D, false, TAG, "mPacketAnalyzerThread == null");
                        mPacketAnalyzerThread = new PacketAnalyzerThread();
                        mPacketAnalyzerThread.setName("PacketAnalyzerThread");
                        mPacketAnalyzerThread.setPriority(Thread.MAX_PRIORITY);
                        mPacketAnalyzerThread.start();
                        LogUtil.log(LogUtil.LV_D, false, TAG, "mPacketAnalyzerThread == start 2");
                    }

                    LogUtil.log(LogUtil.LV_D, false, TAG, "Enter SerialReadThread loop nReceive = " + nReceive);
                    System.arraycopy(mData, 0, bReceive4, 0, nReceive);
                    // RF data goes to makePacket, which queues the merged bytes unframed; IDRP
                    // data is split into CR LF frames here before queuing.
                    if (mSerial.getModelType() == 0) {
                        makePacket(bReceive4, nReceive);
                    } else {
                        // Only a 0 result ends the watch. Error codes and the -1 for 'A' replies
                        // or incomplete frames leave it running.
                        if (makePacketIDRP(bReceive4, nReceive) >= 0) {
                            WatchReset();
                        }
                    }

                }
            }
        }
        clearCollections();
        LogUtil.log(LogUtil.LV_D, false, TAG, "Escape SerialReadThread loop");
    }

    /**
     * Checks for the RF probe reply. Leftovers are joined ahead of the new bytes: with 3 bytes
     * left over and 5 new, nReceive becomes 8 and the buffer holds the 3 old bytes then the 5 new
     * ones.
     */
    private int startMakePacket(byte[] data, int nReceive) {
        int nRemainLength = 0;
        LogUtil.log(LogUtil.LV_D, false, TAG, "startMakePacket");

        if (mRemainPacketDataList.size() > 0) {
            for (byte[] pendingData : mRemainPacketDataList) {
                nRemainLength += pendingData.length;
            }
            nReceive += nRemainLength;
        }
        //processing packet for remain data and new data
        byte[] dataPacket = new byte[nReceive];
        if (nRemainLength > 0) {
            int index = 0;
            for (byte[] pendingData : mRemainPacketDataList) {
                System.arraycopy(pendingData, 0, dataPacket, index, pendingData.length);
                index += pendingData.length;
            }
            System.arraycopy(data, 0, dataPacket, nRemainLength, nReceive - nRemainLength);
            mRemainPacketDataList.clear();
        } else {
            System.arraycopy(data, 0, dataPacket, 0, nReceive);
        }

        // Fewer than 8 bytes are kept for the next read; 8 or more that are not the probe reply
        // are dropped, since nothing adds them back to the list.
        if (nReceive >= 8) {
            if (dataPacket[0] == 0x00 || dataPacket[0] == 0x01 || dataPacket[0] == (byte) 0xE4 || dataPacket[0] == (byte) 0xFE) {
                // Only an exactly 8-byte merged reply with one of the accepted lead bytes and
                // 'D','I' at offsets 6 and 7 counts; the reader state is reset and 1 ends the RF
                // probe.
                if (nReceive == 8 && dataPacket[6] == 'D' && dataPacket[7] == 'I') {
                    mSerial.SetState(0, Constants.RS_ALL);
                    return 1;
                }
            }
        } else
            mRemainPacketDataList.add(dataPacket);
        return 0;
    }

    /**
     * Checks for the IDRP probe reply, joining leftovers ahead of the new bytes the same way as
     * startMakePacket.
     */
    private int startMakePacketIDRP(byte[] data, int nReceive) {
        int nRemainLength = 0;
        LogUtil.log(LogUtil.LV_D, false, TAG, "startMakePacketIDRP");

        if (mRemainPacketDataList.size() > 0) {
            for (byte[] pendingData : mRemainPacketDataList) {
                nRemainLength += pendingData.length;
            }
            nReceive += nRemainLength;
        }
        //processing packet for remain data and new data
        byte[] dataPacket = new byte[nReceive];
        if (nRemainLength > 0) {
            int index = 0;
            for (byte[] pendingData : mRemainPacketDataList) {
                System.arraycopy(pendingData, 0, dataPacket, index, pendingData.length);
                index += pendingData.length;
            }
            System.arraycopy(data, 0, dataPacket, nRemainLength, nReceive - nRemainLength);
            mRemainPacketDataList.clear();
        } else {
            System.arraycopy(data, 0, dataPacket, 0, nReceive);
        }

        // At least 7 merged bytes are needed; a buffer starting with "<IGv" is the reply, any
        // other buffer of that length is dropped, and shorter ones wait for more bytes.
        if (nReceive > 6) {
            if (dataPacket[0] == '<' && dataPacket[1] == 'I' && dataPacket[2] == 'G' && dataPacket[3] == 'v') {
                mSerial.SetState(0, Constants.RS_ALL);
                return 1;
            }
        } else
            mRemainPacketDataList.add(dataPacket);
        return 0;
    }

    /**
     * Joins leftovers with the new bytes and queues the whole buffer as RF data; this method never
     * adds to the leftover list, so RF framing and its leftovers live in GetDataForRF instead.
     */
    private int makePacket(byte[] data, int nReceive) {
        int nRemainLength = 0;
        LogUtil.log(LogUtil.LV_D, false, TAG, "makePacket");

        if (mRemainPacketDataList.size() > 0) {
            for (byte[] pendingData : mRemainPacketDataList) {
                nRemainLength += pendingData.length;
            }
            nReceive += nRemainLength;
        }

        //processing packet for remain data and new data
        byte[] dataPacket = new byte[nReceive];
        if (nRemainLength > 0) {
            int index = 0;
            for (byte[] pendingData : mRemainPacketDataList) {
                System.arraycopy(pendingData, 0, dataPacket, index, pendingData.length);
                index += pendingData.length;
            }
            System.arraycopy(data, 0, dataPacket, nRemainLength, nReceive - nRemainLength);
            mRemainPacketDataList.clear();
        } else
            System.arraycopy(data, 0, dataPacket, 0, nReceive);

        // addPacket copies the array, so the queued packet does not share storage with dataPacket.
        mPacketAnalyzerThread.addPacket(PACKET_TYPE_RF, dataPacket);
        return 0;
    }

    /**
     * Frames start with "<I", "<B" or "<S" and end with CR LF. Returns 0 on success, -1 for an 'A'
     * reply to r, w, l or k or for an incomplete frame, and a negative error code otherwise.
     */
    private int makePacketIDRP(byte[] data, int nReceive) {

        // Leftovers are joined ahead of the new bytes exactly as in the other builders, after
        // which the shared list is empty.
        int nRemainLength = 0;

        if (mRemainPacketDataList.size() > 0) {
            for (byte[] pendingData : mRemainPacketDataList) {
                nRemainLength += pendingData.length;
            }
            nReceive += nRemainLength;
        }

        //processing packet for remain data and new data
        byte[] dataPacket = new byte[nReceive];
        if (nRemainLength > 0) {
            int index = 0;
            for (byte[] pendingData : mRemainPacketDataList) {
                System.arraycopy(pendingData, 0, dataPacket, index, pendingData.length);
                index += pendingData.length;
            }
            System.arraycopy(data, 0, dataPacket, nRemainLength, nReceive - nRemainLength);
            mRemainPacketDataList.clear();
        } else {
            System.arraycopy(data, 0, dataPacket, 0, nReceive);
        }

        boolean mFind = false;
        byte[] HEAD_BYTE = new byte[]{'<', 'I'};
        byte[] HEAD_BYTE_BATT = new byte[]{'<', 'B'};
        byte[] HEAD_BYTE_SDCARD =new byte[]{'<', 'S'};
        byte[] dataPacketForAnalyze;
        int returnValue = -1;

        // Six bytes or fewer are kept whole and -1 is returned, since returnValue is only set to 0
        // inside this branch.
        if (nReceive > 6) { // minimal length check
            try {
                // Starts at 0 and is lowered to -1 only for an 'A' reply or when no CR LF is
                // found.
                returnValue = SUCCESS_MAKE_PACKET;
                // packet header check
                if ((dataPacket[0] == HEAD_BYTE[0] && dataPacket[1] == HEAD_BYTE[1]) ||
                        (dataPacket[0] == HEAD_BYTE_BATT[0] && dataPacket[1] == HEAD_BYTE_BATT[1]) ||
                        (dataPacket[0] == HEAD_BYTE_SDCARD[0] && dataPacket[1] == HEAD_BYTE_SDCARD[1])) {
                    // At i = 0 the check cannot read index -1, because byte 0 is '<' here and the
                    // && stops before dataPacket[i - 1] is evaluated.
                    for (int i = 0; i < nReceive; i++) {
                        if (dataPacket[i] == 0x0a && dataPacket[i - 1] == 0x0d) {
                            mFind = true;
                            break;
                        }
                    }

                    if (mFind) {
                        int startIndex = 0;
                        int endIndex = 0;
                        for (int i = 0; i < nReceive; i++) {
                            if (dataPacket[i] == 0x0a && dataPacket[i - 1] == 0x0d) {
                                endIndex = i + 1;
                                // Each frame is copied without its first byte and the trailing CR
                                // LF: for "<IGv1\r\n" (7 bytes) startIndex is 0, endIndex 7, and
                                // the copied length 7 - 0 - 3 = 4 gives "IGv1". The byte after
                                // each CR LF is dropped the same way as the next frame's lead
                                // byte, without being checked.
                                dataPacketForAnalyze = new byte[endIndex - startIndex - 3];
                                System.arraycopy(dataPacket, startIndex + 1, dataPacketForAnalyze, 0, endIndex - startIndex - 3);
                                mPacketAnalyzerThread.addPacket(PACKET_TYPE_IDRP, dataPacketForAnalyze);
                                startIndex = endIndex;

                                // Bytes 3 and 4 of the merged buffer, that is of the first frame,
                                // are tested on every frame found, so the result depends only on
                                // the first frame.
                                if (dataPacket[3] == 'r' ||
                                    dataPacket[3] == 'w' ||
                                    dataPacket[3] == 'l' ||
                                    dataPacket[3] == 'k') {
                                    if (dataPacket[4] == 'A'){
                                        returnValue = -1;
                                    }
                                }
                            }
                        }
                        // Bytes after the last CR LF start an incomplete frame: with 10 merged
                        // bytes and the last CR LF ending at 7, the 3 trailing bytes are kept for
                        // the next read.
                        if (startIndex < nReceive) {
                            // set packet
                            dataPacketForAnalyze = new byte[nReceive - startIndex];
                            System.arraycopy(dataPacket, startIndex, dataPacketForAnalyze, 0, nReceive - startIndex);
                            mRemainPacketDataList.add(dataPacketForAnalyze);
                        }

                    } else {
                        // A valid header without CR LF yet is kept whole to be joined with the
                        // next read.
                        mRemainPacketDataList.add(dataPacket);
                        returnValue = -1;
                    }
                } else { // invalid header case
                    // find valid data position
                    boolean isValidData = false;
                    int dataStartIndex = 0;

                    // The buffer does not start with a header, so it is searched for the first
                    // "<I", "<B" or "<S" pair; bytes before it are discarded.
                    for (int i = 0; i < nReceive - 1; i++){
                        try {
                            if ((dataPacket[i] == HEAD_BYTE[0] && dataPacket[i + 1] == HEAD_BYTE[1]) ||
                                    (dataPacket[i] == HEAD_BYTE_BATT[0] && dataPacket[i + 1] == HEAD_BYTE_BATT[1]) ||
                                    (dataPacket[i] == HEAD_BYTE_SDCARD[0] && dataPacket[i + 1] == HEAD_BYTE_SDCARD[1])){
                                dataStartIndex = i;
                                isValidData = true;
                                break;
                            }
                        } catch (Exception e) {
                            LogUtil.log(LogUtil.LV_E, true, TAG, "mode error step 1");
                            return ERROR_MODE;
                        }
                    }

                    // if valid start position , analyze data
                    if (isValidData == true) {
                        // dataPacketValid starts with '<', so the i - 1 read at i = 0 is again
                        // skipped by the && below.
                        byte[] dataPacketValid = new byte[nReceive - dataStartIndex];
                        System.arraycopy(dataPacket, dataStartIndex, dataPacketValid, 0, nReceive - dataStartIndex);
                        boolean isValidDataLength = false;

                        for (int i = 0; i < dataPacketValid.length; i++) {
                            try {
                                if (dataPacketValid[i] == 0x0A && dataPacketValid[i - 1] == 0x0D) {
                                    isValidDataLength = true;
                                    break;
                                }
                            } catch (Exception e) {
                                LogUtil.log(LogUtil.LV_E, true, TAG, "mode error step 2");
                                return ERROR_MODE;
                            }
                        }
                        if (isValidDataLength == true) {
                            // The leftover list is empty at this point, so the recursive call
                            // frames only the trimmed bytes; its result is ignored and this call
                            // returns 0.
                            makePacketIDRP(dataPacketValid, dataPacketValid.length);
                        } else {
                            mRemainPacketDataList.add(dataPacketValid);
                            returnValue = -1;
                        }
                    } else {
                        LogUtil.log(LogUtil.LV_E, true, TAG, "mode error step 3");
                        // With no header anywhere the bytes are dropped rather than kept, and
                        // ERROR_MODE (-4) is returned.
                        return ERROR_MODE;
                    }
                }

            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                LogUtil.log(LogUtil.LV_E, true, TAG, "index error");
                // On an index error the merged bytes are not kept; frames already queued before
                // the exception stay queued.
                return ERROR_INDEX_RANGE;
            }

        } else {
            // Short input is stored for the next read and the initial -1 is returned.
            mRemainPacketDataList.add(dataPacket);
        }
        return returnValue;
    }

    /**
     * Chooses the flush timer delay from the system build fingerprint: 60 ms when it contains
     * "user" anywhere, including as part of a longer word such as "userdebug", otherwise 500 ms;
     * mUserMode is set as a side effect.
     */
    final private int getTimerInterval() {
        this.mUserMode = false;

        String buildFingerPrint = Build.FINGERPRINT;

        if (buildFingerPrint.contains("user")) {
            this.mUserMode = true;
        }

        if (this.mUserMode == true)
            return 60;
        else
            return 500;
    }

    /**
     * Null checks matter because cancel() nulls the analyzer, and run() still calls this
     * afterwards.
     */
    protected void clearCollections() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "clearCollections");
        if (mRemainPacketDataList != null)
            mRemainPacketDataList.clear();
        if (mPacketAnalyzerThread != null) {
            mPacketAnalyzerThread.clearDataList();
        }
    }

    /**
     * Ends an acknowledgement wait by dropping any partial reply held in the leftover list.
     */
    private void ackTimeout() {
        mAckClearBuffer = false;
        mRemainPacketDataList.clear();
    }

    /**
     * Replaces any running clear timer with a new one-shot Timer that calls clearTimeout after
     * mTimerInterval ms, and also clears mGarbageData.
     */
    private void startClearTimer() {
        stopClearTimer();

        mGarbageData = false;
        mClearTimerTask = new TimerTask() {
            @Override
            public void run() {
                clearTimeout();
            }
        };
        mClearTimer = new Timer();
        mClearTimer.schedule(mClearTimerTask, mTimerInterval);
    }

    private void stopClearTimer() {
        if (mClearTimer != null) {
            mClearTimer.cancel();
            mClearTimer = null;
        }
    }

    /**
     * Runs on the Timer thread; drops partial data so a reply that never completes cannot prefix
     * later reads.
     */
    private void clearTimeout() {
        mClearBuffer = false;
        mRemainPacketDataList.clear();
    }

    /**
     * Starts the timer that ends the startup flush; an earlier timer is cancelled first so only
     * one is pending.
     */
    private void startDataClearTimer() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "startDataClearTimer");
        stopDataClearTimer();

        mDataClearTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Whichever branch runs, the task cancels the timer, so despite the 50 ms period
                // it runs once; if the flush is still waiting it ends it via clearDataTimeout.
                if (mGarbageData == false) {
                    LogUtil.log(LogUtil.LV_D, false, TAG, "startDataClearTimer 111");
                    stopDataClearTimer();
                } else {
                    LogUtil.log(LogUtil.LV_D, false, TAG, "startDataClearTimer 222");
                    clearDataTimeout();
                    stopDataClearTimer();
                }
            }
        };
        mDataClearTimer = new Timer();
        mDataClearTimer.schedule(mDataClearTimerTask, mDataTimerInterval, mDataTimerInterval);
    }

    private void stopDataClearTimer() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "stopDataClearTimer");
        if (mDataClearTimer != null) {
            mDataClearTimer.cancel();
            mDataClearTimer = null;
        }
    }

    /**
     * Ends the startup flush loop in run() and drops any leftover bytes.
     */
    private void clearDataTimeout() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "clearDataTimeout");
        mGarbageData = false;
        mRemainPacketDataList.clear();
    }

    /**
     * Starts the stopwatch used by the 2000 ms probe timeouts and the 6000 ms IDRP timeout.
     */
    protected void WatchStart()
    {
        LogUtil.log(LogUtil.LV_D, false, TAG, "WatchStart");
        mStart_tick = System.currentTimeMillis();
    }

    /**
     * Zero marks the watch as stopped, which disables every timeout check in run().
     */
    protected void WatchReset()
    {
        LogUtil.log(LogUtil.LV_D, false, TAG, "WatchReset");
        mStart_tick = 0;
    }

    /**
     * Callers test this before WatchElapsed, because with the watch stopped the elapsed value is
     * the full epoch time in milliseconds and would always exceed the limits.
     */
    protected boolean IsWatching()
    {
        return (mStart_tick > 0);
    }

    protected long WatchElapsed()
    {
        return System.currentTimeMillis() - mStart_tick;
    }

    /**
     * True when the two bytes at index and index + 1 match; the caller must ensure index + 1 is
     * within the array.
     */
    private boolean isTagData(byte[] data, int index) {
        return data[index] == 0x01 && data[index + 1] == 0x12;
    }

    /**
     * Consumer thread: the reader thread queues packets with addPacket and this thread hands each
     * to Protocol for parsing in the order they were queued.
     */
    private class PacketAnalyzerThread extends Thread {
        /**
         * RF bytes not yet forming a complete reply, kept across GetDataForRF calls and prepended
         * to the next packet.
         */
        private CopyOnWriteArrayList<byte[]> mRemainRFDataList;
        private volatile boolean mAnalyzerLoop;
        /**
         * When true, the next abort/stop packet seen by GetDataForRF is consumed without analysis
         * and the flag is cleared.
         */
        private boolean mIgnoreAbort;
        /**
         * Packets waiting for analysis; copy-on-write so the reader can add while this thread
         * iterates.
         */
        private CopyOnWriteArrayList<Packet> mPacketQueue;

        public PacketAnalyzerThread() {
            LogUtil.log(LogUtil.LV_D, false, TAG, "PacketAnalyzerThread start");
            mRemainRFDataList = new CopyOnWriteArrayList<byte[]>();
            mPacketQueue = new CopyOnWriteArrayList<Packet>();
            mAnalyzerLoop = false;
            setIgnoreAbort(false);
        }

        public void clearDataList() {
            if (mRemainRFDataList != null) {
                mRemainRFDataList.clear();
            }
            if (mPacketQueue != null) {
                mPacketQueue.clear();
            }
        }

        private synchronized void setIgnoreAbort(boolean ignoreAbort) {
            mIgnoreAbort = ignoreAbort;
        }

        private synchronized boolean getIgnoreAbort() {
            return mIgnoreAbort;
        }

        /**
         * Polls the queue in a tight loop until cancel() clears mAnalyzerLoop; the flag is set at
         * the start of run, so a cancel() before the thread starts is overwritten.
         */
        @Override
        public void run() {
            mAnalyzerLoop = true;
            while (mAnalyzerLoop) {
                if (mPacketQueue != null && mPacketQueue.size() > 0) {
                    // The copy-on-write iterator walks a snapshot, so packets added during the
                    // pass are handled on the next one.
                    for (Packet packet : mPacketQueue) {
                        switch (packet.mType) {
                            case PACKET_TYPE_RF:
                                GetDataForRF(packet.mPacket);
                                break;
                            case PACKET_TYPE_IDRP:
                                analyzeDataIDRP(packet.mPacket);
                                break;
                            default:
                                break;
                        }
                        // remove(Object) matches by reference here, since Packet does not override
                        // equals, so only this exact packet is removed.
                        mPacketQueue.remove(packet);
                    }
                }
            }
        }

        /**
         * Pairs a packet type tag with its own copy of the bytes.
         */
        private class Packet {
            protected int mType;
            protected byte[] mPacket;
        }

        /**
         * Reassembles RF replies. In command states, fragments are held until their total reaches
         * the expected size; otherwise the merged bytes are cut into length-prefixed frames and
         * any tail is kept for the next call.
         */
        private void GetDataForRF(byte[] bReceive) {
            int nRFRemainLength = 0;
            int nRFReceive = bReceive.length;
            LogUtil.log(LogUtil.LV_D, false, TAG, "nRFReceive = " + nRFReceive + " mSerial.GetState() = " + mSerial.GetState());

            // now RF Application Model

            // region setting response
            if (mSerial.GetState() == Constants.RS_READ_OEMDATA || mSerial.GetState() == Constants.RS_WRITE_OEMDATA) {
                // The new chunk is added only to total its length; if the total is reached it is
                // removed again because the merge below appends bReceive itself. For
                // RS_WRITE_REGISTER, a 5-byte chunk is held (5 < 8) and a following 3-byte chunk
                // gives 8, so 5 old plus 3 new bytes are analysed.
                byte[] dataReceiveParse = new byte[nRFReceive];
                System.arraycopy(bReceive, 0, dataReceiveParse, 0, nRFReceive);
                mRemainRFDataList.add(dataReceiveParse);
                int nSum = 0;

                for (int i = 0; i < mRemainRFDataList.size(); i++) {
                    nSum += mRemainRFDataList.get(i).length;
                }
                if (mSerial.GetState() == Constants.RS_READ_OEMDATA) {
                    if (nSum >= REGION_GET_PACKET_SIZE) {
                        mRemainRFDataList.remove(mRemainRFDataList.size() - 1);
                    } else {
                        return;
                    }
                } else if (mSerial.GetState() == Constants.RS_WRITE_OEMDATA) {
                    if (nSum >= REGION_SET_PACKET_SIZE) {
                        mRemainRFDataList.remove(mRemainRFDataList.size() - 1);
                    } else {
                        return;
                    }
                }
            }
            // power setting response
            if (mSerial.GetState() == Constants.RS_READ_REGISTER || mSerial.GetState() == Constants.RS_WRITE_REGISTER) {
                byte[] dataReceiveParse = new byte[nRFReceive];
                System.arraycopy(bReceive, 0, dataReceiveParse, 0, nRFReceive);
                mRemainRFDataList.add(dataReceiveParse);
                int nSum = 0;

                for (int i = 0; i < mRemainRFDataList.size(); i++) {
                    nSum += mRemainRFDataList.get(i).length;
                }
                if (nSum >= POWER_SET_PACKET_SIZE) {
                    mRemainRFDataList.remove(mRemainRFDataList.size() - 1);
                } else {
                    return;
                }
            }
            // firmware update response
            if (mSerial.GetState() == Constants.RS_UPDATE_FW_BEGIN ||
                    mSerial.GetState() == Constants.RS_UPDATE_FW ||
                    mSerial.GetState() == Constants.RS_UPDATE_FW_END) {
                byte[] dataReceiveParse = new byte[nRFReceive];
                System.arraycopy(bReceive, 0, dataReceiveParse, 0, nRFReceive);
                mRemainRFDataList.add(dataReceiveParse);
                int nSum = 0;

                for (int i = 0; i < mRemainRFDataList.size(); i++) {
                    nSum += mRemainRFDataList.get(i).length;
                }
                if (mSerial.GetState() == Constants.RS_UPDATE_FW_BEGIN) {
                    if (nSum >= UPDATE_FW_BEGIN_PACKET_SIZE) {
                        mRemainRFDataList.remove(mRemainRFDataList.size() - 1);
                    } else {
                        return;
                    }
                } else if (mSerial.GetState() == Constants.RS_UPDATE_FW) {
                    if (nSum >= UPDATE_FW_PACKET_SIZE) {
                        mRemainRFDataList.remove(mRemainRFDataList.size() - 1);
                    } else {
                        return;
                    }
                } else if (mSerial.GetState() == Constants.RS_UPDATE_FW_END) {
                    if (nSum >= UPDATE_FW_END_PACKET_SIZE) {
                        mRemainRFDataList.remove(mRemainRFDataList.size() - 1);
                    } else {
                        return;
                    }
                }
            }

            // Any held fragments go in front of the new bytes and the list is emptied.
            if (mRemainRFDataList.size() > 0) {
                for (byte[] pendingData : mRemainRFDataList) {
                    nRFRemainLength += pendingData.length;
                }
                nRFReceive += nRFRemainLength;
            }

            //processing packet for remain data and new data
            byte[] dataReceive = new byte[nRFReceive];
            if (nRFRemainLength > 0) {
                int index = 0;
                for (byte[] pendingData : mRemainRFDataList) {
                    System.arraycopy(pendingData, 0, dataReceive, index, pendingData.length);
                    index += pendingData.length;
                }
                System.arraycopy(bReceive, 0, dataReceive, nRFRemainLength, nRFReceive - nRFRemainLength);
                mRemainRFDataList.clear();
            } else {
                System.arraycopy(bReceive, 0, dataReceive, 0, nRFReceive);
            }

            // In command states the whole merged reply is analysed at once, even if it is longer
            // than the expected size.
            int state = mSerial.GetState();
            if (state == Constants.RS_READ_REGISTER ||
                    state == Constants.RS_WRITE_REGISTER ||
                    state == Constants.RS_READ_OEMDATA ||
                    state == Constants.RS_WRITE_OEMDATA ||
                    state == Constants.RS_UPDATE_FW_BEGIN ||
                    state == Constants.RS_UPDATE_FW ||
                    state == Constants.RS_UPDATE_FW_END) {
                analyzeData(dataReceive);
            } else if (dataReceive.length > 5) {
                int currentPosition = 0;
                int nDataLen;
                while (true){
                    // Framing continues while more than 5 bytes remain from currentPosition.
                    if(dataReceive.length - 5 <= currentPosition ){
                        break;
                    }
                    // Frame length is 8 bytes plus 4 per unit of the count that Utils.integer2
                    // reads at offset 5: a count of 2 gives a 16-byte frame.
                    nDataLen = 8 + (Utils.integer2(dataReceive, currentPosition + 5) * 4);
                    if (dataReceive.length >= currentPosition + nDataLen) {
                        byte[] parseData = new byte[nDataLen];
                        System.arraycopy(dataReceive, currentPosition, parseData, 0, nDataLen);

                        analyzeData(parseData);
                        currentPosition = currentPosition + nDataLen;
                    } else {
                        // wait a packet
                        break;
                    }
                }

                // Checked only once the frame loop has stopped; at least 8 bytes must remain
                // because both pattern tests read 8 bytes.
                if ((dataReceive.length - currentPosition) >= 8) {
                    if (isImpinjAbortStopPacket(dataReceive, currentPosition)) {
                        // When the ignore flag is set the abort packet is skipped once and the
                        // flag cleared; otherwise it is analysed as an 8-byte packet.
                        if (getIgnoreAbort()) {
                            setIgnoreAbort(false);
                        } else {
                            byte[] parseData = new byte[8];

                            System.arraycopy(dataReceive, currentPosition, parseData, 0, 8);

                            analyzeData(parseData);
                        }
                        currentPosition = currentPosition + 8;
                    } else if (isImpinjStartPacket(dataReceive, currentPosition)) {
                        // A start packet is skipped without analysis.
                        currentPosition = currentPosition + 8;
                    }
                }
                // Whatever remains after the last complete frame is kept and prepended to the next
                // call's bytes.
                if ((dataReceive.length - currentPosition) > 0) {
                    //set packet
                    byte[] dataPacketForAnalyze = new byte[dataReceive.length - currentPosition];
                    System.arraycopy(dataReceive, currentPosition, dataPacketForAnalyze, 0, dataReceive.length - currentPosition);
                    mRemainRFDataList.add(dataPacketForAnalyze);
                }

            } else {
                // Five bytes or fewer cannot be framed yet, so the whole merged buffer waits for
                // more data.
                mRemainRFDataList.add(dataReceive);
            }
        }

        /**
         * Compares the 8 bytes at currentPosition with a fixed pattern, accepting either of two
         * values at offset 6.
         */
        private boolean isImpinjAbortStopPacket(byte[] dataPacket, int currentPosition) {
            if (dataPacket[currentPosition] == '@' && dataPacket[currentPosition + 1] == (byte) 0x03) {
                if (dataPacket[currentPosition + 2] == (byte) 0xBF && dataPacket[currentPosition + 3] == (byte) 0xFC) {
                    if (dataPacket[currentPosition + 4] == (byte) 0xBF && dataPacket[currentPosition + 5] == (byte) 0xFC) {
                        if (dataPacket[currentPosition + 6] == (byte) 0xBF || dataPacket[currentPosition + 6] == (byte) 0xBE) {
                            if (dataPacket[currentPosition + 7] == (byte) 0xFC) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }

        /**
         * Compares the 8 bytes at currentPosition with a second fixed 8-byte pattern.
         */
        private boolean isImpinjStartPacket(byte[] dataPacket, int currentPosition) {
            if (dataPacket[currentPosition] == 0x00 && dataPacket[currentPosition + 1] == 0x00 && dataPacket[currentPosition + 2] == 0x09) {
                if (dataPacket[currentPosition + 3] == 0x00 && dataPacket[currentPosition + 4] == 0x00 && dataPacket[currentPosition + 5] == 0x00) {
                    if (dataPacket[currentPosition + 6] == 0x00 && dataPacket[currentPosition + 7] == 0x00) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Locks the array object itself, so calls on different arrays never block each other.
         */
        private void analyzeData(byte[] dataPacket) {
            synchronized (dataPacket) {
                mSerial.analyze(dataPacket);
            }
        }

        private void analyzeDataIDRP(byte[] dataPacket) {
            synchronized (dataPacket) {
                mSerial.analyzeIDRP(dataPacket);
            }
        }

        /**
         * Called from the reader thread; the bytes are copied so the caller may reuse or discard
         * its array after queuing.
         */
        protected synchronized void addPacket(int packetType, byte[] packet) {
            Packet newPacket = new Packet();
            newPacket.mType = packetType;
            newPacket.mPacket = new byte[packet.length];
            System.arraycopy(packet, 0, newPacket.mPacket, 0, packet.length);
            mPacketQueue.add(newPacket);
        }

        /**
         * Only clears the loop flag; the outer cancel() then joins this thread.
         */
        protected void cancel() {
            mAnalyzerLoop = false;
        }
    }

}

/*
 * Drives a tag reader reached over a USB serial link, either a multi-channel FTDI-type chip or a
 * CDC-class device: serialOpen finds and claims the device, programs its baud rate and starts
 * SerialReadThread, and closeSerial tears all of that down. Commands go out two ways, as register
 * writes built by MacCmd and sent through RF_MacWriteRegister, or as text lines framed by
 * makeWritePacket. Before sending, each command records what it waits for in the mState bit mask,
 * guarded by LOCK_STATE, and in mMemValue. analyze runs when mSerialHandler receives
 * MSG_PKT_ANALYZE, and analyzeIDRP parses text replies; both pick a branch from the current state,
 * store a result in mResultString and report to the caller's Handler through sendMessage.
 * Synchronous getters send a read, block in startIndySettingResponseThread for up to about 300 ms,
 * then parse mResultString, while inventory and tag-access commands return at once and repeat
 * through delayed handler messages until their state bit is cleared.
 */
package co.kr.belridex.mi.ser.protocol;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Random;

/**
 * Keeps a single USB device and connection at a time, shared by all of its channels, plus one
 * reader state mask and one result string that every command and reply handler reads and
 * overwrites.
 */
class Protocol {
    private static final boolean D = false;
    private static final int TIME_BYTE_SIZE = 4;
    private static final int UPDATE_SD_FW_DELAY_TIME = 2000;
    public static final int FTDI_MAX_INTERFACE_NUM = 4;
    /**
     * Claimed interface per channel, indexed by channel number; setUSBInterface fills and releases
     * the slots and closeSerial clears them on shutdown.
     */
    private UsbInterface[] mInterface = new UsbInterface[4];
    /**
     * The device and connection are one pair for every channel: channel 0 opens the connection and
     * higher channels reuse it, so closing it ends all channels at once.
     */
    private UsbDevice mDevice;
    private UsbDeviceConnection mDeviceConnection;
    /**
     * Gate read by isSledAvailable: serialOpen sets it only after the chip is initialised, and
     * reInit with a null argument, a failed DTR step or closeSerial set it back to false.
     */
    private boolean misSledAvailable;
    /**
     * Searched in order by getUsbInterfaces and the first matching entry wins; product 24592
     * appears in three entries, so a device with that VID/PID always resolves to the first of
     * them. The 0/0 entry is last and matches any class-2 device; only mVid, mPid, mNumOfChannels
     * and mType are read from these entries.
     */
    private static final UsbId[] IDS = {new UsbId(1027, 24577, 6, 1, FTDICHIPTYPE.FT232RL), new UsbId(1027, 24596, 9, 1, FTDICHIPTYPE.FT232H), new UsbId(1027, 24592, 5, 2, FTDICHIPTYPE.FT2232C), new UsbId(1027, 24592, 5, 2, FTDICHIPTYPE.FT2232D), new UsbId(1027, 24592, 7, 2, FTDICHIPTYPE.FT2232HL), new UsbId(1027, 24593, 8, 4, FTDICHIPTYPE.FT4232HL), new UsbId(1027, 24597, 10, 1, FTDICHIPTYPE.FT230X), new UsbId(1412, 45088, 4, 1, FTDICHIPTYPE.FT232RL), new UsbId(1412, 45103, 4, 1, FTDICHIPTYPE.FT232RL), new UsbId(0, 0, 0, 1, FTDICHIPTYPE.CDC)};
    /**
     * Only the vendor ID of this entry is compared: any device whose vendor is 5401 is refused by
     * both getUsbInterfaces and setUSBInterface, whatever its product ID.
     */
    private static final UsbId IGNORE_IDS = new UsbId(5401, 0, 0, 1, FTDICHIPTYPE.NONE);
    /**
     * The IDS entry the opened device matched; its channel count sizes the endpoint arrays and
     * bounds every read and write channel, and its chip type selects the baud divisor formula. A
     * non-null value also tells closeSerial that interfaces were claimed.
     */
    private UsbId mSelectedDeviceInfo;
    /**
     * These counters and flag are only touched by read() while mReadPakcetChecker is true, where
     * they track how many bytes arrived and step through an expected repeating digit sequence.
     */
    private boolean updateReadCount = false;
    private int totalReadCount = 0;
    private int incReadCount = 0;
    private boolean mReadPakcetChecker = false;
    private final int mPacketSize = 64;
    /**
     * Allocated in serialOpen with one slot per channel of the matched entry, before the endpoint
     * lookup fills them.
     */
    private UsbEndpoint[] mFTDIEndpointIN;
    private UsbEndpoint[] mFTDIEndpointOUT;
    private boolean isCDC = false;
    private Context mContext;
    private Handler mHandler;
    private static final int BUFFER_SIZE_ERROR = -2;
    /**
     * Cursor into mReadbuf: mReadbufOffset is the next byte to hand out and mReadbufRemain counts
     * payload bytes left after the per-packet status bytes were stripped.
     */
    private int mReadbufOffset;
    private int mReadbufRemain;
    static final int READBUF_SIZE = 4096;
    public static final int WRITEBUF_SIZE = 4096;
    /**
     * Receives one whole bulk transfer, which read() then compacts in place so that only payload
     * bytes remain at the front.
     */
    private byte[] mReadbuf = new byte[4096];
    /**
     * Scratch buffer passed to read() by readSerial; the bytes read are then copied into the
     * caller's array.
     */
    byte[] readBuf = new byte[4096];
    private PendingIntent mPermissionIntent;
    private String INTENT_ACTION_GRANT_USB;
    private UsbManager mManager;
    /**
     * Given mSerialHandler, so the attach and detach codes handled below arrive on the same
     * handler as packet analysis.
     */
    private SerEventReceiver mSerEventReceiver;
    private int mBatteryNotificationCount;
    /**
     * The single-argument Handler constructor binds this handler to the Looper of the thread
     * constructing Protocol, which must have one. It turns internal events into messages for the
     * caller's handler and re-issues tag commands after their idle delay; every branch returns
     * false, so the default Handler.handleMessage, which does nothing here, also runs.
     */
    protected Handler mSerialHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Connection states 0, 1 and 2 are forwarded as what 1 with the same status code;
                // any other arg1 is dropped.
                case MSG_CONNECTION_STATE_CHANGED:
                    switch (msg.arg1) {
                        case 0:
                            Protocol.this.sendMessage(1, 0, 0, null);
                            break;
                        case 1:
                            Protocol.this.sendMessage(1, 1, 0, null);
                            break;
                        case 2:
                            Protocol.this.sendMessage(1, 2, 0, null);
                            break;
                        default:
                            break;
                    }
                    return false;
                case MSG_PKT_ANALYZE:
                    // Packet analysis happens on this handler's thread, so analyze and the idle
                    // restarts below never run at the same time.
                    Protocol.this.analyze((byte[]) msg.obj);
                    return false;
                case MSG_UPDATE_RF_FW:
                    // The firmware update progress value travels in arg1 and is passed on as the
                    // error code of status 24.
                    Protocol.this.sendMessage(0, 24, msg.arg1, null);
                    return false;
                case MSG_INVENTORY_IDLE_TIME:
                    LogUtil.log(LogUtil.LV_D, false, Protocol.TAG, "MSG_INVENTORY_IDLE_TIME = 5");
                    // analyze posts this after each completed inventory command; checking the bit
                    // here means that indyStop or a single-shot inventory, by clearing
                    // RS_INVENTORY, ends the restart loop.
                    if ((Protocol.this.GetState() & Constants.RS_INVENTORY) > 0) {
                        Protocol.this.RF_MacWriteRegister(Constants.HST_CMD, Constants.CMD_18K6CINV);
                    }
                    return false;
                case MSG_READ_IDLE_TIME:
                    // analyze cleared RS_READ when the previous read ended, so it is set again
                    // before the read command is re-sent; the write, lock, kill and block cases
                    // below follow the same pattern.
                    Protocol.this.SetState(Constants.RS_READ, 0);
                    Protocol.this.RF_MacWriteRegister(Constants.HST_CMD, Constants.CMD_18K6CREAD);
                    return false;
                case USB_DEVICE_ATTACHED:
                    Protocol.this.sendMessage(1, 81, 0, null);
                    return false;
                case USB_DEVICE_DETACHED:
                    // Detach reports status 82, stops a running inventory, then closes the port;
                    // closeSerial also clears mHandler, so nothing more reaches the caller until
                    // reInit supplies a handler.
                    Protocol.this.sendMessage(1, 82, 0, null);
                    if ((Protocol.this.GetState() & Constants.RS_INVENTORY) > 0) {
                        Protocol.this.indyStop();
                    }
                    Protocol.this.closeSerial();
                    return false;
                case MSG_WRITE_IDLE_TIME:
                    Protocol.this.SetState(Constants.RS_WRITE, 0);
                    Protocol.this.RF_MacWriteRegister(Constants.HST_CMD, Constants.CMD_18K6CWRITE);
                    return false;
                case MSG_LOCK_IDLE_TIME:
                    Protocol.this.SetState(Constants.RS_LOCK, 0);
                    Protocol.this.RF_MacWriteRegister(Constants.HST_CMD, Constants.CMD_18K6CLOCK);
                    return false;
                case MSG_KILL_IDLE_TIME:
                    Protocol.this.SetState(Constants.RS_KILL, 0);
                    Protocol.this.RF_MacWriteRegister(Constants.HST_CMD, Constants.CMD_18K6CKILL);
                    return false;
                case MSG_BLOCKWRITE_IDLE_TIME:
                    Protocol.this.SetState(Constants.RS_BLOCKWRITE, 0);
                    Protocol.this.RF_MacWriteRegister(Constants.HST_CMD, Constants.CMD_18K6BLOCKWRITE);
                    return false;
                case MSG_BLOCKPERMALLOCK_IDLE_TIME:
                    Protocol.this.SetState(Constants.RS_BLCOKPERMALOCK, 0);
                    Protocol.this.RF_MacWriteRegister(Constants.HST_CMD, Constants.CMD_OPTION_BLOCK_PERMALOCK);
                    return false;
                case MSG_BLOCKERASE_IDLE_TIME:
                    Protocol.this.SetState(Constants.RS_BLOCKERASE, 0);
                    Protocol.this.RF_MacWriteRegister(Constants.HST_CMD, Constants.CMD_18K6BLOCKERASE);
                    return false;
                case MSG_TIME_OUT:
                    // Only model type 1 acts on a timeout: it reports error -32, which
                    // indyResponses names ACCESS_TIMEOUT, for the message code of the current
                    // state and then sends the text stop command.
                    if (Protocol.this.getModelType() == 1) {
                        Protocol.this.sendMessage(0, Protocol.this.ConvertStateToInt(Protocol.this.GetState()), -32, null);
                        Protocol.this.reader_StopOperation();
                    }
                    return false;
                default:
                    return false;
            }
        }
    });
    /**
     * Set after every tag-access command and abort, cleared by writeIdro before each send and by
     * analyze when a reply arrives in state RS_NONE.
     */
    public boolean mStopflagEnable = false;
    /**
     * Single selection mask that removeSelection loads into every descriptor; makeSelectCondition
     * rebuilds it.
     */
    private SelectParam mSelCondition;
    private MacCmd mMacCmd;
    /**
     * Lock for mState; SetState and GetState synchronise on it because the read thread, the
     * handler thread and callers all touch the state.
     */
    private Object LOCK_STATE;
    /**
     * Per-command counters and error codes (tags seen, successful access packets, tag and protocol
     * errors), reset by Default() when a command starts.
     */
    private Operations mOperation;
    /**
     * Holds the register address and value of the latest reply and the command letter of the
     * pending request; analyze uses both to decide how to format the result.
     */
    protected MemValues mMemValue;
    /**
     * Written by analyze and read by the synchronous getters after their wait; setResultString
     * ignores writes while the state is 0.
     */
    private String mResultString;
    private int mState = 0;
    private Settings mSettings;
    protected SelectionCriterias mSelectionCriterias;
    /**
     * True while a background job (hopping table save, firmware update) is talking to the device,
     * readable through getSerialBlockState.
     */
    private boolean mSerialBlock;
    /**
     * Chosen by indyInventory(mode, ignore): it selects continuous instead of normal antenna
     * cycles, and indyStop uses it to pick an abort command over simply clearing the state.
     */
    private boolean mTurboMode = false;
    private SerialReadThread mSerialReadThread;
    private InventoryStopResponseThread mINVResponseThread;
    private IndySettingResponseThread mIndySettingResponseThread;
    private int mModelType = 0;
    private static final String TAG = "Protocol";
    /**
     * When true, getTagPayload drops the first two bytes of every tag before converting it to hex.
     */
    private boolean mIgnorePC = false;
    /**
     * analyze consumes this flag once to skip a single idle re-issue of a read or access command,
     * then clears it.
     */
    private boolean mStopFlag = false;
    /**
     * saveLatestAck sets the last byte to 1 for success or 2 for failure.
     */
    private byte[] mLatestAck = {0, 32, 0};
    /**
     * Codes handled by mSerialHandler; 22 to 27 are also posted by analyze as literal numbers, so
     * those literals must stay equal to the MSG_*_IDLE_TIME values.
     */
    protected static final int MSG_CONNECTION_STATE_CHANGED = 0;
    protected static final int MSG_PKT_ANALYZE = 1;
    protected static final int MSG_INV_STOP = 2;
    protected static final int MSG_UPDATE_RF_FW = 3;
    protected static final int MSG_UPDATE_SD_FW = 4;
    protected static final int MSG_INVENTORY_IDLE_TIME = 5;
    protected static final int MSG_READ_IDLE_TIME = 6;
    protected static final int MSG_STOP_INVENTORY = 7;
    protected static final int MSG_BATTERY_UPDATE_TIMEOUT = 8;
    protected static final int MSG_WRITE_IDLE_TIME = 22;
    protected static final int MSG_LOCK_IDLE_TIME = 23;
    protected static final int MSG_KILL_IDLE_TIME = 24;
    protected static final int MSG_BLOCKWRITE_IDLE_TIME = 25;
    protected static final int MSG_BLOCKPERMALLOCK_IDLE_TIME = 26;
    protected static final int MSG_BLOCKERASE_IDLE_TIME = 27;
    protected static final int USB_DEVICE_ATTACHED = 20;
    protected static final int USB_DEVICE_DETACHED = 21;
    protected static final int MSG_TIME_OUT = 32;
    /**
     * Years travel as an offset from 2000 in a six-bit field: getCurrentTime subtracts this and
     * getRtcPayload adds a literal 2000 back.
     */
    private static final int YEAR_DEFAULT = 2000;
    private static final byte DST_ID_SLED = 0;
    private static final byte DST_ID_IDRO = 1;
    private static final int JOIN_TIME_TICK = 100;
    private static final String ACTION_USB_PERMISSION = "kr.co.andante.mobiledgs.USB_PERMISSION";

    /**
     * Registers the event receiver right away, but no USB work happens until serialOpen is called.
     */
    public Protocol(UsbManager manager, String intent, Context context, Handler handler) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "SerProtocol");
        // State is forced to 0 before setResultString("-1"), so that call is ignored and
        // mResultString starts out null.
        this.mState = 0;
        setSerialBlockState(false);
        this.LOCK_STATE = new Object();
        this.mMemValue = new MemValues();
        this.mOperation = new Operations();
        this.mMacCmd = new MacCmd();
        this.mSettings = new Settings();
        this.mSelCondition = new SelectParam();
        setResultString("-1");
        this.mContext = context;
        this.mHandler = handler;
        this.mManager = manager;
        this.INTENT_ACTION_GRANT_USB = intent;
        // mContext must be assigned first because the receiver is built from it.
        this.mSerEventReceiver = new SerEventReceiver(this.mContext, this.mSerialHandler);
        this.mSerEventReceiver.registerSledReceiver();
    }

    /**
     * Resets the stored settings and the selection mask to defaults, then pushes Q, dwell time,
     * power and toggle to the reader with 20 ms gaps. Each indySetRegSetting returns once its
     * register commands are sent, without waiting for a reply. Returns false only when no port is
     * open or there are no settings.
     */
    public boolean setSettingsDefault() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "setSettingsDefault");
        if (!isSledAvailable()) {
            return false;
        }
        if (this.mSettings == null) {
            return false;
        }
        this.mSettings.Default();
        this.mSelCondition.Default();
        indySetRegSetting('q', Integer.toString(this.mSettings.getStartQValue()), Integer.toString(this.mSettings.getMinQValue()), Integer.toString(this.mSettings.getMaxQValue()), "0");
        Utils.delay(20);
        indySetRegSetting('j', Integer.toString(this.mSettings.getDwelltime()), null, null, "0");
        Utils.delay(20);
        indySetRegSetting('p', Integer.toString(this.mSettings.getPowerLevel()), null, null, "0");
        Utils.delay(20);
        indySetRegSetting('T', Integer.toString(this.mSettings.getToggle()), null, null, "0");
        Utils.delay(20);
        // Round-trips the session target through indyGetSetting and indySetSetting, which only
        // store it in mSettings; no register is written for 'm'.
        indySetSetting('m', indyGetSetting('m'));
        Utils.delay(20);
        // 'n' with a null mask makes makeSelectCondition use the empty mask, and removeSelection
        // then writes and disables all eight selection descriptors.
        indySetRegSetting('n', "1", null, "0", "0");
        return true;
    }

    /**
     * Re-applies the stored settings after a reader reboot (indyGetRegSetting('R') calls it on
     * success); unlike setSettingsDefault it keeps the current values and re-sends any stored
     * selection criteria.
     */
    private void loadSettings() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "loadSettings");
        indySetRegSetting('q', Integer.toString(this.mSettings.getStartQValue()), Integer.toString(this.mSettings.getMinQValue()), Integer.toString(this.mSettings.getMaxQValue()), "0");
        Utils.delay(20);
        indySetRegSetting('j', Integer.toString(this.mSettings.getDwelltime()), null, null, "0");
        Utils.delay(20);
        indySetRegSetting('p', Integer.toString(this.mSettings.getPowerLevel()), null, null, "0");
        Utils.delay(20);
        indySetRegSetting('T', Integer.toString(this.mSettings.getToggle()), null, null, "0");
        Utils.delay(20);
        indySetSetting('m', indyGetSetting('m'));
        Utils.delay(20);
        if (this.mSelectionCriterias != null && this.mSelectionCriterias.getCriteria() != null && this.mSelectionCriterias.getCriteria().size() > 0) {
            setSelection();
        }
    }

    /**
     * Makes a closed Protocol usable again with a new context and handler: it recreates any
     * missing helper objects and re-registers the receiver. It does not reopen the USB device or
     * set the available flag, so serialOpen is still needed.
     */
    public boolean reInit(Context context, Handler handler) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "reInit");
        if (context == null || handler == null) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "SLED Open Error");
            this.misSledAvailable = false;
            return false;
        }
        // The result is reset before mState, so "-1" is stored only if a state was still set;
        // otherwise the old result stays.
        setResultString("-1");
        this.mState = 0;
        setSerialBlockState(false);
        if (this.LOCK_STATE == null) {
            this.LOCK_STATE = new Object();
        }
        if (this.mMemValue == null) {
            this.mMemValue = new MemValues();
        }
        if (this.mOperation == null) {
            this.mOperation = new Operations();
        }
        if (this.mMacCmd == null) {
            this.mMacCmd = new MacCmd();
        }
        if (this.mSettings == null) {
            this.mSettings = new Settings();
        }
        if (this.mSelCondition == null) {
            this.mSelCondition = new SelectParam();
        }
        this.mContext = context;
        this.mHandler = handler;
        if (this.mSerEventReceiver == null) {
            this.mSerEventReceiver = new SerEventReceiver(this.mContext, this.mSerialHandler);
        } else {
            this.mSerEventReceiver.reinit(context, this.mSerialHandler);
        }
        this.mSerEventReceiver.registerSledReceiver();
        return true;
    }

    public Context getContext() {
        return this.mContext;
    }

    /**
     * requestPermission returns at once and the answer arrives later as a broadcast of
     * mPermissionIntent, so serialOpen, which checks hasPermission right after this call, must be
     * retried once permission is granted.
     */
    public void getPermission(UsbDevice device) {
        if (device != null && this.mPermissionIntent != null && !this.mManager.hasPermission(device)) {
            this.mManager.requestPermission(device, this.mPermissionIntent);
        }
    }

    /**
     * The VID/PID test is made on the device, not on each interface, so either every interface is
     * collected in index order or none is; unused slots stay null.
     */
    private UsbInterface[] findUSBInterfaceByVIDPID(UsbDevice device, int vid, int pid) {
        UsbInterface[] ui = new UsbInterface[4];
        int nIdx = 0;
        int nInterfaceCount = device.getInterfaceCount();
        for (int nInx = 0; nInx < nInterfaceCount; nInx++) {
            UsbInterface iface = device.getInterface(nInx);
            if (device.getVendorId() == vid && device.getProductId() == pid) {
                ui[nIdx] = iface;
                nIdx++;
            }
        }
        return ui;
    }

    /**
     * For channel 0, any existing connection is released and closed before a new one opens; later
     * channels reuse it, so only one connection is kept. Vendor 5401 is refused. The 0/0 entry in IDS matches any device of class
     * 2; other entries need an exact VID/PID. If the claim fails, the new connection is closed.
     */
    private boolean setUSBInterface(UsbDevice device, UsbInterface iface, int nChannel) {
        if (this.mDeviceConnection != null) {
            if (this.mInterface[nChannel] != null) {
                this.mDeviceConnection.releaseInterface(this.mInterface[nChannel]);
                this.mInterface[nChannel] = null;
            }
            // A null device is the teardown call from closeSerial, which closes the shared
            // connection on its first pass.
            if (device == null || nChannel == 0) {
                this.mDeviceConnection.close();
                this.mDevice = null;
                this.mDeviceConnection = null;
            }
        }
        if (device == null || iface == null) {
            return false;
        }
        // Channels above 0 reuse the connection opened for channel 0, so getUsbInterfaces must
        // claim channel 0 first, which its loop does.
        UsbDeviceConnection connection = nChannel > 0 && this.mDeviceConnection != null ? this.mDeviceConnection : this.mManager.openDevice(device);
        if (connection != null) {
            // The force flag lets Android detach a kernel driver that holds the interface; on
            // failure a connection opened by this call is closed, while a shared one stays open
            // for the other channels.
            if (!connection.claimInterface(iface, true)) {
                LogUtil.log(LogUtil.LV_D, true, TAG, "claim interface failed");
                if (connection != this.mDeviceConnection) {
                    connection.close();
                }
                return false;
            }
            for (UsbId ids : IDS) {
                // A device from the refused vendor returns false on the first IDS entry, after its
                // interface was claimed above.
                if (device.getVendorId() != IGNORE_IDS.mVid) {
                    if (ids.mVid == 0 && ids.mPid == 0 && device.getDeviceClass() == 2) {
                        this.mDevice = device;
                        this.mDeviceConnection = connection;
                        this.mInterface[nChannel] = iface;
                        return true;
                    } else if (device.getVendorId() == ids.mVid && device.getProductId() == ids.mPid) {
                        this.mDevice = device;
                        this.mDeviceConnection = connection;
                        this.mInterface[nChannel] = iface;
                        return true;
                    }
                } else {
                    return false;
                }
            }
            return false;
        }
        LogUtil.log(LogUtil.LV_D, true, TAG, "open failed");
        return false;
    }

    /**
     * Walks IDS in order and claims every channel of the first matching entry through
     * setUSBInterface, stopping at the first channel that fails. mSelectedDeviceInfo is set after
     * each claimed channel, so it is already set once channel 0 succeeds even if a later channel
     * fails.
     */
    private boolean getUsbInterfaces(UsbDevice device) {
        UsbInterface[] ui = new UsbInterface[4];
        int nIdCount = IDS.length;
        int nIdIndex = 0;
        while (nIdIndex < nIdCount) {
            UsbId ids = IDS[nIdIndex];
            if (device.getVendorId() != IGNORE_IDS.mVid) {
                // The catch-all entry takes the interface whose class is 10 as channel 0; when
                // several have that class the last one found is kept, and none at all ends the
                // search with false.
                if (ids.mVid == 0 && ids.mPid == 0 && device.getDeviceClass() == 2) {
                    for (int i = 0; i < device.getInterfaceCount(); i++) {
                        if (device.getInterface(i).getInterfaceClass() == 10) {
                            ui[0] = device.getInterface(i);
                        }
                    }
                    if (ui[0] == null) {
                        return false;
                    }
                } else {
                    // For an exact VID/PID entry, interface i of the device becomes channel i.
                    ui = findUSBInterfaceByVIDPID(device, ids.mVid, ids.mPid);
                }
                if (ui[0] != null) {
                    // Slots past the interfaces the device has stay null, and setUSBInterface
                    // returns false for a null interface, so a device with too few interfaces
                    // fails here.
                    for (int i2 = 0; i2 < ids.mNumOfChannels; i2++) {
                        if (!setUSBInterface(device, ui[i2], i2)) {
                            return false;
                        }
                        this.mSelectedDeviceInfo = ids;
                    }
                    return true;
                }
                nIdIndex++;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Reads the first two endpoints of the channel-0 interface, so that interface must have at
     * least two; 128 is the IN direction value of Android's UsbConstants, and the other endpoint
     * becomes OUT.
     */
    private boolean getCdcEndpoint() {
        if (this.mInterface[0] == null) {
            return false;
        }
        for (int nIdx = 0; nIdx < 2; nIdx++) {
            UsbEndpoint ep = this.mInterface[0].getEndpoint(nIdx);
            if (ep.getDirection() == 128) {
                this.mFTDIEndpointIN[0] = ep;
            } else {
                this.mFTDIEndpointOUT[0] = ep;
            }
        }
        if (this.mFTDIEndpointIN == null || this.mFTDIEndpointOUT == null) {
            return false;
        }
        return true;
    }

    /**
     * Takes endpoint 0 of each channel's interface as IN and endpoint 1 as OUT without checking
     * their directions; the endpoint arrays must already be allocated with one slot per channel.
     */
    private boolean setFTDIEndpoints(UsbInterface[] iface, int nChNum) {
        if (iface[0] == null) {
            return false;
        }
        for (int nCh = 0; nCh < nChNum; nCh++) {
            UsbEndpoint epIN = iface[nCh].getEndpoint(0);
            UsbEndpoint epOUT = iface[nCh].getEndpoint(1);
            if (epIN == null || epOUT == null) {
                return false;
            }
            this.mFTDIEndpointIN[nCh] = epIN;
            this.mFTDIEndpointOUT[nCh] = epOUT;
        }
        return true;
    }

    /**
     * Request type 64 is a host-to-device vendor request to the device, and each channel is
     * addressed with index nCh + 1, so channels are numbered from 1 on the wire. The baud rate is
     * set between the other requests, in the order shown.
     */
    private void initFTDIChip(UsbDeviceConnection connection, int nBaudrate) {
        for (int nCh = 0; nCh < this.mSelectedDeviceInfo.mNumOfChannels; nCh++) {
            connection.controlTransfer(64, 0, 0, nCh + 1, null, 0, 0);
            connection.controlTransfer(64, 0, 1, nCh + 1, null, 0, 0);
            connection.controlTransfer(64, 0, 2, nCh + 1, null, 0, 0);
            connection.controlTransfer(64, 2, 0, nCh + 1, null, 0, 0);
            setBaudrate(nBaudrate, nCh + 1);
            connection.controlTransfer(64, 4, 8, nCh + 1, null, 0, 0);
        }
    }

    /**
     * Claims channel 0 again on the given connection, then sends two class requests to interface
     * 0; request type 33 is a host-to-device class request to an interface. isCDC becomes true
     * only when the claim succeeds.
     */
    private void initCdcAcm(UsbDeviceConnection connection, int nBaudrate) {
        if (connection.claimInterface(this.mInterface[0], true)) {
            connection.controlTransfer(33, 34, 0, 0, null, 0, 0);
            setCdcBaudrate(nBaudrate);
            this.isCDC = true;
        }
    }

    /**
     * Formats as 0x plus at least four lowercase hex digits: 255 gives "0x00ff", larger values
     * print more digits and negatives print all eight.
     */
    private String toHexStr(int num) {
        return String.format("0x%04x", new Object[]{Integer.valueOf(num)});
    }

    /**
     * Writes the single character 1 or 0 to a device-specific file; the finally block closes the
     * stream even when the write throws, and any failure, including a missing file, is only
     * printed.
     */
    public void setITwellFileNode(boolean powerOn) {
        try {
            String val = powerOn ? "1" : "0";
            FileOutputStream oFStream = new FileOutputStream("sys/devices/virtual/misc/hall-usb-switch/main_otg_pwr_st");
            try {
                oFStream.write(val.getBytes());
            } finally {
                oFStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true sends wValue 256 and false sends 257; the two differ only in bit 0. Returns false when
     * no connection is open, otherwise true for a non-negative transfer result.
     */
    public boolean setDTR(boolean value) {
        int nValue;
        if (this.mDeviceConnection == null) {
            return false;
        }
        if (value) {
            nValue = this.mDeviceConnection.controlTransfer(65, 1, 256, 0, null, 0, 0);
        } else {
            nValue = this.mDeviceConnection.controlTransfer(65, 1, 257, 0, null, 0, 0);
        }
        // A negative transfer result means the request failed; zero or more counts as success.
        LogUtil.log(LogUtil.LV_D, false, TAG, "nValue = " + nValue);
        return nValue > -1;
    }

    /**
     * CDC devices ignore the channel and take the rate from setCdcBaudrate. For FTDI types the
     * 16-bit divisor goes in wValue and the channel number in the low byte of wIndex; for FT232RL
     * at 9600 the divisor is 16696 and the index is just the channel. Returns false only when no
     * connection is open.
     */
    public boolean setBaudrate(int nBaudrate, int nChannel) {
        if (this.mDeviceConnection == null) {
            return false;
        }
        if (this.isCDC) {
            setCdcBaudrate(nBaudrate);
            return true;
        }
        int nRet = calcFTDIBaudrate(nBaudrate, this.mSelectedDeviceInfo.mType);
        // For the H-type chips bits 16 to 23 of the divisor go to the high byte of wIndex; for the
        // others nRet >> 16 is used. Both divisor functions return values within 16 bits, so this
        // part is 0 for them.
        this.mDeviceConnection.controlTransfer(64, 3, nRet, ((this.mSelectedDeviceInfo.mType == FTDICHIPTYPE.FT2232HL || this.mSelectedDeviceInfo.mType == FTDICHIPTYPE.FT4232HL || this.mSelectedDeviceInfo.mType == FTDICHIPTYPE.FT232H ? (nRet >> 8) & 65280 : nRet >> 16) | nChannel), null, 0, 0);
        return true;
    }

    /**
     * Sends a seven-byte block whose first four bytes are the rate with its low byte first,
     * followed by 0, 0 and 8. For 115200 (0x1C200) the first four bytes are 0x00, 0xC2, 0x01,
     * 0x00.
     */
    private void setCdcBaudrate(int nBaudrate) {
        byte[] buf = {(byte) (nBaudrate & 255), (byte) ((nBaudrate & 65280) >> 8), (byte) ((nBaudrate & 16711680) >> 16), (byte) ((nBaudrate & -16777216) >> 24)};
        this.mDeviceConnection.controlTransfer(33, 32, 0, 0, new byte[]{buf[0], buf[1], buf[2], buf[3], 0, 0, 8}, 7, 0);
    }

    /**
     * Whole divisor from base/16/baud, with one of three fixed values ORed in from the low three
     * bits of base/2/baud, bit 2 taking priority. For 9600 at 48 MHz: 3000000 / 9600 truncates to
     * 312, 24000000 / 9600 = 2500 has bit 2 set, so the result is 312 | 16384 = 16696.
     */
    private int calcFT232bmBaudBaseToDiv(int nBaudrate, int nBaseClock) {
        int nDiv = nBaseClock / 16 / nBaudrate;
        int nFraction = (nBaseClock / 2) / nBaudrate;
        int nFractionRet = 0;
        if ((nFraction & 4) != 0) {
            nFractionRet = 0 | 16384;
        } else if ((nFraction & 2) != 0) {
            nFractionRet = 0 | 32768;
        } else if ((nFraction & 1) != 0) {
            nFractionRet = 0 | 49152;
        }
        return nDiv | nFractionRet;
    }

    /**
     * FT232H divisor from a 120 MHz clock: 120000000 / 10 / baud, masked to 16 bits. 9600 gives
     * 1250. The fraction 12000000 * 8 / 9600 = 10000 has none of its low three bits set, so the
     * result stays 1250.
     */
    private int calcFT232hBaudBaseToDiv(int nBaudrate, int nBaseClock) {
        int nDiv = nBaseClock / 10 / nBaudrate;
        int nFraction = nBaseClock / 10 * 8 / nBaudrate;
        int nFractionRet = (nFraction & 4) != 0 ? 16384 : (nFraction & 2) != 0 ? 32768 : (nFraction & 1) != 0 ? 49152 : 0;
        return (nDiv | nFractionRet) & 0xffff;
    }

    /**
     * FT232RL, FT2232C and FT230X use the 48 MHz formula up to 3000000 baud and FT232H the 120 MHz
     * one from 1200 to 12000000 baud; a rate out of range falls back to 9600. Every other chip
     * type, including FT2232D, FT2232HL and FT4232HL, gets divisor 0.
     */
    private int calcFTDIBaudrate(int nBaudrate, FTDICHIPTYPE type) {
        if (type == FTDICHIPTYPE.FT232RL || type == FTDICHIPTYPE.FT2232C || type == FTDICHIPTYPE.FT230X) {
            if (nBaudrate <= 3000000) {
                return calcFT232bmBaudBaseToDiv(nBaudrate, 48000000);
            }
            LogUtil.log(LogUtil.LV_D, false, TAG, "Cannot set baud rate : " + nBaudrate + ", because too high.");
            LogUtil.log(LogUtil.LV_D, false, TAG, "Set baud rate : " + 9600);
            return calcFT232bmBaudBaseToDiv(9600, 48000000);
        } else if (type == FTDICHIPTYPE.FT232H) {
            if (nBaudrate <= 12000000 && nBaudrate >= 1200) {
                return calcFT232hBaudBaseToDiv(nBaudrate, 120000000);
            }
            LogUtil.log(LogUtil.LV_D, false, TAG, "Cannot set baud rate : " + nBaudrate + ", because too high.");
            LogUtil.log(LogUtil.LV_D, false, TAG, "Set baud rate : " + 9600);
            return calcFT232hBaudBaseToDiv(9600, 120000000);
        } else {
            return 0;
        }
    }

    public void setPermissionIntent(PendingIntent pIntnet) {
        this.mPermissionIntent = pIntnet;
    }

    /**
     * Tries each attached device in turn: the first one lacking permission ends the call with
     * false, and the first whose interfaces can be claimed stops the search. After that it checks
     * the match, looks up endpoints, initialises the chip, optionally pulses DTR, waits nDelay ms,
     * reports status 2 and starts the read thread.
     */
    public boolean serialOpen(int nBaudrate, int nDelay) {
        // The permission broadcast uses the intent action passed to the constructor, so the app's
        // receiver for that action learns the user's answer.
        setPermissionIntent(PendingIntent.getBroadcast(this.mContext, 0, new Intent(this.INTENT_ACTION_GRANT_USB), 0));
        try {
            UsbDevice usbDevice = null;
            Iterator<UsbDevice> it = this.mManager.getDeviceList().values().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                usbDevice = it.next();
                LogUtil.log(LogUtil.LV_D, false, TAG, "serialOpen Devices = " + usbDevice.toString());
                getPermission(usbDevice);
                if (!this.mManager.hasPermission(usbDevice)) {
                    LogUtil.log(LogUtil.LV_D, false, TAG, "serialOpen fail step_1");
                    return false;
                } else if (getUsbInterfaces(usbDevice)) {
                    break;
                }
            }
        } catch (Exception e) {
            return false;
        }
        // These failures clear every state bit and report a disconnect, error -5 when no device
        // was matched and -1 when endpoints are missing.
        if (this.mSelectedDeviceInfo == null) {
            SetState(0, Constants.RS_ALL);
            sendMessage(1, 0, -5, null);
            LogUtil.log(LogUtil.LV_D, false, TAG, "serialOpen fail step_2");
            return false;
        } else if (this.mDevice == null) {
            SetState(0, Constants.RS_ALL);
            sendMessage(1, 0, -5, null);
            LogUtil.log(LogUtil.LV_D, false, TAG, "serialOpen fail step_3");
            return false;
        } else {
            // CDC handling is chosen from the device class alone, so a device matched through an
            // exact VID/PID entry that reports class 2 also goes the CDC way.
            this.isCDC = this.mDevice.getDeviceClass() == 2;
            this.mFTDIEndpointIN = new UsbEndpoint[this.mSelectedDeviceInfo.mNumOfChannels];
            this.mFTDIEndpointOUT = new UsbEndpoint[this.mSelectedDeviceInfo.mNumOfChannels];
            if (this.isCDC) {
                if (!getCdcEndpoint()) {
                    SetState(0, Constants.RS_ALL);
                    sendMessage(1, 0, -1, null);
                    LogUtil.log(LogUtil.LV_D, false, TAG, "serialOpen fail step_4");
                    return false;
                }
            } else if (!setFTDIEndpoints(this.mInterface, this.mSelectedDeviceInfo.mNumOfChannels)) {
                SetState(0, Constants.RS_ALL);
                sendMessage(1, 0, -1, null);
                LogUtil.log(LogUtil.LV_D, false, TAG, "serialOpen fail step_5");
                return false;
            }
            if (this.isCDC) {
                initCdcAcm(this.mDeviceConnection, nBaudrate);
            } else {
                initFTDIChip(this.mDeviceConnection, nBaudrate);
            }
            // The port counts as open before the DTR pulse, so setDTR can use the connection; a
            // failed DTR request marks it unavailable again and returns false.
            this.misSledAvailable = true;
            if (VerInfo.ETC_ver) {
                // The pulse sets DTR with true, waits a second, then sends false.
                boolean bDtrSet = setDTR(true);
                Utils.delay(1000);
                if (!bDtrSet) {
                    this.misSledAvailable = false;
                    return false;
                }
                LogUtil.log(LogUtil.LV_D, false, TAG, "open check == 0");
                if (!setDTR(false)) {
                    this.misSledAvailable = false;
                    return false;
                }
            }
            Utils.delay(nDelay);
            sendMessage(1, 2, 0, null);
            LogUtil.log(LogUtil.LV_D, false, TAG, "serialOpen Connecting step");
            startReadThread();
            return true;
        }
    }

    /**
     * Stops the response and read threads, reports a disconnect and raises DTR inside one try, so
     * an exception skips the rest of those steps. It then unregisters the receiver and releases
     * the interfaces. Clearing mHandler means nothing more is reported until reInit gives a new
     * one; the method returns false.
     */
    public boolean closeSerial() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "closeSled");
        try {
            stopIndySettingResponseThread();
            stopReadThread();
            sendMessage(1, 0, -5, null);
            setDTR(true);
        } catch (Exception e) {
        }
        if (this.mSerEventReceiver != null) {
            this.mSerEventReceiver.unregisterSledReceiver();
        }
        if (this.mSelectedDeviceInfo != null) {
            // On the CDC path interfaces 0 and 1 are released and the connection closed directly;
            // FTDI channels go through setUSBInterface with a null device.
            if (this.isCDC) {
                LogUtil.log(LogUtil.LV_D, false, TAG, "Close check == isCDC");
                if (this.mDeviceConnection != null) {
                    if (this.mInterface[0] != null) {
                        this.mDeviceConnection.releaseInterface(this.mInterface[0]);
                        this.mInterface[0] = null;
                    }
                    if (this.mInterface[1] != null) {
                        this.mDeviceConnection.releaseInterface(this.mInterface[1]);
                        this.mInterface[1] = null;
                    }
                    this.mDeviceConnection.close();
                }
                this.mDevice = null;
                this.mDeviceConnection = null;
            } else {
                LogUtil.log(LogUtil.LV_D, false, TAG, "Close check != isCDC");
                for (int nCh = 0; nCh < this.mSelectedDeviceInfo.mNumOfChannels; nCh++) {
                    setUSBInterface(null, null, nCh);
                }
            }
        }
        this.misSledAvailable = false;
        this.mHandler = null;
        return false;
    }

    protected boolean isSledAvailable() {
        return this.misSledAvailable;
    }

    public boolean getInventoryMode() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "getInventoryMode");
        return this.mTurboMode;
    }

    /**
     * When the first three bytes match, msg[6] is also read, so the array then needs at least
     * seven bytes.
     */
    private boolean isConnected(byte[] msg) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "isConnected");
        return msg[0] != 83 || msg[1] != 80 || msg[2] != 3 || msg[6] != 5;
    }

    /**
     * Writes are dropped while the state is 0, so each reply branch in analyze stores its result
     * before clearing its state bit; reversing that order would lose the result.
     */
    public void setResultString(String resultString) {
        if (GetState() != 0) {
            this.mResultString = resultString;
        }
    }

    public String getResultString() {
        return this.mResultString;
    }

    /**
     * The packet length is bytes 3 (high) and 4 (low); when it equals the array length, byte 6 is
     * returned as an unsigned decimal string, so 0xFF gives "255". Any mismatch gives null.
     */
    private String getResult(byte[] msg) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "getPayload");
        if (msg == null || msg.length == 0) {
            return null;
        }
        if ((msg[4] & 255) + ((msg[3] & 255) * 256) == msg.length) {
            return Long.toString(Long.parseLong(String.format("%02X", new Object[]{Byte.valueOf(msg[6])}), 16));
        }
        return null;
    }

    /**
     * The length from bytes 3 and 4 covers a 7-byte header, the payload and 2 trailing bytes, so
     * the payload is length - 9 bytes starting at index 7. Several bytes are read as one
     * big-endian number: 01 02 gives "258". More than eight bytes, or eight with the top bit set,
     * makes Long.parseLong throw.
     */
    private String getPayload(byte[] msg) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "getPayload");
        if (msg == null || msg.length == 0) {
            return null;
        }
        int packetLength = (msg[4] & 255) + ((msg[3] & 255) * 256);
        if (packetLength <= 9 || packetLength - 2 > msg.length) {
            return null;
        }
        int payloadLength = packetLength - 9;
        byte[] payload = new byte[payloadLength];
        System.arraycopy(msg, 7, payload, 0, (packetLength - 2) - 7);
        long value;
        if (payloadLength > 1) {
            StringBuilder sb = new StringBuilder();
            for (int nIdx = 0; nIdx < payloadLength; nIdx++) {
                sb.append(String.format("%02X", new Object[]{Byte.valueOf(payload[nIdx])}));
            }
            LogUtil.log(LogUtil.LV_D, false, TAG, "rtc data = " + sb.toString());
            value = Long.parseLong(sb.toString(), 16);
        } else {
            value = Long.parseLong(String.format("%02X", new Object[]{Byte.valueOf(payload[0])}), 16);
        }
        return Long.toString(value);
    }

    /**
     * Reads the payload last byte first as a string of binary digits, then splits it into fields
     * of 6, 4, 5, 5, 6 and 6 bits (year after 2000, month, day, hour, minute, second), the same
     * widths getCurrentTime packs. Each field is zero-padded to two digits and the year to four,
     * giving a 14-digit string. A multi-byte payload needs at least four bytes, or substring
     * throws.
     */
    private String getRtcPayload(byte[] msg) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "getRtcPayload");
        if (msg == null || msg.length == 0) {
            return null;
        }
        int packetLength = (msg[4] & 255) + ((msg[3] & 255) * 256);
        if (packetLength <= 9 || packetLength - 2 > msg.length) {
            return null;
        }
        int payloadLength = packetLength - 9;
        byte[] payload = new byte[payloadLength];
        System.arraycopy(msg, 7, payload, 0, (packetLength - 2) - 7);
        if (payloadLength > 1) {
            StringBuilder sb = new StringBuilder();
            for (int nIdx = payloadLength - 1; nIdx >= 0; nIdx--) {
                // %8S pads each byte's binary form with spaces to eight characters, and the
                // replaceAll below turns the spaces into leading zeros.
                sb.append(String.format("%8S", new Object[]{Integer.toBinaryString(Utils.StrToInt(String.format("%02X", new Object[]{Byte.valueOf(payload[nIdx])}), 16))}));
            }
            String rtc = sb.toString().replaceAll(" ", "0");
            sb.delete(0, sb.length());
            return sb.append(String.format("%4S", new Object[]{Integer.toString(2000 + Utils.StrToInt(rtc.substring(0, 6), 2))})).append(String.format("%2S", new Object[]{Integer.toString(Utils.StrToInt(rtc.substring(6, 10), 2))})).append(String.format("%2S", new Object[]{Integer.toString(Utils.StrToInt(rtc.substring(10, 15), 2))})).append(String.format("%2S", new Object[]{Integer.toString(Utils.StrToInt(rtc.substring(15, 20), 2))})).append(String.format("%2S", new Object[]{Integer.toString(Utils.StrToInt(rtc.substring(20, 26), 2))})).append(String.format("%2S", new Object[]{Integer.toString(Utils.StrToInt(rtc.substring(26, 32), 2))})).toString().replaceAll(" ", "0");
        } else {
            return Long.toString(Long.parseLong(String.format("%02X", new Object[]{Byte.valueOf(payload[0])}), 16));
        }
    }

    /**
     * Turns each payload byte into the character with that unsigned value, so 0x41 becomes 'A'.
     * Unlike getPayload it accepts a length of exactly 9, which yields an empty string.
     */
    private String getVeriosnPayload(byte[] msg) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "getVeriosnPayload");
        if (msg == null || msg.length == 0) {
            return null;
        }
        int packetLength = (msg[4] & 255) + ((msg[3] & 255) * 256);
        if (packetLength < 9 || packetLength - 2 > msg.length) {
            return null;
        }
        int payloadLength = packetLength - 9;
        byte[] payload = new byte[payloadLength];
        System.arraycopy(msg, 7, payload, 0, (packetLength - 2) - 7);
        StringBuilder sb = new StringBuilder();
        for (int nIdx = 0; nIdx < payloadLength; nIdx++) {
            sb.append((char) Utils.StrToInt(String.format("%02X", new Object[]{Byte.valueOf(payload[nIdx])}), 16));
        }
        return sb.toString();
    }

    /**
     * Returns two uppercase hex digits per byte; with mIgnorePC the first two bytes are skipped,
     * so {0x30, 0x00, 0xAB} gives "AB" instead of "3000AB". An empty or null array gives null.
     */
    private String getTagPayload(byte[] msg) {
        if (msg == null || msg.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        Utils.StrToInt(String.format("%02X", new Object[]{Integer.valueOf(msg[0] & 255)}), 16);
        int nEPCSize = msg.length;
        int nStartIndex = 0;
        if (this.mIgnorePC) {
            nStartIndex = 2;
        }
        for (int nIdx = nStartIndex; nIdx < msg.length; nIdx++) {
            sb.append(String.format("%02X", new Object[]{Integer.valueOf(msg[nIdx] & 255)}));
        }
        return sb.toString();
    }

    /**
     * Packs the local time into four bytes, most significant first: year minus 2000 in 6 bits,
     * month 1 to 12 in 4, day 5, hour of day 5, minute 6 and second 6, 32 bits in all. Only years
     * 2000 to 2063 fit the year field.
     */
    private final byte[] getCurrentTime() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "getCurrentTime");
        GregorianCalendar calendar = new GregorianCalendar();
        String sSecond = Integer.toBinaryString(calendar.get(13));
        String sMinute = Integer.toBinaryString(calendar.get(12));
        String sHour = Integer.toBinaryString(calendar.get(11));
        String sDate = Integer.toBinaryString(calendar.get(5));
        // Calendar months count from 0, hence the + 1.
        String sMonth = Integer.toBinaryString(calendar.get(2) + 1);
        String sYear = Integer.toBinaryString(calendar.get(1) - YEAR_DEFAULT);
        LogUtil.log(LogUtil.LV_D, false, TAG, "sec = " + sSecond + " min = " + sMinute + " hour = " + sHour + " day = " + sDate + " mon = " + sMonth + " year = " + sYear);
        // Each %nS pads a binary field with leading spaces to its width and the spaces become
        // zeros, so minute 5 becomes "000101".
        String time = (String.format("%6S", new Object[]{sYear}) + String.format("%4S", new Object[]{sMonth}) + String.format("%5S", new Object[]{sDate}) + String.format("%5S", new Object[]{sHour}) + String.format("%6S", new Object[]{sMinute}) + String.format("%6S", new Object[]{sSecond})).replaceAll(" ", "0");
        LogUtil.log(LogUtil.LV_D, false, TAG, "time string = " + time);
        byte[] timeBuffer = new byte[4];
        for (int nIdx = 0; nIdx < 4; nIdx++) {
            int index = nIdx * 8;
            timeBuffer[nIdx] = Utils.getByteFromInteger((int) Long.parseLong(time.substring(index, index + 8), 2));
            LogUtil.log(LogUtil.LV_D, false, TAG, String.format("%02X", new Object[]{Byte.valueOf(timeBuffer[nIdx])}));
        }
        return timeBuffer;
    }

    private void saveLatestAck(boolean bSuccess) {
        if (bSuccess) {
            this.mLatestAck[2] = 1;
        } else {
            this.mLatestAck[2] = 2;
        }
    }

    /**
     * Clears the stop flag before every command write, then sends the whole buffer on channel 0.
     */
    public int writeIdro(byte[] buffer) {
        this.mStopflagEnable = false;
        return write(buffer);
    }

    /**
     * Sends nBytes in chunks of at most 4096, so 5000 bytes go as 4096 then 904. i advances by the
     * count actually transferred, so a short transfer resumes from the first unsent byte. An
     * exception ends the write with -1. An opened device is required, because the
     * channel is checked against mSelectedDeviceInfo.
     */
    public int write(byte[] buffer, int nBytes, int nChannel) {
        if (nChannel >= this.mSelectedDeviceInfo.mNumOfChannels) {
            return -1;
        }
        byte[] writeBuffer = new byte[4096];
        int i;
        int total;
        for (i = 0; i < nBytes; i += total) {
            int bytesToSend = nBytes - i;
            // Chunks are at most 4096 bytes, the size of writeBuffer; only the last chunk is
            // shorter.
            if (4096 + i <= nBytes) {
                bytesToSend = 4096;
            }
            System.arraycopy(buffer, i, writeBuffer, 0, bytesToSend);
            try {
                // A timeout of 0 lets the transfer wait without a time limit.
                total = this.mDeviceConnection.bulkTransfer(this.mFTDIEndpointOUT[nChannel], writeBuffer, bytesToSend, 0);
                // For any state except 0 and the two values listed, every chunk sent restarts the
                // read thread's watch.
                if (GetState() != 16 && GetState() != 33554432 && GetState() != 0) {
                    getModelType();
                    this.mSerialReadThread.WatchStart();
                }
            } catch (Exception e) {
                return -1;
            }
            if (total < 0) {
                return -1;
            }
        }
        return i;
    }

    /**
     * Locking on the array serialises writes of the same buffer object only. The return value is
     * buffer.length whatever the transfer result, so a -1 from the chunked write is not passed on;
     * only an empty or null buffer gives 0.
     */
    private int write(byte[] buffer) {
        if (buffer == null || buffer.length <= 0) {
            return 0;
        }
        synchronized (buffer) {
            write(buffer, buffer.length, 0);
        }
        return buffer.length;
    }

    /**
     * Sends a single zero byte on channel 0.
     */
    public int writeGarbageData() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "writeGarbageData");
        return write(new byte[]{0});
    }

    /**
     * CDC reads go straight into data with a 100 ms timeout, and an error or timeout returns 0.
     * FTDI reads first serve leftover payload from mReadbuf; if there is not enough, one bulk
     * transfer refills mReadbuf, the two status bytes are stripped from every 64-byte packet and
     * as many bytes as fit are handed out.
     */
    private int read(byte[] data, int nChannel) {
        byte[] preBuf;
        int size = 0;
        if (this.isCDC) {
            int nBytes = this.mDeviceConnection.bulkTransfer(this.mFTDIEndpointIN[nChannel], data, data.length, 100);
            if (nBytes >= 0) {
                size = nBytes;
            }
            return size;
        } else if (nChannel >= this.mSelectedDeviceInfo.mNumOfChannels) {
            return -1;
        } else {
            // Enough leftover payload for the whole request: it is served from the buffer and no
            // transfer is made.
            if (data.length <= this.mReadbufRemain) {
                if (!this.mReadPakcetChecker) {
                    System.arraycopy(this.mReadbuf, this.mReadbufOffset, data, 0, data.length);
                } else {
                    for (int i = 0; i < data.length; i++) {
                        data[i] = this.mReadbuf[this.mReadbufOffset];
                        this.mReadbufOffset = this.mReadbufOffset + 1;
                        this.incReadCount = this.incReadCount + 1;
                        // The checker advances incReadCount until its position in the repeating 0
                        // to 9 sequence equals the received digit, so skipped digits show up as
                        // extra counts.
                        while ((this.incReadCount - 1) % 10 != Byte.valueOf(data[i]).byteValue() - 48) {
                            this.incReadCount = this.incReadCount + 1;
                        }
                    }
                    this.totalReadCount += data.length;
                    this.updateReadCount = true;
                }
                this.mReadbufOffset += data.length;
                this.mReadbufRemain -= data.length;
                return data.length;
            }
            int nBytesNeeded = data.length;
            if (this.mReadbufRemain > 0) {
                nBytesNeeded -= this.mReadbufRemain;
                System.arraycopy(this.mReadbuf, this.mReadbufOffset, data, 0, this.mReadbufRemain);
            }
            if (this.mDeviceConnection != null) {
                // Timeout 0 makes this call wait until data arrives; the whole 4096-byte buffer is
                // offered.
                int total = this.mDeviceConnection.bulkTransfer(this.mFTDIEndpointIN[nChannel], this.mReadbuf, this.mReadbuf.length, 0);
                // A partial last packet still counts as a packet: 130 bytes are 64 + 64 + 2, three
                // packets, leaving 130 - 6 = 124 payload bytes. A failed transfer (-1) gives no
                // packets and leaves the remaining count at -1, so nothing is handed out and 0 is
                // returned.
                int nPackets = total / 64;
                if (total % 64 > 0) {
                    nPackets++;
                }
                this.mReadbufRemain = total - (nPackets * 2);
                int idx = 0;
                for (int nPacket = 0; nPacket < nPackets; nPacket++) {
                    int offetPacket = 64 * nPacket;
                    if (this.isCDC) {
                        for (int nStart = 0; nStart < 64; nStart++) {
                            preBuf = this.mReadbuf;
                            int offset2 = idx + 1;
                            preBuf[idx] = this.mReadbuf[offetPacket + nStart];
                            idx = offset2;
                        }
                    } else {
                        // FTDI prefixes every 64-byte packet with two status bytes
                        for (int nStart2 = 2; nStart2 < 64; nStart2++) {
                            preBuf = this.mReadbuf;
                            int offset3 = idx + 1;
                            preBuf[idx] = this.mReadbuf[offetPacket + nStart2];
                            idx = offset3;
                        }
                    }
                }
                this.mReadbufOffset = 0;
                size = 0;
                while (this.mReadbufRemain > 0 && nBytesNeeded > 0) {
                    int size2 = size + 1;
                    data[size] = this.mReadbuf[this.mReadbufOffset];
                    this.mReadbufOffset++;
                    if (this.mReadPakcetChecker) {
                        this.incReadCount++;
                        while ((this.incReadCount - 1) % 10 != Byte.valueOf(data[size2 - 1]).byteValue() - 48) {
                            this.incReadCount++;
                        }
                    }
                    this.mReadbufRemain--;
                    nBytesNeeded--;
                    size = size2;
                }
            }
            if (this.mReadPakcetChecker) {
                if (size > 0) {
                    this.totalReadCount += size;
                    this.updateReadCount = true;
                }
                if (this.updateReadCount) {
                    this.updateReadCount = false;
                }
            }
            return size;
        }
    }

    /**
     * Returns -1 when no port is open, otherwise the number of bytes copied into buffer, 0 when
     * nothing arrived; buffer must hold up to 4096 bytes, the size of readBuf.
     */
    public int readSerial(byte[] buffer) {
        int nSuccess;
        if (!isSledAvailable()) {
            return -1;
        }
        byte[] preBuf = this.readBuf;
        int nRd = read(preBuf, 0);
        if (nRd > 0) {
            for (int nCount = 0; nCount < nRd; nCount++) {
                buffer[nCount] = this.readBuf[nCount];
            }
            nSuccess = nRd;
        } else {
            nSuccess = 0;
        }
        return nSuccess;
    }

    /**
     * Set bits are ORed in before reset bits are cleared, so a bit passed in both ends up cleared.
     * Callers switch operations with SetState(0, Constants.RS_ALL) followed by SetState(bit, 0).
     * RS_ALL covers bits 16 to 256, 4096 to 2097152, RS_STOP and the three command bits. It does
     * not cover the RS_SD_TRIGGER bits or RS_CARRIER_ON, so those survive an RS_ALL clear.
     */
    protected void SetState(int setState, int resetState) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "SetState " + ConvertStateToString(resetState) + " -> " + ConvertStateToString(setState));
        synchronized (this.LOCK_STATE) {
            // Only positive masks take effect, so 0 in either argument means no change.
            if (setState > 0) {
                this.mState |= setState;
            }
            if (resetState > 0) {
                this.mState &= ~resetState;
            }
        }
        LogUtil.log(LogUtil.LV_D, false, TAG, "SetState = " + this.mState);
    }

    protected int GetState() {
        int i;
        synchronized (this.LOCK_STATE) {
            i = this.mState;
        }
        return i;
    }

    protected boolean getSerialBlockState() {
        return this.mSerialBlock;
    }

    private void setSerialBlockState(boolean block) {
        this.mSerialBlock = block;
    }

    /**
     * Only model type 1 changes behaviour here, in the timeout handling of mSerialHandler.
     */
    protected int getModelType() {
        return this.mModelType;
    }

    protected void setModelType(int type) {
        this.mModelType = type;
    }

    /**
     * Dispatches on the state sampled once at entry. Register, OEM and firmware states are
     * one-shot: the reply is decoded, a result stored and the state bit cleared. Any other state
     * goes to processCmdPackets, whose packet type decides whether a command is re-issued,
     * inventory is started or stopped, or the state is cleared. Returns 0 for one-shot states,
     * otherwise the packet type or error.
     */
    public int analyze(byte[] temp) {
        int currentState = GetState();
        // Resetting to "-1" makes a reply that fills no result read as failure; the reset is
        // ignored when the state is 0.
        setResultString("-1");
        Utils.printByte(temp, temp.length);
        // The comparisons are exact, so a state with other bits set falls through to
        // processCmdPackets even if RS_READ_REGISTER is among them.
        if (currentState == Constants.RS_READ_REGISTER) {
            if (temp.length >= 8) {
                this.mMemValue.setAllValues(Utils.integer2(temp, 3), Utils.integer4(temp, 7), 0);
                if (this.mMemValue.getAddress() == 1798) {
                    int nValue = Utils.integer4(temp, 7);
                    // A value of -1 leaves the stored power level unchanged, but the result string
                    // still reports the stored level; the other settings registers below work the
                    // same way.
                    if (nValue != -1) {
                        this.mSettings.setPowerLevel(nValue);
                    }
                    setResultString(Integer.toString(this.mSettings.getPowerLevel()));
                } else if (this.mMemValue.getAddress() == 3840) {
                    int nValue2 = Utils.integer4(temp, 7);
                    if (nValue2 != -1) {
                        // Only this exact register value counts as a valid reader: it reports
                        // connection status 1 and result 0, while any other value reports a
                        // disconnect with error -1.
                        if (nValue2 == 1229214287) {
                            this.mSettings.setIDROcheck(true);
                            sendMessage(1, 1, 0, null);
                            setResultString(Integer.toString(0));
                        } else {
                            this.mSettings.setIDROcheck(false);
                            sendMessage(1, 0, -1, null);
                            setResultString(Integer.toString(-1));
                        }
                    }
                } else if (this.mMemValue.getAddress() == 513) {
                    int nValue3 = Utils.integer4(temp, 7);
                    if (nValue3 != -1) {
                        this.mSettings.setReportFrequency(nValue3);
                    }
                    setResultString(Integer.toString(this.mSettings.getReportFrequency()));
                } else if (this.mMemValue.getAddress() == 2309) {
                    int nValue4 = Utils.integer4(temp, 7);
                    if (nValue4 != -1) {
                        this.mSettings.setToggle(nValue4);
                    }
                    setResultString(Integer.toString(this.mSettings.getToggle()));
                } else if (this.mMemValue.getAddress() == 2307) {
                    int nValue5 = Utils.integer4(temp, 7);
                    if (nValue5 != -1) {
                        // The register packs start Q in bits 0 to 3, max Q in bits 4 to 7 and min
                        // Q in bits 8 to 11; 0xF4 gives start 4, max 15 and min 0. The result
                        // reports the field named by the requested letter, and any other letter
                        // leaves "-1".
                        this.mSettings.setStartQValue(nValue5 & 15);
                        this.mSettings.setMaxQValue((nValue5 >> 4) & 15);
                        this.mSettings.setMinQValue((nValue5 >> 8) & 15);
                    }
                    if (this.mMemValue.getRFCommand() == 'q') {
                        setResultString(Integer.toString(this.mSettings.getStartQValue()));
                    } else if (this.mMemValue.getRFCommand() == 'M') {
                        setResultString(Integer.toString(this.mSettings.getMinQValue()));
                    } else if (this.mMemValue.getRFCommand() == 'N') {
                        setResultString(Integer.toString(this.mSettings.getMaxQValue()));
                    }
                } else if (this.mMemValue.getAddress() == 1797) {
                    int nValue6 = Utils.integer4(temp, 7);
                    if (nValue6 != -1) {
                        this.mSettings.setDwelltime(nValue6);
                    }
                    setResultString(Integer.toString(this.mSettings.getDwelltime()));
                } else if (this.mMemValue.getAddress() == 0) {
                    // Joins bytes 7, 6, 5 and 4, in that order, each written in decimal with no
                    // separator between them.
                    setResultString(Integer.toString(Utils.StrToInt(Byte.toString(temp[7]), 10)) + Integer.toString(Utils.StrToInt(Byte.toString(temp[6]), 10)) + Integer.toString(Utils.StrToInt(Byte.toString(temp[5]), 10)) + Integer.toString(Utils.StrToInt(Byte.toString(temp[4]), 10)));
                } else if (this.mMemValue.getAddress() == 2919) {
                    setResultString(Integer.toString(Utils.integer4(temp, 7)));
                } else if (this.mMemValue.getAddress() == 2920) {
                    setResultString(Integer.toString(Utils.integer4(temp, 7)));
                } else if (this.mMemValue.getAddress() == 2927) {
                    setResultString(Integer.toString(Utils.integer4(temp, 7)));
                } else if (this.mMemValue.getAddress() == 64959) {
                    // Only the two 16-bit values 64959 (result 0) and 64958 (result -1) are
                    // recognised; any other value leaves "-1".
                    this.mMemValue.setValue(Utils.integer2(temp, 7));
                    if (this.mMemValue.getValue() == 64959) {
                        setResultString(Integer.toString(0));
                    } else if (this.mMemValue.getValue() == 64958) {
                        setResultString(Integer.toString(-1));
                    }
                } else if (this.mMemValue.getAddress() == 2049) {
                    setResultString(Integer.toString(0 | Utils.integer4(temp, 7)));
                } else if (this.mMemValue.getAddress() == 2050) {
                    setResultString(Integer.toString(0 | Utils.integer4(temp, 7)));
                } else if (this.mMemValue.getAddress() == 2051) {
                    setResultString(Integer.toString(0 | Utils.integer4(temp, 7)));
                } else if (this.mMemValue.getAddress() == 2052) {
                    setResultString(Integer.toString(0 | Utils.integer4(temp, 7)));
                } else if (this.mMemValue.getAddress() == 2053 || this.mMemValue.getAddress() == 2054 || this.mMemValue.getAddress() == 2055 || this.mMemValue.getAddress() == 2056 || this.mMemValue.getAddress() == 2057 || this.mMemValue.getAddress() == 2058 || this.mMemValue.getAddress() == 2059 || this.mMemValue.getAddress() == 2060) {
                    StringBuilder selectionSb = new StringBuilder();
                    // The mask word is the value integer4(temp, 7) reads: bytes 4 to 7, its first
                    // mask byte lowest, so they are printed in that order.
                    for (int nTemp = 4; nTemp < 8; nTemp++) {
                        selectionSb.append(String.format("%02X", new Object[]{Integer.valueOf(temp[nTemp] & 255)}));
                    }
                    setResultString(selectionSb.toString());
                } else {
                    this.mMemValue.getAddress();
                }
            }
            // The bit is cleared only after the result was stored, because setResultString ignores
            // writes once the state is 0.
            SetState(0, Constants.RS_READ_REGISTER);
            return 0;
        } else if (currentState == Constants.RS_READ_OEMDATA) {
            // OEM replies need at least 48 bytes: the address sits at offset 27, the value at 31
            // and a third field at 47.
            if (temp.length >= 48) {
                this.mMemValue.setAllValues(Utils.integer4(temp, 27), Utils.integer4(temp, 31), Utils.integer4(temp, 47));
                if (this.mMemValue.getAddress() == 172) {
                    this.mSettings.setGlobalBand(this.mMemValue.getValue());
                    setResultString(Integer.toString(this.mSettings.getGlobalBand()));
                } else if (this.mMemValue.getAddress() == 140) {
                    // The profile is stored from bit 8 upward, matching indy_set_link_profile,
                    // which writes (profile << 8) | 1.
                    this.mSettings.setLinkProfile(this.mMemValue.getValue() >> 8);
                    setResultString(Integer.toString(this.mSettings.getLinkProfile()));
                } else if (this.mMemValue.getAddress() == 164) {
                    this.mSettings.setBaudRate(this.mMemValue.getValue());
                    setResultString(Integer.toString(this.mSettings.getBaudRate()));
                }
            }
            SetState(0, Constants.RS_READ_OEMDATA);
            return 0;
        } else if (currentState == Constants.RS_WRITE_OEMDATA) {
            if (temp.length >= 32) {
                this.mMemValue.setStatus(Utils.integer4(temp, 31));
                setResultString(Integer.toString(0));
            }
            SetState(0, Constants.RS_WRITE_OEMDATA);
            return 0;
        } else if (currentState == Constants.RS_UPDATE_FW_BEGIN) {
            if (temp.length >= 64) {
                // Firmware replies carry their status at fixed offsets: 60 for the begin step and
                // 12 for data and end; only the listed status values set result 0.
                this.mMemValue.setStatus(temp[60]);
                if (this.mMemValue.getStatus() == 14) {
                    setResultString(Integer.toString(0));
                }
            }
            SetState(0, Constants.RS_UPDATE_FW_BEGIN);
            return 0;
        } else if (currentState == Constants.RS_UPDATE_FW) {
            if (temp.length >= 16) {
                this.mMemValue.setStatus(temp[12]);
                if (this.mMemValue.getStatus() == 0) {
                    setResultString(Integer.toString(0));
                }
            }
            SetState(0, Constants.RS_UPDATE_FW);
            return 0;
        } else if (currentState == Constants.RS_UPDATE_FW_END) {
            if (temp.length >= 16) {
                this.mMemValue.setStatus(temp[12]);
                if (this.mMemValue.getStatus() == 10) {
                    setResultString(Integer.toString(0));
                } else if (this.mMemValue.getStatus() == 9) {
                    setResultString(Integer.toString(0));
                }
            }
            SetState(0, Constants.RS_UPDATE_FW_END);
            return 0;
        } else if (currentState == Constants.RS_NONE) {
            // With no command pending a reply only clears the stop flag; the result cannot change
            // because the state is 0.
            if (!this.mStopflagEnable) {
                return 0;
            }
            this.mStopflagEnable = false;
            return 0;
        } else {
            int ret3 = processCmdPackets(temp);
            // Type 1 ends a command. Inventory restarts after the idle time, and a read or access
            // command is re-sent after the idle time while mOperation reports no success, until
            // the access timeout passes or the stop flag is consumed.
            if (ret3 == 1) {
                if ((currentState & Constants.RS_INVENTORY) > 0) {
                    LogUtil.log(LogUtil.LV_D, false, TAG, "state inven 1 " + currentState);
                    this.mSerialHandler.sendEmptyMessageDelayed(MSG_INVENTORY_IDLE_TIME, this.mSettings.getIdleTime());
                } else if ((currentState & Constants.RS_READ) > 0) {
                    SetState(0, Constants.RS_READ);
                    if (this.mOperation.NothingHappened()) {
                        if (this.mOperation.WatchElapsed(this.mSettings.getAccessTimeout(), true)) {
                            // Status 7 is also the code processCmdPackets uses for data read from
                            // a tag; -32 marks the timeout.
                            sendMessage(0, 7, -32, null);
                        } else if (this.mStopFlag) {
                            this.mStopFlag = false;
                        } else {
                            this.mSerialHandler.sendEmptyMessageDelayed(MSG_READ_IDLE_TIME, this.mSettings.getIdleTime());
                        }
                    }
                } else {
                    // Clears every state bit; the delayed message re-sets the one needed before
                    // the command is re-sent.
                    SetState(0, GetState());
                    if (this.mOperation.NothingHappened()) {
                        if (this.mOperation.WatchElapsed(this.mSettings.getAccessTimeout(), true)) {
                            sendMessage(0, getRFCmdMsgFromRFCmd(this.mMemValue.getRFCommand()), -32, null);
                        } else if (this.mStopFlag) {
                            this.mStopFlag = false;
                        } else {
                            Handler handler2 = this.mSerialHandler;
                            // The checks are exact matches, so a combined state schedules nothing;
                            // the literals equal the MSG_*_IDLE_TIME codes.
                            if (currentState == Constants.RS_WRITE) {
                                handler2.sendEmptyMessageDelayed(22, this.mSettings.getIdleTime());
                            } else if (currentState == Constants.RS_LOCK) {
                                handler2.sendEmptyMessageDelayed(23, this.mSettings.getIdleTime());
                            } else if (currentState == Constants.RS_KILL) {
                                handler2.sendEmptyMessageDelayed(24, this.mSettings.getIdleTime());
                            } else if (currentState == Constants.RS_BLOCKWRITE) {
                                handler2.sendEmptyMessageDelayed(25, this.mSettings.getIdleTime());
                            } else if (currentState == Constants.RS_BLCOKPERMALOCK) {
                                handler2.sendEmptyMessageDelayed(26, this.mSettings.getIdleTime());
                            } else if (currentState == Constants.RS_BLOCKERASE) {
                                handler2.sendEmptyMessageDelayed(27, this.mSettings.getIdleTime());
                            }
                        }
                    }
                }
                return ret3;
            }
            if (ret3 == 4080) {
                // A start packet launches inventory only when one is not already running, so
                // repeated start packets do not reset counters mid-run.
                if ((currentState & Constants.RS_INVENTORY) == 0) {
                    LogUtil.log(LogUtil.LV_D, false, TAG, "state inven 2 " + currentState);
                    indyInventory();
                }
                return ret3;
            } else if (ret3 == 4081) {
                indyStop();
                return ret3;
            } else if (ret3 == 64703) {
                setResultString("0");
                SetState(0, Constants.RS_INVENTORY);
                return ret3;
            } else {
                // An unknown packet type clears all state unless the state is exactly 16.
                if (ret3 == -3 && GetState() != 16) {
                    SetState(0, GetState());
                }
                return ret3;
            }
        }
    }

    protected int analyzeIDRP(byte[] temp) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "analyzeIDRP");
        setResultString("-1");
        int nPacketLength = temp.length;
        String strSleep = "";
        String code = "";
        String operation = "";
        String responseType = "";
        if (temp.length > 3) {
            byte header1 = temp[0];
            byte header2 = temp[1];
            byte header3 = temp[2];
            byte header4 = temp[3];
            switch (header1) {
                case 73:
                    strSleep = "I";
                    break;
                case 83:
                    strSleep = "S";
                    break;
                default:
                    break;
            }
            switch (header2) {
                case 48:
                    code = "0";
                    break;
                case 49:
                    code = "1";
                    break;
                case 67:
                    code = "S";
                    break;
                case 69:
                    code = "E";
                    break;
                case 71:
                    code = "G";
                    break;
                default:
                    break;
            }
            switch (header3) {
                case 51:
                    operation = "3";
                    break;
                case 70:
                    operation = "F";
                    break;
                case 83:
                    operation = "S";
                    break;
                case 84:
                    operation = "T";
                    break;
                case 85:
                    operation = "U";
                    break;
                case 98:
                    operation = "b";
                    break;
                case 99:
                    operation = "c";
                    break;
                case 101:
                    operation = "e";
                    break;
                case 102:
                    operation = "f";
                    break;
                case 105:
                    operation = "i";
                    break;
                case 107:
                    operation = "k";
                    break;
                case 108:
                    operation = "l";
                    break;
                case 111:
                    operation = "o";
                    break;
                case 114:
                    operation = "r";
                    break;
                case 115:
                    operation = "s";
                    break;
                case 119:
                    operation = "w";
                    break;
                default:
                    break;
            }
            switch (header4) {
                case 65:
                    responseType = "A";
                    break;
                case 116:
                    responseType = "t";
                    break;
                default:
                    break;
            }
        }
        // Replies shorter than four bytes are ignored.
        if (nPacketLength < 4) {
            return 0;
        }
        // temp2 holds the reply without its first byte, used where the reply is forwarded with its
        // code letter in front.
        int payloadLength = nPacketLength - 4;
        int dataLength = nPacketLength - 1;
        byte[] payload = new byte[payloadLength];
        byte[] temp2 = new byte[dataLength];
        LogUtil.log(LogUtil.LV_D, false, TAG, "packetlength = " + nPacketLength);
        // With only a header the payload array is empty, so new String(payload) is "" and
        // sendMessage turns it into null.
        if (nPacketLength == 4) {
            if (strSleep.equals("S")) {
                // This compares references; it works because responseType was assigned from the
                // same string literal, and Java interns literals.
                if (code.equals("1") && responseType == "A") {
                    SetState(0, Constants.RS_ALL);
                    return 0;
                }
                switch (operation) {
                    case "3":
                        SetState(0, Constants.RS_ALL);
                        sendMessage(0, 6, 0, new String(payload));
                        break;
                    default:
                        break;
                }
            } else if (strSleep.equals("I")) {
                if (code.equals("1") && responseType == "A") {
                    SetState(0, Constants.RS_ALL);
                    return 0;
                }
                switch (operation) {
                    case "3":
                        SetState(0, Constants.RS_ALL);
                        sendMessage(0, 6, 0, new String(payload));
                        break;
                    case "d":
                        System.arraycopy(temp, 1, temp2, 0, dataLength);
                        sendMessage(0, 20, 0, new String(temp2));
                        SetState(0, Constants.RS_ALL);
                        break;
                    case "U":
                        System.arraycopy(temp, 1, temp2, 0, dataLength);
                        sendMessage(0, 20, 0, new String(temp2));
                        SetState(0, Constants.RS_ALL);
                        break;
                    default:
                        break;
                }
            }
        } else {
            int currentState = GetState();
            System.arraycopy(temp, 4, payload, 0, payloadLength);
            String str = new String(temp);
            // Byte 3 selects the reply kind: '#' and '-' are configuration echoes that are only
            // logged, 'C' a result code, 'E' an error, 'T' tag data and 'V' a configuration value.
            switch (str.charAt(3)) {
                case '#':
                case '-':
                    System.arraycopy(temp, 0, temp2, 0, dataLength);
                    if (strSleep == "S") {
                        LogUtil.log(LogUtil.LV_D, false, TAG, "System Configuration Value");
                    }
                    return 0;
                case 'C':
                    LogUtil.log(LogUtil.LV_D, false, TAG, "Result code");
                    // An I-source result ends the command: state cleared and the payload reported
                    // under the message code of the state it answered.
                    if (strSleep == "I") {
                        SetState(0, Constants.RS_ALL);
                        sendMessage(0, ConvertStateToInt(currentState), 0, new String(payload));
                        return 0;
                    }
                    sendMessage(0, 20, 0, new String(payload));
                    return 0;
                case 'E':
                    LogUtil.log(LogUtil.LV_E, false, TAG, "error Value");
                    // For read, write, lock and kill the second space-separated token of the
                    // payload is the error code: " 94" splits into "" and "94", and 94 is reported
                    // as 9. A missing token gives -1; a non-numeric token makes parseInt throw.
                    if (GetState() == Constants.RS_READ || GetState() == Constants.RS_WRITE || GetState() == Constants.RS_LOCK || GetState() == Constants.RS_KILL) {
                        String errorString = new String(payload);
                        if (errorString.isEmpty()) {
                            errorString = "-1";
                        }
                        String[] errorArray = errorString.split(" ");
                        int errorCode = Integer.parseInt(errorArray.length > 1 ? errorArray[1] : "-1");
                        if (errorCode == 94) {
                            errorCode = 9;
                        }
                        sendMessage(0, ConvertStateToInt(currentState), errorCode, new String(payload));
                    } else {
                        sendMessage(0, 20, -1, new String(payload));
                    }
                    SetState(0, Constants.RS_ALL);
                    return 0;
                case 'T':
                    LogUtil.log(LogUtil.LV_D, false, TAG, "Tag Data");
                    sendMessage(0, ConvertStateToInt(currentState), 0, new String(payload));
                    return 0;
                case 'V':
                    System.arraycopy(temp, 1, temp2, 0, dataLength);
                    if (strSleep == "I") {
                        LogUtil.log(LogUtil.LV_D, false, TAG, "Reader Configuration Value");
                        String configValue = new String(temp2).trim();
                        // Values that start with G or S followed by "pV" are power readings;
                        // anything else, or anything shorter than four characters, is forwarded as
                        // it is.
                        if (configValue.length() < 4 || ((configValue.charAt(0) != 'G' && configValue.charAt(0) != 'S') || configValue.charAt(1) != 'p' || configValue.charAt(2) != 'V')) {
                            sendMessage(0, 20, 0, new String(temp2));
                        } else {
                            // reported power value is shifted by 20 and capped at 320
                            int nPowerValue = Integer.parseInt(configValue.substring(3).replaceAll("[^0-9]", "")) + 20;
                            // "GpV280" is reported as "GpV300", and "GpV310" gives 330, which is
                            // capped to "GpV320".
                            if (nPowerValue > 320) {
                                nPowerValue = 320;
                            }
                            sendMessage(0, 20, 0, configValue.charAt(0) + "pV" + nPowerValue);
                        }
                    } else if (strSleep == "S") {
                        LogUtil.log(LogUtil.LV_D, false, TAG, "System Configuration Value");
                        sendMessage(0, 20, 0, new String(temp2));
                    }
                    SetState(0, Constants.RS_ALL);
                    return 0;
                default:
                    LogUtil.log(LogUtil.LV_E, false, TAG, "default other error packet");
                    return 0;
            }
        }
        return 0;
    }

    /**
     * Reads the flags byte at index 1 and the packet type and length through Utils.integer2 at
     * offsets 3 and 5. Returns the type for every known type, -1 for an inventory packet whose
     * flag bit 0 is set, and -3 for an unknown type, which analyze turns into a state reset.
     */
    private int processCmdPackets(byte[] temp) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "processCmdPackets");
        byte flags = temp[1];
        int pkt_type = Utils.integer2(temp, 3);
        int pkt_len = Utils.integer2(temp, 5);
        LogUtil.log(LogUtil.LV_D, false, TAG, "pkt_type = " + pkt_type);
        switch (pkt_type) {
            case 0:
                LogUtil.log(LogUtil.LV_D, false, TAG, "COMMAND_BEGIN");
                setResultString("0");
                break;
            case 1:
                LogUtil.log(LogUtil.LV_D, false, TAG, "COMMAND_END");
                setResultString("0");
                break;
            case 2:
                LogUtil.log(LogUtil.LV_D, false, TAG, "RF_PACKET_TYPE_ANTENNA_CYCLE_BEGIN");
                break;
            case 3:
                LogUtil.log(LogUtil.LV_D, false, TAG, "RF_PACKET_TYPE_ANTENNA_BEGIN");
                break;
            case 4:
                LogUtil.log(LogUtil.LV_D, false, TAG, "RF_PACKET_TYPE_18K6C_INVENTORY_ROUND_BEGIN");
                break;
            case 5: {
                // The length counts 4-byte words and three words are fixed fields, so length 7
                // gives 16 bytes. The top two flag bits give padding bytes; with no padding the
                // tag is 16 - 0 - 2 = 14 bytes, copied from offset 20.
                int tagLength = (pkt_len - 3) * 4;
                if (tagLength > 0) {
                    if ((flags & 1) != 0) {
                        return -1;
                    }
                    // Tags are counted and reported only while no tag-access command is pending.
                    if ((GetState() & Constants.RS_ACCESS) == 0) {
                        this.mOperation.incTotalReadCount();
                        // With continue mode 0 the first tag clears RS_INVENTORY, so the idle
                        // restart in analyze no longer fires; later tags in the round are counted
                        // but not reported.
                        if (this.mSettings.getContinueMode() == 0) {
                            if (this.mOperation.getTotalReadCount() != 1) {
                                break;
                            }
                            SetState(0, Constants.RS_INVENTORY);
                        }
                        int tagsize = tagLength - ((flags >> 6) & 3) - 2;
                        if (tagsize < 0 || 20 + tagsize > temp.length) {
                            break;
                        }
                        byte[] buffer = new byte[tagsize];
                        System.arraycopy(temp, 20, buffer, 0, tagsize);
                        StringBuilder sb = new StringBuilder(getTagPayload(buffer));
                        if (this.mSettings.getRssiTracking() > 0) {
                            // RSSI is bytes 16 and 17, low byte first, as a signed 16-bit value in
                            // tenths: 0x2C, 0xFF give -212, reported as -21.2.
                            sb.append(";rssi:").append((short) ((temp[16] & 255) | ((temp[17] & 255) << 8)) / 10.0d);
                        }
                        sendMessage(0, 5, 0, sb.toString());
                    }
                }
                break;
            }
            case 6: {
                LogUtil.log(LogUtil.LV_D, false, TAG, "RF_PACKET_TYPE_18K6C_TAG_ACCESS");
                // Access replies carry the command at byte 12, the tag error at 13 and the
                // protocol error at 15; the top two flag bits are padding bytes removed from read
                // data.
                int msgType = (flags >> 6) & 3;
                int command = temp[12] & 255;
                this.mOperation.setTagErrorCode(temp[13] & 255);
                this.mOperation.setProErrorCode(Utils.integer2(temp, 15));
                // A tag error is reported only if no access packet of this command has succeeded
                // yet; a tag error code of 0 is sent as -1.
                if ((flags & 2) > 0) {
                    if (this.mOperation.getSuccesfulAccessPackets() == 0) {
                        sendMessage(0, getRFCmdMsgFromRFCmd(this.mMemValue.getRFCommand()), this.mOperation.getTagErrorCode() == 0 ? -1 : this.mOperation.getTagErrorCode(), null);
                    }
                    break;
                }
                if ((flags & 1) > 0) {
                    if (this.mOperation.getSuccesfulAccessPackets() == 0) {
                        int usErrorCode = this.mOperation.getProErrorCode();
                        // Protocol error 65535 is reported as 10 and 2, 3 and 4 as 12, 13 and 14;
                        // any other code passes through, and 0 means success.
                        if (usErrorCode == 65535) {
                            usErrorCode = 10;
                        } else if (usErrorCode == 2 || usErrorCode == 3 || usErrorCode == 4) {
                            usErrorCode += 10;
                        }
                        this.mOperation.setProErrorCode(usErrorCode);
                        sendMessage(0, getRFCmdMsgFromRFCmd(this.mMemValue.getRFCommand()), this.mOperation.getProErrorCode() == 0 ? 0 : this.mOperation.getProErrorCode(), null);
                    }
                    break;
                }
                if (194 == command) {
                    // The formula reduces to length * 4 - 12 bytes, so length 5 carries 8 data
                    // bytes, minus the padding bytes.
                    int nbyte = pkt_len * 4 + 8 - 24 + 4 - 0;
                    if (nbyte > 0) {
                        this.mOperation.incSuccesfulAccessPackets();
                        // Only the first successful packet of a command is reported, with status 7
                        // and the data as hex; later ones are only counted.
                        if (this.mOperation.getSuccesfulAccessPackets() == 1) {
                            int dataSize = nbyte - msgType;
                            if (dataSize < 0 || 20 + dataSize > temp.length) {
                                break;
                            }
                            byte[] buffer2 = new byte[dataSize];
                            System.arraycopy(temp, 20, buffer2, 0, dataSize);
                            LogUtil.log(LogUtil.LV_D, false, TAG, "Message_read -> " + buffer2);
                            String endString2 = getTagPayload(buffer2);
                            if (endString2 != null) {
                                sendMessage(0, 7, 0, endString2);
                            }
                        }
                    }
                    break;
                }
                this.mOperation.incSuccesfulAccessPackets();
                if (this.mOperation.getSuccesfulAccessPackets() == 1) {
                    sendMessage(0, getRFCmdMsgFromRFCmd(this.mMemValue.getRFCommand()), 0, null);
                }
                break;
            }
            case 7:
                LogUtil.log(LogUtil.LV_D, false, TAG, "RF_PACKET_TYPE_ANTENNA_CYCLE_END");
                break;
            case 8:
                LogUtil.log(LogUtil.LV_D, false, TAG, "RF_PACKET_TYPE_ANTENNA_END");
                break;
            case 9:
                LogUtil.log(LogUtil.LV_D, false, TAG, "RF_PACKET_TYPE_18K6C_INVENTORY_ROUND_END");
                break;
            case 10:
                LogUtil.log(LogUtil.LV_D, false, TAG, "RF_PACKET_TYPE_INVENTORY_CYCLE_BEGIN");
                break;
            case 11:
                LogUtil.log(LogUtil.LV_D, false, TAG, "RF_PACKET_TYPE_INVENTORY_CYCLE_END");
                break;
            case 12:
                LogUtil.log(LogUtil.LV_D, false, TAG, "RF_PACKET_TYPE_CARRIER_INFO");
                LogUtil.log(LogUtil.LV_D, false, TAG, "freq = " + ((short) ((temp[12] & 255) | ((temp[13] & 255) << 8) | ((temp[14] & 255) << 16)) / 10.0d));
                break;
            case 2305:
                LogUtil.log(LogUtil.LV_D, false, TAG, "HST_INV_CFG");
                break;
            case 14:
                LogUtil.log(LogUtil.LV_D, false, TAG, "RF_PACKET_TYPE_COMMAND_ACTIVE");
                break;
            case 64703:
                LogUtil.log(LogUtil.LV_D, false, TAG, "RF_PACKET_TYPE_ABORT_OPERATION");
                break;
            case 4080:
                LogUtil.log(LogUtil.LV_D, false, TAG, "INVENTORY_START");
                break;
            case 4081:
                LogUtil.log(LogUtil.LV_D, false, TAG, "STOP_OPERATION");
                break;
            default:
                LogUtil.log(LogUtil.LV_D, false, TAG, "default error pkt_type = " + pkt_type);
                return -3;
        }
        return pkt_type;
    }

    /**
     * Sets the OEM address register and then issues the OEM read command; the sum of bytes sent is
     * positive when both commands were written.
     */
    private int RF_MacReadOemData(short addr) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "RF_MacReadOemData");
        int ret = 0 + RF_MacWriteRegister(Constants.HST_OEM_ADDR, addr) + RF_MacWriteRegister(Constants.HST_CMD, Constants.CMD_RDOEM);
        return ret + 0;
    }

    /**
     * Writes address, data and command registers in that order, then pauses 30 ms before returning
     * the bytes sent.
     */
    private int RF_MacWriteOemData(short addr, int value) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "RF_MacWriteOemData");
        int ret = 0 + RF_MacWriteRegister(Constants.HST_OEM_ADDR, addr) + RF_MacWriteRegister(Constants.HST_OEM_DATA, value) + RF_MacWriteRegister(Constants.HST_CMD, Constants.CMD_WROEM);
        Utils.delay(30);
        return ret + 0;
    }

    /**
     * Returns the bytes written, or 0 when MacCmd builds no command; many callers add these up, so
     * a positive total means at least one command went out.
     */
    private int RF_MacWriteRegister(int addr, int value) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "RF_MacWriteRegister = " + addr + " " + value);
        byte[] command = this.mMacCmd.getMacWriteRegisterData(addr, value);
        return command != null && command.length > 0 ? writeIdro(command) : 0;
    }

    private int RF_MacReadRegister(int addr) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "RF_MacReadRegister");
        byte[] command = this.mMacCmd.getMacReadRegisterData(addr);
        return command != null && command.length > 0 ? writeIdro(command) : 0;
    }

    /**
     * Converts the hex mask to bytes and writes ceil(bitcnt / 8) of them, four per register at
     * consecutive addresses with the first byte lowest. With 40 bits and "0123456789", 0x67452301
     * goes to startaddr and 0x89 to startaddr + 1.
     */
    private void RF_MacWriteMaskRegister(short startaddr, int bitcnt, String sdata) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "RF_MacWriteMaskRegister");
        byte[] data = Utils.hexToBytes(sdata);
        int remain = (bitcnt + 8 - 1) / 8;
        int idx = 0;
        while (remain > 0) {
            int offset = 4;
            if (remain <= 4) {
                offset = remain;
            }
            remain -= offset;
            int temp = 0;
            int exp = 0;
            while (offset > 0) {
                temp |= (data[idx] & 255) << exp;
                offset--;
                exp += 8;
                idx++;
            }
            if (remain <= 0) {
                int nBits = bitcnt % 8;
                if (nBits > 0) {
                    temp &= ~(-1 << 32 - (8 - nBits) >> 32 - (exp - nBits));
                }
            }
            short startaddr2 = (short) (startaddr + 1);
            RF_MacWriteRegister(startaddr, temp);
            startaddr = startaddr2;
        }
    }

    /**
     * Frames a text command as '>' plus its bytes plus a carriage return after a 30 ms pause, so
     * "I03" goes out as ">I03\r".
     */
    protected int makeWritePacket(String command) {
        byte[] temp = new byte[command.length()];
        byte[] newData = command.getBytes();
        int intTemp = newData.length;
        byte[] newData2 = new byte[(intTemp + 2)];
        newData2[0] = 62;
        System.arraycopy(newData, 0, newData2, 1, intTemp);
        newData2[intTemp + 1] = 13;
        Utils.delay(30);
        return writeIdro(newData2);
    }

    /**
     * Replaces the first byte of the command with '>' and ends it with CR LF, so "XI03" goes out
     * as ">I03\r\n".
     */
    protected int makeTextWritePacket(String command) {
        byte[] temp = new byte[command.length()];
        byte[] newData = command.getBytes();
        int intTemp = newData.length;
        byte[] newData2 = new byte[(intTemp + 2)];
        newData2[0] = 62;
        System.arraycopy(newData, 1, newData2, 1, intTemp - 1);
        newData2[intTemp] = 13;
        newData2[intTemp + 1] = 10;
        Utils.delay(30);
        return writeIdro(newData2);
    }

    /**
     * Selects the algorithm-1 parameter set, then writes parameter 2 with the toggle bit on only
     * when the stored toggle setting is non-zero; returns the bytes sent.
     */
    private int setToggle() {
        return 0 + RF_MacWriteRegister(Constants.HST_INV_SEL, 1) + RF_MacWriteRegister(Constants.HST_INV_ALG_PARM_2, SelectionHelper.HST_INV_ALG_PARM_2_ALGO1_RFU1(0) | (this.mSettings.getToggle() != 0 ? SelectionHelper.HST_INV_ALG_PARM_2_ALGO1_TOGGLE_ENABLED() : 0));
    }

    private int setToggleOn() {
        return 0 + RF_MacWriteRegister(Constants.HST_INV_SEL, 1) + RF_MacWriteRegister(Constants.HST_INV_ALG_PARM_2, SelectionHelper.HST_INV_ALG_PARM_2_ALGO1_RFU1(0) | SelectionHelper.HST_INV_ALG_PARM_2_ALGO1_TOGGLE_ENABLED());
    }

    private int setDwelltime() {
        return 0 + RF_MacWriteRegister(Constants.HST_ANT_DESC_DWELL, this.mSettings.getDwelltime());
    }

    /**
     * Writes the query configuration with SEL field 3 when enabled and 1 when disabled, using the
     * stored session and target, then the inventory configuration value 16385 or 1. Returns true
     * when any bytes were sent.
     */
    protected boolean enableSelction(boolean bEnable) {
        int ret;
        int auto;
        if (bEnable) {
            ret = RF_MacWriteRegister(Constants.HST_QUERY_CFG, SelectionHelper.HST_QUERY_CFG_RFU1(0) | SelectionHelper.HST_QUERY_CFG_TARG(this.mSettings.getInventorySessionTarget()) | SelectionHelper.HST_QUERY_CFG_SESS(this.mSettings.getSession()) | SelectionHelper.HST_QUERY_CFG_SEL(3) | SelectionHelper.HST_QUERY_CFG_RFU2(0));
            auto = 16385;
            SelectionHelper.HST_INV_CFG_SET_AUTOSEL_ENABLED(16385);
        } else {
            ret = RF_MacWriteRegister(Constants.HST_QUERY_CFG, SelectionHelper.HST_QUERY_CFG_RFU1(0) | SelectionHelper.HST_QUERY_CFG_TARG(this.mSettings.getInventorySessionTarget()) | SelectionHelper.HST_QUERY_CFG_SESS(this.mSettings.getSession()) | SelectionHelper.HST_QUERY_CFG_SEL(1) | SelectionHelper.HST_QUERY_CFG_RFU2(0));
            SelectionHelper.HST_INV_CFG_SET_AUTOSEL_DISABLED(1);
            auto = 1;
        }
        return ret + RF_MacWriteRegister(Constants.HST_INV_CFG, auto) > 0;
    }

    /**
     * Each hex digit of the mask is four bits, so "3000" gives a 16-bit mask; a null mask uses
     * SelectParam.EMPTY_MASK and keeps the default bank, pointer and end bit.
     */
    private void makeSelectCondition(int nBank, String sMask, int nBitOffset, int nPtrBits) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "makeSelectCondition");
        this.mSelCondition.Default();
        if (sMask != null) {
            this.mSelCondition.setMask(sMask);
            this.mSelCondition.setBank(nBank);
            this.mSelCondition.setBitcnt((short) (sMask.length() * 4));
            this.mSelCondition.setBitptr((short) nBitOffset);
            this.mSelCondition.setSelEndbit(nPtrBits);
        } else {
            this.mSelCondition.setMask(SelectParam.EMPTY_MASK);
            this.mSelCondition.setBitcnt((short) (SelectParam.EMPTY_MASK.length() * 4));
        }
        LogUtil.log(LogUtil.LV_D, false, TAG, "make mask = " + this.mSelCondition.getMask());
    }

    /**
     * Enables only descriptor arrayindex out of the eight, with action 0 and target 4, and leaves
     * the selector on that index; an index outside 0 to 7 disables all eight. Returns 0.
     */
    public int choiceSelection(int arrayindex) {
        for (int idx = 0; idx < 8; idx++) {
            RF_MacWriteRegister(Constants.HST_TAGMSK_DESC_SEL, idx);
            RF_MacWriteRegister(Constants.HST_TAGMSK_DESC_CFG, arrayindex == idx ? SelectionHelper.HST_TAGMSK_DESC_CFG_ENABLED() | 0 | SelectionHelper.HST_TAGMSK_DESC_CFG_TARGET(4) | SelectionHelper.HST_TAGMSK_DESC_CFG_ACTION(0) | SelectionHelper.HST_TAGMSK_DESC_CFG_RFU1(0) : 0);
        }
        RF_MacWriteRegister(Constants.HST_TAGMSK_DESC_SEL, arrayindex);
        return 0;
    }

    /**
     * Reads the descriptors in order through blocking register reads until one reads back as 0,
     * building one criterion per enabled descriptor.
     */
    private SelectionCriterias getSelection() {
        SelectionCriterias getCriterias = new SelectionCriterias();
        for (int idx = 0; idx < 8; idx++) {
            RF_MacWriteRegister(Constants.HST_TAGMSK_DESC_SEL, idx);
            int nEnabled = Utils.StrToInt(indyGetRegSettingInternal('Q'));
            if (nEnabled == 0) {
                break;
            }
            // The action is taken from the binary form of the configuration: the low four bits are
            // dropped and the next three kept. 49 is "110001", which becomes "11", action 3; a
            // value of four binary digits or fewer gives action 0.
            String sFlag = Integer.toBinaryString(nEnabled);
            if (sFlag.length() > 4) {
                sFlag = sFlag.substring(0, sFlag.length() - 4);
                if (sFlag.length() > 3) {
                    sFlag = sFlag.substring(sFlag.length() - 3, sFlag.length());
                }
            } else {
                sFlag = "0";
            }
            int nAction = Utils.StrToInt(sFlag, 2);
            int nBank = Utils.StrToInt(indyGetRegSettingInternal('B'));
            int nBitCount = Utils.StrToInt(indyGetRegSettingInternal('l'));
            int nBitPointer = Utils.StrToInt(indyGetRegSettingInternal('P'));
            StringBuilder sbMask = new StringBuilder();
            // One mask word is read per 32 bits, starting from register letter '1' (character 49),
            // so 40 bits read two words; assuming eight hex digits per word, the first 10 of the
            // 16 digits are kept.
            int nLoopCount = nBitCount / 32;
            if (nBitCount % 32 > 0) {
                nLoopCount++;
            }
            int nStrChar = 49;
            for (int nCount = 0; nCount < nLoopCount; nCount++) {
                sbMask.append(indyGetRegSettingInternal(Character.toChars(nStrChar)[0]));
                nStrChar++;
            }
            // Bank 1 pointers are reported 16 bits lower; the pointer is then divided by 4 before
            // it is stored.
            if (nBank == 1) {
                nBitPointer -= 16;
            }
            getCriterias.makeCriteria(nBank, sbMask.substring(0, nBitCount / 4).toString(), nBitPointer / 4, nBitCount, nAction);
        }
        return getCriterias;
    }

    /**
     * Replaces the stored criteria with copies of those in c; a null or empty c leaves the stored
     * list untouched.
     */
    private void copySelection(SelectionCriterias c) {
        if (c != null && c.getCriteria() != null && c.getCriteria().size() > 0) {
            if (this.mSelectionCriterias != null) {
                if (this.mSelectionCriterias.getCriteria() != null && this.mSelectionCriterias.getCriteria().size() > 0) {
                    this.mSelectionCriterias.getCriteria().clear();
                }
            } else {
                this.mSelectionCriterias = new SelectionCriterias();
            }
            for (SelectionCriterias.Criteria temp : c.getCriteria()) {
                this.mSelectionCriterias.makeCriteria(temp.getSelectMemType(), temp.getMask(), temp.getSelectStartPosByte(), temp.getSelectMaskLengthBit(), temp.getSelectAction());
            }
        }
    }

    /**
     * Writes one descriptor per stored criterion, in list order: configuration, bank, pointer,
     * length and mask words from address 2053, then selects it again. The remaining descriptors up
     * to eight are disabled. The mask writes are not added to the returned byte count.
     */
    private int setSelection() {
        int ret = 0;
        if (this.mSelectionCriterias != null && this.mSelectionCriterias.getCriteria() != null && this.mSelectionCriterias.getCriteria().size() > 0) {
            int idx = 0;
            for (SelectionCriterias.Criteria temp : this.mSelectionCriterias.getCriteria()) {
                ret += RF_MacWriteRegister(Constants.HST_TAGMSK_DESC_SEL, idx);
                ret += RF_MacWriteRegister(Constants.HST_TAGMSK_DESC_CFG, 0 | SelectionHelper.HST_TAGMSK_DESC_CFG_ENABLED() | SelectionHelper.HST_TAGMSK_DESC_CFG_TARGET(4) | SelectionHelper.HST_TAGMSK_DESC_CFG_ACTION(temp.getAction()) | SelectionHelper.HST_TAGMSK_DESC_CFG_RFU1(0));
                ret += RF_MacWriteRegister(Constants.HST_TAGMSK_BANK, 0 | SelectionHelper.HST_TAGMSK_BANK_BANK(temp.getBank()) | SelectionHelper.HST_TAGMSK_BANK_RFU1(0));
                ret += RF_MacWriteRegister(Constants.HST_TAGMSK_PTR, temp.getBitptr());
                ret += RF_MacWriteRegister(Constants.HST_TAGMSK_LEN, 0 | SelectionHelper.HST_TAGMSK_LEN_LEN(temp.getSelEndbit()) | SelectionHelper.HST_TAGMSK_LEN_RFU1(0));
                RF_MacWriteMaskRegister((short) 2053, temp.getBitcnt(), temp.getMask());
                ret += RF_MacWriteRegister(Constants.HST_TAGMSK_DESC_SEL, idx);
                idx++;
            }
            while (idx < 8) {
                RF_MacWriteRegister(Constants.HST_TAGMSK_DESC_SEL, idx);
                RF_MacWriteRegister(Constants.HST_TAGMSK_DESC_CFG, 0);
                idx++;
            }
        }
        return ret;
    }

    /**
     * Clears the stored criteria, then from descriptor 7 down to 0 loads the mSelCondition bank,
     * pointer, length and mask before writing configuration 0, so all eight end disabled. The
     * criteria list must not be null.
     */
    private int removeSelection() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "removeSelection");
        if (this.mSelectionCriterias != null) {
            this.mSelectionCriterias.getCriteria().clear();
        }
        int ret = 0;
        for (int idx = 7; idx >= 0; idx--) {
            RF_MacWriteRegister(Constants.HST_TAGMSK_DESC_SEL, idx);
            ret += RF_MacWriteRegister(Constants.HST_TAGMSK_DESC_CFG, 0 | SelectionHelper.HST_TAGMSK_DESC_CFG_ENABLED() | SelectionHelper.HST_TAGMSK_DESC_CFG_TARGET(4) | SelectionHelper.HST_TAGMSK_DESC_CFG_ACTION(0) | SelectionHelper.HST_TAGMSK_DESC_CFG_RFU1(0));
            ret += RF_MacWriteRegister(Constants.HST_TAGMSK_BANK, 0 | SelectionHelper.HST_TAGMSK_BANK_BANK(this.mSelCondition.getBank()) | SelectionHelper.HST_TAGMSK_BANK_RFU1(0));
            ret += RF_MacWriteRegister(Constants.HST_TAGMSK_PTR, this.mSelCondition.getBitptr());
            ret += RF_MacWriteRegister(Constants.HST_TAGMSK_LEN, 0 | SelectionHelper.HST_TAGMSK_LEN_LEN(this.mSelCondition.getSelEndbit()) | SelectionHelper.HST_TAGMSK_LEN_RFU1(0));
            RF_MacWriteMaskRegister((short) 2053, this.mSelCondition.getBitcnt(), this.mSelCondition.getMask());
            RF_MacWriteRegister(Constants.HST_TAGMSK_DESC_SEL, idx);
            RF_MacWriteRegister(Constants.HST_TAGMSK_DESC_CFG, 0);
        }
        return ret;
    }

    /**
     * Configures inventory algorithm 1 with start, max and min Q parsed from the strings,
     * multiplier 4, retry 0, parameter 3 set to 0 and inventory count 0; returns the bytes sent.
     */
    protected int setQvalue(String sQ, String sMinq, String sMaxq) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "setQvalue");
        return (((((0 + RF_MacWriteRegister(Constants.HST_INV_CFG, SelectionHelper.HST_INV_CFG_ALGO(1) | SelectionHelper.HST_INV_CFG_REP(0) | 0 | SelectionHelper.HST_INV_CFG_RFU1(0))) + RF_MacWriteRegister(Constants.HST_INV_SEL, 1)) + RF_MacWriteRegister(Constants.HST_INV_ALG_PARM_0, SelectionHelper.HST_INV_ALG_PARM_0_ALGO1_STARTQ(Utils.StrToInt(sQ)) | SelectionHelper.HST_INV_ALG_PARM_0_ALGO1_MAXQ(Utils.StrToInt(sMaxq)) | SelectionHelper.HST_INV_ALG_PARM_0_ALGO1_MINQ(Utils.StrToInt(sMinq)) | SelectionHelper.HST_INV_ALG_PARM_0_ALGO1_TMULT(4) | SelectionHelper.HST_INV_ALG_PARM_0_ALGO1_RFU1(0))) + RF_MacWriteRegister(Constants.HST_INV_ALG_PARM_1, SelectionHelper.HST_INV_ALG_PARM_1_ALGO1_RETRY(0) | SelectionHelper.HST_INV_ALG_PARM_1_ALGO1_RFU1(0))) + RF_MacWriteRegister(Constants.HST_INV_ALG_PARM_3, 0)) + RF_MacWriteRegister(Constants.HST_ANT_DESC_INV_CNT, 0);
    }

    private int RF_RadioReboot() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "RF_RadioReboot");
        byte[] command = this.mMacCmd.getRadioRebootData();
        return command != null && command.length > 0 ? writeIdro(command) : 0;
    }

    private int RF_RadioCancelOperation() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "RF_RadioCancelOperation");
        byte[] command = this.mMacCmd.getRadioCancelOperationData();
        return command != null && command.length > 0 ? writeIdro(command) : 0;
    }

    /**
     * Sends the abort command three times, then waits up to 3100 ms on
     * InventoryStopResponseThread, only if some state is set. Returns the result as a number,
     * which analyze sets to 0 when the abort acknowledgement arrives.
     */
    private int RF_RadioAbortOperation() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "RF_RadioAbortOperation");
        byte[] command = this.mMacCmd.getRadioAbortOperationData();
        if (command != null && command.length > 0) {
            writeIdro(command);
            writeIdro(command);
            writeIdro(command);
            this.mStopflagEnable = true;
        }
        startINVResponseThread(3000);
        return Utils.StrToInt(getResultString());
    }

    /**
     * Returns a value from 0 up to but not including a for positive a, or above -|a| up to |a| for
     * negative a, in 32768 steps from the low 15 random bits.
     */
    private double uniform(double a) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "uniform");
        double temp = (new Random().nextInt() & 32767) / 32768.0d * Math.abs(a);
        if (a < 0.0d) {
            return Math.abs(a) - (2.0d * temp);
        }
        return temp;
    }

    /**
     * Runs the region save on a background thread named save_hopping and returns 0 at once;
     * progress comes as status 21, then 22 with 0 or -1. It programs the hopping table into
     * registers, writes 50 OEM channel slots, stores the band and reads it back, holding the
     * serial block flag throughout.
     */
    private int indy_save_frequency_hopping_table() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "indy_save_frequency_hopping_table");
        Thread t = new Thread() {
            @Override
            public void run() {
                Protocol.this.setSerialBlockState(true);
                Protocol.this.sendMessage(0, 21, 0, null);
                int nResult = Protocol.this.indy_set_frequency_hopping_table(2, true);
                if (nResult != 0) {
                    LogUtil.log(LogUtil.LV_E, true, Protocol.TAG, "Region setting error nResult = " + nResult);
                    Protocol.this.setSerialBlockState(false);
                    Protocol.this.sendMessage(0, 22, -1, null);
                    return;
                }
                int pllDacCtl = Protocol.this.mSettings.getGlobalBand() == 1 ? 336003840 : 336003328;
                int C = 3;
                int O = 1;
                // For band 1 (4 channels) this makes 4 × 3 + 46 = 58 OEM writes, plus one for the
                // band; each waits up to about 300 ms for its reply after a 30 ms pause.
                for (int i = 0; i < 50; i++) {
                    if (i < Protocol.this.mSettings.getMaxChannel()) {
                        Protocol.this.indyOemCmdProcess((short) ((i * 3) + Constants.OEMCFGADDR_FREQCFG_CHAN_INFO), C);
                        // Low bits are start frequency plus channel value times spacing, high bits
                        // the divide ratio: band 1 with value 2 gives 8657 + 12 = 8669, ORed with
                        // 60 << 16, which is 3940829.
                        Protocol.this.indyOemCmdProcess((short) (Constants.OEMCFGADDR_FREQCFG_PLLDIVMULT + (i * 3)), (Protocol.this.mSettings.getStartFreq() + (Protocol.this.mSettings.getChannelArrayValue(i) * Protocol.this.mSettings.getChannelSpacing())) | (Protocol.this.mSettings.getPllDivideRatio() << 16));
                        Protocol.this.indyOemCmdProcess((short) ((i * 3) + Constants.OEMCFGADDR_FREQCFG_PLLDACCTL), pllDacCtl);
                    } else {
                        Protocol.this.indyOemCmdProcess((short) (Constants.OEMCFGADDR_FREQCFG_CHAN_INFO + (i * 3)), O);
                    }
                }
                Protocol.this.indyOemCmdProcess(Constants.OEMCFGADDR_GLOBALBAND_ADDRESS, Protocol.this.mSettings.getGlobalBand());
                Protocol.this.indyGetOemSetting('f');
                Protocol.this.setSerialBlockState(false);
                Protocol.this.sendMessage(0, 22, 0, null);
            }
        };
        t.setName("save_hopping");
        t.start();
        return 0;
    }

    /**
     * Loads the band parameters (an unset band -1 becomes band 1; a band other than 0, 1 or 2
     * returns -1) and shuffles the channel order. It then writes nChannel frequency slots: with
     * hopping, shuffled frequencies enabled for the first maxChannel slots when bTest is set;
     * without it, frequencies in order with only the stored channel number enabled. Returns 0 only
     * if the last slot's configuration write sent bytes.
     */
    private int indy_set_frequency_hopping_table(int fs_mode, boolean bTest) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "indy_set_frequency_hopping_table");
        int band = this.mSettings.getGlobalBand();
        if (band == -1) {
            this.mSettings.setGlobalBand(1);
            band = this.mSettings.getGlobalBand();
        }
        switch (band) {
            case 0:
                this.mSettings.setMaxChannel(6);
                this.mSettings.setStartFreq(9173);
                this.mSettings.setChannelSpacing(6);
                this.mSettings.setPllDivideRatio(60);
                break;
            case 1:
                this.mSettings.setMaxChannel(4);
                this.mSettings.setStartFreq(8657);
                this.mSettings.setChannelSpacing(6);
                this.mSettings.setPllDivideRatio(60);
                break;
            case 2:
                this.mSettings.setMaxChannel(50);
                this.mSettings.setStartFreq(3611);
                this.mSettings.setChannelSpacing(2);
                this.mSettings.setPllDivideRatio(24);
                break;
            default:
                return -1;
        }
        this.mSettings.clearChannelArray();
        // random channel order without duplicates
        for (int nCount = 0; nCount < this.mSettings.getMaxChannel(); nCount++) {
            // uniform gives a value from 0 up to but not including maxChannel, so after truncation
            // each draw is a channel index; a duplicate repeats the draw, giving a random
            // permutation.
            int nFequency = (int) uniform(this.mSettings.getMaxChannel());
            boolean bExist = false;
            int i = 0;
            while (true) {
                if (i >= nCount) {
                    break;
                } else if (this.mSettings.getChannelArrayValue(i) == nFequency) {
                    bExist = true;
                    break;
                } else {
                    i++;
                }
            }
            if (bExist) {
                nCount--;
            } else {
                this.mSettings.setChannelArrayValue(nCount, nFequency);
            }
        }
        if (fs_mode == 0) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "FS_NONE error");
            return -1;
        }
        // Mode 2, which every caller here passes, always writes 50 slots whatever the band's
        // channel count.
        int nChannel = fs_mode == 2 ? 50 : this.mSettings.getMaxChannel();
        int pllDacCtl = band == 1 ? 336003840 : 336003328;
        int T = 0;
        if (this.mSettings.getHopping()) {
            for (int nUCh = 0; nUCh < nChannel; nUCh++) {
                RF_MacWriteRegister(Constants.HST_RFTC_FRQCH_SEL, nUCh);
                RF_MacWriteRegister(Constants.HST_RFTC_FRQCH_DESC_PLLDIVMULT, (this.mSettings.getStartFreq() + (this.mSettings.getChannelArrayValue(nUCh) * this.mSettings.getChannelSpacing())) | (this.mSettings.getPllDivideRatio() << 16));
                RF_MacWriteRegister(Constants.HST_RFTC_FRQCH_DESC_PLLDACCTL, pllDacCtl);
                T = RF_MacWriteRegister(Constants.HST_RFTC_FRQCH_CFG, bTest && nUCh < this.mSettings.getMaxChannel() ? 1 : 0);
            }
        } else {
            for (int nUCh2 = 0; nUCh2 < nChannel; nUCh2++) {
                RF_MacWriteRegister(Constants.HST_RFTC_FRQCH_SEL, nUCh2);
                RF_MacWriteRegister(Constants.HST_RFTC_FRQCH_DESC_PLLDIVMULT, (this.mSettings.getStartFreq() + (this.mSettings.getChannelSpacing() * nUCh2)) | (this.mSettings.getPllDivideRatio() << 16));
                RF_MacWriteRegister(Constants.HST_RFTC_FRQCH_DESC_PLLDACCTL, pllDacCtl);
                T = RF_MacWriteRegister(Constants.HST_RFTC_FRQCH_CFG, nUCh2 == this.mSettings.getChannelNumber() ? 1 : 0);
            }
        }
        if (T > 0) {
            return 0;
        }
        LogUtil.log(LogUtil.LV_E, true, TAG, "Region data write error = " + T);
        return -1;
    }

    /**
     * Writes a fixed value to OEM address 159, then the default profile as (profile << 8) | 1, so
     * profile 2 writes 513; returns the result of the second write.
     */
    private int indy_set_link_profile() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "indy_set_link_profile");
        indyOemCmdProcess((short) 159, 17895696);
        return indyOemCmdProcess(Constants.OEMCFGADDR_DEFAULT_LINK_PROFILE, (this.mSettings.getLinkProfile() << 8) | 1);
    }

    private int indy_set_baud_rate() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "indy_set_baud_rate");
        return indyOemCmdProcess((short) 164, this.mSettings.getBaudRate());
    }

    /**
     * Maps the numeric codes used by this class to names; unknown codes give "Unknown", and null
     * is returned while no port is open.
     */
    public String indyResponses(int error) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "indyResponses");
        if (!isSledAvailable()) {
            return null;
        }
        if (error == -2) {
            return "ALREADY_OPENED";
        }
        if (error == 0) {
            return "SUCCESS";
        }
        if (error == -1) {
            return "OTHER_ERROR";
        }
        if (error == 2) {
            return "UNDEFINED";
        }
        if (error == 3) {
            return "MEMORY_OVERRUN";
        }
        if (error == 4) {
            return "MEMORY_LOCKED";
        }
        if (error == -32) {
            return "ACCESS_TIMEOUT";
        }
        return "Unknown";
    }

    /**
     * Starts inventory: clears all state, sets RS_INVENTORY, records command letter 'I', chooses
     * continuous or normal antenna cycles, resets the counters and issues the inventory command.
     * Returns 0 once the command is sent; tags arrive later through analyze as status 5.
     */
    public int indyInventory(boolean mode, boolean ignore) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "indyInventory 1");
        if (!isSledAvailable()) {
            return -1;
        }
        SetState(0, Constants.RS_ALL);
        SetState(Constants.RS_INVENTORY, 0);
        this.mMemValue.Default();
        this.mMemValue.setRFCommand('I');
        this.mTurboMode = mode;
        this.mIgnorePC = ignore;
        if (this.mTurboMode) {
            RF_MacWriteRegister(Constants.HST_ANT_CYCLES, Constants.HST_RADIO_CONTINUOUS);
        } else {
            RF_MacWriteRegister(Constants.HST_ANT_CYCLES, Constants.HST_RADIO_NORMAL);
        }
        this.mOperation.Default();
        RF_MacWriteRegister(Constants.HST_CMD, Constants.CMD_18K6CINV);
        return 0;
    }

    /**
     * Same start without changing the turbo and PC-skip choices, used by analyze when an
     * inventory-start packet arrives.
     */
    protected int indyInventory() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "indyInventory");
        if (!isSledAvailable()) {
            return -1;
        }
        SetState(0, Constants.RS_ALL);
        SetState(Constants.RS_INVENTORY, 0);
        this.mMemValue.Default();
        this.mMemValue.setRFCommand('I');
        this.mOperation.Default();
        RF_MacWriteRegister(Constants.HST_CMD, Constants.CMD_18K6CINV);
        return 0;
    }

    protected int reader_Inventory(int mode, String condition, String pwd, String option) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "reader_Inventory");
        String command = "";
        if (!isSledAvailable()) {
            return -1;
        }
        // Both branches set the same state; mode 0 is rejected only after RS_INVENTORY is already
        // set.
        if (mode == 6) {
            SetState(0, Constants.RS_ALL);
            SetState(Constants.RS_INVENTORY, 0);
        } else {
            SetState(0, Constants.RS_ALL);
            SetState(Constants.RS_INVENTORY, 0);
        }
        if (mode == 0) {
            return -4;
        }
        // Modes map to command letters 1 'f', 5 'o', 9 'F', 3 'O', 6 't' and 8 'T'; any other mode
        // sends an empty letter. Mode 1 with condition "abc" sends ">I0f abc\r".
        if (mode == 1) {
            command = "f";
        } else if (mode == 5) {
            command = "o";
        } else if (mode == 9) {
            command = "F";
        } else if (mode == 3) {
            command = "O";
        } else if (mode == 6) {
            command = "t";
        } else if (mode == 8) {
            command = "T";
        }
        if (condition != null) {
            command = String.format("%s %s", new Object[]{command, condition});
        }
        return makeWritePacket("I" + "0" + command);
    }

    /**
     * Acts only when the state is exactly RS_INVENTORY, otherwise returns -11. In turbo mode it
     * aborts and returns -17 if the abort result is not 0; otherwise clearing the state stops the
     * idle restart loop, followed by a 300 ms pause.
     */
    public int indyStop() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "indyStop");
        if (!isSledAvailable()) {
            return -1;
        }
        if (GetState() == Constants.RS_INVENTORY) {
            this.mMemValue.Default();
            this.mMemValue.setRFCommand('a');
            if (this.mTurboMode) {
                if (RF_RadioAbortOperation() == 0) {
                    return 0;
                }
                return -17;
            }
            SetState(0, Constants.RS_ALL);
            Utils.delay(300);
            return 0;
        }
        return -11;
    }

    protected int reader_StopOperation() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "reader_StopOperation");
        if (!isSledAvailable()) {
            return -1;
        }
        return makeWritePacket("I" + "0" + "3");
    }

    /**
     * Loads bank, pointer, count and access password registers, then issues the read; the data
     * arrives through analyze, and the stop flag marks an access command as pending.
     */
    public int indyRead(int bank, int offset, int bytes, String pwds) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "indyRead");
        if (!isSledAvailable()) {
            return -1;
        }
        SetState(0, Constants.RS_ALL);
        SetState(Constants.RS_READ, 0);
        this.mOperation.Default();
        this.mMemValue.Default();
        this.mMemValue.setRFCommand('g');
        int nPwd = Utils.makeAccessPwd(pwds);
        RF_MacWriteRegister(Constants.HST_TAGACC_BANK, bank);
        RF_MacWriteRegister(Constants.HST_TAGACC_PTR, offset);
        RF_MacWriteRegister(Constants.HST_TAGACC_CNT, bytes);
        RF_MacWriteRegister(Constants.HST_TAGACC_ACCPWD, nPwd);
        RF_MacWriteRegister(Constants.HST_CMD, Constants.CMD_18K6CREAD);
        this.mStopflagEnable = true;
        return 0;
    }

    protected int reader_ReadMemory(int bank, int offset, int bytes, String pwd) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "reader_ReadMemory");
        if (!isSledAvailable()) {
            return -1;
        }
        SetState(0, Constants.RS_ALL);
        SetState(Constants.RS_READ, 0);
        // Bank 1, offset 2, count 6 and no password send ">I0r 1 2 6\r"; a password is appended
        // after one more space.
        String command = String.format("%s %d %d %d", new Object[]{"r", Integer.valueOf(bank), Integer.valueOf(offset), Integer.valueOf(bytes)});
        if (pwd != null) {
            command = String.format("%s %s", new Object[]{command, pwd});
        }
        return makeWritePacket("I" + "0" + command);
    }

    /**
     * The data is hex with four digits per word, so its length must be a multiple of 4; a bad
     * length returns -1 after the counters were reset but before the state is changed. Each data
     * register gets the word index in its high 16 bits and the converted value in the low 16.
     */
    public int indyWrite(int bank, int offset, String data, String pwd, char type) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "indyWrite");
        if (!isSledAvailable()) {
            return -1;
        }
        this.mOperation.Default();
        this.mMemValue.Default();
        this.mMemValue.setRFCommand(type);
        int Wcount = data.length();
        if (Wcount % 4 != 0) {
            return -1;
        }
        int Wcount2 = Wcount / 4;
        char[] wdata_a = data.toCharArray();
        int[] wdata = new int[100];
        Utils.AtoHex(wdata, wdata_a);
        int nPwd = Utils.makeAccessPwd(pwd);
        SetState(0, Constants.RS_ALL);
        SetState(Constants.RS_WRITE, 0);
        RF_MacWriteRegister(Constants.HST_TAGACC_BANK, bank);
        RF_MacWriteRegister(Constants.HST_TAGACC_PTR, offset);
        RF_MacWriteRegister(Constants.HST_TAGACC_ACCPWD, nPwd);
        RF_MacWriteRegister(Constants.HST_TAGACC_CNT, Wcount2);
        // Sixteen words fit one data bank; with 20 words, 16 go to bank 0 and words 16 to 19 to
        // bank 1, starting again at HST_TAGWRDAT_0.
        if (Wcount2 > 16) {
            RF_MacWriteRegister(Constants.HST_TAGWRDAT_SEL, 0);
            for (int count = 0; count < 16; count++) {
                RF_MacWriteRegister((short) (Constants.HST_TAGWRDAT_0 + count), (count << 16) | wdata[count]);
            }
            RF_MacWriteRegister(Constants.HST_TAGWRDAT_SEL, 1);
            int count2 = 0;
            for (int count3 = 16; count3 < Wcount2; count3++) {
                RF_MacWriteRegister((short) (Constants.HST_TAGWRDAT_0 + count2), (count3 << 16) | wdata[count3]);
                count2++;
            }
        } else {
            RF_MacWriteRegister(Constants.HST_TAGWRDAT_SEL, 0);
            for (int count4 = 0; count4 < Wcount2; count4++) {
                RF_MacWriteRegister((short) (Constants.HST_TAGWRDAT_0 + count4), (count4 << 16) | wdata[count4]);
            }
        }
        RF_MacWriteRegister(Constants.HST_CMD, Constants.CMD_18K6CWRITE);
        this.mStopflagEnable = true;
        return 0;
    }

    protected int reader_WriteMemory(int bank, int offset, String data, String pwd) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "reader_WriteMemory");
        if (!isSledAvailable()) {
            return -1;
        }
        SetState(0, Constants.RS_ALL);
        SetState(Constants.RS_WRITE, 0);
        String command = String.format("%s %d %d %s", new Object[]{"w", Integer.valueOf(bank), Integer.valueOf(offset), data});
        if (pwd != null) {
            command = String.format("%s %s", new Object[]{command, pwd});
        }
        return makeWritePacket("I" + "0" + command);
    }

    /**
     * Only the first converted value of each string is used: the lock configuration is action |
     * mask << 10, so action 2 with mask 3 gives 3074.
     */
    public int indyLock(String mask, String action, String pwds) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "indyLock");
        if (!isSledAvailable()) {
            return -1;
        }
        SetState(0, Constants.RS_ALL);
        SetState(Constants.RS_LOCK, 0);
        this.mOperation.Default();
        this.mMemValue.Default();
        this.mMemValue.setRFCommand('F');
        char[] action_a = action.toCharArray();
        char[] mask_a = mask.toCharArray();
        int[] action_i = new int[16];
        Utils.AtoHex(action_i, action_a);
        int[] mask_i = new int[16];
        Utils.AtoHex(mask_i, mask_a);
        int nPwd = Utils.makeAccessPwd(pwds);
        int nAction = action_i[0] | (mask_i[0] << 10);
        RF_MacWriteRegister(Constants.HST_TAGACC_ACCPWD, nPwd);
        RF_MacWriteRegister(Constants.HST_TAGACC_LOCKCFG, nAction);
        RF_MacWriteRegister(Constants.HST_CMD, Constants.CMD_18K6CLOCK);
        this.mStopflagEnable = true;
        return 0;
    }

    protected int reader_LockMemory(String mask, String action, String pwd) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "reader_LockMemory");
        if (!isSledAvailable()) {
            return -1;
        }
        SetState(0, Constants.RS_ALL);
        SetState(Constants.RS_LOCK, 0);
        String command = String.format("%s %s %s", new Object[]{"l", mask, action});
        if (pwd != null) {
            command = String.format("%s %s", new Object[]{command, pwd});
        }
        return makeWritePacket("I" + "0" + command);
    }

    public int indyKill(String kpasswd, String pwds) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "indyKill");
        if (!isSledAvailable()) {
            return -1;
        }
        SetState(0, Constants.RS_ALL);
        SetState(Constants.RS_KILL, 0);
        this.mOperation.Default();
        this.mMemValue.Default();
        this.mMemValue.setRFCommand('E');
        int nKPwd = Utils.makeKillPwd(kpasswd);
        int nPwd = Utils.makeAccessPwd(pwds);
        RF_MacWriteRegister(Constants.HST_TAGACC_KILLPWD, nKPwd);
        RF_MacWriteRegister(Constants.HST_TAGACC_ACCPWD, nPwd);
        RF_MacWriteRegister(Constants.HST_CMD, Constants.CMD_18K6CKILL);
        this.mStopflagEnable = true;
        return 0;
    }

    protected int reader_KillMemory(String kpasswd, String pwd) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "reader_KillMemory");
        if (!isSledAvailable()) {
            return -1;
        }
        SetState(0, Constants.RS_ALL);
        SetState(Constants.RS_KILL, 0);
        String command = String.format("%s %s", new Object[]{"k", kpasswd});
        if (pwd != null) {
            command = String.format("%s %s", new Object[]{command, pwd});
        }
        return makeWritePacket("I" + "0" + command);
    }

    /**
     * Unlike indyWrite, each data register takes two converted values, wdata[2n] in the high half
     * and wdata[2n + 1] in the low half, with no word index.
     */
    public int indyBlockWrite(int bank, int offset, String data, String pwds) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "indyBlockWrite");
        if (!isSledAvailable()) {
            return -1;
        }
        this.mOperation.Default();
        this.mMemValue.Default();
        this.mMemValue.setRFCommand('A');
        int Wcount = data.length();
        if (Wcount % 4 != 0) {
            return -1;
        }
        int Wcount2 = Wcount / 4;
        char[] wdata_a = data.toCharArray();
        int[] wdata = new int[100];
        Utils.AtoHex(wdata, wdata_a);
        int nPwd = Utils.makeAccessPwd(pwds);
        SetState(0, Constants.RS_ALL);
        SetState(Constants.RS_BLOCKWRITE, 0);
        RF_MacWriteRegister(Constants.HST_TAGACC_BANK, bank);
        RF_MacWriteRegister(Constants.HST_TAGACC_PTR, offset);
        RF_MacWriteRegister(Constants.HST_TAGACC_ACCPWD, nPwd);
        RF_MacWriteRegister(Constants.HST_TAGACC_CNT, Wcount2);
        for (int nCount = 0; nCount < Wcount2; nCount++) {
            int nAction = wdata[nCount * 2] << 16;
            int nPtr = (nCount * 2) + 1;
            RF_MacWriteRegister((short) (nCount + Constants.HST_TAGWRDAT_0), nAction | wdata[nPtr]);
        }
        RF_MacWriteRegister(Constants.HST_CMD, Constants.CMD_18K6BLOCKWRITE);
        this.mStopflagEnable = true;
        return 0;
    }

    protected int reader_BlockWriteMemory(int bank, int offset, String data, String pwd) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "reader_BlockWriteMemory");
        if (!isSledAvailable()) {
            return -1;
        }
        // Sets RS_WRITE rather than RS_BLOCKWRITE, so analyzeIDRP handles its errors like a plain
        // write.
        SetState(0, Constants.RS_ALL);
        SetState(Constants.RS_WRITE, 0);
        String command = String.format("%s %d %d %s", new Object[]{"W", Integer.valueOf(bank), Integer.valueOf(offset), data});
        if (pwd != null) {
            command = String.format("%s %s", new Object[]{command, pwd});
        }
        return makeWritePacket("I" + "0" + command);
    }

    public int indyBlockErase(int bank, int offset, int length, String pwds) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "indyBlockErase");
        if (!isSledAvailable()) {
            return -1;
        }
        SetState(0, Constants.RS_ALL);
        SetState(Constants.RS_BLOCKERASE, 0);
        this.mOperation.Default();
        this.mMemValue.Default();
        this.mMemValue.setRFCommand('e');
        int nPwd = Utils.makeAccessPwd(pwds);
        RF_MacWriteRegister(Constants.HST_TAGACC_BANK, bank);
        RF_MacWriteRegister(Constants.HST_TAGACC_PTR, offset);
        RF_MacWriteRegister(Constants.HST_TAGACC_CNT, length);
        RF_MacWriteRegister(Constants.HST_TAGACC_ACCPWD, nPwd);
        RF_MacWriteRegister(Constants.HST_CMD, Constants.CMD_18K6BLOCKERASE);
        this.mStopflagEnable = true;
        return 0;
    }

    /**
     * Always targets bank 3 with option value 49; offset, range and mask go to their own option
     * registers before the command is issued.
     */
    public int indyBlockPermaLock(int offset, int range, int mask, String pwds) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "indyBlockPermaLock");
        if (!isSledAvailable()) {
            return -1;
        }
        SetState(0, Constants.RS_ALL);
        SetState(Constants.RS_BLCOKPERMALOCK, 0);
        this.mOperation.Default();
        this.mMemValue.Default();
        this.mMemValue.setRFCommand('d');
        char[] action_a = "0000".toCharArray();
        char[] mask_a = "0000".toCharArray();
        int[] action_i = new int[16];
        Utils.AtoHex(action_i, action_a);
        int[] mask_i = new int[16];
        Utils.AtoHex(mask_i, mask_a);
        int nPwd = Utils.makeAccessPwd(pwds);
        int nAction = action_i[0];
        int nMask = mask_i[0];
        RF_MacWriteRegister(Constants.HST_OPTION, 49);
        RF_MacWriteRegister(Constants.HST_OPTION_BANK, 3);
        RF_MacWriteRegister(Constants.HST_OPTION_PTR, offset);
        RF_MacWriteRegister(Constants.HST_OPTION_BLOCKRANGE, range);
        RF_MacWriteRegister(Constants.HST_OPTION_MASKACTION, mask);
        RF_MacWriteRegister(Constants.HST_TAGACC_ACCPWD, nPwd);
        RF_MacWriteRegister(Constants.HST_CMD, Constants.CMD_OPTION_BLOCK_PERMALOCK);
        this.mStopflagEnable = true;
        return 0;
    }

    /**
     * Returns -13 when the file is missing, otherwise starts a background thread and returns 0.
     * The thread runs the begin step, the upload only if begin succeeded and the end step in every
     * case, then reboots the reader through 'R'. It reports status 23 after begin and 25 with 0
     * only if all three steps succeeded.
     */
    public int indyUpdateFW(final String filepath) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "indyUpgradeFW");
        if (!isSledAvailable()) {
            return -1;
        }
        if (!new File(filepath).exists()) {
            return -13;
        }
        Thread t = new Thread() {
            @Override
            public void run() {
                MiFWUpgradeUtils fw = new MiFWUpgradeUtils(Protocol.this);
                boolean successBegin = fw.upgradeFWBegin();
                boolean successUpgrage = false;
                Protocol.this.setSerialBlockState(true);
                if (successBegin) {
                    Protocol.this.sendMessage(0, 23, 0, null);
                    successUpgrage = fw.upgradeFW(filepath);
                } else {
                    Protocol.this.sendMessage(0, 23, -1, null);
                }
                boolean successEnd = fw.upgradeFWEnd();
                Protocol.this.indyGetRegSetting('R');
                Protocol.this.setSerialBlockState(false);
                if (successBegin && successUpgrage && successEnd) {
                    Protocol.this.sendMessage(0, 25, 0, null);
                } else {
                    Protocol.this.sendMessage(0, 25, -1, null);
                }
            }
        };
        t.setName("indyUpdateFW");
        t.start();
        return 0;
    }

    /**
     * Returns stored values as decimal strings without talking to the device; 'k' returns a fixed
     * string, unknown letters an empty string, and null comes back while no port is open.
     */
    protected String indyGetSetting(char param) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "indyGetSetting");
        String res = "";
        if (!isSledAvailable()) {
            return null;
        }
        this.mMemValue.Default();
        this.mMemValue.setRFCommand(param);
        switch (param) {
            case '%':
                res = String.format("%d", new Object[]{Integer.valueOf(this.mSettings.getAccessTimeout())});
                break;
            case '0':
                res = String.format("%d", new Object[]{Integer.valueOf(this.mSettings.getIdleTime())});
                break;
            case 'S':
                res = String.format("%d", new Object[]{Integer.valueOf(this.mSettings.getSession())});
                break;
            case 'X':
                res = String.format("%d", new Object[]{Integer.valueOf(this.mSettings.getChannelNumber())});
                break;
            case 'c':
                res = String.format("%d", new Object[]{Integer.valueOf(this.mSettings.getContinueMode())});
                break;
            case 'i':
                res = String.format("%d", new Object[]{Integer.valueOf(this.mSettings.getRssiTracking())});
                break;
            case 'k':
                res = String.format("25.12.22.00");
                break;
            case 'm':
                res = String.format("%d", new Object[]{Integer.valueOf(this.mSettings.getInventorySessionTarget())});
                break;
            case 'w':
                byte[] acc = new byte[4];
                for (int i = 0; i < 4; i++) {
                    acc[i] = (byte) ((this.mSettings.getAccessPassword() >> (24 - (i * 8))) & 255);
                }
                // The password is printed as 8 hex digits, high byte first. Only an unset value
                // of 0 prints as "0".
                res = String.format("%s", new Object[]{this.mSettings.getAccessPassword() != 0 ? Utils.bytesToHex(acc) : "0"});
                break;
            case 'x':
                res = String.format("%d", new Object[]{Integer.valueOf(this.mSettings.getHopping() ? 1 : 0)});
                break;
            case 'y':
                res = String.format("%d", new Object[]{Integer.valueOf(this.mSettings.getSimpleMode())});
                break;
            default:
                break;
        }
        return res;
    }

    /**
     * 'L', 'f' and 'r' read OEM addresses 140, 172 and 164, the addresses analyze decodes as link
     * profile, band and baud rate. Waits for the reply, then returns the parsed result, or -1 when
     * nothing was sent or the letter is unknown.
     */
    protected int indyGetOemSetting(char param) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "indyGetOemSetting");
        int nRet;
        if (!isSledAvailable()) {
            return -1;
        }
        SetState(0, Constants.RS_ALL);
        SetState(Constants.RS_READ_OEMDATA, 0);
        this.mMemValue.Default();
        this.mMemValue.setRFCommand(param);
        switch (param) {
            case 'L':
                nRet = 0 + RF_MacReadOemData((short) 140);
                break;
            case 'f':
                nRet = 0 + RF_MacReadOemData((short) 172);
                break;
            case 'r':
                nRet = 0 + RF_MacReadOemData((short) 164);
                break;
            default:
                return -1;
        }
        if (nRet <= 0) {
            return -1;
        }
        startIndySettingResponseThread(0);
        LogUtil.log(LogUtil.LV_D, false, TAG, "end indyGetOemSetting");
        if (getResultString() != null) {
            return Utils.StrToInt(getResultString());
        }
        return -1;
    }

    /**
     * Only 'O' reads the selection descriptors back; every other letter returns null.
     */
    protected SelectionCriterias indyGetRegSelSetting(char param) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "indyGetRegSelSetting");
        SelectionCriterias selection = null;
        if (!isSledAvailable()) {
            return null;
        }
        this.mMemValue.Default();
        this.mMemValue.setRFCommand(param);
        if (param == 'O') {
            selection = getSelection();
        }
        LogUtil.log(LogUtil.LV_D, false, TAG, "end indyGetRegSelSetting");
        return selection;
    }

    /**
     * Sends the register read for the letter and waits for the result, which is returned as a
     * number; for 'M', 'N', 'q' and 'T' the algorithm-1 parameter set is selected first. An
     * unknown letter sends nothing and returns -1 with RS_READ_REGISTER still set.
     */
    protected int indyGetRegSetting(char param) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "indyGetRegSetting " + param);
        int nRet = 0;
        if (!isSledAvailable()) {
            return -1;
        }
        SetState(0, Constants.RS_ALL);
        this.mMemValue.Default();
        this.mMemValue.setRFCommand(param);
        SetState(Constants.RS_READ_REGISTER, 0);
        switch (param) {
            case 'K':
                nRet = 0 + RF_MacReadRegister(Constants.MAC_VER);
                break;
            case 'M':
                RF_MacWriteRegister(Constants.HST_INV_SEL, 1);
                nRet = 0 + RF_MacReadRegister(Constants.HST_INV_ALG_PARM_0);
                break;
            case 'N':
                RF_MacWriteRegister(Constants.HST_INV_SEL, 1);
                nRet = 0 + RF_MacReadRegister(Constants.HST_INV_ALG_PARM_0);
                break;
            case 'R':
                nRet = 0 + RF_RadioReboot();
                break;
            case 'U':
                nRet = 0 + RF_MacReadRegister(Constants.HST_CMNDIAGS);
                break;
            case 'Z':
                nRet = 0 + RF_MacReadRegister(Constants.CMD_IDRO);
                break;
            case 'j':
                nRet = 0 + RF_MacReadRegister(Constants.HST_ANT_DESC_DWELL);
                break;
            case 'p':
                nRet = 0 + RF_MacReadRegister(Constants.HST_ANT_DESC_RFPOWER);
                break;
            case 'q':
                RF_MacWriteRegister(Constants.HST_INV_SEL, 1);
                nRet = 0 + RF_MacReadRegister(Constants.HST_INV_ALG_PARM_0);
                break;
            case 'T':
                RF_MacWriteRegister(Constants.HST_INV_SEL, 1);
                nRet = 0 + RF_MacReadRegister(Constants.HST_INV_ALG_PARM_2);
                break;
            default:
                break;
        }
        if (nRet <= 0) {
            return -1;
        }
        startIndySettingResponseThread(0);
        LogUtil.log(LogUtil.LV_D, false, TAG, "end indyGetRegSetting");
        if (getResultString() == null) {
            return -1;
        }
        int nResult = Utils.StrToInt(getResultString());
        // A successful reboot is followed by a 500 ms pause and loadSettings, which sends the
        // stored settings to the reader again.
        if (param == 'R' && nResult == 0) {
            Utils.delay(500);
            loadSettings();
        }
        return nResult;
    }

    /**
     * Sends the read for 'Z' without waiting; analyze handles the reply on its own and reports the
     * connection status. Returns the bytes sent, 0 for any other letter.
     */
    protected int indyGetRegSettingIDRO(char param) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "indyGetRegSetting");
        int nRet = 0;
        if (!isSledAvailable()) {
            return -1;
        }
        SetState(0, Constants.RS_ALL);
        this.mMemValue.Default();
        this.mMemValue.setRFCommand(param);
        SetState(Constants.RS_READ_REGISTER, 0);
        if (param == 'Z') {
            nRet = 0 + RF_MacReadRegister(Constants.CMD_IDRO);
        }
        return nRet;
    }

    /**
     * Stores settings locally; only 'y' also reprograms the reader, through indySetSimpleMode.
     * Returns 0 whenever a port is open.
     */
    public int indySetSetting(char param, String value) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "indySetSetting");
        if (!isSledAvailable()) {
            return -1;
        }
        this.mMemValue.Default();
        this.mMemValue.setRFCommand(param);
        int nValue = Utils.toInt32(value, 0);
        switch (param) {
            case '%':
                this.mSettings.setAccessTimeout(nValue);
                break;
            case '0':
                this.mSettings.setIdleTime(nValue);
                break;
            case 'S':
                this.mSettings.setSession(nValue);
                break;
            case 'c':
                this.mSettings.setContinueMode(nValue);
                break;
            case 'i':
                this.mSettings.setRssiTracking(nValue);
                break;
            case 'm':
                this.mSettings.setInventorySessionTarget(nValue);
                break;
            case 'w':
                // The password is reset first, so anything other than exactly eight hex digits
                // leaves it 0; "0000ABCD" stores 43981.
                this.mSettings.setAccessPassword(0);
                if (value.length() == 8) {
                    byte[] data = Utils.hexToBytes(value);
                    this.mSettings.setAccessPassword(((data[0] & 0xff) << 24) + ((data[1] & 0xff) << 16) + ((data[2] & 0xff) << 8) + ((data[3] & 0xff) << 0));
                }
                break;
            case 'y':
                this.mSettings.setSimpleMode(nValue);
                indySetSimpleMode(nValue);
                break;
            default:
                break;
        }
        return 0;
    }

    /**
     * Only ORs RS_READ_REGISTER into the state, and analyze takes the register branch only when
     * that is the sole bit set. Returns the result string after the wait, or null when nothing was
     * sent.
     */
    protected String indyGetRegSettingInternal(char param) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "indyGetRegSettingInternal");
        int nRet = 0;
        if (!isSledAvailable()) {
            return null;
        }
        SetState(Constants.RS_READ_REGISTER, 0);
        switch (param) {
            case '1':
                nRet = 0 + RF_MacReadRegister(Constants.HST_TAGMSK_0_3);
                break;
            case '2':
                nRet = 0 + RF_MacReadRegister(Constants.HST_TAGMSK_4_7);
                break;
            case '3':
                nRet = 0 + RF_MacReadRegister(Constants.HST_TAGMSK_8_11);
                break;
            case '4':
                nRet = 0 + RF_MacReadRegister(Constants.HST_TAGMSK_12_15);
                break;
            case '5':
                nRet = 0 + RF_MacReadRegister(Constants.HST_TAGMSK_16_19);
                break;
            case '6':
                nRet = 0 + RF_MacReadRegister(Constants.HST_TAGMSK_20_23);
                break;
            case '7':
                nRet = 0 + RF_MacReadRegister(Constants.HST_TAGMSK_24_27);
                break;
            case '8':
                nRet = 0 + RF_MacReadRegister(Constants.HST_TAGMSK_28_31);
                break;
            case 'B':
                nRet = 0 + RF_MacReadRegister(Constants.HST_TAGMSK_BANK);
                break;
            case 'P':
                nRet = 0 + RF_MacReadRegister(Constants.HST_TAGMSK_PTR);
                break;
            case 'Q':
                nRet = 0 + RF_MacReadRegister(Constants.HST_TAGMSK_DESC_CFG);
                break;
            case 'l':
                nRet = 0 + RF_MacReadRegister(Constants.HST_TAGMSK_LEN);
                break;
            default:
                break;
        }
        if (nRet <= 0) {
            return null;
        }
        startIndySettingResponseThread(0);
        LogUtil.log(LogUtil.LV_D, false, TAG, "end indyGetRegSetting");
        if (getResultString() == null) {
            return null;
        }
        return getResultString();
    }

    /**
     * Each firmware step sets its own state, writes the block, waits up to about 300 ms and
     * returns the parsed result, 0 when analyze saw the success status.
     */
    public int indyFWUpdateStartCmdProcess(byte[] command) {
        SetState(0, Constants.RS_ALL);
        SetState(Constants.RS_UPDATE_FW_BEGIN, 0);
        if (writeIdro(command) <= 0) {
            return -1;
        }
        startIndySettingResponseThread(0);
        if (getResultString() == null) {
            return -1;
        }
        return Utils.StrToInt(getResultString());
    }

    public int indyFWUpdateCmdProcess(byte[] command) {
        // A 3 ms pause precedes every data block.
        Utils.delay(3);
        SetState(0, Constants.RS_ALL);
        SetState(Constants.RS_UPDATE_FW, 0);
        if (writeIdro(command) <= 0) {
            return -1;
        }
        startIndySettingResponseThread(0);
        if (getResultString() == null) {
            return -1;
        }
        return Utils.StrToInt(getResultString());
    }

    public int indyFWUpdateEndCmdProcess(byte[] command) {
        SetState(0, Constants.RS_ALL);
        SetState(Constants.RS_UPDATE_FW_END, 0);
        if (writeIdro(command) <= 0) {
            return -1;
        }
        startIndySettingResponseThread(0);
        if (getResultString() == null) {
            return -1;
        }
        return Utils.StrToInt(getResultString());
    }

    /**
     * Writes one OEM value and waits for the reply; returns 0 when analyze stored result 0, -1
     * when nothing was sent.
     */
    private int indyOemCmdProcess(short command, int value) {
        SetState(0, Constants.RS_ALL);
        SetState(Constants.RS_WRITE_OEMDATA, 0);
        if (RF_MacWriteOemData(command, value) <= 0) {
            return -1;
        }
        startIndySettingResponseThread(0);
        if (getResultString() == null) {
            return -1;
        }
        return Utils.StrToInt(getResultString());
    }

    /**
     * 'f' only starts the background save and returns 0 at once; a successful 'L' reboots the
     * reader so the new profile takes effect.
     */
    public int indySetOemSetting(char param, String value) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "indySetOemSetting");
        int nRet = 0;
        if (!isSledAvailable()) {
            return -1;
        }
        this.mMemValue.Default();
        this.mMemValue.setRFCommand(param);
        int nValue = Utils.toInt32(value, 0);
        switch (param) {
            case 'L':
                this.mSettings.setLinkProfile(nValue);
                LogUtil.log(LogUtil.LV_D, false, TAG, "mSettings.setLinkProfile = " + nValue);
                nRet = 0 + indy_set_link_profile();
                break;
            case 'f':
                this.mSettings.setGlobalBand(nValue);
                LogUtil.log(LogUtil.LV_D, false, TAG, "mSettings.nGlobalBand = " + nValue);
                nRet = 0 + indy_save_frequency_hopping_table();
                break;
            case 'r':
                this.mSettings.setBaudRate(nValue);
                LogUtil.log(LogUtil.LV_D, false, TAG, "mSettings.setBaudRate = " + nValue);
                nRet = 0 + indy_set_baud_rate();
                break;
            default:
                break;
        }
        if (param == 'L' && nRet == 0) {
            indyGetRegSetting('R');
        }
        return nRet;
    }

    /**
     * Only 's' copies the criteria and writes them; returns 0 when any register command was sent,
     * otherwise -1.
     */
    public int indySetRegSelSetting(char param, SelectionCriterias value) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "indySetRegSetting 1");
        int nRet = 0;
        if (!isSledAvailable()) {
            return -1;
        }
        SetState(0, Constants.RS_ALL);
        this.mMemValue.Default();
        this.mMemValue.setRFCommand(param);
        SetState(Constants.RS_WRITE_REGISTER, 0);
        if (param == 's') {
            copySelection(value);
            nRet = 0 + setSelection();
        }
        SetState(0, Constants.RS_WRITE_REGISTER);
        if (nRet > 0) {
            return 0;
        }
        return -1;
    }

    /**
     * Stores the value in mSettings, then writes the matching registers; returns 0 when any bytes
     * were sent, otherwise -1. For 'n' the parameters are reused as bank (value), mask (range),
     * bit offset (bitlength) and end bit (option); for 'q' range is min Q and bitlength max Q.
     */
    public int indySetRegSetting(char param, String value, String range, String bitlength, String option) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "indySetRegSetting");
        if (!isSledAvailable()) {
            return -1;
        }
        SetState(0, Constants.RS_ALL);
        this.mMemValue.Default();
        this.mMemValue.setRFCommand(param);
        int nValue = Utils.toInt32(value, 0);
        SetState(Constants.RS_WRITE_REGISTER, 0);
        int nRet = 0;
        switch (param) {
            case 'T':
                this.mSettings.setToggle(nValue);
                nRet = 0 + setToggle();
                break;
            case 'U':
                this.mSettings.setReportFrequency(nValue);
                if (nValue != 1) {
                    nRet = 0 + RF_MacWriteRegister(Constants.HST_CMNDIAGS, Constants.HST_CMD_FREQUENCY_OFF);
                    break;
                } else {
                    nRet = 0 + RF_MacWriteRegister(Constants.HST_CMNDIAGS, Constants.HST_CMD_FREQUENCY_ON);
                    break;
                }
            case 'X':
                this.mSettings.setChannelNumber(nValue);
                // The hopping table returns 0 for success, so it is bumped to 1 to pass the
                // bytes-sent check below; its -1 is left as it is and gives -1.
                nRet = indy_set_frequency_hopping_table(2, true) + 0;
                if (nRet == 0) {
                    nRet++;
                }
                break;
            case 'j':
                this.mSettings.setDwelltime(nValue);
                nRet = 0 + setDwelltime();
                break;
            case 'n':
                makeSelectCondition(nValue, range, Utils.StrToInt(bitlength), Utils.StrToInt(option));
                nRet = 0 + removeSelection();
                break;
            case 'p':
                this.mSettings.setPowerLevel(nValue);
                nRet = 0 + RF_MacWriteRegister(Constants.HST_ANT_DESC_RFPOWER, nValue);
                break;
            case 'q':
                this.mSettings.setStartQValue(nValue);
                this.mSettings.setMinQValue(Utils.toInt32(range, 0));
                this.mSettings.setMaxQValue(Utils.toInt32(bitlength, 0));
                nRet = 0 + setQvalue(value, range, bitlength);
                break;
            case 'x':
                if ("1".equals(value)) {
                    this.mSettings.setHopping(true);
                } else if ("0".equals(value)) {
                    this.mSettings.setHopping(false);
                }
                nRet = 0 + indy_set_frequency_hopping_table(2, true);
                if (nRet == 0) {
                    nRet++;
                }
                break;
            default:
                break;
        }
        SetState(0, Constants.RS_WRITE_REGISTER);
        if (nRet > 0) {
            return 0;
        }
        return -1;
    }

    /**
     * Turns hopping off first, which rewrites the table, then sets every channel slot to the
     * stored channel number's frequency and enables them all. Test power, the next antenna and the
     * test arguments are written before the carrier is switched on and RS_CARRIER_ON is set.
     */
    protected int indyCarrierWaveStart() {
        int pllDacCtl;
        indySetRegSetting('x', Integer.toString(0), null, null, "0");
        int band = this.mSettings.getGlobalBand();
        if (band == 1) {
            pllDacCtl = 336003840;
        } else {
            pllDacCtl = 336003328;
        }
        if (band == 1) {
            for (int nUCh = 0; nUCh < this.mSettings.getMaxChannel(); nUCh++) {
                RF_MacWriteRegister(Constants.HST_RFTC_FRQCH_SEL, nUCh);
                RF_MacWriteRegister(Constants.HST_RFTC_FRQCH_DESC_PLLDIVMULT, (this.mSettings.getStartFreq() + (this.mSettings.getChannelSpacing() * this.mSettings.getChannelNumber())) | (this.mSettings.getPllDivideRatio() << 16));
                RF_MacWriteRegister(Constants.HST_RFTC_FRQCH_DESC_PLLDACCTL, pllDacCtl);
                RF_MacWriteRegister(Constants.HST_RFTC_FRQCH_CFG, 1);
            }
        } else {
            for (int nUCh2 = 0; nUCh2 < this.mSettings.getMaxChannel(); nUCh2++) {
                RF_MacWriteRegister(Constants.HST_RFTC_FRQCH_SEL, nUCh2);
                RF_MacWriteRegister(Constants.HST_RFTC_FRQCH_DESC_PLLDIVMULT, (this.mSettings.getStartFreq() + (this.mSettings.getChannelSpacing() * this.mSettings.getChannelNumber())) | (this.mSettings.getPllDivideRatio() << 16));
                RF_MacWriteRegister(Constants.HST_RFTC_FRQCH_DESC_PLLDACCTL, pllDacCtl);
                RF_MacWriteRegister(Constants.HST_RFTC_FRQCH_CFG, 1);
            }
        }
        RF_MacWriteRegister(Constants.HST_TEST_RFPOWER, this.mSettings.getPowerLevel());
        RF_MacWriteRegister(Constants.HST_TEST_ANTENNA, indy_get_next_antenna());
        RF_MacWriteRegister(Constants.HST_ENGTEST_ARG0, 12);
        RF_MacWriteRegister(Constants.HST_ENGTEST_ARG1, 0);
        indyToggleCarrierWave(true);
        SetState(Constants.RS_CARRIER_ON, 0);
        return 0;
    }

    /**
     * Switches the carrier off and zeroes the test frequency registers before clearing
     * RS_CARRIER_ON.
     */
    protected int indyCarrierWaveStop() {
        indyToggleCarrierWave(false);
        RF_MacWriteRegister(Constants.HST_TEST_FREQUENCY_PLLDIVMULT, 0);
        RF_MacWriteRegister(Constants.HST_TEST_FREQUENCY_PLLDACCTL, 0);
        SetState(0, Constants.RS_CARRIER_ON);
        return 0;
    }

    /**
     * Starting from -1 returns the lowest antenna below getMaxAntenna whose bit is set in the
     * switch mask, so mask 0b0110 gives 1; at least one such bit must be set, or the loop does not
     * end.
     */
    private int indy_get_next_antenna() {
        int nAnt = -1;
        while (true) {
            nAnt++;
            if (nAnt >= this.mSettings.getMaxAntenna()) {
                nAnt = 0;
            }
            if (((1 << nAnt) & this.mSettings.getAntennaSwitch()) != 0) {
                return nAnt;
            }
        }
    }

    private void indyToggleCarrierWave(boolean bEnable) {
        RF_MacWriteRegister(Constants.HST_CMD, bEnable ? Constants.CMD_CWON : Constants.CMD_CWOFF);
    }

    /**
     * Simple mode sets Q to 0/0/0 and forces toggle on, also storing toggle 1; otherwise the
     * stored Q values and toggle are written back. Each step is bracketed by setting and clearing
     * RS_WRITE_REGISTER.
     */
    public int indySetSimpleMode(int simple) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "indySetSimpleInventory");
        if (!isSledAvailable()) {
            return -1;
        }
        if (simple == 1) {
            SetState(0, Constants.RS_ALL);
            SetState(Constants.RS_WRITE_REGISTER, 0);
            setQvalue("0", "0", "0");
            SetState(0, Constants.RS_WRITE_REGISTER);
            indySetRegSetting('T', Integer.toString(1), null, null, "0");
            SetState(0, Constants.RS_ALL);
            SetState(Constants.RS_WRITE_REGISTER, 0);
            setToggleOn();
            SetState(0, Constants.RS_WRITE_REGISTER);
        } else {
            SetState(0, Constants.RS_ALL);
            SetState(Constants.RS_WRITE_REGISTER, 0);
            setQvalue(Integer.toString(this.mSettings.getStartQValue()), Integer.toString(this.mSettings.getMinQValue()), Integer.toString(this.mSettings.getMaxQValue()));
            SetState(0, Constants.RS_WRITE_REGISTER);
            SetState(0, Constants.RS_ALL);
            SetState(Constants.RS_WRITE_REGISTER, 0);
            setToggle();
            SetState(0, Constants.RS_WRITE_REGISTER);
        }
        return 0;
    }

    /**
     * Sends a raw text command under RS_COMMAND; replies are matched by analyzeIDRP.
     */
    protected int Command(String command) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "szCommand");
        if (!isSledAvailable()) {
            return -1;
        }
        SetState(0, Constants.RS_ALL);
        SetState(Constants.RS_COMMAND, 0);
        return makeWritePacket(command);
    }

    protected int reader_GetSetting(String item) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "reader_GetSetting");
        if (!isSledAvailable()) {
            return -1;
        }
        SetState(0, Constants.RS_ALL);
        SetState(Constants.RS_READER_COMMAND, 0);
        // Reader settings use the prefixes "IG" and "IS", system settings "SG" and "SS";
        // reader_SetSetting("a", "1") sends ">ISa 1\r".
        return makeWritePacket("IG" + item);
    }

    protected int reader_SetSetting(String item, String value) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "reader_SetSetting");
        if (!isSledAvailable()) {
            return -1;
        }
        SetState(0, Constants.RS_ALL);
        SetState(Constants.RS_READER_COMMAND, 0);
        return makeWritePacket("IS" + String.format("%s %s", new Object[]{item, value}));
    }

    protected int system_GetSetting(String item) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "system_GetSetting");
        if (!isSledAvailable()) {
            return -1;
        }
        SetState(0, Constants.RS_ALL);
        SetState(Constants.RS_SYSTEM_COMMAND, 0);
        return makeWritePacket("SG" + item);
    }

    protected int system_SetSetting(String item, String value) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "system_SetSetting");
        if (!isSledAvailable()) {
            return -1;
        }
        SetState(0, Constants.RS_ALL);
        SetState(Constants.RS_SYSTEM_COMMAND, 0);
        return makeWritePacket("SS" + String.format("%s %s", new Object[]{item, value}));
    }

    /**
     * Waits for the reply of the command just sent: 0 means 200 ms, and join adds 100 ms, so the
     * caller blocks up to 300 ms. Nothing is waited for when the state is already 0. When replies
     * reach analyze through MSG_PKT_ANALYZE, calling this on the looper thread of mSerialHandler
     * keeps analyze from running during the wait.
     */
    private synchronized void startIndySettingResponseThread(long waitTime) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "startIndySettingResponseThread");
        stopIndySettingResponseThread();
        if (waitTime == 0) {
            waitTime = 200L;
        }
        if (GetState() != 0) {
            this.mIndySettingResponseThread = new IndySettingResponseThread(this, waitTime);
            this.mIndySettingResponseThread.setName("IndySettingResponseThread");
            this.mIndySettingResponseThread.start();
            try {
                this.mIndySettingResponseThread.join(100 + waitTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private synchronized void stopIndySettingResponseThread() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "stopIndySettingResponseThread");
        if (this.mIndySettingResponseThread != null) {
            this.mIndySettingResponseThread.cancel();
            this.mIndySettingResponseThread = null;
            LogUtil.log(LogUtil.LV_D, false, TAG, "stopIndySettingResponseThread222");
        }
    }

    /**
     * Same wait pattern for the inventory stop; RF_RadioAbortOperation passes 3000, so it blocks
     * up to 3100 ms.
     */
    private synchronized void startINVResponseThread(long waitTime) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "startINVResponseThread");
        stopINVResponseThread();
        if (waitTime == 0) {
            waitTime = 200L;
        }
        if (GetState() != 0) {
            this.mINVResponseThread = new InventoryStopResponseThread(this, waitTime);
            this.mINVResponseThread.setName("InventoryStopResponseThread");
            this.mINVResponseThread.start();
            try {
                this.mINVResponseThread.join(100 + waitTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private synchronized void stopINVResponseThread() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "stopINVResponseThread");
        if (this.mINVResponseThread != null) {
            this.mINVResponseThread.cancel();
            this.mINVResponseThread = null;
        }
    }

    /**
     * The read thread runs at priority 10, the highest Java thread priority, and posts what it
     * receives to mSerialHandler.
     */
    private synchronized void startReadThread() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "startReadThread");
        stopReadThread();
        this.mSerialReadThread = new SerialReadThread(this, this.mSerialHandler);
        this.mSerialReadThread.setName("SerialReadThread");
        this.mSerialReadThread.setPriority(10);
        this.mSerialReadThread.start();
    }

    /**
     * Cancels the thread, ends its loop and clears its collections without joining it, so it may
     * still finish a read in progress.
     */
    private synchronized void stopReadThread() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "stopReadThread");
        LogUtil.log(LogUtil.LV_D, false, TAG, "stopReadThread111");
        if (this.mSerialReadThread != null) {
            try {
                this.mSerialReadThread.cancel();
                LogUtil.log(LogUtil.LV_D, false, TAG, "stopReadThread222");
                LogUtil.log(LogUtil.LV_D, false, TAG, "stopReadThread222 - 0");
                this.mSerialReadThread.mIsLoop = false;
                this.mSerialReadThread.clearCollections();
                this.mSerialReadThread = null;
                LogUtil.log(LogUtil.LV_D, false, TAG, "stopReadThread222 - 1");
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.log(LogUtil.LV_D, false, TAG, "stopReadThread333");
            }
            LogUtil.log(LogUtil.LV_D, false, TAG, "stopReadThread444");
        } else {
            LogUtil.log(LogUtil.LV_D, false, TAG, "stopReadThread555");
        }
    }

    protected void clearThreadCollection() {
        if (this.mSerialReadThread != null) {
            this.mSerialReadThread.clearCollections();
        }
    }

    /**
     * Maps to the caller handler's what, arg1, arg2 and obj; empty-string data is sent as null,
     * and nothing is sent once mHandler is null after closeSerial.
     */
    protected void sendMessage(int what, int statusCode, int errorCode, Object data) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "sendMessage");
        try {
            if ("".equals(data)) {
                data = null;
            }
            if (this.mHandler != null) {
                this.mHandler.obtainMessage(what, statusCode, errorCode, data).sendToTarget();
            }
        } catch (NullPointerException e) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "mHandler is null");
        }
    }

    protected void sendDelayedMessage(int what, int statusCode, int errorCode, Object data, long delay) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "sendMessage");
        try {
            if ("".equals(data)) {
                data = null;
            }
            if (this.mHandler != null) {
                this.mHandler.sendMessageDelayed(this.mHandler.obtainMessage(what, statusCode, errorCode, data), delay);
            }
        } catch (NullPointerException e) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "mHandler is null");
        }
    }

    protected void printSetting() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "session = " + this.mSettings.getSession() + " q = " + this.mSettings.getStartQValue() + " power = " + this.mSettings.getPowerLevel() + " duty = " + this.mSettings.getIdleTime() + " toggle = " + this.mSettings.getToggle());
    }

    /**
     * Runs every byte through Calc_CRC from a start of 65535 and returns 65535 minus the result,
     * the 16-bit complement. Sign extension of negative bytes has no effect because Calc_CRC only
     * looks at the low eight bits.
     */
    protected int getCrc(byte[] message, int nLen) {
        long nCrc = 65535;
        for (int nI = 0; nI < nLen; nI++) {
            nCrc = Calc_CRC(nCrc, 4294967295L & message[nI]);
        }
        return 65535 - (int) (nCrc & 4294967295L);
    }

    /**
     * Maps the command letter of the pending request to the status code reported for it; the band
     * letter maps to the region-change code and unknown letters to UNKNOWN.
     */
    protected int getRFCmdMsgFromRFCmd(char rfCommand) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "getRFCmdMsgFromRFCmd");
        switch (rfCommand) {
            case Constants.RFCmd.BLOCK_WRITE:
                return Consts.RFCmdMsg.BLOCK_WRITE;
            case Constants.RFCmd.KILL:
                return Consts.RFCmdMsg.KILL;
            case Constants.RFCmd.LOCK:
                return Consts.RFCmdMsg.LOCK;
            case Constants.RFCmd.WRITE:
                return Consts.RFCmdMsg.WRITE;
            case Constants.RFCmd.WRITE_KILL_PASSWORD:
                return Consts.RFCmdMsg.WRITE_KILL_PASSWORD;
            case Constants.RFCmd.INVENTORY:
                return Consts.RFCmdMsg.INVENTORY;
            case Constants.RFCmd.WRITE_TAG_ID:
                return Consts.RFCmdMsg.WRITE_TAG_ID;
            case Constants.RFCmd.STOP_INVENTORY:
                return Consts.RFCmdMsg.STOP_INVENTORY;
            case Constants.RFCmd.BLOCK_PERMALOCK:
                return Consts.RFCmdMsg.BLOCK_PERMALOCK;
            case Constants.RFCmd.BLOCK_ERASE:
                return Consts.RFCmdMsg.BLOCK_ERASE;
            case Constants.RFCmd.GLOBAL_BAND:
                return Consts.RFCmdMsg.REGION_CHANGE_START;
            case Constants.RFCmd.READ:
                return Consts.RFCmdMsg.READ;
            case Constants.RFCmd.WRITE_ACCESS_PASSWORD:
                return Consts.RFCmdMsg.WRITE_ACCESS_PASSWORD;
            default:
                return Consts.RFCmdMsg.UNKNOWN;
        }
    }

    /**
     * Shifts one byte into the 16-bit CRC, most significant bit first: bit 15 of the CRC XOR the
     * message bit decides whether 4129 (0x1021) is XORed in after the shift.
     */
    private long Calc_CRC(long poly, long msg) {
        int nI = 0;
        while (nI < 8) {
            int nX16 = (int) (((poly >> 8) ^ (msg << nI)) & 128);
            poly = 65534 & (poly << 1);
            if (nX16 > 0) {
                poly ^= 4129;
            }
            nI++;
        }
        return poly;
    }

    /**
     * Only exact single states are mapped; combined masks and the block, register, OEM and
     * firmware states all give NONE.
     */
    private int ConvertStateToInt(int nState) {
        if (nState == Constants.RS_NONE) {
            return Consts.RFCmdMsg.NONE;
        }
        if (nState == Constants.RS_INVENTORY) {
            return Consts.RFCmdMsg.INVENTORY;
        }
        if (nState == Constants.RS_READ) {
            return Consts.RFCmdMsg.READ;
        }
        if (nState == Constants.RS_WRITE) {
            return Consts.RFCmdMsg.WRITE;
        }
        if (nState == Constants.RS_LOCK) {
            return Consts.RFCmdMsg.LOCK;
        }
        if (nState == Constants.RS_KILL) {
            return Consts.RFCmdMsg.KILL;
        }
        if (nState == Constants.RS_STOP) {
            return Consts.RFCmdMsg.STOP_INVENTORY;
        }
        if (nState == Constants.RS_COMMAND || nState == Constants.RS_READER_COMMAND || nState == Constants.RS_SYSTEM_COMMAND) {
            return Consts.RFCmdMsg.COMMAND;
        }
        return Consts.RFCmdMsg.NONE;
    }

    /**
     * Used only for logging; a combined mask that matches no single constant prints
     * "RS_SD_UNKNOWN".
     */
    private String ConvertStateToString(int nState) {
        switch (nState) {
            case Constants.RS_NONE:
                return "RS_NONE";
            case Constants.RS_INVENTORY:
                return "RS_INVENTORY";
            case Constants.RS_READ:
                return "RS_READ";
            case Constants.RS_WRITE:
                return "RS_WRITE";
            case Constants.RS_LOCK:
                return "RS_LOCK";
            case Constants.RS_KILL:
                return "RS_KILL";
            case Constants.RS_BLOCKWRITE:
                return "RS_BLOCKWRITE";
            case Constants.RS_BLOCKERASE:
                return "RS_BLOCKERASE";
            case Constants.RS_BLCOKPERMALOCK:
                return "RS_BLCOKPERMALOCK";
            case Constants.RS_READ_REGISTER:
                return "RS_READ_REGISTER";
            case Constants.RS_WRITE_REGISTER:
                return "RS_WRITE_REGISTER";
            case Constants.RS_READ_OEMDATA:
                return "RS_READ_OEMDATA";
            case Constants.RS_WRITE_OEMDATA:
                return "RS_WRITE_OEMDATA";
            case Constants.RS_UPDATE_FW_BEGIN:
                return "RS_UPDATE_FW_BEGIN";
            case Constants.RS_UPDATE_FW:
                return "RS_UPDATE_FW";
            case Constants.RS_UPDATE_FW_END:
                return "RS_UPDATE_FW_END";
            case Constants.RS_SD_TRIGGER_PRESSED:
                return "RS_SD_TRIGGER_PRESSED";
            case Constants.RS_SD_TRIGGER_RELEASED:
                return "RS_SD_TRIGGER_RELEASED";
            case Constants.RS_SD_TRIGGER_LOW_BAT:
                return "RS_SD_TRIGGER_LOW_BAT";
            case Constants.RS_STOP:
                return "RS_STOP";
            case Constants.RS_COMMAND:
                return "RS_COMMAND";
            case Constants.RS_READER_COMMAND:
                return "RS_READER_COMMAND";
            case Constants.RS_SYSTEM_COMMAND:
                return "RS_SYSTEM_COMMAND";
            case Constants.RS_ALL:
                return "RS_ALL";
            default:
                return "RS_SD_UNKNOWN";
        }
    }
}

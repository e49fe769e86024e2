/*
 * Wraps a lower-level Bluetooth reader from the phychips package behind the AbstractReader
 * interface and reports failures as status codes. getReader must run first: it builds the single
 * wrapper once and, on every call with non-null arguments, fetches the lower reader again into a
 * static field that the other methods dereference. Calls differ by guard. BT_ calls forward with
 * no check, most RF_ calls use checkCondition, and the SD_ device getters and setters check the
 * instance flag alone. The anti-collision, power-mode and registry calls also branch on mState,
 * and the calls that start an inventory also require a trigger mode of 0.
 */
package com.mivivik.module;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import java.util.Set;

/**
 * Facade over com.mivivik.module.phychips.BTReader with one shared instance, obtained only
 * through getReader. Almost every public call first sets mState to 200, then checks availability
 * and forwards to m_phyReader. It returns a negative code when a check fails.
 */
public class BTReader extends AbstractReader {
    private static final String LOG_TAG = "BTReader";
    private static final String[] sTriggerMode = {"Level", "Pulse", "Edge", "Autostand"};
    /**
     * Per-instance flag read by every guarded call through isReaderAvailable; only the constructor
     * writes it, from the null check on its arguments.
     */
    private boolean mIsAvailable = false;

    /**
     * The one wrapper handed out by getReader; once set it is never replaced, so later getReader
     * calls return this same object even when given a different Context.
     */
    private static BTReader m_Reader = null;
    /**
     * Lower reader that every forwarding call dereferences; it stays null until getReader
     * succeeds, and each later successful getReader overwrites it with the result of the phychips
     * getReader.
     */
    private static com.mivivik.module.phychips.BTReader m_phyReader = null;

    // Object for intrinsic lock
    private static final Object lock = new Object();

    // Reader state code checked by the state-dependent calls (100 or 200)
    private static int mState = 200;

    /**
     * Only getReader can call this, and getReader returns early on a null context or handler, so
     * an instance built through it always takes the else branch and is marked available; neither
     * argument is stored.
     */
    private BTReader(Context context, Handler handler) {
        super();
        LogUtil.log(3, false, LOG_TAG, "BTReader");
        if (context == null || handler == null) {
            LogUtil.log(0, true, LOG_TAG,
                    "Error, Create Reader Failed. context or handler is null");
            this.mIsAvailable = false;
        } else {
            this.mIsAvailable = true;
        }
    }

    /**
     * Static synchronized, so concurrent first calls cannot build two wrappers. Null arguments
     * return null and leave any existing wrapper and lower reader as they were. Example: a second
     * call with a new Context keeps the same m_Reader but swaps m_phyReader for the one fetched
     * with that Context.
     */
    public static synchronized BTReader getReader(Context context, Handler handler) {
        LogUtil.log(3, false, LOG_TAG, "getReader");
        if ((context == null) || (handler == null)) {
            LogUtil.log(0, true, LOG_TAG, "getReader argument Error");
            return null;
        } else if (m_Reader == null) {
            m_Reader = new BTReader(context, handler);
            mState = 200;
            LogUtil.log(3, false, LOG_TAG, "getReader::PHY");
            m_phyReader = com.mivivik.module.phychips.BTReader.getReader(context, handler);
        } else {
            // On reuse the lower reader is fetched again while holding lock as well as this
            // method's class lock; mState returns to 200 in both branches.
            synchronized (lock) {
                mState = 200;
                LogUtil.log(3, false, LOG_TAG, "getReader::reinit PHY");
                m_phyReader = com.mivivik.module.phychips.BTReader.getReader(context, handler);
            }
        }
        return m_Reader;
    }

    /**
     * The BT_ calls from here through BT_GetConnectedDeviceAddr forward straight to m_phyReader
     * with no availability check, so they throw a NullPointerException if getReader has never
     * succeeded.
     */
    public boolean BT_Enable() {
        LogUtil.log(3, false, LOG_TAG, "BT_Enable");
        mState = 200;

        return m_phyReader.BT_Enable();
    }

    public boolean BT_Disable() {
        LogUtil.log(3, false, LOG_TAG, "BT_Disable");
        mState = 200;

        return m_phyReader.BT_Disable();
    }

    public boolean BT_IsEnabled() {
        LogUtil.log(3, false, LOG_TAG, "BT_IsEnabled");
        mState = 200;

        return m_phyReader.BT_IsEnabled();
    }

    public Set<BluetoothDevice> BT_GetPairedDevices() {
        LogUtil.log(3, false, LOG_TAG, "BT_GetPairedDevices");
        mState = 200;

        return m_phyReader.BT_GetPairedDevices();
    }

    public boolean BT_StartScan() {
        LogUtil.log(3, false, LOG_TAG, "BT_StartScan");
        mState = 200;

        return m_phyReader.BT_StartScan();
    }

    public boolean BT_StopScan() {
        LogUtil.log(3, false, LOG_TAG, "BT_StopScan");
        mState = 200;

        return m_phyReader.BT_StopScan();
    }

    /**
     * The int result of the lower connect call is passed through unchanged; this class maps none
     * of its values.
     */
    public int BT_Connect(String addr) {
        LogUtil.log(3, false, LOG_TAG, "BT_Connect");
        mState = 200;

        return m_phyReader.BT_Connect(addr);
    }

    public int BT_Disconnect() {
        LogUtil.log(3, false, LOG_TAG, "BT_Disconnect");
        mState = 200;

        return m_phyReader.BT_Disconnect();
    }

    /**
     * SD_UpdateSLEDFirmware treats a result of 2 from this call as connected and anything else as
     * not connected.
     */
    public int BT_GetConnectState() {
        LogUtil.log(3, false, LOG_TAG, "BT_GetConnectState");
        mState = 200;

        return m_phyReader.BT_GetConnectState();
    }

    /**
     * The address string is forwarded as given; no format or null check happens in this wrapper.
     */
    public boolean BT_UnpairDevice(String deviceAddress) {
        LogUtil.log(3, false, LOG_TAG, "BT_UnpairDevice");
        mState = 200;

        return m_phyReader.BT_UnpairDevice(deviceAddress);
    }

    public boolean BT_UnpairAllDevices() {
        LogUtil.log(3, false, LOG_TAG, "BT_UnpairAllDevices");
        mState = 200;

        return m_phyReader.BT_UnpairAllDevices();
    }

    public String BT_GetConnectedDeviceName() {
        LogUtil.log(3, false, LOG_TAG, "BT_GetConnectedDeviceName");
        mState = 200;

        return m_phyReader.BT_GetConnectedDeviceName();
    }

    public String BT_GetConnectedDeviceAddr() {
        LogUtil.log(3, false, LOG_TAG, "BT_GetConnectedDeviceAddr");
        mState = 200;

        return m_phyReader.BT_GetConnectedDeviceAddr();
    }

    /**
     * checkCondition runs before anything is forwarded, so when it fails the call returns -7 and
     * neither the spacing nor the channel list reaches m_phyReader.
     */
    @Override
    public int RF_SetEnableChannels(int channelSpacing, String[] strChannels) {
        LogUtil.log(3, false, LOG_TAG, "RF_SetEnableChannels");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_SetEnableChannels(channelSpacing, strChannels);
    }

    /**
     * This overload returns 0 without reading either argument or contacting m_phyReader.
     */
    @Override
    public int RF_SetEnableChannels(String str1, String[] str2) {
        LogUtil.log(3, false, LOG_TAG, "RF_SetEnableChannels");
        mState = 200;

        return 0;
    }

    /**
     * Returns -1 for any code, null included, without contacting m_phyReader.
     */
    @Override
    public int RF_SetRegionISO(String countryIsoCode) {
        LogUtil.log(3, false, LOG_TAG, "RF_SetRegionISO");
        mState = 200;

        return -1;
    }

    /**
     * Returns false for every input and forwards nothing.
     */
    @Override
    public boolean RF_checkRegionISO(String countryIsoCode) {
        LogUtil.log(3, false, LOG_TAG, "RF_GetRegion");
        mState = 200;

        return false;
    }

    /**
     * On a failed checkCondition the result is null rather than a negative code, so callers must
     * test for null.
     */
    @Override
    public String[] RF_GetEnableChannels() {
        LogUtil.log(3, false, LOG_TAG, "RF_GetEnableChannels");
        mState = 200;

        if (!checkCondition()) return null;

        return m_phyReader.RF_GetEnableChannels();
    }

    public String[] RF_GetDefaultChannels() {
        LogUtil.log(3, false, LOG_TAG, "RF_GetDefaultChannels");
        mState = 200;

        return null;
    }

    /**
     * Same pattern as the other guarded RF_ getters: -7 when checkCondition fails, otherwise the
     * lower reader's value as it comes back.
     */
    @Override
    public int RF_GetDutyCycle() {
        LogUtil.log(3, false, LOG_TAG, "RF_GetDutyCycle");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_GetDutyCycle();
    }

    @Override
    public int RF_SetDutyCycle(int duty) {
        LogUtil.log(3, false, LOG_TAG, "RF_SetDutyCycle");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_SetDutyCycle(duty);
    }

    @Override
    public int RF_GetAccessTimeout() {
        LogUtil.log(3, false, LOG_TAG, "RF_GetAccessTimeout");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_GetAccessTimeout();
    }

    @Override
    public int RF_SetAccessTimeout(int accessTimeout) {
        LogUtil.log(3, false, LOG_TAG, "RF_SetAccessTimeout");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_SetAccessTimeout(accessTimeout);
    }

    @Override
    public int RF_GetRadioPowerState() {
        LogUtil.log(3, false, LOG_TAG, "RF_GetRadioPowerState");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_GetRadioPowerState();
    }

    @Override
    public int RF_SetRadioPowerState(int rfPowerLevel) {
        LogUtil.log(3, false, LOG_TAG, "RF_SetRadioPowerState");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_SetRadioPowerState(rfPowerLevel);
    }

    @Override
    public int RF_GetSingulationControl() {
        LogUtil.log(3, false, LOG_TAG, "RF_GetSingulationControl");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_GetSingulationControl();
    }

    @Override
    public int RF_GetMinSingulationControl() {
        LogUtil.log(3, false, LOG_TAG, "RF_GetMinSingulationControl");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_GetMinSingulationControl();
    }

    @Override
    public int RF_GetMaxSingulationControl() {
        LogUtil.log(3, false, LOG_TAG, "RF_GetMaxSingulationControl");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_GetMaxSingulationControl();
    }

    /**
     * The three bounds go to the lower reader without range checks; this wrapper checks only
     * availability.
     */
    @Override
    public int RF_SetSingulationControl(int minS0, int maxS0, int minS1) {
        LogUtil.log(3, false, LOG_TAG, "RF_SetSingulationControl");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_SetSingulationControl(minS0, maxS0, minS1);
    }

    @Override
    public int RF_ResetConfigToFactoryDefaults() {
        LogUtil.log(3, false, LOG_TAG, "RF_ResetConfigToFactoryDefaults");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_ResetConfigToFactoryDefaults();
    }

    @Override
    public int RF_GetRegion() {
        LogUtil.log(3, false, LOG_TAG, "RF_GetRegion");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_GetRegion();
    }

    @Override
    public int RF_SetRegion(int region) {
        LogUtil.log(3, false, LOG_TAG, "RF_SetRegion");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_SetRegion(region);
    }

    /**
     * Unlike its neighbours this call leaves mState alone and never reaches m_phyReader: a failed
     * check returns the string form of -7, success a constant string.
     */
    @Override
    public String RF_GetLibVersion() {
        LogUtil.log(3, false, LOG_TAG, "RF_GetLibVersion");

        if (!checkCondition()) {
            return Integer.toString(-7);
        } else {
            return "1.00.00.6";
        }
    }

    @Override
    public int RF_GetRssiTrackingState() {
        LogUtil.log(3, false, LOG_TAG, "RF_GetRssiTrackingState");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_GetRssiTrackingState();
    }

    @Override
    public int RF_SetRssiTrackingState(int mode) {
        LogUtil.log(3, false, LOG_TAG, "RF_SetRssiTrackingState");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_SetRssiTrackingState(mode);
    }

    @Override
    public int RF_GetSession() {
        LogUtil.log(3, false, LOG_TAG, "RF_GetSession");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_GetSession();
    }

    @Override
    public int RF_SetSession(int session) {
        LogUtil.log(3, false, LOG_TAG, "RF_SetSession");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_SetSession(session);
    }

    @Override
    public int RF_GetToggle() {
        LogUtil.log(3, false, LOG_TAG, "RF_GetToggle");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_GetToggle();
    }

    @Override
    public int RF_SetToggle(int toggle) {
        LogUtil.log(3, false, LOG_TAG, "RF_SetToggle");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_SetToggle(toggle);
    }

    @Override
    public int RF_RemoveSelection() {
        LogUtil.log(3, false, LOG_TAG, "RF_RemoveSelection");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_RemoveSelection();
    }

    @Override
    public int RF_SetSelection(SelectionCriterias sc) {
        LogUtil.log(3, false, LOG_TAG, "RF_SetSelection");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_SetSelection(sc);
    }

    /**
     * A failed check gives null, not an empty SelectionCriterias.
     */
    @Override
    public SelectionCriterias RF_GetSelection() {
        LogUtil.log(3, false, LOG_TAG, "RF_GetSelection");
        mState = 200;

        if (!checkCondition()) return null;

        return m_phyReader.RF_GetSelection();
    }

    /**
     * Nothing here resets mIsAvailable or m_phyReader after forwarding, so the wrapper keeps the
     * same state across a module reboot.
     */
    @Override
    public int RF_ModuleReboot() {
        LogUtil.log(3, false, LOG_TAG, "RF_ModuleReboot");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_ModuleReboot();
    }

    @Override
    public int RF_GetDwelltime() {
        LogUtil.log(3, false, LOG_TAG, "RF_GetDwelltime");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_GetDwelltime();
    }

    @Override
    public int RF_SetDwelltime(int value) {
        LogUtil.log(3, false, LOG_TAG, "RF_GetDwelltime");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_SetDwelltime(value);
    }

    /**
     * A failed check yields the literal text Error instead of a numeric code.
     */
    @Override
    public String RF_GetRFIDVersion() {
        LogUtil.log(3, false, LOG_TAG, "RF_GetRFIDVersion");
        mState = 200;

        if (!checkCondition()) return "Error";

        return m_phyReader.RF_GetRFIDVersion();
    }

    /**
     * fwPath is forwarded without a null test, unlike SD_UpdateSLEDFirmware, which returns -3 for
     * a null path.
     */
    @Override
    public int RF_UpdateRFIDFirmware(String fwPath) {
        LogUtil.log(3, false, LOG_TAG, "RF_UpdateRFIDFirmware");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_UpdateRFIDFirmware(fwPath);
    }

    @Override
    public int RF_GetInventorySessionTarget() {
        LogUtil.log(3, false, LOG_TAG, "RF_GetInventorySessionTarget");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_GetInventorySessionTarget();
    }

    @Override
    public int RF_SetInventorySessionTarget(int mode) {
        LogUtil.log(3, false, LOG_TAG, "RF_SetInventorySessionTarget");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_SetInventorySessionTarget(mode);
    }

    @Override
    public int RF_GetSelectionFlag() {
        LogUtil.log(3, false, LOG_TAG, "RF_GetSelectionFlag");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_GetSelectionFlag();
    }

    @Override
    public int RF_SetSelectionFlag(int mode) {
        LogUtil.log(3, false, LOG_TAG, "RF_SetSelectionFlag");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_SetSelectionFlag(mode);
    }

    /**
     * Order matters: checkCondition runs first, so an unavailable reader reports -7 and the
     * trigger mode is never queried; only then does isRfidMode give -6 when the trigger mode is
     * not 0. Example: reader available and trigger mode 1 returns -6 and starts no inventory.
     */
    @Override
    public int RF_PerformInventory(boolean beep, boolean vibrate, boolean epc) {
        LogUtil.log(3, false, LOG_TAG, "RF_PerformInventory");
        mState = 200;

        if (!checkCondition()) return -7;

        if (!isRfidMode()) return -6;

        return m_phyReader.RF_PerformInventory(beep, vibrate, epc);
    }

    /**
     * Same -7 then -6 gating as RF_PerformInventory.
     */
    @Override
    public int RF_PerformInventoryWithLocating(boolean beep, boolean vibrate, boolean epc) {
        LogUtil.log(3, false, LOG_TAG, "RF_PerformInventoryWithLocating");
        mState = 200;

        if (!checkCondition()) return -7;

        if (!isRfidMode()) return -6;

        return m_phyReader.RF_PerformInventoryWithLocating(beep, vibrate, epc);
    }

    /**
     * tagId is forwarded as given after the same two checks; -7 takes precedence over -6.
     */
    @Override
    public int RF_PerformInventoryForLocating(String tagId) {
        LogUtil.log(3, false, LOG_TAG, "RF_PerformInventoryForLocating");
        mState = 200;

        if (!checkCondition()) return -7;

        if (!isRfidMode()) return -6;

        return m_phyReader.RF_PerformInventoryForLocating(tagId);
    }

    /**
     * Stopping is not gated on trigger mode, so it is sent whatever isRfidMode would return.
     */
    @Override
    public int RF_StopInventory() {
        LogUtil.log(3, false, LOG_TAG, "RF_StopInventory");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_StopInventory();
    }

    @Override
    public int RF_BlockWrite(int mem, int sa, String data, String password) {
        LogUtil.log(3, false, LOG_TAG, "RF_BlockWrite");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_BlockWrite(mem, sa, data, password);
    }

    @Override
    public int RF_BlockPermalock(int mem, int target, int mask, String password) {
        LogUtil.log(3, false, LOG_TAG, "RF_BlockPermalock");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_BlockPermalock(mem, target, mask, password);
    }

    @Override
    public int RF_BlockErase(int mem, int sa, int nBlock, String password) {
        LogUtil.log(3, false, LOG_TAG, "RF_BlockErase");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_BlockErase(mem, sa, nBlock, password);
    }

    /**
     * The target and kill password pass through unchanged; only availability is checked here.
     */
    @Override
    public int RF_KILL(String tgtEPC, String killPassword, boolean useFastKill) {
        LogUtil.log(3, false, LOG_TAG, "RF_KILL");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_KILL(tgtEPC, killPassword, useFastKill);
    }

    @Override
    public int RF_LOCK(String accPassword, String tgtEPC, String upd, boolean useFastLock) {
        LogUtil.log(3, false, LOG_TAG, "RF_LOCK");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_LOCK(accPassword, tgtEPC, upd, useFastLock);
    }

    /**
     * All five inventory parameters are forwarded without range checks once availability and
     * trigger mode 0 are confirmed.
     */
    @Override
    public int RF_PerformInventoryCustom(int session, int target,
                                         int antenna, String tid, boolean extended) {
        LogUtil.log(3, false, LOG_TAG, "RF_PerformInventoryCustom");
        mState = 200;

        if (!checkCondition()) return -7;

        if (!isRfidMode()) return -6;

        return m_phyReader.RF_PerformInventoryCustom(session, target, antenna, tid, extended);
    }

    @Override
    public int RF_READ(int memBank, int address, int length, String password, boolean useFastRead) {
        LogUtil.log(3, false, LOG_TAG, "RF_READ");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_READ(memBank, address, length, password, useFastRead);
    }

    @Override
    public int RF_WRITE(int memBank, int address, String data, String password, boolean useFastWrite) {
        LogUtil.log(3, false, LOG_TAG, "RF_WRITE");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_WRITE(memBank, address, data, password, useFastWrite);
    }

    @Override
    public int RF_WriteAccessPassword(String tgtEPC, String accPassword, boolean useFastWrite) {
        LogUtil.log(3, false, LOG_TAG, "RF_WriteAccessPassword");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_WriteAccessPassword(tgtEPC, accPassword, useFastWrite);
    }

    @Override
    public int RF_WriteKillPassword(String tgtEPC, String killPassword, boolean useFastWrite) {
        LogUtil.log(3, false, LOG_TAG, "RF_WriteKillPassword");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_WriteKillPassword(tgtEPC, killPassword, useFastWrite);
    }

    @Override
    public int RF_WriteTagID(int tagIdLength, String tagId,
                             String curAccessPassword, boolean useFastWrite) {
        LogUtil.log(3, false, LOG_TAG, "RF_WriteTagID");
        mState = 200;

        if (!checkCondition()) return -7;

        return m_phyReader.RF_WriteTagID(tagIdLength, tagId, curAccessPassword, useFastWrite);
    }

    /**
     * mState decides first: 100 gives -4, 200 continues, any other value gives -1. This method
     * reads mState without resetting it to 200 first.
     */
    @Override
    public int SetAntiCollisionMode(int readMode, int afi, int hftype, int sensitivity) {
        LogUtil.log(3, false, LOG_TAG, "Set Anti-Collision Mode");

        if (mState == 100) {
            return -4;
        } else if (mState == 200) {
            // The single | evaluates both operands, so m_phyReader.isOpen() is called even when
            // the flag is false; either failing gives -7. Unlike checkCondition, the mBt field is
            // not examined.
            if (!isReaderAvailable() | !m_phyReader.isOpen()) {
                return -7;
            }
            return m_phyReader.SetAntiCollisionMode(readMode, afi, hftype, sensitivity);
        } else {
            return -1;
        }
    }

    /**
     * Same state branching and availability test as SetAntiCollisionMode.
     */
    @Override
    public int GetAntiCollisionMode() {
        LogUtil.log(3, false, LOG_TAG, "Get Anti-Collision Mode");

        if (mState == 100) {
            return -4;
        } else if (mState == 200) {
            if (!isReaderAvailable() | !m_phyReader.isOpen()) {
                return -7;
            }
            return m_phyReader.GetAntiCollisionMode();
        } else {
            return -1;
        }
    }

    /**
     * Same state branching and availability test as SetAntiCollisionMode; mode is forwarded
     * unchecked.
     */
    @Override
    public int SetReaderPowerMode(int mode) {
        LogUtil.log(3, false, LOG_TAG, "Set Reader Power Mode");

        if (mState == 100) {
            return -4;
        } else if (mState == 200) {
            if (!isReaderAvailable() | !m_phyReader.isOpen()) {
                return -7;
            }
            return m_phyReader.SetReaderPowerMode(mode);
        } else {
            return -1;
        }
    }

    /**
     * Delegates with the id default, which the overload below does not pass on.
     */
    @Override
    public boolean SD_Open() {
        LogUtil.log(3, false, LOG_TAG, "SD_Open");
        return SD_Open("default");
    }

    /**
     * The id parameter is not read; mState is reset and the lower reader's parameterless SD_Open
     * result is returned with no availability check.
     */
    @Override
    public boolean SD_Open(String id) {
        LogUtil.log(3, false, LOG_TAG, "SD_Open with Id");
        mState = 200;

        return m_phyReader.SD_Open();
    }

    /**
     * The lower reader's SD_Close runs on every path; a disconnect is attempted before it only
     * when both guards pass.
     */
    @Override
    public boolean SD_Close() {
        LogUtil.log(3, false, LOG_TAG, "SD_Close");

        // Both guards must hold before BT_Disconnect is called, and its int result is discarded.
        if (isReaderAvailable() && isBtObjectAvailable()) {
            BT_Disconnect();
        }

        mState = 200;
        return m_phyReader.SD_Close();
    }

    /**
     * Branches on mState like the mode calls, but checks only the instance flag, not isOpen or
     * mBt, before forwarding.
     */
    @Override
    public int RF_UpdateRegistry() {
        LogUtil.log(3, false, LOG_TAG, "RF_UpdateRegistry");

        if (mState == 100) {
            return -4;
        } else if (mState == 200) {
            if (!isReaderAvailable()) return -7;

            return m_phyReader.RF_UpdateRegistry();
        }

        return -1;
    }

    /**
     * The SD_ device calls from here through SD_GetVibrateState check only the instance flag, not
     * the Bluetooth object, before forwarding.
     */
    @Override
    public int SD_DisplayDataToLCD(String data) {
        LogUtil.log(3, false, LOG_TAG, "SD_DisplayDataToLCD");
        mState = 200;

        if (!isReaderAvailable()) return -7;

        return m_phyReader.SD_DisplayDataToLCD(data);
    }

    @Override
    public int SD_GetBatteryStatus() {
        LogUtil.log(3, false, LOG_TAG, "SD_GetBatteryStatus");
        mState = 200;

        if (!isReaderAvailable()) return -7;

        return m_phyReader.SD_GetBatteryStatus();
    }

    /**
     * Its result drives isRfidMode: 0 counts as RFID mode, and any other value, -7 included, does
     * not.
     */
    @Override
    public int SD_GetTriggerMode() {
        LogUtil.log(3, false, LOG_TAG, "SD_GetTriggerMode");
        mState = 200;

        if (!isReaderAvailable()) return -7;

        return m_phyReader.SD_GetTriggerMode();
    }

    @Override
    public int SD_SetTriggerMode(int mode) {
        LogUtil.log(3, false, LOG_TAG, "SD_SetTriggerMode");
        mState = 200;

        if (!isReaderAvailable()) return -7;

        return m_phyReader.SD_SetTriggerMode(mode);
    }

    @Override
    public int SD_SetBuzzerEnable(int enable) {
        LogUtil.log(3, false, LOG_TAG, "SD_SetBuzzerEnable");
        mState = 200;

        if (!isReaderAvailable()) return -7;

        return m_phyReader.SD_SetBuzzerEnable(enable);
    }

    @Override
    public int SD_GetBuzzerState() {
        LogUtil.log(3, false, LOG_TAG, "SD_GetBuzzerState");
        mState = 200;

        if (!isReaderAvailable()) return -7;

        return m_phyReader.SD_GetBuzzerState();
    }

    @Override
    public int SD_SetBuzzerLevel(int level) {
        LogUtil.log(3, false, LOG_TAG, "SD_SetBuzzerLevel int");
        mState = 200;

        if (!isReaderAvailable()) return -7;

        return m_phyReader.SD_SetBuzzerLevel(level);
    }

    @Override
    public int SD_GetBuzzerLevel() {
        LogUtil.log(3, false, LOG_TAG, "SD_GetBuzzerLevel");
        mState = 200;

        if (!isReaderAvailable()) return -7;

        return m_phyReader.SD_GetBuzzerLevel();
    }

    @Override
    public int SD_SetVibrateState(int mode) {
        LogUtil.log(3, false, LOG_TAG, "SD_SetVibrateState");
        mState = 200;

        if (!isReaderAvailable()) return -7;

        return m_phyReader.SD_SetVibrateState(mode);
    }

    @Override
    public int SD_GetVibrateState() {
        LogUtil.log(3, false, LOG_TAG, "SD_GetVibrateState");
        mState = 200;

        if (!isReaderAvailable()) return -7;

        return m_phyReader.SD_GetVibrateState();
    }

    /**
     * Checks run in a fixed order and the first failure wins: Bluetooth off gives -15, a connect
     * state other than 2 gives -5, a null fwPath gives -3, a failed checkCondition gives -7. With
     * every check passed the result is -4, and fwPath is not used further. Example: Bluetooth on,
     * state 1 and null fwPath returns -5.
     */
    @Override
    public int SD_UpdateSLEDFirmware(String fwPath) {
        LogUtil.log(3, false, LOG_TAG, "SD_UpdateSLEDFirmware");

        // BT_IsEnabled and BT_GetConnectState each reset mState to 200 and dereference m_phyReader
        // unguarded, so this method also needs a prior successful getReader.
        if (!this.BT_IsEnabled()) {
            return -15;
        }

        boolean isBtConnected;
        LogUtil.log(3, false, LOG_TAG, "isBTConnected");
        // The boolean is only the result of comparing with 2; any other state, including an error
        // code, counts as not connected.
        if (this.BT_GetConnectState() == 2) {
            isBtConnected = true;
        } else {
            isBtConnected = false;
        }

        if (!isBtConnected) {
            return -5;
        }

        if (fwPath == null) {
            return -3;
        }

        // Reached only with Bluetooth on, connected and a non-null path.
        if (!checkCondition()) return -7;

        return -4;
    }

    /**
     * Returns -1 for any name without forwarding it.
     */
    @Override
    public int SD_SetBTName(String name) {
        LogUtil.log(3, false, LOG_TAG, "SD_SetBTName");
        mState = 200;

        return -1;
    }

    /**
     * Both this and SD_GetBTVersion return null without reaching m_phyReader.
     */
    @Override
    public String SD_GetBTName() {
        LogUtil.log(3, false, LOG_TAG, "SD_GetBTName");
        mState = 200;

        return null;
    }

    @Override
    public String SD_GetBTVersion() {
        LogUtil.log(3, false, LOG_TAG, "SD_GetBTVersion");
        mState = 200;

        return null;
    }

    /**
     * Reads only the instance flag and logs an error every time it is false.
     */
    private boolean isReaderAvailable() {
        LogUtil.log(3, false, LOG_TAG, "isReaderAvailable");
        if (!mIsAvailable) {
            LogUtil.log(0, true, LOG_TAG,
                    "Reader is not available. Retry GetReader.");
        }
        return mIsAvailable;
    }

    /**
     * Static because it reads only static fields. It also resets mState to 200, a side effect
     * checkCondition triggers whenever the flag check passes.
     */
    private static boolean isBtObjectAvailable() {
        LogUtil.log(3, false, LOG_TAG, "isBTObjectAvailable");
        mState = 200;

        // The null test on m_phyReader comes first so the mBt dereference after it cannot throw.
        if ((m_phyReader == null) || (m_phyReader.mBt == null)) {
            LogUtil.log(0, true, LOG_TAG, "Bluetooth object is not exist");
            return false;
        }

        return true;
    }

    /**
     * Makes a full SD_GetTriggerMode call, with its own flag check and mState reset, each time an
     * inventory call is gated.
     */
    private boolean isRfidMode() {
        LogUtil.log(3, false, LOG_TAG, "isRFIDMode");
        return 0 == SD_GetTriggerMode();
    }

    /**
     * The && short-circuits: when the flag is false, isBtObjectAvailable is skipped, so its log
     * line and mState write do not happen.
     */
    private boolean checkCondition() {
        LogUtil.log(3, false, LOG_TAG, "checkCondition");
        return isReaderAvailable() && isBtObjectAvailable();
    }
}

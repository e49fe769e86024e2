/*
 * Routes RFID reader commands to one of two back ends chosen by a static vendor code. Code 100
 * drives a serial protocol object directly, code 200 forwards to a separate delegate reader, and
 * any other code gives an error result. getReader creates or refreshes the single shared instance
 * and detects the vendor from the USB device list. SD_Open must then connect the chosen back end
 * before commands succeed, and SD_Close tears both down. Most commands validate arguments, then
 * check availability, connection, busy and upgrade state, and report failures as negative integer
 * codes.
 */
package com.mivivik.module;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;

/**
 * The private constructor and getReader keep this to one instance. vendorId and phyReader are
 * static, so every method reads the same detection result. Any method that re-runs detection
 * changes the branch that later calls take.
 */
public class Reader extends AbstractReader implements ISerialManager {
    private static final String TAG = Reader.class.getSimpleName();

    /**
     * Connection to the vendor-100 module. SD_Open creates it or re-binds it, and SD_Close sets it
     * back to null. Many guards treat null here as not ready (-7) or as busy (-4).
     */
    private SerProtocol serialProtocol;

    /**
     * False when the constructor or reInit got a null context or handler. isAvailable reports it,
     * and the command paths check it before contacting either back end.
     */
    private boolean available = false;

    private Context context;
    private Handler handler;
    /**
     * Holds the radio values saved by applyLocatingSettings(true), so that
     * applyLocatingSettings(false) can write them back. Its enabled flag tells RF_StopInventory
     * whether a restore is due.
     */
    private RfParams locatingSettings;
    /**
     * The one shared Reader. It is created on the first getReader call and reused afterwards.
     */
    private static Reader instance = null;
    /**
     * Fetched lazily by requestUsbPermission and kept for later calls.
     */
    private UsbManager usbManager;
    private PendingIntent permissionIntent;
    /**
     * Static vendor code that drives every dispatch: 100 selects the serial path, 200 the delegate
     * reader, and 0 means no USB device was found. The static initializer starts it at 200.
     * getReader, SD_Open, SD_Close, SD_GetConnectState, RF_StopInventory and several SD_ methods
     * overwrite it with a fresh detection.
     */
    private static int vendorId;

    /**
     * Delegate reader for vendor code 200. It is obtained through its own getReader, either inside
     * this class's getReader or lazily in SD_Open, and stays null until then.
     */
    private static com.mivivik.module.phychips.Reader phyReader = null;
    /**
     * Monitor taken on the refresh path of getReader. It is assigned in the static initializer.
     */
    private static final Object instanceLock;

    /**
     * Private, so instances come only from getReader. A null context or handler leaves available
     * false and the fields unset, so later commands answer -7 instead of dereferencing null.
     * getReader already rejects null arguments before it gets here.
     */
    private Reader(Context context, Handler handler) {
        LogUtil.log(3, false, TAG, "Reader");

        if (context == null || handler == null) {
            LogUtil.log(0, true, TAG, "Error, Create Reader Failed. context or handler is null");
            this.available = false;
            return;
        } else {
            this.context = context;
            this.handler = handler;
        }

        this.available = true;
    }

    /**
     * Logs at error level every time it is false, so callers that test it repeatedly produce
     * repeated log lines.
     */
    private boolean isAvailable() {
        if (!this.available)
            LogUtil.log(0, true, TAG, "Reader is not available. Retry GetReader.");

        return this.available;
    }

    /**
     * Returns 0 when UsbManager reports no attached devices. Otherwise it logs each device's name,
     * vendor id and product id and returns 200 whatever those ids are, so this method yields only
     * 0 or 200. It needs a non-null context, because it asks the context for the USB service.
     */
    private int detectModuleVendor() {
        final int PHY = 200;

        UsbManager mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

        if (mUsbManager.getDeviceList().isEmpty()) {
            return 0;
        }

        for (UsbDevice dev : mUsbManager.getDeviceList().values()) {
            int vendorId = dev.getVendorId();
            int productId = dev.getProductId();
            String productName = dev.getProductName();
            LogUtil.log(3, false, TAG, new StringBuilder().append("Dev = ").append(productName).append(" , vendorID = ").append(vendorId).append(" ,productID = ").append(productId).append(" ,vendorID = ").append(PHY).toString());
        }

        return PHY;
    }

    /**
     * Static and synchronized on the class, so concurrent callers share one instance. Null
     * arguments return null and leave any existing instance untouched. The first call builds the
     * instance and, when detection gives 200, fetches the delegate reader. Later calls re-run
     * detection under instanceLock and refresh whichever back end matches.
     */
    public static synchronized Reader getReader(Context context, Handler handler) {
        LogUtil.log(3, false, TAG, "getReader");

        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (context == null || handler == null) {
            LogUtil.log(0, true, TAG, "getReader argument Error");
            return null;
        }

        if (instance == null) {
            instance =  new Reader(context, handler);
            // Detection runs right after construction, so vendorId matches the USB state at
            // creation time. Codes 100, 0 and any other value only log here; nothing is connected
            // until SD_Open.
            vendorId = instance.detectModuleVendor();
            if(vendorId == IDRO_MODULE) {
                LogUtil.log(3, false, TAG, "getReader::IDRO");
            }
            else if(vendorId == PHY) {
                LogUtil.log(3, false, TAG, "getReader::PHY");
                phyReader = com.mivivik.module.phychips.Reader.getReader(context, handler);
            }
            else if(vendorId == 0) {
                LogUtil.log(3, false, TAG, "ConnectState DISCONNECTED 1");
            }
            else {
                LogUtil.log(3, false, TAG, "UNKNOWN 1");
            }
        }
        else {
            // Refresh path. The new context and handler reach this instance only in the code-100
            // branch, through reInit. Under code 200 the delegate reader is fetched again with the
            // new pair instead.
            synchronized (instanceLock) {
                vendorId = instance.detectModuleVendor();
                if(vendorId == IDRO_MODULE) {
                    LogUtil.log(3, false, TAG, "getReader::reinit IDRO");
                    // When the serial layer polls status 2, inventory is stopped before reInit
                    // re-binds the protocol object to the new context and handler.
                    // RF_StopInventory runs its own detection and writes vendorId again.
                    if ((instance.serialProtocol != null) && (instance.serialProtocol.pollStatus() == 2))  {
                        instance.RF_StopInventory();
                    }
                    instance.reInit(context, handler);
                }
                else if(vendorId == PHY){
                    LogUtil.log(3, false, TAG, "getReader::reinit PHY");
                    phyReader = com.mivivik.module.phychips.Reader.getReader(context, handler);
                }
                else if(vendorId == 0) {
                    LogUtil.log(3, false, TAG, "ConnectState DISCONNECTED 2");
                }
                else {
                    LogUtil.log(3, false, TAG, "UNKNOWN 2");
                }
            }
        }
        // Returned even when detection found no device, so callers still have to call SD_Open
        // before issuing commands.
        return instance;
    }

    /**
     * Swaps in a new context and handler and marks the reader available again, which undoes a
     * failed construction. The protocol object is re-bound only when it exists and reports a live
     * connection. A disconnected one keeps its old context until SD_Open re-initialises it.
     */
    private void reInit(Context context, Handler handler) {
        LogUtil.log(3, false, TAG, "reInit");

        if (context == null || handler == null) {
            LogUtil.log(0, true, TAG, "Error, Create Reader Failed. context or handler is null");
            this.available = false;
            return;
        }

        this.context = context;
        this.handler = handler;
        this.available = true;

        if (this.serialProtocol != null && this.serialProtocol.isConnected()) {
            this.serialProtocol.reInit(this.context, this.handler);
        }
    }

    /**
     * Reads setting 52 as a string and parses it with Utils.strToInt; an empty reply maps to -1.
     * RF_SetDutyCycle writes this same setting, and applyLocatingSettings saves it and sets it to
     * 0. This getter checks readiness but not the busy or upgrade state that the register getters
     * test.
     */
    @Override
    public int RF_GetDutyCycle() {
        LogUtil.log(3, false, TAG, "RF_GetDutyCycle");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (vendorId == IDRO_MODULE) {
            String resStr;
            if (this.isReadyForCommand() == false) {
                return -7;
            }

            resStr = this.serialProtocol.getSetting(52);
            if ("".equals(resStr)) {
                return -1;
            } else {
                return Utils.strToInt(resStr);
            }
        }
        else if (vendorId == PHY) {
            // The | operator does not short-circuit, so phyReader.isOpen() is evaluated even when
            // isAvailable() is false. phyReader therefore has to be non-null when this branch
            // runs.
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_GetDutyCycle();
        }
        else {
            return -1;
        }
    }

    /**
     * Accepts 0 to 1000 inclusive, checked before vendor dispatch so both back ends reject the
     * same inputs with -3. For example, 1000 passes and 1001 returns -3. On the serial path
     * readiness is tested before the busy check, so a missing protocol object reports -7 rather
     * than -4.
     */
    @Override
    public int RF_SetDutyCycle(int dutyCycleMillis) {
        LogUtil.log(3, false, TAG, "RF_SetDutyCycle");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if ((dutyCycleMillis <= 1000) && (dutyCycleMillis >= 0)) {
            if (vendorId == IDRO_MODULE) {
                String dutyCycleMillisStr;

                if (!this.isReadyForCommand()) {
                    return -7;
                }

                if (this.isCommandBusy()) {
                    return -4;
                }

                dutyCycleMillisStr = Integer.toString(dutyCycleMillis);
                return this.serialProtocol.setSetting(52, dutyCycleMillisStr);
            }
            else if (vendorId == PHY) {
                if( !this.isAvailable() | !phyReader.isOpen() ) {
                    return -7;
                }
                return phyReader.RF_SetDutyCycle(dutyCycleMillis);
            }
            else {
                return -1;
            }
        } else {
            LogUtil.log(0, true, TAG, "Dutycycle range = SDConsts.RFDutyCycle.MIN_DUTY ~ SDConsts.RFDutyCycle.MAX_DUTY millisecond");
            return -3;
        }
    }

    /**
     * Same read-and-parse pattern as the duty cycle, but on setting 51: an empty string gives -1,
     * otherwise the parsed integer is returned.
     */
    @Override
    public int RF_GetAccessTimeout() {
        LogUtil.log(3, false, TAG, "RF_GetAccessTimeout");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (vendorId == IDRO_MODULE) {
            String resStr;
            if (!this.isReadyForCommand()) {
                return -7;
            }

            resStr = this.serialProtocol.getSetting(51);
            if ("".equals(resStr)) {
                return -1;
            } else {
                return Utils.strToInt(resStr);
            }
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_GetAccessTimeout();
        }
        else {
            return -1;
        }
    }

    /**
     * Accepts 100 to 10000 inclusive; 50 or 20000 return -3 before any vendor check. The serial
     * branch only calls isCommandBusy, which also returns true when the protocol object is null.
     * An unopened reader therefore reports -4 here rather than -7.
     */
    @Override
    public int RF_SetAccessTimeout(int accessTimeoutMillis) {
        LogUtil.log(3, false, TAG, "RF_SetAccessTimeout");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if ((accessTimeoutMillis <= 10000) && (accessTimeoutMillis >= 100)) {
            if(vendorId == IDRO_MODULE) {
                String accessTimeoutMillisStr;

                if (this.isCommandBusy()) {
                    return -4;
                }

                accessTimeoutMillisStr = Integer.toString(accessTimeoutMillis);
                return this.serialProtocol.setSetting(51, accessTimeoutMillisStr);
            }
            else if (vendorId == PHY) {
                if( !this.isAvailable() | !phyReader.isOpen() ) {
                    return -7;
                }
                return phyReader.RF_SetAccessTimeout(accessTimeoutMillis);
            }
            else {
                return -1;
            }
        }
        else {
            LogUtil.log(0, true, TAG, "RFAccessTimeout range = SDConsts.RFAccessTimeout.MIN_ACCESS_TIMEOUT ~ SDConsts.RFAccessTimeout.MAX_ACCESS_TIMEOUT milliseconds");
            return -3;
        }
    }

    /**
     * Returns register 31 exactly as the serial layer reports it, with no division applied.
     * RF_SetRadioPowerState writes the same register with ten times its argument.
     */
    @Override
    public int RF_GetRadioPowerState() {
        LogUtil.log(3, false, TAG, "RF_GetRadioPowerState");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (vendorId == IDRO_MODULE) {
            int radioPower;
            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }

            radioPower = this.serialProtocol.getRegSetting(31);
            return radioPower;
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_GetRadioPowerState();
        }
        else {
            return -1;
        }
    }

    /**
     * The 5 to 24 range check sits inside the serial branch, so the delegate reader receives any
     * value unchanged. On the serial path the power is multiplied by ten before sending: 24
     * becomes "240" and 5 becomes "50". The trailing "0" argument is passed the same way by every
     * register write in this class.
     */
    @Override
    public int RF_SetRadioPowerState(int power) {
        LogUtil.log(3, false, TAG, "RF_SetRadioPowerState");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if(vendorId == IDRO_MODULE) {
            String powerStr;
            if ((power <= 24) && (power >= 5)) {

                if (!this.isReadyForCommand()) {
                    return -7;
                }

                if (this.isCommandBlocked()) {
                    return -4;
                }

                if (this.isCommandBusy()) {
                    return -4;
                }

                powerStr = Integer.toString(power * 10);
                return this.serialProtocol.setRegSetting(31, powerStr, null, null, "0");
            } else {
                LogUtil.log(0, true, TAG, "RadioPower range = SDConsts.RFPower.MIN_POWER ~ SDConsts.RFPower.MAX_POWER");
                return -3;
            }
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_SetRadioPowerState(power);
        }
        else {
            return -1;
        }
    }

    /**
     * Reads register 33, the register that RF_SetSingulationControl writes with its three values.
     * On the serial path the guards run in the order ready, not upgrading, not busy, answering -7,
     * -4 and -4.
     */
    @Override
    public int RF_GetSingulationControl() {
        LogUtil.log(3, false, TAG, "RF_GetSingulationControl");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (vendorId == IDRO_MODULE) {
            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }

            return this.serialProtocol.getRegSetting(33);
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_GetSingulationControl();
        }
        else {
            return -1;
        }
    }

    /**
     * Reads register 26, with the same guards and error codes as the other register getters.
     * applyLocatingSettings also reads it when saving singulation values.
     */
    @Override
    public int RF_GetMinSingulationControl() {
        LogUtil.log(3, false, TAG, "RF_GetMinSingulationControl");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (vendorId == IDRO_MODULE) {
            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }

            return this.serialProtocol.getRegSetting(26);
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_GetMinSingulationControl();
        }
        else {
            return -1;
        }
    }

    /**
     * Reads register 28 behind the usual three guards. It is the third of the singulation reads
     * that applyLocatingSettings saves.
     */
    @Override
    public int RF_GetMaxSingulationControl() {
        LogUtil.log(3, false, TAG, "RF_GetMaxSingulationControl");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (vendorId == IDRO_MODULE) {
            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }

            return this.serialProtocol.getRegSetting(28);
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_GetMaxSingulationControl();
        }
        else {
            return -1;
        }
    }

    /**
     * A maxQValue of 0 is replaced with 15 before validation, so callers can pass 0 to mean the
     * top of the range. The checks then require 0 <= minQValue <= actCnt <= maxQValue <= 15. For
     * example, (4, 2, 0) becomes (4, 2, 15) and passes, while (4, 5, 10) fails because actCnt is
     * below minQValue and returns -3.
     */
    @Override
    public int RF_SetSingulationControl(int actCnt, int minQValue, int maxQValue) {
        LogUtil.log(3, false, TAG, "RF_SetSingulationControl");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        String actCntStr;
        String minQValueStr;
        String maxQValueStr;

        if (maxQValue == 0) {
            maxQValue = 15;
        }

        if ((actCnt < minQValue) || (actCnt > maxQValue) || (actCnt < 0)
                || (actCnt > 15) || (minQValue > maxQValue)
                || (minQValue > 15) || (minQValue < 0)
                || (maxQValue > 15) || (maxQValue < 0)) {
            LogUtil.log(0, true, TAG, "RFSingulation range = SDConsts.RFSingulation.MIN_SINGULATION ~ SDConsts.RFSingulation.MAX_SINGULATION");
            return -3;
        }

        if (vendorId == IDRO_MODULE) {

            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }

            actCntStr = Integer.toString(actCnt);
            minQValueStr = Integer.toString(minQValue);
            maxQValueStr = Integer.toString(maxQValue);
            // All three values go to register 33 in one write, as decimal strings in the order
            // actCnt, minQValue, maxQValue.
            return this.serialProtocol.setRegSetting(33, actCntStr, minQValueStr, maxQValueStr, "0");
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_SetSingulationControl(actCnt, minQValue, maxQValue);
        }
        else {
            return -1;
        }
    }

    /**
     * configureDefaults reports success as a boolean, which is mapped here to 0 for true and -1
     * for false.
     */
    @Override
    public int RF_ResetConfigToFactoryDefaults() {
        LogUtil.log(3, false, TAG, "RF_ResetConfigToFactoryDefaults");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (vendorId == IDRO_MODULE) {
            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }

            return this.serialProtocol.configureDefaults() ? 0 : -1;
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_ResetConfigToFactoryDefaults();
        }
        else {
            return -1;
        }
    }

    /**
     * Returns the serial layer's OEM setting directly. RF_SetRegion and RF_SetRegionISO write that
     * same setting, and RF_checkRegionISO compares against it.
     */
    @Override
    public int RF_GetRegion() {
        LogUtil.log(3, false, TAG, "RF_GetRegion");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (vendorId == IDRO_MODULE) {
            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }

            return this.serialProtocol.getOemSetting();
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_GetRegion();
        }
        else {
            return -1;
        }
    }

    /**
     * Accepts region codes 0 to 32. On the serial path, readValue and a fresh detectModuleVendor
     * call only feed a log line; neither changes what is written, and this detection is not stored
     * in vendorId. The code is written as a decimal string with no check against the device's
     * serial string, unlike RF_SetRegionISO.
     */
    @Override
    public int RF_SetRegion(int nation) {
        LogUtil.log(3, false, TAG, "RF_SetRegion");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if ((nation <= 32) && (nation >= 0)) {

            if (vendorId == IDRO_MODULE) {
                if (!this.isReadyForCommand()) {
                    return -7;
                }

                if (this.isCommandBlocked()) {
                    return -4;
                }

                if (this.isCommandBusy()) {
                    return -4;
                }
                int regionType = this.serialProtocol.readValue(nation);
                String modType = Integer.toString(this.detectModuleVendor());
                LogUtil.log(3, false, TAG, new StringBuilder().append("regionType = ").append(regionType).append(" ,modType = ").append(modType).toString());

                return this.serialProtocol.setOemSetting(Integer.toString(nation));
            }
            else if (vendorId == PHY) {
                if( !this.isAvailable() | !phyReader.isOpen() ) {
                    return -7;
                }
                return phyReader.RF_SetRegion(nation);
            }
            else {
                return -1;
            }
        } else {
            LogUtil.log(0, true, TAG, "RFRegion range = SDConsts.RFRegion.KOREA ~ SDConsts.RFRegion.CHILE");
            return -3;
        }
    }

    /**
     * Returns a fixed string without touching the device, so it answers before SD_Open and for any
     * vendor code.
     */
    @Override
    public String RF_GetLibVersion() {
        LogUtil.log(3, false, TAG, "RF_GetLibVersion");

        return "1.30.00.0";
    }

    /**
     * Reads setting 17. Unlike the other string getters, this one also maps a null reply to -1
     * before parsing.
     */
    @Override
    public int RF_GetRssiTrackingState() {
        LogUtil.log(3, false, TAG, "RF_GetRssiTrackingState");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (vendorId == IDRO_MODULE) {
            String resStr;
            if (!this.isReadyForCommand()) {
                return -7;
            }

            resStr = this.serialProtocol.getSetting(17);
            if (resStr != null && !"".equals(resStr)) {
                return Utils.strToInt(resStr);
            } else {
                return -1;
            }
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_GetRssiTrackingState();
        }
        else {
            return -1;
        }
    }

    /**
     * Accepts only 0 and 1. The serial branch checks only isCommandBusy, so a missing protocol
     * object reports -4.
     */
    @Override
    public int RF_SetRssiTrackingState(int rssi) {
        LogUtil.log(3, false, TAG, "RF_SetRssiTrackingState");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if ((rssi >= 0) && (rssi <= 1)) {
            if (vendorId == IDRO_MODULE) {
                String rssiStr;

                if (this.isCommandBusy()) {
                    return -4;
                }

                rssiStr = Integer.toString(rssi);
                return this.serialProtocol.setSetting(17, rssiStr);
            }
            else if (vendorId == PHY) {
                if( !this.isAvailable() | !phyReader.isOpen() ) {
                    return -7;
                }
                return phyReader.RF_SetRssiTrackingState(rssi);
            }
            else {
                return -1;
            }
        } else {
            LogUtil.log(0, true, TAG, "RFRssi range = SDConsts.RFRssi.ON or SDConsts.RFRssi.OFF");
            return -3;
        }
    }

    /**
     * Reads setting 38 and parses it; an empty reply gives -1.
     */
    @Override
    public int RF_GetSession() {
        LogUtil.log(3, false, TAG, "RF_GetSession");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (vendorId == IDRO_MODULE) {
            String resStr;
            if (!this.isReadyForCommand()) {
                return -7;
            }

            resStr = this.serialProtocol.getSetting(38);
            if ("".equals(resStr)) {
                return -1;
            } else {
                return Utils.strToInt(resStr);
            }
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_GetSession();
        }
        else {
            return -1;
        }

    }

    /**
     * Sessions 0 to 3 are written to setting 38 as a decimal string. As with the other setting
     * writers, only the busy state is tested on the serial path.
     */
    @Override
    public int RF_SetSession(int session) {
        LogUtil.log(3, false, TAG, "RF_SetSession");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if ((session <= 3) && (session >= 0)) {
            if (vendorId == IDRO_MODULE) {
                String sessionStr;
                if (this.isCommandBusy()) {
                    return -4;
                }
                sessionStr = Integer.toString(session);
                return this.serialProtocol.setSetting(38, sessionStr);
            }
            else if (vendorId == PHY) {
                if( !this.isAvailable() | !phyReader.isOpen() ) {
                    return -7;
                }
                return phyReader.RF_SetSession(session);
            }
            else {
                return -1;
            }
        } else {
            LogUtil.log(0, true, TAG, "RFSession range = SDConsts.RFSession.SESSION_S0 ~ SDConsts.RFSession.SESSION_S3");
            return -3;
        }
    }

    /**
     * Reads register 40 behind the ready, upgrade and busy guards. applyLocatingSettings saves
     * this register and sets it to 1.
     */
    @Override
    public int RF_GetToggle()
    {
        LogUtil.log(3, false, TAG, "RF_GetToggle");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (vendorId == IDRO_MODULE) {
            int toggle;
            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }

            toggle = this.serialProtocol.getRegSetting(40);
            return toggle;
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_GetToggle();
        }
        else {
            return -1;
        }
    }

    /**
     * Accepts 0 or 1 and writes it to register 40 unscaled.
     */
    @Override
    public int RF_SetToggle(int toggle) {
        LogUtil.log(3, false, TAG, "RF_SetToggle");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if ((toggle <= 1) && (toggle >= 0)) {
            if (vendorId == IDRO_MODULE) {
                String toggleStr;
                if (!this.isReadyForCommand()) {
                    return -7;
                }

                if (this.isCommandBlocked()) {
                    return -4;
                }

                if (this.isCommandBusy()) {
                    return -4;
                }

                toggleStr = Integer.toString(toggle);
                return this.serialProtocol.setRegSetting(40, toggleStr, null, null, "0");
            }
            else if (vendorId == PHY) {
                if( !this.isAvailable() | !phyReader.isOpen() ) {
                    return -7;
                }
                return phyReader.RF_SetToggle(toggle);
            }
            else {
                return -1;
            }
        } else {
            LogUtil.log(0, true, TAG, "RFToggle range = SDConsts.RFToggle.ON or SDConsts.RFToggle.OFF");
            return -3;
        }
    }

    /**
     * Clears selection by writing register 27 with "0" in the first, third and fourth arguments
     * and null in the second. RF_SetSelection sets criteria through a separate serial-layer call.
     */
    @Override
    public int RF_RemoveSelection() {
        LogUtil.log(3, false, TAG, "RF_RemoveSelection");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (vendorId == IDRO_MODULE) {
            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }

            return this.serialProtocol.setRegSetting(27, "0", null, "0", "0");
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_RemoveSelection();
        }
        else {
            return -1;
        }

    }

    /**
     * Needs a non-null criteria set with 1 to 8 entries; an empty set or nine entries return -3.
     * RF_PerformInventoryForLocating calls this method with a one-entry set, so these guards apply
     * there too.
     */
    @Override
    public int RF_SetSelection(SelectionCriterias selectionCriteria) {
        LogUtil.log(3, false, TAG, "RF_SetSelection");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (selectionCriteria == null || selectionCriteria.getCriteria().size() <= 0 || selectionCriteria.getCriteria().size() > 8) {
            LogUtil.log(0, true, TAG, "selectionCriteria is null or selectionCriteria's size < SelectionCriterias.CRITERIA_MIN_COUNT or size > SelectionCriterias.CRITERIA_MAX_COUNT");
            return -3;
        }

        if (vendorId == IDRO_MODULE) {
            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }

            return this.serialProtocol.setSelectionCriteria(selectionCriteria);
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_SetSelection(selectionCriteria);
        }
        else {
            return -1;
        }
    }

    /**
     * Reports failure as null rather than a negative code, so callers must null-check. Null covers
     * not ready, upgrading, busy, a closed delegate reader and an unknown vendor code.
     */
    @Override
    public SelectionCriterias RF_GetSelection() {
        LogUtil.log(3, false, TAG, "RF_GetSelection");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (vendorId == IDRO_MODULE) {
            if (!this.isReadyForCommand()) {
                return null;
            }

            if (this.isCommandBlocked()) {
                return null;
            }

            if (this.isCommandBusy()) {
                return null;
            }

            return this.serialProtocol.getRegSelectionSetting();
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return null;
            }
            return phyReader.RF_GetSelection();
        }
        else {
            return null;
        }
    }

    /**
     * On the serial path this is a read of register 36 behind the usual guards, and its result is
     * returned as the outcome.
     */
    @Override
    public int RF_ModuleReboot() {
        LogUtil.log(3, false, TAG, "RF_ModuleReboot");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (vendorId == IDRO_MODULE) {
            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }

            return this.serialProtocol.getRegSetting(36);
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_ModuleReboot();
        }
        else {
            return -1;
        }
    }

    /**
     * Reads register 19 unscaled; it is the register that RF_SetDwelltime writes.
     */
    @Override
    public int RF_GetDwelltime() {
        LogUtil.log(3, false, TAG, "RF_GetDwelltime");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (vendorId == IDRO_MODULE) {
            int dwell;
            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }

            dwell = this.serialProtocol.getRegSetting(19);
            return dwell;
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_GetDwelltime();
        }
        else {
            return -1;
        }
    }

    /**
     * Accepts 50 to 400 inclusive and writes register 19 unscaled. applyLocatingSettings writes
     * 50, the bottom of this range, into the same register while locating.
     */
    @Override
    public int RF_SetDwelltime(int dwellMillis) {
        LogUtil.log(3, false, TAG, "RF_SetDwelltime");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if ((dwellMillis <= 400) && (dwellMillis >= 50)) {
            if (vendorId == IDRO_MODULE) {
                String dwellStr;
                if (!this.isReadyForCommand()) {
                    return -7;
                }

                if (this.isCommandBlocked()) {
                    return -4;
                }

                if (this.isCommandBusy()) {
                    return -4;
                }

                dwellStr = Integer.toString(dwellMillis);
                return this.serialProtocol.setRegSetting(19, dwellStr, null, null, "0");
            }
            else if (vendorId == PHY) {
                if( !this.isAvailable() | !phyReader.isOpen() ) {
                    return -7;
                }
                return phyReader.RF_SetDwelltime(dwellMillis);
            }
            else {
                return -1;
            }
        } else {
            LogUtil.log(0, true, TAG, "RFDwell range = SDConsts.RFDwell.MIN_DWELL ~ SDConsts.RFDwell.MAX_DWELL");
            return -3;
        }
    }

    /**
     * Returns text rather than a code. Any failed precondition gives "Error", success gives the
     * decimal form of register 22, and a vendor code other than 100 or 200 gives a fixed marker
     * string.
     */
    @Override
    public String RF_GetRFIDVersion() {
        LogUtil.log(3, false, TAG, "RF_GetRFIDVersion");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (vendorId == IDRO_MODULE) {
            if (!this.isReadyForCommand()) {
                return "Error";
            }

            if (this.isCommandBlocked()) {
                return "Error";
            }

            if (this.isCommandBusy()) {
                return "Error";
            }

            return Integer.toString(this.serialProtocol.getRegSetting(22));
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return "Error";
            }
            return phyReader.RF_GetRFIDVersion();
        }
        else {
            return "NO_VENODR_MODULE";
        }
    }

    /**
     * Only the serial branch rejects a null path with -3; the delegate reader receives the path as
     * given. The serial path requires ready, not upgrading and not busy before the bootloader
     * upgrade starts.
     */
    @Override
    public int RF_UpdateRFIDFirmware(String firmwarePath) {
        LogUtil.log(3, false, TAG, "RF_UpdateRFIDFirmware");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (vendorId == IDRO_MODULE) {
            if (firmwarePath == null) {
                return -3;
            }

            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }

            return this.serialProtocol.upgradeFirmwareViaBootloader(firmwarePath);
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_UpdateRFIDFirmware(firmwarePath);
        }
        else {
            return -1;
        }
    }

    /**
     * Reads setting 25 and parses it, mapping an empty reply to -1.
     */
    @Override
    public int RF_GetInventorySessionTarget() {
        LogUtil.log(3, false, TAG, "RF_GetInventorySessionTarget");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (vendorId == IDRO_MODULE) {
            String resStr;
            if (!this.isReadyForCommand()) {
                return -7;
            }

            resStr = this.serialProtocol.getSetting(25);
            if ("".equals(resStr)) {
                return -1;
            } else {
                return Utils.strToInt(resStr);
            }
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_GetInventorySessionTarget();
        }
        else {
            return -1;
        }
    }

    /**
     * Accepts 0 or 1 for setting 25. Only the busy state is checked on the serial path.
     */
    @Override
    public int RF_SetInventorySessionTarget(int invSessionTarget) {
        LogUtil.log(3, false, TAG, "RF_SetInventorySessionTarget");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if ((invSessionTarget <= 1) && (invSessionTarget >= 0)) {
            if (vendorId == IDRO_MODULE) {
                String invSessionTargetStr;

                if (this.isCommandBusy()) {
                    return -4;
                }

                invSessionTargetStr = Integer.toString(invSessionTarget);
                return this.serialProtocol.setSetting(25, invSessionTargetStr);
            }
            else if (vendorId == PHY) {
                if( !this.isAvailable() | !phyReader.isOpen() ) {
                    return -7;
                }
                return phyReader.RF_SetInventorySessionTarget(invSessionTarget);
            }
            else {
                return -1;
            }
        } else {
            LogUtil.log(0, true, TAG, "RFInvSessionTarget range = SDConsts.RFInvSessionTarget.TARGET_A ~ SDConsts.RFInvSessionTarget.TARGET_B");
            return -3;
        }
    }

    /**
     * Reads setting 39 and parses it. applyLocatingSettings saves this setting and sets it to 3
     * while locating.
     */
    @Override
    public int RF_GetSelectionFlag() {
        LogUtil.log(3, false, TAG, "RF_GetSelectionFlag");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (vendorId == IDRO_MODULE) {
            String resStr;
            if (!this.isReadyForCommand()) {
                return -7;
            }

            resStr = this.serialProtocol.getSetting(39);
            if ("".equals(resStr)) {
                return -1;
            } else {
                return Utils.strToInt(resStr);
            }
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_GetSelectionFlag();
        }
        else {
            return -1;
        }
    }

    /**
     * Accepts 1 to 3; 0 and negative values return -3. On the serial path only the busy state is
     * checked before writing setting 39.
     */
    @Override
    public int RF_SetSelectionFlag(int selectionFlag) {
        LogUtil.log(3, false, TAG, "RF_SetSelectionFlag");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if ((selectionFlag > 0) && (selectionFlag <= 3)) {
            if (vendorId == IDRO_MODULE) {
                String selectionFlagStr;
                if (this.isCommandBusy()) {
                    return -4;
                }

                selectionFlagStr = Integer.toString(selectionFlag);
                return this.serialProtocol.setSetting(39, selectionFlagStr);
            }
            else if (vendorId == PHY) {
                if( !this.isAvailable() | !phyReader.isOpen() ) {
                    return -7;
                }
                return phyReader.RF_SetSelectionFlag(selectionFlag);
            }
            else {
                return -1;
            }
        } else {
            LogUtil.log(0, true, TAG, "RFSelectionFlag range = SDConsts.RFSelectionFlag.ALL ~ SDConsts.RFSelectionFlag.ASSERTED");
            return -3;
        }
    }

    /**
     * enableSelection runs before startInventory, so useTagGroupMode decides whether criteria from
     * RF_SetSelection apply to this run; a false return aborts with -1. startInventory receives
     * the two antenna flags and false for both trailing flags.
     */
    @Override
    public int RF_PerformInventory(boolean useAntenna1, boolean useTagGroupMode, boolean useAntenna2) {
        LogUtil.log(3, false, TAG, "RF_PerformInventory");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (vendorId == IDRO_MODULE) {
            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }

            if (!this.serialProtocol.enableSelection(useTagGroupMode)) {
                return -1;
            }

            return this.serialProtocol.startInventory(useAntenna1, useAntenna2, false, false);
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_PerformInventory(useAntenna1, useTagGroupMode, useAntenna2);
        }
        else {
            return -1;
        }
    }

    /**
     * Creates the locating holder if it is absent, or calls reset on an existing one, before
     * selection is enabled. Apart from that, this follows RF_PerformInventory except that the
     * fourth startInventory flag is true.
     */
    @Override
    public int RF_PerformInventoryWithLocating(boolean useAntenna1, boolean useTagGroupMode, boolean useAntenna2) {
        LogUtil.log(3, false, TAG, "RF_PerformInventoryWithLocating");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (vendorId == IDRO_MODULE) {
            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }

            if (this.locatingSettings == null) {
                this.locatingSettings = new RfParams();
            } else {
                this.locatingSettings.reset();
            }

            if (!this.serialProtocol.enableSelection(useTagGroupMode)) {
                return -1;
            }

            return this.serialProtocol.startInventory(useAntenna1, useAntenna2, false, true);
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_PerformInventoryWithLocating(useAntenna1, useTagGroupMode, useAntenna2);
        }
        else {
            return -1;
        }
    }

    /**
     * The tag id must be non-empty, of even length and at most 64 characters: 24 characters pass,
     * while 23 or 66 return -3. The steps run in a fixed order: save and override radio settings,
     * build a one-entry criteria set, apply it through RF_SetSelection, enable selection, and
     * start. A failure after applyLocatingSettings returns -1 with the overrides still applied and
     * the holder enabled, so RF_StopInventory will attempt the restore.
     */
    @Override
    public int RF_PerformInventoryForLocating(String targetTagId) {
        LogUtil.log(3, false, TAG, "RF_PerformInventoryForLocating");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (vendorId == IDRO_MODULE) {
            if (targetTagId == null || targetTagId.length() == 0 || (targetTagId.length() % 2) != 0 || targetTagId.length() > 64) {
                return -3;
            }

            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }

            int err = this.applyLocatingSettings(true);
            if (err != 0) {
                LogUtil.log(0, true, TAG, new StringBuilder().append("Error reason 1 = ").append(err).toString());
                return -1;
            }

            SelectionCriterias sc = new SelectionCriterias();
            // The bit length is four per character, so a 24-character id gives 96. The arguments
            // 1, 4 and 0 are passed as fixed values.
            err = sc.makeCriteria(1, targetTagId, 4, targetTagId.length() * 4, 0);
            if (err != 0) {
                LogUtil.log(0, true, TAG, new StringBuilder().append("Error reason 2 = ").append(err).toString());
                return -1;
            }

            // Going through RF_SetSelection repeats the readiness, upgrade and busy checks plus
            // the 1-to-8 size check before the criteria reach the serial layer.
            err = this.RF_SetSelection(sc);
            if (err != 0) {
                LogUtil.log(0, true, TAG, new StringBuilder().append("Error reason 3 = ").append(err).toString());
                return -1;
            }

            if (!this.serialProtocol.enableSelection(true)) {
                return -1;
            }

            // Antenna flags false and true, third flag true, fourth false.
            // RF_PerformInventoryWithLocating instead passes false and true in the two trailing
            // positions.
            return this.serialProtocol.startInventory(false, true, true, false);
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_PerformInventoryForLocating(targetTagId);
        }
        else {
            return -1;
        }
    }

    /**
     * Re-detects the vendor first and stores it in vendorId, so the branch follows the current USB
     * state rather than the one seen at open time. With no device attached it returns 0, as though
     * stopping had succeeded.
     */
    @Override
    public int RF_StopInventory() {
        LogUtil.log(3, false, TAG, "RF_StopInventory");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        vendorId = this.detectModuleVendor();
        LogUtil.log(3, false, TAG, new StringBuilder().append("RF_StopInventory::mModVendorID = ").append(vendorId).toString());

        if (vendorId == 0) {
            return 0;
        }
        else if (vendorId == IDRO_MODULE) {
            if (!this.isAvailable()) {
                return -1;
            }

            if (!this.isSerialReady()) {
                return -1;
            }

            // Saved settings are restored only when stopOperation returned 0 and a locating run
            // left the holder enabled. The restore's own result is discarded, so the caller sees
            // stopOperation's code.
            int err = this.serialProtocol.stopOperation();
            if ((err == 0) && (this.locatingSettings != null) && (this.locatingSettings.isEnabled())) {
                this.applyLocatingSettings(false);
            }
            return err;
        }
        else if (vendorId == PHY) {
            // Operator precedence groups this as (!isAvailable() | phyReader == null) ||
            // !phyReader.isOpen(). A null phyReader makes the left side true, so isOpen is
            // skipped.
            if( !this.isAvailable() | (phyReader == null) || (!phyReader.isOpen()) ){
                return -7;
            }
            return phyReader.RF_StopInventory();
        }
        else {
            return -1;
        }
    }

    /**
     * Memory type and the 8-character access password are checked before dispatch, so both back
     * ends give the same -3 for bad input. wordAddr and writeData are passed through unchecked.
     */
    @Override
    public int RF_BlockWrite(int memoryType, int wordAddr, String writeData,
                             String accessPassword) {
        LogUtil.log(3, false, TAG, "RF_BlockWrite");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (checkMemType(memoryType) == -3) {
            return -3;
        }

        if (checkAccessPassword(accessPassword) == -3) {
            return -3;
        }

        if (vendorId == IDRO_MODULE) {
            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }
            return this.serialProtocol.blockWriteTag(memoryType, wordAddr, writeData, accessPassword);
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_BlockWrite(memoryType, wordAddr, writeData, accessPassword);
        }
        else {
            return -1;
        }
    }

    /**
     * Checks only the access password before dispatch. memoryType, wordAddr and blockRange are
     * forwarded as given to either back end.
     */
    @Override
    public int RF_BlockPermalock(int memoryType, int wordAddr, int blockRange,
                                 String accessPassword) {
        LogUtil.log(3, false, TAG, "RF_BlockPermalock");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (checkAccessPassword(accessPassword) == -3) {
            return -3;
        }

        if (vendorId == IDRO_MODULE) {

            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }
            return this.serialProtocol.blockPermaLockTag(memoryType, wordAddr, blockRange, accessPassword);
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_BlockPermalock(memoryType, wordAddr, blockRange, accessPassword);
        }
        else {
            return -1;
        }
    }

    /**
     * Same validation as RF_BlockWrite: memory type 0 to 3 and an 8-character password. wordCount
     * is forwarded unchecked.
     */
    @Override
    public int RF_BlockErase(int memoryType, int wordAddr, int wordCount,
                             String accessPassword) {
        LogUtil.log(3, false, TAG, "RF_BlockErase");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (checkMemType(memoryType) == -3) {
            return -3;
        }

        if (checkAccessPassword(accessPassword) == -3) {
            return -3;
        }

        if (vendorId == IDRO_MODULE) {
            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }
            return this.serialProtocol.blockEraseTag(memoryType, wordAddr, wordCount, accessPassword);
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_BlockErase(memoryType, wordAddr, wordCount, accessPassword);
        }
        else {
            return -1;
        }
    }

    /**
     * Both passwords must be exactly eight characters, checked before dispatch. On the serial
     * path, selection is enabled according to useTagGroupMode before killTag; a false return logs
     * a hint and gives -1.
     */
    @Override
    public int RF_KILL(String killPassword, String accessPassword, boolean useTagGroupMode) {
        LogUtil.log(3, false, TAG, "RF_KILL");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (checkKillPassword(killPassword) == -3) {
            return -3;
        }

        if (checkAccessPassword(accessPassword) == -3) {
            return -3;
        }

        if (vendorId == IDRO_MODULE) {
            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }

            if (!this.serialProtocol.enableSelection(useTagGroupMode)) {
                LogUtil.log(0, true, TAG, "Please, Set selection");
                return -1;
            }

            return this.serialProtocol.killTag(killPassword, accessPassword);
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_KILL(killPassword, accessPassword, useTagGroupMode);
        }
        else {
            return -1;
        }
    }

    /**
     * Mask and action must each be exactly four characters. For example, a 3-character mask
     * returns -3 before the password is examined. The serial path then enables selection per
     * useTagGroupMode before lockTag.
     */
    @Override
    public int RF_LOCK(String lockMask, String lockAction,
                       String accessPassword, boolean useTagGroupMode) {
        LogUtil.log(3, false, TAG, "RF_LOCK");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (lockMask == null || lockMask.length() != 4) {
            LogUtil.log(0, true, TAG, "Mask error. Correct length = SDConsts.LOCK_MASK_LENGTH");
            return -3;
        }

        if (lockAction == null || lockAction.length() != 4) {
            LogUtil.log(0, true, TAG, "Action error. Correct length = SDConsts.LOCK_ACTION_LENGTH");
            return -3;
        }

        if (checkAccessPassword(accessPassword) == -3) {
            return -3;
        }

        if (vendorId == IDRO_MODULE) {
            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }

            if (!this.serialProtocol.enableSelection(useTagGroupMode)) {
                return -1;
            }

            return this.serialProtocol.lockTag(lockMask, lockAction, accessPassword);
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_LOCK(lockMask, lockAction, accessPassword, useTagGroupMode);
        }
        else {
            return -1;
        }
    }

    /**
     * Logging and argument checks happen only inside the serial branch, so the delegate reader
     * receives memory type and password unvalidated. The serial path also leaves out the upgrade
     * check that the other tag commands make.
     */
    @Override
    public int RF_PerformInventoryCustom(int memoryType, int wordAddr,
                                         int wordCount, String accessPassword, boolean useTagGroupMode) {
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (vendorId == IDRO_MODULE) {
            LogUtil.log(3, false, TAG, "RF_PerformInventoryCustom");
            if (checkMemType(memoryType) == -3) {
                return -3;
            }

            if (checkAccessPassword(accessPassword) == -3) {
                return -3;
            }

            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBusy()) {
                return -4;
            }

            if (!this.serialProtocol.enableSelection(useTagGroupMode)) {
                LogUtil.log(0, true, TAG, "Please, Set selection");
                return -1;
            }
            return this.serialProtocol.startCustomRead(memoryType, wordAddr, wordCount, accessPassword);
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_PerformInventoryCustom(memoryType, wordAddr, wordCount, accessPassword, useTagGroupMode);
        }
        else {
            return -1;
        }
    }

    /**
     * Validates memory type and password before dispatch, then on the serial path enables
     * selection per useTagGroupMode and reads wordCount words from wordAddr.
     */
    @Override
    public int RF_READ(int memoryType, int wordAddr, int wordCount,
                       String accessPassword, boolean useTagGroupMode) {
        LogUtil.log(3, false, TAG, "RF_READ");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (checkMemType(memoryType) == -3) {
            return -3;
        }

        if (checkAccessPassword(accessPassword) == -3) {
            return -3;
        }

        if (vendorId == IDRO_MODULE) {
            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }

            if (!this.serialProtocol.enableSelection(useTagGroupMode)) {
                return -1;
            }
            return this.serialProtocol.readTag(memoryType, wordAddr, wordCount, accessPassword);
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_READ(memoryType, wordAddr, wordCount, accessPassword, useTagGroupMode);
        }
        else {
            return -1;
        }
    }

    /**
     * Writes through writeTag with a trailing code of 14. RF_WriteAccessPassword,
     * RF_WriteKillPassword and RF_WriteTagID reuse the same call with fixed memory type and
     * address and codes 15, 16 and 20.
     */
    @Override
    public int RF_WRITE(int memoryType, int wordAddr, String writeData,
                        String accessPassword, boolean useTagGroupMode) {
        LogUtil.log(3, false, TAG, "RF_WRITE");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (checkMemType(memoryType) == -3) {
            return -3;
        }

        if (checkAccessPassword(accessPassword) == -3) {
            return -3;
        }

        if (vendorId == IDRO_MODULE) {
            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }

            if (!this.serialProtocol.enableSelection(useTagGroupMode)) {
                return -1;
            }

            return this.serialProtocol.writeTag(memoryType, wordAddr, writeData, accessPassword, 14);
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_WRITE(memoryType, wordAddr, writeData, accessPassword, useTagGroupMode);
        }
        else {
            return -1;
        }
    }

    /**
     * The target is fixed at memory type 0, word address 2. Only the access password is
     * length-checked here, not writeData.
     */
    @Override
    public int RF_WriteAccessPassword(String writeData, String accessPassword,
                                      boolean useTagGroupMode) {
        LogUtil.log(3, false, TAG, "RF_WriteAccessPassword");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (checkAccessPassword(accessPassword) == -3) {
            return -3;
        }

        if (vendorId == IDRO_MODULE) {
            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }

            if (!this.serialProtocol.enableSelection(useTagGroupMode)) {
                return -1;
            }

            return this.serialProtocol.writeTag(0, 2, writeData, accessPassword, 15);
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_WriteAccessPassword(writeData, accessPassword, useTagGroupMode);
        }
        else {
            return -1;
        }
    }

    /**
     * The target is fixed at memory type 0, word address 0, with code 16. As in the
     * access-password writer, writeData is not length-checked.
     */
    @Override
    public int RF_WriteKillPassword(String writeData, String accessPassword,
                                    boolean useTagGroupMode) {
        LogUtil.log(3, false, TAG, "RF_WriteKillPassword");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (checkAccessPassword(accessPassword) == -3) {
            return -3;
        }

        if (vendorId == IDRO_MODULE) {
            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }

            if (!this.serialProtocol.enableSelection(useTagGroupMode)) {
                return -1;
            }

            return this.serialProtocol.writeTag(0, 0, writeData, accessPassword, 16);
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_WriteKillPassword(writeData, accessPassword, useTagGroupMode);
        }
        else {
            return -1;
        }
    }

    /**
     * Memory type 1 is fixed, and the caller's length argument is passed in writeTag's
     * word-address position, followed by code 20.
     */
    @Override
    public int RF_WriteTagID(int length, String writeData, String accessPassword,
                             boolean useTagGroupMode) {
        LogUtil.log(3, false, TAG, "RF_WriteTagID");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (checkAccessPassword(accessPassword) == -3) {
            return -3;
        }

        if (vendorId == IDRO_MODULE) {
            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }

            if (!this.serialProtocol.enableSelection(useTagGroupMode)) {
                return -1;
            }

            return this.serialProtocol.writeTag(1, length, writeData, accessPassword, 20);
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_WriteTagID(length, writeData, accessPassword, useTagGroupMode);
        }
        else {
            return -1;
        }
    }

    /**
     * Valid types are 0 to 3. It returns -3 or 0, and callers compare the result against -3.
     */
    private static int checkMemType(int memoryType) {
        LogUtil.log(3, false, TAG, "checkMemType");

        if ((memoryType > 3) || (memoryType < 0)) {
            LogUtil.log(0, true, TAG, "RFMemType range = SDConsts.RFMemType.RESERVED ~ SDConsts.RFMemType.USER");
            return -3;
        } else {
            return 0;
        }
    }

    /**
     * Checks only length: any eight characters pass, and null or any other length gives -3.
     */
    private static int checkAccessPassword(String accessPassword) {
        LogUtil.log(3, false, TAG, "checkAccessPassword");

        if (accessPassword == null || accessPassword.length() != 8) {
            LogUtil.log(0, true, TAG, "accessPassword length error. Correct length = SDConsts.ACCESS_PASSWORD_LENGTH");
            return -3;
        } else {
            return 0;
        }
    }

    /**
     * Same rule as the access password: exactly eight characters, otherwise -3.
     */
    private static int checkKillPassword(String killPassword) {
        LogUtil.log(3, false, TAG, "checkKillPassword");

        if (killPassword == null || killPassword.length() != 8) {
            LogUtil.log(0, true, TAG, "killPassword length error. Correct length = SDConsts.KILL_PASSWORD_LENGTH");
            return -3;
        } else {
            return 0;
        }
    }

    /**
     * Ignores data and displays nothing; it only re-runs detection into vendorId and returns 0.
     * this.instance reads the static field, which holds this same object once getReader has run.
     */
    @Override
    public int SD_DisplayDataToLCD(String data) {
        LogUtil.log(3, false, TAG, "SD_DisplayDataToLCD");
        vendorId = this.instance.detectModuleVendor();
        return 0;
    }

    /**
     * Served only by the delegate reader; the serial back end answers -4 without contacting the
     * device. The four arguments go to the delegate unchanged.
     */
    @Override
    public int SetAntiCollisionMode(int Option, int Timeslot, int Invcntl, int Minq) {
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        LogUtil.log(3, false, TAG, "Set Anti-Collision Mode");

        if (vendorId == IDRO_MODULE) {
            return -4;
        }
        else if(vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ){
                return -7;
            }
            return phyReader.SetAntiCollisionMode(Option, Timeslot, Invcntl, Minq);
        }
        else {
            return -1;
        }
    }

    /**
     * Same dispatch as SetAntiCollisionMode: -4 for code 100, and the delegate's answer for code
     * 200.
     */
    @Override
    public int GetAntiCollisionMode() {
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        LogUtil.log(3, false, TAG, "Get Anti-Collision Mode");

        if (vendorId == IDRO_MODULE) {
            return -4;
        }
        else if(vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ){
                return -7;
            }
            return phyReader.GetAntiCollisionMode();
        }
        else {
            return -1;
        }
    }

    /**
     * Same dispatch as the anti-collision calls; mode is forwarded unchanged to the delegate
     * reader.
     */
    @Override
    public int SetReaderPowerMode(int mode) {
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        LogUtil.log(3, false, TAG, "Get Reader Power Mode");

        if (vendorId == IDRO_MODULE) {
            return -4;
        }
        else if(vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ){
                return -7;
            }
            return phyReader.SetReaderPowerMode(mode);
        }
        else {
            return -1;
        }
    }

    /**
     * The delegate branch checks availability but not whether the delegate reader is open, unlike
     * most delegate calls in this class.
     */
    @Override
    public int RF_UpdateRegistry() {
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        LogUtil.log(3, false, TAG, "RF_UpdateRegistry");

        if (vendorId == IDRO_MODULE) {
            return -4;
        }
        else if(vendorId == PHY) {
            if (!this.isAvailable()) {
                return -7;
            }
            return phyReader.RF_UpdateRegistry();
        }
        else {
            return -1;
        }
    }

    /**
     * Returns 0 as the status without querying hardware. Like SD_DisplayDataToLCD, it only
     * refreshes vendorId.
     */
    @Override
    public int SD_GetBatteryStatus() {
        LogUtil.log(3, false, TAG, "SD_DisplayDataToLCD");
        vendorId = this.instance.detectModuleVendor();
        return 0;
    }

    /**
     * These SD_ device calls re-detect the vendor first and act only for code 100, returning -100
     * for any other code, including 200 and 0. The read sends the single command byte 7 through
     * processSdCommand.
     */
    @Override
    public int SD_GetTriggerMode() {
        LogUtil.log(3, false, TAG, "SD_GetTriggerMode");
        final int IDRO_MODULE = 100;
        vendorId = this.instance.detectModuleVendor();

        if (vendorId == IDRO_MODULE) {
            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }

            return this.processSdCommand((byte)7);
        }
        return -100;
    }

    /**
     * Mode 0 or 1 is converted with Utils.intToHexByte and sent with command byte -112 as a
     * command-argument pair.
     */
    @Override
    public int SD_SetTriggerMode(int mode) {
        LogUtil.log(3, false, TAG, "SD_SetTriggerMode");
        final int IDRO_MODULE = 100;
        vendorId = this.instance.detectModuleVendor();

        if (vendorId == IDRO_MODULE) {
            if ((mode >= 0) && (mode <= 1)) {
                if (!this.isReadyForCommand()) {
                    return -7;
                }

                if (this.isCommandBlocked()) {
                    return -4;
                }

                if (this.isCommandBusy()) {
                    return -4;
                }

                return this.processSdCommandWithArg((byte)-112, Utils.intToHexByte(mode));
            } else {
                LogUtil.log(0, true, TAG, "SDTriggerMode range = SDConsts.SDTriggerMode.RFID ~ SDConsts.SDTriggerMode.BARCODE");
                return -3;
            }
        }
        return -100;
    }

    /**
     * Accepts 0 or 1. Unlike the trigger and level setters, the mode is cast straight to a byte
     * instead of going through intToHexByte.
     */
    @Override
    public int SD_SetBuzzerEnable(int mode) {
        LogUtil.log(3, false, TAG, "SD_SetBuzzerEnable");
        final int IDRO_MODULE = 100;
        vendorId = this.instance.detectModuleVendor();

        if (vendorId == IDRO_MODULE) {
            if ((mode >= 0) && (mode <= 1)) {
                if (!this.isReadyForCommand()) {
                    return -7;
                }

                if (this.isCommandBlocked()) {
                    return -4;
                }

                if (this.isCommandBusy()) {
                    return -4;
                }

                return this.processSdCommandWithArg((byte)-119, (byte)mode);
            } else {
                LogUtil.log(0, true, TAG, "SDBuzzerState range = SDConsts.SDBuzzerState.MUTE or SDConsts.SDBuzzerState.NOISY");
                return -3;
            }
        }
        return -100;
    }

    /**
     * Sends the single command byte 19 behind the ready, upgrade and busy guards. Vendor codes
     * other than 100 give -100.
     */
    @Override
    public int SD_GetBuzzerState() {
        LogUtil.log(3, false, TAG, "SD_GetBuzzerState");
        final int IDRO_MODULE = 100;
        vendorId = this.instance.detectModuleVendor();

        if (vendorId == IDRO_MODULE) {
            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }

            return this.processSdCommand((byte)19);
        }
        return -100;
    }

    /**
     * Levels 0 to 2 are converted with intToHexByte and sent with command byte -123. An
     * out-of-range level gives -3 only when the vendor is 100.
     */
    @Override
    public int SD_SetBuzzerLevel(int level) {
        LogUtil.log(3, false, TAG, "SD_SetBuzzerLevel int");
        final int IDRO_MODULE = 100;
        vendorId = this.instance.detectModuleVendor();
        if (vendorId == IDRO_MODULE) {
            if ((level <= 2) && (level >= 0)) {
                if (!this.isReadyForCommand()) {
                    return -7;
                }

                if (this.isCommandBlocked()) {
                    return -4;
                }

                if (this.isCommandBusy()) {
                    return -4;
                }

                return this.processSdCommandWithArg((byte)-123, Utils.intToHexByte(level));
            } else {
                LogUtil.log(0, true, TAG, "SDBuzzerLevel range = SDConsts.SDBuzzerLevel.LOW ~ SDConsts.SDBuzzerLevel.HIGH");
                return -3;
            }
        }

        return -100;
    }

    /**
     * Sends the single command byte 17 behind the usual guards, returning -100 for vendor codes
     * other than 100.
     */
    @Override
    public int SD_GetBuzzerLevel() {
        LogUtil.log(3, false, TAG, "SD_GetBuzzerLevel");
        final int IDRO_MODULE = 100;
        vendorId = this.instance.detectModuleVendor();

        if (vendorId == IDRO_MODULE) {
            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBlocked()) {
                return -4;
            }

            if (this.isCommandBusy()) {
                return -4;
            }

            return this.processSdCommand((byte)17);
        }
        return -100;
    }

    /**
     * Convenience overload; the one-argument version does not use the port string in its code.
     */
    @Override
    public boolean SD_Open() {
        return this.SD_Open("default");
    }

    /**
     * Re-detects the vendor and opens only that back end. For code 100, the protocol object is
     * created on first open or re-bound to the current context and handler, and connectDevice
     * decides the result. For code 200, the delegate reader is fetched if missing and opened only
     * once USB permission is held for every attached device. Code 0 or any other value returns
     * false.
     */
    @Override
    public boolean SD_Open(String port) {
        LogUtil.log(3, false, TAG, "SD_Open");

        boolean isSucceed = false;

        final int IDRO_MODULE = 100;
        final int PHY = 200;
        vendorId = this.detectModuleVendor();
        LogUtil.log(3, false, TAG, new StringBuilder().append("SD_Open::mModVendorID = ").append(vendorId).toString());
        if (vendorId == IDRO_MODULE) {
            LogUtil.log(3, false, TAG, "open IDRO");

            // With a null context or handler no protocol object is made. If none existed before,
            // the method falls through and returns false.
            if(context != null && handler != null) {
                if (serialProtocol == null) {
                    serialProtocol = new SerProtocol(context, handler);
                }
                else {
                    serialProtocol.reInit(context, handler);
                }
            }

            if (serialProtocol != null) {
                isSucceed = serialProtocol.connectDevice();
                LogUtil.log(3, false, TAG, new StringBuilder().append("SD_Open::result = ").append(isSucceed).toString());
                return isSucceed;
            }
        }
        else if (vendorId == PHY) {
            LogUtil.log(3, false, TAG, "open PHY");
            if (phyReader == null) {
                phyReader = com.mivivik.module.phychips.Reader.getReader(context, handler);
            }
            if (phyReader != null) {
                // requestUsbPermission returns false while any permission is still missing. An
                // open attempted before the user grants it returns false and has to be retried.
                if (requestUsbPermission()) {
                    return phyReader.SD_Open();
                }
                LogUtil.log(3, false, TAG, "not ALLOW USB PERMIT");
            }
        }
        return isSucceed;
    }

    /**
     * Overwritten on every requestUsbPermission call, so a value set by a caller beforehand is
     * replaced.
     */
    public void setPermissionIntent(PendingIntent permissionIntent) {
        this.permissionIntent = permissionIntent;
    }

    /**
     * For each attached device, this requests permission when it is missing and then checks again
     * at once. UsbManager.requestPermission is asynchronous and answers through the broadcast
     * PendingIntent, so the immediate recheck stays false and the method returns false at the
     * first such device. With no devices attached it returns true. NoClassDefFoundError is caught
     * and reported as false.
     */
    private boolean requestUsbPermission() {
        try {
            // The PendingIntent broadcasts a fixed action string, with request code 0 and flags 0.
            setPermissionIntent(PendingIntent.getBroadcast(context, 0, new Intent("kr.co.andante.mobiledgs.USB_PERMISSION"), 0));

            if (usbManager == null) {
                LogUtil.log(3, false, TAG, "get USBMgr!");
                usbManager = (UsbManager)context.getSystemService(Context.USB_SERVICE);
            }

            for (UsbDevice usbDevice : usbManager.getDeviceList().values()) {
                LogUtil.log(3, false, TAG, new StringBuilder().append("Devices = ").append(usbDevice.toString()).toString());
                if (usbDevice != null && permissionIntent != null) {
                    LogUtil.log(0, true, TAG, "getPermission");
                    if (!(usbManager.hasPermission(usbDevice))) {
                        LogUtil.log(0, true, TAG, "requestPermission");
                        usbManager.requestPermission(usbDevice, permissionIntent);
                    }
                }
                if (!(usbManager.hasPermission(usbDevice))) {
                    LogUtil.log(3, true, TAG, "no permission!");
                    return false;
                }
            }
            return true;
        } catch (NoClassDefFoundError e) {
            LogUtil.log(0, true, TAG, "Can't find class");
            return false;
        }
    }

    /**
     * Closes whatever is present rather than following the detected vendor: first the serial link
     * when available and set, then the delegate reader when non-null. serialProtocol is cleared
     * unconditionally, so the next SD_Open builds a new one. The result is true in every case; the
     * delegate's close result is only logged.
     */
    @Override
    public boolean SD_Close() {
        LogUtil.log(3, false, TAG, "SD_Close");

        vendorId = this.detectModuleVendor();
        LogUtil.log(3, false, TAG, new StringBuilder().append("SD_Close::mModVendorID = ").append(vendorId).toString());

        if (this.isAvailable() && this.isSerialReady()) {
            this.serialProtocol.closeDevice();
            LogUtil.log(3, false, TAG, "IDRO::close = false");
        }
        this.serialProtocol = null;

        if (phyReader != null) {
            boolean ret = phyReader.SD_Close();
            LogUtil.log(3, false, TAG, new StringBuilder().append("PHY::close = ").append(ret).toString());
        }

        return true;
    }

    /**
     * Returns -7 when the reader is unavailable or the detected back end is not open, and -1 for
     * any code other than 100 or 200. When no device is attached, detection gives 0 and the final
     * else branch returns -1. Codes 100 and 200 that pass their checks reach the switch and return
     * 1.
     */
    @Override
    public int SD_GetConnectState() {
        LogUtil.log(3, false, TAG, "SD_GetConnectState");
        final int UNKNOWN = -1;
        final int DISCONNECTED = 0;
        final int CONNECTED = 1;
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (!this.isAvailable()) {
            return -7;
        }
        vendorId = this.detectModuleVendor();
        LogUtil.log(3, false, TAG, new StringBuilder().append("SD_GetConnectState::mModVendorID = ").append(vendorId).toString());
        if (vendorId == IDRO_MODULE) {
            if (!(this.isSerialReady())) {
                return -7;
            }
        }
        else if (vendorId == PHY) {
            if (phyReader == null || !phyReader.isOpen()) {
                return -7;
            }
        }
        else {
            return UNKNOWN;
        }

        switch (vendorId) {
            case 0:
                return DISCONNECTED;
            default:
                return CONNECTED;
        }
    }

    /**
     * Has no vendor dispatch: it always takes the serial protocol path, behind the null-path,
     * ready, upgrade and busy checks.
     */
    @Override
    public int SD_UpdateSLEDFirmware(String firmwarePath) {
        LogUtil.log(3, false, TAG, "SD_UpdateSLEDFirmware");
        if (firmwarePath == null) {
            return -3;
        }

        if (!this.isReadyForCommand()) {
            return -7;
        }

        if (this.isCommandBlocked()) {
            return -4;
        }

        if (this.isCommandBusy()) {
            return -4;
        }

        return this.serialProtocol.upgradeFirmwareFromFile(firmwarePath);
    }

    /**
     * Fixed answers with no device access: this setter returns -36, and the two Bluetooth getters
     * that follow return a fixed text.
     */
    @Override
    public int SD_SetBTName(String name) {
        LogUtil.log(3, false, TAG, "SD_SetBTName");
        return -36;
    }

    @Override
    public String SD_GetBTName() {
        LogUtil.log(3, false, TAG, "SD_GetBTName");
        return "Not Supported API";
    }

    @Override
    public String SD_GetBTVersion() {
        LogUtil.log(3, false, TAG, "SD_GetBTVersion");
        return "Not Supported API";
    }

    /**
     * Both vibrate methods return 0 and touch nothing, so callers cannot tell them apart from
     * success.
     */
    @Override
    public int SD_GetVibrateState() {
        return 0;
    }

    @Override
    public int SD_SetVibrateState(int state) {
        return 0;
    }

    /**
     * region is passed through unchecked. On the serial path only readiness and busy state are
     * checked, not the upgrade state.
     */
    @Override
    public int RF_SetEnableChannels(int region, String[] channels) {
        LogUtil.log(3, false, TAG, "RF_SetEnableChannels");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (vendorId == IDRO_MODULE) {
            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBusy()) {
                return -4;
            }
            return this.serialProtocol.setChannelTable(region, channels);
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return -7;
            }
            return phyReader.RF_SetEnableChannels(region, channels);
        }
        else {
            return -1;
        }
    }

    /**
     * Maps the region name through SerProtocol.getRegionCode before the same serial call. The
     * code-200 branch returns 0 without calling the delegate reader.
     */
    @Override
    public int RF_SetEnableChannels(String region, String[] channels) {
        LogUtil.log(3, false, TAG, "RF_SetEnableChannels");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (vendorId == IDRO_MODULE) {
            int nation;
            if (!this.isReadyForCommand()) {
                return -7;
            }

            if (this.isCommandBusy()) {
                return -4;
            }

            nation = SerProtocol.getRegionCode(region);
            return this.serialProtocol.setChannelTable(nation, channels);
        } else if (vendorId == PHY) {
            return 0;
        }
        else {
            return -1;
        }
    }

    /**
     * Null signals failure. The serial path checks readiness only before reading the channel
     * table.
     */
    @Override
    public String[] RF_GetEnableChannels() {
        LogUtil.log(3, false, TAG, "RF_GetEnableChannels");
        final int IDRO_MODULE = 100;
        final int PHY = 200;

        if (vendorId == IDRO_MODULE) {
            if (!this.isReadyForCommand()) {
                return null;
            }

            return this.serialProtocol.getRegChannelSetting();
        }
        else if (vendorId == PHY) {
            if( !this.isAvailable() | !phyReader.isOpen() ) {
                return null;
            }
            return phyReader.RF_GetEnableChannels();
        }
        else {
            return null;
        }
    }

    /**
     * Has no vendor dispatch and needs the serial protocol. The ISO name is mapped to a code from
     * 0 to 32. The device's region class comes from readValue and its serial string from command
     * 9. The write is allowed only when that string contains the marker for the class. Classes 0
     * to 8 each have one marker; any other class logs and is allowed.
     */
    @Override
    public int RF_SetRegionISO(String nationISO) {
        LogUtil.log(3, false, TAG, "RF_SetRegionISO");
        boolean disabled = true;
        String disabledMsg = "";

        if (!this.isReadyForCommand()) {
            return -7;
        }

        if (this.isCommandBlocked()) {
            return -4;
        }

        if (this.isCommandBusy()) {
            return -4;
        }

        int nation = SerProtocol.getRegionCode(nationISO);
        if ((nation <= 32) && (nation >= 0)) {
            int devRegion = this.serialProtocol.readValue(nation);
            LogUtil.log(3, false, TAG, "processSDCmdString b");
            // Error replies -1 and -32 arrive as text and are replaced with readable messages.
            // Those messages fail every marker test, so classes 0 to 8 return -1 in those cases.
            disabledMsg = this.serialProtocol.processSdCommandString((byte)9);
            if (Integer.toString(-1).equals(disabledMsg)) {
                disabledMsg = "Error";
            } else if (Integer.toString(-32).equals(disabledMsg)) {
                disabledMsg = "Timeout error";
            }

            // without a serial string the region is set unchecked
            if (disabledMsg != null) {
                switch (devRegion) {
                    case 0:
                        if (disabledMsg.contains("RFR900N"))
                            disabled = false;
                        else
                            LogUtil.log(0, true, TAG, "Not supported region.");
                        break;
                    case 1:
                        if (disabledMsg.contains("RFR900W"))
                            disabled = false;
                        else
                            LogUtil.log(0, true, TAG, "Not supported region.");
                        break;
                    case 2:
                        if (disabledMsg.contains("RFR900J1"))
                            disabled = false;
                        else
                            LogUtil.log(0, true, TAG, "This RFR900 can't change to other region except JAPAN_1.");
                        break;
                    case 3:
                        if (disabledMsg.contains("RFR900J2"))
                            disabled = false;
                        else
                            LogUtil.log(0, true, TAG, "This RFR900 can't change to other region except JAPAN_2.");
                        break;
                    case 4:
                        // Class 4's marker is a prefix of class 8's. The extra test stops a device
                        // whose string carries class 8's marker from passing as class 4; such a
                        // class-4 request returns -1.
                        if ((disabledMsg.contains("RFR900C")) && (!disabledMsg.contains("RFR900CL")))
                            disabled = false;
                        else
                            LogUtil.log(0, true, TAG, "This RFR900 can't change to other region except CHINA.");
                        break;
                    case 5:
                        if (disabledMsg.contains("RFR900EG"))
                            disabled = false;
                        else
                            LogUtil.log(0, true, TAG, "This RFR900 can't change to other region except EGYPT.");
                        break;
                    case 6:
                        if (disabledMsg.contains("RFR900DZ"))
                            disabled = false;
                        else
                            LogUtil.log(0, true, TAG, "This RFR900 can't change to other region except ALGERIA.");
                        break;
                    case 7:
                        if (disabledMsg.contains("RFR900MA"))
                            disabled = false;
                        else
                            LogUtil.log(0, true, TAG, "This RFR900 can't change to other region except MOROCCO.");
                        break;
                    case 8:
                        if (disabledMsg.contains("RFR900CL"))
                            disabled = false;
                        else
                            LogUtil.log(0, true, TAG, "This RFR900 can't change to other region except CHILE.");
                        break;
                    default:
                        LogUtil.log(0, true, TAG, "This device has abnormal serial number");
                        disabled = false;
                }

                // A failed marker test returns -1 without writing, so the OEM setting keeps its
                // old value.
                if (disabled) {
                    return -1;
                }
            }

            // Written as the decimal code, the same way RF_SetRegion writes it.
            return this.serialProtocol.setOemSetting(Integer.toString(nation));
        } else {
            LogUtil.log(0, true, TAG, "RFRegion range = SDConsts.RFRegion.KOREA ~ SDConsts.RFRegion.CHILE");
            return -3;
        }
    }

    /**
     * True only when the mapped code is in range and equals the device's current OEM setting. An
     * unready reader or an out-of-range code gives false. Only readiness is checked before the
     * read.
     */
    @Override
    public boolean RF_checkRegionISO(String nationISO) {
        LogUtil.log(3, false, TAG, "RF_GetRegion");

        int nation = SerProtocol.getRegionCode(nationISO);
        if ((nation <= 32) && (nation >= 0)) {
            if (!this.isReadyForCommand()) {
                return false;
            }
            int devRegion = this.serialProtocol.getOemSetting();
            LogUtil.log(3, false, TAG, new StringBuilder().append("RF_checkRegionISO::nation = ").append(nation).append(" ,devRegion = ").append(devRegion).toString());
            return (nation == devRegion);
        }
        LogUtil.log(0, true, TAG, "RFRegion range = SDConsts.RFRegion.KOREA ~ SDConsts.RFRegion.CHILE");
        return false;
    }

    /**
     * Only checks that the protocol object exists. Connection state is left to the serial layer.
     */
    private boolean isSerialReady() {
        if (this.serialProtocol == null) {
            LogUtil.log(0, true, TAG, "Serial is not exist");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Availability is tested first, so an unavailable reader logs that reason and the serial check
     * is skipped.
     */
    private boolean isReadyForCommand() {
        return (this.isAvailable()) && (this.isSerialReady());
    }

    /**
     * Any non-zero poll status counts as busy, and a missing protocol object also counts as busy.
     * The log line polls a second time, so the logged status can differ from the one tested.
     */
    private boolean isCommandBusy() {
        if (this.serialProtocol != null) {
            if (this.serialProtocol.pollStatus() != 0) {
                LogUtil.log(0, true, TAG, new StringBuilder().append("Can't process command. Other command is processing. ").append(this.serialProtocol.pollStatus()).toString());
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Blocked only while the serial layer reports an upgrade in progress. A missing protocol
     * object is not blocked here, unlike in isCommandBusy.
     */
    private boolean isCommandBlocked() {
        if ((this.serialProtocol != null) && (this.serialProtocol.isUpgrading())) {
            LogUtil.log(0, true, TAG, "Can't process command. blocked. Other command is processing.");
            return true;
        } else {
            return false;
        }
    }

    /**
     * serialProtocol is dereferenced directly, so callers must have passed the readiness checks
     * first.
     */
    private int processSdCommand(byte cmdId) {
        LogUtil.log(3, false, TAG, "processSDCmd b");
        return this.serialProtocol.processSdCommand(cmdId);
    }

    /**
     * Same precondition as processSdCommand; the command byte and argument byte go to the serial
     * layer as a pair.
     */
    private int processSdCommandWithArg(byte cmdId, byte arg) {
        LogUtil.log(3, false, TAG, "processSDCmd b b");
        return this.serialProtocol.processSdCommandPair(cmdId, arg);
    }

    /**
     * With enable true, six radio settings are each read, stored in locatingSettings, and
     * overwritten with a locating value, in a fixed order. A negative read or non-zero write
     * returns that code at once, leaving earlier overrides applied and the holder not enabled.
     * Only after all six succeed is enabled set. With enable false, saved values go back in the
     * same order, then the holder is disabled and reset; with no holder, it returns 0.
     */
    private int applyLocatingSettings(boolean enable) {
        if (enable) {
            if (this.locatingSettings == null) {
                this.locatingSettings = new RfParams();
            }

            // Registers 33, 26 and 28 are read by the three singulation getters. Their values are
            // kept through setAntenna, setSession and setQValue, then replaced together by the
            // write of 1, 0 and 15 to register 33.
            int rfVal = this.serialProtocol.getRegSetting(33);
            if (rfVal < 0) {
                return rfVal;
            }

            this.locatingSettings.setAntenna(rfVal);
            rfVal = this.serialProtocol.getRegSetting(26);
            if (rfVal < 0) {
                return rfVal;
            }

            this.locatingSettings.setSession(rfVal);
            rfVal = this.serialProtocol.getRegSetting(28);
            if (rfVal < 0) {
                return rfVal;
            }

            this.locatingSettings.setQValue(rfVal);
            rfVal = this.serialProtocol.setRegSetting(33, Integer.toString(1), Integer.toString(0), Integer.toString(15), "0");
            if (rfVal != 0) {
                return rfVal;
            }


            // Setting 52, the duty cycle setting, is parsed the same way RF_GetDutyCycle parses
            // it, kept through setTargetFlag, and set to 0.
            String resStr = this.serialProtocol.getSetting(52);
            int rfVal2 = "".equals(resStr) ? -1 : Utils.strToInt(resStr);
            if (rfVal2 < 0) {
                return rfVal2;
            }

            this.locatingSettings.setTargetFlag(rfVal2);
            rfVal = this.serialProtocol.setSetting(52, Integer.toString(0));
            if (rfVal != 0) {
                return rfVal;
            }

            // Register 19, written by RF_SetDwelltime, is kept through setSearchMode and set to
            // 50.
            rfVal = this.serialProtocol.getRegSetting(19);
            if (rfVal < 0) {
                return rfVal;
            }

            this.locatingSettings.setSearchMode(rfVal);
            rfVal = this.serialProtocol.setRegSetting(19, Integer.toString(50), null, null, "0");
            if (rfVal != 0) {
                return rfVal;
            }

            // Register 31, written by RF_SetRadioPowerState, is kept through setDwellTime as read
            // and then written as 300.
            rfVal = this.serialProtocol.getRegSetting(31);
            if (rfVal < 0) {
                return rfVal;
            }

            this.locatingSettings.setDwellTime(rfVal);
            rfVal = this.serialProtocol.setRegSetting(31, Integer.toString(300), null, null, "0");
            if (rfVal != 0) {
                return rfVal;
            }

            // Register 40 (toggle) is kept through setStartQ and set to 1. Setting 39 (selection
            // flag) is then kept through setMaxRetries and set to 3.
            rfVal = this.serialProtocol.getRegSetting(40);
            if (rfVal < 0) {
                return rfVal;
            }

            this.locatingSettings.setStartQ(rfVal);
            rfVal = this.serialProtocol.setRegSetting(40, Integer.toString(1), null, null, "0");
            if (rfVal != 0) {
                return rfVal;
            }

            resStr = this.serialProtocol.getSetting(39);
            rfVal2 = "".equals(resStr) ? -1 : Utils.strToInt(resStr);
            if (rfVal2 < 0) {
                return rfVal2;
            }

            this.locatingSettings.setMaxRetries(rfVal2);
            rfVal = this.serialProtocol.setSetting(39, Integer.toString(3));
            if (rfVal != 0) {
                return rfVal;
            }

            this.locatingSettings.setEnabled(true);
            return rfVal;
        } else {
            // Restore path, reached from RF_StopInventory after a successful stop when the holder
            // is enabled.
            if (this.locatingSettings == null) {
                return 0;
            } else {
                // The three saved singulation values go back in one write to register 33, in the
                // order they were read.
                int rfVal = this.serialProtocol.setRegSetting(33, Integer.toString(this.locatingSettings.getAntenna()), Integer.toString(this.locatingSettings.getSession()), Integer.toString(this.locatingSettings.getQValue()), "0");
                if (rfVal != 0) {
                    return rfVal;
                }

                rfVal = this.serialProtocol.setSetting(52, Integer.toString(this.locatingSettings.getTargetFlag()));
                if (rfVal != 0) {
                    return rfVal;
                }

                rfVal = this.serialProtocol.setRegSetting(19, Integer.toString(this.locatingSettings.getSearchMode()), null, null, "0");
                if (rfVal != 0) {
                    return rfVal;
                }

                rfVal = this.serialProtocol.setRegSetting(31, Integer.toString(this.locatingSettings.getDwellTime() * 10), null, null, "0");
                if (rfVal != 0) {
                    return rfVal;
                }

                rfVal = this.serialProtocol.setRegSetting(40, Integer.toString(this.locatingSettings.getStartQ()), null, null, "0");
                if (rfVal != 0) {
                    return rfVal;
                }

                rfVal = this.serialProtocol.setSetting(39, Integer.toString(this.locatingSettings.getMaxRetries()));
                if (rfVal != 0) {
                    return rfVal;
                }
                // enabled is cleared only after all six writes succeed. A failed restore leaves
                // the holder enabled, so the next successful RF_StopInventory tries again.
                this.locatingSettings.setEnabled(false);
                this.locatingSettings.reset();
                return rfVal;
            }
        }
    }

    static {
        String[] triggerTypes = new String[]{"Level", "Pulse", "Edge", "Autostand"};
        instance = null;
        phyReader = null;
        instanceLock = new Object();
        // vendorId starts at 200, so before any detection runs every dispatch takes the delegate
        // reader branch.
        vendorId = 200;
    }

}

/*
 * Declares reads and writes of the module's radio and inventory settings, along with version
 * queries, reboot, registry save, factory reset and firmware update. phychips.Reader's methods of
 * the same names return -1 when no reply arrives within one second, and null from the String
 * getters.
 */
package com.mivivik.module;

/**
 * RF module configuration.
 */
public interface IRfidConfig {
    String RF_GetLibVersion();
    String RF_GetRFIDVersion();
    String[] RF_GetEnableChannels();
    boolean RF_checkRegionISO(String nationISO);
    int RF_GetAccessTimeout();
    int RF_GetDutyCycle();
    int RF_GetDwelltime();
    int RF_GetInventorySessionTarget();
    int RF_GetMaxSingulationControl();
    int RF_GetMinSingulationControl();
    int RF_GetRadioPowerState();
    int RF_GetRegion();
    int RF_GetRssiTrackingState();
    int RF_GetSelectionFlag();
    int RF_GetSession();
    int RF_GetSingulationControl();
    int RF_GetToggle();
    int RF_ModuleReboot();
    int RF_ResetConfigToFactoryDefaults();
    int RF_SetAccessTimeout(int accessTimeoutMillis);
    int RF_SetDutyCycle(int dutyCycleMillis);
    int RF_SetDwelltime(int dwellMillis);
    int RF_SetEnableChannels(String region, String[] channels);
    /**
     * Overload taking the region as an int rather than a String.
     */
    int RF_SetEnableChannels(int region, String[] channels);
    int RF_SetInventorySessionTarget(int invSessionTarget);
    int RF_SetRadioPowerState(int power);
    int RF_SetRegion(int nation);
    int RF_SetRegionISO(String nationISO);
    /**
     * In phychips.Reader only a value of 1 turns tracking on, and any other value turns it off.
     */
    int RF_SetRssiTrackingState(int rssi);
    int RF_SetSelectionFlag(int selectionFlag);
    int RF_SetSession(int session);
    /**
     * phychips.Reader passes these on as (current mode, actCnt, maxQValue, minQValue), so the max
     * value comes before the min.
     */
    int RF_SetSingulationControl(int actCnt, int minQValue, int maxQValue);
    int RF_SetToggle(int toggle);
    int RF_UpdateRFIDFirmware(String firmwarePath);
    int RF_UpdateRegistry();
    int SetReaderPowerMode(int mode);
}

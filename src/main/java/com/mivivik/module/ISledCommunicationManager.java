package com.mivivik.module;

/**
 * Opening and closing the sled link, and its Bluetooth name and firmware.
 */
public interface ISledCommunicationManager {
    String SD_GetBTName();
    String SD_GetBTVersion();
    boolean SD_Close();
    boolean SD_Open();
    boolean SD_Open(String port);
    int SD_SetBTName(String name);
    int SD_UpdateSLEDFirmware(String firmwarePath);
}

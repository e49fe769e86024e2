package com.mivivik.module;

/**
 * Connection state of the serial (USB) sled reader.
 */
public interface ISerialManager {
    int SD_GetConnectState();
}

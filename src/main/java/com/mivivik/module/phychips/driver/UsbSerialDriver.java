package com.mivivik.module.phychips.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

/**
 * A USB serial device and its ports (usb-serial-for-android API, relocated into the SDK).
 */
public interface UsbSerialDriver {

    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();
}

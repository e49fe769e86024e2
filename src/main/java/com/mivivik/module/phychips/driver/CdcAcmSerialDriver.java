/*
 * Drives a one-port USB CDC ACM serial device: the driver wraps a UsbDevice, and getPorts always
 * returns the same CdcAcmSerialPort. A caller opens the port with a UsbDeviceConnection, which
 * claims the interfaces and picks the bulk endpoints, then sets the line coding, reads and writes,
 * and finally closes it. The port holds the connection and the chosen endpoints as shared state.
 * Read and write need a successful open first, and after close the connection is null, so they
 * throw.
 */
package com.mivivik.module.phychips.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * USB CDC ACM serial driver with one port (usb-serial-for-android API, relocated into the SDK).
 */
public class CdcAcmSerialDriver implements UsbSerialDriver {

    /**
     * Class-type request aimed at an interface. The direction bit is clear, so the request goes
     * host to device, as SET_LINE_CODING needs under the CDC standard.
     */
    private static final int USB_RT_ACM = UsbConstants.USB_TYPE_CLASS | 0x01;
    private static final int SET_LINE_CODING = 0x20;

    private final UsbDevice mDevice;
    private final UsbSerialPort mPort;

    public CdcAcmSerialDriver(UsbDevice device) {
        mDevice = device;
        // Created once, so every getPorts call hands out this same port object.
        mPort = new CdcAcmSerialPort();
    }

    @Override
    public UsbDevice getDevice() {
        return mDevice;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return Collections.singletonList(mPort);
    }

    class CdcAcmSerialPort implements UsbSerialPort {

        private UsbDeviceConnection mConnection;
        private UsbInterface mControlInterface;
        private UsbInterface mDataInterface;
        private UsbEndpoint mReadEndpoint;
        private UsbEndpoint mWriteEndpoint;

        @Override
        public UsbSerialDriver getDriver() {
            return CdcAcmSerialDriver.this;
        }

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            mConnection = connection;
            // If several interfaces share a class, the last one found wins. The control interface
            // may be absent, but the data interface may not.
            for (int i = 0; i < mDevice.getInterfaceCount(); i++) {
                UsbInterface usbInterface = mDevice.getInterface(i);
                if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_COMM) {
                    mControlInterface = usbInterface;
                } else if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_CDC_DATA) {
                    mDataInterface = usbInterface;
                }
            }
            if (mDataInterface == null) {
                throw new IOException("No CDC data interface");
            }
            // Claims with force set, so a kernel driver bound to the interface is detached first;
            // a device without a control interface skips this claim.
            if (mControlInterface != null && !mConnection.claimInterface(mControlInterface, true)) {
                throw new IOException("Could not claim control interface");
            }
            if (!mConnection.claimInterface(mDataInterface, true)) {
                throw new IOException("Could not claim data interface");
            }
            // Only bulk endpoints count. An IN endpoint becomes the read endpoint, any other
            // becomes the write endpoint, and the last of each is kept.
            for (int i = 0; i < mDataInterface.getEndpointCount(); i++) {
                UsbEndpoint ep = mDataInterface.getEndpoint(i);
                if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    continue;
                }
                if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                    mReadEndpoint = ep;
                } else {
                    mWriteEndpoint = ep;
                }
            }
            if (mReadEndpoint == null || mWriteEndpoint == null) {
                throw new IOException("Missing bulk endpoints");
            }
        }

        @Override
        public void close() throws IOException {
            if (mConnection == null) {
                throw new IOException("Already closed");
            }
            mConnection.close();
            mConnection = null;
        }

        @Override
        public int read(byte[] dest, int timeoutMillis) throws IOException {
            if (mConnection == null) {
                throw new IOException("Connection closed");
            }
            // bulkTransfer returns a negative value on timeout or error, and mapping it to 0 lets
            // a polling reader treat both as no data.
            int n = mConnection.bulkTransfer(mReadEndpoint, dest, dest.length, timeoutMillis);
            return Math.max(n, 0);
        }

        @Override
        public void write(byte[] src, int timeoutMillis) throws IOException {
            if (mConnection == null) {
                throw new IOException("Connection closed");
            }
            int offset = 0;
            // A transfer may send fewer bytes than asked, so the loop resumes from the new offset.
            // For example, 100 bytes sent as 64 then 36 end with offset 100; a count of zero or
            // less throws instead.
            while (offset < src.length) {
                int n = mConnection.bulkTransfer(mWriteEndpoint, src, offset, src.length - offset, timeoutMillis);
                if (n <= 0) {
                    throw new IOException("Error writing " + (src.length - offset) + " bytes at offset " + offset);
                }
                offset += n;
            }
        }

        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
            // CDC encodes one stop bit as 0 and two as 2, so any value other than STOPBITS_2 is
            // sent as one stop bit.
            byte stopBitsByte = (byte) (stopBits == STOPBITS_2 ? 2 : 0);
            // Builds the seven-byte CDC line coding: the baud rate little-endian, then stop bits,
            // parity and data bits. For 115200 (0x1C200) the rate bytes are 0x00, 0xC2, 0x01,
            // 0x00.
            byte[] lineCoding = {(byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16),
                    (byte) (baudRate >> 24), stopBitsByte, (byte) parity, (byte) dataBits};
            // The request is addressed to the control interface's number, or to 0 when the device
            // has none.
            int index = mControlInterface != null ? mControlInterface.getId() : 0;
            if (mConnection.controlTransfer(USB_RT_ACM, SET_LINE_CODING, 0, index, lineCoding, lineCoding.length, 5000) < 0) {
                throw new IOException("SET_LINE_CODING failed");
            }
        }
    }
}

/*
 * Connects to a USB serial device and splits its incoming byte stream into frames. init looks up
 * the port through the USB serial prober; open configures it at 115200 baud, 8 data bits, one stop
 * bit and no parity, starts a SerialInputOutputManager on a single-thread executor, and starts
 * readLoop on its own thread. The manager's listener pushes each received chunk into the static
 * pendingData queue, and readLoop drains that queue, rebuilds frames that begin with 0xBB and
 * passes each complete one to the registered OnBytesAvailableListener. Calls go init, open, then
 * send or receive, then close, which stops both threads and resets the parsing state.
 */
package com.mivivik.module.phychips;

import android.content.Context;
import android.graphics.Color;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.mivivik.module.phychips.driver.UsbSerialDriver;
import com.mivivik.module.phychips.driver.UsbSerialPort;
import com.mivivik.module.phychips.driver.UsbSerialProber;
import com.mivivik.module.phychips.util.SerialInputOutputManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VcpTranceiver {

    private final String logTag = VcpTranceiver.class.getSimpleName();
    private UsbSerialPort port = null;
    private UsbManager usbManager;
    public Context global_context;

    private Thread readThread;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private SerialInputOutputManager ioManager;

    /**
     * Handoff between the io manager's thread, which adds chunks, and readLoop, which polls them;
     * being static, it is shared by every instance and cleared by initparameters.
     */
    static Queue<byte[]> pendingData = new ConcurrentLinkedDeque<>();
    public  static String comport = new String("0");
    /**
     * mRunMain keeps readLoop alive until cancel; mRunflag keeps the inner scan going while
     * pendingBytes may still hold another complete frame.
     */
    public static volatile boolean mRunMain = true;
    public static volatile boolean mRunflag = false;

    /**
     * index is not read; createDeviceList selects the first port found.
     */
    public void init(Context context, int index)
    {
        global_context = context;
        createDeviceList();
    }

    /**
     * Needs global_context from init; shows the text centered and, when the toast exposes a view,
     * colors its message yellow.
     */
    public void midToast(String str, int showtime) {
        Toast toast = Toast.makeText(global_context, str, showtime);
        toast.setGravity(Gravity.CENTER,0,0);
        if (toast.getView() != null) {
            TextView text = (TextView)toast.getView().findViewById(android.R.id.message);
            text.setTextColor(Color.YELLOW);
        }
        toast.show();
    }

    public void createDeviceList() {

        usbManager = (UsbManager) global_context.getSystemService(Context.USB_SERVICE);

        final List<UsbSerialDriver> drivers = UsbSerialProber.getDefaultProber().findAllDrivers(usbManager);

        final List<UsbSerialPort> result = new ArrayList<UsbSerialPort>();
        for (final UsbSerialDriver driver : drivers) {
            final List<UsbSerialPort> ports = driver.getPorts();
            result.addAll(ports);
        }

        // Only the first port of the first drivers is used; if no port is found, nothing is
        // selected.
        if (result.isEmpty()) {
            // Returning here keeps any port chosen by an earlier call.
            return;
        }
        port = result.get(0);
        Log.i(logTag, "sPort = " + port.toString());
    }

    private void stopIoManager() {
        if (ioManager != null) {
            Log.i(logTag, "Stopping io manager ..");
            ioManager.stop();
            ioManager = null;
        }
    }

    /**
     * Returns false without throwing when no port was found, the device can't be opened or
     * configuration fails; in that last case the port is closed and set to null, so later open
     * calls also return false until createDeviceList runs again.
     */
    public boolean open () throws RcpException {
        if(port == null) { return false; }

        final UsbDeviceConnection connection = usbManager.openDevice(port.getDriver().getDevice());
        if(connection == null) { return false; }

        try {
            port.open(connection);
            port.setParameters(115200, 8, UsbSerialPort.STOPBITS_1, UsbSerialPort.PARITY_NONE);
            Log.i(logTag, "Open success..");
        } catch (IOException e) {
            Log.e(logTag, "Error setting up device: " + e.getMessage(), e);
            stopIoManager();
            try {
                port.close();
            } catch (IOException e2) {
                // Ignore.
            }
            port = null;
            initparameters();
            return false;
        }
        // Stops a manager left by an earlier open before starting a new one, so only one manager
        // reads the port.
        stopIoManager();
        if (port != null) {
            Log.i(logTag, "Starting io manager ..");
            ioManager = new SerialInputOutputManager(port, mListener);
            executor.submit(ioManager);
        }
        // readLoop is started once; a thread left from an earlier open keeps running on the same
        // queue.
        if (readThread == null) {
            mRunMain = true;
            readThread = new Thread(readLoop);
            readThread.start();
        }

        return true;
    }

    public void close() throws RcpException {
        stopIoManager();
        // cancel stops readLoop before the port is closed; when a port was open, initparameters
        // then drops queued chunks and partial frames so they don't prefix the next session's
        // data.
        cancel();
        if(port != null) {
            try {
                port.close();
            } catch (IOException e2) {
                // Ignore.
            }
            port = null;
            initparameters();
        }
    }


    private final SerialInputOutputManager.Listener mListener = new SerialInputOutputManager.Listener() {

        @Override
        public final void onRunError(final Exception e) {
            Log.d(logTag, "Runner stopped.");
        }

        @Override
        public final void onNewData(final byte[] data) {

            // Runs on the io manager's thread and only enqueues, leaving all parsing to readLoop.
            pendingData.add(data);
        }
    };

    byte[] lastChunk = new byte[0];
    byte[] combinedBuffer;
    /**
     * Frame layout from these sizes: 0xBB, four more header bytes whose last two (offsets 3 and 4)
     * hold the payload length, the payload, 0x7E, then two checksum bytes. trailerSize 8 counts
     * every byte except the payload, so a 2-byte payload makes a 10-byte frame with 0x7E at offset
     * 7.
     */
    private byte headerSize = 1, opcodeSize = 4, sourceSize = 1, framingSize = 6, checksumSize = 2, trailerSize = (byte)(framingSize + checksumSize);
    byte[] frameBuffer = new byte[1024];
    byte[] remainder = new byte[0];
    /**
     * Unconsumed received bytes; every scan restarts at index 0 of this array, so the bytes of an
     * incomplete frame stay here and are scanned again once the next chunk is appended.
     */
    byte[] pendingBytes = new byte[0];
    int frameWriteIndex = 0;
    boolean inFrame = false;
    int scanIndex = 0;
    int payloadLength = 0;

    /**
     * Resets reassembly state and the shared queue; called from close and from a failed open.
     */
    public void initparameters() {
        lastChunk = new byte[0];
        frameBuffer = new byte[1024];
        remainder = new byte[0];
        pendingBytes = new byte[0];
        pendingData.clear();
        mRunflag = false;
        frameWriteIndex = 0;
        inFrame = false;
        payloadLength = 0;
    }

    private Runnable readLoop = new Runnable() {
        @Override
        public void run() {
            while (mRunMain) {
                try {
                    while (pendingData.size() > 0) {

                        mRunflag = true;
                        lastChunk = pendingData.poll();
                        // Appends the new chunk after the leftover bytes: 3 leftover bytes and a
                        // 5-byte chunk give an 8-byte array.
                        combinedBuffer = new byte[pendingBytes.length + lastChunk.length];

                        System.arraycopy(pendingBytes, 0, combinedBuffer, 0, pendingBytes.length);
                        System.arraycopy(lastChunk, 0, combinedBuffer, pendingBytes.length, lastChunk.length);
                        pendingBytes = combinedBuffer;

                        while (mRunflag) {

                            for (scanIndex = 0; scanIndex < pendingBytes.length; scanIndex++) {
                                if (!inFrame) {
                                    // 0xBB marks the start of a frame
                                    if ((byte)(pendingBytes[scanIndex] & 0xff) == (byte) 0xBB) {
                                        // Bytes before the first 0xBB are skipped.
                                        frameBuffer[frameWriteIndex++] = (byte) 0xBB;
                                        inFrame = true;
                                    }
                                    continue;
                                }

                                // Stores the four bytes after 0xBB without checks, filling offsets
                                // 1 to 4.
                                if (frameWriteIndex < (headerSize+opcodeSize)) {
                                    frameBuffer[frameWriteIndex++] = (byte)(pendingBytes[scanIndex] & 0xff);
                                    continue;
                                }


                                if (frameWriteIndex == (headerSize+opcodeSize)) {
                                    frameBuffer[frameWriteIndex++] = (byte)(pendingBytes[scanIndex] & 0xff);
                                    // Read once the byte at offset 5 is stored, from frameBuffer
                                    // offsets 3 and 4.
                                    payloadLength = RcpLib.convertByteArrayToInt(frameBuffer, 3, 2);
                                    // 현재 Length를 읽은 다음 index이므로 Current buffer, current index, 이걸로 비교 실시
                                    if (payloadLength > 288) {

                                        // A length over 288 drops the frame and every buffered
                                        // byte; with pendingBytes empty the scan ends and the
                                        // state is reset below.
                                        frameWriteIndex = 0;
                                        pendingBytes = new byte[0];
                                    }
                                    continue;
                                }


                                frameBuffer[frameWriteIndex++] = (byte)(pendingBytes[scanIndex] & 0xff);


                                // 1024 is the size of frameBuffer; reaching it drops the frame and
                                // buffered bytes the same way.
                                if (frameWriteIndex >= 1024) {

                                    frameWriteIndex = 0;
                                    pendingBytes = new byte[0];
                                    continue;
                                }


                                if (frameWriteIndex < (trailerSize + payloadLength)) {
                                    continue;
                                }

                                // The end marker sits right after the payload at offset 5 +
                                // payloadLength; the two checksum bytes after it are collected but
                                // not checked here.
                                byte checkTail = frameBuffer[(headerSize+opcodeSize) + payloadLength];

                                // 0x7E marks the end of a frame
                                if (checkTail == 0x7E) {
                                    break;
                                } else {

                                    // A wrong end byte discards the frame together with all
                                    // buffered bytes.
                                    frameWriteIndex = 0;
                                    pendingBytes = new byte[0];
                                }
                            }

                            // Reached when the scan ran out of bytes or a frame was dropped: frame
                            // state is cleared and mRunflag ends the inner loop, but bytes still
                            // in pendingBytes are rescanned from the start with the next chunk.
                            if (frameWriteIndex < (trailerSize + payloadLength)) {
                                frameBuffer = new byte[1024];
                                frameWriteIndex = 0;
                                inFrame = false;
                                payloadLength = 0;
                                mRunflag = false;
                            } else {

                                // Copies exactly frameWriteIndex bytes, checksum included, and
                                // delivers them on the readLoop thread.
                                byte[] frame = new byte[frameWriteIndex];
                                for (int j = 0; j < frame.length; j++) {
                                    frame[j] = frameBuffer[j];
                                }

                                if (bytesListener != null) {
                                    bytesListener.onBytesAvailable(frame);
                                }

                                // The break left scanIndex on the frame's last byte, so the bytes
                                // after it become pendingBytes, and mRunflag stays true to look
                                // for another frame in them.
                                remainder = new byte[pendingBytes.length - (scanIndex + 1)];
                                System.arraycopy(pendingBytes, scanIndex + 1, remainder, 0, remainder.length);
                                pendingBytes = remainder;

                                frameBuffer = new byte[1024];
                                frameWriteIndex = 0;
                                inFrame = false;
                                payloadLength = 0;
                            }
                        }
                    }
                } catch (Exception e) {
                    // An exception in one pass is printed and the outer loop keeps running while
                    // mRunMain is true.
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Copies the first length bytes of data before writing, so a length beyond data.length throws
     * from System.arraycopy. A write IOException, which also shows a toast, and a missing port
     * both become RcpException with code -1.
     */
    public void send(final byte[] data, int length) throws RcpException {
        byte[] sendData = new byte[length];
        System.arraycopy(data, 0, sendData, 0, length);

        if(port != null) {
            try {
                port.write(sendData, 1000);
            } catch (IOException e) {
                midToast("Failed in sending command. : IO Exception : -1", Toast.LENGTH_LONG);
                throw new RcpException("send failed", (byte) -1);
            }
        } else {
            throw new RcpException("port closed", (byte) -1);
        }
    }

    /**
     * Ends readLoop by clearing both run flags, then waits for the thread to finish before
     * dropping the reference, so a later open starts a fresh one.
     */
    public void cancel() {
        Log.i(logTag, "Stopping io manager ..");
        mRunMain = false;
        mRunflag = false;
        if (readThread != null) {
            try {
                readThread.interrupt();
                if(readThread.isAlive()) {
                    readThread.join();
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            readThread = null;
        }
    }

    /**
     * Called on readLoop's thread; while null, frames are rebuilt and then dropped.
     */
    private OnBytesAvailableListener bytesListener = null;

    public void registerBytesAvailableListener(OnBytesAvailableListener listener)
    {
        bytesListener = listener;
    }

}

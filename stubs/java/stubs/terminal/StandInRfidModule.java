package stubs.terminal;

import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the terminal's built-in RFID module (SP500): a PR9200 reader behind a USB CDC ACM
 * virtual COM port. It is the USB device that com.mivivik.module.Reader finds (detectModuleVendor)
 * and that phychips.Reader opens through the SDK's USB serial driver, so the library's own code
 * (module.Reader, phychips.Reader, VcpIo/VcpTranceiver framing, RcpResponse parsing) runs unchanged
 * and BonaRfidConnect posts 6401/6402/6403/6404 to the screens as on the terminal. The XPDA-A's
 * reader (co.kr.belridex) has its own stand-in, StandInIdroReader.
 *
 * How the library reaches it: usbDevice() is attached to the UsbManager with permission; the
 * driver opens it with UsbManager.openDevice and talks through UsbDeviceConnection.bulkTransfer.
 * Under Robolectric the test code stubs.terminal.RfidTerminal does this: install() attaches the
 * device and sets Build.MODEL "SP500" (the model on which BonaRfidConnect uses this module), and its
 * shadow of UsbDeviceConnection (@Config(shadows = RfidTerminal.UsbConnection.class)) hands every
 * bulk transfer to transfer() here.
 *
 * Tags in the field: the system property stubs.rfid.tags (comma separated), else the lines of the
 * file named by stubs.rfid.tagfile; each is PC+EPC hex, or EPC hex alone (PC 3000 is put in front).
 * No setting means no tag in the field. Read when a command arrives, so a test may change them.
 *
 * Answers (RCP frames 0xBB type code length payload 0x7E CRC-16/CCITT; type 1 reply, 2 notice):
 * - start auto read 2 (0x36, 0x38 with RSSI): ack, one tag notice per tag (0x22 PC+EPC, or 0x23
 *   PC+EPC and RSSI bytes 100 100 20 20), then the end notice 0x36 [1F];
 * - read tag data (0x29): the words asked for from the first tag's EPC bank (CRC, PC, EPC, then
 *   zeros), or the error reply 0xFF [09] when there is no tag;
 * - get module parameter (0x1E [code]): [code] and the value last written (0x07/0x0C/0x0E/0x14/0x16
 *   are kept under their get code one below; 0x1F [n, value] under n), else [code 00 00];
 * - anti-collision (0x34) and hopping table (0x30): the value last set by 0x35/0x31, else 00 04 0F 00 / 00;
 * - reader information (0x03): "PR9200 STAND-IN";
 * - any other command, and frames with a bad CRC: ack [00] / error [0x10].
 */
public final class StandInRfidModule {
    public static final String DEVICE_NAME = "/dev/bus/usb/001/002";

    private static final StandInRfidModule INSTANCE = new StandInRfidModule();

    private final ByteArrayOutputStream fromHost = new ByteArrayOutputStream();
    private final LinkedBlockingQueue<byte[]> toHost = new LinkedBlockingQueue<>();
    private final Map<Integer, byte[]> settings = new HashMap<>();
    private byte[] pending = new byte[0];

    private StandInRfidModule() {
    }

    public static StandInRfidModule get() {
        return INSTANCE;
    }

    /** Forgets the settings and any bytes in flight. */
    public synchronized void reset() {
        fromHost.reset();
        toHost.clear();
        settings.clear();
        pending = new byte[0];
    }

    /** The module as the USB host sees it: a CDC ACM control interface and a data interface with bulk IN/OUT. */
    public static UsbDevice usbDevice() {
        return cdcDevice(DEVICE_NAME, 1, 0, "RFID module", "0001", 0x82, 0x01, 0x81);
    }

    /** A CDC device as the USB host sees it: a control interface (interrupt IN) and a data interface (bulk OUT/IN). */
    static UsbDevice cdcDevice(String name, int id, int deviceClass, String product, String serial, int intIn, int bulkOut, int bulkIn) {
        UsbInterface control = new UsbInterface(0, 0, "CDC ACM", UsbConstants.USB_CLASS_COMM, 2, 1);
        control.setEndpoints(new Parcelable[]{new UsbEndpoint(intIn, UsbConstants.USB_ENDPOINT_XFER_INT, 16, 10)});
        UsbInterface data = new UsbInterface(1, 0, "CDC data", UsbConstants.USB_CLASS_CDC_DATA, 0, 0);
        data.setEndpoints(new Parcelable[]{new UsbEndpoint(bulkOut, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(bulkIn, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration config = new UsbConfiguration(1, "RFID", 0x80, 50);
        config.setInterfaces(new Parcelable[]{control, data});
        return new UsbDevice.Builder(name, id, id, deviceClass, 0, 0, "stand-in", product, "1.0",
                new UsbConfiguration[]{config}, serial, false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return serial;
                    }
                });
    }

    /**
     * One bulk transfer: OUT takes the host's bytes and queues the answers; IN hands queued answer
     * bytes to the host, waiting up to timeoutMs. Returns the byte count, or -1 when nothing came.
     */
    public int transfer(boolean in, byte[] buffer, int offset, int length, int timeoutMs) {
        if (!in) {
            synchronized (this) {
                fromHost.write(buffer, offset, length);
                handleFrames();
            }
            return length;
        }
        try {
            byte[] chunk;
            synchronized (this) {
                chunk = pending.length > 0 ? pending : toHost.poll();
                pending = new byte[0];
            }
            if (chunk == null) {
                chunk = toHost.poll(Math.max(timeoutMs, 1), TimeUnit.MILLISECONDS);
            }
            if (chunk == null) {
                return -1;
            }
            int n = Math.min(length, chunk.length);
            System.arraycopy(chunk, 0, buffer, offset, n);
            synchronized (this) {
                if (n < chunk.length) {
                    byte[] rest = new byte[chunk.length - n];
                    System.arraycopy(chunk, n, rest, 0, rest.length);
                    pending = rest;
                }
            }
            return n;
        } catch (InterruptedException e) {
            return -1;
        }
    }

    private void handleFrames() {
        byte[] b = fromHost.toByteArray();
        int start = 0;
        while (true) {
            while (start < b.length && (b[start] & 0xFF) != 0xBB) {
                start++;
            }
            if (b.length - start < 8) {
                break;
            }
            int len = ((b[start + 3] & 0xFF) << 8) | (b[start + 4] & 0xFF);
            if (b.length - start < len + 8) {
                break;
            }
            int code = b[start + 2] & 0xFF;
            byte[] payload = new byte[len];
            System.arraycopy(b, start + 5, payload, 0, len);
            int crc = ((b[start + len + 6] & 0xFF) << 8) | (b[start + len + 7] & 0xFF);
            if (b[start + len + 5] != 0x7E || crc != crc16(b, start + 1, len + 5)) {
                reply(1, 0xFF, new byte[]{0x10});
            } else {
                answer(code, payload);
            }
            start += len + 8;
        }
        fromHost.reset();
        fromHost.write(b, start, b.length - start);
    }

    private void answer(int code, byte[] p) {
        switch (code) {
            case 0x36:
            case 0x38:
                reply(1, code == 0x38 ? 0x38 : 0x36, new byte[]{0});
                for (byte[] tag : tags()) {
                    reply(2, code == 0x38 ? 0x23 : 0x22, code == 0x38 ? concat(tag, new byte[]{100, 100, 20, 20}) : tag);
                }
                reply(2, 0x36, new byte[]{0x1F});
                break;
            case 0x29: {
                List<byte[]> tags = tags();
                if (tags.isEmpty()) {
                    reply(1, 0xFF, new byte[]{0x09});
                    break;
                }
                // access password (4), EPC length (2) and EPC, bank (1), word address (2), word count (2)
                int epcLength = ((p[4] & 0xFF) << 8) | (p[5] & 0xFF);
                int bank = p[6 + epcLength];
                int addr = ((p[7 + epcLength] & 0xFF) << 8) | (p[8 + epcLength] & 0xFF);
                int words = ((p[9 + epcLength] & 0xFF) << 8) | (p[10 + epcLength] & 0xFF);
                byte[] tag = tags.get(0);
                byte[] memory = bank == 1 ? concat(new byte[]{(byte) (crc16(tag, 0, tag.length) >> 8),
                        (byte) crc16(tag, 0, tag.length)}, tag) : new byte[0];
                byte[] data = new byte[words * 2];
                for (int i = 0; i < data.length && addr * 2 + i < memory.length; i++) {
                    data[i] = memory[addr * 2 + i];
                }
                reply(1, 0x29, data);
                break;
            }
            case 0x1E: {
                int key = p[0] & 0xFF;
                reply(1, 0x1E, concat(new byte[]{(byte) key}, settings.getOrDefault(key, new byte[2])));
                break;
            }
            case 0x1F:
                settings.put(p[0] & 0xFF, java.util.Arrays.copyOfRange(p, 1, p.length));
                reply(1, 0x1F, new byte[]{0});
                break;
            case 0x34:
                reply(1, 0x34, settings.getOrDefault(0x34, new byte[]{0, 4, 15, 0}));
                break;
            case 0x30:
                reply(1, 0x30, settings.getOrDefault(0x30, new byte[]{0}));
                break;
            case 0x03:
                reply(1, 0x03, "PR9200 STAND-IN".getBytes(StandardCharsets.US_ASCII));
                break;
            case 0x07:
            case 0x0C:
            case 0x0E:
            case 0x14:
            case 0x16:
            case 0x31:
            case 0x35:
                settings.put(code - 1, p);
                reply(1, code, new byte[]{0});
                break;
            default:
                reply(1, code, new byte[]{0});
                break;
        }
    }

    /** Tag ids from stubs.rfid.tags or the file stubs.rfid.tagfile, as PC+EPC bytes. */
    static List<byte[]> tags() {
        List<String> ids = new ArrayList<>();
        String list = System.getProperty("stubs.rfid.tags");
        String file = System.getProperty("stubs.rfid.tagfile");
        try {
            if (list != null) {
                ids.addAll(java.util.Arrays.asList(list.split(",")));
            } else if (file != null) {
                ids.addAll(Files.readAllLines(Paths.get(file)));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("stubs.rfid.tagfile: " + e);
        }
        List<byte[]> tags = new ArrayList<>();
        for (String id : ids) {
            id = id.trim();
            if (id.isEmpty()) {
                continue;
            }
            if (id.length() == 24) {
                id = "3000" + id;
            }
            byte[] tag = new byte[id.length() / 2];
            for (int i = 0; i < tag.length; i++) {
                tag[i] = (byte) Integer.parseInt(id.substring(2 * i, 2 * i + 2), 16);
            }
            tags.add(tag);
        }
        return tags;
    }

    private void reply(int type, int code, byte[] payload) {
        byte[] f = new byte[payload.length + 8];
        f[0] = (byte) 0xBB;
        f[1] = (byte) type;
        f[2] = (byte) code;
        f[3] = (byte) (payload.length >> 8);
        f[4] = (byte) payload.length;
        System.arraycopy(payload, 0, f, 5, payload.length);
        f[payload.length + 5] = 0x7E;
        int crc = crc16(f, 1, payload.length + 5);
        f[payload.length + 6] = (byte) (crc >> 8);
        f[payload.length + 7] = (byte) crc;
        toHost.add(f);
    }

    /** CRC-16/CCITT: polynomial 0x1021, preset 0xFFFF. */
    static int crc16(byte[] b, int off, int len) {
        int crc = 0xFFFF;
        for (int i = off; i < off + len; i++) {
            crc ^= (b[i] & 0xFF) << 8;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}

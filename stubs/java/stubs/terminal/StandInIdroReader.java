package stubs.terminal;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the XPDA-A's RFID reader: an IDRO900MI (Indy R2000 MAC) behind a USB CDC ACM port.
 * It is the USB device that co.kr.belridex.mi.ser.protocol (Protocol.serialOpen: device class 2,
 * its CDC data interface) opens when BonaRfidConnect.open() runs on Build.MODEL "XPDA-A", so the
 * library's own code (register commands of MacCmd, SerialReadThread's model probe and framing,
 * Protocol.analyze/processCmdPackets) runs unchanged and BonaRfidConnect posts 6401/6402/6404 to
 * the screens as on the terminal.
 *
 * How the library reaches it: usbDevice() is attached to the UsbManager with permission; the
 * library opens it with UsbManager.openDevice and talks through UsbDeviceConnection.bulkTransfer.
 * Under Robolectric the test code stubs.terminal.RfidTerminal does this (install(context,
 * "XPDA-A")), and its shadow of UsbDeviceConnection hands the bulk transfers of this device to
 * transfer() here.
 *
 * Tags in the field: as StandInRfidModule (stubs.rfid.tags, else the file stubs.rfid.tagfile; PC+EPC
 * hex, or EPC hex alone with PC 3000), read when a command arrives.
 *
 * Frames from the host are 8 bytes: [0x00 read | 0x01 write] 0, register (2, low byte first), value
 * (4, low byte first); 0x40 0x03 ... is the radio abort. Answers:
 * - register read: 00 00 register value, the value last written, register 0x0F00 (the model
 *   probe) "IDRO" (0x4944524F);
 * - register write: kept, no answer; a write of command register 0xF000 runs the command:
 *   0x0F inventory: command begin, one inventory packet (type 5) per tag with PC+EPC and CRC,
 *   command end; 0x10 read: command begin, an access packet (type 6, command 0xC2) with the words
 *   asked for by registers 0x0A02 bank, 0x0A03 word address, 0x0A04 word count from the first tag
 *   (EPC bank: CRC, PC, EPC; other banks zeros), command end; with no tag only begin and end, so
 *   the library repeats the read until its access timeout; other commands: begin and end;
 * - radio abort: the abort marker 40 03 BF FC BF FC BF FC.
 * Answer packets: version 1, flags (pad bytes << 6), type and length in 32-bit words after the
 * 8-byte header, both low byte first.
 */
public final class StandInIdroReader {
    public static final String DEVICE_NAME = "/dev/bus/usb/001/003";

    private static final StandInIdroReader INSTANCE = new StandInIdroReader();

    private final ByteArrayOutputStream fromHost = new ByteArrayOutputStream();
    private final LinkedBlockingQueue<byte[]> toHost = new LinkedBlockingQueue<>();
    private final Map<Integer, Integer> registers = new HashMap<>();
    private byte[] pending = new byte[0];

    private StandInIdroReader() {
    }

    public static StandInIdroReader get() {
        return INSTANCE;
    }

    /** Forgets the registers and any bytes in flight. */
    public synchronized void reset() {
        fromHost.reset();
        toHost.clear();
        registers.clear();
        pending = new byte[0];
    }

    /** The reader as the USB host sees it: a CDC device (class 2) with a control and a data interface. */
    public static UsbDevice usbDevice() {
        return StandInRfidModule.cdcDevice(DEVICE_NAME, 2, UsbConstants.USB_CLASS_COMM, "IDRO900MI", "0002", 0x83, 0x02, 0x82);
    }

    /**
     * One bulk transfer: OUT takes the host's bytes and queues the answers; IN hands queued answer
     * bytes to the host, waiting up to timeoutMs. Returns the byte count, or -1 when nothing came.
     */
    public int transfer(boolean in, byte[] buffer, int offset, int length, int timeoutMs) {
        if (!in) {
            synchronized (this) {
                fromHost.write(buffer, offset, length);
                byte[] b = fromHost.toByteArray();
                int start = 0;
                for (; b.length - start >= 8; start += 8) {
                    answer(b, start);
                }
                fromHost.reset();
                fromHost.write(b, start, b.length - start);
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
                    pending = java.util.Arrays.copyOfRange(chunk, n, chunk.length);
                }
            }
            return n;
        } catch (InterruptedException e) {
            return -1;
        }
    }

    private void answer(byte[] b, int at) {
        int kind = b[at] & 0xFF;
        int register = (b[at + 2] & 0xFF) | (b[at + 3] & 0xFF) << 8;
        int value = (b[at + 4] & 0xFF) | (b[at + 5] & 0xFF) << 8 | (b[at + 6] & 0xFF) << 16 | (b[at + 7] & 0xFF) << 24;
        if (kind == 0x00) {
            int v = register == 0x0F00 ? 0x4944524F : registers.getOrDefault(register, 0);
            toHost.add(new byte[]{0, 0, b[at + 2], b[at + 3], (byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)});
        } else if (kind == 0x01 && register == 0xF000) {
            command(value);
        } else if (kind == 0x01) {
            registers.put(register, value);
        } else if (kind == 0x40 && (b[at + 1] & 0xFF) == 0x03) {
            toHost.add(new byte[]{0x40, 0x03, (byte) 0xBF, (byte) 0xFC, (byte) 0xBF, (byte) 0xFC, (byte) 0xBF, (byte) 0xFC});
        }
    }

    private void command(int code) {
        packet(0x0000, new byte[]{(byte) code, 0, 0, 0, 0, 0, 0, 0});
        List<byte[]> tags = StandInRfidModule.tags();
        if (code == 0x0F) {
            for (byte[] tag : tags) {
                // ms counter (4), RSSI bytes, antenna; RSSI -60.0 dBm (tenths, low byte first) at 16; PC+EPC and CRC at 20
                byte[] p = new byte[12 + tag.length + 2];
                p[8] = (byte) (-600 & 0xFF);
                p[9] = (byte) (-600 >> 8);
                System.arraycopy(tag, 0, p, 12, tag.length);
                int crc = StandInRfidModule.crc16(tag, 0, tag.length);
                p[12 + tag.length] = (byte) (crc >> 8);
                p[13 + tag.length] = (byte) crc;
                packet(0x0005, p);
            }
        } else if (code == 0x10 && !tags.isEmpty()) {
            byte[] tag = tags.get(0);
            int crc = StandInRfidModule.crc16(tag, 0, tag.length);
            byte[] memory = registers.getOrDefault(0x0A02, 0) == 1 ? concat(new byte[]{(byte) (crc >> 8), (byte) crc}, tag) : new byte[0];
            int address = registers.getOrDefault(0x0A03, 0), words = registers.getOrDefault(0x0A04, 0);
            // ms counter (4), command 0xC2, tag error, protocol error (2), reserved (4); the data at 20
            byte[] p = new byte[12 + words * 2];
            p[4] = (byte) 0xC2;
            for (int i = 0; i < words * 2 && address * 2 + i < memory.length; i++) {
                p[12 + i] = memory[address * 2 + i];
            }
            packet(0x0006, p);
        }
        packet(0x0001, new byte[8]);
    }

    /** A packet of this type with the payload after the 8-byte header, padded to whole 32-bit words. */
    private void packet(int type, byte[] payload) {
        int pad = (4 - payload.length % 4) % 4;
        int words = (payload.length + pad) / 4;
        byte[] f = new byte[8 + words * 4];
        f[0] = 1;
        f[1] = (byte) (pad << 6);
        f[2] = (byte) type;
        f[3] = (byte) (type >> 8);
        f[4] = (byte) words;
        f[5] = (byte) (words >> 8);
        System.arraycopy(payload, 0, f, 8, payload.length);
        toHost.add(f);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}

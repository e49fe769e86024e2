package com.mivivik.module.phychips;

import android.content.Context;
import android.os.Handler;

import com.mivivik.module.SelectionCriterias;

/**
 * The PR9200 RFID module on the terminal's USB virtual COM port, the backend that
 * com.mivivik.module.Reader hands its calls to. Commands are RCP frames built in the shared
 * RcpPacket and sent through VcpIo; replies are parsed by RcpResponse, which posts tags (arg1 5,
 * 17, 18) and read/write results (arg1 7, 8) to the handler and keeps the last command reply for
 * the calls here that wait for one. Inventory, RF_READ and RF_WRITE only send: their results
 * arrive through the handler.
 * Results: 0 success, -1 failure, error reply or no reply within 1 s, -3 bad argument.
 * Settings are read with getModuleParam (0x1E) naming the RCP get code (0x06 region, 0x0B select,
 * 0x0D query, 0x13 FH/LBT, 0x15 tx power) or a module parameter number; the reply is that code
 * followed by the data. Module parameters are written with setModuleParam (0x1F) as the number and
 * a 2-byte value. RSSI tracking is a setting of the reply parser.
 */
public class Reader {
    private static final String TAG = "PhyReader";
    private static final long REPLY_TIMEOUT_MS = 1000;

    private static final int GET_REGION = 0x06, SET_REGION = 0x07, GET_SELECT = 0x0B, GET_QUERY = 0x0D,
            SET_QUERY = 0x0E, GET_FH_LBT = 0x13, SET_FH_LBT = 0x14, GET_TX_POWER = 0x15, SET_TX_POWER = 0x16;
    private static final int PARAM_DUTY_CYCLE = 0xA1, PARAM_ACCESS_TIMEOUT = 0xA2, PARAM_TOGGLE = 0xA3;

    private static Reader instance = null;
    private static final Object commandLock = new Object();

    private final VcpIo vcpIo = new VcpIo();
    private final Rcp9200 rcp = new Rcp9200();
    private final RcpPacket packet = RcpPacket.getInstance();
    private RcpResponse response;
    private Context context;

    private Reader() {
    }

    /** One shared reader, re-bound to the latest context and handler on every call. */
    public static synchronized Reader getReader(Context context, Handler handler) {
        if (instance == null) {
            instance = new Reader();
        }
        instance.context = context;
        if (instance.response == null) {
            instance.response = new RcpResponse(RcpResponse.targetType.PR9200, handler);
        } else {
            instance.response.reinit(handler);
        }
        return instance;
    }

    public boolean isOpen() {
        return VcpIo.opened;
    }

    public boolean SD_Open() {
        if (VcpIo.opened) return true; // a port the screens left open stays in use
        try {
            vcpIo.init(context, 0);
            vcpIo.setOnBytesAvailableListener(response.getOnBytesAvailableListener());
            vcpIo.open();
        } catch (Exception e) {
            LogUtil.log(0, true, TAG, "SD_Open failed: " + e);
            return false;
        }
        return VcpIo.opened;
    }

    public boolean SD_Close() {
        try {
            vcpIo.close();
        } catch (RcpException e) {
            return false;
        }
        return true;
    }

    // ---- framing helpers

    private void send() {
        try {
            vcpIo.TransmitData(packet.packet, packet.packet_len);
        } catch (RcpException e) {
            LogUtil.log(0, true, TAG, "send failed");
        }
    }

    /**
     * Sends the frame in packet and waits for the reply. Returns the reply payload (with dataReply,
     * for 0x1E replies the payload with its first byte replaced by the code, for 0x34 replies the
     * payload as it came), or null on timeout or an error reply (0xFF).
     */
    private int[] sendAndWait(boolean dataReply) {
        response.setValid(false);
        send();
        long end = System.currentTimeMillis() + REPLY_TIMEOUT_MS;
        while (!response.getValid()) {
            if (System.currentTimeMillis() > end) {
                return null;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return null;
            }
        }
        int[] reply = dataReply ? response.getTmpData() : response.getTmpCodeLengthPayload();
        if (reply == null || reply.length == 0 || reply[0] == -1) {
            return null;
        }
        if (dataReply) {
            return reply;
        }
        int[] payload = new int[reply.length - 3];
        System.arraycopy(reply, 3, payload, 0, payload.length);
        return payload;
    }

    /** Frame with the given code and payload, answered by a one-byte status (0 = success). */
    private int command(int code, byte[] payload, boolean wait) {
        synchronized (commandLock) {
            try {
                packet.startEncodePacket((byte) 0, (byte) code, payload.length, true);
                RcpLib.copyByteArray(payload, 0, packet.packet, 5, payload.length);
                packet.endEncodePacket();
            } catch (RcpException e) {
                return -1;
            }
            if (!wait) {
                try {
                    vcpIo.TransmitData(packet.packet, packet.packet_len);
                } catch (RcpException e) {
                    LogUtil.log(0, true, TAG, "send failed");
                    return -1;
                }
                return 0;
            }
            int[] reply = sendAndWait(false);
            return (reply != null && (reply.length == 0 || reply[0] == 0)) ? 0 : -1;
        }
    }

    /** Data bytes of a setting (after the echoed code), or null. */
    private int[] getSetting(int code) {
        synchronized (commandLock) {
            if (!rcp.getModuleParam(packet, (byte) code)) {
                return null;
            }
            int[] reply = sendAndWait(true);
            if (reply == null) {
                return null;
            }
            int[] data = new int[reply.length - 1];
            System.arraycopy(reply, 1, data, 0, data.length);
            return data;
        }
    }

    private int getParam(int param) {
        int[] data = getSetting(param);
        if (data == null || data.length < 2) {
            return -1;
        }
        return ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
    }

    private int setParam(int param, int value) {
        synchronized (commandLock) {
            if (!rcp.setModuleParam(packet, new byte[]{(byte) param, (byte) (value >> 8), (byte) value})) {
                return -1;
            }
            int[] reply = sendAndWait(false);
            return (reply != null && (reply.length == 0 || reply[0] == 0)) ? 0 : -1;
        }
    }

    private static byte[] hex(String text) {
        if (text == null || text.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(text.charAt(2 * i), 16);
            int lo = Character.digit(text.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            bytes[i] = (byte) ((hi << 4) | lo);
        }
        return bytes;
    }

    private static byte[] concat(byte[]... parts) {
        int len = 0;
        for (byte[] p : parts) {
            len += p.length;
        }
        byte[] out = new byte[len];
        int off = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, out, off, p.length);
            off += p.length;
        }
        return out;
    }

    private static byte[] u16(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /** Access password (4 bytes), then an EPC length of 0: the command acts on the first tag that answers. */
    private static byte[] accessHeader(String password) {
        byte[] pwd = hex(password == null ? "00000000" : password);
        return pwd == null || pwd.length != 4 ? null : concat(pwd, u16(0));
    }

    // ---- query parameters (0x0D/0x0E): session in bits 0-1 and Sel in bits 2-3 of byte 0, target in bit 7 of byte 1

    private int getQueryField(int index, int shift, int mask) {
        int[] q = getSetting(GET_QUERY);
        return (q == null || q.length < 2) ? -1 : (q[index] >> shift) & mask;
    }

    private int setQueryField(int index, int shift, int mask, int value) {
        int[] q = getSetting(GET_QUERY);
        if (q == null || q.length < 2) {
            return -1;
        }
        q[index] = (q[index] & ~(mask << shift)) | ((value & mask) << shift);
        return command(SET_QUERY, new byte[]{(byte) q[0], (byte) q[1]}, true);
    }

    // ---- anti-collision (0x34/0x35): mode, start Q, max Q, min Q

    private int[] getAntiCollision() {
        synchronized (commandLock) {
            try {
                packet.startEncodePacket((byte) 0, (byte) 0x34, 0, true);
                packet.endEncodePacket();
            } catch (RcpException e) {
                return null;
            }
            int[] reply = sendAndWait(true);
            return (reply == null || reply.length < 4) ? null : reply;
        }
    }

    public int SetAntiCollisionMode(int Option, int Timeslot, int Invcntl, int Minq) {
        return command(0x35, new byte[]{(byte) Option, (byte) Timeslot, (byte) Invcntl, (byte) Minq}, true);
    }

    public int GetAntiCollisionMode() {
        int[] ac = getAntiCollision();
        return ac == null ? -1 : ac[0];
    }

    public int RF_GetSingulationControl() {
        int[] ac = getAntiCollision();
        return ac == null ? -1 : ac[1];
    }

    public int RF_GetMaxSingulationControl() {
        int[] ac = getAntiCollision();
        return ac == null ? -1 : ac[2];
    }

    public int RF_GetMinSingulationControl() {
        int[] ac = getAntiCollision();
        return ac == null ? -1 : ac[3];
    }

    public int RF_SetSingulationControl(int actCnt, int minQValue, int maxQValue) {
        int[] ac = getAntiCollision();
        if (ac == null) {
            return -1;
        }
        return SetAntiCollisionMode(ac[0], actCnt, maxQValue, minQValue);
    }

    // ---- reader

    public int SetReaderPowerMode(int mode) {
        return command(0x01, new byte[]{(byte) mode}, true);
    }

    public int RF_ModuleReboot() {
        return command(0x08, new byte[0], true);
    }

    public int RF_UpdateRegistry() {
        return command(0xD2, new byte[]{1}, true);
    }

    /** Erases the stored registry, so the module starts with its factory settings. */
    public int RF_ResetConfigToFactoryDefaults() {
        return command(0xD3, new byte[]{(byte) 0xFF}, true);
    }

    public String RF_GetRFIDVersion() {
        synchronized (commandLock) {
            try {
                packet.startEncodePacket((byte) 0, (byte) 0x03, 1, true);
                packet.packet[5] = 0;
                packet.endEncodePacket();
            } catch (RcpException e) {
                return null;
            }
            int[] reply = sendAndWait(false);
            if (reply == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (int b : reply) {
                sb.append((char) (b & 0xFF));
            }
            return sb.toString();
        }
    }

    /** The module's boot-loader download is not part of this library build. */
    public int RF_UpdateRFIDFirmware(String firmwarePath) {
        LogUtil.log(0, true, TAG, "RF_UpdateRFIDFirmware is not supported");
        return -1;
    }

    // ---- settings

    public int RF_GetDutyCycle() {
        return getParam(PARAM_DUTY_CYCLE);
    }

    public int RF_SetDutyCycle(int dutyCycleMillis) {
        return setParam(PARAM_DUTY_CYCLE, dutyCycleMillis);
    }

    public int RF_GetAccessTimeout() {
        return getParam(PARAM_ACCESS_TIMEOUT);
    }

    public int RF_SetAccessTimeout(int accessTimeoutMillis) {
        return setParam(PARAM_ACCESS_TIMEOUT, accessTimeoutMillis);
    }

    public int RF_GetToggle() {
        return getParam(PARAM_TOGGLE);
    }

    public int RF_SetToggle(int toggle) {
        return setParam(PARAM_TOGGLE, toggle);
    }

    public int RF_GetRadioPowerState() {
        return getParam(GET_TX_POWER);
    }

    public int RF_SetRadioPowerState(int power) {
        return command(SET_TX_POWER, u16(power), true);
    }

    public int RF_GetRegion() {
        int[] data = getSetting(GET_REGION);
        return (data == null || data.length < 1) ? -1 : data[0] & 0xFF;
    }

    public int RF_SetRegion(int nation) {
        return command(SET_REGION, new byte[]{(byte) nation}, true);
    }

    /** FH/LBT parameters (0x13/0x14): the read time (dwell time, ms) is their first two bytes. */
    public int RF_GetDwelltime() {
        return getParam(GET_FH_LBT);
    }

    public int RF_SetDwelltime(int dwellMillis) {
        int[] fh = getSetting(GET_FH_LBT);
        if (fh == null || fh.length < 2) {
            return -1;
        }
        fh[0] = dwellMillis >> 8;
        fh[1] = dwellMillis;
        byte[] data = new byte[fh.length];
        for (int i = 0; i < fh.length; i++) {
            data[i] = (byte) fh[i];
        }
        return command(SET_FH_LBT, data, true);
    }

    public int RF_GetSession() {
        return getQueryField(0, 0, 3);
    }

    public int RF_SetSession(int session) {
        return setQueryField(0, 0, 3, session);
    }

    public int RF_GetSelectionFlag() {
        return getQueryField(0, 2, 3);
    }

    public int RF_SetSelectionFlag(int selectionFlag) {
        return setQueryField(0, 2, 3, selectionFlag);
    }

    public int RF_GetInventorySessionTarget() {
        return getQueryField(1, 7, 1);
    }

    public int RF_SetInventorySessionTarget(int invSessionTarget) {
        return setQueryField(1, 7, 1, invSessionTarget);
    }

    public int RF_GetRssiTrackingState() {
        return response.getRssiTrackingState() ? 1 : 0;
    }

    public int RF_SetRssiTrackingState(int rssi) {
        response.setRssiTrackingState(rssi == 1);
        return 0;
    }

    /** Hopping table (0x30): channel count, then one byte per channel. */
    public String[] RF_GetEnableChannels() {
        synchronized (commandLock) {
            try {
                packet.startEncodePacket((byte) 0, (byte) 0x30, 0, true);
                packet.endEncodePacket();
            } catch (RcpException e) {
                return null;
            }
            int[] reply = sendAndWait(false);
            if (reply == null || reply.length < 1) {
                return null;
            }
            String[] channels = new String[Math.min(reply[0] & 0xFF, reply.length - 1)];
            for (int i = 0; i < channels.length; i++) {
                channels[i] = Integer.toString(reply[i + 1] & 0xFF);
            }
            return channels;
        }
    }

    public int RF_SetEnableChannels(int region, String[] channels) {
        if (channels == null) {
            return -3;
        }
        byte[] data = new byte[channels.length + 1];
        data[0] = (byte) channels.length;
        try {
            for (int i = 0; i < channels.length; i++) {
                data[i + 1] = (byte) Integer.parseInt(channels[i].trim());
            }
        } catch (NumberFormatException e) {
            return -3;
        }
        return command(0x31, data, true);
    }

    // ---- selection (0x0B/0x0C): the module keeps one select condition

    private int setSelect(int action, int bank, long pointer, String maskHex) {
        byte[] mask = hex(maskHex);
        if (mask == null) {
            return -3;
        }
        RcpTypeCSelect select = new RcpTypeCSelect(mask.length * 8);
        select.target = 4;
        select.action = action;
        select.memoryBank = bank;
        select.pointer = pointer;
        select.truncate = 0;
        select.mask = mask;
        synchronized (commandLock) {
            if (!rcp.setTypeCSelectParam(packet, select)) {
                return -3;
            }
            int[] reply = sendAndWait(false);
            return (reply != null && (reply.length == 0 || reply[0] == 0)) ? 0 : -1;
        }
    }

    public int RF_SetSelection(SelectionCriterias selectionCriteria) {
        SelectionCriterias.Criteria c = selectionCriteria.getCriteria().get(0);
        return setSelect(c.getActionCode(), c.getBank(), c.getSelectPointer(), c.getMask());
    }

    public int RF_RemoveSelection() {
        return setSelect(0, 1, 0, "");
    }

    /** Select parameters: target/action/bank byte, 4-byte bit pointer, bit length, truncate, mask. */
    public SelectionCriterias RF_GetSelection() {
        int[] s = getSetting(GET_SELECT);
        if (s == null || s.length < 7) {
            return null;
        }
        SelectionCriterias criterias = new SelectionCriterias();
        int bank = s[0] & 3;
        int action = (s[0] >> 2) & 7;
        long pointer = ((long) (s[1] & 0xFF) << 24) | ((s[2] & 0xFF) << 16) | ((s[3] & 0xFF) << 8) | (s[4] & 0xFF);
        int bits = s[5] & 0xFF;
        if (bits == 0) {
            return criterias;
        }
        int[] mask = new int[Math.min(bits / 8, s.length - 7)];
        System.arraycopy(s, 7, mask, 0, mask.length);
        int startPos = (int) ((pointer - (bank == 1 ? 16 : 0)) / 4);
        criterias.addCriteria(bank, RcpLib.int2str(mask), startPos, bits, action);
        return criterias;
    }

    // ---- inventory: start auto read 2 (0x36, or 0x38 with RSSI); tags come as 0x22/0x23 frames

    private int startInventory(boolean useAntenna1, boolean useTagGroupMode, boolean useAntenna2, boolean withRssi) {
        int antenna = (useAntenna1 ? 1 : 0) | (useAntenna2 ? 2 : 0);
        int option = useTagGroupMode ? 1 : 0;
        synchronized (commandLock) {
            boolean built = withRssi ? rcp.startReadTagsWithRssi(packet, option, antenna, 0)
                    : rcp.startReadTags(packet, option, antenna, 0);
            if (!built) {
                return -1;
            }
            send();
            return 0;
        }
    }

    public int RF_PerformInventory(boolean useAntenna1, boolean useTagGroupMode, boolean useAntenna2) {
        response.setConvertLocate(false);
        response.setEpcSelect(false);
        return startInventory(useAntenna1, useTagGroupMode, useAntenna2, response.getRssiTrackingState());
    }

    public int RF_PerformInventoryWithLocating(boolean useAntenna1, boolean useTagGroupMode, boolean useAntenna2) {
        response.setConvertLocate(true);
        response.setEpcSelect(false);
        return startInventory(useAntenna1, useTagGroupMode, useAntenna2, true);
    }

    /** Selects the tag by its EPC and reports only its locate value. */
    public int RF_PerformInventoryForLocating(String targetTagId) {
        int err = setSelect(0, 1, 32, targetTagId);
        if (err != 0) {
            return err;
        }
        response.setConvertLocate(true);
        response.setEpcSelect(true);
        return startInventory(false, true, false, true);
    }

    /** Inventory that also reads wordCount words at wordAddr of the bank; results come as 0x24 frames. */
    public int RF_PerformInventoryCustom(int memoryType, int wordAddr, int wordCount, String accessPassword,
                                        boolean useTagGroupMode) {
        byte[] pwd = hex(accessPassword == null ? "00000000" : accessPassword);
        if (pwd == null || pwd.length != 4) {
            return -3;
        }
        response.setConvertLocate(false);
        response.setEpcSelect(false);
        return command(0x24, concat(new byte[]{(byte) (useTagGroupMode ? 1 : 0), (byte) memoryType},
                u16(wordAddr), u16(wordCount), pwd), false);
    }

    public int RF_StopInventory() {
        synchronized (commandLock) {
            response.setConvertLocate(false);
            response.setEpcSelect(false);
            if (!rcp.stopReadTags(packet)) {
                return -1;
            }
            int[] reply = sendAndWait(false);
            return (reply != null && (reply.length == 0 || reply[0] == 0)) ? 0 : -1;
        }
    }

    // ---- tag access

    /** Read type C tag data (0x29); the data is posted as arg1 7. */
    public int RF_READ(int memoryType, int wordAddr, int wordCount, String accessPassword, boolean useTagGroupMode) {
        byte[] header = accessHeader(accessPassword);
        if (header == null) {
            return -3;
        }
        return command(0x29, concat(header, new byte[]{(byte) memoryType}, u16(wordAddr), u16(wordCount)), false);
    }

    /** Write type C tag data (0x46); completion is posted as arg1 8. */
    public int RF_WRITE(int memoryType, int wordAddr, String writeData, String accessPassword, boolean useTagGroupMode) {
        byte[] header = accessHeader(accessPassword);
        byte[] data = hex(writeData);
        if (header == null || data == null || data.length % 2 != 0) {
            return -3;
        }
        return command(0x46, concat(header, new byte[]{(byte) memoryType}, u16(wordAddr), u16(data.length / 2), data), false);
    }

    public int RF_BlockWrite(int memoryType, int wordAddr, String writeData, String accessPassword) {
        byte[] header = accessHeader(accessPassword);
        byte[] data = hex(writeData);
        if (header == null || data == null || data.length % 2 != 0) {
            return -3;
        }
        return command(0x47, concat(header, new byte[]{(byte) memoryType}, u16(wordAddr), u16(data.length / 2), data), true);
    }

    public int RF_BlockErase(int memoryType, int wordAddr, int wordCount, String accessPassword) {
        byte[] header = accessHeader(accessPassword);
        if (header == null) {
            return -3;
        }
        return command(0x48, concat(header, new byte[]{(byte) memoryType}, u16(wordAddr), u16(wordCount)), true);
    }

    public int RF_BlockPermalock(int memoryType, int wordAddr, int blockRange, String accessPassword) {
        byte[] header = accessHeader(accessPassword);
        if (header == null) {
            return -3;
        }
        return command(0x83, concat(header, new byte[]{(byte) memoryType}, u16(wordAddr), new byte[]{(byte) blockRange}), true);
    }

    /** Kill (0x65): kill password, EPC length 0, recommissioning bits 0. */
    public int RF_KILL(String killPassword, String accessPassword, boolean useTagGroupMode) {
        byte[] kill = hex(killPassword);
        if (kill == null || kill.length != 4) {
            return -3;
        }
        return command(0x65, concat(kill, u16(0), new byte[]{0}), true);
    }

    /** Lock (0x82): the 10-bit mask and 10-bit action (hex text) packed into 3 bytes. */
    public int RF_LOCK(String lockMask, String lockAction, String accessPassword, boolean useTagGroupMode) {
        byte[] header = accessHeader(accessPassword);
        int mask, action;
        try {
            mask = Integer.parseInt(lockMask, 16) & 0x3FF;
            action = Integer.parseInt(lockAction, 16) & 0x3FF;
        } catch (NumberFormatException e) {
            return -3;
        }
        if (header == null) {
            return -3;
        }
        int lockData = (mask << 10) | action;
        return command(0x82, concat(header, new byte[]{(byte) (lockData >> 16), (byte) (lockData >> 8), (byte) lockData}), true);
    }

    public int RF_WriteAccessPassword(String writeData, String accessPassword, boolean useTagGroupMode) {
        return RF_WRITE(0, 2, writeData, accessPassword, useTagGroupMode);
    }

    public int RF_WriteKillPassword(String writeData, String accessPassword, boolean useTagGroupMode) {
        return RF_WRITE(0, 0, writeData, accessPassword, useTagGroupMode);
    }

    /** Writes the PC word (EPC length in words) and the EPC from word 1 of the EPC bank. */
    public int RF_WriteTagID(int length, String writeData, String accessPassword, boolean useTagGroupMode) {
        String pc = String.format("%04X", (length & 0x1F) << 11);
        return RF_WRITE(1, 1, pc + writeData, accessPassword, useTagGroupMode);
    }
}

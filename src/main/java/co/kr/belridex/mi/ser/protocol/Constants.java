/*
 * Gathers the fixed codes used to talk to the module directly: single-bit status flags and the
 * masks built from them, 16-bit register addresses with SHIFT/SIZE pairs that place fields inside
 * 32-bit registers, packet type and packet size values, serial line control bits, and nested
 * holder classes of one-character commands and one-byte command codes. Nothing here has state or
 * behaviour; every member is a compile-time value read by other code in the package or by
 * subclasses. Related addresses sit in blocks that share a high byte (0x07xx, 0x08xx, 0x09xx,
 * 0x0Axx, 0x0Cxx), and several blocks are numbered consecutively, so an entry can be reached by
 * adding an offset to the first address.
 */
package co.kr.belridex.mi.ser.protocol;

/**
 * The Constants class is to communicate with a module directly.
 */
@SuppressWarnings("unused")
class Constants extends Consts {

    protected static final int INT_IDRO_DATA = 0x4944524F;

    protected static final short CMD_IDRO = (short) 0x0F00;

    /**
     * Zero carries no bit, so (status & RS_NONE) is always 0; test for it with equality rather
     * than as a mask.
     */
    protected static final int RS_NONE = 0;
    /**
     * Each RS_ value is a single bit, so flags can be ORed into one int and tested with &; bits
     * 0-3, 9-11 and 31 are never used, which keeps every flag positive (the highest, 1 << 30, is
     * 0x40000000).
     */
    protected static final int RS_INVENTORY = 1 << 4;
    protected static final int RS_READ = 1 << 5;
    protected static final int RS_WRITE = 1 << 6;
    protected static final int RS_LOCK = 1 << 7;
    protected static final int RS_KILL = 1 << 8;
    protected static final int RS_BLOCKWRITE = 1 << 12;
    protected static final int RS_BLOCKERASE = 1 << 13;
    protected static final int RS_BLCOKPERMALOCK = 1 << 14;
    /**
     * ORs bits 5-8 and 12-14, giving 0x000071E0; the inventory bit 4 is not part of it.
     */
    protected static final int RS_ACCESS = RS_READ | RS_WRITE | RS_LOCK | RS_KILL | RS_BLOCKWRITE | RS_BLOCKERASE | RS_BLCOKPERMALOCK;
    protected static final int RS_READ_REGISTER = 1 << 15;
    protected static final int RS_WRITE_REGISTER = 1 << 16;
    protected static final int RS_WRITE_OEMDATA = 1 << 18;
    /**
     * RS_READ_OEMDATA is bit 17 and RS_WRITE_OEMDATA is bit 18, the reverse of the order they are
     * declared in.
     */
    protected static final int RS_READ_OEMDATA = 1 << 17;
    protected static final int RS_UPDATE_FW_BEGIN = 1 << 19;
    protected static final int RS_UPDATE_FW = 1 << 20;
    protected static final int RS_UPDATE_FW_END = 1 << 21;
    protected static final int RS_SD_TRIGGER_PRESSED = 1 << 22;
    protected static final int RS_SD_TRIGGER_RELEASED = 1 << 23;
    protected static final int RS_SD_TRIGGER_LOW_BAT = 1 << 24;
    protected static final int RS_STOP = 1 << 25;
    /**
     * RS_CARRIER_ON is bit 27 and RS_SD_COMMAND bit 26; neither appears in RS_ALL.
     */
    protected static final int RS_CARRIER_ON = 1 << 27;
    protected static final int RS_SD_COMMAND = 1 << 26;
    protected static final int RS_COMMAND = 1 << 28;
    protected static final int RS_READER_COMMAND = 1 << 29;
    protected static final int RS_SYSTEM_COMMAND = 1 << 30;
    /**
     * Works out to 0x723FF1F0: bits 4-8, 12-21, 25 and 28-30. The SD trigger bits 22-24,
     * RS_SD_COMMAND and RS_CARRIER_ON are left out, so a status holding only those bits gives
     * (status & RS_ALL) == 0.
     */
    protected static final int RS_ALL = RS_INVENTORY | RS_READ | RS_WRITE | RS_LOCK | RS_KILL | RS_BLOCKWRITE | RS_BLOCKERASE | RS_BLCOKPERMALOCK
            | RS_READ_REGISTER | RS_WRITE_REGISTER | RS_READ_OEMDATA | RS_WRITE_OEMDATA
            | RS_UPDATE_FW_BEGIN | RS_UPDATE_FW | RS_UPDATE_FW_END
            | RS_STOP | RS_READER_COMMAND
            | RS_SYSTEM_COMMAND | RS_COMMAND;

    /**
     * Equals RS_SD_TRIGGER_PRESSED | RS_SD_TRIGGER_RELEASED | RS_SD_TRIGGER_LOW_BAT: 0x00400000 +
     * 0x00800000 + 0x01000000 = 0x01C00000.
     */
    protected static final int MSG_SD_TRIGGER_PRESSEDRELEASE = 0x01C00000;

    /**
     * Kept as an int, so it holds 61440; the same bits cast to short would read as -4096.
     */
    protected static final int HST_CMD = 0xF000;
    /**
     * The ON and OFF codes differ only in bit 1 (0x0212 versus 0x0210).
     */
    protected static final short HST_CMD_FREQUENCY_ON = 0x0212;
    protected static final short HST_CMD_FREQUENCY_OFF = 0x0210;
    protected static final short HST_ENGTEST_ARG0 = (short) 0x0100;
    protected static final short HST_ENGTEST_ARG1 = (short) 0x0101;
    protected static final int HST_RADIO_NORMAL = 0x0001;
    /**
     * As an int this is 65535; cast to short the same bits would be -1.
     */
    protected static final int HST_RADIO_CONTINUOUS = 0xFFFF;
    /**
     * Together with MAC_ANT_DESC_STAT (0x0703), the antenna registers fill 0x0700 to 0x0707 with
     * no gap: cycles, SEL, CFG, STAT, PORTDEF, DWELL, RFPOWER, INV_CNT.
     */
    protected static final short HST_ANT_CYCLES = (short) 0x0700;
    protected static final short HST_TEST_ANTENNA = (short) 0x0113;
    protected static final short HST_ANT_DESC_CFG = (short) 0x0702;
    protected static final short HST_ANT_DESC_DWELL = (short) 0x0705;
    protected static final short HST_ANT_DESC_INV_CNT = (short) 0x0707;
    protected static final short HST_ANT_DESC_RFPOWER = (short) 0x0706;
    protected static final short HST_ANT_DESC_SEL = (short) 0x0701;
    protected static final short HST_ANT_DESC_PORTDEF = (short) 0x0704;
    /**
     * The RFTC frequency-channel registers run consecutively from SEL 0x0C01 to PLLDACCTL 0x0C04.
     */
    protected static final short HST_RFTC_FRQCH_CFG = (short) 0x0C02;
    protected static final short HST_RFTC_FRQCH_DESC_PLLDACCTL = (short) 0x0C04;
    protected static final short HST_RFTC_FRQCH_DESC_PLLDIVMULT = (short) 0x0C03;
    protected static final short HST_RFTC_FRQCH_SEL = (short) 0x0C01;
    protected static final short HST_CMNDIAGS = (short) 0x0201;
    /**
     * The SHIFT/SIZE pairs for HST_INV_CFG tile a 32-bit register: ALGO bits 0-5, REP bits 6-13,
     * AUTOSEL bit 14 (the gap before RFU1), RFU1 bits 15-31, so 6 + 8 + 1 + 17 = 32.
     */
    protected static final short HST_INV_CFG = (short) 0x0901;
    protected static final short HST_INV_CFG_ALGO_SHIFT = (short) 0x0000;
    protected static final short HST_INV_CFG_ALGO_SIZE = (short) 0x0006;
    protected static final short HST_INV_CFG_REP_SHIFT = (short) 0x0006;
    protected static final short HST_INV_CFG_REP_SIZE = (short) 0x0008;
    protected static final short HST_INV_CFG_AUTOSEL_SHIFT = (short) 0x000E;
    protected static final short HST_INV_CFG_AUTOSEL_DISABLED = (short) 0x0000;
    protected static final short HST_INV_CFG_RFU1_SHIFT = (short) 0x000F;
    protected static final short HST_INV_CFG_RFU1_SIZE = (short) 0x0011;
    /**
     * The four algorithm parameter registers are consecutive, 0x0903 to 0x0906, with PARM_3
     * declared first.
     */
    protected static final short HST_INV_ALG_PARM_3 = (short) 0x0906;
    /**
     * PARM_0 fields tile 32 bits: STARTQ 0-3, MAXQ 4-7, MINQ 8-11, TMULT 12-19, RFU1 20-31. A
     * field is read as (value >> SHIFT) & ((1 << SIZE) - 1); for example, value 0x00000F20 gives
     * STARTQ 0, MAXQ 2 and MINQ 15.
     */
    protected static final short HST_INV_ALG_PARM_0 = (short) 0x0903;
    protected static final short HST_INV_ALG_PARM_0_ALGO1_TMULT_SHIFT= (short) 0x000C;
    protected static final short HST_INV_ALG_PARM_0_ALGO1_TMULT_SIZE= (short) 0x0008;
    protected static final short HST_INV_ALG_PARM_0_ALGO1_MINQ_SHIFT= (short) 0x0008;
    protected static final short HST_INV_ALG_PARM_0_ALGO1_MINQ_SIZE= (short) 0x0004;
    protected static final short HST_INV_ALG_PARM_0_ALGO1_MAXQ_SHIFT= (short) 0x0004;
    protected static final short HST_INV_ALG_PARM_0_ALGO1_MAXQ_SIZE= (short) 0x0004;
    protected static final short HST_INV_ALG_PARM_0_ALGO1_STARTQ_SHIFT= (short) 0x0000;
    protected static final short HST_INV_ALG_PARM_0_ALGO1_STARTQ_SIZE= (short) 0x0004;
    protected static final short HST_INV_ALG_PARM_0_ALGO1_RFU1_SHIFT= (short) 0x0014;
    protected static final short HST_INV_ALG_PARM_0_ALGO1_RFU1_SIZE= (short) 0x000C;
    /**
     * PARM_1 splits into RETRY in bits 0-7 and RFU1 in bits 8-31 (8 + 24 = 32).
     */
    protected static final short HST_INV_ALG_PARM_1 = (short) 0x0904;
    protected static final short HST_INV_ALG_PARM_1_ALGO1_RETRY_SHIFT= (short) 0x0000;
    protected static final short HST_INV_ALG_PARM_1_ALGO1_RETRY_SIZE= (short) 0x0008;
    protected static final short HST_INV_ALG_PARM_1_ALGO1_RFU1_SHIFT= (short) 0x0008;
    protected static final short HST_INV_ALG_PARM_1_ALGO1_RFU1_SIZE= (short) 0x0018;
    /**
     * PARM_2 has a one-bit TOGGLE at bit 0 (the gap before RFU1) and RFU1 in bits 1-31 (0x1F = 31
     * bits).
     */
    protected static final short HST_INV_ALG_PARM_2 = (short) 0x0905;
    protected static final short HST_INV_ALG_PARM_2_ALGO1_TOGGLE_SHIFT= (short) 0x0000;
    protected static final short HST_INV_ALG_PARM_2_ALGO1_TOGGLE_DISABLED= (short) 0x0000;
    protected static final short HST_INV_ALG_PARM_2_ALGO1_RFU1_SHIFT= (short) 0x0001;
    protected static final short HST_INV_ALG_PARM_2_ALGO1_RFU1_SIZE= (short) 0x001F;
    /**
     * With HST_QUERY_CFG 0x0900 and HST_INV_CFG 0x0901, this fills the inventory block
     * 0x0900-0x0906 with no gap.
     */
    protected static final short HST_INV_SEL = (short)0x0902;
    protected static final short HST_OEM_ADDR = (short)0x0500;
    protected static final short HST_OEM_DATA = (short)0x0501;
    /**
     * HST_OPTION_BANK, _PTR, _BLOCKRANGE and _MASKACTION have the same values as HST_TAGACC_BANK,
     * HST_TAGACC_PTR, HST_TAGACC_CNT and HST_TAGWRDAT_0, so one switch statement cannot use both
     * names of a pair as case labels.
     */
    protected static final short HST_OPTION = (short)0x0A1A;
    protected static final short HST_OPTION_BANK = (short)0x0A02;
    protected static final short HST_OPTION_PTR = (short)0x0A03;
    protected static final short HST_OPTION_BLOCKRANGE = (short)0x0A04;
    protected static final short HST_OPTION_MASKACTION = (short)0x0A09;
    /**
     * QUERY_CFG fields tile 32 bits: RFU1 0-3, TARG bit 4, SESS 5-6, SEL 7-8, RFU2 9-31 (0x17 = 23
     * bits).
     */
    protected static final short HST_QUERY_CFG = (short)0x0900;
    protected static final short HST_QUERY_CFG_TARG_SHIFT = (short)0x0004;
    protected static final short HST_QUERY_CFG_TARG_SIZE = (short)0x0001;
    protected static final short HST_QUERY_CFG_SESS_SHIFT = (short)0x0005;
    protected static final short HST_QUERY_CFG_SESS_SIZE = (short)0x0002;
    protected static final short HST_QUERY_CFG_SEL_SHIFT = (short)0x0007;
    protected static final short HST_QUERY_CFG_SEL_SIZE = (short)0x0002;
    protected static final short HST_QUERY_CFG_RFU1_SHIFT = (short)0x0000;
    protected static final short HST_QUERY_CFG_RFU1_SIZE = (short)0x0004;
    protected static final short HST_QUERY_CFG_RFU2_SHIFT = (short)0x0009;
    protected static final short HST_QUERY_CFG_RFU2_SIZE = (short)0x0017;
    protected static final short HST_TAGACC_CNT = (short)0x0A04;
    protected static final short HST_TAGACC_DESC_CFG = (short)0x0A01;
    protected static final short HST_TAGACC_BANK = (short)0x0A02;
    protected static final short HST_TAGACC_LOCKCFG = (short)0x0A05;
    protected static final short HST_TAGACC_ACCPWD = (short)0x0A06;
    protected static final short HST_TAGACC_KILLPWD = (short)0x0A07;
    protected static final short HST_TAGACC_PTR = (short)0x0A03;
    /**
     * The eight mask registers are consecutive from 0x0805 to 0x080C though declared out of order,
     * so block n (0-7) lives at HST_TAGMSK_0_3 + n; for example, 20_23 is block 5 at 0x080A.
     */
    protected static final short HST_TAGMSK_0_3 = (short)0x0805;
    protected static final short HST_TAGMSK_12_15 = (short)0x0808;
    protected static final short HST_TAGMSK_16_19 = (short)0x0809;
    protected static final short HST_TAGMSK_20_23 = (short)0x080A;
    protected static final short HST_TAGMSK_24_27 = (short)0x080B;
    protected static final short HST_TAGMSK_28_31 = (short)0x080C;
    protected static final short HST_TAGMSK_4_7 = (short)0x0806;
    protected static final short HST_TAGMSK_8_11 = (short)0x0807;
    /**
     * BANK takes bits 0-1 and RFU1 bits 2-31 (0x1E = 30 bits).
     */
    protected static final short HST_TAGMSK_BANK = (short)0x0802;
    protected static final short HST_TAGMSK_BANK_BANK_SHIFT = (short)0x0000;
    protected static final short HST_TAGMSK_BANK_BANK_SIZE = (short)0x0002;
    protected static final short HST_TAGMSK_BANK_RFU1_SHIFT = (short)0x0002;
    protected static final short HST_TAGMSK_BANK_RFU1_SIZE = (short)0x001E;
    /**
     * DESC_CFG fields tile 32 bits: ENABLE bit 0, TARGET 1-3, ACTION 4-6, TRUNC bit 7, RFU1 8-31.
     */
    protected static final short HST_TAGMSK_DESC_CFG = (short)0x0801;
    protected static final short HST_TAGMSK_DESC_CFG_ENABLE_SHIFT = (short)0x0000;
    protected static final short HST_TAGMSK_DESC_CFG_ENABLE_SIZE = (short)0x0001;
    protected static final short HST_TAGMSK_DESC_CFG_TARGET_SHIFT = (short)0x0001;
    protected static final short HST_TAGMSK_DESC_CFG_TARGET_SIZE = (short)0x0003;
    protected static final short HST_TAGMSK_DESC_CFG_ACTION_SHIFT = (short)0x0004;
    protected static final short HST_TAGMSK_DESC_CFG_ACTION_SIZE = (short)0x0003;
    protected static final short HST_TAGMSK_DESC_CFG_TRUNC_SHIFT = (short)0x0007;
    protected static final short HST_TAGMSK_DESC_CFG_TRUNC_DISABLED = (short)0x0000;
    protected static final short HST_TAGMSK_DESC_CFG_TRUNC_SIZE = (short)0x0001;
    protected static final short HST_TAGMSK_DESC_CFG_RFU1_SHIFT = (short)0x0008;
    protected static final short HST_TAGMSK_DESC_CFG_RFU1_SIZE = (short)0x0018;
    /**
     * Together with CFG, BANK, PTR, LEN and the mask registers, the tag-mask block fills 0x0800 to
     * 0x080C with no gap.
     */
    protected static final short HST_TAGMSK_DESC_SEL = (short)0x0800;
    /**
     * LEN is an 8-bit field at bits 0-7, so it holds at most 255; RFU1 covers bits 8-31.
     */
    protected static final short HST_TAGMSK_LEN = (short)0x0804;
    protected static final short HST_TAGMSK_LEN_LEN_SHIFT = (short)0x0000;
    protected static final short HST_TAGMSK_LEN_LEN_SIZE = (short)0x0008;
    protected static final short HST_TAGMSK_LEN_RFU1_SHIFT = (short)0x0008;
    protected static final short HST_TAGMSK_LEN_RFU1_SIZE = (short)0x0018;
    protected static final short HST_TAGMSK_PTR = (short)0x0803;
    /**
     * The sixteen write-data registers are consecutive, so HST_TAGWRDAT_n is 0x0A09 + n; for
     * example, n = 15 gives 0x0A18. The SEL register sits just below, at 0x0A08.
     */
    protected static final short HST_TAGWRDAT_0 = (short)0x0A09;
    protected static final short HST_TAGWRDAT_1 = (short)0x0A0A;
    protected static final short HST_TAGWRDAT_2 = (short)0x0A0B;
    protected static final short HST_TAGWRDAT_3 = (short)0x0A0C;
    protected static final short HST_TAGWRDAT_4 = (short)0x0A0D;
    protected static final short HST_TAGWRDAT_5 = (short)0x0A0E;
    protected static final short HST_TAGWRDAT_6 = (short)0x0A0F;
    protected static final short HST_TAGWRDAT_7 = (short)0x0A10;
    protected static final short HST_TAGWRDAT_8 = (short)0x0A11;
    protected static final short HST_TAGWRDAT_9 = (short)0x0A12;
    protected static final short HST_TAGWRDAT_10 = (short)0x0A13;
    protected static final short HST_TAGWRDAT_11 = (short)0x0A14;
    protected static final short HST_TAGWRDAT_12 = (short)0x0A15;
    protected static final short HST_TAGWRDAT_13 = (short)0x0A16;
    protected static final short HST_TAGWRDAT_14 = (short)0x0A17;
    protected static final short HST_TAGWRDAT_15 = (short)0x0A18;
    protected static final short HST_TAGWRDAT_SEL = (short)0x0A08;

    /**
     * The ordinary packet types run consecutively from 0x00 to 0x0E, fifteen values.
     */
    protected static final int RF_PACKET_TYPE_COMMAND_BEGIN = 0x00000000;
    protected static final int RF_PACKET_TYPE_COMMAND_END = 0x00000001;
    protected static final int RF_PACKET_TYPE_ANTENNA_CYCLE_BEGIN = 0x00000002;
    protected static final int RF_PACKET_TYPE_ANTENNA_BEGIN = 0x00000003;
    protected static final int RF_PACKET_TYPE_18K6C_INVENTORY_ROUND_BEGIN = 0x00000004;
    protected static final int RF_PACKET_TYPE_18K6C_INVENTORY = 0x00000005;
    protected static final int RF_PACKET_TYPE_18K6C_TAG_ACCESS = 0x00000006;
    protected static final int RF_PACKET_TYPE_ANTENNA_CYCLE_END = 0x00000007;
    protected static final int RF_PACKET_TYPE_ANTENNA_END = 0x00000008;
    protected static final int RF_PACKET_TYPE_18K6C_INVENTORY_ROUND_END = 0x00000009;
    protected static final int RF_PACKET_TYPE_INVENTORY_CYCLE_BEGIN = 0x0000000A;
    protected static final int RF_PACKET_TYPE_INVENTORY_CYCLE_END = 0x0000000B;
    protected static final int RF_PACKET_TYPE_CARRIER_INFO = 0x0000000C;
    protected static final int RF_PACKET_TYPE_RES5 = 0x0000000D;
    protected static final int RF_PACKET_TYPE_COMMAND_ACTIVE = 0x0000000E;

    /**
     * These lie outside the 0x00-0x0E range; RF_PACKET_TYPE_UNKNOWN, 0xFFFFFFFD as an int, is -3.
     */
    protected static final int RF_PACKET_TYPE_ABORT_OPERATION = 0x0000FCBF;
    protected static final int RF_PACKET_TYPE_STOP_OPERATION = 0x00000FF1;
    protected static final int RF_PACKET_TYPE_UNKNOWN = 0xFFFFFFFD;
    protected static final short HST_TEST_RFPOWER = (short)0x0114;
    /**
     * The OEM configuration addresses are all below 0x100, so the short cast keeps each value
     * unchanged.
     */
    protected static final short OEMCFGADDR_HW_OPTIONS5 = (short)0x000000A4;
    protected static final short HST_TEST_FREQUENCY_PLLDIVMULT = (short)0x0000010D;
    protected static final short HST_TEST_FREQUENCY_PLLDACCTL = (short)0x0000010E;
    protected static final short OEMCFGADDR_GLOBALBAND_ADDRESS = (short)0x000000AC;
    protected static final short OEMCFGADDR_DEFAULT_LINK_PROFILE = (short)0x0000008C;
    protected static final short OEMCFGADDR_FREQCFG_CHAN_INFO = (short)0x000000BC;
    protected static final short OEMCFGADDR_FREQCFG_PLLDIVMULT  = (short)0x000000BD;
    protected static final short OEMCFGADDR_FREQCFG_PLLDACCTL = (short)0x000000BE;
    protected static final short MAC_ANT_DESC_STAT = (short)0x00000703;
    protected static final short OEMCFGADDR_HW_OPTIONS1 = (short)0x000000A0;
    /**
     * Header 2 + length 2 + id 1 + checksum 2 adds up to PACKET_PROTOCOL_SIZE, 7.
     */
    protected static final int PACKET_HEADER_SIZE = 2;
    protected static final int PACKET_LENGTH_SIZE = 2;
    protected static final int PACKET_ID_SIZE = 1;
    protected static final int PACKET_CHECKSUM_SIZE = 2;
    protected static final int PACKET_PROTOCOL_SIZE = 7;
    protected static final int PACKET_COMMON_SIZE = 8;
    /**
     * Failure is negative and success is zero, so a check for < 0 separates the two.
     */
    protected static final int RFID_STATUS_FAIL = -1;
    protected static final int RFID_STATUS_OK = 0;

    /**
     * MODULE_REBOOT and MODULE_REBOOT_SUCCESS share 0x0000FDBF, and the fail code is one below it.
     */
    protected static final int MODULE_REBOOT_FAIL = 0x0000FDBE;
    protected static final int MODULE_REBOOT_SUCCESS = 0x0000FDBF;
    protected static final int MODULE_REBOOT = 0x0000FDBF;
    protected static final int RFID_18K6C_READ = 0x000000C2;
    /**
     * Same value as BITS_PER_BYTE below, but typed int rather than short.
     */
    protected static final int BIT_PER_BYTE = 8;

    protected static final short MAC_VER = 0x0000;

    /**
     * The nine BB_ registers are consecutive from 0xB67 to 0xB6F and fit in a short without a
     * cast.
     */
    protected static final short BB_MODULE_ASK = 0xB67;
    protected static final short BB_TARI = 0xB68;
    protected static final short BB_X = 0xB69;
    protected static final short BB_PW = 0xB6A;
    protected static final short BB_RTCAL = 0xB6B;
    protected static final short BB_TRCAL = 0xB6C;
    protected static final short BB_RATIO = 0xB6D;
    protected static final short BB_MILLER = 0xB6E;
    protected static final short BB_LINK = 0xB6F;

    /**
     * CONTROL_DTR (bit 0) and CONTROL_RTS (bit 1) are separate bits, so both can be set in one
     * value.
     */
    protected static final int SET_CONTROL_HOST_TO_DEVICE = 0x00000041;
    protected static final int SIO_MODEM_CTRL = 0x00000001;
    protected static final int CONTROL_DTR = 0x00000001;
    protected static final int CONTROL_RTS = 0x00000002;

    /**
     * Each UART_ status value is a single distinct bit (0x01, 0x02, 0x08, 0x80), so a status word
     * can be tested for each with &.
     */
    protected static final int UART_RING = 0x00000008;
    protected static final int UART_DSR = 0x00000002;
    protected static final int UART_DCD = 0x00000001;
    protected static final int UART_CTS = 0x00000080;


    /**
     * The DTR HIGH value works out to 0 | (1 << 8) = 0x0100 and LOW to 1 | 0x0100 = 0x0101; the
     * mask sits in the high byte and the level in bit 0.
     */
    protected static final int FTDI_SIO_SET_DTR_MASK = 0x00000001;
    protected static final int FTDI_SIO_SET_DTR_HIGH = (0 | (FTDI_SIO_SET_DTR_MASK << 8));
    protected static final int FTDI_SIO_SET_DTR_LOW = (1 | (FTDI_SIO_SET_DTR_MASK << 8));
    /**
     * One below RF_PACKET_TYPE_STOP_OPERATION (0x0FF1).
     */
    protected static final int RF_PACKET_TYPE_18K6C_INVENTORY_START = 0x00000FF0;

    /**
     * BITS_PER_REGISTER equals BYTES_PER_REGISTER × BITS_PER_BYTE, 4 × 8 = 32, which is also the
     * width every SHIFT/SIZE layout above adds up to.
     */
    protected static final short BITS_PER_BYTE = 8;
    protected static final short BYTES_PER_REGISTER = 4;
    protected static final short BITS_PER_REGISTER = 32;
    /**
     * The CMD_ codes are ints with distinct values, so they can serve together as case labels.
     */
    protected static final int CMD_CWOFF = 0x00000018;
    protected static final int CMD_CWON = 0x00000017;
    protected static final int CMD_RDOEM = 0x00000003;
    protected static final int CMD_WROEM = 0x00000002;
    protected static final int CMD_18K6CLOCK = 0x00000012;
    protected static final int CMD_18K6CKILL = 0x00000013;
    protected static final int CMD_18K6CREAD = 0x00000010;
    protected static final int CMD_18K6CWRITE = 0x00000011;
    protected static final int CMD_18K6BLOCKWRITE = 0x0000001F;
    protected static final int CMD_18K6BLOCKERASE = 0x0000001E;
    protected static final int CMD_18K6BLOCKPERMALOCK = 0x00000031;
    protected static final int CMD_OPTION_BLOCK_PERMALOCK = 0x0000002E;
    protected static final int CMD_18K6CINV = 0x0000000F;

    /**
     * Eleven distinct entries, not sorted. The field is public, static and not final, so its
     * reference and elements can be reassigned from outside; membership has to be checked by
     * scanning the whole array.
     */
    public static int[] RANGE_LINKPROFLE_NUMBER = {103, 302, 120, 323, 345, 344, 223, 222, 241, 244, 285};

    /**
     * 25 entries holding 24 distinct values: 29 appears both between 7 and 8 and again after 27.
     * The entries are not sorted, so a binary search over them would not work.
     */
    public static int[] RANGE_GLOBALBAND_NUMBER = {0, 3, 4, 7, 29, 8 ,9 ,10 ,12 ,13, 14 ,15 ,16 ,17, 18, 19, 20, 21, 23, 24, 25, 27, 29, 51, 52};

    /**
     * Three mutually exclusive int levels, 0 to 2, not bit flags.
     */
    protected static class FreqSpace {
        public static final int FS_NONE = 0;
        public static final int FS_USED = 1;
        public static final int FS_ALL = 2;
    }
    /**
     * One-character command codes. Case matters, since many letters are used twice with different
     * meanings ('L' LINK_PROFILE and 'l' TAGMSK_LEN, 'E' KILL and 'e' BLOCK_ERASE, 'a'
     * STOP_INVENTORY and 'A' BLOCK_WRITE). No two constants share a character, so each can be its
     * own switch case.
     */
    protected static class RFCmd {
        protected static final char REPORT_FREQUENCY = 'U';
        protected static final char LINK_PROFILE = 'L';
        protected static final char GLOBAL_BAND = 'f';
        protected static final char WRITE_TAG_ID = 'J';
        protected static final char WRITE_ACCESS_PASSWORD = 'h';
        protected static final char WRITE_KILL_PASSWORD = 'H';
        protected static final char SELECTION = 's';
        protected static final char SESSION = 'S';
        protected static final char TOGGLE = 'T';
        protected static final char KILL = 'E';
        protected static final char LOCK = 'F';
        protected static final char DWELL_TIME = 'j';
        protected static final char GET_SELECTION = 'O';
        protected static final char IDRO = 'Z';
        protected static final char MIN_SINGULATION = 'M';
        protected static final char MAX_SINGULATION = 'N';
        protected static final char TAGMSK_BANK = 'B';
        protected static final char TAGMSK_PTR = 'P';
        protected static final char TAGMSK_LEN = 'l';
        protected static final char TAGMSK_CFG = 'Q';
        /**
         * The mask block characters run '1' to '8' in register order, so block n (0-7) is (char)
         * ('1' + n); for example, TAGMSK_MASK_20_23 is block 5, '6'.
         */
        protected static final char TAGMSK_MASK_0_3 = '1';
        protected static final char TAGMSK_MASK_4_7 = '2';
        protected static final char TAGMSK_MASK_8_11 = '3';
        protected static final char TAGMSK_MASK_12_15 = '4';
        protected static final char TAGMSK_MASK_16_19 = '5';
        protected static final char TAGMSK_MASK_20_23 = '6';
        protected static final char TAGMSK_MASK_24_27 = '7';
        protected static final char TAGMSK_MASK_28_31 = '8';
        protected static final char BUZZER = 'b';
        protected static final char CONTINUE_MODE = 'c';
        protected static final char ACCESS_PWD = 'w';
        protected static final char REMOVE_SELECTION = 'n';
        protected static final char INV_S_TARGET = 'm';
        protected static final char ACCESS_TIMEOUT = '%';
        protected static final char POWER = 'p';
        protected static final char REBOOT = 'R';
        protected static final char OEM_WRITE = 'o';
        protected static final char WRITE = 'G';
        protected static final char READ = 'g';
        protected static final char BAUD_RATE = 'r';
        protected static final char BLOCK_WRITE = 'A';
        protected static final char BLOCK_ERASE = 'e';
        protected static final char BLOCK_PERMALOCK = 'd';
        protected static final char MAC_VERSION = 'K';
        protected static final char LIB_VERSION = 'k';
        protected static final char HOPPINGCHANNEL = 'X';
        protected static final char DEFAULT = 'D';
        protected static final char USB_UART = 'u';
        protected static final char HOPPING = 'x';
        /**
         * The digit '0' is IDLE_TIME, separate from the mask blocks that start at '1'.
         */
        protected static final char IDLE_TIME = '0';
        protected static final char SIMPLEMODE = 'y';
        protected static final char INVENTORY = 'I';
        protected static final char TURBO_MODE = 'C';
        protected static final char STOP_INVENTORY = 'a';
        protected static final char SINGULATION = 'q';
        protected static final char RSSI = 'i';
    }

    /**
     * One-byte command codes, all distinct. Every GET_ code is below 0x80 and every SET_ code is
     * 0x80 or above.
     */
    protected static class SDCmd {
        public static final byte GET_VERSION = 0x00;
        public static final byte GET_BATTERY_STATUS = 0x01;
        public static final byte GET_BATCH_TOTAL_COUNT = 0x02;
        public static final byte GET_BATCH_RECORD = 0x03;
        public static final byte GET_CONNECT_STATE = 0x08;
        public static final byte GET_SERIAL_NUMBER = 0x09;
        public static final byte GET_TRIGGER_MODE = 0x07;
        public static final byte GET_BUZZER_LEVEL = 0x11;
        public static final byte GET_RTC_TIME = 0x10;
        public static final byte GET_AUTO_SLEEP_TIMEOUT = 0x12;
        public static final byte GET_BUZZER_MUTE = 0x13;
        public static final byte GET_CHARGE_STATE = 0x14;
        public static final byte GET_MODE_KEY_ENABLE_STATE = 0x15;
        public static final byte GET_TRIGGER_KEY_ENABLE_STATE = 0x16;
        public static final byte GET_BT_FW_VERSION = 0x17;
        /**
         * A code at or above 0x80 becomes negative as a Java byte; for example, (byte) 0x85 is
         * -123. A value read as an unsigned int must be masked with 0xFF before it is compared
         * with these.
         */
        public static final byte SET_BUZZER_LEVEL = (byte) 0x85;
        public static final byte SET_BUZZER_MUTE = (byte) 0x89;
        public static final byte SET_AUTO_SLEEP_TIMEOUT = (byte) 0x86;
        public static final byte SET_TRIGGER_MODE = (byte) 0x90;
        public static final byte SET_MODE_KEY_ENABLE = (byte) 0x93;
        public static final byte SET_RTC_TIME = (byte) 0x80;
        public static final byte SET_TRIGGER_KEY_ENABLE = (byte) 0x94;
        public static final byte UPDATE_SD = (byte) 0xF2;
        public static final byte UPDATE_SD_BEGIN = (byte) 0xF1;
        public static final byte UPDATE_SD_END = (byte) 0xF3;
        public static final byte CONNECT = (byte) 0x70;
        public static final byte DISCONNECT = (byte) 0x71;
        public static final byte RFID_REBOOT = (byte) 0x91;
        public static final byte SLED_ACK = (byte) 0x20;
        public static final byte UPDATE_FW_STATE = (byte) 0x22;
        public static final byte SLED_NOTI_ACK = (byte) 0x23;
        public static final byte TEST_LED_BATT = (byte) 0xE2;
        public static final byte TEST_LED_COMM = (byte) 0xE1;
        public static final byte TEST_LED_MODE = (byte) 0xE3;
        public static final byte TEST_LED_POWER = (byte) 0xE4;
        public static final byte TEST_LED_STATUS = (byte) 0xE5;
        public static final byte INV_STATE = (byte) 0x21;
        public static final byte REMOVE_ALL_BATCH = (byte)0x84;
        public static final byte SET_BAUDRATE = (byte)0x95;
    }

    /**
     * INVENTORY_S0 to S3 are 0 to 3, so they fit the two-bit SESS field of HST_QUERY_CFG; SELECTED
     * follows as 4.
     */
    protected static class RFID_18K6C_TARGET {
        public static final short INVENTORY_S0 = 0;
        public static final short INVENTORY_S1 = 1;
        public static final short INVENTORY_S2 = 2;
        public static final short INVENTORY_S3= 3;
        public static final short SELECTED= 4;
    }

    /**
     * Distinct codes from 0 to 10, declared out of numeric order; None is 0.
     */
    protected static class Reader_InventoryType {
        public static final short None = 0;
        public static final short INVENTORYNREAD = 4;
        public static final short ONETAG = 3;
        public static final short SINGLE = 2;
        public static final short MULTIPLE = 1;
        public static final short CARRIERWAVE = 10;
        public static final short GLOWFLY = 9;
        public static final short INVENTORYNOCRSSI = 5;
        public static final short TEMPERATURE_SENSOR = 6;
        public static final short TEMPERATURE_CAL_DATA = 7;
        public static final short TEMPERATURE_SENSOR_AUTO_CAL = 8;
    }

    /**
     * Starts at 1, so 0 matches none of these values.
     */
    protected static class RFID_18K6C_SELECTED {
        public static final short ALL= 1;
        public static final short DEASSERTED = 2;
        public static final short ASSERTED = 3;
    }

    /**
     * FIXEDQ 0 and DYNAMICQ 1 both fit inside the six-bit ALGO field of HST_INV_CFG.
     */
    protected static class RFID_18K6C_SINGULATION_ALGORITHM {
        public static final short FIXEDQ = 0;
        public static final short DYNAMICQ = 1;
    }

    /**
     * TARGET_A 0 and TARGET_B 1 fit the one-bit TARG field of HST_QUERY_CFG.
     */
    protected static class RFID_18K6C_INVENTORY_SESSION {
        public static final short TARGET_A = 0;
        public static final  short TARGET_B = 1;
    }

}

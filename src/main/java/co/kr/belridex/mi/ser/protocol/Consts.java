/*
 * Groups the package's protocol constants into nested holder classes, each a namespace of static
 * final values with no methods. Most string constants are one-character codes, while the int
 * constants are enumerations, paired limits and result codes. The same letter or number repeats
 * across groups and sometimes within one, so a value only means something together with the group
 * it was taken from. The protected groups and packet sizes are visible only inside this package
 * and to subclasses, while the public groups are reachable from any code.
 */
package co.kr.belridex.mi.ser.protocol;

public class Consts {
    public static final String ERROR_STR = "Error";
    /**
     * Six characters long, so text that follows it in a string starts at
     * indexOf(RSSI_PREFIX_IN_TAG) + 6.
     */
    public static final String RSSI_PREFIX_IN_TAG = ";rssi:";
    /**
     * -1 is also the value of RFCommonResult.OTHER_ERROR, ModelType.NONE and GlobalBand.UNKNOWN,
     * so a bare -1 cannot say which of these it came from.
     */
    public static final int SLED_SERIAL_ERROR = -1;
    /**
     * Open outcome as a plain boolean: true for success, false for failure.
     */
    public static final boolean RF_OPEN_SUCCESS = true;
    public static final boolean RF_OPEN_FAIL = false;
    /**
     * All three password lengths are 8 and both lock field lengths are 4; they are separate names
     * that share one value.
     */
    public static final int KILL_PASSWORD_LENGTH = 8;
    public static final int ACCESS_PASSWORD_LENGTH = 8;
    public static final int LOCK_PASSWORD_LENGTH = 8;
    public static final int LOCK_MASK_LENGTH = 4;
    public static final int LOCK_ACTION_LENGTH = 4;
    /**
     * Framing sizes visible only within this package and to subclasses; together they total 3 + 1
     * + 2 = 6.
     */
    protected static final int PACKET_PROTOCOL_SIZE = 3;
    protected static final int PACKET_HEADER_SIZE = 1;
    protected static final int PACKET_CHECKSUM_SIZE = 2;

    /**
     * Reply codes by operation. SNAPSHOT and DISPLAY_SLEEP are both "s", and SCAN_WRITEMEMORY and
     * DISPLAY_WAKEUP are both "w", so an equality test against either name of a pair matches the
     * same text.
     */
    protected static class AckCmdType {
        public static final String DEFAULT = "d";
        public static final String SCAN_WRITEMEMORY = "w";
        public static final String SCAN_READMEMORY = "r";
        public static final String SCAN_INVENTORY_NORMAL = "f";
        public static final String SCAN_INVENTORY_GLOWFLY = "F";
        public static final String SLEEP_MODE = "S";
        public static final String STOP = "3";
        public static final String SCAN_INVENTORY_TEMPERATURE = "T";
        public static final String SCAN_KILLMEMORY = "k";
        public static final String SCAN_BARCODE_SCAN = "b";
        public static final String SCAN_LOCKMEMORY = "l";
        public static final String SCAN_INVENTORY_N_READ = "i";
        public static final String SCAN_INVENTORY_N_OCRSSI = "o";
        public static final String SNAPSHOT = "s";
        public static final String SNAPSHOT_IMAGE_N_CLEAR_AND_CW = "c";
        public static final String DISPLAY_SLEEP = "s";
        public static final String DISPLAY_WAKEUP = "w";
        public static final String ENCODING = "e";
        public static final String MI_FWUPDATE = "U";
    }

    /**
     * One-letter reply kinds; String.equals is case-sensitive, so "t" here differs from the "T" of
     * AckCmdType.SCAN_INVENTORY_TEMPERATURE.
     */
    protected static class AckType {
        public static final String ACK = "A";
        public static final String GUN = "t";
    }

    /**
     * Same numbers as ConnectionState (0 none, 1 connected, 2 connecting), so values from either
     * class compare equal.
     */
    public static class ConnectionMsg {
        public static final int NONE = 0;
        public static final int CONNECTED = 1;
        public static final int CONNECTING = 2;
    }

    /**
     * The field Msg shares its class's name, which Java allows; it is reached as Consts.Msg.Msg
     * and equals 0.
     */
    public static class Msg {
        public static final int Msg = 0;
        public static final int CONNECTION = 1;
    }

    /**
     * "S" also appears as CommandType.SetConfig and AckCmdType.SLEEP_MODE, so the letter alone
     * does not identify its group.
     */
    protected static class DeviceType {
        public static final String RFID = "I";
        public static final String SYSTEM = "S";
    }

    /**
     * STARTDECODE and INVENTROY are both "f" and cannot be told apart by value; NONE is "0", the
     * same text as CommandType.MAIN.
     */
    protected static class MainCommandType {
        public static final String NONE = "0";
        public static final String ONETAG = "O";
        public static final String BARCODE_SCAN = "b";
        public static final String WRITE = "w";
        public static final String READ = "r";
        public static final String LOCK = "l";
        public static final String KILL = "k";
        public static final String STARTDECODE = "f";
        public static final String INVENTROY = "f";
        public static final String INVENTROY_N_READ = "i";
        public static final String TEMPERATURE_SENSOR_TAG = "t";
        public static final String TEMPERATURE_SENSOR_AUTOCAL_TAG = "T";
        public static final String INVENTORY_N_OCRSSI = "o";
        public static final String BLOCKWRITE = "W";
        public static final String GLOWFLY = "F";
        public static final String CARRIERWAVE = "c";
    }

    /**
     * MAIN and Trigger are the digits "0" and "1", while the config and engineer kinds are capital
     * letters.
     */
    protected static class CommandType {
        public static final String MAIN = "0";
        public static final String Trigger = "1";
        public static final String SetConfig = "S";
        public static final String GetConfig = "G";
        public static final String Engineer = "E";
    }

    /**
     * Reader setting codes, several of them punctuation such as "=", "[" and "]". Letters are
     * case-sensitive, so READERFWVERSION "v" and SWLIBVERSION "V" are different codes.
     */
    protected static class Reader_ConfigType {
        public static final String ACTIVEALGORITHM = "=";
        public static final String SEARCHMODE = "X";
        public static final String SEARCHMODE_USER_DEFINED = "R";
        public static final String QUERYTARGET = "Q";
        public static final String SWLIBVERSION = "V";
        public static final String TOGGLETARGET = "B";
        public static final String DWELLTIME = "j";
        public static final String MAXQ = "]";
        public static final String MINQ = "[";
        public static final String QINCREMENT = "+";
        public static final String QDECREMENT = "-";
        public static final String SELECTTARGET = "t";
        public static final String SELECTACTION = "8";
        public static final String SELECTBANK = "9";
        public static final String SELECTPTR = ";";
        public static final String LINKPROFILE = "L";
        public static final String SESSION = "s";
        public static final String OPTICALLEDCONTROL = "W";
        public static final String READERFWVERSION = "v";
        /**
         * "v a" is READERFWVERSION followed by a space and Reader_SubConfigType.Ex10FWVERSION,
         * written out as one literal.
         */
        public static final String READERFWVERSION2 = "v a";
        public static final String IDLETIME = "0";
        public static final String READERMODE = "g";
        public static final String DEFAULT = "d";
        public static final String POWER = "p";
        public static final String GLOBALBAND = "f";
        public static final String HOPPINGMODE = "o";
        public static final String CHANNELNUMBER = "n";
        public static final String ACCESSPASSWORD = "w";
        public static final String SAVE = "a";
        public static final String STARTQ = "q";
        public static final String REPORTTYPE = "i";
        public static final String SELECTMASK = "M";
    }

    /**
     * "a" and "s" are also the Reader_ConfigType codes SAVE and SESSION.
     */
    protected static class Reader_SubConfigType {
        public static final String Ex10FWVERSION = "a";
        public static final String Ex10FWNAME = "s";
    }

    /**
     * IMAGERESOLUTION's "q" is the same letter as Reader_ConfigType.STARTQ.
     */
    protected static class Barcode_ConfigType {
        public static final String MODE = "m";
        public static final String AIM = "c";
        public static final String REPORT = "r";
        public static final String IMAGERESOLUTION = "q";
    }

    /**
     * HEARTBITTIME's "=" is the same text as Reader_ConfigType.ACTIVEALGORITHM.
     */
    protected static class System_ConfigType {
        public static final String HEARTBITTIME = "=";
        public static final String BAUDRATE = "B";
        public static final String HWFLOWCONTROL = "H";
        public static final String SYSTEMFWVERSION = "v";
        /**
         * The four AUTO_START_MODE_SELECT_* codes reuse the letters of the Reader_ConfigType codes
         * SELECTMASK, SELECTACTION, SELECTBANK and SELECTPTR: "M", "8", "9" and ";".
         */
        public static final String AUTO_START_MODE_SELECT_MASK = "M";
        public static final String AUTO_START_MODE_SELECT_ACTION = "8";
        public static final String AUTO_START_MODE_SELECT_BANK = "9";
        public static final String AUTO_START_MODE_SELECT_PTR = ";";
        public static final String AUTO_START_MODE_INVENTORYNREAD = "N";
        public static final String Buzzer = "b";
        public static final String RESPONSE_EPC = "I";
        public static final String TEMPERATURE_MONITOR_FLAG = "Z";
        public static final String DISPLAY_SLEEP = "s";
        public static final String READER_START_MODE = "m";
        public static final String REPORTTIME = "3";
    }

    /**
     * NONE is -1, below the zero-based model numbers.
     */
    public static class ModelType {
        public static final int NONE = -1;
        public static final int IDRO900MI = 0;
        public static final int IDRO900ME = 1;
    }

    /**
     * 81 and 82 lie above every RFCmdMsg value, the largest of which is 50, so the two sets of
     * numbers do not clash.
     */
    public static class USB_DEVICE {
        public static final int USB_DEVICE_ATTACHED = 81;
        public static final int USB_DEVICE_DETACHED = 82;
    }

    /**
     * Limits 0 and 1000, a span of 1001 whole values when both ends are allowed.
     */
    public static class IdleTime {
        public static final int MIN_IDLE = 0;
        public static final int MAX_IDLE = 1000;
    }

    /**
     * Limits 50 and 320; the minimum is not zero, so 0 falls below the range.
     */
    public static class Power {
        public static final int MIN_POWER = 50;
        public static final int MAX_POWER = 320;
    }

    /**
     * Only two values, 0 and 1.
     */
    public static class Frequency {
        public static final int MIN_FREQUENCY = 0;
        public static final int MAX_FREQUENCY = 1;
    }

    /**
     * Four profiles numbered 0 to 3; the two DSB_ASK entries sit at 0 and 3 with the PR_ASK pair
     * between them, so numeric order does not group by name.
     */
    public static class LinkProfile {
        public static final int DSB_ASK_1 = 0;
        public static final int PR_ASK_1 = 1;
        public static final int PR_ASK_2 = 2;
        public static final int DSB_ASK_2 = 3;
    }

    /**
     * Limits 0 to 15, which fit in four bits (15 = 0b1111).
     */
    public static class QValue {
        public static final int MAX_SINGURATION = 15;
        public static final int MIN_SINGURATION = 0;
    }

    /**
     * Band numbers 0 to 3, with UNKNOWN as -1 outside that range.
     */
    public static class GlobalBand {
        public static final int KOREA = 0;
        public static final int ETSI = 1;
        public static final int FCC = 2;
        public static final int JAPAN = 3;
        public static final int UNKNOWN = -1;
    }

    public static class Rssi {
        public static final int OFF = 0;
        public static final int ON = 1;
    }

    /**
     * Each session number matches its suffix, so SESSION_S2 is 2.
     */
    public static class Session {
        public static final int SESSION_S0 = 0;
        public static final int SESSION_S1 = 1;
        public static final int SESSION_S2 = 2;
        public static final int SESSION_S3 = 3;
    }

    /**
     * Same names and numbers as MemoryType (RESERVED 0, EPC 1, TID 2, USER 3), so an int from one
     * class equals the matching constant of the other.
     */
    public static class SelectBank {
        public static final int RESERVED = 0;
        public static final int EPC = 1;
        public static final int TID = 2;
        public static final int USER = 3;
    }

    public static class SelectAction {
        public static final int MATCHING = 0;
        public static final int NON_MATCHING = 1;
    }

    public static class ToggleTarget {
        public static final int OFF = 0;
        public static final int ON = 1;
    }

    /**
     * Limits 100 and 400; values below 100 are outside the range.
     */
    public static class DwellTime {
        public static final int MIN_DWELL = 100;
        public static final int MAX_DWELL = 400;
    }

    public static class InvSessionTarget {
        public static final int TARGET_A = 0;
        public static final int TARGET_B = 1;
    }

    public static class MemoryType {
        public static final int RESERVED = 0;
        public static final int EPC = 1;
        public static final int TID = 2;
        public static final int USER = 3;
    }

    public static class Hopping {
        public static final int OFF = 0;
        public static final int ON = 1;
    }

    /**
     * 0 through 49 spans 50 channel numbers.
     */
    public static class HoppingChannel {
        public static final int MINCHANNEL = 0;
        public static final int MAXCHANNEL = 49;
    }

    /**
     * ON is listed first, but the values match the other on/off groups: OFF is 0 and ON is 1.
     */
    public static class SimpleMode {
        public static final int ON = 1;
        public static final int OFF = 0;
    }

    public static class TempValueFlag {
        public static final int OFF = 0;
        public static final int ON = 1;
    }

    /**
     * Command-state codes with gaps: tag operations at 5 to 16, response, region and firmware
     * steps at 20 to 25, a generic command at 30 and UNKNOWN at 50. NONE (0) is the state that
     * both response threads wait for Protocol.GetState() to return.
     */
    public static class RFCmdMsg {
        public static final int NONE = 0;
        public static final int INVENTORY = 5;
        public static final int STOP_INVENTORY = 6;
        public static final int READ = 7;
        public static final int WRITE = 8;
        public static final int WRITE_ACCESS_PASSWORD = 9;
        public static final int WRITE_KILL_PASSWORD = 10;
        public static final int WRITE_TAG_ID = 11;
        public static final int BLOCK_WRITE = 12;
        public static final int BLOCK_PERMALOCK = 13;
        public static final int BLOCK_ERASE = 14;
        public static final int LOCK = 15;
        public static final int KILL = 16;
        public static final int RESPONSE_CODE = 20;
        public static final int REGION_CHANGE_START = 21;
        public static final int REGION_CHANGE_END = 22;
        public static final int UPDATE_RF_FW_START = 23;
        public static final int UPDATE_RF_FW = 24;
        public static final int UPDATE_RF_FW_END = 25;
        public static final int COMMAND = 30;
        public static final int UNKNOWN = 50;
    }

    /**
     * Same numbering as ConnectionMsg.
     */
    public static class ConnectionState {
        public static final int STATE_NONE = 0;
        public static final int STATE_CONNECTED = 1;
        public static final int STATE_CONNECTING = 2;
    }

    /**
     * Negative failure codes with gaps between the numbers. ACCESS_TIMEOUT (-32) is what the
     * response threads store, as the text "-32", when the state does not return to NONE in time.
     */
    public static class RFCommonResult {
        public static final int OTHER_ERROR = -1;
        public static final int ALREADY_OPENED = -2;
        public static final int ARGUMENT_ERROR = -3;
        public static final int OTHER_CMD_RUNNING_ERROR = -4;
        public static final int USB_NOT_CONNECTED = -5;
        public static final int READER_OR_SERIAL_STATUS_ERROR = -7;
        public static final int ALREADY_DISCONNECTED = -9;
        public static final int NOT_INVENTORY_STATE = -11;
        public static final int FILE_IS_NOT_EXIST = -13;
        public static final int STOP_FAILED_TRY_AGAIN = -17;
        public static final int ACCESS_TIMEOUT = -32;
    }

    /**
     * Adds zero and positive codes to the inherited negative ones. Static fields are inherited for
     * name lookup, so RFResult.ACCESS_TIMEOUT is also -32 and a single int can carry any result
     * from either class.
     */
    public static class RFResult extends RFCommonResult {
        public static final int SUCCESS = 0;
        public static final int HANDLE_MISMATCH_ERROR = 1;
        public static final int UNDEFINED = 2;
        public static final int MEMORY_OVERRUN = 3;
        public static final int MEMORY_LOCKED = 4;
        public static final int OUT_OF_RETRIES = 9;
        public static final int NOT_SUPPORTED = 16;
    }
}

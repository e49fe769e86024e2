package co.kr.belridex.mi.ser.protocol;

import android.content.Context;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.util.Log;

/**
 * 이 클래스는 UHF Reader 의 Reader 객체 명세서 이다. 애플리케이션 개발자는 ID Reader를 제어하는 "Reader" 클래스를 통해 이 라이브러리를
 * 사용할 수 있다.
 */
public class Reader {

    /**
     * There is one shared instance; getReader creates it once and re-points it on every later
     * call.
     */
    private static Reader sInstance = null;
    private Protocol mSerial = null;
    private Handler mHandler = null;
    private Context mContext;
    private final static boolean D = false;
    private boolean mIsReaderAvailable = false;
    private static final String TAG = "Reader";
    /**
     * This holds IDRO900MI until GetModulType runs after a successful Open.
     */
    private ModelType mModelType = ModelType.IDRO900MI;

    private Reader(Context context, Handler handler) {
        LogUtil.log(Log.DEBUG, D, TAG, "Reader");

        // Null arguments leave the reader flagged unavailable, so every later command returns -7
        // until getReader supplies both.
        if (context == null || handler == null) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "Error, Create Reader Failed. context or handler is null");
            mIsReaderAvailable = false;
        } else {
            mContext = context;
            mHandler = handler;
            mIsReaderAvailable = true;
        }
    }

    /**
     * Reader 객체를 생성하거나, 이미 있으면 다시 초기화한다.
     * <p/>
     * <li>Parameter (mContext, mHandler) : Serial 상태를 전달 받기위한 core 객체(Activity, BroadcastRecevier, Service 와 Thread
     * 등)와 handler 객체를 생성자를 통해 전달 받는다.
     *
     * @param context Activity, Service 등의 객체
     * @param handler Handler 객체
     * @return Reader 객체, 인자가 null 인 경우 null
     */
    public static synchronized Reader getReader(Context context, Handler handler) {
        LogUtil.log(Log.DEBUG, D, TAG, "getReader");

        // Null arguments return null and leave any existing shared instance and its handler
        // untouched.
        if (context == null || handler == null) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "getReader argument Error");
            return null;
        }

        if (sInstance == null) {
            sInstance = new Reader(context, handler);
        } else {
            // On reuse, a command in progress is stopped only when GetState() reports 16. The
            // instance is then re-pointed at the new context and handler, so callbacks go to the
            // latest caller rather than the first.
            synchronized (sInstance) {
                if (sInstance.mSerial != null) {
                    if (sInstance.mSerial.GetState() == Constants.RS_INVENTORY) {
                        sInstance.StopOperation();
                    }
                }

                sInstance.reInit(context, handler);
            }
        }

        return sInstance;
    }

    /**
     * Serial port 에 open 후 초기화를 한다.
     *
     * @param manager   BufferService 에서 fd 값을 얻어 명령을 수행하기 위해 필요한 UsbManager 인스턴스
     * @param serialFd  BufferService 에서 DeviceConnection 에 연계된 fd 값
     * @param serialNum serial number
     * @return 성공 시 true, 실패 시 false
     */
    public boolean Open(UsbManager manager, String serialFd, int serialNum) {
        LogUtil.log(Log.DEBUG, D, TAG, "Open");

        if (mContext != null && mHandler != null) {
            // Close sets mHandler to null. After that, an existing mSerial is neither
            // reinitialised nor reopened here until getReader supplies a handler again.
            if (mSerial == null) {
                mSerial = new Protocol(manager, serialFd, mContext, mHandler);
            } else {
                LogUtil.log(Log.DEBUG, D, TAG, "mSerial != null");
                mSerial.reInit(mContext, mHandler);
            }
        }

        // This point is reached even when context or handler is null and no Protocol was created;
        // mSerial stays null and Open returns false.
        LogUtil.log(Log.DEBUG, D, TAG, "sInstance2 == null");

        if (mSerial != null) {
            LogUtil.log(Log.DEBUG, D, TAG, "mSerial2 != null");
            boolean state;
            // The port is always opened at 115200, whatever rate SetBaudrate stored in the module.
            state = mSerial.serialOpen(115200, serialNum);
            if (!state) {
                // A failed open runs the model-specific stop and closeSerial so the port is not
                // left half open.
                this.Close();
                return false;
            } else {
                // The model is cached only after a successful open, because getModelType is read
                // from the open Protocol.
                this.GetModulType();
                return true;
            }
        }

        return false;
    }

    /**
     * Serial port 를 close 한다.
     *
     * @return 성공 시 true, Reader 또는 Serial 을 사용할 수 없으면 false
     */
    public boolean Close() {
        LogUtil.log(Log.DEBUG, D, TAG, "RF_Close");

        // Close returns false when the reader or serial is unavailable. It leaves
        // mIsReaderAvailable set, so later commands are refused by the block or running checks
        // rather than with -7.
        if (isReaderAvailable() && isSerialAvailable()) {
            // Model 0 is stopped with indyStop, other models with reader_StopOperation, before the
            // port is closed.
            if (mSerial.getModelType() == 0)
                mSerial.indyStop();
            else
                mSerial.reader_StopOperation();
            LogUtil.log(Log.DEBUG, D, TAG, "Close check == 0");
            mSerial.closeSerial();
            if (mHandler != null) {
                // Dropping the handler stops further callbacks to the caller after close; Open
                // will not restore it.
                mHandler = null;
                LogUtil.log(Log.DEBUG, D, TAG, "Close check == 0");
            }

            return true;
        }
        return false;
    }

    //ReInitialize reader.
    private void reInit(Context context, Handler handler) {
        LogUtil.log(Log.DEBUG, D, TAG, "reInit");

        if (context == null || handler == null) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "Error, Create Reader Failed. context or handler is null");
            mIsReaderAvailable = false;
        } else {
            mContext = context;
            mHandler = handler;
            mIsReaderAvailable = true;

            // The Protocol is reinitialised only while isSledAvailable() is true; otherwise it
            // keeps the old context and handler.
            if (mSerial != null) {
                if (mSerial.isSledAvailable()) {
                    mSerial.reInit(mContext, mHandler);
                }
            }
        }
    }


    private boolean isReaderAvailable() {
        LogUtil.log(Log.DEBUG, D, TAG, "isReaderAvailable");
        if (!mIsReaderAvailable) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "Reader is not available. Retry GetReader.");
        }
        return mIsReaderAvailable;
    }

    private boolean isSerialAvailable() {
        LogUtil.log(Log.DEBUG, D, TAG, "isSerialAvailable");
        if (mSerial == null) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "Serial is not exist");
            return false;
        } else {
            return true;
        }
    }

    private boolean checkCondition() {
        LogUtil.log(Log.DEBUG, D, TAG, "checkCondition");
        return (isReaderAvailable() && isSerialAvailable()) ? true : false;
    }

    private boolean checkCmdRunningState() {
        // A missing serial counts as busy. In the command gates, checkCondition has already
        // returned -7 by this point.
        if (mSerial == null) {
            return true;
        }

        if (mSerial.GetState() != 0) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "Can't process command. Other command is processing.");
            return true;
        }

        return false;
    }

    private boolean checkSerialBlockState() {
        if (mSerial == null) {
            return false;
        }

        if (mSerial.getSerialBlockState()) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "Can't process command. blocked. Other command is processing.");
            return true;
        }

        return false;
    }

    /**
     * Every command gate runs in this order and returns fixed codes. A blocked serial gives -4, a
     * missing reader or serial gives -7, and a command already running gives -4. Argument checks
     * in the public methods run before this sequence, so a bad argument returns -3 even when
     * nothing is open. 16 is returned where the model does not support the command.
     */
    private int idroCheck() {
        LogUtil.log(Log.DEBUG, D, TAG, "idroCheck");

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return mSerial.indyGetRegSetting('Z');
        } else {
            return 16;
        }
    }

    /**
     * DTR(BT_ACT) 값을 on/off 한다.
     *
     * @param on on:true, off:false.
     * @return 성공 시 0, 지원하지 않는 경우 16
     */
    public int setDTR(boolean on) {
        LogUtil.log(Log.DEBUG, D, TAG, "setDTR");

        // This depends on VerInfo.ETC_ver and a serial object, not on reader availability or the
        // running state. A missing serial gives -7 and a failed transfer -1.
        if (VerInfo.ETC_ver) {
            if (!isSerialAvailable()) {
                return -7;
            }
            if (!mSerial.setDTR(on)) {
                return -1;
            }
            return 0;
        } else {
            return 16;
        }
    }

    /**
     * Tag Inventory 명령
     * 명령 수행 후 결과 콜백 : Consts.MESSAGE_COMMAND_INVENTORY_SUCCESS
     * 명령 수행 중 결과 콜백 : Consts.MESSAGE_COMMAND_INVENTORY_DID, Consts.MESSAGE_COMMAND_INVENTORY_DATA
     *
     * @param disableSelection 반드시 false 를 입력할 것
     * @return 성공 시 0, 실패 시 -1
     */
    public int Inventory(boolean disableSelection) {
        LogUtil.log(Log.DEBUG, D, TAG, "Inventory");

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            // IDRO900MI requires enableSelction to succeed before the inventory; if it fails, -1
            // is returned and nothing is sent.
            if (!mSerial.enableSelction(disableSelection)) {
                return -1;
            } else {
                return mSerial.indyInventory(false, false);
            }
        } else {
            // IDRO900ME runs the inventory with an empty mask, so no tag filter is applied.
            return mSerial.reader_Inventory(1, "", "", "");
        }

    }

    /**
     * Tag Inventory 명령
     * 명령 수행 후 결과 콜백 : Consts.MESSAGE_COMMAND_INVENTORY_SUCCESS
     * 명령 수행 중 결과 콜백 : Consts.MESSAGE_COMMAND_INVENTORY_DID, Consts.MESSAGE_COMMAND_INVENTORY_DATA
     *
     * @param mask 검색 할 태그 값
     * @return 성공 시 0, 실패 시 -1
     */
    public int InventorySelection(String mask) {
        LogUtil.log(Log.DEBUG, D, TAG, "Inventory");

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        // Masked inventory exists only on IDRO900ME; IDRO900MI returns -1, not 16.
        if (mSerial.getModelType() == 0) {
            return -1;
        } else {
            return mSerial.reader_Inventory(1, mask, "", "");
        }
    }

    /**
     * Tag Stop Operation 명령
     * 명령 수행 후 결과 콜백 : Consts.MESSAGE_COMMAND_STOP_OPERATING_SUCCESS
     * 명령 수행 중 결과 콜백 : Consts.MESSAGE_COMMAND_STOP_OPERATING_DID
     *
     * @return 성공 시 0, 실패 시 -1
     */
    public int StopOperation() {
        LogUtil.log(Log.DEBUG, D, TAG, "StopOperation");

        // This skips the block and running-state checks, so a stop is still issued while another
        // command holds the serial.
        if (isReaderAvailable() && isSerialAvailable()) {
            if (mSerial.getModelType() == 0)
                return mSerial.indyStop();
            else
                return mSerial.reader_StopOperation();
        } else {
            return -1;
        }
    }

    /**
     * Tag 의 데이터 값을 읽는 명령
     * 명령 수행 후 결과 콜백 : Consts.MESSAGE_COMMAND_READ_MEMORY_SUCCESS
     * 명령 수행 중 결과 콜백 : Consts.MESSAGE_COMMAND_READ_MEMORY_DID, Consts.MESSAGE_COMMAND_READ_MEMORY_DATA
     *
     * @param memBank           Read 할 메모리 bank 값 (Consts.MemoryType.XXX 사용)
     * @param address           시작 주소 0 ~ 65535
     * @param size              읽기 할 byte 수(Hex-hex data 이므로 4 를 입력하면 2byte 가 read 됨)
     * @param accessPasswd      태그 password 값 Tag 설정에 따라 반드시 올바른 password 값 입력 필요
     * @param disableSelection  반드시 false 를 입력 할 것.
     * @return 성공 시 0, 실패 시 -1
     */
    public int ReadMemory(int memBank, int address, int size, String accessPasswd, boolean disableSelection) {
        LogUtil.log(Log.DEBUG, D, TAG, "ReadMemory");

        if (checkMemType(memBank) == -3)
            return -3;

        // The 5-argument form checks the password and serves only IDRO900MI; IDRO900ME returns 16
        // and must use the 4-argument form.
        if (checkAccessPassword(accessPasswd) == -3)
            return -3;

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            if (!mSerial.enableSelction(disableSelection)) {
                return -1;
            } else {
                return mSerial.indyRead(memBank, address, size, accessPasswd);
            }
        } else {
            return 16;
        }
    }

    /**
     * Tag 의 데이터 값을 읽는 명령
     * 명령 수행 후 결과 콜백 : Consts.MESSAGE_COMMAND_READ_MEMORY_SUCCESS
     * 명령 수행 중 결과 콜백 : Consts.MESSAGE_COMMAND_READ_MEMORY_DID, Consts.MESSAGE_COMMAND_READ_MEMORY_DATA
     *
     * @param memBank    Read 할 메모리 bank 값 (Consts.MemoryType.XXX 사용)
     * @param address    시작 주소 0 ~ 65535
     * @param size       읽기 할 byte 수(Hex-hex data 이므로 4 를 입력하면 2byte 가 read 됨)
     * @param accessPasswd  태그 password 값 Tag 설정에 따라 반드시 올바른 password 값 입력 필요
     * @return 성공 시 0, 실패 시 -1
     */
    public int ReadMemory(int memBank, int address, int size, String accessPasswd) {
        LogUtil.log(Log.DEBUG, D, TAG, "ReadMemory");

        // The 4-argument form does not check the password and serves only IDRO900ME.
        if (checkMemType(memBank) == -3)
            return -3;

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return 16;
        } else {
            return mSerial.reader_ReadMemory(memBank, address, size, accessPasswd);
        }
    }

    /**
     * TAG의 Data 영역에 데이터를 쓰기 위한 명령
     *
     * @param memBank           Write 할 메모리 bank 값 (Consts.MemoryType.XXX 사용)
     * @param address           시작 주소 0 ~ 65535
     * @param writeValue        input data 쓰기 할 데이터
     * @param password          태그 password 값 Tag 설정에 따라 반드시 올바른 password 값 입력 필요
     * @param disableSelection  반드시 false 를 입력 할 것.
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int WriteMemory(int memBank, int address, String writeValue, String password, boolean disableSelection) {
        LogUtil.log(Log.DEBUG, D, TAG, "WriteMemory");

        // The 5-argument form serves only IDRO900MI; IDRO900ME returns 16.
        if (checkMemType(memBank) == -3)
            return -3;

        if (checkAccessPassword(password) == -3)
            return -3;

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            if (!mSerial.enableSelction(disableSelection)) {
                return -1;
            } else {
                return mSerial.indyWrite(memBank, address, writeValue, password, 'G');
            }
        } else {
            return 16;
        }
    }

    /**
     * TAG의 Data 영역에 데이터를 쓰기 위한 명령
     *
     * @param memBank    Write 할 메모리 bank 값 (Consts.MemoryType.XXX 사용)
     * @param address    시작 주소 0 ~ 65535
     * @param writeValue input data 쓰기 할 데이터
     * @param password   태그 password 값 Tag 설정에 따라 반드시 올바른 password 값 입력 필요
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int WriteMemory(int memBank, int address, String writeValue, String password) {
        LogUtil.log(Log.DEBUG, D, TAG, "WriteMemory");

        // The 4-argument form does not check the password and serves only IDRO900ME.
        if (checkMemType(memBank) == -3)
            return -3;

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return 16;
        }

        return mSerial.reader_WriteMemory(memBank, address, writeValue, password);
    }

    /**
     * TAG 의 Data 영역을 lock/unlock 하기 위한 명령
     * 명령 수행 후 결과 콜백 : Consts.MESSAGE_COMMAND_LOCK_MEMORY_SUCCESS
     * 명령 수행 중 결과 콜백 : Consts.MESSAGE_COMMAND_LOCK_MEMORY_DID
     *
     * @param mask              mask 값 (길이 4)(Consts.LockMask.XXX 사용)
     * @param action            action 값 (길이 4)(Consts.LockAction.XXX 사용)
     * @param password          태그 password 값 Tag 설정에 따라 반드시 올바른 password 값 입력 필요
     * @param disableSelection  반드시 false 를 입력 할 것.
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int LockMemory(String mask, String action, String password, boolean disableSelection) {
        LogUtil.log(Log.DEBUG, D, TAG, "LockMemory");

        // Both mask and action must be exactly four characters, and null is rejected.
        if (mask == null || mask.length() != 4) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "Mask error. Correct length = Consts.LOCK_MASK_LENGTH");
            return -3;
        }

        if (action == null || action.length() != 4) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "Action error. Correct length = Consts.LOCK_ACTION_LENGTH");
            return -3;
        }

        if (checkAccessPassword(password) == -3)
            return -3;

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        // The 4-argument form serves IDRO900ME; this 5-argument form serves only IDRO900MI.
        if (mSerial.getModelType() == 0) {
            if (!mSerial.enableSelction(disableSelection)) {
                return -1;
            } else {
                return mSerial.indyLock(mask, action, password);
            }
        } else {
            return 16;
        }
    }

    /**
     * TAG 의 Data 영역을 lock/unlock 하기 위한 명령
     *
     * @param mask      mask 값 (길이 4)(Consts.LockMask.XXX 사용)
     * @param action    action 값 (길이 4)(Consts.LockAction.XXX 사용)
     * @param password  태그 password 값 Tag 설정에 따라 반드시 올바른 password 값 입력 필요
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int LockMemory(String mask, String action, String password) {
        LogUtil.log(Log.DEBUG, D, TAG, "LockMemory");

        if (mask == null || mask.length() != 4) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "Mask error. Correct length = Consts.LOCK_MASK_LENGTH");
            return -3;
        }

        if (action == null || action.length() != 4) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "Action error. Correct length = Consts.LOCK_ACTION_LENGTH");
            return -3;
        }

        // The 4-argument form does not check the password and serves only IDRO900ME.
        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return 16;
        }

        return mSerial.reader_LockMemory(mask, action, password);
    }

    /**
     * TAG 의 Tag 영역을 kill 하기 위한 명령
     *
     * @param killPasswd        태그 kill password 값 Tag 설정에 따라 반드시 올바른 kill password 값 입력 필요
     * @param accessPasswd      태그 access password 값 Tag 설정에 따라 반드시 올바른 access password 값 입력 필요
     * @param disableSelection  반드시 false 를 입력 할 것.
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int KillMemory(String killPasswd, String accessPasswd, boolean disableSelection) {
        LogUtil.log(Log.DEBUG, D, TAG, "KillMemory");

        // The kill password must be exactly eight characters; the access password is checked by
        // this overload only.
        if (checkKillPassword(killPasswd) == -3)
            return -3;

        if (checkAccessPassword(accessPasswd) == -3)
            return -3;

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            if (!mSerial.enableSelction(disableSelection)) {
                return -1;
            } else {
                return mSerial.indyKill(killPasswd, accessPasswd);
            }
        } else {
            return 16;
        }
    }

    /**
     * TAG 의 Tag 영역을 kill 하기 위한 명령
     *
     * @param killPasswd   태그 kill password 값 Tag 설정에 따라 반드시 올바른 kill password 값 입력 필요
     * @param accessPasswd 태그 access password 값 Tag 설정에 따라 반드시 올바른 access password 값 입력 필요
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int KillMemory(String killPasswd, String accessPasswd) {
        LogUtil.log(Log.DEBUG, D, TAG, "KillMemory");

        if (checkKillPassword(killPasswd) == -3)
            return -3;

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        // The 2-argument form serves only IDRO900ME; IDRO900MI returns 16.
        if (mSerial.getModelType() == 0) {
            return 16;
        } else {
            return mSerial.reader_KillMemory(killPasswd, accessPasswd);
        }
    }

    /**
     * UHF단 Data 영역에 block 단위로 데이터를 쓰기 위한 명령
     *
     * @param memBank    Write 할 메모리 bank 값 (Consts.MemoryType.XXX 사용)
     * @param address    시작 주소 0 ~ 65535
     * @param writeValue input data 쓰기 할 데이터
     * @param password   태그 password 값 Tag 설정에 따라 반드시 올바른 password 값 입력 필요
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int BlockWrite(int memBank, int address, String writeValue, String password) {
        LogUtil.log(Log.DEBUG, D, TAG, "BlockWrite");

        if (checkMemType(memBank) == -3)
            return -3;

        if (checkAccessPassword(password) == -3)
            return -3;

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return mSerial.indyBlockWrite(memBank, address, writeValue, password);
        } else {
            // On IDRO900ME the password is only length-checked and an empty password is sent.
            return mSerial.reader_BlockWriteMemory(memBank, address, writeValue, "");
        }
    }

    /**
     * UHF단 Data 영역을 permalock 하기 위한 명령
     *
     * @param readLock   read lock 설정 값
     * @param blockPtr   address 단위가 아닌 block 단위 값
     * @param blockRange permalock 하고자 하는 range 값
     * @param password   태그 password 값 Tag 설정에 따라 반드시 올바른 password 값 입력 필요
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int BlockPermalock(int readLock, int blockPtr, int blockRange, String password) {
        LogUtil.log(Log.DEBUG, D, TAG, "BlockPermalock");

        if (checkAccessPassword(password) == -3)
            return -3;

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return mSerial.indyBlockPermaLock(readLock, blockPtr, blockRange, password);
        } else {
            return 16;
        }
    }

    /**
     * UHF단 Data 영역의 block 을 erase 한다.
     *
     * @param mem         memory type
     * @param blockPtr    address 단위가 아닌 block 단위 값
     * @param blockWriteCnt erase 할 block 의 수
     * @param password    태그 password 값 Tag 설정에 따라 반드시 올바른 password 값 입력 필요
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int BlockErase(int mem, int blockPtr, int blockWriteCnt, String password) {
        LogUtil.log(Log.DEBUG, D, TAG, "BlockErase");

        if (checkMemType(mem) == -3)
            return -3;

        if (checkAccessPassword(password) == -3)
            return -3;

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return mSerial.indyBlockErase(mem, blockPtr, blockWriteCnt, password);
        } else {
            return 16;
        }
    }

    /**
     * TAG 의 Access password 를 변경한다.
     *
     * @param writeValue        새 access password 값
     * @param accessPassword    태그 password 값 Tag 설정에 따라 반드시 올바른 password 값 입력 필요
     * @param disableSelection  선택 범위 (false 만 지원 됨)
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int WriteAccessPassword(String writeValue, String accessPassword, boolean disableSelection) {
        LogUtil.log(Log.DEBUG, D, TAG, "WriteAccessPassword");

        if (checkAccessPassword(accessPassword) == -3)
            return -3;

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            if (!mSerial.enableSelction(disableSelection)) {
                return -1;
            } else {
                // The access password lives at bank 0, address 2.
                return mSerial.indyWrite(0, 2, writeValue, accessPassword, 'h');
            }
        } else {
            // On IDRO900ME the access password is only length-checked; an empty password is sent
            // with bank 0, address 2.
            return mSerial.reader_WriteMemory(0, 2, writeValue, "");
        }
    }

    /**
     * TAG 의 KillPassword 를 변경한다.
     *
     * @param writeValue        새 kill password 값
     * @param accessPassword    access 값 Tag 설정에 따라 반드시 올바른 access password 값 입력 필요
     * @param disableSelection  선택 범위 (false 만 지원 됨)
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int WriteKillPassword(String writeValue, String accessPassword, boolean disableSelection) {
        LogUtil.log(Log.DEBUG, D, TAG, "WriteKillPassword");

        if (checkAccessPassword(accessPassword) == -3)
            return -3;

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            if (!mSerial.enableSelction(disableSelection)) {
                return -1;
            } else {
                // The kill password lives at bank 0, address 0.
                return mSerial.indyWrite(0, 0, writeValue, accessPassword, 'H');
            }
        } else {
            // On IDRO900ME the access password is only length-checked; an empty password is sent
            // with bank 0, address 0.
            return mSerial.reader_WriteMemory(0, 0, writeValue, "");
        }
    }

    /**
     * TAG 의 EPC 값을 변경한다.
     *
     * @param epcLength         EPC 영역의 시작 위치/길이 값
     * @param writeValue        쓰기 할 EPC 값
     * @param accessPassword    access 값 Tag 설정에 따라 반드시 올바른 access password 값 입력 필요
     * @param disableSelection  선택 범위 (false 만 지원 됨)
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int WriteTagEPC(int epcLength, String writeValue, String accessPassword, boolean disableSelection) {
        LogUtil.log(Log.DEBUG, D, TAG, "WriteTagEPC");

        if (checkAccessPassword(accessPassword) == -3)
            return -3;

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            if (!mSerial.enableSelction(disableSelection)) {
                return -1;
            } else {
                // epcLength is used as the bank 1 address argument.
                return mSerial.indyWrite(1, epcLength, writeValue, accessPassword, 'J');
            }
        } else {
            // On IDRO900ME the access password is only length-checked and an empty password is
            // sent.
            return mSerial.reader_WriteMemory(1, epcLength, writeValue, "");
        }
    }

    public ModelType GetModulType() {
        // Model type 0 is IDRO900MI and any other value is IDRO900ME; the result is also cached in
        // mModelType.
        if (mSerial.getModelType() == 0)
        {
            return mModelType = ModelType.IDRO900MI;
        } else {
            return mModelType = ModelType.IDRO900ME;
        }
    }

    /**
     * UHF단에 명령 문자열을 직접 전송한다. ('>' 로 시작할 수 있으며 명령 문자는 I, S, E, B, G 만 허용)
     *
     * @return 명령 결과 값, 실패 시 음수 값
     */

    public int Command(String bsa) {
        LogUtil.log(Log.DEBUG, D, TAG, "Command");

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return 16;
        } else {
            // A command must be at least three characters. With a leading '>', the command letter
            // is the second character; without one, it is the first. Matching is case-sensitive,
            // so lowercase letters return -3.
            if (bsa == null || bsa.length() < 3) {
                return -3;
            } else if (bsa.charAt(0) == 0x3e) {
                switch (bsa.charAt(1)) {
                    case 0x49:  //Inventory i
                    case 0x53:  //Setting s
                    case 0x45:  //Setting e
                    case 0x42:  //Setting b
                    case 0x47:  //Setting g
                        return mSerial.Command(bsa);
                    default:
                        return -3;
                }
            } else {
                switch (bsa.charAt(0)) {
                    case 0x49:  //Inventory i
                    case 0x53:  //Setting s
                    case 0x45:  //Setting e
                    case 0x42:  //Setting b
                    case 0x47:  //Setting g
                        return mSerial.Command(bsa);
                    default:
                        return -3;
                }
            }
        }
    }


    /**
     * UHF단 Power 값을 가져온다
     *
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int GetPower() {
        LogUtil.log(Log.DEBUG, D, TAG, "GetPower");

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return mSerial.indyGetRegSetting('p');
        } else {
            return mSerial.reader_GetSetting("p");
        }
    }

    /**
     * UHF단 Power 값을 변경한다.
     *
     * @param power Power 값 (50 ~ 320 값 입력 가능)
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int SetPower(int power) {
        LogUtil.log(Log.DEBUG, D, TAG, "SetPower");

        // Accepted range is 50 to 320 inclusive; anything outside returns -3 before the reader is
        // touched.
        if (power > 320 || power < 50) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "RadioPower range = Consts.Power.MIN_POWER ~ Consts.RFPower.MAX_POWER");
            return -3;
        }

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return mSerial.indySetRegSetting('p', Integer.toString(power), null, null, "0");
        } else {
            // IDRO900ME takes the power 20 lower than the value given; for example 300 is sent as
            // "280". IDRO900MI gets the value unchanged. The 50 to 320 check above applies to the
            // value before this offset.
            return mSerial.reader_SetSetting("p", Integer.toString(power - 20));
        }
    }

    /**
     * UHF단 Version 을 가져온다
     *
     * @return IDRO900MI 인 경우 version 값 문자열, 그 외 "", 실패 시 "Error"
     */
    public String GetFirmWareVersion() {
        LogUtil.log(Log.DEBUG, D, TAG, "GetFirmWareVersion");

        if (mSerial == null) {
            return "Error";
        }

        if (mSerial.getModelType() == 0) {
            if (checkSerialBlockState()) {
                return "Error";
            }

            if (!checkCondition()) {
                return "Error";
            }

            if (checkCmdRunningState()) {
                return "Error";
            }

            return Integer.toString(mSerial.indyGetRegSetting('K'));
        } else {
            // The result of system_GetSetting is discarded and "" is always returned for
            // IDRO900ME.
            mSerial.system_GetSetting("v");
            return "";
        }
    }

    public int GetFirmWareVersion3() {
        LogUtil.log(Log.DEBUG, D, TAG, "GetFirmWareVersion");

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return 16;
        } else {
            return mSerial.reader_GetSetting("v a");
        }
    }

    /**
     * UHF단 Report Occur 값을 가져온다.
     *
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int GetReportFrequency() {
        LogUtil.log(Log.DEBUG, D, TAG, "GetReportFrequency");

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return mSerial.indyGetRegSetting('U');
        } else {
            return 16;
        }
    }

    /**
     * UHF단 Report Occur 값을 변경한다.
     *
     * @param occur 태그 읽기 될 때 reporting 결과 값 (0 ~ 1 값 입력 가능)
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int SetReportFrequency(int occur) {
        LogUtil.log(Log.DEBUG, D, TAG, "SetReportFrequency");

        // Only 0 or 1 is accepted.
        if (occur > 1 || occur < 0) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "Frequceny range = Consts.Frequency.MIN_FREQUENCY ~ Consts.Frequency.MAX_FREQUENCY");
            return -3;
        }

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return mSerial.indySetRegSetting('U', Integer.toString(occur), null, null, "0");
        } else {
            return 16;
        }
    }

    /**
     * RF module 의 Access password 값을 가져온다.
     *
     * @return 성공 시 access password 값, 실패 시 "Error"
     */
    public String GetAccessPassword() {
        LogUtil.log(Log.DEBUG, D, TAG, "GetAccessPassword");

        if (checkSerialBlockState()) {
            return "Error";
        }

        if (!checkCondition()) {
            return "Error";
        }

        if (checkCmdRunningState()) {
            return "Error";
        }

        if (mSerial.getModelType() == 0) {
            return mSerial.indyGetSetting('w');
        } else {
            // The numeric result of reader_GetSetting is returned as text, so a negative result
            // comes back as its digits, not as "Error".
            return Integer.toString(mSerial.reader_GetSetting("w"));
        }
    }

    /**
     * RF module 의 Access password 값을 변경한다.
     *
     * @param accessPassword Access Password (길이 8)
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int SetAccessPassword(String accessPassword) {
        LogUtil.log(Log.DEBUG, D, TAG, "accessPassword");

        if (checkAccessPassword(accessPassword) == -3)
            return -3;

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return mSerial.indySetSetting('w', accessPassword);
        } else {
            return mSerial.reader_SetSetting("w", accessPassword);
        }
    }

    /**
     * RF module 의 명령 수행 후 IdleTime 값을 가져온다.
     *
     * @return 성공 시: IdleTime 값(ms 단위), 실패 시: 음수 값
     */
    public int GetIdleTime() {
        LogUtil.log(Log.DEBUG, D, TAG, "GetIdleTime");

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        // This getter does not check whether another command is running, unlike GetPower or
        // GetDwellTime.
        if (mSerial.getModelType() == 0) {
            String rtnStr = mSerial.indyGetSetting('0');
            // An empty reply maps to -1; any other reply is parsed with Utils.StrToInt.
            if (rtnStr.equals("")) {
                return -1;
            } else {
                return Utils.StrToInt(rtnStr);
            }
        } else {
            return mSerial.reader_GetSetting("0");
        }
    }

    /**
     * RF module 의 명령 수행 후 IdleTime 값을 변경한다.
     *
     * @param timer 명령 대기 시 IdleTime 값 (시간 설정 범위: 0 ~ 1000 millisec)
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int SetIdleTime(int timer) {
        LogUtil.log(Log.DEBUG, D, TAG, "SetIdleTime");

        // Accepted range is 0 to 1000 inclusive.
        if (timer > 1000 || timer < 0) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "Idle Time range = Consts.IDLETIME.MIN_IDLE ~ Consts.IDLETIME.MAX_IDLE millisecond");
            return -3;
        }

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        // The idle time is written without checking whether another command is running.
        if (mSerial.getModelType() == 0) {
            return mSerial.indySetSetting('0', Integer.toString(timer));
        } else {
            return mSerial.reader_SetSetting("0", Integer.toString(timer));
        }
    }

    /**
     * RF module 에서 명령 수행 후 Dwell Time(Frequency Hopping Time) 값을 가져온다.
     *
     * @return 성공 시: Dwell time 값(ms 단위), 실패 시 음수 값
     */
    public int GetDwellTime() {
        LogUtil.log(Log.DEBUG, D, TAG, "GetDwellTime");

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return mSerial.indyGetRegSetting('j');
        } else {
            return mSerial.reader_GetSetting("j");
        }
    }

    /**
     * RF module 에서 명령 수행 후 Dwell Time(Frequency Hopping Time) 값을 변경한다.<br>
     *
     * @param dwell 명령 대기 시 Dwell Time 값(ms 단위, 100 ~ 400)
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int SetDwellTime(int dwell) {
        LogUtil.log(Log.DEBUG, D, TAG, "RF_GetDwelltime");

        // Accepted range is 100 to 400 inclusive.
        if (dwell > 400 || dwell < 100) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "DwellTime range = Consts.DwellTime.MIN_DWELL ~ Consts.RFDwell.MAX_DWELL");
            return -3;
        }

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return mSerial.indySetRegSetting('j', Integer.toString(dwell), null, null, "0");
        } else {
            return mSerial.reader_SetSetting("j", Integer.toString(dwell));
        }
    }

    /**
     * RF module 에서 명령 수행 후 Global Band 값을 가져온다
     *
     * @return 성공 시: Global Band 값, 실패 시 음수 값
     */
    public int GetGlobalBand() {
        LogUtil.log(Log.DEBUG, D, TAG, "GetGlobalBand");

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return mSerial.indyGetOemSetting('f');
        } else {
            return mSerial.reader_GetSetting("f");
        }
    }

    /**
     * RF module 에서 명령 수행 후 Global Band 값을 변경한다.
     *
     * @param band Globalband 값 (IDRO900MI: 0 ~ 3, 그 외: Constants.RANGE_GLOBALBAND_NUMBER 의 값)
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int SetGlobalBand(int band) {
        LogUtil.log(Log.DEBUG, D, TAG, "SetGlobalBand");

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            // IDRO900MI accepts bands 0 to 3 only.
            if (band > 3 || band < 0) {
                LogUtil.log(LogUtil.LV_E, true, TAG, "GlobalBand range = Consts.GlobalBand.KOREA ~ Consts.GlobalBand.JAPAN");
                return -3;
            }

            // 이미 같은 band 인 경우 설정/조회 성공 메시지만 보낸다.
            if (mSerial.indyGetOemSetting('f') == band) {
                // The module is read first, so setting the current band costs one round trip but
                // still reports success to the handler.
                mSerial.sendMessage(0, 21, 0, null);
                mSerial.sendMessage(0, 22, 0, null);
                return 0;
            }
            return mSerial.indySetOemSetting('f', Integer.toString(band));
        } else {
            // IDRO900ME bands are checked against the Constants list only after the state checks,
            // so an invalid band on a busy reader returns -4, not -3.
            boolean chk = false;
            for (int i = 0; i < Constants.RANGE_GLOBALBAND_NUMBER.length; i++) {
                if (band == Constants.RANGE_GLOBALBAND_NUMBER[i]) {
                    chk = true;
                    break;
                }
            }
            if (chk == false) {
                LogUtil.log(LogUtil.LV_E, false, TAG, "SER_Reader_SetGlobalBand range error");
                return -3;
            }
            return mSerial.reader_SetSetting("f", Integer.toString(band));
        }
    }

    /**
     * RSSI 사용 여부를 가져온다.
     *
     * @return 성공 시: RSSI 설정 값, 실패 시 음수 값
     */
    public int GetRssi() {
        LogUtil.log(Log.DEBUG, D, TAG, "GetRssi");

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (mSerial.getModelType() == 0) {
            String rtnStr = mSerial.indyGetSetting('i');
            // Null or empty replies both map to -1 before parsing.
            if (rtnStr == null || rtnStr.equals("")) {
                return -1;
            } else {
                return Utils.StrToInt(rtnStr);
            }
        } else {
            return 16;
        }
    }

    /**
     * RSSI 값을 사용하거나 OFF 한다.
     *
     * @param onoff ON:1, OFF:0
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int SetRssi(int onoff) {
        LogUtil.log(Log.DEBUG, D, TAG, "SetRssi");

        if (onoff > 1 || onoff < 0) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "Rssi range = Consts.Rssi.ON or Consts.Rssi.OFF");
            return -3;
        }

        // RSSI get and set do not check the running state.
        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (mSerial.getModelType() == 0) {
            return mSerial.indySetSetting('i', Integer.toString(onoff));
        } else {
            return 16;
        }
    }

    /**
     * 명령 수행 후 태그의 Session 정보 값을 가져온다.
     *
     * @return 성공 시: Session 정보(0~3), 실패 시 음수 값
     */
    public int GetSession() {
        LogUtil.log(Log.DEBUG, D, TAG, "GetSession");

        // Session get and set do not check whether another command is running.
        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (mSerial.getModelType() == 0) {
            // An empty reply maps to -1. Setting 'S' is used on IDRO900MI and "s" on IDRO900ME.
            String rtnStr = mSerial.indyGetSetting('S');
            if (rtnStr.equals("")) {
                return -1;
            } else {
                return Utils.StrToInt(rtnStr);
            }
        } else {
            return mSerial.reader_GetSetting("s");
        }
    }

    /**
     * 명령 수행하기 전 태그의 Session 정보 값을 변경한다.
     *
     * @param session Session 정보 (S0 ~ S3, 0 ~ 3)
     * @return 명령 결과 값, 실패 시 음수 값
     */

    public int SetSession(int session) {
        LogUtil.log(Log.DEBUG, D, TAG, "SetSession");

        if (session > 3 || session < 0) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "Session range = Consts.Session.SESSION_S0 ~ Consts.Session.SESSION_S3");
            return -3;
        }


        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (mSerial.getModelType() == 0) {
            return mSerial.indySetSetting('S', Integer.toString(session));
        } else {
            return mSerial.reader_SetSetting("s", Integer.toString(session));
        }
    }

    /**
     * TAG 의 Toggle 정보 값을 가져온다.
     *
     * @return 성공 시: Target 값(0, 1), 실패 시 음수 값
     */
    public int GetToggle() {
        LogUtil.log(Log.DEBUG, D, TAG, "GetToggle");

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return mSerial.indyGetRegSetting('T');
        } else {
            return mSerial.reader_GetSetting("B");
        }
    }

    /**
     * TAG 의 Toggle 정보 값을 변경한다.
     *
     * @param targetVal Target 정보 ON:1, OFF:0
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int SetToggle(int targetVal) {
        LogUtil.log(Log.DEBUG, D, TAG, "SetToggle");

        if (targetVal > 1 || targetVal < 0) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "ToggleTarget range = Consts.ToggleTarget.ON or Consts.ToggleTarget.OFF");
            return -3;
        }

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return mSerial.indySetRegSetting('T', Integer.toString(targetVal), null, null, "0");
        } else {
            return mSerial.reader_SetSetting("B", Integer.toString(targetVal));
        }
    }

    /**
     * 명령 수행 후 TAG Session Target 값을 가져온다.
     *
     * @return 성공 시: session target 값(0, 1), 실패 시 음수 값
     */
    public int GetInventorySessionTarget() {
        LogUtil.log(Log.DEBUG, D, TAG, "GetInventorySessionTarget");

        // This getter does not check the running state.
        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (mSerial.getModelType() == 0) {
            String rtnStr = mSerial.indyGetSetting('m');
            if (rtnStr.equals("")) {
                return -1;
            } else {
                return Utils.StrToInt(rtnStr);
            }
        } else {
            return 16;
        }
    }

    /**
     * 명령 수행하기 전 TAG Session Target 값을 변경한다.
     *
     * @param target Session Target 정보 (A:0 or B:1)
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int SetInventorySessionTarget(int target) {
        LogUtil.log(Log.DEBUG, D, TAG, "RF_SetInventorySessionTarget");

        if (target > 1 || target < 0) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "InvSessionTarget range = Consts.InvSessionTarget.TARGET_A ~ Consts.InvSessionTarget.TARGET_B");
            return -3;
        }

        // The target is written without checking the running state.
        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (mSerial.getModelType() == 0) {
            return mSerial.indySetSetting('m', Integer.toString(target));
        } else {
            return 16;
        }
    }


    /**
     * 명령 수행 후 TAG Q 값을 가져온다.
     *
     * @return 성공 시: inventory Q 값(0~15), 실패 시 음수 값
     */
    public int GetQValue() {
        LogUtil.log(Log.DEBUG, D, TAG, "GetQValue");

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return mSerial.indyGetRegSetting('q');
        } else {
            return mSerial.reader_GetSetting("q");
        }
    }

    /**
     * 명령 수행 후 TAG 최소 Q 값을 가져온다.
     *
     * @return setting 되어진 Q 값(0~15), 실패 시 음수 값
     */
    public int GetMinQValue() {
        LogUtil.log(Log.DEBUG, D, TAG, "GetMinQValue");

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return mSerial.indyGetRegSetting('M');
        } else {
            return mSerial.reader_GetSetting("[");
        }
    }

    /**
     * 명령 수행 후 TAG 최대 Q 값을 가져온다.
     *
     * @return setting 되어진 Q 값(0~15), 실패 시 음수 값
     */
    public int GetMaxQValue() {
        LogUtil.log(Log.DEBUG, D, TAG, "GetMaxQValue");

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return mSerial.indyGetRegSetting('N');
        } else {
            return mSerial.reader_GetSetting("]");
        }
    }

    /**
     * 명령 수행하기전 TAG Q 값을 변경한다.
     *
     * @param Q    Q 값(0~15)
     * @param minQ Q value min 정보, 0~15
     * @param maxQ Q value max 정보, 0~15 (0 이면 15 로 처리)
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int SetQValueControl(int Q, int minQ, int maxQ) {
        LogUtil.log(Log.DEBUG, D, TAG, "SetQValueControl");

        // A maxQ of 0 stands for 15, and this substitution happens before any range check. For
        // example Q=4, minQ=2, maxQ=0 is accepted as 4/2/15, while Q=5, minQ=6 fails because Q is
        // below minQ.
        if (maxQ == 0) {
            maxQ = 15;
        }

        if (Q < 0 || Q > 15 || Q < minQ || Q > maxQ) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "QValue range = Consts.QValue.MIN_SINGURATION ~ Consts.QValue.MAX_SINGURATION");
            return -3;
        }

        if (minQ < 0 || minQ > 15 || minQ > maxQ) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "QValue range = Consts.QValue.MIN_SINGURATION ~ Consts.QValue.MAX_SINGURATION");
            return -3;
        }

        if (maxQ < 0 || maxQ > 15) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "QValue range = Consts.QValue.MIN_SINGURATION ~ Consts.QValue.MAX_SINGURATION");
            return -3;
        }

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return mSerial.indySetRegSetting('q', Integer.toString(Q), Integer.toString(minQ), Integer.toString(maxQ), "0");
        } else {
            // IDRO900ME is sent only Q; minQ and maxQ are validated above but not forwarded on
            // this path.
            return mSerial.reader_SetSetting("q", Integer.toString(Q));
        }
    }

    /**
     * Read 명령시 읽고자 하는 bank 값을 가져온다
     *
     * @return 성공 시 bank 값 (0-3), 실패 시 음수 값
     */
    public int GetSelectBank() {
        LogUtil.log(Log.DEBUG, D, TAG, "GetSelectBank");

        // The select bank, pointer, mask and action accessors skip the running-state check and
        // exist only on IDRO900ME.
        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (mSerial.getModelType() == 0) {
            return 16;
        } else {
            return mSerial.reader_GetSetting("9");
        }
    }

    /**
     * Read 명령 수행 시 읽고자 하는 bank 값을 설정 한다
     *
     * @param bank bank 값 (0-3)
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int SetSelectBank(int bank) {
        LogUtil.log(Log.DEBUG, D, TAG, "SetSession");

        if (bank > 3 || bank < 0) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "Session range = Consts.SelectBank.RESERVED ~ Consts.SelectBank.USER");
            return -3;
        }

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (mSerial.getModelType() == 0) {
            return 16;
        } else {
            return mSerial.reader_SetSetting("9", Integer.toString(bank));
        }
    }

    /**
     * RF module 에서 명령 수행 후 Select pointer 값을 가져온다
     *
     * @return 성공 시: Select pointer 값, 실패 시 음수 값
     */
    public int GetSelectPtr() {
        LogUtil.log(Log.DEBUG, D, TAG, "GetSelectPtr");

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (mSerial.getModelType() == 0) {
            return 16;
        } else {
            return mSerial.reader_GetSetting(";");
        }
    }

    /**
     * RF module 에서 명령 수행 후 Select pointer 값을 설정한다
     *
     * @param value Select pointer 값 (짝수)
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int SetSelectPtr(int value) {
        LogUtil.log(Log.DEBUG, D, TAG, "SetSelectPtr");

        if (checkDataInt(value) == -3) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "Select Ptr value error");
            return -3;
        }

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (mSerial.getModelType() == 0) {
            return 16;
        } else {
            return mSerial.reader_SetSetting(";", Integer.toString(value));
        }
    }

    /**
     * 명령 수행 후 태그의 Mask 값을 가져온다
     *
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int GetSelectMask() {
        LogUtil.log(Log.DEBUG, D, TAG, "GetSelectMask");

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (mSerial.getModelType() == 0) {
            return 16;
        } else {
            return mSerial.reader_GetSetting("M");
        }
    }

    /**
     * RF module 에서명령 수행 후 Mask 값을 설정한다
     *
     * @param value Mask 값 (짝수 길이 또는 "x")
     *              <p>
     *              복수 Mask설정시 SetSelection 함수 사용
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int SetSelectMask(String value) {
        LogUtil.log(Log.DEBUG, D, TAG, "SetSelectMask");

        // "x" is the only odd-length value accepted. Otherwise an odd length is rejected; for
        // example "A1B" returns -3 and "A1B2" passes. Both the "x" branch and the normal path send
        // the value unchanged under setting "M".
        if (checkData(value) == -3 && !value.equals("x")) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "Select Mask value error");
            return -3;
        } else if (value.equals("x")) {
            if (checkSerialBlockState()) {
                return -4;
            }

            if (!checkCondition()) {
                return -7;
            }

            if (mSerial.getModelType() == 0) {
                return 16;
            } else {
                return mSerial.reader_SetSetting("M", value);
            }
        }

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (mSerial.getModelType() == 0) {
            return 16;
        } else {
            return mSerial.reader_SetSetting("M", value);
        }
    }

    /**
     * 명령 수행 후 Action 값을 가져온다 (0-1)
     *
     * @return 성공 시: 0-1, 실패 시 음수 값
     */
    public int GetSelectAction() {
        LogUtil.log(Log.DEBUG, D, TAG, "GetSelectAction");

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (mSerial.getModelType() == 0) {
            return 16;
        } else {
            return mSerial.reader_GetSetting("8");
        }
    }

    /**
     * 명령 수행 후 Action 값을 결정한다.
     *
     * @param action : Action bit 값 (0~1)
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int SetSelectAction(int action) {
        LogUtil.log(Log.DEBUG, D, TAG, "SetSelectAction");

        if (action > 1 || action < 0) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "Session range = Consts.SelectAction.MATCHING ~ Consts.SelectAction.NON_MATCHING");
            return -3;
        }

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (mSerial.getModelType() == 0) {
            return 16;
        } else {
            return mSerial.reader_SetSetting("8", Integer.toString(action));
        }
    }

    /**
     * 명령 수행 후 Selection 값을 제거 한다.
     *
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int RemoveSelection() {
        LogUtil.log(Log.DEBUG, D, TAG, "RemoveSelection");

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        // There is no model branch here, so the indy register command is sent for both models.
        return mSerial.indySetRegSetting('n', "0", null, "0", "0");
    }

    /**
     * 명령 수행 후 Selection 값을 설정한다.
     *
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int SetSelection(SelectionCriterias sc) {
        LogUtil.log(Log.DEBUG, D, TAG, "SetSelection");

        // The criteria count must be 1 to 8; null or an empty collection returns -3.
        if (sc == null || sc.getCriteria().size() < 1 || sc.getCriteria().size() > 8) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "selectionCriteria is null or selectionCriteria's size < SelectionCriterias" + "" + "" + ".CRITERIA_MIN_COUNT or size > " + "SelectionCriterias.CRITERIA_MAX_COUNT");
            return -3;
        }

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        // There is no model branch here, so the indy register command is sent for both models.
        return mSerial.indySetRegSelSetting('s', sc);
    }

    /**
     * 명령 수행 후 Selection 의 값을 컬랙션 형태로 가져온다.
     *
     * @return data 값, 실패 시 null
     */
    public SelectionCriterias GetSelection() {
        LogUtil.log(Log.DEBUG, D, TAG, "GetSelection");

        if (checkSerialBlockState()) {
            return null;
        }

        if (!checkCondition()) {
            return null;
        }

        if (checkCmdRunningState()) {
            return null;
        }

        // There is no model branch; failures before this point return null, not a negative code.
        return mSerial.indyGetRegSelSetting('O');
    }

    /**
     * 명령 수행 후 linkProFile 값을 가져온다.
     *
     * @return 성공 시: linkProfile 값,  실패 시 음수 값
     */
    public int GetLinkProFile() {
        LogUtil.log(Log.DEBUG, D, TAG, "GetLinkProFile");

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return mSerial.indyGetOemSetting('L');
        } else {
            return mSerial.reader_GetSetting("L");
        }
    }

    /**
     * 명령 수행 전 linkProFile 값을 설정한다.
     *
     * @param linkProfile linkProFile값 (IDRO900MI: 0-3, 그 외: Constants.RANGE_LINKPROFLE_NUMBER 의 값)
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int SetLinkProFile(int linkProfile) {
        LogUtil.log(Log.DEBUG, D, TAG, "RF_SetLinkProfile");

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            // IDRO900MI accepts profiles 0 to 3 only.
            if (linkProfile > 3 || linkProfile < 0) {
                LogUtil.log(LogUtil.LV_E, true, TAG, "LinkProfile range = Consts.LinkProfile.DSB_ASK_1" + " ~ Consts.LinkProfile.DSB_ASK_2");
                return -3;
            }

            // If the profile is unchanged, this returns 0 without sending any handler message,
            // unlike SetGlobalBand.
            if (mSerial.indyGetOemSetting('L') == linkProfile) {
                return 0;
            }
            return mSerial.indySetOemSetting('L', Integer.toString(linkProfile));
        } else {
            // IDRO900ME profiles are checked against the Constants list only after the state
            // checks, so an invalid value on a busy reader returns -4, not -3.
            boolean chk = false;
            for (int i = 0; i < Constants.RANGE_LINKPROFLE_NUMBER.length; i++) {
                if (linkProfile == Constants.RANGE_LINKPROFLE_NUMBER[i]) {
                    chk = true;
                    break;
                }
            }
            if (chk == false) {
                LogUtil.log(LogUtil.LV_E, false, TAG, "SER_Reader_SetLinkProfile range error. value : 103, 302, 120, 323, 345, 344" + ", 223, 222, 241, 244, 285");
                return -3;
            }
            return mSerial.reader_SetSetting("L", Integer.toString(linkProfile));
        }
    }

    /**
     * Frequency Hopping 기능 설정을 가져온다.
     *
     * @return 성공 시: 0(off), 1(on), 실패 시 음수 값
     */
    public int GetHopping() {
        LogUtil.log(Log.DEBUG, D, TAG, "GetHopping");

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            String rtnStr = mSerial.indyGetSetting('x');
            if (rtnStr.equals("")) {
                return -1;
            } else {
                return Utils.StrToInt(rtnStr);
            }
        } else {
            return 16;
        }
    }

    /**
     * Frequency Hopping 기능 설정.
     *
     * @param onoff Hopping On/Off(on: 1, off: 0)
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int SetHopping(int onoff) {
        LogUtil.log(Log.DEBUG, D, TAG, "RF_SetHopping");

        if (onoff > 1 || onoff < 0) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "Hopping range = " + "ON or OFF");
            return -3;
        }

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return mSerial.indySetRegSetting('x', Integer.toString(onoff), null, null, "0");
        } else {
            return 16;
        }
    }

    /**
     * Frequency Hopping 채널 정보를 가져온다.
     *
     * @return Frequency Hopping 채널 정보, 실패 시 음수 값
     */
    public int GetHoppingChannel() {
        LogUtil.log(Log.DEBUG, D, TAG, "GetHoppingChannel");

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            String rtnStr = mSerial.indyGetSetting('X');
            if (rtnStr.equals("")) {
                return -1;
            } else {
                return Utils.StrToInt(rtnStr);
            }
        } else {
            return 16;
        }
    }

    /**
     * Frequency Hopping 채널 정보를 설정한다.
     *
     * @param channel Frequency Hopping Channel 정보(0~49)
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int SetHoppingChannel(int channel) {
        LogUtil.log(Log.DEBUG, D, TAG, "RF_SetHoppingChannel");

        // Accepted range is 0 to 49 inclusive.
        if (channel > 49 || channel < 0) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "HoppingChannel range = 0 ~ 49");
            return -3;
        }

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return mSerial.indySetRegSetting('X', Integer.toString(channel), null, null, "0");
        } else {
            return 16;
        }
    }

    /**
     * 캐리어파의 출력을 시작한다.
     *
     * @return 성공 시: 0, 실패 시 음수 값
     */
    public int StartCarrierWave() {
        LogUtil.log(Log.DEBUG, D, TAG, "StartCarrierWave");

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            // The return value of indyCarrierWaveStart is not used; 0 is always reported on
            // IDRO900MI.
            mSerial.indyCarrierWaveStart();
            return 0;
        } else {
            return 16;
        }
    }

    /**
     * 캐리어파의 출력을 중지 한다.
     *
     * @return 성공 시: 0, 실패 시 음수 값
     */
    public int StopCarrierWave() {
        LogUtil.log(Log.DEBUG, D, TAG, "StopCarrierWave");

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            // The return value of indyCarrierWaveStop is not used; 0 is always reported on
            // IDRO900MI.
            mSerial.indyCarrierWaveStop();
            return 0;
        } else {
            return 16;
        }

    }

    /**
     * 개발 라이브러리 버전을 가져온다
     *
     * @return 성공 시: 라이브러리 버전(string 형태), 실패 시 "Error"
     */
    public String GetLibVersion() {
        LogUtil.log(Log.DEBUG, D, TAG, "RF_GetLibVersion");

        if (checkSerialBlockState()) {
            return "Error";
        }

        if (!checkCondition()) {
            return "Error";
        }

        if (mSerial.getModelType() == 0) {
            return mSerial.indyGetSetting('k');
        } else {
            // IDRO900ME gets a fixed string from this class, not a value read from the module.
            return "25.12.22.00";
        }
    }

    /**
     * 온도 값 Flag 설정을 가져온다.
     *
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int GetTempValueFlag() {
        LogUtil.log(Log.DEBUG, D, TAG, "GetTempValueFlag");

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return 16;
        } else {
            return mSerial.system_GetSetting("Z");
        }
    }

    /**
     * TEMP Flag 를 설정한다.
     *
     * @param tempFlag ON:1, OFF:0
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int SetTempValueFlag(int tempFlag) {
        LogUtil.log(Log.DEBUG, D, TAG, "SetTempValueFlag");

        if (tempFlag > 1 || tempFlag < 0) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "tempFlag range = ON or OFF");
            return -3;
        }

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return 16;
        } else {
            return mSerial.system_SetSetting("Z", Integer.toString(tempFlag));
        }
    }

    /**
     * reader와 Serial 보레이트 값을 가지고 온다.
     *
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int GetBaudrate() {
        LogUtil.log(Log.DEBUG, D, TAG, "GetBaudrate");

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return 16;
        } else {
            return mSerial.system_GetSetting("B");
        }
    }

    /**
     * reader와 Serial 보레이트 값을 설정한다.
     *
     * @param rate 9600, 115200, 230400, 460800, 921600 중 하나
     * @return 명령 결과 값, 실패 시 음수 값
     */
    public int SetBaudrate(int rate) {
        LogUtil.log(Log.DEBUG, D, TAG, "SetBaudrate");

        // Only these five rates pass; any other value returns -3 before the reader is touched.
        switch (rate) {
            case 9600:
            case 115200:
            case 230400:
            case 460800:
            case 921600:
                break;
            default:
                return -3;
        }

        if (checkSerialBlockState()) {
            return -4;
        }

        if (!checkCondition()) {
            return -7;
        }

        if (checkCmdRunningState()) {
            return -4;
        }

        if (mSerial.getModelType() == 0) {
            return 16;
        } else {
            return mSerial.system_SetSetting("B", Integer.toString(rate));
        }
    }

    /**
     * "x" returns 0 even though its odd length logs a length error first. Every other odd length
     * returns -3.
     */
    private int checkData(String value) {
        LogUtil.log(Log.DEBUG, D, TAG, "checkData");

        if (value.length() % 2 != 0) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "checkData length error");
            if (value.equals("x")) {
                return 0;
            }
            return -3;
        }

        return 0;
    }

    private int checkDataInt(int value) {
        LogUtil.log(Log.DEBUG, D, TAG, "checkDataInt");

        // Only even values pass; for example 6 is accepted and 7 returns -3. Negative even values
        // also pass.
        if (value % 2 != 0) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "checkDataInt length error");
            return -3;
        }

        return 0;
    }

    private int checkKillPassword(String value) {
        LogUtil.log(Log.DEBUG, D, TAG, "checkKillPassword");

        // The length must be exactly eight characters; null is rejected.
        if (value == null || value.length() != 8) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "killPassword length error. Correct length = Consts.KILL_PASSWORD_LENGTH");
            return -3;
        }

        return 0;
    }

    private int checkAccessPassword(String value) {
        LogUtil.log(Log.DEBUG, D, TAG, "checkAccessPassword");

        // The length must be exactly eight characters; null is rejected.
        if (value == null || value.length() != 8) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "accessPassword length error. Correct length = Consts.ACCESS_PASSWORD_LENGTH");
            return -3;
        }

        return 0;
    }

    private int checkMemType(int memType) {
        LogUtil.log(Log.DEBUG, D, TAG, "checkMemType");

        // Valid banks are 0 to 3 inclusive.
        if (memType > 3 || memType < 0) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "MemoryType range = Consts.MemoryType.RESERVED" + " ~ Consts.RFMemType.USER");
            return -3;
        }

        return 0;
    }

    /**
     * The order follows GetModulType, which maps model type 0 to IDRO900MI.
     */
    public enum ModelType {
        IDRO900MI, IDRO900ME
    }
}

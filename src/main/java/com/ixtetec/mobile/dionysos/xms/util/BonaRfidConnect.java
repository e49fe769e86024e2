/*
 * Connects to an RFID reader through one of two reader libraries, chosen by Build.MODEL, and turns
 * the library callbacks into messages for the caller's Handler. open() picks the path. On the
 * first model string it powers the RFID port through a sysfs node, waits for a USB device and
 * opens iwReader; on any other model it opens bbReader directly. Both libraries report back
 * through mHandler, which updates iwReaderConnect, mModelType and the timeout flags and forwards
 * results to _handler as Config.ITWELL_RFID_* messages. Reads need open() first, and close()
 * releases whichever reader is set.
 */
package com.ixtetec.mobile.dionysos.xms.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import co.kr.belridex.mi.ser.protocol.Reader;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds at most one live reader per path: iwReader is only created on the model-string branch of
 * open(), and bbReader on the other branch.
 */
public class BonaRfidConnect{
    String TAG = "RFID";
    Activity_Base _context;
    private com.mivivik.module.Reader bbReader;
    private co.kr.belridex.mi.ser.protocol.Reader iwReader = null;
    private UsbManager mUsbManager = null;
    /**
     * Set only by mHandler when the library reports what 1 / arg1 1, so iwReader commands are
     * skipped until that callback has arrived, not merely after Open() returns.
     */
    private boolean iwReaderConnect = false;
    private boolean usbPermission = false;
    Handler _handler = null;
    String szDelay = "1000";

    /**
     * Latest timeout thread started by tagReadOne(); an older thread compares itself with this
     * field and stays silent once replaced.
     */
    volatile Thread readOneThread;
    /**
     * Cleared by a successful read or by tagReadStop(); the timeout thread only posts its fake
     * timeout while this is still true.
     */
    volatile boolean tagReadRepeat = true;
    /**
     * Only set for IDRO900ME after a -32 timeout, so that the later arg1 6 callback turns into a
     * read failure.
     */
    boolean tagTimeOutFlag = false;

    public BonaRfidConnect(Context context, Handler handler) {
        _context = (Activity_Base) context;
        _handler = handler;
    }

    /**
     * Default model type; it stays IDRO900MI on the bbReader path because only the what 1 / arg1 1
     * callback overwrites it.
     */
    Reader.ModelType mModelType = Reader.ModelType.IDRO900MI;

    /**
     * Created with no Looper, so it binds to the thread that constructs this object; the reader
     * libraries and readOneThread both post here, and all flag updates run on that thread.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.d(TAG, "handler msg = " + msg);
            Log.d(TAG, "handler what = " + msg.what);
            Log.d(TAG, "handler arg1 = " + msg.arg1);
            Log.d(TAG, "handler arg2 = " + msg.arg2);
            Log.d(TAG, "handler obj = " + (String) msg.obj);

            // what 1 carries connection state changes in arg1, and what 0 carries operation
            // results, with the operation in arg1 and a status in arg2.
            switch (msg.what) {
                case 1:
                    switch (msg.arg1) {
                        case 0:
                            iwReaderConnect = false;
                            break;

                        case 82:
                            _handler.sendEmptyMessage(Config.ITWELL_RFID_CONNECT_FAIL);
                            Toast.makeText(_context, "USB 케이블이 연결되었습니다.\nRFID 포트를 닫습니다.", Toast.LENGTH_LONG).show();
                            iwReaderConnect = false;
                            tagTimeOutFlag = false;
                            break;

                        // Connection reported open: the model type is read first because later
                        // reads and the success message depend on it.
                        case 1:
                            if (iwReader != null) {
                                mModelType = iwReader.GetModulType();

                                delay(200);
                                // Power is derived from the stored option, for example "2" gives
                                // (2 + 4) * 10 = 60; a missing or non-numeric option makes
                                // parseInt throw here.
                                iwReader.SetPower((Integer.parseInt(BonaLocalDBUtil.simpleSelectOption(_context, "RFID_SENSE_XPDA")) + 4)*10);
                                Log.d("RFID SENSE XPDA : ", "" + ((Integer.parseInt(BonaLocalDBUtil.simpleSelectOption(_context, "RFID_SENSE_XPDA")) + 4)*10));
                            }

                            iwReaderConnect = true;
                            // For IDRO900ME the success message is deferred until
                            // reader_processConfigData sees a 'p' response.
                            if(mModelType != Reader.ModelType.IDRO900ME)_handler.sendEmptyMessage(Config.ITWELL_RFID_CONNECT_SUCCESS);
                            break;

                        default:
                            iwReaderConnect = false;
                            tagTimeOutFlag = false;
                            break;
                    }
                    break;

                case 0:
                    switch (msg.arg1) {
                        // Inventory results: only a zero arg2 is forwarded; other statuses are
                        // dropped silently.
                        case 5:
                        case 18:
                            if (msg.arg2 == 0) {
                                processReadData((String) msg.obj);
                            }
                            break;

                        case 6:
                            // a timeout reported earlier for the IDRO900ME is treated as a read failure here
                            if (tagTimeOutFlag) {
                                tagTimeOutFlag = false;
                                processReadFail();
                            }
                            break;

                        // Single-tag read results, from the library or from the timer thread in
                        // tagReadOne(); clearing tagReadRepeat first stops any pending timer from
                        // posting a second answer.
                        case 7:
                        case 8:
                            if (msg.arg2 == 0) {
                                tagReadRepeat = false;
                                tagTimeOutFlag = false;

                                Log.d(TAG, "(success) msg.obj = " + (String) msg.obj);
                                Log.d(TAG, "msg.arg2 = " + msg.arg2);

                                processReadData((String) msg.obj);
                            } else if (msg.arg2 == -32) {
                                Log.d(TAG, "(timeout) msg.obj = " + (String) msg.obj);
                                Log.d(TAG, "msg.arg2 = " + msg.arg2);

                                // -32 is the timeout status, also used by the fake message from
                                // readOneThread; on the bbReader path mModelType is never
                                // IDRO900ME, so it fails at once.
                                Log.d("TAG", "mReader.ReadMemory();");

                                if(mModelType == Reader.ModelType.IDRO900ME)
                                    tagTimeOutFlag = true;
                                else
                                    processReadFail();
                            } else {
                                Log.d(TAG, "(fail) msg.obj = " + (String) msg.obj);
                                Log.d(TAG, "msg.arg2 = " + msg.arg2);

                                processReadFail();
                            }
                            break;


                        // Configuration and access responses are handled only for IDRO900ME; other
                        // models ignore arg1 20.
                        case 20:
                            if(mModelType == Reader.ModelType.IDRO900ME) {
                                if (null != msg.obj) {

                                    if(msg.arg2 == -1)
                                    {
                                        String errorCode = "";
                                        String errorStr = "";

                                        // The last two characters are taken as the error code, for
                                        // example an obj of "W004" gives "04" and so "Memory
                                        // locked"; the break exits the case so the generic toast
                                        // below is skipped.
                                        if(msg.obj.toString().length()>2)
                                        {
                                            errorCode = msg.obj.toString().substring(msg.obj.toString().length()-2,msg.obj.toString().length());

                                            if(errorCode.equals("03")||errorCode.equals("3")) errorStr = "Memory overrun";
                                            else if(errorCode.equals("04")||errorCode.equals("4")) errorStr = "Memory locked";
                                            else if(errorCode.equals("09")||errorCode.equals("94")) errorStr = "password fail";
                                            else errorStr = "Other error";

                                            Toast.makeText(_context, "read fail:[" + errorStr + "]", Toast.LENGTH_SHORT).show();
                                            break;
                                        }

                                        Toast.makeText(_context, "read fail:[OTHER ERROR]", Toast.LENGTH_SHORT).show();
                                    }
                                    else
                                    {
                                        reader_processConfigData(msg.obj.toString());
                                    }
                                }
                            }
                            break;

                    }
                    break;

                default:
                    break;
            }
            return false;
        }
    });



    /**
     * Connects the reader for the current device; the result always arrives as a message on
     * _handler, either directly here or later from mHandler.
     */
    public void open() {
        // RFID 모델 구분
        if(Build.MODEL.toString().equals("XPDA-A")) {//XPDA-A : XPDA
            Log.d(TAG, "open function called!");
            Iterator mIterator = null;

            //RFID처음 연결시 오픈될때까지 기다리자!
            final boolean bUSBChecking = true;
            // The port is powered only when the status reads exactly 0; a -1 read failure skips
            // the enable step.
            Log.d(TAG, "bUSBChecking......");


            //RFID 켜져있는지 체크.
            if(isRFIDPortStatus() == 0)
                RFIDPortEnable();



            UsbManager manager = (UsbManager) _context.getSystemService(Context.USB_SERVICE);
            long firstTime = System.currentTimeMillis();
            // Polls the USB device list every 50 ms for up to 3000 ms; for example, a device
            // appearing after 120 ms ends the loop on the third pass. mIterator only serves as a
            // found flag.
            while (bUSBChecking) {
                long time = System.currentTimeMillis() - firstTime;
                if (time >= 3000) {
                    break;
                }
                HashMap deviceList = manager.getDeviceList();
                if (!deviceList.isEmpty()) {
                    Log.d(TAG, "manager.getDeviceList search loop break!" + time);
                    Iterator deviceIterator = deviceList.values().iterator();
                    mIterator = deviceIterator;
                    break;
                }
                Log.d(TAG, "manager.getDeviceList search loop :" + time);
                delay(50);
            }
            Log.d(TAG, "deviceList.values().iterator()");

            // No USB device in time: the port is powered back down before the dialog so a failed
            // open does not leave it enabled.
            if (mIterator == null) {
                Log.d(TAG, "deviceIterator == null");
                RFIDPortDisable();
                AlertDialog.Builder builder = new AlertDialog.Builder(_context);
                builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setMessage("RFID장치에 연결 할 수 없습니다!\n충전 또는 USB 케이블을 제거 후 재시도하십시오.");
                builder.show();
                _handler.sendEmptyMessage(Config.ITWELL_RFID_CONNECT_FAIL);
                return;
            }
            else {
                Log.d(TAG, "device NOT NULL!!!)");
                int nDelay;
                if (szDelay == "") {
                    nDelay = 0;
                } else {
                    nDelay = Integer.parseInt(szDelay);
                }

                // The reader is bound to mHandler, so all of its callbacks go through the switch
                // above.
                iwReader = co.kr.belridex.mi.ser.protocol.Reader.getReader(_context, mHandler);
                if (iwReader != null) {
                    UsbManager usbManager = (UsbManager) _context.getSystemService(Context.USB_SERVICE);
                    // An Open failure shows a dialog and sends 6403. A success is reported
                    // later through mHandler, what 1 with arg1 1.
                    if (!iwReader.Open(usbManager, "XPDA_RFID_GRANT_USB", nDelay)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(_context);
                        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setMessage("RFID 오픈하지 못했습니다. 재연결 시도 하십시요");
                        builder.show();
                        _handler.sendEmptyMessage(Config.ITWELL_RFID_CONNECT_FAIL);
                        return;
                    }
                } else {
                    Log.d(TAG, "IDRO Reader getReader Fail!!!!");
                    _handler.sendEmptyMessage(Config.ITWELL_RFID_CONNECT_FAIL);
                }
            }
            Log.d(TAG, "open function End!");
        }
        else {
            // On other models bbReader opens synchronously, so success or failure is sent to
            // _handler right away.
            bbReader = com.mivivik.module.Reader.getReader(_context, mHandler);

            boolean opened = bbReader.SD_Open();

            Log.d(TAG, "Open result = " + opened);
            if (opened) {
                _handler.sendEmptyMessage(Config.ITWELL_RFID_CONNECT_SUCCESS);
            }
            else {
                Toast.makeText(_context, "RFID 장치 연결실패!", Toast.LENGTH_LONG).show();
                _handler.sendEmptyMessage(Config.ITWELL_RFID_CONNECT_FAIL);
            }
        }

    }


    /**
     * Each reader is released independently; the port is only powered down on the iwReader path,
     * which is the one that powered it up.
     */
    public void close(){
        if(iwReader != null) {
            iwReader.Close();
            iwReader = null;
            iwReaderConnect = false;
            tagTimeOutFlag = false;
            RFIDPortDisable();  // RFID 포트
        }

        if(bbReader != null) {
            bbReader.RF_StopInventory();
            bbReader.SD_Close();
            bbReader = null;
        }
    }


    /**
     * Starts a continuous inventory; results arrive as arg1 5 or 18 messages. iwReader commands
     * are skipped until the connect callback has set iwReaderConnect.
     */
    public void tagReadStart() {
        Log.d("inventory() ", "in");
        if(iwReader != null){
            Log.d(TAG, "iwReaderConnect [" + iwReaderConnect + "]");

            if(iwReaderConnect) {
                //선택읽기
                if(mModelType == Reader.ModelType.IDRO900ME) {
                    // IDRO900ME uses a selection inventory with no filter, while the other models
                    // use plain Inventory.
                    iwReader.InventorySelection(null);
                }
                else {
                    iwReader.Inventory(false);
                }
            }
        }

        if(bbReader != null) {
            int state = bbReader.SD_GetConnectState();
            // A state of 1 is the only value treated as connected; anything else only shows a
            // toast.
            if(state == 1)
                bbReader.RF_PerformInventory(false, true, false);
            else Toast.makeText(_context, "No connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests one tag memory read; the answer comes back as an arg1 7 or 8 message on mHandler.
     */
    public void tagReadOne() {
        Log.d("ReadOne() ", "in");

        if(Build.MODEL.toString().equals("XPDA-A")) {//XPDA-A : XPDA
            if(iwReader != null){
                Log.d(TAG, "iwReaderConnect [" + iwReaderConnect + "]");
            }

            if (iwReaderConnect) {
                if(mModelType == Reader.ModelType.IDRO900ME) {
                    Log.d(TAG, "SetAccessPassword");
                    // For IDRO900ME this only starts an access exchange; the memory read is issued
                    // later from reader_processConfigData on a 'w' response.
                    iwReader.SetAccessPassword("00000000");
                }
                else {
                    iwReader.ReadMemory(1, 0x01, 0x07, "00000000", false);
                }
            }
        }
        else if(Build.MODEL.toString().equals("SP500")){ //SP500 : 200S
            int state = bbReader.SD_GetConnectState();
            // Re-armed before each read so the new timer thread can report a timeout if no answer
            // clears it.
            tagReadRepeat = true;

            if(state == 1) {
                // Sleeps 1900 ms after sending the read and then posts a synthetic what 0 / arg1 7
                // / arg2 -32 timeout, which mHandler turns into processReadFail().
                readOneThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        bbReader.RF_READ(1, 0x01, 0x07, "00000000", false);
                        delay(1900);

                        // no answer arrived in time: report a read timeout
                        if(tagReadRepeat && Thread.currentThread() == readOneThread) {
                            Message newMsg = new Message();
                            newMsg.what = 0;
                            newMsg.arg1 = 7;
                            newMsg.arg2 = -32;
                            mHandler.sendMessage(newMsg);
                        }
                    }
                });
                readOneThread.start();
            }
            else {
                Toast.makeText(_context, "No connection", Toast.LENGTH_SHORT).show();
            }
        }



    }

    /**
     * On the bbReader path no command is sent; clearing the flags only cancels a pending timeout
     * report.
     */
    public void tagReadStop(){
        if(iwReader != null){

            if(iwReaderConnect) {
                tagTimeOutFlag = false;
                iwReader.StopOperation();
            }
        }
        if(bbReader != null){
            tagReadRepeat = false;
            tagTimeOutFlag = false;
        }
    }

    /**
     * Interrupts are swallowed, so an interrupted sleep simply ends early.
     */
    private void delay(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    //RFID포트 체크 : 성공 1, 실패0
    public int isRFIDPortStatus() {

        // Returns 1 or 0 from the port node, or -1 when the node cannot be read on the older path.
        // On API 28 and up, "e" or "1" map to 1, and anything else, including a failed read, maps
        // to 0.
        String rfidRtnVal ="-1";
        int rfidIntVal = -1;
        int sdkVersion = Build.VERSION.SDK_INT;
        if(sdkVersion < 28){
            //Android 9 보다 작으면 해당 경로로 확인
            try {
                rfidRtnVal = readFileNode("sys/devices/virtual/misc/hall-usb-switch/main_otg_pwr_st");
            } catch (IOException e) {
                Log.v(TAG, "readFile IOException");
            } finally {
                // Parsing runs in finally, so a first character that is not a digit throws
                // NumberFormatException to the caller.
                rfidIntVal = Integer.parseInt(rfidRtnVal);
            }
        }else{
            //android version 이 9 보다 같거나 크면 (android 9버전 일때)
            try {
                rfidRtnVal = readFileNode("/sys/class/misc/itwell_only/fp_enable");
                if(rfidRtnVal.equals("e")||rfidRtnVal.equals("1")){
                    rfidRtnVal = "1";
                }else{
                    rfidRtnVal = "0";
                }
            } catch (IOException e) {
                Log.v(TAG, "readFile IOException");
            } finally {
                rfidIntVal = Integer.parseInt(rfidRtnVal);
            }
        }
        return rfidIntVal;
    }

    //RFID 포트 활성화
    public void RFIDPortEnable(){
        // The sysfs node depends on the API level, matching isRFIDPortStatus(); "1" powers the
        // port on.
        int sdkVersion = Build.VERSION.SDK_INT;
        if(sdkVersion < 28){
            //Android 9 보다 작으면 해당 경로로 확인
            try {
                writeFileNode("sys/devices/virtual/misc/hall-usb-switch/main_otg_pwr_st", "1");
                Log.d(TAG,"RFIDPortEnable Called!!");
            } catch (IOException e) {
                Log.v(TAG, "writeFile IOException");
            }
        }else{
            //android version 이 9 보다 같거나 크면 (android 9버전 일때)
            try {
                writeFileNode("/sys/class/misc/itwell_only/fp_enable", "1");
                Log.d(TAG,"RFIDPortEnable Called!!");
                // The status is read back only for the log; the result is not checked.
                int rfidFlag = isRFIDPortStatus();
                Log.d(TAG,"RFID Status ! ["+rfidFlag+ "]");
            } catch (IOException e) {
                Log.v(TAG, "writeFile IOException");
            }
        }

    }

    //RFID포트 비활성화
    public void RFIDPortDisable(){
        // Mirror of RFIDPortEnable, writing "0" to the same node for the API level.
        int sdkVersion = Build.VERSION.SDK_INT;
        if(sdkVersion < 28){
            //Android 9 보다 작으면 해당 경로로 확인
            try {
                writeFileNode("sys/devices/virtual/misc/hall-usb-switch/main_otg_pwr_st", "0");
                Log.d(TAG,"RFIDPortDisable Called!!");
            } catch (IOException e) {
                Log.v(TAG, "writeFile IOException");
            }
        }else{
            //android version 이 9 보다 같거나 크면 (android 9버전 일때)
            try {
                writeFileNode("/sys/class/misc/itwell_only/fp_enable", "0");
                Log.d(TAG,"RFIDPortDisable Called!!(9)");
            } catch (IOException e) {
                Log.v(TAG, "writeFile IOException(9)");
            }
        }

    }

    //파일 쓰기 함수.
    public void writeFileNode( String afile, String data)
            throws IOException {
        // Write failures are printed and swallowed here, so callers' IOException handlers are not
        // reached from this body.
        try
        {
            FileOutputStream filterWriter =
                    new FileOutputStream(afile);
            try {
                filterWriter.write(data.getBytes());
            } finally {
                filterWriter.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    //파일 읽기 함수
    public String readFileNode(String file) throws IOException {
        // Only the first byte is returned, as one character; for example, file content "1\n" gives
        // "1". An empty file or any exception gives "-1".
        String result = "-1";
        try {
            byte[] buff = new byte[1024];
            FileInputStream fInput = new FileInputStream(file);
            int byteRead = fInput.read(buff);
            if (byteRead >= 1)
                result = Character.toString((char) buff[0]);
            fInput.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "-1";
        }
        return result;
    }


    /**
     * Dispatches on the second character of the response; msg needs at least three characters, or
     * charAt/substring throws.
     */
    private void reader_processConfigData(String msg) {
        Log.d("JMLEE" ,"processConfig: [" + msg+"]");

        char tmpCh1 = msg.charAt(0);
        char tmpCh2 = msg.charAt(1);
        String tmpStr3 = msg.substring(3);

        switch(tmpCh2)
        {
            case '9':
                // Each case sends the next command of the IDRO900ME setup or access exchange; its
                // answer returns here through another arg1 20 message.
                iwReader.SetSelectPtr(32);
                break;
            case 'Z': //get Power
                iwReader.GetPower();
                break;
            case 'p':
                // Final step of the IDRO900ME setup: the connect success deferred in mHandler is
                // sent now, but only if the reader is still marked connected.
                if(iwReaderConnect) _handler.sendEmptyMessage(Config.ITWELL_RFID_CONNECT_SUCCESS);
                break;
            case 'w':
                Log.d("TAG", "mReader.ReadMemory();");
                iwReader.ReadMemory(1, 0x01,0x07,null);
                break;
        }
    }

    /**
     * Forwards tag data unchanged to the caller as Config.ITWELL_RFID_RETURN with the string in
     * obj.
     */
    private void processReadData(String msg) {
        Message newMsg = new Message();
        newMsg.what = Config.ITWELL_RFID_RETURN;
        newMsg.obj = msg;
        _handler.sendMessage(newMsg);
    }

    /**
     * Sends a read failure with no payload; both the library's failure statuses and the timeout
     * paths end here.
     */
    private void processReadFail() {
        Message newMsg = new Message();
        newMsg.what = Config.ITWELL_RFID_READ_FAIL;
        _handler.sendMessage(newMsg);
    }

    /**
     * Sends Config.ITWELL_RFID_READ_TIMEOUT with no payload.
     */
    private void processReadTimeout(){
        Message newMsg = new Message();
        newMsg.what = Config.ITWELL_RFID_READ_TIMEOUT;
        _handler.sendMessage(newMsg);
    }

}

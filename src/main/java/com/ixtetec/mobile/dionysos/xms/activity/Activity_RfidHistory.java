/*
 * This activity reads one RFID tag from a connected reader, either a box tag or a single-unit tag,
 * and sends it to the server. It shows the returned history in header fields and a list, and can
 * print it. A read button calls BeginTagRead, which sets _readStat and opens the reader. The
 * reader's connect-success message triggers a single read, and each returned tag is filtered by
 * checkTag. An accepted tag stops the reader, and searchTag queries the server on a worker thread
 * whose result returns to _handler as HANDLER_SEARCH_TAG. _readStat is the shared state that gates
 * every retry; setting it to STOP_READ makes pending retry messages do nothing.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.basewin.services.ServiceManager;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.StringDoc;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_RfidGood;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_RfidCertInfo;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_DW_002_OL;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_006_I;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_006_O;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_RfidCertInfo;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_TagData;
import com.ixtetec.mobile.dionysos.xms.report.printHeaderFooter;
import com.ixtetec.mobile.dionysos.xms.report.printRfidHistory;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_rfidhistory_item_adapter;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaRfidConnect;
import com.ixtetec.mobile.dionysos.xms.util.BonaRfidNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class Activity_RfidHistory extends Activity_Base implements View.OnClickListener {

    Button _ibtnBoxRead;
    Button _ibtnEaRead;
    EditText _edtGoodNm;
    EditText _edtTagId;
    EditText _edtGq;
    /**
     * Certificate record from local storage; its TI and TA go into every server query, and
     * searchTag reads it again before each search.
     */
    Entity_RfidCertInfo _entityRfidCertInfo;
    Dal_RfidCertInfo _dalRfidCertInfo;
    Cd_RfidGood _cdRfidGood;
    /**
     * Last server response. It is null until the first search returns, and the print button checks
     * it before printing.
     */
    Entity_IF_TM_006_O _entity_IF_TM_006_O;
    ListView _lv;
    /**
     * Full tag of the last accepted read; loadViewFromHeader shows only its first eight
     * characters.
     */
    String _tagId;
    Entity_TagData _entityTagData;

    Entity_IF_DW_002_OL _entitySelectedTag = new Entity_IF_DW_002_OL();

    enum ReaderStat {
        CONNECTED,
        CONNECTING,
        DISCONNECTED
    }

    ReaderStat _readerStat = ReaderStat.DISCONNECTED;

    enum ReadStat {
        BOX_READING,
        EA_READING,
        STOP_READ
    }

    /**
     * BOX_READING or EA_READING while a read is running, STOP_READ otherwise. It selects which
     * tags checkTag accepts and whether _handler retries, and BeginTagRead refuses to start while
     * it is not STOP_READ.
     */
    ReadStat _readStat = ReadStat.STOP_READ;
    BonaRfidConnect _rfidConn;
    BonaRfidNet _bonaRfidNet = new BonaRfidNet();
    /**
     * Message codes for _handler; the reader's own results arrive with Config codes instead.
     */
    final int REQUEST_ENABLE_BT = 1010;
    final int DISCOVERY_LOOP = 1011;
    final int SHOW_DISCOVERY = 1017;
    final int TRY_CONNECT = 1012;
    final int CONNECT_READER_SUCCESS = 1013;
    final int CONNECT_READER_FAIL = 1015;
    final int CHECK_READ_TAG = 1014;
    final int HANDLER_SEARCH_TAG = 101;
    final int HANDLER_READ_START_BOX = 102;
    final int HANDLER_READ_START_EA = 103;

    TextView _txtBetteryLevel;

    SoundPool _sound;
    Dialog customDialog;
    boolean _readStopSign = true;
    boolean _isFirstLoad = true;

    UsbDevice usbDevice = null;
    UsbManager usbManager = null;
    /**
     * Sound id returned by SoundPool.load and played when a tag is accepted.
     */
    int _beepSound = 0;
    private Button btnPRINT;
    BonaPrintUtil _printerUtil;
    BonaFormAuth _formAuth = new BonaFormAuth();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rfidhistory);


        _ibtnBoxRead = (Button) findViewById(R.id.btn_RfidHistory_BoxRead);
        _ibtnEaRead = (Button) findViewById(R.id.btn_RfidHistory_BotlRead);
        _edtGoodNm = (EditText) findViewById(R.id.edt_RfidHistory_GoodNm);
        _edtTagId = (EditText) findViewById(R.id.edt_RfidHistory_TagId);
        _edtGq = (EditText) findViewById(R.id.edt_RfidHistory_Gq);
        _lv = (ListView) findViewById(R.id.lv_RfidHitory);
        btnPRINT = (Button) findViewById(R.id.btn_RfidHistory_PRINT);

        _ibtnBoxRead.setOnClickListener(this);
        _ibtnEaRead.setOnClickListener(this);
        btnPRINT.setOnClickListener(this);

        // The reader helper and the printer helper both receive _handler, whose Config cases
        // process the reader's results on the UI thread.
        _rfidConn = new BonaRfidConnect(this, _handler);
        _dalRfidCertInfo = new Dal_RfidCertInfo();
        _entityRfidCertInfo = _dalRfidCertInfo.select(this);

        _bonaRfidNet.rfidUrl = getGlobalVariable("BonaRFID_Prod");

        // Without a stored certificate that has a non-empty TA, the alert is tagged EXIT_ACTIVITY,
        // and onAlertDialog answers that tag with finish(); the sound and printer are then never
        // created.
        if (_entityRfidCertInfo == null
                || _entityRfidCertInfo.getTA().equals("")) {
            showAlert(StringDoc.ERROR_NO_CERT, "EXIT_ACTIVITY");
        } else {
            if (_entityRfidCertInfo == null
                    || _entityRfidCertInfo.getTA().equals("")) {
                showAlert(StringDoc.ERROR_NO_CERT, "EXIT_ACTIVITY");
            } else {
                // On this model the reader is a USB device, so it is searched for and its
                // permission requested now. The read buttons check that permission again before
                // reading.
                if (Build.MODEL.toString().equals("SP500")) {
                    requestUsbPermission();
                }
                // At most one stream plays at a time, on the alarm audio stream.
                _sound = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
                _beepSound = _sound.load(Activity_RfidHistory.this, R.raw.beep, 1);
                _printerUtil = new BonaPrintUtil(this, _handler);
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Runs after onCreate. A user without read permission gets an alert that also ends the
        // activity through EXIT_ACTIVITY.
        if (!_formAuth.isSelectAuth(this)) {
            showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
        }

    }

    /**
     * Polls the USB device list every 100 ms for about three seconds on the calling thread, which
     * is the UI thread from both onCreate and onClick. It takes the first device found and
     * requests permission only if it is not granted yet. The grant arrives asynchronously, so
     * onClick re-checks hasPermission on every read press.
     */
    private void requestUsbPermission() {
        if (Build.MODEL.toString().equals("SP500")) {
            usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
            String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
            PendingIntent mPendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION), 0);

            HashMap<String, UsbDevice> deviceList = null;
            Iterator<UsbDevice> deviceIterator = null;

            // Elapsed time is measured from sta, so the loop ends once 3000 ms have passed,
            // whatever the cost of each iteration.
            long sta = System.currentTimeMillis();
            long runtime = 0;

            // wait up to 3 seconds for a USB device to show up
            while (runtime < 3000) {
                deviceList = usbManager.getDeviceList();

                if (!deviceList.isEmpty()) { // deviceList is not empty
                    Log.d("RFID", "manager.getDeviceList search loop break!" + runtime);

                    // get first device....
                    deviceIterator = deviceList.values().iterator();

                    break;
                }

                Log.d("RFID", "manager.getDeviceList search loop :" + runtime);

                // delay to next loop
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // calc.. run time
                runtime = System.currentTimeMillis() - sta;
            }

            // deviceIterator stays null only when the list was empty for the whole wait.
            if (deviceIterator == null) {
                System.out.println("USB 장치 포착실패");
                showAlert("RFID장치에 연결 할 수 없습니다!\n충전 또는 USB 케이블을 제거 후 재시도하십시오.");
            } else {
                if (deviceIterator.hasNext()) {
                    usbDevice = deviceIterator.next();

                    if (!usbManager.hasPermission(usbDevice)) {
                        usbManager.requestPermission(usbDevice, mPendingIntent);
                    }
                }
            }
        }
    }

    /**
     * Fills the header from the first list entry and masks the tag after its first eight
     * characters. For example, GQ 10 and US 24 give "10/24". An empty list, a null field or a tag
     * shorter than eight characters throws; the throw is caught and the fields after the failing
     * one keep their old text.
     */
    private void loadViewFromHeader() {
        try {
            _edtGoodNm.setText((_entity_IF_TM_006_O.getLIST().get(0).getGN()));
            _edtTagId.setText(_tagId.substring(0, 8) + "***********");
            _edtGq.setText(_entity_IF_TM_006_O.getLIST().get(0).getGQ() + "/" + _entity_IF_TM_006_O.getLIST().get(0).getUS());

        } catch (NullPointerException ex1) {
            ex1.printStackTrace();
        } catch (IndexOutOfBoundsException ex2) {
            ex2.printStackTrace();
        }
    }

    /**
     * A new adapter is built from the whole response list on every search, replacing the previous
     * rows.
     */
    private void loadViewFromData() {
        ul_rfidhistory_item_adapter adapter = new ul_rfidhistory_item_adapter(this, _entity_IF_TM_006_O.getLIST());
        _lv.setAdapter(adapter);
    }

    /**
     * Created on the main thread without a Looper argument, so every case runs on the UI thread,
     * and the activity state is changed only there.
     */
    Handler _handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String tag = "";
            switch (msg.what) {
                case HANDLER_SEARCH_TAG: // 서버에서 가져온 데이터 처리
                    hideProgressDialog();
                    _entity_IF_TM_006_O = (Entity_IF_TM_006_O) msg.obj;
                    System.out.println("전문:" + (Entity_IF_TM_006_O) msg.obj);

                    // TC "000" is handled as success; any other code shows the server's TM text
                    // instead.
                    if (_entity_IF_TM_006_O.getTC().equals("000")) {
                        loadViewFromHeader();
                        loadViewFromData();
                    } else {
                        showAlert(_entity_IF_TM_006_O.getTM());
                    }

                    break;

                case Config.ITWELL_RFID_RETURN: // tag data from the reader
                    if (msg.obj != null) {
                        try {
                            // Spaces are removed and characters 4 to 27 are kept, giving a
                            // 24-character tag. A reply shorter than 28 characters after stripping
                            // throws, the throw is caught, and tag stays empty.
                            tag = ((String) msg.obj).replace(" ", "").substring(4, 28);
                            Log.d("RFID_OUT", "TAG_POS(0) :" + tag);
                        } catch (NullPointerException ex1) {
                            ex1.printStackTrace();
                        } catch (IndexOutOfBoundsException ex2) {
                            ex2.printStackTrace();
                        }

                        // An accepted tag beeps, stops the reader and starts the server query.
                        // _readStat is then cleared, so any pending CHECK_READ_TAG or READ_FAIL
                        // message does nothing.
                        if (checkTag(tag)) {
                            try {

                                if (Build.MODEL.equals("XPDA-A")) {
                                    ServiceManager.getInstence().getBeeper().beep(50, 3200, 1);
                                } else {
                                    _sound.play(
                                            _beepSound,
                                            1,
                                            1,
                                            1,
                                            0,
                                            1);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            _rfidConn.tagReadStop();
                            // isBox must be taken before _readStat is reset two lines below,
                            // otherwise every search would be sent as a non-box query.
                            boolean isBox = (_readStat == ReadStat.BOX_READING) ? true : false;
                            searchTag(tag, isBox);
                            _readStat = ReadStat.STOP_READ;
                            _tagId = tag;
                            // Leaving here skips the delayed retry below.
                            break;
                        }
                    }
                    // no usable tag yet: retry later while still reading
                    if (_readStat != ReadStat.STOP_READ) {
                        // The next single read is scheduled 2000 ms later, not issued at once.
                        _handler.sendEmptyMessageDelayed(CHECK_READ_TAG, 2000);
                    }
                    break;
                // Issues one more single read only while still reading, so cancelling the progress
                // dialog ends the retry loop.
                case CHECK_READ_TAG:
                    if (_readStat != ReadStat.STOP_READ) {
                        _rfidConn.tagReadOne();
                    }
                    break;
                case Config.ITWELL_RFID_CONNECT_SUCCESS:
                    // The first read of a session starts here, once the reader reports that it is
                    // connected.
                    _rfidConn.tagReadOne();
                    break;
                case Config.ITWELL_RFID_CONNECT_FAIL: // reader connection failed
                    hideProgressDialog();
                    // Resetting the state lets a later button press call BeginTagRead again.
                    _readStat = ReadStat.STOP_READ;
                    _rfidConn.close();
                    break;
                case Config.ITWELL_RFID_READ_FAIL:
                    // A failed read is retried at once while reading is still in progress.
                    if (_readStat != ReadStat.STOP_READ) {
                        _rfidConn.tagReadOne();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // Drops pending delayed messages such as CHECK_READ_TAG so none reaches a destroyed
        // activity.
        _handler.removeCallbacksAndMessages(null);
        // The reader connection is closed here on XPDA-A, and on other models while reading.
        // STOP_READ first, so a read timeout arriving later starts no new read.
        if (Build.MODEL.equals("XPDA-A") || _readStat != ReadStat.STOP_READ) {
            _readStat = ReadStat.STOP_READ;
            _rfidConn.close();
        }
        // _sound is null when onCreate stopped early because the certificate was missing.
        if (_sound != null) {
            _sound.release();
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.edt_RfidHistory_GoodNm) {
            if (_cdRfidGood == null) {
                _cdRfidGood = new Cd_RfidGood(this);
            }
            _cdRfidGood.show();
        } else if (view.getId() == R.id.btn_RfidHistory_BoxRead) {
            // On the USB model, a click does nothing when no device search has run. When there is
            // no device or no permission yet, the search runs again and the user must press again
            // once permission is granted.
            if (Build.MODEL.toString().equals("SP500")) {
                if (usbManager == null)
                    return;
                else if (usbDevice == null || !usbManager.hasPermission(usbDevice)) {
                    requestUsbPermission();
                    return;
                }
            }
            BeginTagRead(ReadStat.BOX_READING);
        } else if (view.getId() == R.id.btn_RfidHistory_BotlRead) {
            if (Build.MODEL.toString().equals("SP500")) {
                if (usbManager == null)
                    return;
                else if (usbDevice == null || !usbManager.hasPermission(usbDevice)) {
                    requestUsbPermission();
                    return;
                }
            }
            BeginTagRead(ReadStat.EA_READING);
        } else if (view.getId() == R.id.btn_RfidHistory_PRINT) {
            // Printing needs a response with at least one row.
            if (_entity_IF_TM_006_O != null && _entity_IF_TM_006_O.getLIST().size() > 0)
                goPrint();
            else
                Toast.makeText(this, "조회된 내용이 없습니다.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing while a read is in progress, so repeated taps cannot open the reader twice. The
     * TAG_READING dialog tag routes a cancel to onProgressDialogCancel. The first read is only
     * issued when the reader posts its connect-success message.
     */
    public void BeginTagRead(ReadStat readStat) {
        if (_readStat != ReadStat.STOP_READ) return;
        if (readStat == ReadStat.BOX_READING) {
            showProgressDialog("BOX 태그 대기중...", true, "TAG_READING");
        } else if (readStat == ReadStat.EA_READING) {
            showProgressDialog("EA 태그 대기중...", true, "TAG_READING");
        }
        _readStat = readStat;
        _rfidConn.open();

    }

    /**
     * 서버로 태그정보 보내 가공정보 가져오기
     */
    private void searchTag(String rfidTag, boolean isBox) {
        // The certificate is read again here so the query carries the stored TI and TA as they are
        // now.
        _entityRfidCertInfo = _dalRfidCertInfo.select(this);

        final Entity_IF_TM_006_I infoEntity = new Entity_IF_TM_006_I();
        infoEntity.setTI(_entityRfidCertInfo.getTI());
        infoEntity.setTA(_entityRfidCertInfo.getTA());
        infoEntity.setLI(rfidTag);

        showProgressDialog("서버와 통신중입니다.");

        // The network call runs off the UI thread and posts its result back through _handler.
        // Exceptions are logged and an error alert is shown; HANDLER_SEARCH_TAG is sent only when
        // IF_TM_006 returns.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    msg.what = HANDLER_SEARCH_TAG;
                    msg.obj = _bonaRfidNet.IF_TM_006(Activity_RfidHistory.this, infoEntity, isBox);
                    _handler.sendMessage(msg);
                    return;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                _handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        showAlert("서버와 통신 중 오류가 발생했습니다.");
                    }
                });
            }
        });

        // Runs at minimum priority so the network call does not compete with the UI thread.
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    /**
     * 프린트 출력
     */
    private void goPrint() {

        // Printing runs off the UI thread and reads the current response list when it builds the
        // report. The order is: clear the printer, disable the print button, build the history
        // body with the list, print the footer, then feed paper.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                _printerUtil.printerClear();
                _printerUtil.setPrintButtonEnable(false);
                printRfidHistory printRfidHistory = new printRfidHistory(Activity_RfidHistory.this, BonaDateUtil.getDate(), _printerUtil, _entityRfidCertInfo, _entity_IF_TM_006_O.getLIST());
                printHeaderFooter printHeaderFooter = new printHeaderFooter();
                printHeaderFooter.printFooter(Activity_RfidHistory.this, _printerUtil);
                _printerUtil.feed();
            }
        });
        thread.start();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onAlertDialog(DialogInterface dialog, int id, String Tag) {
        // Only EXIT_ACTIVITY has an effect, closing the screen; the other tags are ignored.
        if (Tag.equals("CHECK_BT")) {

        } else if (Tag.equals("EXIT_ACTIVITY")) {
            this.finish();
        } else if (Tag.equals("CONN_FAIL")) {

        }
    }

    /**
     * Converts the hex tag to a binary string and parses it with bitToEntity. A PT of "1" marks a
     * single-unit tag: box reading rejects it and EA reading requires it. For example, an EA read
     * that yields PT "2" returns false, and _handler retries 2000 ms later.
     */
    public boolean checkTag(String tagId) {
        tagId = BonaStringUtil.haxStringToBinaryString(tagId);
        Entity_IF_DW_002_OL entity = new Entity_IF_DW_002_OL();
        try {
            entity = _bonaRfidNet.bitToEntity(tagId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (entity == null) return false;

        if (_readStat == ReadStat.BOX_READING) {
            if (entity.getPT().equals("1")) {
                return false;
            }
        } else if (_readStat == ReadStat.EA_READING) {
            if (!entity.getPT().equals("1")) {
                return false;
            }
        }

        return (_entitySelectedTag == null) ? false : true;
    }

    @Override
    public void onProgressDialogCancel(DialogInterface dialog, String Tag) {
        // SEARCHING_READER cancel closes the screen. TAG_READING cancel stops the reader, and
        // because _readStat becomes STOP_READ, the queued retries do nothing.
        if (Tag.equals("SEARCHING_READER")) {
            finish();
        } else if (Tag.equals("TAG_READING")) {
            _readStat = ReadStat.STOP_READ;
            _rfidConn.tagReadStop();
        }
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog, String Tag) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

/*
 * Looks up the records tied to a scanned RFID tag, then shows and prints them. The read button
 * opens the reader through BonaRfidConnect, and connection, read results and read failures come
 * back as messages to _handler. While _readStat is TAG_READING, _handler asks for one read at a
 * time and retries until a tag ID can be sliced from a reading. searchTag then sends that ID to
 * the server on a worker thread, and the reply returns to _handler, which replaces
 * _arrEntityDetail and fills the list and fields. The print button and list selection then work
 * from that same list.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.basewin.services.ServiceManager;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_AssChg;
import com.ixtetec.mobile.dionysos.xms.report.printDA642T0I01;
import com.ixtetec.mobile.dionysos.xms.report.printHeaderFooter;
import com.ixtetec.mobile.dionysos.xms.uc.uc_EditText_NumberComma;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da642t0i01;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaRfidConnect;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Activity_DA642T0I01 extends Activity_Base implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Rows from the last successful search. The list starts empty, so printing is refused until a
     * search fills it. A new search replaces the whole list instead of adding to it.
     */
    ArrayList<Entity_AssChg> _arrEntityDetail;

    uc_EditText_NumberComma _uedtQTY;
    uc_EditText_NumberComma _uedtUTPRI;
    uc_EditText_NumberComma _uedtAMT;
    EditText    _edtTAG_ID;
    EditText    _edtASS_CD;
    EditText    _edtASS_NM;
    Button      _btnTAGREAD;
    Button      _btnPRINT;

    ListView _listView;
    ul_adapter_activity_da642t0i01 _adapter;

    /*------------------------------------------------*/
    BonaRfidConnect 	_rfidConn;
    /**
     * Printer helper that reports back through _handler and is given the print button so it can
     * switch that button on and off.
     */
    BonaPrintUtil 		_printerUtil;
    /**
     * Form-level permission checks, used for the view check in onPostCreate and the print check in
     * onClick.
     */
    BonaFormAuth		_formAuth = new BonaFormAuth();
    /*------------------------------------------------*/

    /**
     * Handler message id for the tag search response
     */
    final int HANDLER_SEARCH_MASTER = 1;

    /**
     * Message id that starts another single read. It is posted with a 2-second delay after a
     * reading yields no usable tag, and it only reads again if the state is still TAG_READING.
     */
    final int CHECK_READ_TAG = 1014;

    /**
     * RFID read state
     * TAG_READING -------------------
     * STOP_READ -------------------
     */
    enum ReadStat {
        TAG_READING, STOP_READ

    }

    /**
     * ----- RFID connSetting -----
     */
    ReadStat _readStat = ReadStat.STOP_READ;

    /**
     * ----- Sound Setting -----
     */
    SoundPool _sound;
    /**
     * Sound id returned by SoundPool.load. It stays 0 until loading happens in iniVariables and is
     * played on a tag hit on every model but one.
     */
    int _beepSound = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must come first, because iniVariables hands _btnPRINT to the printer helper
        // and needs it already bound.
        initLayout();
        iniVariables();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This runs after onCreate has built everything. Without view permission, the alert uses
        // the tag EXIT_ACTIVITY, which makes onAlertDialog finish the screen.
        if(!_formAuth.isSelectAuth(this)){
            showAlert("\uc870\ud68c\uad8c\ud55c\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.", "EXIT_ACTIVITY",false);
            return;
        }
    }

    /**
     * Inflates the layout and rebinds every view field and listener. It is called again on
     * rotation, so earlier view objects are replaced and any data shown must be bound again.
     */
    public void initLayout() {
        setContentView(R.layout.activity_da642t0i01);

        _edtTAG_ID = (EditText)findViewById(R.id.edt_da642t0i01_TAG_ID);
        _edtASS_CD = (EditText)findViewById(R.id.edt_da642t0i01_ASS_CD);
        _edtASS_NM = (EditText)findViewById(R.id.edt_da642t0i01_ASS_NM);

        _uedtQTY =(uc_EditText_NumberComma)findViewById(R.id.uedt_da642t0i01_QTY);
        _uedtUTPRI = (uc_EditText_NumberComma)findViewById(R.id.uedt_da642t0i01_UTPRI);
        _uedtAMT = (uc_EditText_NumberComma)findViewById(R.id.uedt_da642t0i01_AMT);


        _btnTAGREAD = (Button)findViewById(R.id.btn_da642t0i01_RFID_READ);
        _btnPRINT = (Button)findViewById(R.id.btn_da642t0i01_PRINT);

        _listView = (ListView)findViewById(R.id.lv_da642t0i01);

        _btnTAGREAD.setOnClickListener(this);
        _btnPRINT.setOnClickListener(this);

        _listView.setOnItemClickListener(this);

    }

    private void iniVariables() {

        _arrEntityDetail = new ArrayList<Entity_AssChg>();

        /*-----------------RFID create-------------------------*/
        _rfidConn = new BonaRfidConnect(this, _handler);
        /*-----------------PrintUtill create-------------------------*/
        _printerUtil = new BonaPrintUtil(this, _handler, _btnPRINT);
        /*-----Beep Sound SetUp-----*/
        _sound = new SoundPool(1, AudioManager.STREAM_ALARM, 0);

        // The loaded sample id is kept for _sound.play in the tag-read branch of _handler.
        _beepSound = _sound.load(this, R.raw.beep,1);
        //RFID DeviceConnect
        if(Build.MODEL.toString().equals("SP500")) {
            // Only one device model reaches the reader over USB, so only that model asks for USB
            // permission at startup.
            requestUsbPermission();
        }
    }




    /**
     * Polls UsbManager every 100 ms for up to about 3 seconds until any device is attached, takes
     * the first one, and asks for permission if it lacks it. The loop blocks the calling thread,
     * which is the UI thread from both iniVariables and onClick. usbManager and usbDevice are kept
     * for the checks in onClick, and if no device appears, an alert is shown and usbDevice is left
     * unchanged.
     */
    private void requestUsbPermission(){
        if(Build.MODEL.toString().equals("SP500")){
            usbManager = (UsbManager) this.getSystemService(USB_SERVICE);

            // The user's answer to the permission request is delivered as a broadcast with this
            // action.
            PendingIntent permissionIntent = PendingIntent.getBroadcast(this, 0, new Intent("com.android.example.USB_PERMISSION"), 0);

            HashMap<String, UsbDevice> deviceList = null;
            Iterator<UsbDevice> deviceIterator = null;
            long startTime = System.currentTimeMillis();
            long runTime = 0;
            // poll for an attached device for up to 3 seconds
            while(true) {
                // runTime is updated only after an empty poll, so a device that is already
                // attached ends the loop at runTime 0. With no device, about 30 polls of 100 ms
                // run before the loop gives up.
                if(runTime >= 3000)
                    break;
                deviceList = usbManager.getDeviceList();
                if (!deviceList.isEmpty()) {
                    Log.d("RFID", "manager.getDeviceList search loop break!"+runTime);
                    deviceIterator = deviceList.values().iterator();
                    break;
                }
                else {
                    Log.d("RFID", "manager.getDeviceList search loop :"+runTime);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runTime = System.currentTimeMillis() - startTime;
                }
            }

            // deviceIterator is set only when a poll found at least one device.
            if(deviceIterator != null)
            {
                if(deviceIterator.hasNext()) {
                    usbDevice = deviceIterator.next();
                    if(!usbManager.hasPermission(usbDevice))
                    {
                        usbManager.requestPermission(usbDevice, permissionIntent);
                        return;
                    }
                }
            }
            else
            {
                System.out.println("USB \uc7a5\uce58 \ud3ec\ucc29\uc2e4\ud328");
                showAlert("RFID\uc7a5\uce58\uc5d0 \uc5f0\uacb0 \ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4!\n\ucda9\uc804 \ub610\ub294 USB \ucf00\uc774\ube14\uc744 \uc81c\uac70 \ud6c4 \uc7ac\uc2dc\ub3c4\ud558\uc2ed\uc2dc\uc624.");
                return;
            }
        }
    }




    /**
     * Binds the loaded rows to the list and shows the asset code and name.
     */
    private void loadViewFromData() {
        // A new adapter is built on every call, so any selection held by the old adapter is
        // dropped. Row 0 supplies the asset code and name, so both callers make sure the list is
        // not empty first.
        _adapter = new ul_adapter_activity_da642t0i01(this, _arrEntityDetail);

        _listView.setAdapter(_adapter);

        _edtASS_CD.setText(_arrEntityDetail.get(0).getMGMT_ASS_CD());
        _edtASS_NM.setText(_arrEntityDetail.get(0).getASS_NM());
    }

    /**
     * Shows quantity, unit price and amount of the selected row.
     */
    private void loadViewFromDetailData() {

        // The adapter's selected row is the index into _arrEntityDetail for all three values,
        // which are long numbers formatted for display.
        _uedtQTY.setText(BonaNumberUtil.longToStringComma(_arrEntityDetail.get(_adapter.getSelectedRow()).getQTY()));
        _uedtUTPRI.setText(BonaNumberUtil.longToStringComma(_arrEntityDetail.get(_adapter.getSelectedRow()).getUTPRI()));

        _uedtAMT.setText(BonaNumberUtil.longToStringComma(_arrEntityDetail.get(_adapter.getSelectedRow()).getAMT()));

    }

    /**
     * Builds a JSON request that carries the stored database uid and user id as header attributes,
     * plus the tag. The blocking server call runs on a new thread, and its result array is posted
     * to _handler as HANDLER_SEARCH_MASTER, so the views are updated on the main thread.
     */
    private void searchTag(String TAG_ID) {
        final BonaJsonManager _reqMgr = new BonaJsonManager();
        _reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
        _reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));

        _reqMgr.setHeaderAttribute("TAG_ID", TAG_ID);

        Thread networkThread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Message clientMsg = new Message();
                    clientMsg.what = HANDLER_SEARCH_MASTER;
                    clientMsg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da642t0i01_s01",
                            _reqMgr.getJSONString());
                    _handler.sendMessage(clientMsg);
                } catch (UnsupportedEncodingException e) {
                    // On an encoding failure no message is posted, so _handler never receives a
                    // reply for this tag.
                    hideProgressDialog();
                    e.printStackTrace();
                }
            }
        });

        networkThread.start();
    }

    @Override
    public void onClick(View v) {
        if(!multiClickCheck()){
            return;
        }
        switch (v.getId()){
            case R.id.btn_da642t0i01_RFID_READ:
                // On the USB model, nothing happens when there is no manager. When there is no
                // device or no permission, the press only repeats the permission request instead
                // of starting a read.
                if(Build.MODEL.toString().equals("SP500")) {
                    if(usbManager == null){
                        return;
                    }
                    if(usbDevice == null || !usbManager.hasPermission(usbDevice)){
                        requestUsbPermission();
                        break;
                    }
                }
                // The same button toggles: pressing it again while waiting for a tag stops the
                // read.
                if(_readStat == ReadStat.TAG_READING){
                    endTagRead();
                }else{
                    BeginTagRead(ReadStat.TAG_READING);
                }
                break;
            case R.id.btn_da642t0i01_PRINT:
                if(!_formAuth.isPrintAuth(this)){
                    showToast("\ucd9c\ub825\uad8c\ud55c\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
                    return;
                }
                // Printing needs rows from a successful search, and an empty list shows an alert
                // instead.
                if(_arrEntityDetail.size() == 0)
                {
                    showAlert("\ucd9c\ub825\ud560 \ub0b4\uc6a9\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
                    return;
                }
                goPrint();
                break;
        }
    }

    /**
     * Acts only from STOP_READ, so calling it while a read is running does not reopen the reader.
     * The progress dialog uses the tag TAG_READING, which onProgressDialogCancel matches. Opening
     * the reader leads to a connect success or failure message on _handler.
     */
    public void BeginTagRead(ReadStat stat){
        if(_readStat == ReadStat.STOP_READ){
            if(stat == ReadStat.TAG_READING){
                showProgressDialog("\ud0dc\uadf8 \ub300\uae30\uc911...",true,"TAG_READING");
            }
            _readStat = stat;
            _rfidConn.open();
        }
    }
    /**
     * The state is reset before closing, so a pending CHECK_READ_TAG or read failure message finds
     * STOP_READ and does not start another read.
     */
    private void endTagRead(){
        _readStat = ReadStat.STOP_READ;
        _rfidConn.close();
    }

    @Override
    public void onBackPressed() {
        // While a read is running, the back key only stops reading, and a second press leaves the
        // screen.
        if(_readStat != ReadStat.STOP_READ){
            endTagRead();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Stores the tapped position in the adapter first, because loadViewFromDetailData reads
        // the selected row back from it.
        _adapter.setSelecteRow(position);
        loadViewFromDetailData();
    }

    @Override
    public void onComboDialogReturn(String tag, String cd, String nm, String etc) {
    }

    @Override
    public void onCommCdDialogReturn(String tag, String cd, String nm, String etc) {
    }

    @Override
    public void onNumberCdDialogReturn(String tag, long seq, String eNum) {
    }
    @Override
    public void onQuantityCdDialogReturn(String tag, String cd, int menge,
                                         int lnid, String nm) {
    }
    @Override
    public void onSaleCustDialogReturn(String tag, String phon,
                                       String nm, String cd, String biz, String ceo,
                                       String city) {
    }
    @Override
    public void onDateDialogReturn(String date,String tag,String time) {
        super.onDateDialogReturn(date, tag, time);
    }
    @Override
    public void onAlertDialog(DialogInterface dialog, int which, String tag) {
        // The alert tagged EXIT_ACTIVITY, shown when view permission is missing, closes the screen
        // after the base handling.
        if(tag.equals("EXIT_ACTIVITY")) this.finish();
        super.onAlertDialog(dialog, which, tag);
    }
    @Override
    public void onDialogReturn(String inputText, String tag) {
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // rebuild the layout on rotation and re-bind any loaded data
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // initLayout replaces every view, so rows already loaded must be bound again. When
            // there are no rows, nothing is bound, because loadViewFromData reads row 0.
            initLayout();
            if (!_arrEntityDetail.isEmpty()) {
                loadViewFromData();
                loadViewFromDetailData();
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            initLayout();
            if (!_arrEntityDetail.isEmpty()) {
                loadViewFromData();
                loadViewFromDetailData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pending messages are dropped first, so no delayed read retry or server reply runs after
        // the reader, printer and sounds are released.
        _handler.removeCallbacksAndMessages(null);
        // The reader is closed here on every model.
        _rfidConn.close();
        if(_printerUtil != null) {
            // The printer helper may be null if startup stopped early, so it is released only when
            // it exists.
            _printerUtil.printerDestory();
        }
        if(_sound != null) {
            _sound.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onProgressDialogCancel(DialogInterface dialog, String tag) {
        // Cancelling the waiting dialog stops the current read but leaves the reader open, unlike
        // endTagRead, which closes it.
        if(tag.equals("TAG_READING")){
            _readStat = ReadStat.STOP_READ;
            _rfidConn.tagReadStop();
        }
    }

    /**
     * Printing runs on a worker thread. It clears the printer buffer, switches the print button
     * off, lets printDA642T0I01 write the rows when it is constructed, adds the shared footer and
     * feeds paper.
     */
    private void goPrint() {
        Thread networkThread = new Thread(new Runnable() {
            @Override
            public void run() {
                _printerUtil.printerClear();
                _printerUtil.setPrintButtonEnable(false);
                new printDA642T0I01(Activity_DA642T0I01.this,_printerUtil,_arrEntityDetail );
                printHeaderFooter footer = new printHeaderFooter();
                footer.printFooter(Activity_DA642T0I01.this,_printerUtil);
                _printerUtil.feed();
            }
        });
        networkThread.start();
    }

    public boolean checkTag(String tagId) {
        return true;
    }


    /* ----------------------------------HANDLER----------------------------------------- */
    UsbDevice usbDevice = null;
    UsbManager usbManager = null;

    /**
     * Created while the activity is being constructed on the main thread, so every branch here
     * runs on the UI thread and may touch views.
     */
    Handler _handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // tag data received from the reader
                case Config.ITWELL_RFID_RETURN:
                    String tagIdStr = "";
                    if (msg.obj != null) {
                        try {
                            // Strips spaces and keeps characters 4 to 19, a 16-character ID. For
                            // example, a 24-character payload "AAAA" + 16 ID characters + "BBBB"
                            // yields just those 16. A payload shorter than 20 characters throws,
                            // which is caught, so tagIdStr stays empty and is not accepted.
                            tagIdStr = ((String) msg.obj).replace(" ",
                                    "").substring(4, 20);
                            Log.d("RFID_OUT", "TAG_POS(0) :"+tagIdStr);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        // checkTag always returns true, so the first message with a sliced tag
                        // ends the wait.
                        if (!tagIdStr.equals("") && checkTag(tagIdStr)) {
                            hideProgressDialog();
                            try {
                                // One model beeps through the device's own beeper, and all others
                                // play the loaded sound. A failure to beep is only logged and does
                                // not stop the search.
                                if(Build.MODEL.equals("XPDA-A")){
                                    ServiceManager.getInstence().getBeeper().beep(50, 3200, 1);
                                }else{
                                    _sound.play(_beepSound, 1, 1, 1, 0, 1);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reading stops before the search starts, and the state is reset so
                            // the retry paths do nothing. The break also skips the retry
                            // scheduling below.
                            _rfidConn.tagReadStop();
                            searchTag(tagIdStr);
                            _readStat = ReadStat.STOP_READ;
                            _edtTAG_ID.setText(tagIdStr);
                            break;
                        }
                    }
                    // When a reading gives no usable tag and the read is still running, another
                    // single read is scheduled 2 seconds later through CHECK_READ_TAG.
                    if (_readStat != ReadStat.STOP_READ) {
                        _handler.sendEmptyMessageDelayed(CHECK_READ_TAG, 2000);
                    }
                    break;
                case Config.ITWELL_RFID_CONNECT_SUCCESS:
                    // A successful connect starts exactly one read, and any further reads come
                    // only from the retry paths.
                    _rfidConn.tagReadOne();
                    break;
                case Config.ITWELL_RFID_CONNECT_FAIL:
                    hideProgressDialog();
                    // A failed connect ends the wait and resets the state, so the next button
                    // press can open the reader again.
                    _readStat = ReadStat.STOP_READ;
                    _rfidConn.close();
                    break;
                case CHECK_READ_TAG:
                    if(_readStat != ReadStat.STOP_READ) {
                        _rfidConn.tagReadOne();
                    }
                    break;
                case HANDLER_SEARCH_MASTER:
                    String[] data = (String[])msg.obj;
                    // If checkRespMsg rejects the reply, handling stops here. Otherwise data[0]
                    // carries the JSON body that is parsed below.
                    if(!checkRespMsg(data))return;
                    String rspCode = BonaStringUtil.getErrorFromJson(data[0]);
                    // Any response code other than "0000" is shown as it is, and the rows already
                    // loaded stay unchanged.
                    if(!rspCode.equals("0000")){
                        showAlert(rspCode);
                        return;
                    }
                    try {
                        ArrayList<Entity_AssChg> arrEntity = BonaStringUtil.getJasonToEntity(data[0],Entity_AssChg.class);
                        // An empty result shows an alert and keeps the previous rows and views.
                        if (arrEntity.size() == 0) {
                            showAlert("\ub300\uc5ec \ub0b4\uc5ed\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
                            return;
                        }
                        // The new rows are stored first, because both load methods read
                        // _arrEntityDetail, and loadViewFromDetailData also uses the new adapter's
                        // selection.
                        _arrEntityDetail = arrEntity;
                        loadViewFromData();
                        loadViewFromDetailData();
                    } catch (NullPointerException e) {
                        showAlert("\uc0ac\uc6a9 \ubd88\uac00\ub2a5 \ud0dc\uadf8\uc785\ub2c8\ub2e4.");
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        showAlert("\ud30c\uc2f1 \uc5d0\ub7ec ");
                        return;
                    }
                    break;
                case Config.ITWELL_RFID_READ_FAIL:
                    // After a read failure, the reader tries again at once while reading is still
                    // on, unlike the 2-second delay that follows a reading with no usable tag.
                    if(_readStat != ReadStat.STOP_READ) {
                        _rfidConn.tagReadOne();
                    }
                    break;
            }
        }
    };
}

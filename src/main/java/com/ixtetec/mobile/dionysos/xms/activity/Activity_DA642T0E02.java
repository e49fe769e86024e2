/*
 * Collects RFID tag readings into a list with no duplicates and, on request, sends them to the
 * server to fetch the matching asset records, which are shown in an expandable list. A button
 * toggles reading: BeginTagRead opens BonaRfidConnect, which reports back through _handler. A
 * connect success starts reading, and each returned tag string is cut down to a TAG_ID and passed
 * to addTag; a connect failure closes the reader. The search button joins the collected TAG_IDs
 * into a header, sends the request on a worker thread, and the handler replaces _arrEntityAss with
 * the parsed response and rebinds the adapter. _readStat is shared by the click handler, _handler,
 * onBackPressed and onDestroy to tell whether a reader is open. On SP500 devices USB permission
 * for the reader is requested at startup and checked again before reading.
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
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.basewin.services.ServiceManager;
import com.mivivik.rfid.RfidManager;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_Ass;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da642t0e02;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaRfidConnect;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Activity_DA642T0E02 extends Activity_Base
        implements View.OnClickListener, AdapterView.OnItemClickListener
{
    //Layouts
    LinearLayout _layVIST;
    LinearLayout _layCUST_CD;
    LinearLayout _layCSTDY_LOC;
    LinearLayout _layQTY;
    LinearLayout _layUTPRI;
    LinearLayout _layAMT;
    LinearLayout _laySAL_CHRG_CD;
    LinearLayout _layLEND_EMP;
    LinearLayout _layCSTDY_LOC_CD;
    LinearLayout _layDT;
    LinearLayout _layDESCR;

    //Objects
    ExpandableListView _listView;
    /**
     * The adapter holds this same list object, so additions show after notifyDataSetChanged; a
     * search assigns a new list here, which is why loadViewFromData builds a new adapter.
     */
    ArrayList<Entity_Ass> _arrEntityAss;               //조회된 데이터를 담을 엔터티
    ul_adapter_activity_da642t0e02 _adapter;

    //Edit-texts
    EditText _edtCUST_CD;
    EditText _edtDT;
    EditText _edtQTY;
    EditText _edtUTPRI;
    EditText _edtAMT;
    EditText _edtSAL_CHRG_CD;
    EditText _edtCSTDY_LOC_CD;
    EditText _edtDESCR;
    EditText _edtLEND_EMP;
    EditText _edtASS_STAT_FG;

    // =====================RFID에 사용되는 변수===================================
    final int HANDLER_SEARCH_MASTER = 1;
    final int HANDLER_SAVE = 2;
    final int CHECK_READ_TAG = 1014;
    /**
     * Starts as STOP_READ; tag readings that reach _handler while in this state are dropped.
     */
    ReadStat _readStat = ReadStat.STOP_READ;

    Button _btnTAGREAD;
    Button _btnSEARCH;
    SoundPool _sound;

    BonaRfidConnect _rfidConn;

    RfidManager mRfidManager = null;
    UsbDevice usbDevice = null;
    UsbManager usbManager = null;

    //===================================================================
    int _beepSound = 0;

    /**
     * Checked in onPostCreate to decide whether the user may use this screen.
     */
    BonaFormAuth _formAuth = new BonaFormAuth();
    //==============================================================================================
    //============================= Layout 관련 =========================================
    //==============================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLayout must run first because iniVariables binds the adapter to _listView, which
        // initLayout looks up.
        initLayout();
        iniVariables();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Without select authority an alert tagged EXIT_ACTIVITY is shown, and onAlertDialog
        // finishes the activity when that alert returns.
        if(!_formAuth.isSelectAuth(this)){
            showAlert("조회권한이 없습니다.","EXIT_ACTIVITY",false);
        }
    }

    //==============================================================================================
    //=============================Initialize ==========================================
    //==============================================================================================
    public void initLayout(){
        // Also called from onConfigurationChanged, so every view reference and click listener is
        // looked up and set again after rotation.
        setContentView(R.layout.activity_da642t0e02);
        _btnTAGREAD = (Button)this.findViewById(R.id.btn_da642t0e02_RFID_READ);
        _btnSEARCH = (Button)this.findViewById(R.id.btn_da642t0e02_SEARCH);
        _listView=(ExpandableListView)findViewById(R.id.elv_da642t0e02);

        _btnTAGREAD.setOnClickListener(this);
        _btnSEARCH.setOnClickListener(this);
    }


    private void iniVariables() {
        //Data Structure
        _arrEntityAss = new ArrayList<>();
        // Starts empty; tags read later are added through addTag into this list.
        _adapter = new ul_adapter_activity_da642t0e02(this, _arrEntityAss);
        _listView.setAdapter(_adapter);

        //Objects
        _rfidConn = new BonaRfidConnect(this, _handler);
        this.requestUsbPermission();
        // One stream on the alarm stream; load returns an ID right away, and that ID is what play
        // uses.
        _sound = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
        _beepSound = _sound.load(this, R.raw.beep, 1);
    }

    private void requestUsbPermission(){
        // Runs only on the SP500 model. It polls the USB device list on the calling thread, which
        // is the UI thread from onCreate and onClick, for up to 3 seconds. It then requests
        // permission for the first device found if permission is not already held.
        if(android.os.Build.MODEL.toString().equals("SP500")) {

            this.usbManager = (UsbManager) this.getSystemService(this.USB_SERVICE);
            // Permission Request
            Iterator<UsbDevice> deviceIterator = null;
            PendingIntent permissionIntent = PendingIntent.getBroadcast(this, 0, new Intent("com.android.example.USB_PERMISSION"), 0);
            long sTime = System.currentTimeMillis();
            // 최대 3초 동안 USB 장치 목록을 검색
            for (long stopTime = 0; stopTime < 3000; stopTime = (System.currentTimeMillis() - sTime)) {
                HashMap<String, UsbDevice> deviceList = this.usbManager.getDeviceList();

                if (!deviceList.isEmpty()) { //deviceList 가 정상으로 검색 되었을 경우에만 인터롭( for loop) 을 중단 한다.
                    Log.d("RFID", "manager.getDeviceList search loop break!" + stopTime);
                    deviceIterator = deviceList.values().iterator();
                    break;
                } else {
                    Log.d("RFID", "manager.getDeviceList search loop :" + stopTime);
                }

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // A null iterator means the list stayed empty for the whole 3 seconds; usbDevice keeps
            // its old value and the user is told to retry after removing the cable or charger.
            if (deviceIterator == null) {
                System.out.println("USB 장치 포착실패");
                showAlert("RFID장치에 연결 할 수 없습니다!\n충전 또는 USB 케이블을 제거 후 재시도하십시오.");
                return;
            } else {
                if (deviceIterator.hasNext()) {
                    // Only the first device in the map is used.
                    this.usbDevice = deviceIterator.next();

                    //Get permission for USB Device
                    if (!this.usbManager.hasPermission(this.usbDevice)) {
                        // The grant arrives later by broadcast; onClick checks hasPermission again
                        // before reading starts.
                        this.usbManager.requestPermission(this.usbDevice, permissionIntent);
                    }
                }
            }

        }
    }

    private void loadViewFromData() {
        // A new adapter is needed because _arrEntityAss may be a different list object after a
        // search; the selected row comes from the SELECTED_ROW_POS intent extra, defaulting to 0.
        _adapter = new ul_adapter_activity_da642t0e02(this, _arrEntityAss);
        _listView.setAdapter(_adapter);
        _adapter.setSelecteRow(this.getIntent().getIntExtra("SELECTED_ROW_POS", 0));
    }

    //==============================================================================================
    //============================= OTHER METHODS ==============================
    //==============================================================================================
    @Override
    protected void onResume() {
        super.onResume();

    }

    //콜백형태
    @Override
    public void onDialogReturn(String tag, String barcode) {
    }

    //콜백형태
    @Override
    public void onDateDialogReturn(String inYear, String inMonth, String inDay) {
        super.onDateDialogReturn(inYear, inMonth, inDay);
    }

    //콜백형태
    //ComboDialog
    @Override
    public void onComboDialogReturn(String tag, String selCd, String selDesc, String selAttr) {
    }

    //콜백형태
    //고객 조회
    @Override
    public void onSaleCustDialogReturn(String sCustCd, String sCustNm, String eCustCd, String eCustNm, String arBrcd, String isNewYn, String isDef) {
    }

    //콜백형태
    //코드조회
    @Override
    public void onCommCdDialogReturn(String tag, String resultCd, String resultNm, String resultNm2) {
    }

    //콜백형태
    @Override
    public void onQuantityCdDialogReturn(String tag, String deptCd, int num1, int deptCdDigit, String deptCdNm) {
    }

    //콜백형태
    //Number_Pad
    @Override
    public void onNumberCdDialogReturn(String tag, long longVal, String resultCd) {
    }

    /**
     * 서버에서 자료 조회하는 method
     *
     */
    private void searchTag(){
        // Headers carry the stored DB uid and user id plus the collected tags. Tags A and B become
        // the TAG_ID value 'A','B', and an empty list sends an empty string.
        BonaJsonManager _reqMgr = new BonaJsonManager();
        _reqMgr.setHeaderAttribute("gv_dbUid",BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
        _reqMgr.setHeaderAttribute("gv_userId",BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));

        StringBuilder tagsData = new StringBuilder();

        for (int i=0; i<_arrEntityAss.size(); i++) {
            tagsData.append("'"+_arrEntityAss.get(i).getTAG_ID()+"'");
            // The comma is skipped after the last element, so no trailing separator is sent.
            if(i != _arrEntityAss.size()-1){
                tagsData.append(",");
            }

        }

        _reqMgr.setHeaderAttribute("TAG_ID", tagsData.toString());

        // The network call runs off the UI thread; its result array is posted to _handler as
        // HANDLER_SEARCH_MASTER so that UI updates happen on the handler's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = getGlobalVariable("dionysos_server");
                    String srvApp = "xps";
                    String epCd = "da642t0e02_s01";
                    Message msg = new Message();
                    msg.what=HANDLER_SEARCH_MASTER;
                    msg.obj = BonaFspNet.transaction(url,srvApp,epCd,_reqMgr.getJSONString()) ;
                    _handler.sendMessage(msg);
                } catch (UnsupportedEncodingException e) {
                    hideProgressDialog();
                    e.printStackTrace();
                }
            }
        }).start();

    }

    Handler _handler = new Handler(){
        // Created as a field initializer with no Looper argument, so it handles messages on the
        // thread that builds the activity.
        public void handleMessage(Message msg) {
            String [] jsonTable;
            switch(msg.what) {
                case HANDLER_SEARCH_MASTER://자료 조회
                    jsonTable = (String[]) msg.obj;
                    // When checkRespMsg rejects the response, the handler returns and nothing else
                    // happens for this message.
                    if (!checkRespMsg(jsonTable)) return;

                    // The result code is read from the first JSON element; any value other than
                    // "0000" is shown to the user as the alert text.
                    String recode = BonaStringUtil.getErrorFromJson(jsonTable[0]);
                    if (!recode.equals("0000")) {
                        showAlert(recode);
                    } else {
                        try {
                            // This replaces the collected tag list with the server's records, so
                            // tags read earlier are no longer in the list. A NullPointerException
                            // from parsing or rebinding is reported as an unusable tag; any other
                            // exception is reported as a parse error.
                            _arrEntityAss = BonaStringUtil.getJasonToEntity(jsonTable[0], Entity_Ass.class);
                            loadViewFromData();
                        }catch (NullPointerException e){
                            showAlert("사용 불가능 태그입니다.");
                            e.printStackTrace();
                        }catch (Exception e){
                            e.printStackTrace();
                            showAlert("파싱 에러 ");
                        }
                    }
                    break;

                //=========================================================================================
                case CHECK_READ_TAG : _rfidConn.tagReadStart();
                    break;
                case Config.ITWELL_RFID_RETURN: //태그 리딩
                    if(msg.obj != null){
                        try {
                            // Readings still queued after endTagRead are ignored here.
                            if(_readStat == ReadStat.STOP_READ)
                                return;
                            Entity_Ass ass = new Entity_Ass();
                            // Spaces are stripped and the 16 characters after the 4-character PC
                            // word are kept as TAG_ID, as on the other asset screens. A reading
                            // shorter than 20 characters after stripping throws
                            // IndexOutOfBoundsException, which is caught below, and that reading
                            // is dropped.
                            ass.setTAG_ID(((String)msg.obj).replace(" ", "").substring(4,20));
                            Log.d("RFID_OUT", "TAG_POS(0) :"+ass.getTAG_ID());
                            // The beep below plays even when addTag rejects a duplicate, so a
                            // repeated tag still sounds.
                            addTag( ass);
                            try {
                                // XPDA-A uses the device beeper service and other models use the
                                // SoundPool. Any exception from beeping is caught, so the tag
                                // stays added.
                                if(Build.MODEL.equals("XPDA-A")) {
                                    ServiceManager.getInstence().getBeeper().beep(50, 3200, 1);
                                }else
                                {
                                    _sound.play(_beepSound, 1, 1, 1, 0, 1);
                                }
                            }
                            catch(Exception e){
                                e.printStackTrace();
                            }
                        }catch(NullPointerException e){
                            e.printStackTrace();
                        }
                        catch(IndexOutOfBoundsException e){
                            e.printStackTrace();
                        }
                    }
                    break;
                case Config.ITWELL_RFID_CONNECT_SUCCESS: _rfidConn.tagReadStart();
                    break;
                case Config.ITWELL_RFID_CONNECT_FAIL:
                    // A failed connection resets _readStat and closes the connection, so the next
                    // button press tries to open it again.
                    endTagRead();
                    break;
            }
        }
    };


    public boolean addTag(Entity_Ass ass) {
        // A linear scan comparing TAG_ID strings. For example, with list [X], adding X returns
        // false and changes nothing, while adding Y returns true, gives [X, Y] and refreshes the
        // adapter.
        for(int i=0;i<_arrEntityAss.size();i++){
            if(_arrEntityAss.get(i).getTAG_ID().equals(ass.getTAG_ID()))
            {
                return false;
            }
        }
        System.out.println("ADD!! : "+ass.getTAG_ID());
        _arrEntityAss.add(ass);
        if(_adapter!=null)
            _adapter.notifyDataSetChanged();
        return true;
    }

    //=============================================================================
    //====================이벤트 핸들러==============================================
    //=============================================================================

    @Override
    public void onClick(View v) {
        // The click is ignored when the base class's multiClickCheck returns false.
        if(!multiClickCheck()) return;

        switch(v.getId()){
            case R.id.btn_da642t0e02_SEARCH:
                System.out.println("조회버튼 클릭!");
                searchTag();
                break;
            case R.id.btn_da642t0e02_RFID_READ:
                //sp500 한정해서 usb permission 체크, 포착을 해주는 로직
                if(android.os.Build.MODEL.toString().equals("SP500")) {
                    if (this.usbManager == null)
                        return;
                    if (this.usbDevice == null || !this.usbManager.hasPermission(this.usbDevice)) {
                        this.requestUsbPermission();
                        return;
                    }
                }

                // The same button toggles reading: a press while reading stops it, otherwise
                // reading starts.
                if(_readStat == ReadStat.TAG_READING)
                    endTagRead();
                else {
                    BeginTagRead(ReadStat.TAG_READING);
                }
                break;
        }

    }

    public void BeginTagRead(ReadStat stat) {
        // Only acts from STOP_READ, so a repeated call while reading does not reopen the
        // connection; the state is set before open because open reports back through _handler.
        if(_readStat == ReadStat.STOP_READ){
            _readStat = stat;
            _rfidConn.open();
        }
    }

    private void endTagRead() {
        // The state changes before the close so that any readings already queued are dropped by
        // _handler.
        _readStat = ReadStat.STOP_READ;
        _rfidConn.close();
    }

    @Override
    public void onBackPressed() {
        // While reading, the first back press only stops the reader; a later press leaves the
        // screen.
        if(_readStat == ReadStat.STOP_READ) {
            super.onBackPressed();
        }else {
            endTagRead();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        _adapter.setSelecteRow(position);
    }


    enum ReadStat {
        TAG_READING,
        STOP_READ
    }


    //============================================================================================
    //============================== Alert Dialog 처리 부분 //InputDialogFragment Fragment 에서 리턴 부분 =============================================
    //============================================================================================
    @Override
    public void onAlertDialog(DialogInterface dialog, int which, String tag) {
        // EXIT_ACTIVITY comes from the authority check in onPostCreate; the activity is finished
        // and the base class still handles the dialog afterwards.
        if(tag.equals("EXIT_ACTIVITY")){
            finish();
        }
        super.onAlertDialog(dialog, which, tag);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a landscape or portrait change the layout is inflated again, which gives a new
        // _listView, so the current list is bound again and the collected tags are kept.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
                newConfig.orientation ==Configuration.ORIENTATION_PORTRAIT) {
            initLayout();
            loadViewFromData();
        }
    }

    //=====================================================================================
    //============================Destroy Group ===========================================
    //=====================================================================================
    @Override
    protected void onDestroy() {
        // An open reader is closed before the SoundPool is released and the base onDestroy runs.
        if(_readStat == ReadStat.TAG_READING)
            endTagRead();
        if(_sound != null)
            _sound.release();
        super.onDestroy();
    }

}

/*
 * Runs an RFID return screen: the user picks a customer and expected counts, reads box and bottle
 * tags through BonaRfidConnect, and submits them. Reader data reaches _handler as messages, addTag
 * filters and enriches each tag, and setRfidReturnData folds accepted tags into the
 * _arrEntityRfidReturn rows shown in the list. Worker threads call the server or the tag interface
 * and post results back to _handler, which chains searchPre, a confirmation alert, ntsTransTag and
 * save in that order. The _reqMgr header serves both as screen state and as the request body, and
 * _readStat decides which tag kind is accepted and whether the reader is open. In sale mode the
 * rows come from the server with remaining counts that reads decrement; otherwise reads create the
 * rows.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.app.PendingIntent;
import android.content.Context;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.basewin.services.ServiceManager;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_InputNumber;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_InputQty;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_RfidGood;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_SaleCust;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_RfidCertInfo;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_RfidGood;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_DW_002_OL;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_005_I;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_RfidCertInfo;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_RfidReturn;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_TagInfo;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_rfidreturn;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaRfidConnect;
import com.ixtetec.mobile.dionysos.xms.util.BonaRfidNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class Activity_RfidReturn extends Activity_Base implements View.OnClickListener {

    /**
     * Widget references; initLayout reassigns every one of them, so after a configuration change
     * they point at the newly inflated views.
     */
    EditText                 _cboCUST_CD, _cboRFID_GOOD, _edtBOX_CNT, _edtEA_CNT;
    Button                   _btnBOX_READ, _btnEA_READ, _btnRESET, _btnCLEAR, _btnRUN;
    ListView                 _listView;

    /**
     * The header attributes of _reqMgr hold the customer, date, product filter and expected
     * BOX_CNT and BOTL_CNT, and the same object is serialized as the body of each server request.
     */
    BonaJsonManager          _reqMgr;
    BonaRfidNet              _bonaRfidNet;
    BonaRfidConnect          _rfidConn;
    Dal_RfidCertInfo         _dalRfidCertInfo;
    Dal_RfidGood             _dalRfidGood;
    Entity_RfidCertInfo      _entityRfidCertInfo;
    /**
     * One row per product with read counts and, in sale mode, remaining counts; the list adapter
     * is built on this exact list object, so replacing the field requires loadViewFromData.
     */
    ArrayList<Entity_RfidReturn> _arrEntityRfidReturn;
    /**
     * _arrEntityTagInfo keeps every tag accepted by addTag and backs the duplicate check and the
     * history query; _arrEntityTagInfo2 keeps only tags that setRfidReturnData placed in a row,
     * and only those are sent by ntsTransTag and save.
     */
    ArrayList<Entity_TagInfo> _arrEntityTagInfo, _arrEntityTagInfo2;
    /**
     * Request sent by ntsTransTag; HANDLER_SEARCH_PRE fills its DR, and save reads DR and TI back
     * into the header.
     */
    Entity_IF_TM_005_I       _entityIF_TM_005_I;
    ul_adapter_activity_rfidreturn _adapter;

    Cd_SaleCust              _cdSaleCust;
    Cd_RfidGood              _cdRfidGood;
    Cd_InputNumber           _cdNumber;
    Cd_InputQty              _cdQty;

    /**
     * True when the rows came from the server's same-day return data; it makes the customer,
     * product and count fields ignore clicks and switches setRfidReturnData and resetReadData to
     * remaining-count logic.
     */
    boolean                  _isSaleMode      = false;
    int                      _curTagListPos   = 0;

    /**
     * STOP_READ while the reader is closed; otherwise it names which tag kind, box or bottle,
     * addTag accepts.
     */
    ReadStat                 _readStat;
    ReaderStat               _readerStat;     // 접속되었는가?

    /**
     * Loaded from local storage under TEMP_* keys in initVariables; a non-empty _extraSalNo
     * triggers a server lookup in onCreate, and a non-empty _extraSalDt keeps CLEAR from resetting
     * the header.
     */
    String                   _extraSalDt  = "", _extraSalNo     = "",
             _extraCustCd  = "", _extraCustNm  = "";

    final int REQUEST_ENABLE_BT = 1010;
    final int CHECK_READ_TAG =  1014;

    final int DISCOVERY_LOOP = 1011;
    final int TRY_CONNECT = 1012;
    final int SHOW_DISCOVERY = 1017;
    final int CONNECT_READER_SUCCESS = 1013;
    final int CONNECT_READER_FAIL = 1015;

    /**
     * Message codes handled by _handler; each one names the request whose result the message
     * carries.
     */
    final int HANDLER_READ_START_BOX = 102;
    final int HANDLER_READ_START_EA = 103;
    final int HANDLER_SEARCH_SALE = 104;
    final int HANDLER_SEARCH_PRE = 105;
    final int HANDLER_SAVE = 106;
    final int HANDLER_NTS_TRANS = 107;
    final int HANDLER_SEARCH_SAL_NO = 108;
    final int HANDLER_SHOW_DISCOVER = 109;

    boolean _isFirstLoad = true;

    /**
     * Set only on the SP500 model by requestUsbPermission; the read buttons refuse to start there
     * until usbDevice has permission.
     */
    UsbDevice usbDevice = null;
    UsbManager usbManager = null;

    /**
     * Sound id returned by SoundPool.load, played for each accepted tag on models other than
     * XPDA-A.
     */
    int _beepSound  = 0;
    BonaFormAuth _formAuth = new BonaFormAuth();

    @Override
    public void onDialogReturn(String requestCode, String resultCode) {

    }

    @Override
    public void onNumberCdDialogReturn(String key, long start, String stat) {

    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog, String requestCode) {

    }

    SoundPool   _sound;

    /**
     * Ends early with an exit alert when no certificate info is stored or its TA is empty, since
     * ntsTransTag copies TI, TA and WR from it. With a stored sale number it asks the server for
     * that sale's rows, whose response lands in the same handler branch as the customer-driven
     * sale lookup; otherwise it binds the header and list a second time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 초기화
        initLayout();
        initVariables();

        if(_entityRfidCertInfo == null ||_entityRfidCertInfo.getTA().equals("")) {
            showAlert("인증정보가 없습니다.", "EXIT_ACTIVITY");
            return;
        }

        // A null update time from Dal_RfidGood prompts the product list update, which
        // onAlertDialog handles by opening the update screen.
        if (_dalRfidGood.selectUpDttm(this) == null) {
            showAlert("RFID 갱신이 필요합니다.", "RFID_LIST_UPDATE", false);
        }

        loadViewFromHeader();
        loadViewFromData();

        if(!_extraSalNo.equals("")) {
            searchData(HANDLER_SEARCH_SAL_NO);
        } else {
            loadViewFromHeader();
            loadViewFromData();
        }
    }

    /**
     * Without read permission the alert carries EXIT_ACTIVITY, so confirming it makes
     * onAlertDialog finish the activity.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!_formAuth.isSelectAuth(this)) {
            showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
        }
    }

    /**
     * Inflates the layout and binds every widget and listener; called from onCreate and again on
     * each orientation change, which replaces the views, so their contents must be restored from
     * _reqMgr and the lists.
     */
    private void initLayout() {
        setContentView(R.layout.activity_rfidreturn);

        // 컨트롤 초기화
        _cboCUST_CD = (EditText)    findViewById(R.id.cbo_activity_rfidreturn_CUST_CD);
        _cboRFID_GOOD = (EditText)    findViewById(R.id.cbo_activity_rfidreturn_RFID_GOOR);
        _edtBOX_CNT   = (EditText)    findViewById(R.id.edt_activity_rfidreturn_BOX_CNT);
        _edtEA_CNT    = (EditText)    findViewById(R.id.edt_activity_rfidreturn_BOTL_CNT);
        _btnBOX_READ  = (Button)    findViewById(R.id.btn_activity_rfidreturn_BOX_READ);
        _btnEA_READ   = (Button)    findViewById(R.id.btn_activity_rfidreturn_BOTL_READ);
        _listView     = (ListView)  findViewById(R.id.lv_activity_rfidreturn);
        _btnCLEAR     = (Button)    findViewById(R.id.btn_activity_rfidreturn_CLEAR);
        _btnRESET     = (Button)    findViewById(R.id.btn_activity_rfidreturn_RESET);
        _btnRUN       = (Button)    findViewById(R.id.btn_activity_rfidreturn_RUN);

        // 새로운 리스너 이벤트
        _cboCUST_CD.setOnClickListener(this);
        _cboRFID_GOOD.setOnClickListener(this);
        _btnBOX_READ.setOnClickListener(this);
        _btnEA_READ.setOnClickListener(this);
        _btnCLEAR.setOnClickListener(this);
        _btnRESET.setOnClickListener(this);
        _btnRUN.setOnClickListener(this);
        _edtBOX_CNT.setOnClickListener(this);
        _edtEA_CNT.setOnClickListener(this);
    }

    /**
     * Order matters: the certificate must be loaded before onCreate tests it, and the TEMP_*
     * values must be read before initRequestManager uses them as header defaults. _handler is a
     * field initializer, so it already exists when BonaRfidConnect receives it here.
     */
    private void initVariables() {
        _reqMgr = new BonaJsonManager();

        _readStat = ReadStat.STOP_READ;
        _readerStat = ReaderStat.DISCONNECTED;

        _rfidConn = new BonaRfidConnect(Activity_RfidReturn.this, _handler);
        _bonaRfidNet = new BonaRfidNet();
        _bonaRfidNet.rfidUrl = getGlobalVariable("BonaRFID_Prod");

        _dalRfidCertInfo = new Dal_RfidCertInfo();
        _dalRfidGood = new Dal_RfidGood();

        _entityRfidCertInfo = _dalRfidCertInfo.select(this);

        _arrEntityRfidReturn = new ArrayList<Entity_RfidReturn>();
        _arrEntityTagInfo    = new ArrayList<Entity_TagInfo>();
        _arrEntityTagInfo2   = new ArrayList<Entity_TagInfo>();
        _entityIF_TM_005_I   = new Entity_IF_TM_005_I();

        _extraSalDt = BonaLocalDBUtil.simpleSelectVariable(this,"TEMP_SAL_DT");
        _extraSalNo = BonaLocalDBUtil.simpleSelectVariable(this,"TEMP_SAL_NO");
        _extraCustCd = BonaLocalDBUtil.simpleSelectVariable(this,"TEMP_CUST_CD");
        _extraCustNm = BonaLocalDBUtil.simpleSelectVariable(this,"TEMP_CUST_NM");

        initRequestManager();

        // One stream on the alarm channel is enough because beeps are played one at a time from
        // the handler.
        _sound = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
        _beepSound = _sound.load(this, R.raw.beep, 1);
        requestUsbPermission();
    }

    /**
     * Resets the header to defaults: user and node keys from local storage, the date from
     * _extraSalDt or else the first eight characters of the current date string, customer and sale
     * number from the stored TEMP values, no product filter shown as 전체, zero expected counts, and
     * empty LIS, BIZR_REG_NO and TERM_ID.
     */
    private void initRequestManager() {
        _reqMgr.setHeaderAttribute("gv_dbUid",      BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
        _reqMgr.setHeaderAttribute("gv_userId",     BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
        _reqMgr.setHeaderAttribute("NODE_CODE",     BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));

        _reqMgr.setHeaderAttribute("DT",         (_extraSalDt.equals("") ? BonaDateUtil.getDate().substring(0,8) : _extraSalDt));
        _reqMgr.setHeaderAttribute("CUST_CD",    (_extraCustCd.equals("") ? "" : _extraCustCd));
        _reqMgr.setHeaderAttribute("CUST_NM",    (_extraCustNm.equals("") ? "" : _extraCustNm));
        _reqMgr.setHeaderAttribute("SAL_NO",     (_extraSalNo.equals("") ? "" : _extraSalNo));
        _reqMgr.setHeaderAttribute("RFID_GOOD_BOX",  "");
        _reqMgr.setHeaderAttribute("RFID_GOOD",  "");
        _reqMgr.setHeaderAttribute("RFID_GOOD_NM",  "전체");
        _reqMgr.setHeaderAttribute("BOX_CNT",  "0");
        _reqMgr.setHeaderAttribute("BOTL_CNT",  "0");
        _reqMgr.setHeaderAttribute("LIS",  "");
        _reqMgr.setHeaderAttribute("BIZR_REG_NO",  "");
        _reqMgr.setHeaderAttribute("TERM_ID",  "");
    }

    /**
     * Only on the SP500 model: polls the USB device list every 100 ms for at most 3000 ms on the
     * calling thread, so onCreate can wait up to about three seconds. It keeps the first device
     * found and asks for permission when it lacks it; the grant is reported through the broadcast
     * PendingIntent, so this call returns before the user answers.
     */
    private void requestUsbPermission() {
        if (Build.MODEL.toString().equals("SP500")) {
            usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
            PendingIntent permissionIntent = PendingIntent.getBroadcast(this, 0, new Intent("com.android.example.USB_PERMISSION"), 0);
            Collection<UsbDevice> deviceSet = null;

            // 최대 3초 동안 USB 장치 목록을 조회
            long starttime = System.currentTimeMillis();
            long runningtime = 0;
            // runningtime is measured from the clock after each sleep, so with no device present
            // the loop runs about thirty times before giving up with an alert.
            while (runningtime < 3000) {
                HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
                if (!deviceList.isEmpty()) {
                    deviceSet = deviceList.values();
                    Log.d("RFID", "manager.getDeviceList search loop break!" + runningtime);
                    break;
                } else {
                    Log.d("RFID", "manager.getDeviceList search loop :" + runningtime);
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runningtime = System.currentTimeMillis() - starttime;
            }

            if (deviceSet == null) {
                System.out.println("USB 장치 포착실패");
                showAlert("RFID장치에 연결 할 수 없습니다!\n충전 또는 USB 케이블을 제거 후 재시도하십시오.");
                return;
            }
            // The break after the first element means only one device is ever kept in usbDevice,
            // however many the list holds.
            for (Iterator iter = deviceSet.iterator(); iter.hasNext(); ) {
                usbDevice = (UsbDevice) iter.next();
                if (!usbManager.hasPermission(usbDevice)) {
                    usbManager.requestPermission(usbDevice, permissionIntent);
                }
                break;
            }
        }
    }

    /**
     * Copies header values into the widgets; used after the header changes and after initLayout
     * re-inflates the views.
     */
    private void loadViewFromHeader() {
        _cboCUST_CD.setText(_reqMgr.getHeaderAttributeToString("CUST_NM"));
        _cboRFID_GOOD.setText(_reqMgr.getHeaderAttributeToString("RFID_GOOD_NM"));
        _cboRFID_GOOD.setText(_reqMgr.getHeaderAttributeToString("RFID_GOOD_NM"));
        _edtBOX_CNT.setText(_reqMgr.getHeaderAttributeToString("BOX_CNT"));
        _edtEA_CNT.setText(_reqMgr.getHeaderAttributeToString("BOTL_CNT"));
    }

    /**
     * Builds a new adapter rather than notifying the old one, because HANDLER_SEARCH_SALE replaces
     * _arrEntityRfidReturn with a new list and the sale-mode flag is passed only at construction.
     */
    private void loadViewFromData () {
        _adapter = new ul_adapter_activity_rfidreturn(this, _arrEntityRfidReturn,_isSaleMode);
        _listView.setAdapter(_adapter);
    }



    @Override
    public void onDestroy() {
        // Drops pending reader and server messages so none reaches handleMessage after the
        // activity is gone.
        _handler.removeCallbacksAndMessages(null);
        // XPDA-A always closes the connection here; elsewhere only while reading, and otherwise
        // endTagRead is what closes it.
        if (Build.MODEL.equals("XPDA-A") || _readStat != ReadStat.STOP_READ) {
            _rfidConn.close();
        }
        _sound.release();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-inflating replaces every view, so the header is copied back, the lock is reapplied
        // while a read is active, and the adapter is rebuilt on the new ListView.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            initLayout();
            loadViewFromHeader();
            if (_readStat != ReadStat.STOP_READ) {
                lockControl(true);
            }
            loadViewFromData();
        }
    }

    /**
     * Toggles the customer, product and count fields and the RUN button; the read buttons stay
     * usable so a running read can still be stopped.
     */
    private void lockControl (boolean isLock) {
        if (isLock) {
            setDisableView(this._cboCUST_CD);
            setDisableView(this._cboRFID_GOOD);
            setDisableView(this._edtBOX_CNT);
            setDisableView(this._edtEA_CNT);
            setDisableView(this._btnRUN);
        } else {
            setEnableView(this._cboCUST_CD);
            setEnableView(this._cboRFID_GOOD);
            setEnableView(this._edtBOX_CNT);
            setEnableView(this._edtEA_CNT);
            setEnableView(this._btnRUN);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // In sale mode the customer, product and count fields are fixed by the server data, so
            // their clicks do nothing.
            case R.id.cbo_activity_rfidreturn_CUST_CD :
                if (_isSaleMode) {
                    return;
                }
                _cdSaleCust = new Cd_SaleCust(Activity_RfidReturn.this, "SALE");
                _cdSaleCust.show();
                break;
            case R.id.cbo_activity_rfidreturn_RFID_GOOR :
                if (_isSaleMode) {
                    return;
                }
                _cdRfidGood = new Cd_RfidGood(Activity_RfidReturn.this);
                _cdRfidGood.show();
                break;
            case R.id.edt_activity_rfidreturn_BOX_CNT:
                if (_isSaleMode) {
                    return;
                }
                // Opens the quantity dialog with the current counts parsed from the header; its
                // result returns through onQuantityCdDialogReturn.
                _cdQty = new Cd_InputQty(this, BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOX_CNT")), BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOTL_CNT")), "BOX_CNT");
                _cdQty.show();
                break;
            case R.id.edt_activity_rfidreturn_BOTL_CNT:
                if (_isSaleMode) {
                    return;
                }
                // The bottle field opens the same dialog with the same key, and
                // onQuantityCdDialogReturn stores both counts from either field.
                _cdQty = new Cd_InputQty(this, BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOX_CNT")), BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOTL_CNT")), "BOX_CNT");
                _cdQty.show();
                break;

            case R.id.btn_activity_rfidreturn_BOTL_READ: {
                // 거래처를 선컥했는가?
                if (_reqMgr.getHeaderAttributeToString("CUST_CD").equals("")) {
                    Toast.makeText(this, "거래처를 선택해 주십시오.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 태깅가능한 물량이 아직 있는가?
                if (_readStat != ReadStat.EA_READING && BonaNumberUtil.getIntSum(_arrEntityRfidReturn, "BOTL_READ") >= BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOTL_CNT"))) {
                    showAlert("인식할 EA 수량이 없습니다.");
                    return;
                }
                // On SP500 a null manager means no permission request was ever made, so the press
                // is ignored; a device without permission triggers a new request instead of
                // starting.
                if (Build.MODEL.toString().equals("SP500")) {
                    if (usbManager == null) {
                        return;
                    } else if (usbDevice == null || !usbManager.hasPermission(usbDevice)) {
                        requestUsbPermission();
                        return;
                    }
                }

                // The button toggles: a press during bottle reading stops the reader; otherwise
                // BeginTagRead switches to bottle mode, opening the connection only if nothing was
                // reading.
                if (_readStat == ReadStat.EA_READING) {
                    endTagRead();
                } else {
                    BeginTagRead(ReadStat.EA_READING);
                }
            } break;

            case R.id.btn_activity_rfidreturn_BOX_READ: {
                // 거래처를 선컥했는가?
                if (_reqMgr.getHeaderAttributeToString("CUST_CD").equals("")) {
                    Toast.makeText(this, "거래처를 선택해 주십시오.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 태깅가능한 물량이 아직 있는가?
                if (_readStat != ReadStat.BOX_READING && BonaNumberUtil.getIntSum(_arrEntityRfidReturn, "BOX_READ") >= BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOX_CNT"))) {
                    showAlert("인식할 BOX 수량이 없습니다.");
                    return;
                }
                if (Build.MODEL.toString().equals("SP500")) {
                    if (usbManager == null) {
                        return;
                    } else if (usbDevice == null || !usbManager.hasPermission(usbDevice)) {
                        requestUsbPermission();
                        return;
                    }
                }

                if (_readStat == ReadStat.BOX_READING) {
                    endTagRead();
                } else {
                    BeginTagRead(ReadStat.BOX_READING);
                }
            } break;

            case R.id.btn_activity_rfidreturn_CLEAR: {
                // Empties rows and tags and leaves sale mode; the header is reset only when no
                // stored sale date exists, so a screen opened for a stored sale keeps its customer
                // and date.
                _isSaleMode = false;
                clearReadData();
                if (_extraSalDt.equals("")) {
                    initRequestManager();
                }
                loadViewFromHeader();
                loadViewFromData();
                Toast.makeText(this,"화면을 초기화 합니다.",Toast.LENGTH_SHORT).show();
            } break;

            case R.id.btn_activity_rfidreturn_RESET: {
                // Keeps the customer and counts: in sale mode every row's remaining counts are
                // restored, otherwise the reader stops and the rows are dropped.
                resetReadData();
                loadViewFromData();
                Toast.makeText(this,"데이터를 초기화 합니다.",Toast.LENGTH_SHORT).show();
            } break;

            case R.id.btn_activity_rfidreturn_RUN: {
                // Submission requires summed reads to match the expected counts exactly; for
                // example BOX_CNT 2 with one box read stops at the box alert.
                if (_arrEntityTagInfo.size() <= 0) {
                    showAlert("인식된 태그가 없습니다.");
                    return;
                }

                int box_read = BonaNumberUtil.getIntSum(_arrEntityRfidReturn, "BOX_READ");
                int box_cnt = BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOX_CNT"));
                if (box_read != box_cnt) {
                    showAlert("BOX 인식수량이 일치하지 않습니다.");
                    return;
                }
                int botl_read = BonaNumberUtil.getIntSum(_arrEntityRfidReturn, "BOTL_READ");
                int botl_cnt = BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOTL_CNT"));
                if (botl_read != botl_cnt) {
                    showAlert("EA 인식수량이 일치하지 않습니다.");
                    return;
                }

                // In sale mode the rows' BOX plus BOTL must equal the number of tags placed into
                // rows; with 2 boxes and 3 bottles over all rows exactly five placed tags pass,
                // and any other number resets the reads.
                if (_isSaleMode) {
                    int box_sum = BonaNumberUtil.getIntSum(_arrEntityRfidReturn, "BOX");
                    int botl_sum = BonaNumberUtil.getIntSum(_arrEntityRfidReturn, "BOTL");
                    if (box_sum + botl_sum != _arrEntityTagInfo2.size()) {
                        showAlert("전문 데이터 생성 중 오류\n태깅을 다시 시도해주세요");
                        resetReadData();
                        loadViewFromData();
                    } else {
                        searchPre();
                    }
                } else {
                    searchPre();
                }


            } break;
        }
    }

    /**
     * Handles tags not yet marked IS_CHECKED, marking each so later calls only see new arrivals,
     * and appends each tag placed in a row to _arrEntityTagInfo2. A UT other than "1" counts as a
     * box and "1" as a bottle. The handler calls it after every accepted tag, and it ends by
     * refreshing the adapter.
     */
    private void setRfidReturnData() {
        if (_isSaleMode) {


            for (int i = 0; i < _arrEntityTagInfo.size(); i++) {
                String NTS_CC = _arrEntityTagInfo.get(i).getCOMPAY_CD();
                String NTS_PC = _arrEntityTagInfo.get(i).getNTS_ITM_CD();
                if (!_arrEntityTagInfo.get(i).isIS_CHECKED()) {
                    _arrEntityTagInfo.get(i).setIS_CHECKED(true);
                    boolean is_find = false;
                    int position = 0;
                    // A row matches on the product and company code of its box or bottle pair, or
                    // on the product code alone when either company code of the row is empty;
                    // either way the row must still have box or bottle remaining, and the first
                    // such row wins.
                    for (int j = 0; j < _arrEntityRfidReturn.size(); j++) {
                        String TAG_BOX_CC = _arrEntityRfidReturn.get(j).getNTS_BOX_COMPAY_CD();
                        String TAG_BOX_PC = _arrEntityRfidReturn.get(j).getNTS_BOX_ITM_CD();

                        String TAG_EA_CC = _arrEntityRfidReturn.get(j).getNTS_BOTL_COMPAY_CD();
                        String TAG_EA_PC = _arrEntityRfidReturn.get(j).getNTS_BOTL_ITM_CD();

                        int box_remain = _arrEntityRfidReturn.get(j).getBOX_REMAIN();
                        int ea_remain = _arrEntityRfidReturn.get(j).getBOTL_REMAIN();
                        System.out.println("NTS CC = " + NTS_CC);
                        System.out.println("NTS PC = " + NTS_PC);
                        System.out.println("TAG BOX CC = " + TAG_BOX_CC);
                        System.out.println("TAG BOX PC = " + TAG_BOX_PC);
                        System.out.println("TAG EA CC = " + TAG_EA_CC);
                        System.out.println("TAG EA PC = " + TAG_EA_PC);

                        if ((NTS_PC.equals(TAG_BOX_PC) && NTS_CC.equals(TAG_BOX_CC)) || (NTS_PC.equals(TAG_EA_PC) && NTS_CC.equals(TAG_EA_CC))) {
                            if (box_remain > 0 || ea_remain > 0) {
                                is_find = true;
                                position = j;
                                break;
                            }
                        } else if ((NTS_PC.equals(TAG_BOX_PC) || NTS_PC.equals(TAG_EA_PC))) {
                            if (box_remain > 0 || ea_remain > 0) {
                                if (TAG_EA_CC.toString().equals("") || TAG_BOX_CC.toString().equals("")) {
                                    is_find = true;
                                    position = j;
                                    break;
                                }
                            }
                        }
                    }

                    // The chosen row moves one unit of the tag's kind from remaining to read, e.g.
                    // BOX_REMAIN 2 and BOX_READ 0 become 1 and 1. When that kind has nothing
                    // remaining the method returns at once, leaving the tag out of
                    // _arrEntityTagInfo2 and skipping the adapter refresh. A tag with no matching
                    // row is still marked checked and is never placed.
                    if (is_find) {
                        if (!_arrEntityTagInfo.get(i).getUT().equals("1")) {
                            if (position != -1) {
                                if (_arrEntityRfidReturn.get(position).getBOX_REMAIN() == 0) {
                                    return;
                                } else {
                                    _arrEntityRfidReturn.get(position).setBOX_READ(_arrEntityRfidReturn.get(position).getBOX_READ() + 1);
                                    _arrEntityRfidReturn.get(position).setBOX_REMAIN(_arrEntityRfidReturn.get(position).getBOX_REMAIN() - 1);
                                }
                            } else {
                                return;
                            }
                        } else {
                            if (position != -1) {
                                if (_arrEntityRfidReturn.get(position).getBOTL_REMAIN() == 0) {
                                    return;
                                } else {
                                    _arrEntityRfidReturn.get(position).setBOTL_READ(_arrEntityRfidReturn.get(position).getBOTL_READ() + 1);
                                    _arrEntityRfidReturn.get(position).setBOTL_REMAIN(_arrEntityRfidReturn.get(position).getBOTL_REMAIN() - 1);
                                }
                            } else {
                                return;
                            }
                        }
                        _arrEntityTagInfo2.add(_arrEntityTagInfo.get(i));
                    }
                }

            }
        } else {
            // Outside sale mode an exact company-and-product match on a row's box or bottle pair
            // increments that row's read count, and no match adds a row seeded with the tag's
            // codes and a count of 1 for its kind. Every checked tag is placed, so
            // _arrEntityTagInfo2 grows in step with the reads.
            for (int i = 0; i < _arrEntityTagInfo.size(); i++) {
                int position = -1;
                String NTS_CC = _arrEntityTagInfo.get(i).getCOMPAY_CD();
                String NTS_PC = _arrEntityTagInfo.get(i).getNTS_ITM_CD();
                String NTS_NM = _arrEntityTagInfo.get(i).getNTS_ITM_NM();
                if (!_arrEntityTagInfo.get(i).isIS_CHECKED()) {
                    _arrEntityTagInfo.get(i).setIS_CHECKED(true);
                    boolean is_find = false;
                    for (int j = 0; j < _arrEntityRfidReturn.size(); j++) {
                        String TAG_BOX_CC = _arrEntityRfidReturn.get(j).getNTS_BOX_COMPAY_CD();
                        String TAG_BOX_PC = _arrEntityRfidReturn.get(j).getNTS_BOX_ITM_CD();

                        String TAG_EA_CC = _arrEntityRfidReturn.get(j).getNTS_BOTL_COMPAY_CD();
                        String TAG_EA_PC = _arrEntityRfidReturn.get(j).getNTS_BOTL_ITM_CD();

                        if ((NTS_PC.equals(TAG_BOX_PC) && NTS_CC.equals(TAG_BOX_CC)) || (NTS_PC.equals(TAG_EA_PC) && NTS_CC.equals(TAG_EA_CC))) {
                            is_find = true;
                            position = j;
                            break;
                        }
                    }

                    if (!is_find) {
                        Log.d("DEDEDEDEDE", "RFID ADD LIST : 추가되어야 함 ");
                        // 일치하는 행이 없으면 새 행 추가
                        if (!_arrEntityTagInfo.get(i).getUT().equals("1")) {
                            _arrEntityRfidReturn.add(new Entity_RfidReturn(NTS_CC, NTS_PC, "", "", NTS_NM, 1, 0));
                        } else {
                            _arrEntityRfidReturn.add(new Entity_RfidReturn("", "", NTS_CC, NTS_PC, NTS_NM, 0, 1));
                        }
                    } else {
                        Log.d("DEDEDEDEDE", "RFID ADD LIST : 수정되어야 함 ");
                        if (!_arrEntityTagInfo.get(i).getUT().equals("1")) {
                            _arrEntityRfidReturn.get(position).setBOX_READ(_arrEntityRfidReturn.get(position).getBOX_READ() + 1);
                        } else {
                            _arrEntityRfidReturn.get(position).setBOTL_READ(_arrEntityRfidReturn.get(position).getBOTL_READ() + 1);
                        }
                    }
                    _arrEntityTagInfo2.add(_arrEntityTagInfo.get(i));
                }
            }
        }
        if (_adapter != null) {
            _adapter.notifyDataSetChanged();
        }
    }

    private void resetReadData() {
        if (_isSaleMode) {
            // Sale-mode rows come from the server, so they stay; only their read counts return to
            // 0 and their remaining counts to BOX and BOTL.
            for (int i = 0; i < _arrEntityRfidReturn.size(); i++) {
                _arrEntityRfidReturn.get(i).setBOTL_READ(0);
                _arrEntityRfidReturn.get(i).setBOX_READ(0);
                _arrEntityRfidReturn.get(i).setBOTL_REMAIN(_arrEntityRfidReturn.get(i).getBOTL());
                _arrEntityRfidReturn.get(i).setBOX_REMAIN(_arrEntityRfidReturn.get(i).getBOX());
            }
        } else {
            endTagRead();
            _arrEntityRfidReturn.clear();
        }
        // Clearing both tag lists lets the same tags be read again, since the duplicate check in
        // addTag looks only at _arrEntityTagInfo.
        _arrEntityTagInfo.clear();
        _arrEntityTagInfo2.clear();
    }

    private void clearReadData() {
        // Stops the reader before the lists are emptied so no further tag is added to cleared
        // data.
        endTagRead();
        _arrEntityTagInfo.clear();
        _arrEntityTagInfo2.clear();
        _arrEntityRfidReturn.clear();
        _readStat = ReadStat.STOP_READ;
    }

    /**
     * Locks the form and opens the reader only when coming from STOP_READ, so switching between
     * box and bottle keeps the open connection; the connection result arrives at _handler, where
     * success starts tag reading. The pressed button becomes the stop button, and _readStat is set
     * last.
     */
    public void BeginTagRead(ReadStat stat) {
        if (_readStat == ReadStat.STOP_READ) {
            lockControl(true);
            _rfidConn.open();
        }

        if (stat == ReadStat.BOX_READING) {
            _btnEA_READ.setText("EA 인식");
            _btnBOX_READ.setText("인식 중지");
            Toast.makeText(this, "BOX 태그인식", Toast.LENGTH_SHORT).show();
        } else {
            _btnBOX_READ.setText("BOX 인식");
            _btnEA_READ.setText("인식중지");
            Toast.makeText(this, "EA 태그인식", Toast.LENGTH_SHORT).show();
        }
        _readStat = stat;
    }

    /**
     * Returns true when the handler should beep and rerun setRfidReturnData, false when the tag is
     * ignored. A tag is ignored when its TAG_ID is already held, when a product filter is set and
     * the decoded product code differs, when the product lookup throws NullPointerException, or
     * when its package type does not fit the read mode. A product with an empty name stops reading
     * and prompts the update, and still returns true without storing the tag.
     */
    public boolean addTag (Entity_TagInfo selected) {
        // 현재 리스드뷰 데이터에서 중복체크
        for (int i = 0 ; i < _arrEntityTagInfo.size() ; i++) {
            if (_arrEntityTagInfo.get(i).getTAG_ID().equals(selected.getTAG_ID())) {
                return false;
            }
        }

        // 현재 가지고있는 태그 헤더 정보와 데이터 인식데이터와 헤더내의 제품코드가 일치하는지 체크
        String bit = BonaStringUtil.haxStringToBinaryString(selected.getTAG_ID());
        Entity_IF_DW_002_OL ifdw002 = _bonaRfidNet.bitToEntity(bit);
        if (!_reqMgr.getHeaderAttributeToString("RFID_GOOD").equals("")) {
            if (!ifdw002.getPC().equals(_reqMgr.getHeaderAttributeToString("RFID_GOOD"))) {
                return false;
            }
        }

        // 인식된 태그의 제품설명 얻어오기
        String GN = "";
        try {
            GN = _dalRfidGood.selectByCode(Activity_RfidReturn.this, ifdw002.getCC(), ifdw002.getPC(), ifdw002.getPT()).getGN();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            return false;
        }
        ifdw002.setGN(GN);

        // 박스/병 인식 모드와 태그 종류가 다르면 제외
        if (_readStat == ReadStat.BOX_READING) {
            if (ifdw002.getPT().equals("1")) {
                Log.d("DEDEDEDEDE", "RFID : 박스인식이지만 병이라서 아웃");
                return false;
            }
        } else if (_readStat == ReadStat.EA_READING) {
            if (!ifdw002.getPT().equals("1")) {
                Log.d("DEDEDEDEDE", "RFID : 병이지만 박스라서 아웃");
                return false;
            }
        }

        // 설명이 "" 이거나 null 이면 db에서 찾을 수 없다는 뜻이니까 정보갱신 받아야됨
        if (ifdw002.getGN() == null || ifdw002.getGN().equals("")) {
            endTagRead();
            showAlert("해당 RFID 상품정보가 없습니다.\nRFID 상품 갱신후 재인식해보시기 바랍니다.","RFID_LIST_UPDATE",false);
            return true;
        }

        // The decoded codes are copied onto the tag so setRfidReturnData can match rows without
        // decoding again.
        selected.setNTS_ITM_NM(ifdw002.getGN());
        selected.setCOMPAY_CD(ifdw002.getCC());
        selected.setNTS_ITM_CD(ifdw002.getPC());
        selected.setUP_NTS_ITM_CD(ifdw002.getUP());
        selected.setUT(ifdw002.getPT());
        _arrEntityTagInfo.add(selected);

        return true;
    }

    /**  BACKEND REQUEST METHOD **/
    private void searchData(int what) {
        showProgressDialog("디오니소스 서버 조회중...");

        new Thread (new Runnable() {

            @Override
            public void run() {
                try {
                    Message msg = new Message();
                    msg.what = what;
                    msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"),
                            "xps", "rfidreturn_s01", _reqMgr.getJSONString());
                    if (!checkRespMsg((String[]) msg.obj)) return;
                    _handler.sendMessage(msg);
                } catch (UnsupportedEncodingException e) {
                    hideProgressDialog();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Joins the accepted tag IDs with "','" into LIS: IDs A, B and C give A','B','C, and a single
     * ID stays bare; the three branches all produce this same form, and RUN guarantees at least
     * one tag. The rfidreturn_s02 response carries two parts, the customer row and earlier logs
     * for these tags, handled in HANDLER_SEARCH_PRE.
     */
    private void searchPre () {
        showProgressDialog("기존 전송이력 확인 중입니다....");
        _reqMgr.clear();

        StringBuilder sb = new StringBuilder();
        if (_arrEntityTagInfo.size() == 1) {
            sb.append(_arrEntityTagInfo.get(0).getTAG_ID());
        } else if (_arrEntityTagInfo.size() == 2) {
            sb.append(_arrEntityTagInfo.get(0).getTAG_ID());
            sb.append("','");
            sb.append(_arrEntityTagInfo.get(1).getTAG_ID());
        } else {
            for (int i = 0; i < _arrEntityTagInfo.size(); i++) {
                if (i != _arrEntityTagInfo.size() - 1) {
                    sb.append(_arrEntityTagInfo.get(i).getTAG_ID() + "','");
                } else {
                    sb.append(_arrEntityTagInfo.get(i).getTAG_ID());
                }
            }
        }
        _reqMgr.setHeaderAttribute("LIS", sb.toString());

        new Thread (new Runnable() {

            @Override
            public void run() {
                try {
                    Message msg = new Message();
                    msg.what = HANDLER_SEARCH_PRE;
                    msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"),
                            "xps", "rfidreturn_s02", _reqMgr.getJSONString());
                    // LIS is emptied once the request is sent so later requests built from the
                    // header do not carry the tag list.
                    _reqMgr.setHeaderAttribute("LIS", "");
                    if (!checkRespMsg((String[]) msg.obj)) return;
                    _handler.sendMessage(msg);
                } catch (UnsupportedEncodingException e) {
                    hideProgressDialog();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Reached only after the tag interface reports success; the body is built from
     * _arrEntityTagInfo2 by BonaStringUtil, and a build failure shows an alert without calling the
     * server. The rfidreturn_i01 result goes to HANDLER_SAVE.
     */
    private void save() {
        showProgressDialog ("반품 내역을 기록합니다...");
        _reqMgr.setHeaderAttribute("BIZR_REG_NO",   _entityIF_TM_005_I.getDR());
        _reqMgr.setHeaderAttribute("TERM_ID",  _entityIF_TM_005_I.getTI());

        _reqMgr.clear();
        try {
            BonaStringUtil.getJasonString(_arrEntityTagInfo2, _reqMgr);
        } catch (Exception e) {
            e.printStackTrace();
            showAlert("서버 전송객체 생성 실패");
            return;
        }

        new Thread (new Runnable() {

            @Override
            public void run() {
                try {
                    Message msg = new Message();
                    msg.what = HANDLER_SAVE;
                    msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"),
                              "xps", "rfidreturn_i01", _reqMgr.getJSONString());

                    if (!checkRespMsg((String[]) msg.obj)) return;
                    _handler.sendMessage(msg);
                } catch (UnsupportedEncodingException e) {
                    hideProgressDialog();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**  RFID REQUEST **/
    private void ntsTransTag () {
        _entityIF_TM_005_I.setTI(_entityRfidCertInfo.getTI());
        _entityIF_TM_005_I.setTA(_entityRfidCertInfo.getTA());
        _entityIF_TM_005_I.setTD(BonaDateUtil.getDate());
        _entityIF_TM_005_I.setWR(_entityRfidCertInfo.getWR());
        _entityIF_TM_005_I.setTQ(Integer.toString(_arrEntityTagInfo2.size()));

        ArrayList<String> arrList = new ArrayList<String>();

        for (int i = 0; i < _arrEntityTagInfo2.size(); i++) {
            arrList.add(_arrEntityTagInfo2.get(i).getTAG_ID());
        }

        _entityIF_TM_005_I.setLI(arrList);

        showProgressDialog("반품전송 중입니다...");

        Thread tr = new Thread (new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                try {
                    msg.what = HANDLER_NTS_TRANS;
                    msg.obj = _bonaRfidNet.IF_TM_005(Activity_RfidReturn.this, _entityIF_TM_005_I);

                    _handler.sendMessage(msg);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    _handler.obtainMessage(HANDLER_NTS_TRANS, "반품전송 중 오류가 발생했습니다.").sendToTarget();
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                    _handler.obtainMessage(HANDLER_NTS_TRANS, "반품전송 중 오류가 발생했습니다.").sendToTarget();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                    _handler.obtainMessage(HANDLER_NTS_TRANS, "반품전송 중 오류가 발생했습니다.").sendToTarget();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    _handler.obtainMessage(HANDLER_NTS_TRANS, "반품전송 중 오류가 발생했습니다.").sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    _handler.obtainMessage(HANDLER_NTS_TRANS, "반품전송 중 오류가 발생했습니다.").sendToTarget();
                }
            }
        });
        tr.setPriority(Thread.MIN_PRIORITY);
        tr.start();
    }

    /**
     * Resets the mode and button labels, unlocks the form and closes the reader unconditionally;
     * buttons, back, dialog cancel, read completion and unknown product data all stop through
     * here.
     */
    private void endTagRead() {
        _readStat = ReadStat.STOP_READ;
        _btnBOX_READ.setText("BOX 인식");

        _btnEA_READ.setText("EA 인식");

        lockControl(false);

        _rfidConn.close();
    }

    /**
     * Created as a field so it exists before initVariables hands it to BonaRfidConnect; it runs on
     * the main thread, so reader data and server results update the views here.
     */
    Handler _handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // CHECK_READ_TAG and a connect success both start tag reading; a connect failure
                // unlocks and stops.
                case CHECK_READ_TAG :
                    _rfidConn.tagReadStart();
                    break;

                case Config.ITWELL_RFID_CONNECT_SUCCESS:
                    _rfidConn.tagReadStart();
                    break;

                case Config.ITWELL_RFID_CONNECT_FAIL:
                    lockControl(false);
                    endTagRead();
                    break;

                // 태그 인식 데이터 수신
                case Config.ITWELL_RFID_RETURN: {
                    // Null reader payloads are ignored.
                    if (msg.obj == null) break;

                    int boxReadCnt = BonaNumberUtil.getIntSum(_arrEntityRfidReturn, "BOX_READ");
                    int eaReadCnt = BonaNumberUtil.getIntSum(_arrEntityRfidReturn, "BOTL_READ");
                    int boxCnt = BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOX_CNT"));
                    int eaCnt = BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOTL_CNT"));
                    Log.d("asdasdas", "READ_STAT :" + _readStat + "BOX[" + boxReadCnt + "/" + boxCnt + "  BOTL[" + eaReadCnt + "/" + eaCnt);

                    // Completion is tested before the new tag is handled, so with BOX_CNT 2 and
                    // two boxes read the next box message ends reading instead of adding a third;
                    // a message arriving after a stop is dropped.
                    if (_readStat == ReadStat.STOP_READ) {
                        return;
                    } else if (_readStat == ReadStat.BOX_READING && boxReadCnt == boxCnt) {
                        Toast.makeText(Activity_RfidReturn.this, "BOX 태그 리딩 완료", Toast.LENGTH_SHORT).show();
                        endTagRead();
                        return;
                    } else if (_readStat == ReadStat.EA_READING && eaReadCnt == eaCnt) {
                        Toast.makeText(Activity_RfidReturn.this, "EA 태그 리딩 완료", Toast.LENGTH_SHORT).show();
                        endTagRead();
                        return;
                    }


                    // A payload shorter than 28 characters after removing spaces throws
                    // IndexOutOfBoundsException, which is caught, so isAdded stays false and no
                    // beep or row update happens.
                    boolean isAdded = false;
                    try {
                        Entity_TagInfo tagInfo = new Entity_TagInfo();
                        // 공백 제거 후 24자리 헥사 태그 ID 추출
                        tagInfo.setTAG_ID((((String) msg.obj).replace(" ", "")).substring(4,28));
                        Log.d("RFID_OUT", "TAG_POS(0) :" + tagInfo.getTAG_ID());
                        isAdded = addTag(tagInfo);
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                    } catch (IndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                    }

                    if (isAdded) {
                        try {
                            // XPDA-A beeps through its device service, other models through the
                            // SoundPool; a beep failure does not stop the row update.
                            if (Build.MODEL.equals("XPDA-A")) {
                                ServiceManager.getInstence().getBeeper().beep(50, 3200, 1);
                            } else {
                                _sound.play(_beepSound, 1, 1, 1, 0, 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setRfidReturnData();
                    }
                } break;

                case HANDLER_SEARCH_SAL_NO:
                // A status other than 0000 is shown as the alert text. On success the rows are
                // replaced by the server list; a non-empty list clears the product filter, sets
                // BOX_CNT and BOTL_CNT to the summed BOX and BOTL, e.g. rows with 2 and 1 boxes
                // give 3, and enters sale mode.
                case HANDLER_SEARCH_SALE: {
                    hideProgressDialog();
                    String response = ((String[])msg.obj)[0];

                    String serverMsg = BonaStringUtil.getErrorFromJson(response);
                    if (!serverMsg.equals("0000")) {
                        showAlert(serverMsg);
                        return;
                    }

                    try {
                        _arrEntityRfidReturn = BonaStringUtil.getJasonToEntity(response, Entity_RfidReturn.class);

                        // 반품처리 할 데이터가 없다면 자동매출모드 해제
                        if (_arrEntityRfidReturn.size() == 0) {
                            showAlert("당일 반품된 RFID 상품이 없습니다.");
                            _isSaleMode = false;
                        } else {
                            _reqMgr.setHeaderAttribute("RFID_GOOD", "");
                            _reqMgr.setHeaderAttribute("RFID_GOOD_NM", "전체");

                            int boxCnt = BonaNumberUtil.getIntSum(_arrEntityRfidReturn, "BOX");
                            _reqMgr.setHeaderAttribute("BOX_CNT", boxCnt);

                            int BotlCnt = BonaNumberUtil.getIntSum(_arrEntityRfidReturn, "BOTL");
                            _reqMgr.setHeaderAttribute("BOTL_CNT", BotlCnt);

                            _isSaleMode = true;
                            loadViewFromHeader();
                        }

                        // Rebuilt in both cases because the field now refers to a new list.
                        loadViewFromData();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showAlert("파싱 에러 ");
                        return;
                    }
                } break;

                // Shows the server's status text on failure and a completion message otherwise.
                case HANDLER_SAVE: {
                    hideProgressDialog();
                    String response = ((String[])msg.obj)[0];

                    String saveResult = BonaStringUtil.getErrorFromJson(response);
                    if (!saveResult.equals("0000")) {
                        showAlert(saveResult);
                        return;
                    }

                    showAlert("반품전송을 완료하였습니다.");


                }
                break;

                // Both parts of the rfidreturn_s02 response must report 0000. The first row's
                // BIZR_REG_NO must be exactly ten characters and becomes the request DR; with no
                // earlier logs the transfer starts at once, otherwise PPE_CHECK asks for
                // confirmation first.
                case HANDLER_SEARCH_PRE : {
                    hideProgressDialog();
                    String response = ((String[])msg.obj)[0];
                    String logResponse = ((String[])msg.obj)[1];

                    String serverResult = BonaStringUtil.getErrorFromJson(response);
                    if (!serverResult.equals("0000")) {
                        showAlert(serverResult);
                        return;
                    }
                    String logResult = BonaStringUtil.getErrorFromJson(logResponse);
                    if (!logResult.equals("0000")) {
                        showAlert(logResult);
                        return;
                    }

                    BonaJsonManager preRequest = new BonaJsonManager(response);

                    preRequest.setRowPosition(0);
                    if (preRequest.getRowCount() == 0 || preRequest.getRowAttributeToString("BIZR_REG_NO").length() != 10) {
                        showAlert("대상 거래처의 사업자번호를 확인해 주십시오.");
                        return;

                    } else {
                        _entityIF_TM_005_I.setDR(preRequest.getRowAttributeToString("BIZR_REG_NO"));

                    }

                    BonaJsonManager preLogs = new BonaJsonManager(logResponse);

                    if (preLogs.getRowCount() == 0) {
                        ntsTransTag();
                        return;
                    }

                    for (int i = 0; i < preLogs.getRowCount(); i++) {
                        preLogs.setRowPosition(i);
                        // 거래처가 같아야 정상이므로
                        if (!preLogs.getRowAttributeToString("CUST_CD").equals(_reqMgr.getHeaderAttributeToString("CUST_CD"))) {
                            for (int j = 0; j < _arrEntityTagInfo.size(); j++) {
                                if (_arrEntityTagInfo.get(j).getTAG_ID().equals(preLogs.getRowAttributeToString("TAG_ID"))) {
                                    String NTS_ITM_NM = _arrEntityTagInfo.get(j).getNTS_ITM_NM();
                                    String CUST_NM = preLogs.getRowAttributeToString("CUST_NM");
                                    String IO_DT = preLogs.getRowAttributeToString("IO_DT");
                                }
                            }
                        }
                    }

                    showAlert("반품 전송을 진행하시겠습니까?", "PPE_CHECK");


                } break;
                // Only the exact success string leads to save and sets result code 1 with isTrans
                // true for the caller; any other string, including the error strings from
                // ntsTransTag, is shown as an alert.
                case HANDLER_NTS_TRANS: {
                    hideProgressDialog();
                    String resp = (String) msg.obj;
                    if (resp.equals("성공")) {

                        save();
                        Intent intent = new Intent();
                        intent.putExtra("isTrans", true);
                        setResult(1, intent);
                    } else {
                        showAlert(resp);
                    }
                } break;

                default:
                    break;
            }
        }
    };

    // 뒤로가기 처리
    @Override
    public void onBackPressed() {
        if (_readStat != ReadStat.STOP_READ) {
            endTagRead();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Routes dialog answers by tag: AUTO_INPUT yes enters sale mode, clears reads and fetches
     * same-day returns, while no clears and leaves sale mode; PPE_CHECK yes starts the transfer;
     * RFID_LIST_UPDATE yes opens the product update screen and closes this one.
     */
    @Override
    public void onAlertDialog(DialogInterface dialog, int which, String reqTag) {
        if (reqTag.equals("CHECK_BT")) {
        } else if (reqTag.equals("EXIT_ACTIVITY")) {
            finish();
        } else if (reqTag.equals("CONN_FAIL")) {
        } else if (reqTag.equals("AUTO_INPUT")) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                _isSaleMode = true;
                clearReadData();
                searchData(HANDLER_SEARCH_SALE);
            } else {
                _isSaleMode = false;
                clearReadData();
            }
        } else if (reqTag.equals("PPE_CHECK")) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // 전송시작.
                ntsTransTag();
            }
        } else if (reqTag.equals("RFID_LIST_UPDATE")) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                Intent intent = new Intent(this, Activity_RfidGood.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onProgressDialogCancel(DialogInterface dialog, String reqTag) {
        // Cancelling a reader search closes the screen; cancelling a tag read only stops the
        // reader.
        if (reqTag.equals("SEARCHING_READER")) {
            // 접속중 상태
            finish();
        } else if (reqTag.equals("TAG_READING")) {
            endTagRead();
        }
    }

    @Override
    public void onSaleCustDialogReturn(String custCode, String custName, String xCode, String outDt, String outSeq, String deliCode, String flagType) {
        _reqMgr.setHeaderAttribute("CUST_CD", custCode);
        _reqMgr.setHeaderAttribute("CUST_NM", custName);
        _cboCUST_CD.setText(custName);
        showAlert(ALERT_KIND.DIONYSOS_ALERT_YN, "RFID 당일 반품 정보를 가져오시겠습니까?","AUTO_INPUT");
    }

    @Override
    public void onQuantityCdDialogReturn(String newBoxCnt, String newEaCnt, int boxSub, int eaSub, String Key) {
        if (boxSub < 0)
            newBoxCnt = String.valueOf(boxSub*-1);

        if (eaSub < 0)
            newEaCnt = String.valueOf(eaSub*-1);

        _reqMgr.setHeaderAttribute("BOX_CNT", newBoxCnt);
        _reqMgr.setHeaderAttribute("BOTL_CNT", newEaCnt);

        _edtBOX_CNT.setText(newBoxCnt);
        _edtEA_CNT.setText(newEaCnt);
    }

    @Override
    public void onRfidGoodDialog(Entity_IF_DW_002_OL ifdw002) {
        _reqMgr.setHeaderAttribute("RFID_GOOD", ifdw002.getPC());
        _reqMgr.setHeaderAttribute("RFID_GOOD_NM", ifdw002.getGN());
        _cboRFID_GOOD.setText(ifdw002.getGN());
    }

    /**
     * BOX_READING and EA_READING make addTag accept only box or only bottle tags; STOP_READ means
     * the reader is closed and reader messages are dropped.
     */
    enum ReadStat {
        BOX_READING,
        EA_READING,
        STOP_READ,
    }

    /**
     * Connection states for the reader; initVariables starts it at DISCONNECTED.
     */
    enum ReaderStat {
        CONNECTED,
        CONNECTING,
        DISCONNECTED,
    }
}

/*
 * Runs an RFID goods-receiving screen: the user sets a product filter and target box and bottle
 * (EA) counts, scans tags, and sends the scanned set once the counts match exactly. A read button
 * opens the reader through BonaRfidConnect, which reports back to _handler; each tag message
 * passes through addTag (dedupe, filter, product lookup, kind check) and setRfidInData (per-item
 * tallies shown in the list). RUN then chains three steps through _handler messages: searchPre
 * asks the server for earlier records of these tags, ntsTransTag sends the tag list through
 * BonaRfidNet, and save records the result through BonaFspNet. _reqMgr's header holds both the
 * screen state and the request payload, and _readStat gates which tags are accepted and whether
 * the reader is open.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.annotation.SuppressLint;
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
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_003_I;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_RfidCertInfo;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_RfidIn;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_TagInfo;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_rfidin;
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

/**
 * Handles clicks from every input and button itself, and overrides the dialog, alert and progress
 * callbacks that the base activity and custom dialogs call back into.
 */
public class Activity_RfidIn extends Activity_Base implements View.OnClickListener {
    /**
     * Set only by requestUsbPermission, and only on the model string it checks; the read buttons
     * test these before reading on that model.
     */
    UsbDevice usbDevice = null;
    UsbManager usbManager = null;

    /**
     * Reading mode: BOX_READING accepts only tags whose PT is not "1", EA_READING only tags whose
     * PT is "1", and STOP_READ means the reader is closed and incoming tags are ignored.
     */
    enum ReadStat {
        BOX_READING, EA_READING, STOP_READ
    }
    enum ReaderStat {
        CONNECTED, CONNECTING, DISCONNECTED
    }
    /**
     * Sound id returned by SoundPool.load, played for each accepted tag on models without the
     * dedicated beeper.
     */
    int _beepSound = 0;
    /**
     * 변수
     **/
    EditText _cboRFID_GOOD, _edtBOX_CNT, _edtEA_CNT;
    Button _btnBOX_READ, _btnEA_READ, _btnCLEAR, _btnRESET, _btnRUN;
    ListView _listView;

    ul_adapter_activity_rfidin _adapter;
    /**
     * Its header attributes hold the screen state (date, product filter, target counts) that the
     * views are loaded from, and the same object is cleared and refilled as the server request
     * body.
     */
    BonaJsonManager _reqMgr;
    Entity_RfidCertInfo _entityRfidCertInfo;
    /**
     * The first list holds each accepted tag once, because addTag rejects a repeated TAG_ID; the
     * second gets each tag after setRfidInData has counted it, and its contents are what
     * ntsTransTag sends.
     */
    ArrayList<Entity_TagInfo> _arrEntityTagInfo, _arrEntityTagInfo2;
    /**
     * One row per item with its box and bottle read counts; the list adapter shows it and the RUN
     * and read checks sum its BOX_READ and BOTL_READ columns.
     */
    ArrayList<Entity_RfidIn> _arrEntityRfidIn;
    Dal_RfidCertInfo _dalRfidCertInfo;
    Dal_RfidGood _dalRfidGood;
    BonaRfidNet _bonaRfidNet;
    BonaRfidConnect _rfidConn;
    Entity_IF_TM_003_I _entityIF_TM_003_I;

    ReadStat _readStat;
    ReaderStat _readerStat;
    SoundPool _sound;

    Cd_InputNumber _cdNumber = null;
    Cd_InputQty _cdQty = null;
    Cd_RfidGood _cdRfidGood = null;

    Cd_SaleCust _cdSaleCust = null;


    /**
     * Message codes for _handler; of these its switch handles only CHECK_READ_TAG,
     * HANDLER_SEARCH_PRE, HANDLER_SAVE and HANDLER_NTS_TRANS, next to the reader codes from
     * Config.
     */
    final int REQUEST_ENABLE_BT = 1010;
    final int DISCOVERY_LOOP = 1011;
    final int SHOW_DISCOVERY = 1017;
    final int TRY_CONNECT = 1012;
    final int CONNECT_READER_SUCCESS = 1013;
    final int CONNECT_READER_FAIL = 1015;
    final int CHECK_READ_TAG = 1014;
    final int HANDLER_READ_START_BOX = 102;
    final int HANDLER_READ_START_EA = 103;
    final int HANDLER_SEARCH_SALE = 104;

    final int HANDLER_SEARCH_PRE = 105;
    final int HANDLER_SAVE = 106;
    final int HANDLER_NTS_TRANS = 107;

    final int HANDLER_SEARCH_SAL_NO = 108;
    final int HANDLER_SHOW_DISCOVER = 109;

    /**
     * 멤버 함수
     **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initVariables();

        // Without certificate data, or with an empty TA, the send step has nothing to identify
        // itself with, so the screen is closed once the alert is acknowledged.
        if (_entityRfidCertInfo == null || _entityRfidCertInfo.getTA().equals("")) {
            showAlert("인증정보가 없습니다.", "EXIT_ACTIVITY");
        } else {
            // A null update time means the local RFID product table has never been filled; addTag
            // depends on that table, so the user is offered the refresh screen, while the views
            // still load underneath the alert.
            String str = _dalRfidGood.selectUpDttm(Activity_RfidIn.this);
            if (str == null) {
                showAlert("RFID 갱신이 필요합니다.", "RFID_LIST_UPDATE", false);
            }
            loadViewFromHeader();
            loadViewFromData();
        }
    }
    // FormAuth 관련 additional data
    BonaFormAuth _formAuth = new BonaFormAuth();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Runs after onCreate has built the screen; the EXIT_ACTIVITY tag makes onAlertDialog
        // finish the activity.
        if (!_formAuth.isSelectAuth(this)) {
            showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
            return;
        }
    }
    /**
     * Also called from onConfigurationChanged, so it must re-find every view and reattach every
     * listener after the new layout is set.
     */
    private void initLayout() {
        setContentView(R.layout.activity_rfidin);
        _cboRFID_GOOD = (EditText) findViewById(R.id.cbo_activity_rfidin_RFID_GOOR);
        _edtBOX_CNT = (EditText) findViewById(R.id.edt_activity_rfidin_BOX_CNT);
        _edtEA_CNT = (EditText) findViewById(R.id.edt_activity_rfidin_BOTL_CNT);

        _btnBOX_READ = (Button) findViewById(R.id.btn_activity_rfidin_BOX_READ);
        _btnEA_READ = (Button) findViewById(R.id.btn_activity_rfidin_BOTL_READ);
        _listView = (ListView) findViewById(R.id.lv_activity_rfidin);
        _btnCLEAR = (Button) findViewById(R.id.btn_activity_rfidin_CLEAR);
        _btnRESET = (Button) findViewById(R.id.btn_activity_rfidin_RESET);
        _btnRUN = (Button) findViewById(R.id.btn_activity_rfidin_RUN);

        _cboRFID_GOOD.setOnClickListener(this);
        _btnBOX_READ.setOnClickListener(this);
        _btnEA_READ.setOnClickListener(this);
        _btnCLEAR.setOnClickListener(this);
        _btnRESET.setOnClickListener(this);
        _btnRUN.setOnClickListener(this);
        // The count fields open a quantity dialog on click; its result comes back through
        // onQuantityCdDialogReturn.
        _edtBOX_CNT.setOnClickListener(this);
        _edtEA_CNT.setOnClickListener(this);
    }
    private void initVariables() {
        _reqMgr = new BonaJsonManager();
        _readStat = ReadStat.STOP_READ;
        _readerStat = ReaderStat.DISCONNECTED;
        // The connection is given _handler, the same handler whose Config.ITWELL_RFID_* cases
        // start reading, receive tags and handle connection failure.
        _rfidConn = new BonaRfidConnect(this, _handler);

        _bonaRfidNet = new BonaRfidNet();
            _bonaRfidNet.rfidUrl = getGlobalVariable("BonaRFID_Prod");
        _dalRfidCertInfo = new Dal_RfidCertInfo();
        _dalRfidGood = new Dal_RfidGood();
        // May yield null; onCreate checks for that before anything that uses the certificate.
        _entityRfidCertInfo = _dalRfidCertInfo.select(this);
        _arrEntityRfidIn = new ArrayList<>();
        _arrEntityTagInfo = new ArrayList<>();
        _arrEntityTagInfo2 = new ArrayList<Entity_TagInfo>();
        _entityIF_TM_003_I = new Entity_IF_TM_003_I();
        initRequestManager();
        // One stream at a time on the alarm stream, enough for a single short beep per tag.
        _sound = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
        _beepSound = _sound.load(this, R.raw.beep, 1);
        // On the checked model this polls for the USB reader on the calling thread for up to about
        // three seconds before onCreate goes on.
        requestUsbPermission();
    }
    /**
     * Resets the header to defaults: today's date, no product filter (empty code, with the label
     * for "all"), zero target counts, and empty tag list and terminal id. CLEAR reuses it.
     */
    private void initRequestManager() {
        _reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
        _reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
        _reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));

        _reqMgr.setHeaderAttribute("DT", BonaDateUtil.getDate().substring(0, 8));
        _reqMgr.setHeaderAttribute("RFID_GOOD_BOX", "");
        _reqMgr.setHeaderAttribute("RFID_GOOD", "");
        _reqMgr.setHeaderAttribute("RFID_GOOD_NM", "전체");
        _reqMgr.setHeaderAttribute("BOX_CNT", "0");
        _reqMgr.setHeaderAttribute("BOTL_CNT", "0");
        _reqMgr.setHeaderAttribute("LIS", "");
        _reqMgr.setHeaderAttribute("TERM_ID", "");
    }
    /**
     * Only on the checked model: waits for a USB device to appear, takes the first one, and asks
     * for permission if it is not granted yet. The permission result is not handled here, so a
     * later BOX or EA click checks hasPermission again and calls this once more if needed.
     */
    private void requestUsbPermission() {
        PendingIntent permissionIntent = null;
        if (Build.MODEL.toString().equals("SP500")) {
            usbManager = (UsbManager) this.getSystemService(Context.USB_SERVICE);
            permissionIntent = PendingIntent.getBroadcast(this, 0, new Intent("com.android.example.USB_PERMISSION"), 0);
            long currentTime = System.currentTimeMillis();
            long diffTime = 0;
            Collection<UsbDevice> deviceList = null;
            // diffTime is recomputed after each pass, so the loop ends on the first non-empty list
            // or after about 3000 ms, which is roughly 30 sleeps of 100 ms.
            while (diffTime < 3000) {
                HashMap<String, UsbDevice> list = usbManager.getDeviceList();
                if (!list.isEmpty()) {
                    // 정상적으로 가져옴
                    Log.d("RFID", "manager.getDeviceList search loop break!" + diffTime);
                    deviceList = list.values();
                    break;
                } else {
                    Log.d("RFID", "manager.getDeviceList search loop :" + diffTime);
                    // 계속 더 기다려야 함
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // 더 기다려야 함
                diffTime = System.currentTimeMillis() - currentTime;
            }

            // No device within the wait: usbDevice stays null, so the read buttons will call this
            // method again instead of reading.
            if (deviceList == null) {
                System.out.println("USB 장치 포착실패");
                showAlert("RFID장치에 연결 할 수 없습니다!\n충전 또는 USB 케이블을 제거 후 재시도하십시오.");
                return;
            }
            Iterator<UsbDevice> deviceIterator = deviceList.iterator();
            // Only the first device is considered; with permission already granted nothing more is
            // done.
            if (deviceIterator.hasNext()) {
                usbDevice = deviceIterator.next();
                if (!usbManager.hasPermission(usbDevice)) {
                    usbManager.requestPermission(usbDevice, permissionIntent);
                    return;
                }
            }
        }
    }
    private void loadViewFromHeader() {
        _cboRFID_GOOD.setText(_reqMgr.getHeaderAttributeToString("RFID_GOOD_NM"));
        _edtBOX_CNT.setText(_reqMgr.getHeaderAttributeToString("BOX_CNT"));
        _edtEA_CNT.setText(_reqMgr.getHeaderAttributeToString("BOTL_CNT"));
    }
    /**
     * A new adapter is needed after initLayout, because the ListView instance may have been
     * replaced.
     */
    private void loadViewFromData() {
        _adapter = new ul_adapter_activity_rfidin(this, _arrEntityRfidIn);
        _listView.setAdapter(_adapter);
    }
    @Override
    public void onDestroy() {
        // Drops queued reader and network messages so none reach the activity after it is
        // destroyed.
        _handler.removeCallbacksAndMessages(null);
        // XPDA-A always closes the reader here; other models only while reading, and otherwise
        // in endTagRead.
        if (Build.MODEL.equals("XPDA-A") || _readStat != ReadStat.STOP_READ) {
            _rfidConn.close();
        }
        _sound.release();
        super.onDestroy();
    }
    /**
     * While reading, the filter, target counts and RUN are locked so the targets cannot change
     * mid-read; the read buttons stay enabled because they also stop reading.
     */
    private void lockControl(boolean bLock) {
        if (bLock) {
            setDisableView(_cboRFID_GOOD);
            setDisableView(_edtBOX_CNT);
            setDisableView(_edtEA_CNT);
            setDisableView(_btnRUN);
        } else {
            setEnableView(_cboRFID_GOOD);
            setEnableView(_edtBOX_CNT);
            setEnableView(_edtEA_CNT);
            setEnableView(_btnRUN);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cbo_activity_rfidin_RFID_GOOR: {
                _cdRfidGood = new Cd_RfidGood(this);
                _cdRfidGood.show();
                break;
            }
            case R.id.edt_activity_rfidin_BOX_CNT:
                _cdQty = new Cd_InputQty(this, BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOX_CNT")), BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOTL_CNT")), "BOX_CNT");
                _cdQty.show();
                break;
            case R.id.edt_activity_rfidin_BOTL_CNT:
                _cdQty = new Cd_InputQty(this, BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOX_CNT")), BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOTL_CNT")), "BOX_CNT");
                _cdQty.show();
                break;
            case R.id.btn_activity_rfidin_BOX_READ: {
                // Refuses to start box reading when the boxes read already reach the target. With
                // the default BOX_CNT of 0 the sum 0 ≥ 0 triggers this, so a count must be entered
                // first. The check is skipped while box reading is running, so the same click can
                // stop it.
                if (_readStat != ReadStat.BOX_READING && BonaNumberUtil.getIntSum(_arrEntityRfidIn, "BOX_READ") >= BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOX_CNT"))) {
                    showAlert("인식할 BOX 수량이 없습니다.");
                    return;
                }
                // On the checked model a missing device or permission sends the user back through
                // requestUsbPermission; reading starts only on a later click once permission is
                // granted.
                if (Build.MODEL.toString().equals("SP500")) {
                    if (usbManager == null) {
                        return;
                    }
                    if (usbDevice == null || !usbManager.hasPermission(usbDevice)) {
                        requestUsbPermission();
                        return;
                    }
                }

                // The button toggles, and clicking it while the other mode is active switches
                // modes through BeginTagRead without closing the reader.
                if (_readStat == ReadStat.BOX_READING) {
                    endTagRead();
                } else {
                    BeginTagRead(ReadStat.BOX_READING);
                }
                break;
            }

            case R.id.btn_activity_rfidin_BOTL_READ: {
                // Same guard as for boxes, against the bottle target BOTL_CNT.
                if (_readStat != ReadStat.EA_READING && BonaNumberUtil.getIntSum(_arrEntityRfidIn, "BOTL_READ") >= BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOTL_CNT"))) {
                    showAlert("인식할 EA 수량이 없습니다.");
                    return;
                }
                if (Build.MODEL.toString().equals("SP500")) {
                    if (usbManager == null) {
                        return;
                    }
                    if (usbDevice == null || !usbManager.hasPermission(usbDevice)) {
                        requestUsbPermission();
                        return;
                    }
                }

                if (_readStat == ReadStat.EA_READING) {
                    endTagRead();
                } else {
                    BeginTagRead(ReadStat.EA_READING);
                }
                break;
            }
            // CLEAR also resets the header, wiping the filter and targets; RESET below keeps them
            // and only drops the read data.
            case R.id.btn_activity_rfidin_CLEAR: {
                clearReadData();
                initRequestManager();
                loadViewFromHeader();
                loadViewFromData();
                Toast.makeText(this, "화면을 초기화 합니다.", Toast.LENGTH_SHORT).show();
                break;
            }

            case R.id.btn_activity_rfidin_RESET: {
                resetReadData();
                loadViewFromData();
                Toast.makeText(this, "데이터를 초기화 합니다.", Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.btn_activity_rfidin_RUN: {
                // Sending needs at least one tag and read sums that equal both targets exactly;
                // for example, with a target of 3 boxes and 2 read, the box message is shown and
                // nothing is sent.
                if (_arrEntityTagInfo.size() <= 0) {
                    showAlert("인식된 태그가 없습니다.");
                    return;
                }
                if (BonaNumberUtil.getIntSum(_arrEntityRfidIn, "BOX_READ") != BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOX_CNT"))) {
                    showAlert("BOX 인식수량이 일치하지 않습니다.");
                    return;
                }
                if (BonaNumberUtil.getIntSum(_arrEntityRfidIn, "BOTL_READ") != BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOTL_CNT"))) {
                    showAlert("EA 인식수량이 일치하지 않습니다.");
                    return;
                }

                searchPre();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Walks every accepted tag but only processes tags with IS_CHECKED false and marks them, so
     * each tag is counted once across repeated calls. A tag joins the row whose box pair or bottle
     * pair matches its company and item codes, or starts a new row. UT "1" counts as a bottle,
     * anything else as a box.
     */
    private void setRfidInData() {

        for (int i = 0; i < _arrEntityTagInfo.size(); i++) {

            boolean isExist = false;
            int findRowNo = -1;
            String code = _arrEntityTagInfo.get(i).getCOMPAY_CD();
            String itmCd = _arrEntityTagInfo.get(i).getNTS_ITM_CD();
            String itmName = _arrEntityTagInfo.get(i).getNTS_ITM_NM();


            // 전체 리스트와 비교해서 본인이 있는지 탐색한다.
            // 일단 무결성을 기본으로 가고 인식된 상태정보를 key로 하지 않음.
            if (_arrEntityTagInfo.get(i).isIS_CHECKED() == false) {
                _arrEntityTagInfo.get(i).setIS_CHECKED(true);
                for (int k = 0; k < _arrEntityRfidIn.size(); k++) {
                    String recvCode = _arrEntityRfidIn.get(k).getNTS_BOX_COMPAY_CD();
                    String recvItmCd = _arrEntityRfidIn.get(k).getNTS_BOX_ITM_CD();
                    String recvBOTLCode = _arrEntityRfidIn.get(k).getNTS_BOTL_COMPAY_CD();
                    String recvBOTLItmCd = _arrEntityRfidIn.get(k).getNTS_BOTL_ITM_CD();

                    // && binds tighter than ||, so a row matches when the tag's codes equal either
                    // its box pair or its bottle pair. Example: a box tag of item A creates the
                    // row (A, box 1, bottle 0); a bottle tag with the same codes then matches that
                    // row's box pair and raises its bottle count to 1 rather than adding a row.
                    if (itmCd.equals(recvItmCd) && code.equals(recvCode) || itmCd.equals(recvBOTLItmCd) && code.equals(recvBOTLCode)) {
                        isExist = true;
                        findRowNo = k;
                        break;
                    }
                }
                // 존재하지 않음!! 리스트 목록이 없어서 새로만들어야 하는 상황
                if (!isExist) {
                    Log.d("DEDEDEDEDE", "RFID ADD LIST : 추가되어야 함 ");
                    if (!_arrEntityTagInfo.get(i).getUT().equals("1")) {
                        // 박스로서 1개만 넣어주는 것이네..
                        Entity_RfidIn entityIn = new Entity_RfidIn(code, itmCd, "", "", itmName, 1, 0);
                        _arrEntityRfidIn.add(entityIn);
                    }  else {
                        // 병으로서 1개만 넣어준다.
                        Entity_RfidIn entityIn = new Entity_RfidIn("", "", code, itmCd, itmName, 0, 1);
                        _arrEntityRfidIn.add(entityIn);
                    }
                } // 이미 존재함!! for문 앞에서 찾은 갯수를 수정하는 상황
                else {
                    Log.d("DEDEDEDEDE", "RFID ADD LIST : 수정되어야 함 ");
                    if (!_arrEntityTagInfo.get(i).getUT().equals("1")) {
                        // 박스 수량 1개 증가
                        int boxQty = _arrEntityRfidIn.get(findRowNo).getBOX_READ() + 1;
                        _arrEntityRfidIn.get(findRowNo).setBOX_READ(boxQty);
                    }  else {
                        // 병 수량 1개 증가
                        int botlQty = _arrEntityRfidIn.get(findRowNo).getBOTL_READ() + 1;
                        _arrEntityRfidIn.get(findRowNo).setBOTL_READ(botlQty);
                    }
                }
                // Only tags that went through counting here reach the list that ntsTransTag sends.
                _arrEntityTagInfo2.add(_arrEntityTagInfo.get(i));
            }

        }
        if (_adapter != null) {
            _adapter.notifyDataSetChanged();
        }
    }
    /**
     * Stops reading first so no tag message refills the lists while they are being cleared.
     */
    private void resetReadData() {
        endTagRead();
        _arrEntityRfidIn.clear();
        _arrEntityTagInfo.clear();
        _arrEntityTagInfo2.clear();
    }
    private void clearReadData() {
        endTagRead();

        _arrEntityTagInfo.clear();
        _arrEntityTagInfo2.clear();
        _arrEntityRfidIn.clear();
        _readStat = ReadStat.STOP_READ;

    }
    /**
     * The reader is opened only when coming from STOP_READ; switching between box and EA keeps the
     * open connection and only changes the mode and labels. _readStat is assigned last, so the
     * check above still sees the previous state.
     */
    public void BeginTagRead(ReadStat readStat) {

        if (_readStat == ReadStat.STOP_READ) {
            lockControl(true);
            _rfidConn.open();
        }


        if (readStat == ReadStat.BOX_READING) {
            _btnEA_READ.setText("EA 인식");
            _btnBOX_READ.setText("인식 중지");
            Toast.makeText(this, "BOX 태그인식", Toast.LENGTH_SHORT).show();
        } else {
            _btnBOX_READ.setText("BOX 인식");
            _btnEA_READ.setText("인식중지");
            Toast.makeText(this, "EA 태그인식", Toast.LENGTH_SHORT).show();
        }
        _readStat = readStat;
    }
    private void searchPre() {

        showProgressDialog("기존 전송이력 확인 중입니다....");
        _reqMgr.clear();
        StringBuilder sb = new StringBuilder();
        // Joins tag IDs with "','" between them for the LIS header; for tags T1, T2, T3 the value
        // is T1','T2','T3.
        if (_arrEntityTagInfo.size() == 1) {
            sb.append(_arrEntityTagInfo.get(0).getTAG_ID());
        } else if (_arrEntityTagInfo.size() == 2) {
            sb.append(_arrEntityTagInfo.get(0).getTAG_ID()).append("','").append(_arrEntityTagInfo.get(1).getTAG_ID());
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
        // The server call runs on a worker thread; the response array reaches the UI thread as
        // HANDLER_SEARCH_PRE only when checkRespMsg accepts it.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Message msg = new Message();
                    msg.what = HANDLER_SEARCH_PRE;
                    msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "rfidin_s01", _reqMgr.getJSONString());
                    // The tag list is cleared from the header once the request string has been
                    // built, so it does not stay in the header for later requests.
                    _reqMgr.setHeaderAttribute("LIS", "");
                    if (!checkRespMsg((String[]) msg.obj)) {
                        return;
                    }
                    _handler.sendMessage(msg);
                } catch (UnsupportedEncodingException e) {
                    hideProgressDialog();
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }
    /**
     * Serialises the accepted tags into _reqMgr and posts the rfidin_i01 call; if serialising
     * throws, an alert is shown and no request is made.
     */
    private void save() {

        showProgressDialog("반품 내역을 기록합니다...");
        _reqMgr.setHeaderAttribute("TERM_ID", _entityIF_TM_003_I.getTI());
        _reqMgr.clear();
        try {
            BonaStringUtil.getJasonString(_arrEntityTagInfo, _reqMgr);
        } catch (Exception e) {
            e.printStackTrace();
            showAlert("서버 전송객체 생성 실패");
            return;
        }

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Message msg = new Message();
                    msg.what = HANDLER_SAVE;
                    msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "rfidin_i01", _reqMgr.getJSONString());
                    if (!checkRespMsg((String[]) msg.obj)) {
                        return;
                    } else {
                        _handler.sendMessage(msg);
                    }
                } catch (UnsupportedEncodingException e) {
                    hideProgressDialog();
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }
    /**
     * Fills the transfer entity from the stored certificate (TI, TA, WR), the current date and the
     * tags in _arrEntityTagInfo2, then calls IF_TM_003 on a low-priority thread.
     */
    private void ntsTransTag() {
        _entityIF_TM_003_I.setTI(_entityRfidCertInfo.getTI());
        _entityIF_TM_003_I.setTA(_entityRfidCertInfo.getTA());
        _entityIF_TM_003_I.setTD(BonaDateUtil.getDate());
        _entityIF_TM_003_I.setWR(_entityRfidCertInfo.getWR());
        // TQ is taken from the same list that fills LI, so the count and the tag list always
        // agree.
        _entityIF_TM_003_I.setTQ(Integer.toString(_arrEntityTagInfo2.size()));
        ArrayList<String> tgNoList = new ArrayList<String>();
        for (int i = 0; i < _arrEntityTagInfo2.size(); i++) {
            tgNoList.add(_arrEntityTagInfo2.get(i).getTAG_ID());
        }
        _entityIF_TM_003_I.setLI(tgNoList);
        showProgressDialog("입고전송 중입니다...");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // Every exception is mapped to a failure text through sendNtsTransFail, so the
                // handler always gets a HANDLER_NTS_TRANS message and can close the progress
                // dialog.
                try {
                    msg.what = HANDLER_NTS_TRANS;
                    msg.obj = _bonaRfidNet.IF_TM_003(Activity_RfidIn.this, _entityIF_TM_003_I);
                    _handler.sendMessage(msg);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    sendNtsTransFail(msg);
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                    sendNtsTransFail(msg);
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                    sendNtsTransFail(msg);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    sendNtsTransFail(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendNtsTransFail(msg);
                }
            }
        });
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }
    /**
     * Reuses the message created in ntsTransTag, giving it the failure text that the
     * HANDLER_NTS_TRANS case shows as an alert.
     */
    private void sendNtsTransFail(Message msg) {
        msg.what = HANDLER_NTS_TRANS;
        msg.obj = "입고전송에 실패하였습니다.";
        _handler.sendMessage(msg);
    }
    /**
     * The single stop path for reading: used when a target is reached, on back, on progress
     * cancel, on connection failure and before clearing data.
     */
    private void endTagRead() {
        _readStat = ReadStat.STOP_READ;
        _btnBOX_READ.setText("BOX 인식");
        _btnEA_READ.setText("EA 인식");
        lockControl(false);
        _rfidConn.close();
    }
    @Override
    public void onBackPressed() {

        // Back while reading only stops reading; a second back leaves the screen.
        if (_readStat != ReadStat.STOP_READ) {
            endTagRead();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDialogReturn(String code, String value) {

    }

    /**
     * Routes alert answers by tag: EXIT_ACTIVITY closes the screen, a positive PPE_CHECK starts
     * the transfer, and a positive RFID_LIST_UPDATE opens the product refresh screen and closes
     * this one.
     */
    @Override
    public void onAlertDialog(DialogInterface dialog, int which, String tag) {
        if (tag.equals("CHECK_BT")) {
        } else if (tag.equals("EXIT_ACTIVITY")) {
            finish();
        } else if (tag.equals("CONN_FAIL")) {
        } else if (tag.equals("PPE_CHECK")) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                ntsTransTag();
            }
        } else if (tag.equals("RFID_LIST_UPDATE")) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                Intent intent = new Intent(Activity_RfidIn.this, Activity_RfidGood.class);
                startActivity(intent);
                this.finish();
            }
        }
    }

    @Override
    public void onSaleCustDialogReturn(String key, String code, String name, String so, String delCode, String EDD, String addr) {

    }


    @Override
    public void onProgressDialogDismiss(DialogInterface dialog, String tag) {

    }

    /**
     * Cancelling the reader search closes the screen, while cancelling during tag reading only
     * stops reading.
     */
    @Override
    public void onProgressDialogCancel(DialogInterface dialog, String tag) {
        if (tag.equals("SEARCHING_READER")) {
            finish();
        } else if (tag.equals("TAG_READING")) {
            endTagRead();
        }
    }

    /**
     * Negative totals are flipped, and the head string is rebuilt from the flipped value; for
     * example, a total of -2 becomes "2". Non-negative totals keep the head strings as passed.
     * Header and fields are updated together so the views match the targets the checks use.
     */
    @Override
    public void onQuantityCdDialogReturn(String headBoxCnt, String headBotlCnt, int totalBoxCnt, int totalBotlCnt, String tag) {

        if (totalBoxCnt < 0) {
            totalBoxCnt = totalBoxCnt * -1;
            headBoxCnt = String.valueOf(totalBoxCnt);
        }
        if (totalBotlCnt < 0) {
            totalBotlCnt = totalBotlCnt * -1;
            headBotlCnt = String.valueOf(totalBotlCnt);
        }
        _reqMgr.setHeaderAttribute("BOX_CNT", headBoxCnt);
        _reqMgr.setHeaderAttribute("BOTL_CNT", headBotlCnt);
        _edtBOX_CNT.setText(headBoxCnt);
        _edtEA_CNT.setText(headBotlCnt);
    }


    /**
     * Setting the product code here makes addTag reject every tag whose PC differs.
     */
    @Override
    public void onRfidGoodDialog(Entity_IF_DW_002_OL rfidGoodInfo) {

        _reqMgr.setHeaderAttribute("RFID_GOOD", rfidGoodInfo.getPC());
        _reqMgr.setHeaderAttribute("RFID_GOOD_NM", rfidGoodInfo.getGN());
        _cboRFID_GOOD.setText(rfidGoodInfo.getGN());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Both orientations rebuild the layout, reload the header and list, and lock the controls
        // again when reading is running, since the new views start unlocked.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            initLayout();
            loadViewFromHeader();
            if (_readStat != ReadStat.STOP_READ) {
                lockControl(true);
            }
            loadViewFromData();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            initLayout();
            loadViewFromHeader();
            if (_readStat != ReadStat.STOP_READ) {
                lockControl(true);
            }
            loadViewFromData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onNumberCdDialogReturn(String key, long number, String tag) {

    }

    /**
     * Returns false for a TAG_ID already accepted, a tag outside the product filter, a product
     * missing from the local table, or the wrong kind for the current mode. Returns true when the
     * tag is accepted, and also when the product name is empty; in that case reading stops, an
     * alert is shown and the tag is not stored.
     */
    public boolean addTag(Entity_TagInfo tag) {
        String tagStr;
        for (int i = 0; i < _arrEntityTagInfo.size(); i++) {
            tagStr = _arrEntityTagInfo.get(i).getTAG_ID();
            if (tagStr.equals(tag.getTAG_ID())) {
                {
                    return false;
                }
            }
        }

        Entity_IF_DW_002_OL parseData;
        String HaxCode = tag.getTAG_ID();
        // The hex TAG_ID is turned into a bit string so that bitToEntity can fill the parsed
        // fields (CC, PC, PT, UP) used below.
        String BitCode = BonaStringUtil.haxStringToBinaryString(HaxCode);
        parseData = _bonaRfidNet.bitToEntity(BitCode);
        // An empty RFID_GOOD header means no product filter is set.
        if (!_reqMgr.getHeaderAttributeToString("RFID_GOOD").equals("")) {
            if (!parseData.getPC().equals(_reqMgr.getHeaderAttributeToString("RFID_GOOD"))) {
                // 선택된 값과 일치하지 않음
                return false;
            }
        }
        String itemName = "";
        try {
            // A NullPointerException anywhere in this lookup chain, as when no product row is
            // found, skips the tag.
            itemName = _dalRfidGood.selectByCode(this, parseData.getCC(), parseData.getPC(), parseData.getPT()).getGN();
        } catch (NullPointerException e) {
            e.printStackTrace();
            // 등록되지 않은 상품은 건너뜀
            return false;
        }

        parseData.setGN(itemName);

        // PT "1" marks a bottle; the same value is stored as UT, which setRfidInData uses to
        // choose the column.
        if (_readStat == ReadStat.BOX_READING) {
            if (parseData.getPT().equals("1")) {
                Log.d("DEDEDEDEDE", "RFID : 박스인식이지만 병이라서 아웃");
                return false;
            }
        } else if (_readStat == ReadStat.EA_READING) {
            if (!parseData.getPT().equals("1")) {
                Log.d("DEDEDEDEDE", "RFID : 병이지만 박스라서 아웃");
                return false;
            }
        }

        if (parseData.getGN() == null || parseData.getGN().equals("")) {
            endTagRead();
            showAlert("해당 RFID 상품정보가 없습니다.\nRFID 상품 갱신후 재인식해보시기 바랍니다.","RFID_LIST_UPDATE",false);
            return true;
        } else {
            tag.setNTS_ITM_NM(parseData.getGN());
            tag.setCOMPAY_CD(parseData.getCC());
            tag.setNTS_ITM_CD(parseData.getPC());
            tag.setUP_NTS_ITM_CD(parseData.getUP());
            tag.setUT(parseData.getPT());
            _arrEntityTagInfo.add(tag);
        }
        return true;
    }

    /**
     * The handler is created when the activity is constructed, so these cases run on the main
     * thread and may touch views; the worker threads only post messages to it.
     */
    @SuppressLint("HandlerLeak")
    Handler _handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case CHECK_READ_TAG:
                    _rfidConn.tagReadStart();
                    break;

                // "0000" in the response means success. No returned rows means no earlier records
                // of these tags, so the transfer starts at once; any rows lead to a confirmation
                // alert tagged PPE_CHECK.
                case HANDLER_SEARCH_PRE: {
                    hideProgressDialog();
                    String[] resp = (String[]) msg.obj;
                    String errorStt = BonaStringUtil.getErrorFromJson(resp[0]);
                    if (errorStt.equals("0000")) {
                        BonaJsonManager jsonManager = new BonaJsonManager(resp[0]);
                        if (jsonManager.getRowCount() == 0) {
                            ntsTransTag();
                        } else {
                            for (int i = 0; i < jsonManager.getRowCount(); i++) {
                                jsonManager.setRowPosition(i);
                                if (!jsonManager.getRowAttributeToString("CUST_CD").equals(_reqMgr.getHeaderAttributeToString("CUST_CD"))) {
                                    for (int z = 0; z < _arrEntityTagInfo.size(); z++) {
                                        if (_arrEntityTagInfo.get(z).getTAG_ID().equals(jsonManager.getRowAttributeToString("TAG_ID"))) {
                                            String name = _arrEntityTagInfo.get(z).getNTS_ITM_NM();
                                            String IO_DT = jsonManager.getRowAttributeToString("IO_DT");
                                        }
                                    }
                                }
                            }
                            showAlert("입고 전송을 진행하시겠습니까?", "PPE_CHECK");
                        }
                    } else {
                        showAlert(errorStt);
                        break;
                    }
                    break;

                }

                case HANDLER_SAVE: {
                    hideProgressDialog();
                    String[] resp = (String[]) msg.obj;
                    String errorStt = BonaStringUtil.getErrorFromJson(resp[0]);
                    if (errorStt.equals("0000")) {
                        showAlert("입고전송을 완료하였습니다.");
                    } else {
                        showAlert(errorStt);
                    }
                    break;
                }
                case HANDLER_NTS_TRANS: {
                    hideProgressDialog();
                    String result = (String) msg.obj;
                    // Only the exact result text for success moves on to save; any other text,
                    // including the failure text from sendNtsTransFail, is shown as an alert.
                    if (result.equals("성공")) {
                        save();
                    } else {
                        showAlert(result);
                    }
                    break;
                }
                // 태그 데이터 수신
                case Config.ITWELL_RFID_RETURN: {
                    // Counts are compared before the new tag is parsed, so once a target is
                    // reached the next tag message stops reading and is discarded. Example: with
                    // BOX_CNT 5 and 5 boxes counted, the following tag only produces the
                    // completion toast.
                    if (msg.obj != null) {

                        int tmpBox = BonaNumberUtil.getIntSum(_arrEntityRfidIn, "BOX_READ");
                        int tmpEa = BonaNumberUtil.getIntSum(_arrEntityRfidIn, "BOTL_READ");

                        int totalBox = BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOX_CNT"));
                        int totalEa = BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOTL_CNT"));
                        Log.d("asdasdas", "READ_STAT :" + _readStat + "BOX[" + tmpBox + "/" + totalBox + "  BOTL[" + tmpEa + "/" + totalEa);
                        if (_readStat == ReadStat.STOP_READ) {
                            return;
                        }
                        // 개수가 완료되면 토스트 메시지 띄우고 리딩 중지함.
                        else if (_readStat == ReadStat.BOX_READING && tmpBox == totalBox) {
                            Toast.makeText(Activity_RfidIn.this, "BOX 태그 리딩 완료", Toast.LENGTH_SHORT).show();
                            endTagRead();
                        }
                        else if (_readStat == ReadStat.EA_READING && tmpEa == totalEa) {
                            Toast.makeText(Activity_RfidIn.this, "EA 태그 리딩 완료", Toast.LENGTH_SHORT).show();
                            endTagRead();
                        } else {

                            String tagString = (String) msg.obj;
                            // Spaces are removed, then the 24 characters from index 4 up to 28
                            // become the TAG_ID; a shorter string throws
                            // IndexOutOfBoundsException, which is caught, and the message is
                            // ignored.
                            tagString = tagString.replace(" ", "");

                            boolean duplication = false;

                            try {
                                Entity_TagInfo tagInfo = new Entity_TagInfo();
                                tagInfo.setTAG_ID(tagString.replace(" ", "").substring(4, 28));
                                Log.d("RFID_OUT", "TAG_POS(0) :" + tagInfo.getTAG_ID());
                                duplication = addTag(tagInfo);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                            // True means addTag kept or handled the tag, so the tap is confirmed
                            // with a beep and the tallies and list are refreshed.
                            if (duplication) {

                                try {
                                    // The checked model uses its own beeper service, and other
                                    // models play the SoundPool beep; a failure to beep does not
                                    // stop the counting.
                                    if (Build.MODEL.equals("XPDA-A")) {
                                        ServiceManager.getInstence().getBeeper().beep(50, 3200, 1);
                                    } else {
                                        _sound.play(_beepSound, 1, 1, 1, 0, 1);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                setRfidInData();
                            }
                        }

                    }
                    break;
                }
                // 리딩 시작
                case Config.ITWELL_RFID_CONNECT_SUCCESS:
                    // Reading starts as soon as the connection reports success.
                    _rfidConn.tagReadStart();
                    break;

                // 리딩 중지
                case Config.ITWELL_RFID_CONNECT_FAIL: {
                    // A failed connection unlocks the controls and resets the read state so the
                    // user can try again.
                    lockControl(false);
                    endTagRead();
                    break;
                }

                default:
                    break;
            }
        }
    };
}

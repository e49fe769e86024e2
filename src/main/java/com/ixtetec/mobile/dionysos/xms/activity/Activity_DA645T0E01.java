/*
 * Records repair parts used on an asset found by its RFID tag. It keeps one master (asset, date,
 * visit kind, charge person or customer, AS_NO) and a list of part rows shown through the adapter.
 * A tag comes from the reader or from the TAG_ID extra; searchTag asks the server on a worker
 * thread, and _handler, running on the main thread, swaps in the returned master. Adding a part
 * opens the parts dialog and then the quantity dialog, whose answer calls save(); delete() removes
 * a saved row. Both build _reqMgr from _entityMaster and the single row in _entityDetail, pick a
 * server job by AS_NO and SEQ_NO, and post the reply to _handler, where the adapter's selected row
 * says which list row the reply belongs to.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.basewin.services.ServiceManager;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_InputQty;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_PrchCust;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_RepairParts;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_SalChrgCd;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_DA645T0;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_DA645T1;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_RepairParts;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da645t0e01;
import com.ixtetec.mobile.dionysos.xms.util.BonaCommUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaRfidConnect;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Serves as its own click and list-item listener, and receives the results of the dialogs it opens
 * through the Activity_Base callbacks overridden below.
 */
public class Activity_DA645T0E01 extends Activity_Base implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request holding the master header and one detail row; setMgrMasterDetail replaces it before
     * each save or delete, and the worker thread reads it afterwards.
     */
    BonaJsonManager _reqMgr;

    EditText _edtTAG_ID;
    EditText _edtASS_CD;
    EditText _edtASS_NM;
    EditText _edtCSTDY_LOC_CD;
    EditText _edtCSTDY_LOC_NM;
    EditText _calDT;
    EditText _cboSAL_CHRG_CD;
    TextView _txtTOT_CNT;
    TextView _txtTOT_AMT;

    RadioButton _rdoVIST_FG1;
    RadioButton _rdoVIST_FG2;

    Button _btnTAGREAD;
    Button _btnADD;
    Button _btnDELETE;
    Button _btnPRINT;

    ListView _listView;

    /**
     * AS_NO on the master stays empty until the first part is saved, and is reset to empty when
     * its last saved row is deleted.
     */
    Entity_DA645T0 _entityMaster;
    /**
     * The one row that setMgrMasterDetail sends: it is set from the list before delete() and
     * rebuilt in onQuantityCdDialogReturn before save().
     */
    Entity_DA645T1 _entityDetail;
    /**
     * The same list object is given to the adapter, so each change needs notifyDataSetChanged or a
     * later redraw to show.
     */
    ArrayList<Entity_DA645T1> _arrEntityDetail;
    ul_adapter_activity_da645t0e01 _adapter;

    Cd_RepairParts cd_repairParts;
    ArrayList<Entity_Combo> _arrEntityComboSalChrgCd;

    BonaRfidConnect _rfidConn;

    /**
     * Message codes for _handler: the HANDLER_* values tag server replies posted by worker
     * threads, and CHECK_READ_TAG is the delayed retry of a tag read; the ITWELL_RFID codes from
     * Config share the same switch.
     */
    final int HANDLER_SEARCH_MASTER = 1;
    final int HANDLER_SAVE = 2;
    final int HANDLER_SAVE_ALL_NEW = 5;
    final int HANDLER_SAVE_NEW = 6;
    final int HANDLER_SAVE_UPDATE = 7;
    final int HANDLER_SAVE_DELETE = 8;
    final int HANDLER_SAVE_ALL_DELETE = 9;
    final int CHECK_READ_TAG = 1014;

    /**
     * TAG_READING lasts from BeginTagRead until a tag is found, the user cancels or goes back, or
     * the reader fails to connect; RFID messages that would read again are ignored once it is
     * STOP_READ.
     */
    enum ReadStat {TAG_READING, STOP_READ};
    ReadStat _readStat = ReadStat.STOP_READ;

    /**
     * Set only on the SP500 model by requestUsbPermission; both stay null on other models.
     */
    UsbDevice usbDevice = null;
    UsbManager manager = null;
    SoundPool _sound;

    /**
     * Sound id returned by SoundPool.load, played as the read beep on models other than XPDA-A.
     */
    int _beepSound = 0;

    BonaFormAuth _formAuth = new BonaFormAuth();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // initLayout must come before iniVariables, which attaches the adapter to _listView.
        super.onCreate(savedInstanceState);
        initLayout();
        iniVariables();

        // Sets the default date and visit kind first, because the search reply copies DT and
        // VIST_FG from the previous master onto the new one.
        setNewMaster();
        // MODIFY of 수리현황 hands over the row's tag, which is looked up as a read one is.
        if(getIntent().getStringExtra("TAG_ID") != null) {
            searchTag(getIntent().getStringExtra("TAG_ID"));
            _edtTAG_ID.setText(getIntent().getStringExtra("TAG_ID"));
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The EXIT_ACTIVITY tag makes onAlertDialog finish the screen once the alert is answered.
        if(!_formAuth.isSelectAuth(this)){
            showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
        }
    }

    /**
     * Called again from onConfigurationChanged, which then refills the new views from the
     * entities, so field values live in the entities and not only in the views.
     */
    public void initLayout(){
        setContentView(R.layout.activity_da645t0e01);

        _edtTAG_ID = (EditText) findViewById(R.id.edt_da645t0e01_TAG_ID);
        _edtASS_CD = (EditText) findViewById(R.id.edt_da645t0e01_ASS_CD);
        _edtASS_NM = (EditText) findViewById(R.id.edt_da645t0e01_ASS_NM);
        _edtCSTDY_LOC_CD = (EditText) findViewById(R.id.edt_da645t0e01_CSTDY_LOC_CD);
        _edtCSTDY_LOC_NM = (EditText) findViewById(R.id.edt_da645t0e01_CSTDY_LOC_NM);
        _calDT = (EditText) findViewById(R.id.cal_da645t0e01_DT);
        _cboSAL_CHRG_CD = (EditText) findViewById(R.id.cbo_da645t0e01_SAL_CHRG_CD);
        _txtTOT_CNT = (TextView) findViewById(R.id.tv_da645t0e01_TOT_CNT);
        _txtTOT_AMT = (TextView) findViewById(R.id.tv_da645t0e01_TOT_AMT);

        _rdoVIST_FG1 = (RadioButton) findViewById(R.id.rdo_da645t0e01_VIST_FG1);
        _rdoVIST_FG2 = (RadioButton) findViewById(R.id.rdo_da645t0e01_VIST_FG2);

        _btnTAGREAD = (Button) findViewById(R.id.btn_da645t0e01_RFID_READ);
        _btnADD = (Button) findViewById(R.id.btn_da645t0e01_ADD);
        _btnDELETE = (Button) findViewById(R.id.btn_da645t0e01_DELETE);

        _listView = (ListView) findViewById(R.id.lv_da645t0e01);

        _calDT.setOnClickListener(this);
        _rdoVIST_FG1.setOnClickListener(this);
        _rdoVIST_FG2.setOnClickListener(this);
        _cboSAL_CHRG_CD.setOnClickListener(this);
        _btnTAGREAD.setOnClickListener(this);
        _btnADD.setOnClickListener(this);
        _btnDELETE.setOnClickListener(this);
        _listView.setOnItemClickListener(this);
    }

    /**
     * The adapter is given _arrEntityDetail itself, so later edits of that list are what the list
     * view shows.
     */
    private void iniVariables() {
        _entityMaster = new Entity_DA645T0();
        _entityDetail = new Entity_DA645T1();
        _arrEntityDetail = new ArrayList<>();
        _reqMgr = new BonaJsonManager();
        _adapter = new ul_adapter_activity_da645t0e01(this, _arrEntityDetail);
        _listView.setAdapter(_adapter);

        // Loads the sales charge choices from the local table once, using SAL_CHRG_CD as code and
        // SAL_CHRG_NM as name for the wheel combo.
        _arrEntityComboSalChrgCd = BonaCommUtil.getWheelComboData(new Dal_SalChrgCd().selectAll(this), "SAL_CHRG_CD", "SAL_CHRG_NM");

        // The reader connection is given _handler, which handles the ITWELL_RFID_* cases below.
        _rfidConn = new BonaRfidConnect(this, _handler);
        requestUsbPermission();

        // One alarm stream is enough for a single beep; the sound is loaded once here and released
        // in onDestroy.
        _sound = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
        _beepSound = _sound.load(this, R.raw.beep, 1);
    }

    /**
     * On the SP500 model only: polls the USB device list every 100 ms for up to about 3 seconds on
     * the calling thread, then asks permission for the first device found. Called from onCreate,
     * and again from the read button while no device or no permission is held.
     */
    private void requestUsbPermission(){

        if(Build.MODEL.toString().equals("SP500")){

            manager = (UsbManager) getSystemService(Context.USB_SERVICE);
            PendingIntent permissionIntent = PendingIntent.getBroadcast(this, 0, new Intent("com.android.example.USB_PERMISSION"), 0);
            Iterator<UsbDevice> deviceIterator = null;

            long reqStartTime = System.currentTimeMillis();
            long reqEndTime = 0;

            // wait up to 3 seconds for a USB device to appear
            while (reqEndTime < 3000){
                HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
                if(!deviceList.isEmpty()){

                    Log.d("RFID", "manager.getDeviceList search loop break!" + reqEndTime);
                    deviceIterator = deviceList.values().iterator();
                    break;
                }
                Log.d("RFID", "manager.getDeviceList search loop :" + reqEndTime);

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Elapsed time since the start; after about 30 empty polls of 100 ms it passes
                // 3000 and the loop ends with deviceIterator still null.
                reqEndTime = System.currentTimeMillis() - reqStartTime;
            }

            // No device within the wait: usbDevice stays null, so the read button calls this
            // again.
            if(deviceIterator == null){
                System.out.println("USB 장치 포착실패");
                showAlert("RFID장치에 연결 할 수 없습니다!\n충전 또는 USB 케이블을 제거 후 재시도하십시오.");
                return;
            }


            // Only the first device in the map is used. requestPermission answers asynchronously,
            // so the read button checks hasPermission again before reading.
            if(deviceIterator.hasNext()) {
                usbDevice = deviceIterator.next();
                if (!manager.hasPermission(usbDevice)) {
                    manager.requestPermission(usbDevice, permissionIntent);
                }
            }
        }
    }

    /**
     * Fills only the tag, asset and location fields from _entityMaster; date, visit kind and
     * charge text are set elsewhere.
     */
    private void loadViewFromData() {

        _edtTAG_ID.setText(_entityMaster.getTAG_ID());                 // 태그ID

        _edtASS_CD.setText(_entityMaster.getASS_CD());
        _edtASS_NM.setText(_entityMaster.getASS_NM());
        _edtCSTDY_LOC_CD.setText(_entityMaster.getCSTDY_LOC_CD());      // 사이트코드
        _edtCSTDY_LOC_NM.setText(_entityMaster.getCSTDY_LOC_NM());
    }

    private void loadViewFromDetailData() {
    }

    /**
     * Shows the row count and the sum of QTY times UTPRI over all rows, grouped by thousands
     * through amtFormat.
     */
    private void loadViewSumPanel(){

        _txtTOT_CNT.setText(String.format("%s건", _arrEntityDetail.size()));
        _txtTOT_AMT.setText("합계:" + amtFormat.format(sumAmt()) + "원");
    }

    /**
     * Uses the first eight characters of BonaDateUtil.getDate() as DT and sets visit kind 1 with
     * its radio button, leaving both charge codes as they are.
     */
    private void setNewMaster(){

        _entityMaster.setDT(BonaDateUtil.getDate().substring(0, 8));
        _entityMaster.setVIST_FG("1");
        _calDT.setText(BonaDateUtil.stringToFormatDate(_entityMaster.getDT()));
        _rdoVIST_FG1.setChecked(true);
    }

    @SuppressLint("HandlerLeak")
    Handler _handler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            String[] respArr = null;

            switch (msg.what) {

                case HANDLER_SEARCH_MASTER:

                    // msg.obj is the String array from BonaFspNet.transaction; checkRespMsg
                    // screens it before any element is read, and "0000" in an element's error
                    // field means success.
                    respArr = (String[]) msg.obj;

                    if(!checkRespMsg(respArr)){
                        return;
                    }

                    if(BonaStringUtil.getErrorFromJson(respArr[0]).equals("0000")){

                        try {
                            ArrayList<Entity_DA645T0> entity = BonaStringUtil.getJasonToEntity(respArr[0], Entity_DA645T0.class);

                            // An empty result means the tag matched no asset; the old master and
                            // rows stay on screen.
                            if(entity.size() == 0){
                                showAlert("사용 불가능 태그입니다.");
                                return;
                            }

                            // The master object is replaced by the server row, and DT, VIST_FG
                            // and the charge or customer codes chosen earlier are carried over.
                            // Part rows of the previous asset are cleared. loadViewFromData
                            // refreshes just the tag, asset and location fields.
                            Entity_DA645T0 prevMaster = _entityMaster;
                            _entityMaster = entity.get(0);
                            _entityMaster.setDT(prevMaster.getDT());
                            _entityMaster.setVIST_FG(prevMaster.getVIST_FG());
                            _entityMaster.setSAL_CHRG_CD(prevMaster.getSAL_CHRG_CD());
                            _entityMaster.setAS_CUST_CD(prevMaster.getAS_CUST_CD());
                            _arrEntityDetail.clear();
                            _adapter.setSelecteRow(-1);
                            _adapter.notifyDataSetChanged();
                            loadViewFromData();
                            loadViewSumPanel();
                        } catch (NullPointerException e) {
                            showAlert("사용 불가능 태그입니다.");
                            return;
                        } catch (Exception e){
                            e.printStackTrace();
                            showAlert("파싱 에러 ");
                            return;
                        }
                    }else{
                        showAlert(BonaStringUtil.getErrorFromJson(respArr[0]));
                        return;
                    }
                    break;

				// Reply to da645t0e01_i01, which creates the master and the first row. All four
				// reply parts must carry "0000", the first checked by the outer if and the others
				// in the nested ifs; any other code is shown with ERROR_CLEAR.
				case HANDLER_SAVE_ALL_NEW:
					hideProgressDialog();

                    respArr = (String[])msg.obj;

                    if(!checkRespMsg(respArr)){
                        System.out.println("통신에러 발생");
                        return;
                    }

					if(BonaStringUtil.getErrorFromJson(respArr[0]).equals("0000")){

						if(BonaStringUtil.getErrorFromJson(respArr[1]).equals("0000")){

							if(BonaStringUtil.getErrorFromJson(respArr[2]).equals("0000")){

							    if(BonaStringUtil.getErrorFromJson(respArr[3]).equals("0000")){

                                }else{
                                    showAlert(BonaStringUtil.getErrorFromJson(respArr[3]), "ERROR_CLEAR");
                                    return;
                                }
                            }else{
                                showAlert(BonaStringUtil.getErrorFromJson(respArr[2]), "ERROR_CLEAR");
                                return;
                            }
                        }else{
						    showAlert(BonaStringUtil.getErrorFromJson(respArr[1]), "ERROR_CLEAR");
						    return;
                        }

                        BonaJsonManager jasonMasterResp = new BonaJsonManager(respArr[0]);
                        jasonMasterResp.setRowPosition(0);
						// SER_NO from row 0 of the first reply becomes AS_NO, so the next save()
						// of this master takes the i02 or u01 branch instead of i01.
						_entityMaster.setAS_NO(jasonMasterResp.getRowAttributeToString("SER_NO"));

                        // The new SEQ_NO is read from the third reply part and written to the
                        // adapter's selected row, which must still be the row that save() sent.
                        BonaJsonManager jasonDetailResp = new BonaJsonManager(respArr[2]);
                        jasonDetailResp.setRowPosition(0);

                        System.out.println("AS_NO : " + _entityMaster.getAS_NO());

                        try {
                            _arrEntityDetail.get(_adapter.getSelectedRow()).setSEQ_NO(jasonDetailResp.getRowAttributeToInt("SEQ_NO"));
                            System.out.println("SEQ_NO : " + _arrEntityDetail.get(_adapter.getSelectedRow()).getSEQ_NO());
                            _adapter.notifyDataSetChanged();

                            loadViewFromDetailData();
                            loadViewSumPanel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

					} else {
						showAlert(BonaStringUtil.getErrorFromJson(respArr[0]), "ERROR_CLEAR");
						return;
					}
					break;

                // Reply to da645t0e01_i02, a new row on an existing AS_NO: both reply parts must
                // succeed, and SEQ_NO comes from row 0 of the first one.
                case HANDLER_SAVE_NEW:
                    hideProgressDialog();

                    respArr = (String[])msg.obj;

                    if(!checkRespMsg(respArr)){
                        System.out.println("통신에러 발생");
                        return;
                    }

                    if(BonaStringUtil.getErrorFromJson(respArr[0]).equals("0000")){

                        if(BonaStringUtil.getErrorFromJson(respArr[1]).equals("0000")){

                        }else{
                            showAlert(BonaStringUtil.getErrorFromJson(respArr[1]), "ERROR_CLEAR");
                            return;
                        }

                        BonaJsonManager jasonDetailResp = new BonaJsonManager(respArr[0]);
                        jasonDetailResp.setRowPosition(0);

                        try {
                            // Once SEQ_NO is non-zero, a later quantity change of this row goes
                            // through u01 and a delete goes to the server.
                            _arrEntityDetail.get(_adapter.getSelectedRow()).setSEQ_NO(jasonDetailResp.getRowAttributeToInt("SEQ_NO"));
                            System.out.println("SEQ_NO : " + _arrEntityDetail.get(_adapter.getSelectedRow()).getSEQ_NO());
                            _adapter.notifyDataSetChanged();

                            loadViewFromDetailData();
                            loadViewSumPanel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        showAlert(BonaStringUtil.getErrorFromJson(respArr[0]), "ERROR_CLEAR");
                        return;
                    }
                    break;

                // Reply to da645t0e01_u01; the list already holds the new quantity and amount, so
                // only the panels are refreshed.
                case HANDLER_SAVE_UPDATE:

                    hideProgressDialog();

                    respArr = (String[]) msg.obj;
                    if (!checkRespMsg(respArr)) {
                        return;
                    }

                    if (BonaStringUtil.getErrorFromJson(respArr[0]).equals("0000")) {
                        try {
                            loadViewFromDetailData();
                            loadViewSumPanel();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        showAlert(BonaStringUtil.getErrorFromJson(respArr[0]), "ERROR_CLEAR");
                        return;
                    }
                    break;

                // Reply to da645t0e01_d02: the selected row is removed and the selection moves up
                // one, e.g. from 2 to 1, or to -1 when row 0 is removed.
                case HANDLER_SAVE_DELETE:

                    hideProgressDialog();

                    respArr = (String[]) msg.obj;
                    if (!checkRespMsg(respArr)) {
                        return;
                    }

                    if (BonaStringUtil.getErrorFromJson(respArr[0]).equals("0000")) {

                        int row = _adapter.getSelectedRow();
                        _arrEntityDetail.remove(row);
                        _adapter.setSelecteRow(row - 1);

                        loadViewFromDetailData();
                        loadViewSumPanel();

                    } else {
                        showAlert(BonaStringUtil.getErrorFromJson(respArr[0]), "ERROR_CLEAR");
                        return;
                    }
                    break;

                // Reply to da645t0e01_d01, sent when the row was the only saved one. Besides
                // removing the row, AS_NO is cleared, so the next save() starts a new master
                // through i01.
                case HANDLER_SAVE_ALL_DELETE:

                    hideProgressDialog();

                    respArr = (String[]) msg.obj;
                    if (!checkRespMsg(respArr)) {
                        return;
                    }

                    if (BonaStringUtil.getErrorFromJson(respArr[0]).equals("0000")) {

                        if (BonaStringUtil.getErrorFromJson(respArr[1]).equals("0000")) {

                            int row = _adapter.getSelectedRow();
                            _arrEntityDetail.remove(row);
                            _entityMaster.setAS_NO("");
                            _adapter.setSelecteRow(row - 1);

                            loadViewFromDetailData();
                            loadViewSumPanel();
                        } else {
                            showAlert(BonaStringUtil.getErrorFromJson(respArr[1]), "ERROR_CLEAR");
                            return;
                        }

                    } else {
                        showAlert(BonaStringUtil.getErrorFromJson(respArr[0]), "ERROR_CLEAR");
                        return;
                    }
                    break;

                // Delayed retry posted by the RFID_RETURN case; does nothing if reading stopped
                // within the 2 seconds.
                case CHECK_READ_TAG:

                    if(_readStat != ReadStat.STOP_READ){
                        _rfidConn.tagReadOne();
                    }

                    break;

                // start reading a tag
                case Config.ITWELL_RFID_CONNECT_SUCCESS:
                    _rfidConn.tagReadOne();
                    break;

                // stop reading and close the RFID connection
                case Config.ITWELL_RFID_CONNECT_FAIL:
                    hideProgressDialog();
                    _readStat = ReadStat.STOP_READ;
                    _rfidConn.close();
                    break;

                // read again while still reading
                case Config.ITWELL_RFID_READ_FAIL:
                    if(_readStat != ReadStat.STOP_READ){
                        _rfidConn.tagReadOne();
                    }
                    break;

                // tag data received
                case Config.ITWELL_RFID_RETURN:

                    // Stays empty when the reply is too short. With spaces removed, substring(4,
                    // 20) keeps characters 4 to 19: a 24-character reply loses its first four and
                    // last four. Fewer than 20 characters throws IndexOutOfBoundsException, which
                    // is caught here.
                    String tagId = "";
                    if(msg.obj != null){

                        try {
                            tagId = ((String) msg.obj).replace(" ", "").substring(4, 20);
                            Log.d("RFID_OUT", "TAG_POS(0) :" + tagId);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                        // checkTag returns true, so any id that parsed is accepted. The beep uses
                        // the device beeper on the XPDA-A model and the SoundPool sound elsewhere.
                        if(!tagId.equals("") && checkTag(tagId)){
                            hideProgressDialog();
                            try {
                                if(android.os.Build.MODEL.equals("XPDA-A")){
                                    ServiceManager.getInstence().getBeeper().beep(50, 3200, 1);
                                }else{
                                    _sound.play(_beepSound,1,1,1,0,1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Stops the reader before the lookup; the break below leaves the
                            // switch, so no retry is scheduled.
                            _rfidConn.tagReadStop();
                            searchTag(tagId);

                            _readStat = ReadStat.STOP_READ;
                            _edtTAG_ID.setText(tagId);
                            break;
                        }
                    }

                    // No usable tag yet: while reading, CHECK_READ_TAG asks for another read 2000
                    // ms later.
                    if(_readStat != ReadStat.STOP_READ){
                        sendEmptyMessageDelayed(CHECK_READ_TAG, 2000);
                    }

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Builds its own request in a local variable, so the _reqMgr field used by save() and delete()
     * is untouched. The lookup runs on a new thread, and its reply reaches _handler as
     * HANDLER_SEARCH_MASTER.
     */
    private void searchTag(String strTag) {

        BonaJsonManager _reqMgr = new BonaJsonManager();

        _reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
        _reqMgr.setHeaderAttribute("gv_userId",BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
        _reqMgr.setHeaderAttribute("TAG_ID", strTag);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Message msgResp = new Message();
                    msgResp.what = HANDLER_SEARCH_MASTER;
                    msgResp.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da645t0e01_s01", _reqMgr.getJSONString());
                    _handler.sendMessage(msgResp);
                } catch (UnsupportedEncodingException e) {
                    // On an encoding error no message is posted, so only the progress dialog is
                    // hidden.
                    hideProgressDialog();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void search(){
    }

    @Override
    public void onClick(View v) {
        // multiClickCheck filters out repeated clicks before any case runs.
        if(!multiClickCheck()){
            return;
        }

        switch (v.getId()) {

            case R.id.btn_da645t0e01_ADD:

                // Each action needs its own right from BonaFormAuth; without it only a toast is
                // shown.
                if(!_formAuth.isAddAuth(this)){
                    showToast("추가권한이 없습니다.");
                    return;
                }

                // The chosen part comes back through onRepairPartsDialog.
                cd_repairParts = new Cd_RepairParts(this);
                cd_repairParts.show();
                break;

            case R.id.btn_da645t0e01_DELETE:

                if(!_formAuth.isDeleteAuth(this)){
                    showToast("삭제권한이 없습니다.");
                    return;
                }

                // Nothing valid is selected, e.g. -1 after row 0 was removed, so there is nothing
                // to delete.
                if(_adapter.getSelectedRow() < 0 || _adapter.getSelectedRow() >= _arrEntityDetail.size()){
                    return;
                }
                // The selected row becomes _entityDetail, the row that setMgrMasterDetail sends.
                _entityDetail = _arrEntityDetail.get(_adapter.getSelectedRow());
                delete();
                break;

            case R.id.btn_da645t0e01_RFID_READ:

                // On SP500 a read needs a found USB device with permission; otherwise the search
                // and permission request run again and the click ends.
                if(Build.MODEL.toString().equals("SP500")){
                    if(manager == null){
                        return;
                    }

                    if(usbDevice == null){
                        requestUsbPermission();
                        return;
                    }

                    if(!manager.hasPermission(usbDevice)){
                        requestUsbPermission();
                        return;
                    }
                }

                // The button toggles: a second press while reading closes the reader.
                if (_readStat == ReadStat.TAG_READING) {
                    endTagRead();
                } else {
                    BeginTagRead(ReadStat.TAG_READING);
                }
                break;

            case R.id.cal_da645t0e01_DT:
                // The answer comes back through onDateDialogReturn.
                new Cd_WheelDate(this, _entityMaster.getDT(), "DT").show();

                break;

            case R.id.cbo_da645t0e01_SAL_CHRG_CD:

                // The same field holds either a sales charge person (visit kind 1) or a customer
                // from Cd_PrchCust (visit kind 2); the answers come back through
                // onComboDialogReturn and onPrchCustDialogReturn.
                if (_rdoVIST_FG1.isChecked()) {
                    new Cd_WheelCombo(this, _arrEntityComboSalChrgCd, _entityMaster.getSAL_CHRG_CD(), "SAL_CHRG_CD").show();
                } else if(_rdoVIST_FG2.isChecked()){
                    new Cd_PrchCust(this, "AS_CUST_CD").show();
                }

                break;

            // Changing the visit kind clears both codes and the shown name, so the master keeps no
            // code chosen under the other kind.
            case R.id.rdo_da645t0e01_VIST_FG1:
                _entityMaster.setVIST_FG("1");
                _rdoVIST_FG1.setChecked(true);
                _cboSAL_CHRG_CD.setText("");
                _entityMaster.setAS_CUST_CD("");
                _entityMaster.setSAL_CHRG_CD("");
                break;

            case R.id.rdo_da645t0e01_VIST_FG2:
                _entityMaster.setVIST_FG("2");
                _rdoVIST_FG2.setChecked(true);
                _cboSAL_CHRG_CD.setText("");
                _entityMaster.setAS_CUST_CD("");
                _entityMaster.setSAL_CHRG_CD("");
                break;

            default:
                break;
        }
    }

    /**
     * Acts only while stopped, so repeated calls do not open the reader twice. The state is set
     * before open() so that the RFID cases that follow see TAG_READING.
     */
    public void BeginTagRead(ReadStat readStat) {

        if(_readStat == ReadStat.STOP_READ){
            if (readStat == ReadStat.TAG_READING) {
                showProgressDialog("태그 대기중...", true, "TAG_READING");
            }

            _readStat = readStat;
            _rfidConn.open();
        }
    }

    /**
     * Closes the reader, while cancelling the waiting dialog in onProgressDialogCancel only stops
     * the read.
     */
    private void endTagRead() {
        _readStat = ReadStat.STOP_READ;
        _rfidConn.close();
    }

    @Override
    public void onBackPressed() {
        // While reading, back only stops the reader; the next back leaves the screen.
        if( _readStat != ReadStat.STOP_READ){
            endTagRead();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(!multiClickCheck()){
            return;
        }
        // Only selects the row; the actions that follow work on the adapter's selected row.
        _adapter.setSelecteRow(position);
    }

    @Override
    public void onAlertDialog(DialogInterface dialog, int which, String customTag) {

        // Answer to the delete question from onListViewItemClick or onQuantityCdDialogReturn. A
        // row without SEQ_NO is dropped on the device only; any other row goes through delete(),
        // which sends _entityDetail as set by the caller.
        if (customTag.equals("DETAIL_DELETE")) {

            if (which == DialogInterface.BUTTON_POSITIVE) {
                if (_arrEntityDetail.get(_adapter.getSelectedRow()).getSEQ_NO() == 0) {
                    int row = _adapter.getSelectedRow();
                    _arrEntityDetail.remove(row);
                    _adapter.setSelecteRow(row - 1);
                    loadViewSumPanel();
                } else {
                    delete();
                }
            }
        }else if(customTag.equals("EXIT_ACTIVITY")){
            finish();
        }
    }

    @Override
    public void onComboDialogReturn(String code, String name, String etc, String customTag) {

        if (customTag.equals("SAL_CHRG_CD")) {
            _entityMaster.setSAL_CHRG_CD(code);
            _cboSAL_CHRG_CD.setText(name);
        }
    }

    @Override
    public void onDateDialogReturn(String date, String displayDate, String customTag) {

        // The date field opens the only date dialog on this screen, so every date answer sets DT.
        _entityMaster.setDT(date);
        _calDT.setText(displayDate);
    }

    @Override
    public void onPrchCustDialogReturn(String custCd, String custNm, String customTag) {

        // The customer name goes into the same field that shows the sales charge name.
        if (customTag.equals("AS_CUST_CD")) {
            _entityMaster.setAS_CUST_CD(custCd);
            _cboSAL_CHRG_CD.setText(custNm);
        }
    }


    /**
     * Builds the request from _entityMaster and _entityDetail, then picks the server job on a
     * worker thread: no AS_NO means i01 (new master and row); otherwise the selected row's SEQ_NO
     * picks i02 when 0 and u01 when not. An exception hides the progress dialog and posts nothing.
     */
    private void save(){

        setMgrMasterDetail();
        showProgressDialog("잠시 기다려 주십시오...");

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Message msgResp = new Message();
                    String firmName = "";

                    if(_entityMaster.getAS_NO().equals("")){
                        msgResp.what = HANDLER_SAVE_ALL_NEW;
                        firmName = "da645t0e01_i01";
                    }else if(!_entityMaster.getAS_NO().equals("") && _arrEntityDetail.get(_adapter.getSelectedRow()).getSEQ_NO() == 0){
                        msgResp.what = HANDLER_SAVE_NEW;
                        firmName = "da645t0e01_i02";
                    }else if(!_entityMaster.getAS_NO().equals("") && _arrEntityDetail.get(_adapter.getSelectedRow()).getSEQ_NO() != 0){
                        msgResp.what = HANDLER_SAVE_UPDATE;
                        firmName = "da645t0e01_u01";
                    }else{
                        return;
                    }

                    msgResp.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", firmName, _reqMgr.getJSONString());
                    _handler.sendMessage(msgResp);

                } catch (Exception e) {
                    hideProgressDialog();
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Sends _entityDetail for deletion on a worker thread; the reply goes to
     * HANDLER_SAVE_ALL_DELETE or HANDLER_SAVE_DELETE, and both remove the adapter's selected row.
     */
    private void delete(){

        showProgressDialog("잠시 기다려 주십시오...");
        setMgrMasterDetail();

        new Thread(new Runnable() {
            @Override
            public void run() {

                try{
                    Message msgResp = new Message();
                    String firmName = "";
                    int rowCnt = 0;

                    // deleting the last saved row removes the whole master
                    for(int i = 0; i < _arrEntityDetail.size(); i++){

                        if(_arrEntityDetail.get(i).getSEQ_NO() != 0){
                            rowCnt++;
                        }

                        if(rowCnt > 1)break;
                    }

                    // The loop counts rows with a non-zero SEQ_NO and stops at 2. For example,
                    // SEQ_NO values 0, 4, 7 stop the count at 2 and choose d02, while 0, 4 give 1
                    // and choose d01. A count of 0 also falls to d02.
                    if(rowCnt == 1){
                        msgResp.what = HANDLER_SAVE_ALL_DELETE;
                        firmName = "da645t0e01_d01";
                    }else{
                        msgResp.what = HANDLER_SAVE_DELETE;
                        firmName = "da645t0e01_d02";
                    }

                    msgResp.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", firmName, _reqMgr.getJSONString());
                    _handler.sendMessage(msgResp);

                }catch(Exception e){
                    hideProgressDialog();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Replaces _reqMgr with a header of session keys from the local DB and the master fields, plus
     * exactly one row taken from _entityDetail; save() and delete() call it before starting the
     * thread that sends _reqMgr.
     */
    private void setMgrMasterDetail(){

        _reqMgr = new BonaJsonManager();
        _reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
        _reqMgr.setHeaderAttribute("gv_userId",BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
        _reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));

        _reqMgr.setHeaderAttribute("ASS_CD", _entityMaster.getASS_CD());
        _reqMgr.setHeaderAttribute("DT", _entityMaster.getDT());
        _reqMgr.setHeaderAttribute("AS_NO", _entityMaster.getAS_NO());
        _reqMgr.setHeaderAttribute("CSTDY_LOC_CD", _entityMaster.getCSTDY_LOC_CD());
        _reqMgr.setHeaderAttribute("VIST_FG", _entityMaster.getVIST_FG());
        _reqMgr.setHeaderAttribute("AS_CUST_CD", _entityMaster.getAS_CUST_CD());
        _reqMgr.setHeaderAttribute("SAL_CHRG_CD", _entityMaster.getSAL_CHRG_CD());

        _reqMgr.addRow();
        _reqMgr.setRowAttribute("SEQ_NO", _entityDetail.getSEQ_NO());
        _reqMgr.setRowAttribute("PARTS_CD", _entityDetail.getPARTS_CD());
        _reqMgr.setRowAttribute("PARTS_NM", _entityDetail.getPARTS_NM());
        _reqMgr.setRowAttribute("QTY", _entityDetail.getQTY());
        _reqMgr.setRowAttribute("UTPRI", _entityDetail.getUTPRI());
        _reqMgr.setRowAttribute("AMT", _entityDetail.getAMT());
    }

    /**
     * Sums QTY times UTPRI per row rather than the stored AMT; rows of 2 × 15000 and 1 × 3000 give
     * 33000, shown as 33,000.
     */
    private long sumAmt(){
        long total = 0;

        for(int i = 0; i < _arrEntityDetail.size(); i++){
            total += _arrEntityDetail.get(i).getQTY() * _arrEntityDetail.get(i).getUTPRI();
        }

        return total;
    }

    /**
     * Thousands grouping for the total, e.g. 1234567 becomes 1,234,567.
     */
    DecimalFormat amtFormat = new DecimalFormat("###,###");

    @Override
    public void onQuantityCdDialogReturn(String code, String name, int baseQty, int qty, String customTag) {

        // Answer from Cd_InputQty for the selected row. _entityDetail is built from the row before
        // the list row gets the new QTY and AMT = qty × UTPRI, e.g. 3 × 1200 = 3600.
        _entityDetail = new Entity_DA645T1(_arrEntityDetail.get(_adapter.getSelectedRow()));
        _arrEntityDetail.get(_adapter.getSelectedRow()).setQTY(qty);
        _arrEntityDetail.get(_adapter.getSelectedRow()).setAMT(qty * _arrEntityDetail.get(_adapter.getSelectedRow()).getUTPRI());

        _adapter.notifyDataSetChanged();

        _txtTOT_CNT.setText(String.format("%s건", _arrEntityDetail.size()));
        _txtTOT_AMT.setText("합계:" + amtFormat.format(sumAmt()) + "원");

        // Quantity 0 asks whether to delete, and the DETAIL_DELETE answer decides; any other
        // quantity is set on _entityDetail, which is then saved.
        if(qty == 0){
            showAlert(Activity_Base.ALERT_KIND.DIONYSOS_ALERT_YN, "삭제하시겠습니까?", "DETAIL_DELETE");
        }else{
            _entityDetail.setQTY(qty);
            _entityDetail.setAMT(qty * _arrEntityDetail.get(_adapter.getSelectedRow()).getUTPRI());
            save();
        }
    }

    @Override
    public void onRepairPartsDialog(Entity_RepairParts result) {

        System.out.println("수리부품 return! :" + result.getPARTS_NM());
        // A picked part becomes a row with quantity and amount 0 at the part's AS_UTPRI, selected
        // as the last row. SEQ_NO is not set here, and save() treats a row with SEQ_NO 0 as one to
        // insert.
        Entity_DA645T1 detail = new Entity_DA645T1();
        detail.setPARTS_CD(result.getPARTS_CD());
        detail.setPARTS_NM(result.getPARTS_NM());
        detail.setUTPRI(result.getAS_UTPRI());
        detail.setQTY(0);
        detail.setAMT(0);

        _arrEntityDetail.add(detail);
        _adapter.setSelecteRow(_arrEntityDetail.size() - 1);
        _adapter.notifyDataSetChanged();

        _txtTOT_CNT.setText(String.format("%s건", _arrEntityDetail.size()));

        // Opens the quantity dialog at once; its answer saves the row or, for 0, asks to delete
        // it.
        onListViewItemClick("MOD_QTY", _arrEntityDetail.size() - 1, "");
    }

    @Override
    public void onListViewItemClick(String jobCode, Object obj, String customTag) {
        if(!multiClickCheck()){
            return;
        }

        // obj carries the row position, from the adapter or from onRepairPartsDialog, and is
        // parsed from its string form.
        int position = Integer.parseInt(obj.toString());
        _adapter.setSelecteRow(position);
        loadViewFromDetailData();

        if(jobCode.equals("DELETE")){

            // Rows with no SEQ_NO are removed only on the device. Other rows are kept
            // in _entityDetail and need confirmation through "DETAIL_DELETE".
            if(_arrEntityDetail.get(position).getSEQ_NO() == 0){
                _arrEntityDetail.remove(position);
                _adapter.setSelecteRow(position - 1);
                loadViewFromDetailData();
                loadViewSumPanel();
            }else{
                _entityDetail = _arrEntityDetail.get(_adapter.getSelectedRow());
                showAlert(Activity_Base.ALERT_KIND.DIONYSOS_ALERT_YN, "삭제하시겠습니까?", "DETAIL_DELETE");
            }
        }else if(jobCode.equals("MOD_QTY")){
            // Starts from the row's current quantity; the answer comes to
            // onQuantityCdDialogReturn.
            new Cd_InputQty(this, 0, _arrEntityDetail.get(position).getQTY(), "EA", "MOD_QTY").show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The views are rebuilt for both orientations and refilled from the entities and the list.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            initLayout();
            _listView.setAdapter(_adapter);
            _calDT.setText(BonaDateUtil.stringToFormatDate(_entityMaster.getDT()));
            loadViewFromData();
            loadViewFromDetailData();
            loadViewSumPanel();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages such as the delayed CHECK_READ_TAG, so no read is started after
        // the screen is gone. The reader is closed on every model.
        _handler.removeCallbacksAndMessages(null);
        _rfidConn.close();
        _sound.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onProgressDialogCancel(DialogInterface dialog, String customTag) {

        // Only the tag-wait dialog is handled: the read stops and _readStat returns to STOP_READ,
        // so the retry cases stop reading again.
        if (customTag.equals("TAG_READING")) {
            _readStat = ReadStat.STOP_READ;
            _rfidConn.tagReadStop();
        }
    }

    /**
     * Accepts every tag id; the RFID_RETURN case still requires a non-empty one.
     */
    public boolean checkTag(String tagId) {
        return true;
    }

    /**
     * These dialog returns do nothing on this screen.
     */
    @Override
    public void onCommCdDialogReturn(String code, String name, String etc, String customTag) {

    }

    @Override
    public void onSaleCustDialogReturn(String code, String name, String extra1, String extra2, String extra3, String extra4, String customTag) {

    }

    @Override
    public void onDialogReturn(String result, String customTag) {

    }

    @Override
    public void onNumberCdDialogReturn(String name, long number, String customTag) {

    }

}

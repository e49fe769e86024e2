/*
 * Runs a screen that finds one asset by its RFID tag and records a change of its state. A tag
 * comes either from the reader or from a TAG_ID intent extra. searchTag asks the server for the
 * asset, and the reply comes back through _handler on the main thread. There fn_initAssetStat
 * fills the allowed next states, fn_layoutControl shows the fields for the chosen change type, and
 * setNewAssetChange fills in defaults. Dialog callbacks and the text watcher then edit the shared
 * _entityAssChg, which save() sends to the server. Reader results, retries and both server replies
 * all go through the one switch in _handler, which also keeps _readStat in step.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.basewin.services.ServiceManager;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_CstdyLoc;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_PrchCust;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_SaleCust;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_CommCd;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_SalChrgCd;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_Ass;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_AssChg;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_CstdyLoc;
import com.ixtetec.mobile.dionysos.xms.util.BonaCommUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaRfidConnect;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * RFID 태그로 자산을 조회하여 자산상태를 변경하는 화면<br>
 */
public class Activity_DA642T0E01 extends Activity_Base implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher
{
    /**
     * Codes for the two server replies that worker threads post to _handler. They share its switch
     * with the Config RFID codes, so each value must stay distinct from those.
     */
    final int HANDLER_SEARCH_MASTER = 1;
    final int HANDLER_SAVE           = 2 ;

    /**
     * Self-posted message that asks for one more single read, sent with a delay while reading is
     * still on.
     */
    final int CHECK_READ_TAG = 1014;

    // 스캔타입
    enum ReadStat {TAG_READING, STOP_READ}

    // rfid변수
    ReadStat _readStat = ReadStat.STOP_READ;

    // 현재 레이아웃 : activity_da642t0e01.xml

    // 전체 레이아웃
    LinearLayout _layDT , _layCUST_CD, _layLEND_EMP, _layVIST, _laySAL_CHRG_CD, _layQTY, _layUTPRI, _layAMT, _layCSTDY_LOC, _layCSTDY_LOC_CD, _layDESCR ;

    // 화면 컨트롤 변수
    EditText _edtTAG_ID          ; // 태그ID
    EditText _edtASS_CD          ; // 자산코드
    EditText _edtASS_NM          ; // 자산코드명
    /**
     * Shows the name of the asset's current ASS_STAT_FG, looked up in the full ASS023 list by
     * loadViewFromData.
     */
    EditText _edtBEFORE_ASS_STAT_FG   ; // 변경전 자산상태
    /**
     * Shows the name of the chosen change type, whose code is kept in _entityAssChg CHG_FG. A
     * click opens the picker of allowed next states.
     */
    EditText _edtAFTER_ASS_STAT_FG   ; // 변경후 자산상태
    EditText _edtDT              ; // 기준일자
    /**
     * Only a name is shown here. The customer code is kept in _entityAssChg CUST_CD.
     */
    EditText _edtCUST_CD         ; // 거래처
    EditText _edtLEND_EMP        ; // 대여 담당자
    /**
     * Shows the sales rep name when VIST_FG is "1", or the A/S vendor name when it is "2". The
     * matching code goes to SAL_CHRG_CD or AS_CUST_CD.
     */
    EditText _edtSAL_CHRG_CD     ; // 담당자
    EditText _edtCSTDY_LOC_CD    ; // 보관장소코드
    EditText _edtQTY             ; // 수량
    EditText _edtUTPRI           ; // 단가
    EditText _edtAMT             ; // 금액
    EditText _edtDESCR           ; // 비고

    /**
     * Set VIST_FG to "1" or "2" and decide which picker the handler field opens.
     */
    RadioButton _rdoVIST_FG1, _rdoVIST_FG2            ; // 매장,호텔
    /**
     * Set CSTDY_LOC to "1" or "3" and decide which picker the storage-location field opens.
     */
    RadioButton _rdoCSTDY_LOC1, _rdoCSTDY_LOC2            ; // 창고, 매입처

    Button _btnTAGREAD         ; // 태그스캔버튼
    Button _btnSAVE            ; // 저장버튼


    // 콤보데이터
    ArrayList<Entity_Combo> _arrComboAssStatFg ;

    /**
     * Allowed next states for the asset currently loaded, rebuilt by fn_initAssetStat on each
     * lookup. It is null when the asset's state is outside the transition table, and the picker
     * then refuses to open.
     */
    ArrayList<Entity_Combo> _arrComboAfterAssStatFg ;

    /**
     * Kept as a field because fn_initAssetStat queries ASS023 again, with a filter, on every
     * lookup.
     */
    Dal_CommCd _dalComm ;

    // 자산엔티티
    Entity_Ass _entityAss ;
    /**
     * The single change record being edited, created in iniVariables and overwritten field by
     * field. Dialog returns and afterTextChanged write into it, and save() reads every field from
     * it.
     */
    Entity_AssChg _entityAssChg ;

    /**
     * Code/name pairs from the local sales-rep table, shared by the lend-employee picker and the
     * sales-rep handler picker.
     */
    ArrayList<Entity_Combo> _arrEntityComboSalChrgCd ;

    // rfid 변수
    BonaRfidConnect   _rfidConn ;

    /**
     * Plays the beep on a successful read on models that have no built-in beeper.
     */
    SoundPool _sound;
    /**
     * Set by requestUsbPermission on the one model that needs USB access. The tag-read button
     * checks it before starting.
     */
    UsbDevice usbDevice = null;
    UsbManager usbManager = null;
    /**
     * Sound id returned by SoundPool.load and passed to play.
     */
    int _beepSound = 0;

    /**
     *    권한체크 클래스
     */
    BonaFormAuth _formAuth = new BonaFormAuth() ;

    // 일자, 거래처 선택 다이얼로그
    Cd_WheelDate _cdDate;
    /**
     * Dialogs kept in fields. Their choices come back through onDateDialogReturn and
     * onSaleCustDialogReturn.
     */
    Cd_SaleCust  _cdSaleCust;

    // -------------------------------------------------------
    // 생 명 주 기 (start))
    // -------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The views must exist before iniVariables runs and before any reply reaches _handler,
        // because both touch them.
        initLayout();
        iniVariables() ;
        // MODIFY of 자산등록 hands over its tag, which is looked up as a read one is.
        if(getIntent().getStringExtra("TAG_ID") != null) {
            // The lookup runs on a worker thread and its reply is queued to the main looper. The
            // reply cannot be handled until onCreate returns, so the tag text set on the next line
            // is in place first.
            searchTag(getIntent().getStringExtra("TAG_ID"));
            _edtTAG_ID.setText(getIntent().getStringExtra("TAG_ID"));
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // The alert uses the id EXIT_ACTIVITY, so onAlertDialog closes the screen once it is
        // acknowledged.
        if(!_formAuth.isSelectAuth(this)) showAlert("\uc870\ud68c\uad8c\ud55c\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.","EXIT_ACTIVITY",false);
    }

    // -------------------------------------------------------
    // 생 명 주 기 (end))
    // -------------------------------------------------------

    // -------------------------------------------------------
    // 사 용 자  a c t i o n  (start))
    // -------------------------------------------------------

    @Override
    public void onClick(View v)
    {
        // Ignores the click when the base-class repeat-click guard refuses it.
        if(!multiClickCheck()) return ;

        switch(v.getId())
        {
        case R.id.btn_da642t0e01_RFID_READ : // 태그검색
            // Only the model named here reads through USB. It needs a found device with permission
            // granted before reading can start.
            if(Build.MODEL.toString().equals("SP500")) {
                if (usbManager == null) {
                    return;
                }
                // 장치가 없으면 다시 탐색
                if (usbDevice == null || !usbManager.hasPermission(usbDevice)) {
                    // This scans again and requests permission, then ends the click. Reading
                    // starts only on a later press once permission exists.
                    requestUsbPermission();
                    return;
                }
            }
            // The same button toggles reading: a press while reading stops the reader, and a press
            // while stopped opens it.
            if(_readStat == ReadStat.TAG_READING) endTagRead(); // 태그읽기가 켜져있다면 꺼줌
            else {
                BeginTagRead(ReadStat.TAG_READING); // 꺼진상태라면 켜줌
            }
            break;

        case R.id.btn_da642t0e01_SAVE:
            // Saving needs update rights, checked on every press.
            if(!_formAuth.isUpdateAuth(this))
            {
                showToast("\uc218\uc815\uad8c\ud55c\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
                return;
            }

            // 체크
            if(_entityAssChg.getCHG_FG() == null || _entityAssChg.getCHG_FG().equals("")) {
                // An empty CHG_FG means no asset lookup has succeeded yet, since fn_initAssetStat
                // is what sets it.
                showAlert("\uc778\uc2dd\ub41c \ud0dc\uadf8\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.");
                return;
            }
            // Required fields depend on the change type. Types 1, 7 and 8 need a customer and a
            // handler. Types 2 and 3 need a storage location and a handler. Other types have no
            // extra check. The handler is the sales rep (VIST_FG 1) or the A/S vendor (VIST_FG 2).
            String chrgCd = "2".equals(_entityAssChg.getVIST_FG()) ? _entityAssChg.getAS_CUST_CD() : _entityAssChg.getSAL_CHRG_CD();
            // Types with no case here, such as 5 and 6, go straight to save with no extra required
            // fields.
            switch (_entityAssChg.getCHG_FG()) {
                case "1" :
                case "7" :
                case "8" :
                    if(_entityAssChg.getCUST_CD() == null || _entityAssChg.getCUST_CD().equals("")) {
                        showAlert("\uac70\ub798\ucc98\ub97c \uc120\ud0dd\ud574\uc8fc\uc138\uc694");
                        return;
                    }
                    if(chrgCd == null || chrgCd.equals("")) {
                        showAlert("\ucc98\ub9ac\uc790\ub97c \uc120\ud0dd\ud574\uc8fc\uc138\uc694");
                        return;
                    }
                    break;
                case "2" :
                case "3" :
                    if(_entityAssChg.getCSTDY_LOC_CD() == null || _entityAssChg.getCSTDY_LOC_CD().equals("")) {
                        showAlert("\ubcf4\uad00\uc704\uce58\ub97c \uc120\ud0dd\ud574\uc8fc\uc138\uc694");
                        return;
                    }
                    if(chrgCd == null || chrgCd.equals("")) {
                        showAlert("\ucc98\ub9ac\uc790\ub97c \uc120\ud0dd\ud574\uc8fc\uc138\uc694");
                        return;
                    }
                    break;
            }

            // 저장
            save();

            break;

        case R.id.edt_da642t0e01_DT             : // 기준일자
            if(!_formAuth.isUpdateAuth(this))
            {
                showToast("\uc218\uc815\uad8c\ud55c\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
                return;
            }
            // The picker starts at the current DT. Its choice returns through onDateDialogReturn.
            _cdDate = new Cd_WheelDate(this, _entityAssChg.getDT(), "DT")         ;
            _cdDate.show() ;
            break;

        case R.id.edt_da642t0e01_AFTER_ASS_STAT_FG          : // 자산상태
            if(!_formAuth.isUpdateAuth(this))
            {
                showToast("\uc218\uc815\uad8c\ud55c\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
                return;
            }
            if(_entityAssChg.getCHG_FG() == null || _entityAssChg.getCHG_FG().equals("")) {
                showAlert("\uc778\uc2dd\ub41c \ud0dc\uadf8\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.");
                return;
            }
            // Null when the loaded asset's state has no allowed transitions.
            if(_arrComboAfterAssStatFg == null) {
                showAlert("\uc790\uc0b0\uc0c1\ud0dc\uac00 \uc62c\ubc14\ub974\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.");
                return;
            }

            // The picker opens with the chosen change type as its initial selection.
            new Cd_WheelCombo(this, _arrComboAfterAssStatFg, _entityAssChg.getCHG_FG(), "ASS_STAT_FG").show() ;
            break;

        case R.id.edt_da642t0e01_CUST_CD            : // 거래처

            if(!_formAuth.isUpdateAuth(this))
            {
                showToast("\uc218\uc815\uad8c\ud55c\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
                return;
            }
            // The chosen customer returns through onSaleCustDialogReturn.
            _cdSaleCust = new Cd_SaleCust(this) ;
            _cdSaleCust.show() ;
            break;

        case R.id.edt_da642t0e01_LEND_EMP           : // 대여 담당자
            if(!_formAuth.isUpdateAuth(this))
            {
                showToast("\uc218\uc815\uad8c\ud55c\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
                return;
            }
            // Starts at the current LEND_EMP. The reply id LEND_EMP routes it in
            // onComboDialogReturn.
            new Cd_WheelCombo(this, _arrEntityComboSalChrgCd, _entityAssChg.getLEND_EMP(), "LEND_EMP").show() ;
            break;


        case R.id.edt_da642t0e01_SAL_CHRG_CD        : // 처리자
            if(!_formAuth.isUpdateAuth(this))
            {
                showToast("\uc218\uc815\uad8c\ud55c\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
                return;
            }
            // 매장, 호텔 구분
            if(_rdoVIST_FG1.isChecked()) {
                // In mode 1 the handler is a sales rep, stored in SAL_CHRG_CD through
                // onComboDialogReturn.
                new Cd_WheelCombo(this, _arrEntityComboSalChrgCd, _entityAssChg.getSAL_CHRG_CD(), "SAL_CHRG_CD").show();
            }else if(_rdoVIST_FG2.isChecked()) {
                // In mode 2 the handler is a purchase customer. The id AS_CUST_CD makes
                // onPrchCustDialogReturn store it in AS_CUST_CD and show it in the same handler
                // field.
                Cd_PrchCust cdPrchCust = new Cd_PrchCust(this, "AS_CUST_CD");
                cdPrchCust.show() ;
            }
            break;
        case R.id.edt_da642t0e01_CSTDY_LOC_CD       : // 보관위치
            if(!_formAuth.isUpdateAuth(this))
            {
                showToast("\uc218\uc815\uad8c\ud55c\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
                return;
            }
            // 창고 , 매입처 구분
            if(_rdoCSTDY_LOC1.isChecked()) {
                // A warehouse is chosen through the location dialog, which returns in
                // onCstdyLocDialog.
                Cd_CstdyLoc cdCstdyLoc = new Cd_CstdyLoc(this);
                cdCstdyLoc.show();
            }else if(_rdoCSTDY_LOC2.isChecked()) {
                // A purchase customer is used as the location. The id CSTDY_LOC_CD routes the
                // reply into CSTDY_LOC_CD.
                Cd_PrchCust cdPrchCust = new Cd_PrchCust(this, "CSTDY_LOC_CD");
                cdPrchCust.show() ;
            }
            break;

        case R.id.rdo_da642t0e01_VIST_FG1       : // 매장구분
            // Changing the mode clears both possible handler codes and the shown name, so a code
            // picked under the other mode is not saved.
            _entityAssChg.setVIST_FG("1");
            _rdoVIST_FG1.setChecked(true);
            _edtSAL_CHRG_CD.setText("");
            _entityAssChg.setAS_CUST_CD("");
            _entityAssChg.setSAL_CHRG_CD("");
            break;

        case R.id.rdo_da642t0e01_VIST_FG2       : // 호텔구분
            _entityAssChg.setVIST_FG("2");
            _rdoVIST_FG2.setChecked(true);
            _edtSAL_CHRG_CD.setText("");
            _entityAssChg.setAS_CUST_CD("");
            _entityAssChg.setSAL_CHRG_CD("");
            break;

        case R.id.rdo_da642t0e01_CSTDY_LOC1       : // 창고 구분
            // Choosing the warehouse opens the location picker right away.
            _entityAssChg.setCSTDY_LOC("1");
            _rdoCSTDY_LOC1.setChecked(true);
            fn_autoSelectCstdyLocCd();
            break;

        case R.id.rdo_da642t0e01_CSTDY_LOC2       : // 매입처 구분
            // Choosing a vendor clears the location code, so a warehouse code picked before is not
            // saved.
            _entityAssChg.setCSTDY_LOC("3");
            _rdoCSTDY_LOC2.setChecked(true);
            fn_clearCstdyLocCd();
            break;
        }
    }

    /**
     *  태그읽기 시작<br>
     * @param tagType
     *<br>
     */
    public void BeginTagRead(ReadStat tagType)
    {
        // Only starts from the stopped state, so a call while reading does nothing. The progress
        // dialog id TAG_READING lets onProgressDialogCancel stop reading. After open, the
        // connect-success message in _handler triggers the first single read.
        if(_readStat == ReadStat.STOP_READ)// 읽기가 멈춰있다면
        {
            if(tagType == ReadStat.TAG_READING) showProgressDialog("\ud0dc\uadf8 \ub300\uae30\uc911...", true, "TAG_READING");
            _readStat = tagType ;
            _rfidConn.open() ;
        }
    }

    /**
     *  태그읽기 종료<br>
     *<br>
     */
    private void endTagRead()
    {
        // The state is reset before the reader is closed. Queued CHECK_READ_TAG or READ_FAIL
        // messages then see STOP_READ and do not read again.
        _readStat = ReadStat.STOP_READ;
        _rfidConn.close() ;
    }

    @Override
    public void onBackPressed() {
        // While reading, Back only stops the reader, and a second press leaves the screen.
        if (_readStat != ReadStat.STOP_READ) endTagRead();
        else super.onBackPressed();
    }

    @Override
    public void onAlertDialog(DialogInterface dialog, int nComfirm, String id)
    {
        // The screen finishes, and the base handler still gets the dialog event.
        if(id.equals("EXIT_ACTIVITY")) finish();

        super.onAlertDialog(dialog, nComfirm, id) ;
    }

    @Override
    public void onComboDialogReturn(String code, String data, String codeData, String id)
    {

        Log.e("-----","code        : " + code   );
        Log.e("-----","data        : " + data   );
        Log.e("-----","codeData    : " + codeData     );
        Log.e("-----","id          : " + id     );

        // Only the change type re-runs fn_layoutControl. Defaults set earlier by setNewAssetChange
        // are kept.
        if (id.equals("ASS_STAT_FG"))
        {
            _entityAssChg.setCHG_FG(code);
            _edtAFTER_ASS_STAT_FG.setText(data);
            fn_layoutControl();
        } else if (id.equals("LEND_EMP"))
        {
            _entityAssChg.setLEND_EMP(code);
            _edtLEND_EMP.setText(data);
        } else if (id.equals("SAL_CHRG_CD"))
        {
            _entityAssChg.setSAL_CHRG_CD(code);
            _edtSAL_CHRG_CD.setText(data);
        }
    }

    @Override
    public void onDateDialogReturn(String sDate, String viewDate, String id) {
        // The raw date goes to the entity and is sent by save. The display form only fills the
        // field.
        _entityAssChg.setDT(sDate);
        _edtDT.setText(viewDate);
    }

    @Override
    public void onCommCdDialogReturn(String itemKey, String gubun, String strCode, String strMsg)
    {

    }

    @Override
    public void onSaleCustDialogReturn(String custCD, String custNm, String descr, String localPrchFg, String localPrchFgNm, String vatFg, String vatFgNm)
    {
        // Only the code goes into the entity. The name is kept in the view alone.
        _entityAssChg.setCUST_CD(custCD);
        _edtCUST_CD.setText(custNm);
    }

    @Override
    public void onDialogReturn(String strCode, String strMsg)
    {

    }

    // -------------------------------------------------------
    // 사 용 자  a c t i o n  (end))
    // -------------------------------------------------------

    // -------------------------------------------------------
    // 내 부 함 수 [START]
    // -------------------------------------------------------

    /**
     *  레이아웃초기화<br>
     *<br>
     */
    public void initLayout()
    {
        // Also called from onConfigurationChanged, so every view field is re-found and every
        // listener is registered again on the new views.
        setContentView(R.layout.activity_da642t0e01);

        _layDT        = (LinearLayout)findViewById(R.id.lay_da642t0e01_DT);
        _layCUST_CD   = (LinearLayout)findViewById(R.id.lay_da642t0e01_CUST_CD);
        _layLEND_EMP  = (LinearLayout)findViewById(R.id.lay_da642t0e01_LEND_EMP);
        _layVIST      = (LinearLayout)findViewById(R.id.lay_da642t0e01_VIST_FG);
        _laySAL_CHRG_CD = (LinearLayout)findViewById(R.id.lay_da642t0e01_SAL_CHRG_CD);
        _layQTY       = (LinearLayout)findViewById(R.id.lay_da642t0e01_QTY);
        _layUTPRI     = (LinearLayout)findViewById(R.id.lay_da642t0e01_UTPRI);
        _layAMT       = (LinearLayout)findViewById(R.id.lay_da642t0e01_AMT);
        _layCSTDY_LOC = (LinearLayout)findViewById(R.id.lay_da642t0e01_CSTDY_LOC);
        _layCSTDY_LOC_CD = (LinearLayout)findViewById(R.id.lay_da642t0e01_CSTDY_LOC_CD);
        _layDESCR     = (LinearLayout)findViewById(R.id.lay_da642t0e01_DESCR);

        _edtTAG_ID           = (EditText) findViewById(R.id.edt_da642t0e01_TAG_ID);
        _edtASS_CD           = (EditText) findViewById(R.id.edt_da642t0e01_ASS_CD);
        _edtASS_NM           = (EditText) findViewById(R.id.edt_da642t0e01_ASS_NM);
        _edtBEFORE_ASS_STAT_FG = (EditText) findViewById(R.id.edt_da642t0e01_BEFORE_ASS_STAT_FG);
        _edtAFTER_ASS_STAT_FG = (EditText) findViewById(R.id.edt_da642t0e01_AFTER_ASS_STAT_FG);
        _edtDT               = (EditText) findViewById(R.id.edt_da642t0e01_DT);
        _edtCUST_CD          = (EditText) findViewById(R.id.edt_da642t0e01_CUST_CD);
        _edtLEND_EMP         = (EditText) findViewById(R.id.edt_da642t0e01_LEND_EMP);
        _edtSAL_CHRG_CD      = (EditText) findViewById(R.id.edt_da642t0e01_SAL_CHRG_CD);
        _edtCSTDY_LOC_CD     = (EditText) findViewById(R.id.edt_da642t0e01_CSTDY_LOC_CD);
        _edtQTY              = (EditText) findViewById(R.id.edt_da642t0e01_QTY);
        _edtUTPRI            = (EditText) findViewById(R.id.edt_da642t0e01_UTPRI);
        _edtAMT              = (EditText) findViewById(R.id.edt_da642t0e01_AMT);
        _edtDESCR            = (EditText) findViewById(R.id.edt_da642t0e01_DESCR);

        _rdoVIST_FG1            = (RadioButton) findViewById(R.id.rdo_da642t0e01_VIST_FG1);
        _rdoVIST_FG2            = (RadioButton) findViewById(R.id.rdo_da642t0e01_VIST_FG2);

        _rdoCSTDY_LOC1            = (RadioButton) findViewById(R.id.rdo_da642t0e01_CSTDY_LOC1);
        _rdoCSTDY_LOC2            = (RadioButton) findViewById(R.id.rdo_da642t0e01_CSTDY_LOC2);

        _btnTAGREAD          = (Button) findViewById(R.id.btn_da642t0e01_RFID_READ);
        _btnSAVE             = (Button) findViewById(R.id.btn_da642t0e01_SAVE);


        // Only these fields open pickers. Tag, asset code and name, and the before-state get no
        // click handler.
        _edtAFTER_ASS_STAT_FG.setOnClickListener(this);
        _edtDT.setOnClickListener(this);
        _edtCUST_CD.setOnClickListener(this);
        _edtLEND_EMP.setOnClickListener(this);
        _edtSAL_CHRG_CD.setOnClickListener(this);
        _edtCSTDY_LOC_CD.setOnClickListener(this);
        _rdoVIST_FG1.setOnClickListener(this);
        _rdoVIST_FG2.setOnClickListener(this);
        _rdoCSTDY_LOC1.setOnClickListener(this);
        _rdoCSTDY_LOC2.setOnClickListener(this);

        _btnTAGREAD.setOnClickListener(this);
        _btnSAVE.setOnClickListener(this);


        // All four fields share afterTextChanged, which tells them apart by focus.
        _edtQTY.addTextChangedListener(this);
        _edtAMT.addTextChangedListener(this);
        _edtUTPRI.addTextChangedListener(this);
        _edtDESCR.addTextChangedListener(this);

    }

    @Override
    protected void onDestroy() {
        // Pending messages are dropped so a delayed CHECK_READ_TAG cannot reach a destroyed
        // activity. The reader is closed here on every model.
        _handler.removeCallbacksAndMessages(null);
        // Pending messages are dropped first, so no handler case runs against the reader after it
        // is closed.
        _rfidConn.close() ;
        _sound.release();
        super.onDestroy();
    }

    // -------------------------------------------------------
    // 내 부 함 수 [END]
    // -------------------------------------------------------


    private void iniVariables()
    {
        // Empty entities stand in until a lookup succeeds. save is guarded by the empty CHG_FG
        // check.
        _entityAss = new Entity_Ass() ;
        _entityAssChg = new Entity_AssChg() ;
        // The reader is given _handler, whose switch handles the Config RFID result codes.
        _rfidConn = new BonaRfidConnect(this, _handler) ;

        // 자산상태
        _dalComm = new Dal_CommCd() ;
        // Full ASS023 list, used only to find the display name of the asset's current state.
        _arrComboAssStatFg = BonaCommUtil.getWheelComboData(_dalComm.select(this, "ASS023"), "SUB_CD", "SUB_NM")         ;

        // 처리자콤보
        Dal_SalChrgCd dalSalChrgCd = new Dal_SalChrgCd();
        _arrEntityComboSalChrgCd = BonaCommUtil.getWheelComboData(dalSalChrgCd.selectAll(this), "SAL_CHRG_CD", "SAL_CHRG_NM") ;



        //스캔초기화
        _sound = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
        // load returns the sound id that play needs later.
        _beepSound = _sound.load(this, R.raw.beep, 1);
        // Runs on the main thread and can block for up to about three seconds while polling for
        // the device.
        requestUsbPermission();
    }

    private void requestUsbPermission()
    {
        // 해당 기종만 처리
        if(Build.MODEL.toString().equals("SP500")) {
            // Polls the device list every 100 ms until it is non-empty or 3000 ms have passed
            // since startTime. That is about 30 polls before the connection alert is shown.
            usbManager = (UsbManager) this.getSystemService(Context.USB_SERVICE);
            Iterator<UsbDevice> iter = null;
            // The permission result is delivered as a broadcast with this action.
            PendingIntent pending = PendingIntent.getBroadcast(Activity_DA642T0E01.this, 0, new Intent("com.android.example.USB_PERMISSION"), 0);
            long endTime = 0;
            long startTime = System.currentTimeMillis();

            // 3초 동안 반복해서 장치를 탐색
            while (endTime < 3000) {
                HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
                if (deviceList.isEmpty() == false) {
                    Log.d("RFID", "manager.getDeviceList search loop break!" + endTime);
                    iter = deviceList.values().iterator();
                    break;
                }
                Log.d("RFID", "manager.getDeviceList search loop :" + endTime);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                endTime = System.currentTimeMillis() - startTime;
            }

            // iter stays null only when no device appeared within the time limit.
            if (iter == null) {
                System.out.println("USB \uc7a5\uce58 \ud3ec\ucc29\uc2e4\ud328");
                showAlert("RFID\uc7a5\uce58\uc5d0 \uc5f0\uacb0 \ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4!\n\ucda9\uc804 \ub610\ub294 USB \ucf00\uc774\ube14\uc744 \uc81c\uac70 \ud6c4 \uc7ac\uc2dc\ub3c4\ud558\uc2ed\uc2dc\uc624.");
            } else {
                // Only the first device in the map is used. Permission is requested only when it
                // is not yet held.
                if (iter.hasNext()) {
                    usbDevice = iter.next();
                    if (!usbManager.hasPermission(usbDevice)) {
                        usbManager.requestPermission(usbDevice, pending);
                    }
                }
            }
        }
    }

    private void loadViewFromData()
    {
        // Fills the fields that no dialog sets. It is called after a lookup and again after
        // rotation.
        _edtASS_CD.setText(_entityAss.getASS_CD());
        _edtASS_NM.setText(_entityAss.getASS_NM());

        // Finds the current state's name by code. With no match, the before-state text keeps its
        // previous value.
        for(int i=0; i<_arrComboAssStatFg.size(); i++)
        {
            if(_arrComboAssStatFg.get(i).getCode().equals(_entityAss.getASS_STAT_FG())) {
                _edtBEFORE_ASS_STAT_FG.setText(_arrComboAssStatFg.get(i).getData());
                break;
            }
        }

        // Shows the numbers with thousands commas. afterTextChanged strips the commas again when
        // the user edits.
        _edtQTY.setText(BonaNumberUtil.longToStringComma(_entityAssChg.getQTY()));
        _edtUTPRI.setText(BonaNumberUtil.longToStringComma(_entityAssChg.getUTPRI()));
        _edtAMT.setText(BonaNumberUtil.longToStringComma(_entityAssChg.getAMT()));
    }

    private void setNewAssetChange()
    {
        // The base date is the first eight characters of the current date string. The field shows
        // it formatted.
        _entityAssChg.setDT(BonaDateUtil.getDate().substring(0,8));
        _entityAssChg.setVIST_FG("1");
        _entityAssChg.setCSTDY_LOC("1");
        // The default handler is row ROWID=1 of the local sales-rep table. Code and name come from
        // two separate queries.
        _entityAssChg.setSAL_CHRG_CD(BonaLocalDBUtil.simpleSelectOne(this,"SELECT SAL_CHRG_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1"));
        // A new change starts at quantity 1, unit price 0 and amount 0.
        _entityAssChg.setQTY(1L);
        _entityAssChg.setUTPRI(0L);
        _entityAssChg.setAMT(0L);

        _edtDT.setText(BonaDateUtil.stringToFormatDate(_entityAssChg.getDT()));
        _rdoVIST_FG1.setChecked(true);
        _rdoCSTDY_LOC1.setChecked(true);
        _edtSAL_CHRG_CD.setText(BonaLocalDBUtil.simpleSelectOne(this,"SELECT SAL_CHRG_NM FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1"));

        // The lend employee is filled only when fn_layoutControl has already shown that row, which
        // happens for type 1. This is why fn_layoutControl must run before this method.
        if(_layLEND_EMP.getVisibility() == View.VISIBLE) {
            _entityAssChg.setLEND_EMP(BonaLocalDBUtil.simpleSelectOne(this,"SELECT SAL_CHRG_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1"));
            _edtLEND_EMP.setText(BonaLocalDBUtil.simpleSelectOne(this,"SELECT SAL_CHRG_NM FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1"));
        }

        System.out.println("ASS_STAT_FG : " + _entityAss.getASS_STAT_FG());

        // 변경상태에 따른 보관위치 처리
        switch (_entityAssChg.getCHG_FG())
        {
            // For types 2 and 3 the location picker opens. The asset's current storage location is
            // copied in as the customer, and fn_layoutControl disables that row for these types.
            case "2" :
            case "3" : {
                fn_autoSelectCstdyLocCd();

                // 자산의 보관위치를 거래처로 설정
                _entityAssChg.setCUST_CD(_entityAss.getCSTDY_LOC_CD());
                _edtCUST_CD.setText(_entityAss.getCSTDY_LOC_NM());
                break;
            }

            // For these types any chosen location is cleared. Type 4 and other codes leave it
            // unchanged.
            case "1" :
            case "5" :
            case "6" :
            case "7" :
            case "8" : {
                fn_clearCstdyLocCd();

                break;
            }
        }
    }

    /**
     *  Description : 태그 정보 검색<br>
     * @param tagId
     *<br>
     */
    private void searchTag(String tagId) {
        // The header carries the DB and user keys from local storage and the tag to look up.
        final BonaJsonManager _reqMgr = new BonaJsonManager();
        _reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this , Config.KEY_DB_UID)) ;
        _reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this , Config.KEY_USER_ID)) ;
        _reqMgr.setHeaderAttribute("TAG_ID", tagId);

        // The network call runs off the main thread. Its String[] reply is posted to _handler as
        // HANDLER_SEARCH_MASTER.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Message msg = new Message();
                    msg.what    = HANDLER_SEARCH_MASTER;
                    msg.obj     = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da610t0e01_s01", _reqMgr.getJSONString());

                    _handler.sendMessage(msg);
                } catch (UnsupportedEncodingException uex) {
                    // On an encoding error no message is posted, so the handler never runs for
                    // this lookup.
                    hideProgressDialog() ;
                    uex.printStackTrace();
                }
            }
        }).start();
    }


    /**
     *  Description : 저장처리<br>
     *<br>
     */
    private void save() {
        // Every field of the change record goes into the request. The before-state is not sent,
        // and CHG_FG is sent as ASS_STAT_FG.
        final BonaJsonManager _reqMgr = new BonaJsonManager();
        _reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this , Config.KEY_DB_UID)) ;
        _reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this , Config.KEY_USER_ID)) ;
        _reqMgr.setHeaderAttribute("ASS_CD",_entityAss.getASS_CD());
        _reqMgr.setHeaderAttribute("DT",_entityAssChg.getDT());
        _reqMgr.setHeaderAttribute("ASS_STAT_FG",_entityAssChg.getCHG_FG());
        _reqMgr.setHeaderAttribute("CUST_CD",_entityAssChg.getCUST_CD());
        _reqMgr.setHeaderAttribute("VIST_FG",_entityAssChg.getVIST_FG());
        _reqMgr.setHeaderAttribute("LEND_EMP",_entityAssChg.getLEND_EMP());
        _reqMgr.setHeaderAttribute("AS_CUST_CD",_entityAssChg.getAS_CUST_CD());
        _reqMgr.setHeaderAttribute("SAL_CHRG_CD",_entityAssChg.getSAL_CHRG_CD());
        _reqMgr.setHeaderAttribute("CSTDY_LOC",_entityAssChg.getCSTDY_LOC());
        _reqMgr.setHeaderAttribute("CSTDY_LOC_CD",_entityAssChg.getCSTDY_LOC_CD());
        _reqMgr.setHeaderAttribute("QTY",_entityAssChg.getQTY());
        _reqMgr.setHeaderAttribute("UTPRI",_entityAssChg.getUTPRI());
        _reqMgr.setHeaderAttribute("AMT",_entityAssChg.getAMT());
        _reqMgr.setHeaderAttribute("DESCR",_entityAssChg.getDESCR());

        // The reply is posted as HANDLER_SAVE and handled on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Message msg = new Message();
                    msg.what    = HANDLER_SAVE;
                    msg.obj     = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da642t0e01_i01", _reqMgr.getJSONString());

                    _handler.sendMessage(msg);
                } catch (UnsupportedEncodingException uex) {
                    hideProgressDialog() ;
                    uex.printStackTrace();
                }
            }
        }).start();
    }


    // -------------------------------------------------------
    // rfid 핸들러
    // -------------------------------------------------------

    /**
     * 태그아이디를 받아서 사용가능한 태그가 맞는지 알려줌
     *
     * @param tagId
     * @return
     */
    public boolean checkTag(String tagId) {
        // This always returns true. An empty tagId, left by a failed slice, is refused before this
        // is called.
        return true ;
    }

    /**
     *  핸들러<br>
     */
    Handler _handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {

            switch (msg.what) {
                // Raw read data from the reader. Only a non-empty tag ID that passes checkTag ends
                // reading.
                case Config.ITWELL_RFID_RETURN: {                // rfid read 메세지
                    String tagId = "";
                    if(msg.obj != null) {
                        try {
                            // Spaces are stripped before slicing, and characters 4 to 19 become
                            // the tag ID. For example, a 24-character payload yields its 16 middle
                            // characters. A payload under 20 characters throws
                            // IndexOutOfBoundsException, which is caught, so tagId stays "" and
                            // is not accepted.
                            String readData = ((String) msg.obj).replace(" ", "");
                            tagId = readData.substring(4, 20);  // 태그검출
                            Log.d("RFID_OUT", "TAG_POS(0) :" + tagId);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        // A valid tag hides the progress, beeps, stops the reader, starts the
                        // lookup and resets the state to stopped.
                        if (!tagId.equals("") && checkTag(tagId)) {
                            // 1.알림
                            hideProgressDialog();

                            try {
                                // The model named here beeps through its own device beeper, and
                                // every other model plays the loaded sound. A beep failure is only
                                // logged.
                                if(Build.MODEL.equals("XPDA-A")) {
                                    ServiceManager.getInstence().getBeeper().beep(50,3200,1);
                                }else {
                                    _sound.play(_beepSound, 1, 1, 1, 0, 1);
                                }
                            }catch(Exception e) {
                                e.printStackTrace();
                            }

                            // 2.1 태그리딩 종료
                            _rfidConn.tagReadStop();

                            // 2.2 정보검색
                            searchTag(tagId);

                            // 3. 상태변경
                            _readStat = ReadStat.STOP_READ;

                            // 4. 태그ID출력
                            _edtTAG_ID.setText(tagId);
                            // Leaves the case at once, so the retry scheduling below is skipped
                            // for an accepted tag.
                            break;
                        }
                    }
                    // This runs for a null or short payload, or when checkTag rejects the tag.
                    // While still reading, another single read is scheduled 2000 ms later through
                    // CHECK_READ_TAG.
                    if (_readStat != ReadStat.STOP_READ) {
                        this.sendEmptyMessageDelayed(CHECK_READ_TAG, 2000);
                    }
                    break;
                }
                case Config.ITWELL_RFID_CONNECT_SUCCESS:                // rfid 1회 read 메세지
                    // When the connection opens, one single read is asked for. Later reads come
                    // only from CHECK_READ_TAG or READ_FAIL.
                    _rfidConn.tagReadOne() ;
                    break;
                case CHECK_READ_TAG : // 태그 재읽기
                    // The delayed retry reads only if the user has not stopped reading in the
                    // meantime.
                    if (_readStat != ReadStat.STOP_READ)
                    {
                        _rfidConn.tagReadOne() ;
                    }
                    break ;

                case Config.ITWELL_RFID_CONNECT_FAIL : // reader   종료
                    // A failed connection ends the read session completely.
                    hideProgressDialog() ;
                    _readStat = ReadStat.STOP_READ;
                    _rfidConn.close() ;
                    break;

                case Config.ITWELL_RFID_READ_FAIL : // reader 재시도
                    // A failed read retries at once, without the 2000 ms delay used after unusable
                    // data.
                    if (_readStat != ReadStat.STOP_READ) {
                        _rfidConn.tagReadOne() ;
                    }
                    break;
            case HANDLER_SEARCH_MASTER : {

                // Replies with no usable data stop here, using the base-class check.
                String[] rcvData = (String[]) msg.obj;

                if (!checkRespMsg(rcvData)) return;
                String errCd = BonaStringUtil.getErrorFromJson(rcvData[0]);

                // "0000" means success. Any other code is shown to the user as it is.
                if (!errCd.equals("0000")) {
                    showAlert(errCd);
                    return;
                } else {
                    try {
                        ArrayList<Entity_Ass> arrEntityAssset = BonaStringUtil.getJasonToEntity(rcvData[0], Entity_Ass.class);
                        // Success with no rows means the tag is not linked to an asset.
                        if (arrEntityAssset.size() == 0) {
                            showAlert("\uc0ac\uc6a9 \ubd88\uac00\ub2a5 \ud0dc\uadf8\uc785\ub2c8\ub2e4.");
                            return;
                        }
                        // Only the first returned asset is used. The order of the next four calls
                        // matters: fn_initAssetStat sets CHG_FG, fn_layoutControl shows rows by
                        // CHG_FG, setNewAssetChange reads both, and loadViewFromData shows the
                        // numbers it set.
                        _entityAss = arrEntityAssset.get(0);

                        // 자산상태에따른 콤보리스트 설정
                        fn_initAssetStat();

                        // 자산상태에따른 레이아웃컨트롤
                        fn_layoutControl();

                        // 자산데이터입력
                        setNewAssetChange();

                        loadViewFromData() ;
                        // Save becomes possible only after a successful lookup, and a successful
                        // save disables it again.
                        _btnSAVE.setEnabled(true);

                    } catch (NullPointerException e) {
                        // Also reached when the asset's state is outside the transition table.
                        // CHG_FG is then null, and switching on a null String throws
                        // NullPointerException.
                        showAlert("\uc0ac\uc6a9 \ubd88\uac00\ub2a5 \ud0dc\uadf8\uc785\ub2c8\ub2e4.");
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        showAlert("\ud30c\uc2f1 \uc5d0\ub7ec ");
                        return;
                    }
                }
                break;
            }

            case HANDLER_SAVE : {

                // This case reads rcvData[0] without the checkRespMsg step used for the lookup.
                String[] rcvData = (String[]) msg.obj;
                String errCd = BonaStringUtil.getErrorFromJson(rcvData[0]);

                if (!errCd.equals("0000")) {
                    showAlert(errCd);
                    return;
                } else {
                    // After a save, another save needs a new successful lookup to enable the
                    // button.
                    showAlert("\uc800\uc7a5\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
                    _btnSAVE.setEnabled(false);
                }
                break;
            }
            }
        }
    };

    @Override
    public void onProgressDialogCancel(DialogInterface dialog, String id)
    {
        // Cancelling the waiting dialog stops reading but keeps the reader open, unlike
        // endTagRead.
        if(id.equals("TAG_READING"))
        {
            _readStat = ReadStat.STOP_READ;
            _rfidConn.tagReadStop() ;
        }
    }

    //화면 회전 처리 (액티비티 재성성을 막아놨을 때)
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Runs only when the activity handles configuration changes itself. The views are then
        // rebuilt in place, and the entities survive.
        super.onConfigurationChanged(newConfig);
        //  가로/세로 전환에 대한 처리
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            // Shown texts are carried over, because the chosen names are not held in the entities.
            EditText[] oldEdts = { _edtTAG_ID, _edtAFTER_ASS_STAT_FG, _edtDT, _edtCUST_CD, _edtLEND_EMP, _edtSAL_CHRG_CD, _edtCSTDY_LOC_CD, _edtDESCR };
            // 레이아웃초기화
            initLayout();
            // Old and new arrays list the same fields in the same order, so index i copies each
            // old text into its matching new view.
            EditText[] newEdts = { _edtTAG_ID, _edtAFTER_ASS_STAT_FG, _edtDT, _edtCUST_CD, _edtLEND_EMP, _edtSAL_CHRG_CD, _edtCSTDY_LOC_CD, _edtDESCR };
            for(int i=0; i<oldEdts.length; i++) newEdts[i].setText(oldEdts[i].getText());
            // Asset code, name, before-state and numbers are refilled from the entities rather
            // than copied.
            loadViewFromData() ;
            // Row visibility and radio states are restored only once an asset has set a change
            // type. Each radio is checked from the entity value.
            if(_entityAssChg.getCHG_FG() != null) {
                fn_layoutControl();
                _rdoVIST_FG1.setChecked("1".equals(_entityAssChg.getVIST_FG()));
                _rdoVIST_FG2.setChecked("2".equals(_entityAssChg.getVIST_FG()));
                _rdoCSTDY_LOC1.setChecked("1".equals(_entityAssChg.getCSTDY_LOC()));
                _rdoCSTDY_LOC2.setChecked("3".equals(_entityAssChg.getCSTDY_LOC()));
            }
        }
    }

    /**
     *  Description : 자산상태에 따른 변경가능 상태 목록 설정
     *<br>
     */
    public void fn_initAssetStat() {
        // This is the allowed transition table from the current state to the next state: 0→1, 1→2,
        // 2 or 3→1,3,8,7,5, 7 or 8→6, and 5→7,8,6. Any other state clears the list, CHG_FG and
        // the after-state text, and returns early.
        if(_entityAss.getASS_STAT_FG().equals("0")) {
            // Each branch queries ASS023 with a fixed code filter, so only the listed next states
            // can be picked.
            _arrComboAfterAssStatFg = BonaCommUtil.getWheelComboData(_dalComm.select(this, "ASS023", "SUB_CD IN ('1')"), "SUB_CD", "SUB_NM");
        }else if(_entityAss.getASS_STAT_FG().equals("1")) {
            _arrComboAfterAssStatFg = BonaCommUtil.getWheelComboData(_dalComm.select(this, "ASS023", "SUB_CD IN ('2')"), "SUB_CD", "SUB_NM");
        }else if(_entityAss.getASS_STAT_FG().equals("2") ||
                 _entityAss.getASS_STAT_FG().equals("3") ) {

            _arrComboAfterAssStatFg = BonaCommUtil.getWheelComboData(_dalComm.select(this, "ASS023", "SUB_CD IN ('1','3','8','7','5')"), "SUB_CD", "SUB_NM");
        }else if(_entityAss.getASS_STAT_FG().equals("7") ||
                _entityAss.getASS_STAT_FG().equals("8") ) {

            _arrComboAfterAssStatFg = BonaCommUtil.getWheelComboData(_dalComm.select(this, "ASS023", "SUB_CD IN ('6')"), "SUB_CD", "SUB_NM");
        }else if(_entityAss.getASS_STAT_FG().equals("5")) {
            _arrComboAfterAssStatFg = BonaCommUtil.getWheelComboData(_dalComm.select(this, "ASS023", "SUB_CD IN ('7','8','6')"), "SUB_CD", "SUB_NM");
        }else {
            // The early return skips the preselection below. The caller then meets a null CHG_FG.
            _arrComboAfterAssStatFg = null;
            _entityAssChg.setCHG_FG(null);
            _edtAFTER_ASS_STAT_FG.setText("");
            return;
        }

        // The first row returned becomes the default change type, so the screen always starts with
        // an allowed choice.
        if(_arrComboAfterAssStatFg != null) {
            _entityAssChg.setCHG_FG(_arrComboAfterAssStatFg.get(0).getCode());
            _edtAFTER_ASS_STAT_FG.setText(_arrComboAfterAssStatFg.get(0).getData());
        }
    }

    /**
     *  변경상태에 따른 입력항목 표시
     *<br>
     */
    public void fn_layoutControl() {
        // Switching on a null CHG_FG throws NullPointerException. Codes with no case, such as "4",
        // leave every row as it was.
        switch(_entityAssChg.getCHG_FG()) {
            case "1" :
                _layDT.setVisibility(View.VISIBLE);
                _layCUST_CD.setVisibility(View.VISIBLE);
                _layLEND_EMP.setVisibility(View.VISIBLE);
                _layVIST.setVisibility(View.VISIBLE);
                _laySAL_CHRG_CD.setVisibility(View.VISIBLE);
                _layQTY.setVisibility(View.VISIBLE);
                _layUTPRI.setVisibility(View.VISIBLE);
                _layAMT.setVisibility(View.VISIBLE);
                _layCSTDY_LOC.setVisibility(View.GONE);
                _layCSTDY_LOC_CD.setVisibility(View.GONE);
                _layDESCR.setVisibility(View.VISIBLE);
                break;
            case "2" :
                _layDT.setVisibility(View.VISIBLE);
                _layCUST_CD.setVisibility(View.VISIBLE);
                // For types 2 and 3 the customer is the asset's current location, set by
                // setNewAssetChange, so the row is shown but disabled.
                setDisableView(_layCUST_CD);
                _layLEND_EMP.setVisibility(View.GONE);
                _layVIST.setVisibility(View.VISIBLE);
                _laySAL_CHRG_CD.setVisibility(View.VISIBLE);
                _layQTY.setVisibility(View.GONE);
                _layUTPRI.setVisibility(View.GONE);
                _layAMT.setVisibility(View.GONE);
                _layCSTDY_LOC.setVisibility(View.VISIBLE);
                _layCSTDY_LOC_CD.setVisibility(View.VISIBLE);
                _layDESCR.setVisibility(View.VISIBLE);
                break;
            case "3" :
                _layDT.setVisibility(View.VISIBLE);
                _layCUST_CD.setVisibility(View.VISIBLE);
                setDisableView(_layCUST_CD);
                _layLEND_EMP.setVisibility(View.GONE);
                _layVIST.setVisibility(View.VISIBLE);
                _laySAL_CHRG_CD.setVisibility(View.VISIBLE);
                _layQTY.setVisibility(View.VISIBLE);
                _layUTPRI.setVisibility(View.GONE);
                _layAMT.setVisibility(View.GONE);
                _layCSTDY_LOC.setVisibility(View.VISIBLE);
                _layCSTDY_LOC_CD.setVisibility(View.VISIBLE);
                _layDESCR.setVisibility(View.VISIBLE);
                break;
            case "5" :
            case "6" :
                _layDT.setVisibility(View.VISIBLE);
                // Types 5 and 6 hide customer, visit mode and location. The save check also asks
                // nothing beyond a change type for them.
                _layCUST_CD.setVisibility(View.GONE);
                _layLEND_EMP.setVisibility(View.GONE);
                _layVIST.setVisibility(View.GONE);
                _laySAL_CHRG_CD.setVisibility(View.VISIBLE);
                _layQTY.setVisibility(View.VISIBLE);
                _layUTPRI.setVisibility(View.GONE);
                _layAMT.setVisibility(View.GONE);
                _layCSTDY_LOC.setVisibility(View.GONE);
                _layCSTDY_LOC_CD.setVisibility(View.GONE);
                _layDESCR.setVisibility(View.VISIBLE);
                break;
            case "7" :
                _layDT.setVisibility(View.VISIBLE);
                _layCUST_CD.setVisibility(View.VISIBLE);
                _layLEND_EMP.setVisibility(View.GONE);
                _layVIST.setVisibility(View.VISIBLE);
                _laySAL_CHRG_CD.setVisibility(View.VISIBLE);
                _layQTY.setVisibility(View.VISIBLE);
                _layUTPRI.setVisibility(View.VISIBLE);
                _layAMT.setVisibility(View.VISIBLE);
                _layCSTDY_LOC.setVisibility(View.GONE);
                _layCSTDY_LOC_CD.setVisibility(View.GONE);
                _layDESCR.setVisibility(View.VISIBLE);
                break;
            case "8" :
                _layDT.setVisibility(View.VISIBLE);
                _layCUST_CD.setVisibility(View.VISIBLE);
                _layLEND_EMP.setVisibility(View.GONE);
                _layVIST.setVisibility(View.VISIBLE);
                _laySAL_CHRG_CD.setVisibility(View.VISIBLE);
                _layQTY.setVisibility(View.VISIBLE);
                _layUTPRI.setVisibility(View.VISIBLE);
                _layAMT.setVisibility(View.VISIBLE);
                _layCSTDY_LOC.setVisibility(View.GONE);
                _layCSTDY_LOC_CD.setVisibility(View.GONE);
                _layDESCR.setVisibility(View.VISIBLE);
                break;
            default :
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Focus decides which field changed. Text set in code on an unfocused field, as in
        // loadViewFromData, does not write back to the entity.
        if(_edtQTY.isFocused()) {
            if(!s.toString().equals("")) {
                // Commas are stripped before parsing, so "1,200" is stored as 1200. Empty text
                // stores 0.
                _entityAssChg.setQTY(Long.valueOf(s.toString().replace(",", "")));
            }else {
                _entityAssChg.setQTY(0L);
            }
        }else if(_edtUTPRI.isFocused()) {
            if(!s.toString().equals("")) {
                _entityAssChg.setUTPRI(Long.valueOf(s.toString().replace(",", "")));
            }else {
                _entityAssChg.setUTPRI(0l);
            }
        }else if(_edtAMT.isFocused()) {
            if(!s.toString().equals("")) {
                _entityAssChg.setAMT(Long.valueOf(s.toString().replace(",", "")));
            }else {
                _entityAssChg.setAMT(0L);
            }
        }else if(_edtDESCR.isFocused()) {
            // The remark is stored as typed.
            _entityAssChg.setDESCR(s.toString());
        }
    }

    private void goPrint()
    {

    }

    @Override
    public void onCstdyLocDialog(Entity_CstdyLoc resEntity) {
        // The location code goes to the entity and the name is shown. This is used both by the
        // warehouse radio and by the types 2 and 3 defaults.
        _entityAssChg.setCSTDY_LOC_CD(resEntity.getCSTDY_LOC_CD());
        _edtCSTDY_LOC_CD.setText(resEntity.getCSTDY_LOC_NM());
    }

    @Override
    public void onNumberCdDialogReturn(String itemKey, long comfirm, String id)
    {

    }

    @Override
    public void onQuantityCdDialogReturn(String strRet, String statCd, int sizeIdx, int colorIdx, String id)
    {

    }

    @Override
    public void onPrchCustDialogReturn(String custCd, String custNm, String id) {
        // The id given when the dialog opened decides the target: a storage location, or the A/S
        // vendor shown in the handler field.
        if(id.equals("CSTDY_LOC_CD")) {
            _entityAssChg.setCSTDY_LOC_CD(custCd);
            _edtCSTDY_LOC_CD.setText(custNm);
        }else if(id.equals("AS_CUST_CD")) {
            _entityAssChg.setAS_CUST_CD(custCd);
            _edtSAL_CHRG_CD.setText(custNm);
        }
    }

    /**
     * 보관위치 클리어<br>
     *<br>
     */
    private void fn_clearCstdyLocCd() {
        // Clears both the saved code and the shown name, so the two stay in step.
        _entityAssChg.setCSTDY_LOC_CD("");
        _edtCSTDY_LOC_CD.setText("");
    }

    /**
     * 보관위치 선택 다이얼로그 표시<br>
     *<br>
     */
    private void fn_autoSelectCstdyLocCd() {
        // Opens the location picker. The choice arrives later through onCstdyLocDialog.
        Cd_CstdyLoc cdCstdyLoc = new Cd_CstdyLoc(this);
        cdCstdyLoc.show();
    }
}

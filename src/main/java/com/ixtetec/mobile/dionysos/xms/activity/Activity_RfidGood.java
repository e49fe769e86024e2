/*
 * Downloads the RFID goods list from the RFID server, stores it locally and shows it with a text
 * search. The stored certification record gates the screen: onCreate checks that it exists, and
 * doRun copies its TI, TA, TG and WR into an IF_DW_002 request sent on a low-priority worker
 * thread. mHandler receives the reply and trims six-character PC codes; when TC is "000",
 * saveResult replaces the local goods table and its update time. ShowRfidCertInfo and
 * ShowRfidSearch fill the list from Dal_RfidGood on the main thread after a one-second delay, and
 * both write the shown rows to _arrEntities.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.StringDoc;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_RfidCertInfo;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_RfidGood;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_DW_002_I;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_DW_002_O;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_DW_002_OL;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_RfidCertInfo;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_rfidgood_item_adapter;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaRfidNet;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * <ul>
 * <li>설명 : RFID 재화 다운로드 인터페이스 View 모듈</li>
 * </ul>
 */

public class Activity_RfidGood extends Activity_Base implements View.OnClickListener {

    // Layout
    Button _ibtnRun, _btnRfidSearch, _btnRfidReset;
    ListView _lvRfidGood;
    TextView _txtRfidGoodModDttm, _txtRfidGoodTotCnt;
    EditText _edtRfidSearch;

    /**
     * Used to hide the soft keyboard after a search or a reset.
     */
    InputMethodManager _imm;

    // Entity, DAL
    Dal_RfidGood _dalRfidGood;
    Dal_RfidCertInfo _dalRfidCertInfo;
    Entity_RfidCertInfo _rfidCertInfo;
    /**
     * Last IF_DW_002 reply; saveResult writes its LIST, so handleMessage sets this before calling
     * saveResult.
     */
    Entity_IF_DW_002_O _entity_IF_DW_002_O;
    BonaRfidNet _bonaRfidNet;
    /**
     * Rows currently shown in the list, replaced by each full load or search.
     */
    ArrayList<Entity_IF_DW_002_OL> _arrEntities;

    BonaFormAuth _formAuth = new BonaFormAuth();

    public Handler mHandler = new Handler() {

        // Every message is treated as the IF_DW_002 reply, and no what code is checked. A null obj
        // means the worker's call threw or returned nothing.
        public void handleMessage(Message msg) {
            hideProgressDialog();
            if (msg.obj == null) {
                showAlert("서버와 통신에 실패했습니다.");
                return;
            }
            _entity_IF_DW_002_O = (Entity_IF_DW_002_O) msg.obj;
            for (int i = 0; i < _entity_IF_DW_002_O.getLIST().size(); i++) {

                // Six-character PC values lose their first character, so "012345" becomes "12345";
                // other lengths are kept. This runs before the TC check, so failed replies are
                // trimmed too.
                if (_entity_IF_DW_002_O.getLIST().get(i).getPC().length() == 6) {
                    _entity_IF_DW_002_O.getLIST().get(i).setPC(_entity_IF_DW_002_O.getLIST().get(i).getPC().substring(1));
                }
            }

            // "000" is the success code for this interface. Any other TC shows TM and leaves the
            // local data as it was.
            if (_entity_IF_DW_002_O.getTC().equals("000")) {
                showAlert(StringDoc.SUCCESS2);
                saveResult();

            } else {
                showAlert(_entity_IF_DW_002_O.getTM());
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initVariable();
        // Without a stored certification the screen shows the error and closes via EXIT_ACTIVITY;
        // returning here does not stop onPostCreate from running.
        if (_dalRfidCertInfo.select(this) == null) {
            showAlert(StringDoc.ERROR_NO_CERT, "EXIT_ACTIVITY");
            return;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!_formAuth.isSelectAuth(this)) {
            showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
            return;
        }
        // The stored list is loaded only after the select-rights check passes.
        ShowRfidCertInfo();
    }

    private void initLayout() {
        setContentView(R.layout.activity_rfidgood);
        _ibtnRun = (Button) findViewById(R.id.ibtnRfidGoodRun);
        _txtRfidGoodModDttm = (TextView) findViewById(R.id.txtRfidGoodModDttm);
        _txtRfidGoodTotCnt = (TextView) findViewById(R.id.txtRfidGoodTotCnt);
        _lvRfidGood = (ListView) findViewById(R.id.lvRfidGood);
        _edtRfidSearch = (EditText) findViewById(R.id.search_rfid_text);
        _btnRfidSearch = (Button) findViewById(R.id.search_rfid_btn);
        _btnRfidReset = (Button) findViewById(R.id.search_rfid_reset_btn);
        _imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        _ibtnRun.setOnClickListener(this);
        _btnRfidSearch.setOnClickListener(this);
        _btnRfidReset.setOnClickListener(this);
    }

    private void initVariable() {
        _bonaRfidNet = new BonaRfidNet();
        _dalRfidGood = new Dal_RfidGood();
        _dalRfidCertInfo = new Dal_RfidCertInfo();
        _entity_IF_DW_002_O = new Entity_IF_DW_002_O();
        _dalRfidGood = new Dal_RfidGood();
        _rfidCertInfo = new Entity_RfidCertInfo();
        _bonaRfidNet = new BonaRfidNet();
        // The server URL comes from BonaRFID_Prod; doRun's request goes to it.
        _bonaRfidNet.rfidUrl = getGlobalVariable("BonaRFID_Prod");
    }

    private void ShowRfidCertInfo() {
        showProgressDialog("조회중");
        // This Handler is created on the main thread, so after 1000 ms the DB read, the adapter
        // and the labels are all set there, with the progress dialog already showing.
        final Handler _handler = new Handler();
        _handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                _arrEntities = _dalRfidGood.select(Activity_RfidGood.this);
                _lvRfidGood.setAdapter(new ul_rfidgood_item_adapter(Activity_RfidGood.this, _arrEntities));
                // Count label; for example, 37 rows give "총 37건".
                _txtRfidGoodTotCnt.setText("총 " + Integer.toString(_arrEntities.size()) + "건");
                _txtRfidGoodModDttm.setText("최종업데이트 : " + _dalRfidGood.selectUpDttm(Activity_RfidGood.this));
                hideProgressDialog();
            }

        }, 1000); // 1초 후에 조회 후 hideProgress
    }

    private void ShowRfidSearch() {
        showProgressDialog("조회중");
        final Handler _handler = new Handler();
        _handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                // The search text is read when the delayed task runs, one second after the button
                // press.
                _arrEntities = _dalRfidGood.search(Activity_RfidGood.this, _edtRfidSearch.getText().toString());
                _lvRfidGood.setAdapter(new ul_rfidgood_item_adapter(Activity_RfidGood.this, _arrEntities));
                _txtRfidGoodTotCnt.setText("총 " + Integer.toString(_arrEntities.size()) + "건");
                _lvRfidGood.deferNotifyDataSetChanged();
                hideProgressDialog();
            }

        }, 1000); // 1초 후에 검색 후 hideProgress
    }

    private void saveResult() {
        // Full replace: delete all goods, insert the downloaded LIST, then stamp the update time.
        // The first failure alerts and stops, so the list is reloaded only when all three steps
        // succeed.
        if (_dalRfidGood.delete(this) == false) {
            showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, StringDoc.DB_DELETE_FAIL);
            return;
        }

        if (_dalRfidGood.insert(this, _entity_IF_DW_002_O.getLIST()) == false) {
            showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, StringDoc.DB_INSERT_FAIL);
            return;
        }

        if (_dalRfidGood.updateUpDttm(this) == false) {
            showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, StringDoc.DB_UPDATE_FAIL);
            return;
        }

        ShowRfidCertInfo();
    }

    private void doRun() {
        Entity_RfidCertInfo info = _dalRfidCertInfo.select(this);
        // A null or empty TA counts as no certification and stops before any network call.
        if (info.getTA() == null || info.getTA().equals("")) {
            showAlert("인증정보가 없습니다.");

        } else {
            final Entity_IF_DW_002_I infoEntity = new Entity_IF_DW_002_I();
            infoEntity.setTI(info.getTI());
            infoEntity.setTA(info.getTA());
            infoEntity.setTG(info.getTG());
            infoEntity.setWR(info.getWR());
            showProgressDialog("서버와 통신중입니다.");
            Thread th = new Thread(new Runnable() {
                public void run() {
                    Message msg = mHandler.obtainMessage();
                    try {
                        // If IF_DW_002 throws, obj stays null and handleMessage reports a
                        // communication failure.
                        msg.obj = _bonaRfidNet.IF_DW_002(Activity_RfidGood.this, infoEntity);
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
                    mHandler.sendMessage(msg);
                }
            });
            // Minimum priority lets the scheduler favour other threads over the download.
            th.setPriority(Thread.MIN_PRIORITY);
            th.start();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibtnRfidGoodRun) {
            // The download first asks for confirmation. Kind "1" routes the answer to
            // onAlertDialog, which starts doRun only on the positive button.
            showAlert(StringDoc.QUESTION_CONTINUE, "1");
        } else if (v.getId() == R.id.search_rfid_btn) {
            ShowRfidSearch();
            _imm.hideSoftInputFromWindow(_edtRfidSearch.getWindowToken(), 0);
        } else if (v.getId() == R.id.search_rfid_reset_btn) {
            // Reset reloads the full stored list and clears the search box. The order does not
            // matter, because the full load never reads the box.
            ShowRfidCertInfo();
            _edtRfidSearch.setText("");
            _imm.hideSoftInputFromWindow(_edtRfidSearch.getWindowToken(), 0);
        }
    }

    public void onAlertDialog(DialogInterface dialog, int which, String kind) {
        // The dialog is dismissed first, then the kind is dispatched; the base class still
        // receives every alert.
        dialog.dismiss();
        if (kind.equals("1")) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                doRun();
            }
        } else if (kind.equals("EXIT_ACTIVITY")) {
            finish();
        }
        super.onAlertDialog(dialog, which, kind);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}

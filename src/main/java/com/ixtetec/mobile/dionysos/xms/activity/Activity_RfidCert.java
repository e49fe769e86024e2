/*
 * Shows the stored RFID certification record, re-runs certification against the RFID server and
 * prints the record. initVariables loads the stored Entity_RfidCertInfo through Dal_RfidCertInfo,
 * and loadViewFromData either fills the form or greys out the status icon. onCertDialogReturn
 * writes a business number and SN into the form and calls doCert, which sends IF_DW_001 on a
 * worker thread and posts the reply to mHandler. On success the handler builds a new record,
 * saveResult replaces the stored one and the form is redrawn. The print button hands that same
 * record to the printer on another thread.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.StringDoc;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Cert;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_RfidCertInfo;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_DW_001_I;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_DW_001_O;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_RfidCertInfo;
import com.ixtetec.mobile.dionysos.xms.report.printRfidCert;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaRfidNet;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * <ul>
 * <li>설명 : RFID 가맹점정보 인터페이스 View 모듈</li>
 * </ul>
 */
public class Activity_RfidCert extends Activity_Base implements View.OnClickListener {

    // 인증정보 인증시 필요한 기본정보 가져오기 클래스
    Cd_Cert _cdCert;
    // 인증여부
    boolean _isCert = true;

    // Layout
    ImageButton _ibtnRfidCert;
    /**
     * Also passed to BonaPrintUtil, so each time the layout is re-inflated the print util is
     * rebuilt around the new button instance (see onConfigurationChanged).
     */
    Button _btnCertPrint;
    EditText _edtRfidCertBossNm, _edtRfidCertSn, _edtRfidCertBizNo, _edtRfidCertTelNo, _edtRfidCertBizNm;
    ImageView _imgRfidCertYn;

    // Entity, DAL
    Dal_RfidCertInfo _rfidCertInfo;
    /**
     * Currently stored certification record. It is null when the DB has none, and printing is then
     * refused. It is replaced wholesale after each successful certification.
     */
    Entity_RfidCertInfo _entityRfidCertInfo;
    BonaRfidNet _bonaRfidNet;

    // 출력유틸
    BonaPrintUtil _printerUtil;

    BonaFormAuth _formAuth = new BonaFormAuth();

    /**
     * 핸들러 처리부분
     */
    public Handler mHandler = new Handler() {
        // Only what == 1, which doCert's worker thread sets, is acted on; messages with other what
        // values are ignored.
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                hideProgressDialog();
                Entity_IF_DW_001_O result = (Entity_IF_DW_001_O) msg.obj;
                if (result == null) {
                    return;
                }
                // An empty TC means the server accepted the certification. Any other code shows TM
                // as the error text and leaves the stored record unchanged.
                if (result.getTC().equals("")) {
                    showAlert("인증되었습니다.");
                    // The new record combines the client code from local settings, the business
                    // number and SN now in the form, and TA, TG, WN, TP and BN from the reply. The
                    // five trailing fields stay null.
                    _entityRfidCertInfo = new Entity_RfidCertInfo(BonaLocalDBUtil.simpleSelectKey(Activity_RfidCert.this, Config.KEY_CLIENT_CODE), _edtRfidCertBizNo.getText().toString(), _edtRfidCertSn.getText().toString(), result.getTA(), result.getTG(), result.getWN(), result.getTP(), result.getBN(), null, null, null, null, null);
                    _isCert = true;
                    // The record is persisted before the form is redrawn; saveResult redraws only
                    // if both the delete and the insert succeed.
                    saveResult();
                } else {
                    showAlert(result.getTM());
                }
            }
        }
    };

    // Overrided Functions
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes first, because initVariables passes _btnCertPrint to BonaPrintUtil and
        // loadViewFromData writes into the views.
        initLayout();
        initVariables();
        loadViewFromData();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This runs after onCreate, so the form already exists. Without select rights, the alert's
        // EXIT_ACTIVITY kind makes onAlertDialog finish the activity.
        if (!_formAuth.isSelectAuth(this)) {
            showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
            return;
        }
    }

    private void initLayout() {
        setContentView(R.layout.activity_rfidcert);
        _ibtnRfidCert = (ImageButton) findViewById(R.id.ibtnRfidCert);
        _btnCertPrint = (Button) findViewById(R.id.btn_rfidcert_print);
        _edtRfidCertSn = (EditText) findViewById(R.id.edtRfidCertSn);
        _edtRfidCertBizNo = (EditText) findViewById(R.id.editRfidCertBizNo);
        _edtRfidCertBossNm = (EditText) findViewById(R.id.edtRfidCertBossNm);
        _edtRfidCertBizNm = (EditText) findViewById(R.id.edtRfidCertBizNm);
        _edtRfidCertTelNo = (EditText) findViewById(R.id.edtRfidCertTelNo);
        _imgRfidCertYn = (ImageView) findViewById(R.id.imgRfidCertYn);
        _ibtnRfidCert.setOnClickListener(this);
        _btnCertPrint.setOnClickListener(this);
    }

    private void initVariables() {
        _rfidCertInfo = new Dal_RfidCertInfo();
        _bonaRfidNet = new BonaRfidNet();
        // The server URL comes from the global variable BonaRFID_Prod and is set here, before any
        // IF_DW_001 call.
        _bonaRfidNet.rfidUrl = getGlobalVariable("BonaRFID_Prod");
        // Null when no certification has been stored yet; loadViewFromData branches on this.
        _entityRfidCertInfo = _rfidCertInfo.select(this);
        _printerUtil = new BonaPrintUtil(this, mHandler, _btnCertPrint);
    }

    private void loadViewFromData() {
        if (_entityRfidCertInfo == null) {
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 turns the status icon grey to mark the uncertified state;
            // ShowRfidCertInfo restores the colour by setting the filter to null.
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            _imgRfidCertYn.setColorFilter(filter);
            _isCert = false;
        } else {
            ShowRfidCertInfo();
        }
    }

    private void ShowRfidCertInfo() {
        _edtRfidCertSn.setText(_entityRfidCertInfo.getTI());
        _edtRfidCertBizNo.setText(_entityRfidCertInfo.getWR());
        _edtRfidCertBossNm.setText(_entityRfidCertInfo.getBN());
        _edtRfidCertBizNm.setText(_entityRfidCertInfo.getWN());
        _edtRfidCertTelNo.setText(_entityRfidCertInfo.getTP());
        _imgRfidCertYn.setColorFilter(null);
        _edtRfidCertSn.clearFocus();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (_printerUtil != null)
            _printerUtil.printerDestory();
    }

    private void saveResult() {
        // The old record is deleted before the new one is inserted. A failed delete skips the
        // insert, and a failed insert skips the redraw; each failure shows its own alert.
        if (_rfidCertInfo.delete(this) == false) {
            showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, StringDoc.DB_DELETE_FAIL);
            return;
        }

        if (_rfidCertInfo.insert(this, _entityRfidCertInfo) == false) {
            showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, StringDoc.DB_INSERT_FAIL);
            return;
        }
        ShowRfidCertInfo();
    }

    private void doCert() {
        // Both the SN and the business number must be exactly 10 characters. For example, SN
        // "BB12345678" passes, while "BB1234567" (9 characters) is rejected before any network
        // call.
        if (_edtRfidCertSn.getText() == null || _edtRfidCertSn.getText().toString().length() != 10) {
            showAlert("단말기 SN 이상");
            return;
        }
        if (_edtRfidCertBizNo.getText() == null || _edtRfidCertBizNo.getText().toString().length() != 10) {
            showAlert("사업자번호 이상");
            return;
        }
        showProgressDialog("서버와 통신중입니다.");
        final Entity_IF_DW_001_I infoEntity = new Entity_IF_DW_001_I();
        infoEntity.setTI(_edtRfidCertSn.getText().toString());
        infoEntity.setWR(_edtRfidCertBizNo.getText().toString());
        // The network call runs off the UI thread; the reply travels back through mHandler, which
        // runs handleMessage on the thread that created it.
        Thread th = new Thread(new Runnable() {
            public void run() {
                Message msg = mHandler.obtainMessage();
                try {
                    msg.what = 1;
                    msg.obj = _bonaRfidNet.IF_DW_001(Activity_RfidCert.this, infoEntity);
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
        th.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibtnRfidCert) {

            // An empty business-number field falls back to the value stored under KEY_BIZR_REG_NO.
            // Otherwise the typed number is passed to Cd_Cert together with the current SN and the
            // type "RFID".
            if (_edtRfidCertBizNo.getText().toString().equals("")) {
                _cdCert = new Cd_Cert(this, BonaLocalDBUtil.simpleSelectKey(Activity_RfidCert.this, Config.KEY_BIZR_REG_NO), _edtRfidCertSn.getText().toString(), "RFID");
                System.out.println(" _edtRfidCertBizNo.getText().toString() :" + _edtRfidCertBizNo.getText().toString());
                System.out.println(" _edtRfidCertBizNo.getText().toString() :" + BonaLocalDBUtil.simpleSelectKey(Activity_RfidCert.this, Config.KEY_BIZR_REG_NO));
            } else {
                _cdCert = new Cd_Cert(this, _edtRfidCertBizNo.getText().toString(), _edtRfidCertSn.getText().toString(), "RFID");
            }

            _cdCert.show();
        } else if (v.getId() == R.id.btn_rfidcert_print) {
            // Printing needs print rights and a stored record, checked in that order, before
            // goPrint starts its thread.
            if (_formAuth.isPrintAuth(this) == false) {
                showToast("출력권한이 없습니다.");
                return;
            }
            if (_entityRfidCertInfo == null) {
                showAlert("인증정보가 없습니다.");
                return;
            }
            goPrint();
        }

    }

    public void onAlertDialog(DialogInterface dialog, int which, String kind) {
        // EXIT_ACTIVITY comes from the missing-rights alert in onPostCreate. finish is called
        // first, and the base handler still runs for every kind.
        if (kind.equals("EXIT_ACTIVITY")) {
            finish();
        }
        super.onAlertDialog(dialog, which, kind);
    }

    // 인증 다이얼로그 결과로 인증 실행
    @Override
    public void onCertDialogReturn(String bizNo, String startDt, String useSt, String deviceNo, String serviceId, String useDivCode) {
        _edtRfidCertBizNo.setText(bizNo);
        // The SN is rebuilt as "BB" plus startDt, so doCert's 10-character rule passes only when
        // startDt has 8 characters; for example, "12345678" gives "BB12345678".
        _edtRfidCertSn.setText("BB" + startDt);
        doCert();
    }

    // 가로세로 모드를 전환 했을때의 대비
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Both orientations take the same path: re-inflate and refill. setContentView replaces
        // every view that the fields point to, so the fields are looked up again.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            initLayout();
            loadViewFromData();
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            initLayout();
            loadViewFromData();
        }
        // The old print util was built with the previous button, so it is released and a new one
        // is created for the freshly inflated _btnCertPrint.
        if (_printerUtil != null)
            _printerUtil.printerDestory();
        _printerUtil = new BonaPrintUtil(this, mHandler, _btnCertPrint);
    }

    /**
     * <br>
     * 프린터 출력하기<br>
     */
    private void goPrint() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // On the worker thread, this calls printerClear, disables the print button, lets
                // printRfidCert write the current record through the util, then calls feed.
                _printerUtil.printerClear();
                _printerUtil.setPrintButtonEnable(false);
                new printRfidCert(Activity_RfidCert.this, _printerUtil, _entityRfidCertInfo);
                _printerUtil.feed();
            }
        });
        thread.start();
    }

}

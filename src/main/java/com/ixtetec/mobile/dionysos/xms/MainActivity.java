/*
 * Runs the app's start-up login screen. On creation it prepares the local database and saved-id
 * state, asks for permissions and, on a background thread, asks the server for the current app
 * version, then offers to download, verify and install a newer APK. Login sends the id and
 * password off the UI thread, and the reply comes back through _handler on the main thread. That
 * branch resets the local tables, stores the user and opens the menu screen; one account is routed
 * through a client-login dialog whose result re-enters the same branch. Server addresses come from
 * setUrl, which reads the target-server preference and rewrites shared static URL fields on every
 * call. A GPS path, driven by further messages to the same handler, asks the server whether
 * reporting is on and sends positions during a daily time window.
 */
package com.ixtetec.mobile.dionysos.xms;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Menu;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_ClientLogin;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_TargetServer;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_AccountInfo;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_Bank;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_CarWhCd;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_CommCd;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_CompanyInfo;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_Menu;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_SalChrgCd;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_SystemCd;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_UserInfo;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_Variable;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_WhCd;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_UserInfo;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaProgramCheckUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.util.GPSTracker;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Serves as the click listener for the login, remote-download and target-server buttons, and as
 * one text watcher for both input fields. The watcher and the checkbox listener keep _id, _pwd and
 * _checked current, so reloadHeader can refill freshly inflated views.
 */
public class MainActivity extends Activity_Base implements View.OnClickListener, TextWatcher  {

    /**
     * Message what codes for the GPS branches of _handler. They share that handler with
     * REQUEST_LOGIN (1) and VERSION_CHECK (2), so every code here must stay distinct from those.
     */
    public static final int HANDLER_GPS_PERMISSION = 400;      //GPS 퍼미션 체크
    public static final int HANDLER_GPS_START = 401;           //GPS 저장 시작
    public static final int HANDLER_GPS_SAVE = 402;            //GPS 서버 전송 완료
    public static final int HANDLER_GPS_SEND = 403;            //GPS 서버 전송

    /**
     * gpsTimeCheck builds today's start and stop times from these four values. Because the stop
     * hour is earlier than the start hour, the window runs past midnight, and the stop time is
     * moved to the next day once it has passed.
     */
    public static final int HANDLER_GPS_START_HOUR = 6;        //GPS 수집 시작 시간(시)
    public static final int HANDLER_GPS_START_MINUTE = 0;      //GPS 수집 시작 시간(분)
    public static final int HANDLER_GPS_STOP_HOUR = 1;         //GPS 수집 종료 시간(시)
    public static final int HANDLER_GPS_STOP_MINUTE = 0;       //GPS 수집 종료 시간(분)

    // 서버 URL (setUrl()에서 대상 서버에 따라 설정)
    public static String BASE_URL_AUTH = "http://auth.service.example/api/";
    /**
     * Stays null until setUrl has run once; setUrl then fills it according to the target-server
     * preference.
     */
    public static String OCI_FILE_DOWNLOAD_URL;

    // 결제 API URL
    public static String BASE_URL_PG;

    /**
     * Raw map from API key to base address, filled by setUrl for six keys that all get the same
     * address. Being static, it outlives this activity instance.
     */
    public static HashMap ArrayUrlApi = new HashMap();

    Button _btnStart, _btnRemoteDownload;
    TableLayout tlay;
    AutoCompleteTextView _edtId;
    EditText _edtPwd;
    CheckBox _chbSaveId;
    /**
     * _checked, _id and _pwd mirror the checkbox and the two fields, so reloadHeader can restore
     * them after the layout is inflated again. _checked is null until loadHeader sets it.
     */
    Boolean _checked;
    String _id, _pwd;
    /**
     * Filled from the version-check reply (storeVersion, serverOpenDate, serverFileURI,
     * updateContent), from the installed package (deviceVersion) and from the device (termSn,
     * termMake, termTelNo); all start as null.
     */
    String storeVersion, updateContent, serverFileURI, deviceVersion, serverOpenDate, termSn, termMake, termTelNo;

    BonaProgramCheckUtil _checkUtil;
    private ProgressDialog mProgressUpdate;

    /**
     * Each versionCheck call replaces this with a new thread and does not stop an earlier one.
     */
    private BackgroundThread mBackgroundThread;
    private FileLengthCheckThread fileLengthCheckThread;

    // 요청 후 받는 response 값을 처리하기 위한 handler 객체.
    Handler _handler;
    /**
     * Passed in Message.arg1 rather than what. It marks a REQUEST_LOGIN reply that came from the
     * client-login dialog, which changes how the saved-id preference is written.
     */
    private static final int HANDLER_CLIENT_LOGIN = 1001;

    /**
     * what codes used by login and by the version-check thread when they post replies to _handler.
     */
    private final int REQUEST_LOGIN = 1;
    private final int VERSION_CHECK = 2;

    private InputMethodManager ipm;
    /**
     * Target file for the update APK: AppDownloadTask writes it, FileLengthCheckThread measures it
     * and installAPK hands it to the installer, so all three must keep using this same path.
     */
    String localPath = Environment.getExternalStorageDirectory().toString()+"/Download/xps.apk";
    Button _btnTargetServer;

    /**
     * Tap counter and series start time for checkShowTargetServer; a firstTime of 0 means no tap
     * series is running.
     */
    int serverClickCount = 0;
    long firstTime = 0;

    BonaLocalDBUtil _localDB;
    private BonaJsonManager _requestManager;

    Cd_TargetServer cdTargetServer;
    Cd_ClientLogin cdClientLogin;
    /**
     * Static, so one tracker is shared across activity instances; the GPS_YN branch starts a new
     * one only while this is null.
     */
    public static GPSTracker gpsTracker;

    /**
     * Holds the activity through a WeakReference, so a queued message cannot keep a finished
     * activity alive; once the activity is collected, the message is dropped.
     */
    private static class DeviceVersionCheckHandler extends Handler {
        private final WeakReference<MainActivity> mainActivityWeakReference;

        public DeviceVersionCheckHandler(MainActivity mainActivity) {
            mainActivityWeakReference = new WeakReference<>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity mainActivity = mainActivityWeakReference.get();
            if (mainActivity != null) {
                mainActivity.handleMessage(msg);
            }
        }
    }

    /**
     * Receives one empty message after a successful version-check reply and forwards it to the
     * private handleMessage, which compares the versions.
     */
    private final DeviceVersionCheckHandler deviceVersionCheckHandler = new DeviceVersionCheckHandler(this);

    /**
     * Terminal id sent with GPS requests; the HANDLER_GPS_START branch does nothing while it is
     * null.
     */
    private String mPhoneNum = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty VM policy replaces the default one, which drops StrictMode's file-URI exposure
        // check. The pre-Android-9 branch of installAPK passes a file Uri to the installer and
        // relies on that check being off.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());

        // Must run before initLayout calls setContentView, because requesting a window feature
        // after content has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // When this screen is started again into a task that already holds activities, such as a
        // second launch from the home screen, it closes at once. The existing screens then come
        // back, and the setup below runs only in the task's root instance.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // Order matters here: initLayout creates the views that loadHeader fills, and loadHeader
        // creates or backs up the local database before anything reads it.
        initLayout();
        loadHeader();

        // The permission request runs asynchronously and does not hold back versionCheck. The
        // first version-check reply can therefore arrive before READ_PHONE_STATE is granted.
        permissionCheck();

        versionCheck();
    }

    /**
     * Creates _handler on the thread that constructs the activity (the main thread), so it is
     * bound to the main Looper. Background threads post server replies to it, and the branches
     * below run with UI access.
     */
    public MainActivity() {
    _handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
                // Handles the reply to login or to the client-login dialog; obj is the String[]
                // from the server call, with element 2 holding the JSON rows and element 0
                // forwarded as DB_VERSION. No rows, or an ERR_CD other than "0000", ends with an
                // alert. Any exception, including an obj of another type, is reported through
                // _basehandler.
                if(msg.what == REQUEST_LOGIN) { // 서버로부터 받은 응답 결과에 대한 처리 시작 부분.
                    hideProgressDialog();
                    try {
                        String[] saRespMsg = (String[])msg.obj;
                        BonaJsonManager manager = new BonaJsonManager(saRespMsg[2]);

                        if(manager.getRowCount() == 0) {
                            showAlert("로그인 정보를 찾을 수 없습니다.");
                            return;
                        } else {
                            if(!manager.getHeaderAttribute("ERR_CD").toString().equals("0000")) {
                                showAlert(manager.getHeaderAttribute("ERR_CD").toString() + ":" + manager.getHeaderAttribute("ERR_MSG").toString());
                                return;
                            } else {
                                manager.setRowPosition(0);
                                manager.getRowAttributeToString("MOB_UZ_DT");

                                ArrayList<Entity_UserInfo> entity_UserInfo = BonaStringUtil.getJasonToEntity(manager.getJSONString(), Entity_UserInfo.class);
                                // This one account does not log in directly: the password is
                                // cleared and the client-login dialog opens. Its result comes back
                                // through onDialogClientLoginReturn into this same branch, with
                                // arg1 set to HANDLER_CLIENT_LOGIN.
                                if(entity_UserInfo.get(0).getUSER_ID().equals("c_admin")) {
                                    _edtPwd.setText("");
                                    cdClientLogin = new Cd_ClientLogin(MainActivity.this, setUrl());
                                    cdClientLogin.show();
                                    return;
                                } else {

                                    Dal_CarWhCd carWhCd = new Dal_CarWhCd();
                                    Dal_CommCd commCd = new Dal_CommCd();
                                    Dal_CompanyInfo companyInfo = new Dal_CompanyInfo();
                                    Dal_Menu menu = new Dal_Menu();
                                    Dal_SalChrgCd salChrgCd = new Dal_SalChrgCd();
                                    Dal_SystemCd systemCd = new Dal_SystemCd();
                                    Dal_UserInfo userInfo = new Dal_UserInfo();
                                    Dal_WhCd whCd = new Dal_WhCd();
                                    Dal_Variable variable = new Dal_Variable();
                                    Dal_AccountInfo accountInfo = new Dal_AccountInfo();

                                    // Wipes every local table before storing the new user. The ||
                                    // chain stops at the first clearAll that returns false, so the
                                    // tables after it stay as they were and the login does not
                                    // proceed.
                                    if(!userInfo.clearAll(getApplicationContext())
                                            || !commCd.clearAll(getApplicationContext())
                                            || !companyInfo.clearAll(getApplicationContext())
                                            || !menu.clearAll(getApplicationContext())
                                            || !salChrgCd.clearAll(getApplicationContext())
                                            || !systemCd.clearAll(getApplicationContext())
                                            || !whCd.clearAll(getApplicationContext())
                                            || !carWhCd.clearAll(getApplicationContext())
                                            || !variable.clearAll(getApplicationContext())
                                            || !accountInfo.clearAll(getApplicationContext())) {
                                        showAlert("로컬 데이터베이스 초기화 실패");
                                        return;
                                    }

                                    // Only the first user row of the reply is stored.
                                    if(!userInfo.insert(getApplicationContext(), entity_UserInfo.get(0))) {
                                        showAlert("사용자 정보 저장 실패");
                                        return;
                                    }

                                    // MAIN_01 is the saved-id flag that loadHeader reads on the
                                    // next start. A client login always writes "0" and skips
                                    // saveId, so its id is neither prefilled nor added to the
                                    // dropdown list.
                                    if(msg.arg1 == HANDLER_CLIENT_LOGIN) {
                                        setPreferences("MAIN_01", "0");

                                    } else {
                                        if(_chbSaveId.isChecked()) {
                                            setPreferences("MAIN_01", "1");

                                        } else {
                                            setPreferences("MAIN_01", "0");
                                        }
                                        saveId();
                                    }

                                    // The password field is cleared before leaving, so it is empty
                                    // if the user returns to this screen.
                                    Intent intent = new Intent(MainActivity.this, Activity_Menu.class);
                                    intent.putExtra("DB_VERSION", saRespMsg[0]);
                                    _edtPwd.setText("");
                                    startActivity(intent);

                                }
                            }

                        }
                    } catch(Exception e) {
                        _basehandler.sendEmptyMessage(Config.HANDLER_UNKNOWN_ERROR);
                        e.printStackTrace();
                    }

                } else if(msg.what == VERSION_CHECK) {
                    // Handles the version-check reply, where element 0 is the JSON. After a "0000"
                    // code the update fields are filled, and then one message to
                    // deviceVersionCheckHandler runs the comparison. If any parsing step throws,
                    // that message is never sent and no update check happens.
                    String[] saRespMsg = (String[]) msg.obj;
                    if(checkRespMsg(saRespMsg)) {
                        String strErrCode = BonaStringUtil.getErrorFromJson(saRespMsg[0]);
                        if (strErrCode.equals("0000")) {
                            Log.d("VERSION_CHK RES", saRespMsg[0]);
                            // 응답 결과에 대한 처리 시작 부분.

                            try {
                                BonaJsonManager manager = new BonaJsonManager(saRespMsg[0]);
                                manager.setRowPosition(0);
                                storeVersion = manager.getRowAttributeToString("VERSION");
                                serverOpenDate = manager.getRowAttributeToString("OPEN_DT");
                                serverFileURI = manager.getRowAttributeToString("FILE_URL");
                                updateContent = manager.getRowAttributeToString("DESCR");
                                termMake = Build.MODEL;

                                Dal_Bank dal = new Dal_Bank();

                                // The terminal serial comes from the first stored bank certificate
                                // of van type "BB", falling back to "KFTC". With neither present,
                                // termSn ends up as an empty string.
                                ArrayList<Entity_BankCert> termSnList = new ArrayList<>();
                                dal.getBankCert(MainActivity.this);
                                termSnList = dal.getBankCertByVanType(MainActivity.this,"BB");
                                if(termSnList.size() > 0){
                                    termSn = termSnList.get(0).getTERM_SN();
                                }else{
                                    termSnList = dal.getBankCertByVanType(MainActivity.this,"KFTC");
                                    if(termSnList.size() > 0){
                                        termSn = termSnList.get(0).getTERM_SN();
                                    }
                                }

                                termSn = termSn == null ? "" : termSn;

                                // Sent last, so the comparison sees storeVersion, serverOpenDate
                                // and serverFileURI already set.
                                deviceVersionCheckHandler.sendMessage(deviceVersionCheckHandler.obtainMessage());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            termSn = termSn == null ? "" : termSn;
                            termMake = termMake == null ? "" : termMake;

                            // Reading the phone number needs READ_PHONE_STATE. Without it the
                            // branch returns here, and termTelNo keeps its previous value (null on
                            // the first run).
                            TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

                            if ( ActivityCompat.checkSelfPermission( MainActivity.this, Manifest.permission.READ_PHONE_STATE ) != PackageManager.PERMISSION_GRANTED ) {
                                return;
                            }

                            String phoneNum = mgr.getLine1Number();
                            // A "+82" country prefix becomes a leading 0, so "+8210…" becomes
                            // "010…"; a null number becomes an empty string.
                            phoneNum = phoneNum == null ? "" : phoneNum.replace("+82", "0");
                            termTelNo = phoneNum;
                        } else {
                            showAlert(strErrCode);
                        }
                    }
                }
                // Handles the reply to checkGPSPermission. This starts a new if chain rather than
                // continuing the else-if above, so the what codes must stay distinct. GPS_YN "Y"
                // starts a tracker unless one already exists; any other value, or a reply with no
                // rows, leaves GPS off.
                if(msg.what == HANDLER_GPS_PERMISSION) {
                    hideProgressDialog();

                    String[] saRespMsg = (String[]) msg.obj;
                    if(checkRespMsg(saRespMsg)) {
                        String strErrCode = BonaStringUtil.getErrorFromJson(saRespMsg[0]);
                        if(strErrCode.equals("0000")) {
                            Log.d("GPS_CHECK RES", saRespMsg[0]);


                            try {
                                BonaJsonManager manager = new BonaJsonManager(saRespMsg[0]);
                                if(manager.getRowCount() > 0) {
                                    manager.setRowPosition(0);
                                    String gpsCheck = manager.getRowAttributeToString("GPS_YN");
                                    System.out.println("gpsCheck : " + gpsCheck);
                                    if(gpsCheck.equals("Y")) {
                                        // 기존 GPS 체크해서 없을경우 타이머 실행
                                        if(gpsTracker == null) {
                                            _handler.sendEmptyMessage(HANDLER_GPS_START);
                                        }
                                    }
                                }
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showAlert(strErrCode);
                        }
                    }
                }else if(msg.what == HANDLER_GPS_START){
                    // Creates the tracker, passing it _handler, and logs the current time window
                    // through gpsTimeCheck.
                    System.out.println("MainActivity > handler msg.what=" + msg.what);
                    if(mPhoneNum != null) {

                        gpsTracker = new GPSTracker(MainActivity.this, _handler);
                        gpsTimeCheck();
                    }
                }else if(msg.what == HANDLER_GPS_SEND){
                    // Sends the position only inside the daily window and only when both
                    // coordinates are non-zero. The header carries the database uid and user id
                    // read from the local database, and the row carries mPhoneNum, the longitude
                    // as COORD_X and the latitude as COORD_Y.
                    System.out.println("MainActivity > handler msg.what=" + msg.what);

                    if(gpsTimeCheck()) {
                        if(gpsTracker.getLongitude() != 0 && gpsTracker.getLatitude() != 0){
                            new Thread(() -> {

                                try {

                                    System.out.println("GPSTimerTask 결과출력");

                                    _requestManager = new BonaJsonManager();
                                    _requestManager.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(MainActivity.this, Config.KEY_DB_UID));
                                    _requestManager.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(MainActivity.this, Config.KEY_USER_ID));

                                    _requestManager.addRow();
                                    _requestManager.setRowAttribute("TERMINAL_ID", mPhoneNum);
                                    _requestManager.setRowAttribute("COORD_X", gpsTracker.getLongitude());
                                    _requestManager.setRowAttribute("COORD_Y", gpsTracker.getLatitude());
                                    gpsTracker.getTime();
                                    gpsTracker.getSpeed();
                                    gpsTracker.getDistance();
                                    gpsTracker.getAccuracy();

                                    gpsTracker.getAltitude();

                                    // Posts to the address stored under "dionysos_server" rather
                                    // than to setUrl's result; a reply that passes checkRespMsg
                                    // returns as HANDLER_GPS_SAVE, which only logs.
                                    String[] saRespMsg = BonaFspNet.transaction(getGlobalVariable("dionysos_server"),"xps","da411t0e01_i01", _requestManager.getJSONString());


                                    if(!checkRespMsg(saRespMsg)) return;

                                    Message message = new Message(); // Message id 변수 생성.

                                    message.what = HANDLER_GPS_SAVE; // Message 구분을 위한 code 저장.
                                    message.obj = saRespMsg;

                                    _handler.sendMessage(message); // Handler로 message 전달(핸들러 호출됨).

                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }).start();
                        }



                    }


                }else if(msg.what == HANDLER_GPS_SAVE){
                    System.out.println("MainActivity > handler msg.what=" + msg.what);
                }
            }
        };
    }

    /**
     * Chooses every server address from the TARGET_SERVER preference: "DOS" selects one set and
     * any other value the other. Each call rewrites the static URL fields and ArrayUrlApi and
     * stores the base address, so calling it just before a request picks up a changed preference.
     * Returns the address that login, the version check and the GPS check post to.
     */
    public String setUrl() {
        String url = "";
        if(getPreferences("TARGET_SERVER").equals("DOS")) {
            BASE_URL_AUTH = "http://203.0.113.10:9040/api/";
            OCI_FILE_DOWNLOAD_URL = "http://dev.erp.example/cloud/drive/download/?id=";
            BASE_URL_PG = "http://203.0.113.20:39700/";
            url = "http://dev.erp.example/Main";
        } else {
            BASE_URL_AUTH = "http://auth.service.example/api/";
            OCI_FILE_DOWNLOAD_URL = "http://www.erp.example/cloud/drive/download?id=";
            BASE_URL_PG = "https://api.pay.example/";
            url = "http://www.erp.example/Main";
        }
        // Stores the address cut after its last slash, so a value ending in "/Main" is saved
        // ending in "/".
        BonaLocalDBUtil.simpleSetVariable(this, "dionysos_baseUrl", url.substring(0, url.lastIndexOf('/') + 1));
        // REST API 키별 주소 (RestApiClientSo/Kakao/OCI/MQ.getInstance(key))
        for (String key : new String[]{"MMQ5XUJT3C", Config.SO_API, "YOUR_SO_APP_ID", "XA8NSF3JQB", "TWUYV0LKVS", "YOUR_MQ_CLIENT_KEY"})
            ArrayUrlApi.put(key, "http://api.service.example/");

        return url;
    }

    /**
     * Inflates the layout and wires the listeners. onConfigurationChanged calls it again, which
     * replaces every view reference, registers all listeners on the new views and has loadVersion
     * refill the server button's label.
     */
    private void initLayout() {
        setContentView(R.layout.main);
        _btnStart = (Button)findViewById(R.id.btnLogin);
        _btnStart.setOnClickListener(this);
        _edtId = (AutoCompleteTextView)findViewById(R.id.edt_main_id);
        _edtPwd = (EditText)findViewById(R.id.edt_main_pwd);
        _btnRemoteDownload = (Button)findViewById(R.id.btn_remote_download);
        _btnRemoteDownload.setOnClickListener(this);
        _chbSaveId = (CheckBox)findViewById(R.id.ckb_save_id);
        _btnTargetServer = (Button)findViewById(R.id.main_btn_target_server);
        _edtId.addTextChangedListener(this);
        _edtPwd.addTextChangedListener(this);
        _btnTargetServer.setOnClickListener(this);
        loadVersion();

        try {
            tlay = (TableLayout)findViewById(R.id.tlay_main);
            tlay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // once: setting the params requests another layout, which would call this again without end
                    tlay.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Copies the current width and height into new TableLayout.LayoutParams; other
                    // settings of the old params, such as margins, are not carried over.
                    int sWidth = tlay.getLayoutParams().width;
                    int sHeight = tlay.getLayoutParams().height;

                    TableLayout.LayoutParams layout = new TableLayout.LayoutParams(sWidth, sHeight);
                    tlay.setLayoutParams(layout);

                }
            });
        } catch(Exception e) {
            e.printStackTrace();
        }

        // Keeps _checked in step with the box, so reloadHeader can restore it.
        _chbSaveId.setOnCheckedChangeListener((buttonView, isChecked) -> _checked = isChecked);
        // The keyboard's Go action in the password field logs in; returning false lets the default
        // action handling continue.
        _edtPwd.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_GO) {
                login();
            }
            return false;
        });

        // Fills the dropdown from the slash-joined LOGINID preference; an empty preference splits
        // into a single empty entry.
        _edtId.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, getPreferences("LOGINID").split("/")));
    }

    /**
     * Prepares the database and the saved-id state. A MAIN_01 value of "1" prefills the id from
     * the local database and focuses the password field. Any other value, or a failing read,
     * leaves the id empty and focuses it.
     */
    private void loadHeader() {
        ipm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        ipm.hideSoftInputFromWindow(_btnStart.getWindowToken(), 0);

        _checkUtil = new BonaProgramCheckUtil(this);
        // Keeps only the size-bucket bits of screenLayout, giving one of the SCREENLAYOUT_SIZE_
        // constants.
        Config.screenSize = (getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK);
        String loginid = "";
        String savepwd = "";
        // copyDB runs when IsExistDB reports no database, and backupDB runs otherwise. Either must
        // happen before getInstance and the reads below.
        if(!BonaLocalDBUtil.IsExistDB()) {
            BonaLocalDBUtil.copyDB(this);
        } else {
            BonaLocalDBUtil.backupDB(this);
        }
        _localDB = BonaLocalDBUtil.getInstance(this);
        try {
            // If either read throws, savepwd becomes "0" and loginid stays empty.
            loginid = _localDB.simpleSelectKey(Config.KEY_USER_ID);
            savepwd = getPreferences("MAIN_01");
        } catch(Exception e) {
            savepwd = "0";
        }
        _chbSaveId.setChecked(savepwd.equals("1") ? true : false);
        _checked = savepwd.equals("1") ? true : false;
        if(savepwd.equals("1")) {
            _edtId.setText(loginid);
            _id = loginid;
            _edtPwd.requestFocus();
        } else {
            _edtId.requestFocus();
        }
        _checkUtil.checkLocalDb();
    }

    /**
     * Asks for storage, phone-state and coarse-location permissions through TedPermission. Both
     * listener callbacks are empty, so nothing waits on the outcome, and code that needs a
     * permission checks it again where it is used.
     */
    private void permissionCheck() {
        // 퍼미션 리스너 정의
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // 권한 있는 상태
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                // 권한 필요한 상태
            }
        };

        // 권한 체크
        new TedPermission(getApplicationContext())
                .setPermissionListener(permissionlistener)
                .setRationaleMessage("앱 실행권한 확인. \n인증정보 저장을 위해 외부 저장장치에 접근합니다.\n인증정보 관리를 위해 단말기 전화정보에 접근합니다.")
                .setDeniedMessage("권한이 거부되었습니다. [설정] > [권한] 에서 권한을 허용할 수 있습니다.")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION)
                .check();
    }

    /**
     * Starts the version check off the UI thread; the result arrives on _handler as VERSION_CHECK.
     * It is also called after the target server changes, so the check runs against the new server.
     */
    private void versionCheck() {
        System.out.println("Version Check Start !!!");
        mBackgroundThread = new BackgroundThread();
        mBackgroundThread.start();
    }

    /**
     * Refills freshly inflated views from the cached values and relies on loadHeader having set
     * _checked. Setting the text fires afterTextChanged, which updates the cache only for the
     * focused field.
     */
    private void reloadHeader() {
        _edtId.setText(_id);
        _edtPwd.setText(_pwd);
        _chbSaveId.setChecked(_checked);
    }

    /**
     * Runs on the main thread after a successful version-check reply. The update prompt appears
     * only when the server version is newer than the installed one and serverOpenDate is not later
     * than today; a null storeVersion shows a toast instead. The date test compares strings, so
     * OPEN_DT must share the fixed-width form of the first eight characters of
     * BonaDateUtil.getDate().
     */
    private void handleMessage(Message msg) {
        if (storeVersion != null) {
            boolean vCheck = compareVersion(storeVersion, deviceVersion) > 0 ? false : true;
            System.out.println("conn1:"+vCheck);
            if (compareVersion(storeVersion, deviceVersion) > 0) {
                // Open일자 이후에만 업데이트 안내
                if (serverOpenDate.compareTo(BonaDateUtil.getDate().substring(0, 8)) <= 0) {
                    showUpdateAlert();
                }

            }
        } else {
            // 업데이트 정보 로딩 alert
            Toast.makeText(MainActivity.this, "업데이트 정보를 받아올 수 없습니다!", Toast.LENGTH_LONG).show();
        }

    }

    // Dotted versions compared part by part as numbers ("1.10" > "1.9").
    private static int compareVersion(String a, String b) {
        // Non-digits are stripped from each part, and a missing or empty part counts as 0. So
        // "1.0" equals "1", "2.0b" equals "2.0", and "1.2.10" is newer than "1.2.9". The sign of
        // the result follows Long.compare. A digit run too long for a long makes parseLong throw.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].replaceAll("\\D", "") : "", q = i < y.length ? y[i].replaceAll("\\D", "") : "";
            int c = Long.compare(p.isEmpty() ? 0 : Long.parseLong(p), q.isEmpty() ? 0 : Long.parseLong(q));
            if (c != 0) return c;
        }
        return 0;
    }

    /**
     * Opens the system installer for the file at localPath. From Android 9 on, the file is exposed
     * as a content Uri through FileProvider with URI permissions granted on it. Earlier versions
     * pass a plain file Uri.
     */
    private void installAPK() {
        // 다운로드 받은 APK 설치
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            //apk 패키지 인스톨
            String newVersion = "New Version : " + Build.VERSION.SDK_INT;
            Log.d("PDA VER", newVersion);

            Uri apkURI;

            Intent apkIntent;

            //set new apk apkURI
            final String AUTHORITY_STATIC = "com.ixtetec.mobile.dionysos.xms.fileprovider";
            // getUriForFile throws IllegalArgumentException if the provider's configured paths do
            // not cover localPath.
            apkURI = FileProvider.getUriForFile(this,
                    AUTHORITY_STATIC,
                    new File(localPath));

            grantUriPermission("com.google.android.packageinstaller",apkURI, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            grantUriPermission("com.google.android.packageinstaller",apkURI,Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            grantUriPermission("com.google.android.packageinstaller",apkURI,Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            grantUriPermission("com.google.android.packageinstaller",apkURI,Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);

            grantUriPermission("com.ixtetec.mobile.dionysos.xms",apkURI, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            grantUriPermission("com.ixtetec.mobile.dionysos.xms",apkURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            grantUriPermission("com.ixtetec.mobile.dionysos.xms",apkURI, Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            grantUriPermission("com.ixtetec.mobile.dionysos.xms",apkURI, Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);

            grantUriPermission("com.ixtetec.mobile.dionysos.xms.fileprovider",apkURI, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            grantUriPermission("com.ixtetec.mobile.dionysos.xms.fileprovider",apkURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            grantUriPermission("com.ixtetec.mobile.dionysos.xms.fileprovider",apkURI, Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            grantUriPermission("com.ixtetec.mobile.dionysos.xms.fileprovider",apkURI, Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);

            apkIntent = new Intent(Intent.ACTION_VIEW);
            apkIntent.setDataAndType(apkURI, "application/vnd.android.package-archive");
            // setFlags replaces all flags each time, so after these three calls only
            // FLAG_ACTIVITY_NEW_TASK is left. The addFlags calls below then add the read and write
            // grants, leaving new-task plus both grants.
            apkIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            apkIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            apkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            apkIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            apkIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            apkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(apkIntent);

        } else{
            String newVersion = "Old Version : " + Build.VERSION.SDK_INT;
            Log.d("PDA VER", newVersion);

            File file = new File(localPath);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");

            // As above, each setFlags replaces the previous value, so only FLAG_ACTIVITY_NEW_TASK
            // is set when the installer starts.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
        }

    }

    /**
     * Hides the soft keyboard, then dispatches by view id. The server button needs five quick taps
     * (see checkShowTargetServer) before the chooser opens, and the chooser reports back through
     * onTargetServerDialog.
     */
    @Override
    public void onClick(View v) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if(v.getId() == R.id.btnLogin) {
            login();
        } else if(v.getId() == R.id.main_btn_target_server) {
            if(checkShowTargetServer()) {
                cdTargetServer = new Cd_TargetServer(this, getPreferences("TARGET_SERVER"));
                cdTargetServer.show();
            }
        } else if(v.getId() == R.id.btn_remote_download) {
            new RemoteDownTask().execute();
        }
    }

    /**
     * Shows a progress dialog and sends the typed id and password on a low-priority thread. A
     * reply that passes checkRespMsg goes to _handler as REQUEST_LOGIN, where the dialog is
     * hidden. An exception hides the dialog here and reports an unknown response error.
     */
    private void login() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(_edtId.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(_edtPwd.getWindowToken(), 0);
        showProgressDialog("사용자 인증중...");
        Thread thread = new Thread(() -> {
            try {
                BonaJsonManager manager = new BonaJsonManager();
                manager.setHeaderAttribute("id", _edtId.getText().toString());
                manager.setHeaderAttribute("pwd", _edtPwd.getText().toString());

                // setUrl runs on this thread and picks the server from the current preference.
                String[] saRespMsg = BonaFspNet.transaction(setUrl(), "xps","login", manager.getJSONString());

                if(!checkRespMsg(saRespMsg)) return;

                Message message = new Message(); // Message id 변수 생성.
                message.what = REQUEST_LOGIN; // Message 구분을 위한 code 저장.
                message.obj = saRespMsg;

                _handler.sendMessage(message); // Handler로 message 전달(핸들러 호출됨).
            } catch(Exception e) {
                hideProgressDialog();
                e.printStackTrace();
                _basehandler.sendEmptyMessage(Config.HANDLER_RESPONSE_UNKNOWN_ERROR);
            }
        });
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start(); // 작성한 내용을 thread로 실행.
    }


    /**
     * Returns null when READ_PHONE_STATE is not granted or an exception occurs, an empty string
     * when the device reports no number, and otherwise the number with "+82" replaced by "0".
     */
    private String getPhoneNum()  {

        String phoneNum = null;

        try {
            TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            // 전화번호
            if ( ActivityCompat.checkSelfPermission( this, Manifest.permission.READ_PHONE_STATE ) == PackageManager.PERMISSION_GRANTED ) {

                phoneNum = mgr.getLine1Number();
                phoneNum = phoneNum == null ? "" : phoneNum.replace("+82", "0");
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
        return phoneNum;
    }

    /**
     * Asks the server whether GPS reporting is on for mPhoneNum; the reply goes to _handler as
     * HANDLER_GPS_PERMISSION, which hides the progress dialog. An UnsupportedEncodingException
     * hides the dialog and ends the thread.
     */
    private void checkGPSPermission() {
        showProgressDialog("디오니소스 서버 조회중...");
        new Thread(()->{

            try {

                BonaJsonManager manager = new BonaJsonManager();
                manager.setHeaderAttribute("TERMINAL_ID", mPhoneNum);

                Message message = new Message();

                message.what = HANDLER_GPS_PERMISSION;
                message.obj = BonaFspNet.transaction(setUrl(),"xps", "gpsCheck", manager.getJSONString());

                if(!checkRespMsg((String[]) message.obj)) return;

                _handler.sendMessage(message);

            } catch (UnsupportedEncodingException e) {
                hideProgressDialog();
                e.printStackTrace();
            }
        }).start();



    }

    /**
     * Returns true when now lies strictly between today's start time and the next stop time. At
     * 10:00 the start is 06:00 today and the 01:00 stop has passed, so the stop moves to 01:00
     * tomorrow and the result is true. At 03:00 the stop also moves to tomorrow, but the 06:00
     * start is still ahead, so the result is false.
     */
    private boolean gpsTimeCheck(){
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(System.currentTimeMillis());

        Calendar gpsStartCal = Calendar.getInstance();
        gpsStartCal.setTimeInMillis(System.currentTimeMillis());
        gpsStartCal.set(Calendar.HOUR_OF_DAY, HANDLER_GPS_START_HOUR);
        gpsStartCal.set(Calendar.MINUTE, HANDLER_GPS_START_MINUTE);
        gpsStartCal.set(Calendar.SECOND, 0);
        Calendar gpsStopCal = Calendar.getInstance();

        gpsStopCal.setTimeInMillis(System.currentTimeMillis());
        gpsStopCal.set(Calendar.HOUR_OF_DAY, HANDLER_GPS_STOP_HOUR);
        gpsStopCal.set(Calendar.MINUTE, HANDLER_GPS_STOP_MINUTE);
        gpsStopCal.set(Calendar.SECOND, 0);

        if(gpsStopCal.before(Calendar.getInstance())){
            gpsStopCal.add(Calendar.DATE, 1);
        }

        System.out.println("GPS Timer - 지금 : "+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(nowCal.getTime()));
        System.out.println("GPS Timer - 시작 : "+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(gpsStartCal.getTime()));
        System.out.println("GPS Timer - 종료 : "+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(gpsStopCal.getTime()));
        System.out.println("GPS Timer - 시작 후 지금 : "+gpsStartCal.before(nowCal));
        System.out.println("GPS Timer - 종료 전 지금 : "+gpsStopCal.after(nowCal));

        if(gpsStartCal.before(nowCal) && gpsStopCal.after(nowCal)){
            System.out.println("GPS Timer 실행");
            return true;
        }else{
            System.out.println("GPS Timer 실행ㄴㄴ");
            return false;
        }
    }



    /**
     * Offers the update. "확인" builds a horizontal progress dialog and starts AppDownloadTask with
     * serverFileURI and localPath, while "나중에" only closes the alert, leaving the offer to the
     * next version check.
     */
    public void showUpdateAlert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        alert.setTitle("업데이트 안내 - " + storeVersion);
        alert.setMessage(updateContent);
        alert.setCancelable(true);
        alert.setPositiveButton("확인", (dialog, which) -> {
            mProgressUpdate = new ProgressDialog(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert);
            mProgressUpdate.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressUpdate.setMessage(updateContent);
            mProgressUpdate.setTitle("업데이트 안내 - " + storeVersion);
            mProgressUpdate.setCancelable(true);

            // 업데이터 서버 FQDN
            new AppDownloadTask(mProgressUpdate, serverFileURI, localPath).execute();

            dialog.dismiss();
        });
        alert.setNegativeButton("나중에", (dialog, which) -> dialog.dismiss());
        alert.show();
    }

    /**
     * Returns true only when the APK file parses, declares this app's package name and carries
     * exactly the same set of signatures as the installed app. Order does not matter because both
     * sides become HashSets, and any exception counts as false.
     */
    private boolean isSignedAsThisApp(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName) || archive.signatures == null) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Closes c and logs instead of throwing, and ignores null. The download tasks call it in
     * finally after already closing on success; under the Closeable contract, closing again has no
     * effect.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts taps that fall within 5000 ms of the first tap of a series; the fifth returns true
     * and resets the series. Taps at 0, 1, 2, 3 and 4 seconds open the chooser on the fifth, while
     * a tap at 6 seconds starts a new series with count 1. Since firstTime starts at 0, the very
     * first tap always starts a series.
     */
    private boolean checkShowTargetServer() {
        if(System.currentTimeMillis() - firstTime < 5000) {
            serverClickCount += 1;
            if(serverClickCount >= 5) {
                serverClickCount = 0;
                firstTime = 0;
                return true;
            }
        } else {
            firstTime = System.currentTimeMillis();
            serverClickCount = 1;
        }
        return false;
    }

    /**
     * Shows the installed versionName and versionCode on the target-server button, which doubles
     * as the version label; if the package is not found, a fixed text is shown instead.
     */
    private void loadVersion() {
        PackageInfo pi = null;

        try {
            pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            _btnTargetServer.setText(pi.versionName + " (Build " + pi.versionCode + ")");
        } catch (PackageManager.NameNotFoundException e) {
            _btnTargetServer.setText("unkown version");
        }
    }

    /**
     * For landscape or portrait, rebuilds the layout and restores the typed values from the cached
     * fields.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            initLayout();
            reloadHeader();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * One watcher serves both fields, so focus decides which cache to update; text set while
     * neither field has focus updates neither.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if(getCurrentFocus() == _edtId) {
            _id = _edtId.getText().toString();
        } else if(getCurrentFocus() == _edtPwd) {
            _pwd = _edtPwd.getText().toString();
        }
    }

    @Override
    public void onAlertDialog(DialogInterface dialog, int position, String msg) {
        super.onAlertDialog(dialog, position, msg);
    }

    /**
     * Stores the chosen server for setUrl and setRemoteUrl, then repeats the version check against
     * it.
     */
    @Override
    public void onTargetServerDialog(String target) {
        super.onTargetServerDialog(target);
        setPreferences("TARGET_SERVER", target);
        versionCheck();
    }

    /**
     * Appends the typed id to the slash-joined LOGINID list unless it is already there, then
     * rebuilds the dropdown. An empty list becomes "a1", "a1" plus "b2" becomes "a1/b2", and
     * "a1/b2" plus "a1" stays unchanged.
     */
    private void saveId() {
        int checkID = 0;
        String _prev = getPreferences("LOGINID");
        String[] mList = getPreferences("LOGINID").split("/");
        for(int i = 0; i < mList.length; i++) {
            if(mList[i].equals(_edtId.getText().toString())) {
                checkID++;
            }
        }
        if(_prev.equals("")) setPreferences("LOGINID", _edtId.getText().toString());
        else {
            if(checkID == 0) setPreferences("LOGINID", getPreferences("LOGINID")+"/"+_edtId.getText().toString());
        }
        _edtId.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, getPreferences("LOGINID").split("/")));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // 로그인 화면: 로그인 전이므로 장시간 미사용 종료 타이머를 쓰지 않음
    @Override
    protected void restartExitTimer() {
    }

    /**
     * rslt must be a String[] shaped like the login reply (JSON rows at index 2), since the
     * REQUEST_LOGIN branch casts it; arg1 marks it as a client login.
     */
    @Override
    public void onDialogClientLoginReturn(Object rslt) {

        Message message = new Message(); // Message id 변수 생성.
        message.what = REQUEST_LOGIN; // Message 구분을 위한 code 저장.
        message.obj = rslt;
        message.arg1 = HANDLER_CLIENT_LOGIN;
        _handler.sendMessage(message); // Handler로 message 전달(핸들러 호출됨).
    }

    /**
     * Reads the installed versionName into deviceVersion, then starts a second thread for the
     * network call. If reading the version fails, deviceVersion keeps its previous value.
     */
    public class BackgroundThread extends Thread {
        @Override
        public void run() {
            // 현재 버젼 확인하기.
            try {
                deviceVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch(Exception e) {
                e.printStackTrace();
            }

            new Thread(new VersionCheckRunnable()).start();
        }

        /**
         * Posts the reply without checking it; the VERSION_CHECK branch runs checkRespMsg. An
         * exception only logs, so no reply message and no update check follow.
         */
        class VersionCheckRunnable implements Runnable {
            @Override
            public void run() {
                try {
                    BonaJsonManager manager = new BonaJsonManager();
                    Message message = new Message();
                    message.what = VERSION_CHECK;
                    message.obj = BonaFspNet.transaction(setUrl(), "xps","versionCheck", manager.getJSONString());

                    _handler.sendMessage(message); // Handler로 message 전달(핸들러 호출됨).
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks the downloaded APK before installing: the server's Content-Length must equal the
     * local file length, and the file must be signed like this app. Content-Length is -1 when the
     * server omits it, which never equals a file length, so such downloads always fail the check.
     */
    class FileLengthCheckThread extends AsyncTask<Void, Void, Boolean> {
        String serverUrl;
        String localPath;

        public FileLengthCheckThread(String serverUrl, String localPath) {
            this.serverUrl = serverUrl;
            this.localPath = localPath;
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog("설치파일 체크 중 입니다.");
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                File file = new File(localPath);

                URL url = new URL(serverUrl);
                // Only the response headers are used here; the body is not read.
                HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

                int lengthOfFile = conn.getContentLength();
                long localFileLength = file.length();

                return lengthOfFile == localFileLength && isSignedAsThisApp(localPath);
            } catch (MalformedURLException e) {
                Log.e("ERROR1", e.getMessage());
                return false;
            } catch (IOException e) {
                Log.e("ERROR2", e.getMessage());
                e.printStackTrace();
                return false;
            }
        }

        /**
         * A true result installs the APK. A false result asks whether to download again, reusing
         * this task's URL and path, so download and check repeat until they pass or the user picks
         * "나중에".
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            hideProgressDialog();
            if(result) {
                installAPK();
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                alert.setTitle("업데이트 안내 - " + storeVersion);
                alert.setMessage("파일이 정상적으로 다운로드 되지 않아 다시 업데이트 진행합니다.");
                alert.setCancelable(true);
                alert.setPositiveButton("확인", (dialog, which) -> {
                    mProgressUpdate = new ProgressDialog(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                    mProgressUpdate.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    mProgressUpdate.setMessage(updateContent);
                    mProgressUpdate.setTitle("업데이트 안내 - " + storeVersion);
                    mProgressUpdate.setCancelable(true);

                    // 업데이터 서버 FQDN
                    new AppDownloadTask(mProgressUpdate, serverUrl, localPath).execute();

                    dialog.dismiss();
                });
                alert.setNegativeButton("나중에", (dialog, which) -> dialog.dismiss());
                alert.show();
            }
        }
    }

    /**
     * Downloads serverUrl to localPath, deleting any old file first, and shows progress on
     * updateDialog. Afterwards it always starts FileLengthCheckThread, where a failed or partial
     * download is caught.
     */
    private class AppDownloadTask extends AsyncTask<String, Integer, Void> {
        String serverUrl;
        String localPath;
        private ProgressDialog updateDialog;

        public AppDownloadTask(ProgressDialog updateDialog, String serverUrl, String localPath) {
            this.serverUrl = serverUrl;
            this.localPath = localPath;
            this.updateDialog = updateDialog;
        }

        @Override
        protected void onPreExecute() {
            // updateDialog may be null; the download then runs without a visible progress dialog.
            if(updateDialog != null) {
                updateDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            try {
                File file = new File(localPath);
                if(file.exists()) file.delete();

                URL url = new URL(serverUrl);
                // This connection only supplies the length; the bytes come from a second request
                // made by openStream below.
                URLConnection conn = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

                conn.connect();

                // Length in whole kilobytes: 0 for a file under 1024 bytes, negative when the
                // length is unknown.
                int lengthOfFile = conn.getContentLength() / 1024;
                input = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url));
                output = new FileOutputStream(localPath);

                byte data[] = new byte[1024];
                long total = 0;
                int number;

                while ((number = input.read(data)) != -1) {
                    output.write(data, 0, number);

                    total += number;
                    // 파일 크기를 모르거나 1KB 미만이면 진행률을 계산하지 않음
                    if (lengthOfFile > 0) {
                        // Percent done, from kilobytes received over total kilobytes. A
                        // 2,048,000-byte file gives lengthOfFile 2000; after 1,024,000 bytes,
                        // total / 1024 is 1000, times 100 is 100000, and divided by 2000 gives 50.
                        publishProgress((int)(total / 1024 * 100 / lengthOfFile));
                    }
                }
                output.flush();
                output.close();

                input.close();
            } catch (MalformedURLException e) {
                Log.e("ERROR1", e.getMessage());
                runOnUiThread(() -> Toast.makeText(MainActivity.this, "파일을 찾을 수 없습니다.", Toast.LENGTH_LONG).show());
            } catch (IOException e) {
                Log.e("ERROR2", e.getMessage());
                e.printStackTrace();
            } finally {
                closeQuietly(output);
                closeQuietly(input);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            try {
                if (updateDialog != null) {
                    if(updateDialog.isShowing()) {
                        updateDialog.dismiss();
                        updateDialog = null;
                    }
                }
                // The check uses the serverFileURI field; in both places that start this task, its
                // serverUrl was also taken from serverFileURI.
                fileLengthCheckThread = new FileLengthCheckThread(serverFileURI, localPath);
                fileLengthCheckThread.execute();
            } catch (Exception e) {

            }

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Progress is dropped once updateDialog has been cleared or when none was given.
            if(updateDialog != null) {
                updateDialog.setProgress(progress[0]);
            }
        }
    }

    /**
     * Downloads two installer files into the Download folder, with the file set chosen by
     * Build.MODEL. The first failure stops the loop, sets failed and skips the remaining files,
     * and the closing alert reports the outcome.
     */
    private class RemoteDownTask extends AsyncTask<Void, Void, Void> {
        private boolean failed;
        @Override
        protected void onPreExecute() {
            runOnUiThread(() -> showProgressDialog("원격지원을 다운로드 중입니다.\n잠시만 기다려주세요."));
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            String savePath = Environment.getExternalStorageDirectory().toString() + "/Download/";
            String[] fileList;
            if(Build.MODEL.toString().equals("XPDA-A")) {
                fileList = new String[]{"1-BonaHelpMobile-itwell.apk", "2-BonaHelpAddon-itwell.apk"};
            } else {
                fileList = new String[]{"1-BonaHelpMobile-bluebird.apk", "2-BonaHelpAddon-bluebird.apk"};
            }

            InputStream input = null;
            OutputStream output = null;
            try {

                // Each file is deleted first and then downloaded in 1 KB reads; the progress
                // dialog shows which file of the set is running.
                for(int i = 0; i < fileList.length; i++) {
                    String fileUrl = setRemoteUrl() + fileList[i];

                    String localPath = savePath + fileList[i];

                    File file = new File(localPath);
                    if (file.exists()) file.delete();

                    // Copied into an effectively final local so the lambda can capture it.
                    int position = i;
                    runOnUiThread(() -> showProgressDialog("설치파일을 다운로드 중입니다.\n잠시만 기다려주세요.", fileList.length, position + 1, false));

                    URL url = new URL(fileUrl);
                    URLConnection conn = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

                    conn.connect();

                    conn.getContentLength();
                    input = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url));
                    output = new FileOutputStream(localPath);

                    byte data[] = new byte[1024];
                    int number;
                    while ((number = input.read(data)) != -1) {
                        output.write(data, 0, number);
                    }
                    output.flush();
                    output.close();

                    input.close();
                }
            } catch (MalformedURLException e) {
                Log.e("ERROR1", e.getMessage());
                failed = true;
            } catch (IOException e) {
                Log.e("ERROR2", e.getMessage());
                e.printStackTrace();
                failed = true;
            } finally {
                // Closes the streams left open when an exception broke the loop.
                closeQuietly(output);
                closeQuietly(input);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            hideProgressDialog();
            if (failed) {
                showAlert("원격 설치파일 다운로드에 실패했습니다.\n다시 시도하여 주세요.", "", false);
            } else {
                showAlert("원격 설치파일이 다운로드가 완료되었습니다.\n아래의 순서대로 설치하여 주세요.\n\n1. BonaHelpMobile\n2. BonaHelpAddon", "", false);
            }
            super.onPostExecute(unused);
        }

        /**
         * Follows the same target-server rule as setUrl: "DOS" selects one host and anything else
         * the other.
         */
        private String setRemoteUrl() {
            String remoteUrl = "";
            if(getPreferences("TARGET_SERVER").equals("DOS")) {
                remoteUrl = "http://dev.erp.example/pda_remote/";
            } else {
                remoteUrl = "http://www.erp.example/pda_remote/";
            }
            return remoteUrl;
        }
    }

}

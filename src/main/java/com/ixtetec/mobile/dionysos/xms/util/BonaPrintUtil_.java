/*
 * Formats receipt lines to a fixed width of 42 columns and sends them to the device's built-in
 * printer. At each step it picks one of two driver paths by Build.MODEL: a PosPrinter that buffers
 * text in a cache and prints it all at once, or an InnerPrinterManager that prints each line as it
 * is given. Callers build a receipt by calling the line-printing methods in order; each applies
 * font settings through printerCharSetting and then hands the padded line to printStart, and
 * feed() ends the receipt by starting the cached print or waiting for the job to end. Printer
 * events arrive through listener callbacks and _printHandler, which clear the volatile isPrinting
 * flag that printStart and reportPrintStart poll, and which report completion or errors to the
 * caller's handler. The optional print button or buttons are disabled while settings are applied
 * and re-enabled from the printer's idle, error or end-of-job reports.
 */
package com.ixtetec.mobile.dionysos.xms.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.basewin.aidl.OnPrinterListener;
import com.basewin.services.ServiceManager;
import com.mivivik.printer.InnerPrinterManager;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.Config;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pos.sdk.printer.PosPrintStateInfo;
import com.pos.sdk.printer.PosPrinter;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class BonaPrintUtil_ {
    /**
     * Opened only in printerInit's PosPrinter branch and null on other models;
     * LineCntaddTextToCurCache guards it with requireNonNull.
     */
    private PosPrinter mPosPrinter ;
    /**
     * Refreshed from getPrintStateInfo(0) on each state-change message and only logged there.
     */
    private PosPrintStateInfo mPosPrintStateInfo ;

    private static final String TAG = Activity_Base.class.getSimpleName();

    /**
     * fontPath1 is a fixed path used below API P; fontPath2 is built from the external storage
     * directory and used on API P and later. Both name the same font file under a fonts folder.
     */
    private final String fontPath1 = "/sdcard/fonts/HYGulimChe.ttf";
    private final String fontPath2 = Environment.getExternalStorageDirectory().toString() + "/fonts/HYGulimChe.ttf";

    /**
     * Set by printerInit and passed to setFontName by both printerCharSetting overloads; left at
     * its initial value when the firmware check selects the printer's built-in font.
     */
    private String fontPath = "";
    /**
     * These settings are static, so every new instance overwrites them for all instances; only the
     * PosPrinter branch of printerInit assigns them.
     */
    private static int lineSpace ;
    private static int fontDensity ;
    private static int titleFontSize ;
    private static int defaultFontSize ;
    private static int defaultPrizeFontSize ;
    private int maxLine = 70;
    /**
     * Volatile because printer listener callbacks and _printHandler write it while the busy-wait
     * loops in printStart, printBitmap and reportPrintStart read it on the calling thread. It is
     * set true just before a print starts and false on an idle state, on an error, or after the
     * bitmap delay.
     */
    private volatile boolean isPrinting = false ;


    /**
     * Per-instance print bookkeeping. In this class only the line count is read and written:
     * LineCntaddTextToCurCache increments it for each cached line, printerClear resets it, and
     * reportPrintStart uses it to size the bottom margin.
     */
    public class PrinterInfo
    {
        private int iPrintReciptID = 0; //출력해야 되는 영수증 ID
        private int iCurrentReciptPrintPosition = 0; //Printer Cache 기준 현재 영수증 출력 위치(라인 번호)
        private int iNextReciptPrintPosition = 0; //Printer Cache 기준 다음 영수증 출력 시작 위치
        private int iPrintLineCnt = 0 ;

        PrinterInfo() {}

        public int GetPrintReciptID() {return iPrintReciptID;}
        public void SetPrintReciptID(int a_iPrintReciptID) {iPrintReciptID = a_iPrintReciptID;}

        public int GetCurrentReciptPrintPosition() {return iCurrentReciptPrintPosition;}
        public void SetCurrentReciptPrintPosition(int a_iCurrentReciptPrintPosition) {iCurrentReciptPrintPosition = a_iCurrentReciptPrintPosition;}

        public int GetNextReciptPrintPosition() {return iNextReciptPrintPosition;}
        public void SetNextReciptPrintPosition(int a_iNextReciptPrintPosition) {iNextReciptPrintPosition = a_iNextReciptPrintPosition;}

        public int GetPrintLineCnt() {return iPrintLineCnt;}
        public void SetPrintLineCnt(int a_iPrintLineCnt) {this.iPrintLineCnt = a_iPrintLineCnt;}
    }

    /**
     * One record per instance, shared by all print calls made through it.
     */
    private final PrinterInfo oPrinterInfo = new PrinterInfo() ;


    /**
     * Cast from the constructor's Context, so callers must pass an Activity_Base or the cast
     * throws ClassCastException; used for toasts, dialogs, runOnUiThread and local database
     * lookups.
     */
    Activity_Base _context ;
    /**
     * Set only in the non-PosPrinter branch of printerInit; every print on those models goes
     * through it.
     */
    InnerPrinterManager bp ;

    /**
     * The caller's handler; it receives PRINTER_PRINT_COMPLETE and PRINTER_ERROR as empty
     * messages.
     */
    Handler _handler ;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs this object. State changes from the PosPrinter onInfo callback and the
     * waitUntilPrintEnd result posted by feed() are both handled here, on that thread.
     */
    Handler _printHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // On the PosPrinter model only PRINTER_STATE_CHANGED is handled, and arg1 carries the
            // subInfo value forwarded by onInfo.
            if(Build.MODEL.toString().equals("XPDA-A"))
            {
                // 프린터 상태 변경
                if (msg.what == Config.PRINTER_STATE_CHANGED) {

                    Log.d(TAG, "PRINTER_STATE_CHANGED");
                    Log.d(TAG, "handler what = " + msg.what);
                    Log.d(TAG, "handler arg1 = " + msg.arg1);
                    Log.d(TAG, "handler arg2 = " + msg.arg2);
                    Log.d(TAG, "handler obj = " + (String) msg.obj);
                    Log.d(TAG, "Total Memory : [PRINTER_STATE_CHANGED] OK!: " + String.format("%6.2f MB", ((Runtime.getRuntime().totalMemory()) / (1024.0 * 1024.0))));
                    Log.d(TAG, "Max Memory : [PRINTER_STATE_CHANGED] OK! : " + String.format("%6.2f MB", ((Runtime.getRuntime().maxMemory()) / (1024.0 * 1024.0))));
                    Log.d(TAG, "free Memory : [PRINTER_STATE_CHANGED] OK! : " + String.format("%6.2f MB", ((Runtime.getRuntime().freeMemory()) / (1024.0 * 1024.0))));

                    // The state info is fetched only for the log line below and is not used in any
                    // decision.
                    mPosPrintStateInfo = mPosPrinter.getPrintStateInfo(0);
                    if (mPosPrintStateInfo != null) {
                        Log.d(TAG, "getPrintStateInfo : " + mPosPrintStateInfo.toString());
                    }


                    // arg1 values 3 and 2 are logged as printing and data transfer, and the
                    // buttons stay disabled. Any other value counts as the job being finished:
                    // isPrinting is cleared so the waiting printStart and reportPrintStart loops
                    // can go on, the caller gets PRINTER_PRINT_COMPLETE, and the buttons come back
                    // on.
                    if (msg.arg1 == 3) {
                        Log.d(TAG, "프린터에서 출력 중입니다.");
                        if (isBtnPrintEnable) setPrintButtonEnable(false);
                    } else if (msg.arg1 == 2) {
                        Log.d(TAG, "프린터 출력 데이타 전송 중입니다.");
                        if (isBtnPrintEnable) setPrintButtonEnable(false);
                    } else {
                        isPrinting = false;
                        Log.d(TAG, "프린터 출력이 완료 되었습니다");
                        _handler.sendEmptyMessage(Config.PRINTER_PRINT_COMPLETE);
                        if (!isBtnPrintEnable) setPrintButtonEnable(true);
                    }
                }
            }

            // On this model msg.what is the state returned by bp.waitUntilPrintEnd in feed(), and
            // the buttons are re-enabled for any state. 300, 302 and 306 send PRINTER_ERROR with
            // the paper, overheat and cover toasts shown in the code; 0 reports completion; any
            // other value only re-enables the buttons.
            if(Build.MODEL.toString().equals("SP500")) {
                if (!isBtnPrintEnable) setPrintButtonEnable(true);
                if (msg.what == 300) {
                    _handler.sendEmptyMessage(Config.PRINTER_ERROR);
                    Toast.makeText(_context, "용지가 없습니다.", Toast.LENGTH_SHORT).show();
                } else if (msg.what == 302) {
                    _handler.sendEmptyMessage(Config.PRINTER_ERROR);
                    Toast.makeText(_context, "프린터가 과열되었습니다.\n잠시후 다시 시도해주세요", Toast.LENGTH_SHORT).show();
                } else if (msg.what == 306) {
                    _handler.sendEmptyMessage(Config.PRINTER_ERROR);
                    Toast.makeText(_context, "프린터 덮개를 닫아주세요!", Toast.LENGTH_SHORT).show();
                } else if (msg.what == 0) {
                    Log.d(TAG, "프린터 출력이 완료 되었습니다");
                    // Completion reaches the caller 2000 ms after the end state arrives rather
                    // than at once.
                    _handler.sendEmptyMessageDelayed(Config.PRINTER_PRINT_COMPLETE, 2000);
                }
            }
        }
    };

    /**
     * 프린터 사용에 필요한 기본 작업을 진행 한다.
     * 
     * @param context Activity context
     * @param handler 출력 결과를 전달받을 handler
     */
    public BonaPrintUtil_(Context context, Handler handler){
        super();
        // printerInit runs inside the constructor, so any dialog it shows needs a live activity at
        // construction time.
        this._context = (Activity_Base) context ;
        this._handler = handler ;
        printerInit();
    }

    /**
     * Each constructor sets at most one of these. setPrintButtonEnable uses the array when it is
     * present and the single view otherwise.
     */
    private View _btnPrint ;
    private View[] _btnPrints ;
    public BonaPrintUtil_(Context context, Handler handler, View btnPrint){
        super();
        this._context = (Activity_Base) context ;
        this._handler = handler ;
        // The single view is disabled while lines are set up and re-enabled when the printer
        // reports the job over.
        this._btnPrint = btnPrint ;
        printerInit();
    }

    public BonaPrintUtil_(Context context, Handler handler, View[] btnPrints){
        super();
        this._context = (Activity_Base) context ;
        this._handler = handler ;
        // Each element must be non-null, because setPrintButtonEnable calls setEnabled on every
        // entry.
        this._btnPrints = btnPrints ;
        printerInit();
    }

    // 기종별 프린터 초기화
    private void printerInit() {
        // Per-model setup. The PosPrinter branch stores the layout constants, opens the printer
        // and hooks its events, then sets up the font. Every other model gets its
        // InnerPrinterManager configured at the end.
        if (Build.MODEL.toString().equals("XPDA-A")) {
            lineSpace = 4; //행간격
            fontDensity = 2500; //처농도
            titleFontSize = 40; //폰트크기
            defaultFontSize = 24; //폰트크기
            defaultPrizeFontSize = 24; //폰트크기

            // Stays -1 unless a printer is found and opened; the no-printer dialog at the end
            // depends on it.
            int stateCode = -1;
            if (PosPrinter.getNumberOfPrinters() > 0 ) {
                mPosPrinter = PosPrinter.open();
                if (mPosPrinter != null) {
                    // Turns printer events into state messages on _printHandler, or into error
                    // handling done directly in the callback.
                    mPosPrinter.setOnEventListener(new PosPrinter.EventListener() {
                        @Override
                        public void onInfo(PosPrinter printer, int infoType, int subInfo) {
                            Log.i(TAG, "onInfo: what= " + infoType + ", extra= " + subInfo);
                            // 상태 변경 정보는 handler 로 전달
                            if (infoType == 1) {
                                // Only infoType 1 is forwarded, with subInfo in arg1, where the
                                // handler reads it as the print state.
                                _printHandler.sendMessage(_printHandler.obtainMessage(Config.PRINTER_STATE_CHANGED, subInfo, 0));
                            }
                        }

                        @Override
                        public void onError(PosPrinter posPrint, int errorFlag, int errorCode) {
                            // isPrinting is cleared and the buttons re-enabled before the switch,
                            // so a failed job does not leave later printStart or reportPrintStart
                            // calls waiting.
                            isPrinting = false;

                            if (!isBtnPrintEnable) setPrintButtonEnable(true);
                            // Flags 1 and 2 notify _handler and show the overheat and paper
                            // toasts. Flag 4 does so only for errorCode 8, which the code marks as
                            // low battery. Flag 4 with other codes, and any other flag, is only
                            // logged, and _handler is not told.
                            switch (errorFlag) {
                                case 1:
                                    Log.e(TAG, "PRINTER_ERROR_OVER_HEAT");
                                    _handler.sendEmptyMessage(Config.PRINTER_ERROR);
                                    Toast.makeText(_context, "프린터가 과열되었습니다.\n잠시후 다시 시도해주세요", Toast.LENGTH_SHORT).show();
                                    break;
                                case 2:
                                    _handler.sendEmptyMessage(Config.PRINTER_ERROR);
                                    Toast.makeText(_context, "용지가 없습니다.", Toast.LENGTH_SHORT).show();
                                    break;
                                case 4:
                                    Log.e(TAG, "PRINTER_ERROR_STATE");
                                    // 배터리 부족
                                    if (errorCode == 8) {
                                        // The custom keys and log line are set before the
                                        // exception is recorded, so they go with its report.
                                        _handler.sendEmptyMessage(Config.PRINTER_ERROR);

                                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                                        crashlytics.setCustomKey("DOS-772", "일괄 출력 오류 custom");
                                        crashlytics.setCustomKey("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(_context, Config.KEY_DB_UID));
                                        crashlytics.setCustomKey("gv_userId", BonaLocalDBUtil.simpleSelectKey(_context, Config.KEY_USER_ID));
                                        crashlytics.setCustomKey("CLIENT_CODE", BonaLocalDBUtil.simpleSelectKey(_context, Config.KEY_CLIENT_CODE));
                                        crashlytics.setCustomKey("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(_context, Config.KEY_NODE_CODE));
                                        crashlytics.setCustomKey("BIZR_REG_NO", BonaLocalDBUtil.simpleSelectKey(_context, Config.KEY_BIZR_REG_NO));
                                        crashlytics.setCustomKey("PRINT_STATUS", BonaLocalDBUtil.simpleSelectKey(_context, 4));

                                        FirebaseCrashlytics.getInstance().log("DOS-772 일괄출력 오류 수집");
                                        Toast.makeText(_context, "배터리가 부족합니다!\n충전후 다시 시도해주세요", Toast.LENGTH_SHORT).show();
                                        crashlytics.recordException(new RuntimeException("DOS-772 일괄출력 오류 수집"));
                                    }
                                    break;
                                default:
                                    Log.e(TAG, "PRINTER_ERROR: " + errorFlag);
                                    break;
                            }
                        }

                        @Override
                        public void onCursorChanged(PosPrinter posPrint, int state, int row, int column, int height) {
                            Log.d(TAG, "onCursorChanged: x= " + state + ", y= , lastX= , lastY=" + height);
                        }
                    });

                    // Reached only after the listener is set, which marks the printer as usable
                    // for the check at the end.
                    stateCode = 0;
                }
            }

            // Font setup is wrapped so that any exception from ServiceManager or the file checks
            // shows a non-cancelable font error dialog instead of failing the constructor.
            try {

                //펌웨어버젼 확인 - V1.51.14300 기준 이상일때 모듈자체적으로 가지고 있는 폰트적용
                String szPrinterFirmVersion = ServiceManager.getInstence().getDeviceinfo().getSystemVersion();

                // xpdaCompareVersion returns true when the firmware version is at or above the
                // given one, compared part by part. In that case fontPath is left unchanged.
                if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && xpdaCompareVersion(szPrinterFirmVersion, "V1.51.14300")){
                    // 모듈 내장 폰트 사용
                }else{
                    // An existing, non-empty font file under /system/fonts is used directly (see
                    // the else branch). Otherwise a path under external storage is chosen by API
                    // level, and the font is loaded from the app assets with setPrintFontByAsserts
                    // when that file is missing or empty.
                    File files = new File("/system/fonts/HYGulimChe.ttf");
                    if (!files.exists() || files.length() == 0) {
                        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ){
                            fontPath = fontPath2 ;
                        } else {
                            fontPath = fontPath1 ;
                        }
                        // Logs the printer's current font name only; nothing depends on it.
                        Log.d("dev check", "ServiceManager.getInstence().getPrinter().getParameters().getFontName(): " + ServiceManager.getInstence().getPrinter().getParameters().getFontName()) ;

                        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ) {
                            File f = new File(fontPath);
                            if( !f.exists() || f.length() == 0){
                                ServiceManager.getInstence().getPrinter().setPrintFontByAsserts("HYGulimChe.ttf");
                            }
                        } else {
                            //버전이 낮을때
                            if (!ServiceManager.getInstence().getPrinter().getParameters().getFontName().equals(fontPath )) {
                                // Below API P the asset load is skipped when the printer already
                                // reports fontPath as its font name.
                                File f = new File(fontPath);
                                if( !f.exists() || f.length() == 0){
                                    ServiceManager.getInstence().getPrinter().setPrintFontByAsserts("HYGulimChe.ttf");
                                }
                            }
                        }
                    } else {
                        fontPath = "/system/fonts/HYGulimChe.ttf";
                    }
                }
            } catch (Exception e) {
                // The dialog's OK button does nothing, so construction goes on with whatever font
                // state was reached.
                e.printStackTrace();
                AlertDialog.Builder builder = new AlertDialog.Builder(_context);
                builder.setTitle("폰트 오류");
                builder.setMessage("폰트 로드를 실패했습니다. 다시 시도해주세요.");
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) { }
                });
                builder.show();
            }

            // The no-printer dialog appears when no printer was counted or open() returned null;
            // mPosPrinter is then null or unusable for later calls.
            if (stateCode == -1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(_context);
                builder.setTitle(R.string.no_printer);
                builder.setMessage(R.string.no_printer_summary);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {}
                });
                builder.show();
            }
        } else {
            // Other models look the printer service up by name and cast it. Font set, font size,
            // line spacing and density are all set first and then applied together by applyConfig.
            bp = (InnerPrinterManager) _context.getSystemService("bluebird_inner_printer") ;
            bp.openWithfont(1);
            bp.setAllFontsetSize(0);
            bp.setLineSpacing(0);
            bp.setDensity(8);
            bp.applyConfig();
        }
    }


    /**
     * 프린트 처리할 문구를 캐시에 담는다
     * @param content 캐시에 담겨야하는 문구
     */
    private int LineCntaddTextToCurCache(String content){
        // requireNonNull sits outside the try, so a missing printer throws NullPointerException to
        // the caller instead of returning -1.
        Objects.requireNonNull(mPosPrinter, "mPosPrinter is null!!");
        try {
            // The counter goes up before the add, so it also counts a line whose add throws. The
            // method returns addTextToCurCache's result, or -1 on exception; printStart ignores
            // the value.
            oPrinterInfo.SetPrintLineCnt(oPrinterInfo.GetPrintLineCnt() + 1) ;
            return mPosPrinter.addTextToCurCache(content);
        } catch (Exception e){
            e.printStackTrace();
        }
        return -1 ;
    }

    /**
     * 프린터 캐시를 초기화 한다.
     */
    private void printerClear(){
        // Used right after print() in reportPrintStart. cleanCache drops everything still cached,
        // and resetting the count means the next receipt's margin is sized from its own lines
        // only.
        if(Build.MODEL.toString().equals("XPDA-A")) {
            oPrinterInfo.SetPrintLineCnt(0);
            mPosPrinter.cleanCache(); //프린터 캐시에 남아있는 기록 삭제
        }
    }

    /**
     * 프린터 출력 설정을 담당한다
     * @param isPrize 행간격 적용 여부
     * @param content LEGACY
     */
    public void printerCharSetting(boolean isPrize, String content) {
        // Every settings call disables the buttons first, and the isBtnPrintEnable guard avoids
        // posting repeated UI runnables. They come back on only from the printer's idle, error or
        // end-of-job reports.
        if (isBtnPrintEnable) setPrintButtonEnable(false);
        if (Build.MODEL.toString().equals("XPDA-A")) {
            // Unlike the five-argument overload, this one writes every parameter unconditionally:
            // default size, no effect, no flags, and line spacing lineSpace only when isPrize is
            // true. feed() passes true and printSolidLine passes false.
            PosPrinter.Parameters parameters = mPosPrinter.getParameters();
            parameters.setFontSize(defaultFontSize);
            parameters.setFontEffet(0);
            parameters.setFontFlags(0);
            if(isPrize) {
                parameters.setLineSpace(lineSpace);
            }else{
                parameters.setLineSpace(0);
            }

            parameters.setPrintGray(fontDensity);//음영처리
            parameters.setFontName(fontPath);
            mPosPrinter.setParameters(parameters);

        } else {
            // On other models this only resets isTitle, so the next printStart uses the plain or
            // underline option.
            isTitle = false ;
        }
    }
    /**
     * 프린터 출력 설정을 담당한다.
     *
     * @param isTitleStyle 제목 글자 크기로 세팅하겠는가 여부
     * @param isBold 글자 굵기 여부
     * @param isDoubleWidth 글자 가로길이를 두배로 표현할 것인지 여부
     * @param isDoubleHeight LEGACY
     * @param content 출력될 문구
     */
    public void printerCharSetting(boolean isTitleStyle, boolean isBold, boolean isDoubleWidth, boolean isDoubleHeight, String content) {
        if(isBtnPrintEnable) setPrintButtonEnable(false);

        if(Build.MODEL.toString().equals("XPDA-A")) {
            // parameters is fetched once and edited in place, while the later getParameters()
            // calls read the printer's current values for comparison; isChange decides whether
            // setParameters runs at all.
            boolean isChange = false;
            PosPrinter.Parameters parameters = mPosPrinter.getParameters();

            int txtSize = mPosPrinter.getParameters().getFontSize();
            int iEffect = mPosPrinter.getParameters().getFontEffet();
            int flagCheck = mPosPrinter.getParameters().getFontFlags();

            if(isTitleStyle) {
                txtSize = titleFontSize;
            }else{
                txtSize = defaultFontSize;
            }
            if(isDoubleWidth){
                // 8 is the same value as PRINT_OPTION_DOUBLEWIDTH; bold maps to font effect 1 and
                // non-bold to 0.
                flagCheck = 8;
            }else{
                flagCheck = 0;
            }
            // Size, effect and flags are rewritten only when one of them differs. For example, a
            // body line after a title line sees size 40 against 24 and rewrites all three.
            if (mPosPrinter.getParameters().getFontSize() != txtSize || mPosPrinter.getParameters().getFontEffet() != (isBold?1:0) || mPosPrinter.getParameters().getFontFlags() != flagCheck) {
                parameters.setFontSize(txtSize);
                parameters.setFontEffet((isBold?1:0));
                parameters.setFontFlags(flagCheck);

                isChange = true;
            }
            // On API P and later the font name and gray level are always set, so isChange is
            // always true there and setParameters runs on every call. Below P they are set only
            // when the font name differs.
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ) {
                parameters.setFontName(fontPath);
                parameters.setPrintGray(fontDensity);//음영처리
                isChange = true;
            } else {
                //버전이 낮을때
                if (!mPosPrinter.getParameters().getFontName().equals(fontPath)) {
                    parameters.setFontName(fontPath);
                    parameters.setPrintGray(fontDensity);//음영처리
                    isChange = true;
                }
            }
            // This overload always forces lineSpace, while the two-argument overload can set 0.
            if (mPosPrinter.getParameters().getLineSpace() != lineSpace) {
                parameters.setLineSpace(lineSpace);
                isChange = true;
            }
            System.out.println("isChange? " + isChange + " / " + content);
            if (isChange) mPosPrinter.setParameters(parameters);

        } else {
            // On other models only the title style matters here; the bold and width flags have no
            // effect on that path.
            if (isTitleStyle) {
                isTitle = true;
            } else {
                isTitle = false;
            }
        }
    }

    /**
     * Used only on the InnerPrinterManager path. printerCharSetting writes it and printStart reads
     * it to pick the bp.print option.
     */
    private boolean isTitle = false;

    /**
     * Option values passed as the second argument of bp.print in printStart.
     */
    private final int PRINT_OPTION_DEFAULT = 0x00;
    private final int PRINT_OPTION_DOUBLEWIDTH = 0x08;
    private final int PRINT_OPTION_DOUBLEHEIGHT = 0x10;
    private final int PRINT_OPTION_DOUBLESIZE = 0x18;
    private final int PRINT_OPTION_UNDERLINE = 0x20;

    /**
     * 내용 라인을 출력한다.
     * @param msg 출력될 문구
     * @param isDoubleSize 밑줄 출력 여부 (XPDA-A 외 기종)
     */
    private void printStart(String msg, boolean isDoubleSize) {
        // Waits in 50 ms steps until the state handler or onError clears isPrinting, so new lines
        // are not cached while the previous receipt is still printing. An interrupt is swallowed
        // and the loop keeps polling.
        if (Build.MODEL.toString().equals("XPDA-A")) {
            while (isPrinting){
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                }
            }

            // The line is only cached here; nothing prints until feed() calls reportPrintStart.
            LineCntaddTextToCurCache(msg) ;
        }else{
            // Title style takes precedence and always uses the DOUBLEHEIGHT value. Otherwise
            // isDoubleSize chooses the UNDERLINE value; callers pass their isDoubleHeight argument
            // into it.
            if(isTitle){
                bp.print(msg, PRINT_OPTION_DOUBLEHEIGHT);
            }else{
                if(isDoubleSize){
                    bp.print(msg, PRINT_OPTION_UNDERLINE);
                }else{
                    bp.print(msg, PRINT_OPTION_DEFAULT);
                }
            }
        }
    }
    /**
     * 출력 형식에 맞게 문구를 출력시킨다.
     * @param msg 출력될 문구
     * @param isDoubleWidth 글자 굵기 여부
     * @param isDoubleHeight 글자 가로길이를 2배로 할 것인가의 여부
     * @param isBold LEGACY
     */
    public void printTitle(String msg, boolean isDoubleWidth, boolean isDoubleHeight, boolean isBold) {
        // The arguments shift one place: isDoubleWidth lands in printerCharSetting's bold
        // parameter, isDoubleHeight in its double-width parameter, and isBold in the parameter
        // that method does not read.
        msg = msg + "\n";

        printerCharSetting(true, isDoubleWidth, isDoubleHeight, isBold, msg);
        printStart(msg, isDoubleHeight);
    }

    /**
     * 출력 형식에 맞게 문구를 출력시킨다.
     * @param msg 출력될 문구
     * @param isDoubleWidth 글자 굵기 여부
     * @param isDoubleHeight 글자 가로길이를 2배로 할 것인가의 여부
     * @param isBold LEGACY
     */
    public void printTitle2(String msg, boolean isDoubleWidth, boolean isDoubleHeight, boolean isBold) {
        // Same steps as printTitle.
        msg = msg + "\n";

        printerCharSetting(true, isDoubleWidth, isDoubleHeight, isBold, msg);
        printStart(msg, isDoubleHeight);
    }

    /**
     * 출력 형식에 맞게 문구를 출력시킨다.
     * @param msg 출력될 문구
     * @param isDoubleSize 글자 굵기 여부
     * @param isDoubleHeight 글자 가로길이를 2배로 할 것인가의 여부
     * @param isBold LEGACY
     */
    //42자
    public void printOneLine(String msg, boolean isDoubleSize, boolean isDoubleHeight, boolean isBold) {
        // A label of odd width gets one space so its width is even, and it is then fitted and
        // right-padded to exactly 42 columns before the newline.
        msg = BonaStringUtil.getRealLen(msg) % 2 != 0 ? msg + " " : msg;

        msg = stringFormat(msg, 42, " ");
        if (msg == null) msg = "" ;
        msg =  msg  + "\n";

        printerCharSetting(false, isDoubleSize, isDoubleHeight, isBold, msg);
        printStart(msg, isDoubleHeight);
    }

    /**
     * 출력 형식에 맞게 문구를 출력시킨다<br>msg01부분에는 공백이 채워진다
     * @param msg01 앞에 출력될 문구
     * @param msg02 뒤에 출력될 문구
     * @param isDoubleSize 글자 굵기 여부
     * @param isDoubleHeight 글자 가로길이를 2배로 할 것인가의 여부
     * @param isBold LEGACY
     */
    public void printOneLine(String msg01, String msg02, boolean isDoubleSize, boolean isDoubleHeight, boolean isBold) {
        // msg01 is made even, then fitted and padded to 42 minus msg02's width, so msg02 ends at
        // column 42. For example, a msg02 10 columns wide leaves msg01 a 32-column field.
        String sourceMsg = stringFormat((BonaStringUtil.getRealLen(msg01) % 2 != 0 ? msg01 + " " : msg01), 42 - BonaStringUtil.getRealLen(msg02), " ");
        msg01 = sourceMsg + msg02;
        msg01 = msg01 + "\n";

        printerCharSetting(false, isDoubleSize, isDoubleHeight, isBold, msg01);
        printStart(msg01, isDoubleHeight);
    }

    /**
     * 출력 형식에 맞게 문구를 출력시킨다
     * @param msg01 앞에 출력될 문구
     * @param msg02 첫번째 정수 값
     * @param msg03 두번째 정수 값
     * @param isDoubleSize 글자 굵기 여부
     * @param isDoubleHeight 글자 가로길이를 2배로 할 것인가의 여부
     * @param isBold LEGACY
     */
    public void printOneLine(String msg01, int msg02, int msg03, boolean isDoubleSize, boolean isDoubleHeight, boolean isBold) {
        // Columns: 32 for the label plus two 5-wide right-aligned numbers, 42 in all. numberFormat
        // cuts a longer formatted number to its first 5 characters.
        String intFormat1 = numberFormat(msg02, 5);
        String intFormat2 = numberFormat(msg03, 5);
        msg01 = stringFormat(msg01, 32, " ") + intFormat1 + intFormat2;
        msg01 = msg01 + "\n";

        printerCharSetting(false, isDoubleSize, isDoubleHeight, isBold, msg01);
        printStart(msg01, isDoubleHeight);
    }

    /**
     * 출력 형식에 맞게 문구를 출력시킨다
     * @param msg01 앞에 출력될 문구
     * @param msg02 1열에 출력될 문구
     * @param msg03 첫번째 정수 값
     * @param isDoubleSize 글자 굵기 여부
     * @param isDoubleHeight 글자 가로길이를 2배로 할 것인가의 여부
     * @param isBold LEGACY
     */
    public void printOneLine(String msg01, String msg02, int msg03, boolean isDoubleSize, boolean isDoubleHeight, boolean isBold) {
        // Columns: 30 for the label, msg02 left-filled to 6, and a 6-wide number, 42 in all.
        String intFormat1 = numberFormat(msg03, 6);
        msg02 = BonaStringUtil.leftFill(msg02, " ", 6);
        msg01 = stringFormat(msg01, 30, " ") + msg02 + intFormat1;
        msg01 = msg01 + "\n";

        printerCharSetting(false, isDoubleSize, isDoubleHeight, isBold, msg01);
        printStart(msg01, isDoubleHeight);
    }

    /**
     * 출력 형식에 맞게 문구를 출력시킨다
     * @param msg01 앞에 출력될 문구
     * @param msg02 1열에 출력될 문구
     * @param msg03 첫번째 정수 값
     * @param msg04 두번째 정수 값
     * @param isDoubleSize 글자 굵기 여부
     * @param isDoubleHeight 글자 가로길이를 2배로 할 것인가의 여부
     * @param isBold LEGACY
     */
    public void printOneLine(String msg01, String msg02, int msg03, int msg04, boolean isDoubleSize, boolean isDoubleHeight, boolean isBold) {
        // Columns: 26 + 6 + 5 + 5 = 42.
        String intFormat1 = numberFormat(msg03, 5);
        String intFormat2 = numberFormat(msg04, 5);
        msg02 = BonaStringUtil.leftFill(msg02, " ", 6);
        msg01 = stringFormat(msg01, 26, " ") + msg02 + intFormat1 + intFormat2;
        msg01 = msg01 + "\n";

        printerCharSetting(false, isDoubleSize, isDoubleHeight, isBold, msg01);
        printStart(msg01, isDoubleHeight);
    }

    /**
     * 출력 바이트 수를 계산한다 (멀티바이트 문자는 2로 계산)
     * @param content 계산할 문구
     */
    private int checkPrintByte(String content){
        // Counts 2 for each character whose default-charset encoding takes more than one byte and
        // 1 otherwise. For example, "AB가" gives 1 + 1 + 2 = 4, the same column measure
        // stringFormat uses.
        int cnt = 0 ;

        for(int i = 0; i < content.length(); i++){
            if(content.substring(i, i + 1).getBytes().length > 1){
                cnt ++ ;
            }
            cnt++;
        }
        return cnt ;
    }

    /**
     * Prints a product name followed by one right-aligned field and two numbers, moving the name
     * onto its own line when it is too wide.
     */
    public void printSaleTwoLine(String msg01, String msg02, int msg03, int msg04, boolean isDoubleSize, boolean isDoubleHeight, boolean isBold) {
        String intFormat1 = numberFormat(msg03, 5);
        String intFormat2 = numberFormat(msg04, 5);
        int intPlus = 0 ;

        // A msg02 wider than 4 columns gets a 6-wide field and a 25-column name; otherwise a
        // 5-wide field and a 26-column name. Both give 25 + 6 + 5 + 1 + 5 = 42 or 26 + 5 + 5 + 1 +
        // 5 = 42.
        if(checkPrintByte(msg02) > 4){
            intPlus = 0 ;
            msg02 = stringFormatLeftFill(msg02, 6, " ");
        }else{
            intPlus = 1 ;
            msg02 = stringFormatLeftFill(msg02, 5, " ");
        }

        String result = "" ;
        boolean isChk = true ;
        // The name fits when its width is below 26 + intPlus; then everything goes on one row.
        if(checkPrintByte(msg01) < 26 + intPlus){
            msg01 = stringFormat(msg01, 26 + intPlus - 1, " ") + msg02 + intFormat1 + " " + intFormat2;
            result = msg01 + "\n";
            isChk = false ;
        }else{
            // 상품명이 길면 두 줄로 나누어 출력
            String strSub1 = stringFormat(msg01, 26 + intPlus - 1).trim();
            // replace removes each occurrence of the first-line text from msg01, and the remainder
            // becomes the second row, which carries the quantities.
            String strSub2 = msg01.replace(strSub1, "");

            result = stringFormat(strSub1, 26 + intPlus - 1, " ") + "\n";
            strSub2 = stringFormat(strSub2, 26 + intPlus - 1, " ") + msg02 + intFormat1 + " " + intFormat2 + "\n";

            msg02 = strSub2 ;
        }

        // Settings are applied once for the first row. In the split case they are applied again
        // with the second row's content before both rows are passed to printStart in order.
        printerCharSetting(false, isDoubleSize, isDoubleHeight, isBold, result);
        if(isChk != true){
            printStart(result, isDoubleHeight);
        }else{
            printerCharSetting(false, isDoubleSize, isDoubleHeight, isBold, msg02);

            printStart(result, isDoubleHeight);
            printStart(msg02, isDoubleHeight);
        }
    }
    /**
     * Same layout with one 6-wide number. The name field is 29 or 30 columns: 29 + 6 + 1 + 6 = 42
     * or 30 + 5 + 1 + 6 = 42.
     */
    public void printSaleTwoLine(String msg01, String msg02, int msg04, boolean isDoubleSize, boolean isDoubleHeight, boolean isBold) {
        String intFormat2 = numberFormat(msg04, 6);
        int intPlus = 0 ;
        if(checkPrintByte(msg02) > 4){
            intPlus = 0 ;
            msg02 = stringFormatLeftFill(msg02, 6, " ");
        }else{
            intPlus = 1 ;
            msg02 = stringFormatLeftFill(msg02, 5, " ");
        }

        String result = "" ;
        boolean isChk = true ;
        // The name fits when it is narrower than 30 + intPlus columns; otherwise it is split
        // across two rows as in the other overload.
        if(checkPrintByte(msg01) < 26 + intPlus + 4){
            msg01 = stringFormat(msg01, 26 + intPlus + 4 - 1, " ") + msg02 + " " + intFormat2;
            result = msg01 + "\n";
            isChk = false ;
        }else{
            // 상품명이 길면 두 줄로 나누어 출력
            String strSub1 = stringFormat(msg01, 26 + intPlus + 4 - 1).trim();
            String strSub2 = msg01.replace(strSub1, "");

            result = stringFormat(strSub1, 26 + intPlus + 4 - 1, " ") + "\n";
            strSub2 = stringFormat(strSub2, 26 + intPlus + 4 - 1, " ") + msg02 + " " + intFormat2 + "\n";

            msg02 = strSub2 ;
        }

        printerCharSetting(false, isDoubleSize, isDoubleHeight, isBold, result);
        if(isChk != true){
            printStart(result, isDoubleHeight);
        }else{
            printerCharSetting(false, isDoubleSize, isDoubleHeight, isBold, msg02);

            printStart(result, isDoubleHeight);
            printStart(msg02, isDoubleHeight);
        }
    }

    /**
     * Columns: 21 + 6 + 5 + 5 + 5 = 42.
     */
    public void printOneLine(String msg01, String msg02, String msg03, int msg04, int msg05, boolean isDoubleSize, boolean isDoubleHeight, boolean isBold) {
        String intFormat1 = numberFormat(msg04, 5);
        String intFormat2 = numberFormat(msg05, 5);
        msg02 = BonaStringUtil.leftFill(msg02, " ", 6);
        msg03 = BonaStringUtil.leftFill(msg03, " ", 5);

        msg01 = stringFormat(msg01, 21, " ") + msg02 + msg03 + intFormat1 + intFormat2;
        msg01 = msg01 + "\n";

        printerCharSetting(false, isDoubleSize, isDoubleHeight, isBold, msg01);
        printStart(msg01, isDoubleHeight);
    }

    /**
     * 출력 형식에 맞게 문구를 출력시킨다
     * @param msg01 앞에 출력될 문구
     * @param msg02 첫번째 정수 값
     * @param msg03 두번째 정수 값
     * @param msg04 세번째 정수 값
     * @param isDoubleSize 글자 굵기 여부
     * @param isDoubleHeight 글자 가로길이를 2배로 할 것인가의 여부
     * @param isBold LEGACY
     */
    public void printOneLine(String msg01, int msg02, int msg03, int msg04, boolean isDoubleSize, boolean isDoubleHeight, boolean isBold) {
        // Columns: 27 for the label plus three 5-wide numbers, 42 in all.
        String intFormat1 = numberFormat(msg02, 5);
        String intFormat2 = numberFormat(msg03, 5);
        String intFormat3 = numberFormat(msg04, 5);
        msg01 = stringFormat(msg01, 27, " ") + intFormat1 + intFormat2 + intFormat3;
        msg01 = msg01 + "\n";

        printerCharSetting(false, isDoubleSize, isDoubleHeight, isBold, msg01);
        printStart(msg01, isDoubleHeight);
    }

    /**
     * 출력 형식에 맞게 문구를 출력시킨다
     * @param msg01 앞에 출력될 문구
     * @param msg02 정수 값
     * @param isDoubleSize 글자 굵기 여부
     * @param isDoubleHeight 글자 가로길이를 2배로 할 것인가의 여부
     * @param isBold LEGACY
     */
    public void printOneLine(String msg01, int msg02, boolean isDoubleSize, boolean isDoubleHeight, boolean isBold) {
        // Columns: 36 + 6 = 42.
        String intFormat = numberFormat(msg02, 6);
        msg01 = stringFormat(msg01, 36, " ") + intFormat;
        msg01 = msg01 + "\n";

        printerCharSetting(false, isDoubleSize, isDoubleHeight, isBold, msg01);
        printStart(msg01, isDoubleHeight);
    }

    /**
     * 출력 형식에 맞게 문구를 출력시킨다<br>msg01부분에는 공백이 채워진다
     * @param msg01 앞에 출력될 문구
     * @param msg02 뒤에 출력될 금액
     * @param isDoubleSize 글자 굵기 여부
     * @param isDoubleHeight 글자 가로길이를 2배로 할 것인가의 여부
     * @param isBold LEGACY
     */
    public void printOneLine(String msg01, long msg02, boolean isDoubleSize, boolean isDoubleHeight, boolean isBold) {
        // The label is made even and cut to leave room for the number plus 2 columns for the
        // trailing "원". The number is then right-aligned in whatever the label left. For 12,000 (6
        // characters) the label is cut to 34 columns; if getRealLen reports 4 for it, the number
        // is padded to 36, so 4 + 36 + 2 = 42.
        msg01 = BonaStringUtil.getRealLen(msg01) % 2 != 0 ? msg01 + " " : msg01;

        String numFormat = numberFormat(msg02);
        msg01 = stringFormat(msg01, 42 - numFormat.length() - 2);
        msg01 += numberFormat(msg02, 42 - BonaStringUtil.getRealLen(msg01) - 2);
        msg01 += "원";
        msg01 = msg01 + "\n";

        printerCharSetting(false, isDoubleSize, isDoubleHeight, isBold, msg01);
        printStart(msg01, isDoubleHeight);
    }

    /**
     * 출력 형식에 맞게 문구를 출력시킨다<br>네 개의 수를 열 위치에 맞추어 출력한다
     * @param isDoubleSize 글자 굵기 여부
     * @param isDoubleHeight 글자 가로길이를 2배로 할 것인가의 여부
     * @param isBold LEGACY
     */
    public void printOneLine(long msg01, long msg02, long msg03, long msg04, boolean isDoubleSize, boolean isDoubleHeight, boolean isBold) {
        // Columns: 11 + 10 + 10 + 11 = 42.
        String msg = numberFormat(msg01, 11) + numberFormat(msg02, 10) + numberFormat(msg03, 10) + numberFormat(msg04, 11);
        msg = msg + "\n";

        printerCharSetting(false, isDoubleSize, isDoubleHeight, isBold, msg);
        printStart(msg, isDoubleHeight);
    }

    /**
     * 출력 형식에 맞게 문구를 출력시킨다<br>좌표에 따라 출력된다<br>
     * @param msg01 앞에 출력될 문구
     * @param msg02 정수 값
     * @param msg03 정수 값
     * @param isDoubleSize 글자 굵기 여부
     * @param isDoubleHeight 글자 가로길이를 2배로 할 것인가의 여부
     * @param isBold LEGACY
     */
    public void printOneLine(String msg01, long msg02, long msg03, boolean isDoubleSize, boolean isDoubleHeight, boolean isBold) {
        // Columns: 16 + 13 + 13 = 42.
        msg01 = stringFormat(msg01, 16, " ");
        msg01 += numberFormat(msg02, 13) + numberFormat(msg03, 13);
        msg01 = msg01 + "\n";

        printerCharSetting(false, isDoubleSize, isDoubleHeight, isBold, msg01);
        printStart(msg01, isDoubleHeight);
    }

    /**
     * 출력 형식에 맞게 문구를 출력시킨다<br>좌표에 따라 출력된다
     * @param msg01 앞에 출력될 문구
     * @param msg02 정수 값
     * @param msg03 정수 값
     * @param msg04 정수 값
     * @param isDoubleSize 글자 굵기 여부
     * @param isDoubleHeight 글자 가로길이를 2배로 할 것인가의 여부
     * @param isBold LEGACY
     */
    public void printOneLine(String msg01, long msg02, long msg03, long msg04, boolean isDoubleSize, boolean isDoubleHeight, boolean isBold) {
        // Columns: 10 + 11 + 10 + 11 = 42.
        msg01 = stringFormat(msg01, 10, " ");
        msg01 += numberFormat(msg02, 11);
        msg01 += numberFormat(msg03, 10);
        msg01 += numberFormat(msg04, 11);
        msg01 = msg01 + "\n";

        printerCharSetting(false, isDoubleSize, isDoubleHeight, isBold, msg01);
        printStart(msg01, isDoubleHeight);
    }

    /**
     * 출력 형식에 맞게 문구를 출력시킨다<br>세 개의 수를 열 위치에 맞추어 출력한다
     * @param msg01 첫번째 수
     * @param msg02 두번째 수
     * @param msg03 세번째 수
     * @param isDoubleSize 글자 굵기 여부
     * @param isDoubleHeight 글자 가로길이를 2배로 할 것인가의 여부
     * @param isBold LEGACY
     */
    public void printOneLine(long msg01, long msg02, long msg03, boolean isDoubleSize, boolean isDoubleHeight, boolean isBold) {
        // Three 14-wide right-aligned numbers, 42 columns.
        String msg = numberFormat(msg01, 14);
        msg += numberFormat(msg02, 14);
        msg += numberFormat(msg03, 14);
        msg = msg + "\n";

        printerCharSetting(false, isDoubleSize, isDoubleHeight, isBold, msg);
        printStart(msg, isDoubleHeight);
    }

    /**
     * 출력 형식에 맞게 문구를 출력시킨다<br>좌표에 따라 출력된다
     * @param msg01 int 값
     * @param msg02 int 값
     * @param msg03 int 값
     * @param msg04 long 값
     * @param msg05 long 값
     * @param isDoubleSize 글자 굵기 여부
     * @param isDoubleHeight 글자 가로길이를 2배로 할 것인가의 여부
     * @param isBold LEGACY
     */
    public void printOneLine(int msg01, int msg02, int msg03, long msg04, long msg05, boolean isDoubleSize, boolean isDoubleHeight, boolean isBold) {
        // The three ints are left-filled to 5 without thousands separators; the two longs use
        // grouped 14- and 13-wide fields: 15 + 14 + 13 = 42.
        String intFormat1 = BonaStringUtil.leftFill("" + msg01, " ", 5);
        String intFormat2 = BonaStringUtil.leftFill("" + msg02, " ", 5);
        String intFormat3 = BonaStringUtil.leftFill("" + msg03, " ", 5);
        String msg = intFormat1 + intFormat2 + intFormat3 + numberFormat(msg04, 14) + numberFormat(msg05, 13);
        msg = msg + "\n";

        printerCharSetting(false, isDoubleSize, isDoubleHeight, isBold, msg);
        printStart(msg, isDoubleHeight);
    }

    /**
     * 출력 형식에 맞게 문구를 출력시킨다
     * @param msg01 출력될 문구
     * @param isDoubleSize 글자 굵기 여부
     * @param isDoubleHeight 글자 가로길이를 2배로 할 것인가의 여부
     * @param isBold LEGACY
     */
    public void printMultiLine(String msg01, boolean isDoubleSize, boolean isDoubleHeight, boolean isBold) {
        // No fitting or padding, unlike printOneLine; long text and embedded newlines go to the
        // printer as given.
        msg01 = msg01 + "\n";

        printerCharSetting(false, isDoubleSize, isDoubleHeight, isBold, msg01);
        printStart(msg01, isDoubleHeight);
    }

    /**
     * 한줄을 구분선으로 출력
     */
    public void printSolidLine() {
        // 42 dashes, the same width every formatted row is built to.
        String msg = "";
        for (int i = 0; i < 42; i++)
            msg += "-";
        msg += "\n";

        // The two-argument overload with false sets line spacing to 0 for the divider.
        printerCharSetting(false, msg);
        printStart(msg, false);
    }

    /**
     * 다음 전표 방향으로 개행
     */
    public void feed(){
        // The two-argument overload with true applies lineSpace to the blank lines that end the
        // receipt.
        printerCharSetting(true, "\n\n");
        printStart("\n\n", false);

        // On this model two more blank lines are printed, and waitUntilPrintEnd blocks the calling
        // thread until bp finishes; its state goes to _printHandler for the toast and completion
        // handling. Other models call reportPrintStart, which acts only on the PosPrinter model.
        if (Build.MODEL.toString().equals("SP500")) {
            printStart("\n\n", false);

            int state = bp.waitUntilPrintEnd();
            _printHandler.sendEmptyMessage(state);
            System.out.println("SP500 Print state : " + state);
        }else{
            reportPrintStart();
        }
    }

    /**
     * Bitmap 이미지를 프린터를 통해 출력한다
     * @param fileName 이미지 파일명 (full path)
     */
    public void printBitmap(String fileName){
        if(Build.MODEL.toString().equals("XPDA-A")) {
            // The callbacks are empty, so the end of the print is not taken from this listener.
            OnPrinterListener mOnPrinterListener = new OnPrinterListener() {
                @Override
                public void onStart() {}

                @Override
                public void onFinish() {}

                @Override
                public void onError(int failReason, String msg) {}
            };

            // The job description is a JSON object whose "spos" array holds one jpg entry at the
            // top; the bitmap itself goes in as a separate array.
            JSONObject json = new JSONObject();
            JSONArray array = new JSONArray();
            JSONObject jsonStr = new JSONObject();

            try {
                jsonStr.put("content-type", "jpg");
                jsonStr.put("position", "top");
                jsonStr.put("size", "24");
                jsonStr.put("content", "");
                jsonStr.put("offset","0");
                jsonStr.put("bold","0");
                jsonStr.put("italic","0");
                jsonStr.put("height","-1");
                array.put(jsonStr);
                json.put("spos", array);

                Bitmap mBitmap;
                // try-with-resources closes the stream. A file that does not decode gives null and
                // the method returns without printing.
                try (FileInputStream fis = new FileInputStream(fileName)) {
                    mBitmap = BitmapFactory.decodeStream(fis);
                }
                if(mBitmap == null) return;

                // Bitmaps wider than 384 pixels are scaled through PicUtils.zoomImage with 384.0;
                // narrower ones keep their size.
                if (mBitmap.getWidth() > 384) {
                    mBitmap = PicUtils.zoomImage(mBitmap, 384.0);
                }
                mBitmap = PicUtils.switchColor(mBitmap);

                Bitmap[] bitmaps = {mBitmap};
                System.out.println("printBitmap - height : " + mBitmap.getHeight() + "\nwidth : " + mBitmap.getWidth());

                // 프린트 상태 체크
                while(isPrinting){ }

                // The flag is set before printing and cleared after a fixed 200 ms sleep, not from
                // the listener. Any exception in the block clears it too.
                isPrinting = true ;
                // The gray level is set from fontDensity before each bitmap print, matching the
                // text settings.
                ServiceManager.getInstence().getPrinter().setPrintGray(fontDensity);//음영처리
                ServiceManager.getInstence().getPrinter().print(json.toString(), bitmaps, mOnPrinterListener);

                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                isPrinting = false ;
            } catch (Exception e) {
                e.printStackTrace();
                isPrinting = false ;
            }
        } else {
            // Other models pass the decoded bitmap straight to printBitmapObject without scaling.
            // File and decode exceptions are only printed.
            try {
                Bitmap mBitmap;
                try (FileInputStream fis = new FileInputStream(fileName)) {
                    mBitmap = BitmapFactory.decodeStream(fis);
                }
                bp.printBitmapObject(mBitmap, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 캐시에 담긴 내용을 실제로 출력한다
     */
    public void reportPrintStart(){
        // Only the PosPrinter model has a cache to flush; on other models this method does
        // nothing.
        if (Build.MODEL.toString().equals("XPDA-A")) {
            StringBuilder textBuffer = new StringBuilder();

            //버전이 낮을때
            if( Build.VERSION.SDK_INT < Build.VERSION_CODES.P ) {
                // Below API P the firmware version is read. When it is unavailable or below V3.10,
                // blank lines are added in proportion to the cached line count.
                String szPrinterFirmVersion = null;
                try {
                    szPrinterFirmVersion = ServiceManager.getInstence().getDeviceinfo().getSystemVersion();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 구버전 펌웨어는 출력 줄 수에 비례해 여백을 추가
                if (szPrinterFirmVersion == null || !xpdaCompareVersion(szPrinterFirmVersion, "V3.10")) {
                    // d = (lines - 4) / 7 + 1 and the loop runs while i < d. For 18 lines d = 3,
                    // giving 3 newlines; for 20 lines d ≈ 3.29, giving 4; for 0 lines d ≈ 0.43,
                    // giving 1.
                    double d = ((Double.valueOf(oPrinterInfo.GetPrintLineCnt()) - 4) / 7) + 1;

                    for (int i = 0; i < d; i++) {
                        textBuffer.append("\n");
                    }
                }
            }

            // Waits for any earlier job to finish before printing this cache.
            while(isPrinting){
                try {
                    Thread.sleep(50); //50 msec
                } catch (InterruptedException e) {
                }
            }

            // The flag is set before print(); the state handler clears it when arg1 is neither 2
            // nor 3, and onError clears it on failure.
            isPrinting = true ;
            mPosPrinter.addTextToCurCache(textBuffer.toString());
            mPosPrinter.print();
            // Clears the cache and line count straight after print() so the next receipt starts
            // empty.
            printerClear();
        }
    }

    /**
     * long 타입의 수에 콤마를 넣어준다
     * @param originNum 변환할 수
     */
    private String numberFormat(long originNum) {
        // Groups thousands without padding: 1234567 becomes "1,234,567".
        DecimalFormat formatNum1 = new DecimalFormat("#,###");

        return formatNum1.format(originNum);
    }

    /**
     * long 타입의 수에 콤마를 넣고 maxSize 자리에 맞추어 앞을 공백으로 채운다
     * @param originNum 변환할 수
     * @param maxSize 출력 자리수
     */
    private String numberFormat(long originNum, int maxSize) {
        // Right-aligns in exactly maxSize characters: 1500 with 6 gives " 1,500". A longer result
        // keeps its first maxSize characters: 1234567 with 5 gives "1,234".
        DecimalFormat formatNum1 = new DecimalFormat("#,###");
        String retStr = "" ;
        try{
            retStr = formatNum1.format(originNum);
            int padSize = maxSize - retStr.length();
            if(padSize < 0){
                retStr = retStr.substring(0, maxSize) ;
            }else{
                for(int i = 0; i < padSize; i ++){
                    retStr = " " + retStr ;
                }
            }
        }catch (NullPointerException e){

        }
        return retStr ;
    }


    /**
     * Copies characters until size columns are used. cnt counts columns and cnt2 the character
     * index, and a multi-byte character takes two columns. When such a character would need the
     * last free column, a space goes there instead: "A가" with size 2 gives "A ". When the input
     * runs out, the collected text is returned, with one space added if exactly one column was
     * left.
     */
    private String stringFormat(String origin, int size){
        int cnt = 0;
        int cnt2 = 0 ;
        String strFormat = "" ;
        while(cnt < size){
            try {
                if(origin.substring(cnt2, cnt2 + 1).getBytes().length > 1){ //한글
                    if (cnt == size - 1)
                        strFormat = strFormat + " ";
                    else
                        strFormat = strFormat + origin.substring(cnt2, cnt2 + 1);
                    cnt++;
                } else{
                    strFormat = strFormat + origin.substring(cnt2, cnt2 + 1);
                }
                cnt2 += 1 ;
                cnt ++ ;
                // After the catch, the break ends the walk and returns the text collected so far.
                continue;
            }catch (StringIndexOutOfBoundsException e){
                if (cnt == size - 1)
                    return strFormat + " " ;
            }
            break;
        }
        return strFormat ;
    }

    /**
     * Pads the fitted text on the right with chr until it fills size columns, counting multi-byte
     * characters as two: "가A" with size 6 is 3 columns wide and gets 3 spaces.
     */
    private String stringFormat(String origin, int size, String chr) {
        String strFormat = stringFormat(origin, size);
        int spaceCnt = 0 ;
        for(int i = 0; i < strFormat.length(); i ++){
            if(strFormat.substring(i, i + 1).getBytes().length > 1){
                spaceCnt += 1 ;
            }
        }

        // Already full width, so nothing is added.
        if((strFormat.length() + spaceCnt) == size) return strFormat ;

        int fillCnt = size - (strFormat.length() + spaceCnt);
        for (int i = 0; i < fillCnt; i++)
            strFormat += chr;

        return strFormat;
    }

    /**
     * Same fitting, but the result is trimmed and padded on the left, so it ends up right-aligned:
     * "12" with size 5 gives "   12".
     */
    private String stringFormatLeftFill(String origin, int size, String chr) {
        String strFormat = stringFormat(origin, size).trim();
        int spaceCnt = 0 ;
        for(int i = 0; i < strFormat.length(); i ++){
            if(strFormat.substring(i, i + 1).getBytes().length > 1){
                spaceCnt += 1 ;
            }
        }

        if((strFormat.length() + spaceCnt) == size) return strFormat ;
        int fillCnt = size - (strFormat.length() + spaceCnt);
        for (int i = 0; i < fillCnt; i++){
            strFormat = chr + strFormat;
        }

        return strFormat;
    }

    /**
     * 회사 정보, 비고, 공지사항 등 추가 문구를 출력한다
     * @param context  Activity context
     * @param manageMemo 거래처비고
     * @param orderMemo 주문서비고
     */
    public void printAdditional(Activity_Base context, String manageMemo, String orderMemo) {
        // The company name gets a trailing space so name and phone stay apart when joined on one
        // line.
        String comNM = BonaLocalDBUtil.simpleSelectOne(context, "COM_NM", "GLOBAL_DATA_COMPANY_INFO") + " ";
        String telNO = "tel:" + BonaLocalDBUtil.simpleSelectOne(context, "TEL_NO1", "GLOBAL_DATA_COMPANY_INFO");

        // Name and phone share one line when they fit in 42 columns; otherwise each gets its own
        // line.
        if (BonaStringUtil.getRealLen(comNM + telNO) > 42) {
            printOneLine(comNM, false, false, false);
            printOneLine(telNO, false, false, false);
        } else {
            printOneLine(comNM + telNO, false, false, false);
        }

        // 거래처비고
        String selectSql = "SELECT CONN2 FROM GLOBAL_DATA_COMM_CD WHERE MAIN_CD = 'ABS044' AND SUB_CD = '1'";
        // The account memo prints only when this common-code flag is "Y" and the memo is not
        // empty. The order memo and the notice below follow the same pattern with SUB_CD 2 and 3.
        String selectResult = BonaLocalDBUtil.simpleSelectOne(context, selectSql);
        if (selectResult.equals("Y") && !manageMemo.equals("")) {
            printOneLine("-----------거래처비고-----------", false, false, false);
            printMultiLine(manageMemo, false, false, false);
        }

        // 주문서비고
        selectSql = "SELECT CONN2 FROM GLOBAL_DATA_COMM_CD WHERE MAIN_CD = 'ABS044' AND SUB_CD = '2'";
        selectResult = BonaLocalDBUtil.simpleSelectOne(context, selectSql);
        if (selectResult.equals("Y") && !orderMemo.equals("")) {
            printOneLine("-----------주문서비고-----------", false, false, false);
            printMultiLine(orderMemo, false, false, false);
        }

        // 공지사항
        selectSql = "SELECT CONN2 FROM GLOBAL_DATA_COMM_CD WHERE MAIN_CD = 'ABS044' AND SUB_CD = '3'";
        String isUsedNotice = BonaLocalDBUtil.simpleSelectOne(context, selectSql);

        if (isUsedNotice.equals("Y")) {
            String notice = BonaLocalDBUtil.simpleSelectOne(context, "DTL_DESCR", "GLOBAL_DATA_COMPANY_INFO");
            // The second argument true reaches printerCharSetting's bold parameter, so the notice
            // header and body print bold on the PosPrinter model.
            printOneLine("------------공지사항------------", true, false, false);
            printMultiLine(notice, true, false, false);
            printSolidLine();
        }

        // 추가출력
        String dataResult = BonaLocalDBUtil.simpleSelectOption(context, "COMM_PRINT_ADD").trim();
        // The extra-print option is trimmed first, so text of only whitespace prints nothing.
        if (!dataResult.equals("")){
            printMultiLine(dataResult, false, false, false);
            printSolidLine();
        }
    }

    public void printAdditional(Activity_Base context) {
    }

    /**
     * 프린터 instance를 메모리에서 내림
     */
    public void printerDestory(){
        // The listener is cleared before release so no further printer events reach this object's
        // callbacks.
        if (mPosPrinter != null) {
            mPosPrinter.setOnEventListener(null);
            mPosPrinter.release();
        }

        if( bp != null ) bp.close();

        // The view references are dropped, so later setPrintButtonEnable calls touch no views.
        _btnPrint = null ;
        _btnPrints = null;
    }


    /**
     * Mirrors the state last applied to the buttons. It is written only inside the UI-thread
     * runnable, so the guard checks in other methods see a change only after that runnable has
     * run.
     */
    private boolean isBtnPrintEnable = true ;
    /**
     * 프린터 버튼의 출력가부를 관리
     * @param enable 버튼의 사용가능 여부
     */
    private void setPrintButtonEnable(boolean enable){
        System.out.println("setPrintButtonEnable enable : " + enable);
        // Views may be changed only on the UI thread, and this method is reached from printer
        // callbacks and handler code as well as from the print methods.
        _context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isBtnPrintEnable = enable ;
                // The array takes precedence when both references are set.
                if(_btnPrints != null){
                    for(int i = 0; i < _btnPrints.length; i++){
                        _btnPrints[i].setEnabled(enable);
                    }
                }else if(_btnPrint != null) {
                    _btnPrint.setEnabled(enable);
                }
            }
        });
    }

    /**
     * 프린터 펌웨어별 버젼 자리수 비교
     * @param src1 비교대상1
     * @param src2 비교대상2
     */
    private boolean xpdaCompareVersion(String src1, String src2) {
        // Compares dot-separated versions after dropping their first character, and returns true
        // when src1 is at or above src2. "V1.51.14300" against itself returns true; "V1.52"
        // becomes 1, 52, 0 and returns true; "V1.50.99999" returns false at the second part. A
        // part that is not an integer makes Integer.parseInt throw NumberFormatException.
        boolean isBigDigit = false;
        String number1Str = src1.substring(1);
        String number2Str = src2.substring(1);

        String[] vals1 = number1Str.split("[.]");
        String[] vals2 = number2Str.split("[.]");
        // Both arrays take src2's part count, so parts missing from src1 count as 0 and extra
        // parts of src1 are ignored.
        Integer[] number1 = new Integer[vals2.length];
        Integer[] number2 = new Integer[vals2.length];

        for(int i = 0 ; i < number1.length ; i++){
            if((vals1.length-1) < i){
                number1[i] = 0 ;
            } else {
                number1[i] = Integer.parseInt(vals1[i]);
            }
            System.out.println("number1 ::: " + number1[i]);
        }

        for(int i = 0 ; i < number2.length ; i++){
            number2[i] = Integer.parseInt(vals2[i]);
            System.out.println("number2 ::: " + number2[i]);
        }

        // Each step sets the result to true, then stops with false at the first part where src2 is
        // larger, or stops keeping true at the first part where src1 is larger. If all parts are
        // equal, the result stays true.
        for(int i = 0 ;  i< number2.length ; i++){
            isBigDigit = true;
            if(number2[i] > number1[i]){
                isBigDigit = false;
                break;
            }
            if(number1[i] > number2[i]){
                break;
            }
        }
        return isBigDigit;
    }
}

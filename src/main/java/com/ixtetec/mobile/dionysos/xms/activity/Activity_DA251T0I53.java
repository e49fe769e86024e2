/*
 * Shows one customer's sales ledger for a date range, filtered by a GJ option, and prints it on a
 * receipt printer. Each pick from the date, customer and combo dialogs is written into the shared
 * request header in _reqMgr. search() then sends that header to the server on a worker thread and
 * posts the reply to _handler. The handler checks the error code, parses the rows, recomputes
 * running balances and binds the list. The print button checks permission and data, and then asks
 * whether to print details; onAlertDialog builds the labels and prints on another thread.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_SaleCust;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DA251T0I53;
import com.ixtetec.mobile.dionysos.xms.report.printDA251T0I53;
import com.ixtetec.mobile.dionysos.xms.report.printHeaderFooter;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da251t0i53;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.util.ArrayList;

public class Activity_DA251T0I53 extends Activity_Base implements View.OnClickListener {

    /**
     * Message code that the search thread posts with the response array; the handler also reacts
     * separately to code 6201.
     */
    final int 	HANDLER_SEARCH_MASTER			= 1;			// 조회
    /**
     * Stays null until the first print click creates it; onDestroy releases it only if it was
     * created.
     */
    BonaPrintUtil 	     _printerUtil;

    Cd_SaleCust _cdSaleCust;

    /**
     * Gates the whole screen through its select check in onPostCreate and the print button through
     * its print check.
     */
    BonaFormAuth 	_formAuth			 = new BonaFormAuth();

    // 입력뷰.
    EditText            _edtSDT;
    EditText            _edtEDT;
    EditText            _edtCUST_CD;
    /**
     * An EditText used as a combo: clicking it opens a wheel combo instead of taking typed input.
     */
    EditText            _cboGJYN;

    TextView            _hdrSAL_DT;
    TextView            _hdrTOT_AMT;
    TextView            _hdrPAY_AMT;
    TextView            _hdrBAL_AMT;
    /**
     * Hidden by default; initVariables shows it only when system option B210 is "Y", the same flag
     * the adapter receives.
     */
    TextView            _hdrSUM_AMT;
    TextView            _hdrBOX;
    TextView            _hdrEA;

    ListView            _listView;

    Button 	            _btnPRINT;

    ul_adapter_activity_da251t0i53              _adapter;

    // 에디트텍스트에서 팝업 윈도우로 데베 데이터 실어 보낼때 쓰임.
    Cd_WheelDate 	_cdDate;
    Cd_WheelCombo   _cdComboGJYN;

    // 데베로 보내는 리퀘스트 메니져.
    BonaJsonManager   _reqMgr;

    /**
     * Last parsed search result. It stays null until a response parses, and printing and rotation
     * both read it.
     */
    ArrayList<Entity_DA251T0I53>     _arrEntityMaster;
    /**
     * Filled by initVariables with codes "0", "1" and "2"; entry 0 is the default GJ_YN in the
     * request header.
     */
    ArrayList<Entity_Combo>        _arrEntityComboGJYN;

    // 핸들러.
    Handler _handler = new Handler() {
        public void handleMessage(Message msg) {
            String []		arrRespMsg;

            if ( msg.what == HANDLER_SEARCH_MASTER )
            {
                hideProgressDialog();
                arrRespMsg = (String[])msg.obj;

                // A response that checkRespMsg rejects ends handling here, with the progress
                // dialog already closed.
                if ( ! checkRespMsg(arrRespMsg)) {
                    return;
                }

                // Only "0000" counts as success; any other code is shown as is and the current
                // list stays on screen.
                String err = 		BonaStringUtil.getErrorFromJson(arrRespMsg[0]);
                if ( ! err.equals("0000") ) {
                    showAlert (err);
                    return;
                }

                try
                {
                    // The new list replaces the field only if parsing succeeds; when it throws,
                    // the previous result stays and the parse alert is shown.
                    _arrEntityMaster = BonaStringUtil.getJasonToEntity(arrRespMsg[0], Entity_DA251T0I53.class);

                    //잔액처리
                    long balAmt = 	_arrEntityMaster.isEmpty() ? 0 : _arrEntityMaster.get(0).getBAL_AMT();
                    // The first row's BAL_AMT is taken as the opening balance, and each later row
                    // gets the previous balance plus its TOT_AMT minus its PAY_AMT. For example,
                    // an opening 1000 followed by a row with TOT_AMT 500 and PAY_AMT 200 becomes
                    // 1300. An empty result skips the loop and shows an empty list.
                    for (int i = 1; i < _arrEntityMaster.size(); i++) {
                        balAmt = balAmt + _arrEntityMaster.get(i).getTOT_AMT() - _arrEntityMaster.get(i).getPAY_AMT();
                        _arrEntityMaster.get(i).setBAL_AMT(balAmt);
                    }

                    loadViewFromData();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    showAlert("파싱 에러 ");

                }
            }

            // Code 6201 closes the progress dialog and asks the print question again through
            // goPrint().
            if (msg.what == 6201) {
                hideProgressDialog();
                goPrint();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initLayout must run first because initVariables changes _hdrSUM_AMT, and
        // loadViewFromHeader needs the header defaults that initVariables sets.
        initLayout();
        // 각종 변수 초기화 내부 루틴.
        initVariables();

        // 헤드에 값들을 화면에 로드함.
        loadViewFromHeader();

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // A user without select permission gets an alert tagged EXIT_ACTIVITY, and onAlertDialog
        // closes the screen when it is answered.
        if ( ! _formAuth.isSelectAuth(this) ) {
            showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
        }

    }

    /**
     * Inflates the layout and binds every view and click listener. It runs again on rotation, so
     * anything shown in the views must be reloaded afterwards.
     */
    private void initLayout() {
        // 레이아웃 지정.
        setContentView(R.layout.activity_da251t0i53);

        // 팝업 윈도우를 띄우기 위해서 리스너 설정.
        _edtSDT			    =	(EditText)		findViewById(R.id.edt_da251t0i53_SDT);
        _edtEDT			    =	(EditText)		findViewById(R.id.edt_da251t0i53_EDT);
        _edtCUST_CD         =   (EditText)      findViewById(R.id.edt_da251t0i53_CUST_CD);
        _cboGJYN		    =	(EditText)		findViewById(R.id.cbo_da251t0i53_GJYN);
        _listView           =   (ListView)      findViewById(R.id.lv_da251t0i53_01);
        _btnPRINT           =   (Button)        findViewById(R.id.btn_da251t0i53_PRINT);

        _hdrSAL_DT          =   (TextView)      findViewById(R.id.hdr_da251t0i53_SAL_DT);
        _hdrTOT_AMT         =   (TextView)      findViewById(R.id.hdr_da251t0i53_TOT_AMT);
        _hdrPAY_AMT         =   (TextView)      findViewById(R.id.hdr_da251t0i53_PAY_AMT);
        _hdrBAL_AMT         =   (TextView)      findViewById(R.id.hdr_da251t0i53_BAL_AMT);
        _hdrSUM_AMT         =   (TextView)      findViewById(R.id.hdr_da251t0i53_SUM_AMT);

// 클릭 이벤트 리스너.
        _edtSDT.setOnClickListener(this);
        _edtEDT.setOnClickListener(this);
        _edtCUST_CD.setOnClickListener(this);
        _cboGJYN.setOnClickListener(this);
        _btnPRINT.setOnClickListener(this);

    }

    /**
     * Sets up the filter combo entries and the default request header: both dates are the first
     * eight characters of the current date string, the customer is empty, and GJ is entry 0.
     */
    private void initVariables() {
        // 콤보박스에 들어가는 데이터를 직접생성함.
        _arrEntityComboGJYN = new ArrayList<Entity_Combo>();
        _arrEntityComboGJYN.add(new Entity_Combo("0", "전체"));
        _arrEntityComboGJYN.add(new Entity_Combo("1", "GJ제외"));
        _arrEntityComboGJYN.add(new Entity_Combo("2", "GJ채권"));

        // 전송할 객체 생성 및 헤더값 초기화
        _reqMgr = new BonaJsonManager();
        // Database uid and node code come from local storage and go out with every search request.
        _reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this,Config.KEY_DB_UID));
        _reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this,Config.KEY_NODE_CODE));
        _reqMgr.setHeaderAttribute("SDT", BonaDateUtil.getDate().substring(0,8));
        _reqMgr.setHeaderAttribute("EDT", BonaDateUtil.getDate().substring(0,8));
        _reqMgr.setHeaderAttribute("CUST_CD","");
        _reqMgr.setHeaderAttribute("CUST_NM","");
        _reqMgr.setHeaderAttribute("GJ_YN",	_arrEntityComboGJYN.get(0).getCode());
        _reqMgr.setHeaderAttribute("GJ_YN_NM",	_arrEntityComboGJYN.get(0).getData());

        // 팝업창 생성.
        _cdSaleCust 	= new Cd_SaleCust(this);

        // 합계 Pane 표시 유무
        if (BonaLocalDBUtil.simpleSelectSystemOption(this,"B210").equals("Y")) {
            _hdrSUM_AMT.setVisibility(View.VISIBLE);
        }
    }
    // 헤더뷰 값 설정.
    private void loadViewFromHeader() {
        // 거래일자.
        _edtSDT.setText(BonaDateUtil.stringToFormatDate(_reqMgr.getHeaderAttributeToString("SDT")));
        _edtEDT.setText(BonaDateUtil.stringToFormatDate(_reqMgr.getHeaderAttributeToString("EDT")));
        _edtCUST_CD.setText(_reqMgr.getHeaderAttributeToString("CUST_NM"));
        _cboGJYN.setText(_reqMgr.getHeaderAttributeToString("GJ_YN_NM"));
    }


    // 어댑터에 데이터를 아답터에 장착하여 화면에 화면 출력.
    private void loadViewFromData() {
        // Guards rotation before any search has returned; the adapter is rebuilt on every call
        // instead of being refreshed.
        if (_arrEntityMaster == null) return;
        _adapter = new ul_adapter_activity_da251t0i53(this,
                _arrEntityMaster,
                BonaLocalDBUtil.simpleSelectSystemOption(this,"B210").equals("Y"));
        _listView.setAdapter(_adapter);
    }

    @Override
    public void onSaleCustDialogReturn(String CUST_CD, String CUST_NM, String OTHER_CUST_CD, String SUB_CUST_CD, String TEL_NO1, String TEL_NO2, String ERRCODE) {
        _edtCUST_CD.setText(CUST_NM);
        _reqMgr.setHeaderAttribute("CUST_CD",CUST_CD);
        _reqMgr.setHeaderAttribute("CUST_NM",CUST_NM);
        search();
    }

    @Override
    public void onDateDialogReturn(String dateCode, String dateText, String TAG) {
        // TAG shows which field opened the dialog; the header keeps the date code and the view
        // shows the date text.
        if (TAG.equals("SDT")) {
            _edtSDT.setText(dateText);
            _reqMgr.setHeaderAttribute("SDT",dateCode);
        } else if (TAG.equals("EDT")) {
            _edtEDT.setText(dateText);
            _reqMgr.setHeaderAttribute("EDT",dateCode);
        }

        // 거래처 코드가 있다면 search()를 호출한다.
        if (!_reqMgr.getHeaderAttributeToString("CUST_CD").equals("")) {
            search();
        }
    }

    @Override
    public void onClick(View v) {
        // 거래일자.
        if ( v.getId () == R.id.edt_da251t0i53_SDT ) {
            // The wheel starts at the current header date, and the "SDT" tag is handed back to
            // onDateDialogReturn.
            _cdDate = new Cd_WheelDate(this, _reqMgr.getHeaderAttribute("SDT").toString(), "SDT");
            _cdDate.show();

            // 발행일자.
        } else if ( v.getId () == R.id.edt_da251t0i53_EDT ) {
            _cdDate = new Cd_WheelDate(this, _reqMgr.getHeaderAttribute("EDT").toString(), "EDT");
            _cdDate.show();

            //account
        } else if ( v.getId () == R.id.edt_da251t0i53_CUST_CD ) {
            _cdSaleCust.show();
            //PRINT
        } else if ( v.getId () == R.id.btn_da251t0i53_PRINT ) {
            // Checks run in order: print permission, then data to print, then the printer helper,
            // so nothing is printed without permission or rows.
            if ( ! _formAuth.isPrintAuth(this) ) {
                showToast ("출력권한이 없습니다.");
                return;
            }
            if ( _arrEntityMaster == null || _arrEntityMaster.size() == 0 ) {
                showAlert("출력할 내용이 없습니다.");
                return;
            }

            if ( _printerUtil == null ) {
                // The printer helper receives this activity's handler and print button; it is made
                // once and reused for later prints.
                _printerUtil = new BonaPrintUtil(this, _handler, _btnPRINT);
            }

            goPrint();
        } else if ( v.getId () == R.id.cbo_da251t0i53_GJYN ) {
            // 구분콤보.
            _cdComboGJYN = new Cd_WheelCombo(this, _arrEntityComboGJYN, _reqMgr.getHeaderAttributeToString("GJ_YN"), "GJ_YN");
            _cdComboGJYN.show();
        }
    }
    private void search() {
        // Without a customer code the server is never contacted; the alert asks the user to pick a
        // customer first.
        if (_reqMgr.getHeaderAttribute("CUST_CD").equals("")) {
            showAlert("거래처를 선택해 주십시오.");
            return;
        }

        showProgressDialog("디오니소스 서버 조회중...");

        // 쓰레드를 생성하여 서버와 데이터를 주고받도록 한다.
        Thread thr = new Thread(new Runnable() {
            @Override
            public void run() {
                String         serverName;
                String 		serviceCode;
                String		jsonStr;
                String[]	arrRespMsg;

                try {
                    serverName =	getGlobalVariable("dionysos_server");
                    serviceCode =   "xps";
                    jsonStr =		_reqMgr.getJSONString();
                    // Sends the whole header as JSON to service "xps", operation "da251t0i53_s01",
                    // and the reply array goes unchanged to the handler.
                    arrRespMsg =    BonaFspNet.transaction(serverName, serviceCode, "da251t0i53_s01", jsonStr);

                    // 핸들러에 데이터를 보낸다.
                    Message msg = new Message();
                    msg.what 	= HANDLER_SEARCH_MASTER;
                    msg.obj 	= arrRespMsg;
                    _handler.sendMessage(msg);
                } catch (Exception e) {
                    hideProgressDialog();
                    e.printStackTrace();
                }
            }
        });
        thr.start();
    }


    private void goPrint() {
        // Three-button alert tagged PRINT_MORE; onAlertDialog handles the answer, and cancel
        // prints nothing.
        showAlert(ALERT_KIND.DIONYSOS_ALERT_YNC, "상세내용을 인쇄하시겠습니까?", "PRINT_MORE");
    }

    @Override
    public void onAlertDialog(DialogInterface dialog, int button, String TAG) {
        String 		    custCd;
        String 	        dt;

        // Option DA251T0R01_09 decides the customer label on the printout: "0" prints the name
        // alone, and any other value prints "[code]name".
        String          printCustCdOpt = BonaLocalDBUtil.simpleSelectOption(this,"DA251T0R01_09");

        if ( TAG.equals("PRINT_MORE")) {
            // 상세내용 출력.

            if ( button == DialogInterface.BUTTON_POSITIVE) {
                if(printCustCdOpt.equals("0")){
                    custCd =    _reqMgr.getHeaderAttributeToString("CUST_NM");
                }else{
                    custCd =    "[" + _reqMgr.getHeaderAttributeToString("CUST_CD") + "]" + _reqMgr.getHeaderAttributeToString("CUST_NM");
                }
                // Takes characters 2-3, 4-5 and 6-7 of each date code; for example, 12345678
                // becomes 34-56-78. A code shorter than eight characters makes substring throw.
                dt =		    _reqMgr.getHeaderAttributeToString("SDT").substring(2,4) + "-" + _reqMgr.getHeaderAttributeToString("SDT").substring(4,6) + "-" + _reqMgr.getHeaderAttributeToString("SDT").substring(6,8)
                        + " ~ " + _reqMgr.getHeaderAttributeToString("EDT").substring(2,4) + "-" + _reqMgr.getHeaderAttributeToString("EDT").substring(4,6) + "-" + _reqMgr.getHeaderAttributeToString("EDT").substring(6,8);

                // Printing runs on a worker thread: it clears the buffer, disables the print
                // button, prints the body from the current list with false as the last flag, then
                // the footer, then a paper feed.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        _printerUtil.printerClear();
                        _printerUtil.setPrintButtonEnable(false);
                        new printDA251T0I53(Activity_DA251T0I53.this, custCd, dt, _printerUtil, _arrEntityMaster, false);
                        printHeaderFooter printHF = new printHeaderFooter();
                        printHF.printFooter(Activity_DA251T0I53.this, _printerUtil);
                        _printerUtil.feed();
                    }
                }).start();
                // This message is posted right after the print thread starts, without waiting for
                // it to finish.
                _handler.sendEmptyMessage(Config.HANDLER_BXL_FINISH);
            } else if ( button == DialogInterface.BUTTON_NEGATIVE) {
                // The negative answer builds the same label and date range but prints with true as
                // the last flag.
                if(printCustCdOpt.equals("0")){
                    custCd =    _reqMgr.getHeaderAttributeToString("CUST_NM");
                }else{
                    custCd =    "[" + _reqMgr.getHeaderAttributeToString("CUST_CD") + "]" + _reqMgr.getHeaderAttributeToString("CUST_NM");
                }
                dt = _reqMgr.getHeaderAttributeToString("SDT").substring(2,4) + "-" + _reqMgr.getHeaderAttributeToString("SDT").substring(4,6) + "-" + _reqMgr.getHeaderAttributeToString("SDT").substring(6,8)
                        + " ~ " + _reqMgr.getHeaderAttributeToString("EDT").substring(2,4) + "-" + _reqMgr.getHeaderAttributeToString("EDT").substring(4,6) + "-" + _reqMgr.getHeaderAttributeToString("EDT").substring(6,8);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        _printerUtil.printerClear();
                        _printerUtil.setPrintButtonEnable(false);
                        new printDA251T0I53(Activity_DA251T0I53.this, custCd, dt, _printerUtil, _arrEntityMaster, true);
                        printHeaderFooter printHF = new printHeaderFooter();
                        printHF.printFooter(Activity_DA251T0I53.this, _printerUtil);
                        _printerUtil.feed();
                    }
                }).start();
                _handler.sendEmptyMessage(Config.HANDLER_BXL_FINISH);
            }
        } else if ( TAG.equals("EXIT_ACTIVITY")) {
            // Answer to the missing select permission alert: the screen closes.
            finish();
        }
        // The base class gets every alert answer, including the ones handled above.
        super.onAlertDialog(dialog, button, TAG);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        // 화면방향 : 가로 또는 세로 방향일때
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The layout is inflated again, so views and listeners are rebound and then refilled
            // from the request header and the last result, if a search has returned one.
            initLayout();
            loadViewFromHeader();
            // Does nothing if no search result exists yet.
            loadViewFromData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onDestroy() {
        // The printer helper exists only after a print click, so it is released only when it was
        // created.
        if ( _printerUtil != null ) {
            _printerUtil.printerDestory();
        }
        super.onDestroy();
    }

    @Override
    public void onComboDialogReturn(String code, String text, String TAG, String comboTag) {

        //구분
        if (comboTag.equals("GJ_YN")) {
            // Only the code is stored in the header, while the label goes straight to the view; a
            // search follows whatever tag came back.
            _reqMgr.setHeaderAttribute("GJ_YN", code);
            _cboGJYN.setText(text);
        }
        search();
    }
}

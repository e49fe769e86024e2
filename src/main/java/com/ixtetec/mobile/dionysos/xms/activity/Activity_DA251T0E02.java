/*
 * Sales slip entry screen: it shows one slip master (date, customer, sales charge, slip type)
 * above a checkable list of detail rows with box, bottle and amount totals, and sends the rows
 * back to the server. On start it either fetches an existing slip from the server using TEMP_
 * variables kept in the local database, or builds a new master from intent extras and login data.
 * Network calls run on worker threads and post String arrays to _handler on the main thread, which
 * replaces the entity fields and redraws through loadViewFromData and loadViewSumPanel. A
 * successful save is followed by a fresh search, and a closed slip has its save and select-all
 * controls switched to an alert.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SaleDetail;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SaleMaster;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da251t0e02_01;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 매출전표등록
 */
public class Activity_DA251T0E02 extends Activity_Base implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The master fields are shown in EditTexts: the date goes through
     * BonaDateUtil.stringToFormatDate, and the other three show names rather than codes.
     */
    EditText _calSAL_DT, _cboCUST_CD, _cboSAL_CHRG_CD, _cboSAL_TYP;
    TextView _tvTOT_AMT, _tvTOT_QTY;

    private CheckBox cbAll;
    Button _btnDELIVY;

    ListView _listView;
    ul_adapter_activity_da251t0e02_01 _adapter;

    Entity_SaleMaster _entitySaleMaster;
    Entity_SaleDetail _entitySaleDetail;
    /**
     * Detail rows behind the list. After this reference is replaced, loadViewFromData must run so
     * that a new adapter is built over the new list.
     */
    ArrayList<Entity_SaleDetail> _arrEntitySaleDetail;

    /**
     * The request is built on the main thread by searchMaster or setMgrMasterDetail and read later
     * by their worker threads. Each new request replaces this field.
     */
    BonaJsonManager _reqMgr;

    /**
     * Message codes for _handler. SEARCH and ERROR_OCCOR share one search body, UPDATE follows a
     * save, and ERROR_OCCOR_PROC empties the list when there is no slip number to search by.
     */
    final int HANDLER_SEARCH_MASTER_FROM_SALE = 1;
    final int HANDLER_UPDATE_MASTER_FROM_SALE = 2;
    final int HANDLER_ERROR_OCCOR = 10;
    final int HANDLER_ERROR_OCCOR_PROC = 11;

    /**
     * Read only by onDestroy, which keeps the TEMP_ variables in the local database only while
     * this is true.
     */
    boolean _isChainData = false;
    /** Set on a closed or PDA-closed slip; put back on the views after a rotation. */
    View.OnClickListener _closedListener;

    BonaFormAuth _formAuth = new BonaFormAuth();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLayout();
        iniVariables();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // TEMP_ values come from the local database. Both the date and the number must be
        // non-empty for an existing slip to be fetched.
        String strTEMP_SAL_DT = BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT");
        String strTEMP_SAL_NO = BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_NO");

        if (!strTEMP_SAL_DT.equals("") && !strTEMP_SAL_NO.equals("")) {
            searchMaster(HANDLER_SEARCH_MASTER_FROM_SALE);
        } else {
            // A new slip needs system option A502 set to Y. Otherwise the alert tagged
            // EXIT_ACTIVITY makes onAlertDialog finish the activity, and the return skips the
            // closed check.
            if (!BonaLocalDBUtil.simpleSelectSystemOption(this, "A502").equals("Y")) {
                showAlert("매출전표에 대한 접근권한이 없습니다.", "EXIT_ACTIVITY");

                return;
            }

            setNewMaster();
            loadViewFromData();
        }

        // 마감 확인하기
        try {
            // This runs at once, even while the search started above is still in flight. A null
            // IS_CLOSED, or a null IS_PDA_CLOSED when IS_CLOSED is not Y, throws into the empty
            // catch, and the normal listeners stay in place.
            String isClosed = getIntent().getStringExtra("IS_CLOSED");
            String isPdaClosed = getIntent().getStringExtra("IS_PDA_CLOSED");

            if (isClosed.equals("Y") || isPdaClosed.equals("Y")) {
                // This replaces the activity as listener of the save button and the select-all
                // box, so onClick cannot reach save or setAllChecked for a closed slip. List rows
                // stay tappable.
                View.OnClickListener closedListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (getIntent().getStringExtra("IS_CLOSED").equals("Y")) {
                            showAlert("마감된 자료입니다.");
                        } else if (getIntent().getStringExtra("IS_PDA_CLOSED").equals("Y")) {
                            showAlert("PDA 마감된 자료입니다.");
                        }
                    }
                };

                // Kept so that onConfigurationChanged can reattach it after initLayout recreates
                // the views.
                _closedListener = closedListener;
                _btnDELIVY.setOnClickListener(closedListener);
                cbAll.setOnClickListener(closedListener);
            }

        } catch (Exception e) {
        }

    }

    /**
     * Inflates the layout and binds the views. It is called again on rotation, where it attaches
     * this activity as listener to the new views.
     */
    public void initLayout() {

        setContentView(R.layout.activity_da251t0e02);

        _calSAL_DT = (EditText) findViewById(R.id.cal_da251t0e02_SAL_DT);
        _cboCUST_CD = (EditText) findViewById(R.id.cbo_da251t0e02_CUST_CD);
        _cboSAL_CHRG_CD = (EditText) findViewById(R.id.cbo_da251t0e02_SAL_CHRG_CD);
        _cboSAL_TYP = (EditText) findViewById(R.id.cbo_da251t0e02_SAL_TYP);

        _tvTOT_AMT = (TextView) findViewById(R.id.tv_da251t0e02_TOT_AMT);
        _tvTOT_QTY = (TextView) findViewById(R.id.tv_da251t0e02_TOT_QTY);

        this.cbAll = (CheckBox) findViewById(R.id.da251t0e02_cb_all);
        this.cbAll.setOnClickListener(this);

        _btnDELIVY = (Button) findViewById(R.id.btn_da251t0e02_DELIVY);
        _btnDELIVY.setOnClickListener(this);

        _listView = (ListView) findViewById(R.id.lv_da251t0e02);
        _listView.setOnItemClickListener(this);
    }

    /**
     * Empty entities give the handler and the views non-null targets before any server reply
     * arrives.
     */
    private void iniVariables() {
        _entitySaleMaster = new Entity_SaleMaster();
        _entitySaleDetail = new Entity_SaleDetail();
        _arrEntitySaleDetail = new ArrayList<Entity_SaleDetail>();
    }

    /**
     * Builds a blank master for a new slip. Intent extras supply the customer and sales charge,
     * and row 1 of GLOBAL_DATA_SAL_CHRG_CD supplies any missing charge plus the car and warehouse
     * codes.
     */
    private void setNewMaster() {
        _entitySaleMaster = new Entity_SaleMaster();
        _entitySaleDetail = new Entity_SaleDetail();
        _arrEntitySaleDetail = new ArrayList<Entity_SaleDetail>();

        /** 처리기준일자 */
        _entitySaleMaster.setSAL_DT(BonaDateUtil.getDate().substring(0, 8));
        /** 전표유형 - 매출(10) */
        _entitySaleMaster.setSAL_TYP("10");
        _entitySaleMaster.setSAL_TYP_NM("매출");

        String strCUST_CD = getIntent().getStringExtra("CUST_CD");
        String strCUST_NM = getIntent().getStringExtra("CUST_NM");
        String strSAL_CHRG_CD = getIntent().getStringExtra("SAL_CHRG_CD");
        String strSAL_CHRG_NM = getIntent().getStringExtra("SAL_CHRG_NM");

        // 넘겨받은 거래처가 없으면 빈 값
        strCUST_CD = (strCUST_CD == null) ? "" : strCUST_CD;
        strCUST_NM = (strCUST_NM == null) ? "" : strCUST_NM;
        // 넘겨받은 담당구역이 없으면 로그인 담당구역 기본값
        strSAL_CHRG_CD = (strSAL_CHRG_CD == null) ? BonaLocalDBUtil.simpleSelectOne(this, "SELECT SAL_CHRG_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1") : strSAL_CHRG_CD;
        strSAL_CHRG_NM = (strSAL_CHRG_NM == null) ? BonaLocalDBUtil.simpleSelectOne(this, "SELECT SAL_CHRG_NM FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1") : strSAL_CHRG_NM;

        _entitySaleMaster.setCUST_CD(strCUST_CD);
        _entitySaleMaster.setCUST_NM(strCUST_NM);
        _entitySaleMaster.setSAL_CHRG_CD(strSAL_CHRG_CD);
        _entitySaleMaster.setSAL_CHRG_NM(strSAL_CHRG_NM);

        // 차량코드 자동매핑 (로그인시 담당자조회용차량을 차량으로 매핑)

        _entitySaleMaster.setCAR_CD(BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1"));
        // The name query reads the code stored on the line above, so the code setter must run
        // first. The same holds for the warehouse pair below.
        _entitySaleMaster.setCAR_NM(BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_NM FROM GLOBAL_DATA_CAR_WH_CD WHERE WH_CD='" + _entitySaleMaster.getCAR_CD() + "' "));

        // 웍웨어하우스 자동매핑 (로그인시 담당자조회용웍웨어하우스를 출고창고로 매핑)

        _entitySaleMaster.setWH_CD(BonaLocalDBUtil.simpleSelectOne(this, "SELECT WK_WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1"));
        _entitySaleMaster.setWH_NM(BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_NM FROM GLOBAL_DATA_CAR_WH_CD WHERE WH_CD='" + _entitySaleMaster.getWH_CD() + "' "));

    }

    /**
     * Used when the server finds no slip for the TEMP_ keys. It fills a new master from TEMP_
     * variables instead of intent extras and also carries the retrieval auto-reflect flag. Car and
     * warehouse come from login data, as in setNewMaster.
     */
    private void setLinkedNewMaster() {
        _entitySaleMaster = new Entity_SaleMaster();
        _entitySaleDetail = new Entity_SaleDetail();
        _arrEntitySaleDetail = new ArrayList<Entity_SaleDetail>();

        /** 처리기준일자 - 넘겨받은 일자, 없으면 오늘 */
        if (BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT").equals("")) {

            _entitySaleMaster.setSAL_DT(BonaDateUtil.getDate().substring(0, 8));
        } else {
            _entitySaleMaster.setSAL_DT(BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT"));
        }

        /** 전표유형 - 매출(10) */
        _entitySaleMaster.setSAL_TYP("10");
        _entitySaleMaster.setSAL_TYP_NM("매출");
        /** 거래처코드 - 넘겨받은 거래처코드 */
        _entitySaleMaster.setCUST_CD(BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_CUST_CD"));
        _entitySaleMaster.setCUST_NM(BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_CUST_NM"));
        _entitySaleMaster.setRETRV_RCPT_AUTO_REFLCT_YN(BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_RCPT_AUTO_REFLCT_YN"));
        /** 담당구역 - 넘겨받은 담당구역 */
        _entitySaleMaster.setSAL_CHRG_CD(BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_CHRG_CD"));
        _entitySaleMaster.setSAL_CHRG_NM(BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_CHRG_NM"));

        // 차량코드 자동매핑 (로그인시 담당자조회용차량을 차량으로 매핑)

        _entitySaleMaster.setCAR_CD(BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1"));
        _entitySaleMaster.setCAR_NM(BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_NM FROM GLOBAL_DATA_CAR_WH_CD WHERE WH_CD='" + _entitySaleMaster.getCAR_CD() + "' "));

        // 웍웨어하우스 자동매핑 (로그인시 담당자조회용웍웨어하우스를 출고창고로 매핑)

        _entitySaleMaster.setWH_CD(BonaLocalDBUtil.simpleSelectOne(this, "SELECT WK_WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1"));
        _entitySaleMaster.setWH_NM(BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_NM FROM GLOBAL_DATA_CAR_WH_CD WHERE WH_CD='" + _entitySaleMaster.getWH_CD() + "' "));

    }

    /**
     * Redraws the master fields and rebuilds the list adapter from the current entities. It must
     * run after any change to _entitySaleMaster or _arrEntitySaleDetail; the println lines only
     * log.
     */
    private void loadViewFromData() {
        System.out.println("_entitySaleMaster.getSAL_DT() : " + _entitySaleMaster.getSAL_DT());
        System.out.println("_entitySaleMaster.getCUST_NM() : " + _entitySaleMaster.getCUST_NM());
        System.out.println("_entitySaleMaster.getSAL_CHRG_NM() : " + _entitySaleMaster.getSAL_CHRG_NM());
        System.out.println("_entitySaleMaster.getSAL_TYP_NM() : " + _entitySaleMaster.getSAL_TYP_NM());

        _calSAL_DT.setText(BonaDateUtil.stringToFormatDate(_entitySaleMaster.getSAL_DT()));
        _cboCUST_CD.setText(_entitySaleMaster.getCUST_NM());
        _cboSAL_CHRG_CD.setText(_entitySaleMaster.getSAL_CHRG_NM());
        _cboSAL_TYP.setText(_entitySaleMaster.getSAL_TYP_NM());

        /** 서버에서 가져온 매출상세정보 출력 리스트 */
        String strBOX_GRID_FIELD_TYPE = BonaLocalDBUtil.simpleSelectOption(this, "DA251T0R01_10");

        _adapter = new ul_adapter_activity_da251t0e02_01(this, _arrEntitySaleDetail, strBOX_GRID_FIELD_TYPE);
        _listView.setAdapter(_adapter);

        // The selection is restored from SELECTED_ROW_POS, defaulting to 0. Because this runs on
        // every redraw, a rotation or re-search returns to this intent row rather than the last
        // tapped one.
        _adapter.setSelecteRow(getIntent().getIntExtra("SELECTED_ROW_POS", 0));
    }

    /**
     * Sums the amount and both quantities over all detail rows. Example: rows with TOT_AMT 12000
     * and 3500, BOX_QTY 2 and 1, and BOTL_QTY 0 and 6 give 15500 passed to longToStringComma and
     * the text "3BOX  / 6EA". An empty list shows zero for all three.
     */
    private void loadViewSumPanel() {
        long lngSUM_TOT_AMT = 0;
        int intSUM_BOX_QTY = 0;
        int intSUM_BOTL_QTY = 0;

        for (int i = 0; i < _arrEntitySaleDetail.size(); i++) {

            lngSUM_TOT_AMT += _arrEntitySaleDetail.get(i).getTOT_AMT();
            intSUM_BOX_QTY += _arrEntitySaleDetail.get(i).getBOX_QTY();
            intSUM_BOTL_QTY += _arrEntitySaleDetail.get(i).getBOTL_QTY();
        }

        _tvTOT_AMT.setText("총계 : " + BonaNumberUtil.longToStringComma(lngSUM_TOT_AMT) + "원");
        _tvTOT_QTY.setText(intSUM_BOX_QTY + "BOX  / " + intSUM_BOTL_QTY + "EA");
    }

    /**
     * Created on the main thread as a field initializer, so handleMessage runs there and may touch
     * views. Worker threads in searchMaster and save only post to it. The progress dialog is
     * dismissed before any message is read.
     */
    @SuppressLint("HandlerLeak")

    Handler _handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideProgressDialog();

            String strErrCode;

            switch (msg.what) {
                // The first three cases fall through to one body. msg.obj is a String array:
                // element 0 holds the error code and master JSON, and element 1 holds the detail
                // JSON.
                case HANDLER_SEARCH_MASTER_FROM_SALE:

                case HANDLER_ERROR_OCCOR:

                case HANDLER_UPDATE_MASTER_FROM_SALE:
                    String[] resultArr = (String[]) msg.obj;

                    // When checkRespMsg returns false, nothing else runs and the current data
                    // stays on screen.
                    if (!checkRespMsg(resultArr)) {
                        return;
                    }

                    // Json Parser
                    strErrCode = BonaStringUtil.getErrorFromJson(resultArr[0]);

                    // Only 0000 counts as success; any other code is shown to the user as is.
                    if (strErrCode.equals("0000")) {
                        // Save replies skip parsing. Search replies replace the entities.
                        if (msg.what != HANDLER_UPDATE_MASTER_FROM_SALE) {
                            try {
                                ArrayList<Entity_SaleMaster> arrEntitySaleMaster = BonaStringUtil.getJasonToEntity(resultArr[0], Entity_SaleMaster.class);

                                // An empty master list means no slip exists yet for the TEMP_
                                // keys, so a linked new master with an empty detail list is built
                                // instead.
                                if (arrEntitySaleMaster.size() == 0) {
                                    setLinkedNewMaster();
                                    loadViewFromData();
                                } else {
                                    _entitySaleMaster = arrEntitySaleMaster.get(0);
                                    // The new list reference is picked up by loadViewFromData
                                    // below, which builds a fresh adapter.
                                    _arrEntitySaleDetail = BonaStringUtil.getJasonToEntity(resultArr[1], Entity_SaleDetail.class);
                                    System.out.println("_arrEntitySaleDetail size = " + _arrEntitySaleDetail.size());
                                }

                            }

                            catch (Exception e) {
                                e.printStackTrace();
                                showAlert("파싱 에러 ");
                                return;
                            }

                            // Both the found-slip path and the new-slip path redraw here, then the
                            // totals are recomputed.
                            loadViewFromData();
                            loadViewSumPanel();
                        } else {
                            // 데이터 저장 후 단순히 다시 재검색
                            cbAll.setChecked(false);
                            // Fetches again by the TEMP_ keys, not by the saved master's own
                            // number. The select-all box is unchecked first.
                            searchMaster(HANDLER_SEARCH_MASTER_FROM_SALE);
                        }
                    } else {
                        showAlert(strErrCode);
                    }
                    break;

                case HANDLER_ERROR_OCCOR_PROC:
                    // Sent by searchMaster when the master has no SAL_NO. The list is emptied in
                    // place and the adapter is notified, with no server call.
                    _arrEntitySaleDetail.clear();
                    _adapter.notifyDataSetChanged();
                    hideProgressDialog();
                    break;
            }
        }
    };

    /** SELECT MASTER */
    private void searchMaster(final int HANDLER_FLAG) {

        // Fetches a slip and its details on a worker thread. FROM_SALE keys the request by TEMP_
        // variables, while ERROR_OCCOR keys it by the current master. The reply reaches _handler
        // under the same flag.
        showProgressDialog("디오니소스 서버 조회중...");

        // Session headers are read here on the main thread; the slip key headers are added inside
        // the thread.
        _reqMgr = new BonaJsonManager();

        _reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
        _reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
        _reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));

        new Thread(new Runnable() {

            @Override
            public void run() {


                try {

                    if (HANDLER_FLAG == HANDLER_SEARCH_MASTER_FROM_SALE) {

                        _reqMgr.setHeaderAttribute("DT", BonaLocalDBUtil.simpleSelectVariable(Activity_DA251T0E02.this, "TEMP_SAL_DT"));
                        _reqMgr.setHeaderAttribute("NO", BonaLocalDBUtil.simpleSelectVariable(Activity_DA251T0E02.this, "TEMP_SAL_NO"));
                        _reqMgr.setHeaderAttribute("CUST_CD", BonaLocalDBUtil.simpleSelectVariable(Activity_DA251T0E02.this, "TEMP_CUST_CD"));
                        _reqMgr.setHeaderAttribute("serachFlag", "1");

                    } else if (HANDLER_FLAG == HANDLER_ERROR_OCCOR) {

                        if (_entitySaleMaster.getSAL_NO().equals("") == true) {

                            _handler.sendEmptyMessage(HANDLER_ERROR_OCCOR_PROC);
                            return;
                        }

                        _reqMgr.setHeaderAttribute("DT", _entitySaleMaster.getSAL_DT());
                        _reqMgr.setHeaderAttribute("NO", _entitySaleMaster.getSAL_NO());
                        _reqMgr.setHeaderAttribute("CUST_CD", _entitySaleMaster.getCUST_CD());
                        _reqMgr.setHeaderAttribute("serachFlag", "1");
                    }

                    Message msg = new Message();
                    msg.what = HANDLER_FLAG;
                    // Called off the main thread against service da251t0e02_s01 at the
                    // dionysos_server address. Only UnsupportedEncodingException is caught, and it
                    // hides the dialog without posting a message.
                    msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da251t0e02_s01", _reqMgr.getJSONString());
                    _handler.sendMessage(msg);


                } catch (UnsupportedEncodingException e) {
                    hideProgressDialog();
                    e.printStackTrace();
                }

            }
        }).start();

    }

    @Override
    public void onClick(View v) {

        // The click is ignored when multiClickCheck returns false. For a closed slip, the two
        // views below carry _closedListener, so neither case is reached.
        if (!multiClickCheck()) return;

        switch (v.getId()) {


            case R.id.da251t0e02_cb_all:
                // Applies the box's new state to every adapter row.
                _adapter.setAllChecked(cbAll.isChecked());
                break;

            case R.id.btn_da251t0e02_DELIVY:
                save();
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (!multiClickCheck()) return;

        _adapter.setSelecteRow(position);

    }


    /**
     * Builds the header on the main thread. A worker thread then copies it into nMgr, adds the
     * detail rows and sends them to da251t0e02_u01. The reply reaches _handler as
     * HANDLER_UPDATE_MASTER_FROM_SALE, and any exception only hides the progress dialog.
     */
    private void save() {

        showProgressDialog("잠시 기다려 주십시오...");

        setMgrMasterDetail();

        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    // nMgr is a new object built from the header JSON, so the detail rows are
                    // added to it and not to the shared _reqMgr.
                    BonaJsonManager nMgr = new BonaJsonManager(_reqMgr.getJSONString());
                    BonaStringUtil.getJasonString(_arrEntitySaleDetail, nMgr);
                    System.out.println("_arrEntitySaleDetail size = " + _arrEntitySaleDetail.size());

                    String[] resultArr = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da251t0e02_u01", nMgr.getJSONString());

                    Message msg = new Message();
                    msg.what = HANDLER_UPDATE_MASTER_FROM_SALE;
                    msg.obj = resultArr;

                    _handler.sendMessage(msg);

                } catch (Exception e) {
                    hideProgressDialog();
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Builds the save header: session keys, master keys from _entitySaleMaster, and retrieval and
     * slip references from TEMP_ variables. It replaces the shared _reqMgr.
     */
    private void setMgrMasterDetail() {

        _reqMgr = new BonaJsonManager();

        _reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
        _reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
        _reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));

        _reqMgr.setHeaderAttribute("SAL_DT", _entitySaleMaster.getSAL_DT());
        _reqMgr.setHeaderAttribute("SAL_NO", _entitySaleMaster.getSAL_NO());
        _reqMgr.setHeaderAttribute("CUST_CD", _entitySaleMaster.getCUST_CD());
        _reqMgr.setHeaderAttribute("SAL_CHRG_CD", _entitySaleMaster.getSAL_CHRG_CD());
        _reqMgr.setHeaderAttribute("SAL_TYP", _entitySaleMaster.getSAL_TYP());

        // SUBSTR(CONN3,2,1) takes one character starting at position 2, since SQL positions start
        // at 1. For a CONN3 of ABC it sends B.
        _reqMgr.setHeaderAttribute("DNT_GRNT_OCCR", BonaLocalDBUtil.simpleSelectOne(this, "SELECT SUBSTR(CONN3,2,1) FROM GLOBAL_DATA_COMM_CD WHERE MAIN_CD='AMC002' AND SUB_CD='81'"));

        _reqMgr.setHeaderAttribute("FLAG", "");

        _reqMgr.setHeaderAttribute("RETRV_DT", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_DT"));
        _reqMgr.setHeaderAttribute("RETRV_NO", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_NO"));
        _reqMgr.setHeaderAttribute("SLIP_DT", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_DT"));
        _reqMgr.setHeaderAttribute("SLIP_NO", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_NO"));
    }


    @Override
    public void onAlertDialog(DialogInterface dialog, int which, String TAG) {

        // EXIT_FORM does nothing here. ERROR_CLEAR re-searches by the current master, and
        // EXIT_ACTIVITY closes the screen. The base handler then runs for every tag.
        if (!TAG.equals("EXIT_FORM")) {

            if (TAG.equals("ERROR_CLEAR")) {
                searchMaster(HANDLER_ERROR_OCCOR);
            } else if (TAG.equals("EXIT_ACTIVITY")) {
                finish();
            }
        }

        super.onAlertDialog(dialog, which, TAG);
    }

    @Override
    public void onCustomDialogDismiss() {

    }

    @Override
    public void onDialogReturn(String returnTag, String val) {
        super.onDialogReturn(returnTag, val);
    }

    @Override
    public void onListViewItemClick(String codeType, Object val, String listViewTag) {

        if (!multiClickCheck()) return;

        // Integer.parseInt throws unless val is an integer string. The row is selected first, then
        // a closed slip only gets an alert, and a null extra ends in the empty catch.
        int position = Integer.parseInt(val.toString());

        _adapter.setSelecteRow(position);

        // 마감 확인하기
        try {
            String isClosed = getIntent().getStringExtra("IS_CLOSED");
            String isPdaClosed = getIntent().getStringExtra("IS_PDA_CLOSED");


            if (isClosed.equals("Y")) {
                showAlert("마감된 자료입니다.");
            } else if (isPdaClosed.equals("Y")) {
                showAlert("PDA 마감된 자료입니다.");
            }
        } catch (NullPointerException e) {

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // initLayout recreates all views and reattaches this activity as listener. The screen is
        // then refilled from the in-memory entities with no server call. Orientations other than
        // landscape and portrait skip the rebuild.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            initLayout();
            loadViewFromData();
            loadViewSumPanel();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            initLayout();
            loadViewFromData();
            loadViewSumPanel();
        }

        // The recreated views received the normal listeners from initLayout, so a closed slip's
        // listener must be set again or save would become reachable after rotation.
        if (_closedListener != null) {
            _btnDELIVY.setOnClickListener(_closedListener);
            cbAll.setOnClickListener(_closedListener);
        }
    }

    /** 연결된 데이터가 아니면 임시 변수 초기화 */
    @Override
    protected void onDestroy() {
        // The TEMP_ variables read by onPostCreate, setLinkedNewMaster and setMgrMasterDetail are
        // cleared here unless _isChainData is true.
        if (!_isChainData) BonaLocalDBUtil.simpleClearExtraVariable(this);

        super.onDestroy();
    }
}

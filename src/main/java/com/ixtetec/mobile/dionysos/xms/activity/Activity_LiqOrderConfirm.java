/*
 * Drives a three-tab order screen: one tab lists pending orders to confirm or cancel, one searches
 * confirmed or cancelled orders by date range and can restore cancelled ones, and one lists
 * stock-out items and hands the checked ones to an order screen. Each server call runs on a worker
 * thread through BonaFspNet.transaction and posts its String[] reply to _handler, which parses the
 * reply into that tab's entity list and rebuilds the tab's RecyclerView through loadResponse. Each
 * tab keeps its own request header manager (reqMgrProc, reqMgrComp, reqMgrStock); dialog callbacks
 * edit these and searches serialize them. Confirming is a chain of steps: local stock checks, a
 * sale-date picker, a server pre-check, the confirm call, and finally per-customer status messages
 * sent through the MQ REST client once a token is obtained, followed by a refresh of the pending
 * list.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_DatePicker;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_InputQty2;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Item;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_LiqOrdReq;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_SaleCust;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_SalChrgCd;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.liqord.Entity_LiqOrdConf;
import com.ixtetec.mobile.dionysos.xms.entity.liqord.Entity_MQOrderStatus;
import com.ixtetec.mobile.dionysos.xms.entity.liqord.Entity_StockOut;
import com.ixtetec.mobile.dionysos.xms.restApi.RestApiAuth;
import com.ixtetec.mobile.dionysos.xms.restApi.RestApiClientAuth;
import com.ixtetec.mobile.dionysos.xms.restApi.RestApiClientECA;
import com.ixtetec.mobile.dionysos.xms.restApi.RestApiClientMQ;
import com.ixtetec.mobile.dionysos.xms.restApi.RestApiECA;
import com.ixtetec.mobile.dionysos.xms.restApi.RestApiMQ;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_liq_ord_conf;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_liq_ord_stock;
import com.ixtetec.mobile.dionysos.xms.util.BonaCommUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.widget.spinner.IconAdapter;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so one onClick switch handles every button, field and header
 * checkbox bound in initLayout; the dialog callbacks it overrides from Activity_Base feed chosen
 * values back into the request headers.
 */
public class Activity_LiqOrderConfirm extends Activity_Base implements View.OnClickListener {

    private RestApiClientECA retrofitClientEca;
    private RestApiECA apiEca;
    /**
     * Assigned on each postOrderStatusMQ call from RestApiClientMQ, just before the status post is
     * queued.
     */
    private RestApiClientMQ retrofitClientMQ;
    private RestApiMQ apiMQ;
    private RestApiClientAuth retrofitClientAuth;
    private RestApiAuth apiAuth;

    /**
     * Message codes for _handler. The three search codes also select the branch in searchMaster
     * and loadResponse, and are passed to the list adapter as its mode.
     */
    final       int         HANDLER_PROC_SEARCH         = 201;
    final       int         HANDLER_COMP_SEARCH         = 202;
    final       int         HANDLER_PROC_CONFIRM        = 203;
    final       int         HANDLER_PROC_CANCEL         = 204;
    final       int         HANDLER_COMP_RESTORE        = 205;
    final       int         HANDLER_CHECK_CONFIRM       = 206;
    final       int         HANDLER_STOCK_SEARCH        = 207;

    /**
     * Spinner positions of the order-source filter, also used as indexes when the icon list is
     * built in initVariables.
     */
    final       int         ORDER_FLAG_ALL_ORDER        = 0;
    final       int         ORDER_FLAG_WEB_ORDER        = 1;
    final       int         ORDER_FLAG_GETJU_ORDER      = 2;
    final       int         ORDER_FLAG_BEES_ORDER       = 3;
    final       int         ORDER_FLAG_T_ORDER       = 4;

    /**
     * Row index set by onListViewItemClick and read later by the quantity and request-text dialog
     * returns, so those returns always act on the row tapped last.
     */
    private     int         pos = 0;
    /**
     * Code of the current period choice; it preselects the wheel combo and is updated in
     * onComboDialogReturn.
     */
    private     String      periodOpt   = "T";
    /**
     * Labels that comp_search_option switches between; RestoreToggle compares the label against
     * the same text as searchOptFlagC written as a literal, so the two must stay equal.
     */
    private     String      searchOptFlagP    = "확정";
    private     String      searchOptFlagC    = "취소";

    private     ConstraintLayout tab_Proc;
    private     ConstraintLayout tab_Comp;
    private     ConstraintLayout tab_Stock;

    private     Button      btn_Tab_Proc;
    private     Button      btn_Tab_Comp;
    private     Button      btn_Tab_Stock;

    private     EditText    proc_edt_Cust_Cd;
    private     Button      proc_btn_search;
    private     RecyclerView proc_ListView;
    private     Button      btn_proc;
    private     Button      btn_cancel;
    private     CheckBox    cb_proc_header_cb;
    private     TextView    tv_proc_header_col_stock;
    private     Spinner     proc_combo_order_option;

    private     EditText    comp_option_date_sdt;
    private     EditText    comp_option_date_edt;
    private     Button      comp_period_option;
    private     EditText    comp_edt_Cust_Cd;
    private     Button      comp_search_option;
    private     Button      comp_btn_search;
    private     RecyclerView comp_ListView;
    private     Button      btn_restore;
    private     CheckBox    cb_comp_header_cd;
    private     ConstraintLayout comp_function_restore;

    private     EditText    stock_option_item_cd;
    private     Button      stock_btn_search;
    private     Button      btn_order;
    private     CheckBox    cb_stock_header_cd;
    private     RecyclerView stock_ListView;

    private     ul_adapter_activity_liq_ord_conf mAdapterProc;
    private     ul_adapter_activity_liq_ord_conf mAdapterComp;
    private     ul_adapter_activity_liq_ord_stock mAdapterStock;
    private     LinearLayoutManager mLinearLayoutManager;

    private     Cd_SaleCust cd_SaleCustProc;
    private     Cd_SaleCust cd_SaleCustComp;
    private     Cd_InputQty2 cd_InputQty;
    private     Cd_DatePicker cd_DatePicker;
    private     Cd_LiqOrdReq cd_LiqOrdReq;
    private     Cd_WheelCombo cd_PeriodOpt;
    private     Cd_WheelCombo cd_SearchFlag;
    private     Cd_Item cd_Item;


    /**
     * Which tab the next customer pick belongs to: "P" routes onSaleCustDialogReturn to the
     * pending tab, and any other value routes it to the completed tab.
     */
    private     String      custFlag;

    /**
     * Rows shown by each tab. The pending and completed lists also hold section header rows
     * inserted by makeSubtitle, whose CHK is "X_F", so every selection test that looks for "T"
     * skips them.
     */
    ArrayList<Entity_LiqOrdConf>    _arrEntityLiqOrdProc;
    ArrayList<Entity_LiqOrdConf>    _arrEntityLiqOrdComp;
    ArrayList<Entity_StockOut>   _arrEntityLiqOrdStock;

    /**
     * Request headers per tab. Dialogs edit them and searchMaster serializes them; the update
     * calls work on copies and leave them unchanged.
     */
    BonaJsonManager reqMgrProc;
    BonaJsonManager reqMgrComp;
    BonaJsonManager reqMgrStock;

    /**
     * Reply of the latest search for each tab; loadResponse reads ERR_CD from these before
     * rebuilding the list.
     */
    BonaJsonManager resMgrProc;
    BonaJsonManager resMgrComp;
    BonaJsonManager resMgrStock;


    ArrayList<Entity_Combo> arrEntitySalChrgCd;
    ArrayList<Entity_Combo> arrEntityComboPeriodOption;
    ArrayList <Integer> arrEntityComboOrder;
    /**
     * Status messages built by setOrderStatus after a successful confirm and sent one by one in
     * onAuthSuccessReturn.
     */
    ArrayList<Entity_MQOrderStatus> orderMQRequest ;
    /**
     * Divider of the most recently loaded list; loadResponse creates a new one on every call.
     */
    DividerItemDecoration   deco;


    /**
     * Set when the user chooses to confirm only in-stock rows. updLiqOrdConfirm then unchecks rows
     * that exceed stock, and the confirm reply handler shows a notice and clears the flag.
     */
    private boolean isStockoutErr = false;

    /**
     * 라이프 사이클 시작
     * @param savedInstanceState onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();

        // initLayout has already bound the views, which initVariables needs for the spinner
        // adapter. Any RuntimeException during setup closes the screen instead of leaving it half
        // built, for example get(0) on an empty charge-code list in initVariables.
        try {
            /* 변수, 바인딩 초기화 */
            initVariables();

            /* View에 헤더 정보 읽어오기 */
            loadViewFromHeader();
        } catch (RuntimeException e) {
            finish();
            return;
        }
    }

    @Override
    public void onAuthSuccessReturn(int flag) {
        // Called after getToken succeeds. Only the status-post flag is handled; other flags do
        // nothing here.
        switch (flag) {
            // Posts each status message that the confirm built before the refresh, separately.
            case Config.API_POST_ORDER_STATUS:
                for (int j = 0; j < orderMQRequest.size(); j++) {
                    postOrderStatusMQ(orderMQRequest.get(j));
                }
                break;
        }
    }

    /**
     * Header checkbox of the stock tab: checking or unchecking it sets every stock row the same
     * way. It is detached while a row change updates the header, so that update does not overwrite
     * the rows.
     */
    private CompoundButton.OnCheckedChangeListener allListener = (buttonView, isChecked) -> {
        if (mAdapterStock != null)
            mAdapterStock.setAllCheck(isChecked);
    };

    /**
     * Receives replies from the worker threads. The no-argument Handler binds to the looper of the
     * thread that constructs the activity, so the UI work below runs on the main thread. Every
     * msg.obj is the String[] reply of BonaFspNet.transaction.
     */
    Handler _handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            switch (msg.what) {
                case HANDLER_PROC_SEARCH:
                    // Search replies: an error code of "0000" in the first element counts as
                    // success, and the reply then becomes both the header manager and the entity
                    // list before loadResponse redraws the tab. Any other code is shown as the
                    // alert text.
                    String[] resultArr = (String[]) msg.obj;
                    if (!checkRespMsg(resultArr)) {
                        break;
                    }
                    String errCd = BonaStringUtil.getErrorFromJson(resultArr[0]);
                    if (errCd.equals("0000")) {

                        try {
                            resMgrProc = new BonaJsonManager(resultArr[0]);
                            _arrEntityLiqOrdProc = BonaStringUtil.getJasonToEntity(resultArr[0], Entity_LiqOrdConf.class);
                            loadResponse(HANDLER_PROC_SEARCH);
                        } catch (Exception e) {
                            hideProgressDialog();
                            e.printStackTrace();
                            showAlert("파싱 에러 ");
                            break;
                        }

                    } else {
                        hideProgressDialog();
                        showAlert(errCd);
                        break;
                    }

                    // On success the progress dialog closes only after the list is rebuilt; each
                    // error path closes it before alerting.
                    hideProgressDialog();

                    break;
                // Same flow as the pending search, but it fills the completed tab.
                case HANDLER_COMP_SEARCH:
                    String[] resultArr2 = (String[]) msg.obj;
                    if (!checkRespMsg(resultArr2)) {
                        break;
                    }
                    String errCd2 = BonaStringUtil.getErrorFromJson(resultArr2[0]);
                    if (errCd2.equals("0000")) {

                        try {
                            resMgrComp = new BonaJsonManager(resultArr2[0]);
                            _arrEntityLiqOrdComp = BonaStringUtil.getJasonToEntity(resultArr2[0], Entity_LiqOrdConf.class);
                            loadResponse(HANDLER_COMP_SEARCH);
                        } catch (Exception e) {
                            hideProgressDialog();
                            e.printStackTrace();
                            showAlert("파싱 에러 ");
                            break;
                        }

                    } else {
                        hideProgressDialog();
                        showAlert(errCd2);
                        break;
                    }

                    hideProgressDialog();

                    break;
                case HANDLER_PROC_CONFIRM:
                    // The dialog closes before any follow-up search, which opens its own progress
                    // dialog.
                    hideProgressDialog();
                    // A confirm that left out over-stock rows tells the user once, then clears the
                    // flag for the next confirm.
                    if(isStockoutErr){
                        isStockoutErr = false;
                        showAlert("재고량이 초과한 품목이 있습니다.\n주문 품목의 재고를 확인해주세요.");
                    }
                    String[] resultArr3 = (String[]) msg.obj;
                    if (!checkRespMsg(resultArr3)) {
                        break;
                    }
                    // Unlike every other reply here, the confirm reply's error code is read from
                    // the second element.
                    String errCd3 = BonaStringUtil.getErrorFromJson(resultArr3[1]);
                    if (errCd3.equals("0000")) {
                        try {
                            // getToken(8201) leads to onAuthSuccessReturn(8201), which sends the
                            // MQ status messages that setOrderStatus builds here, before the
                            // refresh below replaces _arrEntityLiqOrdProc.
                            setOrderStatus(_arrEntityLiqOrdProc);
                            getToken(Config.API_POST_ORDER_STATUS);
                            searchMaster(HANDLER_PROC_SEARCH);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showAlert("파싱 에러 ");
                        }

                    } else {
                        showAlert(errCd3);
                        break;
                    }

                    break;
                // Cancel refreshes the pending tab on success, so the list reflects the server
                // state after the change.
                case HANDLER_PROC_CANCEL:
                    hideProgressDialog();
                    String[] resultArr4 = (String[]) msg.obj;
                    if (!checkRespMsg(resultArr4)) {
                        break;
                    }
                    String errCd4 = BonaStringUtil.getErrorFromJson(resultArr4[0]);
                    if (errCd4.equals("0000")) {
                        try {
                            searchMaster(HANDLER_PROC_SEARCH);

                        } catch (Exception e) {
                            hideProgressDialog();
                            e.printStackTrace();
                            showAlert("파싱 에러 ");
                            break;
                        }

                    } else {
                        showAlert(errCd4);
                        break;
                    }

                    break;
                // Restore reloads the completed tab with its current filters.
                case HANDLER_COMP_RESTORE:
                    hideProgressDialog();
                    String[] resultArr5 = (String[]) msg.obj;
                    if (!checkRespMsg(resultArr5)) {
                        break;
                    }
                    String errCd5 = BonaStringUtil.getErrorFromJson(resultArr5[0]);
                    if (errCd5.equals("0000")) {
                        try {

                            searchMaster(HANDLER_COMP_SEARCH);

                        } catch (Exception e) {
                            hideProgressDialog();
                            e.printStackTrace();
                            showAlert("파싱 에러 ");
                            break;
                        }

                    } else {
                        showAlert(errCd5);
                        break;
                    }

                    break;
                // Pre-check reply: only a "0000" result lets updLiqOrdConfirm send the real
                // confirm. Otherwise the code is shown and nothing is confirmed.
                case HANDLER_CHECK_CONFIRM:
                    hideProgressDialog();
                    String[] resultArr6 = (String[]) msg.obj;
                    if (!checkRespMsg(resultArr6)) {
                        break;
                    }
                    String errCd6 = BonaStringUtil.getErrorFromJson(resultArr6[0]);
                    if (errCd6.equals("0000")) {
                        updLiqOrdConfirm();
                    } else {
                        showAlert(errCd6);
                        break;
                    }

                    break;
                // Same flow again for stock-out rows, which are parsed into Entity_StockOut.
                case HANDLER_STOCK_SEARCH:

                    String[] results = (String[]) msg.obj;
                    if (!checkRespMsg(results)) {
                        break;
                    }

                    String errCd7 = BonaStringUtil.getErrorFromJson(results[0]);
                    if (errCd7.equals("0000")) {

                        try {
                            resMgrStock = new BonaJsonManager(results[0]);
                            _arrEntityLiqOrdStock = BonaStringUtil.getJasonToEntity(results[0], Entity_StockOut.class);
                            loadResponse(HANDLER_STOCK_SEARCH);
                        } catch (Exception e) {
                            hideProgressDialog();
                            e.printStackTrace();
                            showAlert("파싱 에러 ");
                            break;
                        }

                    } else {
                        hideProgressDialog();
                        showAlert(errCd7);
                        break;
                    }

                    hideProgressDialog();
                    break;
            }
        }

    };



    /**
     * Binds the three tab panels and their controls, routes all clicks to onClick, and sets the
     * start state: pending tab shown, header checkboxes cleared, restore button blank and
     * disabled.
     */
    private void initLayout() {
        /* Bind */
        setContentView(R.layout.activity_liqorderconf);
        tab_Proc = (ConstraintLayout) findViewById(R.id.tab_proc);
        tab_Comp = (ConstraintLayout) findViewById(R.id.tab_comp);
        tab_Stock = (ConstraintLayout) findViewById(R.id.tab_stock);

        btn_Tab_Proc = (Button) findViewById(R.id.btn_tab_proc);
        btn_Tab_Comp = (Button) findViewById(R.id.btn_tab_comp);
        btn_Tab_Stock = (Button) findViewById(R.id.btn_tab_stock);

        proc_edt_Cust_Cd = (EditText) findViewById(R.id.proc_option_cust_edt);
        proc_combo_order_option = (Spinner) findViewById(R.id.proc_option_order_combo);
        proc_btn_search = (Button) findViewById(R.id.proc_btn_search);
        cb_proc_header_cb = (CheckBox) findViewById(R.id.proc_header_cb);
        proc_ListView = (RecyclerView) findViewById(R.id.proc_listview);
        btn_proc = (Button) findViewById(R.id.proc_btn_proc);
        btn_cancel = (Button) findViewById(R.id.proc_btn_cancel);
        tv_proc_header_col_stock = (TextView) findViewById(R.id.proc_header_col_stock);

        comp_option_date_sdt = (EditText) findViewById(R.id.comp_option_date_sdt);
        comp_option_date_edt = (EditText) findViewById(R.id.comp_option_date_edt);
        comp_period_option = (Button) findViewById(R.id.comp_period_option);
        comp_edt_Cust_Cd = (EditText) findViewById(R.id.comp_option_cust_edt);
        comp_search_option = (Button) findViewById(R.id.comp_search_option);
        comp_btn_search = (Button) findViewById(R.id.comp_btn_search);
        cb_comp_header_cd = (CheckBox) findViewById(R.id.comp_header_cb);
        comp_ListView = (RecyclerView) findViewById(R.id.comp_listview);
        btn_restore = (Button) findViewById(R.id.comp_btn_restore);
        comp_function_restore = (ConstraintLayout) findViewById(R.id.comp_function_restore);

        stock_option_item_cd = (EditText) findViewById(R.id.stock_option_itm_edt);
        stock_btn_search = (Button) findViewById(R.id.stock_btn_search);
        btn_order = (Button) findViewById(R.id.stock_btn_order);
        cb_stock_header_cd = (CheckBox) findViewById(R.id.stock_header_cb);
        stock_ListView = (RecyclerView) findViewById(R.id.stock_listview);


        /* Event 부착 */
        btn_Tab_Proc.setOnClickListener(this);
        btn_Tab_Comp.setOnClickListener(this);
        btn_Tab_Stock.setOnClickListener(this);


        cb_proc_header_cb.setOnClickListener(this);
        proc_edt_Cust_Cd.setOnClickListener(this);
        proc_btn_search.setOnClickListener(this);
        btn_proc.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);


        comp_option_date_sdt.setOnClickListener(this);
        comp_option_date_edt.setOnClickListener(this);
        comp_period_option.setOnClickListener(this);
        comp_edt_Cust_Cd.setOnClickListener(this);
        comp_search_option.setOnClickListener(this);
        btn_restore.setOnClickListener(this);
        comp_btn_search.setOnClickListener(this);
        cb_comp_header_cd.setOnClickListener(this);

        stock_option_item_cd.setOnClickListener(this);
        stock_btn_search.setOnClickListener(this);
        btn_order.setOnClickListener(this);
        cb_stock_header_cd.setOnClickListener(this);

        TabToggle("P");
        custFlag ="P";
        cb_proc_header_cb.setChecked(false);
        cb_comp_header_cd.setChecked(false);
        cb_stock_header_cd.setChecked(false);
        // The stock header also gets allListener, so any check change, not only a click, applies
        // to all stock rows.
        cb_stock_header_cd.setOnCheckedChangeListener(allListener);

        // Restore stays unusable until RestoreToggle enables it after a search in cancelled mode.
        btn_restore.setEnabled(false);
        btn_restore.setText("");
        btn_restore.setClickable(false);
    }


    /**
     * 변수들 초기화
     */
    private void initVariables() {


            // Creates empty header and reply managers and empty lists, then the charge-code
            // headers, the period choices and the order-source spinner. It must run after
            // initLayout because it attaches the spinner adapter.
            reqMgrProc = new BonaJsonManager();
            reqMgrComp = new BonaJsonManager();
            reqMgrStock = new BonaJsonManager();
            resMgrProc = new BonaJsonManager();
            resMgrComp = new BonaJsonManager();
            resMgrStock = new BonaJsonManager();

            _arrEntityLiqOrdProc = new ArrayList<>();
            _arrEntityLiqOrdComp = new ArrayList<>();
            _arrEntityLiqOrdStock = new ArrayList<>();
            orderMQRequest = new ArrayList<>();

            // Charge codes come from the local Dal_SalChrgCd table and are mapped to combo
            // entries, with SAL_CHRG_CD as the code and SAL_CHRG_NM as the text.
            arrEntitySalChrgCd = BonaCommUtil.getWheelComboData(new Dal_SalChrgCd().selectAll(this), "SAL_CHRG_CD", "SAL_CHRG_NM");


            // 처리탭 기초설정
            reqMgrProc.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
            // The identity headers are read through BonaLocalDBUtil and go with every pending-tab
            // request. The customer and date headers start empty until a dialog fills them.
            reqMgrProc.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
            reqMgrProc.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
            reqMgrProc.setHeaderAttribute("CUST_CD", "");
            reqMgrProc.setHeaderAttribute("CUST_NM", "");
            reqMgrProc.setHeaderAttribute("SAL_DT", "");
            reqMgrProc.setHeaderAttribute("DUE_DT1", "");
            reqMgrProc.setHeaderAttribute("DUE_DT2", "");
            reqMgrProc.setHeaderAttribute("CREAT_DDTM", "");
            reqMgrProc.setHeaderAttribute("WH_CD", "");
            // All charge codes go into one joined string; for example, codes A, B and C give
            // A','B','C.
            reqMgrProc.setHeaderAttribute("SAL_CHRG_CD", setAllSalChrgCd(arrEntitySalChrgCd));
            // The pending tab always asks with JOB_YN "N". The completed tab starts with "Y", and
            // comp_search_option switches it between "Y" and "C".
            reqMgrProc.setHeaderAttribute("JOB_YN", "N");
            reqMgrProc.setHeaderAttribute("REG_FG_OPTION", "");

            // 확정탭 기초설정
            reqMgrComp.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
            reqMgrComp.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
            reqMgrComp.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
            reqMgrComp.setHeaderAttribute("CUST_CD", "");
            reqMgrComp.setHeaderAttribute("CUST_NM", "");
            reqMgrComp.setHeaderAttribute("SAL_DT", "");
            // The completed tab starts on today's range. The first 8 characters of getDate are
            // used as the day value throughout this class.
            reqMgrComp.setHeaderAttribute("DUE_DT1", BonaDateUtil.getDate().substring(0, 8));
            reqMgrComp.setHeaderAttribute("DUE_DT2", BonaDateUtil.getDate().substring(0, 8));
            reqMgrComp.setHeaderAttribute("SAL_CHRG_CD", setAllSalChrgCd(arrEntitySalChrgCd));
            reqMgrComp.setHeaderAttribute("JOB_YN", "Y");

            // 재고확인탭 설정
            reqMgrStock.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
            reqMgrStock.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
            // The stock request carries both the joined list and the first code on its own; get(0)
            // throws on an empty list, and onCreate turns that into closing the screen.
            reqMgrStock.setHeaderAttribute("SAL_CHRG_CDS", setAllSalChrgCd(arrEntitySalChrgCd));
            reqMgrStock.setHeaderAttribute("SAL_CHRG_CD", arrEntitySalChrgCd.get(0).getCode());
            reqMgrStock.setHeaderAttribute("JOB_YN", "N");

            // These codes are the ones onComboDialogReturn switches on; the text appears on
            // comp_period_option.
            arrEntityComboPeriodOption = new ArrayList<>();
            arrEntityComboPeriodOption.add(new Entity_Combo("T", "오늘"));
            arrEntityComboPeriodOption.add(new Entity_Combo("Y", "어제"));
            arrEntityComboPeriodOption.add(new Entity_Combo("W", "최근일주일"));
            arrEntityComboPeriodOption.add(new Entity_Combo("M", "이번달"));
            arrEntityComboPeriodOption.add(new Entity_Combo("L", "최근한달"));

            arrEntityComboOrder = new ArrayList<>();
            // Each add uses its flag as the list index, so the entries must be added in flag order
            // starting at 0, or add throws IndexOutOfBoundsException.
            arrEntityComboOrder.add(ORDER_FLAG_ALL_ORDER, R.drawable.option_all);
            arrEntityComboOrder.add(ORDER_FLAG_WEB_ORDER, R.drawable.w_logo_black);
            arrEntityComboOrder.add(ORDER_FLAG_GETJU_ORDER, R.drawable.g_logo_orange);
            arrEntityComboOrder.add(ORDER_FLAG_BEES_ORDER, R.drawable.b_logo_blue);
            arrEntityComboOrder.add(ORDER_FLAG_T_ORDER, R.drawable.t_logo_red);

            IconAdapter comboOrderAdapter = new IconAdapter(this, arrEntityComboOrder);
            proc_combo_order_option.setAdapter(comboOrderAdapter);
            proc_combo_order_option.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Maps the chosen spinner position to the REG_FG_OPTION header of the pending
                    // request. The all-orders position and any unknown position send an empty
                    // value. The change takes effect on the next search.
                    if (position == ORDER_FLAG_ALL_ORDER) {
                        reqMgrProc.setHeaderAttribute("REG_FG_OPTION", "");
                    } else if (position == ORDER_FLAG_WEB_ORDER) {
                        reqMgrProc.setHeaderAttribute("REG_FG_OPTION", "001");
                    } else if (position == ORDER_FLAG_GETJU_ORDER) {
                        reqMgrProc.setHeaderAttribute("REG_FG_OPTION", "011");
                    } else if (position == ORDER_FLAG_BEES_ORDER) {
                        reqMgrProc.setHeaderAttribute("REG_FG_OPTION", "021");
                    } else if (position == ORDER_FLAG_T_ORDER) {
                        reqMgrProc.setHeaderAttribute("REG_FG_OPTION", "022");
                    } else {
                        reqMgrProc.setHeaderAttribute("REG_FG_OPTION", "");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

    }


    /**
     * 초기설정 View에 표시
     */
    private void loadViewFromHeader() {

        // Shows the completed tab's starting range and default labels, matching the header values
        // set in initVariables; the restore bar stays hidden until RestoreToggle shows it.
        comp_option_date_sdt.setText(BonaDateUtil.stringToFormatDate(reqMgrComp.getHeaderAttributeToString("DUE_DT1")));
        comp_option_date_edt.setText(BonaDateUtil.stringToFormatDate(reqMgrComp.getHeaderAttributeToString("DUE_DT2")));
        comp_period_option.setText("오늘");
        comp_search_option.setText(searchOptFlagP);

        comp_function_restore.setVisibility(View.INVISIBLE);
    }

    /**
     * _arrEntityLiqOrdProc에서 박스,병 수량 빼서 넣기
     */
    private void makeRemBoxBotl(){
        // Splits each pending row's remaining stock into boxes and bottles. For unit "11" the
        // count is divided by OBTIN_QTY: 25 remaining at 12 per box gives 2 boxes and 1 bottle,
        // while other units keep all 25 as bottles. A NullPointerException on a row, such as a
        // missing unit, sets both values to 0. It runs before makeSubtitle, so only data rows are
        // split.
        for(int i = 0 ; i<  _arrEntityLiqOrdProc.size(); i++){
            try {

                int rem_qty = _arrEntityLiqOrdProc.get(i).getREM_STOCK_QTY();

                int rem_box = 0;
                int rem_botl = 0;

                if(_arrEntityLiqOrdProc.get(i).getUT().equals("11")){
                    rem_box = rem_qty / BonaNumberUtil.toInteger2(_arrEntityLiqOrdProc.get(i).getOBTIN_QTY());
                    rem_botl = rem_qty % BonaNumberUtil.toInteger2(_arrEntityLiqOrdProc.get(i).getOBTIN_QTY());
                }else{
                    rem_botl = rem_qty;
                }

                    _arrEntityLiqOrdProc.get(i).setREM_BOX_QTY(rem_box);
                    _arrEntityLiqOrdProc.get(i).setREM_BOTL_QTY(rem_botl);
            }catch (NullPointerException e){
                _arrEntityLiqOrdProc.get(i).setREM_BOX_QTY(0);
                _arrEntityLiqOrdProc.get(i).setREM_BOTL_QTY(0);

            }
        }
    }

    /**
     * 조회결과 화면에 적용
     */
    private void loadResponse(int HANDLER) {
        // Rebuilds one tab's list from its parsed rows. It checks ERR_CD in the reply header again
        // and does nothing if it is not "0000".
        if (HANDLER == HANDLER_PROC_SEARCH) {
            if (!resMgrProc.getHeaderAttributeToString("ERR_CD").equals("0000")) return;
        } else if (HANDLER == HANDLER_COMP_SEARCH) {
            if (!resMgrComp.getHeaderAttributeToString("ERR_CD").equals("0000")) return;
        } else if (HANDLER == HANDLER_STOCK_SEARCH) {
            if (!resMgrStock.getHeaderAttributeToString("ERR_CD").equals("0000")) return;
        }


        // Listview에 보여주기
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // deco is shared by all three lists. Existing dividers are removed only from the list
        // being reloaded, so repeated searches on the same tab do not stack dividers.
        if (deco != null) {
            if (HANDLER == HANDLER_PROC_SEARCH) {
                while (proc_ListView.getItemDecorationCount() > 0) proc_ListView.removeItemDecorationAt(0);
            } else if (HANDLER == HANDLER_COMP_SEARCH) {
                while (comp_ListView.getItemDecorationCount() > 0) comp_ListView.removeItemDecorationAt(0);
            } else if (HANDLER == HANDLER_STOCK_SEARCH) {
                while (stock_ListView.getItemDecorationCount() > 0) stock_ListView.removeItemDecorationAt(0);
            }
        }
        deco = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);

        // RecyclerView에 LinearLayout객체 지정
        if (HANDLER == HANDLER_PROC_SEARCH) {
            // Pending rows get the box/bottle split and their section headers before the adapter
            // sees them; the adapter receives the handler code as its mode.
            makeRemBoxBotl();
            makeSubtitle(this._arrEntityLiqOrdProc);
            proc_ListView.addItemDecoration(deco);
            mAdapterProc = new ul_adapter_activity_liq_ord_conf(this, _arrEntityLiqOrdProc, HANDLER_PROC_SEARCH);
            proc_ListView.setLayoutManager(mLinearLayoutManager);
            proc_ListView.setAdapter(mAdapterProc);
        } else if (HANDLER == HANDLER_COMP_SEARCH) {
            // Completed rows get section headers but no stock split.
            makeSubtitle(this._arrEntityLiqOrdComp);
            comp_ListView.addItemDecoration(deco);
            mAdapterComp = new ul_adapter_activity_liq_ord_conf(this, _arrEntityLiqOrdComp, HANDLER_COMP_SEARCH);
            comp_ListView.setLayoutManager(mLinearLayoutManager);
            comp_ListView.setAdapter(mAdapterComp);
        } else if (HANDLER == HANDLER_STOCK_SEARCH) {
            stock_ListView.addItemDecoration(deco);
            // The row callback sets the header checkbox with allListener detached, so reflecting a
            // row change does not push the header state back onto every row.
            mAdapterStock = new ul_adapter_activity_liq_ord_stock(this, _arrEntityLiqOrdStock, new OnItemCheckedChangeListener() {
                @Override
                public void onItemCheckedChanged(boolean b) {
                    cb_stock_header_cd.setOnCheckedChangeListener(null);
                    cb_stock_header_cd.setChecked(b);
                    cb_stock_header_cd.setOnCheckedChangeListener(allListener);
                }
            });
            stock_ListView.setLayoutManager(mLinearLayoutManager);
            stock_ListView.setAdapter(mAdapterStock);

        }
    }

    /**
     * 부제목용 리스트 생성
     */
    private void makeSubtitle(ArrayList<Entity_LiqOrdConf> arrEntityData) {
        // Inserts a section header row before each run of rows that share customer name and due
        // date. Inserting at i pushes the current row to i+1; the loop then reads the header's own
        // name and date, so at i+1 the original row matches and gets no second header. Rows A/d1,
        // A/d1, B/d1 become header A/d1, A, A, header B/d1, B. The list is changed in place and
        // grows as the loop runs. A first row whose name and date are both empty gets no header.
        String comp = "";
        String dateComp = "";

        for (int i = 0; i < arrEntityData.size(); i++) {
            String custCd = arrEntityData.get(i).getCUST_NM();
            String Sdate = arrEntityData.get(i).getDUE_REQ_DT();

            if (!comp.equals(custCd) || !dateComp.equals(Sdate)) {
                Entity_LiqOrdConf sectionOrder = new Entity_LiqOrdConf();
                // Headers carry CHK "X_F", which no "T" test matches, so selection, stock and
                // confirm logic skip them.
                sectionOrder.setISEXPAND("F");
                sectionOrder.setCHK("X_F");
                sectionOrder.setDUE_REQ_DT(arrEntityData.get(i).getDUE_REQ_DT());
                sectionOrder.setCUST_NM(arrEntityData.get(i).getCUST_NM());
                sectionOrder.setREG_FG(arrEntityData.get(i).getREG_FG());
                arrEntityData.add(i, sectionOrder);
            }

            comp = arrEntityData.get(i).getCUST_NM();
            dateComp = arrEntityData.get(i).getDUE_REQ_DT();
        }
    }


    /**
     * Joins the codes with "','" between them and nothing at the ends: one code gives that code
     * alone, codes A, B and C give A','B','C, and an empty list gives an empty string.
     */
    public String setAllSalChrgCd(ArrayList<Entity_Combo> list) {

        StringBuilder sb = new StringBuilder();

        if (list.size() == 1) {
            sb.append(list.get(0).getCode());
        } else if (list.size() == 2) {
            sb.append(list.get(0).getCode());
            sb.append("','");
            sb.append(list.get(1).getCode());
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    sb.append(list.get(0).getCode());
                } else {
                    sb.append("','" + list.get(i).getCode());
                }
            }
        }

        return sb.toString();
    }

    /**
     * 클릭 버튼 액션
     *
     * @param view 클릭 버튼
     */
    @Override
    public void onClick(View view) {
        // Single dispatcher for all bound views, keyed by view id.
        switch (view.getId()) {
            case R.id.btn_tab_comp:

                TabToggle("C");

                break;

            case R.id.btn_tab_proc:
                TabToggle("P");
                break;
            case R.id.btn_tab_stock:
                TabToggle("S");
                break;

            case R.id.proc_btn_cancel:

                // Cancel asks for confirmation only when some row is checked; the answer comes
                // back through onAlertDialog with kind "CANCEL".
                if (ListCheck(_arrEntityLiqOrdProc)) {
                    showAlert(ALERT_KIND.DIONYSOS_ALERT_YN, "선택한 항목을 주문취소\n하시겠습니까?", "CANCEL");
                } else {
                    showAlert("선택된 데이터가 없습니다.");
                }

                break;

            case R.id.proc_btn_proc:

                // Confirm path: with rows checked, checkStockOut must pass and no checked row may
                // have STOCK_QTY 0 before the sale-date picker opens; the picker's return in
                // onDateDialogReturn starts the server checks. If stock is short, a three-choice
                // dialog opens instead and returns through onAlertDialog as "STOCKOUT_CONFIRM".
                if (ListCheck(_arrEntityLiqOrdProc)) {

                    //재고초과하면 알람
                    if (checkStockOut()) {

                        if (checkStockQty(_arrEntityLiqOrdProc)) {
                            custFlag = "P";
                            cd_DatePicker = new Cd_DatePicker(this, "SAL_DT");
                            cd_DatePicker.show();
                        } else {
                            showAlert("수량이 0인 항목은 확정할 수 없습니다.");
                            break;
                        }

                    } else {
                        showAlert(Activity_Base.ALERT_KIND.DIONYSOS_ALERT_YNC_CUSTOM,
                                "재고부족 상품이 있습니다.\n주문확정 하시겠습니까?",
                                "취소", "전체확정", "부족재고\n제외확정", "STOCKOUT_CONFIRM", true);
                    }

                } else {
                    showAlert("선택된 데이터가 없습니다.");
                }
                break;


            // The date wheels return through onDateDialogReturn with the header key as kind, and
            // that method also validates the range.
            case R.id.comp_option_date_sdt:
                new Cd_WheelDate(this
                        , reqMgrComp.getHeaderAttributeToString("DUE_DT1")
                        , "DUE_DT1").show();
                break;

            case R.id.comp_option_date_edt:
                new Cd_WheelDate(this
                        , reqMgrComp.getHeaderAttributeToString("DUE_DT2")
                        , "DUE_DT2").show();
                break;

            case R.id.comp_period_option:
                cd_PeriodOpt = new Cd_WheelCombo(this, arrEntityComboPeriodOption, periodOpt, "PERIOD_OPTION");
                cd_PeriodOpt.show();
                break;

            // custFlag is set before the customer dialog opens, so its return lands on this tab.
            case R.id.comp_option_cust_edt:
                custFlag = "C";
                cd_SaleCustComp = new Cd_SaleCust(this);
                cd_SaleCustComp.show();
                break;


            // Switches between listing confirmed and cancelled orders. Only the label and JOB_YN
            // change here; the list refreshes on the next search.
            case R.id.comp_search_option:
                if (comp_search_option.getText().toString().equals(searchOptFlagP)) {
                    comp_search_option.setText(searchOptFlagC);
                    reqMgrComp.setHeaderAttribute("JOB_YN", "C");
                } else {
                    comp_search_option.setText(searchOptFlagP);
                    reqMgrComp.setHeaderAttribute("JOB_YN", "Y");
                }
                break;

            case R.id.comp_btn_restore:
                if (ListCheck(_arrEntityLiqOrdComp)) {
                    showAlert(Activity_Base.ALERT_KIND.DIONYSOS_ALERT_YN, "선택한 항목을 주문복구\n하시겠습니까?", "RESTORE");
                } else {
                    showAlert("선택된 데이터가 없습니다.");
                }
                break;

            // RestoreToggle runs right after the search thread starts, so it follows the label's
            // current mode, not the reply.
            case R.id.comp_btn_search:
                searchMaster(HANDLER_COMP_SEARCH);
                RestoreToggle();
                break;

            case R.id.comp_header_cb:
                // 확정 리스트의 모든 항목을 선택하거나 해제하는 함수
                if (_arrEntityLiqOrdComp.size() > 0){
                    mAdapterComp.setAllCheck(cb_comp_header_cd.isChecked());

                }
                break;

            case R.id.proc_header_cb:
                // 처리주문 리스트의 모든 항목을 선택하거나 해제하는 함수
                if (_arrEntityLiqOrdProc.size() > 0){
                    mAdapterProc.setAllCheck(cb_proc_header_cb.isChecked());

                }
                break;

            case R.id.proc_btn_search:
                searchMaster(HANDLER_PROC_SEARCH);
                break;

            case R.id.proc_option_cust_edt:
                custFlag = "P";
                cd_SaleCustProc = new Cd_SaleCust(this);
                cd_SaleCustProc.show();
                break;

            case R.id.stock_btn_search:
                searchMaster(HANDLER_STOCK_SEARCH);
                break;

            // Only checked stock rows are passed to the order screen; when that screen returns,
            // onActivityResult refreshes the stock list.
            case R.id.stock_btn_order:
                Intent intent = new Intent(this, Activity_DA213T0E01.class);
                intent.putExtra("orderStockList",makeOrderList(_arrEntityLiqOrdStock));
                startActivityForResult(intent,Config.ORDER_STOCKOUT);
                break;

            // The item filter is cleared before the picker opens, so it stays empty unless an item
            // comes back through onItemDialogReturn.
            case R.id.stock_option_itm_edt:
                reqMgrStock.setHeaderAttribute("ITM_CD", "");
                stock_option_item_cd.setText("");
                cd_Item = new Cd_Item(this,"STOCKOUT");
                cd_Item.show();
                break;
        }
    }

    /**
     * Returns a new list of the rows whose CHK is "T", in input order; an empty input or no
     * checked rows gives an empty list.
     */
    public ArrayList<Entity_StockOut> makeOrderList(ArrayList<Entity_StockOut> tmpOrderList ) {

        ArrayList<Entity_StockOut> finalOrderList = new ArrayList<>();
        for (Entity_StockOut order : tmpOrderList) {
            if (order.getCHK().equals("T")) {
                finalOrderList.add(order);
            }
        }
        return finalOrderList;
    }

    /**
     * 선택된 항목 있는지 algorithm
     *
     * @param _ArrEntityList 체크된 리스트
     * @return 선택된 아이템이 있으면 true 없으면 false
     */
    private boolean ListCheck(ArrayList<Entity_LiqOrdConf> _ArrEntityList) {

        // Returns true at the first row with CHK "T"; header rows and an empty list give false.
        for (int i = 0; i < _ArrEntityList.size(); i++) {
            if (_ArrEntityList.get(i).getCHK().equals("T")) {
                return true;
            }
        }
        return false;
    }

    private boolean checkStockQty(ArrayList<Entity_LiqOrdConf> _ArrEntityList) {
        // Blocks confirmation when any checked row has STOCK_QTY 0. The only place in this class
        // that sets STOCK_QTY is the INPUT_CREATE_QTY branch of onQuantityCdDialogReturn.
        for (int i = 0; i < _ArrEntityList.size(); i++) {
            if (_ArrEntityList.get(i).getCHK().equals("T") && _ArrEntityList.get(i).getSTOCK_QTY() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 확정요청할 품목이 해당 창고 및 품목의 재고범위 안에 있는지 확인
     */
    private boolean checkStockOut() {

        // Sums the CREAT_STOCK_QTY of checked rows per warehouse and item key (WK_WH_CD_ITM_CD)
        // and fails as soon as a running total exceeds that row's REM_STOCK_QTY. Two checked rows
        // of the same item asking 5 and 4 against 8 remaining fail on the second, since 9 > 8.
        // Unchecked rows and header rows do not count.
        Map<String, Integer> stockOutMap = new HashMap<>();

        for (int j = 0; j < _arrEntityLiqOrdProc.size(); j++) {

            Entity_LiqOrdConf orderItem = _arrEntityLiqOrdProc.get(j);

            if (orderItem.getCHK().equals("T")) {
                String key = orderItem.getWK_WH_CD() + "_" + orderItem.getITM_CD();

                Integer tempVal = stockOutMap.get(key);
                int alreadyPickup = (tempVal != null) ? tempVal : 0;

                int requestTotalCnt = alreadyPickup + orderItem.getCREAT_STOCK_QTY();

                if (requestTotalCnt > orderItem.getREM_STOCK_QTY()) {
                    return false;
                }

                stockOutMap.put(key, requestTotalCnt);
            }
        }
        return true;
    }

    /**
     * 확정요청할 품목이 해당 창고 및 품목의 재고범위 안에 있는 품목만 선별하는 코드
     */
    private void checkStockoutItem() {

        // Runs on the confirm worker thread when isStockoutErr is set. A row that would push its
        // key's total over stock is unchecked and left out of the total, so a later, smaller row
        // can still fit: with 8 remaining, rows asking 5, 4 and 3 keep 5 and 3 and uncheck 4.
        // setOrderStatus reads CHK afterwards, so unchecked rows get no status message.
        Map<String, Integer> stockOutMap = new HashMap<>();

        //선택한 모든 품목의 재고량이 초과하면 안내
        if(!checkAllStockOut(_arrEntityLiqOrdProc)){
            isStockoutErr = false;
            showAlert("모든 품목의 재고량이 초과하였습니다.\n주문 품목의 재고를 확인해주세요.");
            return;
        }

        for (int j = 0; j < _arrEntityLiqOrdProc.size(); j++) {

            Entity_LiqOrdConf orderItem = _arrEntityLiqOrdProc.get(j);

            if (orderItem.getCHK().equals("T")) {
                String key = orderItem.getWK_WH_CD() + "_" + orderItem.getITM_CD();

                Integer tempVal = stockOutMap.get(key);
                int alreadyPickup = (tempVal != null) ? tempVal : 0;

                int requestTotalCnt = alreadyPickup + orderItem.getCREAT_STOCK_QTY();

                if (requestTotalCnt > orderItem.getREM_STOCK_QTY()) {
                    orderItem.setCHK("F");
                    continue;
                }
                stockOutMap.put(key, requestTotalCnt);
            }
        }
    }


    /**
     * Returns true as soon as one checked row's own request is within its own remaining stock.
     * Running totals per item are not considered here, so this only rules out the case where every
     * checked row exceeds its stock by itself.
     */
    private boolean checkAllStockOut(ArrayList<Entity_LiqOrdConf> _ArrEntityList) {

        for (int i = 0; i < _ArrEntityList.size(); i++) {
            if (_ArrEntityList.get(i).getCHK().equals("T") && _ArrEntityList.get(i).getCREAT_STOCK_QTY() <= _ArrEntityList.get(i).getREM_STOCK_QTY()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 주문복구 버튼 Toggle
     */
    private void RestoreToggle() {

        // Shows and enables restore only in cancelled mode, comparing the button label as a
        // literal; otherwise it hides the bar and blanks the button text.
        if (comp_search_option.getText().toString().equals("취소")) {
            comp_function_restore.setVisibility(View.VISIBLE);
            btn_restore.setEnabled(true);
            btn_restore.setText("주문복구");
            btn_restore.setClickable(true);

        } else {
            comp_function_restore.setVisibility(View.INVISIBLE);
            btn_restore.setEnabled(false);
            btn_restore.setText("");
            btn_restore.setClickable(false);

        }
    }

    /**
     * 탭에 따른 화면 Toggle
     *
     * @param TAB 어느 탭인지 구분
     */
    private void TabToggle(String TAB) {

        // Shows one panel and hides the other two with INVISIBLE, and highlights its button in
        // gray with white text. A value other than "P", "C" or "S" changes nothing.
        if (TAB.equals("P")) {
            tab_Proc.setVisibility(View.VISIBLE);
            tab_Comp.setVisibility(View.INVISIBLE);
            tab_Stock.setVisibility(View.INVISIBLE);

            btn_Tab_Proc.setBackgroundColor(Color.GRAY);
            btn_Tab_Comp.setBackgroundColor(Color.WHITE);
            btn_Tab_Stock.setBackgroundColor(Color.WHITE);

            btn_Tab_Proc.setTextColor(Color.WHITE);
            btn_Tab_Comp.setTextColor(Color.BLACK);
            btn_Tab_Stock.setTextColor(Color.BLACK);

        } else if (TAB.equals("C")) {
            tab_Proc.setVisibility(View.INVISIBLE);
            tab_Comp.setVisibility(View.VISIBLE);
            tab_Stock.setVisibility(View.INVISIBLE);

            btn_Tab_Proc.setBackgroundColor(Color.WHITE);
            btn_Tab_Comp.setBackgroundColor(Color.GRAY);
            btn_Tab_Stock.setBackgroundColor(Color.WHITE);

            btn_Tab_Proc.setTextColor(Color.BLACK);
            btn_Tab_Comp.setTextColor(Color.WHITE);
            btn_Tab_Stock.setTextColor(Color.BLACK);
        } else if (TAB.equals("S")) {
            tab_Proc.setVisibility(View.INVISIBLE);
            tab_Comp.setVisibility(View.INVISIBLE);
            tab_Stock.setVisibility(View.VISIBLE);

            btn_Tab_Proc.setBackgroundColor(Color.WHITE);
            btn_Tab_Comp.setBackgroundColor(Color.WHITE);
            btn_Tab_Stock.setBackgroundColor(Color.GRAY);

            btn_Tab_Proc.setTextColor(Color.BLACK);
            btn_Tab_Comp.setTextColor(Color.BLACK);
            btn_Tab_Stock.setTextColor(Color.WHITE);

        }
    }


    @Override
    public void onSaleCustDialogReturn(String custCd, String custNm, String custAddr, String custTel, String chrgCd, String desc1, String desc2) {

        // custFlag, set by the field that opened the dialog, picks the tab; the code and name go
        // into that tab's request header and the name into its field.
        if (custFlag.equals("P")) {
            proc_edt_Cust_Cd.setText(custNm);
            reqMgrProc.setHeaderAttribute("CUST_CD", custCd);
            reqMgrProc.setHeaderAttribute("CUST_NM", custNm);

        } else {
            comp_edt_Cust_Cd.setText(custNm);
            reqMgrComp.setHeaderAttribute("CUST_CD", custCd);
            reqMgrComp.setHeaderAttribute("CUST_NM", custNm);

        }
    }


    @Override
    public void onDateDialogReturn(String value, String displayValue, String kind) {

        // The start date is rejected if it would come after the shown end date. The check compares
        // the displayed texts as strings, so it follows the string order of the formatted dates.
        // On rejection neither the header nor the field changes.
        if (kind.equals("DUE_DT1")) {
            String dateCompare = String.valueOf(displayValue.compareTo(comp_option_date_edt.getText().toString()));

            if (Integer.parseInt(dateCompare) > 0) {
                showAlert("조회기간이 잘못되었습니다. 확인하세요");
                return;
            }
            reqMgrComp.setHeaderAttribute("DUE_DT1", value);
            comp_option_date_sdt.setText(displayValue);

        } else if (kind.equals("DUE_DT2")) {
            // Mirror check: the end date is rejected if it would come before the shown start date.
            String dateCompare = String.valueOf(displayValue.compareTo(comp_option_date_sdt.getText().toString()));
            if (Integer.parseInt(dateCompare) < 0) {
                showAlert("조회기간이 잘못되었습니다. 확인하세요");
                return;
            }
            reqMgrComp.setHeaderAttribute("DUE_DT2", value);
            comp_option_date_edt.setText(displayValue);

        } else if (kind.equals("SAL_DT")) {
            // The sale date is the last step before the server checks: checkLiqOrdConf starts its
            // thread, then the date is stored in reqMgrProc. updLiqOrdConfirm copies reqMgrProc
            // later, from the handler, after this method has returned, so the confirm request
            // carries the chosen date.
            checkLiqOrdConf();

            reqMgrProc.setHeaderAttribute("SAL_DT",value);


        }


        // Reached only when no range check rejected the value, since the early returns above skip
        // the base handler.
        super.onDateDialogReturn(value, displayValue, kind);
    }

    @Override
    public void onComboDialogReturn(String data1, String data2, String data3, String kind) {

        // Sets the completed tab's date headers from the period code, using the first 8 characters
        // of getDate as today. T is today to today, Y is yesterday to yesterday, W is seven days
        // back to today, M is the first of this month (first 6 characters plus "01") to today, and
        // L is thirty days back to today. An unknown code leaves the dates unchanged but still
        // refreshes the fields and the label.
        if (kind.equals("PERIOD_OPTION")) {
            switch (data1) {
                case "T":
                    reqMgrComp.setHeaderAttribute("DUE_DT1", BonaDateUtil.getDate().substring(0, 8));
                    reqMgrComp.setHeaderAttribute("DUE_DT2", BonaDateUtil.getDate().substring(0, 8));
                    periodOpt = "T";
                    break;
                case "Y":
                    reqMgrComp.setHeaderAttribute("DUE_DT1", BonaDateUtil.addDate(BonaDateUtil.getDate().substring(0, 8), -1).substring(0, 8));
                    reqMgrComp.setHeaderAttribute("DUE_DT2", BonaDateUtil.addDate(BonaDateUtil.getDate().substring(0, 8), -1).substring(0, 8));
                    periodOpt = "Y";
                    break;
                case "W":
                    reqMgrComp.setHeaderAttribute("DUE_DT1", BonaDateUtil.addDate(BonaDateUtil.getDate().substring(0, 8), -7).substring(0, 8));
                    reqMgrComp.setHeaderAttribute("DUE_DT2", BonaDateUtil.getDate().substring(0, 8));
                    periodOpt = "W";
                    break;
                case "M":
                    reqMgrComp.setHeaderAttribute("DUE_DT1", BonaDateUtil.getDate().substring(0, 6) + "01");
                    reqMgrComp.setHeaderAttribute("DUE_DT2", BonaDateUtil.getDate().substring(0, 8));
                    periodOpt = "M";
                    break;
                case "L":
                    reqMgrComp.setHeaderAttribute("DUE_DT1", BonaDateUtil.addDate(BonaDateUtil.getDate().substring(0, 8), -30).substring(0, 8));
                    reqMgrComp.setHeaderAttribute("DUE_DT2", BonaDateUtil.getDate().substring(0, 8));
                    periodOpt = "L";
                    break;
            }

            comp_option_date_sdt.setText(BonaDateUtil.stringToFormatDate(reqMgrComp.getHeaderAttributeToString("DUE_DT1")));
            comp_option_date_edt.setText(BonaDateUtil.stringToFormatDate(reqMgrComp.getHeaderAttributeToString("DUE_DT2")));
            comp_period_option.setText(data2);

        }

    }


    @Override
    public void onListViewItemClick(String actType, Object obj, String kind) {
            // The adapter passes the row index as obj; it is kept in pos for the dialog returns
            // that follow.
            pos = Integer.parseInt(obj.toString());

        if (actType.equals("MOD_QTY")) {
            int boxQty = 0;
            int botlQty = 0;

            // MOD_QTY prefills the dialog with the ordered box and bottle counts when both
            // confirmed counts show as "0", and with the confirmed counts otherwise. Its empty
            // kind sends the return to the capped branch of onQuantityCdDialogReturn.
            if (BonaNumberUtil.intToStringComma(_arrEntityLiqOrdProc.get(pos).getCREAT_BOX_QTY()).equals("0") && BonaNumberUtil.intToStringComma(_arrEntityLiqOrdProc.get(pos).getCREAT_BOTL_QTY()).equals("0")) {
                boxQty = _arrEntityLiqOrdProc.get(pos).getBOX_QTY();
                botlQty = _arrEntityLiqOrdProc.get(pos).getBOTL_QTY();
            } else {
                boxQty = _arrEntityLiqOrdProc.get(pos).getCREAT_BOX_QTY();
                botlQty = _arrEntityLiqOrdProc.get(pos).getCREAT_BOTL_QTY();
            }

            cd_InputQty = new Cd_InputQty2(this, boxQty, botlQty, "");
            cd_InputQty.show();

        } else if (actType.equals("MOD_CREATE_QTY")) {
            // MOD_CREATE_QTY always prefills the confirmed counts and uses kind INPUT_CREATE_QTY,
            // which also rewrites STOCK_QTY.
            int boxQty = _arrEntityLiqOrdProc.get(pos).getCREAT_BOX_QTY();
            int botlQty = _arrEntityLiqOrdProc.get(pos).getCREAT_BOTL_QTY();

            cd_InputQty = new Cd_InputQty2(this, boxQty, botlQty, "INPUT_CREATE_QTY");
            cd_InputQty.show();

        } else if (actType.equals("MOD_REQ")) {
            // Edits to the request text return through onDialogOrdLiqReqReturn, which writes to
            // the same pos row.
            cd_LiqOrdReq = new Cd_LiqOrdReq(this, _arrEntityLiqOrdProc.get(pos).getDESCR());
            cd_LiqOrdReq.show();

        }

    }

    @Override
    public void onDialogOrdLiqReqReturn(String desc) {
        // Only updates the stored row and redraws it; nothing is sent until the next confirm or
        // cancel.
        _arrEntityLiqOrdProc.get(pos).setDESCR(desc);
        mAdapterProc.notifyItemChanged(pos);
    }

    @Override
    public void onQuantityCdDialogReturn(String sdt, String edt, int boxQty, int botlQty, String kind) {

        // INPUT_CREATE_QTY accepts any non-negative counts. Both STOCK_QTY and CREAT_STOCK_QTY
        // become boxes times OBTIN_QTY plus bottles, so 2 boxes and 3 bottles at 12 per box give
        // 27.
        if (kind.equals("INPUT_CREATE_QTY")) {

            if (boxQty < 0 || botlQty < 0) {
                showAlert("확정수량은 0보다 작을 수 없습니다");
                return;
            }

            _arrEntityLiqOrdProc.get(pos).setCREAT_BOX_QTY(boxQty);
            _arrEntityLiqOrdProc.get(pos).setCREAT_BOTL_QTY(botlQty);
            int OBTIN_QTY = BonaNumberUtil.toInteger2(_arrEntityLiqOrdProc.get(pos).getOBTIN_QTY());
            _arrEntityLiqOrdProc.get(pos).setSTOCK_QTY((boxQty * OBTIN_QTY) + botlQty);
            _arrEntityLiqOrdProc.get(pos).setCREAT_STOCK_QTY((boxQty * OBTIN_QTY) + botlQty);
            mAdapterProc.notifyItemChanged(pos);

        } else {
            // Other kinds cap boxes and bottles separately by the ordered counts, so 0 boxes and
            // 12 bottles against an order of 1 box and 0 bottles is refused even at 12 per box.
            // Only CREAT_STOCK_QTY is recomputed here; STOCK_QTY keeps its value.
            if (_arrEntityLiqOrdProc.get(pos).getBOX_QTY() < boxQty || _arrEntityLiqOrdProc.get(pos).getBOTL_QTY() < botlQty) {
                showAlert("주문수량이 다릅니다. 확정수량을 확인하십시오");
                return;
            }

            if (boxQty < 0 || botlQty < 0) {
                showAlert("확정수량은 0보다 작을 수 없습니다");
                return;
            }

            _arrEntityLiqOrdProc.get(pos).setCREAT_BOX_QTY(boxQty);
            _arrEntityLiqOrdProc.get(pos).setCREAT_BOTL_QTY(botlQty);
            int OBTIN_QTY = BonaNumberUtil.toInteger2(_arrEntityLiqOrdProc.get(pos).getOBTIN_QTY());
            _arrEntityLiqOrdProc.get(pos).setCREAT_STOCK_QTY((boxQty * OBTIN_QTY) + botlQty);
            mAdapterProc.notifyItemChanged(pos);
        }
    }

    @Override
    public void onAlertDialog(DialogInterface dialog, int which, String kind) {
        // Cancel and restore run only on the positive answer.
        if (kind.equals("CANCEL")) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                updLiqOrdCancel();
            }

        } else if (kind.equals("RESTORE")) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                updLiqOrdRestore();
            }

        } else if(kind.equals("STOCKOUT_CONFIRM") && which != DialogInterface.BUTTON_POSITIVE){
            if(which == DialogInterface.BUTTON_NEGATIVE){
                isStockoutErr = false;
            }else if(which == DialogInterface.BUTTON_NEUTRAL){
                if(!checkAllStockOut(_arrEntityLiqOrdProc)){
                    showAlert("선택한 모든 주문 품목의 재고량이 초과하였습니다.\n주문 품목의 재고를 확인해주세요.");
                    return;
                }
                isStockoutErr = true;
            }

            if (checkStockQty(_arrEntityLiqOrdProc)) {
                custFlag = "P";
                cd_DatePicker = new Cd_DatePicker(this, "SAL_DT");
                cd_DatePicker.show();
            } else {
                showAlert("수량이 0인 항목은 확정할 수 없습니다.");
            }
        }
        // The base handler receives every answer, including the kinds handled above.
        super.onAlertDialog(dialog, which, kind);
    }

    @Override
    public void onItemDialogReturn(String code, String name, String desc, String spec, String tax, String shotName, String itmGrpcode, int orderMin, int orderMul, String pkwhCode, String pkCode, String expDdtm, String etc, String desc2, String kind) {
        // Only the STOCKOUT picker sets the stock item filter; the field shows the code in
        // brackets before the name.
        if (kind.equals("STOCKOUT")) {
            reqMgrStock.setHeaderAttribute("ITM_CD", code);
            stock_option_item_cd.setText("["+code+"]"+name);
        }
    }

    /**
     * Opens the progress dialog, then on a new thread sends the chosen tab's header JSON to the
     * server and posts the String[] reply to _handler under the same code. Both order tabs call
     * the same service with different headers; the stock tab uses its own service. An unknown code
     * posts a message with what 0, which no case of _handler matches. The
     * UnsupportedEncodingException path closes the dialog and posts nothing.
     */
    private void searchMaster(int handler) {

        showProgressDialog("디오니소스 서버 조회중...");

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Message tMsg = new Message();
                    switch (handler) {
                        case HANDLER_PROC_SEARCH:
                            tMsg.what = HANDLER_PROC_SEARCH;
                            tMsg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "getLiqOrdConf", reqMgrProc.getJSONString());
                            break;
                        case HANDLER_COMP_SEARCH:
                            tMsg.what = HANDLER_COMP_SEARCH;
                            tMsg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "getLiqOrdConf", reqMgrComp.getJSONString());
                            break;
                        case HANDLER_STOCK_SEARCH:
                            tMsg.what = HANDLER_STOCK_SEARCH;
                            tMsg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "getLiqStockout", reqMgrStock.getJSONString());
                            break;

                    }
                    _handler.sendMessage(tMsg);

                } catch (UnsupportedEncodingException e) {
                    hideProgressDialog();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Builds the confirm request from a copy of reqMgrProc, so the search headers stay as the user
     * set them. The copy gets a due range from thirty days back to today, the full getDate value
     * as creation time, and WH_CD from the row at index 1, which is the first data row when
     * makeSubtitle has put a header at index 0.
     */
    private void updLiqOrdConfirm() {
        showProgressDialog("주류주문을 확정합니다.");

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    BonaJsonManager reqAttMgr = new BonaJsonManager(reqMgrProc.getJSONString());
                    reqAttMgr.setHeaderAttribute("DUE_DT1",BonaDateUtil.addDate(BonaDateUtil.getDate().substring(0, 8), -30).substring(0, 8));
                    reqAttMgr.setHeaderAttribute("DUE_DT2",BonaDateUtil.getDate().substring(0, 8));
                    reqAttMgr.setHeaderAttribute("CREAT_DDTM",BonaDateUtil.getDate());
                    reqAttMgr.setHeaderAttribute("WH_CD",_arrEntityLiqOrdProc.get(1).getWH_CD());

                    // Over-stock rows are unchecked before the rows are attached, so they are left
                    // out of this confirm.
                    if(isStockoutErr) {
                        checkStockoutItem();
                    }

                    BonaStringUtil.getJasonString(_arrEntityLiqOrdProc, reqAttMgr);
                    Message tMsg = new Message();
                    tMsg.what = HANDLER_PROC_CONFIRM;

                    // The reply reaches _handler only if checkRespMsg accepts it here.
                    tMsg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "updLiqOrdConf", reqAttMgr.getJSONString());
                    if (!checkRespMsg((String[]) tMsg.obj)) return;

                        _handler.sendMessage(tMsg);
                } catch (UnsupportedEncodingException e) {
                    hideProgressDialog();
                    e.printStackTrace();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }).start();
    }

    /**
     * Sends a copy of the pending tab's headers together with its rows to updLiqOrdCancel; the
     * reply refreshes the pending tab.
     */
    private void updLiqOrdCancel() {
        showProgressDialog("주류주문을 취소합니다..");

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    BonaJsonManager reqAttMgr = new BonaJsonManager(reqMgrProc.getJSONString());
                    BonaStringUtil.getJasonString(_arrEntityLiqOrdProc, reqAttMgr);

                    Message tMsg = new Message();
                    tMsg.what = HANDLER_PROC_CANCEL;
                    tMsg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "updLiqOrdCancel", reqAttMgr.getJSONString());
                    if (!checkRespMsg((String[]) tMsg.obj)) return;

                    _handler.sendMessage(tMsg);
                } catch (UnsupportedEncodingException e) {
                    hideProgressDialog();
                    e.printStackTrace();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }).start();
    }

    /**
     * Uses the completed tab's headers, including its current JOB_YN, and its rows, and calls the
     * same updLiqOrdCancel service as cancel; the reply refreshes the completed tab.
     */
    private void updLiqOrdRestore() {
        showProgressDialog("취소된 주문을 복구합니다..");

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    BonaJsonManager reqAttMgr = new BonaJsonManager(reqMgrComp.getJSONString());
                    BonaStringUtil.getJasonString(_arrEntityLiqOrdComp, reqAttMgr);

                    Message tMsg = new Message();
                    tMsg.what = HANDLER_COMP_RESTORE;
                    tMsg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "updLiqOrdCancel", reqAttMgr.getJSONString());
                    if (!checkRespMsg((String[]) tMsg.obj)) return;

                        _handler.sendMessage(tMsg);
                } catch (UnsupportedEncodingException e) {
                    hideProgressDialog();
                    e.printStackTrace();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }).start();
    }

    /**
     * Server pre-check of the pending rows before confirming; a "0000" reply makes _handler call
     * updLiqOrdConfirm.
     */
    private void checkLiqOrdConf() {
        showProgressDialog("주문확정 여부를 확인중입니다..");

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    BonaJsonManager reqAttMgr = new BonaJsonManager(reqMgrProc.getJSONString());
                    BonaStringUtil.getJasonString(_arrEntityLiqOrdProc, reqAttMgr);

                    Message tMsg = new Message();
                    tMsg.what = HANDLER_CHECK_CONFIRM;

                    tMsg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "checkLiqOrdConf", reqAttMgr.getJSONString());
                    if (!checkRespMsg((String[]) tMsg.obj)) return;

                    _handler.sendMessage(tMsg);
                } catch (UnsupportedEncodingException e) {
                    hideProgressDialog();
                    e.printStackTrace();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }).start();

    }

    /**
     * Queues one asynchronous post of a status entry, using the stored AUTHTOKEN preference; on
     * Android, Retrofit delivers the callbacks on the main thread. A non-success HTTP status or a
     * connection failure shows an alert, and a success shows nothing. If the client instance is
     * null, the entry is not sent.
     */
    private void postOrderStatusMQ(Entity_MQOrderStatus requestOrderList) {
        retrofitClientMQ = RestApiClientMQ.getInstance("YOUR_MQ_CLIENT_KEY");
        if (retrofitClientMQ != null) {
            apiMQ = RestApiClientMQ.getapiMQ();
            Call<ResponseBody> mqOrderConfirm = apiMQ.postOrderPublish(getPreferences("AUTHTOKEN"), requestOrderList);
            mqOrderConfirm.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (!response.isSuccessful()) {
                        hideProgressDialog();
                        showAlert("주문 정보 전송 실패");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    hideProgressDialog();
                    showAlert("MQ서버 접속실패");
                }
            });
        }
    }

    /**
     * Rebuilds orderMQRequest from the checked rows, with one CONFIRMED entry per customer code
     * and order day: a customer with two checked orders on the same day gets one entry, carrying
     * the ORD_NO of the first. The day is the first 8 characters of ORD_DT, formatted the same way
     * for the duplicate check and for the entry. Header rows fail the CHK test and are skipped.
     */
    void setOrderStatus(ArrayList<Entity_LiqOrdConf> _arrEntityLiqOrdConf) {


        orderMQRequest.clear();


        for (int j = 0; j < _arrEntityLiqOrdConf.size(); j++) {
            if (_arrEntityLiqOrdConf.get(j).getCHK().equals("T")) {
                if (checkListOrderSlip(orderMQRequest, _arrEntityLiqOrdConf.get(j).getCUST_CD(), BonaDateUtil.stringToFormatDate(_arrEntityLiqOrdConf.get(j).getORD_DT().substring(0,8))))
                orderMQRequest.add(new Entity_MQOrderStatus(BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_CLIENT_CODE), BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE), _arrEntityLiqOrdConf.get(j).getCUST_CD(), BonaDateUtil.stringToFormatDate(_arrEntityLiqOrdConf.get(j).getORD_DT().substring(0,8)), _arrEntityLiqOrdConf.get(j).getORD_NO(), "CONFIRMED"));
            }
        }
    }

    /**
     * Returns true when no entry yet has this order date and customer code, telling the caller to
     * add one.
     */
    boolean checkListOrderSlip(ArrayList<Entity_MQOrderStatus> orderMQRequest, String cust_cd, String ord_dt) {

        for (int i = 0; i < orderMQRequest.size(); i++) {
            if (orderMQRequest.get(i).getOrderDate().equals(ord_dt) && orderMQRequest.get(i).getCustomerCode().equals(cust_cd))
                return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the stock order screen refreshes the stock tab, whatever the result
        // code.
        if(requestCode == Config.ORDER_STOCKOUT){
            searchMaster(HANDLER_STOCK_SEARCH);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Lets the stock adapter report row check changes; loadResponse uses it to keep the stock
     * header checkbox in step with the rows.
     */
    public interface OnItemCheckedChangeListener {
        void onItemCheckedChanged(boolean b);
    }
}

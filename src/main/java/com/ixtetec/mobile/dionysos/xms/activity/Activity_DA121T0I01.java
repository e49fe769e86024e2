/*
 * Searches items by code or name and shows the matches in an expandable list that loads further
 * pages as the user scrolls. Each edit to either field is stored in the request header, resets
 * paging and schedules a search 800 ms later; further typing cancels and reschedules it. A search
 * runs on a SearchThread, which posts codes to _handler on the main thread: 2 shows progress, 1
 * delivers a page (replacing the list on page 0, appending otherwise), 3 reports failure and 99
 * clears the list. onCreate must call initLayout, then iniVariables, then loadViewFromData,
 * because the last one reads both the views and the request and response managers.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da121t0i01_01;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

public class Activity_DA121T0I01 extends Activity_Base implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {
    // 메시지 코드
    final int HANDLER_SEARCH_START = 100;
    // HEADER
    boolean _isPagePoolBusy;
    /**
     * Becomes true when an appended page brings fewer than 50 rows. It stops scroll paging until a
     * text change or a page-0 result resets it.
     */
    boolean _isPageEnd;
    /**
     * Zero-based page index, sent as the PAGE header. Page 0 replaces the list; higher pages
     * append to it.
     */
    int _page;
    /**
     * Bottom index at which paging last fired. It keeps the many onScroll calls at the same list
     * end from sending repeated requests. It is reset to 0 on failure and on text change so the
     * same position can fire again.
     */
    private int _preLast;
    String _option;
    // VIEW
    ExpandableListView _listView;
    EditText _edtITM_CD;            // 원부자재코드
    EditText _edtITM_NM;            // 원부자재명
    ProgressBar _prog;
    Cd_WheelCombo _cdCombo;

    // DATA
    BonaJsonManager _reqMgr;        // 검색조건 객체
    BonaJsonManager _resMgr;        // 서블렛의 응답 객체
    ul_adapter_activity_da121t0i01_01 _adapter;

    // Auth
    BonaFormAuth _formAuth = new BonaFormAuth();

    public void onClick(View view) {
        // Returns early when multiClickCheck reports false, before any dispatch by view id.
        if (!multiClickCheck()) return;

        switch (view.getId()) {

        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the position is used, which is why loadViewFromData can call this with a null
        // parent and view.
        _adapter.setSelecteRow(position);
    }

    public void onQuantityCdDialogReturn(String ITM_CD, String ITM_NM, int BOX_QTY, int PULL_QTY, String CLASS_NM) {
    }

    public void onSaleCustDialogReturn(String SALE_CUST_CD, String SALE_CUST_NM, String MGM_LCLAS, String MGM_MCLAS, String MGM_SCLAS, String ITM_CICUL, String ITM_SRT) {
    }

    public void onCommCdDialogReturn(String USE_ABB, String AMT_FG, String CLS_CODE, String CLS_NAME) {
    }

    public void onNumberCdDialogReturn(String NUMBER_ID, long NUMBER_VAL, String NUMBER_REMARK) {
    }

    public void onComboDialogReturn(String REQUEST_CD, String CMB_LBL, String CMB_VAL, String CMB_TXT) {
    }

    public void onDialogReturn(String tag, String value) {
    }

    @Override
    public void onAlertDialog(DialogInterface dialog, int which, String tag) {
        // EXIT_ACTIVITY is the tag of the missing-permission alert from onPostCreate, so closing
        // that alert ends the screen.
        if (tag.equals("EXIT_ACTIVITY")) finish();
        super.onAlertDialog(dialog, which, tag);
    }

    @Override
    public void onDateDialogReturn(String date, String displayDate, String tag) {
        super.onDateDialogReturn(date, displayDate, tag);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the layout so setContentView inflates the variant for the new orientation. The
        // field text and the current _resMgr rows are then rebound to the new views, so results
        // survive rotation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            initLayout();
            loadViewFromData();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 4 matches the case in onOptionsItemSelected.
        menu.add(0, 4, 0, "매출 일괄출력");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case 4:
                break;
        }
        return false;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        iniVariables();
        loadViewFromData();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The permission check runs after creation. On failure it shows the EXIT_ACTIVITY alert,
        // which finishes the activity through onAlertDialog.
        if (_formAuth.isSelectAuth(this) == false) {
            showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
        }
    }

    public void initLayout() {
        setContentView(R.layout.activity_da121t0i01);
        _edtITM_CD = findViewById(R.id.edt_da121t0i01_ITM_CD);
        _edtITM_NM = findViewById(R.id.edt_da121t0i01_ITM_NM);
        _listView = findViewById(R.id.elv_da121t0i01);
        _prog = findViewById(R.id.pgb_da121t0i01);
        // event handler
        _edtITM_CD.addTextChangedListener(this);
        _edtITM_NM.addTextChangedListener(this);
        _listView.setOnItemClickListener(this);
        _listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (_resMgr == null) return;    // 서버 응답이 null인 경우 실행하지 않음

                int nLastIdx;
                // The list bottom is reached when first plus visible equals total, e.g. 42 + 8 =
                // 50 of 50 rows.
                if ((nLastIdx = firstVisibleItem + visibleItemCount) == totalItemCount) {
                    // 리스트 마지막 위치가 직전과 같으면 실행하지 않도록함.
                    if (_preLast != nLastIdx) {
                        Log.d("Last", "Last");
                        _preLast = nLastIdx;

                        Log.d("DIONYSOS XPS LOG", _isPagePoolBusy + ":" + _isPageEnd);

                        if (!_isPagePoolBusy) {             // 페이지 중복조회 방지
                            if (!_isPageEnd) {              // 마지막 페이지조회 방지
                                // Uses the row count of the whole accumulated list: 50 or more
                                // rows suggests more may exist, while fewer means the first page
                                // was already the last.
                                if (_resMgr.getRowCount() >= 50) {  // 검색된 메시지가 50건 이상만 추가로 페이징 조회
                                    // Set before search so scroll events during the request cannot
                                    // start another. Message 1 or 3 clears it.
                                    _isPagePoolBusy = true; // 페이지 중복조회 금지요청
                                    _page++;                // 추가조회를 위해서 다음페이지가 필요함
                                    search();               // 조회함.
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void iniVariables() {
        _resMgr = new BonaJsonManager();
        _reqMgr = new BonaJsonManager();
        // The database id and user id from local storage go in the header of every request.
        _reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
        _reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
        _reqMgr.setHeaderAttribute("ITM_CD", "");
        _reqMgr.setHeaderAttribute("ITM_NM", "");
        _reqMgr.setHeaderAttribute("AMT_FG", "");
        // HEADER
        _page = 0;
        _isPagePoolBusy = false;
        _isPageEnd = false;
        // Option stored under DA121T0P01_03, sent to the server as USE_ABB.
        _option = BonaLocalDBUtil.simpleSelectOption(this, "DA121T0P01_03");
        _reqMgr.setHeaderAttribute("USE_ABB", _option);
    }

    private void loadViewFromData() {
        // 리스너 잠시 정지 (데이터 변경시 리스너 동작 방지)
        _edtITM_CD.removeTextChangedListener(this);
        _edtITM_NM.removeTextChangedListener(this);

        _edtITM_CD.setText(_reqMgr.getHeaderAttributeToString("ITM_CD"));
        _edtITM_NM.setText(_reqMgr.getHeaderAttributeToString("ITM_NM"));

        // 리스너 재 활성화
        _edtITM_CD.addTextChangedListener(this);
        _edtITM_NM.addTextChangedListener(this);
        _adapter = new ul_adapter_activity_da121t0i01_01(this, _resMgr);
        _listView.setAdapter(_adapter);
        // Restores the selected row passed by the caller, defaulting to 0.
        _adapter.setSelecteRow(getIntent().getIntExtra("SELECTED_ROW_POS", 0));
        // Selecting only when rows exist avoids pointing at a missing row.
        if (_resMgr.getRowCount() > 0) {
            onItemClick(null, null, _adapter.getSelectedRow(), _adapter.getSelectedRow());
        }
    }

    private void search() {
        // Interrupting may not stop a blocking network call, so the thread itself also checks
        // whether it is still current before posting results.
        if (searchThread.isAlive()) searchThread.interrupt();
        this.searchThread = new SearchThread();
        this.searchThread.start();
    }

    /**
     * Starts as an unstarted thread so the isAlive check in search works before any real search.
     */
    private Thread searchThread = new SearchThread();

    class SearchThread extends Thread implements Runnable {
        @Override
        public void run() {
            Message _msg = new Message();
            // Code 2 shows the progress bar before the request begins.
            _msg.what = 2;
            _handler.sendMessage(_msg);
            try {
                // PAGE is set before the request JSON is built, so the server gets the page the
                // scroll listener chose.
                _reqMgr.setHeaderAttribute("PAGE", _page);
                // With both fields empty there is nothing to query: code 99 clears the list
                // without a network call.
                if (_reqMgr.getHeaderAttribute("ITM_CD").equals("") && _reqMgr.getHeaderAttribute("ITM_NM").equals("")) {
                    _handler.sendEmptyMessage(99);
                    return;
                }
                String[] result = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da121t0i01_s01", _reqMgr.getJSONString());
                // A thread replaced by a newer search drops its result, so stale pages never reach
                // the list.
                if (searchThread != this) return;   // a newer search has replaced this one
                if (result == null) {
                    _handler.sendEmptyMessage(3);
                } else {
                    _msg = new Message();
                    _msg.what = 1;
                    _msg.obj = new BonaJsonManager(result[0]);
                    _handler.sendMessage(_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Exceptions count as failures, but only the current thread reports them.
                if (searchThread == this) _handler.sendEmptyMessage(3);
            }
        }
    }

    // Message
    Handler _handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                _prog.setVisibility(View.GONE);
                _isPagePoolBusy = false;
                // Page 0 means a new search, so the response becomes the whole dataset with a
                // fresh adapter.
                if (_page == 0) {
                    _resMgr = (BonaJsonManager) msg.obj;
                    _isPageEnd = false;  // 마지막 페이지 조회방지
                    _adapter = new ul_adapter_activity_da121t0i01_01(Activity_DA121T0I01.this, _resMgr);
                    _listView.setAdapter(_adapter);
                } else {
                    int nCount = ((BonaJsonManager) msg.obj).getRowCount();
                    // For example, page 2 returning 30 rows appends them and marks the end, so
                    // scrolling stops requesting.
                    if (nCount == 0 || nCount < 50) {
                        _isPageEnd = true; // TRUE=더이상데이터없음, FALSE=다음데이터요청가능
                    }
                    for (int i = 0; i < nCount; i++) {
                        // A row that fails is logged and skipped, and the remaining rows are still
                        // appended.
                        try {
                            ((BonaJsonManager) msg.obj).setRowPosition(i);
                            _resMgr.addRow(((BonaJsonManager) msg.obj).getRow());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    _adapter.notifyDataSetChanged();
                }
            } else if (msg.what == 2) {
                _prog.setVisibility(View.VISIBLE);
            } else if (msg.what == 3) {
                _prog.setVisibility(View.GONE);
                _isPagePoolBusy = false;
                // Rolls the page back so the next scroll retries the same page. _preLast is
                // cleared so the same bottom position can trigger it again.
                if (_page > 0) _page--;
                _preLast = 0;
            } else if (msg.what == 99) {
                _prog.setVisibility(View.GONE);
                // A fresh empty manager keeps _resMgr non-null for the scroll listener. Its 0 rows
                // are below 50, so no paging follows.
                _resMgr = new BonaJsonManager();
                _adapter = new ul_adapter_activity_da121t0i01_01(Activity_DA121T0I01.this, _resMgr);
                _listView.setAdapter(_adapter);
            } else if (msg.what == HANDLER_SEARCH_START) {
                // Runs the search that afterTextChanged scheduled.
                search();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (_reqMgr == null) return;    // 요청 객체가 없으면 초기화하지 않음
        // Guarantees a non-null response object, which the scroll listener and the adapters read.
        if (_resMgr == null) _resMgr = new BonaJsonManager();
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        // The focused field decides which header key the text belongs to. Text set from code
        // arrives with the listener detached.
        if (_edtITM_CD.isFocused()) {
            _reqMgr.setHeaderAttribute("ITM_CD", s.toString());
        } else if (_edtITM_NM.isFocused()) {
            _reqMgr.setHeaderAttribute("ITM_NM", s.toString());
        }
        // Debounce: typing "AB" within 800 ms cancels the first pending search, so only one
        // request runs.
        if (_handler.hasMessages(HANDLER_SEARCH_START)) {
            _handler.removeMessages(HANDLER_SEARCH_START);
        }
        // A new query starts from page 0 with paging flags cleared, so its result replaces the
        // list.
        _page = 0;
        _isPagePoolBusy = false;
        _isPageEnd = false;
        _preLast = 0;
        _handler.sendEmptyMessageDelayed(HANDLER_SEARCH_START, 800L);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending search so it cannot start after the activity is destroyed.
        if (_handler.hasMessages(HANDLER_SEARCH_START)) {
            _handler.removeMessages(HANDLER_SEARCH_START);
        }
        super.onDestroy();
    }

}

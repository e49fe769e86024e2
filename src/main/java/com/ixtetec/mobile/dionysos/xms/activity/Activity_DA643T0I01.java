/*
 * Lists records from the server filtered by request date (REQ_DT) and request kind (REQ_FG), and
 * lets the user open the selected row for editing or delete it. iniVariables fills the request
 * header in _reqMgr, search() sends it on a worker thread, and _handler turns the reply into
 * _resMgr, which loadViewFromData binds to the list. Picking a new date or kind in the wheel
 * dialogs rewrites the header and searches again. A delete is confirmed through a yes/no alert,
 * sent on a worker thread, and on success the row is removed from _resMgr locally. BonaFormAuth
 * checks gate search, edit and delete.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_CommCd;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da643t0i01;
import com.ixtetec.mobile.dionysos.xms.util.BonaCommUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class Activity_DA643T0I01 extends Activity_Base implements View.OnClickListener, AdapterView.OnItemClickListener {

    EditText _edtREQ_DT;
    EditText _edtREQ_FG;

    ListView _listView;
    Button _btnMORE;
    Button _btnDELETE;

    /**
     * Kind picker, rebuilt on each tap of the REQ_FG field.
     */
    Cd_WheelCombo _cdCombo;

    /**
     * Last server reply; its row position is the cursor that MODIFY and delete() read fields from.
     */
    BonaJsonManager _resMgr;
    /**
     * Request header shared by every server call: user, node, current filters and, after a delete,
     * REQ_NO.
     */
    BonaJsonManager _reqMgr;

    ArrayList<Entity_Combo> _arrEntityComboReqFg;

    ul_adapter_activity_da643t0i01 _adapter;

    private int _preLast;

    /**
     * Values for Message.what that tell _handler which call a reply belongs to.
     */
    final int HANDLER_SEARCH_START = 100;
    final int HANDLER_DELETE       = 200;

    BonaFormAuth _formAuth=new BonaFormAuth();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLayout();

				iniVariables();

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Without select rights no search runs; the EXIT_ACTIVITY key makes onAlertDialog finish
        // the screen when the alert is answered.
        if ( !_formAuth.isSelectAuth(this)){
            showAlert("조회권한이 없습니다.","EXIT_ACTIVITY",false);
            return;

        }

        // 데이터 가져오기

        search();
    }


    @Override

    protected void onDestroy() {
        super.onDestroy();

    }


    /* 화면 초기화
     * ********************************************************************************************/
    public void initLayout() {

        setContentView(R.layout.activity_da643t0i01);

        _edtREQ_DT  = (EditText)findViewById(R.id.edt_da643t0i01_REQ_DT);
        _edtREQ_FG  = (EditText)findViewById(R.id.edt_da643t0i01_REQ_FG);

        _listView  = (ListView)findViewById(R.id.lv_da643t0i01);

        // Despite its name, this button opens the edit screen for the selected row.
        _btnMORE=(Button)findViewById(R.id.btn_da643t0i01_MODIFY);
        _btnDELETE=(Button)findViewById(R.id.btn_da643t0i01_DELETE);

        _edtREQ_DT.setOnClickListener(this);
        _edtREQ_FG.setOnClickListener(this);

        _btnMORE.setOnClickListener(this);
        _btnDELETE.setOnClickListener(this);

        _listView.setOnItemClickListener(this);


    }


    private void iniVariables() {

				Dal_CommCd dalComm = new Dal_CommCd();
        // Rows of code group ASS051 become combo entries, with SUB_CD as the code and SUB_NM as
        // the label.
        _arrEntityComboReqFg = BonaCommUtil.getWheelComboData(dalComm.select(this,"ASS051"),"SUB_CD","SUB_NM");
				// Index 0 is an "all" entry with an empty code, and the header defaults to it, so
				// the first search sends an empty REQ_FG.
				_arrEntityComboReqFg.add(0,new Entity_Combo("","전체"));

        _resMgr = new BonaJsonManager();
        _reqMgr = new BonaJsonManager();

        _reqMgr.setHeaderAttribute("gv_dbUid",BonaLocalDBUtil.simpleSelectKey(this,Config.KEY_DB_UID));
        _reqMgr.setHeaderAttribute("gv_userId",BonaLocalDBUtil.simpleSelectKey(this,Config.KEY_USER_ID));
        _reqMgr.setHeaderAttribute("NODE_CODE",BonaLocalDBUtil.simpleSelectKey(this,Config.KEY_NODE_CODE));
        // Keeps the first eight characters of the current date string as the default REQ_DT.
        _reqMgr.setHeaderAttribute("REQ_DT",BonaDateUtil.getDate().substring(0,8));
        _reqMgr.setHeaderAttribute("REQ_FG",_arrEntityComboReqFg.get(0).getCode());
        _reqMgr.setHeaderAttribute("REQ_FG_NM",_arrEntityComboReqFg.get(0).getData());
    }




    /* 데이터 --> 화면
     * ********************************************************************************************/
    private void loadViewFromData() {

        _edtREQ_FG.setText(_reqMgr.getHeaderAttributeToString("REQ_FG_NM"));
        _edtREQ_DT.setText(BonaDateUtil.stringToFormatDate(_reqMgr.getHeaderAttributeToString("REQ_DT")));

        // The adapter is rebuilt on each load because search replaces _resMgr with a new object.
        _adapter = new ul_adapter_activity_da643t0i01(this, _resMgr);
        _listView.setAdapter(_adapter);

				// Each call resets the selection to the SELECTED_ROW_POS intent extra (default 0),
				// including after a delete or a rotation.
				_adapter.setSelecteRow(this.getIntent().getIntExtra("SELECTED_ROW_POS",0));

        // Routing through onItemClick moves the _resMgr cursor onto the selected row. This is
        // skipped when the result is empty, so nothing is positioned on zero rows.
        if (_resMgr.getRowCount()>0){
            onItemClick(null,null,_adapter.getSelectedRow(),_adapter.getSelectedRow());
        }

    }


    /* 데이터 가져오기
     * ********************************************************************************************/
    private void search(){
        showProgressDialog("디오니소스 서버 조회중...");

        // The network call runs off the main thread. Its String[] result is posted to _handler,
        // which updates the views on the thread that created it.
        new Thread(new Runnable() {
            public void run() {

                try {

                    Message message = new Message();
                    message.what = HANDLER_SEARCH_START;
                    message.obj = BonaFspNet.transaction(
                            getGlobalVariable("dionysos_server")
                            ,"xps"
                            ,"da643t0i01_s01"
                            ,_reqMgr.getJSONString()
                    );

                    _handler.sendMessage(message);

                } catch (UnsupportedEncodingException e) {
                    hideProgressDialog();
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /* 선택건 삭제
     * ********************************************************************************************/
    private void delete(){
        if (_resMgr == null || _resMgr.getRowCount() == 0) return;
        // The row is captured before the thread starts and passed in arg1. The handler then
        // removes this row even if the user taps another row while the call is running.
        final int deleteRow = _adapter.getSelectedRow();
        _resMgr.setRowPosition(deleteRow);
        // The selected row's REQ_NO is added to the shared header, so the delete call also carries
        // the current date and kind filters.
        _reqMgr.setHeaderAttribute("REQ_NO",_resMgr.getRowAttributeToString("REQ_NO"));

        new Thread(new Runnable() {
            public void run() {

                try {

                    Message message = new Message();
                    message.what = HANDLER_DELETE;
                    message.arg1 = deleteRow;
                    message.obj = BonaFspNet.transaction(
                            getGlobalVariable("dionysos_server")
                            ,"xps"
                            ,"da643t0e01_d01"
                            ,_reqMgr.getJSONString()
                    );

                    _handler.sendMessage(message);

                } catch (UnsupportedEncodingException e) {
                    hideProgressDialog();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(_reqMgr == null) return;
        // Ensures the row-count checks in onClick and delete() find an object rather than null.
        if(_resMgr == null) _resMgr = new BonaJsonManager();
    }

    /* 서버 응답 처리
     * ********************************************************************************************/
    android.os.Handler _handler = new android.os.Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The progress dialog is closed for every reply before any check, so an early return
            // does not leave it open.
            hideProgressDialog();
            String[] resArray;


            switch (msg.what) {
                case HANDLER_SEARCH_START:
                    resArray = (String[])msg.obj;
                    if ( !checkRespMsg(resArray) ) return;
                    // Only the code "0000" counts as success; any other code text is shown in an
                    // alert and the list stays unchanged.
                    if (!BonaStringUtil.getErrorFromJson(resArray[0]).equals("0000")){
                        showAlert(BonaStringUtil.getErrorFromJson(resArray[0]));
                        return;
                    }

                    try {
                        // The previous result is discarded only when the new reply parses; a parse
                        // error keeps the old list and shows an alert.
                        _resMgr = new BonaJsonManager(resArray[0]);
                        loadViewFromData();

                    } catch (Exception e) {
                        e.printStackTrace();
                        showAlert("파싱 에러 ");
                    }
                    break;


                case HANDLER_DELETE:

                    resArray = (String[])msg.obj;
                    if ( !checkRespMsg(resArray) ) return;
                    if (!BonaStringUtil.getErrorFromJson(resArray[0]).equals("0000")){
                        showAlert(BonaStringUtil.getErrorFromJson(resArray[0]));
                        return;
                    }

                    try {

                        // On success the row chosen in delete() is removed locally
                        // and the list is redrawn without querying the server again.
                        _resMgr.setRowPosition(msg.arg1);
                        _resMgr.deleteRow();
                        loadViewFromData();

                    } catch (Exception e) {
                        e.printStackTrace();
                        showAlert("파싱 에러 ");
                    }
                    break;


            }
        };
    };


    /* 클릭 이벤트 처리
     * ********************************************************************************************/
    @Override
    public void onClick(View v) {

        // Ignores rapid repeat taps.
        if ( !multiClickCheck() ) return;

        Intent intent;

        switch (v.getId()) {
            case R.id.edt_da643t0i01_REQ_DT:

                // Opens at the current REQ_DT; the choice comes back through onDateDialogReturn
                // with key "REQ_DT".
                new Cd_WheelDate(this, _reqMgr.getHeaderAttributeToString("REQ_DT"),"REQ_DT").show();

                break;

					 case R.id.edt_da643t0i01_REQ_FG:

					 		// Preselects the current REQ_FG code; the choice comes back through
					 		// onComboDialogReturn with key "REQ_FG".
					 		_cdCombo =  new Cd_WheelCombo(
												this,
												_arrEntityComboReqFg,
												_reqMgr.getHeaderAttributeToString("REQ_FG"),
												"REQ_FG"
										);

							_cdCombo.show();

						 	break;

					case R.id.btn_da643t0i01_MODIFY:

                if ( !_formAuth.isUpdateAuth(this)){
                    showToast("수정권한이 없습니다.");
                    return;

                }

                if (_resMgr == null || _resMgr.getRowCount() == 0) return;
                // Moves the cursor onto the highlighted row so the extras below describe that
                // record.
                _resMgr.setRowPosition(_adapter.getSelectedRow());

                // The edit screen receives NODE_CODE, REQ_DT and REQ_NO of the selected row as
                // extras.
                intent = new Intent(this, Activity_DA643T0E01.class);
                intent.putExtra("NODE_CODE",_resMgr.getRowAttributeToString("NODE_CODE"));
                intent.putExtra("REQ_DT",_resMgr.getRowAttributeToString("REQ_DT"));
                intent.putExtra("REQ_NO",_resMgr.getRowAttributeToString("REQ_NO"));
								this.startActivity(intent);
								this.overridePendingTransition(R.anim.animation_up, R.anim.animation_none);
						    break;

					case R.id.btn_da643t0i01_DELETE:

							if ( !_formAuth.isDeleteAuth(this)){
				          showToast("삭제권한이 없습니다.");
				          return;

				      }
							// Only asks for confirmation; onAlertDialog calls delete() when the
							// answer is positive.
							showAlert(ALERT_KIND.DIONYSOS_ALERT_YN,"정말 삭제 하시겠습니까?","DELETE");
							break;

				}

	}


    /* 항목 클릭 이벤트 처리
     * ********************************************************************************************/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Keeps the adapter highlight and the _resMgr cursor on the same row.
        _adapter.setSelecteRow(position);
				_resMgr.setRowPosition(position);
    }


    /* Wheel 다이얼로그 결과 전달
     * ********************************************************************************************/
    @Override
    public void onDateDialogReturn(String date, String displayDate, String key) {
        // The header stores the raw date sent to the server, while the field shows the display
        // form; the list is then queried again.
        _reqMgr.setHeaderAttribute("REQ_DT", date);
        _edtREQ_DT.setText(displayDate);
        search();
    }


		/* Activity_Base
     * ********************************************************************************************/
    @Override
    public void onAlertDialog(DialogInterface dialog, int which, String keyCode) {

        // keyCode identifies which alert was answered. A negative answer to DELETE does nothing.
        if (keyCode.equals("DELETE")){

            if (which == DialogInterface.BUTTON_POSITIVE)
                delete();


        }else if (keyCode.equals("EXIT_ACTIVITY")){

            finish();

        }
        // The base handling runs after this screen's own handling for every key.
        super.onAlertDialog(dialog, which, keyCode);
    }



    /* Activity_Base
     * ********************************************************************************************/
    @Override
    public void onDialogReturn(String date, String displayDate) {

    }



		/* Activity_Base
     * ********************************************************************************************/
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // setContentView in initLayout creates new views, so loadViewFromData must refill them
        // from the header and the current result.
        if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE
                ||
             newConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
             initLayout();
             loadViewFromData();
        }
    }

		/* Activity_Base
     * ********************************************************************************************/
    @Override
    public void onComboDialogReturn(String main_code, String main_string, String sub_code, String key_code) {
        // Only the REQ_FG key updates the header, but a search runs for any key.
        if (key_code.equals("REQ_FG")){
						_reqMgr.setHeaderAttribute("REQ_FG",main_code);
						_reqMgr.setHeaderAttribute("REQ_FG_NM",main_string);
						_edtREQ_FG.setText(_reqMgr.getHeaderAttributeToString("REQ_FG_NM"));
				}
        search();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Adds an item with id 4 titled "batch sales print"; returning true makes the menu show.
        menu.add(0,4,0,"매출 일괄출력");
        return true;
    }



    @Override
    public void onCommCdDialogReturn(String main_code, String main_string, String sub_code, String key_code) {

    }

    @Override
    public void onNumberCdDialogReturn(String data, long num, String key_code) {

    }

    @Override
    public void onQuantityCdDialogReturn(String data, String qty, int pre_no, int name_no, String key_code) {

    }


}

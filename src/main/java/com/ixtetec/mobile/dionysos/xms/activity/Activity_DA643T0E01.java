/*
 * Lets the user create or edit one request record: date, customer, category, requester, quantity,
 * phone and three content lines. The launching intent supplies NODE_CODE, REQ_DT and REQ_NO. An
 * empty REQ_NO means a new record with local defaults; otherwise the record is fetched from the
 * server. Text watchers and dialog callbacks write edits into the shared _entityMaster, and
 * loadViewFromData copies it back into the views. Search and save call the server on a worker
 * thread and post the response array to _handler, which checks result codes on the main thread and
 * replaces _entityMaster with the server's copy.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_SaleCust;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_CommCd;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_DA643T0;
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

public class Activity_DA643T0E01 extends Activity_Base implements View.OnClickListener, TextWatcher {
	
	/**
	 * Values of Message.what that the worker threads post to _handler; the two save codes share
	 * one branch there.
	 */
	final int HANDLER_SEARCH = 1;
	final int HANDLER_SAVE_NEW = 2;
	final int HANDLER_SAVE_UPDATE = 3;
	
	Cd_WheelCombo _cdCombo;
	
	/**
	 * The one record being edited, shared by the views, watchers, dialog callbacks and network
	 * code; responses replace the whole object rather than updating its fields.
	 */
	Entity_DA643T0 _entityMaster;
	/**
	 * Category choices from local common code group "ASS051", with SUB_CD as the code and SUB_NM
	 * as the label; setNewEntity takes entry 0 as the default.
	 */
	ArrayList<Entity_Combo> _arrEntityComboReqFg;
	
	EditText _edtREQ_DT;
	EditText _edtREQ_CUST_CD;
	EditText _edtREQ_FG;
	EditText _edtREQR_NM;
	EditText _edtQTY;
	EditText _edtTEL_NO;
	EditText _edtREQ_CNTS1;
	EditText _edtREQ_CNTS2;
	EditText _edtREQ_CNTS3;
	
	Button _btnSave;
	
	/**
	 * Checked twice: select rights when the screen opens and add rights when Save is pressed.
	 */
	BonaFormAuth _formAuth = new BonaFormAuth();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initLayout();
		iniVariables();
		
		// A new record is filled and shown at once; an existing one is shown only after the server
		// response reaches _handler.
		if(_entityMaster.getREQ_NO() == null || _entityMaster.getREQ_NO().equals("")){
			setNewEntity();
			loadViewFromData();
		}else{
			searchRequest();
		}
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		// The EXIT_ACTIVITY tag makes onAlertDialog call finish() once the user dismisses the
		// alert.
		if(!_formAuth.isSelectAuth(this))
			showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY",false);
	}
	
	public void initLayout(){
		 // Also runs on orientation change, so every view reference and listener is rebuilt here
		 // each time.
		 setContentView(R.layout.activity_da643t0e01);

		_edtREQ_DT = (EditText)findViewById(R.id.edt_da643t0e01_REQ_DT);
		_edtREQ_CUST_CD = (EditText)findViewById(R.id.edt_da643t0e01_REQ_CUST_CD);
		_edtREQ_FG = (EditText)findViewById(R.id.edt_da643t0e01_REQ_FG);
		_edtREQR_NM = (EditText)findViewById(R.id.edt_da643t0e01_REQR_NM);
		_edtQTY = (EditText)findViewById(R.id.edt_da643t0e01_QTY);
		_edtTEL_NO = (EditText)findViewById(R.id.edt_da643t0e01_TEL_NO);
		_edtREQ_CNTS1 = (EditText)findViewById(R.id.edt_da643t0e01_REQ_CNTS1);
		_edtREQ_CNTS2 = (EditText)findViewById(R.id.edt_da643t0e01_REQ_CNTS2);
		_edtREQ_CNTS3 = (EditText)findViewById(R.id.edt_da643t0e01_REQ_CNTS3);
		
		_btnSave = (Button)findViewById(R.id.btn_da643t0e01_SAVE);

		_edtREQ_DT.setOnClickListener(this);
		_edtREQ_CUST_CD.setOnClickListener(this);
		_edtREQ_FG.setOnClickListener(this);
		_btnSave.setOnClickListener(this);
		_edtREQR_NM.addTextChangedListener(this);
		_edtQTY.addTextChangedListener(this);
		_edtTEL_NO.addTextChangedListener(this);
		_edtREQ_CNTS1.addTextChangedListener(this);
		_edtREQ_CNTS2.addTextChangedListener(this);
		_edtREQ_CNTS3.addTextChangedListener(this);
	}
	
	private void iniVariables() {
		_entityMaster = new Entity_DA643T0();
		
		// If reading the extras throws, the key fields become empty strings, which sends onCreate
		// down the new-record path.
		try {
			_entityMaster.setNODE_CODE(getIntent().getStringExtra("NODE_CODE"));
			_entityMaster.setREQ_DT(getIntent().getStringExtra("REQ_DT"));
			_entityMaster.setREQ_NO(getIntent().getStringExtra("REQ_NO"));
		} catch (Exception e) {
			_entityMaster.setREQ_CUST_CD("");
			_entityMaster.setREQ_DT("");
			_entityMaster.setREQ_NO("");
		}
		
		
		_arrEntityComboReqFg = BonaCommUtil.getWheelComboData(new Dal_CommCd().select(this, "ASS051"), "SUB_CD", "SUB_NM");
		
	}

	private void loadViewFromData(){
		// Watchers are detached while text is set from code; afterTextChanged picks its field by
		// focus, so refilling a focused field would otherwise write the same value back into the
		// entity.
		_edtREQR_NM.removeTextChangedListener(this);
		_edtQTY.removeTextChangedListener(this);
		_edtTEL_NO.removeTextChangedListener(this);
		_edtREQ_CNTS1.removeTextChangedListener(this);
		_edtREQ_CNTS2.removeTextChangedListener(this);
		_edtREQ_CNTS3.removeTextChangedListener(this);
		
		_edtREQ_DT.setText(BonaDateUtil.stringToFormatDate(_entityMaster.getREQ_DT()));
		_edtREQ_CUST_CD.setText(_entityMaster.getCUST_NM());
		_edtREQ_FG.setText(_entityMaster.getREQ_FG_NM());
		_edtREQR_NM.setText(_entityMaster.getREQR_NM());
		_edtQTY.setText(String.valueOf(_entityMaster.getITM_CNT()));
		_edtTEL_NO.setText(_entityMaster.getTEL_NO());
		_edtREQ_CNTS1.setText(_entityMaster.getREQ_CNTS1());
		_edtREQ_CNTS2.setText(_entityMaster.getREQ_CNTS2());
		_edtREQ_CNTS3.setText(_entityMaster.getREQ_CNTS3());
		
		_edtREQR_NM.addTextChangedListener(this);
		_edtQTY.addTextChangedListener(this);
		_edtTEL_NO.addTextChangedListener(this);
		_edtREQ_CNTS1.addTextChangedListener(this);
		_edtREQ_CNTS2.addTextChangedListener(this);
		_edtREQ_CNTS3.addTextChangedListener(this);
		
	}
	
	private void setNewEntity(){
		// Only the first eight characters of BonaDateUtil.getDate() are kept, the compact form
		// that is sent as REQ_DT.
		_entityMaster.setREQ_DT(BonaDateUtil.getDate().substring(0, 8));
		// The default requester is the first column of the row with ROWID 1 in the local
		// sales-charge table.
		_entityMaster.setREQR_NM(BonaLocalDBUtil.simpleSelect(this, "SELECT SAL_CHRG_NM FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1")[0]);
		
		_entityMaster.setREQ_FG(_arrEntityComboReqFg.get(0).getCode());
		_entityMaster.setREQ_FG_NM(_arrEntityComboReqFg.get(0).getData());
	}
	
	private void searchRequest(){
		
		// The dialog is hidden by _handler when a response is posted, or in the catch block below.
		showProgressDialog("디오니소스 서버 조회중...");
		
		final BonaJsonManager _reqMgr = new BonaJsonManager();
		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		_reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		_reqMgr.setHeaderAttribute("REQ_DT", _entityMaster.getREQ_DT());
		_reqMgr.setHeaderAttribute("REQ_NO", _entityMaster.getREQ_NO());
		
		// The network call runs off the main thread; the response reaches _handler only if
		// checkRespMsg accepts it, so UI work stays on the main thread.
		new Thread(new Runnable() {
				public void run() {
					try {
						Message msg = new Message();
						msg.what = HANDLER_SEARCH;
						msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da643t0e01_s01", _reqMgr.getJSONString());
						if(!checkRespMsg((String[])msg.obj))return;
						_handler.sendMessage(msg);
					} catch (UnsupportedEncodingException e) {
					    hideProgressDialog();
						e.printStackTrace();
					}
				}
		}).start();
		
	}
	
	/**
	 * Created without an explicit Looper, so it runs on the thread that builds the activity.
	 * "0000" is the success code in every response element.
	 */
	Handler _handler = new Handler()
	{
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			case HANDLER_SEARCH:
				hideProgressDialog();
				String[] aryResponse = (String[])msg.obj;
				if(BonaStringUtil.getErrorFromJson(aryResponse[0]).equals("0000")){
					try {
						// Only the first parsed record is used; a parse failure leaves the old
						// entity and views in place.
						_entityMaster = BonaStringUtil.getJasonToEntity(aryResponse[0], Entity_DA643T0.class).get(0);
					} catch (Exception e) {
						e.printStackTrace();
						showAlert("파싱 에러 ");
						return;
					}
					loadViewFromData();
				}else{
					showAlert(BonaStringUtil.getErrorFromJson(aryResponse[0]));
				}
				
				break;
			case HANDLER_SAVE_NEW:
			case HANDLER_SAVE_UPDATE:
				hideProgressDialog();
				
				String[] aryResponse2 = (String[])msg.obj;
				String resultCode2;
				
				// the server encodes line breaks in error messages as "nnn"
				resultCode2 = BonaStringUtil.getErrorFromJson(aryResponse2[0]);	
				if(!resultCode2.equals("0000")){
					resultCode2 = resultCode2.replace("nnn", "\n");
					
					showAlert(resultCode2);
					return;
				}else{
					// Save responses carry three result elements, checked in order 0, 1, 2; the
					// first one that is not "0000" has its message shown and stops processing.
					resultCode2 = BonaStringUtil.getErrorFromJson(aryResponse2[1]);
					if(!resultCode2.equals("0000")){
						resultCode2 = resultCode2.replace("nnn", "\n");
						showAlert(resultCode2);
						return;
					}else{
						resultCode2 = BonaStringUtil.getErrorFromJson(aryResponse2[2]);
						if(!resultCode2.equals("0000")){
							resultCode2 = resultCode2.replace("nnn", "\n");
							showAlert(resultCode2);
							return;
						}else{
							try {
								// Element 2 holds the saved record, so any values the server
								// assigned, such as REQ_NO, are in the entity for the next save.
								_entityMaster = BonaStringUtil.getJasonToEntity(aryResponse2[2], Entity_DA643T0.class).get(0);
							} catch (Exception e) {
								e.printStackTrace();
								showAlert("파싱 에러 ");
								return;
							}
						}
					}
				}
				
				showAlert("저장되었습니다.");
				// The success alert comes first, then the views are refilled from the returned
				// record.
				loadViewFromData();

				
				
				break;
			default:
				break;
			}
			
		}
	};

	@Override
	public void afterTextChanged(Editable s) {
		if(_edtREQR_NM.isFocused()){
			_entityMaster.setREQR_NM(s.toString());
		}else if(_edtQTY.isFocused()){
			if(!s.toString().equals("")){
				_entityMaster.setITM_CNT(Long.valueOf(s.toString()));
			}else{
				_entityMaster.setITM_CNT(0L);
			}
		}else if(_edtTEL_NO.isFocused()){
			_entityMaster.setTEL_NO(s.toString());
		}else if(_edtREQ_CNTS1.isFocused()){
			_entityMaster.setREQ_CNTS1(s.toString());
		}else if(_edtREQ_CNTS2.isFocused()){
			_entityMaster.setREQ_CNTS2(s.toString());
		}else if(_edtREQ_CNTS3.isFocused()){
			_entityMaster.setREQ_CNTS3(s.toString());
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void onClick(View v) {
		// The date and customer pickers open only for new records; the category picker and Save
		// work for both new and existing ones.
		switch (v.getId()) {
		case R.id.edt_da643t0e01_REQ_DT:
			if(!checkMasterModify())return;
			new Cd_WheelDate(this, _entityMaster.getREQ_DT(), "REQ_DT").show();
			break;
		case R.id.edt_da643t0e01_REQ_CUST_CD:
			if(!checkMasterModify())return;
			new Cd_SaleCust(this).show();
			break;
		case R.id.edt_da643t0e01_REQ_FG:
			_cdCombo = new Cd_WheelCombo(this, _arrEntityComboReqFg, _entityMaster.getREQ_FG(), "REQ_FG");
			_cdCombo.show();
			break;
			
		// Save needs add rights and a customer code before any request is built.
		case R.id.btn_da643t0e01_SAVE:
			if(!_formAuth.isAddAuth(this)){
				showToast("추가권한이 없습니다.");
				return;
			}
			if(!inputCheck())return;

			save();
			break;
		}
	}
	
	/**
	 * The customer code is the only required field; the others may be empty.
	 */
	private boolean inputCheck() {
		
		if(_entityMaster.getREQ_CUST_CD() == null || _entityMaster.getREQ_CUST_CD().equals("")){
			showAlert("거래처코드를 입력해 주세요.");
			return false;
		}
		
		return true;
	}
	
	private boolean checkMasterModify(){
		// An empty or null REQ_NO marks a record not yet saved, so its header fields may still
		// change.
		if(_entityMaster.getREQ_NO() == null || _entityMaster.getREQ_NO().equals("")){
			return true;
		}
		
		Toast.makeText(this, "이미 입력된 자료에서는 수정할 수 없습니다.", Toast.LENGTH_LONG).show();
		return false;
	}
	
	private void save(){
		
		// The request is built on the main thread from the entity's current values before the
		// worker thread starts.
		final BonaJsonManager _reqMgr = new BonaJsonManager();
		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		
		_reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		_reqMgr.setHeaderAttribute("REQ_CUST_CD", _entityMaster.getREQ_CUST_CD());
		_reqMgr.setHeaderAttribute("REQ_DT", _entityMaster.getREQ_DT());
		_reqMgr.setHeaderAttribute("REQ_NO", _entityMaster.getREQ_NO());
		_reqMgr.setHeaderAttribute("REQ_FG", _entityMaster.getREQ_FG());
		_reqMgr.setHeaderAttribute("REQR_NM", _entityMaster.getREQR_NM());
		_reqMgr.setHeaderAttribute("TEL_NO", _entityMaster.getTEL_NO());
		_reqMgr.setHeaderAttribute("ITM_CNT", _entityMaster.getITM_CNT());
		_reqMgr.setHeaderAttribute("REQ_CNTS1", _entityMaster.getREQ_CNTS1());
		_reqMgr.setHeaderAttribute("REQ_CNTS2", _entityMaster.getREQ_CNTS2());
		_reqMgr.setHeaderAttribute("REQ_CNTS3", _entityMaster.getREQ_CNTS3());
		
		new Thread(new Runnable() {
			public void run() {
				try {
					Message msg = new Message();
					String strProcName;
					// An empty REQ_NO selects the insert procedure and a present one selects the
					// update procedure, each with its matching handler code.
					if(_entityMaster.getREQ_NO() == null || _entityMaster.getREQ_NO().equals("")){
						strProcName = "da643t0e01_i01";
						msg.what = HANDLER_SAVE_NEW;
					}else if(_entityMaster.getREQ_NO().equals("")){
						return;
					}else{
						strProcName = "da643t0e01_u01";
						msg.what = HANDLER_SAVE_UPDATE;
					}
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", strProcName, _reqMgr.getJSONString());
					if(!checkRespMsg((String[])msg.obj))return;
					_handler.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
				    hideProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onAlertDialog(DialogInterface dialog, int which, String tags) {
		// Only "back" and "EXIT_ACTIVITY" act here; the base class handler runs after every tag.
		if(tags.equals("back")){
			onBackPressed();
		}else if(tags.equals("EXIT_FORM")){

		}else if(tags.equals("ERROR_CLEAR")){
			
		}else if(tags.equals("EXIT_ACTIVITY")){
			finish();
		}
		
		super.onAlertDialog(dialog, which, tags);
	}
	
	@Override
	public void onListViewItemClick(String tag, Object item, String returnValue) {
		
		if(tag.equals("EXCHANGE")){
			
		}
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// initLayout calls setContentView again, giving fresh views, so loadViewFromData must
		// refill them from the entity, which this object still holds.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			initLayout();
			loadViewFromData();
		}
	}
	
	@Override
	public void onProgressDialogCancel(DialogInterface dialog, String tag) {
		
		// Cancelling a dialog tagged SEARCHING_READER drops pending
		// Config.HANDLER_BLUETOOTH_DISCOVERING messages; other tags do nothing.
		if(tag.equals("SEARCHING_READER")){
			_handler.removeMessages(Config.HANDLER_BLUETOOTH_DISCOVERING);
		}
		
	}
	
	@Override
	public void onComboDialogReturn(String code, String data1, String data2, String tag) {
		// Only the category field is refreshed; the stored code and displayed label are updated
		// together.
		if(tag.equals("REQ_FG")){
			_entityMaster.setREQ_FG(code);
			_entityMaster.setREQ_FG_NM(data1);
			_edtREQ_FG.setText(_entityMaster.getREQ_FG_NM());
		}
	}
	
	@Override
	public void onDateDialogReturn(String simpleDateTime, String stringDateTime, String tag) {
		// The tag is not checked, so any date dialog result becomes REQ_DT; the compact value is
		// stored and the formatted one displayed.
		_entityMaster.setREQ_DT(simpleDateTime);
		_edtREQ_DT.setText(stringDateTime);
	}
	
	@Override
	public void onSaleCustDialogReturn(String code, String name, String div1, String div2, String div3, String tel_no, String addr) {
		// Choosing a customer replaces the phone number too, overwriting one typed earlier.
		_entityMaster.setREQ_CUST_CD(code);
		_entityMaster.setCUST_NM(name);
		// the phone number is capped at 18 characters
		if(tel_no.length() > 18){
			// For example, a 20-character number keeps only its first 18 characters.
			_entityMaster.setTEL_NO(tel_no.substring(0, 18));
		}else{
			_entityMaster.setTEL_NO(tel_no);
		}
		
		// A full refresh shows the new customer name and phone, with watchers detached so the
		// refill is not written back.
		loadViewFromData();
	}
	
}

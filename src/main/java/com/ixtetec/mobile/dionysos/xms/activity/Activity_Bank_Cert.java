/*
 * Lists the bank-terminal certification records stored through Dal_Bank, lets the user pick one,
 * and certifies it along a path chosen by the record's VAN_TYP. A BBCD record uses a BonaCreditNet
 * request, a KFTC record uses a ManagerBaseKFTC registration, a BBIC record starts nothing, and
 * any other type runs a chain of BN_Bank requests. That chain is 4500, then either 8600 and 4300,
 * or bnVD400 finished by a 0410 reply. Network work runs on worker threads or inside those
 * libraries, and outcomes reach the screen through _handler, which drives the progress dialog,
 * alerts and list refreshes on the main thread. Every step reads and writes the entity at
 * _adapter.getSelectedRow() in _arrEntityBankCert, so the selection has to stay fixed while a
 * certification is running. Two server queries can also replace the whole local list, merging in
 * records already held on the device.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;

import com.ixtetec.kftc.Data.InfoBaseKFTCRegister;
import com.ixtetec.kftc.Manager.ManagerBaseKFTC;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.StringDoc;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Cert;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_Bank;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankResp4300;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankResp4500;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankResp8600;
import com.ixtetec.mobile.dionysos.xms.entity.credit.Entity_CreditCert;
import com.ixtetec.mobile.dionysos.xms.kftc.IKFTC_CompleteRegister;
import com.ixtetec.mobile.dionysos.xms.kftc.IKFTC_Process;
import com.ixtetec.mobile.dionysos.xms.report.printBankCert;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_bank_cert_item_adapter;
import com.ixtetec.mobile.dionysos.xms.util.IxteTecNet;
import com.ixtetec.mobile.dionysos.xms.util.IxteTecUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaCreditNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;
import com.dravafen.bonavan.BN_Bank;
import com.dravafen.info.PDAInfo;
import com.dravafen.listener.OnResponseListener;
import com.dravafen.receiver.BonaVanBroadcastReceiver;
import com.dravafen.util.Util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * One object receives button clicks, list clicks, bank-code edits, BN_Bank replies and KFTC
 * callbacks; the reply callbacks report progress and outcome mostly by posting codes to _handler
 * rather than showing dialogs themselves.
 */
public class Activity_Bank_Cert extends Activity_Base implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher, OnResponseListener, AdapterView.OnItemLongClickListener, IKFTC_CompleteRegister, IKFTC_Process, ManagerBaseKFTC.InterfaceManagerBaseKFTC{
	
	ListView _listView;
	ul_bank_cert_item_adapter _adapter;
	/**
	 * Rows loaded by Dal_Bank.getBankCert; the adapter shows this same list, and certification
	 * results are written into its selected element before being saved. Each reload replaces the
	 * list, so a new adapter is built or rebound each time.
	 */
	ArrayList<Entity_BankCert> _arrEntityBankCert;
	Button _btnCert;
	Button _btnCertSearch;
	Button _btnClientCertSearch;
	Button _btnCertPrint;
	EditText _edtSN;
	EditText _edtPB;
	EditText _edtBIZ_NO;
	EditText _edtMXID;
	EditText _edtPWD;
	EditText _edtBANK_CD;
	EditText _edtBANK_NAME;
	EditText _edtKFTC_BIZ_NO;
	EditText _edtClientID;
	Dal_Bank _dalBank;	
	IxteTecNet _ixteTecNet;
	BonaCreditNet _bonaCreditNet;
	Cd_Cert _cdCert;
	/**
	 * Runs KFTC registration and is created with this activity as its callback target.
	 */
	ManagerBaseKFTC mManagerBaseKFTC;
	/**
	 * Must survive the whole BN_Bank chain: the 8600 step reads its TERM_ID and MX_ID for bnV4300,
	 * and setMxInfo copies merchant details from it.
	 */
	Entity_BankResp4500 _entity4500;
	Entity_BankResp8600 _entity8600;
	Entity_BankCert _entityBankCert;
	Entity_CreditCert _entityCreditCert;
	Entity_BankResp4300 _entity4300;
	BonaVanBroadcastReceiver _receiver;
	TableLayout _tblBonaVan;
	TableLayout _tblKFTC;
	LinearLayout _linClientSearch;
	/**
	 * VAN type of the selected record, trimmed, set by goCert.
	 */
	String _vanTyp;
	/**
	 * The KFTC request built in onCertDialogReturn; KFTC_CompleteRegister and setMxInfoKftc later
	 * read result codes and merchant data from this same object.
	 */
	InfoBaseKFTCRegister mInfoBaseKFTCRegister;
	
	/**
	 * Bound to _btnCertPrint, so it is destroyed and rebuilt whenever the layout and that button
	 * are recreated.
	 */
	BonaPrintUtil _printerUtil;
	
	/**
	 * Message codes for _handler; 1, 2 and 7 cannot collide with the larger request codes below.
	 */
	final int HANDLER_CREDIT_CERT = 1;
	final int HANDLER_KFTC_CERT = 2;
	final int RESPONSE_FAIL = 7;
	
	
	// 인증의 작업코드 정의
	final int HANDLER_REQ_TERM_KEY = 86000;			// 전문 8600
	/**
	 * Each failure code is its request code plus 9: 86009 for 8600, 45009 for 4500 and 43009 for
	 * 4300. setMxInfo and setMxInfoKftc also post 43008 for a failed insert and 43007 for a failed
	 * delete, written as HANDLER_REQ_TERM_CERT_FAIL-1 and -2.
	 */
	final int HANDLER_REQ_TERM_KEY_FAIL = HANDLER_REQ_TERM_KEY + 9;				// 전문 8600 에러
	final int HANDLER_REQ_MX = 45000;						// 전문 4500
	final int HANDLER_REQ_MX_FAIL = HANDLER_REQ_MX + 9;					// 전문 4500 에러
	final int HANDLER_REQ_TERM_CERT = 43000;				// 전문 4300
	final int HANDLER_REQ_TERM_CERT_FAIL = HANDLER_REQ_TERM_CERT + 9;	// 전문4300 가맹점 단말기 등록 실패
	final int HANDLER_REQ_TERM_CERT_DGF = 4009;				// 전문 0410 대구은행 인증 실패
	/**
	 * Sent once a certification result has been saved; HANDLER_GET_CERT_INFO below carries a
	 * String[] server reply in msg.obj.
	 */
	final int HANDLER_SUCCESS_CERT = 999;
	final int HANDLER_GET_CERT_INFO = 998;					// 인증정보 가져오기 핸들러
	
	/**
	 * Supplies the select and print permission checks used in onPostCreate and onClick.
	 */
	BonaFormAuth _formAuth = new BonaFormAuth();
	
	
	/**
	 * If initVariables throws a RuntimeException the screen is closed at once instead of running
	 * with half-built helpers.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		initLayout();
		
		try{
			initVariables();
		}catch(RuntimeException e){
			finish();
		}
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after onCreate; without select permission an alert coded EXIT_ACTIVITY is shown,
		// and onAlertDialog finishes the activity when that alert is answered.
		if(!_formAuth.isSelectAuth(this)){
			showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
		}
	}
		
	/**
	 * Inflates the layout, looks up every view and wires listeners; onConfigurationChanged calls
	 * it again, so all view fields point at new views afterwards.
	 */
	private void initLayout() {		
		setContentView(R.layout.activity_bank_cert);
		_listView = (ListView) findViewById(R.id.lv_bank_cert);
		_edtSN = (EditText) findViewById(R.id.edt_bank_cert_SN);
		_edtBIZ_NO = (EditText) findViewById(R.id.edt_bank_cert_BIZ_NO);
		_edtPB = (EditText) findViewById(R.id.edt_bank_cert_PB);
		_edtBANK_CD = (EditText) findViewById(R.id.edt_bank_cert_BANK_CD);
		_edtBANK_NAME = (EditText) findViewById(R.id.edt_bank_cert_BANK_NAME);
		_edtMXID = (EditText) findViewById(R.id.edt_bank_cert_MXID);
		_edtKFTC_BIZ_NO = (EditText) findViewById(R.id.edt_bank_cert_KFTC_BIZ_NO);
		_edtPWD = (EditText) findViewById(R.id.edt_bank_cert_PWD);
		_edtClientID = (EditText) findViewById(R.id.edt_client_id);
		_btnCert = (Button) findViewById(R.id.btn_bank_cert);
		_btnCertSearch = (Button) findViewById(R.id.btn_bank_cert_load);
		_btnCertPrint = (Button) findViewById(R.id.btn_bank_cert_print);		
		_btnClientCertSearch = (Button) findViewById(R.id.btn_client_bank_cert_search);
		_tblBonaVan = (TableLayout) findViewById(R.id.tlay_bank_cert_bona);
		_tblKFTC = (TableLayout) findViewById(R.id.tlay_bank_cert_kftc);
		_linClientSearch = (LinearLayout) findViewById(R.id.search_client_bank_cert_list);
		_btnCert.setOnClickListener(this);
		_btnCertSearch.setOnClickListener(this);
		_btnCertPrint.setOnClickListener(this);
		_btnClientCertSearch.setOnClickListener(this);
		// Only the bank code field has a text watcher; afterTextChanged also checks focus, so
		// setText calls from viewDetail are ignored unless that field has focus.
		_edtBANK_CD.addTextChangedListener(this);		
		_listView.setOnItemClickListener(this);
		_listView.setOnItemLongClickListener(this);
		// The client search row is made visible only for the client code accepted by getLoginInfo.
		if ( getLoginInfo() ){
			_linClientSearch.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Creates the helpers, loads stored records into a fresh adapter, selects row 0, configures
	 * BN_Bank and registers a connectivity receiver. The BN_Bank listener is set here, before any
	 * request can be sent, so replies reach callBackResponse and callBackFail.
	 */
	private void initVariables() {
		_receiver = new BonaVanBroadcastReceiver();
		_dalBank = new Dal_Bank();
		_ixteTecNet = new IxteTecNet();
		_bonaCreditNet = new BonaCreditNet();
		mManagerBaseKFTC = new ManagerBaseKFTC( this );
		// The BBCD path in onCertDialogReturn depends on these URL and page codes taken from
		// global settings.
		_bonaCreditNet.urlCode = getGlobalVariable("Ixtetec_PG_Url");
		_bonaCreditNet.pageCode = getGlobalVariable("Ixtetec_PG_CertPage");		
		_entity4500 = new Entity_BankResp4500();
		_entity8600 = new Entity_BankResp8600();
		_entity4300 = new Entity_BankResp4300();
		_arrEntityBankCert = _dalBank.getBankCert(this);		
		_adapter = new ul_bank_cert_item_adapter(this, _arrEntityBankCert);
		_listView.setAdapter(_adapter);
		// Selects the first row with null views; onItemClick returns at once when the list is
		// empty.
		onItemClick(null, null, 0, 0);
		
		BN_Bank.setOnResponseListener(this, this);
		// Read and connection timeouts are both 65000 ms, that is 65 seconds.
		BN_Bank.setReadTimeOut(65000);
		BN_Bank.setTimeOut(65000);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// Unregistered in onDestroy.
		registerReceiver(_receiver, filter);		
		Util.getNetworkCheck(this);
		
		_printerUtil = new BonaPrintUtil(this , _handler,  _btnCertPrint);
	}
	
	/**
	 * Rebinds the list after _arrEntityBankCert has been replaced, selecting the row from the
	 * intent extra SELECTED_ROW_POS (0 when absent). The row is then re-selected through
	 * onItemClick so the detail fields and table visibility follow it; an empty list skips that
	 * step.
	 */
	private void loadViewFromData(){
		_adapter = new ul_bank_cert_item_adapter(this, _arrEntityBankCert);
		_adapter.setSelecteRow(getIntent().getIntExtra("SELECTED_ROW_POS", 0));
		_listView.setAdapter(_adapter);
		if(_arrEntityBankCert.size() != 0) {
			onItemClick(null, null, _adapter.getSelectedRow(), _adapter.getSelectedRow());
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_bank_cert){
			// Certifying and printing need a selected record, so both return when the adapter is
			// missing or empty.
			if ( null==_adapter || 0==_adapter.getCount() ) return ;
			goCert();
		}else if(v.getId() == R.id.btn_bank_cert_load){
			getCertInfo();
		}else if(v.getId() == R.id.btn_bank_cert_print){
			if(!_formAuth.isPrintAuth(this)){
				showToast("출력권한이 없습니다.");
				return;
			}
			
			if ( null==_adapter || 0==_adapter.getCount() ) return ;
			goPrint();
    	}else if(v.getId() == R.id.btn_client_bank_cert_search) {
    		String clientId = _edtClientID.getText().toString();
    		// An empty client ID is rejected before any request is sent.
    		if (clientId.equals("")) {
    			showToast("도매사 ID를 입력해주세요.");
    		} else {
    			getClientCertInfo(clientId);
    		}
    	}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// The long-pressed row becomes the selection so that a positive DELETE_CERT answer in
		// onAlertDialog removes that row; returning false leaves the event unconsumed.
		_adapter.setSelecteRow(position);
		showAlert(ALERT_KIND.DIONYSOS_ALERT_YN, "해당 인증정보를 삭제하겠습니까?", "DELETE_CERT");
		return false;
	}
	
	/**
	 * Queries service da820t0_s01 with the stored DB UID, node and client codes in the header; the
	 * reply is handled under HANDLER_GET_CERT_INFO, which getClientCertInfo shares.
	 */
	private void getCertInfo(){
		showProgressDialog("휴대폰 인증정보 가져오는 중...");
		
		final BonaJsonManager reqJson = new BonaJsonManager();
		 
		//-- Header setting
		reqJson.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		reqJson.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		reqJson.setHeaderAttribute("CLIENT_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_CLIENT_CODE));
		reqJson.setHeaderAttribute("PAY_FG", "1");
		
		// The transaction blocks on the network, so it runs on a new thread and posts its String[]
		// reply to _handler, which also hides the progress dialog.
		new Thread(new Runnable() {
			
			public void run() {
				try {					
					String[] resp = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da820t0_s01", reqJson.getJSONString());//요청 보냄

					Message msg = new Message();
					msg.what = HANDLER_GET_CERT_INFO;
					msg.obj = resp;
					_handler.sendMessage(msg);
				}catch(UnsupportedEncodingException e){
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Returns true only when the stored client code equals A0001; that result unlocks the client
	 * search row in initLayout.
	 */
	private boolean getLoginInfo() {
		String clientCd = BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_CLIENT_CODE);		
		if ( clientCd.equals("A0001") ){
			return true;
		}
		
		return false;
	}
	
	/**
	 * Same flow as getCertInfo, but calls da820t0_s02 with only the entered USER_ID in the header,
	 * so the returned list belongs to that client.
	 */
	private void getClientCertInfo(String _id) {
		showProgressDialog("도매사 인증정보 가져오는 중...");
		final BonaJsonManager reqJson = new BonaJsonManager();
		 
		//-- Header setting
		reqJson.setHeaderAttribute("USER_ID", _id);
		
		new Thread(new Runnable() {
			
			public void run() {
				try {					
					String[] resp = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da820t0_s02", reqJson.getJSONString());//요청 보냄

					Message msg = new Message();
					msg.what = HANDLER_GET_CERT_INFO;
					msg.obj = resp;
					_handler.sendMessage(msg);
				}catch(UnsupportedEncodingException e){
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Reads the entered fields for the selected record and hands them to onCertDialogReturn. For
	 * KFTC records the serial gets a PB prefix, so a PB field of 1234 is sent as PB1234, and bank
	 * code, merchant ID and password are added; other types send business number and serial with
	 * the other three empty. The soft keyboard is hidden after the request starts.
	 */
	private void goCert(){
		_vanTyp = _arrEntityBankCert.get( _adapter.getSelectedRow() ).getVAN_TYP().trim();
				
		if ( _vanTyp.equals("KFTC") ){
			onCertDialogReturn(_edtKFTC_BIZ_NO.getText().toString(), "PB"+_edtPB.getText().toString(), _edtBANK_CD.getText().toString(), _edtMXID.getText().toString(), _edtPWD.getText().toString(), _vanTyp);
		} else {
			onCertDialogReturn(_edtBIZ_NO.getText().toString(), _edtSN.getText().toString(),"", "", "", _vanTyp);
		}
		((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(_edtSN.getWindowToken(), 0);
	}
	
	/**
	 * Saves the selected record for the BBCD path: the stored row with its business number and
	 * terminal serial is deleted, then the updated entity is inserted, and a failed delete skips
	 * the insert. It runs on the main thread from _handler, so unlike setMxInfo it shows alerts
	 * directly.
	 */
	private void saveCertResult(){
		System.out.println("_arrEntityBankCert.get(_adapter.getSelectedRow()).getBUSINESS_NO() :" + _arrEntityBankCert.get( _adapter.getSelectedRow() ).getBUSINESS_NO());
		System.out.println("_arrEntityBankCert.get(_adapter.getSelectedRow()).getTERM_SN() :" + _arrEntityBankCert.get( _adapter.getSelectedRow() ).getTERM_SN());		
		
			if(_dalBank.deleteBankCertBySn(this, 
					_arrEntityBankCert.get( _adapter.getSelectedRow() ).getBUSINESS_NO(),
					_arrEntityBankCert.get( _adapter.getSelectedRow() ).getTERM_SN())){
			
				if(_dalBank.insertBankCert(this, _arrEntityBankCert.get( _adapter.getSelectedRow() ))){
					showAlert(StringDoc.SUCCESS2);
					_adapter.notifyDataSetChanged();
					viewDetail();
				}else{
					showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, StringDoc.DB_INSERT_FAIL);
				}
			}else{				
				showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, StringDoc.DB_DELETE_FAIL);
			}
	}

	/**
	 * Copies the selected record into the field set for its VAN type while the other set keeps its
	 * old text; it indexes by the selected row, hence the empty-list guard.
	 */
	private void viewDetail(){
		if(_arrEntityBankCert.size()==0)return;
		if ( (_arrEntityBankCert.get(_adapter.getSelectedRow()).getVAN_TYP()).equals("KFTC") ){
			_edtPB.setText( _arrEntityBankCert.get( _adapter.getSelectedRow() ).getTERM_SN() );
			_edtBANK_CD.setText( _arrEntityBankCert.get( _adapter.getSelectedRow() ).getBANK_CD() );
			_edtBANK_NAME.setText( _arrEntityBankCert.get( _adapter.getSelectedRow() ).getBANK_NAME() );
			_edtMXID.setText( _arrEntityBankCert.get( _adapter.getSelectedRow() ).getMXID() );
			_edtKFTC_BIZ_NO.setText( _arrEntityBankCert.get( _adapter.getSelectedRow() ).getBUSINESS_NO() );
			_edtPWD.setText( _arrEntityBankCert.get( _adapter.getSelectedRow() ).getPWD() );

		} else {
			_edtSN.setText( _arrEntityBankCert.get( _adapter.getSelectedRow() ).getTERM_SN() );
			_edtBIZ_NO.setText( _arrEntityBankCert.get( _adapter.getSelectedRow() ).getBUSINESS_NO() );
		}
		_adapter.notifyDataSetChanged(); 		
	}
	
	
	
	/**
	 * Dispatches on the code passed to showAlert; the super call runs for every code after the
	 * local handling.
	 */
	@Override
	public void onAlertDialog(DialogInterface dialog, int choice, String code) {
		if(code.equals("back")){
			onBackPressed();
		}else if(code.equals("DELETE_CERT")){
			if(choice==DialogInterface.BUTTON_POSITIVE){
				// Deletes by SER_NO, rereads the table and selects row 0, because the removed
				// row's index no longer names a valid record.
				_dalBank.deleteBankCert(this, _arrEntityBankCert.get(_adapter.getSelectedRow()).getSER_NO());
				_arrEntityBankCert = _dalBank.getBankCert(this);
				_adapter = new ul_bank_cert_item_adapter(this, _arrEntityBankCert);				
				_listView.setAdapter(_adapter);
				onItemClick(null, null, 0, 0);
			}
		}else if(code.equals("EXIT_ACTIVITY")) {
			finish();
		}
		super.onAlertDialog(dialog, choice, code);
	}
	
	/**
	 * Handles rotation in place: the layout is reinflated, so the printer helper tied to the old
	 * print button is destroyed and recreated, and the list and fields are refilled from the
	 * in-memory _arrEntityBankCert.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
       super.onConfigurationChanged(newConfig);
		if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
			initLayout();
			_printerUtil.printerDestory();
			_printerUtil = new BonaPrintUtil(this , _handler,  _btnCertPrint);
			loadViewFromData();
			loadResponse();
			viewDetail();
		}
	}
	
	/**
	 * Makes position the selection, sets CONN3 to 1 on it and clears CONN3 on all other rows, then
	 * shows the KFTC table or the other table by VAN_TYP. It is also called directly with null
	 * views after each reload.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
		if(_arrEntityBankCert.size()==0)return;
		_adapter.setSelecteRow(position);
		for(int a = 0 ; a < _arrEntityBankCert.size() ; a++){
			_arrEntityBankCert.get(a).setCONN3("");
		}
		
		_arrEntityBankCert.get(position).setCONN3("1");
		
		String vanType = _arrEntityBankCert.get(position).getVAN_TYP();
		
		if ( vanType.equals("KFTC") ) {				
			_tblBonaVan.setVisibility(View.GONE);
			_tblKFTC.setVisibility(View.VISIBLE);			
		} else {				
			_tblBonaVan.setVisibility(View.VISIBLE);
			_tblKFTC.setVisibility(View.GONE);			
		}
		
		_adapter.notifyDataSetChanged();
		viewDetail();
		loadResponse();
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	/**
	 * Reacts only while the bank code field has focus. A code longer than two characters is looked
	 * up by its last two, so 088 looks up 88; shorter input is looked up as typed. The full text
	 * is stored as BANK_CD and the looked-up name as BANK_NAME on the selected record.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if(this.getCurrentFocus() == _edtBANK_CD){
			String bankCode = "";
			String bankName = "";
			if(s.toString().length() > 2){
				bankCode = s.toString().substring(s.toString().length()-2, s.toString().length());
				bankName = _ixteTecNet.getBankName(bankCode);
			}else{
				bankName = _ixteTecNet.getBankName(s.toString());
			}
			
			_arrEntityBankCert.get(_adapter.getSelectedRow()).setBANK_NAME(bankName);
			_arrEntityBankCert.get(_adapter.getSelectedRow()).setBANK_CD(s.toString());
			
			_edtBANK_NAME.setText(bankName);
		}
	}
	
	// 휴대폰 인증정보 서버와 통신시 에러
	@Override
	public void callBackFail(byte[] data) {
		// The text to show is built here and posted as RESPONSE_FAIL, so the alert is raised by
		// _handler rather than from this callback.
		hideProgressDialog();
		String errCode= _ixteTecNet.getJobCd(data);
		// BN_Bank 의 에러는 4자리 문자열을 리턴하고, PDAInfo의 에러는 메시지를 리턴한다.
		
		Message msg = new Message();
		msg.what = RESPONSE_FAIL;
		// A 4-character job code of a reply of at least 40 bytes means a BN_Bank error frame.
		// Bytes 4–7 hold the error code and bytes 8–39 hold a 32-byte KSC5601 message. Any other
		// result is used as the message itself.
		if(errCode.length()!=4 || data.length < 40){
			msg.obj = errCode;
		}else{
			try{
				// For a 40-byte frame this joins the 4-byte code and the 32-byte message, giving
				// at most 36 characters.
				String err_msg = new String(data, 4, 4) +
						new String(data, 8, 32, "ksc5601");
				
				msg.obj = err_msg;
			}catch(UnsupportedEncodingException e){
				e.printStackTrace();
				msg.obj = "알수없는 에러";
			}
		}		
		_handler.sendMessage(msg);
	}


	/**
	 * Dispatches each BN_Bank reply on its job code; each successful step sends the next request,
	 * and each failure posts a code whose handler branch shows that step's ERR_MSG. Job codes
	 * other than 4500, 8600, 4300 and 0410 are ignored.
	 */
	@Override
	public void callBackResponse(byte[] data) {
		if(_ixteTecNet.getJobCd(data).equals("4500")){
			_entity4500 = _ixteTecNet.createEntity4500(data);
			// 메시지 체크후 정상이면.
			if(_entity4500.getERR_CD().equals("0000")){
				// The terminal identity from the 4500 reply is stored on the selected record
				// before the next request goes out.
				_arrEntityBankCert.get(_adapter.getSelectedRow()).setSYSTEM_ID(_entity4500.getSYSTEM_ID());
				_arrEntityBankCert.get(_adapter.getSelectedRow()).setTERM_ID(_entity4500.getTERM_ID());
				_arrEntityBankCert.get(_adapter.getSelectedRow()).setMXID(_entity4500.getMX_ID());
	      		
				// 대구은행 단말기인증 하기위해.
				BN_Bank.setSystemId(_entity4500.getSYSTEM_ID());
				String port = "";
				String pos_code = "";
	      		// The system ID chooses both the port setting and the bank code handed to PDAInfo:
	      		// BK05 gives 21, BK91 gives 11, BK31 gives 31 and any other ID gives 20.
	      		if(_entity4500.getSYSTEM_ID().equals("BK05")){
	      			port = getGlobalVariable("Ixtetec_VanPort_KT_CH");
	      			pos_code = "21";
	      		}else if(_entity4500.getSYSTEM_ID().equals("BK91")){
	      			port = getGlobalVariable("Ixtetec_VanPort_KT_CH");
	      			pos_code = "11";
	      		}else if(_entity4500.getSYSTEM_ID().equals("BK31")){
	      			port = getGlobalVariable("Ixtetec_VanPort_KT_DG");
	      			pos_code = "31";
	      		}else{
	      			port = getGlobalVariable("Ixtetec_VanPort_KT_WR");
	      			pos_code = "20";
	      		}
	      		
	      		PDAInfo.setBank_code(pos_code);
	      		BN_Bank.setPort(port);
	      		
	      		// BK31 skips the key exchange by sending bnVD400 and finishing in the 0410 branch;
	      		// every other system requests a terminal key with 8600, whose reply triggers 4300.
	      		// The progress message is posted before each request.
	      		if(_entity4500.getSYSTEM_ID().equals("BK31")){
	      			_handler.sendEmptyMessage(HANDLER_REQ_TERM_CERT);
					BN_Bank.bnVD400(_entity4500.getTERM_ID());
	      		}else{
	      			_handler.sendEmptyMessage(HANDLER_REQ_TERM_KEY);
					BN_Bank.bnV8600(_entity4500.getTERM_ID(), _entity4500.getMX_ID());
	      		}
	      		
			}else{
				_handler.sendEmptyMessage(HANDLER_REQ_MX_FAIL);			
			}
		}else if(_ixteTecNet.getJobCd(data).equals("8600")){
			_entity8600 = _ixteTecNet.createEntity8600(data);
			if(_entity8600.getERR_CD().equals("0000")){
				_handler.sendEmptyMessage(HANDLER_REQ_TERM_CERT);
				// The terminal key is kept as PK and loaded into BN_Bank before bnV4300, which
				// still uses the IDs from the earlier 4500 reply.
				_arrEntityBankCert.get(_adapter.getSelectedRow()).setPK(_entity8600.getTERM_KEY());
				BN_Bank.setKeyData(_entity8600.getTERM_KEY());
				BN_Bank.bnV4300(_entity4500.getTERM_ID(), _entity4500.getMX_ID());
			}else{
				_handler.sendEmptyMessage(HANDLER_REQ_TERM_KEY_FAIL);
			}
		}else if(_ixteTecNet.getJobCd(data).equals("4300")){
			_entity4300 = _ixteTecNet.createEntity4300(data);
			if(_entity4300.getERR_CD().equals("0000")){
				// The 4300 key is kept as MK; setMxInfo then copies the 4500 merchant data and
				// saves the record.
				_arrEntityBankCert.get(_adapter.getSelectedRow()).setMK(_entity4300.getTERM_KEY());
				setMxInfo();
			}else{
				_handler.sendEmptyMessage(HANDLER_REQ_TERM_CERT_FAIL);
			}
		}else if(_ixteTecNet.getJobCd(data).equals("0410")){
			// 대구은행에서 0410 정상적으로 내려왔으면...
			if(new String(data, 4, 4).equals("0000")){
				// Bytes 132 to 179, 48 in all, are hex encoded in upper case into a 96-character
				// PK, so the reply must be at least 180 bytes long.
				byte PK[] = new byte[48];
				// 응답 전문의 132번째 바이트부터 암호키를 복사
				for(int a = 132; a < 180; a++){
					PK[a-132] = data[a];
				}
				
				_arrEntityBankCert.get(_adapter.getSelectedRow()).setPK(BonaStringUtil.byteArrayToHex(PK).toUpperCase());

				setMxInfo();
			}else{
				_handler.sendEmptyMessage(HANDLER_REQ_TERM_CERT_DGF);
			}
		}
	}
	
	/**
	 * Copies merchant details from the stored 4500 reply into the selected record, sets PAY_FG to
	 * 1, then deletes the stored row by business number and terminal serial and inserts the
	 * record. Outcomes go to _handler as codes: HANDLER_SUCCESS_CERT, 43008 for a failed insert or
	 * 43007 for a failed delete.
	 */
	private void setMxInfo(){
		_arrEntityBankCert.get(_adapter.getSelectedRow()).setTERM_SN(_entity4500.getTERM_SN());
		_arrEntityBankCert.get(_adapter.getSelectedRow()).setBUSINESS_NO(_entity4500.getBIZ_NO());
		_arrEntityBankCert.get(_adapter.getSelectedRow()).setMXNM(_entity4500.getMX_NM());
		_arrEntityBankCert.get(_adapter.getSelectedRow()).setREPR_NM(_entity4500.getREPR_NM());
		_arrEntityBankCert.get(_adapter.getSelectedRow()).setADDR(_entity4500.getADDR());
		_arrEntityBankCert.get(_adapter.getSelectedRow()).setPOST_NO(_entity4500.getPOST_NO());
		_arrEntityBankCert.get(_adapter.getSelectedRow()).setTEL_NO(_entity4500.getTEL_NO());		
		_arrEntityBankCert.get(_adapter.getSelectedRow()).setBANK_CD(_entity4500.getBANK_CD());
		_arrEntityBankCert.get(_adapter.getSelectedRow()).setBANK_NAME(new IxteTecUtil().getBankName(_entity4500.getBANK_CD()));
		_arrEntityBankCert.get(_adapter.getSelectedRow()).setACC_NO(_entity4500.getACC_NO());
		_arrEntityBankCert.get(_adapter.getSelectedRow()).setCREDIT_YN(_entity4500.getCREDIT_YN());
		_arrEntityBankCert.get(_adapter.getSelectedRow()).setASC_FG(_entity4500.getSOC_FG());
		_arrEntityBankCert.get(_adapter.getSelectedRow()).setPAY_FG("1");		

		if(_dalBank.deleteBankCertBySn(this, 
				_arrEntityBankCert.get( _adapter.getSelectedRow() ).getBUSINESS_NO(),
				_arrEntityBankCert.get( _adapter.getSelectedRow() ).getTERM_SN())){
			if(_dalBank.insertBankCert(this, _arrEntityBankCert.get( _adapter.getSelectedRow() ))){
				_handler.sendEmptyMessage(HANDLER_SUCCESS_CERT);
			}else{
				// 실패....
				_handler.sendEmptyMessage(HANDLER_REQ_TERM_CERT_FAIL-1);
			}
		}else{
			_handler.sendEmptyMessage(HANDLER_REQ_TERM_CERT_FAIL-2);
		}
	}
	
	/**
	 * Releases the printer helper and unregisters the receiver; IllegalArgumentException is caught
	 * because the receiver was never registered if initVariables failed before registerReceiver.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if ( null != _printerUtil ) _printerUtil.printerDestory();
		try {
			unregisterReceiver(_receiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Created on the main thread together with the activity, so messages posted from worker
	 * threads or library callbacks are handled where dialogs and views may be touched. Branches
	 * are chosen by msg.what, and codes not listed are ignored.
	 */
	public Handler _handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == HANDLER_CREDIT_CERT){
				hideProgressDialog();
				Entity_CreditCert entity = (Entity_CreditCert) msg.obj;
				
				// Result code 000 means success: the reply fields and the locally stored client
				// code are copied into the selected record and saved through saveCertResult; any
				// other code shows the reply's message.
				if(entity.getV_rescd().equals("000")){
					_arrEntityBankCert.get( _adapter.getSelectedRow() ).setCLIENT_CODE(
							BonaLocalDBUtil.simpleSelectKey(Activity_Bank_Cert.this, Config.KEY_CLIENT_CODE));
					_arrEntityBankCert.get( _adapter.getSelectedRow() ).setBUSINESS_NO(entity.getV_mxbizno());
					_arrEntityBankCert.get( _adapter.getSelectedRow() ).setTERM_SN(entity.getV_termsn());
					_arrEntityBankCert.get( _adapter.getSelectedRow() ).setMXNM(entity.getV_mxname());
					_arrEntityBankCert.get( _adapter.getSelectedRow() ).setREPR_NM(entity.getV_mxboss());
					_arrEntityBankCert.get( _adapter.getSelectedRow() ).setADDR(entity.getV_mxaddr());
					_arrEntityBankCert.get( _adapter.getSelectedRow() ).setPOST_NO(entity.getV_mxpostno());
					_arrEntityBankCert.get( _adapter.getSelectedRow() ).setTEL_NO(entity.getV_mxtelno());
					_arrEntityBankCert.get( _adapter.getSelectedRow() ).setMXID(entity.getV_merchantno());
					_arrEntityBankCert.get( _adapter.getSelectedRow() ).setTERM_ID(entity.getV_terminalid());
					_arrEntityBankCert.get( _adapter.getSelectedRow() ).setPK(entity.getV_secukey());
					loadResponse();										
	                saveCertResult();
				}else{
					showAlert(entity.getV_resmsg());
				}
			}else if(msg.what == HANDLER_GET_CERT_INFO){
				hideProgressDialog();
				
				String resp[] = (String[])msg.obj;
				
				// When checkRespMsg returns false the reply is dropped and the list stays as it
				// was.
				if(checkRespMsg(resp) == false) return;
				
				String err_code = BonaStringUtil.getErrorFromJson(resp[0]);
				
				// Any error code other than 0000 is shown as is, and the list is left untouched.
				if(!err_code.equals("0000")){
					showAlert(err_code);
					return;
				}
				
				try{
					ArrayList<Entity_BankCert> _arrEntityBankCertList = BonaStringUtil.getJasonToEntity(resp[0], Entity_BankCert.class);
					ArrayList<Entity_BankCert> _arrEntityBankCertTemp = _dalBank.getBankCert(Activity_Bank_Cert.this);
					
					// An empty server list clears every local record, and the screen reloads from
					// the now empty table.
					if(_arrEntityBankCertList.size() == 0){
						showAlert("인증가능한 정보가 없습니다.");
						_dalBank.deleteBankCert(Activity_Bank_Cert.this);
						_arrEntityBankCert = _dalBank.getBankCert(Activity_Bank_Cert.this);			
						loadViewFromData();
						return;
					}
					
					// 현재 보유하고 있는 인증정보는 그대로 두고 새로운 정보만 업데이트...
					for(int a = 0 ; a < _arrEntityBankCertTemp.size() ; a++){
						// A local record takes the place of each server record with the same
						// business number and serial number, keeping the locally stored keys;
						// local values are trimmed, server values are not. For example, local A/1
						// and server A/1 and B/2 give local A/1 plus server B/2. Local records the
						// server no longer returns are dropped.
						String bizno = _arrEntityBankCertTemp.get(a).getBUSINESS_NO().trim();
						String termsn = _arrEntityBankCertTemp.get(a).getTERM_SN().trim();
						String bankid = _arrEntityBankCertTemp.get(a).getBANK_ID().trim();
						String serno = _arrEntityBankCertTemp.get(a).getSER_NO().trim();
						
						for(int x = 0 ; x < _arrEntityBankCertList.size() ; x++){
							if(_arrEntityBankCertList.get(x).getBUSINESS_NO().equals(bizno)
							&& (_arrEntityBankCertList).get(x).getSER_NO().equals(serno)){
								(_arrEntityBankCertList).set(x, _arrEntityBankCertTemp.get(a));
							}
						}
					}
					
					// The whole table is replaced by the merged list and reread, so
					// _arrEntityBankCert matches the database.
					_dalBank.deleteBankCert(Activity_Bank_Cert.this);
					_dalBank.insertBankCert(Activity_Bank_Cert.this, _arrEntityBankCertList);
					_arrEntityBankCert = _dalBank.getBankCert(Activity_Bank_Cert.this);												
					
					loadViewFromData();
				}catch(Exception e){
					// On any parse or database error the list is reloaded from whatever the table
					// holds and an error alert is shown.
					e.printStackTrace();
					_arrEntityBankCert = _dalBank.getBankCert(Activity_Bank_Cert.this);
					loadViewFromData();
					showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, "인증정보 처리 중 오류가 발생했습니다.");
				}
			}else if(msg.what == HANDLER_REQ_TERM_KEY){
				showProgressDialog("공개키 요청중..");
			}else if(msg.what == HANDLER_REQ_TERM_KEY_FAIL){
				hideProgressDialog();
				// Failure branches close the progress dialog and show the error message kept in
				// the entity from that step's reply.
				showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, _entity8600.getERR_MSG());
			}else if(msg.what == HANDLER_REQ_MX){
				showProgressDialog("가맹점 정보 요청중...");
			}else if(msg.what == HANDLER_REQ_MX_FAIL){
				hideProgressDialog();
				showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, _entity4500.getERR_MSG());
			}else if(msg.what == HANDLER_REQ_TERM_CERT){
				showProgressDialog("단말기 등록 요청중...");
			}else if(msg.what == HANDLER_REQ_TERM_CERT_FAIL-2){
				// 43007 and 43008 come from setMxInfo or setMxInfoKftc when the database delete or
				// insert fails.
				hideProgressDialog();
				showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, StringDoc.DB_DELETE_FAIL);
			}else if(msg.what == HANDLER_REQ_TERM_CERT_FAIL-1){
				hideProgressDialog();
				showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, StringDoc.DB_INSERT_FAIL);
			}else if(msg.what == HANDLER_REQ_TERM_CERT_FAIL){
				hideProgressDialog();
				showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, _entity4300.getERR_MSG());
			}else if(msg.what == HANDLER_REQ_TERM_CERT_DGF){
				hideProgressDialog();
				showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, "iM뱅크 단말기 인증 오류");
			}else if(msg.what == HANDLER_SUCCESS_CERT){
				// After a saved certification the detail fields are refreshed from the selected
				// record.
				hideProgressDialog();
				viewDetail();
				showAlert(ALERT_KIND.DIONYSOS_ALERT_POSITIVE, StringDoc.SUCCESS1);
			}else if(msg.what == RESPONSE_FAIL){
				hideProgressDialog();
				showAlert(ALERT_KIND.DIONYSOS_ALERT_POSITIVE, (String)msg.obj);
			}else if(msg.what == Config.KFTC_MSG_COMPLETE || msg.what == Config.KFTC_MSG_ERROR){
				// KFTC registration results and progress messages are routed to the KFTC handlers
				// below.
				KFTC_CompleteRegister( msg );
			}else if(msg.what == Config.MSG_PROGRESS){
				KFTC_Progress( (String)msg.obj );
			}
		}	
	};
	
	/**
	 * Chooses the path by the selected record's VAN_TYP, not by the vanTyp argument: BBCD calls
	 * BonaCreditNet on a worker thread, BBIC does nothing, KFTC starts a ManagerBaseKFTC
	 * registration, and any other type sends a BN_Bank 4500 request. Results come back through
	 * _handler or the BN_Bank and KFTC callbacks.
	 */
	@Override
	public void onCertDialogReturn(String businessNo, String serialNo, String bankCd, String mxId, String pwd, String vanTyp) {
		
		if(_arrEntityBankCert.size()==0)return;
		if ( (_arrEntityBankCert.get(_adapter.getSelectedRow()).getVAN_TYP()).equals("BBCD") ){
			showProgressDialog("서버와 통신중입니다.");
			new Thread(new Runnable() {
				public void run() {
					Message msg = _handler.obtainMessage();
					msg.what = HANDLER_CREDIT_CERT;
					// The blocking credit request's result is posted as HANDLER_CREDIT_CERT and
					// handled on the main thread.
					Entity_CreditCert entity = _bonaCreditNet.CreditCert(businessNo, serialNo);
					msg.obj = entity;
					_handler.sendMessage(msg);
				}
			}).start();			
		} else if ( (_arrEntityBankCert.get(_adapter.getSelectedRow()).getVAN_TYP()).equals("BBIC") ){			

		} else if ( (_arrEntityBankCert.get(_adapter.getSelectedRow()).getVAN_TYP()).equals("KFTC") ){
			//금결원 인증 (결제망 지급결제 이용기관 가맹점 인증)

			String netWorkOperatorName = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
			String vanIp = "";
			String vanPort = "";

			// The carrier name picks which VAN IP and port settings are used; any name not matched
			// falls back to the third pair.
			if(netWorkOperatorName.equals("SKTelecom")){
				vanIp = getGlobalVariable("KFTC_VanIp_SK");
				vanPort = getGlobalVariable("KFTC_VanPort_SK");
			}else if(netWorkOperatorName.equals("KT") || netWorkOperatorName.equals("olleh")){
				vanIp = getGlobalVariable("KFTC_VanIp_KT");
				vanPort = getGlobalVariable("KFTC_VanPort_KT");
			}else{
				vanIp = getGlobalVariable("KFTC_VanIp_LG");
				vanPort = getGlobalVariable("KFTC_VanPort_LG");
			}
			String Terminal_sequence = "";
			int nSeq = 1;
			String storedSeq = getPreferences("KFTC_TERMINAL_SEQUENCE");

			// The terminal sequence is kept in preferences and increased before every request; an
			// empty or 999999 value restarts at 1, so the request sends 000002, while a stored 123
			// sends 000124.
			if ( storedSeq.equals("") || storedSeq.equals("999999") )  nSeq = 1;
			else nSeq = Integer.parseInt(storedSeq);

			nSeq += 1;

			setPreferences("KFTC_TERMINAL_SEQUENCE", String.valueOf(nSeq));
			Terminal_sequence = String.format("%06d",nSeq );
			System.out.println("sn : "+ serialNo);
			mInfoBaseKFTCRegister = new InfoBaseKFTCRegister( Terminal_sequence, bankCd, mxId, businessNo, serialNo, pwd );

			// The port setting must parse as an integer; the progress dialog opened next is closed
			// in KFTC_CompleteRegister.
			mManagerBaseKFTC.SetRequestRegister(mInfoBaseKFTCRegister, vanIp, Integer.parseInt(vanPort), getApplicationContext() );
			showProgressDialog("금결원 인증 요청중...");
		} else {
			String netWorkOperatorName = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
			String vanIp = "";

			if(netWorkOperatorName.equals("SKTelecom")){
				vanIp = getGlobalVariable("Ixtetec_VanIp_SK");
			}else if(netWorkOperatorName.equals("KT") || netWorkOperatorName.equals("olleh")){
				vanIp = getGlobalVariable("Ixtetec_VanIp_KT");
			}else{
				vanIp = getGlobalVariable("Ixtetec_VanIp_LG");
			}

			// 포트는 Ixtetec_VanPort_KT_CH, 은행코드는 21 고정
			String vanPort = getGlobalVariable("Ixtetec_VanPort_KT_CH");
			String vanKey = getGlobalVariable("Ixtetec_VanKey_0591");

			PDAInfo.setBank_code("21");

			showProgressDialog("가맹점 정보 다운로드중...");
			BN_Bank.setIp(vanIp);
			BN_Bank.setPort(vanPort);
			BN_Bank.setKeyData(vanKey);
			BN_Bank.setSystemId(_arrEntityBankCert.get(_adapter.getSelectedRow()).getSYSTEM_ID());
			// The request carries the entered serial but the record's stored business number, not
			// the business number argument.
			BN_Bank.bnV4500(serialNo, _arrEntityBankCert.get(_adapter.getSelectedRow()).getBUSINESS_NO());
		}
	}
	
	
	/* 금결원 단말기 인증 진행 */
	@Override
	public void KFTC_CompleteRegister( Message msg ) {
		// On KFTC_MSG_COMPLETE a result code of 000, compared without case, logs the result and
		// saves it through setMxInfoKftc, and other codes show the result code and message. Any
		// other message shows the stored error code and message. Exceptions are caught, so a
		// malformed result shows an alert instead of ending the activity.
		hideProgressDialog();
		try {
			ArrayList<String> arrData = new ArrayList<String>();
			if( msg.what == Config.KFTC_MSG_COMPLETE ) {

				if( 0==mInfoBaseKFTCRegister.GetStrResultResCode().compareToIgnoreCase("000") ){

					mInfoBaseKFTCRegister.LogResult( arrData );

					setMxInfoKftc();
				} else {
					showAlert( "오류 : ["+mInfoBaseKFTCRegister.GetStrResultResCode()+"] " + mInfoBaseKFTCRegister.GetStrResultResMessage());
				}
				return;
			}
				
			showAlert( "에러 : ["+mInfoBaseKFTCRegister.GetStrErrorCode()+"] " + mInfoBaseKFTCRegister.GetStrErrorMsg());
			
		} catch( Exception e ) {
			e.printStackTrace();
			showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, "인증 결과 처리 중 오류가 발생했습니다.");
		}
	}

	/* 결제원 단말기 인증 결과로 가맹점 정보 저장 */
	private void setMxInfoKftc() {
		// Builds the record from the KFTC result plus the entered serial, business number, bank
		// code, merchant ID and password. Ideographic spaces (U+3000) are stripped from the name
		// fields. From the encrypted session string, characters 32 to 63 become RK and 64 to 95
		// become MK, so it must hold at least 96 characters. Saving follows setMxInfo: delete,
		// insert, then a handler code.
		_arrEntityBankCert.get(_adapter.getSelectedRow()).setTERM_SN(_edtPB.getText().toString()); 							 // 단말기 시리얼 
		_arrEntityBankCert.get(_adapter.getSelectedRow()).setBUSINESS_NO(_edtKFTC_BIZ_NO.getText().toString());        		 // 사업자 번호
		_arrEntityBankCert.get(_adapter.getSelectedRow()).setMXNM(mInfoBaseKFTCRegister.GetStrResultBankName().replace("\u3000",""));  //상호
		_arrEntityBankCert.get(_adapter.getSelectedRow()).setREPR_NM(mInfoBaseKFTCRegister.GetStrResultBankBossName().replace("\u3000",""));//대표자명
		_arrEntityBankCert.get(_adapter.getSelectedRow()).setADDR(mInfoBaseKFTCRegister.GetStrResultBankAddress());//주소
		_arrEntityBankCert.get(_adapter.getSelectedRow()).setTEL_NO(mInfoBaseKFTCRegister.GetStrResultBankPhone());//전화번호
		_arrEntityBankCert.get( _adapter.getSelectedRow() ).setBANK_CD(_edtBANK_CD.getText().toString());
		_arrEntityBankCert.get(_adapter.getSelectedRow()).setBANK_NAME(mInfoBaseKFTCRegister.GetStrResultBankTransName());//이체결제용은행명
		_arrEntityBankCert.get( _adapter.getSelectedRow() ).setACC_NO(mInfoBaseKFTCRegister.GetStrResultMyBankAccountNo());
		_arrEntityBankCert.get(_adapter.getSelectedRow()).setCON_TEL_NO1( mInfoBaseKFTCRegister.GetStrResultConPhone0());			 
		_arrEntityBankCert.get(_adapter.getSelectedRow()).setCON_TEL_NO2( mInfoBaseKFTCRegister.GetStrResultConPhone1());
		_arrEntityBankCert.get(_adapter.getSelectedRow()).setCS_TEL( mInfoBaseKFTCRegister.GetStrResultAsPhone());                         // 기기 AS 전화번호
		_arrEntityBankCert.get(_adapter.getSelectedRow()).setMK(mInfoBaseKFTCRegister.GetStrResultEncryptSession().substring(64, 96));// M/K : Master Session Key(EDM-RKM으로 암호화)
		_arrEntityBankCert.get(_adapter.getSelectedRow()).setMXID(_edtMXID.getText().toString());
		_arrEntityBankCert.get(_adapter.getSelectedRow()).setPWD(_edtPWD.getText().toString());
		_arrEntityBankCert.get(_adapter.getSelectedRow()).setRK(mInfoBaseKFTCRegister.GetStrResultEncryptSession().substring(32, 64));	// R/K : Random value for Encryption Key (ASCII)
		_arrEntityBankCert.get(_adapter.getSelectedRow()).setTERM_ID(mInfoBaseKFTCRegister.GetStrResultTerminalID());               // 단말기 ID
		
		System.out.println("test111>>>" + _arrEntityBankCert.get(_adapter.getSelectedRow()).getMXNM());
		System.out.println("test222>>>" + _arrEntityBankCert.get(_adapter.getSelectedRow()).getREPR_NM());

		if(_dalBank.deleteBankCertBySn(this, 
				_arrEntityBankCert.get( _adapter.getSelectedRow() ).getBUSINESS_NO(),
				_arrEntityBankCert.get( _adapter.getSelectedRow() ).getTERM_SN())){
			if(_dalBank.insertBankCert(this, _arrEntityBankCert.get( _adapter.getSelectedRow() ))){
				_handler.sendEmptyMessage(HANDLER_SUCCESS_CERT);
			}else{
				// 실패....
				_handler.sendEmptyMessage(HANDLER_REQ_TERM_CERT_FAIL-1);
			}
		}else{
			_handler.sendEmptyMessage(HANDLER_REQ_TERM_CERT_FAIL-2);
		}
		
	}
	/* 여기까지 금결원 관련 처리    */
	
	@Override
	public void KFTC_Progress(String strMsg) {
		
		
	}
	
	/**
	 * Prints on a worker thread: the printer buffer is cleared and the print button disabled
	 * before printBankCert receives the selected record, and feed is called afterwards.
	 */
	private void goPrint(){
		new Thread(new Runnable(){
			public void run(){
				_printerUtil.printerClear();
				_printerUtil.setPrintButtonEnable(false);
				
				new printBankCert(Activity_Bank_Cert.this, _printerUtil, _arrEntityBankCert.get(_adapter.getSelectedRow()));
				_printerUtil.feed();
			}
		}).start();
	}

	/**
	 * Has no body, so its calls from onItemClick, onConfigurationChanged and the credit result
	 * branch do nothing.
	 */
	private void loadResponse() {

	}

	/**
	 * KFTC card and transfer completion callbacks have empty bodies, so those events are ignored
	 * on this screen.
	 */
	@Override
	public void KFTC_CompleteCardRest(Message msg) {
		
	}

	@Override
	public void KFTC_CompleteTransfer0(Message msg) {
		
	}

	@Override
	public void KFTC_CompleteTransfer1(Message msg) {
		
	}

	@Override
	public void KFTC_CompleteTransferRest(Message msg) {
		
	}
}

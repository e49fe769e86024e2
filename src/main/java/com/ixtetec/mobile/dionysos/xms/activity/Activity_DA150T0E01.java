/*
 * Shows, creates, edits and prints one customer record, keeping its data in two entity objects
 * that the form fields mirror. onCreate builds the layout, loads local options and combo lists,
 * then either fetches the customer named by the intent's CUST_CD from the server or fills defaults
 * for a new one. Each server call runs on a worker thread and posts its String[] result to
 * _handler, which accepts only elements whose error code is "0000", parses them into the entities
 * and redraws the form. Typed edits reach _entityT0 through the shared TextWatcher, and combo
 * picks arrive through onComboDialogReturn; both set _isUpdate. A save needs add permission,
 * _modYn other than "N" and a passing inputCheck.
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

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_CustCd;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_CommCd;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_SalChrgCd;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Bluetooth;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.basicinfo.Entity_DA150T0;
import com.ixtetec.mobile.dionysos.xms.entity.basicinfo.Entity_DA150T2;
import com.ixtetec.mobile.dionysos.xms.report.printDA150T0E01;
import com.ixtetec.mobile.dionysos.xms.report.printHeaderFooter;
import com.ixtetec.mobile.dionysos.xms.util.BonaCommUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Acts as the click listener for the dialog-opening fields and both buttons, and as the single
 * TextWatcher for every free-text field.
 */
public class Activity_DA150T0E01 extends Activity_Base implements View.OnClickListener, TextWatcher {

	/**
	 * Fields with a TextWatcher write back to _entityT0. CUST_CD, SAL_CHRG_CD, CUST_INDSTYP and
	 * CUST_FG are filled only through dialogs, and CUST_STAT has no listener at all.
	 */
	EditText _edtCUST_CD;
	EditText _edtCUST_NM;
	EditText _edtBIZR_REG_NO;
	EditText _edtSAL_CHRG_CD;
	EditText _edtCUST_STAT;
	EditText _edtCUST_INDSTYP;
	EditText _edtCUST_FG;
	EditText _edtCUST_ABB_NM;
	EditText _edtCORP_REG_NO;
	EditText _edtREPR_NM;
	EditText _edtREPR_MOBLPHON_NO;
	EditText _edtBIZPLC_TEL_NO1;
	EditText _edtBIZPLC_TEL_NO2;
	EditText _edtBIZPLC_FAX_NO;
	EditText _edtBIZPLC_ADDR1;
	EditText _edtBIZPLC_ADDR2;
	EditText _edtDESCR;
	EditText _edtDTL_DESCR;
	
	Button _btnPrint;
	Button _btnSave;
	
	/**
	 * _entityT0 holds the main customer attributes and _entityT2 the sales charge and business
	 * item. Both objects are replaced whole when a search or save result is parsed.
	 */
	Entity_DA150T0 _entityT0;
	Entity_DA150T2 _entityT2;

	/**
	 * Code/name lists shown by Cd_WheelCombo. The current entity code is passed along so the
	 * dialog can preselect it.
	 */
	ArrayList<Entity_Combo> _arrComboSalChrgCd;
	ArrayList<Entity_Combo> _arrComboBizItm;
	ArrayList<Entity_Combo> _arrComboCustFg;
	
	/**
	 * "Y" enables every field in loadViewFromData and any other value disables them all. The save
	 * button refuses when it is "N".
	 */
	String _modYn;
	String _optionCustCdCipher;
	String _optionAutoCustCdYn;
	
    /**
     * Tags on the Message sent to _handler, telling it which background request has finished and
     * how to read msg.obj.
     */
    final int HANDLER_SEARCH = 1;
    final int HANDLER_SEARCH_CUST_CD = 2;
    final int HANDLER_SAVE = 3;
    
    BonaPrintUtil _printerUtil;
    ArrayList<Entity_Bluetooth> _arrEntityBlueTooth;

	/**
	 * _isUpdate is set by any watched edit or combo pick, and inputCheck blocks saving while it is
	 * false. _isNew decides whether the NEW attribute sent on save is "Y" or "N".
	 */
	boolean _isUpdate = false;
    boolean _isNew = false;
	Cd_WheelCombo _cdCombo;
	Cd_CustCd _cdCustCd;
	Dal_CommCd _dalComm;
    String _readerOption;

	BonaFormAuth _formAuth = new BonaFormAuth();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Order matters: iniVariables builds BonaPrintUtil with _btnPrint, so the layout must
		// exist first, and the branch below reads the CUST_CD that iniVariables takes from the
		// intent.
		initLayout();
		iniVariables();
		// A null or empty code means a new customer: defaults are filled locally and no server
		// call is made.
		if (_entityT0.getCUST_CD() != null && !_entityT0.getCUST_CD().equals("")) {
			searchCust();
		} else {
			setNewEntity();
			loadViewFromData();
		}
	}

	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		// The alert action "EXIT_ACTIVITY" is handled in onAlertDialog, which calls finish when
		// the user confirms.
		if(!_formAuth.isSelectAuth(this)){
			showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
		}
	}

    
    /**
     * Also called from onConfigurationChanged, so every view reference and listener is bound again
     * to the new layout.
     */
    public void initLayout(){
		setContentView(R.layout.activity_da150t0e01);
		
		_edtCUST_CD = (EditText) findViewById(R.id.edt_da150t0e01_CUST_CD);
		_edtCUST_NM = (EditText) findViewById(R.id.edt_da150t0e01_CUST_NM);
		_edtBIZR_REG_NO = (EditText) findViewById(R.id.edt_da150t0e01_BIZR_REG_NO);
		_edtSAL_CHRG_CD = (EditText) findViewById(R.id.edt_da150t0e01_SAL_CHRG_CD);
		_edtCUST_STAT = (EditText) findViewById(R.id.edt_da150t0e01_CUST_STAT);
		_edtCUST_INDSTYP = (EditText) findViewById(R.id.edt_da150t0e01_CUST_INDSTYP);
		_edtCUST_FG = (EditText) findViewById(R.id.edt_da150t0e01_CUST_FG);
		_edtCUST_ABB_NM = (EditText) findViewById(R.id.edt_da150t0e01_CUST_ABB_NM);
		_edtCORP_REG_NO = (EditText) findViewById(R.id.edt_da150t0e01_CORP_REG_NO);
		_edtREPR_NM = (EditText) findViewById(R.id.edt_da150t0e01_REPR_NM);
		_edtREPR_MOBLPHON_NO = (EditText) findViewById(R.id.edt_da150t0e01_REPR_MOBLPHON_NO);
		_edtBIZPLC_TEL_NO1 = (EditText) findViewById(R.id.edt_da150t0e01_BIZPLC_TEL_NO1);
		_edtBIZPLC_TEL_NO2 = (EditText) findViewById(R.id.edt_da150t0e01_BIZPLC_TEL_NO2);
		_edtBIZPLC_FAX_NO = (EditText) findViewById(R.id.edt_da150t0e01_BIZPLC_FAX_NO);
		_edtBIZPLC_ADDR1 = (EditText) findViewById(R.id.edt_da150t0e01_BIZPLC_ADDR1);
		_edtBIZPLC_ADDR2 = (EditText) findViewById(R.id.edt_da150t0e01_BIZPLC_ADDR2);
		_edtDESCR = (EditText) findViewById(R.id.edt_da150t0e01_DESCR);
		_edtDTL_DESCR = (EditText) findViewById(R.id.edt_da150t0e01_DTL_DESCR);
		
		_btnSave = (Button) findViewById(R.id.btn_da150t0e01_SAVE);
		_btnPrint = (Button) findViewById(R.id.btn_da150t0e01_PRINT);
		
		// These views open pickers on click instead of taking typed text.
		_edtCUST_CD.setOnClickListener(this);
		_edtCUST_INDSTYP.setOnClickListener(this);
		_edtCUST_FG.setOnClickListener(this);

		_btnSave.setOnClickListener(this);
		_btnPrint.setOnClickListener(this);

		_edtSAL_CHRG_CD.setOnClickListener(this);
		_edtCUST_NM.addTextChangedListener(this);		
		_edtBIZR_REG_NO.addTextChangedListener(this);		
		_edtCUST_ABB_NM.addTextChangedListener(this);		
		_edtCORP_REG_NO.addTextChangedListener(this);		
		_edtREPR_NM.addTextChangedListener(this);		
		_edtREPR_MOBLPHON_NO.addTextChangedListener(this);		
		_edtBIZPLC_TEL_NO1.addTextChangedListener(this);		
		_edtBIZPLC_TEL_NO2.addTextChangedListener(this);		
		_edtBIZPLC_FAX_NO.addTextChangedListener(this);		
		_edtBIZPLC_ADDR1.addTextChangedListener(this);		
		_edtBIZPLC_ADDR2.addTextChangedListener(this);		
		_edtDESCR.addTextChangedListener(this);		
		_edtDTL_DESCR.addTextChangedListener(this);
	}

    private void iniVariables(){
    	_entityT0 = new Entity_DA150T0();
    	_entityT2 = new Entity_DA150T2();
    	
    	// Two system options are read from the local database.
    	_optionCustCdCipher = BonaLocalDBUtil.simpleSelectSystemOption(this, "A010");
    	_optionAutoCustCdYn = BonaLocalDBUtil.simpleSelectSystemOption(this, "A011");

    	// getStringExtra returns null for a missing key rather than throwing. The fallback values
    	// below apply only if reading the intent throws. For a new record, setNewEntity overwrites
    	// _modYn with "Y" anyway.
    	try{
    		_entityT0.setCUST_CD(getIntent().getStringExtra("CUST_CD"));
    		_modYn = getIntent().getStringExtra("MOD_YN");
    	}
    	catch(Exception e){
    		e.printStackTrace();
    		_entityT0.setCUST_CD("");
    		_modYn = "Y";
    	}
    	
    	// The print helper gets the shared handler and the print button, whose enabled state it
    	// controls during printing.
    	_printerUtil = new BonaPrintUtil(this, _handler, _btnPrint);

    	_dalComm = new Dal_CommCd();
    	// Business items come from common-code group "ABS010". setNewEntity takes its first entry
    	// as the default, so it expects the list to be non-empty.
    	_arrComboBizItm = BonaCommUtil.getWheelComboData(_dalComm.select(this, "ABS010"), "SUB_CD", "SUB_NM");
    	// A fixed customer-type list. Its first entry, code "1", is the default for a new record.
    	_arrComboCustFg = new ArrayList<Entity_Combo>();
		_arrComboCustFg.add(new Entity_Combo("1", "일반과세사업자"));
		_arrComboCustFg.add(new Entity_Combo("2", "간이과세사업자"));
		_arrComboCustFg.add(new Entity_Combo("7", "면세사업자"));
		_arrComboCustFg.add(new Entity_Combo("9", "주민번호"));
    	_arrComboSalChrgCd = BonaCommUtil.getWheelComboData(new Dal_SalChrgCd().selectAll(this), "SAL_CHRG_CD", "SAL_CHRG_NM");
    }
    
    private void loadViewFromData(){
    	// Watchers are detached first so the setText calls below do not mark the form as changed.
    	// They also cannot copy text into whatever entity field happens to match the focused view.
    	_edtCUST_NM.removeTextChangedListener(this);
		_edtBIZR_REG_NO.removeTextChangedListener(this);
		_edtCUST_ABB_NM.removeTextChangedListener(this);	
		_edtCORP_REG_NO.removeTextChangedListener(this);	
		_edtREPR_NM.removeTextChangedListener(this);	
		_edtREPR_MOBLPHON_NO.removeTextChangedListener(this);
		_edtBIZPLC_TEL_NO1.removeTextChangedListener(this);
		_edtBIZPLC_TEL_NO2.removeTextChangedListener(this);
		_edtBIZPLC_FAX_NO.removeTextChangedListener(this);
		_edtBIZPLC_ADDR1.removeTextChangedListener(this);
		_edtBIZPLC_ADDR2.removeTextChangedListener(this);
		_edtDESCR.removeTextChangedListener(this);	
		_edtDTL_DESCR.removeTextChangedListener(this);
    	
		_edtCUST_CD.setText(_entityT0.getCUST_CD());
		_edtCUST_NM.setText(_entityT0.getCUST_NM());
		_edtBIZR_REG_NO.setText(_entityT0.getBIZR_REG_NO());
		// Dialog-driven fields show the name. The matching code stays only in the entity and is
		// what save sends.
		_edtSAL_CHRG_CD.setText(_entityT2.getSAL_CHRG_NM());
		_edtCUST_STAT.setText(_entityT0.getCUST_STAT_NM());
		_edtCUST_INDSTYP.setText(_entityT2.getBIZ_ITM_NM());
		_edtCUST_FG.setText(_entityT0.getCUST_FG_NM());
		_edtCUST_ABB_NM.setText(_entityT0.getCUST_ABB_NM());
		_edtCORP_REG_NO.setText(_entityT0.getCORP_REG_NO());
		_edtREPR_NM.setText(_entityT0.getREPR_NM());
		_edtREPR_MOBLPHON_NO.setText(_entityT0.getREPR_MOBLPHON_NO());
		_edtBIZPLC_TEL_NO1.setText(_entityT0.getBIZPLC_TEL_NO1());
		_edtBIZPLC_TEL_NO2.setText(_entityT0.getBIZPLC_TEL_NO2());
		_edtBIZPLC_FAX_NO.setText(_entityT0.getBIZPLC_FAX_NO());
		_edtBIZPLC_ADDR1.setText(_entityT0.getBIZPLC_ADDR1());
		_edtBIZPLC_ADDR2.setText(_entityT0.getBIZPLC_ADDR2());
		_edtDESCR.setText(_entityT0.getDESCR());
		_edtDTL_DESCR.setText(_entityT0.getDTL_DESCR());
		
		
		_edtCUST_NM.addTextChangedListener(this);		
		_edtBIZR_REG_NO.addTextChangedListener(this);		
		_edtCUST_ABB_NM.addTextChangedListener(this);		
		_edtCORP_REG_NO.addTextChangedListener(this);		
		_edtREPR_NM.addTextChangedListener(this);		
		_edtREPR_MOBLPHON_NO.addTextChangedListener(this);		
		_edtBIZPLC_TEL_NO1.addTextChangedListener(this);		
		_edtBIZPLC_TEL_NO2.addTextChangedListener(this);		
		_edtBIZPLC_FAX_NO.addTextChangedListener(this);		
		_edtBIZPLC_ADDR1.addTextChangedListener(this);		
		_edtBIZPLC_ADDR2.addTextChangedListener(this);		
		_edtDESCR.addTextChangedListener(this);		
		_edtDTL_DESCR.addTextChangedListener(this);
		
		// _modYn must be non-null here. Both branches set the same fields, so the lock is
		// all-or-nothing.
		if(_modYn.equals("Y")){
			_edtCUST_CD.setEnabled(true);
			_edtCUST_NM.setEnabled(true);
			_edtBIZR_REG_NO.setEnabled(true);
			_edtSAL_CHRG_CD.setEnabled(true);
			_edtCUST_STAT.setEnabled(true);
			_edtCUST_INDSTYP.setEnabled(true);
			_edtCUST_FG.setEnabled(true);
			_edtCUST_ABB_NM.setEnabled(true);
			_edtCORP_REG_NO.setEnabled(true);
			_edtREPR_NM.setEnabled(true);
			_edtREPR_MOBLPHON_NO.setEnabled(true);
			_edtBIZPLC_TEL_NO1.setEnabled(true);
			_edtBIZPLC_TEL_NO2.setEnabled(true);
			_edtBIZPLC_FAX_NO.setEnabled(true);
			_edtBIZPLC_ADDR1.setEnabled(true);
			_edtBIZPLC_ADDR2.setEnabled(true);
			_edtDESCR.setEnabled(true);	
			_edtDTL_DESCR.setEnabled(true);
		}
		else{
			_edtCUST_CD.setEnabled(false);
			_edtCUST_NM.setEnabled(false);
			_edtBIZR_REG_NO.setEnabled(false);
			_edtSAL_CHRG_CD.setEnabled(false);
			_edtCUST_STAT.setEnabled(false);
			_edtCUST_INDSTYP.setEnabled(false);
			_edtCUST_FG.setEnabled(false);
			_edtCUST_ABB_NM.setEnabled(false);
			_edtCORP_REG_NO.setEnabled(false);
			_edtREPR_NM.setEnabled(false);
			_edtREPR_MOBLPHON_NO.setEnabled(false);
			_edtBIZPLC_TEL_NO1.setEnabled(false);
			_edtBIZPLC_TEL_NO2.setEnabled(false);
			_edtBIZPLC_FAX_NO.setEnabled(false);
			_edtBIZPLC_ADDR1.setEnabled(false);
			_edtBIZPLC_ADDR2.setEnabled(false);
			_edtDESCR.setEnabled(false);	
			_edtDTL_DESCR.setEnabled(false);
		}
    }
    
    private void setNewEntity(){
    	String arrData[];

    	// The default sales charge is the first column of the row with ROWID 1 in the local table.
    	// Code and name are read by two separate single-value queries.
    	String strSql   = "SELECT SAL_CHRG_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1";
    	arrData         = BonaLocalDBUtil.simpleSelect(this, strSql);
    	_entityT2.setSAL_CHRG_CD(arrData[0]);

    	strSql          = "SELECT SAL_CHRG_NM FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1";
    	arrData         = BonaLocalDBUtil.simpleSelect(this, strSql);
    	_entityT2.setSAL_CHRG_NM(arrData[0]);

    	// A new customer starts with status code "1", and its display name is set alongside.
    	_entityT0.setCUST_STAT("1");
    	_entityT0.setCUST_STAT_NM("정상");
    	
    	// Both combos default to their first entry, e.g. customer type becomes code "1" with its
    	// matching name.
    	_entityT2.setBIZ_ITM(_arrComboBizItm.get(0).getCode());
    	_entityT2.setBIZ_ITM_NM(_arrComboBizItm.get(0).getData());
    	_entityT0.setCUST_FG(_arrComboCustFg.get(0).getCode());
    	_entityT0.setCUST_FG_NM(_arrComboCustFg.get(0).getData());
    	
    	// A new record is always editable and is marked new, so save sends NEW="Y".
    	_modYn = "Y";
    	_isNew = true;
    	
    	if (_optionAutoCustCdYn.equals("Y")) {
    	}
    }
    
    /**
     * Fetches one customer by _entityT0's code. The network call runs on a new thread, and the
     * result array is handed to _handler as HANDLER_SEARCH. There it is expected to hold the main
     * record at index 0 and the sales data at index 1.
     */
    private void searchCust() {
    	showProgressDialog("디오니소스 서버 조회중...");
    	
		BonaJsonManager reqMgr = new BonaJsonManager();
		reqMgr.setHeaderAttribute("gv_dbUid",   BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));		
		reqMgr.setHeaderAttribute("gv_userId",  BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		reqMgr.setHeaderAttribute("CUST_CD",    _entityT0.getCUST_CD());
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					Message msg = new Message();
					msg.what    = HANDLER_SEARCH;
					msg.obj     = BonaFspNet.transaction(
							                              getGlobalVariable("dionysos_server"),
							                              "xps", 
																		"da150t0e01_s01", 
																		reqMgr.getJSONString()
																		);
					// When checkRespMsg rejects the response, the thread returns without posting,
					// so the handler never runs for this request.
					if(!checkRespMsg((String[])msg.obj))
						return;
					
					_handler.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
    }
    
    /**
     * Asks the server for a customer code through request "da150t0e01_s02". The handler then reads
     * SER_NO from the first row of element 0 and puts it into CUST_CD.
     */
    private void searchCustCd() {
    	showProgressDialog("디오니소스 서버 조회중...");
    	
		BonaJsonManager reqMgr = new BonaJsonManager();
		reqMgr.setHeaderAttribute("gv_dbUid",   BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));		
		reqMgr.setHeaderAttribute("gv_userId",  BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					Message msg = new Message();
					msg.what    = HANDLER_SEARCH_CUST_CD;
					msg.obj     = BonaFspNet.transaction(
							                             getGlobalVariable("dionysos_server"),
							                             "xps", 
																		"da150t0e01_s02", 
																		reqMgr.getJSONString()
																		);

					if(!checkRespMsg((String[])msg.obj))
						return;
					
					_handler.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
    }
    
    
	/**
	 * One listener serves all watched fields, so the focused view decides which attribute receives
	 * the text. A change made by code while no watched field has focus only sets _isUpdate.
	 */
	@Override
	public void afterTextChanged(Editable editable) {
		// 수정사항 있는지 체크
		_isUpdate = true;
		
		if(_edtCUST_NM.isFocused()){
			// The abbreviation follows the name while the two are equal. With both "ABC", typing
			// "D" gives "ABCD" in both. With the abbreviation "AB", only the name changes.
			if(_entityT0.getCUST_ABB_NM().equals(_entityT0.getCUST_NM())){
				_entityT0.setCUST_NM(editable.toString());
				_entityT0.setCUST_ABB_NM(editable.toString());
				// The watcher is detached around this setText so the change to the abbreviation
				// field does not re-enter this method while the name field still has focus.
				_edtCUST_ABB_NM.removeTextChangedListener(this);
				_edtCUST_ABB_NM.setText(_entityT0.getCUST_ABB_NM());
				_edtCUST_ABB_NM.addTextChangedListener(this);
			}
			else{
				_entityT0.setCUST_NM(editable.toString());
			}
		}
		else if(_edtBIZR_REG_NO.isFocused()){
			_entityT0.setBIZR_REG_NO(editable.toString());
		}
		else if(_edtCUST_ABB_NM.isFocused()){
			_entityT0.setCUST_ABB_NM(editable.toString());
		}
		else if(_edtCORP_REG_NO.isFocused()){
			_entityT0.setCORP_REG_NO(editable.toString());
		}
		else if(_edtREPR_NM.isFocused()){
			_entityT0.setREPR_NM(editable.toString());
		}
		else if(_edtREPR_MOBLPHON_NO.isFocused()){
			_entityT0.setREPR_MOBLPHON_NO(editable.toString());
		}
		else if(_edtBIZPLC_TEL_NO1.isFocused()){
			_entityT0.setBIZPLC_TEL_NO1(editable.toString());
		}
		else if(_edtBIZPLC_TEL_NO2.isFocused()){
			_entityT0.setBIZPLC_TEL_NO2(editable.toString());
		}
		else if(_edtBIZPLC_FAX_NO.isFocused()){
			_entityT0.setBIZPLC_FAX_NO(editable.toString());
		}
		else if(_edtBIZPLC_ADDR1.isFocused()){
			_entityT0.setBIZPLC_ADDR1(editable.toString());
		}
		else if(_edtBIZPLC_ADDR2.isFocused()){
			_entityT0.setBIZPLC_ADDR2(editable.toString());
		}
		else if(_edtDESCR.isFocused()){
			_entityT0.setDESCR(editable.toString());
		}
		else if(_edtDTL_DESCR.isFocused()){
			_entityT0.setDTL_DESCR(editable.toString());
		}
	}

	/**
	 * Required by TextWatcher. All handling happens in afterTextChanged.
	 */
	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count,
			int after) {
	}

	@Override
	public void onClick(View v) {
		_edtCUST_CD.setOnClickListener(this);
		_edtCUST_INDSTYP.setOnClickListener(this);
		_edtCUST_FG.setOnClickListener(this);
		_btnSave.setOnClickListener(this);
		_btnPrint.setOnClickListener(this);

		switch (v.getId()) {
		// The chosen code comes back through onCustCdDialogReturn.
		case R.id.edt_da150t0e01_CUST_CD:
			_cdCustCd = new Cd_CustCd(this);
			_cdCustCd.show();
			break;
		case R.id.edt_da150t0e01_CUST_INDSTYP:
			// The last argument is an action tag. onComboDialogReturn uses it to decide which
			// attribute the picked code and name belong to.
			_cdCombo = new Cd_WheelCombo(this, _arrComboBizItm, _entityT2.getBIZ_ITM(), "BIZ_ITM");
			_cdCombo.show();
			break;
		case R.id.edt_da150t0e01_CUST_FG:
			_cdCombo = new Cd_WheelCombo(this, _arrComboCustFg, _entityT0.getCUST_FG(), "CUST_FG");
			_cdCombo.show();
			break;
		// Checks run in this order: add permission, editability, then inputCheck. The first
		// failure stops the save before any request is built.
		case R.id.btn_da150t0e01_SAVE:
			if(!_formAuth.isAddAuth(this)){
				showToast("추가권한이 없습니다.");
				return;
			}
			
			if(_modYn.equals("N")){
				showAlert("수정할 수 없는 매출처입니다.");
				return;
			}

			if(!inputCheck())
				return;
			
			save();

			break;
		case R.id.btn_da150t0e01_PRINT:
			if(!_formAuth.isPrintAuth(this)){
				showToast("출력권한이 없습니다.");
				return;
			}
			
			// Printing needs a customer code, so an unsaved new record gets an alert instead.
			if(_entityT0.getCUST_CD() == null || _entityT0.getCUST_CD().equals("")){
				showAlert("저장 후 출력가능합니다.");
				break;
			}
			else{
				goPrint();
			}

			break;
		case R.id.edt_da150t0e01_SAL_CHRG_CD:
			_cdCombo = new Cd_WheelCombo(this, _arrComboSalChrgCd, _entityT2.getSAL_CHRG_CD(), "SAL_CHRG_CD");
			_cdCombo.show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks in order: something has changed, then the name, then the code. Only the first failing
	 * check's message is shown.
	 */
	private boolean inputCheck(){
		if(!_isUpdate){
			showAlert("변경사항이 없습니다.");
			return false;
		}
		if(_entityT0.getCUST_NM() == null || _entityT0.getCUST_NM().equals("")){	
			showAlert("거래처명을 입력해 주세요.");
			return false;
		}
		if(_entityT0.getCUST_CD() == null || _entityT0.getCUST_CD().equals("")){
			showAlert("거래처코드를 입력해 주세요.");
			return false;
		}
		
		return true;
	}

	/**
	 * Sends every entity field as a header attribute through request "da150t0e01_i01". The result
	 * goes to _handler as HANDLER_SAVE, which expects seven result elements.
	 */
	private void save(){
		showProgressDialog("잠시 기다려 주십시오...");
    	
		BonaJsonManager reqMgr = new BonaJsonManager();
		reqMgr.setHeaderAttribute("gv_dbUid",        BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));			
		reqMgr.setHeaderAttribute("gv_userId",       BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		// The node code is read from the local key store along with the database and user ids.
		reqMgr.setHeaderAttribute("NODE_CODE",       BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		reqMgr.setHeaderAttribute("CUST_CD",         _entityT0.getCUST_CD());
		reqMgr.setHeaderAttribute("CUST_NM",         _entityT0.getCUST_NM());
		reqMgr.setHeaderAttribute("CUST_ABB_NM",     _entityT0.getCUST_ABB_NM());
		reqMgr.setHeaderAttribute("CUST_FG",         _entityT0.getCUST_FG());
		reqMgr.setHeaderAttribute("BIZR_REG_NO",     _entityT0.getBIZR_REG_NO());
		reqMgr.setHeaderAttribute("CORP_REG_NO",     _entityT0.getCORP_REG_NO());
		reqMgr.setHeaderAttribute("REPR_NM",         _entityT0.getREPR_NM());
		reqMgr.setHeaderAttribute("REPR_MOBLPHON_NO",_entityT0.getREPR_MOBLPHON_NO());
		reqMgr.setHeaderAttribute("BIZPLC_TEL_NO1",  _entityT0.getBIZPLC_TEL_NO1());
		reqMgr.setHeaderAttribute("BIZPLC_TEL_NO2",  _entityT0.getBIZPLC_TEL_NO2());
		reqMgr.setHeaderAttribute("BIZPLC_FAX_NO",   _entityT0.getBIZPLC_FAX_NO());
		reqMgr.setHeaderAttribute("CUST_STAT",       _entityT0.getCUST_STAT());	
		reqMgr.setHeaderAttribute("SAL_CHRG_CD",     _entityT2.getSAL_CHRG_CD());
		reqMgr.setHeaderAttribute("BIZ_ITM",         _entityT2.getBIZ_ITM());
		// The two address lines travel in the generic TEMP1 and TEMP2 slots, with null turned into
		// "". TEMP3 to TEMP9 are always sent empty.
		reqMgr.setHeaderAttribute("TEMP1",           _entityT0.getBIZPLC_ADDR1() == null ? "" : _entityT0.getBIZPLC_ADDR1());
		reqMgr.setHeaderAttribute("TEMP2",           _entityT0.getBIZPLC_ADDR2() == null ? "" : _entityT0.getBIZPLC_ADDR2());
		reqMgr.setHeaderAttribute("TEMP3",           "");
		reqMgr.setHeaderAttribute("TEMP4",           "");
		reqMgr.setHeaderAttribute("TEMP5",           "");
		reqMgr.setHeaderAttribute("TEMP6",           "");
		reqMgr.setHeaderAttribute("TEMP7",           "");
		reqMgr.setHeaderAttribute("TEMP8",           "");
		reqMgr.setHeaderAttribute("TEMP9",           "");
		// Taken from _isNew, which setNewEntity sets and a successful search or save clears.
		reqMgr.setHeaderAttribute("NEW",             _isNew ? "Y" : "N");
		reqMgr.setHeaderAttribute("DESCR",           _entityT0.getDESCR());
		reqMgr.setHeaderAttribute("DTL_DESCR",       _entityT0.getDTL_DESCR());
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					Message msg = new Message();
					msg.what    = HANDLER_SAVE;
					msg.obj     = BonaFspNet.transaction(
							        getGlobalVariable("dionysos_server"),
							        "xps", 
											"da150t0e01_i01", 
											reqMgr.getJSONString()
											);
					
					if(!checkRespMsg((String[])msg.obj))
						return;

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
		// The printer helper is released before the base class tears the activity down.
		if(_printerUtil != null){
			_printerUtil.printerDestory();
		}

		super.onDestroy();
	}

	@Override
	public void onAlertDialog(DialogInterface dialog, int whichButton, String action) {
		// Routes alert confirmations by the action string given to showAlert. "EXIT_ACTIVITY"
		// closes the screen, as used by the permission check in onPostCreate.
		if(action.equals("back")){
			onBackPressed();
		}
		else if(action.equals("EXIT_FORM")){
			
		}
		else if(action.equals("ERROR_CLEAR")){
			
		}
		else if(action.equals("EXIT_ACTIVITY")){
			finish();
		}
		super.onAlertDialog(dialog, whichButton, action);
	}
	
	@Override
	public void onListViewItemClick(String action, Object item, String value) {
		if(action.equals("EXCHANGE")){

		}
	}

	@Override
	public void onCustCdDialogReturn(String custCd) {
		_entityT0.setCUST_CD(custCd);
		_edtCUST_CD.setText(custCd);
	}

	/**
	 * Routes by the action tag given to Cd_WheelCombo. Each branch stores the code and name in the
	 * entity and shows the name.
	 */
	@Override
	public void onComboDialogReturn(String codeId, String codeName, String data, String action) {
		// 수정사항 있는지 체크
		_isUpdate = true;
		
		if(action.equals("BIZ_ITM")){
			_entityT2.setBIZ_ITM(codeId);
			_entityT2.setBIZ_ITM_NM(codeName);
			_edtCUST_INDSTYP.setText(codeName);
		}
		else if(action.equals("CUST_FG")){
			_entityT0.setCUST_FG(codeId);
			_entityT0.setCUST_FG_NM(codeName);
			_edtCUST_FG.setText(codeName);
		}
		else if(action.equals("SAL_CHRG_CD")){
			_entityT2.setSAL_CHRG_CD(codeId);
			_entityT2.setSAL_CHRG_NM(codeName);
			_edtSAL_CHRG_CD.setText(codeName);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The layout is inflated again for either orientation. The entities are not touched, so
		// loadViewFromData can refill the new views from them.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			initLayout();
			loadViewFromData();
		}
	}

	@Override
	public void onProgressDialogCancel(DialogInterface dialog, String action) {
		// Cancelling the reader-search progress dialog drops any pending Bluetooth discovery
		// messages from the handler queue.
		if(action.equals("SEARCHING_READER")){
			_handler.removeMessages(Config.HANDLER_BLUETOOTH_DISCOVERING);
		}
	}
	
	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count) {
	}
	
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread
	 * building the activity. Worker threads can post results here and the UI code runs on that
	 * thread.
	 */
	Handler _handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	super.handleMessage(msg);
        	
			switch (msg.what) {
			// The search result carries the main customer data in element 0 and the sales data in
			// element 1. Each must report "0000" before either is parsed.
			case HANDLER_SEARCH:
				hideProgressDialog();
				// Cleared before any checks, so a failed search still leaves the record marked as
				// not new.
				_isNew = false;
				
				String arrData1[];
				String jResult1;
				
				arrData1 = (String[])msg.obj;
				
				jResult1 = BonaStringUtil.getErrorFromJson(arrData1[0]);
				if(!jResult1.equals("0000")){
					showAlert(jResult1);
					return;
				}
				
				jResult1 = BonaStringUtil.getErrorFromJson(arrData1[1]);
				if(!jResult1.equals("0000")){
					showAlert(jResult1);
					return;
				}

				try {
					// Only the first row of each element is used. An empty row list throws, and
					// the catch below turns that into a parse-error alert.
					_entityT0 = BonaStringUtil.getJasonToEntity(arrData1[0], Entity_DA150T0.class).get(0);
					_entityT2 = BonaStringUtil.getJasonToEntity(arrData1[1], Entity_DA150T2.class).get(0);
				} catch (Exception e) {
					e.printStackTrace();
					showAlert("파싱 에러 ");
					return;
				}

				loadViewFromData();
				break;
			// All seven elements of the save result must report "0000" and are checked in order.
			// The first failure shows its message and stops.
			case HANDLER_SAVE:
				hideProgressDialog();
				
				String arrData2[];
				String jResult2;
				
				arrData2 = (String[])msg.obj;
				
				jResult2 = BonaStringUtil.getErrorFromJson(arrData2[0]);
				if(!jResult2.equals("0000")){
					// The server marks line breaks in error text as "nnn". For example "line
					// onnnline two" is shown as "line o", a newline, then "line two".
					jResult2 = jResult2.replace("nnn", "\n");
					showAlert(jResult2);
					return;
				}
				
				jResult2 = BonaStringUtil.getErrorFromJson(arrData2[1]);
				if(!jResult2.equals("0000")){
					jResult2 = jResult2.replace("nnn", "\n");
					showAlert(jResult2);
					return;
				}

				jResult2 = BonaStringUtil.getErrorFromJson(arrData2[2]);
				if(!jResult2.equals("0000")){
					jResult2 = jResult2.replace("nnn", "\n");
					showAlert(jResult2);
					return;
				}
				
				jResult2 = BonaStringUtil.getErrorFromJson(arrData2[3]);
				if(!jResult2.equals("0000")){
					jResult2 = jResult2.replace("nnn", "\n");
					showAlert(jResult2);
					return;
				}
				
				jResult2 = BonaStringUtil.getErrorFromJson(arrData2[4]);
				if(!jResult2.equals("0000")){
					jResult2 = jResult2.replace("nnn", "\n");
					showAlert(jResult2);
					return;
				}
				
				jResult2 = BonaStringUtil.getErrorFromJson(arrData2[5]);
				if(!jResult2.equals("0000")){
					jResult2 = jResult2.replace("nnn", "\n");
					showAlert(jResult2);
					return;
				}

				jResult2 = BonaStringUtil.getErrorFromJson(arrData2[6]);
				if(!jResult2.equals("0000")){
					jResult2 = jResult2.replace("nnn", "\n");
					showAlert(jResult2);
					return;
				}

				try {
					_isNew = false;
					// Elements 5 and 6 carry the saved customer and sales data, which replace the
					// local entities so the form shows the server's values.
					_entityT0 = BonaStringUtil.getJasonToEntity(arrData2[5], Entity_DA150T0.class).get(0);
					_entityT2 = BonaStringUtil.getJasonToEntity(arrData2[6], Entity_DA150T2.class).get(0);
					// A saved record stays editable.
					_modYn = "Y";
				} catch (Exception e) {
					e.printStackTrace();
					showAlert("파싱 에러 ");
					return;
				}

				// The form is redrawn with watchers detached, so loading the saved values does not
				// itself set _isUpdate.
				showAlert("저장되었습니다.");
				loadViewFromData();
				break;
			case HANDLER_SEARCH_CUST_CD:
				hideProgressDialog();
				
				String arrData3[];
				String jResult3;
				BonaJsonManager jsonSer;
				
				arrData3 = (String[])msg.obj;
				
				jResult3 = BonaStringUtil.getErrorFromJson(arrData3[0]);
				if(!jResult3.equals("0000")){
					showAlert(jResult3);
					return;
				}

				// The code is read from the SER_NO attribute of the first row of element 0.
				jsonSer = new BonaJsonManager(arrData3[0]);
				jsonSer.setRowPosition(0);
				_entityT0.setCUST_CD(jsonSer.getRowAttributeToString("SER_NO"));
				_edtCUST_CD.setText(_entityT0.getCUST_CD());
				loadViewFromData();
				break;
			default:
				break;
			}
        }
	};
    

	/**********************************************************************************************************************
     * 프린터 관련 Method
     **********************************************************************************************************************/

    private void goPrint(){
		// Printing runs on a worker thread. The buffer is cleared and the print button disabled
		// before the report body is built from both entities, then the footer is added and the
		// paper is fed.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				_printerUtil.printerClear();
				//버튼 disable
				_printerUtil.setPrintButtonEnable(false);
				// Only the constructor is called and the object is not kept. It is passed the
				// print helper along with both entities.
				new printDA150T0E01(Activity_DA150T0E01.this, _printerUtil, _entityT0, _entityT2);

				printHeaderFooter footer = new printHeaderFooter();
				footer.printFooter(Activity_DA150T0E01.this, _printerUtil);

				_printerUtil.feed();
			}
		});

		thread.start();
	}
}

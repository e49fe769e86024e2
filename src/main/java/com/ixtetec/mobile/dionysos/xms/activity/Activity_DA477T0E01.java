/*
 * Lets a user view, enter and edit a container collection slip (an Entity_RetrvMaster with
 * Entity_RetrvDetail rows) for one customer. On start it either loads a stored slip from the
 * server, using date/number pairs kept in BonaLocalDBUtil key-value entries, or builds a new
 * master from intent extras and local lookup tables. Each quantity change sends a single detail
 * row to the server on a background thread. The String[] reply goes through _handler on the UI
 * thread, which swaps in the saved row, refreshes the detail fields and totals, and reloads the
 * slip when a reply fails its check. Closing extras, the A505 date rule and BonaFormAuth
 * permissions gate editing; onDestroy clears the key-value entries unless prev/next navigation set
 * _isChainData.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_InputVesQty;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_LendItem;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_SaleCust;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_SalChrgCd;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.retrv.Entity_RetrvDetail;
import com.ixtetec.mobile.dionysos.xms.entity.retrv.Entity_RetrvMaster;
import com.ixtetec.mobile.dionysos.xms.report.printHeaderFooter;
import com.ixtetec.mobile.dionysos.xms.report.printRetrv;
import com.ixtetec.mobile.dionysos.xms.uc.uc_EditText_NumberComma;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da477t0e01_01;
import com.ixtetec.mobile.dionysos.xms.util.BonaCommUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class Activity_DA477T0E01 extends Activity_Base implements View.OnClickListener, AdapterView.OnItemClickListener {

	//화면오브젝트
	ImageView _btn_PREV, _btn_NEXT; // 이전, 다음 버튼
	EditText _calDT; // 전표일자
	EditText _cboCUST_CD, _cboSAL_CHRG_CD; // 거래처, 담당사원
	ListView _listView;
	uc_EditText_NumberComma _uedtGRNT_AMT, _uedtFEE_AMT; // 보증금, 위약금
	EditText _edtVES_FG; // 용기구분
	uc_EditText_NumberComma _uedtGRNT_TOT; // 보증금이력
	TextView _tvTOT_AMT, _tvTOT_QTY; // 수거합계, 총용기수량
	Button _btnADD_FAV, _btnADD_LEND_ITEM, _btnPrint, _btnREFRESH; // 주요품목추가, 기타대여품목, 출력, 새로고침
	
	//변수
	Entity_RetrvMaster _entityRetrvMaster;
	/**
	 * Working row for the next save or delete request; setMgrMasterDetail copies its fields into
	 * the single request row, so it must be set before save() or delete() is called.
	 */
	Entity_RetrvDetail _entityRetrvDetail;
	/**
	 * Rows shown in the list; loadViewFromData hands this list to a new adapter, so after the
	 * handler assigns a new list it calls loadViewFromData, while in-place changes only call
	 * notifyDataSetChanged.
	 */
	ArrayList<Entity_RetrvDetail> _arrEntityRetrvDetail;
	/**
	 * Sales staff choices, built once from Dal_SalChrgCd with SAL_CHRG_CD as code and SAL_CHRG_NM
	 * as data; used by the staff picker and to match a customer's staff in onSaleCustDialogReturn.
	 */
	ArrayList<Entity_Combo> _arrEntityComboSalChrgCd;
	/**
	 * Besides drawing rows, the adapter holds the selected index that save, delete and the detail
	 * fields all use as the index into _arrEntityRetrvDetail.
	 */
	ul_adapter_activity_da477t0e01_01 _adapter;
	
	//Dialog
	Cd_WheelDate _cdDate;
	Cd_WheelCombo _cdCombo;
	Cd_SaleCust _cdSaleCust;
	Cd_InputVesQty _cdInputVesQty;
	Cd_LendItem _cdLendItem;
	
	//전송
	BonaJsonManager _reqMgr;
	/**
	 * Created in iniVariables with _handler and the print button; onDestroy disconnects it only
	 * when not moving to a chained screen.
	 */
	BonaPrintUtil _printerUtil;
	
	//핸들러
	final int HANDLER_SEARCH_MASTER_FROM_SALE = 1; //전표번호로 전표검색
	final int HANDLER_SEARCH_MASTER_FROM_RETRV = 2; //회수번호로 전표검색
	final int HANDLER_SEARCH_MASTER_FROM_SLIP = 3; //미반영 전표번호로 전표검색
	
	/**
	 * Reply code for the favourite-items request made by addFavItem.
	 */
	final int HANDLER_SEARCH_DETAIL_FAV_ITEM = 4; //주요품목 조회
	
	/**
	 * Save replies: save() picks one of the first three from RETRV_NO and the selected row's
	 * RETRV_SEQ_NO, and delete() picks one of the last two from the count of stored rows.
	 */
	final int HANDLER_SAVE_ALL_NEW = 5;
	final int HANDLER_SAVE_NEW = 6;
	final int HANDLER_SAVE_UPDATE = 7;
	final int HANDLER_SAVE_DELETE = 8;
	final int HANDLER_SAVE_ALL_DELETE = 9;
	/**
	 * Also passed to searchMaster after a failed save, which then reloads by the stored collection
	 * date and number.
	 */
	final int HANDLER_ERROR_OCCOR = 10; /*정상 전표번호 리턴 못받고 에러 발생한 경우*/
	/**
	 * Sent by searchMaster instead of a request when a failed save left no RETRV_NO, so the
	 * handler only drops the local rows.
	 */
	final int HANDLER_ERROR_OCCOR_PROC = 11;
	
	/**
	 * Set just before finish() in the prev/next branches of onClick, so that onDestroy keeps the
	 * key-value entries and the printer connection for the next screen.
	 */
	boolean _isChainData = false; //전후 전표로 이동할 경우 key-value 없애지 않기 위함
	
	// 조회/추가/수정/삭제/출력
	BonaFormAuth _formAuth = new BonaFormAuth();
	
	/**
	 * Layout is built before variables because iniVariables passes _btnPrint, found by initLayout,
	 * to BonaPrintUtil.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		
		// _arrEntityComboSalChrgCd must exist before any customer result arrives, since
		// onSaleCustDialogReturn searches it.
		iniVariables();
	}
	
	/**
	 * Chooses the screen mode after layout and variables exist: checks select permission, loads a
	 * stored slip or starts a new one, locks the date field by A505, then replaces edit listeners
	 * when the data is closed or not from today.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		if(!_formAuth.isSelectAuth(this)){
			// EXIT_ACTIVITY is handled in onAlertDialog, which finishes the activity; returning
			// here skips all loading.
			showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
			return;
		}
		
		// 조회/신규 저장모드 설정
		String searchDate = "";
		// The three searches are tried in order: sale, collection, then unreflected slip; each
		// needs both date and number non-empty, so a stored date with an empty number falls
		// through to the next pair.
		String temp_salDt = BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT");
		if(!temp_salDt.equals("")&&!BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_NO").equals("")){ //1. 전표번호 검색
			// searchMaster is asynchronous; the views are filled later by the handler, not here.
			searchMaster(HANDLER_SEARCH_MASTER_FROM_SALE);
			searchDate = BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT");
		}else if(!BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_DT").equals("")&&!BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_NO").equals("")){ //2. 회수번호 검색
			searchMaster(HANDLER_SEARCH_MASTER_FROM_RETRV);
			searchDate = BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_DT");
		}else if(!BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_DT").equals("")&&!BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_NO").equals("")){ //3. 미반영 전표번호 검색
			searchMaster(HANDLER_SEARCH_MASTER_FROM_SLIP);
			searchDate = BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_DT");
		} else { //4. 신규 저장 모드
			// searchDate stays empty in this branch, which checkAuthPDAToday treats as editable,
			// so a new slip is never date-restricted.
			setNewMaster();
			loadViewFromData();
		}
		
		//A505서버 옵션 기능 설정
		if(BonaLocalDBUtil.simpleSelectSystemOption(this, "A505").equals("0") || BonaLocalDBUtil.simpleSelectSystemOption(this, "A505").equals("2")){
			_calDT.setEnabled(false);
			_calDT.setTextColor(Color.GRAY);
		}
		if(BonaLocalDBUtil.simpleSelectSystemOption(this, "A505").equals("Y")){
			_calDT.setEnabled(false);
			_calDT.setTextColor(Color.GRAY);
		}
		
		// 해당일의 자료가 아닌경우 등록,수정,삭제 제한
		try{
			// If either extra is absent, equals throws and the empty catch below leaves the
			// listeners set by initLayout in place.
			String isClosed = getIntent().getStringExtra("IS_CLOSED"); // 전체마감여부
			String isPdaClosed = getIntent().getStringExtra("IS_PDA_CLOSED"); // PDA마감여부
			
			if(!isClosed.equals("Y") && !isPdaClosed.equals("Y")){ // 전체 마감, PDA마감된 자료가 아닌경우
				// With A505 = 2 a stored slip whose date differs from today's first eight date
				// characters gets the blocking listeners below.
				if(!checkAuthPDAToday(searchDate)){ // 저장당일 아닌 자료 등록,수정,삭제 제한
					// Replacing the listener means onClick is no longer reached for these views; a
					// tap only shows the message.
					View.OnClickListener listener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showAlert("현재일만 등록/수정/삭제 가능합니다.");
						}
					};
					
					_uedtGRNT_AMT.setOnClickListener(listener);
					_uedtFEE_AMT.setOnClickListener(listener);
					_edtVES_FG.setOnClickListener(listener);
					_uedtGRNT_TOT.setOnClickListener(listener);
					
					_btnADD_FAV.setOnClickListener(listener);
					_btnADD_LEND_ITEM.setOnClickListener(listener);
					setDisableView(_btnADD_FAV); // 버튼 회색으로 비활성화
					setDisableView(_btnADD_LEND_ITEM);
					
				}
			}else{ // 전체 마감, PDA마감된 자료인경우
				// The listener reads the extras again at click time to choose between the fully
				// closed and PDA-closed messages.
				View.OnClickListener listener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(getIntent().getStringExtra("IS_CLOSED").equals("Y")){
							showAlert("마감된 자료입니다.");
						}else if(getIntent().getStringExtra("IS_PDA_CLOSED").equals("Y")){
							showAlert("PDA 마감된 자료입니다.");
						}
					}
				};
				
				_uedtGRNT_AMT.setOnClickListener(listener);
				_uedtFEE_AMT.setOnClickListener(listener);
				_edtVES_FG.setOnClickListener(listener);
				_uedtGRNT_TOT.setOnClickListener(listener);
				
				_btnADD_FAV.setOnClickListener(listener);
				_btnADD_LEND_ITEM.setOnClickListener(listener);
				setDisableView(_btnADD_FAV); // 버튼 회색으로 비활성화
				setDisableView(_btnADD_LEND_ITEM);
			}
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Binds every view and points all listeners at this activity; onConfigurationChanged calls it
	 * again, which resets any listeners that onPostCreate replaced.
	 */
	public void initLayout(){
		setContentView(R.layout.activity_da477t0e01);
		_btn_PREV = (ImageView)findViewById(R.id.btn_da477t0e01_PREV);
		_btn_NEXT = (ImageView)findViewById(R.id.btn_da477t0e01_NEXT);
		_calDT = (EditText)findViewById(R.id.cal_da477t0e01_DT);
		_cboCUST_CD = (EditText)findViewById(R.id.cbo_da477t0e01_CUST_CD);
		_cboSAL_CHRG_CD = (EditText)findViewById(R.id.cbo_da477t0e01_SAL_CHRG_CD);
		_listView = (ListView)findViewById(R.id.lv_da477t0e01);
		_uedtGRNT_AMT = (uc_EditText_NumberComma)findViewById(R.id.uedt_da477t0e01_GRNT_AMT);
		_uedtFEE_AMT = (uc_EditText_NumberComma)findViewById(R.id.uedt_da477t0e01_FEE_AMT);
		_edtVES_FG = (EditText)findViewById(R.id.edt_da477t0e01_VES_FG);
		_uedtGRNT_TOT = (uc_EditText_NumberComma)findViewById(R.id.uedt_da477t0e01_GRNT_TOT);
		_tvTOT_AMT = (TextView)findViewById(R.id.tv_da477t0e01_TOT_AMT);
		_tvTOT_QTY = (TextView)findViewById(R.id.tv_da477t0e01_TOT_QTY);
		_btnADD_FAV = (Button)findViewById(R.id.btn_da477t0e01_ADD_FAV);
		_btnADD_LEND_ITEM = (Button)findViewById(R.id.btn_da477t0e01_ADD_LEND_ITEM);
		_btnPrint = (Button)findViewById(R.id.btn_da477t0e01_PRINT);
		_btnREFRESH = (Button)findViewById(R.id.btn_da477t0e01_REFRESH);
		
		_btn_PREV.setOnClickListener(this);
		_btn_NEXT.setOnClickListener(this);
		_calDT.setOnClickListener(this);
		_cboCUST_CD.setOnClickListener(this);
		_cboSAL_CHRG_CD.setOnClickListener(this);
		_uedtGRNT_AMT.setOnClickListener(this);
		_uedtFEE_AMT.setOnClickListener(this);
		_edtVES_FG.setOnClickListener(this);
		_uedtGRNT_TOT.setOnClickListener(this);
		_btnADD_FAV.setOnClickListener(this);
		_btnADD_LEND_ITEM.setOnClickListener(this);
		_btnPrint.setOnClickListener(this);
		_btnREFRESH.setOnClickListener(this);
		_listView.setOnItemClickListener(this);
	}
	
	/**
	 * Creates empty master, working row and list, and loads the staff combo from local data.
	 */
	private void iniVariables(){
		_entityRetrvMaster = new Entity_RetrvMaster();
		_entityRetrvDetail = new Entity_RetrvDetail();
		_arrEntityRetrvDetail= new ArrayList<>();
		// Code and name column names tell getWheelComboData which fields become code and data of
		// each combo entry.
		_arrEntityComboSalChrgCd = BonaCommUtil.getWheelComboData(new Dal_SalChrgCd().selectAll(this), "SAL_CHRG_CD", "SAL_CHRG_NM");
		_printerUtil = new BonaPrintUtil(this, _handler, _btnPrint);

	}
	
	// 신규 저장모드 마스터 컬럼 초기화
	private void setNewMaster(){
		// Resets master, working row and list, then dates the slip with the first eight characters
		// of BonaDateUtil.getDate(), the same prefix checkAuthPDAToday compares with.
		_entityRetrvMaster = new Entity_RetrvMaster();
		_entityRetrvDetail = new Entity_RetrvDetail();
		_arrEntityRetrvDetail= new ArrayList<>();
		_entityRetrvMaster.setDT(BonaDateUtil.getDate().substring(0,8));
		
		// 전달받은 거래처/담당사원 정보
		String custCd = getIntent().getStringExtra("CUST_CD");
		String custNm = getIntent().getStringExtra("CUST_NM");
		String custStat = getIntent().getStringExtra("CUST_STAT");
		String salChrgCd = getIntent().getStringExtra("SAL_CHRG_CD");
		String salChrgNm = getIntent().getStringExtra("SAL_CHRG_NM");
		
		// Missing customer extras become empty strings so later equals checks work; missing staff
		// extras fall back to the row at ROWID=1 of the local staff table.
		if(custCd == null){
			custCd = "";
		}
		if(custNm == null){
			custNm = "";
		}
		if(custStat == null){
			custStat = "";
		}
		if(salChrgCd == null){
			salChrgCd = BonaLocalDBUtil.simpleSelectOne(this, "SELECT SAL_CHRG_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1");
		}
		if(salChrgNm == null){
			salChrgNm = BonaLocalDBUtil.simpleSelectOne(this, "SELECT SAL_CHRG_NM FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1");
		}
		
		_entityRetrvMaster.setCUST_CD(custCd);
		_entityRetrvMaster.setCUST_NM(custNm);
		_entityRetrvMaster.setCUST_STAT(custStat);
		_entityRetrvMaster.setSAL_CHRG_CD(salChrgCd);
		_entityRetrvMaster.setSAL_CHRG_NM(salChrgNm);
		// The car is the staff row's WH_CD and the warehouse its WK_WH_CD; each name is then read
		// from GLOBAL_DATA_CAR_WH_CD by the code just set, so each code must be set before its
		// name lookup.
		if(_entityRetrvMaster.getSAL_CHRG_CD() != null && _entityRetrvMaster.getSAL_CHRG_CD().equals("") == false ){
			_entityRetrvMaster.setCAR_CD(BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE SAL_CHRG_CD=" + sqlLiteral(_entityRetrvMaster.getSAL_CHRG_CD()) + " "));
			_entityRetrvMaster.setCAR_NM(BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_NM FROM GLOBAL_DATA_CAR_WH_CD WHERE WH_CD=" + sqlLiteral(_entityRetrvMaster.getCAR_CD()) + " "));
			_entityRetrvMaster.setWH_CD(BonaLocalDBUtil.simpleSelectOne(this, "SELECT WK_WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE SAL_CHRG_CD=" + sqlLiteral(_entityRetrvMaster.getSAL_CHRG_CD()) + " "));
			_entityRetrvMaster.setWH_NM(BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_NM FROM GLOBAL_DATA_CAR_WH_CD WHERE WH_CD=" + sqlLiteral(_entityRetrvMaster.getWH_CD()) + " "));
		}else{
			// Without a staff code, the first staff row supplies both the car and the working
			// warehouse.
			_entityRetrvMaster.setCAR_CD(BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1"));
			_entityRetrvMaster.setCAR_NM(BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_NM FROM GLOBAL_DATA_CAR_WH_CD WHERE WH_CD=" + sqlLiteral(_entityRetrvMaster.getCAR_CD()) + " "));
			_entityRetrvMaster.setWH_CD(BonaLocalDBUtil.simpleSelectOne(this, "SELECT WK_WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1"));
			_entityRetrvMaster.setWH_NM(BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_NM FROM GLOBAL_DATA_CAR_WH_CD WHERE WH_CD=" + sqlLiteral(_entityRetrvMaster.getWH_CD()) + " "));
		}

		// 보조창고
		_entityRetrvMaster.setMGR_WH_CD(BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_MGR_WH_CD"));
		
		// With no customer the customer picker opens at once and its result arrives in
		// onSaleCustDialogReturn; with a customer and AUTO_ADD_FAV_ITEM = 1 the favourite items
		// are requested.
		if(_entityRetrvMaster.getCUST_CD().equals("")){ //거래처 미지정시
			_cdSaleCust = new Cd_SaleCust(this, "RETRV");
			_cdSaleCust.show();
		}else{ //거래처 지정시
			if(BonaLocalDBUtil.simpleSelectOption(this, "AUTO_ADD_FAV_ITEM").equals("1")){
				// Goes through onClick, so multiClickCheck and checkAddItem still apply before
				// addFavItem runs.
				onClick(findViewById(R.id.btn_da477t0e01_ADD_FAV));
			}
		}
	}//end newMaster
	
	// 연계전표 신규모드 마스터 컬럼 초기화
	private void setLinkedNewMaster(){
		// Used when a search found no stored slip: the master is rebuilt from key-value entries
		// instead of intent extras, so it keeps the linked slip's customer and staff.
		_entityRetrvMaster = new Entity_RetrvMaster();
		_entityRetrvDetail = new Entity_RetrvDetail();
		_arrEntityRetrvDetail= new ArrayList<>();
		// The sale date, when stored, becomes the slip date so the new collection slip shares it;
		// otherwise today's prefix is used.
		if(BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT").equals("")){
			_entityRetrvMaster.setDT(BonaDateUtil.getDate().substring(0,8));
		}else{
			_entityRetrvMaster.setDT(BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT"));
		}
		
		_entityRetrvMaster.setSAL_CHRG_CD(BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_CHRG_CD"));
		_entityRetrvMaster.setSAL_CHRG_NM(BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_CHRG_NM"));
		_entityRetrvMaster.setCUST_CD(BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_CUST_CD"));
		_entityRetrvMaster.setCUST_NM(BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_CUST_NM"));
		_entityRetrvMaster.setCUST_STAT(BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_CUST_STAT"));
		// This flag is what setMgrMasterDetail sends when option A512 is neither 1 nor 2.
		_entityRetrvMaster.setRETRV_RCPT_AUTO_REFLCT_YN(BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_RCPT_AUTO_REFLCT_YN"));
		
		System.out.println("신규저장모드 retrv_auto : " + _entityRetrvMaster.getRETRV_RCPT_AUTO_REFLCT_YN());
		
		// Same car and warehouse lookup order as setNewMaster: code first, then its name.
		if(_entityRetrvMaster.getSAL_CHRG_CD() != null && _entityRetrvMaster.getSAL_CHRG_CD().equals("") == false ){
			_entityRetrvMaster.setCAR_CD(BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE SAL_CHRG_CD=" + sqlLiteral(_entityRetrvMaster.getSAL_CHRG_CD()) + " "));
			_entityRetrvMaster.setCAR_NM(BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_NM FROM GLOBAL_DATA_CAR_WH_CD WHERE WH_CD=" + sqlLiteral(_entityRetrvMaster.getCAR_CD()) + " "));
			_entityRetrvMaster.setWH_CD(BonaLocalDBUtil.simpleSelectOne(this, "SELECT WK_WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE SAL_CHRG_CD=" + sqlLiteral(_entityRetrvMaster.getSAL_CHRG_CD()) + " "));
			_entityRetrvMaster.setWH_NM(BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_NM FROM GLOBAL_DATA_CAR_WH_CD WHERE WH_CD=" + sqlLiteral(_entityRetrvMaster.getWH_CD()) + " "));
		}else{
			_entityRetrvMaster.setCAR_CD(BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1"));
			_entityRetrvMaster.setCAR_NM(BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_NM FROM GLOBAL_DATA_CAR_WH_CD WHERE WH_CD=" + sqlLiteral(_entityRetrvMaster.getCAR_CD()) + " "));
			_entityRetrvMaster.setWH_CD(BonaLocalDBUtil.simpleSelectOne(this, "SELECT WK_WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1"));
			_entityRetrvMaster.setWH_NM(BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_NM FROM GLOBAL_DATA_CAR_WH_CD WHERE WH_CD=" + sqlLiteral(_entityRetrvMaster.getWH_CD()) + " "));
		}

		// 보조창고
		_entityRetrvMaster.setMGR_WH_CD(BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_MGR_WH_CD"));
		
		// 전표미등록 모드에서는 거래처 조회 X
		if(BonaLocalDBUtil.simpleSelectOption(this, "AUTO_ADD_FAV_ITEM").equals("1")){
			// As in setNewMaster this runs through onClick; with an empty customer checkAddItem
			// stops it with an alert.
			onClick(findViewById(R.id.btn_da477t0e01_ADD_FAV));
		}
		
	}//end newMaster
	
	// Master에 존재하는 정보들 출력
	private void loadViewFromData(){
		// Rebuilds the adapter over the current list on each call, so it follows a list
		// replacement or a rotation; the DA251T0R01_12 option value is passed to the adapter
		// unchanged.
		_calDT.setText(BonaDateUtil.stringToFormatDate(_entityRetrvMaster.getDT()));
		_cboCUST_CD.setText(_entityRetrvMaster.getCUST_NM());
		_cboSAL_CHRG_CD.setText(_entityRetrvMaster.getSAL_CHRG_NM());
		
		//ListView 1
		_adapter = new ul_adapter_activity_da477t0e01_01(this, _arrEntityRetrvDetail
				, BonaLocalDBUtil.simpleSelectOption(this, "DA251T0R01_12"));
		_listView.setAdapter(_adapter);

		// 전표번호 모드에서는 어댑터 기본위치 포지션 받아옴
		_adapter.setSelecteRow(getIntent().getIntExtra("SELECTED_ROW_POS", 0));
		
		// The selection was just set from SELECTED_ROW_POS (default 0), so the detail fields show
		// that row.
		loadViewFromDetailData();
	}
	
	// A505가 2이면 당일 자료만 등록/수정/삭제 가능
	private boolean checkAuthPDAToday(String searchDate){
		// Returns false only when A505 = 2 and searchDate differs from today's first eight date
		// characters; an empty date returns true before the option is read, and any other option
		// value returns true.
		boolean r = true;
		if(searchDate.equals("")){//0. 새로저장모드
			return true;
		}
		
		if(BonaLocalDBUtil.simpleSelectSystemOption(this, "A505").equals("2")){
			if(searchDate.equals(BonaDateUtil.getDate().substring(0, 8)) == false){r = false;}
		}
		
		return r;
	}
	
	// Detail에 존재하는 정보들 출력
	private void loadViewFromDetailData() {
		// CONN1 of common code ABS010 for the slip's BIZ_ITM decides the penalty field: only Y
		// shows the row's TOT_FEE_AMT, anything else shows 0.
		String connCd = BonaLocalDBUtil.simpleSelectOne(this, "SELECT CONN1 FROM GLOBAL_DATA_COMM_CD WHERE MAIN_CD = 'ABS010' AND SUB_CD=" + sqlLiteral(_entityRetrvMaster.getBIZ_ITM()));
		// A negative selection or an empty list sets all four fields to 0 instead of reading a
		// row.
		if (_adapter.getSelectedRow() >= 0 && _arrEntityRetrvDetail.size() > 0) {
			// Amounts are shown with thousands commas, e.g. 1500000 as 1,500,000.
			_uedtGRNT_AMT.setText(BonaNumberUtil.longToStringComma(_arrEntityRetrvDetail.get(_adapter.getSelectedRow()).getTOT_GRNT_AMT()));
			if(!connCd.equals("Y")){_uedtFEE_AMT.setText("0");}else{
				_uedtFEE_AMT.setText(BonaNumberUtil.longToStringComma(_arrEntityRetrvDetail.get(_adapter.getSelectedRow()).getTOT_FEE_AMT()));
			}
			_edtVES_FG.setText(_arrEntityRetrvDetail.get(_adapter.getSelectedRow()).getVES_FG_NM());
			_uedtGRNT_TOT.setText(BonaNumberUtil.longToStringComma(_arrEntityRetrvDetail.get(_adapter.getSelectedRow()).getTOT_AMT()));
		} else {
			_uedtGRNT_AMT.setText("0");
			_uedtFEE_AMT.setText("0");
			_edtVES_FG.setText("0");
			_uedtGRNT_TOT.setText("0");
		}
	}
	
	// 수거합계 4개 출력 : 수거합계, 가득용기, 공용기, 빈병
	private void loadViewSumPanel(){
		// Sums every row; all-zero rows add nothing. The amount is a long, the three counts ints.
		long amt = 0; // 수거합계 합산
		int vesQty = 0; // 가득용기 합산
		int emptyVesQty = 0; // 공용기 합산
		int emptyBotQty = 0; // 빈병 합산
		
		for(int i=0; i<_arrEntityRetrvDetail.size(); i++){
			amt += _arrEntityRetrvDetail.get(i).getTOT_AMT();
			vesQty += _arrEntityRetrvDetail.get(i).getFULL_VES_QTY();
			emptyVesQty += _arrEntityRetrvDetail.get(i).getEMPTY_VES_QTY();
			emptyBotQty += _arrEntityRetrvDetail.get(i).getEMPTY_BOT_QTY();
		}
		
		_tvTOT_AMT.setText("총계 : " + BonaNumberUtil.longToStringComma(amt) + "원");
		// Example: rows with full/empty vessel/empty bottle counts 2/1/0 and 3/0/5 show 5 / 1 / 5.
		_tvTOT_QTY.setText(vesQty + " / " + emptyVesQty + " / " + emptyBotQty);
	}
	
	// 기존 전표 조회
	private void searchMaster(final int what) {
		// Headers shared by every search are set on the UI thread; the thread then adds DT, NO and
		// serachFlag for the chosen pair.
		showProgressDialog("디오니소스 서버 조회중...");
		
		_reqMgr = new BonaJsonManager();
		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		
		_reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		_reqMgr.setHeaderAttribute("CUST_CD", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_CUST_CD")); // 여기가 비어있어도 됨, 물류 거래처 대체 판매시 때문
		_reqMgr.setHeaderAttribute("SAL_CHRG_CD", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_CHRG_CD"));

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Flags 1, 2 and 3 match the sale, collection and unreflected-slip pairs; the
					// error reload below reuses flag 2 with the collection pair.
					if(what == HANDLER_SEARCH_MASTER_FROM_SALE){ // 1. 전표검색으로 기존전표 조회
						_reqMgr.setHeaderAttribute("DT", BonaLocalDBUtil.simpleSelectVariable(Activity_DA477T0E01.this, "TEMP_SAL_DT"));
						_reqMgr.setHeaderAttribute("NO", BonaLocalDBUtil.simpleSelectVariable(Activity_DA477T0E01.this, "TEMP_SAL_NO"));
						_reqMgr.setHeaderAttribute("serachFlag", "1");
					}else if(what == HANDLER_SEARCH_MASTER_FROM_RETRV){ // 2. 회수검색으로 기존전표 조회
						_reqMgr.setHeaderAttribute("DT", BonaLocalDBUtil.simpleSelectVariable(Activity_DA477T0E01.this, "TEMP_RETRV_DT"));
						_reqMgr.setHeaderAttribute("NO", BonaLocalDBUtil.simpleSelectVariable(Activity_DA477T0E01.this, "TEMP_RETRV_NO"));
						_reqMgr.setHeaderAttribute("serachFlag", "2");
					}else if(what == HANDLER_SEARCH_MASTER_FROM_SLIP){ // 3. 미반영 전표번호 검색
						_reqMgr.setHeaderAttribute("DT", BonaLocalDBUtil.simpleSelectVariable(Activity_DA477T0E01.this, "TEMP_SLIP_DT"));
						_reqMgr.setHeaderAttribute("NO", BonaLocalDBUtil.simpleSelectVariable(Activity_DA477T0E01.this, "TEMP_SLIP_NO"));
						_reqMgr.setHeaderAttribute("serachFlag", "3");
					}else if(what == HANDLER_ERROR_OCCOR){ // 4. 저장오류시 회수번호 검색
						// After a failed save with no RETRV_NO nothing is stored on the server to
						// reload, so the handler only clears local rows.
						if(_entityRetrvMaster.getRETRV_NO().equals("")){ //아직 하나도 추가 안한 경우
							_handler.sendEmptyMessage(HANDLER_ERROR_OCCOR_PROC);
							return;
						}
						_reqMgr.setHeaderAttribute("DT", BonaLocalDBUtil.simpleSelectVariable(Activity_DA477T0E01.this, "TEMP_RETRV_DT"));
						_reqMgr.setHeaderAttribute("NO", BonaLocalDBUtil.simpleSelectVariable(Activity_DA477T0E01.this, "TEMP_RETRV_NO"));
						_reqMgr.setHeaderAttribute("serachFlag", "2");
					}
					
					// msg.what keeps the request kind, so the shared search case in the handler
					// processes all four kinds.
					Message msg = new Message();
					msg.what = what;
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server")
							, "xps", "da477t0e01_s01", _reqMgr.getJSONString());
					
					// When the reply fails checkRespMsg no message is posted, so the handler does
					// not run for this request.
					if(!checkRespMsg((String[])msg.obj)){ //check
						return;
					}
					_handler.sendMessage(msg);
	    		} catch (UnsupportedEncodingException e) {
					hideProgressDialog();
	    			e.printStackTrace();
	    		}
			}
		}).start();
	}
	
	@Override
	public void onClick(View view) { // 버튼의 클릭 이벤트를 처리
		// Every branch is skipped when multiClickCheck refuses a repeated click.
		if(!multiClickCheck()){return;}//중복방지
		
		switch (view.getId()) {
		case R.id.btn_da477t0e01_PREV: // 이전
			// Moving to the previous screen is refused when DA150T0P01_04 = 1 and the customer
			// status is set and not 1; an empty status passes.
			if(BonaLocalDBUtil.simpleSelectOption(this, "DA150T0P01_04").equals("1") && _entityRetrvMaster.getCUST_STAT().equals("") == false && _entityRetrvMaster.getCUST_STAT().equals("1") == false){//DA150T0P01_04
				showToast("정상 거래처가 아닙니다.");
				return;
			}
			Intent dionIntent = new Intent(this, Activity_DA251T0E01.class);
			
			// Customer and staff extras go along only when a customer is chosen, so a new screen
			// can start on the same customer.
			if(!_entityRetrvMaster.getCUST_CD().equals("")){ // 거래처 지정시 거래처정보 전달
				dionIntent.putExtra("CUST_CD", _entityRetrvMaster.getCUST_CD());
				dionIntent.putExtra("CUST_NM", _entityRetrvMaster.getCUST_NM());
				dionIntent.putExtra("CUST_STAT", _entityRetrvMaster.getCUST_STAT());
				dionIntent.putExtra("SAL_CHRG_CD", _entityRetrvMaster.getSAL_CHRG_CD());
				dionIntent.putExtra("SAL_CHRG_NM", _entityRetrvMaster.getSAL_CHRG_NM());
			}
			
			// Closing extras are forwarded as received, including null when absent.
			try {
				dionIntent.putExtra("IS_CLOSED", getIntent().getStringExtra("IS_CLOSED")); // 자료마감처리
				dionIntent.putExtra("IS_PDA_CLOSED", getIntent().getStringExtra("IS_PDA_CLOSED")); // PDA마감
			} catch (NullPointerException e) {

			}
			
			// finish() comes before startActivity; the flag is set first so onDestroy keeps the
			// key-value entries the next screen reads.
			_isChainData = true; //전후 전표 이용하면 key-value 삭제하지 않기 위해 값을 true로 설정
			finish();
			startActivity(dionIntent);
			overridePendingTransition(R.anim.animation_show_left,R.anim.animation_hide_right);
			break;
		case R.id.btn_da477t0e01_NEXT: // 다음
			// Same rule as the previous branch, but governed by option DA150T0P01_07.
			if(BonaLocalDBUtil.simpleSelectOption(this, "DA150T0P01_07").equals("1") && _entityRetrvMaster.getCUST_STAT().equals("") == false && _entityRetrvMaster.getCUST_STAT().equals("1") == false){//DA150T0P01_07
				showToast("정상 거래처가 아닙니다.");
				return;
			}
			
			dionIntent = new Intent(this, Activity_DA311T0E01.class);
			
			if(!_entityRetrvMaster.getCUST_CD().equals("")){ // 거래처 지정시 거래처정보 전달
				dionIntent.putExtra("CUST_CD", _entityRetrvMaster.getCUST_CD());
				dionIntent.putExtra("CUST_NM", _entityRetrvMaster.getCUST_NM());
				dionIntent.putExtra("CUST_STAT", _entityRetrvMaster.getCUST_STAT());
				dionIntent.putExtra("SAL_CHRG_CD", _entityRetrvMaster.getSAL_CHRG_CD());
				dionIntent.putExtra("SAL_CHRG_NM", _entityRetrvMaster.getSAL_CHRG_NM());
			}
			
			try {
				dionIntent.putExtra("IS_CLOSED", getIntent().getStringExtra("IS_CLOSED")); // 자료마감처리
				dionIntent.putExtra("IS_PDA_CLOSED", getIntent().getStringExtra("IS_PDA_CLOSED")); // PDA마감
			} catch (NullPointerException e) {

			}
			
			_isChainData = true; //전후 전표 이용하면 key-value 삭제하지 않기 위해 값을 true로 설정
			finish();
			startActivity(dionIntent);
			overridePendingTransition(R.anim.animation_show_right,R.anim.animation_hide_left);
			break;
		case R.id.cal_da477t0e01_DT: // 날짜
			// Date, customer and staff can change only while the slip has no rows and is not
			// linked to a sale or unreflected slip (checkMasterModify).
			if(checkMasterModify() == false){ // 기존전표일시 수정 불가	
				return;
			}
			
			_cdDate = new Cd_WheelDate(this, _entityRetrvMaster.getDT());
			// The chosen date comes back through onDateDialogReturn.
			_cdDate.show();
			break;
		case R.id.cbo_da477t0e01_CUST_CD: // 거래처
			if(checkMasterModify() == false){ // 기존전표일시 수정 불가	
				return;
			}
			
			_cdSaleCust = new Cd_SaleCust(this, "RETRV");
			// The chosen customer comes back through onSaleCustDialogReturn.
			_cdSaleCust.show();
			break;
		case R.id.cbo_da477t0e01_SAL_CHRG_CD: // 담당사원
			if(checkMasterModify() == false){ // 기존전표일시 수정 불가	
				return;
			}
			
			// The chosen staff comes back through onComboDialogReturn with tag SAL_CHRG_CD.
			_cdCombo = new Cd_WheelCombo(this, _arrEntityComboSalChrgCd, _entityRetrvMaster.getSAL_CHRG_CD(), "SAL_CHRG_CD");
			_cdCombo.show();
			break;
		// These four fields are display only; in restricted modes onPostCreate replaces their
		// listener with one that shows a message.
		case R.id.uedt_da477t0e01_GRNT_AMT: // 보증금
			break;
		case R.id.uedt_da477t0e01_FEE_AMT: // 위약금
			break;
		case R.id.edt_da477t0e01_VES_FG: // 용기구분
			break;
		case R.id.uedt_da477t0e01_GRNT_TOT: // 보증금이력
			break;
		case R.id.btn_da477t0e01_ADD_FAV: // 주요품목추가
			// Needs add permission and a chosen customer; the reply is appended to the list by the
			// handler.
			if(!checkAddItem()){return;}
			addFavItem();
			break;
		case R.id.btn_da477t0e01_ADD_LEND_ITEM: // 기타대여품목
			if(!checkAddItem()){return;}
			
			// The chosen lend item comes back through onLendItemDialogReturn.
			_cdLendItem = new Cd_LendItem(this, _entityRetrvMaster.getCUST_CD(), "");
			_cdLendItem.show();
			break;
		case R.id.btn_da477t0e01_PRINT: // 출력
			if (!_formAuth.isPrintAuth(this)) {
				showToast("출력권한이 없습니다.");
				return;
			}
			
			try {
				// Printing is blocked only for open data that fails the A505 today rule; closed or
				// PDA-closed slips print, and a missing extra throws into the empty catch so
				// printing continues.
				if (!checkAuthPDAToday(_entityRetrvMaster.getDT()) && getIntent().getStringExtra("IS_CLOSED").equals("Y") == false && getIntent().getStringExtra("IS_PDA_CLOSED").equals("Y") == false){
					showAlert("마감된 전표 / 해당일만\n출력할 수 있습니다.");
					return;
				}
			} catch (NullPointerException e) {

			}

			// Nothing prints for an empty list; refreshList first drops all-zero rows so goPrint
			// reads only rows with quantities.
			if(_arrEntityRetrvDetail.size() == 0){return;}
			refreshList();
			goPrint();
			break;
			
		case R.id.btn_da477t0e01_REFRESH: // 0 수량 데이터 제거 후 새로고침
			// Drops rows whose three quantities are all 0 and brings back the favourite-items
			// button.
			refreshList();
			break;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) { // 리스트뷰 클릭시
		if(!multiClickCheck()){return;}//중복방지
		
		// The handler also calls this directly with null views to select row 0 after favourites
		// load.
		_adapter.setSelecteRow(position);
		loadViewFromDetailData();
	}
	
	// 수거수량을 입력해야하는데 거래처 정보가 없는경우 or 기존전표인데 거래처 정보가 없는 경우
	private boolean checkAddItem(){
		// Adding rows needs add permission and a chosen customer, since requests are keyed by
		// CUST_CD.
		if(_formAuth.isAddAuth(this) == false){
			showToast("추가권한이 없습니다.");
			return false;
		}
		
		if(_entityRetrvMaster.getCUST_CD().equals("")){
			showAlert("거래처를 선택해 주세요.");
			return false;
		}
		return true;
	}
	
	// 저장된 전표이면서 수정불가
	private boolean checkMasterModify(){
		// Master fields are editable only with update permission, no rows yet, and neither
		// TEMP_SAL_NO nor TEMP_SLIP_NO stored.
		if (!_formAuth.isUpdateAuth(this)) {
			showToast("수정권한이 없습니다.");
			return false;
		}
		
		if(_arrEntityRetrvDetail.size() > 0){
			Toast.makeText(this, "이미 입력된 전표는 수정할 수 없습니다.", Toast.LENGTH_LONG).show();
			return false;
		}
		
		if(BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_NO").equals("") == true &&
				BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_NO").equals("") == true
				){ // 연계전표 아닌경우만 수정 가능
			return true;
		}else{
			Toast.makeText(this, "연계전표에서는 수정할 수 없습니다.", Toast.LENGTH_LONG).show();
			return false;
		}
	}
	
	// 주요품목, 당일수거내역 합쳐서 조회
	private void addFavItem(){
		// Requests favourite items for the customer; the handler appends the returned rows to the
		// existing list and hides the add button until refreshList shows it again.
		showProgressDialog("주요품목  조회중...");
		
		_reqMgr = new BonaJsonManager();
		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		
		_reqMgr.setHeaderAttribute("CUST_CD", _entityRetrvMaster.getCUST_CD());
		_reqMgr.setHeaderAttribute("OPTION", BonaLocalDBUtil.simpleSelectOption(this, "DA477T0E01_01")); //당일수거내역 타지역 포함/제외 옵션

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Message msg = new Message();
					msg.what = HANDLER_SEARCH_DETAIL_FAV_ITEM; //주요품목 조회
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server")
							, "xps", "da477t0e01_s02", _reqMgr.getJSONString());

					// A failed reply posts no message, so the list stays as it was.
					if(!checkRespMsg((String[])msg.obj)){ //check
						return;
					}

					_handler.sendMessage(msg);
	    		} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
	    		}
			}
		}).start();
	}
	
	// 저장 클래스 변수 설정
	private void save(){
		// setMgrMasterDetail runs on the UI thread before the thread starts, so the request holds
		// _entityRetrvDetail as it is at this moment.
		showProgressDialog("잠시 기다려 주십시오...");
		
		setMgrMasterDetail();
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Message msg = new Message();

					String procID = "";// PX Process ID
					// No RETRV_NO yet means i01 creates master and row; with a RETRV_NO a selected
					// row of sequence 0 uses i02 to append, and any other sequence uses u01 to
					// update. Example: after the first save sets RETRV_NO, a second new row goes
					// through i02.
					if(_entityRetrvMaster.getRETRV_NO().equals("")){ //신규 저장
						msg.what = HANDLER_SAVE_ALL_NEW;
						procID = "da477t0e01_i01";
					} else if(!_entityRetrvMaster.getRETRV_NO().equals("") && _arrEntityRetrvDetail.get(_adapter.getSelectedRow()).getRETRV_SEQ_NO() == 0){ //이어서 저장(retrv_no있고 seq_no 0인 경우: 추가만)
						msg.what = HANDLER_SAVE_NEW;
						procID = "da477t0e01_i02";
					} else if(!_entityRetrvMaster.getRETRV_NO().equals("") && _arrEntityRetrvDetail.get(_adapter.getSelectedRow()).getRETRV_SEQ_NO() != 0){ //기존 수정: retrv_no 있고 seq_no != 0 인 경우
						msg.what = HANDLER_SAVE_UPDATE;
						procID = "da477t0e01_u01";
					} else {
						return;
					}
					// The process ID picked above chooses the server operation; the request body
					// is the same for all three.
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server")
							, "xps", procID, _reqMgr.getJSONString());
					
					// checkRespMsg is not applied here; each save case in the handler applies it
					// and reloads the slip on failure.
					_handler.sendMessage(msg);

				} catch (Exception e) {
					hideProgressDialog();
	    			e.printStackTrace();
	    		}
			}
		}).start();
	}
	
	// 삭제 - 마스터 전체삭제할때랑 디테일 삭제할때랑 분기해야함
	private void delete(){
		// Builds the request from _entityRetrvDetail, then lets the number of stored rows choose
		// between deleting the whole slip and one row.
		showProgressDialog("잠시 기다려 주십시오...");
		
		setMgrMasterDetail();
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Message msg = new Message();

					// SEQ_NO가 0이 아닌 건수 확인
					int listAvailableNum = 0;
					// Counts rows with a nonzero RETRV_SEQ_NO, stopping at 2. Example: sequences
					// 0, 3, 0 give 1, so d01 deletes the whole slip; 3, 5 give 2 and d02 deletes
					// only the row.
					for(int i=0; i < _arrEntityRetrvDetail.size(); i++){
						if(_arrEntityRetrvDetail.get(i).getRETRV_SEQ_NO() != 0){
							listAvailableNum+=1;
						}
						if(listAvailableNum > 1){ // 2건 이상이면 더 셀 필요 없음
							break;
						}
					}
					
					String procID = "";// PX Process ID
					// A count of 0 also falls to the row delete below.
					if(listAvailableNum == 1){ //실제 디테일 안에서 SEQ_NO != 0 한 개밖에 없을 경우 전표전체삭제
						msg.what = HANDLER_SAVE_ALL_DELETE;
						procID = "da477t0e01_d01";
					} else { //그 외에는 디테일 삭제로 처리
						msg.what = HANDLER_SAVE_DELETE;
						procID = "da477t0e01_d02";
					}
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server")
							, "xps", procID, _reqMgr.getJSONString());
					
					_handler.sendMessage(msg);

				} catch (Exception e) {
					hideProgressDialog();
	    			e.printStackTrace();
	    		}
			}
		}).start();
	}
	
	// 저장 오브젝트 설정
	private void setMgrMasterDetail(){
		
		// A512 = 1 forces Y, 2 forces N, any other value keeps the master's own
		// RETRV_RCPT_AUTO_REFLCT_YN.
		String retrvRcptAutoReflctYn = "";
		
		String serverOption = BonaLocalDBUtil.simpleSelectSystemOption(this, "A512");
		if (serverOption.equals("1")){ // 미반영 행위를 하여도 자동반영
			retrvRcptAutoReflctYn = "Y";
		}else if(serverOption.equals("2")){ // 미반영 행위를 하여도 반영안함
			retrvRcptAutoReflctYn = "N";
		}else{ // 사용자 선택
			retrvRcptAutoReflctYn = _entityRetrvMaster.getRETRV_RCPT_AUTO_REFLCT_YN();
		}
		System.out.println("저장전 retrv_auto : " + _entityRetrvMaster.getRETRV_RCPT_AUTO_REFLCT_YN());
		
		// A new builder on each call so headers from an earlier search or save do not carry over.
		_reqMgr = new BonaJsonManager();
		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));

		_reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		
		_reqMgr.setHeaderAttribute("DT", _entityRetrvMaster.getDT());
		_reqMgr.setHeaderAttribute("RETRV_NO", _entityRetrvMaster.getRETRV_NO());
		_reqMgr.setHeaderAttribute("CUST_CD", _entityRetrvMaster.getCUST_CD());
		_reqMgr.setHeaderAttribute("SAL_CHRG_CD", _entityRetrvMaster.getSAL_CHRG_CD());
		
		// Sale and slip keys come from the key-value store, so a slip opened from a sale is saved
		// with that sale's date and number.
		_reqMgr.setHeaderAttribute("SAL_DT", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT"));
		_reqMgr.setHeaderAttribute("SAL_NO", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_NO"));
		_reqMgr.setHeaderAttribute("SLIP_DT", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_DT"));
		
		// Only a Y flag sends the stored TEMP_SLIP_NO; for anything else SLIP_NO is sent empty.
		if(retrvRcptAutoReflctYn.equals("Y")){ //반영건인 경우 SLIP_NO 전달
			_reqMgr.setHeaderAttribute("SLIP_NO", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_NO"));
		} else{ //미반영건인 경우 SLIP_NO 무조건 비움
			_reqMgr.setHeaderAttribute("SLIP_NO", "");
		}

		// One row per request, built from _entityRetrvDetail; sequence 0 marks a row not yet
		// stored.
		_reqMgr.addRow();
		_reqMgr.setRowAttribute("RETRV_SEQ_NO", _entityRetrvDetail.getRETRV_SEQ_NO());
		_reqMgr.setRowAttribute("LEND_ITM_CD", _entityRetrvDetail.getLEND_ITM_CD());
		_reqMgr.setRowAttribute("EMPTY_BOTL_CD", _entityRetrvDetail.getEMPTY_BOTL_CD());
		_reqMgr.setRowAttribute("FULL_VES_QTY", _entityRetrvDetail.getFULL_VES_QTY());
		_reqMgr.setRowAttribute("EMPTY_VES_QTY", _entityRetrvDetail.getEMPTY_VES_QTY());
		_reqMgr.setRowAttribute("EMPTY_BOT_QTY", _entityRetrvDetail.getEMPTY_BOT_QTY());
		
		// WH_CD is added last, after the header and row.
		setMgrWH_CD();
	}
	
	// wh_cd 설정
	private void setMgrWH_CD(){
		// XX22 = 1 sends the staff's working warehouse, 2 the customer's MGR_WH_CD, and 0 or any
		// other value the fixed code 001.
		if(BonaLocalDBUtil.simpleSelectSystemOption(this, "XX22").equals("0")){
			_reqMgr.setHeaderAttribute("WH_CD", "001");
		} else if(BonaLocalDBUtil.simpleSelectSystemOption(this, "XX22").equals("1")){
			_reqMgr.setHeaderAttribute("WH_CD", _entityRetrvMaster.getWH_CD());
		} else if(BonaLocalDBUtil.simpleSelectSystemOption(this, "XX22").equals("2")){
			_reqMgr.setHeaderAttribute("WH_CD", _entityRetrvMaster.getMGR_WH_CD());
		} else{
			_reqMgr.setHeaderAttribute("WH_CD", "001"); //default 값 : 본사창고(파라미터가 이상할 경우 대비)
		}
	}

	@Override
	public void onAlertDialog(DialogInterface dialog, int which, String tag) {
		// DETAIL_DELETE is raised by onListViewItemClick and onRetQuantityCdDialogReturn, each of
		// which sets _entityRetrvDetail first; delete() then sends that row.
		if (tag.equals("DETAIL_DELETE")) {

			if (which == DialogInterface.BUTTON_POSITIVE) {
				if (!_formAuth.isDeleteAuth(this)) {
					showToast("삭제권한이 없습니다.");
					return;
				}
				
				// A row with sequence 0 was never sent to the server, so it is dropped locally
				// with no request. The selection index is left unchanged, so it now points at the
				// row that moved up, and the detail fields and totals refresh.
				if(_arrEntityRetrvDetail.get(_adapter.getSelectedRow()).getRETRV_SEQ_NO() == 0){ // 아직 저장되지 않은 행이면 목록에서만 제거
					_arrEntityRetrvDetail.remove(_adapter.getSelectedRow());
					_adapter.setSelecteRow(_adapter.getSelectedRow());
					loadViewFromDetailData();
					loadViewSumPanel();
					return;
				}else{
					// The row has a server sequence, so delete() sends it and the handler removes
					// it from the list on success.
					delete();
				}
			}

		} else if (tag.equals("EXIT_FORM")) {

		} else if (tag.equals("ERROR_CLEAR")) {
			// ERROR_CLEAR follows a failed save reply and reloads the slip, or clears local rows
			// when no RETRV_NO exists.
			searchMaster(HANDLER_ERROR_OCCOR);
		} else if (tag.equals("EXIT_ACTIVITY")) { //조회 권한이 없는 경우이면 finish
			// Raised when select permission is missing in onPostCreate.
			finish();
		}

		super.onAlertDialog(dialog, which, tag); // 다이얼로그 CLOSE
	}

	@Override
	public void onDialogReturn(String code, String data) {

	}
	
	@Override
	public void onCommCdDialogReturn(String mainCd, String subCd, String data, String tag) {

	}
	
	@Override
	public void onComboDialogReturn(String code, String data, String etc, String tag) {
		// Sets staff code and name, then car and warehouse in the same code-then-name order as
		// setNewMaster; onSaleCustDialogReturn also calls this with a matched staff entry.
		if(tag.equals("SAL_CHRG_CD")){
			_entityRetrvMaster.setSAL_CHRG_CD(code);
			_entityRetrvMaster.setSAL_CHRG_NM(data);
			_entityRetrvMaster.setCAR_CD(BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE SAL_CHRG_CD=" + sqlLiteral(code) + " "));
			_entityRetrvMaster.setCAR_NM(BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_NM FROM GLOBAL_DATA_CAR_WH_CD WHERE WH_CD=" + sqlLiteral(_entityRetrvMaster.getCAR_CD()) + " "));
			_entityRetrvMaster.setWH_CD(BonaLocalDBUtil.simpleSelectOne(this, "SELECT WK_WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE SAL_CHRG_CD=" + sqlLiteral(code) + " "));
			_entityRetrvMaster.setWH_NM(BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_NM FROM GLOBAL_DATA_CAR_WH_CD WHERE WH_CD=" + sqlLiteral(_entityRetrvMaster.getWH_CD()) + " "));
			_cboSAL_CHRG_CD.setText(data);
		}
	}
	
	// 문자열 값을 SQL 문자열 리터럴로 변환
	private static String sqlLiteral(String value){
		// String.valueOf turns null into the text null before quoting; sqlEscapeString wraps the
		// value in single quotes and doubles any inner quote, e.g. O'K becomes 'O''K'.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	@Override
	public void onDateDialogReturn(String date, String day, String tag) {
		// date keeps the stored slip format used in requests; day is the display text for the
		// field.
		_entityRetrvMaster.setDT(date);
		_calDT.setText(day);
	}
	
	@Override
	public void onRetQuantityCdDialogReturn(String ret1Qty, String ret2Qty, String ret3Qty, int fullVesQty,
			int emptyVesQty, int emptyBotQty, String tag) {
		
		// Works on a new entity built from the selected row, so the setters below act on it and
		// the list row is replaced only when the save reply arrives.
		_entityRetrvDetail = new Entity_RetrvDetail(_arrEntityRetrvDetail.get(_adapter.getSelectedRow()));
		
		// All three quantities 0 asks to delete the row instead of saving it; the answer comes
		// back in onAlertDialog with tag DETAIL_DELETE.
		if (fullVesQty == 0 && emptyVesQty == 0 && emptyBotQty == 0) { //삭제인 경우
			showAlert(ALERT_KIND.DIONYSOS_ALERT_YN, "삭제하시겠습니까?", "DETAIL_DELETE");
			return;
		}
		
		_entityRetrvDetail.setFULL_VES_QTY(fullVesQty);
		_entityRetrvDetail.setEMPTY_VES_QTY(emptyVesQty);
		_entityRetrvDetail.setEMPTY_BOT_QTY(emptyBotQty);
		
		// The new quantities reach the server through setMgrMasterDetail inside save().
		save();
	}

	@Override
	public void onSaleCustDialogReturn(String custCd, String custNm, String salChrgCd, String bizrRegNo, String reprNm,
			String tel, String address, String custStat, String mgrCd, String mgrWhCd) {
		
		// Copies the chosen customer's details to the master and shows its name.
		_entityRetrvMaster.setCUST_CD(custCd);
		_entityRetrvMaster.setCUST_NM(custNm);
		_entityRetrvMaster.setCUST_STAT(custStat);
		_cboCUST_CD.setText(custNm);
		_entityRetrvMaster.setBIZR_REG_NO(bizrRegNo);
		_entityRetrvMaster.setREPR_NM(reprNm);
		_entityRetrvMaster.setTEL_NO(tel);
		_entityRetrvMaster.setADDR(address);
		_entityRetrvMaster.setMGR_CD(mgrCd);
		
		_entityRetrvMaster.setMGR_WH_CD(mgrWhCd); //보조창고 세팅
		// Stored in TEMP_MGR_WH_CD so setNewMaster and setLinkedNewMaster read it back later.
		BonaLocalDBUtil.simpleSetVariable(this, "TEMP_MGR_WH_CD", _entityRetrvMaster.getMGR_WH_CD());
		
		// With DA150T0P01_05 = 1 the customer's staff code is looked up in the combo list; a match
		// is applied through onComboDialogReturn, and reaching the last entry without one only
		// alerts and keeps the current staff; an empty list does neither.
		if(BonaLocalDBUtil.simpleSelectOption(this, "DA150T0P01_05").equals("1")){ // 담당사원 가져오기 옵션
			for(int i=0; i<_arrEntityComboSalChrgCd.size(); i++){
				if(_arrEntityComboSalChrgCd.get(i).getCode().equals(salChrgCd)==true){
					Entity_Combo entity = _arrEntityComboSalChrgCd.get(i);
					
					onComboDialogReturn(entity.getCode(), entity.getData(), "["+_arrEntityComboSalChrgCd.get(i).getCode()+"]" + _arrEntityComboSalChrgCd.get(i).getData(), "SAL_CHRG_CD");
					break;
				}else if(i == _arrEntityComboSalChrgCd.size()-1){ //마지막건까지 같은 코드가 없는경우
					showAlert("지정한 거래처의 담당사원으로 회수등록이 불가능합니다(보조영업사원이 아닙니다).");
				}
			}
		}
		
		// With AUTO_ADD_FAV_ITEM = 1 the favourite items are requested for the new customer
		// through onClick.
		if(BonaLocalDBUtil.simpleSelectOption(this, "AUTO_ADD_FAV_ITEM").equals("1")){
			onClick(findViewById(R.id.btn_da477t0e01_ADD_FAV));
		}
	}
	
	@Override //퀀티티 다이얼로그
	public void onQuantityCdDialogReturn(String slipQty, String vesQty, int etcQty, int qty, String text) {

	}

	@Override
	public void onListViewItemClick(String type, Object data, String tag) {
		if(!multiClickCheck()){return;}//중복방지
		
		// data holds the row index, boxed as an Integer when called from onLendItemDialogReturn,
		// and is parsed from its text.
		int selectedRow = Integer.parseInt(data.toString());
		_adapter.setSelecteRow(selectedRow);
		loadViewFromDetailData();
		
		// 해당일의 자료가 아닌경우 등록,수정,삭제 제한
		try{
			String isClosed = getIntent().getStringExtra("IS_CLOSED"); // 전체마감여부
			String isPdaClosed = getIntent().getStringExtra("IS_PDA_CLOSED"); // PDA마감여부
			
			if(!isClosed.equals("Y") && !isPdaClosed.equals("Y")){ // 전체 마감, PDA마감된 자료가 아닌경우
				if(!checkAuthPDAToday(_entityRetrvMaster.getDT())){ // 저장당일 아닌 자료 등록,수정,삭제 제한
					showAlert("현재일만 등록/수정/삭제 가능합니다.");
					return;
				}
			}else{ // 전체 마감, PDA마감된 자료인경우
				if(getIntent().getStringExtra("IS_CLOSED").equals("Y")){
					showAlert("마감된 자료입니다.");
				}else if(getIntent().getStringExtra("IS_PDA_CLOSED").equals("Y")){
					showAlert("PDA 마감된 자료입니다.");
				}
				return;
			}
		}catch(NullPointerException e){
			
		}
		
		// DELETE needs delete permission before anything is removed.
		if(type.equals("DELETE")){
			if (!_formAuth.isDeleteAuth(this)) {
				showToast("삭제권한이 없습니다.");
				return;
			}
			
			
			 // 수량이 모두 0이거나 아직 저장되지 않은 행이면 목록에서만 제거
			if ((_arrEntityRetrvDetail.get(selectedRow).getFULL_VES_QTY() == 0 &&
					_arrEntityRetrvDetail.get(selectedRow).getEMPTY_VES_QTY() == 0 && 
					_arrEntityRetrvDetail.get(selectedRow).getEMPTY_BOT_QTY() == 0)||
					_arrEntityRetrvDetail.get(selectedRow).getRETRV_SEQ_NO() == 0) { 
				// Rows with all-zero quantities or sequence 0 exist only locally, so they are
				// removed without a request and the selection moves back one (row 0 gives -1).
				_arrEntityRetrvDetail.remove(selectedRow);
				_adapter.setSelecteRow(selectedRow-1);

				loadViewFromDetailData();
				loadViewSumPanel(); // 리스트 전체 수량 수행
				return;
			}else{
				// Stored rows need confirmation; this list entry is what delete() will send.
				_entityRetrvDetail = _arrEntityRetrvDetail.get(_adapter.getSelectedRow());
				showAlert(ALERT_KIND.DIONYSOS_ALERT_YN, "삭제하시겠습니까?", "DETAIL_DELETE");
			}
		}else if(type.equals("MOD_QTY")){
			//수량이 모두 0인 행(주요품목추가로 아직 저장되지 않은 행)은 수정권한 체크 X
			if((_arrEntityRetrvDetail.get(selectedRow).getFULL_VES_QTY() != 0 ||
					_arrEntityRetrvDetail.get(selectedRow).getEMPTY_VES_QTY() != 0 ||
					_arrEntityRetrvDetail.get(selectedRow).getEMPTY_BOT_QTY() != 0 
					)){ //수정권한 체크
				// Rows with any quantity are already entered, so changing them needs update
				// permission.
				if(!_formAuth.isUpdateAuth(this)){
					showToast("수정권한이 없습니다.");
					return;
				}
			}
			
			// Dialog unit: an empty-bottle code with VES_FG other than 10 gives VES, no code with
			// VES_FG other than 10 gives BOX, and VES_FG 10 gives EA whatever the code.
			String emptyBotlCd = _arrEntityRetrvDetail.get(selectedRow).getEMPTY_BOTL_CD();
			String vesFg = _arrEntityRetrvDetail.get(selectedRow).getVES_FG();
			String inputUnit = "";
			// 수량입력 다이얼로그 상단타이틀 넘김값
			if ((!emptyBotlCd.equals("") && !vesFg.equals("10"))) {
				// 빈병코드가 있는 용기
				inputUnit = "VES";
			} else if ((emptyBotlCd.equals("") && !vesFg.equals("10"))) {
				// 빈병코드가 없는 경우
				inputUnit = "BOX";
			} else {
				inputUnit = "EA";
			}
			// The dialog starts on the row's current quantities; its result comes back in
			// onRetQuantityCdDialogReturn.
			_cdInputVesQty = new Cd_InputVesQty(this, _arrEntityRetrvDetail.get(selectedRow).getFULL_VES_QTY(), 
					_arrEntityRetrvDetail.get(selectedRow).getEMPTY_VES_QTY(), 
					_arrEntityRetrvDetail.get(selectedRow).getEMPTY_BOT_QTY(), inputUnit, "");
			
			_cdInputVesQty.show(); //바로 수정
		}
	}
	
	@Override
	public void onLendItemDialogReturn(String lendItmCd, String lendItmNm, String emptyBotlCd, String emptyBotlNm,
			String lendItmStnd, String emptyBotlfg, String emptyBotlfgNm, String vesFg, String vesFgNm,
			String value10) {
		
		// Builds a row from the chosen lend item, appends and selects it, then opens the quantity
		// dialog through onListViewItemClick, so the same closing, date, permission and
		// repeat-click checks apply.
		Entity_RetrvDetail entity = new Entity_RetrvDetail();
		entity.setLEND_ITM_CD(lendItmCd);
		entity.setLEND_ITM_NM(lendItmNm);
		entity.setEMPTY_BOTL_CD(emptyBotlCd);
		entity.setEMPTY_BOTL_NM(emptyBotlNm);
		entity.setSTND(lendItmStnd);
		entity.setVES_FG(vesFg);
		entity.setVES_FG_NM(vesFgNm);
		_arrEntityRetrvDetail.add(entity);
		_adapter.setSelecteRow(_arrEntityRetrvDetail.size()-1);

		//수정 다이얼로그 띄우기
		onListViewItemClick("MOD_QTY" , _arrEntityRetrvDetail.size()-1, "");

	}
	
	@Override
	public void onNumberCdDialogReturn(String tag, long number, String text) {


	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		int orientation = newConfig.orientation;

		// On rotation the layout is inflated again and refilled from the current master and list,
		// then totals are recalculated.
		if(orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT){
			initLayout();
			loadViewFromData();
			loadViewSumPanel();
		}

	}
	
	@Override
	protected void onDestroy() {
		
		// Key-value entries and the printer connection are kept when prev/next navigation set
		// _isChainData.
		if (!_isChainData) { // 전후 전표 이용하지 않을 경우 key-value값 삭제
			BonaLocalDBUtil.simpleClearExtraVariable(this);
			
			// 프린터 disconnect
			if(_printerUtil != null){ 
				_printerUtil.printerDestory();
			}
		}
		super.onDestroy();
		
	}
	
	private void goPrint() {
		// Runs on a worker thread: clears the printer buffer, disables the print button, prints
		// header, detail lines through printRetrv when rows exist, footer, then feeds paper.
		new Thread(new Runnable() {
			@Override
			public void run() {

				_printerUtil.printerClear();
				_printerUtil.setPrintButtonEnable(false);

				printHeaderFooter headerPrinter = new printHeaderFooter();
				headerPrinter.printHeader(Activity_DA477T0E01.this, _printerUtil, _entityRetrvMaster);

				if (_arrEntityRetrvDetail != null && _arrEntityRetrvDetail.size() > 0) {

					// 내역
					new printRetrv(Activity_DA477T0E01.this, _printerUtil, _arrEntityRetrvDetail, _entityRetrvMaster.getBIZ_ITM());

				}

				// 모든 영역 출력
				printHeaderFooter footerPrinter = new printHeaderFooter();
				footerPrinter.printFooterAll(Activity_DA477T0E01.this, _printerUtil);

				_printerUtil.feed();

			}
		}).start();

	}
	
	/**
	 * true shows only the refresh button after favourites load; false restores the favourite-items
	 * button.
	 */
	private void btnChange(boolean onlyRefresh){
		if(onlyRefresh) {
			_btnADD_FAV.setVisibility(View.GONE);
			_btnREFRESH.setVisibility(View.VISIBLE);
		} else {
			_btnADD_FAV.setVisibility(View.VISIBLE);
			_btnREFRESH.setVisibility(View.GONE);
		}
	}
	
	private void refreshList(){
		btnChange(false);
		
		// Walks from the end so removing index i does not shift a row not yet checked. Example:
		// quantities 0, 2, 0 leave only the middle row.
		for (int i = _arrEntityRetrvDetail.size() - 1; i >= 0; i--) {
			if (_arrEntityRetrvDetail.get(i).getFULL_VES_QTY() == 0 &&
					_arrEntityRetrvDetail.get(i).getEMPTY_VES_QTY() == 0 && 
					_arrEntityRetrvDetail.get(i).getEMPTY_BOT_QTY() == 0) { 
				_arrEntityRetrvDetail.remove(i);
			}
		}
		
		// 새로고침
		_adapter.notifyDataSetChanged();
	}
	
	
	/**
	 * Created with the activity on the UI thread, so worker replies are processed there; each
	 * message first hides the progress dialog.
	 */
	Handler _handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			hideProgressDialog();

			String[] resultMsg = new String[0];
			String error = ""; // 에러코드 그냥 뽑혀 나옴, 에러일경우 메시지 반환
			switch (msg.what) {
			case HANDLER_SEARCH_MASTER_FROM_SALE:
			case HANDLER_SEARCH_MASTER_FROM_RETRV:
			case HANDLER_SEARCH_MASTER_FROM_SLIP:
			case HANDLER_ERROR_OCCOR: // 저장 오류 후 재조회

				// Element 0 holds the master JSON and element 1 the detail JSON; any code other
				// than 0000 is shown as an alert.
				resultMsg = (String[]) msg.obj;
				error = BonaStringUtil.getErrorFromJson(resultMsg[0]); // 에러코드 그냥 뽑혀 나옴, 에러일경우 메시지 반환
				if(!error.equals("0000")){
					showAlert(error);
					return;
				}
				try {
					ArrayList<Entity_RetrvMaster> temp = BonaStringUtil.getJasonToEntity(resultMsg[0], Entity_RetrvMaster.class);
					
					// No stored slip found: a linked new slip is built from the key-value entries
					// and the current list is left in place.
					if(temp.size() == 0){// 조회된 전표가 없으면 연계전표 신규모드로 설정
						setLinkedNewMaster();
					}else{
						_entityRetrvMaster = temp.get(0);
						_arrEntityRetrvDetail = BonaStringUtil.getJasonToEntity(resultMsg[1], Entity_RetrvDetail.class);
					}
				} catch (Exception e) {
					e.printStackTrace();
					showAlert("파싱 에러 ");
					return;
				}

				// loadViewFromData rebuilds the adapter over whichever list is now current.
				loadViewFromData();
				loadViewFromDetailData();
				loadViewSumPanel();
				break;

			case HANDLER_SEARCH_DETAIL_FAV_ITEM: //주요품목 조회
				try {
					resultMsg = (String[]) msg.obj;
					error = BonaStringUtil.getErrorFromJson(resultMsg[0]); // 에러코드 그냥 뽑혀 나옴, 에러일경우 메시지 반환
					if(!error.equals("0000")){
						showAlert(error);
						return;
					}
					
					// Returned items are appended to the rows already shown, not replacing them.
					ArrayList<Entity_RetrvDetail> temp = BonaStringUtil.getJasonToEntity(resultMsg[0], Entity_RetrvDetail.class);
					if(temp.size() == 0){ // 조회된 품목이 없는 경우
						showAlert("세달간 회수한 내역이 없습니다.");
						return;
					}
					
					// After items load only the refresh button is visible, until refreshList shows
					// the add button again.
					btnChange(true);
					
					// 조회 결과를 목록에 누적
					for(int i=0; i < temp.size(); i++){
						_arrEntityRetrvDetail.add(temp.get(i));
					}
					
					_adapter.notifyDataSetChanged();
					
					// 첫 행 선택
					if(_arrEntityRetrvDetail.size() != 0){
						// Selects the first row through onItemClick, which also runs
						// multiClickCheck.
						onItemClick(null, null, 0, 0);
					}
					
				} catch (Exception e) { // 목록이 없을경우 에러처리
					e.printStackTrace();
				}
				break;
				
			// A new slip reply has five parts, each checked for 0000 in order; part 3 holds the
			// saved master and part 4 the detail rows.
			case HANDLER_SAVE_ALL_NEW: // 모두 새로 추가인 경우(마스터까지)
				resultMsg = (String[]) msg.obj;
				// A failed reply reloads through HANDLER_ERROR_OCCOR, which with no RETRV_NO only
				// clears the local rows.
				if(!checkRespMsg(resultMsg)){
					searchMaster(HANDLER_ERROR_OCCOR);
					return;
				}

				error = BonaStringUtil.getErrorFromJson(resultMsg[0]);
				if(!error.equals("0000")){
					showAlert(error, "ERROR_CLEAR");
					return;
				}
				error = BonaStringUtil.getErrorFromJson(resultMsg[1]);
				if(!error.equals("0000")){
					showAlert(error, "ERROR_CLEAR");
					return;
				}
				error = BonaStringUtil.getErrorFromJson(resultMsg[2]);
				if(!error.equals("0000")){
					showAlert(error, "ERROR_CLEAR");
					return;
				}
				error = BonaStringUtil.getErrorFromJson(resultMsg[3]);
				if(!error.equals("0000")){
					showAlert(error, "ERROR_CLEAR");
					return;
				}
				error = BonaStringUtil.getErrorFromJson(resultMsg[4]);
				if(!error.equals("0000")){
					showAlert(error, "ERROR_CLEAR");
					return;
				}

				try {
					// The saved master replaces the local one, now carrying its RETRV_NO, so later
					// saves go through i02 or u01.
					_entityRetrvMaster = BonaStringUtil.getJasonToEntity(resultMsg[3], Entity_RetrvMaster.class).get(0);
					
					// 저장 성공시 임시 key-value 덮어쓰기(회수번호, 전표번호 등)
					BonaLocalDBUtil.simpleSetVariable(Activity_DA477T0E01.this, "TEMP_RETRV_NO", _entityRetrvMaster.getRETRV_NO());
					BonaLocalDBUtil.simpleSetVariable(Activity_DA477T0E01.this, "TEMP_SLIP_NO", _entityRetrvMaster.getRCPT_SLIP_NO());
					BonaLocalDBUtil.simpleSetVariable(Activity_DA477T0E01.this, "TEMP_SLIP_DT", _entityRetrvMaster.getDT());
					BonaLocalDBUtil.simpleSetVariable(Activity_DA477T0E01.this, "TEMP_RETRV_DT", _entityRetrvMaster.getDT());
					BonaLocalDBUtil.simpleSetVariable(Activity_DA477T0E01.this, "TEMP_CUST_CD", _entityRetrvMaster.getCUST_CD());
					BonaLocalDBUtil.simpleSetVariable(Activity_DA477T0E01.this, "TEMP_CUST_NM", _entityRetrvMaster.getCUST_NM());
					BonaLocalDBUtil.simpleSetVariable(Activity_DA477T0E01.this, "TEMP_CUST_STAT", _entityRetrvMaster.getCUST_STAT());
					BonaLocalDBUtil.simpleSetVariable(Activity_DA477T0E01.this, "TEMP_RETRV_RCPT_AUTO_REFLCT_YN", _entityRetrvMaster.getRETRV_RCPT_AUTO_REFLCT_YN());
					BonaLocalDBUtil.simpleSetVariable(Activity_DA477T0E01.this, "TEMP_SAL_CHRG_CD", _entityRetrvMaster.getSAL_CHRG_CD());
					BonaLocalDBUtil.simpleSetVariable(Activity_DA477T0E01.this, "TEMP_SAL_CHRG_NM", _entityRetrvMaster.getSAL_CHRG_NM());

					// Records in the local store that a new master was created.
					BonaLocalDBUtil.simpleSetVariable(Activity_DA477T0E01.this, "NEW_MASTER_INSERTED", "1");
					
					// One returned row replaces the selected row; any other count replaces the
					// whole list with the server rows. Example: three rows back means the list
					// becomes exactly those three.
					ArrayList<Entity_RetrvDetail> temp = BonaStringUtil.getJasonToEntity(resultMsg[4], Entity_RetrvDetail.class);
					if(temp.size()!=1){
						_arrEntityRetrvDetail.clear();
						_arrEntityRetrvDetail.addAll(temp);
					}else{
						_arrEntityRetrvDetail.set(_adapter.getSelectedRow(), temp.get(0));
						System.out.println("RETRV_SEQ_NO : " + _arrEntityRetrvDetail.get(_adapter.getSelectedRow()).getRETRV_SEQ_NO());
					}
					_adapter.notifyDataSetChanged();
					
					loadViewFromDetailData();
					loadViewSumPanel();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// An append reply has four parts; part 3 is the saved row with its new sequence.
			case HANDLER_SAVE_NEW: // 기존 회수전표에 이어서 추가
				resultMsg = (String[]) msg.obj;
				
				if(!checkRespMsg(resultMsg)){
					searchMaster(HANDLER_ERROR_OCCOR);
					return;
				}

				error = BonaStringUtil.getErrorFromJson(resultMsg[0]);
				if(!error.equals("0000")){
					showAlert(error, "ERROR_CLEAR");
					return;
				}
				error = BonaStringUtil.getErrorFromJson(resultMsg[1]);
				if(!error.equals("0000")){
					showAlert(error, "ERROR_CLEAR");
					return;
				}
				error = BonaStringUtil.getErrorFromJson(resultMsg[2]);
				if(!error.equals("0000")){
					showAlert(error, "ERROR_CLEAR");
					return;
				}
				error = BonaStringUtil.getErrorFromJson(resultMsg[3]);
				if(!error.equals("0000")){
					showAlert(error, "ERROR_CLEAR");
					return;
				}

				try {
					ArrayList<Entity_RetrvDetail> temp = BonaStringUtil.getJasonToEntity(resultMsg[3], Entity_RetrvDetail.class);

					// The saved row now has a nonzero sequence, so its next save goes through u01.
					_arrEntityRetrvDetail.set(_adapter.getSelectedRow(), temp.get(0)); // 저장된 행으로 교체

					System.out.println("RETRV_SEQ_NO : " + _arrEntityRetrvDetail.get(_adapter.getSelectedRow()).getRETRV_SEQ_NO());
					
					_adapter.notifyDataSetChanged();

					loadViewFromDetailData();
					loadViewSumPanel();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// An update reply has three parts; part 2 is the updated row.
			case HANDLER_SAVE_UPDATE:
				resultMsg = (String[]) msg.obj;
				if(!checkRespMsg(resultMsg)){
					searchMaster(HANDLER_ERROR_OCCOR);
					return;
				}

				error = BonaStringUtil.getErrorFromJson(resultMsg[0]);
				if(!error.equals("0000")){
					showAlert(error, "ERROR_CLEAR");
					return;
				}
				error = BonaStringUtil.getErrorFromJson(resultMsg[1]);
				if(!error.equals("0000")){
					showAlert(error, "ERROR_CLEAR");
					return;
				}
				error = BonaStringUtil.getErrorFromJson(resultMsg[2]);
				if(!error.equals("0000")){
					showAlert(error, "ERROR_CLEAR");
					return;
				}

				try {
					ArrayList<Entity_RetrvDetail> temp = BonaStringUtil.getJasonToEntity(resultMsg[2], Entity_RetrvDetail.class);
					_arrEntityRetrvDetail.set(_adapter.getSelectedRow(), temp.get(0)); // 저장된 행으로 교체

					System.out.println("RETRV_SEQ_NO : " + _arrEntityRetrvDetail.get(_adapter.getSelectedRow()).getRETRV_SEQ_NO());
					
					_adapter.notifyDataSetChanged();

					loadViewFromDetailData();
					loadViewSumPanel();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// A row delete reply has two parts; on success the selected row is removed and the
			// selection moves back one.
			case HANDLER_SAVE_DELETE:
				resultMsg = (String[]) msg.obj;
				if(!checkRespMsg(resultMsg)){
					searchMaster(HANDLER_ERROR_OCCOR);
					return;
				}

				error = BonaStringUtil.getErrorFromJson(resultMsg[0]);
				if(!error.equals("0000")){
					showAlert(error, "ERROR_CLEAR");
					return;
				}
				error = BonaStringUtil.getErrorFromJson(resultMsg[1]);
				if(!error.equals("0000")){
					showAlert(error, "ERROR_CLEAR");
					return;
				}
				
				int selectedRow = _adapter.getSelectedRow();

				_arrEntityRetrvDetail.remove(selectedRow);
				
				_adapter.setSelecteRow(selectedRow-1);
				loadViewFromDetailData();
				loadViewSumPanel();
				break;
			// A whole-slip delete reply has three parts; the last stored row is removed and the
			// master loses its collection number.
			case HANDLER_SAVE_ALL_DELETE:
				resultMsg = (String[]) msg.obj;
				if(!checkRespMsg(resultMsg)){
					searchMaster(HANDLER_ERROR_OCCOR);
					return;
				}

				error = BonaStringUtil.getErrorFromJson(resultMsg[0]);
				if(!error.equals("0000")){
					showAlert(error, "ERROR_CLEAR");
					return;
				}
				error = BonaStringUtil.getErrorFromJson(resultMsg[1]);
				if(!error.equals("0000")){
					showAlert(error, "ERROR_CLEAR");
					return;
				}
				error = BonaStringUtil.getErrorFromJson(resultMsg[2]);
				if(!error.equals("0000")){
					showAlert(error, "ERROR_CLEAR");
					return;
				}
				
				selectedRow = _adapter.getSelectedRow();

				_arrEntityRetrvDetail.remove(selectedRow);
				
				// 전표 전체 삭제되었으므로 회수번호 초기화
				_entityRetrvMaster.setRETRV_NO(""); 
				BonaLocalDBUtil.simpleSetVariable(Activity_DA477T0E01.this, "TEMP_RETRV_NO", ""); //다음 조회시 연계전표모드로 들어오도록 삭제
				
				_adapter.setSelecteRow(selectedRow-1);
				loadViewFromDetailData();
				loadViewSumPanel();
				
				break;
			// Reached when a failed save had no RETRV_NO: the unsaved rows are dropped from the
			// list.
			case HANDLER_ERROR_OCCOR_PROC:
				_arrEntityRetrvDetail.clear(); // 저장되지 않은 목록 초기화
				_adapter.notifyDataSetChanged();

				hideProgressDialog();
				break;
			}
			
		}
	};


}

/*
 * Reloads a day's outbound RFID records whose transmission failed and sends them again. searchData
 * fetches master and tag rows for the header date on a background thread, and _handler parses them
 * on the main thread, fills the header totals and enters sale mode. The run button checks counts
 * and amounts. searchPre then asks the server about earlier transmissions of the same tags, and
 * ntsTransTag sends the tag list through BonaRfidNet.IF_TM_004. The result of that send picks save
 * or failSave to record the outcome. Every server call goes through the shared _reqMgr, whose
 * header attributes carry values from one step to the next.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.StringDoc;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_RfidCertInfo;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_RfidGood;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_DW_002_OL;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_004_I;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_RfidCertInfo;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_RfidOut;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_TagInfo_F;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_rfidout_f_detail;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_rfidout_f_master;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaRfidNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Acts as the click listener for the date field and both bottom buttons, and receives alert,
 * date-dialog and progress callbacks through the Activity_Base overrides at the end of the class.
 */
public class Activity_RfidOut_F extends Activity_Base implements View.OnClickListener{

	// 서버 전송 객체
	BonaJsonManager _reqMgr;
	/**
	 * Its rfidUrl comes from the "BonaRFID_Prod" global variable, and only ntsTransTag uses it.
	 */
	BonaRfidNet _bonaRfidNet;
	Dal_RfidCertInfo _dalRfidCertInfo;
	Dal_RfidGood _dalRfidGood;
	Entity_RfidCertInfo _entityRfidCertInfo;
	/**
	 * Both lists are replaced with new instances whenever a search result is parsed, so any
	 * adapter still holding the old list would show stale rows.
	 */
	ArrayList<Entity_RfidOut> _arrEntityRfidOut;
	ArrayList<Entity_TagInfo_F> _arrEntityTagInfo;
	/**
	 * Filled in two stages: HANDLER_SEARCH_PRE sets DR from the server's business number, and
	 * ntsTransTag sets the rest. save and failSave then copy TN, DR and TI into the request
	 * header.
	 */
	Entity_IF_TM_004_I _entityIF_TM_004_I;

	// 판매모드 설정
	boolean _isSaleMode = false;

	// 헤더
	Cd_WheelDate _cdDate;

		// 바디(마스터/디테일)
	ListView _listViewMaster; // 마스터
	ListView _listViewDetail; // 디테일

	EditText _calDT; // 전송일자

	ul_adapter_activity_rfidout_f_master _adapterMaster;
	ul_adapter_activity_rfidout_f_detail _adapterDetail;

	// 하단 버튼
	Button _btnPRINT;
	Button _btnRUN;
	// 핸들러 인스턴스 상수
	final int HANDLER_SEARCH_SALE = 104;
	/**
	 * Each background request posts one of these codes as msg.what, and _handler switches on it.
	 * The search code reaches the thread through searchData's parameter.
	 */
	final int HANDLER_SEARCH_PRE = 105;
	final int HANDLER_SAVE= 106;
	final int HANDLER_FAIL_SAVE= 110;
	final int HANDLER_NTS_TRANS= 107;
	final int HANDLER_SHOW_DISCOVER = 109;
	/**
	 * Looked up on every permission check; onPostCreate checks select permission and the print
	 * button checks print permission.
	 */
	BonaFormAuth _formAuth = new BonaFormAuth();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		initVariables();
		// A missing certificate row or an empty TA value shows an alert tagged EXIT_ACTIVITY, and
		// onAlertDialog finishes the activity when that tag comes back.
		if(_entityRfidCertInfo == null 
				|| _entityRfidCertInfo.getTA().equals("")) 
			showAlert(StringDoc.ERROR_NO_CERT, "EXIT_ACTIVITY");
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
	
		super.onPostCreate(savedInstanceState);
		
		// Without a stored certificate the exit alert from onCreate is already shown.
		if(_entityRfidCertInfo == null) return;
		
		// A user without select permission gets an exit alert, and no search runs.
		if(!_formAuth.isSelectAuth(this)) {
			showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
			return;
		}
		
		// Loads the default date set in initRequestManager, which is today's first 8 date
		// characters.
		searchData(HANDLER_SEARCH_SALE);
	}
	
    /**************************************************
     * 액티비티의 레이아웃과 엘리먼트를 할당합니다.
     **************************************************/
    private void initLayout() {
    	
        // Also called from onConfigurationChanged. setContentView creates fresh views there, so
        // every view field and click listener below must be assigned again.
        setContentView(R.layout.activity_rfidout_f);
			// 헤더
        _calDT = (EditText) findViewById(R.id.cal_nts_if_tm_004_f_DT);

			// 바디(마스터/디테일)
		_listViewMaster = (ListView) findViewById(R.id.lv_nts_if_tm_004_f_master);
		_listViewDetail = (ListView) findViewById(R.id.lv_nts_if_tm_004_f_detail);

			// 하단 버튼
		_btnPRINT = (Button) findViewById(R.id.btn_nts_if_tm_004_f_print);
		_btnRUN = (Button) findViewById(R.id.btn_nts_if_tm_004_f_RUN);

        _calDT.setOnClickListener(this);
        _btnPRINT.setOnClickListener(this);
		_btnRUN.setOnClickListener(this);
    }

    /**************************************************
     * 액티비티의 변수들을 초기화합니다.
     **************************************************/
    private void initVariables() {

		_reqMgr = new BonaJsonManager();
		_bonaRfidNet = new BonaRfidNet();
		_bonaRfidNet.rfidUrl = getGlobalVariable("BonaRFID_Prod");

		_dalRfidCertInfo = new Dal_RfidCertInfo();
		_dalRfidGood = new Dal_RfidGood();
		// May return null; onCreate and onPostCreate both test for that before anything reads the
		// certificate.
		_entityRfidCertInfo = _dalRfidCertInfo.select(this);
		_arrEntityRfidOut = new ArrayList<Entity_RfidOut>();
		_arrEntityTagInfo = new ArrayList<Entity_TagInfo_F>();
		_entityIF_TM_004_I = new Entity_IF_TM_004_I();
		
		// Must run after _reqMgr is created above, because it writes the default header attributes
		// into it.
		initRequestManager();
    }


    /**************************************************
     * request manager 변수를 생성합니다.
     **************************************************/
    private void initRequestManager(){

    	// The user identity values are read from the local DB. Counts and amounts start at "0", so
    	// the run button refuses to proceed until a search has loaded data.
    	_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
        _reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
        _reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		// DT holds the first 8 characters of BonaDateUtil.getDate(). loadViewFromHeader formats DT
		// for display, and the date dialog replaces it.
		_reqMgr.setHeaderAttribute("DT",BonaDateUtil.getDate().substring(0, 8));
		_reqMgr.setHeaderAttribute("CUST_CD","");
		_reqMgr.setHeaderAttribute("CUST_NM","");
		_reqMgr.setHeaderAttribute("SAL_NO","");
		_reqMgr.setHeaderAttribute("SUM_AMT","0");
		_reqMgr.setHeaderAttribute("SUPP_AMT","0");
		_reqMgr.setHeaderAttribute("VAT_AMT","0");
		_reqMgr.setHeaderAttribute("RFID_GOOD_BOX","");
		_reqMgr.setHeaderAttribute("RFID_GOOD_NM", "전체");
		_reqMgr.setHeaderAttribute("BOX_CNT","0");
		_reqMgr.setHeaderAttribute("BOTL_CNT","0");
		_reqMgr.setHeaderAttribute("ORDER_NO","");
		_reqMgr.setHeaderAttribute("LIS","");
		_reqMgr.setHeaderAttribute("BIZR_REG_NO","");
		_reqMgr.setHeaderAttribute("TERM_ID","");
		
	}
    
    /**************************************************
     * request manager 로부터 뷰를 설정합니다.(리프레쉬)
     **************************************************/
	private void loadViewFromHeader(){
		// Redraws only the date field; the totals live in the header and are not shown here.
		_calDT.setText(BonaDateUtil.stringToFormatDate(_reqMgr.getHeaderAttributeToString("DT")));
	}

	private void loadViewFromData() {


		// Adapters are rebuilt rather than notified, because the search handler swaps in new list
		// instances. _isSaleMode is passed so the rows know whether data was loaded.
		_adapterMaster = new ul_adapter_activity_rfidout_f_master(this, _arrEntityRfidOut, _isSaleMode);
		_listViewMaster.setAdapter(_adapterMaster);

		_adapterDetail = new ul_adapter_activity_rfidout_f_detail(this, _arrEntityTagInfo, _isSaleMode);
		_listViewDetail.setAdapter(_adapterDetail);

	}

    /**************************************************
     * 액티비티 객체가 소멸될 때 호출됩니다.
     **************************************************/
	@Override
	public void onDestroy() {
		// A null token removes every pending message, so no handler case can touch views after the
		// activity is destroyed.
		_handler.removeCallbacksAndMessages(null);
		BonaLocalDBUtil.simpleClearExtraVariable(this);
		super.onDestroy();
	}

    /**************************************************
     * 리스너를 정의합니다.
     **************************************************/
	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.btn_nts_if_tm_004_f_RUN: // 출고전송
			
			// Each check below shows an alert and stops, so searchPre only runs when all of them
			// pass.
			if(_arrEntityTagInfo.size() <= 0) {
				showAlert("인식된 태그가 없습니다.");
				return;
						}

			// The summed BOX_READ across master rows must equal the BOX_CNT header, and BOTL_READ
			// must equal BOTL_CNT. Both headers were set from these same sums when the data
			// loaded.
			if(BonaNumberUtil.getIntSum(_arrEntityRfidOut,"BOX_READ") != 
					BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOX_CNT"))) {
				showAlert("BOX 인식수량이 일치하지 않습니다.");
				return;
			}

			if(BonaNumberUtil.getIntSum(_arrEntityRfidOut,"BOTL_READ") != 
					BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("BOTL_CNT"))) {
				showAlert("EA 인식수량이 일치하지 않습니다.");
				return;
			}

			// If either the supply amount or the VAT amount is zero, the send is blocked, so both
			// must be non-zero.
			if(BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("SUPP_AMT")) == 0 
					|| BonaNumberUtil.jsonAttrToInt(_reqMgr.getHeaderAttribute("VAT_AMT")) ==0){
				showAlert("금액을 입력하세요.");
				return;
			}
				// Does not send directly; the prior-transmission check decides whether to confirm
				// with the user or send at once.
				searchPre();
				
			break;
		case R.id.btn_nts_if_tm_004_f_print:
			
			// Shows a toast when print permission is missing.
			if(!_formAuth.isPrintAuth(this)) {
				showToast("출력권한이 없습니다.");
				return;
			}
			break;
		case R.id.cal_nts_if_tm_004_f_DT: // 전송일자
		
			// Once failed records are loaded, the date is locked, so the loaded rows cannot be
			// mixed with another day.
			if(_isSaleMode) return;
			_cdDate = new Cd_WheelDate(this, _reqMgr.getHeaderAttributeToString("DT"), "DT");
			_cdDate.show();
			break;
			}

	}
	

	/**************************************************
	 * 판매 데이타를 조회한다.
	 **************************************************/
	private void searchData(final int what) {
		
		// 프로그레스 생성
		showProgressDialog ("디오니소스 서버 조회중...");

		// TERM_ID comes from the certificate's TI, which is why onPostCreate stops when the
		// certificate is missing.
		_reqMgr.setHeaderAttribute("TERM_ID", _entityRfidCertInfo.getTI());

        new Thread(new Runnable() {    
        	@Override
			public void run() {
        		try {
        			
                    Message msg = new Message();
                    msg.what = what;
                    // The response is used as a String[]. The handler reads element 0 as master
                    // rows and element 1 as tag rows.
                    msg.obj = BonaFspNet.transaction(
                			getGlobalVariable("dionysos_server")
        					, "xps"
        					, "rfidout_f_s01"
							, _reqMgr.getJSONString()
        					);
                   	// If checkRespMsg rejects the response, the thread ends without posting, so
                   	// _handler never sees this request.
                   	if(!checkRespMsg((String[]) msg.obj)) return;
        			_handler.sendMessage(msg);
        		} catch (UnsupportedEncodingException e) {
        			// Only an encoding failure is caught here, and it hides the progress dialog
        			// without any alert.
        			hideProgressDialog();
					e.printStackTrace();
				} 
     		}
        }).start();
           
	}

	/**************************************************
	 * 서버에 기존 전송내역을 확인
	 **************************************************/
	private void searchPre() {
		
		// 프로그레스 생성
		showProgressDialog ("기존 전송이력 확인 중입니다....");
		
		_reqMgr.clear();

		// Joins tag IDs with "','" between them, so tags A, B, C give A','B','C; one tag gives
		// just its ID. The list is never empty here, because the run button requires at least one
		// tag.
		StringBuilder lis = new StringBuilder();
		if (_arrEntityTagInfo.size() == 1) {
			lis.append(_arrEntityTagInfo.get(0).getTAG_ID());
		} else if (_arrEntityTagInfo.size() == 2) {
			lis.append(_arrEntityTagInfo.get(0).getTAG_ID());
			lis.append("','").append(_arrEntityTagInfo.get(1).getTAG_ID());
		} else {
			for (int i = 0; i < _arrEntityTagInfo.size(); i++) {
				if (i != _arrEntityTagInfo.size() - 1)
					lis.append(_arrEntityTagInfo.get(i).getTAG_ID() + "','");
				else
					lis.append(_arrEntityTagInfo.get(i).getTAG_ID());
			}
		}

		// The tag list travels in the LIS header of the rfidout_s02 request.
		_reqMgr.setHeaderAttribute("LIS",lis.toString());
		
        new Thread(new Runnable() {    
        	@Override
			public void run() {
        		try {	
        			
                    Message msg = new Message();
                    msg.what = HANDLER_SEARCH_PRE;
                    msg.obj = BonaFspNet.transaction(
                			getGlobalVariable("dionysos_server")
        					, "xps"
        					, "rfidout_s02"
        					, _reqMgr.getJSONString()
        					);
					// Cleared after the call returns, so later requests built from _reqMgr do not
					// carry the tag list.
					_reqMgr.setHeaderAttribute("LIS", "");
                   	if(!checkRespMsg((String[]) msg.obj)) return;
        			_handler.sendMessage(msg);
        		} catch (UnsupportedEncodingException e) {
        			hideProgressDialog();
					e.printStackTrace();
				} 
     		}
        }).start();
           
	}

	/**************************************************
	 * 서버에 출고내역을 저장
	 **************************************************/
	private void save(){
		// 프로그레스 생성
		showProgressDialog ("출고 내역을 기록합니다...");

		// These header values are written before clear() and then the tag rows are added by
		// getJasonString.
		_reqMgr.setHeaderAttribute("ORDER_NO", _entityIF_TM_004_I.getTN());
		_reqMgr.setHeaderAttribute("BIZR_REG_NO", _entityIF_TM_004_I.getDR());
		_reqMgr.setHeaderAttribute("TERM_ID", _entityIF_TM_004_I.getTI());
		_reqMgr.clear();

		try {
			// If the request cannot be built, an alert is shown and no thread starts.
			BonaStringUtil.getJasonString(_arrEntityTagInfo, _reqMgr);
		}catch (Exception e){
			e.printStackTrace();
			showAlert("서버 전송객체 생성 실패");
			return;
		}
		new Thread(new Runnable() {    
			@Override
		   public void run() {
			   try {
				   Message msg = new Message();
				   msg.what = HANDLER_SAVE;
				   // rfidout_i01 records a successful send; HANDLER_SAVE checks only the first
				   // response element.
				   msg.obj = BonaFspNet.transaction(
						   getGlobalVariable("dionysos_server")
						   , "xps"
						   , "rfidout_i01"
						   , _reqMgr.getJSONString()
				   );
				   if(!checkRespMsg((String[]) msg.obj)) return;
				   _handler.sendMessage(msg);
			   } catch (UnsupportedEncodingException e) {
				   hideProgressDialog();
				   e.printStackTrace();
			   }
		   }
		}).start();
	}

	/**************************************************
	 * 실패내역을 저장
	 **************************************************/
	private void failSave(){
		// 프로그레스 생성
		showProgressDialog ("실패 내역을 기록합니다...");

		// Same steps as save(), but posts to rfidout_i02, which records the failed send.
		_reqMgr.setHeaderAttribute("ORDER_NO", _entityIF_TM_004_I.getTN());
		_reqMgr.setHeaderAttribute("BIZR_REG_NO", _entityIF_TM_004_I.getDR());
		_reqMgr.setHeaderAttribute("TERM_ID", _entityIF_TM_004_I.getTI());
		_reqMgr.clear();

		try {
			BonaStringUtil.getJasonString(_arrEntityTagInfo, _reqMgr);
		}catch (Exception e){
			e.printStackTrace();
		showAlert("서버 전송객체 생성 실패");
			return;
		}
		new Thread(new Runnable() {
		@Override
		public void run() {
			try {
				Message msg = new Message();
				msg.what = HANDLER_FAIL_SAVE;
				// The response arrives as HANDLER_FAIL_SAVE. On a "0000" code, the user is told
				// the outbound send failed.
				msg.obj = BonaFspNet.transaction(
						getGlobalVariable("dionysos_server")
						, "xps"
						, "rfidout_i02"
						, _reqMgr.getJSONString()
				);
				if(!checkRespMsg((String[]) msg.obj)) return;
				_handler.sendMessage(msg);
			} catch (UnsupportedEncodingException e) {
				hideProgressDialog();
				e.printStackTrace();
			}
		}
		}).start();
	}

	private void ntsTransTag(){
		// TI, TA and WR come from the stored certificate; SP and AT come from the header amounts
		// the run button already required to be non-zero.
		_entityIF_TM_004_I.setTI(_entityRfidCertInfo.getTI());
		_entityIF_TM_004_I.setTA(_entityRfidCertInfo.getTA());
		_entityIF_TM_004_I.setTD(BonaDateUtil.getDate());
		_entityIF_TM_004_I.setWR(_entityRfidCertInfo.getWR());
		// TN is characters 1 through 12 of the current date string, and save later sends it as
		// ORDER_NO.
		_entityIF_TM_004_I.setTN(BonaDateUtil.getDate().substring(1, 13));
		_entityIF_TM_004_I.setSP(_reqMgr.getHeaderAttributeToString("SUPP_AMT"));
		_entityIF_TM_004_I.setAT(_reqMgr.getHeaderAttributeToString("VAT_AMT"));
		// TQ is the tag count as text, such as "3" for three tags, and it matches the size of the
		// LI list built next.
		_entityIF_TM_004_I.setTQ(Integer.toString(_arrEntityTagInfo.size()));
		ArrayList<String> arrTags = new ArrayList<String>();
		for (int i = 0; i < _arrEntityTagInfo.size(); i++) {
			arrTags.add(_arrEntityTagInfo.get(i).getTAG_ID());
		}
		_entityIF_TM_004_I.setLI(arrTags);
		
		showProgressDialog("출고전송 중입니다...");
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message ntsTrans = new Message();
				ntsTrans.what = HANDLER_NTS_TRANS;
				// Starts as "" so that if IF_TM_004 throws, the message is still posted. Because
				// "" is not "성공", the handler then calls failSave.
				ntsTrans.obj = "";
		        try {
		        	ntsTrans.obj = _bonaRfidNet.IF_TM_004(Activity_RfidOut_F.this, _entityIF_TM_004_I);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (NoSuchPaddingException e) {
					e.printStackTrace();
				} catch (IllegalBlockSizeException e) {
					e.printStackTrace();
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (Exception e){
					e.printStackTrace();
				}
				// Posted whether or not the call succeeded, so the progress dialog shown above is
				// always hidden by HANDLER_NTS_TRANS.
				_handler.sendMessage(ntsTrans);
			}
		});
		// Runs at minimum priority. Unlike the other requests, exceptions here are caught and the
		// message is still posted.
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}

	/**************************************************
     * 핸들러를 선언합니다.
     **************************************************/
    Handler _handler = new Handler(){
		// Runs on the main thread, so it may touch views and dialogs that the worker threads must
		// not.
		public void handleMessage(android.os.Message msg) {


			switch(msg.what){


			case HANDLER_SEARCH_SALE:


				hideProgressDialog();
				// Both response elements must carry the code "0000". The first one that does not
				// is shown as an alert, and parsing stops.
				String err1 = BonaStringUtil.getErrorFromJson(((String[])msg.obj)[0]);
				if (!err1.equals("0000")){
					showAlert(err1);
					return;
				}
				String err2 = BonaStringUtil.getErrorFromJson(((String[])msg.obj)[1]);
				if (!err2.equals("0000")){
					showAlert(err2);
					return;
				}
				try {

					// Replaces both lists. loadViewFromData below rebuilds the adapters for the
					// new instances.
					_arrEntityRfidOut = BonaStringUtil.getJasonToEntity(((String[])msg.obj)[0], Entity_RfidOut.class);
					_arrEntityTagInfo = BonaStringUtil.getJasonToEntity(((String[])msg.obj)[1], Entity_TagInfo_F.class);
					// No master rows means no failed records for that date, so sale mode is turned
					// off and the date stays editable.
					if(_arrEntityRfidOut.size() == 0) {
						showAlert("당일 전송실패 내역이 없습니다.");
						_isSaleMode = false;
					} else {
						_reqMgr.setHeaderAttribute("RFID_GOOD","");
						_reqMgr.setHeaderAttribute("RFID_GOOD_NM", "전체");
						_reqMgr.setHeaderAttribute("CUST_CD",_arrEntityRfidOut.get(0).getCUST_CD());
						_reqMgr.setHeaderAttribute("CUST_NM",_arrEntityRfidOut.get(0).getCUST_NM());
						// The header totals are sums over all master rows. The customer code and
						// name come from the first row only.
						_reqMgr.setHeaderAttribute("BOX_CNT", BonaNumberUtil.getIntSum(_arrEntityRfidOut,"BOX_READ"));
						_reqMgr.setHeaderAttribute("BOTL_CNT",BonaNumberUtil.getIntSum(_arrEntityRfidOut,"BOTL_READ"));
						_reqMgr.setHeaderAttribute("SUM_AMT",BonaNumberUtil.getLongSum(_arrEntityRfidOut,"SUM_AMT"));
						_reqMgr.setHeaderAttribute("SUPP_AMT",BonaNumberUtil.getLongSum(_arrEntityRfidOut,"SUPP_AMT"));
						_reqMgr.setHeaderAttribute("VAT_AMT",BonaNumberUtil.getLongSum(_arrEntityRfidOut,"VAT_AMT"));
						_isSaleMode = true;
						 System.out.println("_arrEntityTagInfo.size() : "+_arrEntityTagInfo.size());
						for (int i = 0; i < _arrEntityTagInfo.size(); i++) {
							// Each tag is matched to a local goods record by company code, item
							// code and UT, and the record's UP and CC values are copied onto the
							// tag.
							Entity_IF_DW_002_OL if_dw_002_ol = _dalRfidGood.selectByCode(Activity_RfidOut_F.this,
									_arrEntityTagInfo.get(i).getCOMPAY_CD(),
									_arrEntityTagInfo.get(i).getNTS_ITM_CD(),
									_arrEntityTagInfo.get(i).getUT());
							_arrEntityTagInfo.get(i).setUP_NTS_ITM_CD(if_dw_002_ol.getUP());
							_arrEntityTagInfo.get(i).setCOMPAY_CD(if_dw_002_ol.getCC());
							_arrEntityTagInfo.get(i).setUP_NTS_ITM_CD(if_dw_002_ol.getUP());
						}

					}
					// Runs whether or not rows were found, so an empty result also clears the
					// lists on screen.
					loadViewFromHeader();
					loadViewFromData();

				} catch (Exception e) {
					e.printStackTrace();
					showAlert("파싱 에러 ");
				}
				break;
			case HANDLER_SEARCH_PRE:

				hideProgressDialog();
				String errPre1 = BonaStringUtil.getErrorFromJson(((String[])msg.obj)[0]);
				if (!errPre1.equals("0000")){
					showAlert(errPre1);
					return;
				}
				String errPre2 = BonaStringUtil.getErrorFromJson(((String[])msg.obj)[1]);
				if (!errPre2.equals("0000")){
					showAlert(errPre2);
					return;
				}

				BonaJsonManager jsonPreMaster = new BonaJsonManager(((String[])msg.obj)[0]);
				jsonPreMaster.setRowPosition(0);

				// The row position is set before reading. If the master has no rows, or its
				// business number is not exactly 10 characters, the send stops here.
				if(jsonPreMaster.getRowCount()==0 || jsonPreMaster.getRowAttributeToString("BIZR_REG_NO").length()!=10){
					showAlert("대상 거래처의 사업자번호를 확인해 주십시오.");
					return;
				}

				// Stores the checked business number for ntsTransTag and for the BIZR_REG_NO
				// header in save and failSave.
				_entityIF_TM_004_I.setDR(jsonPreMaster.getRowAttributeToString("BIZR_REG_NO"));

				BonaJsonManager jsonDetail = new BonaJsonManager(((String[])msg.obj)[1]);

				// With no prior transmission rows, the send starts at once without asking the
				// user.
				if(jsonDetail.getRowCount()==0) {
					ntsTransTag();
					return;
				}
				else {
					for (int i = 0; i < jsonDetail.getRowCount(); i++) {
						jsonDetail.setRowPosition(i);
						if (!jsonDetail.getRowAttributeToString("CUST_CD").equals(_reqMgr.getHeaderAttributeToString("CUST_CD"))) {
							for (int j = 0; j < _arrEntityTagInfo.size(); j++) {
								if (_arrEntityTagInfo.get(j).getTAG_ID().equals(jsonDetail.getRowAttributeToString("TAG_ID"))) {
									String tmpPro = _arrEntityTagInfo.get(j).getNTS_ITM_NM();
									String tmpCust = jsonDetail.getRowAttributeToString("CUST_NM");
									String tmpDt = jsonDetail.getRowAttributeToString("IO_DT");
								}
							}
						}
					}
				}

				// With prior rows, the send waits for the user; a positive answer to this
				// PPE_CHECK alert calls ntsTransTag from onAlertDialog.
				showAlert("출고 전송을 진행하시겠습니까?","PPE_CHECK");


				break;

			case HANDLER_SAVE:


				hideProgressDialog();
				// Only the first response element is checked. A non-"0000" code is shown as an
				// alert.
				String err = BonaStringUtil.getErrorFromJson(((String[])msg.obj)[0]);
				if (!err.equals("0000")){
					showAlert(err);
					return;
				}
				showAlert("출고전송을 완료하였습니다.");
				break;

			case HANDLER_FAIL_SAVE:


				hideProgressDialog();
				String failerr = BonaStringUtil.getErrorFromJson(((String[])msg.obj)[0]);
				if (!failerr.equals("0000")){
					showAlert(failerr);
					return;
				}
				// This message appears after the failure record was stored successfully, and it
				// tells the user the send itself failed.
				showAlert("출고전송을 실패하였습니다.");
				break;
			case HANDLER_NTS_TRANS:


				hideProgressDialog();
				String respMsg = (String) msg.obj;
				// Only the exact text "성공" counts as success; anything else, including the empty
				// default, records a failure.
				if(respMsg.equals("성공")){
					save();
				} else {
					failSave();
				}
				break;
			}
			}
			
    };
	    
   
    /*-------------------------------------------------
     * 백키 핸들러
     *-------------------------------------------------*/
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    }   	     

    /*-------------------------------------------------
     * AlertDialog Listener
     *-------------------------------------------------*/
	@Override
	public void onAlertDialog(DialogInterface dialog, int which, String tag) {
		// EXIT_ACTIVITY closes the screen whatever button was pressed. PPE_CHECK starts the send
		// only on the positive button.
		if(tag.equals("EXIT_ACTIVITY")) finish();
		else if(tag.equals("PPE_CHECK")){
			if (which == DialogInterface.BUTTON_POSITIVE)
			ntsTransTag();
		}
	}

	/*-------------------------------------------------
	 * Date Dialog Listener
	 *-------------------------------------------------*/
	@Override
	public void onDateDialogReturn(String stringDate, String stringFormattedDate, String tag) {
			// Stores the raw date for the request and shows the formatted one, then searches again
			// for the new date.
			_reqMgr.setHeaderAttribute("DT", stringDate);
			_calDT.setText(stringFormattedDate);
			searchData(HANDLER_SEARCH_SALE);

	}
	
	/*-------------------------------------------------
	 * Config 변경 리스너
	 *-------------------------------------------------*/
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
			// The layout is rebuilt and then refilled from _reqMgr and the current lists, so data
			// already loaded survives the orientation change.
			if(config.orientation == Configuration.ORIENTATION_LANDSCAPE ||
					config.orientation == Configuration.ORIENTATION_PORTRAIT){

				initLayout();
				loadViewFromHeader();
	    		loadViewFromData();
			}
	}
	/*-------------------------------------------------
	 * ProgressDialog Dismiss 리스너
	 *-------------------------------------------------*/
	@Override
	public void onProgressDialogDismiss(DialogInterface dialog, String tag) {
		
	}

	/*-------------------------------------------------
	 * custom dlg return listener
	 *-------------------------------------------------*/
	@Override
	public void onDialogReturn(String strValue, String tag) {
		
	}
    
	/*-------------------------------------------------
	 * Dailog 취소 리스너
	 *-------------------------------------------------*/
	@Override
	public void onProgressDialogCancel(DialogInterface dialog, String tag) {
		
	}

	


}

/*
 * Shows stored payment records for a chosen date range and lets the user pick one, query its
 * processing result over the network, or print a receipt for it. On create the layout is bound
 * first, then loadHeader sets up the bank module, network receiver and printer and posts a delayed
 * message 99 that loads the list. Selecting a row sets _listSelection and the adapter's selected
 * row to the same index, and the query and print paths read that row plus the certificate matched
 * to it by business number. Network callbacks and printer events become messages for _handler,
 * which updates dialogs and fields on the UI thread that created it.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Bank_Result;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_Bank;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankDBResult;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankResp5400;
import com.ixtetec.mobile.dionysos.xms.report.printBankResult;
import com.ixtetec.mobile.dionysos.xms.report.printCreditResult;
import com.ixtetec.mobile.dionysos.xms.uc.uc_EditText_NumberComma;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_cd_bank_result_item_adapter;
import com.ixtetec.mobile.dionysos.xms.util.IxteTecNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.Config;
import com.dravafen.bonavan.BN_Bank;
import com.dravafen.info.PDAInfo;
import com.dravafen.listener.OnResponseListener;
import com.dravafen.receiver.BonaVanBroadcastReceiver;
import com.dravafen.util.Util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * @description 결제 처리결과 조회 화면.
 */
public class Activity_Prch_Result extends Activity_Base implements View.OnClickListener, AdapterView.OnItemClickListener, OnResponseListener {
	
	//결제조회
    TextView _txtBANK_PROC_NO; //매입처명/처리번호 라벨 
    /**
     * Both date fields show formatted copies of SDT and EDT and open a wheel date dialog when
     * clicked.
     */
    EditText _calSDT; //검색조건 시작일 
    EditText _calEDT; //검색조건 종료일 
    
    EditText _edtVanTyp; //결제종류
    /**
     * Holds the purchaser name for "BB" rows or the processing number for other rows, chosen in
     * loadResponse.
     */
    EditText _edtWrNm; //매입처명 또는 처리번호 
    EditText _edtDateTime; //거래일
    EditText _edtWrBankNm; //금융사명
    uc_EditText_NumberComma _uedtTotAmt; //금액
    EditText _edtErrMsg; //오류메세지
    
    EditText _edtQuata; //할부기간 
    TableRow _tbrowQuata; 
    
    Button _btnResult; //조회 
    Button _btnPrintMember; // 가맹점용
    Button _btnPrintCustomer; // 고객용
    
    ListView _listView; //trasaction list
    ul_cd_bank_result_item_adapter _adapter; //trasaction adapter 
    
    
    //음성 
    SoundPool _sound;
    int _succSound = 0;
    int _failSound = 0;
    /**
     * Index into _arrEntityPrchDBResult of the shown row; it survives reloads and is reset to 0
     * when the new list is shorter.
     */
    int _listSelection = 0; //선택한 리스트 인덱스 
    
    //고객용 출력유무 
    boolean isCustomer = false;
    
    //다이알로그  
    Cd_WheelDate _cdDate;
    Cd_Bank_Result _cdBankResult;
    
    //달력관련  
    String SDT; //검색조건 시작일 
    String EDT; //검색조건 종료일    
    
    //프린터 
	BonaPrintUtil _printerUtil;
    
    //dal 
    Dal_Bank _dalBank;
    /**
     * Set by matchBankCert just before a query or print; startBalance and the print thread read
     * it, so it must be non-null by then.
     */
    Entity_BankCert _entityPrchCert;
    
    //데이터 
    ArrayList<Entity_BankDBResult> _arrEntityPrchDBResult;
    /**
     * Loaded once in loadHeader and searched by matchBankCert; a date change does not reload it.
     */
    ArrayList<Entity_BankCert> _arrEntityPrchCert;
    
    /**
     * Registered in loadHeader for connectivity changes and unregistered in onDestroy.
     */
    BonaVanBroadcastReceiver _receiver; //watch 네트워크 단절.
    
    //bnAPI Tr response
	Entity_BankResp5400 _entityBankResp5400;
    
    //network utils 
    IxteTecNet _ixteTecNet;
    
    //권한 
    BonaFormAuth _formAuth = new BonaFormAuth();
    
    /**
     * initLayout must run before loadHeader, because loadHeader hands _btnPrintMember to the
     * printer helper. If loadHeader throws a RuntimeException the activity closes before anything
     * else runs.
     */
    @Override  
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        
        //layout을 초기화 한다. 
        initLayout();
        
        try {
        	//변수 할당. 
        	loadHeader();
		} catch( RuntimeException e) {
			
			e.printStackTrace();
			finish();
			return;
		}
        
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
    	super.onPostCreate(savedInstanceState);
    	
    	// Checked after creation so the alert can show over the built screen; its "EXIT_ACTIVITY"
    	// tag makes onAlertDialog finish the activity.
    	if( !_formAuth.isSelectAuth( this)) {
    		
    		//조회권한이 없습니다. 
    		showAlert( "조회권한이 없습니다.", "EXIT_ACTIVITY", false);
    	}
    }
	
	// UI를 초기화 
    private void initLayout() {
    	// Called again on every orientation change, so every view field and listener is rebound to
    	// the newly inflated views.
    	setContentView( R.layout.activity_prch_result); //화면 All holder. 모든 UI Object를 포함하고 있는 form
		
		_calSDT = (EditText) findViewById( R.id.cal_prch_result_SDT);
	    _calEDT = (EditText) findViewById( R.id.cal_prch_result_EDT);
	    _txtBANK_PROC_NO = (TextView) findViewById( R.id.txt_prch_result_BANK_PROC_NO); //텍스트뷰 
	    		    
	    _edtVanTyp = (EditText) findViewById( R.id.edt_prch_result_VAN_TYP);
		_edtWrNm = (EditText) findViewById( R.id.edt_prch_result_WR_NM);
		_edtDateTime = (EditText) findViewById( R.id.edt_prch_result_DATETIME);
		_edtWrBankNm = (EditText) findViewById( R.id.edt_prch_result_WR_BANK_NM);
		_uedtTotAmt = (uc_EditText_NumberComma) findViewById( R.id.edt_prch_result_TOT_AMT);
		_edtErrMsg = (EditText) findViewById( R.id.edt_prch_result_REPLAY_CD);
		
		_edtQuata = (EditText) findViewById( R.id.edt_prch_result_quata);
		_tbrowQuata = (TableRow) findViewById( R.id.tbrow_prch_result_quata);
		    
	    _btnResult = (Button) findViewById( R.id.btn_prch_result);
	    
	    //출력용 버튼 
	    _btnPrintCustomer = (Button) findViewById( R.id.btn_prch_result_print_customer);
	    _btnPrintMember = (Button) findViewById( R.id.btn_prch_result_print_member); 
	    _listView = (ListView) findViewById( R.id.lv_prch_result);
		    
		//클릭 리스너  
        _calSDT.setOnClickListener( this);
        _calEDT.setOnClickListener( this);
	    _btnResult.setOnClickListener( this);
	    _btnPrintCustomer.setOnClickListener( this);
	    _btnPrintMember.setOnClickListener( this);
	    _listView.setOnItemClickListener( this);
		
		//음성준비 
		if( _sound != null) _sound.release();
		// Because initLayout can run more than once, any earlier pool is released first; the new
		// one plays at most one stream at a time.
		_sound = new SoundPool( 1, AudioManager.STREAM_ALARM, 0);
		_succSound = _sound.load( this,  R.raw.beep_succ,  1);
		_failSound = _sound.load( this,  R.raw.beep_fail,  1);  
    }
	
    /**
     * 각변수를 할당한다. 
     */
	private void loadHeader() {

		// Objects used by callbacks, the handler and onDestroy are created here, before the
		// listener and receiver are registered.
		_receiver = new BonaVanBroadcastReceiver();
		
		//dal
		_dalBank = new Dal_Bank();
		
	    //bnAPI 모듈 사용. 
        _ixteTecNet = new IxteTecNet();
        
        _entityBankResp5400 = new Entity_BankResp5400();
		
        //arr..
        _arrEntityPrchDBResult = new ArrayList<>();
        _arrEntityPrchCert = _dalBank.getPrchCertCertificated(this);
        
        //달력관련 
		SDT = BonaDateUtil.getDate().substring( 0, 8);
		EDT = BonaDateUtil.getDate().substring( 0, 8);
		
		//F/W통신 
		//통신관련 초기화 
	    BN_Bank.setOnResponseListener( this, this);
	    // Read and connect timeouts are both set to 65000 for every bank request made from this
	    // screen.
	    BN_Bank.setReadTimeOut( 65000);
	    BN_Bank.setTimeOut( 65000);
	    
	   	IntentFilter filter = new IntentFilter();
		filter.addAction( ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver( _receiver, filter);
	    Util.getNetworkCheck( this); // 네트워크를 체크 하는 method
	    
		//프린터 
	  	_printerUtil = new BonaPrintUtil( this, _handler, _btnPrintMember);
	  	
	  	showProgressDialog( "자료 조회 중입니다...");
	  	// The list is not loaded here; message 99, handled after 2000, hides the progress dialog
	  	// and calls reloadHeader.
	  	_handler.sendEmptyMessageDelayed(99, 2000);
	}
    
    
    //grid list view reflash. 
	// 검색조건에 부합하는 리스트를 불러온다(로컬)
    private void reloadHeader() {
    	//달력재할당.
    	_calSDT.setText( BonaDateUtil.stringToFormatDate( SDT));
    	// Re-queries the local records for SDT..EDT, rebuilds the adapter, then reselects a row
    	// through onItemClick, which fills the detail fields.
    	_calEDT.setText( BonaDateUtil.stringToFormatDate( EDT));
   
    	//로컬 data 받아옴. 
    	_arrEntityPrchDBResult = _dalBank.searchPrchResult( this, null, null, null, SDT, EDT);
    	_adapter = new ul_cd_bank_result_item_adapter( this, _arrEntityPrchDBResult);
    	_listView.setAdapter(_adapter);
    	
		//조회된 결과값이 없는 경우 리턴 
		if( _arrEntityPrchDBResult.size() == 0) return;
		
		//새 목록이 이전 선택 위치보다 짧으면 첫 항목을 선택 
		if( _listSelection >= _arrEntityPrchDBResult.size()) _listSelection = 0;
		
    	// Parent and view are passed as null; onItemClick only uses the position. Example:
    	// selection was 5 and the new list has 3 rows, so row 0 is selected.
    	onItemClick( null, null, _listSelection, _listSelection);

    }
 
    //bnapi 조회 시작. 
    private void startBalance( ) {
    	
    	// Sends a 5400 result query for the selected row, using the certificate already placed in
    	// _entityPrchCert; the reply arrives in callBackResponse or callBackFail.
    	showProgressDialog( "처리결과 조회 중입니다...");


        TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = telephonyManager.getNetworkOperatorName();
        
        // The server address key is chosen by the network operator name, falling back to the last
        // key for any other operator.
        String bankCode = "20";
        
        //네트워크 설정값 
        if( carrierName.equals( "SKTelecom"))         BN_Bank.setIp( getGlobalVariable( "Ixtetec_VanIp_SK"));
        else if( carrierName.equals( "KT")||carrierName.equals( "olleh"))     BN_Bank.setIp( getGlobalVariable( "Ixtetec_VanIp_KT"));
        else          BN_Bank.setIp( getGlobalVariable( "Ixtetec_VanIp_LG"));
        
        //시스템아이디 지정하기. 
        BN_Bank.setSystemId( _entityPrchCert.getSYSTEM_ID());
        
        
        String port;
        // System id picks both the bank code and the port key. Example: "BK91" gives bank code
        // "11" and the _CH port; an unlisted id keeps "20" and uses the _WR port.
        if (_entityPrchCert.getSYSTEM_ID().equals("BK05"))
        {
        	bankCode = "21";
        	port = getGlobalVariable("Ixtetec_VanPort_KT_CH");
        }
        else if (_entityPrchCert.getSYSTEM_ID().equals("BK91"))
        {
        	bankCode = "11";
        	port = getGlobalVariable("Ixtetec_VanPort_KT_CH");
        }
        else if (_entityPrchCert.getSYSTEM_ID().equals("BK31"))
        {
        	bankCode = "31";
        	port = getGlobalVariable("Ixtetec_VanPort_KT_DG");
        }
        else
        {
        	port = getGlobalVariable("Ixtetec_VanPort_KT_WR");
        }
        
  
        // Bank code goes into PDAInfo before the request is sent.
        PDAInfo.setBank_code(bankCode);
        
        BN_Bank.setPort( port);
        
        //키 데이터 
        BN_Bank.setKeyData( _entityPrchCert.getPK());
        

        // The processing number comes from the row at _listSelection, which onItemClick keeps
        // equal to the adapter's selected row.
        BN_Bank.bnV5400(
        			_entityPrchCert.getTERM_ID(), 				//단말기 고유번호 
        			_entityPrchCert.getMXID(), 					//가맹점번호 
        		    _arrEntityPrchDBResult.get(_listSelection).getBANK_PROC_NO(),  //조회할 거래의 처리번호   	                 
        			_entityPrchCert.getMK()				//master_key.
        );  
        
        
    }
	
	
	/**
	 * kind is the tag given to Cd_WheelDate in onClick, so "SDT" or "EDT" decides which bound
	 * changes before the list reloads.
	 */
	@Override
	public void onDateDialogReturn( String date, String dateText, String kind) {
		
		if( kind.equals( "SDT")) SDT = date;
		else if( kind.equals( "EDT")) EDT = date;
		
		//다시 리스트를 불러옴. 
		reloadHeader();
	}

	/**
	 * Time of the last accepted click; it is updated only when a click passes the 100 check.
	 */
	private long mLastClickTime = 0;
	
	@Override
	public void onClick(View v) {
		
		//중복클릭 방지
		  if(SystemClock.elapsedRealtime() - mLastClickTime > 100){
		    // Example: a click at 1000 is accepted, one at 1050 is ignored (50 is not over 100),
		    // one at 1101 is accepted.
		    mLastClickTime = SystemClock.elapsedRealtime();
		    
		    //클릭시작
		
			//날짜를 선택하는 경우  
			if( v.getId() == R.id.cal_prch_result_SDT)
				(_cdDate = new Cd_WheelDate( this, SDT, "SDT")).show();
	
			else if( v.getId() == R.id.cal_prch_result_EDT)
				(_cdDate = new Cd_WheelDate( this, EDT, "EDT")).show();
			//선택한 거래의 처리결과 조회
			else if( v.getId() == R.id.btn_prch_result) {	
				
				//아무것도 없는 경우.. 
				if( _arrEntityPrchDBResult.size() == 0) return;
				
				else if( _arrEntityPrchDBResult.get(_adapter.getSelectedRow()).getVAN_TYP().equals("BBCD")) {
					// Card rows ("BBCD") and rows with deposit bank code "31" are refused before
					// any certificate lookup or network call.
					showAlert( "신용카드 결과조회 사용 불가.");
					return;
				} else if( _arrEntityPrchDBResult.get(_adapter.getSelectedRow()).getDEP_BANK_CD().equals("31")) {
					showAlert( "iM뱅크 가맹점은 사용이 불가능합니다.");
					return;	
				}
				
				//cert 선택. 
				_entityPrchCert = matchBankCert(_listSelection);
				// A row whose business number matches no stored certificate cannot be queried,
				// because the request needs the certificate's keys and ids.
				if( _entityPrchCert == null) {
					
					showAlert( "해당 거래의 인증서가 없습니다.");
					return;
				}
				
				startBalance();				
			}
			//출력 버튼 
			else if( v.getId() == R.id.btn_prch_result_print_member || v.getId() ==  R.id.btn_prch_result_print_customer) {	
				
				//출력권한 
				if( !_formAuth.isPrintAuth( this)) {
					showToast( "출력권한이 없습니다.");
					return;
				}
				
				//고객용 ? 
				isCustomer = (v.getId() == R.id.btn_prch_result_print_customer) ? true : false;
				
				//아무것도 없는 경우.. 
				if( _arrEntityPrchDBResult.size() == 0) return;

				// Only "BB" rows print from the buttons, and only when their bank error code shows
				// success: "0000" for deposit bank "31", "000" for every other bank.
				if (_arrEntityPrchDBResult.get(_adapter.getSelectedRow()).getVAN_TYP().equals("BB")) {

					//정상 결제 건인지 확인한다.
					
					if( _arrEntityPrchDBResult.get(_adapter.getSelectedRow()).getDEP_BANK_CD().equals("31")) { //iM 출력시 
			
						if( _arrEntityPrchDBResult.get(_adapter.getSelectedRow()).getBANK_ERR_CD() == null || 
							!_arrEntityPrchDBResult.get(_adapter.getSelectedRow()).getBANK_ERR_CD().equals("0000")) {
							showAlert( "정상결제시 사용 가능합니다..");
							return;
						}
					}else { //그 외 은행 출력시. 
						
						if( _arrEntityPrchDBResult.get(_adapter.getSelectedRow()).getBANK_ERR_CD() == null || 
							!_arrEntityPrchDBResult.get(_adapter.getSelectedRow()).getBANK_ERR_CD().equals("000")) {
							showAlert( "정상결제시 사용 가능합니다..");
							return;
						}
					} 
					
					//================================  
					//cert 선택. 
					_entityPrchCert = matchBankCert(_listSelection);
					// The certificate is set here so goPrint and its thread can read it.
					if( _entityPrchCert == null) {
						
						showAlert( "해당 거래의 인증서가 없습니다.");
						return;
					}
					
					goPrint();
				} 
			}
		  }

	}
	
	//call back.
	@Override
	public void callBackFail(byte[] data) {

		hideProgressDialog();
		
		String jobCd = _ixteTecNet.getJobCd(data);
		
		// what -1 makes the handler hide progress and show the text put in obj.
		Message mg = new Message();
		mg.what = -1; //통신 실패
		
		//만약 예외상황제어가 아닌 경우.. 
		if( jobCd.length() != 4 || data.length < 40) mg.obj = jobCd; 
		else {
			
			try {
				// A four-character job code marks a framed error reply. Bytes 4 to 7 are read as
				// the code and the next 32 bytes as the message in ksc5601; a shorter reply is
				// shown by its job code above.
				mg.obj = new String( data, 4, 4) + new String( data, 8, 32, "ksc5601");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				mg.obj = new String( "알수없는 에러");
			}
			
		}
		
		_handler.sendMessage( mg);
	}

	//call back.
	@Override
	public void callBackResponse(byte[] data) {
		
		// The reply is parsed into the shared field before the message is sent, so the handler
		// reads the same response.
		_entityBankResp5400 = _ixteTecNet.createEntityBankResp5400(data);
		
		// ERR_CD "0000" means the exchange itself succeeded; only then is the bank code checked,
		// where "000" or "0000" counts as success (54000), any other value gives 54008, and a
		// failed exchange gives 54009.
		if( _entityBankResp5400.getERR_CD().equals("0000")) { 

			if( _entityBankResp5400.getBANK_ERR_CD().equals("000")||
			    _entityBankResp5400.getBANK_ERR_CD().equals("0000")) {
				
				_handler.sendEmptyMessage( 54000);
			} 
			else {
				//은행 오류. 	
				_handler.sendEmptyMessage( 54008);
			}
		} 
		else {
			//통신 오류를 의미  	
			_handler.sendEmptyMessage( 54009);
		}
		
	}
	

	@Override
	public void onDestroy() {
		
		super.onDestroy();
		// Drops a pending message 99 so reloadHeader never runs after the activity is destroyed.
		_handler.removeMessages( 99);
		
		//프린터 닫아주어야 함.
		if( _printerUtil != null) _printerUtil.printerDestory();
		
		//음성 해제 
		if( _sound != null) _sound.release();
		
		//네트워크 watch 서비스 drop.
		try {
			// The catch covers a receiver that was never registered, as when loadHeader failed
			// before registering it.
			unregisterReceiver( _receiver);
		} catch( IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the detail fields from the row at _listSelection; an empty list leaves the fields as
	 * they are.
	 */
	private void loadResponse() {
		
		//조회된 결과값이 없는 경우 리턴 
		if( _arrEntityPrchDBResult.size() == 0) return;
			
		//결제류 
		if( _arrEntityPrchDBResult.get(_listSelection).getVAN_TYP().equals("BB")) {
			_txtBANK_PROC_NO.setText( "매입처명");
			_edtVanTyp.setText( "보나밴");
			_edtWrNm.setText( _arrEntityPrchDBResult.get(_listSelection).getPRCH_CUST_NM());
		} 
		else {
			_txtBANK_PROC_NO.setText( "처리번호"); 
			_edtVanTyp.setText( "신용결제");
			_edtWrNm.setText( _arrEntityPrchDBResult.get(_listSelection).getBANK_PROC_NO());
		}
	
		// Date and time strings are joined before formatting, so the field shows one combined
		// timestamp.
		_edtDateTime.setText( BonaDateUtil.stringToFormatDate( _arrEntityPrchDBResult.get(_listSelection).getDATE() +  _arrEntityPrchDBResult.get(_listSelection).getTIME()));
		_edtWrBankNm.setText( _arrEntityPrchDBResult.get(_listSelection).getWR_BANK_NM());
		_uedtTotAmt.setText( Long.toString(_arrEntityPrchDBResult.get(_listSelection).getTOT_AMT()));
			      			      			        			        			    
		_edtErrMsg.setText( _arrEntityPrchDBResult.get(_listSelection).getERR_MSG());
		
		//신용카드 할부기간 
		_edtQuata.setText( _arrEntityPrchDBResult.get(_listSelection).getCONN2());
		
	}
	
	/**
	 * Both orientations do the same work: rebuild views, re-query the list and refill the details,
	 * keeping SDT, EDT and _listSelection.
	 */
	@Override
	public void onConfigurationChanged( Configuration newConfig) {
		
	    super.onConfigurationChanged( newConfig);
	    
	    if( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    	
	    	initLayout();
    		reloadHeader();
    		loadResponse();
	    } 
	    else if( newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
	    	
	    	initLayout();
	    	reloadHeader();
	    	loadResponse();
	    }
	}
	
	/**
	 * Shows the installment row only for "BBCD" records, then stores the position and refreshes
	 * the detail fields.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		//row selected
		_adapter.setSelecteRow( position);

		//신용카드 할부기간 
		if( _arrEntityPrchDBResult.get(position).getVAN_TYP().equals("BBCD"))
			_tbrowQuata.setVisibility( View.VISIBLE);
		else
			_tbrowQuata.setVisibility( View.GONE);
		
		//lay out
		_listSelection = position;
		loadResponse();
	}
	

	//알럿다이알로그 결과 
	@Override
	public void onAlertDialog( DialogInterface dialog, int which, String tag) {
		
		//종료 
		if( tag.equals( "back")) onBackPressed();
		//액티비티 종료. 
		else if( tag.equals( "EXIT_ACTIVITY")) finish();
				
		// Tag-specific actions run first; the base class handling then runs for every tag.
		super.onAlertDialog( dialog, which, tag);
	}
	
	
	/**
	 * Cancelling a progress dialog tagged "SEARCHING_READER" stops pending reader discovery
	 * messages.
	 */
	@Override  
	public void onProgressDialogCancel( DialogInterface dialog, String tag) {
		
		//리더기 인식 중 취소 
		if( tag.equals( "SEARCHING_READER")) _handler.removeMessages( Config.HANDLER_BLUETOOTH_DISCOVERING);
		
	}
	
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	//보나뱅 리스폰스  
	Handler _handler = new Handler() {
		// Codes -1, 54009, 54008 and 54000 come from the two bank callbacks, 99 from loadHeader,
		// and 3, 4 and 6201 toggle progress or start printing.
		public void handleMessage( Message mg) {
			
			//통신 실패
			if( mg.what ==  -1) {
				hideProgressDialog();
				showAlert( ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, (String)mg.obj);

			} 
			//통신 오류
			else if( mg.what == 54009) {
				hideProgressDialog();
				// The error alert shows the code and message from the latest parsed response, then
				// the details are refreshed from the local row.
				showAlert( ALERT_KIND.DIONYSOS_ALERT_NEGATIVE,  _entityBankResp5400.getERR_CD() +  " : " + _entityBankResp5400.getERR_MSG());
				loadResponse();
			} 
			//은행 오류
			else if( mg.what == 54008) {
				hideProgressDialog();
				showAlert( ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, _entityBankResp5400.getBANK_ERR_CD() +  " : " + _entityBankResp5400.getERR_MSG());
				loadResponse();
			} 
			
			else if( mg.what == 54000) {
				hideProgressDialog();
				
				
				//정상 조회 후 다이알로그 
				_cdBankResult = new Cd_Bank_Result( Activity_Prch_Result.this, _entityBankResp5400);
				_cdBankResult.show();		
				
			} 
			//BBN 처리 중 
			else if( mg.what == 3) {
				showProgressDialog( "디오니소스 서버와 통신중입니다");
				
			} 
			else if( mg.what == 4) {
				
				hideProgressDialog();
			} 
			
			//목록 조회
			else if( mg.what == 99) {
				// Runs the first list load that loadHeader delayed.
				hideProgressDialog();
				reloadHeader();
			} 
			
			//프린터 연결됨
			else if( mg.what == 6201) {
				// Printing starts from the row and certificate already chosen, so the print button
				// path must have set _entityPrchCert before this message arrives.
				hideProgressDialog();
				Toast.makeText(getApplicationContext(),"프린터와 연결되었습니다.",Toast.LENGTH_SHORT).show();
				
				//결제 프린트 이동. 
	    	 	goPrint();
			}
		}
	};
	
	//결제 종류에 따른 출력 
	private void goPrint() {
        
    	//결제 프린트 이동. 
		if ( _arrEntityPrchDBResult.get(_adapter.getSelectedRow()).getVAN_TYP().equals("BB")) 
        {
			
			//결제부 출력
			final Entity_BankCert printCert = _entityPrchCert;
			final Entity_BankDBResult printRow = _arrEntityPrchDBResult.get(_adapter.getSelectedRow());
			final boolean printCustomer = isCustomer;
			Thread thread = new Thread( new Runnable() {
			    // Printing runs off the UI thread. It uses the row, certificate and copy type
			    // taken when printing was started.
			    public void run() {
			    	_printerUtil.printerClear();
			    	
			    	//출력도중 버튼 비활성화. 
			    	_printerUtil.setPrintButtonEnable( false);
			    	new printBankResult( Activity_Prch_Result.this, _printerUtil, printCert, printRow, printCustomer, true);
			    	_printerUtil.feed();
			    }
			});
			thread.start();
      	}
		else  if ( _arrEntityPrchDBResult.get(_adapter.getSelectedRow()).getVAN_TYP().equals("BBCD")) 
        {
				
			//결제부 출력
			final Entity_BankCert printCert = _entityPrchCert;
			final Entity_BankDBResult printRow = _arrEntityPrchDBResult.get(_adapter.getSelectedRow());
			final boolean printCustomer = isCustomer;
			Thread thread = new Thread( new Runnable() {
			   public void run() {
			    	_printerUtil.printerClear();
			    	
			    	//출력도중 버튼 비활성화. 
			    	_printerUtil.setPrintButtonEnable( false);
			    	new printCreditResult( Activity_Prch_Result.this, _printerUtil, printCert, printRow, printCustomer, true);
			    	_printerUtil.feed();
			    }
			});
			thread.start();
      	}
        // Sent right after the thread starts, so it does not wait for printing to finish; it is
        // also sent when the row is neither "BB" nor "BBCD".
        _handler.sendEmptyMessage( Config.HANDLER_BXL_FINISH);
	}
	
	/**
	 * Linear search through the stored certificates for the row's purchaser business number; the
	 * first match wins.
	 */
	private Entity_BankCert matchBankCert(int position) {
		
		Entity_BankCert _bankCert =new Entity_BankCert();
		
		//cert 에 있는 사업자번호와 매칭함. 
		String businessNo = _arrEntityPrchDBResult.get(position).getPRCH_CUST_BIZ_NO();
		 
		for (int i = 0; i < _arrEntityPrchCert.size(); i++){
			
			// Example: a row with business number X returns the first certificate whose
			// BUSINESS_NO equals X, even if later ones also match.
			if (_arrEntityPrchCert.get(i).getBUSINESS_NO().equals(businessNo)){
				_bankCert = _arrEntityPrchCert.get(i);
				return _bankCert;
			}
		}
		
		// null tells both callers to show the missing certificate alert and stop.
		return null;
	}
	
}

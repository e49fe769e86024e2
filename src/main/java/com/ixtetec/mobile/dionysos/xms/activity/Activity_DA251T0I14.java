/*
 * Queries a sales-person receivables report from the server for a date range, a sales-person code
 * and a basic/detail option, shows the rows in a list and can print them. All search state lives
 * in the header attributes of _reqMgr, which the pickers write, searchMaster sends, and goPrint
 * and the view loaders read back. searchMaster runs the network call on a worker thread and posts
 * the raw result to _handler, which checks it, parses it into _arrEntityMaster and rebuilds the
 * list adapter on the UI thread. onCreate must lay out views before iniVariables, since the print
 * helper takes the print button, and iniVariables must fill _reqMgr before loadViewFromHeader
 * reads it. The first search runs in onPostCreate, only after the view-permission check passes.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_SalChrgCd;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_UserOption;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DA251T0I14;
import com.ixtetec.mobile.dionysos.xms.report.printDA251T0I14;
import com.ixtetec.mobile.dionysos.xms.report.printHeaderFooter;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da251t0i14;
import com.ixtetec.mobile.dionysos.xms.util.BonaCommUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class Activity_DA251T0I14 extends Activity_Base  implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Date fields show a formatted date, while the matching SDT/EDT values in _reqMgr stay in
	 * yyyyMMdd form.
	 */
	EditText _calSAL_SDT, _calSAL_EDT;
	
	EditText _cboSAL_CHRG_CD, _cboGUBUN;
	
	Button _btnPRINT;
	
	Cd_WheelCombo 	_cdCombo;
	Cd_WheelDate 	_cdDate;
	
	/**
	 * Sales-person choices come from the local DB with an extra "전체" entry of empty code appended
	 * last; the basic/detail list is fixed at two entries, codes "0" and "1".
	 */
	ArrayList<Entity_Combo> 	  _arrEntityComboSalChrgCd;
	ArrayList<Entity_Combo> 	  _arrEntityComboGubun;

	BonaPrintUtil _printerUtil;
	
	/**
	 * Request parameters; every search sends _reqMgr as JSON, so it is the single source of the
	 * screen's current filter.
	 */
	BonaJsonManager _reqMgr;
	/**
	 * Replaced by each successful response; the print button checks its row count before printing.
	 */
	BonaJsonManager _resMgr;
	
	ul_adapter_activity_da251t0i14 	_adapter;
	/**
	 * Null until the first response arrives; loadViewFromData substitutes an empty list.
	 */
	ArrayList<Entity_DA251T0I14> 				_arrEntityMaster;

	/**Flexbox Start*/
	private TextView hdrSUPP_AMT; /*공급가액*/
	private TextView hdrVAT_AMT; /*부가세액*/
	private TextView hdrGRNT_AMT; /*채권원금*/
	private TextView hdrTOT_AMT; /*채권합계(부가세포함)*/
	/**Flexbox End*/

	int searchOption1;
	
	/**
	 * msg.what value that routes a search response in _handler.
	 */
	final int HANDLER_SEARCH_MASTER = 1;
	BonaFormAuth _formAuth = new BonaFormAuth();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// initLayout must run first: iniVariables hands _btnPRINT to BonaPrintUtil, and
		// loadViewFromHeader writes into views found here.
		initLayout();
		iniVariables();
		loadViewFromHeader();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		/****************************************************************
		 * 					조회권한 체크
		 ****************************************************************/
		if(!_formAuth.isSelectAuth(Activity_DA251T0I14.this)){
			// "EXIT_ACTIVITY" is the message onAlertDialog matches to call finish(), so without
			// the permission the screen closes after the alert.
			showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);		
			return ;
		}
		
		/****************************************************************
		 * 					초기조회
		 ****************************************************************/
		
		searchMaster();
	}
	
	/**
	 * Also called from onConfigurationChanged; it re-inflates the layout, so every view field and
	 * click listener is bound again each time.
	 */
	public void initLayout(){
		setContentView(R.layout.activity_da251t0i14);

		_calSAL_SDT = (EditText)findViewById(R.id.cal_da251t0i14_SAL_SDT);
		_calSAL_EDT = (EditText)findViewById(R.id.cal_da251t0i14_SAL_EDT);
		
		_cboSAL_CHRG_CD = (EditText)findViewById(R.id.cbo_da251t0i14_SAL_CHRG_CD);
		_cboGUBUN = (EditText)	findViewById(R.id.cbo_da251t0i14_GUBUN);
		_btnPRINT = (Button)	findViewById(R.id.btn_da251t0i14_PRINT);	

		_calSAL_SDT.setOnClickListener(this);
		_calSAL_EDT.setOnClickListener(this);
		_cboSAL_CHRG_CD.setOnClickListener( this );
		_cboGUBUN.setOnClickListener( this);
		_btnPRINT.setOnClickListener(this);
		
		_listView = (ListView) findViewById(R.id.lv_da251t0i14_01);
		
		/**Fly in start**/
		_metrics 			= new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(_metrics);

		// Panel width is three quarters of the screen, e.g. 1080 px wide gives (int)(1080*0.75) =
		// 810.
		_panelWidth = (int)((_metrics.widthPixels*0.75));
		
		_headerPanel 		= (RelativeLayout)findViewById(R.id.lay_da251t0i14_menu_header);
		_headerPanelParameters = (LinearLayout.LayoutParams)_headerPanel.getLayoutParams();
		// Header and sliding panels are both stretched to the full screen width.
		_headerPanelParameters.width =_metrics.widthPixels;
		_headerPanel.setLayoutParams(_headerPanelParameters);
		
		_slidingPanel 		= (LinearLayout)findViewById(R.id.lay_da251t0i14_main_slide_panel);
		_slidingPanelParameters = (FrameLayout.LayoutParams)_slidingPanel.getLayoutParams();
		_slidingPanelParameters.width =_metrics.widthPixels;
		_slidingPanel.setLayoutParams(_slidingPanelParameters);

		/**Fly in end**/
		
		/**Flexbox Start*/
		hdrSUPP_AMT = (TextView)findViewById(R.id.hdr_da251t0i14_SUPP_AMT);/*공급가액*/
		hdrVAT_AMT = (TextView)findViewById(R.id.hdr_da251t0i14_VAT_AMT); /*부가세액*/
		hdrGRNT_AMT = (TextView)findViewById(R.id.hdr_da251t0i14_GRNT_AMT); /*채권원금*/
		hdrTOT_AMT = (TextView)findViewById(R.id.hdr_da251t0i14_TOT_AMT); /*채권합계(부가세포함)*/
		/**Flexbox End*/
	}
	
	/**
	 * Loads combo lists, the saved basic/detail option and the default request parameters; must
	 * run before anything reads _reqMgr.
	 */
	private void iniVariables(){
		/**▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒
		 *  																콤보데이터 로드
		 * ▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒*/
		
		_arrEntityComboSalChrgCd = BonaCommUtil.getWheelComboData(new Dal_SalChrgCd().selectAll(this) , "SAL_CHRG_CD", "SAL_CHRG_NM"); 
		// Added after the DB rows, so index 0 is the first DB sales person, or "전체" itself when
		// the DB returns no rows.
		_arrEntityComboSalChrgCd.add(new Entity_Combo("", "전체"));
		_arrEntityComboGubun = new ArrayList<Entity_Combo>();
		_arrEntityComboGubun.add(new Entity_Combo("0", "기본"));
		_arrEntityComboGubun.add(new Entity_Combo("1", "상세"));


		/**▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒
		 *  																화면조회옵션 로드 ==>  콤보선택인덱스
		 * ▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒*/
		
		searchOption1 = Integer.parseInt(BonaLocalDBUtil.simpleSelectOption(this, "DA251T0I14_CONN_01"));


		/**▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒
		 *  																검색파라메터
		 * ▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒*/
		
		_reqMgr = new BonaJsonManager();
		_resMgr = new BonaJsonManager();

		// Both start and end dates default to today, taken as the first eight characters of
		// BonaDateUtil.getDate().
		_reqMgr.setHeaderAttribute("SDT", BonaDateUtil.getDate().substring(0,8)); //시작일자

		_reqMgr.setHeaderAttribute("EDT", BonaDateUtil.getDate().substring(0,8)); //종료일자 yyyyMMdd

		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID)); //DB UID

		_reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE)); //NODE CODE


		// The default search is for the first listed sales person, not for all of them.
		_reqMgr.setHeaderAttribute("SAL_CHRG_CD",_arrEntityComboSalChrgCd.get(0).getCode()); //영업담당자코드 0번째 인덱스값을 기본값으로 설정
		_reqMgr.setHeaderAttribute("SAL_CHRG_NM",_arrEntityComboSalChrgCd.get(0).getData()); //영업담당자명 0번째 인덱스값을 기본값으로 설정

		// GUBUN follows the saved option, so the screen reopens in the user's last basic/detail
		// choice.
		_reqMgr.setHeaderAttribute("GUBUN", _arrEntityComboGubun.get(searchOption1).getCode()); //상세|기본


		// Print helper gets the handler and the print button, so it must be built after initLayout
		// has found _btnPRINT.
		_printerUtil = new BonaPrintUtil(this, _handler, _btnPRINT);
	}

	
	private void loadViewFromHeader(){
		// Stored yyyyMMdd values are converted to display format for the date fields.
		_calSAL_SDT.setText(BonaDateUtil.stringToFormatDate(_reqMgr.getHeaderAttributeToString("SDT")));
		_calSAL_EDT.setText(BonaDateUtil.stringToFormatDate(_reqMgr.getHeaderAttributeToString("EDT")));
		
		_cboSAL_CHRG_CD.setText(_reqMgr.getHeaderAttributeToString("SAL_CHRG_NM"));
		// Shows the option as "[code]name", e.g. "[1]상세".
		_cboGUBUN.setText("["+_arrEntityComboGubun.get(searchOption1).getCode()+"]"+_arrEntityComboGubun.get(searchOption1).getData());
		//기본일 경우 금액 컬럼 숨김.
		if(_reqMgr.getHeaderAttributeToString("GUBUN").equals("0")){
			hdrSUPP_AMT.setVisibility(View.GONE);
			hdrVAT_AMT.setVisibility(View.GONE);
			hdrGRNT_AMT.setVisibility(View.GONE);
			hdrTOT_AMT.setVisibility(View.GONE);
		}else{
			hdrSUPP_AMT.setVisibility(View.VISIBLE);
			hdrVAT_AMT.setVisibility(View.VISIBLE);
			hdrGRNT_AMT.setVisibility(View.VISIBLE);
			hdrTOT_AMT.setVisibility(View.VISIBLE);
		}
		
	}	
	
	/**
	 * Builds a new adapter on every call, passing two saved display options and the current GUBUN,
	 * so the rows follow the same basic/detail choice as the header columns.
	 */
	private void loadViewFromData(){
		
		if(_arrEntityMaster == null){
			_arrEntityMaster = new ArrayList<Entity_DA251T0I14>();
		}
		
		_adapter = new ul_adapter_activity_da251t0i14(this, _arrEntityMaster,
				BonaLocalDBUtil.simpleSelectOption(this,"DA251T0R01_08"),
				BonaLocalDBUtil.simpleSelectOption(this,"DA251T0R01_10"),
				_reqMgr.getHeaderAttributeToString("GUBUN")
		);
		_listView.setAdapter(_adapter);
	}
	
	/**
	 * Created as a field of the activity, so it binds to the UI thread's looper and all view
	 * updates below run there.
	 */
	Handler _handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// Runs before the switch, so the progress dialog closes for every message type.
			hideProgressDialog();
			switch(msg.what){

			/*********************************************
			 * 	서버로부터 응답이왔을때...
			 *********************************************/
			case HANDLER_SEARCH_MASTER: 
				//----------------------------------------------------
				// 			응답 확인
				//----------------------------------------------------
				String msgJson[] = (String[]) msg.obj;
				// msg.obj is the String[] returned by BonaFspNet.transaction; element 0 holds the
				// JSON body used below.
				if ( !checkRespMsg(msgJson)) { return; }
				
				//----------------------------------------------------
				// 			에러검사
				//----------------------------------------------------
				String error = BonaStringUtil.getErrorFromJson(msgJson[0]);
				// "0000" is the only error code treated as success; any other code is shown to the
				// user and the old list stays.
				if (!error.equals("0000")) { showAlert( error ); return; }
				
				//----------------------------------------------------
				//			파싱해서 제너레이션..
				//----------------------------------------------------
				try
				{
					_resMgr = new BonaJsonManager(msgJson[0]);

					// Replaces the previous rows entirely; loadViewFromData then builds a fresh
					// adapter around them.
					_arrEntityMaster = BonaStringUtil.getJasonToEntity(msgJson[0], Entity_DA251T0I14.class);
					loadViewFromData();
				}
				catch(Exception e)
				{
					e.printStackTrace();
					showAlert("파싱 에러 ");
					return;
				}
				break;
				
			// 프린터 출력 완료 후 재출력
			case 6201:
				hideProgressDialog();
				// goPrint reads _reqMgr and _arrEntityMaster afresh, so a reprint uses the latest
				// search state.
				goPrint();
				break;				
			}
			
		}
		
	};
	
	/**
	 * Each call starts its own thread; if several searches overlap, each response replaces the
	 * list in arrival order.
	 */
	private void searchMaster() {

		showProgressDialog("디오니소스 서버 조회중...");
		new Thread( new Runnable() {
			
			@Override
			public void run()
			{
				try {
					//----------------------------------------------------
					// 			네트워크		
					//----------------------------------------------------
					
					Message msg = new Message();
					msg.what = HANDLER_SEARCH_MASTER;
					// Sends the current request JSON to the address stored as global variable
					// "dionysos_server"; the result goes to _handler as HANDLER_SEARCH_MASTER.
					msg.obj  = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da251t0i14_s01", _reqMgr.getJSONString());
					_handler.sendMessage(msg);
					
				} catch (UnsupportedEncodingException e) {
					// No message reaches _handler on this path, so the progress dialog is closed
					// here instead.
					hideProgressDialog();
					e.printStackTrace();
				}  
				
			}
		}).start();
		
		
	}
	
	

	@Override
	public void onClick(View v) {
		// Each picker opens on the current _reqMgr value and carries a return code that
		// onDateDialogReturn or onComboDialogReturn uses to pick which parameter to update.
		switch( v.getId() ){
			
			case R.id.cal_da251t0i14_SAL_SDT:
				_cdDate = new Cd_WheelDate(this, _reqMgr.getHeaderAttributeToString("SDT"), "SDT");
				_cdDate.show();
				break;			
	
			case R.id.cal_da251t0i14_SAL_EDT:
				_cdDate = new Cd_WheelDate(this, _reqMgr.getHeaderAttributeToString("EDT"), "EDT");
				_cdDate.show();
				break;	
				
			case R.id.cbo_da251t0i14_SAL_CHRG_CD:
				_cdCombo = new Cd_WheelCombo(this, _arrEntityComboSalChrgCd, _reqMgr.getHeaderAttributeToString("SAL_CHRG_CD"), "SAL_CHRG_CD");
				_cdCombo.show();
				break;
				
			case R.id.cbo_da251t0i14_GUBUN:
				_cdCombo = new Cd_WheelCombo(this, _arrEntityComboGubun,_reqMgr.getHeaderAttributeToString("GUBUN") , "GUBUN");
				_cdCombo.show();
				break;
				
			case R.id.btn_da251t0i14_PRINT:
				if(!_formAuth.isPrintAuth(Activity_DA251T0I14.this)){
					showToast("출력권한이 없습니다.");
					return ;
				}
				
				// Printing needs both the print permission and a last response with at least one
				// row.
				if(_resMgr == null || _resMgr.getRowCount() == 0){showAlert("출력할 내용이 없습니다."); return;}
				
				goPrint();
				
				break;
			default:break;
			
		}
	}

	/**
	 * Builds the sales-person and period labels on the calling thread, then prints on a worker
	 * thread.
	 */
	private void goPrint() {
		// 영업담당자
		final String SAL_CHRG_CD_SEL_ALL = "["+_reqMgr.getHeaderAttributeToString("SAL_CHRG_CD")+
				"]"+_reqMgr.getHeaderAttributeToString("SAL_CHRG_NM");
		
		// With "전체" selected only the name is printed, because SAL_CHRG_CD then holds the joined
		// code list; otherwise the label is "[code]name", e.g. "[A01]NAME".
		final String finalSalChrgCd =_reqMgr.getHeaderAttributeToString("SAL_CHRG_NM").toString().equals("전체") ? _reqMgr.getHeaderAttributeToString("SAL_CHRG_NM") : SAL_CHRG_CD_SEL_ALL;
		//조회기간
		final String dt = _reqMgr.getHeaderAttributeToString("SDT").substring(2,4)+"-"
				+ _reqMgr.getHeaderAttributeToString("SDT").substring(4,6)+"-"
				+ _reqMgr.getHeaderAttributeToString("SDT").substring(6,8)+" ~ "
				+ _reqMgr.getHeaderAttributeToString("EDT").substring(2,4)+"-"
				+ _reqMgr.getHeaderAttributeToString("EDT").substring(4,6)+"-"
				+ _reqMgr.getHeaderAttributeToString("EDT").substring(6,8);
		// The period label above turns yyyyMMdd into yy-MM-dd using characters 2 to 8, e.g.
		// "AABBCCDD" becomes "BB-CC-DD"; SDT and EDT must each have at least eight characters or
		// substring throws.
		new Thread(new Runnable() {			
			@Override
			public void run() {
				// Order matters: clear the printer, disable the button, print the body, then the
				// footer, then feed paper.
				_printerUtil.printerClear();
				
				_printerUtil.setPrintButtonEnable(false);
				//----------------------------------------------------
				// 			1. 바디출력
				//----------------------------------------------------
				new printDA251T0I14(Activity_DA251T0I14.this,
						finalSalChrgCd,
						dt, //조회기간 
						_printerUtil, 
						_arrEntityMaster,
					_reqMgr.getHeaderAttribute("GUBUN").equals("0") ? true : false);

				//----------------------------------------------------
				// 			푸터출력
				//----------------------------------------------------
				
				printHeaderFooter footer = new printHeaderFooter();
				footer.printFooter(Activity_DA251T0I14.this, _printerUtil);
				

				//----------------------------------------------------
				// 			용지 피드
				//----------------------------------------------------
				_printerUtil.feed();

			}
		}).start();
		
		// Sent right after the print thread starts, without waiting for it to finish.
		_handler.sendEmptyMessage(Config.HANDLER_BXL_FINISH);		
	}




	@Override
	public void onAlertDialog(DialogInterface dialog, int which, String message) {

		// finish() is called before the base handler, which still receives the same dialog event.
		if(	message.equals("EXIT_ACTIVITY")){
			finish();
			
		}
		super.onAlertDialog(dialog, which, message);
		
	}
	
	/**
	 * Handles both combo pickers, then always runs a new search, even for an unknown return code.
	 */
	@Override
	public void onComboDialogReturn(String code, String name, String codeName,
			String returnCode) {
		
		
		System.out.println("asdasdasdasdasdsad :" + returnCode +" : " + code + ":" + name);
		
		if(returnCode.equals("SAL_CHRG_CD")){
			_reqMgr.setHeaderAttribute("SAL_CHRG_CD", code); //영업담당자 코드
			_reqMgr.setHeaderAttribute("SAL_CHRG_NM", name); //영업담당자 이름
			
			//영업담당자 코드 == 전체 각 코드 , 처리 값
			if(code.equals("")){
				
				// For "전체" (empty code), SAL_CHRG_CD becomes the list codes joined with "','",
				// including the empty code of the "전체" entry; e.g. codes [A, B, ""] give "A" +
				// "','B','" + "" = "A','B','".
				StringBuilder sb = new StringBuilder();
				
				if(_arrEntityComboSalChrgCd.size() == 1){
					
					sb.append(_arrEntityComboSalChrgCd.get(0).getCode());
					
				}else if(_arrEntityComboSalChrgCd.size() == 2){
					
					sb.append(_arrEntityComboSalChrgCd.get(0).getCode());
					sb.append("','");
					sb.append(_arrEntityComboSalChrgCd.get(1).getCode());
					
				}else{
					for(int i = 0 ; i < _arrEntityComboSalChrgCd.size() ; i++){

						if(i == 0) {sb.append(_arrEntityComboSalChrgCd.get(0).getCode());}
						else if(i == (_arrEntityComboSalChrgCd.size()-1)) {sb.append(_arrEntityComboSalChrgCd.get(i).getCode());}
						else sb.append("','"+_arrEntityComboSalChrgCd.get(i).getCode()+"','");
					}
				}
				_reqMgr.setHeaderAttribute("SAL_CHRG_CD", sb.toString());
			}
			System.out.println("asdasdasdasdasdsad :" + code +":"+ _reqMgr.getHeaderAttributeToString("SAL_CHRG_NM"));
			
			// The combo shows the name, while _reqMgr keeps the code for the request.
			_cboSAL_CHRG_CD.setText(_reqMgr.getHeaderAttributeToString("SAL_CHRG_NM"));
			
		}else if(returnCode.equals("GUBUN")){
			// The new GUBUN value takes effect on the search below, and loadViewFromData passes it
			// to the adapter.
			_reqMgr.setHeaderAttribute("GUBUN", code); //구분 코드
			// Shows the "[code]name" text passed by the combo dialog, the same form
			// loadViewFromHeader sets.
			_cboGUBUN.setText(codeName);
			
			//기본일 경우 금액 컬럼 숨김.
			if(code.equals("0")){
				hdrSUPP_AMT.setVisibility(View.GONE);
				hdrVAT_AMT.setVisibility(View.GONE);
				hdrGRNT_AMT.setVisibility(View.GONE);
				hdrTOT_AMT.setVisibility(View.GONE);
			}else{
				hdrSUPP_AMT.setVisibility(View.VISIBLE);
				hdrVAT_AMT.setVisibility(View.VISIBLE);
				hdrGRNT_AMT.setVisibility(View.VISIBLE);
				hdrTOT_AMT.setVisibility(View.VISIBLE);
			}
			// Saves the choice under "DA251T0I14_CONN_01" for the current user; iniVariables reads
			// it back into searchOption1 next time.
			new Dal_UserOption().update(this,code, "DA251T0I14_CONN_01", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		}
		searchMaster();
	}
	
	@Override
	public void onNumberCdDialogReturn(String code, long name,
			String returnCode) {
	
	}

	/**
	 * code is stored in _reqMgr as the request value, name is shown in the field, and each date
	 * change triggers a new search.
	 */
	@Override
	public void onDateDialogReturn(String code, String name, String returnCode) {
		
		if(returnCode.equals("SDT")){
		
			_reqMgr.setHeaderAttribute("SDT", code); //일자
			_calSAL_SDT.setText(name);
			searchMaster();
			
		}else if(returnCode.equals("EDT")){
		
			_reqMgr.setHeaderAttribute("EDT", code); //일자
			_calSAL_EDT.setText(name);
			searchMaster();
			
		}
	}

	@Override
	public void onListViewItemClick(String rowIndex, Object obj, String code) {

		
	}
	
	@Override
	public void onSaleCustDialogReturn(String custCd, String custNm,
			String supCd, String supName, String blSy, String deptCd,
			String chrgNm) {
		
	}

	@Override
	public void onCommCdDialogReturn(String code, String codeName, String index,
			String returnCode) {

	}
	
	/**
	 * Rebuilds views from the layout, then restores them from _reqMgr and _arrEntityMaster, so no
	 * new server request is made.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
		   newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			
			initLayout();
			loadViewFromHeader();
			loadViewFromData();
		}
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		return super.onOptionsItemSelected(item);
	}
	

	/**
	 * Releases the printer helper before the base class tears down the activity.
	 */
	@Override
	protected void onDestroy() {
		//----------------------------------------------------
		// 			종료요청
		//----------------------------------------------------
		if(_printerUtil != null)
		{
			_printerUtil.printerDestory();
		}


		super.onDestroy();
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	

	@Override
	public void onQuantityCdDialogReturn(String code, String name, int indxe,
			int qty, String returnCode) {

	}

	@Override
	public void onDialogReturn(String returnCode, String selectedValues) {

		
	}

	
	//#########################################################
	//##
	//## Slide-layout with a button
	//#########################################################
	
	ImageView _menuViewButton;
    /**
     * Filled in initLayout from the default display and used there to size the panels.
     */
    DisplayMetrics _metrics;
    int _panelWidth;
    boolean _isExpanded;
    
    LinearLayout _chartPanel;
    LinearLayout.LayoutParams _chartPanelParameters;
    
    LinearLayout.LayoutParams _headerPanelParameters;
    RelativeLayout _headerPanel;
    
    FrameLayout.LayoutParams _slidingPanelParameters;
    LinearLayout _slidingPanel;

    FrameLayout.LayoutParams _menuPanelParameters;
    LinearLayout _menuPanel;

	/**
	 * Found in initLayout; loadViewFromData sets a new adapter on it after each response.
	 */
	ListView _listView; 
	
}

/*
 * Shows a per-row amount report for one date, a sales person, a payment type, a FG choice and an
 * OPTION choice, and lets the user print it. _reqMgr holds the current filter values. It is both
 * the source for the filter fields and the JSON body sent to the server. onCreate and onPostCreate
 * fill in the defaults and run the first query. The server reply comes back through _handler,
 * which appends matching local bank rows and rebuilds the list. Changing a filter through a wheel
 * dialog updates _reqMgr, usually saves the choice as a user option, and runs the query again.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.ixtetec.mobile.dionysos.xms.dal.Dal_Bank;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_SalChrgCd;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_UserOption;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankDBResult;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DA315T0I01;
import com.ixtetec.mobile.dionysos.xms.report.printDA315T0I01;
import com.ixtetec.mobile.dionysos.xms.report.printHeaderFooter;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da315t0i01;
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

public class Activity_DA315T0I01 extends Activity_Base implements View.OnClickListener, AdapterView.OnItemClickListener 
{
	/**
	 * The what code that searchMaster's worker thread puts on the message it posts to _handler.
	 */
	final int HANDLER_SEARCH_MASTER = 1;

	EditText _calDT, _cboSAL_CHRG_CD, _cboPAY, _cboFG, _cboOPTION;
	TextView _tvSUPP_AMT, _tvVAT_AMT, _tvSUM_AMT, _tvGRNT_AMT, _tvRETRV_AMT,_tvCARD_FEE;
	Button _btnPRINT;
	ListView _listView;

	/**
	 * The rows shown in the list: server rows first, then any local bank rows appended by
	 * loadLocalSlip. It is replaced as a whole on each successful query.
	 */
	ArrayList<Entity_DA315T0I01> _arrEntityMaster;
	ArrayList<Entity_BankDBResult> _arrEntityBankDBResult;
	ArrayList<Entity_Combo> _arrEntityComboSalChrgCd;
	ArrayList<Entity_Combo> _arrEntityComboPay;
	ArrayList<Entity_Combo> _arrEntityComboFg;
	ArrayList<Entity_Combo> _arrEntityComboOption;
	ul_adapter_activity_da315t0i01 _adapter;
	Dal_Bank _dalBank;
	/**
	 * _reqMgr's header attributes hold each filter as a code plus a display name, for example PAY
	 * and PAY_NM. getJSONString sends the whole set to the server.
	 */
	BonaJsonManager _reqMgr, _resMgr;
	Cd_WheelCombo _cdComboPay;
	Cd_WheelCombo _cdCombo;
	Cd_WheelDate _cdDate;
	BonaPrintUtil _printerUtil;
	/**
	 * Saved indexes into the FG, OPTION and PAY combo lists. They are read once in iniVariables.
	 */
	int searchOption1,searchOption2,searchOption3;

	long sumAmt = 0,grntAmt = 0,retrvAmt = 0,totAmt = 0,slipAmt = 0,cardAmt = 0,cashAmt = 0,crdAmt = 0;
	
	RelativeLayout _headerPanel;
	LinearLayout _slidingPanel, _menuPanel, _chartPanel;
	ImageView _menuViewButton;
	DisplayMetrics _metrics;
	int _panelWidth;
	boolean _isExpanded;
	LinearLayout.LayoutParams _headerPanelParameters, _chartPanelParameters;
	FrameLayout.LayoutParams _slidingPanelParameters, _menuPanelParameters;

	/**
	 * Checked once for view rights in onPostCreate and again for print rights on every print
	 * click.
	 */
	BonaFormAuth _formAuth = new BonaFormAuth();
	
	
    /**
     * Created while the activity is constructed on the UI thread, so worker threads can post here
     * to touch views.
     */
    @SuppressLint("HandlerLeak")
	Handler _handler = new Handler()
    {
    	                public void handleMessage(Message msg)
    	                {
    	                	super.handleMessage(msg);
    	                	// The dialog is closed before any branch is taken, so a failed or
    	                	// rejected reply never leaves the progress dialog on screen.
    	                	hideProgressDialog();
    	                	
    	                	if(msg.what == HANDLER_SEARCH_MASTER)//수신순서 1
    	                	{
    	                		// checkRespMsg decides from the raw reply array whether there is
    	                		// anything to parse. When it returns false the list and totals
    	                		// keep their old contents.
    	                		if (!checkRespMsg((String[]) msg.obj))//인터넷에 연결 안되면 작업끝
    	                			return;
    	                		
    	        				//서버에서 전달받은 데이터 구문분석
    	        				String[] recvMsg = (String[]) msg.obj;
    	        				String respCode = BonaStringUtil.getErrorFromJson(recvMsg[0]);
    	        				
    	        				// Any response code other than "0000" is shown as the alert text,
    	        				// and the current rows are left untouched.
    	        				if (!respCode.equals("0000"))
    	        				{
    	        					
    	        					showAlert(respCode);//전송 실패
    	        				} 
    	        				else
    	        				{
    	        					// The old list is kept so that a parse or load failure can put
    	        					// it back, leaving the adapter and the data consistent.
    	        					ArrayList<Entity_DA315T0I01> prevEntityMaster = _arrEntityMaster;
    	        					try 
    	        					{
    	        						_arrEntityMaster = BonaStringUtil.getJasonToEntity(recvMsg[0], Entity_DA315T0I01.class);
    	        						
    	        						// Local rows are filtered by the PAY value in the request
    	        						// that produced this reply. Parsing must happen first,
    	        						// because loadLocalSlip appends to the new list.
    	        						loadLocalSlip(_reqMgr.getHeaderAttribute("PAY").toString());
    	        						loadViewFromData();
    	        						// Selects the first row and fills the totals from it. Null
    	        						// views are passed because onItemClick only uses the
    	        						// position.
    	        						onItemClick(null, null, 0, 0); 
    	        					}
    	        					catch (Exception e)
    	        					{
    	        						e.printStackTrace();
    	        						_arrEntityMaster = prevEntityMaster;
    	        						showAlert("조회 결과 처리 중 오류가 발생했습니다.");
    	        					}
    	        				}
    	                	}
    	                	else if(msg.what == 6201)
    	                	{
    	    					hideProgressDialog();
    	    					// A message with what 6201 on this handler starts a print run,
    	    					// just like pressing the print button.
    	    					goPrint();
    	    				}
    	                }
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout must come before iniVariables, which hands _btnPRINT to BonaPrintUtil.
		// iniVariables must come before loadViewFromHeader, which reads the values that
		// iniVariables sets in _reqMgr.
		super.onCreate(savedInstanceState);
		initLayout();
		iniVariables();
		loadViewFromHeader();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) 
	{
		super.onPostCreate(savedInstanceState);

		// The view-rights check runs before any network query. Without the right, the alert's
		// EXIT_ACTIVITY tag closes the activity in onAlertDialog.
		if (!_formAuth.isSelectAuth(this)) 
		{
			showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);//활동종료;
			return;
		}
		
		searchMaster();//인터넷 조회가능여부 확인 후 정보갱신
	}
	

	/**
	 * Also called again from onConfigurationChanged, so it only binds views and sizes panels and
	 * holds no data.
	 */
	public void initLayout()
	{
		setContentView(R.layout.activity_da315t0i01);
		
		_calDT = (EditText) findViewById(R.id.cal_da315t0i01_DT);
		_cboSAL_CHRG_CD = (EditText) findViewById(R.id.cbo_da315t0i01_SAL_CHRG_CD);
		_cboPAY = (EditText) findViewById(R.id.cbo_da315t0i01_PAY);
		_cboFG = (EditText) findViewById(R.id.cbo_da315t0i01_FG);
		_cboOPTION = (EditText) findViewById(R.id.cbo_da315t0i01_OPTION);
		_tvSUPP_AMT = (TextView) findViewById(R.id.tv_da315t0i01_SUPP_AMT);
		_tvVAT_AMT = (TextView) findViewById(R.id.tv_da315t0i01_VAT_AMT);
		_tvSUM_AMT = (TextView) findViewById(R.id.tv_da315t0i01_SUM_AMT);
		_tvGRNT_AMT = (TextView) findViewById(R.id.tv_da315t0i01_GRNT_AMT);
		_tvRETRV_AMT = (TextView) findViewById(R.id.tv_da315t0i01_RETRV_AMT);
		_tvCARD_FEE = (TextView) findViewById(R.id.tv_da315t0i01_CARD_FEE);
		_btnPRINT = (Button) findViewById(R.id.btn_da315t0i01_PRINT);

		_calDT.setOnClickListener(this);
		_cboSAL_CHRG_CD.setOnClickListener(this);
		_cboPAY.setOnClickListener(this);
		_cboFG.setOnClickListener(this);
		_cboOPTION.setOnClickListener(this);
		
		_btnPRINT.setOnClickListener(this);

		_listView = (ListView) findViewById(R.id.lv_da315t0i01);
		_listView.setOnItemClickListener(this);
		
		_metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(_metrics);
		// Three quarters of the screen width. For example, 1080 pixels gives 810.
		_panelWidth = (int) (_metrics.widthPixels * 0.75);

		_headerPanel = (RelativeLayout) findViewById(R.id.lay_da315t0i01_menu_header);
		_headerPanelParameters = (LinearLayout.LayoutParams) _headerPanel.getLayoutParams();
		// The header and the sliding panel are forced to the full screen width in pixels, whatever
		// the layout file says.
		_headerPanelParameters.width = _metrics.widthPixels;
		_headerPanel.setLayoutParams(_headerPanelParameters);
		
		_slidingPanel = (LinearLayout) findViewById(R.id.lay_da315t0i01_main_slide_panel);
		_slidingPanelParameters = (FrameLayout.LayoutParams) _slidingPanel.getLayoutParams();
		_slidingPanelParameters.width = _metrics.widthPixels;
		_slidingPanel.setLayoutParams(_slidingPanelParameters);
	}
	
	private void iniVariables()
	{
		_arrEntityComboSalChrgCd = BonaCommUtil.getWheelComboData(new Dal_SalChrgCd().selectAll(this), "SAL_CHRG_CD", "SAL_CHRG_NM");
		// The empty-code entry is added after the database rows, so index 0 is the first sales
		// person when any exist. It is this entry only when the table is empty.
		_arrEntityComboSalChrgCd.add(new Entity_Combo("", "전체"));
		
		_arrEntityComboPay = new ArrayList<Entity_Combo>();		
		_arrEntityComboPay.add(new Entity_Combo("0","전체"));
		_arrEntityComboPay.add(new Entity_Combo("1","대금 결제"));
		_arrEntityComboPay.add(new Entity_Combo("2","외상 결제"));
		_arrEntityComboPay.add(new Entity_Combo("3","외상 수금"));
		
		_arrEntityComboFg = new ArrayList<Entity_Combo>();		
		_arrEntityComboFg.add(new Entity_Combo("0","전체"));
		_arrEntityComboFg.add(new Entity_Combo("1","주류대"));
		
		_arrEntityComboOption = new ArrayList<Entity_Combo>();		
		_arrEntityComboOption.add(new Entity_Combo("0","기본"));
		_arrEntityComboOption.add(new Entity_Combo("1","상세"));
		
		// parseInt throws on a saved value that is not a number. The result indexes a list
		// directly, so it must be 0–1 for FG and OPTION and 0–3 for PAY. The combo codes equal
		// their list positions, so the codes saved in onComboDialogReturn read back as valid
		// indexes.
		searchOption1 = Integer.parseInt(BonaLocalDBUtil.simpleSelectOption(this, "DA315T0I01_CONN_01"));
		searchOption2 = Integer.parseInt(BonaLocalDBUtil.simpleSelectOption(this, "DA315T0I01_CONN_02"));
		searchOption3 = Integer.parseInt(BonaLocalDBUtil.simpleSelectOption(this, "DA315T0I01_CONN_03"));
		
		_arrEntityMaster = new ArrayList<Entity_DA315T0I01>();
		_dalBank = new Dal_Bank();
		
		_reqMgr = new BonaJsonManager();//manage 통신용
		_resMgr = new BonaJsonManager();//manage 결과용
		// Keeps only the first eight characters of the current date string.
		_reqMgr.setHeaderAttribute("DT", BonaDateUtil.getDate().substring(0, 8));
		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		_reqMgr.setHeaderAttribute("SAL_CHRG_CD", _arrEntityComboSalChrgCd.get(0).getCode()); 
		_reqMgr.setHeaderAttribute("SAL_CHRG_NM", _arrEntityComboSalChrgCd.get(0).getData()); 
		_reqMgr.setHeaderAttribute("FG", _arrEntityComboFg.get(searchOption1).getCode()); 
		_reqMgr.setHeaderAttribute("FG_NM", _arrEntityComboFg.get(searchOption1).getData()); 
		_reqMgr.setHeaderAttribute("OPTION", _arrEntityComboOption.get(searchOption2).getCode()); 
		_reqMgr.setHeaderAttribute("OPTION_NM", _arrEntityComboOption.get(searchOption2).getData()); 
		_reqMgr.setHeaderAttribute("PAY", _arrEntityComboPay.get(searchOption3).getCode()); 
		_reqMgr.setHeaderAttribute("PAY_NM", _arrEntityComboPay.get(searchOption3).getData()); 
		
		// Needs the handler and the print button, which is why it comes last.
		_printerUtil = new BonaPrintUtil(this, _handler, _btnPRINT);
	}
	
	private void loadViewFromHeader()
	{
		_calDT.setText(BonaDateUtil.stringToFormatDate(_reqMgr.getHeaderAttributeToString("DT")));
		_cboSAL_CHRG_CD.setText(_reqMgr.getHeaderAttributeToString("SAL_CHRG_NM"));
		_cboPAY.setText(_reqMgr.getHeaderAttributeToString("PAY_NM"));
		_cboFG.setText(_reqMgr.getHeaderAttributeToString("FG_NM"));
		_cboOPTION.setText(_reqMgr.getHeaderAttributeToString("OPTION_NM"));
	}
	
	/**
	 * A new adapter is built on each call instead of updating the old one, so the selected row
	 * falls back to the adapter's start value.
	 */
	private void loadViewFromData()
	{

		_adapter = new ul_adapter_activity_da315t0i01(this,_arrEntityMaster);
		_listView.setAdapter(_adapter);
		
		loadViewFromSum();
	}

	/**
	 * Despite the totals fields, this shows the amounts of the selected row only, not a sum over
	 * all rows.
	 */
	private void loadViewFromSum()
	{
		if (_arrEntityMaster.isEmpty())
		{
			_tvSUPP_AMT.setText("0");
			_tvVAT_AMT.setText("0");
			_tvSUM_AMT.setText("0");
			_tvGRNT_AMT.setText("0");
			_tvRETRV_AMT.setText("0");
			_tvCARD_FEE.setText("0");
			return;
		}
		// Relies on _adapter already being built for the current list, since getSelectedRow
		// indexes _arrEntityMaster.
		_tvSUPP_AMT.setText(BonaNumberUtil.longToStringComma(_arrEntityMaster.get(_adapter.getSelectedRow()).getDRINK_KIND_SUPP_AMT())); //주류공급가액

		_tvVAT_AMT.setText(BonaNumberUtil.longToStringComma(_arrEntityMaster.get(_adapter.getSelectedRow()).getDRINK_KIND_VAT_AMT())); //주류부가세액
		
		_tvSUM_AMT.setText(BonaNumberUtil.longToStringComma(_arrEntityMaster.get(_adapter.getSelectedRow()).getDRINK_KIND_AMT())); //주류매출 합계액

		_tvGRNT_AMT.setText(BonaNumberUtil.longToStringComma(_arrEntityMaster.get(_adapter.getSelectedRow()).getNON_DRINK_KIND_AMT())); //비품매출 합계액

		_tvRETRV_AMT.setText(BonaNumberUtil.longToStringComma(_arrEntityMaster.get(_adapter.getSelectedRow()).getLEND_ITM_RETRV_AMT())); //대여비품 회수금액

		_tvCARD_FEE.setText(BonaNumberUtil.longToStringComma(_arrEntityMaster.get(_adapter.getSelectedRow()).getDRINK_KIND_CARD_FEE())); //카드수수료
	}
	
	//로컬 은행 거래 중 결제구분에 해당하는 항목을 목록에 추가
	private void loadLocalSlip(String pay){
		
		// Bank rows are looked up by the same DT that was sent to the server.
		_arrEntityBankDBResult = _dalBank.searchResultNonSlip(this, _reqMgr.getHeaderAttribute("DT").toString());
		
		for(int i = 0;i < _arrEntityBankDBResult.size();i++){
			// PAY "1" drops JOB_FG 170 and 400 rows, "2" keeps only 170, "3" keeps only 400, and
			// "0" or any other value keeps all of them. For example, rows with JOB_FG 170, 400 and
			// 100 under PAY "2" leave only the 170 row.
			if(pay.equals("1")){
				if(_arrEntityBankDBResult.get(i).getJOB_FG().equals("170") || _arrEntityBankDBResult.get(i).getJOB_FG().equals("400")){
					continue;
				}
			}else if(pay.equals("2")){
				if(!_arrEntityBankDBResult.get(i).getJOB_FG().equals("170")){
					continue;
				}
			}else if(pay.equals("3")){
				if(!_arrEntityBankDBResult.get(i).getJOB_FG().equals("400")){
					continue;
				}
			}
			
			Entity_DA315T0I01 tmp = new Entity_DA315T0I01();
			tmp.setCUST_CD("0000");
			// OPTION "0" labels every local row with the company name from the local store. Any
			// other OPTION value uses the row's own trimmed WR_NM.
			tmp.setCUST_NM(_reqMgr.getHeaderAttributeToString("OPTION").equals("0") ? 
										BonaLocalDBUtil.simpleSelectOne(this, "COM_NM","GLOBAL_DATA_COMPANY_INFO")
										: _arrEntityBankDBResult.get(i).getWR_NM().trim()); 
			tmp.setDRINK_KIND_SUPP_AMT(_arrEntityBankDBResult.get(i).getSUPP_AMT());
			tmp.setDRINK_KIND_VAT_AMT(_arrEntityBankDBResult.get(i).getVAT_AMT());
			tmp.setDRINK_KIND_AMT(_arrEntityBankDBResult.get(i).getTOT_AMT());
			tmp.setLEND_ITM_RETRV_AMT(_arrEntityBankDBResult.get(i).getRETRV_AMT());
			// The card fee column is the sum of the two fee fields. For example, 300 and 150 show
			// as 450.
			tmp.setDRINK_KIND_CARD_FEE(_arrEntityBankDBResult.get(i).getMX_FEE()+_arrEntityBankDBResult.get(i).getCS_FEE());
			tmp.setNON_DRINK_KIND_AMT(_arrEntityBankDBResult.get(i).getGRNT_AMT());

			// VAN_TYP is tested first, so a BBCD row gets the first label with CRDT_FG "1" even
			// when its JOB_FG is 170 or 400.
			if(_arrEntityBankDBResult.get(i).getVAN_TYP().equals("BBCD")){
				tmp.setACCT_NM("신용카드");
				tmp.setCRDT_FG("1");
			}else if(_arrEntityBankDBResult.get(i).getJOB_FG().equals("170")){
				tmp.setACCT_NM("외상결제");
				tmp.setCRDT_FG("2");
			}else if(_arrEntityBankDBResult.get(i).getJOB_FG().equals("400")){
				tmp.setACCT_NM("외상수금");
				tmp.setCRDT_FG("4");
			}else{
				tmp.setACCT_NM("주류카드");
				tmp.setCRDT_FG("1");
			}
			
			_arrEntityMaster.add(tmp);
		}

	}
	/**
	 * Each filter change calls this again. Every reply goes through _handler on the UI thread, and
	 * the list is rebuilt from whatever reply is handled.
	 */
	private void searchMaster()
	{
		showProgressDialog("디오니소스 서버 조회중...");
		
		Thread fspWorker = new Thread(new Runnable() 
		{
			@Override
			public void run() 
			{
				try 
				{
					Message msg = new Message();
					msg.what = HANDLER_SEARCH_MASTER;
					// The request body is the JSON of _reqMgr at the moment the worker runs, so it
					// carries every current filter value.
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da315t0i01_s01", _reqMgr.getJSONString());
					
					_handler.sendMessage(msg);
				} 
				catch (UnsupportedEncodingException e) 
				{
					// On an encoding failure no message is posted, so the handler never runs and
					// the dialog is closed from here.
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		});
		
		fspWorker.start(); //작업실행
	}
	/**
	 * No-op override. This screen opens no dialog of this kind.
	 */
	@Override
	public void onNumberCdDialogReturn(String rValue, long value, String cdType) 
	{
		
	}

	@Override
	public void onDialogReturn(String code, String data) 
	{
	}

	@Override
	public void onListViewItemClick(String code, Object arg1, String cdType) 
	{
		
	}

	@Override
	public void onClick(View view) 
	{
		
		// Each field opens a wheel dialog preselected with the current header value. The cdType
		// string passed to it is what onComboDialogReturn or onDateDialogReturn later switches on.
		switch (view.getId()) 
		{
		
		case R.id.cal_da315t0i01_DT: //조회일자 입력란 클릭시
			
											_cdDate = new Cd_WheelDate(this, _reqMgr.getHeaderAttributeToString("DT"),"DT");
											_cdDate.show();
		                 					break;	
		case R.id.cbo_da315t0i01_SAL_CHRG_CD: // 사원 입력란 클릭시
											_cdCombo = new Cd_WheelCombo(this, _arrEntityComboSalChrgCd, _reqMgr.getHeaderAttributeToString("SAL_CHRG_CD"), "SAL_CHRG_CD");
											_cdCombo.show();
											break;	                 					
		case R.id.cbo_da315t0i01_PAY: // 조회구분-결제 입력란 클릭시
											_cdCombo = new Cd_WheelCombo(this, _arrEntityComboPay, _reqMgr.getHeaderAttributeToString("PAY"), "PAY");
											_cdCombo.show();
											break;
		case R.id.cbo_da315t0i01_FG: // 조회구분-주류여부 입력란 클릭시
			
											_cdCombo = new Cd_WheelCombo(this, _arrEntityComboFg, _reqMgr.getHeaderAttributeToString("FG"), "FG");
											_cdCombo.show();
											break;
		case R.id.cbo_da315t0i01_OPTION: // 조회구분-옵션 입력란 클릭시
			
											 _cdCombo = new Cd_WheelCombo(this, _arrEntityComboOption, _reqMgr.getHeaderAttributeToString("OPTION"), "OPTION");
											_cdCombo.show();
				 							 break;
		case R.id.btn_da315t0i01_PRINT: // 출력 버튼 클릭시
			
											// Print rights are checked first, then an empty list,
											// and only then does printing start.
											if (!_formAuth.isPrintAuth(this))
												showToast("출력권한이 없습니다.");
											else if (_arrEntityMaster == null||_arrEntityMaster.size() == 0)
												showAlert("출력할 내용이 없습니다.");
											else
											{
												
												goPrint();
											}
				                    		break;                
		}
	}
	
	private void goPrint()
	{
		String salChrg = "[" + _reqMgr.getHeaderAttributeToString("SAL_CHRG_CD") + "]" + _reqMgr.getHeaderAttributeToString("SAL_CHRG_NM");
		// When the selected name is the all entry, only the name is printed. Otherwise the code
		// goes in brackets before it, for example "[10]NAME". It is built on the UI thread as a
		// final value for the worker.
		final String finalSalChrg = _reqMgr.getHeaderAttributeToString("SAL_CHRG_NM").toString().equals("전체") ? _reqMgr.getHeaderAttributeToString("SAL_CHRG_NM") : salChrg;
		Thread fspWorker = new Thread(new Runnable() {
			
			@Override
			public void run() {
				_printerUtil.printerClear();

				// The print button stays disabled while this run sends output. The report body,
				// then the footer, then a feed are issued in that order on the worker thread.
				_printerUtil.setPrintButtonEnable(false);
				
				new printDA315T0I01(Activity_DA315T0I01.this, finalSalChrg, _reqMgr.getHeaderAttributeToString("FG_NM"), _reqMgr.getHeaderAttributeToString("DT"), _printerUtil, _arrEntityMaster);
				
				printHeaderFooter printHeaderFooter = new printHeaderFooter();
				printHeaderFooter.printFooter(Activity_DA315T0I01.this, _printerUtil);
				
				_printerUtil.feed();
				
			}
		});

		fspWorker.start(); //작업실행
		
	}
	
	@Override
	public void onAlertDialog(DialogInterface dialog, int which, String msgType)
	{
		// Closes the activity for the EXIT_ACTIVITY tag and still passes every alert on to the
		// base class.
		if (msgType.equals("EXIT_ACTIVITY"))
		{
			finish();//활동종료
		}
		
		super.onAlertDialog(dialog, which, msgType);
	}

	@Override
	public void onComboDialogReturn(String code, String cdData, String data,
			String cdType) {
		
		
		if (cdType.equals("SAL_CHRG_CD"))
		{
			_reqMgr.setHeaderAttribute("SAL_CHRG_CD", code); 
			_reqMgr.setHeaderAttribute("SAL_CHRG_NM", cdData); 
			
			// An empty code means the all entry was picked. The request code is then replaced by
			// every code in the combo list joined with "','" separators. The first and last codes
			// are appended bare and each middle code has the separator on both sides. The list
			// includes the all entry's own empty code, and the displayed name stays the picked
			// one.
			if (code.equals(""))
			{
				StringBuilder _builder = new StringBuilder();
				
				if(_arrEntityComboSalChrgCd.size() == 1 ){
					
					_builder.append(_arrEntityComboSalChrgCd.get(0).getCode());

				}else if(_arrEntityComboSalChrgCd.size() == 2 ){
					
					_builder.append(_arrEntityComboSalChrgCd.get(0).getCode());
					_builder.append("','");
					_builder.append(_arrEntityComboSalChrgCd.get(1).getCode());

				}else{
					
					for(int i = 0 ; i < _arrEntityComboSalChrgCd.size();i++){
						
						if(i == 0 ){
							_builder.append(_arrEntityComboSalChrgCd.get(0).getCode());
						}else if(i == _arrEntityComboSalChrgCd.size()-1){
							_builder.append(_arrEntityComboSalChrgCd.get(i).getCode());
						}else{
							_builder.append("','"+_arrEntityComboSalChrgCd.get(i).getCode()+"','");
						}
					}
				}
				
					_reqMgr.setHeaderAttribute("SAL_CHRG_CD",_builder.toString()); 

			}
			System.out.println("asdasdasdasdasdsad :"+code+":"+_reqMgr.getHeaderAttributeToString("SAL_CHRG_NM"));
			_cboSAL_CHRG_CD.setText(_reqMgr.getHeaderAttributeToString("SAL_CHRG_NM")); 
			searchMaster();
		} 
		else if (cdType.equals("PAY"))
		{
			_reqMgr.setHeaderAttribute("PAY", code); 
			_reqMgr.setHeaderAttribute("PAY_NM", cdData); 
			_cboPAY.setText(cdData); 
			// Saves the picked code, which doubles as the list index, under the current user's id.
			// iniVariables reads it back as searchOption3 the next time the screen opens.
			new Dal_UserOption().update(this, code, "DA315T0I01_CONN_03", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
			searchMaster();
			
		}else if (cdType.equals("FG"))
		{
			_reqMgr.setHeaderAttribute("FG", code); 
			_reqMgr.setHeaderAttribute("FG_NM", cdData); 
			_cboFG.setText(cdData); 
			// Unlike the other filters, FG triggers no new query. It only saves the choice and
			// shows or hides the three totals that code "1" does not use.
			new Dal_UserOption().update(this, code, "DA315T0I01_CONN_01", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
			if(code.equals("1")){
				// INVISIBLE keeps each view's space in the layout, so the other totals do not
				// shift.
				_tvRETRV_AMT.setVisibility(View.INVISIBLE);
				_tvGRNT_AMT.setVisibility(View.INVISIBLE);
				_tvCARD_FEE.setVisibility(View.INVISIBLE);
			}else{
				_tvRETRV_AMT.setVisibility(View.VISIBLE);
				_tvGRNT_AMT.setVisibility(View.VISIBLE);
				_tvCARD_FEE.setVisibility(View.VISIBLE);
			}
		}else if (cdType.equals("OPTION"))
		{
			_reqMgr.setHeaderAttribute("OPTION", code); 
			_reqMgr.setHeaderAttribute("OPTION_NM", cdData); 
			_cboOPTION.setText(cdData); 
			new Dal_UserOption().update(this, code, "DA315T0I01_CONN_02", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
			searchMaster();
		}
	}

	@Override
	public void onDateDialogReturn(String date, String dateKr, String cdType) 
	{
		
		if (cdType.equals("DT"))
		{
			// Stores the dialog's date value for the request and shows its display form, then
			// queries again.
			_reqMgr.setHeaderAttribute("DT", date); 
			_calDT.setText(dateKr); 
			
			searchMaster();
		} 
	}

	@Override
	public void onCommCdDialogReturn(String code, String cdDesc, String rValue,
			String cdType) {
		
	}

	@Override
	public void onSaleCustDialogReturn(String saleCustCd, String saleCustId,
			String saleCustNm, String saleCustBalance, String unBalance, String unCollect, String cdType) {
		
	}

	@Override
	public void onQuantityCdDialogReturn(String code, String data,
			int tab, int increment, String cdType) {
		
	}
	
    public void onConfigurationChanged(Configuration newConfig) 
    {
		super.onConfigurationChanged(newConfig);

		// The layout is inflated again and every view is rebound from _reqMgr and the current rows.
		// The new adapter replaces the old one, so the selected row is whatever the adapter starts
		// with.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) 
		{
			initLayout();
			loadViewFromHeader();
			loadViewFromData();
		}
	}
    
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		super.onCreateOptionsMenu(menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		return super.onOptionsItemSelected(item);
	}
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() 
	{
		// Releases the printer before the base class tears the activity down.
		if (_printerUtil != null)
			_printerUtil.printerDestory();
		
		super.onDestroy();
		
		
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Also reached from the handler with position 0 after every successful query.
		System.out.println("onItemClick"+position);
		// The selection must be set first, because loadViewFromSum reads the row from the adapter.
		_adapter.setSelecteRow(position);
		
		loadViewFromSum();
	}




}

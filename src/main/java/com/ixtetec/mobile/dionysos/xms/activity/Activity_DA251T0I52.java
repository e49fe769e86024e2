/*
 * Shows a customer ledger for a chosen date range and customer, and prints it. The request header
 * in _reqMgr holds the shared state: SDT, EDT, CUST_CD and CUST_NM. The dialog callbacks write to
 * that header, the screen fields are filled from it, and search sends it as JSON from a worker
 * thread. The result comes back through _handler on the UI thread. The handler parses the rows,
 * recomputes running balances and binds them to a new adapter. Printing runs through a
 * Yes/No/Cancel alert, and an optional FG row, controlled by system option B210, picks a deposit
 * mode that is saved per user.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_SaleCust;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_UserOption;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DA251T0I52;
import com.ixtetec.mobile.dionysos.xms.report.printDA251T0I52;
import com.ixtetec.mobile.dionysos.xms.report.printHeaderFooter;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da251t0i52;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.util.ArrayList;

//거래처원장
public class Activity_DA251T0I52 extends Activity_Base implements View.OnClickListener
{		
	/**
	 * The FG row is filled only when system option B210 is "Y". Otherwise _arrEntityComboFg stays
	 * null, and onConfigurationChanged uses that null to keep the row hidden.
	 */
	TableRow 	_tbrFg;
	EditText	_edtFg;
	EditText	_edtSDT;
	EditText    _edtEDT;
	EditText	_edtCUST_CD;
	
	//검색 옵션 콤보
	ArrayList<Entity_Combo>	  	_arrEntityComboFg;
	Cd_WheelCombo				_cdComboFg;
	
	//listView
	ListView			  _listView;
	TextView              _hdrSAL_DT;
	TextView              _hdrBOX;
    TextView              _hdrEA;
	TextView              _hdrTOT_AMT;
	TextView              _hdrPAY_AMT;
	TextView              _hdrBAL_AMT;
	Button				  _btnPRINT;
	
	//adapter
	ul_adapter_activity_da251t0i52  _adapter;
	
	//json
	BonaJsonManager			_reqMgr;
	
	Cd_WheelDate			_cdDate;
	Cd_SaleCust				_cdSaleCust;
	
	/**
	 * Stays null until the first successful search, and each search replaces the whole list. The
	 * print check treats null and empty the same way.
	 */
	ArrayList<Entity_DA251T0I52>	_arrEntityMaster;
	
	/**
	 * Message code for search results. _handler also acts on code 6201 and ignores any other code.
	 */
	final int HANDLER_SEARCH_MASTER	= 1;
	/**
	 * Holds the code of the chosen combo entry. It stays an empty string unless B210 is "Y" and a
	 * stored user option is read.
	 */
	String	  _optionFg		 	    = "";

	//프린터
	BonaPrintUtil			_printerUtil;
	
	//사용자 권한 정보
	BonaFormAuth			_formAuth 		= new BonaFormAuth();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The order matters here. initVariables uses _tbrFg and _edtFg, which initLayout binds,
		// and loadViewFromHeader reads the header that initVariables creates.
		super.onCreate(savedInstanceState);
        
		//Layout 위치
        initLayout();
		
        //화면 객체 및  변수 초기화
		initVariables();
		
		//데이터 로드
		loadViewFromHeader();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) 
	{
		super.onPostCreate(savedInstanceState);
		
		//조회권한이 없다면 종료시킴
    	if ( !_formAuth.isSelectAuth(this) )
    	{
    		// The EXIT_ACTIVITY tag makes onAlertDialog call finish() when the dialog is closed.
    		showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
    	}
	}
	
	private void initLayout()
	{
		// Also called on rotation, so every view binding and click listener must be set up again
		// here, not only once.
		setContentView(R.layout.activity_da251t0i52);
		
		_tbrFg		= (TableRow) 	findViewById(R.id.tbr_da251t0i52_FG);
		_edtFg		= (EditText) 	findViewById(R.id.edt_da251t0i52_FG);
		_edtSDT		= (EditText)	findViewById(R.id.edt_da251t0i52_SDT);
		_edtEDT		= (EditText)    findViewById(R.id.edt_da251t0i52_EDT);
		_edtCUST_CD	= (EditText)	findViewById(R.id.edt_da251t0i52_CUST_CD);
		_listView   = (ListView) 	findViewById(R.id.lv_da251t0i52_01); 
		_hdrSAL_DT	= (TextView) 	findViewById(R.id.hdr_da251t0i52_SAL_DT);
		_hdrBOX		= (TextView) 	findViewById(R.id.hdr_da251t0i52_BOX);
		_hdrEA		= (TextView)    findViewById(R.id.hdr_da251t0i52_EA);
		_hdrTOT_AMT	= (TextView)	findViewById(R.id.hdr_da251t0i52_TOT_AMT);
		_hdrPAY_AMT	= (TextView)	findViewById(R.id.hdr_da251t0i52_PAY_AMT);
		_hdrBAL_AMT	= (TextView)	findViewById(R.id.hdr_da251t0i52_BAL_AMT);
		_btnPRINT	= (Button)		findViewById(R.id.btn_da251t0i52_PRINT);
		
		_edtSDT.setOnClickListener(this);
		_edtEDT.setOnClickListener(this);
		_edtCUST_CD.setOnClickListener(this);
		_edtFg.setOnClickListener(this);
		_hdrSAL_DT.setOnClickListener(this);
		_hdrBOX.setOnClickListener(this);
		_hdrEA.setOnClickListener(this);
		_hdrTOT_AMT.setOnClickListener(this);
		_hdrPAY_AMT.setOnClickListener(this);
		_hdrBAL_AMT.setOnClickListener(this);
		_btnPRINT.setOnClickListener(this);
	}
	
	private void initVariables()
	{
		//Json 보일러 플레이트 초기화 
		_reqMgr = new BonaJsonManager();
		// The DB uid and node code from the local DB go into the header of every request this
		// screen sends.
		_reqMgr.setHeaderAttribute("gv_dbUid",       BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("NODE_CODE", 	 BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		
		//기본 조회기간: 오늘
		_reqMgr.setHeaderAttribute("SDT",     BonaDateUtil.getDate().substring(0, 8) );
		_reqMgr.setHeaderAttribute("EDT",     BonaDateUtil.getDate().substring(0, 8) );
		// An empty CUST_CD means no customer is chosen. search() refuses to run and
		// onDateDialogReturn skips its search.
		_reqMgr.setHeaderAttribute("CUST_CD", "");
		_reqMgr.setHeaderAttribute("CUST_NM", "");
		
		_cdSaleCust = new Cd_SaleCust(this);
		
		//옵션(조회옵션 표시)
		String option = BonaLocalDBUtil.simpleSelectSystemOption(this, "B210");
		if ( option.equals("Y") ) 
		{
			_tbrFg.setVisibility(View.VISIBLE);
			
	        //매출합계 조회시 보증금 포함, 미포함 선택 부분 데이터 추가
			_arrEntityComboFg = new ArrayList<Entity_Combo>();
			_arrEntityComboFg.add(new Entity_Combo("0",	"매출합계 보증금 포함"));
			_arrEntityComboFg.add(new Entity_Combo("1",	"매출합계 보증금 미포함"));
			
			// Restores the saved selection by matching its code to a combo entry. If nothing
			// matches, the field keeps its text from the layout.
			_optionFg 	= BonaLocalDBUtil.simpleSelectOption(this, "DA251T0I52_FG");
			for (int ii = 0 ; ii < _arrEntityComboFg.size() ; ii++)
			{
				if ( _arrEntityComboFg.get(ii).getCode().equals(_optionFg) )
				{
					_edtFg.setText(_arrEntityComboFg.get(ii).getData());
					break;
				}
			}
			
		} else {
			_tbrFg.setVisibility(View.GONE);
		}
	}
	
	private void loadViewFromHeader()
	{
		// The header keeps raw dates, and stringToFormatDate turns them into display text.
		_edtSDT.setText( BonaDateUtil.stringToFormatDate(_reqMgr.getHeaderAttributeToString("SDT")) );
		_edtEDT.setText( BonaDateUtil.stringToFormatDate(_reqMgr.getHeaderAttributeToString("EDT")) );
		
		// The field shows the customer name, while the code stays only in the header.
		_edtCUST_CD.setText(_reqMgr.getHeaderAttributeToString("CUST_NM"));
	}
	
	private void loadViewFromData()
	{
		// Gives the adapter a non-null list even if the screen rotates before any search has run.
		if ( _arrEntityMaster == null )
		{
			_arrEntityMaster = new ArrayList<Entity_DA251T0I52>();
		}
		
		// A new adapter is built on every call, using user option DA251T0R01_10 and the current
		// _optionFg.
		_adapter = new ul_adapter_activity_da251t0i52(Activity_DA251T0I52.this, _arrEntityMaster, BonaLocalDBUtil.simpleSelectOption(this, "DA251T0R01_10"), _optionFg);
		_listView.setAdapter(_adapter);
		
	}
	
	@Override
	public void onSaleCustDialogReturn(String code, String data, String aggNm, String vatType, String recPayType, String recAmt, String taxYn) 
	{
		// The name is shown and both code and name go into the header. The search then runs at
		// once, since a customer is now set.
		_edtCUST_CD.setText(data);
		
		//헤더에 거래처 코드 설정
		_reqMgr.setHeaderAttribute("CUST_CD", code);
		_reqMgr.setHeaderAttribute("CUST_NM", data);
		
		//데이터 검색
		search();
		
	}
	
	@Override
	public void onDateDialogReturn(String code, String data, String id) 
	{
		//출고일자 시작
		if ( id.equals("SDT") ) 
		{
			// The id tells apart the two date dialogs that onClick creates.
			_edtSDT.setText(data);
			_reqMgr.setHeaderAttribute("SDT",    code);
			
		//출고일자 끝
		} else if ( id.equals("EDT") ) {
			_edtEDT.setText(data);
			_reqMgr.setHeaderAttribute("EDT",    code);
		}
		
		//데이터 검색
		if ( !_reqMgr.getHeaderAttributeToString("CUST_CD").equals("") )
		{
			// Searches only when a customer is set, which avoids the alert that search() would
			// show otherwise.
			search();	
		}
		
	}
	
	@Override
	public void onClick(View v) 
	{
		//출고일자 시작
		if ( v.getId() == R.id.edt_da251t0i52_SDT ) 
		{
			// The dialog starts at the current header value and carries the tag "SDT" or "EDT",
			// which onDateDialogReturn uses.
			_cdDate = new Cd_WheelDate(this, _reqMgr.getHeaderAttribute("SDT").toString(), "SDT");
			_cdDate.show();
		//출고일자 끝
		} else if ( v.getId() == R.id.edt_da251t0i52_EDT ) {
			_cdDate = new Cd_WheelDate(this, _reqMgr.getHeaderAttribute("EDT").toString(), "EDT");
			_cdDate.show();	
		//거래처 선택
		} else if ( v.getId() == R.id.edt_da251t0i52_CUST_CD ) {
			_cdSaleCust.show();
		//인쇄
		} else if ( v.getId() == R.id.btn_da251t0i52_PRINT ) {
			
			//출력권한이 없다면 인쇄하지 않음
	    	if ( !_formAuth.isPrintAuth(this) )
	    	{
	    		// The permission is checked before the data check, so a user without print rights
	    		// always gets the toast.
	    		showToast("출력권한이 없습니다.");
	    		return;
	    	}
			
			if ( _arrEntityMaster == null || _arrEntityMaster.size() == 0 )
			{
				showAlert("출력할 내용이 없습니다.");
				return;
			}
			
			if ( _printerUtil == null )
	    	{
	    		// Created once and reused. It gets _handler and the print button, and onDestroy
	    		// releases it.
	    		_printerUtil = new BonaPrintUtil(Activity_DA251T0I52.this, _handler, _btnPRINT);
	    	}
	    	
			goPrint();

		//FG 선택
		} else if ( v.getId() == R.id.edt_da251t0i52_FG ) {
			// Only reachable when the FG row is visible, that is, when B210 is "Y" and the combo
			// list exists.
			_cdComboFg = new Cd_WheelCombo(this, _arrEntityComboFg, _optionFg, "FG");	
			_cdComboFg.show();
		}
	}
	
	private void search()
	{
		//거래처 정보가 없으면 검색하지 않음
		if ( _reqMgr.getHeaderAttribute("CUST_CD").equals("")) 
		{
			showAlert("거래처를 선택해 주십시오.");
			return;
		}

		// The progress dialog is shown on the UI thread, and the network call runs on a worker
		// thread.
		showProgressDialog("디오니소스 서버 조회중...");
		new Thread(new Runnable() {
			@Override
			public void run() 
			{
				Message msg;
				try 
				{
					msg 	  = new Message();
					msg.what  = HANDLER_SEARCH_MASTER;
					// The handler casts the result to String[] and reads the response JSON from
					// index 0.
					msg.obj	  = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da251t0i52_s01",_reqMgr.getJSONString());
					_handler.sendMessage(msg);
					
				} catch (Exception e) {
					e.printStackTrace();
					// On failure, a Runnable is posted so the dialog and alert calls happen on the
					// UI thread.
					_handler.post(new Runnable() {
						@Override
						public void run() 
						{
							hideProgressDialog();
							showAlert("서버 조회 에러");
						}
					});
				}
			}
		}).start();
	}
	
	/**
	 * Built while the activity is constructed, so handleMessage runs on the main thread.
	 */
	Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message handlerMsg) {
			
			String[] resp=null;
			switch (handlerMsg.what) {

			case HANDLER_SEARCH_MASTER:
				hideProgressDialog();
				
				resp = (String[])handlerMsg.obj;
				
				// If checkRespMsg returns false, the handler returns here and the list shown
				// before stays in place.
				if ( !checkRespMsg(resp)) 
				{
					return;
				}
				
				String errorFromJson = BonaStringUtil.getErrorFromJson(resp[0]);

				// "0000" counts as success. Any other value is shown as the alert text itself.
				if (!errorFromJson.equals("0000")) 
				{
					showAlert(errorFromJson);
					return;
				}
				
				try
				{
					// The parsed rows replace the current list before the balances are recomputed.
					_arrEntityMaster = BonaStringUtil.getJasonToEntity(resp[0], Entity_DA251T0I52.class);
					
					//잔액계산
					long balAmt = _arrEntityMaster.isEmpty() ? 0 : _arrEntityMaster.get(0).getBAL_AMT();
					// Row 0's BAL_AMT is taken as the opening balance, and each later row's
					// balance is the previous balance plus TOT_AMT minus PAY_AMT. For example, an
					// opening 1000 followed by a row with TOT 500 and PAY 200 gives 1300. An empty
					// result skips the loop and shows an empty list.
					for ( int ii = 1 ; ii < _arrEntityMaster.size() ; ii++ ) 
					{
						balAmt = balAmt + _arrEntityMaster.get(ii).getTOT_AMT() - _arrEntityMaster.get(ii).getPAY_AMT();
						_arrEntityMaster.get(ii).setBAL_AMT(balAmt);
					}
					
					//화면 설정
					loadViewFromData();
					
				} catch (Exception e) {
					e.printStackTrace();
					showAlert("파싱 에러 ");
				}
				
				break;
			
			case 6201:
				// Hides the progress dialog and shows the print prompt again.
				hideProgressDialog();
				goPrint();
				break;
			}
			
		};
	};
	
	private void goPrint()
	{
		// Positive prints with the last printDA251T0I52 argument false, negative prints with it
		// true, and cancel prints nothing.
		showAlert(ALERT_KIND.DIONYSOS_ALERT_YNC, "상세내용을 인쇄하시겠습니까?", "PRINT_MORE");
	}
	
	@Override
	public void onAlertDialog(DialogInterface dialog, int which, String tag) 
	{
		if ( tag.equals("PRINT_MORE") ) 
		{
			if ( which == DialogInterface.BUTTON_POSITIVE ) 
			{
				//프린터 시작값
				final String custCd = "["+_reqMgr.getHeaderAttributeToString("CUST_CD") + "]" +_reqMgr.getHeaderAttributeToString("CUST_NM");
				final String dt     = _reqMgr.getHeaderAttributeToString("SDT").substring(2, 4) + "-" + 
 				         _reqMgr.getHeaderAttributeToString("SDT").substring(4, 6) + "-" +
 				         _reqMgr.getHeaderAttributeToString("SDT").substring(6, 8) + 
 				         " ~ " +
 				         _reqMgr.getHeaderAttributeToString("EDT").substring(2, 4) + "-" + 
 				         _reqMgr.getHeaderAttributeToString("EDT").substring(4, 6) + "-" +
 				         _reqMgr.getHeaderAttributeToString("EDT").substring(6, 8);
				
				new Thread(new Runnable() 
				{
					@Override
					public void run() 
					{
						// The steps run in order on a worker thread: clear, disable the button,
						// print the body, print the footer, then feed.
						_printerUtil.printerClear();
						_printerUtil.setPrintButtonEnable(false);
						
						new printDA251T0I52(Activity_DA251T0I52.this, 
								            custCd, 
								            dt, 
								            _printerUtil, 
								            _arrEntityMaster, false);
						
						printHeaderFooter printFooter = new printHeaderFooter();
						printFooter.printFooter(Activity_DA251T0I52.this, _printerUtil);
						_printerUtil.feed();
					}
				}).start();
				
				// Sent right after the thread starts, not after printing ends.
				_handler.sendEmptyMessage(Config.HANDLER_BXL_FINISH);
				
			//일반내역 출력
			} else if ( which == DialogInterface.BUTTON_NEGATIVE ) {
				//프린터 시작값
				final String custCd = "["+_reqMgr.getHeaderAttributeToString("CUST_CD") + "]" +_reqMgr.getHeaderAttributeToString("CUST_NM");
				final String dt     = _reqMgr.getHeaderAttributeToString("SDT").substring(2, 4) + "-" + 
 				         _reqMgr.getHeaderAttributeToString("SDT").substring(4, 6) + "-" +
 				         _reqMgr.getHeaderAttributeToString("SDT").substring(6, 8) + 
 				         " ~ " +
 				         _reqMgr.getHeaderAttributeToString("EDT").substring(2, 4) + "-" + 
 				         _reqMgr.getHeaderAttributeToString("EDT").substring(4, 6) + "-" +
 				         _reqMgr.getHeaderAttributeToString("EDT").substring(6, 8);
				
				new Thread(new Runnable() 
				{
					@Override
					public void run() 
					{
						_printerUtil.printerClear();
						_printerUtil.setPrintButtonEnable(false);
						
						new printDA251T0I52(Activity_DA251T0I52.this, 
								            custCd, 
								            dt, 
								            _printerUtil, 
								            _arrEntityMaster, true);
						
						printHeaderFooter printFooter = new printHeaderFooter();
						printFooter.printFooter(Activity_DA251T0I52.this, _printerUtil);
						_printerUtil.feed();
					}
				}).start();
				
				_handler.sendEmptyMessage(Config.HANDLER_BXL_FINISH);
			}  
			
		} else if ( tag.equals("EXIT_ACTIVITY") ) {
			// super.onAlertDialog still runs for every tag after this branch.
			finish();
		}
		
		super.onAlertDialog(dialog, which, tag);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		
		//화면 회전 시 레이아웃 재구성
		if( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
			newConfig.orientation == Configuration.ORIENTATION_PORTRAIT  )
		{
			// The layout is inflated again, so the new views are blank. Visibility, the FG label
			// and the data are restored from fields without a new server call.
			initLayout();
			
			//옵션 행 복원
			_tbrFg.setVisibility(_arrEntityComboFg != null ? View.VISIBLE : View.GONE);
			for (int ii = 0 ; _arrEntityComboFg != null && ii < _arrEntityComboFg.size() ; ii++)
			{
				if ( _arrEntityComboFg.get(ii).getCode().equals(_optionFg) )
				{
					_edtFg.setText(_arrEntityComboFg.get(ii).getData());
					break;
				}
			}
			
			//데이터 로드
			loadViewFromHeader();
			loadViewFromData();
			
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	@Override
	protected void onDestroy()
	{
		//프린터 종료한다.
		if ( _printerUtil != null )
		{
			// Releases the printer before the activity goes away.
			_printerUtil.printerDestory();
		}
		
		super.onDestroy();
	}

	@Override
	public void onComboDialogReturn(String code, String data, String aggCd, String id) 
	{
		//매출합계 조회시 보증금 포함, 미포함
		if ( id.equals("FG") ) 
		{
			// The choice is saved under DA251T0I52_FG with the user id, and initVariables restores
			// it on the next start. The adapter is updated in place, with no new search.
			_optionFg = code;
			_edtFg.setText(data);
			
			//옵션 저장
			Dal_UserOption  dalUserOption = new Dal_UserOption();

			String general_cd = code;
			String option_cd  = "DA251T0I52_FG";
			String reg_id     = BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID);
			dalUserOption.update(this, general_cd, option_cd, reg_id);
		    
			if ( _adapter != null ) 
			{
				_adapter.setOptionFg(code);
				_adapter.notifyDataSetChanged();
			}
		}
	}
}

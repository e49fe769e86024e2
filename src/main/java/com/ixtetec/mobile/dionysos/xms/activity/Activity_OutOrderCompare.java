/*
 * This screen compares outgoing and ordered quantities. The user picks a date range, a
 * sales-charge code and a difference option, and the screen sends them as header attributes of a
 * JSON request to the getOutOrderCompare action, then lists the returned rows with totals or
 * prints them. Each request runs on a background thread and returns its result through _handler
 * under HANDLER_SEARCH or HANDLER_PRINT, which parses it into _arrEntityMaster. _reqMgr holds the
 * filter state that the dialogs, the requests and the printout share. initLayout must run before
 * initVariables and loadViewFromHeader, because both of these use the views it looks up.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_SalChrgCd;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_OutOrderCompare;
import com.ixtetec.mobile.dionysos.xms.report.printHeaderFooter;
import com.ixtetec.mobile.dionysos.xms.report.printOutOrderCompare;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_outordercompare;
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

/**
 * One listener handles clicks on all four input fields and both buttons, switching on the view id.
 */
public class Activity_OutOrderCompare extends Activity_Base implements View.OnClickListener {

	
	EditText	_edtSdate;
	EditText	_edtEdate;
	EditText	_edtSalchrgCd;
	EditText	_edtDiffOption;
	
	Button		_btnSearch;
	Button		_btnPrint;
	
	RecyclerView _gridView;

	TextView _sumOutCnt, _sumOrdCnt, _sumDiffCnt;

	/**
	 * Checks the select permission when the screen opens and the print permission before printing.
	 */
	BonaFormAuth _formAuth = new BonaFormAuth();

	/**
	 * Holds the most recently parsed server response; both handler branches replace it.
	 */
	BonaJsonManager  _resMgr;
	/**
	 * Holds the request headers, which are the current filters; every dialog return writes to it
	 * and every request serialises it.
	 */
	BonaJsonManager  _reqMgr;
	/**
	 * Rows from the last response of either kind; the adapter, the totals and the printout all
	 * read this list.
	 */
	ArrayList<Entity_OutOrderCompare>	_arrEntityMaster;
	
	ArrayList<Entity_Combo>	_arrEntitySalChrgCd;
	ArrayList<Entity_Combo>	_arrEntityComboDiffOption;
	
	ArrayList<Entity_Combo>	_arrEntityComboPrintOption;
	
	BonaPrintUtil _printerUtil;
	/**
	 * Either "1" or "2", set from the difference option and passed to the printout.
	 */
	String _printOption;
	
	Cd_WheelCombo		_cdSalChrg;
	Cd_WheelCombo		_cdDiffOption;
	Cd_WheelCombo		_cdPrintOption;
	
	/* RecyclerView Adapter Connect Object */
	private ul_adapter_activity_outordercompare mAdapter;
	private LinearLayoutManager mLinearLayoutManager;
	DividerItemDecoration deco;

	/**
	 * Message codes that tell the handler whether a response came from a search or from a print
	 * request.
	 */
	final int HANDLER_SEARCH	= 1;
	final int HANDLER_PRINT	= 2;

	Handler _handler = new Handler()
	{
		@Override
		public void handleMessage (Message msg) {
			super.handleMessage(msg);

			// Hides the progress dialog before any branch runs, so every early return below still
			// dismisses it.
			hideProgressDialog();

			if (msg.what == HANDLER_SEARCH)
			{
				String[] resultSet = (String[])msg.obj;
				
				// If checkRespMsg rejects the result array, processing stops here and the grid is
				// left as it was.
				if (checkRespMsg(resultSet) == false) return;
				
				String errCD = BonaStringUtil.getErrorFromJson(resultSet[0]);

				// Any error code other than "0000" is shown as an alert, and the grid and totals
				// stay unchanged.
				if (errCD.equals("0000") == false) {
					showAlert(errCD);
					return;
				}
				
				try {

					_resMgr = new BonaJsonManager(resultSet[0]);

					// The list is replaced before the empty check. On an empty result the grid
					// and totals are cleared, because loadResponse is not called.
					_arrEntityMaster = BonaStringUtil.getJasonToEntity(resultSet[0], Entity_OutOrderCompare.class);

					if (_resMgr == null || _resMgr.getRowCount() == 0)
					{
						_gridView.setAdapter(null);
						_sumOutCnt.setText("");
						_sumOrdCnt.setText("");
						_sumDiffCnt.setText("");
						showAlert("데이터가 없습니다.") ;
						return;
					}

					loadResponse();

				} catch (Exception ex) {
					ex.printStackTrace();
					showAlert("파싱 에러 ");
					return;
				}
			}else if (msg.what == HANDLER_PRINT)
			{
				// The print branch parses the response the same way but never touches the grid; it
				// passes the rows to goPrint.
				String[] resultSet = (String[])msg.obj;

				if (checkRespMsg(resultSet) == false) return;
				
				String errCD = BonaStringUtil.getErrorFromJson(resultSet[0]);

				if (errCD.equals("0000") == false) {
					showAlert(errCD);
					return;
				}
				
				try {

					_resMgr = new BonaJsonManager(resultSet[0]);

					_arrEntityMaster = BonaStringUtil.getJasonToEntity(resultSet[0], Entity_OutOrderCompare.class);

					// An empty print result only shows an alert, and no printer work starts.
					if (_resMgr == null || _resMgr.getRowCount() == 0)
					{
						showAlert("출력할 내용이 없습니다.") ;
						return;
					}
					
					goPrint();

				} catch (Exception ex) {
					ex.printStackTrace();
					showAlert("파싱 에러 ");
					return;
				}
			}
		}
	};
	/**=============================================================================================
	 * Override
	 =============================================================================================*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The order matters: the views must exist before initVariables passes _btnPrint to the
		// printer helper, and loadViewFromHeader reads the attributes that initVariables sets.
		initLayout();
		initVariables();
		loadViewFromHeader();
		
	}
	
	@Override
	protected void onPostCreate (Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		// The alert carries the tag EXIT_ACTIVITY, so dismissing it makes onAlertDialog close the
		// screen.
		if (_formAuth.isSelectAuth(this) == false) {
			showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
		}	
	}	

	private void initLayout() {

		this.setContentView(R.layout.activity_outordercompare);

		_edtSdate		= findViewById(R.id.cal_outorder_sdate);
		_edtEdate		= findViewById(R.id.cal_outorder_edate);
		_edtSalchrgCd	= findViewById(R.id.cbo_outorder_salchrgcd);
		_edtDiffOption	= findViewById(R.id.cbo_outorder_diffoption);

		_btnSearch	= findViewById(R.id.btn_outorder_search);
		_btnPrint	= findViewById(R.id.btn_outorder_print);

		_gridView	= findViewById(R.id.data_list);

		_sumOutCnt  = findViewById(R.id.sum_outCnt);
        _sumOrdCnt  = findViewById(R.id.sum_ordCnt);
        _sumDiffCnt = findViewById(R.id.sum_diffCnt);
				
		// The edit texts act as buttons; tapping one opens a wheel dialog instead of accepting
		// typed text.
		_edtSdate.setOnClickListener(this);
		_edtEdate.setOnClickListener(this);
		_edtSalchrgCd.setOnClickListener(this);
		_edtDiffOption.setOnClickListener(this);
		_btnSearch.setOnClickListener(this);
		_btnPrint.setOnClickListener(this);

	}	
	
	private void initVariables() {

		// Combo entries are built from the locally stored sales-charge rows, using SAL_CHRG_CD as
		// the code and SAL_CHRG_NM as the label.
		_arrEntitySalChrgCd = BonaCommUtil.getWheelComboData(new Dal_SalChrgCd().selectAll(this), "SAL_CHRG_CD", "SAL_CHRG_NM");
		_printOption = "1";
		// The difference option has exactly two entries, with codes "1" and "2".
		_arrEntityComboDiffOption = new ArrayList<Entity_Combo>();
		_arrEntityComboDiffOption.add(new Entity_Combo("1","전체") );
		_arrEntityComboDiffOption.add(new Entity_Combo("2","불일치"));	
		
		_printerUtil = new BonaPrintUtil(this,_handler,_btnPrint);
		_resMgr	= new BonaJsonManager();
		_reqMgr	= new BonaJsonManager();	
		
		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this,Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		_reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		// Start and end both default to the first 8 characters of the current date string, so the
		// first search covers a single day; goPrint later slices these values up to index 8.
		_reqMgr.setHeaderAttribute("START_DATE", BonaDateUtil.getDate().substring(0, 8));
		_reqMgr.setHeaderAttribute("END_DATE", BonaDateUtil.getDate().substring(0, 8));
		// The default sales charge is the first column of the ROWID=1 row in the local table; the
		// code and the name are read by separate queries.
		_reqMgr.setHeaderAttribute("SAL_CHRG_CD", BonaLocalDBUtil.simpleSelect(this,"SELECT SAL_CHRG_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1")[0]);
		_reqMgr.setHeaderAttribute("SAL_CHRG_NM", BonaLocalDBUtil.simpleSelect(this,"SELECT SAL_CHRG_NM FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1")[0]);
		// This sets the value as the number 1, while onComboDialogReturn later stores a string
		// code; the label written at startup is the one for entry "1".
		_reqMgr.setHeaderAttribute("DIFF_OPTION", 1);
	}	
	
	private void	loadViewFromHeader() {
		
		_edtSdate.setText(  BonaDateUtil.stringToFormatDate(_reqMgr.getHeaderAttributeToString("START_DATE")));
		_edtEdate.setText(  BonaDateUtil.stringToFormatDate(_reqMgr.getHeaderAttributeToString("END_DATE")));
		
		_edtSalchrgCd.setText(_reqMgr.getHeaderAttributeToString("SAL_CHRG_NM"));
		
		_edtDiffOption.setText("전체");
	}		
	
	@Override
	public void onClick(View v) {

		switch(v.getId())
		{
		case	R.id.cal_outorder_edate:
			new Cd_WheelDate(this, _reqMgr.getHeaderAttributeToString("END_DATE"), "END_DATE").show() ;
			return;
		case	R.id.cal_outorder_sdate:
			new Cd_WheelDate(this, _reqMgr.getHeaderAttributeToString("START_DATE"), "START_DATE").show() ;
			return;
		case	R.id.cbo_outorder_salchrgcd:
			// Each dialog opens with the current code preselected and returns the tag given here,
			// which onComboDialogReturn uses to tell the fields apart.
			_cdSalChrg = new Cd_WheelCombo(this, _arrEntitySalChrgCd, _reqMgr.getHeaderAttributeToString("SAL_CHRG_CD"), "SAL_CHRG_CD");
			_cdSalChrg.show();
			return;
		case	R.id.cbo_outorder_diffoption:
			_cdDiffOption = new Cd_WheelCombo(this, _arrEntityComboDiffOption, _reqMgr.getHeaderAttributeToString("DIFF_OPTION"), "DIFF_OPTION");
			_cdDiffOption.show();
			return;
		case	R.id.btn_outorder_search:
			searchMaster();
			return;
		case	R.id.btn_outorder_print:
			
			// Without print permission only a toast is shown, and no request is sent.
			if (_formAuth.isPrintAuth(this) == false) {
				showToast("출력권한이 없습니다.");
				break;
			}	
			printMaster();
			break;
		}		
	}	

	@Override
	public void onDateDialogReturn(String cmdType, String value, String tag) {

		if (tag.equals("START_DATE")) {
			if (Integer.parseInt(String.valueOf(value.compareTo(_edtEdate.getText().toString())))>0) {
				showAlert("조회기간이 잘못되었습니다. 확인하세요");
				return;
			}
			_reqMgr.setHeaderAttribute("START_DATE",cmdType);
			_edtSdate.setText(value);
		}else if (tag.equals("END_DATE")) {
			if (Integer.parseInt(String.valueOf(value.compareTo(_edtSdate.getText().toString())))<0) {
				showAlert("조회기간이 잘못되었습니다. 확인하세요");
				return;
			}
			_reqMgr.setHeaderAttribute("END_DATE",cmdType);
			_edtEdate.setText(value);
		}				
		// Reached only when the date was accepted, or when the tag is neither date.
		super.onDateDialogReturn(cmdType, value, tag);
	}		

	@Override
	public void onComboDialogReturn(String cmdType, String value, String additionalValue, String tag) {

		if (tag.equals("SAL_CHRG_CD")) {
			// Both the code and the name are stored, because goPrint prints them together.
			_reqMgr.setHeaderAttribute("SAL_CHRG_CD", cmdType);
			_reqMgr.setHeaderAttribute("SAL_CHRG_NM", value);
			_edtSalchrgCd.setText(_reqMgr.getHeaderAttributeToString("SAL_CHRG_NM"));
		}else if (tag.equals("DIFF_OPTION")) {
			_reqMgr.setHeaderAttribute("DIFF_OPTION", cmdType);
			_edtDiffOption.setText(value);
			// Only code "1" maps to print option "1"; any other code gives "2".
			if (cmdType.equals("1")) {
				_printOption = "1";
			}else {
				_printOption = "2";
			}	
		}		
	}	
	
	/**
	 * Sends the request built from _reqMgr to the server named by the global variable
	 * dionysos_server. The String[] that comes back is handed to the handler as msg.obj, where
	 * index 0 holds the JSON.
	 */
	private void searchMaster() {

		showProgressDialog("디오니소스 서버 조회중...");
		
		Thread loginThread = new Thread(new Runnable() { 
			@Override 
			public void run() { 
				try {
					Message msg = new Message();
					msg.what		= HANDLER_SEARCH;
					msg.obj		= BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "getOutOrderCompare",_reqMgr.getJSONString());
		
					_handler.sendMessage(msg);

				} catch (UnsupportedEncodingException e) {
					// On this exception no message is sent, so the progress dialog has to be
					// hidden here rather than in the handler.
					hideProgressDialog();
					e.printStackTrace();
				} 
			}
		});
		loginThread.start();

	}	
	
	/**
	 * Sends the same request as searchMaster, but tags the reply HANDLER_PRINT so that the result
	 * goes to goPrint instead of the grid.
	 */
	private void printMaster() {

		showProgressDialog("디오니소스 서버 조회중...");
		
		Thread loginThread = new Thread(new Runnable() { 
			@Override 
			public void run() { 
				try {
					Message msg = new Message();
					msg.what		= HANDLER_PRINT;
					msg.obj		= BonaFspNet.transaction(getGlobalVariable("dionysos_server"),"xps","getOutOrderCompare", _reqMgr.getJSONString());
		
					_handler.sendMessage(msg);

				} catch (UnsupportedEncodingException e) {
					hideProgressDialog();
					e.printStackTrace();
				} 
			}
		});
		loginThread.start();

	}
	
	@Override
	public void onAlertDialog(DialogInterface arg0,int res, String tag) {
		// Only the EXIT_ACTIVITY alert closes the screen; any other tag is ignored.
		if (tag.equals("EXIT_ACTIVITY")) {
			finish();
		}
	}

	private void goPrint() {
		
		// Builds the header line as "[code]name"; for example, code "A1" with name "B" gives
		// "[A1]B".
		final String salChrg = "[" + _reqMgr.getHeaderAttributeToString("SAL_CHRG_CD") + "]" + _reqMgr.getHeaderAttributeToString("SAL_CHRG_NM");

		// Takes characters 2 to 8 of each date as pairs joined by "-"; for example, "ABCDEFGH"
		// becomes "CD-EF-GH", so the line reads "start ~ end".
		final String dt = _reqMgr.getHeaderAttributeToString("START_DATE").substring(2, 4) + "-" +
						_reqMgr.getHeaderAttributeToString("START_DATE").substring(4,6) + "-" +
						_reqMgr.getHeaderAttributeToString("START_DATE").substring(6,8) + " ~ " +
						_reqMgr.getHeaderAttributeToString("END_DATE").substring(2, 4) + "-" +
						_reqMgr.getHeaderAttributeToString("END_DATE").substring(4,6) + "-" +
						_reqMgr.getHeaderAttributeToString("END_DATE").substring(6,8);				

		Thread printThread = new Thread(new Runnable() { 
			@Override 
			public void run() { 
				// Clears the printer buffer and disables the print button before any output is
				// added.
				_printerUtil.printerClear();
				_printerUtil.setPrintButtonEnable(false);
				
				// The report object is created and not kept; it receives the rows, the header
				// strings and the print option.
				new printOutOrderCompare(Activity_OutOrderCompare.this,
					salChrg,dt,_printerUtil,_arrEntityMaster,_printOption);

				printHeaderFooter _printHeaderFooter = new printHeaderFooter();
				_printHeaderFooter.printFooter(Activity_OutOrderCompare.this,_printerUtil);
				_printerUtil.feed();
			}
		});	
		printThread.start();
		
		// This message is sent as soon as the print thread starts, not when it finishes;
		// handleMessage hides the progress dialog for any message code.
		_handler.sendEmptyMessage(Config.HANDLER_BXL_FINISH);
	}


	private void loadResponse() {

		// Checks the error code again, this time from the parsed response header, and returns
		// without changing the grid if it is not "0000".
		if (_resMgr.getHeaderAttributeToString("ERR_CD").equals("0000")==false) {
			return;
		}

			//Adapter Set
		mLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		// Removes the previous divider so that repeated searches do not stack decorations.
		if(deco != null){
			_gridView.removeItemDecoration(deco);
		}
		deco = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
		_gridView.addItemDecoration(deco);

		// A new adapter is built for each search over the current row list.
		mAdapter = new ul_adapter_activity_outordercompare(Activity_OutOrderCompare.this, _arrEntityMaster);

		_gridView.setLayoutManager(mLinearLayoutManager);

			//Adapter Attach
		_gridView.setAdapter(mAdapter);

		// Each total is a box and bottle pair, summed over every row. For example, rows with
		// SUM_BOX_QTY 2 and 3 and SUM_BOTL_QTY 5 and 0 display "5/5". The out total uses the SUM
		// fields, the order total the plain BOX and BOTL fields, and the difference total the
		// TOTAL fields.
		int SumBOX_QTY = 0;
		int SumBOTL_QTY = 0;
		int OrdBOX_QTY = 0;
		int OrdBOTL_QTY = 0;
		int DiffBOX_QTY = 0;
		int DiffBOTL_QTY = 0;

		for(int idx=0; idx < _arrEntityMaster.size(); idx++){
			SumBOX_QTY += _arrEntityMaster.get(idx).getSUM_BOX_QTY();
			SumBOTL_QTY += _arrEntityMaster.get(idx).getSUM_BOTL_QTY();
			OrdBOX_QTY += _arrEntityMaster.get(idx).getBOX_QTY();
			OrdBOTL_QTY += _arrEntityMaster.get(idx).getBOTL_QTY();
			DiffBOX_QTY += _arrEntityMaster.get(idx).getTOTAL_BOX_QTY();
			DiffBOTL_QTY += _arrEntityMaster.get(idx).getTOTAL_BOTL_QTY();
		}

		_sumOutCnt.setText(SumBOX_QTY + "/" + SumBOTL_QTY);
		_sumOrdCnt.setText(OrdBOX_QTY + "/" + OrdBOTL_QTY);
		_sumDiffCnt.setText(DiffBOX_QTY + "/" + DiffBOTL_QTY);

	}
	
	/**=============================================================================================
	 * Destroy
	 =============================================================================================*/
	@Override
	protected void onDestroy() {
		
		// Releases the printer connection before the activity is destroyed.
		if (_printerUtil != null) {
			_printerUtil.printerDestory();
		}

		super.onDestroy();
	}

}

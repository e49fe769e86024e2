/*
 * Shows a daily sales report for a date range and a sales-charge selection, taking the figures
 * from a server and adding totals from local bank-result records. onCreate binds the views, stores
 * today's date and the first combo entry as header attributes in _reqMgr, shows them, and calls
 * search. search runs the server transaction on a worker thread and posts the reply to _handler.
 * _handler parses the first row into _entityDailyReport and calls loadViewFromData, which adds the
 * local totals and fees and fills every field. The date and combo dialogs write into _reqMgr and
 * search again, and the print button sends the current entity to the printer on its own thread.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_Bank;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_SalChrgCd;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankDBResult;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DailyReport;
import com.ixtetec.mobile.dionysos.xms.report.printDailyReport;
import com.ixtetec.mobile.dionysos.xms.report.printHeaderFooter;
import com.ixtetec.mobile.dionysos.xms.uc.uc_EditText_NumberComma;
import com.ixtetec.mobile.dionysos.xms.util.BonaCommUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.util.ArrayList;

/**
 * Handles clicks on the two date fields, the charge-code field and the print button. The dialog
 * results come back through the overridden callbacks, which update _reqMgr before searching again.
 */
public class Activity_DailyReport extends Activity_Base implements View.OnClickListener {

	/*-------------------------------------------------------------------------------------*
	 * Global Variables
	 *-------------------------------------------------------------------------------------*/
	// Core Global Variables ===========================================================
	Cd_WheelCombo					_cdCombo;
	/**
	 * Both dialogs are built anew on every click, so each one opens with the value currently held
	 * in _reqMgr.
	 */
	Cd_WheelDate 					_cdDate;
	
	// Data Global Variables ===========================================================
	BonaJsonManager 				_reqMgr;
	/**
	 * _reqMgr holds every query parameter as a header attribute and is serialised to JSON for the
	 * server. SDT and EDT are eight-character date strings, since goPrint slices them at positions
	 * 2, 4, 6 and 8.
	 */
	BonaPrintUtil					_printerUtil;
	
	/**
	 * Charge codes read from the local table, with one extra entry that has an empty code appended
	 * last.
	 */
	ArrayList<Entity_Combo> 		_entityCombo;
	/**
	 * Null until the first successful reply. loadViewFromData adds to its fields in place, so each
	 * call needs a freshly parsed entity or the local amounts would be counted twice.
	 */
	Entity_DailyReport 				_entityDailyReport;
	
	//View Global Variables =========================================================================
	EditText _calSDT, _calEDT, _cboSAL_CHRG_CD;
	uc_EditText_NumberComma	_uedtSUPP_AMT, _uedtVAT_AMT, _uedtITEM_AMT, _uedtGRNT_AMT, _uedtSUM_AMT, _uedtRETRV_AMT, _uedtTOT_AMT, 
	 						_uedtCASH_AMT,_uedtCARD_AMT, _uedtACCOUNT_AMT, _uedtETC_AMT, 
							_uedtSLIP_AMT, _uedtPRE_SLIP_AMT, _uedtCRDT_AMT, 
							_uedtNON_SLIP_CARD_CNT, _uedtNON_SLIP_CARD_AMT, 
							_uedtSLIP_CARD_CNT, _uedtSLIP_CARD_AMT, _uedtTOT_CARD_CNT, _uedtTOT_CARD_AMT, 
							_uedtFEE_AMT, _uedtREAL_AMT,
							_uedtSLIP_CASH_CNT,_uedtSLIP_CASH_AMT,_uedtSLIP_CRDT_CNT,_uedtSLIP_CRDT_AMT,_uedtSLIP_CRD_DEP_CNT,_uedtSLIP_CRD_DEP_AMT;
	/**
	 * These rows are shown or hidden by system options A408 and B210 in loadViewFromData.
	 */
	TableRow trNON_SLIP_CARD,trSLIP_CRDT,trSLIP_CASH,trSLIP_CRD_DEP,trITEM;
	Button _btnPRINT;
	//=================================================================================

	// Thread Global Variables =========================================================
	final int HANDLER_SEARCH_MASTER 	= 1;
	/*-------------------------------------------------------------------------------------*/





	/*=====================================================================================*
	 * 	OVERRIDE METHOD
	 *=====================================================================================*/
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initVariables needs _btnPRINT from initLayout for the print helper,
        // and loadViewFromHeader reads the attributes that initVariables sets.
        super.onCreate(savedInstanceState);  
        initLayout();
        initVariables();
        loadViewFromHeader();
        search();
    }
	




	/*=====================================================================================*
	 * 	INITIALIZE METHOD
	 *=====================================================================================*/
	private void initLayout() {
		// Also called from onConfigurationChanged, so every view field is rebound to the new
		// layout's views.
		setContentView(R.layout.activity_dailyreport);
		
		_calSDT				= (EditText)	findViewById(R.id.cal_dailyreport_SDT);
		_calEDT				= (EditText)	findViewById(R.id.cal_dailyreport_EDT);
		_cboSAL_CHRG_CD		= (EditText)	findViewById(R.id.cbo_dailyreport_SAL_CHRG_CD);
		
		_uedtSUPP_AMT		= (uc_EditText_NumberComma) findViewById(R.id.uedt_dailyreport_SUPP_AMT);
		_uedtVAT_AMT		= (uc_EditText_NumberComma) findViewById(R.id.uedt_dailyreport_VAT_AMT);

		_uedtITEM_AMT		= (uc_EditText_NumberComma) findViewById(R.id.uedt_dailyreport_ITEM);
		
		
		_uedtGRNT_AMT		= (uc_EditText_NumberComma) findViewById(R.id.uedt_dailyreport_GRNT_AMT);
		_uedtSUM_AMT		= (uc_EditText_NumberComma) findViewById(R.id.uedt_dailyreport_SUM_AMT);
		_uedtRETRV_AMT		= (uc_EditText_NumberComma) findViewById(R.id.uedt_dailyreport_RETRV_AMT);
		_uedtTOT_AMT		= (uc_EditText_NumberComma) findViewById(R.id.uedt_dailyreport_TOT_AMT);

		_uedtCASH_AMT		= (uc_EditText_NumberComma) findViewById(R.id.uedt_dailyreport_CASH_AMT);
		_uedtCARD_AMT		= (uc_EditText_NumberComma) findViewById(R.id.uedt_dailyreport_CARD_AMT);
		_uedtACCOUNT_AMT	= (uc_EditText_NumberComma) findViewById(R.id.uedt_dailyreport_ACCOUNT_AMT);
		_uedtETC_AMT		= (uc_EditText_NumberComma) findViewById(R.id.uedt_dailyreport_ETC_AMT);

		_uedtSLIP_AMT		= (uc_EditText_NumberComma) findViewById(R.id.uedt_dailyreport_SLIP_AMT);
		_uedtPRE_SLIP_AMT	= (uc_EditText_NumberComma) findViewById(R.id.uedt_dailyreport_PRE_SLIP_AMT);
		_uedtCRDT_AMT		= (uc_EditText_NumberComma) findViewById(R.id.uedt_dailyreport_CRDT_AMT);	

		_uedtNON_SLIP_CARD_CNT = (uc_EditText_NumberComma) findViewById(R.id.uedt_dailyreport_NON_SLIP_CARD_CNT);
		_uedtNON_SLIP_CARD_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_dailyreport_NON_SLIP_CARD_AMT);	

		_uedtSLIP_CARD_CNT = (uc_EditText_NumberComma) findViewById(R.id.uedt_dailyreport_SLIP_CARD_CNT);
		_uedtSLIP_CARD_AMT	= (uc_EditText_NumberComma) findViewById(R.id.uedt_dailyreport_SLIP_CARD_AMT);

		_uedtTOT_CARD_CNT = (uc_EditText_NumberComma) findViewById(R.id.uedt_dailyreport_CARD_TOT_CNT);
		_uedtTOT_CARD_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_dailyreport_CARD_TOT_AMT);
		
		_uedtFEE_AMT		= (uc_EditText_NumberComma) findViewById(R.id.uedt_dailyreport_FEE_AMT);
		_uedtREAL_AMT		= (uc_EditText_NumberComma) findViewById(R.id.uedt_dailyreport_REAL_CARD_AMT);
		
		_uedtSLIP_CRDT_CNT	= (uc_EditText_NumberComma) findViewById(R.id.uedt_dailyreport_SLIP_CRDT_CNT);
		_uedtSLIP_CRDT_AMT	= (uc_EditText_NumberComma) findViewById(R.id.uedt_dailyreport_SLIP_CRDT_AMT);
		_uedtSLIP_CASH_CNT	= (uc_EditText_NumberComma) findViewById(R.id.uedt_dailyreport_SLIP_CASH_CNT);
		_uedtSLIP_CASH_AMT	= (uc_EditText_NumberComma) findViewById(R.id.uedt_dailyreport_SLIP_CASH_AMT);
		_uedtSLIP_CRD_DEP_CNT	= (uc_EditText_NumberComma) findViewById(R.id.uedt_dailyreport_SLIP_CRD_DEP_CNT);
		_uedtSLIP_CRD_DEP_AMT	= (uc_EditText_NumberComma) findViewById(R.id.uedt_dailyreport_SLIP_CRD_DEP_AMT);
		
		trNON_SLIP_CARD		= (TableRow)findViewById(R.id.tr_dailyreport_NON_SLIP_CARD);
		trSLIP_CRDT			= (TableRow)findViewById(R.id.tr_dailyreport_SLIP_CRDT);
		trSLIP_CASH			= (TableRow)findViewById(R.id.tr_dailyreport_SLIP_CASH);
		trSLIP_CRD_DEP		= (TableRow)findViewById(R.id.tr_dailyreport_SLIP_CRD_DEP);
		trITEM				= (TableRow)findViewById(R.id.TableRow_ITEM);
		
		_btnPRINT			= (Button)		findViewById(R.id.btn_dailyreport_PRINT);

		//	Set Listener =========================================================================
		_calSDT				.setOnClickListener(this);
		_calEDT				.setOnClickListener(this);
		_cboSAL_CHRG_CD		.setOnClickListener(this);
		_btnPRINT			.setOnClickListener(this);
	}
	
    private void initVariables() {
		_reqMgr = new BonaJsonManager();
		
		// Each combo entry takes its code from the SAL_CHRG_CD column and its label from
		// SAL_CHRG_NM.
		_entityCombo		= BonaCommUtil.getWheelComboData(new Dal_SalChrgCd().selectAll(this), "SAL_CHRG_CD", "SAL_CHRG_NM");
		// The empty-code entry is added after the table rows, so index 0 is the first real code.
		// If the table is empty, index 0 is this entry and the initial SAL_CHRG_CD is the empty
		// string.
		_entityCombo		.add(new Entity_Combo("", "전체"));
		
		_printerUtil 		= new BonaPrintUtil(this, _handler, _btnPRINT);
		
		_reqMgr.setHeaderAttribute("gv_dbUid",		BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("NODE_CODE",		BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		// The first eight characters of the current date are used as both ends of the range, so
		// the first search covers a single day.
		_reqMgr.setHeaderAttribute("SDT",			BonaDateUtil.getDate().substring(0,8));
		_reqMgr.setHeaderAttribute("EDT",			BonaDateUtil.getDate().substring(0,8));
		// The initial selection is index 0; its code and label are stored together so the label
		// can be shown and printed.
		_reqMgr.setHeaderAttribute("SAL_CHRG_CD",	_entityCombo.get(0).getCode());
		_reqMgr.setHeaderAttribute("SAL_CHRG_NM",	_entityCombo.get(0).getData());
    }
    
    private void loadViewFromHeader() {
		// The stored eight-character date is converted for display; the raw value stays in _reqMgr
		// for the query.
		_calSDT				.setText(BonaDateUtil.stringToFormatDate(_reqMgr.getHeaderAttributeToString("SDT")));
		_calEDT				.setText(BonaDateUtil.stringToFormatDate(_reqMgr.getHeaderAttributeToString("EDT")));
		_cboSAL_CHRG_CD		.setText(_reqMgr.getHeaderAttributeToString("SAL_CHRG_NM"));
    }
    
    @SuppressWarnings("unchecked")
	private void loadViewFromData() {
    	ArrayList<Entity_BankDBResult> entityBankDBResult;
    	// Only the date range goes into this local lookup, so the rows added below do not depend
    	// on the selected charge code.
    	entityBankDBResult =  new Dal_Bank().searchResultNonSlip(Activity_DailyReport.this,
    			_reqMgr.getHeaderAttributeToString("SDT"), _reqMgr.getHeaderAttributeToString("EDT"));
    	
    	// With option A408 set to Y, local rows are bucketed by job code: 150, 170, 400 and 100
    	// each add their TOT_AMT and a count to a separate slip category. Rows with any other code
    	// are skipped.
    	if(BonaLocalDBUtil.simpleSelectSystemOption(this, "A408").equals("Y")){
    		long nSlip = 0;
    		long sCash = 0;
    		long sCrdt = 0;
    		long sDep = 0;
    		int sCashCnt = 0;
    		int nSlipCnt = 0;
    		int sDepCnt = 0;
    		int sCrdtCnt = 0;
    		for(int i=0;i<entityBankDBResult.size();i++){
    			if(entityBankDBResult.get(i).getJOB_FG().equals("150")){
    				sCash = sCash + entityBankDBResult.get(i).getTOT_AMT();
    				sCashCnt++;
    			}else if(entityBankDBResult.get(i).getJOB_FG().equals("170")){
    				sCrdt = sCrdt + entityBankDBResult.get(i).getTOT_AMT();
    				sCrdtCnt++;
    			}else if(entityBankDBResult.get(i).getJOB_FG().equals("400")){
    				sDep = sDep + entityBankDBResult.get(i).getTOT_AMT();
    				sDepCnt++;
    			}else if(entityBankDBResult.get(i).getJOB_FG().equals("100")){//마지막에 nonSlip
    				nSlip = nSlip + entityBankDBResult.get(i).getTOT_AMT();
    				nSlipCnt++;
				}
    		}
    		// The local sums are added to the server figures. For example, server SLIP_CASH_AMT
    		// 1000 plus two local code-150 rows of 500 and 200 gives 1700, and the count rises by
    		// 2.
    		_entityDailyReport.setSLIP_CARD_AMT(_entityDailyReport.getSLIP_CARD_AMT() + nSlip);
    		_entityDailyReport.setSLIP_CARD_CNT(_entityDailyReport.getSLIP_CARD_CNT() + nSlipCnt);
    		_entityDailyReport.setSLIP_CASH_AMT(_entityDailyReport.getSLIP_CASH_AMT() + sCash);
    		_entityDailyReport.setSLIP_CASH_CNT(_entityDailyReport.getSLIP_CASH_CNT() + sCashCnt);
    		_entityDailyReport.setSLIP_CRDT_AMT(_entityDailyReport.getSLIP_CRDT_AMT() + sCrdt);
    		_entityDailyReport.setSLIP_CRDT_CNT(_entityDailyReport.getSLIP_CRDT_CNT() + sCrdtCnt);
    		_entityDailyReport.setSLIP_CRD_DEP_AMT(_entityDailyReport.getSLIP_CRD_DEP_AMT() + sDep);
    		_entityDailyReport.setSLIP_CRD_DEP_CNT(_entityDailyReport.getSLIP_CRD_DEP_CNT() + sDepCnt);
    		// In this mode the card total is the sum of the four slip categories after the
    		// additions, and the non-slip fields keep the values the server sent.
    		_entityDailyReport.setCARD_TOT_AMT(_entityDailyReport.getSLIP_CASH_AMT()+_entityDailyReport.getSLIP_CRDT_AMT()+
    				_entityDailyReport.getSLIP_CRD_DEP_AMT()+_entityDailyReport.getSLIP_CARD_AMT());
    		_entityDailyReport.setCARD_TOT_CNT(_entityDailyReport.getSLIP_CASH_CNT()+_entityDailyReport.getSLIP_CRDT_CNT()+
    				_entityDailyReport.getSLIP_CRD_DEP_CNT()+_entityDailyReport.getSLIP_CARD_CNT());    		
    	}else{
    		// Without A408, every local row counts as non-slip card whatever its job code, and the
    		// count is simply the number of rows.
    		_entityDailyReport.setNON_SLIP_CARD_AMT(BonaNumberUtil.getLongSum(entityBankDBResult, "TOT_AMT"));
    		_entityDailyReport.setNON_SLIP_CARD_CNT(entityBankDBResult.size());
    		// The server's slip cash, credit and deposit figures are folded into the slip card
    		// figure. Their own fields keep their values, but their rows are hidden below.
    		_entityDailyReport.setSLIP_CARD_AMT(_entityDailyReport.getSLIP_CARD_AMT()+_entityDailyReport.getSLIP_CASH_AMT()+_entityDailyReport.getSLIP_CRDT_AMT()+_entityDailyReport.getSLIP_CRD_DEP_AMT());
    		_entityDailyReport.setSLIP_CARD_CNT(_entityDailyReport.getSLIP_CARD_CNT()+_entityDailyReport.getSLIP_CASH_CNT()+_entityDailyReport.getSLIP_CRDT_CNT()+_entityDailyReport.getSLIP_CRD_DEP_CNT());
    		// For example, a non-slip total of 3000 from 2 rows plus a slip card total of 5000
    		// from 4 gives a card total of 8000 from 6.
    		_entityDailyReport.setCARD_TOT_AMT(_entityDailyReport.getNON_SLIP_CARD_AMT() + _entityDailyReport.getSLIP_CARD_AMT()  					);
    		_entityDailyReport.setCARD_TOT_CNT(_entityDailyReport.getNON_SLIP_CARD_CNT() + _entityDailyReport.getSLIP_CARD_CNT());
    	}
		// Both ends are inclusive and are compared against DATE as strings.
		String sDt = "AND DATE>='"+_reqMgr.getHeaderAttributeToString("SDT")+"' AND DATE<='"+_reqMgr.getHeaderAttributeToString("EDT")+"' ";
		String sFee="";
		// Adds up CS_FEE plus MX_FEE over local rows with the highest client code in
		// GLOBAL_DATA_USER_INFO, SLIP_YN N, error codes 000 or 0000 on both checks, and no
		// CREDIT_CANCEL row. IFNULL returns 0 when no row matches, so the parse below still gets a
		// number.
		sFee=BonaLocalDBUtil.simpleSelectOne(this,"SELECT IFNULL(SUM(CS_FEE + MX_FEE),0) FROM BANK_RESULT WHERE CLIENT_CODE=(SELECT MAX(CLIENT_CODE) FROM GLOBAL_DATA_USER_INFO) "+sDt+"AND SLIP_YN = 'N' "
				+ "AND (ERR_CD = '000' OR ERR_CD = '0000')"
				+ "AND (BANK_ERR_CD = '000' OR BANK_ERR_CD = '0000')"
				+ "AND BANK_PROC_NO NOT IN (SELECT BANK_PROC_NO FROM BANK_RESULT B WHERE B.TELEX_FG = 'CREDIT_CANCEL' AND B.BANK_PROC_NO = BANK_PROC_NO)");
		System.out.println("sFee   :"+sFee);
		System.out.println("FeeAMT   :"+_entityDailyReport.getFEE_AMT());
		// The local fee is added to the server fee. A non-numeric result makes parseLong throw,
		// and the handler's catch then shows its alert.
		_entityDailyReport.setFEE_AMT(_entityDailyReport.getFEE_AMT() + Long.parseLong(sFee));
		if(BonaLocalDBUtil.simpleSelectSystemOption(this, "A408").equals("Y")){
			// With A408, the real amount is slip card plus card deposit minus fees: for example
			// 8000 + 1000 - 300 = 8700. Otherwise it is the card total minus fees.
			_entityDailyReport.setREAL_AMT(_entityDailyReport.getSLIP_CARD_AMT()+ _entityDailyReport.getSLIP_CRD_DEP_AMT()-_entityDailyReport.getFEE_AMT());
		}else{
			_entityDailyReport.setREAL_AMT(_entityDailyReport.getCARD_TOT_AMT()-_entityDailyReport.getFEE_AMT());
		}
	
		// Each figure is written as a plain decimal string, with no separators added here.
		_uedtSUPP_AMT		.setText(Long.toString(_entityDailyReport.getSUPP_AMT()));
		_uedtVAT_AMT		.setText(Long.toString(_entityDailyReport.getVAT_AMT()));
		_uedtITEM_AMT		.setText(Long.toString(_entityDailyReport.getITEM_AMT()));
		_uedtGRNT_AMT		.setText(Long.toString(_entityDailyReport.getGRNT_AMT()));
		_uedtSUM_AMT		.setText(Long.toString(_entityDailyReport.getSUM_AMT()));
		_uedtRETRV_AMT		.setText(Long.toString(_entityDailyReport.getRETRV_AMT()));
		_uedtTOT_AMT		.setText(Long.toString(_entityDailyReport.getTOT_AMT()));

		_uedtCASH_AMT		.setText(Long.toString(_entityDailyReport.getCASH_AMT()));
		_uedtCARD_AMT		.setText(Long.toString(_entityDailyReport.getCARD_AMT()));
		_uedtACCOUNT_AMT	.setText(Long.toString(_entityDailyReport.getACCOUNT_AMT()));
		_uedtETC_AMT		.setText(Long.toString(_entityDailyReport.getETC_AMT()));	
																	
		_uedtSLIP_AMT		.setText(Long.toString(_entityDailyReport.getSLIP_AMT()));
		_uedtPRE_SLIP_AMT	.setText(Long.toString(_entityDailyReport.getPRE_SLIP_AMT()));
		_uedtCRDT_AMT		.setText(Long.toString(_entityDailyReport.getCRDT_AMT()));
		
		_uedtNON_SLIP_CARD_CNT.setText(Long.toString(_entityDailyReport.getNON_SLIP_CARD_CNT()));
		_uedtNON_SLIP_CARD_AMT.setText(Long.toString(_entityDailyReport.getNON_SLIP_CARD_AMT()));
		
		_uedtSLIP_CARD_CNT	.setText(Long.toString(_entityDailyReport.getSLIP_CARD_CNT()));
		_uedtSLIP_CARD_AMT	.setText(Long.toString(_entityDailyReport.getSLIP_CARD_AMT()));
		
		_uedtTOT_CARD_CNT	.setText(Long.toString(_entityDailyReport.getCARD_TOT_CNT()));
		_uedtTOT_CARD_AMT	.setText(Long.toString(_entityDailyReport.getCARD_TOT_AMT()));
		
		_uedtFEE_AMT		.setText(Long.toString(_entityDailyReport.getFEE_AMT()));
		_uedtREAL_AMT		.setText(Long.toString(_entityDailyReport.getREAL_AMT()));
		
		_uedtSLIP_CASH_CNT.setText(Long.toString(_entityDailyReport.getSLIP_CASH_CNT()));
		_uedtSLIP_CASH_AMT.setText(Long.toString(_entityDailyReport.getSLIP_CASH_AMT()));
		_uedtSLIP_CRDT_CNT.setText(Long.toString(_entityDailyReport.getSLIP_CRDT_CNT()));
		_uedtSLIP_CRDT_AMT.setText(Long.toString(_entityDailyReport.getSLIP_CRDT_AMT()));
		_uedtSLIP_CRD_DEP_CNT.setText(Long.toString(_entityDailyReport.getSLIP_CRD_DEP_CNT()));
		_uedtSLIP_CRD_DEP_AMT.setText(Long.toString(_entityDailyReport.getSLIP_CRD_DEP_AMT()));
    	// A408 decides which card breakdown is visible: the single non-slip row, or the three slip
    	// rows for cash, credit and deposit.
    	if(BonaLocalDBUtil.simpleSelectSystemOption(this, "A408").equals("Y")){
    		trNON_SLIP_CARD.setVisibility(View.GONE);
    		trSLIP_CASH.setVisibility(View.VISIBLE);
    		trSLIP_CRDT.setVisibility(View.VISIBLE);
    		trSLIP_CRD_DEP.setVisibility(View.VISIBLE);
    	}else{
    		trNON_SLIP_CARD.setVisibility(View.VISIBLE);
    		trSLIP_CASH.setVisibility(View.GONE);
    		trSLIP_CRDT.setVisibility(View.GONE);
    		trSLIP_CRD_DEP.setVisibility(View.GONE);
    	}
		// The item amount row appears only when option B210 is Y; the value is filled either way.
		if(BonaLocalDBUtil.simpleSelectSystemOption(this, "B210").equals("Y")){
			trITEM.setVisibility(View.VISIBLE);
		}else{
			trITEM.setVisibility(View.GONE);
		}
		
    }
    /*-------------------------------------------------------------------------------------*/

	




	/*=====================================================================================*
	 * 	Listener
	 *=====================================================================================*/
	@Override
	public void onComboDialogReturn(String code, String data1, String data2, String key) {
		// Only the charge-code combo reports through this callback, and the key tells it apart.
		if(key.equals("SAL_CHRG_CD")) {
			_reqMgr.setHeaderAttribute("SAL_CHRG_CD", 		code);
			_reqMgr.setHeaderAttribute("SAL_CHRG_NM", 		data1);
			// An empty code marks the appended all-entry. The stored code is then rebuilt from the
			// combo codes joined with ',' separators. With one entry it is just that entry's code;
			// with two it is the first code, the separator, then the second.
			if(code.equals("")) {
				StringBuilder              	sbCd	= new StringBuilder();
				if(_entityCombo.size() == 1){
					sbCd.append(_entityCombo.get(0).getCode());
				}else if(_entityCombo.size() == 2){
					sbCd	.append(_entityCombo.get(0).getCode())
							.append("','")
							.append(_entityCombo.get(1).getCode());
				}else{
					for(int i=0; i<_entityCombo.size(); i++){
						if(i==0) {
							sbCd.append(_entityCombo.get(0).getCode());
						} else if(i==_entityCombo.size()-1){
							sbCd.append(_entityCombo.get(i).getCode());
						}else{
							sbCd.append("','" + _entityCombo.get(i).getCode() + "','");
						}
					}
				}
				_reqMgr.setHeaderAttribute("SAL_CHRG_CD", 		sbCd.toString());
			}
			// data1 is the label; the code stays only in _reqMgr.
			_cboSAL_CHRG_CD.setText(data1);
			// Searches only when both dates are present.
			if(!_reqMgr.getHeaderAttributeToString("SDT").equals("") && !_reqMgr.getHeaderAttributeToString("EDT").equals(""))
				search();
		}
	}

	@Override
	public void onDateDialogReturn(String data2, String data1, String key) {
		// data2 is the raw date stored for the query, and data1 is the formatted text shown in the
		// field.
		if(key.equals("SDT")) {
			_calSDT.setText(data1);
			_reqMgr.setHeaderAttribute("SDT",			data2);
		} else if(key.equals("EDT")) {
			_calEDT.setText(data1);
			_reqMgr.setHeaderAttribute("EDT",			data2);
		}
		// Skipped while SAL_CHRG_CD is empty. That stays true when the charge-code table is empty,
		// because the only entry is then the empty-code one.
		if(!_reqMgr.getHeaderAttributeToString("SAL_CHRG_CD").equals(""))
			search();
	}
	
	/**
	 * Required by the base class but does nothing on this screen.
	 */
	@Override
	public void onSaleCustDialogReturn(String sale_cust_cd,
			String sale_cust_divn, String sale_cust_nm, String key,
			String key2, String key3, String key4) {}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.cal_dailyreport_SDT) {
			// The key passed here comes back in onDateDialogReturn and decides which end of the
			// range is updated.
			_cdDate			= new Cd_WheelDate(Activity_DailyReport.this, _reqMgr.getHeaderAttribute("SDT").toString(), "SDT");
			_cdDate.show();
		} else if(v.getId() == R.id.cal_dailyreport_EDT) {
			_cdDate			= new Cd_WheelDate(Activity_DailyReport.this, _reqMgr.getHeaderAttribute("EDT").toString(), "EDT");
			_cdDate.show();
		} else if(v.getId() == R.id.cbo_dailyreport_SAL_CHRG_CD) {
			// Opens with the stored code selected; after the all-entry is chosen this is the
			// joined string, not an empty code.
			_cdCombo		= new Cd_WheelCombo(Activity_DailyReport.this, _entityCombo, _reqMgr.getHeaderAttributeToString("SAL_CHRG_CD"), "SAL_CHRG_CD");
			_cdCombo.show();
		} else if(v.getId() == R.id.btn_dailyreport_PRINT) {
			goPrint();
		}
		
	}
	/*-------------------------------------------------------------------------------------*/

	
	
	

	
	
	/*=====================================================================================*
	 * 	Other Methods
	 *=====================================================================================*/
	
	//	1. 서버조회  =====================================================================================
	private void search() {
		// The dialog is closed either by _handler when the reply is processed or in the catch
		// block below.
		showProgressDialog("디오니소스 서버 조회중...");
		
		// The network call runs off the main thread, and its result reaches the UI only through
		// _handler.
		new Thread(new Runnable() {
			public void run() {
				try {
					Message msg        = new Message();
					msg.what           = HANDLER_SEARCH_MASTER;
					// The reply array becomes the message object, and _handler casts it back to
					// String[].
					msg.obj        	   = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "dailyreport_s01", _reqMgr.getJSONString());
					_handler.sendMessage(msg);
					
				} catch(Exception e) {
					// On failure no message is sent to the handler, so the screen keeps its previous
					// data and an alert is shown instead.
					hideProgressDialog();
					e.printStackTrace();
					_handler.post(new Runnable() {
						public void run() {
							showAlert("서버 조회에 실패했습니다.");
						}
					});
				}
			}
		}).start();
	}

	//	1. 프린트 ========================================================================================
	private void goPrint() {
		// Builds a range label shaped YY-MM-DD ~ YY-MM-DD from characters 2–8 of each stored date.
		final String dt 				= _reqMgr.getHeaderAttributeToString("SDT").substring(2,4)+"-"+_reqMgr.getHeaderAttributeToString("SDT").substring(4,6)+"-"+_reqMgr.getHeaderAttributeToString("SDT").substring(6,8)
										+" ~ "+_reqMgr.getHeaderAttributeToString("EDT").substring(2,4)+"-"+_reqMgr.getHeaderAttributeToString("EDT").substring(4,6)+"-"+_reqMgr.getHeaderAttributeToString("EDT").substring(6,8);

		// A specific charge is printed as [code]name.
		final String salChrg_nm			= "["+_reqMgr.getHeaderAttributeToString("SAL_CHRG_CD")+"]"+ _reqMgr.getHeaderAttributeToString("SAL_CHRG_NM");
		// The all-entry is printed by its label alone, with no bracketed code.
		final String finalSalChrg_nm	= _reqMgr.getHeaderAttributeToString("SAL_CHRG_NM").toString().equals("전체")?_reqMgr.getHeaderAttributeToString("SAL_CHRG_NM"):salChrg_nm;
		
		// Printing runs on its own thread: clear the printer, disable the print button, print the
		// report body, then the footer, then feed the paper.
		Thread printThread			= new Thread(new Runnable() {
			@Override
			public void run() {
				_printerUtil.printerClear();
				_printerUtil					.setPrintButtonEnable(false);
				// Gets the label, the range text, the shared printer helper and the current report
				// entity as they are at this moment.
				new printDailyReport(Activity_DailyReport.this, finalSalChrg_nm, dt, _printerUtil, _entityDailyReport);
				new printHeaderFooter()			.printFooter(Activity_DailyReport.this, _printerUtil);
				_printerUtil			.feed();
			}
		});	
		printThread				.start();
		// Sent right after the thread starts, without waiting for the print to finish. _handler's
		// handleMessage shown here acts only on HANDLER_SEARCH_MASTER.
		_handler				.sendEmptyMessage(Config.HANDLER_BXL_FINISH);	
	}
	/*-------------------------------------------------------------------------------------*/





	/*=====================================================================================*
	 * 	Call System Method
	 *=====================================================================================*/
	/*-------------------------------------------------------------------------------------
	 * System 가로/세로 방향이 전환되었을 때 호출되는 메서드
	 *-------------------------------------------------------------------------------------*/
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Called instead of recreating the activity, so field values and _reqMgr survive and only
		// the views are rebuilt.
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
			newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
		    // Rebinds the views and their click listeners, then restores the dates and charge
		    // label from _reqMgr.
		    initLayout();
	        loadViewFromHeader();
	        // The figures are fetched again so that the additions in loadViewFromData are applied
	        // once. A reply still pending fills the new views when it arrives.
	        if (_entityDailyReport != null)
	        	search();
		}
	}

	/*-------------------------------------------------------------------------------------
	 * 액티비티가 전환되고 나서 리턴을 받으면 호출되는 메서드
	 *-------------------------------------------------------------------------------------*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Nothing on this screen starts an activity for a result, so this only defers to the base
	    // class.
	    super.onActivityResult(requestCode, resultCode, data);
	}
	
	/*-------------------------------------------------------------------------------------
	 * 액티비티가 종료되면서 호출되는 메서드
	 *-------------------------------------------------------------------------------------*/
	@Override
	protected void onDestroy() {
		// The printer helper is released before the base class finishes tearing down the activity.
		_printerUtil				.printerDestory();
		super.onDestroy();
	}
	/*-------------------------------------------------------------------------------------*/

	
	
	
	/*=====================================================================================*
	 * 	Handler
	 *=====================================================================================*/
	@SuppressWarnings("unchecked")
	Handler _handler = new Handler() {
		public void handleMessage(Message msg) {
			if(msg.what == HANDLER_SEARCH_MASTER){
				hideProgressDialog();
				// The first array element holds the JSON reply body.
				String[] resp		= (String[])msg.obj;
				// checkRespMsg belongs to the base class; this method stops here whenever it
				// returns false.
				if(!checkRespMsg(resp))
					return;
				String err			= BonaStringUtil.getErrorFromJson(resp[0]);
				// 0000 means success; any other value is shown to the user as it is.
				if(!err.equals("0000")) {
					showAlert(err);
					return;
				}
				try{
					// An empty result list returns without changes, so the previous entity and its
					// values stay on screen.
					ArrayList<Entity_DailyReport> result = BonaStringUtil.getJasonToEntity(resp[0], Entity_DailyReport.class);
					if(result.size() == 0)
						return;
					else{
						// Only the first row is used, and it replaces the earlier entity before
						// the local amounts are added to it.
						_entityDailyReport = result.get(0);
						loadViewFromData();
					}
				} catch(Exception e) {
					e.printStackTrace();
					showAlert("조회 결과를 처리할 수 없습니다.");
				}
			}
		}
	};
}

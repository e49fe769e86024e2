package com.ixtetec.mobile.dionysos.xms.activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import com.ixtetec.kftc.Manager.ManagerBaseKFTC;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_Bank;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankDBResult;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SearchMaster;
import com.ixtetec.mobile.dionysos.xms.entity.slip.Entity_SlipDetail;
import com.ixtetec.mobile.dionysos.xms.entity.slip.Entity_SlipMaster;
import com.ixtetec.mobile.dionysos.xms.uc.uc_EditText_NumberComma;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da311t0e01_01;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.dravafen.listener.OnResponseListener;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class Activity_DA311T0E01 extends Activity_Base implements View.OnClickListener, Icd_Pin, AdapterView.OnItemClickListener, OnResponseListener, ManagerBaseKFTC.InterfaceManagerBaseKFTC {
	/**
	 * Retrieval amounts split by credit flag B and C, added to the collection and transfer sums in
	 * loadViewSumPanel.
	 */
	long _retrvAmt_B;
	long _retrvAmt_C;

	// 구성요소
	uc_EditText_NumberComma _edtPRE_BAL;	// 전기잔액
	uc_EditText_NumberComma _edtPRMC_AMT;	// 기초금액
	uc_EditText_NumberComma _edtA_PRE_BAL;	// 상품금전기잔액
	uc_EditText_NumberComma _edtB_PRE_BAL;	// 수금전기잔액
	uc_EditText_NumberComma _edtSUM_AMT;	// 상품가액
	uc_EditText_NumberComma _edtGRNT_AMT;	// 보증금가액
	uc_EditText_NumberComma _edtRETRV_AMT;	// 회수합계금액
	uc_EditText_NumberComma _edtTOT_AMT;	// 기가액

	uc_EditText_NumberComma _uedtSLIP_TOT_AMT;	// 상품대금
	uc_EditText_NumberComma _uedtCRD_AMT;	// 이체금액
	uc_EditText_NumberComma _uedtCUR_BAL;	// 현재금액
	uc_EditText_NumberComma _uedtA_CUR_BAL;	// 상품대현재금액
	uc_EditText_NumberComma _uedtB_CUR_BAL;	// 수금현재금액
	uc_EditText_NumberComma _uedtLEND_AMT1;	// 선수금액
	uc_EditText_NumberComma _uedtLEND_AMT2;	// 수금공제액
	uc_EditText_NumberComma _uedtLEND_AMT_TOT;	// 수금합계

	EditText _calSLIP_DT;
	EditText _cboCUST_CD;
	EditText _cboSAL_CHRG_CD;
	
	ListView _listView;
	ul_adapter_activity_da311t0e01_01 _adapter;
	
	// DB데이터
	Entity_SlipMaster _entitySlipMaster;
	ArrayList<Entity_SlipDetail> _arrEntitySlipDetail;
	ArrayList<Entity_BankCert> _arrEntityBankCert;
	Entity_BankCert _entityCert;
	Entity_BankDBResult _entityBankDBResult;
	Entity_SearchMaster tempList;

	BonaJsonManager _reqMgr;
	
	Dal_Bank _dalBank;
	
	Handler _handler;

	/**
	 * Only codes 10 to 15, 20 and 21 have an option. The option must be exactly "1", and any other
	 * code yields false.
	 */
	private boolean checkUserAcctOption(String acctId) {
		switch(acctId) {
		case "10":
			if(BonaLocalDBUtil.simpleSelectOption(this, "DA311T0E01_10").equals("1")) 
				return true;
			break;
		case "11":
			if(BonaLocalDBUtil.simpleSelectOption(this, "DA311T0E01_11").equals("1")) 
				return true;
			break;
		case "12":
			if(BonaLocalDBUtil.simpleSelectOption(this, "DA311T0E01_12").equals("1")) 
				return true;
			break;
		case "13":
			if(BonaLocalDBUtil.simpleSelectOption(this, "DA311T0E01_13").equals("1")) 
				return true;
			break;
		case "14":
			if(BonaLocalDBUtil.simpleSelectOption(this, "DA311T0E01_14").equals("1")) 
				return true;
			break;
		case "15":
			if(BonaLocalDBUtil.simpleSelectOption(this, "DA311T0E01_15").equals("1")) 
				return true;
			break;
		
		case "20":
			if(BonaLocalDBUtil.simpleSelectOption(this, "DA311T0E01_20").equals("1")) 
				return true;
			break;
		case "21":
			if(BonaLocalDBUtil.simpleSelectOption(this, "DA311T0E01_21").equals("1")) 
				return true;
			break;
			
		}
		
		return false;
	}
	
	/**
	 * For codes 11, 12 and 15, a nonzero existing detail amount is checked before the empty
	 * certificate list, so it takes precedence. All other codes get the last message.
	 */
	private String checkUserCertOption(String acctId) {
		switch(acctId) {
		case "11":
		case "12":
		case "15":
			if(getDetailValueByAcctFg(acctId) != 0)
				return "\uc218\uc815\ubd88\uac00";
			// _arrEntityBankCert must be loaded before this is called for these codes.
			if(_arrEntityBankCert.size() == 0)
				return "\uac00\ub9f9\uc810\uc815\ubcf4 \uc5c6\uc74c";
			break;
			
		}
		
		return "\uc785\uae08\uac00\ub2a5";
	}
	
	/**
	 * Returns the first matching row's amount. A missing row and a zero-amount row both return 0.
	 */
	private long getDetailValueByAcctFg(String acctFg) {
		for(int i=0; i < _arrEntitySlipDetail.size(); i++) {
			if(_arrEntitySlipDetail.get(i).getACCT_FG().equals(acctFg))
				return _arrEntitySlipDetail.get(i).getAMT();
		}
		
		return 0;
	}
	
	/**
	 * Both flags must match; the first match wins and 0 means none.
	 */
	private long getDetailValueByFg(String crdtFg, String acctFg) {
		for(int i=0; i < _arrEntitySlipDetail.size(); i++) {
			if(_arrEntitySlipDetail.get(i).getCRDT_FG().equals(crdtFg)
					&& _arrEntitySlipDetail.get(i).getACCT_FG().equals(acctFg))
				return _arrEntitySlipDetail.get(i).getAMT();
		}
		
		return 0;
	}
	
	/**
	 * The date is compared only when A505 is "2". slipDt must have the same form as the first
	 * eight characters of BonaDateUtil.getDate().
	 */
	private boolean checkAuthPDAToday(String slipDt) {
		String a505 = BonaLocalDBUtil.simpleSelectSystemOption(this, "A505");
		if(a505.equals("2")) { // 금일 전표만 수정가능
			if(!slipDt.equals(BonaDateUtil.getDate().substring(0, 8)))
				return false;
		}
		
		return true;
	}
	
	private void loadViewFromData() {		
		String a512 = BonaLocalDBUtil.simpleSelectSystemOption(this, "A512");
		if(!a512.equals("1") && !a512.equals("2")) {
			_entitySlipMaster.getRETRV_RCPT_AUTO_REFLCT_YN();
		}
		
		// 회수 항목 인덱스 구하기
		int pos = -1;
		// Index of the first recovery row (account "52"), or -1 if none. It is used only for the
		// log line below.
		for(int i=0; i < _arrEntitySlipDetail.size(); i++) {
			if(_arrEntitySlipDetail.get(i).getACCT_FG().equals("52")) {
				pos = i;
				break;
			}
		}
		
		_calSLIP_DT.setText(BonaDateUtil.stringToFormatDate(_entitySlipMaster.getSLIP_DT()));
		_cboCUST_CD.setText(_entitySlipMaster.getCUST_NM());
		_cboSAL_CHRG_CD.setText(_entitySlipMaster.getSAL_CHRG_NM());

		// Sale type "11" shows a zero previous balance and PRMC_AMT_GJ instead of PRMC_AMT. With
		// no search result, the normal values are shown.
		if (tempList != null) {
			if (tempList.getSAL_TYP().equals("11")) {
				_edtPRE_BAL.setText("0");
				_edtPRMC_AMT.setText(Long.toString(_entitySlipMaster.getPRMC_AMT_GJ()));

			} else {
				_edtPRE_BAL.setText(Long.toString(_entitySlipMaster.getPRE_BAL()));
				_edtPRMC_AMT.setText(Long.toString(_entitySlipMaster.getPRMC_AMT()));
			}
		} else {
			_edtPRE_BAL.setText(Long.toString(_entitySlipMaster.getPRE_BAL()));
			_edtPRMC_AMT.setText(Long.toString(_entitySlipMaster.getPRMC_AMT()));
		}
		
		_edtA_PRE_BAL.setText(Long.toString(_entitySlipMaster.getA_PRE_BAL()));
		_edtB_PRE_BAL.setText(Long.toString(_entitySlipMaster.getB_PRE_BAL()));
		_edtSUM_AMT.setText(Long.toString(_entitySlipMaster.getSUM_AMT()));
		_edtGRNT_AMT.setText(Long.toString(_entitySlipMaster.getGRNT_AMT()));
		if(pos > -1) {
			System.out.println("loadViewFromData retrv : " + _arrEntitySlipDetail.get(pos).getAMT());
		}
		_edtRETRV_AMT.setText(Long.toString(_entitySlipMaster.getRETRV_AMT()));
		_edtTOT_AMT.setText(Long.toString(_entitySlipMaster.getTOT_AMT()));
	}
	
	private void loadViewFromDetailData() {
		_adapter = new ul_adapter_activity_da311t0e01_01(this, _arrEntitySlipDetail);
		_listView.setAdapter(_adapter);
		
		// setListViewHeightBasedOnChildren
		// ScrollView 안에 ListVIew 배치시 ListView가 한 줄만 표시되는 것을 방지
        int totalHeight = 0;
		// Each row is measured unconstrained, and dividers are counted between rows. For example,
		// 3 rows of 100 px with a 2 px divider give 304.
		for (int i = 0, len = _adapter.getCount(); i < len; i++) {
			View listItem = _adapter.getView(i, null, _listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams lp = _listView.getLayoutParams();
		lp.height = totalHeight
				+ (_listView.getDividerHeight() * (_adapter.getCount() - 1));
		_listView.setLayoutParams(lp);
		_listView.requestLayout();
		
		// Restores the row selected by the caller, defaulting to the first.
		_adapter.setSelecteRow(getIntent().getIntExtra("SELECTED_ROW_POS", 0));
	}

	private void loadViewSumPanel() {
		long sumA = 0;	// 상품대
		long sumB = 0;	// 수금
		long sumC = 0;	// 이체

		// 회수 제외한 합계
		for (int i = 0; i < _arrEntitySlipDetail.size(); i++) {
			if (_arrEntitySlipDetail.get(i).getCRDT_FG().equals("A"))
				sumA += _arrEntitySlipDetail.get(i).getAMT();
			else if (_arrEntitySlipDetail.get(i).getCRDT_FG().equals("B"))
				sumB += _arrEntitySlipDetail.get(i).getAMT();
			else if (_arrEntitySlipDetail.get(i).getCRDT_FG().equals("C"))
				sumC += _arrEntitySlipDetail.get(i).getAMT();
		}

		// Retrieval amounts come from these fields, not from the detail rows, so they must be set
		// before this panel is computed.
		sumB += _retrvAmt_B;
		sumC += _retrvAmt_C;

		System.out.println("상품대 : " + sumA);
		System.out.println("_retrvAmt_B : " + _retrvAmt_B);
		System.out.println("_retrvAmt_C : " + _retrvAmt_C);
		System.out.println("RETRV_RCPT_AUTO_REFLCT_YN :" + _entitySlipMaster.getRETRV_RCPT_AUTO_REFLCT_YN());

		// Collections plus transfers less the recovery total. For example, sumB 30000, sumC 20000
		// and RETRV_AMT 10000 give 40000. The same figure feeds the slip total, CRD_AMT (floored
		// at 0 only when A290 is "1") and CUR_BAL.
		long tempSumAmt = sumB + sumC - _entitySlipMaster.getRETRV_AMT();

		// 전표총액 : 전표 상품대 + (수금 + 이체 + 회수)
		_entitySlipMaster.setSLIP_TOT_AMT(sumA
				+ tempSumAmt);
		
		// 여신금액 0미만 입력금지
		if(BonaLocalDBUtil.simpleSelectSystemOption(this, "A290").equals("1")
				&& _entitySlipMaster.getTOT_AMT() - sumA + tempSumAmt < 0)
			_entitySlipMaster.setCRD_AMT(0);
		else
			_entitySlipMaster.setCRD_AMT(_entitySlipMaster.getTOT_AMT()	- sumA + tempSumAmt);
		
		// 상품대 현재금액 : 상품대 전기금액 + 공급가운임 + 부가세 - 상품대
		_entitySlipMaster.setA_CUR_BAL(
				_entitySlipMaster.getA_PRE_BAL()
						+ _entitySlipMaster.getSUPP_AMT()
						+ _entitySlipMaster.getVAT_AMT() - sumA);
		
		// With "Y", the whole tempSumAmt is added. Otherwise tempSumAmt is subtracted and sumC
		// added back, which nets to minus (sumB - RETRV_AMT). For example, PRE_BAL 100000, TOT_AMT
		// 50000 and sumA 20000 with the figures above give 170000 for "Y" and 110000 otherwise.
		if (_entitySlipMaster.getFEE_CRDT_REFLCT_YN().equals("Y")) {
			_entitySlipMaster.setCUR_BAL(_entitySlipMaster.getPRE_BAL()
					+ _entitySlipMaster.getTOT_AMT()
					- sumA 
					+ tempSumAmt);
		}
		else {
			_entitySlipMaster.setCUR_BAL(_entitySlipMaster.getPRE_BAL()
					+ _entitySlipMaster.getTOT_AMT()
					- sumA 
					- tempSumAmt
					+ sumC);
		}
		
		// Must run after both CUR_BAL and A_CUR_BAL are set, since B is the remainder of the total
		// after A.
		_entitySlipMaster.setB_CUR_BAL(_entitySlipMaster.getCUR_BAL() - _entitySlipMaster.getA_CUR_BAL());
		// Reads the CUR_BAL just set above, so it has to stay after that step.
		_entitySlipMaster.setLEND_AMT_TOT(_entitySlipMaster.getCUR_BAL() + _entitySlipMaster.getLEND_AMT1() + _entitySlipMaster.getLEND_AMT2());

		_uedtSLIP_TOT_AMT.setText(Long.toString(_entitySlipMaster.getSLIP_TOT_AMT()));
		_uedtCRD_AMT.setText(Long.toString(_entitySlipMaster.getCRD_AMT()));
		
		// For sale type "11" only the displayed values are zeroed; the entity still holds the
		// computed CUR_BAL and LEND_AMT_TOT.
		if (tempList != null) {
			if (tempList.getSAL_TYP().equals("11")) {
				_uedtCUR_BAL.setText("0");
				_uedtLEND_AMT_TOT.setText("0");

			} else {
				_uedtCUR_BAL.setText(Long.toString(_entitySlipMaster.getCUR_BAL()));
				_uedtLEND_AMT_TOT.setText(Long.toString(_entitySlipMaster.getLEND_AMT_TOT()));
			}
		} else {
			_uedtCUR_BAL.setText(Long.toString(_entitySlipMaster.getCUR_BAL()));
			_uedtLEND_AMT_TOT.setText(Long.toString(_entitySlipMaster.getLEND_AMT_TOT()));
		}
		_uedtLEND_AMT1.setText(Long.toString(_entitySlipMaster.getLEND_AMT1()));
		_uedtLEND_AMT2.setText(Long.toString(_entitySlipMaster.getLEND_AMT2()));
		_uedtA_CUR_BAL.setText(Long.toString(_entitySlipMaster.getA_CUR_BAL()));
		_uedtB_CUR_BAL.setText(Long.toString(_entitySlipMaster.getB_CUR_BAL()));
	}

	/**
	 * Fills the request headers on the calling thread and runs the network call on a new thread.
	 * For what 21, 22 and 23, DT is the sale, retrieval or slip date and searchFlag is 1, 2 or 3.
	 * For 401 no request is sent. Any other value sends the request with neither DT nor
	 * searchFlag.
	 */
	private void searchMaster(final int what) {
		showProgressDialog("디오니소스 서버 조회중...");

		_reqMgr = new BonaJsonManager();
		_reqMgr.setHeaderAttribute("gv_dbUid",
				BonaLocalDBUtil.simpleSelectKey(this, 7005));
		_reqMgr.setHeaderAttribute("gv_userId",
				BonaLocalDBUtil.simpleSelectKey(this, 7001));
		_reqMgr.setHeaderAttribute("NODE_CODE",
				BonaLocalDBUtil.simpleSelectKey(this, 7002));
		_reqMgr.setHeaderAttribute("SAL_NO",
				BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_NO"));
		_reqMgr.setHeaderAttribute("SAL_DT",
				BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT"));
		_reqMgr.setHeaderAttribute("RETRV_NO",
				BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_NO"));
		_reqMgr.setHeaderAttribute("RETRV_DT",
				BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_DT"));
		_reqMgr.setHeaderAttribute("SLIP_NO",
				BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_NO"));
		_reqMgr.setHeaderAttribute("SLIP_DT",
				BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_DT"));
		_reqMgr.setHeaderAttribute("CUST_CD",
				BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_CUST_CD"));
		_reqMgr.setHeaderAttribute("SAL_CHRG_CD",
				BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_CHRG_CD"));

		if(what == 21) {
			_reqMgr.setHeaderAttribute("DT",
					BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT"));
		} else if(what == 22) {
			_reqMgr.setHeaderAttribute("DT",
					BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_DT"));
		} else if(what == 23) {
			_reqMgr.setHeaderAttribute("DT",
					BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_DT"));
		}

		System.out.println("========== DT : "
				+ _reqMgr.getHeaderAttributeToString("DT"));
		
		new Thread(new Runnable() {

			public void run() {
				try {
					if(what == 21) {
						_reqMgr.setHeaderAttribute("searchFlag","1");
					} else if(what == 22) {
						_reqMgr.setHeaderAttribute("searchFlag","2");
					} else if(what == 23) {
						_reqMgr.setHeaderAttribute("searchFlag","3");
					} else if(what == 401) {
						return;
					}
					
					Message msg = new Message();
					msg.what = what;
					// The reply is posted to _handler with the same what code, so handler cases
					// must match 21, 22 and 23.
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da311t0e01_s01", _reqMgr.getJSONString());
					// A reply rejected by checkRespMsg is dropped here and never reaches the
					// handler.
					if (!checkRespMsg((String[])msg.obj))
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
	 * Sends a customer lookup for the slip's date with an empty NO. The reply arrives as message
	 * 24.
	 */
	private void searchCustInfo(String custCd) {
		showProgressDialog("디오니소스 서버 조회중...");

		_reqMgr = new BonaJsonManager();
		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, 7005));
		_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, 7001));
		_reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, 7002));
		_reqMgr.setHeaderAttribute("DT", _entitySlipMaster.getSLIP_DT());
		_reqMgr.setHeaderAttribute("NO", "");

		_reqMgr.setHeaderAttribute("CUST_CD", custCd);
		_reqMgr.setHeaderAttribute("SAL_CHRG_CD", _entitySlipMaster.getSAL_CHRG_CD());

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Message msg = new Message();
					msg.what = 24;
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da311t0e01_s02", _reqMgr.getJSONString());
					if (!checkRespMsg((String[])msg.obj))
						return;
					_handler.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	private void saveBankResult() {
        _entityBankDBResult.setVAN_TYP(_entityCert.getVAN_TYP());
        _entityBankDBResult.setSLIP_YN("");
        _entityBankDBResult.setSLIP_YN("Y");
        _entityBankDBResult.setRESULT_PAY_FLAG("1");
        
		// 기존 결제내역 삭제후 결제결과 저장
		_dalBank.deleteOldResult(this, 5);
		_dalBank.insertPayResult(this, _entityBankDBResult);
	}

	
}

package com.ixtetec.mobile.dionysos.xms.activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ixtetec.kftc.Data.InfoBaseKFTCTransfer0;
import com.ixtetec.kftc.Data.InfoBaseKFTCTransfer1;
import com.ixtetec.kftc.Manager.ManagerBaseKFTC;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankDBResult;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankReq2100;
import com.ixtetec.mobile.dionysos.xms.entity.credit.Entity_CreditPay;
import com.ixtetec.mobile.dionysos.xms.entity.credit.Entity_CreditResponse;
import com.ixtetec.mobile.dionysos.xms.entity.slip.Entity_SlipDetail;
import com.ixtetec.mobile.dionysos.xms.entity.slip.Entity_SlipMaster;
import com.ixtetec.mobile.dionysos.xms.util.BonaCreditNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.dravafen.bonavan.BN_Bank;
import com.dravafen.info.PDAInfo;
import com.dravafen.listener.OnResponseListener;

/**
 * Slip entry screen that saves or deletes slips on the server and starts bank or credit payments.
 * Results come back through _handler by message code.
 */
public class Activity_DA311T0E01 extends Activity_Base implements View.OnClickListener, Icd_Pin, AdapterView.OnItemClickListener, OnResponseListener, ManagerBaseKFTC.InterfaceManagerBaseKFTC
{
	Entity_BankReq2100 _entityBankReq2100;
	Entity_BankDBResult _entityBankDBResult;
	BonaCreditNet _bonaCreditNet;
	Entity_CreditPay _entityCreditPay;
	Entity_CreditResponse _entityCreditResp;
	
	ManagerBaseKFTC mManagerBaseKFTC;
	InfoBaseKFTCTransfer0 mInfoBaseKFTCTransfer0;
	InfoBaseKFTCTransfer1 mInfoBaseKFTCTransfer1;
	
	BonaFormAuth _formAuth;
	Handler _handler;
	BonaJsonManager _reqMgr;
	
	Entity_SlipMaster _entitySlipMaster;
	Entity_SlipDetail _entitySlipDetail;
	Entity_BankCert _entityCert;
	
	/**
	 * 전표 수정 가능 여부 체크
	 * 1. 사용자 수정권한
	 * 2. 연계전표 해당 여부
	 * 3. 이미 입력된 전표 여부
	 */
	private boolean checkMasterModify(){
		// Editing is allowed only with update permission, no linked retrieval or sales number
		// stored, and a null or empty slip number.
		if (!_formAuth.isUpdateAuth(this)){
			showToast("수정권한이 없습니다.");
			return false;
		}else{
			String strRetrvNo = BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_NO");
			String strSalNo = BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_NO");
			if (strRetrvNo.equals("") && strSalNo.equals(""))	{
				if(_entitySlipMaster.getSLIP_NO() != null && !_entitySlipMaster.getSLIP_NO().equals("")){ 
					Toast.makeText(this, "이미 입력된 전표는 수정할 수 없습니다.", Toast.LENGTH_LONG).show(); 
					return false;
					
				}else{ 
					return true; 
				} 
			}else{ 
				Toast.makeText(this, "연계전표에는 수정할 수 없습니다.", Toast.LENGTH_LONG).show(); return false; 
			}
			
		}
	}
	
	
	private void save(){
		showProgressDialog("잠시 기다려 주십시오...");
		setMgrMasterDetail();
		Thread tr = new Thread(new Runnable(){
			@Override
			public void run(){
				try{
					Message msg = new Message(); 
					// A null SLIP_NO throws here. The catch then hides the dialog and sends no
					// message, so neither 40 nor 41 reaches the handler.
					if (_entitySlipMaster.getSLIP_NO().equals("")){
						msg.what = 40;
					}else{ 
						msg.what = 41; 
					} 
					String response = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da311t0e01_i01", _reqMgr.getJSONString());
					msg.obj = response;
					_handler.sendMessage(msg);
				}catch (Exception e){
					hideProgressDialog();
					e.printStackTrace(); 
				} 
			}
		});
		tr.start();
		// Polls every 100 ms and returns only after the worker thread has ended, so the caller is
		// held until the request finishes.
		while(true){
			System.out.println("trd :" + tr.getState());
			if (tr.getState().toString().equals("TERMINATED"))
				break; 
			try{ 
				Thread.sleep(100); 
			} catch (InterruptedException e) { 
				e.printStackTrace(); 
			} 
		} 
	}
	
	
	private void delete()
	{
		//---------------------------
		// 전표자료 서버에서 삭제
		//---------------------------
		showProgressDialog("잠시 기다려 주십시오...");

		setMgrMasterDetail();
		Thread tr = new Thread(new Runnable(){
			@Override
			public void run() {
				try{
					Message msg = new Message();//핸들러에 보낼 메세지
					// Unlike save(), this returns right away; the result arrives only through the
					// handler as message 42.
					msg.what = 42;
					
					String response = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da311t0e01_d01", _reqMgr.getJSONString());
					msg.obj = response;
					_handler.sendMessage(msg);
				}catch (Exception e){
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		});	
		tr.start();
	}
	
	private void setMgrMasterDetail(){
		
		// A fresh manager is built on every call, so each request carries the current header and
		// exactly one detail row.
		_reqMgr = new BonaJsonManager();
		_reqMgr.setHeaderAttribute("gv_dbUid"		, BonaLocalDBUtil.simpleSelectKey(this, 7005));
		_reqMgr.setHeaderAttribute("gv_userId"		, BonaLocalDBUtil.simpleSelectKey(this, 7001)); 
		_reqMgr.setHeaderAttribute("NODE_CODE"		, BonaLocalDBUtil.simpleSelectKey(this, 7002));
		_reqMgr.setHeaderAttribute("SLIP_DT"		, _entitySlipMaster.getSLIP_DT());
		_reqMgr.setHeaderAttribute("SLIP_NO"		, _entitySlipMaster.getSLIP_NO());
		_reqMgr.setHeaderAttribute("CUST_CD"		, _entitySlipMaster.getCUST_CD());
		_reqMgr.setHeaderAttribute("SAL_CHRG_CD"	, _entitySlipMaster.getSAL_CHRG_CD());
		
		_reqMgr.setHeaderAttribute("RETRV_DT"		, BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_DT"));
		_reqMgr.setHeaderAttribute("RETRV_NO"		, BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_NO"));
		_reqMgr.setHeaderAttribute("SAL_DT"			, BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT"));
		_reqMgr.setHeaderAttribute("SAL_NO"			, BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_NO"));
		
		_reqMgr.addRow();
		_reqMgr.setRowAttribute("ACCT_FG"			, _entitySlipDetail.getACCT_FG());
		
		if(_entitySlipDetail.getACCT_FG().equals("11")){
			_reqMgr.setRowAttribute("BANK_PROC_NO"	, _entityBankDBResult.getBANK_PROC_NO());
			_reqMgr.setRowAttribute("CARD_SUPP_AMT"	, _entityBankDBResult.getSUPP_AMT());
			_reqMgr.setRowAttribute("CARD_VAT_AMT"	, _entityBankDBResult.getVAT_AMT());
			_reqMgr.setRowAttribute("CARD_FEE_AMT"	, _entityBankDBResult.getCS_FEE() + _entityBankDBResult.getMX_FEE());
			_reqMgr.setRowAttribute("GRNT_AMT"		, _entityBankDBResult.getGRNT_AMT());
			_reqMgr.setRowAttribute("RETRV_AMT"		, _entityBankDBResult.getRETRV_AMT());
			_reqMgr.setRowAttribute("CUST_NM"		, _entityBankDBResult.getWR_NM());
			_reqMgr.setRowAttribute("TERM_ID"		, _entityBankDBResult.getTERM_ID());
			_reqMgr.setRowAttribute("CARD_TOT_AMT"	, _entityBankDBResult.getTOT_AMT());
			_reqMgr.setRowAttribute("BIZR_REG_NO"	, _entityBankDBResult.getWR_BIZ_NO());
			// A null JOB_FG defaults to "1" and is written back into the entity. The mapping is
			// "400"→"4", "150"→"3", "170"→"2", anything else "1".
			if(_entityBankDBResult.getJOB_FG()==null){
				_entityBankDBResult.setJOB_FG("1");
			}
			_reqMgr.setRowAttribute("JOB_FG"		, _entityBankDBResult.getJOB_FG().equals("400")? "4" : _entityBankDBResult.getJOB_FG().equals("150")? "3" : _entityBankDBResult.getJOB_FG().equals("170")? "2" : "1");
		}
		else if(_entitySlipDetail.getACCT_FG().equals("12")){
			
			_reqMgr.setRowAttribute("CRDT_FG"		, "A");
			_reqMgr.setRowAttribute("AMT"			, _entityBankDBResult.getTOT_AMT());
			 
		} 
		else{
			_reqMgr.setRowAttribute("CRDT_FG"		, _entitySlipDetail.getCRDT_FG());
			_reqMgr.setRowAttribute("AMT"			, _entitySlipDetail.getAMT());
		}
	}
	
	/************************************************
	 * startBankPay : KFTC VAN 으로 결제 요청
	 ***********************************************/
	private void startBankPay(String termSeq, String COMMIT_TID, String EncryptKeyBase, String FinanceCompnay, String BackupTel)
	{
		String IpOpt, IpPort;
		
		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String netOpName = telManager.getNetworkOperatorName();
		// The operator name must match exactly. Any other name, including an empty one, falls back
		// to the LG address and port.
		if (netOpName.equals("SKTelecom")) {
			IpOpt = getGlobalVariable("KFTC_VanIp_SK");
			IpPort = getGlobalVariable("KFTC_VanPort_SK");
		} else if (netOpName.equals("KT") || netOpName.equals("olleh")) {
			IpOpt = getGlobalVariable("KFTC_VanIp_KT");
			IpPort = getGlobalVariable("KFTC_VanPort_KT");
		} else {
			IpOpt = getGlobalVariable("KFTC_VanIp_LG");
			IpPort = getGlobalVariable("KFTC_VanPort_LG");
		}
				
		//---------------------------
		// 단말기 일련번호 가져와서 계산
		//---------------------------
		int nTerminalSeq = 1;
		
		// An empty stored sequence, or one at "999999", restarts the count at 1, so the first
		// number used after a reset is 2. A stored value that is not numeric makes parseInt throw.
		if (!getPreferences("KFTC_TERMINAL_SEQUENCE").equals("") && !getPreferences("KFTC_TERMINAL_SEQUENCE").equals("999999"))
			nTerminalSeq = Integer.parseInt(getPreferences("KFTC_TERMINAL_SEQUENCE"));
		
		nTerminalSeq++;
		
		setPreferences("KFTC_TERMINAL_SEQUENCE", String.valueOf(nTerminalSeq));
		
		showProgressDialog("잔액조회 중입니다...");
		
		String strCurrentSeq = String.format("%06d", nTerminalSeq);
		
		mInfoBaseKFTCTransfer0 = new InfoBaseKFTCTransfer0(strCurrentSeq, _entityCert.getTERM_ID(), _entityBankReq2100.getMS_DATA(), termSeq, COMMIT_TID, EncryptKeyBase, FinanceCompnay, BackupTel, _entityCert.getPWD());
		mInfoBaseKFTCTransfer0.SetInfoPayment(Long.parseLong(_entityBankReq2100.getSUM_AMT()), Long.parseLong(_entityBankReq2100.getSUPP_AMT()), Long.parseLong(_entityBankReq2100.getVAT_AMT()), Long.parseLong(_entityBankReq2100.getGRNT_AMT()), Long.parseLong(_entityBankReq2100.getRETRV_AMT()), Long.parseLong(_entityBankReq2100.getTOT_AMT()));
		
		// The second transfer takes the next number. Example: stored "41" saves "42", the first
		// transfer gets "000042" and the second "000043".
		strCurrentSeq = String.format("%06d", nTerminalSeq + 1);
		
		mInfoBaseKFTCTransfer1 = new InfoBaseKFTCTransfer1(strCurrentSeq);

		mManagerBaseKFTC.SetRequestTranfser(mInfoBaseKFTCTransfer0, mInfoBaseKFTCTransfer1, IpOpt , Integer.parseInt(IpPort), getApplicationContext());
		
	}
	
	private void startBankPay()
	{
		String IpOpt, IpPort;
		String psnNo = "";
		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String netOpName = telManager.getNetworkOperatorName();
		if (netOpName.equals("SKTelecom")) {
			IpOpt = getGlobalVariable("Ixtetec_VanIp_SK");
		} else if (netOpName.equals("KT") || netOpName.equals("olleh")) {
			IpOpt = getGlobalVariable("Ixtetec_VanIp_KT");
		} else {
			IpOpt = getGlobalVariable("Ixtetec_VanIp_LG");
		}
		
		BN_Bank.setIp(IpOpt);
		BN_Bank.setSystemId(_entityCert.getSYSTEM_ID());
		
		// BK05 and BK91 share one port but send different bank codes. Any unlisted system id uses
		// the WR port and code 20.
		String bankCode = "";
		if (_entityCert.getSYSTEM_ID().equals("BK05"))
		{
			IpPort = getGlobalVariable("Ixtetec_VanPort_KT_CH");
			bankCode = "21";
		}
		else if (_entityCert.getSYSTEM_ID().equals("BK91"))
		{
			IpPort = getGlobalVariable("Ixtetec_VanPort_KT_CH");
			bankCode = "11";
		}
		else if(_entityCert.getSYSTEM_ID().equals("BK31"))
		{
			IpPort = getGlobalVariable("Ixtetec_VanPort_KT_DG");
			bankCode = "31";
		}
		else{
			IpPort = getGlobalVariable("Ixtetec_VanPort_KT_WR");
			bankCode = "20";
		}
		
		PDAInfo.setBank_code(bankCode);
		
		BN_Bank.setPort(IpPort);
		BN_Bank.setKeyData(_entityCert.getPK());
		
		showProgressDialog("결제요청 중입니다...");
		
		// For bank code 31, CONN2 picks the call: "0"/"1" bnVD101, "2" bnVD151, "3" bnVD171, "4"
		// bnVD401. Any other value sends nothing, and the progress dialog stays shown.
		if (bankCode.equals("31"))
		{
			if (_entityCert.getCONN2().equals("0") || _entityCert.getCONN2().equals("1")){
				// substring(2, 12) needs an MXID of at least 12 characters. It takes 10 of them
				// and adds a space, 11 characters in all.
				BN_Bank.bnVD101(_entityCert.getTERM_ID(), _entityCert.getMXID().substring(2, 12) + " ", _entityBankReq2100.getMS_DATA(), "    ", "          ", _entityBankReq2100.getSUPP_AMT(), _entityBankReq2100.getVAT_AMT(), _entityBankReq2100.getGRNT_AMT(), _entityBankReq2100.getRETRV_AMT(), _entityBankReq2100.getTOT_AMT(), "0", _entityBankReq2100.getIC_DATA());
			}else if(_entityCert.getCONN2().equals("2")){
				BN_Bank.bnVD151(_entityCert.getTERM_ID(), _entityCert.getMXID().substring(2, 12) + " ", _entityBankReq2100.getMS_DATA(), "    ", "          ", _entityBankReq2100.getSUPP_AMT(), _entityBankReq2100.getVAT_AMT(), _entityBankReq2100.getGRNT_AMT(), _entityBankReq2100.getRETRV_AMT(), _entityBankReq2100.getTOT_AMT(), "0", _entityBankReq2100.getIC_DATA());
			}else if(_entityCert.getCONN2().equals("3")){
				BN_Bank.bnVD171(_entityCert.getTERM_ID(), _entityCert.getMXID().substring(2, 12) + " ", _entityBankReq2100.getMS_DATA(), "    ", "          ", _entityBankReq2100.getSUPP_AMT(), _entityBankReq2100.getVAT_AMT(), _entityBankReq2100.getGRNT_AMT(), _entityBankReq2100.getRETRV_AMT(), _entityBankReq2100.getTOT_AMT(), "0", _entityBankReq2100.getIC_DATA());
			}else if(_entityCert.getCONN2().equals("4")){
				BN_Bank.bnVD401(_entityCert.getTERM_ID(), _entityCert.getMXID().substring(2, 12) + " ", _entityBankReq2100.getMS_DATA(), "    ", "          ", _entityBankReq2100.getSUPP_AMT(), _entityBankReq2100.getVAT_AMT(), _entityBankReq2100.getGRNT_AMT(), _entityBankReq2100.getRETRV_AMT(), _entityBankReq2100.getTOT_AMT(), "0", _entityBankReq2100.getIC_DATA());
			}
		}else{
			// The PSN number is "0000" only for BK35, otherwise four spaces.
			psnNo = _entityCert.getSYSTEM_ID().equals("BK35")?"0000":"    ";
			// Here CONN2 is parsed as an int and the amounts as longs, so empty or non-numeric
			// values throw before any request is sent.
			BN_Bank.bnV2101(_entityCert.getTERM_ID(), _entityCert.getMXID(), _entityBankReq2100.getMS_DATA(), psnNo, _entityCert.getMK(), Long.parseLong(_entityBankReq2100.getTOT_AMT()), Long.parseLong(_entityBankReq2100.getSUPP_AMT()), Long.parseLong(_entityBankReq2100.getVAT_AMT()), Integer.parseInt(_entityCert.getCONN2()), _entityBankReq2100.getIC_DATA());        	
		}
		
	}

	private void startCreditPay()
	{ 
		
		// Message 200 is posted before the worker starts, so the handler deals with it ahead of
		// the 201 result.
		_handler.sendEmptyMessage(200);

		
		Thread tr = new Thread(new Runnable()
		{
			@Override
			public void run() {
				try{
				
					_entityCreditPay.setMERCHANT_NO(_entityCert.getMXID());
					_entityCreditPay.setTERM_ID(_entityCert.getTERM_ID());
					// The response goes into a field before message 201 is posted, so the handler
					// must read it from _entityCreditResp. On an exception no 201 is sent; only
					// the dialog is hidden.
					_entityCreditResp = _bonaCreditNet.CreditPay(_entityCreditPay, _entityCert.getPK());
					
					
					Message msg = new Message();
					msg.what = 201;
					_handler.sendMessage(msg);
					
				}catch(Exception e){
					e.printStackTrace();
					hideProgressDialog();
				}
			
			}
		}); 
		tr.start();
	
	}	
	
}

package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import com.ixtetec.kftc.Manager.ManagerBaseKFTC;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_CardPay;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Mx;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Password;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankDBResult;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankReq2100;
import com.ixtetec.mobile.dionysos.xms.entity.slip.Entity_SlipDetail;
import com.ixtetec.mobile.dionysos.xms.entity.slip.Entity_SlipMaster;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da311t0e01_01;
import com.ixtetec.mobile.dionysos.xms.util.BonaBBCardUtil;
import com.ixtetec.mobile.dionysos.xms.util.IxteTecNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaIWCardUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.dravafen.listener.OnResponseListener;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class Activity_DA311T0E01 extends Activity_Base
implements View.OnClickListener, Icd_Pin, 
AdapterView.OnItemClickListener, OnResponseListener, ManagerBaseKFTC.InterfaceManagerBaseKFTC{
	
	Cd_CardPay _cdCardPay;
	Cd_Password _cdPwd;
	Cd_Mx _cdMx;
	
	EditText _cboSAL_CHRG_CD;
	EditText _cboCUST_CD;
	EditText _calSLIP_DT;
	
	ul_adapter_activity_da311t0e01_01 _adapter;
	Entity_SlipMaster _entitySlipMaster;
	ArrayList<Entity_SlipDetail> _arrEntitySlipDetail;	
	ArrayList<Entity_Combo> _arrEntityComboSalChrgCd;
	
	Entity_SlipDetail _entitySlipDetail;
	
	// flag for retrieve amt modify
	private String _retrvSelect;
	private String _retrvNonSelect;
	boolean isRetrvSaveFlag;
	
	BonaBBCardUtil _bbCardUtil;
	BonaIWCardUtil _iwCardUtil;
	IxteTecNet _ixteTecNet;
	
	ArrayList<Entity_BankCert> _arrEntityBankCert;
	Entity_BankCert _entityCert;
	String[] _arrAccountInfo;

	Entity_BankDBResult _entityBankDBResult;
	
	Entity_BankReq2100 _entityBankReq2100;
	
	boolean isChkErr4700;
	Handler _handler;
	
	public void onAlertDialog(android.content.DialogInterface dialog, int which, String tag) {
		dialog.dismiss();
		if(tag.equals("EXIT_FORM") || tag.equals("ERROR_CLEAR")) {
			// default
		} else if(tag.equals("PRINT_YN")) {
			// -1 is DialogInterface.BUTTON_POSITIVE. Printing returns before super.onAlertDialog,
			// unlike every other path.
			if (which == -1) {
				goPrint();
				return;
			} else {
				_handler.sendEmptyMessage(6200);
			}
		} else if(tag.equals("NOT_SAL_CHRG_CD")) {
			// Confirming the NOT_SAL_CHRG_CD alert still searches the customer, keeping the
			// previous charge code.
			searchCustInfo(_entitySlipMaster.getCUST_CD());
		} else if(tag.equals("SEARCH_INVOICE_FAIL")) {
			_handler.sendEmptyMessage(6200);
		} else if(tag.equals("TAG_TRANS")) {
			if(which == DialogInterface.BUTTON_POSITIVE){ //출고
				goRfidOut();
			}
			else if(which == DialogInterface.BUTTON_NEGATIVE){ //반품
				goRfidReturn();
			}
		}else if(tag == "KFTC_ERROR"){
			startActivity(new Intent(this, Activity_Bank_Result.class));
			finish();
			
		}else if(tag.equals("GO_INVOICE")) {
			if (which == -1) {
				onClick(findViewById(R.id.btn_da311t0e01_tag));
			}else{
				Intent intent = new Intent(this, Activity_DA251T0R01.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EMPTY_SLIP_CUST_CD", _entitySlipMaster.getCUST_CD());
				intent.putExtra("EMPTY_SLIP_SAL_CHRG_CD", _entitySlipMaster.getSAL_CHRG_CD());
				intent.putExtra("EMPTY_SLIP_SLIP_DT", _entitySlipMaster.getSLIP_DT());
				
				try {
					intent.putExtra("IS_CLOSED", getIntent().getStringExtra("IS_CLOSED"));
					intent.putExtra("IS_PDA_CLOSED",getIntent().getStringExtra("IS_PDA_CLOSED"));			
				}catch(NullPointerException e) {
				}
				
				// The single result and cert are wrapped in lists for the BANK_DB_RESULT and
				// BANK_CERT extras.
				ArrayList<Entity_BankDBResult> arr = new ArrayList<Entity_BankDBResult>();
				arr.add(_entityBankDBResult);
				ArrayList<Entity_BankCert> lstCert = new ArrayList<Entity_BankCert>();
				lstCert.add(_entityCert);
				
				intent.putExtra("BANK_DB_RESULT", arr);
				intent.putExtra("BANK_CERT", lstCert);
				
				startActivity(intent);
			}
		}else if(tag.equals("EXIT_ACTIVITY")) {
			finish();
		}else if(tag.equals("GJ_DELI")) {
			if (which == -1) {
				getToken(8102);
			} else {
				super.onBackPressed();
			}
		}
		super.onAlertDialog(dialog, which, tag);
	}


	public void onComboDialogReturn(String code, String data, String extra, String tag) {
		if(tag.equals("SAL_CHRG_CD")) {
			_entitySlipMaster.setSAL_CHRG_CD(code);
			_entitySlipMaster.setSAL_CHRG_NM(data);
			_cboSAL_CHRG_CD.setText(data);
		}
		else if(tag.equals("ACCOUNT")) {
			// The combo code is 1-based. The chosen account string is fed in as track 3, so it
			// takes the same path as a swiped card.
			int selectedIdx = Integer.parseInt(code)-1;
			if(Build.MODEL.equals("SP500")) {
				_bbCardUtil.setSelectedIndex(Integer.parseInt(code)-1);
			}
			onCardReadMsrData(new String[] {"", "", _arrAccountInfo[selectedIdx]});
		}
	}
	
	public void onDateDialogReturn(String code, String disp, String extra) {
		_entitySlipMaster.setSLIP_DT(code);
		_calSLIP_DT.setText(disp);
	}
	
	public void onCardReadMsrData(String[] trackData) {

		// Card (11) rows go on to the password and cert step; 15 rows only close the card dialog.
		if(_arrEntitySlipDetail.get(_adapter.getSelectedRow()).getACCT_FG().equals("11")) {
			String msData = null;
			try {
				Character charMSR = new Character((char) 28);
				String strTmp = charMSR.toString();
				// Strips every char 28 (ASCII file separator) from track 3, then keeps the first
				// 104 characters. Shorter data throws inside the try, msData stays null and only
				// the fail sound plays.
				msData = trackData[2].replace(strTmp, "").substring(0, 104);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			
			if(msData==null || msData.equals("")) {
				_sound.play(_failSound, 0.2f, 0.2f, 1, 0, 1.0f);
				return;
			}

			hideProgressDialog();
			try {
				_entityBankReq2100.setMS_DATA(msData.substring(0,104));
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			
			_sound.play(_succSound, 1.0f, 1.0f, 1, 0, 1.0f);
			_cdCardPay.dismiss();

			_cdPwd = new Cd_Password(this);				
			
			// A single cert with PAY_TYP "0" pays at once with CONN2 "0". Otherwise the user picks
			// a cert in a non-cancelable dialog, whose result reaches onDialogMxReturn.
			if(_arrEntityBankCert.size()==1) {
				_entityCert = _arrEntityBankCert.get(0);
				if(_entityCert.getPAY_TYP().equals("0")) {
					_entityCert.setCONN2("0");
					goPay();
				}
				else {
					_cdMx = new Cd_Mx(this, _arrEntityBankCert, true);
					_cdMx.setCancelable(false);
					_cdMx.show();
				}
			}
			else {
				_cdMx = new Cd_Mx(this, _arrEntityBankCert, true);
				_cdMx.setCancelable(false);
				_cdMx.show();
			}
		}
		else if(_arrEntitySlipDetail.get(_adapter.getSelectedRow()).getACCT_FG().equals("15")) {
			_cdCardPay.dismiss();
		}
	}
	
	public void onNumberCdDialogReturn(String code, long value, String tag) {
		if(_arrEntitySlipDetail==null || _arrEntitySlipDetail.size()==0) {
			return;
		}
				
		if(tag.equals("RETRV_SELECT")) {

			for(int nIdx=0; nIdx<_arrEntitySlipDetail.size();nIdx++) {
				if(_arrEntitySlipDetail.get(nIdx).getACCT_FG().equals(_retrvSelect)) {
					_entitySlipDetail = new Entity_SlipDetail(_arrEntitySlipDetail.get(nIdx));
					_entitySlipDetail.setAMT(value);
					break;					
				}
			}

			for(int nIdx=0; nIdx<_arrEntitySlipDetail.size();nIdx++) {
				if(_arrEntitySlipDetail.get(nIdx).getACCT_FG().equals(_retrvNonSelect)) {
					// The flag is set only when the other retrieve row already has a non-zero
					// amount.
					if(_arrEntitySlipDetail.get(nIdx).getAMT()!=0) {
						isRetrvSaveFlag = true;
					}
					break;
				}
			}
			
			save();

			_entitySlipMaster.setRETRV_AMT(value);
			
			// Total is sales plus grant minus retrieve; e.g. 100000 + 5000 - 20000 = 85000.
			_entitySlipMaster.setTOT_AMT(_entitySlipMaster.getSUM_AMT()+_entitySlipMaster.getGRNT_AMT()-_entitySlipMaster.getRETRV_AMT());
		}
		else {
			_entitySlipDetail = new Entity_SlipDetail(_arrEntitySlipDetail.get(_adapter.getSelectedRow()));
			_entitySlipDetail.setAMT(value);
			save();

			// RETRV_AMT always holds the sum of the 52 and 53 rows. Entering 3000 on 52 while 53
			// holds 2000 gives 5000, and TOT_AMT is recomputed from it.
			if(_arrEntitySlipDetail.get(_adapter.getSelectedRow()).getACCT_FG().equals("52")) {
				long outRetrv = value;
				for(int nIdx=0; nIdx<_arrEntitySlipDetail.size();nIdx++) {
					if(_arrEntitySlipDetail.get(nIdx).getACCT_FG().equals("53")) {
						outRetrv += _arrEntitySlipDetail.get(nIdx).getAMT();
						break;
					}
				}
				_entitySlipMaster.setRETRV_AMT(outRetrv);
				_entitySlipMaster.setTOT_AMT(_entitySlipMaster.getSUM_AMT()+_entitySlipMaster.getGRNT_AMT()-_entitySlipMaster.getRETRV_AMT());
			}
			else if(_arrEntitySlipDetail.get(_adapter.getSelectedRow()).getACCT_FG().equals("53")) {
				long outRetrv = value;
				for(int nIdx=0; nIdx<_arrEntitySlipDetail.size();nIdx++) {
					if(_arrEntitySlipDetail.get(nIdx).getACCT_FG().equals("52")) {
						outRetrv += _arrEntitySlipDetail.get(nIdx).getAMT();
						break;
					}
				}
				_entitySlipMaster.setRETRV_AMT(outRetrv);
				_entitySlipMaster.setTOT_AMT(_entitySlipMaster.getSUM_AMT()+_entitySlipMaster.getGRNT_AMT()-_entitySlipMaster.getRETRV_AMT());
			}
		}
	}
	
	public void onDialogMxReturn(Entity_BankCert cert, String tag) {
		_entityCert = cert;
		goPay();
	}
	
	public void onDialogPasswordReturn(String tag) {
		// XPDA-A devices finish the IC step through the IW reader; other models use the BB reader
		// and need the cert's account number.
		if(Build.MODEL.toString().equals("XPDA-A")){
			_iwCardUtil.endICStep(tag);
		}else {
			_bbCardUtil.endICStep(tag, _entityCert.getACC_NO());
		}
		
	}

	public void onSaleCustDialogReturn(String cd1, String cd2, String cd3, String cd4, String cd5, String cd6, String cd7, String cd8, String cd9, String extra) {
		_entitySlipMaster.setCUST_CD(cd1);
		_entitySlipMaster.setCUST_NM(cd2);
		_entitySlipMaster.setCUST_STAT(cd8);
		_entitySlipMaster.setMGR_WH_CD(extra);
		
		BonaLocalDBUtil.simpleSetVariable(this, "TEMP_MGR_WH_CD", _entitySlipMaster.getMGR_WH_CD());
		
		_cboCUST_CD.setText(cd2);
		
		// With option DA150T0P01_05 = "1", the customer's cd3 must appear in the charge combo. The
		// alert fires only when the last entry fails to match. An empty combo list shows no alert
		// and runs no customer search.
		if(BonaLocalDBUtil.simpleSelectOption(this, "DA150T0P01_05").equals("1")) {
			int i;
			for(i=0; i<_arrEntityComboSalChrgCd.size(); i++) {
				if(_arrEntityComboSalChrgCd.get(i).getCode().equals(cd3)) {
					onComboDialogReturn(_arrEntityComboSalChrgCd.get(i).getCode(), _arrEntityComboSalChrgCd.get(i).getData(), "[" + _arrEntityComboSalChrgCd.get(i).getCode() + "]" + _arrEntityComboSalChrgCd.get(i).getData(), "SAL_CHRG_CD");
					searchCustInfo(cd1);
					break;
				}
				else {
					if(i==_arrEntityComboSalChrgCd.size()-1) {
						showAlert("지정한 거래처의 담당사원으로 입금등록이 불가능합니다(보조영업사원이 아닙니다).", "NOT_SAL_CHRG_CD");
					}
				}
			}
		}
		else {
			searchCustInfo(cd1);
		}
	}
	
	SoundPool _sound;
	int _succSound = 0;
	int _failSound = 0;

	
	public void onListViewItemClick(String ID, Object obj, String extra) {
		
		if (multiClickCheck() == false) return;
		
		int nIdx = Integer.parseInt(obj.toString());
		_adapter.setSelecteRow(nIdx);
		
		// A missing IS_CLOSED or IS_PDA_CLOSED extra makes equals throw. The catch then skips the
		// remaining closed and today checks.
		try {
			if(getIntent().getStringExtra("IS_CLOSED").equals("Y")) {
				showAlert("마감된 자료입니다.");
				return;
			}
			
			if(getIntent().getStringExtra("IS_PDA_CLOSED").equals("Y")) {
				showAlert("PDA 마감된 자료입니다.");	
				return;
			}else if(!checkAuthPDAToday(_entitySlipMaster.getSLIP_DT())){
				showAlert("현재일만 등록/수정/삭제 가능합니다.");
				return;
			}
		}catch(NullPointerException e) {
		}
		
		if(ID.equals("EXCHANGE")) {// 수금계정클릭 시, 
			// Only rows with this exact DESCR text and CRDT_FG "A" accept a deposit.
			if(!_arrEntitySlipDetail.get(nIdx).getDESCR().equals("입금가능")) {
				return;
			}
			
			if(!_arrEntitySlipDetail.get(nIdx).getCRDT_FG().equals("A")) {
				return;
			}
			
			_entitySlipDetail = new Entity_SlipDetail(_arrEntitySlipDetail.get(nIdx));
			
			String creditOpt = BonaLocalDBUtil.simpleSelectOption(this, "DA311T0E01_01");
	
			String accfFg = _entitySlipDetail.getACCT_FG();			
			Log.d("accfFg : ", accfFg);	
			
			long sumFxamt = 0;
			
			if(_entitySlipMaster.getFEE_CRDT_REFLCT_YN().equals("Y")) {
				for(int nTmp=0;nTmp<_arrEntitySlipDetail.size();nTmp++) {
					if(_arrEntitySlipDetail.get(nTmp).getCRDT_FG().equals("B")
							||_arrEntitySlipDetail.get(nTmp).getCRDT_FG().equals("C")) {
						sumFxamt += _arrEntitySlipDetail.get(nTmp).getAMT();
					}
				}	
			}else {
				for(int nTmp=0;nTmp<_arrEntitySlipDetail.size();nTmp++) {
					if(_arrEntitySlipDetail.get(nTmp).getCRDT_FG().equals("B")) {
						sumFxamt += _arrEntitySlipDetail.get(nTmp).getAMT();
					}
				}
			}
			
			// Option DA311T0E01_01 = "0" treats CRD_AMT as the balance, anything else CUR_BAL. A
			// zero balance blocks the deposit.
			if(creditOpt.equals("0")) {
				if(_entitySlipMaster.getCRD_AMT()==0) { // 잔액이 0일때, 안됨.
					return;
				}				
			}
			else {
				if(_entitySlipMaster.getCUR_BAL()==0) {
					return;
				}
			}
			
			if(accfFg.equals("11") || accfFg.equals("15") ) {
				
				long amt = _entitySlipMaster.getSUM_AMT();
				long vat = _entitySlipMaster.getSUPP_AMT();
				long fee = _entitySlipMaster.getVAT_AMT();
				long grant = _entitySlipMaster.getGRNT_AMT();
				long retrv = _entitySlipMaster.getRETRV_AMT();
				
				long expBal;
				if(creditOpt.equals("0")) {
					// Expected balance is the row amount plus the balance; e.g. row 0 with balance
					// 50000 gives 50000.
					expBal = _entitySlipDetail.getAMT() + _entitySlipMaster.getCRD_AMT();
				}
				else {
					expBal = _entitySlipDetail.getAMT() + _entitySlipMaster.getCUR_BAL();
				}
				
				long totAmt = _entitySlipMaster.getTOT_AMT(); 
				
				long svcTotAmt = _entitySlipMaster.getTOT_AMT();
				long custBal = _entitySlipMaster.getCUR_BAL();
				String creditCompany = "BB";
				String selAcctfFg = _entitySlipDetail.getACCT_FG();

				_cdCardPay = new Cd_CardPay(this, amt, vat, fee, grant, retrv, expBal, totAmt, svcTotAmt, custBal, creditCompany , selAcctfFg);
				_cdCardPay.show();
			}
			else if(accfFg.equals("12")) {
				return;
			}
			else {

				// Accounts other than 11, 12 and 15 take the whole balance at once; e.g. row 10000
				// plus balance 40000 saves 50000.
				if(creditOpt.equals("0")) {
			
					_entitySlipDetail.setAMT(_entitySlipDetail.getAMT() + _entitySlipMaster.getCRD_AMT());
			
				}
				else {
					_entitySlipDetail.setAMT(_entitySlipDetail.getAMT() + _entitySlipMaster.getCUR_BAL());
				}
				
				save();
			}
		}
	}


	public void callBackFail(byte[] respData) {
		hideProgressDialog();
		
		boolean chk = true; 
		
		// Replies under 5 bytes, or any failure once isChkErr4700 is set, are reported with the
		// generic 1401 message.
		if(respData==null || respData.length<5) {
			chk = false;
		}
		else if(isChkErr4700) {
			chk = false;
		}
		
		if(chk) {
			String jobCd = _ixteTecNet.getJobCd(respData);
			
			if(jobCd==null) {
				jobCd = "";
			} 

			Message message = new Message();
			
			message.what = -1;
			
			if(jobCd.equals("")) {
				message.obj = new String(respData);
			}
			else if(jobCd.length()!=4) {
				message.obj = jobCd;
			}
			else {
				// A 4-character job code means the reply carries a code in bytes 4-7 and a KSC5601
				// message in bytes 8-39.
				try {
					message.obj = new String(respData, 4, 4)+new String(respData, 8, 32, "ksc5601");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					message.obj = "결제중 에러";
				}
			}
			_handler.sendMessage(message);
		}
		else {
			_handler.sendEmptyMessage(1401);
		}
	}


	public void callBackResponse(byte[] respData) {
		// Only job codes 2100 and 0210 count as payment replies; anything else is reported as
		// 1401.
		if (!_ixteTecNet.getJobCd(respData).equals("2100") && !_ixteTecNet.getJobCd(respData).equals("0210")) {
			_handler.sendEmptyMessage(1401);
			return;
		}

		// BK31 certs parse the reply with the DGB-specific builder.
		if(_entityCert.getSYSTEM_ID().equals("BK31")) { // 대구 결제인 경우
			_entityBankDBResult = _ixteTecNet.createEntityBankDBResult_DGB(respData, _entityBankReq2100);
		}
		else {
			_entityBankDBResult = _ixteTecNet.createEntityBankDBResult(respData, _entityBankReq2100);
		}
		
		// 101 needs both the ERR_CD and the bank code to show success. A bank-side code gives 102,
		// and a non-zero ERR_CD gives 103.
		if(_entityBankDBResult.getERR_CD().equals("0000")) { // BONA ERR CD
			if(_entityBankDBResult.getBANK_ERR_CD().equals("000") || _entityBankDBResult.getBANK_ERR_CD().equals("0000")) {
				_handler.sendEmptyMessage(101);
			}
			else {
				_handler.sendEmptyMessage(102);
			}
		}
		else {
			_handler.sendEmptyMessage(103);
		}

	}
	
}

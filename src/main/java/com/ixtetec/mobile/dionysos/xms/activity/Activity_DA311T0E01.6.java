package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;
import com.ixtetec.kftc.Manager.ManagerBaseKFTC;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.StringDoc;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_CardPay;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_InputNumber;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Password;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_SaleCust;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_Bank;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankDBResult;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankReq2100;
import com.ixtetec.mobile.dionysos.xms.entity.credit.Entity_CreditPay;
import com.ixtetec.mobile.dionysos.xms.entity.credit.Entity_CreditResponse;
import com.ixtetec.mobile.dionysos.xms.entity.slip.Entity_SlipDetail;
import com.ixtetec.mobile.dionysos.xms.entity.slip.Entity_SlipMaster;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da311t0e01_01;
import com.ixtetec.mobile.dionysos.xms.util.BonaBBCardUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaCreditNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaIWCardUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.dravafen.bonavan.BN_Bank;
import com.dravafen.listener.OnResponseListener;
import java.util.ArrayList;

public class Activity_DA311T0E01 extends Activity_Base implements View.OnClickListener, Icd_Pin, AdapterView.OnItemClickListener, OnResponseListener, ManagerBaseKFTC.InterfaceManagerBaseKFTC {
	boolean _isChainData;

	boolean isTrans;
	
	Cd_SaleCust _cdSaleCust;
	Cd_CardPay _cdCardPay;
	Cd_WheelDate _cdDate;
	Cd_WheelCombo _cdCombo;
	Cd_InputNumber _cdInputNumber;
	Cd_Password _cdPwd;
	
	Entity_SlipMaster _entitySlipMaster;
	ArrayList<Entity_SlipDetail> _arrEntitySlipDetail;
	ul_adapter_activity_da311t0e01_01 _adapter;
	
	ArrayList<Entity_Combo> _arrEntityComboSalChrgCd;	
	
	BonaFormAuth _formAuth;	
	    
	Dal_Bank _dalBank;
	Entity_BankReq2100 _entityBankReq2100;
	Entity_BankCert _entityCert;
	Entity_BankDBResult _entityBankDBResult;
	
	BonaBBCardUtil _bbCardUtil;
	BonaIWCardUtil _iwCardUtil;
	boolean isChkErr4700;
	private String _retrvSelect;
	
	BonaCreditNet _bonaCreditNet;
	Entity_CreditPay _entityCreditPay;
	Entity_CreditResponse _entityCreditResp;
	
	/**
	 * Old stored results are pruned before the new credit result is written. On a failed insert
	 * _entityBankDBResult is left null and only an alert is shown.
	 */
	private void saveCreditResult(){
		_dalBank.deleteOldResult(this, 5);
		
		_entityBankDBResult = _bonaCreditNet.saveCreditResult(this, _entityCreditPay, _entityCreditResp, true);
		if (_entityBankDBResult == null) {
			showAlert(StringDoc.DB_INSERT_FAIL);
			return;
		}
	}
	
	private void bonaVanUpdate() {
		String cNo = "";
		String mNm = "";
		try {
			// Both values share one try, so a business number shorter than 10 characters leaves
			// both cNo and mNm empty. The name is cut to 15 characters: a 20-character name sends
			// its first 15, and an 8-character name is sent whole.
			cNo = _entityBankDBResult.getWR_BIZ_NO().substring(0, 10);
			mNm = _entityBankDBResult.getWR_NM().substring(0, (_entityBankDBResult.getWR_NM().length() <= 15) ? _entityBankDBResult.getWR_NM().length() : 15);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The flag is raised before the request goes out, so it is already set while bnV4700 runs.
		isChkErr4700=true;
		// Long.parseLong here is outside the try, so an empty or non-numeric RETRV_AMT or GRNT_AMT
		// throws. The fee sent is CS_FEE plus MX_FEE, and every trailing slot group is passed as
		// zero or empty.
		BN_Bank.bnV4700( "000", _entityBankDBResult.getCTR_NO(), 
						_entityBankDBResult.getTOT_AMT(), _entityBankDBResult.getSUPP_AMT(), _entityBankDBResult.getVAT_AMT(),
						cNo, mNm,
						Long.parseLong(_entityBankReq2100.getRETRV_AMT()), Long.parseLong(_entityBankReq2100.getGRNT_AMT()),  
						_entityBankDBResult.getCS_FEE() + _entityBankDBResult.getMX_FEE(),
						_entityBankDBResult.getMX_ID(), 
						""
						, 0L, 0, "", 
						0L, 0, "", 
						0L, 0, "", 
						0L, 0, "", 
						0L, 0, "", 
						0L, 0, "", 
						0L, 0, "", 
						0L, 0, "", 
						0L, 0, "", 
						0L, 0
						); 
	}
	
	@Override
	public void onClick(View v) {
		if (!multiClickCheck())
			return;

		switch (v.getId()) {
		case R.id.btn_da311t0e01_PREV:
			// The block applies only when option DA150T0P01_07 is "1". An empty CUST_STAT or a
			// status of "1" passes.
			if (BonaLocalDBUtil.simpleSelectOption(this, "DA150T0P01_07").equals("1") && !_entitySlipMaster.getCUST_STAT().equals("") && !_entitySlipMaster.getCUST_STAT().equals("1")) {
				showToast("정상 거래처가 아닙니다.");
				return;
			}
			
			Intent intent3 = new Intent(this, Activity_DA477T0E01.class);
			
			if (!_entitySlipMaster.getCUST_CD().equals("") || _entitySlipMaster.getCUST_CD() != null) {
				intent3.putExtra("CUST_CD", _entitySlipMaster.getCUST_CD());
				intent3.putExtra("CUST_NM", _entitySlipMaster.getCUST_NM());
				intent3.putExtra("CUST_STAT", _entitySlipMaster.getCUST_STAT());
				intent3.putExtra("SAL_CHRG_CD", _entitySlipMaster.getSAL_CHRG_CD());
				intent3.putExtra("SAL_CHRG_NM", _entitySlipMaster.getSAL_CHRG_NM());
			}
			
			try {
				intent3.putExtra("IS_CLOSED", getIntent().getStringExtra("IS_CLOSED"));
				intent3.putExtra("IS_PDA_CLOSED", getIntent().getStringExtra("IS_PDA_CLOSED"));
			} catch (NullPointerException e) {

			}
			
			// This is set before finish() so it is already true while this activity is finishing.
			_isChainData = true;
			
			// This screen is finished before the previous one starts, so the two do not stack. The
			// left and right animations mark a backward move.
			finish();
			startActivity(intent3);
			overridePendingTransition(R.anim.animation_show_left, R.anim.animation_hide_right);
			break;
		case R.id.btn_da311t0e01_NEXT:
			if (BonaLocalDBUtil.simpleSelectOption(this, "DA150T0P01_04").equals("1") && !_entitySlipMaster.getCUST_STAT().equals("") && !_entitySlipMaster.getCUST_STAT().equals("1")) {
				showToast("정상 거래처가 아닙니다.");
				return;
			}
			
			Intent intent2 = new Intent(this, Activity_DA251T0E01.class);
			
			if (!_entitySlipMaster.getCUST_CD().equals("") || _entitySlipMaster.getCUST_CD() != null) {
				intent2.putExtra("CUST_CD", _entitySlipMaster.getCUST_CD());
				intent2.putExtra("CUST_NM", _entitySlipMaster.getCUST_NM());
				intent2.putExtra("CUST_STAT", _entitySlipMaster.getCUST_STAT());
				intent2.putExtra("SAL_CHRG_CD", _entitySlipMaster.getSAL_CHRG_CD());
				intent2.putExtra("SAL_CHRG_NM", _entitySlipMaster.getSAL_CHRG_NM());
			}
			
			try {
				intent2.putExtra("IS_CLOSED", getIntent().getStringExtra("IS_CLOSED"));
				intent2.putExtra("IS_PDA_CLOSED", getIntent().getStringExtra("IS_PDA_CLOSED"));
			} catch (NullPointerException e) {

			}
			
			_isChainData = true;

			finish();
			startActivity(intent2);
			overridePendingTransition(R.anim.animation_show_right, R.anim.animation_hide_left);
			break;
		case R.id.cal_da311t0e01_SLIP_DT:
			if (!checkMasterModify())
				return;
			
			_cdDate = new Cd_WheelDate(this,_entitySlipMaster.getSLIP_DT());
			_cdDate.show();
			break;
		case R.id.cbo_da311t0e01_SAL_CHRG_CD:
			if (!checkMasterModify())
				return;
			
			_cdCombo = new Cd_WheelCombo(this, _arrEntityComboSalChrgCd, _entitySlipMaster.getSAL_CHRG_CD(), "SAL_CHRG_CD");
			_cdCombo.show();
			break;
		case R.id.cbo_da311t0e01_CUST_CD:
			if (!checkMasterModify())
				return;
			
			_cdSaleCust = new Cd_SaleCust(this, "SLIP");
			_cdSaleCust.show();
			break;
		case R.id.uedt_da311t0e01_RETRV_AMT:
			// system option A512 decides whether the amount can be entered by hand
			String alBy = BonaLocalDBUtil.simpleSelectSystemOption(this, "A512");
			// A512 "1" locks entry (Y), "2" always allows it (N), and any other value defers to
			// the slip's own flag.
			String by = "";
			if (alBy.equals("1"))	by = "Y";
			else if (alBy.equals("2"))	by = "N";
			else	by = _entitySlipMaster.getRETRV_RCPT_AUTO_REFLCT_YN();
			if (by.equals("Y"))
				return;
			
			// This looks for the detail row whose ACCT_FG matches the current retrieval selection.
			// When none exists, a hand-entry row is appended.
			int index = -1;
			
			for (int i = 0; i < _arrEntitySlipDetail.size(); i++) {
				if (_arrEntitySlipDetail.get(i).getACCT_FG().equals(_retrvSelect)) {
					index = i;
					break;
				}
			}
			
			if (index == -1) {
				Entity_SlipDetail entitySlipDetail = null;
				// Only "52" builds a container row. Every other selection is built from the "53"
				// value.
				if(_retrvSelect.equals("52")){
					entitySlipDetail = new Entity_SlipDetail("B", "보증금대", _retrvSelect, "용기보증금", "수기입력", getDetailValueByAcctFg("52"));
				}else{
					entitySlipDetail = new Entity_SlipDetail("B", "보증금대", _retrvSelect, "공병보증금", "수기입력", getDetailValueByAcctFg("53"));
				}
				_arrEntitySlipDetail.add(entitySlipDetail);
				index = _arrEntitySlipDetail.indexOf(entitySlipDetail);
			}
			
			System.out.println("indexof1111 : " + index);
			System.out.println("indexofacct : " + _arrEntitySlipDetail.get(index).getACCT_FG());
			
			// The list is refreshed before selection so the row that was just added exists in the
			// adapter.
			_adapter.notifyDataSetChanged();
			
			_adapter.setSelecteRow(index);
						
			_cdInputNumber = new Cd_InputNumber(this, _entitySlipMaster.getRETRV_AMT(), "RETRV_SELECT");
			_cdInputNumber.show();
			break;
		case R.id.btn_da311t0e01_tag:
			// O/X opens outgoing tags and X/O opens return tags. O/O asks under the "TAG_TRANS"
			// key, and any other pair has nothing to do.
			if(_entitySlipMaster.getTAG_OX().equals("O") && _entitySlipMaster.getRETURN_TAG_OX().equals("X")){
				goRfidOut();
			}else if(_entitySlipMaster.getTAG_OX().equals("X") && _entitySlipMaster.getRETURN_TAG_OX().equals("O")) {
				goRfidReturn();
			}else if(_entitySlipMaster.getTAG_OX().equals("O") && _entitySlipMaster.getRETURN_TAG_OX().equals("O")) {
				showAlert(ALERT_KIND.DIONYSOS_ALERT_YNC_CUSTOM,"출고, 반품이 모두 존재하는 전표입니다. 작업을 선택해 주십시오.", "출고", "반품", "취소", "TAG_TRANS",true);
			}else{
				Toast.makeText(this, "작업할 내역이 없습니다.", Toast.LENGTH_LONG).show();
	 		}
			break;
		case R.id.btn_da311t0e01_invoice:
			// Until isTrans is set, pending tags are offered first under "GO_INVOICE" and the
			// invoice screen is not opened.
			if (!isTrans && (_entitySlipMaster.getTAG_OX().equals("O") || _entitySlipMaster.getRETURN_TAG_OX().equals("O"))) {
				showAlert(ALERT_KIND.DIONYSOS_ALERT_YN, "국세청에 전송할 태그가 있습니다.\n태그 인식을 진행하시겠습니까?", "GO_INVOICE");
				return;
			}
			Intent mIntent = new Intent(this, Activity_DA251T0R01.class);
	    	mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	mIntent.putExtra("EMPTY_SLIP_CUST_CD", _entitySlipMaster.getCUST_CD());
	    	mIntent.putExtra("EMPTY_SLIP_SAL_CHRG_CD", _entitySlipMaster.getSAL_CHRG_CD());
	    	mIntent.putExtra("EMPTY_SLIP_SLIP_DT", _entitySlipMaster.getSLIP_DT());
	    	try {
				mIntent.putExtra("IS_CLOSED", getIntent().getStringExtra("IS_CLOSED"));
				mIntent.putExtra("IS_PDA_CLOSED", getIntent().getStringExtra("IS_PDA_CLOSED"));
			} catch (NullPointerException e) {

			}
	    	// Each list always holds exactly one entry, the current result or cert as it stands,
	    	// null included.
	    	ArrayList<Entity_BankDBResult> arrEntityBankReult = new ArrayList<Entity_BankDBResult>();
	    	arrEntityBankReult.add(_entityBankDBResult);
	    	
	    	ArrayList<Entity_BankCert> arrEntityBankCert = new ArrayList<Entity_BankCert>();
	    	arrEntityBankCert.add(_entityCert);
	    	
	    	mIntent.putExtra("BANK_DB_RESULT", arrEntityBankReult);
	    	mIntent.putExtra("BANK_CERT", arrEntityBankCert);
	    	startActivity(mIntent);
			break;
		case R.id.btn_da311t0e01_bank_balance:
			// Open card readers are closed before the balance screen starts with request code 1.
			if (_iwCardUtil != null) {
				_iwCardUtil.close();
			}
			
			if (_bbCardUtil != null) {
				_bbCardUtil.close();
			}
			
			mIntent = new Intent(this, Activity_Bank_Balance.class);
			startActivityForResult(mIntent, 1);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> aview, View view, int position, long vId) {
		if (!multiClickCheck())
			return;
		
		// With no rows, zeroCnt and size are both 0, so an empty list counts as all zero and needs
		// add rights. With amounts 0, 0 and 5000 the list is not all zero, so update rights are
		// needed.
		boolean isAllZero = true;
		int zeroCnt = 0;
		
		for(int i=0; i<_arrEntitySlipDetail.size(); i++) {
			if(_arrEntitySlipDetail.get(i).getAMT() == 0) {
				zeroCnt++;
			}
		}
		
		if(zeroCnt == _arrEntitySlipDetail.size()) {
			isAllZero = true;
		} else {
			isAllZero = false;
		}
		
		if(isAllZero == true && !_formAuth.isAddAuth(this)) {
			showToast("추가권한이 없습니다.");
			return;
		} else if(isAllZero == false && !_formAuth.isUpdateAuth(this)) {
			showToast("수정권한이 없습니다.");
			return;
		}
		
		_adapter.setSelecteRow(position);
		
		// If IS_CLOSED is absent, equals throws and is caught here. The PDA-closed and today
		// checks are then skipped as well.
		try {
			if (getIntent().getStringExtra("IS_CLOSED").equals("Y")) {
				showAlert("마감된 자료입니다.");
    			return;
			}
			
			if (getIntent().getStringExtra("IS_PDA_CLOSED").equals("Y")) {
				showAlert("PDA 마감된 자료입니다.");
    			return;
			}
			
			if (!checkAuthPDAToday(_entitySlipMaster.getSLIP_DT())) {
				showAlert("현재일만 등록/수정/삭제 가능합니다.");
    			return;
			}
		} catch (NullPointerException e) {

		}
		
		// Only rows whose DESCR matches the deposit marker react to a tap.
		if (_arrEntitySlipDetail.get(position).getDESCR().equals("입금가능")) {
			// Account "11" with a nonzero amount stops here. A slip already paid (fn_chkPay) stops
			// too. Otherwise the card dialog opens with VAN "BB" and account "11".
			if (_arrEntitySlipDetail.get(position).getACCT_FG().equals("11")) {
				System.out.println("주류카드 금액 :: " + _arrEntitySlipDetail.get(position).getAMT());
				
				if (_arrEntitySlipDetail.get(position).getAMT() != 0) {
					showAlert("입금이 취소되었습니다.");
	    			return;
				}
				
				if(fn_chkPay()){
					showAlert("해당전표로 이미 결제 하였습니다.");
					return;
				}
				_cdCardPay = new Cd_CardPay(this, 0L, 0L, 0L, _entitySlipMaster.getGRNT_AMT(), _entitySlipMaster.getRETRV_AMT(), 0L, _entitySlipMaster.getTOT_AMT(), _entitySlipMaster.getCUR_BAL(), "BB","11");
				_cdCardPay.show();
			} else if (_arrEntitySlipDetail.get(position).getACCT_FG().equals("12")) {
				if (_arrEntitySlipDetail.get(position).getAMT() != 0) {
					showAlert("입금이 취소되었습니다.");
	    			return;
				}
			} else if (_arrEntitySlipDetail.get(position).getACCT_FG().equals("15")) {
				return;
			} else {
				// Every other account edits its own amount through a dialog keyed by its ACCT_FG.
				_cdInputNumber = new Cd_InputNumber(this, _arrEntitySlipDetail.get(position).getAMT(), _arrEntitySlipDetail.get(position).getACCT_FG());				
				_cdInputNumber.show();				
			}
		}
	}
	
	/**
	 * This dispatches on VAN_TYP. BB and KFTC ask for a password in a dialog that back cannot
	 * dismiss, and BBCD starts the credit payment directly. BBIC and any other type only hide the
	 * progress dialog.
	 */
	private void goPay(){
		hideProgressDialog();
		if(_entityCert.getVAN_TYP().equals("BB")){
			hideProgressDialog();
			_cdPwd = new Cd_Password(this);
			_cdPwd.setCancelable(false);
			_cdPwd.show();
		}else if(_entityCert.getVAN_TYP().equals("BBCD")){
			startCreditPay();
		}else if(_entityCert.getVAN_TYP().equals("BBIC")){
			hideProgressDialog();
		}else if(_entityCert.getVAN_TYP().equals("KFTC")){
			hideProgressDialog();
			_cdPwd = new Cd_Password(this);
			_cdPwd.setCancelable(false);
			_cdPwd.show();
		}
	}
}

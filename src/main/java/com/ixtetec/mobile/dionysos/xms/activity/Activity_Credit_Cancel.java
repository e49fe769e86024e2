/*
 * Cancels an earlier credit transaction, identified by the number typed into the screen. onCreate
 * builds the layout and loads the "BBCD" bank certificates, request and response entities and the
 * network client. A tap on the run button checks permission and input, then picks a certificate,
 * either directly or through the Cd_Mx picker, before doCancel sends the request on a worker
 * thread. The handler takes the reply on the UI thread and, on success, saveResult writes a record
 * through Dal_Bank. The callbacks share state through fields: _entityCreditCancel,
 * _entityCreditResponse and _entityBankCert are written in one step and read in a later one.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.StringDoc;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Mx;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_Bank;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankDBResult;
import com.ixtetec.mobile.dionysos.xms.entity.credit.Entity_CreditCancel;
import com.ixtetec.mobile.dionysos.xms.entity.credit.Entity_CreditResponse;
import com.ixtetec.mobile.dionysos.xms.util.BonaCreditNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;

import java.util.ArrayList;

public class Activity_Credit_Cancel extends Activity_Base implements View.OnClickListener, TextWatcher {

	/**
	 * Answers the two permission checks here: select permission when the screen opens and update
	 * permission before a cancel.
	 */
	BonaFormAuth _formAuth= new BonaFormAuth();
	EditText _edtTno, _edtResMsg;

	ImageButton _ibtnRun;
	
	BonaCreditNet _bonaCreditNet;
	Entity_CreditCancel _entityCreditCancel;
	Entity_CreditResponse _entityCreditResponse;
	Cd_Mx _cdMx;
	Dal_Bank _dalBank;
	
	/**
	 * Filled by loadHeader. Its size decides in onClick whether the cancel starts at once or the
	 * picker opens.
	 */
	ArrayList<Entity_BankCert> _arrEntityBankCert;
	/**
	 * The certificate for the current cancel. onClick or onDialogMxReturn must set it before
	 * doCancel reads its merchant and terminal ids.
	 */
	Entity_BankCert _entityBankCert;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		// A RuntimeException while loading certificates or settings closes the screen instead of
		// leaving it half set up.
		try {
			loadHeader();
		} catch (RuntimeException e) {
			finish();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Without select permission the alert carries the tag EXIT_ACTIVITY, and onAlertDialog
		// answers that tag with finish().
		if (!_formAuth.isSelectAuth(this)) {
			showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
		}
	}
	
	private void initLayout() {
		setContentView(R.layout.activity_credit_cancel);
		_edtTno 			= (EditText)findViewById(R.id.edt_creditcancel_tno);
		_edtResMsg 			= (EditText)findViewById(R.id.edt_creditcancel_res_msg);
		
		_ibtnRun = (ImageButton)findViewById(R.id.ibtn_creditcancel);
		_ibtnRun.setOnClickListener(this);
		
		// Each edit is copied into the request entity by afterTextChanged.
		_edtTno.addTextChangedListener(this);
	}
	
	private void loadHeader() {
		_dalBank = new Dal_Bank();
		_arrEntityBankCert = _dalBank.getBankCertByVanType(this, "BBCD");
		// With no certificates the alert is tagged "back", so onAlertDialog leaves the screen
		// through onBackPressed.
		if (_arrEntityBankCert.size() == 0) {
			showAlert(StringDoc.ERROR_NO_CERT, "back", false);
		}
		_bonaCreditNet 	= new BonaCreditNet();
		_entityCreditCancel= new Entity_CreditCancel();
		_entityCreditResponse= new Entity_CreditResponse();
		// The gateway address and cancel page come from global settings, not from this class.
		_bonaCreditNet.urlCode		= getGlobalVariable("Ixtetec_PG_Url");
		_bonaCreditNet.pageCode		= getGlobalVariable("Ixtetec_PG_CancelPage");
		
		_cdMx	= new Cd_Mx(this, _arrEntityBankCert);
	}
	
	private void reloadHeader() {
		// Refills the new, empty field with the number kept in the request entity after initLayout
		// has replaced the views. Setting the text fires afterTextChanged, which stores the same
		// value again.
		_edtTno.setText(_entityCreditCancel.getTNO());
	}
	
	private void loadResponse() {
		
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ibtn_creditcancel:
			if (!_formAuth.isUpdateAuth(this)) {
				showToast("수정권한이 없습니다.");
				return;
			}
			// The number must be exactly 14 characters. With 13, for example, an alert is shown
			// and no request is sent.
			if (_edtTno.getText().toString().length() != 14) {
				showAlert(StringDoc.INVALID_TNO);
				return;
			}
			// One certificate cancels at once; with several the merchant picker opens and
			// onDialogMxReturn goes on into doCancel.
			if (_arrEntityBankCert.size() == 1) {
				_entityBankCert = _arrEntityBankCert.get(0);
				doCancel();
			} else if (_arrEntityBankCert.size() > 1) {
				_cdMx.show();
			}
			break;
			
		default:
			break;
		}
	}
	

	private void doCancel() {
		// Merchant and terminal ids come from the chosen certificate and the number from the
		// field. The request type "mod" and modify type "STSC" are fixed for every cancel.
		_entityCreditCancel.setMERCHANT_NO(_entityBankCert.getMXID());
		_entityCreditCancel.setTERM_ID(_entityBankCert.getTERM_ID());
		_entityCreditCancel.setTNO(_edtTno.getText().toString());
		_entityCreditCancel.setREQ_TX("mod");
		_entityCreditCancel.setMOD_TYPE("STSC");
		
		// The network call runs on a worker thread. The response goes back through the handler
		// with what = 1, and a failed call goes back with what = 2.
		showProgressDialog("취소요청 중입니다...");
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The reply is kept in a field because the handler reads it later on the UI
					// thread.
					_entityCreditResponse = _bonaCreditNet.CreditCacel(_entityCreditCancel);
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (Exception e) {
					hideProgressDialog();
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}
		}
			);
		t.start();
	}
	
	/**
	 * Built as a field while the activity is constructed, so it is bound to the main thread's
	 * looper and can touch views and dialogs.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				hideProgressDialog();
				// Only the code "0000" counts as success. Any other code is shown to the user as
				// "code:message", and nothing is saved.
				if (_entityCreditResponse.getRes_cd().equals("0000")) {
					showAlert(StringDoc.SUCCESS1);
					saveResult();
				} else {
					showAlert(_entityCreditResponse.getRes_cd() + ":" + _entityCreditResponse.getRes_msg());
				}
				break;
			case 2:
				hideProgressDialog();
				showAlert("취소요청에 실패하였습니다.");
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Copies the successful cancel into a payment-result record: merchant and terminal from the
	 * request, and codes, card data and approval details from the response.
	 */
	private void saveResult() {
		Entity_BankDBResult entityDBResult = new Entity_BankDBResult();

		entityDBResult.setVAN_TYP("BBCD");
		entityDBResult.setTELEX_FG("CREDIT_CANCEL");
		entityDBResult.setMX_ID(_entityCreditCancel.getMERCHANT_NO());
		entityDBResult.setTERM_ID(_entityCreditCancel.getTERM_ID());
		// 필드명 변환
		entityDBResult.setERR_CD(_entityCreditResponse.getRes_cd());
		entityDBResult.setERR_MSG(_entityCreditResponse.getRes_msg());
		entityDBResult.setORDER_NO(_edtTno.getText().toString());
		entityDBResult.setBANK_PROC_NO(_entityCreditResponse.getTno());
		entityDBResult.setWR_BANK_CD(_entityCreditResponse.getCard_cd());
		entityDBResult.setWR_BANK_NM(_entityCreditResponse.getCard_name());
		// The approval time is split by position. Its first 8 characters go to DATE and characters
		// 8 to 13 go to TIME, so a 14-character value gives 8 and 6 characters.
		entityDBResult.setDATE(_entityCreditResponse.getApp_time().substring(0, 8));
		entityDBResult.setTIME(_entityCreditResponse.getApp_time().substring(8, 14));
		entityDBResult.setTERM_COUNT(_entityCreditResponse.getApp_no());
		entityDBResult.setCONN1(_entityCreditResponse.getNoinf());
		entityDBResult.setCONN2(_entityCreditResponse.getQuota());
		
		// 여기서 DB호출
		if (!_dalBank.insertPayResult(this, entityDBResult)) {
			showAlert(StringDoc.DB_INSERT_FAIL);
		} else {
			Toast.makeText(this, "결제기록은 결제결과조회에서 확인하실수 있습니다.", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onAlertDialog(DialogInterface dialog, int which, String strAlert) {
		// Acts on the alert tags set elsewhere ("back" from loadHeader, EXIT_ACTIVITY from
		// onPostCreate), then still passes the event to the base class.
		if (strAlert.equals("back")) {
			onBackPressed();
		}
		if (strAlert.equals("EXIT_ACTIVITY")) {
			finish();
		}
		super.onAlertDialog(dialog, which, strAlert);
	}
	
	/**
	 * This and the other empty overrides below are inherited dialog callbacks that this screen
	 * does not use.
	 */
	@Override
	public void onLendItemDialogReturn(String strDialogCode, String strAddCode,
			String strAddName, String strAddStandard, String strAddMaker,
			String strAddPrch, String strAddUnit, String strAddPrice,
			String strAddQty, String strResult) {
	}

	@Override
	public void onPrchCustDialogReturn(String strDialogCode,
			String strAddCustCode, String strAddCustName) {
		
	}
	
	@Override
	public void onSaleCustDialogReturn(String strDialogCode,
			String strAddCustCode, String strAddCustName, String strAddCustBiznum, String strAddCeoName, String strAddCeoPhone, String strAddZipcode) {
	}

	

	@Override
	public void onQuantityCdDialogReturn(String strDialogCode,
			String strAddCode, int intCurrentAmountQty, int intFinalAmountQty,
			String strResult) {
		
	}

	@Override
	public void onRetQuantityCdDialogReturn(String strDialogCode,
			String strAddCode, String strAddCommission, int intCurBuyQuantity,
			int intCurRetQuantity, int intFinalAmountQty, String strResult) {
		
	}

	@Override
	public void onDateDialogReturn(String year, String month, String day) {
		
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	    // Both orientations rebuild the layout the same way, then put the typed number back
	    // through reloadHeader.
	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    	initLayout();
	    	reloadHeader();
	    	loadResponse();
	    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
	    	initLayout();
	    	reloadHeader();
	    	loadResponse();
	    }
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Keeps the request's number in step with the field, so reloadHeader can restore it after
		// a layout rebuild.
		_entityCreditCancel.setTNO(s.toString());
	}

	@Override
	public void onDialogReturn(String strDialogCode, String strResultCode) {
		
	}

	@Override
	public void onDialogPasswordReturn(String strResultPassword) {
		
	}

	@Override
	public void onDialogMxReturn(Entity_BankCert entityBankCert, String strResultValue) {
		// The picker's choice becomes the active certificate, and the cancel goes ahead with it.
		_entityBankCert = entityBankCert;
		doCancel();
	}

	@Override
	public void onCommCdDialogReturn(String strDialogCode, String strAddCode, String strAddName, String strResult) {

	}

	@Override
	public void onCertDialogReturn(String strDialogCode, String strAddCertCode, String strAddCertPassword, String strAddCertSubjectDN, String strAddCertIssuerDN, String strAddCertNotAfter) {
	}

	@Override
	public void onComboDialogReturn(String strDialogCode, String strAddCode, String strAddName, String strResult) {
	}

	@Override
	public void onBarcodeDialogReturn(String strDialogCode, String strAddCode, String strAddType, String strResult) {
	}

	@Override
	public void onNumberCdDialogReturn(String strDialogCode, long longResultNo,
			String strResultMessage) {
		
	}

	@Override
	public void onListViewItemClick(String strListViewCode, Object view,
			String strResultCode) {
	}

}

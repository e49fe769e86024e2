package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ixtetec.kftc.Data.InfoBaseKFTCTransfer0;
import com.ixtetec.kftc.Data.InfoBaseKFTCTransfer1;
import com.ixtetec.kftc.Manager.ManagerBaseKFTC;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Mx;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankDBResult;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankReq2100;
import com.ixtetec.mobile.dionysos.xms.entity.credit.Entity_CreditPay;
import com.ixtetec.mobile.dionysos.xms.entity.credit_pg.Entity_CreditResPay;
import com.ixtetec.mobile.dionysos.xms.entity.slip.Entity_SlipDetail;
import com.ixtetec.mobile.dionysos.xms.entity.slip.Entity_SlipMaster;
import com.ixtetec.mobile.dionysos.xms.report.printBankResult;
import com.ixtetec.mobile.dionysos.xms.report.printCreditResult;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da311t0e01_01;
import com.ixtetec.mobile.dionysos.xms.util.BonaBBCardUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaIWCardUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.dravafen.bonavan.BN_Bank;
import com.dravafen.listener.OnResponseListener;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class Activity_DA311T0E01 extends Activity_Base 
								 implements 
								 View.OnClickListener,
								 Icd_Pin, 
								 AdapterView.OnItemClickListener,
								 OnResponseListener,
								 ManagerBaseKFTC.InterfaceManagerBaseKFTC
								 {

	BonaJsonManager _reqMgr;
	
	Entity_BankDBResult _entityBankDBResult;
	Entity_SlipDetail _entitySlipDetail;
	Entity_SlipMaster _entitySlipMaster;
	
	ArrayList<Entity_SlipDetail> _arrEntitySlipDetail;
	
	ul_adapter_activity_da311t0e01_01 _adapter;
	
	BonaIWCardUtil _iwCardUtil;
	BonaBBCardUtil _bbCardUtil;
	BonaPrintUtil _printerUtil;
	Handler _handler;
	Entity_BankReq2100 _entityBankReq2100; 
	
	Entity_CreditPay _entityCreditPay;		// 카드결제 저장, 조회 모듈
	Entity_CreditResPay _entityCreditPayResponse;
	
	Entity_BankCert _entityCert;
	ArrayList<Entity_BankCert> _arrEntityCreditCert;
	Cd_Mx _cdMx;
	
	boolean _isChainData;
	
	boolean isTrans;
	
	
	// FOR KFTC
	InfoBaseKFTCTransfer0 mInfoBaseKFTCTransfer0;
	InfoBaseKFTCTransfer1 mInfoBaseKFTCTransfer1;
	
	
	@Override
	public void onCardPayAmtReturn(long sumAmt, long suppAmt, long vatAmt, long grntAmt,
			long retrvAmt, long totAmt, String vanType, boolean approval, String msg) {
		// A declined payment is saved straight away from the selected row with BANK_PROC_NO "-1",
		// and no card reader is opened.
		if(!approval){
			_entitySlipDetail = new Entity_SlipDetail(_arrEntitySlipDetail.get(_adapter.getSelectedRow()));
			_entityBankDBResult = new Entity_BankDBResult();
			_entityBankDBResult.setSUPP_AMT(suppAmt);
			_entityBankDBResult.setVAT_AMT(vatAmt);
			_entityBankDBResult.setGRNT_AMT(grntAmt);
			_entityBankDBResult.setRETRV_AMT(retrvAmt);
			_entityBankDBResult.setTOT_AMT(totAmt);
			_entityBankDBResult.setVAN_TYP(vanType);
			_entityBankDBResult.setBANK_PROC_NO("-1");
			save();

			return;
		}
		
		// IC 결제일 경우 바로 결제 진행
		if(vanType.equals("BB")){
			
			_entityBankReq2100 = new Entity_BankReq2100();
			_entityBankReq2100.setSUM_AMT(Long.toString(sumAmt));
			_entityBankReq2100.setSUPP_AMT(Long.toString(suppAmt));
			_entityBankReq2100.setVAT_AMT(Long.toString(vatAmt));
			_entityBankReq2100.setGRNT_AMT(Long.toString(grntAmt));
			_entityBankReq2100.setRETRV_AMT(Long.toString(retrvAmt));
			_entityBankReq2100.setTOT_AMT(Long.toString(totAmt));
			
			// Model XPDA-A uses _iwCardUtil and every other model uses _bbCardUtil. The PIN and
			// progress-dialog callbacks below make the same split, so the model check has to match
			// in all of them.
			if(Build.MODEL.toString().equals("XPDA-A")){
				
				if(_iwCardUtil.getCardReader()!=null){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showProgressDialog("카드를 넣어주십시오...", true, "CARD_WAITING");
						}
					});
					
					// open() starts one second after the dialog is requested and runs on its own
					// thread, so the reader open never blocks the UI thread.
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							new Thread(new Runnable() {
								
								@Override
								public void run() {
									_iwCardUtil.open();
								}
							}).start();
						}
					}, 1000);
				
				}else{
					hideProgressDialog();
					Toast.makeText(getApplicationContext(),"카드리더기 인식실패",1);
					Log.d("Card Read","ICC cardreader is not support!\n");
				}
					
			}else{
				
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showProgressDialog("카드를 넣어주십시오...", true, "CARD_WAITING");
					}
				});
				
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						_bbCardUtil.open();
					}
				}).start();
			}	
		}
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only landscape and portrait changes rebuild the layout. The views are then refilled from
		// the current entity fields.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			initLayout();
			loadViewFromData();
			loadViewFromDetailData();
			loadViewSumPanel();
		}
	}
	
	
	// 해당 화면을 벗어나게 되면 임시 변수를 우선 제거합니다.
	@Override
	public void onDestroy() {
		
		// When _isChainData is set, the temporary variables and the printer are left as they are.
		if(!_isChainData){
			BonaLocalDBUtil.simpleClearExtraVariable(this);
			
			if(_printerUtil!=null)
				_printerUtil.printerDestory();
		}
		
		// Pending messages are dropped so that 25 or 6200, sent from worker threads, are not
		// handled after destroy.
		_handler.removeCallbacksAndMessages(null);
		
		if(_iwCardUtil!=null)
			_iwCardUtil.close();
		
		if(_bbCardUtil!=null){
			_bbCardUtil.close();
			_bbCardUtil = null;
		}
		
		super.onDestroy();
	}
	
	@Override
	public void onSignPadReturn(String sign) {
		// The signature value is not used here. The only effect is a yes/no print prompt tagged
		// PRINT_YN.
		showAlert(ALERT_KIND.DIONYSOS_ALERT_YN, "인쇄하시겠습니까?", "PRINT_YN");
	}

	

	@Override
	public void onProgressDialogCancel(DialogInterface dialog, String tag) {
		Log.d("IC TEST", "PROGRESS DIALOG CANCEL");
		// Cancelling the card wait closes the XPDA-A reader but only stops detection on the other
		// models.
		if(tag.equals("CARD_WAITING")){
			if(Build.MODEL.toString().equals("XPDA-A"))
				_iwCardUtil.close();
			else
				_bbCardUtil.stopDetect();
		}
		
		super.onProgressDialogCancel(dialog, tag);
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog, String tag) {
		Log.d("IC TEST", "PROGRESS DIALOG DISMISS");
		// Dismissing the dialog stops detection only on models other than XPDA-A, so the IW reader
		// stays open.
		if(tag.equals("CARD_WAITING"))
			if(!Build.MODEL.toString().equals("XPDA-A"))
				_bbCardUtil.stopDetect();
		
		super.onProgressDialogDismiss(dialog, tag);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		case 600:
			ArrayList<Entity_CreditResPay> arrEntityCreditPayResponse =
					(ArrayList<Entity_CreditResPay>)getIntent().getSerializableExtra("RESULT_PAY");
			_entityCreditPayResponse = arrEntityCreditPayResponse.get(0);
			
			if(resultCode == 1){
				_entityCreditPay.setCARD_NO(data.getStringExtra("csn"));
				_entityCreditPay.setEXPIRY_YY(data.getStringExtra("yy"));
				_entityCreditPay.setEXPIRY_MM(data.getStringExtra("mm"));

				// Exactly one certificate pays at once with its merchant number and terminal id.
				// Any other count, including an empty list, opens a Cd_Mx dialog that cannot be
				// cancelled.
				if(_arrEntityCreditCert.size()==1){
					_entityCert = _arrEntityCreditCert.get(0);
					_entityCreditPay.setMERCHANT_NO(_entityCert.getMXID());
					_entityCreditPay.setTERM_ID(_entityCert.getTERM_ID());
					goPay();
				}else{
					_cdMx = new Cd_Mx(this, _arrEntityCreditCert);
					_cdMx.setCancelable(false);
					_cdMx.show();
				}	
			}else{
				hideProgressDialog();
			}
			
			break;
	
		case 1:
			BN_Bank.setOnResponseListener(this, this);
			// Both BN_Bank timeouts are 65,000 ms, which is 65 s.
			BN_Bank.setReadTimeOut(65000);
			BN_Bank.setTimeOut(65000);
			
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			
			break;
			
			
		// Both goRfidOut and goRfidReturn use request code 2. The code here only ever sets isTrans
		// to true and never resets it.
		case 2:
			Log.d("dddddionysos", "rfid comeback");
			
			if(resultCode == 1) {
				Log.d("isTrans", "true");
				isTrans = true;
			}
			
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}



	private void goPrint() {
		String bankPrint = BonaLocalDBUtil.simpleSelectOption(this, "DA251T0R01_07"); 
		
		// BB and KFTC print the bank result and BBCD prints the credit result. Any other VAN type
		// prints nothing and sends no 6200.
		if(_entityCert.getVAN_TYP().equals("BB") || _entityCert.getVAN_TYP().equals("KFTC")){

			
			// When option DA251T0R01_07 is "1", the invoice is fetched from the server instead of
			// being printed here.
			if(bankPrint.equals("1")){
				
				searchInvoice();
			}else{
				new Thread(new Runnable() {
					@Override
					public void run() {
						_printerUtil.printerClear();
						_printerUtil.setPrintButtonEnable(false);
						// printBankResult is called twice, first with true and then with false,
						// and then the paper is fed. All of this runs on a worker thread.
						new printBankResult(Activity_DA311T0E01.this, _printerUtil, _entityCert, _entityBankDBResult, true, false);
						new printBankResult(Activity_DA311T0E01.this, _printerUtil, _entityCert, _entityBankDBResult, false, false);
						_printerUtil.feed();
					}
				}).start();
			}

			// 6200 is sent at once, without waiting for the print thread to finish.
			_handler.sendEmptyMessage(6200);
		}else if(_entityCert.getVAN_TYP().equals("BBCD")){
			new Thread(new Runnable() {
				@Override
				public void run() {
					_printerUtil.printerClear();
					_printerUtil.setPrintButtonEnable(false);
					new printCreditResult(Activity_DA311T0E01.this, _printerUtil, _entityCert, _entityBankDBResult, true, false);
					new printCreditResult(Activity_DA311T0E01.this, _printerUtil, _entityCert, _entityBankDBResult, false, false);
					_printerUtil.feed();
				}
			}).start();

			_handler.sendEmptyMessage(6200);
		}
		
	}
	
	

	void searchInvoice(){
		
		showProgressDialog("디오니소스 서버 조회중...");
		final BonaJsonManager jsonMgr = new BonaJsonManager();
		// The header comes from local keys 7005, 7001 and 7002 and from the TEMP_ variables that
		// goRfidOut and goRfidReturn store.
		jsonMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, 7005));
		jsonMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, 7001));
		jsonMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, 7002));
		jsonMgr.setHeaderAttribute("SAL_NO", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_NO"));
		jsonMgr.setHeaderAttribute("SAL_DT", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT"));
		jsonMgr.setHeaderAttribute("RETRV_NO", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_NO"));
		jsonMgr.setHeaderAttribute("RETRV_DT", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_DT"));
		jsonMgr.setHeaderAttribute("SLIP_DT", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_DT"));
		jsonMgr.setHeaderAttribute("SLIP_NO", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_NO"));
		jsonMgr.setHeaderAttribute("CUST_CD", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_CUST_CD"));
		jsonMgr.setHeaderAttribute("SAL_CHRG_CD", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_CHRG_CD"));
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Message msg = new Message();
					msg.what = 25;
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da251t0r01_s01", jsonMgr.getJSONString());
					
					// If the response check fails, the thread returns without sending any message,
					// so _handler is never told.
					if(!checkRespMsg((String[])msg.obj)){
						return;
					}
					
					_handler.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					// An encoding failure falls back to message 6200, just like a finished print.
					hideProgressDialog();
					_handler.sendEmptyMessage(6200);
					e.printStackTrace();
				}
			}
			
		}).start();
		
		
	}

	@Override
	public void onDialogPinReturn(String pinCard) {
		if (Build.MODEL.toString().equals("XPDA-A")) {
			_iwCardUtil.pinICStep(pinCard);
		} else {
			_bbCardUtil.pinICStep(pinCard);
		}
	}

	@Override
	public void onDialogPinCancel() {
		if (Build.MODEL.toString().equals("XPDA-A")) {
			_iwCardUtil.close();
		} else {
			_bbCardUtil.close();
		}
	}
	
	
    private void goRfidOut() {
    	
    	// These TEMP_ variables must be written before the RFID screen starts, because
    	// searchInvoice later reads the same keys.
    	BonaLocalDBUtil.simpleSetVariable(this, "TEMP_SAL_DT", _reqMgr.getHeaderAttribute("SAL_DT").toString());
    	BonaLocalDBUtil.simpleSetVariable(this, "TEMP_SAL_NO", _reqMgr.getHeaderAttribute("SAL_NO").toString());
    	BonaLocalDBUtil.simpleSetVariable(this, "TEMP_CUST_CD", _reqMgr.getHeaderAttribute("CUST_CD").toString());
    	BonaLocalDBUtil.simpleSetVariable(this, "TEMP_CUST_NM", _entitySlipMaster.getCUST_NM());
    	
    	Intent intent = new Intent(this, Activity_RfidOut.class);
    	// Only the outgoing screen receives parentActivityName.
    	intent.putExtra("parentActivityName", this.getClass().getSimpleName());
    	
    	startActivityForResult(intent, 2);
    	
    	overridePendingTransition(R.anim.animation_up, R.anim.animation_none);
    }
    
    private void goRfidReturn() {
    	
    	BonaLocalDBUtil.simpleSetVariable(this, "TEMP_SAL_DT", _reqMgr.getHeaderAttribute("SAL_DT").toString());
    	BonaLocalDBUtil.simpleSetVariable(this, "TEMP_SAL_NO", _reqMgr.getHeaderAttribute("SAL_NO").toString());
    	BonaLocalDBUtil.simpleSetVariable(this, "TEMP_CUST_CD", _reqMgr.getHeaderAttribute("CUST_CD").toString());
    	BonaLocalDBUtil.simpleSetVariable(this, "TEMP_CUST_NM", _entitySlipMaster.getCUST_NM());
    	
    	Intent intent = new Intent(this, Activity_RfidReturn.class);

    	startActivityForResult(intent, 2);
    	
    	overridePendingTransition(R.anim.animation_up, R.anim.animation_none);
    }




// FOR KFTC
	
	@Override
	public void KFTC_CompleteTransfer0(Message objMsg)
	{
		ArrayList<String> arrLog = new ArrayList<String>();
		// Code 7201 means the first transfer step succeeded and is only logged. Any other code
		// shows the error from transfer 0.
		if(objMsg.what == 7201) {
			arrLog.add("***** 이체 1차 전문 성공 *****");
			mInfoBaseKFTCTransfer0.LogResult(arrLog);
			return;
		}
		
		showAlert("에러 : [" + mInfoBaseKFTCTransfer0.GetStrErrorCode() + "] " + mInfoBaseKFTCTransfer0.GetStrErrorMsg());
	}
	
	@Override
	public void KFTC_CompleteTransfer1(Message objMsg)
	{
		// The progress dialog is hidden and setKftcTransResult runs before the result is checked,
		// so both happen on success and on failure alike.
		hideProgressDialog();
		setKftcTransResult();
		
		try {
			if(objMsg.what == 7200) 
			{
				// Result code "000" is matched ignoring case and leads to message 1401. Any other
				// code is shown together with its message.
				if(mInfoBaseKFTCTransfer1.GetStrResultResCode().compareToIgnoreCase("000") == 0) {
					_handler.sendEmptyMessage(1401);
				}
				else {
					showAlert("오류 : [" + mInfoBaseKFTCTransfer1.GetStrResultResCode() + "] " + mInfoBaseKFTCTransfer1.GetStrResultResMessage());
				}
				return;
			}
			// When transfer 1 has no error code, the error from transfer 0 is shown instead.
			if(mInfoBaseKFTCTransfer1.GetStrErrorCode() == null) {
				showAlert("에러 : [" + mInfoBaseKFTCTransfer0.GetStrErrorCode() + "] " + mInfoBaseKFTCTransfer0.GetStrErrorMsg(), "KFTC_ERROR", false);
				
			} else {
				showAlert("에러 : [" + mInfoBaseKFTCTransfer1.GetStrErrorCode() + "] " + mInfoBaseKFTCTransfer1.GetStrErrorMsg(), "KFTC_ERROR", false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

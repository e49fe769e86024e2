/*
 * Shows the fields of a bank response entity in a dialog with one button that closes it. The
 * entity is passed to the constructor, and onCreate copies its values into the text fields once.
 * Amounts are written as plain digit strings, and the displayed fee is the sum of two fee fields.
 */
package com.ixtetec.mobile.dionysos.xms.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankResp5400;
import com.ixtetec.mobile.dionysos.xms.uc.uc_EditText_NumberComma;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;

public class Cd_Bank_Result extends Cd_Base implements android.view.View.OnClickListener {

	Button _ok;
	Context _context;
	
	EditText _edtVanTyp
			,_edtWrNm
			,_edtDateTime
			,_edtWrBankNm
			,_edtErrMsg
			,_edtBankProcNo ;
	
	uc_EditText_NumberComma _uedtTotAmt
							,_uedtFee;
	
	
	Entity_BankResp5400 _entity;

	
	public Cd_Bank_Result(Context context , Entity_BankResp5400 entity) {
		super(context);
		_context = context;
		_entity =  entity;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// The layout is set before super.onCreate, so every findViewById below finds views that
		// are already inflated.
		this.setContentView(R.layout.cd_bank_result);
		super.onCreate(savedInstanceState);
		
		_ok				= (Button) findViewById(R.id.btn_cd_bank_result);

		_edtVanTyp		= (EditText) findViewById(R.id.edt_cd_bank_result_VAN_TYP);
		_edtWrNm		= (EditText) findViewById(R.id.edt_cd_bank_result_WR_NM);
		_edtDateTime	= (EditText) findViewById(R.id.edt_cd_bank_result_DATETIME);
		_edtWrBankNm	= (EditText) findViewById(R.id.edt_cd_bank_result_WR_BANK_NM);
		_uedtTotAmt		= (uc_EditText_NumberComma) findViewById(R.id.uedt_cd_bank_result_TOT_AMT);
		_uedtFee		= (uc_EditText_NumberComma) findViewById(R.id.uedt_cd_bank_result_FEE);
		_edtErrMsg		= (EditText) findViewById(R.id.edt_cd_bank_result_ERR_MSG);
		_edtBankProcNo	= (EditText) findViewById(R.id.edt_cd_bank_result_BANK_PROC_NO);

		_ok.setOnClickListener(this);
		
		_edtVanTyp		.setText(_entity.getORG_JOB_FG());
		_edtWrNm		.setText(_entity.getWR_NM());
		// The date and time strings are joined into one string before formatting, so the formatter
		// receives the date digits followed by the time digits.
		_edtDateTime	.setText(BonaDateUtil.stringToFormatDate(_entity.getORG_DATE() +  _entity.getORG_TIME()));
		_edtWrBankNm	.setText(_entity.getDEP_BANK_NM());
		// The long amount is turned into plain digits with no grouping; the field displays the
		// string it is given.
		_uedtTotAmt		.setText(Long.toString( _entity.getTOT_AMT()) );
		// The displayed fee is the sum of both fees; for example, CS_FEE 500 and MX_FEE 300 give
		// "800".
		_uedtFee		.setText(Long.toString( (_entity.getCS_FEE() +_entity.getMX_FEE()) ) );
		_edtErrMsg		.setText(_entity.getERR_MSG());
		_edtBankProcNo	.setText(_entity.getORG_ORDER_NO());
		
		
	}
	
	@Override
	public void onBackPressed() {
		this.dismiss();
	}
	
	
	
	/**
	 * Only _ok registers this listener, so any click that reaches it closes the dialog.
	 */
	@Override
	public void onClick(View v) {
		
		dismiss();
		
	}



	
	
}

/*
 * Shows one purchase payment record read-only and has no callback to the caller. onCreate looks up
 * the views and fills them from the Entity_PrchPayDetail passed to the constructor: the customer
 * code and name, and the supply, VAT and total amounts. The error code and message rows are made
 * visible only when PAYMT_STATUS is "9". Both the OK button and the back key just dismiss the
 * dialog.
 */
package com.ixtetec.mobile.dionysos.xms.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.purchase_pay.Entity_PrchPayDetail;
import com.ixtetec.mobile.dionysos.xms.uc.uc_EditText_NumberComma;

public class Cd_PayDetail  extends Cd_Base implements android.view.View.OnClickListener {

	Button _btnOk;

	EditText _edtCustCode;
	EditText _edtCustName;
	EditText _edtErrCd;
	EditText _edtErrMsg;
	
	uc_EditText_NumberComma _uedtSUPP_AMT;
	uc_EditText_NumberComma _uedtVAT_AMT;
	uc_EditText_NumberComma _uedtTOT_AMT;
	uc_EditText_NumberComma _uedtGRNT_AMT;
	uc_EditText_NumberComma _uedtRETRV_AMT;
	uc_EditText_NumberComma _uedtSUM_AMT;
	
	TableRow _tblErrCd;
	TableRow _tblErrMsg;
	
	ImageView _imgErrLine;
	
	Entity_PrchPayDetail _entityPrchDetail;
	
	
	public Cd_PayDetail(Context context, Entity_PrchPayDetail entityPrchDetail ) {
		super(context);
		_entityPrchDetail = entityPrchDetail;
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.cd_pay_detail);
		super.onCreate(savedInstanceState);
		
		_uedtSUPP_AMT = (uc_EditText_NumberComma)findViewById(R.id.uedt_cd_pay_detail_SUPP_AMT);
		_uedtVAT_AMT = (uc_EditText_NumberComma)findViewById(R.id.uedt_cd_pay_detail_VAT_AMT);
		_uedtTOT_AMT = (uc_EditText_NumberComma)findViewById(R.id.uedt_cd_pay_detail_TOT_AMT);
		_tblErrCd = (TableRow)findViewById(R.id.TableRow_err_cd);
		_tblErrMsg = (TableRow)findViewById(R.id.TableRow_err_msg);
		_imgErrLine = (ImageView)findViewById(R.id.img_error_line);
		
		_edtCustCode = (EditText)findViewById(R.id.uedt_cd_pay_detail_CUST_CODE);
		_edtCustName = (EditText)findViewById(R.id.uedt_cd_pay_detail_CUST_NAME);
		_edtErrCd = (EditText)findViewById(R.id.uedt_cd_pay_detail_ERR_CD);
		_edtErrMsg = (EditText)findViewById(R.id.uedt_cd_pay_detail_ERR_MSG);
		
		_btnOk = (Button)findViewById(R.id.btn_cd_pay_detail_OK);
		
		_btnOk.setOnClickListener(this);

		// The code is shown in square brackets, for example a CUST_CD of "A01" is shown as
		// "[A01]".
		_edtCustCode.setText("[" + _entityPrchDetail.getCUST_CD() + "]");
		_edtCustName.setText(_entityPrchDetail.getCUST_NM());
		// Each amount is a long turned into plain digits with Long.toString, for example 15000
		// becomes "15000", and written into the number field.
		_uedtSUPP_AMT.setText(Long.toString(_entityPrchDetail.getPAYMT_REQ_SUPP_AMT()));
		_uedtVAT_AMT.setText(Long.toString(_entityPrchDetail.getPAYMT_REQ_VAT_AMT())); 
		// The total field shows PAYMT_REQ_SUM_AMT.
		_uedtTOT_AMT.setText(Long.toString(_entityPrchDetail.getPAYMT_REQ_SUM_AMT()));
		
		// For any status other than "9", the error rows keep whatever visibility the layout gives
		// them and their text is never filled in.
		if (_entityPrchDetail.getPAYMT_STATUS().equals("9")) {

			_imgErrLine.setVisibility(View.VISIBLE);
			_tblErrCd.setVisibility(View.VISIBLE);
			_tblErrMsg.setVisibility(View.VISIBLE);
			
			_edtErrCd.setText(_entityPrchDetail.getERR_CD());
			_edtErrMsg.setText(_entityPrchDetail.getERR_MSG());
	    }
	}

	@Override
	public void onBackPressed() {
		// Back dismisses the dialog directly.
		dismiss();
	}

	@Override
	public void onClick(View view) {

		if (view.getId() == R.id.btn_cd_pay_detail_OK) {
			dismiss();
		}
	}

	
}

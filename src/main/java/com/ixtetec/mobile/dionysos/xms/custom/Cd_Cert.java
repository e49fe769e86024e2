/*
 * Shows a dialog that collects authentication data for a payment terminal, with a layout picked by
 * the VAN type string. For "KFTC" it hides the business-number/serial table and shows the one with
 * bank fields; any other type keeps the first table and changes only the header and the serial
 * field's length limit. Optional business number and serial from the constructor prefill the
 * inputs. The OK button passes the entered values and the VAN type to
 * IActivity_Base.onCertDialogReturn and closes the dialog.
 */
package com.ixtetec.mobile.dionysos.xms.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.IActivity_Base;

/** 신용결제 인증을 위한 Dialog
 *
 */
public class Cd_Cert extends Cd_Base implements View.OnClickListener {

	TextView		_txtHeader;

	TableLayout		_tblBonaVan;
	EditText		_edtBUSINESS_NO;
	EditText		_edtTERM_SN;

	TableLayout		_tblKFTC;
	EditText		_edtKFTC_BIZ_NO;
	EditText		_edtPB;
	EditText		_edtBANK_ID;
	EditText		_edtBANK_NAME;
	EditText		_edtMXNO;
	EditText		_edtPWD;

	Button			_btnOk;
	Button			_btnCancel;
	String			_vanTyp;
	String _bizNo;
	String _sn;



	/**
	 * Without business number and serial, both stay null and the inputs start empty.
	 */
	public Cd_Cert(Context context, String vanTyp) {
		super(context);
		_vanTyp = vanTyp;
	}

	public Cd_Cert(Context context, String bizNo, String sn, String vanTyp) {
		super(context);
		_vanTyp = vanTyp;
		_bizNo = bizNo;
		// The cleaned serial is what gets prefilled in the serial fields.
		_sn = sn.replace("BB", ""); // SN 의 "BB" 제거.
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cd_cert);
		super.onCreate(savedInstanceState);

		/* Control Casting */
		_txtHeader = (TextView)findViewById(R.id.txt_cd_cert_header);

		_edtBUSINESS_NO = (EditText)findViewById(R.id.edt_cd_cert_BUSINESS_NO);
		_edtTERM_SN = (EditText)findViewById(R.id.edt_cd_cert_TERM_SN);

		_edtPB = (EditText)findViewById(R.id.edt_cd_cert_PB);
		_edtBANK_ID = (EditText)findViewById(R.id.edt_cd_cert_BANK_ID);
		_edtBANK_NAME = (EditText)findViewById(R.id.edt_cd_cert_BANK_NAME);
		_edtMXNO = (EditText)findViewById(R.id.edt_cd_cert_MXNO);
		_edtKFTC_BIZ_NO = (EditText)findViewById(R.id.edt_cd_cert_KFTC_BIZ_NO);
		_edtPWD = (EditText)findViewById(R.id.edt_cd_cert_PWD);

		_btnOk = (Button)findViewById(R.id.btn_cd_cert_ok);
		_btnCancel = (Button)findViewById(R.id.btn_cd_cert_cancel);
		
		_tblBonaVan = (TableLayout)findViewById(R.id.tlay_bank_cert_bona);
		_tblKFTC = (TableLayout)findViewById(R.id.tlay_bank_cert_kftc);
		
		

		_btnOk.setOnClickListener(this);
		_btnCancel.setOnClickListener(this);

		/* 데이터 셋팅 */
		int maxLen = 12;
		// maxLen sets the length filter on the terminal serial field: 12 for "BBCD" and unknown
		// types, 8 for "RFID".
		if(_vanTyp.equals("BBCD")) {
			_txtHeader.setText("\uc2e0\uc6a9 \uacb0\uc81c \uc778\uc99d");
			maxLen = 12;
		}
		else if(_vanTyp.equals("RFID")) {
			_txtHeader.setText("RFID \uc778\uc99d");
			maxLen = 8;
		}
		else if(_vanTyp.equals("KFTC")) {
			_txtHeader.setText("\uae08\uacb0\uc6d0 \uacb0\uc81c \uc778\uc99d");
			// A limit of 0 blocks typing into the serial field, which is in the table hidden for
			// KFTC.
			maxLen = 0;
			_tblBonaVan.setVisibility(View.GONE);
			_tblKFTC.setVisibility(View.VISIBLE);
			
			if(_bizNo != null) {
				_edtKFTC_BIZ_NO.setText(_bizNo);
			}
			if(_sn != null) {
				_edtPB.setText(_sn);
			}
		}
		else {
			_txtHeader.setText("\uc8fc\ub958 \uacb0\uc81c \uc778\uc99d");
			maxLen = 12;
		}

		/* 입력 최대 길이 설정. */
		InputFilter[] filterArray = new InputFilter[1];
		// The filter array replaces any filters the field had.
		filterArray[0] = new InputFilter.LengthFilter(maxLen);
		_edtTERM_SN.setFilters(filterArray);

		// Fills the first table too, even in KFTC mode where it is hidden.
		if(_bizNo != null) {
			_edtBUSINESS_NO.setText(_bizNo);
		}
		if(_sn != null) {
			_edtTERM_SN.setText(_sn);
		}

		_edtTERM_SN.requestFocus();
		// 300 ms later the handler moves focus to the business number field, replacing the serial
		// field focus set just above.
		_handler.sendEmptyMessageDelayed(555, 300);
	}



	@SuppressLint("HandlerLeak")
	Handler _handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what) {
			// Forces the soft keyboard for the business number field; other message codes are
			// ignored.
			case 555:
				// 사업자번호 입력 준비
				_edtBUSINESS_NO.requestFocus();
				InputMethodManager imm = (InputMethodManager)_context.getSystemService(_context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(_edtBUSINESS_NO, InputMethodManager.SHOW_FORCED);;
				break;
			}
		}
	};

	// 뒤로가기 버튼 처리.
	@Override
	public void onBackPressed() {
		dismiss();
	}

	// 버튼 처리.
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_cd_cert_ok) {
			// 인증 정보 반환 처리기 호출.
			IActivity_Base activity = (IActivity_Base) _context;
			// KFTC returns five bank fields; other types send business number and serial and fill
			// the last three arguments with empty strings.
			if(_vanTyp.equals("KFTC")) {
				// The value typed in the PB field is sent with "PB" in front of it.
				activity.onCertDialogReturn(_edtKFTC_BIZ_NO.getText().toString()
						, "PB" + _edtPB.getText().toString()
						, _edtBANK_ID.getText().toString()
						, _edtMXNO.getText().toString()
						, _edtPWD.getText().toString()
						, _vanTyp);
			}
			else {
				activity.onCertDialogReturn(_edtBUSINESS_NO.getText().toString(), _edtTERM_SN.getText().toString(), "", "", "", _vanTyp);
			}
			// keyboard hidden
	        InputMethodManager imm = (InputMethodManager)_context.getSystemService(_context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(_edtTERM_SN.getWindowToken(), 0);
			dismiss();
		}
		else if(v.getId() == R.id.btn_cd_cert_cancel) {
			// keyboard hidden
	        InputMethodManager imm = (InputMethodManager)_context.getSystemService(_context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(_edtTERM_SN.getWindowToken(), 0);
			dismiss();
		}
	}
}

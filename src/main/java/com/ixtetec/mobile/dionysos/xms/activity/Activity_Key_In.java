/*
 * Card-number entry popup that shows the amount and instalment passed in the Intent extras and
 * collects a card number and an expiry month into an Entity_CreditPay. Tapping any of the four
 * number fields opens a Cd_CardNumber dialog, and onCardNumber stores the returned number and
 * spreads it across those fields. Tapping the expiry field opens a Cd_WheelMonth dialog whose
 * value arrives in onDialogReturn under the tag "YYMM". The run button checks the stored values
 * and returns them to the caller.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_CardNumber;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelMonth;
import com.ixtetec.mobile.dionysos.xms.entity.credit.Entity_CreditPay;

/**
 * 카드번호 입력 팝업
 */
public class Activity_Key_In extends Activity_Base implements View.OnClickListener, TextWatcher {
	
	ViewGroup _layBack;
	Entity_CreditPay _entityCreditPay;

	TextView _edtCSN1;
	TextView _edtCSN2;
	TextView _edtCSN3;
	TextView _edtCSN4;
	EditText _edtYYMM;
	EditText _edtQUOTA;
	EditText _edtSUM;
	Button _btnRUN;

	Cd_CardNumber _cdCardNumber;
	Cd_WheelMonth _cdMonth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_key_in);

		_layBack = (ViewGroup) findViewById(R.id.lay_cd_keyin);
		_entityCreditPay = new Entity_CreditPay();

		_edtSUM = (EditText)findViewById(R.id.uedt_key_in_SUM_AMT);
		_edtCSN1 = (TextView)findViewById(R.id.edt_key_in_CSN1);
		_edtCSN2 = (TextView)findViewById(R.id.edt_key_in_CSN2);
		_edtCSN3 = (TextView)findViewById(R.id.edt_key_in_CSN3);
		_edtCSN4 = (TextView)findViewById(R.id.edt_key_in_CSN4);
		_edtYYMM = (EditText)findViewById(R.id.edt_key_in_YYMM);
		_edtQUOTA = (EditText)findViewById(R.id.edt_key_in_QUOTA);
		_btnRUN = (Button) findViewById(R.id.btn_key_in_RUN);
		_btnRUN.setOnClickListener(this);
		_edtCSN1.setOnClickListener(this);
		_edtCSN2.setOnClickListener(this);
		_edtCSN3.setOnClickListener(this);
		_edtCSN4.setOnClickListener(this);
		_edtYYMM.setOnClickListener(this);
		try {
			// If the Intent has no extras bundle, the NullPointerException is caught and both
			// fields keep their layout text; a failure here also skips the instalment line below.
			_edtSUM.setText("￦" + getIntent().getExtras().getLong("SUM_AMT"));
			_edtQUOTA.setText("[" + getIntent().getExtras().getString("QUOTA") + "]" + getIntent().getExtras().getString("QUOTA_NM"));
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.edt_key_in_YYMM) {
			_cdMonth = new Cd_WheelMonth(this, "", "YYMM");
			_cdMonth.show();
		} else if(v.getId() == R.id.btn_key_in_RUN) {
			if (("" + _entityCreditPay.getSUM_AMT()).equals(""))	{
				Toast.makeText(this, "결제액이 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
				return;
			}
			// Card numbers shorter than 14 characters are rejected, so a 13-digit entry shows the
			// toast and the popup stays open.
			if (_entityCreditPay.getCARD_NO().length() < 14)	{
				Toast.makeText(this, "카드번호를 확인해 주세요.", Toast.LENGTH_SHORT).show();
				return;
			}
			if (_entityCreditPay.getEXPIRY_YY().equals("") || _entityCreditPay.getEXPIRY_MM().equals("")) {
				Toast.makeText(this, "카드 유효기한을 확인해 주세요.", Toast.LENGTH_SHORT).show();
				return;
			}
			// The caller receives result code 1 with the card number under "csn" and the two-digit
			// expiry parts under "yy" and "mm".
			Intent intent = new Intent();
			intent.putExtra("csn", _entityCreditPay.getCARD_NO());
			intent.putExtra("yy", _entityCreditPay.getEXPIRY_YY());
			intent.putExtra("mm", _entityCreditPay.getEXPIRY_MM());
			setResult(1, intent);
			finish();
		} else if(v.getId() == R.id.edt_key_in_CSN1
				|| v.getId() == R.id.edt_key_in_CSN2
				|| v.getId() == R.id.edt_key_in_CSN3
				|| v.getId() == R.id.edt_key_in_CSN4) {
			// The currently stored card number is handed to the dialog, so reopening it passes the
			// digits entered so far.
			_cdCardNumber = new Cd_CardNumber(Activity_Key_In.this, _entityCreditPay.getCARD_NO(), "");
			_cdCardNumber.show();
		}
	}
	@Override
	public void onCardNumber(String csn, String seq, String tmt_div, String corp_no, String corp_nm, String buy_corp_cd) {
		_entityCreditPay.setCARD_NO(csn);
		// TextView  바인딩처리.
		bindCSN();
	}

	/**
	 * Splits the number into groups of four, and the fourth field takes everything after position
	 * 12. For example, 16 digits fill all four fields with four digits each, 15 digits leave three
	 * in the last field, and 10 digits fill the first two with four each, put two in the third and
	 * clear the fourth.
	 */
	private void bindCSN() {
		String cn = _entityCreditPay.getCARD_NO();
		if(cn.length() > 12) {
			_edtCSN4.setText(cn.substring(12, cn.length()));
			_edtCSN3.setText(cn.substring(8, 12));
			_edtCSN2.setText(cn.substring(4, 8));
			_edtCSN1.setText(cn.substring(0, 4));
		} else if(cn.length() > 8) {
			_edtCSN4.setText("");
			_edtCSN3.setText(cn.substring(8, cn.length()));
			_edtCSN2.setText(cn.substring(4, 8));
			_edtCSN1.setText(cn.substring(0, 4));
		} else if(cn.length() > 4) {
			_edtCSN4.setText("");
			_edtCSN3.setText("");
			_edtCSN2.setText(cn.substring(4, cn.length()));
			_edtCSN1.setText(cn.substring(0, 4));
		} else {
			_edtCSN4.setText("");
			_edtCSN3.setText("");
			_edtCSN2.setText("");
			_edtCSN1.setText(cn.substring(0, cn.length()));
		}
	}

	@Override
	public void onDialogReturn(String returnVal, String tag) {		// Custom Dialog 에서 입력받은 값 사용
		if(tag.equals("YYMM")) {
			// The returned value must have at least six characters, or substring throws.
			// Characters 2–3 become the year and 4–5 the month, shown as MM/YY.
			_entityCreditPay.setEXPIRY_YY(returnVal.substring(2, 4));
			_entityCreditPay.setEXPIRY_MM(returnVal.substring(4, 6));
			_edtYYMM.setText(_entityCreditPay.getEXPIRY_MM() + "/" + _entityCreditPay.getEXPIRY_YY());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
	}
}

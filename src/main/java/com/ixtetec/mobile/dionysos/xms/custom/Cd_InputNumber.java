/*
 * Dialog for entering a money amount, with a live Korean reading of the number in its header. The
 * amount lives in _amt and reaches the edit box in two ways. When the user types, afterTextChanged
 * reads it back. The add and clear buttons change _amt and write the text themselves. OK passes
 * the amount and _id to the host activity, which must implement IActivity_Base, and both OK and
 * Cancel hide the keyboard before dismissing.
 */
package com.ixtetec.mobile.dionysos.xms.custom;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.IActivity_Base;
import com.ixtetec.mobile.dionysos.xms.uc.uc_EditText_NumberComma;

public class Cd_InputNumber extends Cd_Base implements
		TextWatcher, View.OnClickListener {

	uc_EditText_NumberComma _uedtAmt;
	TextView _txtHeader;
	
	Button _btnAddmilion;
	Button _btnAddtenThousan;
	Button _btnAddThousan;
	Button _btnAddhundred;
	Button _btnClear;
	Button _btnOk;
	Button _btnCancel;

	/**
	 * Current amount; it stays 0 when the constructor taking only an id is used.
	 */
	long _amt = 0;
	String _id;

	public Cd_InputNumber(Context context, long amt) {
		super(context);

		_amt = amt;

	}

	public Cd_InputNumber(Context context, long amt, String id) {
		super(context);

		_id = id;
		_amt = amt;
	}

	public Cd_InputNumber(Context context, String id) {
		super(context);

		_id = id;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cd_inputnumber);

		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
		attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(attributes);
		
		_txtHeader = (TextView) findViewById(R.id.txt_ul_cd_inputnumber_header);
		
		_uedtAmt = (uc_EditText_NumberComma) findViewById(R.id.edt_ul_cd_inputnumber);
		_btnAddmilion = (Button) findViewById(R.id.btn_ul_cd_inputnumber_addmil);
		_btnAddtenThousan = (Button) findViewById(R.id.btn_ul_cd_inputnumber_addtenth);
		_btnAddThousan = (Button) findViewById(R.id.btn_ul_cd_inputnumber_addth);
		_btnAddhundred = (Button) findViewById(R.id.btn_ul_cd_inputnumber_addhun);
		_btnClear = (Button) findViewById(R.id.btn_ul_cd_inputnumber_clear);
		_btnOk = (Button) findViewById(R.id.btn_ul_cd_inputnumber_ok);
		_btnCancel = (Button) findViewById(R.id.btn_ul_cd_inputnumber_cancel);

		_btnAddmilion.setOnClickListener(this);
		_btnAddtenThousan.setOnClickListener(this);
		_btnAddThousan.setOnClickListener(this);
		_btnAddhundred.setOnClickListener(this);
		_btnClear.setOnClickListener(this);
		_btnOk.setOnClickListener(this);
		_btnCancel.setOnClickListener(this);

		_uedtAmt.addTextChangedListener(this);
		// The watcher is already attached, so setting the starting text also runs afterTextChanged
		// once.
		_uedtAmt.setText(Long.toString(_amt));
		
		setHanText(Long.toString(_amt));
		
		_uedtAmt.requestFocus();
		// Message 555 arrives 300 ms later to focus the field again and force the soft keyboard
		// open once the dialog is on screen.
		_handler.sendEmptyMessageDelayed(555, 300);
	}

	Handler _handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 555) {
				_uedtAmt.requestFocus();
				InputMethodManager imm = (InputMethodManager)_context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(_uedtAmt, InputMethodManager.SHOW_FORCED);				
			}
		}
	};

	@Override
	public void onBackPressed() {
		dismiss();
	}

	/**
	 * Turns a digit string into its Korean reading. Each digit takes its word from str1 and, if
	 * nonzero, its place unit from str2 for tens, hundreds and thousands. At every fourth place a
	 * group unit from str3 is added when that four-digit group is nonzero. Example: "12000" gives
	 * 일 plus 만 for the leading 1, 이 plus 천 for the 2, and nothing for the zeros, so the header
	 * shows 일만이천원.
	 */
	private void setHanText(String astr) {
		String[] str1 = { "", "일", "이", "삼", "사", "오", "육", "칠", "팔", "구" };
		String[] str2 = { "", "십", "백", "천" };
		String[] str3 = { "", "만", "억", "조", "경" };

		// A minus sign is dropped, so a negative amount reads like its absolute value.
		astr = astr.replace("-", "");
		StringBuffer sb = new StringBuffer("");
		int len = astr.length();
		try {
			// i: 오른쪽 끝에서부터의 자리수
			for (int i = len - 1; i >= 0; i--) {
				sb.append(str1[Integer.parseInt(astr.substring(len - i - 1,
						len - i))]);
				if (Integer.parseInt(astr.substring(len - i - 1, len - i)) > 0) {
					sb.append(str2[i % 4]);
				}
				if (i % 4 == 0 && Integer.parseInt(astr.substring(Math.max(0, len - i - 4), len - i)) > 0)
					sb.append(str3[i / 4]);
			}

			// An all-zero or empty input adds nothing to sb and shows the prompt instead. A
			// non-digit character throws NumberFormatException and leaves the header as it was.
			if (len == 0 || sb.length() == 0)
				_txtHeader.setText("금액을 입력하세요");
			else
				_txtHeader.setText(sb.toString()+"원");
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		_amt = _uedtAmt.getTextToLong();
		setHanText(_uedtAmt.getTextToString());

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
	
	@Override
	public void onClick(View v) {
		// The watcher is detached while the buttons rewrite the text, so afterTextChanged does not
		// re-read _amt from the field mid-update; it is attached again after every branch.
		_uedtAmt.removeTextChangedListener(this);
		if (v.getId()==R.id.btn_ul_cd_inputnumber_addmil) {
			// Each add button raises the amount by a fixed step, 100000 here, and refreshes both
			// the field and the header from _amt.
			_amt += 100000;
			_uedtAmt.setText(Long.toString(_amt));
			
			setHanText(Long.toString(_amt));
		}
		else if (v.getId()==R.id.btn_ul_cd_inputnumber_addtenth) {
			_amt += 10000;
			_uedtAmt.setText(Long.toString(_amt));
			
			setHanText(Long.toString(_amt));
		}
		else if (v.getId()==R.id.btn_ul_cd_inputnumber_addth) {
			_amt += 1000;
			_uedtAmt.setText(Long.toString(_amt));
			
			setHanText(Long.toString(_amt));
		}
		else if (v.getId()==R.id.btn_ul_cd_inputnumber_addhun) {
			_amt += 100;
			_uedtAmt.setText(Long.toString(_amt));
			
			setHanText(Long.toString(_amt));
		}
		else if (v.getId()==R.id.btn_ul_cd_inputnumber_clear) {
			_amt = 0;
			// Clear empties the field and feeds "0" to setHanText, which shows the prompt.
			_uedtAmt.setText("");
			
			setHanText(Long.toString(0));
		}
		else if (v.getId()==R.id.btn_ul_cd_inputnumber_ok) {
			((IActivity_Base)_context).onNumberCdDialogReturn(Long.toString(_amt), _amt, _id);
			
			InputMethodManager imm = (InputMethodManager)_context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(_uedtAmt.getWindowToken(), 0);
			
			dismiss();
		}
		else if (v.getId()==R.id.btn_ul_cd_inputnumber_cancel) {
			InputMethodManager imm = (InputMethodManager)_context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(_uedtAmt.getWindowToken(), 0);
			
			dismiss();
		}
		_uedtAmt.addTextChangedListener(this);
	}
	

}

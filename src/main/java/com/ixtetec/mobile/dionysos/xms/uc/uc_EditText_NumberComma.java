/*
 * Number-only EditText that rewrites its own text with thousands separators after each edit. Its
 * getters strip the commas before parsing and return 0 for empty or unparsable text.
 */
package com.ixtetec.mobile.dionysos.xms.uc;

import android.content.Context;
import android.text.InputType;
import android.text.Selection;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;

import java.text.DecimalFormat;

public class uc_EditText_NumberComma extends EditText{
	String strAmount = "";
	
	public uc_EditText_NumberComma(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Input type and select-all are applied only at runtime, not in the layout preview.
		if (!isInEditMode()) {
			this.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
			super.setSelectAllOnFocus(true);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		super.onTextChanged(s, start, before, count);
		
		// setText re-enters onTextChanged, but the nested call sees text equal to strAmount and
		// stops, so the reformat runs once per edit; for example, "12345" becomes "12,345".
		if (!s.toString().equals(strAmount)) {

			strAmount = makeStringComma(s.toString().replace(",", ""));
			setText(strAmount);
			// 화면에 보여지는 caret 위치 수정
			Selection.setSelection(getText(), strAmount.length());
		}
		
	}
	
	public String getTextToString() {
		return super.getText().toString().replace(",", "");
	}
	
	public int getTextToInteger() {
		try {
			// Empty text gives 0, and text that fails parsing, such as a lone "-", also gives 0
			// through the catch.
			if(!this.getText().toString().equals("")){
				return Integer.parseInt(super.getText().toString().replace(",", ""));
			} else {
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	
	}
	
	public long getTextToLong() {
		try {
			if(!this.getText().toString().equals("")){
				return Long.parseLong(super.getText().toString().replace(",", ""));
			} else {
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	
	}

	/**
	 * Empty input and a lone "-" are returned as typed so a negative number can be started; other
	 * input is parsed (a failure leaves 0) and grouped by threes, so 1234567 becomes "1,234,567".
	 */
	protected String makeStringComma(String str) {
		if (str.length() == 0)
			return "";

		if (str.equals("-")) {
			return "-";
		}

		long value = 0 ;
		try {
			value = BonaNumberUtil.toInteger(str.toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		DecimalFormat format = new DecimalFormat("###,###");
		return format.format(value);
	}
}

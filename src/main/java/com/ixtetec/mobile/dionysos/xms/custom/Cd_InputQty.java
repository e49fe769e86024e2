/*
 * Dialog for entering a quantity as boxes and single units, each with its own comma-formatting
 * field and plus/minus buttons. _boxEa decides which of the two inputs can be edited, and a stored
 * option decides whether a field gets focus and the keyboard on opening. Typed text reaches _box
 * or _ea through afterTextChanged, while the buttons change the counts and rewrite the field
 * directly. OK sends both counts with _id to the host activity, which must implement
 * IActivity_Base.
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

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.IActivity_Base;
import com.ixtetec.mobile.dionysos.xms.uc.uc_EditText_NumberComma;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;

public class Cd_InputQty extends Cd_Base implements View.OnClickListener, TextWatcher {
	
	uc_EditText_NumberComma _uedtbox;
	uc_EditText_NumberComma _uedtea;
	Button _btnAddBox;
	Button _btnDelBox;
	Button _btnAddEa;
	Button _btnDelEa;
	Button _btnOk;
	Button _btnCancel;

	String _boxEa = "BOX";
	/**
	 * Counts kept in step with the fields; OK reports these, not the field text.
	 */
	int _box = 0;
	int _ea = 0;
	
	InputMethodManager _imm;
	
	String _id;
	
	/**
	 * Message 555 focuses the field that is editable in the current mode, the unit field for "EA"
	 * and the box field otherwise, and forces the soft keyboard open.
	 */
	Handler _handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 555) {
				if (_boxEa.equals("EA")) {
					_uedtea.requestFocus();
					_imm.showSoftInput(_uedtea, InputMethodManager.SHOW_FORCED);
				}
				else {
					_uedtbox.requestFocus();	
					_imm.showSoftInput(_uedtbox, InputMethodManager.SHOW_FORCED);
				}
			}
		}
	};

	public Cd_InputQty(Context context, int box, int ea, String id) {
		super(context);
		_id = id;
		_box = box;
		_ea = ea;
	}
	
	public Cd_InputQty(Context context, int box, int ea, String boxEa, String id) {
		super(context);
		_id = id;
		_box = box;
		_ea = ea;
		_boxEa = boxEa;  //EA일 경우 EA만 숫자 입력가능, BOX일경우 모두 가능, 그 외 값일 경우 BOX만 입력 가능
	}

	public Cd_InputQty(Context context, String id) {
		super(context);
		
		_id = id;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cd_inputqty);
		_imm = (InputMethodManager)_context.getSystemService(Context.INPUT_METHOD_SERVICE);
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
		attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(attributes);
		
		_uedtbox = (uc_EditText_NumberComma) findViewById(R.id.uedt_ul_cd_inputqty_box);
		_uedtea = (uc_EditText_NumberComma) findViewById(R.id.uedt_ul_cd_inputqty_ea);
		_btnAddBox = (Button) findViewById(R.id.btn_ul_cd_inputqty_addbox);
		_btnDelBox = (Button) findViewById(R.id.btn_ul_cd_inputqty_delbox);
		_btnAddEa = (Button) findViewById(R.id.btn_ul_cd_inputqty_addea);
		_btnDelEa = (Button) findViewById(R.id.btn_ul_cd_inputqty_delea);
		_btnOk = (Button) findViewById(R.id.btn_ul_cd_inputqty_ok);
		_btnCancel = (Button) findViewById(R.id.btn_ul_cd_inputqty_cancel);

		_btnAddBox.setOnClickListener(this);
		_btnDelBox.setOnClickListener(this);
		_btnAddEa.setOnClickListener(this);
		_btnDelEa.setOnClickListener(this);
		_btnOk.setOnClickListener(this);
		_btnCancel.setOnClickListener(this);
		
		// The starting counts are written before the watchers are attached, so they are not parsed
		// back through afterTextChanged.
		_uedtbox.setText(Long.toString(_box));
		_uedtea.setText(Long.toString(_ea));
		
		_uedtbox.addTextChangedListener(this);
		_uedtea.addTextChangedListener(this);
		
		if (_boxEa.equals("BOX")) {
			_btnDelBox.setEnabled(true);
			_btnAddBox.setEnabled(true);
			_uedtbox.setEnabled(true);
			
			_btnDelEa.setEnabled(true);
			_btnAddEa.setEnabled(true);
			_uedtea.setEnabled(true);
		}
		else if (_boxEa.equals("EA")) {
			_btnDelBox.setEnabled(false);
			_btnAddBox.setEnabled(false);
			_uedtbox.setEnabled(false);
			
			_btnDelEa.setEnabled(true);
			_btnAddEa.setEnabled(true);
			_uedtea.setEnabled(true);
		}
		else {
			_btnDelBox.setEnabled(true);
			_btnAddBox.setEnabled(true);
			_uedtbox.setEnabled(true);
			
			_btnDelEa.setEnabled(false);
			_btnAddEa.setEnabled(false);
			_uedtea.setEnabled(false);
		}
		
		// When option COMM_0001 is "1", the editable field is focused after a 300 ms delay.
		// Otherwise both fields are made unfocusable, and the buttons become the only way to
		// change the counts.
		if (BonaLocalDBUtil.simpleSelectOption(_context, "COMM_0001").equals("1")) {
			_handler.sendEmptyMessageDelayed(555, 300);
		}
		else {
			_uedtbox.setFocusable(false);
			_uedtea.setFocusable(false);
		}
	}

	@Override
	public void onBackPressed() {
		dismiss();
	}

	@Override
	public void onClick(View v) {
		
		// Plus and minus change a count by one with no upper or lower bound, so a count can go
		// below zero. The watcher is detached around setText so the new text is not parsed back.
		if (v.getId()==R.id.btn_ul_cd_inputqty_addbox) {
			_box = _box + 1;
			_uedtbox.removeTextChangedListener(this);
			_uedtbox.setText(Long.toString(_box));
			_uedtbox.addTextChangedListener(this);
		}
		else if (v.getId()==R.id.btn_ul_cd_inputqty_delbox) {
			_box = _box - 1;
			_uedtbox.removeTextChangedListener(this);
			_uedtbox.setText(Long.toString(_box));
			_uedtbox.addTextChangedListener(this);
		}
		else if (v.getId()==R.id.btn_ul_cd_inputqty_addea) {
			_ea = _ea + 1;
			_uedtea.removeTextChangedListener(this);
			_uedtea.setText(Long.toString(_ea));
			_uedtea.addTextChangedListener(this);
		}
		else if (v.getId()==R.id.btn_ul_cd_inputqty_delea) {
			_ea = _ea - 1;
			_uedtea.removeTextChangedListener(this);
			_uedtea.setText(Long.toString(_ea));
			_uedtea.addTextChangedListener(this);
		}
		else if (v.getId()==R.id.btn_ul_cd_inputqty_ok) {
			((IActivity_Base)_context).onQuantityCdDialogReturn(
					Integer.toString(_box), Integer.toString(_ea), _box , _ea, _id
			);
			
			InputMethodManager imm = (InputMethodManager)_context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Both fields sit in the same window, so the box field's token is enough to hide the
			// keyboard.
			imm.hideSoftInputFromWindow(_uedtbox.getWindowToken(), 0);
			
			dismiss();
		}
		else if (v.getId()==R.id.btn_ul_cd_inputqty_cancel) {
			InputMethodManager imm = (InputMethodManager)_context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(_uedtbox.getWindowToken(), 0);
			
			dismiss();
		}
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Commas are display separators. Empty text, a lone "-" or a number beyond int range
		// counts as 0.
		String qty  = s.toString().replace(",", "");

	    if(qty.equals("") || qty.equals("-")) qty = "0";

	    // Any minus sign is moved to the front: "1,2-3" becomes "12-3" after comma removal and
	    // then "-123".
	    if(qty.indexOf("-")>=0) {
	      String minus = qty.replace("-", "");
	      qty = "-"+minus;
	    }

	    // The focused field decides which count is updated, so a text change while the box field
	    // lacks focus lands in _ea.
	    if(getCurrentFocus() == _uedtbox)
	    	_box = BonaNumberUtil.toInteger2(qty);
	    else
	    	_ea = BonaNumberUtil.toInteger2(qty);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}

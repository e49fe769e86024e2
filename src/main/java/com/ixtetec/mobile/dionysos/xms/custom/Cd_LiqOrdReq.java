/*
 * Shows a dialog for editing a request text, prefilled with the string passed in, and hands the
 * edited text back to the calling activity. OK passes the text to onDialogOrdLiqReqReturn and
 * closes, Cancel closes without returning anything, and releasing Enter acts as OK.
 */
package com.ixtetec.mobile.dionysos.xms.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.IActivity_Base;

public class Cd_LiqOrdReq extends Cd_Base implements View.OnClickListener {
	String request;
	EditText _edtReq;
	Button _ok, _cancel;
	Context _context;
	
	/**
	 * Code 555, posted 300 ms after onCreate, focuses the field and forces the keyboard open once
	 * the window is shown.
	 */
	Handler _handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 555) {
				_edtReq.requestFocus();
				InputMethodManager imm = (InputMethodManager) _context.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.showSoftInput(_edtReq, InputMethodManager.SHOW_FORCED);
			}
		}
	};
	
	public Cd_LiqOrdReq(Context context, String request) {
		super(context);
		_context = context;
		this.request = request;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cd_liqordreq);
		
		super.onCreate(savedInstanceState);
		
		_ok = (Button) findViewById(R.id.btn_ul_cd_liqordreq_OK);
		_cancel = (Button) findViewById(R.id.btn_ul_cd_liqordreq_CANCEL);
		_edtReq = (EditText) findViewById(R.id.edt_ul_cd_liqordreq);
		_edtReq.setText(request);
		
		_ok.setOnClickListener(this);
		_cancel.setOnClickListener(this);
		
		_handler.sendEmptyMessageDelayed(555, 300);
	}
	
	@Override
	public void onClick(View v) {
		// The context must be an Activity that implements IActivity_Base, or this cast throws.
		IActivity_Base activity = (IActivity_Base) (Activity)_context;
		
		InputMethodManager imm = (InputMethodManager) _context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// The keyboard is hidden for both buttons before the dialog closes.
		imm.hideSoftInputFromWindow(_edtReq.getWindowToken(), 0);
		
		if(v.getId() == R.id.btn_ul_cd_liqordreq_OK) {
			activity.onDialogOrdLiqReqReturn(_edtReq.getText().toString());
			dismiss();
		}else if(v.getId() == R.id.btn_ul_cd_liqordreq_CANCEL){
			dismiss();
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		if(keyCode == KeyEvent.KEYCODE_ENTER){
			this.onClick(_ok);
		}
		
		return super.onKeyUp(keyCode, event);
	}

}

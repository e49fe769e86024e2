/*
 * Asks for a four-character password and reports the result to the hosting activity through
 * IActivity_Base. About 300 ms after onCreate, a delayed handler message focuses the field and
 * forces the soft keyboard open. OK checks the length before calling onDialogPasswordReturn.
 * Cancel and the back key call onDialogPasswordCancelReturn, and Enter acts as OK.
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
import android.widget.Toast;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.IActivity_Base;

public class Cd_Password extends Cd_Base implements android.view.View.OnClickListener {

	Button _ok;
	Button _cancel;
	EditText _edtPwd;

	Context _context;

	/**
	 * This handler is created with the dialog on the thread that constructs it, and it reacts only
	 * to message 555, which onCreate posts with a delay.
	 */
	Handler _handler = 	new Handler() {
		    public void handleMessage(android.os.Message msg) {
		    	
		    	if (msg.what == 555) {

		    	     _edtPwd.requestFocus();
					InputMethodManager mgr = (InputMethodManager) _context.getSystemService(Activity.INPUT_METHOD_SERVICE);
					mgr.showSoftInput(_edtPwd, InputMethodManager.SHOW_FORCED);
		    	}
		    	
		    };
		};


	public Cd_Password(Context context) {
		super(context);

		_context = context;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		setContentView(R.layout.cd_password);
		super.onCreate(arg0);

		_ok = (Button)this.findViewById(R.id.btn_ul_cd_password_OK);
		_cancel = (Button)this.findViewById(R.id.btn_ul_cd_password_CANCEL);

		_edtPwd = (EditText)this.findViewById(R.id.edt_ul_cd_password);

		_ok.setOnClickListener(this);
		_cancel.setOnClickListener(this);
		
		_handler.sendEmptyMessageDelayed(555, 300);
	}

	@Override
	public void onClick(View view) {
		Activity ac = (Activity) _context;
		IActivity_Base base = (IActivity_Base) ac;

		InputMethodManager mgr = (InputMethodManager) _context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// The keyboard is hidden before the button is checked, so it also closes when validation
		// fails.
		mgr.hideSoftInputFromWindow(_edtPwd.getWindowToken(), 0);
		
		if (view.getId() == R.id.btn_ul_cd_password_OK) {

			// Only the number of characters is checked; any four characters pass, and anything
			// else shows a toast and keeps the dialog open.
			if (_edtPwd.getText().toString().length() != 4) {

				Toast toast = Toast.makeText(ac, "비밀번호 4자리를 입력해주세요", Toast.LENGTH_SHORT);
				toast.show();
				return;
			}

			base.onDialogPasswordReturn(_edtPwd.getText().toString());
			dismiss();

		} else if (view.getId() == R.id.btn_ul_cd_password_CANCEL) {
			base.onDialogPasswordCancelReturn();
			dismiss();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_ENTER)
		{
			// After OK is handled, the key event still goes on to super.onKeyUp.
			onClick(_ok);
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled())
		{
			// Only a tracked back release that was not cancelled is treated as Cancel, and
			// returning true consumes it so the default back handling does not also run.
			onClick(_cancel);
			return true;
		}
		
		return super.onKeyUp(keyCode, event);
	}

}

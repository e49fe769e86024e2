/*
 * Collects a six-character PIN and reports it to the hosting activity through Icd_Pin. The
 * constructor casts the context to that interface and registers a cancel listener. This routes
 * every cancellation to onDialogPinCancel. A delayed handler message focuses the field and forces
 * the keyboard open about 300 ms after onCreate. OK with exactly six characters calls
 * onDialogPinReturn and then dismisses; any other button cancels.
 */
package com.ixtetec.mobile.dionysos.xms.custom;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import com.ixtetec.mobile.dionysos.xms.activity.Icd_Pin;

public class Cd_Pin extends Cd_Base implements View.OnClickListener {

    Context _context;

    Button _ok;
    Button _cancel;
    EditText _edtPin;
    Icd_Pin _interfaces;

    public Cd_Pin(Context context) {
        super(context);

        _context = context;
        // The cast is made at construction, so a context that is not an Icd_Pin activity fails
        // with ClassCastException before the dialog is shown.
        _interfaces = (Icd_Pin) (Activity) context;

        // Because the cancel callback lives in this listener, cancel() from the button or from any
        // other path reports onDialogPinCancel. The dismiss() after a valid PIN does not go
        // through it.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                _interfaces.onDialogPinCancel();
            }
        });

    }

    Handler _handler =     new Handler() {
        public void handleMessage(Message msg) {

            // Only message 555, which onCreate posts with a 300 ms delay, focuses the PIN field
            // and forces the keyboard open.
            if (msg.what == 555) {

                _edtPin.requestFocus();
                InputMethodManager mgr = (InputMethodManager) _context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(_edtPin, InputMethodManager.SHOW_FORCED);
            }

        };
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.cd_pin);
        super.onCreate(savedInstanceState);

        _ok = (Button)this.findViewById(R.id.btn_ul_cd_pin_OK);
        _cancel = (Button)this.findViewById(R.id.btn_ul_cd_pin_CANCEL);
        _edtPin = (EditText)this.findViewById(R.id.edt_ul_cd_pin);

        _ok.setOnClickListener(this);
        _cancel.setOnClickListener(this);

        _handler.sendEmptyMessageDelayed(555, 300);
    }

    @Override
    public void onClick(View view) {

        InputMethodManager mgr = (InputMethodManager) _context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The keyboard is hidden first, so it also closes when the length check fails.
        mgr.hideSoftInputFromWindow(_edtPin.getWindowToken(), 0);

        if (view.getId() == R.id.btn_ul_cd_pin_OK) {

            String pin = _edtPin.getText().toString();
            // For example, "12345" shows a toast and leaves the dialog open, while "123456" is
            // passed on.
            if (pin.length() != 6) {
                Toast toast = Toast.makeText(_context, "PIN번호는 6자리입니다.", Toast.LENGTH_SHORT);
                toast.show();
                return;
            }
            _interfaces.onDialogPinReturn(pin);

            dismiss();
        } else {

            // Any view other than OK, including the Cancel button, ends up here.
            cancel();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_ENTER)
        {
            // Enter submits through the same validation as OK, and the event still goes on to
            // super.onKeyUp.
            onClick(_ok);
        }

        return super.onKeyUp(keyCode, event);
    }

}

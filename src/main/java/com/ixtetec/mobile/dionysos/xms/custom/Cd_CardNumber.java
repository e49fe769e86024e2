/*
 * Provides a dialog for entering a card number split across four boxes of four characters each,
 * moving focus forward as a box fills and backward on deletion. The constructor splits the initial
 * number into four parts, and onCreate fills the boxes, attaches one shared TextWatcher and key
 * listener to all four, and schedules a delayed message that focuses box one and opens the
 * keyboard. afterTextChanged and onKey move focus by posting Runnables to the target box, so each
 * move runs after the current event. OK joins the boxes and calls onCardNumber with the id; both
 * buttons hide the keyboard before dismissing.
 */
package com.ixtetec.mobile.dionysos.xms.custom;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.IActivity_Base;

public class Cd_CardNumber extends Cd_Base 
											implements	
														android.text.TextWatcher,
														android.view.View.OnClickListener,
														android.view.View.OnKeyListener  
{

	EditText _edtCsn1,
			 _edtCsn2,
			 _edtCsn3,
			 _edtCsn4;
	
	Button 		_btnOk,
				_btnCancel;
	
	/**
	 * These hold the parts from the constructor's split until OK overwrites them with the boxes'
	 * contents.
	 */
	String _csn1 = "";
	String _csn2 = "";
	String _csn3 = "";
	String _csn4 = "";
	
	String _csn;
	/**
	 * This field hides Cd_Base._id; it is passed back unchanged in onCardNumber.
	 */
	String _id;
	
	/**
	 * A null cardNumber throws NullPointerException at the length check.
	 */
	public Cd_CardNumber(Context context, String cardNumber, String id) {
		super(context);
		_id = id;
		_csn = cardNumber;
		
		// The split uses fixed offsets of four, and the last filled part takes the remainder: 16
		// digits give four parts of four; 10 digits give 4, 4, 2 and an empty fourth; more than 16
		// puts every extra character into _csn4.
		if(cardNumber.length() > 12){
			
			_csn4 = _csn.toString().substring(12 ,  _csn.length());
			_csn3 = _csn.toString().substring(8 ,  12);
			_csn2 = _csn.toString().substring(4 ,  8);
			_csn1 = _csn.toString().substring(0 ,  4);
		
		}else if(cardNumber.length() > 8){
			_csn3 = _csn.toString().substring(8 ,  _csn.length());
			_csn2 = _csn.toString().substring(4 ,  8);
			_csn1 = _csn.toString().substring(0 ,  4);
		
		}else if(cardNumber.length() > 4){
			_csn2 = _csn.toString().substring(4 ,  _csn.length());
			_csn1 = _csn.toString().substring(0 ,  4);
		
		}else{
			// A number of length 0 to 4 goes wholly into part one, so an empty number leaves all
			// four parts empty.
			_csn1 = _csn.toString().substring(0 ,  _csn.length());
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cd_cardnumber);
		Window window = this.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// The dialog spans the full width but is only as tall as its content.
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(layoutParams);
		
		_edtCsn1 = (EditText) findViewById(R.id.edt_cd_cardnumber_1);
		_edtCsn2 = (EditText) findViewById(R.id.edt_cd_cardnumber_2);
		_edtCsn3 = (EditText) findViewById(R.id.edt_cd_cardnumber_3);
		_edtCsn4 = (EditText) findViewById(R.id.edt_cd_cardnumber_4);
		
		_btnOk = (Button) findViewById(R.id.btn_cd_cardnumber_ok);
		_btnCancel = (Button) findViewById(R.id.btn_cd_cardnumber_cancel);
		
		_btnOk.setOnClickListener(this);
		_btnCancel.setOnClickListener(this);
		
		
		_edtCsn1.setText(_csn1);
		_edtCsn2.setText(_csn2);
		_edtCsn3.setText(_csn3);
		_edtCsn4.setText(_csn4);
		
		
		// The watcher is added after setText, so filling the boxes at start does not trigger
		// afterTextChanged's focus moves.
		_edtCsn1.addTextChangedListener(this);
		_edtCsn2.addTextChangedListener(this);
		_edtCsn3.addTextChangedListener(this);
		_edtCsn4.addTextChangedListener(this);
		
		_edtCsn1.setOnKeyListener(this);
		_edtCsn2.setOnKeyListener(this);
		_edtCsn3.setOnKeyListener(this);
		_edtCsn4.setOnKeyListener(this);
		
		// Focus and the soft keyboard are requested 300 ms later through the handler rather than
		// directly; 555 is the only message the handler acts on.
		_handler.sendEmptyMessageDelayed(555, 300);
		
		
	}
	
	
	@Override
	public void onBackPressed() {
		dismiss();
	}
	

	/**
	 * 텍스트 체인지 체크
	 * - 4자리 입력 되면 자동으로 다음으로 이동
	 */
	@Override
	public void afterTextChanged(Editable s) {
		
		// The watcher is removed from all boxes for the rest of this call and re-added at the end,
		// so a text change made in between cannot re-enter it; the focus moves themselves are
		// posted and run later.
		_edtCsn1.removeTextChangedListener(this);
		_edtCsn2.removeTextChangedListener(this);
		_edtCsn3.removeTextChangedListener(this);
		_edtCsn4.removeTextChangedListener(this);
		
		
		// A selection end of 4 means the cursor sits after the fourth character; for example,
		// typing the fourth digit in box one moves focus to box two and selects its whole text, so
		// new typing replaces it.
		if(_edtCsn1.isFocused() && _edtCsn1.getSelectionEnd() == 4){
			_edtCsn2.post(new Runnable() {
				@Override
				public void run() {
					_edtCsn2.requestFocus();
					_edtCsn2.setSelection( 0 ,_edtCsn2.getText().toString().length() );
				}
			});
		}
		
		if(_edtCsn2.isFocused()){
			if(_edtCsn2.getSelectionEnd() == 4)
			{
				_edtCsn3.post(new Runnable() {
					@Override					
					public void run() {
						_edtCsn3.requestFocus();
						_edtCsn3.setSelection( 0 ,_edtCsn3.getText().toString().length());
					}
				});
			}
			else if(_edtCsn2.getSelectionEnd() == 0)
			{
				// A cursor at 0 after a change, for example after deleting the only character in
				// box two, sends focus to the end of box one.
				_edtCsn1.post(new Runnable() {
					@Override					
					public void run() {
						_edtCsn1.requestFocus();
						_edtCsn1.setSelection(  _edtCsn1 .getText().toString().length() );
					}
				});
			}

		}
		
		if(_edtCsn3.isFocused()){
			if(_edtCsn3.getSelectionEnd() == 4)
			{
				_edtCsn4.post(new Runnable() {
					@Override					
					public void run() {
						_edtCsn4.requestFocus();
						_edtCsn4.setSelection( 0 ,_edtCsn4.getText().toString().length());
					}
				});
			}
			else if(_edtCsn3.getSelectionEnd() == 0)
			{
				_edtCsn2.post(new Runnable() {
					@Override					
					public void run() {
						_edtCsn2.requestFocus();
						_edtCsn2.setSelection( _edtCsn2 .getText().toString().length() );
					}
				});
			}
			
		}
		
		
		// Box four has no forward move; it only steps back to the end of box three when its cursor
		// reaches 0.
		if(_edtCsn4.isFocused() && _edtCsn4.getSelectionEnd() == 0)
		{
			_edtCsn3.post(new Runnable() {
				@Override					
				public void run() {
					_edtCsn3.requestFocus();
					_edtCsn3.setSelection( _edtCsn3 .getText().toString().length() );
				}
			});
		
		}
		

		_edtCsn1.addTextChangedListener(this);
		_edtCsn2.addTextChangedListener(this);
		_edtCsn3.addTextChangedListener(this);
		_edtCsn4.addTextChangedListener(this);
		

		
	}
	

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	

	@Override
	public void onClick(View v) {
		
		if(v.getId() == R.id.btn_cd_cardnumber_ok)
		{
			IActivity_Base context = (IActivity_Base) _context;
			
			_csn1 = _edtCsn1.getText().toString();
			_csn2 = _edtCsn2.getText().toString();
			_csn3 = _edtCsn3.getText().toString();
			_csn4 = _edtCsn4.getText().toString();
			// The boxes are joined with no separator and no length check; for example, "1234",
			// "5678", "9012" and "3456" give one 16-character string.
			_csn = _csn1 + _csn2 +_csn3 + _csn4;
			
			// The activity receives the result before the keyboard is hidden and the dialog is
			// dismissed.
			context.onCardNumber(_csn,_csn1, _csn2, _csn3,_csn4, _id);
			
			InputMethodManager inputMethodManager = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Box one's window token works for hiding because all four boxes belong to this
			// dialog's window.
			inputMethodManager.hideSoftInputFromWindow( _edtCsn1.getWindowToken(), 0);
			
			
			dismiss();
			
		}
		else if(v.getId() == R.id.btn_cd_cardnumber_cancel)
		{
			InputMethodManager inputMethodManager = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow( _edtCsn1.getWindowToken(), 0);
			dismiss();
		}
		
	}
	
	/** 빈 칸에서 삭제 키를 누르면 이전 칸으로 이동 **/
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		
		
    	// A delete in an already empty box changes no text, so the TextWatcher never fires; this
    	// listener covers that case by moving focus back to the end of the previous box.
    	if (keyCode == KeyEvent.KEYCODE_DEL) {
    		
    		if(v.getId() == R.id.edt_cd_cardnumber_2){
    			if(_edtCsn2.getText().length() == 0){
    				_edtCsn1.post(new Runnable() {
    					@Override					
    					public void run() {
    						_edtCsn1.requestFocus();
    						_edtCsn1.setSelection(  _edtCsn1 .getText().toString().length() );
    					}
    				});
    			}
        	}else if(v.getId() == R.id.edt_cd_cardnumber_3){
        		if(_edtCsn3.getText().length() == 0){
        			_edtCsn2.post(new Runnable() {
    					@Override					
    					public void run() {
    						_edtCsn2.requestFocus();
    						_edtCsn2.setSelection( _edtCsn2 .getText().toString().length() );
    					}
    				});
        		}
        	}else if(v.getId() == R.id.edt_cd_cardnumber_4){
        		if(_edtCsn4.getText().length() == 0){
        			_edtCsn3.post(new Runnable() {
    					@Override					
    					public void run() {
    						_edtCsn3.requestFocus();
    						_edtCsn3.setSelection( _edtCsn3 .getText().toString().length() );
    					}
    				});
        		}
        	}
    		
    		
        	
    		
    		
        	
        	
        }
    
		// Returning false lets the key still reach the EditText's own handling, so ordinary
		// deletion keeps working.
		return false;
	}
	

    /**
     * Bound to the thread that constructs the dialog, so the delayed focus and keyboard request
     * run there.
     */
    Handler _handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 555) {
            	
            	_edtCsn1.requestFocus();
            	
            	InputMethodManager imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE); 
            	// SHOW_FORCED keeps the keyboard open until it is explicitly hidden, which both
            	// the OK and the Cancel paths do.
            	imm.showSoftInput(_edtCsn1, InputMethodManager.SHOW_FORCED);
            }
        }
    };

		
	
	


	

}

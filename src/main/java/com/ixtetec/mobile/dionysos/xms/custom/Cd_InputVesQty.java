/*
 * Shows a dialog for entering a quantity in three units (ves, box and each), using step buttons or
 * typing. The step buttons, the text watcher and the OK handler all share the _ves, _box and _ea
 * counts. The text watcher decides which count to update from the field that has focus, so each
 * button removes the watcher while it rewrites its own field. The _vesFg mode decides which unit
 * rows are enabled and which field gets focus and the keyboard. OK reports all three counts and
 * the id to the hosting activity, while Cancel and Back simply close the dialog.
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

public class Cd_InputVesQty extends Cd_Base implements View.OnClickListener, TextWatcher {
    
    Button _btnAddVes;
    Button _btnAddBox;
    Button _btnAddEa;
    Button _btnDelVes;
    Button _btnDelBox;
    Button _btnDelEa;
    
    Button _btnOk;
    Button _btnCancel;
    uc_EditText_NumberComma _uedtbox;
    uc_EditText_NumberComma _uedtea;
    uc_EditText_NumberComma _uedtVes;
    
    /**
     * Mode string read by onCreate and the handler. "VES" enables all three rows, "BOX" enables
     * only the box row, and any other non-null value enables only the each row.
     */
    String _vesFg = "BOX";
    /**
     * No bounds apply, so pressing a minus button from 0 gives -1.
     */
    int _ves = 0;
    int _box = 0;
    int _ea  = 0;
    
    String _id;
    
    InputMethodManager _imm;
    
    // Message 555: focus the active quantity field and show the keyboard
    Handler _handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            if(msg.what == 555){
                // Only the "VES" mode focuses the ves field. A mode other than "VES" or "BOX"
                // falls through to the each field, matching the single row that onCreate leaves
                // enabled.
                if(_vesFg.equals("VES")){
                    _uedtVes.requestFocus();
                    _imm.showSoftInput(_uedtVes, InputMethodManager.SHOW_FORCED);
                }else if(_vesFg.equals("BOX")){
                    _uedtbox.requestFocus();
                    _imm.showSoftInput(_uedtbox, InputMethodManager.SHOW_FORCED);
                }else{
                    _uedtea.requestFocus();
                    _imm.showSoftInput(_uedtea, InputMethodManager.SHOW_FORCED);
                }
            }
        }
    };
    
    /**
     * Starts with all three counts at 0 in "BOX" mode.
     */
    public Cd_InputVesQty(final Context context, final String id){
        super(context);
        
        _id = id;
    }
    
    public Cd_InputVesQty(final Context context, final int ves, final int box , final int ea, final String id){
        super(context);
        
        _id = id;
        _ves = ves;
        _box = box;
        _ea  = ea;
        
    }
    /**
     * ves_fg must not be null, because onCreate and the handler call equals on it.
     */
    public Cd_InputVesQty(final Context context, final int ves, final int box , final int ea, final String ves_fg, final String id){
        super(context);
        
        _id = id;
        _ves = ves;
        _box = box;
        _ea  = ea;
        _vesFg = ves_fg;
    }
    
    
    @Override
    protected void onCreate(final Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.cd_inputvesqty);

        // Must be set before the delayed message 555 is handled, because the handler calls
        // showSoftInput on it.
        _imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
        
        // Makes the dialog fill the screen width, with its height fitted to the content.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
        
        _uedtVes= (uc_EditText_NumberComma)findViewById(R.id.uedt_ul_cd_inputvesqty_ves);
        _uedtbox = (uc_EditText_NumberComma)findViewById(R.id.uedt_ul_cd_inputvesqty_box);
        _uedtea  = (uc_EditText_NumberComma)findViewById(R.id.uedt_ul_cd_inputvesqty_ea);
        
        _btnAddVes = (Button)findViewById(R.id.btn_ul_cd_inputvesqty_addves);
        _btnDelVes = (Button)findViewById(R.id.btn_ul_cd_inputvesqty_delves);
        _btnAddBox = (Button)findViewById(R.id.btn_ul_cd_inputvesqty_addbox);
        _btnDelBox = (Button)findViewById(R.id.btn_ul_cd_inputvesqty_delbox);
        _btnAddEa  = (Button)findViewById(R.id.btn_ul_cd_inputvesqty_addea);
        _btnDelEa  = (Button)findViewById(R.id.btn_ul_cd_inputvesqty_delea);
        _btnOk     = (Button)findViewById(R.id.btn_ul_cd_inputvesqty_ok);
        _btnCancel = (Button)findViewById(R.id.btn_ul_cd_inputvesqty_cancel);
        
        _btnAddVes.setOnClickListener(this);
        _btnDelVes.setOnClickListener(this);
        
        _btnAddBox.setOnClickListener(this);
        _btnDelBox.setOnClickListener(this);
        _btnAddEa.setOnClickListener(this);
        _btnDelEa.setOnClickListener(this);
        _btnOk.setOnClickListener(this);
        _btnCancel.setOnClickListener(this);
        
        // The fields are filled before the watchers are added, so these setText calls do not go
        // through afterTextChanged.
        _uedtVes.setText(Integer.toString(_ves));
        _uedtbox.setText(Integer.toString(_box));
        _uedtea.setText(Integer.toString(_ea));
        
        _uedtVes.addTextChangedListener(this);
        _uedtbox.addTextChangedListener(this);
        _uedtea.addTextChangedListener(this);
        
        if(_vesFg.equals("VES")){
            _btnDelVes.setEnabled(true);
            _btnAddVes.setEnabled(true);
            _uedtVes.setEnabled(true);
            
            _btnDelBox.setEnabled(true);
            _btnAddBox.setEnabled(true);
            _uedtbox.setEnabled(true);
            
            _btnDelEa.setEnabled(true);
            _btnAddEa.setEnabled(true);
            _uedtea.setEnabled(true);
        }else if(_vesFg.equals("BOX")){
            _btnDelVes.setEnabled(false);
            _btnAddVes.setEnabled(false);
            _uedtVes.setEnabled(false);
            
            _btnDelBox.setEnabled(true);
            _btnAddBox.setEnabled(true);
            _uedtbox.setEnabled(true);
            
            _btnDelEa.setEnabled(false);
            _btnAddEa.setEnabled(false);
            _uedtea.setEnabled(false);
            
            // Gives focus to the only enabled field at once. The delayed handler later requests
            // focus again and shows the keyboard. In "VES" mode no field is focused here.
            _uedtbox.requestFocus();
        }else{
            _btnDelVes.setEnabled(false);
            _btnAddVes.setEnabled(false);
            _uedtVes.setEnabled(false);
            
            _btnDelBox.setEnabled(false);
            _btnAddBox.setEnabled(false);
            _uedtbox.setEnabled(false);
            
            _btnDelEa.setEnabled(true);
            _btnAddEa.setEnabled(true);
            _uedtea.setEnabled(true);
            
            _uedtea.requestFocus();
        }
        
        // If option COMM_0001 is not "1", all three fields become non-focusable and can change
        // only through the step buttons. The focus requested just above is then not kept.
        if(BonaLocalDBUtil.simpleSelectOption(_context, "COMM_0001").equals("1")){
            // The 300 ms delay runs the focus and keyboard request after onCreate has returned and
            // the dialog is showing.
            _handler.sendEmptyMessageDelayed(555, 300);
        }else{
            _uedtVes.setFocusable(false);
            _uedtbox.setFocusable(false);
            _uedtea.setFocusable(false);
        }
    }

    @Override
    public void onBackPressed(){
        dismiss();
    }
    
    @Override
    public void onClick(final View view){
        if(view.getId() == R.id.btn_ul_cd_inputvesqty_addves){
            _ves++;
            // The watcher is removed while this field is rewritten. Otherwise afterTextChanged
            // would store the new text in whichever count matches the focused field. For example,
            // with the box field focused and _ves at 2, pressing add ves would set _box to 3.
            _uedtVes.removeTextChangedListener(this);
            _uedtVes.setText(Long.toString(_ves));
            _uedtVes.addTextChangedListener(this);
        }else if(view.getId() == R.id.btn_ul_cd_inputvesqty_delves){
            _ves--;
            _uedtVes.removeTextChangedListener(this);
            _uedtVes.setText(Long.toString(_ves));
            _uedtVes.addTextChangedListener(this);
            
        }else if(view.getId() == R.id.btn_ul_cd_inputvesqty_addbox){
            _box++;
            // The same watcher removal is needed here, because the focused field may be ves or
            // each rather than box.
            _uedtbox.removeTextChangedListener(this);
            _uedtbox.setText(Long.toString(_box));
            _uedtbox.addTextChangedListener(this);
        }else if(view.getId() == R.id.btn_ul_cd_inputvesqty_delbox){
            _box--;
            _uedtbox.removeTextChangedListener(this);
            _uedtbox.setText(Long.toString(_box));
            _uedtbox.addTextChangedListener(this);
        }else if(view.getId() == R.id.btn_ul_cd_inputvesqty_addea){
            _ea++;
            _uedtea.removeTextChangedListener(this);
            _uedtea.setText(Long.toString(_ea));
            _uedtea.addTextChangedListener(this);
        }else if(view.getId() == R.id.btn_ul_cd_inputvesqty_delea){
            _ea--;
            _uedtea.removeTextChangedListener(this);
            _uedtea.setText(Long.toString(_ea));
            _uedtea.addTextChangedListener(this);
        }else if(view.getId() == R.id.btn_ul_cd_inputvesqty_ok){
            // The context must implement IActivity_Base, or the cast throws ClassCastException.
            // The three counts are passed as strings, then as ints, then the caller's id.
            IActivity_Base activity = (IActivity_Base)_context;
            activity.onRetQuantityCdDialogReturn(Integer.toString(_ves), Integer.toString(_box), Integer.toString(_ea), _ves, _box, _ea, _id);
            InputMethodManager imm = (InputMethodManager)_context.
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // Always uses the box field's window token, even when the box row is disabled. All
            // three fields share the dialog's window.
            imm.hideSoftInputFromWindow(_uedtbox.getWindowToken(), 0);
            dismiss();
        }else if(view.getId() == R.id.btn_ul_cd_inputvesqty_cancel){
            InputMethodManager imm = (InputMethodManager)_context.
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(_uedtbox.getWindowToken(), 0);
            dismiss();
        }
    }
    
    
    @Override
    public void afterTextChanged(final Editable s){
        // Commas are stripped, and empty or "-" becomes 0. Every minus is collapsed to one leading
        // sign, so "1-2" becomes "-12". Values outside int range count as 0.
        String val = s.toString().replace(",", "");
        if(val.equals("") || val.equals("-")){
            val = "0";
        }
        if(val.indexOf("-") >= 0){
            val = "-"+val.replace("-", "");
        }
        // The ves field is checked first, then the box field. Any other focus, including none,
        // writes to _ea.
        if(getCurrentFocus() == _uedtVes){
            _ves= BonaNumberUtil.toInteger2(val);
        }else if(getCurrentFocus() == _uedtbox){
            _box = BonaNumberUtil.toInteger2(val);
        }else{
            _ea  = BonaNumberUtil.toInteger2(val);
        }
    }
    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count,
            final int after){
    }
    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
            final int count){
    }
    
}

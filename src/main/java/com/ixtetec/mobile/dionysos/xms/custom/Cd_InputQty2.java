/*
 * Shows a dialog for entering a quantity as a box count and an each count, using step buttons or
 * typing. The step buttons, the text watcher and the OK handler all read and write the shared _box
 * and _ea counts. The text watcher picks which count to update by which field has focus, so each
 * button removes the watcher while it rewrites its field. OK passes both counts and the caller's
 * id back to the hosting activity. Cancel and Back close the dialog without reporting anything.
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

public class Cd_InputQty2 extends Cd_Base implements View.OnClickListener, TextWatcher {
    
    Button _btnAddBox;
    Button _btnAddEa;
    Button _btnDelBox;
    Button _btnDelEa;
    Button _btnOk;
    Button _btnCancel;
    uc_EditText_NumberComma _uedtbox;
    uc_EditText_NumberComma _uedtea;
    
    /**
     * Mode string read by onCreate and the handler. "BOX" enables both fields, "EA" locks the box
     * controls, and any other non-null value locks the each controls.
     */
    String _boxEa = "BOX";
    /**
     * Counts have no lower bound, so pressing a minus button at 0 gives -1.
     */
    int _box = 0;
    int _ea  = 0;
    
    String _id;
    
    InputMethodManager _imm;
    
    // Message 555: focus the active quantity field and show the keyboard
    Handler _handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            if(msg.what == 555){
                // Every mode except "EA" focuses the box field, including the mode in which the
                // box field is the only one enabled.
                if(_boxEa.equals("EA")){
                    _uedtea.requestFocus();
                    _imm.showSoftInput(_uedtea, InputMethodManager.SHOW_FORCED);
                }else{
                    _uedtbox.requestFocus();
                    _imm.showSoftInput(_uedtbox, InputMethodManager.SHOW_FORCED);
                }
            }
        }
    };
    
    /**
     * Starts at 0 boxes and 0 each in "BOX" mode.
     */
    public Cd_InputQty2(final Context context, final String id){
        super(context);
        
        _id = id;
    }
    
    public Cd_InputQty2(final Context context, final int box , final int ea, final String id){
        super(context);
        
        _id = id;
        _box = box;
        _ea  = ea;
        
    }
    /**
     * box_ea must not be null, because onCreate and the handler call equals on it.
     */
    public Cd_InputQty2(final Context context, final int box , final int ea, final String box_ea, final String id){
        super(context);
        
        _id = id;
        _box = box;
        _ea  = ea;
        _boxEa = box_ea;
    }
    
    
    @Override
    protected void onCreate(final Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.cd_inputqty2);

        // Set before the delayed focus message can arrive, because the handler calls showSoftInput
        // on it.
        _imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
        
        // Makes the dialog window span the full screen width, with its height fitted to the
        // layout.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
        
        
        
        
        _uedtbox = (uc_EditText_NumberComma)findViewById(R.id.uedt_ul_cd_inputqty_box);
        _uedtea  = (uc_EditText_NumberComma)findViewById(R.id.uedt_ul_cd_inputqty_ea);
        _btnAddBox = (Button)findViewById(R.id.btn_ul_cd_inputqty_addbox);
        _btnDelBox = (Button)findViewById(R.id.btn_ul_cd_inputqty_delbox);
        _btnAddEa  = (Button)findViewById(R.id.btn_ul_cd_inputqty_addea);
        _btnDelEa  = (Button)findViewById(R.id.btn_ul_cd_inputqty_delea);
        _btnOk     = (Button)findViewById(R.id.btn_ul_cd_inputqty_ok);
        _btnCancel = (Button)findViewById(R.id.btn_ul_cd_inputqty_cancel);
        
        _btnAddBox.setOnClickListener(this);
        _btnDelBox.setOnClickListener(this);
        _btnAddEa.setOnClickListener(this);
        _btnDelEa.setOnClickListener(this);
        _btnOk.setOnClickListener(this);
        _btnCancel.setOnClickListener(this);
        
        
        // The texts are written before the watchers are attached, so the starting values never
        // pass through afterTextChanged.
        _uedtbox.setText(Long.toString(_box));
        _uedtea.setText(Long.toString(_ea));
        
        _uedtbox.addTextChangedListener(this);
        _uedtea.addTextChangedListener(this);
        
        if(_boxEa.equals("BOX")){
            _btnDelBox.setEnabled(true);
            _btnAddBox.setEnabled(true);
            _uedtbox.setEnabled(true);
            
            _btnDelEa.setEnabled(true);
            _btnAddEa.setEnabled(true);
            _uedtea.setEnabled(true);
        }else if(_boxEa.equals("EA")){
            _btnDelBox.setEnabled(false);
            _btnAddBox.setEnabled(false);
            _uedtbox.setEnabled(false);
            
            _btnDelEa.setEnabled(true);
            _btnAddEa.setEnabled(true);
            _uedtea.setEnabled(true);
        }else{
            _btnDelBox.setEnabled(true);
            _btnAddBox.setEnabled(true);
            _uedtbox.setEnabled(true);
            
            _btnDelEa.setEnabled(false);
            _btnAddEa.setEnabled(false);
            _uedtea.setEnabled(false);
        }
        
        // Unless option COMM_0001 is "1", both fields are made non-focusable. They then cannot
        // take typed input, so counts change only through the step buttons.
        if(BonaLocalDBUtil.simpleSelectOption(_context, "COMM_0001").equals("1")){
            // The 300 ms delay lets onCreate return and the dialog appear before the field asks
            // for focus and the keyboard.
            _handler.sendEmptyMessageDelayed(555, 300);
        }else{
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
        if(view.getId() == R.id.btn_ul_cd_inputqty_addbox){
            _box++;
            // Without removing the watcher, this setText would reach afterTextChanged, which
            // routes by focus. For example, with _box 3, _ea 7 and the each field focused,
            // pressing add box would write "4" into _ea.
            _uedtbox.removeTextChangedListener(this);
            _uedtbox.setText(Long.toString(_box));
            _uedtbox.addTextChangedListener(this);
        }else if(view.getId() == R.id.btn_ul_cd_inputqty_delbox){
            _box--;
            _uedtbox.removeTextChangedListener(this);
            _uedtbox.setText(Long.toString(_box));
            _uedtbox.addTextChangedListener(this);
        }else if(view.getId() == R.id.btn_ul_cd_inputqty_addea){
            _ea++;
            _uedtea.removeTextChangedListener(this);
            _uedtea.setText(Long.toString(_ea));
            _uedtea.addTextChangedListener(this);
        }else if(view.getId() == R.id.btn_ul_cd_inputqty_delea){
            _ea--;
            _uedtea.removeTextChangedListener(this);
            _uedtea.setText(Long.toString(_ea));
            _uedtea.addTextChangedListener(this);
        }else if(view.getId() == R.id.btn_ul_cd_inputqty_ok){
            // The hosting context must implement IActivity_Base, or this cast throws
            // ClassCastException. Each count is sent both as a string and as an int, followed by
            // the id.
            IActivity_Base activity = (IActivity_Base)_context;
            activity.onQuantityCdDialogReturn(Integer.toString(_box), Integer.toString(_ea), _box, _ea, _id);
            InputMethodManager imm = (InputMethodManager)_context.
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the box field's window token in every mode; both fields sit in the dialog's
            // single window.
            imm.hideSoftInputFromWindow(_uedtbox.getWindowToken(), 0);
            dismiss();
        }else if(view.getId() == R.id.btn_ul_cd_inputqty_cancel){
            InputMethodManager imm = (InputMethodManager)_context.
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(_uedtbox.getWindowToken(), 0);
            dismiss();
        }
    }
    
    
    @Override
    public void afterTextChanged(final Editable s){
        // Commas are stripped, and empty or a lone "-" counts as 0. Any minus is moved to the
        // front, so "12-" becomes "-12". Text outside int range counts as 0.
        String val = s.toString().replace(",", "");
        if(val.equals("") || val.equals("-")){
            val = "0";
        }
        if(val.indexOf("-") >= 0){
            val = "-"+val.replace("-", "");
        }
        // Any focus other than the box field, including no focus at all, updates _ea.
        if(getCurrentFocus() == _uedtbox){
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

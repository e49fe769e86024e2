/*
 * Lets the user choose between two server targets with radio buttons and reports the choice to the
 * host activity when OK is pressed.
 */
package com.ixtetec.mobile.dionysos.xms.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.IActivity_Base;

public class Cd_TargetServer extends Cd_Base implements View.OnClickListener{
	Button _ok, _cancel;
	
	RadioButton rbPROD, rbDOS;
	
	Context context;
	String TARGET_SERVER_FG;

	public Cd_TargetServer(Context context, String target_server_fg) {
		super(context);
		this.context = context;
		this.TARGET_SERVER_FG = target_server_fg;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cd_target_server);
		super.onCreate(savedInstanceState);
	
		_ok = (Button) findViewById(R.id.cd_target_server_btn_OK);
		_cancel = (Button) findViewById(R.id.cd_target_server_btn_CANCEL);
		rbPROD = (RadioButton) findViewById(R.id.cd_target_server_rb_prod);
		rbDOS = (RadioButton) findViewById(R.id.cd_target_server_rb_dos);
		
		// Only "DOS" checks the DOS button. Any other value shows PROD as checked, while
		// TARGET_SERVER_FG keeps the given value until a radio button is tapped.
		if(TARGET_SERVER_FG.equals("DOS")){
			rbDOS.setChecked(true);
		}else{
			rbPROD.setChecked(true);	
		}
	
		_ok.setOnClickListener(this);
		_cancel.setOnClickListener(this);
		rbPROD.setOnClickListener(this);
		rbDOS.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		IActivity_Base context = (IActivity_Base) this._context;
		
		// Radio taps only record the choice. OK passes TARGET_SERVER_FG to onTargetServerDialog
		// and closes the dialog, and Cancel closes it without reporting.
		if(v == rbPROD){
			TARGET_SERVER_FG = "PROD";
		}else if( v == rbDOS){
			TARGET_SERVER_FG = "DOS";
		}else if(v.getId() == R.id.cd_target_server_btn_CANCEL) {
			dismiss();
		}else if (v.getId() == R.id.cd_target_server_btn_OK) {
			context.onTargetServerDialog(TARGET_SERVER_FG);
			dismiss();
			return;
		}
	}

}

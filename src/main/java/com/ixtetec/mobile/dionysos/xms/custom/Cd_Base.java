/*
 * Serves as the base dialog for the custom dialogs: it drops the title bar and notifies the owning
 * activity through IActivity_Base whenever the dialog is dismissed.
 */
package com.ixtetec.mobile.dionysos.xms.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.activity.IActivity_Base;

public class Cd_Base extends Dialog
{

	/**
	 * The context must be an Activity_Base that also implements IActivity_Base, because dismiss
	 * casts it to that interface.
	 */
	Activity_Base _context;
	String _id;
	
	public Cd_Base(Context context) {
		super(context);
		// The window feature has to be requested before any content view is set, so it is done
		// here, ahead of any subclass onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		_context = (Activity_Base)context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		
	}
	
	@Override
	public void dismiss() {
		((IActivity_Base)_context).onCustomDialogDismiss();
		// The dialog actually closes only after the activity has been told, so the activity's
		// callback still sees the dialog as showing.
		super.dismiss();
	}
	

	
}

/*
 * Shows a full-screen dialog that lists asset classes fetched from the server and hands the tapped
 * entry back to the owning activity. onCreate sizes the window, wires the list and starts
 * selectThread. That thread sends the locally stored DB uid and user id as JSON headers in a
 * "searchAssClss" transaction, parses the reply into entities, and posts what=1 on success or
 * what=0 on any exception. The handler then binds the adapter or shows a failure toast, and a tap
 * calls back into the activity and closes the dialog.
 */
package com.ixtetec.mobile.dionysos.xms.custom;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_AssClss;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_ass_clss_adapter;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.util.ArrayList;

public class Cd_AssClss extends Cd_Base implements AdapterView.OnItemClickListener{
	/**
	 * Replaced as a whole by selectThread and then read by drawList once the success message
	 * arrives.
	 */
	ArrayList<Entity_AssClss> _arrList = new ArrayList<Entity_AssClss>();
	ListView  _lv;
	/**
	 * Cast here so that onAssClssDialog and getGlobalVariable can be called; a context that is not
	 * an Activity_Base throws ClassCastException during construction.
	 */
	Activity_Base _context; 
	public Cd_AssClss(Context context) {
		super(context);
		_context = (Activity_Base) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cd_rfidgood);
		
		Window window = this.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		
		// MATCH_PARENT in both directions makes the dialog fill the screen instead of wrapping the
		// list.
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setAttributes(layoutParams);
		
		_lv = (ListView) findViewById(R.id.lv_Cd_RfidGood);
		_lv.setOnItemClickListener(this);
		// Started only after _lv and its listener exist, because a later success message calls
		// drawList, which sets the adapter on _lv.
		getItem();
		
	}
	
	
	private void getItem()
	{
		new selectThread().start();
	}
	
	private void drawList()
	{
		// A new adapter is built on every call, wrapping whatever list object _arrList holds at
		// that moment.
		ul_ass_clss_adapter adapter = new ul_ass_clss_adapter(_context, _arrList);
		_lv.setAdapter(adapter);
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        if (position >= 0) {
        	// The entity comes from the adapter's item at the tapped position, not from indexing
        	// _arrList.
        	_context.onAssClssDialog((Entity_AssClss) arg0.getItemAtPosition(position));
        	// Goes through Cd_Base.dismiss, so the activity also receives onCustomDialogDismiss.
        	this.dismiss();
        	
        }
    }
	
	@Override
	public void onBackPressed() {
		this.dismiss();
	}
	
	
	/**
	 * Runs the network call off the thread that owns the views and reports back only through
	 * handler, because views must not be touched from here.
	 */
	class selectThread extends Thread implements Runnable{

		@Override
		public void run() {

			BonaJsonManager jsonManager = new BonaJsonManager();
			// Both header values are read from local storage again on each run.
			jsonManager.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey((Context) _context, Config.KEY_DB_UID));
			jsonManager.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey((Context) _context, Config.KEY_USER_ID));
		
			Message msg = new Message();
			try {
				
                // The server address comes from the activity's global variables, and only the
                // first element of the returned array is parsed.
                String jsonString[] = BonaFspNet.transaction(
                		_context.getGlobalVariable("dionysos_server"), 
                		"xps", 
                		"searchAssClss", 
                		jsonManager.getJSONString());
                
                
                Message message = new Message();
                // what=1 marks success; the catch block uses what=0 on a separate Message object.
                message.what = 1;
               
                // The list is replaced before the message is sent, so drawList sees it. On any
                // exception a failure message is sent instead and the list stays empty.
                _arrList =  BonaStringUtil.getJasonToEntity(jsonString[0],  Entity_AssClss.class);
                
                handler.sendMessage(message);
                
                
            } catch (Exception e) {
                e.printStackTrace();
                msg.what = 0;
                handler.sendMessage(msg);
            }
		}
	}
	

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the dialog, so
     * drawList and the toast run on that thread, not on selectThread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
            	drawList();
            } else if (msg.what == 0) {
            	Toast.makeText(_context, "목록을 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
            }
        }
    };



}

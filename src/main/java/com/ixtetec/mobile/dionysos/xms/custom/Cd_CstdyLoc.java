/*
 * Shows a full-screen list dialog of custody locations fetched from the server and hands the
 * tapped one back to the host activity. onCreate sets up the list and starts selectThread. That
 * thread builds a JSON request carrying the stored DB uid and user id, runs the searchCstdyLoc
 * transaction, parses the first result string into _arrList and posts message 1 to the handler.
 * The handler then binds _arrList to a new adapter, or shows a toast on message 0.
 */
package com.ixtetec.mobile.dionysos.xms.custom;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_CstdyLoc;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_ass_cstdyloc_adapter;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.util.ArrayList;

public class Cd_CstdyLoc extends Cd_Base implements AdapterView.OnItemClickListener{
	ListView _lv;
	Activity_Base _context;
	ArrayList<Entity_CstdyLoc> _arrList = new ArrayList<Entity_CstdyLoc>();
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the dialog; this keeps drawList and the toast off the worker thread.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg){
			if(msg.what == 1){
				drawList();
			} else if(msg.what == 0){
				Toast.makeText(_context, "목록을 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
			}
		}
	};
	public Cd_CstdyLoc(Context context){
		super(context);
		// The cast means the context must be an Activity_Base, because it is later asked for the
		// server variable and given the chosen item.
		_context = (Activity_Base)context;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cd_rfidgood);
		WindowManager.LayoutParams params = getWindow().getAttributes();  
		params.width = WindowManager.LayoutParams.MATCH_PARENT;  
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);
		_lv = (ListView)findViewById(R.id.lv_Cd_RfidGood);
		_lv.setOnItemClickListener(this);
		
		// The fetch starts only after _lv exists, so drawList always has a ListView to bind to.
		getItem();
	}
	private void getItem(){
		selectThread t = new selectThread();
		t.start();
	}
	private void drawList(){
		_lv.setAdapter(new ul_ass_cstdyloc_adapter(_context, _arrList));
	}
	@Override
	public void onItemClick(AdapterView<?> a, View view, int position, long id) {
		if(position>=0){
			// The cast relies on the adapter returning Entity_CstdyLoc items; the activity gets
			// the item before dismiss closes the dialog.
			Entity_CstdyLoc cd = (Entity_CstdyLoc)a.getItemAtPosition(position);
			_context.onCstdyLocDialog(cd);
			dismiss();
		}
	}
	@Override
	public void onBackPressed(){
		dismiss();
	}
	class selectThread extends Thread implements Runnable{
		public void run(){
			BonaJsonManager reqMgr = new BonaJsonManager();
			reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(_context,Config.KEY_DB_UID));
			reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(_context,Config.KEY_USER_ID));
			
			Message msg = new Message();
			try {
				String st = reqMgr.getJSONString();
					
					String serverType = _context.getGlobalVariable("dionysos_server");
			
					String[] result = BonaFspNet.transaction(serverType, "xps", "searchCstdyLoc", st);
					
					Message m = new Message();
					m.what = 1;
					// The list is replaced before the message is sent, so drawList binds the new
					// rows.
					_arrList = BonaStringUtil.getJasonToEntity(result[0], Entity_CstdyLoc.class);
					handler.sendMessage(m);
					
					
			} catch (Exception e) {
				// On any failure a failure message is sent and the list stays empty.
				e.printStackTrace();
				msg.what = 0;
				handler.sendMessage(msg);
			}
			
		}
	}
}

/*
 * Lists Bluetooth entries supplied by the caller and reports the tapped device to the activity,
 * together with an id that is passed back unchanged. The adapter is built from the same list
 * reference the caller gave, and notifyDatasetChanged refreshes the view after the caller changes
 * that list. On dismissal the activity first receives onBluetoothDismiss with the id, and then
 * Cd_Base's dismiss sends onCustomDialogDismiss.
 */
package com.ixtetec.mobile.dionysos.xms.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.IActivity_Bluetooth;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Bluetooth;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_cd_bluetooth_item_adapter;

import java.util.ArrayList;

public class Cd_Bluetooth extends Cd_Base implements android.widget.AdapterView.OnItemClickListener {

	
	Context _context;
	ul_cd_bluetooth_item_adapter _adapter;
	ArrayList<Entity_Bluetooth> _arrEntityBluetooth;
	ListView _listView;
	
	int _position;
	
	/**
	 * Stays empty when the two-argument constructor is used; this field hides Cd_Base._id.
	 */
	String _id = "";
	
	public Cd_Bluetooth( Context context , ArrayList<Entity_Bluetooth> arrEntityBluetooth)
	{
		super(context);
		_context = context;
		_arrEntityBluetooth = arrEntityBluetooth;
		// The context must be an Activity for the adapter and must implement IActivity_Bluetooth
		// and IActivity_Base for the callbacks.
		_adapter = new ul_cd_bluetooth_item_adapter(  (Activity)_context  , _arrEntityBluetooth);
	}
	
	public Cd_Bluetooth( Context context , ArrayList<Entity_Bluetooth> arrEntityBluetooth , String id)
	{
		super(context);
		_context = context;
		_arrEntityBluetooth = arrEntityBluetooth;
		_adapter = new ul_cd_bluetooth_item_adapter(  (Activity)_context  , _arrEntityBluetooth);
		_id = id;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		this.setContentView(R.layout.cd_bluetooth);
		super.onCreate(savedInstanceState);
		
		_listView = (ListView) findViewById(R.id.lv_cd_bluetooth);
		_listView.setOnItemClickListener(this);
		
		_listView.setAdapter(_adapter);
				
	}
	 
	
	/**
	 * The position indexes _arrEntityBluetooth directly, so the list must still match what the
	 * adapter shows at click time.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		((IActivity_Bluetooth) _context).onBluetoothDeviceReturn(_arrEntityBluetooth.get(position).getBT_DEVICE(), _id);
		dismiss();
	}
	
	public void notifyDatasetChanged()
	{
		// Needed after the caller adds or removes entries in the shared list, because the list
		// view redraws only when this is called.
		_adapter.notifyDataSetChanged();
	}
	
	@Override
	public void dismiss() {
		((IActivity_Bluetooth)_context).onBluetoothDismiss(_id);
		// Super's dismiss fires onCustomDialogDismiss next, so the activity receives two
		// callbacks, the Bluetooth one first.
		super.dismiss();
	}
	

}

/*
 * Binds Entity_Bluetooth entries to rows of the ul_cd_bluetooth_item layout, showing each entry's
 * device name and address and an LED icon for its discovered flag. The adapter keeps the caller's
 * list by reference and holds no selection state, so callers edit the list and call
 * notifyDataSetChanged to refresh the rows.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Bluetooth;

import java.util.ArrayList;

public class ul_cd_bluetooth_item_adapter extends BaseAdapter {

	Activity						_context;
	ArrayList<Entity_Bluetooth>		_entity;
	LayoutInflater					_inflater;

	public ul_cd_bluetooth_item_adapter(Activity context, ArrayList<Entity_Bluetooth> entity ) {
		this._context 	= context;
		this._entity 	= entity;
		this._inflater 	= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {			
		return _entity.size();
	}

	
	@Override
	public Object getItem(int position) {
		return _entity.get(position);
	}

	
	/**
	 * Ids are list positions, so an entry's id changes when entries before it are inserted or
	 * removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		
		View row=convertView;
		
		// Recycled rows are reused as they are. That works because the code below sets both texts
		// and the image on every call, so nothing from the previous entry survives.
		if(row == null)
			row = _inflater.inflate(R.layout.ul_cd_bluetooth_item, parent, false);
		
		TextView txt_ul_cd_bluetooth_name = (TextView) row.findViewById(R.id.txt_ul_cd_bluetooth_name);
		TextView txt_ul_cd_bluetooth_address = (TextView) row.findViewById(R.id.txt_ul_cd_bluetooth_address);
		ImageView img_ul_cd_bluetooth_discover = (ImageView) row.findViewById(R.id.img_ul_cd_bluetooth_discover);
				
		txt_ul_cd_bluetooth_name.setText(_entity.get(position).getBT_DEVICE().getName());
		txt_ul_cd_bluetooth_address.setText(_entity.get(position).getBT_DEVICE().getAddress());
		// Every row gets one of the two LED images, so a recycled row never shows the previous
		// entry's discovered state.
		if(_entity.get(position).isIS_DISCOVERED() == true) { img_ul_cd_bluetooth_discover.setImageResource ( R.drawable.on_led ); }
		else 							  { img_ul_cd_bluetooth_discover.setImageResource ( R.drawable.off_led ); }
			
		return row;
	}
}

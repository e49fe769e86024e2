/*
 * Renders purchase master rows (Entity_PrchMaster) as an item name, an order status, and box and
 * bottle quantities with BOX and EA suffixes. The adapter holds the caller's list by reference and
 * one highlighted index. setSelecteRow clamps that index, stores it in the host activity's Intent
 * under SELECTED_ROW_POS and redraws, and getView shades the matching row.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.IActivity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.purchase.Entity_PrchMaster;

import java.util.ArrayList;

public class ul_adapter_activity_da213t0i01_01 extends BaseAdapter {
	
	Activity _context;
	ArrayList<Entity_PrchMaster> _entities;
	LayoutInflater _inflater;
	int _selectedRow;
	
	/**
	 * With 3 rows, -1 becomes 0 and 9 becomes 2. On an empty list, any non-negative request
	 * becomes -1, so nothing is highlighted.
	 */
	public void setSelecteRow(int selectedRow){
		if(selectedRow < 0 && _entities.size() > 0) selectedRow = 0;
		if(_entities.size() <= selectedRow) _selectedRow = _entities.size() - 1;
		else _selectedRow = selectedRow;
		
		_context.getIntent().putExtra("SELECTED_ROW_POS", _selectedRow);
		
		notifyDataSetChanged();
	}
	
	public int getSelectedRow(){
		return _selectedRow;
	}
	
    public ul_adapter_activity_da213t0i01_01(Activity context, ArrayList<Entity_PrchMaster> entities){
        _context = context;
        _entities = entities;
        _inflater = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
 
    @Override
    public int getCount() {
        return _entities.size();
    }
 
    @Override
    public Object getItem(int position) {
        return _entities.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across inserts or removals.
        return position;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
    	
    	// A recycled view keeps its old contents until each field below is overwritten.
    	if (convertView == null) convertView = _inflater.inflate(R.layout.ul_adapter_activity_da213t0i01_01, parent, false);
    	
    	LinearLayout lay = (LinearLayout)convertView.findViewById(R.id.ul_adapter_activity_da213t0i01_LAY);
        TextView itemName = (TextView)convertView.findViewById(R.id.ul_adapter_activity_da213t0i01_ITM_NM);
        TextView ordStatus = (TextView)convertView.findViewById(R.id.ul_adapter_activity_da213t0i01_ORD_STATUS);
        TextView boxQty = (TextView)convertView.findViewById(R.id.ul_adapter_activity_da213t0i01_BOX);
        TextView botlQty = (TextView)convertView.findViewById(R.id.ul_adapter_activity_da213t0i01_BOTL);
        
        // The selected row gets a light grey fill. All other rows get a fully transparent
        // background, which clears any grey left on a recycled view.
        if(position == _selectedRow) lay.setBackgroundColor(Color.parseColor("#d7d7d7"));
    	else lay.setBackgroundColor(Color.parseColor("#00000000"));        
        
        itemName.setText(_entities.get(position).getITM_NM());
        ordStatus.setText("상태 : " + _entities.get(position).getORD_STATUS());
        
        // Quantities render as, for example, "3 BOX" and "12 EA".
        boxQty.setText(Integer.toString(_entities.get(position).getBOX_QTY()) + " BOX");
        botlQty.setText(Integer.toString(_entities.get(position).getBOTL_QTY()) + " EA");        

        return convertView;
    }
    
    View.OnClickListener clickListener = new View.OnClickListener() {
    	public void onClick(View v) {
    	((IActivity_Base)_context).onListViewItemClick("TAG_CLICK", v.getTag(), "RFID");
    }
    };
    
}

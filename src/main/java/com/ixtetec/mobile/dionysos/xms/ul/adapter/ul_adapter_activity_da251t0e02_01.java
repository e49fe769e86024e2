/*
 * Renders sale detail rows with a coloured delivery status label and a checkbox whose state is
 * stored per entity in DLIVY_STAT_CHK. The checkbox shows only for status "1". "2" and "1" get
 * their own texts, and any other status falls to a default text. Clicking a checkbox writes its
 * state into the entity, and setAllChecked sets the flag for every row. Because the list is the
 * caller's reference, the caller sees these flags directly. One highlighted index is kept via
 * setSelecteRow, which also stores it in the host activity's Intent.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SaleDetail;

import java.util.ArrayList;

public class ul_adapter_activity_da251t0e02_01 extends BaseAdapter {
	
	Activity _context;
	ArrayList<Entity_SaleDetail> _entities;
	LayoutInflater _inflater;
	String _showCd;
	int _selectedRow;
	
	/**
	 * With 6 rows, -5 becomes 0 and 8 becomes 5. On an empty list, a non-negative request becomes
	 * -1.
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
	
    public ul_adapter_activity_da251t0e02_01(Activity context, ArrayList<Entity_SaleDetail> entities, String showCd){
        _context = context;
        _entities = entities;
        _inflater = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _showCd = showCd;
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
        return position;
    }
 
    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
    	
    	if (convertView == null) convertView = _inflater.inflate(R.layout.ul_adapter_activity_da251t0e02_01, parent, false);
    	
    	LinearLayout lay = (LinearLayout)convertView.findViewById(R.id.ul_adapter_activity_da251t0e02_LAY);
    	CheckBox cbCheck = (CheckBox)convertView.findViewById(R.id.ul_adapter_activity_da251t0e02_CHECK);
    	TextView itmCd = (TextView)convertView.findViewById(R.id.ul_adapter_activity_da251t0e02_ITM_CD);
    	TextView dlivyStat = (TextView)convertView.findViewById(R.id.ul_adapter_activity_da251t0e02_DLIVY_STAT);
        TextView boxQty = (TextView)convertView.findViewById(R.id.ul_adapter_activity_da251t0e02_BOX_QTY);
        TextView botlQty = (TextView)convertView.findViewById(R.id.ul_adapter_activity_da251t0e02_BOTL_QTY);
        
        if(position == _selectedRow) lay.setBackgroundColor(Color.parseColor("#d7d7d7"));
    	else lay.setBackgroundColor(Color.parseColor("#00000000"));
        
        // INVISIBLE rather than GONE keeps the checkbox's space in the row when it cannot be
        // ticked.
        cbCheck.setVisibility((_entities.get(position).getDLIVY_STAT().equals("1") ? View.VISIBLE : View.INVISIBLE));
        // The checked state is restored from the entity on each bind, so a recycled checkbox never
        // carries over another row's tick.
        cbCheck.setChecked(_entities.get(position).getDLIVY_STAT_CHK().equals("1") ? true : false);
		
    	String itemName = "";
		if (_showCd.equals("0")) {
			itemName = _entities.get(position).getITM_NM();
		} else {
			itemName = "[" + _entities.get(position).getITM_CD() + "]" + _entities.get(position).getITM_NM();
		}
    	
    	if(_entities.get(position).getSTND().equals("")) itmCd.setText(itemName);
    	else itmCd.setText(itemName + "(" + _entities.get(position).getSTND() + ")");
        
    	// Status "2" shows in green and "1" in orange. Any other value, including empty, falls to
    	// the black default.
    	if(_entities.get(position).getDLIVY_STAT().equals("2")){
    		dlivyStat.setText("배송완료");
    		dlivyStat.setTextColor(Color.parseColor("#4CAF50"));
    	}else if(_entities.get(position).getDLIVY_STAT().equals("1")){
    		dlivyStat.setText("배송중");
    		dlivyStat.setTextColor(Color.parseColor("#FF9800"));
    	}else{
    		dlivyStat.setText("준비중");
    		dlivyStat.setTextColor(Color.parseColor("#000000"));
    	}
        
        boxQty.setText(Integer.toString(_entities.get(position).getBOX_QTY()));
        botlQty.setText(Integer.toString(_entities.get(position).getBOTL_QTY()));
        
        boxQty.setTag(position);
        botlQty.setTag(position);
        
        // A fresh listener replaces the one from the row this view last showed. It writes the tick
        // straight into the entity without redrawing.
        cbCheck.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				CheckBox cbCheck = (CheckBox)v;
				
				_entities.get(position).setDLIVY_STAT_CHK(cbCheck.isChecked() ? "1" : "0");
				
			}
        	
        });

        return convertView;
    }
    
    /**
     * Sets DLIVY_STAT_CHK on every row regardless of status, including rows whose checkbox is
     * hidden, then redraws.
     */
    public void setAllChecked(boolean bChecked){
    	for(int i=0; i<_entities.size(); i++){
    		_entities.get(i).setDLIVY_STAT_CHK(bChecked ? "1" : "0");
    	}
    	
    	notifyDataSetChanged();
    }
    
}

/*
 * Renders purchase detail rows (Entity_PrchDetail) in a list view, each showing an item label, box
 * and bottle quantities, and either an order-completed date or a requested due date. The adapter
 * keeps the caller's list by reference, so edits to that list appear after notifyDataSetChanged.
 * setSelecteRow stores one highlighted index, and getView shades that row. Taps on the delete icon
 * or on a quantity field go to the host activity's onListViewItemClick, with the row position as
 * the payload.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.IActivity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.purchase.Entity_PrchDetail;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;

import java.util.ArrayList;

public class ul_adapter_activity_da213t0e01_01 extends BaseAdapter {
	
	Activity _context;
	ArrayList<Entity_PrchDetail> _entities;
	LayoutInflater _inflater;
	String _showCd;
	int _selectedRow;
	
	/**
	 * Clamps the request to the list bounds: with 5 rows, -3 becomes 0 and 7 becomes 4. On an
	 * empty list, 0 or more becomes -1, which matches no position.
	 */
	public void setSelecteRow(int selectedRow){
		if(selectedRow < 0 && _entities.size() > 0) selectedRow = 0;
		if(_entities.size() <= selectedRow) _selectedRow = _entities.size() - 1;
		else _selectedRow = selectedRow;
		
		// Mirrors the selection into the activity's Intent under SELECTED_ROW_POS before
		// redrawing.
		_context.getIntent().putExtra("SELECTED_ROW_POS", _selectedRow);
		
		notifyDataSetChanged();
	}
	
	public int getSelectedRow(){
		return _selectedRow;
	}
	
    public ul_adapter_activity_da213t0e01_01(Activity context, ArrayList<Entity_PrchDetail> entities, String showCd){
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
    public View getView(int position, View convertView, ViewGroup parent){
    	
    	// Rows may be recycled, so each call resets every text, colour, tag and listener below.
    	if (convertView == null) convertView = _inflater.inflate(R.layout.ul_adapter_activity_da213t0e01_01, parent, false);
    	
    	LinearLayout lay = (LinearLayout)convertView.findViewById(R.id.ul_adapter_activity_da213t0e01_LAY);
    	ImageView ivDelete = (ImageView)convertView.findViewById(R.id.ul_adapter_activity_da213t0e01_DELETE);    	
        TextView itmCd = (TextView)convertView.findViewById(R.id.ul_adapter_activity_da213t0e01_ITM_CD);
        TextView dueReqDt = (TextView)convertView.findViewById(R.id.ul_adapter_activity_da213t0e01_ETC);
        TextView boxQty = (TextView)convertView.findViewById(R.id.ul_adapter_activity_da213t0e01_BOX_QTY);
        TextView botlQty = (TextView)convertView.findViewById(R.id.ul_adapter_activity_da213t0e01_BOTL_QTY);
        
        if(position == _selectedRow) lay.setBackgroundColor(Color.parseColor("#d7d7d7"));
    	else lay.setBackgroundColor(Color.parseColor("#00000000"));
    	
    	// The listener reads the position back from the tag at click time. The host activity must
    	// implement IActivity_Base, or the cast throws.
    	ivDelete.setTag(position);
		ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	((IActivity_Base)_context).onListViewItemClick("DELETE", v.getTag(), "SaleDetailView");
            }
        });
		
		String itemName = "";
		if (_showCd.equals("0")) {
			itemName = _entities.get(position).getITM_NM();
		} else {
			itemName = "[" + _entities.get(position).getITM_CD() + "]" + _entities.get(position).getITM_NM();
		}
    	
    	// With _showCd not "0", code A1, name N and STND S, the label reads [A1]N(S). An empty
    	// STND drops the parentheses.
    	if(_entities.get(position).getSTND().equals("")) itmCd.setText(itemName);
    	else itmCd.setText(itemName + "(" + _entities.get(position).getSTND() + ")");
    	
    	boxQty.setText(Integer.toString(_entities.get(position).getBOX_QTY()));
        botlQty.setText(Integer.toString(_entities.get(position).getBOTL_QTY()));
        
        boxQty.setTag(position);
        botlQty.setTag(position);
        
        boxQty.setOnClickListener(clickListener);
        botlQty.setOnClickListener(clickListener);        
    	
    	// Closed orders ("Y") hide the delete icon and show the order date in blue. Any other
    	// value keeps the icon visible and shows the due date in red.
    	if(_entities.get(position).getREQ_CLO_YN().equals("Y")){
	    	ivDelete.setVisibility(View.INVISIBLE);
	    	dueReqDt.setText(" 발주완료 :  " + BonaDateUtil.stringToFormatDate(_entities.get(position).getORD_DT()));
	    	dueReqDt.setTextColor(Color.parseColor("#0000FF"));
    	}else{
    		ivDelete.setVisibility(View.VISIBLE);
    		String reqDt = _entities.get(position).getDUE_REQ_DT();
	    	// Only an eight-character due date goes through BonaDateUtil.stringToFormatDate. Other
	    	// lengths, including empty, are shown as stored.
	    	dueReqDt.setText(" 납기요청 :  " + (_entities.get(position).getDUE_REQ_DT().length() == 8 ? BonaDateUtil.stringToFormatDate(reqDt) : reqDt));
	    	dueReqDt.setTextColor(Color.parseColor("#FF0000"));
    	}

        return convertView;
    }
    
    View.OnClickListener clickListener = new View.OnClickListener() {
    	public void onClick(View v) {
        	((IActivity_Base)_context).onListViewItemClick("MOD_QTY", v.getTag(), "SaleDetailView");
    }
    };
    
}

/*
 * Renders sale detail rows (Entity_SaleDetail), each with an item label, a line built from
 * UZ_FG_NM and the box and bottle unit prices, and the box and bottle quantities. The adapter
 * shares the caller's list and keeps one selected index, which setSelecteRow clamps, records in
 * the host activity's Intent and redraws. Delete-icon taps reach the activity's
 * onListViewItemClick as DELETE and quantity taps as MOD_QTY, each with the row position taken
 * from the tapped view's tag.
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
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SaleDetail;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;

import java.util.ArrayList;

public class ul_adapter_activity_da251t0e01_01 extends BaseAdapter {
	
	Activity _context;
	ArrayList<Entity_SaleDetail> _entities;
	LayoutInflater _inflater;
	/**
	 * "0" shows only the item name; any other value puts the bracketed item code in front of it.
	 */
	String _showCd;
	int _selectedRow;
	
	/**
	 * Out-of-range requests are pulled to the nearest end: with 4 rows, -2 gives 0 and 10 gives 3.
	 * On an empty list, a non-negative request gives -1.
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
	
    public ul_adapter_activity_da251t0e01_01(Activity context, ArrayList<Entity_SaleDetail> entities, String showCd){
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
        // Ids are positions, so they move when rows are inserted or removed.
        return position;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
    	
    	// Recycled views are reused, so each call rewrites every field, tag and listener for the
    	// current row.
    	if (convertView == null) convertView = _inflater.inflate(R.layout.ul_adapter_activity_da251t0e01_01, parent, false);
    	
    	LinearLayout lay = (LinearLayout)convertView.findViewById(R.id.ul_adapter_activity_da251t0e01_LAY);
    	ImageView ivDelete = (ImageView)convertView.findViewById(R.id.ul_adapter_activity_da251t0e01_DELETE);    	
        TextView itmCd = (TextView)convertView.findViewById(R.id.ul_adapter_activity_da251t0e01_ITM_CD);
        TextView dueReqDt = (TextView)convertView.findViewById(R.id.ul_adapter_activity_da251t0e01_ETC);
        TextView boxQty = (TextView)convertView.findViewById(R.id.ul_adapter_activity_da251t0e01_BOX_QTY);
        TextView botlQty = (TextView)convertView.findViewById(R.id.ul_adapter_activity_da251t0e01_BOTL_QTY);
        
        if(position == _selectedRow) lay.setBackgroundColor(Color.parseColor("#d7d7d7"));
    	else lay.setBackgroundColor(Color.parseColor("#00000000"));
    	
    	// Tagging with the position lets the click handler report whichever row this recycled icon
    	// now shows. The activity must implement IActivity_Base, or the cast fails.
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
    	
    	// With STND S the label becomes name(S). An empty STND leaves the name alone.
    	if(_entities.get(position).getSTND().equals("")) itmCd.setText(itemName);
    	else itmCd.setText(itemName + "(" + _entities.get(position).getSTND() + ")");
		
		// 출고유형과 박스/병 단가 표시
	    dueReqDt.setText("(" + _entities.get(position).getUZ_FG_NM() + ") " + BonaNumberUtil.DoubleToStringComma(Double.valueOf(_entities.get(position).getBOX_UTPRI())) + "/" + BonaNumberUtil.DoubleToStringComma(Double.valueOf(_entities.get(position).getBOTL_UTPRI())));
        
        boxQty.setText(Integer.toString(_entities.get(position).getBOX_QTY()));
        botlQty.setText(Integer.toString(_entities.get(position).getBOTL_QTY()));
        
        boxQty.setTag(position);
        botlQty.setTag(position);

        // Both quantity fields share one listener, and the tags set just above tell it which row
        // to edit.
        boxQty.setOnClickListener(clickListener);
        botlQty.setOnClickListener(clickListener);

        return convertView;
    }
    
    View.OnClickListener clickListener = new View.OnClickListener() {
    	public void onClick(View v) {
        	((IActivity_Base)_context).onListViewItemClick("MOD_QTY", v.getTag(), "SaleDetailView");
    }
    };
    
}

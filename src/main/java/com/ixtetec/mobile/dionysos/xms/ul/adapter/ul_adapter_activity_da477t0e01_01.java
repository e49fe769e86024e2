/*
 * Lists retrieval detail lines with an item label, a specification and three quantity counts,
 * shading the row picked by setSelecteRow. Selection is clamped, written to the activity's Intent
 * and followed by a redraw. Taps go to the host activity through IActivity_Base: the delete icon
 * reports DELETE and each of the three quantity cells reports MOD_QTY, each passing the row
 * position stored in the tapped view's tag.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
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
import com.ixtetec.mobile.dionysos.xms.entity.retrv.Entity_RetrvDetail;

import java.util.ArrayList;

public class ul_adapter_activity_da477t0e01_01 extends BaseAdapter
{
	//클래스 전역변수
	LayoutInflater _inflater;
	ArrayList<Entity_RetrvDetail> _entities;
	Activity _context;
	/**
	 * Defaults to 0, so row 0 is shaded until setSelecteRow runs.
	 */
	int _selectedRow;
	/**
	 * A value of 0 shows only the item name, and any other value puts the bracketed item code in
	 * front. It must not be null, since getView calls equals on it.
	 */
	String _showCd;

	//선언자 - 2. 생성자
	public ul_adapter_activity_da477t0e01_01(Activity context, ArrayList<Entity_RetrvDetail> entities, String showCd)
	{
		super();		
		this._context = context;
		this._entities = entities;
		this._inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this._showCd = showCd;
	}
	
	//메소드   - 선택된 행 세팅
	public void setSelecteRow(int idx)
	{
		// Clamps as elsewhere: with 2 rows, -3 gives 0 and 5 gives 1. An empty list yields -1 for
		// any non-negative index.
		if(idx < 0 && _entities.size() > 0){
			idx = 0;
		}
		
		if(_entities.size() <= idx){
			_selectedRow = _entities.size() -1;
		}else {
			_selectedRow = idx;
		}
		
		_context.getIntent().putExtra("SELECTED_ROW_POS", _selectedRow);		
		notifyDataSetChanged();
	}
	public int getSelectedRow()
	{
		return _selectedRow;
	}
	
	//상속자 - 1. getCount
	@Override
	public int getCount() 
	{
		return _entities.size();
	}
	//상속자 - 2, getItem
	@Override
	public Object getItem(int position) 
	{
		return _entities.get(position);
	}
	//상속자 - 3. getItemId
	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	//상속자 - 4. getView
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View _view = convertView;
		if(_view == null)
		{
			_view = _inflater.inflate(R.layout.ul_adapter_activity_da477t0e01_01, parent, false);
		}
		
		LinearLayout    ll      = (LinearLayout)_view.findViewById(R.id.ul_adapter_activity_da477t0e01_LAY);
		ImageView       del     = (ImageView)_view.findViewById(R.id.ul_adapter_activity_da477t0e01_DELETE);
        TextView 		lendItmCd      = (TextView)_view.findViewById(R.id.ul_adapter_activity_da477t0e01_LEND_ITM_CD);
        TextView 		stnd      = (TextView)_view.findViewById(R.id.ul_adapter_activity_da477t0e01_STND);
        TextView 		fullVesQty      = (TextView)_view.findViewById(R.id.ul_adapter_activity_da477t0e01_FULL_VES_QTY);
        TextView 		emptyVesQty      = (TextView)_view.findViewById(R.id.ul_adapter_activity_da477t0e01_EMPTY_VES_QTY);
        TextView 		emptyBotQty      = (TextView)_view.findViewById(R.id.ul_adapter_activity_da477t0e01_EMPTY_BOTL_QTY);
		
		//Row 단위로 선택한 행 추적
		if (position == _selectedRow)
		{	
			ll.setBackgroundColor(Color.parseColor("#d7d7d7"));	
		}
		else
		{
			ll.setBackgroundColor(Color.parseColor("#00000000"));
		}
		
		// A new listener object is made on every bind. The position tag is set fresh each time
		// because the icon may have been recycled from another row.
		del.setTag(position);
		del.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
	    		IActivity_Base acObj = (IActivity_Base)_context;
	    		
	    		acObj.onListViewItemClick("DELETE", v.getTag(), "SaleDetailView");
	    		 
			}
		});
		
		// For item code A1 named Cup, 0 shows Cup and any other value shows [A1]Cup.
		if(_showCd.equals("0"))
		{
			lendItmCd.setText(_entities.get(position).getLEND_ITM_NM());
		}
		else
		{
			lendItmCd.setText("[" + _entities.get(position).getLEND_ITM_CD() + "]" + _entities.get(position).getLEND_ITM_NM());
		}

		stnd.setText("규격 : " + _entities.get(position).getSTND());
		// Quantities are ints rendered with Integer.toString, so they show no grouping separators.
		fullVesQty.setText(Integer.toString(_entities.get(position).getFULL_VES_QTY()));
		emptyVesQty.setText(Integer.toString(_entities.get(position).getEMPTY_VES_QTY()));
		emptyBotQty.setText(Integer.toString(_entities.get(position).getEMPTY_BOT_QTY()));

		
		
		// All three cells share one listener, so the position tag is the only thing that tells the
		// activity which row to change. The call does not say which of the three quantities was
		// tapped.
		fullVesQty.setTag(position);
		emptyVesQty.setTag(position);
		emptyBotQty.setTag(position);
		
		fullVesQty.setOnClickListener(clickListener);
		emptyVesQty.setOnClickListener(clickListener);
		emptyBotQty.setOnClickListener(clickListener);
		
		return _view;
	}
	
	View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
    		// The host must implement IActivity_Base, or this cast throws ClassCastException on
    		// tap.
    		IActivity_Base acObj = (IActivity_Base)_context;
    		acObj.onListViewItemClick("MOD_QTY", v.getTag(), "RetrvDetailView");
		}
	};
	
}

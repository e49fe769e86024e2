/*
 * Binds a list of slip detail entities to rows showing account name, description, comma-formatted
 * amount and two status icons. The host activity picks a row through setSelecteRow, which clamps
 * the index, copies it into the activity's Intent and redraws so getView can shade that row.
 * Tapping the exchange icon sends the row position, read from the icon's tag, back to the activity
 * through IActivity_Base.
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
import com.ixtetec.mobile.dionysos.xms.entity.slip.Entity_SlipDetail;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;

import java.util.ArrayList;

public class ul_adapter_activity_da311t0e01_01 extends BaseAdapter
{
	//클래스 전역변수
	LayoutInflater _inflater;
	ArrayList<Entity_SlipDetail> _entities;
	Activity _context;
	/**
	 * -1 means no row is shaded until setSelecteRow runs, since getView never receives a negative
	 * position.
	 */
	int _selectedRow = -1;  
	
	//선언자 - 2. 생성자
	public ul_adapter_activity_da311t0e01_01(Activity context, ArrayList<Entity_SlipDetail> entities)
	{
		super();
		
		this._context = context;
		this._entities = entities;
		// The inflater is fetched once and reused for every row that has no recycled view to fill.
		this._inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}
	
	//메소드   - 선택된 행 세팅
	public void setSelecteRow(int idx)
	{
		// Clamps into range: with 3 rows, -5 becomes 0, 7 becomes 2 and 1 stays 1. On an empty
		// list a negative index is kept as given and any other index becomes -1, so no row is
		// shaded.
		if(idx < 0 && _entities.size() > 0){
			idx = 0;
		}
		
		if(_entities.size() <= idx){
			_selectedRow = _entities.size() -1;
		}else {
			_selectedRow = idx;
		}
		
		// The clamped value is written into the activity's own Intent under SELECTED_ROW_POS, so
		// code holding that Intent can read the current selection.
		_context.getIntent().putExtra("SELECTED_ROW_POS", _selectedRow);
		this.notifyDataSetChanged();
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
			_view = _inflater.inflate(R.layout.ul_adapter_activity_da311t0e01_01, parent, false);
		}
		
		LinearLayout ll      = (LinearLayout)_view.findViewById(R.id.ul_adapter_activity_da311t0e01_LAY);
		ImageView stats      = (ImageView)_view.findViewById(R.id.ul_adapter_activity_da311t0e01_STATS);
		TextView acctFg      = (TextView)_view.findViewById(R.id.ul_adapter_activity_da311t0e01_ACCT_FG);
		TextView descr       = (TextView)_view.findViewById(R.id.ul_adapter_activity_da311t0e01_DESCR);
		TextView amt         = (TextView)_view.findViewById(R.id.ul_adapter_activity_da311t0e01_AMT);
		ImageView exchange	 = (ImageView)_view.findViewById(R.id.ul_adapter_activity_da311t0e01_EXCHANGE);
		
		// Recycled views keep their old background, so both branches must set it: gray for the
		// selected row, fully transparent otherwise.
		if (position == _selectedRow)
		{	
			ll.setBackgroundColor(Color.parseColor("#d7d7d7"));	
		}
		else
		{
			ll.setBackgroundColor(Color.parseColor("#00000000"));
		}
		
		// Only rows whose description equals this fixed label get the open status icon, and among
		// those the exchange icon is open only when CRDT_FG is A. Every other row shows both icons
		// closed. getDESCR and getCRDT_FG must not return null here.
		if(_entities.get(position).getDESCR().equals("입금가능"))
		{
			stats.setImageResource(R.drawable.slip_stats_able);
			if(_entities.get(position).getCRDT_FG().equals("A"))
			{
				exchange.setImageResource(R.drawable.crdt_exchange);
			}
			else
			{
				exchange.setImageResource(R.drawable.crdt_exchange_close);
			}

		
		}
		else
		{
			stats.setImageResource(R.drawable.slip_stats_close);
			exchange.setImageResource(R.drawable.crdt_exchange_close);
		}
		
		acctFg.setText(_entities.get(position).getACCT_FG_NM());
		descr.setText(_entities.get(position).getDESCR());
		amt.setText(BonaNumberUtil.longToStringComma(_entities.get(position).getAMT()));
		
		// The tag carries the row position to the shared listener and is reset on each bind,
		// because a recycled icon may have served another row.
		exchange.setTag(position);
		
		exchange.setOnClickListener(clickListener);
		 
		return _view;
	}
	
	//Click Listener
	View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			// The hosting activity must implement IActivity_Base, or this cast throws
			// ClassCastException on the first tap.
			IActivity_Base acObj = (IActivity_Base)_context;
			System.out.println("asdasdasdasd" + v.getTag());
			acObj.onListViewItemClick("EXCHANGE", v.getTag(), "slipDetailView");
			
		}
	};
	
}

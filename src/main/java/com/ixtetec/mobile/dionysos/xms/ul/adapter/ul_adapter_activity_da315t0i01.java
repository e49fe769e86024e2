/*
 * Shows report rows with a payment label and customer code and name, shading the row that
 * setSelecteRow last chose. The selection lives only in _selectedRow and is not passed on to the
 * activity.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DA315T0I01;

import java.util.ArrayList;

public class ul_adapter_activity_da315t0i01 extends BaseAdapter{
	//[Part.A - 1] 클래스 전역변수
	LayoutInflater _inflater;
	ArrayList<Entity_DA315T0I01> _entities;
	Activity _context;
	/**
	 * Starts at 0 by Java's default, so the first row is shaded before any call to setSelecteRow.
	 */
	int _selectedRow;
	
	//[Part.A - 2] 선택된 행 세팅
	public void setSelecteRow(int idx)
	{
		// Clamps the index: with 4 rows, -1 gives 0 and 9 gives 3. On an empty list a negative
		// index is kept and any other index gives -1.
		if(idx < 0 && _entities.size() > 0)
		{
			idx = 0;
		}
		
		//저장된 갯수보다 현재 위치가 멀어짐..예외적상황에 따른 처리
		if(_entities.size() <= idx)
		{
			//마지막 행으로 맞춘다.
			_selectedRow = _entities.size() - 1;
		}
		else
		{
			//현재 위치 지정..
			_selectedRow = idx;
		}
		
		//화면 업데이트
		notifyDataSetChanged();
	}
	
	//[Part.A - 3] 선택된 행 내용 추출
	public int getSelectedRow()
	{
		return _selectedRow;				
	}
	
	//[Part.A - 4] 클래스 생성자
	public ul_adapter_activity_da315t0i01(Activity context
									    , ArrayList<Entity_DA315T0I01> entities)
	{
		// The context is used only to get the inflater. The list is held by reference, so changes
		// to it appear after notifyDataSetChanged.
		this._context  = context;
		this._entities = entities;
		this._inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}
		
	//[Part.A - 5] 메소드 구현
	@Override
	public int getCount() { return this._entities.size(); }
	@Override
	public Object getItem(int position) { return this._entities.get(position); }
	@Override
	public long getItemId(int position) { return position; }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View _view = convertView;
		
		if(_view == null)
		{
			_view = _inflater.inflate(R.layout.ul_adapter_activity_da315t0i01, parent, false);
		}
		
		//업로드할 컴포넌트 추출
		LinearLayout lay            = (LinearLayout)_view.findViewById(R.id.lay_ul_adapter_activity_da315t0i01);
		TextView card               = (TextView)_view.findViewById(R.id.ul_adapter_activity_da315t0i01_CARD);
		TextView custCd            = (TextView)_view.findViewById(R.id.ul_adapter_activity_da315t0i01_CUST_CD);
		TextView custNm            = (TextView)_view.findViewById(R.id.ul_adapter_activity_da315t0i01_CUST_NM);
		
		//Row 단위로 선택한 행 추적
		if (position == _selectedRow){ lay.setBackgroundColor(Color.parseColor("#d7d7d7")); }
		else                         { lay.setBackgroundColor(Color.parseColor("#00000000")); }
		
		// CRDT_FG codes 2 and 4 replace the account name with fixed credit labels. Any other code
		// falls back to getACCT_NM. A null CRDT_FG would throw here.
		if(_entities.get(position).getCRDT_FG().equals("2"))
		{
			card.setText("외상결제");
		}
		else if(_entities.get(position).getCRDT_FG().equals("4"))
		{
			card.setText("외상수금");
		}
		else
		{
			card.setText(_entities.get(position).getACCT_NM());
		}
		
		custCd.setText(_entities.get(position).getCUST_CD());
		custNm.setText(_entities.get(position).getCUST_NM());
		
		return _view;
	}
}

/*
 * Binds Entity_RepairParts records to rows of the ul_cd_repair_parts layout. Each row shows the
 * part code, the part name, AS_UTPRI formatted by BonaNumberUtil.longToStringComma, a combined
 * PARTS_FG_NM and STND line, and the unit. The adapter holds the caller's list by reference and
 * keeps no selection state, so a refresh needs notifyDataSetChanged after the list changes.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_RepairParts;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;

import java.util.ArrayList;

public class ul_repair_parts_adapter extends BaseAdapter {

	Activity _context;
	ArrayList<Entity_RepairParts> _Entity_RepairParts;
	LayoutInflater _inflater;
	
	public ul_repair_parts_adapter( Activity context,  ArrayList<Entity_RepairParts> Entity_RepairParts ) {
		
		this._context = context;
		this._Entity_RepairParts = Entity_RepairParts;
		this._inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	@Override
	public int getCount() {			
		return _Entity_RepairParts.size();
	}

	
	@Override
	public Object getItem(int position) {
		return _Entity_RepairParts.get(position);
	}

	
	/**
	 * Ids are positions, so they shift whenever the list is reordered or an entry is inserted or
	 * removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		
		View row=convertView;
		
		// A recycled row is reused unchanged; all five text views are overwritten below, so no
		// value from another part remains.
		if(row == null)
			row = _inflater.inflate(R.layout.ul_cd_repair_parts, parent, false);
		
		TextView PARTS_CD = (TextView) row.findViewById(R.id.ul_cd_repairparts_PARTS_CD);
		TextView PARTS_NM = (TextView) row.findViewById(R.id.ul_cd_repairparts_PARTS_NM);
		TextView AS_UTPRI = (TextView) row.findViewById(R.id.ul_cd_repairparts_AS_UTPRI);
		TextView ETC = (TextView) row.findViewById(R.id.ul_cd_repairparts_ETC);
		TextView UT = (TextView) row.findViewById(R.id.ul_cd_repairparts_UT);
		
		PARTS_CD.setText(_Entity_RepairParts.get(position).getPARTS_CD());			
		PARTS_NM.setText(_Entity_RepairParts.get(position).getPARTS_NM());
		AS_UTPRI.setText(BonaNumberUtil.longToStringComma(_Entity_RepairParts.get(position).getAS_UTPRI()));
		// String concatenation prints a null PARTS_FG_NM or STND as the text null.
		ETC.setText("구분 : " + _Entity_RepairParts.get(position).getPARTS_FG_NM() + "  규격 : " + _Entity_RepairParts.get(position).getSTND() );
		// A null UT also appears as null after the label.
		UT.setText("단위 : " + _Entity_RepairParts.get(position).getUT());
		
		return row;
	}
}

/*
 * Binds rows held in a BonaJsonManager to list rows showing customer code and name, request type,
 * sales contact name and code, and requester name, and highlights the selected row. The manager
 * keeps a current-row cursor that getItem and getView share. Each of them calls setRowPosition
 * before reading, so other code using the same manager finds the cursor on the last row drawn or
 * fetched. setSelecteRow clamps against getRowCount and records the result on the activity's
 * intent.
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
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;

public class ul_adapter_activity_da643t0i01 extends BaseAdapter {
    int             					_selectedRow ;              // 선택된 ROW
    Activity 									_context; 			  // Activity Context
    /**
     * Shared with the caller; this adapter moves its row cursor.
     */
    BonaJsonManager 					_jsonMgr;       	      // 제공된 JsonObject
    LayoutInflater 									_inflater;          // LayoutInflater


    /**
     * With 8 rows, row 12 becomes 7 and row -1 becomes 0. With no rows, a row of 0 or more becomes
     * -1 and a negative row is kept.
     */
    public void setSelecteRow(int row) {
        if(row < 0 && _jsonMgr.getRowCount() > 0) { row = 0; }

        if(_jsonMgr.getRowCount() <= row) {
            _selectedRow = _jsonMgr.getRowCount() -1;
        }
        else {
            _selectedRow = row;
        }

        _context.getIntent().putExtra("SELECTED_ROW_POS", _selectedRow);
        notifyDataSetChanged();
    }

    public int getSelectedRow() { return  _selectedRow;}

    public ul_adapter_activity_da643t0i01(Activity c, BonaJsonManager jsonMgr) {
        _context = c;
        _jsonMgr = jsonMgr;

        _inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return _jsonMgr.getRowCount();
    }

    public Object getItem(int position) {
        // Moves the shared cursor as a side effect before returning that row.
        _jsonMgr.setRowPosition(position);
        return _jsonMgr.getRow();
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null) {
            convertView = _inflater.inflate(R.layout.ul_adapter_activity_da643t0i01, parent, false);
        }


        LinearLayout lay_cd_da643t0i01 = (LinearLayout) convertView.findViewById(R.id.lay_cd_da643t0i01);

        // 선택된 ROW색상 설정
        if( position == _selectedRow) {
            // Both branches set a color so that recycled rows drop an old highlight.
            lay_cd_da643t0i01.setBackgroundColor(Color.parseColor("#d7d7d7") );
        }
        else {
            lay_cd_da643t0i01.setBackgroundColor(Color.parseColor("#00000000") );
        }



        TextView ul_cd_da643t0i01_CUST_CD 		    = (TextView) convertView.findViewById(R.id.ul_cd_da643t0i01_CUST_CD);
        TextView ul_cd_da643t0i01_REQ_FG 			= (TextView) convertView.findViewById(R.id.ul_cd_da643t0i01_REQ_FG);
        TextView ul_cd_da643t0i01_SAL_CHRG_CD 		= (TextView) convertView.findViewById(R.id.ul_cd_da643t0i01_SAL_CHRG_CD);
        TextView ul_cd_da643t0i01_REQR_NM 	        = (TextView) convertView.findViewById(R.id.ul_cd_da643t0i01_REQR_NM);


        // Must come before the reads below, which all take attributes from the current row;
        // without it the row would show whatever row the cursor last pointed at.
        _jsonMgr.setRowPosition(position);
        // REQ_CUST_CD C01 and CUST_NM Acme give the text [C01]Acme.
        ul_cd_da643t0i01_CUST_CD.setText("[" + _jsonMgr.getRowAttribute("REQ_CUST_CD") + "]" + _jsonMgr.getRowAttribute("CUST_NM"));


        // toString here needs a non-null attribute, while the concatenated fields would show a
        // null as the text null.
        ul_cd_da643t0i01_REQ_FG.setText(_jsonMgr.getRowAttribute("REQ_FG_NM").toString());
        ul_cd_da643t0i01_SAL_CHRG_CD.setText(_jsonMgr.getRowAttribute("SAL_CHRG_NM") + "(" + _jsonMgr.getRowAttribute("SAL_CHRG_CD") + ")");
        ul_cd_da643t0i01_REQR_NM.setText(_jsonMgr.getRowAttribute("REQR_NM").toString());


        return convertView;
    }
}

/*
 * Feeds a list view with Entity_DA645T1 records, one inflated row per record showing a formatted
 * date, code, name, content text and comma-grouped amount. setSelecteRow clamps the requested
 * index, records it in the host activity's intent under SELECTED_ROW_POS and asks for a redraw.
 * getView then paints that position grey and clears the background of every other row.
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
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_DA645T1;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;

import java.util.ArrayList;

public class ul_adapter_activity_da645t0i01 extends BaseAdapter {

    LayoutInflater _inflater;
    Activity _context;
    ArrayList<Entity_DA645T1> _entities;
    /**
     * Position painted grey by getView; Java's int default makes it 0, so the first row is
     * highlighted before any setSelecteRow call.
     */
    int _selectedRow;


    // Clamps the row into the list range and stores it in the activity's intent
    public void setSelecteRow(int row) {
        // Negative input snaps to 0 only when rows exist; with an empty list a negative row falls
        // through unchanged.
        if(row <0  && this._entities.size()>0){
            row = 0;
        }

        // Past-the-end input clamps to the last index, e.g. 3 rows and row 5 give 2; an empty list
        // with row 0 gives -1, which matches no position, so nothing is highlighted.
        if(this._entities.size()<=row){
            this._selectedRow = this._entities.size()-1;
        }else {
            this._selectedRow = row;
        }
        // Puts the clamped index, not the requested one, into the activity's intent.
        this._context.getIntent().putExtra("SELECTED_ROW_POS", this._selectedRow);
        notifyDataSetChanged();
    }

    public int getSelectedRow() {
        return this._selectedRow;
    }

    public ul_adapter_activity_da645t0i01(Activity context, ArrayList<Entity_DA645T1> data) {
        this._context = context;
        this._entities = data;
        this._inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = _inflater.inflate(R.layout.ul_adapter_activity_da645t0i01, parent, false);
        }


        LinearLayout convertViewLAY = (LinearLayout) convertView.findViewById(R.id.ul_adapter_activity_da645t0i01_LAY);
        TextView     convertViewDT = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da645t0i01_DT);
        TextView     convertViewASS_CD = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da645t0i01_ASS_CD);
        TextView     convertViewASS_NM = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da645t0i01_ASS_NM);
        TextView     convertViewAS_CNTS = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da645t0i01_AS_CNTS);
        TextView     convertViewAMT = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da645t0i01_AMT);

        // Both branches set the colour because rows are recycled; a reused view that once showed
        // the selected row would otherwise stay grey.
        if(position ==  this._selectedRow ){
            convertViewLAY.setBackgroundColor(Color.parseColor("#d7d7d7"));
        }else{
            convertViewLAY.setBackgroundColor(Color.parseColor("#00000000"));
        }


        convertViewASS_CD.setText(_entities.get(position).getASS_CD());
        convertViewASS_NM.setText(_entities.get(position).getASS_NM());
        convertViewDT.setText(BonaDateUtil.stringToFormatDate(_entities.get(position).getAS_DT()));
        convertViewAS_CNTS.setText(_entities.get(position).getAS_CNTS());
        convertViewAMT.setText(BonaNumberUtil.longToStringComma(_entities.get(position).getAMT()));

        return convertView;
    }
}

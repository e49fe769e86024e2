/*
 * Feeds a list view with Entity_DA646T0 records, each row showing a check text, an asset label,
 * the tag id and a class name, with the selected row painted grey. Selection is clamped, stored in
 * the host activity's intent under SELECTED_ROW_POS and followed by a redraw. The asset label is
 * either a fixed red label, for records whose VALIDATES is "A", or code and name in the layout's
 * own colours, which are captured once from the first inflated row.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_DA646T0;

import java.util.ArrayList;

public class ul_adapter_activity_da646t0e01 extends BaseAdapter {

    LayoutInflater _inflater;
    Activity _context;
    ArrayList<Entity_DA646T0> _entities;
    int _selectedRow;
    /**
     * Text colours of the ASS_CD view as the layout defines them, kept so that rows turned red can
     * be reset when recycled.
     */
    ColorStateList _defaultAssCdColors;


    // Clamps the row into the list range and stores it in the activity's intent
    public void setSelecteRow(int row) {
        // With rows present, negative input becomes 0 and input at or past the end becomes the
        // last index, e.g. 4 rows and row 9 give 3; an empty list leaves a negative row unchanged
        // and turns any other row into -1.
        if(row <0  && this._entities.size()>0){
            row = 0;
        }

        if(this._entities.size()<=row){
            this._selectedRow = this._entities.size()-1;
        }else {
            this._selectedRow = row;
        }
        this._context.getIntent().putExtra("SELECTED_ROW_POS", this._selectedRow);
        notifyDataSetChanged();
    }

    public int getSelectedRow() {
        return this._selectedRow;
    }

    public ul_adapter_activity_da646t0e01(Activity context, ArrayList<Entity_DA646T0> data) {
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
            convertView = _inflater.inflate(R.layout.ul_adapter_activity_da646t0e01, parent, false);
            // Read from a freshly inflated view before any setTextColor call has touched it, so it
            // holds the layout's colours rather than the red ones.
            if(_defaultAssCdColors == null){
                _defaultAssCdColors = ((TextView) convertView.findViewById(R.id.ul_adapter_activity_da646t0e01_ASS_CD)).getTextColors();
            }
        }


        LinearLayout convertViewLAY = (LinearLayout) convertView.findViewById(R.id.ul_adapter_activity_da646t0e01_LAY);
        TextView     convertViewCHK = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da646t0e01_CHK);
        TextView     convertViewASS_CD = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da646t0e01_ASS_CD);
        TextView     convertViewTAG_ID = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da646t0e01_TAG_ID);
        TextView     convertViewASS_CLSS_CD = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da646t0e01_ASS_CLSS_CD);

        if(position ==  this._selectedRow ){
            convertViewLAY.setBackgroundColor(Color.parseColor("#d7d7d7"));
        }else{
            convertViewLAY.setBackgroundColor(Color.parseColor("#00000000"));
        }

        convertViewCHK.setText(_entities.get(position).getCHK());
        if(_entities.get(position).getVALIDATES().equals("A")){
            convertViewASS_CD.setText("실사 완료");
            convertViewASS_CD.setTextColor(Color.parseColor("#c71c1c"));
        }else {
            // Reset on every call because a recycled row may still be red from a record whose
            // VALIDATES was "A".
            convertViewASS_CD.setTextColor(_defaultAssCdColors);
            // An empty code shows the name alone; otherwise the code goes in brackets in front,
            // e.g. code A01 and name Desk give [A01]Desk.
            if(_entities.get(position).getASS_CD().equals("")){
                convertViewASS_CD.setText(_entities.get(position).getASS_NM());
            }else {
                convertViewASS_CD.setText("["+_entities.get(position).getASS_CD()+"]"+_entities.get(position).getASS_NM());
            }
        }
        convertViewTAG_ID.setText("Tag : "+_entities.get(position).getTAG_ID());
        convertViewASS_CLSS_CD.setText(_entities.get(position).getASS_CLSS_NM());

        return convertView;
    }
}

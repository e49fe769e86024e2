/*
 * Binds asset change records to rows that show management code, asset name, formatted date, asset
 * class name and a tag id after a label, and highlights the selected row. setSelecteRow clamps the
 * index, stores it on the host activity's intent under SELECTED_ROW_POS and triggers a redraw.
 * getView reads it back to color the rows.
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
import com.ixtetec.mobile.dionysos.xms.dal.Dal_CommCd;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_AssChg;
import com.ixtetec.mobile.dionysos.xms.util.BonaCommUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;

import java.util.ArrayList;

/**
 ************************************************************************************************
 *  자산변경
 ************************************************************************************************
 */
public class ul_adapter_activity_da642t0i03 extends BaseAdapter {
    /**
     * Changed only through setSelecteRow; Java starts it at 0 until the first call.
     */
    int             					_selectedRow;              // 선택된 ROW
    Activity 									_context; 			   // Activity Context
    /**
     * Held by reference, so the caller's edits appear on the next bind after notifyDataSetChanged.
     */
    ArrayList<Entity_AssChg>        _entities;             // Entities 리스트 목록
    LayoutInflater 								_inflater;              // LayoutInflater

    ArrayList<Entity_Combo>  _arrComboAssStatFg;

    public ul_adapter_activity_da642t0i03(Activity c, ArrayList<Entity_AssChg> entities) {
        _context = c;
        _entities = entities;

        _inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loads the code/label pairs for group ASS023 once per adapter, keyed by the SUB_CD and
        // SUB_NM column names.
        _arrComboAssStatFg  = BonaCommUtil.getWheelComboData(new Dal_CommCd().select(_context, "ASS023"), "SUB_CD", "SUB_NM");

    }


    /**
     * With 6 rows, row 10 becomes 5 and row -3 becomes 0. On an empty list a row of 0 or more
     * gives -1 and a negative row is kept, so no row is highlighted.
     */
    public void setSelecteRow(int row) {
        if(row < 0 && _entities.size() > 0) { row = 0; }
        if(_entities.size() <= row) {
            _selectedRow = _entities.size() -1;
        }
        else {
            _selectedRow = row;
        }

        _context.getIntent().putExtra("SELECTED_ROW_POS", _selectedRow);
        notifyDataSetChanged();
    }

    public int getSelectedRow() { return  _selectedRow;}


    public int getCount() {
        return _entities.size();
    }

    public Object getItem(int position) {
        // Returns the entity itself, so a caller that edits it changes what the next bind shows.
        return _entities.get(position) ;
    }

    public long getItemId(int position) {
        // The id is the position and shifts when rows are inserted or removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null) {
            // Inflates only without a recycled view; every text and the background are reassigned
            // below for reused ones.
            convertView = _inflater.inflate(R.layout.ul_adapter_activity_da642t0i03, parent, false);
        }

        LinearLayout ul_adapter_activity_da642t0i03_LAY = (LinearLayout) convertView.findViewById(R.id.ul_adapter_activity_da642t0i03_LAY);

        TextView ul_adapter_activity_da642t0i03_ASS_CD            = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da642t0i03_ASS_CD);
        TextView ul_adapter_activity_da642t0i03_ASS_NM           = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da642t0i03_ASS_NM);
        TextView ul_adapter_activity_da642t0i03_DT                     = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da642t0i03_DT);
        TextView ul_adapter_activity_da642t0i03_ASS_CLSS    = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da642t0i03_ASS_CLSS);
        TextView ul_adapter_activity_da642t0i03_TAG_ID          = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da642t0i03_TAG_ID);


        // 선택된 ROW색상 설정
        if( position == _selectedRow) {
            // Both branches set a color so that a recycled row drops an earlier highlight.
            ul_adapter_activity_da642t0i03_LAY.setBackgroundColor(Color.parseColor("#d7d7d7") );
        }
        else {
            ul_adapter_activity_da642t0i03_LAY.setBackgroundColor(Color.parseColor("#00000000") );
        }


        ul_adapter_activity_da642t0i03_ASS_CD.setText(_entities.get(position).getMGMT_ASS_CD());

        ul_adapter_activity_da642t0i03_ASS_NM.setText(_entities.get(position).getASS_NM());

        // The raw DT string is converted for display by BonaDateUtil.stringToFormatDate.
        ul_adapter_activity_da642t0i03_DT.setText(BonaDateUtil.stringToFormatDate(_entities.get(position).getDT()));

        ul_adapter_activity_da642t0i03_ASS_CLSS.setText(_entities.get(position).getASS_CLSS_NM());

        // If getTAG_ID returns null, string concatenation shows the text null after the prefix.
        ul_adapter_activity_da642t0i03_TAG_ID.setText("TAG ID : " + _entities.get(position).getTAG_ID());


        return convertView;
    }
}

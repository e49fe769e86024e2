/*
 * Binds asset change records to rows showing management code, asset name, formatted date and a
 * change-type label, and highlights the selected row. The label comes from a code/label list
 * loaded once in the constructor and searched for each row. setSelecteRow clamps the index,
 * records it on the host activity's intent and redraws. getView then compares each position with
 * it to choose the background.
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
 *  자산/비품
 ************************************************************************************************
 */
public class ul_adapter_activity_da642t0i02 extends BaseAdapter {
    int             					_selectedRow;              // 선택된 ROW
    Activity 									_context; 			   // Activity Context
    /**
     * Kept by reference, so the adapter sees the caller's later edits after notifyDataSetChanged.
     */
    ArrayList<Entity_AssChg>        _entities;             // Entities 리스트 목록
    LayoutInflater 								_inflater;              // LayoutInflater

    ArrayList<Entity_Combo>  _arrComboAssStatFg;

    public ul_adapter_activity_da642t0i02(Activity c, ArrayList<Entity_AssChg> entities) {
        _context = c;
        _entities = entities;

        _inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Code/label pairs for group ASS023 with SUB_CD as code and SUB_NM as label, read only in
        // getView.
        _arrComboAssStatFg  = BonaCommUtil.getWheelComboData(new Dal_CommCd().select(_context, "ASS023"), "SUB_CD", "SUB_NM");

    }


    /**
     * With 4 rows, row 9 becomes 3 and row -5 becomes 0. An empty list gives -1 for a row of 0 or
     * more and keeps a negative row. The result goes to the intent extra SELECTED_ROW_POS before
     * the redraw.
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

    /**
     * Returns the stored value unchanged, which can be -1 or another negative number after a call
     * on an empty list.
     */
    public int getSelectedRow() { return  _selectedRow;}


    public int getCount() {
        return _entities.size();
    }

    public Object getItem(int position) {
        return _entities.get(position) ;
    }

    public long getItemId(int position) {
        // The position doubles as the id; nothing here keeps ids stable when rows change.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null) {
            // Inflated only when there is no view to reuse, so every field below must be set on
            // each call.
            convertView = _inflater.inflate(R.layout.ul_adapter_activity_da642t0i02, parent, false);
        }

        LinearLayout ul_adapter_activity_da642t0i02_LAY = (LinearLayout) convertView.findViewById(R.id.ul_adapter_activity_da642t0i02_LAY);

        TextView ul_adapter_activity_da642t0i02_ASS_CD  = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da642t0i02_ASS_CD);
        TextView ul_adapter_activity_da642t0i02_ASS_NM  = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da642t0i02_ASS_NM);
        TextView ul_adapter_activity_da642t0i02_DT            = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da642t0i02_DT);
        TextView ul_adapter_activity_da642t0i02_CHG_FG    = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da642t0i02_CHG_FG);


        // 선택된 ROW색상 설정
        if( position == _selectedRow) {
            // The else branch resets recycled views that were drawn as selected.
            ul_adapter_activity_da642t0i02_LAY.setBackgroundColor(Color.parseColor("#d7d7d7") );
        }
        else {
            ul_adapter_activity_da642t0i02_LAY.setBackgroundColor(Color.parseColor("#00000000") );
        }


        ul_adapter_activity_da642t0i02_ASS_CD.setText(_entities.get(position).getMGMT_ASS_CD());

        ul_adapter_activity_da642t0i02_ASS_NM.setText(_entities.get(position).getASS_NM());

        // Each row shows its own date formatted by BonaDateUtil.stringToFormatDate; no grouping by
        // equal dates is done here.
        ul_adapter_activity_da642t0i02_DT.setText(BonaDateUtil.stringToFormatDate(_entities.get(position).getDT()));



        //구분
        ul_adapter_activity_da642t0i02_CHG_FG.setText("");
        // The first matching code wins; with no matching code the label stays empty from the reset
        // above.
        for(int i=0; i<_arrComboAssStatFg.size(); i++ ) {
            if(_arrComboAssStatFg.get(i).getCode().equals( _entities.get(position).getCHG_FG() ) ) {
                ul_adapter_activity_da642t0i02_CHG_FG.setText(_arrComboAssStatFg.get(i).getData()) ;
                break;
            }
        }

        return convertView;
    }
}

/*
 * Binds a list of asset change records to rows that show a formatted date, a change-type label and
 * the custody location name, and highlights the selected row. Change-type labels come from a
 * code/label list loaded once in the constructor. Before binding, getView rewrites the shared list
 * so that a date equal to the one above it is blanked, which groups rows under one shown date.
 * setSelecteRow clamps the selection, stores it on the host activity's intent and redraws.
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
 *  보유이력
 ************************************************************************************************
 */
public class ul_adapter_activity_da642t0i01 extends BaseAdapter {
    /**
     * Compared with position in getView to pick the row background. Java starts it at 0, and
     * setSelecteRow keeps it within 0 to size-1 on a non-empty list.
     */
    int             					_selectedRow;              // 선택된 ROW
    Activity 									_context; 			   // Activity Context
    ArrayList<Entity_AssChg>       _entities;             // Entities 리스트 목록
    LayoutInflater 								_inflater;              // LayoutInflater

    ArrayList<Entity_Combo>  _arrComboAssStatFg;

    public ul_adapter_activity_da642t0i01(Activity c, ArrayList<Entity_AssChg> entities) {
        _context = c;
        _entities = entities;

        _inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Code/label pairs for group ASS023, with the code taken from SUB_CD and the label from
        // SUB_NM. getView matches the code against getCHG_FG.
        _arrComboAssStatFg  = BonaCommUtil.getWheelComboData(new Dal_CommCd().select(_context, "ASS023"), "SUB_CD", "SUB_NM");

    }


    /**
     * With 3 rows, row 5 becomes 2 and row -1 becomes 0. On an empty list a row of 0 or more
     * becomes -1 and a negative row is kept, so no position matches.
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
        return _entities.get(position) ;
    }

    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows move.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null) {
            // Reused views keep old content, so the background and every field are set again
            // below.
            convertView = _inflater.inflate(R.layout.ul_adapter_activity_da642t0i01, parent, false);
        }

        LinearLayout ul_adapter_activity_da642t0i01_LAY = (LinearLayout) convertView.findViewById(R.id.ul_adapter_activity_da642t0i01_LAY);

        TextView ul_adapter_activity_da642t0i01_DT             = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da642t0i01_DT);
        TextView ul_adapter_activity_da642t0i01_CHG_FG         = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da642t0i01_CHG_FG);
        TextView ul_adapter_activity_da642t0i01_CSTDY_LOC_CD = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da642t0i01_CSTDY_LOC_CD);


        // 선택된 ROW색상 설정
        if( position == _selectedRow) {
            // Both branches set a color, so a recycled view that was drawn highlighted loses the
            // highlight.
            ul_adapter_activity_da642t0i01_LAY.setBackgroundColor(Color.parseColor("#d7d7d7") );
        }
        else {
            ul_adapter_activity_da642t0i01_LAY.setBackgroundColor(Color.parseColor("#00000000") );
        }


        // 직전 행과 같은 날짜는 비워서 표시
        for (int i = _entities.size() - 1; i >= 1; i--) {
            // This pass runs over the whole list on every getView call and writes the blanks into
            // the shared entities, so the caller's list loses those dates too. Rows are walked
            // from the end, so each row is compared with the previous row's DT before this pass
            // can blank it. getDT() must never return null.
            String prevDt = "";

            // An empty previous DT, whether it was empty from the start or blanked by an earlier
            // step, leaves prevDt empty. An empty DT on this row is then left as it is.
            if (! _entities.get(i - 1).getDT().equals(""))
                prevDt = _entities.get(i - 1).getDT();


            // With DT values A, A, B, B: i=3 blanks row 3, i=2 compares B with A and keeps it, and
            // i=1 blanks row 1, giving A, empty, B, empty. A second pass then changes nothing,
            // since an empty DT never equals a non-empty neighbour.
            if (_entities.get(i).getDT().equals(prevDt))
                _entities.get(i).setDT("");
        }





        //최종거래일
        ul_adapter_activity_da642t0i01_DT.setText(BonaDateUtil.stringToFormatDate(_entities.get(position).getDT()));

        //구분
        ul_adapter_activity_da642t0i01_CHG_FG.setText("");
        // Linear search where the first matching code wins; with no match the label stays blank
        // from the reset above.
        for(int i=0; i<_arrComboAssStatFg.size(); i++ ) {
            if(_arrComboAssStatFg.get(i).getCode().equals( _entities.get(position).getCHG_FG() ) ) {
                ul_adapter_activity_da642t0i01_CHG_FG.setText(_arrComboAssStatFg.get(i).getData()) ;
                break;
            }
        }

        //최종거래처
        ul_adapter_activity_da642t0i01_CSTDY_LOC_CD.setText(_entities.get(position).getCSTDY_LOC_NM());


        return convertView;
    }
}

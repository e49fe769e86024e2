/*
 * Binds repair part entries to rows showing part code and name, a formatted unit price and a
 * quantity, and highlights the selected row. Taps are not handled here. The delete icon and the
 * quantity text each pass their row position, stored as the view tag, to the host activity's
 * onListViewItemClick with the action DELETE or MOD_QTY and the source name RepairDetailView. The
 * host activity must therefore implement IActivity_Base. setSelecteRow clamps the index, stores it
 * on the intent and redraws.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_DA645T1;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;

import java.util.ArrayList;

public class ul_adapter_activity_da645t0e01 extends BaseAdapter {
    int             					_selectedRow;              // 선택된 ROW
    Activity 									_context; 			   // Activity Context
    /**
     * Held by reference; the host activity's delete and quantity handling works on positions in
     * this same list.
     */
    ArrayList<Entity_DA645T1>         _entities;             // Entities 리스트 목록
    LayoutInflater 								_inflater;              // LayoutInflater

    public ul_adapter_activity_da645t0e01(Activity c, ArrayList<Entity_DA645T1> entities) {
        _context = c;
        _entities = entities;

        _inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * With 2 rows, row 4 becomes 1 and row -1 becomes 0. On an empty list a row of 0 or more gives
     * -1 and a negative row is kept.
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
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null) {
            // Inflates only without a recycled view; the tags, texts and background below are
            // reassigned for reused ones.
            convertView = _inflater.inflate(R.layout.ul_adapter_activity_da645t0e01, parent, false);
        }

        LinearLayout ul_adapter_activity_da645t0e01_LAY = (LinearLayout) convertView.findViewById(R.id.ul_adapter_activity_da645t0e01_LAY);

        ImageView ul_adapter_activity_da645t0e01_DELETE      = (ImageView) convertView.findViewById(R.id.ul_adapter_activity_da645t0e01_DELETE);  //삭제
        TextView ul_adapter_activity_da645t0e01_PARTS_CD    = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da645t0e01_PARTS_CD);  //자재
        TextView ul_adapter_activity_da645t0e01_ETC              = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da645t0e01_ETC);            //기타
        TextView ul_adapter_activity_da645t0e01_QTY               = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da645t0e01_QTY);            //수량


        // 선택된 ROW색상 설정
        if( position == _selectedRow) {
            // Resetting in the else branch keeps recycled rows from showing an old highlight.
            ul_adapter_activity_da645t0e01_LAY.setBackgroundColor(Color.parseColor("#d7d7d7") );
        }
        else {
            ul_adapter_activity_da645t0e01_LAY.setBackgroundColor(Color.parseColor("#00000000") );
        }


        // The tag is rewritten on every bind because a recycled view still carries its earlier
        // position. The handler reads the tag at tap time, so it reports the row the view shows
        // now.
        ul_adapter_activity_da645t0e01_DELETE.setTag(position);
        // A new listener is made on each bind. It casts the activity to IActivity_Base, which
        // throws ClassCastException at tap time if the activity does not implement it.
        ul_adapter_activity_da645t0e01_DELETE.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ((IActivity_Base) _context).onListViewItemClick("DELETE", v.getTag(), "RepairDetailView");
            }
        });


        ul_adapter_activity_da645t0e01_PARTS_CD.setText("[" + _entities.get(position).getPARTS_CD() + "]" + _entities.get(position).getPARTS_NM());  //자재
        // The unit price from getUTPRI is turned into text by BonaNumberUtil.longToStringComma and
        // placed after the label.
        ul_adapter_activity_da645t0e01_ETC.setText("단가 : " + BonaNumberUtil.longToStringComma(_entities.get(position).getUTPRI()));    //기타


        // Integer.toString turns the int quantity into a string; passing the int straight to
        // setText would be read as a string resource id.
        ul_adapter_activity_da645t0e01_QTY.setText(Integer.toString(_entities.get(position).getQTY())); //수량

        //-- 출력시 인덱스
        ul_adapter_activity_da645t0e01_QTY.setTag(position);
        // One shared listener serves every row and tells rows apart only by the tag set just
        // above.
        ul_adapter_activity_da645t0e01_QTY.setOnClickListener(clickListener);


        return convertView;
    }



    // -----------------------------------------------------------------------------------------------------------------------------------


    // 수량 클릭 시 수량 변경 요청
    View.OnClickListener clickListener = new View.OnClickListener(){
        // Forwards the tapped row's position with action MOD_QTY; the activity decides how the
        // quantity changes.
        @Override
        public void onClick(View v) {
            ((IActivity_Base) _context).onListViewItemClick("MOD_QTY", v.getTag(), "RepairDetailView");
        }
    };


}

/*
 * Feeds an ExpandableListView in which every entity in the supplied list is one group with exactly
 * one child row. Group rows show a status label, the asset name and the management code. The child
 * row shows the class code, custody location name and tag id of the same entity. Status labels
 * come from a code/label list read once in the constructor and searched per bind. setSelecteRow
 * clamps a row index, stores it on the host activity's intent and triggers a redraw.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_CommCd;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_Ass;
import com.ixtetec.mobile.dionysos.xms.util.BonaCommUtil;

import java.util.ArrayList;

/***
 * 사업장별 보유자산 조회(사업장->자산->위치/TAGID)
 *  - Expande ListViewAdatper
 */
public class ul_adapter_activity_da642t0e02 extends BaseExpandableListAdapter {

    /**
     * After setSelecteRow on a non-empty list this holds 0 to size-1. An empty list gives -1 for a
     * row of 0 or more, and keeps a negative row as passed. Java starts it at 0.
     */
    int _selectedRow;                           // 선택된 ROW
    Activity                 _context;					// Context Activity
    LayoutInflater           _inflater;					// LayoutInflater
    /**
     * Held by reference, not copied, so the caller's later edits show here once
     * notifyDataSetChanged runs.
     */
    ArrayList<Entity_Ass>    _entities;                 // Entities 리스트 목록

    /**
     * Code/label pairs built from the Dal_CommCd rows for group ASS021, with SUB_CD passed as the
     * code column and SUB_NM as the label column. getGroupView matches getCode against the entity
     * status and shows getData.
     */
    ArrayList<Entity_Combo>  _arrComboAssStatFg;

    public ul_adapter_activity_da642t0e02(Activity c, ArrayList<Entity_Ass> entities ) {
        _context = c;
        _inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _entities = entities;

        // Loaded once per adapter; getGroupView only reads this list and never reloads it.
        _arrComboAssStatFg  = BonaCommUtil.getWheelComboData(new Dal_CommCd().select(_context, "ASS021"), "SUB_CD", "SUB_NM");

    }


    /**
     * With 5 entities, row 7 becomes 4 and row -2 becomes 0. With an empty list the first test
     * fails, so row 0 becomes -1 and row -2 stays -2. The value is put on the activity's intent as
     * SELECTED_ROW_POS before notifyDataSetChanged asks the list to rebind.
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


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        int i = 0;

        // Inflates only when no recycled view is offered; a reused view keeps its old texts, so
        // every field below is set again.
        if(convertView == null) {
            convertView = _inflater.inflate(R.layout.ul_adapter_activity_da642t0e02_group, parent, false);
        }

        TextView ul_adapter_activity_da642t0e02_gr_ASS_STAT_FG  = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da642t0e02_gr_ASS_STAT_FG);
        TextView ul_adapter_activity_da642t0e02_gr_ASS_NM       = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da642t0e02_gr_ASS_NM);
        TextView ul_adapter_activity_da642t0e02_gr_MGMT_ASS_CD  = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da642t0e02_gr_MGMT_ASS_CD);


        // Cleared first so that a recycled row whose status matches no code shows blank rather
        // than the previous row's label. The loop stops at the first matching code.
        ul_adapter_activity_da642t0e02_gr_ASS_STAT_FG.setText("");
        for(i=0; i<_arrComboAssStatFg.size(); i++ ) {
            if (_arrComboAssStatFg.get(i).getCode().equals(_entities.get(groupPosition).getASS_STAT_FG())) {
                ul_adapter_activity_da642t0e02_gr_ASS_STAT_FG.setText(_arrComboAssStatFg.get(i).getData());
                break;
            }
        }


        ul_adapter_activity_da642t0e02_gr_ASS_NM.setText(   _entities.get(groupPosition).getASS_NM());
        ul_adapter_activity_da642t0e02_gr_MGMT_ASS_CD.setText(    _entities.get(groupPosition).getMGMT_ASS_CD());


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = _inflater.inflate(R.layout.ul_adapter_activity_da642t0e02_child, parent, false);
        }

        TextView ul_adapter_activity_da642t0e02_ch_ASS_CLSS_CD  = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da642t0e02_ch_ASS_CLSS_CD);
        TextView ul_adapter_activity_da642t0e02_ch_CSTDY_LOC_NM = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da642t0e02_ch_CSTDY_LOC_NM);
        TextView ul_adapter_activity_da642t0e02_ch_TAG_ID       = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da642t0e02_ch_TAG_ID);

        // The child reads the group's entity, not a per-child item, because every group has
        // exactly one child (getChildrenCount returns 1); childPosition is ignored.
        ul_adapter_activity_da642t0e02_ch_ASS_CLSS_CD.setText(" - 자산분류     :" + _entities.get(groupPosition).getASS_CLSS_CD());
        ul_adapter_activity_da642t0e02_ch_CSTDY_LOC_NM.setText(" - 최종거래처 :" + _entities.get(groupPosition).getCSTDY_LOC_NM());
        ul_adapter_activity_da642t0e02_ch_TAG_ID.setText(" - TAG ID      :" + _entities.get(groupPosition).getTAG_ID());


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows report as not selectable, so the list does not treat them as clickable items.
        return false;
    }

    @Override
    public boolean hasStableIds() {
        // Together with getGroupId and getChildId returning 0, ids cannot tell rows apart, so the
        // list goes by position.
        return false;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return _entities.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return _entities.size() ;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the whole group entity, which is what getChildView displays.
        return _entities.get(groupPosition) ;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }




}

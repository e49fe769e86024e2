/*
 * Feeds an expandable list of item groups, Entity_DA251T0I12_Group, each with amount rows as
 * children, and it highlights one selected group. Group rows show the item name and STND
 * (optionally with the item code), the total amount with its UZ_FG_NM, and the box and bottle
 * counts. Child rows show an amount name and its formatted value. setSelecteRow clamps the
 * selection, stores it on the Activity's Intent and redraws, and getGroupView compares each group
 * position against it.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DA251T0I12_Child;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DA251T0I12_Group;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;

import java.util.ArrayList;

public class ul_adapter_activity_da251t0i12 extends BaseExpandableListAdapter {


    ArrayList<Entity_DA251T0I12_Group> _entities;
    LayoutInflater _inflater;
    Activity _context;
    /**
     * A _showCd of "0" hides the item code, and any other value puts it in square brackets before
     * the name. It must be non-null.
     */
    String _showCd;
    /**
     * A group index that starts at 0, so the first group is highlighted until setSelecteRow
     * changes it.
     */
    int _selectedRow;

    /**
     * Clamping example with 4 groups: -1 gives 0, 10 gives 3 and 2 stays 2. With no groups, a
     * non-negative row gives -1 and a negative one is kept, so nothing is highlighted.
     */
    public void setSelecteRow(int row){

        if(row < 0 && _entities.size() > 0)
            row = 0;

        if(_entities.size() <= row)
            _selectedRow = _entities.size() - 1;
        else
            _selectedRow = row;

        // Stored as SELECTED_ROW_POS on the host Activity's Intent so it can be read from there.
        // notifyDataSetChanged then redraws the highlight.
        _context.getIntent().putExtra("SELECTED_ROW_POS", _selectedRow);
        notifyDataSetChanged();
    }

    public int getSelectedRow(){
        return _selectedRow;
    }


    public ul_adapter_activity_da251t0i12(Activity context, ArrayList<Entity_DA251T0I12_Group> entities, String showCd){
        this._context = context;
        this._inflater = (LayoutInflater) context.getSystemService(this._context.LAYOUT_INFLATER_SERVICE);
        this._entities = entities;
        this._showCd = showCd;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return _entities.get(groupPosition).getCHILD().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are a constant 0 and hasStableIds returns false, so rows are tracked by position
        // only.
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's child count is the size of its own CHILD list. An empty list gives a group
        // that expands to nothing.
        return _entities.get(groupPosition).getCHILD().size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            v = _inflater.inflate(R.layout.ul_adapter_activity_da251t0i12_child, parent,false);
        }

        TextView amtNmTextView = (TextView)v.findViewById(R.id.ul_adapter_activity_da251t0i12_child_AMT_NM);
        TextView amtTextView = (TextView)v.findViewById(R.id.ul_adapter_activity_da251t0i12_child_AMT);

        amtNmTextView.setText(_entities.get(groupPosition).getCHILD().get(childPosition).getAMT_NM() + " : ");
        // The amount is comma-formatted and gets the currency unit after a space.
        amtTextView.setText(BonaNumberUtil.longToStringComma(_entities.get(groupPosition).getCHILD().get(childPosition).getAMT()) + " 원");

        return v;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return _entities.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return _entities.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            v = _inflater.inflate(R.layout.ul_adapter_activity_da251t0i12_group, parent,false);
        }

        LinearLayout lay = (LinearLayout)v.findViewById(R.id.ul_adapter_da251t0i12_group_LAY);
        TextView itmCdTextView = (TextView)v.findViewById(R.id.ul_adapter_da251t0i12_group_ITM_CD);
        TextView etcTextView = (TextView)v.findViewById(R.id.ul_adapter_da251t0i12_group_ETC);
        TextView boxQTTextView = (TextView)v.findViewById(R.id.ul_adapter_da251t0i12_group_BOX_QTY);
        TextView botlQTTextView = (TextView)v.findViewById(R.id.ul_adapter_da251t0i12_group_BOTL_QTY);

        // The background is set on both branches so a recycled group view drops an old highlight.
        // The highlight uses a platform colour resource, not a parsed colour string.
        if(groupPosition == _selectedRow)
            lay.setBackgroundResource(android.R.color.holo_blue_light);
        else
            lay.setBackgroundResource(android.R.color.transparent);

        // Example: ITM_NM "Water", STND "500ml" and ITM_CD "A1" give Water(500ml) with flag "0"
        // and [A1]Water(500ml) otherwise.
        if(_showCd.equals("0")) {
            itmCdTextView.setText(_entities.get(groupPosition).getITM_NM() + "(" +_entities.get(groupPosition).getSTND() + ")");
        }
        else {
            itmCdTextView.setText("[" + _entities.get(groupPosition).getITM_CD() + "]" + _entities.get(groupPosition).getITM_NM() + "(" +_entities.get(groupPosition).getSTND() + ")");
        }

        // The detail line joins a fixed label, the comma-formatted total with the currency unit,
        // and UZ_FG_NM after a dash.
        etcTextView.setText("판매금액 : " + BonaNumberUtil.longToStringComma(_entities.get(groupPosition).getTOT_AMT()) + "원" + "    - " + _entities.get(groupPosition).getUZ_FG_NM());
        // Box and bottle quantities use the same comma formatting but have no unit.
        boxQTTextView.setText(BonaNumberUtil.longToStringComma(_entities.get(groupPosition).getBOX_QTY()));
        botlQTTextView.setText(BonaNumberUtil.longToStringComma(_entities.get(groupPosition).getBOTL_QTY()));

        return v;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child amount rows cannot be selected, so only groups respond as list items.
        return false;
    }
}

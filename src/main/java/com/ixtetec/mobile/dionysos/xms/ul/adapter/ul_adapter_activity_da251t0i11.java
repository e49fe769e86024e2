/*
 * Feeds an expandable list in which each group is an Entity_DA251T0I11_Group customer and its
 * children are amount rows. Group rows show the customer, optionally with its code in square
 * brackets, and one amount taken from the group's own child list. Child rows show each amount's
 * name and its comma-formatted value with a currency unit. The search flag, fixed at construction,
 * decides which child supplies the group amount.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DA251T0I11_Child;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DA251T0I11_Group;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;

import java.util.ArrayList;

public class ul_adapter_activity_da251t0i11 extends BaseExpandableListAdapter {


    ArrayList<Entity_DA251T0I11_Group> _entities;
    LayoutInflater _inflater;
    Activity _context;
    String _showCd;
    /**
     * Chosen once in the constructor. It selects whether group rows show the first or the fourth
     * child's amount.
     */
    boolean _searchFlag = false;

    public ul_adapter_activity_da251t0i11(Activity context, ArrayList<Entity_DA251T0I11_Group> entities, String showCd, boolean searchFlag){
        this._context = context;
        this._inflater = (LayoutInflater) context.getSystemService(this._context.LAYOUT_INFLATER_SERVICE);
        this._entities = entities;
        this._showCd = showCd;
        this._searchFlag = searchFlag;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return _entities.get(groupPosition).getCHILD().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are a constant 0 and hasStableIds returns false, so the list does not rely on ids to
        // track rows.
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of each group's own CHILD list, so groups can differ in
        // size.
        return _entities.get(groupPosition).getCHILD().size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            v = _inflater.inflate(R.layout.ul_adapter_activity_da251t0i11_child, parent,false);
        }

        TextView amtNmTextView = (TextView)v.findViewById(R.id.ul_adapter_activity_da251t0i11_ch_AMT_NM);
        TextView amtTextView = (TextView)v.findViewById(R.id.ul_adapter_activity_da251t0i11_ch_AMT);

        // Shows the amount name followed by a colon, such as "Limit : ".
        amtNmTextView.setText(_entities.get(groupPosition).getCHILD().get(childPosition).getAMT_NM() + " : ");
        // The value goes through BonaNumberUtil.longToStringComma and gets the currency unit after
        // a space.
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
            v = _inflater.inflate(R.layout.ul_adapter_activity_da251t0i11_group, parent,false);
        }

        TextView custNmTextView = (TextView)v.findViewById(R.id.ul_adapter_activity_da251t0i11_gr_CUST_CD);
        TextView crdLmtAmtTV = (TextView)v.findViewById(R.id.ul_adapter_activity_da251t0i11_gr_CRD_AMT);

        // Example: with CUST_CD "100" and CUST_NM "ABC", a flag of "0" shows ABC and any other
        // flag shows [100]ABC.
        if(_showCd.equals("0")) {
            custNmTextView.setText(_entities.get(groupPosition).getCUST_NM());
        }
        else {
            custNmTextView.setText("[" + _entities.get(groupPosition).getCUST_CD() + "]" + _entities.get(groupPosition).getCUST_NM());
        }

        // With the search flag, the group shows the first child's amount, and without it the
        // fourth (index 3). A group therefore needs at least one child, or four children, or this
        // lookup fails.
        if (_searchFlag) {
            crdLmtAmtTV.setText(BonaNumberUtil.longToStringComma(_entities.get(groupPosition).getCHILD().get(0).getAMT()) + "원");
        } else {
            crdLmtAmtTV.setText(BonaNumberUtil.longToStringComma(_entities.get(groupPosition).getCHILD().get(3).getAMT()) + "원");
        }


        return v;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected, so taps on amount rows are not reported as child clicks.
        return false;
    }
}

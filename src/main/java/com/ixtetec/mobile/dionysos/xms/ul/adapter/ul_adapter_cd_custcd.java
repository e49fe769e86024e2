/*
 * Lists customer-code rows from a BonaJsonManager and marks each code usable or not by its USEABLE
 * attribute. Each bind first moves the manager to the row, then colours the code and status label
 * blue for "Y" or red otherwise. Usable rows hide the name and business-number fields, and other
 * rows show them filled in. Views are recycled, so each branch sets visibility and colour itself
 * and nothing carries over from the previous row.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;

public class ul_adapter_cd_custcd extends BaseAdapter {

    BonaJsonManager _jsonMgr;

    LayoutInflater _inflater;
    Activity _context;

    /****************************************************************************
     * 생성자
     ***************************************************************************/
    public ul_adapter_cd_custcd(Activity context, BonaJsonManager jsonMgr) {

        this._context = context;
        this._jsonMgr = jsonMgr;
        this._inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return this._jsonMgr.getRowCount();
    }

    @Override
    public Object getItem(int position) {
        this._jsonMgr.setRowPosition(position);
        return this._jsonMgr.getRow();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;

        if (itemView == null) {

            itemView = this._inflater.inflate(R.layout.ul_cd_custcd_itm, parent, false);

        }


        // This must come before the attribute reads below, which read from the row it selects.
        this._jsonMgr.setRowPosition(position);

        TextView txt_cd = (TextView) itemView.findViewById(R.id.ul_cd_custcd_CUST_CD);
        TextView txt_nm = (TextView) itemView.findViewById(R.id.ul_cd_custcd_SAL_CHRG_CD);
        TextView txt_nm2 = (TextView) itemView.findViewById(R.id.ul_cd_custcd_CUST_NM);
        TextView txt_nm3 = (TextView) itemView.findViewById(R.id.ul_cd_custcd_BIZR_REG_NO);


        txt_cd.setText(this._jsonMgr.getRowAttributeToString("CUST_CD"));
        // Only the exact string "Y" counts as usable, and any other value, such as "y" or "N",
        // takes the red branch.
        if (this._jsonMgr.getRowAttribute("USEABLE").equals("Y")) {
            txt_cd.setTextColor(Color.BLUE);
            // GONE rather than INVISIBLE, so the row collapses to just the code and status label.
            txt_nm2.setVisibility(View.GONE);
            txt_nm3.setVisibility(View.GONE);
            txt_nm.setText("사용가능");
            txt_nm.setTextColor(Color.BLUE);

        } else {
            txt_cd.setTextColor(Color.RED);
            txt_nm.setTextColor(Color.RED);
            // Reset to VISIBLE because a recycled view may still have these fields hidden from a
            // usable row.
            txt_nm2.setVisibility(View.VISIBLE);
            txt_nm3.setVisibility(View.VISIBLE);
            txt_nm2.setText(this._jsonMgr.getRowAttributeToString("CUST_NM"));
            txt_nm3.setText(this._jsonMgr.getRowAttributeToString("BIZR_REG_NO"));
            txt_nm.setText("사용불가");


        }


        return itemView;
    }
}

/*
 * Backs a list of code entries held in a BonaJsonManager, one row per list item, and shows each
 * row as "[SUB_CD]SUB_NM" in a single text view. getItem and getView both set the manager's row
 * position before reading, so that shared position ends on whichever row was touched last.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;

public class ul_adapter_cd_commcd extends BaseAdapter {
    BonaJsonManager _jsonMgr;
    LayoutInflater _inflater;
    Activity _context;

    /****************************************************************************
     * 생성자
     ***************************************************************************/
    public ul_adapter_cd_commcd (Activity context, BonaJsonManager jsonMgr) {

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
        // getRow reads the row that the call above selected, so these two calls must stay in this
        // order.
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

            // A recycled convertView is reused as is, and a new view is inflated only when none is
            // offered; the list attaches it, not the inflater.
            itemView = this._inflater.inflate(R.layout.ul_cd_commcd_itm, parent, false);
        }


        //해당 번째의 데이타를 가져온다.
        this._jsonMgr.setRowPosition(position);

        TextView txt_SUB_CD = (TextView) itemView.findViewById(R.id.ul_cd_commcd_SUB_CD );
        // The attribute reads below depend on the row position set just above, so that call must
        // come first; for SUB_CD "01" and SUB_NM "Box" the text reads "[01]Box".
        txt_SUB_CD.setText( "[" + this._jsonMgr.getRowAttribute("SUB_CD") + "]" + this._jsonMgr.getRowAttribute("SUB_NM")  );



        return itemView;
    }

}

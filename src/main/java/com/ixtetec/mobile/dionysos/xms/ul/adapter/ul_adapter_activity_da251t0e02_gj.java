/*
 * Shows the same delivery-status list as ul_adapter_activity_da251t0e02_01, reusing its row layout
 * and ids, and appends each row's getGJOrderNo value to the status text. Check marks are stored
 * per entity in DLIVY_STAT_CHK, but both the row click handler and setAllChecked change them only
 * for rows whose DLIVY_STAT is "1". The adapter holds the caller's list, so those flags live in
 * the same objects the caller passed in. A single highlighted row is managed by setSelecteRow,
 * which also writes it to the host activity's Intent.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SaleDetail;

import java.util.ArrayList;

public class ul_adapter_activity_da251t0e02_gj extends BaseAdapter {

    Activity _context;
    ArrayList<Entity_SaleDetail> _entities;
    LayoutInflater _inflater;
    String _showCd;
    int _selectedRow;

    /**
     * With 2 rows, -1 becomes 0 and 5 becomes 1. On an empty list, a non-negative request becomes
     * -1 and matches no row.
     */
    public void setSelecteRow(int selectedRow) {
        if (selectedRow < 0 && _entities.size() > 0) selectedRow = 0;
        if (_entities.size() <= selectedRow) _selectedRow = _entities.size() - 1;
        else _selectedRow = selectedRow;

        // The stored extra lets code holding the activity's Intent read the latest selection.
        _context.getIntent().putExtra("SELECTED_ROW_POS", _selectedRow);

        notifyDataSetChanged();
    }

    public int getSelectedRow() {
        return _selectedRow;
    }

    public ul_adapter_activity_da251t0e02_gj(Activity context, ArrayList<Entity_SaleDetail> entities, String showCd) {
        _context = context;
        _entities = entities;
        _inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _showCd = showCd;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The layout shared with the other delivery list is inflated only once per view. Each call
        // then fills it in fully, since a recycled view keeps old content.
        if (convertView == null)
            convertView = _inflater.inflate(R.layout.ul_adapter_activity_da251t0e02_01, parent, false);

        LinearLayout lay = (LinearLayout) convertView.findViewById(R.id.ul_adapter_activity_da251t0e02_LAY);
        CheckBox cbCheck = (CheckBox) convertView.findViewById(R.id.ul_adapter_activity_da251t0e02_CHECK);
        TextView itmCd = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da251t0e02_ITM_CD);
        TextView dlivyStat = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da251t0e02_DLIVY_STAT);
        TextView boxQty = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da251t0e02_BOX_QTY);
        TextView botlQty = (TextView) convertView.findViewById(R.id.ul_adapter_activity_da251t0e02_BOTL_QTY);

        if (position == _selectedRow) lay.setBackgroundColor(Color.parseColor("#d7d7d7"));
        else lay.setBackgroundColor(Color.parseColor("#00000000"));

        cbCheck.setVisibility((_entities.get(position).getDLIVY_STAT().equals("1") ? View.VISIBLE : View.INVISIBLE));
        // Restoring the tick from the entity on every bind stops a recycled checkbox from showing
        // another row's state.
        cbCheck.setChecked(_entities.get(position).getDLIVY_STAT_CHK().equals("1") ? true : false);

        String itemName = "";
        if (_showCd.equals("0")) {
            itemName = _entities.get(position).getITM_NM();
        } else {
            itemName = "[" + _entities.get(position).getITM_CD() + "]" + _entities.get(position).getITM_NM();
        }

        if (_entities.get(position).getSTND().equals("")) {
            itmCd.setText(itemName);
        } else {
            itmCd.setText(itemName + "(" + _entities.get(position).getSTND() + ")");
        }

        if (_entities.get(position).getDLIVY_STAT().equals("2")) {
            // With order number 123 and status "2", the label reads the delivered text followed by
            // (123), in green.
            dlivyStat.setText("배송완료 (" + _entities.get(position).getGJOrderNo() + ")");
            dlivyStat.setTextColor(Color.parseColor("#4CAF50"));
        } else if (_entities.get(position).getDLIVY_STAT().equals("1")) {
            dlivyStat.setText("배송중 (" + _entities.get(position).getGJOrderNo() + ")");
            dlivyStat.setTextColor(Color.parseColor("#FF9800"));
        } else {
            dlivyStat.setText("준비중 (" + _entities.get(position).getGJOrderNo() + ")");
            dlivyStat.setTextColor(Color.parseColor("#000000"));
        }

        boxQty.setText(Integer.toString(_entities.get(position).getBOX_QTY()));
        botlQty.setText(Integer.toString(_entities.get(position).getBOTL_QTY()));

        boxQty.setTag(position);
        botlQty.setTag(position);

        cbCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                CheckBox cbCheck = (CheckBox) v;

                //배송중(1)인 경우만 체크 가능
                if (_entities.get(position).getDLIVY_STAT().equals("1")) {
                    _entities.get(position).setDLIVY_STAT_CHK(cbCheck.isChecked() ? "1" : "0");
                    // Redrawing re-reads DLIVY_STAT_CHK for every visible row. Clicks on rows not
                    // in status "1" leave the entity untouched.
                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }

    /**
     * Rows outside status "1" keep their current DLIVY_STAT_CHK, so checking all only ticks rows
     * in status "1".
     */
    public void setAllChecked(boolean bChecked) {
        for (int i = 0; i < _entities.size(); i++) {
            //배송중(1)인 경우만 체크 가능
            if (_entities.get(i).getDLIVY_STAT().equals("1"))
                _entities.get(i).setDLIVY_STAT_CHK(bChecked ? "1" : "0");
        }

        notifyDataSetChanged();
    }

}

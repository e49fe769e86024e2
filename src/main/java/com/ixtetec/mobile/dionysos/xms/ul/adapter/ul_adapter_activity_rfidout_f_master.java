/*
 * Binds a list of Entity_RfidOut rows to a per-customer summary row showing the customer name with
 * boxes read and bottles read. The row layout is the same whichever constructor is used.
 * setSelecteRow clamps the selection, copies it into the host activity's intent under
 * SELECTED_ROW_POS and redraws the list.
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
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_RfidOut;

import java.util.ArrayList;

public class ul_adapter_activity_rfidout_f_master extends BaseAdapter
{
    Activity _context;
    ArrayList<Entity_RfidOut> _entities;
    LayoutInflater _inflater;
    /**
     * Holds the clamped index from setSelecteRow; it starts at 0 and getView here does not read
     * it.
     */
    int _selectedRow;

    boolean _isSaleMode = false;

    public ul_adapter_activity_rfidout_f_master(Activity context, ArrayList<Entity_RfidOut> entities)
    {
        _context = context;
        _entities = entities;

        _isSaleMode = false;

        _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ul_adapter_activity_rfidout_f_master(Activity context, ArrayList<Entity_RfidOut> entities, boolean isSaleMode)
    {
        _context = context;
        _entities = entities;

        _isSaleMode = isSaleMode;

        _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Clamps row into the list: with 3 rows, -2 becomes 0 and 5 becomes 2. With no rows a negative
     * value is kept and any other value becomes -1.
     */
    public void setSelecteRow(int row)
    {
        if (row < 0 && _entities.size() > 0)
            row = 0;

        if (_entities.size() <= row)
            _selectedRow = _entities.size() - 1;
        else
            _selectedRow = row;

        // The activity's intent carries the index under SELECTED_ROW_POS so other code holding the
        // activity can read it; the redraw follows.
        _context.getIntent().putExtra("SELECTED_ROW_POS", _selectedRow);
        notifyDataSetChanged();
    }

    public int getSelectedRow()
    {
        return _selectedRow;
    }

    @Override
    public int getCount()
    {
        return _entities.size();
    }

    @Override
    public Object getItem(int position)
    {
        return _entities.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are list positions and change when rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;

        // A recycled row is reused as is, since every text below is overwritten.
        if (view == null)
        {
            view = _inflater.inflate(R.layout.ul_adapter_activity_rfidout_f_master, parent, false);

        }

        TextView stnd = (TextView) view.findViewById(R.id.ul_adapter_activity_rfidout_fm_CUST_NM);
        TextView sale = (TextView) view.findViewById(R.id.ul_adapter_activity_rfidout_fm_BOX);
        TextView read = (TextView) view.findViewById(R.id.ul_adapter_activity_rfidout_fm_EA);

        // The view names do not match their contents: they show customer name, boxes read and
        // bottles read. The counts go through String.valueOf because a numeric setText argument is
        // taken as a string resource id.
        stnd.setText(_entities.get(position).getCUST_NM());
        sale.setText(String.valueOf(_entities.get(position).getBOX_READ()));
        read.setText(String.valueOf(_entities.get(position).getBOTL_READ()));

        return view;
    }
}

/*
 * Binds a list of Entity_TagInfo_F tag records to a single-line row layout. Each row shows the
 * record's NTS_ITM_NM with fixed 0 values in its box and each columns. Selection is clamped and
 * copied into the host activity's intent under SELECTED_ROW_POS, then the list is redrawn.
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
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_TagInfo_F;

import java.util.ArrayList;

public class ul_adapter_activity_rfidout_f_detail extends BaseAdapter
{
    Activity _context;
    ArrayList<Entity_TagInfo_F> _entities;
    LayoutInflater _inflater;
    /**
     * Index kept by setSelecteRow and returned by getSelectedRow; getView here does not use it.
     */
    int _selectedRow;

    boolean _isSaleMode = false;

    public ul_adapter_activity_rfidout_f_detail(Activity context, ArrayList<Entity_TagInfo_F> entities)
    {
        _context = context;
        _entities = entities;

        _isSaleMode = false;

        _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ul_adapter_activity_rfidout_f_detail(Activity context, ArrayList<Entity_TagInfo_F> entities, boolean isSaleMode)
    {
        _context = context;
        _entities = entities;

        _isSaleMode = isSaleMode;

        _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Clamps row into the list: with 4 rows, -1 becomes 0 and 9 becomes 3. An empty list keeps a
     * negative row and turns any other row into -1.
     */
    public void setSelecteRow(int row)
    {
        if (row < 0 && _entities.size() > 0)
            row = 0;

        if (_entities.size() <= row)
            _selectedRow = _entities.size() - 1;
        else
            _selectedRow = row;

        // Copies the clamped index into the activity's intent so code holding only the activity
        // can read it, then triggers a redraw.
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
        // Position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;

        // Reuses the recycled row when the list supplies one; all three texts are set below, so
        // nothing from the old row carries over.
        if (view == null)
        {
            view = _inflater.inflate(R.layout.ul_adapter_activity_rfidout_f_detail, parent, false);

        }

        TextView listItemCode = (TextView) view.findViewById(R.id.ul_adapter_activity_rfidout_fd_ITM_NM);
        TextView listBox = (TextView) view.findViewById(R.id.ul_adapter_activity_rfidout_fd_BOX);
        TextView listEa = (TextView) view.findViewById(R.id.ul_adapter_activity_rfidout_fd_EA);

        listItemCode.setText(_entities.get(position).getNTS_ITM_NM());
        listBox.setText("0");
        listEa.setText("0");

        return view;
    }
}

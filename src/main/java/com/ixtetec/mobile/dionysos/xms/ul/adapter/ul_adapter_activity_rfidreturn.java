/*
 * Binds a list of Entity_RfidReturn rows to a list view, showing per item its name, a labelled
 * STND line and box/bottle count pairs. A sale-mode flag, fixed when the adapter is built, chooses
 * between three count columns (ordered, read, remaining) and a single read column. setSelecteRow
 * clamps the selection, copies it into the host activity's intent under SELECTED_ROW_POS and
 * triggers a redraw. The list is kept by reference, so the adapter sees later changes to it.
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
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_RfidReturn;

import java.util.ArrayList;

public class ul_adapter_activity_rfidreturn extends BaseAdapter
{
    Activity _context;
    ArrayList<Entity_RfidReturn> _entities;
    LayoutInflater _inflater;
    /**
     * Index set by setSelecteRow; 0 until then, and getView here does not use it.
     */
    int _selectedRow;

    /**
     * Fixed by the constructor; getView reads it to choose the layout and the read colour.
     */
    boolean _isSaleMode = false;

    public ul_adapter_activity_rfidreturn(Activity context, ArrayList<Entity_RfidReturn> entities)
    {
        _context = context;
        _entities = entities;

        _isSaleMode = false;

        _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ul_adapter_activity_rfidreturn(Activity context, ArrayList<Entity_RfidReturn> entities, boolean isSaleMode)
    {
        _context = context;
        _entities = entities;

        _isSaleMode = isSaleMode;

        _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Clamps row into the list: with 6 rows, -1 becomes 0 and 10 becomes 5. An empty list keeps a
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

        // Copies the index into the activity's launching intent for code that holds only the
        // activity, then redraws.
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
        // Ids are positions, so they are not stable across inserts or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;

        // Inflates only when no recycled row is supplied. Reused rows keep the last row's weights,
        // visibility and colour, so each branch below sets them again.
        if (view == null)
        {
            view = _inflater.inflate(R.layout.ul_adapter_activity_rfidreturn_01, parent, false);

        }

        LinearLayout baseLay = (LinearLayout) view.findViewById(R.id.lay_ul_adapter_activity_rfidreturn);
        LinearLayout layItemNm = (LinearLayout) view.findViewById(R.id.lay_ul_adapter_activity_rfidreturn_NAME);
        LinearLayout laySale = (LinearLayout) view.findViewById(R.id.lay_ul_adapter_activity_rfidreturn_COUNT);
        LinearLayout layRead = (LinearLayout) view.findViewById(R.id.lay_ul_adapter_activity_rfidreturn_READ);
        LinearLayout laySale2 = (LinearLayout) view.findViewById(R.id.lay_ul_adapter_activity_rfidreturn_SALE);
        LinearLayout layCurr = (LinearLayout) view.findViewById(R.id.lay_ul_adapter_activity_rfidreturn_REMAIN);
        TextView itemName = (TextView) view.findViewById(R.id.ul_adapter_activity_rfidreturn_ITM_NM);
        TextView stnd = (TextView) view.findViewById(R.id.ul_adapter_activity_rfidreturn_STND);
        TextView sale = (TextView) view.findViewById(R.id.ul_adapter_activity_rfidreturn_SALE);
        TextView read = (TextView) view.findViewById(R.id.ul_adapter_activity_rfidreturn_READ);
        TextView curr = (TextView) view.findViewById(R.id.ul_adapter_activity_rfidreturn_REMAIN);

        if (_isSaleMode)
        {
            // Name and count block split the row 50/50. The block's weight sum of 99 gives three
            // 33 columns, so a 240 px row shows the name at 120 px and ordered, read and remaining
            // at 40 px each.
            layItemNm.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 50));
            laySale.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 50));
            laySale.setWeightSum(99);
            layRead.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 33));
            laySale2.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 33));
            layCurr.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 33));

            // Blue when everything has been read, red while items remain
            if (_entities.get(position).getBOX_REMAIN() == 0 && _entities.get(position).getBOTL_REMAIN() == 0)
            {
                read.setTextColor(Color.BLUE);
            }
            else
                read.setTextColor(Color.RED);

            laySale2.setVisibility(View.VISIBLE);
            layCurr.setVisibility(View.VISIBLE);
        }
        else
        {
            // The name gets 80 of 100 and the count block 20. Read has weight 1 over a weight sum
            // of 1, so it fills the block while ordered and remaining are hidden.
            layItemNm.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 80));
            laySale.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 20));
            laySale.setWeightSum(1);
            layRead.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            laySale2.setVisibility(View.GONE);
            layCurr.setVisibility(View.GONE);
        }

        itemName.setText(_entities.get(position).getITM_NM());
        stnd.setText("규격 : " + _entities.get(position).getSTND());
        // Pairs print as box count, slash, bottle count, so 2 boxes and 5 bottles read 2/5.
        // Remaining is filled even while its column is hidden.
        sale.setText(_entities.get(position).getBOX() + "/" + _entities.get(position).getBOTL());
        read.setText(_entities.get(position).getBOX_READ() + "/" + _entities.get(position).getBOTL_READ());
        curr.setText(_entities.get(position).getBOX_REMAIN() + "/" + _entities.get(position).getBOTL_REMAIN());

        return view;
    }
}

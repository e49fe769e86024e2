/*
 * Binds a list of Entity_RfidOut rows to a list view, showing per item its name, a labelled STND
 * line and box/bottle count pairs. The sale-mode flag, fixed at construction, switches each row
 * between a three-column count block (ordered, read, remaining) and a single read column.
 * setSelecteRow clamps the selection, copies it into the host activity's intent under
 * SELECTED_ROW_POS and redraws. The adapter keeps the caller's list by reference, so later changes
 * to it show up on the next redraw.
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
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_RfidOut;

import java.util.ArrayList;

public class ul_adapter_activity_rfidout extends BaseAdapter
{
    Activity _context;
    ArrayList<Entity_RfidOut> _entities;
    LayoutInflater _inflater;
    /**
     * Index last set by setSelecteRow; it is 0 until that is first called, and getView here does
     * not read it.
     */
    int _selectedRow;

    /**
     * Set only by the constructors; getView reads it to choose the column layout and the read
     * colour.
     */
    boolean _isSaleMode = false;

    public ul_adapter_activity_rfidout(Activity context, ArrayList<Entity_RfidOut> entities)
    {
        _context = context;
        _entities = entities;

        _isSaleMode = false;

        _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ul_adapter_activity_rfidout(Activity context, ArrayList<Entity_RfidOut> entities, boolean isSaleMode)
    {
        _context = context;
        _entities = entities;

        _isSaleMode = isSaleMode;

        _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Clamps row into the list. With 5 rows, -3 becomes 0 and 7 becomes 4. With an empty list a
     * negative row is kept as given and any other row gives -1.
     */
    public void setSelecteRow(int row)
    {
        if (row < 0 && _entities.size() > 0)
            row = 0;

        if (_entities.size() <= row)
            _selectedRow = _entities.size() - 1;
        else
            _selectedRow = row;

        // Copies the index into the activity's launching intent, where code holding only the
        // activity can read it, then asks the list to redraw.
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
        // Ids are positions, so a row's id changes when rows before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;

        // Only inflates when the list has no recycled row to hand back. A recycled row keeps the
        // last row's weights, visibility and colour, which is why both branches below reset them.
        if (view == null)
        {
            view = _inflater.inflate(R.layout.ul_adapter_activity_rfidout_01, parent, false);

        }

        LinearLayout baseLay = (LinearLayout) view.findViewById(R.id.lay_ul_adapter_activity_rfidout);
        LinearLayout layWrap = (LinearLayout) view.findViewById(R.id.lay_ul_adapter_activity_rfidout_WRAP);
        LinearLayout layItemNm = (LinearLayout) view.findViewById(R.id.lay_ul_adapter_activity_rfidout_NAME);
        LinearLayout laySale = (LinearLayout) view.findViewById(R.id.lay_ul_adapter_activity_rfidout_COUNT);
        LinearLayout layRead = (LinearLayout) view.findViewById(R.id.lay_ul_adapter_activity_rfidout_READ);
        LinearLayout laySale2 = (LinearLayout) view.findViewById(R.id.lay_ul_adapter_activity_rfidout_SALE);
        LinearLayout layCurr = (LinearLayout) view.findViewById(R.id.lay_ul_adapter_activity_rfidout_REMAIN);
        TextView itemNm = (TextView) view.findViewById(R.id.ul_adapter_activity_rfidout_ITM_NM);
        TextView stnd = (TextView) view.findViewById(R.id.ul_adapter_activity_rfidout_STND);
        TextView sale = (TextView) view.findViewById(R.id.ul_adapter_activity_rfidout_SALE);
        TextView read = (TextView) view.findViewById(R.id.ul_adapter_activity_rfidout_READ);
        TextView curr = (TextView) view.findViewById(R.id.ul_adapter_activity_rfidout_REMAIN);

        if (_isSaleMode)
        {
            // Sale mode gives the name and the count block 50 weight each. The block's weight sum
            // of 99 splits into three 33 columns, so on a 300 px row the name gets 150 px and
            // ordered, read and remaining get 50 px each.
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

            laySale2.setVisibility(View.VISIBLE);
            layCurr.setVisibility(View.VISIBLE);

            // Blue when everything has been read, red while items remain
            if (_entities.get(position).getBOX_REMAIN() == 0 && _entities.get(position).getBOTL_REMAIN() == 0)
            {
                read.setTextColor(Color.BLUE);
            }
            else
                read.setTextColor(Color.RED);
        }
        else
        {
            // Outside sale mode the ordered and remaining columns are hidden. The name takes 80 of
            // 100 and the count block 20, and the read column's weight of 1 over a weight sum of 1
            // fills that whole block.
            laySale2.setVisibility(View.GONE);
            layCurr.setVisibility(View.GONE);

            layItemNm.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 80));
            laySale.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 20));
            laySale.setWeightSum(1);
            layRead.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }

        itemNm.setText(_entities.get(position).getITM_NM());
        stnd.setText("규격 : " + _entities.get(position).getSTND());
        // Each pair prints box count, slash, bottle count, so 3 boxes and 12 bottles show as 3/12.
        // The remaining text is filled even while its column is hidden.
        sale.setText(_entities.get(position).getBOX() + "/" + _entities.get(position).getBOTL());
        read.setText(_entities.get(position).getBOX_READ() + "/" + _entities.get(position).getBOTL_READ());
        curr.setText(_entities.get(position).getBOX_REMAIN() + "/" + _entities.get(position).getBOTL_REMAIN());

        return view;
    }
}

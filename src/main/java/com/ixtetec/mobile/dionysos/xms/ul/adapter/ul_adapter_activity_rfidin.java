/*
 * Lists RFID receiving rows, each showing item name, spec and box/bottle read counts. It also
 * keeps a selected row index that setSelecteRow clamps to the list and copies into the hosting
 * Activity's intent as the extra SELECTED_ROW_POS.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_RfidIn;

import java.util.ArrayList;

public class ul_adapter_activity_rfidin extends BaseAdapter {

    Activity _context;
    LayoutInflater _inflater;
    ArrayList<Entity_RfidIn> _entities;
    int _selectedRow;

    /**
     * Negative becomes 0 when the list has rows, and any index at or past the end becomes the last
     * row. With 5 rows, 9 gives 4 and -3 gives 0. With an empty list, an index of 0 or more gives
     * -1, while a negative index stays as given.
     */
    public void setSelecteRow(int selectedRow)
    {
        int rowId = selectedRow;
        if (rowId < 0)
        {
            if (_entities.size() > 0) {
                rowId = 0;
            }
        }
        if (_entities.size() <= rowId) {
            _selectedRow = _entities.size() - 1;
        }
        else {
            _selectedRow = rowId;
        }
        // Stores the selection in the Activity's own intent, then redraws the list.
        _context.getIntent().putExtra("SELECTED_ROW_POS", _selectedRow);
        notifyDataSetChanged();
    }

    public int getSelectedRow() {
        return _selectedRow;
    }

    public ul_adapter_activity_rfidin(Activity context, ArrayList<Entity_RfidIn> entities)
    {
        this._context = context;
        this._entities = entities;
        this._inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return _entities.size();
    }

    @Override
    public Object getItem(int i) {
        return _entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {

        View result;
        if (view == null) {
            result = _inflater.inflate(R.layout.ul_adapter_activity_rfidin_01, viewGroup, false);
        }
        else {
            result = view;
        }

        LinearLayout lay_ul_adapter_activity_rfidin = result.findViewById(R.id.lay_ul_adapter_activity_rfidin);
        TextView txtITM_NM = result.findViewById(R.id.ul_adapter_activity_rfidin_ITM_NM);
        TextView txtSTND = result.findViewById(R.id.ul_adapter_activity_rfidin_STND);
        TextView txtREAD = result.findViewById(R.id.ul_adapter_activity_rfidin_READ);

        txtITM_NM.setText(_entities.get(pos).getITM_NM());
        // STND follows a fixed label; READ shows BOX_READ/BOTL_READ, e.g. 2 and 7 give "2/7".
        txtSTND.setText("규격 : " + _entities.get(pos).getSTND());
        txtREAD.setText(_entities.get(pos).getBOX_READ() + "/" + _entities.get(pos).getBOTL_READ());

        return result;
    }
}

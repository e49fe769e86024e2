/*
 * Binds a list of Entity_StockQty rows to a list view that shows expiry date and remaining box,
 * bottle, total and OBTIN quantities. Rows sharing an item code are grouped, with the item name
 * shown only on the first row of each run. The selected row is drawn with a gray background.
 * setSelecteRow and setSelecteRowNoDataChange clamp the same index and copy it into the activity's
 * intent; only the first one asks the list to redraw.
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
import com.ixtetec.mobile.dionysos.xms.entity.Entity_StockQty;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;

import java.util.ArrayList;

public class ul_adapter_activity_stock_qty extends BaseAdapter
{
    Activity _context;
    ArrayList<Entity_StockQty> _arrEntity;
    LayoutInflater _inflater;
    /**
     * Row drawn highlighted in getView; starts at 0, so the first row is highlighted before any
     * selection is made.
     */
    int _selectedRow;

    public ul_adapter_activity_stock_qty(Activity context, ArrayList<Entity_StockQty> arrEntity)
    {
        _context = context;
        _arrEntity = arrEntity;

        _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Clamps row into the list: with 8 rows, -4 becomes 0 and 8 becomes 7. An empty list keeps a
     * negative row and turns any other row into -1, which matches no position, so no row is
     * highlighted.
     */
    public void setSelecteRow(int row)
    {
        if (row < 0 && _arrEntity.size() > 0)
            row = 0;

        if (_arrEntity.size() <= row)
            _selectedRow = _arrEntity.size() - 1;
        else
            _selectedRow = row;

        _context.getIntent().putExtra("SELECTED_ROW_POS", _selectedRow);
        notifyDataSetChanged();
    }

    /**
     * Same clamping without notifyDataSetChanged, so the highlight moves only when the list next
     * redraws for some other reason.
     */
    public void setSelecteRowNoDataChange(int row)
    {
        if (row < 0 && _arrEntity.size() > 0)
            row = 0;

        if (_arrEntity.size() <= row)
            _selectedRow = _arrEntity.size() - 1;
        else
            _selectedRow = row;

        _context.getIntent().putExtra("SELECTED_ROW_POS", _selectedRow);
    }

    public int getSelectedRow()
    {
        return _selectedRow;
    }

    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated()
    {
        super.notifyDataSetInvalidated();
    }

    @Override
    public int getCount()
    {
        return _arrEntity.size();
    }

    @Override
    public Object getItem(int position)
    {
        return _arrEntity.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;


        // Rows may be recycled, so background and name visibility are set in every branch below
        // rather than left from an earlier row.
        if (view == null)
        {
            view = _inflater.inflate(R.layout.ul_adapter_activity_stock_qty, parent, false);
        }

        LinearLayout baseLay =  (LinearLayout)view.findViewById(R.id.lay_ul_adapter_stock_qty);
        TextView itmNm =  (TextView)view.findViewById(R.id.txt_ul_adapter_stock_ITM_CD);
        TextView expDt =  (TextView)view.findViewById(R.id.txt_ul_adapter_stock_EXP_DT);
        TextView remBoxQty =  (TextView)view.findViewById(R.id.txt_ul_adapter_stock_REM_BOX_QTY);
        TextView remBotlQty =  (TextView)view.findViewById(R.id.txt_ul_adapter_stock_REM_BOTL_QTY);
        TextView remStockQty =  (TextView)view.findViewById(R.id.txt_ul_adapter_stock_REM_STOCK_QTY);
        TextView obtinQty =  (TextView)view.findViewById(R.id.txt_ul_adapter_stock_OBTIN_QTY);

        // Selected row gets opaque gray; every other row gets #00000000, whose zero alpha makes it
        // fully transparent.
        if (position == _selectedRow)
        {
            baseLay.setBackgroundColor(Color.parseColor("#d7d7d7"));
        }
        else
        {
            baseLay.setBackgroundColor(Color.parseColor("#00000000"));
        }

        itmNm.setText(_arrEntity.get(position).getITM_NM());

        // Show the item name only on the first row of each item code group
        if(position > 0)
        {
            // Compares item codes with the previous row, so the grouping assumes rows of one item
            // sit next to each other. Codes A, A, B show the name on rows 0 and 2 and hide it on
            // row 1.
            if(_arrEntity.get(position).getITM_CD().equals(_arrEntity.get(position -1).getITM_CD()))
                itmNm.setVisibility(View.GONE);
            else
                itmNm.setVisibility(View.VISIBLE);
        }
        else
            itmNm.setVisibility(View.VISIBLE);

        expDt.setText(BonaDateUtil.stringToFormatDate(_arrEntity.get(position).getEXP_DT()));
        // Quantity fields are passed as strings to stringToStringComma for display.
        remBoxQty.setText(BonaNumberUtil.stringToStringComma(_arrEntity.get(position).getREM_BOX_QTY()));
        remBotlQty.setText(BonaNumberUtil.stringToStringComma(_arrEntity.get(position).getREM_BOTL_QTY()));
        remStockQty.setText(BonaNumberUtil.stringToStringComma(_arrEntity.get(position).getREM_QTY()));
        obtinQty.setText(BonaNumberUtil.stringToStringComma(_arrEntity.get(position).getOBTIN_QTY()));
        return view;
    }
}

/*
 * Binds Entity_SearchMaster records to list rows that show customer and sales-charge text, plus a
 * delivery-state icon for rows with SAL_TYP "11", and it gives the selected row a grey highlight.
 * A click on either text view goes to the host Activity's onListViewItemClick, so the Activity
 * must implement IActivity_Base. The row position is the tag, and GJ or NORMAL is chosen by sale
 * type. setSelecteRow clamps the selection, stores it on the Activity's Intent and redraws.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.IActivity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SearchMaster;

import java.util.ArrayList;

public class ul_adapter_activity_da251t0i02_01 extends BaseAdapter {


    ArrayList<Entity_SearchMaster> _entities;
    LayoutInflater _inflater;
    Activity _context;
    /**
     * A _showCd of "0" shows the customer name alone, and any other value puts the code in
     * parentheses before it. It must be non-null, since getView calls equals on it.
     */
    String _showCd;
    /**
     * Starts at 0, so the first row is highlighted until setSelecteRow changes it.
     */
    int _selectedRow;

    /**
     * Clamps row: a negative row becomes 0 if the list has items, and a row past the end becomes
     * the last index, so with 3 items 9 gives 2. With an empty list the result is -1 or the
     * negative input, so no row is highlighted. The result is stored on the Activity's Intent as
     * SELECTED_ROW_POS before redrawing.
     */
    public void setSelecteRow(int row){
        if(row < 0 && _entities.size() > 0){
            row = 0;
        }

        if(_entities.size() <= row)
            _selectedRow = _entities.size() - 1;
        else
            _selectedRow = row;
        _context.getIntent().putExtra("SELECTED_ROW_POS", _selectedRow);
        notifyDataSetChanged();
    }

    public int getSelectedRow(){
        return _selectedRow;
    }

    public ul_adapter_activity_da251t0i02_01(Activity context, ArrayList<Entity_SearchMaster> entities, String showCd){
        this._context = context;
        this._entities = entities;
        this._inflater = (LayoutInflater) context.getSystemService(this._context.LAYOUT_INFLATER_SERVICE);
        this._showCd = showCd;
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
        // The id is the position itself, so it does not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {
            v = _inflater.inflate(R.layout.ul_adapter_activity_da251t0i02_01, parent,false);
        }

        LinearLayout lay = (LinearLayout)v.findViewById(R.id.ul_adapter_activity_da251t0i02_LAY);
        TextView custCdTextView = (TextView)v.findViewById(R.id.ul_adapter_activity_da251t0i02_CUST_CD);
        TextView salChrgCdTextView = (TextView)v.findViewById(R.id.ul_adapter_activity_da251t0i02_SAL_CHRG_CD);

        ImageView deliveryStateIV = (ImageView)v.findViewById(R.id.ul_adapter_activity_da251t0i02_DELIVY_STATE);

        // Both colours are set explicitly so a recycled row loses an earlier highlight.
        if(position == this._selectedRow)
            lay.setBackgroundColor(Color.parseColor("#d7d7d7"));
        else
            lay.setBackgroundColor(Color.parseColor("#00000000"));

        if(_showCd.equals("0")) {
            custCdTextView.setText(_entities.get(position).getCUST_NM());
        }
        else {
            custCdTextView.setText("(" + _entities.get(position).getCUST_CD() + ")" + _entities.get(position).getCUST_NM());
        }
        salChrgCdTextView.setText(_entities.get(position).getSAL_CHRG_CD() + "-" + _entities.get(position).getSAL_CHRG_NM());

        // INVISIBLE keeps the icon's space in the layout, unlike GONE. The else branch below sets
        // the same state again for other sale types.
        deliveryStateIV.setVisibility((_entities.get(position).getSAL_TYP().equals("11")) ? View.VISIBLE : View.INVISIBLE);

        if(_entities.get(position).getSAL_TYP().equals("11")) {
            deliveryStateIV.setImageResource(R.drawable.icon_gj);
        } else {
            deliveryStateIV.setVisibility(View.INVISIBLE);
        }


        // Both text views carry the position as their tag and send the same click. The sale type
        // is read again at click time from the captured position, which gives GJ for "11" and
        // NORMAL otherwise.
        custCdTextView.setTag(position);
        custCdTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(_entities.get(position).getSAL_TYP().equals("11")) {
                    ((IActivity_Base) _context).onListViewItemClick("TAG_CLICK", v.getTag(), "GJ");
                } else {
                    ((IActivity_Base) _context).onListViewItemClick("TAG_CLICK", v.getTag(), "NORMAL");
                }



            }
        });

        salChrgCdTextView.setTag(position);
        salChrgCdTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(_entities.get(position).getSAL_TYP().equals("11")) {
                    ((IActivity_Base) _context).onListViewItemClick("TAG_CLICK", v.getTag(), "GJ");
                } else {
                    ((IActivity_Base) _context).onListViewItemClick("TAG_CLICK", v.getTag(), "NORMAL");
                }


            }
        });


        return v;
    }
}

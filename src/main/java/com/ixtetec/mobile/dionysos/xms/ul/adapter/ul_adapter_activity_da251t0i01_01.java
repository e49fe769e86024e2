/*
 * Binds a list of Entity_SearchMaster records to list rows that show the customer, the
 * sales-charge person and a set of status icons, and it highlights one selected row. The host
 * Activity supplies the list and two display flags. It must implement IActivity_Base, because
 * every icon click goes to its onListViewItemClick with the row position as the view tag and a
 * string naming the icon. setSelecteRow clamps the selection, writes it into the Activity's Intent
 * and redraws, and refreshView swaps the icon flag and redraws. getView sets each icon's
 * visibility in stages, so the later SAL_TYP "11" stage overrides the earlier ones.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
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

public class ul_adapter_activity_da251t0i01_01 extends BaseAdapter {


    /**
     * The caller's list is held by reference, and getCount and getView read it directly, so
     * changes to it show after the next notifyDataSetChanged.
     */
    ArrayList<Entity_SearchMaster> _entities;
    LayoutInflater _inflater;
    Activity _context;
    /**
     * A _showCd of "0" shows only the customer name, and any other value adds the customer code in
     * parentheses. A _showIcon of "0" hides the closed, sale, retrieval, slip and tag icons. Both
     * must be non-null, since getView calls equals on them.
     */
    String _showCd;
    String _showIcon;

    /**
     * Defaults to 0 until setSelecteRow runs, so the first row is highlighted from the start.
     */
    int _selectedRow;

    /**
     * Clamps row into the list: a negative row becomes 0 when the list has items, and a row past
     * the end becomes the last index. With 5 items, -3 gives 0, 7 gives 4 and 2 stays 2. With an
     * empty list, a non-negative row gives -1 and a negative row is kept, so no position matches
     * and nothing is highlighted.
     */
    public void setSelecteRow(int row){
        if(row < 0 && _entities.size() > 0){
            row = 0;
        }

        if(_entities.size() <= row)
            _selectedRow = _entities.size() - 1;
        else
            _selectedRow = row;
        // The clamped index is saved as an extra on the host Activity's Intent under
        // SELECTED_ROW_POS, so it can be read back from that Intent. notifyDataSetChanged then
        // redraws the rows so the highlight moves.
        _context.getIntent().putExtra("SELECTED_ROW_POS", _selectedRow);
        notifyDataSetChanged();
    }

    /**
     * Replaces only the icon flag and redraws; the code-display flag keeps its constructor value.
     */
    public void refreshView(String showIcon){
        _showIcon = showIcon;
        Log.d("CKR-CHECK", "_showIcon : " + _showIcon);
        notifyDataSetChanged();
    }

    public int getSelectedRow(){
        return _selectedRow;
    }

    public ul_adapter_activity_da251t0i01_01(Activity context, ArrayList<Entity_SearchMaster> entities,
                                             String showCd, String showIcon){
        this._context = context;
        this._entities = entities;
        // The inflater comes from the Activity's system services and builds every row view that
        // getView creates.
        this._inflater = (LayoutInflater) context.getSystemService(this._context.LAYOUT_INFLATER_SERVICE);
        this._showCd = showCd;
        this._showIcon = showIcon;
    }

    /**
     * One listener shared by every tag icon; it reports the clicked icon's tag, which is the row
     * position, with the RFID kind.
     */
    View.OnClickListener clickListener  = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ((IActivity_Base)_context).onListViewItemClick("TAG_CLICK",v.getTag(),"RFID");
        }

    };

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
        // The id is just the position, so ids do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        // A recycled row keeps its earlier state, so the code below sets each icon's visibility on
        // every path instead of relying on defaults.
        if (v == null) {
            v = _inflater.inflate(R.layout.ul_adapter_activity_da251t0i01_01, parent,false);
        }

        LinearLayout lay = (LinearLayout)v.findViewById(R.id.ul_adapter_activity_da251t0i01_LAY);
        TextView custCdTextView = (TextView)v.findViewById(R.id.ul_adapter_activity_da251t0i01_CUST_CD);
        TextView salChrgCdTextView = (TextView)v.findViewById(R.id.ul_adapter_activity_da251t0i01_SAL_CHRG_CD);

        ImageView closedIV = (ImageView)v.findViewById(R.id.ul_adapter_activity_da251t0i01_CLOSED);
        ImageView saleIV = (ImageView)v.findViewById(R.id.ul_adapter_activity_da251t0i01_SALE);
        ImageView retrvIV = (ImageView)v.findViewById(R.id.ul_adapter_activity_da251t0i01_RETRV);
        ImageView slipIV = (ImageView)v.findViewById(R.id.ul_adapter_activity_da251t0i01_SLIP);
        ImageView tagIV = (ImageView)v.findViewById(R.id.ul_adapter_activity_da251t0i01_TAG);
        ImageView printIV = (ImageView)v.findViewById(R.id.ul_adapter_activity_da251t0i01_PRINT);

        ImageView gjIV = (ImageView)v.findViewById(R.id.ul_adapter_activity_da251t0i01_GJDeli);

        // The selected row gets a grey background and every other row a fully transparent one,
        // which also clears the grey from a recycled view.
        if(position == this._selectedRow)
            lay.setBackgroundColor(Color.parseColor("#d7d7d7"));
        else
            lay.setBackgroundColor(Color.parseColor("#00000000"));

        // Example: with CUST_CD "100" and CUST_NM "ABC", a flag of "0" shows ABC and any other
        // flag shows (100)ABC.
        if(_showCd.equals("0")) {
            custCdTextView.setText(_entities.get(position).getCUST_NM());
        }
        else {
            custCdTextView.setText("(" + _entities.get(position).getCUST_CD() + ")" + _entities.get(position).getCUST_NM());
        }
        // Shows the sales-charge code and name joined by a dash, such as S1-Name.
        salChrgCdTextView.setText(_entities.get(position).getSAL_CHRG_CD() + "-" + _entities.get(position).getSAL_CHRG_NM());

        // The delivery icon starts hidden on every row and is shown only by the SAL_TYP "11" stage
        // further down.
        gjIV.setVisibility(View.GONE);

        if(this._showIcon.equals("0")){
            closedIV.setVisibility(View.GONE);
            saleIV.setVisibility(View.GONE);
            retrvIV.setVisibility(View.GONE);
            slipIV.setVisibility(View.GONE);
            tagIV.setVisibility(View.GONE);
        }
        else {
            // The closed icon shows when either the closed flag or the PDA closed flag is "Y".
            if(_entities.get(position).getIS_CLOSED().equals("Y") || _entities.get(position).getIS_PDA_CLOSED().equals("Y"))
                closedIV.setVisibility(View.VISIBLE);
            else
                closedIV.setVisibility(View.GONE);

            // An empty sale number hides the sale icon. The position tag is set only when the icon
            // is shown and can be clicked.
            if(_entities.get(position).getSAL_NO().equals("")) {
                saleIV.setVisibility(View.GONE);
            }
            else {
                saleIV.setVisibility(View.VISIBLE);
                saleIV.setTag(position);
            }

            if(_entities.get(position).getRETRV_NO().equals("")) {
                retrvIV.setVisibility(View.GONE);
            }
            else {
                retrvIV.setVisibility(View.VISIBLE);
                retrvIV.setTag(position);
            }

            // A CARD_SLIP_OX of "O" always shows the card image. Otherwise the slip image shows
            // only when SLIP_NO is non-empty. Both cases use the same view and the same SLIP click
            // kind.
            if(_entities.get(position).getCARD_SLIP_OX().equals("O")) {
                slipIV.setImageResource(R.drawable.sale_stats_card);
                slipIV.setVisibility(View.VISIBLE);
                slipIV.setTag(position);
            }
            else {
                slipIV.setImageResource(R.drawable.sale_stats_slip);
                if(_entities.get(position).getSLIP_NO().equals("")) {
                    slipIV.setVisibility(View.GONE);
                }
                else {
                    slipIV.setVisibility(View.VISIBLE);
                    slipIV.setTag(position);
                }
            }

            // Tag icon choice by TAG_OX and RETURN_TAG_OX: X/X hides it, O/X shows the tag image,
            // X/O shows the return image, and any other pair, such as O/O, shows the combined
            // image.
            if(_entities.get(position).getTAG_OX().equals("X") && _entities.get(position).getRETURN_TAG_OX().equals("X")) {
                tagIV.setVisibility(View.GONE);
            } else {

                if(_entities.get(position).getTAG_OX().equals("O") && _entities.get(position).getRETURN_TAG_OX().equals("X")) {
                    tagIV.setImageResource(R.drawable.sale_stats_tag);
                } else if(_entities.get(position).getTAG_OX().equals("X") && _entities.get(position).getRETURN_TAG_OX().equals("O")) {
                    tagIV.setImageResource(R.drawable.sale_stats_tag_return);
                } else {
                    tagIV.setImageResource(R.drawable.sale_stats_tag_both);
                }


                tagIV.setVisibility(View.VISIBLE);
                tagIV.setTag(position);
                tagIV.setOnClickListener(clickListener);
            }

        }

        // The print icon depends only on DEAL_DTL_PRNT_YN, so the icon flag does not hide it.
        if(_entities.get(position).getDEAL_DTL_PRNT_YN().equals("Y")) {

            printIV.setVisibility(View.VISIBLE);

        } else {

            printIV.setVisibility(View.GONE);

        }

        // SAL_TYP "11" rows show only the tag and delivery icons
        if (_entities.get(position).getSAL_TYP().equals("11")) {

            // This stage runs after the icon-flag stage and overrides it, so it also hides the
            // print icon.
            closedIV.setVisibility(View.GONE);
            saleIV.setVisibility(View.GONE);
            retrvIV.setVisibility(View.GONE);
            slipIV.setVisibility(View.GONE);
            printIV.setVisibility(View.GONE);

            // Repeats the tag choice from above, so for these rows the tag icon can appear even
            // when _showIcon is "0".
            if(_entities.get(position).getTAG_OX().equals("X") && _entities.get(position).getRETURN_TAG_OX().equals("X")) {
                tagIV.setVisibility(View.GONE);
            } else {

                if(_entities.get(position).getTAG_OX().equals("O") && _entities.get(position).getRETURN_TAG_OX().equals("X")) {
                    tagIV.setImageResource(R.drawable.sale_stats_tag);
                } else if(_entities.get(position).getTAG_OX().equals("X") && _entities.get(position).getRETURN_TAG_OX().equals("O")) {
                    tagIV.setImageResource(R.drawable.sale_stats_tag_return);
                } else {
                    tagIV.setImageResource(R.drawable.sale_stats_tag_both);
                }


                tagIV.setVisibility(View.VISIBLE);
                tagIV.setTag(position);
                tagIV.setOnClickListener(clickListener);
            }


            gjIV.setVisibility(View.VISIBLE);
            gjIV.setTag(position);

            // A DLIVY_STAT of "2" picks the completed-delivery image, and any other value picks
            // the plain delivery image.
            if(_entities.get(position).getDLIVY_STAT().equals("2")) {
                gjIV.setImageResource(R.drawable.icon_delivery_comp);
            } else {
                gjIV.setImageResource(R.drawable.icon_delivery);
            }


        }

        // Listeners are attached on every getView call and replace those of a recycled view. Each
        // one reports its icon's tag, the row position set above, with its own kind string.
        saleIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IActivity_Base)_context).onListViewItemClick("TAG_CLICK",v.getTag(),"SALE");
            }
        });

        retrvIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IActivity_Base)_context).onListViewItemClick("TAG_CLICK", v.getTag(), "RETRV");
            }
        });

        slipIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IActivity_Base)_context).onListViewItemClick("TAG_CLICK", v.getTag(), "SLIP");
            }
        });

        gjIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener captures this call's position and reads DLIVY_STAT again at click
                // time. It sends GJCOMP for status "2" and GJ for any other status.
                if(!_entities.get(position).getDLIVY_STAT().equals("2")) {
                    ((IActivity_Base)_context).onListViewItemClick("TAG_CLICK", v.getTag(), "GJ");
                }
                else {
                    ((IActivity_Base)_context).onListViewItemClick("TAG_CLICK", v.getTag(), "GJCOMP");
                }
            }


        });




        return v;
    }
}

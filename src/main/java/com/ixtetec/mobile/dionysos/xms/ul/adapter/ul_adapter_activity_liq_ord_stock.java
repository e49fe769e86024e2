/*
 * Binds stock-out lines to RecyclerView rows, each showing item code and name, ordered and
 * remaining box/bottle quantities and a warehouse code beside a checkbox. Each row's selection
 * lives in the entity's CHK field as "T" or "F", not in the view, so recycled rows are redrawn
 * from the list. A tap flips CHK, reports to the listener and rebinds the row. setAllCheck
 * rewrites every CHK at once, and checkAllChecked scans the list so a tap can report when the last
 * unchecked row becomes checked.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_LiqOrderConfirm;
import com.ixtetec.mobile.dionysos.xms.entity.liqord.Entity_StockOut;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;

import java.util.ArrayList;

public class ul_adapter_activity_liq_ord_stock extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    Activity _context;
    LayoutInflater _inflater;
    ArrayList<Entity_StockOut> _entities;
    /**
     * Gets true when a tap leaves every row checked and false when a row is unchecked; if null,
     * taps still toggle CHK.
     */
    private Activity_LiqOrderConfirm.OnItemCheckedChangeListener _listener;

    public ul_adapter_activity_liq_ord_stock(Activity context, ArrayList<Entity_StockOut> entities, Activity_LiqOrderConfirm.OnItemCheckedChangeListener listener)
    {
        this._context = context;
        this._entities = entities;
        this._inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this._listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(_context).inflate(R.layout.ul_adapter_activity_liq_ord_stock, parent, false);
        return new ul_adapter_activity_liq_ord_stock.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder item = (ViewHolder)holder;
        // Clears any checked-change listener on a recycled CheckBox so the setChecked calls below
        // fire no callback.
        item.header_check.setOnCheckedChangeListener(null);
        item.header_check.setOnClickListener(view -> {
            // NO_POSITION means the holder is no longer tied to an item, so the tap is ignored.
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            try {
                // Example with three rows, two of them "T": checking the third reports true, and
                // unchecking any row reports false.
                if (_entities.get(holder.getAdapterPosition()).getCHK().equals("F")) {
                    _entities.get(holder.getAdapterPosition()).setCHK("T");
                    if (checkAllChecked()) {
                        if (_listener != null) {
                            _listener.onItemCheckedChanged(true);
                        }
                    }
                } else if (_entities.get(holder.getAdapterPosition()).getCHK().equals("T")) {
                    _entities.get(holder.getAdapterPosition()).setCHK("F");
                    if (_listener != null) {
                        _listener.onItemCheckedChanged(false);
                    }
                }
            }
            catch (Exception e)
            {
                // Any failure is rethrown unchecked.
                throw new RuntimeException(e);
            }
            // Rebinding makes the CheckBox match the new CHK, since the box has already toggled
            // itself on the tap.
            notifyItemChanged(holder.getAdapterPosition());
        });
        item.header_layout.setBackgroundColor(Color.WHITE);
        // Only "T" and "F" set the box; any other CHK value leaves the recycled view's previous
        // checked state.
        if (_entities.get(holder.getAdapterPosition()).getCHK().equals("T"))
        {
            item.header_check.setChecked(true);
        }
        else if (_entities.get(holder.getAdapterPosition()).getCHK().equals("F"))
        {
            item.header_check.setChecked(false);
        }
        // Shown as "[code] name", e.g. code A01 and name Item give "[A01] Item".
        item.header_duedt.setText("[" + _entities.get(holder.getAdapterPosition()).getITM_CD() + "] " + _entities.get(holder.getAdapterPosition()).getITM_NM());
        item.header_box.setText(BonaNumberUtil.intToStringComma(_entities.get(holder.getAdapterPosition()).getORD_BOX_QTY()) + "/" + BonaNumberUtil.intToStringComma(_entities.get(holder.getAdapterPosition()).getORD_BOTL_QTY()));
        item.header_stock.setText(BonaNumberUtil.intToStringComma(_entities.get(holder.getAdapterPosition()).getREM_BOX_QTY()) + "/" + BonaNumberUtil.intToStringComma(_entities.get(holder.getAdapterPosition()).getREM_BOTL_QTY()));
        item.header_status.setText(_entities.get(holder.getAdapterPosition()).getWH_CD());

    }

    @Override
    public int getItemCount() {
        return _entities.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        protected ConstraintLayout header_layout;
        protected CheckBox header_check;
        protected TextView header_duedt;
        protected TextView header_box;
        protected TextView header_stock;
        protected TextView header_status;
        protected ConstraintLayout header_ea_layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.header_layout = itemView.findViewById(R.id.list_header);;
            this.header_check = itemView.findViewById(R.id.header_check);;
            this.header_duedt = itemView.findViewById(R.id.header_duedt);;
            this.header_ea_layout = itemView.findViewById(R.id.list_header_2);;
            this.header_stock = itemView.findViewById(R.id.header_stock);;
            this.header_box = itemView.findViewById(R.id.header_box);;
            this.header_status = itemView.findViewById(R.id.header_status);;
        }
    }


    /**
     * Sets every CHK and redraws all rows; an empty list skips the refresh, and the listener is
     * not called.
     */
    public void setAllCheck(boolean isCHK) {
        if (_entities.size() > 0) {
            for (int i = 0; i < _entities.size(); i++) {
                if (isCHK) {
                    _entities.get(i).setCHK("T");
                }
                else {
                    _entities.get(i).setCHK("F");
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns false at the first CHK that is not "T"; an empty list yields true.
     */
    public boolean checkAllChecked()
    {
        for (Entity_StockOut entity : _entities) {
            if (!entity.getCHK().equals("T")) {
                return false;
            }
        }
        return true;
    }


}

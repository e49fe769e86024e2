/*
 * Binds out-order comparison rows to a RecyclerView, each showing an item name and three
 * box/bottle pairs taken from the entity. Numbers are concatenated as they come, with no
 * formatting.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_OutOrderCompare;

import java.util.ArrayList;

public class ul_adapter_activity_outordercompare extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    Activity _context;
    LayoutInflater _inflater;
    ArrayList<Entity_OutOrderCompare> _entities;

    public ul_adapter_activity_outordercompare(Activity context, ArrayList<Entity_OutOrderCompare> entities)
    {
        this._context = context;
        this._entities = entities;
        this._inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView measures and attaches the row itself.
        View v = LayoutInflater.from(_context).inflate(R.layout.ul_adapter_activity_outordercompare, parent, false);
        return new ul_adapter_activity_outordercompare.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder item = (ViewHolder)holder;

        item.partNm.setText(_entities.get(holder.getAdapterPosition()).getITM_NM());
        // outCnt shows SUM_BOX_QTY/SUM_BOTL_QTY, ordCnt shows BOX_QTY/BOTL_QTY and diffCnt shows
        // TOTAL_BOX_QTY/TOTAL_BOTL_QTY; e.g. sums of 3 and 5 appear as "3/5".
        item.outCnt.setText(_entities.get(holder.getAdapterPosition()).getSUM_BOX_QTY() + "/" + _entities.get(holder.getAdapterPosition()).getSUM_BOTL_QTY());
        item.ordCnt.setText(_entities.get(holder.getAdapterPosition()).getBOX_QTY()+ "/" + _entities.get(holder.getAdapterPosition()).getBOTL_QTY());
        item.diffCnt.setText(_entities.get(holder.getAdapterPosition()).getTOTAL_BOX_QTY()+ "/" +_entities.get(holder.getAdapterPosition()).getTOTAL_BOTL_QTY());

    }

    @Override
    public int getItemCount() {
        return _entities.size();
    }

    /**
     * Holds the four TextViews found once at creation, so each bind skips repeated findViewById
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        protected TextView partNm;
        protected TextView outCnt;
        protected TextView ordCnt;
        protected TextView diffCnt;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.partNm = itemView.findViewById(R.id.partNm);;
            this.outCnt = itemView.findViewById(R.id.outCnt);;
            this.ordCnt = itemView.findViewById(R.id.ordCnt);;
            this.diffCnt = itemView.findViewById(R.id.diffCnt);;
        }
    }
}

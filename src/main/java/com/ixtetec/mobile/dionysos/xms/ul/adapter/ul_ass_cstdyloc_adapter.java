/*
 * Lists Entity_CstdyLoc entries, one text line per entry holding its CSTDY_LOC_NM. The adapter
 * reads the caller's list by reference and uses each position as the item id.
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
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_CstdyLoc;

import java.util.ArrayList;

public class ul_ass_cstdyloc_adapter extends BaseAdapter {
    /**
     * Kept by reference, so getCount and getView see later changes the caller makes to the list.
     */
    ArrayList<Entity_CstdyLoc> _entity_CstdyLoc;
    LayoutInflater _inflater;
    Activity _context;

    public ul_ass_cstdyloc_adapter(Activity context, ArrayList<Entity_CstdyLoc> entity_CstdyLoc) {
        this._context = context;
        this._entity_CstdyLoc = entity_CstdyLoc;
        this._inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this._entity_CstdyLoc.size();
    }

    @Override
    public Object getItem(int position) {
        return this._entity_CstdyLoc.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View itemView = convertView;

        if (itemView == null) {
            // A fresh view is inflated only when the list offers none to recycle; otherwise the
            // recycled view's text is overwritten below.
            itemView = this._inflater.inflate(R.layout.ul_cd_ass_cstdyloc, viewGroup, false);
        }

        TextView cstdyLocNm = (TextView) itemView.findViewById(R.id.txt_ulAssCstdyLocNm);
        cstdyLocNm.setText(this._entity_CstdyLoc.get(position).getCSTDY_LOC_NM());

        return itemView;
    }
}

/*
 * Lists Entity_AssClss entries as an indented tree, using each entry's LV value as its depth.
 * getView pads the name with one full-width space per level and adds a "┗ " marker to every row
 * whose LV is not "0" or "0.0". Entries are read directly from the caller's list by position.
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
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_AssClss;

import java.util.ArrayList;

public class ul_ass_clss_adapter extends BaseAdapter {
    ArrayList<Entity_AssClss> _entity_AssClss;
    LayoutInflater _inflater;
    Activity _context;

    public ul_ass_clss_adapter(Activity context, ArrayList<Entity_AssClss> entity_AssClss) {
        this._context = context;
        this._entity_AssClss = entity_AssClss;
        this._inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this._entity_AssClss.size();
    }

    @Override
    public Object getItem(int position) {
        return this._entity_AssClss.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View itemView = convertView;
        // Set again by the loop below; it only counts the padding spaces.
        int lv = 0;
        if (itemView == null) {
            itemView = this._inflater.inflate(R.layout.ul_cd_ass_clss, viewGroup, false);
        }

        TextView clss_nm = (TextView) itemView.findViewById(R.id.txt_ulAssClss);
        StringBuilder str = new StringBuilder();

        // LV is parsed as a double on each pass, and the loop runs while lv stays below it, so "2"
        // gives two spaces and "1.5" also gives two; a non-numeric LV throws
        // NumberFormatException.
        for (lv = 0; lv < Double.parseDouble(this._entity_AssClss.get(position).getLV()); lv++) {
            str.append("　");//전각문자 삽입

        }
        // Level "0" shows "Asset" unchanged, while level "2" shows two full-width spaces and then
        // "┗ Asset".
        if (this._entity_AssClss.get(position).getLV().equals("0") || this._entity_AssClss.get(position).getLV().equals("0.0")) {
            clss_nm.setText(str.toString() + this._entity_AssClss.get(position).getCLSS_NM());
        } else {
            clss_nm.setText(str.toString() + "┗ " + this._entity_AssClss.get(position).getCLSS_NM());
        }

        return itemView;
    }
}

/*
 * Supplies a spinner with one image for each entry in a list of drawable resource IDs. The closed
 * spinner and its dropdown inflate different layouts and set the image on different ImageViews.
 * Both reuse convertView when the framework hands one back. The caller's list is stored by
 * reference, so the count and images follow that list.
 */
package com.ixtetec.mobile.dionysos.xms.widget.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixtetec.mobile.dionysos.xms.R;

import java.util.ArrayList;

public class IconAdapter extends BaseAdapter {
    Context _context;
    ArrayList<Integer> imageResourceCode;

    LayoutInflater _inflater;

    public IconAdapter(Context context, ArrayList<Integer> imageResourceCode) {
        super();
        this._context = context;
        this.imageResourceCode = imageResourceCode;

        // The inflater is fetched once here and shared by both view methods.
        this._inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imageResourceCode.size();
    }

    @Override
    public Object getItem(int position) {
        return imageResourceCode.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell positions apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated only when none is recycled; a reused view keeps its layout and
        // only gets a new image.
        if (convertView == null) {
            convertView = _inflater.inflate(R.layout.cd_spinner_imageview, parent, false);
        }

        ((ImageView) convertView.findViewById(R.id.proc_option_order_combo_image)).setImageResource(imageResourceCode.get(position));

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = _inflater.inflate(R.layout.cd_spinner_imageview_dropdown, parent, false);
        }

        ((ImageView) convertView.findViewById(R.id.proc_option_order_combo_image_drop)).setImageResource(imageResourceCode.get(position));

        return convertView;
    }



}

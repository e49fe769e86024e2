/*
 * Supplies side-menu rows, each with a menu name and an icon resolved from the entry's IMAGE_ID
 * drawable name. A missing drawable falls back to an icon chosen by MENU_TYPE, and entries whose
 * ENABLE_CD is "0" get a grayscale filter created once in the constructor.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_UserOption;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Menu;

import java.util.ArrayList;

public class ul_adapter_activity_menu_side extends BaseAdapter {
    Activity _context;
    LayoutInflater _inflater;
    ArrayList<Entity_Menu> _entity;
    // Image Filter
    ColorMatrixColorFilter _filterGrayScale;
    // DAL
    Dal_UserOption _dalUserOption;
    public ul_adapter_activity_menu_side(Activity context, ArrayList<Entity_Menu> entity_Menus) {
        this._context = context;
        this._entity = entity_Menus;
        this._inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ColorMatrix cm = new ColorMatrix();
        // Zero saturation drops all color, so the filter renders the icon in gray.
        cm.setSaturation(0);
        this._filterGrayScale = new ColorMatrixColorFilter(cm);
        this._dalUserOption = new Dal_UserOption();
    }

    @Override
    public int getCount() {
        return _entity.size();
    }

    @Override
    public Object getItem(int i) {
        return _entity.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        View result;
        // Only inflates when the list has no recycled row to hand over.
        if (view == null) {
            result = _inflater.inflate(R.layout.ul_menu_side_item, viewGroup, false);
        }
        else {
            result = view;
        }
        TextView txtMENU_NM = result.findViewById(R.id.txt_ul_menu_side_item_MENU_NM);
        ImageView imgMENU_IMG = result.findViewById(R.id.img_ul_menu_side_item_MENU_IMG);
        LinearLayout lay = result.findViewById(R.id.lay_menu_side_button);
        try {
            // An unknown name gives identifier 0, and getDrawable(0) throws
            // Resources.NotFoundException, caught below.
            int res_id = _context.getResources().getIdentifier(_entity.get(pos).getIMAGE_ID(), "drawable", _context.getPackageName());
            Resources deviceRes = _context.getResources();
            Drawable image_source = deviceRes.getDrawable(res_id);
            imgMENU_IMG.setImageDrawable(image_source);
        } catch (Resources.NotFoundException est) {
            // Empty MENU_TYPE selects the system icon, "0" the folder icon, and anything else the
            // program icon.
            if (_entity.get(pos).getMENU_TYPE().equals("")) { //system
                imgMENU_IMG.setImageDrawable(_context.getResources().getDrawable(R.drawable.system_button));
            }
            else if (_entity.get(pos).getMENU_TYPE().equals("0")) {
                imgMENU_IMG.setImageDrawable(_context.getResources().getDrawable(R.drawable.folder_button));
            }
            else {
                imgMENU_IMG.setImageDrawable(_context.getResources().getDrawable(R.drawable.program_button));
            }
        }
        // The filter is cleared in the other branch because a reused row may still be grey from a
        // previous entry.
        if (_entity.get(pos).getENABLE_CD().equals("0")) { // app disable
            imgMENU_IMG.setColorFilter(_filterGrayScale);
        }
        else {
            imgMENU_IMG.clearColorFilter();
        }
        txtMENU_NM.setText(_entity.get(pos).getMENU_NM());

        return result;
    }
}

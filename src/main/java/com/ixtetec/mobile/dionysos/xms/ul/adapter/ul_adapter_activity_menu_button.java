/*
 * Supplies cells for menu entries, each showing a menu name and an icon looked up by name among
 * the app's drawables. When no drawable matches, the icon falls back by menu type, and disabled
 * entries are greyed with a zero-saturation color filter built once in the constructor.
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

public class ul_adapter_activity_menu_button extends BaseAdapter {

    Activity _context;
    LayoutInflater _inflater;
    ArrayList<Entity_Menu> _entity_Menus;
    // Dal
    Dal_UserOption _dalUserOption;

    // Image Filter
    ColorMatrixColorFilter _filterGrayScale;

    public ul_adapter_activity_menu_button(Activity context, ArrayList<Entity_Menu> entity_Menus)
    {
        this._context = context;
        this._entity_Menus = entity_Menus;
        this._inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Image Filter
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 turns the image grayscale; this one filter instance is shared by every
        // disabled cell.
        cm.setSaturation(0);
        _filterGrayScale = new ColorMatrixColorFilter(cm);

        // Dal
        _dalUserOption = new Dal_UserOption();
    }

    @Override
    public int getCount() {

        return _entity_Menus.size();
    }

    @Override
    public Object getItem(int i) {
        return _entity_Menus.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {

        View result;
        // A recycled cell is reused when offered, so every visual property below must be set on
        // each call.
        if (view == null) {
            result = _inflater.inflate(R.layout.ul_menu_button, viewGroup, false);
        }
        else {
            result = view;
        }

        ImageView imgMENU_IMG = result.findViewById(R.id.imgMenu);
        TextView txtMENU_NM = result.findViewById(R.id.txtMenu);
        LinearLayout lay = result.findViewById(R.id.lay_menu_button);

        try {
            // getIdentifier returns 0 when IMAGE_ID names no drawable, and getDrawable(0) then
            // throws Resources.NotFoundException, which leads to the fallback icons.
            int res_id = _context.getResources().getIdentifier(_entity_Menus.get(pos).getIMAGE_ID(), "drawable", _context.getPackageName());
            Resources deviceRes = _context.getResources();
            Drawable image_source = deviceRes.getDrawable(res_id);
            imgMENU_IMG.setImageDrawable(image_source);

        } catch (Resources.NotFoundException est) {
            // Fallback by MENU_TYPE: an empty string gives the system icon, "0" the folder icon,
            // any other value the program icon.
            if (_entity_Menus.get(pos).getMENU_TYPE().equals("")) { //system
                imgMENU_IMG.setImageDrawable(_context.getResources().getDrawable(R.drawable.system_button));
            }
            else if (_entity_Menus.get(pos).getMENU_TYPE().equals("0")) {
                imgMENU_IMG.setImageDrawable(_context.getResources().getDrawable(R.drawable.folder_button));
            }
            else {
                imgMENU_IMG.setImageDrawable(_context.getResources().getDrawable(R.drawable.program_button));
            }
        }


        // ENABLE_CD "0" greys the icon; other values clear the filter, which a recycled cell may
        // still carry from a disabled entry.
        if (_entity_Menus.get(pos).getENABLE_CD().equals("0")) { // app disable
            imgMENU_IMG.setColorFilter(_filterGrayScale);
        }
        else {
            imgMENU_IMG.clearColorFilter();
        }

        txtMENU_NM.setText(_entity_Menus.get(pos).getMENU_NM());

        return result;
    }
}

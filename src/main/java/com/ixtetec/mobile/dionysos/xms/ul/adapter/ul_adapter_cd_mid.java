/*
 * Lists Entity_CreditCertResultDetail entries, showing each entry's mid name and mid value on two
 * text lines. Unlike the JSON-backed adapters, it keeps no row cursor: getCount, getItem and
 * getView index the caller's list directly by position. Because the adapter holds that list by
 * reference, entries added to it are counted the next time getCount is called.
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
import com.ixtetec.mobile.dionysos.xms.entity.credit_pg.Entity_CreditCertResultDetail;

import java.util.ArrayList;

public class ul_adapter_cd_mid extends BaseAdapter {

    /**
     * The caller's list, kept by reference; a position outside its size makes get throw
     * IndexOutOfBoundsException.
     */
    ArrayList<Entity_CreditCertResultDetail> _entity;

    LayoutInflater _inflater;
    Activity _context;

    /****************************************************************************
     * 생성자
     ***************************************************************************/
    public ul_adapter_cd_mid(Activity context, ArrayList<Entity_CreditCertResultDetail> entity) {

        this._context = context;
        this._entity = entity;
        this._inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return this._entity.size();

    }

    @Override
    public Object getItem(int position) {
        return this._entity.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;

        if (itemView == null) {

            // Inflated only when no recycled view is offered; a recycled view is overwritten by
            // the two setText calls below.
            itemView = this._inflater.inflate(R.layout.ul_cd_mid, parent, false);
        }

        TextView txt_mid_companyName = (TextView) itemView.findViewById(R.id.txt_ul_cd_mid_COMPANY_NAME);
        TextView txt_mid = (TextView) itemView.findViewById(R.id.txt_ul_cd_mid_num);

        txt_mid_companyName.setText(_entity.get(position).getMidName());
        txt_mid.setText(_entity.get(position).getMid());

        return itemView;
    }

}

/*
 * Fills list rows with one code and one name from a BonaJsonManager result set. The manager's
 * current row is shared state, so every read first moves it to the requested position. The
 * isClientCd flag picks either client code and name or user id and name as the two shown
 * attributes.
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
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;

public class ul_adapter_cd_client extends BaseAdapter
{
    Activity _context;
    BonaJsonManager _jsonMgr;
    LayoutInflater _inflater;

    /**
     * Set once by the constructor; picks the attribute pair that getView shows.
     */
    boolean _isClientCd = false;

    public ul_adapter_cd_client(Activity context, BonaJsonManager jsonMgr, boolean isClientCd)
    {
        _context = context;
        _jsonMgr = jsonMgr;
        _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _isClientCd = isClientCd;
    }

    @Override
    public int getCount()
    {
        return _jsonMgr.getRowCount();
    }

    @Override
    public Object getItem(int position)
    {
        // Moves the manager's shared cursor before reading, so any caller relying on the previous
        // cursor position will find it changed.
        _jsonMgr.setRowPosition(position);
        return _jsonMgr.getRow();
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        if (view == null)
            view = _inflater.inflate(R.layout.ul_cd_client, parent, false);

        TextView client_cd = (TextView) view.findViewById(R.id.ul_cd_client_CLIENT_CD);
        TextView client_nm = (TextView) view.findViewById(R.id.ul_cd_client_CLIENT_NM);

        // Positions the shared cursor on this row; without this step the attributes below would
        // come from whichever row was read last.
        _jsonMgr.setRowPosition(position);

        // Client code/name list, otherwise user id/name list
        if (_isClientCd)
        {
            // The client code is wrapped in square brackets, so code 101 shows as [101].
            client_cd.setText("[" + _jsonMgr.getRowAttribute("CLIENT_CODE") + "]");
            client_nm.setText(_jsonMgr.getRowAttribute("CLIENT_NAME").toString());
        }
        else
        {
            client_cd.setText(_jsonMgr.getRowAttribute("USER_ID").toString());
            client_nm.setText(_jsonMgr.getRowAttribute("USER_NAME").toString());
        }


        return view;
    }
}

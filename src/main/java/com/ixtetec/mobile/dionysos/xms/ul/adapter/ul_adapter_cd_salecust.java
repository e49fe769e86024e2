/*
 * Shows sales-customer rows from a BonaJsonManager and opens a Cd_SaleCustInfo dialog for the row
 * whose info area is tapped. Each bind selects the row, builds the name line from the showCd flag,
 * joins the sales-charge name and code, and colours the status line black only when CUST_STAT is
 * "1". A tap hides the soft keyboard, then passes the manager and the tapped position to the
 * dialog, so the dialog and this adapter share one manager and its row position.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_SaleCustInfo;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;

public class ul_adapter_cd_salecust extends BaseAdapter {

    String _abbName;
    String _showCd;
    BonaJsonManager _jsonMgr;

    LayoutInflater _inflater;
    Activity _context;
    /**
     * Holds the dialog from the most recent tap; each tap replaces it with a new one.
     */
    Cd_SaleCustInfo _cdSaleCustInfo;

    /****************************************************************************
     * 생성자
     ***************************************************************************/
    public ul_adapter_cd_salecust(Activity context, BonaJsonManager jsonMgr, String abbName, String showCd) {

        this._context = context;
        this._jsonMgr = jsonMgr;
        this._inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this._abbName = abbName;
        this._showCd = showCd;

    }

    @Override
    public int getCount() {
        return this._jsonMgr.getRowCount();

    }

    @Override
    public Object getItem(int position) {
        this._jsonMgr.setRowPosition(position);
        return this._jsonMgr.getRow();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = convertView;

        if (itemView == null) {

            itemView = this._inflater.inflate(R.layout.ul_cd_salecust_itm, parent, false);

        }

        final TextView txt_CUST_CD = (TextView) itemView.findViewById(R.id.ul_cd_salecust_CUST_CD);
        TextView txt_SAL_CHRG_NM = (TextView) itemView.findViewById(R.id.ul_cd_salecust_SAL_CHRG_CD);
        TextView txt_CUST_ABB_NM = (TextView) itemView.findViewById(R.id.ul_cd_salecust_CUST_ABB_NM);
        TextView txt_CUST_STAT = (TextView) itemView.findViewById(R.id.ul_cd_salecust_CUST_STAT);
        LinearLayout linear_Info = (LinearLayout) itemView.findViewById(R.id.ul_cd_salecust_info_layout);

        // A new listener is set on every bind and replaces the one a recycled view carried, so the
        // captured position always matches the row now shown.
        linear_Info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                InputMethodManager mInputMethodManager = (InputMethodManager) _context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Closes the soft keyboard for this row's window before the dialog is shown.
                mInputMethodManager.hideSoftInputFromWindow(txt_CUST_CD.getWindowToken(), 0);

                // Uses the position captured at bind time, not the manager's current row, which
                // later binds may have moved.
                _cdSaleCustInfo = new Cd_SaleCustInfo(_context, _jsonMgr, position);
                // The transparent window background and the request for no title leave only the
                // dialog's own layout visible.
                _cdSaleCustInfo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                _cdSaleCustInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
                _cdSaleCustInfo.show();
            }
        });


        //해당 번째의 데이타를 가져온다.
        this._jsonMgr.setRowPosition(position);
        String txt = "";

        if (this._showCd.equals("0")) {
            txt = this._jsonMgr.getRowAttributeToString("CUST_NM");

        } else {
            txt = "[" + this._jsonMgr.getRowAttribute("CUST_CD") + "]" + this._jsonMgr.getRowAttribute("CUST_NM");
        }

        // Only "1" gives black text, and any other status turns the line red; both branches set a
        // colour, so recycled rows are always repainted.
        if (this._jsonMgr.getRowAttribute("CUST_STAT").equals("1")) {
            txt_CUST_STAT.setTextColor(Color.BLACK);

        } else {
            txt_CUST_STAT.setTextColor(Color.RED);
        }

        txt_CUST_CD.setText(txt);
        // With SAL_CHRG_NM "Team A" and SAL_CHRG_CD "S01" the line reads "Team A(S01)".
        txt_SAL_CHRG_NM.setText(this._jsonMgr.getRowAttribute("SAL_CHRG_NM") + "(" + this._jsonMgr.getRowAttribute("SAL_CHRG_CD") + ")");
        txt_CUST_ABB_NM.setText(this._jsonMgr.getRowAttribute("CUST_ABB_NM").toString());
        txt_CUST_STAT.setText(this._jsonMgr.getRowAttribute("CUST_STAT_NM") + "/" + this._jsonMgr.getRowAttribute("BIZ_ITM_NM"));

        return itemView;
    }

}

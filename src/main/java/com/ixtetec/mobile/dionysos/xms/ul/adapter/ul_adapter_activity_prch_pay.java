/*
 * Lists purchase payment requests, each row showing customer code and name, requested total
 * amount, a status label and a checkbox, plus an icon that opens a Cd_PayDetail dialog for that
 * row. Checked and enabled states live in two boolean arrays indexed by position, not in the
 * views. Callers change them through setChecked, setAllChecked and setCheckEnable, and getView
 * copies them onto the checkbox on each draw. The count and all-checked queries read the checked
 * array.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_PayDetail;
import com.ixtetec.mobile.dionysos.xms.entity.purchase_pay.Entity_PrchPayDetail;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class ul_adapter_activity_prch_pay extends BaseAdapter {

    Activity _context;
    LayoutInflater _inflater;
    ArrayList<Entity_PrchPayDetail> _entities;
    /**
     * A single holder field reused by every getView call; it carries the row's CheckBox between
     * the branches below.
     */
    private ul_adapter_activity_prch_pay.ViewHolder viewHolder = null;
    boolean[] isCheckedList;
    boolean[] isEnableList;

    public ul_adapter_activity_prch_pay(Activity context,  ArrayList<Entity_PrchPayDetail> entities)
    {
        this._context = context;
        this._entities = entities;
        this._inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Both arrays are sized once from the list, so they line up with _entities only while it
        // keeps its size; checked starts all false and enabled all true.
        isCheckedList = new boolean[this._entities.size()];
        isEnableList = new boolean[this._entities.size()];
        Arrays.fill(isEnableList, true);
    }

    @Override
    public int getCount() {
        return _entities.size();
    }

    @Override
    public Object getItem(int i) {
        return _entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {

        View result;

        if (view == null) {
            viewHolder = new ul_adapter_activity_prch_pay.ViewHolder();
            result = _inflater.inflate(R.layout.ul_adapter_activity_prch_pay, viewGroup, false);
            viewHolder.cBox = result.findViewById(R.id.chk_ul_prch_bank_pay_Select);
            result.setTag(viewHolder);
        }
        else {
            // A recycled row already carries its holder in its tag, so the CheckBox lookup is
            // skipped.
            viewHolder = (ul_adapter_activity_prch_pay.ViewHolder) view.getTag();
            result = view;
        }

        TextView txtCUST_NM = result.findViewById(R.id.txt_ul_prch_bank_pay_CUST_NM);
        TextView txtTOT_AMT = result.findViewById(R.id.txt_ul_prch_bank_pay_TOT_AMT);
        TextView txtSTATE = result.findViewById(R.id.txt_ul_prch_bank_pay_STATE);
        ImageView imageView_pay_detail = result.findViewById(R.id.imageView_ul_prch_bank_pay_detail);

        // A new listener is set on every draw so a recycled row opens the dialog for its current
        // pos.
        imageView_pay_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Cd_PayDetail cd = new Cd_PayDetail(_context, _entities.get(pos));
                cd.show();
            }
        });

        // The checkbox takes no clicks or focus, so taps reach the row and the box shows only the
        // array state.
        viewHolder.cBox.setClickable(false);
        viewHolder.cBox.setFocusable(false);
        viewHolder.cBox.setChecked(isCheckedList[pos]);
        viewHolder.cBox.setEnabled(isEnableList[pos]);

        txtCUST_NM.setText("[" + _entities.get(pos).getCUST_CD() + "]\n" + _entities.get(pos).getCUST_NM());
        txtTOT_AMT.setText(BonaNumberUtil.longToStringComma(_entities.get(pos).getPAYMT_REQ_SUM_AMT()));
        String state = _entities.get(pos).getPAYMT_STATUS();
        // Status 3 shows in blue, 9 in red, 0 and 1 in black, and any other code shows the same
        // label and color as 1.
        if(state.equals("0")) {
            txtSTATE.setText("대기");
            txtSTATE.setTextColor(Color.BLACK);
        }
        else if(state.equals("1")) {
            txtSTATE.setText("승인");
            txtSTATE.setTextColor(Color.BLACK);
        }
        else if(state.equals("3")) {
            txtSTATE.setText("성공");
            txtSTATE.setTextColor(Color.BLUE);
        }
        else if(state.equals("9")) {
            txtSTATE.setText("실패");
            txtSTATE.setTextColor(Color.RED);
        }
        else {
            txtSTATE.setText("승인");
            txtSTATE.setTextColor(Color.BLACK);
        }

        return result;
    }

    /**
     * Changes only the array; rows show the change after the next redraw, such as
     * notifyDataSetChanged.
     */
    public void setAllChecked(boolean isCheck) {
        for(int i=0; i<_entities.size(); i++) {
            isCheckedList[i] = isCheck;
        }
    }

    /**
     * Flips one entry, so calling it twice on the same pos restores the original state.
     */
    public void setChecked(int pos) {
        isCheckedList[pos] = !(isCheckedList[pos]);
    }

    public void setCheckEnable(int pos) {
        isEnableList[pos] = !(isEnableList[pos]);
    }

    /**
     * Returns the live array, so changes the caller makes to it affect what getView draws.
     */
    public boolean[] getCheckedList() {
        return isCheckedList;
    }

    public long getCheckedTotAmt() {
        long SumPriceVal = 0;
        for (int i=0; i<_entities.size(); i++)
        {
            SumPriceVal += _entities.get(i).getPAYMT_REQ_SUM_AMT();
        }
        return SumPriceVal;
    }

    public int getCheckedCount() {
        int count = 0;
        for (int i=0; i<isCheckedList.length; i++)
        {
            if (isCheckedList[i]) {
                count++;
            }
        }
        return count;
    }

    /**
     * True when no entry is false, which includes an empty list.
     */
    public boolean checkAllChecked()
    {
        for (boolean bo : isCheckedList) {
            if (!bo) {
                return false;
            }
        }
        return true;
    }

    static class ViewHolder {
        CheckBox cBox ;
    }
}

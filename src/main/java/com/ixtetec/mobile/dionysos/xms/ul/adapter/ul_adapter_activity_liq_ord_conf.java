/*
 * Shows a list of order-confirmation entities in a RecyclerView where each entity is either a
 * group row (CHK "X_F" or "X_T", showing a customer name and due date) or an item row (CHK "F" or
 * "T", showing item quantities, stock and an expandable detail panel). Click listeners, attached
 * once per holder in onCreateViewHolder, change the shared _entities list in place (check state,
 * expand state and seeded creation quantities) and then ask RecyclerView to rebind, so
 * onBindViewHolder is where views are drawn from entity state. A group checkbox cascades through
 * setSubCheck to item rows with the same customer name and due date, and setAllCheck applies one
 * state to the whole list. The constructor's flag selects the mode: 201 sends quantity and remark
 * taps back to the hosting Activity through IActivity_Base, while 202 hides the stock column. The
 * constructor stores the caller's ArrayList reference itself, so every change made here is visible
 * to whoever holds that list.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.IActivity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.liqord.Entity_LiqOrdConf;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;

import java.util.ArrayList;

public class ul_adapter_activity_liq_ord_conf extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity _context;
    ArrayList<Entity_LiqOrdConf> _entities;
    LayoutInflater _inflater;

    /**
     * The two modes _flag is compared against; any other flag value runs neither mode-specific
     * branch in onCreateViewHolder or onBindViewHolder.
     */
    final int HANDLER_PROC_SEARCH = 201;        //조회
    final int HANDLER_COMP_SEARCH = 202;        //완충

    /**
     * Fixed at construction and read both when holders are created and on every bind, so a
     * holder's listeners always match the adapter's mode.
     */
    int _flag = 0;

    /**
     * With flag 201 the context is cast to IActivity_Base inside the click listeners, so an
     * Activity that does not implement it fails only when a quantity or remark is tapped.
     */
    public ul_adapter_activity_liq_ord_conf(Activity context, ArrayList<Entity_LiqOrdConf> entities, int flag) {
        this._context = context;
        this._entities = entities;
        this._inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this._flag = flag;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent; RecyclerView attaches the row itself.
        View v = LayoutInflater.from(_context).inflate(R.layout.ul_adapter_activity_liq_ord_conf, parent, false);
        final ViewHolder holder = new ViewHolder(v);

        // Quantity and remark taps are wired only in mode 201, so in other modes these areas do
        // nothing when tapped.
        if (_flag == HANDLER_PROC_SEARCH) {
            //수량 선택
            holder.header_ea_layout.setOnClickListener(view -> {
                // NO_POSITION means the row is being removed or the list is mid-update, so there
                // is no entity to act on.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // Only item rows react; group rows with "X_F"/"X_T" ignore taps on this area.
                if (_entities.get(holder.getAdapterPosition()).getCHK().equals("F") || _entities.get(holder.getAdapterPosition()).getCHK().equals("T")) {
                    IActivity_Base base = (IActivity_Base) _context;
                    // 주문수량이 없으면 생성수량 입력
                    if (_entities.get(holder.getAdapterPosition()).getBOTL_QTY() == 0 && _entities.get(holder.getAdapterPosition()).getBOX_QTY() == 0) {
                        // Both order quantities at zero mark an item with no order, so the host is
                        // asked to enter a quantity to create (MOD_CREATE_QTY) instead of editing
                        // the existing one (MOD_QTY); the position is passed so the host can read
                        // and update the same entity.
                        base.onListViewItemClick("MOD_CREATE_QTY", holder.getAdapterPosition(), "");
                    } else {
                        base.onListViewItemClick("MOD_QTY", holder.getAdapterPosition(), "");
                    }
                }
            });

            //요청내용 선택
            holder.header_remark.setOnClickListener(view -> {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // Remark edits are likewise limited to item rows and handed to the host with the
                // code MOD_REQ.
                if (_entities.get(holder.getAdapterPosition()).getCHK().equals("F") || _entities.get(holder.getAdapterPosition()).getCHK().equals("T")) {
                    ((IActivity_Base) _context).onListViewItemClick("MOD_REQ", holder.getAdapterPosition(), "");
                }
            });
        }

        //선택
        holder.header_check.setOnClickListener(view -> {
            // Handles three kinds of rows: "F" and "T" item rows toggle themselves, and group rows
            // cascade to their items through setSubCheck.
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            try {
                // Before an item is first checked or unchecked, its creation quantities are copied
                // from the order quantities if both are still zero, so a later confirmation has
                // values to use.
                if (_entities.get(holder.getAdapterPosition()).getCHK().equals("F")) {
                    _entities.get(holder.getAdapterPosition()).setCHK("T");
                    //주문생성수량.초기화
                    if (_entities.get(holder.getAdapterPosition()).getCREAT_BOX_QTY() == 0 && _entities.get(holder.getAdapterPosition()).getCREAT_BOTL_QTY() == 0) {
                        _entities.get(holder.getAdapterPosition()).setCREAT_BOX_QTY(_entities.get(holder.getAdapterPosition()).getBOX_QTY());
                        _entities.get(holder.getAdapterPosition()).setCREAT_BOTL_QTY(_entities.get(holder.getAdapterPosition()).getBOTL_QTY());
                        // The creation stock is boxes times the per-box count plus loose bottles;
                        // for example OBTIN_QTY "20", BOX_QTY 3 and BOTL_QTY 5 give 20 * 3 + 5 =
                        // 65.
                        int optin = BonaNumberUtil.toInteger2(_entities.get(holder.getAdapterPosition()).getOBTIN_QTY());
                        _entities.get(holder.getAdapterPosition()).setCREAT_STOCK_QTY((optin * _entities.get(holder.getAdapterPosition()).getBOX_QTY()) + _entities.get(holder.getAdapterPosition()).getBOTL_QTY());
                    }
                } else if (_entities.get(holder.getAdapterPosition()).getCHK().equals("T")) {
                    // Unchecking seeds the same creation quantities, so an item that was never
                    // checked still gets them.
                    _entities.get(holder.getAdapterPosition()).setCHK("F");
                    //주문생성수량.초기화
                    if (_entities.get(holder.getAdapterPosition()).getCREAT_BOX_QTY() == 0 && _entities.get(holder.getAdapterPosition()).getCREAT_BOTL_QTY() == 0) {
                        _entities.get(holder.getAdapterPosition()).setCREAT_BOX_QTY(_entities.get(holder.getAdapterPosition()).getBOX_QTY());
                        _entities.get(holder.getAdapterPosition()).setCREAT_BOTL_QTY(_entities.get(holder.getAdapterPosition()).getBOTL_QTY());
                        int optin = BonaNumberUtil.toInteger2(_entities.get(holder.getAdapterPosition()).getOBTIN_QTY());
                        _entities.get(holder.getAdapterPosition()).setCREAT_STOCK_QTY((optin * _entities.get(holder.getAdapterPosition()).getBOX_QTY()) + _entities.get(holder.getAdapterPosition()).getBOTL_QTY());
                    }
                } else {
                    // The current CHK value is passed unchanged; setSubCheck flips it itself and
                    // uses the old value to decide the state given to matching items.
                    setSubCheck(_entities.get(holder.getAdapterPosition()).getCHK(), _entities.get(holder.getAdapterPosition()).getCUST_NM(), _entities.get(holder.getAdapterPosition()).getDUE_REQ_DT(), holder.getAdapterPosition());
                }
            } catch (Exception e) {
                // Any failure, such as a null CHK, is rethrown unchecked so it surfaces instead of
                // being swallowed.
                throw new RuntimeException(e);
            }
            // Rebinds this row; the group case has already refreshed the whole list through
            // notifyDataSetChanged.
            this.notifyItemChanged(holder.getAdapterPosition());
        });

        //확장
        holder.header_expand.setOnClickListener(view -> {
            try {
                // Toggles ISEXPAND between "T" and "F" and sets the arrow at once; the rebind that
                // follows shows or hides the detail panel from the new value. Any other value
                // leaves the row as it is.
                if (_entities.get(holder.getAdapterPosition()).getISEXPAND().equals("T")) {
                    _entities.get(holder.getAdapterPosition()).setISEXPAND("F");
                    holder.header_expand.setText("▼");
                } else if (_entities.get(holder.getAdapterPosition()).getISEXPAND().equals("F")) {
                    _entities.get(holder.getAdapterPosition()).setISEXPAND("T");
                    holder.header_expand.setText("▲");
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            this.notifyItemChanged(holder.getAdapterPosition());
        });

        // Tapping the item name toggles expansion exactly like the arrow.
        holder.header_duedt.setOnClickListener(view -> {
            try {
                if (_entities.get(holder.getAdapterPosition()).getISEXPAND().equals("T")) {
                    _entities.get(holder.getAdapterPosition()).setISEXPAND("F");
                    holder.header_expand.setText("▼");
                } else if (_entities.get(holder.getAdapterPosition()).getISEXPAND().equals("F")) {
                    _entities.get(holder.getAdapterPosition()).setISEXPAND("T");
                    holder.header_expand.setText("▲");
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            this.notifyItemChanged(holder.getAdapterPosition());
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Rows are read through holder.getAdapterPosition() rather than the position argument, so
        // each row is drawn from the entity at the holder's current adapter position.
        ViewHolder vh = ((ViewHolder) holder);
        // Group row: every view changed here is set back in the item branch below, because
        // RecyclerView reuses the same holder for either kind of row.
        if (_entities.get(holder.getAdapterPosition()).getCHK().equals("X_F") || _entities.get(holder.getAdapterPosition()).getCHK().equals("X_T")) {
            vh.header_layout.setBackgroundColor(Color.LTGRAY);
            vh.detail_layout.setVisibility(View.GONE);
            vh.header_expand.setVisibility(View.GONE);

            vh.header_duedt.setText(_entities.get(holder.getAdapterPosition()).getCUST_NM());
            // Only the first eight characters of DUE_REQ_DT are formatted, so the value must be at
            // least eight characters long or substring throws.
            vh.header_remark.setText(BonaDateUtil.stringToFormatDate(_entities.get(holder.getAdapterPosition()).getDUE_REQ_DT().substring(0, 8)));

            vh.header_duedt.setTypeface(null, Typeface.BOLD);
            vh.header_remark.setTypeface(null, Typeface.BOLD);

            // Item-only views are emptied and hidden so a recycled item holder shows no leftover
            // quantities.
            vh.header_stock.setText("");
            vh.header_stock.setVisibility(View.GONE);
            vh.header_box.setText("");
            vh.header_box.setVisibility(View.GONE);
            vh.header_create_box.setVisibility(View.GONE);

            vh.header_duedt.setTextColor(Color.BLACK);
            vh.header_box.setTextColor(Color.BLACK);

            // In mode 202 the stock column is hidden for group rows too; in mode 201 its
            // visibility is left to the item branch.
            if (_flag == HANDLER_COMP_SEARCH) {
                vh.header_stock_layout.setVisibility(View.GONE);
            }

            // REG_FG picks one of four logos ("001", "011", "021", "022"); null or any other value
            // keeps the icon's space but leaves it blank.
            String regFg = _entities.get(holder.getAdapterPosition()).getREG_FG();
            if (regFg != null) {
                vh.header_icon.setVisibility(View.VISIBLE);
                if (regFg.equals("001")) {
                    vh.header_icon.setImageDrawable(_context.getResources().getDrawable(R.drawable.w_logo_black));
                } else if (regFg.equals("011")) {
                    vh.header_icon.setImageDrawable(_context.getResources().getDrawable(R.drawable.g_logo_orange));
                } else if (regFg.equals("021")) {
                    vh.header_icon.setImageDrawable(_context.getResources().getDrawable(R.drawable.b_logo_blue));
                } else if (regFg.equals("022")) {
                    vh.header_icon.setImageDrawable(_context.getResources().getDrawable(R.drawable.t_logo_red));
                } else {
                    vh.header_icon.setVisibility(View.INVISIBLE);
                }
            } else {
                vh.header_icon.setVisibility(View.INVISIBLE);
            }
            // The group checkbox reflects "X_T"/"X_F"; item values never reach this branch.
            if (_entities.get(holder.getAdapterPosition()).getCHK().equals("X_T")) {
                vh.header_check.setChecked(true);
            } else if (_entities.get(holder.getAdapterPosition()).getCHK().equals("X_F")) {
                vh.header_check.setChecked(false);
            }
        } else {
            // Restores everything the group branch changed: normal typeface, white background,
            // visible detail, remark and arrow, and a hidden icon.
            vh.header_duedt.setTypeface(null, Typeface.NORMAL);
            vh.header_remark.setTypeface(null, Typeface.NORMAL);
            vh.header_layout.setBackgroundColor(Color.WHITE);
            vh.detail_layout.setVisibility(View.VISIBLE);
            vh.header_remark.setVisibility(View.VISIBLE);
            vh.header_expand.setVisibility(View.VISIBLE);

            vh.header_duedt.setText(_entities.get(holder.getAdapterPosition()).getITM_NM());
            vh.header_stock.setVisibility(View.VISIBLE);
            vh.header_box.setVisibility(View.VISIBLE);
            vh.header_icon.setVisibility(View.GONE);
            // An item whose order quantities are both zero is shown in red with a second
            // creation-quantity field; header_box then shows the zero order as boxes/bottles and
            // header_create_box shows the creation quantities beside it.
            if (_entities.get(holder.getAdapterPosition()).getBOTL_QTY() == 0 && _entities.get(holder.getAdapterPosition()).getBOX_QTY() == 0) {
                vh.header_create_box.setVisibility(View.VISIBLE);
                vh.header_duedt.setTextColor(Color.RED);  // 주문생성 대상 Item Font 색 변경
                vh.header_box.setTextColor(Color.RED);    // 주문생성 대상 Item Font 색 변경
                vh.header_box.setText(BonaNumberUtil.intToStringComma(_entities.get(holder.getAdapterPosition()).getBOX_QTY()) + "/" + BonaNumberUtil.intToStringComma(_entities.get(holder.getAdapterPosition()).getBOTL_QTY()));
                vh.header_create_box.setText(BonaNumberUtil.intToStringComma(_entities.get(holder.getAdapterPosition()).getCREAT_BOX_QTY()) + "/" + BonaNumberUtil.intToStringComma(_entities.get(holder.getAdapterPosition()).getCREAT_BOTL_QTY()));
            } else {
                vh.header_create_box.setVisibility(View.GONE);
                vh.header_duedt.setTextColor(Color.BLACK);
                vh.header_box.setTextColor(Color.BLACK);
                // For ordered items header_box shows the creation quantities once any is set and
                // the order quantities until then, so edits replace the original figures in the
                // same field.
                if (_entities.get(holder.getAdapterPosition()).getCREAT_BOTL_QTY() == 0 && _entities.get(holder.getAdapterPosition()).getCREAT_BOX_QTY() == 0) {
                    vh.header_box.setText(BonaNumberUtil.intToStringComma(_entities.get(holder.getAdapterPosition()).getBOX_QTY()) + "/" + BonaNumberUtil.intToStringComma(_entities.get(holder.getAdapterPosition()).getBOTL_QTY()));
                } else {
                    vh.header_box.setText(BonaNumberUtil.intToStringComma(_entities.get(holder.getAdapterPosition()).getCREAT_BOX_QTY()) + "/" + BonaNumberUtil.intToStringComma(_entities.get(holder.getAdapterPosition()).getCREAT_BOTL_QTY()));
                }
            }
            // Remaining stock is shown as boxes/bottles whether or not the stock column is
            // visible.
            vh.header_stock.setText(BonaNumberUtil.intToStringComma(_entities.get(holder.getAdapterPosition()).getREM_BOX_QTY()) + "/" + BonaNumberUtil.intToStringComma(_entities.get(holder.getAdapterPosition()).getREM_BOTL_QTY()));

            // This runs after the black colour set above, so in mode 201 an item whose remaining
            // stock is below its stock quantity is always drawn with a red name.
            if (_flag == HANDLER_PROC_SEARCH) {
                if (_entities.get(holder.getAdapterPosition()).getREM_STOCK_QTY() < _entities.get(holder.getAdapterPosition()).getSTOCK_QTY()) {
                    vh.header_duedt.setTextColor(Color.RED);  // 남은 재고량이 재고량보다 적은 경우
                }
                vh.header_stock_layout.setVisibility(View.VISIBLE);
            } else if (_flag == HANDLER_COMP_SEARCH) {
                vh.header_stock_layout.setVisibility(View.GONE);
            }

            vh.header_remark.setText(_entities.get(holder.getAdapterPosition()).getDESCR());
            vh.detail_data_gubun.setText(_entities.get(holder.getAdapterPosition()).getORDER_FLAG());
            vh.detail_data_wh.setText(_entities.get(holder.getAdapterPosition()).getWH_NM());
            vh.detail_data_stnd.setText(BonaNumberUtil.stringToStringComma(_entities.get(holder.getAdapterPosition()).getUT()));
            vh.detail_data_optin.setText(BonaNumberUtil.stringToStringComma(_entities.get(holder.getAdapterPosition()).getOBTIN_QTY()));
            vh.detail_data_boxutpri.setText(BonaNumberUtil.stringToStringComma(_entities.get(holder.getAdapterPosition()).getBOX_UTPRI()));
            vh.detail_data_eautpri.setText(BonaNumberUtil.stringToStringComma(_entities.get(holder.getAdapterPosition()).getBOTL_UTPRI()));
            vh.detail_data_amt.setText(BonaNumberUtil.intToStringComma(_entities.get(holder.getAdapterPosition()).getSUM_AMT()));
            vh.detail_data_grntamt.setText(BonaNumberUtil.intToStringComma(_entities.get(holder.getAdapterPosition()).getGRNT_AMT()));

            // Check and expand states other than "T"/"F" leave the recycled checkbox and panel as
            // they were.
            if (_entities.get(holder.getAdapterPosition()).getCHK().equals("T")) {
                vh.header_check.setChecked(true);
            } else if (_entities.get(holder.getAdapterPosition()).getCHK().equals("F")) {
                vh.header_check.setChecked(false);
            }
            // Overrides the detail visibility set at the start of this branch, so collapsed items
            // hide their detail panel.
            if (_entities.get(holder.getAdapterPosition()).getISEXPAND().equals("T")) {
                vh.detail_layout.setVisibility(View.VISIBLE);
                vh.header_expand.setText("▲");
            } else if (_entities.get(holder.getAdapterPosition()).getISEXPAND().equals("F")) {
                vh.detail_layout.setVisibility(View.GONE);
                vh.header_expand.setText("▼");
            }
        }
    }

    @Override
    public int getItemCount() {
        return _entities.size();
    }

    public void setAllCheck(boolean isCheck) {
        // An empty list changes nothing and sends no refresh.
        if (_entities.size() > 0) {
            for (int i = 0; i < _entities.size(); i++) {
                // Item rows get creation quantities seeded the same way as a single checkbox tap;
                // group rows are skipped.
                if (!(_entities.get(i).getCHK().equals("X_F")) && !(_entities.get(i).getCHK().equals("X_T"))) {
                    if (_entities.get(i).getCREAT_BOX_QTY() == 0 && _entities.get(i).getCREAT_BOTL_QTY() == 0) {
                        _entities.get(i).setCREAT_BOTL_QTY(_entities.get(i).getBOTL_QTY());
                        _entities.get(i).setCREAT_BOX_QTY(_entities.get(i).getBOX_QTY());
                        int optin = BonaNumberUtil.toInteger2(_entities.get(i).getOBTIN_QTY());
                        _entities.get(i).setCREAT_STOCK_QTY((optin * _entities.get(i).getBOX_QTY()) + _entities.get(i).getBOTL_QTY());
                    }
                }
                // Checking sets item rows to "T" and "X_F" groups to "X_T"; "X_T" groups are
                // already checked and stay as they are.
                if (isCheck) {
                    if (!(_entities.get(i).getCHK().equals("X_F"))) {
                        if (!(_entities.get(i).getCHK().equals("X_T"))) {
                            _entities.get(i).setCHK("T");
                        }
                    } else {
                        _entities.get(i).setCHK("X_T");
                    }
                } else {
                    // Unchecking mirrors this: item rows become "F", "X_T" groups become "X_F",
                    // and "X_F" groups stay as they are.
                    if (!(_entities.get(i).getCHK().equals("X_T"))) {
                        if (!(_entities.get(i).getCHK().equals("X_F"))) {
                            _entities.get(i).setCHK("F");
                        }
                    } else {
                        _entities.get(i).setCHK("X_F");
                    }
                }
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * isCheck is the group's CHK value before the tap ("X_F" or "X_T"), not a boolean; rows are
     * matched on the full strings, so the group's CUST_NM and DUE_REQ_DT must equal those stored
     * on its items.
     */
    private void setSubCheck(String isCheck, String custNm, String dueReqDt, int position) {
        // Flips the group row itself first; the loop below still works from the old value held in
        // isCheck.
        if (isCheck.equals("X_F")) {
            _entities.get(position).setCHK("X_T");
        } else if (isCheck.equals("X_T")) {
            _entities.get(position).setCHK("X_F");
        }

        // Item rows are matched on both customer name and due date; a group that was "X_F" sets
        // its items to "T", and one that was "X_T" sets them to "F".
        for (int j = 0; j < _entities.size(); j++) {
            if (_entities.get(j).getCHK().equals("T") || _entities.get(j).getCHK().equals("F")) {
                if (_entities.get(j).getCUST_NM().equals(custNm) && _entities.get(j).getDUE_REQ_DT().equals(dueReqDt)) {
                    if (isCheck.equals("X_F")) {
                        _entities.get(j).setCHK("T");
                    } else if (isCheck.equals("X_T")) {
                        _entities.get(j).setCHK("F");
                    }
                }
                // Creation quantities are seeded for every item row in the list with both still at
                // zero, not only for the rows that matched the group.
                if (_entities.get(j).getCREAT_BOX_QTY() == 0 && _entities.get(j).getCREAT_BOTL_QTY() == 0) {
                    _entities.get(j).setCREAT_BOTL_QTY(_entities.get(j).getBOTL_QTY());
                    _entities.get(j).setCREAT_BOX_QTY(_entities.get(j).getBOX_QTY());
                    int optin = BonaNumberUtil.toInteger2(_entities.get(j).getOBTIN_QTY());
                    _entities.get(j).setCREAT_STOCK_QTY((optin * _entities.get(j).getBOX_QTY()) + _entities.get(j).getBOTL_QTY());
                }
            }
        }
        // A whole-list refresh is needed because the matched item rows can be anywhere in the
        // list.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        protected ConstraintLayout header_layout;
        protected CheckBox header_check;
        protected TextView header_duedt;

        protected ConstraintLayout header_stock_layout;
        protected ConstraintLayout header_ea_layout;
        protected TextView header_stock;
        protected TextView header_ea;
        protected TextView header_box;
        protected TextView header_create_box;
        protected ImageView header_icon;
        protected TextView header_remark;
        protected TextView header_expand;

        protected ConstraintLayout detail_layout;
        protected TextView detail_data_gubun;
        protected TextView detail_data_wh;
        protected TextView detail_data_stnd;
        protected TextView detail_data_optin;
        protected TextView detail_data_boxutpri;
        protected TextView detail_data_eautpri;
        protected TextView detail_data_amt;
        protected TextView detail_data_grntamt;

        /**
         * Looks up each view once by id so binds only set values; the ids must exist in the
         * inflated row layout or the field is null and the first bind that uses it throws.
         */
        public ViewHolder(View v) {
            super(v);
            this.header_layout = v.findViewById(R.id.list_header);
            this.header_check = v.findViewById(R.id.header_check);
            this.header_duedt = v.findViewById(R.id.header_duedt);

            this.header_stock_layout = v.findViewById(R.id.list_header_stock);
            this.header_ea_layout = v.findViewById(R.id.list_header_2);
            this.header_stock = v.findViewById(R.id.header_stock);
            this.header_box = v.findViewById(R.id.header_box);
            this.header_create_box = v.findViewById(R.id.header_create_box);
            this.header_icon = v.findViewById(R.id.header_icon);
            this.header_remark = v.findViewById(R.id.header_remark);
            this.header_expand = v.findViewById(R.id.header_expand);

            this.detail_layout = v.findViewById(R.id.list_detail);
            this.detail_data_gubun = v.findViewById(R.id.detail_data_gubun);
            this.detail_data_wh = v.findViewById(R.id.detail_data_wh);
            this.detail_data_stnd = v.findViewById(R.id.detail_data_stnd);
            this.detail_data_optin = v.findViewById(R.id.detail_data_optin);
            this.detail_data_boxutpri = v.findViewById(R.id.detail_data_boxutpri);
            this.detail_data_eautpri = v.findViewById(R.id.detail_data_eautpri);
            this.detail_data_amt = v.findViewById(R.id.detail_data_amt);
            this.detail_data_grntamt = v.findViewById(R.id.detail_data_grntamt);
        }
    }
}

/*
 * Binds Entity_DA251T0I14 rows to a list that reads as a report grouped by customer. The customer
 * name appears only on the first row of a run of equal CUST_CD values. A customer subtotal block
 * appears on the row where that run ends, and a grand total block appears on the final row only.
 * getView compares each row with the previous and next entries to find where runs start and end.
 * It keeps those codes in three instance fields. Sums are requested from BonaNumberUtil by field
 * name each time a qualifying row is drawn. A _GUBUN of "0" hides every amount column and its
 * sums.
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
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DA251T0I14;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;

import java.util.ArrayList;

public class ul_adapter_activity_da251t0i14 extends BaseAdapter {
    /**
     * ********************************************************
     * 변수 / 상수
     * ********************************************************
     */

    Activity _context; //메인액티비티 (영업 - 매출조회)


    /**
     * Read by index in getView. Grouping relies on rows of the same customer being adjacent,
     * because run edges are found only by comparing neighbouring rows.
     */
    ArrayList<Entity_DA251T0I14> _entities;
    LayoutInflater _inflater;

    /**
     * "0" shows only the customer name; any other value puts "[CUST_CD]" in front of it.
     */
    String _showCustCd;
    /**
     * Same rule for the item column, using ITM_CD and ITM_NM.
     */
    String _showItmCd;
    /**
     * "0" hides the SUPP, VAT, GRNT and TOT amount columns in rows, subtotals and the grand total;
     * any other value shows them.
     */
    String _GUBUN;          //금액표시 구분 (BOX, EA 구분일 경우 숨김처리)

    /**
     * showCustCd, showItmCd and GUBUN must not be null, because getView calls equals on each of
     * them.
     */
    public ul_adapter_activity_da251t0i14(Activity _context, ArrayList<Entity_DA251T0I14> _entities, String showCustCd, String showItmCd, String GUBUN) {
        super();
        this._context = _context;
        this._entities = _entities;
        this._inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this._showCustCd = showCustCd;
        this._showItmCd = showItmCd;

        this._GUBUN = GUBUN;
    }

    @Override
    public int getCount() {
        return _entities.size();
    }

    @Override
    public Object getItem(int position) {
        return _entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Scratch values that are overwritten at the start of each getView call. They carry nothing
     * from one row to the next.
     */
    String curCustCd;
    String nextCustCd;
    String preCustCd;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every visibility below is set in both branches, because a recycled view may still carry
        // GONE or VISIBLE from the row it showed before.
        if (convertView == null) {
            convertView = _inflater.inflate(R.layout.ul_adapter_activity_da251t0i14, parent, false);
        }

        TextView CUST_CD = (TextView) convertView.findViewById(R.id.txt_ul_da251t0i14_CUST_NM);
        TextView ITM_CD = (TextView) convertView.findViewById(R.id.txt_ul_da251t0i14_ITM_NM);
        TextView BOX_QTY = (TextView) convertView.findViewById(R.id.txt_ul_da251t0i14_BOX_QTY);
        TextView BOTL_QTY = (TextView) convertView.findViewById(R.id.txt_ul_da251t0i14_EA_QTY);
        TextView SUPP_AMT = (TextView) convertView.findViewById(R.id.txt_ul_da251t0i14_SUPP_AMT);
        TextView VAT_AMT = (TextView) convertView.findViewById(R.id.txt_ul_da251t0i14_VAT_AMT);
        TextView GRNT_AMT = (TextView) convertView.findViewById(R.id.txt_ul_da251t0i14_GRNT_AMT);
        TextView TOT_AMT = (TextView) convertView.findViewById(R.id.txt_ul_da251t0i14_TOT_AMT);

        curCustCd = _entities.get(position).getCUST_CD();               //현재포지션
        // The first row has no predecessor. Comparing it against "" means its name shows unless
        // its own CUST_CD is empty.
        if (position == 0) {
            preCustCd = "";
        } else {
            preCustCd = _entities.get(position - 1).getCUST_CD();           //0이 아닌경우 이전포지션
        }

        // The last row uses its own code as the next code. For that reason, the subtotal test
        // below cannot rely on the codes differing and checks the position as well.
        if (position < _entities.size() - 1) {
            nextCustCd = _entities.get(position + 1).getCUST_CD();          //마지막항목이 아닌경우 다음포지션
        } else {
            nextCustCd = _entities.get(position).getCUST_CD();
        }

        // Example with codes A, A, B: row 0 shows A's name, row 1 is blank because its predecessor
        // is also A, and row 2 shows B's name. A row whose CUST_CD is empty is always blank.
        if (preCustCd.equals(curCustCd) || _entities.get(position).getCUST_CD().equals("")) {                //이전포지션과 현재포지션이 같을 경우 거래처명 비우기
            CUST_CD.setText("");
        } else {
            if (_showCustCd.equals("0")) { //거래처 코드 설정
                CUST_CD.setText(_entities.get(position).getCUST_NM());
            } else {
                CUST_CD.setText("[" + _entities.get(position).getCUST_CD() + "]" + _entities.get(position).getCUST_NM());
            }
        }

        // An empty ITM_CD blanks the item column whatever _showItmCd is.
        if (_entities.get(position).getITM_CD().equals("")) {                //빈란일 경우 제품명 공백 처리
            ITM_CD.setText("");
        } else {
            if (_showItmCd.equals("0")) { //제품코드 설정
                ITM_CD.setText(_entities.get(position).getITM_NM());
            } else {
                ITM_CD.setText("[" + _entities.get(position).getITM_CD() + "]" + _entities.get(position).getITM_NM());
            }
        }

        // Text is set before visibility is decided, so hidden amount columns still hold this row's
        // values.
        BOX_QTY.setText(BonaNumberUtil.longToStringComma(_entities.get(position).getBOX_QTY()));
        BOTL_QTY.setText(BonaNumberUtil.longToStringComma(_entities.get(position).getBOTL_QTY()));
        SUPP_AMT.setText(BonaNumberUtil.longToStringComma(_entities.get(position).getSUPP_AMT()));
        VAT_AMT.setText(BonaNumberUtil.longToStringComma(_entities.get(position).getVAT_AMT()));
        GRNT_AMT.setText(BonaNumberUtil.longToStringComma(_entities.get(position).getGRNT_AMT()));
        TOT_AMT.setText(BonaNumberUtil.longToStringComma(_entities.get(position).getTOT_AMT()));

        // Only the exact string "0" hides the amounts; "", "1" or any other value shows them.
        if (_GUBUN.equals("0")) { //BOX,EA 구분일 경우 숨김처리
            SUPP_AMT.setVisibility(View.GONE);
            VAT_AMT.setVisibility(View.GONE);
            GRNT_AMT.setVisibility(View.GONE);
            TOT_AMT.setVisibility(View.GONE);
        } else {
            SUPP_AMT.setVisibility(View.VISIBLE);
            VAT_AMT.setVisibility(View.VISIBLE);
            GRNT_AMT.setVisibility(View.VISIBLE);
            TOT_AMT.setVisibility(View.VISIBLE);
        }

        //////////// 거래처별 소계 구하기 //////////////////

        TextView CUST_CD_SUM = (TextView) convertView.findViewById(R.id.txt_ul_da251t0i14_CUST_NM_SUM);
        TextView ITM_CD_SUM = (TextView) convertView.findViewById(R.id.txt_ul_da251t0i14_ITM_NM_SUM);
        TextView BOX_QTY_SUM = (TextView) convertView.findViewById(R.id.txt_ul_da251t0i14_BOX_QTY_SUM);
        TextView BOTL_QTY_SUM = (TextView) convertView.findViewById(R.id.txt_ul_da251t0i14_EA_QTY_SUM);
        TextView SUPP_AMT_SUM = (TextView) convertView.findViewById(R.id.txt_ul_da251t0i14_SUPP_AMT_SUM);
        TextView VAT_AMT_SUM = (TextView) convertView.findViewById(R.id.txt_ul_da251t0i14_VAT_AMT_SUM);
        TextView GRNT_AMT_SUM = (TextView) convertView.findViewById(R.id.txt_ul_da251t0i14_GRNT_AMT_SUM);
        TextView TOT_AMT_SUM = (TextView) convertView.findViewById(R.id.txt_ul_da251t0i14_TOT_AMT_SUM);

        // The subtotal is hidden only when the next row has the same customer and this row is not
        // the last. With codes A, A, B: row 0 hides it, row 1 shows A's subtotal because B
        // follows, and row 2 shows B's subtotal because it is last.
        if (curCustCd.equals(nextCustCd) && position != _entities.size() - 1) {       //현재포지션과 다음포지션이 같을경우, 현재포지션이 마지막항목이 아닐경우 소계 나타내지 않도록 처리
            CUST_CD_SUM.setVisibility(View.GONE);
            ITM_CD_SUM.setVisibility(View.GONE);
            BOX_QTY_SUM.setVisibility(View.GONE);
            BOTL_QTY_SUM.setVisibility(View.GONE);
            SUPP_AMT_SUM.setVisibility(View.GONE);
            VAT_AMT_SUM.setVisibility(View.GONE);
            GRNT_AMT_SUM.setVisibility(View.GONE);
            TOT_AMT_SUM.setVisibility(View.GONE);

            ///////////// 거래처별 소계가 필요없는 항목 ///////////////////////////////////////

        } else {
            // The name and item sum labels only have their visibility set here and are given no
            // text.
            CUST_CD_SUM.setVisibility(View.VISIBLE);
            ITM_CD_SUM.setVisibility(View.VISIBLE);
            BOX_QTY_SUM.setVisibility(View.VISIBLE);
            BOTL_QTY_SUM.setVisibility(View.VISIBLE);

            // Each sum passes the field name, the key field "CUST_CD" and the current code to
            // BonaNumberUtil. Quantities use the int sum and formatter, and amounts use the long
            // ones.
            BOX_QTY_SUM.setText(BonaNumberUtil.intToStringComma(BonaNumberUtil.getIntSum(_entities, "BOX_QTY", "CUST_CD", curCustCd)));
            BOTL_QTY_SUM.setText(BonaNumberUtil.intToStringComma(BonaNumberUtil.getIntSum(_entities, "BOTL_QTY", "CUST_CD", curCustCd)));
            SUPP_AMT_SUM.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "SUPP_AMT", "CUST_CD", curCustCd)));
            VAT_AMT_SUM.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "VAT_AMT", "CUST_CD", curCustCd)));
            GRNT_AMT_SUM.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "GRNT_AMT", "CUST_CD", curCustCd)));
            TOT_AMT_SUM.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "TOT_AMT", "CUST_CD", curCustCd)));

            // The amount sums are filled in first and then hidden when _GUBUN is "0".
            if (_GUBUN.equals("0")) { //BOX,EA 구분일 경우 숨김처리
                SUPP_AMT_SUM.setVisibility(View.GONE);
                VAT_AMT_SUM.setVisibility(View.GONE);
                GRNT_AMT_SUM.setVisibility(View.GONE);
                TOT_AMT_SUM.setVisibility(View.GONE);
            } else {
                SUPP_AMT_SUM.setVisibility(View.VISIBLE);
                VAT_AMT_SUM.setVisibility(View.VISIBLE);
                GRNT_AMT_SUM.setVisibility(View.VISIBLE);
                TOT_AMT_SUM.setVisibility(View.VISIBLE);
            }
        }

        ///////////// 거래처별 소계 구하기 끝///////////////

        //////////// 전체(최총) 소계 구하기 //////////////////

        TextView CUST_CD_TOTSUM = (TextView) convertView.findViewById(R.id.txt_ul_da251t0i14_CUST_NM_totsumm);
        TextView ITM_CD_TOTSUM = (TextView) convertView.findViewById(R.id.txt_ul_da251t0i14_ITM_NM_totsumm);
        TextView BOX_QTY_TOTSUM = (TextView) convertView.findViewById(R.id.txt_ul_da251t0i14_BOX_QTY_totsumm);
        TextView BOTL_QTY_TOTSUM = (TextView) convertView.findViewById(R.id.txt_ul_da251t0i14_EA_QTY_totsumm);
        TextView SUPP_AMT_TOTSUM = (TextView) convertView.findViewById(R.id.txt_ul_da251t0i14_SUPP_AMT_totsumm);
        TextView VAT_AMT_TOTSUM = (TextView) convertView.findViewById(R.id.txt_ul_da251t0i14_VAT_AMT_totsumm);
        TextView GRNT_AMT_TOTSUM = (TextView) convertView.findViewById(R.id.txt_ul_da251t0i14_GRNT_AMT_totsumm);
        TextView TOT_AMT_TOTSUM = (TextView) convertView.findViewById(R.id.txt_ul_da251t0i14_TOT_AMT_totsumm);

        // Only the final row shows the grand total, so that row can show both the last customer's
        // subtotal and the grand total.
        if (position == _entities.size() - 1) {         //최후 포지션에만 전체 소계 나타내고 다른 항목 전체 소계 가림
            CUST_CD_TOTSUM.setVisibility(View.VISIBLE);
            ITM_CD_TOTSUM.setVisibility(View.VISIBLE);
            BOX_QTY_TOTSUM.setVisibility(View.VISIBLE);
            BOTL_QTY_TOTSUM.setVisibility(View.VISIBLE);

///////////// 전체(최종) 소계가 필요 없는 항목//////////////////////

            if (_GUBUN.equals("0")) { //BOX,EA 구분일 경우 숨김처리
                SUPP_AMT_TOTSUM.setVisibility(View.GONE);
                VAT_AMT_TOTSUM.setVisibility(View.GONE);
                GRNT_AMT_TOTSUM.setVisibility(View.GONE);
                TOT_AMT_TOTSUM.setVisibility(View.GONE);
            } else {
                SUPP_AMT_TOTSUM.setVisibility(View.VISIBLE);
                VAT_AMT_TOTSUM.setVisibility(View.VISIBLE);
                GRNT_AMT_TOTSUM.setVisibility(View.VISIBLE);
                TOT_AMT_TOTSUM.setVisibility(View.VISIBLE);
            }


            // These are the same sum calls as for the subtotal but without the key arguments. They
            // are recomputed each time the last row is drawn.
            BOX_QTY_TOTSUM.setText(BonaNumberUtil.intToStringComma(BonaNumberUtil.getIntSum(_entities, "BOX_QTY")));
            BOTL_QTY_TOTSUM.setText(BonaNumberUtil.intToStringComma(BonaNumberUtil.getIntSum(_entities, "BOTL_QTY")));
            SUPP_AMT_TOTSUM.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "SUPP_AMT")));
            VAT_AMT_TOTSUM.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "VAT_AMT")));
            GRNT_AMT_TOTSUM.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "GRNT_AMT")));
            TOT_AMT_TOTSUM.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "TOT_AMT")));

        } else {
            // Hiding all eight views here stops a recycled former last-row view from showing the
            // total on other rows.
            CUST_CD_TOTSUM.setVisibility(View.GONE);
            ITM_CD_TOTSUM.setVisibility(View.GONE);
            BOX_QTY_TOTSUM.setVisibility(View.GONE);
            BOTL_QTY_TOTSUM.setVisibility(View.GONE);
            SUPP_AMT_TOTSUM.setVisibility(View.GONE);
            VAT_AMT_TOTSUM.setVisibility(View.GONE);
            GRNT_AMT_TOTSUM.setVisibility(View.GONE);
            TOT_AMT_TOTSUM.setVisibility(View.GONE);
        }

        //////////// 전체(최종) 소계 구하기 끝//////////////////

        return convertView;
    }

}

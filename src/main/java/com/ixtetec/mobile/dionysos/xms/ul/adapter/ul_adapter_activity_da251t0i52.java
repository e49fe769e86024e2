/*
 * Binds a list of Entity_DA251T0I52 sale rows to a ListView row layout that stacks a detail line
 * with day, month and grand-total summary lines. For each position, getView fills the detail
 * cells, then compares the row's SAL_DT and SAL_DT_MONTH with the next row's to decide whether the
 * row ends a day or month group, showing that group's summary block under it and hiding it
 * otherwise. The grand-total block appears only on the last row. Group totals are requested from
 * BonaNumberUtil by field name, and _optionFg picks TOT_AMT or SUM_AMT for the billed column in
 * every block. Because group ends are found only by comparing neighbours, rows sharing a date or
 * month need to sit next to each other in _entities for each group to be closed once.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DA251T0I52;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;

import java.util.ArrayList;

/**
 * Each list position yields one row view holding up to four lines: the detail line and, beneath
 * it, the day, month and grand-total summaries, each switched between VISIBLE and GONE per
 * position.
 */
public class ul_adapter_activity_da251t0i52 extends BaseAdapter{

	Activity _context;
	ArrayList<Entity_DA251T0I52> _entities;
	LayoutInflater _inflater;

	/**
	 * Item display switch: "0" shows the item name alone, any other value prefixes it with the
	 * bracketed code, as in [A01]Name; it must be non-null because getView calls equals on it.
	 */
	String _showCd;
	/**
	 * Billed-amount switch: "" or "0" shows TOT_AMT, any other value shows SUM_AMT, in the detail
	 * cell and in all three summary blocks; the constructor overwrites this default, so passing
	 * null there makes getView throw.
	 */
	String _optionFg		= "";

	/**
	 * Scratch values rewritten at the start of every getView call, holding the neighbouring row's
	 * month and date and the current row's month and date; nothing in them carries over from one
	 * call to the next.
	 */
	String nextSalMon;
	String nextSaldt;
	String curSalMon;
	String curSaldt;

	/**
	 * entities is kept by reference, so later changes the caller makes to that list are what
	 * getCount, getItem and getView read.
	 */
	public ul_adapter_activity_da251t0i52(Activity context, ArrayList<Entity_DA251T0I52> entities, String showCd, String optionFg){
		_context			= context;
		_entities			= entities;
		_inflater			= (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE); 
		_showCd 			= showCd;
		_optionFg			= optionFg;
	}

	@Override
	public int getCount(){
		// An empty list gives 0, so getView, which indexes _entities and its neighbour without a
		// size check, is never called for it.
		return _entities.size();
	}

	@Override
	public Object getItem(int position){
		return _entities.get(position);
	}

	/**
	 * Only rows bound after this call use the new flag; rows already on screen keep their old
	 * amounts until the list is redrawn, for example through notifyDataSetChanged.
	 */
	public void setOptionFg(String optionFg){
		_optionFg = optionFg;
	}

	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		View retval = convertView;
		// A recycled convertView still carries the text and visibility set for the row it showed
		// before, which is why each summary block below sets visibility in both branches.
		if(retval == null){
			retval = _inflater.inflate(R.layout.ul_adapter_activity_da251t0i52, parent, false);
		}
		TextView _txt_ul_da251t0i52_SAL_DT		    = (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_SAL_DT);					// 거래일자
		TextView _txt_ul_da251t0i52_ITM_CD		    = (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_ITM_CD); 					// 품목
		TextView _txt_ul_da251t0i52_SAL_TYP		    = (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_SAL_TYP);				// 출고유형
		TextView _txt_ul_da251t0i52_BOX_QTY 	    = (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_BOX_QTY);					// BOX
		TextView _txt_ul_da251t0i52_EA_QTY	 	    = (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_EA_QTY);						// EA(BOTL_QTY)
		TextView _txt_ul_da251t0i52_TOT_AMT	 	    = (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_TOT_AMT);				// 청구금액
		TextView _txt_ul_da251t0i52_PAY_AMT 	    = (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_PAY_AMT);				// 결제금액
		TextView _txt_ul_da251t0i52_BAL_AMT 	    = (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_BAL_AMT);				// 외상금액

		// Picks the neighbour to compare with: the next row, or the row itself when it is last.
		// With 3 rows, position 1 compares with 2 and position 2 with itself, so on the last row
		// the date and month always match and the last-row branches below are taken.
		int curPosition = 0;
		if(position < _entities.size()-1){
			curPosition = position +1;
		}else curPosition = position;

		nextSalMon = _entities.get(curPosition).getSAL_DT_MONTH();
		nextSaldt = _entities.get(curPosition).getSAL_DT();
		curSalMon  = _entities.get(position).getSAL_DT_MONTH();
		curSaldt  = _entities.get(position).getSAL_DT();
		// The row's own balance; every summary block shows this value rather than a getLongSum
		// result, so a summary's balance is that of the row that ends the group.
		long balAmt = _entities.get(position).getBAL_AMT();

		_txt_ul_da251t0i52_SAL_DT.setText(BonaDateUtil.stringToFormatDate(curSaldt));

		// Rows with an empty ITM_CD get a blank item cell whatever _showCd says.
		if(!_entities.get(position).getITM_CD().equals("")){
			if(_showCd.equals("0"))
				_txt_ul_da251t0i52_ITM_CD.setText(_entities.get(position).getITM_NM());
			else _txt_ul_da251t0i52_ITM_CD.setText("["+_entities.get(position).getITM_CD()+"]"+_entities.get(position).getITM_NM());
		}else{
			_txt_ul_da251t0i52_ITM_CD.setText("");
		}

		_txt_ul_da251t0i52_SAL_TYP.setText(_entities.get(position).getSAL_TYP_NM());
		_txt_ul_da251t0i52_BOX_QTY.setText(BonaNumberUtil.longToStringComma(_entities.get(position).getBOX_QTY()));
		_txt_ul_da251t0i52_EA_QTY.setText(BonaNumberUtil.longToStringComma(_entities.get(position).getBOTL_QTY()));
		if(_optionFg.equals("")||_optionFg.equals("0")) _txt_ul_da251t0i52_TOT_AMT.setText(BonaNumberUtil.longToStringComma(_entities.get(position).getTOT_AMT()));
		else _txt_ul_da251t0i52_TOT_AMT.setText(BonaNumberUtil.longToStringComma(_entities.get(position).getSUM_AMT()));
		_txt_ul_da251t0i52_PAY_AMT.setText(BonaNumberUtil.longToStringComma(_entities.get(position).getPAY_AMT()));
		_txt_ul_da251t0i52_BAL_AMT.setText(BonaNumberUtil.longToStringComma(balAmt));

		/*일자별합계 데이터 채우기*/
		TextView _txt_ul_da251t0i52_SAL_DT_daysumm			= (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_SAL_DT_daysumm);						// 거래일자
		TextView _txt_ul_da251t0i52_ITM_CD_daysumm			= (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_ITM_CD_daysumm); 					// 품목
		TextView _txt_ul_da251t0i52_SAL_TYP_daysumm			= (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_SAL_TYP_daysumm);					// 출고유형
		TextView _txt_ul_da251t0i52_BOX_QTY_daysumm 		= (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_BOX_QTY_daysumm);					// BOX
		TextView _txt_ul_da251t0i52_BOTL_QTY_daysumm		= (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_BOTL_QTY_daysumm);					// EA
		TextView _txt_ul_da251t0i52_TOT_AMT_daysumm 		= (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_TOT_AMT_daysumm);					// 청구금액
		TextView _txt_ul_da251t0i52_PAY_AMT_daysumm 		= (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_PAY_AMT_daysumm);					// 결제금액
		TextView _txt_ul_da251t0i52_BAL_AMT_daysumm 		= (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_BAL_AMT_daysumm);					// 외상금액

		// Decides whether this row ends a day group. A row whose next row has the same date, and
		// position 0 whatever its neighbour, hides the day block unless it is the last row; any
		// other row shows it. With dates A, A, B: row 0 hides, row 1 shows A's totals, row 2 is
		// last and shows B's totals.
		if(curSaldt.equals(nextSaldt)||position == 0){

			if(position != _entities.size()-1){

				_txt_ul_da251t0i52_SAL_DT_daysumm.setVisibility(View.GONE);
				_txt_ul_da251t0i52_ITM_CD_daysumm.setVisibility(View.GONE);
				_txt_ul_da251t0i52_SAL_TYP_daysumm.setVisibility(View.GONE);
				_txt_ul_da251t0i52_BOX_QTY_daysumm.setVisibility(View.GONE);
				_txt_ul_da251t0i52_BOTL_QTY_daysumm.setVisibility(View.GONE);
				_txt_ul_da251t0i52_TOT_AMT_daysumm.setVisibility(View.GONE); 
				_txt_ul_da251t0i52_PAY_AMT_daysumm.setVisibility(View.GONE);
				_txt_ul_da251t0i52_BAL_AMT_daysumm.setVisibility(View.GONE);

			}else{
				// Reached only on the last row, or on a one-row list, which always ends its day
				// group because it was compared with itself.
				_txt_ul_da251t0i52_SAL_DT_daysumm.setVisibility(View.VISIBLE);
				_txt_ul_da251t0i52_ITM_CD_daysumm.setVisibility(View.VISIBLE);
				_txt_ul_da251t0i52_SAL_TYP_daysumm.setVisibility(View.VISIBLE);
				_txt_ul_da251t0i52_BOX_QTY_daysumm.setVisibility(View.VISIBLE);
				_txt_ul_da251t0i52_BOTL_QTY_daysumm.setVisibility(View.VISIBLE);
				_txt_ul_da251t0i52_TOT_AMT_daysumm.setVisibility(View.VISIBLE); 
				_txt_ul_da251t0i52_PAY_AMT_daysumm.setVisibility(View.VISIBLE);
				_txt_ul_da251t0i52_BAL_AMT_daysumm.setVisibility(View.VISIBLE);
				// The day's figures are requested from BonaNumberUtil with the field name, the
				// grouping field SAL_DT and this row's date; BOX_QTY and BOTL_QTY go through the
				// int variant, the amounts through the long variant.
				_txt_ul_da251t0i52_BOX_QTY_daysumm.setText(BonaNumberUtil.intToStringComma(BonaNumberUtil.getIntSum(_entities, "BOX_QTY", "SAL_DT", curSaldt)));
				_txt_ul_da251t0i52_BOTL_QTY_daysumm.setText(BonaNumberUtil.intToStringComma(BonaNumberUtil.getIntSum(_entities, "BOTL_QTY", "SAL_DT", curSaldt)));
				if(_optionFg.equals("")||_optionFg.equals("0")) 
					_txt_ul_da251t0i52_TOT_AMT_daysumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "TOT_AMT", "SAL_DT", curSaldt)));
				else _txt_ul_da251t0i52_TOT_AMT_daysumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "SUM_AMT", "SAL_DT", curSaldt)));				
				_txt_ul_da251t0i52_PAY_AMT_daysumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "PAY_AMT", "SAL_DT", curSaldt)));
				_txt_ul_da251t0i52_BAL_AMT_daysumm.setText(BonaNumberUtil.longToStringComma(balAmt));
			}
		}else{

			// The next row has a different date, so this row ends its day group; only the quantity
			// and amount cells get text, while the date, item and type cells of the block are only
			// shown or hidden.
			_txt_ul_da251t0i52_SAL_DT_daysumm.setVisibility(View.VISIBLE);
			_txt_ul_da251t0i52_ITM_CD_daysumm.setVisibility(View.VISIBLE);
			_txt_ul_da251t0i52_SAL_TYP_daysumm.setVisibility(View.VISIBLE);
			_txt_ul_da251t0i52_BOX_QTY_daysumm.setVisibility(View.VISIBLE);
			_txt_ul_da251t0i52_BOTL_QTY_daysumm.setVisibility(View.VISIBLE);
			_txt_ul_da251t0i52_TOT_AMT_daysumm.setVisibility(View.VISIBLE); 
			_txt_ul_da251t0i52_PAY_AMT_daysumm.setVisibility(View.VISIBLE);
			_txt_ul_da251t0i52_BAL_AMT_daysumm.setVisibility(View.VISIBLE);

			_txt_ul_da251t0i52_BOX_QTY_daysumm.setText(BonaNumberUtil.intToStringComma(BonaNumberUtil.getIntSum(_entities, "BOX_QTY", "SAL_DT", curSaldt)));
			_txt_ul_da251t0i52_BOTL_QTY_daysumm.setText(BonaNumberUtil.intToStringComma(BonaNumberUtil.getIntSum(_entities, "BOTL_QTY", "SAL_DT", curSaldt)));
			if(_optionFg.equals("")||_optionFg.equals("0")) 
				_txt_ul_da251t0i52_TOT_AMT_daysumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "TOT_AMT", "SAL_DT", curSaldt)));
			else _txt_ul_da251t0i52_TOT_AMT_daysumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "SUM_AMT", "SAL_DT", curSaldt)));		
			_txt_ul_da251t0i52_PAY_AMT_daysumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "PAY_AMT", "SAL_DT", curSaldt)));
			_txt_ul_da251t0i52_BAL_AMT_daysumm.setText(BonaNumberUtil.longToStringComma(balAmt));

		}

		/*월별합계 데이터*/
		TextView _txt_ul_da251t0i52_SAL_DT_monsumm		 	= (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_SAL_DT_monsumm);				// 거래일자
		TextView _txt_ul_da251t0i52_ITM_CD_monsumm 			= (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_ITM_CD_monsumm); 					// 품목
		TextView _txt_ul_da251t0i52_SAL_TYP_monsumm			= (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_SAL_TYP_monsumm);				// 출고유형
		TextView _txt_ul_da251t0i52_BOX_QTY_monsumm 		= (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_BOX_QTY_monsumm);					// BOX
		TextView _txt_ul_da251t0i52_BOTL_QTY_monsumm		= (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_BOTL_QTY_monsumm);				// EA(BOTL_QTY)
		TextView _txt_ul_da251t0i52_TOT_AMT_monsumm 		= (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_TOT_AMT_monsumm);				// 청구금액
		TextView _txt_ul_da251t0i52_PAY_AMT_monsumm 		= (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_PAY_AMT_monsumm);				// 결제금액
		TextView _txt_ul_da251t0i52_BAL_AMT_monsumm			= (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_BAL_AMT_monsumm);				// 외상금액

		// Same decision as the day block but keyed on SAL_DT_MONTH, so a row can end its day
		// without ending its month; with months M, M, N, row 1 shows M's totals and row 2, being
		// last, shows N's.
		if(curSalMon.equals(nextSalMon)||position == 0){

			if(position != _entities.size()-1){

				_txt_ul_da251t0i52_SAL_DT_monsumm.setVisibility(View.GONE);
				_txt_ul_da251t0i52_ITM_CD_monsumm.setVisibility(View.GONE);
				_txt_ul_da251t0i52_SAL_TYP_monsumm.setVisibility(View.GONE);
				_txt_ul_da251t0i52_BOX_QTY_monsumm.setVisibility(View.GONE);
				_txt_ul_da251t0i52_BOTL_QTY_monsumm.setVisibility(View.GONE);
				_txt_ul_da251t0i52_PAY_AMT_monsumm.setVisibility(View.GONE);
				_txt_ul_da251t0i52_TOT_AMT_monsumm.setVisibility(View.GONE);
				_txt_ul_da251t0i52_BAL_AMT_monsumm.setVisibility(View.GONE);

			}else{
				// Last-row case: the month was compared with itself, so the last row always ends
				// its month group.
				_txt_ul_da251t0i52_SAL_DT_monsumm.setVisibility(View.VISIBLE);
				_txt_ul_da251t0i52_ITM_CD_monsumm.setVisibility(View.VISIBLE);
				_txt_ul_da251t0i52_SAL_TYP_monsumm.setVisibility(View.VISIBLE);
				_txt_ul_da251t0i52_BOX_QTY_monsumm.setVisibility(View.VISIBLE);
				_txt_ul_da251t0i52_BOTL_QTY_monsumm.setVisibility(View.VISIBLE);
				_txt_ul_da251t0i52_PAY_AMT_monsumm.setVisibility(View.VISIBLE);
				_txt_ul_da251t0i52_TOT_AMT_monsumm.setVisibility(View.VISIBLE);
				_txt_ul_da251t0i52_BAL_AMT_monsumm.setVisibility(View.VISIBLE);

				// Month totals pass SAL_DT_MONTH as the grouping field and this row's month as the
				// value to match.
				_txt_ul_da251t0i52_BOX_QTY_monsumm.setText(BonaNumberUtil.intToStringComma(BonaNumberUtil.getIntSum(_entities, "BOX_QTY", "SAL_DT_MONTH", curSalMon)));
				_txt_ul_da251t0i52_BOTL_QTY_monsumm.setText(BonaNumberUtil.intToStringComma(BonaNumberUtil.getIntSum(_entities, "BOTL_QTY", "SAL_DT_MONTH", curSalMon)));
				if(_optionFg.equals("")||_optionFg.equals("0")) 
					_txt_ul_da251t0i52_TOT_AMT_monsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "TOT_AMT", "SAL_DT_MONTH", curSalMon)));
				else _txt_ul_da251t0i52_TOT_AMT_monsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "SUM_AMT", "SAL_DT_MONTH", curSalMon)));		
				_txt_ul_da251t0i52_PAY_AMT_monsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "PAY_AMT", "SAL_DT_MONTH", curSalMon)));
				_txt_ul_da251t0i52_BAL_AMT_monsumm.setText(BonaNumberUtil.longToStringComma(balAmt));
			}
		}else{
            
            // The next row starts a different month, so the month block is shown and filled the
            // same way as in the last-row case.
            _txt_ul_da251t0i52_SAL_DT_monsumm.setVisibility(View.VISIBLE);
			_txt_ul_da251t0i52_ITM_CD_monsumm.setVisibility(View.VISIBLE);
			_txt_ul_da251t0i52_SAL_TYP_monsumm.setVisibility(View.VISIBLE);
			_txt_ul_da251t0i52_BOX_QTY_monsumm.setVisibility(View.VISIBLE);
			_txt_ul_da251t0i52_BOTL_QTY_monsumm.setVisibility(View.VISIBLE);
			_txt_ul_da251t0i52_PAY_AMT_monsumm.setVisibility(View.VISIBLE);
			_txt_ul_da251t0i52_TOT_AMT_monsumm.setVisibility(View.VISIBLE);
			_txt_ul_da251t0i52_BAL_AMT_monsumm.setVisibility(View.VISIBLE);

			_txt_ul_da251t0i52_BOX_QTY_monsumm.setText(BonaNumberUtil.intToStringComma(BonaNumberUtil.getIntSum(_entities, "BOX_QTY", "SAL_DT_MONTH", curSalMon)));
			_txt_ul_da251t0i52_BOTL_QTY_monsumm.setText(BonaNumberUtil.intToStringComma(BonaNumberUtil.getIntSum(_entities, "BOTL_QTY", "SAL_DT_MONTH", curSalMon)));
			if(_optionFg.equals("")||_optionFg.equals("0")) 
				_txt_ul_da251t0i52_TOT_AMT_monsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "TOT_AMT", "SAL_DT_MONTH", curSalMon)));
			else _txt_ul_da251t0i52_TOT_AMT_monsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "SUM_AMT", "SAL_DT_MONTH", curSalMon)));		
			_txt_ul_da251t0i52_PAY_AMT_monsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "PAY_AMT", "SAL_DT_MONTH", curSalMon)));
			_txt_ul_da251t0i52_BAL_AMT_monsumm.setText(BonaNumberUtil.longToStringComma(balAmt));

		}

		/*전체합계 데이터*/
		TextView _txt_ul_da251t0i52_SAL_DT_totsumm			= (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_SAL_DT_totsumm);					// 거래일자
		TextView _txt_ul_da251t0i52_ITM_CD_totsumm 			= (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_ITM_CD_totsumm); 				// 품목
		TextView _txt_ul_da251t0i52_SAL_TYP_totsumm			= (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_SAL_TYP_totsumm);				// 출고유형
		TextView _txt_ul_da251t0i52_BOX_QTY_totsumm 		= (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_BOX_QTY_totsumm);				// BOX
		TextView _txt_ul_da251t0i52_BOTL_QTY_totsumm		= (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_BOTL_QTY_totsumm);				// EA
		TextView _txt_ul_da251t0i52_TOT_AMT_totsumm 		= (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_TOT_AMT_totsumm);				// 청구금액
		TextView _txt_ul_da251t0i52_PAY_AMT_totsumm 		= (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_PAY_AMT_totsumm);				// 결제금액
		TextView _txt_ul_da251t0i52_BAL_AMT_totsumm			= (TextView)retval.findViewById(R.id.txt_ul_da251t0i52_BAL_AMT_totsumm);				// 외상금액

		// The grand-total block belongs only to the last position; every other row hides it, so a
		// recycled last-row view does not carry the totals into the middle of the list.
		if(position == _entities.size()-1){

			_txt_ul_da251t0i52_SAL_DT_totsumm.setVisibility(View.VISIBLE);
			_txt_ul_da251t0i52_ITM_CD_totsumm.setVisibility(View.VISIBLE);
			_txt_ul_da251t0i52_SAL_TYP_totsumm.setVisibility(View.VISIBLE);
			_txt_ul_da251t0i52_BOX_QTY_totsumm.setVisibility(View.VISIBLE);
			_txt_ul_da251t0i52_BOTL_QTY_totsumm.setVisibility(View.VISIBLE);
			_txt_ul_da251t0i52_PAY_AMT_totsumm.setVisibility(View.VISIBLE);
			_txt_ul_da251t0i52_TOT_AMT_totsumm.setVisibility(View.VISIBLE);
			_txt_ul_da251t0i52_BAL_AMT_totsumm.setVisibility(View.VISIBLE);

			// Grand totals use the two-argument getIntSum and getLongSum, which take no grouping
			// field and value.
			_txt_ul_da251t0i52_BOX_QTY_totsumm.setText(BonaNumberUtil.intToStringComma(BonaNumberUtil.getIntSum(_entities, "BOX_QTY")));
			_txt_ul_da251t0i52_BOTL_QTY_totsumm.setText(BonaNumberUtil.intToStringComma(BonaNumberUtil.getIntSum(_entities, "BOTL_QTY")));
			if(_optionFg.equals("")||_optionFg.equals("0")) 
				_txt_ul_da251t0i52_TOT_AMT_totsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "TOT_AMT")));
			else _txt_ul_da251t0i52_TOT_AMT_totsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "SUM_AMT")));		
			_txt_ul_da251t0i52_PAY_AMT_totsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "PAY_AMT")));
			_txt_ul_da251t0i52_BAL_AMT_totsumm.setText(BonaNumberUtil.longToStringComma(balAmt));

		}else{

			_txt_ul_da251t0i52_SAL_DT_totsumm.setVisibility(View.GONE);
			_txt_ul_da251t0i52_ITM_CD_totsumm.setVisibility(View.GONE);
			_txt_ul_da251t0i52_SAL_TYP_totsumm.setVisibility(View.GONE);
			_txt_ul_da251t0i52_BOX_QTY_totsumm.setVisibility(View.GONE);
			_txt_ul_da251t0i52_BOTL_QTY_totsumm.setVisibility(View.GONE);
			_txt_ul_da251t0i52_PAY_AMT_totsumm.setVisibility(View.GONE);
			_txt_ul_da251t0i52_TOT_AMT_totsumm.setVisibility(View.GONE);
			_txt_ul_da251t0i52_BAL_AMT_totsumm.setVisibility(View.GONE);

		}

		// When a convertView was supplied, that same object comes back, now refilled, so the list
		// keeps recycling it.
		return retval;
	}
}

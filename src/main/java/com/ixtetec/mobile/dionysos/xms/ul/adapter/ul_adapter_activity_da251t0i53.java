/*
 * Binds a list of sales records, each with a date string and a month key, to list rows that show
 * the date and eleven amount cells. getView reads the record at the given position and the one
 * after it. When the month key changes, or at the last row, it reveals a month block under the row
 * with that month's sums. At the last row it also reveals a grand-total block summed over the
 * whole list. Each call sets both blocks to shown or hidden, and a constructor flag hides the
 * sum-amount cell in all three places.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DA251T0I53;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;

import java.util.ArrayList;

public class ul_adapter_activity_da251t0i53 extends BaseAdapter {
	
	// 변수 선언 ===================================================
	LayoutInflater _inflater;
	/**
	 * Backing list, read by position in every method and held by reference, not copied. A month
	 * block appears only where a row's month key differs from the next row's, so records of one
	 * month must sit next to each other; otherwise the same month's sums show more than once.
	 */
	ArrayList<Entity_DA251T0I53> _entities;
	Activity _context;
	/**
	 * When false, the SUM_AMT cell in the row, the month block and the total block is hidden. That
	 * step runs after both block branches in getView, so it overrides the VISIBLE they set. The
	 * flag is fixed at construction and not changed here.
	 */
	boolean _optionFG = false;
	
	/**
	 * Scratch values for the current getView call only: the month key and date of this row and of
	 * the next row. Each call overwrites all four before reading them, so nothing carries over
	 * between rows.
	 */
	String nextSalMon ;
	String nextSaldt	;
	String curSalMon;
	String curSaldt;
	
	// 생성자 ======================================================
	public ul_adapter_activity_da251t0i53(Activity context, ArrayList<Entity_DA251T0I53> entities, boolean optionFG){
		
		_context = context;
		_entities = entities;
		// The inflater is fetched once here and reused by getView whenever a new row must be
		// built.
		_inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_optionFG = optionFG;
		
	}
	
	// 개수 구하기 =================================================
	@Override
	public int getCount() {
		
		// The count comes straight from the held list, so a change the caller makes to that list
		// shows up after the list view is told to refresh.
		return _entities.size();
		
	}

	// 아이템 정보 가져오기 =========================================
	@Override
	public Object getItem(int index) {
		
		return _entities.get(index);
		
	}

	// index 가져오기 ===============================================
	@Override
	public long getItemId(int index) {
		
		// The item id is the position itself, so the id of a record changes if the list is
		// reordered.
		return index;
		
	}

	// listview의 item 하나하나의 뷰 반환 ========================================
	@SuppressLint("ViewHolder")
	@Override
	public View getView( int index, View inflatedView, ViewGroup parent ) {
		
		// A view handed back by the list is reused as is, and a row is inflated only when none is
		// given. Every text and visibility below must therefore be set on each call, or values
		// from another position remain on screen.
		View making_view = inflatedView;
		
		if( making_view == null ) {
			
			//inflate를 이용하여 뷰를 생성한다.
			making_view = _inflater.inflate( R.layout.ul_adapter_activity_da251t0i53, parent, false );
			
		}
		
		//item의 값을 지정해 준다.
		TextView txt_ul_da251t0i53_SAL_DT = (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_SAL_DT);
		TextView txt_ul_da251t0i53_SUPP_AMT = (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_SUPP_AMT);
		TextView txt_ul_da251t0i53_VAT_AMT = (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_VAT_AMT);
		TextView txt_ul_da251t0i53_SUM_AMT = (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_SUM_AMT);
		TextView txt_ul_da251t0i53_GRNT_AMT = (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_GRNT_AMT);
		TextView txt_ul_da251t0i53_CASH_AMT = (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_CASH_AMT);
		TextView txt_ul_da251t0i53_CARD_AMT = (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_CARD_AMT);
		TextView txt_ul_da251t0i53_RETRV_AMT = (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_RETRV_AMT);
		TextView txt_ul_da251t0i53_ETC_AMT = (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_ETC_AMT);
		TextView txt_ul_da251t0i53_TOT_AMT = (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_TOT_AMT);
		TextView txt_ul_da251t0i53_PAY_AMT = (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_PAY_AMT);
		TextView txt_ul_da251t0i53_BAL_AMT = (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_BAL_AMT);
		
		// 현재 갖고 있는 리스트 다음 도는 포지션의 월매출합계 를 계산하기 위해서 지정 
		int findindex = index;
		// Look one row ahead to detect a month change. At the last position there is no next row,
		// so findindex stays equal to index and the next values equal the current ones. With three
		// records, index 1 reads row 2, and index 2 reads row 2 again.
		if(index < _entities.size()-1 ) findindex++;
		
		nextSalMon = _entities.get(findindex).getSAL_DT_MONTH();
		nextSaldt	 = _entities.get(findindex).getSAL_DT();
		curSalMon = _entities.get(index).getSAL_DT_MONTH();
		curSaldt	= _entities.get(index).getSAL_DT();
		
		// The balance is read once because it fills up to three cells: the row cell and, when
		// shown, the month and total balance cells. Those two cells show this row's balance rather
		// than a sum.
		long bal_AMT =_entities.get(index).getBAL_AMT();

		// The date string goes through the date formatter, while each amount cell takes the
		// record's long value through the comma formatter.
		txt_ul_da251t0i53_SAL_DT.setText(BonaDateUtil.stringToFormatDate(curSaldt));
		txt_ul_da251t0i53_SUPP_AMT.setText(BonaNumberUtil.longToStringComma(_entities.get(index).getSUPP_AMT()));
		txt_ul_da251t0i53_VAT_AMT.setText(BonaNumberUtil.longToStringComma(_entities.get(index).getVAT_AMT()));
		txt_ul_da251t0i53_SUM_AMT.setText(BonaNumberUtil.longToStringComma(_entities.get(index).getSUM_AMT()));
		txt_ul_da251t0i53_GRNT_AMT.setText(BonaNumberUtil.longToStringComma(_entities.get(index).getGRNT_AMT()));
		txt_ul_da251t0i53_CASH_AMT.setText(BonaNumberUtil.longToStringComma(_entities.get(index).getCASH_AMT()));
		txt_ul_da251t0i53_CARD_AMT.setText(BonaNumberUtil.longToStringComma(_entities.get(index).getCARD_AMT()));
		txt_ul_da251t0i53_RETRV_AMT.setText(BonaNumberUtil.longToStringComma(_entities.get(index).getRETRV_AMT()));
		txt_ul_da251t0i53_ETC_AMT.setText(BonaNumberUtil.longToStringComma(_entities.get(index).getETC_AMT()));
		txt_ul_da251t0i53_TOT_AMT.setText(BonaNumberUtil.longToStringComma(_entities.get(index).getTOT_AMT()));
		txt_ul_da251t0i53_PAY_AMT.setText(BonaNumberUtil.longToStringComma(_entities.get(index).getPAY_AMT()));
		txt_ul_da251t0i53_BAL_AMT.setText(BonaNumberUtil.longToStringComma(bal_AMT));
		
		
		// The month summary cells live inside the same row layout and are toggled per row; they
		// are not separate list items.
		TextView txt_ul_da251t0i53_SAL_DT_monsumm 			= (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_SAL_DT_monsumm);
		TextView txt_ul_da251t0i53_SUPP_AMT_monsumm 	= (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_SUPP_AMT_monsumm);
		TextView txt_ul_da251t0i53_VAT_AMT_monsumm 		= (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_VAT_AMT_monsumm);
		TextView txt_ul_da251t0i53_SUM_AMT_monsumm 		= (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_SUM_AMT_monsumm);
		TextView txt_ul_da251t0i53_GRNT_AMT_monsumm 	= (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_GRNT_AMT_monsumm);
		TextView txt_ul_da251t0i53_CASH_AMT_monsumm 	= (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_CASH_AMT_monsumm);
		TextView txt_ul_da251t0i53_CARD_AMT_monsumm 	= (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_CARD_AMT_monsumm);
		TextView txt_ul_da251t0i53_RETRV_AMT_monsumm 	= (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_RETRV_AMT_monsumm);
		TextView txt_ul_da251t0i53_ETC_AMT_monsumm 			= (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_ETC_AMT_monsumm);
		TextView txt_ul_da251t0i53_TOT_AMT_monsumm 			= (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_TOT_AMT_monsumm);
		TextView txt_ul_da251t0i53_PAY_AMT_monsumm 			= (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_PAY_AMT_monsumm);
		TextView txt_ul_da251t0i53_BAL_AMT_monsumm 			= (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_BAL_AMT_monsumm);

		// A month block shows when the next row has a different month key and this is not row 0,
		// or when this is the last row. With month keys A, A, B: index 0 sees A then A, so the
		// block is hidden; index 1 sees A then B, so it is shown with A's sums; index 2 is last,
		// so it is shown with B's sums.
		if( (!curSalMon.equals(nextSalMon) && index != 0) || index == _entities.size()-1){

			// For the date cell of the block only the visibility changes; this method sets no text
			// on it.
			txt_ul_da251t0i53_SAL_DT_monsumm.setVisibility(View.VISIBLE);
			txt_ul_da251t0i53_SUPP_AMT_monsumm.setVisibility(View.VISIBLE);
			txt_ul_da251t0i53_VAT_AMT_monsumm.setVisibility(View.VISIBLE);
			txt_ul_da251t0i53_SUM_AMT_monsumm.setVisibility(View.VISIBLE);
			txt_ul_da251t0i53_GRNT_AMT_monsumm.setVisibility(View.VISIBLE);
			txt_ul_da251t0i53_CASH_AMT_monsumm.setVisibility(View.VISIBLE);
			txt_ul_da251t0i53_CARD_AMT_monsumm.setVisibility(View.VISIBLE);
			txt_ul_da251t0i53_RETRV_AMT_monsumm.setVisibility(View.VISIBLE);
			txt_ul_da251t0i53_ETC_AMT_monsumm.setVisibility(View.VISIBLE);
			txt_ul_da251t0i53_TOT_AMT_monsumm.setVisibility(View.VISIBLE);
			txt_ul_da251t0i53_PAY_AMT_monsumm.setVisibility(View.VISIBLE);
			txt_ul_da251t0i53_BAL_AMT_monsumm.setVisibility(View.VISIBLE);

			// Each column sum is requested by field name and filtered on the month field with
			// curSalMon, so the block totals this row's month. The getLongSum calls run again
			// every time the row is bound, because nothing is cached.
			txt_ul_da251t0i53_SUPP_AMT_monsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "SUPP_AMT", "SAL_DT_MONTH", curSalMon)));
			txt_ul_da251t0i53_VAT_AMT_monsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "VAT_AMT", "SAL_DT_MONTH", curSalMon)));
			txt_ul_da251t0i53_SUM_AMT_monsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "SUM_AMT", "SAL_DT_MONTH", curSalMon)));
			txt_ul_da251t0i53_GRNT_AMT_monsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "GRNT_AMT", "SAL_DT_MONTH", curSalMon)));
			txt_ul_da251t0i53_CASH_AMT_monsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "CASH_AMT", "SAL_DT_MONTH", curSalMon)));
			txt_ul_da251t0i53_CARD_AMT_monsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "CARD_AMT", "SAL_DT_MONTH", curSalMon)));
			txt_ul_da251t0i53_RETRV_AMT_monsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "RETRV_AMT", "SAL_DT_MONTH", curSalMon)));
			txt_ul_da251t0i53_ETC_AMT_monsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "ETC_AMT", "SAL_DT_MONTH", curSalMon)));
			txt_ul_da251t0i53_TOT_AMT_monsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "TOT_AMT", "SAL_DT_MONTH", curSalMon)));
			txt_ul_da251t0i53_PAY_AMT_monsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "PAY_AMT", "SAL_DT_MONTH", curSalMon)));
			// The balance cell is not summed. It repeats this row's balance, which for a row that
			// closes a month is that month's last balance.
			txt_ul_da251t0i53_BAL_AMT_monsumm.setText(BonaNumberUtil.longToStringComma(bal_AMT));

		}else{
			
			// GONE rather than INVISIBLE, so the block takes no space on ordinary rows. This
			// branch also clears a block left visible on a reused view.
			txt_ul_da251t0i53_SAL_DT_monsumm.setVisibility(View.GONE);
			txt_ul_da251t0i53_SUPP_AMT_monsumm.setVisibility(View.GONE);
			txt_ul_da251t0i53_VAT_AMT_monsumm.setVisibility(View.GONE);
			txt_ul_da251t0i53_SUM_AMT_monsumm.setVisibility(View.GONE);
			txt_ul_da251t0i53_GRNT_AMT_monsumm.setVisibility(View.GONE);
			txt_ul_da251t0i53_CASH_AMT_monsumm.setVisibility(View.GONE);
			txt_ul_da251t0i53_CARD_AMT_monsumm.setVisibility(View.GONE);
			txt_ul_da251t0i53_RETRV_AMT_monsumm.setVisibility(View.GONE);
			txt_ul_da251t0i53_ETC_AMT_monsumm.setVisibility(View.GONE);
			txt_ul_da251t0i53_TOT_AMT_monsumm.setVisibility(View.GONE);
			txt_ul_da251t0i53_PAY_AMT_monsumm.setVisibility(View.GONE);
			txt_ul_da251t0i53_BAL_AMT_monsumm.setVisibility(View.GONE);
			
		}
		
		// Grand-total cells, found in the same row layout as the month block.
		TextView txt_ul_da251t0i53_SAL_DT_totsumm			= (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_SAL_DT_totsumm);
		TextView txt_ul_da251t0i53_SUPP_AMT_totsumm 	= (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_SUPP_AMT_totsumm);
		TextView txt_ul_da251t0i53_VAT_AMT_totsumm 		= (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_VAT_AMT_totsumm);
		TextView txt_ul_da251t0i53_SUM_AMT_totsumm 		= (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_SUM_AMT_totsumm);
		TextView txt_ul_da251t0i53_GRNT_AMT_totsumm 	= (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_GRNT_AMT_totsumm);
		TextView txt_ul_da251t0i53_CASH_AMT_totsumm 	= (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_CASH_AMT_totsumm);
		TextView txt_ul_da251t0i53_CARD_AMT_totsumm 	= (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_CARD_AMT_totsumm);
		TextView txt_ul_da251t0i53_RETRV_AMT_totsumm 	= (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_RETRV_AMT_totsumm);
		TextView txt_ul_da251t0i53_ETC_AMT_totsumm 			= (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_ETC_AMT_totsumm);
		TextView txt_ul_da251t0i53_TOT_AMT_totsumm 			= (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_TOT_AMT_totsumm);
		TextView txt_ul_da251t0i53_PAY_AMT_totsumm 			= (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_PAY_AMT_totsumm);
		TextView txt_ul_da251t0i53_BAL_AMT_totsumm 			= (TextView) making_view.findViewById(R.id.txt_ul_da251t0i53_BAL_AMT_totsumm);
		
		// Only the last position shows the totals. With a single-record list, that one row shows
		// its own values, a month block and the total block together.
		if( index == _entities.size()-1){

			txt_ul_da251t0i53_SAL_DT_totsumm.setVisibility(View.VISIBLE);
			txt_ul_da251t0i53_SUPP_AMT_totsumm.setVisibility(View.VISIBLE);
			txt_ul_da251t0i53_VAT_AMT_totsumm.setVisibility(View.VISIBLE);
			txt_ul_da251t0i53_SUM_AMT_totsumm.setVisibility(View.VISIBLE);
			txt_ul_da251t0i53_GRNT_AMT_totsumm.setVisibility(View.VISIBLE);
			txt_ul_da251t0i53_CASH_AMT_totsumm.setVisibility(View.VISIBLE);
			txt_ul_da251t0i53_CARD_AMT_totsumm.setVisibility(View.VISIBLE);
			txt_ul_da251t0i53_RETRV_AMT_totsumm.setVisibility(View.VISIBLE);
			txt_ul_da251t0i53_ETC_AMT_totsumm.setVisibility(View.VISIBLE);
			txt_ul_da251t0i53_TOT_AMT_totsumm.setVisibility(View.VISIBLE);
			txt_ul_da251t0i53_PAY_AMT_totsumm.setVisibility(View.VISIBLE);
			txt_ul_da251t0i53_BAL_AMT_totsumm.setVisibility(View.VISIBLE);

			// Whole-list sums by field name with no month filter. They use the same field names as
			// the month block, except BAL_AMT.
			txt_ul_da251t0i53_SUPP_AMT_totsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "SUPP_AMT")));
			txt_ul_da251t0i53_VAT_AMT_totsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "VAT_AMT")));
			txt_ul_da251t0i53_SUM_AMT_totsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "SUM_AMT")));
			txt_ul_da251t0i53_GRNT_AMT_totsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "GRNT_AMT")));
			txt_ul_da251t0i53_CASH_AMT_totsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "CASH_AMT")));
			txt_ul_da251t0i53_CARD_AMT_totsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "CARD_AMT")));
			txt_ul_da251t0i53_RETRV_AMT_totsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "RETRV_AMT")));
			txt_ul_da251t0i53_ETC_AMT_totsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "ETC_AMT")));
			txt_ul_da251t0i53_TOT_AMT_totsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "TOT_AMT")));
			txt_ul_da251t0i53_PAY_AMT_totsumm.setText(BonaNumberUtil.longToStringComma(BonaNumberUtil.getLongSum(_entities, "PAY_AMT")));
			// As in the month block, the balance cell shows the last row's balance, not a sum of
			// balances.
			txt_ul_da251t0i53_BAL_AMT_totsumm.setText(BonaNumberUtil.longToStringComma(bal_AMT));
			
		}else{
			
			txt_ul_da251t0i53_SAL_DT_totsumm.setVisibility(View.GONE);
			txt_ul_da251t0i53_SUPP_AMT_totsumm.setVisibility(View.GONE);
			txt_ul_da251t0i53_VAT_AMT_totsumm.setVisibility(View.GONE);
			txt_ul_da251t0i53_SUM_AMT_totsumm.setVisibility(View.GONE);
			txt_ul_da251t0i53_GRNT_AMT_totsumm.setVisibility(View.GONE);
			txt_ul_da251t0i53_CASH_AMT_totsumm.setVisibility(View.GONE);
			txt_ul_da251t0i53_CARD_AMT_totsumm.setVisibility(View.GONE);
			txt_ul_da251t0i53_RETRV_AMT_totsumm.setVisibility(View.GONE);
			txt_ul_da251t0i53_ETC_AMT_totsumm.setVisibility(View.GONE);
			txt_ul_da251t0i53_TOT_AMT_totsumm.setVisibility(View.GONE);
			txt_ul_da251t0i53_PAY_AMT_totsumm.setVisibility(View.GONE);
			txt_ul_da251t0i53_BAL_AMT_totsumm.setVisibility(View.GONE);
			
		}
		
		// 옵션이 꺼져 있으면 합계금액 열을 숨긴다.
		if(_optionFG == false) {txt_ul_da251t0i53_SUM_AMT.setVisibility(View.GONE);txt_ul_da251t0i53_SUM_AMT_monsumm.setVisibility(View.GONE);txt_ul_da251t0i53_SUM_AMT_totsumm.setVisibility(View.GONE);}
		
		// The returned row has both blocks explicitly shown or hidden, and the sum cells hidden
		// last when the flag is off.
		return making_view;
		
	}

}

/*
 * Renders a retrieval report row with an item label, three counts and three comma-formatted
 * amounts. The item label is first set in full. A runnable posted to the label's view then cuts it
 * to the longest prefix that fits the view's width once layout has measured it. A ViewHolder
 * stored as the row's tag caches only that label view, and the other six views are looked up on
 * each bind.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DA477T0I01_01;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;

import java.util.ArrayList;

public class ul_adapter_activity_da477t0i01_01 extends BaseAdapter{
	//[Part.A - 1] 클래스 전역변수
	LayoutInflater _inflater;
	ArrayList<Entity_DA477T0I01_01> _entities;
	Activity _context;
	
	/**
	 * A value of 0 shows only the item name, and any other value puts [code] in front. It must not
	 * be null.
	 */
	String _showCd;
	
	//[Part.A - 4] 클래스 생성자
	public ul_adapter_activity_da477t0i01_01(Activity context
									    , ArrayList<Entity_DA477T0I01_01> entities
									    , String showCd)
	{
		this._context  = context;
		this._entities = entities;
		this._inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this._showCd   = showCd;
	}
		
	//[Part.A - 5] 메소드 구현
	@Override
	public int getCount() { return this._entities.size(); }
	@Override
	public Object getItem(int position) { return this._entities.get(position); }
	@Override
	public long getItemId(int position) { return position; }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;
		if(convertView == null)
		{
			convertView = _inflater.inflate(R.layout.ul_adapter_activity_da477t0i01_01, parent, false);
			 
			// The holder is created only for a freshly inflated row and stored in its tag, so
			// recycled rows get it back through getTag.
			holder = new ViewHolder();
			holder.tvName = (TextView)convertView.findViewById(R.id.ul_adapter_activity_da477t0i01_01_LEND_ITM_NM);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		TextView tvFullVesQty    = (TextView)convertView.findViewById(R.id.ul_adapter_activity_da477t0i01_01_FULL_VES_QTY);
		TextView tvEmptyVesQty   = (TextView)convertView.findViewById(R.id.ul_adapter_activity_da477t0i01_01_EMPTY_VES_QTY);
		TextView tvEmptyBotQty   = (TextView)convertView.findViewById(R.id.ul_adapter_activity_da477t0i01_01_EMPTY_BOT_QTY);
		TextView tvRetrvAmt      = (TextView)convertView.findViewById(R.id.ul_adapter_activity_da477t0i01_01_RETRV_AMT);
		TextView tvFeeAmt        = (TextView)convertView.findViewById(R.id.ul_adapter_activity_da477t0i01_01_FEE_AMT);
		TextView tvTotAmt        = (TextView)convertView.findViewById(R.id.ul_adapter_activity_da477t0i01_01_TOT_AMT);
		
		String s;
		
		if(_showCd.equals("0"))
		{
			s = _entities.get(position).getLEND_ITM_NM();
		}
		else
		{
			s = "[" + _entities.get(position).getLEND_ITM_CD() + "]" + _entities.get(position).getLEND_ITM_NM();
		}

		// 1) 값 세팅
		holder.tvName.setText(s);

		// 2) 레이아웃 패스가 끝난 뒤 너비가 확정되면 폭에 맞춰 잘라냄
		ViewHolder finalHolder = holder;
		// Posting delays the trim until after the pending layout pass, when getWidth gives the
		// real width. On a new row, calling it directly could see a width of 0.
		holder.tvName.post(() -> applyWidthFit(finalHolder.tvName, s));

		tvFullVesQty.setText(Integer.toString(_entities.get(position).getFULL_VES_QTY()));
		tvEmptyVesQty.setText(Integer.toString(_entities.get(position).getEMPTY_VES_QTY()));
		tvEmptyBotQty.setText(Integer.toString(_entities.get(position).getEMPTY_BOT_QTY()));
		tvRetrvAmt.setText(BonaNumberUtil.longToStringComma(_entities.get(position).getRETRV_AMT()));
		tvFeeAmt.setText(BonaNumberUtil.longToStringComma(_entities.get(position).getFEE_AMT()));
		tvTotAmt.setText(BonaNumberUtil.longToStringComma(_entities.get(position).getTOT_AMT()));
		
		return convertView;
	}

	/**
	 * Null or empty text clears the view. Otherwise the text is cut to a prefix that fits the
	 * view's inner width.
	 */
	private void applyWidthFit(TextView tv, String text) {
		if (text == null || text.isEmpty()) {
			tv.setText("");
			return;
		}
		// View 너비 가져오기 (패딩 제외)
		int avail = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
		// A zero or negative width means the view is not measured yet, so the full text set by
		// getView stays.
		if (avail <= 0) return; // 아직 레이아웃 전일 수 있음

		Paint p = tv.getPaint();
		// 이진 탐색으로 폭에 들어가는 가장 긴 문자열 찾기
		int lo = 0, hi = text.length(), best = 0;
		while (lo <= hi) {
			// The unsigned shift halves the sum without it turning negative, even if the addition
			// overflowed int.
			int mid = (lo + hi) >>> 1;
			String candidate = text.substring(0, mid);
			float w = p.measureText(candidate);
			if (w <= avail) {
				best = mid;
				lo = mid + 1;
			} else {
				hi = mid - 1;
			}
		}
		// The cut is plain, with no ellipsis. If not even one character fits, best stays 0 and the
		// view becomes empty.
		String fitted = text.substring(0, best);
		tv.setText(fitted);

	}

	static class ViewHolder {
		TextView tvName;
	}



}

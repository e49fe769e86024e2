/*
 * The constructor parses the start month into _cal, falling back to the current month. onCreate
 * builds a year wheel around that month's year and a 1 to 12 month wheel, and OK joins the two
 * wheels back into text. The year is the index plus _minYear and the month is the index plus 1, so
 * both wheel positions are offsets, not values.
 */
package com.ixtetec.mobile.dionysos.xms.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.IActivity_Base;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.widget.wheel.OnWheelClickedListener;
import com.ixtetec.mobile.dionysos.xms.widget.wheel.WheelView;
import com.ixtetec.mobile.dionysos.xms.widget.wheel.adapters.NumericWheelAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Year and month wheels starting at the given yyyyMM (this month when it is blank or not a month).
 * OK hands "yyyyMM" to the owning activity's onDialogReturn, tagged with _id.
 */
public class Cd_WheelMonth extends Cd_Base implements View.OnClickListener, OnWheelClickedListener {

	WheelView _wheelYear;
	WheelView _wheelMonth;
	Button _ok;
	Button _cancel;

	Calendar _cal;
	int _minYear;
	String _id = "";
	Context _context;

	public Cd_WheelMonth(Context context, String month, String id) {
		super(context);
		_context = context;
		_id = id;
		_cal = Calendar.getInstance();
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
			format.setLenient(false);
			// Non-lenient parsing rejects month 13 or 00. Only the first six characters are read,
			// so a full yyyyMMdd also works, while shorter or null input ends in a caught
			// RuntimeException.
			_cal.setTime(format.parse(month.substring(0, 6)));
		} catch (ParseException | RuntimeException e) {
			// blank or not a month: this month
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cd_wheelmonth);
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
		attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(attributes);

		_wheelYear = (WheelView)findViewById(R.id.wheel_cd_wheelmonth_year);
		_wheelMonth = (WheelView)findViewById(R.id.wheel_cd_wheelmonth_month);
		_ok = (Button)findViewById(R.id.btn_cd_wheelmonth_ok);
		_cancel = (Button)findViewById(R.id.btn_cd_wheelmonth_cancel);

		// Ten years either side of the initial month and of this year.
		int year = _cal.get(Calendar.YEAR);
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		// For a start month in this year the range runs from 10 years before to 10 years after,
		// and the start year sits at index 10.
		_minYear = Math.min(year, thisYear) - 10;
		_wheelYear.setViewAdapter(new NumericWheelAdapter(_context, _minYear, Math.max(year, thisYear) + 10, "%04d"));
		_wheelYear.setCurrentItem(year - _minYear);
		_wheelMonth.setViewAdapter(new NumericWheelAdapter(_context, 1, 12, "%02d"));
		// The zero-based MONTH equals the wheel index, index 0 being 01.
		_wheelMonth.setCurrentItem(_cal.get(Calendar.MONTH));

		_wheelYear.addClickingListener(this);
		_wheelMonth.addClickingListener(this);
		_ok.setOnClickListener(this);
		_cancel.setOnClickListener(this);
	}

	@Override
	public void onItemClicked(WheelView parent, int itemIndex) {
		// Makes the tapped item current, which is what OK then reads.
		parent.setCurrentItem(itemIndex);
	}

	@Override
	public void onClick(View v) {
		// leftFill turns month index 11 into 12 and index 0 into 01; the year is not padded.
		if (v.getId() == R.id.btn_cd_wheelmonth_ok) {
			((IActivity_Base)_context).onDialogReturn(Integer.toString(_minYear + _wheelYear.getCurrentItem())
					+ BonaStringUtil.leftFill(Integer.toString(_wheelMonth.getCurrentItem() + 1), "0", 2), _id);
			dismiss();
		}
		else if (v.getId() == R.id.btn_cd_wheelmonth_cancel) {
			dismiss();
		}
	}
}

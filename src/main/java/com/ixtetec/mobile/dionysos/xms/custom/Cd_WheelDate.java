/*
 * The constructor parses the start date into _cal. onCreate builds the year wheel around it, sets
 * the month and day wheels, and recomputes the day wheel through setDays whenever the year or
 * month wheel changes. Wheel indexes stand for values by offset: year is index plus _minYear,
 * month is index plus 1, day is index plus 1. OK turns the indexes back into zero-padded text and
 * hands both formats to the activity.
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
import com.ixtetec.mobile.dionysos.xms.widget.wheel.OnWheelChangedListener;
import com.ixtetec.mobile.dionysos.xms.widget.wheel.OnWheelClickedListener;
import com.ixtetec.mobile.dionysos.xms.widget.wheel.WheelView;
import com.ixtetec.mobile.dionysos.xms.widget.wheel.adapters.NumericWheelAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Year, month and day wheels starting at the given yyyyMMdd (today when it is blank or not a
 * date). OK hands the date to the owning activity as "yyyyMMdd" and "yyyy-MM-dd", tagged with _id.
 */
public class Cd_WheelDate extends Cd_Base implements View.OnClickListener, OnWheelChangedListener, OnWheelClickedListener {

	WheelView _wheelYear;
	WheelView _wheelMonth;
	WheelView _wheelDay;
	Button _ok;
	Button _cancel;

	Calendar _cal;
	int _minYear;
	String _id = "";
	Context _context;

	public Cd_WheelDate(Context context) {
		this(context, "", "");
	}

	public Cd_WheelDate(Context context, String date) {
		this(context, date, "");
	}

	public Cd_WheelDate(Context context, String date, String id) {
		super(context);
		_context = context;
		_id = id;
		_cal = Calendar.getInstance();
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			format.setLenient(false);
			// Strict parsing turns an impossible value such as month 13 into ParseException. Only
			// the first 8 characters are read; a shorter string throws
			// StringIndexOutOfBoundsException and a null one NullPointerException, and both are
			// caught as RuntimeException.
			_cal.setTime(format.parse(date.substring(0, 8)));
		} catch (ParseException | RuntimeException e) {
			// blank or not a date: today
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cd_wheeldate);
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
		attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(attributes);

		_wheelYear = (WheelView)findViewById(R.id.wheel_cd_wheeldate_year);
		_wheelMonth = (WheelView)findViewById(R.id.wheel_cd_wheeldate_month);
		_wheelDay = (WheelView)findViewById(R.id.wheel_cd_wheeldate_day);
		_ok = (Button)findViewById(R.id.btn_cd_wheeldate_ok);
		_cancel = (Button)findViewById(R.id.btn_cd_wheeldate_cancel);

		// Ten years either side of the initial date and of this year.
		int year = _cal.get(Calendar.YEAR);
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		// Example: an initial year 5 years before this one gives a range from 15 years before to
		// 10 years after, with the initial year at index 10.
		_minYear = Math.min(year, thisYear) - 10;
		_wheelYear.setViewAdapter(new NumericWheelAdapter(_context, _minYear, Math.max(year, thisYear) + 10, "%04d"));
		_wheelYear.setCurrentItem(year - _minYear);
		_wheelMonth.setViewAdapter(new NumericWheelAdapter(_context, 1, 12, "%02d"));
		// Calendar.MONTH is zero-based, so it serves as the index directly: index 0 shows 01.
		_wheelMonth.setCurrentItem(_cal.get(Calendar.MONTH));
		// The day adapter must exist before its current item is set, and the year and month must
		// already be set for it to know the month's length.
		setDays();
		// DATE is one-based, hence minus one.
		_wheelDay.setCurrentItem(_cal.get(Calendar.DATE) - 1);

		// Only the year and month wheels get change listeners, because moving the day wheel never
		// changes the month's length; the year matters for February.
		_wheelYear.addChangingListener(this);
		_wheelMonth.addChangingListener(this);
		_wheelYear.addClickingListener(this);
		_wheelMonth.addClickingListener(this);
		_wheelDay.addClickingListener(this);
		_ok.setOnClickListener(this);
		_cancel.setOnClickListener(this);
	}

	/**
	 * The day wheel runs to the last day of the chosen month; a day past it moves to that last day.
	 */
	private void setDays() {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		// Year and month come from the wheels, the month index already being zero-based;
		// getActualMaximum then gives 28 to 31, for example 29 for month index 1 in a leap year.
		cal.set(_minYear + _wheelYear.getCurrentItem(), _wheelMonth.getCurrentItem(), 1);
		// The old index is read before the adapter is replaced and reapplied after it.
		int day = _wheelDay.getCurrentItem();
		_wheelDay.setViewAdapter(new NumericWheelAdapter(_context, 1, cal.getActualMaximum(Calendar.DATE), "%02d"));
		_wheelDay.setCurrentItem(day);
	}

	@Override
	public void onChanged(WheelView parent, int oldValue, int newValue) {
		setDays();
	}

	@Override
	public void onItemClicked(WheelView parent, int itemIndex) {
		parent.setCurrentItem(itemIndex);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_cd_wheeldate_ok) {
			// The year is index plus _minYear; month and day indexes are zero-based, so 1 is added
			// and the result padded to two digits, index 2 giving 03.
			String year = Integer.toString(_minYear + _wheelYear.getCurrentItem());
			String month = BonaStringUtil.leftFill(Integer.toString(_wheelMonth.getCurrentItem() + 1), "0", 2);
			String day = BonaStringUtil.leftFill(Integer.toString(_wheelDay.getCurrentItem() + 1), "0", 2);
			((IActivity_Base)_context).onDateDialogReturn(year + month + day, year + "-" + month + "-" + day, _id);
			dismiss();
		}
		else if (v.getId() == R.id.btn_cd_wheeldate_cancel) {
			dismiss();
		}
	}
}

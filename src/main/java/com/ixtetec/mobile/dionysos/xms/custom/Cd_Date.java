/*
 * Date picker dialog built from three NumberPickers for year, month and day. onCreate sets the
 * ranges and calls setToday. Changing the year or month recomputes how many days that month has
 * and narrows the day picker. OK hands the date to the host activity as a compact and a dashed
 * string together with _id, Today resets to the current date, and Cancel just closes.
 */
package com.ixtetec.mobile.dionysos.xms.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.IActivity_Base;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Cd_Date extends Cd_Base implements NumberPicker.OnValueChangeListener, View.OnClickListener{
	String _id="";
	NumberPicker _npkYear,_npkMonth, _npkDay;
	DatePicker _datePicker;
	Button _ok, _cancel, _today;
	Calendar _cal;
	Context _context;
	
	public Cd_Date(Context context){
		super(context);
		_context = context;
	}
	public Cd_Date(Context context, String rToday){
		super(context);
		_context = context;
	}
	/**
	 * The day maximum is set here because a programmatic setValue does not fire onValueChange, so
	 * the month listener does not run from this method.
	 */
	private void setToday(){
		_cal = Calendar.getInstance(); 
		_npkYear.setValue(_cal.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based; the picker shows 1..12
		_npkMonth.setValue(_cal.get(Calendar.MONTH) + 1);
		_npkDay.setMaxValue(_cal.getActualMaximum(Calendar.DATE));
		_npkDay.setValue(_cal.get(Calendar.DATE));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cd_date);
		WindowManager.LayoutParams params = getWindow().getAttributes();  
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;  
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
		
		_npkYear = (NumberPicker)findViewById(R.id.cd_Date_Year);
		_npkMonth = (NumberPicker)findViewById(R.id.cd_Date_Month);
		_npkDay = (NumberPicker)findViewById(R.id.cd_Date_Day);
		// Years are limited to 2000..2030 and wrap around; months 1..12 do not wrap.
		_npkYear.setMaxValue(2030);
		_npkYear.setMinValue(2000);
		_npkYear.setWrapSelectorWheel(true);
		_npkMonth.setMaxValue(12);
		_npkMonth.setMinValue(1);
		_npkMonth.setWrapSelectorWheel(false);
		_npkDay.setWrapSelectorWheel(true);
		
		_cal = Calendar.getInstance();
		_npkDay.setMaxValue(_cal.getActualMaximum(Calendar.DATE));
		_npkDay.setMinValue(1);
		_ok = (Button)findViewById(R.id.btn_cdDate_Ok);
		_cancel = (Button)findViewById(R.id.btn_cdDate_Cancel);
		_today = (Button)findViewById(R.id.btn_cdDate_Today);
		
		// The day picker gets no listener; its range is driven by year and month.
		_npkYear.setOnValueChangedListener(this);
		_npkMonth.setOnValueChangedListener(this);
		
		_ok.setOnClickListener(this);
		_cancel.setOnClickListener(this);
		_today.setOnClickListener(this);
		
		setToday();
	}
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if(picker.getId() == R.id.cd_Date_Year){
			// Builds the first day of the chosen month, e.g. 2024-2-1 00:00:00; the parser accepts
			// the unpadded month, and the actual maximum for that date is 29.
			String date = Integer.toString(newVal)+"-"+Integer.toString(_npkMonth.getValue())+"-1 00:00:00";
			try {
				Date day = sdf.parse(date);
				Calendar cal = Calendar.getInstance();
				cal.setTime(day);
				int lastDay = cal.getActualMaximum(Calendar.DATE);
				// A day beyond the new month's length is reset to 1 before the maximum shrinks;
				// lowering the maximum first would make the picker clamp the day to the last day
				// instead.
				if(lastDay < _npkDay.getValue()){
					_npkDay.setValue(1);
				}
				_npkDay.setMaxValue(lastDay);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}else if(picker.getId() == R.id.cd_Date_Month){
			String date = Integer.toString(_npkYear.getValue())+"-"+Integer.toString(newVal)+"-1 00:00:00";
			try {
				Date day = sdf.parse(date);
				Calendar cal = Calendar.getInstance();
				cal.setTime(day);
				int lastDay = cal.getActualMaximum(Calendar.DATE);
				if(lastDay < _npkDay.getValue()){
					_npkDay.setValue(1);
				}
				_npkDay.setMaxValue(lastDay);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
	}
	@Override
	public void onClick(View v) {
		// E.g. 2024, 3, 5 give 20240305 and 2024-03-05 when leftFill pads to two digits with 0;
		// the context must be an Activity implementing IActivity_Base.
		if(v.getId() == R.id.btn_cdDate_Ok){
			((IActivity_Base)(Activity)_context).onDateDialogReturn(
					Integer.toString(_npkYear.getValue())+BonaStringUtil.leftFill(Integer.toString(_npkMonth.getValue()), "0",2)+BonaStringUtil.leftFill(Integer.toString(_npkDay.getValue()), "0",2),
					Integer.toString(_npkYear.getValue())+"-"+BonaStringUtil.leftFill(Integer.toString(_npkMonth.getValue()), "0",2)+"-"+BonaStringUtil.leftFill(Integer.toString(_npkDay.getValue()), "0",2),
					_id);
			dismiss();
		}else if(v.getId() == R.id.btn_cdDate_Today){
			setToday();
		}else if(v.getId() == R.id.btn_cdDate_Cancel){
			dismiss();
		}
	}
}

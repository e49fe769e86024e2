/*
 * Shows a dialog with three number pickers for year, month and day, starts them on today's date
 * and hands the chosen date back to the host activity. onCreate wires the pickers and buttons,
 * onValueChange keeps the day picker's range equal to the length of the selected month whenever
 * the year or month moves, and onClick reports the date and closes the dialog. The host context
 * has to implement IActivity_Base, because the OK handler casts it.
 */
package com.ixtetec.mobile.dionysos.xms.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.IActivity_Base;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Cd_DatePicker extends Cd_Base implements NumberPicker.OnValueChangeListener, View.OnClickListener {

    NumberPicker _npkYear;
    NumberPicker _npkMonth;
    NumberPicker _npkDay;

    Button _ok;
    Button _cancel;
    Calendar _cal;
    /**
     * Caller-supplied tag passed back unchanged with the result, so one activity can tell several
     * date dialogs apart; it stays empty when the one-argument constructor is used.
     */
    String _id = "";
    Context _context;

    public Cd_DatePicker(Context context) {
        super(context);
        _context = context;
    }

    public Cd_DatePicker(Context context, String id) {
        super(context);
        _context = context;
        _id = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cd_datepicker);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);

        _npkYear = (NumberPicker)findViewById(R.id.cd_Date_Year);
        _npkMonth = (NumberPicker)findViewById(R.id.cd_Date_Month);
        _npkDay = (NumberPicker)findViewById(R.id.cd_Date_Day);
        _ok = (Button)findViewById(R.id.btn_datepicker_ok);
        _cancel = (Button)findViewById(R.id.btn_datepicker_cancel);

        // 최대 연도
        _npkYear.setMaxValue(2030);
        // 최소 연도
        _npkYear.setMinValue(2020);
        // Circular 처리
        _npkYear.setWrapSelectorWheel(true);

        // 최대 월
        _npkMonth.setMaxValue(12);
        // 최소 월
        _npkMonth.setMinValue(1);
        // Circular 처리 안 함
        _npkMonth.setWrapSelectorWheel(false);

        // Circular 처리
        _npkDay.setWrapSelectorWheel(true);

        // The day range starts from the length of the current month; setToday then moves all three
        // pickers to today's date.
        _cal = Calendar.getInstance();
        int d = _cal.getActualMaximum(Calendar.DATE);
        // 최대 일
        _npkDay.setMaxValue(d);
        // 최소 일
        _npkDay.setMinValue(1);

        // Only year and month get a change listener, because only they alter how many days are
        // valid.
        _npkYear.setOnValueChangedListener(this);
        _npkMonth.setOnValueChangedListener(this);
        _ok.setOnClickListener(this);
        _cancel.setOnClickListener(this);

        setToday();
	}

	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Both branches build the first day of the chosen month as text, parse it back and ask the
        // calendar for that month's last day. Example: year 2024 with month 2 parses to
        // 2024-02-01, getActualMaximum gives 29, and the day picker's top becomes 29. A parse
        // failure is only logged and leaves the range unchanged.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        if (picker.getId() == R.id.cd_Date_Year) {
            String strDate = Integer.toString(newVal)+"-"+Integer.toString(_npkMonth.getValue())+"-1 00:00:00";
            try {
                Date date = format.parse(strDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                int d = cal.getActualMaximum(Calendar.DATE);
                // When the old day does not exist in the new month it is reset to 1 before the
                // maximum shrinks, so moving from 31 March to April lands on 1 April.
                if (d < _npkDay.getValue()) {
                    _npkDay.setValue(1);
                }
                _npkDay.setMaxValue(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }


        }
        else if (picker.getId() == R.id.cd_Date_Month) {
            String strDate = Integer.toString(_npkYear.getValue())+"-"+Integer.toString(newVal)+"-1 00:00:00";
            try {
                Date date = format.parse(strDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                int d = cal.getActualMaximum(Calendar.DATE);
                if (d < _npkDay.getValue()) {
                    _npkDay.setValue(1);
                }
                _npkDay.setMaxValue(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

	}

	@Override
	public void onClick(View v) {
		// The same date goes back in two zero-padded forms plus _id: with year 2024, month 3 and
		// day 5 the activity receives "20240305" and "2024-03-05".
		if (v.getId()==R.id.btn_datepicker_ok) {
			((IActivity_Base) (Activity)_context).
					onDateDialogReturn((Integer.toString(_npkYear.getValue())+
									BonaStringUtil.leftFill(Integer.toString(_npkMonth.getValue()), "0", 2)+
									BonaStringUtil.leftFill(Integer.toString(_npkDay.getValue()), "0", 2)),
                            Integer.toString(_npkYear.getValue())+
                                    "-"+BonaStringUtil.leftFill(Integer.toString(_npkMonth.getValue()), "0", 2)+
                                    "-"+BonaStringUtil.leftFill(Integer.toString(_npkDay.getValue()), "0", 2),
							_id);
			
			dismiss();
		}
		else if (v.getId()==R.id.btn_datepicker_cancel) {
			dismiss();
		}
	}

	/**
	 * Calendar months are zero-based, hence the +1 to match the picker's 1 to 12 range.
	 */
	private void setToday() {
		_cal = Calendar.getInstance();
		_npkYear.setValue(_cal.get(Calendar.YEAR));
		_npkMonth.setValue(_cal.get(Calendar.MONTH)+1);
		_npkDay.setValue(_cal.get(Calendar.DATE));

	}


}

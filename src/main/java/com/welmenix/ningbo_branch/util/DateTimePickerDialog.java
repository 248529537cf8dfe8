/*
 * Sets five NumberPickers in time_select_dialog to their ranges and to the current moment. It
 * keeps the day range in step with the chosen year and month. The sure button hands all five
 * values to the listener and closes the dialog; cancel closes it without calling the listener.
 */
package com.welmenix.ningbo_branch.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.draneza.ningbobranch.R;

import java.util.Calendar;

/**
 * Date and time picker (time_select_dialog): year, month (1-12), day, hour and minute,
 * starting at now; sure reports them to the listener.
 */
public class DateTimePickerDialog extends Dialog {

	public interface OnDateTimeSetListener {
		void onDateTimeSet(int year, int monthOfYear, int dayOfMonth, int hour, int minute);
	}

	private final NumberPicker year, month, day, hour, mins;

	public DateTimePickerDialog(Context context, final OnDateTimeSetListener listener) {
		super(context, R.style.dialog);
		setContentView(R.layout.time_select_dialog);
		Calendar c = Calendar.getInstance();
		// The year can only be this year or the next.
		year = picker(R.id.year, c.get(Calendar.YEAR), c.get(Calendar.YEAR) + 1, c.get(Calendar.YEAR));
		// Calendar months run 0 to 11, so +1 shows 1 to 12; the listener also receives 1 to 12.
		month = picker(R.id.month, 1, 12, c.get(Calendar.MONTH) + 1);
		// The day range starts as the length of the current month.
		day = picker(R.id.day, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), c.get(Calendar.DAY_OF_MONTH));
		hour = picker(R.id.hour, 0, 23, c.get(Calendar.HOUR_OF_DAY));
		mins = picker(R.id.mins, 0, 59, c.get(Calendar.MINUTE));
		// Days follow the chosen month
		NumberPicker.OnValueChangeListener monthChanged = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// clear, then the 1st of the chosen month (month minus 1 for Calendar), so
				// getActualMaximum measures that month. For example, going from month 1 to 2 drops
				// the maximum from 31 to 28, or 29 in a leap year, and NumberPicker pulls a chosen
				// day of 31 down to that maximum.
				Calendar m = Calendar.getInstance();
				m.clear();
				m.set(year.getValue(), month.getValue() - 1, 1);
				day.setMaxValue(m.getActualMaximum(Calendar.DAY_OF_MONTH));
			}
		};
		// The year listens too, because the length of February depends on the year.
		year.setOnValueChangedListener(monthChanged);
		month.setOnValueChangedListener(monthChanged);
		findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The values are read when the button is clicked.
				listener.onDateTimeSet(year.getValue(), month.getValue(), day.getValue(),
						hour.getValue(), mins.getValue());
				dismiss();
			}
		});
		findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Min and max are set before setValue, because NumberPicker clamps the value into the range
	 * that is current at that moment.
	 */
	private NumberPicker picker(int id, int min, int max, int value) {
		NumberPicker picker = (NumberPicker) findViewById(id);
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(value);
		return picker;
	}
}

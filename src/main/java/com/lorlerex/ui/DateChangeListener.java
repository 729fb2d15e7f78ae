/*
 * Keeps the dialog's picker off future dates: each change is compared with the current time and
 * either reset to now or passed to the dialog to update its title.
 */
package com.lorlerex.ui;

import java.util.Calendar;

class DateChangeListener implements OnDateChangedListener {
	final DatePickerDialog dialog;

	DateChangeListener(DatePickerDialog pdialog) {
		dialog = pdialog;
	}

	@Override
	public void onDateChanged(DatePickerView view, int year, int month,
                              int day) {
		Calendar now = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, day);

		// A date later than now moves the wheels back to the current date instead of updating the
		// title.
		if (c.after(now)) {
			dialog.pickerView.setDateFromCalendar(now);
		} else {
			dialog.onDateSelected(year, month, day);
		}
	}
}

/*
 * A dialog wrapping a DatePickerView whose title shows the picked date. DateChangeListener sends
 * non-future picks to onDateSelected, and the done button uses DatePickerConfirmListener with this
 * dialog.
 */
package com.lorlerex.ui;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.resources.UiStrings;

public class DatePickerDialog extends CustomDialog {
	/**
	 * SimpleDateFormat is not thread-safe, and this shared static instance is used only from
	 * updateTitle.
	 */
	private static SimpleDateFormat titleFormat = new SimpleDateFormat(
			"yyyy年M月d日", Locale.US);

	DatePickerView pickerView = null;
	OnDateSetListener callback = null;

	public DatePickerDialog(Context context, OnDateSetListener callback) {
		super(context);

		this.callback = callback;

		pickerView = new DatePickerView(getContext());
		setCustomView(pickerView);
		pickerView.setOnDateChangedListener(new DateChangeListener(this));
		setNegativeButtonRes(UiStrings.date_picker_done,
				new DatePickerConfirmListener(this));
	}

	/**
	 * 设置显示的日期
	 */
	public void setDisplayedDate(Calendar c) {
		// With no calendar given, the picker shows January 1 of the year thirty years before the
		// current one.
		if (c == null) {
			c = Calendar.getInstance();
			c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 30);
			c.set(Calendar.MONTH, 0);
			c.set(Calendar.DATE, 1);
		}

		pickerView.setDateFromCalendar(c);
	}

	final void onDateSelected(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month);
		// The month is zero-based, the same as the index of the picker's month wheel.
		c.set(Calendar.DATE, day);
		updateTitle(c);
	}

	private void updateTitle(Calendar c) {
		setTitle(titleFormat.format(new Date(c.getTimeInMillis())));
	}
}

/*
 * Three side-by-side wheels for year, month and day whose selected indexes map to a date. When a
 * wheel changes, onWheelSelected rebuilds the day list if the year or month changed, so its length
 * fits that month, and then reports the date to the listener. The year index is an offset from the
 * first listed year, the month is the zero-based Calendar month, and the day index is the day
 * minus one.
 */
package com.lorlerex.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;

import app.resources.ArrayResources;

public class DatePickerView extends LinearLayout implements
		OnWheelViewSelectedListener {
	/**
	 * Static, but each new view overwrites it from resources.
	 */
	private static String[] monthNames = null;

	private WheelView yearWheel = null;
	private WheelView monthWheel = null;
	private WheelView dayWheel = null;

	private ArrayList<String> yearItems = null;
	private ArrayList<String> monthItems = null;
	private ArrayList<String> dayItems = null;

	private OnDateChangedListener dateChangedListener = null;

	public DatePickerView(Context context) {
		super(context);

		// 设置月份数据源
		monthNames = getResources().getStringArray(
				ArrayResources.month);

		// 设定此LinearLayout为水平方向
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		Calendar calendar = Calendar.getInstance();

		// The order matters: updateDayWheel needs the dayWheel and dayItems that initDayWheel
		// creates.
		initYearWheel(calendar.get(Calendar.YEAR));
		initMonthWheel(calendar.get(Calendar.MONTH));
		initDayWheel();
		updateDayWheel(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

		addView(yearWheel);
		addView(monthWheel);
		addView(dayWheel);
	}

	private void initYearWheel(int year) {
		yearWheel = new WheelView(getContext());
		yearWheel.setOnWheelViewSelectedListener(this);
		yearWheel.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		yearItems = new ArrayList<String>();

		// Lists the 100 years before the given one, including the given year itself. Years below
		// 101 start the list at 0.
		int index = year - 100 > 0 ? year - 100 : 0;
		for (; index <= year; index++) {
			yearItems.add(String.valueOf(index));
		}

		yearWheel.setItems(yearItems);
		// For year 2000 the list runs from 1900 to 2000, 101 entries, and index 100, the given
		// year, is selected.
		yearWheel.selectIndex(year - Integer.valueOf(yearItems.get(0)), false);
	}

	private void initMonthWheel(int month) {
		monthWheel = new WheelView(getContext());
		monthWheel.setOnWheelViewSelectedListener(this);
		monthWheel.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		monthItems = new ArrayList<String>();
		for (int i = 0; i <= 11; i++) {
			// The month array resource must hold at least 12 names.
			monthItems.add(monthNames[i]);
		}

		monthWheel.setItems(monthItems);
		monthWheel.selectIndex(month, false);
	}

	private void initDayWheel() {
		dayWheel = new WheelView(getContext());
		dayWheel.setOnWheelViewSelectedListener(this);
		dayWheel.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		dayItems = new ArrayList<String>();
	}

	/**
	 * 更新天数控件的值
	 * 
	 * @param year
	 * @param month
	 * @param day
	 */
	private void updateDayWheel(int year, int month, int day) {
		Calendar dayCalendar = Calendar.getInstance();
		// The day is set to 1 before the month changes, so starting on the 31st and moving to
		// February does not roll over into March before getActualMaximum reads the length.
		dayCalendar.set(Calendar.DATE, 1);
		dayCalendar.set(Calendar.YEAR, year);
		dayCalendar.set(Calendar.MONTH, month);

		int monthDaysCount = dayCalendar.getActualMaximum(Calendar.DATE);
		dayItems.clear();
		for (int i = 1; i <= monthDaysCount; i++) {
			dayItems.add(String.valueOf(i));
		}
		dayWheel.setItems(dayItems);
		// A day past the end of the month is clamped to the last day: day 31 in a 30-day month
		// selects index 29.
		dayWheel.selectIndex((day > monthDaysCount ? monthDaysCount - 1 : day
				- 1), false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = getMeasuredWidth();
		if (width == 0)
			return;

		// Each wheel's width is set to a quarter of this view's measured width; a width of 0,
		// meaning not yet measured, is skipped.
		width = (int) (width * 0.25);

		yearWheel.getLayoutParams().width = width;
		monthWheel.getLayoutParams().width = width;
		dayWheel.getLayoutParams().width = width;
	}

	@Override
	public void onWheelSelected(int selectedIndex, String seletedValue,
			WheelView whellView) {
		if (whellView == yearWheel || whellView == monthWheel) {
			// getDay still holds the old day, so it survives a year or month change when it fits
			// and is clamped otherwise.
			updateDayWheel(getYear(), getMonth(), getDay());
		}

		if (dateChangedListener != null) {
			dateChangedListener.onDateChanged(this, getYear(),
					getMonth(), getDay());
		}
	}

	/**
	 * 设置年月日改变监听
	 * 
	 * @param listener
	 */
	public void setOnDateChangedListener(OnDateChangedListener listener) {
		dateChangedListener = listener;
	}

	/**
	 * 获得年份
	 * 
	 * @return
	 */
	public int getYear() {
		int result = yearWheel.getSeletedIndex();
		// With "1925" as the first item and index 3 selected, this returns 1928.
		return Integer.valueOf(yearItems.get(0)) + result;
	}

	/**
	 * 获得月份
	 * 
	 * @return
	 */
	public int getMonth() {
		return monthWheel.getSeletedIndex();
	}

	/**
	 * 获得天数
	 * 
	 * @return
	 */
	public int getDay() {
		return dayWheel.getSeletedIndex() + 1;
	}

	/**
	 * 设置年月日的显示
	 * 
	 * @param year
	 * @param month
	 * @param day
	 */
	public void setDate(int year, int month, int day) {
		// The year must lie within the listed range for the index to match an item.
		yearWheel.selectIndex(year - Integer.valueOf(yearItems.get(0)), false);
		monthWheel.selectIndex(month, false);
		updateDayWheel(year, month, day);
	}

	/**
	 * 设置日期显示
	 */
	public void setDateFromCalendar(Calendar calendar){
		if (calendar == null) return;
		
		setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
	}
}

/*
 * Year range selector with two wheels. The from wheel lists 1970 up to the to year, or up to the
 * current year when "future" is chosen. The to wheel lists the from year up to the current year,
 * followed by the future label. The value 1 stands for the future label throughout. Every wheel
 * selection goes through setFromYear or setToYear, which rebuild both wheels with refreshWheels,
 * and then the new pair is reported.
 */
package com.lorlerex.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.base.ResourceHelper;
import app.resources.UiStrings;
import app.util2.Logger;

public class YearRangePicker extends LinearLayout implements OnWheelViewSelectedListener{

    public static final int currentYear;
    public static final String futureLabel;
    public static final int defaultFromYear;
    public static final int defaultToYear;

    static {
        // These values are computed once when the class is loaded, including the resolved label
        // string.
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        futureLabel = ResourceHelper.getString(UiStrings.date_picker_year_future);
        defaultFromYear = currentYear - 5;
        defaultToYear = currentYear - 9;
    }

    /**
     * Starts with from at the current year and to at 1, which stands for the future label.
     */
    private int fromYear = currentYear, toYear = 1;
    private WheelView fromWheel = null, toWheel = null;
    private OnYearRangeChangedListener yearChangedListener = null;

    public YearRangePicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        initFromWheel();
        initToWheel();
        addView(fromWheel);
        addView(toWheel);
        refreshWheels();
    }

    private void initFromWheel(){
        fromWheel = new WheelView(getContext());
        fromWheel.setOnWheelViewSelectedListener(this);
        fromWheel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void initToWheel(){
        toWheel = new WheelView(getContext());
        toWheel.setOnWheelViewSelectedListener(this);
        toWheel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFromYear(String year){
        fromYear = parseYear(year);
        refreshWheels();
    }

    public void setToYear(String year){
        toYear = parseYear(year);
        refreshWheels();
    }

    private void refreshWheels(){
        List<String> fromYears = new ArrayList<String>();
        // A to year of 1 (future) limits the from list to the current year.
        int to = toYear == 1 ? currentYear : toYear;
        for(int year = 1970; year <= to; ++year){
            fromYears.add(String.valueOf(year));
        }
        fromWheel.setItems(fromYears);
        // Item 0 is 1970, so the index is the number of years after 1970; for example, 30 years
        // after 1970 gives index 30. The index is capped at the current year's position.
        int fromYearIndex = Math.min(fromYear - 1970, currentYear - 1970);
        fromWheel.selectIndex(fromYearIndex, false);

        List<String> toYears = new ArrayList<String>();
        for(int year = fromYear; year <= currentYear; ++year){
            toYears.add(String.valueOf(year));
        }
        toYears.add(futureLabel);
        toWheel.setItems(toYears);
        // The to list holds currentYear − fromYear + 1 years and then the label, so the future
        // index is the last item. For example, with from at the current year minus 5 there are 6
        // years, and the label is at index 6.
        int toYearIndex = toYear == 1 ? currentYear - fromYear + 1 : toYear - fromYear;
        toWheel.selectIndex(toYearIndex, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        if (width != 0){
            // Each wheel is given a third of the measured width; for example, 900 px gives 297 px
            // per wheel.
            int realWidth = (int)(width * 0.33);
            fromWheel.getLayoutParams().width = realWidth;
            toWheel.getLayoutParams().width = realWidth;
        }
    }

    @Override
    public void onWheelSelected(int index, String item, WheelView wheel) {
        // The wheel is matched by identity to decide which end of the range changed.
        if (wheel == fromWheel){
            setFromYear(item);
        }else if (wheel == toWheel){
            setToYear(item);
        }
        if (yearChangedListener != null){
            // The values are passed as stored, so the to year may be 1 for the future label.
            yearChangedListener.onYearRangeChanged(fromYear, toYear);
        }
    }

    public void setOnYearChangedListener(OnYearRangeChangedListener listener){
        this.yearChangedListener = listener;
    }

    public int getFromYear(){
        return fromYear;
    }

    public int getToYear(){
        return toYear;
    }

    public static String formatYear(int year){
        return year == 1 ? futureLabel : String.valueOf(year);
    }

    /**
     * The future label becomes 1. Text that is not a number is logged and replaced by the current
     * year, so a bad wheel item never throws here.
     */
    public static int parseYear(String years){
        int year = 0;
        if (years.equals(futureLabel)){
            year = 1;
        }else {
            try{
                year = Integer.parseInt(years);
            }catch (NumberFormatException e){
                Logger.logException(e);
                year = currentYear;
            }
        }
        return year;
    }

    public static String formatYearRange(int from, int to){
        // For example, a range from 1990 with "future" chosen as the end becomes "1990 - "
        // followed by the future label.
        return String.format("%s - %s", formatYear(from), formatYear(to));
    }
}

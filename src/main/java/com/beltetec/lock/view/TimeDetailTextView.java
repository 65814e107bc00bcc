/*
 * Shows the current weekday and date in Chinese as 星期X，M月D日, resetting the text only when the
 * calendar day changes. updateDisplay reads the clock through android.text.format.Time and maps
 * the weekday through getWeekDayName. The static getCurData builds the same string from
 * java.util.Calendar, which needs its own weekday switch because Calendar numbers the days from 1
 * while Time numbers them from 0.
 */
package com.beltetec.lock.view;

import android.content.Context;
import android.text.format.Time;
import android.util.AttributeSet;

import java.util.Calendar;

public class TimeDetailTextView extends NumTimeTextView {

    public TimeDetailTextView(Context context) {
        this(context, null);
    }

    public TimeDetailTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Key of the last date shown, built as month * 100 + day.
     */
    private int lastDate = -1;

    @Override
    protected void updateDisplay() {
        // Time.month is zero-based, which is why one is added to the month below.
        Time mCalendar = new Time();
        mCalendar.setToNow();
        int month = mCalendar.month + 1, day = mCalendar.monthDay;
        // Gives a key per calendar day without building a full date; for example 5 May gives 505.
        int date = month * 100 + day;
        // The text is set only when the day has changed since the last update.
        if (date != lastDate) {
            lastDate = date;
            // For example, Monday 5 May produces 星期一，5月5日.
            String text = "星期" + getWeekDayName(mCalendar.weekDay) + "，" + month + "月" + day + "日";
            setText(text);
        }
    }

    /**
     * Builds the same text as updateDisplay without the change check or a view instance;
     * Calendar.MONTH is also zero-based, hence the +1.
     */
    public static String getCurData() {
        Calendar mCalendar = Calendar.getInstance();
        int month = mCalendar.get(Calendar.MONTH) + 1, day = mCalendar.get(Calendar.DAY_OF_MONTH);

        // DAY_OF_WEEK runs from 1 for SUNDAY to 7 for SATURDAY.
        int weekDay = mCalendar.get(Calendar.DAY_OF_WEEK);
        String weekDayName = "";

        // Any value outside the seven constants leaves the name empty, giving a bare 星期 prefix.
        switch (weekDay) {
            case Calendar.SUNDAY:
                weekDayName = "日";
                break;
            case Calendar.MONDAY:
                weekDayName = "一";
                break;
            case Calendar.TUESDAY:
                weekDayName = "二";
                break;
            case Calendar.WEDNESDAY:
                weekDayName = "三";
                break;
            case Calendar.THURSDAY:
                weekDayName = "四";
                break;
            case Calendar.FRIDAY:
                weekDayName = "五";
                break;
            case Calendar.SATURDAY:
                weekDayName = "六";
                break;
        }

        return "星期" + weekDayName + "，" + month + "月" + day + "日";
    }

    /**
     * Expects a Time.weekDay value from 0 for Sunday to 6 for Saturday; any other value returns an
     * empty string.
     */
    public String getWeekDayName(int weekDay) {
        String weekDayName = "";
        switch (weekDay) {
            case Time.SUNDAY:
                weekDayName = "日";
                break;
            case Time.MONDAY:
                weekDayName = "一";
                break;
            case Time.TUESDAY:
                weekDayName = "二";
                break;
            case Time.WEDNESDAY:
                weekDayName = "三";
                break;
            case Time.THURSDAY:
                weekDayName = "四";
                break;
            case Time.FRIDAY:
                weekDayName = "五";
                break;
            case Time.SATURDAY:
                weekDayName = "六";
                break;
        }
        return weekDayName;
    }
}

package com.vs2.schedulepostinstagram.utility;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Holds a post's date and time, shows them in two TextViews and changes them through date and time
 * pickers that never let the time land in the past. Used by the send tab and the edit screen.
 */
public class PostTimePicker {

    private Context mContext;
    private TextView mTextDate;
    private TextView mTextTime;
    /**
     * mMonth is kept 1-based (January = 1), so every use with Calendar or DatePickerDialog
     * subtracts 1.
     */
    private int mDay;
    private int mMonth;
    private int mYear;
    private int mHour;
    private int mMinute;

    private DatePickerDialog mDatePickerDialog;
    private TimePickerDialog mTimePickerDialog;

    public PostTimePicker(Context context, TextView textDate, TextView textTime, Calendar c) {
        mContext = context;
        mTextDate = textDate;
        mTextTime = textTime;

        mDay = c.get(Calendar.DAY_OF_MONTH);
        mMonth = c.get(Calendar.MONTH) + 1;
        mYear = c.get(Calendar.YEAR);
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);

        showDate();
        showTime();

        mTextDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePickerDialog();
            }
        });
        mTextTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTimePickerDialog();
            }
        });
    }

    private void openDatePickerDialog() {
        // DatePickerDialog takes a 0-based month, hence mMonth - 1.
        mDatePickerDialog = new DatePickerDialog(mContext, dateSetListener, mYear, (mMonth - 1), mDay);
        Calendar now = Calendar.getInstance();
        // Backing off a minute keeps today itself selectable as the minimum date.
        now.add(Calendar.MINUTE, -1);
        mDatePickerDialog.getDatePicker().setMinDate(now.getTimeInMillis());
        mDatePickerDialog.getDatePicker().setCalendarViewShown(false);
        mDatePickerDialog.show();
    }

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            // A date not after now (including today, since micDate keeps the current time of day)
            // falls back to today's date.
            Calendar now = Calendar.getInstance();
            Calendar micDate = Calendar.getInstance();
            micDate.set(Calendar.YEAR, year);
            micDate.set(Calendar.MONTH, monthOfYear);
            micDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            if (micDate.after(now)) {
                mYear = year;
                mMonth = monthOfYear + 1;
                mDay = dayOfMonth;
            } else {
                mYear = now.get(Calendar.YEAR);
                mMonth = now.get(Calendar.MONTH) + 1;
                mDay = now.get(Calendar.DAY_OF_MONTH);
            }

            // If the chosen day is today and the held time is at or before the current minute, the
            // time moves to one minute past now so the schedule never lands in the past.
            if (((mDay == now.get(Calendar.DAY_OF_MONTH)) && ((mMonth - 1) == now.get(Calendar.MONTH)) && (mYear == now.get(Calendar.YEAR)))
                    && ((mHour < now.get(Calendar.HOUR_OF_DAY)) || (mHour == now.get(Calendar.HOUR_OF_DAY)) && mMinute <= now.get(Calendar.MINUTE))) {
                mHour = now.get(Calendar.HOUR_OF_DAY);
                mMinute = now.get(Calendar.MINUTE) + 1;
                showTime();
            }
            showDate();
        }
    };

    private void showDate() {
        // Date is passed day-month-year with an unpadded 1-based month, e.g. 5-3-2024.
        mTextDate.setText(Utility.getDisplayDate(mDay + "-" + mMonth + "-" + mYear));
    }

    private void showTime() {
        // Time is passed as hour:minute with no zero padding, e.g. 9:5.
        mTextTime.setText(Utility.getDisplayTime(mHour + ":" + mMinute));
    }

    private void openTimePickerDialog() {
        mTimePickerDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Calendar now = Calendar.getInstance();
                int hour = now.get(Calendar.HOUR_OF_DAY);
                int minutes = now.get(Calendar.MINUTE);

                // Same rule as in the date listener: on today's date, a time at or before the
                // current minute is replaced by now plus one minute.
                if (((mDay == now.get(Calendar.DAY_OF_MONTH)) && ((mMonth - 1) == now.get(Calendar.MONTH)) && (mYear == now.get(Calendar.YEAR)))
                    && ((hourOfDay < hour) || (hourOfDay == hour) && minute <= minutes)) {
                    mHour = hour;
                    mMinute = minutes + 1;
                } else {
                    mHour = hourOfDay;
                    mMinute = minute;
                }
                showTime();
            }
        }, mHour, mMinute, true);
        mTimePickerDialog.setTitle("Select Time");
        mTimePickerDialog.show();
    }

    public long getTimeInMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, mDay);
        calendar.set(Calendar.MONTH, mMonth - 1);
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.HOUR_OF_DAY, mHour);
        calendar.set(Calendar.MINUTE, mMinute);
        // Seconds are zeroed so the alarm fires at the start of the chosen minute;
        // milliseconds keep whatever Calendar.getInstance held.
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }
}

/*
 * Turns a date picked in a DatePickerDialog into a year-month-day string in dateView, padding
 * month and day to two digits. A picked date later than today is replaced by
 * DateUtils.getCurrentDate(); "today" is taken from the current time in GMT+8.
 */
package com.selsatec.evafrontend.ui.config;

import android.app.DatePickerDialog;
import android.text.format.Time;
import android.widget.DatePicker;
import android.widget.TextView;

import com.selsatec.evafrontend.util.DateUtils;

class BirthdayDatePickerListener implements DatePickerDialog.OnDateSetListener {
    final UserInfoActivity activity;
    final TextView dateView;

    BirthdayDatePickerListener(UserInfoActivity activity, TextView dateView) {
        this.activity = activity;
        this.dateView = dateView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // 获取当前时间
        Time time = new Time("GMT+8");
        // Both Time.month and the picker's month are zero-based, so the year, month, day
        // comparison below works field by field without adjustment.
        time.setToNow();
        int date = time.year;
        int month1 = time.month;
        int day1 = time.monthDay;

        // 选择的日期晚于今天时使用当前日期
        if (date < year || (date == year && month1 < month)
                || (date == year && month1 == month && day1 < day)) {
            String currentDate = DateUtils.getCurrentDate();
            dateView.setText(currentDate);
            return;
        }

        // Because month is zero-based, month > 8 means the shown month (month + 1) already has two
        // digits; day > 9 works the same way for the day. Month index 2 with day 5 falls to the
        // last branch and prints -03-05. Month index 10 with day 12 takes the first branch and
        // prints -11-12.
        if (month > 8 && day > 9) {
            String dateTime = year + "-" + (month + 1) + "-" + day;
            dateView.setText(dateTime);
        } else {
            if (month < 9 && day > 9) {
                String dateTime = year + "-0" + (month + 1) + "-" + day;
                dateView.setText(dateTime);
            } else {
                if (month > 8 && day < 10) {
                    String dateTime = year + "-" + (month + 1) + "-0" + day;
                    dateView.setText(dateTime);
                } else {
                    if (month < 9 && day < 10) {
                        String dateTime = year + "-0" + (month + 1) + "-0" + day;
                        dateView.setText(dateTime);
                    }
                }
            }
        }
    }
}

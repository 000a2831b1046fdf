/*
 * Handles a day pick for TimePickerViewSmall: clamps a future date to today, writes a zero-padded
 * year-month-day string into the owner's timeFixed, shows it formatted in the given TextView, then
 * asks the owner to update its range and notify. Each instance acts on its first callback only.
 */
package com.selsatec.evafrontend.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.format.Time;
import android.widget.DatePicker;
import android.widget.TextView;

import com.selsatec.evafrontend.util.AppUtils;
import com.selsatec.evafrontend.util.DateUtils;

class SmallDayDateSetListener implements
        DatePickerDialog.OnDateSetListener {
    /**
     * Latched on the first onDateSet, so later calls on the same instance do nothing and a fresh
     * listener is needed for each pick.
     */
    boolean handled;
    final TextView display;
    final Context context;
    final TimePickerViewSmall owner;
    final int dateType;

    SmallDayDateSetListener(TimePickerViewSmall owner, TextView display,
                            Context context, int dateType) {
        this.owner = owner;
        this.display = display;
        this.context = context;
        this.dateType = dateType;
        handled = false;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (!handled) {
            handled = true;
            // The current date is taken in GMT+8; both DatePicker and Time count months from 0, so
            // month1 and month compare directly.
            Time time = new Time("GMT+8");
            time.setToNow();
            int year1 = time.year;
            int month1 = time.month;
            int day1 = time.monthDay;

            // A later pick is replaced by DateUtils.getCurrentDate(); otherwise month and day are
            // padded to two digits, e.g. month index 2 and day 5 give a string ending in -03-05.
            // The four branches together cover every month and day.
            if (year1 < year || (year1 == year && month1 < month)
                    || (year1 == year && month1 == month && day1 < day)) {
                owner.timeFixed = DateUtils.getCurrentDate();
            } else if (month + 1 > 9 && day > 9) { //month从0开始,显示时需加一
                owner.timeFixed = year + "-" + (month + 1) + "-" + day;
            } else if (month + 1 < 10 && day > 9) {
                owner.timeFixed = year + "-0" + (month + 1) + "-" + day;
            } else if (month + 1 > 9 && day < 10) {
                owner.timeFixed = year + "-" + (month + 1) + "-0" + day;
            } else if (month + 1 < 10 && day < 10) {
                owner.timeFixed = year + "-0" + (month + 1) + "-0" + day;
            }

            display.setText(
                    AppUtils.getInstance(context).formatDate(owner.timeFixed, 1, dateType));

            owner.updateRange();
            owner.notifyTimeChanged();

        }
    }
}

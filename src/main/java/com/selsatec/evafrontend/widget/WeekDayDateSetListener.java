/*
 * Handles a day pick for TimePickerViewWeek like the small-view day listener, but takes the
 * context from the owner, formats with the current LanguageUtils.languageMode and finishes with
 * the owner's updateBounds and notifyTimeChanged.
 */
package com.selsatec.evafrontend.widget;

import android.app.DatePickerDialog;
import android.text.format.Time;
import android.widget.DatePicker;
import android.widget.TextView;

import com.selsatec.evafrontend.util.AppUtils;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.util.LanguageUtils;

class WeekDayDateSetListener implements
		DatePickerDialog.OnDateSetListener {
	boolean handled;
	final TextView display;
	final TimePickerViewWeek owner;

	WeekDayDateSetListener(TimePickerViewWeek owner, TextView display) {
		this.owner = owner;
		this.display = display;
		handled = false;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		if (!handled) {
			handled = true;
			
			Time time = new Time("GMT+8");
			time.setToNow();
			int year1 = time.year;
			int month1 = time.month;
			int day1 = time.monthDay;
			// A date after today in GMT+8 becomes DateUtils.getCurrentDate(); otherwise the
			// 0-based month plus one and the day are zero-padded, e.g. month index 10 and day 3
			// give -11-03.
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
			
			// The language mode is read when the date is picked, so a change made before the pick
			// is reflected in the display.
			int dateStyle = LanguageUtils.languageMode;
			display.setText(
					AppUtils.getInstance(owner.context).formatDate(owner.timeFixed, 1, dateStyle));
			
			owner.updateBounds();
			owner.notifyTimeChanged();
		}
	}
}

/*
 * Handles a month pick for TimePickerViewWeek: a month after the current GMT+8 month becomes the
 * first seven characters of the current date, otherwise a zero-padded year-month is stored in the
 * owner's timeFixed, shown in the owner's language style, and followed by updateBounds and
 * notifyTimeChanged.
 */
package com.selsatec.evafrontend.widget;

import android.app.DatePickerDialog;
import android.text.format.Time;
import android.widget.DatePicker;
import android.widget.TextView;

import com.selsatec.evafrontend.util.AppUtils;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.util.LanguageUtils;

class WeekMonthDateSetListener implements
		DatePickerDialog.OnDateSetListener {
	boolean handled;
	final TextView display;
	final TimePickerViewWeek owner;

	WeekMonthDateSetListener(TimePickerViewWeek owner, TextView display) {
		this.owner = owner;
		this.display = display;
		handled = false;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// The handled latch makes each instance act once; the day argument is ignored.
		if (!handled) {
			handled = true;
			
			Time time = new Time("GMT+8");
			time.setToNow();
			int year1 = time.year;
			int month1 = time.month;
			if (year1 < year || (year1 == year && month1 < month)) {
				owner.timeFixed = DateUtils.getCurrentDate().substring(0, 7);
			} else if (month + 1 > 9) {
				owner.timeFixed = year + "-" + (month + 1);
			} else {
				owner.timeFixed = year + "-0" + (month + 1);
			}
			
			int dateStyle = LanguageUtils.languageMode;
			display.setText(
					AppUtils.getInstance(owner.context).formatDate(owner.timeFixed, 3, dateStyle));
			
			owner.updateBounds();
			owner.notifyTimeChanged();
		}
	}
}

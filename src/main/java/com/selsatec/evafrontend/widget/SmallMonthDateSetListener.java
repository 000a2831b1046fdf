/*
 * Handles a month pick for TimePickerViewSmall, storing a zero-padded year-month string in the
 * owner's timeFixed, showing it formatted, then updating the owner's range and notifying it; a
 * month after the current GMT+8 month is replaced by the current one.
 */
package com.selsatec.evafrontend.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.format.Time;
import android.widget.DatePicker;
import android.widget.TextView;

import com.selsatec.evafrontend.util.AppUtils;
import com.selsatec.evafrontend.util.DateUtils;

class SmallMonthDateSetListener implements
		DatePickerDialog.OnDateSetListener {
	boolean handled;
	final TextView display;
	final Context context;
	final TimePickerViewSmall owner;
	final int dateType;

	SmallMonthDateSetListener(TimePickerViewSmall owner, TextView display,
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
			
			Time time = new Time("GMT+8");
			time.setToNow();
			int year1 = time.year;
			int month1 = time.month;
			// Future months take the first seven characters of the current date, the same length
			// as the year-month built below; month index 8 gives -09 and index 9 gives -10.
			if (year1 < year || (year1 == year && month1 < month)) {
				owner.timeFixed = DateUtils.getCurrentDate().substring(0, 7);
			} else if (month + 1 > 9) {
				owner.timeFixed = year + "-" + (month + 1);
			} else {
				owner.timeFixed = year + "-0" + (month + 1);
			}
			
			display.setText(
					AppUtils.getInstance(context).formatDate(owner.timeFixed, 3, dateType));
			
			owner.updateRange();
			owner.notifyTimeChanged();
		}
	}
}

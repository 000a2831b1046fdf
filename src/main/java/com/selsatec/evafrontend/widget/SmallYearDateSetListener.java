/*
 * Handles a year pick for TimePickerViewSmall: a year after the current GMT+8 year is replaced by
 * the first four characters of the current date, otherwise the picked year is stored in timeFixed,
 * shown formatted, and the owner updates its range and notifies.
 */
package com.selsatec.evafrontend.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.format.Time;
import android.widget.DatePicker;
import android.widget.TextView;

import com.selsatec.evafrontend.util.AppUtils;
import com.selsatec.evafrontend.util.DateUtils;

class SmallYearDateSetListener implements
		DatePickerDialog.OnDateSetListener {
	boolean handled;
	final TextView display;
	final Context context;
	final TimePickerViewSmall owner;
	final int dateType;

	SmallYearDateSetListener(TimePickerViewSmall owner, TextView display,
			Context context, int dateType) {
		this.owner = owner;
		this.display = display;
		this.context = context;
		this.dateType = dateType;
		handled = false;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// Only the first call per instance runs; month and day are ignored.
		if (!handled) {
			handled = true;

			Time time = new Time("GMT+8");
			time.setToNow();
			int year1 = time.year;
			if (year1 < year) {
				owner.timeFixed = DateUtils.getCurrentDate().substring(0, 4);
			} else {
				owner.timeFixed = year + "";
			}

			display.setText(
					AppUtils.getInstance(context).formatDate(owner.timeFixed, 4, dateType));
			
			owner.updateRange();
			owner.notifyTimeChanged();
		}
	}
}

/*
 * Keeps a selected period and steps it by day, week or month, reporting each change as a
 * TimePickedEntity with start and end strings. timeType holds the mode, and timeFixed holds the
 * anchor as text: yyyy-MM-dd for day and week, yyyy-MM for month and yyyy for year. Tab clicks
 * reshape timeFixed through adjustFixedTime, and arrow clicks shift it through DateUtils. Each
 * accepted change redraws displayView, recomputes timeStart and timeEnd in updateBounds, and calls
 * notifyTimeChanged, which clamps them to the mode. Tapping the displayed period opens a date
 * picker, which needs an ActivityProvider.
 */
package com.selsatec.evafrontend.widget;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.selsatec.evafrontend.util.AppUtils;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.util.LanguageUtils;
import com.selsatec.evafrontend.util.LogUtils;

import taiang.libdialog.R;

public class TimePickerViewWeek extends LinearLayout implements View.OnClickListener {
    private TextView dayTab, monthTab, weekTab, displayView;
    private ActivityProvider activityProvider;

    /**
     * Today's date, captured once in initView; adjustFixedTime borrows its month and day when a
     * longer period is narrowed.
     */
    private String initialTime;
    /**
     * Anchor of the shown period; its length follows timeType, and every step, redraw and bounds
     * computation reads it.
     */
    String timeFixed;
    private TimeChangeListener timeChangeListener;
    /**
     * Uses the same codes as TimePickedEntity.timeType; initView starts it at 1.
     */
    private int timeType;
    Context context;

    /**
     * Full start and end strings of the period, set by updateBounds or copied in
     * setTimePickerViewTime, and clamped again before they are reported.
     */
    private String timeStart;
    private String timeEnd;


    /**
     * Value passed to TimeChangeListener; notifyTimeChanged fills timeType, timeStart and timeEnd
     * but leaves timeFixed null.
     */
    public static class TimePickedEntity implements Serializable {
        // 1 day, 2 week, 3 month, 4 year
        public int timeType;
        public String timeFixed;
        public String timeStart;
        public String timeEnd;
    }

    public interface TimeChangeListener {
        void onTimeChanged(TimePickedEntity entity);
    }

    /**
     * Supplies the Activity the picker dialogs are built on; without it, taps on the displayed
     * period do nothing.
     */
    public interface ActivityProvider {
        Activity getActivity();
    }

    public TimePickerViewWeek(Context context) {
        super(context);
        initView(context);
    }

    public TimePickerViewWeek(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TimePickerViewWeek(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LanguageUtils.detectLanguage(context);
        // The view is inflated with attachToRoot false and then added by hand, so the inflated
        // root keeps layout params generated for this LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pick_date_new_week, this, false);
        addView(view);

        dayTab = (TextView) view.findViewById(R.id.calender_tab_day);
        monthTab = (TextView) view.findViewById(R.id.calender_tab_month);
        weekTab = (TextView) view.findViewById(R.id.calender_tab_week);

        this.displayView = (TextView) view.findViewById(R.id.calender_fixed_pos);
        ImageView lastPeriod = (ImageView) view.findViewById(R.id.calender_last_period);
        ImageView nextPeriod = (ImageView) view.findViewById(R.id.calender_next_period);
        lastPeriod.setOnClickListener(this);
        displayView.setOnClickListener(this);
        nextPeriod.setOnClickListener(this);

        dayTab.setOnClickListener(this);
        monthTab.setOnClickListener(this);
        weekTab.setOnClickListener(this);

        // Starts in day mode on today. updateBounds runs so that timeStart and timeEnd hold that
        // day's bounds before any click, but no listener is notified here.
        initialTime = DateUtils.getCurrentDate();
        timeType = 1;
        updateTabStyles(timeType);
        timeFixed = initialTime;
        updateBounds();
        int languageMode= LanguageUtils.languageMode;
        displayView.setText(AppUtils.getInstance(context).formatDate(timeFixed, timeType, languageMode));
    }

    /**
     * Restores a saved selection without notifying the listener. timeStart must be at least as
     * long as the prefix its type needs (10 chars for day and week, 7 for month, 4 for year), or
     * substring throws. A null entity becomes day mode at the current time.
     */
    public void setTimePickerViewTime(TimePickedEntity obj) {
        int languageMode= LanguageUtils.languageMode;
        if (null == obj) {
            obj = new TimePickedEntity();
            obj.timeType = 1;
            obj.timeStart = padStartTime(DateUtils.getNowDateTime());
            obj.timeEnd = endOfPeriod(DateUtils.getNowDateTime());
        }
        timeType = obj.timeType;

        if (timeType == 1 || timeType == 2) {
            timeFixed = obj.timeStart.substring(0, 10);
        } else if (timeType == 3) {
            timeFixed = obj.timeStart.substring(0, 7);
        } else if (timeType == 4) {
            timeFixed = obj.timeStart.substring(0, 4);
        } else {
            // An unknown type is treated like day for timeFixed, but none of the branches below
            // updates the text for it.
            timeFixed = obj.timeStart.substring(0, 10);
        }
        // The bounds are taken as given rather than recomputed from timeFixed by updateBounds.
        timeStart = obj.timeStart;
        timeEnd = obj.timeEnd;

        LogUtils.logDebug(LogUtils.getCallerInfo(), "timeFixed=" + timeFixed +
                ";timeStart=" + timeStart +
                ";timeEnd=" + timeEnd);

        updateTabStyles(timeType);
        // The text uses timeFixed already cut to the type's prefix, so these substrings leave it
        // unchanged.
        if (obj.timeType == 1 || obj.timeType == 2) {
            displayView.setText(AppUtils.getInstance(context).formatDate(timeFixed.substring(0, 10), timeType, languageMode));
        } else if (obj.timeType == 3) {
            displayView.setText(AppUtils.getInstance(context).formatDate(timeFixed.substring(0, 7),  timeType,languageMode));
        } else if (obj.timeType == 4) {
            displayView.setText(AppUtils.getInstance(context).formatDate(timeFixed.substring(0, 4),  timeType,languageMode));
        }
    }

    /**
     * Recomputes the bounds from the anchor. A month anchor of length 7 yields its first day at
     * 00:00:00 and its last day at 23:59:59. A day anchor yields that day from 00:00:00 to
     * 23:59:59. A full 19-char timeFixed leaves the old bounds untouched.
     */
    final void updateBounds() {
        if (timeFixed.length() < 19) {
            timeStart = padStartTime(timeFixed);
            timeEnd = endOfPeriod(timeFixed);
        }
    }

    /**
     * Clamps the stored bounds to the current mode before reporting, so month mode reports day 01
     * at 00:00:00 through the month's last day at 23:59:59. The entity is built even when no
     * listener is set.
     */
    final void notifyTimeChanged() {
        TimePickedEntity entity = new TimePickedEntity();
        entity.timeType = timeType;
        entity.timeStart = clampStartTime(timeStart, entity.timeType);
        entity.timeEnd = clampEndTime(timeEnd, entity.timeType);

        if (null != timeChangeListener) {
            timeChangeListener.onTimeChanged(entity);
        }
    }

    public void setTimeChangedListener(TimeChangeListener timeChangedListener) {
        this.timeChangeListener = timeChangedListener;
    }


    public void setObtainActivityShowDialogListener(ActivityProvider listener) {
        this.activityProvider = listener;
    }

    /**
     * Each branch first updates timeFixed and timeType, then redraws, then calls updateBounds
     * before notifyTimeChanged, because the notification reads the bounds that updateBounds
     * writes.
     */
    @Override
    public void onClick(final View view) {
        int id = view.getId();
        int languageMode= LanguageUtils.languageMode;

        if (id == R.id.calender_tab_day) {
            if (timeType != 1) {
                // Must run while timeType still holds the old mode, since adjustFixedTime needs
                // both the old and the new code.
                adjustFixedTime(timeType, 1);

                timeType = 1;
                updateTabStyles(timeType);
                displayView.setText(AppUtils.getInstance(context)
                        .formatDate(timeFixed,  timeType,languageMode));
                updateBounds();
                notifyTimeChanged();
            }
        }
        // This is a separate if rather than an else-if; after a day-tab click none of the ids
        // below match, so nothing else runs.
        if (id == R.id.calender_tab_month) {

            if (timeType != 3) {
                adjustFixedTime(timeType, 3);
                timeType = 3;
                updateTabStyles(timeType);
                displayView.setText(AppUtils.getInstance(context)
                        .formatDate(timeFixed,  timeType,languageMode));
                updateBounds();
                notifyTimeChanged();
            }
        } else if (id == R.id.calender_tab_week) {
            if (timeType != 2) {
                adjustFixedTime(timeType, 2);
                timeType = 2;
                updateTabStyles(timeType);
                displayView.setText(AppUtils.getInstance(context)
                        .formatDate(timeFixed,  timeType,languageMode));
                updateBounds();
                notifyTimeChanged();
            }
        } else if (id == R.id.calender_fixed_pos) {
            // Day and week both open the full date picker on the anchor day; month opens the
            // picker with the day column hidden; year opens nothing.
            if (timeType == 1) {
                if (activityProvider != null) {
                    Dialog dialog = createDayPickerDialog(activityProvider.getActivity(), displayView, view.getId());
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            } else if (timeType == 3) {
                if (activityProvider != null) {
                    Dialog dialog = createMonthPickerDialog(activityProvider.getActivity(), displayView, view.getId());
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            } else if (timeType == 2) {
                if (activityProvider != null) {
                    Dialog dialog = createDayPickerDialog(activityProvider.getActivity(), displayView, view.getId());
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            }
        } else if (id == R.id.calender_last_period) {
            //onclick previous
            if (timeType == 1) {
                // Trimmed to 10 chars so any time part is dropped before DateUtils shifts the
                // date; stepping back has no lower limit.
                if (timeFixed.length() >= 10) {
                    timeFixed = timeFixed.substring(0, 10);
                    timeFixed = DateUtils.addDays(timeFixed, -1);
                }
            } else if (timeType == 2) {
                if (timeFixed.length() >= 10) {
                    timeFixed = timeFixed.substring(0, 10);
                    // A week step moves the anchor day by 7.
                    timeFixed = DateUtils.addDays(timeFixed, -7);
                }
            } else if (timeType == 3) {
                if (timeFixed.length() >= 7) {
                    timeFixed = timeFixed.substring(0, 7);
                    // Month steps work on the yyyy-MM prefix only.
                    timeFixed = DateUtils.addMonthsToYearMonth(timeFixed, -1);
                }
            }
            // Runs for every mode, so in year mode the unchanged anchor is redrawn and reported
            // again.
            displayView.setText(AppUtils.getInstance(context)
                    .formatDate(timeFixed,  timeType,languageMode));
            updateBounds();
            notifyTimeChanged();
        } else if (id == R.id.calender_next_period) {
            //onclick next
            if (timeType == 1) {
                // Forward steps are tried from a copy of the old anchor and kept only when the
                // result is not after today. A rejected step restores timeFixed and skips both the
                // redraw and the notification.
                if (timeFixed.length() >= 10) {
                    String oldDate = timeFixed.substring(0, 10);
                    timeFixed = DateUtils.addDays(oldDate, 1);
                    if (DateUtils.isNotAfter(timeFixed, DateUtils.getCurrentDate(), "yyyy-MM-dd")) {
                        displayView.setText(AppUtils.getInstance(context)
                                .formatDate(timeFixed,  timeType,languageMode));
                        updateBounds();
                        notifyTimeChanged();
                    } else {
                        timeFixed = oldDate;
                    }
                }
            } else if (timeType == 2) {
                if (timeFixed.length() >= 10) {
                    String oldDate = timeFixed.substring(0, 10);
                    timeFixed = DateUtils.addDays(oldDate, 7);
                    // Only the new anchor day is compared with today, not the last day of that
                    // week.
                    if (DateUtils.isNotAfter(timeFixed, DateUtils.getCurrentDate(), "yyyy-MM-dd")) {
                        displayView.setText(AppUtils.getInstance(context)
                                .formatDate(timeFixed,  timeType,languageMode));
                        updateBounds();
                        notifyTimeChanged();
                    } else {
                        timeFixed = oldDate;
                    }
                }
            } else if (timeType == 3) {
                if (timeFixed.length() >= 7) {
                    String oldDate = timeFixed.substring(0, 7);
                    timeFixed = DateUtils.addMonthsToYearMonth(oldDate, 1);
                    //The year has not been filtered yet.
                    if (DateUtils.isNotAfter(timeFixed, DateUtils.getCurrentDate().substring(0, 7), "yyyy-MM")) {
                        displayView.setText(AppUtils.getInstance(context)
                                .formatDate(timeFixed,  timeType,languageMode));
                        updateBounds();
                        notifyTimeChanged();
                    } else {
                        timeFixed = oldDate;
                    }
                }
            }

        }
    }


    /**
     * A simple DatePickerDialog with no day shown
     */
    public class HiddenDayDatePickerDialog extends DatePickerDialog {

        /**
         * Hides the day column by walking to the DatePicker's first child and then to that child's
         * first child; if any level is missing, the picker is left unchanged.
         */
        public HiddenDayDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
            int languageMode=LanguageUtils.languageMode;
            ViewGroup rootView = (ViewGroup) getDatePicker().getChildAt(0);
            if (rootView == null) {
                return;
            }
            ViewGroup infoPanel = (ViewGroup) rootView.getChildAt(0);
            if (infoPanel == null) {
                return;
            }
            // The position of the day column depends on the language mode
            View daySpinner = null;
               // Language mode 2 takes column index 1, mode 3 takes index 0, and every other mode
               // takes index 2.
               if(languageMode== 2){
                   daySpinner=infoPanel.getChildAt(1);
               }else if(languageMode== 3){
                   daySpinner=infoPanel.getChildAt(0);
               }else{
                   daySpinner=infoPanel.getChildAt(2);
               }
            if (daySpinner == null) {
                return;
            }
            daySpinner.setVisibility(View.GONE);

        }


        @Override
        public void onDateChanged(DatePicker view, int year, int month, int day) {
            super.onDateChanged(view, year, month, day);
        }

        @Override
        protected void onStop() {
            // Does not call super.onStop()
        }
    }

    /**
     * A simple DatePickerDialog as same as system Dialog
     */
    public class SimpleDatePickerDialog extends DatePickerDialog {

        public SimpleDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int month, int day) {
            super.onDateChanged(view, year, month, day);
        }

        @Override
        protected void onStop() {
            // Does not call super.onStop()
        }
    }

    /* Dialog View */////////////////////////////////////////////////////////////////////////////

    protected Dialog createDayPickerDialog(Activity activity, final TextView displayText, int id) {
        if (activity == null) {
            return null;
        }
        // Year, month and day are read from fixed offsets of timeFixed, so it must be a yyyy-MM-dd
        // string. The month is lowered by 1 because DatePickerDialog counts months from 0, so an
        // anchor with month 05 opens on index 4.
        final Dialog dialog = new SimpleDatePickerDialog(activity, new WeekDayDateSetListener(this, displayText),
                Integer.parseInt(timeFixed.substring(0, 4)), Integer.parseInt(timeFixed.substring(5, 7)) - 1,
                Integer.parseInt(timeFixed.substring(8, 10)));
        return dialog;
    }

    protected Dialog createMonthPickerDialog(Activity activity, final TextView displayText, int id) {
        if (activity == null) {
            return null;
        }

        // Reads the year and month from timeFixed, which must hold at least yyyy-MM; the day
        // passed is 0, and the dialog hides the day column.
        final Dialog dialog = new HiddenDayDatePickerDialog(activity, new WeekMonthDateSetListener(this, displayText),
                Integer.parseInt(timeFixed.substring(0, 4)), Integer.parseInt(timeFixed.substring(5, 7)), 0);
        return dialog;
    }

    /* Tools */////////////////////////////////////////////////////////////////////////////

    private void updateTabStyles(int tabIndex) {
        // All three tabs are reset to the unselected background and text color before the selected
        // one is highlighted.
        dayTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.night_select_bg_shape_client));

        monthTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.night_select_bg_shape_client));

        weekTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.night_select_bg_shape_client));


        dayTab.setTextColor(getResources().getColor(R.color.color_666666));
        monthTab.setTextColor(getResources().getColor(R.color.color_666666));
        weekTab.setTextColor(getResources().getColor(R.color.color_666666));


        switch (tabIndex) {
            case 1:

                dayTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.w_bg_select_left));

                dayTab.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
            case 2:
                weekTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.w_bg_select_left));

                weekTab.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
            case 3:
                monthTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.w_bg_select_left));
                monthTab.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;

            // Year mode has no tab of its own and highlights the week tab.
            case 4:
                weekTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.w_bg_select_left));
                weekTab.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
            default:
                break;
        }
    }

    /**
     * Reshapes timeFixed for a mode change, using the order of the codes as the order of lengths.
     * Narrowing from month adds today's -dd, narrowing from year adds today's -MM-dd, and
     * narrowing from year to month adds today's -MM. Widening cuts to yyyy-MM or yyyy. Switching
     * between day and week leaves the string unchanged, since both hold yyyy-MM-dd.
     */
    private void adjustFixedTime(int oldType, int newType) {
        if (oldType == newType) {
            return;
        }

        if (oldType > newType) {// Long to short
            if (newType == 1 || newType == 2) {
                if (oldType == 3) {
                    timeFixed += initialTime.substring(7, 10);
                } else if (oldType == 4) {
                    timeFixed += initialTime.substring(4, 10);
                }
                // Borrowing today's day can overshoot a shorter month; for example, day 31 placed
                // in a 30-day month is pulled back to 30 here.
                timeFixed = clampDayOfMonth(timeFixed);
            } else if (newType == 3) {
                timeFixed += initialTime.substring(4, 7);
            }
        } else if (oldType < newType) { //Short to long
            if (newType == 1 || newType == 2) {
            } else if (newType == 3) {
                timeFixed = timeFixed.substring(0, 7);
            } else if (newType == 4) {
                timeFixed = timeFixed.substring(0, 4);
            }
        }
    }

    // Caps the day of a yyyy-MM-dd date at the last day of its month
    private static String clampDayOfMonth(String date) {
        // endOfPeriod of the yyyy-MM prefix yields the month's last day. Two-digit day fields
        // compare correctly as strings, so 31 against 30 replaces the day, while 15 against 30
        // keeps the input.
        String last = endOfPeriod(date.substring(0, 7));
        if (last.length() >= 10 && date.substring(8, 10).compareTo(last.substring(8, 10)) > 0) {
            return last.substring(0, 10);
        }
        return date;
    }

    // Pads the time up to yyyy-MM-dd HH:mm:ss
    public static String padStartTime(String start) {
        int len = start.length();
        if (len < 19) {
            int mid = start.length();
            // The template's tail from the input's length onward is appended: yyyy gains -01-01
            // 00:00:00, yyyy-MM gains -01 00:00:00, and yyyy-MM-dd gains 00:00:00. Input of 19
            // chars or more is returned unchanged.
            start += "0000-01-01 00:00:00".substring(mid, 19);
        }

        return start;
    }


    // Returns the end of the period given as yyyy, yyyy-MM or yyyy-MM-dd
    public static String endOfPeriod(String date) {
        // Input of 19 chars or more is returned as is. Below that, lengths other than 4, 7 and 10,
        // or text SimpleDateFormat cannot parse, give an empty string.
        try {
            int len = date.length();
            if (len < 19) {
                int mid = date.length();
                if (mid == 4) {
                    // A year becomes the 31st of December at 23:59:59 by appending the template's
                    // tail.
                    date += "0000-12-31 23:59:59".substring(mid, 19);
                } else if (mid == 7) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                    Date dt = sdf.parse(date);
                    Calendar rightNow = Calendar.getInstance();
                    rightNow.setTime(dt);
                    rightNow.add(Calendar.MONTH, 1);//Moved to next month
                    rightNow.set(Calendar.DAY_OF_MONTH, 1);//Moved to its first day

                    rightNow.add(Calendar.DATE, -1);//One day back from the first day of the next month is the last day of this month
                    Date dt1 = rightNow.getTime();
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");

                    date = sdf2.format(dt1);
                    date += " 23:59:59";
                    return date;

                } else if (mid == 10) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date dt = sdf.parse(date);
                    Calendar rightNow = Calendar.getInstance();
                    rightNow.setTime(dt);
                    rightNow.add(Calendar.MONTH, 1);
                    rightNow.set(Calendar.DAY_OF_MONTH, 1);

                    rightNow.add(Calendar.DATE, -1);
                    Date dt1 = rightNow.getTime();
                    String reStr = sdf.format(dt1);

                    // Only the part of the computed string after position 10 is appended, which is
                    // the time suffix, so a day input keeps its own day and gains 23:59:59.
                    date += new StringBuffer().append(reStr).append(" 23:59:59").substring(mid, 19);

                } else {
                    return "";
                }
            }
            return date;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Moves start to the beginning of its period: day and week keep yyyy-MM-dd and add 00:00:00,
     * month sets day 01, and year sets January 1. An empty start becomes the current date-time,
     * and one over 19 chars is returned unchanged. The result is an empty string when start is no
     * longer than the prefix its type keeps, or when the type is outside 1 to 4.
     */
    public static String clampStartTime(String start, int timeType) {
        if (TextUtils.isEmpty(start)) {
            return DateUtils.getCurrentDateTime();
        }

        String expect = "";
        int mid = start.length();
        if (mid > 19) {
            return start;
        }

        if (timeType == 1) {
            if (mid > 10) {
                expect = start.substring(0, 10);
                // The day template's tail from index 10 is just the 00:00:00 time.
                expect += "0000-00-00 00:00:00".substring(10, 19);
            }
        } else if (timeType == 2) {
            if (mid > 10) {
                expect = start.substring(0, 10);
                expect += "0000-00-00 00:00:00".substring(10, 19);
            }
        } else if (timeType == 3) {
            if (mid > 7) {
                expect = start.substring(0, 7);
                // From index 7 onward this template is -01 00:00:00, the first day of the month.
                expect += "0000-00-01 00:00:00".substring(7, 19);
            }
        } else if (timeType == 4) {
            if (mid > 4) {
                expect = start.substring(0, 4);
                expect += "0000-01-01 00:00:00".substring(4, 19);
            }
        }
        return expect;
    }

    /**
     * Moves end to the end of its period; month uses endOfPeriod, the others the templates below.
     * Day and week cut to 10 chars with no length check, so end must hold at least yyyy-MM-dd.
     * Month and year return "" when end is not longer than their prefix.
     */
    public static String clampEndTime(String end, int timeType) {
        if (TextUtils.isEmpty(end)) {
            return DateUtils.getCurrentDateTime();
        }

        String expect = "";
        int mid = end.length();
        // Anything longer than a full yyyy-MM-dd HH:mm:ss string is returned unchanged.
        if (mid > 19) {
            return end;
        }

        if (timeType == 1 || timeType == 2) {
            expect = end.substring(0, 10);
            expect += "0000-00-00 23:59:59".substring(10, 19);
        } else if (timeType == 3) {
            if (mid > 7) {
                // The yyyy-MM prefix goes through endOfPeriod, which finds 28, 29, 30 or 31 as the
                // last day and adds 23:59:59.
                expect = endOfPeriod(end.substring(0, 7));
            }
        } else if (timeType == 4) {
            if (mid > 4) {
                expect = end.substring(0, 4);
                expect += "0000-12-31 23:59:59".substring(4, 19);
            }
        }
        return expect;
    }
}

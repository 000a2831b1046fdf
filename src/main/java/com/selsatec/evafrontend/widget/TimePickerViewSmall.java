/*
 * Shows a compact period picker where the user chooses a day, a month or a year, steps it with two
 * arrow buttons, or picks it in a DatePickerDialog that hides the unneeded columns. The shared
 * state is timeFixed, the period as text, and timeType, its granularity (1 day, 3 month, 4 year),
 * plus the range timeStart/timeEnd derived from them. Every user change goes the same way: update
 * timeFixed and timeType, restyle the tabs, redraw the text, call updateRange, then
 * notifyTimeChanged, which hands a TimePickedEntity to the registered listener. Dialogs open only
 * after an ActivityProvider is set. setTimePickerViewTime loads a period from outside without
 * notifying the listener.
 */
package com.selsatec.evafrontend.widget;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsatec.evafrontend.util.AppUtils;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.util.LanguageUtils;
import com.selsatec.evafrontend.util.LogUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import taiang.libdialog.R;

/**
 * Implements View.OnClickListener itself, so a single onClick serves both arrows, the date text
 * and the three tabs, branching on the view id.
 */
public class TimePickerViewSmall extends LinearLayout implements View.OnClickListener {
    private TextView dateTextView;
    private TextView yearTab;
    private TextView monthTab;
    private TextView dayTab;
    /**
     * Selected period whose length follows timeType: "yyyy-MM-dd" for 1, "yyyy-MM" for 3, "yyyy"
     * for 4. It is package-private so the inner date-set listeners can assign it.
     */
    String timeFixed = null;
    /**
     * Granularity code: 1 day, 3 month, 4 year. The codes grow with period length, which
     * adjustFixedTime relies on. No branch in this class handles 2.
     */
    private int timeType;
    private Context context;
    // 修正时间起
    private String timeStart = null;
    // 修正时间止
    private String timeEnd = null;
    /**
     * Today's date, set once in initView and never changed. adjustFixedTime borrows its month and
     * day when the period becomes finer, so it must keep the ten "yyyy-MM-dd" characters.
     */
    private String defaultTime = null;
    private String yearSuffix = null;
    private String monthSuffix = null;
    private String daySuffix = null;

    private ShowTimeDialogListener showTimeDialogListener = null;

    private int reserved = 0;


    public interface ShowTimeDialogListener {
    }

    /**
     * Receives the month dialog's result. The picked day is ignored, timeFixed becomes "yyyy-MM"
     * and timeType becomes 3.
     */
    class SmallMonthDateSetListener implements DatePickerDialog.OnDateSetListener {
        TextView textView = null;
        Context context;
        int language;

        SmallMonthDateSetListener(TextView textView, Context context, int language) {
            this.textView = textView;
            this.context = context;
            this.language = language;
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

            String yearStr = "" + year;
            // Adds 1 to the 0-based month, prefixes a zero, then keeps the last two characters:
            // month 0 gives "01", month 11 gives "012", cut to "12".
            String monthStr = "0" + (month + 1);
            if (monthStr.length() > 2) {
                monthStr = monthStr.substring(monthStr.length() - 2);
            }
            timeFixed = yearStr + "-" + monthStr;

            // 更新timeType，切换下方Tab样式
            timeType = 3;
            highlightTab(timeType);
            textView.setText(AppUtils.getInstance(context).formatDate(timeFixed, timeType, language));

            // updateRange must run before notifyTimeChanged, because the entity sent to the
            // listener is built from timeStart and timeEnd.
            updateRange();
            notifyTimeChanged();

        }


    }

    /**
     * Keeps only the picked year: timeFixed becomes four digits and timeType becomes 4, whatever
     * month and day the dialog reports.
     */
    class SmallYearDateSetListener implements DatePickerDialog.OnDateSetListener {
        TextView textView = null;
        Context context;
        int language;

        SmallYearDateSetListener(TextView textView, Context context, int language) {
            this.textView = textView;
            this.context = context;
            this.language = language;
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

            String yearStr = "" + year;
            timeFixed = yearStr;

            // 更新timeType，切换下方Tab样式
            timeType = 4;
            highlightTab(timeType);
            textView.setText(AppUtils.getInstance(context).formatDate(timeFixed, timeType, language));

            updateRange();
            notifyTimeChanged();
        }


    }

    /**
     * Builds "yyyy-MM-dd" from the picked date and switches to type 1. For example, 2017, month 0,
     * day 5 gives "2017-01-05".
     */
    class SmallDayDateSetListener implements DatePickerDialog.OnDateSetListener {
        TextView textView = null;
        Context context;
        int language;

        SmallDayDateSetListener(TextView textView, Context context, int language) {
            this.textView = textView;
            this.context = context;
            this.language = language;
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

            String yearStr = "" + year;
            String monthStr = "0" + (month + 1);
            // The day is padded the same way as the month: 5 gives "05", and 25 gives "025", cut
            // to "25".
            String dayStr = "0" + dayOfMonth;
            if (monthStr.length() > 2) {
                monthStr = monthStr.substring(monthStr.length() - 2);
            }
            if (dayStr.length() > 2) {
                dayStr = dayStr.substring(dayStr.length() - 2);
            }
            timeFixed = yearStr + "-" + monthStr + "-" + dayStr;

            // 更新timeType，切换下方Tab样式
            timeType = 1;
            highlightTab(timeType);
            textView.setText(AppUtils.getInstance(context).formatDate(timeFixed, timeType, language));

            updateRange();
            notifyTimeChanged();
        }


    }

    /**
     * A DatePickerDialog whose day column is hidden once the base constructor has built it,
     * leaving year and month.
     */
    public class YearMonthDatePickerDialog extends DatePickerDialog {

        public YearMonthDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
            int language = LanguageUtils.languageMode;

            DatePicker datePicker = getDatePicker();
            // Walks from the DatePicker's first child to that child's first child, the row of
            // spinner columns. If either level is missing, the constructor returns without hiding
            // anything.
            ViewGroup datePickerLayout = (ViewGroup) datePicker.getChildAt(0);
            if (datePickerLayout == null) {
                return;
            }

            ViewGroup topLayout = (ViewGroup) datePickerLayout.getChildAt(0);
            if (topLayout == null) {
                return;
            }

            // 按语言模式隐藏日选择列
            View dayView;
            // The column order depends on LanguageUtils.languageMode, so the day column's index is
            // picked per mode: 1 for mode 2, 0 for mode 3, 2 for any other mode.
            if (language == 2) {
                dayView = topLayout.getChildAt(1);
            } else if (language == 3) {
                dayView = topLayout.getChildAt(0);
            } else {
                dayView = topLayout.getChildAt(2);
            }

            if (dayView == null) {
                return;
            }
            dayView.setVisibility(View.GONE);

        }

        @Override
        public void onDateChanged(DatePicker view, int year, int month, int day) {
            super.onDateChanged(view, year, month, day);

        }

        @Override
        protected void onStop() {
        }
    }

    /**
     * A DatePickerDialog with both the day and month columns hidden, so only the year stays
     * visible.
     */
    public class YearDatePickerDialog extends DatePickerDialog {

        public YearDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
            int language = LanguageUtils.languageMode;

            DatePicker datePicker = getDatePicker();
            ViewGroup datePickerLayout = (ViewGroup) datePicker.getChildAt(0);
            if (datePickerLayout == null) {
                return;
            }

            ViewGroup topLayout = (ViewGroup) datePickerLayout.getChildAt(0);
            if (topLayout == null) {
                return;
            }

            // 按语言模式隐藏日、月选择列
            View dayView;
            View monthView;
            // Modes 2 and 3 share the same indices here (day 1, month 0), and every other mode
            // uses day 2 and month 1. Each column is hidden only if it exists.
            if (language == 2) {
                dayView = topLayout.getChildAt(1);
                monthView = topLayout.getChildAt(0);
            } else if (language == 3) {
                dayView = topLayout.getChildAt(1);
                monthView = topLayout.getChildAt(0);
            } else {
                dayView = topLayout.getChildAt(2);
                monthView = topLayout.getChildAt(1);
            }

            if (dayView != null) {
                dayView.setVisibility(View.GONE);
            }

            if (monthView != null) {
                monthView.setVisibility(View.GONE);
            }

        }

        @Override
        public void onDateChanged(DatePicker view, int year, int month, int day) {
            super.onDateChanged(view, year, month, day);

        }

        @Override
        protected void onStop() {
        }
    }

    /**
     * Shows every column unchanged. createFullDateDialog uses it for type 1.
     */
    public class FullDatePickerDialog extends DatePickerDialog {

        public FullDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int month, int day) {
            super.onDateChanged(view, year, month, day);

        }

        @Override
        protected void onStop() {
        }
    }

    /**
     * Every constructor ends in initView, so the tabs, text view and default period exist before
     * any public setter can be called.
     */
    public TimePickerViewSmall(Context context) {
        super(context);
        initView(context);
    }

    public TimePickerViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public TimePickerViewSmall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * 设置Tab样式
     *
     * @param timeType
     */
    private void highlightTab(int timeType) {
        // All three tabs are first reset to the unselected style, so exactly one tab stays
        // highlighted after a switch, or none for an unknown code.
        yearTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.timer_view_small_tip_item_bg_unselected));
        monthTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.timer_view_small_tip_item_bg_unselected));
        dayTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.timer_view_small_tip_item_bg_unselected));

        yearTab.setTextColor(getResources().getColor(R.color.color_666666));
        monthTab.setTextColor(getResources().getColor(R.color.color_666666));
        dayTab.setTextColor(getResources().getColor(R.color.color_666666));

        // Code 1 highlights yearTab (item1), 3 highlights monthTab (item2), and 4 highlights
        // dayTab (item3). These are the tabs onClick maps to those codes.
        switch (timeType) {
            case 1:
                yearTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.timer_view_small_tip_item_bg_selected));
                yearTab.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
            case 3:
                monthTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.timer_view_small_tip_item_bg_selected));
                monthTab.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
            case 4:
                dayTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.timer_view_small_tip_item_bg_selected));
                dayTab.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;

            default:
                break;
        }

    }

    /**
     * 切换timeType时，截断或填充timeFixed
     */
    private void adjustFixedTime(int newType, int oldType) {
        // Because codes grow with period length, oldType > newType means the period becomes finer
        // and text is appended, while oldType < newType means it becomes coarser and timeFixed is
        // cut to a prefix.
        if (oldType == newType) {
            return;
        }

        if (oldType > newType) {
            switch (newType) {
                case 1:
                    // newType为1（日），timeFixed只有3、4
                    if (oldType == 3) {
                        // Assumes defaultTime is "yyyy-MM-dd": substring(7,10) is "-dd",
                        // substring(4,10) is "-MM-dd" and substring(4,7) is "-MM". So "yyyy-MM"
                        // becomes "yyyy-MM" plus the stored day, capped at that month's last day.
                        // defaultTime needs at least 10 characters.
                        String lastDay = getPeriodEnd(timeFixed).substring(8, 10);
                        // Worked case: with timeFixed "2024-02" and defaultTime "2024-03-31",
                        // lastDay is "29" and storedDay is "31". "31" compares greater, so the
                        // result is "2024-02-29". Two-digit strings compare the same way as the
                        // numbers they hold.
                        String storedDay = defaultTime.substring(8, 10);
                        timeFixed += "-" + (storedDay.compareTo(lastDay) > 0 ? lastDay : storedDay);
                        break;
                    }
                    if (oldType == 4) {
                        // Going from a year to a day appends defaultTime's "-MM-dd": "2023" with
                        // defaultTime "2024-03-31" gives "2023-03-31".
                        timeFixed += defaultTime.substring(4, 10);
                        break;
                    }
                    break;
                case 3:
                    // newType为3（月），timeFixed只有4
                    timeFixed += defaultTime.substring(4, 7);

                    break;
                default:
                    break;
            }
        } else if (oldType < newType) {
            switch (newType) {
                case 3:
                    // newType为3（月），截取到年月
                    timeFixed = timeFixed.substring(0, 7);

                    break;
                case 4:
                    // newType为4（年），截取到年
                    timeFixed = timeFixed.substring(0, 4);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Inflates the layout without attaching it (false) and then adds it explicitly. It wires all
     * six clickable views to this onClick and starts on today's date in type 1, so timeFixed,
     * timeStart and timeEnd hold values before the first click.
     */
    private void initView(final Context context) {
        this.context = context;
        LanguageUtils.detectLanguage(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.time_picker_view_small_layout, this, false);
        addView(view);

        yearTab = (TextView) view.findViewById(R.id.time_picker_view_small_item1);
        monthTab = (TextView) view.findViewById(R.id.time_picker_view_small_item2);
        dayTab = (TextView) view.findViewById(R.id.time_picker_view_small_item3);
        dateTextView = (TextView) view.findViewById(R.id.time_picker_view_small_item4);
        ImageView previousBtn = (ImageView) view.findViewById(R.id.time_picker_view_small_button1);
        ImageView nextBtn = (ImageView) view.findViewById(R.id.time_picker_view_small_button3);


        previousBtn.setOnClickListener(this);
        dateTextView.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        yearTab.setOnClickListener(this);
        monthTab.setOnClickListener(this);
        dayTab.setOnClickListener(this);

        // defaultTime and timeFixed start equal. Afterwards only timeFixed moves, while
        // defaultTime keeps supplying month and day to adjustFixedTime.
        defaultTime = DateUtils.getCurrentDate();
        timeType = 1;
        highlightTab(timeType);
        timeFixed = defaultTime;
        // No listener is notified during construction, because timeChangedListener can only be set
        // after the constructor returns.
        updateRange();

        int language = LanguageUtils.languageMode;
        dateTextView.setText(AppUtils.getInstance(context).formatDate(timeFixed, timeType, language));


        yearSuffix = context.getResources().getString(R.string.time_picker_view_year_end_label);
        monthSuffix = context.getResources().getString(R.string.time_picker_view_month_end_label);
        daySuffix = context.getResources().getString(R.string.time_picker_view_day_end_label);
    }

    /**
     * 切换TimeType后，更新Range
     */
    final void updateRange() {
        // Derives the range from timeFixed. For example, "2017-10" gives timeStart "2017-10-01
        // 00:00:00" and timeEnd "2017-10-31 23:59:59". A timeFixed of 19 or more characters leaves
        // the previous range untouched.
        if (timeFixed.length() < 19) {
            timeStart = padToDateTimeStart(timeFixed);
            timeEnd = getPeriodEnd(timeFixed);
        }
    }

    /**
     * Loads an external period. timeFixed becomes the prefix of timeStart that fits timeType,
     * while timeStart and timeEnd are copied as given instead of being recomputed. timeStart needs
     * at least 10 characters for type 1 or an unknown type, 7 for type 3 and 4 for type 4. The
     * listener is not called.
     */
    public void setTimePickerViewTime(TimePickedEntity timePickedEntity) {
        int language = LanguageUtils.languageMode;

        // A null entity falls back to the current day in type 1, with its range built by
        // padToDateTimeStart and getPeriodEnd from DateUtils.getNowDateTime().
        if (timePickedEntity == null) {
            timePickedEntity = new TimePickedEntity();
            timePickedEntity.timeType = 1;
            timePickedEntity.timeStart = padToDateTimeStart(DateUtils.getNowDateTime());
            timePickedEntity.timeEnd = getPeriodEnd(DateUtils.getNowDateTime());
        }

        timeType = timePickedEntity.timeType;
        switch (timeType) {
            case 1:
                timeFixed = timePickedEntity.timeStart.substring(0, 10);

                break;
            case 3:
                timeFixed = timePickedEntity.timeStart.substring(0, 7);

                break;
            case 4:
                timeFixed = timePickedEntity.timeStart.substring(0, 4);

                break;
            default:
                timeFixed = timePickedEntity.timeStart.substring(0, 10);
                break;
        }

        timeStart = timePickedEntity.timeStart;
        timeEnd = timePickedEntity.timeEnd;

        LogUtils.logInfo("TimePickerView", "timeFixed=" + timeFixed + ";timeStart=" + timeStart + ";timeEnd=" + timeEnd);

        highlightTab(timeType);
        // An unknown timeType still sets a ten-character timeFixed above, but the displayed text
        // stays as it was and highlightTab leaves every tab unselected.
        switch (timePickedEntity.timeType) {
            case 1:
                dateTextView.setText(AppUtils.getInstance(context).formatDate(timeFixed.substring(0, 10), timeType, language));
                break;
            case 3:
                dateTextView.setText(AppUtils.getInstance(context).formatDate(timeFixed.substring(0, 7), timeType, language));
                break;
            case 4:
                dateTextView.setText(AppUtils.getInstance(context).formatDate(timeFixed.substring(0, 4), timeType, language));
                break;
            default:
                break;
        }

    }

    /**
     * Branches on the clicked view's id. Every branch that changes the period redraws the text,
     * then calls updateRange, then notifyTimeChanged, in that order.
     */
    @Override
    public void onClick(View v) {

        final Dialog pickYMDDialog;
        final Dialog pickYMDialog;
        final Dialog pickYDialog;
        int language = LanguageUtils.languageMode;

        switch (v.getId()) {
            // Steps back one unit of the current type with no lower limit. The length guard skips
            // the step when timeFixed is too short for the type, yet the text, range and listener
            // are still refreshed.
            case R.id.time_picker_view_small_button1: {
                // 向前-1
                switch (timeType) {
                    case 1:
                        if (timeFixed.length() >= 10) {
                            timeFixed = timeFixed.substring(0, 10);
                            timeFixed = DateUtils.addDays(timeFixed, -1);
                        }
                        break;
                    case 3:
                        if (timeFixed.length() >= 7) {
                            timeFixed = timeFixed.substring(0, 7);
                            // 月-1
                            timeFixed = DateUtils.addMonthsToYearMonth(timeFixed, -1);

                        }
                        break;
                    case 4:
                        if (timeFixed.length() >= 4) {
                            timeFixed = timeFixed.substring(0, 4);
                            timeFixed = DateUtils.addYears(timeFixed, -1);
                        }
                        break;
                    default:
                        break;
                }
                dateTextView.setText(AppUtils.getInstance(context).formatDate(timeFixed, timeType, language));
                updateRange();
                notifyTimeChanged();
                break;
            }
            // Steps forward one unit only when the candidate is not after today at the same
            // precision. If the check fails, timeFixed keeps its value and nothing is redrawn or
            // notified.
            case R.id.time_picker_view_small_button3: {
                // 向后+1
                switch (timeType) {
                    case 1:
                        if (timeFixed.length() >= 10) {
                            timeFixed = timeFixed.substring(0, 10);

                            // The candidate goes into zTimeFixed, so timeFixed is replaced only
                            // after DateUtils.isNotAfter accepts it.
                            String zTimeFixed = timeFixed.substring(0, 10);

                            // 更新当前日期+1
                            zTimeFixed = DateUtils.addDays(zTimeFixed, 1);
                            // 校验日期，如果大于当前日期，不执行更新
                            boolean bDateValidation = DateUtils.isNotAfter(zTimeFixed, DateUtils.getCurrentDate(), "yyyy-MM-dd");
                            if (bDateValidation) {
                                timeFixed = zTimeFixed;
                                dateTextView.setText(AppUtils.getInstance(context).formatDate(timeFixed, timeType, language));
                                updateRange();
                                notifyTimeChanged();

                            }

                        }
                        break;
                    case 3:
                        if (timeFixed.length() >= 7) {
                            timeFixed = timeFixed.substring(0, 7);
                            String zTimeFixed = timeFixed.substring(0, 7);

                            zTimeFixed = DateUtils.addMonthsToYearMonth(zTimeFixed, 1);

                            // 校验日期，如果大于当前日期，不执行更新
                            boolean bDateValidation = DateUtils.isNotAfter(zTimeFixed, DateUtils.getCurrentDate().substring(0, 7), "yyyy-MM");
                            if (bDateValidation) {
                                timeFixed = zTimeFixed;
                                dateTextView.setText(AppUtils.getInstance(context).formatDate(timeFixed, timeType, language));
                                updateRange();
                                notifyTimeChanged();

                            }

                        }
                        break;
                    case 4:
                        if (timeFixed.length() >= 4) {
                            timeFixed = timeFixed.substring(0, 4);

                            String zTimeFixed = timeFixed.substring(0, 4);

                            // 更新当前年+1
                            zTimeFixed = DateUtils.addYears(zTimeFixed, 1);

                            // 校验日期，如果大于当前日期，不执行更新
                            boolean bDateValidation = DateUtils.isNotAfter(zTimeFixed, DateUtils.getCurrentDate().substring(0, 4), "yyyy");
                            if (bDateValidation) {
                                timeFixed = zTimeFixed;
                                dateTextView.setText(AppUtils.getInstance(context).formatDate(timeFixed, timeType, language));
                                updateRange();
                                notifyTimeChanged();

                            }


                        }
                        break;
                    default:
                        break;
                }

                break;
            }
            // Opening a dialog needs an ActivityProvider set through
            // setObtainActivityShowDialogListener; without one the tap is ignored. The dialog kind
            // follows timeType, and its result comes back through the matching date-set listener.
            case R.id.time_picker_view_small_item4: {
                // 弹出时间选择对话框
                switch (timeType) {
                    case 1:
                        if (activityProvider != null) {
                            pickYMDDialog = createFullDateDialog(activityProvider.getActivity(), dateTextView, v.getId());
                            if (pickYMDDialog != null) {
                                pickYMDDialog.show();
                            }
                        }
                        break;
                    case 3:
                        if (activityProvider != null) {
                            pickYMDialog = createYearMonthDialog(activityProvider.getActivity(), dateTextView, v.getId());
                            if (pickYMDialog != null) {
                                pickYMDialog.show();
                            }
                        }
                        break;
                    case 4:
                        if (activityProvider != null) {
                            pickYDialog = createYearDialog(activityProvider.getActivity(), dateTextView, v.getId());
                            if (pickYDialog != null) {
                                pickYDialog.show();
                            }
                        }
                        break;
                    default:
                        break;
                }

                break;
            }
            // Each tab reshapes timeFixed with adjustFixedTime while timeType still holds the old
            // code, and only then switches the code. With these two lines reversed,
            // adjustFixedTime would see equal types and return without changing anything.
            case R.id.time_picker_view_small_item1: {
                // y-m-d
                if (timeType != 1) {
                    adjustFixedTime(1, timeType);
                    timeType = 1;

                    // 点击Tab更新timeType时，更新时间显示控件的textView的显示值
                    highlightTab(timeType);
                    dateTextView.setText(AppUtils.getInstance(context).formatDate(timeFixed, timeType, language));
                    updateRange();
                    notifyTimeChanged();
                }

                break;
            }
            case R.id.time_picker_view_small_item2: {
                // y-m
                if (timeType != 3) {
                    adjustFixedTime(3, timeType);
                    timeType = 3;
                    // 点击Tab更新timeType时，更新时间显示控件的textView的显示值
                    highlightTab(timeType);
                    dateTextView.setText(AppUtils.getInstance(context).formatDate(timeFixed, timeType, language));
                    updateRange();
                    notifyTimeChanged();
                }

                break;
            }
            case R.id.time_picker_view_small_item3: {
                // y
                if (timeType != 4) {
                    adjustFixedTime(4, timeType);
                    timeType = 4;
                    // 点击Tab更新timeType时，更新时间显示控件的textView的显示值
                    highlightTab(timeType);
                    dateTextView.setText(AppUtils.getInstance(context).formatDate(timeFixed, timeType, language));
                    updateRange();
                    notifyTimeChanged();
                }
                break;
            }

            default:
                break;
        }
    }

    // 选择时间控件
    protected Dialog createFullDateDialog(Context context, TextView textView, int id) {
        int language = LanguageUtils.languageMode;
        // Seeds the dialog from timeFixed, which must be "yyyy-MM-dd" in type 1. For example,
        // "2017-10-05" opens at year 2017, 0-based month 9, day 5.
        return new FullDatePickerDialog(context, new SmallDayDateSetListener(textView, context, language), Integer.parseInt(timeFixed.substring(0, 4)), (Integer.parseInt(timeFixed.substring(5, 7)) - 1), Integer.parseInt(timeFixed.substring(8, 10)));
    }

    // 选择时间控件
    protected Dialog createYearDialog(Context context, TextView textView, int id) {
        int language = LanguageUtils.languageMode;
        // Reads the year from the first four characters of timeFixed, which is at least four
        // characters long in type 4.
        return new YearDatePickerDialog(context, new SmallYearDateSetListener(textView, context, language), Integer.parseInt(timeFixed.substring(0, 4)) + 1, 0, 0);
    }


    // 选择时间控件
    protected Dialog createYearMonthDialog(Context context, TextView textView, int id) {
        int language = LanguageUtils.languageMode;
        // Reads year and month from the "yyyy-MM" prefix of timeFixed, so it needs at least seven
        // characters.
        return new YearMonthDatePickerDialog(context, new SmallMonthDateSetListener(textView, context, language), Integer.parseInt(timeFixed.substring(0, 4)), Integer.parseInt(timeFixed.substring(5, 7)), 0);
    }

    /*
     * 获取时间起，规则：不足19位时按"0000-01-01 00:00:00"的对应位补齐
     * 1、年（yyyy），补-01-01 00:00:00
     * 2、月（yyyy-MM），补-01 00:00:00
     * 3、日（yyyy-MM-dd），补 00:00:00
     */
    public static String padToDateTimeStart(String value) {
        // Appends the template's tail starting at the input's own length: "2017" (length 4) gets
        // "-01-01 00:00:00". Input of 19 or more characters is returned as it is, and a null input
        // throws when length() is called.
        int i = value.length();
        if (i < 19) {
            String temp = "0000-01-01 00:00:00".substring(i, 19);
            value += temp;
        }
        return value;
    }

    /*
     * 获得时间止，规则：
     * 1、年（yyyy），补-12-31 23:59:59
     * 2、月（yyyy-MM），取当月最后一天，补 23:59:59
     * 3、日（yyyy-MM-dd），补 23:59:59
     * 其他不足19位的长度及解析失败时返回空串
     */
    public static String getPeriodEnd(String value) {
        // Starts as "" and stays so for lengths below 19 other than 4, 7 and 10, and whenever
        // parsing throws, because the exception is caught before result is assigned. Input of 19
        // or more characters comes back unchanged.
        String result = "";
        String temp;
        String day;
        try {
            int i = value.length();
            if (i < 19) {

                switch (i) {
                    case 4:
                        // A four-character year gets the tail from index 4: "2017" becomes
                        // "2017-12-31 23:59:59".
                        temp = "0000-12-31 23:59:59".substring(i, 19);
                        value += temp;
                        break;
                    case 7: {
                        // 2017-01
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                        Date date = sdf.parse(value);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        // 下月1日再减一天，得到当月最后一天
                        cal.add(Calendar.MONTH, 1);
                        cal.set(Calendar.DATE, 1);
                        cal.add(Calendar.DATE, -1);
                        date = cal.getTime();
                        sdf = new SimpleDateFormat("yyyy-MM-dd");
                        day = sdf.format(date);
                        value = new StringBuffer().append(day).append(" 23:59:59").toString();
                        break;
                    }
                    case 10: {
                        // 2017-01-01
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        // Parsing still serves as a format check: text that SimpleDateFormat
                        // cannot read throws here, and the method returns "".
                        Date date = sdf.parse(value);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        cal.add(Calendar.MONTH, 1);
                        cal.set(Calendar.DATE, 1);
                        cal.add(Calendar.DATE, -1);
                        date = cal.getTime();
                        day = sdf.format(date);

                        // 只取时间部分，日期保持原值
                        temp = new StringBuffer().append(day).append(" 23:59:59").substring(10, 19);
                        value += temp;
                        break;
                    }
                    default:
                        return result;
                }

            }

            result = value;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public interface TimeChangedListener {
        /**
         * Receives a newly built TimePickedEntity after each change the user makes through the
         * tabs, arrows or dialogs.
         */
        void onTimeChanged(TimePickedEntity timePickedEntity);
    }

    private TimeChangedListener timeChangedListener = null;

    public void setTimeChangedListener(TimeChangedListener listener) {
        this.timeChangedListener = listener;
    }

    /**
     * timeChangedListener回调，供UI层同步时间等控件显示
     */
    final void notifyTimeChanged() {
        // Builds the entity from the current timeType, timeStart and timeEnd. Values that are
        // already 19 characters long, as updateRange produces, pass through padToDateTimeStart and
        // getPeriodEnd unchanged. The entity is built even when no listener is registered.
        TimePickedEntity timePickedEntity = new TimePickedEntity();
        timePickedEntity.timeType = this.timeType;
        timePickedEntity.timeStart = padToDateTimeStart(timeStart);
        timePickedEntity.timeEnd = getPeriodEnd(timeEnd);

        if (timeChangedListener != null) {
            timeChangedListener.onTimeChanged(timePickedEntity);
        }
    }

    /**
     * Serializable value passed to listeners and accepted by setTimePickerViewTime. timeStart and
     * timeEnd bound the period as "yyyy-MM-dd HH:mm:ss" text, as padToDateTimeStart and
     * getPeriodEnd produce it.
     */
    public static class TimePickedEntity implements Serializable {
        /**
         * timeFixed : 2017-10
         * timeType : 3
         * timeStart : 2017-10-01 00:00:00
         * timeEnd : 2017-10-31 23:59:59
         */

        public String timeFixed;
        public int timeType;
        public String timeStart;
        public String timeEnd;
    }


    /**
     * Must be called before a tap on the date text can open a dialog; the Activity it supplies
     * becomes the dialog's context.
     */
    public void setObtainActivityShowDialogListener(ActivityProvider activityProvider) {
        this.activityProvider = activityProvider;
    }

    public void setShowTimeDialogListener(ShowTimeDialogListener showTimeDialogListener) {
        this.showTimeDialogListener = showTimeDialogListener;
    }

    private ActivityProvider activityProvider;

    /**
     * Asked for the Activity at tap time rather than at setup, so each dialog uses whatever
     * Activity getActivity() returns at that moment.
     */
    public interface ActivityProvider {

        Activity getActivity();

    }

}

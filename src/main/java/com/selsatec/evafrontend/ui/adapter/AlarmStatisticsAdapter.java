/*
 * Shows one alarm-statistics card: a time picker, five numeric counters, a pie chart and five
 * selectable option views. The owner supplies data through setStatisticsBean, which rebinds the
 * single item. It also sets the picker time and the alarm type, and calls bindHost to supply an
 * activity that is preferred as chart context and enables the picker's dialog provider.
 * onBindViewHolder resets the counters, fills them by matching alarm names, restyles and refills
 * the pie chart through ChartBuilder, and highlights the option chosen by alarmType. The last
 * bound picker and chart are kept in fields so later setters can reach them without a rebind.
 */
package com.selsatec.evafrontend.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.selsatec.evafrontend.chart.ChartBuilder;
import com.selsatec.evafrontend.entity.AlarmStatisticsBean;
import com.selsatec.evafrontend.session.SettingsMarker;
import com.selsatec.evafrontend.util.LogUtils;
import com.selsatec.evafrontend.widget.TimePickerViewSmall;
import com.github.mikephil.chart_3_0_1v.charts.PieChart;

import java.util.List;

import taiang.libdialog.R;

public class AlarmStatisticsAdapter extends DelegateAdapter.Adapter<AlarmStatisticsAdapter.AlarmViewHolder> implements SettingsMarker {

    /**
     * Latest alarm data. A null bean or a null data list leaves every counter at 0 and passes null
     * data to the chart builder.
     */
    private AlarmStatisticsBean statisticsBean = null;
    private RecyclerView.LayoutParams layoutParams = null;
    private LayoutHelper layoutHelper = null;
    private Context context = null;
    Activity activity = null;
    /**
     * Time pushed into the picker on each bind; it is replaced through setTimePickedEntity.
     */
    TimePickerViewSmall.TimePickedEntity timeEntity = null;
    int position = 0;
    private int interval = 0;
    private int count = 0;
    private DialogHost dialogHost = null;
    /**
     * Tag each new view holder uses when it first styles its chart. It stays empty when the
     * six-argument constructor is used.
     */
    private String chartTag = "";
    /**
     * Picker of the most recently bound holder, so setTimePickedEntity can update it directly. It
     * is null until the first bind.
     */
    private TimePickerViewSmall timePicker = null;
    /**
     * Chart of the most recently created or bound holder. It is overwritten with whatever
     * ChartBuilder returns.
     */
    private PieChart pieChart = null;
    /**
     * Chooses the highlighted option in onBindViewHolder. 0 and any value not listed in the switch
     * give the same result as 6.
     */
    private int alarmType = 0;

    /**
     * Delegates with full-width LayoutParams 300 px tall, then stores position, interval and tag,
     * which the other constructor does not take.
     */
    public AlarmStatisticsAdapter(Context ctx, LayoutHelper layoutHelper,
                                  int count, TimePickerViewSmall.TimePickedEntity timeEntity,
                                  AlarmStatisticsBean beans,
                                  int position, int interval, String tag) {
        this(ctx, layoutHelper, count,
                new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300),
                timeEntity, beans);
        this.position = position;
        this.interval = interval;
        this.chartTag = tag;
    }

    /**
     * Stores context, layout helper, picker time, params and data; tag, interval and position keep
     * their defaults here.
     */
    public AlarmStatisticsAdapter(Context ctx, LayoutHelper layoutHelper,
                                  int count, @NonNull RecyclerView.LayoutParams layoutParams,
                                  TimePickerViewSmall.TimePickedEntity timeEntity,
                                  AlarmStatisticsBean beans) {
        this.context = ctx;
        this.layoutHelper = layoutHelper;
        this.timeEntity = timeEntity;
        this.layoutParams = layoutParams;
        this.statisticsBean = beans;
    }

    /**
     * Returns the helper given at construction, so the DelegateAdapter places this card as the
     * caller configured.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Inflates with attachToRoot false so the RecyclerView attaches the view itself. The holder's
     * constructor also applies a first chart style.
     */
    @Override
    public AlarmViewHolder onCreateViewHolder(ViewGroup ctx, int type) {
        AlarmViewHolder holder = new AlarmViewHolder(LayoutInflater.from(context).inflate(
                R.layout.dialog_alarm_statistics_item, ctx, false
        ));
        return holder;
    }

    /**
     * The position argument is not used, since there is only ever one card.
     */
    @Override
    public void onBindViewHolder(AlarmViewHolder holder, int position) {
        // Remembers this holder's picker so a later setTimePickedEntity reaches the view on
        // screen.
        timePicker = holder.timePicker;
        timePicker.setTimePickerViewTime(this.timeEntity);
        timePicker.setTimeChangedListener(new TimePickCallback(this, holder));
        // The dialog provider is attached only if bindHost supplied an activity before this bind.
        if (activity != null) {
            timePicker.setObtainActivityShowDialogListener(new PickerActivityProvider(this));
        }
        // Counters are reset first, so a category missing from the new data shows 0 instead of a
        // value left from an earlier bind of a recycled holder.
        holder.leakageValue.setText(String.valueOf(0));
        holder.overloadValue.setText(String.valueOf(0));
        holder.overheatValue.setText(String.valueOf(0));
        holder.underloadValue.setText(String.valueOf(0));
        holder.overcurrentValue.setText(String.valueOf(0));
        pieChart = holder.pieChart;
        holder.titleView.setText("本月告警统计");
        int nums = 0;
        // A null bean or null data list gives nums 0 and skips the loop.
        List<AlarmStatisticsBean.AlarmStatistics> beans = (statisticsBean == null
                ? null : statisticsBean.data);
        nums = beans == null ? 0 : beans.size();
        if (nums > 0) {
            for (int j = 0; j < nums; j++) {
                AlarmStatisticsBean.AlarmStatistics bean = beans.get(j);
                // Null entries in the list are skipped rather than failing the bind.
                if (bean == null) {
                    continue;
                }
                int value = bean.value;
                String tag = bean.name;
                // The checks run in this order and each one continues after a match, so one entry
                // fills at most one counter. For example, an entry whose name contains "漏电流" with
                // value 3 sets leakageValue to "3". An entry matching none of the substrings is
                // ignored, and a later entry matching the same substring overwrites an earlier
                // one. Each target view is chosen by the substring, not by the view's name.
                if (!TextUtils.isEmpty(tag) && tag.contains("漏电流")) {
                    holder.leakageValue.setText(String.valueOf(value));
                    continue;
                }
                if (!TextUtils.isEmpty(tag) && tag.contains("过压")) {
                    holder.overloadValue.setText(String.valueOf(value));
                    continue;
                }
                if (!TextUtils.isEmpty(tag) && tag.contains("超温")) {
                    holder.overheatValue.setText(String.valueOf(value));
                    continue;
                }
                if (!TextUtils.isEmpty(tag) && tag.contains("欠压")) {
                    holder.underloadValue.setText(String.valueOf(value));
                    continue;
                }
                if (!TextUtils.isEmpty(tag) && tag.contains("过流")) {
                    holder.overcurrentValue.setText(String.valueOf(value));
                    continue;
                }
            }
        }

        // Prefers the bound activity over the constructor context for chart work.
        Context ctx = this.activity == null ? this.context : this.activity;
        // Restyles with the fixed tag "piechart" before loading data, so each bind replaces the
        // style the holder constructor applied with chartTag.
        loadPieChartTag(ctx, this.pieChart, "piechart");
        loadPieChartBean(ctx, this.pieChart, this.statisticsBean);

        if (holder.chartContainer != null) {
            holder.chartContainer.setBackgroundColor(
                    context.getResources().getColor(R.color.color_ffffff));
        }
        // The empty view is hidden whether or not any data arrived.
        View view = holder.emptyView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // Exactly one of the five views ends up selected: 1 selects totalView, 2 item4Label, 3
        // item2Label, 7 item3Label, and 6 or any other value selects item1Label. Each branch sets
        // all five views, so a recycled holder keeps no earlier highlight.
        switch (alarmType) {
            case 1:
                holder.item1Label.setSelected(false);
                holder.item2Label.setSelected(false);
                holder.item3Label.setSelected(false);
                holder.item4Label.setSelected(false);
                holder.totalView.setSelected(true);
                break;
            case 2:
                holder.item1Label.setSelected(false);
                holder.item2Label.setSelected(false);
                holder.item3Label.setSelected(false);
                holder.item4Label.setSelected(true);
                holder.totalView.setSelected(false);
                break;
            case 3:
                holder.item1Label.setSelected(false);
                holder.item2Label.setSelected(true);
                holder.item3Label.setSelected(false);
                holder.item4Label.setSelected(false);
                holder.totalView.setSelected(false);
                break;
            case 6:
                holder.item1Label.setSelected(true);
                holder.item2Label.setSelected(false);
                holder.item3Label.setSelected(false);
                holder.item4Label.setSelected(false);
                holder.totalView.setSelected(false);
                break;
            case 7:
                holder.item1Label.setSelected(false);
                holder.item2Label.setSelected(false);
                holder.item3Label.setSelected(true);
                holder.item4Label.setSelected(false);
                holder.totalView.setSelected(false);
                break;
            default:
                holder.item1Label.setSelected(true);
                holder.item2Label.setSelected(false);
                holder.item3Label.setSelected(false);
                holder.item4Label.setSelected(false);
                holder.totalView.setSelected(false);
                break;
        }
        // New listeners are made on every bind, each holding this adapter and this holder;
        // legendContainer gets the fifth one.
        holder.item1Container.setOnClickListener(new FirstOptionClickListener(this, holder));
        holder.item2Container.setOnClickListener(new SecondOptionClickListener(this, holder));
        holder.item3Container.setOnClickListener(new ThirdOptionClickListener(this, holder));
        holder.item4Container.setOnClickListener(new FourthOptionClickListener(this, holder));
        holder.legendContainer.setOnClickListener(new FifthOptionClickListener(this, holder));
    }

    /**
     * Always exactly one card, even when there is no data.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Reassigns pieChart to ChartBuilder's result; a null bean is passed on as null data.
     */
    private void loadPieChartBean(Context ctx, PieChart pie, AlarmStatisticsBean datas) {
        pieChart = ChartBuilder.buildAlarmPieChart(ctx, pie, datas == null ? null : datas.data);
    }

    /**
     * Stores the data and rebinds position 0, so counters, chart and highlight all refresh. Any
     * exception from the notification is printed, not thrown, and the new bean stays stored.
     */
    public void setStatisticsBean(AlarmStatisticsBean beans) {
        this.statisticsBean = beans;
        try {
            notifyItemChanged(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the time for later binds and pushes it at once to the last bound picker, if there is
     * one, without a rebind.
     */
    public void setTimePickedEntity(TimePickerViewSmall.TimePickedEntity timeEntity) {
        this.timeEntity = timeEntity;
        if (timePicker != null) {
            timePicker.setTimePickerViewTime(timeEntity);
        }
    }

    /**
     * Also overwrites the adapter's pieChart field, including when called from a holder
     * constructor.
     */
    private void loadPieChartTag(Context ctx, PieChart pie, String tag) {
        pieChart = ChartBuilder.stylePieChart(ctx, pie, tag, false);
    }

    /**
     * For the activity to be used as chart context and for the picker's dialog provider to be
     * attached, this must run before holders are created and bound.
     */
    public void bindHost(OnItemActionListener host, final Activity activity) {
        this.listener = host;
        this.activity = activity;
    }

    OnItemActionListener listener = null;

    public static interface DialogHost {
    }

    /**
     * Only stores and logs the type. No notification is sent, so the highlight changes on the next
     * bind, for example after setStatisticsBean.
     */
    public void setAlarmType(int type) {
        this.alarmType = type;
        LogUtils.logInfo(LogUtils.getCallerInfo(),"--打印告警类型-->mAlarmType=" + type);
    }


    /**
     * Looks up every view of the card once, when the holder is created, so binding only sets
     * values.
     */
    protected class AlarmViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout chartContainer = null;
        private PieChart pieChart = null;
        TimePickerViewSmall timePicker = null;
        public View rootView;
        public TextView titleView = null;
        public TextView totalView = null;
        public LinearLayout item1Container;
        public LinearLayout item2Container;
        public LinearLayout item3Container;
        public LinearLayout item4Container;
        public TextView item1Label;
        public TextView item2Label;
        public TextView item3Label;
        public TextView item4Label;
        public LinearLayout legendContainer = null;
        public TextView leakageValue;
        public TextView overloadValue;
        public TextView overheatValue;
        public TextView underloadValue;
        public TextView overcurrentValue;
        public View emptyView = null;

        public AlarmViewHolder(View itemView) {
            super(itemView);
            // The picker is forced visible here, and each bind sets it up again.
            timePicker = (TimePickerViewSmall) itemView.findViewById(R.id.timePicker);
            timePicker.setVisibility(View.VISIBLE);
            chartContainer = (RelativeLayout) itemView.findViewById(R.id.chartContainer);
            emptyView = itemView.findViewById(R.id.view_empty);
            titleView = (TextView) itemView.findViewById(R.id.titleView);
            item1Container = (LinearLayout) itemView.findViewById(R.id.item1Container);
            item2Container = (LinearLayout) itemView.findViewById(R.id.item2Container);
            item3Container = (LinearLayout) itemView.findViewById(R.id.item3Container);
            item4Container = (LinearLayout) itemView.findViewById(R.id.item4Container);
            legendContainer = (LinearLayout) itemView.findViewById(R.id.legendContainer);
            item1Label = (TextView) itemView.findViewById(R.id.item1Label);
            // item1Label starts selected, which matches the default branch of the bind switch.
            item1Label.setSelected(true);
            item2Label = (TextView) itemView.findViewById(R.id.item2Label);
            item3Label = (TextView) itemView.findViewById(R.id.item3Label);
            item4Label = (TextView) itemView.findViewById(R.id.item4Label);
            totalView = (TextView) itemView.findViewById(R.id.totalView);
            leakageValue = (TextView) itemView.findViewById(R.id.leakageValue);
            overloadValue = (TextView) itemView.findViewById(R.id.overloadValue);
            overheatValue = (TextView) itemView.findViewById(R.id.overheatValue);
            underloadValue = (TextView) itemView.findViewById(R.id.underloadValue);
            overcurrentValue = (TextView) itemView.findViewById(R.id.overcurrentValue);
            pieChart = (PieChart) itemView.findViewById(R.id.pieChart);
            this.rootView = itemView;
            // Uses the activity only if bindHost ran before this holder was made, otherwise the
            // constructor context, then styles the chart with chartTag.
            Context ctx = AlarmStatisticsAdapter.this.activity == null
                    ? AlarmStatisticsAdapter.this.context : AlarmStatisticsAdapter.this.activity;
            loadPieChartTag(ctx, this.pieChart, AlarmStatisticsAdapter.this.chartTag);
        }
    }
}

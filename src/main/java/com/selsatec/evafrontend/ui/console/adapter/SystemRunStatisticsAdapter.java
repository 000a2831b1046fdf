/*
 * Renders one fixed card in a vlayout list, made up of a time picker, a row of status tabs and a
 * line chart built from a SystemRunFaultStatisticsBean. Callers push new data with
 * setStatisticsBean, which rebinds the card, or a new time with setPickedTime, which updates the
 * bound picker directly. Binding wires up TabTitleAdapter, SystemRunTabSelectListener and
 * TimeChangeForwarder, which read this adapter's package-private fields, so tab titles, callbacks
 * and chart type are state shared with them. setCallbacks has to run before a bind for the
 * picker's dialog provider to be installed.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.selsatec.evafrontend.entity.SystemRunFaultStatisticsBean;
import com.selsatec.evafrontend.report.LegendLabelProvider;
import com.selsatec.evafrontend.chart.ChartBuilder;
import com.selsatec.evafrontend.session.SettingsMarker;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.widget.TimePickerViewSmall;
import com.github.mikephil.chart_3_0_1v.charts.LineChart;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.util.List;

import taiang.libdialog.R;

/**
 * 系统运行统计
 */
public class SystemRunStatisticsAdapter extends DelegateAdapter.Adapter<SystemRunStatisticsAdapter.StatisticsViewHolder> implements SettingsMarker {

    /**
     * Filled from LegendLabelProvider on the first bind when null or empty. TabTitleAdapter and
     * SystemRunTabSelectListener read and use it directly.
     */
    List<String> tabTitles = null;
    /**
     * Receives time changes through TimeChangeForwarder, and is read when each event fires.
     */
    OnItemActionListener selectCallback;
    OnSelectedCallback tabSelectListener = null;
    /**
     * The last tab handled by SystemRunTabSelectListener. It starts at 0, so a fresh selection of tab 0 is
     * ignored.
     */
    int selectedIndex = 0;
    Context context = null;
    /**
     * Set only through setCallbacks. When it is null, the picker gets no dialog provider and the
     * holder styles its chart with context.
     */
    Activity activity = null;
    private RecyclerView.LayoutParams layoutParams = null;
    private LayoutHelper layoutHelper = null;
    /**
     * Passed along unchanged as the item type in time-change events.
     */
    int chartType = 0;
    TimePickerViewSmall.TimePickedEntity pickedTime = null;
    private ScrollIndicatorView tabIndicator = null;
    private TimePickerViewSmall timePicker = null;
    private SystemRunFaultStatisticsBean statisticsBean = null;
    private LineChart lineChart = null;
    private int statisticsType = 0;
    String chartTitle = "";

    /**
     * Delegates with layout params of full width and 300 pixels high, then sets chartType and
     * chartTitle. The statisticsType field is set from systemRunStatisticsType.
     */
    public SystemRunStatisticsAdapter(Context context, LayoutHelper layoutHelper, int statisticsType, TimePickerViewSmall.TimePickedEntity pickedTime,
                                      SystemRunFaultStatisticsBean statisticsBean, int chartType, int systemRunStatisticsType, String chartTitle) {
        this(context, layoutHelper, statisticsType,
                new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 300),
                pickedTime, statisticsBean);
        this.chartType = chartType;
        this.statisticsType = systemRunStatisticsType;
        this.chartTitle = chartTitle;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public SystemRunStatisticsAdapter.StatisticsViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The single card always uses this layout, and viewType is ignored.
        View itemView = LayoutInflater.
                from(context).inflate(com.selsatec.evafrontend.R.layout.fault_statistics_item_bubble, parent, false);
        SystemRunStatisticsAdapter.StatisticsViewHolder holder = new SystemRunStatisticsAdapter.StatisticsViewHolder(itemView);
        return holder;
    }

    /**
     * Stores only the context, layout helper, picked time, params and bean. chartType,
     * statisticsType and chartTitle keep their defaults of 0, 0 and empty unless the other
     * constructor sets them.
     */
    public SystemRunStatisticsAdapter(Context context, LayoutHelper layoutHelper, int statisticsType, @NonNull RecyclerView.LayoutParams layoutParams,
                                      TimePickerViewSmall.TimePickedEntity pickedTime, SystemRunFaultStatisticsBean statisticsBean) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.pickedTime = pickedTime;
        this.layoutParams = layoutParams;
        this.statisticsBean = statisticsBean;
    }

    @Override
    public void onBindViewHolder(final SystemRunStatisticsAdapter.StatisticsViewHolder holder, final int position) {
        // With no bean the card is left unbound, including its picker and tabs. A later
        // setStatisticsBean call triggers a rebind.
        if (statisticsBean == null) {
            return;
        }
        int render_type = statisticsType;
        timePicker = holder.timePicker;
        timePicker.setTimePickerViewTime(pickedTime);
        // A new forwarder is attached on every bind, so it refers to the holder being bound.
        timePicker.setTimeChangedListener(new TimeChangeForwarder(this, holder));
        if (activity != null) {
            timePicker.setObtainActivityShowDialogListener(new SystemRunActivityProvider(this));
        }
        tabIndicator = holder.tabIndicator;
        lineChart = holder.lineChart;
        // The tabs and chart styling are set up first. The fault chart is then built on the styled
        // chart and kept as the current lineChart.
        bindTabs(holder.tabIndicator, holder.lineChart, holder.emptyText);
        lineChart = ChartBuilder.buildSystemRunFaultChart(context, lineChart, statisticsBean, statisticsType);
        render_type = statisticsType;
        // The chart area is painted white and the no-data view is hidden on every bind, whatever
        // the bean holds.
        if (holder.chartContainer != null) {
            holder.chartContainer.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
        }
        View hiddenView = holder.hiddenView;
        if (hiddenView != null) {
            hiddenView.setVisibility(View.GONE);
        }
    }

    public void setStatisticsBean(SystemRunFaultStatisticsBean statisticsBean) {
        this.statisticsBean = statisticsBean;
        try {
            // The card is always item 0, so only that item is rebound.
            this.notifyItemChanged(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 设置选中时间
     *
     * @param pickedTime
     */
    public void setPickedTime(TimePickerViewSmall.TimePickedEntity pickedTime) {
        this.pickedTime = pickedTime;
        // If the card is already bound, the picker shows the time at once. Otherwise the stored
        // value is applied on the next bind.
        if (timePicker != null) {
            timePicker.setTimePickerViewTime(pickedTime);
        }
    }

    @Override
    public int getItemCount() {
        // Always one card, even while statisticsBean is null.
        return 1;
    }

    /**
     * value is the chartTitle string when called from SystemRunTabSelectListener.
     */
    public interface OnSelectedCallback {
        <T> void onSelected(View indicator, int itemType, int tabType, T value);
    }

    private void bindTabs(ScrollIndicatorView indicator, LineChart lineChart, TextView emptyText) {
        // The titles are loaded once and kept. Later binds reuse them unless the list has become
        // empty.
        if (tabTitles == null || tabTitles.size() < 1) {
            tabTitles = LegendLabelProvider.getStatusLabels(context, statisticsType);
        }
        indicator.setItemClickable(true);
        // A new indicator adapter and a new selection listener are installed on each bind, and
        // both read tabTitles from this adapter.
        indicator.setAdapter(new TabTitleAdapter(this));
        indicator.setOnItemSelectListener(new SystemRunTabSelectListener(this, emptyText, indicator));
        bindChart(context, lineChart);
    }

    /**
     * Replaces the field with whatever styleLineChart returns, so later steps work on that chart.
     */
    private void bindChart(Context context, LineChart lineChart) {
        this.lineChart = ChartBuilder.styleLineChart(context, lineChart);
    }

    public void setCallbacks(OnItemActionListener callback, Activity activity) {
        this.selectCallback = callback;
        this.activity = activity;
    }

    /**
     * An inner class rather than a static one, so its constructor can read the adapter's activity,
     * context and statisticsType and can call bindChart.
     */
    protected class StatisticsViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        private RelativeLayout chartContainer = null;
        private LineChart lineChart = null;
        private ScrollIndicatorView tabIndicator = null;
        public TextView valueText = null;
        private TimePickerViewSmall timePicker = null;
        public View hiddenView = null;
        public TextView emptyText;

        public StatisticsViewHolder(View itemView) {
            super(itemView);
            this.timePicker = (TimePickerViewSmall) itemView.findViewById(com.selsatec.evafrontend.R.id.time_picker_view);
            this.timePicker.setVisibility(View.VISIBLE);
            this.chartContainer = (RelativeLayout) itemView.findViewById(com.selsatec.evafrontend.R.id.old_result_container);
            this.hiddenView = itemView.findViewById(com.selsatec.evafrontend.R.id.no_data_hit_text);
            this.tabIndicator = (ScrollIndicatorView) itemView.findViewById(com.selsatec.evafrontend.R.id.voltage_scroll_tabs);
            this.emptyText = (TextView) itemView.findViewById(com.selsatec.evafrontend.R.id.text_hit_say);
            emptyText.setVisibility(View.GONE);
            this.valueText = (TextView) itemView.findViewById(com.selsatec.evafrontend.R.id.range_text);
            this.lineChart = (LineChart) itemView.findViewById(com.selsatec.evafrontend.R.id.lineChart);
            int render_type = statisticsType;
            timePicker.setVisibility(View.VISIBLE);
            this.itemView = itemView;
            // Styles the adapter's lineChart field, not this holder's lineChart. That field is set
            // only in onBindViewHolder.
            bindChart(activity == null ? context : activity, SystemRunStatisticsAdapter.this.lineChart);
        }
    }
}

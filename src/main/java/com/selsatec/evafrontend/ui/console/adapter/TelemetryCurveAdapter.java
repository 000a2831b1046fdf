/*
 * Shows one telemetry chart card as a single-row vlayout section. The card has a title, a
 * scrollable tab indicator of phase labels and a line chart. On bind the title is picked from
 * curveType and the indicator is wired to AlarmTabAdapter and AlarmTabSelectListener, which both
 * receive this adapter. The chart is styled through ChartBuilder.styleLineChart and then filled by
 * ChartBuilder.buildTelemetryCurveChart with the current curve, curveType and selectedIndex.
 * updateCurve changes those three values and asks for a rebind of row 0. Several fields are
 * package-private and readable by other classes in this package.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.mainconsole.TelemetryCurveBean;
import com.selsatec.evafrontend.report.LegendLabelProvider;
import com.selsatec.evafrontend.chart.ChartBuilder;
import com.selsatec.evafrontend.session.SettingsMarker;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.widget.TimePickerViewSmall;
import com.github.mikephil.chart_3_0_1v.charts.LineChart;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.List;

public class TelemetryCurveAdapter extends DelegateAdapter.Adapter<TelemetryCurveAdapter.ChartViewHolder> implements SettingsMarker {

    private RecyclerView.LayoutParams layoutParams = null;
    private LayoutHelper layoutHelper = null;
    Context context = null;
    private Activity activity = null;
    /**
     * When null, onBindViewHolder returns before touching the card.
     */
    TelemetryCurveBean curve = null;

    private TimePickerViewSmall.TimePickedEntity timeEntity = null;

    private LineChart lineChart = null;
    /**
     * Passed to buildTelemetryCurveChart; defaults to 1 and is replaced by the first constructor
     * and by updateCurve.
     */
    int selectedIndex = 1;

    OnItemActionListener listener;
    private int timeOffset = 0;
    /**
     * Set only through updateCurve; it picks the card title and the indicator's phase labels.
     */
    private int curveType = 2;
    int pageIndex = 0;

    public interface ItemActionCallback {
        <T> void onAction(View view, final int pos, final int action, final T data);
    }

    ItemActionCallback callback = null;

    String title = "";
    private TimePickerViewSmall timePicker = null;
    private ScrollIndicatorView indicator = null;
    List<String> tabTitles = null;

    /**
     * Uses default row params of match-parent width and 300 pixels height, then stores
     * selectedIndex, timeOffset and title after the chained constructor returns.
     */
    public TelemetryCurveAdapter(Context context, LayoutHelper layoutHelper, int count, final TimePickerViewSmall.TimePickedEntity timeEntity, TelemetryCurveBean curve
            , int selectedIndex, int timeOffset, final String title) {
        this(context, layoutHelper, count, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300), timeEntity, curve);
        this.selectedIndex = selectedIndex;
        this.timeOffset = timeOffset;
        this.title = title;
    }

    public TelemetryCurveAdapter(Context context, LayoutHelper layoutHelper, int count, @NonNull RecyclerView.LayoutParams layoutParams
            , TimePickerViewSmall.TimePickedEntity entity, TelemetryCurveBean curve) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        timeEntity = entity;
        this.layoutParams = layoutParams;
        this.curve = curve;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ChartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChartViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_alarm_message_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ChartViewHolder holder, int position) {
        // With no curve the card keeps whatever the layout or an earlier bind left in it.
        if (curve == null) {
            return;
        }
        // Keeps the bound holder's indicator and chart in fields so later setup steps act on the
        // displayed views.
        indicator = holder.indicator;
        lineChart = holder.chart;
        // 1 gives a pressure title and 10 an electric title in A. 2 gives a literal title in mA
        // and 11 a voltage title in V. Any other value leaves the title text unchanged.
        switch (curveType) {
            case 1:
                holder.title.setText(context.getString(R.string.text_pressure) + "("+context.getString(R.string.text_mpa)+")");
                break;
            case 10:
                holder.title.setText(context.getString(R.string.text_electric) + "(A)");
                break;
            case 2:
                holder.title.setText("漏电流(mA)");
                break;
            case 11:
                holder.title.setText(context.getString(R.string.text_voltage) + "(V)");
                break;
        }
        // A null title view is passed on to AlarmTabSelectListener.
        setupIndicator(curveType, holder.indicator, holder.chart, null);
        // Falls back to context when activity is null.
        Context ctx = activity == null ? context : activity;
        setupChart(ctx, lineChart);

        // The data build runs after styling, and its returned chart replaces the cached lineChart.
        lineChart = ChartBuilder.buildTelemetryCurveChart(context, lineChart, curve, curveType, selectedIndex);
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    protected class ChartViewHolder extends RecyclerView.ViewHolder {
        private LineChart chart = null;
        private ScrollIndicatorView indicator = null;
        public View itemView;
        private TextView title = null;
        public View placeholder = null;

        /**
         * Runs once per created holder: it hides the placeholder text and styles the chart,
         * reading the outer adapter's activity and context because this is an inner class.
         */
        public ChartViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            title = itemView.findViewById(R.id.telemetry_curve_title);
            ((TextView) itemView.findViewById(R.id.telemetry_curve_placeholder)).setVisibility(View.GONE);
            indicator = itemView.findViewById(R.id.curve_card_indicator);
            chart = itemView.findViewById(R.id.telemetry_curve_chart);

            Context ctx = activity == null ? context : activity;
            int curveType = TelemetryCurveAdapter.this.curveType;
            setupChart(ctx, chart);

        }

    }

    /**
     * tabTitles is refreshed for the given curveType before the tab adapter is attached. The
     * scroll bar uses a fixed color and size 4. Selected and unselected text colors come from the
     * app and library resources.
     */
    private void setupIndicator(int curveType, ScrollIndicatorView indicator, LineChart chart, TextView titleTxt) {
        tabTitles = LegendLabelProvider.getPhaseLabels(context, curveType);
        indicator.setItemClickable(true);
        indicator.setScrollBar(new ColorBar(context, Color.parseColor("#11ABA6"), 4));
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColorId(context, R.color.tab_top_text_2, taiang.libdialog.R.color.color_222222));
        indicator.setAdapter(new AlarmTabAdapter(this));
        indicator.setOnItemSelectListener(new AlarmTabSelectListener(this, titleTxt, indicator, curveType));
        setupChart(context, chart);
    }

    /**
     * Uses the context argument, which shadows the field, and overwrites the cached lineChart with
     * the styled chart, so a call from a holder constructor points lineChart at that holder's
     * chart.
     */
    private void setupChart(Context context, LineChart chart) {
        int type = curveType;
        lineChart = ChartBuilder.styleLineChart(context, chart);
    }

    @Override
    public int getItemCount() {
        // Always one row, even when curve is null; in that case the bind simply returns early.
        return 1;
    }

    /**
     * Stores all three values first, then notifies row 0 so onBindViewHolder rebuilds the title,
     * indicator and chart; exceptions from the notification are printed and swallowed.
     */
    public void updateCurve(TelemetryCurveBean curve, int curveType, int selectedIndex) {
        this.curve = curve;
        this.curveType = curveType;
        this.selectedIndex = selectedIndex;
        try {
            notifyItemChanged(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

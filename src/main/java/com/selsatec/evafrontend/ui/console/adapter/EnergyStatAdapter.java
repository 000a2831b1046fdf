/*
 * Renders a single dashboard card of energy statistics in a vlayout DelegateAdapter list. Data
 * arrives through updateData, which stores an AdapterCommonBean and a chart mode and rebinds item
 * 0; nothing is drawn while the bean is null. On each bind, setupIndicator rebuilds the holder's
 * tab strip, and chartMode chooses the panel. Mode 1 shows a resource pie chart; any other mode
 * shows a sub-item pie chart, the period total, the overall change rate, and peak/flat/valley bars
 * with their own change rates. The adapter keeps chart and tab views in fields that both binding
 * and setupChart overwrite, so they follow whichever views were styled or bound last.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.selsatec.evafrontend.entity.mainconsole.AdapterCommonBean;
import com.selsatec.evafrontend.entity.mainconsole.EnergyResourceBean;
import com.selsatec.evafrontend.entity.mainconsole.SubItemRankBean;
import com.selsatec.evafrontend.session.SettingsMarker;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.util.CommonUtils;
import com.selsatec.evafrontend.chart.ChartBuilder;
import com.github.mikephil.chart_3_0_1v.charts.PieChart;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

import taiang.libdialog.R;

public class EnergyStatAdapter extends DelegateAdapter.Adapter<EnergyStatAdapter.EnergyStatViewHolder> implements SettingsMarker {
    private RecyclerView.LayoutParams layoutParams = null;
    private LayoutHelper layoutHelper = null;
    /**
     * Used for inflation, resources, CommonUtils and the chart builders; chart styling uses
     * activity instead when it is non-null.
     */
    Context context = null;
    private Activity activity = null;
    AdapterCommonBean commonBean = null;
    int type = 0;
    /**
     * Value 1 shows the resource pie panel, and 0 or any other value shows the sub-item panel; in
     * setupIndicator, 0 and 1 restyle one chart while other values restyle both.
     */
    int chartMode = 0;
    /**
     * Both pie chart fields are replaced on every bind and by every setupChart call, including the
     * calls made from a new holder's constructor.
     */
    private PieChart firstPieChart;
    private ScrollIndicatorView firstTabIndicator;
    private PieChart secondPieChart;
    OnItemDataListener itemCallback = null;
    int selectedPosition = 0;
    /**
     * Filled on the first setupIndicator call and then kept, because it is rebuilt only when null
     * or empty.
     */
    List<String> tabTitles = null;
    OnItemActionListener dataCallback;

    public EnergyStatAdapter(Context context, LayoutHelper layoutHelper, int type, AdapterCommonBean commonData) {
        // The default row params are width -1 (MATCH_PARENT) and a height of 300 pixels.
        this(context, layoutHelper, type, new RecyclerView.LayoutParams(-1, 300), commonData);
    }

    public EnergyStatAdapter(Context context, LayoutHelper layoutHelper, int type, @NonNull RecyclerView.LayoutParams layoutParams, AdapterCommonBean commonData) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.type = type;
        this.layoutParams = layoutParams;
        this.commonBean = commonData;
    }

    @Override
    public EnergyStatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent so the row gets proper layout params without being attached; the
        // RecyclerView adds the view itself.
        return new EnergyStatViewHolder(LayoutInflater.from(context).inflate(R.layout.energy_consumption_statistics_layout, parent, false));
    }

    protected class EnergyStatViewHolder extends RecyclerView.ViewHolder {
        LinearLayout contentLayout;
        LinearLayout resourceLayout;
        private ScrollIndicatorView tabIndicator = null;
        private PieChart firstChart = null, secondChart;
        private TextView totalText;
        private TextView rateText;
        /*当期能耗*/
        private ProgressBar peakBar, flatBar, valleyBar;
        private TextView peakValue, flatValue, valleyValue;
        private TextView peakChange, flatChange, valleyChange;

        /**
         * Looks up every view once per holder. secondChart comes from the view first_chart and
         * firstChart from second_chart; setupChart type 0 goes with secondChart, so type 0 styles
         * the view first_chart.
         */
        public EnergyStatViewHolder(View itemView) {
            super(itemView);
            tabIndicator = itemView.findViewById(R.id.first_tab_indicator);
            secondChart = itemView.findViewById(R.id.first_chart);
            totalText = itemView.findViewById(R.id.total_number);
            rateText = itemView.findViewById(R.id.rate_number);
            /*当期能耗*/
            peakBar = itemView.findViewById(R.id.progress_peak_bar);
            flatBar = itemView.findViewById(R.id.progress_flat_bar);
            valleyBar = itemView.findViewById(R.id.progress_valley_bar);

            peakValue = itemView.findViewById(R.id.peak_value);
            flatValue = itemView.findViewById(R.id.flat_value);
            valleyValue = itemView.findViewById(R.id.valley_value);

            peakChange = itemView.findViewById(R.id.peak_change_value);
            flatChange = itemView.findViewById(R.id.flat_change_value);
            valleyChange = itemView.findViewById(R.id.valley_change_value);
            firstChart = itemView.findViewById(R.id.second_chart);
            contentLayout = itemView.findViewById(R.id.content_layout);
            resourceLayout = itemView.findViewById(R.id.energy_resources_container);
            // Stays hidden until a bind with chartMode 1 shows it and hides contentLayout instead.
            resourceLayout.setVisibility(View.GONE);
            // Styles both charts as soon as the holder exists; as a side effect, setupChart stores
            // them in the adapter's secondPieChart and firstPieChart fields.
            setupChart(activity == null ? context : activity, secondChart, 0);
            setupChart(activity == null ? context : activity, firstChart, 1);

        }

    }

    @Override
    public void onBindViewHolder(EnergyStatViewHolder holder, int position) {

        // With no data the holder keeps its freshly inflated state, with resourceLayout hidden, so
        // updateData must run before anything is drawn.
        if (commonBean == null) {
            return;
        }
        // Points the adapter fields at this holder's views, so setupIndicator and the chart
        // builders below act on the views being bound now.
        firstTabIndicator = holder.tabIndicator;
        secondPieChart = holder.secondChart;
        firstPieChart = holder.firstChart;
        // Creates a new tab adapter and select listener on every bind, then restyles the chart or
        // charts for the current chartMode.
        setupIndicator(holder.tabIndicator, holder);

        if (chartMode == 1) {
            holder.contentLayout.setVisibility(View.GONE);
            holder.resourceLayout.setVisibility(View.VISIBLE);
            EnergyResourceBean bean = commonBean != null ? commonBean.mElectricalResourceBean : null;
            List<EnergyResourceBean.CommonData> data = bean != null ? bean.curData : null;
            // A missing bean or missing curData reaches the builder as null, and the chart it
            // returns replaces the field.
            firstPieChart = ChartBuilder.buildEnergyPieChart(context, firstPieChart, data);
        } else {
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.resourceLayout.setVisibility(View.GONE);
            SubItemRankBean rankBean = commonBean != null ? commonBean.mUserSubItemRankBean : null;
            List<SubItemRankBean.CommonData> data = rankBean != null ? rankBean.curData : null;
            secondPieChart = ChartBuilder.buildSubItemPieChart(context, secondPieChart, data);

            // currentPeak holds the current-period total and curTotal the previous-period total;
            // both are 0 when there is no rank bean.
            double currentPeak = rankBean == null ? 0 : rankBean.curTotal;
            double curTotal = rankBean == null ? 0 : rankBean.preTotal;
            // Relative change against the previous period; with no positive previous total the
            // result is 1 if anything was used now, else 0. Example: 150 now over 100 before gives
            // 0.5, and 80 now with 0 before gives 1, shown as ↑100%.
            double valleyNumber = curTotal <= 0 ? (currentPeak > 0 ? 1 : 0) : (currentPeak - curTotal) * 1.0 / (curTotal * 1.0);
            // Shown in per cent (0.5 gives "50%"). Exactly +1 or -1 is shown as "100%"; a falling
            // value has its minus sign removed after the down arrow.
            String rateStr = CommonUtils.getInstance(context).formatThousands("" + (valleyNumber * 100f));
            String rateAfter = valleyNumber >= 0 ? "↑" + (valleyNumber == 1.0F ? "100%" : (rateStr + "%")) : "↓" + (valleyNumber == -1.0F ? "100%" : (rateStr.replaceAll("\\-", "") + "%"));
            // The current total is concatenated as a double, so 150 appears as 150.0, followed by
            // the unit; both are in #9c53ff.
            String tSpan = "<font color=\"#9c53ff\"><bigLarge>" + currentPeak + "</bigLarge></font>" + "<font color=\"#9c53ff\"><small>kwh</small></font>";
            holder.totalText.setText(Html.fromHtml(tSpan + ""));
            holder.rateText.setText(rateAfter);
            // Zero counts as a rise: color_13a0a0 is used for 0 or more, and color_ef5555 only for
            // a real fall.
            if (valleyNumber >= 0) {
                holder.rateText.setTextColor(context.getResources().getColor(R.color.color_13a0a0));
            } else {
                holder.rateText.setTextColor(context.getResources().getColor(R.color.color_ef5555));
            }

            /*当期能耗*/
            float currentTotalPeak = rankBean == null ? 0 : rankBean.currentTotalPeak;
            float currentTotalFlat = rankBean == null ? 0 : rankBean.currentTotalFlat;
            float currentTotalValley = rankBean == null ? 0 : rankBean.currentTotalValley;
            String sFormTotalPeak = CommonUtils.getInstance(context).formatThousands(currentTotalPeak + "");
            String sFormTotalFlat = CommonUtils.getInstance(context).formatThousands(currentTotalFlat + "");
            String sFormTotalValley = CommonUtils.getInstance(context).formatThousands(currentTotalValley + "");
            // The formatThousands input is the float's string form, so 1234.5f is passed as
            // 1234.5.
            holder.peakValue.setText(String.valueOf(sFormTotalPeak));
            holder.flatValue.setText(String.valueOf(sFormTotalFlat));
            holder.valleyValue.setText(String.valueOf(sFormTotalValley));

            /*取峰、平、谷中的最大值作为进度条满宽的基准*/
            int base = 1;
            // Picks the largest of the three values as the full-width reference. Ties go to the
            // earlier of peak, flat and valley, because each test uses >=. Example: peak 30, flat
            // 60 and valley 15 give base 2 and maxNumber 60. If no test passes, as with NaN
            // values, base and maxNumber stay at peak.
            float maxNumber = currentTotalPeak;
            if ((currentTotalPeak - currentTotalFlat) >= 0 && (currentTotalPeak - currentTotalValley) >= 0) {
                base = 1;
                maxNumber = currentTotalPeak;
            } else if ((currentTotalFlat - currentTotalPeak) >= 0 && (currentTotalFlat - currentTotalValley) >= 0) {
                base = 2;
                maxNumber = currentTotalFlat;
            } else if ((currentTotalValley - currentTotalPeak) >= 0 && (currentTotalValley - currentTotalFlat) >= 0) {
                base = 3;
                maxNumber = currentTotalValley;
            }

            ViewGroup.LayoutParams peakParams = holder.peakBar.getLayoutParams();
            ViewGroup.LayoutParams flatParams = holder.flatBar.getLayoutParams();
            ViewGroup.LayoutParams valleyParams = holder.valleyBar.getLayoutParams();
            // The full bar size comes from the dimension resources x120 and y20, truncated to
            // whole pixels.
            int fullWidth = (int) context.getResources().getDimension(R.dimen.x120);
            int fullHeight = (int) context.getResources().getDimension(R.dimen.y20);

            // Each bar is filled to 100, and its visible length is set through its width. With the
            // example above (base 2, max 60), peak gets half of fullWidth, flat all of it, and
            // valley a quarter.
            switch (base) {
                case 1:
                    // Only the peak bar is zeroed explicitly. When all three values are 0, the
                    // flat and valley widths also come out 0, because 0/0 is NaN and casting NaN
                    // to int yields 0.
                    peakParams.width = currentTotalPeak == 0 ? 0 : fullWidth;
                    peakParams.height = fullHeight;
                    holder.peakBar.setProgress(100);
                    holder.peakBar.setLayoutParams(peakParams);

                    flatParams.width = (int) (fullWidth * (currentTotalFlat / maxNumber));
                    flatParams.height = fullHeight;
                    holder.flatBar.setProgress(100);
                    holder.flatBar.setLayoutParams(flatParams);

                    valleyParams.width = (int) (fullWidth * (currentTotalValley / maxNumber));
                    valleyParams.height = fullHeight;
                    holder.valleyBar.setProgress(100);
                    holder.valleyBar.setLayoutParams(valleyParams);
                    break;
                case 2:
                    peakParams.width = (int) ((currentTotalPeak / maxNumber) * fullWidth);
                    peakParams.height = fullHeight;
                    holder.peakBar.setProgress(100);
                    holder.peakBar.setLayoutParams(peakParams);

                    flatParams.width = fullWidth;
                    flatParams.height = fullHeight;
                    holder.flatBar.setProgress(100);
                    holder.flatBar.setLayoutParams(flatParams);

                    valleyParams.width = (int) (fullWidth * (currentTotalValley / maxNumber));
                    valleyParams.height = fullHeight;
                    holder.valleyBar.setProgress(100);
                    holder.valleyBar.setLayoutParams(valleyParams);
                    break;
                case 3:
                    peakParams.width = (int) (fullWidth * (currentTotalPeak / maxNumber));
                    peakParams.height = fullHeight;
                    holder.peakBar.setProgress(100);
                    holder.peakBar.setLayoutParams(peakParams);

                    flatParams.width = (int) ((currentTotalFlat / maxNumber) * fullWidth);
                    flatParams.height = fullHeight;
                    holder.flatBar.setProgress(100);
                    holder.flatBar.setLayoutParams(flatParams);

                    valleyParams.width = fullWidth;
                    valleyParams.height = fullHeight;
                    holder.valleyBar.setProgress(100);
                    holder.valleyBar.setLayoutParams(valleyParams);
                    break;
                default:
                    int smallWidth = fullWidth / 12;
                    peakParams.width = smallWidth;
                    peakParams.height = fullHeight;
                    holder.peakBar.setProgress(100);
                    holder.peakBar.setLayoutParams(peakParams);

                    flatParams.width = smallWidth;
                    flatParams.height = fullHeight;
                    holder.flatBar.setProgress(100);
                    holder.flatBar.setLayoutParams(flatParams);

                    valleyParams.width = smallWidth;
                    valleyParams.height = fullHeight;
                    holder.valleyBar.setProgress(100);
                    holder.valleyBar.setLayoutParams(valleyParams);
                    break;
            }
            // These previous-period splits, despite the currentRate names, are the bases for each
            // bar's change rate.
            float currentRatePeak = rankBean == null ? 0 : rankBean.preTotalPeak;
            float currentRateFlat = rankBean == null ? 0 : rankBean.preTotalFlat;
            float currentRateValley = rankBean == null ? 0 : rankBean.preTotalValley;
            // Follows the same rule as the overall rate but in float: a zero base gives 1 if the
            // current value is positive, else 0. Example: 90 now over 120 before gives -0.25.
            float rateNumberPeak = currentRatePeak == 0 ? (currentTotalPeak > 0 ? 1 : 0) : (currentTotalPeak - currentRatePeak) / currentRatePeak;
            float rateNumberFlat = currentRateFlat == 0 ? (currentTotalFlat > 0 ? 1 : 0) : (currentTotalFlat - currentRateFlat) / currentRateFlat;
            float rateNumberValley = currentRateValley == 0 ? (currentTotalValley > 0 ? 1 : 0) : (currentTotalValley - currentRateValley) / currentRateValley;

            // Unlike rateText, these skip formatThousands and print the raw float with the sign
            // moved into the arrow, so -0.25 becomes ↓25.0% and a value with no previous base
            // becomes ↑100.0%.
            holder.peakChange.setText(String.valueOf((rateNumberPeak >= 0 ? "↑" : "↓") + (Math.abs(rateNumberPeak) * 100) + "%"));
            holder.flatChange.setText(String.valueOf((rateNumberFlat >= 0 ? "↑" : "↓") + Math.abs(rateNumberFlat) * 100 + "%"));
            holder.valleyChange.setText(String.valueOf((rateNumberValley >= 0 ? "↑" : "↓") + Math.abs(rateNumberValley) * 100 + "%"));
            // Uses the same colouring as rateText for each bar's change: color_13a0a0 for 0 or
            // more, color_ef5555 for a fall.
            if (rateNumberPeak >= 0) {
                holder.peakChange.setTextColor(context.getResources().getColor(R.color.color_13a0a0));
            } else {
                holder.peakChange.setTextColor(context.getResources().getColor(R.color.color_ef5555));
            }
            if (rateNumberFlat >= 0) {
                holder.flatChange.setTextColor(context.getResources().getColor(R.color.color_13a0a0));
            } else {
                holder.flatChange.setTextColor(context.getResources().getColor(R.color.color_ef5555));
            }
            if (rateNumberValley >= 0) {
                holder.valleyChange.setTextColor(context.getResources().getColor(R.color.color_13a0a0));
            } else {
                holder.valleyChange.setTextColor(context.getResources().getColor(R.color.color_ef5555));
            }
            /*当期能耗*/
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // Always exactly one card, which is why updateData notifies position 0.
        return 1;
    }

    /**
     * Replaces the data and the mode together, then rebinds the single item. An exception from
     * notifyItemChanged, such as the one RecyclerView throws when notified during layout or
     * scrolling, is only printed; the card then shows its previous bind until the next one.
     */
    public void updateData(AdapterCommonBean commonBean, int chartMode) {
        this.commonBean = commonBean;
        this.chartMode = chartMode;
        try {
            notifyItemChanged(0);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Called from every bind with the holder's tab view, after the chart fields have been pointed
     * at that holder.
     */
    private void setupIndicator(ScrollIndicatorView tabIndicator, EnergyStatViewHolder holder) {

        // A one-element list built with a null context is kept as well, because only a null or
        // empty list triggers a rebuild.
        if (tabTitles == null || tabTitles.size() < 1) {
            tabTitles = buildTabTitles(context);
        }
        tabIndicator.setItemClickable(true);
        // Draws a ColorBar in #11ABA6 with size 4 under the selected tab; tab text colour moves
        // between color_999999 and color_222222 as the selection changes.
        tabIndicator.setScrollBar(new ColorBar(context, Color.parseColor("#11ABA6"), 4));
        tabIndicator.setOnTransitionListener(new OnTransitionTextListener().setColorId(context, R.color.color_999999, R.color.color_222222));
        tabIndicator.setAdapter(new UserRankTabAdapter(this));
        tabIndicator.setOnItemSelectListener(new EnergyStatTabSelectListener(EnergyStatAdapter.this, holder, tabIndicator));

        // Restyles the fields just set in onBindViewHolder: mode 0 restyles only the sub-item
        // chart, mode 1 only the resource chart, and any other value both.
        switch (chartMode) {
            case 0:
                setupChart(activity == null ? context : activity, secondPieChart, 0);
                break;
            case 1:
                setupChart(activity == null ? context : activity, firstPieChart, 1);
                break;
            default:


                setupChart(activity == null ? context : activity, secondPieChart, 0);
                setupChart(activity == null ? context : activity, firstPieChart, 1);
                break;

        }


    }

    /**
     * The result of stylePieChart goes into a field chosen by type, not by the chart passed in:
     * type 0 writes secondPieChart, and any other value writes firstPieChart.
     */
    private void setupChart(Context context, PieChart pieChart, int type) {
        if (type == 0) {
            secondPieChart = ChartBuilder.stylePieChart(context, pieChart, "", true);
        } else {
            firstPieChart = ChartBuilder.stylePieChart(context, pieChart, "", true);
        }

    }

    public void setCallback(OnItemActionListener dataCallback) {
        this.dataCallback = dataCallback;


    }

    /**
     * Returns the two tab titles in a fixed order; with a null context it returns a single empty
     * title instead.
     */
    public List<String> buildTabTitles(Context context) {

        List<String> stringList = new ArrayList<>();
        if (context == null) {
            stringList.add("");
            return stringList;
        }
        stringList.add("能耗");
        stringList.add("能源");
        return stringList;
    }

    /**
     * EnergyStatTabSelectListener passes the adapter's type and the selected index here, with an empty
     * string as the value.
     */
    public interface OnItemDataListener {
        <T> void onItemData(View view, int select, int preSelect, T t);
    }
}

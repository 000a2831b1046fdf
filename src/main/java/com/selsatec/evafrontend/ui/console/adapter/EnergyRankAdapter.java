/*
 * Renders one block of a vlayout list that summarises energy use: a pie chart of sub-item shares,
 * the current total with its change against the previous total, bars and changes for the peak,
 * flat and valley bands, and up to six named tabs. The adapter reports a single item, so
 * onBindViewHolder refills that one holder in full, and updateData swaps the AdapterCommonBean and
 * asks for item 0 to be bound again. Binding first copies the holder's indicator and pie chart
 * into fields, then setupIndicator and setupPieChart style them, then ChartBuilder fills the chart
 * from the bean's current data. The indicator adapter, its select listener and every tab click
 * listener are given this adapter, so they can reach its fields, such as the cached titles and the
 * last bound views.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.selsatec.evafrontend.chart.ChartBuilder;
import com.selsatec.evafrontend.entity.mainconsole.AdapterCommonBean;
import com.selsatec.evafrontend.entity.mainconsole.SubItemRankBean;
import com.selsatec.evafrontend.session.SettingsMarker;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.util.CommonUtils;
import com.github.mikephil.chart_3_0_1v.charts.PieChart;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.util.ArrayList;
import java.util.List;

import taiang.libdialog.R;

/**
 * Keeps the bean behind its one item and the views bound last in fields, so the helper objects
 * that receive this adapter can reach the same state.
 */
public class EnergyRankAdapter extends DelegateAdapter.Adapter<EnergyRankAdapter.EnergyRankViewHolder> implements SettingsMarker {
    /**
     * Either the caller's params or, from the short constructor, full width and 300 pixels tall.
     */
    private RecyclerView.LayoutParams layoutParams = null;
    /**
     * Returned unchanged by onCreateLayoutHelper, which is how vlayout places this block.
     */
    private LayoutHelper layoutHelper = null;
    /**
     * Null until setCallback stores a listener.
     */
    OnItemActionListener callback;
    /**
     * Used to inflate the row, read colours and dimensions, reach CommonUtils and style the chart
     * when activity is null.
     */
    Context context = null;
    /**
     * Preferred over context when styling the pie chart; while it is null, context is used
     * instead.
     */
    private Activity activity = null;
    /**
     * Source of every value drawn; while it is null, onBindViewHolder returns before touching any
     * view.
     */
    private AdapterCommonBean bean = null;
    /**
     * Not the local of the same name in onBindViewHolder, which shadows this field while the bands
     * are scaled.
     */
    private int type = 0;
    /**
     * Index last given to updateData; onBindViewHolder copies it into a local when binding.
     */
    private int selectedIndex = 0;
    int flag = 0;
    private Callback itemCallback = null;
    /**
     * Points at the indicator of the most recently bound holder.
     */
    private ScrollIndicatorView indicatorView = null;
    /**
     * Points at the chart of the most recently bound holder, or at whatever ChartBuilder returned
     * for it.
     */
    private PieChart pieChart = null;
    /**
     * Filled by buildTitles on the first bind; setupIndicator rebuilds it only while it is null or
     * empty, and buildTitles returns one element, so later binds reuse the list.
     */
    List<String> indicatorTitles = null;

    /**
     * Supplies full-width layout params with a height of 300 raw pixels rather than a dimension
     * resource.
     */
    public EnergyRankAdapter(Context context, LayoutHelper layoutHelper, int count, AdapterCommonBean bean) {
        this(context, layoutHelper, count, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300), bean);
    }

    /**
     * Stores the collaborators only; no view exists until RecyclerView calls onCreateViewHolder.
     */
    public EnergyRankAdapter(Context context, LayoutHelper layoutHelper, int count, @NonNull RecyclerView.LayoutParams layoutParams, AdapterCommonBean bean) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
        this.bean = bean;
    }


    /**
     * Sets the visibility, text, colour, width and click listener of every view on each bind, so a
     * rebind after updateData leaves nothing from the previous bean on the reused holder.
     */
    @Override
    public void onBindViewHolder(EnergyRankViewHolder holder, final int position) {
        // With a null bean the holder keeps whatever the previous bind drew.
        if (this.bean == null) {
            return;
        }
        // These assignments must come before setupIndicator, because it styles this.pieChart, so
        // the holder's chart has to be in the field first.
        this.indicatorView = holder.indicatorView;
        this.pieChart = holder.pieChart;
        int selected = 0;
        setupIndicator(holder.indicatorView, holder);
        selected = this.selectedIndex;
        // Header shown and the hidden section collapsed on each bind, matching the state the
        // holder constructor sets.
        holder.headerLayout.setVisibility(View.VISIBLE);
        holder.hiddenLayout.setVisibility(View.GONE);

        // 饼状图
        List<SubItemRankBean.CommonData> curData = bean != null && bean.mUserSubItemRankBean != null ? bean.mUserSubItemRankBean.curData : null;
        // Reassigned because buildSubItemPieChart returns the chart it fills; curData is null when
        // the bean has no rank data, and that case is handled inside ChartBuilder.
        this.pieChart = ChartBuilder.buildSubItemPieChart(context, this.pieChart, curData);

        // 能耗数据
        SubItemRankBean subItemRankBean = bean == null ? null : bean.mUserSubItemRankBean;
        // Missing rank data counts as zero for both totals, which gives a rate of 0 below.
        double curTotal = subItemRankBean == null ? 0 : subItemRankBean.curTotal;
        double preTotal = subItemRankBean == null ? 0 : subItemRankBean.preTotal;
        double rate = 0;
        // A previous total of zero or less is not used as a divisor: the rate becomes 1 if there
        // is any current use and 0 otherwise. Otherwise it is the relative change, so current 150
        // against previous 100 gives 0.5, and current 0 against previous 100 gives -1.
        if (preTotal <= 0) {
            rate = curTotal > 0 ? 1 : 0;
        } else {
            rate = (curTotal * 1f - preTotal * 1f) / (preTotal * 1f);
        }

        // 格式化
        String rateStr = CommonUtils.getInstance(context).formatThousands("" + (rate * 100f));

        // 处理比率
        rateStr = (rate >= 0 ? "↑" + (rate == 1 ? "100" : rateStr) : "↓" + (rate == -1 ? "100" : rateStr.replaceAll("\\-", ""))) + "%";
        // The figure and the kwh suffix share one colour, and the suffix sits in a small tag that
        // Html.fromHtml renders at a reduced size.
        String valueStr = "<font color=\"#9c53ff\"><bigLarge>" + CommonUtils.getInstance(context).formatThousands("" + curTotal) + "</bigLarge></font><font color=\"#9c53ff\"><small>kwh</small></font>";
        holder.totalText.setText(Html.fromHtml(String.valueOf(valueStr)));
        // rateStr is an arrow, then the magnitude, then a percent sign. Rates of exactly 1 and -1
        // show a literal 100 and skip formatThousands. Other falls have their minus sign removed,
        // so only the arrow shows the direction. With previous 100 and current 0 the rate is -1
        // and the text reads ↓100%.
        holder.changeText.setText(String.valueOf(rateStr));
        // A rate of zero takes the same colour as a rise; only a negative rate switches colour.
        if (rate >= 0) {
            holder.changeText.setTextColor(context.getResources().getColor(R.color.app_value_text_color));
        } else {
            holder.changeText.setTextColor(context.getResources().getColor(R.color.app_valid_color));
        }

        // 尖峰平谷
        float curPeak = subItemRankBean == null ? 0f : subItemRankBean.currentTotalPeak;
        float curFlat = subItemRankBean == null ? 0f : subItemRankBean.currentTotalFlat;
        float curValley = subItemRankBean == null ? 0f : subItemRankBean.currentTotalValley;

        // 格式化
        String curPeakStr = CommonUtils.getInstance(context).formatThousands("" + curPeak);
        String curFlatStr = CommonUtils.getInstance(context).formatThousands("" + curFlat);
        String curValleyStr = CommonUtils.getInstance(context).formatThousands("" + curValley);
        // Band totals appear as formatted text; with no rank data each one shows the formatted
        // form of 0.
        holder.peakText.setText(String.valueOf(curPeakStr));
        holder.flatText.setText(String.valueOf(curFlatStr));
        holder.valleyText.setText(String.valueOf(curValleyStr));

        // 设置宽度
        float max = 0;
        // Picks the largest band as the scale for the bars. Ties go to peak, then flat, because
        // the branches are tried in that order.
        int type = 0;// 0：尖 1：平 2：谷
        if ((curPeak - curFlat) >= 0f && (curPeak - curValley) >= 0f) {
            max = curPeak;
            type = 0;
        } else if ((curFlat - curPeak) >= 0f && (curFlat - curValley) >= 0f) {
            max = curFlat;
            type = 1;
        } else if ((curValley - curPeak) >= 0f && (curValley - curFlat) >= 0f) {
            max = curValley;
            type = 2;
        } else {
            // Reached only when none of the comparisons hold, which for float values means a NaN
            // is involved; peak is then used as the scale.
            max = curPeak;
            type = 0;
        }
        // Every bar is drawn at progress 100 and its width carries the proportion: band divided by
        // the largest band, times maxWidth.
        ViewGroup.LayoutParams peakParams = holder.peakProgress.getLayoutParams();
        ViewGroup.LayoutParams flatParams = holder.flatProgress.getLayoutParams();
        ViewGroup.LayoutParams valleyParmas = holder.valleyProgress.getLayoutParams();
        // Both values are pixel sizes read from dimension resources and truncated to int.
        int maxWidth = (int)context.getResources().getDimension(R.dimen.x120);
        int defaultHeight = (int)context.getResources().getDimension(R.dimen.y20);
        switch (type) {
            case 0:
                // The largest band gets the full width, except that a peak of 0 gets 0. With
                // non-negative bands this happens only when all three are 0; the other ratios are
                // then 0/0, which is NaN, and casting NaN to int gives 0, so every bar is empty.
                peakParams.width = curPeak == 0 ? 0 : maxWidth;
                peakParams.height = defaultHeight;
                holder.peakProgress.setProgress(100);
                holder.peakProgress.setLayoutParams(peakParams);

                // Example with maxWidth 120 px: peak 50, flat 25 and valley 10 give a flat bar of
                // 25/50*120 = 60 px and a valley bar of 24 px.
                flatParams.width = (int)((curFlat / max) * (maxWidth * 1f));
                flatParams.height = defaultHeight;
                holder.flatProgress.setProgress(100);
                holder.flatProgress.setLayoutParams(flatParams);

                valleyParmas.width = (int)((curValley / max) * (maxWidth * 1f));
                valleyParmas.height = defaultHeight;
                holder.valleyProgress.setProgress(100);
                holder.valleyProgress.setLayoutParams(valleyParmas);
                break;
            // Here and in the valley case, the winning band beat an earlier band strictly, so with
            // non-negative inputs max is above 0 and the ratios are ordinary fractions.
            case 1:
                peakParams.width = (int)((curPeak / max) * (maxWidth * 1f));
                peakParams.height = defaultHeight;
                holder.peakProgress.setProgress(100);
                holder.peakProgress.setLayoutParams(peakParams);

                flatParams.width = maxWidth;
                flatParams.height = defaultHeight;
                holder.flatProgress.setProgress(100);
                holder.flatProgress.setLayoutParams(flatParams);

                valleyParmas.width = (int)((curValley / max) * (maxWidth * 1f));
                valleyParmas.height = defaultHeight;
                holder.valleyProgress.setProgress(100);
                holder.valleyProgress.setLayoutParams(valleyParmas);
                break;
            case 2:
                peakParams.width = (int)((curPeak / max) * (maxWidth * 1f));
                peakParams.height = defaultHeight;
                holder.peakProgress.setProgress(100);
                holder.peakProgress.setLayoutParams(peakParams);

                flatParams.width = (int)((curFlat / max) * (maxWidth * 1f));
                flatParams.height = defaultHeight;
                holder.flatProgress.setProgress(100);
                holder.flatProgress.setLayoutParams(flatParams);

                valleyParmas.width = maxWidth;
                valleyParmas.height = defaultHeight;
                holder.valleyProgress.setProgress(100);
                holder.valleyProgress.setLayoutParams(valleyParmas);
                break;
            default:

                int len = maxWidth / 12;
                peakParams.width = len;
                peakParams.height = defaultHeight;
                holder.peakProgress.setProgress(100);
                holder.peakProgress.setLayoutParams(peakParams);

                flatParams.width = len;
                flatParams.height = defaultHeight;
                holder.flatProgress.setProgress(100);
                holder.flatProgress.setLayoutParams(flatParams);

                valleyParmas.width = len;
                valleyParmas.height = defaultHeight;
                holder.valleyProgress.setProgress(100);
                holder.valleyProgress.setLayoutParams(valleyParmas);
                break;
        }

        // 峰平谷环比
        float curPeak1 = subItemRankBean == null ? 0f : subItemRankBean.preTotalPeak;
        float curFlat1 = subItemRankBean == null ? 0f : subItemRankBean.preTotalFlat;
        float curValley1 = subItemRankBean == null ? 0f : subItemRankBean.preTotalValley;

        // Same rule per band as the total, in float. A previous value of zero gives 1 when the
        // current value is positive and 0 otherwise. For example, current 30 and previous 40 give
        // -0.25, shown after scaling as ↓25. Unlike the total, there is no "100" special case; the
        // sign is dropped after the arrow, as for the total.
        float huanbiPeak = curPeak1 == 0 ? (curPeak > 0 ? 1 : 0) : (curPeak - curPeak1) / curPeak1;
        float huanbiFlat = curFlat1 == 0 ? (curFlat > 0 ? 1 : 0) : (curFlat - curFlat1) / curFlat1;
        float huanbiValley = curValley1 == 0 ? (curValley > 0 ? 1 : 0) : (curValley - curValley1) / curValley1;

        // 处理数字格式，全部乘以100自动百分比
        huanbiPeak *= 100;
        huanbiFlat *= 100;
        huanbiValley *= 100;
        // Math.abs is applied after the scaling by 100, so formatThousands receives Java's float
        // text of the positive percentage, such as 25.0 for a change of -0.25.
        String huanbiPeakStr = CommonUtils.getInstance(context).formatThousands("" + Math.abs(huanbiPeak));
        String huanbiFlatStr = CommonUtils.getInstance(context).formatThousands("" + Math.abs(huanbiFlat));
        String huanbiValleyStr = CommonUtils.getInstance(context).formatThousands("" + Math.abs(huanbiValley));
        holder.peakChangeText.setText(String.valueOf((huanbiPeak >= 0 ? "↑" : "↓") + "" + huanbiPeakStr + "%"));
        holder.flatChangeText.setText(String.valueOf((huanbiFlat >= 0 ? "↑" : "↓") + "" + huanbiFlatStr + "%"));
        holder.valleyChangeText.setText(String.valueOf(((huanbiValley >= 0 ? "↑" : "↓") + "" + huanbiValleyStr) + "%"));
        // Each band is coloured on its own signed value, using the same two colours as the total:
        // zero or growth in one, a fall in the other.
        if (huanbiPeak >= 0) {
            holder.peakChangeText.setTextColor(context.getResources().getColor(R.color.app_value_text_color));
        } else {
            holder.peakChangeText.setTextColor(context.getResources().getColor(R.color.app_valid_color));
        }
        if (huanbiFlat >= 0) {
            holder.flatChangeText.setTextColor(context.getResources().getColor(R.color.app_value_text_color));
        } else {
            holder.flatChangeText.setTextColor(context.getResources().getColor(R.color.app_valid_color));
        }
        if (huanbiValley >= 0) {
            holder.valleyChangeText.setTextColor(context.getResources().getColor(R.color.app_value_text_color));
        } else {
            holder.valleyChangeText.setTextColor(context.getResources().getColor(R.color.app_valid_color));
        }

        // Each count from 1 to 6 shows that many tab slots, in order, and hides the rest. A null
        // list, an empty list or a list longer than six falls to default and hides all six.
        int size = curData == null ? 0 : curData.size();
        switch (size) {
            // The single tab's listener is built without the holder, unlike the listeners in the
            // multi-tab cases.
            case 1: {
                holder.item1Layout.setVisibility(View.VISIBLE);
                holder.item2Layout.setVisibility(View.GONE);
                holder.item3Layout.setVisibility(View.GONE);
                holder.item4Layout.setVisibility(View.GONE);
                holder.item5Layout.setVisibility(View.GONE);
                holder.item6Layout.setVisibility(View.GONE);

                // 第一个选项卡
                SubItemRankBean.CommonData itemBean = curData.get(0);
                // A null entry shows an empty name and passes item id 0; TextUtils.isEmpty also
                // treats a null name as empty, so a null name becomes an empty string.
                String name1 = itemBean == null ? "" : itemBean.name;
                name1 = TextUtils.isEmpty(name1) ? "" : name1;
                int itemId = itemBean == null ? 0 : itemBean.itemId;
                holder.name1Text.setText(name1);
                // setOnClickListener replaces the listener from any earlier bind, so rebinding
                // with new data wires the tab to the new item id.
                holder.item1Layout.setOnClickListener(new TabClearListener(this, itemId));
                break;
            }
            // Each slot gets its own listener class, and the classes differ with the tab count, so
            // the same slot position is handled by a different listener when the number of items
            // changes.
            case 2: {
                holder.item1Layout.setVisibility(View.VISIBLE);
                holder.item2Layout.setVisibility(View.VISIBLE);
                holder.item3Layout.setVisibility(View.GONE);
                holder.item4Layout.setVisibility(View.GONE);
                holder.item5Layout.setVisibility(View.GONE);
                holder.item6Layout.setVisibility(View.GONE);

                // 第一个选项卡
                SubItemRankBean.CommonData itemBean1 = curData.get(0);
                String name1 = itemBean1 == null ? "" : itemBean1.name;
                name1 = TextUtils.isEmpty(name1) ? "" : name1;
                int itemId1 = itemBean1 == null ? 0 : itemBean1.itemId;

                // 第二个选项卡
                SubItemRankBean.CommonData itemBean2 = curData.get(1);
                String name2 = itemBean2 == null ? "" : itemBean2.name;
                name2 = TextUtils.isEmpty(name2) ? "" : name2;
                int itemId2 = itemBean2 == null ? 0 : itemBean2.itemId;

                holder.name1Text.setText(name1);
                holder.item1Layout.setOnClickListener(new FirstTabClickListener(this, itemId1, holder));
                holder.name2Text.setText(name2);
                holder.item2Layout.setOnClickListener(new SecondTabClickListener(this, itemId2, holder));
                break;
            }
            case 3: {
                holder.item1Layout.setVisibility(View.VISIBLE);
                holder.item2Layout.setVisibility(View.VISIBLE);
                holder.item3Layout.setVisibility(View.VISIBLE);
                holder.item4Layout.setVisibility(View.GONE);
                holder.item5Layout.setVisibility(View.GONE);
                holder.item6Layout.setVisibility(View.GONE);
                // Each index from 0 to 2 is visited once and the matching branch fills slot i+1,
                // so the loop fills the three slots in order.
                for (int i = 0; i < 3; i ++) {
                    if (i == 0) {
                        // 第一个选项卡
                        SubItemRankBean.CommonData itemBean1 = curData.get(0);
                        String name1 = itemBean1 == null ? "" : itemBean1.name;
                        name1 = TextUtils.isEmpty(name1) ? "" : name1;
                        int itemId1 = itemBean1 == null ? 0 : itemBean1.itemId;
                        holder.name1Text.setText(name1);
                        holder.item1Layout.setOnClickListener(new FirstOfThreeTabClickListener(this, itemId1, holder));
                    }
                    if (i == 1) {
                        // 第二个选项卡
                        SubItemRankBean.CommonData itemBean2 = curData.get(1);
                        String name2 = itemBean2 == null ? "" : itemBean2.name;
                        name2 = TextUtils.isEmpty(name2) ? "" : name2;
                        int itemId2 = itemBean2 == null ? 0 : itemBean2.itemId;
                        holder.name2Text.setText(name2);
                        holder.item2Layout.setOnClickListener(new SecondOfThreeTabClickListener(this, itemId2, holder));
                    }
                    if (i == 2) {
                        // 第三个选项卡
                        SubItemRankBean.CommonData itemBean3 = curData.get(2);
                        String name3 = itemBean3 == null ? "" : itemBean3.name;
                        name3 = TextUtils.isEmpty(name3) ? "" : name3;
                        int itemId3 = itemBean3 == null ? 0 : itemBean3.itemId;
                        holder.name3Text.setText(name3);
                        holder.item3Layout.setOnClickListener(new OptionOneClickListener(this, itemId3, holder));
                    }
                }

                break;
            }
            case 4: {
                holder.item1Layout.setVisibility(View.VISIBLE);
                holder.item2Layout.setVisibility(View.VISIBLE);
                holder.item3Layout.setVisibility(View.VISIBLE);
                holder.item4Layout.setVisibility(View.VISIBLE);
                holder.item5Layout.setVisibility(View.GONE);
                holder.item6Layout.setVisibility(View.GONE);
                // Same pattern for four tabs, reading curData.get(i) directly; each of the four
                // slots gets a listener class not used for other counts.
                for (int i = 0; i < 4; i ++) {
                    if (i == 0) {
                        // 第一个选项卡
                        SubItemRankBean.CommonData itemBean1 = curData.get(i);
                        String name1 = itemBean1 == null ? "" : itemBean1.name;
                        name1 = TextUtils.isEmpty(name1) ? "" : name1;
                        int itemId1 = itemBean1 == null ? 0 : itemBean1.itemId;
                        holder.name1Text.setText(name1);
                        holder.item1Layout.setOnClickListener(new OptionTwoClickListener(this, itemId1, holder));
                    }
                    if (i == 1) {
                        // 第二个选项卡
                        SubItemRankBean.CommonData itemBean2 = curData.get(i);
                        String name2 = itemBean2 == null ? "" : itemBean2.name;
                        name2 = TextUtils.isEmpty(name2) ? "" : name2;
                        int itemId2 = itemBean2 == null ? 0 : itemBean2.itemId;
                        holder.name2Text.setText(name2);
                        holder.item2Layout.setOnClickListener(new OptionThreeClickListener(this, itemId2, holder));
                    }
                    if (i == 2) {
                        // 第三个选项卡
                        SubItemRankBean.CommonData itemBean3 = curData.get(i);
                        String name3 = itemBean3 == null ? "" : itemBean3.name;
                        name3 = TextUtils.isEmpty(name3) ? "" : name3;
                        int itemId3 = itemBean3 == null ? 0 : itemBean3.itemId;
                        holder.name3Text.setText(name3);
                        holder.item3Layout.setOnClickListener(new OptionFourClickListener(this, itemId3, holder));
                    }
                    if (i == 3) {
                        // 第四个选项卡
                        SubItemRankBean.CommonData itemBean4 = curData.get(i);
                        String name4 = itemBean4 == null ? "" : itemBean4.name;
                        name4 = TextUtils.isEmpty(name4) ? "" : name4;
                        int itemId4 = itemBean4 == null ? 0 : itemBean4.itemId;
                        holder.name4Text.setText(name4);
                        holder.item4Layout.setOnClickListener(new TabFourthClickListener(this, itemId4, holder));
                    }
                }
                break;
            }
            case 5: {
                holder.item1Layout.setVisibility(View.VISIBLE);
                holder.item2Layout.setVisibility(View.VISIBLE);
                holder.item3Layout.setVisibility(View.VISIBLE);
                holder.item4Layout.setVisibility(View.VISIBLE);
                holder.item5Layout.setVisibility(View.VISIBLE);
                holder.item6Layout.setVisibility(View.GONE);
                // Five tabs follow the same order; the sixth slot stays hidden and keeps whatever
                // listener it had before.
                for (int i = 0; i < 5; i ++) {
                    if (i == 0) {
                        // 第一个选项卡
                        SubItemRankBean.CommonData itemBean1 = curData.get(i);
                        String name1 = itemBean1 == null ? "" : itemBean1.name;
                        name1 = TextUtils.isEmpty(name1) ? "" : name1;
                        int itemId1 = itemBean1 == null ? 0 : itemBean1.itemId;
                        holder.name1Text.setText(name1);
                        holder.item1Layout.setOnClickListener(new TabFirstClickListener(this, itemId1, holder));
                    }
                    if (i == 1) {
                        // 第二个选项卡
                        SubItemRankBean.CommonData itemBean2 = curData.get(i);
                        String name2 = itemBean2 == null ? "" : itemBean2.name;
                        name2 = TextUtils.isEmpty(name2) ? "" : name2;
                        int itemId2 = itemBean2 == null ? 0 : itemBean2.itemId;
                        holder.name2Text.setText(name2);
                        holder.item2Layout.setOnClickListener(new TabSecondClickListener(this, itemId2, holder));
                    }
                    if (i == 2) {
                        // 第三个选项卡
                        SubItemRankBean.CommonData itemBean3 = curData.get(i);
                        String name3 = itemBean3 == null ? "" : itemBean3.name;
                        name3 = TextUtils.isEmpty(name3) ? "" : name3;
                        int itemId3 = itemBean3 == null ? 0 : itemBean3.itemId;
                        holder.name3Text.setText(name3);
                        holder.item3Layout.setOnClickListener(new ThirdTabListener(this, itemId3, holder));
                    }
                    if (i == 3) {
                        // 第四个选项卡
                        SubItemRankBean.CommonData itemBean4 = curData.get(i);
                        String name4 = itemBean4 == null ? "" : itemBean4.name;
                        name4 = TextUtils.isEmpty(name4) ? "" : name4;
                        int itemId4 = itemBean4 == null ? 0 : itemBean4.itemId;
                        holder.name4Text.setText(name4);
                        holder.item4Layout.setOnClickListener(new FourthTabListener(this, itemId4, holder));
                    }
                    if (i == 4) {
                        // 第五个选项卡
                        SubItemRankBean.CommonData itemBean5 = curData.get(i);
                        String name5 = itemBean5 == null ? "" : itemBean5.name;
                        name5 = TextUtils.isEmpty(name5) ? "" : name5;
                        int itemId5 = itemBean5 == null ? 0 : itemBean5.itemId;
                        holder.name5Text.setText(name5);
                        holder.item5Layout.setOnClickListener(new FifthTabListener(this, itemId5, holder));
                    }
                }
                break;
            }
            case 6: {
                holder.item1Layout.setVisibility(View.VISIBLE);
                holder.item2Layout.setVisibility(View.VISIBLE);
                holder.item3Layout.setVisibility(View.VISIBLE);
                holder.item4Layout.setVisibility(View.VISIBLE);
                holder.item5Layout.setVisibility(View.VISIBLE);
                holder.item6Layout.setVisibility(View.VISIBLE);
                // All six slots are shown; each index fills its own slot with its own listener
                // class.
                for (int i = 0; i < 6; i ++) {
                    if (i == 0) {
                        // 第一个选项卡
                        SubItemRankBean.CommonData itemBean1 = curData.get(i);
                        String name1 = itemBean1 == null ? "" : itemBean1.name;
                        name1 = TextUtils.isEmpty(name1) ? "" : name1;
                        int itemId1 = itemBean1 == null ? 0 : itemBean1.itemId;
                        holder.name1Text.setText(name1);
                        holder.item1Layout.setOnClickListener(new FirstTabListener(this, itemId1, holder));
                    }
                    if (i == 1) {
                        // 第二个选项卡
                        SubItemRankBean.CommonData itemBean2 = curData.get(i);
                        String name2 = itemBean2 == null ? "" : itemBean2.name;
                        name2 = TextUtils.isEmpty(name2) ? "" : name2;
                        int itemId2 = itemBean2 == null ? 0 : itemBean2.itemId;
                        holder.name2Text.setText(name2);
                        holder.item2Layout.setOnClickListener(new SecondTabListener(this, itemId2, holder));
                    }
                    if (i == 2) {
                        // 第三个选项卡
                        SubItemRankBean.CommonData itemBean3 = curData.get(i);
                        String name3 = itemBean3 == null ? "" : itemBean3.name;
                        name3 = TextUtils.isEmpty(name3) ? "" : name3;
                        int itemId3 = itemBean3 == null ? 0 : itemBean3.itemId;
                        holder.name3Text.setText(name3);
                        holder.item3Layout.setOnClickListener(new ThirdTabAltListener(this, itemId3, holder));
                    }
                    if (i == 3) {
                        // 第四个选项卡
                        SubItemRankBean.CommonData itemBean4 = curData.get(i);
                        String name4 = itemBean4 == null ? "" : itemBean4.name;
                        name4 = TextUtils.isEmpty(name4) ? "" : name4;
                        int itemId4 = itemBean4 == null ? 0 : itemBean4.itemId;
                        holder.name4Text.setText(name4);
                        holder.item4Layout.setOnClickListener(new FourthTabAltListener(this, itemId4, holder));
                    }
                    if (i == 4) {
                        // 第五个选项卡
                        SubItemRankBean.CommonData itemBean5 = curData.get(i);
                        String name5 = itemBean5 == null ? "" : itemBean5.name;
                        name5 = TextUtils.isEmpty(name5) ? "" : name5;
                        int itemId5 = itemBean5 == null ? 0 : itemBean5.itemId;
                        holder.name5Text.setText(name5);
                        holder.item5Layout.setOnClickListener(new FifthTabAltListener(this, itemId5, holder));
                    }
                    if (i == 5) {
                        // 第六个选项卡
                        SubItemRankBean.CommonData itemBean6 = curData.get(i);
                        String name6 = itemBean6 == null ? "" : itemBean6.name;
                        name6 = TextUtils.isEmpty(name6) ? "" : name6;
                        int itemId6 = itemBean6 == null ? 0 : itemBean6.itemId;
                        holder.name6Text.setText(name6);
                        holder.item6Layout.setOnClickListener(new SixthTabListener(this, itemId6, holder));
                    }
                }
                break;
            }
            // Hiding all six here also clears tabs left visible by an earlier bind with a shorter
            // list.
            default: {
                holder.item1Layout.setVisibility(View.GONE);
                holder.item2Layout.setVisibility(View.GONE);
                holder.item3Layout.setVisibility(View.GONE);
                holder.item4Layout.setVisibility(View.GONE);
                holder.item5Layout.setVisibility(View.GONE);
                holder.item6Layout.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Replaces the bean and index, then rebinds position 0, the adapter's only item.
     * notifyItemChanged can throw, for example while RecyclerView is computing a layout or
     * scrolling; the exception is printed and the new bean stays in place for the next bind.
     */
    public void updateData(AdapterCommonBean commonBean, int index) {
        this.bean = commonBean;
        this.selectedIndex = index;
        try {
            notifyItemChanged(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on every bind: it gives the indicator a new tab adapter and select listener, both
     * holding this adapter, then styles the current pie chart with the activity if one is set. The
     * titles are built once and then reused.
     */
    private void setupIndicator(ScrollIndicatorView indicatorView, EnergyRankViewHolder holder) {
        // 初始到选项卡
        if (this.indicatorTitles == null || this.indicatorTitles.size() < 1) {
            this.indicatorTitles = buildTitles(this.context);
        }

        // 支持点击
        indicatorView.setItemClickable(true);
        indicatorView.setAdapter(new EnergyRankTabAdapter(this));
        indicatorView.setOnItemSelectListener(new TabItemSelectedListener(this));
        // 选中第一项
        int selected = 0;
        setupPieChart(this.activity == null ? context : this.activity, pieChart, selected);
    }

    /**
     * Styles the chart with an empty description and the flag true, and stores what stylePieChart
     * returns in this.pieChart; when called from the holder constructor, the field then points at
     * that holder's chart.
     */
    private void setupPieChart(Context context, PieChart pieChart, int position) {
        String desc = "";
        this.pieChart = ChartBuilder.stylePieChart(context, pieChart, desc, true);
    }

    /**
     * Stores the listener, replacing any earlier one; passing null clears it.
     */
    public void setCallback(OnItemActionListener callback) {
        this.callback = callback;
    }

    /**
     * Declares no methods; itemCallback has this type.
     */
    public interface Callback {
    }

    /**
     * Inner rather than static, so its constructor can read the adapter's activity and context and
     * call setupPieChart. Each view is looked up once by id, and onBindViewHolder reads these
     * fields directly.
     */
    protected class EnergyRankViewHolder extends RecyclerView.ViewHolder {
        private PieChart pieChart;
        private TextView totalText;
        private ProgressBar peakProgress;
        private ProgressBar flatProgress;
        private TextView peakText;
        private TextView flatText;
        private TextView valleyText;
        private TextView peakChangeText;
        private TextView valleyChangeText;
        private LinearLayout headerLayout;
        /**
         * The six slot layouts are shown or hidden by the tab count in onBindViewHolder.
         */
        LinearLayout item1Layout = null;
        LinearLayout item2Layout = null;
        LinearLayout item3Layout = null;
        LinearLayout item4Layout = null;
        LinearLayout item5Layout = null;
        private TextView name1Text = null;
        private TextView name2Text = null;
        private TextView name3Text = null;
        private TextView name4Text = null;
        private TextView name5Text = null;
        private PieChart secondPieChart = null;
        private ScrollIndicatorView indicatorView = null;
        private TextView changeText = null;
        private TextView flatChangeText = null;
        private ProgressBar valleyProgress = null;
        private LinearLayout hiddenLayout = null;
        LinearLayout item6Layout = null;
        private TextView name6Text = null;

        /**
         * Looks up every view from energy_rank_adapter_view and styles the holder's pie chart
         * before any data is bound, which also makes it the adapter's pieChart.
         */
        public EnergyRankViewHolder(View itemView) {
            super(itemView);
            this.indicatorView = (ScrollIndicatorView)itemView.findViewById(R.id.indicator_id);
            this.pieChart = (PieChart) itemView.findViewById(R.id.first_pie_chart_id);
            this.totalText = (TextView) itemView.findViewById(R.id.first_total_id);
            this.changeText = (TextView) itemView.findViewById(R.id.change_text_id);
            this.peakProgress = (ProgressBar) itemView.findViewById(R.id.peak_progress_id);
            this.flatProgress = (ProgressBar) itemView.findViewById(R.id.flat_progress_id);
            this.valleyProgress = (ProgressBar) itemView.findViewById(R.id.valley_progress_id);
            this.peakText = (TextView) itemView.findViewById(R.id.total_peak_id);
            this.flatText = (TextView) itemView.findViewById(R.id.total_flat_id);
            this.valleyText = (TextView) itemView.findViewById(R.id.total_valley_id);
            this.peakChangeText = (TextView) itemView.findViewById(R.id.peak_change_id);
            this.flatChangeText = (TextView) itemView.findViewById(R.id.flat_change_id);
            this.valleyChangeText = (TextView) itemView.findViewById(R.id.valley_change_id);
            this.secondPieChart = (PieChart) itemView.findViewById(R.id.sub_pie_chart_id);

            // 第一个部分
            headerLayout = (LinearLayout) itemView.findViewById(R.id.header_id);
            hiddenLayout = (LinearLayout) itemView.findViewById(R.id.hidden_id);
            // Collapsed at creation so the row starts with only the header section;
            // onBindViewHolder collapses it again on each bind.
            hiddenLayout.setVisibility(View.GONE);

            // 底部六个选项卡
            item1Layout = (LinearLayout) itemView.findViewById(R.id.item_one_id);
            item2Layout = (LinearLayout) itemView.findViewById(R.id.item_two_id);
            item3Layout = (LinearLayout) itemView.findViewById(R.id.item_three_id);
            item4Layout = (LinearLayout) itemView.findViewById(R.id.item_four_id);
            item5Layout = (LinearLayout) itemView.findViewById(R.id.item_five_id);
            item6Layout = (LinearLayout) itemView.findViewById(R.id.item_six_id);

            // 文字
            name1Text = (TextView) itemView.findViewById(R.id.first_name_id);
            name2Text = (TextView) itemView.findViewById(R.id.second_name_id);
            name3Text = (TextView) itemView.findViewById(R.id.third_name_id);
            name4Text = (TextView) itemView.findViewById(R.id.fourth_name_id);
            name5Text = (TextView) itemView.findViewById(R.id.fifth_name_id);
            name6Text = (TextView) itemView.findViewById(R.id.sixth_name_id);

            // 设置饼状图
            setupPieChart(activity == null ? context : activity, pieChart, 0);
        }
    }


    /**
     * Passing the parent lets the layout's params resolve against it, and attachToRoot is false
     * because RecyclerView adds the view itself.
     */
    @Override
    public EnergyRankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EnergyRankViewHolder(LayoutInflater.from(context).inflate(R.layout.energy_rank_adapter_view, parent, false));
    }

    /**
     * DelegateAdapter asks each sub-adapter for its helper to lay out that adapter's items; this
     * one is the helper given to the constructor.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }


    /**
     * 需要返回所占item数目
     */
    @Override
    public int getItemCount() {
        // 该模板只占一个item位置
        return 1;
    }

    /**
     * Returns a one-element list in both branches: an empty title when context is null, otherwise
     * the single label. setupIndicator caches the result in indicatorTitles.
     */
    public List<String> buildTitles(Context context) {
        List<String> titles = new ArrayList<String>();
        if (context == null) {
            titles.add("");
            return titles;
        }
        titles.add("能耗");

        return titles;
    }
}

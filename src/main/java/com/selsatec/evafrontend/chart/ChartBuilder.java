/*
 * Static helpers that style and fill MPAndroidChart pie, line and bar charts from backend
 * statistics beans: sub-item rankings, energy composition, alarm counts, system faults, telemetry
 * curves and load curves. The style methods (styleLineChart, styleBarChart, stylePieChart) set
 * axes, legends, touch handling and animation and add no data. The build methods turn a bean list
 * into entries, colors, axis bounds, formatters and a tap marker, then push the result into the
 * chart they receive and return it. Null or empty input yields a single placeholder slice or a
 * (0,0) point instead of an empty chart. A reading of -99f is treated as missing: several builders
 * draw it as 0, and the telemetry builder drops the whole curve. The only state kept between calls
 * is the static xLabels list, which the telemetry builder and resetTelemetryData rewrite on each
 * call.
 */
package com.selsatec.evafrontend.chart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.selsatec.evafrontend.connection2.ChannelMessage;
import com.selsatec.evafrontend.commonwrapper.chart.view.NewMarkerView;
import com.selsatec.evafrontend.entity.AlarmStatisticsBean;
import com.selsatec.evafrontend.entity.SystemRunFaultStatisticsBean;
import com.selsatec.evafrontend.entity.mainconsole.EnergyResourceBean;
import com.selsatec.evafrontend.entity.mainconsole.SubItemRankBean;
import com.selsatec.evafrontend.entity.mainconsole.TelemetryCurveBean;
import com.selsatec.evafrontend.report.ColorPalette;
import com.selsatec.evafrontend.util.CommonUtils;
import com.selsatec.evafrontend.util.LogUtils;
import com.selsatec.evafrontend.util.StatisticsUtils;
import com.github.mikephil.chart_3_0_1v.animation.Easing;
import com.github.mikephil.chart_3_0_1v.charts.BarChart;
import com.github.mikephil.chart_3_0_1v.charts.LineChart;
import com.github.mikephil.chart_3_0_1v.charts.PieChart;
import com.github.mikephil.chart_3_0_1v.components.Description;
import com.github.mikephil.chart_3_0_1v.components.Legend;
import com.github.mikephil.chart_3_0_1v.components.XAxis;
import com.github.mikephil.chart_3_0_1v.components.YAxis;
import com.github.mikephil.chart_3_0_1v.data.BarData;
import com.github.mikephil.chart_3_0_1v.data.BarDataSet;
import com.github.mikephil.chart_3_0_1v.data.BarEntry;
import com.github.mikephil.chart_3_0_1v.data.Entry;
import com.github.mikephil.chart_3_0_1v.data.LineData;
import com.github.mikephil.chart_3_0_1v.data.LineDataSet;
import com.github.mikephil.chart_3_0_1v.data.PieData;
import com.github.mikephil.chart_3_0_1v.data.PieDataSet;
import com.github.mikephil.chart_3_0_1v.data.PieEntry;
import com.github.mikephil.chart_3_0_1v.formatter.PercentFormatter;
import com.github.mikephil.chart_3_0_1v.interfaces.datasets.IBarDataSet;
import com.github.mikephil.chart_3_0_1v.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import taiang.libdialog.R;

/**
 * 主控模块图表构造类
 */
public class ChartBuilder {

    /**
     * X-axis labels for the telemetry curve. Because the field is static, every call to
     * buildTelemetryCurveChart and resetTelemetryData works on this same list: it is cleared at
     * the start of a build and may be cut back to a single "0" when a reading is missing.
     */
    static ArrayList<String> xLabels = new ArrayList<String>();

    /**
     * 将分项排名数据绑定到PieChart饼状图上面
     */
    public static PieChart buildSubItemPieChart(Context context, PieChart pieChart, List<SubItemRankBean.CommonData> subItemList) {
        // Returns null rather than the chart when either argument is missing, so a caller that
        // chains on the result must check it first.
        if (context == null || pieChart == null) return null;

        ArrayList<String> xPieValues = new ArrayList<String>();
        List<PieEntry> yPieValues = new ArrayList<PieEntry>();
        ArrayList<Integer> colors = new ArrayList<>();

        // A null list counts as empty. With no items the chart gets one gray slice of value 1
        // labelled 无数据, which fills the whole circle so the chart is not left blank.
        int count = subItemList == null ? 0 : subItemList.size();
        if (count <= 0) {
            pieChart.getLegend().setEnabled(false);
            xPieValues.add("无数据");
            yPieValues.add(new PieEntry(1f, xPieValues.get(0)));
            colors.add(ColorPalette.grayColors[0]);
        } else {
            // The legend is off in both branches; slice names travel on the entries as name(value)
            // labels instead.
            pieChart.getLegend().setEnabled(false);

            // If no item has a positive totalVLP, the real slices have nothing to show, so a gray
            // slice of value 1 with an empty label goes first to keep a full circle on screen. The
            // zero-valued items are still appended after it.
            boolean mIsNotAllZero = false;
            for (SubItemRankBean.CommonData subItem : subItemList) {
                if (subItem != null && subItem.totalVLP > 0) mIsNotAllZero = true;
            }
            if (!mIsNotAllZero) {
                xPieValues.add("0");
                yPieValues.add(new PieEntry(1f, ""));
                colors.add(ColorPalette.grayColors[0]);
            }

            // A null gradient palette gives a length of 0, and then no colors are added for the
            // items at all.
            int colorLength = ColorPalette.gradientColors == null ? 0 : ColorPalette.gradientColors.length;

            for (int i = 0; i < count; i++) {
                SubItemRankBean.CommonData subItem = subItemList.get(i);
                if (subItem == null) continue;
                String subItemName = subItem.name;
                // The raw float sets the slice size and the formatted string goes only into the
                // label. An item named X with totalVLP 12.5 gets a slice of size 12.5 labelled
                // X(…) with formatValue's rendering of "12.5".
                String tempTotalVLP = subItem.totalVLP + "";
                float totalELP = subItem.totalVLP;
                tempTotalVLP = CommonUtils.getInstance(context).formatValue(tempTotalVLP);
                yPieValues.add(new PieEntry(totalELP, subItemName + "(" + tempTotalVLP + ")"));
                if (colorLength > 0) {
                    // Items past the end of the palette reuse its first color. With 6 gradient
                    // colors, the seventh item (i = 6) gets gradientColors[0].
                    int index = (i < colorLength ? i : 0);
                    colors.add(ColorPalette.gradientColors[index]);
                }
            }
        }

        //饼状图数据集合
        PieDataSet dataSet = new PieDataSet(yPieValues, "");
        // 饼图的每个离散块之间的间隙
        dataSet.setSliceSpace(1f);
        // Neighbouring slices are separated by a 1-unit gap, and a tapped slice moves out by 2.
        dataSet.setSelectionShift(2f);
        // Colors are applied in list order, so when the all-zero placeholder was added its gray
        // comes first, matching its position as the first entry.
        dataSet.setColors(colors);

        //画百分比数据
        PieData data = new PieData(dataSet);
        // PercentFormatter appends a percent sign. The numbers are true percentages only when the
        // chart uses percent values, which stylePieChart turns on.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(10f);
        data.setValueTextColor(context.getResources().getColor(R.color.color_666666));
        pieChart.setData(data);
        // Clears any highlight left from the previous data, so no slice of the new set starts out
        // selected.
        pieChart.highlightValues(null);

        // Forces a redraw so the new data appears without waiting for another layout pass.
        pieChart.invalidate();
        return pieChart;
    }

    /**
     * Builds the energy-composition ring. Each item's slice is the sum of its peak, level and
     * valley readings. Unlike the sub-item pie, it uses the chartColors palette, draws a ring with
     * a translucent band, shows a vertical legend at the top left, and hides slice value text
     * whenever there is real data.
     */
    public static PieChart buildEnergyPieChart(Context context, PieChart pieChart, List<EnergyResourceBean.CommonData> subItemList) {
        if (context == null || pieChart == null) return null;

        ArrayList<String> xPieValues = new ArrayList<String>();
        List<PieEntry> yPieValues = new ArrayList<PieEntry>();
        ArrayList<Integer> colors = new ArrayList<>();

        // A null list counts as empty and gets the single gray 无数据 slice of value 1.
        int count = subItemList == null ? 0 : subItemList.size();
        if (count <= 0) {
            pieChart.getLegend().setEnabled(false);
            xPieValues.add("无数据");
            yPieValues.add(new PieEntry(1f, xPieValues.get(0)));
            colors.add(ColorPalette.grayColors[0]);
        } else {
            pieChart.getLegend().setEnabled(false);

            // This chart uses chartColors, and as in the sub-item pie, items past the palette's
            // end take its first color.
            int colorLength = ColorPalette.chartColors == null ? 0 : ColorPalette.chartColors.length;

            for (int i = 0; i < count; i++) {
                EnergyResourceBean.CommonData subItem = subItemList.get(i);
                if (subItem == null) continue;
                String subItemName = subItem.name;

                //添加峰谷平的能耗
                float peakTemp=subItem.peak==-99f?0f:subItem.peak;
                // Each part maps -99f to 0 before summing, because a raw -99 would pull the total
                // down by 99 for each missing part. Peak 3.5, level -99 and valley 1.5 give a
                // slice of 5.0.
                float levelTemp=subItem.level==-99f?0f:subItem.level;
                float valleyTemp=subItem.valley==-99f?0f:subItem.valley;
                float totalELP =peakTemp+levelTemp+valleyTemp;

                String tempTotalVLP = totalELP + "";
                tempTotalVLP = CommonUtils.getInstance(context).formatValue(tempTotalVLP);
                yPieValues.add(new PieEntry(totalELP, subItemName + "(" + tempTotalVLP + ")"));
                if (colorLength > 0) {
                    int index = (i < colorLength ? i : 0);
                    colors.add(ColorPalette.chartColors[index]);
                }
            }
        }

        // These settings override the hole radius of 0 set by stylePieChart, turning the pie into
        // a ring: the hole covers 58% of the radius, and a white band at alpha 100 of 255 extends
        // out to 61%.
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(100);
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);

        //饼状图数据集合
        PieDataSet dataSet = new PieDataSet(yPieValues, "");
        // 饼图的每个离散块之间的间隙
        dataSet.setSliceSpace(1f);
        dataSet.setSelectionShift(2f);

        // Both branches place values and labels outside the slices on short leader lines. In the
        // empty case the text is gray so the 无数据 label can be read.
        if (count <= 0) {
            dataSet.setValueLinePart1Length(0.2f);
            dataSet.setValueLinePart2Length(0.6f);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

            //设置折线颜色
            int[] pastelColors = ColorPalette.grayColors;
            dataSet.setValueLineColor(pastelColors[0]);
            dataSet.setValueTextColor(context.getResources().getColor(R.color.color_666666));
        } else {
            dataSet.setValueLinePart1Length(0.2f);
            dataSet.setValueLinePart2Length(0.6f);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

            //设置折线颜色
            int[] pastelColors = ChannelMessage.PASTEL_COLORS;
            dataSet.setValueLineColor(pastelColors[0]);
            dataSet.setValueTextColor(context.getResources().getColor(R.color.transparent)); //不写文字
        }

        // Colors are set after the branch so both cases use the list built above: one gray for the
        // placeholder, or palette colors in item order.
        dataSet.setColors(colors);

        //画百分比数据
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(10f);
        // Repeats the choice on the PieData: readable gray text only for the placeholder,
        // transparent otherwise. ChartData pushes its value text color down to every data set it
        // holds, so this value is the one that gets drawn.
        data.setValueTextColor(context.getResources().getColor(count <= 0 ? R.color.color_666666 : R.color.transparent));

        Legend llegend = pieChart.getLegend();
        // Turns the legend back on after both branches switched it off, so the slice labels
        // (name(value), or 无数据) are listed beside the ring even though the value text on the
        // slices is hidden.
        llegend.setEnabled(true);
        llegend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        // With vertical orientation, word wrap and drawInside false, long item names wrap inside
        // the legend column instead of overlapping the ring.
        llegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);//水平居左
        llegend.setOrientation(Legend.LegendOrientation.VERTICAL);//竖直排列
        llegend.setForm(Legend.LegendForm.DEFAULT);
        llegend.setFormSize(8f);//矩形方块大小
        llegend.setFormToTextSpace(2f);//矩形方块与文字之间的距离
        llegend.setDrawInside(false);//不放置在图表内部
        llegend.setWordWrapEnabled(true);
        llegend.setXEntrySpace(5f);//x轴方向的两条legend之间的距离
        llegend.setYEntrySpace(1f);//y轴方向的两条legend之间的距离
        llegend.setXOffset(6f);
        llegend.setTextSize(8f);
        llegend.setTextColor(Color.parseColor("#666666"));

        // Data is set only after the data set, formatter and legend are configured, so the first
        // draw already uses them.
        pieChart.setData(data);
        pieChart.highlightValues(null);

        pieChart.invalidate();
        return pieChart;
    }

    /**
     * LineChart样式设置
     */
    public static LineChart styleLineChart(Context context, LineChart lineChart) {
        // Only appearance is set here; no data is attached. Returns null when the context or chart
        // is missing.
        if (context == null || lineChart == null) return null;
        //折线图 LineChart 设置

        lineChart.setDrawGridBackground(false);
        lineChart.setGridBackgroundColor(context.getResources().getColor(R.color.transparent));

        Description mLineChartDescription = new Description();
        mLineChartDescription.setPosition(60f, 24f);
        mLineChartDescription.setTextColor(context.getResources().getColor(R.color.color_666666));
        mLineChartDescription.setTextSize(10f);
        mLineChartDescription.setText("");

        lineChart.setDescription(mLineChartDescription);
        // The screen-reader description and the empty-chart message both use the same no-data
        // string.
        lineChart.setContentDescription(context.getString(R.string.no_data_available_text));
        lineChart.setNoDataText(context.getString(R.string.no_data_available_text));

        // 拖动视图，和放大缩小
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        // With pinch zoom off, the x and y axes can be scaled separately by gesture.
        lineChart.setPinchZoom(false);
        lineChart.setBackgroundColor(context.getResources().getColor(R.color.colorRankChartRect));

        // X 坐标轴属性
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(context.getResources().getColor(R.color.color_666666));
        xAxis.setAvoidFirstLastClipping(true);
        // Asks for about 4 x labels without forcing the count, so the library may show fewer when
        // the axis is short.
        xAxis.setLabelCount(4, false);

        //Y轴设置
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // 移除所有限制线
        // The left axis is not pinned to zero, so the lower bounds that the line builders compute
        // can lift it above 0. The top keeps 10% extra space.
        leftAxis.setStartAtZero(false);
        leftAxis.setSpaceTop(10f);
        leftAxis.setTextColor(context.getResources().getColor(R.color.color_666666));

        // The right axis is hidden, so every series is read against the left axis.
        lineChart.getAxisRight().setEnabled(false);

        // The 2000 ms ease-in-out animation is started here at styling time and plays over
        // whatever data the chart holds when this method is called.
        lineChart.animateX(2000, Easing.EasingOption.EaseInOutQuart);
        Legend l = lineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(12f);
        l.setTextColor(context.getResources().getColor(R.color.color_666666));
        // The legend sits below the chart on the left. buildSubItemLineChart later moves it above
        // the centre when it has data.
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);

        return lineChart;
    }

    //柱状图BarChart 设置
    public static BarChart styleBarChart(Context context, BarChart barChart) {
        // Only appearance is set here; returns null when the context or chart is missing.
        if (context == null || barChart == null) return null;
        Description mBarChartDescription = new Description();
        mBarChartDescription.setPosition(60f, 20f);
        mBarChartDescription.setTextColor(context.getResources().getColor(R.color.color_666666));
        mBarChartDescription.setText("");

        barChart.setDescription(mBarChartDescription);
        barChart.setContentDescription("");
        barChart.setNoDataText(context.getString(R.string.no_data_available_text));
        barChart.setMaxVisibleValueCount(60);// 如果柱状显示数值大于60 不会绘制数字的值
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        barChart.setGridBackgroundColor(context.getResources().getColor(R.color.glHintColor));
        barChart.setDrawBarShadow(false);
        // Values are drawn inside the bars rather than above them.
        barChart.setDrawValueAboveBar(false);
        //关闭右侧viewAxis
        barChart.getAxisRight().setEnabled(false);

        //拖动和缩放
        barChart.setTouchEnabled(true);
        barChart.setDragEnabled(true);
        barChart.setScaleEnabled(true);
        // 画边框
        barChart.setBorderWidth(0f);

        //x轴标签
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(context.getResources().getColor(R.color.color_666666));
        xAxis.setTextSize(8f);
        // Asks for about 5 x labels without forcing the count; buildSubItemBarChart sets the same
        // value again.
        xAxis.setLabelCount(5, false);// value of label counts
        xAxis.setDrawGridLines(false);//不画x轴网格线

        //y轴标签
        YAxis yAxis = barChart.getAxisLeft();
        yAxis.setTextColor(context.getResources().getColor(R.color.color_666666));
        // About 6 y labels by default. buildSubItemBarChart replaces this count when the data
        // range is narrow.
        yAxis.setLabelCount(6, false);//y轴坐标点
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//标签在图外侧
        yAxis.setSpaceTop(20f);
        yAxis.setSpaceBottom(0f);
        // The bar axis starts at zero, so bars grow up from a 0 baseline, with 20% spare space
        // above the tallest bar.
        yAxis.setStartAtZero(true);

        Legend barChartLegend = barChart.getLegend();
        barChartLegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        barChartLegend.setTextColor(context.getResources().getColor(R.color.color_666666));
        barChartLegend.setFormSize(8f);
        barChartLegend.setForm(Legend.LegendForm.SQUARE);
        barChartLegend.setFormToTextSpace(4f);
        barChartLegend.setXEntrySpace(12f);

        return barChart;
    }

    /**
     * 分项排名设置LineChart
     */
    public static LineChart buildSubItemLineChart(Context context, LineChart lineChart, List<SubItemRankBean.CommonData.InnerData> list, int precision) {
        // Draws two lines, current period (本期) and previous period (上期), over the same x
        // positions. Returns null when the context or chart is missing.
        if (context == null || lineChart == null) return null;

        ArrayList<String> xLineCharValues = new ArrayList<String>();//定义线图横轴的数据集合
        if (xLineCharValues.size() > 0) {// 清空折线图横轴标签数据
            xLineCharValues.clear();
        }

        ArrayList<Entry> y1Values = new ArrayList<Entry>();// 本期数据
        ArrayList<Entry> y2Values = new ArrayList<Entry>();// 上期数据
        ArrayList<ILineDataSet> lineDataSetList = new ArrayList<ILineDataSet>();//定义线图纵轴数据
        ArrayList<Float> valueList = new ArrayList<>();// 本期数值
        ArrayList<Float> value1List = new ArrayList<>();// 上期数值
        ArrayList<Float> allValues = new ArrayList<>();// 用于计算最低，最高数值
        // One decimal with thousands grouping. DecimalFormat rounds half-even by default, so
        // 12345.67 becomes "12,345.7". This format is handed to the y-axis formatter.
        DecimalFormat decimalFormat = new DecimalFormat("##,##0.0");

        // A null list counts as empty. Empty input gets a single "0" label and no legend or
        // marker.
        int count = list == null ? 0 : list.size();
        if (count == 0) {
            xLineCharValues.add("0");
            lineChart.getLegend().setEnabled(false);
            lineChart.setMarker(null);
        } else {
            lineChart.getLegend().setEnabled(true);
            // With data, the legend moves above the centre of the chart and names the two series.
            lineChart.getLegend().setPosition(Legend.LegendPosition.ABOVE_CHART_CENTER);
            for (SubItemRankBean.CommonData.InnerData item : list) {
                if (item == null) continue;

                String subItemDate = item.time;
                if (!TextUtils.isEmpty(subItemDate)) {
                    // Keeps characters 5 to 9, which turns a "yyyy-MM-dd…" string into "MM-dd".
                    // Strings shorter than 10 characters, and empty ones, are kept as they are.
                    if (subItemDate.length() >= 10) {
                        subItemDate = subItemDate.substring(5, 10);
                    }
                }
                xLineCharValues.add(subItemDate);
            }
        }
        if (count == 0) {
            // A single (0,0) point keeps the axes drawn instead of the no-data text; the
            // previous-period series stays empty.
            y1Values.add(new Entry(0f, 0f));
            valueList.add(0f);
            allValues.addAll(valueList);
        } else {
            for (int i = 0; i < count; i++) {
                SubItemRankBean.CommonData.InnerData item = list.get(i);
                if (item == null) continue;

                // value belongs to the current series and valuePre to the previous one. Each -99f
                // is drawn as 0 instead of dropping the point.
                float appYAxisValue = item.value;
                float appYAxisPValue = item.valuePre;

                if (appYAxisValue == -99f) appYAxisValue = 0f;
                if (appYAxisPValue == -99f) appYAxisPValue = 0f;

                // The x value is the item's list index, the same position the formatter uses to
                // look up its label.
                y1Values.add(new Entry(i, appYAxisValue));
                y2Values.add(new Entry(i, appYAxisPValue));
                valueList.add(appYAxisValue);
                value1List.add(appYAxisPValue);
                // Both value lists are appended whole on every pass, so allValues holds repeated
                // copies. It is read only for its max and min, which repeats do not change.
                allValues.addAll(valueList);
                allValues.addAll(value1List);
            }
        }

        // Max and min cover both series. They are checked against -99f below, and a -99f result is
        // replaced by 0.
        float maxLineValue = StatisticsUtils.getInstance(context).getMax(allValues);
        float minLineValue = StatisticsUtils.getInstance(context).getMin(allValues);

        lineChart.getXAxis().setAvoidFirstLastClipping(true);

        // 配置当前 & 之前的 Line
        LineDataSet set1 = new LineDataSet(y1Values, "本期");
        // 不完全虚线
        set1.enableDashedLine(10f, 0f, 0f);
        // Dash length 10 with a space of 0 draws a solid line for both the series and its
        // highlight line.
        set1.enableDashedHighlightLine(10f, 0f, 0f);
        set1.setHighLightColor(Color.BLUE);
        set1.setColor(context.getResources().getColor(R.color.colorLabelLoad));
        set1.setCircleColor(context.getResources().getColor(R.color.colorLabelLoad));
        set1.setValueTextColor(context.getResources().getColor(R.color.colorLabelLoad));
        set1.setFillColor(context.getResources().getColor(R.color.colorLabelLoad));
        set1.setFillAlpha(65);
        set1.setLineWidth(2f);
        set1.setCircleSize(2f);
        // Circles and value text are off, so only the line is drawn and individual readings appear
        // through the marker.
        set1.setDrawCircles(false);
        set1.setDrawCircleHole(false);
        set1.setDrawValues(false);
        set1.setValueTextSize(12f);

        LineDataSet set2 = new LineDataSet(y2Values, "上期");
        set2.enableDashedLine(10f, 0f, 0f);
        set2.enableDashedHighlightLine(10f, 0f, 0f);
        set2.setHighLightColor(Color.BLUE);
        set2.setColor(context.getResources().getColor(R.color.colorLabelCollage));
        set2.setCircleColor(context.getResources().getColor(R.color.colorLabelCollage));
        set2.setValueTextColor(context.getResources().getColor(R.color.colorLabelCollage));
        set2.setFillColor(context.getResources().getColor(R.color.colorLabelCollage));
        set2.setFillAlpha(65);
        set2.setLineWidth(2f);
        set2.setCircleSize(2f);
        set2.setDrawCircles(false);
        set2.setDrawCircleHole(false);
        set2.setDrawValues(false); //不显示数值
        set2.setValueTextSize(12f);

        // 对集合创建线并且创建最终的数据对象
        lineDataSetList.add(set1);
        lineDataSetList.add(set2);
        LineData lineData = new LineData(lineDataSetList);
        // Data is set before the axis bounds, and the bounds are then changed twice, which is why
        // the refresh calls at the end are needed.
        lineChart.setData(lineData);

        // First sets tight bounds at the data's min and max, with a -99f result mapped to 0. When
        // there is data, these are replaced by padded bounds below.
        lineChart.getAxisLeft().setAxisMinimum(minLineValue == -99f ? 0f : minLineValue);
        lineChart.getAxisLeft().setAxisMaximum(maxLineValue == -99f ? 0f : maxLineValue);
        lineChart.getAxisLeft().setValueFormatter(new ScaledAxisFormatter(precision, decimalFormat));
        lineChart.getXAxis().setValueFormatter(new ListAxisFormatterBounded(xLineCharValues));

        if (count > 0) {
            //选中点的时候进行显示
            NewMarkerView newMarkerView = new NewMarkerView(context, R.layout.item_newmarkview);
            // The marker callback receives the count and the source list, so a tapped x index can
            // be matched to its item.
            newMarkerView.setCallBack(new RankMarkerContent(count, list, context, newMarkerView));
            newMarkerView.setChartView(lineChart);
            lineChart.setMarker(newMarkerView);

            //自动调节坐标轴的大小
            float perValue = CommonUtils.getInstance(context).subtract(maxLineValue, minLineValue) / 3 * 1.0f;
            //按0.05取整
            perValue = Math.round(perValue * 10 * 2) / 20f;

            // Pads each side by a third of the range, rounded to the nearest 0.05. If subtract
            // returns the plain difference, max 10 and min 1 give 9/3 = 3.0 → round(60)/20 = 3.0,
            // so the axis runs from -2 to 13. A range of 0.7 gives 0.2333 → round(4.667) = 5 →
            // 0.25.
            float maxTempLineValue = CommonUtils.getInstance(context).add(maxLineValue, perValue);
            float minTempLineValue = CommonUtils.getInstance(context).subtract(minLineValue, perValue);

            // A -99f max or min still forces that bound to 0 instead of the padded value.
            lineChart.getAxisLeft().setAxisMinimum(minLineValue == -99f ? 0f : minTempLineValue);
            lineChart.getAxisLeft().setAxisMaximum(maxLineValue == -99f ? 0f : maxTempLineValue);
        }

        //更新linechart的值
        lineChart.getData().notifyDataChanged();
        // Refreshes the data's cached ranges and then the chart's axes and legend, because both
        // data and bounds were changed after setData.
        lineChart.notifyDataSetChanged();
        return lineChart;
    }

    /**
     * 统计数据样式设置
     */
    public static PieChart stylePieChart(Context context, PieChart pieChart, String specStr, boolean resetState) {
        // Only appearance is set here; returns null when the chart or context is missing.
        if (pieChart == null || context == null) return null;

        //能耗组成 PieChart 设置
        Description mPieChartDescription = new Description();
        mPieChartDescription.setText("");
        // Percent values make each slice show its share of the total: slices of 1 and 3 read 25%
        // and 75% through PercentFormatter.
        pieChart.setUsePercentValues(true);
        pieChart.setDescription(mPieChartDescription);
        pieChart.setExtraOffsets(5f, 0f, 5f, 0f);
        pieChart.setDragDecelerationFrictionCoef(0.95f);//减速摩擦系数
        pieChart.setNoDataText(context.getString(R.string.no_data_available_text));
        pieChart.setCenterTextColor(context.getResources().getColor(R.color.color_666666));// 圆心中文字的颜色
        pieChart.setDrawHoleEnabled(true); // 圆心设置打开
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(0); // 0~255表示
        // The hole is enabled but given a radius of 0, so the chart draws as a full pie.
        // buildEnergyPieChart later resizes the hole to make a ring.
        pieChart.setHoleRadius(0f); // 圆心的大小
        pieChart.setTransparentCircleRadius(0f);
        pieChart.setDrawCenterText(true);
        pieChart.setCenterText("");
        pieChart.setCenterTextSize(10f);// 圆心中的文字大小
        pieChart.setCenterTextColor(context.getResources().getColor(R.color.colorRankCenterText));
        // Slices start at 90 degrees, and the user can rotate the pie by dragging.
        pieChart.setRotationAngle(90f);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);// 突出显示
        // resetState decides whether the entry labels (names) are drawn on the slices themselves.
        pieChart.setDrawEntryLabels(resetState);//是否显示标签
        pieChart.setEntryLabelColor(context.getResources().getColor(R.color.color_666666));
        pieChart.setEntryLabelTextSize(10f);
        //Animation
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        return pieChart;
    }

    /**
     * 将报警统计数据绑定到PieChart饼状图上面
     */
    public static PieChart buildAlarmPieChart(Context context, PieChart pieChart, List<AlarmStatisticsBean.AlarmStatistics> subItemList) {
        // Returns null when the context or chart is missing; the chart is returned after new data
        // is set.
        if (context == null || pieChart == null) return null;

        ArrayList<String> xPieValues = new ArrayList<String>();
        List<PieEntry> yPieValues = new ArrayList<PieEntry>();
        ArrayList<Integer> colors = new ArrayList<>();

        int count = subItemList == null ? 0 : subItemList.size();
        // Keeps at most the first five items. subList returns a view, so the sort below reorders
        // the caller's first five elements in place.
        if (count > 5) {
            subItemList = subItemList.subList(0, 5);
            count = 5;
        }

        // A null or empty list gets the single gray 无数据 slice of value 1.
        if (count <= 0) {
            pieChart.getLegend().setEnabled(false);
            xPieValues.add("无数据");
            yPieValues.add(new PieEntry(1f, xPieValues.get(0)));
            colors.add(ColorPalette.grayColors[0]);
        } else {
            pieChart.getLegend().setEnabled(false);

            // If no item has a positive value, a gray placeholder slice of value 1 goes first so
            // the circle stays visible.
            boolean mIsNotAllZero = false;
            for (AlarmStatisticsBean.AlarmStatistics subItem : subItemList) {
                if (subItem != null && subItem.value > 0) mIsNotAllZero = true;
            }
            if (!mIsNotAllZero) {
                xPieValues.add("0");
                yPieValues.add(new PieEntry(1f, ""));
                colors.add(ColorPalette.grayColors[0]);
            }

            for (AlarmStatisticsBean.AlarmStatistics subItem : subItemList) {
                if (subItem == null) continue;
                String subItemName = subItem.name;
                // Gives each item a numbers tag from the first keyword its name contains, checked
                // in this order: 漏电流 1, 过压 2, 超温 3, 欠压 4, 过流 5. A name containing both 过压 and 欠压
                // gets 2. Names matching none keep their current numbers. These writes change the
                // caller's objects.
                if (!TextUtils.isEmpty(subItemName) && subItemName.contains("漏电流")) {
                    subItem.numbers = 1;
                } else if (!TextUtils.isEmpty(subItemName) && subItemName.contains("过压")) {
                    subItem.numbers = 2;
                } else if (!TextUtils.isEmpty(subItemName) && subItemName.contains("超温")) {
                    subItem.numbers = 3;
                } else if (!TextUtils.isEmpty(subItemName) && subItemName.contains("欠压")) {
                    subItem.numbers = 4;
                } else if (!TextUtils.isEmpty(subItemName) && subItemName.contains("过流")) {
                    subItem.numbers = 5;
                }
            }

            // The sort runs after tagging, so the comparator sees the numbers values just
            // assigned.
            Collections.sort(subItemList, new AlarmStatisticsComparator());
            for (int i = 0; i < count; i++) {
                AlarmStatisticsBean.AlarmStatistics subItem = subItemList.get(i);
                if (subItem == null) continue;
                String subItemName = subItem.name;
                int tempTotalVLP = subItem.value;
                // The integer count becomes the slice size. Labels are empty, so slices carry no
                // name text.
                float totalELP = tempTotalVLP / (1f);
                yPieValues.add(new PieEntry(totalELP, ""));
                // Colors are taken by position from primaryColors. Since count is at most 5, the
                // palette needs at least five entries.
                colors.add(ColorPalette.primaryColors[i]);
            }
        }

        //饼状图数据集合
        PieDataSet dataSet = new PieDataSet(yPieValues, "");
        // 饼图的每个离散块之间的间隙
        dataSet.setSliceSpace(1f);
        dataSet.setSelectionShift(2f);
        dataSet.setColors(colors);

        //画百分比数据
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(10f);
        // Transparent value text means no numbers are drawn on the alarm slices.
        data.setValueTextColor(context.getResources().getColor(R.color.transparent));

        pieChart.setData(data);
        pieChart.highlightValues(null);

        pieChart.invalidate();
        return pieChart;
    }

    /**
     * 构建系统运行故障统计折线图
     */
    public static LineChart buildSystemRunFaultChart(Context context, LineChart lineChart, SystemRunFaultStatisticsBean systemRunFaultStatisticsBean, int precision) {
        // Draws three lines per date: device offline count, sensor disconnect count and total.
        // Returns null when the context or chart is missing.
        if (context == null || lineChart == null) return null;

        ArrayList<String> xLineCharValues = new ArrayList<String>();//定义线图横轴的数据集合
        if (xLineCharValues.size() > 0) {// 清空折线图横轴标签数据
            xLineCharValues.clear();
        }

        ArrayList<Entry> y1Values = new ArrayList<Entry>();// 设备掉线数据
        ArrayList<Entry> y2Values = new ArrayList<Entry>();// 传感器断线数据
        ArrayList<Entry> y3Values = new ArrayList<Entry>();// 总计数据
        ArrayList<ILineDataSet> lineDataSetList = new ArrayList<ILineDataSet>();//定义线图纵轴数据
        ArrayList<Float> valueList = new ArrayList<>();// 设备掉线数值
        ArrayList<Float> value1List = new ArrayList<>();// 传感器断线数值
        ArrayList<Float> value2List = new ArrayList<>();// 总计数值
        ArrayList<Float> allValues = new ArrayList<>();// 用于计算最低，最高数值
        DecimalFormat decimalFormat = new DecimalFormat("##,##0.0");

        List<SystemRunFaultStatisticsBean.FaultStatics> list = new ArrayList<>();
        // A null bean or a null data field leaves an empty list, which takes the placeholder path
        // below.
        if (null != systemRunFaultStatisticsBean && null != systemRunFaultStatisticsBean.data) {
            list = systemRunFaultStatisticsBean.data;
        }

        int count = list == null ? 0 : list.size();
        if (count == 0) {
            xLineCharValues.add("0");
            lineChart.getLegend().setEnabled(false);
            lineChart.setMarker(null);
        } else {
            // The legend is hidden in both branches, so the three series are told apart only by
            // color and by the marker.
            lineChart.getLegend().setEnabled(false);
            for (SystemRunFaultStatisticsBean.FaultStatics item : list) {
                if (item == null) continue;

                String subItemDate = item.date;
                if (!TextUtils.isEmpty(subItemDate)) {
                    if (subItemDate.length() >= 10) {
                        // Shortens "yyyy-MM-dd…" to "MM-dd" by keeping characters 5 to 9; shorter
                        // strings are kept as they are.
                        subItemDate = subItemDate.substring(5, 10);
                    }
                }
                xLineCharValues.add(subItemDate);
            }
        }
        if (count == 0) {
            y1Values.add(new Entry(0f, 0f));
            valueList.add(0f);
            allValues.addAll(valueList);
        } else {
            for (int i = 0; i < count; i++) {
                SystemRunFaultStatisticsBean.FaultStatics item = list.get(i);
                if (item == null) continue;

                // The integer counts are converted to floats for the entries. Each series uses the
                // list index as its x value.
                float appYAxisValue = item.devOffNum * 1.0f;
                float appYAxisPValue = item.sensorOffNum * 1.0f;
                float appYAxisPVal = item.total * 1.0f;

                y1Values.add(new Entry(i, appYAxisValue));
                y2Values.add(new Entry(i, appYAxisPValue));
                y3Values.add(new Entry(i, appYAxisPVal));
                valueList.add(appYAxisValue);
                value1List.add(appYAxisPValue);
                value2List.add(appYAxisPVal);
                // As in the sub-item line chart, allValues gathers repeated copies of all three
                // lists; only its max and min are read.
                allValues.addAll(valueList);
                allValues.addAll(value1List);
                allValues.addAll(value2List);
            }
        }

        float maxLineValue = StatisticsUtils.getInstance(context).getMax(allValues);
        float minLineValue = StatisticsUtils.getInstance(context).getMin(allValues);

        lineChart.getXAxis().setAvoidFirstLastClipping(true);

        // Each series takes one resource color for its line, highlight circles, value text and
        // fill.
        LineDataSet set1 = new LineDataSet(y1Values, "设备掉线");
        // 不完全虚线
        set1.enableDashedLine(10f, 0f, 0f);
        set1.enableDashedHighlightLine(10f, 0f, 0f);
        set1.setHighLightColor(Color.BLUE);
        set1.setColor(context.getResources().getColor(R.color.colorLabelDev));
        set1.setCircleColor(context.getResources().getColor(R.color.colorLabelDev));
        set1.setValueTextColor(context.getResources().getColor(R.color.colorLabelDev));
        set1.setFillColor(context.getResources().getColor(R.color.colorLabelDev));
        set1.setFillAlpha(65);
        set1.setLineWidth(2f);
        set1.setCircleSize(2f);
        set1.setDrawCircles(false);
        set1.setDrawCircleHole(false);
        set1.setDrawValues(false);
        set1.setValueTextSize(12f);

        LineDataSet set2 = new LineDataSet(y2Values, "传感器断线");
        set2.enableDashedLine(10f, 0f, 0f);
        set2.enableDashedHighlightLine(10f, 0f, 0f);
        set2.setHighLightColor(Color.BLUE);
        set2.setColor(context.getResources().getColor(R.color.colorLabelSensor));
        set2.setCircleColor(context.getResources().getColor(R.color.colorLabelSensor));
        set2.setValueTextColor(context.getResources().getColor(R.color.colorLabelSensor));
        set2.setFillColor(context.getResources().getColor(R.color.colorLabelSensor));
        set2.setFillAlpha(65);
        set2.setLineWidth(2f);
        set2.setCircleSize(2f);
        set2.setDrawCircles(false);
        set2.setDrawCircleHole(false);
        set2.setDrawValues(false); //不显示数值
        set2.setValueTextSize(12f);

        LineDataSet set3 = new LineDataSet(y3Values, "总计");
        // 不完全虚线
        set3.enableDashedLine(10f, 0f, 0f);
        set3.enableDashedHighlightLine(10f, 0f, 0f);
        set3.setHighLightColor(Color.BLUE);
        set3.setColor(context.getResources().getColor(R.color.colorLabelTotal));
        set3.setCircleColor(context.getResources().getColor(R.color.colorLabelTotal));
        set3.setValueTextColor(context.getResources().getColor(R.color.colorLabelTotal));
        set3.setFillColor(context.getResources().getColor(R.color.colorLabelTotal));
        set3.setFillAlpha(65);
        set3.setLineWidth(2f);
        set3.setCircleSize(2f);
        set3.setDrawCircles(false);
        set3.setDrawCircleHole(false);
        set3.setDrawValues(false);
        set3.setValueTextSize(12f);

        // 对集合创建线并且创建最终的数据对象
        lineDataSetList.add(set1);
        lineDataSetList.add(set2);
        lineDataSetList.add(set3);
        LineData lineData = new LineData(lineDataSetList);
        lineChart.setData(lineData);

        // Tight bounds first, with a -99f max or min mapped to 0; they are replaced by padded
        // bounds when there is data.
        lineChart.getAxisLeft().setAxisMinimum(minLineValue == -99f ? 0f : minLineValue);
        lineChart.getAxisLeft().setAxisMaximum(maxLineValue == -99f ? 0f : maxLineValue);

        lineChart.getAxisLeft().setValueFormatter(new SystemRunAxisFormatter(precision, decimalFormat));

        lineChart.getXAxis().setValueFormatter(new LabelAxisFormatter(xLineCharValues));

        if (count > 0) {
            //选中点的时候进行显示
            NewMarkerView newMarkerView = new NewMarkerView(context, R.layout.item_newmarkview);
            // The marker callback receives the count and the fault list, so a tapped index can be
            // matched to its day.
            newMarkerView.setCallBack(new FaultMarkerContent(count, list, newMarkerView));
            newMarkerView.setChartView(lineChart);
            lineChart.setMarker(newMarkerView);

            //自动调节坐标轴的大小
            float perValue = CommonUtils.getInstance(context).subtract(maxLineValue, minLineValue) / 3 * 1.0f;
            //按0.05取整
            perValue = Math.round(perValue * 10 * 2) / 20f;

            // Same padding as the sub-item line chart: a third of the range, rounded to the
            // nearest 0.05, added on each side.
            float maxTempLineValue = CommonUtils.getInstance(context).add(maxLineValue, perValue);
            float minTempLineValue = CommonUtils.getInstance(context).subtract(minLineValue, perValue);

            lineChart.getAxisLeft().setAxisMinimum(minLineValue == -99f ? 0f : minTempLineValue);
            lineChart.getAxisLeft().setAxisMaximum(maxLineValue == -99f ? 0f : maxTempLineValue);
        }

        //更新linechart的值
        lineChart.getData().notifyDataChanged();
        // Refreshes the data's ranges, then the axes and legend, after the bounds were changed
        // following setData.
        lineChart.notifyDataSetChanged();
        return lineChart;
    }

    /**
     * 构建遥测曲线图
     */
    public static LineChart buildTelemetryCurveChart(Context context, LineChart lineChart, TelemetryCurveBean telemetryCurveBean, int mTelemetryType, int mPhaseType) {
        // Plots a single telemetry curve chosen by mTelemetryType and mPhaseType. The first
        // missing (-99f) reading of the chosen field discards the whole curve. Returns null when
        // the context or chart is missing.
        if (context == null || lineChart == null) return null;

        // Clears the static label list left over from the previous telemetry build before
        // refilling it.
        if (xLabels != null && xLabels.size() > 0) {// 清空折线图横轴标签数据
            xLabels.clear();
        }

        ArrayList<Entry> y1Values = new ArrayList<Entry>();// 曲线数据
        ArrayList<ILineDataSet> lineDataSetList = new ArrayList<ILineDataSet>();//定义线图纵轴数据
        ArrayList<Float> valueList = new ArrayList<>();// 曲线数值
        ArrayList<Float> allValues = new ArrayList<>();// 用于计算最低，最高数值
        DecimalFormat decimalFormat = new DecimalFormat("##,##0.0");

        List<TelemetryCurveBean.CurveBean> list = null;
        // A null bean leaves list null, which counts as empty below.
        if (null != telemetryCurveBean) {
            list = telemetryCurveBean.data;
        }
        List<Object> listAvg = new ArrayList<>();
        if (null != telemetryCurveBean) {
            listAvg = telemetryCurveBean.avg;
        }
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印测试-->phaseType=" + mPhaseType + "-->mTelemetryType=" + mTelemetryType + "-->mList=" + list + "-->count1=" + (list == null ? 0 : list.size()));
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印测试-->phaseType=" + mPhaseType + "-->count1=" + (list == null ? 0 : list.size()));
        int count = list == null ? 0 : list.size();
        int count2 = listAvg == null ? 0 : listAvg.size();
        // Points are capped at 5000. The label loop below still walks the full list, so for longer
        // lists there are more labels than points.
        if (count >= 5000) {
            count = 5000;
        }

        // Each flag records which field turned out missing. isAllOut is set whenever any one of
        // them is.
        boolean isAllOut = false;
        boolean isValueOut = false;
        boolean isAOut = false;
        boolean isBOut = false;
        boolean isCOut = false;
        boolean isDOut = false;

        // No data gives a single "0" label and hides the legend and marker.
        if (count == 0) {
            xLabels.add("0");
            lineChart.getLegend().setEnabled(false);
            lineChart.setMarker(null);
        } else {
            lineChart.getLegend().setEnabled(false);
            for (TelemetryCurveBean.CurveBean item : list) {
                if (item == null) continue;

                String subItemDate = item.time;
                if (!TextUtils.isEmpty(subItemDate)) {
                    // Shortens "yyyy-MM-dd…" to "MM-dd" by keeping characters 5 to 9.
                    if (subItemDate.length() >= 10) {
                        subItemDate = subItemDate.substring(5, 10);
                    }
                }
                xLabels.add(subItemDate);
            }
        }
        if (count == 0) {
            y1Values.add(new Entry(0f, 0f));
            valueList.add(0f);
            allValues.addAll(valueList);
        } else {
            // 遇到缺失数据(-99)时重置曲线并结束遍历
            for (int i = 0; i < count; i++) {
                TelemetryCurveBean.CurveBean item = list.get(i);
                if (item == null) continue;

                float coefficientA = item.A;
                float coefficientB = item.B;
                float coefficientC = item.C;
                float coefficientD = item.D;
                float value = item.value;

                // Type 1 reads A, B, C or D for phases 1 to 4; type 2 reads value; types 10 and 11
                // read A, B or C for phases 1 to 3. Any other type or phase adds no point, leaving
                // y1Values empty.
                switch (mTelemetryType) {
                    case 1:
                    case 2:
                        if (mTelemetryType == 1) {
                            switch (mPhaseType) {
                                case 1:
                                    if (coefficientA != -99f) {
                                        // Readings pass through CommonUtils.round with 1 as its
                                        // second argument before being plotted and used for the
                                        // range.
                                        float appYAxisValue = coefficientA == -99f ? 0f : CommonUtils.getInstance(context).round(coefficientA, 1);

                                        y1Values.add(new Entry(i, appYAxisValue));
                                        valueList.add(appYAxisValue);
                                        allValues.addAll(valueList);
                                    } else {
                                        // The reset keeps one (0,0) point and a "0" label. Setting
                                        // count to 0 ends the loop at once and later skips the
                                        // marker and axis padding.
                                        resetTelemetryData(y1Values, valueList, allValues);
                                        count = 0;
                                        isAOut = true;
                                        isAllOut = true;
                                    }
                                    break;
                                case 2:
                                    if (coefficientB != -99f) {
                                        float appYAxisValue = coefficientB == -99f ? 0f : CommonUtils.getInstance(context).round(coefficientB, 1);

                                        y1Values.add(new Entry(i, appYAxisValue));
                                        valueList.add(appYAxisValue);
                                        allValues.addAll(valueList);
                                    } else {
                                        resetTelemetryData(y1Values, valueList, allValues);
                                        count = 0;
                                        isBOut = true;
                                        isAllOut = true;
                                    }
                                    break;
                                case 3:
                                    if (coefficientC != -99f) {
                                        float appYAxisValue = coefficientC == -99f ? 0f : CommonUtils.getInstance(context).round(coefficientC, 1);

                                        y1Values.add(new Entry(i, appYAxisValue));
                                        valueList.add(appYAxisValue);
                                        allValues.addAll(valueList);
                                    } else {
                                        resetTelemetryData(y1Values, valueList, allValues);
                                        count = 0;
                                        isCOut = true;
                                        isAllOut = true;
                                    }
                                    break;
                                case 4:
                                    if (coefficientD != -99f) {
                                        float appYAxisValue = coefficientD == -99f ? 0f : CommonUtils.getInstance(context).round(coefficientD, 1);

                                        y1Values.add(new Entry(i, appYAxisValue));
                                        valueList.add(appYAxisValue);
                                        allValues.addAll(valueList);
                                    } else {
                                        resetTelemetryData(y1Values, valueList, allValues);
                                        count = 0;
                                        isDOut = true;
                                        isAllOut = true;
                                    }
                                    break;
                            }
                        } else if (mTelemetryType == 2) {
                            // Type 2 ignores the phase and plots the item's value field, with the
                            // same reset on the first -99f.
                            if (value != -99f) {
                                float appYAxisValue = value == -99f ? 0f : CommonUtils.getInstance(context).round(value, 1);

                                y1Values.add(new Entry(i, appYAxisValue));
                                valueList.add(appYAxisValue);
                                allValues.addAll(valueList);
                            } else {
                                resetTelemetryData(y1Values, valueList, allValues);
                                count = 0;
                                isValueOut = true;
                                isAllOut = true;
                            }
                        }
                        break;
                    case 10:
                    case 11:
                        // Types 10 and 11 have no phase 4 case, so phase 4 adds nothing for them.
                        switch (mPhaseType) {
                            case 1:
                                if (coefficientA != -99f) {
                                    float appYAxisValue = coefficientA == -99f ? 0f : CommonUtils.getInstance(context).round(coefficientA, 1);

                                    y1Values.add(new Entry(i, appYAxisValue));
                                    valueList.add(appYAxisValue);
                                    allValues.addAll(valueList);
                                } else {
                                    resetTelemetryData(y1Values, valueList, allValues);
                                    count = 0;
                                    isAOut = true;
                                    isAllOut = true;
                                }
                                break;
                            case 2:
                                if (coefficientB != -99f) {
                                    float appYAxisValue = coefficientB == -99f ? 0f : CommonUtils.getInstance(context).round(coefficientB, 1);

                                    y1Values.add(new Entry(i, appYAxisValue));
                                    valueList.add(appYAxisValue);
                                    allValues.addAll(valueList);
                                } else {
                                    resetTelemetryData(y1Values, valueList, allValues);
                                    count = 0;
                                    isBOut = true;
                                    isAllOut = true;
                                }
                                break;
                            case 3:
                                if (coefficientC != -99f) {
                                    float appYAxisValue = coefficientC == -99f ? 0f : CommonUtils.getInstance(context).round(coefficientC, 1);

                                    y1Values.add(new Entry(i, appYAxisValue));
                                    valueList.add(appYAxisValue);
                                    allValues.addAll(valueList);
                                } else {
                                    resetTelemetryData(y1Values, valueList, allValues);
                                    count = 0;
                                    isCOut = true;
                                    isAllOut = true;
                                }
                                break;
                        }
                        break;
                }
            }
        }

        // After a reset, allValues holds only 0, so both bounds come out from that single value.
        float maxLineValue = StatisticsUtils.getInstance(context).getMax(allValues);
        float minLineValue = StatisticsUtils.getInstance(context).getMin(allValues);

        lineChart.getXAxis().setAvoidFirstLastClipping(true);

        // The series name comes from the type and phase: type 1 gives A, B, C or 环境值; types 10 and
        // 11 give A, B or C; type 2 and unmatched phases leave it empty.
        String phaseTypeStr = "";
        switch (mTelemetryType) {
            case 1:
                switch (mPhaseType) {
                    case 1:
                        phaseTypeStr = "A";
                        break;
                    case 2:
                        phaseTypeStr = "B";
                        break;
                    case 3:
                        phaseTypeStr = "C";
                        break;
                    case 4:
                        phaseTypeStr = "环境值";
                        break;
                }
                break;
            case 2:
                break;
            case 10:
            case 11:
                switch (mPhaseType) {
                    case 1:
                        phaseTypeStr = "A";
                        break;
                    case 2:
                        phaseTypeStr = "B";
                        break;
                    case 3:
                        phaseTypeStr = "C";
                        break;
                }
                break;
        }
        LineDataSet set1 = new LineDataSet(y1Values, phaseTypeStr);
        // 不完全虚线
        set1.enableDashedLine(10f, 0f, 0f);
        set1.enableDashedHighlightLine(10f, 0f, 0f);
        set1.setHighLightColor(Color.BLUE);
        set1.setColor(context.getResources().getColor(R.color.colorRankCenterText));
        set1.setCircleColor(context.getResources().getColor(R.color.colorRankCenterText));
        set1.setValueTextColor(context.getResources().getColor(R.color.colorRankCenterText));
        set1.setFillColor(context.getResources().getColor(R.color.colorRankCenterText));
        set1.setFillAlpha(65);
        set1.setLineWidth(2f);
        set1.setCircleSize(2f);
        set1.setDrawCircles(false);
        set1.setDrawCircleHole(false);
        set1.setDrawValues(false);
        set1.setValueTextSize(12f);
        // 对集合创建线并且创建最终的数据对象
        lineDataSetList.add(set1);
        // The single series is wrapped into line data here but attached to the chart only after
        // the missing-data check below.
        LineData lineData = new LineData(lineDataSetList);
        //判断所选数据是否缺失
        switch (mTelemetryType) {
            case 1:
                if (mPhaseType == 1 && isAOut) {
                    isAllOut = true;
                    lineChart.setMarker(null);
                    list = null;
                } else if (mPhaseType == 2 && isBOut) {
                    isAllOut = true;
                    lineChart.setMarker(null);
                    list = null;
                } else if (mPhaseType == 3 && isCOut) {
                    isAllOut = true;
                    lineChart.setMarker(null);
                    list = null;
                } else if (mPhaseType == 4 && isDOut) {
                    isAllOut = true;
                    lineChart.setMarker(null);
                    list = null;
                }
                break;
            case 2:
                if (isValueOut) {
                    isAllOut = true;
                    lineChart.setMarker(null);
                    list = null;
                }
                break;
            case 10:
            case 11:
                if (mPhaseType == 1 && isAOut) {
                    isAllOut = true;
                    lineChart.setMarker(null);
                    list = null;
                } else if (mPhaseType == 2 && isBOut) {
                    isAllOut = true;
                    lineChart.setMarker(null);
                    list = null;
                } else if (mPhaseType == 3 && isCOut) {
                    isAllOut = true;
                    lineChart.setMarker(null);
                    list = null;
                }
                break;
        }
        LogUtils.logInfo(LogUtils.getCallerInfo(), "-->isAllOut=" + isAllOut);
        // Data is set before the axis bounds so the bounds below apply to this curve.
        lineChart.setData(lineData);

        // Tight bounds first, with -99f mapped to 0; they are replaced by padded bounds when
        // points remain.
        lineChart.getAxisLeft().setAxisMinimum(minLineValue == -99f ? 0f : minLineValue);
        lineChart.getAxisLeft().setAxisMaximum(maxLineValue == -99f ? 0f : maxLineValue);
        // The y-axis formatter receives the telemetry type along with the one-decimal format.
        lineChart.getAxisLeft().setValueFormatter(new TelemetryAxisFormatter(mTelemetryType, decimalFormat));
        lineChart.getXAxis().setValueFormatter(new XAxisLabelFormatter());

        if (count > 0) {
            //选中点的时候进行显示
            NewMarkerView newMarkerView = new NewMarkerView(context, R.layout.item_newmarkview);
            // This branch runs only when no reading was missing, so isAllOut is false and list is
            // still the bean's list here.
            newMarkerView.setCallBack(new CurveMarkerCallback(count, isAllOut, list, context, mTelemetryType, mPhaseType, newMarkerView));
            newMarkerView.setChartView(lineChart);
            lineChart.setMarker(newMarkerView);

            //自动调节坐标轴的大小
            float perValue = CommonUtils.getInstance(context).subtract(maxLineValue, minLineValue) / 3 * 1.0f;
            //按0.05取整
            perValue = Math.round(perValue * 10 * 2) / 20f;

            // Padding is a third of the range, rounded to the nearest 0.05, on each side. A range
            // of 0.7 gives round(4.667)/20 = 0.25.
            float maxTempLineValue = CommonUtils.getInstance(context).add(maxLineValue, perValue);
            float minTempLineValue = CommonUtils.getInstance(context).subtract(minLineValue, perValue);

            lineChart.getAxisLeft().setAxisMinimum(minLineValue == -99f ? 0f : minTempLineValue);
            lineChart.getAxisLeft().setAxisMaximum(maxLineValue == -99f ? 0f : maxTempLineValue);
        }

        //更新linechart的值
        lineChart.getData().notifyDataChanged();
        // Refreshes the data ranges, then the axes, after the bounds were changed following
        // setData.
        lineChart.notifyDataSetChanged();
        return lineChart;
    }

    /**
     * Replaces the shared xLabels with a single "0" and appends a (0, 0) entry and a 0 value.
     * Whatever y1Values, valueList and allValues already hold is cleared first.
     */
    private static void resetTelemetryData(ArrayList<Entry> y1Values, ArrayList<Float> valueList, ArrayList<Float> allValues) {
        // Works on the static list, so the telemetry x axis is left with just "0". If the field
        // was null, the else branch creates a new list for it.
        if (xLabels != null && xLabels.size() > 0) {
            xLabels.clear();
        }
        if (xLabels != null) {
            xLabels.add("0");
        } else {
            xLabels = new ArrayList<>();
            xLabels.add("0");
        }

        // The lists are cleared before the placeholder is added, so any points gathered before the
        // missing reading are dropped.
        y1Values.clear();
        valueList.clear();
        allValues.clear();
        y1Values.add(new Entry(0f, 0f));
        valueList.add(0f);
        allValues.addAll(valueList);
    }

    /**
     * 分项排名设置BarChart
     */
    public static BarChart buildSubItemBarChart(Context context, BarChart barChart, List<SubItemRankBean.CommonData> appItemBeanList, int precision) {
        // Draws one bar per sub-item, with its totalVLP as the height. Returns null when the
        // context or chart is missing.
        if (context == null || barChart == null) return null;

        ArrayList<String> xVals = new ArrayList<String>();//定义横轴数据集合
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();//定义纵轴数据
        ArrayList<Float> valueList = new ArrayList<>();// 柱状图最低，最高数值
        DecimalFormat barEntryDecimalFormat = new DecimalFormat("##,##0.0");
        DecimalFormat tooFloatDecimalFormat = new DecimalFormat("##,##0.00");
        DecimalFormat tooTooFloatDecimalFormat = new DecimalFormat("##,##0.000");

        int count = appItemBeanList == null ? 0 : appItemBeanList.size();
        // A null list counts as empty. It gets a single "0" label and no legend or marker.
        if (count == 0) {
            xVals.add("0");
            barChart.getLegend().setEnabled(false);
            barChart.setMarker(null);
        } else {
            barChart.getLegend().setEnabled(false);
            SubItemRankBean.CommonData item;
            for (int i = 0; i < appItemBeanList.size(); i++) {
                item = appItemBeanList.get(i);
                // A null item gets no label here, while the bar loop below still gives it a bar.
                if (item == null) continue;

                String appXAxisName = item.name;
                appXAxisName = TextUtils.isEmpty(appXAxisName) ? "" : appXAxisName;
                xVals.add(String.valueOf(appXAxisName));
            }
        }
        SubItemRankBean.CommonData item;
        if (count == 0) {
            // A single zero bar at x 0 keeps the axes drawn when there is no data.
            yVals.add(new BarEntry(0f, new float[]{0.0f}));
            valueList.add(0f);
        } else {
            for (int i = 0; i < count; i++) {
                item = appItemBeanList.get(i);
                // A null item becomes a zero-height bar at its own index, so every bar's x equals
                // its list position.
                if (item == null) {
                    yVals.add(new BarEntry(i, new float[]{0.0f}));
                    valueList.add(0f);
                    continue;
                }
                float appYAxisValue = item.totalVLP;
                // Each bar is a stacked entry holding one value.
                yVals.add(new BarEntry(i, new float[]{appYAxisValue}));
                valueList.add(appYAxisValue);
            }
        }

        float maxnumbers = StatisticsUtils.getInstance(context).getMax(valueList);
        float minnumbers = StatisticsUtils.getInstance(context).getMin(valueList);

        float diffnumbers = maxnumbers - minnumbers;

        // Applies only to a narrow, non-zero range. The label count becomes (int)(max / 0.1) with
        // one-decimal labels: max 0.45 and min 0.1 give 0.35, and 0.45/0.1 ≈ 4.4999 → 4 labels.
        // Equal values (range 0) or ranges of 0.6 and above keep the style defaults.
        if (0f < diffnumbers && diffnumbers < 0.6) {  //实际数据范围小于0.6
            barChart.getAxisLeft().setLabelCount((int) (maxnumbers / 0.1), false);
            barChart.getAxisLeft().setValueFormatter(new DecimalAxisFormatter(barEntryDecimalFormat));
        }
        barChart.getAxisLeft().setSpaceTop(20f);
        barChart.getXAxis().setLabelCount(5, false);
        // A granularity of 0 sets no minimum step between x labels.
        barChart.getXAxis().setGranularity(0f);

        BarDataSet set = new BarDataSet(yVals, "");
        set.setColors(new int[]{context.getResources().getColor(R.color.slAnalyseSubItem)});//柱状颜色
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set);

        BarData barData = new BarData(dataSets);
        barData.setValueTextSize(8f);
        // Each bar takes 0.6 of an x unit, leaving 0.4 as the gap between bars.
        barData.setBarWidth(0.6f);//柱状图宽度
        barData.setValueTextColor(context.getResources().getColor(R.color.color_222222));//柱状图数字颜色
        // Bar value text goes through DecimalValueFormatter, which receives the precision and the
        // one-decimal format.
        barData.setValueFormatter(new DecimalValueFormatter(precision, barEntryDecimalFormat));

        // clear() drops the old data before the new set is attached. The 1000 ms rise animation
        // then applies to the bars set below.
        barChart.clear();
        barChart.animateY(1000);
        barChart.getXAxis().setValueFormatter(new ListAxisFormatter(xVals));

        // The marker is attached only when the list has items, and its callback gets the list to
        // look up the tapped bar.
        if (null != appItemBeanList && appItemBeanList.size() != 0) {
            //选中点的时候进行显示
            NewMarkerView newMarkerView = new NewMarkerView(context, R.layout.item_newmarkview);
            newMarkerView.setCallBack(new RankMarkerCallback(count, appItemBeanList, context, newMarkerView));
            newMarkerView.setChartView(barChart);
            barChart.setMarker(newMarkerView);
        }
        // Data is attached after clear(), then refreshed, so the axes and formatter take the new
        // bars into account.
        barChart.setData(barData);
        barChart.getData().notifyDataChanged();
        barChart.notifyDataSetChanged();
        return barChart;
    }

    /**
     * Draws this week (本周) against last week (上周) from load-curve items, using the same steps as
     * buildSubItemLineChart, but with the legend hidden and dates taken from item.date. Returns
     * null when the context or chart is missing.
     */
    public static LineChart buildLoaderCurveChart(Context context, LineChart lineChart, List<TelemetryCurveBean.LoaderCurveBean> list, int precision) {
        if (context == null || lineChart == null) return null;

        ArrayList<String> xLineCharValues = new ArrayList<String>();//定义线图横轴的数据集合
        if (xLineCharValues.size() > 0) {// 清空折线图横轴标签数据
            xLineCharValues.clear();
        }

        ArrayList<Entry> y1Values = new ArrayList<Entry>();// 本周数据
        ArrayList<Entry> y2Values = new ArrayList<Entry>();// 上周数据
        ArrayList<ILineDataSet> lineDataSetList = new ArrayList<ILineDataSet>();//定义线图纵轴数据
        ArrayList<Float> valueList = new ArrayList<>();// 本周数值
        ArrayList<Float> value1List = new ArrayList<>();// 上周数值
        ArrayList<Float> allValues = new ArrayList<>();// 用于计算最低，最高数值
        DecimalFormat decimalFormat = new DecimalFormat("##,##0.0");

        // A null list counts as empty. It gets a single "0" label with the legend and marker off.
        int count = list == null ? 0 : list.size();
        if (count == 0) {
            xLineCharValues.add("0");
            lineChart.getLegend().setEnabled(false);
            lineChart.setMarker(null);
        } else {
            lineChart.getLegend().setEnabled(false);
            for (TelemetryCurveBean.LoaderCurveBean item : list) {
                if (item == null) continue;

                String subItemDate = item.date;
                if (!TextUtils.isEmpty(subItemDate)) {
                    if (subItemDate.length() >= 10) {
                        // Shortens "yyyy-MM-dd…" to "MM-dd" by keeping characters 5 to 9; shorter
                        // strings are kept as they are.
                        subItemDate = subItemDate.substring(5, 10);
                    }
                }
                xLineCharValues.add(subItemDate);
            }
        }
        if (count == 0) {
            // A single (0,0) point keeps the axes drawn; last week's series stays empty.
            y1Values.add(new Entry(0f, 0f));
            valueList.add(0f);
            allValues.addAll(valueList);
        } else {
            for (int i = 0; i < count; i++) {
                TelemetryCurveBean.LoaderCurveBean item = list.get(i);
                if (item == null) continue;

                float appYAxisValue = item.value;
                float appYAxisPValue = item.valuePre;

                // A missing reading (-99f) in either week is drawn as 0 so the two lines keep
                // matching x positions.
                if (appYAxisValue == -99f) appYAxisValue = 0f;
                if (appYAxisPValue == -99f) appYAxisPValue = 0f;

                y1Values.add(new Entry(i, appYAxisValue));
                y2Values.add(new Entry(i, appYAxisPValue));
                valueList.add(appYAxisValue);
                value1List.add(appYAxisPValue);
                // Whole lists are appended on each pass, so allValues holds repeats; only its max
                // and min are read.
                allValues.addAll(valueList);
                allValues.addAll(value1List);
            }
        }

        float maxLineValue = StatisticsUtils.getInstance(context).getMax(allValues);
        float minLineValue = StatisticsUtils.getInstance(context).getMin(allValues);

        lineChart.getXAxis().setAvoidFirstLastClipping(true);

        // 配置当前 & 之前的 Line
        LineDataSet set1 = new LineDataSet(y1Values, "本周");
        // 不完全虚线
        set1.enableDashedLine(10f, 0f, 0f);
        // Dash length 10 with a space of 0 draws solid lines. Circles and value text are off, so
        // readings appear through the marker.
        set1.enableDashedHighlightLine(10f, 0f, 0f);
        set1.setHighLightColor(Color.BLUE);
        set1.setColor(context.getResources().getColor(R.color.colorLabelLoad));
        set1.setCircleColor(context.getResources().getColor(R.color.colorLabelLoad));
        set1.setValueTextColor(context.getResources().getColor(R.color.colorLabelLoad));
        set1.setFillColor(context.getResources().getColor(R.color.colorLabelLoad));
        set1.setFillAlpha(65);
        set1.setLineWidth(2f);
        set1.setCircleSize(2f);
        set1.setDrawCircles(false);
        set1.setDrawCircleHole(false);
        set1.setDrawValues(false);
        set1.setValueTextSize(12f);

        LineDataSet set2 = new LineDataSet(y2Values, "上周");
        set2.enableDashedLine(10f, 0f, 0f);
        set2.enableDashedHighlightLine(10f, 0f, 0f);
        set2.setHighLightColor(Color.BLUE);
        set2.setColor(context.getResources().getColor(R.color.colorLabelCollage));
        set2.setCircleColor(context.getResources().getColor(R.color.colorLabelCollage));
        set2.setValueTextColor(context.getResources().getColor(R.color.colorLabelCollage));
        set2.setFillColor(context.getResources().getColor(R.color.colorLabelCollage));
        set2.setFillAlpha(65);
        set2.setLineWidth(2f);
        set2.setCircleSize(2f);
        set2.setDrawCircles(false);
        set2.setDrawCircleHole(false);
        set2.setDrawValues(false); //不显示数值
        set2.setValueTextSize(12f);

        // 对集合创建线并且创建最终的数据对象
        lineDataSetList.add(set1);
        lineDataSetList.add(set2);
        LineData lineData = new LineData(lineDataSetList);
        lineChart.setData(lineData);

        // Tight bounds first, with a -99f max or min mapped to 0; they are replaced by padded
        // bounds when there is data.
        lineChart.getAxisLeft().setAxisMinimum(minLineValue == -99f ? 0f : minLineValue);
        lineChart.getAxisLeft().setAxisMaximum(maxLineValue == -99f ? 0f : maxLineValue);
        // The y labels use PrecisionAxisFormatter, which receives the caller's precision and the
        // one-decimal format.
        lineChart.getAxisLeft().setValueFormatter(new PrecisionAxisFormatter(precision, decimalFormat));

        lineChart.getXAxis().setValueFormatter(new ListAxisFormatterSimple(xLineCharValues));

        if (count > 0) {
            //选中点的时候进行显示
            NewMarkerView newMarkerView = new NewMarkerView(context, R.layout.item_newmarkview);
            // The marker callback receives the count and the load-curve list, so a tapped index
            // can be matched to its date.
            newMarkerView.setCallBack(new LoaderCurveMarkerCallback(count, list, context, newMarkerView));
            newMarkerView.setChartView(lineChart);
            lineChart.setMarker(newMarkerView);

            //自动调节坐标轴的大小
            float perValue = CommonUtils.getInstance(context).subtract(maxLineValue, minLineValue) / 3 * 1.0f;
            //按0.05取整
            perValue = Math.round(perValue * 10 * 2) / 20f;

            // Pads each side by a third of the range, rounded to the nearest 0.05. If subtract
            // returns the plain difference, max 10 and min 1 give 3.0, so the axis runs from -2 to
            // 13.
            float maxTempLineValue = CommonUtils.getInstance(context).add(maxLineValue, perValue);
            float minTempLineValue = CommonUtils.getInstance(context).subtract(minLineValue, perValue);

            lineChart.getAxisLeft().setAxisMinimum(minLineValue == -99f ? 0f : minTempLineValue);
            lineChart.getAxisLeft().setAxisMaximum(maxLineValue == -99f ? 0f : maxTempLineValue);
        }

        //更新linechart的值
        lineChart.getData().notifyDataChanged();
        // Refreshes the data ranges, then the axes and legend, because the bounds changed after
        // setData.
        lineChart.notifyDataSetChanged();
        return lineChart;
    }
}

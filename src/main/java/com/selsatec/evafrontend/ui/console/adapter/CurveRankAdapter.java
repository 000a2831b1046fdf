/*
 * Shows one vlayout section with a tab strip above either a line chart or a bar chart. Every bind
 * builds the tab titles if needed and attaches a TabLabelAdapter and a TabSelectListener to the
 * indicator. It then fills the line chart with telemetry curve data, or the bar chart with
 * sub-item ranking data when selectedTab is 1. setData swaps the bean and the tab choice and
 * re-binds item 0. TabSelectListener writes selectedTab and lastSelected and toggles the
 * containers through the package-visible fields, then tells selectCallback and callback so the
 * host can load new data.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.selsatec.evafrontend.chart.ChartBuilder;
import com.selsatec.evafrontend.entity.mainconsole.AdapterCommonBean;
import com.selsatec.evafrontend.entity.mainconsole.SubItemRankBean;
import com.selsatec.evafrontend.entity.mainconsole.TelemetryCurveBean;
import com.selsatec.evafrontend.session.SettingsMarker;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.github.mikephil.chart_3_0_1v.charts.BarChart;
import com.github.mikephil.chart_3_0_1v.charts.LineChart;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

import taiang.libdialog.R;

/**
 * 曲线（回路曲线/分项排行）
 * 
 */
public class CurveRankAdapter extends DelegateAdapter.Adapter<CurveRankAdapter.CurveRankHolder> implements SettingsMarker {

	private RecyclerView.LayoutParams layoutParams = null;
	private LayoutHelper layoutHelper = null;
	Context context = null;
	private Activity activity = null;

	AdapterCommonBean data = null;
	private LineChart lineChart = null;
	private BarChart barChart = null;
	int mode = 0;
	/**
	 * Chooses the chart: 1 shows the ranking bar chart and any other value shows the curve line
	 * chart. It is also passed on to buildLoaderCurveChart and to the item callback.
	 */
	int selectedTab = 0;
	/**
	 * Index of the last tab that TabSelectListener acted on. A selection equal to it is ignored,
	 * so with the start value 0, choosing the first tab again does nothing.
	 */
	int lastSelected = 0;
	/**
	 * TabSelectListener calls this, when set, with the indicator, mode, the new tab index and
	 * label.
	 */
	OnChartSelectCallback selectCallback = null;
	String label = "";
	private ScrollIndicatorView tabIndicator = null;
	/**
	 * Built on first bind and shared by reference with TabLabelAdapter, which reads the count and
	 * labels, and with TabSelectListener, which maps a label to a chart.
	 */
	List<String> tabs = null;

	/**
	 * Uses layout params that match the parent's width and are 300 pixels high.
	 */
	public CurveRankAdapter(Context context, LayoutHelper layoutHelper, int marker, AdapterCommonBean data) {
		this(context, layoutHelper, marker, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300), data);
	}

	public interface OnChartSelectCallback {
		<T> void onChartSelected(View tabIndicator, int mode, int curTab, T ids);
	}

	public CurveRankAdapter(Context context, LayoutHelper layoutHelper, int marker, @NonNull RecyclerView.LayoutParams layoutParams, AdapterCommonBean data) {
		this.context = context;
		this.layoutHelper = layoutHelper;
		this.layoutParams = layoutParams;
		this.data = data;
	}

	@Override
	public LayoutHelper onCreateLayoutHelper() {
		return layoutHelper;
	}

	@Override
	public CurveRankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new CurveRankHolder(LayoutInflater.from(context).inflate(R.layout.layout_itemhead_lineandbar, parent, false));
	}

	@Override
	public void onBindViewHolder(CurveRankHolder holder, final int position) {
		// Without data the holder keeps its constructor state: the line chart is styled and the
		// bar container is hidden.
		if (data == null) return;
		tabIndicator = holder.tabIndicator;
		lineChart = holder.lineChart;
		// Runs on every bind, so the new TabSelectListener always refers to the holder being
		// bound.
		bindTabs(holder.tabIndicator, holder.lineChart, holder.titleView, holder);
		if (selectedTab == 1) {
			holder.lineContainer.setVisibility(View.GONE);
			holder.barContainer.setVisibility(View.VISIBLE);
			// Null when the bean or its ranking part is missing; the null is handed to the chart
			// builder as is.
			List<SubItemRankBean.CommonData> curveData = data != null && data.mSubItemRankBean != null ? data.mSubItemRankBean.curData : null;
			// The chart is restyled before it is filled. The builder's return value replaces the
			// field, so later styling calls act on the same chart.
			bindBarChart(activity == null ? context : activity, barChart);
			barChart = ChartBuilder.buildSubItemBarChart(context, barChart, curveData, 0);
		} else {
			holder.lineContainer.setVisibility(View.VISIBLE);
			holder.barContainer.setVisibility(View.GONE);
			List<TelemetryCurveBean.LoaderCurveBean> curveData = data != null && data.mTelemetryCurveBean != null ? data.mTelemetryCurveBean.cur : null;
			bindLineChart(activity == null ? context : activity, lineChart);
			// selectedTab reaches this branch as any value other than 1 and is passed on to the
			// builder.
			lineChart = ChartBuilder.buildLoaderCurveChart(context, lineChart, curveData, selectedTab);
		}
	}

	public void setData(AdapterCommonBean data, int selectedTab) {
		this.data = data;
		this.selectedTab = selectedTab;
		try {
			// There is only ever one item, so position 0 covers it. The catch also absorbs the
			// IllegalStateException that RecyclerView throws when it is notified during a layout
			// pass.
			notifyItemChanged(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected class CurveRankHolder extends RecyclerView.ViewHolder {

		private LineChart lineChart = null;
		private BarChart barChart = null;
		LinearLayout barContainer;
		private ScrollIndicatorView tabIndicator = null;
		public TextView titleView = null;
		LinearLayout lineContainer = null;

		public CurveRankHolder(View v) {
			super(v);
			tabIndicator = (ScrollIndicatorView) v.findViewById(R.id.scrollIndicatorView_sv_key);
			titleView = (TextView) v.findViewById(R.id.tv_title);
			titleView.setVisibility(View.VISIBLE);
			lineChart = (LineChart) v.findViewById(R.id.lineChart_line_title);
			barChart = (BarChart) v.findViewById(R.id.barChart_bar_title);
			barContainer = (LinearLayout) v.findViewById(R.id.barContainer_bar_title);
			lineContainer = (LinearLayout) v.findViewById(R.id.lineContainer_line_title);
			// The bar chart starts hidden so the first view matches the default selectedTab of 0.
			barContainer.setVisibility(View.GONE);
			// Both charts are styled when the holder is created, before any data arrives.
			bindLineChart(activity == null ? context : activity, lineChart);
			bindBarChart(activity == null ? context : activity, barChart);
		}
	}

	private void bindTabs(ScrollIndicatorView tabIndicator, LineChart chart, TextView title, CurveRankHolder holder) {
		// A missing or empty list is rebuilt; a non-empty one is kept across binds.
		if (tabs == null || tabs.size() < 1) {
			tabs = buildTabTitles(context);
		}
		tabIndicator.setItemClickable(true);
		// Tab underline in the accent colour, 4 pixels high.
		tabIndicator.setScrollBar(new ColorBar(context, Color.parseColor("#11ABA6"), 4));
		tabIndicator.setOnTransitionListener(new OnTransitionTextListener().setColorId(context, R.color.color_333333, R.color.color_222222));
		tabIndicator.setAdapter(new TabLabelAdapter(this));
		tabIndicator.setOnItemSelectListener(new TabSelectListener(this, holder, title, tabIndicator));
		// The line chart is styled here, in the holder constructor and again just before it is
		// filled, each time through ChartBuilder.styleLineChart.
		bindLineChart(context, chart);
	}

	private void bindLineChart(Context context, LineChart lineChart) {
		// The styled chart is stored in the field so the later build call in onBindViewHolder uses
		// it.
		this.lineChart = ChartBuilder.styleLineChart(context, lineChart);
	}

	private void bindBarChart(Context context, BarChart barChart) {
		this.barChart = ChartBuilder.styleBarChart(context, barChart);
	}

	@Override
	public int getItemCount() {
		// Fixed at one row, since the whole section is a single card.
		return 1;
	}

	OnItemActionListener callback;

	public void setCallback(OnItemActionListener listener) {
		this.callback = listener;
	}

	/**
	 * With a null context the list holds a single empty title, so the indicator still shows one
	 * tab. TabSelectListener finds the chart by checking whether a title contains these exact
	 * strings, so a rename here must also be made there.
	 */
	public List<String> buildTabTitles(Context context) {
		List<String> result = new ArrayList<>();
		if (context == null) {
			result.add("");
			return result;
		}
		result.add("回路曲线");
		result.add("分项排行");
		return result;
	}
}

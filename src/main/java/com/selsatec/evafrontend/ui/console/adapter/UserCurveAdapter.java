/*
 * Shows one section with a single-tab indicator and a line chart for one sub-item. setData stores
 * the bean and the sub-item id. Each bind then searches the bean's user ranking list for the entry
 * with that id and charts its data, or charts null when no entry matches. Tab views and selection
 * come from CurveTabAdapter and CurveTabSelectListener, which use the package-visible tabs,
 * lastSelected, selectedTab and callback fields.
 */
package com.selsatec.evafrontend.ui.console.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.selsatec.evafrontend.session.SettingsMarker;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.github.mikephil.chart_3_0_1v.charts.LineChart;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.util.ArrayList;
import java.util.List;

import taiang.libdialog.R;

/**
 * 使用者分项曲线
 * 
 */
public class UserCurveAdapter extends DelegateAdapter.Adapter<UserCurveAdapter.UserCurveHolder> implements SettingsMarker {

	private RecyclerView.LayoutParams layoutParams = null;
	private LayoutHelper layoutHelper = null;
	Context context = null;
	private Activity activity = null;

	AdapterCommonBean data = null;
	/**
	 * Id of the sub-item to plot; it is 0 until setData sets it.
	 */
	private int itemId = 0;
	private LineChart lineChart = null;
	int mode = 0;
	/**
	 * Passed to buildSubItemLineChart and sent back through callback by CurveTabSelectListener.
	 */
	int selectedTab = 0;
	/**
	 * CurveTabSelectListener ignores a selection equal to this and records each one it handles
	 * here.
	 */
	int lastSelected = 0;
	UserCurveSelectCallback selectCallback = null;
	String label = "";
	private ScrollIndicatorView tabIndicator = null;
	/**
	 * Built on first bind and read by CurveTabAdapter and CurveTabSelectListener.
	 */
	List<String> tabs = null;

	/**
	 * Uses layout params that match the parent's width and are 300 pixels high.
	 */
	public UserCurveAdapter(Context context, LayoutHelper layoutHelper, int marker, AdapterCommonBean data) {
		this(context, layoutHelper, marker, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300), data);
	}

	public interface UserCurveSelectCallback {
		<T> void onChartSelected(View tabIndicator, int mode, int curve, T ids);
	}

	public UserCurveAdapter(Context context, LayoutHelper layoutHelper, int marker, @NonNull RecyclerView.LayoutParams layoutParams, AdapterCommonBean data) {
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
	public UserCurveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new UserCurveHolder(LayoutInflater.from(context).inflate(R.layout.layout_itemhead_user_curve, parent, false));
	}

	@Override
	public void onBindViewHolder(UserCurveHolder holder, final int position) {
		// Without data the holder keeps its constructor state, with the line chart styled and
		// empty.
		if (data == null) return;
		tabIndicator = holder.tabIndicator;
		lineChart = holder.lineChart;
		bindTabs(holder.tabIndicator, holder.lineChart, holder.titleView, holder);
		// The chart container is shown on every bind that has data.
		holder.container.setVisibility(View.VISIBLE);
		List<SubItemRankBean.CommonData.InnerData> curveData = null;
		// The search runs only when the user ranking list exists and has at least one entry.
		if (data != null && data.mUserSubItemRankBean != null && data.mUserSubItemRankBean.curData != null && (data.mUserSubItemRankBean == null ? 0 : data.mUserSubItemRankBean.curData.size()) > 0) {
			List<SubItemRankBean.CommonData> list = data.mUserSubItemRankBean.curData;
			// Null entries are skipped and the first match wins, so a later entry with the same id
			// is never plotted.
			for (SubItemRankBean.CommonData bean : list) {
				if (bean != null && bean.itemId == itemId) {
					curveData = bean.data;
					break;
				}
			}
		}
		// The chart is restyled before being filled; the builder's return value replaces the
		// field.
		bindLineChart(activity == null ? context : activity, lineChart);
		lineChart = ChartBuilder.buildSubItemLineChart(context, lineChart, curveData, selectedTab);
	}

	/**
	 * id chooses the plotted entry: setData(bean, 5) charts the entry whose itemId is 5.
	 */
	public void setData(AdapterCommonBean data, int id) {
		this.data = data;
		this.itemId = id;
		try {
			// There is only one row, so position 0 covers it. The catch also absorbs the
			// IllegalStateException RecyclerView throws when it is notified during a layout pass.
			notifyItemChanged(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected class UserCurveHolder extends RecyclerView.ViewHolder {

		private LineChart lineChart = null;
		private ScrollIndicatorView tabIndicator = null;
		public TextView titleView = null;
		private LinearLayout container = null;

		public UserCurveHolder(View v) {
			super(v);
			tabIndicator = (ScrollIndicatorView) v.findViewById(R.id.scrollIndicatorView_sv_key);
			titleView = (TextView) v.findViewById(R.id.tv_title);
			titleView.setVisibility(View.VISIBLE);
			lineChart = (LineChart) v.findViewById(R.id.lineChart_line_title);
			container = (LinearLayout) v.findViewById(R.id.lineContainer_line_title);
			// Styled when the holder is created, before any data arrives.
			bindLineChart(activity == null ? context : activity, lineChart);
		}
	}

	private void bindTabs(ScrollIndicatorView tabIndicator, LineChart chart, TextView title, UserCurveHolder holder) {
		// A missing or empty list is rebuilt; a non-empty one is kept across binds.
		if (tabs == null || tabs.size() < 1) {
			tabs = buildTabTitles(context);
		}
		tabIndicator.setItemClickable(true);
		tabIndicator.setAdapter(new CurveTabAdapter(this));
		// A new listener is attached on every bind, so it refers to the current title view.
		tabIndicator.setOnItemSelectListener(new CurveTabSelectListener(this, title, tabIndicator));
		bindLineChart(context, chart);
	}

	private void bindLineChart(Context context, LineChart lineChart) {
		this.lineChart = ChartBuilder.styleLineChart(context, lineChart);
	}

	@Override
	public int getItemCount() {
		return 1;
	}

	OnItemActionListener callback;

	public void setCallback(OnItemActionListener listener) {
		this.callback = listener;
	}

	/**
	 * Returns one title, or one empty title when the context is null, so the indicator always has
	 * exactly one tab.
	 */
	public List<String> buildTabTitles(Context context) {
		List<String> result = new ArrayList<>();
		if (context == null) {
			result.add("");
			return result;
		}
		result.add("分项曲线");
		return result;
	}
}

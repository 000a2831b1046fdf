/*
 * Shows either fault statistics (OperationType 1) or alarm statistics (OperationType 2), followed
 * by a spacer row and a paged alarm message list, all in one pull-to-refresh SwipeMenuRecyclerView
 * driven by a vlayout DelegateAdapter. initData reads the intent extras, builds the views and
 * adapters, and then starts the load that matches operationType. Each load method shows the
 * loading dialog and returns early when checkNetwork reports a failure. Otherwise it runs a helper
 * observable on Schedulers.io() and hands the outcome to a main-thread callback. The helper
 * objects all receive this activity, so fields such as pageIndex, statType, timePicked, alarmList
 * and the adapters form state they share with it.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.selsatec.evafrontend.commonwrapper.vlayout.FixedVirtualLayoutManager;
import com.selsatec.evafrontend.entity.AlarmStatisticsBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.SystemRunFaultStatisticsBean;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessage;
import com.selsatec.evafrontend.ui.BaseActivity;
import com.selsatec.evafrontend.ui.adapter.AlarmStatisticsAdapter;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.ui.adapter.SpacerAdapter;
import com.selsatec.evafrontend.ui.console.adapter.AlarmMessageAdapter;
import com.selsatec.evafrontend.ui.console.adapter.SystemRunStatisticsAdapter;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.widget.NoAlphaItemAnimator;
import com.selsatec.evafrontend.widget.TimePickerViewSmall;
import com.selsatec.evafrontend.widget.swipemenurecyclerview.DefineLoadMoreView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import taiang.libdialog.R;
import taiang.libdialog.dialog.LoadProgressDialog;

/**
 * 故障统计或告警统计页面
 */
public class FaultAlarmStatisticsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Null until initData runs; showLoadMoreError checks for null before using it.
	 */
	SwipeMenuRecyclerView recyclerView = null;
	/**
	 * Created in initData; showLoading and hideLoading do nothing while it is still null.
	 */
	private LoadProgressDialog loadingDialog = null;
	private PtrFrameLayout refreshLayout = null;

	//选择的时间类型，及控制时间
	TimePickerViewSmall.TimePickedEntity timePicked = null;

	//故障统计
	SystemRunStatisticsAdapter faultAdapter = null;
	/**
	 * Passed unchanged as the same constructor argument to both statistics adapters.
	 */
	int timeRange = 11;
	//告警统计
	AlarmStatisticsAdapter alarmStatAdapter = null;

	//告警消息列表
	AlarmMessageAdapter alarmAdapter = null;

	/**
	 * onEmptyResult goes on to load the alarm message list only while this is 1.
	 */
	int pageIndex = 1;
	private int maxLoadCount = 14;
	private final int defaultPageSize = 20;

	//按照哪种类型进行对应统计:1、故障统计  2、告警统计
	int operationType = 1;

	//统计类型
	int statType = 4;
	String stationId = null;
	//数据的起始日期
	String dateText;

	//告警消息记录
	List<AlarmMessage> alarmList = new ArrayList<>();

	@Override
	protected int getLayoutId() {
		return com.selsatec.evafrontend.R.layout.activity_system_statistics;
	}

	/**
	 * Only the back button is handled here; any other view id is ignored.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		//返回
		if (id == com.selsatec.evafrontend.R.id.rl_observerLBtn) {
			finish();
		}
	}

	/**
	 * Runs after the base teardown and closes the loading dialog and any pull-to-refresh still in
	 * progress.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//关闭加载对话框
		hideLoading();
	}

	private void stopRefresh() {
		//结束下拉刷新
		if (refreshLayout != null) {
			refreshLayout.refreshComplete();
		}
	}

	private void showLoading() {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	/**
	 * Closes the dialog and also finishes pull-to-refresh, so one call clears both loading
	 * indicators.
	 */
	final void hideLoading() {
		//关闭加载对话框
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		stopRefresh();
	}

	//页面正在关闭时关闭加载对话框并返回true
	final boolean checkFinishing() {
		// Lets a caller close the loading UI and stop in a single check when the page is already
		// closing.
		if (isFinishing()) {
			hideLoading();
			return true;
		}
		return false;
	}

	@Override
	protected void initData() {
		final Context context = this.getApplicationContext();
		StationBean mStationBean = (StationBean) this.getIntent().getSerializableExtra("StationBean");
		// May be null when the extra is absent; a default is built further down.
		timePicked = (TimePickerViewSmall.TimePickedEntity) this.getIntent().getSerializableExtra("timePick");

		// A missing extra falls back to 1, which means fault statistics.
		operationType = getIntent().getIntExtra("OperationType", 1);

		//返回按钮
		RelativeLayout btnBack = (RelativeLayout) this.findViewById(com.selsatec.evafrontend.R.id.rl_observerLBtn);
		//空白占位按钮
		RelativeLayout mLeftGuest = (RelativeLayout) this.findViewById(com.selsatec.evafrontend.R.id.rl_observerRBtn);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);

		//右边不需要显示
		mLeftGuest.setVisibility(View.INVISIBLE);
		mLeftGuest.setOnClickListener(null);

		//标题
		TextView mTvTitle = (TextView) this.findViewById(com.selsatec.evafrontend.R.id.tv_oberver_pagetitle);
		// Any value other than 1 gets the alarm title, but only 1 and 2 start a load at the end of
		// initData.
		String title = operationType == 1 ? "故障统计" : "告警统计";
		mTvTitle.setText(title);
		mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mTvTitle.setTextColor(context.getResources().getColor(R.color.color_222222));

		loadingDialog = new LoadProgressDialog(this, 3, false, false);
		//加载进度
		showLoading();

		//初始化recyclerView
		recyclerView = (SwipeMenuRecyclerView) this.findViewById(com.selsatec.evafrontend.R.id.recycler_detail);
		recyclerView.setItemAnimator(new NoAlphaItemAnimator());

		DefineLoadMoreView loadMoreView = new DefineLoadMoreView(context);
		// The footer shows no text when there is no more data.
		loadMoreView.setMessageTextViewOnNullData("");
		loadMoreView.setShowHaveNoDataTextView(false);
		recyclerView.addFooterView(loadMoreView);//添加加载更多的view
		recyclerView.setLoadMoreView(loadMoreView);//设置loadmoreview
		recyclerView.setLoadMoreListener(loadMoreListener);//上拉加载监听

		refreshLayout = (PtrFrameLayout) findViewById(com.selsatec.evafrontend.R.id.refresh_recyclerview_detail);
		// Finger movement is divided by 2.7, and the user must pull 1.6 times the header height to
		// trigger a refresh.
		refreshLayout.setResistance(2.7f);
		refreshLayout.setRatioOfHeaderHeightToRefresh(1.6f);
		refreshLayout.setDurationToClose(200);
		refreshLayout.setDurationToCloseHeader(500);
		// With false, the refresh starts when the user releases the pull, not as soon as the
		// threshold is reached while pulling.
		refreshLayout.setPullToRefresh(false);
		refreshLayout.setKeepHeaderWhenRefresh(true);

		final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
		header.setPadding(0, PtrLocalDisplay.dp2px(15f), 0, 0);
		// The header's last-update time is stored under this class and key, so this screen keeps
		// its own timestamp.
		header.setLastUpdateTimeRelateObject(FaultAlarmStatisticsActivity.class);
		header.setLastUpdateTimeKey("FaultAlarmStatisticsActivity");
		header.onUIReset(refreshLayout);

		refreshLayout.setHeaderView(header);
		refreshLayout.addPtrUIHandler(header);
		refreshLayout.setPtrHandler(new FaultAlarmRefreshHandler(this));

		FixedVirtualLayoutManager manager = new FixedVirtualLayoutManager(context);
		recyclerView.setLayoutManager(manager);

		RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
		recyclerView.setRecycledViewPool(viewPool);
		// Keeps at most 5 recycled views of view type 4 in this pool.
		viewPool.setMaxRecycledViews(4, 5);

		// The same spacing is the top and bottom margin of the spacer row and the bottom margin of
		// the alarm list.
		int spacer = (int) context.getResources().getDimension(R.dimen.x12);
		LinearLayoutHelper lineHelperA = new LinearLayoutHelper();
		lineHelperA.setMarginTop(spacer);
		lineHelperA.setMarginBottom(spacer);
		List<String> colorList1 = new ArrayList<>();
		colorList1.add("f4f4f4");
		SpacerAdapter spaceA = new SpacerAdapter(context, lineHelperA, 1, colorList1);

		//故障统计
		LinearLayoutHelper lineHelperC = new LinearLayoutHelper();
		// Default period when none was passed: time type 3, from the start of the current
		// date-time to getPeriodEnd of it.
		if (timePicked == null) {
			timePicked = new TimePickerViewSmall.TimePickedEntity();
			timePicked.timeType = 3;
			timePicked.timeStart = TimePickerViewSmall.padToDateTimeStart(DateUtils.getNowDateTime());
			timePicked.timeEnd = TimePickerViewSmall.getPeriodEnd(DateUtils.getNowDateTime());
		}
		SystemRunFaultStatisticsBean totalStatisticsBeanA = new SystemRunFaultStatisticsBean();
		String title1 = context.getString(com.selsatec.evafrontend.R.string.str_operation_statistics);
		title1 = title1 + "(V)";
		// Built whatever operationType is, so faultAdapter is never null; onEmptyResult relies on
		// this when it calls faultAdapter.
		faultAdapter = new SystemRunStatisticsAdapter(context, lineHelperC, 1, timePicked, totalStatisticsBeanA, timeRange, 0, title1);
		faultAdapter.setCallbacks(new FaultAlarmTimePickListener(this), this);

		//告警范围及统计
		LinearLayoutHelper lineHelperD = new LinearLayoutHelper();
		AlarmStatisticsBean totalStatisticsBeanB = new AlarmStatisticsBean();
		title1 = "";
		alarmStatAdapter = new AlarmStatisticsAdapter(context, lineHelperD, 1, timePicked, totalStatisticsBeanB, timeRange, 0, title1);
		alarmStatAdapter.bindHost(new FaultAlarmTimeCallback(this), this);

		MarginLayoutHelper alarmLineHelp = new LinearLayoutHelper();
		alarmLineHelp.setMargin(0, 0, 0, spacer);

		ArrayList<AlarmMessage> listMessage = new ArrayList<>();
		//告警消息列表
		alarmAdapter = new AlarmMessageAdapter(context, alarmLineHelp, listMessage, itemClickListener);
		// statType still holds its field value of 4 at this point; the branch at the end of
		// initData changes only the field afterwards.
		alarmAdapter.setAlarmAndOperationType(operationType, statType);

		List<DelegateAdapter.Adapter> adapterList = new LinkedList<>();

		// 把所有的适配器成员变量 add到这个适配器集合里面
		if (operationType == 1) {
			adapterList.add(faultAdapter);
		} else if (operationType == 2) {
			adapterList.add(alarmStatAdapter);
		}

		adapterList.add(spaceA);
		adapterList.add(alarmAdapter);

		// 创建代理适配器
		DelegateAdapter delegateAdapter = new DelegateAdapter(manager);
		// 为代理适配器添加适配器集合
		delegateAdapter.setAdapters(adapterList);
		// 给recycler设置代理适配器
		recyclerView.setAdapter(delegateAdapter);


		//在启动的时候就执行统计数据
		stationId = DateUtils.getNowDateTime();
		// dateText becomes the first day of the current month.
		dateText = DateUtils.getCurrentMonthStart();
		DateUtils.getCurrentMonthEnd();

		// statType is 4 for fault statistics and 6 for alarm statistics; any other operationType
		// only closes the loading dialog that initData opened.
		if (operationType == 1) {
			statType = 4;
			loadFaultStatistics();
		} else if (operationType == 2) {
			statType = 6;
			loadAlarmStatistics();
		} else {
			hideLoading();
		}
	}

	/**
	 * 返回没有数据
	 */
	private void onEmptyResult() {
		// Clears the fault statistics shown, then on the first page moves on to the alarm list,
		// and loadNextPage shows the loading dialog again.
		faultAdapter.setStatisticsBean(null);
		hideLoading();

		//第一页时加载告警消息列表
		if (pageIndex == 1) {
			loadNextPage();
		} else {
			hideLoading();
		}
	}

	//告警消息监听
	private OnItemActionListener itemClickListener = new FaultAlarmItemClickListener(this);

	//上拉加载更多处理
	private SwipeMenuRecyclerView.LoadMoreListener loadMoreListener = new FaultAlarmLoadMoreListener(this);

	// 加载更多失败时的提示
	void showLoadMoreError(Context context) {
		// Ends the load-more state first, then shows the low-network message in the footer.
		if (recyclerView != null) {
			recyclerView.loadMoreFinish(true, false);
			// 设置显示网络错误
			recyclerView.loadMoreError(0, context.getString(com.selsatec.evafrontend.R.string.server_low_network_message));
		}
	}

	//加载下一页告警消息
	final void loadNextPage() {
		//加载进度
		showLoading();
		//获取应用上下文
		final Context context = this.getApplicationContext();
		//网络检查未通过时结束加载
		if (checkNetwork()) {
			// When checkNetwork returns true the load stops here; hideLoading also calls
			// stopRefresh.
			stopRefresh();
			hideLoading();
			return;
		}

		//获取告警详情列表
		Observable.create(new AlarmMessageSubscriber(this, context))
				.onErrorReturn(new AlarmErrorMapper(this, context))
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new AlarmListCallback(this, context));
	}

	//加载故障统计数据
	final void loadFaultStatistics() {
		//加载进度
		showLoading();
		//获取应用上下文
		final Context context = this.getApplicationContext();
		//网络检查未通过时结束加载
		if (checkNetwork()) {
			// On network failure onEmptyResult runs. On page 1 it calls loadNextPage, which checks
			// the network again and stops there.
			onEmptyResult();
			hideLoading();
			return;
		}

		// The work runs on Schedulers.io() and results arrive on the main thread. The error mapper
		// turns failures into a result value, so the callback receives a value instead of onError.
		Observable.create(new FaultStatisticsFetcher(this, context))
				.onErrorReturn(new FaultStatisticsErrorMapper(this, context))
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new FaultStatisticsCallback(this, context));
	}

	//告警统计信息查询
	final void loadAlarmStatistics() {
		//加载进度
		showLoading();
		//获取应用上下文
		final Context context = this.getApplicationContext();
		//网络检查未通过时结束加载
		if (checkNetwork()) {
			// Unlike the fault path, a network failure here only closes the loading UI and does
			// not try the alarm list.
			hideLoading();
			return;
		}

		// Subscription and disposal run on the io scheduler, and FaultAlarmStatisticsCallback gets
		// the result, or the error mapper's value, on the main thread.
		Observable.create(new FaultAlarmStatisticsObservable(this, context))
				.onErrorReturn(new FaultAlarmErrorMapper(this, context))
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new FaultAlarmStatisticsCallback(this, context));
	}
}

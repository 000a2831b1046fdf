/*
 * Shows one device's details as a fixed series of sections in a single virtual-layout list. The
 * list starts with a report-time row, then has a title row and a data block for each of remote
 * signalling, telemetry, remote adjustment and remote control. initData reads the config from the
 * intent and sets up the title, dialog and refresh header. It then builds the section adapters in
 * display order and calls loadData. loadData runs StationTelemetryRequest on the io scheduler,
 * maps errors through TelemetryErrorMapper and delivers results to DeviceTelemetrySubscriber on
 * the main thread. The config and the data adapters live in fields, so they stay reachable after
 * initData returns; finishLoading closes both the dialog and the refresh header.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.schedulers.Schedulers;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.selsatec.evafrontend.commonwrapper.vlayout.FixedVirtualLayoutManager;
import com.selsatec.evafrontend.entity.DataRowBean;
import com.selsatec.evafrontend.entity.MainFragmentBean;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.ui.BaseActivity;
import com.selsatec.evafrontend.ui.adapter.DataRowAdapter;
import com.selsatec.evafrontend.ui.adapter.MainFragmentAdapter;
import com.selsatec.evafrontend.ui.adapter.StatusRowAdapter;
import com.selsatec.evafrontend.ui.adapter.TextRowAdapter;
import com.selsatec.evafrontend.service.impl.DialogServiceImpl;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import taiang.libdialog.R;
import taiang.libdialog.dialog.LoadProgressDialog;

public class DeviceDetailActivity extends BaseActivity implements View.OnClickListener {
    private SwipeMenuRecyclerView recyclerView = null;
    private LoadProgressDialog progressDialog = null;
    private PtrFrameLayout refreshLayout = null;
    MainFragmentAdapter reportTimeAdapter = null;
    ModuleConfigBean moduleConfig = null;
    DataRowAdapter dataRowAdapter = null;
    StatusRowAdapter gridAdapter = null;
    TextRowAdapter telemetryAdapter = null;
    TextRowAdapter adjustAdapter = null;
    TextRowAdapter controlAdapter = null;

    /**
     * Both parts are null-checked, so this is harmless before the views exist and when called
     * twice.
     */
    final void finishLoading() {
        Dialog dialog = progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        stopRefresh();
    }

    private void stopRefresh() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    /**
     * Showing a dialog on a finishing activity can fail with a bad window token, so a late reload
     * does nothing once the screen is closing.
     */
    private void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_detail;
    }

    @Override
    protected void initData() {
        Context context = getApplicationContext();
        Intent intent = getIntent();
        StationBean stationBean = (StationBean) intent.getSerializableExtra("StationBean");
        // Kept in a field so it outlives initData; a missing extra gives an empty title.
        moduleConfig = (ModuleConfigBean) intent.getSerializableExtra("ModuleConfigBean");
        //top
        RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.title_back_layout);
        RelativeLayout rightLayout = (RelativeLayout) findViewById(R.id.title_menu_layout);
        leftLayout.setVisibility(View.VISIBLE);
        leftLayout.setOnClickListener(this);
        rightLayout.setVisibility(View.INVISIBLE);
        rightLayout.setOnClickListener(null);
        TextView titleTextView = (TextView) findViewById(R.id.title_text);
        String devName = moduleConfig == null ? "" : moduleConfig.getName();
        titleTextView.setText(devName);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleTextView.setTextColor(getApplicationContext().getResources().getColor(R.color.color_ffffff));
        //dialog
        progressDialog = new LoadProgressDialog(this, 3, false, false);
        showLoading();
        //recyclerview
        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.swipe_recycler_view);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        //下拉刷新
        refreshLayout = (PtrFrameLayout) findViewById(R.id.ptr_frame_layout);
        // Same pull tuning as the debugging screen. The header moves at the drag divided by 2.7,
        // and releasing past 1.6 header heights refreshes. It settles in 200 ms, closes 500 ms
        // after completion and stays shown during the refresh.
        refreshLayout.setResistance(2.7F);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.6F);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(500);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);

        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        // Keying the update time on this class keeps its "last updated" text separate from other
        // screens.
        header.setLastUpdateTimeRelateObject(DeviceDetailActivity.class);
        header.setLastUpdateTimeKey(DeviceDetailActivity.class.getSimpleName());
        header.onUIReset(refreshLayout);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);

        // 下拉刷新
        PtrHandler ptrHandler = new DeviceDetailRefreshHandler(this);
        // The handler receives only this activity, not the config.
        refreshLayout.setPtrHandler(ptrHandler);
        // 布局管理器
        FixedVirtualLayoutManager layoutManager = new FixedVirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // view pool
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Up to eight recycled views of view type 5 are kept; other types keep the pool's default
        // limit.
        viewPool.setMaxRecycledViews(5, 8);
        //上报时间
        LinearLayoutHelper reportTimeLayoutHelper = new LinearLayoutHelper();
        List<MainFragmentBean> reportTimes = new ArrayList<>();
        reportTimes.add(new MainFragmentBean(11, "上报时间 : "));
        // The report-time adapter is the only title adapter that gets moduleConfig and is kept in
        // a field; the other title adapters are locals.
        reportTimeAdapter = new MainFragmentAdapter(context, reportTimeLayoutHelper, 1, reportTimes, moduleConfig);
        //遥信
        LinearLayoutHelper remoteTitleHelper = new LinearLayoutHelper();
        List<MainFragmentBean> remoteTitles = new ArrayList<>();
        remoteTitles.add(new MainFragmentBean(6, "遥信"));
        MainFragmentAdapter remoteTitleAdapter = new MainFragmentAdapter(context, remoteTitleHelper, 1, remoteTitles);
        //遥信数据
        int margin = (int) getApplicationContext().getResources().getDimension(R.dimen.x12);
        MarginLayoutHelper dataRowLayoutHelper = new LinearLayoutHelper();
        // setMargin takes left, top, right and bottom, so the sides and bottom get the margin and
        // the top gets none.
        dataRowLayoutHelper.setMargin(margin, 0, margin, margin);
        List<DataRowBean> dataRows = new ArrayList<>();
        // The list starts with one row of two empty strings, so this block holds one blank row
        // from the start.
        dataRows.add(new DataRowBean("", ""));
        dataRowAdapter = new DataRowAdapter(context, dataRowLayoutHelper, 1, dataRows);
        //遥信状态
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        gridLayoutHelper.setMargin(12, 12, 12, 24);
        gridLayoutHelper.setVGap(12);
        // With auto-expand off, a lone item in the last row keeps one column's width instead of
        // stretching across both.
        gridLayoutHelper.setAutoExpand(false);
        // The status grid and the three text-row adapters start with a null list and are kept in
        // fields.
        gridAdapter = new StatusRowAdapter(context, gridLayoutHelper, 0, null);
        //遥测
        LinearLayoutHelper telemetryTitleHelper = new LinearLayoutHelper();
        List<MainFragmentBean> telemetryTitles = new ArrayList<>();
        telemetryTitles.add(new MainFragmentBean(7, "遥测"));
        MainFragmentAdapter telemetryTitleAdapter = new MainFragmentAdapter(context, telemetryTitleHelper, 1, telemetryTitles);
        //遥测数据
        LinearLayoutHelper telemetryHelper = new LinearLayoutHelper();
        telemetryAdapter = new TextRowAdapter(context, telemetryHelper, 0, null);
        //遥调
        LinearLayoutHelper adjustTitleHelper = new LinearLayoutHelper();
        List<MainFragmentBean> adjustTitles = new ArrayList<>();
        adjustTitles.add(new MainFragmentBean(8, "遥调"));
        MainFragmentAdapter adjustTitleAdapter = new MainFragmentAdapter(context, adjustTitleHelper, 1, adjustTitles);
        //遥调
        LinearLayoutHelper adjustHelper = new LinearLayoutHelper();
        adjustAdapter = new TextRowAdapter(context, adjustHelper, 0, null);
        //遥控
        LinearLayoutHelper controlTitleHelper = new LinearLayoutHelper();
        List<MainFragmentBean> controlTitles = new ArrayList<>();
        controlTitles.add(new MainFragmentBean(9, "遥控"));
        MainFragmentAdapter controlTitleAdapter = new MainFragmentAdapter(context, controlTitleHelper, 1, controlTitles);
        //遥控
        LinearLayoutHelper controlHelper = new LinearLayoutHelper();
        controlAdapter = new TextRowAdapter(context, controlHelper, 0, null);

        // The order here is the order on screen: report time first, then each title directly
        // before its block.
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        adapters.add(reportTimeAdapter);
        adapters.add(remoteTitleAdapter);
        adapters.add(dataRowAdapter);
        adapters.add(gridAdapter);
        adapters.add(telemetryTitleAdapter);
        adapters.add(telemetryAdapter);
        adapters.add(adjustTitleAdapter);
        adapters.add(adjustAdapter);
        adapters.add(controlTitleAdapter);
        adapters.add(controlAdapter);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);

        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_layout:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes an open dialog and refresh header when the screen is destroyed.
        finishLoading();
    }

    void showDialog(String title, String content) {
        Context context = getApplicationContext();
        DialogServiceImpl dialogService = new DialogServiceImpl();
        // TextUtils.isEmpty treats null and "" alike, so both get the tip string as the title. The
        // dialog is hosted by this activity, while its strings come from the application context.
        title = TextUtils.isEmpty(title) ? context.getString(R.string.tip) : title;
        dialogService.showScrollDialog(this, true, false, true, false, title, context.getString(R.string.confirm), "", content, false);
    }

    final void loadData() {
        showLoading();
        Context context = getApplicationContext();
        boolean blocked = checkNetwork();
        // When checkNetwork returns true, loading ends at once and no request is made.
        if (blocked) {
            finishLoading();
            return;
        }
        // The request and the subscriber both get this activity and the application context.
        // Errors become items through the mapper, and the request runs and is disposed on the io
        // scheduler.
        Observable.create(new StationTelemetryRequest(this, context))
                .onErrorReturn(new TelemetryErrorMapper(this, context))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeviceTelemetrySubscriber(this, context));
    }
}

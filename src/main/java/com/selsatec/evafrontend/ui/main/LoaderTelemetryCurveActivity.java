/*
 * Shows four telemetry curve charts in one vertical list and fetches their data one request at a
 * time. initData reads the module config and time selection from the intent, builds the list, the
 * pull-to-refresh header and four chart adapters, then starts the first request. Each load method
 * shows the dialog, skips the request when checkNetwork returns true, and otherwise runs a request
 * object on an IO thread with errors turned into a value, delivering the result to a callback on
 * the main thread. The request, callback and listener objects get this activity and read or set
 * its package-private fields.
 */
package com.selsatec.evafrontend.ui.main;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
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
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.selsatec.evafrontend.commonwrapper.vlayout.FixedVirtualLayoutManager;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.entity.mainconsole.TelemetryCurveBean;
import com.selsatec.evafrontend.ui.BaseActivity;
import com.selsatec.evafrontend.ui.adapter.SpacerAdapter;
import com.selsatec.evafrontend.ui.console.adapter.TelemetryCurveAdapter;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.util.LogUtils;
import com.selsatec.evafrontend.widget.TimePickerViewSmall;
import com.selsatec.evafrontend.widget.swipemenurecyclerview.DefineLoadMoreView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import taiang.libdialog.R;
import taiang.libdialog.dialog.LoadProgressDialog;

public class LoaderTelemetryCurveActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Package-private so the request, callback and listener objects in this package, which are
     * given this activity, can reach these beans and adapters.
     */
    TelemetryCurveBean primaryCurveBean;
    TelemetryCurveBean quaternaryCurveBean;
    TelemetryCurveBean tertiaryCurveBean;
    TelemetryCurveBean secondaryCurveBean;
    TelemetryCurveAdapter primaryCurve;
    TelemetryCurveAdapter secondaryCurve;
    TelemetryCurveAdapter tertiaryCurve;
    TelemetryCurveAdapter quaternaryCurve = null;
    /**
     * Created in initData; until then showLoading and hideLoading skip it.
     */
    private LoadProgressDialog progressDialog = null;
    private SwipeMenuRecyclerView recyclerView = null;
    private PtrFrameLayout refreshLayout = null;
    /**
     * Either the selection passed in the intent or a default built from the current time in
     * initData; every chart adapter is built with it.
     */
    private TimePickerViewSmall.TimePickedEntity timePicked = null;
    String nowDateTime = "";
    String currentMonthStart = null;
    ModuleConfigBean moduleConfig = null;
    int dataType = 2;

    int loadCount = 1;
    int pageIndex = 1;

    int sourceType = 1;
    int rangeType = 1;

    /** The last tab action of a card; 2 while a pull-to-refresh reloads. */
    int actionType = 0;
    /** The phase tab (1 to 4) the cards of types 2, 10, 11 and 1 are drawn with. */
    int curveCommand2 = 1;
    int curveCommand10 = 1;
    int curveCommand11 = 1;
    int curveCommand1 = 1;

    /** The curves load one after another: type 2, then 10, then 11, then 1, which ends loading. */
    final void finishCurveLoading() {
        loadPrimaryCurve();
    }

    /**
     * finishRangeLoading and onDataLoaded only start the next request; each started request runs
     * the full dialog, network-check and IO sequence of its load method.
     */
    final void finishRangeLoading() {
        loadSecondaryCurve();
    }

    final void onDataLoaded() {
        loadTelemetryCurve();
    }

    /**
     * Shows the dialog first so the hideLoading call on each exit path pairs with it. When
     * checkNetwork returns true, no request is sent. Errors are mapped to a value by
     * CurrentCurveErrorMapper, so LoaderTelemetryCurveRangeCallback receives a result instead
     * of an error.
     */
    final void loadPrimaryCurve() {
        showLoading();
        Context context = getApplicationContext();
        if (checkNetwork()) {
            hideLoading();
            return;
        }
        LogUtils.logInfo(LogUtils.getCallerInfo(), "过滤时间开始-请求数据-->Time="
                + DateUtils.getCurrentDateTimeWithMillis());
        // The request object runs on an IO thread; delay waits 200 ms on the computation
        // scheduler, and this delay overload does not hold back an error, so a failure reaches the
        // error mapper at once; observeOn then brings the value to the main thread for the
        // callback.
        Observable.create(new TelemetryCurveFetcher(this, context))
                .delay(200, TimeUnit.MILLISECONDS)
                .onErrorReturn(new CurrentCurveErrorMapper(this, context))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoaderTelemetryCurveRangeCallback(this, context));
    }


    /**
     * Same dialog and network-check steps as loadPrimaryCurve, with TelemetryCurveLoader as the
     * request, TelemetryCurveFallbackMapper turning an error into a value and
     * TelemetryCurveSecondaryCallback handling the result on the main thread.
     */
    final void loadTelemetryCurve() {
        showLoading();
        Context context = getApplicationContext();
        if (checkNetwork()) {
            hideLoading();
            return;
        }
        Observable.create(new TelemetryCurveLoader(this, context))
                .delay(200, TimeUnit.MILLISECONDS)
                .onErrorReturn(new TelemetryCurveFallbackMapper(this, context))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TelemetryCurveSecondaryCallback(this, context));
    }


    /**
     * Same pattern as loadPrimaryCurve, using TelemetryCurveSecondaryFetcher and
     * VoltageCurveCallback.
     */
    final void loadSecondaryCurve() {
        showLoading();
        Context context = getApplicationContext();
        if (checkNetwork()) {
            hideLoading();
            return;
        }
        LogUtils.logInfo(LogUtils.getCallerInfo(), "过滤时间开始-请求数据-->Time="
                + DateUtils.getCurrentDateTimeWithMillis());
        Observable.create(new TelemetryCurveSecondaryFetcher(this, context))
                .delay(200, TimeUnit.MILLISECONDS)
                .onErrorReturn(new TelemetryCurveFailureMapper(this, context))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VoltageCurveCallback(this, context));
    }

    /**
     * Started from initData; it waits 100 ms before delivery instead of 200 ms and hands its
     * result, or the value LoaderTelemetryCurveFallback builds from an error, to
     * LoaderTelemetryCurveResultCallback.
     */
    final void loadFallbackCurve() {
        showLoading();
        Context context = getApplicationContext();
        if (checkNetwork()) {
            hideLoading();
            return;
        }
        Observable.create(new LoaderTelemetryCurveRequest(this, context))
                .delay(100, TimeUnit.MILLISECONDS)
                .onErrorReturn(new LoaderTelemetryCurveFallback(this, context))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoaderTelemetryCurveResultCallback(this, context));
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; the right title button is hidden and has no listener.
        switch (v.getId()) {
            case com.selsatec.evafrontend.R.id.title_left_layout:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog and completes any running refresh after teardown, so neither stays
        // open once the screen is gone.
        hideLoading();
    }

    final void hideLoading() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        // Also ends any pull-to-refresh, so one call closes both the dialog and the refresh
        // header.
        stopRefresh();
    }

    /**
     * Returns true, after closing the dialog and header, when the activity is finishing, so a
     * caller can stop handling a result that arrives late.
     */
    final boolean checkFinishing() {
        if (this.isFinishing()) {
            hideLoading();
            return true;
        }
        return false;
    }

    private void stopRefresh() {
        if (this.refreshLayout != null) {
            this.refreshLayout.refreshComplete();
        }
    }

    @Override
    protected int getLayoutId() {
        return com.selsatec.evafrontend.R.layout.activity_console_recycler_view;
    }

    private void showLoading() {
        if (this.progressDialog != null) {
            this.progressDialog.show();
        }
    }

    @Override
    protected void initData() {
        Context context = getApplicationContext();
        Intent intent = this.getIntent();
        // Either extra may be absent; a null module config or empty name leaves the title empty,
        // and a null time selection is replaced further down.
        this.moduleConfig = (ModuleConfigBean) intent.getSerializableExtra("ModuleConfigBean");
        this.timePicked = (TimePickerViewSmall.TimePickedEntity) intent.getSerializableExtra(
                "timePick");

        RelativeLayout back = (RelativeLayout) this.findViewById(com.selsatec.evafrontend.R.id.title_left_layout);
        RelativeLayout history = (RelativeLayout) this.findViewById(com.selsatec.evafrontend.R.id.title_right_layout);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        history.setVisibility(View.INVISIBLE);
        history.setOnClickListener(null);
        TextView title = (TextView) this.findViewById(com.selsatec.evafrontend.R.id.title_view);
        title.setText(this.moduleConfig == null ||
                TextUtils.isEmpty(this.moduleConfig.getName()) ? "" : this.moduleConfig.getName() );
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(context.getResources().getColor(R.color.color_222222));
        // The dialog must exist before showLoading, which does nothing while the field is null; it
        // is shown at once and stays up until a request path calls hideLoading.
        this.progressDialog = new LoadProgressDialog(this, 3, false,
                false);
        this.showLoading();

        // Change animations are turned off on the list's animator next, so a chart item rebound in
        // place is not cross-faded.
        this.recyclerView = (SwipeMenuRecyclerView) this.findViewById(com.selsatec.evafrontend.R.id.recycle_view_main);
        ((DefaultItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(
                false);
        DefineLoadMoreView loadMoreView = new DefineLoadMoreView(context);
        loadMoreView.setMessageTextViewOnNullData("");
        loadMoreView.setShowHaveNoDataTextView(false);
        this.refreshLayout = (PtrFrameLayout) this.findViewById(com.selsatec.evafrontend.R.id.rotate_header_recy_view_frame);
        // Higher resistance makes the header move less than the finger; a refresh fires only after
        // pulling 1.6 header heights, on release since setPullToRefresh is false, and the header
        // stays visible while it runs.
        this.refreshLayout.setResistance(2.7F);
        this.refreshLayout.setRatioOfHeaderHeightToRefresh(1.6F);
        this.refreshLayout.setDurationToClose(200);
        this.refreshLayout.setDurationToCloseHeader(500);
        this.refreshLayout.setPullToRefresh(false);
        this.refreshLayout.setKeepHeaderWhenRefresh(true);
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        // The last-update time is stored under this class's simple name, so this screen's header
        // shows its own time.
        header.setLastUpdateTimeRelateObject(LoaderTelemetryCurveActivity.class);
        header.setLastUpdateTimeKey(LoaderTelemetryCurveActivity.class.getSimpleName());
        header.onUIReset(refreshLayout);
        this.refreshLayout.setHeaderView(header);
        this.refreshLayout.addPtrUIHandler(header);
        // A pull that passes the threshold starts TelemetryCurveRefreshHandler, which is given
        // this activity.
        this.refreshLayout.setPtrHandler(new TelemetryCurveRefreshHandler(this));
        FixedVirtualLayoutManager layoutManager = new FixedVirtualLayoutManager(context);
        this.recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        this.recyclerView.setRecycledViewPool(recycledViewPool);
        // The shared pool keeps up to five recycled views of view type 4.
        recycledViewPool.setMaxRecycledViews(4, 5);
        int space = (int) context.getResources().getDimension(R.dimen.x12);
        MarginLayoutHelper spacerLayoutHelper = new LinearLayoutHelper();
        spacerLayoutHelper.setMarginTop(space);
        spacerLayoutHelper.setMarginBottom(space);
        List<String> dataList = new ArrayList();
        dataList.add("f4f4f4");
        new SpacerAdapter(context, spacerLayoutHelper, 1, dataList);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();

        // Default when the intent carried no selection: type 3, starting at padToDateTimeStart of
        // the current date-time and ending at getPeriodEnd of the same value.
        if (this.timePicked == null) {
            this.timePicked = new TimePickerViewSmall.TimePickedEntity();
            this.timePicked.timeType = 3;
            this.timePicked.timeStart = TimePickerViewSmall.padToDateTimeStart(DateUtils.getNowDateTime());
            this.timePicked.timeEnd = TimePickerViewSmall.getPeriodEnd(DateUtils.getNowDateTime());
        }
        // All four adapters start with the same empty bean and voltage unit label until data
        // arrives; each has its own layout helper.
        TelemetryCurveBean curveBean = new TelemetryCurveBean();
        String unitText = context.getString(com.selsatec.evafrontend.R.string.current_v_small) + "(V)";
        this.primaryCurve = new TelemetryCurveAdapter(context, linearLayoutHelper, 1,
                this.timePicked, curveBean, 0, 0, unitText);
        // Each adapter gets a different listener class, each built with this activity and the
        // application context.
        this.primaryCurve.setListener(new LeakageCurveChartListener(this, context));
        this.secondaryCurve = new TelemetryCurveAdapter(context, new LinearLayoutHelper(), 1,
                this.timePicked, curveBean, 0, 0, unitText);
        this.secondaryCurve.setListener(new CurrentCurveChartListener(this, context));
        this.tertiaryCurve = new TelemetryCurveAdapter(context, new LinearLayoutHelper(), 1,
                this.timePicked, curveBean, 0, 0, unitText);
        this.tertiaryCurve.setListener(new VoltageCurveChartListener(this, context));
        this.quaternaryCurve = new TelemetryCurveAdapter(context, new LinearLayoutHelper(), 1,
                this.timePicked, curveBean, 0, 0, unitText);
        this.quaternaryCurve.setListener(new PressureCurveChartListener(this, context));
        // DelegateAdapter lays these adapters out in list order, so the charts appear top to
        // bottom as primary, secondary, tertiary, quaternary.
        List<DelegateAdapter.Adapter> adapterList = new LinkedList<>();
        adapterList.add(this.primaryCurve);
        adapterList.add(this.secondaryCurve);
        adapterList.add(this.tertiaryCurve);
        adapterList.add(this.quaternaryCurve);

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapterList);
        this.recyclerView.setAdapter(delegateAdapter);

        // Captured at setup; each curve request sets them again before it is sent.
        this.nowDateTime = DateUtils.getNowDateTime();
        this.currentMonthStart = DateUtils.getCurrentMonthStart();
        DateUtils.getCurrentMonthEnd();
        // The type-2 request runs on open; its callback starts the other loaders in turn.
        this.loadFallbackCurve();
    }


}

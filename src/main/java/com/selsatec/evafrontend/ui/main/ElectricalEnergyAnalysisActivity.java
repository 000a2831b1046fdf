/*
 * Shows the electrical energy analysis screen, but waits for a module configuration before
 * fetching any data. initData builds the same title bar, pull-to-refresh frame and three-adapter
 * vlayout list (fault statistics, curve rank, energy stats), registers the activity with
 * ServiceRegistry as the module-config callback, and dismisses the progress dialog without sending
 * a request. When onResult receives a ModuleConfigBean with code 100 or 101, it stores the bean
 * and, depending on loadStage, starts loadByIndex(0) or loadByPosition(0). The four loaders share
 * one pattern: a network check, then an RxJava chain that runs on IO, maps errors to a value, and
 * delivers on the main thread to a callback holding this activity. Package-visible fields carry
 * the state those helpers share with the activity.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.commonwrapper.vlayout.FixedVirtualLayoutManager;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.SystemRunFaultStatisticsBean;
import com.selsatec.evafrontend.entity.mainconsole.AdapterCommonBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.ui.BaseActivity;
import com.selsatec.evafrontend.ui.adapter.SpacerAdapter;
import com.selsatec.evafrontend.ui.console.adapter.CurveRankAdapter;
import com.selsatec.evafrontend.ui.console.adapter.EnergyStatAdapter;
import com.selsatec.evafrontend.ui.console.adapter.FaultStatisticsAdapter;
import com.selsatec.evafrontend.util.CommonUtils;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.widget.TimePickerViewSmall;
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

import taiang.libdialog.dialog.LoadProgressDialog;

/**
 * Implements ResultCallback so that ServiceRegistry can pass the loaded module configuration back
 * to this activity.
 */
public class ElectricalEnergyAnalysisActivity extends BaseActivity implements View.OnClickListener,ResultCallback {

    private LoadProgressDialog progressDialog = null;
    private SwipeMenuRecyclerView recyclerView = null;
    private int operationType = 0;
    TimePickerViewSmall.TimePickedEntity timePick = null;
    /**
     * Package-visible so that the helper classes, which receive this activity, can reach the
     * refresh frame directly.
     */
    PtrFrameLayout refreshLayout = null;//下拉刷新

    String queryDate = "";
    String queryTime = "";
    FaultStatisticsAdapter summaryAdapter = null;
    CurveRankAdapter detailAdapter = null;
    EnergyStatAdapter itemAdapter = null;

    /**
     * Stays null until onResult accepts a ModuleConfigBean.
     */
    ModuleConfigBean moduleConfig = null;
    /**
     * Selects which loader onResult starts: 0, the default, runs loadByIndex(0) and 1 runs
     * loadByPosition(0). Any other value stores the config and starts nothing.
     */
    int loadStage = 0;
    int mode = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_common_exit://返回退出
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_elec_ener_analysis_freshen;
    }

    @Override
    protected void initData() {
        final Context context = getApplicationContext();

        StationBean mStation = (StationBean) getIntent().getSerializableExtra("StationBean");
        timePick = (TimePickerViewSmall.TimePickedEntity) getIntent().getSerializableExtra("timePick");
        // When the caller passes no "OperationType" extra, the value defaults to 1.
        operationType = getIntent().getIntExtra("OperationType", 1);

        RelativeLayout exit = (RelativeLayout) findViewById(R.id.rl_common_exit);
        RelativeLayout menu = (RelativeLayout) findViewById(R.id.rl_local_menu);
        exit.setVisibility(View.VISIBLE);
        exit.setOnClickListener(this);
        menu.setVisibility(View.INVISIBLE);
        // INVISIBLE keeps the menu's layout space while the cleared listener makes the area ignore
        // taps.
        menu.setOnClickListener(null);
        TextView tv_title = (TextView) findViewById(R.id.tv_my_project_title);
        tv_title.setText("电能分析");
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_title.setTextColor(context.getResources().getColor(R.color.color_222222));

        // The dialog has to exist before the showProgress call below, or that call would do
        // nothing.
        progressDialog = new LoadProgressDialog(this, 3, false, false);
        showProgress();
        // 注册为模块配置加载结果的回调
        ServiceRegistry.setModuleCallback(this);

        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.swipe_menu_recycler_view);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        refreshLayout = (PtrFrameLayout) findViewById(R.id.recycler_view_ptr_frame);
        // The header moves at 1/2.7 of the pull, triggers at 1.6 times its height and refreshes on
        // release. It closes in 200 and 500 ms and stays shown while the refresh runs.
        refreshLayout.setResistance(2.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.6f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(500);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);

        final PtrClassicDefaultHeader ptrClassicDefaultHeader = new PtrClassicDefaultHeader(context);
        ptrClassicDefaultHeader.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        // The class and key scope the header's stored last-refresh time to this screen.
        ptrClassicDefaultHeader.setLastUpdateTimeRelateObject(ElectricalEnergyAnalysisActivity.class);
        ptrClassicDefaultHeader.setLastUpdateTimeKey("ElectricalEnergyAnalysisActivity");
        // Resets the header to its idle state before it is attached.
        ptrClassicDefaultHeader.onUIReset(refreshLayout);

        refreshLayout.setHeaderView(ptrClassicDefaultHeader);
        refreshLayout.addPtrUIHandler(ptrClassicDefaultHeader);

        refreshLayout.setPtrHandler(new ElectricalEnergyRefreshHandler(this));
        final FixedVirtualLayoutManager layoutManager = new FixedVirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // The shared pool keeps up to 5 detached views of view type 4.
        viewPool.setMaxRecycledViews(4, 5);
        int t = (int) context.getResources().getDimension(R.dimen.x12);
        MarginLayoutHelper spaceSover = new LinearLayoutHelper();
        spaceSover.setMarginTop(t);
        spaceSover.setMarginBottom(t);

        List<String> space = new ArrayList<>();
        space.add("f4f4f4");
        new SpacerAdapter(context, spaceSover, 1, space);

        LinearLayoutHelper summaryLayoutHelper = new LinearLayoutHelper();
        // Default period when no time pick was passed: type 3, with the start and end derived from
        // the current date-time.
        if (null == timePick) {
            timePick = new TimePickerViewSmall.TimePickedEntity();
            timePick.timeType = 3;
            timePick.timeStart = TimePickerViewSmall.padToDateTimeStart(DateUtils.getNowDateTime());
            timePick.timeEnd = TimePickerViewSmall.getPeriodEnd(DateUtils.getNowDateTime());
        }
        summaryAdapter = new FaultStatisticsAdapter(context, summaryLayoutHelper, 1, timePick,
                new SystemRunFaultStatisticsBean(), 0, 0, "");
        // Supplies a time listener that holds this activity, and the activity itself as click
        // listener; a second listener follows.
        summaryAdapter.setCallback(new ElectricalEnergyTimeListener(this), this);

        summaryAdapter.setListener(new ElectricalEnergyFragmentListener(this));
        LinearLayoutHelper itemLayoutHelper = new LinearLayoutHelper();

        // Every delegate adapter gets its own LayoutHelper instance, because vlayout lays out each
        // adapter through its own helper.
        detailAdapter = new CurveRankAdapter(context, itemLayoutHelper, 1,
                new AdapterCommonBean());
        detailAdapter.setCallback(new ElectricalEnergyTabListener(this));

        LinearLayoutHelper detailLayoutHelper = new LinearLayoutHelper();
        itemAdapter = new EnergyStatAdapter(context, detailLayoutHelper, 1,
                new AdapterCommonBean());
        itemAdapter.setCallback(new ElectricalEnergySwitchListener(this));

        // Lets a touch listener holding this activity see every touch on the list items.
        recyclerView.addOnItemTouchListener(new ElectricalEnergyTouchListener(this));
        //addAdapters
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        // The order in this list sets the on-screen order: fault statistics, curve rank, energy
        // stats.
        adapters.add(summaryAdapter);
        adapters.add(detailAdapter);
        adapters.add(itemAdapter);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
        //获取当前时间
        queryTime = DateUtils.getNowDateTime();
        queryDate = DateUtils.getNowDateTime();
        DateUtils.getCurrentMonthEnd();
        // No request is made here, so the dialog shown earlier is closed now. Data loading starts
        // later from onResult once the configuration arrives.
        dismissProgress();
    }

    /**
     * Follows the same guarded pattern as the other loaders: offline shows a tip and resets the
     * dialog and header, otherwise the chain runs on IO and is observed on the main thread.
     */
    final void loadData() {
        showProgress();
        final Context context = getApplicationContext();
        if (!CommonUtils.isNetworkConnected(context)) {//判断网络
            showTip(context.getString(R.string.big_no_available_net), "");
            dismissProgress();
            return;
        }
        // onErrorReturn converts failures into a value, so the result callback always receives
        // onNext instead of onError.
        Observable.create(new SubItemRankSubscriber(this, context)).onErrorReturn(
                new ElectricalEnergyFallbackMapper(this, context)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(
                new ElectricalEnergyResultCallback(this, context));
    }

    /**
     * Runs a separate guarded chain whose observer, like the other callbacks, holds this activity.
     */
    final void loadStationList() {
        showProgress();
        final Context context = getApplicationContext();
        if (!CommonUtils.isNetworkConnected(context)) {//判断网络
            showTip(context.getString(R.string.big_no_available_net), "");
            dismissProgress();
            return;
        }
        Observable.create(new ElectricalEnergySource(this, context)).onErrorReturn(
                new EnergyResourceErrorMapper(this, context)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(
                new ElectricalEnergyResultObserver(this, context));
    }

    private void stopRefresh() {
        // swipe stop loading
        if (null != refreshLayout) {
            refreshLayout.refreshComplete();
        }
    }

    private void showProgress() {
        if (null != progressDialog) {
            progressDialog.show();
        }
    }

    /**
     * Every loader's offline branch and onDestroy end here, so the dialog and the refresh header
     * are reset together.
     */
    final void dismissProgress() {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        stopRefresh();
    }

    /**
     * rIndex is given only to the result callback; the emitter and the error mapper do not receive
     * it.
     */
    final void loadByIndex(int rIndex) {
        showProgress();
        final Context context = getApplicationContext();
        //判断网络
        if (!CommonUtils.isNetworkConnected(context)) {
            showTip(context.getString(R.string.big_no_available_net), "");
            dismissProgress();
            return;
        }
        // The telemetry curve request runs on IO; any error becomes a value, and the callback
        // receives it on the main thread together with rIndex.
        Observable.create(new TelemetryCurveEmitter(this, context)).onErrorReturn(
                new TelemetryCurveErrorMapper(this, context)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(
                new TelemetryCurveCallback(this, context, rIndex));
    }

    /**
     * 模块配置加载结果回调: 100 加载完成, 101 加载失败时提示错误
     */
    @Override
    public <T> void onResult(int out, int more, T input) {
        // Only codes 100 and 101 are handled. For example, out 101 with a null input shows the
        // network error tip, while out 100 with a null input returns silently.
        final Context context = getApplicationContext();

        // 根据不同的数据回调标识，存在取数动作的进行相应的处理
        if (out != 100
                && out != 101) {
            return;
        }

        if (input == null) {
            if (out == 101) {
                showTip(context.getString(R.string.big_error_network), "");
            }
            return;
        }

        // 判断配置类型
        boolean bModuleConfig = input instanceof ModuleConfigBean;
        // Input of any other type is treated like missing input: it shows a tip for 101 and stays
        // silent for 100.
        if (!bModuleConfig) {
            if (out == 101) {
                showTip(context.getString(R.string.big_error_network), "");
            }
            return;
        }

        // 正常完成数据结果回调
        this.moduleConfig = (ModuleConfigBean) input;
        // The config is stored before a stage is chosen so the loaders can read it. For example,
        // with loadStage 0, a callback of (100, x, bean) runs loadByIndex(0).
        switch (this.loadStage) {
            // 模块的整体配置加载完成后，进行指定阶段的取数
            case 0: {
                loadByIndex(0);
            } break;
            case 1: {
                loadByPosition(0);
            } break;
        }
    }

    /**
     * ordinal is passed only to ElectricalEnergyDataCallback; the request itself is built from the
     * activity and context alone.
     */
    final void loadByPosition(int ordinal) {
        showProgress();
        final Context context = getApplicationContext();
        //判断网络
        if (!CommonUtils.isNetworkConnected(context)) {
            showTip(context.getString(R.string.big_no_available_net), "");
            dismissProgress();
            return;
        }

        Observable.create(new ElectricalEnergyEmitter(this, context)).onErrorReturn(
                new ElectricalEnergyErrorMapper(this, context)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(
                new ElectricalEnergyDataCallback(this, context, ordinal));
    }
}

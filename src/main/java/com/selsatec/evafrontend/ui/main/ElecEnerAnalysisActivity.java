/*
 * Shows the electrical energy analysis screen and starts loading its data as soon as the screen is
 * set up. initData builds the title bar, a pull-to-refresh frame and a vlayout RecyclerView made
 * of three delegate adapters (fault statistics with a time picker, energy rank, user curve), and
 * then calls loadData. Each request runs on the RxJava IO scheduler. A fallback turns any error
 * into a value, and the result is delivered on the main thread to a callback object that holds
 * this activity. The package-visible fields (time pick, query dates, adapters, selected id) are
 * the state those helper classes share with the activity. A progress dialog is shown before each
 * request, and dismissProgress both hides it and ends the refresh header.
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
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.SystemRunFaultStatisticsBean;
import com.selsatec.evafrontend.entity.mainconsole.AdapterCommonBean;
import com.selsatec.evafrontend.ui.BaseActivity;
import com.selsatec.evafrontend.ui.adapter.SpacerAdapter;
import com.selsatec.evafrontend.ui.console.adapter.EnergyRankAdapter;
import com.selsatec.evafrontend.ui.console.adapter.FaultStatAdapter;
import com.selsatec.evafrontend.ui.console.adapter.UserCurveAdapter;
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

public class ElecEnerAnalysisActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initData; until then it is null, which is why showProgress and dismissProgress
     * check for null first.
     */
    private LoadProgressDialog progressDialog = null;
    private SwipeMenuRecyclerView recyclerView = null;
    private int operationType = 0;
    /**
     * Read from the "timePick" intent extra. When that extra is absent, initData builds a default
     * before the summary adapter is created, so the adapter never receives null.
     */
    TimePickerViewSmall.TimePickedEntity timePick = null;
    private PtrFrameLayout refreshLayout = null;//下拉刷新

    /**
     * Both query strings are set to the current date-time near the end of initData, before the
     * first loadData call.
     */
    String queryDate = "";
    String queryTime = "";
    FaultStatAdapter summaryAdapter = null;
    EnergyRankAdapter detailAdapter = null;
    UserCurveAdapter itemAdapter = null;

    int selectedItemId = 0;

    @Override
    public void onClick(View v) {
        // Only the exit button is handled here; any other view id falls through and does nothing.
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
        // Hides the dialog and resets the pull header so neither is left running after the
        // activity is destroyed.
        dismissProgress();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_elec_ener_analysis;
    }

    @Override
    protected void initData() {
        final Context context = getApplicationContext();

        StationBean lStation = (StationBean) getIntent().getSerializableExtra("StationBean");
        timePick = (TimePickerViewSmall.TimePickedEntity) getIntent().getSerializableExtra("timePick");
        // When the caller passes no "OperationType" extra, the value defaults to 1.
        operationType = getIntent().getIntExtra("OperationType", 1);

        RelativeLayout exit = (RelativeLayout) findViewById(R.id.rl_common_exit);
        RelativeLayout menu = (RelativeLayout) findViewById(R.id.rl_local_menu);
        exit.setVisibility(View.VISIBLE);
        exit.setOnClickListener(this);
        // INVISIBLE still keeps the menu's layout space, so the title bar keeps its shape, and
        // clearing the listener makes the hidden area inert.
        menu.setVisibility(View.INVISIBLE);
        menu.setOnClickListener(null);
        TextView tv_title = (TextView) findViewById(R.id.tv_my_project_title);
        tv_title.setText("电能分析");
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_title.setTextColor(context.getResources().getColor(R.color.color_222222));

        // The dialog must exist before showProgress is called on the next line, or that call would
        // do nothing.
        progressDialog = new LoadProgressDialog(this, 3, false, false);
        showProgress();
        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.swipe_menu_recycler_view);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        refreshLayout = (PtrFrameLayout) findViewById(R.id.recycler_view_ptr_frame);
        // The header moves at 1/2.7 of the finger distance, and it has to be pulled to 1.6 times
        // its height to trigger a refresh. It closes in 200 ms and 500 ms, the refresh fires on
        // release rather than at the threshold, and the header stays visible while the refresh
        // runs.
        refreshLayout.setResistance(2.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.6f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(500);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);

        final PtrClassicDefaultHeader ptrClassicDefaultHeader = new PtrClassicDefaultHeader(context);
        ptrClassicDefaultHeader.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        // The class and key scope the header's stored last-refresh time to this screen.
        ptrClassicDefaultHeader.setLastUpdateTimeRelateObject(ElecEnerAnalysisActivity.class);
        ptrClassicDefaultHeader.setLastUpdateTimeKey("ElecEnerAnalysisActivity");
        // Puts the header into its initial state before it is attached to the frame.
        ptrClassicDefaultHeader.onUIReset(refreshLayout);

        refreshLayout.setHeaderView(ptrClassicDefaultHeader);
        refreshLayout.addPtrUIHandler(ptrClassicDefaultHeader);

        refreshLayout.setPtrHandler(new ElecEnerRefreshHandler(this));
        final FixedVirtualLayoutManager layoutManager = new FixedVirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // The shared pool keeps up to 5 detached views of view type 4 for reuse.
        viewPool.setMaxRecycledViews(4, 5);
        // The x12 dimension becomes the top and bottom margin of the spacer layout helper.
        int t = (int) context.getResources().getDimension(R.dimen.x12);
        MarginLayoutHelper spaceSover = new LinearLayoutHelper();
        spaceSover.setMarginTop(t);
        spaceSover.setMarginBottom(t);

        List<String> space = new ArrayList<>();
        space.add("f4f4f4");
        new SpacerAdapter(context, spaceSover, 1, space);

        LinearLayoutHelper summaryLayoutHelper = new LinearLayoutHelper();
        // Default period when no time was passed in: time type 3, with the start and end derived
        // from the current date-time by the picker's helpers.
        if (null == timePick) {
            timePick = new TimePickerViewSmall.TimePickedEntity();
            timePick.timeType = 3;
            timePick.timeStart = TimePickerViewSmall.padToDateTimeStart(DateUtils.getNowDateTime());
            timePick.timeEnd = TimePickerViewSmall.getPeriodEnd(DateUtils.getNowDateTime());
        }
        summaryAdapter = new FaultStatAdapter(context, summaryLayoutHelper, 1, timePick,
                new SystemRunFaultStatisticsBean(), 0, 0, "");
        // The adapter gets a time-pick listener that holds this activity, and it also gets the
        // activity as its click listener.
        summaryAdapter.bind(new ElecEnerTimePickListener(this), this);

        LinearLayoutHelper itemLayoutHelper = new LinearLayoutHelper();
        itemAdapter = new UserCurveAdapter(context, itemLayoutHelper, 1, new AdapterCommonBean());
        itemAdapter.setCallback(new ElecEnerNoOpListener(this));

        LinearLayoutHelper detailLayoutHelper = new LinearLayoutHelper();
        detailAdapter = new EnergyRankAdapter(context, detailLayoutHelper, 1,
                new AdapterCommonBean());
        detailAdapter.setCallback(new ElecEnerTypeSelectListener(this));
        //addAdapters
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        // The order in this list is the order on screen: summary first, then rank, then curve.
        adapters.add(summaryAdapter);
        adapters.add(detailAdapter);
        adapters.add(itemAdapter);
        // The delegate adapter has to be built on the same layout manager that was set on the
        // recycler.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
        //获取当前时间
        queryTime = DateUtils.getNowDateTime();
        queryDate = DateUtils.getNowDateTime();
        DateUtils.getCurrentMonthEnd();
        // The first request starts here directly, so data loads without the user having to pull.
        loadData();//访问服务器
    }

    /**
     * Gives up early without a network connection: it shows a tip and calls dismissProgress so the
     * dialog and the header do not stay open.
     */
    final void loadData() {
        showProgress();
        final Context context = getApplicationContext();
        if (!CommonUtils.isNetworkConnected(context)) {//判断网络
            showTip(context.getString(R.string.big_no_available_net), "");
            dismissProgress();
            return;
        }
        // onErrorReturn turns a failure into a normal value, so the callback always receives
        // onNext rather than onError. Work is subscribed and unsubscribed on IO, and the result is
        // observed on the main thread so the callback can touch views.
        Observable.create(new ElecEnerAnalysisRankRequest(this, context)).onErrorReturn(
                new ElecEnerAnalysisRankFallback(this, context)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(
                new ElecEnerAnalysisRankCallback(this, context));
    }

    /**
     * Loads through a second chain with the same network guard and threading as loadData.
     */
    final void loadStationList() {
        showProgress();
        final Context context = getApplicationContext();
        if (!CommonUtils.isNetworkConnected(context)) {//判断网络
            showTip(context.getString(R.string.big_no_available_net), "");
            dismissProgress();
            return;
        }
        // 在后台请求与结果回调之间共享的结果容器
        final String[] lUserId = {""};
        Observable.create(new ElecEnerRankLoader(this, lUserId, context)).onErrorReturn(
                new ElecEnerAnalysisRankErrorMapper(this, context)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(
                new ElecEnerAnalysisRankMerger(this, context, lUserId));
    }

    /**
     * Collapses the pull-to-refresh header; the null check covers calls made before initData has
     * found the view.
     */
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
     * Every request path ends here, including the offline early return and onDestroy, so the
     * dialog and the pull header are always reset together.
     */
    final void dismissProgress() {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        stopRefresh();
    }
}

/*
 * Builds a screen whose list holds a grid of status categories and then a spacer row, all inside a
 * pull-to-refresh frame. initData reads the intent extras and sets up the title bar, the progress
 * dialog and the refresh header. It then assembles a DelegateAdapter over a virtual layout manager
 * and finally calls loadData. loadData checks connectivity and runs a DeviceStatisticsLoader on
 * the io scheduler; errors go through DeviceAbnormalErrorMapper and the result is observed by
 * DeviceAbnormalCallback on the main thread. finishLoading is the shared exit that hides the
 * dialog and ends the refresh animation.
 */
package com.selsatec.evafrontend.ui.main;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.commonwrapper.vlayout.FixedVirtualLayoutManager;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.mainconsole.ConsoleItem;
import com.selsatec.evafrontend.report.ReportTableBuilder;
import com.selsatec.evafrontend.ui.BaseActivity;
import com.selsatec.evafrontend.ui.adapter.SpacerAdapter;
import com.selsatec.evafrontend.ui.console.adapter.StatusAdapter;
import com.selsatec.evafrontend.util.CommonUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import taiang.libdialog.dialog.LoadProgressDialog;

/**
 * Shows alarm or offline device statistics in a category grid with pull-to-refresh. OperationType
 * 4 (the map's offline tile) selects offline, and any other value (the alarm tile's 2) selects alarm.
 */
public class DeviceStatisticsListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts at 1, but initData overwrites it with the OperationType extra, which is 0 when the
     * extra is absent.
     */
    int operationType = 1;
    //主控件区域
    private SwipeMenuRecyclerView recyclerView = null;
    private PtrFrameLayout refreshLayout = null;
    private LoadProgressDialog progressDialog = null;

    //adapter
    StatusAdapter categoryAdapter = null;

    /**
     * Both helpers check for null, so this can run before initData has built the dialog and the
     * refresh frame.
     */
    final void finishLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        stopRefresh();
    }

    /**
     * Shows the progress dialog first. The offline branch then has to call finishLoading itself,
     * or the dialog would stay on screen.
     */
    final void loadData() {
        showProgress();

        final Context context = this.getApplicationContext();

        boolean isNetwork = CommonUtils.isNetworkConnected(context);

        if (!isNetwork) {
            showToast(context.getString(R.string.bad_net), "");

            finishLoading();
            return;
        }

        // The mapper turns any error into an ordinary value, so the callback receives a result
        // instead of onError. The work runs and is disposed on the io scheduler, and results are
        // observed on the main thread so they can touch views.
        Observable.create(new DeviceStatisticsLoader(this, context))
            .onErrorReturn(new DeviceAbnormalErrorMapper(this, context))
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DeviceAbnormalCallback(this, context));
    }

    private void stopRefresh() {
        PtrFrameLayout layout = refreshLayout;

        if (layout != null) {
            layout.refreshComplete();
        }
    }

    /**
     * Does nothing until initData has created the dialog.
     */
    private void showProgress() {
        LoadProgressDialog dialog = progressDialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Order matters here: the dialog and the refresh frame are built before the final loadData
     * call, which uses both.
     */
    @Override
    protected void initData() {
        final Context context = this.getApplicationContext();

        StationBean station = (StationBean) this.getIntent().getSerializableExtra("StationBean");

        // A missing extra yields 0. The title, the column count and the header-row kind below all
        // treat 0 the same way as the alarm value 2.
        operationType = this.getIntent().getIntExtra("OperationType", 0);

        RelativeLayout backBtn = this.findViewById(R.id.top_left_back);
        RelativeLayout exitBtn = this.findViewById(R.id.top_right);

        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);

        // INVISIBLE, unlike GONE, keeps the button's space in the title bar. Its listener is
        // removed as well.
        exitBtn.setVisibility(View.INVISIBLE);
        exitBtn.setOnClickListener(null);

        TextView titleView = this.findViewById(R.id.text_title);

        String titleName = "告警设备";

        if (operationType == 4) {
            titleName = "离线设备";
        }

        titleView.setText(titleName);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(context.getResources().getColor(R.color.color_222222));

        this.progressDialog = new LoadProgressDialog(this, 3, false, false);
        showProgress();

        this.recyclerView = this.findViewById(R.id.recycler_view);
        // The cast assumes the default animator is still installed. Turning off change animations
        // stops the cross-fade when an item is rebound in place.
        DefaultItemAnimator recyclerViewItemAnimator = (DefaultItemAnimator)this.recyclerView.getItemAnimator();
        recyclerViewItemAnimator.setSupportsChangeAnimations(false);

        this.refreshLayout = this.findViewById(R.id.swipe_refresh_layout);
        // Resistance 2.7 makes the header move slower than the finger. A pull of 1.6 times the
        // header height is needed before release triggers a refresh.
        this.refreshLayout.setResistance(2.7f);
        this.refreshLayout.setRatioOfHeaderHeightToRefresh(1.6f);
        this.refreshLayout.setDurationToClose(200);
        this.refreshLayout.setDurationToCloseHeader(500);
        // With false, the refresh starts on release rather than as soon as the threshold is
        // crossed. The header then stays visible while the refresh runs.
        this.refreshLayout.setPullToRefresh(false);
        this.refreshLayout.setKeepHeaderWhenRefresh(true);

        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        // The class and key give the header a place to store and show its last-update time.
        header.setLastUpdateTimeRelateObject(DeviceStatisticsListActivity.class);
        header.setLastUpdateTimeKey("DeviceStatisticsListActivity");
        // Puts the header into its idle state before it is attached.
        header.onUIReset(this.refreshLayout);

        this.refreshLayout.setHeaderView(header);
        // Registering the header as a UI handler lets it follow pull and refresh state changes;
        // the separate PtrHandler decides what a refresh does.
        this.refreshLayout.addPtrUIHandler(header);
        this.refreshLayout.setPtrHandler(new DeviceStatisticsRefreshHandler(this));

        FixedVirtualLayoutManager layoutManager = new FixedVirtualLayoutManager(context);

        this.recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

        this.recyclerView.setRecycledViewPool(viewPool);
        // Lets the shared pool keep up to five recycled views of view type 4.
        viewPool.setMaxRecycledViews(4, 5);

        //分隔区域
        int space = (int) context.getResources().getDimension(R.dimen.x12);
        // Declared as MarginLayoutHelper but built as a LinearLayoutHelper. It gives the spacer
        // row a margin of the x12 dimension above and below.
        MarginLayoutHelper marginLayoutHelper = new LinearLayoutHelper();
        marginLayoutHelper.setMarginTop(space);
        marginLayoutHelper.setMarginBottom(space);

        List<String> tempSpace = new ArrayList<>();
        tempSpace.add("f4f4f4");

        SpacerAdapter spacerAdapter = new SpacerAdapter(context, marginLayoutHelper, 1, tempSpace);

        // Offline gets 5 columns and any other type gets 6. This pairs with header-row kind 1 for
        // offline and 2 otherwise, chosen below.
        int colCount = 6;
        if (operationType == 4) {
            colCount = 5;
        }

        GridLayoutHelper categoryHelper = new GridLayoutHelper(colCount);
        //支持类似margin属性的设置
        categoryHelper.setVGap(2);
        categoryHelper.setHGap(2);
        // With auto-expand off, a short last row keeps normal cell widths instead of stretching to
        // fill the width. Gaps and padding are 2 and the top and bottom margins are 20.
        categoryHelper.setAutoExpand(false);
        categoryHelper.setPadding(2, 2, 2, 2);
        categoryHelper.setMargin(0, 20, 0, 20);
        categoryHelper.setBgColor(context.getResources().getColor(R.color.lib_c_ffffff));

        List<ConsoleItem> categoryDatas = ReportTableBuilder.createHeaderRows(context, operationType == 4 ? 1 : 2);

        this.categoryAdapter = new StatusAdapter(context, categoryHelper, 1, categoryDatas, 0);
        this.categoryAdapter.setListener(new DeviceStatisticsItemClickListener(this));

        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        // DelegateAdapter lays out adapters in list order, so the category grid comes first and
        // the spacer below it.
        adapters.add(categoryAdapter);
        adapters.add(spacerAdapter);

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);

        this.recyclerView.setAdapter(delegateAdapter);

        // Called last, after every view loadData and its callbacks use has been created.
        this.loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.count_analysis_report;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; any other id falls through to a no-op.
        switch (v.getId()) {
            //顶部返回按钮事件
            case R.id.top_left_back: {
                this.finish();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Hides the dialog so it does not stay tied to the destroyed window, and completes any
        // refresh still in progress.
        this.finishLoading();
    }
}

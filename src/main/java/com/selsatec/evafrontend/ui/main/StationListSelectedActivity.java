/*
 * Station picker that lists stations and their projects in a tree adapter inside a pull-to-refresh
 * RecyclerView. initData builds the same title bar, progress dialog, refresh header and
 * DelegateAdapter layout as the plain station list, then always requests the station list. The
 * three load methods share one pattern: show progress, stop when checkNetwork returns true,
 * otherwise run an Observable source on an io thread with errors turned into values, and handle
 * the result on the main thread. loadStationProjects also records the chosen station in stationId.
 * isActivityFinishing combines the finishing check with hideLoading.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.commonwrapper.vlayout.FixedVirtualLayoutManager;
import com.selsatec.evafrontend.entity.GroupProjectStationBean;
import com.selsatec.evafrontend.entity.ProjectBean;
import com.selsatec.evafrontend.service.DialogCallback;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.ui.BaseActivity;
import com.selsatec.evafrontend.ui.tree.ProjectTreeAdapter;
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

public class StationListSelectedActivity extends BaseActivity implements View.OnClickListener, ResultCallback, DialogCallback {
    private LoadProgressDialog progressDialog = null;
    private SwipeMenuRecyclerView recyclerView = null;
    private PtrFrameLayout refreshLayout = null;
    ProjectTreeAdapter adapter = null;
    List<ProjectBean> projectList = new ArrayList<ProjectBean>();
    private GroupProjectStationBean groupBean = null;
    /**
     * Set by loadStationProjects before its network check, so it holds the last requested station
     * even when no request was sent.
     */
    String stationId = "";
    private String searchKeyword = "";
    boolean loaded = false;

    /**
     * 关闭进度条，取消刷新等动作
     */
    final void hideLoading() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        this.stopRefresh();
    }

    final void loadStations() {
        showProgress();
        Context appCtx = getApplicationContext();
        // When checkNetwork returns true, the request is skipped and the progress is closed again.
        if (checkNetwork()) {
            hideLoading();
            return;
        }
        // The error fallback converts any failure from the source into a value, and observeOn
        // moves StationListGroupCallback onto the main thread, where views may be changed.
        Observable.create(new StationListOnSubscribe(this, appCtx))
                .onErrorReturn(new StationErrorFallback(this, appCtx))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StationListGroupCallback(this, appCtx));
    }

    /**
     * Returns true and closes progress and refresh when the activity is finishing, so one call
     * both tests and cleans up; otherwise it returns false with no side effect.
     */
    final boolean isActivityFinishing() {
        if (isFinishing()) {
            this.hideLoading();
            return true;
        }
        return false;
    }

    private void stopRefresh() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    /**
     * The null check covers calls made before initData creates the dialog.
     */
    private void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_station_list_select;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_title_back) {
            finish();
        }
    }

    @Override
    public <T> void onResult(int arg0, int arg1, T arg2) {

    }

    @Override
    public void onDialogResult(Context arg0, int arg1, Object arg2) {

    }

    /**
     * hideLoading runs after super.onDestroy, so progress and refresh do not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
    }

    @Override
    protected void initData() {
        Context appCtx = getApplicationContext();
        RelativeLayout rl_title_back = (RelativeLayout) findViewById(R.id.rl_title_back);
        RelativeLayout rl_title_other = (RelativeLayout) findViewById(R.id.rl_title_other);
        rl_title_back.setVisibility(View.VISIBLE);
        rl_title_back.setOnClickListener(this);
        rl_title_other.setVisibility(View.INVISIBLE);
        rl_title_other.setOnClickListener(null);
        Intent intent = getIntent();
        groupBean = (GroupProjectStationBean) intent.getSerializableExtra("GroupProjectStationBean");
        TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
        tv_title_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_title_text.setText(appCtx.getString(R.string.select_station));
        // The dialog must exist before the showProgress call below, whose null check would
        // otherwise skip it.
        this.progressDialog = new LoadProgressDialog(this, 3, false, false);
        showProgress();
        // Right after lookup, change cross-fades are turned off; the cast requires the default
        // animator to be a DefaultItemAnimator.
        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recyclerview);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        refreshLayout = (PtrFrameLayout) findViewById(R.id.store_house_refresh_ptr_layout);
        refreshLayout.setResistance(2.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.6f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(500);
        // Release-to-refresh: a refresh starts when the user lets go after pulling past 1.6 times
        // the header height.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(appCtx);
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        // The last-update time is keyed by this class's name, separate from the key
        // StationListActivity uses.
        header.setLastUpdateTimeRelateObject(StationListSelectedActivity.class);
        header.setLastUpdateTimeKey(StationListSelectedActivity.class.getSimpleName());
        header.onUIReset(refreshLayout);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new StationListSelectedRefreshHandler(this));
        List<ProjectBean> dataSet1 = new ArrayList<ProjectBean>();
        LinearLayoutHelper helper = new LinearLayoutHelper();
        FixedVirtualLayoutManager virtualLayoutManager = new FixedVirtualLayoutManager(appCtx);
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Up to 4 spare views of view type 3 are kept in this pool.
        viewPool.setMaxRecycledViews(3, 4);
        adapter = new ProjectTreeAdapter(appCtx, helper, dataSet1);
        adapter.setItemListener(new StationListItemListener(this, appCtx));
        adapter.setListener(new StationListItemClickListener(this, appCtx));
        List<DelegateAdapter.Adapter> adt = new LinkedList<DelegateAdapter.Adapter>();
        adt.add(adapter);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        delegateAdapter.setAdapters(adt);
        recyclerView.setAdapter(delegateAdapter);
        // Unlike StationListActivity, no group from the intent is shown directly; the station list
        // is always requested.
        loadStations();
    }

    /**
     * Records item as stationId first, then runs the pipeline for that station; item goes both to
     * the source and to ProjectListCallback.
     */
    void loadStationProjects(String item) {
        this.stationId = item;
        showProgress();
        Context appCtx = getApplicationContext();
        if (checkNetwork()) {
            hideLoading();
            return;
        }
        Observable.create(new StationListEmitter(this, item, appCtx))
                .onErrorReturn(new ProjectErrorMapper(this, appCtx))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProjectListCallback(this, appCtx, item));
    }

    /**
     * Runs the same pipeline for stationID but leaves this.stationId unchanged, unlike
     * loadStationProjects. projectBean goes only to StationListSelectedCallback, not to the
     * source.
     */
    void loadProjects(ProjectBean projectBean, final String stationID) {
        showProgress();
        Context appCtx = getApplicationContext();
        if (checkNetwork()) {
            hideLoading();
            return;
        }
        Observable.create(new StationListObservable(this, stationID, appCtx))
                .onErrorReturn(new StationListSelectedErrorMapper(this, appCtx))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StationListSelectedCallback(this, appCtx, stationID, projectBean));
    }
}

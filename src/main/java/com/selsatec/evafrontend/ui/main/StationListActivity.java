/*
 * Shows a selectable list of projects and stations in a pull-to-refresh RecyclerView. initData
 * sets up the title bar, progress dialog, refresh header and a DelegateAdapter holding one
 * ProjectListAdapter. It then shows a GroupProjectStationBean passed in the intent or requests the
 * station list. Both load paths share one pattern: show progress, stop when checkNetwork returns
 * true, otherwise run the source on an io thread, turn errors into values with an error mapper and
 * deliver the result to an observer on the main thread. hideLoading is the shared cleanup that
 * closes the dialog and ends any running refresh.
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
import com.selsatec.evafrontend.ui.tree.ProjectListAdapter;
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

public class StationListActivity extends BaseActivity implements View.OnClickListener, ResultCallback, DialogCallback {
    private SwipeMenuRecyclerView recyclerView = null;
    private LoadProgressDialog progressDialog = null;
    private PtrFrameLayout refreshLayout = null;
    ProjectListAdapter adapter = null;
    List<ProjectBean> projectList = new ArrayList<ProjectBean>();
    /**
     * Read from the intent in initData; null when the extra is absent.
     */
    private GroupProjectStationBean groupBean = null;

    /**
     * The null checks here and in stopRefresh let this run before initData has created the dialog
     * and refresh layout, and again from onDestroy.
     */
    final void hideLoading() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        stopRefresh();
    }

    final void loadStations() {
        showProgress();
        Context appCtx = getApplicationContext();
        // When checkNetwork returns true, no request is made and the spinner is closed right away.
        if (checkNetwork()) {
            hideLoading();
            return;
        }
        // onErrorReturn turns any error from the source into a single value, so the observer gets
        // a result bean instead of an error from the source. The work runs on the io scheduler,
        // and the observer runs on the main thread where it may touch views.
        Observable.create(new StationListSubscriber(this, appCtx))
                .onErrorReturn(new StationListErrorMapper(this, appCtx))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StationListResponseObserver(this, appCtx));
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
        return R.layout.activity_station_list;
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
        // otherwise silently skip it.
        this.progressDialog = new LoadProgressDialog(this, 3, false, false);
        showProgress();
        // Right after lookup, change cross-fades are turned off so updated rows redraw in place;
        // the cast requires the view's item animator to be a DefaultItemAnimator.
        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recyclerview);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        refreshLayout = (PtrFrameLayout) findViewById(R.id.store_house_refresh_ptr_layout);
        refreshLayout.setResistance(2.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.6f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(500);
        // With pull-to-refresh off, a refresh starts when the user releases after pulling past 1.6
        // times the header height, not while still pulling.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(appCtx);
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        // Keys the header's last-update time to this class, so it is tracked apart from other
        // screens.
        header.setLastUpdateTimeRelateObject(StationListActivity.class);
        header.setLastUpdateTimeKey(StationListActivity.class.getSimpleName());
        header.onUIReset(refreshLayout);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new StationListRefreshHandler(this));
        FixedVirtualLayoutManager virtualLayoutManager = new FixedVirtualLayoutManager(appCtx);
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Allows up to 4 spare views of view type 3 in this pool.
        viewPool.setMaxRecycledViews(3, 4);
        List<ProjectBean> dataSet1 = new ArrayList<ProjectBean>();
        LinearLayoutHelper helper = new LinearLayoutHelper();
        // The adapter starts with an empty list.
        adapter = new ProjectListAdapter(appCtx, helper, dataSet1);
        adapter.setItemListener(new StationListSelectionListener(this, appCtx));
        adapter.setListener(new StationSelectListener(this, appCtx));
        List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> adt = new LinkedList<com.alibaba.android.vlayout.DelegateAdapter.Adapter>();
        adt.add(adapter);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        delegateAdapter.setAdapters(adt);
        recyclerView.setAdapter(delegateAdapter);
        // a group handed over with projects is shown directly, otherwise the list is requested
        if (groupBean != null && groupBean.mGroupBeanList != null && groupBean.mGroupBeanList.size() > 0) {
            loadGroup(groupBean);
        } else {
            loadStations();
        }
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
     * hideLoading runs after super.onDestroy, so the dialog and refresh header are closed along
     * with the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
    }

    /**
     * Same pipeline as loadStations, but the source is built from the bean passed in rather than
     * from the application context, and it has its own error mapper and observer.
     */
    private void loadGroup(GroupProjectStationBean bean) {
        showProgress();
        Context appCtx = getApplicationContext();
        if (checkNetwork()) {
            hideLoading();
            return;
        }
        Observable.create(new StationListSource(this, bean))
                .onErrorReturn(new StationGroupErrorMapper(this, appCtx))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StationListResultObserver(this, appCtx));
    }
}

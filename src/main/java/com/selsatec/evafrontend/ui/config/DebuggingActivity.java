/*
 * Shows a module's debugging entries in a pull-to-refresh list. initData reads the
 * ModuleConfigBean from the launching intent and sets up the title bar, progress dialog, refresh
 * header and a one-adapter virtual-layout list, then calls loadData. loadData checks the network
 * and runs the fetch on the io scheduler. Errors are turned into values, and the result goes to a
 * response callback on the main thread. finishLoading is the common end point that closes both the
 * dialog and the refresh header; it is package-private, so the helpers built with this activity
 * can reach it.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.schedulers.Schedulers;
import android.app.Dialog;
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
import com.selsatec.evafrontend.commonwrapper.vlayout.FixedVirtualLayoutManager;
import com.selsatec.evafrontend.entity.DebuggingBeanJson;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.ui.BaseActivity;
import com.selsatec.evafrontend.ui.adapter.DebuggingAdapter;
import com.selsatec.evafrontend.util.CommonUtils;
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

public class DebuggingActivity extends BaseActivity implements View.OnClickListener {
    private LoadProgressDialog progressDialog = null;
    private SwipeMenuRecyclerView recyclerView = null;
    private PtrFrameLayout refreshLayout = null;
    DebuggingAdapter adapter = null;
    List<DebuggingBeanJson.DebuggingBean> debuggingBeans = new ArrayList<>();

    /**
     * Both parts are null-checked, so this may run before initData has built the views, and again
     * after loading has already ended.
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

    private void showLoading() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_debugging;
    }

    @Override
    protected void initData() {
        Context context = getApplicationContext();
        Intent intent = getIntent();
        // The extra may be missing, and the same possibly null value goes to both the title and
        // loadData; with null the title is only the fixed suffix.
        ModuleConfigBean moduleConfig = (ModuleConfigBean) intent.getSerializableExtra("ModuleConfigBean");
        //top
        RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.title_back_layout);
        RelativeLayout rightLayout = (RelativeLayout) findViewById(R.id.title_menu_layout);
        leftLayout.setVisibility(View.VISIBLE);
        leftLayout.setOnClickListener(this);
        // INVISIBLE keeps the menu slot's space in the title bar, and clearing its listener stops
        // taps on it.
        rightLayout.setVisibility(View.INVISIBLE);
        rightLayout.setOnClickListener(null);
        TextView titleTextView = (TextView) findViewById(R.id.title_text);
        String devName = moduleConfig == null ? "" : moduleConfig.getName();
        titleTextView.setText(devName + "调试信息");
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleTextView.setTextColor(getApplicationContext().getResources().getColor(R.color.color_ffffff));
        //dialog
        progressDialog = new LoadProgressDialog(this, 3, false, false);
        showLoading();
        //recyclerview
        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.swipe_recycler_view);
        // The cast expects RecyclerView's default animator. Turning off change animations stops
        // rows from cross-fading when they are updated in place.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        //下拉刷新
        refreshLayout = (PtrFrameLayout) findViewById(R.id.ptr_frame_layout);
        // Header travel is the drag divided by 2.7. A refresh starts only when the pull passes 1.6
        // header heights, and only on release because pull-to-refresh is off. The header takes 200
        // ms to settle and 500 ms to close after completion, and it stays visible while
        // refreshing.
        refreshLayout.setResistance(2.7F);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.6F);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(500);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);

        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        // Keying the last-update time on this class keeps the header's "last updated" text apart
        // from other screens.
        header.setLastUpdateTimeRelateObject(DebuggingActivity.class);
        header.setLastUpdateTimeKey(DebuggingActivity.class.getSimpleName());
        header.onUIReset(refreshLayout);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);

        // 下拉刷新
        PtrHandler ptrHandler = new DebuggingRefreshHandler(this, moduleConfig);
        refreshLayout.setPtrHandler(ptrHandler);
        // 布局管理器
        FixedVirtualLayoutManager layoutManager = new FixedVirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // view pool
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // At most three recycled views of view type 3 are kept; other types keep the pool's
        // default limit.
        viewPool.setMaxRecycledViews(3, 3);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // The adapter receives this new local list, not the field of the same name, so clearing
        // the field in onDestroy does not touch the adapter's data.
        List<DebuggingBeanJson.DebuggingBean> debuggingBeans = new ArrayList<>();
        //调试信息
        adapter = new DebuggingAdapter(context, linearLayoutHelper, 0, debuggingBeans);
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        adapters.add(adapter);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);

        loadData(moduleConfig);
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
        // Closes a dialog that is still open when the screen goes away, so it does not outlive its
        // window.
        finishLoading();
        if (debuggingBeans != null) {
            if (debuggingBeans.size() > 0) {
                debuggingBeans.clear();
            }
        }
    }

    /**
     * The dialog is shown first. The offline branch closes it again here before returning;
     * otherwise closing is left to the callbacks of the chain.
     */
    void loadData(ModuleConfigBean moduleConfig) {
        //debug message
        showLoading();
        final Context context = getApplicationContext();
        boolean connected = CommonUtils.isNetworkConnected(context);
        if (!connected) {
            showMessage(context.getString(R.string.network_unavailable), "");
            finishLoading();
            return;
        }

        // onErrorReturn turns a failure into an ordinary item through the mapper, so the
        // main-thread callback handles both outcomes. Work and disposal both run on the io
        // scheduler.
        Observable.create(new DebuggingFetchSubscriber(this, context, moduleConfig))
                .onErrorReturn(new DebuggingErrorMapper(this, context))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DebuggingResponseCallback(this, context, moduleConfig));
    }
}

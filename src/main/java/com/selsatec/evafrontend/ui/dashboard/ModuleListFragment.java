/*
 * Hosts the module list. On lazy view creation it inflates the layout, sets up a RecyclerView with
 * a virtual layout manager and a single ModuleAdapter, registers itself in ServiceRegistry and
 * requests the list. Loading runs through an RxJava chain whose source, error mapper and observer
 * are separate classes. The progress wheel is shown before each request and hidden here on the
 * early offline return. Another component can trigger a reload by calling onResult with message
 * type 1.
 */
package com.selsatec.evafrontend.ui.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selsatec.evafrontend.commonwrapper.vlayout.FixedVirtualLayoutManager;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.ui.adapter.ModuleAdapter;
import com.selsatec.evafrontend.ui.main.ElectricalEnergyAnalysisActivity;
import com.selsatec.evafrontend.util.CommonUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import parkinglot.evaframework.R;
import taiang.libdialog.dialog.ProgressWheel;

public class ModuleListFragment extends BaseFragment implements ResultCallback {
    private SwipeMenuRecyclerView recyclerView = null;
    private ProgressWheel progressWheel = null;
    ModuleAdapter moduleAdapter = null;

    private void showLoading() {
        // Both loading helpers do nothing until initViews has found the progress wheel.
        if (progressWheel != null) {
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Any exception from inflation or initViews, such as a failed cast, is printed and
        // swallowed. That leaves the view partly set up and possibly without a data request.
        try {
            setContentView(R.layout.module_fragment);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void hideLoading() {
        if (progressWheel != null) {
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        Context ctx = ((ElectricalEnergyAnalysisActivity) getActivity()).getApplicationContext();
        // Registration happens before the first request, so onResult can be reached through the
        // registry from then on.
        ServiceRegistry.setModuleListCallback(this);
        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recyclerView);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // 创建VirtualLayoutManager对象
        FixedVirtualLayoutManager virtualLayoutManager = new FixedVirtualLayoutManager(ctx);

        // 设置RecyclerView的LayoutManager为VirtualLayoutManager
        recyclerView.setLayoutManager(virtualLayoutManager);

        // A pool owned by this list; view type 4 keeps up to 5 recycled views.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);

        recycledViewPool.setMaxRecycledViews(4, 5);

        // 每块区域有各自的LayoutHelper
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();

        // The adapter starts with one empty ModuleConfigBean, so a single row exists before any
        // response arrives.
        List<ModuleConfigBean> list = new ArrayList<>();
        list.add(new ModuleConfigBean());
        moduleAdapter = new ModuleAdapter(ctx, linearLayoutHelper, 1, list);
        // Row clicks go to ModuleItemClickListener, which forwards the tapped bean through
        // ServiceRegistry.
        moduleAdapter.setClickListener(new ModuleItemClickListener(this, ctx));
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        adapters.add(moduleAdapter);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
        // Data is first requested only after the adapter is attached.
        loadData();
    }

    // 下面是访问服务器的处理:
    final void loadData() {
        // The wheel is shown before the network check, so the offline path must hide it again.
        showLoading();
        Context ctx = getApplicationContext();
        if (!CommonUtils.isNetworkConnected(ctx)) {
            ((ElectricalEnergyAnalysisActivity) getActivity()).showMessage(ctx.getString(parkinglot.evaframework.R.string.main_method_net_interrupt), "");
            hideLoading();
            return;
        }

        // The request runs off the main thread. onErrorReturn turns failures into a -1112 item, so
        // EnergyModuleListCallback handles every outcome on the main thread.
        Observable
                .create(new ModuleListSource(this, ctx))
                .onErrorReturn(new ModuleErrorMapper(this, ctx))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EnergyModuleListCallback(this, ctx));
    }

    @Override
    public <T> void onResult(int msgType, int event, T data) {
        // Only message type 1 reloads; event and data are ignored, and each call starts a new,
        // independent request.
        if (msgType == 1) {
            loadData();
        }
    }
}

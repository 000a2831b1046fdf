/*
 * Shows the home screen's module list. onCreateViewLazy inflates the layout, wires a RecyclerView
 * with a single ModuleAdapter inside a DelegateAdapter, then calls loadModules. loadModules checks
 * the network, runs ModuleFetcher on an io thread with ModuleErrorHandler as fallback, and
 * delivers the response on the main thread to ModuleListCallback, which fills the adapter and
 * stops the progress wheel. Registering as the module reload callback lets onResult start the same
 * load again.
 */
package com.selsatec.evafrontend.ui.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.commonwrapper.vlayout.FixedVirtualLayoutManager;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.ui.adapter.ModuleAdapter;
import com.selsatec.evafrontend.ui.main.MainConsoleActivity;
import com.selsatec.evafrontend.util.CommonUtils;
import com.selsatec.evafrontend.widget.PtrFrameLayoutAndRescylerView.FixScrollerRecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import taiang.libdialog.dialog.ProgressWheel;

/**
 * 信息首页Fragment：首页处功能模块
 */
public class ModuleFragment extends BaseFragment implements ResultCallback {
    private FixScrollerRecyclerView recyclerView = null;
    private ProgressWheel progressWheel = null;
    ModuleAdapter adapter = null;
    private LinearLayout emptyView = null;

    public ModuleFragment() {

    }

    /**
     * progressWheel is null until initRecyclerView runs, so calls made before the view is built do
     * nothing.
     */
    private void showProgress() {
        if(progressWheel != null){
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Package-private so ModuleListCallback can stop the wheel once the response arrives on the
     * main thread.
     */
    final void hideProgress() {
        if(progressWheel != null){
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Any failure while inflating or wiring, including the activity casts, is printed and
        // leaves the fragment with whatever view was set.
        try{
            setContentView(R.layout.layout_module_home);
            initRecyclerView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    private void initRecyclerView(){
        Context context = ((MainConsoleActivity) getActivity()).getApplicationContext();
        // Makes this fragment ServiceRegistry's module reload callback; requests arrive in
        // onResult.
        ServiceRegistry.setModuleReloadCallback(this);
        recyclerView = (FixScrollerRecyclerView) findViewById(R.id.recyclerView);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        emptyView = (LinearLayout) findViewById(R.id.emptyView);

        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        FixedVirtualLayoutManager virtualLayoutManager = new FixedVirtualLayoutManager(context);
        recyclerView.setLayoutManager(virtualLayoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps recycled views of view type 4 at five; other types keep the pool's default limit.
        viewPool.setMaxRecycledViews(4, 5);

        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        List<ModuleConfigBean> list = new ArrayList<>();
        // The adapter starts with one blank ModuleConfigBean, shown until ModuleListCallback
        // replaces the list through setModules.
        list.add(new ModuleConfigBean());
        adapter = new ModuleAdapter(context, linearLayoutHelper, 1, list);
        /** 图标点击事件 **/
        adapter.setClickListener(new ModuleClickListener(this, context));

        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        adapters.add(adapter);

        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
        // The adapter field is assigned above, so the callback's owner.adapter.setModules call has
        // a target.
        loadModules();

    }

    final void loadModules(){
        Context context = getApplicationContext();
        showProgress();
        boolean isNetwork = CommonUtils.isNetworkConnected(context);
        // Offline: shows message 2 and stops the wheel without making a request.
        if (isNetwork == false){
            MainConsoleActivity m_ctx = (MainConsoleActivity)getActivity();
            String error = context.getString(R.string.dialog_error_message_2);
            m_ctx.showMessage(error,"");
            hideProgress();
            return;
        }
        // onErrorReturn maps a failed fetch to ModuleErrorHandler's -1112 result, so
        // ModuleListCallback gets it as a value on the main thread instead of an error.
        Observable.create(new ModuleFetcher(this,context))
                .onErrorReturn(new ModuleErrorHandler(this,context))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())  // 指定 Subscriber 的回调发生在主线程
                .subscribe(new ModuleListCallback(this,context));
    }

    /**
     *  模块配置刷新
     */
    @Override
    public <T> void onResult(int action, int requestCode, T data) {
        // Only action 1 reloads; other actions and their data are ignored.
        if (action ==1) {
            loadModules();
        }
    }
}

/*
 * Runs the home screen: a header bar plus one scrolling list built from a DelegateAdapter, with a
 * single street row first and the project and station tree after it. initData sets up the header,
 * dialog, pull-to-refresh and adapters, then calls loadTreeData. Each load runs an RxJava task on
 * the io scheduler and hands the result to a callback object on the main thread; these helpers all
 * receive this activity. Tree clicks either fetch more nodes or open a station's device list.
 * onResult edits the shared projectTrees list in place for station edits, deletions and additions,
 * then redraws it through refreshTreeView.
 */
package com.selsatec.evafrontend.ui;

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
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.DelegateAdapter.Adapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.commonwrapper.vlayout.FixedVirtualLayoutManager;
import com.selsatec.evafrontend.db.UserManager;
import com.selsatec.evafrontend.entity.MainFragmentBean;
import com.selsatec.evafrontend.entity.ProjectBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.treenode.ProjectBeanTree;
import com.selsatec.evafrontend.entity.treenode.ProjectBeanTreeSuper;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.report.ProjectTreeBuilder;
import com.selsatec.evafrontend.service.DialogCallback;
import com.selsatec.evafrontend.service.IMessageCallback;
import com.selsatec.evafrontend.service.impl.DialogServiceImpl;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.ui.adapter.EmptyAdapter;
import com.selsatec.evafrontend.ui.adapter.MainFragmentAdapter;
import com.selsatec.evafrontend.ui.adapter.PlaceholderAdapter;
import com.selsatec.evafrontend.ui.adapter.AbstractDelegateAdapter;
import com.selsatec.evafrontend.ui.projecttree.ProjectTreeAdapter;
import com.selsatec.evafrontend.ui.config.DeviceListActivity;
import com.selsatec.evafrontend.ui.config.MeActivity;
import com.selsatec.evafrontend.ui.config.StationLocationActivity;
import com.selsatec.evafrontend.util.CommonUtils;
import com.selsatec.evafrontend.util.LogUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import taiang.libdialog.dialog.LoadProgressDialog;

/**
 * Serves as its own click listener for the header, station-change callback, tree item listener and
 * dialog result receiver, so all of those events come back to methods in this class.
 */
public class HomeActivity extends BaseActivity implements OnClickListener,
        IMessageCallback, ProjectTreeAdapter.OnItemClickListener,
        DialogCallback {
    /*
     * 下拉刷新
     */
    private PtrFrameLayout ptrFrame = null;
    /*
     * 定义listview控件
     */
    private SwipeMenuRecyclerView stationMenuList = null;
    /*
     * 定义适配器
     */
    private MainFragmentAdapter streetAdapter = null;
    /*
     * 定义加载对话框
     */
    private LoadProgressDialog loadingDialog = null;
    /**
     * Combines the sub-adapters into the one adapter the RecyclerView uses; onDestroy clears it.
     */
    private DelegateAdapter delegateAdapter = null;
    private EmptyAdapter extraAdapter = null;
    private AbstractDelegateAdapter secondaryAdapter = null;
    private PlaceholderAdapter tertiaryAdapter = null;
    /**
     * Created once in initData and stays null if its constructor throws there, which is why
     * refreshTreeView and requestRefresh check for null.
     */
    ProjectTreeAdapter treeAdapter = null;
    /**
     * The current tree rows; onResult changes it in place and a collapse in onItemClick replaces
     * it.
     */
    List<ProjectBeanTreeSuper> projectTrees = new ArrayList<ProjectBeanTreeSuper>();
    private FixedVirtualLayoutManager layoutManager = null;
    /**
     * Starting at 2000 means the first back press always shows the hint, because the current epoch
     * time minus 2000 is far more than 2000.
     */
    private long lastBackPressTime = 2000;

    /**
     * Both swipe helpers receive this activity and are attached to the list in initData.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuBuilder(this);
    private SwipeMenuItemClickListener swipeMenuItemClickListener = new HomeSwipeMenuClickListener(
            this);

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    private void confirmExit() {
        // Double-press-to-exit: a press at t shows the toast and records t; a second press at
        // t+1500 gives 1500, not more than 2000, so the app exits; a press at t+2500 shows the
        // toast again and resets the time.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToast(EApplication.getInstance().getString(R.string.back_exit),
                    "");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            EApplication.getInstance().exitApp();
        }
    }

    /*
     * 隐藏对话框事件方法
     */
    final void dismissProgress() {
        // Both the dialog and the refresh frame are created in initData, so the null checks cover
        // calls that happen before it has run.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Ending the pull-to-refresh here means every path that stops a load clears both the
        // dialog and the refresh header.
        completeRefresh();
    }
    /*
     * 判断activity在完成当前一些生命周期后是否销毁
     */
    final boolean dismissIfFinishing() {
        // Returns true after tearing down the indicators when the activity is going away, so a
        // caller can skip updating views that are no longer shown.
        if (isFinishing()) {
            dismissProgress();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Loads the top-level project list; initData calls it after all views and adapters exist.
     */
    final void loadTreeData() {
        showLoadingDialog();
        /*
         * 获取自定义appliation
         */
        final Context ctx = this.getApplicationContext();
        /*
         * 判断网络是否连接
         */
        if (checkNetwork()) {
            dismissProgress();
            return;
        }
        // The mapper turns an error into an emitted value, so ProjectListCallback receives every
        // outcome as a normal result instead of an error; the work runs on io and the result
        // arrives on the main thread.
        Observable.create(new ProjectListSubscriber(this, ctx))
                .onErrorReturn(new ProjectListErrorMapper(this, ctx))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProjectListCallback(this, ctx));
    }

    /*
     * 设置树形列表的点击监听
     */
    private void requestRefresh() {
        /*
         * 获取自定义appliation
         */
        final Context ctx = this.getApplicationContext();
        // Re-attaches this activity as the tree's click listener each time the tree is redrawn;
        // with no tree adapter it only shows the refresh hint.
        if (treeAdapter != null) {
            treeAdapter.setItemClickListener(this);
        } else {
            showToast(ctx.getString(R.string.act_refresh), "");
        }
    }

    /*
     * 刷新完成事件方法
     */
    private void completeRefresh() {
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
    }

    /*
     * 显示载入画面的事件
     */
    private void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    protected void initData() {
        /*
         * 获取自定义appliation
         */
        Context ctx = this.getApplicationContext();
        /*
         * 获取当前activity界面的控件
         */
        RelativeLayout relLeft = (RelativeLayout) findViewById(R.id.header_left);
        RelativeLayout relRight = (RelativeLayout) findViewById(R.id.header_right);
        RelativeLayout relMiddle = (RelativeLayout) findViewById(R.id.header_middle);
        /*
         * 设置relMiddle的背景色
         */
        relMiddle.setBackgroundColor(ctx.getResources().getColor(
                R.color.app_main_color));
        /*
         * 设置结构显示
         */
        relLeft.setVisibility(View.VISIBLE);
        relLeft.setOnClickListener(this);
        relRight.setVisibility(View.VISIBLE);
        relRight.setOnClickListener(this);
        // The dimension is truncated to whole pixels; for example 12.5 px gives ixx 12, so each
        // side panel is 96 px wide, the left icon gets a 4 px left margin and a 2 px right margin,
        // and the right icon a 4 px right margin.
        float xx = ctx.getResources().getDimension(R.dimen.x12);
        int ixx = (int) (xx);
        LayoutParams llft = (LayoutParams) relLeft.getLayoutParams();
        llft.width = ixx * 8;
        relLeft.setLayoutParams(llft);
        LayoutParams lrht = (LayoutParams) relRight.getLayoutParams();
        lrht.width = ixx * 8;
        relRight.setLayoutParams(lrht);
        ImageView ivLeft = (ImageView) findViewById(R.id.header_left_icon);
        ivLeft.setImageResource(R.drawable.user);
        ivLeft.setVisibility(View.VISIBLE);
        LayoutParams lp3 = (LayoutParams) ivLeft
                .getLayoutParams();
        int xs = ixx / 3;
        lp3.setMargins(xs, 0, ixx / 6, 0);
        ivLeft.setLayoutParams(lp3);
        TextView tvLeft = (TextView) findViewById(R.id.header_left_text);
        tvLeft.setVisibility(View.VISIBLE);
        LayoutParams lp4 = (LayoutParams) tvLeft
                .getLayoutParams();
        lp4.setMargins(0, 0, 0, 0);
        tvLeft.setLayoutParams(lp4);
        tvLeft.setTextColor(ctx.getResources().getColor(
                R.color.color_ffffff));
        // Shows the stored nickname for the logged-in account instead of the raw username.
        String petName = UserManager.getInstance(ctx).getPetNameByAccount(UserInfo.getInstance().getUsername());
        tvLeft.setText(petName);
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        ImageView ivRight = (ImageView) findViewById(R.id.header_right_icon);
        ivRight.setImageResource(R.drawable.ic_map);
        ivRight.setVisibility(View.VISIBLE);
        LayoutParams lp2 = (LayoutParams) ivRight
                .getLayoutParams();
        lp2.setMargins(0, 0, xs, 0);
        ivRight.setLayoutParams(lp2);
        TextView tvRight = (TextView) findViewById(R.id.header_right_text);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("地图导航");
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvRight.setTextColor(ctx.getResources().getColor(
                R.color.color_ffffff));
        TextView textView = (TextView) findViewById(R.id.header_middle_text);
        textView.setText("云安装");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        /*
         * 定义一个加载对话框
         */
        loadingDialog = new LoadProgressDialog(this,
                3, false, false);
        /*
         * 显示加载对话框
         */
        showLoadingDialog();
        // Registers for station-change results, which arrive in onResult with the event type and
        // the changed StationBean.
        ServiceRegistry.setStationChangeCallback(this);

        stationMenuList = (SwipeMenuRecyclerView) findViewById(R.id.tree_list);
        stationMenuList.setSwipeMenuCreator(swipeMenuCreator);
        stationMenuList.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        // The cast assumes the list still uses a DefaultItemAnimator; turning off change
        // animations stops the cross-fade each time notifyDataSetChanged redraws the tree.
        DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) stationMenuList.getItemAnimator();
        defaultItemAnimator.setSupportsChangeAnimations(false);

        ptrFrame = (PtrFrameLayout) findViewById(R.id.list_refresh_container);
        // Pull-to-refresh tuning: a resistance of 2.7 slows the pull, a refresh needs a pull of
        // 1.6 times the header height, and because pull-to-refresh is false the refresh starts on
        // release, not while pulling.
        ptrFrame.setResistance(2.7f);
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.6f);
        ptrFrame.setDurationToClose(200);
        ptrFrame.setDurationToCloseHeader(500);
        ptrFrame.setPullToRefresh(false);
        // Keeps the header visible during the refresh until completeRefresh is called from
        // dismissProgress.
        ptrFrame.setKeepHeaderWhenRefresh(true);
        final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(ctx);
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        // The header stores its last-update time under this class and key, so the "last updated"
        // text survives between visits to this screen.
        header.setLastUpdateTimeRelateObject(HomeActivity.class);
        header.setLastUpdateTimeKey("HomeActivity");
        header.onUIReset(ptrFrame);
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        // PullRefreshHandler decides when a pull may refresh and what it reloads, and holds this
        // activity to do it.
        ptrFrame.setPtrHandler(new PullRefreshHandler(this));

        layoutManager = new FixedVirtualLayoutManager(ctx);
        stationMenuList.setLayoutManager(layoutManager);

        // set a RecycledViewPool so that different sub-Adapter can share the Views
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // One shared pool lets the two sub-adapters reuse each other's row views; view type 3 may
        // keep up to 8 spare views.
        stationMenuList.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(3, 8);

        // setup standalone Adapters
        LinearLayoutHelper helper = new LinearLayoutHelper();
        // The street section always has exactly one row.
        List<MainFragmentBean> data = new ArrayList<MainFragmentBean>();
        data.add(new MainFragmentBean(0, "街道"));
        streetAdapter = new MainFragmentAdapter(ctx, helper, 1, data);
        // A new LinearLayoutHelper is created so the tree adapter does not share the street
        // adapter's helper.
        helper = new LinearLayoutHelper();

        List<ProjectBeanTreeSuper> treeData = new ArrayList<ProjectBeanTreeSuper>();
        try {
            // The tree starts empty and is filled later through refreshTreeView once data arrives.
            treeAdapter = new ProjectTreeAdapter(ctx, helper, 1, treeData, 0, 50, stationMenuList);
        } catch (Exception e) {
            // On failure the dialog is hidden so the screen is not left showing a loader.
            e.printStackTrace();
            dismissProgress();
        }
        // List order sets the screen order: the street row is drawn above the tree.
        List<Adapter> adapters = new LinkedList<Adapter>();
        adapters.add(streetAdapter);// 街道
        adapters.add(treeAdapter);// 站点
        delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);

        stationMenuList.setAdapter(delegateAdapter);

        // The initial fetch reuses the dialog that is already showing; showLoadingDialog is called
        // again but the same dialog stays.
        loadTreeData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    /*
     * 实现View.OnClickListener接口的onclick方法
     */
    @Override
    public void onClick(View v) {
        // Both header panels had this activity set as their listener in initData; any other view
        // id is ignored.
        int vid = v.getId();
        switch (vid) {
            case R.id.header_left:// 我
                openActivity(MeActivity.class);
                break;
            case R.id.header_right:// 地图
                openActivity(StationLocationActivity.class);
                // Opening the map ends this screen, so it is not on the back stack beneath the
                // map.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
        // Exceptions from clearing the adapters are only logged so they cannot break destruction.
        try {
            if (delegateAdapter != null) {
                delegateAdapter.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the contents of a top-level project (node 0) after it is tapped; projectGroup is the
     * project ID from the tapped row.
     */
    private void loadProjectTree(final String projectGroup) {
        // 显示进度条
        showLoadingDialog();
        final Context ctx = this.getApplicationContext();
        /*
         * 判断网络是否连接
         */
        if (checkNetwork()) {
            dismissProgress();
            return;
        }

        // Same io-to-main pattern as loadTreeData; errors become a value through
        // ProjectTreeErrorMapper, which gets only the activity.
        Observable.create(new ProjectTreeTask(this, ctx, projectGroup))
                .onErrorReturn(new ProjectTreeErrorMapper(this))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProjectTreeCallback(this, ctx));
    }

    /**
     * Fetches a group's sub-tree (node 2); the group ID is also passed to the callback so it knows
     * where the result belongs.
     */
    private void loadSubTree(final String projectGroup) {
        showLoadingDialog();
        final Context ctx = this.getApplicationContext();
        /*
         * 判断网络是否连接
         */
        if (checkNetwork()) {
            dismissProgress();
            return;
        }
        Observable.create(new ProjectGroupSubscriber(this, projectGroup, ctx))
                .onErrorReturn(new ProjectGroupErrorMapper(this, ctx))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProjectGroupCallback(this, ctx, projectGroup));
    }

    /**
     * Redraw order: the adapter rebuilds its rows from the list, the click listener is reattached,
     * the list is stored as the adapter data, then all rows are redrawn; an IllegalAccessException
     * during this is only logged.
     */
    void refreshTreeView(List<ProjectBeanTreeSuper> itemBeans) {
        try {
            if (treeAdapter != null) {
                treeAdapter.refreshData(itemBeans, 0);
                requestRefresh();
                treeAdapter.setData(itemBeans);
                treeAdapter.notifyDataSetChanged();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T> void onResult(int mt, int requestCode, T result) {
        Context mContext = getApplicationContext();
        // A null result still clears the dialog, because a load may be waiting on it.
        if (result == null) {
            dismissProgress();
            return;
        }
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--->打印调式------=-->type=" + mt);
        // Any result that is not a StationBean is logged and ignored, and the dialog is left as it
        // is.
        if (!(result instanceof StationBean)) {
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--->打印调式------=-->type=" + mt);
            return;
        }
        StationBean station = (StationBean) result;
        String stationID = station.getStationID();
        String projectID = station.getProjectID();
        // Counted once before the switch; only the add case uses it, and the list changes only
        // just before a return, so the bound stays correct during the loop.
        int count = projectTrees == null ? 0 : projectTrees.size();
        int cc = 0;
        ProjectBeanTreeSuper nn = null;
        ProjectBeanTree tt = null;
        ProjectBean p = null;
        StationBean s = null;
        switch (mt) {
            // Edit: finds the first row whose station ID matches, with both IDs non-empty, copies
            // the edited fields into that existing bean, then redraws.
            case 1201://编辑站点
                for (ProjectBeanTreeSuper pp : projectTrees) {
                    if (pp != null) {
                        tt = pp.getProjectBeanTree();
                        if (tt != null) {
                            s = tt.getStationBean();
                            if (s != null) {
                                String sID = s.getStationID();
                                if (!TextUtils.isEmpty(stationID) && !TextUtils.isEmpty(sID) && stationID.equals(sID)) {
                                    s.setStationName(station.getStationName());
                                    s.setLanguage(station.getLanguage());
                                    s.setStructureArea(station.getStructureArea());
                                    s.setLatitude(station.getLatitude());
                                    s.setLongitude(station.getLongitude());
                                    s.setHaveCoilIn(station.getHaveCoilIn());
                                    s.setHaveSafety(station.getHaveSafety());
                                    s.setStartAnalyze(station.getStartAnalyze());
                                    s.setProcotolAnalyze(station.getProcotolAnalyze());
                                    s.setStationAddress(station.getStationAddress());
                                    s.setComment(station.getComment());
                                    refreshTreeView(projectTrees);
                                    treeAdapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                        }
                    }
                }
                break;
            // Delete: removes the first matching station row; returning right after the removal
            // means the for-each loop never advances again on the changed list, so it cannot throw
            // ConcurrentModificationException.
            case 2018://删除站点
                for (ProjectBeanTreeSuper pp : projectTrees) {
                    if (pp != null) {
                        tt = pp.getProjectBeanTree();
                        if (tt != null) {
                            s = tt.getStationBean();
                            if (s != null) {
                                String sID = s.getStationID();
                                if (!TextUtils.isEmpty(stationID) && !TextUtils.isEmpty(sID) && stationID.equals(sID)) {
                                    projectTrees.remove(pp);
                                    refreshTreeView(projectTrees);
                                    treeAdapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                        }
                    }
                }
                break;
            // Add: uses an index loop because the new row is inserted by position directly after
            // the matching project.
            case 2017://添加站点
                for (cc = 0; cc < count; cc++) {
                    nn = projectTrees.get(cc);
                    if (nn != null) {
                        tt = nn.getProjectBeanTree();
                        if (tt != null) {
                            p = tt.getProjectBean();
                            if (p != null) {
                                int node = p.getNode();
                                String pID = p.getProjectID();
                                String stationPID = station.getProjectID();
                                // Only a top-level project row (node 0) whose ID equals the
                                // station's project ID is chosen as the parent.
                                if (node == 0 && !TextUtils.isEmpty(pID) && !TextUtils.isEmpty(stationPID) && pID.equals(stationPID)) {
                                    // 在父站点的子节点中添加站点
                                    tt = new ProjectBeanTree(pID, stationID, false, "", "", "", "", "", -1, "", "", -1, "", -1, pID,
                                            stationID, station.getStationName(), //站点名称
                                            station.getCreateTime(), //创建时间
                                            station.getEnabledProtect(),//布防状态
                                            station.getStationID(), //站点ID
                                            station.getDeviceNumber(), //设备总数
                                            station.getComment(), //备注
                                            station.getStationPath(), //站点路径
                                            station.getStationAddress(),
                                            station.getStationElectricType(),
                                            station.getLanguage(),
                                            station.getElectricIndustry(),
                                            station.getStructureArea(),
                                            station.getStartAnalyze(),
                                            station.getHaveCoilIn(),
                                            station.getAnalyzeTime(),
                                            station.getCarbonCoefficient(), //碳排放系数
                                            station.getMaintenanceTime(),
                                            station.getMaintenanceDuration(),
                                            station.getYXNumber(),// 遥信数量
                                            station.getNewsNumber(),
                                            station.getYCNumber(),// 遥测数量
                                            station.getCCNumber(), null, station);
                                    nn = new ProjectBeanTreeSuper(pID, stationID, tt);
                                    // Inserting at cc + 1 puts the station first under its
                                    // project: a project at index 3 gets the new station at index
                                    // 4, ahead of its existing children.
                                    projectTrees.add(cc + 1, nn);
                                    refreshTreeView(projectTrees);
                                    treeAdapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                        }
                    }
                }

                break;
        }
    }

    @Override
    public void onItemClick(View view, ProjectBeanTreeSuper bean, int position) {
        LogUtils.logInfo(LogUtils.getCallerInfo(),
                "--打印点击树形结构控件的时候--nodeBean=" + bean + "--position-->=" + position);
        if (bean == null) {
            return;
        }
        // Click handling depends on the row: groups (node 2) and projects (node 0) that are
        // projects fetch or collapse rows, and anything else is treated as a station.
        Context ctx = this.getApplicationContext();
        //判断当前点击的是子节点还是站点节点
        ProjectBeanTree treeBean = bean.getProjectBeanTree();
        //当前树形结构的层次
        int level = bean.getLevel();
        if (treeBean != null) {
            boolean isParent = treeBean.isProject();
            int node = treeBean.getNode();
            String path = treeBean.getGroupID();
            String id = treeBean.getProjectID();
            // A non-negative position loads the group's sub-tree; a negative one collapses its
            // leaves locally without a request.
            if (node == 2 && isParent) {
                if (position >= 0) {
                    loadSubTree(id);
                } else {
                    //收缩当前树的控件
                    List<ProjectBeanTreeSuper> collapseTrees = ProjectTreeBuilder.getInstance().collapseLeafNodes(ctx, projectTrees);
                    // The collapsed list is drawn first and then becomes the shared projectTrees,
                    // so later edits in onResult act on what is on screen.
                    refreshTreeView(collapseTrees);
                    projectTrees = collapseTrees;
                }
                // Returning early here skips the row log below for group clicks.
                return;
            } else if (node == 0 && isParent) {
                // A project click with a negative position does nothing except logging.
                if (position >= 0) {
                    loadProjectTree(id);
                }
            } else {
                StationBean child = treeBean.getStationBean();
                if (child != null) {
                    String sid = child.getStationID();
                    if (!TextUtils.isEmpty(sid)) {
                        // The session's current station is set before the device list opens, and
                        // the bean is also passed as an extra.
                        StationSession.getInstance().setStation(child);
                        Intent i = new Intent(ctx, DeviceListActivity.class);
                        // NEW_TASK is needed because the activity is started from the application
                        // context rather than from an activity; CLEAR_TOP removes any activities
                        // above an existing DeviceListActivity.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("StationBean", child);
                        ctx.startActivity(i);
                    }
                } else {
                    if (ctx != null) {
                        showToast(ctx.getString(R.string.unknow_error), "");
                    }
                }
            }
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--level=" + level + "--projectBeanTree-->=" + treeBean.toString());
        }
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--level=" + level + "--bean-->=" + bean.toString());
    }

    /**
     * Asks for confirmation before deleting; the answer comes back through onDialogResult with
     * call type 2018 and the same row object.
     */
    void confirmDeleteStation(Context ctx, ProjectBeanTreeSuper data) {
        if (data == null) {
            showToast(ctx.getString(R.string.unknow_error), "");
            return;
        }
        ProjectBeanTree projectBeanTree = data.getProjectBeanTree();
        if (projectBeanTree == null) {
            showToast(ctx.getString(R.string.unknow_error), "");
            return;
        }
        StationBean stationBean = projectBeanTree.getStationBean();
        String content = "";
        // With no station bean the prompt shows empty quotes instead of a name.
        if (stationBean != null) {
            content = stationBean.getStationName();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("是否要删除站点");
        sb.append("'" + content + "'");
        sb.append("?");
        DialogServiceImpl service = new DialogServiceImpl();
        service.showAlertDialogWithData(this, 2018, true, true, ctx.getString(R.string.titlebar_delete_station), "", true, ctx.getString(R.string.hint), sb.toString(), data, this);
    }

    @Override
    public void onDialogResult(Context ctx, int callType, Object data) {
        Context ctx1 = this.getApplicationContext();
        // Only call type 2018 is handled; it must match the type passed in confirmDeleteStation.
        switch (callType) {
            case 2018:
                // The row comes back as a plain Object, so its type is checked before the cast.
                if (data == null) {
                    showToast(ctx1.getString(R.string.unknow_error), "");
                    return;
                } else if (!(data instanceof ProjectBeanTreeSuper)) {
                    showToast(ctx1.getString(R.string.unknow_error), "");
                    return;
                }
                ProjectBeanTreeSuper dt = (ProjectBeanTreeSuper) data;

                deleteStation(dt);
                break;
        }
    }

    /**
     * Unlike the other loaders, this checks the connection through CommonUtils directly and shows
     * the network error itself before stopping.
     */
    private void deleteStation(ProjectBeanTreeSuper data) {
        showLoadingDialog();
        final Context ctx = this.getApplicationContext();
        /*
         * 判断网络是否连接
         */
        if (!CommonUtils.isNetworkConnected(ctx)) {
            showToast(ctx.getString(R.string.network_error), "");
            dismissProgress();
            return;
        }
        ProjectBeanTree pt = data.getProjectBeanTree();
        if (pt == null) {
            showToast(ctx.getString(R.string.unknow_error), "");
            dismissProgress();
            return;
        }
        StationBean sb = pt.getStationBean();
        // DeleteStationCallback gets both the row and its station bean so it can act on the
        // deleted row once the request finishes on the main thread.
        Observable.create(new StationDeleteSubscriber(this, sb, ctx))
                .onErrorReturn(new StationDeleteErrorMapper(this, ctx))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteStationCallback(this, ctx, data, sb));
    }
}

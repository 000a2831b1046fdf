/*
 * Shows an operations-order screen built from a pull-to-refresh frame around a RecyclerView whose
 * DelegateAdapter stacks a statistics block, a spacer and an alarm list. initData builds all the
 * views and adapters, registers the activity with ServiceRegistry as a ResultCallback, and finally
 * calls loadStatistics. Each load method shows the progress dialog and runs an RxJava Observable
 * on the io scheduler. onErrorReturn turns failures into a value, and results arrive on the main
 * thread in observer objects that are handed this activity and its context. dismissLoading closes
 * both the dialog and the refresh header. onResult prunes alarmMessages by noteId and pushes a
 * copy of the list to the alarm adapter.
 */
package com.selsatec.evafrontend.ui.main;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selsatec.evafrontend.commonwrapper.vlayout.FixedVirtualLayoutManager;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.SystemRunFaultStatisticsBean;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessage;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessageBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.ui.BaseActivity;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.ui.adapter.SpacerAdapter;
import com.selsatec.evafrontend.ui.console.adapter.AlarmAdapter;
import com.selsatec.evafrontend.ui.console.adapter.OrderStatisticsAdapter;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.util.LogUtils;
import com.selsatec.evafrontend.widget.TimePickerViewSmall;
import com.selsatec.evafrontend.widget.swipemenurecyclerview.DefineLoadMoreView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import taiang.libdialog.R;
import taiang.libdialog.dialog.LoadProgressDialog;

/**
 * Implements OnClickListener only for the title back button, and ResultCallback so ServiceRegistry
 * can deliver alarm updates to onResult.
 */
public class OperationsOrderActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

    /*************************************************************************
     * #1.@PART-I : 成员变量区
     ************************************************************************ */

    SwipeMenuRecyclerView recyclerView = null;
    /**
     * Stays null until initData creates it, so showLoading and dismissLoading check for null and
     * do nothing before then.
     */
    private LoadProgressDialog progressDialog = null;

    /**
     * Overwritten in initData by the "OperationType" intent extra, which falls back to 1 when the
     * extra is absent.
     */
    int operationType = 0;

    //当前选择的查询时间
    TimePickerViewSmall.TimePickedEntity timePick = null;

    //刷新
    private PtrFrameLayout refreshLayout=null;
    private int pageSize = 4;
    int pageIndex = 1;

    /**
     * Set once in initData from DateUtils.getNowDateTime().
     */
    String currentTime = null;

    //告警列表的数据
    List<AlarmMessage> alarmMessages = new ArrayList<>();

    //选项卡中默认选中的位置
    int selectedCount = 0;

    //选中的项目Id
    String projectId;

    int currentPage = 1;
    private final int pageLimit = 20;

    //故障统计的adapter
    OrderStatisticsAdapter statisticsAdapter = null;
    //告警列表的adapter
    AlarmAdapter alarmListAdapter = null;
    boolean isLoading = false;
   /*************************************************************************
     * #2.@PART-II : 生命周期之初始化之前的处理部分
     ************************************************************************ */

    private void showLoading()
    {
        // Guards against calls made before initData has created the dialog.
        if(progressDialog !=null)
        progressDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the left title button is handled, because initData hides the right button and
        // clears its listener.
        if(v.getId() == com.selsatec.evafrontend.R.id.rl_title_left)
        {
            finish();
        }
    }

  /*************************************************************************
     * #3.@PART-II : 生命周期方法之销毁---->onDestroy
     ************************************************************************ */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the dialog is dismissed and the refresh header closed when
        // the screen is torn down.
        dismissLoading();
    }

    final void dismissLoading(){

        if(progressDialog!=null)
        {
            progressDialog.dismiss();
        }
        // Ending the refresh here means every path that stops loading also closes a pulled-down
        // header, including the early returns from a failed checkNetwork().
        completeRefresh();

    }
    final boolean checkFinishing(){

        // When the activity is finishing, the loading UI is closed and true is returned so a
        // caller can drop its result.
        if(isFinishing()){
            dismissLoading();
            return true;
        }

        return false;
    }

    /**
     * 显示告警信息的列表
     */
    final void loadAlarmList(){

        showLoading();

        //当前的上下文
        Context context = getApplicationContext();
        // When checkNetwork() returns true, the request is skipped and the dialog that was just
        // shown is dismissed at once.
        if(checkNetwork()) {

            dismissLoading();
            return;
        }

   /*****************************创建非空观察者************************************/

        Observable.create(new OperationsOrderSubscriber(this, context))
                .onErrorReturn(new OperationsOrderErrorMapper(this, context))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OperationsOrderResponseObserver(this, context));

    }

    /**
     * 加载故障统计的列表
     */
    final void loadStatistics(){

        showLoading();

        //当前的上下文
        Context context = getApplicationContext();
        // Same early exit as in loadAlarmList: a true checkNetwork() skips the statistics request.
        if(checkNetwork()) {

            dismissLoading();
            return;
        }

   /*****************************创建非空观察者************************************/

        Observable.create(new OperationsOrderSource(this, context))
                .onErrorReturn(new OperationsOrderStatsErrorMapper(this, context))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OperationsOrderResultObserver(this, context));

    }

    /**
     * 结束刷新
     */
    private void completeRefresh() {

        // refreshLayout is null until initData finds it, so calls made earlier are ignored.
        if(refreshLayout!=null)
            refreshLayout.refreshComplete();
    }


 /*************************************************************************
     * #4.@PART-II : 生命周期之初始化之后的处理部分
     ************************************************************************ */

    private OnItemActionListener alarmListener = new OperationsOrderAlarmCallback(this);
    /**
     * Order matters here: the dialog must exist before showLoading, and all adapters must be set
     * on the RecyclerView before loadStatistics runs, because results are shown through them.
     */
    @Override
    protected void initData() {

        //当前的上下文
        Context context = getApplicationContext();

        //获取上个页面传递的参数---电站的信息
        StationBean stationBean = (StationBean)getIntent().getSerializableExtra("StationBean");
        // May be null when the caller passes no time range; the block below then builds a default.
        timePick = (TimePickerViewSmall.TimePickedEntity)getIntent().getSerializableExtra("timePick");

        operationType = getIntent().getIntExtra("OperationType", 1);

        RelativeLayout rl_title_left = (RelativeLayout)findViewById(com.selsatec.evafrontend.R.id.rl_title_left);
        RelativeLayout rl_title_right = (RelativeLayout)findViewById(com.selsatec.evafrontend.R.id.rl_title_right);

        //显示返回键
        rl_title_left.setVisibility(View.VISIBLE);
        rl_title_left.setOnClickListener(this);

        //隐藏右侧按钮
        rl_title_right.setVisibility(View.INVISIBLE);
        // With the right button hidden and its listener cleared, onClick only ever sees the back
        // button.
        rl_title_right.setOnClickListener(null);

        //标题，TextView文本赋值
        TextView tv_stationname = (TextView)findViewById(com.selsatec.evafrontend.R.id.tv_stationname);
        tv_stationname.setText("运维工程单");
        tv_stationname.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        tv_stationname.setTextColor(context.getResources().getColor(R.color.color_222222));

        progressDialog = new LoadProgressDialog(this, 3,false,false);

        showLoading();

        //注册结果回调
        ServiceRegistry.setOperationsOrderCallback(this);

        //---------for------recycler------
        recyclerView = (SwipeMenuRecyclerView)findViewById(com.selsatec.evafrontend.R.id.rv_recyclerview);

        //禁用刷新item的动画
        DefaultItemAnimator animator = (DefaultItemAnimator)recyclerView.getItemAnimator();
        // The cast assumes the RecyclerView still uses its DefaultItemAnimator. Turning off change
        // animations stops updated items from cross-fading.
        animator.setSupportsChangeAnimations(false);

        //-------------加载更多的控件-------
        DefineLoadMoreView loadMoreView = new DefineLoadMoreView(context);
        //当请求成功时,如数据为空时
        loadMoreView.setMessageTextViewOnNullData("");
        // An empty page shows no "no data" text in the footer.
        loadMoreView.setShowHaveNoDataTextView(false);
        //-----add 到 RecyclerView
        recyclerView.addFooterView(loadMoreView); // 添加为Footer。
        // The same view is both the footer and the load-more indicator, so its look follows the
        // load-more state.
        recyclerView.setLoadMoreView(loadMoreView); // 设置LoadMoreView更新样式。
        //-------
        recyclerView.setLoadMoreListener(loadMoreListener); // 加载更多的监听。

        refreshLayout = (PtrFrameLayout) findViewById(com.selsatec.evafrontend.R.id.refresh);
        // A resistance of 2.7 makes the pull move slower than the finger, and a ratio of 1.6 means
        // the pull must reach 1.6 times the header height to start a refresh.
        refreshLayout.setResistance(2.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.6f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(500);
        // With pull-to-refresh off, the refresh fires when the finger is released past the
        // threshold, not as soon as the threshold is crossed.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        // The last-update time is stored under FaultAlarmStatisticsActivity's class and key, so
        // this header shares that timestamp with that screen.
        header.setLastUpdateTimeRelateObject(FaultAlarmStatisticsActivity.class);
        header.setLastUpdateTimeKey("FaultAlarmStatisticsActivity");
        // Puts the header into its reset state before it is attached.
        header.onUIReset(refreshLayout);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);

        // Pull-to-refresh events are passed to a handler object that holds this activity.
        refreshLayout.setPtrHandler(new OperationsOrderRefreshHandler(this));

        FixedVirtualLayoutManager virtualLayoutManager = new FixedVirtualLayoutManager(context);
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 5 recycled views of view type 4 in the RecyclerView's own pool.
        viewPool.setMaxRecycledViews(4, 5);
        //---------
        int spacing = (int) context.getResources().getDimension(R.dimen.x12);

        //---------------故障统计--------------
        SpacerAdapter spacerAdapter = null;
        //--------------初始化的时候把间隔也要增加上-------------
        {
            LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
            // The same spacing from the x12 dimension is used for the spacer's top and bottom
            // margins and for the alarm list's bottom margin.
            linearLayoutHelper.setMarginTop(spacing);
            linearLayoutHelper.setMarginBottom(spacing);

            List<String> list = new ArrayList<>();
            list.add("f4f4f4");
            // 第一个间隔布局，灰色背景。
            spacerAdapter = new SpacerAdapter(context, linearLayoutHelper,1 ,list);

            linearLayoutHelper = new LinearLayoutHelper();
            // Default range when no time pick was passed: type 3, from now padded to a start time
            // up to the end of the period containing now.
            if(timePick == null)
            {
                timePick = new TimePickerViewSmall.TimePickedEntity();
                timePick.timeType = 3;
                timePick.timeStart = TimePickerViewSmall.padToDateTimeStart(DateUtils.getNowDateTime());
                timePick.timeEnd   = TimePickerViewSmall.getPeriodEnd(DateUtils.getNowDateTime());
            }

            // Starts with an empty statistics bean, so the block renders before any data has
            // loaded.
            SystemRunFaultStatisticsBean data = new SystemRunFaultStatisticsBean();

            String title = context.getString(com.selsatec.evafrontend.R.string.warning_times);
            // The warning-times string is shown with "(V)" appended as the block title.
            title += "(V)";
            statisticsAdapter = new OrderStatisticsAdapter(context, linearLayoutHelper, 1 ,timePick, data,
                    selectedCount, 0, title);
            // The pick listener gets the activity and context, and this activity is passed as the
            // second listener.
            statisticsAdapter.setListeners(new OperationsOrderPickListener(this, context), this);

            /**
             * 3:显示告警信息的列表->使用透明的间隙
             */
            linearLayoutHelper = new LinearLayoutHelper();
            // Only a bottom margin, so the alarm list sits directly under the spacer.
            linearLayoutHelper.setMargin(0, 0, 0, spacing);
            ArrayList<AlarmMessage> adapterMessages = new ArrayList<>();
            // The adapter starts with its own empty list, separate from alarmMessages, until
            // onResult replaces it.
            alarmListAdapter = new AlarmAdapter(context, linearLayoutHelper,adapterMessages, alarmListener);
        }

        // The order in which adapters are added sets the on-screen order: statistics first, then
        // the spacer, then alarms.
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        //1：添加第一个故障列表布局
        adapters.add(statisticsAdapter);
        //2:添加间隔
        adapters.add(spacerAdapter);
        //3:添加告警信息
        adapters.add(alarmListAdapter);

        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        delegateAdapter.setAdapters(adapters);
        // The DelegateAdapter must share the layout manager set on the RecyclerView, or the
        // helpers' layouts would not apply.
        recyclerView.setAdapter(delegateAdapter);


        //显示系统中最新的时间----->作为刷新时的参考时间
        currentTime = DateUtils.getNowDateTime();
        //选中的项目id
        projectId = DateUtils.getCurrentMonthStart() ;
        DateUtils.getCurrentMonthEnd();

        //加载数据
        loadStatistics();
    }

    //加载更多的事件
    private SwipeMenuRecyclerView.LoadMoreListener loadMoreListener= new OperationsOrderLoadMoreListener(this);

    /**
     * a.异常处理（供外部调用）
     */
    static void onLoadMoreError(OperationsOrderActivity activity, Context context)
    {
        // Static entry point so helper classes that hold the activity can report a failed page
        // load.
        activity.showLoadMoreError(context);
    }

    void showLoadMoreError(Context context)
    {
        if(recyclerView != null)
        {
            // Ends the load-more state before the footer shows the error text, so the footer is
            // not left spinning.
            recyclerView.loadMoreFinish(true, false);
            recyclerView.loadMoreError(0, context.getString(com.selsatec.evafrontend.R.string.list_load_more_error));
        }
    }

    /**
     * b:结果回调，returnType=1 时从列表中剔除与返回的告警消息重复的数据
     * @param returnType    回调类型
     * @param result        结果
     * @param data          返回的数据
     */
    @Override
    public <T> void onResult(int returnType, int result, T data)
    {
        // Only returnType 1 is handled; any other type, and data that is null or not an
        // AlarmMessageBean, is ignored.
        if(returnType == 1){

            if(data == null)
                return;

            if(!(data instanceof AlarmMessageBean))
                return;

            AlarmMessageBean bean = (AlarmMessageBean) data;
            List<AlarmMessage> dataList = bean.data;

            int count = 0;
            if(dataList == null)
            {
                count = 0;
            }else  count = dataList.size();

            LogUtils.logInfo(LogUtils.getCallerInfo(), "--选中的告警消息的个数--->count=" + count);
            // An empty or null incoming list leaves the current alarms untouched.
            if(count > 0)
            {
                //以下为实际处理的条目
                int  alarmCount = alarmMessages == null ? 0: alarmMessages.size();

                // Each current alarm is compared by noteId against every incoming message. For
                // example, current ids [a, b, c] and incoming [b, x] collect b, leaving [a, c].
                if(alarmCount > 0){

                    List<AlarmMessage> temp = new ArrayList<>();
                    for(int i=0;i<alarmMessages.size();i++)
                    {
                        AlarmMessage  msg = alarmMessages.get(i);
                        // Alarms with a null or empty noteId are never matched, so they are never
                        // removed.
                        if(msg == null || TextUtils.isEmpty(msg.noteId))
                            continue;
                        String id = msg.noteId;
                        for(AlarmMessage msg2:dataList)
                        {
                            if(msg2 == null || TextUtils.isEmpty(msg2.noteId))
                                continue;
                            String id2 = msg2.noteId;
                            // Breaking on the first match adds each current alarm to temp at most
                            // once.
                            if(id2.equals(id)) {
                                //相等的数据，则添加从集合中移除
                                temp.add(msg);
                                //重复的数据无需再比较
                                break;
                            }
                        }
                    }
                    //需要剔除重复的数据
                    if(temp.size() > 0)
                    {
                        alarmMessages.removeAll(temp);
                    }

                   if(alarmMessages != null)
                   {
                       // The adapter gets a fresh copy, and the field is then pointed at that same
                       // list, so the activity and adapter work from one list after this.
                       List<AlarmMessage> alarmMessagesTemp = new ArrayList<AlarmMessage>();
                       alarmMessagesTemp.addAll(alarmMessages);
                       alarmListAdapter.replaceMessages(alarmMessagesTemp);
                       alarmMessages = alarmMessagesTemp;
                   }
                }
            }
        }
    }


    /*************************************************************************
     * #5.@PART-II : 辅助处理部分
     ************************************************************************ */
    @Override
    protected int getLayoutId() {
        // Layout inflated by BaseActivity for this screen.
        return com.selsatec.evafrontend.R.layout.activity_operations_order;
    }
}

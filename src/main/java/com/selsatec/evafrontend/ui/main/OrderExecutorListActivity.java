/*
 * A dialog-styled activity that lists order executors and lets the user confirm one. initData
 * sizes the window to part of the screen and builds a pull-to-refresh list on a virtual layout. It
 * then calls loadExecutors. Network work runs as RxJava pipelines on the io scheduler, and results
 * are delivered on the main thread to callback classes that receive this activity. The
 * package-private fields are left reachable for those classes and the select listener. Pressing
 * confirm requires a non-empty selectedExecutor, and touching outside the window closes the
 * activity.
 */
package com.selsatec.evafrontend.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.selsatec.evafrontend.commonwrapper.vlayout.FixedVirtualLayoutManager;
import com.selsatec.evafrontend.entity.OrderExecutorsBeanJson;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessageBean;
import com.selsatec.evafrontend.service.impl.DialogServiceImpl;
import com.selsatec.evafrontend.ui.BaseActivity;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.ui.adapter.SpacerAdapter;
import com.selsatec.evafrontend.ui.console.adapter.ExecutorAdapter;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.widget.swipemenurecyclerview.DefineLoadMoreView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import taiang.libdialog.R;
import taiang.libdialog.dialog.LoadProgressDialog;

public class OrderExecutorListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Null until initData runs; stopRefresh checks for that.
     */
    private PtrFrameLayout refreshLayout = null;

    /**
     * Created in initData, and showProgress and dismissProgress do nothing while it is still null.
     */
    private LoadProgressDialog progressDialog = null;

    private SwipeMenuRecyclerView recyclerView = null;

    /**
     * Package-private, so the listener and callback classes that receive this activity can reach
     * the list adapter.
     */
    ExecutorAdapter executorAdapter = null;

    /**
     * Set in initData to the current date-time string from DateUtils.
     */
    private String orderId = null;

    private String executorId;

    List<OrderExecutorsBeanJson.ExecutorsBean> executors = new ArrayList<>();

    private TextView confirmButton = null;

    /**
     * Built when the field is initialised with this activity, and passed to the ExecutorAdapter so
     * item actions come back here.
     */
    private OnItemActionListener selectListener = new OrderExecutorSelectListener(this);

    /**
     * Filled from the "AlarmMessageBean" intent extra and stays null when the extra is missing.
     */
    AlarmMessageBean alarmMessage = null;

    /**
     * Defaults to 1, and initData falls back to 1 again when "ItemAlarmType" is absent.
     */
    int alarmType = 1;

    /**
     * Empty means nothing is picked yet. TextUtils.isEmpty in onClick treats null the same way.
     */
    String selectedExecutor = "";

    /**
     * While the activity is finishing, this neither dismisses the dialog nor completes the
     * refresh, so onDestroy dismisses the dialog directly.
     */
    final void dismissProgress() {
        if (!isFinishing()) {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            stopRefresh();
        }
    }

    /**
     * Shows progress, then calls checkNetwork. When it returns true, the progress is dismissed and
     * no request is made.
     */
    private void submitOrder() {
        showProgress();
        final Context context = this.getApplicationContext();
        boolean hasNet = checkNetwork();
        if (hasNet) {
            dismissProgress();
            return;
        }
        // onErrorReturn turns a failure into a normal item through the mapper, so the callback
        // gets a value instead of an error. observeOn moves delivery to the main thread so the
        // callback can update views.
        Observable.create(new OrderExecutorListLoader(this, context))
                .onErrorReturn(new OrderResultErrorMapper(this, context))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrderResultCallback(this, context));
    }

    /**
     * Same pipeline shape as submitOrder, but with the list fetcher and the executors callback. It
     * runs at the end of initData.
     */
    final void loadExecutors() {
        showProgress();
        final Context context = getApplicationContext();
        boolean hasNet = checkNetwork();
        if (hasNet) {
            dismissProgress();
            return;
        }
        Observable.create(new AlarmMessageListFetcher(this, context))
                .onErrorReturn(new OrderExecutorsErrorMapper(this, context))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrderExecutorsCallback(this, context));
    }

    /**
     * Ends the pull-to-refresh header's refreshing state so the header can close.
     */
    private void stopRefresh() {
        if (this.refreshLayout != null) {
            this.refreshLayout.refreshComplete();
        }
    }

    private void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // With no executor chosen, a tip dialog with a prompt message is shown and nothing is
            // submitted.
            if (TextUtils.isEmpty(this.selectedExecutor)) {
                Context context = getApplicationContext();
                new DialogServiceImpl().showScrollDialog(this, true, false, true, false,
                        context.getString(R.string.tip), context.getString(R.string.confirm),
                        "", "请选择执行人!", false);
            } else {
                submitOrder();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
        // isFinishing is true during destruction after finish(), which makes dismissProgress skip
        // the dialog, so it is dismissed here instead.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * A press outside the window closes the activity with the dialog exit animation and consumes
     * the event. Any other event goes to the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutside(this, event)) {
                finish();
                overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void initData() {

        final Context context = getApplicationContext();

        Intent intent = getIntent();
        StationBean item = (StationBean) intent.getSerializableExtra("StationBean");
        alarmMessage = (AlarmMessageBean) intent.getSerializableExtra("AlarmMessageBean");
        alarmType = intent.getIntExtra("ItemAlarmType", 1);

        // Sized to 60% of display width and 50% of height; on a 1920x1080 display that is 1152 by
        // 540 pixels.
        LinearLayout layout = (LinearLayout) findViewById(R.id.alert_dialog_ll_layout);
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                (int) (((double) defaultDisplay.getWidth()) * 0.6d),
                (int) (((double) defaultDisplay.getHeight()) * 0.5d)));
        layout.setBackgroundResource(R.drawable.bg_dialog_round);

        Window dialogWindow = getWindow();
        View decorView = dialogWindow.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        dialogWindow.setWindowAnimations(R.style.ExecutorDialogAnimation);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The last width assignment wins, so the window ends up at 60% width and 50% height,
        // centred, matching the layout above.
        lp.height = (int) (0.5d * ((double) defaultDisplay.getHeight()));
        lp.width = (int) (((double) defaultDisplay.getWidth()) * 0.6d);
        lp.gravity = Gravity.CENTER;

        dialogWindow.setAttributes(lp);

        dialogWindow.setBackgroundDrawableResource(R.drawable.bg_dialog_round);

        // The dialog must exist before showProgress, because showProgress ignores a null dialog;
        // the call just below is the first that actually shows it.
        progressDialog = new LoadProgressDialog(this, 3, false, false);

        showProgress();

        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);

        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.list);
        DefineLoadMoreView defineLoadMoreView = new DefineLoadMoreView(context);
        // The load-more view is set to show no text when the data is empty.
        defineLoadMoreView.setMessageTextViewOnNullData("");
        defineLoadMoreView.setShowHaveNoDataTextView(false);

        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        // Turning off change animations stops rows from cross-fading when an item is notified as
        // changed.
        itemAnimator.setSupportsChangeAnimations(false);


        refreshLayout = (PtrFrameLayout) findViewById(R.id.pull_refresh_list_alarm);
        // The user must pull 1.6 times the header height to trigger a refresh. With
        // pull-to-refresh off, the refresh fires on release, and the header stays visible while
        // refreshing.
        refreshLayout.setResistance(2.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.6f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(500);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);

        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        // The last-update time shown in the header is stored under this class and key.
        header.setLastUpdateTimeRelateObject(OrderExecutorListActivity.class);
        header.setLastUpdateTimeKey("OrderExecutorListActivity");
        // Puts the header into its initial state before it is attached.
        header.onUIReset(refreshLayout);

        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);

        refreshLayout.setPtrHandler(new OrderExecutorRefreshHandler(this));

        final FixedVirtualLayoutManager layoutManager = new FixedVirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // At most 5 recycled views of view type 4 are kept in this list's own pool.
        viewPool.setMaxRecycledViews(4, 5);

        // Used as the spacer's top and bottom margin and as the bottom margin of the executor
        // section.
        int margins = (int) context.getResources().getDimension(R.dimen.x12);

        //间隔
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMarginTop(margins);
        linearLayoutHelper.setMarginBottom(margins);
        List<String> colorList = new ArrayList<>();
        colorList.add("f4f4f4");
        SpacerAdapter spacerAdapter = new SpacerAdapter(context, linearLayoutHelper, 1, colorList);


        MarginLayoutHelper lineHelper = new LinearLayoutHelper();
        lineHelper.setMargin(0, 0, 0, margins);
        List<OrderExecutorsBeanJson.ExecutorsBean> list = new ArrayList<>();
        // The adapter starts with an empty list, and row actions go to selectListener.
        executorAdapter = new ExecutorAdapter(context, lineHelper, 0, list, selectListener);

        List<DelegateAdapter.Adapter> parentAdapterList = new LinkedList<>();
        parentAdapterList.add(executorAdapter);

        // DelegateAdapter is built on the same layout manager the recycler view uses. Only the
        // executor adapter is registered with it.
        DelegateAdapter parentAdapter = new DelegateAdapter(layoutManager);
        parentAdapter.setAdapters(parentAdapterList);

        recyclerView.setAdapter(parentAdapter);

        orderId = DateUtils.getNowDateTime();
        executorId = DateUtils.getCurrentMonthStart();
        String endExecutorId = DateUtils.getCurrentMonthEnd();
        // Progress is already showing from above, and loadExecutors shows it again before the
        // request starts.
        loadExecutors();
    }

    /**
     * Event coordinates are relative to the window, and the slop widens its bounds. With slop 16
     * and a decor width of 600, x from -16 to 616 counts as inside, and x = 620 is outside.
     */
    private boolean isTouchOutside(Activity activity, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
        View decorView = activity.getWindow().getDecorView();
        return x < (-slop) || y < (-slop) || x > (decorView.getWidth() + slop) || y > (decorView.getHeight() + slop);
    }

    /**
     * The emitter gets the delay, and the pipeline also holds the emitted or error-mapped value
     * for delayTime milliseconds. It then delivers the value on the main thread to
     * OrderExecutorDelayCallback.
     */
    void reloadAfterDelay(long delayTime) {
        showProgress();
        Observable.create(new ExecutorListFinishEmitter(this, delayTime))
                .onErrorReturn(new OrderExecutorIntErrorMapper(this))
                .delay(delayTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrderExecutorDelayCallback(this));
    }

    /**
     * Non-static inner class holding a note id and an alarm type.
     */
    class AlarmBean implements Serializable {
        public String noteId;
        public int alarmType;

        public AlarmBean(String noteId, int alarmType) {
            this.noteId = noteId;
            this.alarmType = alarmType;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_executor_list;
    }
}

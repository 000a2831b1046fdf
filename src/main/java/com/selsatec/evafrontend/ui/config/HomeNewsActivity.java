/*
 * Shows the push message list for the home message tab, using a pull-to-refresh list and an
 * adapter that share the messages list. initData sets up the title, the loading dialog, the list
 * and the adapter, sets the request window from seven days ago to now, and registers a result
 * holder with CallbackHub. It then calls loadNews. loadNews, loadStationDetail and loadNoteDetail
 * each show the loading dialog and check the network. Each then runs an Observable that subscribes
 * on an io thread, turns errors into normal values and delivers them on the main thread.
 * addMessage puts each new push at the top of the list, and onDestroy clears the stored messages
 * and all notifications.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.db.PushMessageManager;
import com.selsatec.evafrontend.entity.PushMessageBean;
import com.selsatec.evafrontend.manager.CallbackHub;
import com.selsatec.evafrontend.service.impl.DialogServiceImpl;
import com.selsatec.evafrontend.ui.BaseActivity;
import com.selsatec.evafrontend.ui.adapter.OnItemActionListener;
import com.selsatec.evafrontend.ui.adapter.PushMessageAdapter;
import com.selsatec.evafrontend.util.CommonUtils;
import com.selsatec.evafrontend.util.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import taiang.libdialog.dialog.LoadProgressDialog;

/**
 * 首页-消息tab
 */
public class HomeNewsActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, OnItemActionListener {

    /**
     * 应用上下文
     */
    Context appContext = null;

    /**
     * Created in initData, so before that showLoading and stopLoading skip it.
     */
    private LoadProgressDialog loadDialog = null;

    /**
     * 消息列表适配器
     */
    PushMessageAdapter adapter = null;

    /**
     * 消息集合
     */
    List<PushMessageBean> messages = new ArrayList<>();

    /**
     * 消息列表
     */
    PullToRefreshListView listView = null;

    /**
     * 消息列表刷新标签
     */
    private String updateLabel = "";

    /**
     * 请求起始日期标记（7天前）
     */
    String requestId = "";

    /**
     * 请求时间标记
     */
    String timeLabel = "";

    /**
     * 请求页号
     */
    int pageIndex = 1;

    private final int pageSize = 20;

    /**
     * Posted on the list view one second after each stopLoading, through scheduleRefreshDone.
     */
    private Runnable refreshDoneTask = new HomeNewsRefreshCompleteRunnable(this);

    protected HomeNewsHandler mHandler = new HomeNewsHandler(this);

    /**
     * Holds the activity through a WeakReference so that queued messages do not keep a destroyed
     * activity alive, and skips messages once it is gone or finishing.
     */
    static class HomeNewsHandler extends Handler {

        private WeakReference<HomeNewsActivity> activityRef;

        private HomeNewsHandler(HomeNewsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() == null) {
                return;
            }
            Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
        }
    }

    //关闭加载框，并延时恢复列表刷新状态
    final void stopLoading() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        // The refresh-complete task is scheduled even when no dialog exists, so the list's refresh
        // state is reset one second later in any case.
        scheduleRefreshDone();
    }

    /**
     * 加载推送消息列表
     */
    private void loadNews() {
        showLoading();
        final Context context = getApplicationContext();
        // A true result from checkNetwork is taken as no network: an error is shown, the dialog is
        // closed and no request is made.
        if (checkNetwork()) {
            String message = context.getString(R.string.commmon_tips_networknotaval);
            showMessage(message, "");
            stopLoading();
            return;
        }

        // onErrorReturn sits before observeOn, so failures also arrive on the main thread as
        // ordinary values for HomeNewsPushMessageObserver.
        Observable.create(new HomeNewsListSubscriber(HomeNewsActivity.this, context)).onErrorReturn(new HomeNewsErrorMapper(HomeNewsActivity.this, context)).//error转换为正常返回
                subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).//在主线程中回调观察者
                subscribe(new HomeNewsPushMessageObserver(HomeNewsActivity.this, context));
    }

    private void unregisterListener() {
        if (isRegistered) {
            CallbackHub.ActionCallback actionCallback = CallbackHub.getInstance().getActionCallback();
            if (actionCallback != null) {
                // Sends action 10001 on the hub's action callback only while isRegistered is true.
                actionCallback.onAction(10001, 10001, 10001, 10001);
            }
        }
    }

    private void registerListener() {
        // Hands CallbackHub a HomeNewsHolder wrapping this activity, the path by which pushed
        // results reach it.
        CallbackHub.getInstance().setResultCallback(new HomeNewsHolder(this));
    }


    private void scheduleRefreshDone() {
        if (listView != null) {
            // Runs refreshDoneTask after 1000 ms. Nothing is scheduled before initData has
            // assigned listView.
            listView.getRefreshableView().postDelayed(refreshDoneTask, 1000);
        }
    }

    private void showLoading() {
        if (loadDialog != null && !loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The listener is unregistered after the default back handling has run.
        unregisterListener();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back_btn) {
            unregisterListener();
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.alp_activity_home_news;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLoading();
        if (adapter != null) {
            adapter.clearExpanded();
        }
        // Every stored push message is deleted and all notifications are cancelled when the screen
        // is destroyed.
        PushMessageManager.getInstance(appContext).deleteAll();
        NotificationManager notificationManager = EApplication.getInstance().getNotificationManager();
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }

        CallbackHub.ActionCallback actionCallback = CallbackHub.getInstance().getActionCallback();
        if (actionCallback != null) {
            // The same action (4, -1, 4, null) is sent after a pull-down refresh and after each
            // new message.
            actionCallback.onAction(4, -1, 4, null);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        System.out.println(" notification  onNewIntent");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down restarts at page 1 with a fresh seven-day window ending now, and empties the
        // list before reloading.
        pageIndex = 1;
        requestId = CommonUtils.getDateDaysAgo(7);
        timeLabel = DateUtils.getCurrentDateTime();

        if (messages != null && messages.size() > 0) {
            messages.clear();
        }

        //下拉刷新时，清空通知栏
        CallbackHub.ActionCallback actionCallback = CallbackHub.getInstance().getActionCallback();
        if (actionCallback != null) {
            actionCallback.onAction(4, -1, 4, null);
        }
        NotificationManager notificationManager = EApplication.getInstance().getNotificationManager();
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        loadNews();

        //修改刷新时间
        if (refreshView != null) {
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getCurrentDateTime());
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        if (refreshView != null) {
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getCurrentDateTime());
        }

        stopLoading();
        scheduleRefreshDone();

        // The page number is advanced before loadNews, so after the first load the request asks
        // for page 2.
        pageIndex++;
        loadNews();

        if (refreshView != null) {
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getCurrentDateTime());
        }
    }

    @Override
    protected void initData() {
        // Initialization runs before appContext is read, because the adapter and the later
        // messages use that context.
        EApplication.getInstance().ensureInitialized();
        appContext = EApplication.getInstance().getApplicationContext();

        RelativeLayout layoutLeftBtn = findViewById(R.id.title_back_btn);
        RelativeLayout layoutEdit = findViewById(R.id.title_edit_layout);
        layoutLeftBtn.setVisibility(View.VISIBLE);

        layoutLeftBtn.setOnClickListener(this);
        layoutEdit.setVisibility(View.INVISIBLE);

        TextView textview = findViewById(R.id.title_name_text);
        textview.setText(EApplication.getInstance().getResources().getString(R.string.alh_module_push_title));

        loadDialog = new LoadProgressDialog(this, 3, false, false);//自定义加载框

        // Shown here and again by loadNews, whose call is skipped while the dialog is already
        // showing.
        showLoading();

        listView = findViewById(R.id.lv_news);
        listView.setOnRefreshListener(this);

        // The adapter is built on the same messages list that refreshes and addMessage change.
        adapter = new PushMessageAdapter(appContext, R.layout.item_news, messages);
        adapter.setListener(this);
        listView.setAdapter(adapter);

        requestId = CommonUtils.getDateDaysAgo(7);
        timeLabel = DateUtils.getCurrentDateTime();
        updateLabel = DateUtils.getCurrentDateTime();

        registerListener();

        loadNews();
    }

    void loadStationDetail(PushMessageBean bean) {

        showLoading();
        final Context context = getApplicationContext();
        // Unlike loadNews, this path tests connectivity directly with isNetworkConnected.
        if (!CommonUtils.isNetworkConnected(context)) {
            String message = context.getString(R.string.commmon_tips_networknotaval);
            showMessage(message, "");
            stopLoading();
            {
                return;
            }
        }

        // A null bean and an empty station ID both give an empty string to StationOnSubscribe.
        String stationId = bean == null ? "" : bean.getStationId();
        stationId = TextUtils.isEmpty(stationId) ? "" : stationId;

        Observable.create(new StationOnSubscribe(HomeNewsActivity.this, stationId, context)).//callback子线程中事件
                onErrorReturn(new StationErrorMapper(HomeNewsActivity.this, context)).//error转换为正常返回值
                subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).//在主线程中回调观察者
                subscribe(new HomeNewsResponseCallback(HomeNewsActivity.this, context, bean));
    }

    @Override
    public <T> void onItemAction(int position, View v, int code, T data) {

        // Null data, data that is not a PushMessageBean, or a bean with an empty station ID all
        // show the same no-information message and close the loading dialog.
        if (data == null) {
            showMessage(appContext.getString(R.string.news_infomtion_null), "");
            stopLoading();
            return;
        }

        if (!(data instanceof PushMessageBean)) {
            showMessage(appContext.getString(R.string.news_infomtion_null), "");
            stopLoading();
            return;
        }

        PushMessageBean bean = (PushMessageBean) data;
        if (TextUtils.isEmpty(bean.getStationId())) {
            showMessage(appContext.getString(R.string.news_infomtion_null), "");
            stopLoading();
            return;
        }

        bean.getMegType();
        loadStationDetail(bean);
    }


    /**
     * @return void
     * @Description 显示通用窗口
     * @params String title, String content
     */
    public void showMessageDialog(String title, String content) {
        DialogServiceImpl service = new DialogServiceImpl();
        // An empty title falls back to the common tips title, and the dialog gets only the OK
        // label.
        title = TextUtils.isEmpty(title) ? appContext.getString(R.string.ala_common_tips_title) : title;
        String textLeft = appContext.getString(R.string.common_action_ok);//"确定"
        service.showScrollDialog(this, true, false, true, false, title, textLeft, "", content, false);
    }

    void loadNoteDetail(PushMessageBean bean) {
        showLoading();
        final Context context = getApplicationContext();
        if (!CommonUtils.isNetworkConnected(context)) {
            String message = context.getString(R.string.commmon_tips_networknotaval);
            showMessage(message, "");
            stopLoading();
            {
                return;
            }
        }

        // A null bean and an empty note ID both give an empty string to the request.
        String noteId = bean == null ? "" : bean.getNoteId();
        noteId = TextUtils.isEmpty(noteId) ? "" : noteId;

        Observable.create(new HomeNewsModuleConfigRequest(HomeNewsActivity.this, noteId, bean, context)).
                onErrorReturn(new HomeNewsModuleConfigErrorHandler(HomeNewsActivity.this, context)).
                subscribeOn(Schedulers.io()).
                unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).//在主线程中回调观察者
                subscribe(new HomeNewsModuleConfigObserver(HomeNewsActivity.this, context));

    }

    /**
     * @param data
     * @return void
     * @Description 处理结果回调
     */
    <T> void addMessage(int event, T data) {
        if (data == null) {
            return;
        }

        // Only PushMessageBean data is added, and anything else returns without changes.
        if (!(data instanceof PushMessageBean)) {
            return;
        }

        PushMessageBean pushMessage = (PushMessageBean) data;
        if (messages != null) {
            // New messages go in at index 0, so the newest appears at the top when the adapter
            // refreshes.
            messages.add(0, pushMessage);
            adapter.refresh(-1, messages);
        }

        CallbackHub.ActionCallback actionCallback = CallbackHub.getInstance().getActionCallback();
        if (actionCallback != null) {
            actionCallback.onAction(4, -1, 4, null);
        }
    }

    /**
     * Starts false and is read in this class only by unregisterListener.
     */
    boolean isRegistered = false;

}

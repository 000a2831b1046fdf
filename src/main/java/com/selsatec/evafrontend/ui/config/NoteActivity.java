/*
 * Shows a pull-to-refresh list of notification notes of one type, chosen by the noteType intent
 * extra. Paging state (pageNum, pageSize, requestId, lastUpdateTime) lives in package-visible
 * fields, and each helper below is constructed with this activity. Every load shows the progress
 * dialog and checks the network, then runs NoteListRequest on the io scheduler. NoteListObserver
 * receives the result on the main thread. hideLoading closes the dialog and schedules the refresh
 * spinner to stop one second later.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.NoteBean;
import com.selsatec.evafrontend.ui.BaseActivity;
import com.selsatec.evafrontend.ui.adapter.NoteAdapter;
import com.selsatec.evafrontend.util.CommonUtils;
import com.selsatec.evafrontend.util.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import taiang.libdialog.dialog.LoadProgressDialog;

/**
 * 通知消息页面
 */
public class NoteActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Handed to NoteAdapter in initData as its data list.
     */
    List<NoteBean> noteList = new ArrayList<NoteBean>();

    private LoadProgressDialog progressDialog = null;

    TextView backToTopView = null;

    PullToRefreshListView listView = null;

    NoteAdapter adapter = null;

    /**
     * requestId is set from getDateDaysAgo(200) in initData and from getDateDaysAgo(100) on
     * pull-down. lastUpdateTime is reset to the current date-time both times.
     */
    String requestId = "";
    String lastUpdateTime = "";

    int pageSize = 20;
    /**
     * Starts at 1, and only onPullDownToRefresh resets it in this class; pull-up reuses the
     * current value.
     */
    int pageNum = 1;

    /**
     * Defaults to 1 when the intent has no noteType extra.
     */
    int noteType = 1;

    private Runnable stopRefreshRunnable = new NoteRefreshCompleteRunnable(NoteActivity.this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note;
    }

    /**
     * Ends the refresh animation 1000 ms later through the list's inner view. If initData has not
     * set listView, nothing is posted.
     */
    private void stopRefresh() {

        if (listView != null) {

            listView.getRefreshableView().postDelayed(stopRefreshRunnable, 1000L);
        }
    }

    /**
     * Also called from onDestroy and when the network check fails.
     */
    final void hideLoading() {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        //通知列表下拉刷新停止转圈
        stopRefresh();
    }

    /**
     * The isShowing check keeps a second load from calling show again on an already open dialog.
     */
    private void showLoading() {

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void loadNotes() {

        showLoading();

        Context appContext = getApplicationContext();

        // With no network no request is sent. The message is shown, and hideLoading closes the
        // dialog and stops any spinner a pull started.
        if (!CommonUtils.isNetworkConnected(appContext)) {
            showMessage(appContext.getString(R.string.network_unavailable), "");
            hideLoading();
            return;
        }

        // NoteListErrorHandler turns errors into a value, so NoteListObserver receives it on the
        // main thread instead of onError.
        io.reactivex.Observable.create(new NoteListRequest(NoteActivity.this, appContext))
                .onErrorReturn(new NoteListErrorHandler(NoteActivity.this, appContext))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoteListObserver(NoteActivity.this, appContext));
    }

    @Override
    protected void initData() {

        Context appContext = getApplicationContext();

        Intent intent = getIntent();
        noteType = intent.getIntExtra("noteType", 1);

        RelativeLayout backupView = (RelativeLayout) findViewById(R.id.rl_backup);
        RelativeLayout rightView = (RelativeLayout) findViewById(R.id.rl_right);
        backupView.setVisibility(View.VISIBLE);
        backupView.setOnClickListener(this);
        rightView.setVisibility(View.INVISIBLE);

        TextView centertitleView = (TextView) findViewById(R.id.tv_centertitle);
        String centerTitleText = appContext.getString(R.string.note_title_runlog);
        // Example: noteType 1 gives the alarm title and 7 the fault title. A value such as 5
        // matches no case and keeps the run-log default.
        switch (noteType) {
            case 1:
                centerTitleText = appContext.getResources().getString(R.string.note_title_alarm);
                break;
            case 3:
                centerTitleText = appContext.getString(R.string.note_title_runlog);
                break;
            case 7:
                centerTitleText = appContext.getResources().getString(R.string.note_title_fault);
                break;
            default:
                break;
        }
        centertitleView.setText(centerTitleText);

        progressDialog = new LoadProgressDialog(this, 3, false, false);
        // loadNotes calls showLoading again below, and the isShowing check turns that second call
        // into a no-op.
        showLoading();

        backToTopView = (TextView) findViewById(R.id.tv_backTop);
        backToTopView.setOnClickListener(this);

        listView = (PullToRefreshListView) findViewById(R.id.payfor_order_list);
        // scrollListener is declared further down, but as a field initializer it is already set
        // when initData runs.
        listView.setOnScrollListener(scrollListener);
        listView.setOnRefreshListener(this);

        adapter = new NoteAdapter(appContext, R.layout.item_note, noteList);
        listView.setAdapter(adapter);

        requestId = CommonUtils.getDateDaysAgo(200);
        lastUpdateTime = DateUtils.getCurrentDateTime();

        loadNotes();


    }

    private AbsListView.OnScrollListener scrollListener = new NoteScrollListener(NoteActivity.this);

    @Override
    public void onClick(View v) {

        int viewid = v.getId();
        switch (viewid) {
            case R.id.rl_backup:
                finish();
                break;

            case R.id.tv_backTop:
                if (listView != null) {
                    // Scrolls the inner ListView back to its first row.
                    listView.getRefreshableView().setSelection(0);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses the dialog and still posts the delayed refresh stop to the list.
        hideLoading();

        if (adapter != null) {
            adapter.clearExpanded();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

        // Pull-down restarts from page 1, with requestId taken from 100 days back rather than the
        // 200 used in initData.
        pageNum = 1;
        requestId = CommonUtils.getDateDaysAgo(100);
        lastUpdateTime = DateUtils.getCurrentDateTime();

        loadNotes();

        if (pullToRefreshBase != null) {
            // The label records when the pull started, since it is set right after the request is
            // launched, not when it finishes.
            String label = DateUtils.getCurrentDateTime();
            //更新最后一次刷新时间
            pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

        // Pull-up leaves pageNum, requestId and lastUpdateTime unchanged and simply requests
        // again.
        loadNotes();

        if (pullToRefreshBase != null) {
            String label = DateUtils.getCurrentDateTime();
            //更新最后一次刷新时间
            pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        }
    }



}

/*
 * Handles the reply to one paged alarm-list request for FaultAlarmStatisticsActivity on the
 * activity's behalf, writing straight into its shared alarmList, pageIndex, alarmAdapter and
 * recyclerView. Result 0 merges the page into the list, refreshes the adapter, scrolls and
 * advances the page. Result -1111 shows the load-more error view, and any other result shows the
 * server's desc and resets paging. Each path that gets past the finishing and null checks ends
 * with hideLoading().
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessage;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessageBean;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 告警调用
 */
class AlarmListCallback extends BaseObserver<AlarmMessageBean> {
    /**
     * The activity owns all the paging state this callback reads and changes, so its fields must
     * already be set up before a reply arrives.
     */
    final FaultAlarmStatisticsActivity activity;
    final Context context;

    AlarmListCallback(FaultAlarmStatisticsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onValue(AlarmMessageBean entity) {

        // A finishing activity only gets its loading view stopped; the list and views are left
        // untouched.
        if (activity.isFinishing()){
            activity.hideLoading();
            return;
        }

        // A null reply is shown as a server data error and leaves the paging state as it was.
        if (entity==null){
            String error=context.getString(R.string.data_server_error);
            activity.showTipDialog(error,"");
            activity.hideLoading();
            return;
        }
        switch (entity.result) {
            case 0:
                List<AlarmMessage> items = entity.data;
                // Counts only the items in this page, not the accumulated list, so the branches
                // below depend on whether this page was empty.
                int newDataCount = items == null ? 0 : items.size();
                //记录当前选择位置
                int getSelectedDataNumber = activity.alarmList == null ? 0 : activity.alarmList.size() + 1;
                // Page 1 starts a new list, which drops older rows on refresh, while later pages
                // append only when a list already exists.
                if (activity.pageIndex == 1) {
                    activity.alarmList = new ArrayList<>();
                    if (items != null) {
                        activity.alarmList.addAll(items);
                    }
                } else {
                    if (items != null && activity.alarmList != null) {
                        activity.alarmList.addAll(items);
                    }
                }
                if (newDataCount > 0) {
                    activity.alarmAdapter.setAlarmAndOperationType(activity.operationType, activity.statType);
                    // The adapter receives a new ArrayList with the accumulated rows rather than
                    // alarmList itself.
                    List<AlarmMessage> temp = new ArrayList<>();
                    temp.addAll(activity.alarmList);
                    activity.alarmAdapter.refreshAlarms(temp);
                    if (getSelectedDataNumber > 0 && activity.recyclerView != null) {
                        activity.recyclerView.scrollToPosition(getSelectedDataNumber);
                    }
                    // The page number advances only after a non-empty page, so after an empty page
                    // the next load asks for the same index again.
                    activity.pageIndex++;
                } else {
                    if (activity.pageIndex == 1) {
                        activity.alarmAdapter.replaceAlarms(null);
                    }
                }
                boolean isDataEmpty = newDataCount == 0;
                // An empty first page clears the adapter without a tip, while an empty later page
                // also shows "no more data"; loadMoreFinish gets true as its first argument only
                // when the page was empty.
                if (isDataEmpty) {
                    if (activity.pageIndex > 1) {
                        activity.showTipDialog(context.getString(R.string.no_more_data), "");
                    }
                    activity.recyclerView.loadMoreFinish(true,true);
                    LogUtils.logInfo(LogUtils.getCallerInfo(),"--加载打印-->dataEmpty=true-->hasMore=false");
                } else {
                    activity.recyclerView.loadMoreFinish(false, true);
                    LogUtils.logInfo(LogUtils.getCallerInfo(),"--加载打印->dataEmpty=false-->hasMore=true");
                }
                break;
            case -1111:
                activity.hideLoading();
                activity.showLoadMoreError(context);
                break;
            // Any other result code shows request_failed followed by desc, empties the list and
            // sets pageIndex back to 1, so the next load starts from the first page.
            default:
                String errorTip=context.getString(R.string.request_failed);
                String result=String.valueOf(errorTip+entity.desc);
                activity.alarmAdapter.replaceAlarms(null);
                activity.pageIndex = 1;
                activity.showTipDialog(result, "");
                //显示上拉自加载错误视图
                activity.showLoadMoreError(context);
                break;
        }
        //停止刷新加载
        activity.hideLoading();
    }
}

/*
 * Applies one response page of alarm messages to OperationsOrderActivity. Page 1 replaces the
 * accumulated alarmMessages and later pages are appended to it. A non-empty page gives the adapter
 * a fresh copy, scrolls the list and advances currentPage. The load-more footer is then told
 * whether the page was empty. Every path ends by calling dismissLoading.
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

class OperationsOrderResponseObserver extends BaseObserver<AlarmMessageBean> {
    final OperationsOrderActivity activity;
    final Context context;
    OperationsOrderResponseObserver(OperationsOrderActivity i, Context ctx) {
        super();

        activity = i;
        context = ctx;
    }

    @Override
    public void onValue(AlarmMessageBean value) {
        // A closing activity only gets its loading indicator dismissed; no list or toast work is
        // done.
        if (activity.isFinishing()) {
            activity.dismissLoading();
            return;
        }

        if (value == null) {
            activity.showToast(context.getString(R.string.req_error), "");

            activity.dismissLoading();
            return;
        }

        int status = value.result;

        switch (status) {
            // -1111 shows no toast, only the load-more error state. Other non-zero codes go to
            // default, which toasts load_data followed by desc.
            case -1111: {
                activity.dismissLoading();

                activity.showLoadMoreError(context);
                break;
            }
            case 0: {
                List<AlarmMessage> messages = value.data;
                int sizeNow = 0;
                if (messages != null) {
                    sizeNow = messages.size();
                }

                int sizePre = 0;
                if (activity.alarmMessages != null) {
                    // One more than the old count, e.g. 20 earlier messages give 21, the scroll
                    // target used below. It stays 0 only when the list was null, and then no
                    // scroll happens.
                    sizePre = activity.alarmMessages.size() + 1;
                }

                // hasMore stays true on every path, so the footer's end-of-data signal comes only
                // from the empty flag.
                boolean hasMore = true;

                if (activity.currentPage == 1) {
                    activity.alarmMessages = new ArrayList<>();

                    if (messages != null) {
                        activity.alarmMessages.addAll(messages);
                    }
                } else {
                    if (messages != null && activity.alarmMessages != null) {
                        activity.alarmMessages.addAll(messages);
                    }
                }

                if (sizeNow > 0) {
                    activity.alarmListAdapter.setDisplayMode(activity.operationType, activity.pageIndex);

                    // The adapter gets a copy, so later appends to alarmMessages do not reach it
                    // until the next replaceMessages.
                    List<AlarmMessage> datas = new ArrayList<>();
                    datas.addAll(activity.alarmMessages);

                    activity.alarmListAdapter.replaceMessages(datas);

                    if (sizePre > 0) {
                        if (activity.recyclerView != null) {
                            // When the activity's isLoading flag is set, it is cleared here and
                            // the list jumps to the top. Otherwise the list scrolls to sizePre.
                            if (activity.isLoading) {
                                activity.isLoading = false;
                                activity.recyclerView.scrollToPosition(0);
                            } else {
                                activity.recyclerView.scrollToPosition(sizePre);
                            }
                        }
                    }

                    // currentPage advances only after a non-empty page, so an empty response asks
                    // for the same page again next time.
                    activity.currentPage ++;
                } else {
                    // An empty first page clears the adapter. An empty later page leaves the rows
                    // already shown.
                    if (activity.currentPage == 1) {
                        activity.alarmListAdapter.setMessages(null);
                    }
                }

                if (sizeNow == 0) {
                    // currentPage above 1 means an earlier page did return rows, so the toast
                    // appears only after some data has loaded.
                    if (activity.currentPage > 1) {
                        activity.showToast(context.getString(R.string.no_more_data), "");
                    }

                    activity.recyclerView.loadMoreFinish(true, hasMore);

                    LogUtils.logInfo(LogUtils.getCallerInfo(), "--加载打印-->dataEmpty=true-->hasMore=false");
                } else {
                    activity.recyclerView.loadMoreFinish(false, hasMore);

                    LogUtils.logInfo(LogUtils.getCallerInfo(), "--加载打印->dataEmpty=false-->hasMore=true");
                }

                break;
            }
            default: {
                String error = String.valueOf(context.getString(R.string.load_data) + value.desc);

                activity.showToast(error, "");

                activity.showLoadMoreError(context);
                break;
            }
        }

        activity.dismissLoading();
    }
}

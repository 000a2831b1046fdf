/*
 * Handles one page of news push messages. On success it appends them to the activity's list,
 * stores them through PushMessageManager and refreshes the adapter; otherwise it shows an error
 * text. Every path ends with stopLoading.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.db.PushMessageManager;
import com.selsatec.evafrontend.entity.PushMessageBean;
import com.selsatec.evafrontend.entity.quickmessage.PushMessageJsonBean;
import com.selsatec.evafrontend.util.ErrorMessages;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.List;

class HomeNewsPushMessageObserver extends BaseObserver<PushMessageJsonBean> {

    final HomeNewsActivity activity;

    final Context context;

    HomeNewsPushMessageObserver(HomeNewsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onValue(PushMessageJsonBean result) {
        if (this.activity.isFinishing()) {
            this.activity.stopLoading();
            return;
        }
        if (result == null) {
            // A null reply is reported with the operation-failed prefix plus the message that
            // ErrorMessages gives for code -1.
            String errorStr = this.context.getString(R.string.operation_failed_prefix) + ErrorMessages.getErrorMessage(this.context, -1);
            this.activity.showMessage(String.valueOf(errorStr), "");
            this.activity.stopLoading();
            return;
        }
        if (result.result == 0) {
            List<PushMessageBean> messages = result.data;
            int messageSize = messages == null ? 0 : messages.size();
            // Only a non-empty page is added to the list and to the database, so an empty page
            // leaves both untouched.
            if (messageSize > 0) {
                this.activity.messages.addAll(messages);
                PushMessageManager.getInstance(this.context).insertMessages(messages);
            }
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印快讯消息列表数据的数量-->count=" + messageSize);
            // The first page and later pages both show the no-data message when the page is empty.
            if (this.activity.pageIndex == 1) {
                if (messages == null || messageSize == 0) {
                    this.activity.showMessage(this.activity.appContext.getString(R.string.no_data), "");
                }
            } else if (messages == null || messageSize == 0) {
                this.activity.showMessage(this.activity.appContext.getString(R.string.no_data), "");
            }
            // The adapter is refreshed with -1 and the whole accumulated list, not just the new
            // page, and only while that list holds something.
            if (this.activity.messages != null && this.activity.messages.size() > 0) {
                this.activity.adapter.refresh(-1, this.activity.messages);
            }
        } else {
            // A non-zero result is turned into text by ErrorMessages from the code alone; the
            // reply's desc is not shown.
            String errorStr2 = ErrorMessages.getErrorMessage(this.context, result.result);
            this.activity.showMessage(errorStr2, "");
        }
        this.activity.stopLoading();
    }
}

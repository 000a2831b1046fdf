/*
 * Builds the request for one page of the user's push messages and sends it with request code 1228,
 * handing over the given emitter. Before use, the user name, requestId and timeLabel are each
 * rebuilt from their UTF-8 bytes, and the two activity fields are overwritten with the rebuilt
 * strings. requestId supplies the start time of the query and timeLabel the end time.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.entity.quickmessage.PushMessageJsonBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

class HomeNewsListSubscriber implements ObservableOnSubscribe<PushMessageJsonBean> {
    final HomeNewsActivity activity;
    final Context context;

    HomeNewsListSubscriber(HomeNewsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) throws UnsupportedEncodingException {
        String userId = UserInfo.getInstance().getUsername();
        if (!TextUtils.isEmpty(userId)) {
            userId = new String(userId.getBytes("utf-8"));
        }

        // Empty or null values are skipped here and go into the request unchanged.
        if (!TextUtils.isEmpty(activity.requestId)) {
            activity.requestId = new String(activity.requestId.getBytes("utf-8"));
        }
        if (!TextUtils.isEmpty(activity.timeLabel)) {
            activity.timeLabel = new String(activity.timeLabel.getBytes("utf-8"));
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // The page index comes from the activity, and each page asks for 20 messages.
        params.put("pageIndex", activity.pageIndex);
        params.put("num", 20);
        params.put("level", 0);
        params.put("startTime", activity.requestId);
        params.put("endTime", activity.timeLabel);
        params.put("userData", 0);

        String string = new Gson().toJson(params);
        // size is the byte length of the JSON in the default charset. It is used only in the log
        // line and stays 0 for an empty string.
        int size = 0;
        if (!TextUtils.isEmpty(string)) {
            byte[] content = string.getBytes();
            if (content != null && content.length > 0) {
                size = content.length;
            }
        }
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印错误返回的字符串-->string=" + string + "--size=" + size);

        new RequestServiceImpl().sendRequest(context, emitter, 1228, 1, string, 0);
    }
}

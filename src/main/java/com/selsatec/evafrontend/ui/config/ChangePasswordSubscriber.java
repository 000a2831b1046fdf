/*
 * Builds and sends the change-password request when an Observable is subscribed. subscribe reads
 * the user ID and stored password digest from the activity's userBean and hashes the new password
 * text with MD5Util. It serializes the fields to JSON with Gson and hands the emitter to
 * RequestServiceImpl.sendRequest with code 2003, which is left to emit the ResultJsonBean. Any
 * exception while building or sending goes to the emitter as onError.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.connection.BaseConnectionManager;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import taiang.libdialog.dialog.util.MD5Util;

class ChangePasswordSubscriber implements ObservableOnSubscribe<ResultJsonBean> {
    final UserInfoActivity activity;

    final String content;
    final Context context;

    ChangePasswordSubscriber(UserInfoActivity activityRef, String content, Context context) {
        this.activity = activityRef;
        this.content = content;
        this.context = context;
    }

    @Override
    public void subscribe(final ObservableEmitter e) {
        try {
            // A missing userBean or an empty ID sends an empty string instead of failing, and the
            // old digest below follows the same rule.
            String userID =
                    activity.userBean == null || TextUtils.isEmpty(activity.userBean.getUserID()) ? ""
                            : activity.userBean.getUserID();

            String oldMD5 =
                    activity.userBean == null || TextUtils.isEmpty(activity.userBean.getPasswordMD5())
                            ? "" : activity.userBean.getPasswordMD5();

            // 需要对密码进行MD5加密
            String newMD5 = MD5Util.getMessageDigest(content.getBytes());
            // Covers a digest helper that returns null or empty, so the JSON always carries a
            // string for newMd5.
            if (TextUtils.isEmpty(newMD5)) {
                newMD5 = "";
            }

            // 将一个带有key/value 键值对的容器 Map 转换成json格式的字符串
            Map<String, Object> map = new HashMap();
            map.put("userId", userID);
            map.put("type", BaseConnectionManager.version);
            map.put("oldMd5", oldMD5);
            map.put("newMd5", newMD5);
            map.put("userData", 0);

            //创建一个gson对象
            Gson gson = new Gson();
            String jsonString = gson.toJson(map);
            // Only the user ID is logged here, not the JSON holding the digests.
            LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印JSON_json字符串-->userId=" + userID);
            // 通用请求方法
            RequestServiceImpl requestServiceImpl = new RequestServiceImpl();
            requestServiceImpl.sendRequest(context, e, 2003, 1,
                    jsonString, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
            e.onError(ex);
        }
    }
}

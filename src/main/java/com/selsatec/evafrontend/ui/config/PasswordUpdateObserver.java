/*
 * Handles the reply to a password change in UserInfoActivity. On success, the new password's MD5
 * is stored on the in-memory user and through UserManager. The progress indicator is dismissed on
 * every path except an already finishing activity.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.db.UserManager;
import com.selsatec.evafrontend.entity.ResultJsonBean;

import taiang.libdialog.dialog.util.MD5Util;

/**
     * 修改密码回调
     */
    class PasswordUpdateObserver extends BaseObserver<ResultJsonBean> {

        final UserInfoActivity activity;
        final Context context;
        /**
         * The new password in plain text, kept only so it can be hashed after the server accepts
         * it.
         */
        final String password;

        PasswordUpdateObserver(UserInfoActivity activity, Context context, String password) {

            this.activity = activity;
            this.context = context;
            this.password = password;
        }

        @Override
        public void onValue(ResultJsonBean mainRspBean) {
            if (activity.isFinishing())
                return;
            if (mainRspBean == null) {
                activity.showMessage(context.getString(R.string.loading_data_failed), "");
                activity.dismissProgress();
                return;
            }
            if (mainRspBean.result != 0) {
                activity.showMessage(context.getString(R.string.request_failed_prefix) + " " + mainRspBean.desc, "");
            } else {
                // getBytes uses the platform default charset, so for non-ASCII passwords the
                // digest depends on that charset.
                String md5 = MD5Util.getMessageDigest(password.getBytes());
                if (activity.userBean != null)
                    activity.userBean.setPasswordMD5(md5);
                // The stored hash is keyed by user id, or by an empty id when no user bean is
                // loaded.
                UserManager.getInstance(context).setPasswordMD5(activity.userBean == null ? "" : activity.userBean.getUserID(), md5);
                activity.showMessage(context.getString(R.string.prase_success), "");
            }
            activity.dismissProgress();
        }
    }

/*
 * Applies the reply to a user attribute change made on UserInfoActivity. A finishing activity
 * returns at once, and a null bean shows the network message. A non-zero result shows
 * update_data_failed with the reply's desc. On result 0, the attrId given at construction picks
 * which view and which UserManager field get the new content, and a success message follows. For
 * picture and nickname changes, a registered profile-change callback is also called. The progress
 * display is hidden on every path except the finishing-activity one.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.db.UserManager;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.session.ServerSettings;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.util.CommonUtils;
import com.selsatec.evafrontend.util.LogUtils;

/**
 * Applies a changed user attribute to the views and the local database.
 */
class UserAttrUpdateObserver extends BaseObserver<ResultJsonBean> {
    final UserInfoActivity activity;
    final Context context;
    final int attrId;
    final String content;

    @SuppressWarnings("WeakerAccess")
    UserAttrUpdateObserver(UserInfoActivity activity, Context context, int attrId, String content) {
        this.activity = activity;
        this.context = context;
        this.attrId = attrId;
        this.content = content;
    }

    @Override
    public void onValue(ResultJsonBean bean) {
        if (this.activity.isFinishing()) {
            return;
        }

        if (bean == null) {
            String msg = context.getString(R.string.eva_exception_network);
            this.activity.showMessage(msg, "");
            this.activity.dismissProgress();
            return;
        }

        LogUtils.logInfo(LogUtils.getCallerInfo(), "--上传头像打印测试--->attrId=" + attrId);
        // desc comes from the server reply. A null desc is appended by StringBuilder as the text
        // null.
        if (bean.result != 0) {
            StringBuilder errMsg = new StringBuilder(context.getString(R.string.update_data_failed));
            errMsg.append(" ").append(bean.desc);
            this.activity.showMessage(errMsg.toString(), "");
        }
        else {
            // An attribute ID with no case here changes no view or database field but still shows
            // the success message below.
            switch (attrId) {
                case 30: // DESC: 签名
                    this.activity.noteView.setText(content);
                    // 更新数据库
                    UserManager.getInstance(context).setComment(UserInfo.getInstance().getUsername(), content);
                    break;

                case 34: // DESC: 头像
                    LogUtils.logInfo(LogUtils.getCallerInfo(), "--上传头像打印测试--->attrId=" + attrId);
                    // With no userBean, the picture path is not stored in the database, yet the
                    // URL is still built and shown.
                    if (this.activity.userBean != null) {
                        this.activity.userBean.setUserPath(content);
                        // 更新数据库
                        UserManager.getInstance(context).updateUser(this.activity.userBean.getUserID(), this.activity.userBean);
                    }

                    // The URL is plain concatenation with no separator added: base B and content
                    // p.jpg give Bp.jpg.
                    String url = ServerSettings.getHumanPictureUrl() + content;
                    this.activity.displayImage(url, this.activity.avatarView, false);
                    this.activity.displayImage(url, this.activity.avatarPhoto, false);
                    this.activity.avatarPhoto.setVisibility(View.GONE);

                    ResultCallback hc = ServiceRegistry.getProfileChangeCallback();
                    if (hc != null) {
                        // The callback receives 1, 1 and true for a picture change, while the
                        // nickname case below passes 2, 2 and the new name.
                        hc.onResult(1, 1, true);
                    }

                    LogUtils.logError(LogUtils.getCallerInfo(), "---修改用户头像--->url=" + url);
                    break;

                case 24: // DESC: 昵称
                    this.activity.nickNameView.setText(content);
                    ResultCallback rc = ServiceRegistry.getProfileChangeCallback();
                    if (rc != null) {
                        rc.onResult(2, 2, content);
                    }

                    // 更新数据库
                    UserManager.getInstance(context).setPetName(UserInfo.getInstance().getUsername(), content);
                    break;

                case 26: // DESC: 邮箱
                    this.activity.emailView.setText(content);
                    // 更新数据库
                    UserManager.getInstance(context).setEmail(UserInfo.getInstance().getUsername(), content);
                    break;

                case 27: // DESC: 电话
                    this.activity.telephoneView.setText(content);
                    // 更新数据库
                    UserManager.getInstance(context).setTelephone(UserInfo.getInstance().getUsername(), content);
                    break;

                case 25: // DESC: 性别(0:女)
                    // Only content exactly equal to "0" gives the woman label. Empty, null or any
                    // other value, such as "1", shows the man label.
                    String strGender = (TextUtils.isEmpty(content) || !content.equals("0")) ? context.getString(R.string.gender_man) : context.getString(R.string.gender_woman);
                    this.activity.sexView.setText(strGender);

                    // The database is written only when content is non-empty and passes isNumeric.
                    // Otherwise the label above still changes but setSex is not called.
                    if (!TextUtils.isEmpty(content) && CommonUtils.getInstance(context).isNumeric(content)) {
                        int sex = Integer.parseInt(content);
                        UserManager.getInstance(context).setSex(UserInfo.getInstance().getUsername(), sex);
                    }
                    break;
            }

            // The success message follows every result-0 reply, whichever attribute changed.
            this.activity.showMessage(context.getString(R.string.update_data_succ), "");
        }
        this.activity.dismissProgress();
    }
}

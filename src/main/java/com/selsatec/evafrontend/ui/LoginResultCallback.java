/*
 * Handles the reply to a login request for LoginActivity: a null reply shows a no-connection
 * toast, result 0 opens the station location screen and closes the login screen, and any other
 * result shows the reply's description unless the request type is -1 or 5. Every branch closes the
 * progress dialog, including the early exit taken when the activity is already finishing.
 */
package com.selsatec.evafrontend.ui;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.LoginBean;
import com.selsatec.evafrontend.ui.config.StationLocationActivity;

/**
 * 登录结果处理回调类
 * 处理登录请求的返回结果，提供登录成功处理、错误处理、
 * 页面跳转、UI更新等功能
 * 继承BaseObserver，专门用于处理登录请求的返回
 */
class LoginResultCallback extends BaseObserver<LoginBean> {
    /**
     * 外部类实例引用
     */
    final LoginActivity loginActivity;
    
    /**
     * 应用上下文
     */
    final Context context;
    
    /**
     * 请求类型
     */
    final int requestType;

    /**
     * 构造函数
     * @param activity LoginActivity实例
     * @param ctx 应用上下文
     * @param type 请求类型
     */
    LoginResultCallback(LoginActivity activity, Context ctx, int type) {
        this.loginActivity = activity;
        this.context = ctx;
        this.requestType = type;
    }

    /**
     * 登录请求返回
     * 处理登录请求的返回数据，包括成功跳转和错误处理
     * - 判断Activity是否正在结束
     * - 解析登录返回的数据结果
     * - 处理成功登录后的页面跳转
     * - 根据请求类型显示错误提示信息
     * - 关闭进度对话框
     * @param loginBean 登录请求返回的数据实体类
     */
    @Override
    public void onValue(LoginBean loginBean) {
        // Once the activity is finishing, no toast or navigation is attempted; only the progress
        // dialog is closed so it does not outlive the screen.
        if (loginActivity.isFinishing()) {
            // 当前Activity正在结束，直接返回
            loginActivity.dismissProgressDialog();
            return;
        }
        if (loginBean == null) {
            //登录返回结果为空
            loginActivity.showToast(context.getString(R.string.login_error_no_connect), "");
            loginActivity.dismissProgressDialog();
        } else {
            LoginBean responseBean = loginBean;
            // Only a result of 0 counts as success; every other value, negative or positive, falls
            // into the error branch.
            if (responseBean.result == 0) {
                //登录返回成功
                loginActivity.showToast(loginActivity.getString(R.string.login_success), "");
                loginActivity.dismissProgressDialog();
                //跳转到站点位置界面
                loginActivity.openActivity(StationLocationActivity.class);
                // The login-finished hook runs after the next screen is requested and before
                // finish(), so the activity is still alive while it executes.
                loginActivity.onLoginFinished();
                loginActivity.finish();//当前登录界面关闭
            } else {
                String errorDesc = responseBean.desc;
                loginActivity.dismissProgressDialog();
                // Request types -1 and 5 close the dialog silently on failure; any other type, for
                // example 2, shows the login-error text followed by desc.
                if ((requestType != -1) && (requestType != 5)) {
                    loginActivity.showToast(loginActivity.getString(R.string.login_error) + errorDesc, "");
                }
            }
        }
    }
}

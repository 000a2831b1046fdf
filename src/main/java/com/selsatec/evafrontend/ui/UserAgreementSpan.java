package com.selsatec.evafrontend.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 用户协议点击交互类
 * 实现ClickableSpan接口，处理隐私提示中"用户协议"文字的点击事件
 * 当用户点击"用户协议"时，启动条款详情页面并传递用户协议索引
 */
class UserAgreementSpan extends ClickableSpan {
    /**
     * SplashActivity实例，用于调用startActivity方法
     */
    final SplashActivity activity;
    
    /**
     * 应用上下文，用于创建Intent
     */
    final Context context;

    /**
     * 构造函数
     * @param splashActivity SplashActivity上下文实例
     * @param appContext 应用程序上下文
     */
    UserAgreementSpan(SplashActivity splashActivity, Context appContext) {
        activity = splashActivity;
        context = appContext;
    }

    /**
     * 当用户点击"用户协议"文字时的处理逻辑
     * 创建并启动TermsActivity，传递用户协议索引参数
     * @param widget 被点击的View组件
     */
    @Override
    public void onClick(View widget) {
        // Built from the application context but started through the activity, so no NEW_TASK flag
        // is needed. PagerType 0 selects the user agreement; PrivacyPolicySpan sends 1.
        Intent termsIntent = new Intent(context, TermsActivity.class);
        //传递用户协议的 pager 索引
        termsIntent.putExtra("PagerType", 0);
        activity.startActivity(termsIntent);
    }

    /**
     * 更新文字绘制状态
     * 去除默认的下划线效果
     * @param ds 文字绘制状态对象
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the underline is removed; colour and size come from the other spans set on the same
        // text range.
        ds.setUnderlineText(false); //默认去下划线
    }
}

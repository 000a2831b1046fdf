/*
 * When the splash fade ends, reads the current version code, the stored version code (1 if none)
 * and the stored privacy flag (false if none) into SplashActivity's fields. It then either shows
 * the privacy dialog or goes straight to the permission check and startup.
 */
package com.selsatec.evafrontend.ui;

import android.content.Context;
import android.view.animation.Animation;

import com.selsatec.evafrontend.session.ServerSettings;
import com.selsatec.evafrontend.util.CommonUtils;
import com.selsatec.evafrontend.util.PreferenceUtils;

/**
 * 动画结束监听器
 * 处理启动页淡入动画的生命周期回调，在动画结束后显示隐私对话框或进入权限检查流程
 * 实现了AnimationListener接口，监听动画的开始、重复和结束事件
 */
class SplashAnimationListener implements Animation.AnimationListener {
    /**
     * 外部类实例引用
     */
    final SplashActivity activity;

    /**
     * 构造函数
     *
     * @param splashActivity 关联的启动页Activity实例
     */
    SplashAnimationListener(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    /**
     * 动画开始时的回调，无处理
     *
     * @param animation 动画实例
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * 动画结束时的核心回调方法
     * 负责检查应用状态并决定下一步操作：
     * - 加载应用版本信息
     * - 加载隐私协议状态
     * - 根据需要显示隐私对话框或进入权限检查流程
     *
     * @param animation 动画实例
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // 获取应用上下文
        Context context = activity.getApplicationContext();

        // 从CommonUtils中获取当前应用版本号
        activity.currentVersion = CommonUtils.getInstance(context).getVersionCode();

        // 从SharedPreferences中获取保存的版本号
        // @DESC: 默认值为1L
        activity.savedVersion = (Long) PreferenceUtils.getPreference(
                context, ServerSettings.getVersionCodeKey(), 1L, ServerSettings.getServerKey());

        // 从SharedPreferences中获取隐私协议状态
        // @DESC: 默认值为false，表示用户尚未同意隐私协议
        activity.privacyAccepted = (Boolean) PreferenceUtils.getPreference(
                context, ServerSettings.getPrivacyKey(), false, ServerSettings.getServerKey());

        // @DESC: 判断逻辑 - 只有当用户已同意隐私协议且版本未更新时，才直接进入权限检查
        if (!activity.privacyAccepted || (activity.savedVersion != activity.currentVersion)) {
            // The dialog appears when privacy was never accepted or the stored version differs
            // from the current one. For example, accepted true with stored 1 and current 5 still
            // shows it; only accepted true with equal versions reaches the permission check.
            activity.showPrivacyDialog(); // 显示隐私协议对话框
        } else {
            activity.checkPermissionsAndStart(); // 直接检查权限并启动应用
        }
    }

    /**
     * 动画重复时的回调，无处理
     *
     * @param animation 动画实例
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

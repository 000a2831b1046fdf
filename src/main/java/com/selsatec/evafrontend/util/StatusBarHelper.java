/*
 * Wraps one activity's window to switch the translucent status and navigation bar flags, set both
 * bar colours, and report both bar heights, which it reads from CommonUtils for the same activity.
 * StatusBarConfig is an inner class so it reaches that activity too; each helper creates one
 * config and getStatusBarConfig hands out that same object.
 */
package com.selsatec.evafrontend.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Description: 状态栏和导航栏设置 (translucent bars, their colours and heights)
 */
public class StatusBarHelper {

    private final Activity activity;
    private final StatusBarConfig config;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
        this.config = new StatusBarConfig();
    }

    /**
     * Adds the flag when on is true and clears it otherwise, so each translucency setter can both
     * turn the effect on and undo it.
     */
    private void setFlag(int flag, boolean on) {
        Window window = activity.getWindow();
        if (on) {
            window.addFlags(flag);
        } else {
            window.clearFlags(flag);
        }
    }

    public void setStatusBarTranslucent(boolean translucent) {
        setFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, translucent);
    }

    public void setNavigationBarTranslucent(boolean translucent) {
        setFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, translucent);
    }

    /**
     * @param colorRes colour resource of the status bar
     */
    public void setStatusBarColor(int colorRes) {
        // Expects a colour resource id and resolves it through the activity's resources, whereas
        // setNavigationBarColor takes the colour value itself.
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
    }

    /**
     * @param color colour value of the navigation bar
     */
    public void setNavigationBarColor(int color) {
        activity.getWindow().setNavigationBarColor(color);
    }

    public StatusBarConfig getStatusBarConfig() {
        return config;
    }

    public int getNavigationBarHeight() {
        return CommonUtils.getInstance(activity).getNavigationBarHeight(activity);
    }

    public class StatusBarConfig {
        public int getStatusBarHeight() {
            return CommonUtils.getInstance(activity).getStatusBarHeight(activity);
        }
    }
}

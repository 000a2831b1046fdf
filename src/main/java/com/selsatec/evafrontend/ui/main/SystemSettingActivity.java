/*
 * Settings screen with switches for notifications and for the gesture password. Their states are
 * stored through PreferenceUtils under the current server key and mirrored into static flags.
 * initData must set appContext before setupViews, because every preference read and write uses it.
 * A WeakHandler forwards message codes to dispatchMessage, which either closes the popup and
 * progress for save results or restarts this screen. onDestroy removes the queued save messages
 * and drops the handler.
 */
package com.selsatec.evafrontend.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.session.AppConfig;
import com.selsatec.evafrontend.session.ServerSettings;
import com.selsatec.evafrontend.ui.BaseActivity;
import com.selsatec.evafrontend.util.LogUtils;
import com.selsatec.evafrontend.util.PreferenceUtils;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.lang.ref.WeakReference;

import taiang.libdialog.dialog.EProgressDialog;
import taiang.libdialog.widget.SwitchButton;

public class SystemSettingActivity extends BaseActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {
    private Context appContext;
    private PopupWindow popupWindow = null;
    private SwitchButton notificationSwitch = null;
    private SwitchButton gestureSwitch = null;
    private EProgressDialog progressDialog = null;
    private TextView titleView = null;
    private TextView subtitleView = null;
    private String pendingText = null;
    /**
     * Created with the activity and set to null in onDestroy, so anything using it after onDestroy
     * finds null.
     */
    private WeakHandler mHandler = new WeakHandler(this);

    /**
     * For 10089 and 10090, the progress dialog is shown and then closed at once, because
     * onSaveSuccess and onSaveFailure only call dismissProgress; what remains visible is that the
     * popup closes.
     */
    private void dispatchMessage(final int what) {
        int index = what;
        switch (index) {
            case 10089:
                this.dismissPopup();
                this.showProgress();
                this.onSaveSuccess();
                break;
            case 10090:
                this.dismissPopup();
                this.showProgress();
                this.onSaveFailure();
                break;
            // Starts a new instance of this screen with NEW_TASK and CLEAR_TOP, replaces the
            // default transition with the push-up and push-down animations, and finishes the
            // current instance.
            case 10091:
                Intent intent = new Intent(this.appContext, SystemSettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);
                this.overridePendingTransition(taiang.libdialog.R.anim.push_up_in, taiang.libdialog.R.anim.push_down_out);
                this.finish();
                break;
        }
    }

    private void dismissPopup() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    private void dismissProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    private void setupViews() {
        final RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.rl_title_back);
        final RelativeLayout rightLayout = (RelativeLayout) findViewById(R.id.rl_title_other);
        leftLayout.setVisibility(View.VISIBLE);
        leftLayout.setOnClickListener(this);
        rightLayout.setVisibility(View.INVISIBLE);
        final TextView titleView = (TextView) findViewById(R.id.tv_title_text);
        final Resources resource = EApplication.getInstance().getResources();
        titleView.setText(resource.getString(R.string.system_setting));
        this.progressDialog = new EProgressDialog(this, "", false, true);
        // The progress dialog stays up during view setup and is closed by dismissProgress at the
        // end of this method.
        this.showProgress();
        final PullToRefreshScrollView scrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
        // Removing the header and footer layouts means no refresh header or footer is drawn around
        // the scroll content.
        scrollView.removeView(scrollView.getHeaderLayout());
        scrollView.removeView(scrollView.getFooterLayout());
        this.notificationSwitch = (SwitchButton) findViewById(R.id.switch_notification);
        // Notifications default to on: both the preference default and the null fallback below
        // give true.
        Boolean notificationEnabled = (Boolean) PreferenceUtils.getPreference(appContext, "notificationEnable", Boolean.valueOf(
                true), ServerSettings.getServerKey());
        this.notificationSwitch.setChecked(notificationEnabled != null ? notificationEnabled.booleanValue() : true);
        boolean isChecked = this.notificationSwitch.isChecked();
        this.notificationSwitch.toggle();
        this.notificationSwitch.toggle(true);
        this.notificationSwitch.setShadowEffect(true);
        this.notificationSwitch.setEnabled(true);
        this.notificationSwitch.setEnableEffect(true);
        // The listener is attached only after the stored state is applied, so restoring that state
        // does not write it back to preferences.
        this.notificationSwitch.setOnCheckedChangeListener(this);

        RelativeLayout alarmRule = (RelativeLayout) findViewById(R.id.rl_alarm_rule);
        alarmRule.setOnClickListener(this);

        RelativeLayout signOut = (RelativeLayout) findViewById(R.id.rl_exit);
        signOut.setOnClickListener(this);

        this.gestureSwitch = (SwitchButton) findViewById(R.id.gesture_switch);
        Boolean gestureEnabled = (Boolean) PreferenceUtils.getPreference(appContext,
                "user.setting.gesture.password", Boolean.valueOf(false), ServerSettings.getServerKey());
        // When gesture passwords are disabled app-wide, the switch is forced off, disabled and
        // given no listener, so changes to it write nothing.
        if (AppConfig.gestureDisabled) {
            this.gestureSwitch.setChecked(false);
            this.gestureSwitch.setEnabled(false);
            this.gestureSwitch.setOnCheckedChangeListener(null);
        } else {
            // Defaults to off when the stored value is missing or null.
            this.gestureSwitch.setChecked(gestureEnabled != null && gestureEnabled.booleanValue() == true ? true : false);
            isChecked = this.gestureSwitch.isChecked();
            this.gestureSwitch.toggle();
            this.gestureSwitch.toggle(false);
            this.gestureSwitch.setShadowEffect(true);
            this.gestureSwitch.setEnabled(true);
            this.gestureSwitch.setEnableEffect(false);
            this.gestureSwitch.setOnCheckedChangeListener(this);
        }
        this.dismissProgress();
    }

    private void onSaveSuccess() {
        this.dismissProgress();
    }

    private void onSaveFailure() {
        this.dismissProgress();
    }

    private void showProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_setting;
    }

    @Override
    protected void initData() {
        this.appContext = EApplication.getInstance().getApplicationContext();
        this.setupViews();
    }

    /**
     * Each switch change is saved immediately under the server key, and the notification branch
     * also sets the static ServerSettings.notificationEnable.
     */
    @Override
    public void onCheckedChanged(SwitchButton switchBtn, boolean flag) {
        final int id = switchBtn.getId();
        switch (id) {
            case R.id.switch_notification:
                if (flag == true) {
                    PreferenceUtils.putPreference(appContext, "notificationEnable",
                            true, ServerSettings.getServerKey());
                    ServerSettings.notificationEnable = true;
                    LogUtils.logInfo("SystemSettingActivity", "notificationEnableButton is checked");
                } else {
                    PreferenceUtils.putPreference(appContext, "notificationEnable",
                            false, ServerSettings.getServerKey());
                    ServerSettings.notificationEnable = false;
                    LogUtils.logInfo("SystemSettingActivity", "notificationEnableButton is unchecked");
                }
                break;
            case R.id.gesture_switch:
                if (flag == true) {
                    PreferenceUtils.putPreference(this.appContext,
                            "user.setting.gesture.password", true, ServerSettings.getServerKey());
                    AppConfig.gestureDisabled = false;
                } else {
                    PreferenceUtils.putPreference(this.appContext, "user.setting.gesture.password",
                            false, ServerSettings.getServerKey());
                    AppConfig.gestureDisabled = false;
                }
                break;
        }
    }

    @Override
    public void onClick(final View view) {
        int id = view.getId();
        switch (id) {
            case R.id.rl_title_back:
                this.finish();
                break;
        }
    }

    /**
     * Reached only for configuration changes the activity declares it handles itself; this
     * override only logs.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.logError(LogUtils.getCallerInfo(), "----------设置配置的改变---------------");
    }

    @Override
    protected void onDestroy() {
        // Dismissing the popup and progress here keeps their windows from outliving the activity.
        // Removing 10089 and 10090 stops queued save results from reaching dispatchMessage
        // afterwards.
        super.onDestroy();
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
        this.dismissPopup();
        this.dismissProgress();
        if (this.mHandler != null) {
            this.mHandler.removeMessages(10090);
            this.mHandler.removeMessages(10089);
        }
        this.mHandler = null;
    }

    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep a
     * destroyed activity in memory; messages that arrive after the activity is collected are
     * dropped.
     */
    private static class WeakHandler extends Handler {
        private WeakReference<SystemSettingActivity> activityRef;

        @Override
        public void handleMessage(Message msg) {
            if (this.activityRef.get() == null) {
                return;
            }
            // Only msg.what is forwarded; the message's arguments and object are not read.
            this.activityRef.get().dispatchMessage(msg.what);
        }

        private WeakHandler(SystemSettingActivity activity) {
            this.activityRef = new WeakReference<SystemSettingActivity>(activity);
        }
    }
}

/*
 * Shows the signed-in user's profile: it reads the current account's UserBean from UserManager,
 * fills name, id and avatar, and routes taps to user info, about, run-log notes and logout. It
 * registers itself with ServiceRegistry as the profile-change callback in initData and clears that
 * registration in onDestroy through releaseResources. onResult applies login and pet-name updates,
 * and onResume refreshes the name. Confirming logout calls onAction. That clears local user and
 * station state, then starts two io-scheduler chains whose results return on the main thread to
 * MeLogoutCallback and MeLogoutObserver.
 */
package com.selsatec.evafrontend.ui.config;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.db.UserManager;
import com.selsatec.evafrontend.entity.UserBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ActionCallback;
import com.selsatec.evafrontend.service.CommonDialog;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.service.impl.DialogServiceImpl;
import com.selsatec.evafrontend.session.ServerSettings;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.ui.AboutActivity;
import com.selsatec.evafrontend.ui.BaseActivity;
import com.selsatec.evafrontend.util.LogUtils;
import com.selsatec.evafrontend.widget.CircleImageView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.concurrent.TimeUnit;

import taiang.libdialog.dialog.LoadProgressDialog;

/**
 * 个人中心信息 页面
 */
public class MeActivity extends BaseActivity implements View.OnClickListener,
        ActionCallback, ResultCallback {

    /**
     * Null until initData runs, which is why onResume and the login path of onResult check it
     * before use.
     */
    private TextView nameText;

    private TextView idText = null;
    private CircleImageView avatarView = null;

    private UserBean userBean = null;

    /**
     * Created in initData and null before that, so showProgress and dismissProgress both check it
     * first.
     */
    private LoadProgressDialog progressDialog = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me;
    }

    /**
     * Called from onDestroy. It does nothing if initData never created the dialog.
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Clears the user shown on this screen before logging out.
     */
    private void clearUserState() {
        userBean = null;
    }

    /**
     * Stops receiving user changes once the account has logged out or the screen is destroyed.
     */
    final void releaseResources() {
        ServiceRegistry.setProfileChangeCallback(null);
    }

    /**
     * Shows the progress dialog, then runs MeLogoutEmitter on the io scheduler.
     * MeLogoutErrorMapper turns errors into a value, and MeLogoutObserver gets the result on the
     * main thread.
     */
    final void loadUserData() {

        showProgress();

        // delay sits after onErrorReturn, so a normal value and a mapped error both wait the same
        // 1800 ms before reaching the observer.
        io.reactivex.Observable.create(new MeLogoutEmitter(MeActivity.this))
                .onErrorReturn(new MeLogoutErrorMapper(MeActivity.this))
                .delay(1800L, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new MeLogoutObserver(MeActivity.this));

    }

    /**
     * Same chain shape as loadUserData but without a delay: MeLogoutSubscriber runs on io,
     * MeErrorMapper converts any error into a value, and MeLogoutCallback receives it on the main
     * thread.
     */
    private void logout() {

        showProgress();

        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- userfragment onLogout-- result=开始");

        io.reactivex.Observable.create(new MeLogoutSubscriber(MeActivity.this))
                .onErrorReturn(new MeErrorMapper(MeActivity.this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new MeLogoutCallback(MeActivity.this));
    }

    /**
     * Skips showing when the activity is finishing, so no dialog is attached to a closing window.
     */
    private void showProgress() {

        if (isFinishing()) {
            return;
        }

        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    protected void initData() {

        // Resources come from the application context here, while the progress dialog below is
        // given the activity itself.
        Context appContext = EApplication.getInstance().getApplicationContext();

        RelativeLayout backupView = (RelativeLayout) findViewById(R.id.rl_backup);
        RelativeLayout rightView = (RelativeLayout) findViewById(R.id.rl_right);
        backupView.setVisibility(View.VISIBLE);
        backupView.setOnClickListener(this);
        rightView.setVisibility(View.INVISIBLE);
        rightView.setOnClickListener(null);

        TextView centertitleView = (TextView) findViewById(R.id.tv_centertitle);
        centertitleView.setText("用户");
        centertitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        centertitleView.setTextColor(appContext.getResources().getColor(taiang.libdialog.R.color.color_ffffff));

        // Undone by releaseResources, which onDestroy calls.
        ServiceRegistry.setProfileChangeCallback(this);

        progressDialog = new LoadProgressDialog(MeActivity.this, 3, false, false);

        PullToRefreshScrollView mScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);

        mScrollView.getHeaderLayout()
                .setBackgroundColor(appContext.getResources().getColor(taiang.libdialog.R.color.color_ffffff));
        mScrollView.getFooterLayout()
                .setBackgroundColor(appContext.getResources().getColor(R.color.light_background));

        // The header and footer are emptied after their colours are set, so the pull areas show
        // only their background colour.
        mScrollView.getHeaderLayout().removeAllViews();
        mScrollView.getFooterLayout().removeAllViews();

        nameText = (TextView) findViewById(R.id.tv_name);
        idText = (TextView) findViewById(R.id.tv_id);
        avatarView = (CircleImageView) findViewById(R.id.civ_avatar);

        RelativeLayout usericonLayout = (RelativeLayout) findViewById(R.id.rl_usericon);
        RelativeLayout logoutLayout = (RelativeLayout) findViewById(R.id.rl_logout);
        RelativeLayout noteLayout = (RelativeLayout) findViewById(R.id.rl_note);
        RelativeLayout alarmLayout = (RelativeLayout) findViewById(R.id.rl_alarm);
        RelativeLayout aboutusLayout = (RelativeLayout) findViewById(R.id.rl_aboutus);
        usericonLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        noteLayout.setOnClickListener(this);
        alarmLayout.setOnClickListener(this);
        aboutusLayout.setOnClickListener(this);

        // findByAccount can yield null. Then the labels fall back to "name : " and "id : ", and
        // the avatar URL is the bare base picture URL.
        userBean = UserManager.getInstance(appContext).findByAccount(UserInfo.getInstance().getUsername());
        nameText.setText(null != userBean && !TextUtils.isEmpty(userBean.getPetName())
                ? userBean.getPetName() : "name : ");
        idText.setText(null != userBean && !TextUtils.isEmpty(userBean.getUserID())
                ? userBean.getUserID() : "id : ");

        LogUtils.logInfo(LogUtils.getCallerInfo(), "-->查询到的用户信息-->userBean="
                + (null == userBean ? "" : userBean.toString()));

        String currentUrl = ServerSettings.getHumanPictureUrl() + (null != userBean ? userBean.getUserPath() : "");
        displayImage(currentUrl, avatarView, null);
    }

    @Override
    public void onClick(View v) {

        Context appContext = getApplicationContext();
        int viewId = v.getId();
        switch (viewId) {
            case R.id.rl_backup:

                finish();
                break;

            case R.id.rl_usericon:

                openActivity(UserInfoActivity.class);

                break;

            case R.id.rl_aboutus:

                Intent intent = new Intent(appContext, AboutActivity.class);
                // AboutActivity receives an explicit action and a data URI whose query carries
                // action=1, and is started with new-task and clear-top flags.
                intent.setAction("android.evafrontend.schemeurl.about.check.update.activity");
                intent.setData(Uri.parse("evafrontend://evafrontend.uri.about.checkforupdate.activity?action=1"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                break;

            case R.id.rl_note:

                // noteType 3 makes NoteActivity use its run-log title. FLAG_ACTIVITY_NEW_TASK is
                // required because this start goes through the application context rather than the
                // activity.
                intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(appContext, NoteActivity.class);
                intent.putExtra("noteType", 3);
                appContext.startActivity(intent);

                break;

            case R.id.rl_logout:

                // This activity is passed as the ActionCallback argument of the confirm dialog.
                // Its onAction implementation performs the logout steps.
                CommonDialog commonDialog = new DialogServiceImpl();
                String logouttext = appContext.getString(R.string.logout_confirm_message);

                commonDialog.showAlertDialog(MeActivity.this, true,
                        true, appContext.getString(R.string.confirm),
                        "", true, appContext.getString(taiang.libdialog.R.string.dialog_exit),
                        logouttext, this);

                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open progress dialog and unregisters the profile callback set in initData.
        dismissProgress();
        releaseResources();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Context appContext = getApplicationContext();
        //修改用户名文字显示改变
        try {
            // Only the name is refreshed on resume; the id and avatar keep what initData set.
            // Exceptions from the lookup are only printed.
            UserBean userBean = UserManager.getInstance(appContext).findByAccount(UserInfo.getInstance().getUsername());

            if (nameText != null) {
                nameText.setText(null != userBean && !TextUtils.isEmpty(userBean.getPetName())
                        ? userBean.getPetName() : "name : ");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Local user and station session state are cleared first. Then logout and loadUserData both
     * start, each showing the progress dialog; the second chain's result is held back 1800 ms.
     */
    @Override
    public void onAction(Context context) {
        clearUserState();
        StationSession.getInstance().clear();
        this.logout();
        this.loadUserData();
    }

    /**
     * group selects the update: 1 carries a Boolean login flag and 2 a String pet name. A null
     * value or one of the wrong type is ignored, and userType is not read.
     */
    @Override
    public <T> void onResult(int group, int userType, T value) {

        Context appContext = getApplicationContext();
        switch (group) {
            case 1:
                if (value == null) {
                    break;
                }
                if (!(value instanceof Boolean)) {
                    break;
                }
                Boolean login = (Boolean) value;
                // A true flag reloads name and avatar for the current account from UserManager.
                // False, or no matching record, changes nothing.
                if (login) {
                    try {
                        UserBean userBean = UserManager.getInstance(appContext).findByAccount(UserInfo.getInstance().getUsername());
                        if (userBean != null) {
                            if (nameText != null) {
                                nameText.setText(userBean.getPetName());
                            }
                            displayImage(ServerSettings.getHumanPictureUrl() + userBean.getUserPath(), avatarView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 2:
                if (value == null) {
                    break;
                }
                if (!(value instanceof String)) {
                    break;
                }

                String petName = (String) value;
                nameText.setText(petName);
                break;

            default:
                break;
        }
    }
}

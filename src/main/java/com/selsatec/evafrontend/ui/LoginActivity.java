/*
 * Drives the login screen: initData lays out the inputs, stores a computed console height and
 * restores the saved resource address, and onStart sends a login with a built-in account right
 * away. Network work runs as RxJava Observables built from helper classes; they are subscribed on
 * an io thread and observed on the main thread, and an error mapper turns failures into a default
 * value so the subscriber gets a result instead of an error. Update handling goes from
 * checkUpgrade through version dialogs with codes 155 and 156 to startDownload. startDownload
 * starts and binds UpdateDownloadService only once downloadPending and the application's ready
 * flag are both set. The activity is itself the listener for server, input, area and dialog
 * results, and several paths show and dismiss the shared progress and download dialogs.
 */
package com.selsatec.evafrontend.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.connection.BaseConnectionManager;
import com.selsatec.evafrontend.connection.ConnectionManager;
import com.selsatec.evafrontend.entity.LoginBean;
import com.selsatec.evafrontend.entity.VersionBean;
import com.selsatec.evafrontend.service.ActionCallback;
import com.selsatec.evafrontend.service.AreaCallback;
import com.selsatec.evafrontend.service.DialogCallback;
import com.selsatec.evafrontend.service.EditDialogCallback;
import com.selsatec.evafrontend.service.OnLoginListener;
import com.selsatec.evafrontend.service.UpdateDownloadService;
import com.selsatec.evafrontend.service.impl.DialogServiceImpl;
import com.selsatec.evafrontend.session.AppConfig;
import com.selsatec.evafrontend.session.ServerConfig;
import com.selsatec.evafrontend.session.ServerSettings;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.util.AppUtils;
import com.selsatec.evafrontend.util.CommonUtils;
import com.selsatec.evafrontend.util.LogUtils;
import com.selsatec.evafrontend.util.PreferenceUtils;
import com.selsatec.evafrontend.widget.LoadingDialog;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permissions;

import taiang.libdialog.R;
import taiang.libdialog.dialog.AlertDialogSetServer;
import taiang.libdialog.dialog.LoadProgressDialog;
import taiang.libdialog.dialog.MoreDialog;
import taiang.libdialog.dialog.util.MD5Util;

public class LoginActivity extends BaseActivity implements View.OnClickListener, ActionCallback, EditDialogCallback, AreaCallback, OnLoginListener,DialogCallback {
    /**
     * Only dismisses the download dialog, if startDownload has created one; onDestroy calls it
     * after super.onDestroy().
     */
    public void initFragments() {
        if (null != downloadDialog) {
            downloadDialog.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return com.selsatec.evafrontend.R.layout.activity_login;
    }

    /**
     * Contract for dialog results, with a dialog type and a payload; dialogCallback holds the
     * LoginCallbackHandler implementation.
     */
    public interface DialogResultListener {

        void onResult(int dialogType, Object obj);
    }
    /**
     * Hint text view, set to half opacity in initData.
     */
    TextView tipView = null;

    boolean isKeepSignedIn = false;
    boolean isTourist = false;
    /**
     * Username field; dispatchTouchEvent also hands it to hideKeyboard whichever field has focus.
     */
    EditText accountInput = null;
    private EditText passwordInput = null;
    ImageView accountIcon = null;
    ImageView passwordIcon = null;
    private boolean exitOnBack = false;
    private TextWatcher accountWatcher = new AccountTextWatcher(this);
    private TextWatcher passwordWatcher = new PasswordTextWatcher(this);
    View.OnClickListener clickListener = new StoragePermissionClickListener(this);

    DialogResultListener dialogCallback = new LoginCallbackHandler(this);

    /**
     * Attached to the quick-check text view in initData.
     */
    private View.OnClickListener viewClickListener = new TouristLoginClickListener(this);
    /**
     * Created in initData and null before that, so showProgressDialog and dismissProgressDialog do
     * nothing until then.
     */
    private LoadProgressDialog progressDialog = null;

    /**
     * Request codes shared by onArea and onDialogResult: 101 leads to the storage permission
     * request, 102 and 103 to the app details settings page, and 200 to the unknown-sources
     * settings.
     */
    private static final int REQUEST_SHOW_SET_SERVER = 101;
    private static final int REQUEST_DOWNLOADAPK = 102;
    private static final int REQUEST_DOWNLOADAPK_DIRECT = 103;
    private static final int REQUEST_UNKNOWN_SOURCE = 200;

    /**
     * Binder of the update service, checked for null before each use in onDestroy and
     * onActivityResult.
     */
    UpdateDownloadService.ServiceBinder downloadService;
    /**
     * Read only in onDestroy, where it decides whether unbindService is called; unbinding a
     * connection that is not bound throws.
     */
    boolean serviceBound = false;
    private ServiceConnection serviceConnection = new LoginUpdateServiceConnection(this);
    /**
     * Set by startDownload and not cleared in this class; while it is true, each onResume and
     * onNewIntent tries to start and bind the update service again.
     */
    private boolean downloadPending = false;
    boolean started = false;// activity开始标记

    /**
     * Created by the first startDownload call and reused by later ones; initFragments dismisses
     * it.
     */
    private LoadingDialog downloadDialog = null;
    /**
     * Kept from showConfirmDialog so that onConfirm can close it after valid input; it stays null
     * if that dialog was never shown.
     */
    private AlertDialogSetServer serverDialog = null;
    /**
     * Once this is true, checkUpgrade does not show the update prompt again for this activity
     * instance.
     */
    private boolean updateDialogShown = false;// 是否提示版本更新
    /**
     * Set when onArea sends the user to the app settings page; the next onResume clears it and
     * asks for storage permission again.
     */
    private boolean needsInstallPermission = false;

    /**
     * onStart runs each time the activity becomes visible again, so the built-in login is sent on
     * every return, with mode 5 and saving enabled.
     */
    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        // 使用内置账号自动登录
        UserInfo accountInfo = UserInfo.getInstance();
        // UserInfo is a shared instance, so this overwrites any account that login() set; initData
        // recognizes this same joined username and leaves the username field empty for it.
        accountInfo.setUsername("=*&^%#$@!)({};" + "123456");
        accountInfo.setPassword("<guest-password>");
        requestLogin(accountInfo, 5, true);
    }

    @Override
    protected void onStop() {

        super.onStop();
        System.out.println(" notification  onStop");
    }

    @Override
    protected void onDestroy() {
        // The service is both started and bound, so it ends only after it is unbound and also
        // stopped; both steps are needed here.
        if (true == serviceBound) {
            System.out.println(" onDestroy   unbindservice");
            unbindService(serviceConnection);
        }
        // stopService is called only while the binder reports the service as running.
        if (downloadService != null && downloadService.isRunning()) {
            System.out.println(" onDestroy  stopservice");
            stopService(new Intent(this, UpdateDownloadService.class));
        }
        super.onDestroy();
        // Dialogs are dismissed here so that a shown dialog does not outlive the activity's
        // window.
        initFragments();
        dismissProgressDialog();
    }

    /**
     * Shows progress and, when a network is available, runs VersionRequestSource on an io thread;
     * ErrorVersionMapper turns an error into a VersionBean, and VersionCheckCallback receives the
     * result on the main thread.
     */
    final void checkUpdate() {

        showProgressDialog();

        final Context context = getApplicationContext();
        /**
         * 无网络时提示
         */
        if (!CommonUtils.isNetworkConnected(context)) {
            showMessage(context.getString(com.selsatec.evafrontend.R.string.alarm_none_network), "");
            dismissProgressDialog();
            return;
        }
        Observable<VersionBean> observable = Observable.create(new VersionRequestSource(this, context));
        Function<Throwable, VersionBean> function = new ErrorVersionMapper(this, context);

        // subscribeOn moves the request off the main thread and observeOn brings the result back
        // to it, so the callback can touch views.
        observable.onErrorReturn(function).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new VersionCheckCallback(this, context));
    }

    final void dismissProgressDialog() {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    /**
     * Skipped while the activity is finishing, so no dialog is shown on a window that is going
     * away.
     */
    final void showProgressDialog() {
        if (isFinishing()) {
            return;
        }
        if (null != progressDialog) {
            progressDialog.show();
        }
    }

    /**
     * Opens an input dialog with request code 100, prefilled with the current resource address;
     * onLogin handles its result, and option 1 checks and saves the entered IP.
     */
    final void showResourcePathDialog() {
        String tip = "当前路径 : " + ServerSettings.getServiceIp();
        String value = ServerSettings.getServiceIp();
        new DialogServiceImpl().showChangePasswordDialogWithInput(this, 100, true, true, true, false, "", "", "资源文件路径配置", value, tip, null, null, this);

    }

    /**
     * Asks for read and write external storage together; LoginPermissionListener receives the
     * outcome.
     */
    final void showRequestStoragePermission() {
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), new LoginPermissionListener(this));
    }

    /**
     * Opens the server address dialog; its confirmation comes back through onConfirm with the
     * entered ip and port.
     */
    final void showConfirmDialog() {

        serverDialog = new DialogServiceImpl().showSetServerDialog(this, true, true, "", "", this);

    }

    /**
     * Shows an alert that carries the given code, with this activity as listener; onArea acts on
     * codes 101, 102 and 103.
     */
    final void showPermissionRationale(int types, String header, String msgContent, String buttonTipStr) {
        new DialogServiceImpl().showAlertDialogWithCode(this, types, true, true, header, msgContent, true, "权限管理",
                buttonTipStr,

                this);
    }

    /**
     * Returns true when the stored IP or port is empty, after showing which one is missing, and
     * false when both are present; the IP is checked first, so with both empty only the IP message
     * appears.
     */
    final boolean validateAccountInfo() {
        final Context context = getApplicationContext();
        /**
         * 获取服务器IP与PORT
         */
        String ip = ServerConfig.getInstance().getIp();
        String port = ServerConfig.getInstance().getPort();
        if (TextUtils.isEmpty(ip)) {
            showMessage(context.getString(com.selsatec.evafrontend.R.string.alarm_ip_not_valid), "");
            return true;
        }
        if (TextUtils.isEmpty(port)) {
            showMessage(context.getString(com.selsatec.evafrontend.R.string.alarm_port_empty), "");
            return true;
        }
        return false;
    }

    /**
     * Needs both downloadPending and the application's ready flag; startDownload sets both before
     * it calls here. Starting the service and then binding it keeps the service alive after an
     * unbind until stopService is called, and BIND_AUTO_CREATE creates it if needed.
     */
    private void startUpdateService() {
        /**
         * 检查更新必要条件
         */
        if (this.downloadPending == true && EApplication.getInstance().isReady() == true) {
            Intent downloadIntent = new Intent(EApplication.getInstance().getApplicationContext(), UpdateDownloadService.class);
            startService(downloadIntent);
            bindService(downloadIntent, serviceConnection, BIND_AUTO_CREATE);
        }
    }

    /**
     * On ACTION_DOWN it hides the keyboard when the focused view is an EditText and the touch
     * falls outside it, then dispatches the event as usual. Other actions go to the window first
     * and reach onTouchEvent only when no view consumed them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, event)) {
                if (null != v) {
                    // 输入框以外的区域，输入法隐藏
                    hideKeyboard(EApplication.getInstance(), accountInput);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * -1 is Activity.RESULT_OK and 10086 is the code used by openUnknownSourceSettings, so an OK
     * return from the unknown-sources settings resumes the download.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1 && requestCode == 10086) {
            if (downloadService != null) {
                downloadService.resumeDownload();
            }
        }
    }

    /**
     * startUpdateService checks downloadPending itself, so a new intent restarts the download only
     * after one was requested.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent); // must store the new intent unless getIntent() will
        // return the old one
        startUpdateService();
        System.out.println(" notification  onNewIntent");
    }

    /**
     * Each resume cancels all notifications this app has shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 清空所有通知栏内容
         */
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }

        // Retries the service start after the user comes back, for example from a settings page;
        // startUpdateService also requires the application's ready flag.
        if (downloadPending) {
            startUpdateService();
        }

        if (needsInstallPermission) {
            needsInstallPermission = false;
            LogUtils.logInfo(LogUtils.getCallerInfo(), "-->版本号:Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
            // Storage permissions are granted at runtime only from API 23 on, so older versions
            // need no request.
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                showRequestStoragePermission();

            }

        }
    }

    /**
     * Back does not close the screen directly: it shows an exit confirmation with this activity as
     * listener, and onAction exits the whole application.
     */
    @Override
    public void onBackPressed() {
        String tip = getString(R.string.dialog_exit_application);
        new DialogServiceImpl().showAlertDialog(this, true, true, getString(R.string.dialog_exit), "", true, tip, "", this);
    }

    /**
     * Only the address configuration text view is handled here; it opens the bottom menu built by
     * showServerConfigDialog.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.selsatec.evafrontend.R.id.tv_address_config) {
            showServerConfigDialog();

        }

    }

    @Override
    protected void initData() {
        /**
         * 加载UI、组件
         */
        final Context context = getApplicationContext();

        // Measures the display to derive the main console height, stores it, then binds the views,
        // prefills the username and restores the server settings.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);


        //*************检测状态栏，计算主控件高度-------start************
        int screenHeight = (int) context.getResources().getDimension(R.dimen.y640);
        screenHeight = dm.heightPixels;
        if (screenHeight <= 0) {
            screenHeight = (int) context.getResources().getDimension(R.dimen.y640);
        }

        int statusBarHeight = (int) context.getResources().getDimension(R.dimen.y12);
        statusBarHeight = CommonUtils.getInstance(context).getStatusBarHeight(context);
        if (statusBarHeight <= 0) {
            statusBarHeight = (int) context.getResources().getDimension(R.dimen.y12);
        }
        int bottomTabBarHeight = CommonUtils.getInstance(context).getNavigationBarHeight(context);
        boolean covered = CommonUtils.getInstance(context).hasNavigationBar(context);
        int bottomTabHeight = (int) context.getResources().getDimension(R.dimen.y52);
        // Example: a 1920 px screen, a 60 px status bar and a 150 px tab dimension give 1920 - 60
        // - 300 = 1560; when hasNavigationBar reports false and getNavigationBarHeight returns
        // 120, that height is added, giving 1680.
        int mainConsoleHeight = screenHeight - statusBarHeight - 2 * bottomTabHeight;
        if (false == covered) {
            mainConsoleHeight = mainConsoleHeight + bottomTabBarHeight;
        }
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--打印所获取得到的高度-->screenHeight=" + screenHeight + "-->statusBarHeight=" + statusBarHeight + "-->bottomTabHeight=" + bottomTabHeight + "-->mainConsoleHeight=" + mainConsoleHeight + "-->bottomTabBarHeight=" + bottomTabBarHeight);
        // Persists the computed height under the mainconsole_height key.
        PreferenceUtils.putPreference(context, "mainconsole_height", mainConsoleHeight, ServerSettings.getServerKey());
        //*************检测状态栏，计算主控件高度-------end************
        accountIcon = (ImageView) findViewById(com.selsatec.evafrontend.R.id.account_image);
        passwordIcon = (ImageView) findViewById(com.selsatec.evafrontend.R.id.password_image);
        // Both icons and the hint view start at half opacity.
        accountIcon.setAlpha(0.5f);
        passwordIcon.setAlpha(0.5f);

        accountInput = (EditText) findViewById(com.selsatec.evafrontend.R.id.username);
        //检测是否有保存的账号信息
        String accountInfo = (String) PreferenceUtils.getPreference(EApplication.getInstance(), ServerSettings.getUsernameKey(), "", ServerSettings.getServerKey());
        if (!TextUtils.isEmpty(accountInfo)) {
            String password = (String) PreferenceUtils.getPreference(EApplication.getInstance(), ServerSettings.getPasswordKey(), "", ServerSettings.getServerKey());
            String tourist = "-1-1-android-&@#%*~()-tourist-1-1";
            if (tourist.equals(password) || "=*&^%#$@!)({};".concat("123456").equals(accountInfo)) {
                //游客
                accountInput.setText("");
            } else {
                accountInput.setText(accountInfo);
                // Puts the cursor at the end of the prefilled name.
                accountInput.setSelection(accountInfo.length());
            }
        }
        passwordInput = (EditText) findViewById(com.selsatec.evafrontend.R.id.password);
        tipView = (TextView) findViewById(com.selsatec.evafrontend.R.id.tv_tip);
        tipView.setAlpha(0.5f);
        ((TextView) findViewById(com.selsatec.evafrontend.R.id.tv_address_config)).setOnClickListener(this);
        ((TextView) findViewById(com.selsatec.evafrontend.R.id.tv_quick_check)).setOnClickListener(viewClickListener);

        // The watchers are attached only after the prefill, so the setText above does not trigger
        // them.
        accountInput.addTextChangedListener(accountWatcher);

        passwordInput.addTextChangedListener(passwordWatcher);

        progressDialog = new LoadProgressDialog(this, 3, false, false);
        /**
         * 恢复保存的资源IP，保存自身版本信息
         */
        loadSavedServerConfig();

    }

    /**
     * Restores the saved resource address and falls back to a fixed default when none is stored,
     * then records this build's version name.
     */
    private void loadSavedServerConfig() {
        final Context context = getApplicationContext();
        /**
         * 恢复上次保存的资源IP
         */
        String serviceIP = (String) PreferenceUtils.getPreference(context, ServerSettings.getIpResourceKey(), "", ServerSettings.getServerKey());
        if (TextUtils.isEmpty(serviceIP)) {
            ServerSettings.setServiceIp(context, "203.0.113.10");
        } else {
            ServerSettings.setServiceIp(context, serviceIP);
        }
        /**
         * 保存自身版本信息
         */
        String versionName = AppUtils.getInstance(context).getVersionName(context);
        // Written with the ServerConfig keys, the same store onConfirm writes the ip and port to.
        PreferenceUtils.putPreference(context, ServerConfig.getInstance().getAppVersionKey(), versionName, ServerConfig.getInstance().getFilenameKey());

    }

    /**
     * Builds a MoreDialog whose clicks go to MoreDialogClickListener and shows it at full width
     * and content height; a y offset equal to the display height pushes it to the bottom edge. A
     * touch outside the dialog cancels it.
     */
    private void showServerConfigDialog() {

        Dialog dialog;
        Context mContext = getApplicationContext();
        String stips = mContext.getString(R.string.dialog_server_config);
        MoreDialog dialog1 = new MoreDialog(this, com.selsatec.evafrontend.R.style.style_dialog_more, 2, new MoreDialogClickListener(this), stips, "资源文件配置");
        dialog = dialog1;
        dialog.setContentView(com.selsatec.evafrontend.R.layout.dialog_more);
        Window mWindow = dialog.getWindow();
        mWindow.setWindowAnimations(com.selsatec.evafrontend.R.style.style_dialog_more_anim);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.x = 0;
        lp.y = this.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Creates the progress dialog only on the first call, so repeated requests reuse it; back
     * cancels it but a touch outside does not. Then it records the URL, sets the ready flag and
     * lets startUpdateService start and bind the service.
     */
    private void startDownload(String url) {
        if (null == downloadDialog) {
            // 创建进度框
            downloadDialog = new LoadingDialog(this, true, true, true, "", EApplication.getInstance().getString(R.string.dialog_download_hint));
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setCancelable(true);
            downloadDialog.show();
        }
        /**
         * 更新属性设置
         */
        downloadPending = true;
        /**
         * 保存下载地址
         */
        EApplication.getInstance().setUpdateUrl(url);
        EApplication.getInstance().setReady(true);
        /**
         * 启动更新
         */
        startUpdateService();
    }

    /**
     * Checks only the length: fewer than 6 characters shows a message, closes progress and returns
     * false. For example "12345" fails and "123456" passes, and an empty password fails too.
     */
    final boolean isPasswordValid(String password) {

        boolean isValid = true;
        if (password.length() < 6) {
            showMessage(EApplication.getInstance().getString(com.selsatec.evafrontend.R.string.alarm_password_length), "");
            dismissProgressDialog();
            return !isValid;
        }
        return isValid;
    }

    /**
     * Any action reported through ActionCallback exits the whole application.
     */
    @Override
    public void onAction(Context context) {
        EApplication.getInstance().exitApp();
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its bounds; the
     * comparisons are strict, so a touch on an edge counts as outside. For a field at (100, 200)
     * that is 300 by 80, a touch at (250, 240) is inside and one at (250, 290) is outside.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks and applies a new server address. Both fields must be non-empty, and an invalid IP or
     * port shows a message and leaves the dialog open. With either field empty nothing is saved
     * and only the keyboard is hidden.
     */
    @Override
    public void onConfirm(Context context, String ip, String port, EditText inputView, boolean keepKeyboard) {
        if (!keepKeyboard && inputView != null) {
            hideKeyboard(EApplication.getInstance(), inputView);
        }
        if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(port)) {
            if (!CommonUtils.getInstance(EApplication.getInstance()).isIpAddress(ip)) {
                showMessage(EApplication.getInstance().getString(com.selsatec.evafrontend.R.string.alarm_ip_not_valid), "");
                return;
            }
            if (!CommonUtils.getInstance(EApplication.getInstance()).isPort(port)) {
                showMessage(EApplication.getInstance().getString(com.selsatec.evafrontend.R.string.alarm_port_empty), "");
                return;
            }
            // The dialog closes only after both the IP and the port pass the checks.
            if (serverDialog != null) serverDialog.dismiss();
            if (inputView != null) {
                hideKeyboard(context, inputView);
            }
            // Only a changed IP or port stops the heartbeat; saving the same address again skips
            // this step.
            if (!ip.equals(ServerConfig.getInstance().getIp()) || !port.equals(ServerConfig.getInstance().getPort())) {
                ConnectionManager.getInstance().stopHeartbeat(); // the open session is closed, so the next request connects to the new address
                ConnectionManager.getInstance().isHealthy();
            }
            // The new values go both to the in-memory ServerConfig and to preferences, so they
            // survive a restart.
            ServerConfig.getInstance().setIp(ip);
            ServerConfig.getInstance().setPort(port);
            PreferenceUtils.putPreference(EApplication.getInstance(), ServerConfig.getInstance().getIpKey(), ip, ServerConfig.getInstance().getFilenameKey());
            PreferenceUtils.putPreference(EApplication.getInstance(), ServerConfig.getInstance().getPortKey(), port, ServerConfig.getInstance().getFilenameKey());
            showMessage(EApplication.getInstance().getString(com.selsatec.evafrontend.R.string.alarm_config_success), "");
            return;
        }
        if (inputView != null) {
            hideKeyboard(EApplication.getInstance(), inputView);
        }
    }

    /**
     * Runs LoginObservable on an io thread; ErrorCodeMapper turns an error into -1100, and
     * ConnectResultCallback gets the integer on the main thread along with the mode, account and
     * save flag.
     */
    final void requestLogin(UserInfo accountInfo, int mode, boolean isSaveLoginInfo) {

        final Context context = getApplicationContext();
        Observable<Integer> observable = Observable.create(new LoginObservable(this, context, mode, accountInfo, isSaveLoginInfo));

        Function<Throwable, Integer> function = new ErrorCodeMapper(this);

        observable.onErrorReturn(function).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ConnectResultCallback(this, isSaveLoginInfo, mode, accountInfo, context));

    }

    /**
     * Reads the typed credentials, requires a network and a password of at least 6 characters,
     * then sends the digest from MD5Util instead of the password text, with mode
     * BaseConnectionManager.version set to 1.
     */
    final void login() {
        showProgressDialog();
        if (!CommonUtils.isNetworkConnected(EApplication.getInstance().getApplicationContext())) {
            showMessage(EApplication.getInstance().getString(com.selsatec.evafrontend.R.string.alarm_none_network), "");
            dismissProgressDialog();
            return;
        }
        // Clears any station chosen in an earlier session before the new attempt.
        StationSession.getInstance().clear();
        AppConfig.stationSelected = false;
        /**
         * 获取账号与密码
         */
        String username = accountInput.getText().toString();
        String password = passwordInput.getText().toString();

        /**
         * 校验密码范围
         */
        if (isPasswordValid(password) == false) {
            return;
        }
        /**
         * 请求登录
         */
        showProgressDialog();
        UserInfo accountInfo = UserInfo.getInstance();
        accountInfo.setUsername(username);
        // getBytes uses the platform default charset, which on Android is UTF-8.
        accountInfo.setPassword(MD5Util.getMessageDigest(password.getBytes()));
        BaseConnectionManager.version = 1;
        requestLogin(accountInfo, BaseConnectionManager.version, false);

        // Logged at error level after the request is sent; the log has the username and server
        // address but not the password.
        LogUtils.logError(LogUtils.getCallerInfo(), "---登录信息------->mt=" + CommonUtils.getInstance(EApplication.getInstance()).getDeviceModel() + "-->versionName=" + CommonUtils.getInstance(EApplication.getInstance()).getVersionName() + "-->sv=" + CommonUtils.getInstance(EApplication.getInstance()).getSystemVersion() + "-->name=" + username + "-->ip=" + ServerConfig.getInstance().getIp() + "-->port=" + ServerConfig.getInstance().getPort());

    }

    /**
     * Rejects a null account; otherwise it runs LoginSubscriber on an io thread, LoginErrorMapper
     * turns an error into a LoginBean, and LoginResultCallback receives the result with the mode
     * on the main thread.
     */
    final void handleUserInfo(int mode, UserInfo accountInfo) {
        final Context context = getApplicationContext();

        // A null account means there is nothing to submit: a message is shown, progress closes and
        // no request is made.
        if (null == accountInfo) {
            showMessage(context.getString(com.selsatec.evafrontend.R.string.alarm_submit_account), "");
            dismissProgressDialog();
            return;
        }
        Observable<LoginBean> observable = Observable.create(new LoginSubscriber(this, context, accountInfo));

        Function<Throwable, LoginBean> function = new LoginErrorMapper(this, context);
        observable.onErrorReturn(function).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoginResultCallback(this, context, mode));

    }

    /**
     * Callback of the input dialog: option 0 only hides the keyboard, and option 1 hides it and,
     * for code 100 from showResourcePathDialog, saves the entered resource IP. Any other option is
     * ignored.
     */
    @Override
    public <T> void onLogin(Context context, int requestCode, int optionIndex, T object, EditText inputView, TextView hintView) {
        final Context mContext = getApplicationContext();
        switch (optionIndex) {
            case 0:
                hideKeyboard(mContext, inputView);
                break;
            case 1:
                hideKeyboard(mContext, inputView);
                if (requestCode == 100) {
                    String ip = inputView.getText().toString();
                    // An empty or invalid entry shows a message and leaves the current resource
                    // address unchanged.
                    if (TextUtils.isEmpty(ip)) {
                        showMessage("资源文件地址不能为空!", "");
                        return;
                    }

                    if (!CommonUtils.getInstance(EApplication.getInstance()).isIpAddress(ip)) {
                        showMessage(EApplication.getInstance().getString(com.selsatec.evafrontend.R.string.alarm_ip_not_valid), "");
                        return;
                    }
                    ServerSettings.setServiceIp(mContext, ip);

                }
                break;

            default:
                break;
        }
    }

    /**
     * -99 exits the application and 101 asks for storage permission. 102 and 103 set
     * needsInstallPermission and open this app's details settings page, so onResume asks for
     * permission again on return; other codes are ignored.
     */
    @Override
    public void onArea(Context context, int actionIndex) {

        switch (actionIndex) {
            case -99:
                EApplication.getInstance().exitApp();
                break;
            case REQUEST_SHOW_SET_SERVER:
                showRequestStoragePermission();
                break;
            case REQUEST_DOWNLOADAPK:
            case REQUEST_DOWNLOADAPK_DIRECT:
                needsInstallPermission = true;
                Intent appSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                appSettings.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                startActivity(appSettings);
                break;
            default:
                break;
        }
    }

    /**
     * 版本升级时的对话框回调,
     */
    @Override
    public void onDialogResult(Context context, int requestCode, Object reponseObject) {
        // Code 155 comes from the update prompt in checkUpgrade and 156 from the data-cost prompt
        // shown here; both carry the VersionBean and lead to a download once accepted. Code 200
        // opens the unknown-source settings.
        final Context mContext = getApplicationContext();
        switch (requestCode) {
            case 155:
                // A missing or non-VersionBean payload shows a query-failure message and starts no
                // download.
                if (null == reponseObject) {
                    showMessage(mContext.getString(com.selsatec.evafrontend.R.string.alarm_network_inquire_fail), "");
                    return;
                }
                /**
                 * APK下载地址
                 */
                String url = "";
                if (reponseObject instanceof VersionBean) {
                    VersionBean versionBean = (VersionBean) reponseObject;
                    int networkType = AppUtils.getInstance(context).getNetworkType(context);
                    /**
                     * 网络类型为 1下载，2提示资费窗口
                     */
                    if (networkType == 1) {
                        String directory = versionBean.directory;
                        ServerConfig serverConfig = ServerConfig.getInstance();
                        serverConfig.getIp();
                        String pathExcution = versionBean.path;
                        StringBuffer pathResource = new StringBuffer();
                        pathResource.append("http://");
                        pathResource.append(ServerSettings.getServiceIp());
                        pathResource.append("/");
                        pathResource.append(directory);
                        pathResource.append("/");
                        pathResource.append(pathExcution);

                        String ftpHost = pathResource.toString();
                        url = String.valueOf(ftpHost);
                        LogUtils.logInfo(LogUtils.getCallerInfo(), "--更新升级APK路径--->url=" + url);
                        startDownload(url);
                    } else if (networkType == 2) {
                        // The data-cost prompt carries the same VersionBean and returns here with
                        // code 156.
                        new DialogServiceImpl().showAlertDialogWithData(this, 156, true, true, mContext.getString(com.selsatec.evafrontend.R.string.dialog_hint), "", true, context.getString(R.string.network_type), context.getString(R.string.network_type_cost), versionBean, this);
                    }
                } else {
                    showMessage(mContext.getString(com.selsatec.evafrontend.R.string.alarm_network_inquire_fail), "");
                    return;
                }

                break;
            case 156:
                if (null == reponseObject) {
                    showMessage(mContext.getString(com.selsatec.evafrontend.R.string.alarm_network_inquire_fail), "");
                    return;
                }

                // Builds the same URL as code 155 but does not check the network type again, since
                // the user accepted the cost warning.
                if (reponseObject instanceof VersionBean) {
                    VersionBean versionBean = (VersionBean) reponseObject;
                    String directory = versionBean.directory;
                    ServerConfig serverConfig = ServerConfig.getInstance();
                    serverConfig.getIp();
                    String pathExcution = versionBean.path;
                    StringBuffer pathResource = new StringBuffer();
                    pathResource.append("http://");
                    pathResource.append(ServerSettings.getServiceIp());
                    pathResource.append("/");
                    pathResource.append(directory);
                    pathResource.append("/");
                    pathResource.append(pathExcution);

                    String ftpHost = pathResource.toString();
                    url = String.valueOf(ftpHost);
                    LogUtils.logInfo(LogUtils.getCallerInfo(), "--更新升级APK路径--->url=" + url);
                    startDownload(url);
                } else {
                    showMessage(mContext.getString(com.selsatec.evafrontend.R.string.alarm_network_inquire_fail), "");
                    return;
                }

                break;
            case REQUEST_UNKNOWN_SOURCE:
                // ACTION_MANAGE_UNKNOWN_APP_SOURCES exists only from API 26, so older versions do
                // nothing here.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    openUnknownSourceSettings();
                }
                break;
            default:
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openUnknownSourceSettings() {
        // Opens this app's page for installing unknown apps; onActivityResult matches 10086 to
        // resume the download.
        Uri selfPackageUri = Uri.parse("package:" + getPackageName());
        // 注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, selfPackageUri);
        startActivityForResult(intent, 10086);
    }

    /**
     * Shows an alert with code 200, which onDialogResult matches as REQUEST_UNKNOWN_SOURCE to open
     * the unknown-source settings.
     */
    final void showUnknownSourceDialog() {
        final Context mContext = getApplicationContext();
        String content = mContext.getString(com.selsatec.evafrontend.R.string.open_the_unknow_source);
        String cancelText = mContext.getString(com.selsatec.evafrontend.R.string.alarm_cancel);
        new DialogServiceImpl().showAlertDialogWithData(this, REQUEST_UNKNOWN_SOURCE, true, true, mContext.getString(com.selsatec.evafrontend.R.string.dialog_hint), cancelText, true, "", content, null, this);
    }

    /**
     * A null bean does nothing at all, and the progress dialog stays as it is.
     */
    final void checkUpgrade(VersionBean version) {
        final Context mContext = getApplicationContext();
        String softwareVersion = "";
        int versionNum = 0;
        if (null != version) {
            versionNum = version.version;
            // Bits 12 to 15 give the first part, bits 8 to 11 the second and the low 8 bits the
            // third; for example 0x1203 (4611) becomes 1.2.3, and bits above 15 are dropped.
            int v1 = (versionNum & 0xf000) >> 12;
            int v2 = (versionNum & 0xf00) >> 8;
            int v3 = (versionNum & 0xff);
            softwareVersion = String.valueOf(v1) + "." + String.valueOf(v2) + "." + String.valueOf(v3);
            LogUtils.logInfo(LogUtils.getCallerInfo(), "softwareVersion = " + softwareVersion + "-->version=" + versionNum);
            // A bean with no directory cannot form a download URL, so the check ends and progress
            // closes.
            if (TextUtils.isEmpty(version.directory)) {
                LogUtils.logInfo(LogUtils.getCallerInfo(), "--Update--grade---have--no--directory---->directory=" + version.directory);
                dismissProgressDialog();
                return;
            }
            String appName = AppUtils.getInstance(mContext).getVersionName(mContext);
            // A negative compareVersion result between the installed version name and the decoded
            // one triggers the prompt with code 155.
            if (AppUtils.getInstance(mContext).compareVersion(appName, softwareVersion) < 0) {

                // After the first prompt the flag stays set, so later checks in this activity
                // never prompt again, even for a newer version.
                if (updateDialogShown == false) {
                    updateDialogShown = true;
                    String comment = "";
                    if (!TextUtils.isEmpty(version.comment)) {
                        comment = version.comment;
                    }
                    new DialogServiceImpl().showAlertDialogWithData(this, 155, true, true, mContext.getString(com.selsatec.evafrontend.R.string.dialog_hint), "", true, mContext.getString(R.string.dialog_hint_update), comment, version, this);
                }
            } else {
                LogUtils.logInfo(LogUtils.getCallerInfo(), "--Update--grade---have--no--new---->version=" + versionNum);
            }
        }
    }
}

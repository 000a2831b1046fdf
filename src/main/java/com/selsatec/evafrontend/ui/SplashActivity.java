/*
 * Runs the launch screen. initData measures and stores the main console height, then fades in the
 * splash image; when the fade ends, SplashAnimationListener either shows the privacy dialog or
 * calls checkPermissionsAndStart. On Android 6.0 and later the storage permissions are requested
 * through PermissionRequestListener, whose result either calls connectService and initServerConfig
 * or shows a permission dialog that reports back through onArea. initServerConfig fills
 * ServerConfig and ServerSettings from stored preferences or defaults, then opens LoginActivity
 * and finishes this screen. savedVersion, currentVersion and privacyAccepted are written by the
 * animation listener, and needPermissionRecheck links a trip to the settings page with the next
 * onResume.
 */
package com.selsatec.evafrontend.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.AreaCallback;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.service.impl.DialogServiceImpl;
import com.selsatec.evafrontend.session.ServerConfig;
import com.selsatec.evafrontend.session.ServerSettings;
import com.selsatec.evafrontend.util.AppUtils;
import com.selsatec.evafrontend.util.CommonUtils;
import com.selsatec.evafrontend.util.LogUtils;
import com.selsatec.evafrontend.util.PreferenceUtils;
import com.selsatec.evafrontend.widget.dialog.PrivacyDialog;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permissions;

import java.util.Iterator;
import java.util.Set;

import taiang.libdialog.R;
import taiang.libdialog.dialog.LoadClassicView;

/**
 * 启动页面
 * 负责应用的启动引导流程，包括权限检查、隐私政策展示、服务初始化等功能
 */
public class SplashActivity extends BaseActivity implements AreaCallback {
    private LoadClassicView loadingView = null;
    /**
     * Filled in by SplashAnimationListener from preferences, defaulting to 1 when nothing is
     * stored; it is compared with currentVersion to decide whether the privacy dialog appears
     * again.
     */
    long savedVersion;// 存储版本号
    long currentVersion;// 当前app的版本号
    /**
     * Written by SplashAnimationListener from the stored privacy flag, which is false when none is
     * stored.
     */
    boolean privacyAccepted = false;// 隐私政策是否已同意
    /**
     * Created along with the activity so the fade animation can hand control to the privacy or
     * permission flow when it ends.
     */
    private Animation.AnimationListener animationListener = new SplashAnimationListener(this);

    /**
     * 界面展示的时候，注意针对不同的界面进行一些默认数据的处理
     */
    @Override
    protected void initData() {
        // @DESC: 隐藏按钮组和分割线
        buttonGroup.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        //设置状态栏不显示
        setStatusBarTint(this, false);

        Context context = getApplicationContext();

        // 处理主界面高度计算
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The measured pixel height takes precedence; the dimen fallback is kept only when the
        // measured height is 0 or less.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // @DESC: 获取屏幕高度，默认值取自dimen文件
        int screenHeight = (int) context.getResources().getDimension(R.dimen.y640);
        if (displayMetrics.heightPixels > 0) {
            screenHeight = displayMetrics.heightPixels;
        }

        // @DESC: 获取状态栏高度，默认值取自dimen文件
        int statusBarHeight = (int) context.getResources().getDimension(R.dimen.y12);
        // As with the screen height, the dimen value is used only when the measured status bar
        // height is 0 or less.
        int actualStatusBarHeight = CommonUtils.getInstance(context).getStatusBarHeight(context);
        if (actualStatusBarHeight > 0) {
            statusBarHeight = actualStatusBarHeight;
        }

        // @DESC: 获取底部导航栏高度
        int navBarHeight = CommonUtils.getInstance(context).getNavigationBarHeight(context);
        boolean hasNavBar = CommonUtils.getInstance(context).hasNavigationBar(context);

        // @DESC: 获取底部标签栏高度并计算主界面高度
        int bottomTabHeight = (int) context.getResources().getDimension(R.dimen.y52);
        // Example: a screen of 1920, a status bar of 60, a bottom tab of 150, hasNavBar false and
        // navBarHeight 120 give 1920 - 60 - 300 + 120 = 1680; when hasNavBar is true the
        // navigation bar adds nothing.
        int mainConsoleHeight = screenHeight - statusBarHeight - 2 * bottomTabHeight + (hasNavBar ? 0 : navBarHeight);

        LogUtils.logInfo(LogUtils.getCallerInfo(),
                "--打印所获取得到的高度-->screenHeight="
                        + screenHeight + "-->statusBarHeight=" + statusBarHeight
                        + "-->bottomTabHeight=" + bottomTabHeight
                        + "-->mainConsoleHeight=" + mainConsoleHeight
                        + "-->bottomTabBarHeight=" + navBarHeight);

        // @DESC: 保存主界面高度到SharedPreferences
        PreferenceUtils.putPreference(
                context,
                "mainconsole_height",
                mainConsoleHeight,
                ServerSettings.getServerKey());

        // 初始化加载动画
        loadingView = (LoadClassicView) findViewById(com.selsatec.evafrontend.R.id.loadClassicView);
        // The loading view is stopped and hidden again in onDestroy.
        loadingView.setStartColorAndEndColor(
                EApplication.getInstance().getResources().getColor(R.color.color_dddddd),
                EApplication.getInstance().getResources().getColor(R.color.color_ababab));
        loadingView.setVisibility(View.VISIBLE);

        // 加载启动页面动画
        ImageView ivSplashImage = (ImageView) findViewById(com.selsatec.evafrontend.R.id.iv_launch_image);
        // The splash image fades from 30% to full opacity over 500 ms.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        // @DESC: 设置动画时长为500毫秒
        alphaAnimation.setDuration(500);
        ivSplashImage.startAnimation(alphaAnimation);
        try {
            // The listener is attached after startAnimation, but the end callback is delivered
            // while the view is drawn, after this method returns. If attaching throws, the privacy
            // and permission steps are skipped and the login screen opens directly.
            alphaAnimation.setAnimationListener(animationListener);
        } catch (Exception e) {
            // 出异常直接进入下一个界面
            e.printStackTrace();
            startNextActivity(-2);
        }
    }

    /**
     * 初始化布局
     */
    @Override
    protected int getLayoutId() {
        return com.selsatec.evafrontend.R.layout.activity_main;
    }

    @Override
    public void onPreCreate() {
        // A launcher start above an existing task (not task root, category LAUNCHER, action MAIN)
        // finishes this copy at once, so the splash flow does not start a second time.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                Set<String> categories = intent.getCategories();
                int categoryCount = (categories == null ? 0 : categories.size());
                if (categoryCount > 0) {
                    Iterator<String> it = categories.iterator();
                    while (it.hasNext()) {
                        String tempStr = it.next();
                        // The double negation means the category is non-empty and equals LAUNCHER;
                        // the action test below works the same way for MAIN.
                        if (!(TextUtils.isEmpty(tempStr) || (!tempStr.equals(Intent.CATEGORY_LAUNCHER)))) {
                            String action = intent.getAction();
                            if (!(TextUtils.isEmpty(action) || (!action.equals(Intent.ACTION_MAIN)))) {
                                finish();
                                return;
                            }
                        }
                    }
                }
            }
        }

        Intent eIntent = getIntent();
        if (eIntent != null) {
            // An intent brought to the front also ends this screen; unlike the branch above,
            // execution continues after finish().
            if ((eIntent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                // 当前页面已启动，直接结束
                finish();
            }
        }
    }

    /**
     * Entry point after the privacy check; below Android 6.0 the runtime request is skipped and
     * the service and server setup run directly.
     */
    final void checkPermissionsAndStart() {
        // 记录系统版本
        LogUtils.logInfo(LogUtils.getCallerInfo(),
                "-->版本号:Build.VERSION.SDK_INT="
                        + Build.VERSION.SDK_INT);
        // 当前系统为Android 6.0及以上系统，需要动态申请权限
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestStoragePermissions();
        } else {
            // 当前系统为Android 6.0以下系统,无需动态申请权限
            connectService();
            initServerConfig();
        }
    }

    final void showPrivacyDialog() {
        showPrivacyTipsDialog();
    }

    /**
     * Resolves the server IP and port from preferences and ends by leaving the splash screen, so
     * it has to be the caller's last step.
     */
    final void initServerConfig() {
        Context context = getApplicationContext();

        // @SERVER: 读取应用版本号
        String currentAppVersion = AppUtils.getInstance(context).getVersionName(context);

        // 从持久化存储中读取缓存的版本号，并根据版本变化决定是否清空服务器配置
        String cachedAppVersion = (String) PreferenceUtils.getPreference(
                context, ServerConfig.getInstance().getAppVersionKey(), "",
                ServerConfig.getInstance().getFilenameKey());
        // An empty cached app version clears the stored IP, as does a cached version that differs
        // from the current one. For example, cached 1.2.0 and current 1.3.0 clears it, while an
        // empty current version leaves a non-empty cached one alone.
        if (TextUtils.isEmpty(cachedAppVersion)) {
            // 缓存版本为空时，清空IP缓存
            PreferenceUtils.putPreference(
                    EApplication.getInstance(), ServerConfig.getInstance().getIpKey(), "",
                    ServerConfig.getInstance().getFilenameKey());
        }
        if (!TextUtils.isEmpty(currentAppVersion)
                && !TextUtils.isEmpty(cachedAppVersion)) {
            if (!currentAppVersion.equals(cachedAppVersion)) {
                // 版本发生变化，清空IP信息
                PreferenceUtils.putPreference(
                        EApplication.getInstance(), ServerConfig.getInstance().getIpKey(), "",
                        ServerConfig.getInstance().getFilenameKey());
            }
        }
        // 读取IP地址配置
        String localIpConfig = (String) PreferenceUtils.getPreference(EApplication.getInstance(),
                ServerConfig.getInstance().getIpKey(), "",
                ServerConfig.getInstance().getFilenameKey());
        // @SERVER: 读取端口号配置
        String localPortConfig = (String) PreferenceUtils.getPreference(EApplication.getInstance(),
                ServerConfig.getInstance().getPortKey(), "",
                ServerConfig.getInstance().getFilenameKey());

        // An empty stored IP, including one just cleared above, falls back to the built-in
        // default; the port below falls back the same way.
        if (TextUtils.isEmpty(localIpConfig)) {
            // @SERVER: 当本地IP为空时，使用默认IP地址
            ServerConfig.getInstance().setIp("203.0.113.10");
        } else {
            // 直接读取当前IP的值
            ServerConfig.getInstance().setIp(localIpConfig);
        }
        if (TextUtils.isEmpty(localPortConfig)) {
            // @SERVER: 当端口为空时，使用默认端口 36996
            ServerConfig.getInstance().setPort("36996");
        } else {
            ServerConfig.getInstance().setPort(localPortConfig);
        }

        //初始化服务器资源配置
        initServerHost();

        // This is always the last step: startNextActivity opens LoginActivity and finishes this
        // activity.
        startNextActivity(-2);
    }

    //初始化服务器资源配置
    private void initServerHost() {
        // The resource host uses its own preference key and file, separate from ServerConfig, and
        // receives the same built-in default IP when empty.
        Context context = getApplicationContext();
        String storedIp = (String) PreferenceUtils.getPreference(context,
                ServerSettings.getIpResourceKey(), "", ServerSettings.getServerKey());
        if (TextUtils.isEmpty(storedIp)) {
            ServerSettings.setServiceIp(context, "203.0.113.10");
        } else {
            // 直接读取当前IP的值
            ServerSettings.setServiceIp(context, storedIp);
        }
    }

    //连接服务
    final void connectService() {
        // 通过ServiceRegistry获取服务实例
        ResultCallback mChi = ServiceRegistry.getStartupCallback();
        // Nothing happens when no startup callback is registered; otherwise the callback is
        // invoked with 1, 1 and itself as the third argument.
        if (mChi != null) {
            mChi.onResult(1, 1, mChi);
        }
    }

    /**
     * 申请SD卡存储权限
     */
    private void requestStoragePermissions() {
        // Read and write external storage are requested together in one call, with
        // PermissionRequestListener receiving the outcome.
        SoulPermission.getInstance().checkAndRequestPermissions(
                //可添加多个权限
                Permissions.build(
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                new PermissionRequestListener(this));
    }

    /**
     * 显示权限隐私提示 dialog
     */
    private void showPrivacyTipsDialog() {
        Context context = getApplicationContext();

        PrivacyDialog privacyDialog = new PrivacyDialog(this);
        TextView tvPrivacyTips = (TextView) privacyDialog.findViewById(R.id.tv_privacy_tips);
        TextView btnExit = (TextView) privacyDialog.findViewById(R.id.btn_exit);
        TextView btnEnter = (TextView) privacyDialog.findViewById(R.id.btn_enter);
        privacyDialog.show();

        String tipsStr = getResources().getString(R.string.privacy_tips);
        String key1 = getResources().getString(R.string.privacy_tips_key1);
        String key2 = getResources().getString(R.string.privacy_tips_key2);
        // Both keys must occur in the tips string, because indexOf returns -1 otherwise and
        // setSpan rejects a negative start. Each key gets a colour span, an 18 dip size span and a
        // click span over the same range: key1 opens TermsActivity on page 0 and key2 on page 1.
        int start1 = tipsStr.indexOf(key1);
        int start2 = tipsStr.indexOf(key2);
        SpannableString spanableInfo = new SpannableString(tipsStr);
        spanableInfo.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.color_037bff)),
                start1, start1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanableInfo.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.color_037bff)),
                start2, start2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanableInfo.setSpan(new AbsoluteSizeSpan(18, true),
                start1, start1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanableInfo.setSpan(new AbsoluteSizeSpan(18, true),
                start2, start2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        //隐私条款
        spanableInfo.setSpan(new UserAgreementSpan(this, context),
                start1, start1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanableInfo.setSpan(new PrivacyPolicySpan(this, context),
                start2, start2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        //设置点击后的颜色为透明，否则会一直出现高亮
        tvPrivacyTips.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvPrivacyTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyTips.setText(spanableInfo);

        Display display = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams lp = privacyDialog.getWindow().getAttributes();
        // Example: a display 1080 pixels wide gives a dialog width of 864.
        lp.width = (int) (((double)display.getWidth()) * 0.8); //设置dialog宽度为屏幕的0.8
        privacyDialog.getWindow().setAttributes(lp);
        btnExit.setOnClickListener(new AgreeClickListener(this, privacyDialog, context));
        btnEnter.setOnClickListener(new ConfirmClickListener(this, privacyDialog, context));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loadingView is still null if initData never ran, and the check avoids touching it then.
        if (loadingView != null) {
            loadingView.finishLoad();
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Set when the user is sent to the settings page (code 102), so the next onResume re-runs the
     * permission request once.
     */
    private boolean needPermissionRecheck = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (needPermissionRecheck) {
            // The flag is cleared before re-requesting, so later resumes do not repeat the check.
            needPermissionRecheck = false;
            // 重新检测当前授权
            LogUtils.logInfo(LogUtils.getCallerInfo(),
                    "-->版本号:Build.VERSION.SDK_INT="
                            + Build.VERSION.SDK_INT);
            // 当前系统为Android 6.0及以上系统,需要动态申请权限
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                requestStoragePermissions();
            } else {
                // 当前系统为Android 6.0以下系统,无需动态申请权限
                initServerConfig();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Statistics start only after the application reports itself initialised, and with debug
        // output off.
        if (EApplication.isInitialized()) {
            StatService.setDebugOn(false);
            StatService.start(SplashActivity.this);
        }
    }

    /**
     * Activity 不处理任何的按键动作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Skips the superclass handling and returns false for every key.
        return false;
    }

    /**
     * 跳转到下一个界面
     *
     * @param position 位置索引
     */
    private void startNextActivity(int position) {
        Intent intent = new Intent();
        // 在新任务中启动，并清除目标页面之上的页面
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only position -2 gets an action, a data URI and LoginActivity as its target; both
        // callers in this class pass -2.
        if (position == -2) {
            // 自定义处理action
            String notifyAction = "android.ontech.schemeurl.login.check.update.activity";
            intent.setAction(notifyAction);
            // 设置action对应的参数
            intent.setData(Uri.parse("evafrontend://evafrontend.uri.login.checkforupdate.activity?action=1"));
            // 设置要启动的activity的具体位置
            intent.setClass(EApplication.getInstance(), LoginActivity.class);
        }
        // 启动action对应的activity
        EApplication.getInstance().startActivity(intent);
        // The splash screen is closed right after the launch.
        finish();
    }

    /**
     * 显示弹出权限提示框
     *
     * @param eventType     事件类型
     * @param btnPositive   确定按钮文本
     * @param btnNegative   取消按钮文本
     * @param message       提示信息
     */
    void showPermissionDialog(int eventType, String btnPositive, String btnNegative, String message) {
        //弹出提示框确定授权的部分
        DialogServiceImpl dialogService =
                new DialogServiceImpl();
        // This activity is passed as the AreaCallback; onArea handles codes -99, 101 and 102.
        dialogService.showAlertDialogWithCode(
                SplashActivity.this, eventType,
                true, true,
                btnPositive, btnNegative,
                true, "权限管理", message, this);
    }

    @Override
    public void onArea(Context context, int btnWhat) {
        // -99 exits the app, 101 requests the storage permissions again, and 102 sets the recheck
        // flag before opening this app's details page in system settings; any other code does
        // nothing.
        switch (btnWhat) {
            // 退出应用
            case -99:
                EApplication.getInstance().exitApp();
                break;
            // 申请权限
            case 101:
                requestStoragePermissions();
                break;
            // 前往设置
            case 102:
                needPermissionRecheck = true;
                Intent goSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                goSettings.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                startActivity(goSettings);
                break;
        }
    }
}

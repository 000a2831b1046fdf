/*
 * Android application object that defers its heavy setup until a startup callback reports success,
 * then wires crash reporting, language, HTTP client, map SDK, database and the network-observer
 * service. onCreate publishes the singleton and registers StartupCallback with ServiceRegistry;
 * that callback, or ensureInitialized, sets the static initialized flag and calls initApp. Two
 * separate activity lists are kept: allActivities, fed by addActivity and trimmed to MainActivity,
 * and activityStack, fed by pushActivity and trimmed to the location and news screens. exitApp
 * stops services asynchronously through ShutdownOnSubscribe, ErrorCodeMapper and ShutdownObserver,
 * then kills the process.
 */
package com.selsatec.evafrontend;

import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.StrictMode;
import android.os.Vibrator;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.baidu.mapapi.SDKInitializer;
import com.selsatec.evafrontend.data.manager.AppDataManager;
import com.selsatec.evafrontend.entity.DaoMaster;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.LocalService;
import com.selsatec.evafrontend.service.NetworkObserveService;
import com.selsatec.evafrontend.service.alive.Receiver1;
import com.selsatec.evafrontend.service.alive.Receiver2;
import com.selsatec.evafrontend.service.alive.Service1;
import com.selsatec.evafrontend.service.alive.Service2;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.ui.MainActivity;
import com.selsatec.evafrontend.ui.config.HomeNewsActivity;
import com.selsatec.evafrontend.ui.config.StationLocationActivity;
import com.selsatec.evafrontend.util.CrashHandler;
import com.selsatec.evafrontend.util.ImageLoaderConfig;
import com.selsatec.evafrontend.util.LanguageUtils;
import com.selsatec.evafrontend.util.LogUtils;
import com.selsatec.evafrontend.util.PreferenceUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.https.HttpsUtils;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.marswin89.marsdaemon.DaemonClient;
import com.marswin89.marsdaemon.DaemonConfigurations;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import taiang.libdialog.R;

/**
 * Callers reach it through getInstance, which returns null until onCreate has run.
 */
public class EApplication extends Application {

    /**
     * Assigned in onCreate; initLanguage and the database helper pass it as their Context, so they
     * depend on onCreate having run first.
     */
    private static EApplication instance;
    /**
     * Package-private so StartupCallback can set it; ensureInitialized sets it before calling
     * initApp, so a later call finds it true and skips setup.
     */
    static boolean initialized = false;

    /**
     * Changed only through setReady and read only through isReady.
     */
    private boolean ready = false;

    private NotificationManager notificationManager;

    /**
     * Holds activities added by pushActivity; getStartedActivity, finishOtherActivities and
     * exitApp work on this list only.
     */
    private List<Activity> activityStack = new LinkedList<Activity>();
    /**
     * Holds activities added by addActivity; getMainActivity and finishAllActivitiesExceptMain
     * read it, and it is kept apart from activityStack, so an activity may be in both lists or in
     * one.
     */
    private List<Activity> allActivities = new LinkedList<Activity>();
    /**
     * Written by setUpdateUrl and returned by getUpdateUrl; no other code here reads it.
     */
    private String processName;
    /**
     * Created in initApp, or lazily by getDatabaseHelper if requested earlier; both paths use the
     * same database file name.
     */
    private DaoMaster.DevOpenHelper databaseHelper;

    /**
     * 振动器
     */
    private Vibrator vibrator = null;

    //数据管理器
    public AppDataManager appDataManager = null;

    public EApplication() {
        super();
    }

    public static EApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can load during the rest of startup.
        MultiDex.install(this);

        // Runs on every process start, including the two daemon processes below, since Android
        // creates an Application object in each process.
        new DaemonClient(createDaemonConfigurations()).onAttachBaseContext(base);
    }
    //创建Daemon的配置
    private DaemonConfigurations createDaemonConfigurations() {
        // Each configuration pairs a process name with the canonical class names of its service
        // and receiver: process1 with Service1 and Receiver1, process2 with Service2 and
        // Receiver2.
        DaemonConfigurations.DaemonConfiguration configuration1 = new DaemonConfigurations.DaemonConfiguration(
                "com.selsatec.evafrontend:process1",
                Service1.class.getCanonicalName(),
                Receiver1.class.getCanonicalName());

        DaemonConfigurations.DaemonConfiguration configuration2 = new DaemonConfigurations.DaemonConfiguration(
                "com.selsatec.evafrontend:process2",
                Service2.class.getCanonicalName(),
                Receiver2.class.getCanonicalName());

        // All three listener callbacks have empty bodies, so daemon start and death events cause
        // no action here.
        DaemonConfigurations.DaemonListener listener = new DaemonEventListener();

        return new DaemonConfigurations(configuration1, configuration2, listener);
    }
    //监听守护进程的启动情况
    private class DaemonEventListener implements DaemonConfigurations.DaemonListener{
        @Override
        public void onPersistentStart(Context context) {
        }

        @Override
        public void onDaemonAssistantStart(Context context) {
        }

        @Override
        public void onWatchDaemonDaed() {
        }
    }

    /**
     * 初始化App
     */
    final void initApp() {
        // Reached from StartupCallback or ensureInitialized, both after onCreate, so instance is
        // already set when initLanguage and the database helper use it.
        LogUtils.logInfo(LogUtils.getCallerInfo(),"---打印进入初始化的测试---");
        // The crash tag and toast text are read from string resources before initLanguage runs, so
        // they follow the locale active at this point, not the one initLanguage may switch to.
        CrashHandler handler = CrashHandler.getInstance();
        handler.initializeWithDefaults(getApplicationContext(),"eva-evafrontend-bundleName",getResources().getString(R.string.app_name));
        handler.setCrashTag(getResources().getString(R.string.crash_tag));
        handler.setToastMessage(getResources().getString(R.string.crash_toast_message));

        //腾讯bugly错误日志统计上传
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        new ImageLoaderConfig(this, null);

        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app currently shows, so the session starts
        // with none.
        notificationManager.cancelAll();
        initLanguage();
        initOkGo();

        // Built with the application context, so it is not bound to any activity's lifetime.
        appDataManager = new AppDataManager(getApplicationContext());//数据管理器

        vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());//百度地图

        //GreenDao数据库
        databaseHelper = new DaoMaster.DevOpenHelper(instance, "eva_evafrontend_greendao.db", null);

        //网络状态监听服务
        startService(new Intent(this, NetworkObserveService.class));

        //重置 VmPolicy，关闭 file:// Uri 暴露检测
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A builder with no detect options produces an empty policy that replaces any VM
            // policy set earlier, so nothing is detected or penalised.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    private void initLanguage() {
        // Worked cases: system language zh with stored mode en switches resources to English;
        // system en with stored zh switches them to Chinese; matching values, or a system language
        // that is neither, leave the configuration unchanged.
        String appDefault = Locale.getDefault().getLanguage();
        String locale = (String) PreferenceUtils.getPreference(instance, "language_mode", "zh", "language");
        if((appDefault.contains("zh") && !TextUtils.isEmpty(locale) && !locale.contains("zh")) ||
                (appDefault.contains("zh") && TextUtils.isEmpty(locale))) {
            final Resources resources = getResources();
            final DisplayMetrics dm = resources.getDisplayMetrics();
            final Configuration config = resources.getConfiguration();
            config.locale = Locale.ENGLISH;
            resources.updateConfiguration(config, dm);

        }else if((appDefault.contains("en") && !TextUtils.isEmpty(locale) && !locale.contains("en")) ||
                (appDefault.contains("en") && TextUtils.isEmpty(locale))) {
            final Resources resources2 = getResources();
            final DisplayMetrics dm2 = resources2.getDisplayMetrics();
            final Configuration config2 = resources2.getConfiguration();
            config2.locale = Locale.SIMPLIFIED_CHINESE;
            resources2.updateConfiguration(config2, dm2);
        }
        // The mode is then written back: a stored zh stays zh and any other stored value becomes
        // en; with nothing stored, the language now active in the configuration decides.
        // detectLanguage runs on all four paths.
        if(!TextUtils.isEmpty(locale)) {
            if(locale.equals("zh")) {
                PreferenceUtils.putPreference(instance, "language_mode", "zh", "language");
                LanguageUtils.detectLanguage(instance);
            }else {
                PreferenceUtils.putPreference(instance, "language_mode","en", "language");
                LanguageUtils.detectLanguage(instance);
            }
        }else {
            if(this.getResources().getConfiguration().locale.getLanguage().equals("zh")) {
                PreferenceUtils.putPreference(instance, "language_mode","zh", "language");
                LanguageUtils.detectLanguage(instance);
            }else {
                PreferenceUtils.putPreference(instance, "language_mode","en", "language");
                LanguageUtils.detectLanguage(instance);
            }
        }
    }

    public void addActivity(Activity activity) {
        // No null check here, and duplicates are kept; removeActivity drops only the first
        // matching entry.
        allActivities.add(activity);
    }

    public void pushActivity(Activity activity) {
        // Null activities are not added; an activity pushed twice is listed twice, and popActivity
        // removes only the first occurrence.
        if (activityStack != null && activity != null) {
            activityStack.add(activity);
        }

    }

    public void popActivity(Activity activity) {
        if (activityStack != null && activity != null) {
            activityStack.remove(activity);
        }
    }

    public void removeActivity(Activity activity) {
        allActivities.remove(activity);
    }

    public boolean isReady() {
        return ready;
    }

    public String getUpdateUrl() {
        return processName;
    }

    public DaoMaster.DevOpenHelper getDatabaseHelper() {
        // Lazily creates the helper when asked for before initApp, using instance as the context,
        // so it must not be called before onCreate.
        if (databaseHelper == null) {
            databaseHelper = new DaoMaster.DevOpenHelper(instance, "eva_evafrontend_greendao.db", null);
        }
        return databaseHelper;
    }

    public Activity getMainActivity() {
        // Returns the first MainActivity in allActivities that is not finishing, or null when
        // there is none, including when the list is empty.
        for (int i = 0; i < allActivities.size(); i++) {
            Activity a = allActivities.get(i);
            if( a instanceof MainActivity) {
                if (!a.isFinishing()) {
                    return a;
                }
            }
        }
        return null;
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    public Activity getStartedActivity() {
        // Same search as getMainActivity, but over activityStack and for a
        // StationLocationActivity.
        for (int i = 0; i < activityStack.size(); i++) {
            Activity a = activityStack.get(i);
            if (a instanceof StationLocationActivity && !a.isFinishing()) {
                return a;
            }
        }
        return null;
    }

    public void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");     //log打印拦截器
        // BODY level logs headers and full request and response bodies for every call made through
        // this client.
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);               //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.INFO);                               //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);                                       //添加OkGo默认debug日志

        //cookie相关
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));                                         //使用数据库保持cookie

        //https相关
        HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(new SystemTrustCertsManager());
        // The socket factory and its trust manager both come from sslParams, so server
        // certificates are checked by SystemTrustCertsManager.
        builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
        builder.hostnameVerifier(new SystemHostnameVerifier());       //系统默认主机验证

        // 其他统一的配置
        OkGo.getInstance().init(this)                            //必须调用初始化
                .setOkHttpClient(builder.build())               //必须设置OkHttpClient
                    .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1L)          //全局统一缓存时间
                .setRetryCount(0);
    }

    //信任系统根证书签发且在有效期内的证书
    private class SystemTrustCertsManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Each certificate's validity dates are checked first, then the whole chain goes to
            // the first X509TrustManager of the default factory; initialising it with a null
            // KeyStore loads the platform's default trust store.
            try {
                for (X509Certificate certificate : chain) {
                    certificate.checkValidity();
                }
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                // Only the first X509TrustManager found is consulted; if the factory has none, the
                // exception below is raised.
                boolean checked = false;
                for (TrustManager tm : tmf.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        ((X509TrustManager) tm).checkServerTrusted(chain, authType);
                        checked = true;
                        break;
                    }
                }
                if (!checked) {
                    throw new CertificateException("No X509TrustManager available");
                }
            } catch (Exception e) {
                // Every failure, including a CertificateException from the date or chain checks,
                // is rewrapped as a new CertificateException with the original as its cause, so
                // callers see one exception type.
                throw new CertificateException(e);
            }
        }
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    //使用系统默认主机名校验
    private class SystemHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Fetches the default verifier on each call, so a later
            // HttpsURLConnection.setDefaultHostnameVerifier change also applies here.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the callback is registered, so initApp, run from that callback, finds
        // instance non-null.
        instance = EApplication.this;

        // No heavy setup happens here; it waits until ServiceRegistry invokes StartupCallback or
        // someone calls ensureInitialized.
        ServiceRegistry.setStartupCallback(new StartupCallback(this));
    }

    /**
     * 获取App是否已完成初始化
     *
     * @return true, 已完成
     * FALSE, 未完成
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Runs initApp once when the startup callback has not (a screen opened straight from a notification).
     */
    public void ensureInitialized() {
        if (!initialized) {
            initialized = true;
            initApp();
        }
    }

    public void finishAllActivitiesExceptMain() {
        // Returns early on an empty list; otherwise each live non-main activity is finished, and
        // the list is cleared and rebuilt holding the last live MainActivity seen.
        if (allActivities.size() <= 0) return;

        MainActivity mainActivity = null;
        //保留主界面，关闭其余界面
        for (int i = 0; i < allActivities.size(); i++) {
            Activity activity = allActivities.get(i);
            // Null or already-finishing entries are skipped: they are neither finished again nor
            // kept.
            if (activity == null || activity.isFinishing())
                continue;
            if (activity instanceof MainActivity) {
                mainActivity = (MainActivity) activity;
            } else {
                activity.finish();
            }
        }
        if(allActivities.size() != 0) allActivities.clear();
        allActivities.add(mainActivity);
    }

    /**
     * finish all activities in the stack except StationLocationActivity and HomeNewsActivity
     */
    public void finishOtherActivities() {

        // Keeps at most one StationLocationActivity and one HomeNewsActivity, the last live one of
        // each; all other live entries are finished and the stack is rebuilt with the location
        // screen before the news screen.
        if ((activityStack == null) || (activityStack.size() <= 0)) return;

        int len = activityStack.size();
        StationLocationActivity locationActivity = null;
        HomeNewsActivity homeNewsActivity = null;
        for (int i = 0; i < len; i++) {
            Activity activity = activityStack.get(i);
            if (activity == null || activity.isFinishing())
                continue;
            boolean isLocationActivity = activity instanceof StationLocationActivity ? true : false;
            boolean isHomeNewsActivity = activity instanceof HomeNewsActivity ? true : false;
            if(isLocationActivity || isHomeNewsActivity) {
                if (isLocationActivity) {
                    locationActivity = (StationLocationActivity) activity;
                } else {
                    homeNewsActivity = (HomeNewsActivity) activity;
                }
            }else {
                activity.finish();
            }
        }
        if(activityStack.size() != 0) activityStack.clear();
        if(locationActivity != null) activityStack.add(locationActivity);
        if(homeNewsActivity != null) activityStack.add(homeNewsActivity);
    }

    public void exitApp() {
        // stopAllServices only schedules the connection shutdown on an io thread and returns, so
        // the steps below and the process kill do not wait for it.
        StationSession.getInstance().clear();
        /**
         * shutdown services
         */
        stopAllServices(true);
        /**
         * stop localService daemon
         */
        stopService(new Intent(this, LocalService.class));
        stopService(new Intent(this, NetworkObserveService.class));
        /**
         * cancel all notification
         */
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        // Only activityStack is walked, so activities recorded only through addActivity are not
        // finished here; each finish is wrapped so one failure does not stop the rest.
        for (Activity activity : activityStack) {
            try {
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //杀死进程
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 停止所有Service
     *
     * @param clearData TRUE: 清除数据, FALSE: 保留数据
     */
    public void stopAllServices(boolean clearData) {
        try {
            // The shutdown runs on an io thread; any error it raises becomes -1100 through
            // ErrorCodeMapper, and ShutdownObserver receives the status on the main thread. The
            // catch only sees exceptions thrown while the chain is built or subscribed.
            Observable.create(new ShutdownOnSubscribe(this, clearData))
                    .onErrorReturn(new ErrorCodeMapper(this))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ShutdownObserver(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setUpdateUrl(String processName) {
        this.processName = processName;
    }


}

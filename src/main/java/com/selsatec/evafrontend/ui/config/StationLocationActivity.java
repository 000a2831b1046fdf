/*
 * Shows the user's stations on a Baidu map and adds status counters, a bouncing console shortcut,
 * push badges and notifications, and hand-off to external map apps for navigation. initData wires
 * the views, starts location updates, requests permissions and binds LocalService. moveCamera then
 * either centers on a default point or fits stationBounds, and redraws markers through a new
 * StationMarkerListener. A selected station arrives through onAction id 10001 or onResult, is
 * stored in StationSession, and flows through refreshCurrentStation, refreshStation,
 * setPositionListener, locateStation and moveToStation to animate the camera; currentStationId,
 * currentStationItem and lastStationItem carry the previous selection between those calls.
 * loadStations and reloadStations show the progress dialog, and all three loaders dismiss it
 * through initFragments and return when checkNetwork returns true, otherwise running an Rx request
 * on the io scheduler and delivering to a callback on the main thread.
 */
package com.selsatec.evafrontend.ui.config;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.db.StationManager;
import com.selsatec.evafrontend.entity.GroupProjectStationBean;
import com.selsatec.evafrontend.entity.PushMessageBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.overlay.StationMarker;
import com.selsatec.evafrontend.map.cluster.manager.StationMarkerListener;
import com.selsatec.evafrontend.data.manager.AppDataManager;
import com.selsatec.evafrontend.manager.CallbackHub;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.report.StationMapHelper;
import com.selsatec.evafrontend.service.ActionCallback;
import com.selsatec.evafrontend.service.AreaCallback;
import com.selsatec.evafrontend.service.PermissionResultCallback;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.service.impl.DialogServiceImpl;
import com.selsatec.evafrontend.service.LocalService;
import com.selsatec.evafrontend.service.alive.Service1;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.session.UserInfo;
import com.selsatec.evafrontend.ui.BaseActivity;
import com.selsatec.evafrontend.ui.HomeActivity;
import com.selsatec.evafrontend.ui.main.StationListActivity;
import com.selsatec.evafrontend.ui.main.DeviceStatisticsListActivity;
import com.selsatec.evafrontend.ui.main.MainConsoleActivity;
import com.selsatec.evafrontend.util.DateUtils;
import com.selsatec.evafrontend.util.LogUtils;
import com.selsatec.evafrontend.util.MapCoordinateUtils;
import com.selsatec.evafrontend.util.PreferenceUtils;
import com.selsatec.evafrontend.widget.StationPickerDialog;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permissions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import taiang.libdialog.dialog.LoadProgressDialog;

/**
 * class StationLocationActivity
 *
 */
public class StationLocationActivity extends BaseActivity implements View.OnClickListener, BaiduMap.OnMapLoadedCallback,
        ActionCallback,
        PermissionResultCallback, CallbackHub.StationActionListener, AreaCallback, ResultCallback
{
    /** baiduMap <BR> */
    BaiduMap baiduMap = null;

    /** markerIcon <BR> */
    private BitmapDescriptor markerIcon = null;

    /** mapView <BR> */
    private MapView mapView = null;

    /** deviceCountView <BR> */
    TextView deviceCountView;

    /** alarmCountView <BR> */
    TextView alarmCountView;

    /** onlineCountView <BR> */
    TextView onlineCountView;

    /** locationService <BR> */
    AppDataManager locationService = null;

    /** currentLatitude <BR> */
    double currentLatitude;

    /** currentLongitude <BR> */
    double currentLongitude;

    /** defaultLatitude <BR> */
    double defaultLatitude = 22.5267680699;

    /** defaultLongitude <BR> */
    double defaultLongitude = 114.0567232608;

    /** isFirstLocate <BR> */
    boolean isFirstLocate = true;

    /** loadingView <BR> */
    TextView loadingView = null;

    /** currentStationId <BR> */
    private String currentStationId = "";

    /** mapStatus <BR> */
    private MapStatus mapStatus = null;

    /** markerListener <BR> */
    private StationMarkerListener<StationMarker> markerListener = null;

    /** zoomLevel <BR> */
    float zoomLevel = 18.50F;

    /** stationBounds <BR> */
    LatLngBounds stationBounds = null;

    /** refreshLayout <BR> */
    private RelativeLayout refreshLayout;

    /** stationConsoleLayout <BR> */
    private RelativeLayout stationConsoleLayout = null;

    /** progressDialog <BR> */
    private LoadProgressDialog progressDialog = null;

    /** stations <BR> */
    List<StationBean> stations = new ArrayList<>();

    /** projectNameView <BR> */
    private TextView projectNameView = null;

    /** offlineCountView <BR> */
    TextView offlineCountView = null;

    /** messageBadgeView <BR> */
    private TextView messageBadgeView = null;

    /** messageCount <BR> */
    private int messageCount = 0;

    /** notification <BR> */
    private Notification notification = null;

    /** notificationManager <BR> */
    private NotificationManager notificationManager = null;

    /** pendingType <BR> */
    int pendingType = 0;

    /** groupStation <BR> */
    GroupProjectStationBean groupStation = null;

    /** serviceConnection <BR> */
    private ServiceConnection serviceConnection = new StationLocationServiceConnection(this);

    /** locationListener <BR> */
    private BDLocationListener locationListener = new CurrentLocationListener(this);

    /** 上次返回时间 <BR> */
    private long lastBackTime = 2000L;

    /**
     * Marker for the station most recently chosen through onAction id 10001; refreshStation hands
     * it to setPositionListener, so it must be assigned before refreshCurrentStation runs.
     */
    StationMarker currentStationItem = null;

    /**
     * Holds the value of currentStationItem from the previous refreshStation call, copied only
     * after setPositionListener has used it, so setPositionListener always compares the new marker
     * with the one from the prior selection.
     */
    private StationMarker lastStationItem = null;

    /** refreshInterval <BR> */
    int refreshInterval = 1000;

    /**
     * mHandler <BR>
     */
    protected StationHandler mHandler = new StationHandler(this);

    /**
     * class StationHandler
     *
     */
    static class StationHandler extends Handler
    {
        /**
         * A weak reference lets a queued message run without keeping a destroyed activity
         * reachable.
         */
        private WeakReference<StationLocationActivity> activityRef;

        @Override
        public void handleMessage(Message message)
        {
            // The referent can be cleared between two get calls, so the value read into the local
            // below is checked for null again before use.
            if (activityRef.get() == null)
            {
                return;
            }
            StationLocationActivity activity = activityRef.get();
            if (activity == null)
            {
                return;
            }
            // Messages that arrive while the activity is finishing are dropped as well.
            if (activity.isFinishing())
            {
                return;
            }
        }

        /**
         * Constructor StationHandler <BR>
         *
         * @param activity <BR>
         */
        private StationHandler(StationLocationActivity activity)
        {
            // Only the activity reference is stored; the handler uses the default constructor's
            // looper of the creating thread.
            activityRef = new WeakReference<>(activity);
        }
    }

    /* 请求权限 */
    private void requestPermissions()
    {
        // Requests phone state, fine location and external storage read and write in a single
        // batch; the outcome goes to a StationLocationPermissionListener bound to this activity,
        // and onArea code 101 calls this method again.
        SoulPermission.getInstance()
                .checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        new StationLocationPermissionListener(this));
    }

    /**
     * function hasNoStations <BR>
     *
     * @return true if no local station exists and a reload was started
     */
    private boolean hasNoStations()
    {
        Context appContext = getApplicationContext();
        // Reads the stations cached by StationManager; a null list is treated the same as an empty
        // one.
        List<StationBean> localStations = StationManager.getInstance(appContext).getAllStations();
        if (localStations == null || localStations.size() < 1)
        {
            // A network reload starts before true is returned, so the locate button skips
            // re-centering and leaves the map to the reload.
            loadStations();
            return true;
        }
        return false;
    }

    /**
     * function registerStationCallback <BR>
     */
    private void registerStationCallback()
    {
        // The application context rather than the activity is handed to the error listener,
        // wrapped in a one-element array.
        Context[] appContexts = { getApplicationContext() };
        CallbackHub.getInstance().setErrorCallback(new StationLocationErrorListener(this, appContexts));
    }

    /**
     * function fetchStations <BR>
     */
    final void fetchStations()
    {
        Context appContext = getApplicationContext();
        // A true result from checkNetwork means no request is sent and only the progress dialog is
        // dismissed.
        boolean hasError = checkNetwork();
        if (hasError)
        {
            initFragments();
            return;
        }
        // The request runs on the io scheduler, and FaultStatsErrorMapper turns a failure into a
        // normal value so FaultStatsCallback still receives something. The result is delayed by
        // one second and then delivered on the main thread.
        Observable.create(new FaultStatsRequestSource(this, appContext))
                .onErrorReturn(new FaultStatsErrorMapper(this, appContext))
                .delay(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FaultStatsCallback(this, appContext));
    }

    /**
     * function refreshCurrentStation <BR>
     */
    final void refreshCurrentStation()
    {
        // StationSession is the single source of the selection; onResult and onAction id 10001
        // write to it before calling here.
        StationBean currentStation = StationSession.getInstance().getStation();

        if (projectNameView != null)
        {
            Context appContext = getApplicationContext();
            // A null station clears the title instead of leaving the previous project name
            // visible.
            projectNameView.setText((currentStation == null) ? ("")
                    : (currentStation.getProjectName()));
        }
        // refreshStation moves the camera using currentStationItem and the stored
        // currentStationId, then advances both to the new selection.
        refreshStation(currentStation);
    }

    /**
     * 开始定位 <BR>
     */
    private void startLocating()
    {
        // Keeps the application-wide AppDataManager in locationService so that stopLocating and
        // the retry view work on the same instance.
        locationService = ((EApplication)getApplication()).appDataManager;
        locationService.registerListener(locationListener);
        locationService.start();
        // The map click listener is installed again on every start, so restarting location also
        // replaces it.
        baiduMap.setOnMapClickListener(new StationMapClickListener(this));
    }

    /**
     * function stopLocating <BR>
     */
    private void stopLocating()
    {
        // If startLocating has never run, locationService is still null, and the listener is
        // removed from the application field that startLocating would have read.
        if (locationService != null)
        {
            locationService.unregisterListener(locationListener);
            locationService.stop();
        }
        else
        {
            AppDataManager dataManager = ((EApplication)getApplication()).appDataManager;
            dataManager.unregisterListener(locationListener);
            dataManager.stop();
        }
    }

    /*
     * 点击返回键之后的处理
     */
    @Override
    public void onBackPressed()
    {
        // Back does not finish the activity directly; handleBackPress needs a second press within
        // two seconds before it exits the whole app.
        handleBackPress();
    }

    /**
     * 监听按钮事件
     *
     * @param view
     *         View
     */
    @Override
    public void onClick(View view)
    {
        Context appContext = getApplicationContext();

        switch (view.getId())
        {
            // The locate button acts only when cached stations exist. It then restarts location,
            // shows the map and the loading text, resets zoom to 18.5 and recenters on the default
            // point; with no stations, hasNoStations has already started a reload.
            case R.id.homePage_setting_location:
                if (!hasNoStations())
                {
                    // Stopping before starting unregisters locationListener before it is
                    // registered again on the shared manager.
                    stopLocating();
                    startLocating();
                    if (mapView != null)
                    {
                        mapView.setVisibility(View.VISIBLE);
                    }
                    if (loadingView != null)
                    {
                        loadingView.setText(appContext.getString(com.handmark.pulltorefresh.library.R.string.loading));
                        loadingView.setVisibility(View.VISIBLE);
                    }
                    zoomLevel = 18.50F;
                    // Passing true selects moveCamera's default-point branch rather than the
                    // stationBounds branch.
                    moveCamera(true);
                }
                break;

            // The refresh button reloads station groups from the network and shows the progress
            // dialog while doing so.
            case R.id.btnQueryDevice:
                loadStations();
                break;

            case R.id.current_station_progress_layout:
                openStationConsole(appContext);
                break;

            // The station currently held in the session is passed as the StationBean extra to the
            // console.
            case R.id.report_station_layout:
                StationBean selectedStation = StationSession.getInstance().getStation();
                Intent consoleIntent = new Intent();
                consoleIntent.putExtra("StationBean", selectedStation);
                consoleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                consoleIntent.setClass(appContext, MainConsoleActivity.class);
                startActivity(consoleIntent);
                break;

            // Both counter tiles open the same statistics list and differ only in the
            // OperationType extra: 2 for the alarm tile and 4 for the offline tile.
            case R.id.alarm_station_layout:
            case R.id.offline_station_layout:
                Intent filterIntent = new Intent();
                int operationType;
                if (view.getId() == R.id.alarm_station_layout)
                {
                    operationType = 2;
                }
                else
                {
                    operationType = 4;
                }
                filterIntent.putExtra("OperationType", operationType);
                filterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                filterIntent.setClass(appContext, DeviceStatisticsListActivity.class);
                startActivity(filterIntent);
                break;

            case R.id.title_layout0:
                openActivity(MeActivity.class);
                break;

            case R.id.title_layout1:
                openActivity(HomeActivity.class);
                break;

            // Passes the group last delivered to onResult as a GroupProjectStationBean; the field
            // stays null until such a result arrives.
            case R.id.project_name:
                Intent listIntent = new Intent(appContext, StationListActivity.class);
                listIntent.putExtra("GroupProjectStationBean", groupStation);
                startActivity(listIntent);
                break;

            // Resets the unread count and hides the badge before opening the message list,
            // matching what onAction id 4 does.
            case R.id.message_station_layout:
                messageCount = 0;
                if (messageBadgeView != null)
                {
                    messageBadgeView.setVisibility(View.GONE);
                }
                openActivity(HomeNewsActivity.class);
                break;

            // Without a selected station that has an ID, a hint dialog is shown instead of the
            // navigation picker.
            case R.id.map_station_location:
                StationBean station = StationSession.getInstance()
                        .getStation();
                if (station == null || TextUtils.isEmpty(station.getStationID()))
                {
                    new DialogServiceImpl().showScrollDialog(this, true, false, true, false,
                            appContext.getString(R.string.common_hint),
                            appContext.getString(R.string.alert_dialog_ok), "", appContext.getString(R.string.common_navigation), false);
                }
                else
                {
                    showNavigationDialog(appContext, this, station);
                }
                break;

            // The retry view restarts location only on a manager that startLocating has already
            // stored, and shows the loading text again.
            case R.id.loading_fail_view:
                if (locationService != null)
                {
                    locationService.start();
                }
                if (loadingView != null)
                {
                    loadingView.setText(appContext.getString(com.handmark.pulltorefresh.library.R.string.loading));
                    loadingView.setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 不要忘记销毁 <BR>
     */
    @Override
    protected void onDestroy()
    {
        // Location stops first, so no fix arrives while the map is being torn down.
        stopLocating();
        if (baiduMap != null)
        {
            baiduMap.setMyLocationEnabled(false);
        }
        if (mapView != null)
        {
            // MapView must receive onDestroy from the activity; the field is then nulled so later
            // null checks skip it.
            mapView.onDestroy();
            mapView = null;
        }

        super.onDestroy();
        if (markerIcon != null)
        {
            // Releases the marker bitmap loaded by loadMarkerIcon.
            markerIcon.recycle();
        }
        // Skipped when handleBackPress or onAction(Context) has already unbound and nulled the
        // connection, so unbindService runs at most once per connection.
        if (serviceConnection != null)
        {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
        // Dismisses the progress dialog so that it does not outlive the activity.
        initFragments();
    }

    /**
     * function of onMapLoaded <BR>
     *
     * @see com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback#onMapLoaded()
     */
    @Override
    public void onMapLoaded()
    {
        // moveCamera and moveToStation register this callback. When the map finishes loading and
        // stations has entries, the helper fits the view to them.
        Context appContext = getApplicationContext();
        if (stations != null && stations.size() > 0)
        {
            StationMapHelper.getInstance().zoomToStations(appContext, stations, mapView, baiduMap);
        }

    }

    /**
     * function onPause <BR>
     */
    @Override
    protected void onPause()
    {
        if (mapView != null)
        {
            // The map is hidden and receives its pause call before the activity pauses.
            mapView.setVisibility(View.INVISIBLE);
            mapView.onPause();
        }
        super.onPause();
    }

    /**
     * function onResume <BR>
     */
    @Override
    protected void onResume()
    {
        // Looks the map up again only if the field was nulled; otherwise the view found in
        // initData is reused.
        if (mapView == null)
        {
            mapView = findViewById(R.id.bmapView);
            baiduMap = mapView.getMap();
        }
        if (mapView != null)
        {
            mapView.setVisibility(View.VISIBLE);
            mapView.onResume();
        }

        super.onResume();

    }

    /**
     * function handleBackPress <BR>
     */
    private void handleBackPress()
    {
        // lastBackTime starts at 2000, so on the first press the gap is far above 2000 ms and only
        // the quit toast appears. A second press, for example 1500 ms later, fails the test,
        // unbinds the service and exits the app.
        long nowBackTime = System.currentTimeMillis();
        if (nowBackTime - lastBackTime > 2000)
        {
            showToast(EApplication.getInstance().getString(R.string.mainconsole_quit), "");
            lastBackTime = System.currentTimeMillis();
        }
        else
        {
            if (serviceConnection != null)
            {
                unbindService(serviceConnection);
                serviceConnection = null;
            }
            EApplication.getInstance().exitApp();
        }

    }

    /**
     * function zoomForCurrentStation <BR>
     *
     * @return zoom level used when moving to a station
     */
    private float zoomForCurrentStation()
    {
        // Zoom used by moveToStation: 21.10865 when the map is already at 21 or more, otherwise
        // 21.00112. A current zoom of 15 therefore yields 21.00112, so the camera always lands
        // near level 21 whatever the current zoom.
        float factor = baiduMap.getMapStatus().zoom;
        final float passValue = 21.00F;
        if (factor >= passValue)
        {
            factor = 21.10865F;
        }
        else
        {
            factor = 21.00112F;
        }
        return factor;
    }

    /**
     * function loadMarkerIcon <BR>
     */
    private void loadMarkerIcon()
    {
        try
        {
            // A failure is only printed, and markerIcon stays null; showStationMarkers tries the
            // load again when it finds the icon null.
            markerIcon = BitmapDescriptorFactory.fromResource(taiang.libdialog.R.drawable.transpant_image);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 加载站点 <BR>
     */
    final void loadStations()
    {
        // The dialog is shown before the network check; on the failure path initFragments
        // dismisses it straight away.
        showProgress();
        Context appContext = getApplicationContext();
        boolean hasError = checkNetwork();
        if (hasError)
        {
            initFragments();
            return;
        }

        // StationLocationGroupErrorHandler turns an error into a value, so
        // StationLocationGroupObserver receives a result on the main thread; unlike fetchStations
        // there is no delay.
        Observable.create(new StationLocationGroupRequest(this, appContext))
                .onErrorReturn(new StationLocationGroupErrorHandler(this, appContext))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StationLocationGroupObserver(this, appContext));
    }

    /**
     * function reloadStations <BR>
     */
    final void reloadStations()
    {
        showProgress();
        Context appContext = getApplicationContext();
        boolean hasError = checkNetwork();
        if (hasError)
        {
            // Unlike loadStations, this path shows an error toast before dismissing the dialog.
            showToast(appContext.getString(R.string.error_timer_hint), "");
            initFragments();
            return;
        }
        // Requests user information; onArea code -99 triggers this path.
        Observable.create(new StationLocationUserRequest(this, appContext))
                .onErrorReturn(new UserErrorMapper(this, appContext))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserInfoCallback(this, appContext));

    }

    /**
     * function initData <BR>
     */
    @Override
    protected void initData()
    {
        Context appContext = getApplicationContext();
        // Only the second title button is shown and clickable; the first is hidden and its click
        // listener cleared.
        final RelativeLayout titleLayout0 = findViewById(R.id.title_layout0);
        final RelativeLayout titleLayout1 = findViewById(R.id.title_layout1);
        final RelativeLayout titleLayout2 = findViewById(R.id.title_layout2);
        titleLayout2.setBackgroundColor(appContext.getResources().
                getColor(taiang.libdialog.R.color.color_ffffff));
        titleLayout0.setVisibility(View.INVISIBLE);
        titleLayout0.setOnClickListener(null);
        titleLayout1.setVisibility(View.VISIBLE);
        titleLayout1.setOnClickListener(this);

        projectNameView = findViewById(R.id.project_name);
        projectNameView.setOnClickListener(this);
        // Initial title text at 16 sp until refreshCurrentStation writes the selected station's
        // project name.
        projectNameView.setText("安全用电管理平台");
        projectNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);

        // The manager is cached in the field for showPushNotification, and any notifications
        // already posted are cleared when the screen opens.
        if (notificationManager == null)
        {
            notificationManager =
                    (NotificationManager)appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (notificationManager != null)
        {
            notificationManager.cancelAll();
        }
        // Created before the first showProgress call, because showProgress and initFragments do
        // nothing while the dialog is null.
        progressDialog = new LoadProgressDialog(this, 3, false, false);
        showProgress();

        // Error, project-result and action callbacks are registered before location starts, so
        // results that come back early reach this activity.
        registerStationCallback();
        ServiceRegistry.setProjectCallback(this);

        mapView = findViewById(R.id.bmapView);
        // baiduMap must be set here because startLocating, called further down, installs a click
        // listener on it.
        baiduMap = mapView.getMap();
        // 地图类型
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        loadingView = findViewById(R.id.loading_fail_view);
        loadingView.setOnClickListener(this);
        refreshLayout = findViewById(R.id.btnQueryDevice);
        refreshLayout.setOnClickListener(this);

        stationConsoleLayout = findViewById(R.id.map_station_location);
        stationConsoleLayout.setOnClickListener(this);

        CallbackHub.getInstance().setActionCallback(this);

        deviceCountView = findViewById(R.id.device_total_count);
        alarmCountView = findViewById(R.id.alarm_status_count);
        onlineCountView = findViewById(R.id.online_status_count);
        offlineCountView = findViewById(R.id.offline_status_count);
        deviceCountView.setText(String.valueOf(0));
        alarmCountView.setText(String.valueOf(0));
        offlineCountView.setText(String.valueOf(0));
        onlineCountView.setText(String.valueOf(0));
        final LinearLayout alarmCountLayout = findViewById(R.id.alarm_station_layout);
        final LinearLayout offlineCountLayout = findViewById(R.id.offline_station_layout);
        alarmCountLayout.setOnClickListener(this);
        offlineCountLayout.setOnClickListener(this);

        initStationButtons(appContext);

        loadMarkerIcon();
        baiduMap.setMyLocationEnabled(false);
        // Removes the MapView's child at index 1, so this relies on the order in which the SDK
        // adds its child views.
        mapView.removeViewAt(1);
        baiduMap.setCompassEnable(false);
        mapView.showScaleControl(false);
        mapView.showZoomControls(true);
        // Location updates start and permissions are requested one after the other; onArea code
        // 101 can repeat the permission request.
        startLocating();
        requestPermissions();

        // LocalService is bound with BIND_AUTO_CREATE and must later be unbound through
        // serviceConnection. Service1 is only started, not bound, and nothing here stops it.
        Intent intentA = new Intent(appContext, LocalService.class);
        bindService(intentA, serviceConnection,
                Context.BIND_AUTO_CREATE);
        Intent intentB = new Intent(appContext, Service1.class);
        startService(intentB);
    }

    /**
     * function initFragments <BR> 关闭加载对话框
     */
    protected void initFragments()
    {
        // Safe to call repeatedly, and called on every failure path and in onDestroy; it is a
        // no-op before initData creates the dialog.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }

    /**
     * function showProgress <BR>
     */
    protected void showProgress()
    {
        // Showing a dialog for an activity that is finishing can throw a window error, so the call
        // is skipped in that case.
        if (isFinishing())
        {
            return;
        }

        if (progressDialog != null)
        {
            progressDialog.show();
        }
    }

    /**
     * function initStationButtons <BR>
     *
     * @param appContext
     *            appContext
     */
    private void initStationButtons(Context appContext)
    {
        RelativeLayout messageLayout = findViewById(R.id.message_station_layout);
        messageLayout.setOnClickListener(this);

        messageBadgeView = findViewById(R.id.current_station_message_badge);
        // The badge stays hidden until showMessageBadge counts the first push.
        messageBadgeView.setVisibility(View.GONE);

        RelativeLayout reportLayout = findViewById(R.id.report_station_layout);
        reportLayout.setOnClickListener(this);

        RelativeLayout locationLayout = findViewById(R.id.homePage_setting_location);
        locationLayout.setOnClickListener(this);

        final TextView progressLayout = findViewById(R.id.current_station_progress_layout);
        progressLayout.setText(appContext.getString(R.string.station_location_console));
        progressLayout.setOnClickListener(this);

        // The console shortcut drops in from 10 px above its place with a bounce every 2000 ms. A
        // repeat count of 3,880,000 runs for about 7,760,000 s, roughly 2,156 hours, which makes
        // the motion effectively endless.
        TranslateAnimation transAnim =
                new TranslateAnimation(0f, 0f, -10f, 0f);
        transAnim.setFillAfter(true);
        transAnim.setInterpolator(new BounceInterpolator());
        transAnim.setDuration(2000);
        transAnim.setRepeatCount(388000 * 10);
        transAnim.setRepeatMode(Animation.RESTART);
        progressLayout.startAnimation(transAnim);
    }

    /**
     * function openStationConsole <BR>
     *
     * @param appContext
     *            appContext
     */
    final void openStationConsole(Context appContext)
    {
        StationBean currentStation = StationSession.getInstance().getStation();

        // A station whose ID is empty counts as no selection, just as a null station does.
        if (currentStation == null || TextUtils.isEmpty(currentStation.getStationID()))
        {
            new DialogServiceImpl().showScrollDialog(this, true, false, true, false,
                    appContext.getString(R.string.common_hint),
                    appContext.getString(R.string.alert_dialog_ok), "",
                    "请在地图上选中一个站点!如果没有站点请先在项目下进行创建站点!", false);
        }
        else
        {
            // CLEAR_TOP brings an existing MainConsoleActivity forward instead of stacking a
            // second one, and the station is read from the session again for the extra.
            Intent intent = new Intent();
            StationBean currentStationBean = StationSession.getInstance()
                    .getStation();
            intent.putExtra("StationBean", currentStationBean);
            // 设置Intent的Flag标签
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // 设置Intent的类对象
            intent.setClass(appContext, MainConsoleActivity.class);
            // activity跳转
            startActivity(intent);
        }

    }

    /**
     * function openUrl <BR>
     *
     * @param view
     *            view
     * @param url
     *            url
     */
    void openUrl(Context view, String url)
    {
        // The Context parameter supplies both the hint string and the call that starts the viewer;
        // NEW_TASK lets that call work even when the context is not an activity.
        showToast(view.getString(R.string.http_app_module_hint), "");
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.startActivity(intent);
    }

    /**
     * function handlePushMessage <BR>
     *
     * @param myContext
     *            myContext
     * @param messageType
     *            messageType
     * @param pushMsgOb
     *            pushMsgOb
     */
    final <T> void handlePushMessage(Context myContext, int messageType, T pushMsgOb)
    {
        // Only PushMessageBean payloads are handled; any other type is silently ignored.
        if (pushMsgOb instanceof PushMessageBean)
        {
            PushMessageBean pushMessageBean = (PushMessageBean)pushMsgOb;
            // The receipt time is taken here and shown in the notification's time field.
            String receiveTime = DateUtils.getNowDateTime();
            // Posts the system notification first, then increments the in-app badge.
            showPushNotification(myContext, messageType, pushMessageBean, receiveTime);
            showMessageBadge(messageType, pushMessageBean);
        }

    }

    /**
     * function exitApp <BR>
     *
     * @param view
     *            view
     */
    @Override
    public void onAction(Context view)
    {
        // Unbinds at most once, because the field is nulled after the first unbind, and then exits
        // the whole app.
        if (serviceConnection != null)
        {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
        EApplication.getInstance().exitApp();

    }

    /**
     * 功能描述:移动摄像机到当前的位置 <BR>
     *
     */
    void moveCamera(boolean isFirstLocate)
    {
        // The flag selects the camera target. True centers on the fixed default coordinates at
        // zoomLevel, and false fits stationBounds. Both branches then rebuild the marker listener
        // and redraw the markers.
        Context appContext = getApplicationContext();
        if (isFirstLocate)
        {
            LatLng defaltLatLng =
                    new LatLng(defaultLatitude, defaultLongitude);
            mapStatus = new MapStatus.Builder().target(defaltLatLng).zoom(zoomLevel).build();
            // The map is read from mapView again, so this branch needs mapView to be non-null.
            baiduMap = mapView.getMap();
            baiduMap.setOnMapLoadedCallback(this);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
            float zoom = baiduMap.getMapStatus().zoom;
            float zoomLevelMin = baiduMap.getMinZoomLevel();
            float zoomLevelMax = baiduMap.getMaxZoomLevel();
            LogUtils.logDebug(LogUtils.getCallerInfo(),
                    "---" + "当前地图缩放级别" + "-->" + "zoom" + "=" + zoom + "-->" + "原来zoomLevel" + "=" + zoomLevel
                            + "-->" + "zoomMax" + "=" + zoomLevelMax + "-->" + "zoomMin" + "=" + zoomLevelMin);
            zoomLevel += 0.0000001f;
        }
        else
        {
            // Fits the camera to stationBounds using the view's current pixel size; onAction id
            // 10001 sets stationBounds to a bounds that holds only the selected station's point.
            MapStatusUpdate boundsUpdate = MapStatusUpdateFactory.newLatLngBounds(stationBounds,
                    mapView.getWidth(),
                    mapView.getHeight());
            baiduMap.animateMapStatus(boundsUpdate);
        }
        // A new listener is created on every call and takes over both status-change and
        // marker-click events, so marker taps reach StationMarkerClickListener.
        markerListener = new StationMarkerListener<>(appContext, baiduMap);
        baiduMap.setOnMapStatusChangeListener(markerListener);
        baiduMap.setOnMarkerClickListener(markerListener);
        markerListener.setOnStationClickListener(new StationMarkerClickListener(this, appContext));
        showStationMarkers(markerListener);
    }

    /**
     * 功能描述: 显示地图信息窗口 在点击标记或者地图时进行显示
     *
     */
    void showStationInfoWindow(LatLng latLng, StationBean stationObject)
    {

        Context appContext = getApplicationContext();
        // The window's layout is inflated with the application context, and its third text line is
        // hidden.
        View bmView = View.inflate(appContext, R.layout.map_window, null);
        TextView contentA = (TextView)bmView.findViewById(R.id.map_window_title);
        TextView contentB = (TextView)bmView.findViewById(R.id.map_window_contentA);
        TextView contentC = (TextView)bmView.findViewById(R.id.map_window_contentB);
        contentC.setVisibility(View.GONE);
        String title = appContext.getString(R.string.record_detail_name) + " : ";
        String content = appContext.getString(R.string.home_page_station_location_address) + " : ";

        int authority = UserInfo.getInstance().getAuthority();

        String projectString;
        String content1 = " ";
        // With a null station the project line keeps only its label.
        if (stationObject == null)
        {
            projectString = title;
        }
        else
        {
            projectString = title
                    + (TextUtils.isEmpty(stationObject.getProjectName()) ? ""
                    : stationObject.getProjectName());
        }

        // Authority 6 puts the station name on the first line; any other authority puts the
        // project name there.
        if (authority == 6)
        {
            if (stationObject != null)
            {
                content1 = title
                        + (TextUtils.isEmpty(stationObject.getStationName()) ? ""
                        : stationObject.getStationName());
            }
            else
            {
                content1 = title;
            }
        }
        else
        {
            content1 = projectString;
        }

        contentA.setText(content1);
        // The address line shows the label followed by the station address, or only the label when
        // the station or its address is missing.
        String address = ((stationObject == null) ? (content)
                : (content + (TextUtils.isEmpty(stationObject.getStationAddress())
                        ? ""
                        : stationObject.getStationAddress())));
        contentB.setText(address);
        StationInfoWindowClickListener listener =
                new StationInfoWindowClickListener(this, stationObject, appContext);
        // The window is drawn from a bitmap of the inflated view, shifted by -47 on the y axis
        // from the point. Taps on it go to StationInfoWindowClickListener together with the
        // station.
        InfoWindow infoWindow =
                new InfoWindow(BitmapDescriptorFactory.fromView(bmView), latLng, -47, listener);
        baiduMap.showInfoWindow(infoWindow);

    }

    /**
     * function showStationMarkers <BR> 功能描述:显示站点的标记信息 <BR>
     *
     * @param markerListener
     *            markerListener
     */
    private void showStationMarkers(StationMarkerListener markerListener)
    {
        Context appContext = getApplicationContext();
        // getStationsByIndex(-1) supplies the markers for every authority except 6, which gets
        // getAllStations instead.
        List<StationBean> allStations =
                StationManager.getInstance(appContext).getStationsByIndex(-1);
        int authority = UserInfo.getInstance().getAuthority();
        List<StationBean> visibleStations = (authority != 6)
                ? (allStations)
                : (StationManager.getInstance(appContext).getAllStations());

        // A null list counts as 0, which skips both the clear and the redraw.
        int count = (visibleStations == null) ? 0 : visibleStations.size();
        LogUtils.logInfo(LogUtils.getCallerInfo(),
                "-->获取地图上面站点的数量-->" + "count=" + count);
        if (count > 0)
        {
            // Overlays are cleared only when there are stations to draw, so a result of zero
            // stations leaves the old markers on the map.
            baiduMap.clear();
            if (markerIcon == null)
            {
                loadMarkerIcon();
            }
            StationMapHelper.getInstance().renderStationMarkers(appContext,
                    markerListener,
                    visibleStations,
                    baiduMap,
                    markerIcon);
        }
    }

    /**
     * function refreshStation <BR>
     *
     * @param newStationObject
     *            newStationObject
     */
    private void refreshStation(StationBean newStationObject)
    {
        // Order matters: setPositionListener must see lastStationItem and currentStationId from
        // the previous selection, and only afterwards are both advanced to the new one.
        setPositionListener(currentStationItem);
        lastStationItem = currentStationItem;
        StationBean currentStation = StationSession.getInstance().getStation();
        // A null session station keeps the previously stored ID.
        currentStationId =
                (currentStation == null) ? (currentStationId) : (currentStation.getStationID());
    }

    /**
     * function setPositionListener <BR>
     *
     * @param stationItem
     *            stationItem
     */
    private void setPositionListener(StationMarker stationItem)
    {
        // Nothing happens until onAction id 10001 has created a marker.
        if (stationItem == null)
        {
            return;
        }

        // First selection: with no stored ID and no previous marker, the camera moves straight to
        // the station.
        boolean condition2 = TextUtils.isEmpty(currentStationId);
        boolean condition3 = lastStationItem == null;
        if (condition2 && condition3)
        {
            boolean needRefresh = true;
            boolean enableSendByTimer = true;
            locateStation(stationItem, needRefresh, enableSendByTimer);
            return;
        }

        // Later selections need both a stored ID and a non-empty ID on the new marker. The
        // previous marker is passed with enableSendByTimer false, which makes locateStation do
        // nothing, and the new marker is then passed with true.
        String currentId = (stationItem == null) ? ("")
                : (stationItem.getStation().getStationID());
        if (!TextUtils.isEmpty(currentStationId))
        {
            if (!TextUtils.isEmpty(currentId))
            {
                if (lastStationItem != null)
                {
                    boolean needRefresh = false;
                    boolean enableSendByTimer = false;
                    locateStation(lastStationItem, needRefresh, enableSendByTimer);
                }
                boolean needRefresh = true;
                boolean enableSendByTimer = true;
                locateStation(stationItem, needRefresh, enableSendByTimer);
            }
        }

    }

    /**
     * function locateStation <BR>
     *
     * @param stationItem
     *            stationItem
     * @param isRefresh
     *            isRefresh
     * @param enableSendByTimer
     *            enableSendByTimer
     */
    private void locateStation(StationMarker stationItem, boolean isRefresh, boolean enableSendByTimer)
    {

        // A move happens only when enableSendByTimer is true, with the station's latitude and
        // longitude as the target; moveToStation always receives true for its refresh flag.
        if (enableSendByTimer)
        {
            StationBean currentStation = stationItem.getStation();
            if (currentStation != null)
            {
                double destination0 = currentStation.getLatitude();
                double destination1 = currentStation.getLongitude();
                moveToStation(stationItem, true, destination0, destination1);
            }

        }
    }

    /**
     * function moveToStation <BR>
     *
     * @param stationItem
     *            stationItem
     * @param isRefresh
     *            isRefresh
     * @param destination0
     *            destination0
     * @param destination1
     *            destination1
     */
    private void moveToStation(StationMarker stationItem, boolean isRefresh,
            double destination0, double destination1)
    {
        if (stationItem == null)
        {
            return;
        }
        String currentId = (stationItem == null) ? ("")
                : (stationItem.getStation().getStationID());
        // Proceeds when no ID is stored yet, or when the marker's ID is non-empty and differs from
        // the stored one. For example, a stored ID of A and a marker with ID B moves the camera,
        // while A and A does nothing, so selecting the current station again does not animate.
        boolean shouldProcess = TextUtils.isEmpty(currentStationId);
        if (!shouldProcess)
        {
            shouldProcess = (!TextUtils.isEmpty(currentStationId))
                    && (!TextUtils.isEmpty(currentId))
                    && (!currentId.equals(currentStationId));
        }
        if (shouldProcess)
        {
            LatLng latLng = new LatLng(
                    destination0,
                    destination1);
            // The zoom comes from zoomForCurrentStation, so each move ends near level 21.
            mapStatus = new MapStatus.Builder().target(latLng).zoom(zoomForCurrentStation())
                    .build();

            if (mapView != null)
            {
                baiduMap = mapView.getMap();
            }
            if (baiduMap != null)
            {
                baiduMap.setOnMapLoadedCallback(this);
                // The animation lasts 900 ms; onMapLoaded is registered again on the map freshly
                // read from mapView.
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus), 900);

            }
        }

    }

    /**
     * function showNavigationDialog <BR>
     *
     * @param myContext
     *            myContext
     * @param station
     *            station
     */
    private void showNavigationDialog(Context myContext, Activity station, StationBean currentStation)
    {
        if (myContext == null || station == null)
        {
            return;
        }
        // The picker dialog's constructor needs a StationLocationActivity, so any other activity
        // is refused here.
        if (!(station instanceof StationLocationActivity))
        {
            return;
        }
        // Adds one entry per map app, with type codes 1 to 4, each carrying the same destination
        // longitude, latitude and address.
        List<StationBean> navigations = new ArrayList<>();
        final double lng = currentStation.getLongitude();
        final double lat = currentStation.getLatitude();
        StationBean station1 = new StationBean(myContext.getString(R.string.map_app_baidu),
                1, lng, lat, currentStation.getStationAddress());
        navigations.add(station1);
        StationBean station2 = new StationBean(myContext.getString(R.string.map_app_amap),
                2, lng, lat, currentStation.getStationAddress());
        navigations.add(station2);
        StationBean station3 = new StationBean(myContext.getString(R.string.map_app_qq),
                3, lng, lat, currentStation.getStationAddress());
        navigations.add(station3);
        StationBean station4 = new StationBean(myContext.getString(R.string.map_app_google),
                4, lng, lat, currentStation.getStationAddress());
        navigations.add(station4);

        // packageArray and url line up by index with the four entries: position i gives an app's
        // package name and its store link, both handed to StationDeviceSelectListener.
        String[] packageArray = { "com.baidu.BaiduMap",
                "com.autonavi.minimap",
                "com.tencent.map",
                "com.google.android.apps.maps" };
        String[] url = { "market://details?id=com.baidu.BaiduMap",
                "market://details?id=com.autonavi.minimap",
                "market://details?id=com.tencent.map",
                "market://details?id=com.google.android.apps.maps" };

        StationPickerDialog dialog = new StationPickerDialog((StationLocationActivity)station);
        dialog.build();
        dialog.setTitle(myContext.getString(R.string.map_navigation));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouch(true);
        dialog.setData(navigations,
                R.layout.map_item,
                lng,
                lat,
                currentStation.getStationAddress(),
                new StationDeviceSelectListener(this, myContext, packageArray, url));
        dialog.show();
    }

    /**
     * 调起百度地图导航（起，终，同时以起始点规划）
     *
     * @param context
     *            context
     * @param startLat
     *            startLat
     * @param startLon
     *            startLon
     * @param startName
     *            startName
     * @param endLat
     *            endLat
     * @param endLon
     *            endLon
     * @param endName
     *            endName
     */
    public static void openBaiduNavigation(Context context, double startLat, double startLon,
            String startName, double endLat, double endLon, String endName)
    {
        // Builds a driving-route URI; the origin part is added only when startLat is not exactly
        // 0. For example, a start of 22.5,114.0 named A gives origin=latlng:22.5,114.0|name:A,
        // followed by the destination part.
        StringBuilder stringBuffer = new StringBuilder(
                "baidumap://map/direction?mode=driving&");
        if (startLat != 0)
        {
            stringBuffer.append("origin=latlng:").append(startLat).append(",").append(startLon)
                    .append("|name:").append(startName);
        }

        stringBuffer.append("&destination=latlng:").append(endLat).append(",").append(endLon)
                .append("|name:").append(endName);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The intent is limited to the Baidu map package; startActivity throws
        // ActivityNotFoundException if no matching activity is installed.
        intent.setPackage("com.baidu.BaiduMap");
        intent.setData(Uri.parse(stringBuffer.toString()));
        // NEW_TASK is needed because this static method may be called with a context that is not
        // an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * function openAmapNavigation <BR>
     *
     * @param latitude
     *            latitude
     * @param longitude
     *            longitude
     */
    void openAmapNavigation(double latitude, double longitude)
    {
        LatLng bd09ll0 = new LatLng(latitude, longitude);
        // The coordinates are converted with bd09ToGcj02 before being written into the URI.
        LatLng gcj02 = MapCoordinateUtils.bd09ToGcj02(bd09ll0);
        // The URI carries the app name as sourceApplication, the converted lat and lon, and dev=0.
        StringBuffer stringBuffer = new StringBuffer("androidamap://navi")
                .append("?sourceApplication=")
                .append(getString(taiang.libdialog.R.string.app_name))
                .append("&lat=")
                .append(gcj02.latitude)
                .append("&lon")
                .append("=")
                .append(gcj02.longitude)
                .append("&dev=0");
        // 这里的gcj02.*对应经纬度的地址
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Limiting the intent to this package makes the navi URI open only in that app.
        intent.setPackage("com.autonavi.minimap");// 包名
        intent.setData(Uri.parse(stringBuffer.toString()));
        startActivity(intent);
    }

    /**
     * function openQqNavigation <BR>
     *
     * @param station
     *            station
     * @param destinationLat
     *            destinationLat
     * @param destinationLng
     *            destinationLng
     */
    void openQqNavigation(StationBean station, double destinationLat, double destinationLng)
    {
        // The start point is the last fix stored in currentLatitude and currentLongitude, which
        // hold their default 0.0 until they are set. Both ends are converted with bd09ToGcj02.
        LatLng bd09llFrom = new LatLng(currentLatitude,
                currentLongitude);
        LatLng gcj02From = MapCoordinateUtils.bd09ToGcj02(bd09llFrom);
        LatLng bd09llTo = new LatLng(destinationLat, destinationLng);
        LatLng gcj02To = MapCoordinateUtils.bd09ToGcj02(bd09llTo);
        StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan")
                .append("?type=drive")
                .append("&from")
                .append("=")
                .append(" ")
                .append("&fromcoord")
                .append("=")
                .append(gcj02From.latitude)
                .append(",")
                .append(gcj02From.longitude)
                .append("&to")
                .append("=")
                .append((station == null) ? ("") : (station.getStationAddress()))
                .append("&tocoord")
                .append("=")
                .append(gcj02To.latitude)
                .append(",")
                .append(gcj02To.longitude)
                .append("&referer=YOUR_QQ_MAP_KEY");
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        // No package is set, so whichever installed app handles this URI scheme receives it.
        i.setData(Uri.parse(stringBuffer.toString()));
        startActivity(i);
    }

    /**
     * function openGoogleNavigation <BR>
     *
     * @param anotherActivity
     *            anotherActivity
     * @param station
     *            station
     */
    void openGoogleNavigation(Context anotherActivity, StationBean station)
    {
        // The station's coordinates are used as stored, without the bd09ToGcj02 conversion the
        // other two launchers apply.
        Uri uri = Uri.parse("google.navigation:q=" + station.getLatitude() + "," + station.getLongitude() + ", + Sydney +Australia");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.google.android.apps.maps");
        anotherActivity.startActivity(intent);
    }

    /**
     * 显示消息角标 <BR>
     *
     * @param messageType
     *            messageType
     * @param pushMessageBean
     *            pushMessageBean
     */
    private synchronized void showMessageBadge(int messageType, PushMessageBean pushMessageBean)
    {
        LogUtils.logInfo(LogUtils.getCallerInfo(),
                "------收到推送消息---->" + "StationLocationActivity" + "=" +
                        "-->" + "messageType" + "=" + messageType);
        // Counts each push that arrives while the activity is alive; after three pushes the badge
        // reads 3 until the message tile or onAction id 4 resets it to 0. The method is
        // synchronized on the activity, like showPushNotification.
        if (!isFinishing() && messageBadgeView != null)
        {
            messageCount++;
            messageBadgeView.setVisibility(View.VISIBLE);
            String label = String.valueOf((messageCount));
            messageBadgeView.setText(label);
        }
    }

    /**
     * Notifies when the data changes. <BR>
     *
     * @param actionId
     *            actionId
     * @param targetIndex
     *            targetIndex
     * @param flags
     *            flags
     * @param data
     *            data
     * @param <T>
     *            参数数据
     */
    @Override
    public <T> void onAction(int actionId, int targetIndex, int flags, T data)
    {
        Context appContext = getApplicationContext();
        switch (actionId)
        {
            // Action id 4 resets the unread count and hides the badge.
            case 4:
                // 小红点逻辑
                if (!isFinishing())
                {
                    if (messageBadgeView != null)
                    {
                        messageCount = 0;
                        messageBadgeView.setVisibility(View.GONE);
                    }
                }
                break;

            // Action id 10001 handles the session's selected station, which must have an ID. It
            // builds a single-point stationBounds and a new marker, moves the camera through
            // refreshCurrentStation, and shows the info window at the station.
            case 10001:
                StationBean refreshStation = StationSession.getInstance().getStation();
                if (refreshStation != null && !TextUtils.isEmpty(refreshStation.getStationID()))
                {
                    LogUtils.logInfo(LogUtils.getCallerInfo(),
                            "---" + "站点定位" + "-->" + "isHomeNewsActivityStationChange" + "=" + "true");
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(new LatLng(refreshStation.getLatitude(),
                            refreshStation.getLongitude()));
                    stationBounds = builder.build();
                    // This must be set before refreshCurrentStation, because refreshStation reads
                    // currentStationItem.
                    currentStationItem = new StationMarker(appContext,
                            refreshStation,
                            new LatLng(refreshStation.getLatitude(),
                                    refreshStation.getLongitude()));
                    refreshCurrentStation();
                    showStationInfoWindow(
                            new LatLng(refreshStation.getLatitude()
                                    , refreshStation.getLongitude()), refreshStation);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 构造并显示推送通知 <BR>
     *
     * @param context
     *            context
     * @param messageType
     *            messageType
     * @param pushMessageBean
     *            pushMessageBean
     * @param currentTime
     *            currentTime
     */
    private synchronized void showPushNotification(Context context, int messageType,
            PushMessageBean pushMessageBean, String currentTime)
    {
        String title = "";
        String content = context.getString(R.string.home_station_alarm);
        // messageType values 1 to 7 pick the title and content strings; any other value leaves the
        // title empty and the content as the alarm text.
        switch (messageType)
        {
            case 1:
                title = context.getString(R.string.home_page_new_message)
                        + context.getString(R.string.home_station_alarm)
                        + context.getString(R.string.station_title);
                content = context.getString(R.string.home_station_alarm);
                break;

            case 2:
                title = context.getString(R.string.home_page_new_message)
                        + context.getString(R.string.home_station_fault)
                        + context.getString(R.string.station_title);
                content = context.getString(R.string.home_station_fault);
                break;

            case 3:
                title = context.getString(R.string.home_page_new_message)
                        + context.getString(R.string.home_station_power_off)
                        + context.getString(R.string.station_title);
                content = context.getString(R.string.home_station_power_off);
                break;

            case 4:
                title = context.getString(R.string.home_page_new_message)
                        + context.getString(R.string.home_station_power_back_on)
                        + context.getString(R.string.station_title);
                content = context.getString(R.string.home_station_power_back_on);
                break;

            case 5:
                title = context.getString(R.string.home_page_new_message)
                        + context.getString(R.string.home_message)
                        + context.getString(R.string.station_title);
                content = context.getString(R.string.home_message);
                break;

            case 6:
                title = context.getString(R.string.home_page_new_message) + " "
                        + context.getString(R.string.frame_report)
                        + " " + context.getString(R.string.station_title) + "!";
                content = context.getString(R.string.frame_report);
                break;

            case 7:
                title = context.getString(R.string.home_page_new_message) + " "
                        + context.getString(R.string.video_surveillance)
                        + " " + context.getString(R.string.station_title) + "!";
                content = context.getString(R.string.video_surveillance);
                break;

            default:
                break;
        }
        long when = System.currentTimeMillis();
        // The content text set here is the current epoch milliseconds; the custom RemoteViews
        // assigned below to contentView supplies the visible layout.
        notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.evafill)
                .setContentTitle(title).setContentText(String.valueOf(when))
                .build();

        // Sound and vibration are added only when the notificationEnable preference, read under
        // the server key, is true; it defaults to false.
        Boolean b = (Boolean)PreferenceUtils.getPreference(context,
                "notificationEnable",
                Boolean.valueOf(false),
                com.selsatec.evafrontend.session.ServerSettings.getServerKey());
        // 震动和声音
        if (b != null && b)
        {
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        // Auto-cancel removes the notification when the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        RemoteViews customView = new RemoteViews(getPackageName(), R.layout.push_notification);
        customView.setTextViewText(R.id.notification_title, content);
        String deviceType =
                (pushMessageBean == null) ? ("") : (pushMessageBean.getComment());
        customView.setTextViewText(R.id.notification_text, deviceType);
        customView.setTextViewText(R.id.notification_time, currentTime);
        notification.contentView = customView;
        Intent intent = new Intent();
        intent.putExtra("PushMessageBean", pushMessageBean);
        intent.putExtra("Category", (pushMessageBean == null) ? (-1)
                : (pushMessageBean.getCategory()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setClass(context, HomeNewsActivity.class);
        // messageType serves as both the PendingIntent request code and the notification ID. A new
        // push of the same type therefore replaces the earlier notification and, through
        // FLAG_UPDATE_CURRENT, its extras, while different types stay separate.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                messageType, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pendingIntent;
        // 发送该通知
        if (notificationManager == null)
        {
            notificationManager = (NotificationManager)context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
        }
        if (notificationManager != null)
        {
            notificationManager.notify(messageType, notification);
        }
    }

    /**
     * Notifies when the data changes. <BR>
     *
     * @param actionId
     *            actionId
     * @param targetIndex
     *            targetIndex
     * @param data
     *            data
     * @param <T>
     *            参数数据
     */
    @Override
    public <T> void onResult(int actionId, int targetIndex, T data)
    {
        switch (actionId)
        {
            // Action id 1: a StationBean becomes the session selection and refreshes the title and
            // camera, and a GroupProjectStationBean is kept for the station list. Null or any
            // other type is ignored.
            case 1:
                if (data == null)
                {
                    return;
                }
                if (data instanceof StationBean)
                {
                    StationSession.getInstance().setStation((StationBean)data);
                    refreshCurrentStation();
                    return;
                }
                // The flag starts true, so the branch always runs and comes down to the type
                // check.
                boolean shouldProcess = true;
                if (shouldProcess)
                {
                    shouldProcess = data instanceof GroupProjectStationBean;
                    if (!shouldProcess)
                    {
                        return;
                    }
                }
                groupStation = (GroupProjectStationBean)data;
                LogUtils.logInfo(LogUtils.getCallerInfo(),
                        "---接收到实体数据的刷新通知------>" + "type" + "=" + actionId);
                break;

            default:
                break;
        }

    }

    /**
     * 请求权限弹窗
     *
     * @param id
     *            id
     * @param title
     *            title
     * @param message
     *            message
     * @param yes
     *            yes
     */
    void requestPermissionDialog(int id, String title, String message, String yes)
    {
        // The button result comes back to onArea, because this activity is passed as the callback.
        new DialogServiceImpl().showAlertDialogWithCode(this, id,
                true, true, title, message, true, "权限管理", yes, this);
    }

    /**
     * 弹窗按钮点击结果 <BR>
     *
     * @param id
     *            id
     * @param code
     *            点击的按钮
     */
    @Override
    public void onArea(Context id, int code)
    {

        switch (code)
        {
            // Code 101 asks for permissions again, and 102 falls through to 103, so both open this
            // app's system settings page. Code -99 reloads user data.
            case 101:
                requestPermissions();
                break;
            case 102:

            case 103:

                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);

                break;
            case -99:
                reloadStations();
                break;
            default:
                break;
        }

    }

    /**
     * function getLayoutId <BR>
     *
     * @return 布局资源
     */
    @Override
    protected int getLayoutId()
    {
        // Layout that initData expects, since it looks up every view ID there.
        return R.layout.activity_station_location;
    }

}

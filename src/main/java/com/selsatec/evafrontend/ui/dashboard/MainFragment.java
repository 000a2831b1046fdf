/*
 * Dashboard fragment that builds the home screen when its view is lazily created and fills it
 * through background RxJava loads. onCreateViewLazy inflates the layout and runs initViews, which
 * picks the station, styles the title bar, creates the loading dialog and registers with
 * ServiceRegistry. initViews also sets up pull-to-refresh and click targets, then starts
 * loadStationData. Each load method runs its source on the io scheduler, turns errors into values
 * with onErrorReturn and delivers to an observer on the main thread. onClick opens detail screens,
 * passing moduleConfig or groupProjectStation where a screen needs them.
 */
package com.selsatec.evafrontend.ui.dashboard;

import io.reactivex.schedulers.Schedulers;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.GroupProjectStationBean;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.ui.main.ElecEnerAnalysisActivity;
import com.selsatec.evafrontend.ui.main.FaultAlarmStatisticsActivity;
import com.selsatec.evafrontend.ui.main.LoaderTelemetryCurveActivity;
import com.selsatec.evafrontend.ui.main.MainConsoleActivity;
import com.selsatec.evafrontend.ui.main.OperationsOrderActivity;
import com.selsatec.evafrontend.ui.main.ParamsSettingActivity;
import com.selsatec.evafrontend.ui.main.StationListSelectedActivity;
import com.selsatec.evafrontend.widget.PtrFrameLayoutAndRescylerView.FixScrollerPtrFrameLayout;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import taiang.libdialog.dialog.LoadProgressDialog;

/**
 * Dashboard page. initViews registers it with ServiceRegistry as both main and data callback, so
 * station switches and module-config results arrive through onResult.
 */
public class MainFragment extends BaseFragment implements View.OnClickListener, ResultCallback {
    // 当前站信息
    StationBean currentStation = null;
    // 服务类
    private NotificationManager notificationManager = null;
    // 加载对话框
    private LoadProgressDialog loadingDialog = null;
    // 刷新控件
    private FixScrollerPtrFrameLayout refreshLayout = null;
    // 页面控件
    TextView stationNameText = null;
    /**
     * These view fields stay null until initViews binds them. Registration with ServiceRegistry
     * comes before the lookups, and a failed lookup stops initViews partway, which is why onResult
     * null-checks the fields it writes.
     */
    TextView stationAddressText = null;
    TextView stationStatusText = null;
    TextView alarmCountText = null;
    TextView alarmLevelText = null;
    TextView alarmTotalText = null;
    TextView operationCountText = null;
    TextView operationPendingText = null;
    TextView operationDoneText = null;
    TextView operationTotalText = null;
    TextView telemetryTextA = null;
    TextView telemetryTextB = null;
    TextView telemetryTextC = null;
    TextView telemetryTextD = null;
    TextView telemetryTextE = null;
    TextView stationTimeText = null;
    TextView milliampereText = null;
    TextView ampereText = null;
    TextView voltageText = null;
    TextView energyText = null;
    TextView powerFactorText = null;
    TextView frequencyText = null;
    TextView temperatureText = null;
    TextView humidityText = null;
    // 设备配置信息
    private ModuleConfigBean moduleConfig = null;
    // 主站电站信息
    private GroupProjectStationBean groupProjectStation = null;

    @Override
    public void onClick(View v) {
        // A detached fragment has no activity, so a tap then does nothing.
        MainConsoleActivity activity = (MainConsoleActivity) getActivity();
        if (activity == null) {
            return;
        }
        Context context = activity.getApplicationContext();
        Intent intent = null;

        // Most branches start activities through the application context, which is why every
        // intent carries FLAG_ACTIVITY_NEW_TASK. The telemetry-curve and energy branches call the
        // fragment's own startActivity instead.
        switch (v.getId()) {
            case R.id.all_heavy_alarm: // 告警
            { // 进入报警界面
                intent = new Intent();
                intent.setClass(context, FaultAlarmStatisticsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // OperationType depends on where the tap came from: 2 from this heavy-alarm tile,
                // 1 from the alarm row, and 3 for the operations screen.
                intent.putExtra("OperationType", 2);
                context.startActivity(intent);
            }
            break;
            case R.id.operation_history: // 作业
            { // 进入作业界面
                intent = new Intent();
                intent.setClass(context, OperationsOrderActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("OperationType", 3);
                context.startActivity(intent);
            }
            break;
            case R.id.imv_maingraph:
            case R.id.bt_more: { // 电站列表
                intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(context, StationListSelectedActivity.class);
                // groupProjectStation is null when the arguments did not carry it, and the extra
                // is then null.
                intent.putExtra("GroupProjectStationBean", groupProjectStation);
                context.startActivity(intent);
            }
            break;
            case R.id.tv_voltage_curve1:
            case R.id.tv_voltage_curve2:
            case R.id.tv_current_curve2:
            case R.id.tv_current_curve1: { // 遥测曲线
                intent = new Intent();
                intent.setClass(context, LoaderTelemetryCurveActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // moduleConfig is assigned only in onResult for codes 100 or 101. A tap before
                // such a result therefore sends a null extra; the settings branch below behaves
                // the same way.
                intent.putExtra("ModuleConfigBean", moduleConfig);
                startActivity(intent);
            }
            break;
            case R.id.llt_current: { // 参数设置
                intent = new Intent();
                intent.setClass(context, ParamsSettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("ModuleConfigBean", moduleConfig);
                context.startActivity(intent);
            }
            break;
            case R.id.iv_energy_analysis: { // 电能耗分析
                intent = new Intent();
                intent.setClass(context, ElecEnerAnalysisActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // This is the only screen opened without any extra.
                startActivity(intent);
            }
            break;
            case R.id.alarm_line: { // 告警
                intent = new Intent();
                intent.setClass(context, FaultAlarmStatisticsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("OperationType", 1);
                context.startActivity(intent);
            }
            break;
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        // Any exception from inflation or initViews is printed and swallowed. The fields after the
        // failing lookup stay null, and loadStationData is never started.
        try {
            setContentView(R.layout.layout_main_home);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // This dismisses the dialog and ends any refresh animation; subscriptions already started
        // are not disposed, so their observers can still run later.
        hideLoading();
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // Pausing clears the same loading UI; requests in flight keep running.
        hideLoading();
    }

    // 加载设备配置
    private void loadModuleConfig(ModuleConfigBean moduleConfig) {
        // Unlike the other load methods, this one never calls showLoading; its guards only hide
        // whatever loading UI is already showing.
        Context context = getApplicationContext();
        MainConsoleActivity activity = (MainConsoleActivity) getActivity();
        if (activity == null) {
            hideLoading();
            return;
        }
        // isInactive is the host's own flag. When it is set, no request is made and the loading UI
        // is cleared.
        boolean deteched = activity.isInactive();
        if (deteched) {
            hideLoading();
            return;
        }
        // onErrorReturn comes before the scheduler operators, so a failure in FourRemoteRequest
        // becomes an ordinary value from FourRemoteErrorFunc, and FourRemoteCallback never
        // receives onError.
        Observable.create(new FourRemoteRequest(this, moduleConfig, context))
                .onErrorReturn(new FourRemoteErrorFunc(this, context))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程去处理请求结果
                .subscribe(new FourRemoteCallback(this, context));
    }

    private void initViews() {
        // 应用上下文
        final Context context = getApplicationContext();
        // 站信息 电站
        Bundle bundle = getArguments();
        // Arguments take precedence. The session station fills in only when they hold no
        // StationBean, so currentStation can still be null if neither source has one.
        if (bundle != null) {
            currentStation = (StationBean) bundle.getSerializable("StationBean");
            groupProjectStation = (GroupProjectStationBean) bundle.getSerializable("GroupProjectStationBean");
        }
        // 取当前站
        if (currentStation == null) {
            currentStation = StationSession.getInstance().getStation(); // 缺省站信息
        }
        // 标题栏
        RelativeLayout titleTopbar = (RelativeLayout) findViewById(R.id.rltop);
        RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.rlopertitle);
        // The top bar stays in the layout but is hidden, and its click listener is cleared.
        titleTopbar.setVisibility(View.INVISIBLE);
        titleTopbar.setOnClickListener(null);
        ImageView iconView = (ImageView) findViewById(R.id.backToPrevious);
        iconView.setImageResource(R.drawable.icon_xn);
        iconView.setVisibility(View.VISIBLE);
        // getDimension returns pixels for the current density, and the int cast truncates, so
        // 28.7px becomes 28.
        int iconSize = (int) context.getResources().getDimension(taiang.libdialog.R.dimen.x28);
        int iconX = (int) context.getResources().getDimension(taiang.libdialog.R.dimen.x8);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        // Only the left margin is set, which places the icon iconX pixels in from the bar's start.
        iconParams.setMargins(iconX, 0, 0, 0);
        iconView.setLayoutParams(iconParams);
        TextView textTitle = (TextView) findViewById(R.id.backToPreviousLable);
        textTitle.setText("\u5b89\u5168\u7528\u7535\u7ba1\u7406\u5e73\u53f0");

        // The system service is fetched only once and reused if initViews runs again.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        loadingDialog = new LoadProgressDialog(getActivity(), 3, false, false);
        showLoading();
        hideLoading();

        // 注册回调
        ServiceRegistry.setMainCallback(this);
        // Both registry slots point at this fragment, so onResult handles codes from either source.
        ServiceRegistry.setDataCallback(this);

        // 下拉刷新
        {
            refreshLayout = (FixScrollerPtrFrameLayout) findViewById(R.id.app_main_refreshlayout);
            // With resistance 2.7 the header moves about 1/2.7 of the finger travel. A refresh
            // triggers once the pull exceeds 1.6 times the header height.
            refreshLayout.setResistance(2.7f);
            refreshLayout.setRatioOfHeaderHeightToRefresh(1.6f);
            // Both durations are in milliseconds: 200 to scroll the content back, and 500 to close
            // the header once a refresh completes.
            refreshLayout.setDurationToClose(200);
            refreshLayout.setDurationToCloseHeader(500);
            // With pull-to-refresh off, the refresh starts on release rather than while the user
            // is still pulling.
            refreshLayout.setPullToRefresh(false);
            refreshLayout.setKeepHeaderWhenRefresh(true);
            final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
            // The header gets 15dp of top padding, converted to pixels for the current screen.
            header.setPadding(0, PtrLocalDisplay.dp2px((float) 15), 0, 0);
            header.setLastUpdateTimeRelateObject(MainFragment.class);
            // The relate object and key let the header store and show the last refresh time under
            // the MainFragment key.
            header.setLastUpdateTimeKey("MainFragment");
            header.onUIReset(refreshLayout);
            refreshLayout.setHeaderView(header);
            refreshLayout.addPtrUIHandler(header);
            // The handler is given this fragment. The animation it starts is ended through
            // hideLoading, which calls stopRefresh.
            refreshLayout.setPtrHandler(new RefreshHandler(this));
        }


        // Every lookup assumes the id exists in layout_main_home. A missing one throws, and
        // onCreateViewLazy swallows it.
        stationNameText = (TextView) findViewById(R.id.tv_stationname);
        stationAddressText = (TextView) findViewById(R.id.tv_stationaddress);
        stationStatusText = (TextView) findViewById(R.id.tv_stationstatus);

        alarmCountText = (TextView) findViewById(R.id.tv_alarmCount);
        alarmLevelText = (TextView) findViewById(R.id.tv_alarmImportantCount);
        alarmTotalText = (TextView) findViewById(R.id.tv_alarm_total);
        LinearLayout alarmView = (LinearLayout) findViewById(R.id.alarm_line);
        alarmView.setOnClickListener(this);

        operationCountText = (TextView) findViewById(R.id.tv_operationCount);
        operationPendingText = (TextView) findViewById(R.id.tv_waitingRecord);
        operationDoneText = (TextView) findViewById(R.id.tv_completedRecord);
        operationTotalText = (TextView) findViewById(R.id.tv_operation_total);
        LinearLayout operationView = (LinearLayout) findViewById(R.id.operation_history);
        operationView.setOnClickListener(this);

        telemetryTextA = (TextView) findViewById(R.id.tv_voltageA);
        telemetryTextB = (TextView) findViewById(R.id.tv_voltageB);
        telemetryTextC = (TextView) findViewById(R.id.tv_current);
        telemetryTextD = (TextView) findViewById(R.id.tv_vonline);
        telemetryTextE = (TextView) findViewById(R.id.tv_langc);

        LinearLayout alarmHeavyView = (LinearLayout) findViewById(R.id.all_heavy_alarm);
        alarmHeavyView.setOnClickListener(this);

        LinearLayout stationView = (LinearLayout) findViewById(R.id.bt_more);
        stationTimeText = (TextView) findViewById(R.id.tv_time);
        stationView.setOnClickListener(this);
        findViewById(R.id.imv_maingraph).setOnClickListener(this);

        LinearLayout energyView = (LinearLayout) findViewById(R.id.iv_energy_analysis);
        energyView.setOnClickListener(this);

        // Field names do not follow the view ids (voltageText is tv_temp_high). onResult -1101
        // writes by field, so it follows these bindings.
        milliampereText = (TextView) findViewById(R.id.tv_tempU);
        ampereText = (TextView) findViewById(R.id.tv_linecur);
        voltageText = (TextView) findViewById(R.id.tv_temp_high);
        energyText = (TextView) findViewById(R.id.tv_temp_low);
        powerFactorText = (TextView) findViewById(R.id.tv_fre);
        frequencyText = (TextView) findViewById(R.id.tv_leakagecur);
        temperatureText = (TextView) findViewById(R.id.tv_temp);
        humidityText = (TextView) findViewById(R.id.tv_wet);

        LinearLayout currentParamsView = (LinearLayout) findViewById(R.id.llt_current);
        currentParamsView.setOnClickListener(this);

        // All four curve panels share one onClick branch, so any of them opens the telemetry-curve
        // screen with the same moduleConfig.
        RelativeLayout linecur = (RelativeLayout) findViewById(R.id.tv_current_curve2);
        linecur.setOnClickListener(this);

        RelativeLayout tempu = (RelativeLayout) findViewById(R.id.tv_current_curve1);
        tempu.setOnClickListener(this);

        RelativeLayout tempC = (RelativeLayout) findViewById(R.id.tv_voltage_curve2);
        tempC.setOnClickListener(this);

        RelativeLayout tempHi = (RelativeLayout) findViewById(R.id.tv_voltage_curve1);
        tempHi.setOnClickListener(this);

        // 加载站数据
        loadStationData();
    }

    /**
     * Returns true once detached or removed from its activity and clears the loading UI first, so
     * callers can simply return.
     */
    final boolean checkDetached() {
        if (isDetached() || getActivity() == null) {
            hideLoading();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts the first dashboard load. If the host is present and active, it runs
     * FaultStatsRequest on the io scheduler, FaultStatsErrorFunc turns failures into a value, and
     * FaultStatsObserver gets the result on the main thread.
     */
    final void loadStationData() {
        // showLoading runs before the guards, so each early return below must call hideLoading to
        // undo it.
        showLoading();
        Context context = getApplicationContext();
        MainConsoleActivity activity = (MainConsoleActivity) getActivity();
        if (activity == null) {
            hideLoading();
            return;
        }
        boolean deteched = activity.isInactive();
        if (deteched) {
            hideLoading();
            return;
        }
        Observable.create(new FaultStatsRequest(this, context))
                .onErrorReturn(new FaultStatsErrorFunc(this, context))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程去处理请求结果
                .subscribe(new FaultStatsObserver(this, context));
    }

    /**
     * Follows the same guarded pattern as loadStationData with the alarm statistics source, mapper
     * and observer, and applies no delay.
     */
    final void loadAlarmData() {
        showLoading();
        Context context = getApplicationContext();
        MainConsoleActivity activity = (MainConsoleActivity) getActivity();
        if (activity == null) {
            hideLoading();
            return;
        }
        boolean deteched = activity.isInactive();
        if (deteched) {
            hideLoading();
            return;
        }
        Observable.create(new AlarmStatisticsSource(this, context))
                .onErrorReturn(new AlarmStatisticsErrorMapper(this, context))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程去处理请求结果
                .subscribe(new AlarmStatisticsObserver(this, context));
    }

    final void loadOperationData() {
        showLoading();
        Context context = getApplicationContext();
        MainConsoleActivity activity = (MainConsoleActivity) getActivity();
        if (activity == null) {
            hideLoading();
            return;
        }
        boolean deteched = activity.isInactive();
        if (deteched) {
            hideLoading();
            return;
        }
        // delay follows the source, so each value reaches the mapper and observer 100 ms later. An
        // error is not delayed: it passes straight on and is converted by the mapper at once.
        Observable.create(new FaultStatisticsSource(this, context))
                .delay(100, TimeUnit.MILLISECONDS)
                .onErrorReturn(new FaultStatisticsErrorMapper(this, context))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程去处理请求结果
                .subscribe(new FaultStatisticsObserver(this, context));
    }

    final void loadTelemetryData() {
        showLoading();
        Context context = getApplicationContext();
        MainConsoleActivity activity = (MainConsoleActivity) getActivity();
        if (activity == null) {
            hideLoading();
            return;
        }
        boolean deteched = activity.isInactive();
        if (deteched) {
            hideLoading();
            return;
        }

        // Same shape as loadOperationData: OrderStatisticsSource, its mapper and a 100 ms delay,
        // with the result delivered to FaultStatisticsCallback.
        Observable.create(new OrderStatisticsSource(this, context))
                .delay(100, TimeUnit.MILLISECONDS)
                .onErrorReturn(new OrderStatisticsErrorMapper(this, context))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程去处理请求结果
                .subscribe(new FaultStatisticsCallback(this, context));
    }

    /**
     * Runs after a station switch from onResult. Unlike the other loads, it neither shows the
     * dialog nor checks the host, and it waits 200 ms before handing OkResultSource's outcome to
     * ProjectInfoCallback.
     */
    final void loadCurrentStationData() {
        Context context = getApplicationContext();

        Observable.create(new OkResultSource(this))
                .delay(200, TimeUnit.MILLISECONDS)
                .onErrorReturn(new ResultErrorMapper(this, context))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程去处理请求结果
                .subscribe(new ProjectInfoCallback(this, context));
    }

    /**
     * 停止下拉刷新
     */
    private void stopRefresh() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    /**
     * 显示loading
     */
    private void showLoading() {
        // The dialog is null until initViews creates it, so calls made before then do nothing.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏loading
     */

    final void hideLoading() {
        // This also ends the pull-to-refresh animation, so an early return that hides the dialog
        // releases the refresh header as well.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        stopRefresh();
    }

    @Override
    public <T> void onResult(int what, int category, T data) {
        // This updates views and starts loads directly, so it must be called on the main thread; a
        // detached fragment ignores every code.
        MainConsoleActivity activity = (MainConsoleActivity) getActivity();
        if (activity == null) {
            return;
        }
        Context context = activity.getApplicationContext();

        // The code in what selects the action: -1101 zeroes four readouts, 1 is a station switch,
        // and 100 and 101 carry a module config; any other code is ignored.
        switch (what) {
            case -1101: { // 遥测数据清零
                if (milliampereText != null) {
                    milliampereText.setText("0mA");
                }
                if (ampereText != null) {
                    ampereText.setText("0A");
                }
                if (voltageText != null) {
                    voltageText.setText("0V");
                }
                if (energyText != null) {
                    // String.valueOf on a string that is already built returns it unchanged, so
                    // the readout becomes 0 followed by the energy unit label.
                    energyText.setText(String.valueOf("0" + context.getString(R.string.lbl_energy)));
                }
            }
            break;
            case 1: { // 切换站
                if (data == null) {
                    // A null payload and a payload that is not a StationBean both show the same
                    // error message and leave the current station unchanged.
                    activity.showMessage(context.getString(R.string.getmoduleconfig_error), "");
                    return;
                }
                if (!(data instanceof StationBean)) {
                    activity.showMessage(context.getString(R.string.getmoduleconfig_error), "");
                    return;
                } else {
                    StationBean station = (StationBean) data;
                    // The session and the field are set before the delayed load starts, so
                    // anything reading StationSession afterwards sees the new station.
                    StationSession.getInstance().setStation(station);
                    currentStation = station;
                    // 取站数据
                    loadCurrentStationData();
                    // The station callback is told of the switch with what 1, category 1 and no
                    // payload. When none is registered, the switch still completes here.
                    ResultCallback callback = ServiceRegistry.getStationCallback();
                    if (callback != null) {
                        callback.onResult(1, 1, null);
                    }
                }
            }
            break;
            case 100:
            case 101: { // 设备配置
                if (data == null) { // 取消
                    // 100 and 101 differ only in feedback. With null data, 100 just returns, while
                    // 101 shows the getmoduleconfig_error message; a wrong payload type behaves
                    // the same way.
                    if (what == 101) {
                        activity.showMessage(context.getString(R.string.getmoduleconfig_error), "");
                    }
                    return;
                }
                if (!(data instanceof ModuleConfigBean)) {
                    if (what == 101) {
                        activity.showMessage(context.getString(R.string.getmoduleconfig_error), "");
                    }
                    return;
                } else {
                    // The config is stored first so onClick can pass it to the curve and settings
                    // screens; then it is loaded in the background.
                    moduleConfig = (ModuleConfigBean) data;
                    loadModuleConfig(moduleConfig);
                }
            }
            break;
        }
    }
}

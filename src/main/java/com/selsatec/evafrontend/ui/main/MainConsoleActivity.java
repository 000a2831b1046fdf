/*
 * Hosts the main console's tab pages and handles sign-out. initData reads the station and
 * group-project beans from the intent, clears the station session when no station came in, creates
 * the loading dialog and sets up the tab bar. Every touch is first passed to the registered touch
 * listeners. When the user fragment reports operation type 1, a logout request and a cache-clear
 * request each run on an IO thread with errors mapped to a value, and their callbacks run on the
 * main thread.
 */
package com.selsatec.evafrontend.ui.main;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.GroupProjectStationBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.manager.TouchListener;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.ui.BaseActivity;
import com.selsatec.evafrontend.ui.dashboard.CallTypeFragment;
import com.selsatec.evafrontend.ui.dashboard.UserFragment;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.ArrayList;

import taiang.libdialog.dialog.LoadProgressDialog;

public class MainConsoleActivity extends BaseActivity
        implements UserFragment.UserNameListener,
        CallTypeFragment.OnCallTypeSelectedListener {
    /**
     * Listeners given each touch event in dispatchTouchEvent before normal dispatch; onDestroy
     * removes them.
     */
    private ArrayList<TouchListener> touchListeners = new ArrayList<>(3);
    private GroupProjectStationBean groupProjectStationBean = null;
    private StationBean stationBean = null;
    private LoadProgressDialog progressDialog = null;

    public final void hideLoading() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Shows the dialog, then runs CacheClearEmitter off the main thread; LogoutResultCallback gets
     * either its value or the value MainConsoleCacheErrorMapper builds from an error.
     */
    private void clearCache() {
        this.showLoading();
        Observable.create(new CacheClearEmitter(this))
                .onErrorReturn(new MainConsoleCacheErrorMapper(this))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LogoutResultCallback(this));
    }

    /**
     * Logs the start, then runs LogoutEmitter the same way, ending in MainConsoleLogoutCallback;
     * it is started just before clearCache and nothing orders their completions.
     */
    private void logout() {
        this.showLoading();
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--- userfragment onLogout-- result="
                + "开始");
        Observable.create(new LogoutEmitter(this))
                .onErrorReturn(new MainConsoleLogoutErrorMapper(this))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MainConsoleLogoutCallback(this));
    }

    final void showLoading() {
        // No dialog is shown on a finishing activity, and none before initData creates it.
        if (this.isFinishing()) {
            return;
        }
        if (this.progressDialog != null) {
            this.progressDialog.show();
        }
    }



    public void removeTouchListener(TouchListener touchListener) {
        touchListeners.remove(touchListener);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each non-null listener sees the event; their results are not used and the event always
        // continues to the normal dispatch.
        int count = (null == this.touchListeners ? 0 : this.touchListeners.size());
        if (count > 0) {
            TouchListener tmpListener;
            for (TouchListener touchListener : this.touchListeners) {
                tmpListener = touchListener;
                if (null != tmpListener) {
                    tmpListener.onTouch(ev);
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * True once the console is finishing or destroyed, so the dashboard sends no more requests.
     */
    public boolean isInactive() {
        return this.isFinishing() || this.isDestroyed();
    }

    @Override
    public StationBean getStationBean() {
        return this.stationBean;
    }

    @Override
    public GroupProjectStationBean getGroupProjectStationBean() {
        return this.groupProjectStationBean;
    }

    @Override
    protected void initData() {
        EApplication.getInstance().getApplicationContext();

        Intent intent = this.getIntent();
        this.stationBean = (StationBean) intent.getSerializableExtra("StationBean");
        this.groupProjectStationBean = (GroupProjectStationBean) intent
                .getSerializableExtra("GroupProjectStationBean");
        StationBean stationBean = this.getStationBean();
        this.setStatusBarTint(this, true);
        // Marks position 1 in the tab button group through both selection calls.
        this.buttonGroup.selectPosition(1);
        this.buttonGroup.setSelectionPosition(1);
        // With no station passed in, stored station session data is cleared.
        if (stationBean == null) {
            StationSession.getInstance().clear();
        }
        this.progressDialog = new LoadProgressDialog(this, 3,
                false, false);
        // Shows the bottom tab bar and adds the three tab pages.
        this.setFragmentActivity(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dropping the saved support fragment state keeps the system from recreating old
        // fragments; initData adds the tab pages again.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        int count = (null == this.touchListeners ? 0 : this.touchListeners.size());
        TouchListener tmpListener;
        for (int i = 0; i < count; i++) {
            tmpListener = this.touchListeners.get(i);
            if (null != tmpListener) {
                this.removeTouchListener(tmpListener);
            }
        }
        // Closes the dialog so it does not outlive the activity.
        this.hideLoading();
    }


    @Override
    public void onCallTypeSelected(int typeID) {
        // Type 0 closes the console; other types are ignored.
        if (typeID == 0) {
            this.finish();
        }
    }

    @Override
    public void updateUserName(int operateType, String name) {
        // Only type 1 signs out; other types and the name are ignored.
        if (operateType == 1) {
            this.logout();
            this.clearCache();
        }
    }
}

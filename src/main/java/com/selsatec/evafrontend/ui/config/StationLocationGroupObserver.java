/*
 * Applies the station-group reply to the map screen. On success it stores the stations, picks the
 * camera center and zoom, moves the camera and hides the loading view; on failure it clears the
 * map and shows the error. initFragments runs on every path, and fetchStations follows both
 * branches unless the activity is finishing or the reply is null.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.base.callback.BaseObserver;
import com.selsatec.evafrontend.entity.GroupProjectStationBean;

class StationLocationGroupObserver extends BaseObserver<GroupProjectStationBean> {

    final StationLocationActivity activity;

    final Context context;

    StationLocationGroupObserver(StationLocationActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onValue(GroupProjectStationBean result) {
        if (this.activity.isFinishing()) {
            this.activity.initFragments();
            return;
        }
        if (result == null) {
            this.activity.showMessage(this.context.getString(R.string.data_load_exception), "");
            this.activity.initFragments();
            return;
        }
        if (result.result != 0) {
            if (this.activity.loadingView != null) {
                this.activity.loadingView.setVisibility(0);
            }
            if (this.activity.baiduMap != null) {
                this.activity.baiduMap.clear();
            }
            // The failure text is the request-failed prefix followed by the server's desc.
            String errorStr = this.context.getString(R.string.request_failed_prefix) + result.desc;
            this.activity.showMessage(String.valueOf(errorStr), "");
            this.activity.initFragments();
        } else {
            this.activity.stations = result.mStationBeanList;
            this.activity.groupStation = result;
            // Only pendingType 6 centers on the first station's coordinates from the reply; every
            // other type uses the fixed default coordinates.
            if (this.activity.pendingType != 6) {
                this.activity.defaultLatitude = 22.5267680699d;
                this.activity.defaultLongitude = 114.0567232608d;
            } else {
                this.activity.defaultLatitude = result.mDefaultFirstStationLatitude;
                this.activity.defaultLongitude = result.mDefaultFirstStationLongitude;
            }
            // Center and zoom are both stored before moveCamera and onMapLoaded are called.
            this.activity.zoomLevel = 18.5f;
            this.activity.moveCamera(true);
            this.activity.onMapLoaded();
            this.activity.initFragments();
            if (this.activity.loadingView != null) {
                this.activity.loadingView.setVisibility(8);
            }
        }
        this.activity.fetchStations();
    }
}

/*
 * Starts navigation to a picked station in one of four map apps, chosen by the station's device
 * number. For numbers 1 to 4, the permissions entry at that number minus one goes to
 * CommonUtils.isAppInstalled. If the check passes, the matching activity method starts navigation;
 * otherwise the messages entry at the same index is opened with openUrl. A null station or any
 * other number does nothing.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.text.TextUtils;

import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.util.CommonUtils;
import com.selsatec.evafrontend.widget.StationPickerDialog;

class StationDeviceSelectListener implements StationPickerDialog.StationSelectListener {
    final StationLocationActivity activity;
    final Context context;
    /**
     * Both arrays are indexed by device number minus one, so they need at least four entries for
     * number 4 to be handled.
     */
    final String[] permissions;
    final String[] messages;

    StationDeviceSelectListener(StationLocationActivity activity, Context context, String[] permissions, String[] messages) {
        this.activity = activity;
        this.context = context;
        this.permissions = permissions;
        this.messages = messages;
    }

    @Override
    public void onStationSelected(StationBean station) {
        if (station != null) {
            // For example, device number 2 checks permissions[1] and, if that check fails, opens
            // messages[1].
            int which = station.getDeviceNumber();
            double latitude;
            double longitude;
            String address;
            switch (which) {
                case 1:
                    if (CommonUtils.isAppInstalled(context, permissions[which - 1])) {
                        address = TextUtils.isEmpty(station.getStationAddress()) ? "" : station.getStationAddress();
                        // Only this route passes a starting point: the activity's current position
                        // with an empty name, plus the station address, or an empty string when
                        // there is none.
                        StationLocationActivity.openBaiduNavigation(context, activity.currentLatitude,
                                activity.currentLongitude, "", station.getLatitude(),
                                station.getLongitude(), address);
                    } else {
                        activity.openUrl(context, messages[which - 1]);
                    }
                    break;
                case 2:
                    if (CommonUtils.isAppInstalled(context, permissions[which - 1])) {
                        latitude = station.getLatitude();
                        longitude = station.getLongitude();
                        activity.openAmapNavigation(latitude, longitude);
                    } else {
                        activity.openUrl(context, messages[which - 1]);
                    }
                    break;
                case 3:
                    if (CommonUtils.isAppInstalled(context, permissions[which - 1])) {
                        longitude = station.getLongitude();
                        latitude = station.getLatitude();
                        activity.openQqNavigation(station, latitude, longitude);
                    } else {
                        activity.openUrl(context, messages[which - 1]);
                    }
                    break;
                case 4:
                    if (CommonUtils.isAppInstalled(context, permissions[which - 1])) {
                        activity.openGoogleNavigation(context, station);
                    } else {
                        activity.openUrl(context, messages[which - 1]);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

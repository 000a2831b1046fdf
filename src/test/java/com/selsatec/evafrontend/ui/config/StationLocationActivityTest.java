/*
 * Checks the station map screen after a login. It covers the status counters, the map's fit to the
 * admin's stations, and marker taps that select a station and open its console. It also covers
 * shortcut rows, the navigation chooser, a pushed alarm turning into a notification and badge, and
 * the title links. openMap pauses frames, gives the application the location source the splash
 * creates, opens the map with the login intent and waits until four stations are stored locally.
 * pauseFrames and pushAlarm are also called from other tests in this package.
 */
package com.selsatec.evafrontend.ui.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.data.manager.AppDataManager;
import com.selsatec.evafrontend.TestBackend;
import com.selsatec.evafrontend.db.StationManager;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.session.StationSession;
import com.google.gson.JsonObject;
import com.selsatec.evafrontend.ui.HomeActivity;
import com.selsatec.evafrontend.ui.main.DeviceStatisticsListActivity;
import com.selsatec.evafrontend.ui.main.MainConsoleActivity;
import com.selsatec.evafrontend.ui.main.StationListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StationLocationActivityTest {

    /** Taps the map view at a point, as a finger would. */
    static void tap(MapView view, float x, float y) {
        // Both events share the down time t, and the up event comes 50 ms later at the same point.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Frames come only as the test moves the clock: the map screen asks for frames without end, which would keep idle() running. */
    static void pauseFrames() {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    }

    /** A new alarm on S101's first module, stored by the backend and pushed to the app (1406). */
    static JsonObject pushAlarm() {
        JsonObject alarm = new JsonObject();
        alarm.addProperty("stationId", "S101");
        alarm.addProperty("devId", "W101001");
        alarm.addProperty("addr", 1);
        alarm.addProperty("alarmType", 6);
        // Returns what the backend stored, and callers read the noteId from it.
        return TestBackend.start().addAlarm(alarm);
    }

    public static StationLocationActivity openMap() {
        pauseFrames();
        // The location source that EApplication.initApp (run from the splash screen) creates.
        EApplication app = (EApplication) RuntimeEnvironment.getApplication();
        // The map screen needs the application's data manager, which the splash would have set.
        app.appDataManager = new AppDataManager(app);
        StationLocationActivity map = TestBackend.open(StationLocationActivity.class, TestBackend.login());
        TestBackend.waitFor(() -> StationManager.getInstance(map).getAllStations().size() == 4);
        return map;
    }

    @Test
    public void stationMapShowsCountersAndMarkerTapOpensTheConsole() {
        StationLocationActivity map = openMap();
        TextView offline = map.findViewById(R.id.offline_status_count);
        // Waiting on the offline counter lets the load finish before the other counters are read.
        TestBackend.waitFor(() -> "2".equals(offline.getText().toString()));
        assertEquals("60%", ((TextView) map.findViewById(R.id.online_status_count)).getText().toString());
        assertEquals("3", ((TextView) map.findViewById(R.id.device_total_count)).getText().toString());

        MapView mapView = map.findViewById(R.id.bmapView);
        MapStatus shown = mapView.getMap().getMapStatus(); // zoomed out to admin's stations, from S201 (Shenzhen) to S101 (Shanghai)
        // The centre longitude is the midpoint of the two stations furthest apart: (113.9465 +
        // 121.5907) / 2 = 117.7686.
        assertEquals((113.9465 + 121.5907) / 2, shown.target.longitude, 1e-6);
        assertTrue(shown.zoom < 6);
        // Centring on S201's coordinates at zoom 18 puts its marker at the view's centre.
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(22.5403, 113.9465), 18));
        // A tap 2 px above the centre hits S201's marker and makes it the session's station.
        tap(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f - 2);
        assertEquals("S201", StationSession.getInstance().getStation().getStationID());
        // A tap 47 px above that point opens MainConsoleActivity for the selected station S201.
        tap(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f - 47 - 2);
        Intent console = shadowOf(map).getNextStartedActivity();
        assertEquals(MainConsoleActivity.class.getName(), console.getComponent().getClassName());
        assertEquals("S201", ((StationBean) console.getSerializableExtra("StationBean")).getStationID());
    }

    @Test
    public void shortcutsOpenTheirScreensAndTheNavigationChooser() {
        StationLocationActivity map = openMap();
        // The offline row starts a statistics list, which is opened from the recorded intent so
        // its title can be checked.
        map.findViewById(R.id.offline_station_layout).performClick();
        Intent offline = shadowOf(map).getNextStartedActivity();
        DeviceStatisticsListActivity list = TestBackend.open(DeviceStatisticsListActivity.class, offline);
        assertEquals("离线设备", ((TextView) list.findViewById(R.id.text_title)).getText().toString());
        map.findViewById(R.id.alarm_station_layout).performClick();
        // The alarm row starts a screen with OperationType 2.
        assertEquals(2, shadowOf(map).getNextStartedActivity().getIntExtra("OperationType", 0));
        map.findViewById(R.id.message_station_layout).performClick();
        assertEquals(HomeNewsActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());

        // The navigation chooser works on the session's station, so one is set first.
        StationSession.getInstance().setStation(StationManager.getInstance(map).getAllStations().get(0));
        map.findViewById(R.id.map_station_location).performClick();
        ListView apps = ShadowDialog.getLatestDialog().findViewById(R.id.lv_station_selector);
        // Choosing item 1 is expected to start a market details intent for that navigation app's
        // package.
        shadowOf(apps).performItemClick(1);
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.autonavi.minimap", market.getDataString());
    }

    @Test
    public void pushNoticeBecomesNotificationAndBadgeThatTheListClears() {
        StationLocationActivity map = openMap();
        pushAlarm();
        TextView badge = map.findViewById(R.id.current_station_message_badge);
        // the notice is shown from a runnable posted 100 ms later, which the wait's clock reaches
        TestBackend.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // The badge counts the one pushed alarm.
        assertEquals("1", badge.getText().toString());
        NotificationManager nm = (NotificationManager) map.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's pending intent opens the message screen.
        Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(HomeNewsActivity.class.getName(), tap.getComponent().getClassName());
        map.findViewById(R.id.message_station_layout).performClick();
        // Opening the message list hides the badge again.
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void rightTitleOpensTheProjectTreeAndTitleOpensTheStationTree() {
        StationLocationActivity map = openMap();
        // title_layout1 starts HomeActivity, and the project name starts StationListActivity.
        map.findViewById(R.id.title_layout1).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        map.findViewById(R.id.project_name).performClick();
        assertEquals(StationListActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Exercises the station console opened for a StationBean. open() puts the station in both
 * StationSession and the intent, builds the activity and drains the main looper. Expected values
 * are worked out from the backend's data under its lock: station() assembles the bean from the
 * stations, projects and groups arrays, and count() tallies this month's alarms. reading() asks
 * the backend for command 2129 through the app's RequestServiceImpl before the console opens.
 * Tests then poll the dashboard fragment's labels, click tiles and menu tabs, and check the
 * intents the application shadow records, their extras and fragment visibility.
 */
package com.selsatec.evafrontend.ui.main;

import static com.selsatec.evafrontend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;
import com.selsatec.evafrontend.db.UserManager;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.UserBean;
import com.selsatec.evafrontend.entity.mainconsole.DeviceFourRemoteBeanJson;
import com.selsatec.evafrontend.service.impl.RequestServiceImpl;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.ui.LoginActivity;
import com.selsatec.evafrontend.ui.config.NoteActivity;
import com.selsatec.evafrontend.ui.dashboard.CallTypeFragment;
import com.selsatec.evafrontend.ui.dashboard.MainFragment;
import com.selsatec.evafrontend.ui.dashboard.UserFragment;
import com.selsatec.evafrontend.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/** The station console opened from the map: tabs, dashboard, module readings, tiles, station switch, user tab. */
@RunWith(RobolectricTestRunner.class)
public class MainConsoleActivityTest {
    /**
     * Fetched again in setUp after login. Its data object is also the lock that find and count
     * take.
     */
    private BackendServer server;
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestBackend.login();
        server = TestBackend.start();
    }

    @Test
    public void tabsShowTheStationAndTabZeroLeaves() {
        MainConsoleActivity activity = open(station("S101", "P11", "1号楼配电房"));
        // The fragment's view is fetched once, and the labels inside it are polled because they
        // fill in as replies arrive.
        View home = fragment(activity, MainFragment.class).getView();
        // The title joins the group, project and station names with hyphens, the three names
        // station() gathers.
        waitFor(() -> text(home, R.id.tv_time).equals("华东集团-浦东园区-1号楼配电房"));
        assertFalse(fragment(activity, MainFragment.class).isHidden());
        assertTrue(fragment(activity, UserFragment.class).isHidden());

        tab(activity, 2);
        assertFalse(fragment(activity, UserFragment.class).isHidden());
        assertTrue(fragment(activity, MainFragment.class).isHidden());

        // Menu position 0 leaves the console: CallTypeFragment becomes visible and the activity
        // finishes.
        tab(activity, 0);
        assertFalse(fragment(activity, CallTypeFragment.class).isHidden());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dashboardShowsTheMonthAndPullRepeatsIt() {
        MainConsoleActivity activity = open(station("S101", "P11", "1号楼配电房"));
        View home = fragment(activity, MainFragment.class).getView();
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        // Only this label is waited for. The others are asserted without waiting, so they must be
        // filled by the time the operation total matches its count of assignStatus 1.
        waitFor(() -> text(home, R.id.tv_operation_total).equals(String.valueOf(count(month, "assignStatus", 1))));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(home, R.id.tv_stationstatus));
        // A null key counts every alarm of the month, whatever its type or status.
        assertEquals(String.valueOf(count(month, null, 0)), text(home, R.id.tv_alarmCount));
        assertEquals(String.valueOf(count(month, "alarmType", 4)), text(home, R.id.tv_alarmImportantCount));
        assertEquals(String.valueOf(count(month, "alarmType", 5)), text(home, R.id.tv_alarm_total));
        assertEquals(String.valueOf(count(month, "alarmType", 6)), text(home, R.id.tv_voltageA));
        assertEquals(String.valueOf(count(month, "alarmType", 1)), text(home, R.id.tv_current));
        assertEquals(String.valueOf(count(month, "assignStatus", 0)), text(home, R.id.tv_operationCount));
        assertEquals(String.valueOf(count(month, "assignStatus", 2)), text(home, R.id.tv_completedRecord));

        // a new order raised now shows after a pull
        JsonObject data = server.getData();
        synchronized (data) {
            // Only the first alarm is changed, since the loop breaks at once. Its time moves to
            // now and its status to 0, which adds one to this month's assignStatus 0 count unless
            // it already counted there.
            for (JsonElement e : data.getAsJsonArray("alarms")) {
                e.getAsJsonObject().addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                e.getAsJsonObject().addProperty("assignStatus", 0);
                break;
            }
        }
        // Pull-to-refresh is driven on the dashboard's refresh layout, and the operation count is
        // then waited for against the recomputed count.
        TestBackend.pull((in.srain.cube.views.ptr.PtrFrameLayout) home.findViewById(R.id.app_main_refreshlayout));
        waitFor(() -> text(home, R.id.tv_operationCount).equals(String.valueOf(count(month, "assignStatus", 0))));
    }

    @Test
    public void firstModuleReadingsAndAllTilesShow() {
        // Fetched before open(), as reading() requires. The mA, V and A suffixes are the units of
        // the labels these signs are compared with.
        String milliampere = reading("W101001", 1, 16) + "mA";
        String volt = reading("W101001", 1, 30) + "V";
        String ampere = reading("W101001", 1, 44) + "A";
        MainConsoleActivity activity = open(station("S101", "P11", "1号楼配电房"));
        View home = fragment(activity, MainFragment.class).getView();
        waitFor(() -> text(home, R.id.tv_tempU).equals(milliampere) && text(home, R.id.tv_temp_high).equals(volt));
        assertEquals(ampere, text(home, R.id.tv_linecur));

        // every module of the station gets a tile
        waitFor(() -> tiles(home).getChildCount() == 3);
    }

    @Test
    public void tappedModuleTileShowsItsReadings() {
        String first = reading("W101001", 1, 16) + "mA";
        String milliampere = reading("W101001", 2, 16) + "mA";
        String ampere = reading("W101001", 2, 44) + "A";
        MainConsoleActivity activity = open(station("S101", "P11", "1号楼配电房"));
        View home = fragment(activity, MainFragment.class).getView();
        waitFor(() -> text(home, R.id.tv_tempU).equals(first) && tiles(home).getChildCount() == 3);
        // The click goes to the second tile's inner container, after which the dashboard shows
        // address 2 of the same gateway.
        tiles(home).getChildAt(1).findViewById(R.id.group_folder_container).performClick();
        waitFor(() -> text(home, R.id.tv_tempU).equals(milliampere) && text(home, R.id.tv_linecur).equals(ampere));
    }

    @Test
    public void tilesOpenTheirScreensWithTheirExtras() {
        MainConsoleActivity activity = open(station("S101", "P11", "1号楼配电房"));
        View home = fragment(activity, MainFragment.class).getView();
        // Waits until the milliampere label holds a reading rather than --, the text reading()
        // produces for -99.0, before any tile is clicked.
        waitFor(() -> text(home, R.id.tv_tempU).endsWith("mA") && !text(home, R.id.tv_tempU).equals("--"));
        // Each started() call clicks one view and takes the next started intent, so clicks and
        // intents stay one to one. OperationType 2 and 1 pick the alarm and fault views, as in
        // that screen's own tests.
        assertEquals(2, started(home, R.id.all_heavy_alarm, FaultAlarmStatisticsActivity.class).getIntExtra("OperationType", 0));
        assertEquals(1, started(home, R.id.alarm_line, FaultAlarmStatisticsActivity.class).getIntExtra("OperationType", 0));
        assertEquals(3, started(home, R.id.operation_history, OperationsOrderActivity.class).getIntExtra("OperationType", 0));
        started(home, R.id.imv_maingraph, StationListSelectedActivity.class);
        started(home, R.id.bt_more, StationListSelectedActivity.class);
        started(home, R.id.iv_energy_analysis, ElecEnerAnalysisActivity.class);
        // The curve and parameter tiles pass the shown module as a Serializable extra: gateway
        // W101001, address 1.
        ModuleConfigBean module = (ModuleConfigBean) started(home, R.id.tv_voltage_curve1, LoaderTelemetryCurveActivity.class)
                .getSerializableExtra("ModuleConfigBean");
        assertEquals("W101001", module.getGatewayId());
        module = (ModuleConfigBean) started(home, R.id.llt_current, ParamsSettingActivity.class).getSerializableExtra("ModuleConfigBean");
        assertEquals(1, module.getAddress());
    }

    @Test
    public void pickedStationBecomesTheConsoleStation() {
        String before = reading("W101001", 1, 16) + "mA";
        // S201's first module is the logicNo of the first gateway listed for that station.
        String after = reading(firstModuleOf("S201"), 1, 16) + "mA";
        MainConsoleActivity activity = open(station("S101", "P11", "1号楼配电房"));
        View home = fragment(activity, MainFragment.class).getView();
        waitFor(() -> text(home, R.id.tv_tempU).equals(before));
        // the picker that the station graph opens
        StationListSelectedActivity picker = TestBackend.open(StationListSelectedActivity.class,
                started(home, R.id.imv_maingraph, StationListSelectedActivity.class));
        View list = picker.findViewById(R.id.recyclerview);
        // The picker goes group, then project, then station. Tapping all three levels picks S201
        // and finishes the picker.
        TestBackend.tapText(list, "华南集团");
        TestBackend.tapText(list, "深圳园区");
        TestBackend.tapText(list, "深圳配电站");
        assertTrue(picker.isFinishing());
        // The pick lands in StationSession, and the console, still open, then follows it in its
        // title and readings.
        assertEquals("S201", StationSession.getInstance().getStation().getStationID());
        waitFor(() -> text(home, R.id.tv_time).equals("华南集团-深圳园区-深圳配电站"));
        waitFor(() -> text(home, R.id.tv_tempU).equals(after));
    }

    @Test
    public void userTabShowsTheUserOpensRecordsAndLogsOut() {
        // A saved user with id admin supplies the pet name that the user tab shows.
        UserBean user = new UserBean();
        user.setUserID("admin");
        user.setPetName("管理员");
        UserManager.getInstance(app).saveUser(user);
        MainConsoleActivity activity = open(station("S101", "P11", "1号楼配电房"));
        tab(activity, 2);
        View page = fragment(activity, UserFragment.class).getView();
        assertEquals("管理员", text(page, R.id.textView_user_name));

        page.findViewById(R.id.layout_runlog).performClick();
        Intent note = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NoteActivity.class.getName(), note.getComponent().getClassName());
        // The run log entry opens NoteActivity with noteType 3.
        assertEquals(3, note.getIntExtra("noteType", 0));

        page.findViewById(R.id.layout_shutdown).performClick();
        ShadowDialog.getLatestDialog().findViewById(taiang.libdialog.R.id.libdialog_positive).performClick();
        // Logout finishes the console first, and the main looper is drained before the started
        // login intent is read.
        waitFor(() -> activity.isFinishing());
        idle();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logging out clears the session's station.
        assertNull(StationSession.getInstance().getStation());
    }

    // ---- helpers ----

    /** The map's console tile: the session station handed over as extra "StationBean". */
    private MainConsoleActivity open(StationBean station) {
        // The station goes both into the session and into the StationBean extra.
        StationSession.getInstance().setStation(station);
        Intent intent = new Intent(app, MainConsoleActivity.class);
        intent.putExtra("StationBean", station);
        MainConsoleActivity activity = Robolectric.buildActivity(MainConsoleActivity.class, intent).setup().get();
        // Draining the main looper runs work posted during setup before fragment() looks the
        // fragments up.
        idle();
        return activity;
    }

    private StationBean station(String id, String projectId, String name) {
        JsonObject st = find("stations", "stationId", id);
        JsonObject project = find("projects", "projectId", projectId);
        // An empty name falls back to the backend station's own name. Every call here passes a
        // name.
        StationBean bean = new StationBean(projectId, id, name.isEmpty() ? st.get("name").getAsString() : name);
        bean.setProjectName(project.get("name").getAsString());
        // The groups array is searched on its projectId field, using the project's groupId as the
        // value.
        bean.setGroupName(find("groups", "projectId", project.get("groupId").getAsString()).get("name").getAsString());
        return bean;
    }

    private JsonObject find(String list, String key, String value) {
        JsonObject data = server.getData();
        synchronized (data) {
            for (JsonElement e : data.getAsJsonArray(list)) {
                if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                    // A deep copy is returned, so changes to the result leave the backend data as
                    // it is. Null comes back when nothing matches, and the caller's next get then
                    // throws.
                    return e.getAsJsonObject().deepCopy();
                }
            }
        }
        return null;
    }

    private String firstModuleOf(String stationId) {
        return find("gateways", "stationId", stationId).get("logicNo").getAsString();
    }

    /** The month's alarms (all stations: admin's scope), all or those whose key has the value. */
    private int count(String month, String key, int value) {
        int n = 0;
        JsonObject data = server.getData();
        synchronized (data) {
            for (JsonElement e : data.getAsJsonArray("alarms")) {
                JsonObject a = e.getAsJsonObject();
                // The month test is a prefix on the time string. A given key is read with
                // getAsInt, so every alarm of the month must carry it.
                if (a.get("time").getAsString().startsWith(month) && (key == null || a.get(key).getAsInt() == value)) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * A module's reading of the given sign as the server gives it (2129), formatted as the dashboard does.
     * Asked before the console opens: the connection keeps one waiter a command, so a 2129 of the
     * console's in flight would take this one's place (or this one the console's).
     */
    private String reading(String devId, int addr, int sign) {
        // The station id is left empty and the module is addressed by gateway and address; type 2
        // and userData 0 are sent as given.
        Map<String, Object> params = new HashMap<>();
        params.put("stationId", "");
        params.put("devId", devId);
        params.put("addr", addr);
        params.put("type", 2);
        params.put("userData", 0);
        final String json = new Gson().toJson(params);
        // blockingFirst holds the test thread until the service emits its first reply, so this
        // must run while no 2129 request of the console is pending.
        DeviceFourRemoteBeanJson reply = Observable.create(new ObservableOnSubscribe<DeviceFourRemoteBeanJson>() {
            @Override
            public void subscribe(ObservableEmitter<DeviceFourRemoteBeanJson> e) {
                new RequestServiceImpl().sendRequest(app, e, 2129, 1, json, 0);
            }
        }).blockingFirst();
        for (DeviceFourRemoteBeanJson.FourRemoteBean b : reply.data) {
            if (b.sign == sign) {
                // -99.0 becomes --. The result goes through formatThousands, the dashboard's
                // formatting, so it compares equal to the shown label.
                return CommonUtils.getInstance(app).formatThousands("" + (b.value == -99.0F ? "--" : (Object) b.value));
            }
        }
        // An empty string comes back when no item has the sign.
        return "";
    }

    private static ViewGroup tiles(View home) {
        return (ViewGroup) home.findViewById(R.id.recyclerView);
    }

    private Intent started(View home, int id, Class<?> screen) {
        home.findViewById(id).performClick();
        // Read from the application's shadow, where the started intent is recorded. Each call
        // consumes one intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Found by type among the manager's fragments. A missing type fails the test with an
     * AssertionError that names it.
     */
    private static <T extends Fragment> T fragment(MainConsoleActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void tab(MainConsoleActivity activity, int position) {
        ((ViewGroup) activity.findViewById(R.id.group_menu)).getChildAt(position).performClick();
        // Idling after the tab click lets the fragment change take effect before visibility is
        // checked.
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

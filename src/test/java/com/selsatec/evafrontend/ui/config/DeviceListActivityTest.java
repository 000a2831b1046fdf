/*
 * Exercises the station device list: gateways as top rows, expansion to their modules, the add
 * popup, pull-to-refresh and swipe-to-delete. openStation logs in, puts a StationBean in both the
 * session and the intent, and waits for the first rows; the detail and debugging tests reuse it.
 * Tests that add gateways or modules to the shared backend data remove them again, and edits to
 * that data are made inside a lock on it.
 */
package com.selsatec.evafrontend.ui.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selsatec.evafrontend.entity.GatewayBean;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.session.StationSession;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

    /** The device list as HomeActivity's station tap opens it. */
    static DeviceListActivity openStation(String id, String name) {
        TestBackend.login();
        StationBean station = new StationBean();
        station.setStationID(id);
        station.setStationName(name);
        station.setProjectID("P11");
        // Both the session and the StationBean extra carry the station.
        StationSession.getInstance().setStation(station);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceListActivity.class);
        intent.putExtra("StationBean", station);
        DeviceListActivity activity = TestBackend.open(DeviceListActivity.class, intent);
        // Returns only after the first gateways have loaded.
        TestBackend.waitFor(() -> activity.adapter.getItemCount() > 0);
        return activity;
    }

    @Test
    public void deviceTreeShowsGatewaysAndExpandsToModules() {
        DeviceListActivity activity = openStation("S101", "1号楼配电房");
        assertEquals("1号楼配电房", ((TextView) activity.findViewById(R.id.txt_header_center)).getText().toString());
        // Station S101 starts with a single gateway.
        assertEquals(1, activity.adapter.getItemCount());
        GatewayBean gateway = (GatewayBean) activity.adapter.getItem(0);
        assertEquals("1号楼网关", gateway.getDeviceName());

        activity.adapter.selectItem(gateway);
        // Expanding the gateway adds its three modules below it.
        TestBackend.waitFor(() -> activity.adapter.getItemCount() == 4);
        assertEquals("照明回路", ((ModuleConfigBean) activity.adapter.getItem(1)).getName());

        // start hands back the running backend, whose data is edited directly.
        JsonObject data = TestBackend.start().getData();
        synchronized (data) {
            data.getAsJsonArray("gateways").add(JsonParser.parseString(
                    "{logicNo:'W101009',stationId:'S101',serial:'SN-9',name:'新网关',status:0,network:1,product:''}"));
        }
        TestBackend.pull(activity.findViewById(R.id.device_ptr_frame));
        // After the pull the list holds exactly two rows, one per gateway.
        TestBackend.waitFor(() -> activity.adapter.getItemCount() == 2);
        synchronized (data) {
            // Removes the gateway just added, the last element, so later tests see the original
            // data.
            data.getAsJsonArray("gateways").remove(data.getAsJsonArray("gateways").size() - 1);
        }
    }

    @Test
    public void addPopupOpensTheGatewayOrTheModuleEditor() {
        DeviceListActivity activity = openStation("S101", "1号楼配电房");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        RecyclerView list = activity.findViewById(R.id.swipe_menu_recycler_view);
        // The add popup opens from the first row's clickable area.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_clickable_area).performClick();
        app.getLatestPopupWindow().getContentView().findViewById(R.id.layout_popmenu_add_link).performClick();
        Intent gateway = app.getNextStartedActivity();
        assertEquals(GatewayConfigureActivity.class.getName(), gateway.getComponent().getClassName());
        assertEquals(4, gateway.getIntExtra("createType", 0));

        // With the gateway expanded, the same popup also offers adding a module to it.
        activity.adapter.selectItem(activity.adapter.getItem(0));
        TestBackend.waitFor(() -> activity.adapter.getItemCount() == 4);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_clickable_area).performClick();
        app.getLatestPopupWindow().getContentView().findViewById(R.id.layout_popmenu_add_module).performClick();
        Intent module = app.getNextStartedActivity();
        assertEquals(ModuleConfigActivity.class.getName(), module.getComponent().getClassName());
        // The module editor must receive the row's GatewayBean.
        assertEquals("W101001", ((GatewayBean) module.getSerializableExtra("GatewayBean")).getDeviceProductID());

        // a gateway added while another is expanded: each module row shows once
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_clickable_area).performClick();
        app.getLatestPopupWindow().getContentView().findViewById(R.id.layout_popmenu_add_link).performClick();
        // The gateway editor is opened from the popup's intent and filled in through the helper
        // from its own test.
        GatewayConfigureActivity create = TestBackend.open(GatewayConfigureActivity.class, app.getNextStartedActivity());
        GatewayConfigureActivityTest.enter(create, R.id.gateway_name_row, "新网关");
        GatewayConfigureActivityTest.enter(create, R.id.gateway_product_id_row, "5");
        create.findViewById(R.id.gateway_save).performClick();
        // Once saved, the new gateway appears at the top.
        TestBackend.waitFor(() -> "新网关".equals(((GatewayBean) activity.adapter.getItem(0)).getDeviceName()));
        // Counted before cleanup; the expanded gateway has three modules, so a count above 3 means
        // module rows were repeated.
        long modules = activity.adapter.getItems().stream().filter(i -> i instanceof ModuleConfigBean).count();
        JsonObject data = TestBackend.start().getData();
        // The data is restored before the assertion, so a failure does not leave the extra gateway
        // behind.
        synchronized (data) {
            data.getAsJsonArray("gateways").remove(data.getAsJsonArray("gateways").size() - 1);
        }
        assertEquals(3, modules);
    }

    /** Taps the first (delete) button of the swipe menu of a row of the list, and confirms. */
    static void swipeDelete(DeviceListActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.swipe_menu_recycler_view);
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        ViewGroup menu = item.findViewById(R.id.swipe_right);
        // Scrolls the row by the menu's width to bring the right-hand menu into view before its
        // first button is clicked.
        item.scrollTo(menu.getWidth(), 0);
        menu.getChildAt(0).performClick();
        // The confirmation dialog's positive button carries out the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.libdialog_positive).performClick();
    }

    @Test
    public void swipeDeleteRemovesAModuleThenItsGateway() {
        JsonObject data = TestBackend.start().getData();
        synchronized (data) {
            // Station S103 gets one gateway with one module, so the expanded list has two rows.
            data.getAsJsonArray("gateways").add(JsonParser.parseString(
                    "{logicNo:'W103001',stationId:'S103',serial:'SN-7',name:'虹桥网关',status:1,network:1,product:''}"));
            data.getAsJsonArray("modules").add(JsonParser.parseString(
                    "{stationId:'S103',logicNo:'W103001',addr:1,name:'进线',product:'PR1',model:'EM-100',status:1,devType:300}"));
        }
        DeviceListActivity activity = openStation("S103", "虹桥配电站");
        activity.adapter.selectItem(activity.adapter.getItem(0));
        TestBackend.waitFor(() -> activity.adapter.getItemCount() == 2);

        swipeDelete(activity, 2);
        // Deleting the module leaves only the gateway.
        TestBackend.waitFor(() -> activity.adapter.getItemCount() == 1);
        swipeDelete(activity, 1);
        // Deleting the gateway empties the list.
        TestBackend.waitFor(() -> activity.adapter.getItemCount() == 0);
        synchronized (data) {
            // Neither record may remain in the backend data, since both carry W103001.
            assertFalse(data.toString().contains("W103001"));
        }
    }
}

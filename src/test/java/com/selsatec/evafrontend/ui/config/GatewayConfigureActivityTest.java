/*
 * Drives the gateway editor against the test backend: a gateway is created under station S101, an
 * existing one is renamed and renamed back, and the new one is unregistered. Each step is checked
 * both in the device list's adapter and in the backend's stored gateways. gateway reads the
 * backend data under its lock and hands back a copy. gatewayName turns a missing gateway into
 * null, which the last assertion relies on.
 */
package com.selsatec.evafrontend.ui.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;
import com.selsatec.evafrontend.entity.GatewayBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GatewayConfigureActivityTest {

    /** Taps a row of an editor and enters a value in the editor screen it opens. */
    static void enter(Activity editor, int row, String value) {
        editor.findViewById(row).performClick();
        // The tap only records an intent, and the value screen is built from it.
        // getNextStartedActivity also removes that intent, so each call reads the one its own tap
        // started.
        DataModificationActivity input = TestBackend.open(DataModificationActivity.class,
                shadowOf(editor).getNextStartedActivity());
        EditText field = input.findViewById(R.id.et_data);
        field.getText().replace(0, field.length(), value); // typed over the preset, through the field's key listener and filters
        input.findViewById(R.id.btn_ok).performClick();
    }

    static JsonObject gateway(String logicNo) {
        JsonObject data = TestBackend.start().getData();
        // The data is scanned while holding its monitor. The match is deep-copied so the caller
        // can read it after the lock is released, and null means no gateway has that logicNo.
        synchronized (data) {
            for (com.google.gson.JsonElement g : data.getAsJsonArray("gateways")) {
                if (g.getAsJsonObject().get("logicNo").getAsString().equals(logicNo)) {
                    return g.getAsJsonObject().deepCopy();
                }
            }
        }
        return null;
    }

    static String gatewayName(String logicNo) {
        JsonObject g = gateway(logicNo);
        return g == null ? null : g.get("name").getAsString();
    }

    /** The editor as the list's swipe "edit" opens it. */
    static GatewayConfigureActivity edit(GatewayBean gateway) {
        return TestBackend.open(GatewayConfigureActivity.class,
                new Intent().putExtra("GatewayBean", gateway).putExtra("createType", 9));
    }

    @Test
    public void gatewayCreateEditAndUnregister() {
        DeviceListActivity list = DeviceListActivityTest.openStation("S101", "1号楼配电房");
        Intent add = new Intent().putExtra("GatewayBean", new GatewayBean()).putExtra("createType", 4);
        ((GatewayBean) add.getSerializableExtra("GatewayBean")).setStationId("S101");
        GatewayConfigureActivity create = TestBackend.open(GatewayConfigureActivity.class, add);
        enter(create, R.id.gateway_name_row, "新网关");
        enter(create, R.id.gateway_product_id_row, "5");
        enter(create, R.id.gateway_serial_row, "SN-7788");
        create.findViewById(R.id.gateway_save).performClick();
        // The station starts with one gateway, so a count of 2 shows the list picked up the new
        // one.
        TestBackend.waitFor(() -> list.adapter.getItemCount() == 2);
        assertEquals("新网关", gatewayName("WS101005"));
        assertEquals("SN-7788", gateway("WS101005").get("serial").getAsString());

        // Row 1 is the seeded gateway W101001, and the new gateway sits in row 0.
        GatewayConfigureActivity editor = edit((GatewayBean) list.adapter.getItem(1));
        enter(editor, R.id.gateway_name_row, "改名网关");
        TestBackend.waitFor(() -> "改名网关".equals(gatewayName("W101001")));
        TestBackend.waitFor(() -> "改名网关".equals(((GatewayBean) list.adapter.getItem(1)).getDeviceName())); // the list reloads on its own reply
        // Renaming back puts the seeded name into the backend again.
        enter(editor, R.id.gateway_name_row, "1号楼网关");
        TestBackend.waitFor(() -> "1号楼网关".equals(gatewayName("W101001")));

        GatewayConfigureActivity created = edit((GatewayBean) list.adapter.getItem(0));
        // The first item of the title menu's dialog unregisters the gateway. That drops the list
        // to one row and removes WS101005 from the backend.
        created.findViewById(R.id.title_menu_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.more_dialog_item1).performClick();
        TestBackend.waitFor(() -> list.adapter.getItemCount() == 1);
        assertEquals(null, gatewayName("WS101005"));
    }
}

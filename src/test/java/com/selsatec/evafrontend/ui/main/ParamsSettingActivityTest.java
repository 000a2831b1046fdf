/*
 * Robolectric tests for the parameter screen of module address 1 on gateway W101001, with a fixed
 * station set in the session. Most tests call the activity's dialog callbacks directly: onLogin
 * stands for the value dialog and onConfirmWithData for the password dialog. The last test clicks
 * a row's button and uses the real dialog instead. Setpoint number 2 starts at 300 in the backend.
 * The tests check the bean in memory, the dialogs shown and the backend's controls entry, reading
 * the activity's beanList, settingAdapter and controlAdapter fields directly.
 */
package com.selsatec.evafrontend.ui.main;

import static com.selsatec.evafrontend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;
import com.selsatec.evafrontend.entity.ModuleConfigBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.mainconsole.TelecontrolTelemetryBeanJson.TelecontrolTelemetryBean;
import com.selsatec.evafrontend.session.StationSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** A module's setpoints (1233) and a write (2121 password, 2062, reload on -100). */
@RunWith(RobolectricTestRunner.class)
public class ParamsSettingActivityTest {
    /**
     * Per instance, unlike the order tests, because only this class's helpers use it.
     */
    BackendServer server;

    @Before
    public void setUp() {
        TestBackend.login();
        server = TestBackend.start();
        // The station goes into the session before any activity is built.
        StationSession.getInstance().setStation(new StationBean("P11", "S101", "1号楼配电房"));
    }

    @Test
    public void writesASetpointWithThePasswordAndReloads() {
        ParamsSettingActivity activity = open();
        // Both the bean list and the setting adapter must be filled before the callbacks are
        // driven.
        waitFor(() -> setpoint(activity) != null && activity.settingAdapter.getItemCount() > 0);
        TelecontrolTelemetryBean bean = setpoint(activity);
        assertEquals(300, bean.setVal);

        // the value dialog, then the password dialog's confirm
        EditText value = new EditText(activity);
        // A detached EditText carries the typed value into onLogin.
        value.setText("250");
        // onLogin parses the text into the bean, so 250 replaces 300 in memory before anything is
        // written.
        activity.onLogin(activity, 0, 1, bean, value, null);
        assertEquals(250, bean.setVal);
        // Correct password 123456 with code 102 and the changed bean starts the write.
        activity.onConfirmWithData(activity, "123456", "", null, 102, bean, true);

        // 2062 answers -100 (pending), so the list is read again and shows the new setting
        waitFor(() -> setpoint(activity) != bean && setpoint(activity).setVal == 250);
        // The backend itself now holds 250.
        assertEquals(250, control(2).get("setVal").getAsInt());
    }

    @Test
    public void aZeroWrittenAsADecimalIsRefused() {
        ParamsSettingActivity activity = open();
        waitFor(() -> setpoint(activity) != null && activity.settingAdapter.getItemCount() > 0);
        TelecontrolTelemetryBean bean = setpoint(activity);
        EditText value = new EditText(activity);
        // 0.0 parses to zero, which is refused: the bean keeps 300 and a message dialog appears.
        value.setText("0.0");
        activity.onLogin(activity, 0, 1, bean, value, null);
        assertEquals(300, bean.setVal);
        assertEquals("设置值不能为0", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(taiang.libdialog.R.id.libdialog_msg)).getText().toString());
    }

    @Test
    public void aWrongPasswordWritesNothing() {
        ParamsSettingActivity activity = open();
        waitFor(() -> setpoint(activity) != null);
        TelecontrolTelemetryBean bean = setpoint(activity);
        // Changed only in memory; the wrong password below must keep it out of the backend.
        bean.setVal = 200;
        activity.onConfirmWithData(activity, "000000", "", null, 102, bean, true);
        // the tip, not the loading dialog, shows only the button given text
        waitFor(() -> shownDialog() && ShadowDialog.getLatestDialog().findViewById(taiang.libdialog.R.id.libdialog_positive) != null);
        // The backend value is unchanged at 300.
        assertEquals(300, control(2).get("setVal").getAsInt());
        Dialog tip = ShadowDialog.getLatestDialog();
        // The tip shows its positive button and hides the negative one.
        assertTrue(tip.findViewById(taiang.libdialog.R.id.libdialog_positive).isShown());
        assertFalse(tip.findViewById(taiang.libdialog.R.id.libdialog_negative).isShown());
    }

    @Test
    public void telecontrolWriteStartsFromItsRowsButton() {
        ParamsSettingActivity activity = open();
        waitFor(() -> activity.controlAdapter.getItemCount() > 0);
        RecyclerView rows = activity.findViewById(R.id.refresh_recycler_view);
        // The button of the row at adapter position 2 starts the telecontrol write.
        TextView button = rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.do_action);
        assertTrue(button.isShown() && "执行".equals(button.getText().toString()));
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(taiang.libdialog.R.id.libdialog_input_ip)).setText("123456");
        TextView confirm = dialog.findViewById(taiang.libdialog.R.id.libdialog_positive);
        assertTrue(confirm.isShown() && "确定".equals(confirm.getText().toString()));
        confirm.performClick();
        // Confirming closes the dialog at once, before the write completes.
        assertFalse(dialog.isShowing());
        // The write shows up as control number 1's exe value rising above 0.
        waitFor(() -> control(1).get("exe").getAsInt() > 0);
    }

    static boolean shownDialog() {
        // True only when a dialog exists and the latest one is still showing.
        return ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing();
    }

    static ParamsSettingActivity open() {
        ModuleConfigBean module = new ModuleConfigBean();
        module.setGatewayId("W101001");
        module.setAddress(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParamsSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ModuleConfigBean", module);
        return Robolectric.buildActivity(ParamsSettingActivity.class, intent).setup().get();
    }

    static TelecontrolTelemetryBean setpoint(ParamsSettingActivity activity) {
        // Returns the first bean with number 2, or null until the list has loaded.
        for (TelecontrolTelemetryBean b : activity.beanList) {
            if (b.number == 2) {
                return b;
            }
        }
        return null;
    }

    /**
     * Returns a deep copy of the control that matches gateway, address and number, or null when
     * none does.
     */
    JsonObject control(int number) {
        JsonObject data = server.getData();
        synchronized (data) {
            for (JsonElement e : data.getAsJsonArray("controls")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("devId").getAsString().equals("W101001") && c.get("addr").getAsInt() == 1
                        && c.get("number").getAsInt() == number) {
                    return c.deepCopy();
                }
            }
        }
        return null;
    }
}

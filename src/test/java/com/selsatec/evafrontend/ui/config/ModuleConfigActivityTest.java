/*
 * Checks the module editor under gateway W101001 of station S101. A module is created at address
 * 9, renamed, then deleted, with each step read back from the backend's stored modules. A rated
 * current of a lone minus sign is refused with a message. enter reaches a row of the editor's
 * RecyclerView, opens the value screen from that row's tap and confirms a value. moduleName looks
 * a module up by gateway and address and returns null when none matches.
 */
package com.selsatec.evafrontend.ui.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;
import com.selsatec.evafrontend.entity.GatewayBean;
import com.selsatec.evafrontend.entity.ModuleConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ModuleConfigActivityTest {

    /** Taps a row of the module editor and enters a value in the editor screen it opens. */
    static void enter(ModuleConfigActivity editor, int row, String value) {
        RecyclerView rows = editor.findViewById(R.id.rv_device_config_list);
        // The row may be off screen. Scrolling and then idling the main looper lets the
        // RecyclerView lay it out; otherwise findViewHolderForAdapterPosition can give null for a
        // row such as 9.
        rows.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.id_config_item_container).performClick();
        DataModificationActivity input = TestBackend.open(DataModificationActivity.class,
                shadowOf(editor).getNextStartedActivity());
        ((EditText) input.findViewById(R.id.et_data)).setText(value);
        input.findViewById(R.id.btn_ok).performClick();
    }

    static String moduleName(int addr) {
        JsonObject data = TestBackend.start().getData();
        // The lock is held for the whole scan, and the name is read inside it.
        synchronized (data) {
            for (JsonElement m : data.getAsJsonArray("modules")) {
                JsonObject o = m.getAsJsonObject();
                if (o.get("logicNo").getAsString().equals("W101001") && o.get("addr").getAsInt() == addr) {
                    return o.get("name").getAsString();
                }
            }
        }
        return null;
    }

    @Test
    public void moduleCreateEditAndDelete() {
        DeviceListActivity list = DeviceListActivityTest.openStation("S101", "1号楼配电房");
        // Expanding the gateway row adds its seeded modules below it, four rows in all.
        list.adapter.selectItem(list.adapter.getItem(0));
        TestBackend.waitFor(() -> list.adapter.getItemCount() == 4);
        GatewayBean gateway = (GatewayBean) list.adapter.getItem(0);
        ModuleConfigBean module = new ModuleConfigBean();
        module.setmGatewayBean(gateway);
        ModuleConfigActivity create = TestBackend.open(ModuleConfigActivity.class, new Intent()
                .putExtra("ModuleConfigBean", module).putExtra("GatewayBean", gateway).putExtra("OperationType", 0));
        // The editor shows a dialog while it loads, and values are entered only after it closes.
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Rows 0, 1 and 9 take the name, the address and the rated current.
        enter(create, 0, "插座回路");
        enter(create, 1, "9");
        enter(create, 9, "16");
        create.findViewById(R.id.bottom_save_tv).performClick();
        // moduleName gives null until the backend stores a module at address 9, so the wait ends
        // on the save.
        TestBackend.waitFor(() -> moduleName(9));
        TestBackend.waitFor(() -> list.adapter.getItemCount() == 5);

        ModuleConfigBean created = null;
        // Rows 1 to 4 are the modules under the gateway in row 0, and the one at address 9 is the
        // new module.
        for (int i = 1; i < 5; i++) {
            ModuleConfigBean row = (ModuleConfigBean) list.adapter.getItem(i);
            created = row.getAddress() == 9 ? row : created;
        }
        assertEquals("插座回路", created.getName());
        ModuleConfigActivity edit = TestBackend.open(ModuleConfigActivity.class, new Intent()
                .putExtra("ModuleConfigBean", created).putExtra("OperationType", 1));
        enter(edit, 0, "插座回路二");
        TestBackend.waitFor(() -> "插座回路二".equals(moduleName(9)));

        // The title's right text starts the deletion, and the dialog's main button confirms it.
        edit.findViewById(R.id.title_right_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_main_button).performClick();
        TestBackend.waitFor(() -> moduleName(9) == null);
        // The seeded module at address 1 keeps its name, so only the new module was deleted.
        assertEquals("照明回路", moduleName(1));
    }

    @Test
    public void aLoneMinusAsRatedCurrentIsRefused() {
        TestBackend.login();
        ModuleConfigActivity create = TestBackend.open(ModuleConfigActivity.class, new Intent()
                .putExtra("ModuleConfigBean", new ModuleConfigBean()).putExtra("OperationType", 0));
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A lone minus is accepted by the value screen but refused by the editor with the message
        // checked below.
        enter(create, 9, "-");
        assertEquals("额定电流不能为0或空值!", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(taiang.libdialog.R.id.libdialog_msg)).getText().toString());
    }
}

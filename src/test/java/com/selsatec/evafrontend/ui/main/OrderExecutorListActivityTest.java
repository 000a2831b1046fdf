/*
 * Robolectric tests for the executor picker. The first test opens the order list and selects its
 * first new order, then reaches the picker through the started intent. There it selects the listed
 * executor and confirms, then checks that the backend now holds that executor and state 1 for the
 * order and that the list lost one row. The second test opens the picker directly, confirms with
 * nothing selected, and expects a message dialog while the picker stays open.
 */
package com.selsatec.evafrontend.ui.main;

import static com.selsatec.evafrontend.TestBackend.waitFor;
import static com.selsatec.evafrontend.ui.main.OperationsOrderActivityTest.alarm;
import static com.selsatec.evafrontend.ui.main.OperationsOrderActivityTest.comments;
import static com.selsatec.evafrontend.ui.main.OperationsOrderActivityTest.openOrders;
import static com.selsatec.evafrontend.ui.main.OperationsOrderActivityTest.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/** Selected new orders are dispatched to the chosen executor and leave the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OrderExecutorListActivityTest {

    @Before
    public void setUp() {
        TestBackend.login();
        // The shared order helpers read this field.
        OperationsOrderActivityTest.server = TestBackend.start();
    }

    @Test
    public void dispatchesTheSelectedOrderToTheChosenExecutor() {
        String month = new SimpleDateFormat("yyyy-MM").format(Calendar.getInstance().getTime());
        // The newest new order, which heads the list because rows are sorted newest first.
        JsonObject first = OperationsOrderActivityTest.alarms(month, 0).get(0);
        String noteId = first.get("noteId").getAsString();
        OperationsOrderActivity orders = openOrders();
        View root = orders.findViewById(R.id.rv_recyclerview);
        // Expected rows are taken from the backend before the screen has loaded anything.
        List<String> before = orders(month, 0);
        waitFor(() -> comments(root).equals(before));

        // The first row container belongs to that newest order, so this click selects it.
        root.findViewById(R.id.list_item_alarm_container).performClick();
        // This button starts the picker for the selected orders.
        root.findViewById(R.id.system_run_piegraph_more).performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderExecutorListActivity.class.getName(), next.getComponent().getClassName());

        OrderExecutorListActivity picker = Robolectric.buildActivity(OrderExecutorListActivity.class, next).setup().get();
        // Waits until the first picker row is bound and shows the expected executor name.
        waitFor(() -> picker.findViewById(R.id.select_box) != null
                && "王工".equals(((TextView) picker.findViewById(R.id.name)).getText().toString()));
        picker.findViewById(R.id.select_box).performClick();
        picker.findViewById(R.id.tv_confirm).performClick();

        // The executor key is spelled as in the backend data; both the backend write and the
        // picker finishing are awaited.
        waitFor(() -> "wang".equals(alarm(noteId).get("excuter").getAsString()) && picker.isFinishing());
        assertEquals(1, alarm(noteId).get("assignStatus").getAsInt());
        assertFalse(comments(root).contains(first.get("comment").getAsString()));
        // Exactly one row leaves the list: the dispatched one.
        assertEquals(before.size() - 1, comments(root).size());
    }

    @Test
    public void confirmWithNoExecutorSaysSo() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OrderExecutorListActivity.class);
        // The intent carries only ItemAlarmType and no orders.
        intent.putExtra("ItemAlarmType", 1);
        OrderExecutorListActivity picker = Robolectric.buildActivity(OrderExecutorListActivity.class, intent).setup().get();
        waitFor(() -> picker.findViewById(R.id.select_box) != null);

        // Nothing was selected, so confirming shows the message instead of dispatching.
        picker.findViewById(R.id.tv_confirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请选择执行人!", ((TextView) dialog.findViewById(R.id.libdialog_msg)).getText().toString());
        // The picker stays open after the refusal.
        assertFalse(picker.isFinishing());
    }
}

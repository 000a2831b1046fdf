/*
 * End-to-end Robolectric test of handling one order. It marks the month's newest new order as
 * assigned to the logged-in user and opens the list filtered to pending orders, then opens the
 * details screen from that row. There it types a reason on the editor screen, feeds a picked and
 * cropped picture back through activity results, and submits. Each started activity is taken from
 * a Robolectric shadow and built from that exact intent, so every screen runs with what the screen
 * before it produced. The result is checked in the backend: state, reason, file name and the
 * stored file.
 */
package com.selsatec.evafrontend.ui.main;

import static com.selsatec.evafrontend.TestBackend.waitFor;
import static com.selsatec.evafrontend.ui.main.OperationsOrderActivityTest.alarm;
import static com.selsatec.evafrontend.ui.main.OperationsOrderActivityTest.comments;
import static com.selsatec.evafrontend.ui.main.OperationsOrderActivityTest.openOrders;
import static com.selsatec.evafrontend.ui.main.OperationsOrderActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;
import com.selsatec.evafrontend.entity.faultstatistics.AlarmMessage;
import com.selsatec.evafrontend.ui.config.DataModificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;

import javax.imageio.ImageIO;

/** An order being handled gets its reason and a cropped picture, is uploaded and submitted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OrderDetailsActivityTest {

    @Before
    public void setUp() {
        TestBackend.login();
        // The shared order helpers read this field, so it must be set before any of them is
        // called.
        OperationsOrderActivityTest.server = TestBackend.start();
    }

    @Test
    public void handlesAnOrderWithReasonAndPicture() throws Exception {
        // the newest new order of the month is being handled by the logged-in user
        String month = new SimpleDateFormat("yyyy-MM").format(Calendar.getInstance().getTime());
        // get(0) throws if the backend has no new orders in the current month, so the test needs
        // at least one.
        JsonObject order = OperationsOrderActivityTest.alarms(month, 0).get(0);
        String noteId = order.get("noteId").getAsString();
        JsonObject data = OperationsOrderActivityTest.server.getData();
        // The backend data is changed under its lock; addProperty replaces any existing value,
        // which turns this order into state 1 with the executor key spelled as the data spells it.
        synchronized (data) {
            for (com.google.gson.JsonElement e : data.getAsJsonArray("alarms")) {
                if (e.getAsJsonObject().get("noteId").getAsString().equals(noteId)) {
                    e.getAsJsonObject().addProperty("assignStatus", 1);
                    e.getAsJsonObject().addProperty("excuter", "admin");
                }
            }
        }
        OperationsOrderActivity orders = openOrders();
        View list = orders.findViewById(R.id.rv_recyclerview);
        // the first list (new orders) is in before the pending one is asked for, so it can't replace it
        waitFor(() -> list.findViewById(R.id.pending_card) != null && comments(list).equals(OperationsOrderActivityTest.orders(month, 0)));
        // After the pending filter only the order changed above qualifies, which the single-item
        // list below checks.
        list.findViewById(R.id.pending_card).performClick();
        waitFor(() -> comments(list).equals(Collections.singletonList(order.get("comment").getAsString())));
        // findViewById returns the first row container, here the only row.
        list.findViewById(R.id.list_item_alarm_container).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity takes the intent from the application's queue of started
        // activities, so it is consumed.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), open.getComponent().getClassName());
        // getIntExtra falls back to 0, so this also proves the row set the extra at all.
        assertEquals(2, open.getIntExtra("ItemAlarmType", 0));

        // The details screen is built from the captured intent, so it gets the AlarmMessage the
        // list put in it.
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, open).setup().get();
        // 1223 loads the order: its card then reads project, station, device
        AlarmMessage fromList = (AlarmMessage) open.getSerializableExtra("AlarmMessage");
        View card = detail.findViewById(R.id.order_recycler_view);
        // The card label is project, station and device names joined by single spaces; the first
        // check waits for the card to be bound at all.
        waitFor(() -> card.findViewById(R.id.equip_name) != null && text(card, R.id.equip_name)
                .equals(fromList.projName + " " + fromList.areaName + " " + fromList.devName));

        // the reason is typed on the text screen
        detail.findViewById(R.id.cause).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        // The editor is opened with type 801 in its intent.
        assertEquals(801, edit.getIntExtra("type", 0));
        DataModificationActivity editor = Robolectric.buildActivity(DataModificationActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_data)).setText("更换漏电保护器");
        // Confirming hands the text back, and the card shows it once it arrives.
        editor.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> text(card, R.id.cause).equals("更换漏电保护器"));

        // a picture is picked from the gallery and cropped
        detail.findViewById(R.id.log_inquiry).performClick();
        // The first item of the bottom menu dialog starts the gallery pick.
        TextView album = ShadowDialog.getLatestDialog().findViewById(R.id.more_dialog_item1);
        waitFor(() -> album.getWidth() > 0); // the bottom menu is laid out across the screen
        album.performClick();
        // The pick request is posted, not started right away, so the test waits for it before
        // taking it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        // 3001 is the request code this screen uses for the gallery pick.
        assertEquals(3001, pick.requestCode);
        File png = File.createTempFile("picked", ".png");
        // A real 8x8 PNG written with ImageIO, so the returned file URI points at decodable image
        // data.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // receiveResult answers the pick's request code with RESULT_OK and the file URI.
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The crop request follows straight from the pick result, so it is already queued here
        // with code 3003.
        ShadowActivity.IntentForResult crop = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(3003, crop.requestCode);
        // The crop result carries only a boolean crop extra.
        shadowOf(detail).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("crop", true));
        // Accepting the cropped picture goes through this confirm dialog.
        TextView use = ShadowDialog.getLatestDialog().findViewById(R.id.libdialog_positive);
        assertEquals("确定", use.getText().toString());
        use.performClick();

        // submitting uploads the picture, then sends the order with reason and picture name
        detail.findViewById(R.id.btn_more).performClick();
        // The screen finishing marks the end of the upload and the submit.
        waitFor(detail::isFinishing);
        JsonObject handled = alarm(noteId);
        // Submitting moves the order from state 1 to state 2.
        assertEquals(2, handled.get("assignStatus").getAsInt());
        assertEquals("更换漏电保护器", handled.get("reason").getAsString());
        // The picture is named after the order, so noteId N7 gives N7.jpg.
        assertEquals(noteId + ".jpg", handled.get("fileName").getAsString());
        // The upload is stored under this path with that same name.
        assertNotNull(OperationsOrderActivityTest.server.getFile("/publicresource/electricSafe/orderimg/" + noteId + ".jpg"));
    }
}

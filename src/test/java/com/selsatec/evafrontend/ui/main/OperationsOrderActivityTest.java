/*
 * Robolectric test of the operations order screen, checking its per-state counts and listed order
 * comments against the alarm data held by the test backend. Each test logs in, starts the backend
 * and keeps it in the static server field that the shared helpers read; the other order test
 * classes in this package set that field themselves before calling the helpers. The helpers filter
 * the backend's alarms by month prefix and assign state and sort them newest first. Those lists
 * are compared with the comment fields collected from the view tree in layout order, so no
 * expected value is hard-coded. waitFor polls until the asynchronous loads reach the screen.
 */
package com.selsatec.evafrontend.ui.main;

import static com.selsatec.evafrontend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.BackendServer;

/** The month's order counts per state, the orders of a state, another month. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OperationsOrderActivityTest {
    /**
     * Static so the sibling order tests can assign it and reuse the helpers below; it is
     * reassigned before every test, so the helpers always read the current test's server.
     */
    static BackendServer server;

    @Before
    public void setUp() {
        TestBackend.login();
        server = TestBackend.start();
    }

    @Test
    public void showsMonthCountsAndTheOrdersOfAState() {
        OperationsOrderActivity activity = openOrders();
        // The month key in yyyy-MM form, which alarms() matches against the start of each alarm's
        // time string.
        String month = new SimpleDateFormat("yyyy-MM").format(Calendar.getInstance().getTime());
        // Cards and order rows are both searched under the recycler view, so one root serves
        // counts and comments alike.
        View root = activity.findViewById(R.id.rv_recyclerview);
        // the new orders are listed first
        waitFor(() -> text(root, R.id.ongoing_count).equals(String.valueOf(count(month, 0)))
                && comments(root).equals(orders(month, 0)));
        // The closed card shows the state 2 count and the assigned card the state 1 count.
        assertEquals(String.valueOf(count(month, 2)), text(root, R.id.closed_count));
        assertEquals(String.valueOf(count(month, 1)), text(root, R.id.assigned_count));

        // Selecting the closed card switches the list to the month's state 2 orders.
        root.findViewById(R.id.closed_card).performClick();
        waitFor(() -> comments(root).equals(orders(month, 2)));

        Calendar last = Calendar.getInstance();
        // Calendar.add rolls the year as well, so going back from January gives December of the
        // year before.
        last.add(Calendar.MONTH, -1);
        String lastMonth = new SimpleDateFormat("yyyy-MM").format(last.getTime());
        // This button steps the screen back one month; the list keeps the closed state while the
        // counts are reloaded for that month.
        root.findViewById(R.id.time_picker_view_small_button1).performClick();
        waitFor(() -> text(root, R.id.ongoing_count).equals(String.valueOf(count(lastMonth, 0)))
                && comments(root).equals(orders(lastMonth, 2)));
    }

    // ---- shared by the order tests ----

    /** The operations tile of the dashboard opens the screen with OperationType 3. */
    static OperationsOrderActivity openOrders() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperationsOrderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("OperationType", 3);
        // setup() runs the activity through create, start and resume, so its loads are already
        // requested when this returns.
        return Robolectric.buildActivity(OperationsOrderActivity.class, intent).setup().get();
    }

    /**
     * Casts without checking, so the id must name a TextView under root, or the call fails.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The comments of the order rows on screen, top to bottom. */
    static List<String> comments(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * Depth-first walk in child order, so comments come out top to bottom; invisible comment
     * fields are skipped, and so are rows that hide them.
     */
    private static void collect(View view, List<String> out) {
        if (view.getId() == R.id.list_item_alarm_comment_text_field && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The backend's orders raised in the month with the given state (0 new, 1 assigned, 2 closed), newest first. */
    static List<JsonObject> alarms(String month, int state) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject data = server.getData();
        // Reads the shared data object under its lock, the same lock every helper here takes
        // before iterating it.
        synchronized (data) {
            for (JsonElement e : data.getAsJsonArray("alarms")) {
                JsonObject a = e.getAsJsonObject();
                // A prefix test on the time string, so any time that begins with the yyyy-MM key
                // counts for that month.
                if (a.get("time").getAsString().startsWith(month) && a.get("assignStatus").getAsInt() == state) {
                    out.add(a);
                }
            }
        }
        // Descending string order; this equals newest first as long as the times share one
        // fixed-width format. List.sort is stable, so equal times keep backend order.
        out.sort((x, y) -> y.get("time").getAsString().compareTo(x.get("time").getAsString()));
        return out;
    }

    static int count(String month, int state) {
        return alarms(month, state).size();
    }

    /**
     * Comments in the same newest-first order that the screen is expected to list them in.
     */
    static List<String> orders(String month, int state) {
        List<String> out = new ArrayList<>();
        for (JsonObject a : alarms(month, state)) {
            out.add(a.get("comment").getAsString());
        }
        return out;
    }

    /**
     * Returns a deep copy of the first alarm with this noteId, a snapshot the caller can read
     * without the lock; null when no alarm matches.
     */
    static JsonObject alarm(String noteId) {
        JsonObject data = server.getData();
        synchronized (data) {
            for (JsonElement e : data.getAsJsonArray("alarms")) {
                if (e.getAsJsonObject().get("noteId").getAsString().equals(noteId)) {
                    return e.getAsJsonObject().deepCopy();
                }
            }
        }
        return null;
    }
}

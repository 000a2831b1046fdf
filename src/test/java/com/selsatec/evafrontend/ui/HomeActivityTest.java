/*
 * Runs HomeActivity against the test backend after logging in as admin. Each test taps the group
 * and area rows of the project tree, and each tap waits until its row is shown. One test checks
 * the intent a station row opens. The other deletes a station through its swipe menu and checks
 * the result in three places: the shown tree, the backend's JSON data and the local
 * StationManager.
 */
package com.selsatec.evafrontend.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;
import com.selsatec.evafrontend.db.StationManager;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.ui.config.DeviceListActivity;
import com.google.gson.JsonObject;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void projectTreeOpensTheDeviceListOfAStation() {
        TestBackend.login();
        HomeActivity home = TestBackend.open(HomeActivity.class, new Intent());
        View tree = home.findViewById(R.id.tree_list);
        TestBackend.tapText(tree, "华东集团");
        TestBackend.tapText(tree, "浦东园区");
        // Tapping a station row starts the device list instead of expanding further.
        TestBackend.tapText(tree, "2号楼配电房");
        Intent devices = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeviceListActivity.class.getName(), devices.getComponent().getClassName());
        // The station is passed as a serializable StationBean extra. S102 is the station on the
        // tapped row.
        assertEquals("S102", ((StationBean) devices.getSerializableExtra("StationBean")).getStationID());
    }

    /** The row of the laid-out tree that shows the text. */
    private static View rowOf(SwipeMenuRecyclerView tree, String text) {
        // Measuring and laying out at 480×3000 makes the RecyclerView create child views for the
        // current rows. Without this there are no children to search.
        tree.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        tree.layout(0, 0, 480, 3000);
        ArrayList<View> found = new ArrayList<>();
        // The search stops at the first child that holds the text. findContainingItemView then
        // climbs from the matched view to its item row. A null result keeps a waitFor poll going.
        for (int i = 0; i < tree.getChildCount() && found.isEmpty(); i++) {
            tree.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return found.isEmpty() ? null : tree.findContainingItemView(found.get(0));
    }

    @Test
    public void swipeDeleteRemovesAStation() {
        TestBackend.login();
        HomeActivity home = TestBackend.open(HomeActivity.class, new Intent());
        SwipeMenuRecyclerView tree = home.findViewById(R.id.tree_list);
        TestBackend.tapText(tree, "华东集团");
        TestBackend.tapText(tree, "浦东园区");
        // The row found is the swipe item layout, as the cast to SwipeMenuLayout below relies on.
        View row = TestBackend.waitFor(() -> rowOf(tree, "1号楼配电房"));
        assertTrue(StationManager.getInstance(home).getAllStations().toString().contains("'S101'"));
        // The menu is opened by the row's adapter position.
        tree.smoothOpenRightMenu(tree.getChildAdapterPosition(row));
        TestBackend.waitFor(() -> {
            row.computeScroll(); // as each drawn frame does while the menu's scroller runs
            return ((SwipeMenuLayout) row).isRightMenuOpen();
        });
        ((ViewGroup) row.findViewById(R.id.swipe_right)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(taiang.libdialog.R.id.libdialog_positive).performClick();

        TestBackend.waitFor(() -> rowOf(tree, "1号楼配电房") == null);
        // The sibling station is still shown, so only the swiped row went away.
        assertNotNull(rowOf(tree, "2号楼配电房"));
        // start() returns the server that is already running. The data is read under its own lock
        // because the backend changes it on its own threads.
        JsonObject data = TestBackend.start().getData();
        synchronized (data) {
            assertFalse(data.getAsJsonArray("stations").toString().contains("S101"));
        }
        // The local store no longer lists S101 either.
        assertFalse(StationManager.getInstance(home).getAllStations().toString().contains("'S101'"));
    }
}

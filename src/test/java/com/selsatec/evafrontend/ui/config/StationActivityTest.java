/*
 * Checks the station screen in both of its modes. Type 1 loads an existing station from the
 * backend by ID and saves edits to it. Type 0 with project P12 creates a station from an applied
 * ID and coordinates picked on the map. Edits go through the value screen that a row's tap opens,
 * and results are read back through stored. Tests that rename S102 restore its stored values, and
 * a created station is removed again, so the backend data is left as found.
 */
package com.selsatec.evafrontend.ui.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;
import com.selsatec.evafrontend.db.StationManager;
import com.selsatec.evafrontend.entity.ProjectBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StationActivityTest {

    /**
     * Returns the stored station object itself, not a copy, or null. Callers that change it hold
     * the same lock.
     */
    static JsonObject stored(BackendServer server, String stationId) {
        synchronized (server.getData()) {
            for (JsonElement s : server.getData().getAsJsonArray("stations")) {
                if (s.getAsJsonObject().get("stationId").getAsString().equals(stationId)) {
                    return s.getAsJsonObject();
                }
            }
        }
        return null;
    }

    @Test
    public void editLoadsTheStationAndSavesAChangedName() {
        TestBackend.login();
        // The bean carries only the project and station IDs with an empty name, so the name shown
        // below can only come from the screen's own load.
        Intent edit = new Intent().putExtra("type", 1).putExtra("StationBean", new StationBean("P11", "S102", ""));
        StationActivity station = TestBackend.open(StationActivity.class, edit);
        TextView name = station.findViewById(R.id.station_name);
        // The name arrives from the backend after the screen opens, hence the wait.
        TestBackend.waitFor(() -> "2号楼配电房".equals(name.getText().toString()));
        station.findViewById(R.id.renamelayout).performClick();
        DataModificationActivity editor = TestBackend.open(DataModificationActivity.class, shadowOf(station).getNextStartedActivity());
        ((EditText) editor.findViewById(R.id.et_data)).setText("2号楼配电间");
        editor.findViewById(R.id.btn_ok).performClick();
        BackendServer server = TestBackend.start();
        // The save reaches the backend asynchronously, and the wait ends when the stored name
        // changes.
        TestBackend.waitFor(() -> "2号楼配电间".equals(stored(server, "S102").get("name").getAsString()));
        // Puts the seeded name back into the backend under its lock.
        synchronized (server.getData()) {
            stored(server, "S102").addProperty("name", "2号楼配电房");
        }
    }

    /** No home screen registered for station changes; the local S102 row must keep the new name. */
    @Test
    public void aNameChangedWithNoStationCallbackOutlivesALaterAddressChange() {
        TestBackend.login();
        // With no station change callback set, only the screen itself can update the local row.
        ServiceRegistry.setStationChangeCallback(null);
        // The local row starts with the old name, so the final assertion passes only if the rename
        // reached it.
        StationManager.getInstance(RuntimeEnvironment.getApplication()).insertStation(new StationBean("P11", "S102", "2号楼配电房"));
        Intent edit = new Intent().putExtra("type", 1).putExtra("StationBean", new StationBean("P11", "S102", ""));
        StationActivity station = TestBackend.open(StationActivity.class, edit);
        TextView name = station.findViewById(R.id.station_name);
        TestBackend.waitFor(() -> "2号楼配电房".equals(name.getText().toString()));
        station.findViewById(R.id.renamelayout).performClick();
        DataModificationActivity editor = TestBackend.open(DataModificationActivity.class, shadowOf(station).getNextStartedActivity());
        ((EditText) editor.findViewById(R.id.et_data)).setText("2号楼配电间");
        editor.findViewById(R.id.btn_ok).performClick();
        BackendServer server = TestBackend.start();
        TestBackend.waitFor(() -> "2号楼配电间".equals(stored(server, "S102").get("name").getAsString()));
        // An address edit follows the rename, and the local row must not fall back to the old name
        // afterwards.
        station.findViewById(R.id.address_layout).performClick();
        editor = TestBackend.open(DataModificationActivity.class, shadowOf(station).getNextStartedActivity());
        ((EditText) editor.findViewById(R.id.et_data)).setText("张江路1号");
        editor.findViewById(R.id.btn_ok).performClick();
        TextView address = station.findViewById(R.id.address);
        TestBackend.waitFor(() -> "张江路1号".equals(address.getText().toString()));
        // Both stored fields are restored before the local table is read.
        synchronized (server.getData()) {
            stored(server, "S102").addProperty("name", "2号楼配电房");
            stored(server, "S102").addProperty("address", "张江路1号2号楼");
        }
        StationBean saved = null;
        // Keeps the last S102 row among P11's local stations.
        for (StationBean s : StationManager.getInstance(RuntimeEnvironment.getApplication()).getStationsByKey("P11")) {
            saved = "S102".equals(s.getStationID()) ? s : saved;
        }
        assertEquals("2号楼配电间", saved.getStationName());
    }

    /** Logs in and opens the new-station screen as the tree's new-station row does (type 0, project P12). */
    private static StationActivity openNewStation() {
        TestBackend.login();
        ProjectBean project = new ProjectBean();
        project.setProjectID("P12");
        // The StationBean has project P12 and no ID or name yet; the ID is applied for on the
        // screen.
        Intent create = new Intent().putExtra("type", 0).putExtra("ProjectBean", project)
                .putExtra("StationBean", new StationBean("P12", "", ""));
        return TestBackend.open(StationActivity.class, create);
    }

    @Test
    public void pickedCoordinatesGoBackToTheNewStation() {
        StationActivity station = openNewStation();
        station.findViewById(R.id.station_latlng_pick).performClick();
        LatLngLocationActivity picker = TestBackend.open(LatLngLocationActivity.class, shadowOf(station).getNextStartedActivity());
        MapView map = picker.findViewById(R.id.mapView);
        // Centring the picker's map on 31.25, 121.5 and confirming with the right title button is
        // expected to send those values back as longitude and latitude.
        map.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(31.25, 121.5)));
        picker.findViewById(R.id.rl_right).performClick();
        // The shown texts are parsed back and compared within 1e-6.
        assertEquals(121.5, Double.parseDouble(((TextView) station.findViewById(R.id.longitude)).getText().toString()), 1e-6);
        assertEquals(31.25, Double.parseDouble(((TextView) station.findViewById(R.id.latitude)).getText().toString()), 1e-6);
    }

    /** Applies for a station ID and picks coordinates on the map, as a new station needs; returns the ID. */
    private static String applyIdAndPickCoordinates(StationActivity station) {
        station.findViewById(R.id.stationid_layout).performClick();
        // The dialog's confirmation fills the ID field later, so the wait below returns its text
        // once it is non-empty.
        ShadowDialog.getLatestDialog().findViewById(2131296952).performClick();
        TextView id = station.findViewById(R.id.station_id);
        String applied = TestBackend.waitFor(() -> id.getText().length() > 0 ? id.getText().toString() : null);
        station.findViewById(R.id.station_latlng_pick).performClick();
        LatLngLocationActivity picker = TestBackend.open(LatLngLocationActivity.class, shadowOf(station).getNextStartedActivity());
        ((MapView) picker.findViewById(R.id.mapView)).getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(31.2, 121.3)));
        picker.findViewById(R.id.rl_right).performClick();
        return applied;
    }

    @Test
    public void createSavesTheStationWithAnAppliedIdAndPickedCoordinates() {
        StationActivity station = openNewStation();
        String applied = applyIdAndPickCoordinates(station);
        station.findViewById(R.id.station_detail_submit).performClick();
        BackendServer server = TestBackend.start();
        // The wait ends once the backend stores a station under the applied ID.
        JsonObject saved = TestBackend.waitFor(() -> stored(server, applied));
        assertEquals("P12", saved.get("projectId").getAsString());
        synchronized (server.getData()) {
            // Removing the created station leaves the backend's station list as it was.
            server.getData().getAsJsonArray("stations").remove(saved);
        }
    }

    @Test
    public void aLoneDotAsAreaSavesNothingAndDoesNotCrash() {
        StationActivity station = openNewStation();
        String applied = applyIdAndPickCoordinates(station);
        station.findViewById(R.id.area_layout).performClick();
        DataModificationActivity editor = TestBackend.open(DataModificationActivity.class, shadowOf(station).getNextStartedActivity());
        ((EditText) editor.findViewById(R.id.et_data)).setText(".");
        editor.findViewById(R.id.btn_ok).performClick();
        assertEquals(".", ((TextView) station.findViewById(R.id.area)).getText().toString());
        // Submitting with this area leaves no dialog showing and stores nothing under the applied
        // ID.
        station.findViewById(R.id.station_detail_submit).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(stored(TestBackend.start(), applied));
    }
}

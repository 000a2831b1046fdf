/*
 * Feeds JSON strings to ProjectResponseParser, UserResultParser and StationHelper with the
 * Robolectric application context. Tests check the returned bean and what the db managers hold
 * afterwards. The command number decides which bean comes back, as the casts show. A reply that
 * fails to parse comes back as a bean with result -1112 and the loading_data_exception text rather
 * than an exception.
 */
package com.selsatec.evafrontend.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.db.GatewayManager;
import com.selsatec.evafrontend.db.ProjectManager;
import com.selsatec.evafrontend.db.UserManager;
import com.selsatec.evafrontend.entity.ResultJsonBean;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.StationBeanJson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The JSON reply parsers: the bean of a well-formed reply, the -1112 bean of a malformed one. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ProjectResponseParser parser = ProjectResponseParser.getInstance();

    @Test
    public void resultReplyKeepsTheServersCodeAndMalformedOneBecomesLocalError() {
        // A well-formed 2017 reply keeps the server's own -3 and its extra applyId field.
        ResultJsonBean ok = (ResultJsonBean) parser.parseResponse(context, 2017, null,
                "{\"result\":-3,\"desc\":\"busy\",\"applyId\":\"A1\"}");
        assertEquals(-3, ok.result);
        assertEquals("A1", ok.applyId);

        // The JSON is cut off after the key, so it cannot be parsed.
        ResultJsonBean bad = (ResultJsonBean) parser.parseResponse(context, 2017, null, "{\"result\":");
        assertEquals(-1112, bad.result);
        assertEquals(context.getString(R.string.loading_data_exception), bad.desc);
    }

    @Test
    public void stationListIsReadWithTheSaveRequestKeys() {
        // The reply keys stationId, projectId, name, lng, lat and mask1 land in the matching
        // StationBean getters. mask1 of 1 reads back as 1.0.
        StationBeanJson json = (StationBeanJson) parser.parseResponse(context, 2007, null,
                "{\"result\":0,\"total\":1,\"data\":[{\"stationId\":\"P0101\",\"projectId\":\"P01\","
                        + "\"name\":\"North\",\"lng\":116.5,\"lat\":39.9,\"mask1\":1}]}");
        StationBean station = json.data.get(0);
        assertEquals("P0101", station.getStationID());
        assertEquals("P01", station.getProjectID());
        assertEquals("North", station.getStationName());
        assertEquals(116.5, station.getLongitude(), 0);
        assertEquals(39.9, station.getLatitude(), 0);
        assertEquals(1.0, station.getHaveCoilIn(), 0);
    }

    @Test
    public void failedOrUnreadableRepliesKeepTheStoredProjectsAndUser() {
        // A successful 2008 reply stores its one project.
        parser.parseResponse(context, 2008, null,
                "{\"result\":0,\"data\":[{\"projectId\":\"P01\",\"name\":\"North\",\"node\":0}]}");
        assertEquals(1, ProjectManager.getInstance(context).count());
        // Neither the failed 2008 reply nor the unreadable 1400 reply clears the stored project,
        // so the count stays 1.
        parser.parseResponse(context, 2008, null, "{\"result\":-1,\"desc\":\"busy\"}");
        parser.parseResponse(context, 1400, null, "{\"result\":");
        assertEquals(1, ProjectManager.getInstance(context).count());

        UserResultParser users = UserResultParser.getInstance();
        // The stored user survives the unreadable 2027 reply that follows.
        users.parseResponse(context, 2027, null, "{\"result\":0,\"userId\":\"wang\",\"md5\":\"x\"}");
        users.parseResponse(context, 2027, null, "{\"result\":");
        assertNotNull(UserManager.getInstance(context).findByAccount("wang"));
    }

    @Test
    public void moduleListReplyKeepsItsGateways() {
        // The 1403 reply goes through StationHelper rather than the parser. Its gateway list is
        // stored and looked up by logicNo, even though the data array is empty.
        StationHelper.getInstance().handleMessage(context, 1403, null,
                "{\"result\":0,\"stationId\":\"P0101\",\"gateway\":[{\"logicNo\":\"G1\",\"name\":\"Gate\"}],\"data\":[]}");
        assertNotNull(GatewayManager.getInstance(context).getLatestBean("G1"));
    }
}

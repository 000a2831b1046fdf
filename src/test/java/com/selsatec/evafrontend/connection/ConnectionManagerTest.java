/*
 * Tests ConnectionManager's singleton directly. Each test registers a CommandCallback for a
 * command number and feeds hand-built LnccResponse replies to messageReceived. handleResult
 * records each call as "command:result:token". The manager is shared between tests, so tearDown
 * clears its data after each one.
 */
package com.selsatec.evafrontend.connection;

import static org.junit.Assert.assertEquals;

import com.selsatec.evafrontend.connection2.LnccResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ConnectionManager's pending callbacks: one per command, fired once, with the reply's result. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionManagerTest {

    private final ConnectionManager manager = ConnectionManager.getInstance();
    private final List<String> calls = new ArrayList<>();

    private final CommandCallback callback = new CommandCallback() {
        @Override
        protected void handleResult(int command, int resultCode, int flag, byte[] data, String token) {
            calls.add(command + ":" + resultCode + ":" + token);
        }
    };

    /**
     * The header values match the ones LnccCodecTest checks on an encoded frame. The length is 24
     * plus the JSON length. The JSON is passed in the slot that comes back as the token, as the
     * expected "2030:-3:{...}" shows.
     */
    private static LnccResponse reply(int command, String json) {
        return new LnccResponse(0x4F434543, (char) 0x2600, (char) command, 1, 24 + json.length(),
                (byte) 0, (byte) 1, (byte) 1, (byte) 0, json, "");
    }

    @After
    public void tearDown() {
        manager.clearData();
    }

    @Test
    public void replyReachesItsCallbackOnceWithTheResultCode() {
        manager.registerCallback(2030, callback);
        manager.messageReceived(reply(2030, "{\"result\":-3}"));
        // After the first reply the callback is no longer pending, so this second reply for the
        // same command adds nothing.
        manager.messageReceived(reply(2030, "{\"result\":0}"));
        assertEquals(1, calls.size());
        assertEquals("2030:-3:{\"result\":-3}", calls.get(0));
    }

    @Test
    public void aReplyOfAnotherCommandLeavesTheCallbackWaiting() {
        manager.registerCallback(2007, callback);
        // The 2008 reply finds no callback under its own number and does not use the one waiting
        // for 2007.
        manager.messageReceived(reply(2008, "{\"result\":0}"));
        assertEquals(0, calls.size());
        manager.messageReceived(reply(2007, "{\"result\":0}"));
        assertEquals(1, calls.size());
    }

    @Test
    public void missingContextIsReportedAsLocalError() {
        // With a null context the callback fires at once with -9009 and a null token, and nothing
        // stays pending for the later reply.
        manager.sendCommand(null, 2133, 1, "{}", callback);
        assertEquals("2133:-9009:null", calls.get(0));
        manager.messageReceived(reply(2133, "{\"result\":0}"));
        assertEquals(1, calls.size());
    }
}

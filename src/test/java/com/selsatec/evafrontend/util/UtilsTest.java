/*
 * Pins the date, number and address helpers to the exact strings the screens expect, including
 * month and year edges. The last test checks that the network type reads 0 once Wi-Fi is
 * disconnected and no mobile network is registered.
 */
package com.selsatec.evafrontend.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** DateUtils, CommonUtils and AppUtils as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * One helper instance, built on the Robolectric application, serves every test in the class.
     */
    private final CommonUtils utils = CommonUtils.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void monthRangesOfThePickers() {
        // picker start/end (yyyy-MM-dd HH:mm:ss) widened to whole months, leap February included
        assertEquals("2024-02-01 00:00:00", DateUtils.getMonthStartOf("2024-02-17 08:30:00"));
        assertEquals("2024-02-29 23:59:59", DateUtils.getMonthEndOf("2024-02-17 08:30:00"));
        // December 2023 ends on the 31st, within that same year.
        assertEquals("2023-12-31 23:59:59", DateUtils.getMonthEndOf("2023-12-01 00:00:00"));
    }

    @Test
    public void stepsOfThePickersCrossMonthsAndYears() {
        assertEquals("2024-03-01", DateUtils.addDays("2024-02-29", 1));
        assertEquals("2023-12", DateUtils.addMonthsToYearMonth("2024-01", -1));
        // 31 March minus one month lands on 29 February, the last day of the shorter month.
        assertEquals("2024-02-29", DateUtils.addMonthsToDate("2024-03-31", -1));
        assertEquals("2025", DateUtils.addYears("2024", 1));
        // Equal dates count as not after.
        assertTrue(DateUtils.isNotAfter("2024-05-01", "2024-05-01", "yyyy-MM-dd"));
        assertFalse(DateUtils.isNotAfter("2024-06", "2024-05", "yyyy-MM"));
    }

    @Test
    public void serverAddressChecks() {
        assertTrue(utils.isIpAddress("192.168.1.20"));
        // 256 is past the 0-255 octet range, and three parts are too few.
        assertFalse(utils.isIpAddress("192.168.1.256"));
        assertFalse(utils.isIpAddress("192.168.1"));
        assertTrue(utils.isPort("65535"));
        // Together these asserts pin the accepted ports to 1 through 65535.
        assertFalse(utils.isPort("0"));
        assertFalse(utils.isPort("65536"));
    }

    @Test
    public void numbersAsTheScreensShowAndCheckThem() {
        assertEquals("1,234,567.5", utils.formatThousands("1234567.5"));
        // A placeholder that is not a number comes back unchanged.
        assertEquals("--", utils.formatThousands("--"));
        assertEquals("3.00", utils.formatTwoDecimals("3"));
        assertTrue(utils.isNumeric("-3.9"));
        // A trailing dot makes the text not numeric, and a whole number is not a decimal string.
        assertFalse(utils.isNumeric("3."));
        assertTrue(utils.isDecimalString("12.7"));
        assertFalse(utils.isDecimalString("12"));
        // A delta of 0 demands exactly the float 0.3f.
        assertEquals(0.3f, utils.add(0.1f, 0.2f), 0f);
        assertEquals("2024-01-01 09:00:00", utils.subtractHours("2024-01-01 10:00:00", 1));
    }

    @Test
    public void networkTypeIsNoneOnADeviceWithoutMobileRadioAndWifiOff() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
        // Clearing the mobile entry stands for a device with no mobile radio.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertEquals(0, AppUtils.getInstance(app).getNetworkType(app));
    }
}

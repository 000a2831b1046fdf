/*
 * Checks that a picked day, month or year widens to its first and last second, with the month end
 * following leap years.
 */
package com.selsatec.evafrontend.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The query range a picked day, month or year stands for. */
public class TimePickerViewSmallTest {

    @Test
    public void dayMonthAndYearCoverTheirWholePeriod() {
        assertEquals("2024-03-05 00:00:00", TimePickerViewSmall.padToDateTimeStart("2024-03-05"));
        assertEquals("2024-03-05 23:59:59", TimePickerViewSmall.getPeriodEnd("2024-03-05"));
        assertEquals("2024-02-01 00:00:00", TimePickerViewSmall.padToDateTimeStart("2024-02"));
        assertEquals("2024-02-29 23:59:59", TimePickerViewSmall.getPeriodEnd("2024-02"));
        // February 2023 has 28 days, against 29 in 2024.
        assertEquals("2023-02-28 23:59:59", TimePickerViewSmall.getPeriodEnd("2023-02"));
        // A bare year starts at 1 January and ends at 31 December.
        assertEquals("2024-01-01 00:00:00", TimePickerViewSmall.padToDateTimeStart("2024"));
        assertEquals("2024-12-31 23:59:59", TimePickerViewSmall.getPeriodEnd("2024"));
    }
}

/*
 * Checks date stepping across month and year ends, and checks the start-not-after-end rule on
 * unpadded dates.
 */
package cn.com.jalmevan.utils;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeUtilsTest {

    @Test
    public void dailyStatisticsStepsAcrossMonthAndYear() {
        // 2024 is a leap year, so one day before March 1 is February 29.
        assertEquals("2024-02-29", TimeUtils.getFrontBackDate("2024-03-01", -1));
        // Three days back from January 2 crosses into the previous year, giving December 30.
        assertEquals("2023-12-30", TimeUtils.getFrontBackDate("2024-01-02", -3));
        // An offset of zero returns the same date.
        assertEquals("2024-03-01", TimeUtils.getFrontBackDate("2024-03-01", 0));
    }

    @Test
    public void historySearchAcceptsOnlyStartNotAfterEnd() {
        // the date pickers write "y-M-d" without zero padding
        assertTrue(TimeUtils.compareDate2("2024-3-5", "2024-3-10"));
        // Equal dates count as a valid range.
        assertTrue(TimeUtils.compareDate2("2024-3-5", "2024-3-5"));
        assertFalse(TimeUtils.compareDate2("2024-3-10", "2024-3-5"));
        // The values are compared as dates. As plain strings "2024-1…" sorts before "2024-2…",
        // which would wrongly put December first.
        assertFalse(TimeUtils.compareDate2("2024-12-1", "2024-2-1"));
    }
}

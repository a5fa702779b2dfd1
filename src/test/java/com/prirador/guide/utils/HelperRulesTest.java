/*
 * Robolectric tests that pin the helpers' edge cases: the millisecond points where TimeUtil.format
 * changes padding or adds an hour field, and the fallbacks AppUtil gives for names that match no
 * installed package.
 */
package com.prirador.guide.utils;

import android.content.Context;

import com.prirador.guide.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules the helpers rest on: TimeUtil's hour and padding branches, AppUtil's results for no such app. */
public class HelperRulesTest extends AppTest {

    @Test
    public void formatPadsMinutesAndSecondsAndShowsHoursFromOneHourOn() {
        assertEquals("00:09", TimeUtil.INSTANCE.format(9000));
        assertEquals("00:10", TimeUtil.INSTANCE.format(10000));
        assertEquals("09:59", TimeUtil.INSTANCE.format(599000));
        assertEquals("10:00", TimeUtil.INSTANCE.format(600000));
        // 3599999 ms is 3599.999 s, and the result is still 59:59, so leftover milliseconds are
        // dropped rather than rounded up to 1:00:00.
        assertEquals("59:59", TimeUtil.INSTANCE.format(3599999));
        assertEquals("1:00:00", TimeUtil.INSTANCE.format(3600000));
        // 3725000 ms is 1 h 2 min 5 s; the hour is not padded, while minutes and seconds are.
        assertEquals("1:02:05", TimeUtil.INSTANCE.format(3725000));
    }

    @Test
    public void blankAndUnknownPackagesGiveTheNoAppResults() {
        Context context = RuntimeEnvironment.getApplication();
        // Covers null, empty, whitespace-only and a well-formed but uninstalled name, and each
        // must give the same four fallbacks.
        for (String name : new String[]{null, "", " \t", "com.example.missing"}) {
            assertEquals("", AppUtil.getAppName(context, name));
            assertNull(AppUtil.getAppIcon(context, name));
            assertEquals("", AppUtil.getAppVersionName(context, name));
            assertEquals(-1, AppUtil.getAppVersionCode(context, name));
        }
    }
}

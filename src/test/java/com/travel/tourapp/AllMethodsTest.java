/*
 * Checks two date helpers of AllMethods, built on a bare Robolectric activity. DateForamte must
 * turn a year-first API date into day-first form and throw ParseException on anything else.
 * daysBetween must count calendar days with both ends included, including across a clock change,
 * and give 0 when either date is null.
 */
package com.travel.tourapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AllMethodsTest {
    private final AllMethods methods = new AllMethods(Robolectric.buildActivity(Activity.class).get());

    @Test
    public void dateForamteTurnsAnApiDateAroundAndThrowsOnAnythingElse() throws ParseException {
        assertEquals("05-01-2027", methods.DateForamte("2027-01-05"));
        // Each of these must throw: a day-first string, a day that 2027 lacks (not a leap year),
        // and a valid date followed by a time. So the parse may be neither lenient nor satisfied
        // by a matching prefix.
        for (String bad : new String[]{"05-01-2027", "2027-02-29", "2027-01-05 08:00"}) {
            try {
                methods.DateForamte(bad);
                fail(bad);
            } catch (ParseException expected) {
            }
        }
    }

    /**
     * clear() zeroes the time fields, so the result is local midnight in the zone. The month is
     * zero-based: 0 is January and 2 is March.
     */
    private static Date midnight(TimeZone zone, int year, int month, int day) {
        Calendar c = Calendar.getInstance(zone);
        c.clear();
        c.set(year, month, day);
        return c.getTime();
    }

    @Test
    public void daysBetweenCountsCalendarDaysBothEndsIncludedAcrossDaylightSavingAndZeroWithoutADate() {
        TimeZone berlin = TimeZone.getTimeZone("Europe/Berlin");
        // A single day counts as 1, and the 20th to the 23rd counts as 4, so both ends are
        // included.
        assertEquals(1, methods.daysBetween(midnight(berlin, 2027, 0, 20), midnight(berlin, 2027, 0, 20)));
        assertEquals(4, methods.daysBetween(midnight(berlin, 2027, 0, 20), midnight(berlin, 2027, 0, 23)));
        // This span covers the spring clock change in that zone, so it is an hour short of two
        // whole days. It must still count 3, so the count cannot be a plain millisecond division
        // that rounds down.
        assertEquals(3, methods.daysBetween(midnight(berlin, 2027, 2, 27), midnight(berlin, 2027, 2, 29)));
        assertEquals(0, methods.daysBetween(null, new Date()));
        assertEquals(0, methods.daysBetween(new Date(), null));
    }
}

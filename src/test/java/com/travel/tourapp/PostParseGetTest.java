/*
 * Calls PostParseGet directly against the local server. One test adds a tour for kiran and reads
 * it back in his list. It also checks the department and vehicle lists, which the calls leave in
 * the static mStringresponse. Another test checks each transport: GET, form POST and multipart
 * POST. Online, each call clears the error flags and returns a result. Offline, it sets isNetError
 * and returns null. The last test checks that a validation error, or a server that is not
 * listening, sets isOtherError and yields an object with no data.
 */
package com.travel.tourapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.function.Function;

import parser.ForgotPasswordData;
import parser.GetAllTourData;
import parser.GetDepartment;

public class PostParseGetTest extends ApiTest {
    /**
     * Kiran is user id 4 on the seeded server; every seeded user shares this password.
     */
    private static final String ME = "kiran@example.com", PW = "secret1";

    /**
     * One PostParseGet for each test instance; isOtherError and isNetError live on it and are
     * reset or checked between calls.
     */
    private final PostParseGet ppg = new PostParseGet(Robolectric.buildActivity(Activity.class).get());

    // as ActivityTourEdit sends a tour: dates "dd-MM-yyyy HH:mm", no document
    private static ForgotPasswordData addTour(PostParseGet p, String type, String departure, String arrival) {
        // Positional arguments in the order addTour takes them. The tour type and the departure
        // and arrival strings come from the caller; every other value is fixed.
        return (ForgotPasswordData) p.addTour(new ForgotPasswordData(), ME, PW, type, "Visit to Lab Suppliers",
                departure, "Ahmedabad", "Anand", arrival, "1", "1", "1", "2", "0", "2", "YES", "", "1", "0", "0",
                "Buy lab equipment.", "", "4000", "", "NO", "0", "0", "0");
    }

    /**
     * Parsed into JsonObject so comparisons ignore key order and whitespace.
     */
    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    public void addTourShowsInTheOwnersListAndTheCollegeListsCome() {
        ForgotPasswordData added = addTour(ppg, "3", "10-04-2027 09:00", "11-04-2027 18:00");
        assertFalse(ppg.isOtherError);
        assertTrue(added.isSuccess());
        GetAllTourData lists = (GetAllTourData) ppg.getAllTour(new GetAllTourData(), ME, PW);
        // Kiran's two seeded tours plus this one make 3, and the new tour is first in the list.
        assertEquals(3, lists.getTours().getData().size());
        GetAllTourData.MyTourListData row = lists.getTours().getData().get(0);
        assertEquals("Visit to Lab Suppliers", row.getName());
        // The "dd-MM-yyyy HH:mm" departure that was sent comes back stored as "yyyy-MM-dd
        // HH:mm:ss".
        assertEquals("2027-04-10 09:00:00", row.getDeparture_date());
        // A new tour starts with status code p, shown elsewhere as Pending.
        assertEquals("p", row.getStatus());
        assertEquals("Ravi Shah", row.getRec_name());

        // The department result is read from the static mStringresponse, a map of department id to
        // name, not from the returned object.
        ppg.getDepartment(new GetDepartment(), ME, PW, "1");
        assertFalse(ppg.isOtherError);
        assertEquals(json("{\"1\":\"Computer Engineering\",\"2\":\"Mechanical Engineering\"}"),
                json(PostParseGet.mStringresponse));
        // The vehicle list is also left in mStringresponse, keyed by vehicle id.
        ppg.getOfficeVehical(new GetDepartment(), ME, PW, "1", "2");
        assertFalse(ppg.isOtherError);
        assertEquals(json("{\"2\":\"GJ-01-GA-1002\"}"), json(PostParseGet.mStringresponse));
    }

    // one call for each way of sending: GET, form POST, multipart POST
    private final List<Function<PostParseGet, Object>> calls = List.of(
            p -> p.getAllTour(new GetAllTourData(), ME, PW),
            p -> p.changeTourStatus(new ForgotPasswordData(), "8", ME, PW, "", "c"),
            p -> addTour(p, "3", "10-04-2027 09:00", "11-04-2027 18:00"));

    @Test
    public void eachCallClearsOldErrorsOnlineAndGivesNetErrorAndNoResultOffline() {
        for (Function<PostParseGet, Object> call : calls) {
            // The flag is set first, so its being false afterwards shows the successful call
            // cleared it.
            ppg.isOtherError = true;
            assertNotNull(call.apply(ppg));
            assertFalse(ppg.isOtherError || ppg.isNetError);
            setOnline(false);
            // Offline, the call returns null and sets isNetError.
            assertNull(call.apply(ppg));
            assertTrue(ppg.isNetError);
            setOnline(true);
        }
    }

    @Test
    public void unfillableAnswerOrServerDownGivesOtherErrorAndAnEmptyResult() {
        // The arrival is a day before the departure, so the server rejects the tour with a
        // validation error.
        ForgotPasswordData invalid = addTour(ppg, "3", "10-04-2027 09:00", "09-04-2027 18:00");
        assertTrue(ppg.isOtherError);
        // An answer that does not fill the result leaves both isSuccess and isFail false, while
        // the raw reply stays in mStringresponse.
        assertFalse(invalid.isSuccess() || invalid.isFail());
        assertEquals("The arrival date must be a date after departure date.", json(PostParseGet.mStringresponse)
                .getAsJsonObject("errors").getAsJsonArray("arrival_date").get(0).getAsString());

        // Port 1 has no listener, so each request fails to connect while the device still reports
        // being online.
        AllUrls.mStringWebApiLink = "http://127.0.0.1:1/"; // nothing listens there
        for (Function<PostParseGet, Object> call : calls) {
            // isOtherError is cleared before each call, so a true value afterwards comes from that
            // call.
            ppg.isOtherError = false;
            Object empty = call.apply(ppg);
            assertTrue(ppg.isOtherError);
            assertFalse(ppg.isNetError);
            // An empty result is an object without data, not null: the tour list has no tours, and
            // other results have neither flag set.
            if (empty instanceof GetAllTourData) {
                assertNull(((GetAllTourData) empty).getTours());
            } else {
                assertFalse(((ForgotPasswordData) empty).isSuccess() || ((ForgotPasswordData) empty).isFail());
            }
        }
    }
}

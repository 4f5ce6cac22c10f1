/*
 * Runs one tour's approval flow through the home list's row menus with MyToursTest's helpers: open
 * picks a row's menu item and returns the dialog it shows, submit enters remarks and expects the
 * given toast, and status reads the row's status. Each step waits for the server's answer to show
 * in the list before the next user acts, because the later menus depend on the states set before
 * them.
 */
package com.travel.tourapp;

import static com.travel.tourapp.MyToursTest.CONFERENCE;
import static com.travel.tourapp.MyToursTest.STUDY;
import static com.travel.tourapp.MyToursTest.home;
import static com.travel.tourapp.MyToursTest.list;
import static com.travel.tourapp.MyToursTest.menu;
import static com.travel.tourapp.MyToursTest.open;
import static com.travel.tourapp.MyToursTest.status;
import static com.travel.tourapp.MyToursTest.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class RecommendTest extends ApiTest {

    @Test
    public void recommendAndRejectMoveTheTourOn() {
        ListView ravi = list(home("ravi@example.com", "2"), 1);
        submit(open(ravi, CONFERENCE, "Reject"), "Two conferences this year", "Tour has been rejected successfully.");
        // The row changes only after the server replies, so its status is polled rather than read
        // once.
        waitFor(() -> "Rejected".equals(status(ravi, CONFERENCE)));

        ListView meera = list(home("meera@example.com", "3"), 1);
        AlertDialog confirm = open(meera, STUDY, "Recommend");
        assertEquals("Are you sure you want to recommend this tour?",
                ((TextView) confirm.findViewById(R.id.dialog_txt_2)).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(confirm.isShowing());
        // Recommend asks in two steps: the confirmation closes and a second dialog, the one for
        // remarks, becomes the latest.
        AlertDialog remarks = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(confirm, remarks); // YES opens the remarks step
        submit(remarks, "Good for the students", "Tour has been recommended successfully.");
        waitFor(() -> "Recommended".equals(status(meera, STUDY)));

        // meera approves this tour type too: the recommended row now offers her the approver's reject
        assertEquals(Arrays.asList("View Detail", "Approve", "Reject"), menu(meera, STUDY));
        submit(open(meera, STUDY, "Reject"), "No budget left", "Tour has been rejected successfully.");
        waitFor(() -> "Rejected".equals(status(meera, STUDY)));
    }
}

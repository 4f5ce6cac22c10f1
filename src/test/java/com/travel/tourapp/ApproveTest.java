/*
 * Walks the approver and recommender actions through the home screen's lists, reusing the
 * MyToursTest helpers. Each action is chosen from a row's menu, given remarks and sent. The test
 * then waits until the row shows the new status. Ravi, with user id 2, approves the training tour.
 * Meera, with user id 3, rejects the workshop and also rejects the pending study tour from the
 * approve tab.
 */
package com.travel.tourapp;

import static com.travel.tourapp.MyToursTest.STUDY;
import static com.travel.tourapp.MyToursTest.TRAINING;
import static com.travel.tourapp.MyToursTest.WORKSHOP;
import static com.travel.tourapp.MyToursTest.home;
import static com.travel.tourapp.MyToursTest.list;
import static com.travel.tourapp.MyToursTest.open;
import static com.travel.tourapp.MyToursTest.row;
import static com.travel.tourapp.MyToursTest.status;
import static com.travel.tourapp.MyToursTest.submit;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;

public class ApproveTest extends ApiTest {

    @Test
    public void approveAndRejectWithRemarksMoveTheTourOn() {
        // Tab 2 holds the tours this user approves; list() selects it and waits until rows are
        // loaded.
        ListView ravi = list(home("ravi@example.com", "2"), 2);
        submit(open(ravi, TRAINING, "Approve"), "Certification needed", "Tour has been approved successfully.");
        // The status changes only after the list reloads from the server, so the test waits
        // instead of reading the row at once.
        waitFor(() -> "Approved".equals(status(ravi, TRAINING)));
        // The remark just entered is shown on the row after a "Remark: " prefix, in the field with
        // id txt_tour_created_byc.
        assertEquals("Remark: Certification needed", text(row(ravi, TRAINING), R.id.txt_tour_created_byc));

        ListView meera = list(home("meera@example.com", "3"), 2);
        submit(open(meera, WORKSHOP, "Reject"), "Over budget", "Tour has been rejected successfully.");
        waitFor(() -> "Rejected".equals(status(meera, WORKSHOP)));
        // the pending study tour is here as hers to recommend too: rejecting it is the recommender's reject
        submit(open(meera, STUDY, "Reject"), "Not this term", "Tour has been rejected successfully.");
        waitFor(() -> "Rejected".equals(status(meera, STUDY)));
    }
}

/*
 * Tests the tour lists on the home screen and the row menus that act on them. The tests use the
 * seeded tours, named here by constant. home() signs a user in and builds ActivityDrawer, and
 * list() returns one tab's loaded ListView. row() lays the list out and finds a row by tour name.
 * open() picks an item from a row's menu and returns the dialog it opens. submit() types remarks,
 * presses the positive button and waits for the server's toast. ApproveTest reuses these static
 * helpers too.
 */
package com.travel.tourapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MyToursTest extends ApiTest {
    // seeded tours by name: 1 p, 2 abr, 3 abau, 4 rbr, 5 c, 6 rbau, 7 p, 8 abr
    static final String CONFERENCE = "National Conference on Data Science", WORKSHOP = "Workshop on Machine Learning",
            VISIT = "Visit to University Office", SEMINAR = "Seminar on Cloud Computing",
            LECTURE = "Expert Lecture at Surat", WELDING = "Workshop on Welding Practice",
            STUDY = "Study Tour to IIT Bombay", TRAINING = "Training on Lab Safety";

    @Test
    public void cancelWithRemarksTurnsTheRowToCancel() {
        // Tab 0 is the signed-in user's own tours; asha is user id 1.
        ListView mine = list(home("asha@example.com", "1"), 0);
        assertEquals("Pending", status(mine, CONFERENCE));
        AlertDialog remarks = open(mine, CONFERENCE, "Cancel");
        // Submitting with empty remarks must show "Enter Remarks" and keep the dialog open,
        // without sending anything.
        remarks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Enter Remarks", dialogMessage()); // no "Loading.." progress: nothing sent
        assertTrue(remarks.isShowing());
        submit(remarks, "Postponed by the organisers", "Tour has been cancelled successfully.");
        // The status cell changes only after the server answers and the list reloads, hence the
        // wait.
        waitFor(() -> "Cancel".equals(status(mine, CONFERENCE)));
        assertFalse(remarks.isShowing());
    }

    @Test
    public void eachStatusShowsItsLabelAndBadgeInTheThreeLists() {
        // Each seeded tour name maps to its status code, matching the code listed against the
        // tour's number in the comment above.
        Map<String, String> code = Map.of(CONFERENCE, "p", WORKSHOP, "abr", VISIT, "abau", SEMINAR, "rbr",
                LECTURE, "c", WELDING, "rbau", STUDY, "p", TRAINING, "abr");
        // For each status code, the label and background drawable that every list must show. Both
        // rejected codes share one look.
        Map<String, List<String>> badge = Map.of("p", Arrays.asList("Pending", "rect_pending"),
                "abr", Arrays.asList("Recommended", "rect_green"), "abau", Arrays.asList("Approved", "rect_green"),
                "rbr", Arrays.asList("Rejected", "rect_reject"), "rbau", Arrays.asList("Rejected", "rect_reject"),
                "c", Arrays.asList("Cancel", "rect_reject"));
        // own tours of asha and kiran, those ravi recommends, those meera approves: each list meets every code
        ListView[] lists = {list(home("asha@example.com", "1"), 0), list(home("kiran@example.com", "4"), 0),
                list(home("ravi@example.com", "2"), 1), list(home("meera@example.com", "3"), 2)};
        // Expected row counts of the four lists, in the same order as lists.
        int[] sizes = {5, 2, 6, 7};
        for (int l = 0; l < lists.length; l++) {
            // A ListView creates its row views only when measured and laid out, so without this
            // call getChildCount would be 0.
            layOut(lists[l]);
            assertEquals(sizes[l], lists[l].getChildCount());
            for (int i = 0; i < lists[l].getChildCount(); i++) {
                View row = lists[l].getChildAt(i), label = row.findViewById(R.id.txt_tour_status);
                String name = text(row, R.id.txt_tour_name);
                // The drawable's source resource id is turned into its entry name, for example
                // rect_pending, so the badge is checked by name. The tour name is the failure
                // message.
                assertEquals(name, badge.get(code.get(name)), Arrays.asList(text(row, R.id.txt_tour_status),
                        row.getResources().getResourceEntryName(
                                shadowOf(label.getBackground()).getCreatedFromResId())));
            }
        }
    }

    @Test
    public void rowMenusOfferEachRoleItsActions() {
        ListView own = list(home("asha@example.com", "1"), 0);
        assertEquals(Arrays.asList("View Detail", "Cancel"), menu(own, CONFERENCE));
        // On an approved tour of her own, the only item is View Detail and there is no Cancel; the
        // same holds for rejected and cancelled tours below.
        assertEquals(Arrays.asList("View Detail"), menu(own, VISIT)); // approved: no cancel
        assertEquals(Arrays.asList("View Detail"), menu(own, SEMINAR));
        assertEquals(Arrays.asList("View Detail"), menu(own, LECTURE));

        ListView recommend = list(home("ravi@example.com", "2"), 1);
        // Ravi can recommend or reject a pending tour from the recommend tab.
        assertEquals(Arrays.asList("View Detail", "Recommend", "Reject"), menu(recommend, CONFERENCE));
        assertEquals(Arrays.asList("View Detail"), menu(recommend, WORKSHOP)); // meera approves it
        assertEquals(Arrays.asList("View Detail"), menu(recommend, LECTURE));

        ListView approve = list(home("meera@example.com", "3"), 2);
        // Meera's approve tab offers Approve and Reject on a tour that is waiting for her
        // approval.
        assertEquals(Arrays.asList("View Detail", "Approve", "Reject"), menu(approve, WORKSHOP));
        assertEquals(Arrays.asList("View Detail"), menu(approve, CONFERENCE)); // ravi recommends it
        assertEquals(Arrays.asList("View Detail", "Recommend", "Reject"), menu(approve, STUDY)); // hers to recommend too
        assertEquals(Arrays.asList("View Detail"), menu(approve, LECTURE));
    }

    /**
     * Writes the login to preferences and statics before the activity is built, so the activity
     * starts signed in as this user.
     */
    static ActivityDrawer home(String email, String uid) {
        signedInAs(email, uid);
        return Robolectric.buildActivity(ActivityDrawer.class).setup().get();
    }

    /** The list of tab 0 (own tours), 1 (to recommend) or 2 (to approve, loaded when selected), once loaded. */
    static ListView list(ActivityDrawer home, int tab) {
        // Tab 2's fragment loads only when selected, so it is selected before its view is read.
        if (tab == 2) {
            ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
        }
        View page = home.getSupportFragmentManager().getFragments().get(tab).getView();
        // The recommend tab uses its own list id; tabs 0 and 2 share recycler_view_my_tour.
        ListView list = page.findViewById(tab == 1 ? R.id.recycler_view_reco_tour : R.id.recycler_view_my_tour);
        // The wait ends only once the list has at least one row, so a tab that loads empty times
        // out here.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    static void layOut(ListView list) {
        int exactly = View.MeasureSpec.EXACTLY;
        // A fixed 1080 by 30000 pixel size is tall enough for every seeded row to be created as a
        // child at once, so rows can be found with getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(30000, exactly));
        list.layout(0, 0, 1080, 30000);
    }

    static View row(ListView list, String name) {
        layOut(list);
        // The list is laid out afresh on each call, so rows rebuilt after a reload are found too.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.txt_tour_name))) {
                return list.getChildAt(i);
            }
        }
        // The failure names the tour, which makes a missing row clear in test output.
        throw new AssertionError(name + " not listed");
    }

    static String status(ListView list, String name) {
        return text(row(list, name), R.id.txt_tour_status);
    }

    static List<String> menu(ListView list, String name) {
        // Clicking the row's menu icon opens a popup; popupItems reads that latest popup.
        row(list, name).findViewById(R.id.img_menu).performClick();
        return popupItems();
    }

    /** Picks the row menu's item and returns the dialog it opens. */
    static AlertDialog open(ListView list, String name, String item) {
        menu(list, name);
        clickPopupItem(item);
        // The dialog that clicking the item opened, taken as the latest alert dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Types the remarks, presses SUBMIT and asserts the toast that the server's answer brings. */
    static void submit(AlertDialog remarks, String text, String toast) {
        // The toast count is read before clicking, so the wait below ends only on a toast shown
        // after this submit.
        int shown = ShadowToast.shownToastCount();
        ((EditText) remarks.findViewById(R.id.dialog_txt_remark)).setText(text);
        remarks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Toasts appear after the server answers on a background task, so the test waits for a new
        // one and checks its text.
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}

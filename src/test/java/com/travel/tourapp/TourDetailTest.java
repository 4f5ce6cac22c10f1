/*
 * Tests the tour detail screen against the API: the header and footer fields, the authority rows
 * of its list, which tour-menu items each user and mode get, and the Recommend, Approve, Reject
 * and Cancel actions, each of which posts remarks, shows a toast and starts ActivityDrawer. The
 * helpers run in a fixed order: open sets the signed-in user and Staticvalues before building the
 * activity and waits for the tour to load, tourMenu opens the popup, submit fills and confirms the
 * remarks dialog, and expectChanged checks the result. Server changes persist within a test, so
 * reopening a tour reads them back.
 */
package com.travel.tourapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

public class TourDetailTest extends ApiTest {

    /** As a list row does: the mode and tour id set, then the detail screen started; waits for the tour. */
    private static ActivityTourDetail open(String email, String uid, String tourId, String mode) {
        signedInAs(email, uid);
        // Set before the activity is built, because it reads them while being created; the tour
        // name stays empty until the tour has loaded.
        Staticvalues.mStringMode = mode;
        Staticvalues.mStringTourID = tourId;
        ActivityTourDetail d = Robolectric.buildActivity(ActivityTourDetail.class).setup().get();
        waitFor(() -> !text(d.mViewHeader, R.id.txt_tour_name).isEmpty());
        return d;
    }

    /** The tour menu's items, or null when the screen offers no tour menu. */
    private static List<String> tourMenu(ActivityTourDetail d) {
        View menu = d.mViewHeader.findViewById(R.id.img_tourmenu);
        // A hidden menu icon gives null, which the tests tell apart from a menu with items.
        if (menu.getVisibility() != View.VISIBLE) {
            return null;
        }
        menu.performClick();
        return popupItems();
    }

    private static void submit(AlertDialog remarksDialog, String remarks) {
        ((EditText) remarksDialog.findViewById(R.id.dialog_txt_remark)).setText(remarks);
        remarksDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper, so a validation dialog can be read
        // right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the toast of a status change and checks the screen then returns home. */
    private static void expectChanged(ActivityTourDetail d, String toast) {
        // A one-slot array lets the lambda keep the intent; Robolectric's getNextStartedActivity
        // removes the intent it returns, so a second call would give null.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(d).getNextStartedActivity()) != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(ActivityDrawer.class.getName(), next[0].getComponent().getClassName());
    }

    /** Picks the tour menu's item, submits the remarks and waits for the change's toast. */
    private static void chooseFromTourMenu(ActivityTourDetail d, String item, String remarks, String toast) {
        tourMenu(d);
        clickPopupItem(item);
        submit(ShadowAlertDialog.getLatestAlertDialog(), remarks);
        expectChanged(d, toast);
    }

    private static String status(ActivityTourDetail d) {
        // The footer's status value names the tour's state and the authority that set it, e.g.
        // Recommended By Recommending Authority.
        return text(d.mViewFooter, R.id.txt_status_approvauthority_value);
    }

    @Test
    public void detailShowsTourAndAuthoritiesAndRecommendFromTheMenuReachesTheServer() {
        // User 2 opens tour 1 in mode RT while the tour is still pending.
        ActivityTourDetail d = open("ravi@example.com", "2", "1", "RT");
        View h = d.mViewHeader, f = d.mViewFooter;
        assertEquals("National Conference on Data Science", text(h, R.id.txt_tour_name));
        assertEquals("01-12-2026 10:15", text(h, R.id.txt_tour_created_vale));
        assertEquals("Asha Patel", text(h, R.id.txt_tour_owner_value));
        assertEquals("Conference", text(h, R.id.txt_tour_category_value));
        assertEquals("1_conference-brochure.pdf", text(h, R.id.txt_tour_doc_value));
        assertEquals(Arrays.asList("5", "11", "3", "Meera Desai", "Pending", "Pending", "From Ahmedabad to Pune",
                        "20-01-2027 08:00", "22-01-2027 20:00", "Yes", "Yes", "Train - ", "Present the accepted paper."),
                Arrays.asList(text(f, R.id.txt_total_tour_value), text(f, R.id.txt_total_tour_day_value),
                        text(f, R.id.txt_actuval_day_value), text(f, R.id.txt_approvw_value),
                        text(f, R.id.txt_approvw_statusd), status(d), text(f, R.id.txt_journey_tilte_value),
                        text(f, R.id.txt_forma_date_value), text(f, R.id.txt_forma_to_value),
                        text(f, R.id.txt_option_value_1), text(f, R.id.txt_option_value_2),
                        text(f, R.id.txt_journey_mode_value), text(f, R.id.txt_justify_value)));
        ListView list = d.findViewById(R.id.list_item);
        ListAdapter rows = list.getAdapter();
        assertEquals(3, rows.getCount()); // header, Ravi's level, footer
        View row = rows.getView(1, null, list);
        assertEquals("Ravi Shah Head of Department", text(row, R.id.txt_reco_uth_value));
        assertEquals("Pending", text(row, R.id.txt_stats));
        // No date is shown for a level that has not acted yet; after recommending it becomes
        // visible.
        assertEquals(View.GONE, row.findViewById(R.id.txt_date).getVisibility());

        // A pending tour in RT mode offers Reject, Recommend and Edit.
        assertEquals(Arrays.asList("Reject", "Recommend", "Edit"), tourMenu(d));
        clickPopupItem("Recommend");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // YES
        AlertDialog remarks = ShadowAlertDialog.getLatestAlertDialog();
        // Remarks of one space count as empty: a message dialog appears and the same remarks
        // dialog is used again for the next try.
        submit(remarks, " ");
        assertEquals("Enter Remarks", dialogMessage());
        submit(remarks, "Go ahead");
        expectChanged(d, "Tour has been recommended successfully.");

        // the screen's reload (swipe) reads the change back from the server
        d.onRefresh(SwipyRefreshLayoutDirection.TOP);
        // Advances the main looper's clock by two seconds so delayed refresh work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> status(d).equals("Recommended By Recommending Authority"));
        row = list.getAdapter().getView(1, null, list);
        assertEquals("Recommended", text(row, R.id.txt_stats));
        // Once recommended, the row shows the remarks given with it and its action date.
        assertEquals("Remarks: Go ahead", text(row, R.id.txt_row_remarks));
        assertEquals(View.VISIBLE, row.findViewById(R.id.txt_date).getVisibility());
    }

    @Test
    public void tappingTheDocumentNameSavesTheServedFileUnderTour() throws Exception {
        ActivityTourDetail d = open("asha@example.com", "1", "1", "MT");
        d.mViewHeader.findViewById(R.id.txt_tour_doc_value).performClick();
        // The download lands in a Tour folder on external storage under the document's name.
        File saved = new File(new File(Environment.getExternalStorageDirectory(), "Tour"), "1_conference-brochure.pdf");
        waitForDialog("File downloaded at " + saved.getAbsolutePath());
        assertArrayEquals("Conference brochure (stand-in document)\n".getBytes(StandardCharsets.UTF_8),
                Files.readAllBytes(saved.toPath()));

        api.stop(); // the server can't be reached: no success is claimed
        d.mViewHeader.findViewById(R.id.txt_tour_doc_value).performClick();
        waitForDialog("File could not be downloaded.");
    }

    @Test
    public void tourMenuOffersEachRoleWhatItsStatusAllows() {
        // User 3 in AT mode on the recommended tour 2 may reject, edit or approve.
        assertEquals(Arrays.asList("Reject", "Edit", "Approve"), tourMenu(open("meera@example.com", "3", "2", "AT")));
        assertNull(tourMenu(open("ravi@example.com", "2", "2", "RT"))); // recommended already: nothing left for him
        assertNull(tourMenu(open("asha@example.com", "1", "3", "MT"))); // approved, arrival passed
        assertNull(tourMenu(open("asha@example.com", "1", "4", "MT"))); // rejected
        // The owner of the already recommended tour 2 can only cancel it.
        assertEquals(Arrays.asList("Cancel"), tourMenu(open("asha@example.com", "1", "2", "MT")));
        ActivityTourDetail own = open("asha@example.com", "1", "1", "MT");
        // A pending own tour may still be edited or cancelled.
        assertEquals(Arrays.asList("Edit", "Cancel"), tourMenu(own));
        clickPopupItem("Edit");
        assertEquals(ActivityTourEdit.class.getName(),
                shadowOf(own).getNextStartedActivity().getComponent().getClassName());

        // the screen's own profile/logout menu
        own.findViewById(R.id.img_menu).performClick();
        // Separate from the tour menu: the toolbar's menu holds profile and logout.
        assertEquals(Arrays.asList("My Profile", "Logout"), popupItems());
        clickPopupItem("Logout");
        assertEquals(ActivityLogin.class.getName(),
                shadowOf(own).getNextStartedActivity().getComponent().getClassName());
        // The default of true makes this pass only if logout stored false for islogin.
        assertFalse(own.getSharedPreferences("tourpref", 0).getBoolean("islogin", true));
    }

    @Test
    public void menuActionsPostTheirStatusCodes() {
        // Approve by the approving authority
        ActivityTourDetail d = open("meera@example.com", "3", "2", "AT");
        // Approve posts the change; reopening shows it in both footer status fields.
        chooseFromTourMenu(d, "Approve", "Approved.", "Tour has been approved successfully.");
        d = open("meera@example.com", "3", "2", "AT");
        assertEquals("Approved By Approving Authority", status(d));
        assertEquals("Approved", text(d.mViewFooter, R.id.txt_approvw_statusd));

        // Reject is the approver's (rbau) for a recommended tour and the recommender's (rbr) for a pending one
        d = open("ravi@example.com", "2", "8", "AT");
        // Tour 8 is already recommended, so from AT mode this reject is the approver's.
        chooseFromTourMenu(d, "Reject", "No budget.", "Tour has been rejected successfully.");
        d = open("ravi@example.com", "2", "1", "RT");
        // Tour 1 is pending, so the reject from RT mode is the recommender's.
        chooseFromTourMenu(d, "Reject", "Not now.", "Tour has been rejected successfully.");
        assertEquals("Rejected By Approving Authority", status(open("ravi@example.com", "2", "8", "AT")));
        assertEquals("Reject", text(open("ravi@example.com", "2", "8", "AT").mViewFooter, R.id.txt_approvw_statusd));
        // The owner sees the recommender's rejection of tour 1.
        assertEquals("Rejected By Recommending Authority", status(open("asha@example.com", "1", "1", "MT")));

        // Cancel by the owner
        d = open("ravi@example.com", "2", "7", "MT");
        chooseFromTourMenu(d, "Cancel", "Plans changed.", "Tour has been cancelled successfully.");
        // The footer shows Cancel as the cancelled tour's status.
        assertEquals("Cancel", status(open("ravi@example.com", "2", "7", "MT")));
    }

    @Test
    public void rejectFollowsTheToursStateWhicheverTabOpenedIt() {
        // meera recommends and approves the pending study tour; from the Approve tab her reject is the recommender's
        ActivityTourDetail d = open("meera@example.com", "3", "7", "AT");
        chooseFromTourMenu(d, "Reject", "Not this term.", "Tour has been rejected successfully.");
        assertEquals("Rejected By Recommending Authority", status(open("meera@example.com", "3", "7", "AT")));
    }

    @Test
    public void headerCancelLinkNeedsRemarksAndTheServersConsent() {
        ActivityTourDetail other = open("kiran@example.com", "4", "1", "MT");
        // The header's status link cancels; it opens the remarks dialog directly, with no menu.
        other.mViewHeader.findViewById(R.id.txt_status).performClick();
        submit(ShadowAlertDialog.getLatestAlertDialog(), "Mine now.");
        // User 4 is not the owner: the server refuses with a toast and the screen does not go
        // home.
        waitFor(() -> "You are not authorized.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(other).getNextStartedActivity());

        ActivityTourDetail d = open("asha@example.com", "1", "1", "MT");
        d.mViewHeader.findViewById(R.id.txt_status).performClick();
        AlertDialog remarks = ShadowAlertDialog.getLatestAlertDialog();
        submit(remarks, "");
        // Empty remarks are refused on the screen with its own lowercase message, unlike the
        // menu's Enter Remarks.
        assertEquals("Enter remarks", dialogMessage());
        submit(remarks, "Conference moved online.");
        expectChanged(d, "Tour has been cancelled successfully.");
        d = open("asha@example.com", "1", "1", "MT");
        assertEquals("Cancel", status(d));
        assertEquals("Status Remarks: Conference moved online.", text(d.mViewFooter, R.id.txt_status_remarks));
        // A cancelled tour offers no tour menu.
        assertNull(tourMenu(d));
    }
}

/*
 * Drives the home screen, ActivityDrawer, for a signed-in user. It checks how many rows each of
 * the three tabs loads from the seeded server and the items of the top menu. It also checks that
 * the profile item opens ActivityMyProfile. A second test pulls all three lists to refresh and
 * then destroys the activity before the delayed reloads run. It passes only if those late reloads
 * do not throw.
 */
package com.travel.tourapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

public class HomeTest extends ApiTest {

    @Test
    public void tabsShowOwnToursThoseToRecommendAndThoseToApprove() {
        signedInAs("ravi@example.com", "2");
        ActivityDrawer home = Robolectric.buildActivity(ActivityDrawer.class).setup().get();
        ListView own = home.findViewById(R.id.recycler_view_my_tour);
        ListView recommend = home.findViewById(R.id.recycler_view_reco_tour);
        // Both of the first two lists load as soon as the activity is set up, so the test waits
        // for both adapters.
        waitFor(() -> own.getAdapter() != null && recommend.getAdapter() != null);
        // For this user, one own tour and six tours to recommend are expected from the seeded
        // data.
        assertEquals(1, own.getAdapter().getCount());
        assertEquals(6, recommend.getAdapter().getCount());

        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Tab 2 loads only once it is selected, so the fragment's view is looked up after
        // setCurrentItem. Its list reuses the id of the own-tours list.
        View approvePage = home.getSupportFragmentManager().getFragments().get(2).getView();
        ListView approve = approvePage.findViewById(R.id.recycler_view_my_tour);
        waitFor(() -> approve.getAdapter() != null);
        assertEquals(1, approve.getAdapter().getCount());

        home.findViewById(R.id.img_menu).performClick();
        // The top-right menu offers exactly these two items, in this order.
        assertEquals(java.util.Arrays.asList("My Profile", "Logout"), popupItems());
        clickPopupItem("My Profile");
        startNext(home, ActivityMyProfile.class);
    }

    @Test
    public void aListPulledToRefreshJustBeforeTheHomeClosesReloadsNothing() {
        signedInAs("ravi@example.com", "2");
        ActivityController<ActivityDrawer> controller = Robolectric.buildActivity(ActivityDrawer.class).setup();
        for (int tab = 0; tab < 3; tab++) {
            // Waiting for each tab to have rows first means the refresh below is a reload, not the
            // first load.
            MyToursTest.list(controller.get(), tab); // the first loads are in
        }
        for (Fragment tab : controller.get().getSupportFragmentManager().getFragments()) {
            ((SwipyRefreshLayout.OnRefreshListener) tab).onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        }
        // The activity goes through pause, stop and destroy before the reloads run.
        controller.pause().stop().destroy();
        // This test has no assertion: it passes if the reloads run against the destroyed screen
        // without throwing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // each tab's reload is due now
    }
}

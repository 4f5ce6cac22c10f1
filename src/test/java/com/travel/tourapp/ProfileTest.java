/*
 * Opens the profile screen of a signed-in user and checks the fields loaded from the server. It
 * saves changes and reloads the screen to read them back. It also checks that a blank first name
 * blocks saving. Finally it reads the stored profile straight from the server with PostParseGet.
 * That shows the later invalid edit was never sent and that non-ASCII text survived the round
 * trip.
 */
package com.travel.tourapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import parser.GetProfileData;

public class ProfileTest extends ApiTest {

    /**
     * The email field is filled only when the profile arrives, so a non-empty email shows the load
     * is done.
     */
    private ActivityMyProfile open() {
        ActivityMyProfile screen = Robolectric.buildActivity(ActivityMyProfile.class).setup().get();
        waitFor(() -> !text(screen.getWindow().getDecorView(), R.id.txt_email).isEmpty());
        return screen;
    }

    @Test
    public void showsSavesAndReadsBackTheProfileAndRejectsAnEmptyFirstName() {
        signedInAs("asha@example.com", "1");
        ActivityMyProfile screen = open();
        android.view.View root = screen.getWindow().getDecorView();
        assertEquals("asha@example.com", text(root, R.id.txt_email));
        assertEquals("Asha", text(root, R.id.edt_first_name));
        assertEquals("Patel", text(root, R.id.edt_last_name));
        assertEquals("9876500001", text(root, R.id.edt_mobile));
        assertEquals("380015", text(root, R.id.edt_pincode));
        assertEquals("12 Lake View, Ahmedabad", text(root, R.id.edt_address));
        assertEquals("Government Engineering College", text(root, R.id.txt_college));
        assertEquals("Assistant Professor", text(root, R.id.txt_designation));

        ((EditText) screen.findViewById(R.id.edt_mobile)).setText("9123456789");
        ((EditText) screen.findViewById(R.id.edt_address)).setText("12 Lake View, Amdāvād – 380015");
        screen.findViewById(R.id.txt_save).performClick();
        waitFor(() -> "Profile updated successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // A successful save also updates the mobile number in Staticvalues.
        assertEquals("9123456789", Staticvalues.mStringMobile);

        // A new screen loads the profile from the server again, so the new number shown here comes
        // from the server.
        ActivityMyProfile again = open();
        assertEquals("9123456789", text(again.getWindow().getDecorView(), R.id.edt_mobile));

        ((EditText) again.findViewById(R.id.edt_first_name)).setText("  ");
        ((EditText) again.findViewById(R.id.edt_mobile)).setText("9000000000");
        // The progress dialog reference is kept, so a save that creates a new one would show up as
        // a different object.
        Object loading = again.mProgressDialog;
        again.findViewById(R.id.txt_save).performClick();
        // The condition is already true, so this only runs the main looper once to process
        // anything the click posted.
        waitFor(() -> true);
        assertSame(loading, again.mProgressDialog); // no save started
        assertEquals("Enter first name.",
                String.valueOf(((TextInputLayout) again.findViewById(R.id.input_layout_first_name)).getError()));
        // Only the first-name field reports an error; the valid mobile number has none.
        assertNull(((TextInputLayout) again.findViewById(R.id.input_layout_mobile)).getError());
        // The profile is read directly from the server, not from the screen, to see what was
        // stored.
        GetProfileData stored = (GetProfileData) new PostParseGet(again)
                .getUserProfile(new GetProfileData(), "asha@example.com", "secret1");
        assertEquals("Asha", stored.getData().getFirst_name());
        // The mobile number is still the earlier one, so the blocked edit never reached the
        // server.
        assertEquals("9123456789", stored.getData().getMobile_no());
        assertEquals("12 Lake View, Amdāvād – 380015", stored.getData().getAddress());
    }
}

/*
 * Checks the sign-in screen against the API that ApiTest serves: which activity the launcher
 * opens, a good login that starts ActivityDrawer and records islogin and uid in the tourpref
 * preferences, the refusals found on the device and by the server, and logout. Replies arrive
 * asynchronously, so the tests poll with waitFor or waitForDialog before reading the outcome.
 */
package com.travel.tourapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SignInTest extends ApiTest {

    @Test
    public void launcherOpensTheSignInScreen() throws Exception {
        // The cast fails if the launcher resolves to any other activity.
        ActivityLogin login = (ActivityLogin) startLauncher();
        assertNotNull(login.findViewById(R.id.edt_email));
        assertNotNull(login.findViewById(R.id.edt_password));
        assertNotNull(login.findViewById(R.id.txt_login));
    }

    @Test
    public void rightCredentialsOpenHomeAndStoreTheLogin() {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_email)).setText("asha@example.com");
        ((EditText) login.findViewById(R.id.edt_password)).setText("secret1");
        login.findViewById(R.id.txt_login).performClick();
        // The screen finishes only once the server's reply has been handled; reading the next
        // started activity sooner would give null.
        waitFor(login::isFinishing);
        assertEquals(ActivityDrawer.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.getSharedPreferences("tourpref", Context.MODE_PRIVATE).getBoolean("islogin", false));
        // The uid stored is the one the server gives for this email.
        assertEquals("1", login.getSharedPreferences("tourpref", Context.MODE_PRIVATE).getString("uid", ""));
    }

    @Test
    public void refusedSignInsShowTheirMessagesAndStayOnTheScreen() {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        EditText email = login.findViewById(R.id.edt_email), password = login.findViewById(R.id.edt_password);
        password.setText("secret1");
        login.findViewById(R.id.txt_login).performClick();
        assertEquals("Enter email.", dialogMessage()); // checked before sending: no "Loading.." progress follows
        email.setText("asha@example.com");
        password.setText("ab");
        login.findViewById(R.id.txt_login).performClick();
        // Two characters is below the lower bound of 3, so this is also refused before sending and
        // its message can be read at once.
        assertEquals("The password must be between 3 - 32 characters.", dialogMessage());
        password.setText("wrong-one");
        login.findViewById(R.id.txt_login).performClick();
        // A password of valid length does go to the server, so the test waits for the refusal
        // dialog.
        waitForDialog("The password you entered is incorrect.");
        email.setText("nobody@example.com");
        password.setText("secret1");
        login.findViewById(R.id.txt_login).performClick();
        waitForDialog("The selected email is invalid.");
        // After all four refusals the screen is still open and no login is recorded.
        assertFalse(login.isFinishing());
        assertFalse(login.getSharedPreferences("tourpref", Context.MODE_PRIVATE).getBoolean("islogin", false));
    }

    @Test
    public void logoutReturnsToSignInAndANewStartStaysThere() {
        // Sets the signed-in user to uid 1 before the drawer is built, so the form is not used.
        signedInAs("asha@example.com", "1");
        ActivityDrawer home = Robolectric.buildActivity(ActivityDrawer.class).setup().get();
        ListView own = home.findViewById(R.id.recycler_view_my_tour);
        waitFor(() -> own.getAdapter() != null); // the home has loaded: no request left running
        home.findViewById(R.id.img_menu).performClick();
        clickPopupItem("Logout");
        assertFalse(startNext(home, ActivityLogin.class).isFinishing());
        ActivityLogin again = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        assertFalse(again.isFinishing());
        // With the login gone, the fresh screen starts nothing, yet its email field keeps the last
        // address.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals("asha@example.com", text(again.getWindow().getDecorView(), R.id.edt_email));
    }
}

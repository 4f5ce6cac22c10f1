/*
 * With no network, pressing sign-in on ActivityLogin opens ActivityOffline. Its Wi-Fi image shows
 * a snackbar and stays open while still offline. Once back online, it goes to sign-in for a user
 * who is signed out, or to the home screen for one who is signed in.
 */
package com.travel.tourapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OfflineTest extends ApiTest {

    @Test
    public void offlineSignInOpensTheOfflineScreenAndRetryGoesOnWhenOnline() {
        // The device is offline before the sign-in screen is built.
        setOnline(false);
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_email)).setText("asha@example.com");
        ((EditText) login.findViewById(R.id.edt_password)).setText("secret1");
        login.findViewById(R.id.txt_login).performClick();
        // Even with valid credentials, no request is attempted offline; the next screen must be
        // ActivityOffline.
        ActivityOffline offline = startNext(login, ActivityOffline.class);

        offline.findViewById(R.id.img_wifi).performClick();
        // The snackbar's view is added to the window asynchronously, so the test waits until it is
        // in the view tree.
        waitFor(() -> find(offline.getWindow().getDecorView(), Snackbar.SnackbarLayout.class) != null);
        View bar = find(offline.getWindow().getDecorView(), Snackbar.SnackbarLayout.class);
        assertEquals("Internet connection is not available.", text(bar, android.support.design.R.id.snackbar_text));
        // The offline screen stays open while the retry still finds no network.
        assertFalse(offline.isFinishing());

        setOnline(true);
        offline.findViewById(R.id.img_wifi).performClick();
        // Back online, a signed-out user is sent to the sign-in screen.
        startNext(offline, ActivityLogin.class);

        signedInAs("asha@example.com", "1");
        ActivityOffline signedIn = Robolectric.buildActivity(ActivityOffline.class).setup().get();
        signedIn.findViewById(R.id.img_wifi).performClick();
        // A user with a stored login who retries online goes to ActivityDrawer.
        assertEquals(ActivityDrawer.class.getName(),
                shadowOf(signedIn).getNextStartedActivity().getComponent().getClassName());
    }
}

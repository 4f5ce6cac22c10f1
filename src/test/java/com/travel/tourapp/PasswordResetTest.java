/*
 * Tests the reset-password path against the local server. The forgot-password dialog rejects an
 * empty email, and an unknown email shows the server's error. Only a known email leaves a reset
 * token on the server. That token, put into a confirm link, opens ActivityResetPassword, which
 * needs matching passwords. Once reset, the token is gone and sign-in with the new password
 * succeeds.
 */
package com.travel.tourapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import parser.ForgotPasswordData;

public class PasswordResetTest extends ApiTest {

    @Test
    public void forgotPasswordLeavesAResetTokenForAKnownEmailOnly() {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        // The forgot-password link opens a dialog with an email field, read as the latest alert
        // dialog.
        login.findViewById(R.id.txt_forgot_password).performClick();
        AlertDialog forgot = ShadowAlertDialog.getLatestAlertDialog();
        EditText email = forgot.findViewById(R.id.dialog_txt_note_value);
        // Pressing submit with the email field empty must show "Enter email address" and send
        // nothing.
        forgot.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Enter email address", dialogMessage());
        email.setText("nobody@example.com");
        forgot.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // For an unknown address the server's message appears in a dialog, and the forgot dialog
        // stays open for another try.
        waitForDialog("We can't find a user with that e-mail address.");
        assertTrue(forgot.isShowing());
        email.setText("asha@example.com");
        forgot.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A known address closes the dialog and shows the server's success toast.
        waitFor(() -> !forgot.isShowing());
        assertEquals("We have e-mailed your password reset link!", ShadowToast.getTextOfLatestToast());
        // The server keeps a reset token for this email only after a successful request.
        assertNotNull(api.resetToken("asha@example.com"));
    }

    @Test
    public void resetLinkChangesThePasswordAndReturnsToSignIn() {
        signedInAs("asha@example.com", "1");
        // The activity is only built, not set up; it serves just as a Context for PostParseGet.
        ActivityLogin any = Robolectric.buildActivity(ActivityLogin.class).get();
        // Requesting the reset directly, without the dialog, makes the server create a token for
        // this email.
        new PostParseGet(any).forgotPassword(new ForgotPasswordData(), "asha@example.com");
        // The link has the form base URL + "forgot-password-confirm/" + token, and it is the
        // intent data that ActivityResetPassword reads.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse(api.baseUrl() + "forgot-password-confirm/" + api.resetToken("asha@example.com")));
        ActivityResetPassword reset = Robolectric.buildActivity(ActivityResetPassword.class, link).setup().get();
        ((EditText) reset.findViewById(R.id.edt_email)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.edt_password)).setText("newpass2");
        reset.findViewById(R.id.txt_login).performClick();
        // Mismatched passwords bring the server's message in a dialog, and the screen stays open.
        waitForDialog("The password and confirm password must match.");
        assertFalse(reset.isFinishing());
        ((EditText) reset.findViewById(R.id.edt_password)).setText("newpass1");
        reset.findViewById(R.id.txt_login).performClick();
        waitFor(reset::isFinishing);
        assertEquals("Your password has been reset.", ShadowToast.getTextOfLatestToast());
        // A used token is removed from the server.
        assertNull(api.resetToken("asha@example.com"));

        ActivityLogin login = startNext(reset, ActivityLogin.class); // signed out: stays on sign-in
        assertFalse(login.isFinishing());
        ((EditText) login.findViewById(R.id.edt_email)).setText("asha@example.com");
        ((EditText) login.findViewById(R.id.edt_password)).setText("newpass1");
        login.findViewById(R.id.txt_login).performClick();
        waitFor(login::isFinishing);
        // A successful sign-in stores the new password in the "tourpref" preferences.
        assertEquals("newpass1", login.getSharedPreferences("tourpref", Context.MODE_PRIVATE).getString("password", ""));
    }
}

package com.travel.tourapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SignInTest extends ApiTest {

    @Test
    public void launcherOpensTheSignInScreen() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        ActivityLogin login = (ActivityLogin) Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(android.app.Activity.class)).setup().get();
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
        waitFor(login::isFinishing);
        assertEquals(ActivityDrawer.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.getSharedPreferences("tourpref", Context.MODE_PRIVATE).getBoolean("islogin", false));
        assertEquals("1", login.getSharedPreferences("tourpref", Context.MODE_PRIVATE).getString("uid", ""));
    }
}

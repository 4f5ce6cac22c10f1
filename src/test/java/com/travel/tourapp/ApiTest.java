/*
 * Base class for the app's Robolectric tests. Before each test it starts a TourApiServer on a free
 * local port, points AllUrls at it and clears the static sign-in and loading state. After each
 * test it stops that server. Its helpers fake a signed-in user, switch connectivity, start
 * activities and follow the next started activity. They also read dialogs, popup menus and views.
 * waitFor is the one way tests wait for background results: it keeps running the main looper until
 * a condition holds or 15 seconds pass.
 */
package com.travel.tourapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import tourapistub.TourApiServer;

/** Each test gets a fresh stand-in API (stubs/) on 127.0.0.1, and the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ApiTest {
    /**
     * Created anew in startApi and stopped in stopApi, so no server outlives its test.
     */
    protected TourApiServer api;

    @Before
    public void startApi() {
        // Port 0 lets the server take any free port; baseUrl() then reports the real address.
        api = new TourApiServer(0).start();
        // The app reads its server address from this static field, so every request in the test
        // goes to this server.
        AllUrls.mStringWebApiLink = api.baseUrl();
        // These are statics, so values left by an earlier test in the same runtime would otherwise
        // carry over; each test starts not loading and with empty credentials.
        TourApplication.isLoading = false;
        Staticvalues.mStringUNmae = "";
        Staticvalues.mStringPassword = "";
    }

    @After
    public void stopApi() {
        api.stop();
    }

    /** The login that ActivityLogin stores after a successful sign-in (seeded users share one password). */
    protected static void signedInAs(String email, String uid) {
        // commit() writes synchronously, so an activity built right after this call already sees
        // the login in the "tourpref" preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("tourpref", Context.MODE_PRIVATE).edit()
                .putBoolean("islogin", true).putString("uname", email).putString("password", "secret1")
                .putString("uid", uid).commit();
        // The same credentials are also put into the static fields, which the app reads as well as
        // the preferences.
        Staticvalues.mStringUNmae = email;
        Staticvalues.mStringPassword = "secret1";
    }

    /** Runs the main looper until the condition holds: AsyncTask results come from a background thread. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 15 seconds from now; a condition that never holds fails with "timed out"
        // instead of hanging the test.
        long end = System.currentTimeMillis() + 15000;
        // The looper runs once before the first check, so work already posted to the main thread
        // can satisfy the condition without any sleep.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure, not swallowed.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert dialog has been shown. Otherwise it is the message of the latest
        // dialog, even if that dialog has since been dismissed.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /**
     * Waits until the latest alert dialog shows exactly this message; a dialog with another
     * message does not end the wait.
     */
    protected static void waitForDialog(String message) {
        waitFor(() -> message.equals(dialogMessage()));
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With online false, no active network is reported, which is how the app's offline check
        // sees the device; online gives a connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The launcher activity that the manifest names, started as Android starts it. */
    protected static Activity startLauncher() throws ReflectiveOperationException {
        // The intent is limited to this app's package, so only its own launcher activity can
        // match.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first match is taken, assuming the manifest declares one launcher activity; none
        // would throw here.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), main)
                .setup().get();
    }

    /** Asserts the next activity that {@code from} started and starts it from that intent. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> type) {
        // Consumes the next intent that from started, so a second call sees the one after it; no
        // started activity fails on a null intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Compared by class name, so a test fails if the app opened a different screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The titles of the visible items of the popup menu that is showing. */
    protected static List<String> popupItems() {
        ListView list = popupList();
        List<String> titles = new ArrayList<>();
        // Each adapter item of the popup list is a MenuItem; its title is what the user sees.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle()));
        }
        return titles;
    }

    protected static void clickPopupItem(String title) {
        ListView list = popupList();
        // The position in the titles list is the adapter position, so clicking it selects the item
        // with that title.
        int position = popupItems().indexOf(title);
        if (position < 0) {
            throw new AssertionError(title + " not in " + popupItems());
        }
        // The click is made without a row view, which is enough to fire the menu's item listener.
        list.performItemClick(null, position, position);
        // The looper is idled so that whatever the item starts, such as a dialog, is in place when
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView popupList() {
        // Only the most recently shown popup window is searched, which is the menu just opened by
        // a click.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return find(window.getContentView(), ListView.class);
    }

    /**
     * Depth-first search that returns root itself if it matches, else the first match among its
     * descendants in child order. It returns null when nothing matches.
     */
    protected static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String text(View root, int id) {
        // Fails with a ClassCastException or NullPointerException if the id is not a TextView
        // under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

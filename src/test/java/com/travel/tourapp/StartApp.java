/*
 * Prints the launcher screen's view tree and, when the email property is set, signs in and prints
 * the result: the refusal dialog's message, or the drawer's toolbar and every attached fragment
 * after switching the pager to page index 2. walk does the printing recursively, indenting adapter
 * rows and pairing each edit field with its label.
 */
package com.travel.tourapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start command of the README, not a test (the default test run leaves it out): starts the stand-in API,
 * launches the manifest's launcher activity under Robolectric and prints what the screen shows; with -Demail and
 * -Dpassword it signs in and prints the screen or dialog that follows.
 */
public class StartApp extends ApiTest {

    @Test
    public void start() throws Exception {
        Activity login = startLauncher();
        print(login.getClass().getSimpleName(), login.getWindow().getDecorView());
        String email = System.getProperty("email");
        if (email == null) {
            return;
        }
        ((EditText) login.findViewById(R.id.edt_email)).setText(email);
        ((EditText) login.findViewById(R.id.edt_password)).setText(System.getProperty("password", ""));
        login.findViewById(R.id.txt_login).performClick();
        // Sign-in ends one of two ways: the login screen finishes, or a dialog other than the
        // loading progress is showing.
        waitFor(() -> login.isFinishing() || answered());
        if (!login.isFinishing()) {
            System.out.println("Dialog: " + dialogMessage());
            return;
        }
        ActivityDrawer home = startNext(login, ActivityDrawer.class);
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Waits until the latest dialog is not a progress dialog or is no longer showing.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The half-second pause and a waitFor whose condition is already true give replies still
        // in flight a chance to be handled before printing.
        Thread.sleep(500);
        waitFor(() -> true);
        print("ActivityDrawer", home.findViewById(R.id.toolbar));
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            print("tab " + tab.getClass().getSimpleName(), tab.getView());
        }
    }

    private static boolean answered() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // False before any dialog has been shown; a progress dialog never counts as an answer.
        return dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing();
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        walk(root, "  ");
    }

    private static void walk(View view, String indent) {
        // A hidden view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Tested before ViewGroup because an AdapterView is one; an AdapterView with no adapter
        // falls through to the plain child loop.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                System.out.println(indent + "- row " + (i + 1));
                // Each row is built fresh from the adapter, numbered from 1 and indented two more
                // spaces than its list.
                walk(list.getAdapter().getView(i, null, list), indent + "  ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                walk(((ViewGroup) view).getChildAt(i), indent);
            }
        } else if (view instanceof EditText) {
            View label = view;
            // Climbs parents until a TextInputLayout or a parent that is not a View, such as the
            // window root; that layout's hint is used if found, else the field's own.
            while (!(label instanceof TextInputLayout) && label.getParent() instanceof View) {
                label = (View) label.getParent();
            }
            CharSequence hint = label instanceof TextInputLayout ? ((TextInputLayout) label).getHint() : ((EditText) view).getHint();
            System.out.println(indent + "[" + hint + "] " + ((EditText) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
    }
}

package com.travel.tourapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AllMethods {
    Activity mActivity;

    public AllMethods(Activity activity) {
        mActivity = activity;
    }

    public void ShowDialog(Activity activity, String title, String message, String button) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, null)
                .show();
    }

    public boolean check_Internet() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) mActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        return mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting();
    }

    public void hideSoftKeyboard(Activity activity) {
        View mView = activity.getCurrentFocus();
        if (mView != null) {
            hideSoftKeyboard(activity, mView);
        }
    }

    public void hideSoftKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // yyyy-MM-dd to dd-MM-yyyy; anything else throws
    public String DateForamte(String date) throws ParseException {
        SimpleDateFormat mFormatIn = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        mFormatIn.setLenient(false);
        Date mDate = mFormatIn.parse(date);
        if (!mFormatIn.format(mDate).equals(date)) {
            throw new ParseException(date, 0);
        }
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(mDate);
    }

    // The calendar days from one midnight to another, both included. Rounded, so a
    // daylight-saving change between the two still counts a whole day.
    public long daysBetween(Date startDate, Date endDate) {
        if (startDate == null || endDate == null) {
            return 0;
        }
        return Math.round((endDate.getTime() - startDate.getTime()) / (24 * 60 * 60 * 1000d)) + 1;
    }

    public long getFileSizeInBytes(String path) {
        return new File(path).length();
    }

    public String formatFileSize(long bytes) {
        String[] mUnits = {"B", "KB", "MB", "GB"};
        double mSize = bytes;
        int i = 0;
        while (mSize >= 1024 && i < mUnits.length - 1) {
            mSize /= 1024;
            i++;
        }
        return new DecimalFormat("#.#").format(mSize) + " " + mUnits[i];
    }
}

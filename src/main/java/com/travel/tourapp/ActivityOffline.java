/*
 * Screen shown when no connection is available. Tapping the wifi image rechecks connectivity and,
 * if online, replaces this screen with the login screen or ActivityDrawer, chosen by the "islogin"
 * flag saved in "tourpref"; otherwise a snackbar reports the problem. The other two buttons open
 * the system settings or close this screen.
 */
package com.travel.tourapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ActivityOffline extends AppCompatActivity {
    ImageView mImageViewWifi;
    RelativeLayout mRelativeLayoutRoot;
    TextView mTextViewSetting, mTextViewExit;
    AllMethods mAllMethods;
    boolean isLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_offline_net);

        mImageViewWifi = (ImageView) findViewById(R.id.img_wifi);
        mTextViewSetting = (TextView) findViewById(R.id.txt_settings);
        mTextViewExit = (TextView) findViewById(R.id.txt_ext);
        mRelativeLayoutRoot = (RelativeLayout) findViewById(R.id.root);

        mAllMethods = new AllMethods(ActivityOffline.this);

        SharedPreferences mSharedPreferencess = getSharedPreferences("tourpref", Context.MODE_PRIVATE);
        // Read once at creation; a login saved while this screen is open is not seen by the wifi
        // tap.
        isLogin = mSharedPreferencess.getBoolean("islogin", false);

        mImageViewWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mAllMethods.check_Internet()) {
                    if (isLogin==false) {
                        // CLEAR_TOP brings an existing instance of the target to the front by
                        // removing the screens above it; finish() drops this screen in both
                        // branches.
                        Intent mIntent = new Intent(ActivityOffline.this, ActivityLogin.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
                        ActivityOffline.this.finish();
                    } else {
                        Intent mIntent = new Intent(ActivityOffline.this, ActivityDrawer.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
                        ActivityOffline.this.finish();
                    }
                } else {
                    Snackbar snackbar = Snackbar
                            .make(mRelativeLayoutRoot, "Internet connection is not available.", Snackbar.LENGTH_LONG);
                    View sbView = snackbar.getView();
                    // The snackbar's own text view is found by its support library id so that its
                    // color can be set to white.
                    TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);

                    snackbar.show();
                }

            }
        });

        mTextViewSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
            }
        });

        mTextViewExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this screen closes; whatever started it returns to the front.
                finish();
            }
        });
    }
}

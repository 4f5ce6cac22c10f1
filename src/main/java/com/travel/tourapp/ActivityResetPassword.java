/*
 * Password reset screen opened through a link. The reset token is taken from the link's path when
 * the screen is created, and the save button sends the new password, its confirmation and that
 * token through PostParseGet.resetPassword on a background task. On success the saved "islogin"
 * flag is cleared and the login screen opens; a network error opens ActivityOffline, and other
 * failures show a dialog.
 */
package com.travel.tourapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import parser.ForgotPasswordData;

public class ActivityResetPassword extends AppCompatActivity {
    RelativeLayout mRelativeLayotRoot;
    TextView mTextViewSave;
    EditText mEditTextNewpassword, mEditTextConfirmPassword;
    ForgotPasswordData mForgotPasswordData;
    String mStringTokenKey = "";
    ProgressDialog mProgressDialog;
    PostParseGet mPostParseGet;
    AllMethods mAllMethods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_reset_password);
        mForgotPasswordData = new ForgotPasswordData();
        mRelativeLayotRoot = (RelativeLayout) findViewById(R.id.root);

        // In this layout the ids edt_email and edt_password hold the new password and its
        // confirmation.
        mEditTextNewpassword = (EditText) findViewById(R.id.edt_email);
        mEditTextConfirmPassword = (EditText) findViewById(R.id.edt_password);

        // Requires the activity to be started with a data URI whose path has at least two
        // segments.
        Uri data = this.getIntent().getData();
        String path = data.getPath();

        // The leading slash gives an empty first element: "/p/t1" splits into ["", "p", "t1"], so
        // index 2 is "t1"; with fewer parts the index is out of range.
        String[] arrayofString = path.split("/");

        // The reset token is the second segment of the link path
        mStringTokenKey = arrayofString[2];

        mTextViewSave = (TextView) findViewById(R.id.txt_login);

        mPostParseGet = new PostParseGet(ActivityResetPassword.this);

        mAllMethods = new AllMethods(ActivityResetPassword.this);

        mTextViewSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mAllMethods.check_Internet()) {
                    // A new task per click, since an AsyncTask runs only once.
                    new resetPasswrod().execute();

                } else {
                    Intent mIntent = new Intent(ActivityResetPassword.this, ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);
                }


            }
        });
    }


    public class resetPasswrod extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(ActivityResetPassword.this, "",
                    "Loading..");
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Both passwords are trimmed before sending; the result replaces mForgotPasswordData.
            mForgotPasswordData = (ForgotPasswordData) mPostParseGet
                    .resetPassword(mForgotPasswordData, mEditTextNewpassword.getText().toString().trim(), mEditTextConfirmPassword.getText().toString().trim(), mStringTokenKey);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            // Checked in order: a network error opens the offline screen without closing this one,
            // isOtherError shows the generic not-found text, and only then is the response object
            // read.
            if (mPostParseGet.isNetError) {
                Intent mIntent = new Intent(ActivityResetPassword.this, ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
            } else if (mPostParseGet.isOtherError) {
                mAllMethods.ShowDialog(ActivityResetPassword.this, "", getString(R.string.data_not_found), "OK");
            } else {
                if (mForgotPasswordData != null) {
                    if (mForgotPasswordData.isSuccess()) {

                        Toast.makeText(ActivityResetPassword.this, mForgotPasswordData.getData(), Toast.LENGTH_LONG).show();
                        SharedPreferences myPrefs = getSharedPreferences("tourpref",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor prefsEditor = myPrefs.edit();
                        // Clearing "islogin" keeps ActivityLogin.onResume on the login screen
                        // instead of skipping to the drawer; the saved username stays and is
                        // prefilled.
                        prefsEditor.putBoolean("islogin", false);
                        prefsEditor.commit();
                        Intent mIntent = new Intent(ActivityResetPassword.this, ActivityLogin.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
                        finish();
                    } else {
                        mAllMethods.ShowDialog(ActivityResetPassword.this, "", mForgotPasswordData.getErrors(), "OK");
                    }
                }
            }
        }
    }
}

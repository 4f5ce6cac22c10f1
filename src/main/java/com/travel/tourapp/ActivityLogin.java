/*
 * Login screen. It checks the email and password fields, runs a background Login task through
 * PostParseGet and, on success, saves the credentials and profile in the "tourpref" preferences
 * and in Staticvalues before opening ActivityDrawer. onResume reads the same preferences each time
 * the screen comes forward and goes straight to ActivityDrawer when the "islogin" flag is set. A
 * forgot-password dialog collects an address into evalue and runs the forgotPassword task; the
 * dialog stays open until the server reports success. Both tasks share mProgressDialog and
 * mPostParseGet. When check_Internet() fails, ActivityOffline opens instead, and Login also opens
 * it when PostParseGet flags a network error.
 */
package com.travel.tourapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import parser.ForgotPasswordData;
import parser.GetUserData;

public class ActivityLogin extends AppCompatActivity {
    RelativeLayout mRelativeLayotRoot;
    TextView mTextViewLogin, mTextViewForgotPassword;
    TextInputLayout mTextInputLayoutEmail, mTextInputLayoutPassword;
    EditText mEditTextEmail, mEditTextPassword;
    Typeface font;
    /**
     * Copy of the saved "islogin" preference, refreshed in every onResume.
     */
    boolean isLogin;
    GetUserData mGetUserData;
    PostParseGet mPostParseGet;
    /**
     * Progress dialog of whichever task is running: Login and forgotPassword both store their
     * dialog here and dismiss it in onPostExecute.
     */
    ProgressDialog mProgressDialog;
    /**
     * Forgot-password dialog, kept as a field so that forgotPassword.onPostExecute can close it
     * once the server reports success.
     */
    AlertDialog alertDialog;
    /**
     * Address typed in the forgot-password dialog; it is set just before forgotPassword starts and
     * is read by that task's doInBackground.
     */
    String evalue = "";
    ForgotPasswordData mForgotPasswordData;
    /**
     * Credentials read back from preferences in onResume and copied into Staticvalues when a saved
     * login exists.
     */
    String mStringUName, mStringPassword;
    AllMethods mAllMethods;
    String mStringResetMail = "";
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login);
        context = this;
        // Starts as an empty result object; forgotPassword replaces it with whatever
        // PostParseGet.forgotPassword returns.
        mForgotPasswordData = new ForgotPasswordData();
        mTextInputLayoutEmail = (TextInputLayout) findViewById(R.id.input_layout_email);
        mTextInputLayoutPassword = (TextInputLayout) findViewById(R.id.input_layout_pass);

        mEditTextEmail = (EditText) findViewById(R.id.edt_email);
        mEditTextPassword = (EditText) findViewById(R.id.edt_password);

        mTextViewForgotPassword = (TextView) findViewById(R.id.txt_forgot_password);
        mTextViewLogin = (TextView) findViewById(R.id.txt_login);

        mAllMethods = new AllMethods(ActivityLogin.this);
        mRelativeLayotRoot = (RelativeLayout) findViewById(R.id.root);

        // Empty holder passed into PostParseGet.login, whose return value replaces it in
        // Login.doInBackground.
        mGetUserData = new GetUserData();
        mPostParseGet = new PostParseGet(ActivityLogin.this);

        // setStatusBarColor exists only from API 21, so the tint is applied only there; the flag
        // pair lets the window draw its own status bar background instead of a translucent one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbarcolor));
        }

        mTextViewLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order and stop at the first failure, focusing the field at fault:
                // an empty email (compared untrimmed), then a password blank after trimming, then
                // the raw password length.
                if (mEditTextEmail.getText().toString().equalsIgnoreCase("")) {
                    mEditTextEmail.requestFocus();
                    mAllMethods.ShowDialog(ActivityLogin.this, "", "Enter email.", "OK");
                } else if (mEditTextPassword.getText().toString().trim().equalsIgnoreCase("")) {
                    mEditTextPassword.requestFocus();
                    mAllMethods.ShowDialog(ActivityLogin.this, "", "Enter password.", "OK");
                } else if (mEditTextPassword.getText().toString().length() < 3 || mEditTextPassword.getText().toString().length() > 32) {
                    mEditTextPassword.requestFocus();
                    mAllMethods.ShowDialog(ActivityLogin.this, "", "The password must be between 3 - 32 characters.", "OK");
                } else {
                    // Without a connection no request is made and ActivityOffline opens; this
                    // screen is not finished, so it is underneath when that one closes.
                    if (mAllMethods.check_Internet()) {

                        mAllMethods.hideSoftKeyboard(ActivityLogin.this);
                        // Each click creates a fresh task, since an AsyncTask instance can be
                        // executed only once.
                        new Login().execute();
                    } else {
                        Intent mIntent = new Intent(ActivityLogin.this, ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
                    }
                }
            }
        });

        mTextViewForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                View promptsView = layoutInflater.inflate(R.layout.dialog_fg, null);

                AlertDialog.Builder alertDialogBuilder;
                // Wrapping the activity in the Holo light dialog theme styles the dialog
                // independently of the activity's own theme.
                alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(ActivityLogin.this, android.R.style.Theme_Holo_Light_Dialog));
                alertDialogBuilder.setView(promptsView);
                final EditText mEditText = (EditText) promptsView.findViewById(R.id.dialog_txt_note_value);

                // Not cancelable, so back or an outside tap cannot close it; only CANCEL or a
                // successful request does.
                alertDialogBuilder
                        .setCancelable(false)
                        .setPositiveButton("SUBMIT",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Handled by the button listener set after show()
                                    }
                                })
                        .setNegativeButton("CANCEL",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        // The dialog window forces the keyboard visible, so it is
                                        // hidden explicitly when CANCEL closes the dialog.
                                        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                                    }
                                });


                alertDialog = alertDialogBuilder.create();
                // Opens the keyboard together with the dialog so the address can be typed at once.
                alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                //Show The Dialog
                alertDialog.show();
                // getButton is usable only after show(). Replacing the button's own click listener
                // stops AlertDialog from dismissing on SUBMIT, so the dialog stays open on empty
                // input or a failed request and is closed by forgotPassword on success.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Boolean wantToCloseDialog = false;
                        // Trimmed, so an entry of only spaces counts as empty.
                        evalue = mEditText.getText().toString().trim();
                        if (evalue.equalsIgnoreCase("")) {
                            mAllMethods.ShowDialog(ActivityLogin.this, "", "Enter email address", "OK");
                        } else {
                            if (mAllMethods.check_Internet()) {

                                mAllMethods.hideSoftKeyboard(ActivityLogin.this, mEditText);
                                // evalue must already be set here, because the task reads it on
                                // the background thread.
                                new forgotPassword().execute();
                            } else {
                                Intent mIntent = new Intent(ActivityLogin.this, ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(mIntent);
                            }

                        }
                        if (wantToCloseDialog)
                            alertDialog.dismiss();
                    }
                });

            }
        });
    }

    /**
     * validateEmail && validatePassword short-circuits, so the password is not checked while the
     * email fails; only when both pass does it toast success and clear focus.
     */
    private void loginDone() {
        if (validateEmail() && validatePassword()) {
            Toast.makeText(getApplicationContext(), "You have logged in successfully.", Toast.LENGTH_SHORT).show();
            clearAllField();
        }
    }

    /**
     * Only removes focus from both fields; their text stays.
     */
    public void clearAllField() {
        mEditTextEmail.clearFocus();
        mEditTextPassword.clearFocus();
    }

    /**
     * Sets or clears the email error on its TextInputLayout and returns whether the trimmed email
     * is usable; on failure it also focuses the field.
     */
    private boolean validateEmail() {
        String email = mEditTextEmail.getText().toString().trim();

        if (email.isEmpty() || !isValidEmail(email)) {
            mTextInputLayoutEmail.setError(getString(R.string.err_msg_email));
            requestFocus(mEditTextEmail);
            return false;
        } else {
            mTextInputLayoutEmail.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Rejects only a blank password; the 3 to 32 length rule lives in the login click handler, not
     * here.
     */
    private boolean validatePassword() {
        if (mEditTextPassword.getText().toString().trim().isEmpty()) {
            mTextInputLayoutPassword.setError(getString(R.string.err_msg_password));
            requestFocus(mEditTextPassword);
            return false;
        } else {
            mTextInputLayoutPassword.setErrorEnabled(false);
        }

        return true;
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * After each edit, re-validates the field it was built for, picking the validator by the
     * view's id; any other id does nothing.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.edt_email:
                    validateEmail();
                    break;
                case R.id.edt_password:
                    validatePassword();
                    break;
            }
        }
    }

    /**
     * Shows the keyboard only when the view actually took focus; requestFocus returns false for a
     * view that cannot be focused.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // These keys must match the ones Login.onPostExecute writes; ActivityResetPassword sets
        // "islogin" back to false.
        SharedPreferences mSharedPreferences = getSharedPreferences("tourpref", Context.MODE_PRIVATE);
        isLogin = mSharedPreferences.getBoolean("islogin", false);
        mStringUName = mSharedPreferences.getString("uname", "");
        mStringPassword = mSharedPreferences.getString("password", "");

        // A saved login skips this screen: the stored credentials go to Staticvalues,
        // ActivityDrawer starts, and finish() removes the login screen from the back stack.
        if (isLogin) {
            mEditTextEmail.setText(mStringUName);
            Staticvalues.mStringUNmae = mStringUName;
            Staticvalues.mStringPassword = mStringPassword;
            Intent mIntent = new Intent(ActivityLogin.this, ActivityDrawer.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mIntent);
            ActivityLogin.this.finish();
        } else {
            // Without a saved login, the last username is still prefilled, but the password field
            // and the shared credentials are cleared.
            mEditTextEmail.setText(mStringUName);
            mEditTextPassword.setText("");

            Staticvalues.mStringUNmae = "";
            Staticvalues.mStringPassword = "";
        }
    }

    /**
     * Sends evalue to PostParseGet.forgotPassword off the main thread and reports the outcome on
     * the main thread.
     */
    public
    class forgotPassword extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(ActivityLogin.this, "",
                    "Loading..");
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The returned object replaces mForgotPasswordData, so onPostExecute reads the
            // server's answer.
            mForgotPasswordData = (ForgotPasswordData) mPostParseGet
                    .forgotPassword(mForgotPasswordData, evalue);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            // Three outcomes: success closes the dialog and toasts the server message, an explicit
            // failure shows getErrors(), and anything else falls back to parsing the stored
            // response text.
            if (mForgotPasswordData.isSuccess()) {
                alertDialog.dismiss();
                Toast.makeText(ActivityLogin.this, mForgotPasswordData.getData(), Toast.LENGTH_LONG).show();
            } else if (mForgotPasswordData.isFail()) {
                mAllMethods.ShowDialog(ActivityLogin.this, "", mForgotPasswordData.getErrors(), "OK");
            } else {
                try {
                    JSONObject mJsonObject = new JSONObject(mPostParseGet.mStringresponse);

                    // Expects a body like {"errors":{"email":["first message", ...]}} and shows
                    // only the first message; any parse error or missing key lands in the catch
                    // and shows the generic not-found text.
                    String mStringError = mJsonObject.getJSONObject("errors").getJSONArray("email").getString(0);


                    mAllMethods.ShowDialog(ActivityLogin.this, "", mStringError, "Ok");

                } catch (Exception e) {
                    e.printStackTrace();
                    mAllMethods.ShowDialog(ActivityLogin.this, "", getString(R.string.data_not_found), "Ok");
                }


            }
        }
    }

    /**
     * Posts the typed email and password through PostParseGet.login and then opens the offline
     * screen, shows an error, or saves the session and opens the drawer, depending on the result.
     */
    public class Login extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(ActivityLogin.this, "",
                    "Loading..");
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Reads both fields as typed, without trimming; the result replaces mGetUserData.
            mGetUserData = (GetUserData) mPostParseGet
                    .login(mGetUserData, mEditTextEmail.getText().toString(), mEditTextPassword.getText().toString());

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            // The network error flag is checked first and takes precedence over anything in
            // mGetUserData.
            if (mPostParseGet.isNetError) {
                mAllMethods.hideSoftKeyboard(ActivityLogin.this);
                Intent mIntent = new Intent(ActivityLogin.this, ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
            } else {
                if (mGetUserData != null) {
                    if (mGetUserData.isSuccess()) {

                        String email, fname, lname, uid;

                        email = mGetUserData.getData().getEmail().toString();
                        fname = mGetUserData.getData().getFirst_name().toString();
                        lname = mGetUserData.getData().getLast_name().toString();
                        uid = mGetUserData.getData().getId().toString();

                        System.out.print("Email " + email);
                        SharedPreferences myPrefs = getSharedPreferences("tourpref",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor prefsEditor = myPrefs.edit();
                        // onResume here and ActivityOffline read these keys back, so a later
                        // launch goes straight to the drawer.
                        prefsEditor.putBoolean("islogin", true);
                        prefsEditor.putString("uname", mEditTextEmail.getText().toString());
                        prefsEditor.putString("password", mEditTextPassword.getText().toString());


                        prefsEditor.putString("email", email);
                        prefsEditor.putString("fname", fname);
                        prefsEditor.putString("lname", lname);
                        prefsEditor.putString("uid", uid);

                        // commit() writes synchronously, so the values are stored before the
                        // drawer is started below.
                        prefsEditor.commit();

                        // The session and profile fields are also kept in memory in Staticvalues.
                        Staticvalues.mStringUNmae = mEditTextEmail.getText().toString();
                        Staticvalues.mStringPassword = mEditTextPassword.getText().toString();

                        Staticvalues.mStringFname = mGetUserData.getData().getFirst_name();
                        Staticvalues.mStringLName = mGetUserData.getData().getLast_name();
                        Staticvalues.mStringAddress = mGetUserData.getData().getAddress();
                        Staticvalues.mStringPincode = mGetUserData.getData().getPincode();
                        Staticvalues.mStringMobile = mGetUserData.getData().getMobile_no();
                        Staticvalues.mStringOldImage = mGetUserData.getData().getImage();
                        Staticvalues.mStringMobile = mGetUserData.getData().getMobile_no();
                        Staticvalues.mStringColleageName = mGetUserData.getData().getCollege_name();
                        Staticvalues.mStringDeptName = mGetUserData.getData().getDepartment_name();
                        Staticvalues.mStringDesiName = mGetUserData.getData().getDesignation_name();
                        Staticvalues.mStringUniName = mGetUserData.getData().getUniversity_name();
                        Intent mIntent = new Intent(ActivityLogin.this, ActivityDrawer.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
                        // finish() removes the login screen, so back from the drawer does not
                        // return here; the toast uses the application context, so it still shows
                        // after this activity is gone.
                        ActivityLogin.this.finish();
                        Toast.makeText(getApplicationContext(), "You have logged in successfully.", Toast.LENGTH_SHORT).show();

                    } else if (mGetUserData.isFail()) {
                        mAllMethods.ShowDialog(ActivityLogin.this, "", mGetUserData.getErrors(), "Ok");
                    } else {

                        try {
                            JSONObject mJsonObject = new JSONObject(mPostParseGet.mStringresponse);

                            // Same fallback as in forgotPassword: the first message under
                            // errors.email, or else the generic not-found text.
                            String mStringError = mJsonObject.getJSONObject("errors").getJSONArray("email").getString(0);


                            mAllMethods.ShowDialog(ActivityLogin.this, "", mStringError, "Ok");

                        } catch (Exception e) {
                            e.printStackTrace();
                            mAllMethods.ShowDialog(ActivityLogin.this, "", getString(R.string.data_not_found), "Ok");
                        }


                    }
                }
            }
        }
    }

}

/*
 * Loads one existing tour from the server, fills an edit form with it, checks the user's changes
 * and sends them back. onCreate wires every widget and starts getTourDetail. When that task
 * finishes it starts getAllDropDownData, which builds the journey-mode, category and vehicle
 * spinners and selects the rows that match the loaded tour, so the detail must arrive before the
 * lists. Spinner, radio and picker listeners copy choices into string fields such as
 * mStringCategory, mStringJourneyType and mStringTA, and the Save handler validates the form in a
 * fixed order before addTour posts those fields with the text boxes. Every AsyncTask reads the
 * shared mPostParseGet error flag after its request, and several parse the static
 * PostParseGet.mStringresponse text; a file browser dialog copies one chosen attachment into a
 * Tour folder on external storage for upload.
 */
package com.travel.tourapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import parser.AuthLevelData;
import parser.Category;
import parser.ForgotPasswordData;
import parser.GetAuthLevel;
import parser.GetColleage;
import parser.GetDepartment;
import parser.GetTourDetail;
import parser.GetUserData;
import parser.GetVehical;
import parser.TourCategory;
import parser.VehicalData;

public class ActivityTourEdit extends AppCompatActivity {
    Toolbar mToolbar;
    /**
     * Spinners whose selection listeners copy the chosen row into the id and flag strings below.
     * The five option spinners (probation, TA, DA, fees, paper) all show mStringsArrayOption, so
     * position 0 always means NO and position 1 means YES.
     */
    Spinner mSpinnerCategory, mSpinnerJourney, mSpinnerColleage, mSpinnerDept, mSpinnerVihecalNo, mSpinnerProbation, mSpinnerTA, mSpinnerDA, mSpinnerFees, mSpinnerPaper;
    JourneyAdapter mJourneyAdapter;
    CategoryAdapter mCategoryAdapter;
    ArrayList<Category> mArrayListJounryCate, mArrayListCategories, mArrayListDepartment, mArrayListColleagt, mArrayListVhno;


    /**
     * Form values that addTour sends. Round trip, TA, DA and claim hold "0" or "1", while
     * probation keeps the option text "NO" or "YES"; each default matches the NO row at spinner
     * position 0, which is also what the radio and spinner listeners write for NO.
     */
    String mStringProbation = "NO", mStringRoundTrip = "0", mStringTA = "0", mStringDA = "0", mStringClam = "0";
    /**
     * Ids of the chosen colleague, department and office vehicle. "0" is the placeholder row each
     * list adds, and picking any journey mode other than "6" puts all three back to "0".
     */
    String mStringColleageId = "0", mStringDepartmentId = "0", mStringVehicalId = "0";

    /**
     * Category id from the category spinner or the loaded tour. "0" is the placeholder row; Save
     * stops with a dialog while it holds that value, and the tour options and View Level link are
     * hidden.
     */
    String mStringCategory = "";

    ProbationAdapter mProbationAdapter;

    ImageView mImageViewsdate, mImageViewstime, mImageViewedate, mImageViewetime;
    EditText mEditTextSdate, mEditTextStime, mEditTextEdate, mEditTextEtime;
    TextView mTextViewFooterAuth, mTextViewNOAuth, mTextViewDocPath, mTextViewDocument;
    DepartmentAdapter mDepartmentAdapter;

    /**
     * Rows behind the colleague, department and office-vehicle spinners. The selection listeners
     * index straight into these lists with the spinner position, so each must stay in the same
     * order as the adapter built from it.
     */
    ArrayList<GetColleage> mGetColleages;
    ArrayList<GetDepartment> mDepartments;
    ArrayList<GetVehical> mVehicals;
    FileUtils mFileUtils;
    ProgressDialog mProgressDialog;
    PostParseGet mPostParseGet;
    GetDepartment mGetDepartment;
    VhnoAdapter mVhnoAdapter;
    RelativeLayout mRelativeLayoutBusExp, mRelativeLayoutTourOption;
    TAAdapter mTaAdapter;
    DAAdapter mDaAdapter;

    FeesAAdapter mFeesAAdapter;

    GetUserData mGetUserData;
    ArrayList<AuthLevelData> mAuthLevelDatas;

    GetAuthLevel mGetAuthLevel;

    ForgotPasswordData mForgotPasswordData;
    LayoutInflater inflater;
    AutorityAdapter mAutorityAdapter;
    PaperAAdapter mPaperAAdapter;
    TextView mTextViewSave, mTextViewViewLevel, mTextViewTitle, mTextViewCategoryValue;
    ImageView mImageViewBack, mImageViewMenu, mImageViewBrowse;
    TextInputLayout mTextInputLayoutTourName, mTextInputLayoutSdate, mTextInputLayoutSTime, mTextInputLayoutSAddress, mTextInputLayoutEdate;
    TextInputLayout mTextInputLayoutETime, mTextInputLayoutEAddress, mTextInputLayoutActualTourDay, mTextInputLayoutJustify, mTextInputLayoutVehicalno,
            mTextInputLayoutPrevSem, mTextInputLayoutCurrentSem, mTextInputLayoutAmountFee;
    ExpandableHeightListView mExpandableHeightListView;
    View mViewHeader, mViewFooter;
    EditText mEditTextBudExp, mEditTextTourName, mEditTextStartAdd, mEditTextEndAddress, mEditTextActualDay, mEditTextAmtFee, mEditTextCurrentSeminar, mEditTextPrevSeminar,
            mEditTextJustfy, mEditTextremarks, mEditTextVhno;
    RadioButton mRadioButtonYes, mRadioButtonNo;
    RadioGroup mRadioGroup;

    GetTourDetail mGetTourDetail;

    /**
     * Byte size of the file last picked in the browser; it is compared with
     * Staticvalues.mApplicationFileUploadSize before anything is copied.
     */
    long mTotalsize;
    AllMethods mAllMethods;
    /**
     * Shared NO/YES labels for the five option spinners; a position reported by any of those
     * spinners is an index into this array.
     */
    String[] mStringsArrayOption = {"NO", "YES"};
    /**
     * Journey mode id taken from mArrayListVehicalDatas. "0" is the placeholder, and "6" swaps the
     * typed vehicle number for the office-vehicle spinner and lifts the vehicle number requirement
     * in Save.
     */
    String mStringJourneyType = "";
    ArrayList<TourCategory> mArrayListTourCategories;
    ArrayList<VehicalData> mArrayListVehicalDatas;

    /**
     * Dialog for the authority levels; its content is set again each time View Level is tapped, so
     * the list inside is a new view every time.
     */
    Dialog mDialog;


    /**
     * Day-month-year texts built by updateDisplay and updateEndDateDisplay from the picker fields,
     * then shown in the date boxes.
     */
    String mStringSDate = "", mStringEDate = "";
    /**
     * item and path are parallel lists rebuilt by getDir: item holds the labels in the browser
     * list and path holds the full path at the same index, which the click handler reads by
     * position.
     */
    List<String> item = null;
    List<String> path = null;
    /**
     * Start folder of the browser, set to the external storage directory when the dialog opens;
     * getDir offers a jump back to it from every other folder.
     */
    String root = "", docs = "";
    ListView mListViewAuther, mListViewDoc;

    /**
     * Dialog that hosts the file browser list, its current path label and a cancel button.
     */
    Dialog mDialoDoc;


    /**
     * Credentials read from the tourpref preferences in onCreate and passed along with every
     * server request in this screen.
     */
    String mStringUName = "", mStringPassword = "";

    /**
     * Local path of the attachment copied into the Tour folder. It stays empty unless a file is
     * picked and copied successfully in this screen, and is sent as is with the edit.
     */
    String mStringDocPathName = "";
    /**
     * Name of the document already stored with the tour, or "nodoc" when the tour had none;
     * addTour sends it together with any new path.
     */
    String mStringOldDocname = "";
    /**
     * Paper-accepted option kept as the NO or YES text, from the loaded tour or from the paper
     * spinner.
     */
    String mStringpaper = "NO";
    boolean isdateinvalid = false;

    /**
     * Hour and minute the start and end time pickers open on. They stay 0 until getTourDetail
     * parses the stored departure and arrival times.
     */
    int starthour;
    int startmini;
    int endhour;
    int endmini;
    /**
     * Calendar days of departure and arrival, built from picker or server values; Save passes
     * mDateStart and mDateEnd to daysBetween to cap the actual tour days.
     */
    Date mDateStart, mDateEnd, mDateGetStart, mDateGetEnd;
    /**
     * Ids passed to showDialog and switched on in onCreateDialog to choose the departure or the
     * arrival date picker.
     */
    static final int DATE_DIALOG_ID = 0, EDATE_DIALOG_ID = 1;

    /**
     * Picker state for departure (p) and arrival (pe). Months are zero-based as Calendar and
     * DatePicker report them, so the display code adds 1 before printing.
     */
    private int pYear;
    private int pMonth,peYear, peMonth;
    private int pDay, peDay;
    /**
     * Receives the arrival date chosen in the picker, stores it in the pe fields and lets
     * updateEndDateDisplay refresh the arrival box and mDateEnd.
     */
    private DatePickerDialog.OnDateSetListener peDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            peYear = year;
            peMonth = monthOfYear;
            peDay = dayOfMonth;
            updateEndDateDisplay();
        }
    };
    DatePicker mDatePicker;

    /**
     * Receives the departure date chosen in the picker, stores it in the p fields and lets
     * updateDisplay refresh the departure box and mDateStart.
     */
    public DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            pYear = year;
            pMonth = monthOfYear;
            pDay = dayOfMonth;
            updateDisplay();
        }
    };

    /**
     * Looks up every view, builds the two dialogs and attaches every listener, then starts the
     * chain of requests that fills the form; nothing is read from savedInstanceState.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_edit_tour);


        mTextInputLayoutTourName = (TextInputLayout) findViewById(R.id.input_layout_tour_name);
        mTextInputLayoutSdate = (TextInputLayout) findViewById(R.id.input_layout_tour_sdate);
        mTextInputLayoutEdate = (TextInputLayout) findViewById(R.id.input_layout_tour_edate);
        mTextInputLayoutSTime = (TextInputLayout) findViewById(R.id.input_layout_tour_stime);

        mTextInputLayoutETime = (TextInputLayout) findViewById(R.id.input_layout_tour_etime);

        mTextInputLayoutSAddress = (TextInputLayout) findViewById(R.id.input_layout_tour_saddress);
        mTextInputLayoutEAddress = (TextInputLayout) findViewById(R.id.input_layout_tour_eaddress);
        mTextInputLayoutVehicalno = (TextInputLayout) findViewById(R.id.input_layout_vehical_no);
        mTextInputLayoutJustify = (TextInputLayout) findViewById(R.id.input_layout_justify_tour);
        mTextInputLayoutActualTourDay = (TextInputLayout) findViewById(R.id.input_layout_actual_day);
        mTextInputLayoutAmountFee = (TextInputLayout) findViewById(R.id.input_layout_tour_amt_fee);

        mTextInputLayoutCurrentSem = (TextInputLayout) findViewById(R.id.input_layout_conf_current);
        mTextInputLayoutPrevSem = (TextInputLayout) findViewById(R.id.input_layout_conf_prev);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mGetAuthLevel = new GetAuthLevel();
        mTextViewCategoryValue = (TextView) findViewById(R.id.txt_category_value);
        mGetTourDetail = new GetTourDetail();
        mRelativeLayoutBusExp = (RelativeLayout) findViewById(R.id.rel_bud_exp);
        mRelativeLayoutTourOption = (RelativeLayout) findViewById(R.id.rel_tour_options);
        // Credentials saved at login under tourpref; missing keys give empty strings, and the
        // requests below still send them.
        SharedPreferences mSharedPreferences = getSharedPreferences("tourpref", Context.MODE_PRIVATE);
        mStringUName = mSharedPreferences.getString("uname", "");
        mStringPassword = mSharedPreferences.getString("password", "");


        mAuthLevelDatas = new ArrayList<>();
        mRadioButtonYes = (RadioButton) findViewById(R.id.radio_yes);
        mRadioButtonNo = (RadioButton) findViewById(R.id.radio_no);
        mEditTextBudExp = (EditText) findViewById(R.id.edt_bud_exp);
        mEditTextTourName = (EditText) findViewById(R.id.edt_tour_name);

        mEditTextStartAdd = (EditText) findViewById(R.id.edt_tour_saddress);
        mEditTextEndAddress = (EditText) findViewById(R.id.edt_tour_eaddress);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg);
        mEditTextActualDay = (EditText) findViewById(R.id.edt_actual_day);

        mEditTextAmtFee = (EditText) findViewById(R.id.edt_tour_amt_fee);

        mEditTextCurrentSeminar = (EditText) findViewById(R.id.edt_tour_conf_current);
        mEditTextPrevSeminar = (EditText) findViewById(R.id.edt_tour_conf_prev);

        mEditTextJustfy = (EditText) findViewById(R.id.edt_justify_tour);
        mEditTextremarks = (EditText) findViewById(R.id.edt_remarks);


        mForgotPasswordData = new ForgotPasswordData();
        // Keeps mStringRoundTrip in step with the radios: "1" for yes and "0" for no.
        // getTourDetail checks the radio that matches the stored trip, which fires this listener
        // as well.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == mRadioButtonYes.getId()) {
                    {
                        mStringRoundTrip = "1";
                    }
                } else if (checkedId == mRadioButtonNo.getId()) {
                    {
                        mStringRoundTrip = "0";
                    }
                }

            }
        });

        mArrayListTourCategories = new ArrayList<>();

        mFileUtils = new FileUtils();
        mGetColleages = new ArrayList<>();
        mDepartments = new ArrayList<>();
        mVehicals = new ArrayList<>();
        mGetDepartment = new GetDepartment();
        mSpinnerPaper = (Spinner) findViewById(R.id.spn_paper);
        mTextViewSave = (TextView) findViewById(R.id.txt_save);
        mTextViewDocument = (TextView) findViewById(R.id.txt_file_name);
        mImageViewBack = (ImageView) mToolbar.findViewById(R.id.img_back);
        mImageViewMenu = (ImageView) mToolbar.findViewById(R.id.img_menu);
        mTextViewTitle = (TextView) mToolbar.findViewById(R.id.lblTitle);
        mTextViewTitle.setText("Edit Tour");
        mAllMethods = new AllMethods(ActivityTourEdit.this);
        mArrayListVehicalDatas = new ArrayList<>();
        // Authority-level dialog: no title, transparent window, closable by back or by an outside
        // touch. requestWindowFeature has to run before the dialog gets content, and content is
        // only set when View Level is tapped.
        mDialog = new Dialog(ActivityTourEdit.this, android.R.style.Theme_Holo_Dialog);
        mDialog.setCancelable(true);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mGetUserData = new GetUserData();
        mPostParseGet = new PostParseGet(this);


        // File browser dialog, prepared the same way as mDialog but with a black background.
        mDialoDoc = new Dialog(ActivityTourEdit.this, android.R.style.Theme_Holo_Dialog);
        mDialoDoc.setCancelable(true);
        mDialoDoc.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        mDialoDoc.setCanceledOnTouchOutside(true);
        mDialoDoc.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAllMethods = new AllMethods(ActivityTourEdit.this);

        // Validates the form from top to bottom and stops at the first failure, focusing that
        // field and setting its error; only when every check passes and a connection exists does
        // addTour send the edit.
        mTextViewSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Span from departure to arrival that caps the actual tour days. When it is 0 the
                // cap is skipped: the chain below repeats the remaining checks without it.
                long d = mAllMethods.daysBetween(mDateStart, mDateEnd);
                if (mDateStart != null && mDateEnd != null) {

                    d = mAllMethods.daysBetween(mDateStart, mDateEnd);
                    Log.d("Diffence ", String.valueOf(d));
                }
                // Category "0" is the placeholder row, so no real category has been picked; this
                // case shows a dialog instead of a field error.
                if (mStringCategory.equalsIgnoreCase("0")) {
                    mSpinnerCategory.setFocusable(true);
                    mSpinnerCategory.setFocusableInTouchMode(true);
                    mSpinnerCategory.requestFocus();
                    mAllMethods.ShowDialog(ActivityTourEdit.this, "", "Select tour category.", "Ok");

                } else if (mEditTextTourName.getText().toString().equalsIgnoreCase("")) {
                    // Focus moves to the empty field first so the error and the soft keyboard
                    // shown by hideError land on it.
                    mEditTextTourName.requestFocus();
                    mTextInputLayoutTourName.setError("Enter tour name.");
                    // hideError runs after setError here, so the error for this field stays
                    // enabled while errors for the fields after it are switched off.
                    hideError();

                } else if (mEditTextSdate.getText().toString().equalsIgnoreCase(" ")) {
                    // The date and time boxes count as unset only when they hold exactly one
                    // space; their text is otherwise written by the pickers or by getTourDetail.
                    mEditTextSdate.requestFocus();

                    mTextInputLayoutSdate.setError("Enter departure date.");
                    hideError();

                } else if (mEditTextStime.getText().toString().equalsIgnoreCase(" ")) {
                    mEditTextStime.requestFocus();
                    mTextInputLayoutSTime.setError("Enter departure time.");

                    hideError();

                } else if (mEditTextStartAdd.getText().toString().equalsIgnoreCase("")) {
                    mEditTextStartAdd.requestFocus();

                    mTextInputLayoutSAddress.setError("Enter start address.");
                    hideError();

                } else if (mEditTextEndAddress.getText().toString().equalsIgnoreCase("")) {
                    // In this branch hideError runs before setError, so the destination message
                    // set next is the one left showing.
                    mEditTextEndAddress.requestFocus();
                    hideError();
                    mTextInputLayoutEAddress.setError("Enter destination address.");

                } else if (mEditTextEdate.getText().toString().equalsIgnoreCase(" ")) {
                    mEditTextEdate.requestFocus();

                    mTextInputLayoutEdate.setError("Enter arrival date.");
                    hideError();

                } else if (mEditTextEtime.getText().toString().equalsIgnoreCase(" ")) {
                    mEditTextEtime.requestFocus();

                    mTextInputLayoutETime.setError("Enter arrival time.");
                    hideError();

                } else if (mStringJourneyType.equalsIgnoreCase("0")) {
                    // The journey placeholder "0" only moves focus to the spinner; no message is
                    // shown for it.
                    mSpinnerJourney.setFocusable(true);
                    mSpinnerJourney.setFocusableInTouchMode(true);
                    mSpinnerJourney.requestFocus();


                } else if (!mStringJourneyType.equalsIgnoreCase("6") && mEditTextVhno.getText().toString().equalsIgnoreCase("")) {
                    // A vehicle number is required for every journey mode except "6", where the
                    // typed field is hidden and the office-vehicle spinner is used instead.
                    mEditTextVhno.requestFocus();

                    mTextInputLayoutVehicalno.setError("Enter vehicle number.");
                    hideError();

                } else if (mEditTextActualDay.getText().toString().equalsIgnoreCase("")) {
                    mEditTextActualDay.requestFocus();

                    mTextInputLayoutActualTourDay.setError("Enter actual tour days.");
                    hideError();

                } else if (d != 0) {
                    if (Double.parseDouble(mEditTextActualDay.getText().toString()) > d) {
                        mEditTextActualDay.requestFocus();
                        // hideError is called before setError because it disables the actual-days
                        // error whenever that box is filled; the limit message set next would
                        // otherwise be hidden.
                        hideError();
                        mTextInputLayoutActualTourDay.setError("The actual tour days may not be greater than " + String.valueOf(d));


                    } else if (mEditTextAmtFee.getText().toString().equalsIgnoreCase("")) {
                        mEditTextAmtFee.requestFocus();

                        mTextInputLayoutAmountFee.setError("Enter amount fees.");
                        hideError();

                    } else if (mEditTextPrevSeminar.getText().toString().equalsIgnoreCase("")) {
                        mEditTextPrevSeminar.requestFocus();

                        mTextInputLayoutPrevSem.setError("Enter previous seminar detail.");
                        hideError();

                    } else if (mEditTextCurrentSeminar.getText().toString().equalsIgnoreCase("")) {
                        mEditTextCurrentSeminar.requestFocus();

                        mTextInputLayoutCurrentSem.setError("Enter current seminar detail.");
                        hideError();
                    } else if (mEditTextJustfy.getText().toString().trim().equalsIgnoreCase("")) {
                        mEditTextJustfy.requestFocus();
                        mTextInputLayoutJustify.setError("Enter justification of tour.");
                        hideError();
                    } else {
                        // Without a connection the edit is not sent and ActivityOffline opens
                        // instead; the form keeps its contents here.
                        if (mAllMethods.check_Internet()) {

                            new addTour().execute();
                            hideError();
                        } else {

                            Intent mIntent = new Intent(ActivityTourEdit.this, ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(mIntent);
                        }

                    }
                } else if (mEditTextAmtFee.getText().toString().equalsIgnoreCase("")) {
                    // Span of 0, or no cap: the same checks as in the branch above, without
                    // comparing the actual tour days.
                    mEditTextAmtFee.requestFocus();

                    mTextInputLayoutAmountFee.setError("Enter amount fees.");
                    hideError();

                } else if (mEditTextPrevSeminar.getText().toString().equalsIgnoreCase("")) {
                    mEditTextPrevSeminar.requestFocus();

                    mTextInputLayoutPrevSem.setError("Enter previous seminar detail.");
                    hideError();

                } else if (mEditTextCurrentSeminar.getText().toString().equalsIgnoreCase("")) {
                    mEditTextCurrentSeminar.requestFocus();

                    mTextInputLayoutCurrentSem.setError("Enter current seminar detail.");
                    hideError();
                } else if (mEditTextJustfy.getText().toString().trim().equalsIgnoreCase("")) {
                    mEditTextJustfy.requestFocus();
                    mTextInputLayoutJustify.setError("Enter justification of tour.");
                    hideError();
                } else {
                    if (mAllMethods.check_Internet()) {
                        new addTour().execute();
                        hideError();
                    } else {

                        Intent mIntent = new Intent(ActivityTourEdit.this, ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
                    }
                }

            }
        });



        // Back arrow and title both close the screen and hide the keyboard; nothing typed is sent
        // or kept.
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

                mAllMethods.hideSoftKeyboard(ActivityTourEdit.this);
            }
        });
        mTextViewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

                mAllMethods.hideSoftKeyboard(ActivityTourEdit.this);
            }
        });

        // Toolbar menu with two entries: the profile screen and logout.
        mImageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Creating the instance of PopupMenu
                PopupMenu popup = new PopupMenu(ActivityTourEdit.this, mImageViewMenu);
                popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.one:
                                // CLEAR_TOP reuses an existing profile screen in the task and
                                // closes the ones above it, if one is already open.
                                Intent mIntent = new Intent(ActivityTourEdit.this, ActivityMyProfile.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(mIntent);

                                break;
                            case R.id.two:
                                // Logout: commit writes islogin=false synchronously before the
                                // login screen starts, and NEW_TASK with CLEAR_TASK removes this
                                // screen and the rest of the back stack.
                                SharedPreferences myPrefs = getSharedPreferences("tourpref",
                                        Context.MODE_PRIVATE);
                                SharedPreferences.Editor prefsEditor = myPrefs.edit();
                                prefsEditor.putBoolean("islogin", false);
                                prefsEditor.commit();
                                Intent mIntent1 = new Intent(ActivityTourEdit.this, ActivityLogin.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(mIntent1);
                                break;


                        }
                        return true;
                    }

                });
                popup.show();//showing popup menu
            }
        });


        // The tour is requested before the spinners and date boxes further down are looked up.
        // This works because AsyncTask delivers onPostExecute on the main thread, which cannot
        // happen until onCreate has returned and every field is set.
        if (mAllMethods.check_Internet()) {
            new getTourDetail().execute();

        } else {

            Intent mIntent = new Intent(ActivityTourEdit.this, ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mIntent);
        }


        mImageViewBrowse = (ImageView) findViewById(R.id.img_browse);
        // Each tap sets fresh content on the browser dialog and lists the storage root; the path
        // label and list found here are the ones getDir and the click handler use afterwards.
        mImageViewBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialoDoc.setContentView(R.layout.dialog_doc);
                mTextViewDocPath = (TextView) mDialoDoc.findViewById(R.id.path);
                TextView mTextViewCa = (TextView) mDialoDoc.findViewById(R.id.dialog_cancel);
                mListViewDoc = (ListView) mDialoDoc.findViewById(R.id.list_doc);
                root = Environment.getExternalStorageDirectory().getPath();

                getDir(root);


                mTextViewCa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialoDoc.dismiss();
                    }
                });
                // A readable folder is listed in place, an unreadable one only shows an alert, and
                // a file asks for confirmation before it is attached.
                mListViewDoc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        // path holds full paths at the same index as the labels, so position picks
                        // the tapped entry, including the root and ../ rows at the top.
                        final File file = new File(path.get(position));
                        if (file.isDirectory()) {
                            if (file.canRead()) {

                                getDir(path.get(position));
                            } else {

                                new AlertDialog.Builder(ActivityTourEdit.this)
                                        .setIcon(R.drawable.ic_launcher)
                                        .setTitle("[" + file.getName() + "] folder can't be read!")
                                        .setPositiveButton("OK", null).show();
                            }
                        } else {

                            new AlertDialog.Builder(ActivityTourEdit.this)
                                    .setIcon(R.drawable.ic_launcher)
                                    .setTitle("File Selected")
                                    .setMessage(file.getName())
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            System.out.println("From PAth " + path.get(position) + "/" + file.getName());

                                            // The chosen file is copied into a Tour folder at the
                                            // storage root under its own name; the copy, not the
                                            // original, is what gets uploaded.
                                            String sourcePath = path.get(position);
                                            File source = new File(sourcePath);
                                            // mkdirs creates the Tour folder and any missing
                                            // parents; its result is not checked before the copy.
                                            File mydir = new File(Environment.getExternalStorageDirectory()
                                                    + "/Tour/");
                                            if (!mydir.exists()) {
                                                mydir.mkdirs();

                                            } else {
                                                Log.d("error", "dir. already exists");
                                            }
                                            String destinationPath = Environment.getExternalStorageDirectory()
                                                    + "/Tour/" + file.getName();
                                            File destination = new File(destinationPath);
                                            try {
                                                System.out.println("source " + source);
                                                System.out.println("destination " + destination);
                                                // A file over the limit is not attached; the
                                                // earlier attachment stays.
                                                mTotalsize = mAllMethods.getFileSizeInBytes(sourcePath);
                                                if (mTotalsize > Staticvalues.mApplicationFileUploadSize) {

                                                    mAllMethods.ShowDialog(ActivityTourEdit.this, "", "You can not add this file as your file size is " + mAllMethods.formatFileSize(mTotalsize) + " ; you can add upto 2MB size.", "OK");
                                                    return;
                                                }

                                                // The extension is the text after the last dot of
                                                // the whole path. Example: ".../docs/Report.PDF"
                                                // gives "PDF", which matches below since the check
                                                // ignores case; a name with no dot gives the whole
                                                // path, which matches nothing.
                                                String[] filenameArray = source.toString().split("\\.");
                                                String extension = filenameArray[filenameArray.length - 1];
                                                System.out.println("extension " + extension);

                                                // Only the listed document, image and archive types
                                                // are copied; any other extension gets the dialog
                                                // below and the browser stays open.
                                                if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("csv") || extension.equalsIgnoreCase("gif") || extension.equalsIgnoreCase("xlsx") || extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("zip") || extension.equalsIgnoreCase("rar") || extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx") || extension.equalsIgnoreCase("pdf")) {
                                                    // On a failed copy a dialog is shown and the method
                                                    // returns with the browser still open and the
                                                    // earlier attachment kept.
                                                    boolean f = mFileUtils.copyFile(source, destination);
                                                    if (f) {
                                                        System.out.println("Copy");
                                                    } else {
                                                        System.out.println("Not Copy");
                                                        mAllMethods.ShowDialog(ActivityTourEdit.this, "", "Sorry " + file.getName() + " could not be attached.", "OK");
                                                        return;
                                                    }

                                                    // Only after a successful copy is the browser closed
                                                    // and the new path recorded; mStringOldDocname keeps
                                                    // its loaded value and is sent alongside.
                                                    mDialoDoc.dismiss();
                                                    mStringDocPathName = destinationPath;
                                                    mTextViewDocument.setText(file.getName());
                                                } else {
                                                    // Rejected extension: nothing is copied and
                                                    // mStringDocPathName keeps its earlier value.
                                                    mAllMethods.ShowDialog(ActivityTourEdit.this, "", "Sorry " + file.getName() + "  is invalid, only jpg, jpeg, png, csv, gif, xls, xlsx, zip, rar, doc, pdf and docx type of extensions are allowed.", "OK");
                                                }
                                            } catch (Exception e) {
                                                // Exceptions from sizing or copying are only
                                                // printed; mStringDocPathName and the shown file
                                                // name stay as they were.
                                                e.printStackTrace();

                                            }
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                                        // Cancel only closes the confirmation; the browser stays
                                        // open on the same folder.
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).show();

                        }
                    }
                });


                mDialoDoc.show();
            }
        });


        // The remaining views are looked up here, after getTourDetail was started; see the note on
        // that call for why that order holds.
        mTextViewViewLevel = (TextView) findViewById(R.id.txt_view_level);
        mExpandableHeightListView = (ExpandableHeightListView) findViewById(R.id.list_item);
        mSpinnerCategory = (Spinner) findViewById(R.id.spn_category);
        mSpinnerJourney = (Spinner) findViewById(R.id.spn_made_journey);
        mSpinnerColleage = (Spinner) findViewById(R.id.spn_colleage);
        mSpinnerDept = (Spinner) findViewById(R.id.spn_depat);
        mSpinnerVihecalNo = (Spinner) findViewById(R.id.spn_vehical);
        mSpinnerProbation = (Spinner) findViewById(R.id.spn_probation);
        mSpinnerTA = (Spinner) findViewById(R.id.spn_ta);
        mSpinnerDA = (Spinner) findViewById(R.id.spn_da);
        mSpinnerFees = (Spinner) findViewById(R.id.spn_fess);
        mEditTextVhno = (EditText) findViewById(R.id.edt_vehical_no);
        mImageViewsdate = (ImageView) findViewById(R.id.img_sdate);
        mImageViewstime = (ImageView) findViewById(R.id.img_shour);

        mImageViewetime = (ImageView) findViewById(R.id.img_ehour);
        mImageViewedate = (ImageView) findViewById(R.id.img_edate);
        mEditTextSdate = (EditText) findViewById(R.id.edt_tour_sdate);
        mEditTextStime = (EditText) findViewById(R.id.edt_tour_stime);
        mEditTextEdate = (EditText) findViewById(R.id.edt_tour_edate);
        mEditTextEtime = (EditText) findViewById(R.id.edt_tour_etime);


        // Each tap sets new content on mDialog, so the list, its header and its footer are new
        // views every time. The rows come from getAuthorityLevel for the current mStringCategory
        // and are filled in after the dialog is already showing.
        mTextViewViewLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.setContentView(R.layout.dialog_level);
                mListViewAuther = (ListView) mDialog.findViewById(R.id.lists);
                mTextViewNOAuth = (TextView) mDialog.findViewById(R.id.txt_no_data_auth);
                ImageView mImageViewcancel = (ImageView) mDialog.findViewById(R.id.img_cancel);

                inflater = getLayoutInflater();
                mViewHeader = inflater.inflate(
                        R.layout.header_category_list_item,
                        mListViewAuther, false);
                mViewFooter = inflater.inflate(
                        R.layout.footer_category_list_item,
                        mListViewAuther, false);
                // Header and footer go onto the list before getAuthorityLevel gives it an adapter;
                // the footer text view found below is where the approver name is written.
                mListViewAuther.addFooterView(mViewFooter);
                mListViewAuther.addHeaderView(mViewHeader);
                mTextViewFooterAuth = (TextView) mViewFooter.findViewById(R.id.txt_approve_auth_name);

                if (mAllMethods.check_Internet()) {
                    new getAuthorityLevel().execute();

                } else {

                    // Without a connection ActivityOffline starts, and the dialog below still
                    // opens without rows.
                    Intent mIntent = new Intent(ActivityTourEdit.this, ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);
                }
                mImageViewcancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();

                    }
                });
                mDialog.show();
            }
        });


        mArrayListCategories = new ArrayList<>();
        mArrayListJounryCate = new ArrayList<>();
        mArrayListDepartment = new ArrayList<>();
        mArrayListColleagt = new ArrayList<>();
        mArrayListVhno = new ArrayList<>();
        // The five option spinners share one two-entry array, each through its own adapter class
        // that shows the same NO and YES labels.
        mProbationAdapter = new ProbationAdapter(mStringsArrayOption);
        mSpinnerProbation.setAdapter(mProbationAdapter);

        mPaperAAdapter = new PaperAAdapter(mStringsArrayOption);
        mSpinnerPaper.setAdapter(mPaperAAdapter);

        mFeesAAdapter = new FeesAAdapter(mStringsArrayOption);
        mSpinnerFees.setAdapter(mFeesAAdapter);

        mTaAdapter = new TAAdapter(mStringsArrayOption);
        mSpinnerTA.setAdapter(mTaAdapter);

        mDaAdapter = new DAAdapter(mStringsArrayOption);
        mSpinnerDA.setAdapter(mDaAdapter);



        // get the current date
        final Calendar cal = Calendar.getInstance();
        // Both pickers start at today's date until getTourDetail replaces these fields with the
        // stored departure and arrival.
        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DAY_OF_MONTH);
        // get the current date
        final Calendar cal2 = Calendar.getInstance();
        peYear = cal2.get(Calendar.YEAR);
        peMonth = cal2.get(Calendar.MONTH);
        peDay = cal2.get(Calendar.DAY_OF_MONTH);
        // showDialog builds a managed dialog through onCreateDialog only on its first use for an
        // id and reuses it afterwards, so the p and pe values at that first tap decide where each
        // picker opens.
        mImageViewsdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                showDialog(DATE_DIALOG_ID);
            }
        });
        mImageViewedate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                showDialog(EDATE_DIALOG_ID);
            }
        });


        // Opens a 24-hour picker at starthour:startmini and writes the choice zero-padded as
        // HH:mm; starthour and startmini are not updated by the choice.
        mImageViewstime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(ActivityTourEdit.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                        String h, min;
                        // Hours 0 to 9 get a leading zero: 9 becomes "09", while 14 stays "14".
                        if (selectedHour == 0 | selectedHour == 1 | selectedHour == 2 | selectedHour == 3
                                | selectedHour == 4 | selectedHour == 5 | selectedHour == 6 | selectedHour == 7
                                | selectedHour == 8 | selectedHour == 9) {
                            h = "0" + selectedHour;
                        } else {
                            h = String.valueOf(selectedHour);
                        }

                        // Minute 0 gives "00" and minutes 1 to 9 get a leading zero, so 9 and 5
                        // become 09:05 and 14 and 30 become 14:30.
                        if (selectedMinute == 0) {
                            min = "00";
                        } else if (selectedMinute == 0 | selectedMinute == 1 | selectedMinute == 2 | selectedMinute == 3
                                | selectedMinute == 4 | selectedMinute == 5 | selectedMinute == 6 | selectedMinute == 7
                                | selectedMinute == 8 | selectedMinute == 9) {
                            min = "0" + selectedMinute;
                        } else {
                            min = String.valueOf(selectedMinute);
                        }

                        mEditTextStime.setText(h + ":" + min);

                    }
                }, starthour, startmini, true);//true for 24 hour, false for 12 hour
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });


        // Touching the start time box opens the same picker as the clock icon. Returning true
        // consumes every touch event, so the box's own touch handling, which would focus it and
        // bring up the keyboard, never runs and the time cannot be typed.
        mEditTextStime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {

                }

                // Only ACTION_DOWN opens the picker, so one tap opens one dialog rather than one
                // per touch event.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    TimePickerDialog mTimePicker;
                    mTimePicker = new TimePickerDialog(ActivityTourEdit.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                            String h, min;
                            if (selectedHour == 0 | selectedHour == 1 | selectedHour == 2 | selectedHour == 3
                                    | selectedHour == 4 | selectedHour == 5 | selectedHour == 6 | selectedHour == 7
                                    | selectedHour == 8 | selectedHour == 9) {
                                h = "0" + selectedHour;
                            } else {
                                h = String.valueOf(selectedHour);
                            }
                            Log.d("selectedMinute", String.valueOf(selectedMinute));

                            if (selectedMinute == 0) {
                                min = "00";
                            } else if (selectedMinute == 0 | selectedMinute == 1 | selectedMinute == 2 | selectedMinute == 3
                                    | selectedMinute == 4 | selectedMinute == 5 | selectedMinute == 6 | selectedMinute == 7
                                    | selectedMinute == 8 | selectedMinute == 9) {
                                min = "0" + selectedMinute;
                            } else {
                                min = String.valueOf(selectedMinute);
                            }

                            mEditTextStime.setText(h + ":" + min);

                        }
                    }, starthour, startmini, true);//true for 24 hour, false for 12 hour
                    mTimePicker.setTitle("Select Time");
                    mTimePicker.show();

                }
                return true;
            }

        });


        // Touching the departure date box opens the departure picker, and the consumed events keep
        // the box from taking typed input.
        mEditTextSdate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {

                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    showDialog(DATE_DIALOG_ID);

                }
                return true;
            }

        });
        // Touching the arrival date box opens the arrival picker in the same way.
        mEditTextEdate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {

                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    showDialog(EDATE_DIALOG_ID);

                }
                return true;
            }

        });
        // Touching the arrival time box opens a picker at endhour:endmini and writes the choice as
        // HH:mm with the same padding rules as the start time.
        mEditTextEtime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {

                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    TimePickerDialog mTimePicker;
                    mTimePicker = new TimePickerDialog(ActivityTourEdit.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                            String h, min;
                            if (selectedHour == 0 | selectedHour == 1 | selectedHour == 2 | selectedHour == 3
                                    | selectedHour == 4 | selectedHour == 5 | selectedHour == 6 | selectedHour == 7
                                    | selectedHour == 8 | selectedHour == 9) {
                                h = "0" + selectedHour;
                            } else {
                                h = String.valueOf(selectedHour);
                            }

                            if (selectedMinute == 0) {
                                min = "00";
                            } else if (selectedMinute == 0 | selectedMinute == 1 | selectedMinute == 2 | selectedMinute == 3
                                    | selectedMinute == 4 | selectedMinute == 5 | selectedMinute == 6 | selectedMinute == 7
                                    | selectedMinute == 8 | selectedMinute == 9) {
                                min = "0" + selectedMinute;
                            } else {
                                min = String.valueOf(selectedMinute);
                            }

                            mEditTextEtime.setText(h + ":" + min);

                        }
                    }, endhour, endmini, true);//true for 24 hour, false for 12 hour
                    mTimePicker.setTitle("Select Time");
                    mTimePicker.show();

                }
                return true;
            }

        });


        // Clock icon for the arrival time, doing the same as touching the arrival time box.
        mImageViewetime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(ActivityTourEdit.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                        String h, min;
                        if (selectedHour == 0 | selectedHour == 1 | selectedHour == 2 | selectedHour == 3
                                | selectedHour == 4 | selectedHour == 5 | selectedHour == 6 | selectedHour == 7
                                | selectedHour == 8 | selectedHour == 9) {
                            h = "0" + selectedHour;
                        } else {
                            h = String.valueOf(selectedHour);
                        }

                        if (selectedMinute == 0) {
                            min = "00";
                        } else if (selectedMinute == 0 | selectedMinute == 1 | selectedMinute == 2 | selectedMinute == 3
                                | selectedMinute == 4 | selectedMinute == 5 | selectedMinute == 6 | selectedMinute == 7
                                | selectedMinute == 8 | selectedMinute == 9) {
                            min = "0" + selectedMinute;
                        } else {
                            min = String.valueOf(selectedMinute);
                        }

                        mEditTextEtime.setText(h + ":" + min);

                    }
                }, endhour, endmini, true);//true for 24 hour, false for 12 hour
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });
        // Stores the NO or YES label at the chosen position; addTour sends that text as the paper
        // option.
        mSpinnerPaper.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                mStringpaper = mStringsArrayOption[i];

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Position i indexes mVehicals, the list the current VhnoAdapter was built from; choosing
        // the placeholder row yields "0".
        mSpinnerVihecalNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mStringVehicalId = mVehicals.get(i).getOvid();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Choosing a real department (id not "0") loads the office vehicles for the current
        // colleague and department; the placeholder triggers no request.
        mSpinnerDept.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                mStringDepartmentId = mDepartments.get(i).getDpid();

                if (!mStringDepartmentId.equalsIgnoreCase("0")) {
                    if (mAllMethods.check_Internet()) {
                        new getOfficeVehical().execute();

                    } else {

                        Intent mIntent = new Intent(ActivityTourEdit.this, ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
                    }

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Choosing a real colleague (id not "0") loads that colleague's departments, which in turn
        // can load office vehicles.
        mSpinnerColleage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                mStringColleageId = mGetColleages.get(i).getClid();

                if (!mStringColleageId.equalsIgnoreCase("0")) {
                    if (mAllMethods.check_Internet()) {
                        new getDepartment().execute();

                    } else {

                        Intent mIntent = new Intent(ActivityTourEdit.this, ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The placeholder "0" hides the tour options and the View Level link; any real category
        // shows both. getAllDropDownData fires this when it sets the adapter and the loaded
        // selection, so the category id is read back from the list.
        mSpinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mStringCategory = mArrayListTourCategories.get(i).getTid();
                if (mStringCategory.equalsIgnoreCase("0")) {
                    mRelativeLayoutTourOption.setVisibility(View.GONE);
                    mTextViewViewLevel.setVisibility(View.GONE);
                } else {
                    mTextViewViewLevel.setVisibility(View.VISIBLE);
                    mRelativeLayoutTourOption.setVisibility(View.VISIBLE);
                }


            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Journey mode drives which vehicle widgets are visible. getAllDropDownData fires this
        // when it selects the loaded mode, so the form switches to the stored layout on load.
        mSpinnerJourney.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                mStringJourneyType = mArrayListVehicalDatas.get(i).getVid();
                mEditTextVhno.setVisibility(View.VISIBLE);
                // Mode "6" shows only the office-vehicle spinner and hides the typed vehicle
                // number, which Save then no longer requires.
                if (mStringJourneyType.equalsIgnoreCase("6")) {
                    mSpinnerColleage.setVisibility(View.GONE);
                    mSpinnerVihecalNo.setVisibility(View.VISIBLE);
                    mSpinnerDept.setVisibility(View.GONE);
                    mEditTextVhno.setVisibility(View.GONE);

                } else {
                    // Any other mode, placeholder included, hides all three spinners, shows the
                    // typed vehicle number box and puts the colleague, department and vehicle ids
                    // back to "0".
                    mSpinnerColleage.setVisibility(View.GONE);
                    mSpinnerVihecalNo.setVisibility(View.GONE);

                    mSpinnerDept.setVisibility(View.GONE);
                    mEditTextVhno.setVisibility(View.VISIBLE);
                    mStringVehicalId = "0";
                    mStringColleageId = "0";
                    mStringDepartmentId = "0";


                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mSpinnerProbation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Probation keeps the option text rather than a digit: position 0 stores "NO" and
                // position 1 stores "YES".
                mStringProbation = mStringsArrayOption[i];
                if (mStringProbation.equalsIgnoreCase("NO")) {
                    mStringProbation = "NO";
                } else {
                    mStringProbation = "YES";
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        mSpinnerTA.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Converts the label to the digit that addTour sends: NO at position 0 becomes "0"
                // and YES at position 1 becomes "1".
                mStringTA = mStringsArrayOption[i];
                if (mStringTA.equalsIgnoreCase("NO")) {
                    mStringTA = "0";
                } else {
                    mStringTA = "1";
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mSpinnerDA.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same NO to "0", YES to "1" mapping for the DA claim.
                mStringDA = mStringsArrayOption[i];
                if (mStringDA.equalsIgnoreCase("NO")) {
                    mStringDA = "0";
                } else {
                    mStringDA = "1";
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mSpinnerFees.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same NO to "0", YES to "1" mapping for the registration and other claim.
                mStringClam = mStringsArrayOption[i];
                if (mStringClam.equalsIgnoreCase("NO")) {
                    mStringClam = "0";
                } else {
                    mStringClam = "1";
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }


    /**
     * Builds the managed date pickers for showDialog: DATE_DIALOG_ID opens at pYear/pMonth/pDay
     * and reports to pDateSetListener, EDATE_DIALOG_ID uses the pe fields and peDateSetListener,
     * and any other id gets null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this,
                        pDateSetListener,
                        pYear, pMonth, pDay);

            case EDATE_DIALOG_ID:
                return new DatePickerDialog(this,
                        peDateSetListener,
                        peYear, peMonth, peDay);


        }
        return null;
    }


    /**
     * Formats the departure date as day-month-year with a two-digit day and month. Months 10 to 12
     * already have two digits; the others get a leading 0 once the zero-based month is raised by
     * one. Example: pDay 5 and pMonth 2 give "05-03-" followed by the year; pDay 21 and pMonth 10
     * give "21-11-" and the year.
     */
    private void updateDisplay() {

        // Non-short-circuit | is used between the comparisons; with plain == tests the result is
        // the same as ||.
        if (pMonth + 1 == 10 | pMonth + 1 == 11 | pMonth + 1 == 12) {
            if (pDay == 1 | pDay == 2 | pDay == 3 | pDay == 4 | pDay == 5 | pDay == 6 | pDay == 7 | pDay == 8 | pDay == 9) {
                mStringSDate = String.valueOf(new StringBuilder()
                        .append("0").append(String.valueOf(pDay)).append("-")
                        .append(String.valueOf(pMonth + 1)).append("-")
                        .append(String.valueOf(pYear)));
            } else {
                mStringSDate = String.valueOf(new StringBuilder()
                        .append(String.valueOf(pDay)).append("-")
                        .append(String.valueOf(pMonth + 1)).append("-")
                        .append(String.valueOf(pYear)));
            }
        } else {
            if (pDay == 1 | pDay == 2 | pDay == 3 | pDay == 4 | pDay == 5 | pDay == 6 | pDay == 7 | pDay == 8 | pDay == 9) {
                mStringSDate = String.valueOf(new StringBuilder()
                        .append("0").append(String.valueOf(pDay)).append("-")
                        .append("0").append(String.valueOf(pMonth + 1)).append("-")
                        .append(String.valueOf(pYear)));
            } else {
                mStringSDate = String.valueOf(new StringBuilder()
                        .append(String.valueOf(pDay)).append("-")
                        .append("0").append(String.valueOf(pMonth + 1)).append("-")
                        .append(String.valueOf(pYear)));
            }
        }

        // Uses the legacy Date(year, month, day) constructor, which treats the year as an offset
        // from 1900 and the month as zero-based; mDateEnd and the dates loaded in getTourDetail
        // are built with the same constructor.
        mDateStart = new Date(pYear, pMonth, pDay);
        mEditTextSdate.setText(mStringSDate);
    }

    /**
     * Same formatting as updateDisplay for the arrival date, writing mStringEDate, mDateEnd and
     * the arrival box.
     */
    private void updateEndDateDisplay() {
        if (peMonth + 1 == 10 | peMonth + 1 == 11 | peMonth + 1 == 12) {
            if (peDay == 1 | peDay == 2 | peDay == 3 | peDay == 4 | peDay == 5 | peDay == 6 | peDay == 7 | peDay == 8 | peDay == 9) {
                mStringEDate = String.valueOf(new StringBuilder()
                        .append("0").append(String.valueOf(peDay)).append("-")
                        .append(String.valueOf(peMonth + 1)).append("-")
                        .append(String.valueOf(peYear)));
            } else {
                mStringEDate = String.valueOf(new StringBuilder()
                        .append(String.valueOf(peDay)).append("-")
                        .append(String.valueOf(peMonth + 1)).append("-")
                        .append(String.valueOf(peYear)));
            }
        } else {
            if (peDay == 1 | peDay == 2 | peDay == 3 | peDay == 4 | peDay == 5 | peDay == 6 | peDay == 7 | peDay == 8 | peDay == 9) {
                mStringEDate = String.valueOf(new StringBuilder()
                        .append("0").append(String.valueOf(peDay)).append("-")
                        .append("0").append(String.valueOf(peMonth + 1)).append("-")
                        .append(String.valueOf(peYear)));
            } else {
                mStringEDate = String.valueOf(new StringBuilder()
                        .append(String.valueOf(peDay)).append("-")
                        .append("0").append(String.valueOf(peMonth + 1)).append("-")
                        .append(String.valueOf(peYear)));
            }
        }

        mDateEnd = new Date(peYear, peMonth, peDay);
        mEditTextEdate.setText(mStringEDate);
    }


    /**
     * Lists one folder in the browser: shows its path, rebuilds the parallel item and path lists,
     * and outside root puts a root entry and a ../ entry for the parent first. Hidden and
     * unreadable entries are left out and folders get a trailing slash, so "docs/" is a folder and
     * "docs" a file.
     */
    public void getDir(String dirPath) {


        mTextViewDocPath.setText("Location: " + dirPath);

        item = new ArrayList<String>();
        path = new ArrayList<String>();

        File f = new File(dirPath);
        File[] files = f.listFiles();

        // At root neither jump entry is added, so row 0 is the first real entry; elsewhere rows 0
        // and 1 are root and the parent folder.
        if (!dirPath.equals(root)) {

            item.add(root);
            path.add(root);

            item.add("../");
            path.add(f.getParent());

        }

        // listFiles returns null for an unreadable path or a path that is not a directory; such a
        // folder lists no files.
        for (int i = 0; files != null && i < files.length; i++) {
            File file = files[i];

            if (!file.isHidden() && file.canRead()) {
                // The path is added for both files and folders so the two lists keep the same
                // length and the same order.
                path.add(file.getPath());
                if (file.isDirectory()) {
                    item.add(file.getName() + "/");
                } else {
                    item.add(file.getName());
                }
            }
        }

        // The adapter shows only the labels; the click handler maps a position back to a full path
        // through path.
        ArrayAdapter<String> fileList = new ArrayAdapter<String>(this, R.layout.row_doc, item);
        mListViewDoc.setAdapter(fileList);

    }


    /**
     * Loads the tour named by Staticvalues.mStringTourID, copies it into the form and then starts
     * getAllDropDownData; the dropdown lists are only built after this, since they select rows
     * that match mGetTourDetail.
     */
    public class getTourDetail extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is kept in a field shared by every task, so each task dismisses
            // whichever dialog was stored last.
            mProgressDialog = ProgressDialog.show(ActivityTourEdit.this, "", "Loading..");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The parsed result replaces mGetTourDetail; the error flags read in onPostExecute are
            // set on the shared mPostParseGet by this call.
            mGetTourDetail = (GetTourDetail) mPostParseGet.gettourDetail(mGetTourDetail, Staticvalues.mStringTourID, mStringUName, mStringPassword);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            // A network error opens ActivityOffline and any other error shows a not-found dialog;
            // in both cases the dropdown data is never requested.
            if (mPostParseGet.isNetError) {
                Intent mIntent = new Intent(ActivityTourEdit.this, ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
            } else if (mPostParseGet.isOtherError) {
                mAllMethods.ShowDialog(ActivityTourEdit.this, "", getString(R.string.data_not_found), "OK");

            } else {

                if (mGetTourDetail != null) {
                    // Fields are filled only when the tour record list is non-empty, yet the
                    // dropdowns below are requested either way once there is no error.
                    if (mGetTourDetail.getTourRec().size() > 0) {
                        mEditTextActualDay.setText(mGetTourDetail.getTour().getActual_tour_days());
                        mEditTextAmtFee.setText(mGetTourDetail.getTour().getAmount_of_fees());
                        mEditTextTourName.setText(mGetTourDetail.getTour().getName());
                        mEditTextStartAdd.setText(mGetTourDetail.getTour().getFrom_station());
                        mEditTextEndAddress.setText(mGetTourDetail.getTour().getDestination_name());
                        // Stored departure and arrival are split at the space into a date part and
                        // a time part, and the date part is read as year-month-day.
                        String[] sdt = mGetTourDetail.getTour().getDeparture_date().split(" ");
                        try {
                            mEditTextSdate.setText(mAllMethods.DateForamte(sdt[0]));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Sets the picker fields from the stored date, so parts "yyyy", "04" and
                        // "07" give pMonth 3 and pDay 7, and the departure picker opens there when
                        // first shown.
                        String[] dates = sdt[0].split("-");
                        pYear = Integer.parseInt(dates[0]);
                        pMonth = Integer.parseInt(dates[1]) - 1;
                        pDay = Integer.parseInt(dates[2]);
                        mDateStart = new Date(pYear, pMonth, pDay);
                        Log.d("mDateStart ", mDateStart.getYear() + " " + mDateStart.getMonth() + " " + mDateStart.getDay());
                        // Drops the last three characters of the time, the seconds: "14:30:00"
                        // becomes "14:30", and the split below gives starthour 14 and startmini
                        // 30.
                        mEditTextStime.setText(sdt[1].substring(0, sdt[1].length() - 3));
                        // mStringVehicalId is set from the vehicle number here and overwritten
                        // further down by the vehicle id; the later value is the one kept until a
                        // spinner changes it.
                        mStringVehicalId = mGetTourDetail.getTour().getVehicle_no();
                        String[] stime = mEditTextStime.getText().toString().split(":");
                        starthour = Integer.parseInt(stime[0]);
                        startmini = Integer.parseInt(stime[1]);
                        // Arrival is parsed the same way as departure into the pe fields,
                        // mDateEnd, the arrival boxes and endhour/endmini.
                        String[] sdt1 = mGetTourDetail.getTour().getArrival_date().split(" ");
                        try {
                            mEditTextEdate.setText(mAllMethods.DateForamte(sdt1[0]));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String[] datee = sdt1[0].split("-");
                        peYear = Integer.parseInt(datee[0]);
                        peMonth = Integer.parseInt(datee[1]) - 1;
                        peDay = Integer.parseInt(datee[2]);
                        mDateEnd = new Date(peYear, peMonth, peDay);
                        mEditTextEtime.setText(sdt1[1].substring(0, sdt1[1].length() - 3));
                        String[] etime = mEditTextEtime.getText().toString().split(":");
                        endhour = Integer.parseInt(etime[0]);
                        endmini = Integer.parseInt(etime[1]);
                        // Round trip "0" checks No and any other value checks Yes; checking a
                        // radio fires the group listener, which sets mStringRoundTrip to match.
                        if (mGetTourDetail.getTour().getIs_round_trip().equalsIgnoreCase("0")) {
                            mRadioButtonNo.setChecked(true);
                            mRadioButtonYes.setChecked(false);
                        } else {
                            mRadioButtonYes.setChecked(true);
                            mRadioButtonNo.setChecked(false);
                        }
                        mTextViewCategoryValue.setText(mGetTourDetail.getTour().getTour_type_name());
                        mEditTextVhno.setText(mGetTourDetail.getTour().getNew_vehicleno());
                        mEditTextCurrentSeminar.setText(mGetTourDetail.getTour().getSeminar_attended_current_year());
                        mEditTextPrevSeminar.setText(mGetTourDetail.getTour().getSeminar_attended_previously());
                        mEditTextBudExp.setText(mGetTourDetail.getTour().getBudget_head_exp());
                        mEditTextJustfy.setText(mGetTourDetail.getTour().getPurpose_of_journey());
                        mEditTextremarks.setText(mGetTourDetail.getTour().getRemarks());
                        // Stored ids and flags are copied into the fields addTour sends, so an
                        // edit with no changes sends back the loaded values.
                        mStringCategory = mGetTourDetail.getTour().getTour_type_id();
                        mStringDA = mGetTourDetail.getTour().getIs_claim_of_da();
                        mStringTA = mGetTourDetail.getTour().getIs_claim_of_ta();
                        mStringClam = mGetTourDetail.getTour().getIs_claim_of_registration_other();
                        mStringProbation = mGetTourDetail.getTour().getWhether_probation_period_is_completed();
                        mStringpaper = mGetTourDetail.getTour().getWhether_paper_is_accepted();
                        mStringVehicalId = mGetTourDetail.getTour().getVehicle_id();

                        // A tour with a stored document keeps its name for the upload call; one
                        // without gets "nodoc" and the placeholder text.
                        if (mGetTourDetail.getTour().getDoc() != null && !mGetTourDetail.getTour().getDoc().isEmpty()) {
                            mStringOldDocname = mGetTourDetail.getTour().getDoc();
                            mTextViewDocument.setText(mGetTourDetail.getTour().getDoc());

                        } else {
                            mStringOldDocname = "nodoc";
                            mTextViewDocument.setText("No file selected");

                        }
                        // DA, TA and claim flags select NO only for "0", probation and paper only
                        // for "NO"; anything else selects YES. Each selection fires its spinner
                        // listener, which writes "0"/"1" or NO/YES back into the same field.
                        if (mStringDA.equalsIgnoreCase("0")) {
                            mSpinnerDA.setSelection(0);
                        } else {
                            mSpinnerDA.setSelection(1);
                        }
                        if (mStringTA.equalsIgnoreCase("0")) {
                            mSpinnerTA.setSelection(0);
                        } else {
                            mSpinnerTA.setSelection(1);
                        }
                        if (mStringClam.equalsIgnoreCase("0")) {
                            mSpinnerFees.setSelection(0);
                        } else {
                            mSpinnerFees.setSelection(1);
                        }
                        if (mStringProbation.equalsIgnoreCase("NO")) {
                            mSpinnerProbation.setSelection(0);
                        } else {
                            mSpinnerProbation.setSelection(1);
                        }

                        if (mStringpaper.equalsIgnoreCase("NO")) {
                            mSpinnerPaper.setSelection(0);
                        } else {
                            mSpinnerPaper.setSelection(1);
                        }


                    }
                }

                // Chains the dropdown request; the user names and spinners stay empty until it
                // finishes.
                if (mAllMethods.check_Internet()) {
                    new getAllDropDownData().execute();

                } else {

                    Intent mIntent = new Intent(ActivityTourEdit.this, ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);
                }
            }


        }
    }

    /**
     * Fetches office vehicles for mStringColleageId and mStringDepartmentId, reads the whole
     * response as a flat id-to-name JSON object, and appends one GetVehical per pair to mVehicals
     * followed by a placeholder with id "0".
     */
    public class getOfficeVehical extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(ActivityTourEdit.this, "", "Loading..");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The returned object replaces mGetDepartment; the vehicles themselves are read from
            // the raw response text in onPostExecute.
            mGetDepartment = (GetDepartment) mPostParseGet.getOfficeVehical(mGetDepartment, mStringUName, mStringPassword, mStringColleageId, mStringDepartmentId);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            if (mPostParseGet.isNetError) {
                Intent mIntent = new Intent(ActivityTourEdit.this, ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
            } else if (mPostParseGet.isOtherError) {
                mAllMethods.ShowDialog(ActivityTourEdit.this, "", getString(R.string.data_not_found), "OK");

            } else {
                // Parsing runs only while mGetAuthLevel is non-null. A response that is not a JSON
                // object, or a value that is a nested object or array, throws and is only printed,
                // leaving the spinner as it was.
                if (mGetAuthLevel != null) {
                    try {
                        Gson gson = new Gson();
                        JsonElement element = gson.fromJson(PostParseGet.mStringresponse, JsonElement.class);
                        JsonObject jsonObj = element.getAsJsonObject();
                        // The HashMap decides the iteration order, not the response, so the
                        // vehicles may appear in a different order from the server's.
                        HashMap<String, String> idToName = gson.fromJson(jsonObj.toString(), new TypeToken<HashMap<String, String>>() {
                        }.getType());
                        Set<String> keys = idToName.keySet();
                        Iterator<String> itr = keys.iterator();

                        String key;
                        String value;

                        while (itr.hasNext()) {
                            key = itr.next();
                            value = idToName.get(key);
                            System.out.println(key + " - " + value);
                            GetVehical mVehicalData = new GetVehical();
                            mVehicalData.setOvid(key);
                            mVehicalData.setOvname(value);
                            // Rows are appended to mVehicals as it stands, after any rows already
                            // loaded by getAllDropDownData or an earlier run.
                            mVehicals.add(mVehicalData);


                        }
                        // Here the placeholder goes at the end of the list, unlike
                        // getAllDropDownData, which inserts its placeholder at index 0.
                        GetVehical mVehicalData = new GetVehical();
                        mVehicalData.setOvid("0");
                        mVehicalData.setOvname("Select Vehical No");
                        mVehicals.add(mVehicalData);

                        if (mVehicals.size() > 0) {
                            // A new adapter replaces the old one; setAdapter moves the spinner to
                            // its first row and fires the vehicle listener with it.
                            mVhnoAdapter = new VhnoAdapter(mVehicals);
                            mSpinnerVihecalNo.setAdapter(mVhnoAdapter);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }
        }
    }

    /**
     * Fetches the departments of mStringColleageId and appends one GetDepartment per id-name pair
     * to mDepartments, followed by a placeholder with id "0", then rebuilds the department
     * spinner.
     */
    public class getDepartment extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(ActivityTourEdit.this, "", "Loading..");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The result replaces mGetDepartment, the same field getOfficeVehical writes; the rows
            // come from the raw response text.
            mGetDepartment = (GetDepartment) mPostParseGet.getDepartment(mGetDepartment, mStringUName, mStringPassword, mStringColleageId);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            if (mPostParseGet.isNetError) {
                Intent mIntent = new Intent(ActivityTourEdit.this, ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
            } else if (mPostParseGet.isOtherError) {
                mAllMethods.ShowDialog(ActivityTourEdit.this, "", getString(R.string.data_not_found), "OK");

            } else {
                // Parsing runs only while mGetAuthLevel is non-null; a malformed response throws
                // and is only printed.
                if (mGetAuthLevel != null) {
                    try {
                        Gson gson = new Gson();
                        JsonElement element = gson.fromJson(PostParseGet.mStringresponse, JsonElement.class);
                        JsonObject jsonObj = element.getAsJsonObject();
                        HashMap<String, String> idToName = gson.fromJson(jsonObj.toString(), new TypeToken<HashMap<String, String>>() {
                        }.getType());
                        Set<String> keys = idToName.keySet();
                        Iterator<String> itr = keys.iterator();

                        String key;
                        String value;

                        while (itr.hasNext()) {
                            key = itr.next();
                            value = idToName.get(key);
                            System.out.println(key + " - " + value);
                            GetDepartment mDepartmentData = new GetDepartment();
                            mDepartmentData.setDpid(key);
                            mDepartmentData.setDpname(value);
                            // Rows are appended to mDepartments as it stands, so rows from an
                            // earlier run stay ahead of these.
                            mDepartments.add(mDepartmentData);


                        }
                        GetDepartment mDepartmentData = new GetDepartment();
                        mDepartmentData.setDpid("0");
                        mDepartmentData.setDpname("Select Department");
                        mDepartments.add(mDepartmentData);

                        if (mDepartments.size() > 0) {
                            // setAdapter selects the first row and fires the department listener,
                            // which requests office vehicles when that row's id is not "0".
                            mDepartmentAdapter = new DepartmentAdapter(mDepartments);
                            mSpinnerDept.setAdapter(mDepartmentAdapter);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }
        }
    }

    /**
     * Shows the NO and YES labels in spin_layout for both the closed spinner and its dropdown
     * list; every call inflates a new view and convertView is not reused.
     */
    public class PaperAAdapter extends ArrayAdapter<String> {

        String[] list;
        Context mContext;
        int layoutResourceId;

        public PaperAAdapter(String[] list) {
            super(ActivityTourEdit.this, R.layout.spin_layout, list);
            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return initView(position, convertView, parent);

        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return initView(position, convertView, parent);
        }

        /**
         * Shared by getView and getDropDownView, so the closed spinner and its dropdown rows look
         * the same.
         */
        public View initView(int position, View convertView, ViewGroup parent) {

            View view = getLayoutInflater().inflate(R.layout.spin_layout, null);
            TextView mTextView = (TextView) view.findViewById(android.R.id.text1);
            mTextView.setText(list[position]);


            return view;
        }
    }

    /**
     * Same NO/YES display for the DA spinner.
     */
    public class DAAdapter extends ArrayAdapter<String> {

        String[] list;
        Context mContext;
        int layoutResourceId;

        public DAAdapter(String[] list) {
            super(ActivityTourEdit.this, R.layout.spin_layout, list);
            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return initView(position, convertView, parent);

        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return initView(position, convertView, parent);
        }

        public View initView(int position, View convertView, ViewGroup parent) {

            View view = getLayoutInflater().inflate(R.layout.spin_layout, null);
            TextView mTextView = (TextView) view.findViewById(android.R.id.text1);
            mTextView.setText(list[position]);


            return view;
        }
    }

    /**
     * Same NO/YES display for the fees claim spinner.
     */
    public class FeesAAdapter extends ArrayAdapter<String> {

        String[] list;
        Context mContext;
        int layoutResourceId;

        public FeesAAdapter(String[] list) {
            super(ActivityTourEdit.this, R.layout.spin_layout, list);
            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return initView(position, convertView, parent);

        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return initView(position, convertView, parent);
        }

        public View initView(int position, View convertView, ViewGroup parent) {

            View view = getLayoutInflater().inflate(R.layout.spin_layout, null);
            TextView mTextView = (TextView) view.findViewById(android.R.id.text1);
            mTextView.setText(list[position]);


            return view;
        }
    }

    /**
     * Same NO/YES display for the TA spinner.
     */
    public class TAAdapter extends ArrayAdapter<String> {

        String[] list;
        Context mContext;
        int layoutResourceId;

        public TAAdapter(String[] list) {
            super(ActivityTourEdit.this, R.layout.spin_layout, list);
            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return initView(position, convertView, parent);

        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return initView(position, convertView, parent);
        }

        public View initView(int position, View convertView, ViewGroup parent) {

            View view = getLayoutInflater().inflate(R.layout.spin_layout, null);
            TextView mTextView = (TextView) view.findViewById(android.R.id.text1);
            mTextView.setText(list[position]);


            return view;
        }
    }

    /**
     * Sends the edited tour and, on failure, gathers the server's field errors into one dialog; it
     * runs only after Save's checks pass.
     */
    public class addTour extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(ActivityTourEdit.this, "", "Loading..");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Departure and arrival go out as the text of the date box, a space and the time box.
            // The boxes are read inside doInBackground, so the values sent are those present when
            // the task runs.
            mForgotPasswordData = (ForgotPasswordData) mPostParseGet.editTour(mForgotPasswordData, Staticvalues.mStringTourID, mStringUName, mStringPassword, mStringCategory, mEditTextTourName.getText().toString().trim(), mEditTextSdate.getText().toString() + " " + mEditTextStime.getText().toString(), mEditTextStartAdd.getText().toString(), mEditTextEndAddress.getText().toString(), mEditTextEdate.getText().toString().trim() + " " + mEditTextEtime.getText().toString(), mStringRoundTrip, mStringJourneyType, mStringColleageId, mStringDepartmentId, mStringVehicalId, mEditTextActualDay.getText().toString(), mStringProbation, mStringDocPathName, mStringTA, mStringDA, mStringClam, mEditTextJustfy.getText().toString(), mEditTextremarks.getText().toString(), mEditTextBudExp.getText().toString(), mEditTextVhno.getText().toString(), mStringpaper, mEditTextAmtFee.getText().toString(), mEditTextPrevSeminar.getText().toString(), mEditTextCurrentSeminar.getText().toString(), mStringOldDocname);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            // Only the network flag is checked here; success or failure of the edit comes from
            // mForgotPasswordData.isSuccess().
            if (mPostParseGet.isNetError) {
                Intent mIntent = new Intent(ActivityTourEdit.this, ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
            } else {
                // On success the server's message is shown as a toast and ActivityDrawer opens
                // with CLEAR_TOP, closing the screens above it in the task.
                if (mForgotPasswordData.isSuccess()) {
                    Toast.makeText(ActivityTourEdit.this, mForgotPasswordData.getData(), Toast.LENGTH_LONG).show();
                    Intent mIntent = new Intent(ActivityTourEdit.this, ActivityDrawer.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);


                } else {
                    String dataString = "";
                    JSONArray array1 = null, array2 = null, array3 = null, array4 = null, array5 = null;
                    JSONArray array6 = null;
                    // An exact "You are not authorized." response, compared ignoring case, shows
                    // that text and skips the error parsing.
                    if (PostParseGet.mStringresponse.equalsIgnoreCase("You are not authorized.")) {

                        mAllMethods.ShowDialog(ActivityTourEdit.this, "", "You are not authorized.", "OK");

                    } else {

                        // Each error key is looked up in its own try that parses the response
                        // again, so a missing key or a non-JSON body leaves that array null
                        // without stopping the other lookups.
                        try {
                            JSONObject object = new JSONObject(PostParseGet.mStringresponse);
                            JSONObject error = object.getJSONObject("errors");
                            array1 = error.getJSONArray("tour_type_id");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        try {
                            JSONObject object = new JSONObject(PostParseGet.mStringresponse);
                            JSONObject error = object.getJSONObject("errors");
                            array2 = error.getJSONArray("arrival_date");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            JSONObject object = new JSONObject(PostParseGet.mStringresponse);
                            JSONObject error = object.getJSONObject("errors");
                            array3 = error.getJSONArray("actual_tour_days");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        try {
                            JSONObject object = new JSONObject(PostParseGet.mStringresponse);
                            JSONObject error = object.getJSONObject("errors");
                            array4 = error.getJSONArray("budget_head_exp");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            JSONObject object = new JSONObject(PostParseGet.mStringresponse);
                            JSONObject error = object.getJSONObject("errors");
                            array5 = error.getJSONArray("departure_date");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JSONObject object = new JSONObject(PostParseGet.mStringresponse);
                            JSONObject error = object.getJSONObject("errors");
                            array6 = error.getJSONArray("doc");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Only the first message under each key is used. The tour_type_id message
                        // starts the text bare and the later ones are wrapped in p tags. Example:
                        // message A for tour_type_id and B for doc give "A<p>B</p>", which
                        // Html.fromHtml turns into plain text with B in a new paragraph.
                        if (array1 != null) {
                            try {
                                dataString = array1.getString(0);
                                Log.d("Arra1", "Cond1");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (array2 != null) {
                            try {
                                dataString = dataString + "<p>" + array2.getString(0) + "</p>";
                                Log.d("Arra2", "Cond2");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (array3 != null) {
                            try {
                                dataString = dataString + "<p>" + array3.getString(0) + "</p>";
                                Log.d("Arra3", "Cond3");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (array4 != null) {
                            try {
                                dataString = dataString + "<p>" + array4.getString(0) + "</p>";
                                Log.d("Arra4", "Cond4");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (array5 != null) {
                            try {
                                dataString = dataString + "<p>" + array5.getString(0) + "</p>";
                                Log.d("Arra5", "Cond5");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        if (array6 != null) {
                            try {
                                dataString = dataString + "<p>" + array6.getString(0) + "</p>";
                                Log.d("Arra", "Cond5");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        // When none of the six keys is found, dataString stays empty and the
                        // dialog opens with no message.
                        mAllMethods.ShowDialog(ActivityTourEdit.this, "", String.valueOf(Html.fromHtml(dataString)), "Ok");

                    }
                }
            }
        }
    }

    /**
     * Lists authority levels, showing each id in txt_level and each name in txt_desc; a new row
     * view is inflated for every position.
     */
    public class AutorityAdapter extends BaseAdapter {
        ArrayList<AuthLevelData> list;

        Activity mActivity;

        public AutorityAdapter(Activity activity, ArrayList<AuthLevelData> authLevelList) {
            this.list = authLevelList;
            this.mActivity = activity;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the AuthLevelData at that position.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = mActivity.getLayoutInflater().inflate(R.layout.row_category_list_item, null);
            TextView mTextView1 = (TextView) view.findViewById(R.id.txt_level);
            mTextView1.setText(list.get(position).getAuthid());

            TextView mTextViewauth = (TextView) view.findViewById(R.id.txt_desc);
            mTextViewauth.setText(list.get(position).getAuthname());


            return view;
        }
    }


    /**
     * Same NO/YES display for the probation spinner.
     */
    public class ProbationAdapter extends ArrayAdapter<String> {

        String[] list;
        Context mContext;
        int layoutResourceId;

        public ProbationAdapter(String[] list) {
            super(ActivityTourEdit.this, R.layout.spin_layout, list);
            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return initView(position, convertView, parent);

        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return initView(position, convertView, parent);
        }

        public View initView(int position, View convertView, ViewGroup parent) {

            View view = getLayoutInflater().inflate(R.layout.spin_layout, null);
            TextView mTextView = (TextView) view.findViewById(android.R.id.text1);
            mTextView.setText(list[position]);


            return view;
        }
    }


    /**
     * Shows each office vehicle's name. The vehicle listener reads mVehicals by position, so this
     * adapter is always built from that list.
     */
    public class VhnoAdapter extends ArrayAdapter<GetVehical> {

        ArrayList<GetVehical> list;
        Context mContext;
        int layoutResourceId;

        public VhnoAdapter(ArrayList<GetVehical> list) {
            super(ActivityTourEdit.this, R.layout.spin_layout, list);
            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return initView(position, convertView, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return initView(position, convertView, parent);
        }

        public View initView(int position, View convertView, ViewGroup parent) {

            View view = getLayoutInflater().inflate(R.layout.spin_layout, null);
            TextView mTextView = (TextView) view.findViewById(android.R.id.text1);
            mTextView.setText(list.get(position).getOvname());


            return view;
        }
    }


    /**
     * Shows each department's name; positions match mDepartments, which the department listener
     * reads.
     */
    public class DepartmentAdapter extends ArrayAdapter<GetDepartment> {

        ArrayList<GetDepartment> list;
        Context mContext;
        int layoutResourceId;

        public DepartmentAdapter(ArrayList<GetDepartment> list) {
            super(ActivityTourEdit.this, R.layout.spin_layout, list);
            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            return initView(position, convertView, parent);

        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return initView(position, convertView, parent);
        }

        public View initView(int position, View convertView, ViewGroup parent) {

            View view = getLayoutInflater().inflate(R.layout.spin_layout, null);
            TextView mTextView = (TextView) view.findViewById(android.R.id.text1);
            mTextView.setText(list.get(position).getDpname());


            return view;
        }
    }


    /**
     * Shows each colleague's name from the GetColleage list it is given.
     */
    public class ColleageAdapter extends ArrayAdapter<GetColleage> {

        ArrayList<GetColleage> list;
        Context mContext;
        int layoutResourceId;

        public ColleageAdapter(ArrayList<GetColleage> list) {
            super(ActivityTourEdit.this, R.layout.spin_layout, list);
            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return initView(position, convertView, parent);

        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return initView(position, convertView, parent);
        }

        public View initView(int position, View convertView, ViewGroup parent) {

            View view = getLayoutInflater().inflate(R.layout.spin_layout, null);
            TextView mTextView = (TextView) view.findViewById(android.R.id.text1);
            mTextView.setText(list.get(position).getClname());


            return view;
        }
    }

    /**
     * Fetches approval levels for mStringCategory, reads the "rec" object as id-to-name pairs,
     * sorts them by id and shows them in the level dialog, with the approver from
     * mGetAuthLevel.getApprove() in the footer.
     */
    public class getAuthorityLevel extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(ActivityTourEdit.this, "", "Loading..");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            mGetAuthLevel = (GetAuthLevel) mPostParseGet.getAuthLevel(mGetAuthLevel, mStringUName, mStringPassword, mStringCategory);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            if (mPostParseGet.isNetError) {
                Intent mIntent = new Intent(ActivityTourEdit.this, ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
            } else if (mPostParseGet.isOtherError) {
                mAllMethods.ShowDialog(ActivityTourEdit.this, "", getString(R.string.data_not_found), "OK");

            } else {
                if (mGetAuthLevel != null) {
                    try {
                        // A new list each run, so reopening the dialog does not repeat rows from
                        // the previous run.
                        mAuthLevelDatas = new ArrayList<>();

                        Gson gson = new Gson();
                        JsonElement element = gson.fromJson(PostParseGet.mStringresponse, JsonElement
                                .class);
                        JsonObject jsonObj = element.getAsJsonObject();


                        // Only the "rec" object is read as pairs. When that key is missing,
                        // calling toString on the null result throws, and the catch below only
                        // prints it, leaving the dialog without rows.
                        HashMap<String, String> idToName = gson.fromJson(jsonObj.get("rec").toString
                                (), new TypeToken<HashMap<String, String>>() {
                        }.getType());
                        String key;
                        String value;

                        // An empty or absent map shows the no-data text instead of the list, and
                        // the footer is not filled.
                        if (idToName != null && !idToName.isEmpty()) {
                            Set<String> keys = idToName.keySet();
                            Iterator<String> itr = keys.iterator();


                            while (itr.hasNext()) {
                                key = itr.next();
                                value = idToName.get(key);
                                System.out.println(key + " - " + value);

                                AuthLevelData mAuthLevelData = new AuthLevelData();
                                mAuthLevelData.setAuthid(key);
                                mAuthLevelData.setAuthname(value);
                                mAuthLevelDatas.add(mAuthLevelData);


                            }
                            if (mAuthLevelDatas.size() > 0) {
                                // Ids are compared as text ignoring case, so numeric ids sort by
                                // character: 1, 10, 2 rather than 1, 2, 10.
                                Collections.sort(mAuthLevelDatas, new Comparator<AuthLevelData>() {
                                    @Override
                                    public int compare(AuthLevelData lhs, AuthLevelData rhs) {
                                        return lhs.getAuthid().compareToIgnoreCase(rhs.getAuthid());
                                    }
                                });
                                mTextViewNOAuth.setVisibility(View.GONE);
                                mListViewAuther.setVisibility(View.VISIBLE);

                                mAutorityAdapter = new AutorityAdapter(ActivityTourEdit.this,
                                        mAuthLevelDatas);
                                mListViewAuther
                                        .setAdapter(mAutorityAdapter);
                            }


                            // The footer is filled even when every pair was skipped, since this
                            // line sits outside the size check.
                            mTextViewFooterAuth.setText(mGetAuthLevel.getApprove().toString());
                            Log.d("Approve ", mGetAuthLevel.getApprove().toString());
                        } else {
                            mTextViewNOAuth.setVisibility(View.VISIBLE);
                            mListViewAuther.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }
        }
    }

    /**
     * Builds the journey-mode, category and office-vehicle spinners from one response with three
     * maps, puts a placeholder row at index 0 of each, and selects the row matching the loaded
     * tour. No progress dialog is shown for this request.
     */
    public class getAllDropDownData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The parsed result replaces mGetUserData; the spinner rows below are read from the
            // raw response text instead.
            mGetUserData = (GetUserData) mPostParseGet.getAllDropDown(mGetUserData, mStringUName, mStringPassword);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // A network error here shows a dialog and stays on the screen, unlike the other tasks,
            // which open ActivityOffline.
            if (mPostParseGet.isNetError) {
                mAllMethods.ShowDialog(ActivityTourEdit.this, "", getString(R.string.net_not_available), "OK");

            } else {

                // An empty response skips all three lists, leaving the spinners without adapters.
                if (!PostParseGet.mStringresponse.equalsIgnoreCase("")) {
                    Gson gson = new Gson();

                    JsonElement element = gson.fromJson(PostParseGet.mStringresponse, JsonElement.class);
                    JsonObject jsonObj = element.getAsJsonObject();
                    // "tourvehicles" holds the journey modes as id-to-name pairs; the rows are
                    // appended to mArrayListVehicalDatas.
                    HashMap<String, String> idToName = gson.fromJson(jsonObj.get("tourvehicles").toString(), new TypeToken<HashMap<String, String>>() {
                    }.getType());

                    Iterator<String> itr = idToName.keySet().iterator();
                    String key;
                    String value;

                    while (itr.hasNext()) {
                        key = itr.next();
                        value = idToName.get(key);
                        System.out.println(key + " - " + value);

                        VehicalData mVehicalData = new VehicalData();
                        mVehicalData.setVid(key);
                        mVehicalData.setVname(value);
                        mArrayListVehicalDatas.add(mVehicalData);
                    }

                    VehicalData mVehicalData = new VehicalData();
                    mVehicalData.setVid("0");
                    mVehicalData.setVname("Select Journey Mode");
                    // The placeholder is inserted at index 0, so position 0 is "Select Journey
                    // Mode", and the fallback 0 of getIndexFromJourneyModeElement lands on it.
                    mArrayListVehicalDatas.add(0, mVehicalData);


                    if (mArrayListVehicalDatas.size() > 0) {

                        mJourneyAdapter = new JourneyAdapter(mArrayListVehicalDatas);
                        mSpinnerJourney.setAdapter(mJourneyAdapter);
                        // Selects the row whose id equals the tour's vehicle id; this fires the
                        // journey listener, which sets mStringJourneyType and shows or hides the
                        // vehicle widgets.
                        int pos = getIndexFromJourneyModeElement(mJourneyAdapter, mGetTourDetail.getTour().getVehicle_id());

                        mSpinnerJourney.setSelection(pos);
                    }

                    // "tourtype" holds the categories as id-to-name pairs, appended to
                    // mArrayListTourCategories.
                    HashMap<String, String> Tourhash = gson.fromJson(jsonObj.get("tourtype").toString(), new TypeToken<HashMap<String, String>>() {
                    }.getType());
                    Iterator<String> titr = Tourhash.keySet().iterator();
                    String tkey;
                    String tvalue;

                    while (titr.hasNext()) {
                        tkey = titr.next();
                        tvalue = Tourhash.get(tkey);
                        System.out.println(tvalue + " - " + tvalue);

                        TourCategory mTourCategory = new TourCategory();
                        mTourCategory.setTid(tkey);
                        mTourCategory.setTcat(tvalue);
                        mArrayListTourCategories.add(mTourCategory);
                    }

                    TourCategory mTourCategory = new TourCategory();
                    mTourCategory.setTid("0");
                    mTourCategory.setTcat("Select Tour Category");
                    // Placeholder "Select Tour Category" with id "0" goes to index 0, the row
                    // chosen when the loaded category is not found.
                    mArrayListTourCategories.add(0, mTourCategory);
                    if (mArrayListTourCategories.size() > 0) {
                        mCategoryAdapter = new CategoryAdapter(mArrayListTourCategories);
                        mSpinnerCategory.setAdapter(mCategoryAdapter);
                        // Selecting the loaded category fires the category listener, which sets
                        // mStringCategory and shows the tour options for a real category.
                        int pos = getIndexFromTourCategoryElement(mCategoryAdapter, mGetTourDetail.getTour().getTour_type_id());
                        mSpinnerCategory.setSelection(pos);

                    }


                    // "officevehicle_no" holds office vehicles as id-to-name pairs, appended to
                    // mVehicals as it stands.
                    HashMap<String, String> OfficeVehiclehash = gson.fromJson(jsonObj.get("officevehicle_no").toString(), new TypeToken<HashMap<String, String>>() {
                    }.getType());
                    Iterator<String> citr = OfficeVehiclehash.keySet().iterator();
                    String ckey;
                    String cvalue;

                    while (citr.hasNext()) {
                        ckey = citr.next();
                        cvalue = OfficeVehiclehash.get(ckey);
                        System.out.println(cvalue + " - " + cvalue);
                        GetVehical mVehicalData3 = new GetVehical();
                        mVehicalData3.setOvid(ckey);
                        mVehicalData3.setOvname(cvalue);
                        mVehicals.add(mVehicalData3);
                    }

                    GetVehical mGetVehical = new GetVehical();
                    mGetVehical.setOvid("0");
                    mGetVehical.setOvname("Select Vehicle");
                    // Placeholder "Select Vehicle" with id "0" goes to index 0, which the vehicle
                    // listener reports as id "0".
                    mVehicals.add(0, mGetVehical);


                    if (mVehicals.size() > 0) {
                        mVhnoAdapter = new VhnoAdapter(mVehicals);
                        mSpinnerVihecalNo.setAdapter(mVhnoAdapter);

                        // Selects by the tour's vehicle number; the vehicle listener then replaces
                        // mStringVehicalId with the chosen row's id, or "0" when nothing matched.
                        int pos = getIndexFromVehicleNoElement(mVhnoAdapter, mGetTourDetail.getTour().getVehicle_no());
                        mSpinnerVihecalNo.setSelection(pos);
                    }


                }
            }
        }


    }

    /**
     * Shows each tour category's name; positions match mArrayListTourCategories, which the
     * category listener reads.
     */
    public class CategoryAdapter extends ArrayAdapter<TourCategory> {

        ArrayList<TourCategory> list;
        Context mContext;
        int layoutResourceId;

        public CategoryAdapter(ArrayList<TourCategory> list) {
            super(ActivityTourEdit.this, R.layout.spin_layout, list);
            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return initView(position, convertView, parent);

        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return initView(position, convertView, parent);
        }

        public View initView(int position, View convertView, ViewGroup parent) {

            View view = getLayoutInflater().inflate(R.layout.spin_layout, null);
            TextView mTextView = (TextView) view.findViewById(android.R.id.text1);
            mTextView.setText(list.get(position).getTcat());


            return view;
        }
    }


    /**
     * Shows each journey mode's name; positions match mArrayListVehicalDatas, which the journey
     * listener reads.
     */
    public class JourneyAdapter extends ArrayAdapter<VehicalData> {

        ArrayList<VehicalData> list;
        Context mContext;
        int layoutResourceId;

        public JourneyAdapter(ArrayList<VehicalData> list) {
            super(ActivityTourEdit.this, R.layout.spin_layout, list);
            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return initView(position, convertView, parent);

        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return initView(position, convertView, parent);
        }

        public View initView(int position, View convertView, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.spin_layout, null);
            TextView mTextView = (TextView) view.findViewById(android.R.id.text1);
            mTextView.setText(list.get(position).getVname());


            return view;
        }
    }

    /**
     * Linear search for the first row whose id equals element exactly, case included; returns 0,
     * the placeholder row, when nothing matches or element is null. Example: ids "0", "3", "7" and
     * element "7" give 2.
     */
    public int getIndexFromTourCategoryElement(ArrayAdapter<TourCategory> adapter, String element) {

        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).getTid().equals(element)) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Same search over journey modes by vid, falling back to row 0.
     */
    public int getIndexFromJourneyModeElement(ArrayAdapter<VehicalData> adapter, String element) {

        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).getVid().equals(element)) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Same search over office vehicles by ovid, falling back to row 0.
     */
    public int getIndexFromVehicleNoElement(ArrayAdapter<GetVehical> adapter, String element) {

        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).getOvid().equals(element)) {
                return i;
            }
        }

        return 0;
    }


    /**
     * Walks the fields in the Save order: a blank field gets its error enabled and the errors of
     * the fields after it disabled, while a filled field gets its own error disabled. Later blocks
     * still run, so a later blank field enables its own error again; some blocks also ask for the
     * soft keyboard on that field.
     */
    public void hideError() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        // Tour name, the first text field checked, switches off the errors of every field after it
        // when blank.
        if (mEditTextTourName.getText().toString().equalsIgnoreCase("")) {
            mTextInputLayoutTourName.setErrorEnabled(true);
            mTextInputLayoutSdate.setErrorEnabled(false);
            mTextInputLayoutSTime.setErrorEnabled(false);
            mTextInputLayoutSAddress.setErrorEnabled(false);
            mTextInputLayoutEdate.setErrorEnabled(false);
            mTextInputLayoutETime.setErrorEnabled(false);
            mTextInputLayoutEAddress.setErrorEnabled(false);
            mTextInputLayoutActualTourDay.setErrorEnabled(false);
            mTextInputLayoutVehicalno.setErrorEnabled(false);
            mTextInputLayoutPrevSem.setErrorEnabled(false);
            mTextInputLayoutCurrentSem.setErrorEnabled(false);
            mTextInputLayoutAmountFee.setErrorEnabled(false);
            mTextInputLayoutJustify.setErrorEnabled(false);
            imm.showSoftInput(mEditTextTourName, InputMethodManager.SHOW_IMPLICIT);

        } else {
            mTextInputLayoutTourName.setErrorEnabled(false);
        }
        // The date and time blocks use the same one-space test as Save, so they only treat a box
        // holding a single space as blank.
        if (mEditTextSdate.getText().toString().equalsIgnoreCase(" ")) {
            mTextInputLayoutSdate.setErrorEnabled(true);
            mTextInputLayoutSTime.setErrorEnabled(false);
            mTextInputLayoutSAddress.setErrorEnabled(false);
            mTextInputLayoutEdate.setErrorEnabled(false);
            mTextInputLayoutETime.setErrorEnabled(false);
            mTextInputLayoutEAddress.setErrorEnabled(false);
            mTextInputLayoutActualTourDay.setErrorEnabled(false);
            mTextInputLayoutVehicalno.setErrorEnabled(false);
            mTextInputLayoutPrevSem.setErrorEnabled(false);
            mTextInputLayoutCurrentSem.setErrorEnabled(false);
            mTextInputLayoutAmountFee.setErrorEnabled(false);
            mTextInputLayoutJustify.setErrorEnabled(false);
        } else {
            mTextInputLayoutSdate.setErrorEnabled(false);
        }
        if (mEditTextStime.getText().toString().equalsIgnoreCase(" ")) {
            mTextInputLayoutSTime.setErrorEnabled(true);
            mTextInputLayoutSAddress.setErrorEnabled(false);
            mTextInputLayoutEdate.setErrorEnabled(false);
            mTextInputLayoutETime.setErrorEnabled(false);
            mTextInputLayoutEAddress.setErrorEnabled(false);
            mTextInputLayoutActualTourDay.setErrorEnabled(false);
            mTextInputLayoutVehicalno.setErrorEnabled(false);
            mTextInputLayoutPrevSem.setErrorEnabled(false);
            mTextInputLayoutCurrentSem.setErrorEnabled(false);
            mTextInputLayoutAmountFee.setErrorEnabled(false);
            mTextInputLayoutJustify.setErrorEnabled(false);
        } else {
            mTextInputLayoutSTime.setErrorEnabled(false);
        }


        // Start address: a blank box keeps its error and requests the keyboard for that box.
        if (mEditTextStartAdd.getText().toString().equalsIgnoreCase("")) {
            mTextInputLayoutSAddress.setErrorEnabled(true);
            mTextInputLayoutEdate.setErrorEnabled(false);
            mTextInputLayoutETime.setErrorEnabled(false);
            mTextInputLayoutEAddress.setErrorEnabled(false);
            mTextInputLayoutActualTourDay.setErrorEnabled(false);
            mTextInputLayoutVehicalno.setErrorEnabled(false);
            mTextInputLayoutPrevSem.setErrorEnabled(false);
            mTextInputLayoutCurrentSem.setErrorEnabled(false);
            mTextInputLayoutAmountFee.setErrorEnabled(false);
            mTextInputLayoutJustify.setErrorEnabled(false);
            imm.showSoftInput(mEditTextStartAdd, InputMethodManager.SHOW_IMPLICIT);

        } else {
            mTextInputLayoutSAddress.setErrorEnabled(false);
        }


        // Destination address: this block leaves the earlier fields' errors untouched, like every
        // block after the first.
        if (mEditTextEndAddress.getText().toString().equalsIgnoreCase("")) {
            mTextInputLayoutEAddress.setErrorEnabled(true);
            mTextInputLayoutEdate.setErrorEnabled(false);
            mTextInputLayoutETime.setErrorEnabled(false);
            mTextInputLayoutActualTourDay.setErrorEnabled(false);
            mTextInputLayoutVehicalno.setErrorEnabled(false);
            mTextInputLayoutPrevSem.setErrorEnabled(false);
            mTextInputLayoutCurrentSem.setErrorEnabled(false);
            mTextInputLayoutAmountFee.setErrorEnabled(false);
            mTextInputLayoutJustify.setErrorEnabled(false);
            imm.showSoftInput(mEditTextEndAddress, InputMethodManager.SHOW_IMPLICIT);

        } else {
            mTextInputLayoutEAddress.setErrorEnabled(false);
        }


        // Arrival date and time blocks, with the same one-space test as the departure blocks.
        if (mEditTextEdate.getText().toString().equalsIgnoreCase(" ")) {
            mTextInputLayoutEdate.setErrorEnabled(true);
            mTextInputLayoutETime.setErrorEnabled(false);
            mTextInputLayoutActualTourDay.setErrorEnabled(false);
            mTextInputLayoutVehicalno.setErrorEnabled(false);
            mTextInputLayoutPrevSem.setErrorEnabled(false);
            mTextInputLayoutCurrentSem.setErrorEnabled(false);
            mTextInputLayoutAmountFee.setErrorEnabled(false);
            mTextInputLayoutJustify.setErrorEnabled(false);
        } else {
            mTextInputLayoutEdate.setErrorEnabled(false);
        }

        if (mEditTextEtime.getText().toString().equalsIgnoreCase(" ")) {
            mTextInputLayoutETime.setErrorEnabled(true);
            mTextInputLayoutActualTourDay.setErrorEnabled(false);
            mTextInputLayoutVehicalno.setErrorEnabled(false);
            mTextInputLayoutPrevSem.setErrorEnabled(false);
            mTextInputLayoutCurrentSem.setErrorEnabled(false);
            mTextInputLayoutAmountFee.setErrorEnabled(false);
            mTextInputLayoutJustify.setErrorEnabled(false);
        } else {
            mTextInputLayoutETime.setErrorEnabled(false);
        }


        // The vehicle number counts as missing only outside journey mode "6", matching the check
        // in Save.
        if (!mStringJourneyType.equalsIgnoreCase("6") && mEditTextVhno.getText().toString().equalsIgnoreCase("")) {
            mTextInputLayoutVehicalno.setErrorEnabled(true);
            mTextInputLayoutActualTourDay.setErrorEnabled(false);
            mTextInputLayoutPrevSem.setErrorEnabled(false);
            mTextInputLayoutCurrentSem.setErrorEnabled(false);
            mTextInputLayoutAmountFee.setErrorEnabled(false);
            mTextInputLayoutJustify.setErrorEnabled(false);
            imm.showSoftInput(mEditTextVhno, InputMethodManager.SHOW_IMPLICIT);

            Log.d("VEEEE ", "true");
        } else {
            mTextInputLayoutVehicalno.setErrorEnabled(false);
            Log.d("VEEEE ", "falase");
        }

        // Actual tour days: a blank box keeps its error and the fields after it lose theirs.
        if (mEditTextActualDay.getText().toString().equalsIgnoreCase("")) {
            mTextInputLayoutActualTourDay.setErrorEnabled(true);
            imm.showSoftInput(mEditTextActualDay, InputMethodManager.SHOW_IMPLICIT);
            mTextInputLayoutPrevSem.setErrorEnabled(false);
            mTextInputLayoutCurrentSem.setErrorEnabled(false);
            mTextInputLayoutAmountFee.setErrorEnabled(false);
            mTextInputLayoutJustify.setErrorEnabled(false);
        } else {
            // A non-empty actual-days field clears its error; the limit message is set after this.
            isdateinvalid = true;

            mTextInputLayoutActualTourDay.setErrorEnabled(false);
        }


        // Amount of fees, then the previous and current seminar fields, each switching off the
        // errors of the fields after it when blank.
        if (mEditTextAmtFee.getText().toString().equalsIgnoreCase("")) {
            mTextInputLayoutAmountFee.setErrorEnabled(true);
            imm.showSoftInput(mEditTextAmtFee, InputMethodManager.SHOW_IMPLICIT);
            mTextInputLayoutPrevSem.setErrorEnabled(false);
            mTextInputLayoutCurrentSem.setErrorEnabled(false);
            mTextInputLayoutJustify.setErrorEnabled(false);
        } else {
            mTextInputLayoutAmountFee.setErrorEnabled(false);
        }


        if (mEditTextPrevSeminar.getText().toString().equalsIgnoreCase("")) {
            mTextInputLayoutPrevSem.setErrorEnabled(true);
            mTextInputLayoutCurrentSem.setErrorEnabled(false);
            mTextInputLayoutJustify.setErrorEnabled(false);
            imm.showSoftInput(mEditTextPrevSeminar, InputMethodManager.SHOW_IMPLICIT);
        } else {
            mTextInputLayoutPrevSem.setErrorEnabled(false);
        }


        if (mEditTextCurrentSeminar.getText().toString().equalsIgnoreCase("")) {
            mTextInputLayoutCurrentSem.setErrorEnabled(true);
            mTextInputLayoutJustify.setErrorEnabled(false);
            imm.showSoftInput(mEditTextCurrentSeminar, InputMethodManager.SHOW_IMPLICIT);
        } else {
            mTextInputLayoutCurrentSem.setErrorEnabled(false);
        }


        // Justification is trimmed first, so a box holding only spaces counts as blank here and in
        // Save.
        if (mEditTextJustfy.getText().toString().trim().equalsIgnoreCase("")) {
            mTextInputLayoutJustify.setErrorEnabled(true);
            imm.showSoftInput(mEditTextJustfy, InputMethodManager.SHOW_IMPLICIT);
        } else {
            mTextInputLayoutJustify.setErrorEnabled(false);
        }

    }


}

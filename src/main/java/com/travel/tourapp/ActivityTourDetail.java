/*
 * Shows one tour's full record, lets the signed-in user act on it, and downloads its attached
 * document. onCreate wires the toolbar, inflates a header and footer around a list of recommending
 * authorities, and starts getTourDetail, which fetches the tour named by
 * Staticvalues.mStringTourID with the credentials saved in the "tourpref" preferences. When the
 * fetch finishes, the view is filled and the ids and status fields are stored; the tour popup menu
 * reads those fields later to decide which actions to show. Every status action opens a remarks
 * dialog that sets mStringremarks and mStringStatusValue and then runs changeStatus.
 * Pull-to-refresh repeats the fetch through getTourDetailAfter.
 */
package com.travel.tourapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import parser.ForgotPasswordData;
import parser.GetTourDetail;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

/**
 * Acts as its own scroll callback, whose three methods are empty, and as the refresh listener of
 * the SwipyRefreshLayout, which reloads the data from either edge.
 */
public class ActivityTourDetail extends AppCompatActivity implements ObservableScrollViewCallbacks, SwipyRefreshLayout.OnRefreshListener {

    Toolbar mToolbar;
    TextView mTextViewTitle,mTextViewJournyAddress,mTextViewTottalTour,mTextViewApproveAutho;
    TextView mTextViewActualDay,mTextViewTotlaDay,mTextViewOP1,mTextViewOP2,mTextViewOP3,mTextViewOP4,mTextViewOP5;
    ImageView mImageViewTourmnu;
    ImageView mImageViewback;
    ImageView mImageViewMenu;
    ObservableScrollView mObservableScrollView;
    ExpandableHeightListView mExpandableHeightListView;
    LayoutInflater inflater;
    /**
     * Rows for the authority list, rebuilt by getData after each successful fetch and handed to a
     * new AutorityAdapter.
     */
    ArrayList<GetTourDetail.TourAuthority> mAuthorityArrayList;
    AutorityAdapter mAutorityAdapter;
    /**
     * Name of the document to download, taken from the header's document text just before
     * ImageDownloadAndSave starts.
     */
    String filename = "";
    /**
     * One field holds every progress dialog in this screen, so each task dismisses whichever
     * dialog was shown last.
     */
    ProgressDialog mProgressDialog;
    PostParseGet mPostParseGet;
    ForgotPasswordData mForgotPasswordData;
    AllMethods mAllMethods;
    /**
     * Login name and password come from preferences in onCreate and go with every request;
     * mStringUserId is filled only from the fetched response; filepath holds the saved document's
     * path, or is empty after a failed download.
     */
    String mStringUserId = "", mStringUName = "", mStringPassword = "",filepath="";
    /**
     * Handoff from the dialogs to changeStatus: a dialog writes the trimmed remarks and the target
     * status code here before it starts the task, and the task reads both in its background step.
     */
    String mStringremarks = "",mStringStatusValue = "";
    /**
     * Recommender id, approver id, tour status code and tour_status flag, copied from the last
     * fetched tour and compared with mStringUserId to decide which actions this user gets.
     */
    String mStringRecId = "",mStringApproveId = "",mStringStatus="",mStringTourStatus="";
    /**
     * Holds the dialog opened most recently, whichever one that is; each positive-button handler
     * refers to this field rather than to a local variable.
     */
    AlertDialog alertDialog;
    /**
     * Parsed server response; the fetch tasks pass the current object in and replace it with
     * whatever the parser returns.
     */
    GetTourDetail mGetTourDetail;
    MenuItem menuItemReco, menuItemEdit, menuItemCancel, menuItemReject, menuItemApprove;
    SwipyRefreshLayout mSwipyRefreshLayout;
    /**
     * Id of the tour's creator; matching it against mStringUserId marks the current user as the
     * owner.
     */
    String mStringTourUserId = "";
    /**
     * Current time and the tour's arrival time as "yyyy-MM-dd HH:mm:ss" strings, and their parsed
     * forms below, used only for the cancel-visibility check on approved tours.
     */
    String mStringCurrentDate="",mStringToDate="",mStringCommonStatus="";
    Date mDateCurrent,mDateToDate;
    /**
     * The header and footer are rows of the list view, so header and footer fields are looked up
     * inside these inflated views rather than through the activity.
     */
    View mViewHeader,mViewFooter,mViewDoc;
    LinearLayout mLinearLayoutDoc;
    TextView mTextViewTourCategory,mTextViewDocumentName,mTextViewMainTitle,mTextViewCreatedDate,mTextViewOwerName;
    TextView mTextViewChangeStatus;
    TextView mTextVieFooterwApproveAuthoStatus,mTextViewFooterApproveAuthoDate,mTextViewFooterApproveAuthoRemarks;
    TextView mTextViewJounryMode,mTextViewFromDate,mTextViewToDate,mTextViewJOurneyDesc,mTextViewJRemarks;
    TextView mTextViewApproveAuthoList,mTextViewisRoundTrip,mTextViewSemPrev,mTextViewSemCurrent;
    TextView mTextViewStatus,mTextViewStatusremarks;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tour_detail);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mForgotPasswordData = new ForgotPasswordData();
        mAuthorityArrayList = new ArrayList<>();
        mExpandableHeightListView = (ExpandableHeightListView) findViewById(R.id.list_item);
        mTextViewTitle = (TextView) mToolbar.findViewById(R.id.lblTitle);
        mImageViewMenu = (ImageView) mToolbar.findViewById(R.id.img_menu);
        mImageViewback = (ImageView) mToolbar.findViewById(R.id.img_back);
        mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipyRefreshLayout.setOnRefreshListener(this);
        mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mTextViewTitle.setText("Tour Detail");
        mGetTourDetail = new GetTourDetail();
        mPostParseGet = new PostParseGet(ActivityTourDetail.this);
        mAllMethods = new AllMethods(ActivityTourDetail.this);
        // The user name and password stored here at login are needed for both the detail fetch and
        // the status change; if they are missing, empty strings are sent.
        SharedPreferences mSharedPreferences = getSharedPreferences("tourpref", MODE_PRIVATE);
        mStringUName = mSharedPreferences.getString("uname", "");
        mStringPassword = mSharedPreferences.getString("password", "");

        mObservableScrollView = (ObservableScrollView) findViewById(R.id.scroll);
        // The scroll callbacks are registered, but all three handlers in this class are empty.
        mObservableScrollView.setScrollViewCallbacks(ActivityTourDetail.this);

        //----------------------------- Set Click Listener------------------
        mImageViewback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTextViewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The toolbar menu offers the profile screen and logout; it does not depend on the tour
        // data.
        mImageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Creating the instance of PopupMenu
                PopupMenu popup = new PopupMenu(ActivityTourDetail.this, mImageViewMenu);
                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.one:
                                Intent mIntent = new Intent(ActivityTourDetail.this, ActivityMyProfile.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(mIntent);
                                break;
                            case R.id.two:
                                // Logout only clears the "islogin" flag; the stored user name and
                                // password stay in the preferences.
                                SharedPreferences myPrefs = getSharedPreferences("tourpref", MODE_WORLD_READABLE);
                                SharedPreferences.Editor prefsEditor = myPrefs.edit();
                                prefsEditor.putBoolean("islogin", false);
                                prefsEditor.commit();

                                // NEW_TASK together with CLEAR_TASK removes every screen in the
                                // task, so back from the login screen cannot return here.
                                Intent mIntent1 = new Intent(ActivityTourDetail.this, ActivityLogin.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(mIntent1);
                                break;
                        }
                        return true;
                    }
                });

                popup.show();//showing popup menu
            }
        });//closing the setOnClickListener method

        // The header and footer are added before any adapter is set, and the list is expanded, so
        // the whole detail scrolls inside the ObservableScrollView as one block.
        inflater = getLayoutInflater();
        mViewHeader = inflater.inflate(R.layout.header_detail, mExpandableHeightListView, false);
        mViewFooter = inflater.inflate(R.layout.footer_detail, mExpandableHeightListView, false);
        mExpandableHeightListView.addFooterView(mViewFooter);
        mExpandableHeightListView.addHeaderView(mViewHeader);
        mExpandableHeightListView.setExpanded(true);

        // The document row and its divider are hidden by the fetch tasks when the tour has no
        // document.
        mLinearLayoutDoc = (LinearLayout) mViewHeader.findViewById(R.id.ll_3);
        mViewDoc = mViewHeader.findViewById(R.id.v1a);

        //-----------------------------------------------FOOtER-----------------------------------------
        mTextViewSemPrev = (TextView) mViewFooter.findViewById(R.id.txt_sem_prev);
        mTextViewSemCurrent = (TextView) mViewFooter.findViewById(R.id.txt_sem_current);


        //-----------------------------------------------HEADER-----------------------------------------------------------------------------------------
        mTextViewDocumentName = (TextView) mViewHeader.findViewById(R.id.txt_tour_doc_value);
        mTextViewMainTitle = (TextView) mViewHeader.findViewById(R.id.txt_tour_name);
        mTextViewCreatedDate = (TextView) mViewHeader.findViewById(R.id.txt_tour_created_vale);
        mTextViewOwerName = (TextView) mViewHeader.findViewById(R.id.txt_tour_owner_value);
        mTextViewTourCategory = (TextView) mViewHeader.findViewById(R.id.txt_tour_category_value);
        mTextViewChangeStatus = (TextView) mViewHeader.findViewById(R.id.txt_status);

        //-----------------TOTAL Tour-------------------------------------------------------
        mTextViewTottalTour = (TextView) mViewFooter.findViewById(R.id.txt_total_tour_value);
        mTextViewTotlaDay = (TextView) mViewFooter.findViewById(R.id.txt_total_tour_day_value);
        mTextViewActualDay = (TextView) mViewFooter.findViewById(R.id.txt_actuval_day_value);

        mTextViewApproveAuthoList = (TextView) mViewFooter.findViewById(R.id.txt_approvw_value);
        mTextVieFooterwApproveAuthoStatus = (TextView) mViewFooter.findViewById(R.id.txt_approvw_statusd);
        mTextViewFooterApproveAuthoDate = (TextView) mViewFooter.findViewById(R.id.txt_change_date);
        mTextViewFooterApproveAuthoRemarks = (TextView) mViewFooter.findViewById(R.id.txt_change_remarks);

        mTextViewApproveAutho = (TextView) mViewFooter.findViewById(R.id.txt_approvauthority_value);
        mTextViewStatus = (TextView) mViewFooter.findViewById(R.id.txt_status_approvauthority_value);
        mTextViewStatusremarks = (TextView) mViewFooter.findViewById(R.id.txt_status_remarks);

        //----------------Journey-----------------------------------------------------
        mTextViewJournyAddress = (TextView) mViewFooter.findViewById(R.id.txt_journey_tilte_value);
        mTextViewFromDate = (TextView) mViewFooter.findViewById(R.id.txt_forma_date_value);
        mTextViewToDate = (TextView) mViewFooter.findViewById(R.id.txt_forma_to_value);
        mTextViewOP1 = (TextView) mViewFooter.findViewById(R.id.txt_option_value_1);
        mTextViewOP2 = (TextView) mViewFooter.findViewById(R.id.txt_option_value_2);
        mTextViewOP3 = (TextView) mViewFooter.findViewById(R.id.txt_option_value_3);
        mTextViewOP4 = (TextView) mViewFooter.findViewById(R.id.txt_option_value_4);
        mTextViewOP5 = (TextView) mViewFooter.findViewById(R.id.txt_option_value_5);
        mTextViewJounryMode = (TextView) mViewFooter.findViewById(R.id.txt_journey_mode_value);
        mTextViewisRoundTrip = (TextView) mViewFooter.findViewById(R.id.txt_is_round_trip_value);
        mTextViewJOurneyDesc = (TextView) mViewFooter.findViewById(R.id.txt_justify_value);
        mTextViewJRemarks = (TextView) mViewFooter.findViewById(R.id.txt_remarks_tour_value);
        mImageViewTourmnu = (ImageView) mViewHeader.findViewById(R.id.img_tourmenu);

        //-----------------------Get Tour Detail API------------------------------
        if (mAllMethods.check_Internet()) {
            new getTourDetail().execute();
        } else {
            Intent mIntent = new Intent(ActivityTourDetail.this, ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mIntent);
        }

        // The document name shown underlined in the header is also the file name requested from
        // the server's uploads/docs/ path; getText().toString() returns the plain text without the
        // underline markup.
        mTextViewDocumentName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filename = mTextViewDocumentName.getText().toString();
                new ImageDownloadAndSave().execute();
            }
        });

        // Tapping the status label opens a remarks dialog that asks for cancellation with status
        // code "c", without the ownership or date checks that the tour menu applies to its Cancel
        // item.
        mTextViewChangeStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater li = LayoutInflater.from(ActivityTourDetail.this);
                View promptsView = li.inflate(R.layout.dialog_remarks, null);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        new ContextThemeWrapper(ActivityTourDetail.this,
                                android.R.style.Theme_Holo_Light_Dialog));
                alertDialogBuilder.setView(promptsView);
                final EditText mEditText = (EditText) promptsView.findViewById(R.id.dialog_txt_remark);
                // A positive button is registered here with an empty handler so that the dialog
                // shows one; the real handler is attached after show(), because AlertDialog only
                // creates its buttons when shown.
                alertDialogBuilder.setCancelable(false)
                        .setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {

                            }
                        })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                            }
                        });

                alertDialog = alertDialogBuilder.create();
                // Forces the soft keyboard open as soon as the dialog appears, so the user can
                // start typing remarks at once.
                alertDialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                alertDialog.show();
                // The positive button keeps the dialog open until remarks are entered
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Boolean wantToCloseDialog = false;
                        // Empty remarks after trimming only raise a prompt and start no request; "
                        // " counts as empty.
                        mStringremarks = mEditText.getText().toString().trim();
                        if (mStringremarks.equalsIgnoreCase("")) {
                            mAllMethods.ShowDialog(ActivityTourDetail.this, "", "Enter remarks", "OK");
                        } else {
                            mStringStatusValue = "c";
                            if (mAllMethods.check_Internet()) {
                                mAllMethods.hideSoftKeyboard(ActivityTourDetail.this, mEditText);
                                new changeStatus().execute();
                            } else {
                                Intent mIntent = new Intent(ActivityTourDetail.this, ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(mIntent);
                            }
                        }


                        if (wantToCloseDialog)
                            alertDialog.dismiss();
                    }
                });
            }
        });

        mImageViewTourmnu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Creating the instance of PopupMenu
                PopupMenu popup = new PopupMenu(ActivityTourDetail.this, mImageViewTourmnu);
                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.menu_tour_detail, popup.getMenu());

                // The menu ids map as: one is Reject, two is Recommend, three is Edit, four is
                // Approve and five is Cancel; the rules below make items visible by the user's
                // role and the tour status.
                MenuItem itemReject = popup.getMenu().findItem(R.id.one);
                MenuItem itemRecomed = popup.getMenu().findItem(R.id.two);
                MenuItem itemApprove = popup.getMenu().findItem(R.id.four);
                MenuItem itemEdit = popup.getMenu().findItem(R.id.three);
                MenuItem itemCancel = popup.getMenu().findItem(R.id.five);
                // The current time is formatted and then parsed again with the same pattern, which
                // drops milliseconds before it is compared with the arrival time.
                Calendar c = Calendar.getInstance();
                System.out.println("Current time => " + c.getTime());

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                mStringCurrentDate = df.format(c.getTime());

                // Reads the tour from the last fetch response, so this menu relies on
                // getTourDetail having completed with a tour.
                mStringToDate = mGetTourDetail.getTour().getArrival_date();

                // Edit shows in three cases: the creator while the status is "p" and tour_status
                // is "0"; the recommender while the status is "p"; or the approver once the status
                // is "abr".
                if ((mStringStatus.equalsIgnoreCase("p") && mStringUserId.equalsIgnoreCase(mStringTourUserId) && mStringTourStatus.equalsIgnoreCase("0")) ||
                        (mStringStatus.equalsIgnoreCase("p") && mStringUserId.equalsIgnoreCase(mStringRecId)) ||
                        ((mStringStatus.equalsIgnoreCase("abr") && mStringUserId.equalsIgnoreCase(mStringApproveId)))) {
                    itemEdit.setVisible(true);
                    Log.d("Tourdetail","1");
                }

                // Cancel is considered only for the owner and only when the tour is not already
                // cancelled ("c") or rejected ("rbr", "rbau"). For any other status it shows at
                // once; for an approved ("abau") tour it depends on the arrival time.
                if ((mStringUserId.equalsIgnoreCase(mStringTourUserId)) && (!mStringStatus.equalsIgnoreCase("c")) &&
                        (!mStringStatus.equalsIgnoreCase("rbr")) && (!mStringStatus.equalsIgnoreCase("rbau"))) {
                    if (mGetTourDetail.getTour().getStatus().equalsIgnoreCase("abau")) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        try {
                            mDateCurrent = sdf.parse(mStringCurrentDate);
                            mDateToDate = sdf.parse(mStringToDate);
                            System.out.println("Current " + sdf.format(mDateCurrent));
                            System.out.println("To Date " + sdf.format(mDateToDate));
                            // After an approval Cancel shows only when the arrival time equals the
                            // current time to the second; for example, an arrival one second later
                            // gives compareTo > 0 and hides it. If either time fails to parse, the
                            // visibility set by the menu stays.
                            if (mDateToDate.compareTo(mDateCurrent) > 0) {
                                System.out.println("Date1 is after Date2");
                                itemCancel.setVisible(false);
                            } else if (mDateToDate.compareTo(mDateCurrent) < 0) {
                                System.out.println("Date1 is before Date2");
                                itemCancel.setVisible(false);
                            } else if (mDateToDate.compareTo(mDateCurrent) == 0) {
                                System.out.println("Date1 is equal to Date2");
                                itemCancel.setVisible(true);
                            }
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }
                    } else
                        itemCancel.setVisible(true);
                    Log.d("Tourdetail","2");
                }

                // Except for cancelled tours, the recommender sees Recommend and Reject while the
                // status is "p", and the approver sees Approve and Reject while it is "abr".
                if ((!mStringStatus.equalsIgnoreCase("c"))) {
                    if ((mStringStatus.equalsIgnoreCase("p") && mStringUserId.equalsIgnoreCase(mStringRecId))) {
                        itemRecomed.setVisible(true);
                        itemReject.setVisible(true);
                        Log.d("Tourdetail","3");
                    } else if ((mStringStatus.equalsIgnoreCase("abr") && mStringUserId.equalsIgnoreCase(mStringApproveId))) {
                        itemApprove.setVisible(true);
                        itemReject.setVisible(true);
                        Log.d("Tourdetail","4");
                    }
                }


                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            // Reject asks for remarks and then chooses the rejection code from the
                            // current status.
                            case R.id.one:
                                LayoutInflater li = LayoutInflater.from(ActivityTourDetail.this);
                                View promptsView = li.inflate(R.layout.dialog_remarks, null);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                        new ContextThemeWrapper(ActivityTourDetail.this,
                                                android.R.style.Theme_Holo_Light_Dialog));
                                alertDialogBuilder.setView(promptsView);
                                final TextView mTextViewT1 = (TextView) promptsView.findViewById(R.id.dialog_txt_2);
                                final EditText mEditText = (EditText) promptsView.findViewById(R.id.dialog_txt_remark);
                                mTextViewT1.setText("Are you sure you want to reject this tour?");
                                alertDialogBuilder.setCancelable(false)
                                        .setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int id) {

                                            }
                                        })
                                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);

                                            }
                                        });

                                alertDialog = alertDialogBuilder.create();
                                alertDialog.getWindow().setSoftInputMode(
                                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                alertDialog.show();
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Boolean wantToCloseDialog = false;
                                        mStringremarks = mEditText.getText().toString().trim();
                                        // A pending tour ("p") is rejected by the recommender as
                                        // "rbr"; any other status, in practice "abr" for the
                                        // approver, gives "rbau".
                                        if(mStringStatus.equalsIgnoreCase("p")){
                                            mStringStatusValue = "rbr";
                                        }else{
                                            mStringStatusValue = "rbau";
                                        }
                                        if (mStringremarks.equalsIgnoreCase("")) {
                                            mAllMethods.ShowDialog(ActivityTourDetail.this, "", "Enter Remarks", "OK");
                                        } else {
                                            if (mAllMethods.check_Internet()) {
                                                mAllMethods.hideSoftKeyboard(ActivityTourDetail.this, mEditText);
                                                new changeStatus().execute();
                                            } else {
                                                Intent mIntent = new Intent(ActivityTourDetail.this, ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(mIntent);
                                            }
                                        }


                                        if (wantToCloseDialog)
                                            alertDialog.dismiss();
                                    }
                                });
                                break;
                            // Recommend first asks a yes/no question; YES closes that dialog and
                            // opens the remarks dialog in showRecomendPopup for the current tour
                            // id.
                            case R.id.two:
                                LayoutInflater lir = LayoutInflater.from(ActivityTourDetail.this);
                                View promptsViewr = lir.inflate(R.layout.dialog_recommed_confirm, null);
                                AlertDialog.Builder alertDialogBuilderr = new AlertDialog.Builder(
                                        new ContextThemeWrapper(ActivityTourDetail.this,
                                                android.R.style.Theme_Holo_Light_Dialog));
                                alertDialogBuilderr.setView(promptsViewr);
                                final TextView mTextViewT1r = (TextView) promptsViewr.findViewById(R.id.dialog_txt_2);

                                mTextViewT1r.setText("Are you sure you want to recommend this tour?");
                                alertDialogBuilderr.setCancelable(false)
                                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int id) {

                                            }
                                        })
                                        .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });

                                alertDialog = alertDialogBuilderr.create();
                                alertDialog.getWindow().setSoftInputMode(
                                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                alertDialog.show();
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Boolean wantToCloseDialog = false;
                                        alertDialog.dismiss();
                                        showRecomendPopup(Staticvalues.mStringTourID);

                                        if (wantToCloseDialog)
                                            alertDialog.dismiss();
                                    }
                                });

                                break;
                            // Edit opens ActivityTourEdit with CLEAR_TOP and passes no extras in
                            // the intent.
                            case R.id.three:
                                Intent mIntent = new Intent(ActivityTourDetail.this, ActivityTourEdit.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(mIntent);
                                break;
                            // Approve collects remarks and sends status code "abau".
                            case R.id.four:
                                LayoutInflater lia = LayoutInflater.from(ActivityTourDetail.this);
                                View promptsViewa = lia.inflate(R.layout.dialog_remarks, null);
                                AlertDialog.Builder alertDialogBuildera = new AlertDialog.Builder(
                                        new ContextThemeWrapper(ActivityTourDetail.this,
                                                android.R.style.Theme_Holo_Light_Dialog));
                                alertDialogBuildera.setView(promptsViewa);

                                final TextView mTextViewT1a = (TextView) promptsViewa.findViewById(R.id.dialog_txt_2);
                                final EditText mEditTexta = (EditText) promptsViewa.findViewById(R.id.dialog_txt_remark);
                                mTextViewT1a.setText("Are you sure you want to approve this tour?");
                                alertDialogBuildera.setCancelable(false)
                                        .setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int id) {

                                            }
                                        })
                                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(mEditTexta.getWindowToken(), 0);
                                            }
                                        });

                                alertDialog = alertDialogBuildera.create();
                                alertDialog.getWindow().setSoftInputMode(
                                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                alertDialog.show();
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Boolean wantToCloseDialog = false;
                                        mStringremarks = mEditTexta.getText().toString().trim();
                                        // The code is set before the remarks check, so an empty
                                        // entry leaves it assigned but sends nothing until valid
                                        // remarks are submitted.
                                        mStringStatusValue = "abau";
                                        if (mStringremarks.equalsIgnoreCase("")) {
                                            mAllMethods.ShowDialog(ActivityTourDetail.this, "", "Enter Remarks", "OK");
                                        } else {
                                            if (mAllMethods.check_Internet()) {
                                                mAllMethods.hideSoftKeyboard(ActivityTourDetail.this, mEditTexta);
                                                new changeStatus().execute();
                                            } else {
                                                Intent mIntent = new Intent(ActivityTourDetail.this, ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(mIntent);
                                            }
                                        }


                                        if (wantToCloseDialog)
                                            alertDialog.dismiss();
                                    }
                                });
                                break;
                            // Cancel from the tour menu sends status code "c", the same as the
                            // status-label path in onCreate.
                            case R.id.five:
                                LayoutInflater lic = LayoutInflater.from(ActivityTourDetail.this);
                                View promptsViewc = lic.inflate(R.layout.dialog_remarks, null);
                                AlertDialog.Builder alertDialogBuilderc = new AlertDialog.Builder(
                                        new ContextThemeWrapper(ActivityTourDetail.this,
                                                android.R.style.Theme_Holo_Light_Dialog));
                                alertDialogBuilderc.setView(promptsViewc);

                                final TextView mTextViewT1c = (TextView) promptsViewc.findViewById(R.id.dialog_txt_2);
                                final EditText mEditTextc = (EditText) promptsViewc.findViewById(R.id.dialog_txt_remark);
                                mTextViewT1c.setText("Are you sure you want to cancel this tour?");
                                alertDialogBuilderc.setCancelable(false)
                                        .setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int id) {

                                            }
                                        })
                                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(mEditTextc.getWindowToken(), 0);
                                            }
                                        });

                                alertDialog = alertDialogBuilderc.create();
                                alertDialog.getWindow().setSoftInputMode(
                                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                alertDialog.show();
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Boolean wantToCloseDialog = false;
                                        mStringremarks = mEditTextc.getText().toString().trim();
                                        mStringStatusValue = "c";
                                        if (mStringremarks.equalsIgnoreCase("")) {
                                            mAllMethods.ShowDialog(ActivityTourDetail.this, "", "Enter Remarks", "OK");
                                        } else {
                                            if (mAllMethods.check_Internet()) {
                                                mAllMethods.hideSoftKeyboard(ActivityTourDetail.this, mEditTextc);
                                                new changeStatus().execute();
                                            } else {
                                                Intent mIntent = new Intent(ActivityTourDetail.this, ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(mIntent);
                                            }
                                        }


                                        if (wantToCloseDialog)
                                            alertDialog.dismiss();
                                    }
                                });
                           break;
                        }
                        return true;
                    }
                });

                popup.show();//showing popup menu
            }
        });//closing the setOnClickListener method
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        //------------Call Refresh API---------------

        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        ActivityTourDetail.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mAllMethods.check_Internet()) {
                                    new getTourDetailAfter().execute();
                                } else {
                                    mAllMethods.ShowDialog(ActivityTourDetail.this, "", getString(R.string.net_not_available), "OK");
                                }
                                // The spinner stops as soon as the reload task is started, not
                                // when it finishes; getTourDetailAfter shows no progress of its
                                // own.
                                mSwipyRefreshLayout.setRefreshing(false);
                            }
                        });
                    }
                },
                2000);
    }

    /*Get Data from Class and populate*/
    public ArrayList<GetTourDetail.TourAuthority> getData() {
        ArrayList<GetTourDetail.TourAuthority> mArrayListAuthority = new ArrayList<>();
        for (int i = 0; i < mGetTourDetail.getTourRec().size(); i++) {
            GetTourDetail.TourAuthority mAuthority = new GetTourDetail.TourAuthority();
            mAuthority.setUser_name(mGetTourDetail.getTourRec().get(i).getUser_name());
            mAuthority.setStatus(mGetTourDetail.getTourRec().get(i).getStatus());
            mAuthority.setCreated_at(mGetTourDetail.getTourRec().get(i).getCreated_at());
            mAuthority.setDesignation_name(mGetTourDetail.getTourRec().get(i).getDesignation_name());
            mAuthority.setRemarks(mGetTourDetail.getTourRec().get(i).getRemarks());
            mAuthority.setUpdated_date(mGetTourDetail.getTourRec().get(i).getUpdated_date());
            mAuthority.setUser_name_report(mGetTourDetail.getTourRec().get(i).getUser_name_report());
            mAuthority.setUser_id(mGetTourDetail.getTourRec().get(i).getUser_id());
            mArrayListAuthority.add(mAuthority);
        }
        return mArrayListAuthority;
    }

    /**
     * The scroll and touch callbacks required by ObservableScrollViewCallbacks are left empty;
     * scrolling triggers no extra behaviour.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        //------------Scroll Event---------------------------

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * Binds each recommending-authority record to one row below the header and above the footer of
     * the expanded list.
     */
    public class AutorityAdapter extends BaseAdapter {

        ArrayList<GetTourDetail.TourAuthority> data;
        Activity mActivity;

        public AutorityAdapter(Activity activity, ArrayList<GetTourDetail.TourAuthority> authorityList) {
            super();
            data = authorityList;
            mActivity = activity;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        /**
         * Returns the position itself rather than a record; rows read their data straight from the
         * data list.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View view1 = mActivity.getLayoutInflater().inflate(R.layout.row_detail_item, null);
            TextView mTextViewname = (TextView) view1.findViewById(R.id.txt_reco_uth_value);
            TextView mTextViewStatus = (TextView) view1.findViewById(R.id.txt_stats);
            TextView mTextViewRemarks = (TextView) view1.findViewById(R.id.txt_row_remarks);
            TextView mTextViewDate = (TextView) view1.findViewById(R.id.txt_date);

            mTextViewname.setText(data.get(i).getUser_name() + " " + data.get(i).getDesignation_name());

            // Blank remarks show as "-" so the label is never left without a value.
            if (!data.get(i).getRemarks().equalsIgnoreCase(""))
                mTextViewRemarks.setText(Html.fromHtml("<b>Remarks: </b>" + data.get(i).getRemarks()));
            else
                mTextViewRemarks.setText(Html.fromHtml("<b>Remarks: </b> -"));
            // "0000-00-00 00:00:00" means the authority has not acted yet, and the date line is
            // hidden. Otherwise the value is split at the space, the date part goes through
            // DateForamte and the last three characters of the time are dropped, so "14:05:30"
            // shows as "14:05".
            if (!data.get(i).getUpdated_date().equalsIgnoreCase("0000-00-00 00:00:00")) {
                String[] sdt1 = data.get(i).getUpdated_date().split(" ");
                try {
                    mTextViewDate.setText(Html.fromHtml("<b>Changed Date: </b>" + mAllMethods.DateForamte(sdt1[0]) + " " + sdt1[1].substring(0, sdt1[1].length() - 3)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mTextViewDate.setVisibility(View.VISIBLE);
            } else {
                mTextViewDate.setText(Html.fromHtml("<b>Changed Date: </b> - "));
                mTextViewDate.setVisibility(View.GONE);
            }
            // Per-authority codes differ from the tour's codes: "p" is Pending, "r" Rejected and
            // "a" Recommended, each with its own background; any other value shows "-" on a
            // transparent background.
            if (data.get(i).getStatus().equalsIgnoreCase("p")) {
                mTextViewStatus.setText("Pending");
                mTextViewStatus.setBackgroundResource(R.drawable.rect_pending);
            } else if (data.get(i).getStatus().equalsIgnoreCase("r")) {
                mTextViewStatus.setText("Rejected");
                mTextViewStatus.setBackgroundResource(R.drawable.rect_reject);
            } else if (data.get(i).getStatus().equalsIgnoreCase("a")) {
                mTextViewStatus.setText("Recommended");
                mTextViewStatus.setBackgroundResource(R.drawable.rect_green);
            } else {
                mTextViewStatus.setText("-");
                mTextViewStatus.setBackgroundColor(Color.TRANSPARENT);
            }
            return view1;
        }
    }

    /*Download Image*/
    public void downloadImagesToSdCard(String downloadUrl, String imageName) {
        try {
            URL url = new URL(downloadUrl + imageName);

            /* making a directory in sdcard */
            String sdCard = Environment.getExternalStorageDirectory().toString();
            // The folder is created on first use; if it already exists, the filepath set inside
            // this branch is simply set again below.
            File myDir = new File(sdCard, "Tour");

            /*  if specified not exist create new */
            if (!myDir.exists()) {
                myDir.mkdir();
                filepath = myDir.getAbsolutePath() + "/" + filename;
                System.out.println("filepath : " + filepath);
                Log.v("", "inside mkdir");
            }

            /* checks the file and if it already exist delete */
            filepath = myDir.getAbsolutePath() + "/" + filename;
            System.out.println("filepath : " + filepath);
            File file = new File(myDir, imageName);
            // The canonical-path check rejects names that would resolve outside the Tour folder,
            // for example "../x" or a name with an absolute path; the IOException clears filepath.
            if (!file.getCanonicalPath().startsWith(myDir.getCanonicalPath() + File.separator))
                throw new IOException("Invalid file name: " + imageName);
            // An earlier copy with the same name is deleted so the new download replaces it
            // instead of being appended.
            if (file.exists())
                file.delete();

            /* Open a connection */
            URLConnection ucon = url.openConnection();
            InputStream inputStream = null;
            HttpURLConnection httpConn = (HttpURLConnection) ucon;
            httpConn.setRequestMethod("GET");
            httpConn.connect();

            if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = httpConn.getInputStream();
            }

            FileOutputStream fos = new FileOutputStream(file);
            int totalSize = httpConn.getContentLength();
            int downloadedSize = 0;
            byte[] buffer = new byte[1024];
            int bufferLength = 0;
            // Copies in 1 KB chunks until read returns -1 at end of stream; totalSize is only
            // logged, so a server that sends no content length still works.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fos.write(buffer, 0, bufferLength);
                downloadedSize += bufferLength;
                Log.i("Progress:", "downloadedSize:" + downloadedSize + "totalSize:" + totalSize);
            }
            fos.close();
            Log.d("test", "Image Saved in sdcard..");
        } catch (IOException io) {
            io.printStackTrace();
            filepath = "";
        } catch (Exception e) {
            e.printStackTrace();
            filepath = "";
        }
    }

    /*AsyncTask for downloading the tour document*/
    public class ImageDownloadAndSave extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(ActivityTourDetail.this, "", "Downloading file..");
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            downloadImagesToSdCard(AllUrls.mStringWebApiLink + "uploads/docs/", filename);
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            if (mProgressDialog != null)
                mProgressDialog.dismiss();
            // An empty filepath, set by the catch blocks, shows the failure message; otherwise the
            // full saved path is shown.
            mAllMethods.ShowDialog(ActivityTourDetail.this, "", filepath.isEmpty() ? "File could not be downloaded." : "File downloaded at " + filepath, "OK");
        }
    }

    /*AsyncTask for changing the tour status*/
    public class changeStatus extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(ActivityTourDetail.this, "", "Loading..");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The parser reports transport problems through the isNetError and isOtherError flags
            // on mPostParseGet, which onPostExecute checks before it uses the result.
            mForgotPasswordData = (ForgotPasswordData) mPostParseGet.changeTourStatus(mForgotPasswordData, Staticvalues.mStringTourID, mStringUName, mStringPassword, mStringremarks, mStringStatusValue);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
            // Errors are checked in order: network failure, then server error, then the parsed
            // result; on both error paths the dialog from which the request came stays open.
            if (mPostParseGet.isNetError) {

                mAllMethods.ShowDialog(ActivityTourDetail.this, "", getString(R.string.net_not_available), "OK");
            } else if (mPostParseGet.isOtherError) {

                mAllMethods.ShowDialog(ActivityTourDetail.this, "", "Data not found due to server error.", "OK");
            } else {
                if (mForgotPasswordData != null) {
                    // On success the message is toasted and the drawer screen opens with
                    // CLEAR_TOP, which leaves this screen instead of reloading it. On failure the
                    // server's errors are toasted and the user stays here; a result that is
                    // neither success nor failure shows nothing.
                    if (mForgotPasswordData.isSuccess()) {
                        Toast.makeText(ActivityTourDetail.this, mForgotPasswordData.getData(), Toast.LENGTH_LONG).show();
                        Intent mIntent = new Intent(ActivityTourDetail.this, ActivityDrawer.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
                    } else if (mForgotPasswordData.isFail()) {
                        Toast.makeText(ActivityTourDetail.this, mForgotPasswordData.getErrors(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /*AsyncTask for getting the tour detail*/
    public class getTourDetail extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(ActivityTourDetail.this, "", "Loading..");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            mGetTourDetail = (GetTourDetail) mPostParseGet.gettourDetail(mGetTourDetail, Staticvalues.mStringTourID, mStringUName, mStringPassword);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
            if (mPostParseGet.isNetError) {
                Intent mIntent = new Intent(ActivityTourDetail.this, ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
            } else if (mPostParseGet.isOtherError) {
                mAllMethods.ShowDialog(ActivityTourDetail.this, "", getString(R.string.data_not_found), "OK");
            } else {
                // Nothing is filled unless the response has at least one recommending-authority
                // record; a tour with none keeps the empty layout and sets no ids.
                if (mGetTourDetail != null && (mGetTourDetail.getTourRec().size() > 0)) {
                    mAuthorityArrayList = getData();
                    System.out.print("mAuthorityArrayList " + mAuthorityArrayList.size());
                    mAutorityAdapter = new ActivityTourDetail.AutorityAdapter(ActivityTourDetail.this, mAuthorityArrayList);
                    mExpandableHeightListView.setAdapter(mAutorityAdapter);
                    mTextViewMainTitle.setText(mGetTourDetail.getTour().getName());
                    // Stored before the visibility checks below, which compare it with the
                    // viewer's id.
                    mStringTourUserId = mGetTourDetail.getTour().getUser_id();
                    // Server timestamps are "date time"; sdtc1[1] is the time, and its last three
                    // characters (":ss") are dropped for display.
                    String[] sdtc1 = mGetTourDetail.getTour().getCreated_at().split(" ");
                    try {
                        mTextViewCreatedDate.setText(mAllMethods.DateForamte(sdtc1[0]) + " " + sdtc1[1].substring(0, sdtc1[1].length() - 3));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mTextViewOwerName.setText(mGetTourDetail.getTour().getCreate_user());
                    mTextViewTourCategory.setText(mGetTourDetail.getTour().getTour_type_name());

                    mTextViewActualDay.setText(mGetTourDetail.getTour().getActual_tour_days());

                    if (mGetTourDetail.getTour().getDoc() != null && !(mGetTourDetail.getTour().getDoc().isEmpty())) {
                        mTextViewDocumentName.setText(Html.fromHtml("<u>"+mGetTourDetail.getTour().getDoc()+"</u>"));
                        mLinearLayoutDoc.setVisibility(View.VISIBLE);
                        mViewDoc.setVisibility(View.VISIBLE);
                    } else {
                        mLinearLayoutDoc.setVisibility(View.GONE);
                        mViewDoc.setVisibility(View.GONE);
                    }


                    // The zero timestamp marks a tour the approving authority has not acted on;
                    // the footer badge then shows Pending with "-" for date and remarks.
                    if (mGetTourDetail.getTour().getApprove_date().equalsIgnoreCase("0000-00-00 00:00:00")) {
                        mTextVieFooterwApproveAuthoStatus.setText("Pending");
                        mTextVieFooterwApproveAuthoStatus.setTextColor(Color.BLACK);
                        mTextViewFooterApproveAuthoDate.setText(Html.fromHtml("<b>Changed Date:</b> - "));
                        mTextViewFooterApproveAuthoRemarks.setText(Html.fromHtml("<b>Remarks: </b> - "));
                        mTextVieFooterwApproveAuthoStatus.setBackgroundResource(R.drawable.rect_pending);

                    } else {
                        mTextVieFooterwApproveAuthoStatus.setText("Approved");
                        mTextVieFooterwApproveAuthoStatus.setTextColor(Color.BLACK);
                        String[] sdt1 = mGetTourDetail.getTour().getApprove_date().split(" ");
                        try {
                            mTextViewFooterApproveAuthoDate.setText(Html.fromHtml("<b>Changed Date:</b> " + mAllMethods.DateForamte(sdt1[0]) + " " + sdt1[1].substring(0, sdt1[1].length() - 3)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        mTextViewFooterApproveAuthoRemarks.setText(Html.fromHtml("<b>Remarks:</b> " + mGetTourDetail.getTour().getStatus_remarks()));
                    }


                    mTextViewTottalTour.setText(mGetTourDetail.getTour().getRelated_tour().getTour_total());
                    mTextViewTotlaDay.setText(mGetTourDetail.getTour().getRelated_tour().getDays());

                    mTextViewApproveAutho.setText(mGetTourDetail.getTour().getApprove_user());
                    // Maps the tour status code to text: "p" Pending, "c" Cancel, "abr"
                    // recommended, "rbr" rejected by the recommender, "abau" approved and "rbau"
                    // rejected by the approver. The last two also overwrite the footer badge set
                    // from the approve date; any other code leaves the label unchanged.
                    if (mGetTourDetail.getTour().getStatus().equalsIgnoreCase("p"))
                                mTextViewStatus.setText("Pending");
                            else if (mGetTourDetail.getTour().getStatus().equalsIgnoreCase("c"))
                                mTextViewStatus.setText("Cancel");
                            else if (mGetTourDetail.getTour().getStatus().equalsIgnoreCase("abr"))
                                mTextViewStatus.setText("Recommended By Recommending Authority");
                            else if (mGetTourDetail.getTour().getStatus().equalsIgnoreCase("rbr"))
                                mTextViewStatus.setText("Rejected By Recommending Authority");
                            else if (mGetTourDetail.getTour().getStatus().equalsIgnoreCase("abau"))
                    {
                        mTextViewStatus.setText("Approved By Approving Authority");
                        mTextVieFooterwApproveAuthoStatus.setBackgroundResource(R.drawable.rect_green);
                        mTextVieFooterwApproveAuthoStatus.setText("Approved");
                    }
                    else if (mGetTourDetail.getTour().getStatus().equalsIgnoreCase("rbau")) {
                        mTextViewStatus.setText("Rejected By Approving Authority");
                        mTextVieFooterwApproveAuthoStatus.setText("Reject");
                        mTextVieFooterwApproveAuthoStatus.setTextColor(Color.BLACK);
                        mTextVieFooterwApproveAuthoStatus.setBackgroundResource(R.drawable.rect_reject);
                    }
                   // These two values, together with the ids below, are what the tour menu and the
                   // visibility checks read.
                   mStringStatus = mGetTourDetail.getTour().getStatus();
                   mStringTourStatus = mGetTourDetail.getTour().getTour_status();
                    mTextViewStatusremarks.setText(Html.fromHtml("<b>Status Remarks: </b>" + mGetTourDetail.getTour().getStatus_remarks() + "</b>"));
                    mTextViewJournyAddress.setText(Html.fromHtml("<b>From " + mGetTourDetail.getTour().getFrom_station() + " to " + mGetTourDetail.getTour().getDestination_name()));

                    String[] sdt = mGetTourDetail.getTour().getDeparture_date().split(" ");
                    try {
                        mTextViewFromDate.setText(mAllMethods.DateForamte(sdt[0]) + " " + sdt[1].substring(0, sdt[1].length() - 3));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The raw arrival time is shown first so that, if DateForamte throws a
                    // ParseException below, the label still has a value instead of keeping an
                    // older one.
                    mTextViewToDate.setText(mGetTourDetail.getTour().getArrival_date());

                    String[] sdt1 = mGetTourDetail.getTour().getArrival_date().split(" ");
                    try {
                        mTextViewToDate.setText(mAllMethods.DateForamte(sdt1[0]) + " " + sdt1[1].substring(0, sdt1[1].length() - 3));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // A missing or empty seminar count shows as 0 rather than a blank value.
                    if (mGetTourDetail.getTour().getSeminar_attended_previously() != null && !(mGetTourDetail.getTour().getSeminar_attended_previously().isEmpty())) {
                        mTextViewSemPrev.setText(Html.fromHtml("How many seminar/symposium/workshop/ conference attended previously?: <b> " +  mGetTourDetail.getTour().getSeminar_attended_previously()+" </b>"));
                    } else {
                        mTextViewSemPrev.setText(Html.fromHtml("How many seminar/symposium/workshop/ conference attended previously?: <b> "+"0"+" </b>"));
                    }

                    if (mGetTourDetail.getTour().getSeminar_attended_current_year() != null && !(mGetTourDetail.getTour().getSeminar_attended_current_year().isEmpty())) {
                        mTextViewSemCurrent.setText(Html.fromHtml("How many seminar/symposium/workshop/ conference attended during the current year?: <b> " + mGetTourDetail.getTour().getSeminar_attended_current_year()+" </b>"));

                    } else {
                        mTextViewSemCurrent.setText(Html.fromHtml("How many seminar/symposium/workshop/ conference attended during the current year?: <b> "+"0"+" </b>"));
                    }

                    mTextViewApproveAuthoList.setText(mGetTourDetail.getTour().getApprove_user());
                    // The probation and paper answers compare against "YES" ignoring case, while
                    // the three claim flags and the round-trip flag compare against "1"; any other
                    // value shows "No" with the reject background.
                    if (mGetTourDetail.getTour().getWhether_probation_period_is_completed().equalsIgnoreCase("YES")){
                                mTextViewOP1.setText("Yes");
                                mTextViewOP1.setBackgroundResource(R.drawable.rect_green);
                            }else{
                                mTextViewOP1.setText("No");
                                mTextViewOP1.setBackgroundResource(R.drawable.rect_reject);
                            }

                    if (mGetTourDetail.getTour().getWhether_paper_is_accepted().equalsIgnoreCase("YES")){
                                mTextViewOP2.setText("Yes");
                                mTextViewOP2.setBackgroundResource(R.drawable.rect_green);
                            }else{
                                mTextViewOP2.setText("No");
                                mTextViewOP2.setBackgroundResource(R.drawable.rect_reject);
                            }

                    if (mGetTourDetail.getTour().getIs_claim_of_ta().equalsIgnoreCase("1")){
                                mTextViewOP3.setText("Yes");
                                mTextViewOP3.setBackgroundResource(R.drawable.rect_green);
                            }else{
                                mTextViewOP3.setText("No");
                                mTextViewOP3.setBackgroundResource(R.drawable.rect_reject);
                            }

                    if (mGetTourDetail.getTour().getIs_claim_of_da().equalsIgnoreCase("1")){
                                mTextViewOP4.setText("Yes");
                                mTextViewOP4.setBackgroundResource(R.drawable.rect_green);
                            }else{
                                mTextViewOP4.setText("No");
                                mTextViewOP4.setBackgroundResource(R.drawable.rect_reject);
                            }

                    if (mGetTourDetail.getTour().getIs_claim_of_registration_other().equalsIgnoreCase("1")) {
                                mTextViewOP5.setText("Yes");
                                mTextViewOP5.setBackgroundResource(R.drawable.rect_green);
                            }else{
                                mTextViewOP5.setText("No");
                                mTextViewOP5.setBackgroundResource(R.drawable.rect_reject);
                            }

                    mTextViewJounryMode.setText(mGetTourDetail.getTour().getVehicle_name() + " - " + mGetTourDetail.getTour().getNew_vehicleno());

                    if (mGetTourDetail.getTour().getIs_round_trip().equalsIgnoreCase("1"))
                        mTextViewisRoundTrip.setText("Yes");
                    else
                        mTextViewisRoundTrip.setText("No");

                    // The viewer's own id comes from the response's user object, not from
                    // preferences; it must be set before the checks below, which compare it with
                    // the owner, recommender and approver ids.
                    mStringRecId = mGetTourDetail.getTour().getRec_by();
                    mStringApproveId = mGetTourDetail.getTour().getApprove_by();
                    mStringUserId = mGetTourDetail.getUser().getId();

                    mTextViewJOurneyDesc.setText(mGetTourDetail.getTour().getPurpose_of_journey());
                    mTextViewJRemarks.setText(mGetTourDetail.getTour().getRemarks());

                    // Mirrors the Edit rule in the tour menu: the menu icon shows for a pending
                    // tour's creator while tour_status is "0", for the recommender while pending,
                    // and for the approver after "abr".
                    if ((mStringStatus.equalsIgnoreCase("p") && mStringUserId.equalsIgnoreCase(mStringTourUserId) &&
                            mStringTourStatus.equalsIgnoreCase("0")) ||
                            (mStringStatus.equalsIgnoreCase("p") && mStringUserId.equalsIgnoreCase(mStringRecId)) ||
                            ((mStringStatus.equalsIgnoreCase("abr") && mStringUserId.equalsIgnoreCase(mStringApproveId)))) {
                        mImageViewTourmnu.setVisibility(View.VISIBLE);
                        Log.d("Tourdetail","1");
                    }

                    // Mirrors the menu's Cancel rule for the owner: any open status shows the
                    // icon, while an approved tour shows it only when the arrival time equals the
                    // current time to the second and hides it otherwise; a parse failure leaves
                    // the icon as it was.
                    if ((mStringUserId.equalsIgnoreCase(mStringTourUserId)) && (!mStringStatus.equalsIgnoreCase("c")) &&
                            (!mStringStatus.equalsIgnoreCase("rbr")) && (!mStringStatus.equalsIgnoreCase("rbau"))) {
                        if (mStringStatus.equalsIgnoreCase("abau")) {
                            Calendar c = Calendar.getInstance();
                            System.out.println("Current time => " + c.getTime());
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            mStringCurrentDate = df.format(c.getTime());

                            mStringToDate = mGetTourDetail.getTour().getArrival_date();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                mDateCurrent = sdf.parse(mStringCurrentDate);
                                mDateToDate = sdf.parse(mStringToDate);
                                System.out.println("Current " + sdf.format(mDateCurrent));
                                System.out.println("To Date " + sdf.format(mDateToDate));
                                if (mDateToDate.compareTo(mDateCurrent) > 0) {
                                    System.out.println("Date1 is after Date2");
                                    mImageViewTourmnu.setVisibility(View.GONE);
                                } else if (mDateToDate.compareTo(mDateCurrent) < 0) {
                                    System.out.println("Date1 is before Date2");
                                    mImageViewTourmnu.setVisibility(View.GONE);
                                } else if (mDateToDate.compareTo(mDateCurrent) == 0) {
                                    System.out.println("Date1 is equal to Date2");
                                    mImageViewTourmnu.setVisibility(View.VISIBLE);
                                }
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                        } else
                            mImageViewTourmnu.setVisibility(View.VISIBLE);
                        Log.d("Tourdetail","2");
                    }

                    // A cancelled tour always hides the icon, whatever the earlier checks set;
                    // otherwise the recommender on "p" or the approver on "abr" sees it.
                    if ((!mStringStatus.equalsIgnoreCase("c"))) {
                        if ((mStringStatus.equalsIgnoreCase("p") && mStringUserId.equalsIgnoreCase(mStringRecId))) {
                            mImageViewTourmnu.setVisibility(View.VISIBLE);
                            Log.d("Tourdetail","3");
                        } else if ((mStringStatus.equalsIgnoreCase("abr") && mStringUserId.equalsIgnoreCase(mStringApproveId))) {
                            mImageViewTourmnu.setVisibility(View.VISIBLE);
                            Log.d("Tourdetail","4");
                        }
                    }else
                    {

                        mImageViewTourmnu.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /*AsyncTask for reloading the tour detail on refresh*/
    public class getTourDetailAfter extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            mGetTourDetail = (GetTourDetail) mPostParseGet.gettourDetail(mGetTourDetail, Staticvalues.mStringTourID, mStringUName, mStringPassword);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
            // As on first load, a network failure during refresh opens the offline screen rather
            // than showing a dialog.
            if (mPostParseGet.isNetError) {
                Intent mIntent = new Intent(ActivityTourDetail.this, ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
            } else if (mPostParseGet.isOtherError) {
                mAllMethods.ShowDialog(ActivityTourDetail.this, "", getString(R.string.data_not_found), "OK");
            } else {
                // Same guard as the first load: an empty record list leaves every field as it was
                // from the previous fetch.
                if (mGetTourDetail != null && (mGetTourDetail.getTourRec().size() > 0)) {
                    mAuthorityArrayList = getData();
                    System.out.print("mAuthorityArrayList " + mAuthorityArrayList.size());
                    mAutorityAdapter = new ActivityTourDetail.AutorityAdapter(ActivityTourDetail.this, mAuthorityArrayList);
                    mExpandableHeightListView.setAdapter(mAutorityAdapter);
                    mTextViewMainTitle.setText(mGetTourDetail.getTour().getName());
                    mStringTourUserId = mGetTourDetail.getTour().getUser_id();
                    String[] sdtc1 = mGetTourDetail.getTour().getCreated_at().split(" ");
                    try {
                        mTextViewCreatedDate.setText(mAllMethods.DateForamte(sdtc1[0]) + " " + sdtc1[1].substring(0, sdtc1[1].length() - 3));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mTextViewOwerName.setText(mGetTourDetail.getTour().getCreate_user());
                    mTextViewTourCategory.setText(mGetTourDetail.getTour().getTour_type_name());

                    mTextViewActualDay.setText(mGetTourDetail.getTour().getActual_tour_days());

                    if (mGetTourDetail.getTour().getDoc() != null && !(mGetTourDetail.getTour().getDoc().isEmpty())) {
                        mTextViewDocumentName.setText(Html.fromHtml("<u>"+mGetTourDetail.getTour().getDoc()+"</u>"));
                        mLinearLayoutDoc.setVisibility(View.VISIBLE);
                        mViewDoc.setVisibility(View.VISIBLE);
                    } else {
                        mLinearLayoutDoc.setVisibility(View.GONE);
                        mViewDoc.setVisibility(View.GONE);
                    }


                    if (mGetTourDetail.getTour().getApprove_date().equalsIgnoreCase("0000-00-00 00:00:00")) {
                        mTextVieFooterwApproveAuthoStatus.setText("Pending");
                        mTextVieFooterwApproveAuthoStatus.setTextColor(Color.BLACK);
                        mTextViewFooterApproveAuthoDate.setText(Html.fromHtml("<b>Changed Date:</b> - "));
                        mTextViewFooterApproveAuthoRemarks.setText(Html.fromHtml("<b>Remarks: </b> - "));
                        mTextVieFooterwApproveAuthoStatus.setBackgroundResource(R.drawable.rect_pending);

                    } else {
                        mTextVieFooterwApproveAuthoStatus.setText("Approved");
                        mTextVieFooterwApproveAuthoStatus.setTextColor(Color.BLACK);

                        String[] sdt1 = mGetTourDetail.getTour().getApprove_date().split(" ");
                        try {
                            mTextViewFooterApproveAuthoDate.setText(Html.fromHtml("<b>Changed Date:</b> " + mAllMethods.DateForamte(sdt1[0]) + " " + sdt1[1].substring(0, sdt1[1].length() - 3)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        mTextViewFooterApproveAuthoRemarks.setText(Html.fromHtml("<b>Remarks:</b> " + mGetTourDetail.getTour().getStatus_remarks()));
                    }


                    mTextViewTottalTour.setText(mGetTourDetail.getTour().getRelated_tour().getTour_total());
                    mTextViewTotlaDay.setText(mGetTourDetail.getTour().getRelated_tour().getDays());

                    mTextViewApproveAutho.setText(mGetTourDetail.getTour().getApprove_user());
                    if (mGetTourDetail.getTour().getStatus().equalsIgnoreCase("p"))
                        mTextViewStatus.setText("Pending");
                    else if (mGetTourDetail.getTour().getStatus().equalsIgnoreCase("c"))
                        mTextViewStatus.setText("Cancel");
                    else if (mGetTourDetail.getTour().getStatus().equalsIgnoreCase("abr"))
                        mTextViewStatus.setText("Recommended By Recommending Authority");
                    else if (mGetTourDetail.getTour().getStatus().equalsIgnoreCase("rbr"))
                        mTextViewStatus.setText("Rejected By Recommending Authority");
                    else if (mGetTourDetail.getTour().getStatus().equalsIgnoreCase("abau"))
                    {
                        mTextViewStatus.setText("Approved By Approving Authority");
                        mTextVieFooterwApproveAuthoStatus.setBackgroundResource(R.drawable.rect_green);
                        mTextVieFooterwApproveAuthoStatus.setText("Approved");
                    }
                    else if (mGetTourDetail.getTour().getStatus().equalsIgnoreCase("rbau")) {
                        mTextViewStatus.setText("Rejected By Approving Authority");
                        mTextVieFooterwApproveAuthoStatus.setText("Reject");
                        mTextVieFooterwApproveAuthoStatus.setTextColor(Color.BLACK);
                        mTextVieFooterwApproveAuthoStatus.setBackgroundResource(R.drawable.rect_reject);
                    }
                    // The status fields are refreshed here, so a menu opened after a refresh
                    // follows the server's current status.
                    mStringStatus = mGetTourDetail.getTour().getStatus();
                    mStringTourStatus = mGetTourDetail.getTour().getTour_status();
                    mTextViewStatusremarks.setText(Html.fromHtml("<b>Status Remarks: </b>" + mGetTourDetail.getTour().getStatus_remarks() + "</b>"));
                    mTextViewJournyAddress.setText(Html.fromHtml("<b>From " + mGetTourDetail.getTour().getFrom_station() + " to " + mGetTourDetail.getTour().getDestination_name()));

                    String[] sdt = mGetTourDetail.getTour().getDeparture_date().split(" ");
                    try {
                        mTextViewFromDate.setText(mAllMethods.DateForamte(sdt[0]) + " " + sdt[1].substring(0, sdt[1].length() - 3));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mTextViewToDate.setText(mGetTourDetail.getTour().getArrival_date());

                    String[] sdt1 = mGetTourDetail.getTour().getArrival_date().split(" ");
                    try {
                        mTextViewToDate.setText(mAllMethods.DateForamte(sdt1[0]) + " " + sdt1[1].substring(0, sdt1[1].length() - 3));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mTextViewApproveAuthoList.setText(mGetTourDetail.getTour().getApprove_user());
                    if (mGetTourDetail.getTour().getWhether_probation_period_is_completed().equalsIgnoreCase("YES")){
                        mTextViewOP1.setText("Yes");
                        mTextViewOP1.setBackgroundResource(R.drawable.rect_green);
                    }
                    else{
                        mTextViewOP1.setText("No");
                        mTextViewOP1.setBackgroundResource(R.drawable.rect_reject);
                    }

                    if (mGetTourDetail.getTour().getWhether_paper_is_accepted().equalsIgnoreCase("YES")){
                        mTextViewOP2.setText("Yes");
                        mTextViewOP2.setBackgroundResource(R.drawable.rect_green);
                    }
                    else{
                        mTextViewOP2.setText("No");
                        mTextViewOP2.setBackgroundResource(R.drawable.rect_reject);
                    }

                    if (mGetTourDetail.getTour().getIs_claim_of_ta().equalsIgnoreCase("1")){
                        mTextViewOP3.setText("Yes");
                        mTextViewOP3.setBackgroundResource(R.drawable.rect_green);
                    }
                    else{
                        mTextViewOP3.setText("No");
                        mTextViewOP3.setBackgroundResource(R.drawable.rect_reject);
                    }

                    if (mGetTourDetail.getTour().getIs_claim_of_da().equalsIgnoreCase("1")){
                        mTextViewOP4.setText("Yes");
                        mTextViewOP4.setBackgroundResource(R.drawable.rect_green);
                    }
                    else{
                        mTextViewOP4.setText("No");
                        mTextViewOP4.setBackgroundResource(R.drawable.rect_reject);
                    }

                    if (mGetTourDetail.getTour().getIs_claim_of_registration_other().equalsIgnoreCase("1")) {
                        mTextViewOP5.setText("Yes");
                        mTextViewOP5.setBackgroundResource(R.drawable.rect_green);
                    }else{
                        mTextViewOP5.setText("No");
                        mTextViewOP5.setBackgroundResource(R.drawable.rect_reject);
                    }

                    mTextViewJounryMode.setText(mGetTourDetail.getTour().getVehicle_name() + " - " + mGetTourDetail.getTour().getNew_vehicleno());


                    if (mGetTourDetail.getTour().getIs_round_trip().equalsIgnoreCase("1"))
                        mTextViewisRoundTrip.setText("Yes");
                    else
                        mTextViewisRoundTrip.setText("No");

                    mStringRecId = mGetTourDetail.getTour().getRec_by();
                    mStringApproveId = mGetTourDetail.getTour().getApprove_by();
                    // As in the first load, the viewer's id is refreshed before the visibility
                    // checks that follow.
                    mStringUserId = mGetTourDetail.getUser().getId();

                    mTextViewJOurneyDesc.setText(mGetTourDetail.getTour().getPurpose_of_journey());
                    mTextViewJRemarks.setText(mGetTourDetail.getTour().getRemarks());

                    // The same three visibility rules as in the first load, so after a refresh the
                    // icon matches the server's current status and roles.
                    if ((mStringStatus.equalsIgnoreCase("p") && mStringUserId.equalsIgnoreCase(mStringTourUserId) &&
                            mStringTourStatus.equalsIgnoreCase("0")) ||
                            (mStringStatus.equalsIgnoreCase("p") && mStringUserId.equalsIgnoreCase(mStringRecId)) ||
                            ((mStringStatus.equalsIgnoreCase("abr") && mStringUserId.equalsIgnoreCase(mStringApproveId)))) {
                        mImageViewTourmnu.setVisibility(View.VISIBLE);
                        Log.d("Tourdetail","1");
                    }

                    if ((mStringUserId.equalsIgnoreCase(mStringTourUserId)) && (!mStringStatus.equalsIgnoreCase("c")) &&
                            (!mStringStatus.equalsIgnoreCase("rbr")) && (!mStringStatus.equalsIgnoreCase("rbau"))) {
                        if (mStringStatus.equalsIgnoreCase("abau")) {
                            Calendar c = Calendar.getInstance();
                            System.out.println("Current time => " + c.getTime());
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            mStringCurrentDate = df.format(c.getTime());

                            mStringToDate = mGetTourDetail.getTour().getArrival_date();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                mDateCurrent = sdf.parse(mStringCurrentDate);
                                mDateToDate = sdf.parse(mStringToDate);
                                System.out.println("Current " + sdf.format(mDateCurrent));
                                System.out.println("To Date " + sdf.format(mDateToDate));
                                if (mDateToDate.compareTo(mDateCurrent) > 0) {
                                    System.out.println("Date1 is after Date2");
                                    mImageViewTourmnu.setVisibility(View.GONE);
                                } else if (mDateToDate.compareTo(mDateCurrent) < 0) {
                                    System.out.println("Date1 is before Date2");
                                    mImageViewTourmnu.setVisibility(View.GONE);
                                } else if (mDateToDate.compareTo(mDateCurrent) == 0) {
                                    System.out.println("Date1 is equal to Date2");
                                    mImageViewTourmnu.setVisibility(View.VISIBLE);
                                }
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                        } else
                            mImageViewTourmnu.setVisibility(View.VISIBLE);
                        Log.d("Tourdetail","2");
                    }

                    if ((!mStringStatus.equalsIgnoreCase("c"))) {
                        if ((mStringStatus.equalsIgnoreCase("p") && mStringUserId.equalsIgnoreCase(mStringRecId))) {
                            mImageViewTourmnu.setVisibility(View.VISIBLE);
                            Log.d("Tourdetail","3");
                        } else if ((mStringStatus.equalsIgnoreCase("abr") && mStringUserId.equalsIgnoreCase(mStringApproveId))) {
                            mImageViewTourmnu.setVisibility(View.VISIBLE);
                            Log.d("Tourdetail","4");
                        }
                    }else
                    {

                        mImageViewTourmnu.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /*ALert  Recomended*/
    public void showRecomendPopup(final String tourid) {
        LayoutInflater li = LayoutInflater.from(ActivityTourDetail.this);
        View promptsViewr = li.inflate(R.layout.dialog_remarks, null);

        AlertDialog.Builder alertDialogBuilderr = new AlertDialog.Builder(
                new ContextThemeWrapper(ActivityTourDetail.this,
                        android.R.style.Theme_Holo_Light_Dialog));
        alertDialogBuilderr.setView(promptsViewr);
        final TextView mTextViewT2r = (TextView) promptsViewr.findViewById(R.id.dialog_txt_2);
        mTextViewT2r.setText("Are you sure you want to recommend this tour?");
        final EditText mEditTextr = (EditText) promptsViewr.findViewById(R.id.dialog_txt_remark);
        alertDialogBuilderr.setCancelable(false)
                .setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int id) {

                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    // Cancel clears the remarks field and hides the keyboard; since the builder is
                    // not cancelable, this button or a valid submit is the only way to leave apart
                    // from the system dismissing it.
                    public void onClick(DialogInterface dialog, int which) {
                        mEditTextr.setText("");
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mEditTextr.getWindowToken(), 0);
                    }
                });

        alertDialog = alertDialogBuilderr.create();
        alertDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean wantToCloseDialog = false;
                // Remarks are trimmed, so whitespace alone counts as empty and only raises the
                // "Enter Remarks" prompt; the status code and tour id are still stored first.
                mStringremarks = mEditTextr.getText().toString().trim();
                Staticvalues.mStringTourID = tourid;
                mStringStatusValue = "abr";

                if (mStringremarks.equalsIgnoreCase("")) {
                    mAllMethods.ShowDialog(ActivityTourDetail.this, "", "Enter Remarks", "OK");
                } else {
                    if (mAllMethods.check_Internet()) {
                        mAllMethods.hideSoftKeyboard(ActivityTourDetail.this, mEditTextr);
                        new changeStatus().execute();
                    } else {
                        Intent mIntent = new Intent(ActivityTourDetail.this, ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
                    }
                }


                if (wantToCloseDialog)
                    alertDialog.dismiss();
            }
        });
    }
}

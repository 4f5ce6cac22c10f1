/*
 * Loads the signed-in user's tours from the server with a user name and password kept in shared
 * preferences, and lists each tour as a card with its route, date range, creator and a coloured
 * status badge. Tapping a card opens the tour detail screen, and the card's menu can cancel,
 * recommend, reject or approve the tour after asking for remarks. onCreateView reads the
 * credentials and starts one of two background loads; each load replaces mGetAllTourData, then
 * getMyTourList copies its tours into a new list that a fresh MytourAdapter shows. For a status
 * change, the dialog's submit button stores the tour ID, remarks and status code in shared fields
 * and then starts changeStatus, which sends them and reloads the list on success. The fields and
 * the single alertDialog are shared between the dialogs and the tasks, so each must be written
 * before the task that reads it is started.
 */
package fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.travel.tourapp.ActivityOffline;
import com.travel.tourapp.ActivityTourDetail;
import com.travel.tourapp.AllMethods;
import com.travel.tourapp.PostParseGet;
import com.travel.tourapp.R;
import com.travel.tourapp.Staticvalues;
import com.travel.tourapp.TourApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import parser.ForgotPasswordData;
import parser.GetAllTourData;
import parser.GetUserData;
import parser.TourData;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

public class MyTour extends Fragment implements
        SwipyRefreshLayout.OnRefreshListener {
    TextView mTextViewNoData;
    ListView mListView;
    AllMethods mAllMethods;
    MytourAdapter adapter;
    /**
     * Shared by getTourData and changeStatus, which both create it in onPreExecute and dismiss it
     * in onPostExecute; onPause also dismisses it, so a load that outlives the visible screen does
     * not leave the spinner up.
     */
    ProgressDialog mProgressDialog;
    /**
     * Besides making the requests, this object carries the isNetError and isOtherError flags that
     * every task checks, in that order, before it reads any returned data.
     */
    PostParseGet mPostParseGet;
    /**
     * Passed into each getAllTour call and replaced by its result, so it always holds the latest
     * response; getMyTourList and getRecoTourList both read from it and need it to be non-null.
     */
    GetAllTourData mGetAllTourData;
    ArrayList<TourData> mTourDatas;
    SwipyRefreshLayout mSwipyRefreshLayout;

    GetUserData mGetUserData;

    /**
     * The user name, password and uid come from shared preferences in onCreateView; mStringremarks
     * and mStringStatusValue are written by a dialog's submit button and read by changeStatus on
     * its background thread; the two date strings are filled each time a card menu opens.
     */
    String mStringCurrentDate = "", mStringToDate = "", mStringUName = "",
            mStringPassword = "", mStringremarks = "",
            mStringStatusValue = "", mStringRecId = "", mStringApproveId = "",
            mStringStatus = "", mStringTourStatus = "", mStringTourUserId = "",
            mStringUserId = "";

    /**
     * Parsed from the two date strings only when an approved tour's menu opens, to decide whether
     * Cancel is shown.
     */
    Date mDateCurrent,mDateToDate;
    /**
     * The list the current adapter shows; each successful load replaces it with a new list from
     * getMyTourList.
     */
    ArrayList<GetAllTourData.MyTourListData> mTourListDataArrayList;
    /**
     * Passed into changeTourStatus and replaced by its result; changeStatus reads its success and
     * fail flags and its message or errors text.
     */
    ForgotPasswordData mForgotPasswordData;
    /**
     * Holds whichever remarks dialog was opened last; changeStatus dismisses this dialog on
     * success, so it must be assigned and shown before that task starts, which the submit handlers
     * ensure because they only exist once the dialog is shown.
     */
    AlertDialog alertDialog;
    /**
     * Static, so one list is shared by every instance of this fragment; it is replaced with an
     * empty list each time a view is created.
     */
    public static ArrayList<GetAllTourData.RecomedListData> mArrayListStaticReco;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.layout_my_tour, container, false);
        mListView = (ListView) rootView.findViewById(R.id.recycler_view_my_tour);
        mTextViewNoData = (TextView) rootView.findViewById(R.id.txt_no_data);
        mTourDatas = new ArrayList<TourData>();

        mSwipyRefreshLayout = (SwipyRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        mSwipyRefreshLayout.setOnRefreshListener(this);
        mArrayListStaticReco = new ArrayList<>();
        mGetUserData = new GetUserData();

        mGetAllTourData = new GetAllTourData();
        mTourListDataArrayList = new ArrayList<>();
        mPostParseGet = new PostParseGet(getActivity());
        mAllMethods = new AllMethods(getActivity());
        mForgotPasswordData=new ForgotPasswordData();

        // Reads the private "tourpref" store; a missing key gives an empty string, so a user who
        // never signed in sends empty credentials and an empty uid.
        SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("tourpref",
                getActivity().MODE_PRIVATE);
        mStringUName = mSharedPreferences.getString("uname", "");
        mStringPassword = mSharedPreferences.getString("password", "");
        mStringUserId = mSharedPreferences.getString("uid", "");
        // isLoading is set to true by getTourData once a response with tours arrives, so only the
        // first load in the app's run shows a blocking progress dialog and later screens reload
        // without one.
        if (TourApplication.isLoading == true)
        {
            // Both branches check connectivity first and show the "net not available" dialog
            // instead of starting a request, leaving the list empty.
            if (mAllMethods.check_Internet()) {
                new getTourWithoutLoaderData().execute();
            } else {
                mAllMethods.ShowDialog(getActivity(), "", getString(R.string.net_not_available), "OK");
            }
        }
        else {
            if (mAllMethods.check_Internet()) {
                new getTourData().execute();
            } else {
                mAllMethods.ShowDialog(getActivity(), "", getString(R.string.net_not_available), "OK");
            }
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // The null check covers a fragment that is paused before any task has created a progress
        // dialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Full load with a blocking "Loading.." dialog; used for the first load and for the reload
     * after a status change.
     */
    public class getTourData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(getActivity(), "",
                    "Loading..");
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // The call runs off the main thread and its result replaces the shared response
            // object, which onPostExecute reads back on the main thread.
            mGetAllTourData = (GetAllTourData) mPostParseGet.getAllTour(mGetAllTourData, mStringUName, mStringPassword);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }


            // A network failure leaves this screen for ActivityOffline, with CLEAR_TOP set; a
            // server or parsing failure only shows a "data not found" dialog and keeps the current
            // list.
            if (mPostParseGet.isNetError) {
                Intent mIntent = new Intent(getActivity(), ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
            } else if (mPostParseGet.isOtherError) {
                mAllMethods.ShowDialog(getActivity(), "", getString(R.string.data_not_found), "OK");

            } else {
                // If the response or its tours part is null, nothing changes on screen and
                // isLoading stays as it was.
                if (mGetAllTourData != null && mGetAllTourData.getTours() != null) {
                    // Set as soon as tours arrive, even if there are none, so later loads skip the
                    // progress dialog.
                    TourApplication.isLoading = true;
                    // A non-empty list swaps the no-data text for the list; an empty one does the
                    // reverse, so exactly one of the two views is visible after each successful
                    // load.
                    if (mGetAllTourData.getTours().getData().size() > 0) {
                        mTourListDataArrayList = getMyTourList();

                        adapter = new MytourAdapter(getActivity(), mTourListDataArrayList);
                        mListView.setAdapter(adapter);
                        mTextViewNoData.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                    mTextViewNoData.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    }

                }
            }

        }

    }

    /**
     * Same request and result handling as getTourData, but with no progress dialog and without
     * touching isLoading; used when the app has already loaded once and for swipe refresh.
     */
    public class getTourWithoutLoaderData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            mGetAllTourData = (GetAllTourData) mPostParseGet.getAllTour(mGetAllTourData, mStringUName, mStringPassword);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Errors are handled in the same order as in getTourData: network failure first, then
            // other failure, then the data.
            if (mPostParseGet.isNetError) {
                Intent mIntent = new Intent(getActivity(), ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
            } else if (mPostParseGet.isOtherError) {
                mAllMethods.ShowDialog(getActivity(), "", getString(R.string.data_not_found), "OK");

            } else {
                if (mGetAllTourData != null && mGetAllTourData.getTours() != null) {

                    if (mGetAllTourData.getTours().getData().size() > 0) {
                        mTourListDataArrayList = getMyTourList();

                        adapter = new MytourAdapter(getActivity(), mTourListDataArrayList);
                        mListView.setAdapter(adapter);
                        mTextViewNoData.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mTextViewNoData.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }

                }
            }

        }

    }

    /**
     * Row source for the tour list; it keeps a reference to the list it was given, and each load
     * builds a new adapter instead of changing this one.
     */
    public class MytourAdapter extends BaseAdapter {

        ArrayList<GetAllTourData.MyTourListData> feedItemList;

        public MytourAdapter(FragmentActivity activity, ArrayList<GetAllTourData.MyTourListData> mArrayListTourDatas) {
            this.feedItemList = mArrayListTourDatas;
        }

        @Override
        public int getCount() {
            // Empty list gives zero rows, but the empty case is normally shown by the no-data
            // text, because the loads only create an adapter when tours exist.
            return feedItemList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position index itself rather than the tour; the row code reads tours
            // straight from feedItemList.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflator = getActivity().getLayoutInflater();
            View view1 = inflator.inflate(R.layout.row_my_tour, null);

            TextView tourname = (TextView) view1.findViewById(R.id.txt_tour_name);
            TextView tourdate = (TextView) view1.findViewById(R.id.txt_tour_date);
            TextView tourcreated = (TextView) view1.findViewById(R.id.txt_tour_created_by);
            TextView touraddress = (TextView) view1.findViewById(R.id.txt_tour_address);
            final TextView createddate = (TextView) view1.findViewById(R.id.txt_tour_created_on);
            TextView status = (TextView) view1.findViewById(R.id.txt_tour_status);
            final ImageView imgoption = (ImageView) view1.findViewById(R.id.img_menu);
            CardView mCardView = (CardView) view1.findViewById(R.id.card_view);
            // Expects created_at as a date and a time with seconds separated by one space; the
            // date part goes through DateForamte and the time loses its last three characters, so
            // "14:30:00" shows as "14:30".
            String[] sdtc1 = feedItemList.get(i).getCreated_at().split(" ");
            try {
                createddate.setText(Html.fromHtml("<i>  created on: " + mAllMethods.DateForamte(sdtc1[0]) + " " + sdtc1[1].substring(0, sdtc1[1].length() - 3) + "</i>"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tourname.setText(feedItemList.get(i).getName());
            tourcreated.setText(feedItemList.get(i).getUser_name());

            // Status codes are matched ignoring case: c shows Cancel, p shows Pending, abr shows
            // Recommended, rbau and rbr both show Rejected, and any other code, abau included,
            // falls through to Approved with the green background.
            status.setTextColor(Color.WHITE);
            if (feedItemList.get(i).getStatus().equalsIgnoreCase("c")) {
                status.setBackgroundResource(R.drawable.rect_reject);
                status.setText("Cancel");
            } else if (feedItemList.get(i).getStatus().equalsIgnoreCase("p")) {
                status.setBackgroundResource(R.drawable.rect_pending);
                status.setText("Pending");
            } else if (feedItemList.get(i).getStatus().equalsIgnoreCase("abr")) {
                status.setBackgroundResource(R.drawable.rect_green);
                status.setText("Recommended");
            } else if (feedItemList.get(i).getStatus().equalsIgnoreCase("rbau")) {
                status.setBackgroundResource(R.drawable.rect_reject);
                status.setText("Rejected");
            } else if (feedItemList.get(i).getStatus().equalsIgnoreCase("rbr")) {
                status.setBackgroundResource(R.drawable.rect_reject);
                status.setText("Rejected");
            } else {
                status.setBackgroundResource(R.drawable.rect_green);
                status.setText("Approved");
            }
            // Html.fromHtml renders the two station names in bold around a plain "to".
            touraddress.setText(Html.fromHtml("<b>" + feedItemList.get(i).getFrom_station() + "</b> to <b>"
                    + feedItemList.get(i).getTo_station() + "</b>"));
            // Departure and arrival use the same date and time form as created_at, so a departure
            // time of "09:05:00" and an arrival time of "18:40:00" show as "09:05 to 18:40" after
            // each date.
            String[] sdtd1 = feedItemList.get(i).getDeparture_date().split(" ");
            String[] sdta1 = feedItemList.get(i).getArrival_date().split(" ");
            try {

                tourdate.setText(mAllMethods.DateForamte(sdtd1[0]) + " " + sdtd1[1].substring(0, sdtd1[1].length() - 3) + " to "
                        + mAllMethods.DateForamte(sdta1[0]) + " " + sdta1[1].substring(0, sdta1[1].length() - 3));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The selected tour reaches the detail screen through the static Staticvalues fields,
            // not intent extras, so both are written before the activity starts; mode "MT" is set
            // for tours opened from this list.
            mCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Staticvalues.mStringMode = "MT";
                    Staticvalues.mStringTourID = feedItemList.get(i).getId();
                    Intent mIntent = new Intent(getActivity(), ActivityTourDetail.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(mIntent);
                }
            });
            imgoption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The menu is rebuilt from the menu resource on every tap, so visibility
                    // changes made below apply only to this one popup.
                    PopupMenu popup = new PopupMenu(getActivity(), imgoption);
                    //Inflating the Popup using xml file
                    popup.getMenuInflater().inflate(R.menu.menu_tour, popup.getMenu());


                    // Only the Cancel item's visibility is changed in this code; the other items
                    // show as the menu resource defines them.
                    final MenuItem itemCancel = popup.getMenu().findItem(R.id.two);

                    // The current time is formatted with the same pattern the server dates use, so
                    // both strings can be parsed back with one formatter below.
                    Calendar c = Calendar.getInstance();
                    System.out.println("Current time => " + c.getTime());
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                     mStringCurrentDate = df.format(c.getTime());
                     mStringToDate = feedItemList.get(i).getArrival_date();

                    // cancel is offered only to the tour's owner while it is still active
                    if (mStringUserId.equalsIgnoreCase(feedItemList.get(i).getUser_id())
                            && (!feedItemList.get(i).getStatus().equalsIgnoreCase("c"))
                            && (!feedItemList.get(i).getStatus().equalsIgnoreCase("rbr"))
                            && (!feedItemList.get(i).getStatus().equalsIgnoreCase("rbau"))

                            ) {
                        // For an approved tour, Cancel is shown only when the arrival time equals
                        // the current time to the second: an arrival after now gives compareTo
                        // greater than zero and hides it, one before now gives less than zero and
                        // hides it. Owned tours in any other allowed status, such as p or abr,
                        // always get Cancel. If either date fails to parse, visibility is left as
                        // the resource set it.
                        if (feedItemList.get(i).getStatus().equalsIgnoreCase("abau")) {


                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                 mDateCurrent = sdf.parse(mStringCurrentDate);
                                 mDateToDate = sdf.parse(mStringToDate);

                                System.out.println("Current " + sdf.format(mDateCurrent));
                                System.out.println("To Date " + sdf.format(mDateToDate));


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

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            itemCancel.setVisible(true);
                        }


                        Log.d("Tourdetail", "2");

                    }
                    // Item one opens details and items two to five open a remarks dialog that
                    // sends c (cancel), abr (recommend), rbr (reject) or abau (approve); returning
                    // true marks every click as handled.
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.one:
                                    Staticvalues.mStringTourID = feedItemList.get(i).getId();
                                    Staticvalues.mStringMode = "MT";
                                    Intent mIntent = new Intent(getActivity(), ActivityTourDetail.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    getActivity().startActivity(mIntent);

                                    break;
                                case R.id.two:
                                    // Stored when the dialog opens and again on submit, so the ID
                                    // sent is the one for this row even if another row was used in
                                    // between.
                                    Staticvalues.mStringTourID = feedItemList.get(i).getId();

                                    LayoutInflater li = LayoutInflater.from(getActivity());
                                    // All four status dialogs reuse the dialog_remarks layout;
                                    // this cancel dialog keeps the layout's own prompt text, while
                                    // the other three overwrite it.
                                    View promptsView = li.inflate(R.layout.dialog_remarks, null);

                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                            new ContextThemeWrapper(getActivity(),
                                                    android.R.style.Theme_Holo_Light_Dialog));

                                    alertDialogBuilder.setView(promptsView);

                                    final EditText mEditText = (EditText) promptsView
                                            .findViewById(R.id.dialog_txt_remark);

                                    // The positive button is given an empty listener only so that
                                    // it exists; the real handler is attached after show(),
                                    // because a builder button closes the dialog on any click and
                                    // getButton has no button to return before the dialog is
                                    // shown.
                                    alertDialogBuilder.setCancelable(false)
                                            .setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            })
                                            // negative button text and action
                                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                                                }
                                            });

                                    alertDialog = alertDialogBuilder.create();
                                    // Keeps the keyboard open for the remarks field as soon as the
                                    // dialog appears.
                                    alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                                    alertDialog.show();
                                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Never set to true here, so this handler never closes
                                            // the dialog; it stays open for another try after an
                                            // empty remark or a failed request, and changeStatus
                                            // closes it on success.
                                            Boolean wantToCloseDialog = false;

                                            // Remarks are trimmed before the empty check, so input
                                            // of only spaces counts as empty and just shows the
                                            // "Enter Remarks" dialog without sending anything.
                                            mStringremarks = mEditText.getText().toString().trim();
                                            Staticvalues.mStringTourID = feedItemList.get(i).getId();
                                            // The status code and remarks must be in the shared
                                            // fields before changeStatus is executed, since its
                                            // background step reads them from there.
                                            mStringStatusValue = "c";
                                            if (mStringremarks.equalsIgnoreCase("")) {
                                                mAllMethods.ShowDialog(getActivity(), "", "Enter Remarks", "OK");
                                            } else {
                                                if (mAllMethods.check_Internet()) {
                                                    mAllMethods.hideSoftKeyboard(getActivity(), mEditText);
                                                    new changeStatus().execute();
                                                } else {
                                                    // Without a connection the dialog stays open behind
                                                    // the offline screen and no request is made.
                                                    Intent mIntent = new Intent(getActivity(), ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(mIntent);
                                                }

                                            }

                                            if (wantToCloseDialog)
                                                alertDialog.dismiss();
                                            //else dialog stays open. Make sure you have an obvious way to close the dialog especially if you set cancellable to false.
                                        }
                                    });

                                    break;

                                case R.id.three:
                                    Staticvalues.mStringTourID = feedItemList.get(i).getId();
                                    LayoutInflater lir = LayoutInflater.from(getActivity());
                                    View promptsViewr = lir.inflate(R.layout.dialog_remarks, null);

                                    AlertDialog.Builder alertDialogBuilderr = new AlertDialog.Builder(
                                            new ContextThemeWrapper(getActivity(),
                                                    android.R.style.Theme_Holo_Light_Dialog));

                                    alertDialogBuilderr.setView(promptsViewr);
                                    // Replaces the layout's prompt with a recommend question; the
                                    // remarks field and button wiring match the cancel dialog.
                                    final TextView mTextView1 = (TextView) promptsViewr.findViewById(R.id.dialog_txt_2);
                                    mTextView1.setText("Are you sure you want to recommend this tour?");


                                    final EditText mEditTextr = (EditText) promptsViewr
                                            .findViewById(R.id.dialog_txt_remark);

                                    alertDialogBuilderr.setCancelable(false)
                                            .setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            })
                                            // negative button text and action
                                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Unlike the cancel dialog, dismissing here clears
                                                    // the typed remarks before hiding the keyboard.
                                                    mEditTextr.setText("");
                                                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(mEditTextr.getWindowToken(), 0);
                                                }
                                            });

                                    alertDialog = alertDialogBuilderr.create();
                                    alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                                    alertDialog.show();
                                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Boolean wantToCloseDialog = false;

                                            mStringremarks = mEditTextr.getText().toString().trim();

                                            Staticvalues.mStringTourID = feedItemList.get(i).getId();
                                            // Sends code abr, the same code that getView shows as
                                            // Recommended.
                                            mStringStatusValue = "abr";
                                            if (mStringremarks.equalsIgnoreCase("")) {
                                                mAllMethods.ShowDialog(getActivity(), "", "Enter Remarks", "OK");
                                            } else {
                                                if (mAllMethods.check_Internet()) {
                                                    mAllMethods.hideSoftKeyboard(getActivity(), mEditTextr);
                                                    new changeStatus().execute();
                                                } else {
                                                    Intent mIntent = new Intent(getActivity(), ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(mIntent);
                                                }

                                            }

                                            if (wantToCloseDialog)
                                                alertDialog.dismiss();
                                            //else dialog stays open. Make sure you have an obvious way to close the dialog especially if you set cancellable to false.
                                        }
                                    });
                                    break;


                                // This case does not store the tour ID when the dialog opens; the
                                // submit handler stores it before sending, so the ID is still set
                                // in time for the request.
                                case R.id.four:
                                    LayoutInflater lire = LayoutInflater.from(getActivity());
                                    View promptsViewre = lire.inflate(R.layout.dialog_remarks, null);

                                    AlertDialog.Builder alertDialogBuilderre = new AlertDialog.Builder(
                                            new ContextThemeWrapper(getActivity(),
                                                    android.R.style.Theme_Holo_Light_Dialog));

                                    alertDialogBuilderre.setView(promptsViewre);
                                    final TextView mTextView = (TextView) promptsViewre.findViewById(R.id.dialog_txt_2);
                                    mTextView.setText("Are you sure you want to reject this tour?");


                                    final EditText mEditTextre = (EditText) promptsViewre
                                            .findViewById(R.id.dialog_txt_remark);

                                    alertDialogBuilderre.setCancelable(false)
                                            .setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            })
                                            // negative button text and action
                                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    mEditTextre.setText("");
                                                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(mEditTextre.getWindowToken(), 0);
                                                }
                                            });

                                    alertDialog = alertDialogBuilderre.create();
                                    alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                                    alertDialog.show();
                                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Boolean wantToCloseDialog = false;

                                            mStringremarks = mEditTextre.getText().toString().trim();

                                            Staticvalues.mStringTourID = feedItemList.get(i).getId();
                                            // Sends code rbr, which getView shows as Rejected and
                                            // which hides the Cancel item for the owner
                                            // afterwards.
                                            mStringStatusValue = "rbr";
                                            if (mStringremarks.equalsIgnoreCase("")) {
                                                mAllMethods.ShowDialog(getActivity(), "", "Enter Remarks", "OK");
                                            } else {
                                                if (mAllMethods.check_Internet()) {
                                                    mAllMethods.hideSoftKeyboard(getActivity(), mEditTextre);
                                                    new changeStatus().execute();
                                                } else {
                                                    Intent mIntent = new Intent(getActivity(), ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(mIntent);
                                                }

                                            }

                                            if (wantToCloseDialog)
                                                alertDialog.dismiss();
                                            //else dialog stays open. Make sure you have an obvious way to close the dialog especially if you set cancellable to false.
                                        }
                                    });
                                    break;
                                case R.id.five:
                                    // Approve dialog; it is built the same way as the recommend
                                    // and reject dialogs, differing only in its prompt and the
                                    // code sent.
                                    Staticvalues.mStringTourID = feedItemList.get(i).getId();
                                    LayoutInflater lia = LayoutInflater.from(getActivity());
                                    View promptsViewa = lia.inflate(R.layout.dialog_remarks, null);

                                    AlertDialog.Builder alertDialogBuildera = new AlertDialog.Builder(
                                            new ContextThemeWrapper(getActivity(),
                                                    android.R.style.Theme_Holo_Light_Dialog));

                                    alertDialogBuildera.setView(promptsViewa);
                                    final TextView mTextViewa = (TextView) promptsViewa.findViewById(R.id.dialog_txt_2);
                                    mTextViewa.setText("Are you sure you want to approve this tour?");


                                    final EditText mEditTexta = (EditText) promptsViewa
                                            .findViewById(R.id.dialog_txt_remark);

                                    alertDialogBuildera.setCancelable(false)
                                            .setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            })
                                            // negative button text and action
                                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    mEditTexta.setText("");
                                                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(mEditTexta.getWindowToken(), 0);
                                                }
                                            });

                                    alertDialog = alertDialogBuildera.create();
                                    alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                                    alertDialog.show();
                                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Boolean wantToCloseDialog = false;

                                            mStringremarks = mEditTexta.getText().toString().trim();

                                            Staticvalues.mStringTourID = feedItemList.get(i).getId();
                                            // Sends code abau; afterwards the row shows Approved
                                            // and the owner's Cancel item follows the arrival-time
                                            // check above.
                                            mStringStatusValue = "abau";
                                            if (mStringremarks.equalsIgnoreCase("")) {
                                                mAllMethods.ShowDialog(getActivity(), "", "Enter Remarks", "OK");
                                            } else {
                                                if (mAllMethods.check_Internet()) {
                                                    mAllMethods.hideSoftKeyboard(getActivity(), mEditTexta);
                                                    new changeStatus().execute();
                                                } else {
                                                    Intent mIntent = new Intent(getActivity(), ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(mIntent);
                                                }

                                            }

                                            if (wantToCloseDialog)
                                                alertDialog.dismiss();
                                            //else dialog stays open. Make sure you have an obvious way to close the dialog especially if you set cancellable to false.
                                        }
                                    });

                                    break;
                                default:
                                    break;
                            }
                            return true;
                        }
                    });

                    popup.show(); //showing popup menu


                }
            });

            return view1;
        }
    }

    /**
     * Sends one status change with the tour ID from Staticvalues, the stored credentials, the
     * remarks and the status code, behind a blocking progress dialog.
     */
    public class changeStatus extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(getActivity(), "",
                    "Loading..");
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Reads the shared fields on the background thread, so they must not change between
            // the submit click and this call.
            mForgotPasswordData = (ForgotPasswordData) mPostParseGet.changeTourStatus(mForgotPasswordData,Staticvalues.mStringTourID,mStringUName,mStringPassword,mStringremarks,mStringStatusValue);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            if (mPostParseGet.isNetError) {
                Intent mIntent = new Intent(getActivity(), ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
            } else if (mPostParseGet.isOtherError) {
                mAllMethods.ShowDialog(getActivity(), "", getString(R.string.data_not_found), "OK");
            } else {
                // On success the last remarks dialog is closed, the server's message is shown as a
                // toast and the list is reloaded with a progress dialog; on failure the error text
                // is toasted and the dialog stays open so the remarks can be sent again. A
                // response that is neither success nor fail changes nothing.
                if (mForgotPasswordData != null) {
                    if (mForgotPasswordData.isSuccess()) {
                        alertDialog.dismiss();

                        Toast.makeText(getActivity(), mForgotPasswordData.getData(), Toast.LENGTH_LONG).show();
                        if (mAllMethods.check_Internet()) {
                            new getTourData().execute();
                        } else {
                            mAllMethods.ShowDialog(getActivity(), "", getString(R.string.net_not_available), "OK");
                        }

                    } else if (mForgotPasswordData.isFail()) {
                        Toast.makeText(getActivity(), mForgotPasswordData.getErrors(), Toast.LENGTH_LONG).show();

                    }
                }
            }

        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The refresh waits 2000 ms on the main thread before reloading. The spinner is stopped
        // right after the reload starts, without waiting for it to finish. A fragment detached
        // before the delay ends reloads nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Refresh uses the load without a progress dialog, so pulling to refresh
                        // never blocks the screen and never changes isLoading.
                        if (mAllMethods.check_Internet()) {
                            new getTourWithoutLoaderData().execute();
                        } else {
                            mAllMethods.ShowDialog(getActivity(), "",
                                    getString(R.string.net_not_available), "OK");
                        }
                        mSwipyRefreshLayout.setRefreshing(false);
                    }
                });
            }
        }, 2000);
    }

    /**
     * Builds a new list with one new RecomedListData per recommending tour, copying twelve fields
     * including the recommender and approver names; the response and its recommending-tours list
     * must be non-null, and an empty list gives an empty result.
     */
    public ArrayList<GetAllTourData.RecomedListData> getRecoTourList() {

        ArrayList<GetAllTourData.RecomedListData> mArrayListRecomedListData = new ArrayList<>();
        GetAllTourData.RecomedListData mRecomedListData = null;
        for (int i = 0; i < mGetAllTourData.getRecommendingTours().size(); i++) {
            mRecomedListData = new GetAllTourData.RecomedListData();
            mRecomedListData.setName(mGetAllTourData.getRecommendingTours().get(i).getName());
            mRecomedListData.setArrival_date(mGetAllTourData.getRecommendingTours().get(i).getArrival_date());
            mRecomedListData.setCreated_at(mGetAllTourData.getRecommendingTours().get(i).getCreated_at());
            mRecomedListData.setDeparture_date(mGetAllTourData.getRecommendingTours().get(i).getDeparture_date());
            mRecomedListData.setFrom_station(mGetAllTourData.getRecommendingTours().get(i).getFrom_station());
            mRecomedListData.setRec_name(mGetAllTourData.getRecommendingTours().get(i).getRec_name());
            mRecomedListData.setStatus(mGetAllTourData.getRecommendingTours().get(i).getStatus());
            mRecomedListData.setStatus_remarks(mGetAllTourData.getRecommendingTours().get(i).getStatus_remarks());
            mRecomedListData.setUser_name(mGetAllTourData.getRecommendingTours().get(i).getUser_name());
            mRecomedListData.setTo_station(mGetAllTourData.getRecommendingTours().get(i).getTo_station());
            mRecomedListData.setId(mGetAllTourData.getRecommendingTours().get(i).getId());
            mRecomedListData.setApprove_name(mGetAllTourData.getRecommendingTours().get(i).getApprove_name());

            mArrayListRecomedListData.add(mRecomedListData);
        }
        return mArrayListRecomedListData;
    }

    /**
     * Builds a new list with one new MyTourListData per tour, copying fifteen fields; user_id must
     * be among them because the row menu compares it with the signed-in uid to decide whether
     * Cancel can be offered. The response and its tours part must be non-null, which both loads
     * check before calling this.
     */
    public ArrayList<GetAllTourData.MyTourListData> getMyTourList() {

        ArrayList<GetAllTourData.MyTourListData> mArrayListMyTourListData = new ArrayList<>();
        GetAllTourData.MyTourListData mMyTourListData = new GetAllTourData.MyTourListData();
        for (int i = 0; i < mGetAllTourData.getTours().getData().size(); i++) {
            // A fresh object is made on each pass, so every list entry is a distinct object and
            // not the same one overwritten.
            mMyTourListData = new GetAllTourData.MyTourListData();
            mMyTourListData.setName(mGetAllTourData.getTours().getData().get(i).getName());
            mMyTourListData.setArrival_date(mGetAllTourData.getTours().getData().get(i).getArrival_date());
            mMyTourListData.setCreated_at(mGetAllTourData.getTours().getData().get(i).getCreated_at());
            mMyTourListData.setDeparture_date(mGetAllTourData.getTours().getData().get(i).getDeparture_date());
            mMyTourListData.setFrom_station(mGetAllTourData.getTours().getData().get(i).getFrom_station());
            mMyTourListData.setRec_name(mGetAllTourData.getTours().getData().get(i).getRec_name());
            mMyTourListData.setStatus(mGetAllTourData.getTours().getData().get(i).getStatus());
            mMyTourListData.setStatus_remarks(mGetAllTourData.getTours().getData().get(i).getStatus_remarks());
            mMyTourListData.setUser_name(mGetAllTourData.getTours().getData().get(i).getUser_name());
            mMyTourListData.setTo_station(mGetAllTourData.getTours().getData().get(i).getTo_station());
            mMyTourListData.setId(mGetAllTourData.getTours().getData().get(i).getId());
            mMyTourListData.setUser_id(mGetAllTourData.getTours().getData().get(i).getUser_id());
            mMyTourListData.setRec_by(mGetAllTourData.getTours().getData().get(i).getRec_by());
            mMyTourListData.setApprove_by(mGetAllTourData.getTours().getData().get(i).getApprove_by());
            mMyTourListData.setTour_status(mGetAllTourData.getTours().getData().get(i).getTour_status());
            mArrayListMyTourListData.add(mMyTourListData);

        }
        return mArrayListMyTourListData;
    }
}

/*
 * Lists the tours from the recommending-tours part of a tour download and lets the user open,
 * cancel, recommend, approve or reject them. onCreateView reads the stored user name, password and
 * user id and starts getTourData. That task copies the tours through getRecoTourList and binds a
 * fresh RecommedTourAdapter. Each row's popup menu opens a remarks dialog whose submit handler
 * sets mStringStatusValue, mStringremarks and Staticvalues.mStringTourID, then starts
 * changeStatus, which sends them, closes the dialog held in alertDialog on success and downloads
 * the list again. A missing connection or a network error opens ActivityOffline instead.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import parser.ForgotPasswordData;
import parser.GetAllTourData;
import parser.TourData;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

/**
 * Fragment that holds the list and also receives pull-to-refresh events from the
 * SwipyRefreshLayout through onRefresh.
 */
public class RecommendingTour extends Fragment implements SwipyRefreshLayout.OnRefreshListener {
    ListView mListView;
    RecommedTourAdapter adapter;
    /**
     * Shown in place of the list when a download holds no recommending tours, and hidden again
     * when it holds some.
     */
    TextView mTextViewNoData;
    ArrayList<TourData> mTourDatas;
    /**
     * Progress dialog of the running changeStatus task, created in its onPreExecute and dismissed
     * in its onPostExecute.
     */
    ProgressDialog mProgressDialog;
    AllMethods mAllMethods;
    /**
     * Used by every request task; its isNetError and isOtherError flags are read after each
     * request to choose between the offline screen, an error dialog and showing the result.
     */
    PostParseGet mPostParseGet;
    SwipyRefreshLayout mSwipyRefreshLayout;
    /**
     * Most recently created remarks or confirmation dialog. Each dialog setup overwrites it, and
     * changeStatus dismisses whatever it holds when a status change succeeds, so it has to be the
     * dialog that started that task.
     */
    AlertDialog alertDialog;
    /**
     * Passed to changeTourStatus as input and replaced by the object that call returns;
     * changeStatus reads its success, fail, data and error values.
     */
    ForgotPasswordData mForgotPasswordData;
    /**
     * Passed to getAllTour as input and replaced by the object each download returns;
     * getRecoTourList reads the tours from it.
     */
    GetAllTourData mGetAllTourData;
    /**
     * Current time and a row's arrival time, both parsed with seconds precision, used when
     * deciding whether the cancel item appears for a tour with status abau.
     */
    Date mDateCurrent, mDateToDate;
    /**
     * The credentials and user id come from the tourpref preferences in onCreateView.
     * mStringStatusValue and mStringremarks are written by the dialog submit handlers on the UI
     * thread and read by changeStatus in the background, so they are set before each task starts.
     * The date strings are rewritten each time a row menu opens.
     */
    String mStringStatusValue = "", mStringremarks = "", mStringUserId = "", mStringCurrentDate = "",
            mStringToDate = "", mStringUName = "", mStringPassword ="";


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() skips calls made while the fragment is not currently shown, so only a change
        // on a showing fragment is logged; nothing else reacts to the hint.
        if (isVisible()) {
            if (!isVisibleToUser) {   // fragment not visible
                Log.d("Reco", "Not visible anymore.");
            }
            else {
                Log.d("Reco", " visible." );
            }
        }
    }
    /**
     * Copies of the recommending tours built by getRecoTourList; replaced by a new list, not
     * cleared, on each non-empty download.
     */
    ArrayList<GetAllTourData.RecomedListData> mRecomedListDatas;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the list layout and creates the helpers and data holders before any request is
        // started, since the tasks read them.
        View rootView = inflater.inflate(R.layout.layout_reco_tour, container, false);
        mListView = (ListView) rootView.findViewById(R.id.recycler_view_reco_tour);
        mTourDatas = new ArrayList<>();
        mTextViewNoData = (TextView) rootView.findViewById(R.id.txt_no_data);
        mAllMethods = new AllMethods(getActivity());
        mPostParseGet = new PostParseGet(getActivity());
        mForgotPasswordData = new ForgotPasswordData();
        mGetAllTourData = new GetAllTourData();
        mRecomedListDatas = new ArrayList<>();
        // The keys uname, password and uid are only read here; a missing key gives an empty
        // string, which is then sent unchanged with every request.
        SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("tourpref", Context.MODE_PRIVATE);
        mStringUName = mSharedPreferences.getString("uname", "");
        mStringPassword = mSharedPreferences.getString("password", "");
        mStringUserId = mSharedPreferences.getString("uid", "");

        mSwipyRefreshLayout = (SwipyRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        // This fragment handles the swipe gesture itself; see onRefresh.
        mSwipyRefreshLayout.setOnRefreshListener(this);
        // Without a connection no download starts and ActivityOffline is opened with
        // FLAG_ACTIVITY_CLEAR_TOP.
        if (mAllMethods.check_Internet()) {

            new getTourData().execute();
        } else {
            Intent mIntent= new Intent(getActivity(), ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mIntent);
        }
        // The list is bound at once to MyTour.mArrayListStaticReco. When getTourData finishes with
        // tours it replaces this adapter with one over its own copies, so the rows then come from
        // that task.
        adapter = new RecommedTourAdapter(getActivity(), MyTour.mArrayListStaticReco);
        mListView.setAdapter(adapter);
        return rootView;
    }

    /**
     * Waits 2000 ms, then reloads through getTourWithoutLoaderData on the UI thread. The refresh
     * spinner stops right after the task is started, not when it finishes, and with no connection
     * only a dialog is shown instead of opening ActivityOffline.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A fragment detached during the 2000 ms delay reloads nothing.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAllMethods.check_Internet()) {

                            new getTourWithoutLoaderData().execute();
                        } else {
                            mAllMethods.ShowDialog(getActivity(), "", getString(R.string.net_not_available), "OK");
                        }
                        mSwipyRefreshLayout.setRefreshing(false);
                    }
                });
            }
        }, 2000);
    }

    /**
     * Builds a new list with one new RecomedListData for each element of getRecommendingTours(),
     * copying sixteen fields one by one, so the adapter built from it holds copies rather than the
     * download's own objects. An empty source yields an empty list. A field added to
     * RecomedListData needs a matching line here, or it stays unset in the rows.
     */
    public ArrayList<GetAllTourData.RecomedListData> getRecoTourList() {

        ArrayList<GetAllTourData.RecomedListData> mArrayListRecomedListData = new ArrayList<GetAllTourData.RecomedListData>();
        for (int i = 0; i < mGetAllTourData.getRecommendingTours().size(); i++) {
            GetAllTourData.RecomedListData mRecomedListData = new GetAllTourData.RecomedListData();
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
            mRecomedListData.setApprove_by(mGetAllTourData.getRecommendingTours().get(i).getApprove_by());
            mRecomedListData.setUser_id(mGetAllTourData.getRecommendingTours().get(i).getUser_id());
            mRecomedListData.setTour_status(mGetAllTourData.getRecommendingTours().get(i).getTour_status());
            mRecomedListData.setRec_by(mGetAllTourData.getRecommendingTours().get(i).getRec_by());

            mArrayListRecomedListData.add(mRecomedListData);
        }
        return mArrayListRecomedListData;
    }

    /**
     * Second step of a recommendation, opened from the confirmation dialog of menu item
     * R.id.three. It asks for a remark and on submit sends status abr for the given tour through
     * changeStatus; the dialog stays open until that task succeeds.
     */
    public void showRecomendPopup(final String tourid) {
        LayoutInflater liRemark = LayoutInflater.from(getActivity());
        final View promptsViewr = liRemark.inflate(R.layout.dialog_remarks, null);
        // The ContextThemeWrapper gives the dialog the Holo light dialog theme, whatever theme the
        // hosting activity uses.
        final AlertDialog.Builder alertDialogBuilderr = new android.app.AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog));

        alertDialogBuilderr.setView(promptsViewr);
        TextView mTextView1 = (TextView) promptsViewr.findViewById(R.id.dialog_txt_2);
        mTextView1.setText("Are you sure you want to recommend this tour?");

        final EditText mEditTextr = (EditText) promptsViewr.findViewById(R.id.dialog_txt_remark);


        // Not cancelable, so back and outside touches do not close it; only the buttons do. The
        // empty positive listener only creates the button, and its real handler is attached after
        // show().
        alertDialogBuilderr.setCancelable(false)
                .setPositiveButton("SUBMIT",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        })
                .setNegativeButton("CANCEL",
                        new DialogInterface.OnClickListener() {
                            // Clears the remark and hides the keyboard; the dialog then closes
                            // through the default dismiss that AlertDialog applies to button
                            // presses.
                            public void onClick(DialogInterface dialog, int which) {
                                mEditTextr.setText("");
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(mEditTextr.getWindowToken(), 0);

                            }
                        });

        // create alert dialog
        alertDialog = alertDialogBuilderr.create();
        // Opens the keyboard together with the dialog so the remark field can be typed into at
        // once.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // show it
        alertDialog.show();
        // Replacing the positive button's click listener after show() bypasses AlertDialog's
        // automatic dismiss, which keeps the dialog open when the remark is empty or the request
        // fails. getButton returns the button only once the dialog has been shown, so this has to
        // come after show().
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean wantToCloseDialog = false;
                // The remark, tour id and status abr go into shared fields before the task starts,
                // because changeStatus reads them in doInBackground.
                mStringremarks = mEditTextr.getText().toString().trim();
                Staticvalues.mStringTourID = tourid;
                mStringStatusValue = "abr";
                // A remark that is empty or only spaces trims to an empty string, so it only
                // brings up an Enter Remarks dialog and nothing is sent.
                if (mStringremarks.equalsIgnoreCase("")) {
                    mAllMethods.ShowDialog(getActivity(), "", "Enter Remarks", "OK");
                } else {
                    if (mAllMethods.check_Internet()) {
                        mAllMethods.hideSoftKeyboard(getActivity(), mEditTextr);
                        new changeStatus().execute();
                    } else {
                        Intent mIntent= new Intent(getActivity(), ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
                    }
                }
                if (wantToCloseDialog)
                    alertDialog.dismiss();
            }
        });
    }

    /**
     * Downloads all tour data with the stored credentials and fills the list; started from
     * onCreateView and again after every successful status change.
     */
    public class getTourData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the UI thread; mGetAllTourData is passed in and replaced by the returned
            // object, which onPostExecute then reads on the UI thread.
            mGetAllTourData = (GetAllTourData) mPostParseGet.getAllTour(mGetAllTourData, mStringUName, mStringPassword);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Outcomes are checked in order: a network error opens ActivityOffline, any other
            // error shows a data-not-found dialog, and otherwise the data is shown. A null result
            // or a null getTours() leaves the screen unchanged.
            if (mPostParseGet.isNetError) {
                Intent mIntent= new Intent(getActivity(), ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
            } else if (mPostParseGet.isOtherError) {
                mAllMethods.ShowDialog(getActivity(), "", getString(R.string.data_not_found), "OK");
            } else {
                if (mGetAllTourData != null && mGetAllTourData.getTours()!=null) {
                    // A non-empty list rebuilds the adapter from fresh copies and shows the list,
                    // and an empty one hides the list and shows the no-data text. For example,
                    // three recommending tours give three rows and hide the no-data text.
                    if (mGetAllTourData.getRecommendingTours().size() > 0) {
                        mRecomedListDatas = getRecoTourList();
                        adapter = new RecommedTourAdapter(getActivity(), mRecomedListDatas);
                        mListView.setAdapter(adapter);
                        mTextViewNoData.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    } else {
                        mTextViewNoData.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Makes the same request and screen update as getTourData; started by pull-to-refresh. Neither
     * task shows a progress dialog.
     */
    public class getTourWithoutLoaderData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Replaces mGetAllTourData exactly as getTourData does, so whichever task finishes
            // last decides the data that getRecoTourList copies.
            mGetAllTourData = (GetAllTourData) mPostParseGet.getAllTour(mGetAllTourData, mStringUName, mStringPassword);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (mPostParseGet.isNetError) {
                Intent mIntent= new Intent(getActivity(), ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
            } else if (mPostParseGet.isOtherError) {
                mAllMethods.ShowDialog(getActivity(), "", getString(R.string.data_not_found), "OK");
            } else {
                if (mGetAllTourData != null && mGetAllTourData.getTours()!=null) {
                    if (mGetAllTourData.getRecommendingTours().size() > 0) {
                        mRecomedListDatas = getRecoTourList();
                        adapter = new RecommedTourAdapter(getActivity(), mRecomedListDatas);
                        mListView.setAdapter(adapter);
                        mTextViewNoData.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    } else {
                        mTextViewNoData.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Sends a status change for Staticvalues.mStringTourID with the stored credentials,
     * mStringremarks and mStringStatusValue, all of which the dialog handlers set before starting
     * it.
     */
    public class changeStatus extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows a progress dialog over the screen while the request runs.
            mProgressDialog = ProgressDialog.show(getActivity(), "", "Loading..");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The status code sent is whichever value the last submit handler stored: abr, c,
            // abau, rbr or rbau.
            mForgotPasswordData = (ForgotPasswordData) mPostParseGet.changeTourStatus(mForgotPasswordData, Staticvalues.mStringTourID,
                    mStringUName, mStringPassword, mStringremarks, mStringStatusValue);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissed before any outcome is handled, so no branch leaves the progress dialog on
            // screen.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            if (mPostParseGet.isNetError) {
                Intent mIntent= new Intent(getActivity(), ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
            } else if (mPostParseGet.isOtherError) {
                // For errors other than network errors only a dialog appears; the remarks dialog
                // stays open with its text so the user can submit again.
                mAllMethods.ShowDialog(getActivity(), "", getString(R.string.data_not_found), "OK");
            } else {
                if (mForgotPasswordData != null) {
                    // On success the remarks dialog in alertDialog closes, the returned message is
                    // shown and the list is downloaded again with getTourData, so the row shows
                    // the new status. On isFail the remarks dialog stays open and the returned
                    // errors are shown; if neither flag is set, nothing happens and the dialog
                    // stays open.
                    if (mForgotPasswordData.isSuccess()) {
                        alertDialog.dismiss();
                        Toast.makeText(getActivity(), mForgotPasswordData.getData(), Toast.LENGTH_LONG).show();
                        if (mAllMethods.check_Internet()) {
                            new getTourData().execute();
                        } else {
                            Intent mIntent= new Intent(getActivity(), ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(mIntent);
                        }
                    } else if (mForgotPasswordData.isFail()) {
                        Toast.makeText(getActivity(), mForgotPasswordData.getErrors(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Adapter over a list of RecomedListData. Each row shows name, dates, route, people and a
     * status badge, opens the tour detail when tapped, and opens a popup of actions from its menu
     * icon.
     */
    public class RecommedTourAdapter extends BaseAdapter {

        ArrayList<GetAllTourData.RecomedListData> feedItemList;

        public RecommedTourAdapter(FragmentActivity activity, ArrayList<GetAllTourData.RecomedListData> mArrayListTourDatas) {
            // Keeps the given list itself, not a copy, so getCount follows any change made to that
            // list.
            feedItemList = mArrayListTourDatas;
        }

        @Override
        public int getCount() {
            return feedItemList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position index rather than the row's RecomedListData; the row data is
            // read from feedItemList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {
            LayoutInflater inflator = getActivity().getLayoutInflater();
            View view1 = inflator.inflate(R.layout.row_recomend_tour, null);

            final TextView tourname = (TextView) view1.findViewById(R.id.txt_tour_name);
            TextView tourdate = (TextView) view1.findViewById(R.id.txt_tour_date);
            TextView tourcreated = (TextView) view1.findViewById(R.id.txt_tour_created_by);
            TextView touraddress = (TextView) view1.findViewById(R.id.txt_tour_address);
            TextView createddate = (TextView) view1.findViewById(R.id.txt_tour_created_on);
            final TextView status = (TextView) view1.findViewById(R.id.txt_tour_status);
            final ImageView imgoption = (ImageView) view1.findViewById(R.id.img_menu);
            CardView mCardView = (CardView) view1.findViewById(R.id.card_view);
            TextView approveauth = (TextView) view1.findViewById(R.id.txt_tour_created_byb);
            TextView recomedauth = (TextView) view1.findViewById(R.id.txt_tour_created_bya);
            // created_at is expected as a date and a time separated by one space. The date goes
            // through mAllMethods.DateForamte and the time loses its last three characters, so a
            // time of 14:35:20 shows as 14:35. A value with no space makes sdtc[1] throw
            // ArrayIndexOutOfBoundsException, while a ParseException only leaves the field empty.
            String sdtc[] = feedItemList.get(i).getCreated_at().split(" ");
            try {
                createddate.setText(Html.fromHtml("<i> created on:  " + mAllMethods.DateForamte(sdtc[0]) + " " + sdtc[1].substring(0, sdtc[1].length() - 3) + "</i>"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tourname.setText(feedItemList.get(i).getName());
            tourcreated.setText(Html.fromHtml("<b>Created by: </b>" + feedItemList.get(i).getUser_name()));
            // White text is drawn over the coloured background drawable chosen below for each
            // status.
            status.setTextColor(Color.WHITE);
            approveauth.setText(Html.fromHtml("<b>Approving Authority: </b>" + feedItemList.get(i).getApprove_name()));
            recomedauth.setText(Html.fromHtml("<b>Recommending Authority: </b>" + feedItemList.get(i).getRec_name()));
            // Maps the status code to a label and a background: c gives Cancel, p gives Pending,
            // abr gives Recommended, and rbau and rbr give Rejected. Any other code, abau
            // included, falls to the last branch and shows Approved. A null status throws
            // NullPointerException at the first equalsIgnoreCase.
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
            // The route is shown as the from station to the to station, with both station names in
            // bold.
            touraddress.setText(Html.fromHtml("<b>" + feedItemList.get(i).getFrom_station() + "</b> to <b>" + feedItemList.get(i).getTo_station() + "</b>"));
            // Departure and arrival use the same date-space-time split and three-character trim as
            // created_at. If either date fails to parse, the whole date line stays unset.
            String sdtd[] = feedItemList.get(i).getDeparture_date().split(" ");
            String sdta[] = feedItemList.get(i).getArrival_date().split(" ");
            try {
                tourdate.setText(mAllMethods.DateForamte(sdtd[0]) + " " + sdtd[1].substring(0, sdtd[1].length() - 3) + " to " +
                        mAllMethods.DateForamte(sdta[0]) + " " + sdta[1].substring(0, sdta[1].length() - 3));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Tapping the card stores the tour id and mode RT in Staticvalues, then starts
            // ActivityTourDetail, so both values are already set when that activity starts. Menu
            // item R.id.one does the same.
            mCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Staticvalues.mStringTourID = feedItemList.get(i).getId();
                    Staticvalues.mStringMode="RT";
                    Intent mIntent= new Intent(getActivity(), ActivityTourDetail.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(mIntent);
                }
            });

            // Builds the action menu each time the icon is tapped, choosing items from the status,
            // the signed-in user id and the tour's creator, recommender and approver ids. Only
            // setVisible calls are made, so an item none of the branches touches keeps the
            // visibility set in menu_tour.
            imgoption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupMenu popup = new PopupMenu(getActivity(), imgoption);
                    popup.getMenuInflater().inflate(R.menu.menu_tour, popup.getMenu());
                    final MenuItem itemCancel = popup.getMenu().findItem(R.id.two);
                    final MenuItem itemRecomed = popup.getMenu().findItem(R.id.three);
                    final MenuItem itemReject = popup.getMenu().findItem(R.id.five);
                    final MenuItem itemApprove = popup.getMenu().findItem(R.id.four);
                    Calendar c = Calendar.getInstance();
                    System.out.println("Current time => " + c.getTime());

                    // The current time is formatted in the same pattern as the arrival dates, so
                    // one SimpleDateFormat can parse both back and compare them.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // These fields are overwritten every time a row menu opens, so they only
                    // describe the row whose menu was opened last.
                    mStringCurrentDate = df.format(c.getTime());
                    mStringToDate = feedItemList.get(i).getArrival_date();


                    // The cancel item is considered only for the tour's own creator, and only when
                    // the tour is not already cancelled or rejected. For status abau it depends on
                    // the arrival time compared with now; for every other such status it is shown.
                    if (mStringUserId.equalsIgnoreCase(feedItemList.get(i).getUser_id()) && !feedItemList.get(i).getStatus().equalsIgnoreCase("c") &&
                            !feedItemList.get(i).getStatus().equalsIgnoreCase("rbr") && !feedItemList.get(i).getStatus().equalsIgnoreCase("rbau")) {
                        if (feedItemList.get(i).getStatus().equalsIgnoreCase("abau")) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                // Both strings are parsed with seconds precision. An arrival value
                                // not in yyyy-MM-dd HH:mm:ss throws ParseException, which is
                                // printed and leaves the cancel item as the menu resource sets it.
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
                    // Recommend and reject appear for a pending tour when the user is its
                    // recommender, and approve and reject for an abr tour when the user is its
                    // approver. A cancelled tour hides all four action items.
                    if (!feedItemList.get(i).getStatus().equalsIgnoreCase("c")) {
                        if (feedItemList.get(i).getStatus().equalsIgnoreCase("p") && mStringUserId.equalsIgnoreCase(feedItemList.get(i).getRec_by())) {
                            itemRecomed.setVisible(true);
                            itemReject.setVisible(true);
                            Log.d("Tourdetail", "3");
                        } else if (feedItemList.get(i).getStatus().equalsIgnoreCase("abr") && mStringUserId.equalsIgnoreCase(feedItemList.get(i).getApprove_by())) {
                            itemApprove.setVisible(true);
                            itemReject.setVisible(true);
                            Log.d("Tourdetail", "4");
                        }
                    } else {
                        itemCancel.setVisible(false);
                        itemApprove.setVisible(false);
                        itemRecomed.setVisible(false);
                        itemReject.setVisible(false);
                    }
                    // Each handler looks the tour up again through the captured position i in this
                    // adapter's feedItemList.
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.one:
                                    Staticvalues.mStringTourID = feedItemList.get(i).getId();
                                    Staticvalues.mStringMode="RT";
                                    Intent mIntent= new Intent(getActivity(), ActivityTourDetail.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    getActivity().startActivity(mIntent);
                                    break;
                                // Cancel asks for a remark and submits status c through
                                // changeStatus. The dialog works like showRecomendPopup, except
                                // that CANCEL only hides the keyboard and leaves the typed text in
                                // place.
                                case R.id.two:
                                    Staticvalues.mStringTourID = feedItemList.get(i).getId();
                                    final LayoutInflater li = LayoutInflater.from(getActivity());
                                    final View promptsView = li.inflate(R.layout.dialog_remarks, null);
                                    final AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
                                            new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog));

                                    alertDialogBuilder.setView(promptsView);
                                    final EditText mEditText = (EditText) promptsView.findViewById(R.id.dialog_txt_remark);
                                    alertDialogBuilder.setCancelable(false)
                                            .setPositiveButton("SUBMIT",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int id) {
                                                        }
                                                    })
                                            .setNegativeButton("CANCEL",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                                                            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);

                                                        }
                                                    });

                                    // create alert dialog
                                    alertDialog = alertDialogBuilder.create();
                                    // Uses the same keyboard setup and after-show button handler
                                    // as showRecomendPopup, so an empty remark keeps the dialog
                                    // open.
                                    alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                    // show it
                                    alertDialog.show();
                                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Boolean wantToCloseDialog = false;
                                            mStringremarks = mEditText.getText().toString().trim();
                                            Staticvalues.mStringTourID = feedItemList.get(i).getId();
                                            // c is the code that the row badge shows as Cancel
                                            // once the list is downloaded again.
                                            mStringStatusValue = "c";
                                            if (mStringremarks.equalsIgnoreCase("")) {
                                                mAllMethods.ShowDialog(getActivity(), "", "Enter Remarks", "OK");
                                            } else {
                                                if (mAllMethods.check_Internet()) {
                                                    mAllMethods.hideSoftKeyboard(getActivity(), mEditText);
                                                    new changeStatus().execute();
                                                } else {
                                                    Intent mIntent= new Intent(getActivity(), ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(mIntent);
                                                }
                                            }
                                            if (wantToCloseDialog)
                                                alertDialog.dismiss();
                                        }
                                    });
                                    break;
                                // Recommend goes through two dialogs: this YES/NO confirmation,
                                // whose YES closes it and opens showRecomendPopup for the remark,
                                // while NO just closes it by the default dismiss.
                                case R.id.three:
                                    Staticvalues.mStringTourID = feedItemList.get(i).getId();
                                    LayoutInflater lir = LayoutInflater.from(getActivity());
                                    final View promptsViewr = lir.inflate(R.layout.dialog_recommed_confirm, null);
                                    final AlertDialog.Builder alertDialogBuilderr = new android.app.AlertDialog.Builder(
                                            new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog));

                                    alertDialogBuilderr.setView(promptsViewr);
                                    final TextView mTextView1r = (TextView) promptsViewr.findViewById(R.id.dialog_txt_2);
                                    mTextView1r.setText("Are you sure you want to recommend this tour?");

                                    alertDialogBuilderr.setCancelable(false)
                                            .setPositiveButton("YES",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int id) {
                                                        }
                                                    })
                                            .setNegativeButton("NO",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    });

                                    // create alert dialog
                                    alertDialog = alertDialogBuilderr.create();
                                    alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                    // show it
                                    alertDialog.show();
                                    // The YES handler is also replaced after show(), so it
                                    // dismisses the confirmation itself before the next dialog
                                    // opens.
                                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Boolean wantToCloseDialog = false;
                                            // Dismissed before showRecomendPopup overwrites
                                            // alertDialog, which would otherwise leave this
                                            // confirmation open behind the remarks dialog with no
                                            // field pointing to it.
                                            alertDialog.dismiss();
                                            showRecomendPopup(feedItemList.get(i).getId());
                                            if (wantToCloseDialog)
                                                alertDialog.dismiss();
                                        }
                                    });
                                    break;
                                // Approve asks for a remark and submits status abau, which the
                                // badge later shows as Approved through its last branch.
                                case R.id.four:
                                    Staticvalues.mStringTourID = feedItemList.get(i).getId();
                                    LayoutInflater lia = LayoutInflater.from(getActivity());
                                    final View promptsViewa = lia.inflate(R.layout.dialog_remarks, null);
                                    final AlertDialog.Builder alertDialogBuildera = new android.app.AlertDialog.Builder(
                                            new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog));

                                    alertDialogBuildera.setView(promptsViewa);
                                    final TextView mTextViewa = (TextView) promptsViewa.findViewById(R.id.dialog_txt_2);
                                    mTextViewa.setText("Are you sure you want to approve this tour?");
                                    final EditText mEditTexta = (EditText) promptsViewa.findViewById(R.id.dialog_txt_remark);
                                    alertDialogBuildera.setCancelable(false)
                                            .setPositiveButton("SUBMIT",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int id) {
                                                        }
                                                    })
                                            .setNegativeButton("CANCEL",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            mEditTexta.setText("");
                                                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                                                            imm.hideSoftInputFromWindow(mEditTexta.getWindowToken(), 0);

                                                        }
                                                    });

                                    // create alert dialog
                                    alertDialog = alertDialogBuildera.create();
                                    alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                    // show it
                                    alertDialog.show();
                                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Boolean wantToCloseDialog = false;
                                            mStringremarks = mEditTexta.getText().toString().trim();
                                            Staticvalues.mStringTourID = feedItemList.get(i).getId();
                                            mStringStatusValue = "abau";
                                            if (mStringremarks.equalsIgnoreCase("")) {
                                                mAllMethods.ShowDialog(getActivity(), "", "Enter Remarks", "OK");
                                            } else {
                                                if (mAllMethods.check_Internet()) {
                                                    // The keyboard is hidden before the task starts, so
                                                    // it is gone when the progress dialog appears.
                                                    mAllMethods.hideSoftKeyboard(getActivity(), mEditTexta);
                                                    new changeStatus().execute();
                                                } else {
                                                    Intent mIntent= new Intent(getActivity(), ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(mIntent);
                                                }
                                            }
                                            if (wantToCloseDialog)
                                                alertDialog.dismiss();
                                        }
                                    });
                                    break;
                                // Reject asks for a remark, and the code it submits depends on the
                                // tour's current status. Unlike the other cases,
                                // Staticvalues.mStringTourID is only set when SUBMIT is pressed.
                                case R.id.five:
                                    LayoutInflater lire = LayoutInflater.from(getActivity());
                                    final View promptsViewre = lire.inflate(R.layout.dialog_remarks, null);
                                    final AlertDialog.Builder alertDialogBuilderre = new android.app.AlertDialog.Builder(
                                            new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog));

                                    alertDialogBuilderre.setView(promptsViewre);
                                    final TextView mTextView = (TextView) promptsViewre.findViewById(R.id.dialog_txt_2);
                                    mTextView.setText("Are you sure you want to reject this tour?");
                                    final EditText mEditTextre = (EditText) promptsViewre.findViewById(R.id.dialog_txt_remark);
                                    alertDialogBuilderre.setCancelable(false)
                                            .setPositiveButton("SUBMIT",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int id) {
                                                        }
                                                    })
                                            .setNegativeButton("CANCEL",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            mEditTextre.setText("");
                                                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                                                            imm.hideSoftInputFromWindow(mEditTextre.getWindowToken(), 0);

                                                        }
                                                    });

                                    // create alert dialog
                                    alertDialog = alertDialogBuilderre.create();
                                    alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                    // show it
                                    alertDialog.show();
                                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Boolean wantToCloseDialog = false;
                                            mStringremarks = mEditTextre.getText().toString().trim();
                                            Staticvalues.mStringTourID = feedItemList.get(i).getId();
                                            // The recommender rejects a pending tour ("rbr"), the
                                            // approving user a recommended one ("rbau").
                                            mStringStatusValue = feedItemList.get(i).getStatus().equalsIgnoreCase("abr") ? "rbau" : "rbr";
                                            if (mStringremarks.equalsIgnoreCase("")) {
                                                mAllMethods.ShowDialog(getActivity(), "", "Enter Remarks", "OK");
                                            } else {
                                                if (mAllMethods.check_Internet()) {
                                                    // Hides the keyboard before changeStatus shows its
                                                    // progress dialog.
                                                    mAllMethods.hideSoftKeyboard(getActivity(), mEditTextre);
                                                    new changeStatus().execute();
                                                } else {
                                                    Intent mIntent= new Intent(getActivity(), ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(mIntent);
                                                }
                                            }
                                            if (wantToCloseDialog)
                                                alertDialog.dismiss();
                                        }
                                    });
                                    break;
                            }
                            // Returning true marks every menu click as handled, including an id
                            // that matches no case.
                            return true;
                        }
                    });

                    // Shown only after the item visibility has been settled, because the items are
                    // set on this popup's own menu.
                    popup.show();
                }
            });
            return view1;
        }
    }

}

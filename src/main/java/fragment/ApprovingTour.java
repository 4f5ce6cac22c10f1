/*
 * Lists the tours the server returns as approving tours in a pull-to-refresh list, and lets the
 * signed-in user act on them with a remark. onCreateView reads the stored user name, password and
 * user id from the "tourpref" preferences. A fetch task then calls PostParseGet on a background
 * thread, copies the approving tours into ApproveListData rows and gives them to
 * ApproveTourAdapter. Each row's popup menu picks which actions to show by comparing the user id
 * with the tour's owner, recommender and approver ids and its status code. Submitting a remark
 * fills shared fields that changeStatus posts, and the list reloads after a successful change.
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
import android.text.TextUtils;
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
 * The fragment itself listens for the swipe gesture, so onRefresh below is called from the layout
 * wired up in onCreateView.
 */
public class ApprovingTour extends Fragment implements SwipyRefreshLayout.OnRefreshListener
{
    /**
     * Passed into each fetch as the object to fill, then replaced by what the fetch returns, so it
     * always holds the most recent response.
     */
    GetAllTourData mGetAllTourData;
    /**
     * Rows built by getApproveTourList from the latest response; the adapter keeps a reference to
     * this list, not a copy.
     */
    ArrayList<GetAllTourData.ApproveListData> mApproveListDatas;
    ArrayList<TourData> mTourDatas;
    ListView mListView;
    TextView mTextViewNoData;
    AllMethods mAllMethods;
    /**
     * Set only while changeStatus runs, and dismissed in its onPostExecute.
     */
    ProgressDialog mProgressDialog;
    PostParseGet mPostParseGet;
    /**
     * Holds whichever approve or reject dialog was opened last, so that changeStatus can close it
     * once the server reports success.
     */
    AlertDialog alertDialog;
    /**
     * Status code posted by changeStatus. It is set by the dialog's SUBMIT handler just before the
     * task starts: "abau" for approve, "rbr" or "rbau" for reject.
     */
    String mStringStatusValue= "";
    /**
     * Trimmed remark from the dialog, sent with the status change; the submit handlers refuse an
     * empty one.
     */
    String mStringremarks= "";
    /**
     * Read once from preferences with "" as the default, then sent with every fetch and status
     * change.
     */
    String mStringUName = "",mStringPassword = "";
    /**
     * Result of the last status change; changeStatus reads its success and fail flags and its
     * message texts.
     */
    ForgotPasswordData mForgotPasswordData;
    SwipyRefreshLayout mSwipyRefreshLayout;
    ApproveTourAdapter adapter;
    /**
     * Compared case-insensitively with each tour's user_id, rec_by and approve_by to decide which
     * popup actions appear.
     */
    String mStringUserId = "";
    /**
     * Filled each time a row menu opens: the current time and the row's arrival date, both as
     * "yyyy-MM-dd HH:mm:ss" text.
     */
    String mStringCurrentDate = "",mStringToDate ="";
    Date mDateCurrent,mDateToDate;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        // isVisible() is false until the view exists and is attached, so a hint that arrives
        // before onCreateView triggers no fetch and no offline screen.
        if (isVisible())
        {
            if (!isVisibleToUser)   // If we are becoming invisible, then...
            {
                Log.d("Approve", "Not visible anymore.");
            }
            else
            {
                Log.d("Approve", "visible anymore.");
                // Without a connection the offline activity opens instead of the fetch;
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of it from the back stack.
                if (mAllMethods.check_Internet())
                {
                    new getTourData().execute();
                }
                else
                {
                    Intent mIntent = new Intent(getActivity(), ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.layout_approve_tour, container, false);
        mListView = (ListView)rootView.findViewById(R.id.recycler_view_my_tour);
        mTourDatas = new ArrayList<>();
        mPostParseGet = new PostParseGet(getActivity());
        mForgotPasswordData = new ForgotPasswordData();

        // Missing keys give "" for the name, password and id; an empty id matches no tour's owner,
        // recommender or approver, so no action items are made visible.
        SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("tourpref", Context.MODE_PRIVATE);
        mStringUName = mSharedPreferences.getString("uname","");
        mStringPassword = mSharedPreferences.getString("password","");
        mStringUserId = mSharedPreferences.getString("uid","");
        mAllMethods = new AllMethods(getActivity());
        mGetAllTourData = new GetAllTourData();

        mTextViewNoData = (TextView)rootView.findViewById(R.id.txt_no_data);
        mApproveListDatas = new ArrayList<>();
        // SwipeRefreshLayout
        mSwipyRefreshLayout = (SwipyRefreshLayout)rootView.findViewById(R.id.swipe_refresh_layout);
        // Registering the fragment lets a swipe on the list call onRefresh.
        mSwipyRefreshLayout.setOnRefreshListener(this);
        return rootView;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction)
    {
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // The Handler is created on the UI thread, so this runs there already. A fragment
                // detached during the 2 s wait reloads nothing.
                if (getActivity() == null) return;
                // Marshals the reload onto the activity's UI thread, where AsyncTask.execute and
                // the view updates in it must run.
                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (mAllMethods.check_Internet())
                        {
                            // A swipe reload uses the task variant that replaces the offline
                            // redirect here with a dialog for the missing connection.
                            new getTourWithoutLoaderData().execute();
                        }
                        else
                        {
                            mAllMethods.ShowDialog(getActivity(),"",getString(R.string.net_not_available),"OK");
                        }
                        // The spinner stops as soon as the task is started, not when its data
                        // arrives.
                        mSwipyRefreshLayout.setRefreshing(false);
                    }
                });
            }
        }, 2000);
    }

    /**
     * Fetches all tours and rebuilds the list; used on becoming visible and after a successful
     * status change. Its steps match getTourWithoutLoaderData line for line, and neither shows a
     * progress dialog.
     */
    public class getTourData extends AsyncTask<Void,Void,Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            // Runs off the UI thread; PostParseGet reports failure through its isNetError and
            // isOtherError flags, which onPostExecute reads.
            mGetAllTourData = (GetAllTourData) mPostParseGet.getAllTour(mGetAllTourData,mStringUName,mStringPassword);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // A network error takes precedence over other errors; only when both flags are clear
            // is the response used.
            if (mPostParseGet.isNetError)
            {
                Intent mIntent = new Intent(getActivity(), ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
            }
            else if (mPostParseGet.isOtherError)
            {
                mAllMethods.ShowDialog(getActivity(), "", getString(R.string.data_not_found), "OK");
            }
            else
            {
                // If the response or its tours list is null, nothing changes on screen and the
                // previous rows stay shown.
                if (mGetAllTourData != null)
                {
                    if (mGetAllTourData.getTours() != null)
                    {
                        // An empty approving list swaps the list view for the "no data" text; any
                        // entries rebuild the rows and a new adapter.
                        if (mGetAllTourData.getApprovingTours().size() > 0)
                        {
                            mApproveListDatas = getApproveTourList();
                            // A fresh adapter is set on every reload, and the list shows the new
                            // rows at once.
                            adapter = new ApproveTourAdapter(getActivity(), mApproveListDatas);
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
    }

    public class getTourWithoutLoaderData extends AsyncTask<Void,Void,Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            // Same request as getTourData, writing into the same shared field, so two overlapping
            // fetches leave whichever finished last.
            mGetAllTourData = (GetAllTourData) mPostParseGet.getAllTour(mGetAllTourData,mStringUName,mStringPassword);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // Identical handling to getTourData: offline screen on a network error, the
            // data-not-found dialog on other errors, otherwise the list or the empty text.
            if (mPostParseGet.isNetError)
            {
                Intent mIntent = new Intent(getActivity(), ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
            }
            else if (mPostParseGet.isOtherError)
            {
                mAllMethods.ShowDialog(getActivity(), "", getString(R.string.data_not_found), "OK");
            }
            else
            {
                if (mGetAllTourData != null)
                {
                    if (mGetAllTourData.getTours() != null)
                    {
                        if (mGetAllTourData.getApprovingTours().size() > 0)
                        {
                            mApproveListDatas = getApproveTourList();
                            adapter = new ApproveTourAdapter(getActivity(), mApproveListDatas);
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
    }

    /**
     * Copies each approving tour into a new ApproveListData, field by field (16 setters), keeping
     * the server's order. Callers check first that mGetAllTourData and its lists are non-null.
     */
    public ArrayList<GetAllTourData.ApproveListData> getApproveTourList()
    {
        ArrayList<GetAllTourData.ApproveListData> mArrayListApproveListData = new ArrayList<>();
        for (int i = 0; i < mGetAllTourData.getApprovingTours().size(); i++)
        {
            GetAllTourData.ApproveListData mApproveListData = new GetAllTourData.ApproveListData();
            mApproveListData.setName(mGetAllTourData.getApprovingTours().get(i).getName());
            mApproveListData.setArrival_date(mGetAllTourData.getApprovingTours().get(i).getArrival_date());
            mApproveListData.setCreated_at(mGetAllTourData.getApprovingTours().get(i).getCreated_at());
            mApproveListData.setDeparture_date(mGetAllTourData.getApprovingTours().get(i).getDeparture_date());
            mApproveListData.setFrom_station(mGetAllTourData.getApprovingTours().get(i).getFrom_station());
            mApproveListData.setRec_name(mGetAllTourData.getApprovingTours().get(i).getRec_name());
            mApproveListData.setStatus(mGetAllTourData.getApprovingTours().get(i).getStatus());
            mApproveListData.setStatus_remarks(mGetAllTourData.getApprovingTours().get(i).getStatus_remarks());
            mApproveListData.setUser_name(mGetAllTourData.getApprovingTours().get(i).getUser_name());
            mApproveListData.setTo_station(mGetAllTourData.getApprovingTours().get(i).getTo_station());
            mApproveListData.setId(mGetAllTourData.getApprovingTours().get(i).getId());
            mApproveListData.setApprove_name(mGetAllTourData.getApprovingTours().get(i).getApprove_name());
            mApproveListData.setApprove_by(mGetAllTourData.getApprovingTours().get(i).getApprove_by());
            mApproveListData.setTour_status(mGetAllTourData.getApprovingTours().get(i).getTour_status());
            mApproveListData.setRec_by(mGetAllTourData.getApprovingTours().get(i).getRec_by());
            mApproveListData.setUser_id(mGetAllTourData.getApprovingTours().get(i).getUser_id());
            // One row per source entry, so the adapter's position i indexes both this list and the
            // response.
            mArrayListApproveListData.add(mApproveListData);
        }
        return mArrayListApproveListData;
    }

    /**
     * Turns each ApproveListData into a card row and wires the card tap and the popup actions for
     * that row.
     */
    public class ApproveTourAdapter extends BaseAdapter
    {
        ArrayList<GetAllTourData.ApproveListData> feedItemList;

        public ApproveTourAdapter(FragmentActivity activity, ArrayList<GetAllTourData.ApproveListData> mArrayListTourDatas)
        {
            // Keeps the caller's list, so later changes to that list show up on the next redraw.
            this.feedItemList = mArrayListTourDatas;
        }


        @Override
        public int getCount() {
            // The row count is the size of the list given at construction.
            return feedItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup parent)
        {
            // Inflates a fresh row on every call and ignores convertView, so the listeners below
            // always capture the current position i.
            LayoutInflater inflator = getActivity().getLayoutInflater();
            View view = inflator.inflate(R.layout.row_approve_tour, null);
            final TextView tourname = (TextView)view.findViewById(R.id.txt_tour_name);
            final TextView tourdate = (TextView)view.findViewById(R.id.txt_tour_date);
            final TextView tourcreated = (TextView)view.findViewById(R.id.txt_tour_created_by);
            final TextView touraddress = (TextView)view.findViewById(R.id.txt_tour_address);
            final TextView createddate = (TextView)view.findViewById(R.id.txt_tour_created_on);
            final TextView status = (TextView)view.findViewById(R.id.txt_tour_status);
            final ImageView imgoption = (ImageView)view.findViewById(R.id.img_menu);
            CardView mCardView = (CardView)view.findViewById(R.id.card_view);
            final TextView approveauth = (TextView)view.findViewById(R.id.txt_tour_created_byb);
            final TextView recomedauth = (TextView)view.findViewById(R.id.txt_tour_created_bya);
            final TextView remarks = (TextView)view.findViewById(R.id.txt_tour_created_byc);
            // created_at must hold a date and a time joined by one space; the time loses its last
            // three characters, so "14:30:00" is shown as "14:30". Only ParseException is caught,
            // so a value with no space throws out of getView.
            String[] sdtc1 = feedItemList.get(i).getCreated_at().split(" ");
            try
            {
                // The date part goes through AllMethods.DateForamte; if it throws ParseException,
                // the created-on text is left as the layout's default.
                createddate.setText(Html.fromHtml("<i>  created on: " +mAllMethods.DateForamte(sdtc1[0]) + " "+ sdtc1[1].substring(0, sdtc1[1].length() - 3)+"</i>"));
            }
            catch (ParseException e1)
            {
                e1.printStackTrace();
            }
            tourname.setText(feedItemList.get(i).getName());
            // Server values are HTML-escaped before Html.fromHtml, so markup in a name shows as
            // text; a null value becomes the word "null" through string concatenation.
            tourcreated.setText(Html.fromHtml("<b>Created by: </b>"+ htmlText(feedItemList.get(i).getUser_name())));
            status.setTextColor(Color.WHITE);
            approveauth.setText(Html.fromHtml("<b>Approving Authority: </b>"+ htmlText(feedItemList.get(i).getApprove_name())));
            recomedauth.setText(Html.fromHtml("<b>Recommending Authority: </b>"+ htmlText(feedItemList.get(i).getRec_name())));
            remarks.setText(Html.fromHtml("<b>Remark: </b>"+ htmlText(feedItemList.get(i).getStatus_remarks())));
            // Status codes map to labels: "c" is Cancel, "p" Pending, "abr" Recommended, and
            // "rbau" or "rbr" Rejected; any other code, including "abau", shows Approved in green.
            if (feedItemList.get(i).getStatus().equalsIgnoreCase("c"))
            {
                status.setBackgroundResource(R.drawable.rect_reject);
                status.setText("Cancel");
            }
            else if (feedItemList.get(i).getStatus().equalsIgnoreCase("p"))
            {
                status.setBackgroundResource(R.drawable.rect_pending);
                status.setText("Pending");
            }
            else if (feedItemList.get(i).getStatus().equalsIgnoreCase("abr"))
            {
                status.setBackgroundResource(R.drawable.rect_green);
                status.setText("Recommended");
            }
            else if (feedItemList.get(i).getStatus().equalsIgnoreCase("rbau"))
            {
                status.setBackgroundResource(R.drawable.rect_reject);
                status.setText("Rejected");
            }
            else if (feedItemList.get(i).getStatus().equalsIgnoreCase("rbr"))
            {
                status.setBackgroundResource(R.drawable.rect_reject);
                status.setText("Rejected");
            }
            else
            {
                status.setBackgroundResource(R.drawable.rect_green);
                status.setText("Approved");
            }
            touraddress.setText(Html.fromHtml("<b>"+htmlText(feedItemList.get(i).getFrom_station())+"</b> to <b>"+htmlText(feedItemList.get(i).getTo_station())+"</b>"));
            // Departure and arrival use the same "date time" format and seconds trimming as
            // created_at, joined as "start to end".
            String[] sdtd1 = feedItemList.get(i).getDeparture_date().split(" ");
            String[] sdta1 = feedItemList.get(i).getArrival_date().split(" ");
            try
            {
                tourdate.setText(mAllMethods.DateForamte(sdtd1[0]) + " " + sdtd1[1].substring(0, sdtd1[1].length() - 3) + " to " + mAllMethods.DateForamte(sdta1[0]) + " " + sdta1[1].substring(0, sdta1[1].length() - 3));
            }
            catch (ParseException e1)
            {
                e1.printStackTrace();
            }

            // Tapping the card passes the tour id and the mode "AT" through Staticvalues fields,
            // not intent extras, before opening the detail screen.
            mCardView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Staticvalues.mStringTourID = feedItemList.get(i).getId();
                    Staticvalues.mStringMode = "AT";
                    Intent mIntent = new Intent(getActivity(), ActivityTourDetail.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(mIntent);
                }
            });
            imgoption.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The popup is built anew on each tap, so the visibility set below reflects
                    // the row's status and the user id at the moment of the tap.
                    PopupMenu popup = new PopupMenu(getActivity(), imgoption);
                    popup.getMenuInflater().inflate(R.menu.menu_tour, popup.getMenu());
                    // Menu ids: two is Cancel, three Recommend, four Approve and five Reject; one,
                    // handled in the click listener, opens the details.
                    final MenuItem itemCancel = popup.getMenu().findItem(R.id.two);
                    final MenuItem itemRecomed = popup.getMenu().findItem(R.id.three);
                    final MenuItem itemReject = popup.getMenu().findItem(R.id.five);
                    final MenuItem itemApprove = popup.getMenu().findItem(R.id.four);

                    Calendar c = Calendar.getInstance();
                    System.out.println("Current time => " + c.getTime());
                    // Formatting the current time with the same pattern as the server dates lets
                    // the two be parsed and compared at whole-second precision.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    mStringCurrentDate = df.format(c.getTime());
                    // The arrival date must match "yyyy-MM-dd HH:mm:ss"; if it doesn't, the
                    // ParseException below is caught and the cancel item keeps the visibility it
                    // had.
                    mStringToDate = feedItemList.get(i).getArrival_date();

                    // The owner may cancel a tour that is not cancelled or rejected
                    if (mStringUserId.equalsIgnoreCase(feedItemList.get(i).getUser_id()) && !feedItemList.get(i).getStatus().equalsIgnoreCase("c") && !feedItemList.get(i).getStatus().equalsIgnoreCase("rbr") && !feedItemList.get(i).getStatus().equalsIgnoreCase("rbau"))
                    {
                        // For an approved ("abau") tour, the owner's cancel item depends on how
                        // the arrival time compares with now; for any other status allowed by the
                        // check above, cancel is shown.
                        if (feedItemList.get(i).getStatus().equalsIgnoreCase("abau"))
                        {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                            try {

                                mDateCurrent = sdf.parse(mStringCurrentDate);
                                mDateToDate = sdf.parse(mStringToDate);

                                System.out.println("Current " + sdf.format(mDateCurrent));
                                System.out.println("To Date " + sdf.format(mDateToDate));

                                // Date.compareTo gives a positive result when the arrival is later
                                // than now, a negative one when earlier, and 0 only for the same
                                // second.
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

                        }
                        else
                        {
                            itemCancel.setVisible(true);
                        }

                        Log.d("Tourdetail", "2");
                    }
                    // For a tour that isn't cancelled, a "p" tour shows Recommend and Reject to
                    // the user whose id matches rec_by, and an "abr" tour shows Approve and Reject
                    // to the user matching approve_by. For example, status "abr" with approve_by
                    // equal to the stored uid shows Approve and Reject.
                    if (!feedItemList.get(i).getStatus().equalsIgnoreCase("c"))
                    {
                        if (feedItemList.get(i).getStatus().equalsIgnoreCase("p") && mStringUserId.equalsIgnoreCase(feedItemList.get(i).getRec_by()))
                        {
                            itemRecomed.setVisible(true);
                            itemReject.setVisible(true);
                            Log.d("Tourdetail", "3");
                        }
                        else if (feedItemList.get(i).getStatus().equalsIgnoreCase("abr") && mStringUserId.equalsIgnoreCase(feedItemList.get(i).getApprove_by()))
                        {
                            itemApprove.setVisible(true);
                            itemReject.setVisible(true);
                            Log.d("Tourdetail", "4");
                        }
                    }
                    else
                    {
                        // A cancelled tour hides all four action items, even one the owner rule
                        // above might have shown.
                        itemCancel.setVisible(false);
                        itemApprove.setVisible(false);
                        itemRecomed.setVisible(false);
                        itemReject.setVisible(false);
                    }

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item)
                        {
                            // Each case reads feedItemList.get(i) for the tapped row; any other id
                            // reaches default, and the listener returns true in every case.
                            switch (item.getItemId())
                            {
                                case R.id.one:
                                    Staticvalues.mStringTourID = feedItemList.get(i).getId();
                                    Staticvalues.mStringMode = "AT";
                                    Intent mIntent = new Intent(getActivity(), ActivityTourDetail.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    getActivity().startActivity(mIntent);
                                    break;
                                case R.id.four:
                                    // Sets the tour id early; the submit handler sets it again
                                    // before posting, since another row's action may change the
                                    // shared field while this dialog is open.
                                    Staticvalues.mStringTourID = feedItemList.get(i).getId();

                                    LayoutInflater li = LayoutInflater.from(getActivity());
                                    final View promptsView = li.inflate(R.layout.dialog_remarks, null);

                                    // The holo light dialog theme is applied through a
                                    // ContextThemeWrapper, not through the builder's theme
                                    // argument.
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog));

                                    alertDialogBuilder.setView(promptsView);
                                    TextView mTextView = (TextView)promptsView.findViewById(R.id.dialog_txt_2);
                                    mTextView.setText("Are you sure you want to approve this tour?");
                                    final EditText mEditText = (EditText)promptsView.findViewById(R.id.dialog_txt_remark);
                                    // The SUBMIT listener does nothing here because it is replaced
                                    // on the button after show(); a DialogInterface listener would
                                    // close the dialog even when the remark is empty.
                                    alertDialogBuilder.setCancelable(false).setPositiveButton("SUBMIT",
                                            new DialogInterface.OnClickListener()
                                            {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            }).setNegativeButton("CANCEL",
                                            new DialogInterface.OnClickListener()
                                            {
                                                public void onClick(DialogInterface dialog, int which)
                                                {
                                                    // CANCEL clears the remark and hides the keyboard;
                                                    // the negative button then closes the dialog in the
                                                    // default way.
                                                    mEditText.setText("");
                                                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                                                }
                                            });
                                    // Stored in the shared field so that changeStatus can dismiss
                                    // this dialog when the post succeeds.
                                    alertDialog = alertDialogBuilder.create();
                                    // Opens the keyboard together with the dialog so the remark
                                    // can be typed at once.
                                    alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                    alertDialog.show();

                                    // getButton returns the button only after show(), so this must
                                    // come after the call above. This View listener doesn't close
                                    // the dialog by itself.
                                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View v)
                                        {
                                            // This flag never becomes true, so the dialog stays
                                            // open here; it closes only when changeStatus reports
                                            // success.
                                            Boolean wantToCloseDialog = false;
                                            mStringremarks = mEditText.getText().toString().trim();//getting text in edittext
                                            Staticvalues.mStringTourID = feedItemList.get(i).getId();
                                            // Sets the status and remark before the task starts,
                                            // because changeStatus reads them from the fragment
                                            // fields when it runs.
                                            mStringStatusValue = "abau";
                                            // An empty remark (after trimming) only shows a
                                            // prompt, and the dialog stays open for another try.
                                            if (mStringremarks.equalsIgnoreCase(""))
                                            {
                                                mAllMethods.ShowDialog(getActivity(), "", "Enter Remarks", "OK");
                                            }
                                            else
                                            {
                                                if (mAllMethods.check_Internet())
                                                {
                                                    // Hides the keyboard before the progress dialog in
                                                    // changeStatus appears.
                                                    mAllMethods.hideSoftKeyboard(getActivity(),mEditText);
                                                    new changeStatus().execute();
                                                }
                                                else
                                                {
                                                    Intent mIntent = new Intent(getActivity(), ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(mIntent);
                                                }
                                            }
                                            if(wantToCloseDialog)
                                                alertDialog.dismiss();
                                        }
                                    });
                                    break;
                                // Reject works like Approve, but posts a reject status.
                                // Rejects by the recommender ("p" rows) and by the approver ("abr"
                                // rows) both go through here.
                                case R.id.five:
                                    LayoutInflater lir = LayoutInflater.from(getActivity());
                                    final View promptsViewr = lir.inflate(R.layout.dialog_remarks, null);

                                    AlertDialog.Builder alertDialogBuilderr = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog));

                                    alertDialogBuilderr.setView(promptsViewr);
                                    TextView mTextViewr = (TextView)promptsViewr.findViewById(R.id.dialog_txt_2);
                                    mTextViewr.setText("Are you sure you want to reject this tour?");
                                    final EditText mEditTextr = (EditText)promptsViewr.findViewById(R.id.dialog_txt_remark);
                                    alertDialogBuilderr.setCancelable(false).setPositiveButton("SUBMIT",
                                            new DialogInterface.OnClickListener()
                                            {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            }).setNegativeButton("CANCEL",
                                            new DialogInterface.OnClickListener()
                                            {
                                                public void onClick(DialogInterface dialog, int which)
                                                {
                                                    mEditTextr.setText("");
                                                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(mEditTextr.getWindowToken(), 0);
                                                }
                                            });

                                    // Replaces any earlier dialog in the shared field, so a
                                    // success dismisses only the reject dialog opened last.
                                    alertDialog = alertDialogBuilderr.create();
                                    alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                    alertDialog.show();
                                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View v)
                                        {
                                            Boolean wantToCloseDialog = false;
                                            mStringremarks = mEditTextr.getText().toString().trim();//getting text in edittext
                                            Staticvalues.mStringTourID = feedItemList.get(i).getId();
                                            // The recommender rejects a pending tour ("rbr"), the
                                            // approver a recommended one ("rbau").
                                            mStringStatusValue = feedItemList.get(i).getStatus().equalsIgnoreCase("p") ? "rbr" : "rbau";
                                            // Same validation and posting steps as the approve
                                            // dialog; only the status code differs.
                                            if (mStringremarks.equalsIgnoreCase(""))
                                            {
                                                mAllMethods.ShowDialog(getActivity(), "", "Enter Remarks", "OK");
                                            }
                                            else
                                            {
                                                if (mAllMethods.check_Internet())
                                                {
                                                    mAllMethods.hideSoftKeyboard(getActivity(),mEditTextr);
                                                    new changeStatus().execute();
                                                }
                                                else
                                                {
                                                    Intent mIntent = new Intent(getActivity(), ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(mIntent);
                                                }
                                            }
                                            if(wantToCloseDialog)
                                                alertDialog.dismiss();
                                        }
                                    });
                                    break;
                                default:
                                    break;
                            }
                            return true;
                        }
                    });
                    popup.show();

                }
            });

            return view;
        }
    }

    /**
     * Escapes characters that HTML treats as markup, such as < and &, and passes null through, so
     * the callers' concatenation shows "null".
     */
    private static String htmlText(String value)
    {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * Posts the status chosen in a dialog, then reloads the list on success. It reads
     * Staticvalues.mStringTourID, mStringremarks and mStringStatusValue, which the submit handlers
     * set just before execute().
     */
    public class changeStatus extends AsyncTask<Void,Void,Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Blocks the screen with a progress dialog for the length of the request; it is
            // dismissed first thing in onPostExecute.
            mProgressDialog = ProgressDialog.show(getActivity(), "", "Loading..");
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            // Runs in the background; the outcome comes back in mForgotPasswordData and the
            // PostParseGet error flags.
            mForgotPasswordData = (ForgotPasswordData) mPostParseGet.changeTourStatus(mForgotPasswordData,Staticvalues.mStringTourID,mStringUName,mStringPassword,mStringremarks,mStringStatusValue);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // The progress dialog is dismissed before the results are checked, so it closes on
            // every path, error paths included.
            if (mProgressDialog != null)
            {
                mProgressDialog.dismiss();
            }
            // A network error opens the offline screen and leaves the remark dialog open
            // underneath.
            if (mPostParseGet.isNetError)
            {
                Intent mIntent = new Intent(getActivity(), ActivityOffline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
            }
            else if (mPostParseGet.isOtherError)
            {
                mAllMethods.ShowDialog(getActivity(), "", getString(R.string.data_not_found), "OK");
            }
            else
            {
                if (mForgotPasswordData != null)
                {
                    if (mForgotPasswordData.isSuccess())
                    {
                        // Only a success closes the remark dialog; a failure keeps it open with
                        // the remark still typed, so the user can try again.
                        alertDialog.dismiss();
                        // Shows the server's data text as confirmation, then fetches the list
                        // again so the changed status and menu options appear.
                        Toast.makeText(getActivity(),mForgotPasswordData.getData(),Toast.LENGTH_LONG).show();
                        if (mAllMethods.check_Internet())
                        {
                            new getTourData().execute();
                        }
                        else
                        {
                            mAllMethods.ShowDialog(getActivity(),"",getString(R.string.net_not_available),"OK");
                        }

                    }
                    else if (mForgotPasswordData.isFail())
                    {
                        Toast.makeText(getActivity(),mForgotPasswordData.getErrors(),Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
}

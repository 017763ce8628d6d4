/*
 * Runs the home screen: a greeting, a scrolling news line, the wallet balance and a grid of menu
 * tiles that open other pages through the hosting BaseNavigationActivity. onCreateView reads the
 * user's name, user type and last saved news text from default shared preferences. It uses the
 * user type to pick one of three grids, and each grid is filled from a pair of parallel name and
 * icon arrays by its own adapter. It then starts GetBalanceDetails, whose result sets the balance
 * label and then triggers updatenews, and, when a network is available, GetUserDetails, which asks
 * the user to complete the profile when ID numbers are absent. The tasks and views communicate
 * through shared fragment fields such as the request URLs, status and Balance.
 */
package com.mobile.bonrix.pay13.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.adapter.DthBookPlanListAdapter;
import com.mobile.bonrix.pay13.model.PlanListBean;
import com.mobile.bonrix.pay13.utils.AppUtils;
import com.mobile.bonrix.pay13.utils.CustomHttpClient;
import com.mobile.bonrix.pay13.utils.ServiceHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    private String TAG = "HomeFragment";
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_rs)
    TextView tv_rs;
    /**
     * Not bound by ButterKnife but looked up in onCreateView; GetUserDetails anchors its snackbars
     * to it, so it has to be set before that task finishes.
     */
    FrameLayout coordinatorLayout;
    public ListView list_plan;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.news)
    TextView news;
    /**
     * Read from preferences in onCreateView and compared ignoring case: FOS selects gridHome1,
     * user selects gridHome, and any other value selects gridHome2.
     */
    String usertype;
    private Dialog dialogBookForm, viewDialogrHome;
    private DthBookPlanListAdapter adapterPlanList;
    private List<PlanListBean> planListDTH;
    /**
     * Holds the Status text of the last balance reply parsed in GetBalanceDetails.
     */
    private String status;
    private String userName;
    private String user_details_url, plan_list_url, balance_url;
    /**
     * Set from Data.Balance of the balance reply and shown after "Rs. " in tv_rs.
     */
    private String Balance;
    /**
     * Filled from the user-info reply with optString, which gives the text "null" for a JSON null
     * and an empty string for a missing key; GetUserDetails tests for the "null" text.
     */
    private String AddharNo;
    private String PanNo;
    private String GSTNo;
    private int pYear, pMonth, pDay;
    private int pYear1, pMonth1, pDay1;
    EditText edtDTHbookDOB;

    /**
     * Icons for the user-type "user" grid, paired index for index with Name; MyAdapter takes its
     * count from this length, so both arrays must keep the same length and order, and the position
     * tests in the gridHome listener follow that same order.
     */
    int[] Images = {R.drawable.recharge, R.drawable.dish_black, R.drawable.serch, R.drawable.payment,
            R.drawable.reports, R.drawable.bank, R.drawable.offfers, R.drawable.information, R.drawable.statement,
            R.drawable.complaint, R.drawable.changepin, R.drawable.about, R.drawable.commission, R.drawable.calenderdate,
            R.drawable.user};

    @BindView(R.id.grid_home)
    GridView gridHome;

    @BindView(R.id.grid_home1)
    GridView gridHome1;

    @BindView(R.id.grid_home2)
    GridView gridHome2;

    /**
     * Tile labels for gridHome; position 0 is Recharge, position 14 is My Profile, matching the
     * click listener.
     */
    String[] Name = {"Recharge", "DTH Booking", "Search Number", "Payment", "Report", "Bank", "Offers", "Information", "Statements", "Complaint", "Change Pin", "About Us", "Commision", "DateWise Commission", "My Profile"};

    /**
     * Icons for the FOS grid, paired with Name1 by index and sized to 15 like it.
     */
    int[] Images1 = {R.drawable.user, R.drawable.recharge, R.drawable.payment,
            R.drawable.reports, R.drawable.bank, R.drawable.offer, R.drawable.information, R.drawable.statement,
            R.drawable.complaint, R.drawable.changepin, R.drawable.about, R.drawable.payment, R.drawable.commission, R.drawable.calenderdate,
            R.drawable.user};

    /**
     * Tile labels for gridHome1; the gridHome1 listener maps position 0 to the create-user page
     * and 11 to notifications in this order.
     */
    String[] Name1 = {"Create Downline User", "Dealer", "Payment", "Report", "Bank", "Offers", "Information", "Statements",
            "Complaint", "Change Pin", "About Us", "Notification", "Commision", "DateWise Commission", "My Profile"};

    /**
     * Icons for the grid shown to every other user type, 17 entries paired with Name2.
     */
    int[] Images2 = {R.drawable.recharge, R.drawable.dish_black, R.drawable.serch, R.drawable.payment,
            R.drawable.reports, R.drawable.adduser, R.drawable.money, R.drawable.bank, R.drawable.offer, R.drawable.information,
            R.drawable.statement, R.drawable.complaint, R.drawable.changepin, R.drawable.about, R.drawable.commission, R.drawable.calenderdate,
            R.drawable.user};

    /**
     * Tile labels for gridHome2; its listener handles positions 0 to 16 in this order, so
     * inserting a tile means shifting every later position test.
     */
    String[] Name2 = {"Recharge", "DTH Booking", "Search Mobile", "Payment", "Report", "Create User", "Money Transfer", "Bank", "Offers",
            "Information", "Statements", "Complaint", "Change Pin", "About Us", "Commision", "DateWise Commission", "My Profile"};

    String shareBody = "https://play.google.com/store/apps/details?id=com.rechargexp.mobilerecharge&hl=en";
    String userName2 = "";
    String mobNo = "";

    private String[] menuItemsoperatorHome = new String[]{};
    private Integer[] mThumbIdsfinaloperator = new Integer[]{};
    private final Integer[] dthBookProvidersImages =
            {R.drawable.airteldth, R.drawable.airteldth, R.drawable.dishtv, R.drawable.dishtv,
                    R.drawable.tatasky, R.drawable.tatasky, R.drawable.videocond2h, R.drawable.videocond2h};
    private final String[] dthBookProviders = {"AirtelDTH SD", "AirtelDTH HD",
            "DishTV SD", "DishTV HD", "TataSky SD", "TataSky HD", "VideoconD2H SD", "VideoconD2H HD"};

    private String selectedoperatornameHome = "", selectedoperatorshortcd = "";
    String amt = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public HomeFragment() {
        // Required empty public constructor
    }


    /**
     * Builds the view, binds fields, fills the greeting and news marquee, shows one grid, wires
     * the three click listeners and starts the balance and user-info requests; the view is
     * returned before either request finishes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must happen before username, news and the grids are touched below, otherwise
        // those fields are still null.
        ButterKnife.bind(this, view);
        // Records in shared app state that the home page is the current one.
        AppUtils.position = AppUtils.HOME_FRAGMENT;

        Log.e(TAG, "position : " + AppUtils.position);

        coordinatorLayout = (FrameLayout) view.findViewById(R.id.frame1);

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        usertype = mPrefs.getString("", "");
        userName = mPrefs.getString("un_name", "");
        // With nothing stored under un_name, the greeting reads just "Hello, ".
        username.setText("Hello, " + userName);

        // Built here because GetBalanceDetails reads this field in its background step, so it must
        // be set before that task is started.
        balance_url = "http://api.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO +
                "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN;

        Log.e(TAG, "------>usertypehome   " + usertype);
        Log.e(TAG, "------>user type :   ");

        userName2 = mPrefs.getString("un_name", "");
        mobNo = AppUtils.RECHARGE_REQUEST_MOBILENO;

        Log.e(TAG, "HOMESCREEN==>MOBILE NO: " + mobNo);
        Log.e(TAG, "HOMESCREEN==>ut NO: " + mPrefs.getString("", ""));

        // Text saved by updatenews on an earlier visit, shown at once while a fresh one is
        // fetched.
        String newss = mPrefs.getString("newmsg", "");

        // A marquee only scrolls while the view is selected and on a single line; a repeat limit
        // of -1 keeps it scrolling forever.
        news.setSelected(true);
        news.setSingleLine(true);
        news.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        news.setMarqueeRepeatLimit(-1);
        news.setHorizontallyScrolling(true);
        news.setFocusableInTouchMode(true);
        // Repeating the message four times with wide gaps keeps the line long enough to scroll
        // even for a short message.
        news.setText(newss + "                             " + newss + "                             " + newss + "                             " + newss);


        // Exactly one grid is made visible and given an adapter; the other two stay gone and
        // empty.
        if (usertype.equalsIgnoreCase("FOS")) {
            gridHome.setVisibility(View.GONE);
            gridHome1.setVisibility(View.VISIBLE);
            gridHome2.setVisibility(View.GONE);

            gridHome1.setAdapter(new MyAdapter1(getActivity()));

        } else if (usertype.equalsIgnoreCase("user")) {
            gridHome1.setVisibility(View.GONE);
            gridHome.setVisibility(View.VISIBLE);
            gridHome2.setVisibility(View.GONE);

            gridHome.setAdapter(new MyAdapter(getActivity()));

        } else {
            gridHome.setVisibility(View.GONE);
            gridHome1.setVisibility(View.GONE);
            gridHome2.setVisibility(View.VISIBLE);

            gridHome2.setAdapter(new MyAdapter2(getActivity()));
        }


        // Started whether or not a network is available; on failure its onPostExecute shows "Rs.
        // -" and a toast.
        new GetBalanceDetails().execute();

        // All three grids get a listener, but only the visible one can receive taps; each test
        // maps the tapped position to the page for the Name entry at that index, e.g. position 5
        // opens the bank page.
        gridHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    ((BaseNavigationActivity) getActivity()).openRechargePage();
                }

                if (position == 1) {
                    ((BaseNavigationActivity) getActivity()).openDthBooking();
                }

                if (position == 2) {
                    ((BaseNavigationActivity) getActivity()).openSearchNumber();
                }

                if (position == 3) {
                    ((BaseNavigationActivity) getActivity()).openPaymentPage();
                }

                if (position == 4) {
                    ((BaseNavigationActivity) getActivity()).openReportsPage();
                }

                if (position == 5) {
                    ((BaseNavigationActivity) getActivity()).openBankPage();
                }

                if (position == 6) {
                    ((BaseNavigationActivity) getActivity()).openOfferPage();
                }

                if (position == 7) {
                    ((BaseNavigationActivity) getActivity()).openInformationPage();
                }

                if (position == 8) {
                    ((BaseNavigationActivity) getActivity()).openStatementPage();
                }

                if (position == 9) {
                    ((BaseNavigationActivity) getActivity()).openComplaintPage();
                }

                if (position == 10) {
                    ((BaseNavigationActivity) getActivity()).openChangepinPage();
                }

                if (position == 11) {
                    ((BaseNavigationActivity) getActivity()).openAboutusPage();
                }

                if (position == 12) {
                    ((BaseNavigationActivity) getActivity()).openMyCommision();
                }

                if (position == 13) {
                    ((BaseNavigationActivity) getActivity()).openMyCommisionDatewise();
                }

                if (position == 14) {
                    ((BaseNavigationActivity) getActivity()).openMyProfile();
                }

            }
        });

        // Positions follow Name1: 0 opens user creation, 1 the dealer page, 11 notifications.
        gridHome1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    ((BaseNavigationActivity) getActivity()).openCreatuserPage();
                }

                if (position == 1) {
                    ((BaseNavigationActivity) getActivity()).openDealerPage();
                }

                if (position == 2) {
                    ((BaseNavigationActivity) getActivity()).openPaymentPage();
                }

                if (position == 3) {
                    ((BaseNavigationActivity) getActivity()).openReportsPage();
                }

                if (position == 4) {
                    ((BaseNavigationActivity) getActivity()).openBankPage();
                }

                if (position == 5) {
                    ((BaseNavigationActivity) getActivity()).openOfferPage();
                }

                if (position == 6) {
                    ((BaseNavigationActivity) getActivity()).openInformationPage();
                }

                if (position == 7) {
                    ((BaseNavigationActivity) getActivity()).openStatementPage();
                }

                if (position == 8) {
                    ((BaseNavigationActivity) getActivity()).openComplaintPage();
                }

                if (position == 9) {
                    ((BaseNavigationActivity) getActivity()).openChangepinPage();
                }

                if (position == 10) {
                    ((BaseNavigationActivity) getActivity()).openAboutusPage();
                }

                if (position == 11) {
                    ((BaseNavigationActivity) getActivity()).openNotificationPage();
                }

                if (position == 12) {
                    ((BaseNavigationActivity) getActivity()).openMyCommision();
                }

                if (position == 13) {
                    ((BaseNavigationActivity) getActivity()).openMyCommisionDatewise();
                }

                if (position == 14) {
                    ((BaseNavigationActivity) getActivity()).openMyProfile();
                }

            }
        });

        // Positions follow Name2, which has two tiles that the other grids lack: 5 opens user
        // creation and 6 money transfer.
        gridHome2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    ((BaseNavigationActivity) getActivity()).openRechargePage();
                }

                if (position == 1) {
                    ((BaseNavigationActivity) getActivity()).openDthBooking();
                }

                if (position == 2) {
                    ((BaseNavigationActivity) getActivity()).openSearchNumber();
                }

                if (position == 3) {
                    ((BaseNavigationActivity) getActivity()).openPaymentPage();
                }

                if (position == 4) {
                    ((BaseNavigationActivity) getActivity()).openReportsPage();
                }

                if (position == 5) {
                    ((BaseNavigationActivity) getActivity()).openCreatuserPage();
                }

                if (position == 6) {
                    ((BaseNavigationActivity) getActivity()).openMoneyTransfer();
                }

                if (position == 7) {
                    ((BaseNavigationActivity) getActivity()).openBankPage();
                }

                if (position == 8) {
                    ((BaseNavigationActivity) getActivity()).openOfferPage();
                }

                if (position == 9) {
                    ((BaseNavigationActivity) getActivity()).openInformationPage();
                }

                if (position == 10) {
                    ((BaseNavigationActivity) getActivity()).openStatementPage();
                }

                if (position == 11) {
                    ((BaseNavigationActivity) getActivity()).openComplaintPage();
                }

                if (position == 12) {
                    ((BaseNavigationActivity) getActivity()).openChangepinPage();
                }

                if (position == 13) {
                    ((BaseNavigationActivity) getActivity()).openAboutusPage();
                }

                if (position == 14) {
                    ((BaseNavigationActivity) getActivity()).openMyCommision();
                }

                if (position == 15) {
                    ((BaseNavigationActivity) getActivity()).openMyCommisionDatewise();
                }

                if (position == 16) {
                    ((BaseNavigationActivity) getActivity()).openMyProfile();
                }
            }
        });

        // Only the user-info request is skipped when offline; the balance task above has already
        // been started.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            // Set before execute because GetUserDetails reads this field from its background
            // thread.
            user_details_url = "http://api.example/ReCharge/AndroidApi.asmx/GetUserInfo?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO +
                    "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN;

            // With the default serial executor this task runs after GetBalanceDetails finishes its
            // background work.
            new GetUserDetails().execute();
        }

        return view;
    }


    /**
     * Feeds gridHome2 from Name2 and Images2; each item and id is simply its position.
     */
    public class MyAdapter2 extends BaseAdapter {

        private Context context;

        public MyAdapter2(Context c) {
            context = c;
        }

        @Override
        public int getCount() {
            // The count comes from the icon array, so Name2 must be at least as long or getView
            // throws for the extra positions.
            return Images2.length;
        }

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
            // A recycled cell is reused as is; a new one is inflated only when the grid passes no
            // view.
            View grid = view;
            LayoutInflater lf = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

            if (view == null) {
                // Inflated without a parent, so the cell takes the grid's default layout params
                // rather than any set on the root of design_grid.
                grid = lf.inflate(R.layout.design_grid, null);

            }

            TextView text_grid = (TextView) grid.findViewById(R.id.text_grid);

            ImageView image_grid = (ImageView) grid.findViewById(R.id.image_grid);

            // Text and icon are set on every call, including on reused cells, so a recycled cell
            // never shows an old tile.
            text_grid.setText(Name2[i]);

            image_grid.setImageResource(Images2[i]);

            return grid;
        }
    }

    /**
     * Same cell logic as MyAdapter2, fed from Name1 and Images1 for the FOS grid.
     */
    public class MyAdapter1 extends BaseAdapter {

        private Context context;

        public MyAdapter1(Context c) {
            context = c;
        }

        @Override
        public int getCount() {
            return Images1.length;
        }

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
            View grid = view;
            LayoutInflater lf = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

            if (view == null) {
                grid = lf.inflate(R.layout.design_grid, null);

            }

            TextView text_grid = (TextView) grid.findViewById(R.id.text_grid);

            ImageView image_grid = (ImageView) grid.findViewById(R.id.image_grid);

            text_grid.setText(Name1[i]);

            image_grid.setImageResource(Images1[i]);

            return grid;
        }
    }

    /**
     * Same cell logic again, fed from Name and Images for the user grid.
     */
    public class MyAdapter extends BaseAdapter {

        private Context context;

        public MyAdapter(Context c) {
            context = c;
        }

        @Override
        public int getCount() {
            return Images.length;
        }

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
            View grid = view;
            LayoutInflater lf = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

            if (view == null) {
                grid = lf.inflate(R.layout.design_grid, null);

            }

            TextView text_grid = (TextView) grid.findViewById(R.id.text_grid);

            ImageView image_grid = (ImageView) grid.findViewById(R.id.image_grid);

            text_grid.setText(Name[i]);

            image_grid.setImageResource(Images[i]);

            return grid;
        }
    }

    /**
     * Called by the base fragment setup to title the toolbar "home" and hide both tab bars of the
     * host activity.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.home));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    private void updateBalance() {
        progressBar.setVisibility(View.VISIBLE);

        String response = "";
        try {
            response = CustomHttpClient.executeHttpGet(balance_url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String res = response.toString();
        if (res == null) {
            progressBar.setVisibility(View.GONE);
            tv_rs.setText("Rs. -");

            Toast.makeText(getActivity(), "Network Error,Please try again", Toast.LENGTH_SHORT).show();
        } else {
            progressBar.setVisibility(View.GONE);

            try {
                JSONObject jsonObj = new JSONObject(res);
                status = jsonObj.getString("Status");
                String message = jsonObj.getString("Message");
                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + message);

                Balance = jsonObj.getJSONObject("Data").optString("Balance");

                Log.e(TAG, "Balance : " + Balance);
            } catch (JSONException e) {
                tv_rs.setText("Rs. -");
                e.printStackTrace();
            }
            tv_rs.setText("Rs. " + Balance);
        }
    }

    /**
     * Requests the news text, saves it under newmsg for the next visit and shows it in the
     * marquee; GetBalanceDetails calls it on both its success and failure paths.
     */
    private void updatenews() {
        // For a PIN of 1234 the message is "news 1234", which the encoding below turns into
        // news+1234.
        String message = "news " + AppUtils.RECHARGE_REQUEST_PIN;

        String newsUrl = new String("http://api.example/ReCharge/APIs.aspx?");
        String parameter = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");

        // The placeholders contain no regex metacharacters, and URL encoding escapes any dollar
        // sign or backslash in the message, so replaceAll acts as a plain substitution here.
        parameter = parameter.replaceAll("<message>", URLEncoder.encode(message));
        // The mobile number is inserted unencoded, e.g.
        // Mob=9876543210&message=news+1234&source=ANDROID.
        parameter = parameter.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);

        Log.e(TAG, "news url : " + newsUrl);

        String response1 = "";
        try {
            // On an exception the reply stays empty, and that empty text is still saved and shown.
            response1 = CustomHttpClient.executeHttpGet(newsUrl + parameter);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        String res1 = response1.toString();

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("newmsg", res1);
        // commit writes synchronously, so the new text is already stored when onCreateView next
        // reads newmsg.
        editor.commit();

        System.out.println("res=" + res1);

        // A shorter gap than the one onCreateView uses, but the same fourfold repeat to keep the
        // marquee long.
        news.setText(res1 + "                    " + res1 + "                    " + res1 + "                    " + res1);
    }

    /**
     * Fetches the user profile in the background and, in onPostExecute, prompts for missing ID
     * numbers with a snackbar whose OK action opens My Profile.
     */
    private class GetUserDetails extends AsyncTask<Void, Void, Void> {
        private String status; // this reply's own: the balance reply sets the page's status

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            ServiceHelper serviceHelper = new ServiceHelper();
            try {
                // Any IOException from the helper skips straight to the matching catch, leaving
                // status and the ID fields unchanged.
                String jsondata = serviceHelper.getInfoData(user_details_url);
                Log.e("JSON DATA", jsondata);

                // The reply is expected as an object with Status, Message and a Data object
                // holding the three ID numbers.
                JSONObject jsonObj = new JSONObject(jsondata);
                status = jsonObj.getString("Status");
                String message = jsonObj.getString("Message");
                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + message);

                JSONObject object = jsonObj.getJSONObject("Data");

                AddharNo = object.optString("AddharNo");
                PanNo = object.optString("PanNo");
                GSTNo = object.optString("GSTNo");

            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(TAG, " JSONException " + e);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, " IOException " + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // status stays null when the request or parsing failed
            if ("True".equalsIgnoreCase(status)) {
                // Branches are tried in order and only the first match shows. Example: Aadhaar
                // "null", PAN "ABC", GST "null" fails the first test and matches the second,
                // giving the Aadhaar-or-GST message; if all three are "null" the first branch
                // wins; if at most one is "null" nothing is shown.
                if (AddharNo.equalsIgnoreCase("null") && PanNo.equalsIgnoreCase("null")) {
                    // This pair alone uses an indefinite snackbar, which stays until the user acts
                    // on it; the later branches use LENGTH_LONG.
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "Aadhar number or Pan number must be required", Snackbar.LENGTH_INDEFINITE)
                            .setAction("OK", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((BaseNavigationActivity) getActivity()).openMyProfile();

                                }
                            });

                    snackbar.show();

                } else if (AddharNo.equalsIgnoreCase("null") && GSTNo.equalsIgnoreCase("null")) {
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "Aadhar number or GST number must be required", Snackbar.LENGTH_LONG)
                            .setAction("OK", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((BaseNavigationActivity) getActivity()).openMyProfile();

                                }
                            });

                    snackbar.show();

                } else if (PanNo.equalsIgnoreCase("null") && GSTNo.equalsIgnoreCase("null")) {
                    // Shown when only the Aadhaar number is present.
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "PAN number or GST number must be required", Snackbar.LENGTH_LONG)
                            .setAction("OK", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((BaseNavigationActivity) getActivity()).openMyProfile();

                                }
                            });

                    snackbar.show();

                } else if (PanNo.equalsIgnoreCase("null") && GSTNo.equalsIgnoreCase("null")) {
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "PAN number or GST number must be required", Snackbar.LENGTH_LONG)
                            .setAction("OK", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((BaseNavigationActivity) getActivity()).openMyProfile();

                                }
                            });

                    snackbar.show();

                }
            }
        }
    }

    /**
     * Fetches the balance reply over a plain HttpURLConnection, then sets the balance label and
     * refreshes the news on the UI thread.
     */
    private class GetBalanceDetails extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The spinner shown here is hidden first thing in onPostExecute, whatever the outcome.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            String responseJsonStr = null;

            try {
                // A malformed URL raises MalformedURLException, an IOException, so it also ends in
                // the null result below.
                URL url = new URL(balance_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                // A null result means "no balance" to onPostExecute, which then shows "Rs. -".
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // Lines are rejoined with newlines; the JSON parser ignores that whitespace.
                while ((line = reader.readLine()) != null) {

                    buffer.append(line).append("\n");
                }

                // An empty body is treated the same as a network failure.
                if (buffer.length() == 0) {
                    return null;
                }
                responseJsonStr = buffer.toString();
            } catch (IOException e) {
                // Returning from within try still runs the finally block, so the connection and
                // reader are released on every path.
                Log.e(TAG, "balance_url  Error :  " + e);
                return null;
            } finally {
                // Disconnect and close are each guarded because either may still be null if the
                // failure came early.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
            return responseJsonStr;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // Runs on the UI thread, so views can be updated directly here.
            progressBar.setVisibility(View.GONE);

            Log.e(TAG, "response : " + res);
            // Even on failure the news is still refreshed, before the placeholder amount and the
            // error toast are shown.
            if (res == null) {
                updatenews();

                tv_rs.setText("Rs. -");

                Toast.makeText(getActivity(), "Network Error,Please try again", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // For a reply such as
                    // {"Status":"True","Message":"ok","Data":{"Balance":"250.00"}} this stores
                    // True in status and 250.00 in Balance, and the label reads "Rs. 250.00".
                    JSONObject jsonObj = new JSONObject(res);
                    status = jsonObj.getString("Status");
                    String message = jsonObj.getString("Message");
                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);

                    JSONObject jsonobj = jsonObj.getJSONObject("Data");

                    Balance = jsonobj.optString("Balance");

                    Log.e(TAG, "Balance : " + Balance);
                } catch (JSONException e) {
                    tv_rs.setText("Rs. -");

                    e.printStackTrace();
                }
                tv_rs.setText("Rs. " + Balance);

                // Runs only after the balance label is set, so the news request waits for the
                // balance result.
                updatenews();
            }
        }
    }
}

/*
 * Shows the recharge screen: a six-tab pager of recharge and bill-payment pages linked to the host
 * activity's tab bar, a scrolling news line read from default shared preferences, and the account
 * balance. onCreateView binds the views, fills the news line and pager, builds balance_url and
 * then starts GetBalanceDetails. That task shows the progress bar, fetches the balance over HTTP
 * on a worker thread, and writes the parsed balance, or "-" on failure, into tv_rs on the UI
 * thread. The host activity must be a BaseNavigationActivity, since both onCreateView and
 * setToolbarForFragment cast to it.
 */
package com.mobile.bonrix.pay13.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.utils.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView, so this and the other bound views are null
     * before the view is created.
     */
    @BindView(R.id.pager)
    ViewPager pager;

    private SectionPagerAdapter sectionPagerAdapter;
    /**
     * Shows the balance from the last reply, or "-" when the request or parsing fails.
     */
    @BindView(R.id.tv_rs)
    TextView tv_rs;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.news)
    TextView news;


    /**
     * Built in onCreateView just before the task starts, and read by doInBackground on the worker
     * thread.
     */
    private String balance_url;
    private String TAG = "RechargeFragment";
    /**
     * Holds the "Status" string of the last balance reply; it is only written here.
     */
    private String status;
    private String userName;
    private String Balance; 

    public RechargeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge, container, false);
        // Must run before any bound view is touched, otherwise news and pager below would be null.
        ButterKnife.bind(this, view);
        // Writes the shared static AppUtils.position; RefundListFragment writes 26 to the same
        // field.
        AppUtils.position = 3;

        // Falls back to "" when "newmsg" is not stored, so the news line then holds only the
        // spacing.
        String newss = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("newmsg", "");

        // A TextView marquee scrolls only while selected or focused, so selection is set before
        // the single-line, marquee and endless-repeat (-1) settings.
        news.setSelected(true);
        news.setSingleLine(true);
        news.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        news.setMarqueeRepeatLimit(-1);
        news.setHorizontallyScrolling(true);
        news.setFocusableInTouchMode(true);
        // Repeats the message four times with wide gaps, so one scroll pass shows it several
        // times.
        news.setText(newss + "                             " + newss + "                             " + newss + "                             " + newss);
        sectionPagerAdapter = new SectionPagerAdapter(getChildFragmentManager());
        // The tab bar is linked after the adapter is set, and it takes its labels from
        // SectionPagerAdapter.getPageTitle.
        pager.setAdapter(sectionPagerAdapter);

        ((BaseNavigationActivity) getActivity()).getTabs().setupWithViewPager(pager);

        balance_url = "http://recharge.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN;
        // A fresh task per created view, because an AsyncTask instance can be executed only once.
        new GetBalanceDetails().execute();
        return view;
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.recharge));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.VISIBLE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    /**
     * Fetches the balance for RechargeFragment. Its result is the raw response body, or null on
     * any I/O failure or empty body, and onPostExecute turns that into the tv_rs text.
     */
    public class GetBalanceDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                // A malformed URL throws MalformedURLException, a subclass of IOException, so it
                // ends in the catch below and yields null.
                URL url = new URL(balance_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // HttpURLConnection throws here for error statuses such as 404 or 500, so those
                // replies also become null.
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    // Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
                    // But it does make debugging a *lot* easier if you print out the completed
                    // buffer for debugging.
                    buffer.append(line).append("\n");
                }

                // An empty body is handled like a network failure: onPostExecute shows "-" and the
                // toast.
                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                String responseJsonStr = buffer.toString();
                return responseJsonStr;
            } catch (IOException e) {
                Log.e(TAG, "balance_url  Error :  " + e);
            } finally {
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
            // Reached only after the catch, since both successful paths return inside the try.
            return null;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            if (getActivity() == null) return; // the page was left before the reply came
            // The progress bar is hidden for both the failure and the success branch.
            progressBar.setVisibility(View.GONE);
            Log.e(TAG, "response : " + res);
            if (res == null) {
                tv_rs.setText("-");
                Toast.makeText(getActivity(), "Network Error,Please try again", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Expects a reply shaped like
                    // {"Status":"1","Message":"ok","Data":{"Balance":"250.00"}}, which sets tv_rs
                    // to "250.00". A missing Status, Message or Data throws, and the catch shows
                    // "-".
                    JSONObject jsonObj = new JSONObject(res);
                    status = jsonObj.getString("Status");
                    String message = jsonObj.getString("Message");
                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);

                    JSONObject jsonobj = jsonObj.getJSONObject("Data");
                    // optString returns "" when Balance is absent, so tv_rs then goes blank
                    // instead of showing "-".
                    Balance = jsonobj.optString("Balance");

                    Log.e(TAG, "Balance : " + Balance);
                    tv_rs.setText(Balance);

                } catch (JSONException e) {
                    tv_rs.setText("-");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Positions 0 to 5 in getItem and getPageTitle must match getCount; a position outside the
     * switch gives a null page and a null title.
     */
    public class SectionPagerAdapter extends FragmentPagerAdapter {
        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives its own position as a string argument.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = MobileFragment.newInstance("0");
                    break;
                case 1:
                    fragment = DthFragment.newInstance("1");
                    break;
                case 2:
                    fragment = SpecialrechargeFragment.newInstance("2");
                    break;
                case 3:
                    fragment = UtilityElectricityBillFragment.newInstance("3");
                    break;
                case 4:
                    fragment = UtilityGasBillFragment.newInstance("4");
                    break;
                case 5:
                    fragment = UtilityLandlineBillFragment.newInstance("5");
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 6;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case 0:
                    title = "MOBILE";
                    break;
                case 1:
                    title = "DTH";
                    break;
                case 2:
                    title = "SPECIAL RECHARGE";
                    break;
                case 3:
                    title = "UTILITY BILLS";
                    break;
                case 4:
                    title = "UTILITY GAS";
                    break;
                case 5:
                    title = "UTILITY LANDLINE";
                    break;
            }
            return title;
        }
    }
}

/*
 * Fetches a credit list from a remote service and shows it in a RecyclerView, both when the view
 * is created and on swipe-to-refresh. onCreateView inflates the layout, wires the refresh gesture,
 * creates the progress dialog and builds the request URL from the mobile number and PIN held in
 * AppUtils. If a network is available, it starts GetCreditList. That task reads the response body
 * as text on a background thread, then on the main thread parses the Status, Message and Data
 * fields into CreditListModel objects in the shared creditListArrayList, which is handed to a new
 * adapter. The dialog and URL are set up before the first task starts, because the task reads
 * both.
 */
package com.mobile.bonrix.pay13.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.adapter.CreditListAdapter;
import com.mobile.bonrix.pay13.model.CreditListModel;
import com.mobile.bonrix.pay13.utils.AppUtils;
import com.mobile.bonrix.pay13.utils.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditlistFragment extends Fragment{

    private RecyclerView recyclerView;
    private View view;
    private String TAG = "CreditlistFragment";
    String status;
    String credit_list_url;
    ProgressDialog progressDialog;
    private String credit_url;
    CreditListAdapter creditListAdapter;
    /**
     * Created once per view in initComponent, then cleared and refilled by each reply that is not
     * null; every adapter built here receives this same list instance.
     */
    private ArrayList<CreditListModel> creditListArrayList;
    /**
     * Replaced by a new instance on each loop pass, so each list entry is a distinct object even
     * though this field is reused.
     */
    private CreditListModel creditListModel;
    private SwipeRefreshLayout mSwipeRefreshLayout;


    public CreditlistFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the text under the key "msg" in the arguments; nothing in this class reads that key
     * back.
     */
    public static CreditlistFragment newInstance(String text) {
        CreditlistFragment fragmentDemo = new CreditlistFragment();
        Bundle args = new Bundle();
        args.putString("msg", text);
        fragmentDemo.setArguments(args);

        return fragmentDemo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_creditlist, container, false);
        initComponent(view);

        // Must exist before any GetCreditList runs, since onPreExecute shows it; it is not
        // cancelable, so the user waits until onPostExecute dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        // Built from the AppUtils values as they stand now; a later change to them only takes
        // effect when the view is created again.
        credit_list_url = "http://recharge-api.example/ReCharge/AndroidApi.asmx/CreditList?MobileNo="
                + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN;
        // The PIN is masked so it never reaches the log
        Log.e(TAG, "credit_url url up " + credit_list_url.replace("&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN, "&PinNo=****"));

        // When offline, only a toast appears and nothing is fetched, so the list stays empty until
        // a refresh succeeds.
        if (!AppUtils.isNetworkAvailable(getActivity())) {

            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();

        } else {
            new GetCreditList().execute();
        }
        return view;
    }

    private void initComponent(View v) {
        creditListArrayList = new ArrayList<>();
        recyclerView = (RecyclerView) v.findViewById(R.id.rv_Debit);

        // Must run after the list is created, since a refresh can start a task that clears and
        // fills it.
        swiperefresh(v);

    }

    private void swiperefresh(View v) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 100 ms the swipe spinner is hidden before the task starts, so the progress
                // dialog, not the spinner, shows the load.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);

                        if (!AppUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            new GetCreditList().execute();
                        }
                    }
                }, 100);
            }
        });
        // The same color is passed twice, so the indicator shows one color.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorPrimaryDark);
    }

    private class GetCreditList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String resultJson = null;

            try {
                // Runs off the main thread; the URL string was fixed in onCreateView.
                URL url = new URL(credit_list_url);
                Log.d("credit_list_url : ", credit_list_url.replace("&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN, "&PinNo=****"));
                // Create the request to get the information from the server, and open the connection
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                // A null stream is treated like a failure and leads to the network error toast.
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // Each line gets a trailing newline, so a body of the two lines "{" and "}"
                // becomes "{\n}\n".
                while ((line = reader.readLine()) != null) {
                    // Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
                    // But it does make debugging a *lot* easier if you print out the completed
                    // buffer for debugging.
                    buffer.append(line).append("\n");
                }
                // An empty body also returns null, so onPostExecute cannot tell it apart from a
                // failed connection.
                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                resultJson = buffer.toString();
                return resultJson;
            } catch (IOException e) {
                // Any IOException lands here, including an HTTP error status, for which
                // getInputStream throws.
                Log.e(TAG, "Credit List Error :  " + e);
                // If the code didn't successfully get the data, there's no point in attempting to parse it.
                return null;
            } finally {
                // The finally block runs on every return path, including the early null returns
                // above.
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
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // Stops early when the fragment is no longer attached, since the toasts and adapter
            // below need the activity.
            if (getActivity() == null) return; // the page was left before the reply came

            Log.e(TAG, "response : " + res);

            // Every failure from doInBackground arrives here as null.
            if (res == null) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            }

            else {

                try {

                    // Clearing first makes a refresh replace the old rows instead of appending to
                    // them.
                    creditListArrayList.clear();
                    progressDialog.dismiss();

                    JSONObject jsonObj = new JSONObject(res);
                    // getString throws if Status or Message is missing, and getJSONArray throws if
                    // Data is missing; either jumps to the catch with the list still empty.
                    status = jsonObj.getString("Status");
                    String message = jsonObj.getString("Message");

                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);

                    JSONArray jsonArray = jsonObj.getJSONArray("Data");



                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        // optString returns an empty string for a missing key, so an absent field
                        // leaves that value blank without dropping the row.
                        String paymentTypeId = jsonObject1.optString("PaymentTypeId");
                        String amount = jsonObject1.optString("Amount");
                        String currentAmount = jsonObject1.optString("CurrentAmount");
                        String remark = jsonObject1.optString("Remark");
                        String userName = jsonObject1.optString("UserName");
                        String rechargeId = jsonObject1.optString("RechargeId");
                        String payTrfId = jsonObject1.optString("PayTrfId");
                        String creditTypeName = jsonObject1.optString("CreditTypeName");
                        String paymentTypeName = jsonObject1.optString("PaymentTypeName");
                        String creditType = jsonObject1.optString("CreditType");
                        String CreatedDate = jsonObject1.optString("CreatedDate");




                        creditListModel = new CreditListModel();
                        // Passes the 1-based position, so the third element of Data gives "3".
                        creditListModel.setI(String.valueOf(i+1));
                        creditListModel.setPaymentTypeId(paymentTypeId);
                        creditListModel.setAmount(amount);
                        creditListModel.setCurrentAmount(currentAmount);
                        creditListModel.setRemark(remark);
                        creditListModel.setUserName(userName);
                        creditListModel.setRechargeId(rechargeId);
                        creditListModel.setPayTrfId(payTrfId);
                        creditListModel.setCreditTypeName(creditTypeName);
                        creditListModel.setPaymentTypeName(paymentTypeName);
                        creditListModel.setCreditType(creditType);
                        creditListModel.setCreatedDate(CreatedDate);

                        creditListArrayList.add(creditListModel);

                        Log.e(TAG, "amount : " + amount);

                    }
                } catch (JSONException e) {
                    // A parse error part way through the array is only printed; rows added before
                    // it stay in the list and are still shown.
                    e.printStackTrace();
                }

                // Reached for an empty Data array as well as for a parse error that occurs before
                // the first row.
                if (creditListArrayList.size() <= 0) {
                    Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
                } else {
                    // A new adapter is built on every successful load; the list it receives is the
                    // same instance the previous adapter held.
                    creditListAdapter = new CreditListAdapter(creditListArrayList, getActivity());
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                    recyclerView.setAdapter(creditListAdapter);
                    // Passes the list size, so the view scrolls toward the end of the newly loaded
                    // rows.
                    recyclerView.scrollToPosition(creditListArrayList.size());
                }
            }
        }
    }

}

/*
 * Fragment that loads the user's debit entries from a web service and lists them in a
 * RecyclerView. The request URL is built in onCreateView from the mobile number and PIN held in
 * AppUtils. The GetDebitList task fetches it off the main thread, parses the JSON reply into
 * DebitlistModel rows and binds a new DebitListAdapter. The same task runs on first display and on
 * every pull-to-refresh, each time only if a network is available. One progress dialog is shown
 * before each fetch and dismissed when the reply arrives, and the rows are cleared before each
 * parse, so a refresh replaces them rather than appending.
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
import com.mobile.bonrix.pay13.adapter.DebitListAdapter;
import com.mobile.bonrix.pay13.model.DebitlistModel;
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

public class DebitlistFragment extends Fragment {
    private View view;
    RecyclerView mRecyclerView;
    /**
     * Rows for the adapter. It is cleared at the start of each non-null reply's parse, so it only
     * ever holds rows from the latest reply.
     */
    ArrayList<DebitlistModel> debitListArrayList;
    /**
     * Reused as a scratch reference; a new instance is assigned for each JSON entry, so the list
     * holds distinct objects.
     */
    DebitlistModel debitListModel;
    DebitListAdapter debitListAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    String TAG = "DebitlistFragment";
    ProgressDialog progressDialog;
    /**
     * Built once per view creation and reused by every refresh, so a changed mobile number or PIN
     * in AppUtils is picked up only when the view is created again.
     */
    private String debit_url;
    String status;

    /**
     * Stores the text in the arguments bundle under "msg", which the framework keeps when it
     * recreates the fragment.
     */
    public static DebitlistFragment newInstance(String text) {

        DebitlistFragment f = new DebitlistFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_debitlist, container, false);

        initComponent(view);

        debit_url = "http://pay-service.example/ReCharge/AndroidApi.asmx/DebitList?MobileNo="+AppUtils.RECHARGE_REQUEST_MOBILENO+"&PinNo="+AppUtils.RECHARGE_REQUEST_PIN;
        // The PIN part of the URL is kept out of the log
        Log.e(TAG,"debit url " +debit_url.split("&PinNo=")[0]);
        // One dialog per view, shared by every fetch. It is not cancelable, so it stays on screen
        // until onPostExecute dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        // Without a network no request is made, and the list stays empty until a later refresh
        // finds one.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();

        } else {
            GetDebitList obj = new GetDebitList();
            obj.execute();

        }

        return view;
    }

    private void initComponent(View v) {
        debitListArrayList = new ArrayList<>();
        mRecyclerView = (RecyclerView) v.findViewById(R.id.rv_Debit);
        swiperefresh(v);


    }

    private void swiperefresh(View v) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The refresh spinner is stopped after 100 ms and the fetch is started in the same
                // step, so the progress dialog then takes over as the loading indicator.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (!AppUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        } else {
                            // A new task is created each time, since an AsyncTask instance may be
                            // executed only once.
                            GetDebitList obj = new GetDebitList();
                            obj.execute();
                        }
                    }
                }, 100);
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark,
                R.color.colorPrimaryDark);

    }

    /**
     * Returns the raw body, or null for an I/O failure or an empty body; onPostExecute treats null
     * as a network error.
     */
    private class GetDebitList extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            String responseJsonStr = null;
            try {
                URL url = new URL(debit_url);
                Log.d("debit_url : ", debit_url.split("&PinNo=")[0]);
                // Create the request, and open the connection
                urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // Each line gets a newline appended. A body made of one blank line therefore has
                // length 1, goes on to JSON parsing, fails there and ends as "Data Not Found".
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                responseJsonStr = buffer.toString();
            } catch (IOException e) {
                // Any connection or read error ends as null, including an HTTP error status, which
                // makes getInputStream throw.
                Log.e(TAG, "Credit List Error :  " + e);
                // If the code didn't successfully get the data, there's no point in attempting
                // to parse it.
                return null;
            } finally {
                // Runs on every path, including the early returns; a failing close is only logged.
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
            if (getActivity() == null) return; // the page was left before the reply came
            Log.e(TAG, "response : " + res);
            // Dismissed before any result handling, so neither the error path nor the success path
            // leaves the dialog open.
            progressDialog.dismiss();
            if (res == null) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Cleared before parsing, so a reply that fails at the first getString leaves
                    // the list empty.
                    debitListArrayList.clear();
                    JSONObject jsonObj = new JSONObject(res);
                    // getString throws if Status or Message is missing, and getJSONArray throws if
                    // Data is missing or is not an array. The catch below then skips everything
                    // after the failing call.
                    status = jsonObj.getString("Status");
                    String message = jsonObj.getString("Message");
                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);

                    JSONArray jsonArray = jsonObj.getJSONArray("Data");


                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        // optString returns an empty string for a missing field, so an entry with
                        // missing fields still makes a row.
                        String ClientId = jsonObject1.optString("ClientId");
                        String paymentTypeId = jsonObject1.optString("PaymentTypeId");
                        String amount = jsonObject1.optString("Amount");
                        String currentAmount = jsonObject1.optString("CurrentAmount");
                        String remark = jsonObject1.optString("Remark");
                        String userName = jsonObject1.optString("UserName");
                        String rechargeId = jsonObject1.optString("RechargeId");
                        String payTrfId = jsonObject1.optString("PayTrfId");
                        String debitTypeName = jsonObject1.optString("DebitTypeName");
                        String paymentTypeName = jsonObject1.optString("PaymentTypeName");
                        String debitType = jsonObject1.optString("DebitType");
                        String CreatedDate = jsonObject1.optString("CreatedDate");

                        debitListModel = new DebitlistModel();
                        debitListModel.setClientId(ClientId);
                        // One-based row number stored as text: the first entry gets "1" and the
                        // third gets "3".
                        debitListModel.setI(String.valueOf(i + 1));
                        debitListModel.setPaymentTypeId(paymentTypeId);
                        debitListModel.setAmount(amount);
                        debitListModel.setCurrentAmount(currentAmount);
                        debitListModel.setRemark(remark);
                        debitListModel.setUserName(userName);
                        debitListModel.setRechargeId(rechargeId);
                        debitListModel.setPayTrfId(payTrfId);
                        debitListModel.setDebitTypeName(debitTypeName);
                        debitListModel.setPaymentTypeName(paymentTypeName);
                        debitListModel.setDebitType(debitType);
                        debitListModel.setCreatedDate(CreatedDate);

                        debitListArrayList.add(debitListModel);
                        Log.e(TAG, "amount : " + amount);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.e(TAG, String.valueOf(debitListArrayList.size()));
                // An empty Data array, or a reply that fails before any row is added, ends here as
                // "Data Not Found".
                if (debitListArrayList.size() <= 0) {
                    Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
                } else {
                     // A new adapter with a vertical linear layout is created for each reply that
                     // has rows.
                     debitListAdapter = new DebitListAdapter(debitListArrayList, getActivity());
                     mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
                     mRecyclerView.setAdapter(debitListAdapter);
                    mRecyclerView.scrollToPosition(debitListArrayList.size());
                }

            }
        }
    }
}

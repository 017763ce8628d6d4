/*
 * Lists refund report entries in a RecyclerView. onCreateView builds the report URL with a page
 * size of 25 and, when the network is available, runs GetTransactionList; the floating button and
 * swipe-to-refresh run the same check and load again. The task shows a non-cancelable progress
 * dialog, fetches the JSON reply on a worker thread, and rebuilds refundListArrayList from the
 * "Data" array into TranscationModel rows. It then shows either a "Data Not Found" toast or a new
 * TransactionAdapter1 over that list. Every load replaces the previous rows instead of appending
 * to them.
 */
package com.mobile.bonrix.pay13.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.adapter.TransactionAdapter1;
import com.mobile.bonrix.pay13.model.TranscationModel;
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

public class RefundListFragment extends Fragment {
    /**
     * status holds the last reply's "Status"; transaction_list_url is set in onCreateView and read
     * by each task run.
     */
    String status, transaction_list_url;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private String TAG = "RefundLisFragment";
    /**
     * Shown in onPreExecute and dismissed in every onPostExecute branch that gets past the
     * activity check.
     */
    ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    FloatingActionButton fab_refresh;
    /**
     * Created once in initComponent and reused by every load; each new adapter receives this same
     * list object.
     */
    private ArrayList<TranscationModel> refundListArrayList;
    private TranscationModel refundModel;
    TransactionAdapter1 refundAdapter;
    private View view;

    public RefundListFragment() {
    }

    /**
     * Stores the given text under the "msg" argument key.
     */
    public static RefundListFragment newInstance(String text) {
        RefundListFragment f = new RefundListFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_last10transaction, container, false);
        // Writes the shared static AppUtils.position; RechargeFragment writes 3 to it.
        AppUtils.position = 26;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        // Runs before the first task starts, so refundListArrayList exists when onPostExecute
        // clears it.
        initComponent(view);
        transaction_list_url = "http://recharge.example/ReCharge/AndroidApi.asmx/RefundReport?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN + "&PageSize=25";
        // With no network only a toast is shown, and the list stays empty until a refresh.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new GetTransactionList().execute();
        }
        return view;
    }

    private void initComponent(View v) {
        refundListArrayList = new ArrayList<>();
        recyclerView = v.findViewById(R.id.rv_Debit);
        fab_refresh = v.findViewById(R.id.fab);
        // The button repeats the same network check and load as onCreateView.
        fab_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                } else {
                    new GetTransactionList().execute();
                }
            }
        });
        swiperefresh(v);
    }

    private void swiperefresh(View v) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Waits 100 ms, then stops the swipe spinner before loading, so the
                        // progress dialog is the only progress shown.
                        mSwipeRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSwipeRefreshLayout.setRefreshing(false);
                                if (!AppUtils.isNetworkAvailable(getActivity())) {
                                    Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                } else {
                                    new GetTransactionList().execute();
                                }
                            }
                        }, 100);
                    }
                }
        );

        // Configure the refreshing colors
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark,
                R.color.colorPrimaryDark);
    }

    /**
     * Loads the refund report. doInBackground returns the raw body, or null on an I/O error or an
     * empty body, and onPostExecute parses it on the UI thread.
     */
    private class GetTransactionList extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                // A malformed URL raises an IOException subclass, and like HTTP error statuses it
                // leads to the catch and a null result.
                URL url = new URL(transaction_list_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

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

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                String responseJsonStr = buffer.toString();
                return responseJsonStr;
            } catch (IOException e) {
                // Uses the app's own utils.Log imported above, not android.util.Log.
                Log.e(TAG, "Credit List Error :  " + e);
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
            return null;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            if (getActivity() == null) return; // the page was left before the reply came
            Log.e(TAG, "response : " + res);
            // On failure the previous rows and adapter are left as they were.
            if (res == null) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Cleared before parsing, so a reload replaces the rows. If parsing throws
                    // partway through, the list keeps only the rows added before the error.
                    refundListArrayList.clear();
                    JSONObject jsonObj = new JSONObject(res);
                    // getString and getJSONArray throw when Status, Message or Data is missing,
                    // which skips the loop entirely.
                    status = jsonObj.getString("Status");
                    String message = jsonObj.getString("Message");
                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);
                    JSONArray jsonArray = jsonObj.getJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        // optString returns "" for a missing key, so rows with absent fields are
                        // still added.
                        String RechargeId = jsonObject1.optString("RechargeId");
                        String ServiceName = jsonObject1.optString("ServiceName");
                        String MobileNo = jsonObject1.optString("MobileNo");
                        String Amount = jsonObject1.optString("Amount");
                        String Status = jsonObject1.optString("Status");
                        String Circle = jsonObject1.optString("Circle");
                        String IPAddress = jsonObject1.optString("IPAddress");
                        String OperatorId = jsonObject1.optString("OperatorId");
                        String Surcharge = jsonObject1.optString("Surcharge");
                        String CreatedDate = jsonObject1.optString("CreatedDate");
                        String PersonalSurcharge = jsonObject1.optString("PersonalSurcharge");
                        String Incentive = jsonObject1.optString("Incentive");
                        String Source = jsonObject1.optString("Source");
                        String Reason = jsonObject1.optString("Reason");
                        // The model's RechargeType, OpeningBal and ClosingBal come from the reply
                        // keys CreditTypeName, Remark and CurrentAmount.
                        String RechargeType = jsonObject1.optString("CreditTypeName");
                        String GateWayName = jsonObject1.optString("GateWayName");
                        String OpeningBal = jsonObject1.optString("Remark");
                        String ClosingBal = jsonObject1.optString("CurrentAmount");
                        String Commission = jsonObject1.optString("Commission");
                        String sStatus = jsonObject1.optString("sStatus");

                        refundModel = new TranscationModel();
                        // Stores a 1-based row number: the first array element (i = 0) gets "1".
                        refundModel.setI(String.valueOf(i + 1));
                        refundModel.setRechargeId(RechargeId);
                        refundModel.setServiceName(ServiceName);
                        refundModel.setMobileNo(MobileNo);
                        refundModel.setAmount(Amount);
                        refundModel.setStatus(Status);
                        refundModel.setIPAddress(IPAddress);
                        refundModel.setOperatorId(OperatorId);
                        refundModel.setSurcharge(Surcharge);
                        refundModel.setPersonalSurcharge(PersonalSurcharge);
                        refundModel.setIncentive(Incentive);
                        refundModel.setCreatedDate(CreatedDate);
                        refundModel.setCircle(Circle);
                        refundModel.setSource(Source);
                        refundModel.setReason(Reason);
                        refundModel.setRechargeType(RechargeType);
                        refundModel.setGateWayName(GateWayName);
                        refundModel.setOpeningBal(OpeningBal);
                        refundModel.setClosingBal(ClosingBal);
                        refundModel.setCommission(Commission);
                        refundModel.setsStatus(sStatus);

                        refundListArrayList.add(refundModel);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An empty Data array, or an exception before the first row, both lead to the
                // "Data Not Found" toast.
                if (refundListArrayList.size() <= 0) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
                } else {
                    progressDialog.dismiss();
                    // A new adapter and layout manager are set on every successful load.
                    refundAdapter = new TransactionAdapter1(refundListArrayList, getActivity());
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                    recyclerView.setAdapter(refundAdapter);
                    // Passes the list size as the position: with 25 rows that is 25, one past the
                    // last index 24, so the view scrolls toward the end.
                    recyclerView.scrollToPosition(refundListArrayList.size());
                }
            }
        }
    }
}

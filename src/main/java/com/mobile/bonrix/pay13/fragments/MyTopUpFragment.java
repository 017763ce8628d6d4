/*
 * Lists top-up records in a RecyclerView, fetched from a remote service when the view is created
 * and again on each swipe-to-refresh. Both paths check the network and start a GetCreditList task.
 * onPreExecute shows a non-cancelable progress dialog, and doInBackground does a plain
 * HttpURLConnection GET and returns the raw body or null. onPostExecute, on the main thread,
 * parses the JSON into MyTopUpModel rows, then binds them through MyTopUpListAdapter or shows a
 * toast. The URL, built with the mobile number and PIN from AppUtils, is created once in
 * onCreateView and reused by every later refresh.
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
import com.mobile.bonrix.pay13.adapter.MyTopUpListAdapter;
import com.mobile.bonrix.pay13.model.MyTopUpModel;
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

public class MyTopUpFragment extends Fragment {

    private RecyclerView recyclerView;
    private View view;
    private String TAG = "MyTopUpFragment";
    /**
     * Created in initComponent, then cleared and refilled in onPostExecute on each fetch, and
     * handed to a new adapter when it has rows.
     */
    private ArrayList<MyTopUpModel> mytopupListArrayList;
    /**
     * Only a working reference: each row gets a new model object, so rows already in the list are
     * not overwritten.
     */
    private MyTopUpModel mytopupListModel;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    String mytopup_url;
    ProgressDialog progressDialog;
    MyTopUpListAdapter mytopupListAdapter;
    String status;

    // newInstance constructor for creating fragment with arguments
    public static MyTopUpFragment newInstance(String text) {
        // Stores the given text under the "msg" key of the fragment arguments.
        MyTopUpFragment fragment = new MyTopUpFragment();
        Bundle args = new Bundle();
        args.putString("msg", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_creditlist, container, false);

        AppUtils.position = 25;
        initComponent(view);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        // Built once per view; the refresh listener reuses this string, so AppUtils values changed
        // later take effect only when the view is recreated.
        mytopup_url = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/MyTopUp?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO +
                "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN;
        // the PIN part of the URL is kept out of the log
        Log.e(TAG,"mytopup_url " + mytopup_url.split("&PinNo=")[0]);

        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new GetCreditList().execute();
        }

        return view;
    }

    private void initComponent(View v) {

        mytopupListArrayList = new ArrayList<>();
        // The rv_Debit view in this layout must be a RecyclerView, or the cast throws
        // ClassCastException.
        recyclerView = (RecyclerView) v.findViewById(R.id.rv_Debit);
        swiperefresh(v);
    }

    private void swiperefresh(View v) {

        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 100 ms the swipe spinner is hidden and the fetch runs under the progress
                // dialog instead; swiping again while a task is still running starts a second
                // task.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (!AppUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        } else {
                            new GetCreditList().execute();
                        }

                    }
                }, 100);
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorPrimaryDark);
    }






    /**
     * The String result is the raw response body, or null when nothing usable arrived;
     * onPostExecute treats the two cases separately.
     */
    private class GetCreditList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String responseJsonStr = null;
            try {
                URL url = new URL(mytopup_url);
                Log.d("mytopup_url : ", mytopup_url.split("&PinNo=")[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // HttpURLConnection throws IOException here for error statuses such as 404 or 500,
                // which the catch turns into a null result and so into the network-error toast.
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
                    // But it does make debugging a *lot* easier if you print out the completed buffer for debugging.
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty. No point in parsing.
                    return null;
                }
                responseJsonStr = buffer.toString();

            } catch (IOException e) {
                Log.e(TAG, "Credit List Error :  " + e);
                return null;
            } finally {
                // Runs on every exit, including the early null returns, so the connection is
                // released and the reader closed; a failure while closing is only logged.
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

            // A null result covers an I/O error, a null stream and an empty body alike, and all
            // three show the same network-error toast.
            if (res == null) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Clearing first makes a refresh replace the rows from the previous fetch
                    // rather than append to them.
                    mytopupListArrayList.clear();
                    progressDialog.dismiss();
                    // Parsing runs on the main thread; getString and getJSONArray throw
                    // JSONException if the body is not a JSON object or lacks Status, Message or
                    // Data, which leaves the list empty.
                    JSONObject jsonObj = new JSONObject(res);

                    status = jsonObj.getString("Status");
                    String message = jsonObj.getString("Message");
                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);

                    JSONArray jsonArray = jsonObj.getJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // optString returns an empty string for any missing field, so incomplete
                        // rows are kept with blank values.
                        String PaymentTypeId = jsonObject1.optString("PaymentTypeId");
                        String amount = jsonObject1.optString("Amount");
                        String CurrentAmount = jsonObject1.optString("CurrentAmount");
                        String Remark = jsonObject1.optString("Remark");
                        String UserName = jsonObject1.optString("UserName");
                        String RechargeId = jsonObject1.optString("RechargeId");
                        String PayTrfId = jsonObject1.optString("PayTrfId");
                        String CreditTypeName = jsonObject1.optString("CreditTypeName");
                        String PaymentTypeName = jsonObject1.optString("PaymentTypeName");
                        String CreditType = jsonObject1.optString("CreditType");
                        String CreatedDate = jsonObject1.optString("CreatedDate");
                        String invoice_name = jsonObject1.optString("InvoiceName");
                        String invoice_url = jsonObject1.optString("InvoiceUrl");

                        mytopupListModel = new MyTopUpModel();


                        // The row number is one-based text: the first element of Data gets "1" and
                        // the third gets "3".
                        mytopupListModel.setI(String.valueOf(i+1));
                        mytopupListModel.setPaymentTypeId(PaymentTypeId);
                        mytopupListModel.setAmount(amount);
                        mytopupListModel.setCurrentAmount(CurrentAmount);
                        mytopupListModel.setRemark(Remark);
                        mytopupListModel.setUserName(UserName);
                        mytopupListModel.setRechargeId(RechargeId);
                        mytopupListModel.setPayTrfId(PayTrfId);
                        mytopupListModel.setCreditTypeName(CreditTypeName);
                        mytopupListModel.setPaymentTypeName(PaymentTypeName);
                        mytopupListModel.setCreditType(CreditType);
                        mytopupListModel.setCreatedDate(CreatedDate);

                        mytopupListModel.setInvoiceName(invoice_name);
                        mytopupListModel.setInvoiceUrl(invoice_url);

                        mytopupListArrayList.add(mytopupListModel);
                        Log.e(TAG, "amount : " + amount);
                    }

                } catch (final JSONException e) {
                    // A failure part way through Data keeps the rows already added; for example, a
                    // bad third element leaves two rows shown.
                    e.printStackTrace();
                }

                // An empty list here means Data had no elements or parsing failed before the first
                // row.
                if (mytopupListArrayList.size() <= 0) {
                    Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
                } else {
                    mytopupListAdapter = new MyTopUpListAdapter(mytopupListArrayList,getActivity());
                    // A new LinearLayoutManager and adapter are set on every fetch that yields
                    // rows.
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                    recyclerView.setAdapter(mytopupListAdapter);
                    recyclerView.scrollToPosition(mytopupListArrayList.size());
                }
            }
        }
    }

}

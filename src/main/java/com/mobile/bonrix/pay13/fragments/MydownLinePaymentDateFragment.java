/*
 * Loads one day's downline payment records for the logged-in account from a remote service and
 * shows them in a swipe-to-refresh list. onCreateView inflates the layout, builds the request URL
 * once from the mobile number, PIN and date held in AppUtils, and starts a GetCreditList task when
 * a network is available. A pull-to-refresh gesture starts another task with that same URL. Each
 * task fetches the raw text off the main thread, then on the main thread parses the JSON into
 * MydownLinePaymentModel items in a shared list and binds a new adapter to the RecyclerView. A
 * progress dialog is shown before each fetch and dismissed when a reply arrives.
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
import com.mobile.bonrix.pay13.adapter.MydownLinePaymentAdapter;
import com.mobile.bonrix.pay13.model.MydownLinePaymentModel;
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

public class MydownLinePaymentDateFragment extends Fragment {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View view;
    String status;
    /**
     * Built once in onCreateView and reused by every GetCreditList run, refreshes included, so a
     * later change to AppUtils.date is not picked up until the view is created again.
     */
    String mydownLinePayment_list_url;
    MydownLinePaymentAdapter mydownLinePaymentListAdapter;
    /**
     * Created in initComponent and refilled in onPostExecute; the same instance is handed to each
     * new adapter.
     */
    private ArrayList<MydownLinePaymentModel> mydownLinePaymentArrayList;
    private MydownLinePaymentModel mydownLinePaymentListModel;
    private RecyclerView recyclerView;
    /**
     * Created in onCreateView before any task starts, because onPreExecute shows it and
     * onPostExecute dismisses it.
     */
    ProgressDialog progressDialog;
    private String TAG = "MydownLinePaymentFragment";

    public MydownLinePaymentDateFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the text in the arguments Bundle under the key "msg", so it survives when the
     * framework recreates the fragment.
     */
    public static MydownLinePaymentDateFragment newInstance(String text) {
        MydownLinePaymentDateFragment f = new MydownLinePaymentDateFragment();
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
        view = inflater.inflate(R.layout.fragment_creditlist, container, false);
        AppUtils.position = 24;
        // Must run before the task starts, since onPostExecute clears and fills the list and binds
        // to the RecyclerView that this sets up.
        initComponent(view);

        // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        // StartDate and EndDate both take AppUtils.date, so the request covers a single day.
        mydownLinePayment_list_url = "http://payapi.example/ReCharge/AndroidApi.asmx/MydownLinePaymentDate?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN + "&StartDate=" + AppUtils.date + "&EndDate=" + AppUtils.date;
        // Log only the part before the PIN
        Log.e(TAG, "credit_url url up " + mydownLinePayment_list_url.substring(0, mydownLinePayment_list_url.indexOf("&PinNo=")));

        // Without a network only a toast is shown, no dialog appears and the list stays as it is;
        // the user can retry by pulling to refresh.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();

        } else {

            new GetCreditList().execute();
        }
        return view;
    }

    private void initComponent(View v) {

        mydownLinePaymentArrayList = new ArrayList<MydownLinePaymentModel>();
        recyclerView = (RecyclerView) v.findViewById(R.id.rv_Debit);
        swiperefresh(v);

    }


    /**
     * Wires the pull gesture to a reload. The spinner is switched off after a 100 ms delay, before
     * the fetch begins, and the progress dialog then shows the loading state instead.
     */
    private void swiperefresh(View v) {

        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                     @Override
                                                     public void onRefresh() {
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
                                                 }
        );

        // Scheme colors for animation
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimaryDark,
                R.color.colorPrimaryDark
        );
    }

    /**
     * Returns the response body as a String, or null on an I/O failure or an empty body;
     * onPostExecute treats null as a network error.
     */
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

            // Will contain the raw JSON response as a string.
            String responseJsonStr = null;
            try {
                URL url = new URL(mydownLinePayment_list_url);
                // The URL is always built with "&PinNo=", so indexOf never returns -1 here, and
                // only the part holding the mobile number is logged.
                Log.d("mydownLinePayment_list_url : ", mydownLinePayment_list_url.substring(0, mydownLinePayment_list_url.indexOf("&PinNo=")));

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");

                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();

                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {

                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;

                while ((line = reader.readLine()) != null) {

                    // readLine strips line endings, so each line gets a newline back; the JSON
                    // parser ignores that whitespace.
                    buffer.append(line).append("\n");
                }

                // A body with no lines gives length 0 and is reported as null, the same as a
                // connection failure.
                if (buffer.length() == 0) {

                    return null;
                }
                responseJsonStr = buffer.toString();
                return responseJsonStr;

            } catch (IOException e) {
                Log.e(TAG, "Credit List Error :  " + e);

                return null;
            } finally {
                // The finally block runs on every return path, so the connection is released and
                // the reader closed even after an exception.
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
            if (getActivity() == null) return; // the page was left before the reply came
            Log.e(TAG, "response : " + res);
            if (res == null) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Cleared here so a refresh replaces the earlier results instead of adding to
                    // them; a null reply never reaches this line and leaves the old rows on
                    // screen.
                    mydownLinePaymentArrayList.clear();
                    progressDialog.dismiss();
                    // getString and getJSONArray throw JSONException when Status, Message or Data
                    // is missing. The catch below then keeps whatever rows were parsed so far, and
                    // if there are none the user sees the Data Not Found toast.
                    JSONObject jsonObj = new JSONObject(res);
                    status = jsonObj.getString("Status");
                    String message = jsonObj.getString("Message");
                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);
                    JSONArray jsonArray = jsonObj.getJSONArray("Data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        // optString returns an empty string for a missing key, so an absent field
                        // never stops the loop.
                        String paymentTypeId = jsonObject1.optString("PaymentTypeId");
                        String amount = jsonObject1.optString("Amount");
                        String currentAmount = jsonObject1.optString("CurrentAmount");
                        String remark = jsonObject1.optString("Remark");
                        String userName = jsonObject1.optString("CreditUserName");

                        String rechargeId = jsonObject1.optString("RechargeId");
                        String payTrfId = jsonObject1.optString("PayTrfId");
                        String debitTypeName = jsonObject1.optString("DebitTypeName");
                        String paymentTypeName = jsonObject1.optString("PaymentTypeName");
                        String creditType = jsonObject1.optString("DebitType");
                        String CreatedDate = jsonObject1.optString("CreatedDate");
                        String invoice_name = jsonObject1.optString("InvoiceName");
                        String invoice_url = jsonObject1.optString("InvoiceUrl");

                        mydownLinePaymentListModel = new MydownLinePaymentModel();

                        // Row numbers are 1-based: the first entry (i = 0) is numbered "1".
                        mydownLinePaymentListModel.setI(String.valueOf(i + 1));
                            mydownLinePaymentListModel.setPaymentTypeId(paymentTypeId);
                            mydownLinePaymentListModel.setAmount(amount);
                            mydownLinePaymentListModel.setCurrentAmount(currentAmount);
                            mydownLinePaymentListModel.setRemark(remark);
                            mydownLinePaymentListModel.setUserName(userName);
                            mydownLinePaymentListModel.setRechargeId(rechargeId);
                            mydownLinePaymentListModel.setPayTrfId(payTrfId);

                            mydownLinePaymentListModel.setDebitTypeName(debitTypeName);
                            mydownLinePaymentListModel.setPaymentTypeName(paymentTypeName);
                            mydownLinePaymentListModel.setCreditType(creditType);
                            mydownLinePaymentListModel.setCreatedDate(CreatedDate);

                            mydownLinePaymentListModel.setInvoiceName(invoice_name);
                            mydownLinePaymentListModel.setInvoiceUrl(invoice_url);
                            mydownLinePaymentArrayList.add(mydownLinePaymentListModel);
                            Log.e(TAG, "amount : " + amount);
                        }

                    } catch(final JSONException e){
                        e.printStackTrace();
                    }
                    if (mydownLinePaymentArrayList.size() <= 0) {
                        Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
                    } else {
                        // A new adapter is built for each successful load rather than notifying
                        // the old one, and the layout manager is set again each time.
                        mydownLinePaymentListAdapter = new MydownLinePaymentAdapter(mydownLinePaymentArrayList, getActivity());
                        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                        recyclerView.setAdapter(mydownLinePaymentListAdapter);
                        recyclerView.scrollToPosition(mydownLinePaymentArrayList.size());
                    }
                }

            }
        }
    }

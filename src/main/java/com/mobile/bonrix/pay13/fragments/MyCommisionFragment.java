/*
 * Shows commission and surcharge rates per service in a list, fetched from a remote service when
 * the view is created and again on each swipe-to-refresh. Both paths check the network and then
 * start a GetCommisionList task. The task shows a non-cancelable progress dialog and downloads and
 * parses the JSON reply off the main thread into commissionArrayList. Back on the main thread it
 * either binds that list to the ListView through MyCommisionAdapter or shows a "No Data Found"
 * toast. The request URL carries the mobile number and PIN from AppUtils and is built once in
 * onCreateView.
 */
package com.mobile.bonrix.pay13.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.adapter.MyCommisionAdapter;
import com.mobile.bonrix.pay13.model.CommissionModel;
import com.mobile.bonrix.pay13.utils.AppUtils;
import com.mobile.bonrix.pay13.utils.ServiceHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCommisionFragment extends BaseFragment {
    /**
     * The per-row values parsed from the reply are written into these shared fields before being
     * copied into each new CommissionModel, so after a fetch they hold the last row's values;
     * status holds the reply's Status text.
     */
    String TAG = "DebitlistFragment", status, servicename, commision, surcharge, RechargeType, CommissionType;
    private String commission_url;
    ProgressDialog progressDialog;
    MyCommisionAdapter commissionAdapter;
    ListView listView;
    List<CommissionModel> commissionArrayList;
    CommissionModel commissionModel;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.pager)
    ViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycommision, container, false);

        AppUtils.position = 15;
        initComponent(view);
        // The dialog must exist before the first task starts, since onPreExecute shows it;
        // setCancelable(false) keeps the back key from closing it while the request runs.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        // Built once per view and reused by every refresh, so later changes to the AppUtils mobile
        // number or PIN take effect only when the view is recreated.
        commission_url = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/CommissionList?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN;


        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new GetCommisionList().execute();
        }

        return view;
    }

    private void initComponent(View v) {
        commissionArrayList = new ArrayList<>();
        listView = (ListView) v.findViewById(R.id.rv_Debit);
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
                            new GetCommisionList().execute();
                        }

                    }
                }, 100);
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorPrimaryDark);
    }

    /**
     * Casts the host to BaseNavigationActivity, so this fragment must only be shown inside that
     * activity; it sets the commission title and hides both tab bars.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.commission));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    private class GetCommisionList extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // the PIN part of the URL is kept out of the log
            String loggedUrl = commission_url.split("&PinNo=")[0];
            // With a URL ending "?MobileNo=123&PinNo=999", only the part up to "?MobileNo=123" is
            // logged; if the marker is absent, the whole URL is logged.
            Log.d("Daily_report_url", loggedUrl);
            ServiceHelper serviceHelper = new ServiceHelper();
            // A new list on each run makes a refresh replace the old rows rather than append to
            // them; an I/O failure leaves the list empty.
            commissionArrayList = new ArrayList<CommissionModel>();

            try {

                String jsondata = serviceHelper.getInfoData(commission_url);
                Log.d("commission_url", loggedUrl);
                Log.d("JSON DATA", jsondata);
                Log.e("JSON DATA", jsondata);
                JSONObject jsonObj = new JSONObject(jsondata);

                // getString and getJSONArray throw JSONException when Status, Message or Data is
                // missing, so no rows are added; a bad element later in Data stops the loop and
                // keeps the rows before it.
                status = jsonObj.getString("Status");
                String message = jsonObj.getString("Message");
                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + message);

                JSONArray jsonArray = jsonObj.getJSONArray("Data");
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    // optString yields an empty string for a missing field, so an incomplete row
                    // is still added with blanks.
                    servicename = jsonObject1.optString("ServiceName");
                    commision = jsonObject1.optString("Commission");
                    surcharge = jsonObject1.optString("SurCharge");
                    RechargeType = jsonObject1.optString("RechargeType");
                    CommissionType = jsonObject1.optString("CommissionType");
                    commissionModel = new CommissionModel();
                    commissionModel.setServiceName(servicename);
                    commissionModel.setCommission(commision);
                    commissionModel.setSurCharge(surcharge);
                    commissionModel.setRechargeType(RechargeType);
                    commissionModel.setCommissionType(CommissionType);
                    commissionArrayList.add(commissionModel);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (getActivity() == null) return; // the page was left before the reply came
            progressDialog.dismiss();
            // An empty list covers both a Data array with no elements and a failure before the
            // first row was parsed.
            if (commissionArrayList.size() <= 0) {

                Toast.makeText(getActivity(), "No Data Found ..!", Toast.LENGTH_LONG).show();

            }
            else {
                progressDialog.dismiss();
                commissionAdapter = new MyCommisionAdapter(getActivity(), commissionArrayList);
                listView.setAdapter(commissionAdapter);
                commissionAdapter.notifyDataSetChanged();

            }
        }
    }

}

/*
 * Runs a DTH recharge screen: the user picks an operator, enters a customer number and an amount,
 * confirms in a dialog, and a Downloader task sends the request and shows the server's reply
 * before swapping in RechargeFragment. On creation, and again from the refresh button or a swipe,
 * GetTransactionList fetches the last five transactions as JSON and shows them in a RecyclerView.
 * The customer number can also be filled from a searchable contacts dialog or a call-log dialog,
 * and both keep only the last 10 characters. Both tasks share one ProgressDialog. The url and
 * Message fields are written by the click handler and then read by the confirm dialog's OK
 * callback.
 */
package com.mobile.bonrix.pay13.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.Rechargexp;
import com.mobile.bonrix.pay13.adapter.CustomAdapter;
import com.mobile.bonrix.pay13.adapter.TransactionAdapter;
import com.mobile.bonrix.pay13.model.CallLogBean;
import com.mobile.bonrix.pay13.model.ContactBean;
import com.mobile.bonrix.pay13.model.TranscationModel;
import com.mobile.bonrix.pay13.utils.AppUtils;
import com.mobile.bonrix.pay13.utils.DebugLog;
import com.mobile.bonrix.pay13.webservices.Download;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DthFragment extends BaseFragment {

    private String TAG = "DthFragment";

    @BindView(R.id.spinner_dth_operator)
    Spinner spinnerDthOperator;
    @BindView(R.id.customer)
    TextInputEditText customer;
    @BindView(R.id.btn_calllog)
    Button btn_calllog;
    @BindView(R.id.input_customer)
    TextInputLayout inputCustomer;
    @BindView(R.id.dth_amount)
    TextInputEditText dthAmount;
    @BindView(R.id.input_dth_amount)
    TextInputLayout inputDthAmount;
    @BindView(R.id.button_dth)
    Button buttonDth;
    /**
     * Set from the host Application in onCreateView, which throws ClassCastException if that
     * Application is not a Rechargexp.
     */
    Rechargexp rechargexp;
    /**
     * Shared by Downloader and GetTransactionList, so whichever task finishes first hides it for
     * both.
     */
    ProgressDialog progressDialog;
    /**
     * Held as a field so rows in CustomCallLogAdapter can dismiss the dialog after a number is
     * picked.
     */
    Dialog CallLogDialog;
    List<CallLogBean> listcalllog;
    CallLogBean callLogBean;
    CustomCallLogAdapter customCallLogAdapter;
    @BindView(R.id.linear_dth)
    LinearLayout linearDth;
    LinearLayout linear_mobile;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView recyclerView;
    private TranscationModel transcationModel;
    private ArrayList<TranscationModel> transctionListArrayList;
    /**
     * Built in onCreateView before the first GetTransactionList runs; doInBackground reads it from
     * this field.
     */
    String transaction_list_url;
    TransactionAdapter transactionAdapter;
    String status;
    /**
     * Contact entries parallel to nameListc; both are refilled on every FetchFromContact call.
     */
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<String> nameListc = new ArrayList<String>();
    /**
     * Text of the last tapped contact row, from its newline onward; it is also what
     * FetchFromContact returns.
     */
    private String cnumberc = "";
    private String fetchednumberc = "";
    private ArrayAdapter<String> adapterc;
    /**
     * Assigned when the recharge button passes validation and read later by the confirm dialog's
     * OK handler.
     */
    String url, Plan_url, Message;
    FloatingActionButton fab_refresh, fab_up;

    /**
     * Indexed by spinner position, in step with the R.array.dth_recharge_arrays entries; slot 0
     * has no image because position 0 is rejected as "no operator selected".
     */
    static final Integer[] dthProvidersImages = {
            0,
            R.drawable.airteldth,
            R.drawable.reliancebigtv,
            R.drawable.dishtv,
            R.drawable.tatasky,
            R.drawable.videocond2h,
            R.drawable.sundirect,
    };

    static final Integer[] dthProvidersBookingImages = {
            0,
            R.drawable.airteldth,
            R.drawable.airteldth,
            R.drawable.dishtv,
            R.drawable.dishtv,
            R.drawable.tatasky,
            R.drawable.tatasky,
            R.drawable.videocond2h,
            R.drawable.videocond2h


    };


    //================New Instance===============//
    public static DthFragment newInstance(String strArg) {
        // Stores the argument under key "msg" in the fragment's arguments Bundle, so it survives
        // re-creation of the fragment.
        DthFragment fragment = new DthFragment();
        Bundle args = new Bundle();
        args.putString("msg", strArg);
        fragment.setArguments(args);
        return fragment;
    }

    //================OnCreate=========================//
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    //=============OnCreateView================//
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dth, container, false);
        // Fills the @BindView fields from the inflated view; spinnerDthOperator and the input
        // fields are used below, so binding must come first.
        ButterKnife.bind(this, view);
        initComponent(view);

        // PageSize=5 limits the server's reply to five transactions. This must be set before
        // GetTransactionList executes a few lines below.
        transaction_list_url = "http://paygate.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN + "&PageSize=5";
        rechargexp = (Rechargexp) getActivity().getApplication();
        // CustomAdapter pairs each operator name with the image at the same index, so the string
        // array and dthProvidersImages must stay the same length and order.
        CustomAdapter adapter = new CustomAdapter(getActivity(), R.layout.spinner,
                getResources().getStringArray(R.array.dth_recharge_arrays), dthProvidersImages);
        spinnerDthOperator.setAdapter(adapter);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        // The history task starts only when a network is available; otherwise a toast is shown and
        // the list stays empty.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new GetTransactionList().execute();
        }


        // The chosen operator is read only when the recharge button is pressed, via
        // getSelectedItemPosition and getSelectedItem, so nothing happens here.
        spinnerDthOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }

    //=========Init Component============//
    private void initComponent(View v) {
        // Created before any GetTransactionList can run, because that task's onPreExecute clears
        // this list and would throw on null.
        transctionListArrayList = new ArrayList<>();
        // This looks up the same view ButterKnife binds to linearDth; the fab_up toggle works
        // through this reference.
        linear_mobile = (LinearLayout) v.findViewById(R.id.linear_dth);
        recyclerView = (RecyclerView) v.findViewById(R.id.rv_Debit);
        fab_refresh = (FloatingActionButton) v.findViewById(R.id.fab);
        fab_up = (FloatingActionButton) v.findViewById(R.id.fab_up);

        fab_refresh.setImageResource(R.drawable.refresh);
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

        // toggles the recharge form
        fab_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is also false when an ancestor is hidden, and in that case the form is
                // set VISIBLE.
                if (linear_mobile.isShown()) {
                    linear_mobile.setVisibility(View.GONE);
                } else {
                    linear_mobile.setVisibility(View.VISIBLE);
                }
            }
        });

        swiperefresh(v);
    }


    private void swiperefresh(View v) {
        // Initialize Swipe Refresh Layout
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(
                R.id.mSwipeRefreshLayout);

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // The swipe spinner is turned off after 100 ms, before the fetch starts,
                        // so only the task's ProgressDialog shows progress.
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
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimaryDark, R.color.colorPrimaryDark);
    }

    @OnClick({R.id.btn_calllog, R.id.btn_phonebook, R.id.button_dth})
    public void onClick(View view) {



        // One handler serves the recharge button and both number-picker buttons, dispatched by
        // view id as listed in @OnClick.
        switch (view.getId()) {

            case R.id.button_dth:
                int sId = spinnerDthOperator.getSelectedItemPosition();
                Log.e(TAG, "SID : " + sId);
                // Checks run in order (customer, operator, amount), and only the first failure is
                // reported.
                if (customer.getText().length() == 0) {
                    Toast t = Toast.makeText(getActivity(), "Invalid Customer Number.", Toast.LENGTH_LONG);
                    t.show();
                } else if (sId <= 0) {
                    Toast t1 = Toast.makeText(getActivity(), "Please Select Operator.", Toast.LENGTH_LONG);
                    t1.show();
                } else if (dthAmount.getText().length() <= 0) {
                    Toast t1 = Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG);
                    t1.show();
                } else if (customer.getText().length() > 0 && dthAmount.getText().length() >= 0 && sId >= 0) {

                    // Builds the SMS-style command as plus-separated words, for example operator
                    // <op>, customer 123456, amount 200 gives message=DTH+<op>+123456+200+<pin>.
                    // The operator word is the spinner item's text.
                    url = "http://paygate.example/ReCharge/APIs.aspx?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&message=DTH+" + spinnerDthOperator.getSelectedItem() + "+" + customer.getText().toString() + "+" + dthAmount.getText().toString() + "+" + AppUtils.RECHARGE_REQUEST_PIN + "&source=ANDROID";


                    // Same command with spaces for display; the PIN is replaced by **** so it
                    // never appears in the confirm dialog.
                    Message = "DTH" + " " + spinnerDthOperator.getSelectedItem() + " " + customer.getText().toString() + " " + dthAmount.getText().toString() + " ****";

                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Confirm Details");
                    builder.setMessage(Message)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {


                                    // for internet check
                                    if (!AppUtils.isNetworkAvailable(getActivity())) {
                                        Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The URL is passed to the task as a parameter, so
                                        // clearing the inputs right after does not change the
                                        // request already queued.
                                        new DthFragment.Downloader().execute(url);
                                        // press ok then this text clear.
                                        dthAmount.setText("");
                                        customer.setText("");
                                        Message = "";
                                    }
                                }
                            })
                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();


                }
                break;

            case R.id.btn_phonebook:
                FetchFromContact(customer);
                break;
            case R.id.btn_calllog:
                GetCallLogDetails();
                break;


        }
    }

    //============================AsyncTask DownLoader>>//=============================//
    class Downloader extends AsyncTask<String, Void, String> {

        /**
         * Shows the shared dialog on the UI thread before the request starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Download.getText performs the request for the URL and returns the reply text, which
            // is shown as-is in the Info dialog.
            String s = Download.getText(params[0]);

            return s;
        }

        @Override
        protected void onPostExecute(String s) {
            if (getActivity() == null) return; // the page was left before the reply came
            // Runs on the UI thread after the request; the getActivity check above keeps the
            // dialog builder from getting a null context.
            progressDialog.hide();
            super.onPostExecute(s);
            System.out.println("---->dth" + s);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setTitle("Info");
            builder.setMessage(s)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                            dialog.dismiss();

                            // After the reply is acknowledged, the container is replaced with
                            // RechargeFragment and this screen stays on the back stack.
                            replaceFragment(new RechargeFragment(), R.id.container, RechargeFragment.class.getName());


                        }
                    });

            builder.create().show();
        }
    }


    /**
     * Opens a full-screen dialog listing every call-log entry and reads the whole call log on the
     * UI thread, which needs the call-log read permission at runtime.
     */
    private void GetCallLogDetails() {
        listcalllog = new ArrayList<CallLogBean>();
        nameListc = new ArrayList<String>();
        CallLogDialog = new Dialog(getActivity());
        CallLogDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        CallLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater callLogInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View callLogView = callLogInflater.inflate(R.layout.contacts_call_log, null);
        CallLogDialog.setContentView(callLogView);
        CallLogDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // The dialog is shown first and filled only after the cursor loop below has finished, when
        // its adapter is attached.
        CallLogDialog.show();
        ListView listView = (ListView) callLogView.findViewById(R.id.ListView01);


        StringBuffer sb = new StringBuffer();
        // A null projection returns all columns, and the column indexes are resolved once before
        // the loop.
        Cursor managedCursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI,
                null, null, null, null);
        int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
        int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
        int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
        int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
        sb.append("Call Details :");
        while (managedCursor.moveToNext()) {
            String phNumber = managedCursor.getString(number);
            String callType = managedCursor.getString(type);
            String callDate = managedCursor.getString(date);
            // The DATE column holds epoch milliseconds as text; Date.toString turns it into the
            // local-time string shown in each row.
            Date callDayTime = new Date(Long.valueOf(callDate));
            String callDuration = managedCursor.getString(duration);
            String dir = null;
            int dircode = Integer.parseInt(callType);
            // Only outgoing, incoming and missed calls get a label; any other type leaves dir
            // null, so the row's type text is empty.
            switch (dircode) {
                case CallLog.Calls.OUTGOING_TYPE:
                    dir = "OUTGOING";
                    break;

                case CallLog.Calls.INCOMING_TYPE:
                    dir = "INCOMING";
                    break;

                case CallLog.Calls.MISSED_TYPE:
                    dir = "MISSED";
                    break;
            }
            callLogBean = new CallLogBean();
            callLogBean.setPhoneNo(phNumber);
            callLogBean.setDate(String.valueOf(callDayTime));
            callLogBean.setCalltype(dir);
            // The name slot also gets the date string, since the call-log cursor is not joined
            // with contact names here.
            callLogBean.setName(String.valueOf(callDayTime));
            listcalllog.add(callLogBean);
            Log.e(TAG, "phNumber : " + phNumber);
            Log.e(TAG, "phNumber : " + phNumber);
            Log.e(TAG, "callType : " + callType);
            Log.e(TAG, "callDayTime : " + callDayTime);
        }

        managedCursor.close();

        // The adapter keeps a reference to listcalllog, and its row clicks write into the customer
        // field.
        customCallLogAdapter = new CustomCallLogAdapter(getActivity(), listcalllog);
        listView.setAdapter(customCallLogAdapter);

    }

    /**
     * The tag parameter is only logged; the back-stack entry is named by the fragment's toString.
     */
    void replaceFragment(Fragment mFragment, int id, String tag) {
        FragmentTransaction mTransaction;
        mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        mTransaction.replace(id, mFragment);
        DebugLog.e("TAG::" + tag);
        mTransaction.addToBackStack(mFragment.toString());
        mTransaction.commit();
    }

    //======================================FetchContact=========================//
    public String FetchFromContact(final EditText edt) {
        final Dialog contactDialog = new Dialog(getActivity());
        contactDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater contactInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contactView = contactInflater.inflate(R.layout.contactsearch, null);
        contactDialog.setContentView(contactView);
        contactDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        contactDialog.show();
        ListView listView = (ListView) contactView.findViewById(R.id.ListView01);

        // Both lists are cleared first so reopening the dialog does not duplicate entries.
        listc.clear();
        nameListc.clear();
        // Reads every phone row, so a contact with several numbers appears once per number.
        Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (phones.moveToNext()) {
            String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean contact = new ContactBean();
            contact.setName(name);
            contact.setPhoneNo(phoneNumber);
            listc.add(contact);
            // Each row's text is name, a newline, then the number; the click handler relies on
            // that newline to find the number.
            nameListc.add(name + "\n" + phoneNumber);
        }
        phones.close();

        adapterc = new ArrayAdapter<String>(getActivity(), R.layout.contactrow, nameListc);

        listView.setAdapter(adapterc);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // selected item
                cnumberc = ((TextView) arg1).getText().toString();
                // Using the tapped row's own text instead of indexing listc keeps the pick correct
                // while the list is filtered. The substring starts at the newline, and trim drops
                // it.
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));

                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                // For example, "+1 (555) 123-4567" becomes "15551234567" (11 digits), and the
                // check below keeps the last 10: "5551234567".
                fetchednumberc = SplRemoverInt(fetchednumberc);
                contactDialog.dismiss();
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }
                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);

                fetchednumberc = "";

            }
        });

        EditText inputSearch = (EditText) contactView.findViewById(R.id.EditText01);

        inputSearch.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters nameListc through ArrayAdapter's own filter; the
                // listView's setTextFilterEnabled has no effect on this separate EditText.
                DthFragment.this.adapterc.getFilter().filter(s);
            }
        });

        if (listc != null && listc.size() != 0) {
            // Sorts listc by display name with String.compareTo, which is case-sensitive, so
            // uppercase initials come before lowercase ones.
            Collections.sort(listc, new Comparator<ContactBean>() {
                @Override
                public int compare(final ContactBean object1, final ContactBean object2) {
                    return object1.getName().compareTo(object2.getName());
                }
            });
        }

        return cnumberc;

    }

    @Override
    public void setToolbarForFragment() {

    }

    public String SplRemoverInt(String aString) {
        // Removes every character that is not a digit, for example "98-76 5" becomes "98765";
        // input with no digits gives an empty string.
        return aString.replaceAll("[^\\d]", "");
    }

    /**
     * Fetches the recent-transaction JSON on a worker thread and rebuilds transctionListArrayList
     * and the RecyclerView adapter from it on the UI thread.
     */
    private class GetTransactionList extends AsyncTask<Void, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.show();

            // Clearing here keeps repeated refreshes from appending the same transactions twice.
            transctionListArrayList.clear();
        }

        @Override
        protected String doInBackground(Void... aVoid) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String LastTransactionListStr = null;
            try {
                URL url = new URL(transaction_list_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // HttpURLConnection throws IOException here for HTTP error statuses, and that path
                // below returns null.
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String data;
                // Reads the whole body line by line, restoring each newline, so the JSON text
                // reaches onPostExecute unchanged apart from a trailing newline.
                while ((data = reader.readLine()) != null) {

                    buffer.append(data).append("\n");
                }
                if (buffer.length() == 0) {
                    return null;
                }
                LastTransactionListStr = buffer.toString();

            } catch (IOException e) {

                com.mobile.bonrix.pay13.utils.Log.e(TAG, "Credit List Error :  " + e);
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {

                        com.mobile.bonrix.pay13.utils.Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }

            return LastTransactionListStr;
        }

        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            if (getActivity() == null) return;

            com.mobile.bonrix.pay13.utils.Log.e(TAG, "response : " + res);

            try {
                // A null reply becomes "", which JSONObject rejects with JSONException; the list
                // then stays empty and "Data Not Found" is shown. The reply must contain Status,
                // Message and Data, because getString and getJSONArray throw when a key is
                // missing.
                JSONObject jsonObj = new JSONObject(res == null ? "" : res);
                status = jsonObj.getString("Status");
                String message = jsonObj.getString("Message");
                com.mobile.bonrix.pay13.utils.Log.e(TAG, "status : " + status);
                com.mobile.bonrix.pay13.utils.Log.e(TAG, "message : " + message);

                JSONArray jsonArray = jsonObj.getJSONArray("Data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    // optString returns "" for absent keys, so a transaction missing a field still
                    // becomes a row with that field blank.
                    String RechargeId = jsonObject1.optString("RechargeId");
                    String ServiceName = jsonObject1.optString("ServiceName");
                    String MobileNo = jsonObject1.optString("MobileNo");
                    String Amount = jsonObject1.optString("Amount");
                    String Status = jsonObject1.optString("Status");
                    String Circle = jsonObject1.optString("Circle");
                    String IPAddress = jsonObject1.optString("IPAddress");
                    String OperatorId = jsonObject1.optString("OperatorId");

                    //for LastTranstion
                    String Surcharge = jsonObject1.optString("Surcharge");
                    String CreatedDate = jsonObject1.optString("CreatedDate");
                    String PersonalSurcharge = jsonObject1.optString("PersonalSurcharge");
                    String Incentive = jsonObject1.optString("Incentive");
                    String Source = jsonObject1.optString("Source");
                    String Reason = jsonObject1.optString("Reason");
                    String RechargeType = jsonObject1.optString("RechargeType");
                    String GateWayName = jsonObject1.optString("GateWayName");
                    String OpeningBal = jsonObject1.optString("OpeningBal");
                    String ClosingBal = jsonObject1.optString("ClosingBal");
                    String Commission = jsonObject1.optString("Commission");
                    String sStatus = jsonObject1.optString("sStatus");

                    transcationModel = new TranscationModel();
                    // Row numbers are 1-based: the first array entry gets "1".
                    transcationModel.setI(String.valueOf(i + 1));
                    transcationModel.setRechargeId(RechargeId);
                    transcationModel.setServiceName(ServiceName);
                    transcationModel.setMobileNo(MobileNo);
                    transcationModel.setAmount(Amount);
                    transcationModel.setStatus(Status);
                    transcationModel.setIPAddress(IPAddress);
                    transcationModel.setOperatorId(OperatorId);

                    transcationModel.setSurcharge(Surcharge);
                    transcationModel.setPersonalSurcharge(PersonalSurcharge);
                    transcationModel.setIncentive(Incentive);
                    transcationModel.setCreatedDate(CreatedDate);

                    transcationModel.setCircle(Circle);
                    transcationModel.setSource(Source);
                    transcationModel.setReason(Reason);
                    transcationModel.setRechargeType(RechargeType);
                    transcationModel.setGateWayName(GateWayName);
                    transcationModel.setOpeningBal(OpeningBal);
                    transcationModel.setClosingBal(ClosingBal);
                    transcationModel.setCommission(Commission);
                    transcationModel.setsStatus(sStatus);

                    transctionListArrayList.add(transcationModel);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Both branches dismiss the shared ProgressDialog. An empty Data array and a parse
            // failure both end in the "Data Not Found" toast.
            if (transctionListArrayList.size() <= 0) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
            } else {
                progressDialog.dismiss();

                // A new adapter and layout manager are set on every refresh, not updated in place.
                transactionAdapter = new TransactionAdapter(transctionListArrayList, getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(transactionAdapter);

                recyclerView.scrollToPosition(transctionListArrayList.size());

            }
        }
    }

    /**
     * Shows the call-log entries in the call-log dialog; tapping a row copies its number into the
     * customer field and closes CallLogDialog.
     */
    public class CustomCallLogAdapter extends BaseAdapter {

        Context context;
        LayoutInflater inflater;
        private List<CallLogBean> callList;
        LinearLayout linearLayout;
        TextView tv_name, tv_number, tv_type, tv_date;

        public CustomCallLogAdapter(Context context, List<CallLogBean> callList) {
            this.context = context;
            this.callList = callList;
        }

        @Override
        public int getCount() {
            return callList.size();

        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the CallLogBean; callers needing the entry must
            // index callList.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View refreshView, ViewGroup parent) {
            //inflate the layout from xml
            View view = LayoutInflater.from(context).inflate(R.layout.calllogrow, parent, false);
            //get the textviews for number, call type and date
            tv_number = (TextView) view.findViewById(R.id.textphone);
            tv_type = (TextView) view.findViewById(R.id.texttype);
            tv_date = (TextView) view.findViewById(R.id.textdate);
            linearLayout = (LinearLayout) view.findViewById(R.id.LinearLayout01);

            //sets number, call type and date from the current call log entry
            String number = callList.get(position).getPhoneNo();
            Log.e("Adapter number", number);
            tv_number.setText(callList.get(position).getPhoneNo());
            tv_type.setText(callList.get(position).getCalltype());
            tv_date.setText(callList.get(position).getDate());

            // picking a row fills the customer number with its last 10 digits
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String mob = callList.get(position).getPhoneNo();
                    // Only the length is trimmed, not the characters: "+15551234567" (12
                    // characters) becomes "5551234567", and separators such as dashes are kept,
                    // unlike in the contact picker.
                    if (mob.length() > 10) {
                        mob = mob.substring(mob.length() - 10);
                    }
                    customer.setText(mob);
                    CallLogDialog.dismiss();
                }
            });
            return view;
        }

    }
}

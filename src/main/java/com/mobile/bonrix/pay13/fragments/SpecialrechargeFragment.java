/*
 * Lets the user recharge a 10-digit mobile number: they enter it, pick an operator and an amount,
 * confirm, and the fragment sends an HTTP GET whose message field joins "STV", operator, number,
 * amount and PIN, then shows the server's reply. The number can also be filled from a phone
 * contact or a call-log entry, each picked in a full-screen dialog and cut to its last 10 digits.
 * It also loads recent transactions, five at a time, into a RecyclerView when the view is created,
 * when the refresh button is tapped and on swipe-to-refresh. Both AsyncTasks share one
 * ProgressDialog and the fields set up in onCreateView, so onCreateView must run before either
 * task starts.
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
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialrechargeFragment extends Fragment {

    @BindView(R.id.special)
    TextInputEditText special;
    @BindView(R.id.amount_special)
    TextInputEditText amountSpecial;
    @BindView(R.id.input_special)
    TextInputLayout inputSpecial;
    @BindView(R.id.input_special_amount)
    TextInputLayout inputSpecialAmount;
    @BindView(R.id.spinner_special_operator)
    Spinner spinnerSpecialOperator;
    @BindView(R.id.button_specialrecharge)
    Button buttonSpecialrecharge;
    @BindView(R.id.linear_special)
    LinearLayout linearSpecial;
    @BindView(R.id.btn_phonebook)
    Button btn_phonebook;
    @BindView(R.id.btn_calllog)
    Button btn_calllog;

    /**
     * Images for CustomAdapter, one per entry of R.array.special_operator_arrays by position; slot
     * 0 holds 0, which matches position 0, the entry that the recharge check rejects as "no
     * operator selected".
     */
    static final Integer[] mobileProviderArrayImages = {0, R.drawable.bsnl, R.drawable.docomo, R.drawable.telenor, R.drawable.mtnl};

    // Recharge url
    String url;
    /**
     * Set from the "Status" field of each transaction-list response.
     */
    String status;
    /**
     * Text of the confirmation dialog; it holds the same parts as the request with the PIN shown
     * as "****", and is emptied once a request is sent.
     */
    String Message;

    /**
     * State of the contact picker: adapterc displays nameListc, one "name\nnumber" string per
     * phone row, while listc holds the same rows as ContactBean objects.
     */
    private ArrayAdapter<String> adapterc;
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    /**
     * GetCallLogDetails also replaces this list, so after the call-log dialog opens it no longer
     * holds the contact strings.
     */
    private List<String> nameListc = new ArrayList<String>();
    /**
     * Set in the contact click handler to the tapped row's text from the newline onward;
     * FetchFromContact returns it.
     */
    private String cnumberc = "";
    private String fetchednumberc = "";
    /**
     * State of the call-log picker; CustomCallLogAdapter's row click reads CallLogDialog to close
     * it.
     */
    CustomCallLogAdapter customCallLogAdapter;
    CallLogBean callLogBean;
    List<CallLogBean> listcalllog;
    Dialog CallLogDialog;

    private String TAG = SpecialrechargeFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    /**
     * Created in initComponent and cleared in GetTransactionList.onPreExecute, so each load
     * rebuilds it from scratch.
     */
    private ArrayList<TranscationModel> transctionListArrayList;
    private TranscationModel transcationModel;
    TransactionAdapter transactionAdapter;
    /**
     * Built in onCreateView before the first GetTransactionList runs; doInBackground reads it from
     * the background thread.
     */
    String transaction_list_url;
    Rechargexp rechargexp;
    /**
     * One dialog shared by Downloader and GetTransactionList; because it is not cancelable, it
     * stays up until a task's onPostExecute takes it down.
     */
    ProgressDialog progressDialog;
    FloatingActionButton fab_refresh;
    FloatingActionButton iv_up;
    LinearLayout linear_mobile;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public SpecialrechargeFragment() {
        // Required empty public constructor
    }


    /**
     * Stores the message in the fragment arguments under the key "msg", so it survives the
     * fragment being recreated by the framework.
     */
    public static SpecialrechargeFragment newInstance(String message) {
        SpecialrechargeFragment fragment = new SpecialrechargeFragment();
        Bundle args = new Bundle();
        args.putString("msg", message);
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
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_specialrecharge, container, false);
        // Must come before initComponent and any use of the @BindView fields, which stay null
        // until this binds them to v.
        ButterKnife.bind(this, v);
        // The activity's Application, cast to Rechargexp.
        rechargexp = ((Rechargexp) getActivity().getApplication());
        initComponent(v);
        // Asks for the last 5 transactions of the account given by AppUtils' mobile number and
        // PIN; the value is a query parameter, so changing 5 changes how many rows the list shows.
        transaction_list_url = "http://recharge.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO
                + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN
                + "&PageSize=" + 5;

        // Pairs each operator name with the image at the same index in mobileProviderArrayImages.
        CustomAdapter mobileProviderArrayAdapter = new CustomAdapter(getActivity(),
                R.layout.spinner,
                getResources().getStringArray(R.array.special_operator_arrays),
                mobileProviderArrayImages);
        spinnerSpecialOperator.setAdapter(mobileProviderArrayAdapter);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        // Without a connection only a toast is shown and the transaction list stays empty until a
        // refresh.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new GetTransactionList().execute();
        }
        return v;
    }

    /**
     * One handler for the three buttons, told apart by view id.
     */
    @OnClick({R.id.button_specialrecharge, R.id.btn_phonebook, R.id.btn_calllog})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_calllog:
                GetCallLogDetails();

                break;
            case R.id.btn_phonebook:
                FetchFromContact(special);
                break;
            case R.id.button_specialrecharge:
                // Checks run in order and the first failure shows its toast: a number not exactly
                // 10 characters long (e.g. "98765"), then operator position 0, then an empty
                // amount.
                int sId = spinnerSpecialOperator.getSelectedItemPosition();
                Log.e(TAG, "SID : " + sId);
                if (special.getText().length() != 10) {
                    Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                } else if (sId <= 0) {
                    Toast.makeText(getActivity(), "Please Select Operator.", Toast.LENGTH_LONG).show();
                } else if (amountSpecial.getText().length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                } else if (special.getText().length() == 10 && amountSpecial.getText().length() >= 0 && sId >= 0) {
                    // The message parameter joins "STV", the operator text, the URL-encoded number
                    // and amount, and the PIN with "+", which the query string reads as spaces.
                    // Example: number 9876543210 and amount 149 give
                    // message=STV+<operator>+9876543210+149+<pin>. The operator text is inserted
                    // as is, without encoding.
                    url = "http://recharge.example/ReCharge/APIs.aspx?"
                            + "Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO
                            + "&message=" + "STV" + "+" + spinnerSpecialOperator.getSelectedItem() + "+" + URLEncoder.encode(special.getText().toString()) + "+" + URLEncoder.encode(amountSpecial.getText().toString()) + "+" + AppUtils.RECHARGE_REQUEST_PIN
                            + "&source=ANDROID";

                    Message = "STV" + " " + spinnerSpecialOperator.getSelectedItem() + " " + special.getText().toString() + " " + amountSpecial.getText().toString() + " " + "****";

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Confirm Details");
                    builder.setMessage(Message)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The network is checked again here because the dialog can
                                    // stay open for a while after the first click.
                                    if (!AppUtils.isNetworkAvailable(getActivity())) {
                                        Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The url string goes to execute() as an argument, so
                                        // clearing the inputs right after does not change the
                                        // request already started.
                                        new Downloader().execute(url);
                                        special.setText("");
                                        amountSpecial.setText("");
                                        Message = "";
                                    }
                                }
                            })
                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                    // Create the AlertDialog object and show it
                    builder.create().show();
                }
                break;

            default:
                break;
        }

    }

    /**
     * Creates the transaction list before onCreateView starts GetTransactionList, whose
     * onPreExecute clears it, and wires the two floating buttons and swipe-to-refresh.
     */
    private void initComponent(View v) {
        transctionListArrayList = new ArrayList<>();
        linear_mobile = (LinearLayout) v.findViewById(R.id.linear_special);
        recyclerView = (RecyclerView) v.findViewById(R.id.rv_Debit);
        fab_refresh = (FloatingActionButton) v.findViewById(R.id.fab);
        iv_up = (FloatingActionButton) v.findViewById(R.id.fab_up);
        // The refresh button reloads the transaction list, and only when a network is available.
        fab_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                } else {
                    new GetTransactionList().execute();
                }
            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the entry form; isShown is also false when an ancestor is hidden, in
                // which case the form is set to VISIBLE.
                if (linear_mobile.isShown()) {
                    linear_mobile.setVisibility(View.GONE);
                } else {
                    linear_mobile.setVisibility(View.VISIBLE);
                }
            }
        });
        swiperefresh(v);

    }

    /**
     * On a swipe, waits 100 ms, stops the swipe spinner and then starts a reload, so the shared
     * ProgressDialog shows progress instead of the spinner.
     */
    private void swiperefresh(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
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
     * Replaces the fragment in container id with mFragment, with slide animations, and puts it on
     * the back stack under the fragment's toString(); tag is only logged.
     */
    void replaceFragment(Fragment mFragment, int id, String tag) {
        FragmentTransaction mTransaction = getActivity().getSupportFragmentManager()
                .beginTransaction();

        mTransaction.setCustomAnimations(R.anim.enter_from_left,
                R.anim.exit_to_right);

        mTransaction.replace(id, mFragment);

        DebugLog.e("TAG::" + tag);
        mTransaction.addToBackStack(mFragment.toString());
        mTransaction.commit();

    }

    /**
     * Opens a full-screen dialog with a searchable list of every phone row as "name\nnumber";
     * tapping a row writes its digits, cut to the last 10, into edt. The return value is cnumberc
     * as it was before the dialog opened, because the row click only happens later.
     */
    public String FetchFromContact(final EditText edt) {
        final Dialog contactDialog = new Dialog(getActivity());
        contactDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contactView = inflater.inflate(R.layout.contactsearch, null);
        contactDialog.setContentView(contactView);
        contactDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contactDialog.show();
        final ListView listView = (ListView) contactView.findViewById(R.id.ListView01);
        // Cleared so that opening the dialog again does not list every contact twice.
        listc.clear();
        nameListc.clear();
        // One cursor row per stored phone number, so a contact with two numbers appears twice.
        Cursor phones = getActivity().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (phones.moveToNext()) {

            String name = phones
                    .getString(phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones
                    .getString(phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            ContactBean contactBean = new ContactBean();
            contactBean.setName(name);
            contactBean.setPhoneNo(phoneNumber);
            listc.add(contactBean); // Here we add the value to our listc
            // object.
            nameListc.add(name + "\n" + phoneNumber);

        }

        phones.close();

        adapterc = new ArrayAdapter<String>(getActivity(),
                R.layout.contactrow, nameListc);
        listView.setAdapter(adapterc);

        // setTextFilterEnabled lets the ListView filter its adapter as the user types.
        listView.setTextFilterEnabled(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                cnumberc = ((TextView) view).getText().toString();
                // Keeps the text from the newline on, dropping the name; trim removes the newline.
                // Example: "Name\n+91 98765-43210" becomes "+91 98765-43210", then SplRemoverInt
                // makes "919876543210", which is longer than 10 digits and so is cut to
                // "9876543210".
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                fetchednumberc = SplRemoverInt(fetchednumberc);
                contactDialog.dismiss();
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }

                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                // Cleared only after use; cnumberc keeps the picked text for the next call's
                // return value.
                fetchednumberc = "";
            }
        });
        EditText inputSearch = (EditText) contactView.findViewById(R.id.EditText01);
        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(
                    CharSequence s,
                    int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start, int before,
                                      int count) {

                // Filters the displayed "name\nnumber" strings, so a search can match a name or
                // part of a number.
                adapterc.getFilter().filter(s);

            }
        });
        if (listc != null && listc.size() != 0) {
            Collections.sort(listc, new Comparator<ContactBean>() {
                public int compare(ContactBean object1, ContactBean object2) {
                    return object1.getName().compareTo(object2.getName());
                }
            });
        }

        return cnumberc;
    }

    /**
     * Reads the whole call log into CallLogBean objects and shows them in a full-screen dialog
     * through CustomCallLogAdapter; tapping a row fills the number field and closes the dialog.
     */
    private void GetCallLogDetails() {
        listcalllog = new ArrayList<>();
        nameListc = new ArrayList<String>();
        CallLogDialog = new Dialog(getActivity());
        CallLogDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        CallLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View callLogView = inflater.inflate(R.layout.contacts_call_log, null);
        CallLogDialog.setContentView(callLogView);
        CallLogDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        CallLogDialog.show();

        final ListView listView = (ListView) callLogView.findViewById(R.id.ListView01);

        StringBuffer sb = new StringBuffer();
        Cursor managedCursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
                null, null, null);
        // Column indexes are looked up once and reused for every row in the loop.
        int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
        int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
        int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
        int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
        sb.append("Call Details :");
        while (managedCursor.moveToNext()) {
            String phNumber = managedCursor.getString(number);
            String callType = managedCursor.getString(type);
            String callDate = managedCursor.getString(date);
            // DATE holds epoch milliseconds as text; Date.toString() then gives the default date
            // format shown in each row.
            Date callDayTime = new Date(Long.valueOf(callDate));
            String callDuration = managedCursor.getString(duration);
            String dir = null;
            // Only outgoing, incoming and missed are mapped; any other call type leaves dir null,
            // so that row's type text is null.
            int dircode = Integer.parseInt(callType);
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
            // The name field is set to the same date string as the date field.
            callLogBean.setName(String.valueOf(callDayTime));
            listcalllog.add(callLogBean);
            Log.e(TAG, "phNumber : " + phNumber);
            Log.e(TAG, "phNumber : " + phNumber);
            Log.e(TAG, "callType : " + callType);
            Log.e(TAG, "callDayTime : " + callDayTime);
        }
        managedCursor.close();

        //Create adapter
        customCallLogAdapter = new CustomCallLogAdapter(getActivity(), listcalllog);

        //set adapter
        listView.setAdapter(customCallLogAdapter);
    }

    /**
     * Removes every non-digit character. Example: "+91 98765-43210" becomes "919876543210"; text
     * with no digits becomes "".
     */
    public String SplRemoverInt(String x) {
        x = x.replaceAll("[^\\d]", "");
        return x;
    }

    /**
     * Adapter for the call-log dialog. It inflates a new row on each getView call rather than
     * reusing convertView, and its row click writes to the outer special field and closes the
     * outer CallLogDialog, so it only works inside this fragment after GetCallLogDetails has set
     * that dialog.
     */
    public class CustomCallLogAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        private List<CallLogBean> callList;
        /**
         * These view fields are overwritten on every getView call, so they point to the last row
         * built, not to any one row.
         */
        TextView tv_name, tv_number, tv_type, tv_date;
        LinearLayout linearLayout;

        public CustomCallLogAdapter(Context context, List<CallLogBean> callList) {
            this.context = context;
            this.callList = callList;
        }

        @Override
        public int getCount() {
            return callList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position as an Integer, not the CallLogBean.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.calllogrow, parent, false);
            tv_number = (TextView) itemView.findViewById(R.id.textphone);
            tv_type = (TextView) itemView.findViewById(R.id.texttype);
            tv_date = (TextView) itemView.findViewById(R.id.textdate);

            linearLayout = (LinearLayout) itemView.findViewById(R.id.LinearLayout01);
            String number = callList.get(position).getPhoneNo();
            Log.e("Adapter number", number);

            tv_number.setText(callList.get(position).getPhoneNo());
            tv_type.setText(callList.get(position).getCalltype());
            tv_date.setText(callList.get(position).getDate());

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mob = callList.get(position).getPhoneNo();
                    // Keeps only the last 10 characters, with no stripping of other characters as
                    // in the contact path. Example: "+919876543210" becomes "9876543210".
                    if (mob.length() > 10) {
                        mob = mob.substring(mob.length() - 10);
                    }
                    special.setText(mob);
                    CallLogDialog.dismiss();
                }
            });
            return itemView;
        }
    }

    /**
     * Sends the recharge request with Download.getText on a background thread and shows the raw
     * reply text in an "Info" dialog; pressing OK replaces this fragment with RechargeFragment in
     * R.id.container.
     */
    class Downloader extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared progress dialog; onPostExecute takes it down once the reply
            // arrives.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return Download.getText(params[0]);
        }

        @Override
        protected void onPostExecute(final String s) {
            if (getActivity() == null) return; // the page was left before the reply came
            progressDialog.hide();
            System.out.println("------>recharge" + s);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Info");
            builder.setMessage(s)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // Adds the transaction to the back stack, so Back returns to the
                            // fragment it replaced.
                            replaceFragment(new RechargeFragment(), R.id.container,
                                    RechargeFragment.class.getName());
                        }
                    });

            // Create the AlertDialog object and show it
            builder.create().show();
        }

    }

    /**
     * Loads the recent-transaction JSON from transaction_list_url, parses each entry of "Data"
     * into a TranscationModel and shows the rows in recyclerView, or a "Data Not Found" toast when
     * no row results.
     */
    private class GetTransactionList extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            // Clear first so repeated loads don't add duplicate entries
            transctionListArrayList.clear();
        }

        /**
         * Reads the whole body line by line; it returns null on any IOException or an empty body,
         * and onPostExecute treats both the same.
         */
        @Override
        protected String doInBackground(Void... voids) {
            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            // Will contain the raw JSON response as a string.
            String responseJsonStr = null;
            try {
                // This local url hides the recharge url field within this method.
                URL url = new URL(transaction_list_url);
                // Open the connection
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
                responseJsonStr = buffer.toString();

            } catch (IOException e) {
                com.mobile.bonrix.pay13.utils.Log.e(TAG, "Credit List Error :  " + e);
                return null;
            } finally {
                // The finally block runs on the normal path and on both early returns, so the
                // connection and reader are closed in each case.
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
            return responseJsonStr;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // If the fragment was detached during the request, nothing is parsed and the dialog is
            // left as it is.
            if (getActivity() == null) return;

            com.mobile.bonrix.pay13.utils.Log.e(TAG, "response : " + res);


            try {
                // Turning a null response into a JSONException sends it through the same catch, so
                // the list stays empty and "Data Not Found" is shown.
                if (res == null) {
                    throw new JSONException("Empty response");
                }
                // The response must be an object with "Status", "Message" and a "Data" array; a
                // missing one throws. Missing fields inside an entry become "" through optString.
                JSONObject jsonObj = new JSONObject(res);
                status = jsonObj.getString("Status");
                String message = jsonObj.getString("Message");
                com.mobile.bonrix.pay13.utils.Log.e(TAG, "status : " + status);
                com.mobile.bonrix.pay13.utils.Log.e(TAG, "message : " + message);
                JSONArray jsonArray = jsonObj.getJSONArray("Data");

                String RechargeId;
                String ServiceName;
                String MobileNo;
                String Amount;
                String Status;
                String Circle;
                String IPAddress;
                String OperatorId;
                String Surcharge;
                String CreatedDate;
                String PersonalSurcharge;
                String Incentive;
                String Source;
                String Reason;
                String RechargeType;
                String GateWayName;
                String OpeningBal;
                String ClosingBal;
                String Commission;
                String sStatus;

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    RechargeId = jsonObject1.optString("RechargeId");
                    ServiceName = jsonObject1.optString("ServiceName");
                    MobileNo = jsonObject1.optString("MobileNo");
                    Amount = jsonObject1.optString("Amount");
                    Status = jsonObject1.optString("Status");
                    Circle = jsonObject1.optString("Circle");
                    IPAddress = jsonObject1.optString("IPAddress");
                    OperatorId = jsonObject1.optString("OperatorId");
                    Surcharge = jsonObject1.optString("Surcharge");
                    CreatedDate = jsonObject1.optString("CreatedDate");
                    PersonalSurcharge = jsonObject1.optString("PersonalSurcharge");
                    Incentive = jsonObject1.optString("Incentive");
                    Source = jsonObject1.optString("Source");
                    Reason = jsonObject1.optString("Reason");
                    RechargeType = jsonObject1.optString("RechargeType");
                    GateWayName = jsonObject1.optString("GateWayName");
                    OpeningBal = jsonObject1.optString("OpeningBal");
                    ClosingBal = jsonObject1.optString("ClosingBal");
                    Commission = jsonObject1.optString("Commission");
                    sStatus = jsonObject1.optString("sStatus");

                    transcationModel = new TranscationModel();
                    // The row number shown is 1-based: the first entry of Data gets "1".
                    transcationModel.setI(String.valueOf((i + 1)));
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
                // Entries parsed before a failing element remain in the list and are still shown
                // below.
                e.printStackTrace();
            }
            // Both branches take down the progress dialog; an empty list is the only case that
            // shows the toast.
            if (transctionListArrayList.size() <= 0) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
            } else {
                progressDialog.dismiss();
                // A new adapter and layout manager are set on every load, so the list always shows
                // the freshly filled rows.
                transactionAdapter = new TransactionAdapter(transctionListArrayList, getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(transactionAdapter);
                // Asks the RecyclerView to scroll toward the end of the list.
                recyclerView.scrollToPosition(transctionListArrayList.size());
            }

        }


    } //Async Task Ends
}

/*
 * Lets the user submit a utility bill payment and shows their most recent transactions. On
 * creation the view is inflated, its widgets are looked up, and the operator spinner is filled
 * from two parallel arrays of names and icons. If the network is available, a GET request for the
 * last transactions runs; the refresh button and the swipe gesture repeat it. The proceed button
 * checks every input, builds a readable confirmation string and a URL-encoded request, and on OK
 * hands the request to Downloader. The phonebook and call-log buttons open full-screen pickers
 * that write the chosen number into the mobile field, and both background tasks share one
 * ProgressDialog.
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
import android.support.v4.app.Fragment;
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
import android.view.ViewGroup.LayoutParams;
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

import butterknife.ButterKnife;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.Rechargexp;
import com.mobile.bonrix.pay13.adapter.CustomAdapter;
import com.mobile.bonrix.pay13.adapter.TransactionAdapter;
import com.mobile.bonrix.pay13.model.CallLogBean;
import com.mobile.bonrix.pay13.model.ContactBean;
import com.mobile.bonrix.pay13.model.TranscationModel;
import com.mobile.bonrix.pay13.utils.AppUtils;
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

/**
 * Implements View.OnClickListener so that the proceed, phonebook and call-log buttons, registered
 * in addComponent, share one handler that tells them apart by object identity.
 */
public class UtilitybillsFragment extends Fragment implements View.OnClickListener {


    private String TAG = "UtilitybillsFragment";
    View view;
    String status;
    TransactionAdapter transactionAdapter;
    /**
     * Built once in onCreateView from the app-wide mobile number and PIN with PageSize=5, then
     * read by every GetTransactionList run.
     */
    String transaction_list_url;
    Rechargexp rechargexp;
    /**
     * Shared by Downloader and GetTransactionList; each shows it in onPreExecute and dismisses it
     * in onPostExecute.
     */
    ProgressDialog progressDialog;
    /**
     * One list object for the fragment's lifetime: it is cleared at the start of each transaction
     * fetch, refilled while parsing, and passed to each new TransactionAdapter.
     */
    private ArrayList<TranscationModel> transctionListArrayList;
    private TranscationModel transcationModel;
    /**
     * Both are rebuilt on each valid proceed tap; the OK handler reads Utility_Url, so it always
     * sends the request built for the dialog currently shown.
     */
    String showconfirmstr, Utility_Url;
    Button btn_proceedRecharge, btn_callLog, btn_phonebook;
    EditText et_mobile, et_cus_name, et_amount, et_cus_service_no, et_emailId;
    LinearLayout linear_mobile;
    FloatingActionButton iv_up, fab_refresh;
    CallLogBean callLogBean;
    Spinner spinnerRechargeOperator;
    private ArrayAdapter<String> adapterc;
    /**
     * listc holds contact beans and nameListc holds the "name\nnumber" strings the contact
     * ListView shows; FetchFromContact clears and refills both each time it opens.
     */
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<String> nameListc = new ArrayList<String>();
    /**
     * cnumberc keeps the last number picked in the contact dialog; fetchednumberc is only scratch
     * space for the click handler and is reset to "" after each use.
     */
    private String cnumberc = "";
    private String fetchednumberc = "";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Kept as a field so rows of CustomCallLogAdapter can dismiss the dialog after a number is
     * picked.
     */
    Dialog CallLogDialog;
    CustomCallLogAdapter customCallLogAdapter;
    List<CallLogBean> listcalllog;
    private RecyclerView recyclerView;

    /**
     * Position 0 is a prompt entry; real operators start at 1, and the spinner position indexes
     * this array directly when the confirmation text is built.
     */
    private final String[] utilityProviderArray = {"SELECT OPERATOR", "MPPKVVCL", "BSNLLANDLINE", "AIRTELLANDLINE", "Ajmer Vidyut Vitran Nigam",
            "Dakshin Gujarat Vij", "Jaipur Vidyut Vitran Nigam", "Jodhpur Vidyut Vitran Nigam",
            "MAHAVITARAN-Maharashtra State Electricity Distribution Co.Ltd (MSEDCL)", "Madhya Gujarat Vij", "Paschim Gujarat Vij",
            "Reliance Energy - Mumbai", "South Bihar Power Distribution", "TATA POWER-DDL", "TATA POWER-MUMBAI",
            "Torrent Power Limited", "Uttar Gujarat Vij", "Uttar Pradesh Power Corporation Limited (UPPCL)"};
    /**
     * Parallel to utilityProviderArray, with 18 entries each, so a name and its icon share an
     * index; 0 marks the prompt row with no icon, and positions 13 and 14 reuse the same drawable.
     */
    private final Integer[] utilityProviderArrayImages = {0, R.drawable.mppachim, R.drawable.bsnl ,R.drawable.airtel ,R.drawable.avvnl
            ,R.drawable.dakshingujvij ,R.drawable.jvvnl ,R.drawable.jovvnl ,R.drawable.msedc ,R.drawable.madhyagujvij ,R.drawable.paschimgujvij
            ,R.drawable.reliancepower ,R.drawable.southbihar, R.drawable.tatapower , R.drawable.tatapower ,R.drawable.torrent ,R.drawable.uttargujvij
            ,R.drawable.uppcl};

    /**
     * Stores msg in the arguments bundle under the key "msg", so it survives fragment recreation
     * by the framework.
     */
    public static UtilitybillsFragment newInstance(String msg) {
        UtilitybillsFragment f = new UtilitybillsFragment();
        Bundle b = new Bundle();
        b.putString("msg", msg);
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

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_utilitybills, container,
                false);
        ButterKnife.bind(this, view);
        // The query string carries the account's stored mobile number and PIN; PageSize=5 asks the
        // server for five rows.
        transaction_list_url = "http://billing-host.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=" +
                AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN + "&PageSize=5";
        Log.e(TAG, AppUtils.RECHARGE_REQUEST_MOBILENO);

        // Casts the Application object; a ClassCastException follows if the app's application
        // class is not Rechargexp.
        rechargexp = (Rechargexp) getActivity().getApplication();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        // Not cancelable, so the user cannot dismiss it while a request runs; only the tasks'
        // onPostExecute closes it.
        progressDialog.setCancelable(false);

        // Must run before the spinner setup and addComponent, because both use view fields this
        // method assigns.
        initComponents();

        CustomAdapter customAdapter = new CustomAdapter(getActivity(), R.layout.spinner,
                utilityProviderArray, utilityProviderArrayImages);
        spinnerRechargeOperator.setAdapter(customAdapter);

        addComponent();
        // Without a network only a toast appears and the transaction list stays empty until a
        // later refresh.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new GetTransactionList().execute();
        }
        return view;
    }

    /**
     * Looks up every widget from the inflated view, creates the transaction list, and wires the
     * refresh button, the up button and pull-to-refresh.
     */
    private void initComponents() {
        et_mobile = (EditText) view.findViewById(R.id.login_mobile);
        et_cus_name = (EditText) view.findViewById(R.id.login_cus_name);
        et_amount = (EditText) view.findViewById(R.id.amount);
        et_cus_service_no = (EditText) view.findViewById(R.id.login_cus_service_number);
        et_emailId = (EditText) view.findViewById(R.id.login_cus_email);
        linear_mobile = (LinearLayout) view.findViewById(R.id.linear_mobile);
        spinnerRechargeOperator = (Spinner) view.findViewById(R.id.spinner_recharge_operator);

        iv_up = (FloatingActionButton) view.findViewById(R.id.fab_up);

        btn_proceedRecharge = (Button) view.findViewById(R.id.btn_rechargebutton);
        btn_phonebook = (Button) view.findViewById(R.id.btn_phonebook);
        btn_callLog = (Button) view.findViewById(R.id.btn_calllog);

        transctionListArrayList = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_Debit);

        fab_refresh = (FloatingActionButton) view.findViewById(R.id.fab);
        fab_refresh.setImageResource(R.drawable.refresh);
        // Repeats the same network check and fetch that onCreateView runs, so a manual refresh
        // behaves like the first load.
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

        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is also false when an ancestor is hidden; in that case this branch makes
                // the section VISIBLE.
                if (linear_mobile.isShown()) {
                    linear_mobile.setVisibility(View.GONE);
                } else {
                    linear_mobile.setVisibility(View.VISIBLE);
                }

            }
        });
        swiperefresh(view);
    }

    /**
     * On a pull gesture, waits 100 ms, stops the swipe spinner, then starts a fetch; from then on
     * the progress dialog is the only busy indicator.
     */
    private void swiperefresh(View v1) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) v1.findViewById(R.id.mSwipeRefreshLayout);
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
                });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorPrimaryDark);
    }

    /**
     * Registers this fragment as the click listener, which routes these three buttons into onClick
     * below.
     */
    private void addComponent() {
        btn_proceedRecharge.setOnClickListener(this);
        btn_phonebook.setOnClickListener(this);
        btn_callLog.setOnClickListener(this);
    }

    /**
     * The three checks are separate ifs, not else-ifs; since a view matches at most one button, at
     * most one action runs per tap.
     */
    @Override
    public void onClick(View v) {

        if (v == btn_callLog) {
            GetCallLogDetails();
        }

        if (v == btn_phonebook) {
            FetchFromContact(et_mobile);
        }

        if (v == btn_proceedRecharge) {

            // Position 0 is the prompt row, and Spinner reports -1 when nothing is selected, so
            // the sId <= 0 test below rejects both.
            final int sId = spinnerRechargeOperator.getSelectedItemPosition();
            Log.e(TAG, "SID : " + sId);

            if (sId <= 0) {
                Toast.makeText(getActivity(), "Please Select Recharge Type", Toast.LENGTH_LONG).show();
            } else if (et_mobile.getText().length() != 10) {
                Toast.makeText(getActivity(), "Please Enter mobile.", Toast.LENGTH_LONG).show();
            } else if (et_cus_service_no.getText().length() <= 0) {
                Toast.makeText(getActivity(), "Please Enter Service number.", Toast.LENGTH_LONG).show();
            } else if (et_cus_name.getText().length() <= 0) {
                Toast.makeText(getActivity(), "Please Enter Name.", Toast.LENGTH_LONG).show();
            } else if (et_emailId.getText().length() <= 0) {
                Toast.makeText(getActivity(), "Please Enter Email.", Toast.LENGTH_LONG).show();
            } else if (et_amount.getText().length() <= 0) {
                Toast.makeText(getActivity(), "Please Enter amount.", Toast.LENGTH_LONG).show();
            } else if (sId < 0 || et_mobile.getText().length() < 0 || et_cus_name.getText().length() < 0 ||
                    et_cus_service_no.getText().length() < 0 || et_emailId.getText().length() < 0 || et_amount.getText().length() < 0) {
            } else {

                final String cus_service_num = et_cus_service_no.getText().toString();
                String mobile = et_mobile.getText().toString();
                String email = et_emailId.getText().toString();
                // Spaces in the email become underscores before it goes into either string.
                email = email.replace(" ", "_");
                final String amount = et_amount.getText().toString();
                final String name = et_cus_name.getText().toString();
                // oprName is the customer name with spaces turned into underscores, and it is what
                // the URL carries in the name slot.
                final String oprName = name.replace(" ", "_");
                showconfirmstr = "BP " + utilityProviderArray[sId] + " " + cus_service_num + "-" + name.replace(" ", "_") + "-" + mobile + "-" + email + " " + amount + " " + AppUtils.RECHARGE_REQUEST_PIN;
                Utility_Url = "http://billing-host.example/ReCharge/APIs.aspx?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&message=BP+" +
                        spinnerRechargeOperator.getSelectedItem().toString().replace(" ", "_") + "+" + URLEncoder.encode(cus_service_num) + "++" + URLEncoder.encode(oprName) + "++" + URLEncoder.encode(mobile) + "++" + URLEncoder.encode(email) + "+" + URLEncoder.encode(amount) + "+" + AppUtils.RECHARGE_REQUEST_PIN + "&source=ANDROID";
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Confirm Details");
                // Masks the PIN in the dialog: " 500 <PIN>" is replaced by " 500 ****", so the
                // text shown ends "... 500 ****".
                builder.setMessage(showconfirmstr.replace(" " + amount + " " + AppUtils.RECHARGE_REQUEST_PIN, " " + amount + " ****"))
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The request starts and all five inputs clear right away, before
                                // any reply arrives.
                                new Downloader().execute(Utility_Url);
                                et_cus_name.setText("");
                                et_amount.setText("");
                                et_emailId.setText("");
                                et_mobile.setText("");
                                et_cus_service_no.setText("");
                            }
                        })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
        }
    }


    /**
     * Opens a full-screen searchable contact picker and copies the chosen number into edt. The
     * dialog does not block, so the returned value is whatever cnumberc held before this call: ""
     * the first time, or the previous pick after that.
     */
    public String FetchFromContact(final EditText edt) {
        final Dialog contactDialog = new Dialog(getActivity());
        contactDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // requestWindowFeature has to come before setContentView, or Android throws an
        // AndroidRuntimeException.
        contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View contactView = layoutInflater.inflate(R.layout.contactsearch, null);
        contactDialog.setContentView(contactView);
        contactDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        contactDialog.show();

        ListView listView = (ListView) contactView.findViewById(R.id.ListView01);
        // Clearing first stops contacts from being listed again each time the picker is reopened.
        listc.clear();
        nameListc.clear();
        // Queries every phone row without a filter or sort order, so a contact with two numbers
        // shows up twice. Reading contacts needs the READ_CONTACTS permission.
        Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (phones.moveToNext()) {
            String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean contact = new ContactBean();
            contact.setName(name);
            contact.setPhoneNo(phoneNumber);
            listc.add(contact);
            // The click handler relies on this newline to split the number off the displayed text.
            nameListc.add(name + "\n" + phoneNumber);
        }
        phones.close();
        adapterc = new ArrayAdapter<String>(getActivity(), R.layout.contactrow, nameListc);
        listView.setAdapter(adapterc);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long id) {

                // Example: row text "A\n+91 98765-43210" becomes "\n+91 98765-43210" after the
                // substring call, "919876543210" after trimming and removing non-digits, then
                // "9876543210" once the last 10 digits are kept.
                cnumberc = ((TextView) arg1).getText().toString();
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                fetchednumberc = SplRemoverInt(fetchednumberc);
                contactDialog.dismiss();
                // Keeps the last 10 digits, which drops a leading country code.
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }
                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                fetchednumberc = "";
            }
        });
        EditText inputSearch = (EditText) contactView.findViewById(R.id.EditText01);
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // When user changed the Text
                adapterc.getFilter().filter(cs);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        if (listc != null && listc.size() != 0) {
            Collections.sort(listc, new Comparator<ContactBean>() {
                public int compare(ContactBean left, ContactBean right) {
                    return left.getName().compareTo(right.getName());
                }
            });
        }
        return cnumberc;
    }

    /**
     * Sends the bill-payment request off the UI thread and shows the server's reply text in an
     * "Info" dialog.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Returns the text that Download.getText yields for the URL built in onClick.
            return Download.getText(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            if (getActivity() == null) return; // the page was left before the reply came
            progressDialog.dismiss();
            System.out.println("------>recharge" + s);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Info");
            // The reply is shown as it arrives, and both buttons only dismiss the dialog.
            builder.setMessage(s)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("CANCEL",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.dismiss();
                                }
                            });
            builder.create().show();
        }
    }

    /**
     * Opens a full-screen picker over the device call log; each row shows the number, call
     * direction and date, and tapping a row fills the mobile field.
     */
    private void GetCallLogDetails() {
        listcalllog = new ArrayList<CallLogBean>();
        nameListc = new ArrayList<String>();

        CallLogDialog = new Dialog(getActivity());
        CallLogDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        CallLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View callLogView = layoutInflater.inflate(R.layout.contacts_call_log, null);
        CallLogDialog.setContentView(callLogView);
        CallLogDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        CallLogDialog.show();
        ListView listView = (ListView) callLogView.findViewById(R.id.ListView01);
        StringBuffer sb = new StringBuffer();
        // Reads the whole call log in the provider's default order; this needs the READ_CALL_LOG
        // permission.
        Cursor managedCursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);
        // Column indexes are looked up once, outside the loop, and reused for every row.
        int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
        int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
        int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
        int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
        sb.append("Call Details :");
        while (managedCursor.moveToNext()) {
            String phNumber = managedCursor.getString(number);
            String callType = managedCursor.getString(type);
            String callDate = managedCursor.getString(date);
            // DATE is milliseconds since the epoch; Date.toString renders it in the device's
            // default time zone.
            Date callDayTime = new Date(Long.valueOf(callDate));
            managedCursor.getString(duration);
            String dir = null;
            // Only outgoing, incoming and missed types are named; any other type leaves dir null
            // and the type column blank.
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
            // Both the date and the name fields get the same formatted date string.
            callLogBean.setDate(String.valueOf(callDayTime));
            callLogBean.setCalltype(dir);
            callLogBean.setName(String.valueOf(callDayTime));
            listcalllog.add(callLogBean);
            Log.e(TAG, "phNumber : " + phNumber);
            Log.e(TAG, "phNumber : " + phNumber);
            Log.e(TAG, "callType : " + callType);
            Log.e(TAG, "callDayTime : " + callDayTime);
        }
        managedCursor.close();

        // The adapter keeps a reference to listcalllog, so rows follow the cursor's order.
        customCallLogAdapter = new CustomCallLogAdapter(getActivity(), listcalllog);
        listView.setAdapter(customCallLogAdapter);
    }

    /**
     * Removes every character that is not a digit, e.g. "+91 (987) 65" becomes "9198765".
     */
    public String SplRemoverInt(String text) {
        return text.replaceAll("[^\\d]", "");
    }

    /**
     * Adapter for the call-log picker; each row click writes that entry's number into et_mobile
     * and closes CallLogDialog.
     */
    public class CustomCallLogAdapter extends BaseAdapter {
        Context context;
        private List<CallLogBean> callList;
        LayoutInflater inflater;
        TextView tv_number, tv_type, tv_date, tv_name;
        LinearLayout linearLayout;

        public CustomCallLogAdapter(Context context, List<CallLogBean> calllist) {
            this.context = context;
            callList = calllist;
        }

        public int getCount() {
            return callList.size();
        }

        /**
         * Returns the position itself, not the CallLogBean.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Inflates a fresh row on every call rather than reusing convertView, then fills the
            // number, type and date.
            View v = LayoutInflater.from(context).inflate(R.layout.calllogrow, parent, false);
            tv_number = (TextView) v.findViewById(R.id.textphone);
            tv_type = (TextView) v.findViewById(R.id.texttype);
            tv_date = (TextView) v.findViewById(R.id.textdate);
            linearLayout = (LinearLayout) v.findViewById(R.id.LinearLayout01);
            String number = callList.get(position).getPhoneNo();
            Log.e("Adapter number", number);
            tv_number.setText(callList.get(position).getPhoneNo());
            tv_type.setText(callList.get(position).getCalltype());
            tv_date.setText(callList.get(position).getDate());
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mob = callList.get(position).getPhoneNo();
                    // Trims by characters, not digits, so "+919876543210" becomes "9876543210";
                    // non-digit characters are not stripped here as they are in the contact path.
                    if (mob.length() > 10) {
                        mob = mob.substring(mob.length() - 10);
                    }
                    et_mobile.setText(mob);
                    CallLogDialog.dismiss();
                }
            });

            return v;
        }
    }

    /**
     * Fetches the recent transactions as JSON on a background thread, then parses them into
     * TranscationModel rows and binds the RecyclerView.
     */
    private class GetTransactionList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            // Emptying the list first means a refresh replaces the old rows instead of appending
            // to them.
            transctionListArrayList.clear();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            // Will contain the raw JSON response as a string.
            String responseJsonStr = null;
            // Reads the whole body line by line, adding a newline after each line, into a single
            // string.
            try {
                URL url = new URL(transaction_list_url);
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
                    buffer.append(line).append("\n");
                }
                // An empty body returns null, which onPostExecute treats the same as a failure.
                if (buffer.length() == 0) {
                    return null;
                }
                responseJsonStr = buffer.toString();
            } catch (IOException e) {
                com.mobile.bonrix.pay13.utils.Log.e(TAG, "Credit List Error :  " + e);
                return null;
            } finally {
                // Runs on the early null returns too, so the connection is always disconnected and
                // the reader closed when it was opened.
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
            com.mobile.bonrix.pay13.utils.Log.e(TAG, "response : " + res);
            try {
                // A null response becomes "", which makes the JSONObject constructor throw; the
                // exception is caught, the list stays empty, and "Data Not Found" appears.
                JSONObject jsonObj = new JSONObject(res == null ? "" : res);
                // getString and getJSONArray throw if Status, Message or Data is missing, which
                // ends parsing before any row is added.
                status = jsonObj.getString("Status");
                String message = jsonObj.getString("Message");
                com.mobile.bonrix.pay13.utils.Log.e(TAG, "status : " + status);
                com.mobile.bonrix.pay13.utils.Log.e(TAG, "message : " + message);
                JSONArray jsonArray = jsonObj.getJSONArray("Data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    // optString returns "" for an absent key, so missing per-row fields do not
                    // stop parsing.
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
                    String RechargeType = jsonObject1.optString("RechargeType");
                    String GateWayName = jsonObject1.optString("GateWayName");
                    String OpeningBal = jsonObject1.optString("OpeningBal");
                    String ClosingBal = jsonObject1.optString("ClosingBal");
                    String Commission = jsonObject1.optString("Commission");
                    String sStatus = jsonObject1.optString("sStatus");


                    transcationModel = new TranscationModel();
                    // Stores a 1-based row number: the first item gets "1".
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
            // Both branches close the progress dialog; rows added before a mid-array JSONException
            // still count as data.
            if (transctionListArrayList.size() <= 0) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
            } else {
                progressDialog.dismiss();
                // A new adapter and layout manager are set on every fetch, bound to the same list
                // object.
                transactionAdapter = new TransactionAdapter(transctionListArrayList, getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(transactionAdapter);
                recyclerView.scrollToPosition(transctionListArrayList.size());
            }
        }
    }
}

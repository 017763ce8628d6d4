/*
 * Drives a mobile recharge screen: the user enters a 10-digit number, picks prepaid or postpaid
 * and an operator, types an amount, confirms in a dialog, and a background task sends a request
 * built from these values, then shows the server's reply before switching to another fragment.
 * When the number reaches ten characters, a background lookup gets an operator id, turns it into a
 * name through the parallel freecharge tables, and turns that name into a spinner position. The
 * plan label instead fetches operator and circle, then the plan list, which is parsed into mpmlist
 * and shown in a category dialog whose rows fill in the amount. Contact and call-log pickers fill
 * the number field, and a short list of recent transactions loads when the view is created and on
 * each refresh. The progressDialog field is shared by the transaction task, the recharge task and
 * returnOperator, and planDialog and CallLogDialog are kept in fields so row handlers in the inner
 * adapters can close them.
 */
package com.mobile.bonrix.pay13.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.devsmart.android.ui.HorizontalListView;
import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.Rechargexp;
import com.mobile.bonrix.pay13.adapter.CustomAdapter;
import com.mobile.bonrix.pay13.adapter.TransactionAdapter;
import com.mobile.bonrix.pay13.model.CallLogBean;
import com.mobile.bonrix.pay13.model.ContactBean;
import com.mobile.bonrix.pay13.model.ModelPlanMain;
import com.mobile.bonrix.pay13.model.ModelPlanSub;
import com.mobile.bonrix.pay13.model.TranscationModel;
import com.mobile.bonrix.pay13.utils.AppUtils;
import com.mobile.bonrix.pay13.utils.CustomHttpClient;
import com.mobile.bonrix.pay13.utils.DebugLog;
import com.mobile.bonrix.pay13.webservices.Download;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileFragment extends Fragment {

    /**
     * Drawable ids for the postpaid operator spinner, paired by position with
     * R.array.postpaid_operator_arrays when the postpaid radio button is clicked; index 0 holds 0
     * rather than a drawable id.
     */
    static final Integer[] mobileProviderArrayImagesPP =
            {
                    0, R.drawable.vodafone,
                    R.drawable.idea, R.drawable.airtel,
                    R.drawable.reliancegsm_rgh, R.drawable.aircel,
                    R.drawable.docomo, R.drawable.bsnl,
                    R.drawable.jio};

    /**
     * Circle display names, parallel to circleidarry: showLayoutPlan finds the index of a matching
     * id there and reads the name at the same index, so both arrays must keep the same order and
     * length (25 each). For example, id "5" sits at index 3, giving "Chennai".
     */
    static final String[] circlename =
            {"Andhra Pradesh", "Assam", "Bihar",
                    "Chennai", "Delhi", "Gujarat", "Haryana",
                    "Himachal Pradesh", "Karnataka", "Kerala",
                    "Kolkata", "Madhya Pradesh", "Maharashtra",
                    "Mumbai", "North East", "Orissa", "Punjab",
                    "Rajasthan", "Tamil Nadu", "Uttar Pradesh (E)",
                    "Uttar Pradesh (W)", "West Bengal",
                    "ALL", "JK", "UTTARANCHAL"};
    /**
     * Circle ids as strings, compared with equalsIgnoreCase against the circleId returned by the
     * operator lookup; any insertion must be mirrored in circlename at the same index.
     */
    static final String[] circleidarry = {"1", "2", "3", "5", "6", "7", "8",
            "9", "10", "11", "12", "13", "14", "15",
            "16", "17", "18", "19", "20", "21", "22",
            "23", "33", "34", "35"};
    /**
     * Operator names, parallel to freechargeidArray (31 entries each); the trailing comments give
     * the id at the same index. Names repeat for different ids, so several ids resolve to one
     * name. returnOperator then matches that name, ignoring case, against the spinner labels.
     */
    static final String[] freechargeArray = {
            "Aircel",//1
            "Airtel",//2
            "BSNL",//3
            "Docomo",//5
            "Tata Docomo",//42
            "Idea",//6
            "MTNL",//9
            "MTS",//22
            "Reliance",//11 - rgh
            "Uninor",//13
            "Vodafone",//14
            "Virgin",//30
            "VirginCDMA",//31
            "T24",//43
            "MTNL",//54
            "RelianceJio",//90
            "Airtel",//56
            "BSNL",//58
            "Docomo",//59
            "Idea",//60
            "Docomo",//61
            "Vodafone",//62
            "Reliance",//64- cdma
            "Aircel",//65
            "MTS",//66
            "AirtelDTH",//17
            "DishTV",//4
            "RelianceBigTv",//16
            "SunDirect",//18
            "TataSky",//19
            "VideoconD2H",//20
    };
    /**
     * Operator ids searched by returnoperatorIndex and showLayoutPlan; the index of a match
     * selects the name in freechargeArray. For example, "14" is at index 10, giving "Vodafone".
     */
    static final String[] freechargeidArray = {
            "1",//1
            "2",//2
            "3",//3
            "5",//5
            "42",//42
            "6",//6
            "9",//9
            "22",//22
            "11",//11
            "13",//13
            "14",//14
            "30",//30
            "31",//31
            "43",//43
            "54",//54
            "90",//90
            "56",//56
            "58",//58
            "59",//59
            "60",//60
            "61",//61
            "62",//62
            "64",//64
            "65",//65
            "66",//66
            "17",//17
            "4",//4
            "16",//16
            "18",//18
            "19",//19
            "20",//20
    };
    /**
     * Built each time the call-log dialog opens, over listcalllog.
     */
    CustomCallLogAdapter customCallLogAdapter;
    CallLogSearchAdapter callLogSearchAdapter;
    /**
     * Rebuilt from scratch by GetCallLogDetails on every opening of the call-log dialog, so
     * entries never pile up across openings.
     */
    List<CallLogBean> listcalllog;
    CallLogBean callLogBean;
    /**
     * adapterc backs the contact dialog list and is also the object whose filter the search
     * field's watcher calls, so it must be assigned before any text is typed there.
     */
    private ArrayAdapter<String> adapter, adapterc;
    EditText inputSearch;
    /**
     * Kept as fields rather than locals so the row click handlers in CustomCallLogAdapter and
     * PlanAdapter can dismiss the open dialog after copying a value.
     */
    Dialog CallLogDialog, planDialog;
    private static final String TAG = "MobileFragment";
    /**
     * Set by showLayoutPlan and read by the HAdapter click handler, which null-checks it before
     * writing the chosen category name.
     */
    private TextView tv_categoryshow;
    /**
     * Plan list inside the plan dialog; HAdapter swaps its adapter to the plans of whichever
     * category is tapped.
     */
    private ListView lazyList1;
    @BindView(R.id.spinner_recharge_operator)
    Spinner spinnerRechargeOperator;
    @BindView(R.id.rechargegroup)
    RadioGroup rechargegroup;
    @BindView(R.id.login_mobile)
    TextInputEditText loginMobile;
    @BindView(R.id.amount)
    TextInputEditText amount;
    Rechargexp rechargexp;
    FloatingActionButton iv_up;
    TransactionAdapter transactionAdapter;
    /**
     * Shared progress dialog: created in onCreateView, replaced by getOperatorPlan, shown by
     * GetTransactionList and Downloader, and dismissed by returnOperator as a side effect.
     */
    ProgressDialog progressDialog;
    @BindView(R.id.btn_calllog)
    Button btn_calllog;
    @BindView(R.id.rechargebutton)
    Button rechargebutton;
    @BindView(R.id.linear_mobile)
    LinearLayout linearMobile;
    private RecyclerView recyclerView;
    /**
     * confirmMessage and url are filled together in the recharge branch of onClick and read later
     * by the confirm dialog's OK handler, which sends url.
     */
    String confirmMessage;
    String url;
    ListView listView;
    FloatingActionButton fab_refresh;
    @BindView(R.id.input_amount)
    TextInputLayout inputAmount;
    @BindView(R.id.input_email)
    TextInputLayout inputEmail;
    @BindView(R.id.btn_phonebook)
    Button btn_phonebook;
    @BindView(R.id.radioprepaid)
    RadioButton radioprepaid;
    @BindView(R.id.radiopostpaids)
    RadioButton radiopostpaids;
    /**
     * Default prepaid operator labels. Position 0 is the prompt, which the recharge check sId <= 0
     * rejects. "RELIANCE" appears at positions 4 and 6, and returnOperator keeps the last match,
     * so a lookup that yields "Reliance" selects position 6.
     */
    static final String[] prepaid_operator_arrays = new String[]{
            "SELECT OPERATOR", "VODAFONE", "IDEA", "AIRTEL",
            "RELIANCE", "AIRCEL", "RELIANCE", "DOCOMO", "BSNL",
            "MTS", "TELENOR", "TATAINDICOM", "RELIANCEJIO", "MTNL"
    };
    /**
     * Drawable ids paired by position with prepaid_operator_arrays (14 entries each), so both
     * arrays must change together; index 0 holds 0 for the prompt row.
     */
    static final Integer[] mobileProviderArrayImages =
            {
                    0, R.drawable.vodafone, R.drawable.idea, R.drawable.airtel,
                    R.drawable.reliancegsm_rgh, R.drawable.aircel, R.drawable.reliancegsm_rgh,
                    R.drawable.docomo, R.drawable.bsnl, R.drawable.mts,
                    R.drawable.telenor, R.drawable.tataindicom,
                    R.drawable.jio, R.drawable.mtnl};
    @BindView(R.id.textView3)
    TextView tv_browseplane;
    LinearLayout linear_mobile;
    /**
     * status holds the "Status" field of the last transaction-list reply; transaction_list_url is
     * built once in onCreateView.
     */
    String status, transaction_list_url;
    private ArrayList<TranscationModel> transctionListArrayList;
    private TranscationModel transcationModel;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * listc holds contact beans and nameListc holds the matching "name\nnumber" strings the
     * contact list shows; FetchFromContact clears and refills both.
     */
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<String> nameListc = new ArrayList<String>();
    /**
     * Filled by getCallDetails, which clears it first and returns this same list object.
     */
    private List<CallLogBean> callloglist = new ArrayList<CallLogBean>();
    /**
     * cnumberc keeps the text from the newline onward of the last picked contact row, and
     * FetchFromContact returns it; fetchednumberc is scratch space for the cleaned number and is
     * reset to "" after use.
     */
    String cnumberc = "";
    String fetchednumberc = "";
    /**
     * Plan categories parsed by methodShowplan's handler; the same list object is handed to
     * HAdapter, so clearing it in a later lookup also changes what that adapter reports.
     */
    private List<ModelPlanMain> mpmlist = new ArrayList<>();

    /**
     * Creates the fragment with the given text stored in its arguments under the key "msg".
     */
    public static MobileFragment newInstance(String text) {

        MobileFragment f = new MobileFragment();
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
        // ButterKnife binding must come before initComponent and before any use of the @BindView
        // fields below, and it also wires the @OnClick handler.
        View view = inflater.inflate(R.layout.fragment_mobile, container, false);
        ButterKnife.bind(this, view);
        initComponent(view);
        // Reply limited to five rows by PageSize; the account number and pin are read from
        // AppUtils once, when the view is created.
        transaction_list_url = "http://rechargeportal.example/ReCharge/AndroidApi.asmx/LastTransaction"
                + "?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO
                + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN
                + "&PageSize=" + "5";

        inputSearch = (EditText) view.findViewById(R.id.EditText01);
        // Reads the whole call log through getCallDetails; here the result is only logged.
        List<CallLogBean> list = getCallDetails();
        Log.e(TAG, "list of call log : " + list);
        // The spinner starts with the built-in prepaid arrays; the radio buttons later swap in
        // adapters built from resource arrays.
        final CustomAdapter adapter = new CustomAdapter(getActivity(),
                R.layout.spinner, prepaid_operator_arrays, mobileProviderArrayImages);
        spinnerRechargeOperator.setAdapter(adapter);
        // The dialog must exist before GetTransactionList runs, because its onPreExecute shows
        // this field.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new GetTransactionList().execute();
        }

        // Cast requires the app's Application class to be Rechargexp; any other type throws
        // ClassCastException here.
        rechargexp = ((Rechargexp) getActivity().getApplication());
        loginMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence mobb, int i, int i1, int i2) {
                // The lookup fires whenever a change leaves exactly ten characters. Deleting one
                // digit and retyping it starts a second lookup, and so does filling the field from
                // a picker with a 10-digit number.
                if (mobb.length() == 10) {
                    SearchPlanOP(mobb.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        tv_browseplane.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the length is checked, so ten characters of any kind pass on to the plan
                // search.
                if (loginMobile.getText().length() != 10) {
                    Toast.makeText(getActivity(), "Please enter mobile number", Toast.LENGTH_SHORT).show();
                } else {
                    SearchPlan(loginMobile.getText().toString());
                }
            }
        });
        return view;
    }

    /**
     * Starts the plan flow only if the active network is connected or connecting; otherwise it
     * shows a toast and makes no request.
     */
    protected void SearchPlan(String mobb) {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            getOperatorPlan(mobb);
        } else {
            Toast.makeText(getActivity(), "Error!\nIntenet connection is not available.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same connectivity gate as SearchPlan, but it leads to the lookup that only selects the
     * operator in the spinner.
     */
    protected void SearchPlanOP(String mobb) {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            getOperator(mobb);
        } else {
            Toast.makeText(getActivity(), "Error!\nIntenet connection is not available.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs the operator lookup on a worker thread, then hands the result to methodShowplan on the
     * UI thread. The Handler is created in a field initializer of the anonymous Thread, which runs
     * during construction on the calling UI thread, so handleMessage runs on the main looper.
     */
    private void getOperatorPlan(final String mobb) {

        // Replaces the shared progressDialog field with a new instance; the handler dismisses this
        // one when the lookup finishes.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Thread check = new Thread() {
            String operatorid = "", circleid = "";
            Message grpresp = Message.obtain();
            private Handler operatorHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 2:
                            progressDialog.dismiss();
                            // Both ids must be non-empty to request plans. Every outer catch below
                            // clears them, so any network or parse failure ends in the "not
                            // available" toast.
                            if (operatorid.length() > 0 && circleid.length() > 0) {
                                methodShowplan(operatorid, circleid, mobb);
                            } else {
                                Toast.makeText(getActivity(), "Sorry!!!\nTariff Plans not available for this Operator.", Toast.LENGTH_LONG).show();
                            }
                            break;
                    }
                }
            };

            // The handler reads operatorid and circleid straight from this thread object's fields;
            // they are written before sendMessage at the end of run.
            @Override
            public void run() {
                try {
                    String urloperator = "https://www.freecharge.in/rest/operators/mapping/v3/<mobno>";
                    urloperator = urloperator.replaceAll("<mobno>", mobb);
                    System.out.println(urloperator);
                    // what is set to 2 before the HTTP call, so the message still matches the
                    // handler's case after an exception in the call or the parsing.
                    grpresp.what = 2;
                    String resp = CustomHttpClient.executeHttpGet(urloperator);
                    System.out.println(resp);
                    // Wrapping the reply in brackets lets one JSON object be parsed as a
                    // one-element array. The nested "prepaid" value is wrapped the same way just
                    // below.
                    resp = "[" + resp + "]";
                    JSONArray ja = new JSONArray(resp);

                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jsonObject = ja.getJSONObject(i);
                        try {
                            String prep = jsonObject.getString("prepaid");
                            prep = "[" + prep + "]";
                            JSONArray prepaidArray = new JSONArray(prep);
                            for (int j = 0; j < prepaidArray.length(); j++) {
                                JSONObject prepaid = prepaidArray.getJSONObject(j);
                                // Both ids are overwritten for each element, so when several
                                // prepaid entries arrive the last one wins.
                                operatorid = prepaid.getString("operatorId");
                                Log.e(TAG, "operator Id..." + operatorid);
                                // The resolved name is only logged here. An id that is not in
                                // freechargeidArray gives index 0, which is "Aircel".
                                String operator = freechargeArray[returnoperatorIndex(operatorid)];
                                Log.e(TAG, "operator Id..." + operator);
                                circleid = prepaid.getString("circleId");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Bundle b = new Bundle();
                    b.putString("text", operatorid);
                    grpresp.setData(b);
                } catch (MalformedURLException e) {
                    operatorid = "";
                    circleid = "";
                    Bundle b = new Bundle();
                    b.putString("text", operatorid);
                    grpresp.setData(b);
                    e.printStackTrace();
                } catch (IOException e) {
                    operatorid = "";
                    circleid = "";
                    Bundle b = new Bundle();
                    b.putString("text", operatorid);
                    grpresp.setData(b);
                    e.printStackTrace();
                } catch (JSONException e) {
                    operatorid = "";
                    circleid = "";
                    Bundle b = new Bundle();
                    b.putString("text", operatorid);
                    grpresp.setData(b);
                    e.printStackTrace();
                } catch (Exception e) {
                    operatorid = "";
                    circleid = "";
                    Bundle b = new Bundle();
                    b.putString("text", operatorid);
                    grpresp.setData(b);
                    e.printStackTrace();
                }

                System.out.println("opid=" + operatorid + ", cirid=" + circleid);
                // Posts the result to the UI-thread handler, which dismisses the progress dialog
                // and checks the ids.
                operatorHandler.sendMessage(grpresp);
            }
        };
        check.start();

    }

    /**
     * Variant of getOperatorPlan that only selects the looked-up operator in the spinner. It uses
     * a local progress dialog that shadows the field and is dismissed in the UI runnable or in the
     * catch blocks.
     */
    private void getOperator(final String mobb) {

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Thread check = new Thread() {
            String operatorid = "", circleid = "";
            Message grpresp = Message.obtain();

            @Override
            public void run() {
                try {
                    String urloperator = "https://www.freecharge.in/rest/operators/mapping/v3/<mobno>";
                    urloperator = urloperator.replaceAll("<mobno>", mobb);
                    System.out.println(urloperator);
                    grpresp.what = 2;
                    String resp = CustomHttpClient.executeHttpGet(urloperator);
                    System.out.println(resp);
                    resp = "[" + resp + "]";
                    JSONArray ja = new JSONArray(resp);
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jsonObject = ja.getJSONObject(i);
                        try {
                            String prep = jsonObject.getString("prepaid");
                            prep = "[" + prep + "]";
                            JSONArray prepaidArray = new JSONArray(prep);
                            for (int j = 0; j < prepaidArray.length(); j++) {
                                JSONObject prepaid = prepaidArray.getJSONObject(j);
                                operatorid = prepaid.getString("operatorId");
                                Log.e(TAG, "operator Id..." + operatorid);

                                // Maps the id to its index in the parallel tables, for example "6"
                                // to index 5, which is "Idea".
                                int operator_Id_Index = returnoperatorIndex(operatorid);

                                Log.e(TAG, "operator_Id_Index..." + String.valueOf(operator_Id_Index));

                                final String operator = freechargeArray[operator_Id_Index];
                                Log.e(TAG, "operator Id..." + operator);
                                circleid = prepaid.getString("circleId");
                                // Calls returnOperator on the worker thread only to log it; that
                                // call also dismisses the shared progressDialog field.
                                Log.e(TAG, "returnOperator..." + String.valueOf(returnOperator(operator)));
                                // Spinner changes must run on the UI thread. operator is final so
                                // the runnable can capture the name for this element.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Example: id "6" gives "Idea", which matches the prepaid
                                        // label "IDEA" at position 2. A name with no matching
                                        // label selects position 0, the prompt.
                                        spinnerRechargeOperator.setSelection(returnOperator(operator));
                                        progressDialog.dismiss();
                                    }
                                });

                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Eeexception...." + e);
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception...." + e);
                    progressDialog.dismiss();
                }
            }
        };
        check.start();

    }

    /**
     * Scans every spinner item and compares it to op ignoring case, keeping the last matching
     * position, or 0 when none match. It works on whichever adapter the radio buttons last
     * installed, and it also dismisses the shared progress dialog.
     */
    private int returnOperator(String op) {
        int op_id = 0;
        for (int i = 0; i < spinnerRechargeOperator.getCount(); i++) {
            Log.e(TAG, "prepaid op.." + spinnerRechargeOperator.getItemAtPosition(i));
            if (op.equalsIgnoreCase((String) spinnerRechargeOperator.getItemAtPosition(i))) {
                Log.e(TAG, "prepaid op matched.." + spinnerRechargeOperator.getItemAtPosition(i) + "   " + i);
                op_id = i;
            }
        }
        progressDialog.dismiss();
        return op_id;
    }

    /**
     * Linear search of freechargeidArray that keeps the last match and returns 0 when nothing
     * matches, so unknown ids fall back to the first entry.
     */
    private int returnoperatorIndex(String op) {
        int op_index = 0;
        for (int i = 0; i < freechargeidArray.length; i++) {
            if (op.equalsIgnoreCase(freechargeidArray[i])) {
                op_index = i;
            }
        }
        return op_index;
    }

    /**
     * Fetches the plan list for operator, circle and number on a worker thread, then parses it on
     * the UI thread into mpmlist and opens the plan dialog when at least one category was built.
     */
    private void methodShowplan(final String operatorid, final String circleid, final String mobb) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Thread check = new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();

            // Created during Thread construction on the UI thread, like the handler in
            // getOperatorPlan, so parsing and dialog work happen on the main looper.
            private Handler planHandler = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 2:
                            try {
                                // Cleared first so categories from an earlier lookup never mix
                                // with this reply.
                                mpmlist.clear();
                                JSONObject plansJson = new JSONObject(resp);
                                String rechargePlans = plansJson.getString("rechargePlans");
                                // The plan details object is wrapped into a one-element array; the
                                // loop at k below therefore walks that single object.
                                String plansDetails = "[" + plansJson.getString("plansDetails") + "]";
                                JSONArray ja = new JSONArray(rechargePlans);
                                JSONArray planDetailsArray = new JSONArray(plansDetails);
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject categoryJson = ja.getJSONObject(i);
                                    ModelPlanMain mpm = new ModelPlanMain();
                                    String category = categoryJson.getString("category");
                                    String planIds = categoryJson.getString("planIds");
                                    // planIds arrives as array text, for example "[12,34]";
                                    // stripping the brackets gives "12,34", which splits into "12"
                                    // and "34".
                                    planIds = planIds.replace("[", "");
                                    planIds = planIds.replace("]", "");
                                    mpm.setCategory(category);
                                    List<ModelPlanSub> plnlist = new ArrayList<ModelPlanSub>();

                                    // Lists of one character or fewer are skipped, so "[]" and a
                                    // single one-digit id such as "[5]" both leave the category
                                    // with no plans.
                                    if (planIds.length() > 1) {
                                        String planIdList[] = planIds.split(",");
                                        for (int j = 0; j < planIdList.length; j++) {
                                            ModelPlanSub mps = new ModelPlanSub();
                                            String planId = planIdList[j];

                                            for (int k = 0; k < planDetailsArray.length(); k++) {
                                                JSONObject planDetails = planDetailsArray.getJSONObject(k);
                                                // getString throws when an id has no entry in the
                                                // details object. That aborts the rest of the parse
                                                // through the outer catch and keeps only the
                                                // categories added so far.
                                                String singleplanid = "[" + planDetails.getString(planId) + "]";
                                                JSONArray planArray = new JSONArray(singleplanid);
                                                for (int l = 0; l < planArray.length(); l++) {
                                                    JSONObject planJson = planArray.getJSONObject(l);
                                                    String description = planJson.getString("description");
                                                    String amount = planJson.getString("amount");
                                                    String talktime = planJson.getString("talktime");
                                                    String validity = planJson.getString("validity");
                                                    // One ModelPlanSub per plan id; if the wrapped value
                                                    // holds several objects, each overwrites the
                                                    // previous, leaving the last.
                                                    mps.setDescription(description);
                                                    mps.setAmount(amount);
                                                    mps.setTalktime(talktime);
                                                    mps.setValidity(validity);
                                                }

                                            }
                                            plnlist.add(mps);
                                        }
                                    }
                                    mpm.setPlandetails(plnlist);
                                    mpmlist.add(mpm);
                                }
                            } catch (Exception e) {
                                System.out.println("error to get rechargePlans==");
                                e.printStackTrace();
                            }
                            progressDialog.dismiss();
                            if (mpmlist.size() > 0) {
                                showLayoutPlan(operatorid, circleid);
                            } else {
                                Toast.makeText(getActivity(), "Sorry!!!\nTariff Plans not available for this Operator.", Toast.LENGTH_LONG).show();
                            }
                            break;
                    }
                }
            };

            @Override
            public void run() {
                try {
                    // The three placeholders are replaced with replaceAll, whose replacement text
                    // treats '$' and '\' specially; ids and a number made only of digits pass
                    // through unchanged.
                    String urlplan = "https://www.freecharge.in/rds/plans/<opr>/<cir>/Mobile/<mobno>";
                    urlplan = urlplan.replaceAll("<opr>", operatorid);
                    urlplan = urlplan.replaceAll("<cir>", circleid);
                    urlplan = urlplan.replaceAll("<mobno>", mobb);

                    System.out.println("planurl====" + urlplan);
                    grpresp.what = 2;
                    resp = CustomHttpClient.executeHttpGet(urlplan);
                    System.out.println("resp==" + resp);
                    Bundle b = new Bundle();
                    b.putString("text", resp);
                    grpresp.setData(b);
                } catch (Exception e) {
                    resp = "";
                    Bundle b = new Bundle();
                    b.putString("text", resp);
                    grpresp.setData(b);
                    e.printStackTrace();
                }
                System.out.println("resp==" + resp);
                planHandler.sendMessage(grpresp);
            }
        };
        check.start();

    }

    /**
     * Opens the plan dialog sized to 95% of the activity window's width and 93% of its height, and
     * fills the header with "operator - circle" names looked up in the parallel tables.
     */
    private void showLayoutPlan(String operatorid, String circleid) {
        planDialog = new Dialog(getActivity());
        planDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        planDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        planDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater planInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View planDialogView = planInflater.inflate(R.layout.planlist_main, null);
        planDialog.setContentView(planDialogView);
        // Sizing uses the decor view's current pixel size, so it reflects the window as already
        // laid out.
        planDialog.getWindow().setLayout(
                (int) ((getActivity().getWindow().peekDecorView().getWidth()) * 0.95),
                (int) ((getActivity().getWindow().peekDecorView().getHeight()) * 0.93)
        );
        planDialog.show();
        HorizontalListView hListView = (HorizontalListView) planDialogView.findViewById(R.id.hlistview);
        TextView tv_opcir = (TextView) planDialogView.findViewById(R.id.tv_opcir);
        tv_categoryshow = (TextView) planDialogView.findViewById(R.id.tv_categoryshow);
        lazyList1 = (ListView) planDialogView.findViewById(R.id.lazyList1);
        tv_categoryshow.setText("Click on Category To View Plan.");
        try {
            String opnm = "";
            String cirnm = "";
            // Keeps the last matching name. Example: operatorid "6" and circleid "5" give "Idea -
            // Chennai"; an id with no match leaves its half of the header empty.
            for (int i = 0; i < freechargeidArray.length; i++) {
                String opid = freechargeidArray[i].trim();
                if (opid.equalsIgnoreCase(operatorid)) {
                    opnm = freechargeArray[i].trim();
                }
            }
            for (int i = 0; i < circleidarry.length; i++) {
                String cirid = circleidarry[i].trim();
                if (cirid.equalsIgnoreCase(circleid)) {
                    cirnm = circlename[i].trim();

                }
            }
            tv_opcir.setText(opnm + " - " + cirnm);
        } catch (Exception e) {
            tv_opcir.setText("");
        }
        // The adapter receives mpmlist itself, so categories are those parsed by the most recent
        // plan reply.
        hListView.setAdapter(new HAdapter(getActivity(), mpmlist));
    }

    /**
     * Finds the unbound views and sets up the toggle, refresh and swipe handlers. It must create
     * transctionListArrayList before onCreateView starts GetTransactionList, whose onPreExecute
     * clears it.
     */
    private void initComponent(View v) {
        transctionListArrayList = new ArrayList<>();
        linear_mobile = (LinearLayout) v.findViewById(R.id.linear_mobile);
        recyclerView = (RecyclerView) v.findViewById(R.id.rv_Debit);
        fab_refresh = (FloatingActionButton) v.findViewById(R.id.fab);
        iv_up = (FloatingActionButton) v.findViewById(R.id.fab_up);
        // Toggles the recharge form's visibility so the transaction list can take the whole
        // screen.
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linear_mobile.isShown()) {
                    linear_mobile.setVisibility(View.GONE);
                } else {
                    linear_mobile.setVisibility(View.VISIBLE);
                }
            }
        });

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
        // Setup refresh listener which triggers new data loading
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is turned off after 100 ms and the reload then shows the
                // progress dialog instead.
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
        // Configure the refreshing colors
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark,
                R.color.colorPrimaryDark);
    }

    /**
     * One handler for the recharge button, both radio buttons and both picker buttons, dispatched
     * by view id.
     */
    @OnClick({R.id.rechargebutton, R.id.btn_phonebook, R.id.radiopostpaids, R.id.radioprepaid, R.id.btn_calllog})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rechargebutton:
                int Selectedid = rechargegroup.getCheckedRadioButtonId();
                int sId = spinnerRechargeOperator.getSelectedItemPosition();
                Log.e(TAG, "------>id" + Selectedid);
                Log.e(TAG, "SID : " + sId);
                Log.e(TAG, "Selectedid : " + Selectedid);
                // getCheckedRadioButtonId returns -1 when no button is checked, which fails this
                // check. Checks run in order: type, number length, operator (position 0 is the
                // prompt), amount, and only the first failure is reported.
                if (Selectedid <= 0) {
                    Toast.makeText(getActivity(), "Invalid Recharge Type", Toast.LENGTH_LONG).show();
                } else if (loginMobile.getText().length() != 10) {
                    Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                } else if (sId <= 0) {
                    Toast.makeText(getActivity(), "Please Select Operator.", Toast.LENGTH_LONG).show();
                } else if (amount.getText().length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();

                } else if (Selectedid >= 0 && loginMobile.getText().length() == 10 &&
                        amount.getText().length() >= 0 && sId >= 0) {

                    switch (Selectedid) {
                        case R.id.radiopostpaids:

                            // Space-separated fields are encoded as '+' in the query. Example for
                            // postpaid VODAFONE, 9000000000 and 100:
                            // message=PP+VODAFONE+9000000000+100+ followed by the pin.
                            url = "http://rechargeportal.example/ReCharge/APIs.aspx" + "?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&message=PP+"
                                    + spinnerRechargeOperator.getSelectedItem() + "+" + loginMobile.getText().toString()
                                    + "+" + amount.getText().toString() + "+" + AppUtils.RECHARGE_REQUEST_PIN + "&source=ANDROID";
                            // The confirmation shows the same fields as the request, with the pin
                            // replaced by ****.
                            confirmMessage = "PP " + spinnerRechargeOperator.getSelectedItem() + " " +
                                    loginMobile.getText().toString() + " " + amount.getText().toString() + " ****";
                            break;
                        case R.id.radioprepaid:
                            confirmMessage = "Rr " + spinnerRechargeOperator.getSelectedItem() + " " +
                                    loginMobile.getText().toString() + " " + amount.getText().toString() + " ****";
                            // Same layout as postpaid with the keyword Rr. The operator text comes
                            // from the spinner's selected label.
                            url = "http://rechargeportal.example/ReCharge/APIs.aspx" + "?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO +
                                    "&message=Rr+" + spinnerRechargeOperator.getSelectedItem() + "+" +
                                    loginMobile.getText().toString() + "+" + amount.getText().toString() + "+" + AppUtils.RECHARGE_REQUEST_PIN + "&source=ANDROID";
                            break;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Confirm Details");
                    builder.setMessage(confirmMessage)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Connectivity is checked again because the dialog may have
                                    // been open for a while. Clearing the number field leaves it
                                    // empty, so the text watcher starts no lookup.
                                    if (!AppUtils.isNetworkAvailable(getActivity())) {
                                        Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                    } else {
                                        new Downloader().execute(url);
                                        loginMobile.setText("");
                                        amount.setText("");
                                        confirmMessage = "";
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
            case R.id.radiopostpaids:
                // Changing the recharge type swaps the operator list and images; returnOperator
                // later matches names against whichever list is installed.
                final CustomAdapter adapterpp = new CustomAdapter(getActivity(),
                        R.layout.spinner, getResources().getStringArray(R.array.postpaid_operator_arrays),
                        mobileProviderArrayImagesPP);
                spinnerRechargeOperator.setAdapter(adapterpp);
                break;
            case R.id.radioprepaid:
                final CustomAdapter adapterprepaid = new CustomAdapter(getActivity(),
                        R.layout.spinner, getResources().getStringArray(R.array.prepaid_operator_arrays),
                        mobileProviderArrayImages);
                spinnerRechargeOperator.setAdapter(adapterprepaid);
                break;

            case R.id.btn_phonebook:
                FetchFromContact(loginMobile);
                break;

            case R.id.btn_calllog:
                GetCallLogDetails();
                break;
        }
    }

    /**
     * Opens a full-screen dialog listing every call-log row, with number, type label and date. A
     * row tap copies the number into the mobile field through CustomCallLogAdapter.
     */
    private void GetCallLogDetails() {
        listcalllog = new ArrayList<>();
        nameListc = new ArrayList<String>();
        CallLogDialog = new Dialog(getActivity());
        CallLogDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        CallLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater callLogInflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View callLogView = callLogInflater.inflate(R.layout.contacts_call_log,
                null);
        CallLogDialog.setContentView(callLogView);
        CallLogDialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        CallLogDialog.show();
        ListView listView = (ListView) callLogView.findViewById(R.id.ListView01);

        StringBuffer sb = new StringBuffer();
        // Queries the whole call log with no selection or sort order, so rows come in the
        // provider's default order.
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
            // DATE holds milliseconds since the epoch, so it converts directly to a Date.
            Date callDayTime = new Date(Long.valueOf(callDate));
            String callDuration = managedCursor.getString(duration);
            String dir = null;
            int dircode = Integer.parseInt(callType);
            // Only incoming, outgoing and missed codes get a label; other types leave dir null.
            switch (dircode) {
                case CallLog.Calls.INCOMING_TYPE:
                    dir = "INCOMING";
                    break;

                case CallLog.Calls.OUTGOING_TYPE:
                    dir = "OUTGOING";
                    break;

                case CallLog.Calls.MISSED_TYPE:
                    dir = "MISSED";
                    break;
            }
            callLogBean = new CallLogBean();
            callLogBean.setPhoneNo(phNumber);
            callLogBean.setDate(String.valueOf(callDayTime));
            callLogBean.setCalltype(dir);
            // The name field receives the date text here, not a contact name.
            callLogBean.setName(String.valueOf(callDayTime));
            listcalllog.add(callLogBean);
            Log.e(TAG, "phNumber : " + phNumber);
            Log.e(TAG, "phNumber : " + phNumber);
            Log.e(TAG, "callType : " + callType);
            Log.e(TAG, "callDayTime : " + callDayTime);
        }
        // Closed before the adapter is built, since the beans already hold copies of the values
        // they need.
        managedCursor.close();
        customCallLogAdapter = new CustomCallLogAdapter(getActivity(), listcalllog);
        listView.setAdapter(customCallLogAdapter);

    }

    /**
     * Swaps mFragment into container id with enter and exit animations and adds it to the back
     * stack under the fragment's toString text; tag is only logged.
     */
    void replaceFragment(Fragment mFragment, int id, String tag) {
        FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        mTransaction.replace(id, mFragment);
        DebugLog.e("TAG::" + tag);
        mTransaction.addToBackStack(mFragment.toString());
        mTransaction.commit();
    }


    /**
     * Shows every phone row from the contacts provider as "name\nnumber", filters it as the user
     * types, and on a tap writes the last ten digits of the number into edt. It returns cnumberc
     * right after the dialog opens, before any tap, so the value is from an earlier pick, or ""
     * the first time.
     */
    public String FetchFromContact(final EditText edt) {
        final Dialog contactDialog = new Dialog(getActivity());
        contactDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater contactInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contactView = contactInflater.inflate(R.layout.contactsearch, null);
        contactDialog.setContentView(contactView);
        contactDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contactDialog.show();

        ListView listView = (ListView) contactView.findViewById(R.id.ListView01);
        listc.clear();
        nameListc.clear();
        ContentResolver cr = getActivity().getContentResolver();
        // Each phone number is its own row in this table, so a contact with two numbers appears
        // twice.
        Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (pCur.moveToNext()) {
            String contactName = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phNumber = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean localContactBean = new ContactBean();
            localContactBean.setName(contactName);
            localContactBean.setPhoneNo(phNumber);
            listc.add(localContactBean);
            nameListc.add(contactName + "\n" + phNumber);
        }
        pCur.close();
        adapterc = new ArrayAdapter<String>(
                getActivity(),
                R.layout.contactrow, nameListc);
        // Set The Adapter
        listView.setAdapter(adapterc);
        // Filtering goes through adapterc's filter, which for an ArrayAdapter keeps rows whose
        // text, or one of its space-separated words, starts with the typed text, ignoring case.
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cnumberc = ((TextView) view).getText().toString();
                // Each row text contains a newline as built above, so indexOf never returns -1
                // here. Example: "Home\n+91 98765-43210" becomes "\n+91 98765-43210", then the
                // digits "919876543210", then the last ten, "9876543210".
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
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
            @Override
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                adapterc.getFilter().filter(cs);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Sorts only listc by name; nameListc, which the adapter shows, keeps cursor order.
        if (listc != null) {
            if (listc.size() != 0) {
                Collections.sort(listc, new Comparator<ContactBean>() {
                    @Override
                    public int compare(ContactBean lhs, ContactBean rhs) {
                        return lhs.getName().compareTo(rhs.getName());
                    }
                });
            }
        }
        return cnumberc;
    }

    /**
     * Reads the whole call log into callloglist with the cached contact name, the number, a
     * "yyyy-MM-dd HH:mm:ss" date and a type label. Any failure is logged and whatever was
     * collected so far is returned.
     */
    private List<CallLogBean> getCallDetails() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        callloglist.clear();
        try {
            Cursor managedCursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);
            int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
            int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
            int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
            // The cached name can be null for numbers with no contact entry; CallLogSearchAdapter
            // shows such rows as "Unknown".
            int name = managedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
            while (managedCursor.moveToNext()) {
                CallLogBean clb = new CallLogBean();
                String phNumber = managedCursor.getString(number);
                String callType = managedCursor.getString(type);
                String callName = managedCursor.getString(name);
                String callDate = managedCursor.getString(date);
                Date callDayTime = new Date(Long.valueOf(callDate));
                String formattedDateloc = dateFormat.format(callDayTime);
                String dir = "";
                int dircode = Integer.parseInt(callType);
                switch (dircode) {
                    case CallLog.Calls.INCOMING_TYPE:
                        dir = "INCOMING";
                        break;

                    case CallLog.Calls.OUTGOING_TYPE:
                        dir = "OUTGOING";
                        break;

                    case CallLog.Calls.MISSED_TYPE:
                        dir = "MISSED";
                        break;
                }
                clb.setName(callName);
                clb.setPhoneNo(phNumber);
                clb.setDate(formattedDateloc);
                clb.setCalltype(dir);
                callloglist.add(clb);
            }
            managedCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return callloglist;
    }

    /**
     * Removes every non-digit character, for example "+91-98765" becomes "9198765"; a null value
     * throws NullPointerException.
     */
    public String SplRemoverInt(String value) {
        return value.replaceAll("[^\\d]", "");
    }

    /**
     * List adapter over call-log rows that keeps the full list and the shown subset separately, so
     * filtering can narrow and restore the rows. A row tap writes the number into the given field
     * and closes the given dialog.
     */
    public class CallLogSearchAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        /**
         * allCalls is the source the filter searches; shownCalls is what getCount and getView
         * read, and publishResults replaces it.
         */
        private List<CallLogBean> allCalls;
        private List<CallLogBean> shownCalls;
        private EditText phoneField;
        private Dialog dialog;

        public CallLogSearchAdapter(Context ctx,
                               List<CallLogBean> calls,
                               List<CallLogBean> allCallList,
                               Dialog searchDialog,
                               EditText phoneEdit) {
            context = ctx;
            shownCalls = calls;
            allCalls = allCallList;
            phoneField = phoneEdit;
            dialog = searchDialog;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return shownCalls.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the bean; getView reads beans straight from
            // shownCalls.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            public TextView tvName, tvPhone, tvDate, tvType;
            public LinearLayout LinearLayout01;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            View vi = convertView;
            if (convertView == null) {
                vi = inflater.inflate(R.layout.calllogrow, parent, false);
                holder = new ViewHolder();
                holder.LinearLayout01 = (LinearLayout) vi.findViewById(R.id.LinearLayout01);
                holder.tvName = (TextView) vi.findViewById(R.id.textname);
                holder.tvPhone = (TextView) vi.findViewById(R.id.textphone);
                holder.tvDate = (TextView) vi.findViewById(R.id.textdate);
                holder.tvType = (TextView) vi.findViewById(R.id.texttype);
                vi.setTag(holder);

            } else {
                holder = (ViewHolder) vi.getTag();
            }
            final CallLogBean rm = shownCalls.get(position);
            String name = rm.getName();
            if (name == null) {
                name = "Unknown";
            }
            holder.tvName.setText("" + name);
            holder.tvPhone.setText("" + rm.getPhoneNo());
            holder.tvDate.setText("" + rm.getDate());
            holder.tvType.setText("" + rm.getCalltype());
            holder.LinearLayout01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mob = rm.getPhoneNo();
                    // Keeps the last ten characters without stripping non-digits, so
                    // "+919876543210" becomes "9876543210".
                    if (mob.length() > 10) {
                        mob = mob.substring(mob.length() - 10);
                    }
                    phoneField.setText(mob);
                    dialog.dismiss();
                }
            });
            return vi;
        }

        /**
         * Creates the filter lazily and reuses that one instance afterwards.
         */
        public Filter getFilter() {
            if (recordFilter == null) {
                recordFilter = new RecordFilter();
            }
            return recordFilter;
        }

        private Filter recordFilter;

        /**
         * performFiltering runs on a worker thread and publishResults on the UI thread, so
         * shownCalls is replaced only on the UI thread.
         */
        private class RecordFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                System.out.println("filter text====" + constraint);
                // An empty query returns allCalls itself, restoring the full list.
                if (constraint == null || constraint.length() == 0) {
                    System.out.println("---------No need for filter--------");
                    List<CallLogBean> fRecords = allCalls;
                    results.values = fRecords;
                    results.count = fRecords.size();
                } else {
                    List<CallLogBean> fRecords = new ArrayList<CallLogBean>();
                    for (CallLogBean s : allCalls) {
                        // Case-insensitive substring match on name or number. Example: "987"
                        // matches "+919876543210".
                        if (s.getName().toUpperCase().contains(constraint.toString().toUpperCase())
                                || s.getPhoneNo().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            fRecords.add(s);
                        }
                    }
                    results.values = fRecords;
                    results.count = fRecords.size();

                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Both branches do the same thing: install the new list, even when empty, and
                // redraw.
                if (results.count == 0) {
                    System.out.println("if results.count == 0");
                    shownCalls = (List<CallLogBean>) results.values;
                    notifyDataSetChanged();
                } else {
                    System.out.println("else results.count == 0");
                    shownCalls = (List<CallLogBean>) results.values;
                    notifyDataSetChanged();
                }

            }

        }
    }

    /**
     * Fetches the recent-transaction JSON and rebuilds the RecyclerView from its "Data" array,
     * showing the shared progress dialog while it runs.
     */
    private class GetTransactionList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            // Clearing before the fetch makes a refresh replace the rows rather than append to
            // them.
            transctionListArrayList.clear();
        }


        @Override
        protected String doInBackground(Void... params) {
            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            // Will contain the raw JSON response as a string.
            String responseJsonStr = null;
            try {
                URL url = new URL(transaction_list_url);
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
                // readLine strips line endings, so each line is re-joined with "\n".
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
                // Network failures return null, which onPostExecute turns into the "Data Not
                // Found" toast.
                Log.e(TAG, "Credit List Error :  " + e);
                return null;
            } finally {
                // The connection and reader are released on every path, including the early
                // returns above.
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
            String message;
            try {
                // A null reply becomes "", which fails to parse. A reply without "Status",
                // "Message" or "Data" also throws before any row is added, so both cases end with
                // an empty list.
                JSONObject jsonObj = new JSONObject(res == null ? "" : res);
                status = jsonObj.getString("Status");
                message = jsonObj.getString("Message");
                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + message);
                JSONArray jsonArray = jsonObj.getJSONArray("Data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String RechargeId = jsonObject.optString("RechargeId");
                    String ServiceName = jsonObject.optString("ServiceName");
                    String MobileNo = jsonObject.optString("MobileNo");
                    String Amount = jsonObject.optString("Amount");
                    String Status = jsonObject.optString("Status");
                    String Circle = jsonObject.optString("Circle");
                    String IPAddress = jsonObject.optString("IPAddress");
                    String OperatorId = jsonObject.optString("OperatorId");
                    String Surcharge = jsonObject.optString("Surcharge");
                    String CreatedDate = jsonObject.optString("CreatedDate");
                    String PersonalSurcharge = jsonObject.optString("PersonalSurcharge");
                    String Incentive = jsonObject.optString("Incentive");
                    String Source = jsonObject.optString("Source");
                    String Reason = jsonObject.optString("Reason");
                    String RechargeType = jsonObject.optString("RechargeType");
                    String GateWayName = jsonObject.optString("GateWayName");
                    String OpeningBal = jsonObject.optString("OpeningBal");
                    String ClosingBal = jsonObject.optString("ClosingBal");
                    String Commission = jsonObject.optString("Commission");
                    String sStatus = jsonObject.optString("sStatus");

                    transcationModel = new TranscationModel();
                    // Row numbers are 1-based in reply order, so the first item is "1".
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


                    // optString gives "" for missing keys, so a row is added even when fields are
                    // absent.
                    transctionListArrayList.add(transcationModel);
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
            // The dialog is dismissed on both paths; the adapter is rebuilt only when at least one
            // row parsed.
            if (transctionListArrayList.size() <= 0) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
            } else {
                progressDialog.dismiss();
                transactionAdapter = new TransactionAdapter(transctionListArrayList, getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(transactionAdapter);
                recyclerView.scrollToPosition(transctionListArrayList.size());
            }
        }

    }

    /**
     * Call-log adapter for the dialog opened by GetCallLogDetails. It inflates a new row on every
     * getView call and writes the tapped number into the mobile field.
     */
    public class CustomCallLogAdapter extends BaseAdapter {

        Context context;
        private List<CallLogBean> callList;
        LayoutInflater inflater;
        /**
         * These views are adapter-wide fields reassigned on each getView call; each row's click
         * handler captures position instead.
         */
        TextView tv_name, tv_number, tv_date, tv_type;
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
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.calllogrow, parent, false);
            tv_number = (TextView) view.findViewById(R.id.textphone);
            tv_type = (TextView) view.findViewById(R.id.texttype);
            tv_date = (TextView) view.findViewById(R.id.textdate);
            linearLayout = (LinearLayout) view.findViewById(R.id.LinearLayout01);

            String number = callList.get(position).getPhoneNo();
            Log.e("Adapter number", number);
            tv_number.setText(callList.get(position).getPhoneNo());
            tv_type.setText(callList.get(position).getCalltype());
            tv_date.setText(callList.get(position).getDate());
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mob = callList.get(position).getPhoneNo();
                    // A number longer than ten characters keeps its last ten. A ten-character
                    // result fires the mobile field's watcher, which starts the operator lookup.
                    if (mob.length() > 10) {
                        mob = mob.substring(mob.length() - 10);
                    }
                    loginMobile.setText(mob);
                    CallLogDialog.dismiss();
                }
            });
            return view;
        }
    }

    /**
     * Sends the recharge URL given as the first parameter on a worker thread and shows the reply
     * text in an Info dialog; OK then swaps in RechargeFragment.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return Download.getText(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            if (getActivity() == null) return;
            // hide rather than dismiss keeps the shared dialog instance reusable by later tasks.
            progressDialog.hide();
            System.out.println("------>recharge" + s);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Info");
            builder.setMessage(s)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // Replaces the content of R.id.container and adds the change to the
                            // back stack, so Back returns to the previous screen.
                            replaceFragment(new RechargeFragment(), R.id.container, RechargeFragment.class.getName());
                        }
                    });
            builder.create().show();
        }
    }

    /**
     * Adapter for the horizontal category strip in the plan dialog. Tapping a category shows its
     * name in tv_categoryshow and binds lazyList1 to that category's plans.
     */
    private class HAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<ModelPlanMain> categories;

        public HAdapter(Context ctx, List<ModelPlanMain> categoryList) {
            inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            categories = categoryList;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.plancategoryrow, null);
                holder = new HViewHolder();

                holder.tv_category = (TextView) convertView.findViewById(R.id.tv_category);
                convertView.setTag(holder);
            } else {
                holder = (HViewHolder) convertView.getTag();
            }
            final ModelPlanMain mpm = categories.get(position);
            holder.tv_category.setText(mpm.getCategory().trim());
            holder.tv_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any failure while switching categories is swallowed, leaving the previous
                    // plan list in place.
                    try {
                        if (tv_categoryshow != null) {
                            tv_categoryshow.setText(mpm.getCategory().trim());
                        }
                        if (lazyList1 != null) {
                            List<ModelPlanSub> plansub = mpm.getPlandetails();
                            PlanAdapter adapterplan = new PlanAdapter(getActivity(), plansub);
                            lazyList1.setAdapter(adapterplan);
                            adapterplan.notifyDataSetChanged();
                        }
                    } catch (Exception e) {

                    }
                }
            });
            return convertView;
        }

        public class HViewHolder {
            TextView tv_category;
        }

    }

    /**
     * Adapter for one category's plans. It shows validity, amount and description, and a tap
     * copies the amount into the amount field and closes the plan dialog.
     */
    public class PlanAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context activity;
        private List<ModelPlanSub> plansub;

        public PlanAdapter(Context ctx, List<ModelPlanSub> plans) {
            activity = ctx;
            plansub = plans;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return plansub.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public class DataHolder {
            TextView tvalidity, tvalue, tdiscription;
            LinearLayout line_plan;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            final DataHolder holder;
            if (convertView == null) {
                vi = inflater.inflate(R.layout.planlistrow, null);
                holder = new DataHolder();
                holder.line_plan = (LinearLayout) vi.findViewById(R.id.planline);
                holder.tvalidity = (TextView) vi.findViewById(R.id.tvalidity);
                holder.tvalue = (TextView) vi.findViewById(R.id.tvalue);
                holder.tdiscription = (TextView) vi.findViewById(R.id.tdiscription);
                vi.setTag(holder);
            } else {
                holder = (DataHolder) vi.getTag();
            }
            final ModelPlanSub mps = plansub.get(position);
            holder.tvalidity.setText("Validity: " + mps.getValidity());
            holder.tvalue.setText("" + mps.getAmount());
            holder.tdiscription.setText("" + mps.getDescription());
            holder.line_plan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Writing the amount fires no lookup, because only the mobile field has a text
                    // watcher.
                    amount.setText(mps.getAmount().toString());
                    planDialog.dismiss();
                }
            });
            return vi;
        }
    }
}

/*
 * Builds a bill-payment screen: the user picks a provider from an image spinner, enters a consumer
 * number (typed or picked from contacts) and an amount, then confirms a space-separated "BP"
 * command that is sent URL-encoded in a GET request to the recharge portal. For some providers the
 * amount is first fetched on a worker thread from a verification service, and a Handler brings the
 * JSON reply back to the main thread to fill the amount field. The spinner listener passes the
 * provider code to that thread through default SharedPreferences under "dthcode". Two AsyncTasks
 * share one non-cancelable ProgressDialog: one sends the payment, the other loads recent
 * transactions.
 */
package com.mobile.bonrix.pay13.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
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

import butterknife.ButterKnife;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.Rechargexp;
import com.mobile.bonrix.pay13.adapter.CustomAdapter;
import com.mobile.bonrix.pay13.adapter.TransactionAdapter;
import com.mobile.bonrix.pay13.model.CallLogBean;
import com.mobile.bonrix.pay13.model.ContactBean;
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
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilityElectricityBillFragment extends Fragment implements View.OnClickListener {
    /**
     * Tag for this class's log lines; GetTransactionList also passes it to the app's own Log
     * helper.
     */
    private String TAG = "UtilitybillsFragment";

    /**
     * Provider names, index-aligned with eleProvidersImages and with the spinner positions,
     * because the same array feeds CustomAdapter. The selected name is matched case-insensitively
     * to choose the form layout and is put verbatim into the BP command as the service provider.
     */
    static final String[] eleProviders = new String[]{"BSESRajdhaniPowerLimitedDelhi", "TataPowerDelhiDistributionLtd",
            "BSESYamunaPowerLimitedDelhi", "DelhiJalBoard", "UttarHaryana", "IndraprasthaGas"};
    /**
     * One drawable per entry of eleProviders, in the same order; CustomAdapter takes both arrays,
     * so adding a provider needs an image at the same index.
     */
    static final Integer[] eleProvidersImages = new Integer[]{R.drawable.bsesrajdhani,
            R.drawable.tatapower, R.drawable.bsesyamuna, R.drawable.delhijalboard,
            R.drawable.uttarharyana, R.drawable.igl};


    /**
     * City names for elespincity, index-aligned with cityarrayImages; the proceed handler reads
     * cityarray at the city spinner's selected position and appends that name as the area field of
     * the TorrentPower command.
     */
    static final String[] cityarray = new String[]{"Agra", "Ahmedabad", "Bhiwandi", "Surat"};
    static final Integer[] cityarrayImages = new Integer[]{R.drawable.aaa,
            R.drawable.aaa, R.drawable.bbb, R.drawable.sss};

    /**
     * Root view inflated in onCreateView; methodELE finds every form widget through it, so it must
     * be set before methodELE runs.
     */
    View view;
    /**
     * Last-transactions endpoint carrying the mobile number, the PIN and a page size of 5 in its
     * query; built once in onCreateView and read by GetTransactionList.
     */
    String transaction_list_url;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    FloatingActionButton iv_up;
    FloatingActionButton fab_refresh;

    LinearLayout linear_mobile;

    /**
     * Factory that puts text into the arguments Bundle under "msg"; arguments set this way are
     * kept by the framework when the fragment is recreated, unlike constructor parameters.
     */
    public static UtilityElectricityBillFragment newInstance(String text) {

        UtilityElectricityBillFragment f = new UtilityElectricityBillFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }

    /**
     * Rows for the transaction RecyclerView; GetTransactionList clears it before each request and
     * appends one TranscationModel per item in the reply's Data array.
     */
    private ArrayList<TranscationModel> transctionListArrayList;
    private TranscationModel transcationModel;
    TransactionAdapter transactionAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Order matters here: the layout is inflated and bound first, the transaction URL is built
     * from the AppUtils values current at this moment, the shared ProgressDialog is created, and
     * only then does methodELE look up widgets and attach listeners that use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_electricity, container, false);
        ButterKnife.bind(this, view);
        // The mobile number and PIN are copied into the string now, so later changes to AppUtils
        // do not reach this URL until the view is created again.
        transaction_list_url = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN + "&PageSize=5";
        Log.e(TAG, AppUtils.RECHARGE_REQUEST_MOBILENO);


        // The cast assumes the application class is Rechargexp; any other Application class would
        // throw ClassCastException here.
        rechargexp = (Rechargexp) getActivity().getApplication();
        // Created once and reused by Downloader and GetTransactionList; setCancelable(false) means
        // only their dismiss calls close it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        addComponent();
        methodELE();

        return view;

    }

    /**
     * Compared by identity in onClick to route taps; et_mobile is also the field the call log
     * picker writes into.
     */
    Button btn_callLog, btn_proceedRecharge, btn_phonebook;

    Spinner spinnerRechargeOperator;
    EditText et_mobile, et_amount, et_cus_name, et_emailId, et_cus_service_no;
    ProgressDialog progressDialog;
    Rechargexp rechargexp;

    /**
     * Looks up the form widgets from view, fills both spinners through CustomAdapter, and wires
     * four listeners: the fetch-amount link, provider selection, the phonebook button and the
     * proceed button. The layout locals are captured by the anonymous listeners, so those
     * listeners keep the references after this method returns.
     */
    private void methodELE() {


        elespinoperator = (Spinner) view.findViewById(R.id.elespinoperator);
        CustomAdapter adapter = new CustomAdapter(getActivity(), R.layout.spinner, eleProviders, eleProvidersImages);
        elespinoperator.setAdapter(adapter);
        eleedtmobile = (EditText) view.findViewById(R.id.eleedtmobile);
        LinearLayout linearcity = (LinearLayout) view.findViewById(R.id.linearcity);
        Spinner elespincity = (Spinner) view.findViewById(R.id.elespincity);
        CustomAdapter adaptercc = new CustomAdapter(getActivity(), R.layout.spinner, cityarray,
                cityarrayImages);
        elespincity.setAdapter(adaptercc);
        coordinatorLayout = (LinearLayout) view.findViewById(R.id.linlayele);
        LinearLayout linearcycle = (LinearLayout) view.findViewById(R.id.linearcycle);
        eleedtcycle = (EditText) view.findViewById(R.id.eleedtcycle);
        LinearLayout linearbillunit = (LinearLayout) view.findViewById(R.id.linearbillunit);
        eleedtunit = (EditText) view.findViewById(R.id.eleedtunit);
        eleedtamount = (EditText) view.findViewById(R.id.eleedtamount);
        Button elebtnphbook = (Button) view.findViewById(R.id.elebtnphbook);
        elebtnreferesh = (TextView) view.findViewById(R.id.elebtnreferesh);
        Billfetchmeg = (TextView) view.findViewById(R.id.Billfetchmeg);
        Button elebtnproceed = (Button) view.findViewById(R.id.elebtnproceed);


        // Fetches the bill amount for the provider whose code the selection listener stored. The
        // network call runs on a plain Thread and the result comes back through a Handler, because
        // network I/O is not allowed on the main thread and views may only be changed there.
        elebtnreferesh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Stops before any dialog or thread is created when there is no connection, so
                // nothing is left to dismiss.
                if (!AppUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();

                } else {

                    // Local dialog for this fetch only, separate from the shared progressDialog;
                    // the handler dismisses it on every path through case 2.
                    final ProgressDialog verifyProgress = new ProgressDialog(getActivity());
                    verifyProgress.setMessage("Please Wait...");
                    verifyProgress.show();
                    // The reply lives in a field of this Thread subclass so run() can write it and
                    // the handler can read it; the Message is sent only after the assignment, so
                    // the handler sees the finished value.
                    Thread verifyThread = new Thread() {
                        // Stays empty if the post throws; parsing an empty string then fails in
                        // the handler and falls into its catch, which still dismisses the dialog.
                        String verifyReply = "";

                        // This field initializer runs while the Thread object is constructed
                        // inside onClick, on the main thread, so the Handler binds to the main
                        // Looper and handleMessage runs there, where setting text and visibility
                        // is allowed.
                        @SuppressLint("HandlerLeak")
                        private Handler messageHandler = new Handler() {

                            @Override
                            public void handleMessage(Message responseMsg) {
                                super.handleMessage(responseMsg);

                                // Only what == 2 is handled, matching the value run() sends; any
                                // other value would leave verifyProgress showing.
                                switch (responseMsg.what) {

                                    case 2:

                                        try {
                                            // Expects a top-level object with "Success" and
                                            // "Message" strings; a missing key throws
                                            // JSONException, caught below.
                                            JSONObject jsonObj = new JSONObject(verifyReply);
                                            status = jsonObj.getString("Success");
                                            String message = jsonObj.getString("Message");

                                            Log.e(TAG, "status : " + status);
                                            Log.e(TAG, "message : " + message);

                                            // Success is compared as text ignoring case, so
                                            // "true", "True" or "TRUE" all pass; anything else
                                            // shows the server Message in a long Snackbar.
                                            if (status.equalsIgnoreCase("True")) {
                                                String VerifiedData = jsonObj.getString("VerifiedData");

                                                // VerifiedData is itself JSON text held in a string
                                                // value, so it is parsed a second time to reach
                                                // Validate, Message, Amount and DueDate.
                                                JSONObject verifiedJson = new JSONObject(VerifiedData);
                                                String Validate = verifiedJson.getString("Validate");
                                                String verifyMessage = verifiedJson.getString("Message");
                                                String billAmount = verifiedJson.getString("Amount").trim();
                                                String date = verifiedJson.getString("DueDate").trim();

                                                Log.e(TAG, "VerifiedData : " + VerifiedData);
                                                Log.e(TAG, "Validate : " + Validate);
                                                Log.e(TAG, "str1 : " + verifyMessage);
                                                Log.e(TAG, "date : " + date);
                                                // The bill-fetch message view shows the due date
                                                // text, not the amount.
                                                Billfetchmeg.setText(date);
                                                Snackbar verifySnackbar = Snackbar.make(coordinatorLayout, verifyMessage, Snackbar.LENGTH_SHORT);

                                                verifySnackbar.show();
                                                // When Validate is not "True", the amount field is
                                                // only made visible again after the try and stays
                                                // empty for the user to type.
                                                if (Validate.equalsIgnoreCase("True")) {

                                                    // Only the whole part of the fetched amount is put into the field
                                                    String whole = billAmount;
                                                    // Worked cases: "1234.56" splits at the last dot
                                                    // into "1234" and "56", giving 1234; "1234" has no
                                                    // dot, so the fraction stays "0" and the result is
                                                    // 1234; "abc" or "" fails parseInt and the catch
                                                    // sets 0.
                                                    int numberOnly = 0;
                                                    try {
                                                        String aa = "0";
                                                        if (billAmount.contains(".")) {
                                                            whole = billAmount.substring(0, billAmount.lastIndexOf(".")).trim();
                                                            aa = billAmount.substring(billAmount.lastIndexOf(".") + 1, billAmount.length()).trim();
                                                        }
                                                        numberOnly = Integer.parseInt(whole);
                                                        // The fraction is parsed after the whole part inside
                                                        // the same try, so a non-numeric fraction such as
                                                        // "1234.5x" throws here and the catch resets
                                                        // numberOnly to 0 even though 1234 had parsed.
                                                        int second = Integer.parseInt(aa);
                                                        System.out.println("pat==" + numberOnly);
                                                        if (second > 0) {
                                                            int next = second + 1;
                                                        }
                                                    } catch (Exception e) {
                                                        // Zero serves as the marker for no usable amount,
                                                        // which the check below treats the same as a zero or
                                                        // negative bill.
                                                        numberOnly = 0;
                                                    }
                                                    Log.e(TAG, "numberOnly : " + numberOnly);


                                                    // A zero or unparsable amount leaves the field empty
                                                    // but visible so the user can enter the amount by
                                                    // hand.
                                                    if (numberOnly <= 0) {
                                                        eleedtamount.setVisibility(View.VISIBLE);
                                                    } else {
                                                        eleedtamount.setVisibility(View.VISIBLE);
                                                        eleedtamount.setText("" + numberOnly);
                                                        verifyProgress.dismiss();

                                                    }

                                                }
                                            } else {
                                                // Shown when Success is not "True"; the amount field
                                                // is still made visible after the try, so the form
                                                // stays usable.
                                                Snackbar errorSnackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG);
                                                errorSnackbar.show();
                                            }
                                        } catch (Exception e) {
                                            // Catches JSON errors and any runtime exception from
                                            // parsing, so a bad reply never skips the dismiss and
                                            // visibility lines that follow.
                                            Log.e("log_tag", "Error parsing data " + e.toString());
                                            e.printStackTrace();
                                        }
                                        // Runs on every path through case 2, including parse
                                        // failures; Dialog.dismiss on a dialog that is already
                                        // closed does nothing, so calling it again after the
                                        // dismiss in the success branch has no further effect.
                                        verifyProgress.dismiss();
                                        eleedtamount.setVisibility(View.VISIBLE);
                                        break;
                                }
                            }
                        };

                        public void run() {
                            try {

                                // The provider code is read here, on the worker thread, from the
                                // same default preferences the selection listener wrote; "" is
                                // sent when no provider branch has stored a code yet.
                                SharedPreferences sp2 = PreferenceManager.getDefaultSharedPreferences(getActivity());


                                String providerCode = sp2.getString("dthcode", "");
                                // The consumer number is read when the thread runs and stored in
                                // the shared mob field, which the proceed handler also overwrites.
                                mob = eleedtmobile.getText().toString().trim();
                                Log.d(TAG, "mob..... " + mob);
                                Log.d(TAG, "name..... " + providerCode);
                                String verifyUrl = new String("http://bill-verify.example/Service/ServiceCS.asmx/VerifyBillAmount");

                                // The 1 is only the starting capacity; the list grows to hold the
                                // three form fields posted.
                                ArrayList<NameValuePair> params = new ArrayList<NameValuePair>(1);

                                params.add(new BasicNameValuePair("consumerno", mob));
                                params.add(new BasicNameValuePair("serviceprovider", providerCode));
                                // The amount is sent as "0" because this request asks the service
                                // for the amount rather than paying one.
                                params.add(new BasicNameValuePair("amnt", "0"));

                                // The response body becomes verifyReply; if this call throws, the
                                // catches below leave verifyReply as "".
                                verifyReply = CustomHttpClient.executeHttpPost(verifyUrl, params);
                                System.out.println("dth==" + verifyReply);
                                Log.e("amount======", verifyReply);

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Sent whether or not the post succeeded, so the handler runs even
                            // after a failed request. The bundle's "text" copy is not read by the
                            // handler, which reads verifyReply directly.
                            Message resp = Message.obtain();
                            resp.what = 2;
                            Bundle b = new Bundle();
                            b.putString("text", verifyReply);
                            resp.setData(b);
                            messageHandler.sendMessage(resp);
                        }
                    };
                    verifyThread.start();
                }

            }
        });

        eleedtamount.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 8)});

        // Spinners report their initial position as a selection too, so this runs once when the
        // screen opens and sets up the form for the first provider.
        elespinoperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {

                // Resets to the default layout first; only the fetch-capable branches below turn
                // the fetch link and message on and hide the amount.
                elebtnreferesh.setVisibility(View.GONE);
                Billfetchmeg.setVisibility(View.GONE);
                eleedtamount.setVisibility(View.VISIBLE);
                // arg2 is the spinner position, valid as an index into eleProviders because the
                // adapter was built from the same array.
                String opp = eleProviders[arg2];
                if (opp.equalsIgnoreCase("TorrentPower")) {
                    eleedtmobile.setHint("Service No");
                } else {
                    eleedtmobile.setHint("Account No");
                }
                // TorrentPower shows the city picker, MSEDCLimited the cycle and billing-unit
                // fields, RelianceEnergyMumbai only the cycle field; the proceed handler reads
                // exactly these extra fields for the same names.
                if (opp.equalsIgnoreCase("TorrentPower")) {
                    linearcity.setVisibility(View.VISIBLE);
                    linearcycle.setVisibility(View.GONE);
                    linearbillunit.setVisibility(View.GONE);
                } else if (opp.equalsIgnoreCase("MSEDCLimited")) {
                    linearcity.setVisibility(View.GONE);
                    linearcycle.setVisibility(View.VISIBLE);
                    linearbillunit.setVisibility(View.VISIBLE);
                } else if (opp.equalsIgnoreCase("RelianceEnergyMumbai")) {
                    linearcity.setVisibility(View.GONE);
                    linearcycle.setVisibility(View.VISIBLE);
                    linearbillunit.setVisibility(View.GONE);
                } else if (opp.equalsIgnoreCase("BSESRajdhaniPowerLimitedDelhi")) {
                    elebtnreferesh.setVisibility(View.VISIBLE);
                    Billfetchmeg.setVisibility(View.VISIBLE);
                    eleedtamount.setVisibility(View.INVISIBLE);
                    String code = "BSESR";
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("dthcode", code);
                    // commit writes synchronously, so the code is stored before this callback
                    // returns and before the user can tap the fetch link.
                    editor.commit();
                    linearcity.setVisibility(View.GONE);
                    linearcycle.setVisibility(View.GONE);
                    linearbillunit.setVisibility(View.GONE);
                } else if (opp.equalsIgnoreCase("TataPowerDelhiDistributionLtd")) {
                    elebtnreferesh.setVisibility(View.VISIBLE);
                    Billfetchmeg.setVisibility(View.VISIBLE);
                    eleedtamount.setVisibility(View.INVISIBLE);
                    String code = "TPDDL";
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("dthcode", code);
                    editor.commit();
                    linearcity.setVisibility(View.GONE);
                    linearcycle.setVisibility(View.GONE);
                    linearbillunit.setVisibility(View.GONE);
                } else if (opp.equalsIgnoreCase("IndraprasthaGas")) {
                    elebtnreferesh.setVisibility(View.VISIBLE);
                    Billfetchmeg.setVisibility(View.VISIBLE);
                    eleedtamount.setVisibility(View.INVISIBLE);
                    String code = "IG";
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("dthcode", code);
                    editor.commit();
                    linearcity.setVisibility(View.GONE);
                    linearcycle.setVisibility(View.GONE);
                    linearbillunit.setVisibility(View.GONE);
                } else if (opp.equalsIgnoreCase("BSESYamunaPowerLimitedDelhi")) {
                    elebtnreferesh.setVisibility(View.VISIBLE);
                    Billfetchmeg.setVisibility(View.VISIBLE);
                    eleedtamount.setVisibility(View.INVISIBLE);
                    String code = "BSESY";
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("dthcode", code);
                    editor.commit();
                    linearcity.setVisibility(View.GONE);
                    linearcycle.setVisibility(View.GONE);
                    linearbillunit.setVisibility(View.GONE);
                } else if (opp.equalsIgnoreCase("DelhiJalBoard")) {
                    elebtnreferesh.setVisibility(View.VISIBLE);
                    Billfetchmeg.setVisibility(View.VISIBLE);
                    eleedtamount.setVisibility(View.INVISIBLE);
                    String code = "DJB";
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("dthcode", code);
                    editor.commit();
                    linearcity.setVisibility(View.GONE);
                    linearcycle.setVisibility(View.GONE);
                    linearbillunit.setVisibility(View.GONE);
                } else {
                    linearcity.setVisibility(View.GONE);
                    linearcycle.setVisibility(View.GONE);
                    linearbillunit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Opens the contact picker, which writes the chosen number into eleedtmobile when a row is
        // tapped; the returned string is not used here.
        elebtnphbook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                FetchFromContact(eleedtmobile);

            }
        });

        // Reads the form into the mob, amnt and optselection fields, checks the extra fields the
        // selected provider needs, builds the BP command and asks for confirmation before sending.
        elebtnproceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mob = eleedtmobile.getText().toString().trim();
                amnt = eleedtamount.getText().toString().trim();
                optselection = elespinoperator.getSelectedItemPosition();
                // Only emptiness is checked; the number and amount are sent as typed, apart from
                // trimming.
                if (amnt.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                } else {
                    // Example for a provider without extra fields: DelhiJalBoard, consumer 123456
                    // and amount 500 give "BP DelhiJalBoard 123456 500 " followed by the PIN.
                    opp = eleProviders[optselection];
                    String showconfirmstr = "";
                    if (opp.equalsIgnoreCase("TorrentPower")) {
                        int ctyselection = elespincity.getSelectedItemPosition();
                        String selectedCirclenm = cityarray[ctyselection];
                        //BP<SPACE>ServiceProvider<SPACE>ConsumerNo<SPACE>BillAmount<SPACE>PIN<SPACE>Area
                        showconfirmstr = "BP " + opp + " " + mob + " " + amnt + " " + AppUtils.RECHARGE_REQUEST_PIN + " " + selectedCirclenm;
                    } else if (opp.equalsIgnoreCase("MSEDCLimited")) {
                        String cyc = eleedtcycle.getText().toString().trim();
                        String unt = eleedtunit.getText().toString().trim();
                        // Each missing extra field returns from the click handler with a toast,
                        // before the fields are cleared, so the form stays filled for correction.
                        if (cyc.length() <= 0) {
                            Toast.makeText(getActivity(), "Invalid Cycle.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (unt.length() <= 0) {
                            Toast.makeText(getActivity(), "Invalid Billing Unit.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        //BP<SPACE>ServiceProvider<SPACE>ConsumerNo<SPACE>BillAmount<SPACE>PIN<Space>Cycle<Space>BillingUnit

                        showconfirmstr = "BP " + opp + " " + mob + " " + amnt + " " + AppUtils.RECHARGE_REQUEST_PIN + " " + cyc + " " + unt;
                    } else if (opp.equalsIgnoreCase("RelianceEnergyMumbai")) {
                        String cyc = eleedtcycle.getText().toString().trim();
                        if (cyc.length() <= 0) {
                            Toast.makeText(getActivity(), "Invalid Cycle.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        //BP<SPACE>ServiceProvider<SPACE>ConsumerNo<SPACE>BillAmount<SPACE>PIN<SPACE>Cycle
                        showconfirmstr = "BP " + opp + " " + mob + " " + amnt + " " + AppUtils.RECHARGE_REQUEST_PIN + " " + cyc;
                    } else {
                        //BP<SPACE>ServiceProvider<SPACE>ConsumerNo<SPACE>BillAmount<SPACE>PIN
                        showconfirmstr = "BP " + opp + " " + mob + " " + amnt + " " + AppUtils.RECHARGE_REQUEST_PIN;
                    }
                    // The inputs are cleared before the dialog appears, so pressing CANCEL leaves
                    // the form empty and the command survives only in Utility_Url and the dialog
                    // text.
                    eleedtmobile.setText("");
                    eleedtamount.setText("");
                    eleedtcycle.setText("");
                    eleedtunit.setText("");

                    // The one-argument URLEncoder.encode uses the platform default charset and
                    // turns spaces into '+', so the whole command travels as the single message
                    // parameter.
                    Utility_Url = "http://recharge-portal.example/ReCharge/APIs.aspx?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&message=" + URLEncoder.encode(showconfirmstr) + "&source=ANDROID";

                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                    builder1.setTitle("Confirm Details");
                    // Masks the PIN in the shown text by replacing " amount PIN" with " amount
                    // ****", while the request URL keeps the real PIN. Example: "BP X 123 500 "
                    // plus the PIN is shown as "BP X 123 500 ****".
                    builder1.setMessage(showconfirmstr.replace(" " + amnt + " " + AppUtils.RECHARGE_REQUEST_PIN, " " + amnt + " ****"))
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only OK starts the send; the URL is passed to execute here,
                                    // so Downloader uses the value Utility_Url holds at the moment
                                    // OK is tapped.
                                    new Downloader().execute(Utility_Url);
                                }
                            }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                }
            }
        });
    }

    /**
     * Builds a no-title custom dialog that shows comm with the PIN masked and, on OK, passes comm
     * to doRequest; setCancelable(false) leaves its two buttons as the only way to close it.
     */
    private void createConfirmDialog(final String comm) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView txttitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
        txttitle.setText("Confirm Details");

        TextView txtmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
        String maskedPw = "";
        // One star per PIN character, so a 4-character PIN becomes "****" and its length stays
        // visible.
        for (int j = 0; j < AppUtils.RECHARGE_REQUEST_PIN.length(); j++) {
            maskedPw = maskedPw + "*";
        }
        // String.replace masks every occurrence of a space followed by the PIN, including one that
        // starts a longer token such as a consumer number beginning with the same digits.
        String msg = comm.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + maskedPw);
        txtmsg.setText(msg);

        dialog.setCancelable(false);
        Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
        buttonOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    // doRequest declares Exception; a failure shows a toast, and the dialog is
                    // dismissed in either case.
                    doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, comm);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });

        Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * mob is written both by the fetch thread and by the proceed handler; amnt, opp and
     * optselection only by the proceed handler.
     */
    private String mob, amnt, opp;
    String Utility_Url;
    String showconfirmstr;
    private int optselection;
    private Spinner elespinoperator;
    private EditText eleedtmobile;
    private EditText eleedtcycle;
    private EditText eleedtunit;
    private EditText eleedtamount;

    private LinearLayout coordinatorLayout;
    private TextView Billfetchmeg;
    private TextView elebtnreferesh;

    /**
     * Shows a progress dialog and prepares a worker thread that waits in 100 ms steps and then
     * builds a Message with what 2 and text "done".
     */
    private void doRequest(String mobNo, final String comm) throws Exception {


        ProgressDialog.show(getActivity(), "Sending Request!!!", "Please Wait...");

        Thread th = new Thread() {

            public void run() {

                int a = 0;
                // a grows by 100 per pass and the loop stops at 300, so there are three sleeps of
                // 100 ms, about 300 ms in all, unless an interrupt breaks out early.
                while (a < 300) {


                    try {
                        sleep(100);
                        a = a + 100;

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }

                }

                // Same message layout the fetch thread uses: what is 2 and the bundle key is
                // "text".
                Message resp = Message.obtain();
                resp.what = 2;
                String text = "done";
                Bundle b = new Bundle();
                b.putString("text", text);
                resp.setData(b);
            }
        };
    }

    private void addComponent() {

    }

    /**
     * Routes taps by comparing the view with the button fields; both checks run, and a view
     * matching neither does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == btn_callLog) {
            GetCallLogDetails();
        }
        if (v == btn_phonebook) {
            FetchFromContact(et_mobile);
        }
    }

    /**
     * Custom animations apply to the operations added after them in the transaction, so they are
     * set before replace. The back stack entry is named by mFragment.toString(), and tag only
     * appears in the log line.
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
     * Contact rows as beans, filled in the same order as the display strings in nameListc.
     */
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    /**
     * Display strings "name\nnumber" shown by adapterc; the click handler relies on the newline to
     * find the number.
     */
    private List<String> nameListc = new ArrayList<String>();
    private ArrayAdapter<String> adapterc;
    /**
     * Holds the text of the last tapped contact row from its newline on; FetchFromContact returns
     * its value at call time.
     */
    private String cnumberc = "";
    private String fetchednumberc = "";

    /**
     * Shows a full-screen dialog listing every phone row from the contacts provider with a search
     * box, and writes the tapped number into edt. The dialog does not block, so the method returns
     * before any tap and the returned cnumberc is whatever an earlier selection left there.
     */
    public String FetchFromContact(final EditText edt) {
        final Dialog contactDialog = new Dialog(getActivity());
        // Dims the activity behind the dialog.
        contactDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater contactInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = contactInflater.inflate(R.layout.contactsearch, null);
        contactDialog.setContentView(dialogView);
        contactDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        contactDialog.show();
        ListView listView = (ListView) dialogView.findViewById(R.id.ListView01);

        // Cleared on each opening so rows from a previous opening are not listed twice.
        listc.clear();
        nameListc.clear();

        // Queries the Phone data table, which has one row per phone number, so a contact with two
        // numbers appears as two rows; the null projection returns all columns.
        Cursor c = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
                null, null);
        while (c.moveToNext()) {
            String cName = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String nPhone = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean cb = new ContactBean();
            cb.setName(cName);
            cb.setPhoneNo(nPhone);
            listc.add(cb);
            // This row format is what onItemClick splits on.
            nameListc.add(cName + "\n" + nPhone);
        }

        c.close();

        adapterc = new ArrayAdapter<String>(getActivity(), R.layout.contactrow, nameListc);
        listView.setAdapter(adapterc);
        // The search box below filters adapterc directly; this flag also enables type-to-filter on
        // the list itself.
        listView.setTextFilterEnabled(true);


        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Row text is "name\nnumber"; keep only the digits of the number part

                cnumberc = ((TextView) view).getText().toString();
                // substring from the newline keeps the newline, which trim then removes. Example:
                // "Home\n+91 98765 43210" becomes "\n+91 98765 43210", then "+91 98765 43210",
                // then the digits "919876543210".
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                fetchednumberc = SplRemoverInt(fetchednumberc);


                contactDialog.dismiss();
                // Keeps only the last 10 digits, so the example's 12 digits "919876543210" become
                // "9876543210"; shorter numbers stay as they are.
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }
                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                // Cleared after use; cnumberc keeps the row text and is what the method returns on
                // its next call.
                fetchednumberc = "";
            }
        });

        EditText inputSearch = (EditText) dialogView.findViewById(R.id.EditText01);
        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // When user changed the Text
                adapterc.getFilter().filter(cs);
            }
        });

        // Sorts listc by name only; the list on screen comes from nameListc, which keeps the order
        // the query returned.
        if ((listc != null) && (listc.size() != 0)) {
            Collections.sort(listc, new Comparator<ContactBean>() {
                @Override
                public int compare(ContactBean contact1, ContactBean contact2) {
                    return contact1.getName().compareTo(contact2.getName());
                }
            });
        }
        // Returned before any row can be tapped, so this is the value from a previous selection or
        // "".
        return cnumberc;
    }

    List<CallLogBean> listcalllog;
    CallLogBean callLogBean;
    Dialog CallLogDialog;

    /**
     * Opens a full-screen dialog listing every call log entry with its number, direction and date;
     * tapping a row fills et_mobile through CustomCallLogAdapter.
     */
    private void GetCallLogDetails() {

        listcalllog = new ArrayList<CallLogBean>();
        // Replaces the shared nameListc object; FetchFromContact clears and refills whichever list
        // the field holds when it opens.
        nameListc = new ArrayList<String>();

        CallLogDialog = new Dialog(getActivity());
        CallLogDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        CallLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater callLogInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = callLogInflater.inflate(R.layout.contacts_call_log, null);
        CallLogDialog.setContentView(dialogView);
        CallLogDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        CallLogDialog.show();
        ListView listView = (ListView) dialogView.findViewById(R.id.ListView01);

        StringBuffer sb = new StringBuffer();
        // Reads all columns of every call log entry in the provider's default order.
        Cursor managedCursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);
        int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);

        int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
        int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
        int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
        sb.append("Call Details :");
        while (managedCursor.moveToNext()) {
            String phNumber = managedCursor.getString(number);
            String callType = managedCursor.getString(type);
            String callDate = managedCursor.getString(date);
            // DATE holds epoch milliseconds; the Date's toString text is what the row shows.
            Date callDayTime = new Date(Long.valueOf(callDate));
            managedCursor.getString(duration);
            String dir = null;
            // TYPE is numeric text; types other than outgoing, incoming and missed leave dir null,
            // and setText(null) shows an empty type.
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
            // The name field receives the date text as well.
            callLogBean.setName(String.valueOf(callDayTime));
            listcalllog.add(callLogBean);
            Log.e(TAG, "phNumber : " + phNumber);
            Log.e(TAG, "phNumber : " + phNumber);
            Log.e(TAG, "callType : " + callType);
            Log.e(TAG, "callDayTime : " + callDayTime);
        }
        managedCursor.close();


        // The adapter keeps this list by reference, not a copy.
        customCallLogAdapter = new CustomCallLogAdapter(getActivity(), listcalllog);
        listView.setAdapter(customCallLogAdapter);

    }

    CustomCallLogAdapter customCallLogAdapter;

    /**
     * List adapter for the call log dialog. It keeps the passed list by reference and inflates a
     * fresh calllogrow on each getView call; the row's click listener closes CallLogDialog, the
     * field set by GetCallLogDetails.
     */
    public class CustomCallLogAdapter extends BaseAdapter {
        TextView tv_name;
        TextView tv_number;
        TextView tv_type;
        TextView tv_date;
        LinearLayout linearLayout;
        LayoutInflater inflater;
        Context context;
        private List<CallLogBean> callList;

        public CustomCallLogAdapter(Context context, List<CallLogBean> calls) {
            this.context = context;
            callList = calls;
        }

        @Override
        public int getCount() {
            return callList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the CallLogBean; getView reads beans from callList
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are held in adapter fields that each call overwrites; the click listener
            // below captures position, not these fields.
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
                    // Example: "+919876543210" has 13 characters and becomes "9876543210"; unlike
                    // the contact picker, non-digits are not stripped, so a 10-character
                    // "98765-4321" is kept as is.
                    String mob = callList.get(position).getPhoneNo();
                    if (mob.length() > 10) {
                        mob = mob.substring(mob.length() - 10);
                    }
                    // Writes into et_mobile, declared with the other form fields, not into
                    // eleedtmobile.
                    et_mobile.setText(mob);
                    CallLogDialog.dismiss();
                }
            });

            return view;
        }

    }

    /**
     * Drops every character that is not a digit: "+91 98765-43210" gives "919876543210", and a
     * string with no digits gives "".
     */
    public String SplRemoverInt(String str) {
        return str.replaceAll("[^\\d]", "");
    }

    /**
     * Last status text parsed from a reply: the fetch handler stores "Success" and
     * GetTransactionList stores "Status".
     */
    String status;


    /**
     * Loads recent transactions with a GET to transaction_list_url on a background thread, then on
     * the main thread parses the JSON into transctionListArrayList and shows it in recyclerView,
     * or a toast when no row was added.
     */
    private class GetTransactionList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            // Cleared on the main thread before the request so a refresh replaces the rows instead
            // of appending to them.
            transctionListArrayList.clear();
        }


        @Override
        protected String doInBackground(Void... params) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {

                // new URL throws MalformedURLException, a kind of IOException, so a bad URL also
                // ends in the catch below and returns null.
                URL url = new URL(transaction_list_url);
                // Create the request and open the connection
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                // Null is returned here and for an empty body alike; onPostExecute receives null
                // in both cases.
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // readLine strips line endings, so each line is appended with "\n" to rebuild the
                // body.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                return buffer.toString();
            } catch (IOException e) {
                // Goes through the app's own Log helper rather than android.util.Log.
                com.mobile.bonrix.pay13.utils.Log.e(TAG, "Credit List Error :  " + e);
                return null;
            } finally {
                // Runs on every exit, including the early returns, so the connection is released
                // and the reader closed whatever happened.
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
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            if (getActivity() == null) return; // the page was left before the reply came

            com.mobile.bonrix.pay13.utils.Log.e(TAG, "response : " + res);

            String message;

            try {

                // The reply must be an object with "Status", "Message" and a "Data" array; a
                // missing key throws JSONException and the catch keeps whatever rows were added
                // before the failure.
                JSONObject jsonObj = new JSONObject(res);
                status = jsonObj.getString("Status");
                message = jsonObj.getString("Message");

                com.mobile.bonrix.pay13.utils.Log.e(TAG, "status : " + status);
                com.mobile.bonrix.pay13.utils.Log.e(TAG, "message : " + message);


                JSONArray jsonArray = jsonObj.getJSONArray("Data");

                for (int i = 0; i <= jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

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

                    // A new model per item; the transcationModel field ends up pointing at the
                    // last one added.
                    transcationModel = new TranscationModel();

                    // The serial shown is 1-based: the first item gets "1".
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

            // No rows, whether from an empty Data array or a parse failure at the first item,
            // gives the toast instead of an adapter.
            if (transctionListArrayList.size() <= 0) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();

            } else {
                progressDialog.dismiss();

                transactionAdapter = new TransactionAdapter(transctionListArrayList, getActivity());
                // A new adapter and layout manager are set on each load that produced rows.
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(transactionAdapter);
                recyclerView.scrollToPosition(transctionListArrayList.size());
            }
        }
    }

    /**
     * Sends the payment URL on a background thread through Download.getText and shows the returned
     * text in an "Info" dialog whose OK button switches to RechargeFragment.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Same progress dialog GetTransactionList uses; the user cannot cancel it while the
            // request runs.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the URL passed to execute; the result string goes straight to
            // onPostExecute.
            return Download.getText(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            // The reply can arrive after the fragment is detached; getActivity is then null and no
            // dialog can be built, so the method returns at once.
            if (getActivity() == null) return;
            progressDialog.dismiss();
            System.out.println("------>recharge" + s);

            AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
            builder1.setTitle("Info");
            // The server reply is shown exactly as received.
            builder1.setMessage(s)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Replaces whatever is in R.id.container with a new RechargeFragment
                            // and adds the change to the back stack, so Back returns to this
                            // screen.
                            replaceFragment(new RechargeFragment(), R.id.container, RechargeFragment.class.getName());
                        }
                    });
            AlertDialog alert11 = builder1.create();
            alert11.show();
        }
    }
}

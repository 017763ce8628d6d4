/*
 * Runs a gas-bill payment screen. The user picks a provider from an icon spinner, enters a mobile
 * number and amount, and for one provider name also a bill group. The proceed button builds a
 * space-separated "BP" command, appends the PIN, and encodes it into a request URL keyed by the
 * registered mobile number. The command is shown with the PIN masked, and only OK hands the URL to
 * the Downloader AsyncTask, which fetches the reply off the main thread, shows it and then swaps
 * in RechargeFragment. Contact and call-log picker dialogs fill a number field and keep at most
 * its last ten characters. The progress dialog and URL live in fields: onCreateView must run
 * before methodGAS, and each proceed overwrites the URL that OK later reads.
 */
package com.mobile.bonrix.pay13.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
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
import com.mobile.bonrix.pay13.model.CallLogBean;
import com.mobile.bonrix.pay13.model.ContactBean;
import com.mobile.bonrix.pay13.utils.AppUtils;
import com.mobile.bonrix.pay13.utils.DebugLog;
import com.mobile.bonrix.pay13.webservices.Download;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Also acts as the click listener for its own buttons; onClick tells them apart by comparing the
 * view reference with the button fields.
 */
public class UtilityGasBillFragment extends Fragment implements View.OnClickListener {
    /**
     * Backs the contact dialog's list over nameListc; the search box filters through it, so it is
     * rebuilt each time the dialog opens.
     */
    private ArrayAdapter<String> adapterc;
    private String TAG = "UtilitybillsFragment";
    /**
     * listc and nameListc are filled in step, one entry per phone row. They are cleared on each
     * contact dialog open, and GetCallLogDetails swaps nameListc for a fresh list.
     */
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<String> nameListc = new ArrayList<String>();
    /**
     * cnumberc keeps the picked row text from its newline onward; fetchednumberc holds the cleaned
     * digits and is reset to empty after each pick.
     */
    private String cnumberc = "", fetchednumberc = "";

    List<CallLogBean> listcalllog;
    CallLogBean callLogBean;
    CustomCallLogAdapter customCallLogAdapter;
    String showconfirmstr;
    ProgressDialog progressDialog;
    View view;
    /**
     * Written by the proceed click and read later by the confirm dialog's OK, so a second proceed
     * before OK replaces the pending request.
     */
    String Utility_Url;

    /**
     * Index-aligned with gasProvidersImages: spinner position N picks both the name and icon at N.
     */
    static final String[] gasProviders = new String[]{
            "IndraprasthaGas"
    };

    static final Integer[] gasProvidersImages = {
            R.drawable.igl
    };

    Rechargexp rechargexp;
    Dialog CallLogDialog;

    EditText et_mobile, et_cus_name, et_cus_service_no, et_amount, et_emailId;
    Button btn_phonebook, btn_proceedRecharge, btn_callLog;
    Spinner spinnerRechargeOperator;


    /**
     * Stores the given text in the arguments Bundle under the key "msg".
     */
    public static UtilityGasBillFragment newInstance(String text) {

        UtilityGasBillFragment f = new UtilityGasBillFragment();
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

        view = inflater.inflate(R.layout.fragment_gas, container, false);
        // Binding happens before any view lookups; the view field must be set here because
        // methodGAS finds its widgets through it.
        ButterKnife.bind(this, view);
        Log.e(TAG, AppUtils.RECHARGE_REQUEST_MOBILENO);
        // Casts the application object, so the app must be declared as Rechargexp or this throws
        // ClassCastException.
        rechargexp = (Rechargexp) getActivity().getApplication();
        // Created once per view and shared with every Downloader run, which shows it and then
        // dismisses it. Not cancelable, so the user waits for the reply.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        addComponent();

        methodGAS();

        return view;

    }

    /**
     * Finds the gas form widgets, sets length limits, and attaches the spinner and button
     * listeners. All later behaviour of the form runs through these closures.
     */
    private void methodGAS() {

        final Spinner gasspinoperator = (Spinner) view.findViewById(R.id.gasspinoperator);

        CustomAdapter adapter = new CustomAdapter(getActivity(), R.layout.spinner,gasProviders, gasProvidersImages);
        gasspinoperator.setAdapter(adapter);

        final EditText gasedtmobile = (EditText) view.findViewById(R.id.gasedtmobile);

        final LinearLayout lineargroup = (LinearLayout) view.findViewById(R.id.lineargroup);
        final EditText gasedtgroup = (EditText) view.findViewById(R.id.gasedtgroup);
        final EditText gasedtamount = (EditText) view.findViewById(R.id.gasedtamount);

        Button gasbtnphbook = (Button) view.findViewById(R.id.gasbtnphbook);
        Button gasbtnproceed = (Button) view.findViewById(R.id.gasbtnproceed);

        gasedtmobile.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 12)});
        gasedtamount.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 8)});

        gasspinoperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Shows the bill-group row only when the selected provider name equals this
                // string, ignoring case. Any other selection hides it so it takes no space.
                if (gasProviders[position].equalsIgnoreCase("MahanagarGas")) {
                    lineargroup.setVisibility(View.VISIBLE);
                } else {
                    lineargroup.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        gasbtnphbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FetchFromContact(gasedtmobile);
            }
        });

        gasbtnproceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mob = gasedtmobile.getText().toString().trim();
                String amnt = gasedtamount.getText().toString().trim();
                int optselection = gasspinoperator.getSelectedItemPosition();

                // Only an empty amount is rejected. The mobile field is sent as typed, even when
                // blank.
                if (amnt.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                } else {
                    String opp = gasProviders[optselection];
                    String showconfirmstr;
                    if (opp.equalsIgnoreCase("MahanagarGas")) {
                        String group = gasedtgroup.getText().toString().trim();
                        if (group.length() <= 0) {
                            Toast.makeText(getActivity(), "Invalid Bill Group.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Example: provider P, mobile 9876543210, amount 500, PIN 1234, group G1
                        // gives "BP P 9876543210 500 1234 G1". The other branch drops the final
                        // group word.
                        showconfirmstr = "BP " + opp + " " + mob
                                + " " + amnt + " " + AppUtils.RECHARGE_REQUEST_PIN + " " + group;
                    } else {
                        showconfirmstr = "BP " + opp + " " + mob
                                + " " + amnt + " " + AppUtils.RECHARGE_REQUEST_PIN;
                    }

                    //----------------SET TO BLANK
                    gasedtmobile.setText("");
                    // Clearing happens before the confirm dialog, so CANCEL leaves an empty form;
                    // the entered values survive only in showconfirmstr and Utility_Url.
                    gasedtamount.setText("");
                    gasedtgroup.setText("");


                    // URLEncoder.encode turns the spaces between command words into "+" and
                    // escapes other reserved characters, so the whole command travels as one query
                    // value.
                    Utility_Url = "http://13pay.in/ReCharge/APIs.aspx?Mob="+AppUtils.RECHARGE_REQUEST_MOBILENO+"&message=" +
                            URLEncoder.encode(showconfirmstr) + "&source=ANDROID" ;

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Confirm Details");
                    // Masks the PIN by replacing " amount PIN" with " amount ****". For example, "
                    // 500 1234" becomes " 500 ****". Both command forms put the PIN right after
                    // the amount, which this match relies on.
                    builder.setMessage(showconfirmstr.replace(" " + amnt + " " + AppUtils.RECHARGE_REQUEST_PIN, " " + amnt + " ****"))

                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // Each OK starts a new Downloader, since an AsyncTask instance
                                    // can execute only once.
                                    new Downloader().execute(Utility_Url);
                                }
                            }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });
    }




    /**
     * Shows a title-less custom dialog with the command, where every " "+PIN occurrence is
     * replaced by as many stars as the PIN has characters; a 4-character PIN shows as "****". OK
     * passes the unmasked command to doRequest; any exception there becomes a toast, and the
     * dialog closes either way.
     */
    private void createConfirmDialog(final String comm) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView text = (TextView) dialog.findViewById(R.id.textViewtitle1);
        text.setText("Confirm Details");
        TextView textmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
        String maskedPw = "";
        for (int j = 0; j < AppUtils.RECHARGE_REQUEST_PIN.length(); j++) {
            maskedPw = maskedPw + "*";
        }
        String msg = comm.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + maskedPw);
        textmsg.setText(msg);


        // Not cancelable, so only the OK or CANCEL button closes it.
        dialog.setCancelable(false);
        Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);

        buttonOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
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
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Opens a "Sending Request" progress dialog. The thread's loop sleeps in 100 ms steps until
     * 300 ms have passed (three sleeps), or stops early if interrupted. It then builds a Message
     * with what=2 carrying "text"="done".
     */
    private void doRequest(String mobileNumber, String message) throws Exception {


        ProgressDialog progDialog = ProgressDialog.show(getActivity(), "Sending Request!!!", "Please Wait...");
        // The thread is created but never started.
        new Thread() {
            @Override
            public void run() {
                int waited = 0;
                while (waited < 300) {
                    try {
                        sleep(100);
                        waited += 100;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
            }
        };

    }

    private void addComponent() {
    }

    /**
     * Both checks run on every click. A call-log click opens the call-log picker, and a phonebook
     * click opens the contact picker aimed at et_mobile.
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
     * The animations are set before replace so they apply to it. The back-stack entry is named by
     * the fragment's toString, and the tag is only logged.
     */
    void replaceFragment(Fragment mFragment, int id, String tag) {
        final FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        mTransaction.replace(id, mFragment);
        DebugLog.e("TAG::" + tag);
        mTransaction.addToBackStack(mFragment.toString());
        mTransaction.commit();

    }


    /**
     * Opens a full-screen dialog listing each phone row from the contacts provider as
     * "name\nnumber"; a contact with several numbers appears once per number. The pick happens
     * later in the click listener, so the returned cnumberc is whatever it held when this was
     * called.
     */
    public String FetchFromContact(final EditText edt) {
        final Dialog dialog = new Dialog(getActivity());

        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Window features must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.contactsearch, null);
        dialog.setContentView(dialogView);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        dialog.show();

        final int layoutid = R.layout.contactrow;
        ListView listView = (ListView) dialogView.findViewById(R.id.ListView01);
        // Clearing first keeps reopened dialogs from showing duplicate rows.
        listc.clear();
        nameListc.clear();

        Cursor curs = getActivity().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

        while (curs.moveToNext()) {
            String name = curs
                    .getString(curs
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

            String phone = curs
                    .getString(curs
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean contact = new ContactBean();
            contact.setName(name);
            contact.setPhoneNo(phone);
            listc.add(contact);
            nameListc.add(name + "\n" + phone);
        }

        curs.close();
        adapterc = new ArrayAdapter<String>(getActivity(), layoutid, nameListc);
        listView.setAdapter(adapterc);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cnumberc = ((TextView) view).getText().toString();
                // Rows are built as name, newline, number, so this keeps the newline and number,
                // which the trim below strips.
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                // Example: "+1 (555) 010-2030" becomes "15550102030", which has 11 digits, so the
                // last-ten step leaves "5550102030".
                fetchednumberc = SplRemoverInt(fetchednumberc);
                dialog.dismiss();
                // keep only the last 10 digits
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }
                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                // Resets the cleaned number; cnumberc still holds the newline-prefixed row text.
                fetchednumberc = "";
            }
        });
        EditText inputSearch = (EditText) dialogView.findViewById(R.id.EditText01);
        inputSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ArrayAdapter's filter keeps rows whose text, or any space-separated word in it,
                // starts with the typed text, ignoring case.
                adapterc.getFilter().filter(s);
            }
        });
        // Sorting reorders only listc; the rows shown follow nameListc in cursor order.
        if (listc != null && listc.size() != 0) {
            Collections.sort(listc, new Comparator<ContactBean>() {
                @Override
                public int compare(final ContactBean contact1, final ContactBean contact2) {
                    return contact1.getName().compareTo(contact2.getName());
                }
            });
        }
        return cnumberc;
    }

    /**
     * Reads the whole call log into CallLogBean items and shows them in a full-screen dialog kept
     * in CallLogDialog, so adapter row clicks can close it.
     */
    private void GetCallLogDetails() {
        listcalllog = new ArrayList<CallLogBean>();
        nameListc = new ArrayList<String>();
        CallLogDialog = new Dialog(getActivity());

        CallLogDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        CallLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.contacts_call_log, null);
        CallLogDialog.setContentView(dialogView);
        CallLogDialog.getWindow().setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        CallLogDialog.show();
        ListView listView = (ListView) dialogView.findViewById(R.id.ListView01);

        StringBuffer sb = new StringBuffer();
        Cursor managedCursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
                null, null, null);
        int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
        int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
        int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
        int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
        sb.append("Call Details :");
        while (managedCursor.moveToNext()) {
            String phNumber = managedCursor.getString(number);
            String callType = managedCursor.getString(type);
            String callDate = managedCursor.getString(date);
            // The DATE column holds epoch milliseconds; String.valueOf on the Date gives its
            // toString text in the device time zone.
            Date callDayTime = new Date(Long.valueOf(callDate));
            String callDuration = managedCursor.getString(duration);
            String dir = null;
            // Only outgoing, incoming and missed are named. Any other type code leaves dir null,
            // and the row shows no type text.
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
            // The name slot receives the same date text as the date field.
            callLogBean.setName(String.valueOf(callDayTime));
            listcalllog.add(callLogBean);

            Log.e(TAG, "phNumber : " + phNumber);
            Log.e(TAG, "phNumber : " + phNumber);
            Log.e(TAG, "callType : " + callType);
            Log.e(TAG, "callDayTime : " + callDayTime);
        }

        managedCursor.close();

        customCallLogAdapter = new CustomCallLogAdapter(getActivity(), listcalllog);
        listView.setAdapter(customCallLogAdapter);


    }

    public String SplRemoverInt(String text) {
        return text.replaceAll("[^\\d]", "");
    }

    /**
     * Builds call-log rows; each getView inflates a fresh row without reusing convertView, so the
     * tv_ fields always point at the latest row's views.
     */
    public class CustomCallLogAdapter extends BaseAdapter {
        Context context;
        TextView tv_number, tv_type, tv_date, tv_name;
        LayoutInflater inflater;
        LinearLayout linearLayout;
        private List<CallLogBean> callList;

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
            // Returns the position itself rather than the CallLogBean.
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
                    // Keeps the last ten characters without stripping symbols. For example,
                    // "+15550102030" (12 characters) becomes "5550102030", which then goes into
                    // et_mobile.
                    String mob = callList.get(position).getPhoneNo();
                    if (mob.length() > 10) {
                        mob = mob.substring(mob.length() - 10);
                    }
                    et_mobile.setText(mob);
                    CallLogDialog.dismiss();
                }
            });

            return view;
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around doInBackground, which runs on a
     * worker thread. The text fetched for the URL in params[0] becomes onPostExecute's argument.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared dialog created in onCreateView, which this task dismisses in
            // onPostExecute.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return Download.getText(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            if (getActivity() == null) return; // the page was left before the reply came
            progressDialog.dismiss();
            System.out.println("------>recharge" + s);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Info");
            builder.setMessage(s)

                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Swaps the container for a new RechargeFragment and adds a back-stack
                            // entry, so Back returns to this screen.
                            replaceFragment(new RechargeFragment(), R.id.container, RechargeFragment.class.getName());

                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();

        }
    }



}

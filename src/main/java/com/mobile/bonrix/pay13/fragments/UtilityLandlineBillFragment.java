/*
 * Collects a landline number, an optional STD code and an amount, turns them into a
 * space-separated command string that ends with the stored PIN, and asks the user to confirm it
 * with the PIN masked. After OK, Downloader fetches a request URL carrying that command on a
 * background thread, shows the reply, and then swaps in RechargeFragment. onCreateView must assign
 * the view field before methodLANDLINE runs, because every widget lookup goes through that field.
 * FetchFromContact fills a number field from a searchable contact list. GetCallLogDetails does the
 * same from the call history, writing into et_mobile. Both pickers share the list and
 * scratch-string fields declared at the top.
 */
package com.mobile.bonrix.pay13.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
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

public class UtilityLandlineBillFragment extends Fragment implements View.OnClickListener {


    /**
     * Passes the text through the argument Bundle under the key "msg", so it survives the
     * framework recreating the fragment with its no-argument constructor.
     */
    public static UtilityLandlineBillFragment newInstance(String text) {

        UtilityLandlineBillFragment f = new UtilityLandlineBillFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }

    private static final String TAG = "UtilityLandlineBillFragment";
    EditText et_mobile, et_amount, et_cus_name, et_cus_service_no, et_emailId;
    CustomCallLogAdapter customCallLogAdapter;
    List<CallLogBean> listcalllog;
    Button btn_callLog, btn_phonebook, btn_proceedRecharge;
    CallLogBean callLogBean;
    private LinearLayout linearstdcode;
    ProgressDialog progressDialog;
    String showconfirmstr;
    Rechargexp rechargexp;
    /**
     * listc holds one ContactBean per phone row. nameListc holds the matching "name\nphone"
     * strings that the contact dialog shows. cnumberc and fetchednumberc are scratch values the
     * item-click listener fills while it extracts a picked number.
     */
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private ArrayAdapter<String> adapterc;
    private List<String> nameListc = new ArrayList<String>();
    private String cnumberc = "";
    private String fetchednumberc = "";
    Spinner spinnerRechargeOperator;
    Dialog CallLogDialog;
    View view;
    /**
     * Set by the proceed handler and read later by the dialog's OK listener, so each proceed
     * overwrites the previous URL.
     */
    String Utility_Url;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
    /**
     * Parallel to llProvidersImages: index i of one matches index i of the other. Spinner
     * positions index straight into this array, so the STD-code switch depends on this order.
     */
    static final String[] llProviders = new String[]{"AirtelLandline", "TataLandline", "BSNLLandline",
            "MTNLLandline", "RelianceLandline"};
     static final Integer[] llProvidersImages = new Integer[]{R.drawable.airtel, R.drawable.tatawalky_logo,
            R.drawable.bsnl,
            R.drawable.mtnl, R.drawable.reliancegsm_rgh};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
         // Kept in a field because methodLANDLINE looks up all of its widgets through it. It must
         // be assigned before the call below.
         view = inflater.inflate(R.layout.fragment_landline, container, false);
        ButterKnife.bind(this, view);
        Log.e(TAG, AppUtils.RECHARGE_REQUEST_MOBILENO );
        // The cast requires the app's Application class to be Rechargexp, otherwise it throws
        // ClassCastException.
        rechargexp = (Rechargexp) getActivity().getApplication();
        // One non-cancelable progress dialog is shared by the whole fragment.
        // Downloader.onPreExecute shows it and onPostExecute dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        linearstdcode = (LinearLayout) view.findViewById(R.id.linearstdcode);
        addComponent();

        methodLANDLINE();
        return view;

    }

    private void methodLANDLINE() {

        final Spinner spinnerlline = (Spinner) view.findViewById(R.id.llinespinoperator);
        CustomAdapter adapter = new CustomAdapter(getActivity(), R.layout.spinner, llProviders, llProvidersImages);
        spinnerlline.setAdapter(adapter);

        final EditText llineedtmobile = (EditText) view.findViewById(R.id.llineedtmobile);
        final EditText llineedtstdcode = (EditText) view.findViewById(R.id.llineedtstdcode);
        final EditText llineedtamount = (EditText) view.findViewById(R.id.llineedtamount);

        final Button llinebtnphbook = (Button) view.findViewById(R.id.llinebtnphbook);
        final Button llinebtnproceed = (Button) view.findViewById(R.id.llinebtnproceed);

        spinnerlline.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {

                // The STD code field is only shown for BSNL and MTNL
                int selectedItemPosition = spinnerlline.getSelectedItemPosition();
                // Positions 2 and 3 show the STD row. The listed cases 0, 1 and 4 fall through to
                // default, as does any other position, and all of them hide it.
                switch (selectedItemPosition) {

                    case 2:
                    case 3:
                        linearstdcode.setVisibility(View.VISIBLE);
                        break;
                    case 0:
                    case 1:
                    case 4:

                    default:
                        linearstdcode.setVisibility(View.GONE);
                        break;


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The upper bound of 10 matches the proceed check below, which accepts the mobile field
        // only at exactly 10 characters after trimming.
        llineedtmobile.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 10)});
        llineedtamount.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 8)});


        llinebtnphbook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {



                // The contact dialog writes the chosen number into llineedtmobile when a row is
                // tapped, so the returned string is not used here.
                FetchFromContact(llineedtmobile);
            }

        });

        llinebtnproceed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                String strmobile = llineedtmobile.getText().toString().trim();
                String strstdcode = llineedtstdcode.getText().toString().trim();
                String stramount = llineedtamount.getText().toString().trim();
                int optselection = spinnerlline.getSelectedItemPosition();
                // Validation checks only the trimmed mobile length and that the amount is
                // non-empty. The STD code is not checked, and the amount's content is not parsed.
                if (strmobile.length() != 10) {
                    Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                } else if (stramount.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                } else {
                    // The fields are cleared before the confirmation appears, so pressing CANCEL
                    // leaves the form empty.
                    llineedtmobile.setText("");
                    llineedtstdcode.setText("");
                    llineedtamount.setText("");
                    // The spinner adapter is built from llProviders, so the selected position is
                    // always a valid index into it.
                    String lnlop = llProviders[optselection];
                    // This local shadows the field of the same name, and the field is left
                    // unchanged.
                    String showconfirmstr;
                    if (lnlop.contains("BSNLLandline || MTNLLandline")) {

                        showconfirmstr = "LL " + lnlop + " " + strmobile + "-" + strstdcode + " " + stramount + " "
                                + AppUtils.RECHARGE_REQUEST_PIN + " 2131230818";
                    } else {
                        // Format is "LL", provider, number, amount and PIN, joined by single
                        // spaces. For example, position 0, number 0123456789 and amount 500 give
                        // "LL " + llProviders[0] + " 0123456789 500 " + PIN.
                        showconfirmstr = "LL " + lnlop + " " + strmobile + " " + stramount + " " +
                                AppUtils.RECHARGE_REQUEST_PIN;
                    }
                    // Only the message is URL-encoded. The single-argument URLEncoder.encode uses
                    // the platform default charset and turns spaces into '+'. The stored mobile
                    // number is appended as it is.
                    Utility_Url = "http://recharge-api.example/ReCharge/APIs.aspx?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO+"&message="+
                            URLEncoder.encode(showconfirmstr)+"&source=ANDROID";
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Confirm Details");
                    // Masks by replacing " amount PIN" with " amount ****", so four stars appear
                    // whatever the PIN's length. For example, "LL X 0123456789 500 1234" is shown
                    // as "LL X 0123456789 500 ****".
                    builder.setMessage(showconfirmstr.replace(" " + stramount + " " + AppUtils.RECHARGE_REQUEST_PIN, " " + stramount + " ****"))
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Starts the network call with the URL saved in the field.
                                    // Downloader keeps the request off the main thread.
                                    new Downloader().execute(Utility_Url);
                                }
                            })
                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();

                }
            }
        });
    }

    /**
     * Alternative confirmation path built on the customdialog layout. On OK it hands the raw
     * command, PIN included, to doRequest.
     */
    private void createConfirmDialog(final String comm) {

        final Dialog confirmDialog = new Dialog(getActivity());
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(R.layout.customdialog);
        confirmDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        TextView textTitle = (TextView) confirmDialog.findViewById(R.id.textViewtitle1);
        textTitle.setText("Confirm Details");

        TextView text = (TextView) confirmDialog.findViewById(R.id.textViewmsg1);

        // Hide the PIN in the text shown to the user
        String maskedPw = "";
        // The mask has one star per PIN character, so a PIN of "1234" becomes "****".
        // String.replace masks every " PIN" occurrence, including one that happens to match
        // another token.
        for (int j = 0; j < AppUtils.RECHARGE_REQUEST_PIN.length(); j++)
            maskedPw = maskedPw + "*";
        String msg = comm.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + maskedPw);
        text.setText(msg);
        // Not cancelable, so only the two buttons close the dialog.
        confirmDialog.setCancelable(false);
        Button buttonOK = (Button) confirmDialog.findViewById(R.id.BTN_OK1);
        buttonOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Any exception from doRequest is caught and reported with a toast. The dialog
                    // is dismissed in both cases.
                    doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, comm);
                } catch (Exception e) {

                    e.printStackTrace();

                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG)
                            .show();
                }
                confirmDialog.dismiss();
            }
        });
        Button buttonCancel = (Button) confirmDialog.findViewById(R.id.BTN_CANCEL1);
        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    private void doRequest(final String mobileNumber, final String message) throws Exception {

        // This shows a progress dialog separate from the shared progressDialog field.
        ProgressDialog.show(getActivity(),
                "Sending Request!!!", "Please Wait...");

        new Thread() {

            public void run() {

                int wait = 0;
                // Sleeps in steps of 100 ms until 300 ms have passed, and stops early if
                // interrupted.
                while (wait < 300) {
                    try {
                        sleep(100);
                        wait += 100;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                // Builds a Message with what = 2 and the string "done" under the key "text".
                Message msg = Message.obtain();

                msg.what = 2;
                String text = "done";
                Bundle values = new Bundle();
                values.putString("text", text);
                msg.setData(values);
            }
        };

    }


    private void addComponent() {


    }

    /**
     * Dispatches by comparing view identity against the button fields. Only views registered with
     * this listener reach here.
     */
    @Override
    public void onClick(View v) {

        if(v == btn_callLog) {
            GetCallLogDetails();
        }
        if(v == btn_phonebook) {
            FetchFromContact(et_mobile);
        }
    }

    /**
     * Replaces the container's content with a slide animation. The back-stack entry is named by
     * mFragment.toString(), and tag is used only for logging.
     */
    void replaceFragment(Fragment mFragment, int id, String tag) {
        FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        mTransaction.replace(id, mFragment);
        DebugLog.e("TAG::" + tag);
        mTransaction.addToBackStack(mFragment.toString());
        mTransaction.commit();
    }

    public String FetchFromContact(final EditText edt) {

        final Dialog nameListdialog = new Dialog(getActivity());
        Window window = nameListdialog.getWindow();
        // Dims the activity behind the full-screen picker.
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        nameListdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);

        View customView = inflater.inflate(R.layout.contactsearch, null);
        nameListdialog.setContentView(customView);
        nameListdialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        nameListdialog.show();

        ListView listview = (ListView) customView
                .findViewById(R.id.ListView01);

        // Both lists are cleared before each query, so reopening the picker does not duplicate
        // entries.
        listc.clear();
        nameListc.clear();
        ContentResolver cr = getActivity().getContentResolver();
        // Queries every phone-number row, so a contact with several numbers appears once per
        // number.
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                null, null, null);

        while (cursor.moveToNext()) {
            ContactBean contact = new ContactBean();
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            contact.setName(name);
            contact.setPhoneNo(phone);
            listc.add(contact);
            // The newline between name and number is what the click handler splits on, so this
            // format and the substring below must stay in step.
            nameListc.add(name + "\n" + phone);

        }


        cursor.close();


        adapterc = new ArrayAdapter<String>(getActivity(),
                R.layout.contactrow, nameListc);
        listview.setAdapter(adapterc);
        listview.setTextFilterEnabled(true);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                cnumberc = ((TextView) arg1).getText().toString();

                // Keep only the number part after the name
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));

                fetchednumberc = cnumberc;

                fetchednumberc = fetchednumberc.trim();
                // Continuing the example, stripping non-digits gives "919876543210", which is 12
                // digits. The length check then keeps the last 10, "9876543210", matching the
                // form's 10-digit rule.
                fetchednumberc = SplRemoverInt(fetchednumberc);

                nameListdialog.dismiss();
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }
                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                // Reset so the next pick starts from an empty value.
                fetchednumberc = "";

            }

        });

        EditText inputSearch = (EditText) customView
                .findViewById(R.id.EditText01);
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
            // Orders listc by display name using String.compareTo, which is case sensitive, so
            // uppercase initials sort before lowercase ones.
            Collections.sort(listc, new Comparator<ContactBean>() {
                public int compare(ContactBean one, ContactBean other) {
                    return one.getName().compareTo(other.getName());
                }

            });
        }
        return cnumberc;
    }


    private void GetCallLogDetails() {

        // Fresh lists are created on every call, so each opening shows only the current query's
        // rows.
        listcalllog = new ArrayList<CallLogBean>();
        nameListc = new ArrayList<String>();
        CallLogDialog = new Dialog(getActivity());
        Window window = CallLogDialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        CallLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View customView = inflater.inflate(R.layout.contacts_call_log, null);
        CallLogDialog.setContentView(customView);
        CallLogDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        CallLogDialog.show();
        ListView listview = (ListView) customView.findViewById(R.id.ListView01);
        StringBuffer sb = new StringBuffer();
        // Reads the whole call log in the provider's default order.
        Cursor managedCursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
                null, null, null);
        // Column indexes are resolved once, outside the loop, and reused for every row.
        int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
        int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
        int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
        int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
        sb.append("Call Details :");
        while (managedCursor.moveToNext()) {
            String phNumber = managedCursor.getString(number);
            String callType = managedCursor.getString(type);
            String callDate = managedCursor.getString(date);
            // CallLog DATE holds milliseconds since the epoch as text, parsed here into a Date.
            Date callDayTime = new Date(Long.valueOf(callDate));
            managedCursor.getString(duration);
            String dir = null;
            // TYPE is numeric. Any type other than outgoing, incoming or missed leaves dir null,
            // and that null is stored on the bean.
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
            // The date is stored using Date.toString(), the JVM's default text form, not a
            // locale-formatted string.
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

        customCallLogAdapter = new CustomCallLogAdapter(getActivity(), listcalllog);
        listview.setAdapter(customCallLogAdapter);


    }

    /**
     * Non-static inner class, so a row click can write into the fragment's et_mobile and dismiss
     * its CallLogDialog.
     */
    public class CustomCallLogAdapter extends BaseAdapter {
        Context context;
        private List<CallLogBean> callList;
        LayoutInflater inflater;
        LinearLayout linearLayout;
        TextView tv_number, tv_type, tv_date, tv_name;

        public CustomCallLogAdapter(Context context, List<CallLogBean> calls) {
            this.context = context;
            this.callList = calls;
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
        public long getItemId(final int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {

            // A new row is inflated on every call and convertView is not reused. The tv_ fields
            // therefore always point at the most recently built row.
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


            // The position captured here ties each row's click to its own entry.
            linearLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    String mob = callList.get(position).getPhoneNo();
                    // Keeps the last 10 characters without removing non-digits, unlike the contact
                    // picker. For example, "+919876543210" becomes "9876543210", but "98765-43210"
                    // becomes "8765-43210".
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
     * Deletes every character that is not a digit, so "+91 98765-43210" gives "919876543210".
     * Input with no digits gives an empty string.
     */
    public String SplRemoverInt(String text) {
        return text.replaceAll("[^\\d]", "");
    }

    /**
     * Runs one HTTP fetch per execute: onPreExecute and onPostExecute run on the UI thread and
     * doInBackground runs on a worker thread.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Shown before the background work begins. Because it is not cancelable, the user
            // cannot use the form until the reply arrives.
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... params)
        {
            // Whatever Download.getText returns for the URL is passed unchanged to onPostExecute
            // as the reply text.
            return Download.getText(params[0]);
        }
        @Override
        protected void onPostExecute(String result)
        {
            if (getActivity() == null) return; // the page was left before the reply came
            progressDialog.dismiss();
            System.out.println("------>recharge"+result);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Info");
            // The server's reply is shown as it is. Pressing OK replaces this screen with
            // RechargeFragment in R.id.container and pushes the change onto the back stack.
            builder.setMessage(result)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            replaceFragment(new RechargeFragment(), R.id.container,RechargeFragment.class.getName());
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

}

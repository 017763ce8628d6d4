/*
 * Shows and edits the signed-in user's profile. On opening, it fetches the state list and the
 * stored profile over HTTP GET, then fills the text fields and the state and city spinners; on
 * save, it checks the fields and sends them back as query parameters. Each request runs in an
 * AsyncTask: doInBackground reads the whole reply into a string, and onPostExecute parses the JSON
 * on the main thread. The tasks share fragment fields: the URLs they read, the state and city
 * lists behind the spinner adapters, the parsed profile values, the status string and one
 * ProgressDialog. Choosing a state, by hand or by code, builds the city URL and starts a fresh
 * city fetch, and each city reply reselects the profile's stored city.
 */
package com.mobile.bonrix.pay13.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.model.MyProfileCityBean;
import com.mobile.bonrix.pay13.model.MyProfileStateBean;
import com.mobile.bonrix.pay13.utils.AppUtils;
import com.mobile.bonrix.pay13.utils.ServiceHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener of both buttons in addComponent, so onClick tells the buttons
 * apart by reference.
 */
public class MyProfileFragment extends BaseFragment implements View.OnClickListener {

    private Button btn_cancel, btn_save;
    private TextInputEditText et_username, et_fname, et_lname, et_mob, et_companyname, et_address, et_aadharno, et_panno, et_gstno, et_email;
    private ProgressDialog progressDialog;
    private Spinner spinner_city, spinner_state;
    /**
     * The profile values are written by GetUserDetails on its background thread and read in its
     * onPostExecute. StateId and CityId must be digit text for the spinner lookups, and CityId
     * stays null until that reply has been parsed.
     */
    private String user_city_list, user_details_url, user_state_list, UserName, FirstName, LastName, MobileNo, Address, CompanyName, AddharNo, PanNo, GSTNo, PinNumber, Email, UserId, StateId, CityId;
    /**
     * send_profile_url is built in onClick just before SendProfileDetails reads it. sendStateId
     * and sendCityId follow the spinners' latest selections. status is written by every list reply
     * and by the save reply.
     */
    private String send_profile_url,status,sendStateId,sendCityId,stateid,stateName,cityIId,stateIId,cityid,cityName;
    private String TAG = "MyProfileFragment";

    /**
     * Backing list for the state spinner; StateAdapter is built over this same list. GetStateList
     * appends to it without clearing, so a second run would add the states again.
     */
    private List<MyProfileStateBean> statelist = new ArrayList<MyProfileStateBean>();
    /**
     * Backing list for the city spinner, emptied and refilled by each GetCityList reply, so a
     * position given to the city listener indexes the latest city reply.
     */
    private List<MyProfileCityBean> citylist = new ArrayList<MyProfileCityBean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myprofile, container,
                false);
        AppUtils.position = 14;

        // One dialog is shared by all four tasks. Each task shows it in onPreExecute and dismisses
        // it on reply, so the first reply to arrive hides it while other requests may still be
        // pending.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        // The state and profile URLs are fixed here from the mobile number and PIN held in
        // AppUtils, so those must be set before this view is created.
        user_state_list = "http://api.example/ReCharge/AndroidApi.asmx/statelist?MobileNo="
                + AppUtils.RECHARGE_REQUEST_MOBILENO
                + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN;
        user_details_url = "http://api.example/ReCharge/AndroidApi.asmx/GetUserInfo?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN;
        // initComponent must run before addComponent and before the listeners below, because both
        // use the view fields it fills.
        initComponent(view);
        addComponent();

        // With no network nothing is fetched, so both spinners stay without adapters and the
        // fields stay empty; the listeners below are still attached.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(),
                    "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            // The profile reply looks up its state with getIndex on the state spinner. That lookup
            // finds items only if the state adapter is already set; otherwise it selects position
            // 0.
            new GetStateList().execute();
            new GetUserDetails().execute();
        }

        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes statelist because StateAdapter is built over that same list.
                // Each change of selection, including one made by setSelection in GetUserDetails,
                // rebuilds the city URL for this state and starts another city fetch.
                sendStateId = statelist.get(position).getId();
                user_city_list = "http://api.example/ReCharge/AndroidApi.asmx/citylist?MobileNo="
                        + AppUtils.RECHARGE_REQUEST_MOBILENO
                        + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN
                        + "&StateId=" + sendStateId;
                new GetCityList().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only records the id; it is sent with the next save.
                sendCityId = citylist.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    /**
     * Binds every form view once per created view; all later code reads these fields.
     */
    private void initComponent(View view) {

        et_username = (TextInputEditText) view.findViewById(R.id.et_username);
        et_fname = (TextInputEditText) view.findViewById(R.id.et_name);
        et_lname = (TextInputEditText) view.findViewById(R.id.et_lastname);
        et_mob = (TextInputEditText) view.findViewById(R.id.et_mobile);
        et_companyname = (TextInputEditText) view.findViewById(R.id.et_companyname);
        et_address = (TextInputEditText) view.findViewById(R.id.et_address);
        et_aadharno = (TextInputEditText) view.findViewById(R.id.et_aadharno);
        et_panno = (TextInputEditText) view.findViewById(R.id.et_panno);
        et_gstno = (TextInputEditText) view.findViewById(R.id.et_gdtno);
        et_email = (TextInputEditText) view.findViewById(R.id.et_email);
        spinner_city = (Spinner) view.findViewById(R.id.spinner_city);
        spinner_state = (Spinner) view.findViewById(R.id.spinner_state);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_save = (Button) view.findViewById(R.id.btn_save);


    }

    private void addComponent() {
        btn_cancel.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons are compared by reference, so only the two views registered in addComponent are
        // handled.
        if (v == btn_cancel) {

            // Cancel replaces this page in the container with a new HomeFragment and adds the step
            // to the back stack; the same transaction is used after a save.
            HomeFragment fragment = new HomeFragment();
            FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
            mTransaction.replace(R.id.container,
                    fragment);
            mTransaction.addToBackStack(HomeFragment.class.getName());
            mTransaction.commit();

        }

        if (v == btn_save) {
            String mobileNo = AppUtils.RECHARGE_REQUEST_MOBILENO;
            String pinNo = AppUtils.RECHARGE_REQUEST_PIN;

            // Most fields are URL-encoded before going into the query, so a value such as New
            // Delhi becomes New+Delhi. The mobile number is used as typed, since it is only
            // accepted at exactly 10 characters.
            String username = URLEncoder.encode(et_username.getText().toString().trim());
            String phoneno = et_mob.getText().toString().trim();
            String fname = URLEncoder.encode(et_fname.getText().toString().trim());
            String lname = URLEncoder.encode(et_lname.getText().toString().trim());
            String email = URLEncoder.encode(et_email.getText().toString().trim());
            String address = URLEncoder.encode(et_address.getText().toString().trim());
            String companyname = URLEncoder.encode(et_companyname.getText().toString().trim());

            String aadharno = URLEncoder.encode(et_aadharno.getText().toString().trim());
            String panno = URLEncoder.encode(et_panno.getText().toString().trim());
            String gstno = URLEncoder.encode(et_gstno.getText().toString().trim());


            // Fields are checked in this order and only the first failing one gets an error.
            // Encoding an empty string yields an empty string, so these length checks test the
            // trimmed text. A 9-digit number stops at the third check even if later fields are
            // also empty.
            if (fname.length() == 0) {
                et_fname.setError("Invalid Firstname");
            } else if (lname.length() == 0) {
                et_lname.setError("Invalid Lastname");
            } else if (phoneno.length() != 10) {
                et_mob.setError("Invalid Mobile Number");
            } else if (email.length() == 0) {
                et_email.setError("Invalid Email");
            } else if (companyname.length() == 0) {
                et_companyname.setError("Invalid Company Name");
            } else if (address.length() == 0) {
                et_address.setError("Invalid Address");
            } else if (aadharno.length() == 0) {
                et_aadharno.setError("Invalid Aadhar Number");
            } else if (panno.length() == 0) {
                et_panno.setError("Invalid PAN Number");
            } else if (gstno.length() == 0) {
                et_gstno.setError("Invalid Gst Number");
            } else {
                // Every value goes into the GET query. PinNumber is sent the same login PIN as
                // PinNo, and the state and city ids are whatever the spinner listeners last
                // stored.
                send_profile_url = "http://api.example/ReCharge/AndroidApi.asmx/UpdateUserInfo?MobileNo=" + mobileNo
                        + "&PinNo=" + pinNo
                        + "&UserName=" + username
                        + "&PhoneNo=" + phoneno
                        + "&FirstName=" + fname
                        + "&LastName=" + lname
                        + "&Email=" + email
                        + "&PinNumber=" + pinNo
                        + "&Address=" + address
                        + "&CompanyName=" + companyname
                        + "&AddharNo=" + aadharno
                        + "&PanNo=" + panno
                        + "&GSTNo=" + gstno
                        + "&StateId=" + sendStateId
                        + "&CityId=" + sendCityId  + "";

                // The network is checked again at save time, since it can change after the page
                // opened.
                if (!AppUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(),
                            "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                } else {

                    new SendProfileDetails().execute();
                }


            }
        }
    }

    /**
     * Returns the spinner position whose state id, parsed as an int, equals IntValue. It scans
     * from the top, stops at the first match, and returns 0 when nothing matches or the spinner
     * has no items. For ids 5, 9, 12 and IntValue 9 it returns 1. Items must be
     * MyProfileStateBean, as StateAdapter supplies.
     */
    private int getIndex(Spinner spinner, Integer IntValue) {
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            MyProfileStateBean myobject = (MyProfileStateBean) spinner.getItemAtPosition(i);
            // Ids come from optInt in GetStateList, so they are always digit strings and parseInt
            // accepts them.
            int value = Integer.parseInt(myobject.getId());
            // IntValue is unboxed for this comparison. Callers pass Integer.valueOf of a string,
            // which already throws NumberFormatException on null or non-numeric text.
            if (value == IntValue) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Same lookup as getIndex but over city items. For ids 3, 7 and IntValue 8 nothing matches and
     * position 0 is returned.
     */
    private int getIndexCity(Spinner spinner, Integer IntValue) {
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            MyProfileCityBean myobject = (MyProfileCityBean) spinner.getItemAtPosition(i);
            int value = Integer.parseInt(myobject.getId());
            if (value == IntValue) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Casts the host activity to BaseNavigationActivity, so this fragment must be hosted by one.
     * It sets the toolbar title and hides both tab bars.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle()
                .setText(getString(R.string.myprofile));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(
                View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(
                View.GONE);
    }

    /**
     * Spinner adapter over state beans that shows each bean's trimmed name rather than its
     * toString.
     */
    public class StateAdapter extends ArrayAdapter<MyProfileStateBean> {

        // Your sent context
        private Context activity;
        // Your custom values for the spinner (User)
        private List<MyProfileStateBean> data;
        LayoutInflater inflater;

        public StateAdapter(Context context, int textViewResourceId,
                            List<MyProfileStateBean> values) {
            // Only a layout is given, with no field id, so ArrayAdapter's own getView expects that
            // layout's root to be a TextView.
            super(context, textViewResourceId, values);
            this.activity = context;
            this.data = values;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {

            // Drop-down rows come from getCustomView, which inflates a new row on every call and
            // does not use convertView.
            return getCustomView(position, convertView, parent);

        }

        // This is for the "passive" state of the spinner
        public View getView(int position, View convertView, ViewGroup parent) {
            // super.getView fills the TextView from the item's toString; that text is then
            // replaced with the trimmed name below.
            TextView v = (TextView) super.getView(position, convertView, parent);

            v.setPadding(0, 5, 0, 5);
            v.setTextColor(Color.parseColor("#000000"));

            Log.e(TAG, "Adapter: " + data.get(position).getName());


            // Stores the id of whichever row was drawn last, which need not be the selected row.
            stateIId = data.get(position).getId().trim();
            v.setText("" + data.get(position).getName().trim());


            return v;
        }

        // This is for the expanded drop-down list
        public View getCustomView(int position, View convertView, ViewGroup parent) {

            // Reads the label by the id spinnerTarget inside the same spinner layout that getView
            // uses.
            View row = inflater.inflate(R.layout.spinner, parent, false);
            MyProfileStateBean tempValues = data.get(position);
            TextView label = (TextView) row.findViewById(R.id.spinnerTarget);
            label.setText(tempValues.getName().trim());

            return row;
        }
    }

    //GetCity List
    public class CityAdapter extends ArrayAdapter<MyProfileCityBean> {

        private Context activity;
        // Your custom values for the spinner (User)
        private List<MyProfileCityBean> data;
        LayoutInflater inflater;

        public CityAdapter(Context context, int textViewResourceId,
                           List<MyProfileCityBean> values) {
            // Built the same way as StateAdapter, over the city list that GetCityList has just
            // refilled.
            super(context, textViewResourceId, values);
            this.activity = context;
            this.data = values;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {

            return getCustomView(position, convertView, parent);

        }

        // This is for the "passive" state of the spinner
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView v = (TextView) super.getView(position, convertView, parent);

            v.setPadding(0, 5, 0, 5);
            v.setTextColor(Color.parseColor("#000000"));

            Log.e(TAG, "Adapter: " + data.get(position).getName());


            // Like stateIId, this holds the id of the row drawn last.
            cityIId = data.get(position).getId().trim();
            v.setText("" + data.get(position).getName().trim());


            return v;
        }

        // This is for the expanded drop-down list
        public View getCustomView(int position, View convertView, ViewGroup parent) {

            View row = inflater.inflate(R.layout.spinner, parent, false);
            MyProfileCityBean tempValues = data.get(position);
            TextView label = (TextView) row.findViewById(R.id.spinnerTarget);
            label.setText(tempValues.getName().trim());

            return row;
        }
    }

    //GetCityList
    public class GetCityList extends AsyncTask<Void, Void, String> {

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
                // The URL is read when the background work starts. Whichever value the state
                // listener or GetUserDetails assigned last before then is the one fetched.
                String myUrl = user_city_list;
                URL url = new URL(myUrl);

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");

                InputStream inputStream;

                // get stream

                urlConnection.connect();

                // getInputStream throws an IOException for HTTP error statuses. The catch below
                // turns that into null, which onPostExecute reports as a network error.
                inputStream = urlConnection.getInputStream();


                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // Each line is re-joined with a newline, so a body of lines a and b becomes
                // "a\nb\n"; the JSON parser ignores the extra whitespace.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                }

                // An empty body returns null and is handled like a failed request.
                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                responseJsonStr = buffer.toString();


            } catch (IOException e) {
                Log.e(TAG, "AllMyLeadMainFragment :  " + e);

                return null;
            } finally {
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
            Log.e(TAG, "city response : " + res);
            progressDialog.dismiss();
            if (res == null) {
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Cleared before parsing so the chosen state's cities replace the previous
                    // ones. The adapter still attached shares this list until a new one is set
                    // below.
                    citylist.clear();
                    JSONObject jsonObj = new JSONObject(res);
                    // A missing Status, Message or Data key throws; the catch logs it, and the
                    // list keeps only the cities added before the failure.
                    status = jsonObj.getString("Status");
                    String message = jsonObj.getString("Message");
                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);
                    JSONArray jsonArray = jsonObj.getJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        MyProfileCityBean myprofilecitybean = new MyProfileCityBean();
                        // optInt gives 0 when Id is absent or not a number, and optString gives an
                        // empty string for a missing Name, so an odd entry does not stop the loop.
                        int Id = jsonObject1.optInt("Id");
                        cityid =  String.valueOf(Id);
                        cityName = jsonObject1.optString("Name");
                        myprofilecitybean.setId(cityid);
                        myprofilecitybean.setName(cityName);
                        citylist.add(myprofilecitybean);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception  " + e);
                    e.printStackTrace();
                }

                try {
                    // With no cities only the toast is shown. The spinner keeps its previous
                    // adapter, whose list is the one just cleared.
                    if (citylist.size() <=0) {
                        Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
                    } else {
                        ctadapter = new CityAdapter(getActivity(),
                                R.layout.spinner,
                                citylist);
                        spinner_city.setAdapter(ctadapter);
                        // Reselects the profile's stored city each time a city list arrives. If
                        // CityId is still null because the profile reply has not been parsed,
                        // Integer.valueOf throws NumberFormatException. The catch then shows the
                        // fetch-failure toast, although the new adapter is already set.
                        spinner_city.setSelection(getIndexCity(spinner_city, Integer.valueOf(CityId)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, " response set Exception  " + e);
                    Toast.makeText(getActivity(), "Unable to fetch data from server", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Each successful list reply creates a new adapter here and sets it on its spinner.
     */
    protected CityAdapter ctadapter;

    protected StateAdapter stadapter;

    //GET State List
    public class GetStateList extends AsyncTask<Void, Void, String> {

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
                // Same request and reading steps as GetCityList, using the state URL fixed in
                // onCreateView.
                String myUrl = user_state_list;
                URL url = new URL(myUrl);

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");

                InputStream inputStream;

                // get stream

                urlConnection.connect();

                inputStream = urlConnection.getInputStream();


                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                responseJsonStr = buffer.toString();


            } catch (IOException e) {
                // Any IOException, including an HTTP error status, ends the request with null.
                Log.e(TAG, "AllMyLeadMainFragment :  " + e);

                return null;
            } finally {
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
            if (getActivity() == null) return;
            Log.e(TAG, "GetAllCategory response : " + res);
            progressDialog.dismiss();
            if (res == null) {
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                // Unlike the city reply, statelist is not cleared first, so each run appends.
                try {
                    JSONObject jsonObj = new JSONObject(res);
                    status = jsonObj.getString("Status");
                    String message = jsonObj.getString("Message");
                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);
                    JSONArray jsonArray = jsonObj.getJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        MyProfileStateBean mystatebean = new MyProfileStateBean();
                        int Id = jsonObject1.optInt("Id");
                        stateid = String.valueOf(Id);
                        stateName = jsonObject1.optString("Name");
                        mystatebean.setId(stateid);
                        mystatebean.setName(stateName);
                        statelist.add(mystatebean);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception  " + e);
                    e.printStackTrace();
                }

                try {
                    // An empty list leaves the state spinner without an adapter, so the profile's
                    // state lookup falls back to position 0.
                    if (statelist.size() <= 0) {
                        Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
                    } else {
                        stadapter = new StateAdapter(getActivity(),
                                R.layout.spinner,
                                statelist);
                        // Once this spinner selects a row, the state listener stores that state's
                        // id and starts a city fetch for it.
                        spinner_state.setAdapter(stadapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, " response set Exception  " + e);
                    Toast.makeText(getActivity(), "Unable to fetch data from server", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    //Send Profile Details
    private class SendProfileDetails extends AsyncTask<Void, Void, String> {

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
                // Built in onClick immediately before this task was started.
                String myUrl = send_profile_url;
                URL url = new URL(myUrl);

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");

                InputStream inputStream;

                // get stream

                urlConnection.connect();
                // An HTTP error status throws here and is reported as a network error through the
                // null result.
                inputStream = urlConnection.getInputStream();

                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                responseJsonStr = buffer.toString();


            } catch (IOException e) {
                Log.e(TAG, "Login :  " + e);

                return null;
            } finally {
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
            if (getActivity() == null) return;
            Log.e(TAG, "response : " + res);
            // The dialog is dismissed on both paths; on a reply it is dismissed only after the
            // status has been read.
            if (res == null) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                status = null; // not the earlier lists' status when this reply is not read
                try {
                    JSONObject jsonObj = new JSONObject(res);
                    status = jsonObj.getString("Status");
                    String message = jsonObj.getString("Message");
                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);


                } catch (JSONException e) {
                    e.printStackTrace();

                }
                progressDialog.dismiss();
                // Compared case-sensitively here, while GetUserDetails ignores case. A reply that
                // cannot be parsed leaves status null and takes the failure branch.
                if("True".equals(status)){
                    Toast.makeText(getActivity(), "Data Update Successfully.", Toast.LENGTH_LONG).show();
                    // Both outcomes return to HomeFragment with the same transaction as Cancel;
                    // only the toast differs.
                    HomeFragment fragment = new HomeFragment();
                    FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                    mTransaction.replace(R.id.container,
                            fragment);
                    mTransaction.addToBackStack(HomeFragment.class.getName());
                    mTransaction.commit();
                }else{
                    Toast.makeText(getActivity(), "Sorry!! Something wrong Please try again.", Toast.LENGTH_SHORT).show();
                    HomeFragment fragment = new HomeFragment();
                    FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                    mTransaction.replace(R.id.container,
                            fragment);
                    mTransaction.addToBackStack(HomeFragment.class.getName());
                    mTransaction.commit();
                }


            }
        }
    }

    /**
     * Loads the stored profile through ServiceHelper, then fills the form and picks the stored
     * state and city in the spinners.
     */
    private class GetUserDetails extends AsyncTask<Void, Void, Void> {
        private String status; // this reply's own: the lists' replies set the page's status meanwhile

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // JSON and IO errors from getInfoData or parsing are only logged. If they happen
            // before Status is read, status stays null and onPostExecute shows the server toast.
            ServiceHelper serviceHelper = new ServiceHelper();
            try {
                String jsondata = serviceHelper.getInfoData(user_details_url);
                Log.e("JSON DATA", jsondata);
                JSONObject jsonObj = new JSONObject(jsondata);
                 status = jsonObj.getString("Status");
                String message = jsonObj.getString("Message");
                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + message);

                // Values are read with optString, so a missing key gives an empty string.
                // onPostExecute needs StateId and CityId as digit text for Integer.valueOf.
                JSONObject object = jsonObj.getJSONObject("Data");
                UserId = object.optString("UserId");
                UserName = object.optString("UserName");
                FirstName = object.optString("FirstName");
                LastName = object.optString("LastName");
                MobileNo = object.optString("MobileNo");
                Address = object.optString("Address");
                CompanyName = object.optString("CompanyName");
                AddharNo = object.optString("AddharNo");
                PanNo = object.optString("PanNo");
                GSTNo = object.optString("GSTNo");
                PinNumber = object.optString("PinNumber");
                StateId = object.optString("StateId");
                CityId = object.optString("CityId");
                Email = object.optString("Email");

                Log.e(TAG, "onpost UserName " + CityId);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(TAG, " JSONException " + e);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, " IOException " + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (getActivity() == null) return;
            progressDialog.dismiss();
            // Fields are filled only when this reply's own Status reads True in any letter case.
            if("True".equalsIgnoreCase(status)) {
                et_username.setText(UserName);
                et_fname.setText(FirstName);
                et_lname.setText(LastName);
                et_fname.setText(FirstName);
                et_mob.setText(MobileNo);
                et_email.setText(Email);
                et_address.setText(Address);
                et_companyname.setText(CompanyName);
                et_aadharno.setText(AddharNo);
                et_panno.setText(PanNo);
                et_gstno.setText(GSTNo);
                // Picks the stored state. If the state adapter is not set yet, getIndex returns 0.
                // A change of selection also reaches the state listener, which starts its own city
                // fetch.
                spinner_state.setSelection(getIndex(spinner_state, Integer.valueOf(StateId)));
                // The city URL is built from the stored StateId rather than the spinner, so that
                // state's cities are fetched even if the state spinner has no items yet.
                user_city_list = "http://api.example/ReCharge/AndroidApi.asmx/citylist?MobileNo="
                        + AppUtils.RECHARGE_REQUEST_MOBILENO
                        + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN
                        + "&StateId=" + StateId;
                new GetCityList().execute();
                // This runs before the city reply arrives, against whatever adapter the city
                // spinner has now. The stored city is applied again at the end of GetCityList once
                // the list for this state has loaded.
                spinner_city.setSelection(getIndexCity(spinner_city, Integer.valueOf(CityId)));
            }else{
                Toast.makeText(getActivity(), "Server not respond...", Toast.LENGTH_SHORT).show();
            }

        }
    }
}

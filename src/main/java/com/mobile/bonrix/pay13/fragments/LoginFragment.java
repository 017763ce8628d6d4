/*
 * Shows a login form, checks that the mobile number and PIN are not blank, and authenticates them
 * against a remote service in a background task. A click on the login button reads the fields into
 * userName and pass, saves or clears the remembered credentials, builds login_url and starts
 * GetLoginDetails. That task fetches the reply off the main thread and parses it in onPostExecute.
 * On a reply whose Status is "True", the user's details go into the default shared preferences and
 * the navigation activity opens. userName, pass, login_url and usertype are shared by the click
 * handler, the preference helpers and the task, so each must be set before the step that reads it.
 */
package com.mobile.bonrix.pay13.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.activity.BaseActivity;
import com.mobile.bonrix.pay13.activity.FCMmessageActivity;
import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.utils.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the ButterKnife-bound onClick can dispatch by view id; the views
 * are bound in onCreateView and used by every handler after it.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

    private View view;

    @BindView(R.id.ib_notification)
    ImageButton ib_notification;
    @BindView(R.id.login_img)
    ImageView loginImg;
    @BindView(R.id.login_Email)
    TextInputEditText loginEmail;
    @BindView(R.id.input_email)
    TextInputLayout inputEmail;
    @BindView(R.id.login_Password)
    TextInputEditText loginPassword;
    @BindView(R.id.input_password)
    TextInputLayout inputPassword;
    @BindView(R.id.checkbox_remember)
    CheckBox checkboxRemember;
    @BindView(R.id.login_forget)
    TextView loginForget;
    @BindView(R.id.Login_btn)
    Button LoginBtn;
    @BindView(R.id.login_tv_demo)
    Button tv_demo;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    private Button btn_submit;

    private RadioGroup radioGroup;
    private RadioButton radioButton;

    /**
     * Hold the last submitted mobile number and PIN; onClick sets them before saveLoginDetails and
     * the task run, and onPostExecute writes them to preferences on success.
     */
    private String userName = "";
    private String pass = "";
    /**
     * Rebuilt on each valid login click and read by GetLoginDetails.doInBackground, so it must be
     * assigned before execute() is called.
     */
    private String login_url;

    /**
     * Filled from the last entry of the reply's Data array; usertype keeps its value across
     * attempts while this fragment lives.
     */
    String usertype, UserName, Balance;
    SharedPreferences mPrefs;
    ProgressDialog progressDialog;

    private String TAG = "LoginFragment";
    private String sendtoken_url, regId, refreshedToken, status;

    BroadcastReceiver mRegistrationBroadcastReceiver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);

        // Shared static value kept in AppUtils; set each time the login view is created.
        AppUtils.position = 2;
        Log.e(TAG, "position : " + AppUtils.position);


        // Created once per view and shown by GetLoginDetails.onPreExecute; it is not cancelable,
        // so it blocks the form until onPostExecute dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);


        // Null when no registration id has been stored under that key.
        regId = getActivity().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getString("regId", null);


        sendtoken_url = "http://push.sample-service.example/register?&defaultAppGrpName=default&mobile_number=" + userName + "&user_name=" + userName + "&email_id=" + userName + "@gmail.com&client_name=SampleClient&regId=" + regId;


        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The form is restored only when the last valid submit had the box ticked; getString falls
        // back to an empty string, so missing values leave the fields empty.
        boolean rememberMe = mPrefs.getBoolean("rememberMe", false);

        if (rememberMe) {
            String login, upass;
            login = mPrefs.getString("mobile", "");
            upass = mPrefs.getString("pasw", "");

            System.out.println("Receive Login:--" + login);

            if (login != null && upass != null) {
                loginEmail.setText(login);
                loginPassword.setText(upass);
                checkboxRemember.setChecked(true);
            }
        }


        return view;
    }

    /**
     * The layout id is bound here but has no case in the switch, so clicks on it do nothing.
     */
    @OnClick({R.id.ib_notification, R.id.login_forget, R.id.login_btn_layout, R.id.Login_btn, R.id.login_tv_demo})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Login_btn:

                // Only the PIN is trimmed; a mobile number with surrounding spaces is sent and
                // stored as typed.
                userName = loginEmail.getText().toString();
                pass = loginPassword.getText().toString().trim();


                if (userName == null || userName.equals("")) {
                    Toast.makeText(getActivity(), "Mobile Number field is blank.", Toast.LENGTH_SHORT).show();
                } else if (pass == null || pass.equals("")) {
                    Toast.makeText(getActivity(), "Password field is blank.", Toast.LENGTH_SHORT).show();

                } else {
                    // Runs before the network call, so the remember choice is stored even if
                    // authentication then fails.
                    boolean isChecked = checkboxRemember.isChecked();
                    if (isChecked) {
                        saveLoginDetails();
                    } else {
                        removeLoginDetails();
                    }

                    // Set before the reply arrives, so these hold the submitted values even when
                    // the login is rejected.
                    AppUtils.RECHARGE_REQUEST_MOBILENO = userName;
                    AppUtils.RECHARGE_REQUEST_PIN = pass;

                    // Uri.encode keeps reserved characters from splitting the query; for example a
                    // PIN of 12&3 is sent as 12%263 rather than ending the PinNo parameter early.
                    login_url = "http://portal.acme-topup.example/ReCharge/AndroidApi.asmx/Authentication?&MobileNo=" + Uri.encode(userName) + "&PinNo=" + Uri.encode(pass);

                    if (!AppUtils.isNetworkAvailable(getActivity())) {
                        Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                    } else {

                        sendtoken_url = "http://push.sample-service.example/register?&defaultAppGrpName=default&mobile_number=" + userName + "&user_name=" + userName + "&email_id=" + userName + "@gmail.com&client_name=SampleClient&regId=" + regId;


                        // A new task is created per click, since an AsyncTask instance can be
                        // executed only once.
                        new GetLoginDetails().execute();
                    }
                }
                break;

            case R.id.ib_notification:

                Intent intent = new Intent(getActivity(), FCMmessageActivity.class);
                startActivity(intent);
                break;
            case R.id.login_forget:
                ((BaseActivity) getActivity()).openForgetPage();
                break;
            case R.id.login_tv_demo:
                demoMethod();
                break;
        }

    }

    /**
     * Lets the user pick a role and fills the form with that role's fixed demo credentials; it
     * does not submit them, the user still presses login.
     */
    private void demoMethod() {

        final Dialog viewDialog = new Dialog(getActivity());
        viewDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = li.inflate(R.layout.dialog_demo, null);
        viewDialog.setContentView(dialogView);
        viewDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        viewDialog.show();

        radioGroup = (RadioGroup) viewDialog.findViewById(R.id.radioGroupserver);
        btn_submit = (Button) viewDialog.findViewById(R.id.btn_submit);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get selected radio button from radioGroup
                int selectedId = radioGroup.getCheckedRadioButtonId();

                // find the radiobutton by returned id
                radioButton = (RadioButton) viewDialog.findViewById(selectedId);

                // Each label is compared case-insensitively against the six role names; the dialog
                // stays open when the label matches none of them.
                String selectedtext = radioButton.getText().toString().trim();

                if (selectedtext.equalsIgnoreCase("Admin")) {

                    loginEmail.setText("9999999991");
                    loginPassword.setText("1234");
                    viewDialog.dismiss();

                }
                if (selectedtext.equalsIgnoreCase("Master Distributor")) {
                    loginEmail.setText("9999999992");
                    loginPassword.setText("1234");
                    viewDialog.dismiss();
                }
                if (selectedtext.equalsIgnoreCase("Distributor")) {
                    loginEmail.setText("9999999993");
                    loginPassword.setText("1234");
                    viewDialog.dismiss();
                }
                if (selectedtext.equalsIgnoreCase("Dealer/Retailer")) {
                    loginEmail.setText("9999999994");
                    loginPassword.setText("1234");
                    viewDialog.dismiss();
                }
                if (selectedtext.equalsIgnoreCase("User")) {
                    loginEmail.setText("9999999995");
                    loginPassword.setText("1234");
                    viewDialog.dismiss();
                }
                if (selectedtext.equalsIgnoreCase("FOS")) {
                    loginEmail.setText("9999999996");
                    loginPassword.setText("1234");
                    viewDialog.dismiss();
                }
            }
        });
    }

    /**
     * usertype here is whatever an earlier successful reply in this fragment left, or null before
     * any reply has been parsed.
     */
    private void saveLoginDetails() {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean("rememberMe", true);
        editor.putString("mobile", userName);
        editor.putString("pasw", pass);
        editor.putString("ut", usertype);
        System.out.println("in save login: " + userName);
        editor.commit();
    }

    /**
     * Only the flag and the two credential keys are cleared; the stored type key is left in place.
     */
    private void removeLoginDetails() {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean("rememberMe", false);
        editor.remove("mobile");
        editor.remove("pasw");
        editor.commit();
    }

    /**
     * Runs the GET on a worker thread and handles the reply on the main thread; it reads login_url
     * and writes usertype, UserName, Balance and status on the fragment.
     */
    private class GetLoginDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.show();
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

                URL url = new URL(login_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                // connect() and the getInputStream() call after it throw IOException on a network
                // failure or an HTTP error status such as 500, and the catch turns that into a
                // null result.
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
                // Reads until end of stream and adds a newline after each line, so a one-line body
                // of n characters yields a buffer of n+1.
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
                Log.e(TAG, "Login :  " + e);
                // If the code didn't successfully get the data, there's no point in attempting
                // to parse it.
                return null;
            } finally {
                // Runs on every exit, including the early null returns, so the connection is
                // released whichever way the read ends.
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

            Log.e(TAG, "response : " + res);

            // Null covers every transport failure, error status and empty body that doInBackground
            // reports.
            if (res == null) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                status = null; // an earlier attempt's status does not stand for this reply
                try {
                    JSONObject jsonObj = new JSONObject(res);

                    // Read before Data, so a reply without a Data array still keeps its Status
                    // when the catch below swallows the exception.
                    status = jsonObj.getString("Status");
                    String message = jsonObj.getString("Message");

                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);

                    JSONArray peoples = jsonObj.getJSONArray("Data");

                    // looping through the returned user entries
                    for (int i = 0; i < peoples.length(); i++) {
                        // Each pass overwrites the three fields, so with several entries only the
                        // last one's values remain; optString gives an empty string for a missing
                        // key.
                        JSONObject c = peoples.getJSONObject(i);

                        usertype = c.optString("Type");
                        UserName = c.optString("UserName");
                        Balance = c.optString("Balance");


                    }
                } catch (JSONException j) {
                    j.printStackTrace();
                }

                progressDialog.dismiss();
                // Case-sensitive match: a Status of true or TRUE, or a null status after a parse
                // failure, takes the rejection branch.
                if ("True".equals(status)) {
                    Toast.makeText(getActivity(), "Welcome To Acme Topup", Toast.LENGTH_LONG).show();

                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    // Saved whether or not remember-me was ticked, under the keys AppUtils
                    // defines.
                    editor.putString(AppUtils.USER_NAME_EDIT_TEXT_PREFERENCE, userName);
                    editor.putString(AppUtils.PIN_EDIT_TEXT_PREFERENCE, pass);

                    Log.e(TAG, "usertype : " + usertype);
                    Log.e(TAG, "UserName : " + UserName);
                    Log.e(TAG, "Balance : " + Balance);

                    editor.putString("un_name", UserName);
                    editor.putString("un_amt", Balance);
                    editor.putString("", usertype);
                    editor.commit();


                    Log.e(TAG, "regId  " + regId);
                    Log.e(TAG, "refreshedToken  " + refreshedToken);

                    // This fragment stays in place underneath; the new activity receives the user
                    // type as an extra.
                    Intent homeScreenIntent = new Intent(getActivity(), BaseNavigationActivity.class);
                    homeScreenIntent.putExtra("usertype", usertype);
                    startActivity(homeScreenIntent);
                } else {
                    Toast.makeText(getActivity(), "Sorry!! Incorrect Mobile Number or Password.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Hides the shared app bar while the login screen is shown.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseActivity) getActivity()).getAppbarLayout().setVisibility(View.GONE);
    }


}

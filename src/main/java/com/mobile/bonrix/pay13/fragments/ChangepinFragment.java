/*
 * Lets the user change the recharge PIN. onClick checks the old PIN against the one held in
 * AppUtils, builds a "Chgpin old new" command and, after a confirm dialog, sends it as a GET
 * request through the Downloader task. Downloader fetches the reply off the main thread with
 * Download.getText. On a reply containing "change successfully" it saves the new PIN in the
 * default SharedPreferences and restarts MainActivity. The comm field carries the command from
 * onClick to onPostExecute, and progressDialog is shown and hidden around the request.
 */
package com.mobile.bonrix.pay13.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.activity.MainActivity;
import com.mobile.bonrix.pay13.utils.AppUtils;
import com.mobile.bonrix.pay13.webservices.Download;

public class ChangepinFragment extends BaseFragment implements View.OnClickListener {


    private View view;
    private EditText et_oldpin, et_newpin;
    private Button btn_changepin;
    private String TAG = "ChangepinFragment";
    private String changepin_url;
    ProgressDialog progressDialog;

    /**
     * Last command built by onClick; onPostExecute reads the new PIN back out of it, so it has to
     * keep that value until the reply arrives.
     */
    String comm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_changepin, container, false);
        AppUtils.position = 11;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        initComponent(view);
        addComponent();
        return view;
    }


    private void initComponent(View view) {
        et_oldpin = (EditText) view.findViewById(R.id.et_oldpin);
        et_newpin = (EditText) view.findViewById(R.id.et_newpin);
        btn_changepin = (Button) view.findViewById(R.id.btn_submit);
    }

    private void addComponent() {
        btn_changepin.setOnClickListener(this);
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.changepin));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);


    }


    @Override
    public void onClick(View v) {
        if (v == btn_changepin) {
            String oldpin = et_oldpin.getText().toString();
            String newpin = et_newpin.getText().toString();
            // Compares with the stored PIN ignoring case, so an old PIN that differs only in
            // letter case is accepted; the new PIN is checked only for being non-empty.
            if (!oldpin.equalsIgnoreCase(AppUtils.RECHARGE_REQUEST_PIN)) {
                et_oldpin.setError("Please Enter Correct Pin");

            } else if (newpin.length() <= 0) {
                et_newpin.setError("Please Enter Pin");
            } else {
                comm = "Chgpin " + oldpin + " " + newpin;
                // Builds one asterisk per character of the stored PIN, e.g. a four-character PIN
                // gives "****", so the confirm dialog shows the command with the old PIN hidden.
                String maskedPw = "";
                for (int j = 0; j < AppUtils.RECHARGE_REQUEST_PIN.length(); j++) {
                    maskedPw = maskedPw + "*";
                }
                String msg = comm.replace(AppUtils.RECHARGE_REQUEST_PIN, maskedPw);
                // Spaces become '+' so the command fits in the query string, e.g. "Chgpin 1234
                // 5678" becomes "Chgpin+1234+5678"; no other characters are encoded.
                String send_msg = comm.replace(" ", "+");
                // Both log lines swap PIN text for asterisks: here the new PIN, below the whole
                // encoded command inside the URL.
                Log.e(TAG, "msg " + msg.replace(newpin, "****"));
                changepin_url = "http://recharge-api.example/ReCharge/APIs.aspx?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&message=" + send_msg + "&source=ANDROID";
                Log.e(TAG, "changepin_url  " + changepin_url.replace(send_msg, "****"));
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Confirm Details");
                builder.setMessage(msg)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The network is checked only when the user confirms; on success
                                // the request starts and both fields are cleared at once, before
                                // any reply arrives.
                                if (!AppUtils.isNetworkAvailable(getActivity())) {
                                    Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                } else {
                                    new ChangepinFragment.Downloader().execute(changepin_url);
                                    et_oldpin.setText("");
                                    et_newpin.setText("");

                                }
                            }
                        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * Inner, non-static task that uses the fragment's progressDialog and comm and calls
     * getActivity() in onPostExecute, so it relies on the fragment still being attached when the
     * reply comes.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread; the returned text, possibly null, is handed to
            // onPostExecute on the main thread.
            String data = Download.getText(params[0]);
            return data;
        }

        @Override
        protected void onPostExecute(String res) {
            progressDialog.hide();
            Log.e(TAG, "------>recharge" + res);
            // Success is recognised only by this phrase appearing in the reply; a null reply goes
            // to the else branch.
            if (res != null && res.contains("change successfully")) {
                // the new pin is taken as the last word of the command
                String p = comm.trim();
                // With comm "Chgpin 1234 5678" the length is 16 and the last space is at 11. The
                // reversed text "8765 4321 nipgC" is cut to its first 16-11-1=4 characters,
                // "8765", which the next line reverses back to "5678".
                String reversedPin = new StringBuffer(p).reverse().toString().trim().substring(0, p.length() - p.lastIndexOf(' ') - 1).trim();
                String newPin = new StringBuffer(reversedPin).reverse().toString().trim();
                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor editor = sharedPrefs.edit();
                // commit writes synchronously, so the new PIN is stored before MainActivity can be
                // started from the dialog.
                editor.putString(AppUtils.PIN_EDIT_TEXT_PREFERENCE, newPin);
                editor.commit();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Info");
                builder.setMessage(res)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent i = new Intent(getActivity(), MainActivity.class);
                                startActivity(i);
                                getActivity().finish();

                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                // Any other reply, including null, is shown as it is; both buttons only close the
                // dialog, and the stored PIN stays unchanged.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Info");
                builder.setMessage(res)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }

        }
    }

}

/*
 * Collects a mobile number, first and last name and pin code, checks them, and sends them as query
 * parameters of an HTTP GET that creates an account. onCreate pre-fills the mobile field from the
 * "valimob" default preference and wires the back icon and submit button. Submit fills a URL
 * template and hands it to doRequest, which shows a progress dialog and starts a thread that waits
 * about 300 ms and then posts a message to a Handler. The handler performs the request, reads
 * Status and Message from the JSON reply, and either opens the beneficiary screen or shows a
 * toast.
 */
package com.mobile.bonrix.pay13.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.utils.AppUtils;
import com.mobile.bonrix.pay13.utils.CustomHttpClient;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDMTRegistrationNew extends Activity {

    /**
     * The four form fields are read and trimmed only when submit is pressed; contfrginquiry holds
     * this activity as the Context for toasts, preferences and the dialog.
     */
    private EditText dmtedtmobileno, dmtedtfirstname, dmtedtlastname, dmtedtpincode;
    private Context contfrginquiry;
    private ImageView imageViewback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frgmntdmtreginew);
        contfrginquiry = this;


        dmtedtmobileno = (EditText) findViewById(R.id.dmtedtmobileno);
        dmtedtfirstname = (EditText) findViewById(R.id.dmtedtfirstname);
        dmtedtlastname = (EditText) findViewById(R.id.dmtedtlastname);
        dmtedtpincode = (EditText) findViewById(R.id.dmtedtpincode);
        Button dmtbtnsubmitreg = (Button) findViewById(R.id.dmtbtnsubmitreg);

        imageViewback = (ImageView) findViewById(R.id.imageViewback);

        final SharedPreferences preferencevvmob = PreferenceManager
                .getDefaultSharedPreferences(contfrginquiry);
        // Falls back to an empty string when "valimob" was never stored, which leaves the field
        // blank and fails the length check below.
        String valdmob = preferencevvmob.getString("valimob", "");
        dmtedtmobileno.setText(valdmob);
        dmtedtfirstname.setText("");
        dmtedtlastname.setText("");
        dmtedtpincode.setText("");



        imageViewback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent homeScreenIntent = new Intent(FragmentDMTRegistrationNew.this, FragmentDMTValidateNew.class);
                startActivity(homeScreenIntent);
                overridePendingTransition(R.anim.backslide_in_left,
                        R.anim.backslide_out_left);
            }
        });


        dmtbtnsubmitreg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobval = dmtedtmobileno.getText().toString().trim();
                // Requires exactly 10 characters after trimming; the content is not checked for
                // digits.
                if (mobval.length() != 10) {
                    Toast.makeText(contfrginquiry, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                } else {
                    String fistnm = dmtedtfirstname.getText().toString().trim();
                    if (fistnm.length() <= 0) {
                        Toast.makeText(contfrginquiry, "Invalid First Name.", Toast.LENGTH_SHORT).show();
                    } else {
                        String lastnm = dmtedtlastname.getText().toString().trim();
                        if (lastnm.length() <= 0) {
                            Toast.makeText(contfrginquiry, "Invalid Last Name.", Toast.LENGTH_SHORT).show();
                        } else {
                            String pincd = dmtedtpincode.getText().toString().trim();
                            // Rejects pin codes of 5 or fewer characters, so "12345" fails and
                            // "123456" passes.
                            if (pincd.length() <= 5) {
                                Toast.makeText(contfrginquiry, "Invalid PinCode.", Toast.LENGTH_SHORT).show();
                            } else {
                                // First and last name are joined with one space and sent as a
                                // single name parameter.
                                String fullName = fistnm + " " + lastnm;


                                // Each angle-bracket token is a placeholder that the replaceAll
                                // calls below substitute.
                                String parameter = new String(
                                        "http://pay-service.example/Recharge/insmoneytransfer.asmx/CreateAccount"
                                                + "?MobileNo=" + "<mobile_number>" + "&PinNo=" + "<pinno>"
                                                + "&mobilenumber=" + "<validation_mobileno>" + "&name=" + "<flname>" + "&pincode=" + "<pincd>");

                                // replaceAll treats the token as a regex and the value as a
                                // replacement string, so a '$' or '\' in a value would be
                                // interpreted rather than copied. The AppUtils values go in
                                // unencoded, while user input goes through the single-argument
                                // URLEncoder.encode, which uses the platform default charset.
                                parameter = parameter.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<validation_mobileno>",
                                        URLEncoder.encode(mobval)
                                );
                                parameter = parameter.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
                                // The encoded name turns spaces into '+', so "A B" is sent as
                                // name=A+B.
                                parameter = parameter.replaceAll("<flname>", URLEncoder.encode(fullName)).replaceAll(
                                        "<pincd>",
                                        URLEncoder.encode(pincd)
                                );

                                // Catches only failures raised while setting up the dialog and
                                // thread; errors in the request itself are handled inside the
                                // handler.
                                try {
                                    doRequest(parameter);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG)
                                            .show();
                                }

                            }
                        }
                    }
                }
            }
        });


    }

    private void doRequest(final String requestUrl) throws Exception {

        // ProgressDialog.show already displays the dialog, so the setMessage and show calls after
        // it only repeat that state.
        final ProgressDialog progressDialog = ProgressDialog.show(
                contfrginquiry, "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Thread thread = new Thread() {

            // Waits briefly, then lets the handler send the request and process the reply.
            public void run() {

                // Sleeps in three 100 ms steps; an interrupt stops the wait early, but the message
                // is still sent afterwards.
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

                // what = 2 is the only case the handler acts on; the "text" extra in the bundle is
                // never read.
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);

            }

            // The Handler is built when the thread object is constructed, on the thread that
            // called doRequest, so handleMessage, including the HTTP call, runs on that thread's
            // looper rather than on the worker thread.
            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    switch (grpmsg2.what) {
                        case 2:
                            String res = "";
                            String result1 = "";
                            String msg1 = "";
                            try {
                                // When the request throws, res stays "" and is handled by the
                                // parsing below.
                                res = CustomHttpClient.executeHttpGet(requestUrl);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            System.out.println("res==" + res);

                            // The dialog is dismissed before parsing, whatever the outcome of the
                            // request.
                            progressDialog.dismiss();

                            // Wrapping the reply in brackets lets a single JSON object parse as a
                            // one-element array; an empty reply becomes "[]", the loop does not
                            // run, result1 stays "" and the generic error toast is shown.
                            res = "[" + res + "]";
                            if (res != null && res.length() > 0) {
                                try {
                                    JSONArray ja = new JSONArray(res);
                                    // If the reply holds several objects, the Status and Message
                                    // of the last one win.
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        result1 = jo.getString("Status").trim();
                                        msg1 = jo.getString("Message").trim();

                                    }
                                } catch (Exception e) {
                                    // A missing Status or Message key or malformed JSON ends up
                                    // here, and the toast shows the raw bracketed reply.
                                    result1 = "";
                                    Toast.makeText(contfrginquiry, "Error!!! " + res,
                                            Toast.LENGTH_LONG).show();
                                }
                            } else {
                                result1 = "";
                                Toast.makeText(contfrginquiry, "Error to get response.",
                                        Toast.LENGTH_LONG).show();
                            }


                            // Status is compared without regard to case, so "TRUE" also closes
                            // this screen and opens the beneficiary screen; any other value except
                            // "False" falls through to the generic error toast.
                            if (result1.equalsIgnoreCase("True")) {
                                finish();
                                Intent inte = new Intent(FragmentDMTRegistrationNew.this, FragmentDMTAddBenificeryNew.class);
                                startActivity(inte);
                            } else {
                                if (result1.equalsIgnoreCase("False")) {
                                    // The server's Message text is shown as is, even when it is
                                    // empty.
                                    Toast.makeText(contfrginquiry, "" + msg1, Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
                                }
                            }

                            break;
                    }
                }

            };


        };
        thread.start();

    }

    /**
     * Matches the back icon: closes this screen and reopens the validation screen with the same
     * reverse slide animation.
     */
    @Override
    public void onBackPressed() {
        finish();
        Intent homeScreenIntent = new Intent(FragmentDMTRegistrationNew.this, FragmentDMTValidateNew.class);
        startActivity(homeScreenIntent);
        overridePendingTransition(R.anim.backslide_in_left,
                R.anim.backslide_out_left);
    }
}

/*
 * Registers a money-transfer customer by mobile number and name, then verifies that customer with
 * an OTP. onCreate prefills the mobile field from the shared preference "valimob" and checks the
 * input on submit. It then saves the number back to that preference and sends a RegisterCustomer
 * GET through doRequest. A successful reply opens the OTP dialog built by showOTPdialog, whose
 * buttons read the saved number again to send ResendOTP or, through doRequestOTP, VerifyCustomer.
 * Each request shows a progress dialog, waits about 300 ms on a background thread, then does the
 * HTTP call and parses the JSON reply inside a Handler bound to the creating thread.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

public class FragmentDMTRegistration extends Activity {
    private ImageView imageViewback;

    private EditText dmtedtmobileno;
    private EditText dmtedtfirstname;
    private EditText dmtedtlastname;
    /**
     * Holds the OTP dialog on screen, or null before the first one; showOTPdialog replaces it and
     * the dialog's own buttons dismiss it.
     */
    private Dialog otpDialog;
    /**
     * This activity, kept as the Context for preferences, toasts, progress dialogs and the OTP
     * dialog, including from the anonymous listeners and handlers below.
     */
    private Context contfrginquiry;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frgmntdmtregi);
        contfrginquiry = this;


        dmtedtmobileno=(EditText)findViewById(R.id.dmtedtmobileno);
        dmtedtfirstname=(EditText)findViewById(R.id.dmtedtfirstname);
        dmtedtlastname=(EditText)findViewById(R.id.dmtedtlastname);

        Button dmtbtnsubmitreg=(Button)findViewById(R.id.dmtbtnsubmitreg);
        imageViewback=(ImageView)findViewById(R.id.imageViewback);




        // The last number saved under "valimob" (empty if none) prefills the mobile field, while
        // both name fields start blank.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
        String valdmob = prefs.getString("valimob", "");
        dmtedtmobileno.setText(valdmob);
        dmtedtfirstname.setText("");
        dmtedtlastname.setText("");

        // Finishes this activity and starts FragmentDMTValidate; overridePendingTransition is
        // called right after startActivity so the slide-back animations apply to that switch.
        // onBackPressed repeats this.
        imageViewback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent homeScreenIntent = new Intent(FragmentDMTRegistration.this,FragmentDMTValidate.class);
                startActivity(homeScreenIntent);
                overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
            }
        });


        dmtbtnsubmitreg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobval = dmtedtmobileno.getText().toString().trim();


                // Checks run in the order mobile, first name, last name, and only the first
                // failure is reported. The mobile check is on length alone: exactly 10 characters
                // after trimming the ends, so letters or inner spaces are not rejected.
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

                            // Joined with one space, e.g. first "A" and last "B" give "A B", which
                            // URLEncoder turns into "A+B" in the query. The number is then
                            // committed synchronously to "valimob" before the request, so it is
                            // stored before any reply can open the OTP dialog.
                            String fullName = fistnm + " " + lastnm;
                            // verify and resend go to the number registered
                            PreferenceManager.getDefaultSharedPreferences(contfrginquiry).edit().putString("valimob", mobval).commit();
                            // Each <...> placeholder is filled below. replaceAll treats its first
                            // argument as a regex and its second as a replacement string, so a '$'
                            // or '\' in a substituted value would be interpreted rather than
                            // copied. The customer number and name go through URLEncoder; the
                            // AppUtils mobile number and pin go in as they are.
                            String parameter = new String("http://dmtservice.example/ReCharge/moneyTransfer.asmx/RegisterCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&Name=<flname>");
                            parameter = parameter.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                    .replaceAll("<validation_mobileno>", URLEncoder.encode(mobval));
                            parameter = parameter.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
                            parameter = parameter.replaceAll("<flname>", URLEncoder.encode(fullName));

                            // Logs the final URL with the pin segment replaced by asterisks;
                            // String.replace is literal, so only the exact text "PinNo=" plus the
                            // pin is masked.
                            System.out.println(parameter.replace("PinNo=" + AppUtils.RECHARGE_REQUEST_PIN, "PinNo=****"));


                            // doRequest only shows the progress dialog and starts a thread, so
                            // this catch covers that setup, not the HTTP call, which reports
                            // through its own toasts.
                            try {
                                doRequest(parameter);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }
        });



    }




    /**
     * Returns right after starting the thread, before any response. The thread waits about 300 ms
     * and posts message 2; the Handler then does the GET, closes the progress dialog and turns the
     * reply into a toast and possibly the OTP dialog.
     */
    private void doRequest(final String requestUrl) throws Exception {
        final ProgressDialog progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();




        // The Handler field initializer runs while this Thread object is constructed, on the
        // calling UI thread, so the no-argument Handler binds to that thread's Looper and
        // handleMessage runs there, where dialogs and toasts can be used.
        Thread t = new Thread() {
            public void run() {
                // Short pause before handing the request over to the handler
                int timerdtve = 0;
                // Three 100 ms sleeps take the counter 0, 100, 200, 300 and end the loop. An
                // interrupt ends the wait early, but the message is still sent.
                while (timerdtve < 300) {
                    try {
                        sleep(100);
                        timerdtve += 100;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                // Message.obtain takes a pooled Message; what = 2 is the only value the handler's
                // switch acts on.
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String grptext = "done";
                Bundle grpb = new Bundle();
                grpb.putString("text", grptext);
                grpresp.setData(grpb);
                grpmessageHandler2.sendMessage(grpresp);
            }

            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    switch (grpmsg2.what) {
                        case 2: {

                            String res="";
                            try {
                                // A failed GET leaves res empty, so it becomes "[]" below and
                                // parses to an empty array. result1 then stays empty, which ends
                                // in the final "Error to get response." toast.
                                res = CustomHttpClient.executeHttpGet(requestUrl);
                            } catch (Exception e) {
                                res="";
                                e.printStackTrace();
                            }

                            System.out.println("res=="+res);
                            // Closed before parsing, so the progress dialog goes away whatever the
                            // reply turns out to be.
                            progressDialog.dismiss();


                            // Brackets turn a single-object reply into a one-element array, e.g.
                            // {"Status":"True",...} becomes [{"Status":"True",...}]. If the reply
                            // holds several elements, the loop keeps the values of the last one.
                            res="["+res+"]";

                            String result1 = "";
                            String msg1 = "";
                            String data1 = "";
                            if (res != null && res.length() > 0) {
                                try {
                                    JSONArray ja = new JSONArray(res);
                                    JSONObject jo = null;
                                    for (int i = 0; i < ja.length(); i++) {
                                        jo = ja.getJSONObject(i);
                                        result1 = jo.getString("Status").trim();
                                        msg1 = jo.getString("Message").trim();
                                        data1 = jo.getString("Data").trim();
                                    }
                                } catch (Exception e) {
                                    // Reached when the reply is not a JSON object or lacks Status,
                                    // Message or Data; the raw text is shown and result1 is
                                    // cleared, so the outcome is treated as an error.
                                    result1 = "";
                                    Toast.makeText(contfrginquiry, "Error!!! " + res, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                result1 = "";
                                Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
                            }

                            // Outer Status "True" means the call went through. The Data text is
                            // then wrapped and parsed the same way to read its own Status.
                            if (result1.equalsIgnoreCase("True")) {
                                data1="["+data1+"]";

                                String dataStatus="";
                                try {
                                    JSONArray ja = new JSONArray(data1);
                                    JSONObject jo = null;
                                    for (int i = 0; i < ja.length(); i++) {
                                        jo = ja.getJSONObject(i);
                                        dataStatus = jo.getString("Status").trim();
                                    }
                                } catch (Exception e) {
                                    // If Data is not a JSON object, the exception text is shown
                                    // and dataStatus stays empty, which leads to the outer-Message
                                    // branch below.
                                    dataStatus = "";
                                    Toast.makeText(contfrginquiry, e.getMessage(), Toast.LENGTH_LONG).show();
                                }

                                // Inner Status "True" is a new enrollment and "False" a customer
                                // whose OTP is already pending; both open the OTP dialog. Any
                                // other value, including empty after a parse failure, shows the
                                // outer Message instead.
                                if(dataStatus.equalsIgnoreCase("True"))
                                {
                                    Toast.makeText(contfrginquiry, "Enrollment done. Verify customer using OTP.", Toast.LENGTH_LONG).show();

                                    showOTPdialog();
                                }else if(dataStatus.equalsIgnoreCase("False"))
                                {
                                    Toast.makeText(contfrginquiry, "OTP allready sent. Proceed verification with last OTP.", Toast.LENGTH_LONG).show();

                                    showOTPdialog();
                                }
                                else
                                {
                                    Toast.makeText(contfrginquiry, ""+msg1, Toast.LENGTH_LONG).show();
                                }

                            } else if (result1.equalsIgnoreCase("False")) {
                                // Outer Status "False": the server's Message is shown and no
                                // dialog opens.
                                Toast.makeText(contfrginquiry, ""+msg1, Toast.LENGTH_LONG).show();
                            }
                            else
                            {

                                // Covers an empty or unrecognised outer Status, for example after
                                // a failed GET or a reply that could not be parsed.
                                Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            };
        };
        t.start();
    }


    /**
     * Rebuilds the OTP dialog from scratch. Closing any previous one first keeps dialogs from
     * stacking when registration is submitted again. On the first call otpDialog is null, and the
     * empty catch swallows the resulting exception.
     */
    private void showOTPdialog() {
        try {
            otpDialog.dismiss();
        } catch (Exception ex) {

        }
        otpDialog = new Dialog(contfrginquiry);
        otpDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // requestWindowFeature has to run before setContentView, or Android throws.
        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater otpInflater = (LayoutInflater) contfrginquiry.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View otpView = otpInflater.inflate(R.layout.otp, null);
        otpDialog.setContentView(otpView);
        // Not cancelable, so back or a tap outside cannot close it; only the cancel and send
        // buttons or a new showOTPdialog call do.
        otpDialog.setCancelable(false);

        // Full width and content height, and the animation style, are set on the window; the views
        // are then read from otpView, since they belong to the dialog and not the activity layout.
        otpDialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        otpDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

        otpDialog.show();

        final EditText edtotp = (EditText) otpView.findViewById(R.id.edtotp);
        Button btnotpsend = (Button) otpView.findViewById(R.id.btnotpsend);
        Button btnotpcancel = (Button) otpView.findViewById(R.id.btnotpcancel);
        Button btnotpsendresend = (Button) otpView.findViewById(R.id.btnotpsendresend);


        btnotpsendresend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend reads the number from "valimob" rather than the form, so it targets the
                // number committed on submit even if the field was edited since. It uses the same
                // 10-character check as the form.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
                String valdmob = prefs.getString("valimob", "");
                if (valdmob.length() != 10) {
                    Toast.makeText(contfrginquiry, "Invalid Mobile No.", Toast.LENGTH_LONG).show();}
                else{
                    String parameter = new String("http://dmtservice.example/ReCharge/moneyTransfer.asmx/ResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>");
                    parameter = parameter.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                            .replaceAll("<validation_mobileno>", URLEncoder.encode(valdmob));
                    parameter = parameter.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);


                    System.out.println(parameter.replace("PinNo=" + AppUtils.RECHARGE_REQUEST_PIN, "PinNo=****"));

                    // Copied to a final local so the anonymous Thread and Handler below can
                    // capture it.
                    final String resendUrl=parameter;

                    final ProgressDialog progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();




                    // Same delayed-Handler pattern as doRequest. This handler only performs the
                    // GET, logs the raw reply and closes the progress dialog; no reply field is
                    // read and no toast is shown, so the user stays in the OTP dialog.
                    Thread t = new Thread() {
                        public void run() {
                            int timerdtve = 0;
                            while (timerdtve < 300) {
                                try {
                                    sleep(100);
                                    timerdtve += 100;
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                            Message grpresp = Message.obtain();
                            grpresp.what = 2;
                            String grptext = "done";
                            Bundle grpb = new Bundle();
                            grpb.putString("text", grptext);
                            grpresp.setData(grpb);
                            grpmessageHandler2.sendMessage(grpresp);
                        }

                        private Handler grpmessageHandler2 = new Handler() {

                            @Override
                            public void handleMessage(Message grpmsg2) {
                                super.handleMessage(grpmsg2);
                                switch (grpmsg2.what) {
                                    case 2: {

                                        String res="";
                                        try {
                                            res = CustomHttpClient.executeHttpGet(resendUrl);
                                        } catch (Exception e) {
                                            res="";
                                            e.printStackTrace();
                                        }

                                        System.out.println("res=="+res);
                                        progressDialog.dismiss();


                                    }
                                }
                            }
                        };
                    };
                    t.start();




                }
            }
        });
        btnotpsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty OTP is rejected; any non-empty text of any length is sent.
                String strotp = edtotp.getText().toString().trim();
                if (strotp.length() <= 0) {
                    Toast.makeText(contfrginquiry, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                } else {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
                    String valdmob = prefs.getString("valimob", "");
                    if (valdmob.length() != 10) {
                        Toast.makeText(contfrginquiry, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
                    } else {

                        String parameter = new String("http://dmtservice.example/ReCharge/moneyTransfer.asmx/VerifyCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&OTP=<otp>");
                        parameter = parameter.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                .replaceAll("<validation_mobileno>", URLEncoder.encode(valdmob));
                        // The OTP is URL-encoded like the customer number; all four placeholders
                        // are filled before logging.
                        parameter = parameter.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<otp>",URLEncoder.encode(strotp));


                        System.out.println(parameter.replace("PinNo=" + AppUtils.RECHARGE_REQUEST_PIN, "PinNo=****"));

                        try {
                            doRequestOTP(parameter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Closes the dialog right after the request is queued, before its reply
                        // arrives about 300 ms later. On a failed verification only a toast
                        // remains, and the OTP dialog reopens only through another successful
                        // registration submit.
                        otpDialog.dismiss();
                    }

                }


            }
        });
        btnotpcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; "valimob" keeps the number, so a later dialog
                // targets the same customer.
                otpDialog.dismiss();
            }
        });
    }

    /**
     * Follows the same steps as doRequest but sends VerifyCustomer. It also reads the nested
     * Data's Message alongside its Status and shows that to the user.
     */
    private void doRequestOTP(final String requestUrl) throws Exception {
        final ProgressDialog progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();




        Thread t = new Thread() {
            public void run() {
                int timerdtve = 0;
                while (timerdtve < 300) {
                    try {
                        sleep(100);
                        timerdtve += 100;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String grptext = "done";
                Bundle grpb = new Bundle();
                grpb.putString("text", grptext);
                grpresp.setData(grpb);
                grpmessageHandler2.sendMessage(grpresp);
            }

            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    switch (grpmsg2.what) {
                        case 2: {

                            String res="";
                            try {
                                res = CustomHttpClient.executeHttpGet(requestUrl);
                            } catch (Exception e) {
                                res="";
                                e.printStackTrace();
                            }

                            System.out.println("res=="+res);
                            progressDialog.dismiss();


                            // Same bracket wrapping as in doRequest; a failed GET again ends in
                            // the generic error toast.
                            res="["+res+"]";

                            String result1 = "";
                            String msg1 = "";
                            String data1 = "";
                            if (res != null && res.length() > 0) {
                                try {
                                    JSONArray ja = new JSONArray(res);
                                    JSONObject jo = null;
                                    for (int i = 0; i < ja.length(); i++) {
                                        jo = ja.getJSONObject(i);
                                        result1 = jo.getString("Status").trim();
                                        msg1 = jo.getString("Message").trim();
                                        data1 = jo.getString("Data").trim();
                                    }
                                } catch (Exception e) {
                                    result1 = "";
                                    Toast.makeText(contfrginquiry, "Error!!! " + res, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                result1 = "";
                                Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
                            }

                            if (result1.equalsIgnoreCase("True")) {
                                data1="["+data1+"]";

                                String dataStatus="",dataMessage="";
                                try {
                                    JSONArray ja = new JSONArray(data1);
                                    JSONObject jo = null;
                                    for (int i = 0; i < ja.length(); i++) {
                                        jo = ja.getJSONObject(i);
                                        dataStatus = jo.getString("Status").trim();
                                        dataMessage = jo.getString("Message").trim();
                                    }
                                } catch (Exception e) {
                                    dataStatus = "";
                                    Toast.makeText(contfrginquiry, e.getMessage(), Toast.LENGTH_LONG).show();
                                }

                                // Inner Status "True" means verified: the inner message is shown,
                                // this activity finishes and FragmentDMTAddBenificery starts.
                                // "False" shows the inner message and stays here with the OTP
                                // dialog already closed; anything else shows the outer Message.
                                if(dataStatus.equalsIgnoreCase("True"))
                                {
                                    Toast.makeText(contfrginquiry, ""+dataMessage, Toast.LENGTH_LONG).show();

                                    finish();
                                    Intent inte = new Intent(FragmentDMTRegistration.this,FragmentDMTAddBenificery.class);
                                    startActivity(inte);
                                }else if(dataStatus.equalsIgnoreCase("False"))
                                {
                                    Toast.makeText(contfrginquiry, ""+dataMessage, Toast.LENGTH_LONG).show();
                                }
                                else
                                {
                                    Toast.makeText(contfrginquiry, ""+msg1, Toast.LENGTH_LONG).show();
                                }

                            } else if (result1.equalsIgnoreCase("False")) {
                                Toast.makeText(contfrginquiry, ""+msg1, Toast.LENGTH_LONG).show();
                            }
                            else
                            {

                                Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            };
        };
        t.start();
    }


    /**
     * Mirrors the back icon: besides finishing, it opens FragmentDMTValidate with the backward
     * slide animations instead of only leaving this screen.
     */
    @Override
    public void onBackPressed() {
        finish();

        Intent homeScreenIntent = new Intent(FragmentDMTRegistration.this,FragmentDMTValidate.class);
        startActivity(homeScreenIntent);
        overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);

    }
}

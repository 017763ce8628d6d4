/*
 * Asks for a customer's mobile number, looks the customer up with ValidateCustomer_DMT1, and opens
 * either the beneficiary list or registration. The button saves the number under VALIDATE_MOB_PREF
 * and then schedules the lookup. The static getCustomer and readCustomer carry out the lookup and
 * are also called by FragmentDMTBenifiListNew. getCustomer reads the number from the preferences,
 * not from a parameter, so the number must be saved before it runs. readCustomer refills the
 * shared AppUtils.benificiaryListModels that the list screen displays.
 */
package com.mobile.bonrix.pay13.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.model.BenificiaryListModel;
import com.mobile.bonrix.pay13.utils.AppUtils;
import com.mobile.bonrix.pay13.utils.CustomHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDMTValidateNew extends Activity {

    private EditText dmtedtmobileno;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt_validate_new);
        // final so that the click listener can capture it.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        dmtedtmobileno = (EditText) findViewById(R.id.dmtedtmobileno);
        dmtedtmobileno.setText(prefs.getString(AppUtils.VALIDATE_MOB_PREF, ""));

        findViewById(R.id.dmtbtnvalidate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobval = dmtedtmobileno.getText().toString().trim();
                // Only the length is checked: the trimmed text must be exactly 10 characters.
                if (mobval.length() != 10) {
                    Toast.makeText(FragmentDMTValidateNew.this, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                } else {
                    // commit writes synchronously. That matters because getCustomer reads
                    // VALIDATE_MOB_PREF from the preferences rather than being given the number.
                    prefs.edit().putString(AppUtils.VALIDATE_MOB_PREF, mobval).commit();
                    doRequest();
                }
            }
        });
    }

    private void doRequest() {
        final Context context = this;
        final ProgressDialog progressDialog = ProgressDialog.show(context, "Sending Request!!!", "Please Wait...");
        // The Handler is bound to the calling thread's looper, so run executes on the UI thread
        // 300 ms later while the dialog is showing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String registered = readCustomer(context, getCustomer(context));
                progressDialog.dismiss();
                // There are three outcomes. "True" opens the beneficiary list and "False" opens
                // registration. Anything else, including "" after a failure, leaves the user here;
                // readCustomer has already shown a Toast in that case.
                if (registered.equalsIgnoreCase("True")) {
                    finish();
                    startActivity(new Intent(context, FragmentDMTBenifiListNew.class));
                } else if (registered.equalsIgnoreCase("False")) {
                    finish();
                    startActivity(new Intent(context, FragmentDMTRegistrationNew.class));
                }
            }
        }, 300);
    }

    // ValidateCustomer_DMT1 for the customer in pref valimob; the body, or "" on failure
    static String getCustomer(Context context) {
        String parameter = AppUtils.ValidateCustomer_DMT1.replace("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replace("<pinno>", AppUtils.RECHARGE_REQUEST_PIN)
                .replace("<validation_mobileno>", PreferenceManager.getDefaultSharedPreferences(context).getString(AppUtils.VALIDATE_MOB_PREF, ""));
        System.out.println(parameter);
        // Stays "" when the GET throws. readCustomer then parses "[]", and getJSONObject(0)
        // throws, which leads to its "Error to get response." Toast.
        String res = "";
        try {
            res = CustomHttpClient.executeHttpGet(parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("res==" + res);
        return res;
    }

    // Stores remitterId and fills AppUtils.benificiaryListModels from a ValidateCustomer_DMT1 reply;
    // returns Data.Registered, or "" after a Toast
    static String readCustomer(Context context, String res) {
        try {
            // Wrapping the body in brackets and taking element 0 reads a single JSON object. For
            // example, {"Status":"True",...} becomes [{"Status":"True",...}].
            JSONObject jo = new JSONArray("[" + res + "]").getJSONObject(0);
            // On a non-"True" Status the server's Message is shown and "" is returned, and the
            // shared list is left untouched.
            if (!jo.getString("Status").trim().equalsIgnoreCase("True")) {
                Toast.makeText(context, "" + jo.getString("Message").trim(), Toast.LENGTH_LONG).show();
                return "";
            }
            // Data is a string that holds JSON and is parsed a second time.
            JSONObject data = new JSONObject(jo.getString("Data"));
            // RemitterId is saved, or "" if it is absent.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(AppUtils.remitterId_PREF, data.optString("RemitterId").trim()).commit();
            // The list is emptied before it is filled. If a later step throws, it keeps only the
            // models added so far.
            AppUtils.benificiaryListModels.clear();
            JSONArray ja = data.optJSONArray("Beneficiaries");
            // The null check means that a missing Beneficiaries key gives an empty list rather
            // than an error.
            for (int i = 0; ja != null && i < ja.length(); i++) {
                JSONObject b = ja.getJSONObject(i);
                BenificiaryListModel model = new BenificiaryListModel();
                model.setRecipientId(b.optString("BeneficiaryId"));
                model.setName(b.optString("Name"));
                model.setMobile(b.optString("Mobile"));
                model.setBankName(b.optString("BankName"));
                model.setAccountNo(b.optString("AccountNo"));
                model.setIfsc(b.optString("Ifsc"));
                AppUtils.benificiaryListModels.add(model);
            }
            // Registered is required. If it is missing, the exception returns "" after a Toast,
            // even though the list has already been refilled.
            return data.getString("Registered").trim();
        } catch (Exception e) {
            Toast.makeText(context, "Error to get response.", Toast.LENGTH_LONG).show();
            return "";
        }
    }
}

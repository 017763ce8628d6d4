package com.mobile.bonrix.pay13.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.adapter.BenificiaryTransactionAdapter;
import com.mobile.bonrix.pay13.model.BenoficiaryTransactionModel;
import com.mobile.bonrix.pay13.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDMTValidate extends DmtRequestActivity {

    private static final int GATEWAY = 1, VALIDATE = 2, TRANSACTIONS = 3;
    private EditText dmtedtmobileno;
    private Button dmtbtnaddbenif;
    private RecyclerView dmtrvtransactions;
    private SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt_validate);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        dmtedtmobileno = (EditText) findViewById(R.id.dmtedtmobileno);
        dmtbtnaddbenif = (Button) findViewById(R.id.dmtbtnaddbenif);
        dmtrvtransactions = (RecyclerView) findViewById(R.id.dmtrvtransactions);
        dmtrvtransactions.setLayoutManager(new LinearLayoutManager(this));
        dmtedtmobileno.setText(prefs.getString(AppUtils.VALIDATE_MOB_PREF, ""));

        findViewById(R.id.dmtbtnvalidate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobval = dmtedtmobileno.getText().toString().trim();
                if (mobval.length() != 10) {
                    Toast.makeText(FragmentDMTValidate.this, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                } else {
                    prefs.edit().putString(AppUtils.VALIDATE_MOB_PREF, mobval).commit();
                    dmtbtnaddbenif.setVisibility(View.GONE);
                    dmtrvtransactions.setVisibility(View.GONE);
                    request(VALIDATE, url(AppUtils.Validate_Cust_DMT2, mobval));
                }
            }
        });

        dmtbtnaddbenif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(new Intent(FragmentDMTValidate.this, FragmentDMTAddBenificery.class));
            }
        });

        request(GATEWAY, url(AppUtils.Check_DMR_Status, ""));
    }

    private String url(String pattern, String mobval) {
        return pattern.replace("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replace("<pinno>", AppUtils.RECHARGE_REQUEST_PIN)
                .replace("<validation_mobileno>", mobval);
    }

    @Override
    void reply(int what, JSONObject jo, String msg1, String res) {
        try {
            if (what == GATEWAY) {
                if (jo.getString("Data").trim().equalsIgnoreCase("insmoneytransfer")) {
                    finish();
                    startActivity(new Intent(this, FragmentDMTValidateNew.class));
                }
            } else if (what == VALIDATE) {
                String registered = new JSONObject(jo.getString("Data")).getString("Status").trim();
                if (registered.equalsIgnoreCase("True")) {
                    dmtbtnaddbenif.setVisibility(View.VISIBLE);
                    request(TRANSACTIONS, url(AppUtils.TransactionList_DMT2, prefs.getString(AppUtils.VALIDATE_MOB_PREF, "")));
                } else {
                    finish();
                    startActivity(new Intent(this, FragmentDMTRegistration.class));
                }
            } else {
                ArrayList<BenoficiaryTransactionModel> list = new ArrayList<>();
                JSONArray ja = jo.getJSONArray("Data");
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject row = ja.getJSONObject(i);
                    BenoficiaryTransactionModel model = new BenoficiaryTransactionModel();
                    model.setRecipientId(row.optString("RecipientId"));
                    model.setRecipient_name(row.optString("Recipient_name"));
                    model.setCreatedDate(row.optString("CreatedDate"));
                    model.setAccountno(row.optString("Accountno"));
                    model.setIfsc(row.optString("Ifsc"));
                    model.setAmount(row.optString("Amount"));
                    model.setServiceName(row.optString("ServiceName"));
                    model.setRechargeId(row.optString("RechargeId"));
                    model.setTransactionId(row.optString("TransactionId"));
                    model.setTransactionStatus(row.optString("TransactionStatus"));
                    list.add(model);
                }
                if (list.isEmpty()) {
                    Toast.makeText(this, "Data Not Found", Toast.LENGTH_SHORT).show();
                }
                dmtrvtransactions.setAdapter(new BenificiaryTransactionAdapter(list, this));
                dmtrvtransactions.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Toast.makeText(this, "Error!!! " + res, Toast.LENGTH_LONG).show();
        }
    }
}

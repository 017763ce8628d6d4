/*
 * Validates a customer's mobile number against the DMT2 service and shows that customer's
 * beneficiaries and past transfers. Each call to request or askAmount carries one of the codes
 * below, and reply uses that code to pick a branch. The flow starts with a gateway check that may
 * hand over to FragmentDMTValidateNew. Validating a number either loads beneficiaries and
 * transactions or sends the user to registration. A completed send refreshes the transactions. The
 * number is kept under VALIDATE_MOB_PREF, and later requests read it back from there.
 */
package com.mobile.bonrix.pay13.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.adapter.BenificiaryTransactionAdapter;
import com.mobile.bonrix.pay13.model.BenificiaryListModel;
import com.mobile.bonrix.pay13.model.BenoficiaryTransactionModel;
import com.mobile.bonrix.pay13.utils.AppUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDMTValidate extends DmtRequestActivity {

    /**
     * These are the request codes that come back as `what` in reply. TRANSACTIONS has no branch of
     * its own: any code other than GATEWAY, VALIDATE, BENEFICIARIES or SEND is handled as a
     * transaction list.
     */
    private static final int GATEWAY = 1, VALIDATE = 2, TRANSACTIONS = 3, BENEFICIARIES = 4, SEND = 5;
    private EditText dmtedtmobileno;
    private Button dmtbtnaddbenif;
    private ListView dmtlvbenif;
    private RecyclerView dmtrvtransactions;
    /**
     * Holds the models behind the rows of dmtlvbenif, in the same order. It is emptied and
     * refilled on each BENEFICIARIES reply.
     */
    private final ArrayList<BenificiaryListModel> beneficiaries = new ArrayList<>();
    private SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt_validate);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        dmtedtmobileno = (EditText) findViewById(R.id.dmtedtmobileno);
        dmtbtnaddbenif = (Button) findViewById(R.id.dmtbtnaddbenif);
        dmtlvbenif = (ListView) findViewById(R.id.dmtlvbenif);
        dmtrvtransactions = (RecyclerView) findViewById(R.id.dmtrvtransactions);
        dmtrvtransactions.setLayoutManager(new LinearLayoutManager(this));
        // Prefills the last saved number, or "" if none has been saved.
        dmtedtmobileno.setText(prefs.getString(AppUtils.VALIDATE_MOB_PREF, ""));

        findViewById(R.id.dmtbtnvalidate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobval = dmtedtmobileno.getText().toString().trim();
                // Only the length is checked: the trimmed text must be exactly 10 characters.
                if (mobval.length() != 10) {
                    Toast.makeText(FragmentDMTValidate.this, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                } else {
                    // commit writes synchronously, so the BENEFICIARIES and TRANSACTIONS requests
                    // issued after VALIDATE read this number from the preferences.
                    prefs.edit().putString(AppUtils.VALIDATE_MOB_PREF, mobval).commit();
                    // Hides the results of any earlier number until the new replies arrive.
                    dmtbtnaddbenif.setVisibility(View.GONE);
                    dmtlvbenif.setVisibility(View.GONE);
                    dmtrvtransactions.setVisibility(View.GONE);
                    request(VALIDATE, url(AppUtils.Validate_Cust_DMT2, mobval));
                }
            }
        });

        dmtbtnaddbenif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen finishes before the add screen starts, so it does not stay
                // underneath it.
                finish();
                startActivity(new Intent(FragmentDMTValidate.this, FragmentDMTAddBenificery.class));
            }
        });

        dmtlvbenif.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes beneficiaries, which matches the row order built in the
                // BENEFICIARIES branch.
                BenificiaryListModel model = beneficiaries.get(position);
                // url is given "" because this template needs only the agent number and PIN from
                // it. The beneficiary fields are then inserted, with the bank name and recipient
                // name URL-encoded. The recipient type is fixed to "acc_ifsc" and the channel to
                // "2".
                askAmount(SEND, url(AppUtils.TransferMoney_DMT2, "").replace("<pinno2>", AppUtils.RECHARGE_REQUEST_PIN)
                        .replace("<ifsccd>", model.getIfsc()).replace("<bnknm>", URLEncoder.encode(model.getBankName()))
                        .replace("<rid>", model.getRecipientId()).replace("<rmob>", model.getMobile())
                        .replace("<rname>", URLEncoder.encode(model.getName())).replace("<raccno>", model.getAccountNo())
                        .replace("<rtyp>", "acc_ifsc").replace("<chnl>", "2"));
            }
        });

        // The gateway check runs on every creation, before the user can enter anything.
        request(GATEWAY, url(AppUtils.Check_DMR_Status, ""));
    }

    /**
     * Replaces only the agent number, the PIN and the customer number. Any other placeholder is
     * left for the caller to fill.
     */
    private String url(String pattern, String mobval) {
        return pattern.replace("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replace("<pinno>", AppUtils.RECHARGE_REQUEST_PIN)
                .replace("<validation_mobileno>", mobval);
    }

    @Override
    void reply(int what, JSONObject jo, String message, String res) {
        // Any parse failure, such as a missing "Data" or a value of the wrong type, ends in the
        // catch below, which shows the raw reply.
        try {
            if (what == GATEWAY) {
                // Data is trimmed and compared ignoring case. Any value other than
                // "insmoneytransfer" keeps the user on this screen.
                if (jo.getString("Data").trim().equalsIgnoreCase("insmoneytransfer")) {
                    finish();
                    startActivity(new Intent(this, FragmentDMTValidateNew.class));
                }
            } else if (what == VALIDATE) {
                // Data arrives as a string that holds JSON, so it is parsed a second time to read
                // Status.
                String registered = new JSONObject(jo.getString("Data")).getString("Status").trim();
                if (registered.equalsIgnoreCase("True")) {
                    dmtbtnaddbenif.setVisibility(View.VISIBLE);
                    // Both requests go out together. Each reply branch updates only its own view,
                    // so they may arrive in either order.
                    request(BENEFICIARIES, url(AppUtils.BeneficiaryList_DMT2, prefs.getString(AppUtils.VALIDATE_MOB_PREF, "")));
                    request(TRANSACTIONS, url(AppUtils.TransactionList_DMT2, prefs.getString(AppUtils.VALIDATE_MOB_PREF, "")));
                } else {
                    // Any Status other than "True", not only "False", leads to registration.
                    finish();
                    startActivity(new Intent(this, FragmentDMTRegistration.class));
                }
            } else if (what == BENEFICIARIES) {
                // The list is cleared first, so validating again does not append duplicate
                // beneficiaries.
                beneficiaries.clear();
                ArrayList<String> rows = new ArrayList<>();
                JSONArray ja = jo.getJSONArray("Data");
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject row = ja.getJSONObject(i);
                    BenificiaryListModel model = new BenificiaryListModel();
                    // optString gives "" for a missing key, so a partial record produces a row
                    // with blank parts instead of an error.
                    model.setRecipientId(row.optString("RecipientId"));
                    model.setName(row.optString("Recipient_name"));
                    model.setMobile(row.optString("RecipientMobile"));
                    model.setBankName(row.optString("BankName"));
                    model.setAccountNo(row.optString("Accountno"));
                    model.setIfsc(row.optString("Ifsc"));
                    beneficiaries.add(model);
                    rows.add(model.getName() + "\n" + model.getBankName() + "\nA/c " + model.getAccountNo() + "\nIFSC " + model.getIfsc());
                }
                dmtlvbenif.setAdapter(new ArrayAdapter<String>(this, R.layout.dmt_row, rows));
                dmtlvbenif.setVisibility(View.VISIBLE);
            } else if (what == SEND) {
                // After a send, the server message is shown and only the transaction list is
                // reloaded; the beneficiary list stays as it was.
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                request(TRANSACTIONS, url(AppUtils.TransactionList_DMT2, prefs.getString(AppUtils.VALIDATE_MOB_PREF, "")));
            } else {
                // Handles TRANSACTIONS: each element of the Data array becomes one transaction
                // model.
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
                // An empty reply still installs an adapter with no rows, which clears any earlier
                // transactions from view.
                if (list.isEmpty()) {
                    Toast.makeText(this, "Data Not Found", Toast.LENGTH_SHORT).show();
                }
                dmtrvtransactions.setAdapter(new BenificiaryTransactionAdapter(list, this));
                dmtrvtransactions.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // The raw response text is appended so the server's reply can be seen.
            Toast.makeText(this, "Error!!! " + res, Toast.LENGTH_LONG).show();
        }
    }
}

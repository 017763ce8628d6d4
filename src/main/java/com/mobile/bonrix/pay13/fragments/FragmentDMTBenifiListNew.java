/*
 * Lists the beneficiaries held in the shared AppUtils.benificiaryListModels, then refreshes that
 * list from the server and lets the user pick a beneficiary to send money to. The list is drawn
 * once at start from whatever it already holds. 300 ms later, FragmentDMTValidateNew.getCustomer
 * and readCustomer refill it, and it is drawn again. Tapping a row fills the SendMoney_DMT1
 * template with that beneficiary's details and passes it to askAmount with request code 0. Every
 * reply is shown only as a Toast of its message.
 */
package com.mobile.bonrix.pay13.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.model.BenificiaryListModel;
import com.mobile.bonrix.pay13.utils.AppUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class FragmentDMTBenifiListNew extends DmtRequestActivity {

    /**
     * Rows line up index for index with AppUtils.benificiaryListModels, because showList adds one
     * row per model in list order; the click handler depends on that.
     */
    private ListView dmtlvbenif;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt_benifi_list_new);
        dmtlvbenif = (ListView) findViewById(R.id.dmtlvbenif);
        // Shows the list as it stands, for example as FragmentDMTValidateNew filled it, before the
        // delayed refresh below replaces it.
        showList();
        dmtlvbenif.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is used directly as an index into the shared list, so the
                // list must not change between a showList call and the click.
                BenificiaryListModel model = AppUtils.benificiaryListModels.get(position);
                // Both "<pinno>" and "<pin>" receive the PIN, and the transfer type is fixed to
                // IMPS. The name and bank name are URL-encoded, so "A Shah" becomes "A+Shah". The
                // other fields are inserted as they are.
                askAmount(0, AppUtils.SendMoney_DMT1.replace("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                        .replace("<pinno>", AppUtils.RECHARGE_REQUEST_PIN).replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
                        .replace("<validation_mobileno>", PreferenceManager.getDefaultSharedPreferences(FragmentDMTBenifiListNew.this)
                                .getString(AppUtils.VALIDATE_MOB_PREF, ""))
                        .replace("<tfrtyp>", "IMPS").replace("<benid>", model.getRecipientId())
                        .replace("<rname>", URLEncoder.encode(model.getName())).replace("<rmob>", model.getMobile())
                        .replace("<banknm>", URLEncoder.encode(model.getBankName())).replace("<raccno>", model.getAccountNo())
                        .replace("<ifsccd>", model.getIfsc()));
            }
        });

        findViewById(R.id.dmtbtnaddbenif).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen finishes before the add-beneficiary screen starts, so it does not
                // stay underneath it.
                finish();
                startActivity(new Intent(FragmentDMTBenifiListNew.this, FragmentDMTAddBenificeryNew.class));
            }
        });

        // The dialog is shown now and dismissed inside the delayed run, once the customer lookup
        // has returned.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "Sending Request!!!", "Please Wait...");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // getCustomer performs the GET and returns the body, or "" on failure.
                // readCustomer clears and refills the shared list and returns Data.Registered, or
                // "" after showing its own Toast.
                String registered = FragmentDMTValidateNew.readCustomer(FragmentDMTBenifiListNew.this,
                        FragmentDMTValidateNew.getCustomer(FragmentDMTBenifiListNew.this));
                progressDialog.dismiss();
                // The list is redrawn because readCustomer has just rebuilt the models behind it.
                showList();
                // "Data Not Found" appears only when the reply parsed but held no beneficiaries.
                // On a failed reply registered is "", and readCustomer has already shown a Toast.
                if (registered.length() > 0 && AppUtils.benificiaryListModels.isEmpty())
                    Toast.makeText(FragmentDMTBenifiListNew.this, "Data Not Found", Toast.LENGTH_SHORT).show();
            }
        }, 300);
    }

    @Override
    void reply(int what, JSONObject jo, String message, String res) {
        // Only the message is used; the request code, the JSON and the raw text are ignored.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    private void showList() {
        ArrayList<String> rows = new ArrayList<>();
        for (BenificiaryListModel model : AppUtils.benificiaryListModels)
            rows.add(model.getName() + "\n" + model.getBankName() + "\nA/c " + model.getAccountNo() + "\nIFSC " + model.getIfsc());
        dmtlvbenif.setAdapter(new ArrayAdapter<String>(this, R.layout.dmt_row, rows));
    }
}

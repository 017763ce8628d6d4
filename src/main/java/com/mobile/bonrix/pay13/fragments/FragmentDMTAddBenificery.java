/*
 * Add-beneficiary screen for money transfer. It fills a bank spinner from the shared
 * AppUtils.allbanklist and fetches the bank list only when that list is empty. It then checks the
 * form and sends the add request. Both requests go through DmtRequestActivity, and reply tells
 * them apart by the BANKS or ADD code. Spinner position 0 is a SELECT BANK prompt, so spinner
 * position n maps to allbanklist index n - 1. Pressing back, or a successful add, closes this
 * screen and opens the validate screen.
 */
package com.mobile.bonrix.pay13.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.model.BankBean;
import com.mobile.bonrix.pay13.utils.AppUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDMTAddBenificery extends DmtRequestActivity {

    /**
     * These are the request codes passed to request and received back in reply.
     */
    private static final int BANKS = 1, ADD = 2;
    private Spinner dmtspinbank;
    private EditText dmtedtmobilenoadd, dmtedtaccname, dmtedtaccno, dmtedtifsc;
    private SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt_add_benificery);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        dmtspinbank = (Spinner) findViewById(R.id.dmtspinbank);
        dmtedtmobilenoadd = (EditText) findViewById(R.id.dmtedtmobilenoadd);
        dmtedtaccname = (EditText) findViewById(R.id.dmtedtaccname);
        dmtedtaccno = (EditText) findViewById(R.id.dmtedtaccno);
        dmtedtifsc = (EditText) findViewById(R.id.dmtedtifsc);
        // The mobile field is prefilled from the number saved under VALIDATE_MOB_PREF; the same
        // preference is read again when the form is submitted.
        dmtedtmobilenoadd.setText(prefs.getString(AppUtils.VALIDATE_MOB_PREF, ""));

        // The cached banks are shown first; when the list is already filled, no request is made
        // and the spinner is ready at once.
        showBanks();
        // The bank list is a static shared list, so one fetch serves later openings of this screen
        // for as long as the process lives.
        if (AppUtils.allbanklist.size() <= 0)
            request(BANKS, AppUtils.Banklist_DMT2.replace("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                    .replace("<pinno>", AppUtils.RECHARGE_REQUEST_PIN));

        findViewById(R.id.dmtbtnsubmitadd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int bank = dmtspinbank.getSelectedItemPosition();
                String mobval = dmtedtmobilenoadd.getText().toString().trim();
                String accnm = dmtedtaccname.getText().toString().trim();
                String accno = dmtedtaccno.getText().toString().trim();
                String ifsc = dmtedtifsc.getText().toString().trim();
                String valdmob = prefs.getString(AppUtils.VALIDATE_MOB_PREF, "");
                // Checks run in order and stop at the first failure with a toast: a bank is
                // chosen, both mobiles are 10 characters long, the name has at least 2 characters,
                // the account number at least 6, and the IFSC at least 5. Position 0 is the
                // prompt, so any position above 0 is a real bank.
                if (bank <= 0) {
                    Toast.makeText(FragmentDMTAddBenificery.this, "Select Bank.", Toast.LENGTH_SHORT).show();
                } else if (mobval.length() != 10 || valdmob.length() != 10) {
                    Toast.makeText(FragmentDMTAddBenificery.this, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                } else if (accnm.length() <= 1) {
                    Toast.makeText(FragmentDMTAddBenificery.this, "Invalid Account Name.", Toast.LENGTH_SHORT).show();
                } else if (accno.length() <= 5) {
                    Toast.makeText(FragmentDMTAddBenificery.this, "Invalid Account Number.", Toast.LENGTH_SHORT).show();
                } else if (ifsc.length() <= 4) {
                    Toast.makeText(FragmentDMTAddBenificery.this, "Invalid IFSC Code.", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the account name is URL-encoded; the other values go in as typed. bank
                    // - 1 maps the spinner position back to allbanklist, so for example position 3
                    // is index 2.
                    request(ADD, AppUtils.AddBeneficiary_DMT2.replace("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                            .replace("<pinno>", AppUtils.RECHARGE_REQUEST_PIN)
                            .replace("<ifsccd>", ifsc)
                            .replace("<validation_mobileno>", mobval)
                            .replace("<accname>", URLEncoder.encode(accnm))
                            .replace("<validation_mobileno2>", valdmob)
                            .replace("<accno>", accno)
                            .replace("<bnkcd>", AppUtils.allbanklist.get(bank - 1).getShortCode()));
                }
            }
        });
    }

    private void showBanks() {
        ArrayList<String> names = new ArrayList<>();
        names.add("SELECT BANK");
        for (BankBean bb : AppUtils.allbanklist)
            names.add(bb.getBankName());
        // This ArrayAdapter constructor takes no text view id, so R.layout.spinner's root view
        // must itself be a TextView.
        dmtspinbank.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner, names));
    }

    @Override
    void reply(int what, JSONObject jo, String message, String res) {
        // On success the server's message is shown, and the screen leaves through onBackPressed,
        // which opens the validate screen.
        if (what == ADD) {
            Toast.makeText(this, "" + message, Toast.LENGTH_LONG).show();
            onBackPressed();
        } else {
            try {
                // The cached list is cleared before parsing, so a failure partway leaves only the
                // banks read so far. If none were read, the list stays empty, and the next opening
                // fetches it again.
                AppUtils.allbanklist.clear();
                JSONArray ja = jo.getJSONArray("Data");
                for (int i = 0; i < ja.length(); i++) {
                    BankBean bb = new BankBean();
                    bb.setBankName(ja.getJSONObject(i).getString("BankName").trim());
                    bb.setShortCode(ja.getJSONObject(i).getString("BankCode").trim());
                    AppUtils.allbanklist.add(bb);
                }
            } catch (Exception e) {
                Toast.makeText(this, "Error!!! " + res, Toast.LENGTH_LONG).show();
            }
            // The spinner is rebuilt even after an error and shows whatever the list now holds.
            showBanks();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing and then starting FragmentDMTValidate replaces the default back behaviour, and
        // the slide animations apply to that switch.
        finish();
        startActivity(new Intent(this, FragmentDMTValidate.class));
        overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
    }
}

package com.mobile.bonrix.pay13.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.model.BenificiaryListModel;
import com.mobile.bonrix.pay13.utils.AppUtils;

import java.util.ArrayList;

public class FragmentDMTBenifiListNew extends Activity {

    private ListView dmtlvbenif;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt_benifi_list_new);
        dmtlvbenif = (ListView) findViewById(R.id.dmtlvbenif);
        showList();

        findViewById(R.id.dmtbtnaddbenif).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(new Intent(FragmentDMTBenifiListNew.this, FragmentDMTAddBenificeryNew.class));
            }
        });

        final ProgressDialog progressDialog = ProgressDialog.show(this, "Sending Request!!!", "Please Wait...");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String registered = FragmentDMTValidateNew.readCustomer(FragmentDMTBenifiListNew.this,
                        FragmentDMTValidateNew.getCustomer(FragmentDMTBenifiListNew.this));
                progressDialog.dismiss();
                showList();
                if (registered.length() > 0 && AppUtils.benificiaryListModels.isEmpty())
                    Toast.makeText(FragmentDMTBenifiListNew.this, "Data Not Found", Toast.LENGTH_SHORT).show();
            }
        }, 300);
    }

    private void showList() {
        ArrayList<String> rows = new ArrayList<>();
        for (BenificiaryListModel model : AppUtils.benificiaryListModels)
            rows.add(model.getName() + "\n" + model.getBankName() + "\nA/c " + model.getAccountNo() + "\nIFSC " + model.getIfsc());
        dmtlvbenif.setAdapter(new ArrayAdapter<String>(this, R.layout.dmt_row, rows));
    }
}

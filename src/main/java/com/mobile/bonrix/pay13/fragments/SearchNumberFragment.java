/*
 * Looks up past recharges for one number and lists them. The search button runs search, which
 * checks the entered number and passes a URL to GetTask that carries the account's mobile number,
 * PIN and the searched number. The reply goes to showRows, which parses its "Data" array into
 * ModelClassRechargeReport rows and binds them to the list with a two-line row. The etNumber and
 * listView fields are set in onCreateView and read later by search and showRows.
 */
package com.mobile.bonrix.pay13.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.model.ModelClassRechargeReport;
import com.mobile.bonrix.pay13.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchNumberFragment extends BaseFragment {

    /**
     * Indexed by a row's integer Status: 0 shows Success, 1 shows Fail and 2 shows Requested. Any
     * other value shows nothing.
     */
    private static final String[] STATUS = {"Success", "Fail", "Requested"};
    private EditText etNumber;
    private ListView listView;

    public SearchNumberFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_number, container, false);
        AppUtils.position = 5;
        etNumber = (EditText) view.findViewById(R.id.et_search_number);
        listView = (ListView) view.findViewById(R.id.lv_list);
        view.findViewById(R.id.btn_search_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        return view;
    }

    private void search() {
        String number = etNumber.getText().toString().trim();
        // matches requires the whole trimmed text to be exactly ten digits. Input such as "98765
        // 43210" or "+919876543210" is refused with a toast, and no request is made.
        if (!number.matches("[0-9]{10}")) {
            Toast.makeText(getActivity(), "Please enter a 10 digit number.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The overridden onReply hands the server's text to showRows. The number needs no URL
        // encoding because the check above lets through only digits.
        new GetTask(getActivity()) {
            @Override
            void onReply(String res) {
                showRows(res);
            }
        }.execute("http://portal.example/ReCharge/AndroidApi.asmx/SearchNumber?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO
                + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN + "&Number=" + number);
    }

    /**
     * A missing or non-numeric field gives a default instead of an error: optString gives "",
     * optDouble gives NaN and optInt gives 0. Status defaults to -1 so that a row without a status
     * shows no status word. If the reply is not an object with a "Data" array, or an element is
     * not an object, the JSONException is printed and only the rows parsed before it are kept.
     */
    private void showRows(String res) {
        ArrayList<ModelClassRechargeReport> rows = new ArrayList<>();
        try {
            JSONArray data = new JSONObject(res).getJSONArray("Data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject o = data.getJSONObject(i);
                ModelClassRechargeReport m = new ModelClassRechargeReport();
                m.setId(o.optInt("Id"));
                m.setServiceName(o.optString("ServiceName"));
                m.setMobileNo(o.optString("MobileNo"));
                m.setRechargeType(o.optString("RechargeType"));
                m.setRequestDate(o.optString("RequestDate"));
                m.setTransactionId(o.optString("TransactionId"));
                m.setOpeningBal(o.optDouble("OpeningBal"));
                m.setAmount(o.optDouble("Amount"));
                m.setClosingBal(o.optDouble("ClosingBal"));
                m.setStatus(o.optInt("Status", -1));
                rows.add(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter is still set when the list is empty, so a search with no results also clears
        // the rows of an earlier search.
        if (rows.isEmpty()) {
            Toast.makeText(listView.getContext(), "Data Not Found", Toast.LENGTH_SHORT).show();
        }
        // ArrayAdapter needs a TextView id to fill with each item's toString. getView lets it fill
        // that view, then overwrites the title and the detail text.
        listView.setAdapter(new ArrayAdapter<ModelClassRechargeReport>(listView.getContext(), R.layout.row_two_text, R.id.tv_row_title, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ModelClassRechargeReport m = getItem(position);
                // The range check rejects the -1 of a missing Status and any code past STATUS. For
                // example, Status 5 gives an empty status word instead of an
                // ArrayIndexOutOfBoundsException.
                int s = m.getStatus();
                ((TextView) v.findViewById(R.id.tv_row_title)).setText(m.getMobileNo() + "    Rs. " + m.getAmount()
                        + "    " + (s >= 0 && s < STATUS.length ? STATUS[s] : ""));
                ((TextView) v.findViewById(R.id.tv_row_detail)).setText(m.getServiceName() + " " + m.getRechargeType()
                        + "\nRecharge Id : " + m.getId() + "    Txn Id : " + m.getTransactionId()
                        + "\nDate : " + m.getRequestDate()
                        + "\nOpening : " + m.getOpeningBal() + "    Closing : " + m.getClosingBal());
                return v;
            }
        });
    }

    /**
     * Hides both tab bars, which the reports screen shows. Needs a BaseNavigationActivity host.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText("Search Number");
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }
}

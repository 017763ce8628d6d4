/*
 * Fetches the agent's payment requests with a GET and lists them in two-line rows. The reply must
 * be a JSON object with a "Data" array. Each element becomes a PaymentRequestListModel with a
 * 1-based serial number, and a custom ArrayAdapter formats a title and a detail block for each
 * row. An empty result shows "Data Not Found" and leaves the list without an adapter.
 */
package com.mobile.bonrix.pay13.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.model.PaymentRequestListModel;
import com.mobile.bonrix.pay13.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentRequestFragment extends BaseFragment {

    private ListView listView;

    public PaymentRequestFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_list, container, false);
        // Records this screen in the shared static AppUtils.position.
        AppUtils.position = 22;
        listView = (ListView) view.findViewById(R.id.lv_list);
        // The agent number and PIN are appended to the query string without URL encoding.
        new GetTask(getActivity()) {
            @Override
            void onReply(String res) {
                showRows(res);
            }
        }.execute("http://portal.example/ReCharge/AndroidApi.asmx/PaymentRequestList?MobileNo="
                + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN);
        return view;
    }

    private void showRows(String res) {
        ArrayList<PaymentRequestListModel> rows = new ArrayList<>();
        try {
            // A malformed element ends the loop early, and the rows read before it are still
            // listed.
            JSONArray data = new JSONObject(res).getJSONArray("Data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject o = data.getJSONObject(i);
                PaymentRequestListModel m = new PaymentRequestListModel();
                // The serial number starts at 1, so the first element is shown as "1.".
                m.setI(String.valueOf(i + 1));
                m.setId(o.optString("Id"));
                m.setParentBankDetails(o.optString("parentBankDetails"));
                m.setChildBankName(o.optString("ChildBankName"));
                m.setChildAccountNo(o.optString("ChildAccountNo"));
                m.setTransferId(o.optString("TransferId"));
                m.setPaymentType(o.optString("PaymentType"));
                m.setAmount(o.optString("Amount"));
                m.setRemark(o.optString("Remark"));
                m.setCreatedDate(o.optString("CreatedDate"));
                m.setPaymetStatus(o.optString("PaymetStatus"));
                rows.add(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty result shows a Toast and returns before any adapter is set.
        if (rows.isEmpty()) {
            Toast.makeText(listView.getContext(), "Data Not Found", Toast.LENGTH_SHORT).show();
            return;
        }
        // super.getView inflates or reuses the row and writes the model's toString into
        // tv_row_title. The override then replaces that text with its own.
        listView.setAdapter(new ArrayAdapter<PaymentRequestListModel>(listView.getContext(), R.layout.row_two_text, R.id.tv_row_title, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                PaymentRequestListModel m = getItem(position);
                ((TextView) v.findViewById(R.id.tv_row_title)).setText(m.getI() + ".  Rs. " + m.getAmount() + "    " + m.getPaymetStatus());
                ((TextView) v.findViewById(R.id.tv_row_detail)).setText("Request Id : " + m.getId() + "    Type : " + m.getPaymentType()
                        + "\nFrom : " + m.getChildBankName() + " " + m.getChildAccountNo()
                        + "\nTo : " + m.getParentBankDetails()
                        + "\nTransfer Id : " + m.getTransferId()
                        + "\nRemark : " + m.getRemark()
                        + "\nDate : " + m.getCreatedDate());
                return v;
            }
        });
    }

    /**
     * The casts require the host activity to be a BaseNavigationActivity. The method sets the
     * title and hides both tab bars.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText("Payment Request");
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }
}

/*
 * Requests the account's daily statement as soon as the view is built and lists it, one row per
 * day. onCreateView gives GetTask a URL with the account's mobile number and PIN. showRows reads
 * the reply's "Data" array into DailyStatementsModel rows and shows each row as a date title over
 * a block of balances and in/out amounts. No user input is needed, so every new view sends a new
 * request.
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
import com.mobile.bonrix.pay13.model.DailyStatementsModel;
import com.mobile.bonrix.pay13.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatementFragment extends BaseFragment {

    private ListView listView;

    public StatementFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_list, container, false);
        AppUtils.position = 12;
        listView = (ListView) view.findViewById(R.id.lv_list);
        // listView is assigned just above because showRows writes to it when the reply arrives.
        new GetTask(getActivity()) {
            @Override
            void onReply(String res) {
                showRows(res);
            }
        }.execute("http://portal.example/ReCharge/AndroidApi.asmx/DailyStatement?MobileNo="
                + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN);
        return view;
    }

    private void showRows(String res) {
        ArrayList<DailyStatementsModel> rows = new ArrayList<>();
        // If the reply is not a JSON object holding a "Data" array, or an element is not an
        // object, the exception is printed and the rows read before it are kept.
        try {
            JSONArray data = new JSONObject(res).getJSONArray("Data");
            for (int i = 0; i < data.length(); i++) {
                // Keys are case-sensitive and must match the reply exactly: "CreatedDate" and
                // "Bookingin" start with a capital and the others are lowercase. A key spelled
                // differently gives NaN for a number, or "" for the date, rather than an error.
                JSONObject o = data.getJSONObject(i);
                DailyStatementsModel m = new DailyStatementsModel();
                m.setCreatedDate(o.optString("CreatedDate"));
                m.setOpeningbal(o.optDouble("openingbal"));
                m.setCompayin(o.optDouble("compayin"));
                m.setCompayout(o.optDouble("compayout"));
                m.setBookingin(o.optDouble("Bookingin"));
                m.setSurchargein(o.optDouble("surchargein"));
                m.setSurchargeout(o.optDouble("surchargeout"));
                m.setPaymentin(o.optDouble("paymentin"));
                m.setPaymentout(o.optDouble("paymentout"));
                m.setRevertin(o.optDouble("revertin"));
                m.setRevertout(o.optDouble("revertout"));
                m.setRefundin(o.optDouble("refundin"));
                m.setRefundout(o.optDouble("refundout"));
                m.setClosingbal(o.optDouble("closingbal"));
                rows.add(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the number search, an empty result returns before any adapter is set, so the list
        // shown before stays in place.
        if (rows.isEmpty()) {
            Toast.makeText(listView.getContext(), "Data Not Found", Toast.LENGTH_SHORT).show();
            return;
        }
        // The title id is given to ArrayAdapter because it fills that TextView with toString.
        // getView then replaces that text with the date.
        listView.setAdapter(new ArrayAdapter<DailyStatementsModel>(listView.getContext(), R.layout.row_two_text, R.id.tv_row_title, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                // The detail has eight lines: opening balance, booking with only an in value, five
                // in/out pairs and closing balance. Nothing is summed here, so the closing balance
                // is shown as received, not computed.
                DailyStatementsModel m = getItem(position);
                ((TextView) v.findViewById(R.id.tv_row_title)).setText("Date : " + m.getCreatedDate());
                ((TextView) v.findViewById(R.id.tv_row_detail)).setText(
                        "Opening Balance : " + m.getOpeningbal()
                                + "\nCom. Pay In : " + m.getCompayin() + "    Out : " + m.getCompayout()
                                + "\nBooking In : " + m.getBookingin()
                                + "\nSurcharge In : " + m.getSurchargein() + "    Out : " + m.getSurchargeout()
                                + "\nPayment In : " + m.getPaymentin() + "    Out : " + m.getPaymentout()
                                + "\nRevert In : " + m.getRevertin() + "    Out : " + m.getRevertout()
                                + "\nRefund In : " + m.getRefundin() + "    Out : " + m.getRefundout()
                                + "\nClosing Balance : " + m.getClosingbal());
                return v;
            }
        });
    }

    /**
     * Hides both tab bars and needs a BaseNavigationActivity host.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText("Statements");
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }
}

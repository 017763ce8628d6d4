/*
 * Complaint screen: ButterKnife binds the recharge id and remarks fields, and a button click
 * checks them and sends one GET request. The server's reply body is trimmed and shown in an info
 * dialog, and BaseFragment sets up the toolbar once the view exists.
 */
package com.mobile.bonrix.pay13.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.utils.AppUtils;

import java.net.URLEncoder;

/** Complaint on a recharge: `com <rechargeId> <PIN> <remarks>` on APIs.aspx, reply in the customdialog. */
public class ComplaintinFragment extends BaseFragment {

    @BindView(R.id.edit_recharge)
    EditText editRecharge;
    @BindView(R.id.edit_remarks)
    EditText editRemarks;
    @BindView(R.id.button_complaint)
    Button buttonComplaint;

    public ComplaintinFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complaint, container, false);
        ButterKnife.bind(this, view);
        AppUtils.position = 16;
        return view;
    }

    @OnClick(R.id.button_complaint)
    void onClick() {
        String rechargeId = editRecharge.getText().toString().trim();
        String remarks = editRemarks.getText().toString().trim();
        // The recharge id is required; an empty field shows a toast and sends nothing.
        if (rechargeId.length() == 0) {
            Toast.makeText(getActivity(), "Please enter the Recharge Id.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Remarks are optional; empty ones are sent as NA, so the message always has all four
        // parts.
        if (remarks.length() == 0) {
            remarks = "NA";
        }
        // The parts are joined with +, which decodes as a space in a query string. The id and
        // remarks are URL-encoded so that their own spaces or + signs cannot split the message.
        new GetTask(getActivity()) {
            @Override
            void onReply(String res) {
                showInfo(context, res.trim());
            }
        }.execute("http://portal.example/ReCharge/APIs.aspx?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&message=com+"
                + URLEncoder.encode(rechargeId) + "+" + AppUtils.RECHARGE_REQUEST_PIN + "+" + URLEncoder.encode(remarks)
                + "&source=ANDROID");
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText("Complaint");
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }
}

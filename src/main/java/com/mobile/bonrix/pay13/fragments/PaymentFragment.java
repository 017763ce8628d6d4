/*
 * A menu screen whose three buttons open the transfer, revert and payment-request pages of the
 * host BaseNavigationActivity, with the toolbar titled "Payment".
 */
package com.mobile.bonrix.pay13.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.utils.AppUtils;

public class PaymentFragment extends BaseFragment implements View.OnClickListener {

    public PaymentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment, container, false);
        // Records this screen in the shared static AppUtils.position.
        AppUtils.position = 7;
        view.findViewById(R.id.btn_transfer).setOnClickListener(this);
        view.findViewById(R.id.btn_revert).setOnClickListener(this);
        view.findViewById(R.id.btn_payment_request).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The cast assumes the host activity is a BaseNavigationActivity.
        BaseNavigationActivity activity = (BaseNavigationActivity) getActivity();
        if (v.getId() == R.id.btn_transfer) {
            activity.openTransferPage();
        } else if (v.getId() == R.id.btn_revert) {
            activity.openRevertPage();
        } else {
            activity.openPaymentrequestPage();
        }
    }

    /**
     * The method sets the title and hides both tab bars.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText("Payment");
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }
}

/*
 * Shows a bank details screen. onCreateView inflates the bank layout, records 6 in the shared
 * AppUtils.position, prepares a non-cancelable progress dialog and binds three text views.
 * setToolbarForFragment sets the toolbar title to the bank string and hides both tab bars of the
 * host activity.
 */
package com.mobile.bonrix.pay13.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.adapter.LazyAdapter;
import com.mobile.bonrix.pay13.utils.AppUtils;

public class BankFragment extends BaseFragment {

    String TAG = "BankFragment";
    String Bank_details_url;
    String status;
    ProgressDialog progressDialog;
    public static LazyAdapter adaptermsg;
    TextView tv_bankName, tv_accNo, tv_commonDetails;
    String BankName, AccountNumber, CommonBankDetails, Id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank, container, false);
        AppUtils.position=6;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        initComponent(view);

        return view;
    }

    /**
     * Looks up the three detail TextViews in the inflated view, so it must run after inflation and
     * before any of them is used.
     */
    private void initComponent(View view) {
        tv_bankName = (TextView) view.findViewById(R.id.tv_bank1);
        tv_accNo = (TextView) view.findViewById(R.id.tv_accname);
        tv_commonDetails = (TextView) view.findViewById(R.id.tv_accnum1);
    }

    /**
     * Casts the host to BaseNavigationActivity, so this fragment can only be attached to that
     * activity type; any other host makes the cast throw ClassCastException.
     */
    @Override
    public void setToolbarForFragment() {

        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.bank));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);

    }
}

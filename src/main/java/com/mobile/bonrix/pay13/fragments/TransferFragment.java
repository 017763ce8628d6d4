/*
 * Sends a balance command for another user's mobile number and shows the server's reply. submit
 * checks the number and the amount, then builds one message from command, the number, the amount
 * and the account PIN, and passes the URL to GetTask. command and title default to TRF and
 * Transfer. A subclass may replace them in its constructor, as the revert screen does.
 */
package com.mobile.bonrix.pay13.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.utils.AppUtils;

/** Balance to a direct downline user (TRF); RevertFragment takes it back (REV). */
public class TransferFragment extends BaseFragment {

    /**
     * Package-private so that a subclass constructor can set it. It is read on every submit, and
     * title is read in setToolbarForFragment.
     */
    String command = "TRF";
    String title = "Transfer";
    private EditText etMobile, etAmount;

    public TransferFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer, container, false);
        AppUtils.position = 19;
        etMobile = (EditText) view.findViewById(R.id.et_trf_mobile);
        etAmount = (EditText) view.findViewById(R.id.et_trf_amount);
        view.findViewById(R.id.btn_trf_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return view;
    }

    private void submit() {
        String mobile = etMobile.getText().toString().trim();
        String amount = etAmount.getText().toString().trim();
        // Checks run in order and only the first failure is reported. The amount must be digits
        // with an optional fraction: "100", "100.50" and "0" pass, while ".5", "100." and "-5"
        // fail.
        if (!mobile.matches("[0-9]{10}")) {
            Toast.makeText(getActivity(), "Please enter a 10 digit mobile number.", Toast.LENGTH_SHORT).show();
        } else if (!amount.matches("[0-9]+(\\.[0-9]+)?")) {
            Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_SHORT).show();
        } else {
            // Parts are joined with '+', which form-style query decoding reads as spaces. The
            // number and amount need no further encoding because the checks allow only digits and
            // one dot. The reply is trimmed before it reaches showInfo.
            new GetTask(getActivity()) {
                @Override
                void onReply(String res) {
                    showInfo(context, res.trim());
                }
            }.execute("http://portal.example/ReCharge/APIs.aspx?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&message="
                    + command + "+" + mobile + "+" + amount + "+" + AppUtils.RECHARGE_REQUEST_PIN + "&source=ANDROID");
        }
    }

    /**
     * Reads the title field, so a subclass's title appears here.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(title);
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }
}

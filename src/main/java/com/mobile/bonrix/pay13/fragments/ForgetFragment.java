/*
 * Fragment for a forgotten PIN. The user enters a mobile number, and the button sends it with the
 * fixed message "Rstpin" to the recharge service as a GET query. The service's reply text, or a
 * network error text, is then shown in a long toast, and the toolbar back button returns to the
 * login page.
 */
package com.mobile.bonrix.pay13.fragments;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.activity.BaseActivity;
import com.mobile.bonrix.pay13.utils.CustomHttpClient;

public class ForgetFragment extends BaseFragment {
    @BindView(R.id.forgot_Email)
    TextInputEditText forgotEmail;
    @BindView(R.id.forgot_btn)
    Button forgotBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseActivity) getActivity()).getAppbarLayout().setVisibility(View.VISIBLE);
        ((BaseActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.forgot));

        ((BaseActivity) getActivity()).getImgToolBarBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) getActivity()).openLoginPage();
            }
        });
    }

    @OnClick(R.id.forgot_btn)
    public void onClick() {
        String mo = forgotEmail.getText().toString().trim();

        // The trimmed text must be exactly ten characters long; nine or eleven both set the field
        // error and send nothing.
        if (mo.length() < 10 || mo.length() > 10) {
            forgotEmail.setError("Please Enter Valid Mobile No.");
        } else {

            String reqURL = new String("http://pay-service.example/ReCharge/APIs.aspx?");
            // The message placeholder is filled first and then the number, which gives Mob=<the
            // entered number>&message=Rstpin&source=ANDROID.
            String parameters = new String("Mob=<mobile_number>&message=<message>&source=ANDROID")
                    .replaceAll("<message>", "Rstpin")
                    .replaceAll("<mobile_number>", mo);

            String response = "";
            // Any exception from the call replaces the reply with the network error text, so a
            // toast appears on every path past validation.
            try {
                response = CustomHttpClient.executeHttpGet(reqURL + parameters);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("error to reset pin=======");
                response = "Sorry!! Network Error Please Try Again.";
            }
            Toast.makeText(getActivity(), response, Toast.LENGTH_LONG).show();
        }
    }
}

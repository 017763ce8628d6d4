/*
 * Create-user screen: it checks a name and a ten-digit mobile, then one task sends two GET
 * requests in turn. The first fetches the signed-in user's info to get a UserId, and the second
 * sends the create request with that id as the parent. The reply's Message is shown in a dialog,
 * and the fields are cleared only when Status is True.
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

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/** Creates a downline user: GetUserInfo gives the user's UserId (ParentId), then CreateUser. */
public class CreatuserFragment1 extends BaseFragment {

    private EditText etName, etMobile;

    public CreatuserFragment1() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_createuser, container, false);
        AppUtils.position = 23;
        etName = (EditText) view.findViewById(R.id.et_cu_name);
        etMobile = (EditText) view.findViewById(R.id.et_cu_mobile);
        view.findViewById(R.id.btn_cu_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                create();
            }
        });
        return view;
    }

    private void create() {
        String name = etName.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        if (name.length() == 0) {
            Toast.makeText(getActivity(), "Please enter the name.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The mobile must be exactly ten ASCII digits; a space, a leading plus or an eleventh
        // digit fails the match.
        if (!mobile.matches("[0-9]{10}")) {
            Toast.makeText(getActivity(), "Please enter a 10 digit mobile number.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The user's own mobile and PIN serve as the login for both calls and also as the parent
        // mobile in the create URL.
        String mob = AppUtils.RECHARGE_REQUEST_MOBILENO, pin = AppUtils.RECHARGE_REQUEST_PIN;
        String infoUrl = "http://portal.example/ReCharge/AndroidApi.asmx/GetUserInfo?MobileNo=" + mob + "&PinNo=" + pin;
        // Every placeholder except <pid> is filled here; <pid> needs the UserId that only the
        // first reply provides. Only the name is URL-encoded, because the mobile has already
        // passed the digits-only check.
        String createUrl = AppUtils.CREATEUSER_URL_PARAMETERS.replace("<mob>", mob).replace("<pin>", pin)
                .replace("<pmob>", mob).replace("<uname>", URLEncoder.encode(name)).replace("<umob>", mobile);
        new GetTask(getActivity()) {
            @Override
            protected String doInBackground(String... urls) {
                // Both requests run inside this one doInBackground call, one after the other, so
                // the create request starts only after the info body has arrived.
                String info = super.doInBackground(urls[0]);
                try {
                    // optString gives an empty string when Data lacks UserId, and the create call
                    // still goes out with that value; a body with no Data object, or one that is
                    // not JSON, throws instead.
                    String parentId = new JSONObject(info).getJSONObject("Data").optString("UserId");
                    return super.doInBackground(urls[1].replace("<pid>", parentId));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in the lookup, the parsing or the second call returns null in
                    // place of a reply body.
                    return null;
                }
            }

            @Override
            void onReply(String res) {
                try {
                    JSONObject reply = new JSONObject(res);
                    // Fields are cleared only on success, so a failed attempt keeps the input for
                    // another try.
                    if ("True".equalsIgnoreCase(reply.optString("Status"))) {
                        etName.setText("");
                        etMobile.setText("");
                    }
                    showInfo(context, reply.getString("Message"));
                } catch (JSONException e) {
                    // A body that is not JSON, or has no Message, is shown as its raw trimmed
                    // text.
                    showInfo(context, res.trim());
                }
            }
        }.execute(infoUrl, createUrl);
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText("Create User");
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }
}

/*
 * Downline browser: it loads the signed-in user's child users into a list, and a tap on any row
 * loads that user's children into the same list, replacing the rows. Each load fills <mob> and
 * <pin> into a URL template, parses the reply's Data array into JSONObjects and shows them as
 * two-line rows.
 */
package com.mobile.bonrix.pay13.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The user's downline (GetchiledTree); tapping a user lists that user's downline in its place. */
public class DealerFragment extends BaseFragment {

    private ListView listView;

    public DealerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_list, container, false);
        AppUtils.position = 18;
        listView = (ListView) view.findViewById(R.id.lv_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The items are the JSONObjects handed to the ArrayAdapter in showUsers, so the
                // cast holds.
                JSONObject user = (JSONObject) parent.getItemAtPosition(position);
                // The child-tree template takes the tapped user's UserId and MobileNo; absent
                // fields become empty strings.
                load(AppUtils.CHILDTREE_URL_PARAMETERS.replace("<uid>", user.optString("UserId"))
                        .replace("<umob>", user.optString("MobileNo")));
            }
        });
        // The first load uses the plain child template, so the list starts at the signed-in user's
        // direct downline.
        load(AppUtils.GETCHILD_URL_PARAMETERS);
        return view;
    }

    private void load(String url) {
        // The signed-in user's mobile and PIN are filled in for every load, including child-tree
        // loads, after the caller has filled its own placeholders.
        new GetTask(getActivity()) {
            @Override
            void onReply(String res) {
                showUsers(res);
            }
        }.execute(url.replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN));
    }

    private void showUsers(String res) {
        ArrayList<JSONObject> users = new ArrayList<>();
        try {
            // A parse failure partway through keeps the users read so far; a body that is not
            // JSON, or has no Data array, gives none.
            JSONArray data = new JSONObject(res).getJSONArray("Data");
            for (int i = 0; i < data.length(); i++) {
                users.add(data.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With no users the old adapter stays in place, so tapping a user who has no downline
        // shows a toast and leaves the previous level on screen.
        if (users.isEmpty()) {
            Toast.makeText(listView.getContext(), "Data Not Found", Toast.LENGTH_SHORT).show();
            return;
        }
        // row_two_text is inflated with tv_row_title as ArrayAdapter's text field, and getView
        // then overwrites both lines.
        listView.setAdapter(new ArrayAdapter<JSONObject>(listView.getContext(), R.layout.row_two_text, R.id.tv_row_title, users) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                // The title reads UserName (Type), and the detail shows the mobile and balance
                // separated by four spaces.
                JSONObject u = getItem(position);
                ((TextView) v.findViewById(R.id.tv_row_title)).setText(u.optString("UserName") + " (" + u.optString("Type") + ")");
                ((TextView) v.findViewById(R.id.tv_row_detail)).setText("Mobile : " + u.optString("MobileNo")
                        + "    Balance : " + u.optString("Balance"));
                return v;
            }
        });
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText("Dealer");
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }
}

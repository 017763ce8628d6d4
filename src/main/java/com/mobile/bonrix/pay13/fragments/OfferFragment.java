/*
 * Loads the portal's offers with a GET and lists them in a RecyclerView through OfferAdapter. The
 * URL is the OFFER_URL template with the agent number and PIN filled in. GetTask passes only a
 * non-blank reply to showOffers. showOffers expects a top-level JSON array and shows "Data Not
 * Found" when nothing could be read.
 */
package com.mobile.bonrix.pay13.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.adapter.OfferAdapter;
import com.mobile.bonrix.pay13.model.OfferModel;
import com.mobile.bonrix.pay13.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferFragment extends BaseFragment {

    private RecyclerView recyclerView;

    public OfferFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offer, container, false);
        // Records this screen in the shared static AppUtils.position.
        AppUtils.position = 9;
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_offer);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // The request starts as soon as the view is created, so each new view fetches again.
        new GetTask(getActivity()) {
            @Override
            void onReply(String res) {
                showOffers(res);
            }
        }.execute(AppUtils.OFFER_URL.replace("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN));
        return view;
    }

    /**
     * Each array element becomes one OfferModel, and missing keys give "". A malformed element
     * stops the loop, and the offers read before it are still shown.
     */
    private void showOffers(String res) {
        ArrayList<OfferModel> offers = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(res.trim());
            for (int i = 0; i < data.length(); i++) {
                JSONObject o = data.getJSONObject(i);
                OfferModel m = new OfferModel();
                m.setId(o.optString("Id"));
                m.setItemName(o.optString("ItemName"));
                m.setItemDescription(o.optString("ItemDescription"));
                m.setPrice(o.optString("Price"));
                m.setItemImage(o.optString("ItemImage"));
                m.setMinQty(o.optString("MinQty"));
                offers.add(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When nothing could be read, a Toast is shown and no adapter is set, so the list stays
        // blank.
        if (offers.isEmpty()) {
            Toast.makeText(recyclerView.getContext(), "Data Not Found", Toast.LENGTH_SHORT).show();
        } else {
            recyclerView.setAdapter(new OfferAdapter(offers, recyclerView.getContext()));
        }
    }

    /**
     * The casts require the host activity to be a BaseNavigationActivity. The method sets the
     * title and hides both tab bars.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText("Offers");
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }
}

/*
 * Shows the portal news text kept under AppUtils.NewMsg_PREFERENCE, or "" if nothing has been
 * stored, and sets the toolbar title to "Information".
 */
package com.mobile.bonrix.pay13.fragments;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.utils.AppUtils;

/** The portal news that HomeFragment stores under AppUtils.NewMsg_PREFERENCE. */
public class InformationFragment extends BaseFragment {

    public InformationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_page, container, false);
        // Writes this screen's value into the shared static AppUtils.position each time the view
        // is created. Offers uses 9, Payment uses 7 and Payment Request uses 22.
        AppUtils.position = 10;
        ((TextView) view.findViewById(R.id.tv_page_text)).setText(PreferenceManager
                .getDefaultSharedPreferences(getActivity()).getString(AppUtils.NewMsg_PREFERENCE, ""));
        return view;
    }

    /**
     * The casts require the host activity to be a BaseNavigationActivity. The method sets the
     * title and hides both tab bars.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText("Information");
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }
}

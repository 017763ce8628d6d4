/*
 * About page: it shows the app's label and installed version name in the shared text page layout,
 * then sets the toolbar title to About Us and hides both tab rows.
 */
package com.mobile.bonrix.pay13.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.utils.AppUtils;

public class AboutusFragment extends BaseFragment {

    public AboutusFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_page, container, false);
        // AppUtils.position is a shared static that is overwritten every time this view is
        // created, so it reflects whichever screen was created last.
        AppUtils.position = 17;
        PackageManager pm = getActivity().getPackageManager();
        // If the package lookup fails, the version stays empty, and the text ends with Version
        // followed by nothing.
        String version = "";
        try {
            version = pm.getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) view.findViewById(R.id.tv_page_text)).setText(
                getActivity().getApplicationInfo().loadLabel(pm) + "\nVersion " + version);
        return view;
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText("About Us");
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }
}

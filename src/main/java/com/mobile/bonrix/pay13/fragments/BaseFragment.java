/*
 * Base for the navigation screens: after a subclass's view exists, onViewCreated calls
 * setToolbarForFragment so each screen sets its own toolbar title and tabs.
 */
package com.mobile.bonrix.pay13.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseFragment extends Fragment {

    public abstract void setToolbarForFragment();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarForFragment();
    }
}

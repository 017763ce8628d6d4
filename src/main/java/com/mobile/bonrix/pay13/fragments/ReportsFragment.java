/*
 * Shows five report lists as swipeable pages, one for each entry in TITLES. onCreateView inflates
 * the layout and gives the pager a SectionPagerAdapter backed by the child fragment manager. It
 * then binds the host activity's tab bar to the pager so tabs and pages move together.
 * setToolbarForFragment makes that tab bar visible.
 */
package com.mobile.bonrix.pay13.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.utils.AppUtils;

public class ReportsFragment extends BaseFragment {

    /**
     * Sets the page order and the tab labels. getCount and getPageTitle read this array, and
     * getItem's switch must follow the same order, so index 2 is both the "MY TOPUP" label and
     * MyTopUpFragment.
     */
    private static final String[] TITLES = {"CREDIT", "DEBIT", "MY TOPUP", "DOWNLINE PAYMENT", "REFUND"};

    public ReportsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reports, container, false);
        AppUtils.position = 8;
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager_reports);
        // The child fragment manager is used because the pages live inside this fragment, not
        // directly in the activity. setupWithViewPager, called just after, takes its tab labels
        // from getPageTitle.
        pager.setAdapter(new SectionPagerAdapter(getChildFragmentManager()));
        ((BaseNavigationActivity) getActivity()).getTabs().setupWithViewPager(pager);
        return view;
    }

    /**
     * Needs a BaseNavigationActivity host, since every line casts to it. The first tab bar is
     * shown because onCreateView bound it to the pager.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText("Report");
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.VISIBLE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    public class SectionPagerAdapter extends FragmentPagerAdapter {
        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when it holds no fragment for the position. The
         * position is passed on as text, for example "3" for MydownLinePaymentFragment. The
         * default branch covers position 4 and any higher index, so adding a title without a new
         * case would show another refund list.
         */
        @Override
        public Fragment getItem(int position) {
            String msg = String.valueOf(position);
            switch (position) {
                case 0:
                    return CreditlistFragment.newInstance(msg);
                case 1:
                    return DebitlistFragment.newInstance(msg);
                case 2:
                    return MyTopUpFragment.newInstance(msg);
                case 3:
                    return MydownLinePaymentFragment.newInstance(msg);
                default:
                    return RefundListFragment.newInstance(msg);
            }
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        /**
         * Valid for positions 0 to getCount() - 1, which is the range the tab bar asks for.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}

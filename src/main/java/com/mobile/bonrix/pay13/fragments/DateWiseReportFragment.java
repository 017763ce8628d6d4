/*
 * Fragment that shows a day-wise report. A date field, previous- and next-day buttons and a picker
 * all change one Calendar. After each change the day is written as yyyy/MM/dd into the shared
 * AppUtils.date and into the field, and a new adapter is set on the pager. All three pages come
 * from MydownLinePaymentDateFragment, told apart by the strings "0", "1" and "2". The activity's
 * second tab row is bound to the pager on every rebuild, and setToolbarForFragment hides the first
 * tab row and shows the second.
 */
package com.mobile.bonrix.pay13.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateWiseReportFragment extends BaseFragment {
    @BindView(R.id.pager)
    ViewPager pager;
    EditText et_date;
    ImageButton ib_left, ib_right;
    private SectionPagerAdapter sectionPagerAdapter;
    /**
     * Single holder of the selected day. It starts at the current moment when the fragment is
     * created and is then changed in place by the picker and both buttons.
     */
    Calendar myCalendar = Calendar.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_datewisereport, container, false);
        ButterKnife.bind(this, view);
        AppUtils.position = 21;
        // initComponent must run before updateLabelStart, which writes into et_date and would hit
        // a null field otherwise.
        initComponent(view);
        // Fills AppUtils.date before the adapter exists, so the shared date already holds the
        // selected day when the pager asks for its first pages.
        updateLabelStart();
        // The adapter is built on the child fragment manager, and the tabs are linked only after
        // setAdapter so that their titles come from this adapter's getPageTitle.
        sectionPagerAdapter = new SectionPagerAdapter(getChildFragmentManager());
        pager.setAdapter(sectionPagerAdapter);
        ((BaseNavigationActivity) getActivity()).getTabs1().setupWithViewPager(pager);

        return view;
    }

    private void initComponent(View view) {
       et_date = (EditText) view.findViewById(R.id.et_startdate);
       ib_left = (ImageButton) view.findViewById(R.id.iv_left);
       ib_right = (ImageButton) view.findViewById(R.id.iv_right);

        et_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs when the user confirms a day. The picker's month is zero-based like
                // Calendar.MONTH, so it is stored unchanged and the format adds one: monthOfYear 0
                // shows as "01".
                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {


                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Same order as in onCreateView: the shared date and label are updated
                        // first, then a new adapter is set and the tabs are linked again.
                        updateLabelStart();
                        sectionPagerAdapter = new SectionPagerAdapter(getChildFragmentManager());
                        pager.setAdapter(sectionPagerAdapter);
                        ((BaseNavigationActivity) getActivity()).getTabs1().setupWithViewPager(pager);
                    }
                };
                // Opens the picker on the currently held day rather than on today.
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        ib_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add rolls over month and year, so stepping back from the first of a
                // month lands on the last day of the month before.
                myCalendar.add(Calendar.DAY_OF_MONTH,-1);
                updateLabelStart();
                sectionPagerAdapter = new SectionPagerAdapter(getChildFragmentManager());
                pager.setAdapter(sectionPagerAdapter);
                ((BaseNavigationActivity) getActivity()).getTabs1().setupWithViewPager(pager);

            }
        });

        ib_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the left button, one day forward; the thirty-first of a 31-day
                // month becomes the first of the next month.
                myCalendar.add(Calendar.DAY_OF_MONTH,1);
                updateLabelStart();
                sectionPagerAdapter = new SectionPagerAdapter(getChildFragmentManager());
                pager.setAdapter(sectionPagerAdapter);
                ((BaseNavigationActivity) getActivity()).getTabs1().setupWithViewPager(pager);

            }
        });
    }

    /**
     * Formats the held day with Locale.US so the digits stay ASCII whatever the device locale, and
     * writes the same text to both the shared AppUtils.date and the field.
     */
    private void updateLabelStart(){
        String myFormat = "yyyy/MM/dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        AppUtils.date = sdf.format(myCalendar.getTime());
        et_date.setText(sdf.format(myCalendar.getTime()));
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText("DateWise Report");
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.VISIBLE);
    }

    public class SectionPagerAdapter extends FragmentPagerAdapter {

        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles match getItem position for position. Any position outside 0–2 would give
            // null, but getCount limits the pager to three pages.
            String section = null;
            switch (position) {
                case 0:
                    section = "MY DOWNLINE PAYMENT";
                    break;
                case 1:
                    section = "SUMMARY";
                    break;
                case 2:
                    section = "COMMISSION";
                    break;

            }
            return section;
        }

        @Override
        public Fragment getItem(int position) {
            // Every page is the same fragment type; only the string argument differs per tab.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = MydownLinePaymentDateFragment.newInstance("0");
                    break;
                case 1:
                    fragment = MydownLinePaymentDateFragment.newInstance("1");
                    break;
                case 2:
                    fragment = MydownLinePaymentDateFragment.newInstance("2");
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}

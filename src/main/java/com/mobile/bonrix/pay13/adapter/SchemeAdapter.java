/*
 * Spinner adapter over DTH scheme beans: ArrayAdapter inflates and recycles the rows, and withName
 * then writes each bean's name into them.
 */
package com.mobile.bonrix.pay13.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.model.PlanListBean;

import java.util.List;

/** Spinner adapter showing each DTH scheme's name (rows use R.layout.spinner). */
public class SchemeAdapter extends ArrayAdapter<PlanListBean> {

    public SchemeAdapter(Context context, int resource, List<PlanListBean> schemes) {
        super(context, R.layout.spinner, R.id.spinnerTarget, schemes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return withName(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return withName(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * ArrayAdapter first writes the bean's toString into spinnerTarget; this call overwrites it
     * with getSname, so the spinner shows names whatever toString returns.
     */
    private View withName(View view, int position) {
        ((TextView) view.findViewById(R.id.spinnerTarget)).setText(getItem(position).getSname());
        return view;
    }
}

/*
 * ListView adapter over the caller's CommissionModel list: it inflates commission_row and fills
 * four labelled text fields per row, and the position serves as the item id.
 */
package com.mobile.bonrix.pay13.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.model.CommissionModel;

import java.util.List;

/** Commission rows for a ListView: service, commission, surcharge and types. */
public class MyCommisionAdapter extends BaseAdapter {
    private final Context context;
    private final List<CommissionModel> commissions;

    public MyCommisionAdapter(Context context, List<CommissionModel> commissions) {
        this.context = context;
        this.commissions = commissions;
    }

    @Override
    public int getCount() {
        return commissions.size();
    }

    @Override
    public Object getItem(int position) {
        return commissions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused without inflating; every field is rewritten, so no earlier
        // row's text remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.commission_row, parent, false);
        // Values are joined as given, so the commission shows with its type in brackets; for
        // example, commission 2 with type T reads Commission : 2 (T), and a null value appears as
        // null.
        CommissionModel commission = commissions.get(position);
        ((TextView) view.findViewById(R.id.tv_service)).setText(commission.getServiceName());
        ((TextView) view.findViewById(R.id.tv_commission)).setText("Commission : " + commission.getCommission()
                + " (" + commission.getCommissionType() + ")");
        ((TextView) view.findViewById(R.id.tv_surcharge)).setText("Surcharge : " + commission.getSurCharge());
        ((TextView) view.findViewById(R.id.tv_type)).setText("Recharge Type : " + commission.getRechargeType());
        return view;
    }
}

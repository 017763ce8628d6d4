/*
 * Binds TranscationModel records into RecyclerView rows that each hold a single TextView filled
 * with a multi-line text summary of the record. onCreateViewHolder inflates the crdrrow layout,
 * and onBindViewHolder reads the fields as text, parses the created date and writes the combined
 * summary.
 */
package com.mobile.bonrix.pay13.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.model.TranscationModel;

import java.util.Date;
import java.util.List;

public class TransactionAdapter1 extends RecyclerView.Adapter<TransactionAdapter1.CreditHolder> {
    Context context;
    List<TranscationModel> transactionList;
    String TAG = "TransactionAdapter1";

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (null != transactionList ? transactionList.size() : 0);
    }

    public TransactionAdapter1(List<TranscationModel> transactionList, Context context) {
        this.transactionList = transactionList;
        this.context = context;
    }

    @Override
    public TransactionAdapter1.CreditHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.crdrrow, null);

        CreditHolder viewHolder = new CreditHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TransactionAdapter1.CreditHolder holder, final int position) {
        final TranscationModel tm = transactionList.get(position);
        // Each getter is dereferenced with toString, so a null field throws NullPointerException
        // during binding. The created date text must also be at least 19 characters long and
        // numeric in the parsed slice.
        String i = tm.getI().toString();
        String serviceName = tm.getServiceName().toString();
        String mobile = tm.getMobileNo().toString();
        String circle = tm.getCircle().toString();
        String source = tm.getSource().toString();
        // the milliseconds sit at characters 6..19 of the created date text
        Date createdDate = new Date(Long.parseLong(tm.getCreatedDate().toString().substring(6, 19)));
        String openingbal = tm.getOpeningBal().toString();
        String closing = tm.getClosingBal().toString();
        String recharge_amt = tm.getAmount().toString();
        String recharge_type = tm.getRechargeType().toString();
        String recharge_id = tm.getRechargeId().toString();

        // Forces the text view to span the row width and wrap its text height, replacing whatever
        // size the layout gave it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.tv_info.setLayoutParams(layoutParams);

       // Each line pairs a label with a value, after i in parentheses, so an i of 3 starts the
       // text with "(3)". recharge_amt fills both the Amount and Recharge Amount lines, and
       // createdDate prints with Date.toString in the default time zone.
       holder.tv_info.setText("(" + i + ")"
                + "\nAmount : " + recharge_amt
               +"\nMobile No : " + mobile
                + "\nService Name : " + serviceName
               + "\nCircle : " + circle
               + "\nSource : " + source
                + "\nOpening Balance : " + openingbal
               + "\nClosing Balance : " + closing
               + "\nDate-Time : " + createdDate
               + "\nRecharge Type : " + recharge_type
               +"\nRecharge Amount : " + recharge_amt
               +"\nRefund of Recharge Id : " + recharge_id
                + "\n");

    }

    /**
     * Holds the single tv_info view, looked up once per inflated row.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {

        // Definition of elements
        private TextView tv_info;

        public CreditHolder(View view) {
            super(view);
            tv_info = (TextView) view.findViewById(R.id.tv_info);

        }
    }

}

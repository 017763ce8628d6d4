package com.mobile.bonrix.pay13.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.bonrix.pay13.R;

import java.util.Date;
import java.util.List;

/**
 * Shared shape of the statement list adapters (credit, debit, top-up, downline payment):
 * one crdrrow per model, its tv_info holding the row's fields.
 */
public abstract class StatementAdapter<T> extends RecyclerView.Adapter<StatementAdapter.Holder> {
    /**
     * Eight labels, so values() must return nine strings: index 0 is the row number and index i+1
     * belongs to LABELS[i].
     */
    private static final String[] LABELS = {"Type", "Amount", "Payment Type", "User Name", "Remark",
            "Current Balance", "Recharge Id", "Date-Time"};
    private final List<T> list;

    StatementAdapter(List<T> list) {
        this.list = list;
    }

    /** The row's values: its number, then one per LABELS entry (the CreatedDate last). */
    abstract String[] values(T model);

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return list != null ? list.size() : 0;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.crdrrow, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String[] values = values(list.get(position));
        // Rewrites the last entry of the array values() returned; each subclass builds a fresh
        // array per call.
        values[values.length - 1] = date(values[values.length - 1]);
        // For example, values {"3","Credit","100",...} give "(3)\nType : Credit\nAmount : 100" and
        // so on, one line per label.
        StringBuilder text = new StringBuilder("(" + values[0] + ")");
        for (int i = 0; i < LABELS.length; i++) {
            text.append('\n').append(LABELS[i]).append(" : ").append(values[i + 1]);
        }
        holder.tv_info.setText(text);
    }

    /** "/Date(ms)/" as a date; other text as it is. */
    private static String date(String created) {
        if (created != null && created.startsWith("/Date(")) {
            try {
                // For example, "/Date(1500000000000+0530)/": substring(6) is
                // "1500000000000+0530)/", and splitting at the first non-digit leaves
                // 1500000000000. The offset is dropped, and Date.toString prints the time in the
                // device zone.
                return String.valueOf(new Date(Long.parseLong(created.substring(6).split("\\D")[0])));
            } catch (NumberFormatException e) {
                // shown as sent
            }
        }
        return created;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        TextView tv_info;

        Holder(View view) {
            super(view);
            tv_info = (TextView) view.findViewById(R.id.tv_info);
        }
    }
}

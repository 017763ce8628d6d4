/*
 * Inbox list adapter backed by the caller's LinkedList, so later changes to that list appear after
 * notifyDataSetChanged; each row is an fcm_row with four text fields, and the position serves as
 * the item id.
 */
package com.mobile.bonrix.pay13.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.model.FcmMessage;

import java.util.LinkedList;

/** Inbox rows: title, message, sender and date of each saved push message (the caller's list). */
public class LazyAdapter extends BaseAdapter {
    private final Activity activity;
    private final LinkedList<FcmMessage> messages;

    public LazyAdapter(Activity activity, LinkedList<FcmMessage> messages, String type) {
        this.activity = activity;
        // The list is kept by reference, so the caller and the adapter share one list.
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; all four fields are rewritten below, so no earlier
        // message's text stays.
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.fcm_row, parent, false);
        // LinkedList.get walks the list from one end, so each lookup takes time that grows with
        // the position.
        FcmMessage message = messages.get(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(message.getTitle());
        ((TextView) view.findViewById(R.id.tv_message)).setText(message.getMessage());
        ((TextView) view.findViewById(R.id.tv_sender)).setText(message.getSender());
        ((TextView) view.findViewById(R.id.tv_date)).setText(message.getDateTime());
        return view;
    }
}

/*
 * Shows stored push notifications in a ListView and adds new ones as they arrive. On view creation
 * it opens the message data source, deletes entries older than olderDeleteDays, loads messages
 * with get("1000") and copies them into a static list behind a LazyAdapter. A static
 * local-broadcast receiver, registered in onCreateView and unregistered in onDestroyView, passes
 * each incoming message to the static addNotification, which prepends it and refreshes the adapter
 * when one exists. Because the list, adapter and receiver are static, they are shared by all
 * instances and outlive the view.
 */
package com.mobile.bonrix.pay13.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.activity.FcmMessageDataSource;
import com.mobile.bonrix.pay13.adapter.LazyAdapter;
import com.mobile.bonrix.pay13.model.FcmMessage;
import com.mobile.bonrix.pay13.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class NotificationFragment extends BaseFragment {


    /**
     * Retention window in days: the delete cutoff is the current time minus this many days,
     * formatted with simpleDateFormat.
     */
    private int olderDeleteDays = 30;

    /**
     * Static so the static addNotification can reach it; it is null until the first onCreateView,
     * which addNotification checks for.
     */
    public static LazyAdapter adaptermsg;
    public static FcmMessageDataSource gcmMessageDataSource;

    static ListView listmsg;

    /**
     * addNotification can add to this list while no view exists, but the next onCreateView clears
     * it and reloads it from the data source.
     */
    static LinkedList<FcmMessage> notificationListmsg = new LinkedList<FcmMessage>();

    static AsyncTask<Void, Void, Void> mRegisterTask;
    /**
     * One formatter produces both the delete cutoff and the stamps on new messages, so both use
     * the same pattern. SimpleDateFormat is not thread-safe, so its callers must stay on one
     * thread.
     */
    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private String regId;
    private String mobNo;
    private String userName;
    Button btnAboutMenu;

    String TAG = NotificationFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.gcmlist, container, false);

        ButterKnife.bind(this, view);

        AppUtils.position = 13;

        // The token is only logged here.
        regId = FirebaseInstanceId.getInstance().getToken();

        Log.e(TAG, "TOken :  " + regId);

        listmsg = (ListView) view.findViewById(R.id.msg);

        btnAboutMenu = (Button) view.findViewById(R.id.btnAboutMenu);
        gcmMessageDataSource = new FcmMessageDataSource(getActivity());
        // Opened on each view creation and closed in onDestroyView.
        gcmMessageDataSource.open();

        // delete notifications older than olderDeleteDays days
        final Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -olderDeleteDays);
        gcmMessageDataSource.delete(simpleDateFormat.format(c.getTime()));

        // populate message list from db
        final List<FcmMessage> gMessagesList = gcmMessageDataSource.get("1000");
        // Clearing before addAll keeps a recreated view from showing each stored message twice.
        notificationListmsg.clear();
        notificationListmsg.addAll(gMessagesList);

        adaptermsg = new LazyAdapter(getActivity(), notificationListmsg, "M");
        listmsg.setAdapter(adaptermsg);
        adaptermsg.notifyDataSetChanged();


        // Registered once per view creation and removed in onDestroyView, so there is one
        // registration per live view.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mHandleMessageReceiver, new IntentFilter("com.bonrix.mobilerecharge.airtailallinone.DISPLAY_MESSAGE"));

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Falls back to "Unknown" when no username is stored.
        userName = sharedPrefs.getString("username", "Unknown");

        mobNo = sharedPrefs.getString("username", "");

        btnAboutMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        return view;
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.notification));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mHandleMessageReceiver);
        gcmMessageDataSource.close();
    }

    // Create a broadcast receiver to get message and show on screen
    final static BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("broadcast receiver");

            // The title extra may be absent; addNotification replaces a null title with "".
            String newMessage = intent.getExtras().getString("message");
            String sender = intent.getExtras().getString("sender");
            String title = intent.getExtras().getString("title");

            // waking up mobile if it is sleeping
            AppUtils.acquireWakeLock(context);
            // Runs while the wake lock taken just above is held, and the lock is released right
            // after.
            addNotification(title, newMessage, sender, "broadcast receiver");
            AppUtils.releaseWakeLock();
        }
    };

    /**
     * Stamps the message with the current time in simpleDateFormat's pattern and puts it at the
     * top of the in-memory list. It does not write the message through gcmMessageDataSource.
     */
    public static void addNotification(String title, String message, String sender, String bywhom) {

        System.out.println("add notification method enter");
        System.out.println("addnotifaction called by=" + bywhom);
        String dateTime = simpleDateFormat.format(new Date());
        if (title == null) {
            title = "";
        }
        final FcmMessage gcmMessage = new FcmMessage();
        gcmMessage.setMessage(message);
        gcmMessage.setTitle(title);
        gcmMessage.setSender(sender);
        gcmMessage.setDateTime(dateTime);

        // Removes a placeholder only when the list holds exactly one entry whose text contains "No
        // message". With two or more entries nothing is removed.
        if (notificationListmsg.size() == 1) {
            if (notificationListmsg.get(0).getMessage() != null) {
                if (notificationListmsg.get(0).getMessage().indexOf("No message") >= 0) {
                    notificationListmsg.remove(0);
                }
            }
        }
        // addFirst puts the newest message at index 0, the top of the ListView.
        notificationListmsg.addFirst(gcmMessage);
        if (adaptermsg != null)
            adaptermsg.notifyDataSetChanged();
    }
}

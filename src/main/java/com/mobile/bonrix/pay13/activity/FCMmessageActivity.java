/*
 * Shows the inbox of push messages. On creation it opens the local message store, purges rows
 * older than olderDeleteDays, loads up to 1000 of the newest rows into the static list
 * notificationListmsg and binds that list to a LazyAdapter. The static list, the static adapter
 * and the static receiver are shared with the static addNotification, which the local broadcast
 * receiver calls to put a new message at the front of the list and refresh the view. The options
 * menu can clear every message, and the back key returns to MainActivity.
 */
package com.mobile.bonrix.pay13.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.adapter.LazyAdapter;
import com.mobile.bonrix.pay13.model.FcmMessage;
import com.mobile.bonrix.pay13.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class FCMmessageActivity extends Activity {
    Button btnAboutMenu;
    /**
     * Static so that the static addNotification can refresh the list; it stays null until onCreate
     * builds it, which is why addNotification checks it.
     */
    public static LazyAdapter adaptermsg;
    /**
     * Age limit in days for stored messages; onCreate subtracts it from the current time to build
     * the purge cutoff.
     */
    private int olderDeleteDays = 30;
    static AsyncTask<Void, Void, Void> mRegisterTask;
    private String regId;
    private String mobNo, userName;
    static ListView listmsg;

    public static FcmMessageDataSource gcmMessageDataSource;
    String TAG = FCMmessageActivity.class.getSimpleName();
    /**
     * Static list backing the adapter; it outlives any one activity instance, so onCreate clears
     * it before reloading from the database.
     */
    static LinkedList<FcmMessage> notificationListmsg = new LinkedList<FcmMessage>();
    /**
     * The zero-padded pattern runs from the largest unit to the smallest, so string order matches
     * time order, which the purge comparison against the cutoff relies on.
     */
    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.US);

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gcmlist);
        regId = FirebaseInstanceId.getInstance().getToken();
        Log.e(TAG, "TOken :  " + regId);

        listmsg = (ListView) findViewById(R.id.msg);
        btnAboutMenu = (Button) findViewById(R.id.btnAboutMenu);
        gcmMessageDataSource = new FcmMessageDataSource(this);
        // Must run before delete and get, since both use the database handle that open sets.
        gcmMessageDataSource.open();
        Calendar c = Calendar.getInstance();
        // Example: with olderDeleteDays at 30 the cutoff is the current time minus 30 days, so a
        // row stamped 31 days ago is deleted and one stamped 29 days ago is kept.
        c.add(Calendar.DATE, -olderDeleteDays);
        // Purging before loading keeps expired rows out of the list shown below.
        gcmMessageDataSource.delete(simpleDateFormat.format(c.getTime()));

        List<FcmMessage> gMessagesList = gcmMessageDataSource
                .get("1000");
        notificationListmsg.clear();
        notificationListmsg.addAll(gMessagesList);

        adaptermsg = new LazyAdapter(FCMmessageActivity.this,
                notificationListmsg, "M");
        listmsg.setAdapter(adaptermsg);
        adaptermsg.notifyDataSetChanged();

        // Registered here and unregistered in onDestroy; only broadcasts with this exact action
        // string reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mHandleMessageReceiver, new IntentFilter(
                "com.bonrix.mobilerecharge.airtailallinone.DISPLAY_MESSAGE"));
        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(FCMmessageActivity.this);
        userName = sharedPrefs.getString("username", "Unknown");
        mobNo = sharedPrefs.getString("username", "");
        // Puts the launch intent through the same "noti" handling as intents delivered later to
        // this instance.
        onNewIntent(getIntent());

        btnAboutMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Gives the button the same options menu, which holds the clear-inbox item.
                openOptionsMenu();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.clear_inbox, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.item7:
                clearInbox();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Asks for confirmation first; Yes empties the table and the in-memory list together so the
     * view matches the store, then refreshes the adapter, while Cancel only dismisses.
     */
    private void clearInbox() {
        AlertDialog.Builder alert1 = new AlertDialog.Builder(FCMmessageActivity.this);
        alert1.setTitle("Clear Message!!!");
        alert1.setMessage("Are you sure want to clear all Messages?.");
        alert1.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        gcmMessageDataSource.deleteall();
                        notificationListmsg.clear();
                        adaptermsg.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        alert1.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRegisterTask != null) {
            // Passing true lets a task that is already running be interrupted.
            mRegisterTask.cancel(true);
        }
        // Pairs with the registration in onCreate; the database opened there is closed next.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mHandleMessageReceiver);
        gcmMessageDataSource.close();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle extras = intent.getExtras();
        // A refresh happens only when the "noti" extra is non-empty and equals "gcm" in any case;
        // other values and intents without extras do nothing.
        if (extras != null) {
            String notiType = extras.getString("noti");
            System.out.println("bundle extra != null\nuserName=" + notiType);
            if (notiType != null && !notiType.equalsIgnoreCase("")) {

                if (notiType.equalsIgnoreCase("gcm")) {
                    adaptermsg.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * A single static receiver instance; each broadcast's message, sender and title extras become
     * a new list entry, with a wake lock held while the list is updated.
     */
    static final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("broadcast receiver");

            String message = intent.getExtras().getString("message");
            String sender = intent.getExtras().getString("sender");
            String title = intent.getExtras().getString("title");

            AppUtils.acquireWakeLock(context);

            FCMmessageActivity.addNotification(title, message, sender,
                    "broadcast receiver");
            AppUtils.releaseWakeLock();
        }
    };


    /**
     * Builds an entry stamped with the current time in the shared format and turns a null title
     * into an empty string; message and sender are kept as given, and bywhom is only logged.
     */
    public static void addNotification(String title, String message,
                                       String sender, String bywhom) {

        System.out.println("add notification method enter");
        System.out.println("addnotifaction called by=" + bywhom);
        String dateTime = simpleDateFormat.format(new Date());
        title = (title == null) ? "" : title;

        FcmMessage gcmMessage = new FcmMessage();
        gcmMessage.setMessage(message);
        gcmMessage.setTitle(title);
        gcmMessage.setSender(sender);
        gcmMessage.setDateTime(dateTime);

        // Drop the lone "No message" placeholder before adding a real entry
        if (notificationListmsg.size() == 1
                && notificationListmsg.get(0).getMessage() != null
                && notificationListmsg.get(0).getMessage()
                .indexOf("No message") >= 0) {
            notificationListmsg.remove(0);

        }
        // Added at the front so the newest message shows first, matching the id-descending order
        // used when loading from the store.
        notificationListmsg.addFirst(gcmMessage);

        // This can run before any activity has built the adapter; the check skips the refresh in
        // that case.
        if (adaptermsg != null) {
            adaptermsg.notifyDataSetChanged();
        }
    }

    /**
     * Back finishes this screen and opens MainActivity, home finishes and sends the task to the
     * background, and both return true to mark the key as handled; other keys go to the default
     * handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            Intent inte = new Intent(FCMmessageActivity.this, MainActivity.class);
            startActivity(inte);
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            finish();
            moveTaskToBack(true);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

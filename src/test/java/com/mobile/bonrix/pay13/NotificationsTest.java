/*
 * Checks the notification inbox in FCMmessageActivity. Pushes are delivered by starting
 * MyFirebaseMessagingService with an intent, old and recent messages are saved directly through
 * FcmMessageDataSource, and the clear-inbox menu item asks for confirmation. push starts the
 * service and idles the main looper, so posted work has run before the inbox is read. openInbox
 * builds the activity from a given intent and list returns its message ListView, so destroying one
 * inbox and opening another shows what was kept in storage.
 */
package com.mobile.bonrix.pay13;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.activity.FCMmessageActivity;
import com.mobile.bonrix.pay13.activity.FcmMessageDataSource;
import com.mobile.bonrix.pay13.activity.MainActivity;
import com.mobile.bonrix.pay13.activity.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notification inbox: pushes through the messaging service, the 30-day rule, clear inbox. */
public class NotificationsTest extends AppTest {

    /** A push as the messaging service hands it to the app's receiver. */
    private static void push(String title, String message, String sender) {
        Intent intent = new Intent().putExtra("title", title).putExtra("message", message).putExtra("sender", sender);
        // startCommand runs the service's start command with flags 0 and start id 1, handing it
        // the title, message and sender extras.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        // Idling the main looper runs anything the service posted to the main thread, so the
        // message is in place when push returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<FCMmessageActivity> openInbox(Intent intent) {
        return Robolectric.buildActivity(FCMmessageActivity.class, intent).setup();
    }

    private static ListView list(ActivityController<FCMmessageActivity> inbox) {
        return (ListView) inbox.get().findViewById(R.id.msg);
    }

    @Test
    public void pushShowsInTheOpenInboxAndOnTheNextOpen() {
        MainActivity main = startApp();
        main.findViewById(R.id.ib_notification).performClick(); // the login screen's bell
        assertEquals(FCMmessageActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        BaseNavigationActivity nav = login("9999999996", "1234"); // FOS: its home has the Notification tile
        tap(nav, "Notification");
        Intent started = shadowOf(nav).getNextStartedActivity();
        assertEquals(FCMmessageActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<FCMmessageActivity> inbox = openInbox(started);
        // The inbox starts empty, so the count after the push shows only what that push added.
        assertEquals(0, list(inbox).getCount());

        push("Offer", "Extra 1% on DTH today", "Acme Topup");
        waitFor(() -> shows(list(inbox), "Extra 1% on DTH today"));
        assertTrue(shows(list(inbox), "Acme Topup"));
        // Destroying this inbox before opening another shows that the message came from storage,
        // not only from the open list.
        inbox.pause().stop().destroy();

        ActivityController<FCMmessageActivity> again = openInbox(started);
        assertEquals(1, list(again).getCount());
        assertTrue(shows(list(again), "Extra 1% on DTH today"));
    }

    @Test
    public void messagesOlderThan30DaysAreDropped() {
        // Locale.US keeps the digits and separators of the saved dates independent of the device
        // locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        FcmMessageDataSource store = new FcmMessageDataSource(RuntimeEnvironment.getApplication());
        store.open();
        Calendar c = Calendar.getInstance();
        // One message is dated 31 days back and the other 29 (minus 31 plus 2), on either side of
        // the 30-day rule.
        c.add(Calendar.DATE, -31);
        store.save(format.format(c.getTime()), "old news", "Acme Topup", "Old");
        c.add(Calendar.DATE, 2);
        store.save(format.format(c.getTime()), "recent news", "Acme Topup", "Recent");
        store.close();

        // An empty intent opens the inbox directly; only the 29-day-old message may appear.
        ActivityController<FCMmessageActivity> inbox = openInbox(new Intent());
        assertEquals(1, list(inbox).getCount());
        assertTrue(shows(list(inbox), "recent news"));
        assertFalse(shows(list(inbox), "old news"));
    }

    @Test
    public void clearInboxEmptiesItOnlyAfterYes() {
        push("Hello", "first message", "Acme Topup");
        ActivityController<FCMmessageActivity> inbox = openInbox(new Intent());
        assertEquals(1, list(inbox).getCount());

        shadowOf(inbox.get()).clickMenuItem(R.id.item7);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure want to clear all Messages?.", shadowOf(confirm).getMessage().toString());
        // Pressing the negative button must leave the single message in place.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !confirm.isShowing());
        assertEquals(1, list(inbox).getCount());

        shadowOf(inbox.get()).clickMenuItem(R.id.item7);
        AlertDialog yes = ShadowAlertDialog.getLatestAlertDialog();
        yes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !yes.isShowing());
        // The positive button empties the open list, and the inbox reopened below shows that the
        // clear reached storage too.
        assertEquals(0, list(inbox).getCount());
        inbox.pause().stop().destroy();
        assertEquals(0, list(openInbox(new Intent())).getCount());
    }
}

/*
 * Logs in as each user type and checks what home shows and what every tile opens. The tile test
 * maps each label through OPENS to a fragment class, an activity class, or Dialog for the booking
 * dialog. It checks the screen that opened and returns home before the next tile. The other tests
 * cover the greeting, balance, news, profile reminder and the exit prompt on Back.
 */
package com.mobile.bonrix.pay13;

import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.TextView;

import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.activity.FCMmessageActivity;
import com.mobile.bonrix.pay13.fragments.AboutusFragment;
import com.mobile.bonrix.pay13.fragments.BankFragment;
import com.mobile.bonrix.pay13.fragments.ChangepinFragment;
import com.mobile.bonrix.pay13.fragments.ComplaintinFragment;
import com.mobile.bonrix.pay13.fragments.CreatuserFragment1;
import com.mobile.bonrix.pay13.fragments.DateWiseReportFragment;
import com.mobile.bonrix.pay13.fragments.DealerFragment;
import com.mobile.bonrix.pay13.fragments.FragmentDMTValidate;
import com.mobile.bonrix.pay13.fragments.HomeFragment;
import com.mobile.bonrix.pay13.fragments.InformationFragment;
import com.mobile.bonrix.pay13.fragments.MyCommisionFragment;
import com.mobile.bonrix.pay13.fragments.MyProfileFragment;
import com.mobile.bonrix.pay13.fragments.OfferFragment;
import com.mobile.bonrix.pay13.fragments.PaymentFragment;
import com.mobile.bonrix.pay13.fragments.RechargeFragment;
import com.mobile.bonrix.pay13.fragments.ReportsFragment;
import com.mobile.bonrix.pay13.fragments.SearchNumberFragment;
import com.mobile.bonrix.pay13.fragments.StatementFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page: greeting, balance, news, profile reminder, each user type's grid, Back. */
public class HomeJobsTest extends AppTest {
    /**
     * The news view only has to start with this text, while preferences must hold it exactly.
     */
    private static final String NEWS = "Welcome to Acme Topup. Extra 1% commission on AIRTEL prepaid this week.";

    /** What each tile label names: a page, an activity, or (DTH Booking) the booking dialog. */
    private static final Map<String, Class<?>> OPENS = new HashMap<>();

    static {
        OPENS.put("Recharge", RechargeFragment.class);
        // Dialog marks the booking dialog, which opens over home instead of replacing the page.
        OPENS.put("DTH Booking", Dialog.class);
        OPENS.put("Search Number", SearchNumberFragment.class);
        // Two labels may open the same page, so both map to one class.
        OPENS.put("Search Mobile", SearchNumberFragment.class);
        OPENS.put("Payment", PaymentFragment.class);
        OPENS.put("Report", ReportsFragment.class);
        OPENS.put("Bank", BankFragment.class);
        OPENS.put("Offers", OfferFragment.class);
        OPENS.put("Information", InformationFragment.class);
        OPENS.put("Statements", StatementFragment.class);
        OPENS.put("Complaint", ComplaintinFragment.class);
        OPENS.put("Change Pin", ChangepinFragment.class);
        OPENS.put("About Us", AboutusFragment.class);
        OPENS.put("Commision", MyCommisionFragment.class);
        OPENS.put("DateWise Commission", DateWiseReportFragment.class);
        OPENS.put("My Profile", MyProfileFragment.class);
        OPENS.put("Create User", CreatuserFragment1.class);
        OPENS.put("Create Downline User", CreatuserFragment1.class);
        OPENS.put("Dealer", DealerFragment.class);
        // Notification starts a separate activity, checked by the intent it records.
        OPENS.put("Notification", FCMmessageActivity.class);
        OPENS.put("Money Transfer", FragmentDMTValidate.class);
    }

    @Test
    public void homeShowsGreetingBalanceNewsAndProfileReminder() {
        BaseNavigationActivity nav = home("9999999995", "1234");
        assertEquals("Hello, Uma User", ((TextView) nav.findViewById(R.id.username)).getText().toString());
        waitFor(() -> "Rs. 1000.00".equals(((TextView) nav.findViewById(R.id.tv_rs)).getText().toString()));
        waitFor(() -> ((TextView) nav.findViewById(R.id.news)).getText().toString().startsWith(NEWS));
        assertEquals(NEWS, PreferenceManager.getDefaultSharedPreferences(nav).getString("newmsg", ""));

        // Uma has no PAN and no GST number on file
        waitFor(() -> shows(nav.getWindow().getDecorView(), "PAN number or GST number must be required"));
        // The reminder's Snackbar action opens My Profile.
        click(nav.findViewById(android.support.design.R.id.snackbar_action));
        waitFor(() -> current(nav) instanceof MyProfileFragment);
    }

    @Test
    public void homeWithoutTheProfileReplyShowsNoReminder() {
        // With the profile reply unreadable, home still loads the balance but must show no PAN/GST
        // reminder.
        StubServer.breakCalls("GetUserInfo", 200, "Service Unavailable");
        BaseNavigationActivity nav = home("9999999995", "1234");
        waitFor(() -> "Rs. 1000.00".equals(((TextView) nav.findViewById(R.id.tv_rs)).getText().toString()));
        // An absence is being asserted, so every queued load must finish first or a late reminder
        // could appear after the check.
        settle();
        assertFalse(shows(nav.getWindow().getDecorView(), "must be required"));
    }

    @Test
    public void eachGridsTilesOpenWhatTheirLabelsSay() {
        // Each row holds an account, its user type, and the tile count expected on that type's
        // grid: 15, 15 and 17.
        String[][] accounts = {{"9999999995", "user", "15"}, {"9999999996", "FOS", "15"}, {"9999999994", "Retailer", "17"}};
        for (String[] account : accounts) {
            BaseNavigationActivity nav = home(account[0], "1234");
            assertEquals(account[1], Integer.parseInt(account[2]), grid(nav).getAdapter().getCount());
            // The grid is looked up again each pass because returning home may build new views.
            for (int i = 0; i < grid(nav).getCount(); i++) {
                GridView grid = grid(nav);
                String label = label(grid, i);
                Class<?> opens = OPENS.get(label);
                assertNotNull(account[1] + " tile " + label, opens);
                grid.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                // The booking dialog is dismissed rather than backed out of, and an activity tile
                // never leaves home, so only fragment tiles need Back.
                if (opens == Dialog.class) {
                    Dialog booking = ShadowDialog.getLatestDialog();
                    assertTrue(label, booking.isShowing() && booking.findViewById(R.id.spindthprovider) != null);
                    booking.dismiss();
                } else if (android.app.Activity.class.isAssignableFrom(opens)) {
                    // getNextStartedActivity also removes the recorded intent, so the next
                    // activity tile is checked against its own.
                    assertEquals(label, opens.getName(), shadowOf(nav).getNextStartedActivity().getComponent().getClassName());
                } else {
                    assertTrue(account[1] + " tile " + label, opens.isInstance(current(nav)));
                    settle(); // the page's loads finish before the user goes back
                    nav.onBackPressed();
                    // The next tile waits until home and its grid are back.
                    waitFor(() -> current(nav) instanceof HomeFragment && nav.findViewById(R.id.grid_home) != null);
                }
            }
        }
    }

    @Test
    public void backOnHomeAsksToExit() {
        BaseNavigationActivity nav = home("9999999994", "1234");
        // Back on home asks before leaving; Cancel keeps the activity and OK finishes it.
        nav.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to Exit?", ((TextView) ask.findViewById(R.id.textViewmsg1)).getText().toString());
        click(ask.findViewById(R.id.BTN_CANCEL1));
        assertFalse(nav.isFinishing());

        nav.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.BTN_OK1));
        assertTrue(nav.isFinishing());
    }
}

/*
 * Each test logs in with a seeded account, opens a page through its home tile, and acts on it as a
 * user would. It then waits on visible state with waitFor, or drains queued background work with
 * settle, before asserting. The tests cover client-side refusals, what is stored or shown after a
 * server reply, and that the pages survive unreadable replies and an activity re-created mid-load.
 */
package com.mobile.bonrix.pay13;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.activity.MainActivity;
import com.mobile.bonrix.pay13.fragments.AboutusFragment;
import com.mobile.bonrix.pay13.fragments.BankFragment;
import com.mobile.bonrix.pay13.fragments.ChangepinFragment;
import com.mobile.bonrix.pay13.fragments.HomeFragment;
import com.mobile.bonrix.pay13.fragments.InformationFragment;
import com.mobile.bonrix.pay13.fragments.MyProfileFragment;
import com.mobile.bonrix.pay13.model.MyProfileCityBean;
import com.mobile.bonrix.pay13.model.MyProfileStateBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change PIN, My Profile, Bank, About Us and Information, each opened from its home tile. */
public class AccountJobsTest extends AppTest {

    private static String text(BaseNavigationActivity nav, int id) {
        return ((TextView) nav.findViewById(id)).getText().toString();
    }

    private static void type(BaseNavigationActivity nav, int id, String text) {
        ((TextView) nav.findViewById(id)).setText(text);
    }

    /**
     * Casts the newest dialog to the support AlertDialog, so it throws while a ProgressDialog is
     * the newest; the wait after the confirm click checks the type first for that reason.
     */
    private static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Unlike city, expects the state spinner to already hold a selection; a null item would fail
     * on getName.
     */
    private static String state(BaseNavigationActivity nav) {
        return ((MyProfileStateBean) ((Spinner) nav.findViewById(R.id.spinner_state)).getSelectedItem()).getName();
    }

    private static String city(BaseNavigationActivity nav) {
        Object city = ((Spinner) nav.findViewById(R.id.spinner_city)).getSelectedItem();
        // The city list is empty while it reloads after a state change, so null becomes an empty
        // name and a waitFor keeps polling instead of failing.
        return city == null ? "" : ((MyProfileCityBean) city).getName();
    }

    @Test
    public void changePinRefusesAWrongOldPinThenLogsInWithTheNewOne() {
        BaseNavigationActivity nav = home("9999999991", "1234");
        tap(nav, "Change Pin");
        waitFor(() -> current(nav) instanceof ChangepinFragment);

        type(nav, R.id.et_oldpin, "4444");
        type(nav, R.id.et_newpin, "4321");
        click(nav.findViewById(R.id.btn_submit));
        // The wrong old PIN is refused on the field itself, checked straight after the click's
        // idle with no waiting.
        assertEquals("Please Enter Correct Pin", ((EditText) nav.findViewById(R.id.et_oldpin)).getError().toString());

        // Only the old PIN is retyped; the new-PIN field still holds 4321.
        type(nav, R.id.et_oldpin, "1234");
        click(nav.findViewById(R.id.btn_submit));
        click(alert().getButton(DialogInterface.BUTTON_POSITIVE)); // Confirm Details
        // the latest dialog is the ProgressDialog while the change is sent
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && alert().isShowing()
                && "Your PIN change successfully.".equals(
                ((TextView) alert().findViewById(android.R.id.message)).getText().toString()));
        // The accepted PIN replaces the one kept in default shared preferences under "pin".
        assertEquals("4321", PreferenceManager.getDefaultSharedPreferences(nav).getString("pin", ""));
        click(alert().getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the success message closes the navigation activity and starts the login
        // screen.
        assertTrue(nav.isFinishing());

        Intent toLogin = shadowOf(nav).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toLogin.getComponent().getClassName());
        // Had the new PIN been refused, login's own wait for the next activity would fail after
        // its 20-second limit.
        login("9999999991", "4321"); // waits for the navigation activity that the login starts
    }

    @Test
    public void myProfileLoadsSavesAndReloads() {
        BaseNavigationActivity nav = home("9999999995", "1234");
        tap(nav, "My Profile");
        // The name field fills only once the profile reply is applied, so it marks the page as
        // loaded.
        waitFor(() -> current(nav) instanceof MyProfileFragment && "Uma".equals(text(nav, R.id.et_name)));
        settle(); // the screen asks for the cities more than once while it loads
        assertEquals("Gujarat", state(nav));
        assertEquals("Ahmedabad", city(nav));
        assertEquals("uma@portal.example", text(nav, R.id.et_email));

        ((Spinner) nav.findViewById(R.id.spinner_state)).setSelection(3); // Karnataka
        // Choosing a state reloads the city list, which then selects its first city.
        waitFor(() -> "Bengaluru".equals(city(nav)));
        // Drains the repeated city loads first, so a late list cannot undo the selection made
        // next.
        settle();
        ((Spinner) nav.findViewById(R.id.spinner_city)).setSelection(1);
        waitFor(() -> "Mysuru".equals(city(nav)));

        type(nav, R.id.et_panno, "EEEPU5555E");
        type(nav, R.id.et_gdtno, "");
        click(nav.findViewById(R.id.btn_save));
        // With an empty GST number the save is refused on that field and the page stays open.
        assertEquals("Invalid Gst Number", ((EditText) nav.findViewById(R.id.et_gdtno)).getError().toString());
        assertTrue(current(nav) instanceof MyProfileFragment);

        type(nav, R.id.et_gdtno, "29EEEPU5555E1Z5");
        type(nav, R.id.et_lastname, "Rao");
        click(nav.findViewById(R.id.btn_save));
        waitForToast("Data Update Successfully.");
        // A saved profile shows a toast and returns home; reopening the page then checks the
        // values came back from the server.
        waitFor(() -> current(nav) instanceof HomeFragment);

        tap(nav, "My Profile");
        waitFor(() -> current(nav) instanceof MyProfileFragment && "Rao".equals(text(nav, R.id.et_lastname)));
        waitFor(() -> "Karnataka".equals(state(nav)) && "Mysuru".equals(city(nav)));
        assertEquals("EEEPU5555E", text(nav, R.id.et_panno));
        assertEquals("29EEEPU5555E1Z5", text(nav, R.id.et_gdtno));
    }

    @Test
    public void myProfileTellsRepliesItCannotReadAndMayBeLeftBeforeThem() {
        BaseNavigationActivity nav = home("9999999995", "1234");
        // Lets home's own profile request finish first, so the broken reply below reaches only the
        // My Profile page.
        settle();
        // the details do not come after the states did
        StubServer.breakCalls("GetUserInfo", 200, "Service Unavailable");
        tap(nav, "My Profile");
        // showedToast matches any toast shown so far, not just the latest.
        waitFor(() -> ShadowToast.showedToast("Server not respond..."));
        settle();
        StubServer.breakCalls(null, 0, null);
        nav.onBackPressed();

        // a save whose reply is not read is not told as saved
        tap(nav, "My Profile");
        waitFor(() -> current(nav) instanceof MyProfileFragment && "Uma".equals(text(nav, R.id.et_name)));
        settle();
        type(nav, R.id.et_panno, "EEEPU5555E");
        type(nav, R.id.et_gdtno, "24EEEPU5555E1Z5");
        // The save's reply is made unreadable only after the page has loaded normally.
        StubServer.breakCalls("UpdateUserInfo", 200, "Service Unavailable");
        click(nav.findViewById(R.id.btn_save));
        waitForToast("Sorry!! Something wrong Please try again.");
        waitFor(() -> current(nav) instanceof HomeFragment);
        StubServer.breakCalls(null, 0, null);

        // the screen turns before the page's replies come
        StubServer.hold();
        // Replies are held, so the activity is re-created while the page's requests are still
        // pending.
        tap(nav, "My Profile");
        nav.recreate();
        StubServer.release();
        // No assertion follows: the test passes when the held replies, delivered after
        // re-creation, are handled without an exception while settle drains them.
        settle();
    }

    @Test
    public void bankAboutUsAndInformationPagesShowTheirText() {
        BaseNavigationActivity nav = home("9999999994", "1234");
        // Home stores the news under "newmsg" once it loads; the Information page later shows that
        // same text.
        waitFor(() -> !PreferenceManager.getDefaultSharedPreferences(nav).getString("newmsg", "").isEmpty());

        tap(nav, "Bank");
        waitFor(() -> current(nav) instanceof BankFragment);
        assertEquals("Bank", text(nav, R.id.textViewToolBarTitle));
        assertTrue(shows(nav.findViewById(R.id.container), "Account Number: 1234567890"));
        nav.onBackPressed();

        tap(nav, "About Us");
        waitFor(() -> current(nav) instanceof AboutusFragment);
        assertEquals("Acme Topup\nVersion 1.0", text(nav, R.id.tv_page_text));
        nav.onBackPressed();

        tap(nav, "Information");
        waitFor(() -> current(nav) instanceof InformationFragment);
        assertEquals("Welcome to Acme Topup. Extra 1% commission on AIRTEL prepaid this week.", text(nav, R.id.tv_page_text));
    }
}

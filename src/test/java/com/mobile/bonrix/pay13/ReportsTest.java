/*
 * Checks the report screens opened from the home tiles: Report's five tabs, DateWise Commission
 * with its day arrows and date picker, Commission rates and Statements. The expected rows come
 * from the seeded history and from requests the tests send themselves. Pages inside a ViewPager
 * are found by the tag FragmentPagerAdapter gives them, and waitForPage waits until a page exists
 * and shows a text. otherUserSends changes server data directly over HTTP before the app reloads.
 * The last two tests break replies, by holding the server or by pointing the proxy at port 1.
 */
package com.mobile.bonrix.pay13;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reports, DateWise Commission, Commission and Statements, opened from the home tiles. */
public class ReportsTest extends AppTest {

    private static View page(BaseNavigationActivity nav, int pagerId, int position) {
        // The host is the fragment in R.id.container, and its child fragment manager holds the
        // pager's pages.
        Fragment host = nav.getSupportFragmentManager().findFragmentById(R.id.container);
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, so page 3 of
        // pager_reports ends in :3. A null result means that page has not been created yet.
        Fragment page = host.getChildFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
        return page == null ? null : page.getView();
    }

    private static void waitForPage(BaseNavigationActivity nav, int pagerId, int position, String text) {
        // The page is looked up again on each check, because it may not exist on the first one.
        waitFor(() -> page(nav, pagerId, position) != null && shows(page(nav, pagerId, position), text));
    }

    /** A request to the portal from elsewhere (another user's phone). */
    private static void otherUserSends(String pathAndQuery) throws Exception {
        // Reading the whole response lets the request finish before the test goes on.
        try (InputStream in = new URL("http://portal.example" + pathAndQuery).openStream()) {
            in.readAllBytes();
        }
    }

    @Test
    public void reportPagesListTheUsersRowsAndReloadOnSwipe() throws Exception {
        BaseNavigationActivity nav = login("9999999993", "1234");
        tap(nav, "Report");
        assertEquals("Report", nav.getTextViewToolBarTitle().getText().toString());
        int pager = R.id.pager_reports;
        // CREDIT is the first tab, and it stays empty for this distributor until a payment comes
        // in.
        waitForToast("Data Not Found"); // CREDIT: nothing paid in to this distributor yet
        waitForPage(nav, pager, 1, "Payment to Ravi Retailer (9999999994)"); // DEBIT

        // A TRF from another account pays 500 into this distributor, so the swipe reload on CREDIT
        // shows that payment.
        otherUserSends("/ReCharge/APIs.aspx?Mob=9999999992&message=TRF+9999999993+500+1234&source=ANDROID");
        swipe(page(nav, pager, 0));
        waitForPage(nav, pager, 0, "Payment from Manoj Master (9999999992)");
        assertTrue(shows(page(nav, pager, 0), "Amount : 500.00"));

        // Selecting a tab pages the pager, which creates the page that then asks for its rows.
        nav.getTabs().getTabAt(2).select(); // MY TOPUP
        waitForPage(nav, pager, 2, "User Name : Manoj Master");
        nav.getTabs().getTabAt(3).select(); // DOWNLINE PAYMENT
        waitForPage(nav, pager, 3, "User Name : Ravi Retailer");
        // Clearing toasts keeps the earlier Data Not Found from satisfying the REFUND wait.
        ShadowToast.reset();
        nav.getTabs().getTabAt(4).select(); // REFUND
        waitForToast("Data Not Found");
    }

    @Test
    public void rechargeAndTransferOfTheRunShowInTheReports() throws Exception {
        // a recharge to a number ending in 000 fails at the operator and is refunded
        otherUserSends("/ReCharge/APIs.aspx?Mob=9999999994&message=Rr+AIRTEL+9876500000+10+1234&source=ANDROID");
        // The recharge is sent before login, so its refund already exists when the REFUND tab
        // loads.
        BaseNavigationActivity nav = login("9999999994", "1234");
        tap(nav, "Report");
        nav.getTabs().getTabAt(4).select();
        waitForPage(nav, R.id.pager_reports, 4, "Mobile No : 9876500000");
        assertTrue(shows(page(nav, R.id.pager_reports, 4), "Refund of Recharge Id"));

        nav = login("9999999993", "1234");
        tap(nav, "Payment");
        nav.findViewById(R.id.btn_transfer).performClick();
        // Idling the main looper lets the transfer form appear before its fields are looked up on
        // the activity.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) nav.findViewById(R.id.et_trf_mobile)).setText("9999999994");
        ((TextView) nav.findViewById(R.id.et_trf_amount)).setText("250");
        nav.findViewById(R.id.btn_trf_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Transfer Successful"));
        ShadowDialog.getLatestDialog().dismiss();
        // Two back presses leave the transfer form and then the Payment screen before Report is
        // tapped.
        nav.onBackPressed();
        nav.onBackPressed();
        tap(nav, "Report");
        nav.getTabs().getTabAt(3).select();
        // The 250 transfer appears under DOWNLINE PAYMENT.
        waitForPage(nav, R.id.pager_reports, 3, "Amount : 250.00");
    }

    @Test
    public void dateWiseCommissionLoadsTheDayChosen() {
        BaseNavigationActivity nav = login("9999999993", "1234");
        tap(nav, "DateWise Commission");
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        Calendar today = Calendar.getInstance();
        TextView date = (TextView) nav.findViewById(R.id.et_startdate);
        // The date field starts at today in yyyy/MM/dd, formatted with Locale.US to match.
        assertEquals(day.format(today.getTime()), date.getText().toString());
        waitForPage(nav, R.id.pager, 0, "User Name : Ravi Retailer"); // today's payment to the retailer

        // The left arrow moves the date back one day; Calendar.add rolls the month and year over
        // when needed.
        nav.findViewById(R.id.iv_left).performClick();
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(day.format(yesterday.getTime()), date.getText().toString());
        waitForToast("Data Not Found");
        // Yesterday has no commission rows, so the retailer's name must be gone from page 0.
        assertFalse(shows(page(nav, R.id.pager, 0), "Ravi Retailer"));

        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Picking today and pressing OK should restore the field and reload page 0.
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(day.format(today.getTime()), date.getText().toString());
        waitForPage(nav, R.id.pager, 0, "User Name : Ravi Retailer");
    }

    @Test
    public void commissionListsTheRates() {
        BaseNavigationActivity nav = login("9999999994", "1234");
        tap(nav, "Commision");
        waitFor(() -> shows(nav.findViewById(R.id.rv_Debit), "AIRTEL"));
        assertTrue(shows(nav.findViewById(R.id.rv_Debit), "Commission : 3.0 (Percent)"));
        assertEquals(7, ((ListView) nav.findViewById(R.id.rv_Debit)).getCount()); // every rate of the portal
    }

    @Test
    public void statementShowsTodaysMovements() {
        BaseNavigationActivity nav = login("9999999994", "1234");
        tap(nav, "Statements");
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Calendar.getInstance().getTime());
        // Statement dates use dd/MM/yyyy, unlike the commission screen's yyyy/MM/dd.
        waitFor(() -> shows(nav.findViewById(R.id.lv_list), "Date : " + today));
        assertTrue(shows(nav.findViewById(R.id.lv_list), "Payment In : 1000.0")); // the distributor's transfer
        assertTrue(shows(nav.findViewById(R.id.lv_list), "Refund In : 49.0")); // the failed recharge
    }

    @Test
    public void pagesLeftBeforeTheirRepliesLetTheAppRun() {
        // Each tile gets a fresh login. Every pager page is visited while replies are held, so
        // each has a request open when the activity is recreated.
        for (String tile : new String[]{"Report", "DateWise Commission", "Commision"}) {
            BaseNavigationActivity nav = login("9999999993", "1234");
            settle();
            StubServer.hold();
            StubServer.breakCalls("AndroidApi.asmx", 500, "Server busy");
            tap(nav, tile);
            // If the tile's layout has no such pager, the null checks skip the loop.
            ViewPager pager = (ViewPager) nav.findViewById("Report".equals(tile) ? R.id.pager_reports : R.id.pager);
            for (int i = 1; pager != null && pager.getAdapter() != null && i < pager.getAdapter().getCount(); i++) {
                pager.setCurrentItem(i); // each page asks for its rows
                shadowOf(Looper.getMainLooper()).idle();
            }
            nav.recreate(); // the screen turns
            StubServer.release();
            settle();
            StubServer.breakCalls(null, 0, null);
        }
    }

    @Test
    public void serverDownIsShown() {
        BaseNavigationActivity nav = login("9999999994", "1234");
        waitFor(() -> nav.findViewById(R.id.progress_bar).getVisibility() == View.GONE); // home's balance came
        System.setProperty("http.proxyPort", "1");
        try {
            tap(nav, "Report");
            waitForToast("Sorry!! Network Error Please Try Again.");
            settle();
            nav.onBackPressed();
            waitForToast("Network Error,Please try again"); // the home page's balance
            tap(nav, "Commision");
            waitForToast("No Data Found ..!");
        } finally {
            // The port is restored from the running server rather than from a saved value.
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
    }
}

/*
 * Runs the Recharge screen's six tabs and the Search Number screen as the seeded retailer, against
 * the stub server. Each test reaches a tab through openRecharge and tab, fills its fields and
 * presses its button. A refusal made on the form shows as a toast. Otherwise a confirm dialog
 * shows the command to be sent, and after OK the server's reply appears in a second dialog. The
 * helpers find a tab among RechargeFragment's child fragments, read the latest AlertDialog and
 * bind last-transaction rows by hand. Rows feeds the contacts and call-log providers, and two
 * tests cut the network or recreate the activity while requests are still open.
 */
package com.mobile.bonrix.pay13;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.fragments.DthFragment;
import com.mobile.bonrix.pay13.fragments.MobileFragment;
import com.mobile.bonrix.pay13.fragments.RechargeFragment;
import com.mobile.bonrix.pay13.fragments.SearchNumberFragment;
import com.mobile.bonrix.pay13.fragments.SpecialrechargeFragment;
import com.mobile.bonrix.pay13.fragments.UtilityElectricityBillFragment;
import com.mobile.bonrix.pay13.fragments.UtilityGasBillFragment;
import com.mobile.bonrix.pay13.fragments.UtilityLandlineBillFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home "Recharge" and its six tabs, and Home "Search Number", as a retailer runs them. */
public class RechargeTest extends AppTest {
    /**
     * Set by home, and kept so that tests can reach the current fragment after the recharge screen
     * has been replaced.
     */
    private BaseNavigationActivity nav;

    /** Logs in as the seeded retailer and waits for the home page's balance and news. */
    private void home() {
        nav = login("9999999994", "1234");
        // The newmsg preference is empty until the home page's news reply has been stored, so this
        // wait lets the home requests finish before a tile is opened.
        waitFor(() -> !PreferenceManager.getDefaultSharedPreferences(nav).getString("newmsg", "").isEmpty());
    }

    private RechargeFragment openRecharge() {
        home();
        return openTile(nav, "Recharge", RechargeFragment.class);
    }

    /** Pages the Recharge tabs to a tab and returns its view once the tab has one. */
    private static <T extends Fragment> View tab(RechargeFragment recharge, int position, Class<T> type) {
        ((ViewPager) recharge.getView().findViewById(R.id.pager)).setCurrentItem(position);
        // setCurrentItem only asks the pager to change page, and the child fragment and its view
        // can come later, so the wait covers both.
        waitFor(() -> find(recharge, type) != null && find(recharge, type).getView() != null);
        return find(recharge, type).getView();
    }

    private static Fragment find(RechargeFragment recharge, Class<?> type) {
        // Returns the first child fragment of the given class, or null while the pager has not
        // added one.
        for (Fragment f : recharge.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    private static AlertDialog alert() {
        // Only the latest dialog is looked at; if it is not an AlertDialog this returns null, so
        // callers waiting on alert() keep waiting.
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog ? (AlertDialog) d : null;
    }

    private static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Checks the confirm dialog's text, presses OK and returns the server's reply shown in the Info dialog. */
    private static String confirm(String shown) {
        AlertDialog confirm = alert();
        // The confirm text is the command the app will send, with the PIN masked as ****.
        assertEquals(shown, message(confirm));
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // The reply opens as a new AlertDialog. Comparing against confirm stops the closing
        // confirm dialog from being read as the reply.
        waitFor(() -> alert() != null && alert() != confirm && alert().isShowing());
        return message(alert());
    }

    /** The rows of a tab's last transactions, bound by the tab's TransactionAdapter. */
    private static View[] rows(View tab) {
        RecyclerView rv = tab.findViewById(R.id.rv_Debit);
        RecyclerView.Adapter adapter = rv.getAdapter();
        // One holder of view type 0 is created and bound per item, so every row exists even if the
        // RecyclerView never lays them out. The rows are never attached to rv.
        View[] rows = new View[adapter.getItemCount()];
        for (int i = 0; i < rows.length; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
            adapter.bindViewHolder(holder, i);
            rows[i] = holder.itemView;
        }
        return rows;
    }

    private static int statusIcon(View row) {
        // Compares the resource the status icon's background was built from, which can then be
        // checked against R.drawable ids.
        return shadowOf(row.findViewById(R.id.iv_success).getBackground()).getCreatedFromResId();
    }

    private static View item(ListView list, int position) {
        // Passing no recycled view makes the adapter build a fresh row, independent of the
        // ListView's layout.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void prepaidRechargePicksTheOperatorDeductsTheBalanceAndShowsInLastTransactions() {
        RechargeFragment recharge = openRecharge();
        View page = recharge.getView();
        // tv_rs holds non-numeric text until the balance arrives. Waiting for digits keeps
        // parseDouble from throwing.
        waitFor(() -> text(page, R.id.tv_rs).matches("[0-9.]+"));
        double before = Double.parseDouble(text(page, R.id.tv_rs));
        assertTrue(text(page, R.id.news).contains("Welcome to Acme Topup."));

        View mobile = tab(recharge, 0, MobileFragment.class);
        type(mobile, R.id.login_mobile, "9876500111");
        Spinner operator = mobile.findViewById(R.id.spinner_recharge_operator);
        // Typing the number alone picks the operator; the test waits until the spinner shows it.
        waitFor(() -> "AIRTEL".equals(operator.getSelectedItem()));
        type(mobile, R.id.amount, "10");
        click(mobile.findViewById(R.id.rechargebutton));
        // The command reads: recharge type, operator, number, amount, masked PIN.
        String reply = confirm("Rr AIRTEL 9876500111 10 ****");
        assertTrue(reply, reply.startsWith("Recharge Request Accepted: AIRTEL 9876500111, Amount Rs. 10.00"));
        // Both fields are cleared once the request is accepted.
        assertEquals("", text(mobile, R.id.login_mobile));
        assertEquals("", text(mobile, R.id.amount));

        // OK on the reply dialog replaces the recharge screen with a new one, so the balance and
        // tab are read from the new current fragment.
        click(alert().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> current(nav) != recharge && current(nav).getView() != null);
        View again = current(nav).getView();
        waitFor(() -> text(again, R.id.tv_rs).matches("[0-9.]+"));
        // A 10 rupee recharge takes exactly 10 off the earlier balance; the 0.001 delta absorbs
        // double rounding.
        assertEquals(before - 10, Double.parseDouble(text(again, R.id.tv_rs)), 0.001);
        View newTab = tab((RechargeFragment) current(nav), 0, MobileFragment.class);
        waitFor(() -> ((RecyclerView) newTab.findViewById(R.id.rv_Debit)).getAdapter() != null);
        View first = rows(newTab)[0];
        assertEquals("9876500111", text(first, R.id.tv_mobilenum));
        assertEquals("10.00", text(first, R.id.tv_amount));
        // The new recharge is the first row, and its icon shows it as pending.
        assertEquals(R.drawable.pending, statusIcon(first));
    }

    @Test
    public void lastTransactionRowsShowStatusIconsTakeComplaintsAndRefresh() throws ReflectiveOperationException {
        RechargeFragment recharge = openRecharge();
        View mobile = tab(recharge, 0, MobileFragment.class);
        RecyclerView rv = mobile.findViewById(R.id.rv_Debit);
        waitFor(() -> rv.getAdapter() != null);
        View failed = null;
        // Only the two seeded numbers are checked and other rows are skipped. If no failed row is
        // found, failed stays null and the next line throws.
        for (View row : rows(mobile)) {
            String number = text(row, R.id.tv_mobilenum);
            if (number.equals("9876543210")) {
                assertEquals(R.drawable.success, statusIcon(row));
            } else if (number.equals("9820100000")) {
                assertEquals(R.drawable.fail, statusIcon(row));
                failed = row;
            }
        }
        String id = text(failed, R.id.tv_id1);

        click(failed.findViewById(R.id.btn_complaint));
        // The command names only the number, yet the reply names the recharge id read from the
        // row, so the server matches the two.
        assertTrue(confirm("com 9820100000 ****").startsWith("Complaint registered for Recharge Id " + id + "."));
        click(alert().getButton(DialogInterface.BUTTON_POSITIVE));
        click(failed.findViewById(R.id.btn_complainStatus));
        String status = confirm("comstatus 9820100000 ****");
        // The complaint id is matched only as digits, because the server assigns it.
        assertTrue(status, status.matches("Complaint Id \\d+ for Recharge Id " + id + " is Pending \\(NA\\)\\. Transaction status: Fail\\."));

        // A reload installs a new adapter. Identity checks against the earlier adapter show that
        // the refresh button caused one reload and the swipe another.
        RecyclerView.Adapter shown = rv.getAdapter();
        click(mobile.findViewById(R.id.fab));
        waitFor(() -> rv.getAdapter() != shown);
        RecyclerView.Adapter clicked = rv.getAdapter();
        swipe(mobile);
        waitFor(() -> rv.getAdapter() != clicked);
        assertNotSame(shown, rv.getAdapter());
    }

    @Test
    public void mobileRefusesInvalidInputAndShowsTheServersRefusal() {
        View mobile = tab(openRecharge(), 0, MobileFragment.class);
        View button = mobile.findViewById(R.id.rechargebutton);
        // Each fix exposes the next check, so the refusals come in this order: number, operator,
        // amount, recharge type.
        type(mobile, R.id.login_mobile, "987654321");
        click(button);
        assertEquals("Invalid Mobile Number.", ShadowToast.getTextOfLatestToast());
        type(mobile, R.id.login_mobile, "9000000001");
        click(button);
        assertEquals("Please Select Operator.", ShadowToast.getTextOfLatestToast());
        Spinner operator = mobile.findViewById(R.id.spinner_recharge_operator);
        // This number left the spinner unset, so an operator row is chosen by hand.
        operator.setSelection(2);
        click(button);
        assertEquals("Invalid Amount.", ShadowToast.getTextOfLatestToast());
        ((android.widget.RadioGroup) mobile.findViewById(R.id.rechargegroup)).clearCheck();
        type(mobile, R.id.amount, "50");
        click(button);
        assertEquals("Invalid Recharge Type", ShadowToast.getTextOfLatestToast());

        // the number's operator is picked in the postpaid list (BSNL: row 7 there, row 8 in the prepaid list)
        click(mobile.findViewById(R.id.radiopostpaids));
        type(mobile, R.id.login_mobile, "9448012345");
        waitFor(() -> "BSNL".equals(operator.getSelectedItem()));
        // 99999 is far above the retailer's balance, so the refusal comes from the server after
        // the confirm dialog.
        type(mobile, R.id.amount, "99999");
        click(button);
        assertTrue(confirm("PP BSNL 9448012345 99999 ****").startsWith("Insufficient Balance."));
    }

    @Test
    public void browsePlansShowsCategoriesAndAPickedPlanFillsTheAmount() {
        View mobile = tab(openRecharge(), 0, MobileFragment.class);
        View browse = mobile.findViewById(R.id.textView3);
        // A partial number is refused with a toast.
        type(mobile, R.id.login_mobile, "98765");
        click(browse);
        assertEquals("Please enter mobile number", ShadowToast.getTextOfLatestToast());
        type(mobile, R.id.login_mobile, "1234567890");
        click(browse);
        // A number whose operator has no plans gets the apology as a toast.
        waitForToast("Sorry!!!\nTariff Plans not available for this Operator.");

        type(mobile, R.id.login_mobile, "9876543210");
        click(browse);
        // The dialog's category strip holds something only once the plans reply has loaded.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.hlistview) != null);
        Dialog plans = ShadowDialog.getLatestDialog();
        assertEquals("Airtel - Delhi", ((TextView) plans.findViewById(R.id.tv_opcir)).getText().toString());
        // The strip's first child holds one button per category; pressing the second switches the
        // list to that category's plans.
        ViewGroup categories = (ViewGroup) ((ViewGroup) plans.findViewById(R.id.hlistview)).getChildAt(0);
        assertEquals(2, categories.getChildCount());
        assertEquals("Topup", ((TextView) categories.getChildAt(0)).getText().toString());
        click(categories.getChildAt(1));
        assertEquals("Data", ((TextView) plans.findViewById(R.id.tv_categoryshow)).getText().toString());
        ListView list = plans.findViewById(R.id.lazyList1);
        assertEquals(2, list.getAdapter().getCount());
        View plan = item(list, 0);
        assertEquals("249", text(plan, R.id.tvalue));
        // Picking a plan copies its value into the amount field and closes the dialog.
        click(plan);
        assertEquals("249", text(mobile, R.id.amount));
        assertTrue(!plans.isShowing());
    }

    /** Holds the test's rows for the contacts and call-log providers. */
    public static class Rows extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One cursor holds both providers' columns, so each caller finds the names it asks
            // for. The authority decides which half of the row is filled, and the rest stay null.
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER, CallLog.Calls.NUMBER, CallLog.Calls.TYPE,
                    CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.CACHED_NAME});
            if (uri.getAuthority().equals(ContactsContract.AUTHORITY)) {
                c.addRow(new Object[]{"Kiran", "+91 98201 00001", null, null, null, null, null});
            } else {
                // An outgoing call with a duration of 30 and a cached name.
                c.addRow(new Object[]{null, null, "+919825000002", CallLog.Calls.OUTGOING_TYPE, 1700000000000L, 30, "Meena"});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactAndCallLogFillTheNumber() {
        // The same class serves both authorities, and both permissions are granted so the app can
        // query them.
        Robolectric.setupContentProvider(Rows.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(Rows.class, CallLog.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.READ_CALL_LOG);
        View mobile = tab(openRecharge(), 0, MobileFragment.class);

        click(mobile.findViewById(R.id.btn_phonebook));
        ListView contacts = ShadowDialog.getLatestDialog().findViewById(R.id.ListView01);
        View contact = item(contacts, 0);
        // The contact row shows the name and the number on two lines.
        assertEquals("Kiran\n+91 98201 00001", ((TextView) contact).getText().toString());
        contacts.performItemClick(contact, 0, 0);
        // The prefix and spaces are stripped: +91 98201 00001 becomes 9820100001.
        assertEquals("9820100001", text(mobile, R.id.login_mobile));

        click(mobile.findViewById(R.id.btn_calllog));
        ListView calls = ShadowDialog.getLatestDialog().findViewById(R.id.ListView01);
        View call = item(calls, 0);
        assertEquals("OUTGOING", text(call, R.id.texttype));
        click(call.findViewById(R.id.LinearLayout01));
        // In the same way, +919825000002 becomes 9825000002.
        assertEquals("9825000002", text(mobile, R.id.login_mobile));
    }

    @Test
    public void networkFailureShowsNoBalanceAndNoRowsWithoutCrashing() {
        home();
        String port = System.getProperty("http.proxyPort");
        // Proxy port 1 makes the app's HTTP requests fail. The finally block restores the saved
        // value so later tests reach the stub server.
        System.setProperty("http.proxyPort", "1");
        try {
            tap(nav, "Recharge");
            waitFor(() -> ShadowToast.showedToast("Data Not Found") && ShadowToast.showedToast("Network Error,Please try again"));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // With no balance reply, the balance field shows a dash.
        assertEquals("-", text(current(nav).getView(), R.id.tv_rs));
    }

    @Test
    public void dthRefusesInvalidInputAndSendsTheRecharge() {
        View dth = tab(openRecharge(), 1, DthFragment.class);
        View button = dth.findViewById(R.id.button_dth);
        click(button);
        assertEquals("Invalid Customer Number.", ShadowToast.getTextOfLatestToast());
        type(dth, R.id.customer, "1012345678");
        click(button);
        assertEquals("Please Select Operator.", ShadowToast.getTextOfLatestToast());
        ((Spinner) dth.findViewById(R.id.spinner_dth_operator)).setSelection(4);
        click(button);
        assertEquals("Invalid Amount.", ShadowToast.getTextOfLatestToast());
        type(dth, R.id.dth_amount, "300");
        click(button);
        // DTH sends the customer number where the mobile tabs send a mobile number.
        String reply = confirm("DTH TATASKY 1012345678 300 ****");
        assertTrue(reply, reply.startsWith("Recharge Successful: TATASKY 1012345678, Amount Rs. 300.00"));
        // Only the customer field is checked as cleared after success.
        assertEquals("", text(dth, R.id.customer));
    }

    @Test
    public void specialRefusesInvalidInputAndSendsTheRecharge() {
        View special = tab(openRecharge(), 2, SpecialrechargeFragment.class);
        View button = special.findViewById(R.id.button_specialrecharge);
        type(special, R.id.special, "94480");
        click(button);
        assertEquals("Invalid Mobile Number.", ShadowToast.getTextOfLatestToast());
        type(special, R.id.special, "9448012345");
        click(button);
        assertEquals("Please Select Operator.", ShadowToast.getTextOfLatestToast());
        ((Spinner) special.findViewById(R.id.spinner_special_operator)).setSelection(1);
        click(button);
        assertEquals("Invalid Amount.", ShadowToast.getTextOfLatestToast());
        type(special, R.id.amount_special, "187");
        click(button);
        // The special tab sends its recharge under the STV command.
        String reply = confirm("STV BSNL 9448012345 187 ****");
        assertTrue(reply, reply.startsWith("Recharge Successful: BSNL 9448012345, Amount Rs. 187.00"));
    }

    @Test
    public void electricityFetchesTheBillAndPaysIt() {
        View ele = tab(openRecharge(), 3, UtilityElectricityBillFragment.class);
        Spinner provider = ele.findViewById(R.id.elespinoperator);
        // Provider row 4 hides the bill refresh button, so the amount must be typed, and an empty
        // amount is refused.
        provider.setSelection(4);
        waitFor(() -> ele.findViewById(R.id.elebtnreferesh).getVisibility() == View.GONE);
        click(ele.findViewById(R.id.elebtnproceed));
        assertEquals("Invalid Amount.", ShadowToast.getTextOfLatestToast());

        // Row 1 shows the refresh button, which fetches the bill for the typed account number.
        provider.setSelection(1);
        waitFor(() -> ele.findViewById(R.id.elebtnreferesh).isShown());
        type(ele, R.id.eleedtmobile, "60012345678");
        click(ele.findViewById(R.id.elebtnreferesh));
        // The fetched bill fills the amount field; the test waits for it and expects a whole
        // positive number.
        waitFor(() -> !text(ele, R.id.eleedtamount).isEmpty());
        String amount = text(ele, R.id.eleedtamount);
        assertTrue(amount, amount.matches("[1-9][0-9]*"));
        // Billfetchmeg shows the bill date as dd/MM/yyyy.
        assertTrue(text(ele, R.id.Billfetchmeg).matches("\\d\\d/\\d\\d/\\d{4}"));
        click(ele.findViewById(R.id.elebtnproceed));
        // The command carries the fetched amount unchanged, and the reply prints it with .00
        // appended, e.g. 450 becomes Rs. 450.00.
        String reply = confirm("BP TataPowerDelhiDistributionLtd 60012345678 " + amount + " ****");
        assertTrue(reply, reply.startsWith("Recharge Successful: TataPowerDelhiDistributionLtd 60012345678, Amount Rs. " + amount + ".00"));
    }

    @Test
    public void gasAndLandlineRefuseInvalidInputAndSendTheirBills() {
        RechargeFragment recharge = openRecharge();
        View gas = tab(recharge, 4, UtilityGasBillFragment.class);
        // With both fields empty, the toast shows the amount refusal.
        click(gas.findViewById(R.id.gasbtnproceed));
        assertEquals("Invalid Amount.", ShadowToast.getTextOfLatestToast());
        type(gas, R.id.gasedtmobile, "7001234567");
        type(gas, R.id.gasedtamount, "500");
        click(gas.findViewById(R.id.gasbtnproceed));
        String reply = confirm("BP IndraprasthaGas 7001234567 500 ****");
        assertTrue(reply, reply.startsWith("Recharge Successful: IndraprasthaGas 7001234567, Amount Rs. 500.00"));
        // The reply dialog is closed before the test moves on to the next tab.
        alert().dismiss();

        View ll = tab(recharge, 5, UtilityLandlineBillFragment.class);
        // Nine digits fail the landline number check; the ten digits on the next try pass it.
        type(ll, R.id.llineedtmobile, "011234567");
        click(ll.findViewById(R.id.llinebtnproceed));
        assertEquals("Invalid Mobile Number.", ShadowToast.getTextOfLatestToast());
        type(ll, R.id.llineedtmobile, "0112345678");
        click(ll.findViewById(R.id.llinebtnproceed));
        assertEquals("Invalid Amount.", ShadowToast.getTextOfLatestToast());
        type(ll, R.id.llineedtamount, "250");
        click(ll.findViewById(R.id.llinebtnproceed));
        reply = confirm("LL AirtelLandline 0112345678 250 ****");
        assertTrue(reply, reply.startsWith("Recharge Successful: AirtelLandline 0112345678, Amount Rs. 250.00"));
    }

    @Test
    public void aScreenTurnedBeforeItsRepliesLetsTheAppRun() {
        // the page's balance and the tabs' last transactions
        home();
        // Replies are held and API calls are made to fail with 500, so the Recharge screen's
        // requests are still open when the activity is recreated. Release lets them come back
        // afterwards.
        StubServer.hold();
        StubServer.breakCalls("AndroidApi.asmx", 500, "Server busy");
        tap(nav, "Recharge");
        // recreate rebuilds the activity as a rotation would.
        nav.recreate();
        StubServer.release();
        settle();
        // Passing null, 0 and null lifts the failure set above before the second half.
        StubServer.breakCalls(null, 0, null);

        // a landline bill's reply
        View ll = tab(openRecharge(), 5, UtilityLandlineBillFragment.class);
        type(ll, R.id.llineedtmobile, "0112345678");
        type(ll, R.id.llineedtamount, "250");
        click(ll.findViewById(R.id.llinebtnproceed));
        // settle lets the confirm dialog appear before replies are held, so the held reply is the
        // one to the request sent on OK.
        settle();
        StubServer.hold();
        click(alert().getButton(DialogInterface.BUTTON_POSITIVE));
        nav.recreate();
        StubServer.release();
        // There is no assertion: the test passes if handling the late replies throws nothing.
        settle();
    }

    @Test
    public void searchNumberListsTheRechargesToANumber() {
        home();
        View search = openTile(nav, "Search Mobile", SearchNumberFragment.class).getView();
        type(search, R.id.et_search_number, "98765");
        click(search.findViewById(R.id.btn_search_number));
        assertEquals("Please enter a 10 digit number.", ShadowToast.getTextOfLatestToast());
        type(search, R.id.et_search_number, "9000000009");
        click(search.findViewById(R.id.btn_search_number));
        // An unknown ten-digit number gets a toast instead of a list.
        waitForToast("Data Not Found");

        type(search, R.id.et_search_number, "9876543210");
        click(search.findViewById(R.id.btn_search_number));
        ListView list = search.findViewById(R.id.lv_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        Adapter rows = list.getAdapter();
        assertEquals(1, rows.getCount());
        // The number has one recharge. Its row joins the number, the amount and the status, each
        // separated by four spaces.
        assertEquals("9876543210    Rs. 199.0    Success", text(item(list, 0), R.id.tv_row_title));
    }
}

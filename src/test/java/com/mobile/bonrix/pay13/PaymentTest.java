/*
 * Drives the Payment screen's Transfer, Revert and Payment Request buttons as the seeded
 * distributor and retailer, and reads the server's replies from Info dialogs and toasts. Each test
 * logs in, reaches a sub-screen through open and submits a form with send. The balances quoted in
 * the messages follow from the seeded 19000 and the earlier steps of the same test, so each test's
 * steps must run in the order written.
 */
package com.mobile.bonrix.pay13;

import android.view.View;

import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.fragments.PaymentFragment;
import com.mobile.bonrix.pay13.fragments.PaymentRequestFragment;
import com.mobile.bonrix.pay13.fragments.RevertFragment;
import com.mobile.bonrix.pay13.fragments.TransferFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Distributor 9999999993 (balance 19000 after the seeded history) and its downline retailer 9999999994. */
public class PaymentTest extends AppTest {

    /**
     * Reuses the Payment screen when it is already on top, as it is after onBackPressed, and opens
     * its home tile otherwise. It then presses the button and waits until a fragment of the given
     * class is current and has a view.
     */
    private static View open(BaseNavigationActivity nav, int button, Class<?> screen) {
        View payment = current(nav) instanceof PaymentFragment ? current(nav).getView()
                : openTile(nav, "Payment", PaymentFragment.class).getView();
        click(payment, button);
        waitFor(() -> screen.isInstance(current(nav)) && current(nav).getView() != null);
        return current(nav).getView();
    }

    /**
     * Transfer and Revert use the same field and button ids, so this one helper fills either form.
     */
    private static void send(View form, String mobile, String amount) {
        type(form, R.id.et_trf_mobile, mobile);
        type(form, R.id.et_trf_amount, amount);
        click(form, R.id.btn_trf_submit);
    }

    @Test
    public void transferThenRevertMoveBalance() {
        BaseNavigationActivity nav = login("9999999993", "1234");
        View transfer = open(nav, R.id.btn_transfer, TransferFragment.class);
        assertEquals("Transfer", nav.getTextViewToolBarTitle().getText().toString());
        send(transfer, "9999999994", "500");
        waitForInfo("Balance Transfer Successful: Rs. 500.00 to Ravi Retailer (9999999994).");
        // Sending 500 from the seeded 19000 leaves 18500.
        waitForInfo("Your balance is Rs. 18500.00.");

        nav.onBackPressed();
        waitFor(() -> current(nav) instanceof PaymentFragment);
        View revert = open(nav, R.id.btn_revert, RevertFragment.class);
        assertEquals("Revert", nav.getTextViewToolBarTitle().getText().toString());
        send(revert, "9999999994", "300");
        waitForInfo("Balance Revert Successful: Rs. 300.00 from Ravi Retailer (9999999994).");
        // The revert pulls 300 back from the retailer: 18500 + 300 = 18800.
        waitForInfo("Your balance is Rs. 18800.00.");
    }

    @Test
    public void transferAndRevertRefusals() {
        BaseNavigationActivity nav = login("9999999993", "1234");
        View form = open(nav, R.id.btn_transfer, TransferFragment.class);
        send(form, "99999", "100");
        // A five-digit number is refused with a toast, not an Info dialog.
        waitForToast("Please enter a 10 digit mobile number.");
        send(form, "9999999992", "100");
        waitForInfo("Mobile Number 9999999992 is not in your direct downline.");
        send(form, "9999999994", "20000");
        // 20000 is more than the 19000 balance, and the message quotes that balance unchanged.
        waitForInfo("Insufficient Balance. Dinesh Distributor has Rs. 19000.00.");

        nav.onBackPressed();
        waitFor(() -> current(nav) instanceof PaymentFragment);
        form = open(nav, R.id.btn_revert, RevertFragment.class);
        send(form, "9999999994", "100000");
        // Only the start of the message is matched, so the test does not depend on the retailer's
        // exact balance.
        waitForInfo("Insufficient Balance. Ravi Retailer has Rs. ");
    }

    @Test
    public void paymentRequestsAreListed() {
        BaseNavigationActivity nav = login("9999999994", "1234");
        View list = open(nav, R.id.btn_payment_request, PaymentRequestFragment.class);
        waitFor(() -> shows(list, "IMPS000456"));
        assertEquals(true, shows(list, "Rs. 2000.00    Approved") && shows(list, "Rs. 1500.00    Pending"));
    }
}

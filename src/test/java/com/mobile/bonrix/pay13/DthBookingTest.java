/*
 * The tests run inside the dialog the tile opens, reading and typing through the dialog's own
 * views rather than the activity's. Fields are fixed one at a time, so each refusal shows that the
 * checks before it passed, in the order name, mobile, alternate mobile, address, pincode.
 */
package com.mobile.bonrix.pay13;

import android.app.Dialog;
import android.widget.Spinner;
import android.widget.TextView;

import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.model.DthPayBean;
import com.mobile.bonrix.pay13.model.PlanListBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home "DTH Booking": providers and schemes load, a scheme fills amount and offer, bad fields are refused, the booking is sent. */
public class DthBookingTest extends AppTest {

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /**
     * A refusal shows its toast and leaves the form open for the next fix.
     */
    private static void refused(Dialog form, String toast) {
        click(form.findViewById(R.id.BTN_DTHreq));
        waitForToast(toast);
        assertTrue(form.isShowing());
    }

    @Test
    public void bookingFormLoadsSchemesRefusesBadFieldsAndBooks() {
        BaseNavigationActivity nav = home("9999999994", "1234");
        tap(nav, "DTH Booking");
        Dialog form = ShadowDialog.getLatestDialog();
        Spinner providers = (Spinner) form.findViewById(R.id.spindthprovider);
        Spinner schemes = (Spinner) form.findViewById(R.id.spindthscheme);
        // Four providers are listed; the first, Tata Sky, starts selected and its schemes load.
        assertEquals(4, providers.getCount());
        assertEquals("Tata Sky", ((DthPayBean) providers.getItemAtPosition(0)).getDpname());
        // The first scheme is selected as soon as the list arrives, so its amount and offer fill
        // without a tap.
        waitFor(() -> schemes.getCount() == 2 && "1799".equals(text(form, R.id.edtdthamount)));
        assertEquals("Tata Sky HD Box", ((PlanListBean) schemes.getItemAtPosition(0)).getSname());
        assertEquals("1 month Hindi Basic free", text(form, R.id.edtdthoffername));
        schemes.setSelection(1);
        waitFor(() -> "1499".equals(text(form, R.id.edtdthamount)));
        assertEquals("1 month Dhamaal Pack free", text(form, R.id.edtdthoffername));

        providers.setSelection(1); // Dish TV
        // Changing provider reloads the schemes; Dish TV has one, which fills 1390.
        waitFor(() -> schemes.getCount() == 1 && "1390".equals(text(form, R.id.edtdthamount)));

        // Nothing is typed yet, so the name is the first check to fail.
        refused(form, "Invalid Name.");
        type(form, R.id.edtdthname, "Kiran Kumar");
        type(form, R.id.edtdthmob, "98765");
        refused(form, "Invalid Mobile No.");
        type(form, R.id.edtdthmob, "9876500001");
        // The alternate mobile is required too: left empty, it is refused.
        refused(form, "Invalid Alternate Mobile No.");
        type(form, R.id.edtdthaltmob, "9876500002");
        type(form, R.id.edtdthaddress, "ab");
        refused(form, "Invalid Address.");
        type(form, R.id.edtdthaddress, "5 Park Street");
        // Four digits fail; the six-digit pincode below passes.
        type(form, R.id.edtpincode, "1100");
        refused(form, "Invalid Pincode.");
        type(form, R.id.edtpincode, "110001");

        click(form.findViewById(R.id.BTN_DTHreq));
        // Success closes the form and opens the message dialog that holds the server's reply.
        waitFor(() -> !form.isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.textViewmsg1) != null);
        String reply = text(ShadowDialog.getLatestDialog(), R.id.textViewmsg1);
        // The amount comes back with two decimals, 1390 as 1390.00.
        assertTrue(reply, reply.startsWith("DTH Booking Successful. Booking Id: ")
                && reply.contains("Dish TV - Dish TV SD Box, Amount Rs. 1390.00."));
    }
}

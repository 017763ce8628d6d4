/*
 * Exercises the complaint form: a registration, the refusals for an empty, unknown or repeated
 * Recharge Id, and the network-error message when the server can't be reached.
 */
package com.mobile.bonrix.pay13;

import android.view.View;

import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.fragments.ComplaintinFragment;

import org.junit.Test;

public class ComplaintTest extends AppTest {

    @Test
    public void complaintOnARechargeIsRegistered() {
        // login alone suffices here, because openTile's tap first waits for the home page.
        BaseNavigationActivity nav = login("9999999994", "1234");
        View form = openTile(nav, "Complaint", ComplaintinFragment.class).getView();
        type(form, R.id.edit_recharge, "1001");
        type(form, R.id.edit_remarks, "not received");
        click(form, R.id.button_complaint);
        waitForInfo("Complaint registered for Recharge Id 1001.");
    }

    @Test
    public void emptyIdUnknownIdAndRepeatAreRefused() {
        BaseNavigationActivity nav = login("9999999994", "1234");
        View form = openTile(nav, "Complaint", ComplaintinFragment.class).getView();
        click(form, R.id.button_complaint);
        waitForToast("Please enter the Recharge Id.");
        type(form, R.id.edit_recharge, "999");
        click(form, R.id.button_complaint);
        waitForInfo("Recharge Id 999 not found.");
        type(form, R.id.edit_recharge, "1001");
        click(form, R.id.button_complaint);
        waitForInfo("Complaint registered");
        // A second submit for the same Id after a success is refused by the server.
        click(form, R.id.button_complaint);
        waitForInfo("Complaint already registered for Recharge Id 1001.");
    }

    @Test
    public void noReplyIsToldAsANetworkError() {
        BaseNavigationActivity nav = login("9999999994", "1234");
        View form = openTile(nav, "Complaint", ComplaintinFragment.class).getView();
        type(form, R.id.edit_recharge, "1001");
        // Points the JVM's HTTP proxy at port 1 on the loopback host so the request fails to
        // connect; finally restores it, since system properties persist for the rest of the test
        // run.
        System.setProperty("http.proxyPort", "1");
        try {
            click(form, R.id.button_complaint);
            waitForToast("Sorry!! Network Error Please Try Again.");
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
    }
}

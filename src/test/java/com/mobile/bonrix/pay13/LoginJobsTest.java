/*
 * Drives the login screen through Robolectric to check three jobs. A ticked remember box refills
 * the mobile number, PIN and box itself on the next start. The demo dialog fills an account for
 * each of six roles. The forgot-PIN screen rejects a short number, reports the sent PIN for a full
 * one and returns to login from its back button. Each test starts the app through startApp, and
 * text reads a view's content as a String for comparison.
 */
package com.mobile.bonrix.pay13;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mobile.bonrix.pay13.activity.MainActivity;
import com.mobile.bonrix.pay13.fragments.ForgetFragment;
import com.mobile.bonrix.pay13.fragments.LoginFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login page jobs: remember me, the demo accounts, Forgot PIN. */
public class LoginJobsTest extends AppTest {

    /**
     * Casts the view to TextView, so id must name a TextView in main's current layout or the cast
     * throws.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void rememberMeFillsTheNextStart() {
        MainActivity first = startApp();
        ((TextView) first.findViewById(R.id.login_Email)).setText("9999999994");
        ((TextView) first.findViewById(R.id.login_Password)).setText("1234");
        click(first.findViewById(R.id.checkbox_remember));
        click(first.findViewById(R.id.Login_btn));
        // A queued start of the next activity marks the login as accepted, so the remembered
        // values exist before the second start reads them.
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);

        MainActivity next = startApp();
        assertEquals("9999999994", text(next, R.id.login_Email));
        assertEquals("1234", text(next, R.id.login_Password));
        assertTrue(((CheckBox) next.findViewById(R.id.checkbox_remember)).isChecked());
    }

    @Test
    public void demoDialogFillsAnAccountForEachRole() {
        MainActivity main = startApp();
        // Each pair is a radio button's label and the mobile number the dialog should fill in;
        // every role also expects PIN 1234.
        String[][] roles = {{"Admin", "9999999991"}, {"Master Distributor", "9999999992"}, {"Distributor", "9999999993"},
                {"Dealer/Retailer", "9999999994"}, {"User", "9999999995"}, {"FOS", "9999999996"}};
        for (String[] role : roles) {
            // The dialog is opened again on every pass, because pressing submit closes it, as the
            // assert below checks.
            click(main.findViewById(R.id.login_tv_demo));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            RadioGroup group = (RadioGroup) dialog.findViewById(R.id.radioGroupserver);
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioButton button = (RadioButton) group.getChildAt(i);
                // Matches by label rather than by position, so the order of the radio buttons does
                // not matter; a label with no match leaves no button clicked.
                if (button.getText().toString().equals(role[0])) {
                    click(button);
                }
            }
            click(dialog.findViewById(R.id.btn_submit));
            assertFalse(dialog.isShowing());
            assertEquals(role[1], text(main, R.id.login_Email));
            assertEquals("1234", text(main, R.id.login_Password));
        }
    }

    @Test
    public void forgotPinSendsRstpinAndRefusesABadNumber() {
        MainActivity main = startApp();
        click(main.findViewById(R.id.login_forget));
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ForgetFragment);
        assertEquals("Forgot PIN", text(main, R.id.textViewToolBarTitle));

        TextView number = (TextView) main.findViewById(R.id.forgot_Email);
        number.setText("99999");
        click(main.findViewById(R.id.forgot_btn));
        assertEquals("Please Enter Valid Mobile No.", number.getError().toString());
        // With no toast at all, the short number was stopped by the field error alone.
        assertNull(ShadowToast.getTextOfLatestToast());

        number.setText("9999999993");
        click(main.findViewById(R.id.forgot_btn));
        waitForToast("Your PIN has been sent to your registered mobile number 9999999993.");

        click(main.findViewById(R.id.imgToolBarBack));
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginFragment);
        assertTrue(main.findViewById(R.id.Login_btn).isShown());
    }
}

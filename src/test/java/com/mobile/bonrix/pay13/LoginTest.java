/*
 * Checks login outcomes. The app opens on the login fragment, and a demo account reaches the home
 * fragment with a welcome toast. A wrong PIN, an empty mobile number, or a reply that is not read
 * after an earlier good login each end with a refusal toast and, where checked, no started
 * activity.
 */
package com.mobile.bonrix.pay13;

import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.activity.MainActivity;
import com.mobile.bonrix.pay13.fragments.HomeFragment;
import com.mobile.bonrix.pay13.fragments.LoginFragment;

import android.widget.TextView;

import org.junit.Test;

import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @Test
    public void appOpensOnTheLoginScreen() {
        MainActivity main = startApp();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginFragment);
        assertTrue(main.findViewById(R.id.Login_btn).isShown());
    }

    @Test
    public void demoAccountLogsInToTheHomePage() {
        // login returns a BaseNavigationActivity, so the home fragment is looked up in its
        // container rather than in MainActivity's.
        BaseNavigationActivity nav = login("9999999991", "1234");
        waitFor(() -> nav.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        assertEquals("Welcome To Acme Topup", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPinIsRefused() {
        MainActivity main = startApp();
        ((TextView) main.findViewById(R.id.login_Email)).setText("9999999991");
        ((TextView) main.findViewById(R.id.login_Password)).setText("9999");
        main.findViewById(R.id.Login_btn).performClick();
        waitForToast("Sorry!! Incorrect Mobile Number or Password.");
        // getNextStartedActivity takes the queued intent off the queue, so null here means the
        // refused login started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aReplyThatIsNotReadDoesNotLogInAfterAnEarlierLogin() {
        MainActivity main = startApp();
        ((TextView) main.findViewById(R.id.login_Email)).setText("9999999991");
        ((TextView) main.findViewById(R.id.login_Password)).setText("1234");
        main.findViewById(R.id.Login_btn).performClick();
        // The first login's intent is consumed here, so the assert after the second press sees
        // only an activity that the second press started.
        waitFor(() -> shadowOf(main).getNextStartedActivity() != null);

        // From here the Authentication call answers 200 with a body that is not a login reply; the
        // earlier success must not carry over into a second login.
        StubServer.breakCalls("Authentication", 200, "Service Unavailable");
        main.findViewById(R.id.Login_btn).performClick();
        waitForToast("Sorry!! Incorrect Mobile Number or Password.");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void emptyMobileIsRefused() {
        MainActivity main = startApp();
        ((TextView) main.findViewById(R.id.login_Password)).setText("1234");
        main.findViewById(R.id.Login_btn).performClick();
        waitForToast("Mobile Number field is blank.");
    }
}

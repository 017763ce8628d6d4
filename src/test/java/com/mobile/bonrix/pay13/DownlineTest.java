/*
 * Checks creating a downline user, browsing the dealer list down a level, and the create form's
 * refusals, all as the seeded FOS account.
 */
package com.mobile.bonrix.pay13;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.fragments.CreatuserFragment1;
import com.mobile.bonrix.pay13.fragments.DealerFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** FOS 9999999996 (seeded downline: Rita Retailer 9999999997, and Sunil User 9999999998 below her). */
public class DownlineTest extends AppTest {

    private static View createUser(BaseNavigationActivity nav, String name, String mobile) {
        // Reuses the form if it is already showing, since a refused or successful create leaves
        // the page open for the next call.
        View form = current(nav) instanceof CreatuserFragment1 ? current(nav).getView()
                : openTile(nav, "Create Downline User", CreatuserFragment1.class).getView();
        type(form, R.id.et_cu_name, name);
        type(form, R.id.et_cu_mobile, mobile);
        click(form, R.id.btn_cu_create);
        return form;
    }

    @Test
    public void createdUserAppearsInTheDealerList() {
        BaseNavigationActivity nav = login("9999999996", "1234");
        View form = createUser(nav, "Neha Sharma", "9876512345");
        waitForInfo("User Neha Sharma created successfully.");
        // A successful create clears the name field.
        assertEquals("", ((TextView) form.findViewById(R.id.et_cu_name)).getText().toString());

        nav.onBackPressed();
        View list = openTile(nav, "Dealer", DealerFragment.class).getView();
        waitFor(() -> shows(list, "Neha Sharma (User)"));
        assertTrue(shows(list, "Mobile : 9876512345    Balance : 0.00") && shows(list, "Rita Retailer (Retailer)"));
    }

    @Test
    public void tappingADealerListsTheirDownline() {
        BaseNavigationActivity nav = login("9999999996", "1234");
        // The Dealer page's root view is the ListView itself.
        ListView list = (ListView) openTile(nav, "Dealer", DealerFragment.class).getView();
        waitFor(() -> shows(list, "Rita Retailer"));
        tapRow(list, "Rita Retailer");
        // Tapping a row replaces the list's rows with that dealer's downline.
        waitFor(() -> shows(list, "Sunil User (user)"));
        assertFalse(shows(list, "Rita Retailer"));
        tapRow(list, "Sunil User");
        // A dealer with no downline gets a toast instead of an empty list.
        waitForToast("Data Not Found");
    }

    @Test
    public void missingNameBadMobileAndTakenMobileAreRefused() {
        BaseNavigationActivity nav = login("9999999996", "1234");
        createUser(nav, "", "9876512345");
        waitForToast("Please enter the name.");
        // A mobile number shorter than ten digits is refused with a toast, while an
        // already-registered one is refused in the server's dialog.
        createUser(nav, "Neha", "98765");
        waitForToast("Please enter a 10 digit mobile number.");
        createUser(nav, "Neha", "9999999991");
        waitForInfo("Mobile Number 9999999991 is already registered");
    }
}

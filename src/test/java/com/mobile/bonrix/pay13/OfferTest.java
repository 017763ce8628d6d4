/*
 * Checks the Offers tile for the user account. The details dialog replaces its placeholder image
 * with the served one and writes that image to external storage, so a second open shows it at
 * once. The booking dialog prices quantity times unit price and either places the order or refuses
 * it. firstOffer opens the tile and returns the first row, and dialogWith waits for the latest
 * dialog holding a given view and returns it.
 */
package com.mobile.bonrix.pay13;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.fragments.OfferFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OfferTest extends AppTest {

    /** The offers of the user grid; row 0 is Mobile Cover (Rs. 50, at least 5). */
    private static View firstOffer(BaseNavigationActivity nav) {
        RecyclerView list = (RecyclerView) openTile(nav, "Offers", OfferFragment.class).getView();
        waitFor(() -> list.getChildCount() > 0);
        assertTrue(shows(list, "Screen Guard"));
        return list.getChildAt(0);
    }

    private static Dialog dialogWith(int id) {
        // Waiting for a view id, not just any dialog, keeps an earlier dialog that is still the
        // latest from being returned.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Width of the offer image in the details dialog: the placeholder is 48, the served image 96. */
    private static int imageWidth(Dialog details) {
        ImageView image = (ImageView) details.findViewById(R.id.imageitem22);
        // The drawable is cast to BitmapDrawable, so the image must hold a bitmap when this is
        // called.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void detailsShowTheOfferAndItsImageThenBookingOrders() {
        // External storage is marked mounted, so the image can be written to the PayStore file
        // checked below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BaseNavigationActivity nav = login("9999999995", "1234");
        View row = firstOffer(nav);
        assertTrue(shows(row, "Mobile Cover") && shows(row, "Rs. 50.0"));
        click(row, R.id.btnweb);
        Dialog details = dialogWith(R.id.textname22);
        assertEquals("Mobile Cover", text(details, R.id.textname22));
        File saved = new File(Environment.getExternalStorageDirectory(), "PayStore/DownloadImages/cover.png");
        waitFor(() -> imageWidth(details) == 96 && saved.length() > 0);
        details.dismiss();
        click(row, R.id.btnweb);
        Dialog again = dialogWith(R.id.textname22);
        // No wait here: the second open must show the 96-wide image straight away.
        assertEquals(96, imageWidth(again));

        click(again.getWindow().getDecorView(), R.id.btnbook22);
        Dialog book = dialogWith(R.id.edtQty);
        assertEquals("5", text(book, R.id.edtQty));
        // Booking opens at the minimum quantity of 5, so the total is 5 x 50 = 250; typing 6
        // recalculates it to 6 x 50 = 300.
        assertEquals("Rs. 250.0", text(book, R.id.txtTotalPrice));
        type(book.getWindow().getDecorView(), R.id.edtQty, "6");
        assertEquals("Rs. 300.0", text(book, R.id.txtTotalPrice));
        click(book.getWindow().getDecorView(), R.id.btnBookOrder);
        waitForInfo("Order Placed Successfully. Order Id: ");
        // 300 taken from the balance of 1000 leaves the 700 that the message reports.
        assertTrue(waitForInfo("6 x Mobile Cover").contains("Amount Rs. 300.00. Your balance is Rs. 700.00."));
    }

    @Test
    public void bookingBelowMinimumOrBeyondBalanceIsRefused() {
        BaseNavigationActivity nav = login("9999999995", "1234");
        click(firstOffer(nav), R.id.btnbook);
        View book = dialogWith(R.id.edtQty).getWindow().getDecorView();
        type(book, R.id.edtQty, "4");
        click(book, R.id.btnBookOrder);
        waitForToast("Quantity must be grater or equal Minimum Quantity.");
        // 4 was below the minimum of 5 and refused by toast; 30 x 50 = 1500 exceeds the balance of
        // 1000, and the refusal names that balance.
        type(book, R.id.edtQty, "30");
        click(book, R.id.btnBookOrder);
        waitForInfo("Insufficient Balance. Your balance is Rs. 1000.00.");
    }
}

/*
 * Drives the money transfer screens end to end on two gateways, from the home tile, with
 * StubServer answering calls and supplying OTPs. next moves between screens by taking the intent
 * the current one started, asserting its target class and building that activity from it, so every
 * step checks which screen came next. The first gateway covers registration with OTP resend,
 * adding a beneficiary, a transfer, and the status, refund and complaint actions of transaction
 * rows. The second covers registration, IFSC search, beneficiary OTP and a transfer. balance reads
 * the home figure before and after so the wallet arithmetic can be checked, and
 * invalidFieldsAreRefused builds screens directly to reach their field checks.
 */
package com.mobile.bonrix.pay13;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.fragments.FragmentDMTAddBenificery;
import com.mobile.bonrix.pay13.fragments.FragmentDMTAddBenificeryNew;
import com.mobile.bonrix.pay13.fragments.FragmentDMTBenifiListNew;
import com.mobile.bonrix.pay13.fragments.FragmentDMTRegistration;
import com.mobile.bonrix.pay13.fragments.FragmentDMTRegistrationNew;
import com.mobile.bonrix.pay13.fragments.FragmentDMTValidate;
import com.mobile.bonrix.pay13.fragments.FragmentDMTValidateNew;
import com.mobile.bonrix.pay13.utils.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Money transfer (DMT): both gateways, from the Home "Money Transfer" tile. */
public class MoneyTransferTest extends AppTest {

    /** Taps "Money Transfer" on the home grid and opens FragmentDMTValidate once it knows the gateway. */
    private static FragmentDMTValidate openMoneyTransfer(BaseNavigationActivity nav) {
        tap(nav, "Money Transfer");
        FragmentDMTValidate validate = next(nav, FragmentDMTValidate.class);
        // The latest dialog must close before the screen is used, so the gateway is settled by the
        // time the caller types.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return validate;
    }

    /** The activity that {@code from} started, created. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, so a later call to next sees
        // only activities started after this one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the flow went to a different screen than the caller named.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the same intent hands its extras to the new activity; setup takes it
        // through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void type(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    /** The balance that the home page shows. */
    private static double balance(BaseNavigationActivity nav) {
        TextView rs = (TextView) nav.findViewById(R.id.tv_rs);
        // Waits for the "Rs. " prefix and then parses the rest: for "Rs. 1000.00", substring(4)
        // gives "1000.00" and the result is 1000.0.
        waitFor(() -> rs.getText().toString().startsWith("Rs. "));
        return Double.parseDouble(rs.getText().toString().substring(4));
    }

    /** Taps the beneficiary, types the amount into the dialog that asks for it and presses OK. */
    private static void send(ListView beneficiaries, String name, String amount) {
        tapRow(beneficiaries, name);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The amount field is the first child of the AlertDialog's custom view container, found by
        // the appcompat id.
        ViewGroup custom = (ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        ((TextView) custom.getChildAt(0)).setText(amount);
        // The positive button submits the amount; an empty amount gets a toast instead of a
        // transfer, as the second test shows.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void waitForToastStart(String start) {
        // String.valueOf turns a missing toast into "null", so the condition stays false instead
        // of throwing until a toast with the prefix appears.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(start));
    }

    @Test
    public void gatewayOneNewCustomerRegistersVerifiesAndAddsBeneficiary() {
        FragmentDMTValidate validate = openMoneyTransfer(login("9999999994", "1234"));
        type(validate, R.id.dmtedtmobileno, "9876511111");
        validate.findViewById(R.id.dmtbtnvalidate).performClick();

        FragmentDMTRegistration reg = next(validate, FragmentDMTRegistration.class);
        assertEquals("9876511111", ((TextView) reg.findViewById(R.id.dmtedtmobileno)).getText().toString());
        // The registration screen arrives with the validated number already filled, and the test
        // replaces it before submitting.
        type(reg, R.id.dmtedtmobileno, "9876533333"); // the number corrected: the OTP goes to the customer registered
        type(reg, R.id.dmtedtfirstname, "Asha");
        type(reg, R.id.dmtedtlastname, "Rao");
        reg.findViewById(R.id.dmtbtnsubmitreg).performClick();
        waitForToast("Enrollment done. Verify customer using OTP.");
        Dialog otp = ShadowDialog.getLatestDialog();
        // The OTP is recorded before the resend, so the wait below can tell when StubServer has
        // issued a different one.
        String firstOtp = StubServer.lastOtp();
        otp.findViewById(R.id.btnotpsendresend).performClick();
        waitFor(() -> !firstOtp.equals(StubServer.lastOtp()));

        // the first OTP no longer holds: the server's refusal is shown
        type(otp, R.id.edtotp, firstOtp);
        otp.findViewById(R.id.btnotpsend).performClick();
        waitForToast("Invalid OTP");

        // registering again reopens the OTP dialog for the OTP already sent
        reg.findViewById(R.id.dmtbtnsubmitreg).performClick();
        waitForToast("OTP allready sent. Proceed verification with last OTP.");
        Dialog otp2 = ShadowDialog.getLatestDialog();
        // Only the OTP from the resend verifies the customer.
        type(otp2, R.id.edtotp, StubServer.lastOtp());
        otp2.findViewById(R.id.btnotpsend).performClick();
        waitForToast("Customer verified successfully");

        // Verification moves the flow on to the add-beneficiary screen, started from the
        // registration screen.
        FragmentDMTAddBenificery add = next(reg, FragmentDMTAddBenificery.class);
        Spinner bank = (Spinner) add.findViewById(R.id.dmtspinbank);
        // The bank spinner fills after a reply, and position 0 is not accepted as a bank (see
        // "Select Bank." below), so the wait asks for more than one entry and the test picks
        // position 1.
        waitFor(() -> bank.getCount() > 1);
        bank.setSelection(1);
        type(add, R.id.dmtedtaccname, "Asha Rao");
        type(add, R.id.dmtedtaccno, "123456789012");
        type(add, R.id.dmtedtifsc, "SBIN0000001");
        add.findViewById(R.id.dmtbtnsubmitadd).performClick();
        // Only the start of the toast is compared, so any text after the name does not matter.
        waitForToastStart("Beneficiary Asha Rao added successfully");
        // Adding a beneficiary leads back to the validate screen, where validating again lists the
        // new beneficiary.
        FragmentDMTValidate again = next(add, FragmentDMTValidate.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        again.findViewById(R.id.dmtbtnvalidate).performClick();
        ListView beneficiaries = (ListView) again.findViewById(R.id.dmtlvbenif);
        waitFor(() -> beneficiaries.isShown() && beneficiaries.getCount() == 1);
        // A beneficiary row's text is the name, the bank name and "A/c" with the account number,
        // one per line.
        assertTrue(beneficiaries.getItemAtPosition(0).toString().startsWith("Asha Rao\nState Bank of India\nA/c 123456789012"));
    }

    @Test
    @Config(qualifiers = "h2400dp") // the three transfer rows on screen
    public void gatewayOneSendsMoneyAndRowActionsAnswerForTheTappedRow() {
        BaseNavigationActivity nav = login("9999999994", "1234");
        double before = balance(nav);
        FragmentDMTValidate validate = openMoneyTransfer(nav);
        type(validate, R.id.dmtedtmobileno, "9876500001");
        validate.findViewById(R.id.dmtbtnvalidate).performClick();
        ListView beneficiaries = (ListView) validate.findViewById(R.id.dmtlvbenif);
        RecyclerView rows = (RecyclerView) validate.findViewById(R.id.dmtrvtransactions);
        // Waits for both beneficiaries already on record, the transactions list, and the end of
        // the loading dialog before any tap.
        waitFor(() -> beneficiaries.getChildCount() == 2 && rows.isShown() && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(validate.findViewById(R.id.dmtbtnaddbenif).isShown());

        // an empty amount is refused; 500 is sent, the charge is 10, and the new transfer leads the list
        send(beneficiaries, "Kiran Kumar", "");
        // The toast is read at once without waiting, so the empty amount is refused on the screen
        // itself.
        assertEquals("Invalid Amount.", ShadowToast.getTextOfLatestToast());
        send(beneficiaries, "Kiran Kumar", "500");
        waitForToast("Transfer Successful");
        // Three rows with position 2 bound means the new transfer sits at position 0, ahead of the
        // two earlier transactions at 1 and 2, and all three are laid out.
        waitFor(() -> rows.getAdapter().getItemCount() == 3 && rows.findViewHolderForAdapterPosition(2) != null);
        View sent = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Kiran Kumar", ((TextView) sent.findViewById(R.id.tv_recipientName1)).getText().toString());
        assertEquals("500.00", ((TextView) sent.findViewById(R.id.tv_amount1)).getText().toString());
        assertEquals("Success", ((TextView) sent.findViewById(R.id.tv_status1)).getText().toString());
        View pending = rows.findViewHolderForAdapterPosition(1).itemView;
        View success = rows.findViewHolderForAdapterPosition(2).itemView;
        // The transaction and recharge ids are read from the row itself, so the later toast and
        // complaint message can be matched to the tapped row.
        String tid = ((TextView) success.findViewById(R.id.tv_transactionId1)).getText().toString();
        String rid = ((TextView) success.findViewById(R.id.tv_rechargeId1)).getText().toString();
        assertEquals("Success", ((TextView) success.findViewById(R.id.tv_status1)).getText().toString());
        assertEquals("Refund Pending", ((TextView) pending.findViewById(R.id.tv_status1)).getText().toString());

        success.findViewById(R.id.btn_checkstatus).performClick();
        waitForToast("Transaction " + tid + ": Success");
        StubServer.breakCalls("StatusCheck", 200, "Service Unavailable"); // a reply that is not read is no success
        success.findViewById(R.id.btn_checkstatus).performClick();
        waitForToast("Something Wrong, Please try again");
        // breakCalls with null, 0 and null ends the broken replies before the refund and complaint
        // taps.
        StubServer.breakCalls(null, 0, null);
        success.findViewById(R.id.btn_refund).performClick();
        // A refund on a row whose status is Success is refused with a toast naming that status.
        waitForToast("Refund not allowed: transaction is Success");
        success.findViewById(R.id.tv_complain).performClick();
        // The complaint answer comes as an appcompat AlertDialog whose message names this row's
        // recharge id.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        TextView info = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(info.getText().toString().startsWith("Complaint registered for Recharge Id " + rid + "."));

        // refund of a row bound before the last one: an OTP is sent for it, a wrong one is refused, the right one refunds
        pending.findViewById(R.id.btn_refund).performClick();
        waitForToastStart("OTP sent to customer mobile 9876500001");
        Dialog otp = ShadowDialog.getLatestDialog();
        // Picks a wrong OTP that cannot equal the one StubServer issued: 111111 if the issued one
        // is 000000, and 000000 otherwise.
        type(otp, R.id.edtotp, "000000".equals(StubServer.lastOtp()) ? "111111" : "000000");
        otp.findViewById(R.id.btnotpsend).performClick();
        waitForToast("Invalid OTP");
        type(otp, R.id.edtotp, StubServer.lastOtp());
        otp.findViewById(R.id.btnotpsend).performClick();
        waitForToast("Refund successful. Rs. 510.00 credited to your wallet.");
        // the transfer took 500 and its charge of 10; the refund gave back the pending transfer's 500 and 10
        assertEquals(before - 510 + 510, balance(login("9999999994", "1234")), 0.001);
    }

    @Test
    public void gatewayTwoNewCustomerAddsAndVerifiesRecipientAndSendsMoney() {
        BaseNavigationActivity nav = login("9999999992", "1234");
        double before = balance(nav);
        FragmentDMTValidate validate = openMoneyTransfer(nav);
        // For this account the first validate screen hands over to FragmentDMTValidateNew, the
        // second gateway's screen.
        FragmentDMTValidateNew validateNew = next(validate, FragmentDMTValidateNew.class);
        type(validateNew, R.id.dmtedtmobileno, "9876522222");
        validateNew.findViewById(R.id.dmtbtnvalidate).performClick();

        FragmentDMTRegistrationNew reg = next(validateNew, FragmentDMTRegistrationNew.class);
        type(reg, R.id.dmtedtfirstname, "Ravi");
        type(reg, R.id.dmtedtlastname, "Kumar");
        type(reg, R.id.dmtedtpincode, "400001");
        reg.findViewById(R.id.dmtbtnsubmitreg).performClick();

        FragmentDMTAddBenificeryNew add = next(reg, FragmentDMTAddBenificeryNew.class);
        // The IFSC search reads the shared AppUtils.allbankifsclist, so the test waits for that
        // list to fill before opening the search dialog.
        waitFor(() -> !AppUtils.allbankifsclist.isEmpty());
        add.findViewById(R.id.btninstsearchifscadd).performClick();
        Dialog banks = ShadowDialog.getLatestDialog();
        ListView list = (ListView) banks.findViewById(R.id.ListView01);
        type(banks, R.id.EditText01, "hdfc");
        // Typing "hdfc" filters the dialog's list down to one entry; clicking that entry's view
        // then writes its IFSC into the add form.
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals("HDFC0000001", ((TextView) add.findViewById(R.id.dmtedtifsc)).getText().toString());

        type(add, R.id.dmtedtaccname, "Ravi Kumar");
        type(add, R.id.dmtedtaccno, "50100012345678");
        add.findViewById(R.id.dmtbtnsubmitadd).performClick();
        waitForToast("Beneficiary Ravi Kumar added\nVerify OTP.");
        Dialog otp = ShadowDialog.getLatestDialog();
        String firstOtp = StubServer.lastOtp();
        otp.findViewById(R.id.btnotpsendresend).performClick();
        waitFor(() -> !firstOtp.equals(StubServer.lastOtp()));
        // After the resend, the shared AppUtils request fields hold the logged-in account's mobile
        // number and PIN.
        assertEquals("9999999992", AppUtils.RECHARGE_REQUEST_MOBILENO);
        assertEquals("1234", AppUtils.RECHARGE_REQUEST_PIN);

        type(otp, R.id.edtotp, StubServer.lastOtp());
        otp.findViewById(R.id.btnotpsend).performClick();
        waitForToast("Beneficiary verified successfully");
        // Beneficiary verification opens the second gateway's beneficiary list screen from the add
        // screen.
        FragmentDMTBenifiListNew beneficiaries = next(add, FragmentDMTBenifiListNew.class);
        ListView rows = (ListView) beneficiaries.findViewById(R.id.dmtlvbenif);
        waitFor(() -> rows.getAdapter().getCount() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(rows.getAdapter().getItem(0).toString().startsWith("Ravi Kumar\nHDFC Bank\nA/c 50100012345678"));

        send(rows, "Ravi Kumar", "500");
        waitForToast("Transfer Successful");
        // A fresh login shows the home balance 510 lower: the 500 sent plus a charge of 10.
        assertEquals(before - 510, balance(login("9999999992", "1234")), 0.001);
    }

    @Test
    public void invalidFieldsAreRefused() {
        login("9999999994", "1234");
        // Stores a validated mobile number under AppUtils.VALIDATE_MOB_PREF before the screens
        // below are built directly, without the validate step; commit writes it before the next
        // line runs.
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putString(AppUtils.VALIDATE_MOB_PREF, "9876500001").commit();

        FragmentDMTValidate validate = Robolectric.buildActivity(FragmentDMTValidate.class).setup().get();
        // A five-digit number is refused with a toast that is present at once, with no wait.
        type(validate, R.id.dmtedtmobileno, "98765");
        validate.findViewById(R.id.dmtbtnvalidate).performClick();
        assertEquals("Invalid Mobile No.", ShadowToast.getTextOfLatestToast());

        FragmentDMTRegistration reg = Robolectric.buildActivity(FragmentDMTRegistration.class).setup().get();
        // An empty form is refused on the first name, and then on the last name once the first is
        // filled, so the checks run in field order.
        reg.findViewById(R.id.dmtbtnsubmitreg).performClick();
        assertEquals("Invalid First Name.", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.dmtedtfirstname, "Asha");
        reg.findViewById(R.id.dmtbtnsubmitreg).performClick();
        assertEquals("Invalid Last Name.", ShadowToast.getTextOfLatestToast());

        FragmentDMTRegistrationNew regNew = Robolectric.buildActivity(FragmentDMTRegistrationNew.class).setup().get();
        type(regNew, R.id.dmtedtfirstname, "Asha");
        type(regNew, R.id.dmtedtlastname, "Rao");
        // A four-digit pin code is refused on the second gateway's registration screen.
        type(regNew, R.id.dmtedtpincode, "4000");
        regNew.findViewById(R.id.dmtbtnsubmitreg).performClick();
        assertEquals("Invalid PinCode.", ShadowToast.getTextOfLatestToast());

        FragmentDMTAddBenificery add = Robolectric.buildActivity(FragmentDMTAddBenificery.class).setup().get();
        Spinner bank = (Spinner) add.findViewById(R.id.dmtspinbank);
        waitFor(() -> bank.getCount() > 1 && !ShadowDialog.getLatestDialog().isShowing());
        // With no bank chosen, the bank is the first field refused.
        add.findViewById(R.id.dmtbtnsubmitadd).performClick();
        assertEquals("Select Bank.", ShadowToast.getTextOfLatestToast());
        bank.setSelection(1);
        type(add, R.id.dmtedtaccname, "Asha Rao");
        type(add, R.id.dmtedtaccno, "1234");
        add.findViewById(R.id.dmtbtnsubmitadd).performClick();
        assertEquals("Invalid Account Number.", ShadowToast.getTextOfLatestToast());
        type(add, R.id.dmtedtaccno, "123456789012");
        // With bank, name and account filled, the empty IFSC is refused by the screen.
        add.findViewById(R.id.dmtbtnsubmitadd).performClick();
        assertEquals("Invalid IFSC Code.", ShadowToast.getTextOfLatestToast());
        // passes the screen's check, refused by the server
        type(add, R.id.dmtedtifsc, "SBIN01");
        add.findViewById(R.id.dmtbtnsubmitadd).performClick();
        // Unlike the toasts above, this one is waited for, because it follows the server's
        // refusal.
        waitForToast("Invalid IFSC Code");

        FragmentDMTAddBenificeryNew addNew = Robolectric.buildActivity(FragmentDMTAddBenificeryNew.class).setup().get();
        type(addNew, R.id.dmtedtaccno, "123456789012");
        // A one-letter account name is refused on the second gateway's add screen.
        type(addNew, R.id.dmtedtaccname, "A");
        addNew.findViewById(R.id.dmtbtnsubmitadd).performClick();
        assertEquals("Invalid Account Name.", ShadowToast.getTextOfLatestToast());
    }
}

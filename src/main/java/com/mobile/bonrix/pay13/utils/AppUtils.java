/*
 * Holds the app's shared constants and a few static helpers. It keeps request URL templates marked
 * with angle-bracket tokens such as <mobile_number> and <pinno>, shared-preference key names and
 * fragment tags, plus mutable static state (bank, IFSC and beneficiary lists, position, date,
 * mobile, recharge credentials) that any screen can read or overwrite. The helpers manage one
 * static wake lock, set fragment fade and move transitions, join non-empty strings with commas,
 * and report whether a connected network exists. acquireWakeLock and releaseWakeLock share the
 * wakeLock field, and acquiring again first releases the lock already held.
 */
package com.mobile.bonrix.pay13.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.transition.Fade;
import android.transition.TransitionInflater;
import android.transition.TransitionSet;

import com.mobile.bonrix.pay13.model.BankBean;
import com.mobile.bonrix.pay13.model.BankIfscBean;
import com.mobile.bonrix.pay13.model.BenificiaryListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so values written here are seen by every screen for the life of the
 * process and are lost when the process ends.
 */
public class AppUtils {

    // Application Variables
    public static final String CLIENT_NAME = "NewBonrixMasterDemo";

    public static final String SERVER_URL = "http://notify.example";
    /**
     * Built from SERVER_URL when the class is compiled, so changing SERVER_URL also changes this
     * path; its <cli> token still has to be replaced before use.
     */
    public static final String DOWNLOAD_IMAGE_URL = SERVER_URL + "/upload/<cli>/";
    public static final String OFFER_IMAGE_URL = "http://portal.example/Recharge";
    // MONEY TRANSFER SERVICE URL
    public static final String MONEY_TRANSFER_REQUEST_URL = "http://portal.example/ReCharge/moneyTransfer.asmx/";
    public static final String UT_PREFERENCE = "";

    // MONEY TRANSFER SERVICE PARAMETERS
    public static final String ValidateCustomer_DMT1 = "http://portal.example/Recharge/insmoneytransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>";
    public static final String CreateAccount_DMT1 = "http://portal.example/Recharge/insmoneytransfer.asmx/CreateAccount?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&name=<flname>&pincode=<pincd>";
    public static final String CheckStatus_DMT1 = "http://portal.example/Recharge/insmoneytransfer.asmx/CheckStatus?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&CreatedDate=<crdt>&RechargeId=<rid>&TransactionId=<tid>";
    public static final String ValidateBene_DMT1 = "http://portal.example/Recharge/insmoneytransfer.asmx/validatebeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&recipientId=<benid>&benmobileno=<rmob>&benbank=<banknm>&benname=<rname>&accountno=<raccno>&ifsc=<ifsccd>&pinnumber=<pin>";
    /**
     * requestno is sent with an empty value rather than a token, so a caller that replaces only
     * the bracketed tokens leaves it blank; verifyDeleteBenRequest_DMT1 does the same with reqno.
     */
    public static final String VerifyBeneficiary_DMT1 = "http://portal.example/Recharge/insmoneytransfer.asmx/VerifyBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&requestno=&beneficiaryId=<benid>&otp=<otp>&remiterId=<rmtid>";
    public static final String AddRecipient_DMT1 = "http://portal.example/Recharge/insmoneytransfer.asmx/AddRecipient?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&name=<accname>&accountno=<accno>&ifsc=<ifsccd>&remiterId=<rmtid>";
    public static final String ResendOTP_DMT1 = "http://portal.example/Recharge/insmoneytransfer.asmx/ResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&mobileno=<validation_mobileno>&remiterId=<rmtid>&beneficiaryId=<benid>";
    public static final String SendMoney_DMT1 = "http://portal.example/Recharge/insmoneytransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&transferamount=<amt>&pinnumber=<pin>&ttype=<tfrtyp>&recipientId=<benid>&benname=<rname>&benmobileno=<rmob>&benbank=<banknm>&accountno=<raccno>&ifsc=<ifsccd>";
    public static final String TransactionListByUser_DMT1 = "http://portal.example/Recharge/insmoneytransfer.asmx/TransactionListByUser?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<sdt>&EndDate=<edt>";
    public static final String verifyDeleteBenRequest_DMT1 = "http://portal.example/Recharge/insmoneytransfer.asmx/verifyDeleteBenRequest?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&reqno=&beneficiaryId=<benid>&otp=<otp>&remiterId=<rmtid>";
    public static final String DeleteBeneficiary_DMT1 = "http://portal.example/Recharge/insmoneytransfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&remiterId=<rmtid>&recipientId=<benid>";

    /**
     * The Charges template below calls moneytransfer.asmx instead of insmoneytransfer.asmx and
     * spells the pin key Pinno, so keep that spelling when editing it.
     */
    public static final String LoadBanks_DMT1 = "http://portal.example/Recharge/insmoneytransfer.asmx/INSBankList?MobileNo=<mobile_number>&PinNo=<pinno>";
    public static final String Charges_DMT1 = "http://portal.example/Recharge/moneytransfer.asmx/DMRCharges?MobileNo=<mobile_number>&Pinno=<pinno>&Amount=<amt>";

    /**
     * The DMT2 templates call moneyTransfer.asmx and use MobileNumber, with a capital N, for the
     * customer number token.
     */
    public static final String RegisterOTP_Cust_DMT2 = "http://portal.example/ReCharge/moneyTransfer.asmx/VerifyCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&OTP=<otp>";
    public static final String Banklist_DMT2 = "http://portal.example/ReCharge/moneyTransfer.asmx/BankList?MobileNo=<mobile_number>&PinNo=<pinno>";
    public static final String Validate_Cust_DMT2 = "http://portal.example/ReCharge/moneyTransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";
    public static final String Register_Cust_DMT2 = "http://portal.example/ReCharge/moneyTransfer.asmx/RegisterCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&Name=<flname>";
    public static final String BeneficiaryDelete_DMT2 = "http://portal.example/ReCharge/moneyTransfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&recipientid=<rid>&recipientidtype=<rtyp>";
    public static final String BeneficiaryList_DMT2 = "http://portal.example/ReCharge/moneyTransfer.asmx/AllBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";
    /**
     * Uses two separate tokens, <validation_mobileno> and <validation_mobileno2>, so each needs
     * its own replacement; replacing the shorter token first could also change part of the longer
     * one.
     */
    public static final String AddBeneficiary_DMT2 = "http://portal.example/ReCharge/moneyTransfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&MobileNumber=<validation_mobileno>&Name=<accname>&CustomerMobileNo=<validation_mobileno2>&AccountNo=<accno>&BankCode=<bnkcd>";
    public static final String Bankeko_DMT2 = "http://portal.example/ReCharge/moneyTransfer.asmx/AllBankDetailByEKOAPI?MobileNo=<mobile_number>&PinNo=<pinno>&BankCode=<bnkcd>";
    public static final String VarifyAcc_DMT2 = "http://portal.example/ReCharge/moneyTransfer.asmx/VerifyAccount?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BankCode=<bnkcd>&AccountNo=<accno>&IfscCode=<ifsccd>";
    public static final String CheckStatus_DMT2 = "http://portal.example/ReCharge/moneyTransfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&RechargeId=<rid>";
    public static final String ResendOTP_DMT2 = "http://portal.example/ReCharge/moneyTransfer.asmx/ResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";
    public static final String TransactionList_DMT2 = "http://portal.example/ReCharge/moneyTransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";
    public static final String RefundOTP_DMT2 = "http://portal.example/ReCharge/moneyTransfer.asmx/RefundResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>";
    /**
     * The OTP value comes from the <pinno2> token, not <otp>, and PinNo and OTP need separate
     * substitutions for the same reason.
     */
    public static final String TransferMoney_DMT2 = "http://portal.example/ReCharge/moneyTransfer.asmx/TransferMoney?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&Amount=<amt>&BankName=<bnknm>&OTP=<pinno2>&recipientid=<rid>&recipient_mobileno=<rmob>&recipient_name=<rname>&recipient_id_type=<rtyp>&recipient_accountno=<raccno>&Channel=<chnl>";
    public static final String Refund_DMT2 = "http://portal.example/ReCharge/moneyTransfer.asmx/Refund?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&ClientRefferenceId=<rid>&OTP=<otp>";

    /**
     * These two external endpoints use HTTPS, unlike the portal templates; operator lookup is
     * keyed by <mobno>, and plan lookup also needs the <opr> and <cir> tokens.
     */
    public static final String Operator_Api = "https://www.freecharge.in/rest/operators/mapping/v3/<mobno>";
    public static final String Plan_Api = "https://www.freecharge.in/rds/plans/<opr>/<cir>/Mobile/<mobno>";

    // RECHARGE SERVICE URL PARAMETERS
    public static final String Check_DMR_Status = "http://www.portal.example/Recharge/MoneyTransfer.asmx/DMRGateWay?MobileNo=<mobile_number>&Pinno=<pinno>";


    public static final String OFFER_URL = "http://portal.example/ReCharge/APIAndroid.aspx?Mob=<mobile_number>&pin=<pin>&Cmd=OFFERLIST&source=ANDROID";
    public static final String OFFER_SUBMIT_URL = "http://portal.example/ReCharge/AndroidApi.asmx";
    /**
     * Ends with "?", so a parameter string with no leading "?", such as
     * RECHARGE_REQUEST_URL_PARAMETERS, can be appended to it directly.
     */
    public static final String RECHARGE_REQUEST_URL = "http://portal.example/ReCharge/APIs.aspx?";
    public static final String DTH_PAYMENT_REQUEST_URL = "http://portal.example/ReCharge/APIAndroid.aspx";
    public static final String MONEY_TRANSFER_CHARGES_REQUEST_URL = "http://portal.example/ReCharge/MoneyTransfer.asmx/DMRCharges?";

    /**
     * Mutable and empty until some screen assigns them; any code that reads them before then gets
     * empty strings.
     */
    public static String RECHARGE_REQUEST_MOBILENO = "";
    public static String RECHARGE_REQUEST_PIN = "";

    public static final String DMRTRANSLIST_PARAMETERS = "http://portal.example/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<dt1>&EndDate=<dt2>&DMRGateway=All";
    public static final String CREATEUSER_URL_PARAMETERS = "http://portal.example/ReCharge/AndroidApi.asmx/CreateUser?MobileNo=<mob>&PinNo=<pin>&ParentId=<pid>&ParentMobileNo=<pmob>&UserName=<uname>&UserMobileNo=<umob>";
    /**
     * Same endpoint as CHILDTREE_URL_PARAMETERS, but UserId and UserMobileNo are sent empty here,
     * while the next template fills them from <uid> and <umob>.
     */
    public static final String GETCHILD_URL_PARAMETERS = "http://portal.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=&UserMobileNo=";
    public static final String CHILDTREE_URL_PARAMETERS = "http://portal.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>";
    /**
     * Ends with "/", so a web-method name is expected to be appended after it.
     */
    public static final String RECHARGE_REQUEST_URL1 = "http://portal.example/ReCharge/AndroidApi.asmx/";
    public static final String RECHARGE_REQUEST_URL_PARAMETERS = "Mob=<mobile_number>&message=<message>&source=ANDROID";
    /**
     * These two strings begin with "?", so they pair with DTH_PAYMENT_REQUEST_URL, which has no
     * query string of its own; adding them to RECHARGE_REQUEST_URL would produce a doubled "?".
     */
    public static final String DTH_PAYMENT_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID";
    public static final String DTH_SCHEME_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&ServiceId=<serviceid>&source=ANDROID";

    public static final String WS_KEY_USER_ID = "userID";      //key for send parameters for userID to server side

    //Broadcast receiver
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.bonrix.mobilerecharge.airtailallinone.DISPLAY_MESSAGE";


    // Shared preferences variables
    public static final String PREF = "NewPref";
    /**
     * These strings are the stored preference keys; renaming a value leaves data saved under the
     * old key unreadable by the new code.
     */
    public static final String UN_TYPE = "un_type";
    public static final String UN_AMOUNT = "un_amt";
    public static final String UN_PREFERENCE = "un_name";
    public static final String UB_PREFERENCE = "ub_balance";
    public static final String NewMsg_PREFERENCE = "newmsg";
    public static final String USER_NAME_EDIT_TEXT_PREFERENCE = "username";
    public static final String PASSWORD_PREFERENCE = "password";
    public static final String PIN_EDIT_TEXT_PREFERENCE = "pin";
    public static final String USERID_PREFERENCE = "userid";
    public static final String DTHCODE_PREFERENCE = "dthcode";
    public static final String remitterId_PREF = "remitterId";

    public static final String LIMIT_AMOUNT_PREF = "limitamount";
    public static final String VALIDATE_MOB_PREF = "valimob";
    public static final String DMRVerificationCharges_PREF = "DMRVerificationChargespref";
    public static final String WS_KEY_PIN = "pinNo";
    // Fragment tag constants
    public static final int LOGIN_FRAGMENT = 1;
    public static final int HOME_FRAGMENT = 2;
    public static final String SUB_PROFILE_VIEW_SHARED_PREFERENCE_KEY =
            "sub_profie_view_shared_preference_key";
    /**
     * Shared mutable state with no synchronisation: the lists are plain ArrayLists, so changing
     * them from more than one thread at once is not guarded.
     */
    public static int position = 0;
    public static String date = "";
    public static List<BankBean> allbanklist = new ArrayList<BankBean>();
    public static List<BankIfscBean> allbankifsclist = new ArrayList<BankIfscBean>();
    /**
     * The list reference is final, but its contents can still be cleared and refilled by any
     * caller.
     */
    public static final ArrayList<BenificiaryListModel> benificiaryListModels = new ArrayList<>();
    /**
     * Package-private and null whenever no lock is held; both wake-lock methods below read and
     * reset it.
     */
    static PowerManager.WakeLock wakeLock;

    public static String MOBILE = "";

    /**
     * Releases any lock held before creating a new one, so repeated calls do not stack locks;
     * acquire() is called with no timeout, so the lock stays held until releaseWakeLock runs, and
     * the app needs the WAKE_LOCK permission.
     */
    public static void acquireWakeLock(Context context) {
        if (wakeLock != null)
            wakeLock.release();
        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken, FULL_WAKE_LOCK keeps
        // the screen and keyboard at full brightness, and ON_AFTER_RELEASE resets the
        // user-activity timer on release so the screen stays on a little longer.
        wakeLock = pm
                .newWakeLock(
                        PowerManager.ACQUIRE_CAUSES_WAKEUP
                                | PowerManager.FULL_WAKE_LOCK
                                | PowerManager.ON_AFTER_RELEASE, "WakeLock");
        wakeLock.acquire();
    }

    /**
     * The null check lets this run when no lock was taken, and clearing the field stops a later
     * acquireWakeLock from releasing the same lock a second time.
     */
    public static void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
        }
        wakeLock = null;
    }

    /**
     * Sets a 1000 ms fade as the exit transition, which plays when this fragment is replaced or
     * removed.
     */
    public static void fade(Fragment fragment) {
        Fade fadeTransition = new Fade();
        fadeTransition.setDuration(1000);
        fragment.setExitTransition(fadeTransition);
    }

    /**
     * The shared-element move waits 500 ms and then runs for 1000 ms, so it ends at 1500 ms, the
     * same moment the delayed fade from fadeEnter starts when both are set on the same fragment.
     */
    public static void transitionSet(Fragment fragment, Context context) {
        TransitionSet mSet = new TransitionSet();
        mSet.addTransition(TransitionInflater.from(context).inflateTransition(android.R.transition.move));
        mSet.setDuration(1000);
        mSet.setStartDelay(500);
        fragment.setSharedElementEnterTransition(mSet);
    }

    /**
     * The 1500 ms start delay lines this fade up with the end of the move animation set by
     * transitionSet.
     */
    public static void fadeEnter(Fragment mFragment) {
        Fade fade = new Fade();
        fade.setStartDelay(1500);
        fade.setDuration(1000);
        mFragment.setEnterTransition(fade);
    }

    /**
     * Joins the non-null, non-empty entries with commas and skips the rest; for example {"", "a",
     * null, "b"} gives "a,b". An empty array returns "", and a null array throws
     * NullPointerException at data.length.
     */
    public static String arrayToString(String data[]) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            // The first-element branch gives the same result as the general branch, because the
            // builder is still empty at i == 0.
            if (i == 0) {
                if (data[i] != null) {
                    if (!data[i].equals("")) {
                        sb.append(data[i]);
                    }
                }
            } else {
                if (data[i] != null) {
                    if (!data[i].equals("")) {
                        // The comma is added only after something has been written, so empty or
                        // null leading entries never produce a leading comma.
                        sb.append(sb.length() > 0 ? "," + data[i] : data[i]);
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Returns true only when there is an active default network that reports itself connected.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no default network exists, such as in airplane
        // mode, so the null check must come before isConnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}

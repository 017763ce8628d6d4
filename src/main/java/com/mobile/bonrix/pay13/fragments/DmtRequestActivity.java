/*
 * Base for the money-transfer activities. request shows a progress dialog and sends a GET after a
 * short delay, then checkReply parses the body, toasts failures and passes successes to the
 * subclass's reply with the caller's what code. askAmount puts an amount prompt in front of
 * request. Subclasses tell replies apart only by that what value.
 */
package com.mobile.bonrix.pay13.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.mobile.bonrix.pay13.utils.CustomHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/** Money-transfer screens: a request sent on the UI thread after a short pause, as the other DMT screens do. */
abstract class DmtRequestActivity extends Activity {

    /** A reply whose Status is "True": the one JSON object, its Message and the body. */
    abstract void reply(int what, JSONObject jo, String message, String res);

    void request(final int what, final String url) {
        System.out.println(url);
        final ProgressDialog progressDialog = ProgressDialog.show(this, "Sending Request!!!", "Please Wait...");
        // A Handler created here posts to this thread's looper, so after 300 ms the GET runs on
        // the UI thread and blocks it until the reply arrives; the pause gives the progress dialog
        // time to appear.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A failed request leaves res as the empty string; wrapped in brackets it is an
                // empty array with no element 0, so checkReply shows the error toast.
                String res = "";
                try {
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                // The dialog is closed before the reply is handled, so it does not cover any toast
                // or the next screen.
                progressDialog.dismiss();
                checkReply(what, res);
            }
        }, 300);
    }

    /** Asks for the amount to send; OK sends the url with it in place of <amt>, an empty amount is refused. */
    void askAmount(final int what, final String url) {
        final EditText amount = new EditText(this);
        amount.setHint("Amount");
        // Plain number input allows digits only, so no decimal point or minus sign can be typed.
        amount.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(this).setTitle("Send Money").setView(amount)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String amt = amount.getText().toString().trim();
                        // Only an empty amount is refused; zero or any other digits go to the
                        // server as typed.
                        if (amt.length() == 0) {
                            Toast.makeText(DmtRequestActivity.this, "Invalid Amount.", Toast.LENGTH_SHORT).show();
                        } else {
                            request(what, url.replace("<amt>", amt));
                        }
                    }
                })
                .setNegativeButton("Cancel", null).show();
    }

    private void checkReply(int what, String res) {
        String status, message;
        JSONObject jo;
        try {
            // Wrapping the body in brackets and taking element 0 reads a single JSON object, and
            // any parse failure falls to the error toast.
            jo = new JSONArray("[" + res + "]").getJSONObject(0);
            // Status and Message are both required; if either is missing, the reply counts as
            // unreadable.
            status = jo.getString("Status").trim();
            message = jo.getString("Message").trim();
        } catch (Exception e) {
            Toast.makeText(this, "Error to get response.", Toast.LENGTH_LONG).show();
            return;
        }
        // Status is trimmed and compared ignoring case, so true and TRUE count as success too.
        if (!status.equalsIgnoreCase("True")) {
            Toast.makeText(this, "" + message, Toast.LENGTH_LONG).show();
        } else {
            reply(what, jo, message, res);
        }
    }
}

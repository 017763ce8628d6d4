/*
 * Runs one HTTP GET in the background and shows a ProgressDialog until it ends. A blank or failed
 * reply produces a network Toast; otherwise the body goes to onReply on the UI thread. Screens
 * subclass it anonymously and call execute with a single URL. The static showInfo is a separate
 * helper that shows text in the custom info dialog.
 */
package com.mobile.bonrix.pay13.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.utils.CustomHttpClient;

/** GET of the screens of this package: ProgressDialog while it runs, network Toast on no reply, else onReply(body). */
abstract class GetTask extends AsyncTask<String, Void, String> {
    final Context context;
    private ProgressDialog progressDialog;

    GetTask(Context context) {
        this.context = context;
    }

    /**
     * Receives only a non-blank body, and runs on the UI thread.
     */
    abstract void onReply(String res);

    @Override
    protected void onPreExecute() {
        // The dialog is indeterminate and not cancelable, so the user cannot dismiss it while the
        // request runs.
        progressDialog = ProgressDialog.show(context, null, "Please wait.....", true, false);
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            // Only the first URL is fetched; any extra arguments are ignored.
            return CustomHttpClient.executeHttpGet(urls[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String res) {
        progressDialog.dismiss();
        // A null (failed) reply and a whitespace-only reply, such as "  ", are handled the same
        // way: a Toast is shown and onReply is not called.
        if (res == null || res.trim().length() == 0) {
            Toast.makeText(context, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
        } else {
            onReply(res);
        }
    }

    /** Server text in the customdialog layout, as the sibling screens show it. */
    static void showInfo(Context context, String message) {
        final Dialog dialog = new Dialog(context);
        // requestWindowFeature has to come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        // Set after the content, so the dialog fills the width and is only as tall as its text.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) dialog.findViewById(R.id.textViewtitle1)).setText("Info");
        TextView textmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
        textmsg.setText(message);
        // Long server text scrolls inside the TextView instead of growing the dialog.
        textmsg.setMovementMethod(new ScrollingMovementMethod());
        // Not cancelable, so only the two buttons close the dialog.
        dialog.setCancelable(false);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        // OK and Cancel both just dismiss the dialog.
        dialog.findViewById(R.id.BTN_OK1).setOnClickListener(close);
        dialog.findViewById(R.id.BTN_CANCEL1).setOnClickListener(close);
        dialog.show();
    }
}

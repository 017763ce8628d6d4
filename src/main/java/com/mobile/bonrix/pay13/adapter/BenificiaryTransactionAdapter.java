/*
 * Shows a list of money-transfer transactions in a RecyclerView and gives each row three server
 * actions: a complaint, a status check and a refund. Binding copies a model's values into adapter
 * fields and fills the row's views. Each action's click handler puts the row's ids back into those
 * fields, checks the network, writes a request URL into a field and starts an AsyncTask. The task
 * shows the shared progress dialog, sends a GET request on a background thread and reports the
 * reply on the UI thread as a toast or dialog. A refund takes two steps: SendRefundOtp asks for an
 * OTP, then its dialog sends the OTP through SendRefundDetails.
 */
package com.mobile.bonrix.pay13.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.model.BenoficiaryTransactionModel;
import com.mobile.bonrix.pay13.utils.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the caller's list and Context. The Context is used for toasts, network checks and dialogs,
 * so it needs to be one that can host dialogs.
 */
public class BenificiaryTransactionAdapter extends RecyclerView.Adapter<BenificiaryTransactionAdapter.CreditHolder> {
    String TAG = "BenificiaryTransactionAdapter";
    List<BenoficiaryTransactionModel> commisionList;
    /**
     * These are scratch fields shared by every row and task. They hold the values of the row bound
     * or clicked most recently, not of any fixed row. Only status starts as an empty string; the
     * others start null.
     */
    String recipientId, recipient_name, ifsc, accno, amount, servicename, rechargeId, transactionId,tstatus, status ="";
    Date date;
    /**
     * StatusCode and Message come from the "Data" object of a check-status reply. The lowercase
     * message holds the top-level "Message" of a check-status or refund-OTP reply.
     */
    String StatusCode, Message, message;
    /**
     * The "Data" object of the latest check-status reply, or null when that reply could not be
     * parsed up to it.
     */
    JSONObject object;
    View view;
    Context context;
    /**
     * Shared by all four tasks, which show it before their request and dismiss it afterwards.
     */
    ProgressDialog progressDialog;

    /**
     * The adapter keeps this list reference, and getItemCount and onBindViewHolder read it on each
     * call.
     */
    public BenificiaryTransactionAdapter(List<BenoficiaryTransactionModel> commisionList, Context context) {

        this.commisionList = commisionList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tranaction_row, null);
        // A new ProgressDialog is created for each view holder and replaces the field, so tasks
        // use the one made most recently. A holder always exists before any of its buttons can be
        // tapped, so the field is set by the time a task runs.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        CreditHolder viewHolder = new CreditHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, int position) {

        BenoficiaryTransactionModel model = commisionList.get(position);
        recipientId = model.getRecipientId().toString();
        recipient_name = model.getRecipient_name().toString();
        // The created date is expected in "/Date(ms)/" form, which the next steps cut down to a
        // millisecond count.
        String myDate = model.getCreatedDate().toString();
        // Milliseconds are taken from a "/Date(...)/" formatted value
        String tdate = myDate.substring(6,19)
                ;
        // substring(6,19) keeps exactly 13 characters. For "/Date(1234567890123)/" it gives
        // "1234567890123". A trailing offset such as "+0530" falls outside the cut and is ignored.
        // A value shorter than 19 characters throws StringIndexOutOfBoundsException. A 12-digit
        // count keeps the ")" in the cut, so parseLong throws NumberFormatException.
        long milliSec = Long.parseLong(tdate);
        date = new Date(milliSec);

        accno = model.getAccountno().toString();
        ifsc = model.getIfsc().toString();
        amount = model.getAmount().toString();
        servicename = model.getServiceName().toString();
        rechargeId = model.getRechargeId().toString();
        transactionId = model.getTransactionId().toString();
        // Later binds overwrite the rechargeId and transactionId fields. These final copies let
        // each row's listeners remember their own row's ids.
        final String rid = rechargeId, tid = transactionId;
        tstatus = model.getTransactionStatus().toString();

        // Maps the numeric transaction status to a label. For example, "7" gives "Request
        // Rejected". Codes not listed here, such as "5" or "6", fall through to "Unknown".
        if (tstatus.equalsIgnoreCase("0"))
        {
            status = "Success";
        }
        else if (tstatus.equalsIgnoreCase("1")){
            status = "Fail";
        }
        else if (tstatus.equalsIgnoreCase("2")){
            status = "Response Awaited/Initiated";
        }
        else if (tstatus.equalsIgnoreCase("3")){
            status = "Refund Pending";
        }
        else if (tstatus.equalsIgnoreCase("4")){
            status = "Refunded";
        }
        else if (tstatus.equalsIgnoreCase("7")){
            status = "Request Rejected";
        }
        else
        {
            status = "Unknown";
        }



        holder.tv_recipientId.setText(recipientId);
        holder.tv_recipientName.setText(recipient_name);
        holder.tv_accNo.setText(accno);
        holder.tv_bankName.setText(recipientId);
        holder.tv_ifsc.setText(ifsc);
        holder.tv_amount.setText(amount);
        holder.tv_serviceName.setText(servicename);
        holder.tv_rechargeId.setText(rechargeId);
        holder.tv_transactionId.setText(transactionId);
        holder.tv_status.setText(status);
        // String.valueOf(Date) uses Date.toString, which formats the time in the device's default
        // time zone.
        holder.tv_date.setText(String.valueOf(date));

        holder.tv_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores this row's ids into the shared fields before the request is built.
                // Without this step the request would carry the ids of whichever row was bound
                // last.
                rechargeId = rid;
                transactionId = tid;

                if (!AppUtils.isNetworkAvailable(context)) {
                    Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                }else {

                    // The complaint request sends only the recharge id. The words inside the
                    // message parameter are joined with "+", which a query string reads as spaces.
                    complaint_url = "http://recharge.example/ReCharge/APIs.aspx?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&message=com+" + rechargeId + "+" + AppUtils.RECHARGE_REQUEST_PIN + "+MoneyTransfer&source=ANDROID";
                    // The task reads complaint_url on its background thread, so the field has to
                    // be set before execute(), as it is here.
                    new GetComplainStatus().execute();
                }
            }
        });

        holder.btn_checkstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeId = rid;
                transactionId = tid;

                if (!AppUtils.isNetworkAvailable(context)) {
                    Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                }else {

                // The status check sends the trimmed transaction id together with the recharge id.
                checkstatus_url = "http://recharge.example/ReCharge/moneyTransfer.asmx/StatusCheck?&MobileNo="+AppUtils.RECHARGE_REQUEST_MOBILENO+"&PinNo="+AppUtils.RECHARGE_REQUEST_PIN+"&TransactionId="+transactionId.trim()+"&RechargeId="+rechargeId;
                    new SendCheckStatus().execute();
                }
            }
        });

        holder.btn_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeId = rid;
                transactionId = tid;

                if (!AppUtils.isNetworkAvailable(context)) {
                    Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                }else {

                // Asking for a refund OTP needs only the trimmed transaction id. Its reply decides
                // whether the OTP dialog opens.
                refundSendOtp_url = "http://recharge.example/ReCharge/moneyTransfer.asmx/RefundResendOTP?&MobileNo="+AppUtils.RECHARGE_REQUEST_MOBILENO+"&PinNo="+AppUtils.RECHARGE_REQUEST_PIN+"&TransactionId="+transactionId.trim();
                new SendRefundOtp().execute();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
        return (null != commisionList ? commisionList.size() : 0);
    }

    /**
     * Looks up every child view once per inflated row, so binding only sets text and listeners.
     * The complaint action is a clickable TextView, not a Button.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {

        private TextView tv_recipientId, tv_recipientName, tv_accNo, tv_ifsc, tv_bankName, tv_amount,
        tv_serviceName, tv_rechargeId, tv_transactionId, tv_status, tv_date, tv_complaint;
        private Button btn_checkstatus, btn_refund;

        public CreditHolder(View itemView) {
            super(itemView);
            tv_recipientId = (TextView)  itemView.findViewById(R.id.tv_recipientId1);
            tv_recipientName = (TextView)  itemView.findViewById(R.id.tv_recipientName1);
            tv_accNo = (TextView)  itemView.findViewById(R.id.tv_accNo1);
            tv_ifsc = (TextView)  itemView.findViewById(R.id.tv_ifsc1);
            tv_bankName = (TextView)  itemView.findViewById(R.id.tv_bankName1);
            tv_amount = (TextView)  itemView.findViewById(R.id.tv_amount1);
            tv_serviceName = (TextView)  itemView.findViewById(R.id.tv_serviceName1);
            tv_rechargeId = (TextView)  itemView.findViewById(R.id.tv_rechargeId1);
            tv_transactionId = (TextView)  itemView.findViewById(R.id.tv_transactionId1);
            tv_status = (TextView)  itemView.findViewById(R.id.tv_status1);
            tv_date = (TextView)  itemView.findViewById(R.id.tv_date1);
            tv_complaint = (TextView)  itemView.findViewById(R.id.tv_complain);

            btn_checkstatus = (Button) itemView.findViewById(R.id.btn_checkstatus);
            btn_refund = (Button) itemView.findViewById(R.id.btn_refund);

        }
    }

    /**
     * Sends the complaint request and shows the raw reply text in an "Information" dialog.
     */
    private class GetComplainStatus extends AsyncTask<Void,Void,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(complaint_url);
                // HttpURLConnection.getInputStream throws IOException for HTTP error statuses.
                // That case reaches the catch below and returns null, the same as a connection
                // failure.
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // readLine drops each line terminator, so "\n" is added back after every line. A
                // one-line body "ok" becomes "ok\n".
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                String responseJsonStr = buffer.toString();
                return responseJsonStr;
            } catch (IOException e) {
                // Any I/O failure returns null. onPostExecute then decides what to show for that
                // null.
                Log.e(TAG, "Login :  " + e);
                return null;
            } finally {
                // The finally block runs on every return path, including the early null returns,
                // so the connection is always disconnected.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);

            Log.e(TAG, "response : " + res);

            progressDialog.dismiss();

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Information");
            // The reply is shown as it came, unparsed, with its trailing newline.
            builder.setMessage(res).setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    dialog.dismiss();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Asks the server for a transaction's status and shows the outcome as a toast.
     */
    private class SendCheckStatus extends AsyncTask<Void,Void,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(checkstatus_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                String responseJsonStr = buffer.toString();
                return responseJsonStr;
            } catch (IOException e) {
                Log.e(TAG, "Login :  " + e);
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);

            Log.e(TAG, "response : " + res);

            // A null result means the request failed or the body was empty, so no parsing is
            // tried.
            if (res == null) {
                progressDialog.dismiss();
                Toast.makeText(context, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                // this reply's own: an earlier check's status and Data do not stand for it
                status = null;
                object = null;
                try {
                    // getString throws if "Status" or "Message" is missing. getJSONObject throws
                    // if "Data" is missing or is not an object. In that last case status is
                    // already set but object stays null, which selects the top-level branch below.
                    JSONObject jsonObj = new JSONObject(res);
                    status = jsonObj.getString("Status");
                    message = jsonObj.getString("Message");

                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);

                    object = jsonObj.getJSONObject("Data");
                    Log.e(TAG, "object  " + object);
                    // optString returns an empty string when the key is absent, so these two lines
                    // never throw.
                    StatusCode = object.optString("StatusCode");
                    Message = object.optString("Message");


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                progressDialog.dismiss();
                Log.e(TAG, "object  " + object);
                // A reply that mentions "NullReferenceException" anywhere in its text, or that has
                // no readable Status, gets the generic message.
                if (res.contains("NullReferenceException") || status == null) {

                    Toast.makeText(context, "Something Wrong, Please try again", Toast.LENGTH_SHORT).show();

                } else {
                    if (object==null)
                    {
                        // Without a Data object, the toast uses the top-level fields. For
                        // {"Status":"true","Message":"x"} it shows "Transaction Success", and for
                        // "False" it shows "x".
                        Toast.makeText(context, "True".equalsIgnoreCase(status) ? "Transaction Success" : message, Toast.LENGTH_SHORT).show();

                    } else{
                        // With a Data object, its Message is shown whatever the top-level Status
                        // says.
                        Toast.makeText(context, Message, Toast.LENGTH_SHORT).show();

                    }

                }
            }
        }
    }

    /**
     * Asks the server to send a refund OTP. On success, it opens a dialog that collects the OTP.
     */
    private class SendRefundOtp extends AsyncTask<Void,Void,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(refundSendOtp_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                String responseJsonStr = buffer.toString();
                return responseJsonStr;
            } catch (IOException e) {
                Log.e(TAG, "Login :  " + e);
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);

            Log.e(TAG, "response : " + res);

            // Dismissed here for every outcome, and dismissed again below after parsing.
            // Dismissing a dialog that is already closed has no effect.
            progressDialog.dismiss();

            if (res == null) {
                Toast.makeText(context, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {


                try {
                    JSONObject jsonObj = new JSONObject(res);
                    // Writes the shared status and message fields, which the check-status task
                    // also uses.
                    status = jsonObj.getString("Status");
                    message = jsonObj.getString("Message");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                progressDialog.dismiss();

                // Only a Status of "True", in any letter case, opens the OTP dialog. Any other
                // value shows the server's Message as a toast.
                if (status.equalsIgnoreCase("True")) {

                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                    // Each successful OTP reply builds a new Dialog and stores it in otpDialog,
                    // replacing the previous reference.
                    otpDialog =  new Dialog(context);
                    otpDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                            WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    // requestWindowFeature has to come before setContentView, or Android throws
                    // when the feature is requested after content is added.
                    otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View otpView = inflater.inflate(R.layout.otp1, null);
                    otpDialog.setContentView(otpView);
                    otpDialog.setCancelable(true);
                    // Widens the dialog to the full screen width. It runs after setContentView so
                    // the size applies to the finished window.
                    otpDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT , WindowManager.LayoutParams.WRAP_CONTENT);
                    otpDialog.show();

                    final EditText edtotp = (EditText) otpView.findViewById(R.id.edtotp);
                    Button btnotpsend = (Button) otpView.findViewById(R.id.btnotpsend);
                    Button btnotpcancel = (Button) otpView.findViewById(R.id.btnotpcancel);
                    btnotpsend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // An OTP made only of spaces trims to empty and is refused without any
                            // request being sent.
                            String otp = edtotp.getText().toString().trim();

                            if (otp.length() == 0) {
                                Toast.makeText(context, "Please Enter Valid OTP", Toast.LENGTH_SHORT).show();
                            } else {

                                if (!AppUtils.isNetworkAvailable(context)) {
                                    Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                }else {

                                    // Reads transactionId and rechargeId from the shared fields at
                                    // tap time. These are the ids set by the most recent row
                                    // click. The recharge id is sent as the client reference id.
                                    refund_url = "http://recharge.example/ReCharge/moneyTransfer.asmx/Refund?&MobileNo=" +AppUtils.RECHARGE_REQUEST_MOBILENO+"&PinNo="+AppUtils.RECHARGE_REQUEST_PIN+"&TransactionId="+transactionId+"&ClientRefferenceId="+rechargeId+"&OTP="+otp;
                                    new SendRefundDetails().execute();
                                }
                            }
                        }
                    });
                    // The cancel button requests a new refund OTP
                    btnotpcancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each tap starts another SendRefundOtp. When that reply succeeds, it
                            // opens one more OTP dialog on top of this one.
                            if (!AppUtils.isNetworkAvailable(context)) {
                                Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                            }else
                            {
                                refundSendOtp_url = "http://recharge.example/ReCharge/moneyTransfer.asmx/RefundResendOTP?&MobileNo="+AppUtils.RECHARGE_REQUEST_MOBILENO+"&PinNo="+AppUtils.RECHARGE_REQUEST_PIN+"&TransactionId="+transactionId.trim();
                                new SendRefundOtp().execute();
                            }
                        }
                    });


                } else
                {
                    // When Status is not "True", the server's Message explains why no OTP was
                    // sent.
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Holds the OTP dialog opened most recently.
     */
    Dialog otpDialog;
    /**
     * Sends the refund with the entered OTP and shows the server's reply message as a toast.
     */
    private class SendRefundDetails extends AsyncTask<Void,Void,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(refund_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                String responseJsonStr = buffer.toString();
                return responseJsonStr;
            } catch (IOException e) {
                Log.e(TAG, "Login :  " + e);
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);

            Log.e(TAG, "response : " + res);

            // As in the OTP task, the progress dialog is dismissed again after parsing. A second
            // dismiss has no effect.
            progressDialog.dismiss();

            if (res == null) {
                Toast.makeText(context, "Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {

                try {
                    JSONObject jsonObj = new JSONObject(res);
                    // On a parse failure, refund_status and refund_message keep the values from an
                    // earlier refund reply, or stay null on the first one.
                    refund_status = jsonObj.getString("Status");
                    refund_message = jsonObj.getString("Message");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                progressDialog.dismiss();

                // Both branches show refund_message, so Status only decides which branch runs, not
                // what the user sees. A null status fails the "True" check and takes the second
                // branch.
                if ("True".equalsIgnoreCase(refund_status)) {

                    Toast.makeText(context, refund_message, Toast.LENGTH_SHORT).show();

                } else
                {
                    Toast.makeText(context, refund_message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Each click handler writes one of these URLs just before starting its task, and the task
     * reads it on the background thread. The refund status and message fields are written only by
     * SendRefundDetails.
     */
    String refundSendOtp_url, refund_url, refund_status, refund_message, checkstatus_url, complaint_url;
}

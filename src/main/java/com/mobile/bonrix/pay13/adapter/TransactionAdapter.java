/*
 * Binds a list of TranscationModel records into expandable RecyclerView rows showing mobile
 * number, operator id, service, amount, balances, date and type, plus a service icon and a status
 * icon. Each row has two buttons that build a complaint or complaint-status request from the row's
 * recharge id and the AppUtils request mobile number and PIN, ask for confirmation, and then start
 * a Downloader task. Downloader fetches the URL off the main thread through Download.getText,
 * shows the shared progress dialog while it runs, and displays the reply text in an Info dialog.
 * The click handlers and the task share the adapter's URL, Message and progressDialog fields.
 */
package com.mobile.bonrix.pay13.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.model.TranscationModel;
import com.mobile.bonrix.pay13.utils.AppUtils;
import com.mobile.bonrix.pay13.webservices.Download;

import java.util.Date;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.CreditHolder> {
    Context context;
    /**
     * Backing rows, held by reference rather than copied; when null, getItemCount reports zero
     * rows.
     */
    List<TranscationModel> transactionList;
    String TAG = "TransactionAdapter1";
    /**
     * Message holds the text of the most recent confirmation dialog. The two URL fields hold the
     * last built request and are overwritten on each button click, then read by the dialog's OK
     * handler.
     */
    String Message, complaint_url, complainStatus_url;
    /**
     * Reassigned on every onCreateViewHolder call, so every Downloader task shows the dialog
     * created for the most recently created holder.
     */
    ProgressDialog progressDialog;

    @Override
    public int getItemCount() {
        return (null != transactionList ? transactionList.size() : 0);
    }

    public TransactionAdapter(List<TranscationModel> transactionList, Context context) {
        this.transactionList = transactionList;
        this.context = context;
    }

    @Override
    public TransactionAdapter.CreditHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.crdrrow1, null);
        // Not cancelable, so Back cannot dismiss it while a request runs; Downloader.onPostExecute
        // hides it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        CreditHolder viewHolder = new CreditHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CreditHolder holder, int position) {
        final TranscationModel tm = transactionList.get(position);
        // Each getter result is dereferenced with toString, so every model field read here must be
        // non-null or binding throws NullPointerException.
        final String serviceName = tm.getServiceName().toString();
        final String mobile = tm.getMobileNo().toString();
        // the milliseconds sit at characters 6..19 of the created date text
        Date createdDate = new Date(Long.parseLong(tm.getCreatedDate().toString().substring(6, 19)));
        String openingbal = tm.getOpeningBal().toString();
        String closing = tm.getClosingBal().toString();
        String recharge_amt = tm.getAmount().toString();
        String recharge_type = tm.getRechargeType().toString();
        // Final because the complaint click handlers below capture it to build their URLs.
        final String recharge_id = tm.getRechargeId().toString();
        String status = tm.getStatus().toString();
        String txid = tm.getOperatorId().toString();

        holder.tv_mobile.setText(mobile);
        holder.tv_transaction1.setText(txid);
        holder.tv_serviceName.setText(serviceName);
        holder.tv_amount.setText(recharge_amt);
        holder.tv_rechargeId.setText(recharge_id);
        holder.tv_openingBal.setText(openingbal);
        holder.tv_closingBal.setText(closing);
        // createdDate comes from parsing a 13-character substring, so created date text shorter
        // than 19 characters, or with non-digits in that slice, throws while binding.
        // String.valueOf prints it with Date.toString in the device's default time zone.
        holder.tv_Date.setText(String.valueOf(createdDate));
        holder.tv_type.setText(recharge_type);


        // The lowercased, trimmed service name is used as a drawable resource name, so " Mobile"
        // looks up "mobile". A name with inner spaces such as "gas bill" matches no resource and
        // gets the fallback.
        final String iv_service = serviceName.toLowerCase().trim();
        Log.e(TAG, "iv_service : " + iv_service);
        // getImage returns null when no drawable has that name, and the row then uses the
        // roundedtphoto drawable. On a match the lookup runs a second time to set the image.
        if (getImage(context, iv_service) == null) {
            holder.iv_service.setBackground(getImage(context, "roundedtphoto"));
        } else {
            holder.iv_service.setBackground(getImage(context, iv_service));
        }

        // Toggles the details section. isShown is false when the layout or any ancestor is hidden,
        // and in that case the click expands it.
        holder.tv_seemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.relativeLayout.isShown()) {
                    holder.relativeLayout.setVisibility(View.GONE);
                    holder.tv_seemore.setText("See More Details");
                } else {
                    holder.relativeLayout.setVisibility(View.VISIBLE);
                    holder.tv_seemore.setText("See Less Details");

                }
            }
        });

        // Only these three exact, case-sensitive values set a status image. Any other status
        // leaves iv_status's background unchanged.
        if (status.equals("Requested")) {
            holder.iv_status.setBackgroundResource(R.drawable.pending);
        } else if (status.equals("Fail")) {
            holder.iv_status.setBackgroundResource(R.drawable.fail);
        } else if (status.equals("Success")) {
            holder.iv_status.setBackgroundResource(R.drawable.success);
        }

        holder.btn_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the complaint request by joining com, the recharge id, the request PIN
                // and NA with '+'. A form-encoded query decodes '+' as spaces.
                complaint_url = "http://recharge-service.example/ReCharge/APIs.aspx?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO+"&message=com"+
                        "+" + recharge_id +"+"+AppUtils.RECHARGE_REQUEST_PIN+ "+NA&source=ANDROID";
                // The confirmation text shows com, the row's mobile number and a fixed **** mask,
                // so the PIN itself is never displayed.
                Message = "com"+" "+ mobile+" "+"****";

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Confirm Details");
                builder.setMessage(Message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Log.e(TAG, "------>mobileurl");
                                // Connectivity is checked when OK is pressed, not when the dialog
                                // opens. Without a connection only a toast appears and no task
                                // starts.
                                if (!AppUtils.isNetworkAvailable(context)) {
                                    Toast.makeText(context,
                                            "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                } else {
                                    // A new Downloader is created per request because an AsyncTask
                                    // instance can execute only once.
                                    new Downloader().execute(new String[]{complaint_url});
                                }
                            }
                        })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        holder.btn_complaintStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same shape as the complaint request, but it uses the comstatus command and has
                // no trailing NA.
                complainStatus_url ="http://recharge-service.example/ReCharge/APIs.aspx?Mob="+AppUtils.RECHARGE_REQUEST_MOBILENO+"&message=comstatus"+
                        "+"+recharge_id +"+"+AppUtils.RECHARGE_REQUEST_PIN+"&source=ANDROID";
                Log.e(TAG, "----->complainStatus_url");
                Message = "comstatus"+" "+mobile+" "+"****";

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Confirm Details");
                builder.setMessage(Message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                System.out.println("------>complainStatus_url");
                                if (!AppUtils.isNetworkAvailable(context)) {
                                    Toast.makeText(context,
                                            "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                } else {
                                    new Downloader().execute(new String[]{complainStatus_url});
                                }
                            }
                        })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

    }

    /**
     * Caches a row's views once per inflated row so binding avoids repeated findViewById lookups.
     * relativeLayout is the collapsible details section toggled by tv_seemore.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {

        // Definition of elements
        private TextView tv_mobile, tv_serviceName, tv_amount, tv_seemore, tv_transaction1;
        private TextView tv_rechargeId, tv_openingBal, tv_closingBal, tv_Date, tv_type;
        private ImageView iv_service, iv_status;
        private RelativeLayout relativeLayout;
        private Button btn_complaint, btn_complaintStatus;

        public CreditHolder(View view) {
            super(view);
            tv_mobile = (TextView) view.findViewById(R.id.tv_mobilenum);
            tv_transaction1 = (TextView) view.findViewById(R.id.tv_transaction1);
            tv_serviceName = (TextView) view.findViewById(R.id.tv_servicename);
            tv_amount = (TextView) view.findViewById(R.id.tv_amount);
            tv_seemore = (TextView) view.findViewById(R.id.tv_seemore);
            tv_rechargeId = (TextView) view.findViewById(R.id.tv_id1);
            tv_openingBal = (TextView) view.findViewById(R.id.tv_openingbal1);
            tv_closingBal = (TextView) view.findViewById(R.id.tv_closingbal1);
            tv_Date = (TextView) view.findViewById(R.id.date1);
            tv_type = (TextView) view.findViewById(R.id.tv_type1);
            iv_service = (ImageView) view.findViewById(R.id.productImage);
            iv_status = (ImageView) view.findViewById(R.id.iv_success);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.rltv_seemore);
            btn_complaint = (Button) view.findViewById(R.id.btn_complaint);
            btn_complaintStatus = (Button) view.findViewById(R.id.btn_complainStatus);

        }
    }

    /**
     * Resolves a drawable by resource name in the app package. getIdentifier returns 0 for unknown
     * names, getDrawable then throws Resources.NotFoundException, and the catch turns that, or any
     * other exception, into a null return.
     */
    public static Drawable getImage(Context context, String name) {
        Drawable image = null;
        try {
            image = context.getResources().getDrawable(context.getResources().getIdentifier(
                    name, "drawable", context.getPackageName()));
        } catch (Exception e) {

        }
        return image;
    }


    /**
     * Runs one request off the main thread and shows its text reply to the user.
     */
    class Downloader extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the blocking dialog appears before
            // the request starts.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            // Only urls[0] is fetched; calling execute with no arguments would throw
            // ArrayIndexOutOfBoundsException here.
            return Download.getText(urls[0]);
        }

        @Override
        protected void onPostExecute(String recharge) {
            // The cast requires the adapter's context to be an Activity. Below API 17 the
            // destroyed check is skipped because isDestroyed does not exist there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) context).isDestroyed()) return; // the screen was rotated or closed meanwhile
            // hide keeps the dialog object so the next task can show it again.
            progressDialog.hide();
            System.out.println("------>recharge" + recharge);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Info");
            // The raw reply text becomes the dialog message without parsing.
            builder.setMessage(recharge)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Log.e(TAG, "------>complaint_url");
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();

        }

    }
}

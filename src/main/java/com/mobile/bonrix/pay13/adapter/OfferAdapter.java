/*
 * Shows a list of offer items in a RecyclerView and lets the user open a detail view or book an
 * order for any item. Each row gets its name, description, price and an image loaded from a fixed
 * remote base. The Details button opens a full-screen dialog, and its own book button opens the
 * same quantity form that the row's Book button opens. The form recomputes the total as quantity
 * times unit price on each edit and checks the quantity against the item's minimum. It then posts
 * an OFFERBOOK request on a background thread, and a Handler on the UI thread shows the server's
 * reply in an info dialog. The offerModel field is shared by binding and every click handler, so
 * each handler reads the list again at its own position before using it.
 */
package com.mobile.bonrix.pay13.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.fragments.DownloadImageTask;
import com.mobile.bonrix.pay13.model.OfferModel;
import com.mobile.bonrix.pay13.utils.AppUtils;
import com.mobile.bonrix.pay13.utils.CustomHttpClient;
import com.mobile.bonrix.pay13.utils.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Adapter over a list of OfferModel rows, using the given context for row images, dialogs,
 * progress dialogs and toasts.
 */
public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.MyHolder> {

    /**
     * Kept as passed in, with no copy taken, so changes the caller makes show up on the next bind;
     * getItemCount treats null as an empty list.
     */
    private List<OfferModel> plist;
    Context mContext;
    /**
     * The item most recently bound or clicked. Later binds overwrite it, so the click handlers
     * reassign it from plist at their captured position before reading it.
     */
    private OfferModel offerModel;
    ProgressBar progressBar;


    /**
     * The context builds Dialog and ProgressDialog windows and feeds Glide, so it should be one
     * that can show windows, such as an activity.
     */
    public OfferAdapter(List<OfferModel> plist, Context mContext) {
        this.plist = plist;
        this.mContext = mContext;
    }



    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflated with a null parent, so the row root's layout_ attributes are not applied
        // against the RecyclerView and it gets default layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.offer_new1, null);
        MyHolder viewHolder = new MyHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {


            // Reading plist.get(position) throws if position is past the end of the list, which
            // can only happen if the list shrank without the adapter being notified.
            offerModel = plist.get(position);

            holder.tvName.setText(offerModel.getItemName());
            holder.tvDescription.setText(offerModel.getItemDescription());
            holder.tvPrice.setText("Rs. " + offerModel.getPrice());

        // The stored image path loses its first character and is then appended to the fixed remote
        // base. For example "./img/a.png" becomes "/img/a.png", and the file name below becomes
        // "a.png". An empty path throws on substring(1).
        String img=offerModel.getItemImage().toString().substring(1);
        // The text after the last slash is used as the file name. If there is no slash,
        // lastIndexOf gives -1 and the whole string is kept.
        imgnm=img.substring(img.lastIndexOf("/")+1).trim();

        Log.e("Offer Adapter","offer img url :http://recharge.example/Recharge"+img);

        // Glide shows the edtphoto drawable until the remote image arrives. Because Glide ties
        // loads to the target view, a recycled row's old request gives way to the new one.
        Glide.with(mContext).load("http://recharge.example/Recharge"+img).placeholder(R.drawable.edtphoto).into(holder.iv_offer);

            // The position is captured when the row is bound, so this listener always opens the
            // item that was at that index when binding ran.
            holder.btnDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Read again from the list, because a later bind may have overwritten
                    // offerModel with another row's item.
                    offerModel = plist.get(position);


                    final Dialog detailsDialog = new Dialog(mContext);
                    // requestWindowFeature must be called before setContentView, so the no-title
                    // request comes ahead of the layout being set.
                    detailsDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    detailsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    LayoutInflater detailsInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    View detailsView = detailsInflater.inflate(R.layout.offer_details, null);

                    detailsDialog.setContentView(detailsView);


                    // The window is sized after setContentView so the full-screen width and height
                    // apply to the inflated content.
                    detailsDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                    detailsDialog.show();


                    // The views are looked up on the inflated detailsView, so it makes no
                    // difference that the dialog is already showing.
                    TextView textname22 = (TextView) detailsView.findViewById(R.id.textname22);
                    TextView textdisc22 = (TextView) detailsView.findViewById(R.id.textdisc22);
                    TextView textprice22 = (TextView) detailsView.findViewById(R.id.textprice22);
                    Button btnbook22 = (Button) detailsView.findViewById(R.id.btnbook22);
                    ImageView imageitem22 = (ImageView) detailsView.findViewById(R.id.imageitem22);


                    Log.e("TAG","name...."+offerModel.getItemName());
                    textname22.setText(offerModel.getItemName());
                    textdisc22.setText(offerModel.getItemDescription());
                    textprice22.setText("Rs. " + offerModel.getPrice());

                    // Uses the same path derivation as the row, but with locals, so it does not
                    // depend on the imgnm field.
                    String imgurl=offerModel.getItemImage().substring(1);
                    String imgnm=imgurl.substring(imgurl.lastIndexOf("/")+1).trim();

                    // The list is non-empty only when a file of exactly this name already sits in
                    // PayStore/DownloadImages on external storage.
                    List<String> listimgnm = listValidFiles(imgnm);

                    if(listimgnm.size()>0) {

                        // A cached copy is decoded from disk instead of being downloaded again. If
                        // BitmapFactory cannot decode the file it returns null, and the image view
                        // is then cleared.
                        Bitmap bmp = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().toString() + "/PayStore/DownloadImages/" + imgnm);

                        imageitem22.setImageBitmap(bmp);
                    }
                    else {

                        // With no cached copy, the full remote URL is stored in the view's tag,
                        // and the view itself is passed to DownloadImageTask as its parameter.
                        String imageUrl = new String("http://recharge.example/Recharge" + imgurl);
                        imageitem22.setTag(imageUrl);

                        DownloadImageTask mTask = new DownloadImageTask();
                        mTask.execute(imageitem22);

                    }


                    // Opens the booking form on top of the details dialog, which stays open
                    // underneath. The form's setup and validation repeat the row's Book button
                    // flow.
                    btnbook22.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            final Dialog viewDialog = new Dialog(mContext);
                            viewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                            LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogViewr = li.inflate(R.layout.offer_registration, null);

                            viewDialog.setContentView(dialogViewr);


                            // The form fills the width but only takes the height of its content,
                            // unlike the full-screen details dialog.
                            viewDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            viewDialog.show();

                            Button btnBookOrder = (Button) viewDialog.findViewById(R.id.btnBookOrder);
                            final TextView txtPrice = (TextView) viewDialog.findViewById(R.id.txtPrice);
                            TextView textqtymin = (TextView) viewDialog.findViewById(R.id.textqtymin);
                            final TextView txtTotalPrice = (TextView) viewDialog.findViewById(R.id.txtTotalPrice);
                            final EditText edtQty = (EditText) viewDialog.findViewById(R.id.edtQty);

                            // The unit price stays a string and is parsed again on every total
                            // calculation.
                            final String price = offerModel.getPrice();

                            TextView txtHeaderitem = (TextView) viewDialog.findViewById(R.id.txtHeader);
                            txtHeaderitem.setText("" + offerModel.getItemName());

                            // The id, minimum quantity and name are captured here, so later
                            // reassignments of the shared offerModel field cannot change what this
                            // form submits.
                            final String prid = offerModel.getId();
                            final String prqt = offerModel.getMinQty();
                            final String prnm = offerModel.getItemName();

                            textqtymin.setText("Min Quantity : " + prqt);
                            txtPrice.setText("" + price);
                            // The quantity starts at the minimum. This setText runs before the
                            // watcher is attached, so the total is computed once by the block just
                            // below.
                            edtQty.setText(prqt);

                            // Computes the starting total. For example, price "12.5" and minimum
                            // "4" give 4 * 12.5 = 50.0, shown as "Rs. 50.0". If either string is
                            // not numeric, the stack trace is printed and the total keeps the
                            // layout's default text.
                            try {

                                String totalqty = edtQty.getText().toString().trim();
                                int totalQtyConv = Integer.parseInt(totalqty);
                                double totalPriceConv = Double.parseDouble(price);

                                // An int times a double gives a double, so the total always
                                // carries a decimal part, for example 50.0 and not 50.
                                double finalamt = totalQtyConv * totalPriceConv;


                                txtTotalPrice.setText("Rs. " + finalamt);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Recomputes the total on each keystroke. When the field is empty or
                            // not an integer, the parse throws and is caught, so the last valid
                            // total stays on screen.
                            edtQty.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    try {

                                        String totalqty = edtQty.getText().toString().trim();
                                        int totalQtyConv = Integer.parseInt(totalqty);
                                        double totalPriceConv = Double.parseDouble(price);

                                        double finalamt = totalQtyConv * totalPriceConv;


                                        txtTotalPrice.setText("Rs. " + finalamt);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                }
                            });

                            btnBookOrder.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Takes the amount back from the displayed total by removing
                                    // the "Rs." prefix, so "Rs. 50.0" becomes "50.0". The request
                                    // sends the text exactly as it is shown.
                                    String ttlprice = txtTotalPrice.getText().toString().replace("Rs.", "").trim();

                                    String prqty = edtQty.getText().toString().trim();

                                    // The minimum is parsed outside any try, so a non-numeric
                                    // minimum throws from this click handler.
                                    int qt = Integer.parseInt(prqt);

                                    // An empty quantity is rejected with the minimum-quantity
                                    // message before any parsing is done.
                                    if (prqty.length() <= 0) {
                                        Toast.makeText(mContext, "Quantity must be grater or equal Minimum Quantity.", Toast.LENGTH_LONG).show();
                                    } else if (ttlprice.length() <= 0) {
                                        Toast.makeText(mContext, "Invalid Amount.", Toast.LENGTH_LONG).show();
                                    } else {

                                        // A quantity that is not an integer leaves intqty at 0, so
                                        // it fails the minimum check below unless the minimum is 0
                                        // or less.
                                        int intqty = 0;
                                        try {
                                            intqty = Integer.parseInt(prqty);
                                        } catch (Exception ex) {
                                        }

                                        // With a minimum of 4, entering 3 shows the toast and
                                        // keeps the form open, while 4 or more goes on to submit.
                                        if (intqty < qt) {
                                            Toast.makeText(mContext, "Quantity must be grater or equal Minimum Quantity.", Toast.LENGTH_LONG).show();
                                        } else {

                                            // The form closes before the progress dialog opens, so
                                            // the user cannot submit twice from the same form.
                                            viewDialog.dismiss();

                                            final ProgressDialog progressDialog = ProgressDialog.show(mContext, "Sending Request!!!", "Please Wait...");

                                            // The Handler field is initialised when this Thread
                                            // object is constructed on the click's UI thread. A
                                            // no-argument Handler binds to the current thread's
                                            // Looper, so handleMessage runs on the UI thread,
                                            // where dialogs may be touched.
                                            Thread thread = new Thread() {
                                                private Handler grpmessageHandler2 = new Handler() {
                                                    public void handleMessage(Message grpmsg2) {
                                                        super.handleMessage(grpmsg2);
                                                        switch (grpmsg2.what) {
                                                            // What 2 is the only code that run() sends. Both
                                                            // success and failure take this branch and show the
                                                            // text.
                                                            case 2:
                                                                String res = grpmsg2.getData().getString("text").trim();
                                                                getInfoDialog(res);
                                                                break;
                                                            default:
                                                        }
                                                        // The progress dialog is dismissed after any
                                                        // message, whatever its code.
                                                        progressDialog.dismiss();
                                                    }
                                                };

                                                public void run() {
                                                    // Message.obtain reuses a pooled Message rather than
                                                    // allocating a new one.
                                                    Message grpresp = Message.obtain();
                                                    grpresp.what = 2;
                                                    String grptext = "";
                                                    try {
                                                        // The initial capacity of 1 only sizes the backing
                                                        // array; the list grows to hold all eight
                                                        // parameters.
                                                        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
                                                        // The mobile number and PIN are read from static
                                                        // fields in AppUtils at the moment the request is
                                                        // built.
                                                        nameValuePairs.add(new BasicNameValuePair("Mob", AppUtils.RECHARGE_REQUEST_MOBILENO));
                                                        nameValuePairs.add(new BasicNameValuePair("pin", AppUtils.RECHARGE_REQUEST_PIN));
                                                        nameValuePairs.add(new BasicNameValuePair("Cmd", "OFFERBOOK"));
                                                        nameValuePairs.add(new BasicNameValuePair("ItemId", "" + prid));
                                                        nameValuePairs.add(new BasicNameValuePair("ItemName", prnm));
                                                        nameValuePairs.add(new BasicNameValuePair("Amount", ttlprice));
                                                        nameValuePairs.add(new BasicNameValuePair("Qty", prqty));
                                                        nameValuePairs.add(new BasicNameValuePair("source", "ANDROID"));
                                                        // This runs off the UI thread. Whatever string the
                                                        // server returns is passed on unchanged, and the
                                                        // handler then trims it for display.
                                                        grptext = CustomHttpClient.executeHttpPost("http://recharge.example/ReCharge/AndroidApi.asmx", nameValuePairs);
                                                        System.out.println("url----" + grptext);
                                                        Bundle b = new Bundle();
                                                        b.putString("text", grptext);
                                                        grpresp.setData(b);
                                                    } catch (Exception ex) {
                                                        grptext = "Error";
                                                        Bundle b = new Bundle();
                                                        b.putString("text", grptext);
                                                        grpresp.setData(b);
                                                        ex.printStackTrace();
                                                    }
                                                    // Sending through the Handler hands the reply from
                                                    // the worker thread back to the UI thread.
                                                    grpmessageHandler2.sendMessage(grpresp);
                                                }
                                            };
                                            thread.start();
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            });

            // The row's Book button opens the booking form straight away, without the details
            // dialog in between. The rest of its flow matches the book button inside the details
            // dialog.
            holder.btnBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reassigned for the same reason as in the Details handler: another bind may
                    // have changed the shared field.
                    offerModel = plist.get(position);

                    final Dialog viewDialog = new Dialog(mContext);
                    viewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogViewr = li.inflate(R.layout.offer_registration, null);

                    viewDialog.setContentView(dialogViewr);


                    viewDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    viewDialog.show();

                    Button btnBookOrder=(Button) viewDialog.findViewById(R.id.btnBookOrder);
                    final TextView txtPrice=(TextView) viewDialog.findViewById(R.id.txtPrice);
                    TextView textqtymin=(TextView) viewDialog.findViewById(R.id.textqtymin);
                    final TextView txtTotalPrice=(TextView) viewDialog.findViewById(R.id.txtTotalPrice);
                    final EditText edtQty=(EditText) viewDialog.findViewById(R.id.edtQty);

                    final String price = offerModel.getPrice();

                    TextView txtHeaderitem = (TextView) viewDialog.findViewById(R.id.txtHeader);
                    txtHeaderitem.setText("" + offerModel.getItemName());

                    final String prid=offerModel.getId();
                    final String prqt=offerModel.getMinQty();
                    final String prnm=offerModel.getItemName();

                    textqtymin.setText("Min Quantity : "+prqt);
                    txtPrice.setText("" + price);
                    // The quantity is prefilled with the minimum before the watcher is attached,
                    // so the try block below sets the first total.
                    edtQty.setText(prqt);

                    try {

                        String totalqty = edtQty.getText().toString().trim();
                        int totalQtyConv = Integer.parseInt(totalqty);
                        double totalPriceConv = Double.parseDouble(price);

                        double finalamt = totalQtyConv*totalPriceConv;


                        txtTotalPrice.setText("Rs. " + finalamt);

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // The watcher keeps the total in step with the quantity. A parse failure
                    // leaves the previous total shown.
                    edtQty.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            try {

                                String totalqty = edtQty.getText().toString().trim();
                                int totalQtyConv = Integer.parseInt(totalqty);
                                double totalPriceConv = Double.parseDouble(price);

                                double finalamt = totalQtyConv * totalPriceConv;


                                txtTotalPrice.setText("Rs. " + finalamt);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });

                    btnBookOrder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The "Rs." prefix is removed from the displayed total to get the
                            // amount that is sent.
                            String ttlprice = txtTotalPrice.getText().toString().replace("Rs.", "").trim();

                            String prqty = edtQty.getText().toString().trim();

                            // Parsed outside a try, so a non-numeric minimum throws from this
                            // click handler.
                            int qt = Integer.parseInt(prqt);

                            if (prqty.length() <= 0) {
                                Toast.makeText(mContext, "Quantity must be grater or equal Minimum Quantity.", Toast.LENGTH_LONG).show();
                            } else if (ttlprice.length() <= 0) {
                                Toast.makeText(mContext, "Invalid Amount.", Toast.LENGTH_LONG).show();
                            } else {

                                // Stays 0 when the entered text is not an integer, which makes the
                                // check below reject it for any positive minimum.
                                int intqty = 0;
                                try {
                                    intqty = Integer.parseInt(prqty);
                                } catch (Exception ex) {
                                }

                                if (intqty < qt) {
                                    Toast.makeText(mContext, "Quantity must be grater or equal Minimum Quantity.", Toast.LENGTH_LONG).show();
                                } else {

                                    viewDialog.dismiss();

                                    final ProgressDialog progressDialog = ProgressDialog.show(mContext, "Sending Request!!!", "Please Wait...");

                                    // Same worker-and-Handler pattern as the details path. The
                                    // Handler is created on the UI thread while the Thread is
                                    // constructed, so replies are shown there.
                                    Thread thread = new Thread() {
                                        private Handler grpmessageHandler2 = new Handler() {
                                            public void handleMessage(Message grpmsg2) {
                                                super.handleMessage(grpmsg2);
                                                switch (grpmsg2.what) {
                                                    case 2:
                                                        String res = grpmsg2.getData().getString("text").trim();
                                                        getInfoDialog(res);
                                                        break;
                                                    default:
                                                }
                                                progressDialog.dismiss();
                                            }
                                        };

                                        public void run() {
                                            Message grpresp = Message.obtain();
                                            grpresp.what = 2;
                                            String grptext = "";
                                            try {
                                                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
                                                nameValuePairs.add(new BasicNameValuePair("Mob", AppUtils.RECHARGE_REQUEST_MOBILENO));
                                                nameValuePairs.add(new BasicNameValuePair("pin", AppUtils.RECHARGE_REQUEST_PIN));
                                                nameValuePairs.add(new BasicNameValuePair("Cmd", "OFFERBOOK"));
                                                nameValuePairs.add(new BasicNameValuePair("ItemId", "" + prid));
                                                nameValuePairs.add(new BasicNameValuePair("ItemName", prnm));
                                                nameValuePairs.add(new BasicNameValuePair("Amount", ttlprice));
                                                nameValuePairs.add(new BasicNameValuePair("Qty", prqty));
                                                nameValuePairs.add(new BasicNameValuePair("source", "ANDROID"));
                                                // The reply string, or "Error" if any exception is
                                                // thrown, becomes the text of the info dialog.
                                                grptext = CustomHttpClient.executeHttpPost("http://recharge.example/ReCharge/AndroidApi.asmx", nameValuePairs);
                                                System.out.println("url----"+grptext);
                                                Bundle b = new Bundle();
                                                b.putString("text", grptext);
                                                grpresp.setData(b);
                                            } catch (Exception ex) {
                                                grptext = "Error";
                                                Bundle b = new Bundle();
                                                b.putString("text", grptext);
                                                grpresp.setData(b);
                                                ex.printStackTrace();
                                            }
                                            grpmessageHandler2.sendMessage(grpresp);
                                        }
                                    };
                                    thread.start();
                                }
                            }
                        }
                    });
                }
            });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return plist != null ? plist.size() : 0;
    }

    /**
     * Caches a row's views. The view ids differ from what they hold: the name goes into
     * tv_mobilenum, the description into tv_servicename, the price into tv_seemore, and the
     * Details button is btnweb.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        Button btnDetails,btnBook ;
        TextView tvName,tvDescription,tvPrice;
        ImageView iv_offer;

        public MyHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_mobilenum);
            tvDescription = (TextView) itemView.findViewById(R.id.tv_servicename);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_seemore);
            btnDetails = (Button) itemView.findViewById(R.id.btnweb);
            btnBook = (Button) itemView.findViewById(R.id.btnbook);
            iv_offer= (ImageView) itemView.findViewById(R.id.productImage);

        }
    }

    /**
     * Shows the server reply in the customdialog layout with an "Info" title. It builds and shows
     * a window, so it must run on the UI thread, which is where the Handlers call it.
     */
    private void getInfoDialog(String message) {

        final Dialog dialog2 = new Dialog(mContext);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.customdialog);

        dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView textView = (TextView) dialog2.findViewById(R.id.textViewtitle1);
        textView.setText("Info");
        TextView textmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
        textmsg.setText(message);
        // Long replies scroll inside the message view instead of stretching the dialog.
        textmsg.setMovementMethod(new ScrollingMovementMethod());
        // Back and outside touches do not close the dialog; only the OK and Cancel buttons do, and
        // both simply dismiss it.
        dialog2.setCancelable(false);
        Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        dialog2.show();
    }

    /**
     * Set by onBindViewHolder on each bind, so it holds the file name of the row bound last. The
     * details handler uses its own local of the same name.
     */
    String imgnm;

    /**
     * Looks for a cached image by exact file name and returns a list with that name if it is
     * found. The list is empty when external storage is not mounted or no file matches. It also
     * creates the cache folders as a side effect.
     */
    private List<String> listValidFiles(String filename) {
        final List<String> filelis = new ArrayList<>();

        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {

            String extStorageDirectoryMain = Environment.getExternalStorageDirectory().toString();
            File bonrixNewFolder = new File(extStorageDirectoryMain + "/PayStore");
            // mkdir creates only one level, so PayStore must be created before DownloadImages
            // below. Its result is not checked, because an existing folder makes it return false.
            bonrixNewFolder.mkdir();

            String extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/PayStore";

            File myNewFolder = new File(extStorageDirectory + "/DownloadImages");
            myNewFolder.mkdir();

            // If this folder still does not exist, list() returns null without calling the filter,
            // and the method returns an empty list.
            File dir = new File(Environment.getExternalStorageDirectory().toString() + "/PayStore/DownloadImages");

            // The filter only collects matching names; the array returned by list() is ignored.
            dir.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {

                    // The match is exact and case-sensitive, so "A.png" does not match "a.png".
                    if (name.equals(filename)) {
                        filelis.add(name);
                    }

                    return false;
                }
            });
        }

        // Holds at most one name, because a directory cannot contain two entries with the same
        // name.
        return filelis;
    }

}

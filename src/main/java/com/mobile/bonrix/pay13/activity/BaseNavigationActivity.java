/*
 * Hosts the app's screens: a drawer and toolbar layout whose container shows one fragment at a
 * time, plus a DTH booking form shown as a full-screen dialog. Most open* methods build a new
 * fragment and hand it to replaceFragment, which swaps it into the container and pushes it on the
 * back stack; two start another activity, and one opens the booking dialog. The booking form loads
 * providers, then schemes for the chosen provider, from the recharge API using the AppUtils mobile
 * number and pin. It keeps them in listdp and listscheme and posts the filled form on a worker
 * thread, whose reply comes back through a Handler to an info dialog. A back press while
 * AppUtils.position marks the home fragment goes through an exit confirmation.
 */
package com.mobile.bonrix.pay13.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.adapter.DthPayAdapter;
import com.mobile.bonrix.pay13.adapter.SchemeAdapter;
import com.mobile.bonrix.pay13.fragments.AboutusFragment;
import com.mobile.bonrix.pay13.fragments.BankFragment;
import com.mobile.bonrix.pay13.fragments.BaseFragment;
import com.mobile.bonrix.pay13.fragments.ChangepinFragment;
import com.mobile.bonrix.pay13.fragments.ComplaintinFragment;
import com.mobile.bonrix.pay13.fragments.CreatuserFragment1;
import com.mobile.bonrix.pay13.fragments.DateWiseReportFragment;
import com.mobile.bonrix.pay13.fragments.DealerFragment;
import com.mobile.bonrix.pay13.fragments.FragmentDMTValidate;
import com.mobile.bonrix.pay13.fragments.HomeFragment;
import com.mobile.bonrix.pay13.fragments.InformationFragment;
import com.mobile.bonrix.pay13.fragments.MyCommisionFragment;
import com.mobile.bonrix.pay13.fragments.MyProfileFragment;
import com.mobile.bonrix.pay13.fragments.OfferFragment;
import com.mobile.bonrix.pay13.fragments.PaymentFragment;
import com.mobile.bonrix.pay13.fragments.PaymentRequestFragment;
import com.mobile.bonrix.pay13.fragments.RechargeFragment;
import com.mobile.bonrix.pay13.fragments.ReportsFragment;
import com.mobile.bonrix.pay13.fragments.RevertFragment;
import com.mobile.bonrix.pay13.fragments.SearchNumberFragment;
import com.mobile.bonrix.pay13.fragments.StatementFragment;
import com.mobile.bonrix.pay13.fragments.TransferFragment;
import com.mobile.bonrix.pay13.model.DthPayBean;
import com.mobile.bonrix.pay13.model.PlanListBean;
import com.mobile.bonrix.pay13.utils.AppUtils;
import com.mobile.bonrix.pay13.utils.CustomHttpClient;
import com.mobile.bonrix.pay13.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BaseNavigationActivity extends AppCompatActivity {
    String TAG = "BaseNavigationActivity";

    @BindView(R.id.nav_view)
    NavigationView navView;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tabs)
    TabLayout tabs;

    @BindView(R.id.tabs1)
    TabLayout tabs1;

    @BindView(R.id.textViewToolBarTitle)
    TextView textViewToolBarTitle;

    /**
     * The getters hand out the views bound in onCreate; the setters only swap the stored reference
     * and do not change what the layout shows.
     */
    public TextView getTextViewToolBarTitle() {
        return textViewToolBarTitle;
    }

    public void setTextViewToolBarTitle(TextView textViewToolBarTitle) {
        this.textViewToolBarTitle = textViewToolBarTitle;
    }

    public TabLayout getTabs() {
        return tabs;
    }

    public void setTabs(TabLayout tabs) {
        this.tabs = tabs;
    }

    public TabLayout getTabs1() {
        return tabs1;
    }

    public void setTabs1(TabLayout tabs1) {
        this.tabs1 = tabs1;
    }

    public NavigationView getNavView() {
        return navView;
    }

    public void setNavView(NavigationView navView) {
        this.navView = navView;
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }
    TextView tv_user,tv_balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);

        // Binding must follow setContentView, because ButterKnife looks up the annotated view ids
        // in the layout that was just inflated.
        ButterKnife.bind(BaseNavigationActivity.this);
        // Home is placed through replaceFragment like any other page, so it also lands on the back
        // stack and a default back press would pop it and leave the container empty; onBackPressed
        // asks to exit instead when AppUtils.position reports the home fragment.
        openHomePage();
    }

    /**
     * Keeps at most one back-stack entry per fragment class. Any entry named after this class, and
     * everything above it, is popped first; then the new instance replaces the container and is
     * pushed under the class name. Example: with entries Home, A, B on the stack, addFragment(new
     * A) pops B and A, leaving Home and the new A. If no entry has that name, nothing is popped.
     * commitAllowingStateLoss lets this run after the activity has saved its state without
     * throwing.
     */
    public void addFragment(BaseFragment baseFragment, boolean isReplace) {
        hideKeyboard();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStackImmediate(baseFragment.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction fragTran = fragmentManager.beginTransaction();
        fragTran.replace(R.id.container, baseFragment);
        fragTran.addToBackStack(baseFragment.getClass().getName());
        fragTran.commitAllowingStateLoss();
    }

    /**
     * Unlike addFragment, this never pops, so opening the same page twice leaves two entries and
     * back steps through both. The entry is named with mFragment.toString(); the tag only reaches
     * the debug log. The animations cover entering and exiting only, with none set for pops, and
     * commit() throws if called after the activity has saved its state.
     */
    void replaceFragment(Fragment mFragment, int id, String tag) {
        hideKeyboard();
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);

        mTransaction.replace(id, mFragment);
        DebugLog.e("TAG::" + tag);
        mTransaction.addToBackStack(mFragment.toString());
        mTransaction.commit();
    }

    /**
     * Acts only when some view has focus, since that view supplies the window token the input
     * method manager needs; with nothing focused the keyboard is left as it is. Called before each
     * fragment swap so the outgoing page's keyboard does not stay over the new one.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    public void openHomePage() {

        replaceFragment(new HomeFragment(), R.id.container, HomeFragment.class.getName());
    }

    public void openCreatuserPage() {

        replaceFragment(new CreatuserFragment1(), R.id.container, CreatuserFragment1.class.getName());
    }

    public void openRechargePage() {

        replaceFragment(new RechargeFragment(), R.id.container, RechargeFragment.class.getName());
    }
    /**
     * Opens the booking form as a dialog over the current page, so no fragment transaction or
     * back-stack entry is involved.
     */
    public void openDthBookingPage() {

        openDthBooking();
    }

    public void openPaymentPage() {

        replaceFragment(new PaymentFragment(), R.id.container, PaymentFragment.class.getName());
    }

    public void openDateWiseReport() {
        replaceFragment(new DateWiseReportFragment(), R.id.container, DateWiseReportFragment.class.getName());
    }
    public void openSearchNumber() {
        replaceFragment(new SearchNumberFragment(), R.id.container, SearchNumberFragment.class.getName());
    }

    public void openReportsPage() {
        replaceFragment(new ReportsFragment(), R.id.container, ReportsFragment.class.getName());
    }

    public void openBankPage() {
        replaceFragment(new BankFragment(), R.id.container, BankFragment.class.getName());

    }

    public void openOfferPage() {
        replaceFragment(new OfferFragment(), R.id.container, OfferFragment.class.getName());

    }

    public void openInformationPage() {
        replaceFragment(new InformationFragment(), R.id.container, InformationFragment.class.getName());

    }
    public void openStatementPage() {
        replaceFragment(new StatementFragment(), R.id.container, StatementFragment.class.getName());

    }

    public void openComplaintPage() {
        replaceFragment(new ComplaintinFragment(), R.id.container, ComplaintinFragment.class.getName());

    }

    public void openChangepinPage() {
        replaceFragment(new ChangepinFragment(), R.id.container, ChangepinFragment.class.getName());

    }
    public void openMoneyTransfer() {
        // FragmentDMTValidate is started as its own activity through an intent instead of being
        // swapped into the container, so it returns here through normal activity back navigation.
        startActivity(new Intent(BaseNavigationActivity.this,FragmentDMTValidate.class ));
    }

    public void openAboutusPage() {
        replaceFragment(new AboutusFragment(), R.id.container, AboutusFragment.class.getName());

    }

    public void openDealerPage() {
        replaceFragment(new DealerFragment(), R.id.container, DealerFragment.class.getName());
    }

    public void openTransferPage() {
        replaceFragment(new TransferFragment(), R.id.container, TransferFragment.class.getName());
    }

    public void openRevertPage() {
        replaceFragment(new RevertFragment(), R.id.container, RevertFragment.class.getName());
    }

    public void openPaymentrequestPage() {
        replaceFragment(new PaymentRequestFragment(), R.id.container, PaymentFragment.class.getName());
    }

    public void openNotificationPage() {

        // Notifications also open in a separate activity rather than in the fragment container.
        Intent myIntent = new Intent(BaseNavigationActivity.this, FCMmessageActivity.class);
        startActivity(myIntent);
    }

    public void openMyCommision() {
        replaceFragment(new MyCommisionFragment(), R.id.container, MyCommisionFragment.class.getName());
    }

    /**
     * Opens the same fragment type as openDateWiseReport.
     */
    public void openMyCommisionDatewise() {
        replaceFragment(new DateWiseReportFragment(), R.id.container, DateWiseReportFragment.class.getName());
    }

    public void openMyProfile() {
        replaceFragment(new MyProfileFragment(), R.id.container, MyProfileFragment.class.getName());
    }

    private Dialog dialogBookForm;
    public void openDthBooking() {
        dthBookMethod();

    }
    private Dialog viewDialogrHome;
    private String[] menuItemsoperatorHome = new String[0];
    private Integer[] mThumbIdsfinaloperator = new Integer[0];

    private final Integer[] dthBookProvidersImages = {
            R.drawable.airteldth, R.drawable.airteldth, R.drawable.dishtv,
            R.drawable.dishtv, R.drawable.tatasky, R.drawable.tatasky,R.drawable.videocond2h,R.drawable.videocond2h};
    static Context conthome;
    /**
     * listdp holds the providers from the latest provider load and listscheme the schemes for the
     * latest selected provider. The spinner listeners and the submit check read them by spinner
     * position, so their order must match the adapters built from them.
     */
    private  ArrayList<DthPayBean> listdp = new ArrayList<>();
    private  ArrayList<PlanListBean> listscheme = new ArrayList<>();
    /**
     * Written by the provider listener for each scheme entry it parses; after a load it holds the
     * remainder of the last entry.
     */
    String amt = "";

    /**
     * Builds and shows a fresh dialog on each call, then wires its views. The provider list is
     * fetched synchronously with a GET before the provider adapter is set, so the spinner only
     * gets data once that request returns or fails.
     */
    protected void dthBookMethod() {
        Dialog dthBookDialog = new Dialog(BaseNavigationActivity.this);
        dthBookDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dthBookDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater dthBookInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dthBookView = dthBookInflater.inflate(R.layout.dthreqform, null);
        dthBookDialog.setContentView(dthBookView);
        // The size is set after the content view so the dialog fills the screen instead of
        // wrapping the form.
        dthBookDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        dthBookDialog.show();

        EditText edtdthname = (EditText) dthBookView.findViewById(R.id.edtdthname);
        EditText edtdthmob = (EditText) dthBookView.findViewById(R.id.edtdthmob);
        EditText edtdthaltmob = (EditText) dthBookView.findViewById(R.id.edtdthaltmob);
        final Spinner spindthprovider = (Spinner) dthBookView.findViewById(R.id.spindthprovider);
        final Spinner spindthscheme = (Spinner) dthBookView.findViewById(R.id.spindthscheme);
        final EditText edtdthamount = (EditText) dthBookView.findViewById(R.id.edtdthamount);
        final EditText edtdthoffername = (EditText) dthBookView.findViewById(R.id.edtdthoffername);
        EditText edtdthaddress = (EditText) dthBookView.findViewById(R.id.edtdthaddress);
        EditText edtpincode = (EditText) dthBookView.findViewById(R.id.edtpincode);
        Button BTN_DTHreq = (Button) dthBookView.findViewById(R.id.BTN_DTHreq);
        Button BTN_DTH_CANCEL = (Button) dthBookView.findViewById(R.id.BTN_DTH_CANCEL);
            // Cleared before loading so a reopened form never shows providers from an earlier
            // load.
            listdp.clear();
        try {
            String URL = new String("http://api.example/ReCharge/APIAndroid.aspx");
            // The placeholders are replaced with the AppUtils mobile number and pin and the
            // command DSM, whose reply is parsed into providers below.
            String parameter = new String("?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID");
            parameter = parameter.replaceAll("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN);
            parameter = parameter.replaceAll("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO);
            parameter = parameter.replaceAll("<comm>", "DSM");
            System.out.println("url==" + URL);
            String dthnm = CustomHttpClient.executeHttpGet(URL + parameter);
            System.out.println("dth==" + dthnm);

            // The reply is split on '#', and every piece except the last is parsed, with the id as
            // the text before the first comma and the name as everything after it. For example,
            // "5,Alpha#6,Beta#end" gives ids 5 and 6 with names Alpha and Beta, and the trailing
            // piece is ignored.
            String[] arr = dthnm.split("#");
            for (int i = 0; i < arr.length - 1; i++) {
                String idd = arr[i].substring(0, arr[i].indexOf(",")).trim();
                String nmm = arr[i].substring(arr[i].indexOf(",") + 1, arr[i].length()).trim();
                DthPayBean dpb = new DthPayBean();
                dpb.setDpid(idd);
                dpb.setDpname(nmm);

                listdp.add(dpb);
            }
        }
        catch (Exception e1)
        {
            // Any failure empties the list, so a partly parsed reply is never shown. This includes
            // the request failing or a piece with no comma, where indexOf gives -1 and substring
            // throws.
            e1.printStackTrace();
            listdp.clear();
        }

        DthPayAdapter adapter = new DthPayAdapter(BaseNavigationActivity.this, android.R.layout.simple_spinner_item, listdp);
        spindthprovider.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // On each provider selection, schemes for that provider's id are fetched with command DSN
        // and the scheme spinner gets a new adapter. With a non-empty adapter the spinner also
        // reports its initial position, so the first provider's schemes load when the form
        // appears.
        spindthprovider.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
                String servid = listdp.get(arg2).getDpid();
                listscheme.clear();
                try {
                    String URL = new String("http://api.example/ReCharge/APIAndroid.aspx");
                    String parameter = new String("?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&ServiceId=<serviceid>&source=ANDROID");
                    parameter = parameter.replaceAll("<pinnumber>", AppUtils.RECHARGE_REQUEST_PIN);
                    parameter = parameter.replaceAll("<mobileno>", AppUtils.RECHARGE_REQUEST_MOBILENO).
                            replaceAll("<comm>", "DSN").replaceAll("<serviceid>", servid);
                    System.out.println("url==" + URL);
                    String schmenm = CustomHttpClient.executeHttpGet(URL + parameter);
                    System.out.println("dth==" + schmenm);

                    // Each piece but the last is read as name, amount and offer. The name precedes
                    // the first comma, and the remainder is split on commas into amount and offer,
                    // so "Gold,350,Annual" gives Gold, 350 and Annual. Fields past the third are
                    // dropped, and a piece with fewer than three throws, which the catch below
                    // turns into an empty list.
                    String[] arr = schmenm.split("#");
                    for (int i = 0; i < arr.length - 1; i++) {
                        String name = arr[i].substring(0, arr[i].indexOf(",")).trim();
                        amt = arr[i].substring(arr[i].indexOf(",") + 1, arr[i].length()).trim();

                        String[] SchemeAmt=amt.split(",");
                        System.out.println("Amount: "+SchemeAmt[0]+", OfferName:"+SchemeAmt[1]);
                        String AmountScheme=SchemeAmt[0];
                        String   OfferNameScheme=SchemeAmt[1];
                        PlanListBean spb = new PlanListBean();
                        spb.setSname(name);
                        spb.setSamount(AmountScheme);
                        spb.setSoffer(OfferNameScheme);

                        listscheme.add(spb);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    listscheme.clear();
                }

                // A new adapter replaces the old one on every provider selection, so the scheme
                // spinner always mirrors the current listscheme.
                SchemeAdapter sadapter = new SchemeAdapter(BaseNavigationActivity.this, android.R.layout.simple_spinner_item, listscheme);
                spindthscheme.setAdapter(sadapter);
                sadapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Copies the picked scheme's amount and offer into the two text fields. Submit reads those
        // fields back rather than listscheme, so whatever they hold at submit time is what gets
        // sent. With no schemes loaded both fields are blanked, and schemePos is only printed.
        spindthscheme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
                int schemePos = spindthscheme.getSelectedItemPosition()+1;
                System.out.println("Pos --- Scheme: "+schemePos);
                if(listscheme.size() > 0)
                {
                    edtdthamount.setText(listscheme.get(arg2).getSamount());
                    edtdthoffername.setText(listscheme.get(arg2).getSoffer());
                }
                else
                {
                    edtdthamount.setText("");
                    edtdthoffername.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        BTN_DTH_CANCEL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the form; listdp and listscheme keep their contents until the
                // next load clears them.
                dthBookDialog.dismiss();
            }
        });

        BTN_DTHreq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // All values are trimmed before checking, so "  98765  " counts as five
                // characters.
                final String namedth = edtdthname.getText().toString().trim();
                final String mobdth = edtdthmob.getText().toString().trim();
                final String mobaltdth = edtdthaltmob.getText().toString().trim();
                final String amount = edtdthamount.getText().toString().trim();
                final String offer = edtdthoffername.getText().toString().trim();
                final String adddth = edtdthaddress.getText().toString().trim();
                final String pincode = edtpincode.getText().toString().trim();
                // The checks run in order, and the first failure shows a toast and stops: a name
                // longer than one character, mobile and alternate mobile of exactly ten
                // characters, an address longer than three, and a pincode of at least six.
                // Non-empty provider and scheme lists are checked last.
                if (namedth.length() <= 1 ) {
                    Toast.makeText(BaseNavigationActivity.this, "Invalid Name.", Toast.LENGTH_LONG).show();
                }
                else if(mobdth.length() != 10)
                {
                    Toast.makeText(BaseNavigationActivity.this, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
                }
                else if(mobaltdth.length() != 10)
                {
                    Toast.makeText(BaseNavigationActivity.this, "Invalid Alternate Mobile No.", Toast.LENGTH_LONG).show();
                }
                else if (adddth.length() <= 3) {
                    Toast.makeText(BaseNavigationActivity.this, "Invalid Address.", Toast.LENGTH_LONG).show();
                }
                else if (pincode.length() < 6) {
                    Toast.makeText(BaseNavigationActivity.this, "Invalid Pincode.", Toast.LENGTH_LONG).show();
                }
                else if(listdp.size() <= 0)
                {
                    Toast.makeText(BaseNavigationActivity.this, "DTH Providers not available. Please check Internet connection or contact to your admin.", Toast.LENGTH_LONG).show();
                }
                else if(listscheme.size() <= 0)
                {
                    Toast.makeText(BaseNavigationActivity.this, "DTH Scheme not available. Please check Internet connection or contact to your admin.", Toast.LENGTH_LONG).show();
                }
                else {
                    // The provider id and scheme name are taken from the lists at the spinners'
                    // current positions, which is why the lists must stay aligned with the
                    // adapters.
                    int posspin = spindthprovider.getSelectedItemPosition();
                    int scheme = spindthscheme.getSelectedItemPosition();
                    final String dthcode = listdp.get(posspin).getDpid();
                    final String dthScheme = listscheme.get(scheme).getSname();
                    final ProgressDialog progressDialog = ProgressDialog.show(BaseNavigationActivity.this,"Sending Request!!!","Please Wait...");
                    // The post runs on a worker thread. The Handler is a field initializer of this
                    // Thread subclass, so it is created while the thread object is built on the
                    // click's thread and delivers handleMessage there, where the dialogs may be
                    // touched.
                    Thread grpThread = new Thread() {
                        private Handler grpmessageHandler2 = new Handler() {
                            @Override
                            public void handleMessage(Message grpmsg2) {
                                super.handleMessage(grpmsg2);
                                // Only what 2 is handled, matching the single message that run
                                // sends; the progress and form dialogs are dismissed for any
                                // message.
                                switch (grpmsg2.what) {
                                    case 2:
                                        // The reply text is trimmed before being shown in the info
                                        // dialog.
                                        String res = grpmsg2.getData().getString("text").trim();
                                        getInfoDialog(res) ;

                                        break;

                                    default:
                                        break;
                                }
                                // Both dialogs close after the info dialog is created, so the
                                // reply stays on screen over the activity.
                                progressDialog.dismiss();
                                dthBookDialog.dismiss();
                            }
                        };

                        @Override
                        public void run() {

                            // what is set before the request so that both the reply and the error
                            // text travel in the same kind of message and always end the progress
                            // dialog.
                            final Message grpresp = Message.obtain();
                            grpresp.what = 2;

                            String grptext = null;
                            try {

                                // The capacity of 1 is only an initial size; the list grows to
                                // hold all thirteen pairs added below.
                                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);

                                nameValuePairs.add(new BasicNameValuePair("Mob", AppUtils.RECHARGE_REQUEST_MOBILENO));
                                nameValuePairs.add(new BasicNameValuePair("pin", AppUtils.RECHARGE_REQUEST_PIN));
                                nameValuePairs.add(new BasicNameValuePair("ReqMobileno", mobdth));
                                nameValuePairs.add(new BasicNameValuePair("AltMobileno", mobaltdth));
                                nameValuePairs.add(new BasicNameValuePair("Name", namedth));
                                nameValuePairs.add(new BasicNameValuePair("Address", adddth));
                                nameValuePairs.add(new BasicNameValuePair("offerddetails", offer));
                                nameValuePairs.add(new BasicNameValuePair("Amount",amount));
                                nameValuePairs.add(new BasicNameValuePair("SchemeName", dthScheme));
                                // Cmd DTHBook marks this post as a booking; the other pairs carry
                                // the form fields, the AppUtils credentials and the provider id as
                                // ServiceId.
                                nameValuePairs.add(new BasicNameValuePair("Cmd", "DTHBook"));
                                nameValuePairs.add(new BasicNameValuePair("ServiceId", dthcode));
                                nameValuePairs.add(new BasicNameValuePair("source", "ANDROID"));
                                nameValuePairs.add(new BasicNameValuePair("pincode", pincode));
                                grptext = CustomHttpClient.executeHttpPost("http://api.example/ReCharge/APIAndroid.aspx",nameValuePairs);

                                Bundle b = new Bundle();
                                b.putString("text", grptext);
                                grpresp.setData(b);
                            } catch (Exception ex) {
                                // On any failure the string Error is sent in place of a reply, so
                                // the info dialog shows it.
                                grptext = "Error";
                                Bundle b = new Bundle();
                                b.putString("text", grptext);
                                grpresp.setData(b);

                                ex.printStackTrace();
                            }
                            grpmessageHandler2.sendMessage(grpresp);
                        }

                    };
                    grpThread.start();

                }
            }
        });
    }

    /**
     * Shows a message in the shared custom dialog layout. It cannot be cancelled by back or an
     * outside touch, so only its two buttons close it, and both just dismiss it. The scrolling
     * movement method lets long replies scroll inside the message view.
     */
    private void getInfoDialog(String message) {
        final Dialog dialog2 = new Dialog(BaseNavigationActivity.this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.customdialog);
        dialog2.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        TextView textViewtitle = (TextView) dialog2.findViewById(R.id.textViewtitle1);
        textViewtitle.setText("Info");
        TextView textmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
        textmsg.setText(message);
        textmsg.setMovementMethod(new ScrollingMovementMethod());
        dialog2.setCancelable(false);
        Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
        buttonOK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
        buttonCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });

        dialog2.show();
    }
    @Override
    public void onBackPressed() {

        Log.e(TAG, "postion : " + AppUtils.position);
        if (AppUtils.position == AppUtils.HOME_FRAGMENT) {
            Log.e(TAG, "in if : ");
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reuses the info dialog layout with relabelled buttons; the title view keeps whatever the
     * layout gives it.
     */
    private void showExitDialog() {
        final Dialog dialog2 = new Dialog(BaseNavigationActivity.this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.customdialog);
        dialog2.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        TextView textmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
        textmsg.setText("Are you sure want to Exit?");
        textmsg.setMovementMethod(new ScrollingMovementMethod());
        dialog2.setCancelable(false);
        Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
        buttonOK.setText("Exit");
        buttonOK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit finishes this activity and the activities below it in the task that share
                // its affinity, then moves the task to the background.
                dialog2.dismiss();
                finish();
                finishAffinity();
                moveTaskToBack(true);
            }
        });
        Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
        buttonCancel.setText("Cancel");
        buttonCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        dialog2.show();
    }
}

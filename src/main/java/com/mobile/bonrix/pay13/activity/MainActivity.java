/*
 * Main screen built on BaseActivity. onCreate inflates the layout, binds the container and toolbar
 * views through ButterKnife, resets the shared AppUtils.position to 0 and calls openLoginPage. It
 * also acts as the navigation item listener and holds a confirmation dialog that, on Exit,
 * finishes the activity and sends the task to the background.
 */
package com.mobile.bonrix.pay13.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.fragments.HomeFragment;
import com.mobile.bonrix.pay13.utils.AppUtils;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Static, so one HomeFragment is created along with the class and shared by every MainActivity
     * instance.
     */
    static Fragment fragmentHome = new HomeFragment();
    public static int currentFrag;
    private static final String TAG_FRAGMENT = "TAG_FRAGMENT";
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.appbarLayout)
    AppBarLayout appbarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.textViewToolBarTitle)
    TextView textViewToolBarTitle;
    @BindView(R.id.imgToolBarBack)
    ImageView imgToolBarBack;
    private CharSequence mTitle = "Home";
    String TAG = MainActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        AppUtils.position = 0;
        openLoginPage();

    }

    @Override
    public void onBackPressed() {
        // Logs the shared position, then leaves back handling to the default behaviour.
        Log.e("Mainactivity position: ", String.valueOf(AppUtils.position));

        super.onBackPressed();

    }


    /**
     * Shows a custom-layout dialog that cannot be cancelled, so only Exit or Cancel closes it;
     * Exit dismisses it before finishing the activity and moving the task to the back.
     */
    private void showExitDialog() {
        Dialog dialog = new Dialog(MainActivity.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        // Sized after the content is set: full screen width, and height fitted to the content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        TextView dialogTitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
        dialogTitle.setText("Exit!");

        TextView textmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
        textmsg.setText("Are you sure want to Exit?");
        // Lets a message longer than the view scroll inside it.
        textmsg.setMovementMethod(new ScrollingMovementMethod());

        dialog.setCancelable(false);
        Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
        buttonOK.setText("Exit");
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
                moveTaskToBack(true);
            }
        });

        Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        buttonCancel.setText("Cancel");
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false tells NavigationView not to show the tapped item as selected.
        return false;
    }
}

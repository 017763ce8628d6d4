/*
 * Activity base that swaps the login and forgot-password fragments into the R.id.container view
 * and looks up the toolbar views by id on every call, so a subclass's layout must hold the
 * container, appbarLayout, textViewToolBarTitle and imgToolBarBack ids.
 */
package com.mobile.bonrix.pay13.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.bonrix.pay13.R;
import com.mobile.bonrix.pay13.fragments.ForgetFragment;
import com.mobile.bonrix.pay13.fragments.LoginFragment;

public class BaseActivity extends AppCompatActivity {

    public void openLoginPage() {
        replaceFragment(new LoginFragment());
    }

    public void openForgetPage() {
        replaceFragment(new ForgetFragment());
    }

    void replaceFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the swap run even after the activity has saved its state,
        // but the change may then be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    public AppBarLayout getAppbarLayout() {
        return (AppBarLayout) findViewById(R.id.appbarLayout);
    }

    public TextView getTextViewToolBarTitle() {
        return (TextView) findViewById(R.id.textViewToolBarTitle);
    }

    public ImageView getImgToolBarBack() {
        return (ImageView) findViewById(R.id.imgToolBarBack);
    }
}

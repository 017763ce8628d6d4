package com.mobile.bonrix.pay13.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.bonrix.pay13.R;

public class MobileFragment_ViewBinding implements Unbinder {
    private MobileFragment target;

    private View radioprepaidView;
    private View radiopostpaidsView;
    private View rechargeButtonView;
    private View btnPhonebookView;
    private View btnCalllogView;

    @UiThread
    public MobileFragment_ViewBinding(final MobileFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.radioprepaid, "field 'radioprepaid' and method 'onClick'");
        target.radioprepaid = Utils.castView(view, R.id.radioprepaid, "field 'radioprepaid'", RadioButton.class);
        radioprepaidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.radiopostpaids, "field 'radiopostpaids' and method 'onClick'");
        target.radiopostpaids = Utils.castView(view, R.id.radiopostpaids, "field 'radiopostpaids'", RadioButton.class);
        radiopostpaidsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rechargegroup = Utils.findRequiredViewAsType(source, R.id.rechargegroup, "field 'rechargegroup'", RadioGroup.class);
        target.loginMobile = Utils.findRequiredViewAsType(source, R.id.login_mobile, "field 'loginMobile'", TextInputEditText.class);
        target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'inputEmail'", TextInputLayout.class);
        target.spinnerRechargeOperator = Utils.findRequiredViewAsType(source, R.id.spinner_recharge_operator, "field 'spinnerRechargeOperator'", Spinner.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextInputEditText.class);
        target.inputAmount = Utils.findRequiredViewAsType(source, R.id.input_amount, "field 'inputAmount'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.rechargebutton, "field 'btn_phonebook' and method 'onClick'");
        target.btn_phonebook = Utils.castView(view, R.id.rechargebutton, "field 'btn_phonebook'", Button.class);
        rechargeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_phonebook, "field 'rechargebutton' and method 'onClick'");
        target.rechargebutton = Utils.castView(view, R.id.btn_phonebook, "field 'rechargebutton'", Button.class);
        btnPhonebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.linearMobile = Utils.findRequiredViewAsType(source, R.id.linear_mobile, "field 'linearMobile'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_calllog, "field 'btn_calllog' and method 'onClick'");
        target.btn_calllog = Utils.castView(view, R.id.btn_calllog, "field 'btn_calllog'", Button.class);
        btnCalllogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_browseplane = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'tv_browseplane'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MobileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radioprepaid = null;
        target.radiopostpaids = null;
        target.rechargegroup = null;
        target.loginMobile = null;
        target.inputEmail = null;
        target.spinnerRechargeOperator = null;
        target.amount = null;
        target.inputAmount = null;
        target.btn_phonebook = null;
        target.rechargebutton = null;
        target.linearMobile = null;
        target.btn_calllog = null;
        target.tv_browseplane = null;

        radioprepaidView.setOnClickListener(null);
        radioprepaidView = null;
        radiopostpaidsView.setOnClickListener(null);
        radiopostpaidsView = null;
        rechargeButtonView.setOnClickListener(null);
        rechargeButtonView = null;
        btnPhonebookView.setOnClickListener(null);
        btnPhonebookView = null;
        btnCalllogView.setOnClickListener(null);
        btnCalllogView = null;
    }
}

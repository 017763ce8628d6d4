package com.mobile.bonrix.pay13.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.bonrix.pay13.R;

public class DthFragment_ViewBinding implements Unbinder {
  private DthFragment target;

  private View buttonDthView;
  private View btnCalllogView;
  private View btnPhonebookView;

  @UiThread
  public DthFragment_ViewBinding(final DthFragment target, View source) {
    this.target = target;

    View view;
    target.customer = Utils.findRequiredViewAsType(source, R.id.customer, "field 'customer'", TextInputEditText.class);
    target.inputCustomer = Utils.findRequiredViewAsType(source, R.id.input_customer, "field 'inputCustomer'", TextInputLayout.class);
    target.spinnerDthOperator = Utils.findRequiredViewAsType(source, R.id.spinner_dth_operator, "field 'spinnerDthOperator'", Spinner.class);
    target.dthAmount = Utils.findRequiredViewAsType(source, R.id.dth_amount, "field 'dthAmount'", TextInputEditText.class);
    target.inputDthAmount = Utils.findRequiredViewAsType(source, R.id.input_dth_amount, "field 'inputDthAmount'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.button_dth, "field 'buttonDth' and method 'onClick'");
    target.buttonDth = Utils.castView(view, R.id.button_dth, "field 'buttonDth'", Button.class);
    buttonDthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearDth = Utils.findRequiredViewAsType(source, R.id.linear_dth, "field 'linearDth'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_calllog, "field 'btn_calllog' and method 'onClick'");
    target.btn_calllog = Utils.castView(view, R.id.btn_calllog, "field 'btn_calllog'", Button.class);
    btnCalllogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phonebook, "method 'onClick'");
    btnPhonebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customer = null;
    target.inputCustomer = null;
    target.spinnerDthOperator = null;
    target.dthAmount = null;
    target.inputDthAmount = null;
    target.buttonDth = null;
    target.linearDth = null;
    target.btn_calllog = null;

    buttonDthView.setOnClickListener(null);
    buttonDthView = null;
    btnCalllogView.setOnClickListener(null);
    btnCalllogView = null;
    btnPhonebookView.setOnClickListener(null);
    btnPhonebookView = null;
  }
}

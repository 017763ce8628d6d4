package com.mobile.bonrix.pay13.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.bonrix.pay13.R;

public class ForgetFragment_ViewBinding implements Unbinder {
  private ForgetFragment target;

  private View forgotBtnView;

  @UiThread
  public ForgetFragment_ViewBinding(final ForgetFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.forgot_btn, "field 'forgotBtn' and method 'onClick'");
    target.forgotBtn = Utils.castView(view, R.id.forgot_btn, "field 'forgotBtn'", Button.class);
    forgotBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.forgotEmail = Utils.findRequiredViewAsType(source, R.id.forgot_Email, "field 'forgotEmail'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forgotBtn = null;
    target.forgotEmail = null;

    forgotBtnView.setOnClickListener(null);
    forgotBtnView = null;
  }
}

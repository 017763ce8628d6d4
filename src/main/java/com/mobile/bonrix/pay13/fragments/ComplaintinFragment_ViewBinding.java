package com.mobile.bonrix.pay13.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.bonrix.pay13.R;

public class ComplaintinFragment_ViewBinding implements Unbinder {
  private ComplaintinFragment target;

  private View view2131296353;

  @UiThread
  public ComplaintinFragment_ViewBinding(final ComplaintinFragment target, View source) {
    this.target = target;

    View view;
    target.editRecharge = Utils.findRequiredViewAsType(source, R.id.edit_recharge, "field 'editRecharge'", EditText.class);
    target.editRemarks = Utils.findRequiredViewAsType(source, R.id.edit_remarks, "field 'editRemarks'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_complaint, "field 'buttonComplaint' and method 'onClick'");
    target.buttonComplaint = Utils.castView(view, R.id.button_complaint, "field 'buttonComplaint'", Button.class);
    view2131296353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ComplaintinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editRecharge = null;
    target.editRemarks = null;
    target.buttonComplaint = null;

    view2131296353.setOnClickListener(null);
    view2131296353 = null;
  }
}

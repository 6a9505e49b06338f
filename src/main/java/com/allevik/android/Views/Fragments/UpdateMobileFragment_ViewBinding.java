/*
 * Binds UpdateMobileFragment's mobile input and sends taps on the submit button to its submit
 * method, then undoes both on unbind. The button is kept in its own field so unbind can remove its
 * listener after the target is cleared.
 */
package com.allevik.android.Views.Fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevik.android.R;

public class UpdateMobileFragment_ViewBinding implements Unbinder {
  private UpdateMobileFragment target;

  private View submitButton;

  public UpdateMobileFragment_ViewBinding(final UpdateMobileFragment target, View source) {
    this.target = target;

    target.mInputMobile = Utils.findRequiredViewAsType(source, R.id.input_mobile, "field 'mInputMobile'", EditText.class);

    View view;
    // The lookup message names the method, so a missing btn_submit is reported as the submit
    // method's view when binding.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    submitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateMobileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputMobile = null;

    // Removing the listener stops later taps from calling submit on a fragment whose view fields
    // are now null.
    submitButton.setOnClickListener(null);
    submitButton = null;
  }
}

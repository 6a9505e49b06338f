/*
 * Looks up the email input and the reset button by id in the forgot-password layout, stores them
 * in the fragment's fields, and releases both on unbind.
 */
package com.allevik.android.Views.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevik.android.R;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  public ForgotPasswordFragment_ViewBinding(ForgotPasswordFragment target, View source) {
    this.target = target;

    target.mInputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'mInputEmail'", EditText.class);
    // Each lookup fails with a message naming the field if the view is missing or is of another
    // type.
    target.mResetPasswordButton = Utils.findRequiredViewAsType(source, R.id.btn_reset_password, "field 'mResetPasswordButton'", Button.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputEmail = null;
    target.mResetPasswordButton = null;
  }
}

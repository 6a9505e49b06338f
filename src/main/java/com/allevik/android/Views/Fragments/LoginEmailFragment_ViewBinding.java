/*
 * Finds the four views LoginEmailFragment uses and stores them in its fields; unbind clears those
 * fields, and a second unbind throws IllegalStateException. No click listeners are attached here,
 * because the fragment sets its own in onCreateView.
 */
package com.allevik.android.Views.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevik.android.R;

public class LoginEmailFragment_ViewBinding implements Unbinder {
  private LoginEmailFragment target;

  public LoginEmailFragment_ViewBinding(LoginEmailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all four views with these types.
    target.mInputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'mInputEmail'", EditText.class);
    target.mInputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'mInputPassword'", EditText.class);
    target.mForgotPassword = Utils.findRequiredViewAsType(source, R.id.textview_forgot_password, "field 'mForgotPassword'", TextView.class);
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mLoginButton'", Button.class);
  }

  @Override
  public void unbind() {
    LoginEmailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputEmail = null;
    target.mInputPassword = null;
    target.mForgotPassword = null;
    target.mLoginButton = null;
  }
}

/*
 * Extends the parent fragment's binding and adds a click handler that sends taps on the email
 * button to emailLogin. DebouncingOnClickListener drops rapid repeat taps and passes each accepted
 * one to doClick.
 */
package com.allevik.android.Views.Fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevik.android.R;

public class RegistrationFragment_ViewBinding extends LoginOrRegisterFragment_ViewBinding {
  private RegistrationFragment target;

  private View emailLoginButton;

  public RegistrationFragment_ViewBinding(final RegistrationFragment target, View source) {
    // The parent binding is built first, so its views are bound before this subclass adds its own.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_email_login, "method 'emailLogin'");
    emailLoginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emailLogin();
      }
    });
  }

  @Override
  public void unbind() {
    // The parent's unbind runs last, after this subclass has detached its own listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    emailLoginButton.setOnClickListener(null);
    emailLoginButton = null;

    super.unbind();
  }
}

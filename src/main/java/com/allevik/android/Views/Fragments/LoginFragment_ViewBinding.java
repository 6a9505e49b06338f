/*
 * Extends the base binding. The super constructor binds the Google and Facebook controls, and this
 * constructor adds a debounced click on button_email_login that calls emailLogin. unbind removes
 * its own listener first and then calls super.unbind to clear the inherited bindings.
 */
package com.allevik.android.Views.Fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevik.android.R;

public class LoginFragment_ViewBinding extends LoginOrRegisterFragment_ViewBinding {
  private LoginFragment target;

  private View view7f0801b2;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_email_login, "method 'emailLogin'");
    view7f0801b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emailLogin();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This class keeps its own target field, apart from the parent's, so each level detects its
    // own repeated unbind.
    target = null;

    view7f0801b2.setOnClickListener(null);
    view7f0801b2 = null;

    super.unbind();
  }
}

/*
 * Binds LoginOrRegisterFragment's Google and Facebook buttons into its fields and sends a
 * debounced click on the Google button to googleLogin. Subclass bindings call this constructor
 * first and this unbind last, and a second unbind throws IllegalStateException.
 */
package com.allevik.android.Views.Fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevik.android.R;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;

public class LoginOrRegisterFragment_ViewBinding implements Unbinder {
  private LoginOrRegisterFragment target;

  private View view7f0801bb;

  public LoginOrRegisterFragment_ViewBinding(final LoginOrRegisterFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method: the view is found once, then cast to
    // SignInButton, which throws if it has another type.
    view = Utils.findRequiredView(source, R.id.button_google_signin, "field 'mGoogleLogin' and method 'googleLogin'");
    target.mGoogleLogin = Utils.castView(view, R.id.button_google_signin, "field 'mGoogleLogin'", SignInButton.class);
    view7f0801bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.googleLogin();
      }
    });
    // The Facebook button gets no listener here; the LoginButton handles its own taps and reports
    // through the callback the fragment registers.
    target.mFacebookLogin = Utils.findRequiredViewAsType(source, R.id.button_facebook_login, "field 'mFacebookLogin'", LoginButton.class);
  }

  @Override
  public void unbind() {
    LoginOrRegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoogleLogin = null;
    target.mFacebookLogin = null;

    // The Google button is the only view with a listener to remove.
    view7f0801bb.setOnClickListener(null);
    view7f0801bb = null;
  }
}

/*
 * Looks up four views of a verification screen by id in an inflated layout, stores them in fields
 * of the target fragment, and later clears them. The constructor must run before unbind, which
 * works only once.
 */
package com.allevik.android.Views.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevik.android.R;

public class VerificationFragment_ViewBinding implements Unbinder {
  private VerificationFragment target;

  public VerificationFragment_ViewBinding(VerificationFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // goes into that error message.
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.verification_desc, "field 'mDesc'", TextView.class);
    target.mResendVerificationCode = Utils.findRequiredViewAsType(source, R.id.textview_resent_verifcation_code, "field 'mResendVerificationCode'", TextView.class);
    target.mInputVerificationCode = Utils.findRequiredViewAsType(source, R.id.input_verification_code, "field 'mInputVerificationCode'", EditText.class);
    target.mVerifyButton = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field 'mVerifyButton'", Button.class);
  }

  @Override
  public void unbind() {
    VerificationFragment target = this.target;
    // A second unbind call ends here, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null leaves the fragment holding no views after unbind.
    target.mDesc = null;
    target.mResendVerificationCode = null;
    target.mInputVerificationCode = null;
    target.mVerifyButton = null;
  }
}

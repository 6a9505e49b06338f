/*
 * Connects the seven view fields of RegistrationEmailFragment to views found by id in the inflated
 * layout, and clears them again on unbind. The constructor does every lookup at once, so a missing
 * id or a wrong view type fails as soon as the fragment binds. unbind may run only once, and
 * afterwards the target reference is dropped.
 */
package com.allevik.android.Views.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevik.android.R;

public class RegistrationEmailFragment_ViewBinding implements Unbinder {
  private RegistrationEmailFragment target;

  public RegistrationEmailFragment_ViewBinding(RegistrationEmailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view cannot be cast, and its
    // message includes the quoted field name.
    target.mInputFirstName = Utils.findRequiredViewAsType(source, R.id.input_firstname, "field 'mInputFirstName'", EditText.class);
    target.mInputLastName = Utils.findRequiredViewAsType(source, R.id.input_lastname, "field 'mInputLastName'", EditText.class);
    target.mInputMobile = Utils.findRequiredViewAsType(source, R.id.input_mobile, "field 'mInputMobile'", EditText.class);
    target.mInputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'mInputEmail'", EditText.class);
    target.mInputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'mInputPassword'", EditText.class);
    target.mInputPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.input_password_confirm, "field 'mInputPasswordConfirm'", EditText.class);
    target.mContinueButton = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'mContinueButton'", Button.class);
  }

  @Override
  public void unbind() {
    RegistrationEmailFragment target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputFirstName = null;
    target.mInputLastName = null;
    target.mInputMobile = null;
    target.mInputEmail = null;
    target.mInputPassword = null;
    target.mInputPasswordConfirm = null;
    target.mContinueButton = null;
  }
}

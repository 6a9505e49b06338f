/*
 * Assigns EditProfileFragment's four inputs and its save button from the inflated layout, and
 * fails if an id is missing or has the wrong view class; unbind nulls those fields again.
 */
package com.allevik.android.Views.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevik.android.R;

public class EditProfileFragment_ViewBinding implements Unbinder {
  private EditProfileFragment target;

  public EditProfileFragment_ViewBinding(EditProfileFragment target, View source) {
    this.target = target;

    target.mInputFirstName = Utils.findRequiredViewAsType(source, R.id.input_firstname, "field 'mInputFirstName'", EditText.class);
    target.mInputLastName = Utils.findRequiredViewAsType(source, R.id.input_lastname, "field 'mInputLastName'", EditText.class);
    target.mInputMobile = Utils.findRequiredViewAsType(source, R.id.input_mobile, "field 'mInputMobile'", EditText.class);
    target.mInputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'mInputEmail'", EditText.class);
    target.mSaveChanges = Utils.findRequiredViewAsType(source, R.id.btn_save_changes, "field 'mSaveChanges'", Button.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws IllegalStateException, so each binding
    // can be released only once.
    EditProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding the destroyed view tree.
    target.mInputFirstName = null;
    target.mInputLastName = null;
    target.mInputMobile = null;
    target.mInputEmail = null;
    target.mSaveChanges = null;
  }
}

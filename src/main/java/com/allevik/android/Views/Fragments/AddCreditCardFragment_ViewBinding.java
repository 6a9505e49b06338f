/*
 * Binds the six views of AddCreditCardFragment from the inflated view: the four inputs, the submit
 * button and the scan label. Each lookup throws if its id is missing or the view has another type,
 * so the layout must hold all six ids. unbind nulls every field.
 */
package com.allevik.android.Views.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevik.android.R;

public class AddCreditCardFragment_ViewBinding implements Unbinder {
  private AddCreditCardFragment target;

  @UiThread
  public AddCreditCardFragment_ViewBinding(AddCreditCardFragment target, View source) {
    this.target = target;

    target.mInputCardNumber = Utils.findRequiredViewAsType(source, R.id.input_card_number, "field 'mInputCardNumber'", EditText.class);
    target.mInputMonth = Utils.findRequiredViewAsType(source, R.id.input_mm, "field 'mInputMonth'", EditText.class);
    target.mInputYear = Utils.findRequiredViewAsType(source, R.id.input_yyyy, "field 'mInputYear'", EditText.class);
    target.mInputCvv = Utils.findRequiredViewAsType(source, R.id.input_cvv, "field 'mInputCvv'", EditText.class);
    target.mButtonSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mButtonSubmit'", Button.class);
    target.mScanCardLabel = Utils.findRequiredViewAsType(source, R.id.label_scan_card, "field 'mScanCardLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCreditCardFragment target = this.target;
    // Clearing the target first makes a second unbind throw here rather than touch the fragment
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputCardNumber = null;
    target.mInputMonth = null;
    target.mInputYear = null;
    target.mInputCvv = null;
    target.mButtonSubmit = null;
    target.mScanCardLabel = null;
  }
}

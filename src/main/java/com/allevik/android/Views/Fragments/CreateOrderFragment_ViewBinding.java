/*
 * Wires CreateOrderFragment to its inflated layout. The constructor finds each required view by
 * id, stores some of them in the fragment's fields, and attaches listeners that forward clicks and
 * checkbox changes to the fragment's handler methods. Every view that gets a listener is also kept
 * in a view7f0a… field, so that unbind can detach that listener later. unbind reverses the
 * constructor: it clears each fragment field it set and removes each listener, and it may run only
 * once per binding.
 */
package com.allevik.android.Views.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevik.android.R;

public class CreateOrderFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private CreateOrderFragment target;

  /**
   * This field and the view fields below hold each view that was given a listener, only so that
   * unbind can remove that listener again.
   */
  private View view7f0a007c;

  private View view7f0a01c7;

  private View view7f0a0081;

  private View view7f0a0185;

  private View view7f0a00c4;

  private View view7f0a0202;

  private View view7f0a0037;

  private View view7f0a0031;

  private View view7f0a0180;

  private View view7f0a0085;

  /**
   * source must contain every id used below. findRequiredView and findRequiredViewAsType throw an
   * exception whose message includes the quoted field or method description if an id is missing,
   * or if the typed lookup finds a view of another class.
   */
  public CreateOrderFragment_ViewBinding(final CreateOrderFragment target, View source) {
    this.target = target;

    // Reused for each view that needs a listener, whether or not it also fills a field.
    View view;
    target.pickUpDateTextView = Utils.findRequiredViewAsType(source, R.id.pickup_date_textview, "field 'pickUpDateTextView'", TextView.class);
    target.dropOffDateTextView = Utils.findRequiredViewAsType(source, R.id.dropoff_date_textview, "field 'dropOffDateTextView'", TextView.class);
    target.selectItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recyclerview, "field 'selectItemRecyclerView'", RecyclerView.class);
    target.agreeTermsTextView = Utils.findRequiredViewAsType(source, R.id.message_agree_terms, "field 'agreeTermsTextView'", TextView.class);
    target.recurringTextView = Utils.findRequiredViewAsType(source, R.id.lbl_recurring_schedule, "field 'recurringTextView'", TextView.class);
    // The cancel-recurring view is needed twice, as an ImageView field and as a click source, so
    // it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_cancel_recurring, "field 'cancelRecurringButton' and method 'cancelRecurring'");
    target.cancelRecurringButton = Utils.castView(view, R.id.btn_cancel_recurring, "field 'cancelRecurringButton'", ImageView.class);
    view7f0a007c = view;
    // DebouncingOnClickListener drops a click that arrives right after an earlier one, so a fast
    // double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to the handler's parameter type, here ImageView, and
        // throws if the view has another class.
        target.cancelRecurring(Utils.castParam(p0, "doClick", 0, "cancelRecurring", 0, ImageView.class));
      }
    });
    target.asiaMilesTextView = Utils.findRequiredViewAsType(source, R.id.lbl_asia_mile, "field 'asiaMilesTextView'", TextView.class);
    target.voucherTextView = Utils.findRequiredViewAsType(source, R.id.lbl_voucher, "field 'voucherTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.speed_up_checkbox, "field 'speedUpCheckBox' and method 'onCheckedChanged'");
    target.speedUpCheckBox = Utils.castView(view, R.id.speed_up_checkbox, "field 'speedUpCheckBox'", CheckBox.class);
    view7f0a01c7 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.emailTextView = Utils.findRequiredViewAsType(source, R.id.lbl_email, "field 'emailTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.lbl_address, "field 'addressTextView'", TextView.class);
    target.paymentTextView = Utils.findRequiredViewAsType(source, R.id.lbl_payment, "field 'paymentTextView'", TextView.class);
    // This view and the views after it are found only for their listeners, so the fragment gets no
    // field for them.
    view = Utils.findRequiredView(source, R.id.ordefrom_button_choose_reccuring, "method 'showRecurringSchedule'");
    view7f0a0081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRecurringSchedule(Utils.castParam(p0, "doClick", 0, "showRecurringSchedule", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.pickup_date_relative_layout, "method 'showPickUpTime'");
    view7f0a0185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPickUpTime(Utils.castParam(p0, "doClick", 0, "showPickUpTime", 0, RelativeLayout.class));
      }
    });
    // The drop-off layout also calls showPickUpTime, so the passed RelativeLayout is the only
    // thing that tells pick-up from drop-off.
    view = Utils.findRequiredView(source, R.id.dropoff_date_relative_layout, "method 'showPickUpTime'");
    view7f0a00c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPickUpTime(Utils.castParam(p0, "doClick", 0, "showPickUpTime", 0, RelativeLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.voucher_relative_layout, "method 'showSingleInput'");
    view7f0a0202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSingleInput(Utils.castParam(p0, "doClick", 0, "showSingleInput", 0, RelativeLayout.class));
      }
    });
    // The voucher and asia miles rows share showSingleInput in the same way; only the passed
    // layout differs.
    view = Utils.findRequiredView(source, R.id.asia_miles_relative_layout, "method 'showSingleInput'");
    view7f0a0037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSingleInput(Utils.castParam(p0, "doClick", 0, "showSingleInput", 0, RelativeLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.address_relative_layout, "method 'selectAddress'");
    view7f0a0031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddress(Utils.castParam(p0, "doClick", 0, "selectAddress", 0, RelativeLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_method_relative_layout, "method 'selectPaymentMethod'");
    view7f0a0180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPaymentMethod(Utils.castParam(p0, "doClick", 0, "selectPaymentMethod", 0, RelativeLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ordefrom_button_submit, "method 'submitForm'");
    view7f0a0085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitForm(Utils.castParam(p0, "doClick", 0, "submitForm", 0, Button.class));
      }
    });
  }

  /**
   * Throws IllegalStateException when called after an earlier unbind, because target is already
   * null by then.
   */
  @Override
  public void unbind() {
    CreateOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields keeps it from holding the old view tree after its view is
    // gone.
    target.pickUpDateTextView = null;
    target.dropOffDateTextView = null;
    target.selectItemRecyclerView = null;
    target.agreeTermsTextView = null;
    target.recurringTextView = null;
    target.cancelRecurringButton = null;
    target.asiaMilesTextView = null;
    target.voucherTextView = null;
    target.speedUpCheckBox = null;
    target.emailTextView = null;
    target.addressTextView = null;
    target.paymentTextView = null;

    // Each anonymous listener captured target, so detaching them removes the views' references
    // back to the fragment; the view fields are then nulled too.
    view7f0a007c.setOnClickListener(null);
    view7f0a007c = null;
    ((CompoundButton) view7f0a01c7).setOnCheckedChangeListener(null);
    view7f0a01c7 = null;
    view7f0a0081.setOnClickListener(null);
    view7f0a0081 = null;
    view7f0a0185.setOnClickListener(null);
    view7f0a0185 = null;
    view7f0a00c4.setOnClickListener(null);
    view7f0a00c4 = null;
    view7f0a0202.setOnClickListener(null);
    view7f0a0202 = null;
    view7f0a0037.setOnClickListener(null);
    view7f0a0037 = null;
    view7f0a0031.setOnClickListener(null);
    view7f0a0031 = null;
    view7f0a0180.setOnClickListener(null);
    view7f0a0180 = null;
    view7f0a0085.setOnClickListener(null);
    view7f0a0085 = null;
  }
}

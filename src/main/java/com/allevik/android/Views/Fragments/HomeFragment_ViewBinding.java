/*
 * Wires a HomeFragment to its inflated layout. The constructor finds the banner slider, its page
 * indicator and four service TextViews and stores them in the fragment's fields. It then attaches
 * debounced click listeners that pass taps to the fragment's selectService, showCreateOrder and
 * showPriceList methods. Each clicked view is kept in a field so unbind can remove its listener
 * later. The constructor needs the layout to be inflated already, and unbind may run only once: a
 * second call throws IllegalStateException.
 */
package com.allevik.android.Views.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevik.android.R;
import com.glide.slider.library.Indicators.PagerIndicator;
import com.glide.slider.library.SliderLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a repeated unbind.
   */
  private HomeFragment target;

  /**
   * These view fields, down to the last one, hold only the views that got click listeners, so
   * unbind can remove those listeners; the fragment never sees them.
   */
  private View view7f0802df;

  private View view7f0802e1;

  private View view7f0802e2;

  private View view7f0802e3;

  private View view7f0802ca;

  private View view7f0801ef;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is of another
    // class; the quoted text names the field in that error.
    target.mSlider = Utils.findRequiredViewAsType(source, R.id.bannerSlider, "field 'mSlider'", SliderLayout.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.bannerIndicator, "field 'mIndicator'", PagerIndicator.class);
    target.mWashFoldTextView = Utils.findRequiredViewAsType(source, R.id.wash_fold_textview, "field 'mWashFoldTextView'", TextView.class);
    target.mDryCleanTextView = Utils.findRequiredViewAsType(source, R.id.dry_clean_textview, "field 'mDryCleanTextView'", TextView.class);
    target.mHouseholdTextView = Utils.findRequiredViewAsType(source, R.id.household_textview, "field 'mHouseholdTextView'", TextView.class);
    target.mShoesCareTextView = Utils.findRequiredViewAsType(source, R.id.shoes_care_textview, "field 'mShoesCareTextView'", TextView.class);
    // All four service selectors call the same selectService. castParam turns the clicked View
    // into an ImageView, so each of these four views must be an ImageView or the click throws.
    view = Utils.findRequiredView(source, R.id.select_dry_clean, "method 'selectService'");
    view7f0802e1 = view;
    // The debouncing listener drops further clicks that arrive before the first one is handled, so
    // a double tap calls the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectService(Utils.castParam(p0, "doClick", 0, "selectService", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.select_household, "method 'selectService'");
    view7f0802e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectService(Utils.castParam(p0, "doClick", 0, "selectService", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.select_shoes_care, "method 'selectService'");
    view7f0802e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectService(Utils.castParam(p0, "doClick", 0, "selectService", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.select_wash_fold, "method 'selectService'");
    view7f0802df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectService(Utils.castParam(p0, "doClick", 0, "selectService", 0, ImageView.class));
      }
    });
    // castParam needs btn_create_order to be a Button for showCreateOrder to receive it.
    view = Utils.findRequiredView(source, R.id.btn_create_order, "method 'showCreateOrder'");
    view7f0802ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCreateOrder(Utils.castParam(p0, "doClick", 0, "showCreateOrder", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show_price, "method 'showPriceList'");
    view7f0801ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // showPriceList takes no argument, so the clicked view is not cast.
        target.showPriceList();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // The target is read into a local first so the fragment fields can still be cleared after
    // this.target is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlider = null;
    target.mIndicator = null;
    target.mWashFoldTextView = null;
    target.mDryCleanTextView = null;
    target.mHouseholdTextView = null;
    target.mShoesCareTextView = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture the fragment.
    view7f0802e1.setOnClickListener(null);
    view7f0802e1 = null;
    view7f0802e2.setOnClickListener(null);
    view7f0802e2 = null;
    view7f0802e3.setOnClickListener(null);
    view7f0802e3 = null;
    view7f0802df.setOnClickListener(null);
    view7f0802df = null;
    view7f0802ca.setOnClickListener(null);
    view7f0802ca = null;
    view7f0801ef.setOnClickListener(null);
    view7f0801ef = null;
  }
}

/*
 * Binds AboutUsFragment's WebView to the R.id.content view of the inflated layout and throws if
 * the id is absent or the view is not a WebView. unbind clears the field.
 */
package com.allevik.android.Views.Fragments;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevik.android.R;

public class AboutUsFragment_ViewBinding implements Unbinder {
  private AboutUsFragment target;

  @UiThread
  public AboutUsFragment_ViewBinding(AboutUsFragment target, View source) {
    this.target = target;

    target.mWebViewContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mWebViewContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUsFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewContent = null;
  }
}

/*
 * Binds TermsFragment's WebView by id and nulls it on unbind. A missing or mistyped view fails at
 * bind time, and unbinding twice throws.
 */
package com.allevik.android.Views.Fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevik.android.R;

public class TermsFragment_ViewBinding implements Unbinder {
  private TermsFragment target;

  public TermsFragment_ViewBinding(TermsFragment target, View source) {
    this.target = target;

    target.mWebViewContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mWebViewContent'", WebView.class);
  }

  @Override
  public void unbind() {
    TermsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewContent = null;
  }
}

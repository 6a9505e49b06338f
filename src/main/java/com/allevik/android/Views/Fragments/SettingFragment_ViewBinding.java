/*
 * Binds SettingFragment's settings ListView by id and nulls it on unbind. A missing or mistyped
 * view fails at bind time, and unbinding twice throws.
 */
package com.allevik.android.Views.Fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevik.android.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    target.mSettingList = Utils.findRequiredViewAsType(source, R.id.list_view_setting, "field 'mSettingList'", ListView.class);
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingList = null;
  }
}

/*
 * Wires MyAccountFragment's two view fields by looking up their ids in the inflated view, and
 * nulls them on unbind so the fragment holds no view references.
 */
package com.allevik.android.Views.Fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevik.android.R;

public class MyAccountFragment_ViewBinding implements Unbinder {
  private MyAccountFragment target;

  public MyAccountFragment_ViewBinding(MyAccountFragment target, View source) {
    this.target = target;

    // Fails with an exception if the id is absent from the view or is not of the given type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.my_account_list_view, "field 'mListView'", ListView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.settings_register_or_login, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MyAccountFragment target = this.target;
    // Clearing target first makes a second unbind call fail instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mTitle = null;
  }
}

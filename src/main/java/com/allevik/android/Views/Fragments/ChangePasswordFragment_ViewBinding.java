/*
 * Assigns the four views in a ChangePasswordFragment's layout to its fields by id, and sets them
 * back to null on unbind.
 */
package com.allevik.android.Views.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevik.android.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
    private ChangePasswordFragment target;

    public ChangePasswordFragment_ViewBinding(ChangePasswordFragment target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing from the layout or the view has another type.
        target.mInputCurrentPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'mInputCurrentPassword'", EditText.class);
        target.mInputNewPassword = Utils.findRequiredViewAsType(source, R.id.input_new_password, "field 'mInputNewPassword'", EditText.class);
        target.mInputNewPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.input_new_password_confirm, "field 'mInputNewPasswordConfirm'", EditText.class);
        target.mSaveChanges = Utils.findRequiredViewAsType(source, R.id.btn_save_changes, "field 'mSaveChanges'", Button.class);
    }

    @Override
    public void unbind() {
        ChangePasswordFragment target = this.target;
        // A second unbind throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInputCurrentPassword = null;
        target.mInputNewPassword = null;
        target.mInputNewPasswordConfirm = null;
        target.mSaveChanges = null;
    }
}

/*
 * Links the views in an AddressInfoFragment's layout to its @BindView fields, and clears them
 * again. The constructor looks up each id in the given root view and assigns the view to the
 * matching field. unbind sets every one of those fields back to null and drops the target.
 */
package com.allevik.android.Views.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevik.android.R;
import com.google.android.flexbox.FlexboxLayout;

public class AddressInfoFragment_ViewBinding implements Unbinder {
    private AddressInfoFragment target;

    /**
     * findRequiredViewAsType throws when an id is absent from the layout or the view has another
     * type. The quoted field name appears in that error.
     */
    public AddressInfoFragment_ViewBinding(AddressInfoFragment target, View source) {
        this.target = target;

        target.mInputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'mInputName'", EditText.class);
        target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", EditText.class);
        target.mInputRoom = Utils.findRequiredViewAsType(source, R.id.input_room, "field 'mInputRoom'", EditText.class);
        target.mInputFloor = Utils.findRequiredViewAsType(source, R.id.input_floor, "field 'mInputFloor'", EditText.class);
        target.mInputAddress = Utils.findRequiredViewAsType(source, R.id.input_address, "field 'mInputAddress'", AppCompatAutoCompleteTextView.class);
        target.mSpinnerRegion = Utils.findRequiredViewAsType(source, R.id.input_region, "field 'mSpinnerRegion'", Spinner.class);
        target.mInputCompany = Utils.findRequiredViewAsType(source, R.id.input_company, "field 'mInputCompany'", EditText.class);
        target.mInputRemark = Utils.findRequiredViewAsType(source, R.id.input_remark, "field 'mInputRemark'", EditText.class);
        target.mRemarkOptionsLayout = Utils.findRequiredViewAsType(source, R.id.remark_option, "field 'mRemarkOptionsLayout'", FlexboxLayout.class);
        target.mButtonSaveChange = Utils.findRequiredViewAsType(source, R.id.btn_save_changes, "field 'mButtonSaveChange'", Button.class);
    }

    @Override
    public void unbind() {
        AddressInfoFragment target = this.target;
        // Unbinding works only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the fragment's view fields are null, so any code that uses them must run
        // before unbind.
        target.mInputName = null;
        target.mInputPhone = null;
        target.mInputRoom = null;
        target.mInputFloor = null;
        target.mInputAddress = null;
        target.mSpinnerRegion = null;
        target.mInputCompany = null;
        target.mInputRemark = null;
        target.mRemarkOptionsLayout = null;
        target.mButtonSaveChange = null;
    }
}

/*
 * Asks for one line of text and returns it to the caller along with its input type. The type and
 * the starting text arrive as the ARG_TYPE and ARG_VALUE extras. The type selects the hint and the
 * wording of the empty-input message. Apply shows a dialog when the field is empty; otherwise it
 * returns the text and type and closes.
 */
package com.allevik.android.Views;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevik.android.R;
import com.allevik.android.Utils.ApiParams;

public class SingleInputActivity extends BaseActivity {

    @BindView(R.id.input_editText)
    TextView inputEditText;

    @BindView(R.id.btn_apply)
    Button applyButton;
    // 0 = voucher code, 1 = Asia Miles
    private int mInputType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_input);

        ButterKnife.bind(this);

        Bundle inputData = getIntent().getExtras();
        // getInt returns 0 when ARG_TYPE is absent, so a missing type behaves as the voucher case;
        // values other than 0 and 1 leave the hint unset.
        mInputType = inputData.getInt(ApiParams.ARG_TYPE);
        inputEditText.setText(inputData.getString(ApiParams.ARG_VALUE));

        switch (mInputType) {
            case 0:
                inputEditText.setHint(R.string.enter_voucher_code);
                break;
            case 1:
                inputEditText.setHint(R.string.enter_asia_miles);
                break;
        }
        applyButton.setText(R.string.btn_apply);
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @OnClick(R.id.btn_apply)
    public void applyInput() {
        // Only a completely empty field counts as empty; text made only of spaces is accepted and
        // returned as it is.
        if (inputEditText.getText().length() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Any type other than 0 inserts the second label into the message, so type 2 would
            // show the same wording as type 1.
            builder.setMessage(getString(R.string.message_empty_input,
                    mInputType == 0 ? getString(R.string.vouchers) : getString(R.string.asia_miles)))
                    .setPositiveButton(R.string.btn_ok, null);

            builder.show();
        } else {
            Intent result = new Intent();
            result.putExtra(ApiParams.ARG_VALUE, inputEditText.getText().toString());
            // The input type is echoed back alongside the text exactly as it was received.
            result.putExtra(ApiParams.ARG_TYPE, mInputType);
            setResult(RESULT_OK, result);
            finish();
        }
    }
}

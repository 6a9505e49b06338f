/*
 * Drives an address form that creates a new address or, when built with an Address, edits that
 * one. On view creation it binds the views and sends an address-config request; the answer fills
 * the district spinner and the quick-remark buttons, then copies the edited address into the
 * fields. Typing in the address box is debounced through a Handler into an address-search request,
 * whose results feed the dropdown. Save runs the validator and, on success, posts the fields to
 * create or update. Every response comes back through onSuccessfulResponse, which tells the three
 * requests apart by URL.
 */
package com.allevik.android.Views.Fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevik.android.ApplicationController;
import com.allevik.android.Components.Adapter.AddressSearchAdapter;
import com.allevik.android.Models.Address;
import com.allevik.android.Models.ApiResponse;
import com.allevik.android.R;
import com.allevik.android.Utils.ApiParams;
import com.allevik.android.Utils.LocaleHelper;
import com.google.android.flexbox.FlexboxLayout;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Select;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class AddressInfoFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {

    /**
     * Debounce wait in milliseconds: a search is sent only once the text has stayed unchanged this
     * long.
     */
    private static final long AUTO_COMPLETE_DELAY = 300L;
    /**
     * Message code for the debounced search; removeMessages uses it to cancel a search that is
     * still waiting.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 100;

    private String TAG = AddressInfoFragment.class.getSimpleName();
    @BindView(R.id.input_name)
    @NotEmpty
    EditText mInputName;
    @BindView(R.id.input_phone)
    @NotEmpty
    EditText mInputPhone;
    @BindView(R.id.input_room)
    EditText mInputRoom;
    @BindView(R.id.input_floor)
    EditText mInputFloor;
    @BindView(R.id.input_address)
    @NotEmpty
    AppCompatAutoCompleteTextView mInputAddress;
    @BindView(R.id.input_region)
    @Select
    Spinner mSpinnerRegion;
    @BindView(R.id.input_company)
    EditText mInputCompany;
    @BindView(R.id.input_remark)
    EditText mInputRemark;
    @BindView(R.id.remark_option)
    FlexboxLayout mRemarkOptionsLayout;
    @BindView(R.id.btn_save_changes)
    Button mButtonSaveChange;
    private Validator mValidator;
    private String mLang;
    /**
     * Null means the form creates a new address; otherwise its values prefill the form and save
     * updates it by its id.
     */
    private Address mAddress;
    /**
     * Parallel lists filled from the config response: index i of mDistrictKey is the key sent to
     * the API and index i of mDistrictLabel is the text the spinner shows, so a spinner position
     * maps straight to a key. Index 0 holds the empty key with the "please select" label.
     */
    private List<String> mDistrictKey = new ArrayList<>();
    private List<String> mDistrictLabel = new ArrayList<>();
    /**
     * Quick remarks for the current API language, turned into buttons by loadRemarks.
     */
    private List<String> mRemarksList = new ArrayList<>();
    private AddressSearchAdapter mAddressSearchAdapter;
    /**
     * Created on the thread that runs onCreateView, so delayed search messages are handled on that
     * thread.
     */
    private Handler mHandler;

    public AddressInfoFragment() {
    }

    /**
     * Passing an address puts the form in edit mode; see fillAddressInfo and
     * onValidationSucceeded.
     */
    public AddressInfoFragment(Address address) {
        mAddress = address;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View layout = inflater.inflate(R.layout.fragment_address_info, container, false);
        ButterKnife.bind(this, layout);

        // This language code picks which entry of the config's remarks and districts is used.
        mLang = LocaleHelper.getApiLanguage(getActivity());

        // ------------------------ Form Validator
        mValidator = new Validator(this);
        // The fragment is the listener, so a valid form ends in onValidationSucceeded and an
        // invalid one in BaseFragment.onValidationFailed.
        mValidator.setValidationListener(this);

        // ------------------------ Address search
        mAddressSearchAdapter = new AddressSearchAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line);

        // The dropdown opens only from two typed characters, though a search request is sent for
        // any non-empty text.
        mInputAddress.setThreshold(2);
        mInputAddress.setAdapter(mAddressSearchAdapter);
        mInputAddress.setOnItemClickListener(this);
        // Every edit reaches onTextChanged, which reschedules the search.
        mInputAddress.addTextChangedListener(this);
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The box can be cleared during the wait, and an empty box sends no request.
                if (msg.what == TRIGGER_AUTO_COMPLETE && !TextUtils.isEmpty(mInputAddress.getText())) {
                    // Query the address search API with the typed text
                    try {
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                new JSONObject()
                                        .put(ApiParams.ARG_QUERY, String.valueOf(mInputAddress.getText()))
                                        .toString());

                        ApplicationController application = (ApplicationController) getActivity().getApplicationContext();

                        // The answer goes through BaseFragment.onResponse to onSuccessfulResponse,
                        // which recognises it by the "api/address/search" URL.
                        application.getApiInterface().searchAddress(body).enqueue(AddressInfoFragment.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        // ------------------------ Save Address Change
        mButtonSaveChange.setOnClickListener(this);

        // ------------------------ Get address config
        ApplicationController application = (ApplicationController) getActivity().getApplicationContext();
        // The dialog stays up until the config answer arrives; that branch of onSuccessfulResponse
        // hides it.
        application.showProgressDialog(getActivity());
        // The spinner and the remark buttons stay empty until this answer is handled in
        // onSuccessfulResponse.
        application.getApiInterface().getAddressConfig().enqueue(this);

        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A search still pending when the form goes would fire without an activity.
        mHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save_changes:
                mValidator.validate();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // setText also fires the TextWatcher, so a new search for the chosen text is scheduled 300
        // ms later.
        mInputAddress.setText(mAddressSearchAdapter.getObject(position).getAddress());
        // The suggestion's district key is looked up in the key list; because keys and labels
        // share indices, the found index is also the spinner position.
        mSpinnerRegion.setSelection(mDistrictKey.indexOf(mAddressSearchAdapter.getObject(position).getDistrict()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Removing the waiting message before posting restarts the delay on each keystroke. Typing
        // "ab" with 100 ms between letters sends a single search, 300 ms after "b".
        mHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
        mHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onValidationSucceeded() {

        try {
            ApplicationController application = (ApplicationController) getActivity().getApplicationContext();
            application.showProgressDialog(getActivity());

            // The district is sent as the key at the spinner's position, not its label; position 0
            // would send the empty key.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    new JSONObject()
                            .put(ApiParams.ARG_NAME, String.valueOf(mInputName.getText()))
                            .put(ApiParams.ARG_PHONE, String.valueOf(mInputPhone.getText()))
                            .put(ApiParams.ARG_ROOM, String.valueOf(mInputRoom.getText()))
                            .put(ApiParams.ARG_FLOOR, String.valueOf(mInputFloor.getText()))
                            .put(ApiParams.ARG_ADDRESS, String.valueOf(mInputAddress.getText()))
                            .put(ApiParams.ARG_DISTRICT, String.valueOf(mDistrictKey.get(mSpinnerRegion.getSelectedItemPosition())))
                            .put(ApiParams.ARG_COMPANY_NAME, String.valueOf(mInputCompany.getText()))
                            .put(ApiParams.ARG_REMARKS, String.valueOf(mInputRemark.getText()))
                            .toString());

            Call<ApiResponse> call;

            // With an address present the call is updateAddress with its id, otherwise
            // createAddress. Either answer lands in the last branch of onSuccessfulResponse.
            if (mAddress != null) {
                call = application.getApiInterface()
                        .updateAddress(mAddress.getId(), body);
            } else {
                call = application.getApiInterface()
                        .createAddress(body);
            }

            call.enqueue(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccessfulResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // The three requests share this callback and are told apart by a substring of their URL.
        // Anything that is neither config nor search is a create or update.
        if (call.request().url().toString().contains("api/address/config")) {
            ((ApplicationController) getActivity().getApplicationContext()).hideProgressDialog();

            try {
                // Both remarks and districts are keyed by language. A missing language throws
                // JSONException, which skips the rest of the parsing.
                JSONArray jsonArray = response.body().getData().getRemarks().getJSONArray(mLang);

                for (int i = 0; i < jsonArray.length(); i++) {
                    mRemarksList.add(jsonArray.getString(i));
                }

                // The placeholder goes in first, so it sits at spinner position 0 and keys stay
                // aligned with labels.
                mDistrictKey.add("");
                mDistrictLabel.add(getString(R.string.label_please_select));
                JSONObject jsonObject = response.body().getData().getDistrict().getJSONObject(mLang);

                // Each key of the language object becomes a district key and its value the shown
                // label, in the object's iteration order.
                for (Iterator<String> keys = jsonObject.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    mDistrictKey.add(key);
                    try {
                        mDistrictLabel.add(jsonObject.getString(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs even after a JSON error, with whatever the lists hold by then.
            initLayout();
        } else if (call.request().url().toString().contains("api/address/search")) {
            // Replaces the dropdown's suggestions with the search results.
            mAddressSearchAdapter.setData(response.body().getData().getAddresses());
            mAddressSearchAdapter.notifyDataSetChanged();
        } else {
            // A finished create or update closes the form by popping it off the back stack at
            // once.
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        }

    }

    /**
     * Order matters: the spinner adapter must be set before fillAddressInfo selects a district in
     * it.
     */
    private void initLayout() {
        loadSpinner();
        loadRemarks();
        fillAddressInfo();
    }

    private void loadSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item,
                mDistrictLabel);
        mSpinnerRegion.setAdapter(adapter);
    }

    /**
     * Adds one button per remark to the flex layout. Tapping a button appends its text and a line
     * break to the remark field, so taps stack as lines; tapping "A" then "B" gives "A\nB\n".
     */
    private void loadRemarks() {
        for (int i = 0; i < mRemarksList.size(); i++) {
            // Captured as a final local so the click listener can use it.
            final String remark = mRemarksList.get(i);

            Button button = new Button(getActivity());
            button.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_submit_button));
            button.setText(mRemarksList.get(i));
            button.setTextColor(getResources().getColor(android.R.color.white));
            button.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mInputRemark.append(remark);
                    mInputRemark.append("\n");
                }
            });
            mRemarkOptionsLayout.addView(button);
        }
    }

    private void fillAddressInfo() {
        // Runs only in edit mode; a new address keeps empty fields and the placeholder district.
        if (mAddress != null) {
            mInputName.setText(mAddress.getName());
            mInputPhone.setText(mAddress.getPhone());
            mInputRoom.setText(mAddress.getRoom());
            mInputFloor.setText(mAddress.getFloor());
            mInputAddress.setText(mAddress.getAddress());
            // The stored district key is turned into a spinner position through the key list.
            mSpinnerRegion.setSelection(mDistrictKey.indexOf(mAddress.getDistrict()));
            mInputCompany.setText(mAddress.getCompanyName());
            mInputRemark.setText(mAddress.getRemarks());
        }
    }
}

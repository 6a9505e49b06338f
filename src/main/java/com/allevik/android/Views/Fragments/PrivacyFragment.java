package com.allevik.android.Views.Fragments;

import com.allevik.android.Components.API.ApiInterface;
import com.allevik.android.Models.ApiResponse;
import com.allevik.android.Models.Data;

import retrofit2.Call;

/**
 * Shows the privacy policy HTML from the API, the way TermsFragment shows the terms.
 */
public class PrivacyFragment extends TermsFragment {

    @Override
    protected Call<ApiResponse> getContent(ApiInterface api) {
        return api.getPrivacy();
    }

    @Override
    protected String getContent(Data data) {
        return data.getPrivacy();
    }
}

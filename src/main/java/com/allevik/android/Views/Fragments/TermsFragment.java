/*
 * Fetches a page of HTML from the API and renders it in a transparent WebView, showing the app's
 * progress dialog while the page loads. The two getContent overloads choose the request and the
 * reply field to read, so a subclass changes the page by overriding both. The request starts in
 * onCreateView right after binding, and the reply's HTML is loaded in onSuccessfulResponse.
 */
package com.allevik.android.Views.Fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevik.android.ApplicationController;
import com.allevik.android.Components.API.ApiInterface;
import com.allevik.android.Models.ApiResponse;
import com.allevik.android.Models.Data;
import com.allevik.android.R;

import retrofit2.Call;
import retrofit2.Response;

public class TermsFragment extends BaseFragment {

    @BindView(R.id.content)
    WebView mWebViewContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setting_content, container, false);

        ButterKnife.bind(this, view);

        // enqueue(this) accepts the fragment because BaseFragment is a Retrofit callback. The
        // reply arrives later on the main thread, after onCreateView has set up the WebView client
        // below.
        getContent(((ApplicationController) getActivity().getApplicationContext()).getApiInterface()).enqueue(this);

        mWebViewContent.setBackgroundColor(Color.TRANSPARENT);
        // onPageFinished hides the dialog that onPageStarted opened, and onPageCommitVisible is
        // given an empty body.
        mWebViewContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ((ApplicationController) getActivity().getApplicationContext()).showProgressDialog(getActivity());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ((ApplicationController) getActivity().getApplicationContext()).hideProgressDialog();
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {

            }
        });

        return view;
    }

    @Override
    public void onSuccessfulResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

        String content = getContent(response.body().getData());


        // The HTML is passed in as text rather than fetched, and the base and history URLs are
        // left empty.
        mWebViewContent.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
    }

    /**
     * The call that fetches the page and the text it answers with; PrivacyFragment swaps both.
     */
    protected Call<ApiResponse> getContent(ApiInterface api) {
        return api.getTerms();
    }

    /**
     * Reads the terms HTML from the reply's data; if data is null, this call throws.
     */
    protected String getContent(Data data) {
        return data.getTerms();
    }
}

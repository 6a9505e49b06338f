/*
 * Loads the about-us HTML from the API and shows it in a transparent WebView. onCreateView binds
 * the view, sends the request with this fragment as the callback, and installs a WebViewClient.
 * When the response arrives, onSuccessfulResponse hands the HTML to the WebView, and the client's
 * page start and finish then show and hide the shared progress dialog.
 */
package com.allevik.android.Views.Fragments;

import android.annotation.SuppressLint;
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
import com.allevik.android.Models.ApiResponse;
import com.allevik.android.R;

import retrofit2.Call;
import retrofit2.Response;

public class AboutUsFragment extends BaseFragment {

    @BindView(R.id.content)
    WebView mWebViewContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_setting_content, container, false);
        ButterKnife.bind(this, view);

        ((ApplicationController) getActivity().getApplicationContext()).getApiInterface().getAboutUs().enqueue(this);

        // Transparent so whatever the layout draws behind the WebView shows through the page.
        mWebViewContent.setBackgroundColor(Color.TRANSPARENT);

        // The dialog is shown on each page start and hidden on each finish, so it stays up for the
        // whole load of the HTML set in onSuccessfulResponse.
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
            @SuppressLint("NewApi")
            public void onPageCommitVisible(WebView view, String url) {

            }
        });

        return view;
    }

    @Override
    public void onSuccessfulResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        String content = response.body().getData().getAboutus();
        // The string is loaded directly as UTF-8 HTML, with an empty base URL and history URL,
        // rather than fetched from an address.
        mWebViewContent.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
    }
}

/*
 * Common base for the app's fragments. Each view creation logs the fragment's class name as a
 * Facebook app event and as a Google Analytics screen view. It serves as the Saripaar validation
 * listener, showing failures on the form. It is also the Retrofit callback for ApiResponse calls
 * and hands each answer to ApiClient, which calls back onSuccessfulResponse or onFailedResponse.
 * Subclasses override the empty hooks onValidationSucceeded and onSuccessfulResponse to act on a
 * valid form or a good answer.
 */
package com.allevik.android.Views.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.allevik.android.ApplicationController;
import com.allevik.android.Components.API.ApiClient;
import com.allevik.android.Models.ApiResponse;
import com.allevik.android.R;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseFragment extends Fragment implements Validator.ValidationListener, Callback<ApiResponse>, ApiClient.Callback {

    /**
     * The context this fragment was last attached to. Kept per fragment, so no destroyed
     * activity stays reachable from a static field.
     */
    public Context mContext;
    /**
     * Static, so it is created from the first caller's activity and shared by every fragment after
     * that.
     */
    private static SharedPreferences mSharedPref;
    private String TAG = BaseFragment.class.getSimpleName();
    protected AppEventsLogger mFacebookAppEventLogger;
    protected Tracker mGaTracker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The simple class name, such as "AddressInfoFragment", serves as both the event name and
        // the screen name.
        sendFacebookEvent(getClass().getSimpleName());
        sendGaPageView(getClass().getSimpleName());
        // Subclasses inflate their own layout and ignore this return value; they call super only
        // for the tracking.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onValidationSucceeded() {

    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failed view is handled on its own. Text fields show the message inline, and any
        // other view, such as a spinner, shows it as a long toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getActivity());

            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // ApiClient decides success or failure and then calls onSuccessfulResponse or
        // onFailedResponse on this fragment. A fragment that has left its activity (as on a
        // rotation) takes no answer.
        if (isAdded()) {
            ApiClient.onResponse(getActivity(), call, response, this);
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        if (isAdded()) {
            ApiClient.onFailure(getActivity(), call, t);
        }
    }

    /**
     * Empty by default; subclasses override it to act on answers that ApiClient judged successful.
     */
    @Override
    public void onSuccessfulResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

    }

    @Override
    public void onFailedResponse() {

    }

    /**
     * The given fragment replaces whatever is in R.id.container and goes on the back stack, so
     * Back returns to the current one.
     */
    public void switchFragment(Fragment fragment) {
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    protected SharedPreferences getSharedPrefInstance() {
        if (mSharedPref == null) {
            mSharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        }
        return mSharedPref;
    }

    protected void sendFacebookEvent(String event) {
        getFacebookAppEventLogger().logEvent(event);
    }

    protected void sendFacebookEvent(String event, Bundle bundle) {
        getFacebookAppEventLogger().logEvent(event, bundle);
    }

    /**
     * Created on first use and kept for this fragment. It needs an attached activity, which it
     * reads the app id string through.
     */
    protected AppEventsLogger getFacebookAppEventLogger() {
        if (mFacebookAppEventLogger == null) {
            mFacebookAppEventLogger = AppEventsLogger.newLogger(getActivity(), getString(R.string.facebook_app_id));
        }
        return mFacebookAppEventLogger;
    }

    protected void sendGaPageView(String page) {
        getGaTracker().setScreenName(page);
        getGaTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    protected void sendGaEvent(String category, String action) {
        getGaTracker().send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
    }

    /**
     * Taken from the application's default tracker on first use, so getActivity must be non-null
     * at that point.
     */
    protected Tracker getGaTracker() {
        if (mGaTracker == null) {
            mGaTracker = ((ApplicationController) getActivity().getApplication()).getDefaultTracker();
        }
        return mGaTracker;
    }
}

/*
 * Holds process-wide services (device info, the Retrofit API proxy, auth state and an analytics
 * tracker), each built lazily and cached, and owns one shared loading dialog. onCreate stores the
 * GoogleAnalytics instance that getDefaultTracker needs, so the tracker works only after onCreate
 * has run. The getters are synchronized so that concurrent first calls still create one instance
 * each.
 */
package com.allevik.android;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;

import com.allevik.android.Components.API.ApiClient;
import com.allevik.android.Components.API.ApiInterface;
import com.allevik.android.Models.Auth;
import com.allevik.android.Models.DeviceInfo;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import retrofit2.Retrofit;

public class ApplicationController extends Application {

    private ApiInterface mApiInterface;
    private Auth mAuth;
    private DeviceInfo mDeviceInfo;
    /**
     * Only one dialog exists at a time. Null means none is showing, and hide resets it to null so
     * the next show builds a new dialog for the given context.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        AppEventsLogger.activateApp(this);
        sAnalytics = GoogleAnalytics.getInstance(this);
    }
    public synchronized DeviceInfo getDeviceInfo(){
        if(mDeviceInfo == null){
            mDeviceInfo = new DeviceInfo(this);
        }
        return mDeviceInfo;
    }
    public synchronized ApiInterface getApiInterface(){
        // Built once. ApiClient.getClient also stores this context for the header interceptor that
        // every call through this proxy uses.
        if(mApiInterface == null){
            Retrofit retrofit = ApiClient.getClient(this);
            mApiInterface = retrofit.create(ApiInterface.class);
        }
        return mApiInterface;
    }
    public synchronized Auth getAuth(){
        if(mAuth == null){
            mAuth = new Auth(this);
        }
        return mAuth;
    }

    private static Tracker sTracker;
    private static GoogleAnalytics sAnalytics;

    synchronized public Tracker getDefaultTracker() {
        if(sTracker == null) {
             sTracker = sAnalytics.newTracker(R.xml.global_tracker);
        }

        return sTracker;
    }

    /**
     * A call while a dialog is already showing does nothing, so overlapping requests share one
     * dialog and the first hide dismisses it.
     */
    public void showProgressDialog(Context context){
        if(mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage(context.getString(R.string.loading));
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        }
    }

    public void hideProgressDialog(){
        if(mProgressDialog != null){
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}

// Stand-in for the Facebook SDK's AppEventsLogger: no events leave the device here; each logger
// keeps the events it was given in memory and writes them to the log.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";

    private final String mApplicationId;
    private final List<String> mLoggedEvents = new ArrayList<>();

    private AppEventsLogger(String applicationId) {
        mApplicationId = applicationId;
    }

    public static void activateApp(Application application) {
        Log.i(TAG, "activateApp " + application.getPackageName());
    }

    public static AppEventsLogger newLogger(Context context, String applicationId) {
        return new AppEventsLogger(applicationId);
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        mLoggedEvents.add(eventName);
        Log.i(TAG, mApplicationId + ": " + eventName + (parameters != null ? " " + parameters : ""));
    }

    /**
     * The names of the events logged so far, oldest first.
     */
    public List<String> getLoggedEvents() {
        return Collections.unmodifiableList(mLoggedEvents);
    }
}

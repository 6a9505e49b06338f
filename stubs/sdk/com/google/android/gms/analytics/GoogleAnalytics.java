// Stand-in for Google Analytics' GoogleAnalytics: nothing is sent anywhere here; it hands out
// Trackers that keep their hits in memory.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    /**
     * The tracker configuration (an XML resource) is not read; the stand-in tracker needs none.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}

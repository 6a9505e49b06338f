// Stand-in for Google Analytics' Tracker: hits are not sent over the network; each one, with the
// current screen name added, is written to the log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private static final String TAG = "Tracker";

    /**
     * The hit parameter that carries the screen name.
     */
    private static final String SCREEN_NAME = "&cd";

    private String mScreenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (mScreenName != null && !hit.containsKey(SCREEN_NAME)) {
            hit.put(SCREEN_NAME, mScreenName);
        }
        Log.i(TAG, hit.toString());
    }
}

// Stand-in for Google Analytics' Tracker: hits are not sent over the network; each one, with the
// current screen name added, is kept in memory so it can be inspected.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private static final String TAG = "Tracker";

    /**
     * The hit parameter that carries the screen name.
     */
    public static final String SCREEN_NAME = "&cd";

    private final List<Map<String, String>> mSentHits = new ArrayList<>();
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
        mSentHits.add(hit);
        Log.i(TAG, hit.toString());
    }

    /**
     * The hits sent so far, oldest first.
     */
    public List<Map<String, String>> getSentHits() {
        return Collections.unmodifiableList(mSentHits);
    }
}

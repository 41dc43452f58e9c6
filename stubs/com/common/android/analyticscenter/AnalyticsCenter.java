// Stand-in for the publisher SDK's analytics service: it sends nothing and logs what it is given.
package com.common.android.analyticscenter;

import android.app.Activity;
import android.util.Log;

public class AnalyticsCenter {
    private static final String TAG = "AnalyticsCenter";
    private static final AnalyticsCenter INSTANCE = new AnalyticsCenter();

    public static AnalyticsCenter getInstace() {
        return INSTANCE;
    }

    public void setDebugMode(boolean debugMode) {
        Log.i(TAG, "setDebugMode " + debugMode);
    }

    public void startSession(Activity activity, int appId) {
        Log.i(TAG, "startSession " + appId);
    }

    public void endSession(Activity activity) {
        Log.i(TAG, "endSession");
    }
}

// Stand-in for the publisher SDK's ad service: it shows no ads and logs what it is given.
package com.common.android.ads;

import android.content.Context;
import android.util.Log;

public class AdsManager {
    private static final String TAG = "AdsManager";
    private static final AdsManager INSTANCE = new AdsManager();

    public static AdsManager getInstance(Context context) {
        return INSTANCE;
    }

    public void setup(int appId, boolean debugMode) {
        Log.i(TAG, "setup " + appId + " " + debugMode);
    }

    public void setBannerPosition(int position, int offset) {
        Log.i(TAG, "setBannerPosition " + position + " " + offset);
    }
}

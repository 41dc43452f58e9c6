// Stand-in for the publisher SDK's base activity: keeps the Unity message listener where the SDK's
// other parts reach it, owns the billing helper and ends the analytics session.
package com.common.android;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.common.android.analyticscenter.AnalyticsCenter;
import com.common.android.analyticscenter.listener.UnityMessageListener;
import com.common.android.iap.SSCIAPHelper;

public abstract class LaunchActivity extends Activity {
    private static UnityMessageListener unityMessageListener;
    protected final SSCIAPHelper mIAPHelper = new SSCIAPHelper();

    public abstract int getPlatformCode();

    public abstract boolean getDebugMode();

    public abstract boolean enableEvent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("LaunchActivity", "onCreate " + getClass().getName());
    }

    public static UnityMessageListener getUnityMessageListener() {
        return unityMessageListener;
    }

    public void setUnityMessageListener(UnityMessageListener listener) {
        unityMessageListener = listener;
    }

    // The SDK loads no native code here.
    public void setupNativeEnvironment() {
        Log.i("LaunchActivity", "setupNativeEnvironment");
    }

    public void endSession() {
        AnalyticsCenter.getInstace().endSession(this);
    }
}

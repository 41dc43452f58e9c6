// Stand-in for the publisher SDK's application: registers CustomActivityManager for the activity
// lifecycle.
package com.common.android.analyticscenter.utils;

import android.app.Application;
import android.util.Log;

import com.common.android.utils.CustomActivityManager;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(CustomActivityManager.getInstance());
        Log.i("BaseApplication", "onCreate " + getClass().getName());
    }
}

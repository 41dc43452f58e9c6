// Stand-in for the publisher SDK's activity tracker: follows the app's started activities.
package com.common.android.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class CustomActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final CustomActivityManager INSTANCE = new CustomActivityManager();
    private final List<Activity> startedActivities = new ArrayList<>();

    public static CustomActivityManager getInstance() {
        return INSTANCE;
    }

    // Called as an activity resumes: on return from another activity of the app, that one is
    // still started; on first start or from the background, the resuming one is the only one.
    // Activities of another Application instance (an earlier test's) are not this app's.
    public boolean resumeFromInAppActivity(Activity activity) {
        for (Activity started : startedActivities) {
            if (started != activity && started.getApplication() == activity.getApplication()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities.add(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities.remove(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

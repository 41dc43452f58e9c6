// Stand-in for the Unity engine's player view: a FrameLayout holding one SurfaceView. It runs no
// game; it logs each call it gets, so that a run shows what the game received.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
        setFocusable(true);
        setFocusableInTouchMode(true);
        addView(new SurfaceView(activity));
    }

    /**
     * This only logs here. In Unity, this call passes the parameter to the named method of the
     * named GameObject in the running game.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String parameter) {
        Log.i(TAG, "UnitySendMessage " + gameObject + " " + methodName + " " + parameter);
    }

    public void quit() {
        Log.i(TAG, "quit");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.i(TAG, "configurationChanged " + newConfig);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged " + hasFocus);
    }

    // The game takes every event it is given.
    public boolean injectEvent(InputEvent event) {
        Log.i(TAG, "injectEvent " + event);
        return true;
    }
}

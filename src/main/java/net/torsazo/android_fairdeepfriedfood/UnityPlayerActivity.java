/*
 * Hosts a Unity player as the launch activity's content and wires it to the ads, analytics,
 * billing and rate-us services reached through LaunchActivity. onCreate sets things up in a fixed
 * order: window, player, Unity message listener, ads, analytics, billing, native environment, then
 * surface z-order. Lifecycle callbacks and input events are forwarded to the same mUnityPlayer, so
 * those methods rely on onCreate having created it. Debug mode and platform code are read from
 * manifest meta-data and steer the ads, analytics, billing and event settings.
 */
package net.torsazo.android_fairdeepfriedfood;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.Window;

import com.common.android.InternalInterfaceManager;
import com.common.android.LaunchActivity;
import com.common.android.ads.AdsManager;
import com.common.android.analyticscenter.AnalyticsCenter;
import com.common.android.analyticscenter.listener.UnityMessageListener;
import com.common.android.analyticscenter.utils.AppPlateform;
import com.common.android.iap.IapResult;
import com.common.android.iap.OnSetupListener;
import com.common.android.utils.CustomActivityManager;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends LaunchActivity {
    private UnityPlayer mUnityPlayer;
    SurfaceView unitySurfaceView;

    // Setup activity layout
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        // 1. change request orientation when activity start.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Gives the window a 32-bit opaque pixel format for the Unity render.
        getWindow().setFormat(PixelFormat.RGBX_8888);

        // The player is both the content view and the focus holder, so key events reach it before
        // other views.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // 2. set the platform which the game was published
        AppPlateform.setPlateform(4);

        // 3.set the function which handle the messages which from other native activities.
        setUnityMessageListener(new UnityMessageListener() {

            @Override
            public void sendMessage(String fromGameObject, String methodName,
                                    String parameter) {
                // Locking on the player sends messages from different threads one at a time; a
                // null parameter is passed through, but a null object or method name is only
                // logged.
                synchronized (mUnityPlayer) {
                    if (fromGameObject != null && methodName != null) {
                        UnityPlayer.UnitySendMessage(fromGameObject, methodName,
                                parameter);
                    } else {
                        Log.e("LaunchActivity",
                                "Unity message was sended with errors");
                    }
                }

            }
        });

        //4.Ads settings
        AdsManager.getInstance(this).setup(21, getDebugMode());
        AdsManager.getInstance(this).setBannerPosition(1,
                167);

        //5.setup the analytics center
        AnalyticsCenter.getInstace().setDebugMode(getDebugMode());
        AnalyticsCenter.getInstace().startSession(this, 69);

        // 6.init in-app modules

        if (getPlatformCode() == 32) {
            // The key is set only when the platform code is 32, which is also getPlatformCode's
            // fallback when the package lookup fails.
            mIAPHelper.setPublicKey("YOUR_BASE64_PUBLIC_KEY"); // base64 public key
        }

        // The setup result is always logged, while the success or failure detail is logged only in
        // debug mode.
        mIAPHelper.setSetupBillingListener(new OnSetupListener() {
            @Override
            public void onIabSetupFinished(IapResult result) {
                Log.i("SSCIAPHelper", "----------------SSCIAPHelper"
                        + result.toString());
                if (result.isSuccess()) {
                    if (getDebugMode())
                        Log.i("", "=======Billing support======");
                } else {
                    if (getDebugMode())
                        Log.i("SSCIAPHelper",
                                "=======Billing unsupported======");
                }
            }
        });

        // 8. setup the billing service
        mIAPHelper.onStartSetupBilling();

        // Runs after billing setup has been started.
        setupNativeEnvironment();

        // 9. Set the default rateus dialog prompt status.
        InternalInterfaceManager.getInstance(this).setNeedRateUsDlg(false);
        
        // Runs last, so it finds the SurfaceView child the player created above.
        changeSurfaceViewZOrder();
    }

    @Override
    protected void onDestroy() {
        // The player is shut down before the base class tears down the activity.
        mUnityPlayer.quit();

        super.onDestroy();
    }

    // Pause Unity
    @Override
    protected void onPause() {
        super.onPause();

        // Unity is paused after the base class pauses.
        mUnityPlayer.pause();
    }

    @Override
    public int getPlatformCode() {
        // Returned as 32 only if the lookup throws; a missing PlatformCode entry yields 0 from
        // Bundle.getInt.
        int platformCode = 32;
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(
                    getPackageName(), PackageManager.GET_META_DATA);
            platformCode = appInfo.metaData.getInt("PlatformCode");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return platformCode;
    }

    @Override
    public boolean getDebugMode() {
        // A missing DebugMode entry yields false, the same as a failed lookup.
        boolean debugMode = false;
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(
                    getPackageName(), PackageManager.GET_META_DATA);
            debugMode = appInfo.metaData.getBoolean("DebugMode");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return debugMode;
    }

    @Override
    public boolean enableEvent() {
        // Events are enabled only in non-debug builds, so debug mode turns them off.
        return !getDebugMode();
    }

    // Resume Unity
    @Override
    protected void onResume() {
        super.onResume();

        mUnityPlayer.resume();
        // Unity hears of a foreground return only when this resume is not a return from an in-app
        // activity, as judged by CustomActivityManager.
        if (!CustomActivityManager.getInstance().resumeFromInAppActivity(this))
            UnityPlayer.UnitySendMessage("[GlobalManager]", "OnApplicationWillEnterForeground", ""); 
    }

    // This ensures the layout will be correct.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    // Notify Unity of the focus change.
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // Force event injection of multiple key events by overriding dispatchKeyEvent().
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to the player; all others take normal dispatch, which
        // ends in the onKeyDown or onKeyUp overrides below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up goes to the player, and its injectEvent result decides whether the event
        // counts as handled.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /*
     * API12
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Forwards generic motion input, such as joystick or mouse hover, to the player.
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Empty: no view scaling happens whether or not the banner is shown.
     */
    public void gameViewScaleWithBannerVisible(boolean visible){
    }

    public void quitGame() {
        // Ends the session before finishing so it is closed while the activity still exists.
        endSession();

        finish();
    }
    
    private void changeSurfaceViewZOrder(){
        // Stops at the first SurfaceView child; setZOrderOnTop(false) keeps it behind the window
        // so views layered in the window can draw above it.
        for (int i = 0, len = mUnityPlayer.getChildCount(); i < len; i++) {
            if (mUnityPlayer.getChildAt(i) instanceof SurfaceView) {
                ((SurfaceView) mUnityPlayer.getChildAt(i)).setZOrderOnTop(false);
                break;
            }
        }
    }
}

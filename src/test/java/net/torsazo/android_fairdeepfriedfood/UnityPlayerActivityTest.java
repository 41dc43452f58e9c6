/*
 * Robolectric tests that launch UnityPlayerActivity and check its window, its player view and the
 * calls it made, read back from ShadowLog, where the SDK classes and UnityPlayer used here log
 * each call under their own tag in call order. Tests that act on the activity clear the log first,
 * so only the calls from their own steps are compared, often as whole ordered lists.
 */
package net.torsazo.android_fairdeepfriedfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;

import com.common.android.InternalInterfaceManager;
import com.common.android.LaunchActivity;
import com.common.android.analyticscenter.utils.AppPlateform;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * JUnit builds a new instance for each test method, so setup() runs anew before each test and
     * gives it a freshly launched activity. setup() creates, starts, resumes and shows the
     * activity.
     */
    private final ActivityController<UnityPlayerActivity> controller =
            Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    private final UnityPlayerActivity activity = controller.get();

    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void launch() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Window window = activity.getWindow();
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(PixelFormat.RGBX_8888, window.getAttributes().format);
        ViewGroup content = window.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertTrue(content.getChildAt(0).isFocused());
        assertEquals(4, AppPlateform.getPlateform());
        assertEquals(Arrays.asList("setup 21 false", "setBannerPosition 1 167"), log("AdsManager"));
        assertEquals(Arrays.asList("setDebugMode false", "startSession 69"), log("AnalyticsCenter"));
        // The second entry is IapResult.toString for BILLING_UNAVAILABLE (3) behind a prefix,
        // which is the result SSCIAPHelper here always gives. It shows that billing setup was
        // started and that its result reached a listener logging under this tag.
        assertEquals(Arrays.asList("setPublicKey",
                "----------------SSCIAPHelperIapResult: Billing is unavailable here (response 3)"),
                log("SSCIAPHelper"));
        // This uses contains rather than equals because LaunchActivity also logs its own onCreate
        // line under this tag.
        assertTrue(log("LaunchActivity").contains("setupNativeEnvironment"));
        // InternalInterfaceManager starts at true, so false means launch turned the rate-us dialog
        // off.
        assertFalse(InternalInterfaceManager.getInstance(activity).isNeedRateUsDlg());
        // The trailing space is the empty parameter in UnitySendMessage's "object method
        // parameter" log format, so the message to [GlobalManager] carries an empty string.
        assertEquals(Arrays.asList("resume",
                "UnitySendMessage [GlobalManager] OnApplicationWillEnterForeground "), log("UnityPlayer"));
    }

    @Test
    public void manifestSettings() {
        assertEquals(32, activity.getPlatformCode());
        assertFalse(activity.getDebugMode());
        assertTrue(activity.enableEvent());
    }

    @Test
    public void messagesReachTheGameAndNullTargetsAreDropped() {
        ShadowLog.clear();
        LaunchActivity.getUnityMessageListener().sendMessage("Shop", "OnBought", null);
        LaunchActivity.getUnityMessageListener().sendMessage(null, "OnBought", "coins");
        LaunchActivity.getUnityMessageListener().sendMessage("Shop", null, "coins");
        // A null parameter is still delivered and printed as "null". A null object or method name
        // is not forwarded and logs one error line instead, hence exactly two lines.
        assertEquals(Arrays.asList("UnitySendMessage Shop OnBought null"), log("UnityPlayer"));
        assertEquals(Arrays.asList("Unity message was sended with errors",
                "Unity message was sended with errors"), log("LaunchActivity"));
    }

    @Test
    public void lifecycleReachesThePlayer() {
        ShadowLog.clear();
        // After a stop and restart no other activity of the app is started, and resume should then
        // be followed by the foreground message.
        controller.pause().stop().restart().resume();
        // The expected text below uses a second default Configuration, whose toString equals that
        // of the one passed here.
        activity.onConfigurationChanged(new Configuration());
        controller.windowFocusChanged(false).destroy();
        assertEquals(Arrays.asList("pause", "resume",
                "UnitySendMessage [GlobalManager] OnApplicationWillEnterForeground ",
                "configurationChanged " + new Configuration(), "windowFocusChanged false", "quit"),
                log("UnityPlayer"));
    }

    @Test
    public void returnFromAnotherActivityOfTheAppIsNoForeground() {
        controller.pause();
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        ShadowLog.clear();
        other.pause();
        // The other activity is only paused while ours resumes and is stopped afterwards, so it is
        // still started, and only resume is expected, with no foreground message. Stopping it
        // first would leave ours the only started activity, as in the lifecycle test.
        controller.restart().resume();
        other.stop();
        assertEquals(Arrays.asList("resume"), log("UnityPlayer"));
    }

    @Test
    public void inputGoesToThePlayer() {
        ShadowLog.clear();
        // Each dispatch should return true and add one UnityPlayer entry, the injectEvent log
        // holding the event's toString.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 3)));
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        MotionEvent stick = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0);
        stick.setSource(InputDevice.SOURCE_JOYSTICK);
        assertTrue(activity.dispatchGenericMotionEvent(stick));
        List<String> events = log("UnityPlayer");
        assertEquals(5, events.size());
        // Entries follow dispatch order: A down, A up, the repeated key, the touch, then the
        // joystick move.
        assertTrue(events.get(2).contains("ACTION_MULTIPLE"));
        assertTrue(events.get(4).contains("ACTION_MOVE"));
    }

    @Test
    public void quitGameEndsTheSessionAndFinishes() {
        activity.quitGame();
        assertTrue(log("AnalyticsCenter").contains("endSession"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushPermissionIsDeclaredAndUsed() throws Exception {
        PackageManager pm = activity.getPackageManager();
        // Manifest is the app's generated class in this package. getPermissionInfo throws
        // NameNotFoundException when the permission is not declared, hence the throws clause.
        PermissionInfo info = pm.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0);
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, info.protectionLevel);
        String[] used = pm.getPackageInfo(activity.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(used).contains(Manifest.permission.C2D_MESSAGE));
    }
}

/*
 * Exercises Util's static helpers under Robolectric: size and time formatting, tap detection,
 * network type, window and system UI flags, brightness, keyboard and focus, finding and starting
 * activities, the foreground check, and resource and view lookup. Platform state is set up through
 * Robolectric shadows before each call, then read back from the activity's window, its decor view
 * or the shadows.
 */
package com.alvotix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowViewConfiguration;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void formatsSizesAndTimes() {
        // Each size picks its own unit and precision: 1536 bytes is 1.5 KB with one decimal, 150
        // KB and 150 MB drop the decimal, 5 MB keeps one, and GB keeps two.
        assertEquals("500B", Util.SizeFormat(500));
        assertEquals("1.5KB", Util.SizeFormat(1536));
        assertEquals("150KB", Util.SizeFormat(150 * 1024));
        assertEquals("5.0MB", Util.SizeFormat(5 * 1024 * 1024));
        assertEquals("150MB", Util.SizeFormat(150 * 1024 * 1024));
        assertEquals("2.00GB", Util.SizeFormat(2L * 1024 * 1024 * 1024));
        // Times are given in seconds: 3725 is 1 h 2 min 5 s, and under an hour the hour part is
        // left out.
        assertEquals("1:02:05", Util.stringForTime(3725));
        assertEquals("02:05", Util.stringForTime(125));
    }

    @Test
    public void tellsATapFromADrag() {
        // isClick keeps the last down position between calls, so these events must come in this
        // order; the down event itself returns false.
        assertFalse(Util.isClick(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0)));
        // An up 40 px right of and 30 px below the down still counts as a tap.
        assertTrue(Util.isClick(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 140, 130, 0)));
        Util.isClick(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // After a down, a move and then an up 50 px away, neither the move nor the up counts as a
        // tap.
        assertFalse(Util.isClick(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 101, 101, 0)));
        assertFalse(Util.isClick(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, 100, 0)));
    }

    @Test
    public void readsNetworkTypeFromTransports() {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // With both Wi-Fi and cellular transports the result is Wi-Fi; cellular alone gives
        // mobile, and any other transport gives -1.
        assertEquals(ConnectivityManager.TYPE_WIFI, networkType(manager, NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_CELLULAR));
        assertEquals(ConnectivityManager.TYPE_MOBILE, networkType(manager, NetworkCapabilities.TRANSPORT_CELLULAR));
        assertEquals(-1, networkType(manager, NetworkCapabilities.TRANSPORT_BLUETOOTH));
        // No capabilities at all for the active network also gives -1.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), null);
        assertEquals(-1, Util.getNetworkType(app));
    }

    private int networkType(ConnectivityManager manager, int... transports) {
        // Replaces the active network's capabilities with a set holding only the given transports,
        // then reads the type back.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        for (int transport : transports) shadowOf(capabilities).addTransportType(transport);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        return Util.getNetworkType(app);
    }

    @Test
    public void controlsScreenBarsKeysAndOrientation() {
        int statusBar = app.getResources().getIdentifier("status_bar_height", "dimen", "android");
        assertEquals(app.getResources().getDimensionPixelSize(statusBar), Util.getStatusBarHeight(activity));
        // A permanent menu key means there is no navigation bar, so its height reads 0.
        ShadowViewConfiguration.setHasPermanentMenuKey(false);
        assertTrue(Util.getNavigationBarHeight(activity) > 0);
        ShadowViewConfiguration.setHasPermanentMenuKey(true);
        assertEquals(0, Util.getNavigationBarHeight(activity));

        Util.hideStatusBar(activity);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        Util.showStatusBar(activity);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View decor = activity.getWindow().getDecorView();
        // LOW_PROFILE is set first to show that hiding and showing the virtual keys change only
        // their own flags; hideVirtualKey also reaches the activity through a ContextWrapper.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        Util.hideVirtualKey(new ContextWrapper(activity));
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        Util.showVirtualKey(activity);
        assertEquals(View.SYSTEM_UI_FLAG_LOW_PROFILE, decor.getSystemUiVisibility());

        Util.setScreenOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertSame(app.getResources().getDisplayMetrics(), Util.getAppMetrics(app));
        assertTrue(Util.getScreenMetrics(app).widthPixels > 0);
        float density = app.getResources().getDisplayMetrics().density;
        // dip2px rounds half up: at density 1.0, 10.3 + 0.5 = 10.8 truncates to 10, and at 2.0,
        // 21.1 gives 21.
        assertEquals((int) (10.3f * density + 0.5f), Util.dip2px(app, 10.3f));
    }

    @Test
    public void readsAndSetsBrightness() {
        // setBrightness sets the window brightness to value / 255, so 128 gives about 0.502, and
        // getBrightness reads it back as 128.
        Util.setBrightness(activity, 128);
        assertEquals(128 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.0001f);
        assertEquals(128, Util.getBrightness(activity));

        // -255 / 255 is -1, the window's no-override value, so getBrightness falls back to the
        // system setting scaled into 0..255; with a maximum of 1023, 511 * 255 / 1023 = 127.
        Util.setBrightness(activity, -255);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, Util.getBrightnessMax() / 2);
        assertEquals(Util.getBrightnessMax() / 2 * 255 / Util.getBrightnessMax(), Util.getBrightness(activity));
    }

    @Test
    public void brightnessFallsBackTo125() {
        // A setting above the maximum, or one that is not a number, gives the default of 125.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, Util.getBrightnessMax() + 1);
        assertEquals(125, Util.getDefaultBrightness(app));
        Settings.System.putString(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, "bright");
        assertEquals(125, Util.getDefaultBrightness(app));
    }

    @Test
    public void hidesKeyboardAndTakesFocus() {
        FrameLayout layout = new FrameLayout(activity);
        EditText edit = new EditText(activity);
        layout.addView(edit);
        activity.setContentView(layout);
        edit.requestFocus();
        shadowOf(activity).setCurrentFocus(edit);
        InputMethodManager manager = activity.getSystemService(InputMethodManager.class);
        manager.showSoftInput(edit, 0);
        assertTrue(shadowOf(manager).isSoftInputVisible());

        // requestFocus hides the keyboard and moves focus to the layout, which must take focus
        // before its children to get it.
        Util.requestFocus(layout);
        assertFalse(shadowOf(manager).isSoftInputVisible());
        assertTrue(layout.isFocused());
        assertEquals(ViewGroup.FOCUS_BEFORE_DESCENDANTS, layout.getDescendantFocusability());
    }

    @Test
    public void findsStartsAndWatchesActivities() {
        // Nested wrappers are unwrapped down to the activity; the application context holds none,
        // so the result is null.
        assertSame(activity, Util.scanForActivity(new ContextWrapper(new ContextWrapper(activity))));
        assertNull(Util.scanForActivity(app));

        Util.startActivity(app, activity);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity.class.getName(), intent.getComponent().getClassName());
        // NEW_TASK is required when an activity is started from a non-activity context such as the
        // application.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());

        ActivityManager manager = app.getSystemService(ActivityManager.class);
        shadowOf(manager).setProcesses(Arrays.asList(process(app.getPackageName() + ":remote", ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND),
                process(app.getPackageName(), ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)));
        // Only a process whose name equals the package name counts, so a foreground ":remote"
        // process does not.
        assertFalse(Util.isAppForeground(app));
        shadowOf(manager).setProcesses(Arrays.asList(process(app.getPackageName(), ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)));
        assertTrue(Util.isAppForeground(app));
    }

    private static ActivityManager.RunningAppProcessInfo process(String name, int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = name;
        info.importance = importance;
        return info;
    }

    @Test
    public void resolvesResourcesAndViews() {
        // A missing resource gives 0 instead of throwing.
        assertNotEquals(0, Util.getResourcesIndex(app, "clip", "raw"));
        assertEquals(0, Util.getResourcesIndex(app, "missing", "raw"));
        assertEquals(0xFF2196F3, Util.getResourcesColor(app, Util.getResourcesIndex(app, "ctl_fore", "color")));

        FrameLayout parent = new FrameLayout(app);
        View child = new View(app);
        parent.addView(child);
        Util.clearParent(child);
        assertNull(child.getParent());
        assertEquals(0, parent.getChildCount());

        // A view is returned as is, another object yields the view its getView method returns, and
        // an object without that method gives null.
        assertSame(child, Util.getView(child));
        assertSame(child, Util.getView(new Holder(child)));
        assertNull(Util.getView("no view"));
    }

    /**
     * Has a public getView, the method that Util.getView is expected to call on objects that are
     * not views.
     */
    public static class Holder {
        private final View view;

        Holder(View view) {
            this.view = view;
        }

        public View getView() {
            return view;
        }
    }
}

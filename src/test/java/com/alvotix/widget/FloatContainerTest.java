/*
 * Robolectric tests that pin down how FloatContainer sizes, shows, drags, pinches and snaps a
 * plain View in its own window. Each test gets a fresh activity, a 1080 by 1920 display and a new
 * container. It sizes the container with countRawSize, shows it, then feeds synthetic MotionEvents
 * straight into onTouch and reads layoutParams and animator directly. Animations run on the main
 * looper, so settle must be called before checking where a slide or snap ends.
 */
package com.alvotix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.alvotix.utils.RS;
import com.alvotix.utils.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatContainerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final DisplayMetrics dm = new DisplayMetrics();
    private View content;
    private FloatContainer container;

    @Before
    public void setUp() {
        // RS.init comes first so that resources read through RS, such as RS.color.ctl_fore below,
        // resolve against this activity.
        RS.init(activity);
        dm.widthPixels = 1080;
        dm.heightPixels = 1920;
        content = new View(activity);
        container = new FloatContainer(content);
    }

    @Test
    public void canFloatWithPermissionOrAsksForIt() {
        // With overlay permission granted, canFloat must answer true without raising any dialog.
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(FloatContainer.canFloat(activity));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(FloatContainer.canFloat(activity));
        // Without permission it answers false and shows a dialog whose two buttons both take the
        // ctl_fore colour.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        int fore = activity.getColor(RS.color.ctl_fore);
        assertEquals(fore, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor());
        assertEquals(fore, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getCurrentTextColor());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the click posted before the started activity is
        // read; the intent must open overlay settings for this package.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
    }

    @Test
    public void showsSlidesInAndDismisses() {
        // Worked size: height 300 at 16/9 gives width 533.33, kept as 533, and maxWidth 1040 is
        // the 1080 display width less the 20 margin on each side.
        container.countRawSize(dm, 300, 16f / 9, 20).setRawOffset(-100.7f, 50);
        assertEquals(533, container.getRawWidth());
        assertEquals(300, container.getRawHeight());
        assertEquals(1040, container.maxWidth, 0);

        container.show();
        assertTrue(container.isShowing());
        assertSame(container, content.getParent());
        // Right after show, the -100.7 offset is expected truncated to -100; once the slide-in
        // settles, x reaches 20, the margin, while y keeps 50.
        assertEquals(-100, container.layoutParams.x);
        assertTrue(windowViews().contains(container));
        settle();
        assertEquals(20, container.layoutParams.x);
        assertEquals(50, container.layoutParams.y);

        container.dismiss();
        assertFalse(container.isShowing());
        assertNull(content.getParent());
        assertFalse(windowViews().contains(container));
    }

    @Test
    public void dragsPinchesAndSnapsBack() {
        container.countRawSize(dm, 300, 16f / 9, 20).setRawOffset(100, 100).setScaleRatio(1).setAnimatorDuration(200);
        container.show();

        // The 2 by 3 pixel move must leave x alone, while the move to 1500,600 adds its full 1000
        // by 100 delta to the 100,100 offset.
        container.onTouch(touch(MotionEvent.ACTION_DOWN, 500, 500));
        container.onTouch(touch(MotionEvent.ACTION_MOVE, 502, 503));
        assertEquals(100, container.layoutParams.x);
        container.onTouch(touch(MotionEvent.ACTION_MOVE, 1500, 600));
        assertEquals(1100, container.layoutParams.x);
        assertEquals(200, container.layoutParams.y);

        // Spreading two fingers from 100 to 300 apart gives height 500 and width 889 (500 times
        // 16/9). x falls from 1100 to 922, half the 356 width gain, so the window grows about its
        // centre. A one-finger move after the pinch must not drag it.
        container.onTouch(pinch(MotionEvent.ACTION_POINTER_DOWN, 100));
        container.onTouch(pinch(MotionEvent.ACTION_MOVE, 300));
        assertEquals(500, container.layoutParams.height);
        assertEquals(889, container.layoutParams.width);
        assertEquals(922, container.layoutParams.x);
        container.onTouch(touch(MotionEvent.ACTION_MOVE, 1600, 600));
        assertEquals(922, container.layoutParams.x);

        // Lifting starts an animator. Once settled, width stays 889, x becomes 171 (1080 less 889
        // less the 20 margin) and the animator field is cleared.
        container.onTouch(touch(MotionEvent.ACTION_UP, 1600, 600));
        assertNotNull(container.animator);
        settle();
        assertEquals(889, container.layoutParams.width);
        assertEquals(171, container.layoutParams.x);
        assertNull(container.animator);

        // A ratio of 1 applied through flushRatio must make the window square.
        container.countRawSize(dm, 300, 1, 20).flushRatio();
        assertEquals(container.layoutParams.width, container.layoutParams.height);
    }

    @Test
    public void snapsToRawSizeAndSkipsAnimationWithoutDuration() {
        // With duration 0, a pinch from 300 to 200 apart scales height 300 to 200, and lifting
        // neither creates an animator nor restores the size. Once duration is 100, the next lift
        // animates back to the raw 300 by 533.
        container.countRawSize(dm, 300, 16f / 9, 20).setRawOffset(100, 100).setScaleRatio(1).setAnimatorDuration(0);
        container.show();
        container.onTouch(touch(MotionEvent.ACTION_DOWN, 500, 500));
        container.onTouch(pinch(MotionEvent.ACTION_POINTER_DOWN, 300));
        container.onTouch(pinch(MotionEvent.ACTION_MOVE, 200));
        assertEquals(200, container.layoutParams.height);
        container.onTouch(touch(MotionEvent.ACTION_UP, 500, 500));
        assertNull(container.animator);
        assertEquals(200, container.layoutParams.height);

        container.setAnimatorDuration(100);
        container.onTouch(touch(MotionEvent.ACTION_UP, 500, 500));
        settle();
        assertEquals(300, container.layoutParams.height);
        assertEquals(533, container.layoutParams.width);
    }

    /**
     * Views the shadowed window manager holds, to check that show adds the container and dismiss
     * removes it.
     */
    private List<View> windowViews() {
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(WindowManager.class))).getViews();
    }

    /**
     * One second of looper time, longer than the 200 and 100 millisecond durations set here, so
     * every animation has ended.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /** Two fingers on a horizontal line, distance apart. */
    private static MotionEvent pinch(int action, float distance) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 500;
        coords[1].x = 500 + distance;
        // Pointer index 1 goes into the action bits so POINTER_DOWN names the second finger; both
        // fingers sit at y 0, so their distance is the x gap.
        int masked = action == MotionEvent.ACTION_POINTER_DOWN ? action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : action;
        return MotionEvent.obtain(0, 0, masked, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}

/*
 * Hosts a content view inside its own overlay window, which the user can drag with one finger and
 * resize with two. countRawSize must run before show, because it sets the starting size, the
 * screen limits and the aspect ratio that show, applyScale and animateToBounds all read. Each size
 * or position change is written into the one shared layoutParams and pushed to the window manager
 * through updateLayout. That happens either directly during touches or frame by frame from a
 * ValueAnimator through LayoutUpdateListener. When a gesture ends, animateToBounds moves and
 * resizes the window back inside the screen, and AnimatorEndListener releases the finished
 * animator.
 */
package com.alvotix.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alvotix.utils.RS;
import com.alvotix.utils.Util;

import java.util.ArrayList;
import java.util.List;

import app.strings.encoded.StringDecryptor2;

public class FloatContainer extends FrameLayout {
    /**
     * Touch states are DRAG while one finger is down, SCALE after a second finger lands, and NONE
     * once the gesture ends. Only NONE lets flushRatio snap the window back into bounds.
     */
    public static final int MODE_DRAG = 1;
    public static final int MODE_NONE = 0;
    public static final int MODE_SCALE = 2;

    /**
     * True from the moment show adds the window until dismiss removes it. updateLayout and the
     * guards in show and dismiss depend on it.
     */
    public boolean attached;
    /**
     * Holds the animator that is running now, or null. AnimatorEndListener clears it when that
     * animator ends or is cancelled.
     */
    public ValueAnimator animator;
    public int animatorDuration;
    public final LayoutUpdateListener updateListener;
    public final AnimatorEndListener animatorListener;

    /**
     * Width divided by height, set by countRawSize. A value above 1 means a wide window.
     */
    public float aspectRatio;
    public final View contentView;
    /**
     * Gap kept at the left and right screen edges; it is also subtracted once from the height
     * limit.
     */
    public float edgeMargin;
    /**
     * Spread between the two fingers when the last scale step was applied, so small changes add up
     * until they pass the threshold.
     */
    public double lastDistance;
    public final WindowManager.LayoutParams layoutParams;
    /**
     * Screen height minus edgeMargin, the largest height the window may settle at.
     */
    public float maxHeight;
    /**
     * Screen width minus edgeMargin on both sides.
     */
    public float maxWidth;

    /**
     * Starting size from countRawSize, already fitted into the screen limits. animateToBounds
     * never lets the window settle below it.
     */
    public float rawHeight;

    /**
     * Starting position given to setRawOffset, cut to whole pixels. show clamps it onto the
     * screen.
     */
    public float rawOffsetX;
    public float rawOffsetY;
    public float rawWidth;
    /**
     * Multiplier from a change in finger spread to a change in size. Zero or below turns pinch
     * scaling off.
     */
    public float scaleRatio;
    public int touchMode;
    /**
     * Raw screen coordinates of the last drag point that was applied.
     */
    public float touchLastX;
    public float touchLastY;
    public final WindowManager windowManager;

    public FloatContainer(View contentView) {
        super(contentView.getContext());
        updateListener = new LayoutUpdateListener();
        animatorListener = new AnimatorEndListener();
        touchMode = MODE_NONE;
        scaleRatio = 1;
        animatorDuration = 300;
        // The returned system service is cast to WindowManager and used to add, update and remove
        // this view's window.
        windowManager = (WindowManager) getContext().getSystemService(StringDecryptor2.decryptString062());
        layoutParams = new WindowManager.LayoutParams();
        // Picks the overlay window type by API level: application overlay from O, system alert
        // from N_MR1 up to O and below KITKAT, and a toast window in between.
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ?
                        WindowManager.LayoutParams.TYPE_SYSTEM_ALERT : WindowManager.LayoutParams.TYPE_TOAST;
        // Top-left gravity makes layoutParams.x and y plain pixel offsets from the screen's
        // top-left corner.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        // Touches outside the window go to the windows behind it, the window never takes key
        // focus, and it may extend past the screen edges.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Turns off the system window animation, so all movement comes from this class's own
        // animator.
        layoutParams.windowAnimations = 0;
        this.contentView = contentView;
    }

    /**
     * Straight-line distance between the first two pointers. Both callers check for exactly two
     * pointers first, since getX(1) needs a second one.
     */
    private double getDistance(MotionEvent event) {
        float deltaX = event.getX(0) - event.getX(1);
        float deltaY = event.getY(0) - event.getY(1);
        return Math.sqrt((deltaX * deltaX) + (deltaY * deltaY));
    }

    private void cancelAnimation() {
        // cancel() also fires onAnimationEnd, so AnimatorEndListener clears the field right after.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    // Grows or shrinks the window by delta around its center, keeping the aspect ratio.
    private void applyScale(double delta) {
        // The shorter side plus delta becomes the new short side. Example: a 200x100 window with
        // aspectRatio 2 and delta 10 gets a short side of 110, so width 220 and height 110.
        double width = (Math.min(layoutParams.width, layoutParams.height) + delta);
        double height = width;

        if (aspectRatio > 1) {
            width = aspectRatio * width;
        } else {
            height = width / aspectRatio;
        }

        // Half of the size change is taken from the position so the center stays put. With the
        // numbers above, x moves by -10 and y by -5.
        layoutParams.x = (int) (layoutParams.x + Math.round((layoutParams.width - width) * 0.5));
        layoutParams.y = (int) (layoutParams.y + Math.round((layoutParams.height - height) * 0.5));

        layoutParams.width = (int) Math.round(width);
        layoutParams.height = (int) Math.round(height);
        updateLayout();
    }

    private void animateValues(PropertyValuesHolder... values) {
        if (animatorDuration > 0) {
            // The animator has no target object; LayoutUpdateListener reads the animated values by
            // name on each frame. With a duration of 0 or less nothing is animated and
            // layoutParams keep their current values.
            animator = ObjectAnimator.ofPropertyValuesHolder(values);
            animator.addUpdateListener(updateListener);
            animator.addListener(animatorListener);
            animator.setDuration(animatorDuration).start();
        }
    }

    // Keeps at least the raw size, fits the window into the screen and animates to the result.
    private void animateToBounds() {
        float targetWidth;
        float targetHeight;
        float targetX;
        float targetY;

        // If either side fell below the starting size, both sides go back to the starting size
        // instead of being scaled up.
        if (layoutParams.width < rawWidth || layoutParams.height < rawHeight) {
            targetWidth = rawWidth;
            targetHeight = rawHeight;
        } else {
            targetWidth = layoutParams.width;
            targetHeight = layoutParams.height;

            // Width is clamped first and height follows the ratio. Height is then checked again,
            // since a tall ratio can still overflow after the width fit.
            if (targetWidth > maxWidth) {
                targetWidth = maxWidth;
                targetHeight = targetWidth / aspectRatio;
            }

            if (targetHeight > maxHeight) {
                targetHeight = maxHeight;
                targetWidth = targetHeight * aspectRatio;
            }
        }

        // The resize keeps the window's center where it was.
        targetX = layoutParams.x + (layoutParams.width - targetWidth) * 0.5F;
        targetY = layoutParams.y + (layoutParams.height - targetHeight) * 0.5F;

        // These limits keep the right and bottom edges edgeMargin from the screen edge. On a
        // 1080-pixel-wide screen with margin 20 and width 600, maxWidth is 1040 and maxX is 460,
        // which leaves the right edge at 1060.
        float maxX = maxWidth - targetWidth + edgeMargin;
        float maxY = maxHeight - targetHeight;

        if (targetX < edgeMargin) {
            targetX = edgeMargin;
        } else if (targetX > maxX) {
            targetX = maxX;
        }

        // The top edge may touch the screen top; only the bottom keeps a margin.
        if (targetY < 0) {
            targetY = 0;
        } else if (targetY > maxY) {
            targetY = maxY;
        }

        List<PropertyValuesHolder> list = new ArrayList<>();

        // Only pairs that changed are animated, so a pure move keeps size values out of the
        // animator.
        if (layoutParams.width != targetWidth || layoutParams.height != targetHeight) {
            list.add(PropertyValuesHolder.ofInt(StringDecryptor2.stringConstant12(), layoutParams.width, (int) targetWidth));
            list.add(PropertyValuesHolder.ofInt(StringDecryptor2.fetchString31(), layoutParams.height, (int) targetHeight));
        }

        if (layoutParams.x != targetX || layoutParams.y != targetY) {
            list.add(PropertyValuesHolder.ofInt(StringDecryptor2.decodeString268(), layoutParams.x, (int) targetX));
            list.add(PropertyValuesHolder.ofInt(StringDecryptor2.getDecryptedString246(), layoutParams.y, (int) targetY));
        }

        // Nothing is animated when the window already fits.
        if (!list.isEmpty()) {
            animateValues(list.toArray(new PropertyValuesHolder[0]));
        }
    }

    private void updateLayout() {
        // Before show or after dismiss, changes stay only in layoutParams. show applies them when
        // it adds the window.
        if (attached) {
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    public static boolean canFloat(final Context context) {
        // Overlay permission exists only from M. Below that, or when it is already granted, the
        // answer is true right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Settings.canDrawOverlays(context)) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog)
                            .setMessage(StringDecryptor2.decodeString2617())
                            .setNegativeButton(StringDecryptor2.getText34(), null);

            DialogInterface.OnClickListener listener =
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Starts an activity with an intent built from a decoded action and a
                            // URI that ends with this app's package name.
                            Uri uri = Uri.parse(StringDecryptor2.decryptString22() + context.getPackageName());
                            String action = StringDecryptor2.fetchString12();
                            Intent intent = new Intent(action, uri);
                            // NEW_TASK lets startActivity work from a context that is not an
                            // Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    };

            AlertDialog dialog = builder.setPositiveButton(StringDecryptor2.decryptString3315(), listener).create();
            // Button colors are set after show because the dialog's buttons exist only once it is
            // shown.
            dialog.show();
            int color = context.getColor(RS.color.ctl_fore);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color);
            // Returns false at once; the user's choice in the dialog does not change this result,
            // so callers must check again later.
            return false;
        } else {
            return true;
        }
    }

    /**
     * defWidth is the length of the shorter side: with aspectRatio 2 and defWidth 300 the size is
     * 600x300, and with 0.5 it is 300x600. The size is then fitted into the screen limits in the
     * same order animateToBounds uses.
     */
    public FloatContainer countRawSize(DisplayMetrics dm, float defWidth, float aspectRatio, float edgeMargin) {
        float width;
        float height;

        if (aspectRatio > 1) {
            width = defWidth;
            height = width;
            width *= aspectRatio;
        } else {
            height = defWidth / aspectRatio;
            width = defWidth;
        }

        // The width limit subtracts the margin on both sides; the height limit subtracts it only
        // once.
        float maxWidth = dm.widthPixels - 2 * edgeMargin;
        this.maxWidth = maxWidth;
        float maxHeight = dm.heightPixels - edgeMargin;
        this.maxHeight = maxHeight;

        if (width > maxWidth) {
            width = maxWidth;
            height = width / aspectRatio;
        }

        if (height > maxHeight) {
            height = maxHeight;
            width = height * aspectRatio;
        }

        rawWidth = width;
        rawHeight = height;

        this.aspectRatio = aspectRatio;
        this.edgeMargin = edgeMargin;
        // Returns this so the call can be chained with the setters before show.
        return this;
    }

    public void dismiss() {
        // Calling dismiss again, or before show, does nothing.
        if (!attached) {
            return;
        }

        // The content view is detached so a later show can add it again.
        removeView(contentView);
        // A running animator is not cancelled here, but its later frames are dropped by the
        // attached check in updateLayout.
        windowManager.removeView(this);
        attached = false;
    }

    public void flushRatio() {
        // Reshapes the window to the current aspectRatio around its center, keeping its shorter
        // side. A 200x200 window with ratio 2 becomes 400x200, and x shifts by -100. The window is
        // animated back into bounds only when no finger is down.
        applyScale(0);

        if (touchMode == MODE_NONE) {
            animateToBounds();
        }
    }

    public int getRawHeight() {
        return (int) rawHeight;
    }

    public int getRawWidth() {
        return (int) rawWidth;
    }

    public boolean isShowing() {
        return attached;
    }

    /**
     * Drag uses raw screen coordinates because the window moves under the finger, which would
     * shift view-relative ones.
     */
    public void onTouch(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchMode = MODE_DRAG;
                // A running snap animation is stopped so it does not overwrite where the finger
                // puts the window.
                cancelAnimation();
                touchLastX = event.getRawX();
                touchLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts scaling; a third or later finger leaves the mode
                // and the baseline as they are.
                if (event.getPointerCount() == 2) {
                    touchMode = MODE_SCALE;
                    lastDistance = getDistance(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (scaleRatio > 0 && event.getPointerCount() == 2) {
                    double distance = getDistance(event);
                    double range = distance - lastDistance;

                    // Spread changes under 5 pixels are ignored without moving the baseline, so
                    // slow pinches add up until they pass it.
                    if (Math.abs(range) >= 5) {
                        applyScale(range * scaleRatio);
                        lastDistance = distance;
                    }
                } else if (event.getPointerCount() == 1) {
                    float x = event.getRawX();
                    float y = event.getRawY();
                    float dx = x - touchLastX;
                    float dy = y - touchLastY;

                    // After a pinch the last drag point is stale, so the first one-finger move
                    // only resets it instead of jumping the window.
                    if (touchMode == MODE_SCALE) {
                        touchMode = MODE_DRAG;
                    } else if (Math.abs(dx) >= 5 || Math.abs(dy) >= 5) {
                        layoutParams.x = (int) (layoutParams.x + dx);
                        layoutParams.y = (int) (layoutParams.y + dy);
                        updateLayout();
                    } else {
                        // A move under 5 pixels on both axes keeps the old point, so small steps
                        // add up.
                        break;
                    }

                    touchLastX = x;
                    touchLastY = y;
                }
                break;

            case MotionEvent.ACTION_UP:
                // touchMode is set to NONE before animateToBounds so that a later flushRatio can
                // snap the window too.
                touchMode = MODE_NONE;
                animateToBounds();
                break;
        }
    }

    /**
     * A value of zero or below turns off all later animations.
     */
    public FloatContainer setAnimatorDuration(int duration) {
        animatorDuration = duration;
        return this;
    }

    public FloatContainer setRawOffset(float offsetX, float offsetY) {
        // Offsets are cut to whole pixels and take effect at the next show.
        rawOffsetX = (int) offsetX;
        rawOffsetY = (int) offsetY;
        return this;
    }

    public FloatContainer setScaleRatio(float ratio) {
        scaleRatio = ratio;
        return this;
    }

    public void show() {
        if (attached) {
            return;
        }

        // Each show starts from the raw size and offset, not from where the window was left.
        layoutParams.width = (int) rawWidth;
        layoutParams.height = (int) rawHeight;

        layoutParams.x = (int) rawOffsetX;
        layoutParams.y = (int) rawOffsetY;

        // addView throws if the child still has a parent, so the content goes through
        // Util.clearParent first.
        Util.clearParent(contentView);
        addView(contentView, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        // The window is added before attached is set; from then on updateLayout reaches it.
        windowManager.addView(this, layoutParams);
        attached = true;

        float x = rawOffsetX;
        float y = rawOffsetY;

        // Uses the same limits as animateToBounds, applied to the starting offset. The window
        // first appears at that offset and then slides onto the screen.
        float maxX = maxWidth - rawWidth + edgeMargin;
        float maxY = maxHeight - rawHeight;

        if (x < edgeMargin) {
            x = edgeMargin;
        } else if (x > maxX) {
            x = maxX;
        }

        if (y < 0) {
            y = 0;
        } else if (y > maxY) {
            y = maxY;
        }

        if (rawOffsetX != x || rawOffsetY != y) {
            animateValues(PropertyValuesHolder.ofInt(StringDecryptor2.getString214(), layoutParams.x, (int) x),
                    PropertyValuesHolder.ofInt(StringDecryptor2.fetchString16(), layoutParams.y, (int) y));
        }
    }

    /**
     * Copies each pair of animated values into layoutParams only when both are present.
     * getAnimatedValue returns null for a name the animator lacks, so a move-only animation leaves
     * the size alone.
     */
    public class LayoutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Object width = animation.getAnimatedValue(StringDecryptor2.decodeString215());
            Object height = animation.getAnimatedValue(StringDecryptor2.decryptString311());

            if (width != null && height != null) {
                // The casts to Integer match the ofInt holders that create these values.
                layoutParams.width = (Integer) width;
                layoutParams.height = (Integer) height;
            }

            Object x = animation.getAnimatedValue(StringDecryptor2.getString473());
            Object y = animation.getAnimatedValue(StringDecryptor2.decodeString3217());

            if (x != null && y != null) {
                layoutParams.x = (Integer) x;
                layoutParams.y = (Integer) y;
            }

            updateLayout();
        }
    }

    /**
     * Frees the animator that just ended so its listeners do not stay attached.
     */
    public class AnimatorEndListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            // onAnimationEnd also runs after cancel(). Clearing the field here makes
            // cancelAnimation() a no-op until the next animation; an animator that a newer one
            // has replaced leaves the field alone.
            if (animator == animation) {
                animator.removeAllUpdateListeners();
                animator.removeAllListeners();
                animator = null;
            }
        }
    }
}

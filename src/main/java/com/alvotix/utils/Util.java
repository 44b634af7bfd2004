/*
 * Static helpers for an Android app that format byte sizes and durations, read network type,
 * screen metrics and bar heights, and change focus, orientation, brightness and system bar
 * visibility for the Activity behind a Context. Most window and display helpers first unwrap the
 * Context through scanForActivity. Two pieces of static state are shared across calls: the
 * touch-down point kept by isClick, and the system UI flags saved by hideVirtualKey and restored
 * by showVirtualKey. Format patterns and lookup names come from StringDecryptor.
 */
package com.alvotix.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Method;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import app.strings.StringDecryptor;

public class Util {
    /**
     * Picks the largest binary unit the size reaches and formats with the matching StringDecryptor
     * pattern; MB and KB values above 100 use a separate pattern. For example, 5242880 gives 5.0
     * with the small MB pattern, and 1536 gives 1.5 with the small KB pattern. The 1024 * 1024 *
     * 1024 product still fits in an int, so the threshold does not overflow.
     */
    public static String SizeFormat(long size) {
        String text;
        if (size >= 1024 * 1024 * 1024) {
            text = String.format(Locale.CHINA, StringDecryptor.gigabyteFormat(), (float) size / (1024 * 1024 * 1024));
        } else if (size >= 1024 * 1024) {
            float temp = (float) size / (1024 * 1024);
            if (temp > 100) {
                text = String.format(Locale.CHINA, StringDecryptor.megabyteFormatLarge(), temp);
            } else {
                text = String.format(Locale.CHINA, StringDecryptor.megabyteFormatSmall(), temp);
            }
        } else if (size >= 1024) {
            float temp = (float) size / 1024;
            if (temp > 100) {
                text = String.format(Locale.CHINA, StringDecryptor.kilobyteFormatLarge(), temp);
            } else {
                text = String.format(Locale.CHINA, StringDecryptor.kilobyteFormatSmall(), temp);
            }
        } else {
            text = String.format(Locale.CHINA, StringDecryptor.byteFormat(), size);
        }
        return text;
    }

    public static void startActivity(Context cxt, Activity cls) {
        // The Intent targets the runtime class of the given Activity instance, not the instance
        // itself.
        Intent intent = new Intent(cxt, cls.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        cxt.startActivity(intent);
    }

    /**
     * Touch-down point recorded by isClick and shared by every caller, so two views tracking
     * touches at once would overwrite each other's start point.
     */
    public static int downX = 0, downY = 0;

    /**
     * Needs the ACTION_DOWN of a gesture before its ACTION_UP, because the UP is measured against
     * the stored down point. Only an UP within 50 pixels on each axis returns true. For example,
     * down at (100, 200) and up at (130, 240) gives offsets of 30 and 40, which counts as a click;
     * every other action returns false.
     */
    public static boolean isClick(MotionEvent event) {
        boolean isClick = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();

                break;
            case MotionEvent.ACTION_UP:
                float x = Math.abs(event.getX() - downX);
                float y = Math.abs(event.getY() - downY);
                if (x < 50 && y < 50)
                    isClick = true;
                break;
        }
        return isClick;
    }

    public static int getNetworkType(Context context) {
        // -1 is returned when there is no service, no active network, a transport other than Wi-Fi
        // or cellular, or an exception.
        int netType = -1;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecryptor.connectivityServiceName());
        if (connectivityManager == null) {
            return netType;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Network network = connectivityManager.getActiveNetwork();
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                if (capabilities != null) {
                    // Wi-Fi is tested first, so a network that reports both transports counts as
                    // TYPE_WIFI.
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        netType = ConnectivityManager.TYPE_WIFI;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        netType = ConnectivityManager.TYPE_MOBILE;
                    }
                }
            } else {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        netType = ConnectivityManager.TYPE_WIFI;
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        netType = ConnectivityManager.TYPE_MOBILE;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netType;
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier(StringDecryptor.statusBarHeightResName(),
                StringDecryptor.statusBarHeightResType(),
                StringDecryptor.statusBarHeightResPackage());

        return context.getResources().getDimensionPixelSize(resourceId);
    }

    public static int getNavigationBarHeight(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();//如果有物理键高度设置为0
        int resourceId = context.getResources().getIdentifier(StringDecryptor.navigationBarHeightResName(), StringDecryptor.navigationBarHeightResType(), StringDecryptor.navigationBarHeightResPackage());
        // Returns 0 when the dimension is not found (id 0) or the device has a permanent menu key.
        return resourceId > 0 && !hasMenuKey? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void hideSoftInputMethod(Context context) {
        Activity activity = scanForActivity(context);
        View focusView = activity.getCurrentFocus();
        // The keyboard is only hidden when the focused view is an EditText.
        if (focusView instanceof EditText) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(StringDecryptor.inputMethodServiceName());
            inputMethodManager.hideSoftInputFromWindow(focusView.getApplicationWindowToken(), 0);
        }
    }

    public static void requestFocus(ViewGroup layout) {
        Context context = layout.getContext();
        hideSoftInputMethod(context);
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        // FOCUS_BEFORE_DESCENDANTS lets the layout take focus ahead of its children, which pulls
        // focus off an EditText inside it.
        layout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        layout.requestFocus();
    }

    public static void setScreenOrientation(Context context, int orientation) {
        Activity activity = scanForActivity(context);
        activity.setRequestedOrientation(orientation);
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it finds an Activity. It returns
     * null when the chain ends in a Context that is neither an Activity nor a wrapper.
     */
    public static Activity scanForActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            return scanForActivity(baseContext);
        }

        return null;
    }

    /**
     * Holds the decor view flags that were in place before hideVirtualKey ran, so showVirtualKey
     * can put them back. It starts at 0, so a show with no earlier hide restores 0. A second hide
     * in a row saves the immersive flags over the original value.
     */
    public static int savedSystemUiVisibility = 0;

    public static void hideStatusBar(Context context) {
        Window window = scanForActivity(context).getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showStatusBar(Context context) {
        Window window = scanForActivity(context).getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideVirtualKey(Context context) {
        //上面是隐藏状态栏的，这里是隐藏虚拟按键
        View decorView = scanForActivity(context).getWindow().getDecorView();
        savedSystemUiVisibility = decorView.getSystemUiVisibility();

        // Sticky immersive mode hides both the navigation and status bars, and the LAYOUT flags
        // keep content laid out as if the bars were absent, so it does not jump when they appear.
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }

    public static void showVirtualKey(Context context) {
        View decorView = scanForActivity(context).getWindow().getDecorView();

        decorView.setSystemUiVisibility(savedSystemUiVisibility);
    }

    /**
     * Returns the metrics from the app's Resources, while getScreenMetrics below reads them from
     * the default display through WindowManager.
     */
    public static DisplayMetrics getAppMetrics(Context context) {
        Resources resources = context.getResources();
        return resources.getDisplayMetrics();
    }

    public static DisplayMetrics getScreenMetrics(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecryptor.windowServiceName());
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics;
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecryptor.activityServiceName());
        if (activityManager == null) return false;
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only a process whose name equals the package name counts, so other processes of the
            // app are ignored.
            if (appProcess.processName.equals(context.getPackageName())
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static int dip2px(Context context, float dpValue) {
        //	设备密度
        float scale = context.getResources().getDisplayMetrics().density;
        //	加0.5f为了四舍五入
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 普通方式获取当前亮度
     */
    public static int getBrightness(Context context) {
        int result = 125;
        // A window value in 0 to 1 is scaled to 0 to 255 (0.5 gives 127). Any other value, such as
        // a negative one meaning no override, falls back to the system setting.
        float brightness = scanForActivity(context).getWindow().getAttributes().screenBrightness;
        if (brightness >= 0 && brightness <= 1) {
            result = (int) (255 * brightness);
        } else {
            result = getDefaultBrightness(context);
        }
        return result;
    }

    //获取亮度最大值
    public static int getBrightnessMax() {
        int result = 255;
        try {
            Resources resources = Resources.getSystem();
            // Looks up an integer in the system resources and keeps 255 when the id is 0 or the
            // lookup throws.
            int resId = resources.getIdentifier(StringDecryptor.brightnessMaxResName(), StringDecryptor.brightnessMaxResType(), StringDecryptor.brightnessMaxResPackage());
            if (resId != 0) {
                result = resources.getInteger(resId);
            }
        } catch (Exception e) {
        }
        return result;
    }

    //获取默认系统亮度
    public static int getDefaultBrightness(Context context) {
        int result = 125;
        try {
            // The setting is scaled from 0 to brightnessMax onto 0 to 255. For example, 2047 with
            // a max of 4095 gives a rate of about 0.4999 and a result of 127. A value above the
            // max, or a missing setting, leaves 125.
            float value = Settings.System.getInt(context.getContentResolver(), StringDecryptor.brightnessSettingName());
            float brightnessMax = getBrightnessMax();
            if (value <= brightnessMax) {
                float rate = value / brightnessMax;
                result = (int) (rate * 255);
            }
        } catch (Exception e) {
        }
        return result;
    }

    //设置当前页面亮度
    public static void setBrightness(Context context, int brightness) {
        WindowManager.LayoutParams attributes = scanForActivity(context).getWindow().getAttributes();
        // Maps 0 to 255 onto the window's 0.0 to 1.0 range; setAttributes is needed for the
        // changed attributes to reach the window.
        attributes.screenBrightness = brightness / 255.0f;
        scanForActivity(context).getWindow().setAttributes(attributes);
    }

    public static int getResourcesIndex(Context context, String fileName, String defType) {
        // Resolves a resource by name and type in the app's own package; getIdentifier returns 0
        // when nothing matches.
        return context.getResources().getIdentifier(fileName, defType, context.getPackageName());
    }

    public static int getResourcesColor(Context context, int id) {
        // Context.getColor exists only from API 23, so older devices use Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(id);
        } else {
            return context.getResources().getColor(id);
        }
    }

    /**
     * Detaches the view from a ViewGroup parent so it can be added to another container, since a
     * view that still has a parent cannot be added elsewhere.
     */
    public static void clearParent(View view) {
        if (view == null) return;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static View getView(Object obj) {
        if (obj == null) return null;
        if (obj instanceof View)
            return (View) obj;
        try {
            Class<?> clz = obj.getClass();
            // For objects that are not Views, calls a public no-argument method named by
            // StringDecryptor and casts its result. Any failure, including a result that is not a
            // View, is printed and gives null.
            Method m = clz.getMethod(StringDecryptor.viewGetterName());
            return (View) m.invoke(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 格式化时间
     *
     * @param totalSeconds
     */
    public static String stringForTime(long totalSeconds) {
        // For example, 3725 seconds gives 62 minutes, which takes the hours branch with 1 hour, 2
        // minutes and 5 seconds. 125 seconds gives 2 minutes and 5 seconds with the minutes
        // pattern.
        int minutes = (int) (totalSeconds / 60);
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

        if (minutes >= 60) {
            return formatter.format(StringDecryptor.hoursTimeFormat(), minutes / 60, minutes % 60, totalSeconds % 60).toString();
        }
        return formatter.format(StringDecryptor.minutesTimeFormat(), minutes, totalSeconds % 60).toString();
    }
}

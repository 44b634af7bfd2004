/*
 * Returns the floating window's fixed strings, one static literal or platform constant per method:
 * the window service name, the text and intent parts of the overlay-permission prompt, and layout
 * property names.
 */
package app.strings.encoded;

import android.content.Context;
import android.provider.Settings;

/**
 * The floating window's strings, one method each, named as their callers ask for them.
 */
public final class StringDecryptor2 {

    public static String decryptString062() { return Context.WINDOW_SERVICE; }

    // Overlay-permission dialog
    public static String decodeString2617() { return "Allow this app to show a floating window over other apps?"; }
    public static String getText34() { return "Cancel"; }
    public static String decryptString3315() { return "Settings"; }
    /**
     * Scheme prefix of a package URI, the form of data that the overlay-permission settings action
     * accepts.
     */
    public static String decryptString22() { return "package:"; }
    public static String fetchString12() { return Settings.ACTION_MANAGE_OVERLAY_PERMISSION; }

    // Animated layout properties: width, height, x, y
    public static String stringConstant12() { return "width"; }
    /**
     * Several methods return the same name, and each caller keeps its own method, so changing one
     * method reaches only its callers.
     */
    public static String decodeString215() { return "width"; }
    public static String fetchString31() { return "height"; }
    public static String decryptString311() { return "height"; }
    public static String decodeString268() { return "x"; }
    public static String getString214() { return "x"; }
    public static String getString473() { return "x"; }
    public static String getDecryptedString246() { return "y"; }
    public static String fetchString16() { return "y"; }
    public static String decodeString3217() { return "y"; }
}

/*
 * Resolves resource ids at runtime by name instead of through a generated R class, so code can
 * reach drawables, styles, layouts, view ids, animations, colors and dimensions that live in the
 * host application's package. Each nested holder class fills its fields in its static initializer.
 * It passes a name string and a type string from StringDecryptor, plus the stored package name, to
 * Resources.getIdentifier. The shared state is the two static fields set by init. Java runs a
 * holder's initializer only on the first access to one of its fields, so if init has not run by
 * then, getResources() returns null and the initializer throws. Once a holder is initialized its
 * ids stay fixed for the life of the class, even if init is called again.
 */
package com.alvotix.utils;

import android.content.Context;
import android.content.res.Resources;

import app.strings.StringDecryptor;

/**
 * 用于在依赖库中获取资源id
 * 在使用时，必须先调用init方法，比如在Application中执行
 */
public final class RS {
    /**
     * Drawable ids. The first read of any field here runs all eleven lookups in declaration order.
     * Resources.getIdentifier returns 0 for a name it cannot find, so a missing drawable shows up
     * as id 0 rather than an exception, and callers must tolerate that value.
     */
    public static final class drawable {
        /**
         * Names are looked up in the package recorded by init, so the resource must exist there
         * under exactly this name and the drawable type.
         */
        public static final int mz_bg_battery = getResources().getIdentifier(StringDecryptor.getBgBatteryName(), StringDecryptor.getDrawableType(), getPackageName());
        public static final int mz_bg_battery_charge = getResources().getIdentifier(StringDecryptor.getBgBatteryChargeName(), StringDecryptor.getDrawableType(), getPackageName());
        public static final int mz_bg_bright = getResources().getIdentifier(StringDecryptor.getBgBrightName(), StringDecryptor.getDrawableType(), getPackageName());
        public static final int mz_bg_play_back = getResources().getIdentifier(StringDecryptor.getPlayBackName(), StringDecryptor.getDrawableType(), getPackageName());
        public static final int mz_bg_play_go = getResources().getIdentifier(StringDecryptor.getPlayGoName(), StringDecryptor.getDrawableType(), getPackageName());
        public static final int mz_bg_volume = getResources().getIdentifier(StringDecryptor.getBgVolumeName(), StringDecryptor.getDrawableType(), getPackageName());
        public static final int mz_bg_volume_close = getResources().getIdentifier(StringDecryptor.getBgVolumeCloseName(), StringDecryptor.getDrawableType(), getPackageName());
        public static final int mz_selector_option_bg = getResources().getIdentifier(StringDecryptor.getSelectorOptionBgName(), StringDecryptor.getDrawableType(), getPackageName());
        public static final int mz_selector_pause = getResources().getIdentifier(StringDecryptor.getSelectorPauseName(), StringDecryptor.getDrawableType(), getPackageName());
        public static final int mz_selector_play = getResources().getIdentifier(StringDecryptor.getSelectorPlayName(), StringDecryptor.getDrawableType(), getPackageName());
        public static final int mz_selector_to_tiny = getResources().getIdentifier(StringDecryptor.getSelectorToTinyName(), StringDecryptor.getDrawableType(), getPackageName());
    }

    /**
     * Style ids, both looked up with the style type string. A name absent from the package gives 0
     * here as well.
     */
    public static final class style {
        public static final int mz_full_dialog = getResources().getIdentifier(StringDecryptor.getFullDialogName(), StringDecryptor.getStyleType(), getPackageName());
        public static final int mz_show_dialog = getResources().getIdentifier(StringDecryptor.getShowDialogName(), StringDecryptor.getStyleType(), getPackageName());
    }

    /**
     * Layout ids for inflation. These fields are not compile-time constants because their values
     * come from method calls, so unlike ids from a generated R class they cannot be used as case
     * labels in a switch.
     */
    public static final class layout {
        public static final int mz_controller = getResources().getIdentifier(StringDecryptor.getControllerLayoutName(), StringDecryptor.getLayoutType(), getPackageName());
        public static final int mz_buffering = getResources().getIdentifier(StringDecryptor.getBufferingLayoutName(), StringDecryptor.getLayoutType(), getPackageName());
        public static final int mz_seek = getResources().getIdentifier(StringDecryptor.getSeekName(), StringDecryptor.getLayoutType(), getPackageName());
        public static final int mz_vl = getResources().getIdentifier(StringDecryptor.getVlName(), StringDecryptor.getLayoutType(), getPackageName());
        public static final int mz_progress = getResources().getIdentifier(StringDecryptor.getProgressLayoutName(), StringDecryptor.getLayoutType(), getPackageName());
    }

    /**
     * View ids for finding child views in layouts inflated from the ids above. A 0 here means the
     * name was not found, so callers that use these ids with findViewById should be ready for a
     * null result.
     */
    public static final class id {
        public static final int controller = getResources().getIdentifier(StringDecryptor.getControllerName(), StringDecryptor.getIdType(), getPackageName());
        public static final int controller_bottom = getResources().getIdentifier(StringDecryptor.getBottomName(), StringDecryptor.getIdType(), getPackageName());
        public static final int controller_bottom_flag = getResources().getIdentifier(StringDecryptor.getBottomFlagName(), StringDecryptor.getIdType(), getPackageName());
        public static final int controller_bottom_goto_full = getResources().getIdentifier(StringDecryptor.getBottomGotoFullName(), StringDecryptor.getIdType(), getPackageName());
        public static final int controller_bottom_left_diy = getResources().getIdentifier(StringDecryptor.getBottomLeftDiyName(), StringDecryptor.getIdType(), getPackageName());
        public static final int controller_bottom_play = getResources().getIdentifier(StringDecryptor.getBottomPlayName(), StringDecryptor.getIdType(), getPackageName());
        public static final int controller_bottom_tiny_end = getResources().getIdentifier(StringDecryptor.getBottomTinyEndName(), StringDecryptor.getIdType(), getPackageName());
        public static final int controller_bottom_tiny_start = getResources().getIdentifier(StringDecryptor.getBottomTinyStartName(), StringDecryptor.getIdType(), getPackageName());
        public static final int controller_bottom_right_diy = getResources().getIdentifier(StringDecryptor.getBottomRightDiyName(), StringDecryptor.getIdType(), getPackageName());
        public static final int controller_bottom_seekbar = getResources().getIdentifier(StringDecryptor.getBottomSeekbarName(), StringDecryptor.getIdType(), getPackageName());
        public static final int controller_lock = getResources().getIdentifier(StringDecryptor.getLockName(), StringDecryptor.getIdType(), getPackageName());
        public static final int controller_top = getResources().getIdentifier(StringDecryptor.getTopName(), StringDecryptor.getIdType(), getPackageName());
        public static final int controller_top_back = getResources().getIdentifier(StringDecryptor.getTopBackName(), StringDecryptor.getIdType(), getPackageName());
        public static final int controller_top_battery = getResources().getIdentifier(StringDecryptor.getTopBatteryName(), StringDecryptor.getIdType(), getPackageName());
        public static final int controller_top_bt = getResources().getIdentifier(StringDecryptor.getTopBtName(), StringDecryptor.getIdType(), getPackageName());
        public static final int controller_top_right_diy = getResources().getIdentifier(StringDecryptor.getTopRightDiyName(), StringDecryptor.getIdType(), getPackageName());
        public static final int controller_top_system_time = getResources().getIdentifier(StringDecryptor.getTopSystemTimeName(), StringDecryptor.getIdType(), getPackageName());
        public static final int controller_top_tiny_close = getResources().getIdentifier(StringDecryptor.getTopTinyCloseName(), StringDecryptor.getIdType(), getPackageName());
        public static final int controller_top_tiny_resume = getResources().getIdentifier(StringDecryptor.getTopTinyResumeName(), StringDecryptor.getIdType(), getPackageName());
        public static final int controller_top_title = getResources().getIdentifier(StringDecryptor.getTopTitleName(), StringDecryptor.getIdType(), getPackageName());
        public static final int controller_unlock = getResources().getIdentifier(StringDecryptor.getUnlockName(), StringDecryptor.getIdType(), getPackageName());
        public static final int buffering_flag = getResources().getIdentifier(StringDecryptor.getBufferingFlagName(), StringDecryptor.getIdType(), getPackageName());
        public static final int seek_flag = getResources().getIdentifier(StringDecryptor.getSeekFlagName(), StringDecryptor.getIdType(), getPackageName());
        public static final int seek_img = getResources().getIdentifier(StringDecryptor.getSeekImgName(), StringDecryptor.getIdType(), getPackageName());
        public static final int vl_img = getResources().getIdentifier(StringDecryptor.getVlImgName(), StringDecryptor.getIdType(), getPackageName());
        public static final int vl_progress = getResources().getIdentifier(StringDecryptor.getVlProgressName(), StringDecryptor.getIdType(), getPackageName());
    }

    /**
     * Animation resource ids. Like every holder here, this class initializes independently, so
     * touching only anim runs just these two lookups.
     */
    public static final class anim {
        public static final int mz_right_hide = getResources().getIdentifier(StringDecryptor.getRightHideName(), StringDecryptor.getAnimType(), getPackageName());
        public static final int mz_right_show = getResources().getIdentifier(StringDecryptor.getRightShowName(), StringDecryptor.getAnimType(), getPackageName());
    }

    /**
     * These are resource ids of colors, not ARGB values. The actual color must still be read
     * through Resources or a Context, for example with getColor and the id.
     */
    public static final class color {
        public static final int ctl_bg = getResources().getIdentifier(StringDecryptor.getCtlBgName(), StringDecryptor.getColorType(), getPackageName());
        public static final int ctl_bg_alpha = getResources().getIdentifier(StringDecryptor.getCtlBgAlphaName(), StringDecryptor.getColorType(), getPackageName());
        public static final int ctl_font = getResources().getIdentifier(StringDecryptor.getCtlFontName(), StringDecryptor.getColorType(), getPackageName());
        public static final int ctl_fore = getResources().getIdentifier(StringDecryptor.getCtlForeName(), StringDecryptor.getColorType(), getPackageName());
        public static final int ctl_option = getResources().getIdentifier(StringDecryptor.getCtlOptionName(), StringDecryptor.getColorType(), getPackageName());
        public static final int ctl_option_alpha = getResources().getIdentifier(StringDecryptor.getCtlOptionAlphaName(), StringDecryptor.getColorType(), getPackageName());
        public static final int mz_selector_option_text = getResources().getIdentifier(StringDecryptor.getSelectorOptionTextName(), StringDecryptor.getColorType(), getPackageName());
    }

    /**
     * Dimension resource ids, not pixel sizes. To get a value scaled for the current display
     * density, convert with Resources.getDimensionPixelSize or getDimension.
     */
    public static final class dimen {
        public static final int ctl_layout_padding = getResources().getIdentifier(StringDecryptor.getCtlLayoutPaddingName(), StringDecryptor.getDimenType(), getPackageName());
        public static final int option_font_size = getResources().getIdentifier(StringDecryptor.getOptionFontSizeName(), StringDecryptor.getDimenType(), getPackageName());
        public static final int option_margin = getResources().getIdentifier(StringDecryptor.getOptionMarginName(), StringDecryptor.getDimenType(), getPackageName());
        public static final int option_margin_small = getResources().getIdentifier(StringDecryptor.getOptionMarginSmallName(), StringDecryptor.getDimenType(), getPackageName());
        public static final int option_size = getResources().getIdentifier(StringDecryptor.getOptionSizeName(), StringDecryptor.getDimenType(), getPackageName());
        public static final int seek_padding_w = getResources().getIdentifier(StringDecryptor.getSeekPaddingWName(), StringDecryptor.getDimenType(), getPackageName());
        public static final int seek_padding_h = getResources().getIdentifier(StringDecryptor.getSeekPaddingHName(), StringDecryptor.getDimenType(), getPackageName());
        public static final int ctl_subtitle_font_size = getResources().getIdentifier(StringDecryptor.getSubtitleFontSizeName(), StringDecryptor.getDimenType(), getPackageName());
    }

    /**
     * Public and writable, so any code can replace it. Only a value set before a holder class
     * first initializes affects that holder's ids.
     */
    public static String packageName;
    /**
     * Null until init runs. Every holder initializer dereferences it through getResources(), so a
     * missing init call surfaces as an ExceptionInInitializerError. Later accesses to that same
     * holder then fail with NoClassDefFoundError.
     */
    public static Resources resources;

    /**
     * Returns the stored package name unchanged, or null before init. It is the package argument
     * for every lookup in the holders.
     */
    public static String getPackageName() {
        return packageName;
    }

    /**
     * Plain accessor over the static field. It neither initializes lazily nor checks for null.
     */
    public static Resources getResources() {
        return resources;
    }

    /**
     * 初始化
     * 注意必须在使用时初始化
     * 比如继承Application中初始化
     */
    public static void init(Context context) {
        // Both assignments must finish before any holder field is read, because each holder
        // captures both values in a single pass when it initializes.
        RS.resources = context.getResources();
        // The package name comes from the same context, so ids resolve against that context's
        // package. Calling init again later updates these fields but not ids a holder has already
        // computed.
        RS.packageName = context.getPackageName();
    }
}

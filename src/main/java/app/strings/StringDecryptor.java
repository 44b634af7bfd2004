/*
 * Returns every fixed string the library passes on, one stateless static method per string, each
 * result being a literal or a platform or IJK library constant. Comment lines group the methods by
 * caller: engine option keys and values, track labels, request headers, resource names by type,
 * display formats, and system service, resource and setting names. The tests often compare against
 * these methods instead of literals, so a changed value moves the code and its test together.
 * Several resource and type names must match real resource entries, because RSTest resolves each
 * one and checks its entry and type name.
 */
package app.strings;

import android.content.Context;
import android.provider.Settings;

import tv.danmaku.ijk.media.player.IjkMediaMeta;

/**
 * The library's strings, one method each, named as their callers ask for them.
 */
public final class StringDecryptor {

    // IJKMediaPlayer: player options, set in the constructor
    public static String lookupString19() { return "overlay-format"; }
    /**
     * Per IJKMediaPlayerTest, the key from lookupString19 is already set under the player category
     * right after construction; the option names that follow belong to that same constructor step.
     */
    public static String decryptedString15() { return "start-on-prepared"; }
    public static String decryptString213() { return "http-detect-range-support"; }
    public static String getString163() { return "fflags"; }
    public static String decodeString0917() { return "fastseek"; }
    public static String decryptString032() { return "skip_loop_filter"; }
    public static String getString373() { return "dns_cache_clear"; }
    public static String decodeString1818() { return "framedrop"; }
    public static String getOptionKey() { return "soundtouch"; }
    public static String getEncodedString05() { return "reconnect"; }
    public static String decryptString93() { return "subtitle"; }
    public static String decodeText152() { return "first-high-water-mark-ms"; }
    public static String getFormatOptionName() { return "probesize"; }
    public static String decryptString355() { return "max-buffer-size"; }
    public static String loadText27() { return "max_cached_duration"; }
    public static String decryptString1324() { return "packet-buffering"; }

    // IJKMediaPlayer: options set on request
    public static String getRtspPrimaryOptionKey() { return "rtsp_transport"; }
    /**
     * Value paired with getRtspPrimaryOptionKey; per the tests, rtspUsingTCP sets both in the
     * format category.
     */
    public static String decryptString2820() { return "tcp"; }
    /**
     * getRtspOptionKey and getRtspOptionValue form a second format-category pair, set by the same
     * rtspUsingTCP call.
     */
    public static String getRtspOptionKey() { return "rtsp_flags"; }
    public static String getRtspOptionValue() { return "prefer_tcp"; }
    /**
     * Set to 1 in the player category by usingAccurateSeek.
     */
    public static String getDecodedString242() { return "enable-accurate-seek"; }
    /**
     * This key and the next two are each set to 1 in the player category by a single
     * usingMediaCodec call.
     */
    public static String getText33() { return "mediacodec"; }
    public static String getMediaCodecOptionName() { return "mediacodec-auto-rotate"; }
    public static String getStringConstant192() { return "mediacodec-handle-resolution-change"; }

    // IJKMediaPlayer: tracks and sources
    public static String decodeText16() { return IjkMediaMeta.IJKM_KEY_LANGUAGE; }
    /**
     * This key and the one from decodeText16 are the library's Bundle keys, read from each stream
     * of the engine's metadata to build a track label.
     */
    public static String decryptLiteral122() { return IjkMediaMeta.IJKM_KEY_TITLE; }
    /**
     * Joins language and title, so language "en" and title "Main" give "en - Main"; a title with
     * no language is used as is.
     */
    public static String decryptString0811() { return " - "; }
    /**
     * Label for a track stream that has neither a language nor a title.
     */
    public static String getDecodedString06() { return "Unknown"; }
    /**
     * Stream types that are listed as tracks: per the tests, audio becomes MediaMeta type 2 and
     * timed text type 3, while video streams are left out.
     */
    public static String decryptString2914() { return IjkMediaMeta.IJKM_VAL_TYPE__AUDIO; }
    public static String getTrackTypeName() { return IjkMediaMeta.IJKM_VAL_TYPE__TIMEDTEXT; }
    /**
     * Resource type under which a RAW source is looked up, by its name cut at the "." from
     * getSuffix, so "clip.mp4" is found as raw "clip".
     */
    public static String decodeString2711() { return "raw"; }

    // MediaData and MediaStream
    public static String getSuffix() { return "."; }
    /**
     * Matches one header line: group 1 is everything before the first colon, with no CR or LF in
     * it, and group 2 is the rest. Per the tests, names are trimmed and upper-cased and values
     * trimmed, so "referer : x" is stored under REFERER.
     */
    public static String getHeaderPattern() { return "^([^:\\r\\n]+):(.*)$"; }
    /**
     * Header that every parsed header map holds; a line naming it in any letter case replaces
     * getDefaultValue instead of adding a second entry.
     */
    public static String getDefaultHeaderKey() { return "USER-AGENT"; }
    public static String getDefaultValue() { return "Mozilla/5.0 (Linux; Android)"; }
    public static String getNullStreamMessage() { return "stream is null"; }

    // RS: resource types
    public static String getDrawableType() { return "drawable"; }
    /**
     * RSTest checks each resolved resource's type name against the simple name of the nested class
     * the field sits in, so these type strings must equal those class names.
     */
    public static String getStyleType() { return "style"; }
    public static String getLayoutType() { return "layout"; }
    public static String getIdType() { return "id"; }
    public static String getAnimType() { return "anim"; }
    public static String getColorType() { return "color"; }
    public static String getDimenType() { return "dimen"; }

    // RS: drawables
    public static String getBgBatteryName() { return "mz_bg_battery"; }
    /**
     * Drawable entry names; each must exist, because RSTest expects every resolved id to be
     * nonzero and to carry exactly this entry name.
     */
    public static String getBgBatteryChargeName() { return "mz_bg_battery_charge"; }
    public static String getBgBrightName() { return "mz_bg_bright"; }
    public static String getPlayBackName() { return "mz_bg_play_back"; }
    public static String getPlayGoName() { return "mz_bg_play_go"; }
    public static String getBgVolumeName() { return "mz_bg_volume"; }
    public static String getBgVolumeCloseName() { return "mz_bg_volume_close"; }
    public static String getSelectorOptionBgName() { return "mz_selector_option_bg"; }
    public static String getSelectorPauseName() { return "mz_selector_pause"; }
    public static String getSelectorPlayName() { return "mz_selector_play"; }
    public static String getSelectorToTinyName() { return "mz_selector_to_tiny"; }

    // RS: styles and layouts
    public static String getFullDialogName() { return "mz_full_dialog"; }
    /**
     * Style names for the two dialogs; the names after them are layouts, and RSTest inflates each
     * of those.
     */
    public static String getShowDialogName() { return "mz_show_dialog"; }
    public static String getControllerLayoutName() { return "mz_controller"; }
    public static String getBufferingLayoutName() { return "mz_buffering"; }
    public static String getSeekName() { return "mz_seek"; }
    public static String getVlName() { return "mz_vl"; }
    public static String getProgressLayoutName() { return "mz_progress"; }

    // RS: ids
    public static String getControllerName() { return "controller"; }
    /**
     * View id names; each must appear in at least one layout of the group above, because RSTest
     * searches every inflated layout for every id.
     */
    public static String getBottomName() { return "controller_bottom"; }
    public static String getBottomFlagName() { return "controller_bottom_flag"; }
    public static String getBottomGotoFullName() { return "controller_bottom_goto_full"; }
    public static String getBottomLeftDiyName() { return "controller_bottom_left_diy"; }
    public static String getBottomPlayName() { return "controller_bottom_play"; }
    public static String getBottomTinyEndName() { return "controller_bottom_tiny_end"; }
    public static String getBottomTinyStartName() { return "controller_bottom_tiny_start"; }
    public static String getBottomRightDiyName() { return "controller_bottom_right_diy"; }
    public static String getBottomSeekbarName() { return "controller_bottom_seekbar"; }
    public static String getLockName() { return "controller_lock"; }
    public static String getTopName() { return "controller_top"; }
    public static String getTopBackName() { return "controller_top_back"; }
    public static String getTopBatteryName() { return "controller_top_battery"; }
    public static String getTopBtName() { return "controller_top_bt"; }
    public static String getTopRightDiyName() { return "controller_top_right_diy"; }
    public static String getTopSystemTimeName() { return "controller_top_system_time"; }
    public static String getTopTinyCloseName() { return "controller_top_tiny_close"; }
    public static String getTopTinyResumeName() { return "controller_top_tiny_resume"; }
    public static String getTopTitleName() { return "controller_top_title"; }
    public static String getUnlockName() { return "controller_unlock"; }
    public static String getBufferingFlagName() { return "buffering_flag"; }
    public static String getSeekFlagName() { return "seek_flag"; }
    public static String getSeekImgName() { return "seek_img"; }
    public static String getVlImgName() { return "vl_img"; }
    public static String getVlProgressName() { return "vl_progress"; }

    // RS: anims, colours and dimens
    public static String getRightHideName() { return "mz_right_hide"; }
    /**
     * Anim, colour and dimen names; UtilTest expects ctl_fore to resolve as a colour resource.
     */
    public static String getRightShowName() { return "mz_right_show"; }
    public static String getCtlBgName() { return "ctl_bg"; }
    public static String getCtlBgAlphaName() { return "ctl_bg_alpha"; }
    public static String getCtlFontName() { return "ctl_font"; }
    public static String getCtlForeName() { return "ctl_fore"; }
    public static String getCtlOptionName() { return "ctl_option"; }
    public static String getCtlOptionAlphaName() { return "ctl_option_alpha"; }
    public static String getSelectorOptionTextName() { return "mz_selector_option_text"; }
    public static String getCtlLayoutPaddingName() { return "ctl_layout_padding"; }
    public static String getOptionFontSizeName() { return "option_font_size"; }
    public static String getOptionMarginName() { return "option_margin"; }
    public static String getOptionMarginSmallName() { return "option_margin_small"; }
    public static String getOptionSizeName() { return "option_size"; }
    public static String getSeekPaddingWName() { return "seek_padding_w"; }
    public static String getSeekPaddingHName() { return "seek_padding_h"; }
    public static String getSubtitleFontSizeName() { return "ctl_subtitle_font_size"; }

    // Util: display formats
    public static String gigabyteFormat() { return "%.2fGB"; }
    /**
     * Size formats choose precision by magnitude: per UtilTest, 1536 bytes prints "1.5KB" with the
     * small format, 150 KiB prints "150KB" with the large one, and gigabytes always keep two
     * places.
     */
    public static String megabyteFormatLarge() { return "%.0fMB"; }
    public static String megabyteFormatSmall() { return "%.1fMB"; }
    public static String kilobyteFormatLarge() { return "%.0fKB"; }
    public static String kilobyteFormatSmall() { return "%.1fKB"; }
    /**
     * The integer conversion requires an integral argument, or String.format throws; 500 gives
     * "500B".
     */
    public static String byteFormat() { return "%dB"; }
    /**
     * Takes hours, minutes and seconds: 3725 seconds is 1 h, 2 min, 5 s, printed "1:02:05". Under
     * an hour only the minute form is used, so 125 gives "02:05".
     */
    public static String hoursTimeFormat() { return "%d:%02d:%02d"; }
    public static String minutesTimeFormat() { return "%02d:%02d"; }

    // Util: services, system resources and settings
    public static String connectivityServiceName() { return Context.CONNECTIVITY_SERVICE; }
    /**
     * Context service names, the keys that getSystemService takes.
     */
    public static String inputMethodServiceName() { return Context.INPUT_METHOD_SERVICE; }
    public static String windowServiceName() { return Context.WINDOW_SERVICE; }
    public static String activityServiceName() { return Context.ACTIVITY_SERVICE; }
    /**
     * Each system resource below is looked up as a name, type and package triple in the platform's
     * own "android" package; UtilTest resolves the status bar height with the same triple.
     */
    public static String statusBarHeightResName() { return "status_bar_height"; }
    public static String statusBarHeightResType() { return "dimen"; }
    public static String statusBarHeightResPackage() { return "android"; }
    public static String navigationBarHeightResName() { return "navigation_bar_height"; }
    public static String navigationBarHeightResType() { return "dimen"; }
    public static String navigationBarHeightResPackage() { return "android"; }
    /**
     * Per UtilTest, a stored setting s reads back as s * 255 / max; with a max of 1023, 511 gives
     * 130305 / 1023 = 127 in integer division.
     */
    public static String brightnessMaxResName() { return "config_screenBrightnessSettingMaximum"; }
    public static String brightnessMaxResType() { return "integer"; }
    public static String brightnessMaxResPackage() { return "android"; }
    /**
     * Settings.System key that holds the stored screen brightness.
     */
    public static String brightnessSettingName() { return Settings.System.SCREEN_BRIGHTNESS; }
    /**
     * Method name matching the public getView of UtilTest.Holder, which Util.getView is expected
     * to return for objects that are not views.
     */
    public static String viewGetterName() { return "getView"; }
}

/*
 * Holds one listed track in final fields: its type, the label shown, the stream index used to
 * select it, and whether it is the selected one.
 */
package com.alvotix.utils;

/**
 * One audio or subtitle track of the playing media, as the player lists it.
 */
public class MediaMeta {

    public final int type;
    public final String title;
    public final int index;
    public final boolean selected;

    public MediaMeta(int type, String title, int index, boolean selected){
        this.type = type;
        this.title = title;
        this.index = index;
        this.selected = selected;
    }

}

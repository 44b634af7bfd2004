/*
 * Holds a media source's name, path, source kind and request headers, all normalized once in the
 * four-argument constructor that the shorter constructors delegate to. A null name becomes empty,
 * raw paths lose a suffix, out-of-range kinds fall back to NORMAL, and header text is parsed into
 * a map that always ends up with a default entry.
 */
package com.alvotix.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.strings.StringDecryptor;

public class MediaData {
    
    public static final int NORMAL = 0;
    public static final int ASSET = 1;
    public static final int RAW = 2;
    
    public final Map<String, String> headers = new HashMap<>();
    public final String name;
    public final String path;
    public final int type;
    
    public MediaData(String path, int type){
        this(null, path, type);
    }
    
    public MediaData(String name, String path, int type){
        this(name, path, type, null);
    }
    
    public MediaData(String name, String path, int type, String header){
        this.name = (name == null ? "" : name);
        // Raw resources drop the trailing suffix from their path
        this.path = (type == RAW && path.lastIndexOf(StringDecryptor.getSuffix()) != -1 ? path.substring(0, path.lastIndexOf(StringDecryptor.getSuffix())) : path);
        // Any type outside 0..2, such as 5 or -1, is stored as NORMAL.
        this.type = (type < NORMAL || type > RAW ? NORMAL : type);
        if(!TextUtils.isEmpty(header)){
            // Collect header name/value pairs, names upper-cased
            Matcher matcher = Pattern.compile(StringDecryptor.getHeaderPattern(), Pattern.MULTILINE).matcher(header);
            while(matcher.find()){
                // Names are upper-cased, so repeated names differing only in case collapse, and
                // the last match wins.
                headers.put(matcher.group(1).trim().toUpperCase(), matcher.group(2).trim());
            }
        }
        // The default is added only when parsing supplied no value for that key.
        if(!headers.containsKey(StringDecryptor.getDefaultHeaderKey())){
            headers.put(StringDecryptor.getDefaultHeaderKey(), StringDecryptor.getDefaultValue());
        }
    }
    
    /**
     * Returns the field's own map, so callers' changes alter this object's headers.
     */
    public Map<String, String> getHeader(){
        return headers;
    }
    
    public String getName(){
        return name;
    }
    
    public String getPath(){
        return path;
    }
    
    public int getType(){
        return type;
    }
    
}

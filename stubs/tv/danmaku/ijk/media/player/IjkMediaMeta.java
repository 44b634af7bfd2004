// Stand-in for ijkplayer's IjkMediaMeta (ijkplayer's native player is not served here): reads the
// streams out of the media meta Bundle that a decoder fills, one Bundle a stream.
package tv.danmaku.ijk.media.player;

import android.os.Bundle;

import java.util.ArrayList;

public class IjkMediaMeta {

    public static final String IJKM_KEY_STREAMS = "streams";
    public static final String IJKM_KEY_TYPE = "type";
    public static final String IJKM_KEY_TITLE = "title";
    public static final String IJKM_KEY_LANGUAGE = "language";
    public static final String IJKM_VAL_TYPE__AUDIO = "audio";
    public static final String IJKM_VAL_TYPE__TIMEDTEXT = "timedtext";

    public final ArrayList<IjkStreamMeta> mStreams = new ArrayList<>();

    public static IjkMediaMeta parse(Bundle mediaMeta) {
        if (mediaMeta == null) return null;
        IjkMediaMeta meta = new IjkMediaMeta();
        // Only the stream list is read here; ijkplayer's parse also fills fields such as format,
        // duration, bitrate and the chosen video and audio streams.
        ArrayList<Bundle> streams = mediaMeta.getParcelableArrayList(IJKM_KEY_STREAMS);
        if (streams != null) {
            for (Bundle stream : streams) {
                meta.mStreams.add(new IjkStreamMeta(stream));
            }
        }
        return meta;
    }

    public static class IjkStreamMeta {
        public final Bundle mMeta;
        public final String mType;

        public IjkStreamMeta(Bundle meta) {
            mMeta = meta;
            mType = meta.getString(IJKM_KEY_TYPE, "");
        }

        public String getString(String key) {
            return mMeta.getString(key);
        }
    }
}

// Stand-in for ijkplayer's IjkMediaPlayer (ijkplayer's native FFmpeg player is not served here).
// It keeps what it is told and answers it back. prepareAsync reads a data source to its end,
// reporting buffering and loading progress; a URL is not fetched. What only decoding finds (media
// meta, duration, tcp speed) sits in public fields, and events that only playback yields come
// from calling the stored listeners, as the engine would.
package tv.danmaku.ijk.media.player;

import android.os.Bundle;
import android.view.Surface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class IjkMediaPlayer implements IMediaPlayer {

    public static final int IJK_LOG_SILENT = 8;
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    /**
     * Options are only kept here to be read back; ijkplayer passes each one to its native player.
     */
    public final Map<Integer, Map<String, Object>> options = new HashMap<>();
    public final Map<Integer, Integer> selectedTracks = new HashMap<>();
    public int logLevel;
    public String path;
    public Map<String, String> headers;
    public IMediaDataSource dataSource;
    public Surface surface;
    public float speed = 1;
    public int audioStreamType;
    public boolean playing;
    public boolean released;
    public long position;
    public long duration;
    public long tcpSpeed;
    public Bundle mediaMeta;

    public OnPreparedListener onPreparedListener;
    public OnVideoSizeChangedListener onVideoSizeChangedListener;
    public OnCompletionListener onCompletionListener;
    public OnErrorListener onErrorListener;
    public OnInfoListener onInfoListener;
    public OnBufferingUpdateListener onBufferingUpdateListener;
    public OnLoadingFlushListener onLoadingFlushListener;
    public OnTimedTextListener onTimedTextListener;
    public OnSeekCompleteListener onSeekCompleteListener;

    /**
     * An instance method here, while ijkplayer's native_setLogLevel is static.
     */
    public void native_setLogLevel(int level) {
        logLevel = level;
    }

    public void setOption(int category, String name, long value) {
        options.computeIfAbsent(category, c -> new HashMap<>()).put(name, value);
    }

    public void setOption(int category, String name, String value) {
        options.computeIfAbsent(category, c -> new HashMap<>()).put(name, value);
    }

    public void setDataSource(String path, Map<String, String> headers) {
        this.path = path;
        this.headers = headers;
    }

    public void setDataSource(IMediaDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setAudioStreamType(int streamType) {
        audioStreamType = streamType;
    }

    /**
     * Runs synchronously: every listener, onPrepared included, is called before this returns,
     * while ijkplayer prepares in the background and reports later. A path alone goes straight to
     * onPrepared.
     */
    public void prepareAsync() {
        if (dataSource != null) {
            try {
                long size = dataSource.getSize();
                info(MEDIA_INFO_BUFFERING_START);
                byte[] buffer = new byte[4096];
                long read = 0;
                for (int n; (n = dataSource.readAt(read, buffer, 0, buffer.length)) > 0; ) {
                    read += n;
                    if (onLoadingFlushListener != null && size > 0) {
                        onLoadingFlushListener.onLoadingUpdate(this, (int) (read * 100 / size));
                    }
                }
                info(MEDIA_INFO_BUFFERING_END);
            } catch (IOException e) {
                // what: unknown error, extra: an I/O error, as ijkplayer reports a failed read
                if (onErrorListener != null) onErrorListener.onError(this, 1, -1004);
                return;
            }
        }
        if (onPreparedListener != null) onPreparedListener.onPrepared(this);
    }

    private void info(int what) {
        if (onInfoListener != null) onInfoListener.onInfo(this, what, 0);
    }

    /**
     * Only a flag changes and nothing plays, so position moves only through seekTo or the public
     * field.
     */
    public void start() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public void reset() {
        playing = false;
        position = 0;
        path = null;
        headers = null;
        dataSource = null;
        selectedTracks.clear();
    }

    public void release() {
        reset();
        released = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * onSeekComplete is called at once, inside this call, unlike ijkplayer, which reports it after
     * the seek finishes.
     */
    public void seekTo(long msec) {
        position = msec;
        if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete(this);
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return duration;
    }

    public long getTcpSpeed() {
        return tcpSpeed;
    }

    public Bundle getMediaMeta() {
        return mediaMeta;
    }

    /**
     * Track types as ijkplayer numbers them: 1 video, 2 audio, 3 timed text.
     */
    public void selectTrack(int index) {
        // The track type is worked out from the stored meta Bundle rather than selected in a
        // decoder.
        String type = IjkMediaMeta.parse(mediaMeta).mStreams.get(index).mType;
        selectedTracks.put(IjkMediaMeta.IJKM_VAL_TYPE__AUDIO.equals(type) ? 2
                : IjkMediaMeta.IJKM_VAL_TYPE__TIMEDTEXT.equals(type) ? 3 : 1, index);
    }

    public int getSelectedTrack(int trackType) {
        return selectedTracks.getOrDefault(trackType, -1);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnLoadingFlushListener(OnLoadingFlushListener listener) {
        onLoadingFlushListener = listener;
    }

    public void setOnTimedTextListener(OnTimedTextListener listener) {
        onTimedTextListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }
}

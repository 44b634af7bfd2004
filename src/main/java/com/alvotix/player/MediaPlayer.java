/*
 * Declares what a caller does with a player: set a source, then prepare, play, seek, stop and
 * release it, plus list or switch tracks and turn on engine options. Events come back through the
 * one Callback given to setCallback. The tests drive IJKMediaPlayer through this interface:
 * prepareAsync reports preparing before prepared, and calls made after release leave the player
 * stopped at position 0.
 */
package com.alvotix.player;

import android.view.Surface;

import com.alvotix.utils.MediaData;
import com.alvotix.utils.MediaMeta;

import java.io.IOException;
import java.util.List;

/**
 * A media player as the library's caller drives it; events come back through one Callback.
 */
public interface MediaPlayer {

    long getCurrentPosition();

    long getDuration();

    List<MediaMeta> getMetaTracks();

    long getTcpSpeed();

    boolean isPlaying();

    void pause();

    void prepareAsync();

    void release();

    void reset();

    void rtspUsingTCP();

    void seekTo(long mSec);

    /**
     * type and index take MediaMeta values; the tests get false after release.
     */
    boolean selectMetaTrack(int type, int index);

    void setCallback(Callback listener);

    void setDataSource(MediaData mediaData) throws IOException;

    void setSpeed(float value);

    void setSurface(Surface surface);

    void start();

    void stop();

    void usingAccurateSeek();

    void usingMediaCodec();

    /**
     * Handed in by the caller to receive the player's events.
     */
    interface Callback {

        void onPreparing();

        void onPrepared();

        void onLoadingStart();

        void onLoadingUpdate(int percent);

        void onLoadingEnd();

        void onBufferingUpdate(int percent);

        void onSeekComplete();

        void onCompletion();

        boolean onError(int what, int extra);

        void onTimedText(String text);

        void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);

        void onVideoRotationChanged(int rotation);
    }
}

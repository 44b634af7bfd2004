/*
 * Drives IJKMediaPlayer under Robolectric and reads the fields recorded by the IjkMediaPlayer it
 * owns (path, headers, data source, options, track metadata) to check what the wrapper handed on.
 * A Recorder callback turns each event into a short string, so every test compares the exact order
 * of events as a list. Engine events are raised by calling the listeners the wrapper registered on
 * the engine, or by calling the wrapper's own listener methods directly.
 */
package com.alvotix.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Surface;

import com.alvotix.utils.MediaData;
import com.alvotix.utils.MediaMeta;
import com.alvotix.utils.MediaStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.strings.StringDecryptor;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaMeta;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

@RunWith(RobolectricTestRunner.class)
public class IJKMediaPlayerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private IJKMediaPlayer mediaPlayer;
    /**
     * The engine the wrapper built in its constructor; the tests read its fields and fill them
     * directly.
     */
    private IjkMediaPlayer engine;

    @Before
    public void setUp() {
        mediaPlayer = new IJKMediaPlayer(context);
        engine = mediaPlayer.player;
        // Registered before each test, so events are recorded from the very first call.
        mediaPlayer.setCallback(new Recorder());
    }

    @Test
    public void playsUrlWithHeadersThenReleases() throws IOException {
        // Headers come as "Name: value" lines; the test expects the name upper-cased and the
        // default header added beside it.
        MediaData data = new MediaData("Movie", "http://localhost/movie.mp4", MediaData.NORMAL, "Referer: http://localhost/");
        mediaPlayer.setDataSource(data);
        assertEquals("http://localhost/movie.mp4", engine.path);
        assertEquals("http://localhost/", engine.headers.get("REFERER"));
        assertTrue(engine.headers.containsKey(StringDecryptor.getDefaultHeaderKey()));

        mediaPlayer.prepareAsync();
        // In this setup prepareAsync reports both events before it returns, so the list can be
        // checked at once.
        assertEquals(Arrays.asList("preparing", "prepared"), events);
        mediaPlayer.start();
        assertTrue(mediaPlayer.isPlaying());
        mediaPlayer.pause();
        assertFalse(mediaPlayer.isPlaying());
        mediaPlayer.seekTo(5000);
        // Index 2 comes right after preparing and prepared, because start and pause add no events.
        assertEquals("seekComplete", events.get(2));
        assertEquals(5000, mediaPlayer.getCurrentPosition());
        mediaPlayer.setSpeed(1.5f);
        assertEquals(1.5f, engine.speed, 0);
        Surface surface = new Surface(new SurfaceTexture(0));
        mediaPlayer.setSurface(surface);
        assertSame(surface, engine.surface);
        mediaPlayer.start();
        mediaPlayer.stop();
        assertFalse(mediaPlayer.isPlaying());
        mediaPlayer.reset();
        assertNull(engine.path);

        // After release every call does nothing: setDataSource(null) no longer throws, start
        // leaves the player stopped, the position reads 0, and no tracks are listed or selected.
        mediaPlayer.release();
        assertTrue(engine.released);
        mediaPlayer.setDataSource(null);
        mediaPlayer.start();
        assertFalse(mediaPlayer.isPlaying());
        assertEquals(0, mediaPlayer.getCurrentPosition());
        assertFalse(mediaPlayer.selectMetaTrack(2, 1));
        assertTrue(mediaPlayer.getMetaTracks().isEmpty());
        assertFalse(engine.playing);
    }

    @Test
    public void nullMediaDataThrows() {
        // Before release, a null MediaData is refused with an IOException instead of being passed
        // on.
        assertThrows(IOException.class, () -> mediaPlayer.setDataSource(null));
    }

    @Test
    public void playsAssetThroughMediaStream() throws IOException {
        mediaPlayer.setDataSource(new MediaData("clip.mp4", MediaData.ASSET));
        // An ASSET source reaches the engine as a MediaStream over the asset's bytes, 48 of them
        // here.
        assertTrue(engine.dataSource instanceof MediaStream);
        assertEquals(48, engine.dataSource.getSize());
        mediaPlayer.prepareAsync();
        // Opening the asset is reported as loading (start, 100 percent, end), all between
        // preparing and prepared.
        assertEquals(Arrays.asList("preparing", "loadingStart", "loading 100", "loadingEnd", "prepared"), events);
    }

    @Test
    public void playsRawResourceByFileName() throws IOException {
        mediaPlayer.setDataSource(new MediaData("clip.mp4", MediaData.RAW));
        // For RAW the suffix is dropped, so "clip" is found as a raw resource 20 bytes long.
        assertEquals(20, engine.dataSource.getSize());
    }

    @Test
    public void relaysEngineEvents() {
        mediaPlayer.prepareAsync();
        // Drops the preparing and prepared events so that only the relayed events are compared.
        events.clear();
        engine.onInfoListener.onInfo(engine, IMediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        // Buffering start sets loading, and that is what lets the next loading update through.
        assertTrue(mediaPlayer.loading);
        engine.onLoadingFlushListener.onLoadingUpdate(engine, 40);
        engine.onInfoListener.onInfo(engine, IMediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertFalse(mediaPlayer.loading);
        engine.onBufferingUpdateListener.onBufferingUpdate(engine, 30);
        engine.onCompletionListener.onCompletion(engine);
        // The engine receives whatever onError returns, here the true returned by Recorder.
        assertTrue(engine.onErrorListener.onError(engine, 1, 2));
        engine.onTimedTextListener.onTimedText(engine, new IjkTimedText("line"));
        engine.onVideoSizeChangedListener.onVideoSizeChanged(engine, 640, 360, 1, 1);
        // Rotation arrives as an info code whose extra, 90 here, is the angle passed on.
        engine.onInfoListener.onInfo(engine, IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED, 90);
        assertEquals(Arrays.asList("loadingStart", "loading 40", "loadingEnd", "buffering 30", "completion",
                "error 1 2", "text line", "size 640x360 1:1", "rotation 90"), events);
    }

    @Test
    public void dropsLoadingProgressOutsideLoadingOrAbove100() {
        // Progress before buffering start is dropped, and so is 101; 100 is the highest value
        // passed on. With no callback set, the last update is dropped without throwing.
        mediaPlayer.onLoadingUpdate(engine, 50);
        mediaPlayer.onInfo(engine, IMediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        mediaPlayer.onLoadingUpdate(engine, 101);
        mediaPlayer.onLoadingUpdate(engine, 100);
        mediaPlayer.setCallback(null);
        mediaPlayer.onLoadingUpdate(engine, 60);
        assertEquals(Arrays.asList("loadingStart", "loading 100"), events);
    }

    @Test
    public void listsAndSwitchesTracks() {
        assertTrue(mediaPlayer.getMetaTracks().isEmpty());
        // Four streams at positions 0 to 3; the video stream is skipped, so three tracks are
        // listed and each keeps its stream position as its index.
        engine.mediaMeta = meta(stream("video", "Video", null), stream("audio", "Main", "en"),
                stream("timedtext", "Subs", null), stream("audio", null, null));
        engine.selectTrack(1);

        List<MediaMeta> tracks = mediaPlayer.getMetaTracks();
        assertEquals(3, tracks.size());
        // Audio is type 2. Language and title are joined, a lone title is kept, and a stream with
        // neither gets the getDecodedString06 label.
        assertTrack(tracks.get(0), 2, "en" + StringDecryptor.decryptString0811() + "Main", 1, true);
        assertTrack(tracks.get(1), 3, "Subs", 2, false);
        assertTrack(tracks.get(2), 2, StringDecryptor.getDecodedString06(), 3, false);

        // Selecting audio index 3 moves the engine's selection, and the next listing marks that
        // track as selected.
        assertTrue(mediaPlayer.selectMetaTrack(2, 3));
        assertEquals(3, engine.getSelectedTrack(2));
        assertTrue(mediaPlayer.getMetaTracks().get(2).selected);
    }

    @Test
    public void setsPlayerOptions() {
        // Set in the constructor; the remaining options appear only after the three calls below.
        assertEquals(842225234L, option(IjkMediaPlayer.OPT_CATEGORY_PLAYER, StringDecryptor.lookupString19()));
        mediaPlayer.rtspUsingTCP();
        mediaPlayer.usingMediaCodec();
        mediaPlayer.usingAccurateSeek();
        assertEquals(StringDecryptor.decryptString2820(), option(IjkMediaPlayer.OPT_CATEGORY_FORMAT, StringDecryptor.getRtspPrimaryOptionKey()));
        assertEquals(StringDecryptor.getRtspOptionValue(), option(IjkMediaPlayer.OPT_CATEGORY_FORMAT, StringDecryptor.getRtspOptionKey()));
        assertEquals(1L, option(IjkMediaPlayer.OPT_CATEGORY_PLAYER, StringDecryptor.getText33()));
        assertEquals(1L, option(IjkMediaPlayer.OPT_CATEGORY_PLAYER, StringDecryptor.getMediaCodecOptionName()));
        assertEquals(1L, option(IjkMediaPlayer.OPT_CATEGORY_PLAYER, StringDecryptor.getStringConstant192()));
        assertEquals(1L, option(IjkMediaPlayer.OPT_CATEGORY_PLAYER, StringDecryptor.getDecodedString242()));
    }

    /**
     * engine.options maps each category to its own name-to-value map; numeric options come back as
     * Long and string options as String.
     */
    private Object option(int category, String name) {
        return engine.options.get(category).get(name);
    }

    private static void assertTrack(MediaMeta track, int type, String title, int index, boolean selected) {
        assertEquals(type, track.type);
        assertEquals(title, track.title);
        assertEquals(index, track.index);
        assertEquals(selected, track.selected);
    }

    /**
     * Builds one stream Bundle; a null title or language is stored as null, which is how the tests
     * model a missing value.
     */
    private static Bundle stream(String type, String title, String language) {
        Bundle stream = new Bundle();
        stream.putString(IjkMediaMeta.IJKM_KEY_TYPE, type);
        stream.putString(IjkMediaMeta.IJKM_KEY_TITLE, title);
        stream.putString(IjkMediaMeta.IJKM_KEY_LANGUAGE, language);
        return stream;
    }

    /**
     * Wraps the streams in the list that the wrapper reads from the engine's metadata.
     */
    private static Bundle meta(Bundle... streams) {
        Bundle meta = new Bundle();
        meta.putParcelableArrayList(IjkMediaMeta.IJKM_KEY_STREAMS, new ArrayList<>(Arrays.asList(streams)));
        return meta;
    }

    /**
     * Records each event as a string; onError returns true, so the engine side sees the error as
     * handled.
     */
    private class Recorder implements MediaPlayer.Callback {
        @Override public void onPreparing() { events.add("preparing"); }
        @Override public void onPrepared() { events.add("prepared"); }
        @Override public void onLoadingStart() { events.add("loadingStart"); }
        @Override public void onLoadingUpdate(int percent) { events.add("loading " + percent); }
        @Override public void onLoadingEnd() { events.add("loadingEnd"); }
        @Override public void onBufferingUpdate(int percent) { events.add("buffering " + percent); }
        @Override public void onSeekComplete() { events.add("seekComplete"); }
        @Override public void onCompletion() { events.add("completion"); }
        @Override public boolean onError(int what, int extra) { events.add("error " + what + " " + extra); return true; }
        @Override public void onTimedText(String text) { events.add("text " + text); }
        @Override public void onVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
            events.add("size " + width + "x" + height + " " + sarNum + ":" + sarDen);
        }
        @Override public void onVideoRotationChanged(int rotation) { events.add("rotation " + rotation); }
    }
}

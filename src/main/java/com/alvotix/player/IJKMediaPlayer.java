/*
 * Wraps a native IjkMediaPlayer behind the app's MediaPlayer interface and relays its events to a
 * single Callback. The constructor creates the player and applies a fixed option set. Callers then
 * choose a source with setDataSource, may add options through rtspUsingTCP, usingAccurateSeek or
 * usingMediaCodec, and call prepareAsync, which registers this object as every listener before
 * native preparation starts. The loading flag is shared between onInfo and onLoadingUpdate. After
 * release the player field is null, so the player-backed methods do nothing or return false or
 * zero.
 */
package com.alvotix.player;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Surface;

import com.alvotix.utils.MediaData;
import com.alvotix.utils.MediaMeta;
import com.alvotix.utils.MediaStream;
import com.alvotix.utils.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaMeta;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

import app.strings.StringDecryptor;

public class IJKMediaPlayer implements MediaPlayer, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnLoadingFlushListener, IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnTimedTextListener, IMediaPlayer.OnSeekCompleteListener{

    /**
     * May stay null; each listener method checks it first, so events arriving before setCallback
     * are dropped.
     */
    public Callback callback;
    public final Context context;
    /**
     * Set to null by release; every method that uses it guards against null instead of throwing.
     */
    public IjkMediaPlayer player;
    /**
     * True from a buffering-start info event until the matching buffering-end event;
     * onLoadingUpdate forwards progress only while it is set.
     */
    public boolean loading;

    /**
     * Options are set here, before any data source or prepare call, with keys and some values read
     * from StringDecryptor; the sizes work out to 524288 and 1048576.
     */
    public IJKMediaPlayer(Context context){
        super();
        this.context = context;
        player = new IjkMediaPlayer();
        player.native_setLogLevel(IjkMediaPlayer.IJK_LOG_SILENT);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, StringDecryptor.lookupString19(), 842225234L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, StringDecryptor.decryptedString15(), 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, StringDecryptor.decryptString213(), 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, StringDecryptor.getString163(), StringDecryptor.decodeString0917());
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, StringDecryptor.decryptString032(), 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, StringDecryptor.getString373(), 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, StringDecryptor.decodeString1818(), 5L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, StringDecryptor.getOptionKey(), 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, StringDecryptor.getEncodedString05(), 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, StringDecryptor.decryptString93(),1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, StringDecryptor.decodeText152(), 300L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, StringDecryptor.getFormatOptionName(),  512 * 1024);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, StringDecryptor.decryptString355(), 1024 * 1024);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, StringDecryptor.loadText27(), 30000L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, StringDecryptor.decryptString1324(),1);
    }

    /**
     * Joins two stream metadata values with a separator placed only when both exist; with only the
     * second present the result is that value alone, and with neither the fallback string is
     * returned.
     */
    private String getStreamTitle(IjkMediaMeta.IjkStreamMeta stream){
        StringBuilder stringBuilder = new StringBuilder();
        String primary = stream.getString(StringDecryptor.decodeText16());
        if(null != primary){
            stringBuilder.append(primary);
        }
        String secondary = stream.getString(StringDecryptor.decryptLiteral122());
        if(null != secondary){
            if(stringBuilder.length() > 0) stringBuilder.append(StringDecryptor.decryptString0811());
            stringBuilder.append(secondary);
        }
        return stringBuilder.length() > 0 ? stringBuilder.toString() : StringDecryptor.getDecodedString06();
    }

    @Override
    public long getCurrentPosition() {
        return null != player ? player.getCurrentPosition() : 0L;
    }

    @Override
    public long getDuration() {
        return null != player ? player.getDuration() : 0L;
    }

    @Override
    public List<MediaMeta> getMetaTracks() {
        List<MediaMeta> tracks = new ArrayList<>();
        // Each missing stage (no player, no metadata bundle, unparsable metadata) yields an empty
        // list rather than null.
        if(null == player) return tracks;
        Bundle bundle = player.getMediaMeta();
        if(null == bundle) return tracks;
        IjkMediaMeta ijkMediaMeta = IjkMediaMeta.parse(bundle);
        if(null == ijkMediaMeta) return tracks;
        // Type codes 2 and 3 match Android's audio and timed-text track types, and the same codes
        // are stored in each MediaMeta.
        int audio = player.getSelectedTrack(2);
        int timedText = player.getSelectedTrack(3);
        ArrayList<IjkMediaMeta.IjkStreamMeta> streams = ijkMediaMeta.mStreams;
        // The loop index is the stream's position in the full list, so skipped streams still use
        // up indices; with video at 0 and audio at 1, the audio entry gets index 1 and is marked
        // selected when getSelectedTrack(2) returns 1.
        for (int i = 0; i < streams.size(); i++){
            if(streams.get(i).mType.equalsIgnoreCase(StringDecryptor.decryptString2914())){
                tracks.add(new MediaMeta(2, getStreamTitle(streams.get(i)), i, audio == i));
            }else if(streams.get(i).mType.equalsIgnoreCase(StringDecryptor.getTrackTypeName())){
                tracks.add(new MediaMeta(3, getStreamTitle(streams.get(i)), i, timedText == i));
            }
        }
        return tracks;
    }

    @Override
    public long getTcpSpeed() {
        return null != player ? player.getTcpSpeed() : 0L;
    }

    @Override
    public boolean isPlaying() {
        return null != player && player.isPlaying();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if(null == callback) return;
        callback.onBufferingUpdate(percent);
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if(null == callback) return;
        callback.onCompletion();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Without a callback the error is reported as not handled.
        if(null == callback) return false;
        return callback.onError(what, extra);
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // Once a callback exists every info code returns true, including those not acted on. The
        // flag is set after onLoadingStart and cleared before onLoadingEnd, so it reads false
        // inside both callbacks.
        if(null == callback) return false;
        switch (what){
            case IjkMediaPlayer.MEDIA_INFO_BUFFERING_START:
                callback.onLoadingStart();
                this.loading = true;
                break;
            case IjkMediaPlayer.MEDIA_INFO_BUFFERING_END:
                this.loading = false;
                callback.onLoadingEnd();
                break;
            case IjkMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                callback.onVideoRotationChanged(extra);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onLoadingUpdate(IMediaPlayer mp, int percent) {
        // Drops progress reported outside a buffering period and any value above 100.
        if(null == callback || !loading || percent > 100) return;
        callback.onLoadingUpdate(percent);
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        if(null == callback) return;
        callback.onPrepared();
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        if(null == callback) return;
        callback.onSeekComplete();
    }

    @Override
    public void onTimedText(IMediaPlayer mp, IjkTimedText text) {
        // A null timed-text event is ignored rather than forwarded.
        if(null == callback || null == text) return;
        callback.onTimedText(text.getText());
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        if(null == callback) return;
        callback.onVideoSizeChanged(width, height, sarNum, sarDen);
    }

    @Override
    public void pause() {
        if(null != player){
            player.pause();
        }
    }

    /**
     * Listeners are registered here rather than in the constructor. The callback hears onPreparing
     * before native preparation begins, so it always precedes onPrepared.
     */
    @Override
    public void prepareAsync() {
        if(null != player){
            player.setOnPreparedListener(this);
            player.setOnVideoSizeChangedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setOnInfoListener(this);
            player.setOnBufferingUpdateListener(this);
            player.setOnLoadingFlushListener(this);
            player.setOnTimedTextListener(this);
            player.setOnSeekCompleteListener(this);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if(null != callback) callback.onPreparing();
            player.prepareAsync();
        }
    }

    @Override
    public void release() {
        // Nulling the field makes later calls no-ops, so this instance cannot be used again; reset
        // keeps the native player for reuse.
        if(null != player){
            player.release();
            player = null;
        }
    }

    @Override
    public void reset() {
        if(null != player){
            player.reset();
        }
    }

    @Override
    public void rtspUsingTCP() {
        // Adds two format options; after release nothing is set.
        if(null != player) {
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, StringDecryptor.getRtspPrimaryOptionKey(), StringDecryptor.decryptString2820());
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, StringDecryptor.getRtspOptionKey(), StringDecryptor.getRtspOptionValue());
        }
    }

    @Override
    public void seekTo(long mSec) {
        if(null != player){
            player.seekTo(mSec);
        }
    }

    /**
     * Calls selectTrack only when the index differs from the current choice; with track 1 selected
     * and index 1 requested it returns true without a call. The result is true whenever a player
     * exists, whether or not a switch happened.
     */
    @Override
    public boolean selectMetaTrack(int type, int index) {
        if(null != player){
            int selected = player.getSelectedTrack(type);
            if(selected != index){
                player.selectTrack(index);
            }
            return true;
        }
        return false;
    }

    @Override
    public void setCallback(Callback listener) {
        this.callback = listener;
    }

    @Override
    public void setDataSource(MediaData mediaData) throws IOException {
        if(null != player){
            if(mediaData != null){
                int type = mediaData.getType();
                if(MediaData.NORMAL == type){
                    player.setDataSource(mediaData.getPath(), mediaData.getHeader());
                }else{
                    InputStream stream = null;
                    if(MediaData.ASSET == type){
                        // Random-access mode is requested for the asset stream.
                        stream = context.getAssets().open(mediaData.getPath(), AssetManager.ACCESS_RANDOM);
                    }else if(MediaData.RAW == type){
                        // Resolves the raw resource id from the path as a name through Util before
                        // opening it.
                        int index = Util.getResourcesIndex(context, mediaData.getPath(), StringDecryptor.decodeString2711());
                        stream = context.getResources().openRawResource(index);
                    }
                    player.setDataSource(new MediaStream(stream));
                }

            }else{
                throw new IOException();
            }
        }
    }

    @Override
    public void setSpeed(float value) {
        if(null != player){
            player.setSpeed(value);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if(null != player){
            player.setSurface(surface);
        }
    }

    @Override
    public void start() {
        if(null != player){
            player.start();
        }
    }

    @Override
    public void stop() {
        if(null != player){
            player.stop();
        }
    }

    @Override
    public void usingAccurateSeek() {
        if(null != player) {
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, StringDecryptor.getDecodedString242(), 1);
        }
    }

    @Override
    public void usingMediaCodec() {
        if(null != player) {
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, StringDecryptor.getText33(), 1);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, StringDecryptor.getMediaCodecOptionName(), 1);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, StringDecryptor.getStringConstant192(), 1);
        }
    }
}

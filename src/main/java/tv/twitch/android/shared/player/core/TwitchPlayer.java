/*
 * Defines the contract for a video player. It opens a source from a parsed manifest, a URL string
 * or a Uri, controls playback, quality and audio settings, and reports state both through polling
 * getters and through Flowable streams of playback states and player events.
 */
package tv.twitch.android.shared.player.core;

import android.net.Uri;

import io.reactivex.Flowable;

import tv.twitch.android.models.manifest.ManifestModel;
import tv.twitch.android.models.player.PlayerEvent;
import tv.twitch.android.models.player.PlayerImplementation;
import tv.twitch.android.shared.player.models.PlayerQualitySet;

public interface TwitchPlayer {
    /**
     * Deprecated. Playback states and player events are also delivered by the two Flowable
     * observers below.
     */
    @Deprecated
    void attachListener(TwitchPlayerListener listener);
    void attachPlaybackView(PlaybackView playbackView);
    void detachPlaybackView();
    /**
     * This is the only open overload that takes a stream id and returns a boolean.
     */
    boolean open(ManifestModel manifestModel, UrlSourceType type, String streamId);
    void open(String url, UrlSourceType type);
    void open(Uri uri, UrlSourceType type);
    void start();
    void pause();
    void teardownTwitchPlayer();
    void resetPlayer();
    void stop();
    /**
     * The position is given in milliseconds.
     */
    void seekTo(int ms);
    /**
     * The kind of source, passed to each open overload alongside the address.
     */
    enum UrlSourceType {
        HLS,
        MP4,
        AD,
    }
    enum PlaybackState {
        STOPPED,
        PAUSED,
        PLAYING,
        PREPARING,
        ERROR,
        IDLE,
        PLAYBACK_COMPLETE,
    }
    Float getStreamLoudness();
    void muteAudio();
    void unmuteAudio();
    PlaybackState getState();
    void setQuality(String id, boolean requestUserQuality);
    int getVideoWidth();
    int getVideoHeight();
    PlayerQualitySet getQualities();
    int getDuration();
    int getCurrentPosition();
    void setDrmEnabled(boolean drmEnabled);
    void setAudioOnlyMode(boolean isAudioOnly);
    void setAutoMaxBitrate(int maxBitrate);
    void setPlaybackRate(Float playbackRate);
    long getHandwaveLatencyMs();
    void setAudioLevel(float level);
    void setShouldLoadInBackground(boolean shouldLoadInBackground);
    void setInitialBufferDuration(long initialBufferDuration);
    PlayerImplementation getPlayerImplementation();
    Flowable<PlaybackState> playbackStateObserver();
    Flowable<PlayerEvent> playerEventObserver();
    PlayerTrackingSnapshot getTrackingSnapshot();
    String getCdmValue();
}

/*
 * Declares what can be done to a running playback beyond play and seek. It covers reading and
 * changing the audio track, language and format, and subtitle languages, downloads and listeners.
 * It also covers quality, the resolution cap, zoom, speed, volume, output display, background and
 * network state, the live time window and media-time conversion, failover and restart, and the
 * video region. Track and language getters return Guava Optional, so callers must handle an absent
 * value.
 */
package com.amazon.avod.playback;

import com.amazon.avod.content.urlvending.AudioTrackMetadata;
import com.amazon.avod.content.urlvending.FailoverMode;
import com.amazon.avod.content.urlvending.FailoverType;
import com.amazon.avod.content.urlvending.TimeShiftPolicy;
import com.amazon.avod.media.AudioFormat;
import com.amazon.avod.media.MediaQuality;
import com.amazon.avod.media.VideoResolution;
import com.amazon.avod.media.playback.VideoRenderingSettings;
import com.amazon.avod.media.playback.reporting.aloysius.PlaybackMediaEventReporters;
import com.amazon.avod.media.playback.util.VideoConfig;
import com.amazon.avod.media.playback.util.VideoRegion;
import com.amazon.avod.media.playback.util.VideoRegionRules;
import com.amazon.avod.playback.player.VideoPlaybackEngine;
import com.amazon.avod.playback.subtitles.SubtitlesListener;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Controls a playing session beyond play and seek: audio and subtitle tracks, quality, zoom,
 * speed, volume, the live window, failover and the video region.
 */
public interface PlaybackExperienceController {
    Optional<String> getAudioTrackId();

    Optional<String> getLanguage();

    boolean isStreamingSubtitlesSupported();

    Set<String> getAvailableSubtitleLanguageCodes();

    Set<String> getAvailableAudioLanguages();

    /**
     * Takes a language code; getAvailableAudioLanguages gives the set the session reports.
     */
    void changeAudioLanguage(@Nonnull String languageCode);

    Optional<String> getCurrentAudioLanguage();

    void setRestrictPlaybackToBufferedContent(boolean isBufferedContentRestricted);

    PlaybackZoomLevel getZoomLevel();

    /**
     * A zoom level parsed by PlaybackZoomLevel.getZoomLevelFromName is NATIVE for a null or
     * unknown name, so that is what is set then.
     */
    void setZoomLevel(@Nonnull PlaybackZoomLevel playbackZoomLevel);

    void changeMediaQuality(@Nonnull MediaQuality mediaQuality);

    void changeMaxResolution(@Nonnull VideoResolution.ResolutionBand maxResolutionBand);

    void setPlaybackSpeed(float playbackSpeed);

    boolean isPlaybackSpeedAdjustmentSupported();

    /**
     * @return whether the video track can be made again (on another surface, say) without restarting playback.
     */
    boolean isVideoTrackRecreationSupported();

    /**
     * Moves the video to the output display that {@code renderingSettings} names.
     */
    void changeOutputDisplay(@Nonnull VideoRenderingSettings renderingSettings);

    void scaleVolume(float scale);

    void setHdrStatus(boolean isHdrSupported);

    void setVideoPlayerInBackground(boolean isInBackground);

    void setWANStreamingStatus(boolean isWANStreaming);

    void startSubtitleDownload(String languageCode);

    void stopSubtitleDownload();

    /**
     * Every argument but the live flag may be null.
     */
    void changeAudio( @Nullable String newAudioTrackId, @Nullable AudioFormat audioFormat, @Nullable String newRxAudioStreamId, boolean isLiveContent);

    void onSubtitlesCallbackComplete();

    /**
     * The event from every factory in PlaybackRestartEvent has null URLs and a null URL set id.
     * The corrupt-fragment event carries -1 as its position rather than a real one.
     */
    void restart(@Nonnull PlaybackRestartEvent restartEvent);

    /**
     * The failover mode may be null; the type may not.
     */
    void manuallyTriggerFailover(@Nonnull FailoverType type, @Nullable FailoverMode mode);

    void registerSubtitleListener(@Nonnull SubtitlesListener listener);

    /**
     * Pairs with registerSubtitleListener for the same listener instance.
     */
    void deregisterSubtitleListener(@Nonnull SubtitlesListener listener);

    long getLiveTimeWindowStartMillis();

    /**
     * Together with the start, bounds the live time window in milliseconds.
     */
    long getLiveTimeWindowEndMillis();

    void restrictLiveWindowMillis(long windowSizeMillis);

    /**
     * Turns a media time in milliseconds into UTC milliseconds, the form PlaybackEventContext
     * carries positions in.
     */
    long convertMediaTimeToUTCMillis(long mediaTimeMillis);

    ImmutableList<AudioTrackMetadata> getAudioTrackMetadataList();

    TimeShiftPolicy getTimeShiftPolicy();

    ImmutableSet<AudioFormat> getAudioFormatSet();

    AudioFormat getCurrentAudioFormat();

    PlaybackMediaEventReporters getAloysiusReporter();

    VideoConfig getVideoConfig();

    void setVideoRegion(@Nonnull VideoRegionRules videoRegionRules);

    VideoRegion getVideoRegion();

    void setFailoverZigZagSpeed(int numPasses);

    /**
     * A LiveEventInfo built by newLiveEventInfo runs for the longer of the scheduled and current
     * durations unless an overridable, non-negative debug override replaces both. For example, a
     * scheduled 3600000 and current 3900000 give 3900000.
     */
    Optional<LiveEventInfo> getLiveEventInfo();

    VideoPlaybackEngine getVideoPlaybackEngine();
}

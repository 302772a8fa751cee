/*
 * Adapts an ISyePlayer to the PlaybackExperienceController interface. Audio, subtitle, quality,
 * failover and layout requests become player or SyeAPI calls. Read-side queries are answered
 * mostly from holders filled elsewhere: AudioTracksHolder gives the language and format,
 * SyeTimelineHolder the live and current UTC positions, and SyeDomainVendingMachine the current
 * domain with its DVR and event durations. The only mutable state is the last computed video
 * region and a LiveEventInfo cached on first request. Many interface operations either do nothing,
 * only log a warning, or throw UnsupportedOperationException.
 */
package com.amazon.avod.playback.sye;

import android.view.View;
import android.widget.RelativeLayout;

import com.amazon.avod.content.urlvending.AudioTrackMetadata;
import com.amazon.avod.content.urlvending.FailoverMode;
import com.amazon.avod.content.urlvending.FailoverType;
import com.amazon.avod.content.urlvending.TimeShiftPolicy;
import com.amazon.avod.media.AudioFormat;
import com.amazon.avod.media.MediaQuality;
import com.amazon.avod.media.VideoResolution;
import com.amazon.avod.media.playback.reporting.aloysius.PlaybackMediaEventReporters;
import com.amazon.avod.media.playback.support.MediaCodecDeviceCapabilityDetector;
import com.amazon.avod.media.playback.util.VideoConfig;
import com.amazon.avod.media.playback.util.VideoRegion;
import com.amazon.avod.media.playback.util.VideoRegionBuilder;
import com.amazon.avod.media.playback.util.VideoRegionRules;
import com.amazon.avod.playback.LiveEventInfo;
import com.amazon.avod.playback.PlaybackExperienceController;
import com.amazon.avod.playback.PlaybackRestartEvent;
import com.amazon.avod.playback.PlaybackZoomLevel;
import com.amazon.avod.playback.config.PlaybackDebugOverride;
import com.amazon.avod.playback.player.VideoPlaybackEngine;
import com.amazon.avod.playback.subtitles.SubtitlesListener;
import com.amazon.avod.playback.sye.listeners.AudioTracksHolder;
import com.amazon.avod.playback.sye.listeners.SubtitleTracksHolder;
import com.amazon.avod.playback.sye.listeners.SyeTimelineHolder;
import com.amazon.avod.media.playback.VideoRenderingSettings;
import com.amazon.avod.util.DLog;
import com.amazon.avod.util.SyeConfig;
import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.valvovik.sye.syeClient.ISyePlayer;
import com.valvovik.sye.syeClient.SyeAPI;
import com.valvovik.sye.syeClient.SyeFrontend;
import com.valvovik.sye.syeClient.SyeSystem;
import com.valvovik.sye.syeClient.audio.ISyeAudioPreferences;
import com.valvovik.sye.syeClient.audio.ISyeAudioTrack;
import com.valvovik.sye.syeClient.audio.SyeAudioCodec;
import com.valvovik.sye.syeClient.generated.enums.SyePlayerState;
import com.valvovik.sye.syeClient.video.ISyeVideoLimitations;
import com.valvovik.sye.syeClient.video.ISyeVideoStreamInfo;
import com.valvovik.sye.syeClient.video.SyeVideoLimitations;

import java.util.Collections;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class SyePlaybackExperienceController implements PlaybackExperienceController {
    /**
     * All-zero region that getVideoRegion reports until setVideoRegion has computed a layout.
     */
    private static final VideoRegion DEFAULT_VIDEO_REGION = new VideoRegion(0, 0, 0, 0);
    @Nonnull
    private final ISyePlayer mPlayer;
    @Nonnull
    private final SyeDomainVendingMachine mSyeDomainVendingMachine;
    /**
     * Holds the preferred media quality and display resolution band set through it, and yields the
     * max height that changeMediaQuality and changeMaxResolution push to SyeAPI.
     */
    @Nonnull
    private final SyeVideoResolutionCap mVideoResolutionCap;
    @Nonnull private final AloysiusReporterHolder mAloysiusReporterHolder;
    @Nonnull private final AudioTracksHolder mAudioTracksHolder;
    @Nonnull private final SubtitleTracksHolder mSubtitleTracksHolder;
    @Nonnull
    private final SyeViewHolder mViewHolder;
    @Nonnull
    private final SyeTimelineHolder mTimelineHolder;
    /**
     * Returned as-is by getTimeShiftPolicy and never replaced.
     */
    @Nonnull
    private final TimeShiftPolicy mTimeShiftPolicy;
    /**
     * Passed into the LiveEventInfo that getLiveEventInfo builds.
     */
    @Nonnull
    private final PlaybackDebugOverride mOverride;
    /**
     * Supplies the fallback width and height getVideoConfig reports before the stream size is
     * known, and seeds the default resolution cap.
     */
    @Nonnull
    private final SyeConfig mSyeConfig;
    /** needed for getAudioFormatSet */
    private final MediaCodecDeviceCapabilityDetector mMediaCodecDeviceCapabilityDetector;
    /**
     * Overwritten only when setVideoRegion gets past all of its early returns.
     */
    private VideoRegion mVideoRegion = DEFAULT_VIDEO_REGION;

    // Built lazily in getLiveEventInfo from the domain and timeline info we have.
    private LiveEventInfo mLiveEventInfo = null;

    /**
     * Fills the two remaining dependencies with the shared PlaybackDebugOverride instance and a
     * new SyeVideoResolutionCap built from the same config.
     */
    SyePlaybackExperienceController(
            @Nonnull final ISyePlayer player,
            @Nonnull final SyeDomainVendingMachine syeDomainVendingMachine,
            @Nonnull final AloysiusReporterHolder aloysiusReporterHolder,
            @Nonnull final MediaCodecDeviceCapabilityDetector mediaCodecDeviceCapabilityDetector,
            @Nonnull final AudioTracksHolder audioTracksHolder,
            @Nonnull final SubtitleTracksHolder subtitleTracksHolder,
            @Nonnull final SyeViewHolder viewHolder,
            @Nonnull final SyeTimelineHolder timelineHolder,
            @Nonnull final TimeShiftPolicy timeShiftPolicy,
            @Nonnull final SyeConfig syeConfig) {
        this(player, syeDomainVendingMachine, aloysiusReporterHolder,
                mediaCodecDeviceCapabilityDetector, audioTracksHolder, subtitleTracksHolder,
                viewHolder, timelineHolder, timeShiftPolicy, syeConfig,
                PlaybackDebugOverride.getInstance(), new SyeVideoResolutionCap(syeConfig));
    }

    /**
     * Checks every argument for null, so a missing dependency fails here with a
     * NullPointerException naming it rather than at first use.
     */
    SyePlaybackExperienceController(
            @Nonnull final ISyePlayer player,
            @Nonnull final SyeDomainVendingMachine syeDomainVendingMachine,
            @Nonnull final AloysiusReporterHolder aloysiusReporterHolder,
            @Nonnull final MediaCodecDeviceCapabilityDetector mediaCodecDeviceCapabilityDetector,
            @Nonnull final AudioTracksHolder audioTracksHolder,
            @Nonnull final SubtitleTracksHolder subtitleTracksHolder,
            @Nonnull final SyeViewHolder viewHolder,
            @Nonnull final SyeTimelineHolder timelineHolder,
            @Nonnull final TimeShiftPolicy timeShiftPolicy,
            @Nonnull final SyeConfig syeConfig,
            @Nonnull final PlaybackDebugOverride override,
            @Nonnull final SyeVideoResolutionCap videoResolutionCap) {
        mPlayer = Preconditions.checkNotNull(player, "player");
        mSyeDomainVendingMachine = Preconditions.checkNotNull(syeDomainVendingMachine, "syeDomainVendingMachine");
        mAloysiusReporterHolder = Preconditions.checkNotNull(aloysiusReporterHolder, "aloysiusReporterHolder");
        mAudioTracksHolder = Preconditions.checkNotNull(audioTracksHolder, "audioTracksHolder");
        mViewHolder = Preconditions.checkNotNull(viewHolder, "viewHolder");
        mSubtitleTracksHolder = Preconditions.checkNotNull(subtitleTracksHolder, "subtitleTracksHolder");
        mTimelineHolder = Preconditions.checkNotNull(timelineHolder, "timelineHolder");
        mTimeShiftPolicy = Preconditions.checkNotNull(timeShiftPolicy, "timeShiftPolicy");
        mSyeConfig = Preconditions.checkNotNull(syeConfig, "syeConfig");
        mOverride = Preconditions.checkNotNull(override, "override");
        mMediaCodecDeviceCapabilityDetector = Preconditions.checkNotNull(mediaCodecDeviceCapabilityDetector, "mediaCodecDeviceCapabilityDetector");
        mVideoResolutionCap = Preconditions.checkNotNull(videoResolutionCap, "videoResolutionCap");
    }

    /**
     * Audio track ids are language codes here, so the id is whatever getLanguage reports, absent
     * until AudioTracksHolder has a current language.
     */
    @Nonnull
    @Override
    public Optional<String> getAudioTrackId() {
        return getLanguage();
    }

    @Nonnull
    @Override
    public Optional<String> getLanguage() {
        return Optional.fromNullable(mAudioTracksHolder.getCurrentAudioLanguage());
    }

    @Override
    public boolean isStreamingSubtitlesSupported() {
        return !getAvailableSubtitleLanguageCodes().isEmpty();
    }

    /**
     * Subtitles are offered only in the current audio language: the set stays empty until
     * AudioTracksHolder reports a language, which keeps isStreamingSubtitlesSupported false until
     * then.
     */
    @Nonnull
    @Override
    public Set<String> getAvailableSubtitleLanguageCodes() {
        final String currentAudioLanguage = mAudioTracksHolder.getCurrentAudioLanguage();
        if (currentAudioLanguage == null) {
            return Collections.emptySet();
        }
        // A new mutable set on each call, for example {"en"} when the audio language is en.
        return Sets.newHashSet(currentAudioLanguage);
    }

    @Nonnull
    @Override
    public Set<String> getAvailableAudioLanguages() {
        return mAudioTracksHolder.getAudioLanguages();
    }

    /**
     * Reads the player's current audio preferences, changes only the language and writes them
     * back, so a codec preference set earlier by changeAudio is kept.
     */
    @Override
    public void changeAudioLanguage(@Nonnull final String languageCode) {
        DLog.logf("Changing audio track to %s", languageCode);
        final ISyeAudioPreferences preferences = mPlayer.getAudioPreferences();
        preferences.setLanguage(languageCode);
        mPlayer.setAudioPreferences(preferences);
    }

    @Nonnull
    @Override
    public Optional<String> getCurrentAudioLanguage() {
        return Optional.fromNullable(mAudioTracksHolder.getCurrentAudioLanguage());
    }

    /**
     * True stops the player outright. False resumes it unless it is already Playing or Loading, so
     * a repeated false doesn't call playResume again while loading.
     */
    @Override
    public void setRestrictPlaybackToBufferedContent(final boolean isBufferedContentRestricted) {
        if (isBufferedContentRestricted) {
            mPlayer.stop();
        } else {
            if (mPlayer.getPlayerState() != SyePlayerState.Playing && mPlayer.getPlayerState() != SyePlayerState.Loading) {
                mPlayer.playResume();
            }
        }
    }

    @Nonnull
    @Override
    public PlaybackZoomLevel getZoomLevel() {
        // Zoom is fixed at NATIVE; setZoomLevel below has no effect on it.
        return PlaybackZoomLevel.NATIVE;
    }

    @Override
    public void setZoomLevel(@Nonnull final PlaybackZoomLevel playbackZoomLevel) {

    }

    /**
     * Records the quality preference in the cap, then sends the resulting max height through the
     * static SyeAPI rather than the player instance; only the height limit is set on the new
     * SyeVideoLimitations.
     */
    @Override
    public void changeMediaQuality(@Nonnull final MediaQuality mediaQuality) {
        mVideoResolutionCap.setPreferredMediaQuality(mediaQuality);
        final int cappedHeight = mVideoResolutionCap.getMaxResolutionHeight();
        final ISyeVideoLimitations syeVideoLimitations = new SyeVideoLimitations();
        syeVideoLimitations.setMaxHeight(cappedHeight);
        SyeAPI.setVideoLimitations(syeVideoLimitations);
        DLog.logf("SyePlaybackExperienceController#changeMediaQuality setMaxHeight to %s", cappedHeight);
    }

    /**
     * Same path as changeMediaQuality but updates the display band; the height sent is whatever
     * the cap computes after this update.
     */
    @Override
    public void changeMaxResolution(@Nonnull final VideoResolution.ResolutionBand maxResolutionBand) {
        mVideoResolutionCap.setDisplayResolution(maxResolutionBand);
        final int cappedHeight = mVideoResolutionCap.getMaxResolutionHeight();
        final ISyeVideoLimitations syeVideoLimitations = new SyeVideoLimitations();
        syeVideoLimitations.setMaxHeight(cappedHeight);
        SyeAPI.setVideoLimitations(syeVideoLimitations);
        DLog.logf("SyePlaybackExperienceController#changeMaxResolution setMaxHeight to %s", cappedHeight);
    }

    @Override
    public void setPlaybackSpeed(final float playbackSpeed) {
        DLog.warnf("setPlaybackSpeed unimplemented for SyePlaybackExperience");
    }

    /**
     * Speed adjustment and video track recreation are both reported as unsupported, matching
     * setPlaybackSpeed above, which only logs.
     */
    @Override
    public boolean isPlaybackSpeedAdjustmentSupported() {
        return false;
    }

    @Override
    public boolean isVideoTrackRecreationSupported() {
        return false;
    }

    @Override
    public void changeOutputDisplay(@Nonnull final VideoRenderingSettings renderingSettings) {
        DLog.warnf("changeOutputDisplay unimplemented for SyePlaybackExperience");
    }

    @Override
    public void scaleVolume(final float scale) {
        // The scale goes straight to the player's audio volume with no range check here.
        mPlayer.setAudioVolume(scale);
    }

    @Override
    public void setHdrStatus(final boolean isHdrSupported) {

    }

    @Override
    public void setVideoPlayerInBackground(final boolean isInBackground) {

    }

    @Override
    public void setWANStreamingStatus(final boolean isWANStreaming) {

    }

    /**
     * The language argument plays no part: this only switches the player's closed captions on, and
     * stopSubtitleDownload switches them off.
     */
    @Override
    public void startSubtitleDownload(String languageCode) {
        mPlayer.setClosedCaptionsEnabled(true);
    }

    @Override
    public void stopSubtitleDownload() {
        mPlayer.setClosedCaptionsEnabled(false);
    }

    /**
     * At least one of track id and format must be non-null, else IllegalArgumentException. A
     * non-live request only logs a warning and carries on. Each value is applied only when it
     * differs from what AudioTracksHolder reports, and all changes go to the player in one
     * setAudioPreferences call.
     */
    @Override
    public void changeAudio(
            @Nullable final String newAudioTrackId,
            @Nullable final AudioFormat audioFormat,
            @Nullable final String newRxAudioStreamId,
            boolean isLiveContent) {
        Preconditions.checkArgument(newAudioTrackId != null || audioFormat != null, "audioTrackId or audioFormat must be non-null.");
        if (!isLiveContent) {
            DLog.warnf("Audio track change requested to Sye player for non-live stream");
        }

        // Example: current language en, newAudioTrackId en and a new format give false here and
        // true below, so only the codec preference changes.
        final boolean isNewAudioTrackIdChanged = newAudioTrackId != null && !newAudioTrackId.equals(mAudioTracksHolder.getCurrentAudioLanguage());
        final boolean isNewAudioFormatChanged = audioFormat != null && !audioFormat.equals(mAudioTracksHolder.getCurrentAudioFormat());

        final ISyeAudioPreferences preferences = mPlayer.getAudioPreferences();

        if (isNewAudioTrackIdChanged) {
            DLog.logf("Changing audio track to %s", newAudioTrackId);
            preferences.setLanguage(newAudioTrackId);
        }

        if (isNewAudioFormatChanged) {
            DLog.logf("Changing audio format to %s", audioFormat);
            // A format that maps to SyeAudioCodec.Undefined leaves the codec preference untouched,
            // while any language change above is still written back.
            final SyeAudioCodec codec = AudioCodecKt.toSyeAudioCodec(audioFormat);
            if (!SyeAudioCodec.Undefined.equals(codec)) {
                preferences.setCodec(codec);
            }
        }

        // Runs even when neither value changed, so the unchanged preferences are submitted again.
        mPlayer.setAudioPreferences(preferences);
    }

    @Override
    public void onSubtitlesCallbackComplete() {

    }

    @Override
    public void restart(@Nonnull PlaybackRestartEvent restartEvent) {
        throw new UnsupportedOperationException("External restart is not supported for sye player");
    }

    @Override
    public void manuallyTriggerFailover(@Nonnull FailoverType type, @Nullable FailoverMode mode) {
        // Only CDN failover is handled; any other type throws UnsupportedOperationException.
        switch (type) {
            case CDN:
                // Null means the vending machine has no further domain, and the player keeps its
                // current system.
                final SyeDomainHolder syeDomainHolder = mSyeDomainVendingMachine.nextSyeDomain();
                if (syeDomainHolder == null) {
                    DLog.warnf("Manually triggered failover but no SyeDomains are available...");
                    return;
                }

                // replace the system
                final SyeFrontend frontend = new SyeFrontend(syeDomainHolder.getSyeDomain().getBaseUrl(), syeDomainHolder.getToken());
                // The frontend pairs the new domain's base URL with its token, and the player
                // swaps to this system without being rebuilt.
                final SyeSystem system = new SyeSystem(frontend);
                mPlayer.updateSyeSystem(system);

                // Only a player already Playing gets playResume after the swap; a paused or
                // stopped one is left as it was.
                if (mPlayer.getPlayerState() == SyePlayerState.Playing) {
                    mPlayer.playResume();
                }

                DLog.logf("Switched to sye cdn %s", syeDomainHolder.getSyeDomain().getName());
                return;
            default:
                throw new UnsupportedOperationException("Currently only cdn switching is supported");
        }
    }

    @Override
    public void registerSubtitleListener(@Nonnull SubtitlesListener listener) {

    }

    @Override
    public void deregisterSubtitleListener(@Nonnull SubtitlesListener listener) {

    }

    @Override
    public long getLiveTimeWindowStartMillis() {
        // Window start is the live edge minus the current domain's DVR duration, for example
        // 1,000,000 ms minus 600,000 ms gives 400,000 ms; nothing here clamps the result.
        final SyeDomainHolder syeDomainHolder = mSyeDomainVendingMachine.currentSyeDomain();
        return mTimelineHolder.getLivePosUtcMillis() - syeDomainHolder.getDvrDurationMillis();
    }

    @Override
    public long getLiveTimeWindowEndMillis() {
        // Clamped to at least 1 ms, so a live position of 0 or less still yields 1.
        return Math.max(mTimelineHolder.getLivePosUtcMillis(), 1L);
    }

    @Override
    public void restrictLiveWindowMillis(long windowSizeMillis) {

    }

    @Override
    public long convertMediaTimeToUTCMillis(long mediaTimeMillis) {
        // Returned unchanged: media time and UTC milliseconds are treated as the same scale for
        // this player.
        return mediaTimeMillis;
    }

    @Nonnull
    @Override
    public ImmutableList<AudioTrackMetadata> getAudioTrackMetadataList() {
        // Always empty for this player.
        return ImmutableList.of();
    }

    @Nullable
    @Override
    public TimeShiftPolicy getTimeShiftPolicy() {
        return mTimeShiftPolicy;
    }

    /**
     * Maps each track the player advertises to an AudioFormat. AC_3_7_1 is kept only when the
     * detector reports Dolby Digital Plus with Atmos, AC_3_5_1 only with Dolby Digital Plus, and
     * every other format is kept. Duplicate formats from several tracks collapse into one set
     * entry, in first-seen order.
     */
    @Nonnull
    @Override
    public ImmutableSet<AudioFormat> getAudioFormatSet() {
        final ImmutableSet.Builder<AudioFormat> audioFormats = ImmutableSet.builder();
        for (final ISyeAudioTrack audioTrack : mPlayer.getAvailableAudioTracks()) {
            final AudioFormat audioFormat = AudioCodecKt.fromSyeAudioCodec(audioTrack.getAudioCodec(), audioTrack.getAudioCodecProfile());

            switch (audioFormat) {
                case AC_3_7_1:
                    if (mMediaCodecDeviceCapabilityDetector.isDolbyDigitalPlusWithAtmosSupported()) {
                        DLog.devf("SyePlaybackExperienceController#getAudioFormatSet %s is supported", audioFormat);
                        audioFormats.add(audioFormat);
                    } else {
                        DLog.devf("SyePlaybackExperienceController#getAudioFormatSet %s is NOT supported", audioFormat);
                    }
                    break;
                case AC_3_5_1:
                    if (mMediaCodecDeviceCapabilityDetector.isDolbyDigitalPlusSupported()) {
                        DLog.devf("SyePlaybackExperienceController#getAudioFormatSet %s is supported", audioFormat);
                        audioFormats.add(audioFormat);
                    } else {
                        DLog.devf("SyePlaybackExperienceController#getAudioFormatSet %s is NOT supported", audioFormat);
                    }
                    break;
                default:
                    DLog.devf("SyePlaybackExperienceController#getAudioFormatSet %s is supported", audioFormat);
                    audioFormats.add(audioFormat);
            }
        }
        return audioFormats.build();
    }

    @Nonnull
    @Override
    public AudioFormat getCurrentAudioFormat() {
        return mAudioTracksHolder.getCurrentAudioFormat();
    }

    @Nullable
    @Override
    public PlaybackMediaEventReporters getAloysiusReporter() {
        return mAloysiusReporterHolder.getMediaEventReporters();
    }

    /**
     * Uses the stream's own dimensions once the player reports a nonzero height, else SyeConfig's
     * max HFR display size. For example, 1920x1080 gives an aspect ratio of about 1.778. The same
     * resolution object fills both resolution arguments of VideoConfig.
     */
    @Nonnull
    @Override
    public VideoConfig getVideoConfig() {
        final ISyeVideoStreamInfo syeVideoStreamInfo = mPlayer.getVideoStreamInfo();
        VideoResolution resolution;
        float aspectRatio;
        // The zero-height check also keeps the aspect-ratio division below from dividing by zero.
        if (syeVideoStreamInfo == null || syeVideoStreamInfo.getHeight() == 0) {
            DLog.warnf("Calling getVideoConfig() before stream starts, returning default config.");
            final int defaultWidth = mSyeConfig.getMaxHFRDisplayWidth();
            final int defaultHeight = mSyeConfig.getMaxHFRDisplayHeight();
            aspectRatio = (float) defaultWidth / defaultHeight;
            resolution = new VideoResolution(defaultWidth, defaultHeight, aspectRatio);
        } else {
            final int height = syeVideoStreamInfo.getHeight();
            final int width = syeVideoStreamInfo.getWidth();
            aspectRatio = (float) width / height;
            resolution = new VideoResolution(width, height, aspectRatio);
        }
        // the codec is always reported as h264
        return new VideoConfig("h264", resolution, resolution, null, false, false, aspectRatio);
    }

    /**
     * Needs the video, subtitle and parent views plus a known stream size; if any is missing it
     * returns early and mVideoRegion keeps its previous value. The region is built from the rules,
     * the stream's aspect ratio and the parent's measured size, then applied as one LayoutParams
     * object.
     */
    @Override
    public void setVideoRegion(@Nonnull final VideoRegionRules videoRegionRules) {
        final View videoView = mViewHolder.getVideoView();
        final View videoRegionParent = mViewHolder.getParent();
        final View captionsView = mViewHolder.getSubtitleView();

        if (videoView == null || captionsView == null || videoRegionParent == null) {
            DLog.warnf("Sye video view has not been created, ignore this call");
            return;
        }

        // Android measured sizes stay zero until the parent has been through a measure pass, so
        // calling this too early builds the region against a zero-size display.
        final int displayWidth = videoRegionParent.getMeasuredWidth();
        final int displayHeight = videoRegionParent.getMeasuredHeight();

        final ISyeVideoStreamInfo syeVideoStreamInfo = mPlayer.getVideoStreamInfo();
        if (syeVideoStreamInfo == null || syeVideoStreamInfo.getHeight() == 0) {
            DLog.warnf("Video tracks have not been loaded, ignore this call");
            return;
        }

        final VideoRegionBuilder regionBuilder = VideoRegionBuilder.fromVideoRegionRules(videoRegionRules);
        final float nativeHeight = syeVideoStreamInfo.getHeight();
        final float nativeWidth = syeVideoStreamInfo.getWidth();

        // For example, a 1280x720 stream gives about 1.778, which the builder fits into the
        // parent's measured width and height.
        final float nativeAspectRatio = nativeWidth / nativeHeight;
        mVideoRegion = regionBuilder.build(nativeAspectRatio, displayWidth, displayHeight);

        final RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(mVideoRegion.getWidth(),
                mVideoRegion.getHeight());

        // Both leftMargin and the start margin carry the offset, so it holds whether the layout
        // resolves left or start margins.
        videoParams.leftMargin = mVideoRegion.getFromLeft();
        videoParams.setMarginStart(mVideoRegion.getFromLeft());
        videoParams.topMargin = mVideoRegion.getFromTop();

        // apply layout to video
        videoView.setLayoutParams(videoParams);

        // apply the same layout to captions to keep it consistent
        captionsView.setLayoutParams(videoParams);
    }

    @Nonnull
    @Override
    public VideoRegion getVideoRegion() {
        // Falls back to the all-zero default if the field is null.
        return MoreObjects.firstNonNull(mVideoRegion, DEFAULT_VIDEO_REGION);
    }

    @Override
    public void setFailoverZigZagSpeed(final int numPasses) {
        // Zig-zag failover speed can't be set on this player; any call throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public Optional<LiveEventInfo> getLiveEventInfo() {
        // Built once from the current domain and timeline, then cached, so later domain switches
        // or timeline moves don't change the returned info.
        if (mLiveEventInfo == null) {
            final SyeDomainHolder syeDomainHolder = mSyeDomainVendingMachine.currentSyeDomain();
            // A domain start of 0 or less falls back to the playhead's current UTC position.
            long eventStartTimeMillis = syeDomainHolder.getStartUtcMillis() > 0 ?
                    syeDomainHolder.getStartUtcMillis() : mTimelineHolder.getCurrentPosUtcMillis();
            // Example: start 1,000,000, live edge 1,600,000 and domain duration 500,000 give a
            // current duration of 600,000 and an event duration of 600,000.
            final long currentDurationMillis = mTimelineHolder.getLivePosUtcMillis() - eventStartTimeMillis;
            // simulate the end of event by taking the max of duration and current position
            final long eventDurationMillis = Math.max(syeDomainHolder.getDurationMillis(), currentDurationMillis);
            mLiveEventInfo = LiveEventInfo.newLiveEventInfo(
                    syeDomainHolder.getDurationMillis(),
                    eventStartTimeMillis,
                    eventDurationMillis,
                    mOverride,
                    true);
        }
        return Optional.of(mLiveEventInfo);
    }

    @Nonnull
    @Override
    public VideoPlaybackEngine getVideoPlaybackEngine() {
        // No VideoPlaybackEngine is exposed for this player; any call throws.
        throw new UnsupportedOperationException();
    }
}

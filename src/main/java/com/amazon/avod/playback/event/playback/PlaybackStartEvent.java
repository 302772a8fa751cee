/*
 * Carries a fixed snapshot of the renderer, DRM, audio, stream-selection and content-store details
 * at the moment playback starts. The playback position and request id go to the PlaybackEvent base
 * class. The constructor is the only place any value is set, and no field can change afterwards.
 * Seven required arguments are rejected when null through Guava's checkNotNull, which throws
 * NullPointerException with the argument name as its message; the remaining arguments are stored
 * exactly as passed. Every getter returns its field directly, so nullable values come back as null
 * and object references are shared with the caller, not copied.
 */
package com.amazon.avod.playback.event.playback;

import com.amazon.avod.content.smoothstream.StreamSelections;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.capability.DeviceCapability;
import com.amazon.avod.playback.event.PlaybackEvent;
import com.amazon.avod.pmet.ContentStoreType;
import com.amazon.avod.qos.model.internal.AudioAdaptationSetSwitchContext;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Reports an event to indicate that playback has started.
 */
public class PlaybackStartEvent extends PlaybackEvent {

    /**
     * Together with the device capability, audio track id and language code, this field is stored
     * without any check, so its getter may return null.
     */
    private final String mDrmAssetId;
    private final DeviceCapability mDeviceCapability;
    /**
     * Any int is accepted and stored unchanged; getRendererStatusFlags returns exactly what the
     * constructor was given.
     */
    private final int mRendererStatusFlag;
    private final String mRendererScheme;
    private final String mDrmScheme;
    private final String mRendererInfo;
    private final String mHeuristicsSettingsId;
    private final AudioAdaptationSetSwitchContext mAudioAdaptationSetSwitchContext;
    /**
     * The javax annotation is not enforced at runtime; the checkNotNull call in the constructor is
     * what keeps this field non-null.
     */
    @Nonnull
    private final StreamSelections mStreamSelections;
    private final boolean mIsHdr;
    private final String mAudioTrackId;
    private final String mLanguageCode;
    private final boolean mIsLiveStream;
    private final ContentStoreType mContentStoreType;

    public PlaybackStartEvent(@Nonnull final TimeSpan playbackPosition,
                              @Nullable final DeviceCapability deviceCapability,
                              @Nullable final String drmAssetId,
                              final int rendererStatusFlag,
                              @Nonnull final String rendererScheme,
                              @Nonnull final String drmScheme,
                              @Nonnull final String rendererInfo,
                              @Nonnull final String heuristicsSettingsId,
                              @Nonnull final AudioAdaptationSetSwitchContext audioAdaptationSetSwitchContext,
                              @Nonnull final StreamSelections streamSelections,
                              final boolean isHdr,
                              @Nullable final String requestId,
                              @Nullable final String audioTrackId,
                              @Nullable final String languageCode,
                              final boolean isLiveStream,
                              @Nonnull final ContentStoreType contentStoreType) {
        // The base constructor must run first, as Java requires. playbackPosition is only
        // annotated here, not checked.
        super(playbackPosition, requestId);
        mDrmAssetId = drmAssetId;
        mDeviceCapability = deviceCapability;
        mRendererStatusFlag = rendererStatusFlag;
        // Checks run in assignment order, so when several required arguments are null the
        // exception names the earliest one. contentStoreType is checked last, after the unchecked
        // fields below have already been assigned; a null there still aborts construction.
        mRendererScheme = Preconditions.checkNotNull(rendererScheme, "rendererScheme");
        mDrmScheme = Preconditions.checkNotNull(drmScheme, "drmScheme");
        mRendererInfo = Preconditions.checkNotNull(rendererInfo, "rendererInfo");
        mHeuristicsSettingsId = Preconditions.checkNotNull(heuristicsSettingsId, "heuristicsSettingsId");
        mAudioAdaptationSetSwitchContext =
                Preconditions.checkNotNull(audioAdaptationSetSwitchContext, "audioAdaptationSetSwitchContext");
        mStreamSelections = Preconditions.checkNotNull(streamSelections, "streamSelections");
        mIsHdr = isHdr;
        mAudioTrackId = audioTrackId;
        mLanguageCode = languageCode;
        mIsLiveStream = isLiveStream;
        mContentStoreType = Preconditions.checkNotNull(contentStoreType, "contentStoreType");
    }

    @Nullable
    public String getDrmAssetId() {
        return mDrmAssetId;
    }

    @Nullable
    public DeviceCapability getDeviceCapability() {
        return mDeviceCapability;
    }

    public int getRendererStatusFlags() {
        return mRendererStatusFlag;
    }

    @Nonnull
    public String getRendererScheme() {
        return mRendererScheme;
    }

    @Nonnull
    public String getDrmScheme() {
        return mDrmScheme;
    }

    @Nonnull
    public String getRendererInfo() {
        return mRendererInfo;
    }

    @Nonnull
    public String getHeuristicsSettingsId() {
        return mHeuristicsSettingsId;
    }

    @Nonnull
    public AudioAdaptationSetSwitchContext getAudioAdaptationSetSwitchContext() {
        return mAudioAdaptationSetSwitchContext;
    }

    /**
     * The caller receives the same StreamSelections reference that was passed to the constructor.
     */
    @Nonnull
    public StreamSelections getStreamSelections() {
        return mStreamSelections;
    }

    public boolean isHdr() { return mIsHdr; }

    @Nullable
    public String getLanguageCode() { return mLanguageCode; }

    @Nullable
    public String getAudioTrackId() { return mAudioTrackId; }

    public boolean isLiveStream() { return mIsLiveStream; }

    @Nonnull
    public ContentStoreType getContentStoreType() {
        return mContentStoreType;
    }
}

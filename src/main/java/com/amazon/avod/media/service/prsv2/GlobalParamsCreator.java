/*
 * Builds the global section of a resource request by pairing the envelope string from a
 * PlaybackEnvelope with a device capability family label. create() reads the envelope on each call
 * and wraps it, with the family, in a GlobalParams whose two getters Jackson serializes as
 * playbackEnvelope and deviceCapabilityFamily.
 */
package com.amazon.avod.media.service.prsv2;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.ContentException.ContentError;
import com.amazon.avod.prs.ResourceParams;
import com.amazon.avod.prs.ResourceParamsCreator;
import com.amazon.video.sdk.player.PlaybackEnvelope;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.annotations.VisibleForTesting;

import javax.annotation.Nonnull;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Construct the global parameters for a resource request from the playback envelope of an asset.
 */
public class GlobalParamsCreator implements ResourceParamsCreator {

    /**
     * Family label used by the public constructor; tests can pass another one through the
     * package-private constructor.
     */
    private static final String DEVICE_CAPABILITY_FAMILY_NAME = "AndroidPlayer";

    private final PlaybackEnvelope mPlaybackEnvelope;
    private final String mDeviceCapabilityFamily;

    public GlobalParamsCreator(@Nonnull final PlaybackEnvelope playbackEnvelope) {
        this(playbackEnvelope, DEVICE_CAPABILITY_FAMILY_NAME);
    }

    @VisibleForTesting
    GlobalParamsCreator(@Nonnull final PlaybackEnvelope playbackEnvelope,
                @Nonnull final String deviceCapabilityFamily) {
        mPlaybackEnvelope = checkNotNull(playbackEnvelope, "playbackEnvelope");
        mDeviceCapabilityFamily = checkNotNull(deviceCapabilityFamily, "deviceCapabilityFamily");
    }

    @Override
    @Nonnull
    public ResourceParams create() throws ContentException {
        // Read on every call rather than in the constructor, so the envelope's current value is
        // used; a null envelope fails with MISSING_PLAYBACK_ENVELOPE instead of reaching the
        // checkNotNull in GlobalParams.
        String envelope = mPlaybackEnvelope.getEnvelope();
        // The playback envelope is required.
        if (envelope == null) {
            throw new ContentException(ContentError.MISSING_PLAYBACK_ENVELOPE);
        }

        return new GlobalParams(envelope, mDeviceCapabilityFamily);
    }

    @VisibleForTesting
    static class GlobalParams implements ResourceParams {

        private final String mPlaybackEnvelope;
        private final String mDeviceCapabilityFamily;

        GlobalParams(@Nonnull final String playbackEnvelope,
                     @Nonnull final String deviceCapabilityFamily) {
            mPlaybackEnvelope = checkNotNull(playbackEnvelope, "playbackEnvelope");
            mDeviceCapabilityFamily = checkNotNull(deviceCapabilityFamily, "deviceCapabilityFamily");
        }

        @JsonProperty("playbackEnvelope")
        @Nonnull
        public String getPlaybackEnvelope() {
            return mPlaybackEnvelope;
        }

        @JsonProperty("deviceCapabilityFamily")
        @Nonnull
        public String getDeviceCapabilityFamily() {
            return mDeviceCapabilityFamily;
        }

    }
}

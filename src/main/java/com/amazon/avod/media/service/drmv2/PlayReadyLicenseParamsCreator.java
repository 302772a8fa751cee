package com.amazon.avod.media.service.drmv2;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.prs.ResourceParams;
import com.amazon.avod.prs.ResourceParamsCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * An implementation of {@link ResourceParamsCreator} that can be used to create input parameters
 * for a PlayReady license request.
 */
public class PlayReadyLicenseParamsCreator implements ResourceParamsCreator {

    /**
     * Sent verbatim as the packagingFormat property. mIsDash chooses which one.
     */
    private static final String PACKAGING_FORMAT_MPEG_DASH = "MPEG_DASH";
    private static final String PACKAGING_FORMAT_SMOOTH_STREAMING = "SMOOTH_STREAMING";

    private final String mLicenseChallenge;
    private final String mPlaybackEnvelope;
    private final String mKeyId;
    private final boolean mIsDash;

    /**
     * Create a new instance.
     *
     * @param licenseChallenge  The license challenge
     * @param playbackEnvelope  The playback envelope for the streaming session
     * @param keyId The key id of the PlayReady DRM key system
     * @param isDash            True for an MPEG-DASH PlayReady session or false for a SmoothStreaming PlayReady session.
     */
    public PlayReadyLicenseParamsCreator(@Nonnull final String licenseChallenge, @Nonnull final String playbackEnvelope,
                                         @Nonnull final String keyId, final boolean isDash) {
        // Null checks run here so create() never fails on a missing argument. PlayReadyParams
        // repeats them for its own callers.
        mLicenseChallenge = Preconditions.checkNotNull(licenseChallenge, "licenseChallenge");
        mPlaybackEnvelope = Preconditions.checkNotNull(playbackEnvelope, "playbackEnvelope");
        mKeyId = Preconditions.checkNotNull(keyId, "keyId");
        mIsDash = isDash;
    }

    @Override
    public ResourceParams create() throws ContentException {
        // Example: isDash true gives packagingFormat "MPEG_DASH", false gives "SMOOTH_STREAMING".
        // Each call returns a new params object.
        return new PlayReadyParams(mLicenseChallenge, mPlaybackEnvelope, mKeyId, mIsDash ? PACKAGING_FORMAT_MPEG_DASH : PACKAGING_FORMAT_SMOOTH_STREAMING);
    }


    /**
     * Carries the PlayReady license request parameters
     */
    static class PlayReadyParams implements ResourceParams {

        private final String mLicenseChallenge;

        /**
         * JSON property names come from these annotations, not from the getter names. Renaming a
         * getter keeps the serialized field name, but changing the annotation changes the request
         * body.
         */
        @Nonnull
        @JsonProperty("licenseChallenge")
        public String getLicenseChallenge() {
            return mLicenseChallenge;
        }

        private final String mPlaybackEnvelope;

        @Nonnull
        @JsonProperty("playbackEnvelope")
        public String getPlaybackEnvelope() {
            return mPlaybackEnvelope;
        }

        private final String mKeyId;

        @Nonnull
        @JsonProperty("keyId")
        public String getKeyId() {
            return mKeyId;
        }

        private final String mPackagingFormat;

        @Nonnull
        @JsonProperty("packagingFormat")
        public String getPackagingFormat() {
            return mPackagingFormat;
        }

        PlayReadyParams(@Nonnull final String licenseChallenge,
                        @Nonnull final String playbackEnvelope,
                        @Nonnull final String keyId,
                        @Nonnull final String packagingFormat) {
            this.mLicenseChallenge = Preconditions.checkNotNull(licenseChallenge, "licenseChallenge");;
            this.mPlaybackEnvelope = Preconditions.checkNotNull(playbackEnvelope, "playbackEnvelope");
            this.mKeyId = Preconditions.checkNotNull(keyId, "keyId");
            this.mPackagingFormat = Preconditions.checkNotNull(packagingFormat, "packagingFormat");
        }
    }
}

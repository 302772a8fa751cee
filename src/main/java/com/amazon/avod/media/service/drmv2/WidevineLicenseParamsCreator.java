/*
 * Builds the parameters for a Widevine license request: the constructor keeps the challenge and
 * playback envelope and rejects null, and each create call copies them into a new
 * WidevineLicenseParams. Jackson serialises its getters as the JSON properties licenseChallenge
 * and playbackEnvelope.
 */
package com.amazon.avod.media.service.drmv2;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.prs.ResourceParams;
import com.amazon.avod.prs.ResourceParamsCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * An implementation of {@link com.amazon.avod.prs.ResourceParamsCreator} that can be used to create input parameters for
 * a Widevine license request.
 */
public class WidevineLicenseParamsCreator implements ResourceParamsCreator {

    private final String mLicenseChallenge;
    private final String mPlaybackEnvelope;

    /**
     * Create a new instance.
     */
    public WidevineLicenseParamsCreator(@Nonnull final String licenseChallenge, @Nonnull final String playbackEnvelope) {
        mLicenseChallenge = Preconditions.checkNotNull(licenseChallenge, "licenseChallenge");
        mPlaybackEnvelope = Preconditions.checkNotNull(playbackEnvelope, "playbackEnvelope");
    }

    /**
     * Returns a new object on each call; both values were already checked for null in the
     * constructor, so the checks here cannot fail.
     */
    @Override
    public ResourceParams create() throws ContentException {
        return new WidevineLicenseParams(mLicenseChallenge, mPlaybackEnvelope);
    }

    /**
     * Carries the Widevine license request parameters
     */
    static class WidevineLicenseParams implements ResourceParams {

        private final String mLicenseChallenge;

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

        /**
         * Package-private, so code outside this package gets instances only from create; the null
         * checks repeat those of the enclosing constructor.
         */
        WidevineLicenseParams(@Nonnull final String licenseChallenge,
                              @Nonnull final String playbackEnvelope) {
            this.mLicenseChallenge = Preconditions.checkNotNull(licenseChallenge, "licenseChallenge");;
            this.mPlaybackEnvelope = Preconditions.checkNotNull(playbackEnvelope, "playbackEnvelope");;
        }
    }
}

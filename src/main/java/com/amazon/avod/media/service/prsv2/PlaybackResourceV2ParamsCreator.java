/*
 * Assembles one combined resource request from up to six sub-request creators, of which only the
 * global one is required. A caller sets creators through the public Builder; create() then runs
 * the global creator and each optional creator that is present, and collects their results in a
 * private builder that yields a PlaybackResourceV2Params. Jackson serializes that object, with
 * each section under its own property name such as globalParameters or syeUrlsRequest. A creator
 * left unset stays null, and its section stays null in the result.
 */
package com.amazon.avod.media.service.prsv2;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.prs.ResourceParams;
import com.amazon.avod.prs.ResourceParamsCreator;
import com.amazon.avod.util.SyeConfig;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;

public class PlaybackResourceV2ParamsCreator implements ResourceParamsCreator {

    /**
     * Required and enforced by the constructor, so a Builder that never set it fails in build()
     * with a NullPointerException.
     */
    private final ResourceParamsCreator mGlobalParamsCreator;
    /**
     * This and the fields below may be null; create() skips a null creator.
     */
    private final ResourceParamsCreator mLivePlaybackUrlsParamsCreator;
    private final ResourceParamsCreator mRapidRecapPlaybackUrlsParamsCreator;
    private final ResourceParamsCreator mPlaybackDataParamsCreator;
    private final ResourceParamsCreator mSyeUrlsParamsCreator;
    private final ResourceParamsCreator mXRayMetadataParamsCreator;

    private PlaybackResourceV2ParamsCreator(@Nonnull final ResourceParamsCreator globalParamsCreator,
                                            @Nullable final ResourceParamsCreator livePlaybackUrlsParamsCreator,
                                            @Nullable final ResourceParamsCreator rapidRecapPlaybackUrlsParamsCreator,
                                            @Nullable final ResourceParamsCreator playbackDataParamsCreator,
                                            @Nullable final ResourceParamsCreator syeUrlsParamsCreator,
                                            @Nullable final ResourceParamsCreator xRayMetadataParamsCreator) {
        mGlobalParamsCreator = checkNotNull(globalParamsCreator, "globalParamsCreator");
        mLivePlaybackUrlsParamsCreator = livePlaybackUrlsParamsCreator;
        mRapidRecapPlaybackUrlsParamsCreator = rapidRecapPlaybackUrlsParamsCreator;
        mPlaybackDataParamsCreator = playbackDataParamsCreator;
        mSyeUrlsParamsCreator = syeUrlsParamsCreator;
        mXRayMetadataParamsCreator = xRayMetadataParamsCreator;
    }

    @Override
    public ResourceParams create() throws ContentException {
        // The global creator runs first, so a ContentException it throws, such as a missing
        // playback envelope, ends the call before any optional creator runs; an exception from a
        // later creator likewise stops the rest, and no partial result is returned.
        PlaybackResourceV2Params.Builder playbackResourceV2Params = new PlaybackResourceV2Params.Builder()
                .globalParams(mGlobalParamsCreator.create());

        if (mLivePlaybackUrlsParamsCreator != null) {
            playbackResourceV2Params.livePlaybackUrlsParams(mLivePlaybackUrlsParamsCreator.create());
        }

        if (mRapidRecapPlaybackUrlsParamsCreator != null) {
            playbackResourceV2Params.rapidRecapPlaybackUrlsParams(mRapidRecapPlaybackUrlsParamsCreator.create());
        }

        // Sections are filled in a fixed order (live, rapid recap, XRay metadata, playback data,
        // Sye), which is the order in which their creators run and so the order in which any
        // failure surfaces.
        if (mXRayMetadataParamsCreator != null) {
            playbackResourceV2Params.xRayMetadataParams(mXRayMetadataParamsCreator.create());
        }

        if (mPlaybackDataParamsCreator != null) {
            playbackResourceV2Params.playbackDataParams(mPlaybackDataParamsCreator.create());
        }

        // The Sye section also depends on SyeConfig's player flag, which is checked on each call;
        // with the flag off the creator is never invoked and the section stays null even if a
        // creator was supplied.
        if (mSyeUrlsParamsCreator != null && SyeConfig.getInstance().isPlayerEnabled()) {
            playbackResourceV2Params.syeUrlsParams(mSyeUrlsParamsCreator.create());
        }

        return playbackResourceV2Params.build();
    }

    /**
     * Result serialized into the request body; the getters' JsonProperty names define the keys,
     * and only the global section is guaranteed non-null.
     */
    private static class PlaybackResourceV2Params implements ResourceParams {

        private final ResourceParams mGlobalParams;
        private final ResourceParams mLivePlaybackUrlsParams;
        private final ResourceParams mRapidRecapPlaybackUrlsParams;
        private final ResourceParams mPlaybackDataParams;
        private final ResourceParams mSyeUrlsParams;
        private final ResourceParams mXRayMetadataParams;

        private PlaybackResourceV2Params(@Nonnull final ResourceParams globalParams, 
                                         @Nullable final ResourceParams livePlaybackUrlsParams,
                                         @Nullable final ResourceParams rapidRecapPlaybackUrlsParams,
                                         @Nullable final ResourceParams playbackDataParams,
                                         @Nullable final ResourceParams syeUrlsParams,
                                         @Nullable final ResourceParams xRayMetadataParams) {
            mGlobalParams = Preconditions.checkNotNull(globalParams, "globalParams");
            mLivePlaybackUrlsParams = livePlaybackUrlsParams;
            mRapidRecapPlaybackUrlsParams = rapidRecapPlaybackUrlsParams;
            mPlaybackDataParams = playbackDataParams;
            mSyeUrlsParams = syeUrlsParams;
            mXRayMetadataParams = xRayMetadataParams;
        }

        /**
         * The nullable getters below may return null sections; how Jackson writes those depends on
         * the mapper's inclusion settings.
         */
        @Nonnull
        @JsonProperty("globalParameters")
        public ResourceParams getGlobalParams() {
            return mGlobalParams;
        }

        @Nullable
        @JsonProperty("livePlaybackUrlsRequest")
        public ResourceParams getLivePlaybackUrlsParams() {
            return mLivePlaybackUrlsParams;
        }

        @Nullable
        @JsonProperty("rapidRecapPlaybackUrlsRequest")
        public ResourceParams getRapidRecapPlaybackUrlsParams() {
            return mRapidRecapPlaybackUrlsParams;
        }

        @Nullable
        @JsonProperty("playbackDataRequest")
        public ResourceParams getPlaybackDataParams() {
            return mPlaybackDataParams;
        }

        @Nullable
        @JsonProperty("syeUrlsRequest")
        public ResourceParams getSyeUrlsParams() {
            return mSyeUrlsParams;
        }

        @Nullable
        @JsonProperty("xrayMetadataRequest")
        public ResourceParams getXRayMetadataParams() {
            return mXRayMetadataParams;
        }

        /**
         * Collects sub-results inside create(); its setters reject null, so an absent section
         * comes from not calling the setter, which leaves the field null.
         */
        private static class Builder {

            private ResourceParams mGlobalParams;
            private ResourceParams mLivePlaybackUrlsParams;
            private ResourceParams mPlaybackDataParams;
            private ResourceParams mRapidRecapPlaybackUrlsParams;
            private ResourceParams mSyeUrlsParams;
            private ResourceParams mXRayMetadataParams;

            private Builder globalParams(@Nonnull final ResourceParams globalParams) {
                mGlobalParams = checkNotNull(globalParams, "globalParams");
                return this;
            }

            private Builder livePlaybackUrlsParams(@Nonnull final ResourceParams livePlaybackUrlsParams) {
                mLivePlaybackUrlsParams = checkNotNull(livePlaybackUrlsParams, "livePlaybackUrlsParams");
                return this;
            }

            /**
             * Fills the rapid-recap slot; create() calls it only when that creator is present.
             */
            private Builder rapidRecapPlaybackUrlsParams(@Nonnull final ResourceParams livePlaybackUrlsParams) {
                mRapidRecapPlaybackUrlsParams = checkNotNull(livePlaybackUrlsParams, "livePlaybackUrlsParams");
                return this;
            }

            private Builder syeUrlsParams(@Nonnull final ResourceParams syeUrlsParams) {
                mSyeUrlsParams = checkNotNull(syeUrlsParams, "syeUrlsParams");
                return this;
            }

            private Builder playbackDataParams(@Nonnull final ResourceParams playbackDataParams) {
                mPlaybackDataParams = checkNotNull(playbackDataParams, "playbackDataParams");
                return this;
            }

            private Builder xRayMetadataParams(@Nonnull final ResourceParams xRayMetadataParams) {
                mXRayMetadataParams = checkNotNull(xRayMetadataParams, "xRayMetadataParams");
                return this;
            }

            @Nonnull
            private PlaybackResourceV2Params build() {
                return new PlaybackResourceV2Params(mGlobalParams, mLivePlaybackUrlsParams,
                        mRapidRecapPlaybackUrlsParams, mPlaybackDataParams, mSyeUrlsParams, mXRayMetadataParams);
            }
        }
    }

    /**
     * Public entry point: each setter rejects null and returns this for chaining; setters may be
     * called in any order or more than once, and the last value wins.
     */
    public static class Builder {

        private ResourceParamsCreator mGlobalParamsCreator;
        private ResourceParamsCreator mLivePlaybackUrlsParamsCreator;
        private ResourceParamsCreator mPlaybackDataParamsCreator;
        /**
         * Holds the creator set by rapidReplayPlaybackUrlsParamsCreator, which build() passes into
         * the rapid-recap slot of the creator.
         */
        private ResourceParamsCreator mRapidReplayPlaybackUrlsParamsCreator;
        private ResourceParamsCreator mSyeUrlsParamsCreator;
        private ResourceParamsCreator mXRayMetadataParams;

        public Builder() {}

        public Builder globalParamsCreator(@Nonnull final ResourceParamsCreator globalParamsCreator) {
            mGlobalParamsCreator = checkNotNull(globalParamsCreator, "globalParamsCreator");
            return this;
        }

        public Builder xRayMetadataParamsCreator(@Nonnull final ResourceParamsCreator xRayMetadataParams) {
            mXRayMetadataParams = checkNotNull(xRayMetadataParams, "xRayMetadataParams");
            return this;
        }

        public Builder livePlaybackUrlsParamsCreator(@Nonnull final ResourceParamsCreator livePlaybackUrlsParamsCreator) {
            mLivePlaybackUrlsParamsCreator = checkNotNull(livePlaybackUrlsParamsCreator, "livePlaybackUrlsParamsCreator");
            return this;
        }

        public Builder rapidReplayPlaybackUrlsParamsCreator(@Nonnull final ResourceParamsCreator rapidReplayPlaybackUrlsParamsCreator) {
            mRapidReplayPlaybackUrlsParamsCreator = checkNotNull(rapidReplayPlaybackUrlsParamsCreator,
                    "rapidReplayPlaybackUrlsParamsCreator");
            return this;
        }

        public Builder playbackDataParamsCreator(@Nonnull final ResourceParamsCreator playbackDataParamsCreator) {
            mPlaybackDataParamsCreator = checkNotNull(playbackDataParamsCreator, "playbackDataParamsCreator");
            return this;
        }

        public Builder syeUrlsParamsCreator(@Nonnull final ResourceParamsCreator syeUrlsParamsCreator) {
            mSyeUrlsParamsCreator = checkNotNull(syeUrlsParamsCreator, "syeUrlsParamsCreator");
            return this;
        }

        @Nonnull
        public PlaybackResourceV2ParamsCreator build() {
            return new PlaybackResourceV2ParamsCreator(mGlobalParamsCreator, mLivePlaybackUrlsParamsCreator, mRapidReplayPlaybackUrlsParamsCreator,
                    mPlaybackDataParamsCreator, mSyeUrlsParamsCreator, mXRayMetadataParams);
        }
    }
}

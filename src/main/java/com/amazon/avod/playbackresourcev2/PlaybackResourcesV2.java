/*
 * Holds the playback resources from a V2 response, each stored as an Optional, together with a
 * title id and a map of errors per resource. A Builder gathers nullable values, wraps them with
 * Optional.fromNullable and requires the title id. Most interface methods either return the stored
 * value or a fixed result (absent, empty, true or false). The only mutable state is the subtitle
 * presets, which start absent and are filled only when update() copies them from a V1 resources
 * object, if the configuration lists SubtitlePresets as unsupported.
 */
package com.amazon.avod.playbackresourcev2;

import com.amazon.atv.cuepoint.CuepointPlaylist;
import com.amazon.atvplaybackdevice.types.Resource;
import com.amazon.atvplaybackresource.PRSException;
import com.amazon.atvplaybackresource.ResponseTitleRendition;
import com.amazon.atvplaybackresource.SyeUrlResponse;
import com.amazon.atvplaybackresource.types.EntitlementType;
import com.amazon.atvsubtitlepresets.GetPresetsOutput;
import com.amazon.avod.content.config.PlaybackResourcesV2Config;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.core.Subtitle;
import com.amazon.avod.playbackresource.PlaybackResources;
import com.amazon.avod.playbackresource.PlaybackResourcesInterface;
import com.amazon.avod.xray.XRayFragmentBase;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;

import org.joda.time.Duration;

import javax.annotation.Nonnull;

/**
 * Implementation of the {@link PlaybackResourcesInterface} for API V2.
 */
public class PlaybackResourcesV2 implements PlaybackResourcesInterface {
    private final Optional<AudioVideoUrls> mAudioVideoUrls;
    private final Optional<PlaybackData> mPlaybackData;
    private final Optional<PlayReadyLicenseV2> mPlayReadyLicense;
    private final Optional<WidevineLicenseV2> mWidevineLicenseResource;
    private final Optional<SyeUrlResponse> mSyeUrlResponse;
    private final Optional<XRayFragmentBaseV2> mXrayMetadata;
    /**
     * Errors are reported per resource through this map, while the deprecated single-error methods
     * below return fixed values.
     */
    private final ImmutableMap<Resource, PRSException> mErrorsByResource;
    private final PlaybackResourcesV2Config mPlaybackResourcesV2Config;
    protected final String mTitleId;
    /**
     * The only non-final field: it starts absent and changes only through update(), so the
     * getter's result can differ before and after that call.
     */
    private Optional<GetPresetsOutput> mSubtitlePresets = Optional.absent();

    /**
     * Each Optional must be non-null but may be absent; a null argument fails fast with a
     * NullPointerException naming the parameter.
     */
    public PlaybackResourcesV2(@Nonnull final Optional<AudioVideoUrls> audioVideoUrls,
                               @Nonnull final Optional<PlaybackData> playbackData,
                               @Nonnull final Optional<PlayReadyLicenseV2> playReadyLicense,
                               @Nonnull final Optional<WidevineLicenseV2> widevineLicenseResource,
                               @Nonnull final Optional<SyeUrlResponse> syeUrlResponse,
                               @Nonnull final String titleId,
                               @Nonnull final Optional<XRayFragmentBaseV2> xrayMetadata,
                               @Nonnull final ImmutableMap<Resource, PRSException> errorsByResource) {
        mAudioVideoUrls = Preconditions.checkNotNull(audioVideoUrls, "audioVideoUrls");
        mPlaybackData = Preconditions.checkNotNull(playbackData, "playbackData");
        mPlayReadyLicense = Preconditions.checkNotNull(playReadyLicense, "playReadyLicense");
        mWidevineLicenseResource = Preconditions.checkNotNull(widevineLicenseResource, "widevineLicenseResource");
        mSyeUrlResponse = Preconditions.checkNotNull(syeUrlResponse, "syeUrlResponse");
        mXrayMetadata = Preconditions.checkNotNull(xrayMetadata, "xRayMetadata");
        // The configuration is not a constructor argument but is fetched at construction, and it
        // is read later by update().
        mPlaybackResourcesV2Config = PlaybackResourcesV2Config.getInstance();
        mTitleId = Preconditions.checkNotNull(titleId, "titleId");
        mErrorsByResource = Preconditions.checkNotNull(errorsByResource, "errorsByResource");
    }

    /**
     * Copies the references of all final fields; the subtitle presets are not passed to the other
     * constructor, so the copy starts with absent presets until update() is called on it.
     */
    public PlaybackResourcesV2(@Nonnull final PlaybackResourcesV2 playbackResourcesV2) {
        this(playbackResourcesV2.mAudioVideoUrls,
            playbackResourcesV2.mPlaybackData,
            playbackResourcesV2.mPlayReadyLicense,
            playbackResourcesV2.mWidevineLicenseResource,
            playbackResourcesV2.mSyeUrlResponse,
            playbackResourcesV2.mTitleId,
            playbackResourcesV2.mXrayMetadata,
            playbackResourcesV2.mErrorsByResource);
    }

    @Nonnull
    @Override
    public Optional<PlayReadyLicenseV2> getPlayReadyLicense() {
        return mPlayReadyLicense;
    }

    @Nonnull
    @Override
    public Optional<AudioVideoUrls> getAudioVideoUrls() {
        return mAudioVideoUrls;
    }

    @Nonnull
    @Override
    public Optional<WidevineLicenseV2> getWidevineLicenseResource() {
        return mWidevineLicenseResource;
    }

    @Override
    @Nonnull
    public Optional<SyeUrlResponse> getSyeUrls() {
        return mSyeUrlResponse;
    }

    @Nonnull
    @Override
    public Optional<String> getContentId() {
        // transform yields an Optional of an Optional, and or(absent) flattens it, so absent
        // playback data and absent content id both give absent.
        return mPlaybackData.transform(PlaybackData::getContentId).or(Optional.<String>absent());
    }

    @Nonnull
    @Override
    public Optional<Long> getLiveLookbackSec() {
        // After the same flattening on the lookback Duration, the value becomes whole seconds,
        // truncated: a 90500 ms lookback gives 90.
        return mPlaybackData
                .transform(PlaybackData::getMaxLiveLookback)
                .or(Optional.<Duration>absent())
                .transform(duration -> new Long(duration.toStandardSeconds().getSeconds()));
    }

    @Nonnull
    @Override
    public Optional<EntitlementType> getEntitlementType() {
        // Fixed to absent here, whatever the stored data holds.
        return Optional.absent();
    }

    /**
     * Always false; callers should inspect getErrorsByResource() for errors.
     */
    @Deprecated
    @Override
    public boolean hasError() {
        return false;
    }

    @Deprecated
    @Nonnull
    @Override
    public Optional<PRSException> getError() {
        return Optional.absent();
    }

    /**
     * Always true for this implementation.
     */
    @Override
    public boolean isEntitled() {
        return true;
    }

    @Nonnull
    @Override
    public ImmutableMultimap<String, String> getTrickplayUrls() {
        // This and the next two getters always return fresh empty collections.
        return ImmutableMultimap.of();
    }

    @Nonnull
    @Override
    public ImmutableList<Subtitle> getForcedNarratives() {
        return ImmutableList.of();
    }

    @Nonnull
    @Override
    public ImmutableList<Subtitle> getSubtitles() {
        return ImmutableList.of();
    }

    @Nonnull
    @Override
    public Optional<GetPresetsOutput> getSubtitlePresets() {
        return mSubtitlePresets;
    }

    /**
     * Private, and called only from update(); it rejects a null Optional but accepts an absent
     * one.
     */
    private void setSubtitlePresets(@Nonnull final Optional<GetPresetsOutput> subtitlePresets) {
        mSubtitlePresets = Preconditions.checkNotNull(subtitlePresets, "subtitlePresets");

    }

    /**
     * This, getPlaybackSettings and getResponseTitleRendition always return absent here.
     */
    @Nonnull
    @Override
    public Optional<CuepointPlaylist> getCuepointPlaylist() {
        return Optional.absent();
    }

    @Nonnull
    @Override
    public Optional<com.amazon.atvplaybackresource.PlaybackSettings> getPlaybackSettings() {
        return Optional.absent();
    }

    @Nonnull
    @Override
    public ImmutableMap<Resource, PRSException> getErrorsByResource() {
        return mErrorsByResource;
    }

    @Nonnull
    @Override
    public Optional<ResponseTitleRendition> getResponseTitleRendition() {
        return Optional.absent();
    }

    /**
     * Takes the resources that PRSv2 does not support from the given V1 resources.
     */
    public PlaybackResourcesV2 update(@Nonnull final PlaybackResources playbackResourcesV1) {
        // Only the configured unsupported set decides what is copied; the other V1 values are
        // ignored.
        Preconditions.checkNotNull(playbackResourcesV1, "playbackResourcesV1");
        for (final Resource resource : mPlaybackResourcesV2Config.getPRSV2UnsupportedResourceSet()) {
            // SubtitlePresets is the only resource acted on; any other entry in the set is skipped
            // without effect.
            if (Resource.SubtitlePresets == resource) {
                setSubtitlePresets(playbackResourcesV1.getSubtitlePresets());
            }
        }
        // Mutates this instance and returns it, so every holder of this object sees the copied
        // presets.
        return this;
    }

    @Nonnull
    @Override
    public Optional<XRayFragmentBase> getXrayMetadata() {
        // Unwraps the V2 wrapper into its inner fragment Optional; absent metadata gives absent.
        return mXrayMetadata.isPresent()
                ? mXrayMetadata.get().getXRayFragmentBase()
                : Optional.absent();
    }

    /**
     * Every value is optional except the title id; build() throws a NullPointerException if
     * withTitleId was never called.
     */
    public static class Builder {
        private AudioVideoUrls mAudioVideoUrls;
        private PlaybackData mPlaybackData;
        private PlayReadyLicenseV2 mPlayReadyLicense;
        private WidevineLicenseV2 mWidevineLicenseResource;
        private SyeUrlResponse mSyeUrlResponse;
        private String mTitleId;
        private XRayFragmentBaseV2 mXrayMetadata;
        /**
         * Defaults to an empty map so build() succeeds without withErrorsByResource.
         */
        private ImmutableMap<Resource, PRSException> mErrorsByResource = ImmutableMap.of();

        public Builder withAudioVideoUrls(@Nonnull final AudioVideoUrls audioVideoUrls) {
            // This setter and the next four do not check for null; a null here just becomes an
            // absent value at build time.
            this.mAudioVideoUrls = audioVideoUrls;
            return this;
        }

        public Builder withPlaybackData(@Nonnull final PlaybackData playbackData) {
            this.mPlaybackData = playbackData;
            return this;
        }

        public Builder withPlayReadyLicense(@Nonnull final PlayReadyLicenseV2 playReadyLicense) {
            this.mPlayReadyLicense = playReadyLicense;
            return this;
        }

        public Builder withWidevineLicense(@Nonnull final WidevineLicenseV2 widevineLicenseResource) {
            this.mWidevineLicenseResource = widevineLicenseResource;
            return this;
        }

        public Builder withSyeUrls(@Nonnull final SyeUrlResponse syeUrlResponse) {
            this.mSyeUrlResponse = syeUrlResponse;
            return this;
        }

        public Builder withTitleId(@Nonnull String titleId) {
            // Unlike the setters above, this one rejects null at once instead of at build time.
            this.mTitleId = Preconditions.checkNotNull(titleId);
            return this;
        }

        public Builder withXrayMetadata(@Nonnull XRayFragmentBaseV2 xrayMetadata) {
            this.mXrayMetadata = Preconditions.checkNotNull(xrayMetadata);
            return this;
        }

        public Builder withErrorsByResource(@Nonnull ImmutableMap<Resource, PRSException> errorsByResource) {
            this.mErrorsByResource = Preconditions.checkNotNull(errorsByResource);
            return this;
        }

        /**
         * Each call makes a new instance from the current builder state, so a builder can be
         * reused or changed between builds.
         */
        public PlaybackResourcesV2 build() {
            return new PlaybackResourcesV2(
                Optional.fromNullable(mAudioVideoUrls),
                Optional.fromNullable(mPlaybackData),
                Optional.fromNullable(mPlayReadyLicense),
                Optional.fromNullable(mWidevineLicenseResource),
                Optional.fromNullable(mSyeUrlResponse),
                Preconditions.checkNotNull(mTitleId),
                Optional.fromNullable(mXrayMetadata),
                mErrorsByResource
            );
        }
    }
}

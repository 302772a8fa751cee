/*
 * Holds the parsed result of one playback resource service call: entitlement, an overall error
 * plus errors per requested resource, subtitle and forced narrative lists, trickplay URLs,
 * licenses, audio and video URLs, playback settings, the title rendition and X-Ray metadata. The
 * constructor null-checks every reference argument, so getters never return null and a missing
 * piece appears as Optional.absent or an empty collection. Most getters hand back the stored field
 * directly, while getLiveLookbackSec and getContentId read through the optional title rendition.
 * Fields are final and collections are Guava immutable types, so returning them directly gives
 * callers no way to change them.
 */
package com.amazon.avod.playbackresource;

import com.amazon.atv.cuepoint.CuepointPlaylist;
import com.amazon.atvplaybackdevice.types.Resource;
import com.amazon.atvplaybackresource.PRSException;
import com.amazon.atvplaybackresource.PlayReadyLicense;
import com.amazon.atvplaybackresource.PlaybackSettings;
import com.amazon.atvplaybackresource.ResponseTitleRendition;
import com.amazon.atvplaybackresource.SyeUrlResponse;
import com.amazon.atvplaybackresource.types.EntitlementType;
import com.amazon.atvplaybackresource.widevine.WidevineLicenseResource;
import com.amazon.atvsubtitlepresets.GetPresetsOutput;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.core.Subtitle;
import com.amazon.avod.xray.XRayFragmentBase;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;

import javax.annotation.Nonnull;

/**
 * Immutable object which holds the response data for a call to PlaybackResourceService.
 */
public class PlaybackResources implements PlaybackResourcesInterface {

    /**
     * Protected final fields let subclasses read the values but not reassign them.
     */
    protected final Optional<EntitlementType> mEntitlementType;
    protected final Optional<PRSException> mError;
    protected final ImmutableList<Subtitle> mSubtitles;
    protected final ImmutableList<Subtitle> mForcedNarratives;
    protected final ImmutableMultimap<String, String> mTrickplayUrls;
    /**
     * The only primitive field, so it has no null check; it is stored as given and not derived
     * from mEntitlementType.
     */
    protected final boolean mIsEntitled;
    protected final Optional<GetPresetsOutput> mSubtitlePresets;
    protected final Optional<CuepointPlaylist> mCuepointPlaylist;
    protected final Optional<AudioVideoUrls> mAudioVideoUrls;
    protected final Optional<PlayReadyLicense> mPlayReadyLicense;
    protected final Optional<WidevineLicenseResource> mWidevineLicenseResource;
    protected final Optional<SyeUrlResponse> mGetSyeUrlResponse;
    protected final Optional<PlaybackSettings> mPlaybackSettings;
    /**
     * Errors keyed by the requested Resource that failed, kept apart from the single overall error
     * in mError.
     */
    protected final ImmutableMap<Resource, PRSException> mErrorsByResource;

    protected final Optional<ResponseTitleRendition> mResponseTitleRendition;
    protected final Optional<XRayFragmentBase> mXRayMetadata;

    /**
     * Arguments are positional; subtitles and forcedNarratives share the type
     * ImmutableList<Subtitle>, so swapping them compiles without complaint and must be watched at
     * call sites.
     */
    PlaybackResources(
            @Nonnull Optional<EntitlementType> entitlementType,
            @Nonnull Optional<PRSException> error,
            @Nonnull ImmutableList<Subtitle> subtitles,
            @Nonnull ImmutableList<Subtitle> forcedNarratives,
            @Nonnull ImmutableMultimap<String, String> trickplayUrls,
            boolean isEntitled,
            @Nonnull Optional<GetPresetsOutput> subtitlePresets,
            @Nonnull Optional<CuepointPlaylist> cuepointPlaylist,
            @Nonnull Optional<AudioVideoUrls> audioVideoUrls,
            @Nonnull Optional<PlayReadyLicense> playReadyLicense,
            @Nonnull Optional<WidevineLicenseResource> widevineLicenseResource,
            @Nonnull Optional<SyeUrlResponse> syeUrlResponse,
            @Nonnull Optional<PlaybackSettings> playbackSettings,
            @Nonnull ImmutableMap<Resource, PRSException> errorsByResource,
            @Nonnull Optional<ResponseTitleRendition> responseTitleRendition,
            @Nonnull Optional<XRayFragmentBase> xRayMetadata) {
        // checkNotNull returns its argument or throws NullPointerException carrying the given
        // name, so a null argument fails here instead of later in a getter.
        this.mEntitlementType = Preconditions.checkNotNull(entitlementType, "entitlementType");
        this.mError = Preconditions.checkNotNull(error, "error");
        this.mSubtitles = Preconditions.checkNotNull(subtitles, "subtitles");
        this.mForcedNarratives = Preconditions.checkNotNull(forcedNarratives, "forcedNarratives");
        this.mTrickplayUrls = Preconditions.checkNotNull(trickplayUrls, "trickplayUrls");
        this.mIsEntitled = isEntitled;
        this.mSubtitlePresets = Preconditions.checkNotNull(subtitlePresets, "subtitlePresets");
        this.mCuepointPlaylist = Preconditions.checkNotNull(cuepointPlaylist, "cuepointPlaylist");
        this.mAudioVideoUrls = Preconditions.checkNotNull(audioVideoUrls, "audioVideoUrls");
        this.mPlayReadyLicense = Preconditions.checkNotNull(playReadyLicense, "playReadyLicense");
        this.mWidevineLicenseResource = Preconditions.checkNotNull(widevineLicenseResource, "widevineLicenseResource");
        this.mGetSyeUrlResponse = Preconditions.checkNotNull(syeUrlResponse, "syeUrls");
        this.mPlaybackSettings = Preconditions.checkNotNull(playbackSettings, "playbackSettings");
        this.mErrorsByResource = Preconditions.checkNotNull(errorsByResource, "errorsByResource");
        this.mResponseTitleRendition = Preconditions.checkNotNull(responseTitleRendition, "responseTitleRendition");
        this.mXRayMetadata = Preconditions.checkNotNull(xRayMetadata, "xRayMetadata");
    }

    /**
     * See {@link PlaybackResourcesInterface}.
     */

    @Override
    @Nonnull
    public Optional<EntitlementType> getEntitlementType() {
        return mEntitlementType;
    }

    /**
     * True only when the overall error is present; entries in mErrorsByResource do not affect it.
     */
    @Override
    @Deprecated
    public boolean hasError() {
        return mError.isPresent();
    }

    @Override
    @Deprecated
    @Nonnull
    public Optional<PRSException> getError() {
        return mError;
    }

    @Override
    @Nonnull
    public ImmutableMultimap<String, String> getTrickplayUrls() {
        return mTrickplayUrls;
    }

    @Override
    @Nonnull
    public ImmutableList<Subtitle> getForcedNarratives() {
        return mForcedNarratives;
    }

    @Override
    @Nonnull
    public ImmutableList<Subtitle> getSubtitles() {
        return mSubtitles;
    }

    @Override
    public boolean isEntitled() {
        return mIsEntitled;
    }

    @Override
    @Nonnull
    public Optional<GetPresetsOutput> getSubtitlePresets() {
        return mSubtitlePresets;
    }

    @Override
    @Nonnull
    public Optional<CuepointPlaylist> getCuepointPlaylist() {
       return mCuepointPlaylist;
    }

    @Override
    @Nonnull
    public Optional<AudioVideoUrls> getAudioVideoUrls() {
        return mAudioVideoUrls;
    }

    @Override
    @Nonnull
    public Optional<PlayReadyLicense> getPlayReadyLicense() {
        return mPlayReadyLicense;
    }

    @Override
    @Nonnull
    public Optional<WidevineLicenseResource> getWidevineLicenseResource() {
        return mWidevineLicenseResource;
    }

    @Override
    @Nonnull
    public Optional<SyeUrlResponse> getSyeUrls() {
        return mGetSyeUrlResponse;
    }

    @Override
    @Nonnull
    public Optional<PlaybackSettings> getPlaybackSettings() {
        return mPlaybackSettings;
    }

    @Override
    @Nonnull
    public ImmutableMap<Resource, PRSException> getErrorsByResource() {
        return mErrorsByResource;
    }

    @Override
    @Nonnull
    public Optional<ResponseTitleRendition> getResponseTitleRendition() {
        return mResponseTitleRendition;
    }

    @Override
    @Nonnull
    public Optional<Long> getLiveLookbackSec() {
        // Absent when the rendition is missing; otherwise the rendition's own optional
        // liveLookbackSec is returned, which may itself be absent.
        if (mResponseTitleRendition.isPresent()) {
            return mResponseTitleRendition.get().liveLookbackSec;
        }
        return Optional.absent();
    }

    @Override
    @Nonnull
    public Optional<String> getContentId() {
        // Same two-level lookup as getLiveLookbackSec: absent if either the rendition or its
        // contentId is missing.
        if (mResponseTitleRendition.isPresent()) {
            return mResponseTitleRendition.get().contentId;
        }
        return Optional.absent();
    }

    @Override
    @Nonnull
    public Optional<XRayFragmentBase> getXrayMetadata() {
        return mXRayMetadata;
    }
}

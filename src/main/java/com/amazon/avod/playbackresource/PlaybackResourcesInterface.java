package com.amazon.avod.playbackresource;

import com.amazon.atv.cuepoint.CuepointPlaylist;
import com.amazon.atvplaybackdevice.types.Resource;
import com.amazon.atvplaybackresource.PRSException;
import com.amazon.atvplaybackresource.PlaybackSettings;
import com.amazon.atvplaybackresource.ResponseTitleRendition;
import com.amazon.atvplaybackresource.SyeUrlResponse;
import com.amazon.atvplaybackresource.types.EntitlementType;
import com.amazon.atvsubtitlepresets.GetPresetsOutput;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.core.Subtitle;
import com.amazon.avod.xray.XRayFragmentBase;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;

import javax.annotation.Nonnull;

public interface PlaybackResourcesInterface {
    /**
     * Checks if the getEntitlementType call was successful. Returns Absent if it failed.
     */
    @Nonnull
    Optional<EntitlementType> getEntitlementType();

    /**
     * Returns true if encountered any error during the PRS call, return false otherwise.
     */
    @Deprecated
    boolean hasError();

    /**
     * Returns absent if did not encounter any error during the PRS call.
     * @deprecated Clients should avoid using this method and instead look at specific
     * error properties returned in getErrorsByResource Map.
     */
    @Deprecated
    @Nonnull
    Optional<PRSException> getError();

    /*
     * Returns a map from provided supported capabilities to trickplay URLs.
     */
    @Nonnull
    ImmutableMultimap<String, String> getTrickplayUrls();

    /**
     * Returns a list of forced narrative subtitle assets available.
     */
    @Nonnull
    ImmutableList<Subtitle> getForcedNarratives();

    /**
     * Returns a list of regular subtitle assets.
     */
    @Nonnull
    ImmutableList<Subtitle> getSubtitles();

    /**
     * Returns true if the response indicates that the customer is able to playback content.
     */
    boolean isEntitled();

    /**
     * <p>Returns an optional holder of subtitle preset information from the response.</p>
     * <p>The {@link GetPresetsOutput} value returned
     * is only indicating the current user subtitle profile for the current device and title rendition.
     * <p>This object is mostly used for logging and should not be used to call subtitle vending service.
     */
    @Nonnull
    Optional<GetPresetsOutput> getSubtitlePresets();

    /**
     * Returns the optional cuepoint playlist
     *
     * @return optional CuepointPlaylist from the response
     */
    @Nonnull
    Optional<CuepointPlaylist> getCuepointPlaylist();

    /**
     * Returns optional AudioVideoUrls which contains encrypted video play urls
     *
     * @return AudioVideoUrls object that contains audiovideo urls from urlVending response
     */
    @Nonnull
    Optional<AudioVideoUrls> getAudioVideoUrls();

    /**
     * Returns the optional cached PlayReady license.
     */
    @Nonnull
    Optional<?> getPlayReadyLicense();

    /**
     * Returns the optional cached Widevine license.
     */
    @Nonnull
    Optional<?> getWidevineLicenseResource();

    /**
     * Returns the optional cached SYE urls.
     */
    @Nonnull
    Optional<SyeUrlResponse> getSyeUrls();

    /**
     * Returns the optional device-specific settings/configurations
     */
    @Nonnull
    Optional<PlaybackSettings> getPlaybackSettings();

    /**
     * Returns a map of errors by the Resource that was requested which experienced the
     * error.
     */
    @Nonnull
    ImmutableMap<Resource, PRSException> getErrorsByResource();

    /**
     * Returns an optional holder of ResponseTitleRendition object from the response.
     */
    @Nonnull
    Optional<ResponseTitleRendition> getResponseTitleRendition();

    /**
     * Returns an optional holder of liveLookbackSec information from the ResponseTitleRendition.
     */
    @Nonnull
    Optional<Long> getLiveLookbackSec();

    /**
     * Returns an optional holder of contentId information from the ResponseTitleRendition.
     */
    @Nonnull
    Optional<String> getContentId();

    /**
     * Returns an optional holder of X-Ray metadata.
     */
    @Nonnull
    Optional<XRayFragmentBase> getXrayMetadata();
}

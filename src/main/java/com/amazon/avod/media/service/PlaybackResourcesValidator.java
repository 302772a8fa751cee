/*
 * Turns the optional result of a playback-resources request into either the parsed response or a
 * ContentException, with one variant for the first response format and one for the second. Both
 * variants reject an absent wrapper as SERVICE_ERROR. They then reject an absent payload using the
 * wrapper's error, and finally inspect the per-resource error map. Service error codes are mapped
 * to content errors through GetPlaybackResourcesServiceClient.toContentError via a shared private
 * helper. The first variant needs entitlement plus audio/video URLs; the second needs URLs and no
 * PlaybackUrls error.
 */
package com.amazon.avod.media.service;

import com.amazon.atvplaybackdevice.types.Resource;
import com.amazon.atvplaybackresource.PRSException;
import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.playbackresource.PlaybackResources;
import com.amazon.avod.playbackresource.PlaybackResourcesWrapper;
import com.amazon.avod.playbackresourcev2.PlaybackResourcesV2;
import com.amazon.avod.playbackresourcev2.PlaybackResourcesV2Wrapper;
import com.amazon.avod.playbackresourcev2.Prsv2Error;
import com.amazon.avod.util.DLog;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Validates the {@link PlaybackResources} returned by PRS.
 */
public class PlaybackResourcesValidator {

    /**
     * Called when getting the {@link PlaybackResources} from PRS and validating that the response
     * contains the needed resources.
     *
     * @param titleId identifies the title the resources were requested for.
     * @param wrapper the result of the Player Resources request {@link PlaybackResourcesWrapper}
     * @return validated {@link PlaybackResources}
     * @throws ContentException if there is a failure while retrieving PlaybackResources.
     */
    public PlaybackResources validatePlayerResources(@Nonnull final String titleId,
                                                     @Nonnull final Optional<PlaybackResourcesWrapper> wrapper) throws ContentException {
        // An empty Optional means no response arrived at all, so there is no service code to map
        // and a generic SERVICE_ERROR is raised instead.
        if (!wrapper.isPresent()) {
            DLog.errorf("Error making getPlaybackResources call for %s", titleId);
            throw new ContentException(ContentException.ContentError.SERVICE_ERROR, "Failed to get player resources");
        }

        // With a wrapper but no payload, the wrapper's error object supplies the logged message
        // and the code mapped into the thrown error; a missing message or code is passed on as
        // null.
        if (!wrapper.get().getPlaybackResources().isPresent()) {
            DLog.errorf("Error getting PlaybackResources for %s message: %s",
                    titleId, wrapper.get().getError().get().message.orNull());
            throw new ContentException(toContentError(wrapper.get().getError().get().errorCode.orNull()));
        }

        final PlaybackResources playbackResponse = wrapper.get().getPlaybackResources().get();
        final Optional<AudioVideoUrls> audioVideoUrls = playbackResponse.getAudioVideoUrls();
        // Valid only when entitled and an audioVideoUrls object is present.
        if (playbackResponse.isEntitled() && audioVideoUrls.isPresent()) {
            return playbackResponse;
        } else {
            final Map<Resource, PRSException> errorMap = playbackResponse.getErrorsByResource();
            // Stays null when neither PlaybackUrls nor PlaybackSettings has an entry, in which
            // case toContentError receives null.
            String errorCode = null;
            // Must have audioVideoUrls to return a content URI. Retrieve error code if present.
            if (errorMap.containsKey(Resource.PlaybackUrls)) {
                errorCode = errorMap.get(Resource.PlaybackUrls).errorCode.orNull();
                DLog.errorf("Error getting PlaybackUrls for %s message: %s",
                        titleId, errorMap.get(Resource.PlaybackUrls).message.orNull());
            } else if (errorMap.containsKey(Resource.PlaybackSettings)) {
                // PlaybackUrls takes precedence: the PlaybackSettings error is read only when no
                // PlaybackUrls error is recorded.
                errorCode = errorMap.get(Resource.PlaybackSettings).errorCode.orNull();
                DLog.errorf("Error getting PlaybackSettings for %s message: %s",
                        titleId, errorMap.get(Resource.PlaybackSettings).message.orNull());
            }
            // Reached both for an entitled response without URLs and for a response with URLs that
            // is not entitled.
            throw new ContentException(toContentError(errorCode));
        }
    }

    /**
     * Counterpart of validatePlayerResources for the second response format: entitlement is not
     * checked here, and success needs only audio/video URLs plus the absence of a PlaybackUrls
     * error.
     */
    public PlaybackResourcesV2 validatePlayerResourcesV2(@Nonnull final String titleId, @Nonnull final Optional<PlaybackResourcesV2Wrapper> resourcesWrapper)
            throws ContentException {
        Preconditions.checkNotNull(titleId, "titleId");
        Preconditions.checkNotNull(resourcesWrapper, "resourcesWrapper");
        if (!resourcesWrapper.isPresent()) {
            DLog.errorf("Error making getPlaybackResources call for %s", titleId);
            throw new ContentException(ContentException.ContentError.SERVICE_ERROR, "Failed to get player resources");
        }

        if (!resourcesWrapper.get().getPlaybackResources().isPresent()) {
            DLog.errorf("Error getting PlaybackResources for %s message: %s",
                        titleId, resourcesWrapper.get().getError().get().getMessage().orNull());

            // Unlike the first variant, the service code is not mapped; it is embedded in the
            // message, and the error is always SERVICE_ERROR.
            throw new ContentException(ContentException.ContentError.SERVICE_ERROR,
                    String.format("Failed to get player resources with code %s",
                            resourcesWrapper.get().getError().get().getCode().orNull()));
        }

        final PlaybackResourcesV2 playbackResponse = resourcesWrapper.get().getPlaybackResources().get();
        final Optional<AudioVideoUrls> audioVideoUrls = playbackResponse.getAudioVideoUrls();
        // Missing URLs are reported as a parse failure regardless of any entry in the error map.
        if (!audioVideoUrls.isPresent()) {
            throw new ContentException(ContentException.ContentError.SERVICE_ERROR, "Failed to parse audioVideoUrls");
        } else {
            final Map<Resource, PRSException> errorMap = playbackResponse.getErrorsByResource();
            // Only PlaybackUrls is consulted; a PlaybackSettings error does not fail this variant.
            final PRSException playbackUrlErrors = errorMap.get(Resource.PlaybackUrls);
            // Retrieve error code if present.
            if (playbackUrlErrors != null) {
                DLog.errorf("Error getting PlaybackUrls for %s message: %s",
                            titleId, playbackUrlErrors.message.orNull());
                final ContentException.ContentError errorCode = toContentError(playbackUrlErrors.errorCode.orNull());
                // So a response can carry URLs and still be rejected when the map also records a
                // PlaybackUrls error.
                throw new ContentException(errorCode);
            }
        }
        return playbackResponse;
    }

    /**
     * Delegates to the static mapping so both variants translate service codes identically.
     */
    private ContentException.ContentError toContentError(@Nullable final String errorCode) {
        return GetPlaybackResourcesServiceClient.toContentError(errorCode);
    }
}

/*
 * Reads a live playback resources response from the JSON stream and builds a PlaybackResourcesV2
 * for the constructor's title id. A top-level error short-circuits to a wrapper holding only that
 * error. Otherwise each section is copied into the builder when present: playback URLs through
 * PlaybackUrlsTransformer together with their settings and the session, then X-ray metadata,
 * playback data and Sye URLs converted to the older SyeUrlResponse. A section's own error is
 * stored under its Resource key, and that section is still converted. The error map is set on
 * every non-short-circuit path, possibly empty.
 */
package com.amazon.avod.playbackresourcev2;

import com.amazon.atvplaybackdevice.types.Resource;
import com.amazon.atvplaybackresource.SyeUrlResponse;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.json.JacksonCache;
import com.amazon.avod.playbackresource.PlaybackUrlsTransformer;
import com.amazon.avod.util.DLog;
import com.amazon.avod.util.json.JacksonJsonStreamParser;
import com.amazon.avod.util.json.JsonContractException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Given a stream of JSON representing a PRSv2 response, parse it into a PlaybackResourcesV2 for a
 * specific {@code titleId}.
 */
public class LivePlaybackResourceParser implements JacksonJsonStreamParser<PlaybackResourcesV2Wrapper>{
    private final String mTitleId;
    private final LivePlaybackResourcesResponse.Parser mLivePlaybackResourcesResponseParser;
    private final PlaybackUrlsTransformer mPlaybackUrlsTransformer;

    public LivePlaybackResourceParser(@Nonnull final String titleId) {
        this(titleId, new LivePlaybackResourcesResponse.Parser(JacksonCache.OBJECT_MAPPER),
                new PlaybackUrlsTransformer());
    }

    @VisibleForTesting
    LivePlaybackResourceParser(@Nonnull final String titleId,
                          @Nonnull final LivePlaybackResourcesResponse.Parser livePlaybackResourcesResponseParser,
                          @Nonnull final PlaybackUrlsTransformer playbackUrlsTransformer) {
        // Every collaborator is checked for null here, so parse assumes all three are present.
        mTitleId = Preconditions.checkNotNull(titleId);
        mLivePlaybackResourcesResponseParser = Preconditions.checkNotNull(livePlaybackResourcesResponseParser,
                "livePlaybackResourcesResponseParser");
        mPlaybackUrlsTransformer = Preconditions.checkNotNull(playbackUrlsTransformer, "playbackUrlsTransformer");
    }

    /**
     * <p>If the response carries a top-level PRS error, a wrapper holding only that error is returned.
     *
     * <p>Otherwise errors of individual resources are collected per resource in the returned resources.
     */
    @Override
    @Nonnull
    public PlaybackResourcesV2Wrapper parse(@Nonnull JsonParser parser) throws IOException,
            JsonParseException, JsonContractException {
        LivePlaybackResourcesResponse livePlaybackResourcesResponse =
                mLivePlaybackResourcesResponseParser.parse(parser);
        // A top-level error takes precedence: no section is read, and the wrapper carries the
        // error instead of resources.
        if (livePlaybackResourcesResponse.getError().isPresent()) {
            return new PlaybackResourcesV2Wrapper(livePlaybackResourcesResponse.getError().get());
        }
        ImmutableMap.Builder errorsByResourceBuilder = new ImmutableMap.Builder<>();
        PlaybackResourcesV2.Builder builder = new PlaybackResourcesV2.Builder();
        builder.withTitleId(mTitleId);

        Optional<AudioVideoUrls> audioVideoUrlsOptional = Optional.absent();
        Optional<LivePlaybackUrls> livePlaybackUrlsOptional = livePlaybackResourcesResponse.getLivePlaybackUrls();
        if (livePlaybackUrlsOptional.isPresent()) {
            Optional<Prsv2Error> playbackUrlsError = livePlaybackUrlsOptional.get().getError();
            // The error is only recorded; the URLs below are still transformed, so a result can
            // hold both URLs and a PlaybackUrls error.
            if (playbackUrlsError.isPresent()) {
                errorsByResourceBuilder.put(Resource.PlaybackUrls,
                        Prsv2Error.transformToPRSException(playbackUrlsError.get()));
            }
            // fromNullable lets a null from the transformer leave the URLs unset instead of
            // failing.
            audioVideoUrlsOptional = Optional.fromNullable(mPlaybackUrlsTransformer.transform(livePlaybackUrlsOptional,
                    livePlaybackUrlsOptional.get().getPlaybackSettings(), livePlaybackResourcesResponse.getSession()));
        }

        // The Function cast fixes the target type of the method reference for Guava's transform;
        // as with the other sections, the builder is called only when a value is present.
        audioVideoUrlsOptional.transform((Function<AudioVideoUrls, PlaybackResourcesV2.Builder>) builder::withAudioVideoUrls);
        livePlaybackResourcesResponse.getXrayMetadata().transform(builder::withXrayMetadata);

        livePlaybackResourcesResponse.getPlaybackData().transform(builder::withPlaybackData);

        Optional<SyeUrlResponse> syeUrlResponseOptional = Optional.absent();
        Optional<SyeUrlResponseV2> syeUrlResponseV2Optional =
                livePlaybackResourcesResponse.getSyeUrls();
        if (syeUrlResponseV2Optional.isPresent()) {
            Optional<Prsv2Error> syeError =
                    syeUrlResponseV2Optional.get().getError();
            // A SyeUrlsV2 error is logged and recorded. The conversion below still runs, so Sye
            // URLs may be set alongside the error.
            if (syeError.isPresent()) {
                errorsByResourceBuilder.put(Resource.SyeUrlsV2,
                        Prsv2Error.transformToPRSException(syeError.get()));
                DLog.warnf("SyeUrlResponseV2 returned error %s playback will fallback to dash.",
                        syeError.get());
            }
            // A null from the conversion leaves Sye URLs unset.
            syeUrlResponseOptional =
                    Optional.fromNullable(syeUrlResponseV2Optional.get().transformToSyeUrlResponse());
        }

        syeUrlResponseOptional.transform((Function<SyeUrlResponse, PlaybackResourcesV2.Builder>) builder::withSyeUrls);
        // The map holds at most the PlaybackUrls and SyeUrlsV2 entries, or is empty when neither
        // section had an error.
        builder.withErrorsByResource(errorsByResourceBuilder.build());
        return new PlaybackResourcesV2Wrapper(builder.build());
    }
}

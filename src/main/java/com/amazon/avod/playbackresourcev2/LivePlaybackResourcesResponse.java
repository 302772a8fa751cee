/*
 * Parser reads the streaming form by building a tree first, then reads the tree key by key;
 * present treats a JSON null like a missing key. The live URLs resource is read in full into URL
 * sets, default id, settings and its own error. Sye URLs keep only whether a result exists and
 * their error. Playback data keeps its content id and lookback, and X-ray metadata only whether a
 * result exists. Unlike the DRM response, a resource's error stays on its resource, and only the
 * top-level error reaches getError.
 */
package com.amazon.avod.playbackresourcev2;

import com.amazon.avod.util.json.JsonContractException;
import com.amazon.avod.util.json.JsonParsingUtils;
import com.amazon.avod.util.json.SimpleParsers;
import com.amazon.avod.xray.XRayFragmentBase;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import org.joda.time.Duration;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A PRSv2 response to a live playback resources request: the live playback URLs, the Sye URLs, the
 * playback data and the X-ray metadata resources, the session the URLs are vended for, and the error of
 * the whole request.
 * <p>
 * Each resource is an object whose "result" holds the resource and whose "error" holds the resource's
 * error; an "error" at the top level is the request's error.
 */
public class LivePlaybackResourcesResponse {
    private static final String LIVE_PLAYBACK_URLS = "livePlaybackUrls";
    private static final String SYE_URLS = "syeUrls";
    private static final String PLAYBACK_DATA = "playbackData";
    private static final String XRAY_METADATA = "xrayMetadata";
    private static final String SESSION = "session";
    private static final String RESULT = "result";
    private static final String ERROR = "error";

    /**
     * Each is absent when its key is missing or null in the response.
     */
    private final Optional<LivePlaybackUrls> mLivePlaybackUrls;
    private final Optional<SyeUrlResponseV2> mSyeUrls;
    private final Optional<PlaybackData> mPlaybackData;
    private final Optional<XRayFragmentBaseV2> mXrayMetadata;
    private final Optional<String> mSession;
    private final Optional<Prsv2Error> mError;

    /**
     * Each null becomes an absent Optional.
     */
    LivePlaybackResourcesResponse(@Nullable final LivePlaybackUrls livePlaybackUrls,
            @Nullable final SyeUrlResponseV2 syeUrls, @Nullable final PlaybackData playbackData,
            @Nullable final XRayFragmentBaseV2 xrayMetadata, @Nullable final String session,
            @Nullable final Prsv2Error error) {
        mLivePlaybackUrls = Optional.fromNullable(livePlaybackUrls);
        mSyeUrls = Optional.fromNullable(syeUrls);
        mPlaybackData = Optional.fromNullable(playbackData);
        mXrayMetadata = Optional.fromNullable(xrayMetadata);
        mSession = Optional.fromNullable(session);
        mError = Optional.fromNullable(error);
    }

    @Nonnull
    public Optional<LivePlaybackUrls> getLivePlaybackUrls() {
        return mLivePlaybackUrls;
    }

    @Nonnull
    public Optional<SyeUrlResponseV2> getSyeUrls() {
        return mSyeUrls;
    }

    @Nonnull
    public Optional<PlaybackData> getPlaybackData() {
        return mPlaybackData;
    }

    @Nonnull
    public Optional<XRayFragmentBaseV2> getXrayMetadata() {
        return mXrayMetadata;
    }

    /**
     * @return the token of the session the URLs are vended for.
     */
    @Nonnull
    public Optional<String> getSession() {
        return mSession;
    }

    @Nonnull
    public Optional<Prsv2Error> getError() {
        return mError;
    }

    public static class Parser extends PlaybackResourcesParserBase<LivePlaybackResourcesResponse> {
        /**
         * Parses both the top-level error and each resource's error.
         */
        private final Prsv2Error.Parser mErrorParser;
        private final PlaybackSettings.Parser mPlaybackSettingsParser;
        private final SimpleParsers.StringParser mStringParser = SimpleParsers.StringParser.INSTANCE;

        public Parser(@Nonnull final ObjectMapper objectMapper) {
            super(objectMapper, LivePlaybackResourcesResponse.class);
            mErrorParser = new Prsv2Error.Parser(Preconditions.checkNotNull(objectMapper, "objectMapper"));
            // Reads the playbackSettings inside the live URLs result.
            mPlaybackSettingsParser = new PlaybackSettings.Parser(objectMapper);
        }

        @Nonnull
        @Override
        protected LivePlaybackResourcesResponse parseInternal(@Nonnull final JsonParser parser)
                throws IOException, JsonContractException {
            // The cast fixes readTree's generic result to JsonNode so the tree overload below is
            // chosen; all reading then happens on the tree.
            return parseInternal((JsonNode) mObjectMapper.readTree(parser));
        }

        @Nonnull
        @Override
        protected LivePlaybackResourcesResponse parseInternal(@Nonnull final JsonNode node)
                throws IOException, JsonContractException {
            JsonParsingUtils.throwIfNotObject(node, LivePlaybackResourcesResponse.class.getSimpleName());
            final JsonNode livePlaybackUrls = present(node.get(LIVE_PLAYBACK_URLS));
            final JsonNode syeUrls = present(node.get(SYE_URLS));
            // Playback data and X-ray metadata are reached through result, which treats a
            // non-object resource as absent instead of failing.
            final JsonNode playbackData = present(result(node.get(PLAYBACK_DATA)));
            final JsonNode xrayMetadata = present(result(node.get(XRAY_METADATA)));
            final JsonNode session = present(node.get(SESSION));
            final JsonNode error = present(node.get(ERROR));
            // X-ray metadata becomes an empty XRayFragmentBase, so only its presence is kept. Sye
            // URLs become a flag for a non-null result plus the resource's error, e.g.
            // {"error":{...}} gives false and that error.
            return new LivePlaybackResourcesResponse(
                    livePlaybackUrls == null ? null : parseLivePlaybackUrls(livePlaybackUrls),
                    syeUrls == null ? null : new SyeUrlResponseV2(present(result(syeUrls)) != null,
                            parseError(syeUrls)),
                    playbackData == null ? null : parsePlaybackData(playbackData),
                    xrayMetadata == null ? null : new XRayFragmentBaseV2(new XRayFragmentBase()),
                    session == null ? null : mStringParser.parse(session),
                    error == null ? null : mErrorParser.parse(error));
        }

        @Nonnull
        private LivePlaybackUrls parseLivePlaybackUrls(@Nonnull final JsonNode resource)
                throws IOException, JsonContractException {
            // Unlike the other resources, a live URLs value that isn't an object goes to
            // throwIfNotObject rather than being ignored.
            JsonParsingUtils.throwIfNotObject(resource, LivePlaybackUrls.class.getSimpleName());
            final ImmutableList.Builder<LivePlaybackUrls.UrlSet> urlSets = ImmutableList.builder();
            String defaultUrlSetId = null;
            PlaybackSettings playbackSettings = null;
            // A resource without result still yields LivePlaybackUrls with no URL sets plus its
            // error, which PlaybackUrlsTransformer turns into null URLs.
            final JsonNode result = present(resource.get(RESULT));
            if (result != null) {
                JsonParsingUtils.throwIfNotObject(result, LivePlaybackUrls.class.getSimpleName());
                final JsonNode urlSetsNode = present(result.get("urlSets"));
                if (urlSetsNode != null) {
                    // urlSets must be an array of objects; a missing or null urlSets leaves the
                    // list empty.
                    JsonParsingUtils.throwIfNotArray(urlSetsNode, "urlSets");
                    for (final JsonNode urlSet : urlSetsNode) {
                        JsonParsingUtils.throwIfNotObject(urlSet, LivePlaybackUrls.UrlSet.class.getSimpleName());
                        final JsonNode cdn = present(urlSet.get("cdn"));
                        // urlSetId and url go through JsonParsingUtils.checkNotNull, while cdn may
                        // be missing or null and then stays null.
                        urlSets.add(new LivePlaybackUrls.UrlSet(
                                mStringParser.parse(JsonParsingUtils.checkNotNull(urlSet.get("urlSetId"), this, "urlSetId")),
                                mStringParser.parse(JsonParsingUtils.checkNotNull(urlSet.get("url"), this, "url")),
                                cdn == null ? null : mStringParser.parse(cdn)));
                    }
                }
                final JsonNode defaultUrlSetIdNode = present(result.get("defaultUrlSetId"));
                // The default id is kept even if it names no set; PlaybackUrlsTransformer then
                // falls back to the first set.
                defaultUrlSetId = defaultUrlSetIdNode == null ? null : mStringParser.parse(defaultUrlSetIdNode);
                final JsonNode playbackSettingsNode = present(result.get("playbackSettings"));
                playbackSettings = playbackSettingsNode == null ? null : mPlaybackSettingsParser.parse(playbackSettingsNode);
            }
            return new LivePlaybackUrls(urlSets.build(), defaultUrlSetId, playbackSettings, parseError(resource));
        }

        @Nonnull
        private PlaybackData parsePlaybackData(@Nonnull final JsonNode result)
                throws IOException, JsonContractException {
            JsonParsingUtils.throwIfNotObject(result, PlaybackData.class.getSimpleName());
            final JsonNode contentId = present(result.get("contentId"));
            final JsonNode maxLiveLookbackSec = present(result.get("maxLiveLookbackSec"));
            // asLong truncates and reads numeric text: 7200 or "7200" gives a two-hour lookback,
            // 90.9 gives 90 seconds, and non-numeric text gives zero.
            return new PlaybackData(contentId == null ? null : mStringParser.parse(contentId),
                    maxLiveLookbackSec == null ? null : Duration.standardSeconds(maxLiveLookbackSec.asLong()));
        }

        @Nullable
        private Prsv2Error parseError(@Nonnull final JsonNode resource) throws IOException, JsonContractException {
            final JsonNode error = present(resource.get(ERROR));
            // An error that is missing or JSON null gives null, so the resource reports none.
            return error == null ? null : mErrorParser.parse(error);
        }

        @Nullable
        private static JsonNode result(@Nullable final JsonNode resource) {
            // A non-object resource has no result here rather than failing.
            return resource == null || !resource.isObject() ? null : resource.get(RESULT);
        }

        @Nullable
        private static JsonNode present(@Nullable final JsonNode node) {
            // Lets every optional field treat JSON null the same as a missing key.
            return node == null || node.isNull() ? null : node;
        }
    }
}

/*
 * Holds the playback URL data parsed from one JSON object: a map of URL sets keyed by string, a
 * list of audio track metadata, and four string fields for cache keys and defaults. Both Parser
 * entry points read fields by name into a Builder. One reads a JsonNode tree and the other a
 * streaming JsonParser. The Builder's build() then hands itself to the private constructor, which
 * wraps each value in an Optional, so a missing field and a JSON null both become absent. A field
 * whose value breaks its parser's contract is reported through ServiceTypesProxy, and parsing of
 * the other fields goes on.
 */
package com.amazon.urlvending;

import com.amazon.avod.servicetypes.ServiceTypesProxy;
import com.amazon.avod.util.json.JacksonJsonParserBase;
import com.amazon.avod.util.json.JsonContractException;
import com.amazon.avod.util.json.JsonParsingUtils;
import com.amazon.avod.util.json.JsonValidator;
import com.amazon.avod.util.json.ListParser;
import com.amazon.avod.util.json.MapParser;
import com.amazon.avod.util.json.SimpleParsers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Each field is final and an Optional, so readers test isPresent() instead of comparing to null.
 * Absent means the JSON had no such field, had null there, or failed to parse it.
 */
public class GetLivePlaybackUrlsV2PlaybackUrls {

    /**
     * optional PlaybackUrlSet urlSets
     */
    public final Optional<ImmutableMap<String, PlaybackUrlSet>> urlSets;

    /**
     * optional String auxCacheKey
     */
    public final Optional<String> auxCacheKey;

    /**
     * optional String defaultAudioTrackId
     */
    public final Optional<String> defaultAudioTrackId;

    /**
     * optional String defaultUrlSetId
     */
    public final Optional<String> defaultUrlSetId;

    /**
     * optional String cacheKey
     */
    public final Optional<String> cacheKey;

    /**
     * optional AudioTrackMetadata audioTracks
     */
    public final Optional<ImmutableList<AudioTrackMetadata>> audioTracks;

    /**
     * Creates an instance from the values held by the builder.
     */
    private GetLivePlaybackUrlsV2PlaybackUrls(final Builder builder) {
        // fromNullable turns each null the Builder holds into Optional.absent(), so none of these
        // fields is ever null itself. An empty Builder yields six absent values.
        this.urlSets = Optional.fromNullable(builder.urlSets);
        this.auxCacheKey = Optional.fromNullable(builder.auxCacheKey);
        this.defaultAudioTrackId = Optional.fromNullable(builder.defaultAudioTrackId);
        this.defaultUrlSetId = Optional.fromNullable(builder.defaultUrlSetId);
        this.cacheKey = Optional.fromNullable(builder.cacheKey);
        this.audioTracks = Optional.fromNullable(builder.audioTracks);
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetLivePlaybackUrlsV2PlaybackUrls)) return false;

        final GetLivePlaybackUrlsV2PlaybackUrls rhs = (GetLivePlaybackUrlsV2PlaybackUrls)obj;
        // Equality compares all six Optionals by value, so two instances parsed from JSON that
        // differ only in field order or in unknown fields are equal. hashCode below uses the same
        // six fields, which keeps the two consistent.
        return Objects.equal(this.urlSets, rhs.urlSets) &&
               Objects.equal(this.auxCacheKey, rhs.auxCacheKey) &&
               Objects.equal(this.defaultAudioTrackId, rhs.defaultAudioTrackId) &&
               Objects.equal(this.defaultUrlSetId, rhs.defaultUrlSetId) &&
               Objects.equal(this.cacheKey, rhs.cacheKey) &&
               Objects.equal(this.audioTracks, rhs.audioTracks);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(urlSets, auxCacheKey, defaultAudioTrackId, defaultUrlSetId, cacheKey, audioTracks);
    }

    @Override
    public String toString() {
        // Each Optional is printed as it is, so absent fields show up as Optional.absent() instead
        // of being left out.
        return MoreObjects.toStringHelper(this)
                          .add("urlSets", urlSets)
                          .add("auxCacheKey", auxCacheKey)
                          .add("defaultAudioTrackId", defaultAudioTrackId)
                          .add("defaultUrlSetId", defaultUrlSetId)
                          .add("cacheKey", cacheKey)
                          .add("audioTracks", audioTracks)
                          .toString();
    }

    /**
     * Builder for {@link GetLivePlaybackUrlsV2PlaybackUrls}.
     */
    @NotThreadSafe
    public static class Builder {

        /**
         * Builder fields are public and unvalidated, and any of them may stay null, which build()
         * turns into an absent Optional.
         */
        public ImmutableMap<String, PlaybackUrlSet> urlSets;

        public String auxCacheKey;

        public String defaultAudioTrackId;

        public String defaultUrlSetId;

        public String cacheKey;

        public ImmutableList<AudioTrackMetadata> audioTracks;

        /**
         * Creates a {@link GetLivePlaybackUrlsV2PlaybackUrls} instance using the
         * current configuration of this builder.
         */
        public GetLivePlaybackUrlsV2PlaybackUrls build() {
            // Each call makes a new instance from the field values as they are now. Later changes
            // to this Builder do not reach instances already built.
            return new GetLivePlaybackUrlsV2PlaybackUrls(this);
        }
    }

    /**
     * Parser for {@link GetLivePlaybackUrlsV2PlaybackUrls}.
     */
    public static class Parser extends JacksonJsonParserBase<GetLivePlaybackUrlsV2PlaybackUrls> {

        /**
         * These sub-parsers are built once per Parser and reused for every parse call. The map
         * parser reads string keys and PlaybackUrlSet values.
         */
        private final MapParser<String, PlaybackUrlSet> mPlaybackUrlSetMapParser;
        private final SimpleParsers.StringParser mStringParser;
        private final ListParser<AudioTrackMetadata> mAudioTrackMetadataListParser;

        public Parser(@Nonnull final ObjectMapper objectMapper) {
            super(objectMapper);
            // Nested parsers get the same ObjectMapper that was handed to this Parser.
            final PlaybackUrlSet.Parser playbackUrlSetParser = new PlaybackUrlSet.Parser(objectMapper);
            final SimpleParsers.StringParser stringParser = SimpleParsers.StringParser.INSTANCE;
            // The one StringParser instance reads the map keys here and also the four string
            // fields below.
            mPlaybackUrlSetMapParser = MapParser.newParser(stringParser, playbackUrlSetParser);
            mStringParser = stringParser;
            final AudioTrackMetadata.Parser audioTrackMetadataParser = new AudioTrackMetadata.Parser(objectMapper);
            mAudioTrackMetadataListParser = ListParser.newParser(audioTrackMetadataParser);
        }

        /**
         * Parsing this object from JSON Node.
         * @param root The JSON Node to parse.
         * @throws java.io.IOException If there's an I/O problem during parsing.
         * @throws com.amazon.avod.util.json.JsonContractException If there's a problem with the contract.
         * @return The parsed object.
         */
        @Nonnull
        @Override
        public GetLivePlaybackUrlsV2PlaybackUrls parse(@Nonnull final JsonNode root) throws IOException, JsonContractException {
            ServiceTypesProxy serviceTypesProxy = ServiceTypesProxy.getInstance();
            // endTrace runs in the finally block, so the trace opened here is closed even when
            // parseInternal throws an IOException or JsonContractException.
            Object trace = serviceTypesProxy.beginTrace("GetLivePlaybackUrlsV2PlaybackUrls:ParseTree");
            try {
                return parseInternal(root);
            } finally {
                serviceTypesProxy.endTrace(trace);
            }
        }

        /**
         * Parsing this object from Streaming JSON.
         * @param parser Streaming Json Parser.
         * @return The parsed object.
         * @throws java.io.IOException If there's an I/O problem during parsing.
         * @throws com.fasterxml.jackson.core.JsonParseException If the JSON syntax is incorrect.
         * @throws com.amazon.avod.util.json.JsonContractException If there's a problem with the contract.
         */
        @Nonnull
        @Override
        public GetLivePlaybackUrlsV2PlaybackUrls parse(@Nonnull final JsonParser parser) throws IOException, JsonParseException, JsonContractException {
            ServiceTypesProxy serviceTypesProxy = ServiceTypesProxy.getInstance();
            // This uses the same trace bracketing as the tree overload, under its own label for
            // the streaming path.
            Object trace = serviceTypesProxy.beginTrace("GetLivePlaybackUrlsV2PlaybackUrls:Parse");
            try {
                return parseInternal(parser);
            } finally {
                serviceTypesProxy.endTrace(trace);
            }
        }

        @Nonnull
        private GetLivePlaybackUrlsV2PlaybackUrls parseInternal(@Nonnull final JsonNode root) throws IOException, JsonContractException {
            // A root that is not a JSON object fails here, before any field is read. Whatever this
            // check throws is outside the per-field catch below, so it reaches the caller.
            JsonParsingUtils.throwIfNotObject(root, "GetLivePlaybackUrlsV2PlaybackUrls");

            // Locals start at null, so a field that is missing, JSON null, or fails to parse ends
            // up absent in the result.
            ImmutableMap<String, PlaybackUrlSet> urlSets = null;
            String auxCacheKey = null;
            String defaultAudioTrackId = null;
            String defaultUrlSetId = null;
            String cacheKey = null;
            ImmutableList<AudioTrackMetadata> audioTracks = null;

            // Field names are visited in document order. A name that matches none of the six cases
            // is ignored, since this switch has no default.
            for (final Iterator<String> names = root.fieldNames(); names.hasNext();) {
                final String name = names.next();
                final JsonNode field = root.get(name);
                try {
                    switch (name) {
                    case "urlSets":
                        // JSON null is checked before calling the sub-parser, so sub-parsers only
                        // see non-null nodes. For example, {"urlSets": null} gives the same result
                        // as leaving urlSets out.
                        urlSets = field.isNull() ? null : mPlaybackUrlSetMapParser.parse(field);
                        break;
                    case "auxCacheKey":
                        auxCacheKey = field.isNull() ? null : mStringParser.parse(field);
                        break;
                    case "defaultAudioTrackId":
                        defaultAudioTrackId = field.isNull() ? null : mStringParser.parse(field);
                        break;
                    case "defaultUrlSetId":
                        defaultUrlSetId = field.isNull() ? null : mStringParser.parse(field);
                        break;
                    case "cacheKey":
                        cacheKey = field.isNull() ? null : mStringParser.parse(field);
                        break;
                    case "audioTracks":
                        audioTracks = field.isNull() ? null : mAudioTrackMetadataListParser.parse(field);
                        break;
                    }
                } catch (final JsonContractException e) {
                    final String debugMessage = String.format("%s failed to parse when parsing "
                            + "GetLivePlaybackUrlsV2PlaybackUrls so we may drop this from the response (if field was required). Will try to continue parsing.", name);
                    ServiceTypesProxy.getInstance().exception(e, debugMessage);
                }
            }

            // The locals are copied into a fresh Builder here, so the tree path ends in the same
            // build() step as the streaming path.
            final GetLivePlaybackUrlsV2PlaybackUrls.Builder builder = new GetLivePlaybackUrlsV2PlaybackUrls.Builder();
            builder.urlSets = urlSets;
            builder.auxCacheKey = auxCacheKey;
            builder.defaultAudioTrackId = defaultAudioTrackId;
            builder.defaultUrlSetId = defaultUrlSetId;
            builder.cacheKey = cacheKey;
            builder.audioTracks = audioTracks;
            return builder.build();
        }

        @Nonnull
        private GetLivePlaybackUrlsV2PlaybackUrls parseInternal(@Nonnull final JsonParser jp) throws IOException, JsonParseException, JsonContractException {
            GetLivePlaybackUrlsV2PlaybackUrls.Builder builder =
                new GetLivePlaybackUrlsV2PlaybackUrls.Builder();

            // Precondition: the parser must already sit on this object's START_OBJECT token before
            // this method is called.
            JsonValidator.checkEqual(JsonToken.START_OBJECT, jp.getCurrentToken(), jp);
            // Each turn reads one token, and the loop ends once JsonValidator.isInsideObject
            // rejects the token just read.
            while (JsonValidator.isInsideObject(jp.nextToken())) {
                // Only a FIELD_NAME token starts a field. Any other token seen here is passed over
                // by the next nextToken() call.
                if (JsonToken.FIELD_NAME == jp.getCurrentToken()) {
                    final String name = jp.getCurrentName();
                    // This steps from the name onto its value, so the VALUE_NULL check and the
                    // sub-parser both start at the value's first token.
                    jp.nextToken();
                    final JsonToken fieldToken = jp.getCurrentToken();
                    try {
                        switch (name) {
                        case "urlSets":
                            {
                                // Unlike the tree path, values go straight into the Builder. If a
                                // name repeats in the stream, the later value replaces the earlier
                                // one unless the later one fails to parse.
                                builder.urlSets = fieldToken == JsonToken.VALUE_NULL ? null : mPlaybackUrlSetMapParser.parse(jp);
                                break;
                            }
                        case "auxCacheKey":
                            {
                                builder.auxCacheKey = fieldToken == JsonToken.VALUE_NULL ? null : mStringParser.parse(jp);
                                break;
                            }
                        case "defaultAudioTrackId":
                            {
                                builder.defaultAudioTrackId = fieldToken == JsonToken.VALUE_NULL ? null : mStringParser.parse(jp);
                                break;
                            }
                        case "defaultUrlSetId":
                            {
                                builder.defaultUrlSetId = fieldToken == JsonToken.VALUE_NULL ? null : mStringParser.parse(jp);
                                break;
                            }
                        case "cacheKey":
                            {
                                builder.cacheKey = fieldToken == JsonToken.VALUE_NULL ? null : mStringParser.parse(jp);
                                break;
                            }
                        case "audioTracks":
                            {
                                builder.audioTracks = fieldToken == JsonToken.VALUE_NULL ? null : mAudioTrackMetadataListParser.parse(jp);
                                break;
                            }
                        default:
                            // For an object or array value, skipChildren moves the parser to the
                            // matching close token, so the next nextToken() lands on the following
                            // field name instead of inside the nested value. For a scalar value it
                            // does nothing.
                            jp.skipChildren();
                            break;
                        }
                    } catch (final JsonContractException e) {
                        final String debugMessage = String.format("%s failed to parse when parsing "
                            + "GetLivePlaybackUrlsV2PlaybackUrls so we may drop this from the response (if field was required). Will try to continue parsing.", name);
                        ServiceTypesProxy.getInstance().exception(e, debugMessage);
                    }
                }
            }

            // Fields never seen stay null in the Builder and come out absent.
            return builder.build();
        }

    }
}

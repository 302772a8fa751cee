/*
 * Holds up to six optional video attributes of a vended asset and reads them from JSON. Callers or
 * the nested Parser fill the mutable Builder. Its build() wraps each field in a Guava Optional, so
 * unset or null values become absent. Parser has a tree entry point and a streaming entry point;
 * each opens a trace, delegates to the matching parseInternal, and closes the trace in finally.
 * Both internal paths map JSON keys through the Field enum, hand each value to its enum parser and
 * ignore unknown keys. A JsonContractException for one key is reported rather than rethrown, so
 * one bad value leaves only that attribute absent.
 */
package com.amazon.urlvending;

import com.amazon.avod.servicetypes.ServiceTypesProxy;
import com.amazon.avod.util.json.EnumParser;
import com.amazon.avod.util.json.JacksonJsonParserBase;
import com.amazon.avod.util.json.JsonContractException;
import com.amazon.avod.util.json.JsonParsingUtils;
import com.amazon.avod.util.json.JsonValidator;
import com.amazon.urlvending.types.FrameRate;
import com.amazon.urlvending.types.HdrFormat;
import com.amazon.urlvending.types.StreamingTechnology;
import com.amazon.urlvending.types.ThumbnailRepresentation;
import com.amazon.urlvending.types.VideoQuality;
import com.amazon.urlvending.types.VideoResolution;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Optional;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Class representing some target-specific asset metadata.
 */
public class VendedAssetMetadata {

    /**
     * Builder to instantiate the object.
     */
    @NotThreadSafe
    public static class Builder {
        /**
         * Each Builder field starts as null, and any field left null becomes Optional.absent() in
         * the built object, so callers set only what they know.
         */
        public ThumbnailRepresentation thumbnailRepresentation;
        public FrameRate frameRate;
        public VideoQuality assetVideoDefinition;
        public VideoResolution videoResolution;
        public HdrFormat dynamicRangeFormat;
        public StreamingTechnology streamingTechnology;

        /**
         * Build the object.
         */
        @Nonnull
        public VendedAssetMetadata build() {
            // The constructor reads the builder once into final fields, so reassigning builder
            // fields after build() does not change the returned object.
            return new VendedAssetMetadata(this);
        }
    }

    /**
     * Absent when the JSON key was missing, was explicitly null, or failed to parse; the field
     * itself is never null.
     */
    @Nonnull
    public final Optional<ThumbnailRepresentation> thumbnailRepresentation;
    @Nonnull
    public final Optional<FrameRate> frameRate;
    @Nonnull
    public final Optional<VideoQuality> assetVideoDefinition;
    @Nonnull
    public final Optional<VideoResolution> videoResolution;
    @Nonnull
    public final Optional<HdrFormat> dynamicRangeFormat;
    @Nonnull
    public final Optional<StreamingTechnology> streamingTechnology;

    private VendedAssetMetadata(final Builder builder) {
        // Optional.fromNullable turns each null builder field into absent, which is what lets the
        // public fields keep their @Nonnull promise.
        this.thumbnailRepresentation = Optional.fromNullable(builder.thumbnailRepresentation);
        this.frameRate = Optional.fromNullable(builder.frameRate);
        this.assetVideoDefinition = Optional.fromNullable(builder.assetVideoDefinition);
        this.videoResolution = Optional.fromNullable(builder.videoResolution);
        this.dynamicRangeFormat = Optional.fromNullable(builder.dynamicRangeFormat);
        this.streamingTechnology = Optional.fromNullable(builder.streamingTechnology);
    }

    @Override
    public boolean equals(final Object o) {
        if(o == this) {
            return true;
        }
        if(!(o instanceof VendedAssetMetadata)) {
            return false;
        }

        final VendedAssetMetadata rhs = (VendedAssetMetadata) o;
        // The double negation is true only when all six Optionals are equal: absent equals absent,
        // and present values must be equal to each other.
        return !(!Objects.equal(this.thumbnailRepresentation, rhs.thumbnailRepresentation) ||
                !Objects.equal(this.frameRate, rhs.frameRate) ||
                !Objects.equal(this.assetVideoDefinition, rhs.assetVideoDefinition) ||
                !Objects.equal(this.videoResolution, rhs.videoResolution) ||
                !Objects.equal(this.dynamicRangeFormat, rhs.dynamicRangeFormat) ||
                !Objects.equal(this.streamingTechnology, rhs.streamingTechnology));

    }

    @Override
    public int hashCode() {
        // Hashes exactly the six fields that equals compares, so equal objects get equal hash
        // codes.
        return Objects.hashCode(thumbnailRepresentation, frameRate, assetVideoDefinition, videoResolution,
                dynamicRangeFormat, streamingTechnology);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("thumbnailRepresentation", thumbnailRepresentation)
                .add("frameRate", frameRate)
                .add("assetVideoDefinition", assetVideoDefinition)
                .add("videoResolution", videoResolution)
                .add("dynamicRangeFormat", dynamicRangeFormat)
                .add("streamingTechnology", streamingTechnology)
                .toString();
    }

    /**
     * Parser for VendedAssetMetadata.
     */
    public static class Parser extends JacksonJsonParserBase<VendedAssetMetadata> {
        /**
         * One EnumParser per attribute type, created once per Parser instance and reused for every
         * key and every document it parses.
         */
        private final EnumParser<VideoResolution> mVideoResolutionParser = EnumParser.newParser(VideoResolution.class);
        private final EnumParser<HdrFormat> mHdrFormatParser = EnumParser.newParser(HdrFormat.class);
        private final EnumParser<FrameRate> mFrameRateParser = EnumParser.newParser(FrameRate.class);
        private final EnumParser<ThumbnailRepresentation> mThumbnailRepresentationParser =
                EnumParser.newParser(ThumbnailRepresentation.class);
        private final EnumParser<StreamingTechnology> mStreamingTechnologyParser =
                EnumParser.newParser(StreamingTechnology.class);
        private final EnumParser<VideoQuality> mVideoQualitySupportedParser = EnumParser.newParser(VideoQuality.class);

        /**
         * The mapper goes only to the base class; nothing in this class reads it directly.
         */
        public Parser(@Nonnull final ObjectMapper mapper) {
            super(mapper);
        }

        @Nonnull
        @Override
        public VendedAssetMetadata parse(@Nonnull final JsonNode node) throws IOException, JsonContractException {
            // The trace begins before parsing and ends in finally, so it is closed whether
            // parseInternal returns or throws.
            final ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
            Object traceOp = proxy.beginTrace("VendedAssetMetadata:ParseTree");
            try {
                return parseInternal(node);
            } finally {
                proxy.endTrace(traceOp);
            }
        }

        @Nonnull
        @Override
        public VendedAssetMetadata parse(@Nonnull final JsonParser parser)
                throws IOException, JsonParseException, JsonContractException {
            final ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
            Object traceOp = proxy.beginTrace("VendedAssetMetadata:Parse");
            try {
                return parseInternal(parser);
            } finally {
                proxy.endTrace(traceOp);
            }
        }

        @Nonnull
        private VendedAssetMetadata parseInternal(@Nonnull final JsonNode node) throws IOException, JsonContractException {
            // Checked once up front so the loop below can treat the node as an object.
            JsonParsingUtils.throwIfNotObject(node, "VendedAssetMetadata");
            final Builder builder = new Builder();
            // Keys are visited in the node's own order, and each value is fetched by its key.
            final Iterator<String> iterator = node.fieldNames();
            Field field;
            while (iterator.hasNext()) {
                String fieldName = iterator.next();
                JsonNode value = node.get(fieldName);
                try {
                    final Optional<Field> fieldOp = Field.getField(fieldName);
                    if(fieldOp.isPresent()) {
                        field = fieldOp.get();
                    } else {
                        // Keys with no Field constant are ignored; for example, an extra "bitrate"
                        // key leaves the builder untouched.
                        continue;
                    }

                    switch(field) {
                        case THUMBNAIL_REPRESENTATION:
                            // A JSON null stores null, which build() turns into absent; any other
                            // value goes to the enum parser, and a JsonContractException from it
                            // is handled by the catch below.
                            builder.thumbnailRepresentation =
                                    value.isNull() ? null : mThumbnailRepresentationParser.parse(value);
                            break;
                        case FRAME_RATE:
                            builder.frameRate = value.isNull() ? null : mFrameRateParser.parse(value);
                            break;
                        case ASSET_VIDEO_DEFINITION:
                            builder.assetVideoDefinition = value.isNull() ? null : mVideoQualitySupportedParser.parse(value);
                            break;
                        case VIDEO_RESOLUTION:
                            builder.videoResolution = value.isNull() ? null : mVideoResolutionParser.parse(value);
                            break;
                        case DYNAMIC_RANGE_FORMAT:
                            builder.dynamicRangeFormat = value.isNull() ? null : mHdrFormatParser.parse(value);
                            break;
                        case STREAMING_TECHNOLOGY:
                            builder.streamingTechnology = value.isNull() ? null : mStreamingTechnologyParser.parse(value);
                            break;
                        default:
                            break;
                    }
                } catch (final JsonContractException jce) {
                    ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
                    proxy.exception(jce, fieldName + " failed to parse when parsing VendedAssetMetadata so we may drop this from the response (if field was required). Will try to continue parsing.");
                }
            }
            // With no recognised keys, for example {}, every attribute comes out absent.
            return builder.build();
        }

        /**
         * Local function for parsing stream.
         */
        @Nonnull
        private VendedAssetMetadata parseInternal(@Nonnull final JsonParser parser)
                throws IOException, JsonParseException, JsonContractException {

            final Builder builder = new Builder();
            // The caller must leave the parser on the object's START_OBJECT token; the loop then
            // starts with the token after it.
            JsonValidator.checkEqual(JsonToken.START_OBJECT, parser.getCurrentToken(), parser);
            // Each pass advances one token, and the loop stops when JsonValidator.isInsideObject
            // rejects the token just read.
            while (JsonValidator.isInsideObject((parser.nextToken()))) {
                final JsonToken token = parser.getCurrentToken();
                // Values are consumed inside the switch after their key, so this guard only passes
                // over tokens that are not field names.
                if (token != JsonToken.FIELD_NAME) {
                    continue;
                }
                final String fieldName = parser.getCurrentName();
                // Steps from the key onto its value, so innerToken can detect a JSON null and the
                // enum parsers start on the value token.
                parser.nextToken();
                final JsonToken innerToken = parser.getCurrentToken();

                try {
                    final Optional<Field> fieldOp = Field.getField(fieldName);
                    final Field field;
                    if(fieldOp.isPresent()) {
                        field = fieldOp.get();
                    } else {
                        // An unknown key's value may be an object or an array. skipChildren moves
                        // to its matching end token, so the next nextToken lands on the following
                        // key. For a scalar value it leaves the parser where it is.
                        parser.skipChildren();
                        continue;
                    }

                    switch (field) {
                        case THUMBNAIL_REPRESENTATION:
                            builder.thumbnailRepresentation =
                                    innerToken == JsonToken.VALUE_NULL ? null : mThumbnailRepresentationParser.parse(parser);
                            break;
                        case FRAME_RATE:
                            builder.frameRate = innerToken == JsonToken.VALUE_NULL ? null : mFrameRateParser.parse(parser);
                            break;
                        case ASSET_VIDEO_DEFINITION:
                            builder.assetVideoDefinition =
                                    innerToken == JsonToken.VALUE_NULL ? null : mVideoQualitySupportedParser.parse(parser);
                            break;
                        case VIDEO_RESOLUTION:
                            builder.videoResolution =
                                    innerToken == JsonToken.VALUE_NULL ? null : mVideoResolutionParser.parse(parser);
                            break;
                        case DYNAMIC_RANGE_FORMAT:
                            builder.dynamicRangeFormat =
                                    innerToken == JsonToken.VALUE_NULL ? null : mHdrFormatParser.parse(parser);
                            break;
                        case STREAMING_TECHNOLOGY:
                            builder.streamingTechnology =
                                    innerToken == JsonToken.VALUE_NULL ? null : mStreamingTechnologyParser.parse(parser);
                            break;
                        default:
                            parser.skipChildren();
                            break;
                    }
                } catch (final JsonContractException jce) {
                    // This is the same per-key recovery as the tree path: report through the proxy
                    // and keep reading the remaining keys.
                    ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
                    proxy.exception(jce, fieldName + " failed to parse when parsing VendedAssetMetadata so we may drop this from the response (if field was required). Will try to continue parsing.");
                }
            }
            // Repeated keys are assigned in turn, so the last successful occurrence wins. For
            // example, with "frameRate" given twice the second value is kept, unless it fails to
            // parse, in which case the first remains.
            return builder.build();
        }
    }

    /**
     * JSON field names recognized by the parser.
     */
    private enum Field {
        THUMBNAIL_REPRESENTATION("thumbnailRepresentation"),
        FRAME_RATE("frameRate"),
        ASSET_VIDEO_DEFINITION("assetVideoDefinition"),
        VIDEO_RESOLUTION("videoResolution"),
        DYNAMIC_RANGE_FORMAT("dynamicRangeFormat"),
        STREAMING_TECHNOLOGY("streamingTechnology"),
        ;

        /**
         * Declared after the constants, so the constants exist when the static block below fills
         * it. The keys are the JSON names, not the constant names.
         */
        private static final Map<String, Field> lookup = new HashMap<>();
        static {
            for(final Field e: Field.values()) {
                lookup.put(e.name, e);
            }
        }

        /**
         * The JSON key for this constant. It is separate from Enum.name(), which returns the Java
         * constant name.
         */
        private final String name;

        private Field(@Nonnull final String name) {
            this.name = name;
        }

        /**
         * Exact, case-sensitive match on the JSON name: "videoResolution" gives VIDEO_RESOLUTION,
         * while "VIDEO_RESOLUTION" or "VideoResolution" gives absent.
         */
        @Nonnull
        public static Optional<Field> getField(@Nonnull final String name) {
            return Optional.fromNullable(lookup.get(name));
        }
    }
}

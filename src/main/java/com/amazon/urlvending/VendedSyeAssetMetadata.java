/*
 * Wraps a single optional video-quality attribute of a vended asset and reads it from JSON. The
 * Builder holds a nullable VideoQuality, and build() wraps it in an Optional, so a missing or null
 * value becomes absent. Parser accepts either a JsonNode tree or a streaming JsonParser; each
 * entry point brackets its work in a trace and calls the matching parseInternal. Both paths
 * recognise only the assetVideoDefinition key through Field and skip every other key. A
 * JsonContractException for that key is reported instead of rethrown, so a bad value yields an
 * absent attribute rather than a failed parse.
 */
package com.amazon.urlvending;

import com.amazon.avod.servicetypes.ServiceTypesProxy;
import com.amazon.avod.util.json.EnumParser;
import com.amazon.avod.util.json.JacksonJsonParserBase;
import com.amazon.avod.util.json.JsonContractException;
import com.amazon.avod.util.json.JsonParsingUtils;
import com.amazon.avod.util.json.JsonValidator;
import com.amazon.urlvending.types.VideoQuality;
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
public class VendedSyeAssetMetadata {

    /**
     * Builder to instantiate the object.
     */
    @NotThreadSafe
    public static class Builder {
        /**
         * Null until set, and build() turns null into an absent Optional.
         */
        public VideoQuality assetVideoDefinition;

        /**
         * Build the object.
         */
        @Nonnull
        public VendedSyeAssetMetadata build() {
            // Reassigning the builder field after this call does not affect the returned object,
            // whose field is final.
            return new VendedSyeAssetMetadata(this);
        }
    }

    /**
     * Absent when the key was missing, was null, or failed to parse.
     */
    @Nonnull
    public final Optional<VideoQuality> assetVideoDefinition;

    private VendedSyeAssetMetadata(final Builder builder) {
        this.assetVideoDefinition = Optional.fromNullable(builder.assetVideoDefinition);
    }

    @Override
    public boolean equals(final Object o) {
        if(o == this) {
            return true;
        }
        if(!(o instanceof VendedSyeAssetMetadata)) {
            return false;
        }

        final VendedSyeAssetMetadata rhs = (VendedSyeAssetMetadata) o;
        // Two instances are equal exactly when their Optionals match, so two objects whose quality
        // is absent are equal.
        return Objects.equal(this.assetVideoDefinition, rhs.assetVideoDefinition);

    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping hash codes consistent with
        // equality.
        return Objects.hashCode(assetVideoDefinition);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("assetVideoDefinition", assetVideoDefinition)
                .toString();
    }

    /**
     * Parser for VendedSyeAssetMetadata.
     */
    public static class Parser extends JacksonJsonParserBase<VendedSyeAssetMetadata> {
        /**
         * Created once per Parser and reused for every document it parses.
         */
        private final EnumParser<VideoQuality> mVideoQualitySupportedParser = EnumParser.newParser(VideoQuality.class);

        public Parser(@Nonnull final ObjectMapper mapper) {
            super(mapper);
        }

        @Nonnull
        @Override
        public VendedSyeAssetMetadata parse(@Nonnull final JsonNode node) throws IOException, JsonContractException {
            // The trace closes in finally, so it ends even when parsing throws.
            final ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
            Object traceOp = proxy.beginTrace("VendedSyeAssetMetadata:ParseTree");
            try {
                return parseInternal(node);
            } finally {
                proxy.endTrace(traceOp);
            }
        }

        @Nonnull
        @Override
        public VendedSyeAssetMetadata parse(@Nonnull final JsonParser parser)
                throws IOException, JsonParseException, JsonContractException {
            final ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
            Object traceOp = proxy.beginTrace("VendedSyeAssetMetadata:Parse");
            try {
                return parseInternal(parser);
            } finally {
                proxy.endTrace(traceOp);
            }
        }

        @Nonnull
        private VendedSyeAssetMetadata parseInternal(@Nonnull final JsonNode node) throws IOException, JsonContractException {
            // Checked once so the loop can treat the node as an object.
            JsonParsingUtils.throwIfNotObject(node, "VendedSyeAssetMetadata");
            final Builder builder = new Builder();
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
                        // Every key other than assetVideoDefinition is ignored; for example,
                        // {"foo": 1} builds an object whose quality is absent.
                        continue;
                    }

                    switch(field) {
                        case ASSET_VIDEO_DEFINITION:
                            // A JSON null keeps the builder field null, which gives absent after
                            // build().
                            builder.assetVideoDefinition = value.isNull() ? null : mVideoQualitySupportedParser.parse(value);
                            break;
                        default:
                            break;
                    }
                } catch (final JsonContractException jce) {
                    // The failure is reported and the loop continues, so the attribute keeps
                    // whatever it held before, normally null. An IOException still propagates.
                    ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
                    proxy.exception(jce, fieldName + " failed to parse when parsing VendedSyeAssetMetadata so we may drop this from the response (if field was required). Will try to continue parsing.");
                }
            }
            return builder.build();
        }

        /**
         * Local function for parsing stream.
         */
        @Nonnull
        private VendedSyeAssetMetadata parseInternal(@Nonnull final JsonParser parser)
                throws IOException, JsonParseException, JsonContractException {

            final Builder builder = new Builder();
            // The caller must leave the parser on START_OBJECT; otherwise this check fails before
            // any key is read.
            JsonValidator.checkEqual(JsonToken.START_OBJECT, parser.getCurrentToken(), parser);
            // Advances one token per pass and stops when JsonValidator.isInsideObject rejects the
            // token just read.
            while (JsonValidator.isInsideObject((parser.nextToken()))) {
                final JsonToken token = parser.getCurrentToken();
                // Values are consumed right after their key, so only tokens that are not field
                // names reach this guard.
                if (token != JsonToken.FIELD_NAME) {
                    continue;
                }
                final String fieldName = parser.getCurrentName();
                // Steps onto the value so a null can be detected and the enum parser starts on the
                // value token.
                parser.nextToken();
                final JsonToken innerToken = parser.getCurrentToken();

                try {
                    final Optional<Field> fieldOp = Field.getField(fieldName);
                    final Field field;
                    if(fieldOp.isPresent()) {
                        field = fieldOp.get();
                    } else {
                        // Skips a nested object or array in one step so the loop resumes at the
                        // next key. A scalar needs no skipping.
                        parser.skipChildren();
                        continue;
                    }

                    switch (field) {
                        case ASSET_VIDEO_DEFINITION:
                            builder.assetVideoDefinition =
                                    innerToken == JsonToken.VALUE_NULL ? null : mVideoQualitySupportedParser.parse(parser);
                            break;
                        default:
                            parser.skipChildren();
                            break;
                    }
                } catch (final JsonContractException jce) {
                    ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
                    proxy.exception(jce, fieldName + " failed to parse when parsing VendedSyeAssetMetadata so we may drop this from the response (if field was required). Will try to continue parsing.");
                }
            }
            // For a repeated key, the last occurrence that parses successfully wins.
            return builder.build();
        }
    }

    /**
     * JSON field names recognized by the parser.
     */
    private enum Field {
        ASSET_VIDEO_DEFINITION("assetVideoDefinition"),
        ;

        /**
         * Filled by the static block from each constant's JSON name. It is declared after the
         * constants, so they exist when it is filled.
         */
        private static final Map<String, Field> lookup = new HashMap<>();
        static {
            for(final Field e: Field.values()) {
                lookup.put(e.name, e);
            }
        }

        private final String name;

        private Field(@Nonnull final String name) {
            this.name = name;
        }

        /**
         * Case-sensitive lookup: only the exact string "assetVideoDefinition" yields a constant.
         */
        @Nonnull
        public static Optional<Field> getField(@Nonnull final String name) {
            return Optional.fromNullable(lookup.get(name));
        }
    }
}

/*
 * Holds virtual product placement data, which is an optional content id string and an enabled
 * flag, and reads it from JSON. The Builder collects both values, and build() wraps the id in an
 * Optional while copying the flag as a primitive. Parser has tree and streaming entry points that
 * trace their work and delegate to the matching parseInternal. Each parseInternal maps keys
 * through Field, ignores unknown keys, and reports a JsonContractException for one key without
 * aborting the parse. Because the flag is primitive, a missing, null or unparseable vppEnabled
 * leaves it false unless an earlier occurrence set it.
 */
package com.amazon.urlvending;

import com.amazon.avod.servicetypes.ServiceTypesProxy;
import com.amazon.avod.util.json.JacksonJsonParserBase;
import com.amazon.avod.util.json.JsonContractException;
import com.amazon.avod.util.json.JsonParsingUtils;
import com.amazon.avod.util.json.JsonValidator;
import com.amazon.avod.util.json.SimpleParsers;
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
 * Class representing virtual product placement information.
 */
public class VirtualProductPlacement {

    /**
     * Builder to instantiate the object.
     */
    @NotThreadSafe
    public static class Builder {
        /**
         * Null until set, and build() turns null into an absent Optional.
         */
        public String contentIdUsed;
        /**
         * Primitive, so it defaults to false and cannot record whether the key was present.
         */
        public boolean vppEnabled;

        /**
         * Build the object.
         */
        @Nonnull
        public VirtualProductPlacement build() {
            return new VirtualProductPlacement(this);
        }
    }

    @Nonnull
    public final Optional<String> contentIdUsed;
    /**
     * False both when the JSON said false and when the key was absent, null or invalid; callers
     * cannot tell these cases apart.
     */
    public final boolean vppEnabled;

    private VirtualProductPlacement(final Builder builder) {
        this.contentIdUsed = Optional.fromNullable(builder.contentIdUsed);
        this.vppEnabled = builder.vppEnabled;
    }

    @Override
    public boolean equals(final Object o) {
        if(o == this) {
            return true;
        }
        if(!(o instanceof VirtualProductPlacement)) {
            return false;
        }

        final VirtualProductPlacement rhs = (VirtualProductPlacement) o;
        // True only when both the Optional id and the flag match; the boolean is boxed for
        // Objects.equal.
        return !(!Objects.equal(this.contentIdUsed, rhs.contentIdUsed) ||
                !Objects.equal(this.vppEnabled, rhs.vppEnabled));
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects share a hash code.
        return Objects.hashCode(contentIdUsed, vppEnabled);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("contentIdUsed", contentIdUsed)
                .add("vppEnabled", vppEnabled)
                .toString();
    }

    /**
     * Parser for VirtualProductPlacement.
     */
    public static class Parser extends JacksonJsonParserBase<VirtualProductPlacement> {
        /**
         * One shared StringParser instance, used for the id in both parsing paths.
         */
        private final SimpleParsers.StringParser mStringParser = SimpleParsers.StringParser.INSTANCE;

        public Parser(@Nonnull final ObjectMapper mapper) {
            super(mapper);
        }

        @Nonnull
        @Override
        public VirtualProductPlacement parse(@Nonnull final JsonNode node) throws IOException, JsonContractException {
            // The trace ends in finally even if parsing throws.
            final ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
            Object traceOp = proxy.beginTrace("VirtualProductPlacement:ParseTree");
            try {
                return parseInternal(node);
            } finally {
                proxy.endTrace(traceOp);
            }
        }

        @Nonnull
        @Override
        public VirtualProductPlacement parse(@Nonnull final JsonParser parser)
                throws IOException, JsonParseException, JsonContractException {
            final ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
            Object traceOp = proxy.beginTrace("VirtualProductPlacement:Parse");
            try {
                return parseInternal(parser);
            } finally {
                proxy.endTrace(traceOp);
            }
        }

        @Nonnull
        private VirtualProductPlacement parseInternal(@Nonnull final JsonNode node) throws IOException, JsonContractException {
            // Checked once so the loop can treat the node as an object.
            JsonParsingUtils.throwIfNotObject(node, "VirtualProductPlacement");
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
                        // Unknown keys are skipped without touching the builder.
                        continue;
                    }

                    switch(field) {
                        case CONTENT_ID_USED:
                            // A JSON null leaves the id null, which build() turns into absent.
                            builder.contentIdUsed = value.isNull() ? null : mStringParser.parse(value);
                            break;
                        case VPP_ENABLED:
                            // A null flag is rejected by throwing here, and the catch below
                            // reports it and continues. For example, {"vppEnabled": null,
                            // "contentIdUsed": "x"} builds vppEnabled false with contentIdUsed
                            // present as "x".
                            if (value.isNull()) {
                                throw new JsonContractException("primitive field vppEnabled can't be null");
                            }
                            builder.vppEnabled = SimpleParsers.parsePrimitiveBoolean(value);
                            break;
                        default:
                            break;
                    }
                } catch (final JsonContractException jce) {
                    ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
                    // Per-key recovery: the failure is reported and parsing moves on, leaving this
                    // value as it was.
                    proxy.exception(jce, fieldName + " failed to parse when parsing VirtualProductPlacement so we may drop this from the response (if field was required). Will try to continue parsing.");
                }
            }
            // With no recognised keys, the id is absent and the flag is false.
            return builder.build();
        }

        /**
         * Local function for parsing stream.
         */
        @Nonnull
        private VirtualProductPlacement parseInternal(@Nonnull final JsonParser parser)
                throws IOException, JsonParseException, JsonContractException {

            final Builder builder = new Builder();
            // Requires the parser to be positioned on START_OBJECT before the call.
            JsonValidator.checkEqual(JsonToken.START_OBJECT, parser.getCurrentToken(), parser);
            while (JsonValidator.isInsideObject((parser.nextToken()))) {
                final JsonToken token = parser.getCurrentToken();
                if (token != JsonToken.FIELD_NAME) {
                    continue;
                }
                final String fieldName = parser.getCurrentName();
                // Moves onto the value so a null can be detected before any parsing.
                parser.nextToken();
                final JsonToken innerToken = parser.getCurrentToken();

                try {
                    final Optional<Field> fieldOp = Field.getField(fieldName);
                    final Field field;
                    if(fieldOp.isPresent()) {
                        field = fieldOp.get();
                    } else {
                        // Skips an unknown key's nested object or array so the loop resumes on the
                        // next key; scalars need nothing skipped.
                        parser.skipChildren();
                        continue;
                    }

                    switch (field) {
                        case CONTENT_ID_USED:
                            builder.contentIdUsed =
                                    innerToken == JsonToken.VALUE_NULL ? null : mStringParser.parse(parser);
                            break;
                        case VPP_ENABLED:
                            // The same null rejection as the tree path, thrown before
                            // parsePrimitiveBoolean reads the token.
                            if(innerToken == JsonToken.VALUE_NULL) {
                                throw new JsonContractException("primitive field vppEnabled can't be null");
                            }
                            builder.vppEnabled = SimpleParsers.parsePrimitiveBoolean(parser);
                            break;
                        default:
                            parser.skipChildren();
                            break;
                    }
                } catch (final JsonContractException jce) {
                    ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
                    // Reported and skipped like the tree path, so a bad key does not stop the
                    // remaining keys being read.
                    proxy.exception(jce, fieldName + " failed to parse when parsing VirtualProductPlacement so we may drop this from the response (if field was required). Will try to continue parsing.");
                }
            }
            // Repeated keys overwrite in order, so the last value that parses successfully wins.
            return builder.build();
        }
    }

    /**
     * JSON field names recognized by the parser.
     */
    private enum Field {
        CONTENT_ID_USED("contentIdUsed"),
        VPP_ENABLED("vppEnabled");

        /**
         * Keyed by JSON name and filled in the static block after the constants exist.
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
         * Exact, case-sensitive match: "vppEnabled" yields VPP_ENABLED, while "VPPEnabled" yields
         * absent.
         */
        @Nonnull
        public static Optional<Field> getField(@Nonnull final String name) {
            return Optional.fromNullable(lookup.get(name));
        }
    }
}

/*
 * Represents a link to a title by one required gti string and reads it from JSON in one of two
 * forms: an already built JsonNode tree, or a streaming JsonParser positioned on an object. Both
 * public parse methods wrap the work in a named trace and delegate to a matching parseInternal.
 * That method fills a mutable Builder field by field and then calls build. The private constructor
 * is the only way to create an instance, so every VideoLink passes the null check on gti.
 */
package com.amazon.avod.xray;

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
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Provides a means to access the Asset associated with a particular Episode.
 */
public class VideoLink {
    /**
     * Global Title Identifier, a unique identifier for a movie or episode.
     */
    @Nonnull
    public final String gti;

    /**
     * Preconditions.checkNotNull throws NullPointerException with this message when the builder's
     * gti is null, so a built VideoLink never holds a null gti.
     */
    private VideoLink(@Nonnull Builder builder) {
        gti = Preconditions.checkNotNull(builder.gti, "Unexpected null field: gti");
    }

    /**
     * Equality and hash code depend only on gti, so two links with the same identifier are
     * interchangeable as map keys or set members.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof VideoLink)) {
            return false;
        }
        final VideoLink that = (VideoLink) obj;
        return Objects.equal(this.gti, that.gti);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(gti);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("gti", gti).toString();
    }

    public static class Parser extends JacksonJsonParserBase<VideoLink> {

        /**
         * One shared singleton reads the gti field in both parsing paths.
         */
        private final SimpleParsers.StringParser mStringParser = SimpleParsers.StringParser.INSTANCE;

        public Parser(@Nonnull final ObjectMapper objectMapper) {
            super(objectMapper);
        }

        @Nonnull
        @Override
        public VideoLink parse(@Nonnull final JsonNode node) throws IOException, JsonContractException {
            ServiceTypesProxy s = ServiceTypesProxy.getInstance();
            // The trace is ended in the finally block, so it closes whether parseInternal returns
            // or throws.
            Object traceMarker = s.beginTrace("VideoLink:ParseTree");

            try {
                return parseInternal(node);
            } finally {
                s.endTrace(traceMarker);
            }
        }

        @Nonnull
        @Override
        public VideoLink parse(@Nonnull final JsonParser jParser) throws IOException, JsonParseException, JsonContractException {
            ServiceTypesProxy s = ServiceTypesProxy.getInstance();
            Object traceMarker = s.beginTrace("VideoLink:Parse");

            try {
                return parseInternal(jParser);
            } finally {
                s.endTrace(traceMarker);
            }
        }

        @Nonnull
        private VideoLink parseInternal(@Nonnull final JsonNode node) throws IOException, JsonContractException {
            // Rejects a node that is not a JSON object before any field is read.
            JsonParsingUtils.throwIfNotObject(node, "VideoLink");

            final Builder builder = new Builder();
            // Unknown field names fall through to the default case and are ignored; the tree form
            // needs no skipping because each value is already a separate node.
            for (Iterator<String> fieldNames = node.fieldNames(); fieldNames.hasNext();) {
                final String fieldName = fieldNames.next();
                final JsonNode nodeValue = node.get(fieldName);

                try {
                    switch (fieldName) {
                        case "gti":
                            // An explicit JSON null is stored as null without calling the string
                            // parser, and the required-field check after the loop then catches it.
                            builder.gti = nodeValue.isNull() ? null : mStringParser.parse(nodeValue);
                            break;
                        default:
                            break;
                    }
                } catch (final JsonContractException e) {
                    // A JsonContractException for one field is reported and swallowed so the
                    // remaining fields are still read; the failed field keeps its previous builder
                    // value, which is null for gti unless it was set earlier.
                    ServiceTypesProxy.getInstance().exception(e, fieldName + " failed to parse when parsing VideoLink so we may drop this from the response (if field was required). Will try to continue parsing.");
                }
            }

            // gti is the only required field, so it is checked once, after every field has been
            // seen, rather than inside the loop.
            JsonParsingUtils.checkNotNull(builder.gti, this, "gti");

            return builder.build();
        }

        @Nonnull
        private VideoLink parseInternal(@Nonnull final JsonParser jParser) throws IOException, JsonParseException, JsonContractException {
            final Builder builder = new Builder();
            // The streaming form expects the parser's current token to be START_OBJECT, so callers
            // must advance onto the object before calling parse.
            JsonValidator.checkEqual(JsonToken.START_OBJECT, jParser.getCurrentToken(), jParser);
            JsonToken nextToken;
            while (JsonValidator.isInsideObject(nextToken = jParser.nextToken())) {
                if (nextToken == JsonToken.FIELD_NAME) {
                    final String fieldName = jParser.getCurrentName();
                    // Moves from the field name onto its value, so that valueToken and the string
                    // parser see the value token.
                    jParser.nextToken();
                    final JsonToken valueToken = jParser.getCurrentToken();

                    try {
                        switch (fieldName) {
                            case "gti":
                                // A later gti field in the same object overwrites an earlier one.
                                builder.gti = valueToken == JsonToken.VALUE_NULL ? null : mStringParser.parse(jParser);
                                break;
                            default:
                                // skipChildren moves past a nested object or array to its closing
                                // token, so the next nextToken lands on the following field; for a
                                // scalar value it leaves the parser where it is. For example, with
                                // {"extra":{"a":1},"gti":"t1"} the whole extra object is skipped
                                // and gti is then read.
                                jParser.skipChildren();
                                break;
                        }
                    } catch (final JsonContractException e) {
                        ServiceTypesProxy.getInstance().exception(e, fieldName + " failed to parse when parsing VideoLink so we may drop this from the response (if field was required). Will try to continue parsing.");
                    }
                }
            }

            JsonParsingUtils.checkNotNull(builder.gti, this, "gti");

            return builder.build();
        }
    }

    /**
     * NotThreadSafe class.
     */
    @NotThreadSafe
    public static class Builder {
        /**
         * Public and mutable so the parsers can assign it directly; it stays null until a gti
         * value is read.
         */
        public String gti;

        /**
         * builds the object from passed in parameters.
         */
        public VideoLink build() {
            return new VideoLink(this);
        }
    }
}

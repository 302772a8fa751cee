/*
 * Holds an immutable link made of a URL plus a flag for whether an exit warning should be shown,
 * and builds it from JSON either as a parsed JsonNode tree or by streaming tokens from a
 * JsonParser. Each public parse method opens a ServiceTypesProxy trace, delegates to the matching
 * parseInternal, and closes the trace in finally. Both internal paths fill a mutable Builder field
 * by field, skip unknown fields, and report a field that breaks the contract without stopping, so
 * later fields are still read. Only url must end up set; shouldShowExitWarning stays false when
 * absent.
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
 * A link that the user should follow if they wish to learn more about the current entity.
 */
public class AmazonRetailDetailPageLink {

    /**
     * Never null in a built instance, because the constructor rejects a builder whose url is null.
     */
    public final String url;
    public final boolean shouldShowExitWarning;

    /**
     * Copies the builder's values, throwing NullPointerException when url is null, so a link
     * without a URL can never exist.
     */
    private AmazonRetailDetailPageLink(Builder builder) {
        this.url = Preconditions.checkNotNull(builder.url,
                "Unexpected null field: url");
        this.shouldShowExitWarning = builder.shouldShowExitWarning;
    }

    /**
     * Compares both fields; hashCode uses the same two fields so equal links hash alike.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AmazonRetailDetailPageLink)) {
            return false;
        }
        final AmazonRetailDetailPageLink other = (AmazonRetailDetailPageLink) obj;
        return Objects.equal(this.url, other.url) && Objects.equal(this.shouldShowExitWarning, other.shouldShowExitWarning);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(url, shouldShowExitWarning);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
            .add("url", url)
            .add("shouldShowExitWarning", shouldShowExitWarning)
            .toString();
    }

    public static class Parser extends JacksonJsonParserBase<AmazonRetailDetailPageLink> {

        /**
         * One shared string parser serves both parse paths.
         */
        private final SimpleParsers.StringParser mStringParser = SimpleParsers.StringParser.INSTANCE;

        public Parser(@Nonnull final ObjectMapper objectMapper) {
            super(objectMapper);
        }

        @Override
        @Nonnull
        public AmazonRetailDetailPageLink parse(@Nonnull final JsonNode tree) throws IOException, JsonContractException {
            final ServiceTypesProxy stg = ServiceTypesProxy.getInstance();
            // The trace is ended in finally so it is closed even when parsing throws.
            final Object token = stg.beginTrace("AmazonRetailDetailPageLink:ParseTree");
            try {
                return parseInternal(tree);
            } finally {
                stg.endTrace(token);
            }
        }

        @Override
        @Nonnull
        public AmazonRetailDetailPageLink parse(@Nonnull final JsonParser parser) throws IOException, JsonParseException, JsonContractException {
            final ServiceTypesProxy stg = ServiceTypesProxy.getInstance();
            final Object token = stg.beginTrace("AmazonRetailDetailPageLink:Parse");
            try {
                return parseInternal(parser);
            } finally {
                stg.endTrace(token);
            }
        }

        @Nonnull
        private AmazonRetailDetailPageLink parseInternal(@Nonnull final JsonNode tree) throws IOException, JsonContractException {
            // Rejects a tree that is not a JSON object before any field is read.
            JsonParsingUtils.throwIfNotObject(tree, "AmazonRetailDetailPageLink");

            final Builder builder = new AmazonRetailDetailPageLink.Builder();
            for (final Iterator<String> iterator = tree.fieldNames(); iterator.hasNext();) {
                final String name = iterator.next();
                final JsonNode value = tree.get(name);
                try {
                    switch (name) {
                        case "url":
                            // An explicit JSON null leaves url null, which then fails the check
                            // after the loop.
                            builder.url = value.isNull() ? null : mStringParser.parse(value);
                            break;
                        case "shouldShowExitWarning":
                            if (value.isNull()) {
                                // Thrown here and caught just below, so a null flag is logged and
                                // the builder keeps its current value, false unless an earlier
                                // field set it.
                                throw new JsonContractException("primitive field shouldShowExitWarning can't be null");
                            }
                            builder.shouldShowExitWarning = SimpleParsers.parsePrimitiveBoolean(value);
                            break;
                        default:
                            // Skip field
                            break;
                    }
                } catch (final JsonContractException e) {
                    // Only contract failures are caught and logged; an IOException from a
                    // sub-parser still propagates out of the method.
                    ServiceTypesProxy.getInstance().exception(e,
                            name + " failed to parse when parsing AmazonRetailDetailPageLink so we may drop this from the response (if field was required). Will try to continue parsing.");
                }
            }

            // A url that was missing, null or failed to parse is caught here, before build, whose
            // constructor would otherwise throw NullPointerException.
            JsonParsingUtils.checkNotNull(builder.url, this, "url");
            return builder.build();
        }

        @Nonnull
        private AmazonRetailDetailPageLink parseInternal(@Nonnull final JsonParser parser) throws IOException, JsonParseException, JsonContractException {
            final Builder builder = new AmazonRetailDetailPageLink.Builder();
            // The caller must already have positioned the parser on START_OBJECT; this method does
            // not advance to it.
            JsonValidator.checkEqual(JsonToken.START_OBJECT, parser.getCurrentToken(), parser);
            for (JsonToken tkn = parser.nextToken(); JsonValidator.isInsideObject(tkn); tkn = parser.nextToken()) {
                // Tokens other than field names at this level are passed over; each value is
                // consumed inside the switch.
                if (tkn != JsonToken.FIELD_NAME) {
                    continue;
                }
                final String name = parser.getCurrentName();
                // Moves onto the value token so tkn describes the value and the sub-parsers start
                // on it.
                tkn = parser.nextToken();
                try {
                    switch (name) {
                        case "url":
                            builder.url = tkn == JsonToken.VALUE_NULL ? null : mStringParser.parse(parser);
                            break;
                        case "shouldShowExitWarning":
                            // As in the tree path, a null flag is reported and the builder's value
                            // is left unchanged.
                            if (tkn == JsonToken.VALUE_NULL) {
                                throw new JsonContractException("primitive field shouldShowExitWarning can't be null");
                            }
                            builder.shouldShowExitWarning = SimpleParsers.parsePrimitiveBoolean(parser);
                            break;
                        default:
                            // Skip field
                            parser.skipChildren();
                            break;
                    }
                } catch (final JsonContractException e) {
                    ServiceTypesProxy.getInstance().exception(e,
                            name + " failed to parse when parsing AmazonRetailDetailPageLink so we may drop this from the response (if field was required). Will try to continue parsing.");
                }
            }

            JsonParsingUtils.checkNotNull(builder.url, this, "url");
            return builder.build();
        }
    }

    /**
     * Fields are public and written directly by the parser; build can be called repeatedly, each
     * call producing a new link from the current values.
     */
    @NotThreadSafe
    public static class Builder {

        public String url;
        public boolean shouldShowExitWarning;

        public AmazonRetailDetailPageLink build() {
            return new AmazonRetailDetailPageLink(this);
        }
    }
}

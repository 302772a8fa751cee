package com.amazon.dv.xray.game.runtime.service.generated;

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
import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Data type parsed from JSON holding one optional message. It extends nothing, so despite the name
 * it is not a Throwable and cannot be thrown.
 */
public class InvalidQuestionStateException {


    /**
     * Parser with no required fields. An empty object or a null message still builds an instance,
     * with message absent.
     */
    public static class Parser extends JacksonJsonParserBase<InvalidQuestionStateException> {

        /**
         * Shared StringParser singleton, held under this field name.
         */
        private final SimpleParsers.StringParser merrorMessageParser = SimpleParsers.StringParser.INSTANCE;

        public Parser(@Nonnull final ObjectMapper mapper) {
            super(mapper);
        }

        /**
         * A method to parse an object of type InvalidQuestionStateException from a JsonNode.
         *
         * @param node A JsonNode of type InvalidQuestionStateException.
         * @return An instance of type InvalidQuestionStateException from the given args.
         * @throws IOException Indicates a general I/O error.
         * @throws JsonContractException Thrown if the parsed JSON was not in the expected format for this type or
         * doesn't match the contract for this type.
         */
        @Nonnull
        @Override
        public InvalidQuestionStateException parse(@Nonnull final JsonNode node) throws IOException, JsonContractException {
            // endTrace sits in finally so the trace is closed even when parsing throws.
            final ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
            final Object token = proxy.beginTrace("InvalidQuestionStateException:ParseTree");
            try {
                return parseInternal(node);
            } finally {
                proxy.endTrace(token);
            }
        }

        /**
         * A method to parse an object of type InvalidQuestionStateException from a JsonParser.  The current token of
         * the JsonParser must be the start token for the type to be parsed and must not have been
         * advanced to the next token yet.
         *
         * @param parser JsonParser to fetch data from.
         * @return An instance of type InvalidQuestionStateException if the parser was successful.
         * @throws IOException Thrown if a general IO error occurs while fetching data from the {@code parser}
         * @throws JsonParseException Thrown if the parser encounters json data not matching the expected format.
         * @throws JsonContractException Thrown if the parsed JSON was not in the expected format for this type or
         * doesn't match the contract for this type.
         */
        @Nonnull
        @Override
        public InvalidQuestionStateException parse(@Nonnull final JsonParser parser) throws IOException, JsonParseException, JsonContractException {
            final ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
            final Object token = proxy.beginTrace("InvalidQuestionStateException:Parse");
            try {
                return parseInternal(parser);
            } finally {
                proxy.endTrace(token);
            }
        }

        @Nonnull
        private InvalidQuestionStateException parseInternal(@Nonnull final JsonNode node) throws IOException, JsonContractException {
            // Non-object nodes are rejected before any key is read.
            JsonParsingUtils.throwIfNotObject(node, "InvalidQuestionStateException");

            final InvalidQuestionStateException.Builder builder = new InvalidQuestionStateException.Builder();

            Iterator<String> fields = node.fieldNames();
            while (fields.hasNext()) {
                String key = fields.next();
                final JsonNode child = node.get(key);

                try {
                    switch (key) {
                        case "message":
                            // JSON null is checked first, so the string parser only sees non-null
                            // values.
                            builder.message = child.isNull() ? null : merrorMessageParser.parse(child);
                            break;

                    }
                } catch (JsonContractException e) {
                    // A bad message value is logged and dropped. Parsing goes on and the result
                    // has message absent.
                    ServiceTypesProxy.getInstance().exception(e, key + " failed to parse when parsing InvalidQuestionStateException so we may drop this from the response (if field was required). Will try to continue parsing.");
                }

            }

            return builder.build();
        }

        @Nonnull
        private InvalidQuestionStateException parseInternal(@Nonnull final JsonParser parser) throws IOException, JsonParseException, JsonContractException {

            final InvalidQuestionStateException.Builder builder = new InvalidQuestionStateException.Builder();

            // The parser must be positioned on this object's START_OBJECT before the call.
            JsonValidator.checkEqual(JsonToken.START_OBJECT, parser.getCurrentToken(), parser);

            for (JsonToken t = parser.nextToken(); JsonValidator.isInsideObject(t); t = parser.nextToken()) {

                if (t != JsonToken.FIELD_NAME) {
                    continue;
                }

                final String currentName = parser.getCurrentName();
                // Advances from the field name to its value, which the string parser expects as
                // its current token.
                parser.nextToken();
                final JsonToken currentToken = parser.getCurrentToken();

                try {
                    switch (currentName) {
                        case "message":
                            // The last occurrence of a repeated message key decides the result,
                            // and a null clears an earlier string.
                            builder.message = currentToken == JsonToken.VALUE_NULL ? null : merrorMessageParser.parse(parser);
                            break;

                        default:
                            // Unknown keys have their whole value skipped so nested field names do
                            // not leak into this loop.
                            parser.skipChildren();
                            break;
                    }
                } catch (JsonContractException e) {
                    ServiceTypesProxy.getInstance().exception(e, currentName + " failed to parse when parsing InvalidQuestionStateException so we may drop this from the response (if field was required). Will try to continue parsing.");
                }

            }

            return builder.build();
        }

    }

    /**
    * Builder for {@link InvalidQuestionStateException}.
    */
    @NotThreadSafe
    public static class Builder {
        public String message;

        public InvalidQuestionStateException build() {
            return new InvalidQuestionStateException(this);
        }
    }

    /**
     * Never null. Absence is represented by Optional.absent().
     */
    public final Optional<String> message;

    private InvalidQuestionStateException(final Builder b) {
        message = Optional.fromNullable(b.message);
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof InvalidQuestionStateException == false) {
            return false;
        }
        final InvalidQuestionStateException other = (InvalidQuestionStateException) o;
        // Equality depends only on message, which matches the field used by hashCode.
        return !Objects.equal(message, other.message) ? false :
               true;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(message);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                    .add("message", message)
                    .toString();
    }
}

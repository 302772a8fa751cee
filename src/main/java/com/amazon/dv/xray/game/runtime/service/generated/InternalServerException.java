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
 * Data type parsed from JSON with a single optional message. It has no superclass, so despite its
 * name it is not a Throwable and cannot be thrown.
 */
public class InternalServerException {


    /**
     * Parser with no required fields. Both {} and {"message": null} yield an instance with message
     * absent.
     */
    public static class Parser extends JacksonJsonParserBase<InternalServerException> {

        /**
         * Shared StringParser singleton, held under this field name.
         */
        private final SimpleParsers.StringParser merrorMessageParser = SimpleParsers.StringParser.INSTANCE;

        public Parser(@Nonnull final ObjectMapper mapper) {
            super(mapper);
        }

        /**
         * A method to parse an object of type InternalServerException from a JsonNode.
         *
         * @param node A JsonNode of type InternalServerException.
         * @return An instance of type InternalServerException from the given args.
         * @throws IOException Indicates a general I/O error.
         * @throws JsonContractException Thrown if the parsed JSON was not in the expected format for this type or
         * doesn't match the contract for this type.
         */
        @Nonnull
        @Override
        public InternalServerException parse(@Nonnull final JsonNode node) throws IOException, JsonContractException {
            // endTrace sits in finally so the trace is closed even when parsing throws.
            final ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
            final Object token = proxy.beginTrace("InternalServerException:ParseTree");
            try {
                return parseInternal(node);
            } finally {
                proxy.endTrace(token);
            }
        }

        /**
         * A method to parse an object of type InternalServerException from a JsonParser.  The current token of
         * the JsonParser must be the start token for the type to be parsed and must not have been
         * advanced to the next token yet.
         *
         * @param parser JsonParser to fetch data from.
         * @return An instance of type InternalServerException if the parser was successful.
         * @throws IOException Thrown if a general IO error occurs while fetching data from the {@code parser}
         * @throws JsonParseException Thrown if the parser encounters json data not matching the expected format.
         * @throws JsonContractException Thrown if the parsed JSON was not in the expected format for this type or
         * doesn't match the contract for this type.
         */
        @Nonnull
        @Override
        public InternalServerException parse(@Nonnull final JsonParser parser) throws IOException, JsonParseException, JsonContractException {
            final ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
            final Object token = proxy.beginTrace("InternalServerException:Parse");
            try {
                return parseInternal(parser);
            } finally {
                proxy.endTrace(token);
            }
        }

        @Nonnull
        private InternalServerException parseInternal(@Nonnull final JsonNode node) throws IOException, JsonContractException {
            // Rejects non-object nodes before reading any key.
            JsonParsingUtils.throwIfNotObject(node, "InternalServerException");

            final InternalServerException.Builder builder = new InternalServerException.Builder();

            Iterator<String> fields = node.fieldNames();
            while (fields.hasNext()) {
                String key = fields.next();
                final JsonNode child = node.get(key);

                try {
                    switch (key) {
                        case "message":
                            // A JSON null is never handed to the string parser. It leaves message
                            // unset.
                            builder.message = child.isNull() ? null : merrorMessageParser.parse(child);
                            break;

                    }
                } catch (JsonContractException e) {
                    // A message that is not a valid string is logged and dropped, and the instance
                    // is still built with message absent.
                    ServiceTypesProxy.getInstance().exception(e, key + " failed to parse when parsing InternalServerException so we may drop this from the response (if field was required). Will try to continue parsing.");
                }

            }

            return builder.build();
        }

        @Nonnull
        private InternalServerException parseInternal(@Nonnull final JsonParser parser) throws IOException, JsonParseException, JsonContractException {

            final InternalServerException.Builder builder = new InternalServerException.Builder();

            // The caller must leave the parser on this object's START_OBJECT.
            JsonValidator.checkEqual(JsonToken.START_OBJECT, parser.getCurrentToken(), parser);

            for (JsonToken t = parser.nextToken(); JsonValidator.isInsideObject(t); t = parser.nextToken()) {

                if (t != JsonToken.FIELD_NAME) {
                    continue;
                }

                final String currentName = parser.getCurrentName();
                // Steps onto the value so the string parser reads the value token, not the field
                // name.
                parser.nextToken();
                final JsonToken currentToken = parser.getCurrentToken();

                try {
                    switch (currentName) {
                        case "message":
                            // With repeated message keys the last one wins, and a later null
                            // clears an earlier string.
                            builder.message = currentToken == JsonToken.VALUE_NULL ? null : merrorMessageParser.parse(parser);
                            break;

                        default:
                            // Skips nested objects or arrays under unknown keys so their inner
                            // fields are not mistaken for message.
                            parser.skipChildren();
                            break;
                    }
                } catch (JsonContractException e) {
                    ServiceTypesProxy.getInstance().exception(e, currentName + " failed to parse when parsing InternalServerException so we may drop this from the response (if field was required). Will try to continue parsing.");
                }

            }

            return builder.build();
        }

    }

    /**
    * Builder for {@link InternalServerException}.
    */
    @NotThreadSafe
    public static class Builder {
        public String message;

        public InternalServerException build() {
            return new InternalServerException(this);
        }
    }

    /**
     * Never null. A missing or unparsable message is Optional.absent().
     */
    public final Optional<String> message;

    private InternalServerException(final Builder b) {
        message = Optional.fromNullable(b.message);
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof InternalServerException == false) {
            return false;
        }
        final InternalServerException other = (InternalServerException) o;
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

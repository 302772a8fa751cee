package com.amazon.dv.xray.game.runtime.service.generated;

import com.amazon.avod.servicetypes.ServiceTypesProxy;
import com.amazon.avod.util.json.JacksonJsonParserBase;
import com.amazon.avod.util.json.JsonContractException;
import com.amazon.avod.util.json.JsonParsingUtils;
import com.amazon.avod.util.json.JsonValidator;
import com.amazon.avod.util.json.SimpleParsers;
import com.amazon.dv.xray.game.runtime.service.shared.GetGameTabInputPayload;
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
 * Request body with two required fields. A built instance never holds null for payload or locale
 * because the constructor rejects nulls.
 */
public class GetGameTabInput {


    /**
     * Reads GetGameTabInput from a JSON tree or from a streaming parser. Both paths accept the
     * same keys, ignore unknown ones and enforce the same required fields.
     */
    public static class Parser extends JacksonJsonParserBase<GetGameTabInput> {

        private final SimpleParsers.StringParser mStringValueParser = SimpleParsers.StringParser.INSTANCE;
        /**
         * Built once per Parser with the same ObjectMapper, so nested payload parsing shares this
         * parser's mapper.
         */
        private final GetGameTabInputPayload.Parser mGetGameTabInputPayloadParser;

        public Parser(@Nonnull final ObjectMapper mapper) {
            super(mapper);
            mGetGameTabInputPayloadParser = new GetGameTabInputPayload.Parser(mapper);
        }

        /**
         * A method to parse an object of type GetGameTabInput from a JsonNode.
         *
         * @param node A JsonNode of type GetGameTabInput.
         * @return An instance of type GetGameTabInput from the given args.
         * @throws IOException Indicates a general I/O error.
         * @throws JsonContractException Thrown if the parsed JSON was not in the expected format for this type or
         * doesn't match the contract for this type.
         */
        @Nonnull
        @Override
        public GetGameTabInput parse(@Nonnull final JsonNode node) throws IOException, JsonContractException {
            final ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
            // endTrace sits in finally so the trace is closed even when parsing throws.
            final Object token = proxy.beginTrace("GetGameTabInput:ParseTree");
            try {
                return parseInternal(node);
            } finally {
                proxy.endTrace(token);
            }
        }

        /**
         * A method to parse an object of type GetGameTabInput from a JsonParser.  The current token of
         * the JsonParser must be the start token for the type to be parsed and must not have been
         * advanced to the next token yet.
         *
         * @param parser JsonParser to fetch data from.
         * @return An instance of type GetGameTabInput if the parser was successful.
         * @throws IOException Thrown if a general IO error occurs while fetching data from the {@code parser}
         * @throws JsonParseException Thrown if the parser encounters json data not matching the expected format.
         * @throws JsonContractException Thrown if the parsed JSON was not in the expected format for this type or
         * doesn't match the contract for this type.
         */
        @Nonnull
        @Override
        public GetGameTabInput parse(@Nonnull final JsonParser parser) throws IOException, JsonParseException, JsonContractException {
            final ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
            // Same trace pairing as the tree overload, under its own label.
            final Object token = proxy.beginTrace("GetGameTabInput:Parse");
            try {
                return parseInternal(parser);
            } finally {
                proxy.endTrace(token);
            }
        }

        @Nonnull
        private GetGameTabInput parseInternal(@Nonnull final JsonNode node) throws IOException, JsonContractException {
            // Rejects arrays, scalars and null before any field is read.
            JsonParsingUtils.throwIfNotObject(node, "GetGameTabInput");

            final GetGameTabInput.Builder builder = new GetGameTabInput.Builder();

            Iterator<String> fields = node.fieldNames();
            while (fields.hasNext()) {
                String key = fields.next();
                final JsonNode child = node.get(key);

                try {
                    // There is no default branch because unknown keys in a tree need no skipping
                    // and are simply ignored.
                    switch (key) {
                        case "payload":
                            // An explicit JSON null stays null and later fails the required-field
                            // check, just like a missing key.
                            builder.payload = child.isNull() ? null : mGetGameTabInputPayloadParser.parse(child);
                            break;

                        case "locale":
                            builder.locale = child.isNull() ? null : mStringValueParser.parse(child);
                            break;

                    }
                } catch (JsonContractException e) {
                    // Only JsonContractException is caught here. The field keeps its earlier
                    // value, which is null unless it was set before, and the loop moves to the
                    // next key. An IOException still aborts the whole parse.
                    ServiceTypesProxy.getInstance().exception(e, key + " failed to parse when parsing GetGameTabInput so we may drop this from the response (if field was required). Will try to continue parsing.");
                }

            }

            // A null here means the key was absent, was JSON null, or failed to parse and was
            // logged above. These checks run before build(), whose constructor also rejects null.
            JsonParsingUtils.checkNotNull(builder.payload, this, "payload");
            JsonParsingUtils.checkNotNull(builder.locale, this, "locale");

            return builder.build();
        }

        @Nonnull
        private GetGameTabInput parseInternal(@Nonnull final JsonParser parser) throws IOException, JsonParseException, JsonContractException {

            final GetGameTabInput.Builder builder = new GetGameTabInput.Builder();

            // The caller must leave the parser on this object's START_OBJECT. The first nextToken
            // below then moves inside it.
            JsonValidator.checkEqual(JsonToken.START_OBJECT, parser.getCurrentToken(), parser);

            for (JsonToken t = parser.nextToken(); JsonValidator.isInsideObject(t); t = parser.nextToken()) {

                // Only a field name starts a member, so any other token at this point is passed
                // over.
                if (t != JsonToken.FIELD_NAME) {
                    continue;
                }

                final String currentName = parser.getCurrentName();
                // Moves onto the value so the nested parser sees the start token it requires.
                parser.nextToken();
                final JsonToken currentToken = parser.getCurrentToken();

                try {
                    switch (currentName) {
                        case "payload":
                            // A key repeated in the stream overwrites the earlier value, and a
                            // later null clears it.
                            builder.payload = currentToken == JsonToken.VALUE_NULL ? null : mGetGameTabInputPayloadParser.parse(parser);
                            break;

                        case "locale":
                            builder.locale = currentToken == JsonToken.VALUE_NULL ? null : mStringValueParser.parse(parser);
                            break;

                        default:
                            // Consumes the nested object or array of an unknown field so its inner
                            // field names are not read as members of this object. For a scalar
                            // value it does nothing.
                            parser.skipChildren();
                            break;
                    }
                } catch (JsonContractException e) {
                    ServiceTypesProxy.getInstance().exception(e, currentName + " failed to parse when parsing GetGameTabInput so we may drop this from the response (if field was required). Will try to continue parsing.");
                }

            }

            JsonParsingUtils.checkNotNull(builder.payload, this, "payload");
            JsonParsingUtils.checkNotNull(builder.locale, this, "locale");

            return builder.build();
        }

    }

    /**
    * Builder for {@link GetGameTabInput}.
    */
    @NotThreadSafe
    public static class Builder {
        public GetGameTabInputPayload payload;
        public String locale;

        public GetGameTabInput build() {
            return new GetGameTabInput(this);
        }
    }

    /**
     * Both fields are non-null once construction succeeds.
     */
    public final GetGameTabInputPayload payload;
    public final String locale;

    private GetGameTabInput(final Builder b) {
        // Throws NullPointerException with this message if the builder was left unfilled.
        payload = Preconditions.checkNotNull(b.payload, "Unexpected null field: payload");
        locale = Preconditions.checkNotNull(b.locale, "Unexpected null field: locale");
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GetGameTabInput == false) {
            return false;
        }
        final GetGameTabInput other = (GetGameTabInput) o;
        return !Objects.equal(payload, other.payload) ? false :
               !Objects.equal(locale, other.locale) ? false :
               true;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(payload, locale);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                    .add("payload", payload)
                    .add("locale", locale)
                    .toString();
    }
}

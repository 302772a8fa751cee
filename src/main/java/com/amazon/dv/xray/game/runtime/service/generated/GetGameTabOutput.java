package com.amazon.dv.xray.game.runtime.service.generated;

import com.amazon.atv.xrayv2.PollingAction;
import com.amazon.atv.xrayv2.XRayActionsCollection;
import com.amazon.avod.servicetypes.ServiceTypesProxy;
import com.amazon.avod.util.json.JacksonJsonParserBase;
import com.amazon.avod.util.json.JsonContractException;
import com.amazon.avod.util.json.JsonParsingUtils;
import com.amazon.avod.util.json.JsonValidator;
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
 * Response with two optional parts. Either part is absent when its key is missing, its value is
 * JSON null or it failed to parse.
 */
public class GetGameTabOutput {


    /**
     * Uses the same tree and streaming paths as the input type but has no required-field checks.
     * An empty object {} parses to an instance with both fields absent.
     */
    public static class Parser extends JacksonJsonParserBase<GetGameTabOutput> {

        private final PollingAction.Parser mPollingActionParser;
        private final XRayActionsCollection.Parser mXRayActionsCollectionParser;

        public Parser(@Nonnull final ObjectMapper mapper) {
            super(mapper);
            mPollingActionParser = new PollingAction.Parser(mapper);
            mXRayActionsCollectionParser = new XRayActionsCollection.Parser(mapper);
        }

        /**
         * A method to parse an object of type GetGameTabOutput from a JsonNode.
         *
         * @param node A JsonNode of type GetGameTabOutput.
         * @return An instance of type GetGameTabOutput from the given args.
         * @throws IOException Indicates a general I/O error.
         * @throws JsonContractException Thrown if the parsed JSON was not in the expected format for this type or
         * doesn't match the contract for this type.
         */
        @Nonnull
        @Override
        public GetGameTabOutput parse(@Nonnull final JsonNode node) throws IOException, JsonContractException {
            final ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
            // endTrace sits in finally so the trace is closed even when parsing throws.
            final Object token = proxy.beginTrace("GetGameTabOutput:ParseTree");
            try {
                return parseInternal(node);
            } finally {
                proxy.endTrace(token);
            }
        }

        /**
         * A method to parse an object of type GetGameTabOutput from a JsonParser.  The current token of
         * the JsonParser must be the start token for the type to be parsed and must not have been
         * advanced to the next token yet.
         *
         * @param parser JsonParser to fetch data from.
         * @return An instance of type GetGameTabOutput if the parser was successful.
         * @throws IOException Thrown if a general IO error occurs while fetching data from the {@code parser}
         * @throws JsonParseException Thrown if the parser encounters json data not matching the expected format.
         * @throws JsonContractException Thrown if the parsed JSON was not in the expected format for this type or
         * doesn't match the contract for this type.
         */
        @Nonnull
        @Override
        public GetGameTabOutput parse(@Nonnull final JsonParser parser) throws IOException, JsonParseException, JsonContractException {
            final ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
            final Object token = proxy.beginTrace("GetGameTabOutput:Parse");
            try {
                return parseInternal(parser);
            } finally {
                proxy.endTrace(token);
            }
        }

        @Nonnull
        private GetGameTabOutput parseInternal(@Nonnull final JsonNode node) throws IOException, JsonContractException {
            // Rejects non-object nodes. An object with no known keys is still accepted.
            JsonParsingUtils.throwIfNotObject(node, "GetGameTabOutput");

            final GetGameTabOutput.Builder builder = new GetGameTabOutput.Builder();

            Iterator<String> fields = node.fieldNames();
            while (fields.hasNext()) {
                String key = fields.next();
                final JsonNode child = node.get(key);

                try {
                    // Keys not listed here are ignored.
                    switch (key) {
                        case "xrayActions":
                            // A JSON null leaves the field null, and the constructor turns that
                            // into Optional.absent().
                            builder.xrayActions = child.isNull() ? null : mXRayActionsCollectionParser.parse(child);
                            break;

                        case "pollingAction":
                            builder.pollingAction = child.isNull() ? null : mPollingActionParser.parse(child);
                            break;

                    }
                } catch (JsonContractException e) {
                    // One malformed part does not discard the other. The part that failed ends up
                    // absent.
                    ServiceTypesProxy.getInstance().exception(e, key + " failed to parse when parsing GetGameTabOutput so we may drop this from the response (if field was required). Will try to continue parsing.");
                }

            }

            // Missing fields never stop the build. Only the non-object check above or an
            // IOException ends the parse early.
            return builder.build();
        }

        @Nonnull
        private GetGameTabOutput parseInternal(@Nonnull final JsonParser parser) throws IOException, JsonParseException, JsonContractException {

            final GetGameTabOutput.Builder builder = new GetGameTabOutput.Builder();

            // The caller must leave the parser on this object's START_OBJECT.
            JsonValidator.checkEqual(JsonToken.START_OBJECT, parser.getCurrentToken(), parser);

            for (JsonToken t = parser.nextToken(); JsonValidator.isInsideObject(t); t = parser.nextToken()) {

                if (t != JsonToken.FIELD_NAME) {
                    continue;
                }

                final String currentName = parser.getCurrentName();
                // Steps onto the value so each nested parser starts on its own start token.
                parser.nextToken();
                final JsonToken currentToken = parser.getCurrentToken();

                try {
                    switch (currentName) {
                        case "xrayActions":
                            builder.xrayActions = currentToken == JsonToken.VALUE_NULL ? null : mXRayActionsCollectionParser.parse(parser);
                            break;

                        case "pollingAction":
                            builder.pollingAction = currentToken == JsonToken.VALUE_NULL ? null : mPollingActionParser.parse(parser);
                            break;

                        default:
                            // Skips the whole value of an unknown key, nested content included, so
                            // the loop resumes at the next member of this object.
                            parser.skipChildren();
                            break;
                    }
                } catch (JsonContractException e) {
                    // The failed key is logged and its field keeps any earlier value or stays
                    // null, which becomes absent.
                    ServiceTypesProxy.getInstance().exception(e, currentName + " failed to parse when parsing GetGameTabOutput so we may drop this from the response (if field was required). Will try to continue parsing.");
                }

            }

            return builder.build();
        }

    }

    /**
    * Builder for {@link GetGameTabOutput}.
    */
    @NotThreadSafe
    public static class Builder {
        public XRayActionsCollection xrayActions;
        public PollingAction pollingAction;

        public GetGameTabOutput build() {
            return new GetGameTabOutput(this);
        }
    }

    /**
     * These are never null. A missing part is Optional.absent().
     */
    public final Optional<XRayActionsCollection> xrayActions;
    public final Optional<PollingAction> pollingAction;

    private GetGameTabOutput(final Builder b) {
        // Turns builder nulls into absent Optionals, so callers test isPresent() rather than
        // comparing with null.
        xrayActions = Optional.fromNullable(b.xrayActions);
        pollingAction = Optional.fromNullable(b.pollingAction);
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GetGameTabOutput == false) {
            return false;
        }
        final GetGameTabOutput other = (GetGameTabOutput) o;
        // Compares the Optional wrappers, so two absent values are equal.
        return !Objects.equal(xrayActions, other.xrayActions) ? false :
               !Objects.equal(pollingAction, other.pollingAction) ? false :
               true;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(xrayActions, pollingAction);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                    .add("xrayActions", xrayActions)
                    .add("pollingAction", pollingAction)
                    .toString();
    }
}

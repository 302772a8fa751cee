/*
 * Holds one request for live playback URLs parsed from a JSON object: a session ticket string,
 * nested device, ads and customer objects, two enum values and a boolean debug flag. The Parser
 * reads it either from a JsonNode tree or from a streaming JsonParser and collects fields by name
 * into a Builder. The Builder's build() then hands itself to the private constructor. Every field
 * except withDebugInfo is wrapped in an Optional, so missing and JSON-null values both become
 * absent, while withDebugInfo is a plain boolean that stays false when never set. A field that
 * breaks its parser's contract is reported through ServiceTypesProxy without stopping the rest of
 * the parse.
 */
package com.amazon.urlvending;

import com.amazon.avod.servicetypes.ServiceTypesProxy;
import com.amazon.avod.util.json.EnumParser;
import com.amazon.avod.util.json.JacksonJsonParserBase;
import com.amazon.avod.util.json.JsonContractException;
import com.amazon.avod.util.json.JsonParsingUtils;
import com.amazon.avod.util.json.JsonValidator;
import com.amazon.avod.util.json.SimpleParsers;
import com.amazon.urlvending.types.GetLivePlaybackUrlsConsumptionType;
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
import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Six of the seven fields are Optionals and never null. withDebugInfo is the only primitive, so it
 * cannot tell false from not sent.
 */
public class GetLivePlaybackUrlsV2Request {

    /**
     * optional String playbackSessionTicket
     */
    public final Optional<String> playbackSessionTicket;

    /**
     * optional GetLivePlaybackUrlsV2DeviceInfo device
     */
    public final Optional<GetLivePlaybackUrlsV2DeviceInfo> device;

    /**
     * deprecated - optional GetLivePlaybackUrlsConsumptionType consumptionType
     */
    @Deprecated
    public final Optional<GetLivePlaybackUrlsConsumptionType> consumptionType;

    /**
     * optional GetLivePlaybackUrlsV2AdsInfo ads
     */
    public final Optional<GetLivePlaybackUrlsV2AdsInfo> ads;

    /**
     * optional VideoQuality capVideoDefinition
     */
    public final Optional<VideoQuality> capVideoDefinition;

    /**
     * bool withDebugInfo
     */
    public final boolean withDebugInfo;

    /**
     * optional GetLivePlaybackUrlsV2CustomerInfo customer
     */
    public final Optional<GetLivePlaybackUrlsV2CustomerInfo> customer;

    /**
     * Creates an instance from the values held by the builder.
     */
    private GetLivePlaybackUrlsV2Request(final Builder builder) {
        // Nulls in the Builder become Optional.absent() here. withDebugInfo is copied as is, since
        // a boolean cannot be null.
        this.playbackSessionTicket = Optional.fromNullable(builder.playbackSessionTicket);
        this.device = Optional.fromNullable(builder.device);
        this.consumptionType = Optional.fromNullable(builder.consumptionType);
        this.ads = Optional.fromNullable(builder.ads);
        this.capVideoDefinition = Optional.fromNullable(builder.capVideoDefinition);
        this.withDebugInfo = builder.withDebugInfo;
        this.customer = Optional.fromNullable(builder.customer);
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetLivePlaybackUrlsV2Request)) return false;

        final GetLivePlaybackUrlsV2Request rhs = (GetLivePlaybackUrlsV2Request)obj;
        // Every field takes part in equality, the deprecated consumptionType included.
        // Objects.equal autoboxes withDebugInfo and compares the boxed values, so equal flags
        // count as equal.
        return Objects.equal(this.playbackSessionTicket, rhs.playbackSessionTicket) &&
               Objects.equal(this.device, rhs.device) &&
               Objects.equal(this.consumptionType, rhs.consumptionType) &&
               Objects.equal(this.ads, rhs.ads) &&
               Objects.equal(this.capVideoDefinition, rhs.capVideoDefinition) &&
               Objects.equal(this.withDebugInfo, rhs.withDebugInfo) &&
               Objects.equal(this.customer, rhs.customer);
    }

    @Override
    public int hashCode() {
        // hashCode covers the same seven fields as equals, with withDebugInfo boxed into the
        // varargs array, so equal requests get equal hash codes.
        return Objects.hashCode(playbackSessionTicket, device, consumptionType, ads, capVideoDefinition, withDebugInfo, customer);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                          .add("playbackSessionTicket", playbackSessionTicket)
                          .add("device", device)
                          .add("consumptionType", consumptionType)
                          .add("ads", ads)
                          .add("capVideoDefinition", capVideoDefinition)
                          .add("withDebugInfo", withDebugInfo)
                          .add("customer", customer)
                          .toString();
    }

    /**
     * Builder for {@link GetLivePlaybackUrlsV2Request}.
     */
    @NotThreadSafe
    public static class Builder {

        public String playbackSessionTicket;

        public GetLivePlaybackUrlsV2DeviceInfo device;

        /**
         * This field is still settable, and still written by both parse paths, despite the
         * deprecation.
         */
        @Deprecated
        public GetLivePlaybackUrlsConsumptionType consumptionType;

        public GetLivePlaybackUrlsV2AdsInfo ads;

        public VideoQuality capVideoDefinition;

        /**
         * It starts as false, Java's default for a boolean field, and build() passes that on when
         * the flag is never set.
         */
        public boolean withDebugInfo;

        public GetLivePlaybackUrlsV2CustomerInfo customer;

        /**
         * Creates a {@link GetLivePlaybackUrlsV2Request} instance using the
         * current configuration of this builder.
         */
        public GetLivePlaybackUrlsV2Request build() {
            // Each call makes a new request from the current field values. Later changes to this
            // Builder do not reach requests already built.
            return new GetLivePlaybackUrlsV2Request(this);
        }
    }

    /**
     * Parser for {@link GetLivePlaybackUrlsV2Request}.
     */
    public static class Parser extends JacksonJsonParserBase<GetLivePlaybackUrlsV2Request> {

        /**
         * Each nested parser is built once in the constructor and reused for every field of every
         * parse call.
         */
        private final GetLivePlaybackUrlsV2DeviceInfo.Parser mGetLivePlaybackUrlsV2DeviceInfoParser;
        private final EnumParser<GetLivePlaybackUrlsConsumptionType> mGetLivePlaybackUrlsConsumptionTypeParser;
        private final GetLivePlaybackUrlsV2AdsInfo.Parser mGetLivePlaybackUrlsV2AdsInfoParser;
        private final SimpleParsers.StringParser mStringParser;
        /**
         * mVideoQualitySupportedParser is the parser that reads capVideoDefinition in both parse
         * paths.
         */
        private final EnumParser<VideoQuality> mVideoQualitySupportedParser;
        private final GetLivePlaybackUrlsV2CustomerInfo.Parser mGetLivePlaybackUrlsV2CustomerInfoParser;

        public Parser(@Nonnull final ObjectMapper objectMapper) {
            super(objectMapper);
            // The three nested object parsers get this Parser's ObjectMapper, the two enum parsers
            // are made from their enum classes, and the string parser is the shared INSTANCE. The
            // order of these assignments has no effect, as none of the parsers is passed to
            // another.
            final GetLivePlaybackUrlsV2DeviceInfo.Parser getLivePlaybackUrlsV2DeviceInfoParser = new GetLivePlaybackUrlsV2DeviceInfo.Parser(objectMapper);
            mGetLivePlaybackUrlsV2DeviceInfoParser = getLivePlaybackUrlsV2DeviceInfoParser;
            final EnumParser<GetLivePlaybackUrlsConsumptionType> getLivePlaybackUrlsConsumptionTypeParser = EnumParser.newParser(GetLivePlaybackUrlsConsumptionType.class);
            mGetLivePlaybackUrlsConsumptionTypeParser = getLivePlaybackUrlsConsumptionTypeParser;
            final GetLivePlaybackUrlsV2CustomerInfo.Parser getLivePlaybackUrlsV2CustomerInfoParser = new GetLivePlaybackUrlsV2CustomerInfo.Parser(objectMapper);
            mGetLivePlaybackUrlsV2CustomerInfoParser = getLivePlaybackUrlsV2CustomerInfoParser;
            final SimpleParsers.StringParser stringParser = SimpleParsers.StringParser.INSTANCE;
            mStringParser = stringParser;
            final EnumParser<VideoQuality> videoQualitySupportedParser = EnumParser.newParser(VideoQuality.class);
            mVideoQualitySupportedParser = videoQualitySupportedParser;
            final GetLivePlaybackUrlsV2AdsInfo.Parser getLivePlaybackUrlsV2AdsInfoParser = new GetLivePlaybackUrlsV2AdsInfo.Parser(objectMapper);
            mGetLivePlaybackUrlsV2AdsInfoParser = getLivePlaybackUrlsV2AdsInfoParser;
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
        public GetLivePlaybackUrlsV2Request parse(@Nonnull final JsonNode root) throws IOException, JsonContractException {
            ServiceTypesProxy serviceTypesProxy = ServiceTypesProxy.getInstance();
            // endTrace sits in the finally block, so this trace is closed even when parseInternal
            // throws.
            Object trace = serviceTypesProxy.beginTrace("GetLivePlaybackUrlsV2Request:ParseTree");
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
        public GetLivePlaybackUrlsV2Request parse(@Nonnull final JsonParser parser) throws IOException, JsonParseException, JsonContractException {
            ServiceTypesProxy serviceTypesProxy = ServiceTypesProxy.getInstance();
            // This uses the same trace bracketing as the tree overload, under its own label for
            // the streaming path.
            Object trace = serviceTypesProxy.beginTrace("GetLivePlaybackUrlsV2Request:Parse");
            try {
                return parseInternal(parser);
            } finally {
                serviceTypesProxy.endTrace(trace);
            }
        }

        @Nonnull
        private GetLivePlaybackUrlsV2Request parseInternal(@Nonnull final JsonNode root) throws IOException, JsonContractException {
            // A non-object root is rejected here, outside the per-field catch, so that failure
            // reaches the caller instead of being reported and skipped.
            JsonParsingUtils.throwIfNotObject(root, "GetLivePlaybackUrlsV2Request");

            // The locals hold parsed values until the loop ends. All start empty, and
            // withDebugInfo starts false to match the Builder default.
            String playbackSessionTicket = null;
            GetLivePlaybackUrlsV2DeviceInfo device = null;
            GetLivePlaybackUrlsConsumptionType consumptionType = null;
            GetLivePlaybackUrlsV2AdsInfo ads = null;
            VideoQuality capVideoDefinition = null;
            boolean withDebugInfo = false;
            GetLivePlaybackUrlsV2CustomerInfo customer = null;

            // Each field name of the object is visited once. Names that match none of the seven
            // cases are ignored, as this switch has no default.
            for (final Iterator<String> names = root.fieldNames(); names.hasNext();) {
                final String name = names.next();
                final JsonNode field = root.get(name);
                try {
                    switch (name) {
                    case "playbackSessionTicket":
                        playbackSessionTicket = field.isNull() ? null : mStringParser.parse(field);
                        break;
                    case "device":
                        device = field.isNull() ? null : mGetLivePlaybackUrlsV2DeviceInfoParser.parse(field);
                        break;
                    case "consumptionType":
                        // Enum values go through EnumParser. Any JsonContractException it throws
                        // costs only this one field, because of the per-field catch.
                        consumptionType = field.isNull() ? null : mGetLivePlaybackUrlsConsumptionTypeParser.parse(field);
                        break;
                    case "ads":
                        ads = field.isNull() ? null : mGetLivePlaybackUrlsV2AdsInfoParser.parse(field);
                        break;
                    case "capVideoDefinition":
                        capVideoDefinition = field.isNull() ? null : mVideoQualitySupportedParser.parse(field);
                        break;
                    case "withDebugInfo":
                        // A JSON null for the primitive becomes a JsonContractException instead of
                        // being stored, and the catch below reports it. For {"withDebugInfo":
                        // null, "device": {...}}, the flag stays false and device is still parsed.
                        if (field.isNull())
                            throw new JsonContractException("primitive field withDebugInfo can't be null");
                        // This is reached only for non-null nodes. If parsePrimitiveBoolean throws
                        // a JsonContractException, it is handled like any other field failure.
                        withDebugInfo = SimpleParsers.parsePrimitiveBoolean(field);
                        break;
                    case "customer":
                        customer = field.isNull() ? null : mGetLivePlaybackUrlsV2CustomerInfoParser.parse(field);
                        break;
                    }
                } catch (final JsonContractException e) {
                    final String debugMessage = String.format("%s failed to parse when parsing "
                            + "GetLivePlaybackUrlsV2Request so we may drop this from the response (if field was required). Will try to continue parsing.", name);
                    ServiceTypesProxy.getInstance().exception(e, debugMessage);
                }
            }

            // All seven locals, defaults included, are copied into a fresh Builder, so both parse
            // paths finish through build().
            final GetLivePlaybackUrlsV2Request.Builder builder = new GetLivePlaybackUrlsV2Request.Builder();
            builder.playbackSessionTicket = playbackSessionTicket;
            builder.device = device;
            builder.consumptionType = consumptionType;
            builder.ads = ads;
            builder.capVideoDefinition = capVideoDefinition;
            builder.withDebugInfo = withDebugInfo;
            builder.customer = customer;
            return builder.build();
        }

        @Nonnull
        private GetLivePlaybackUrlsV2Request parseInternal(@Nonnull final JsonParser jp) throws IOException, JsonParseException, JsonContractException {
            GetLivePlaybackUrlsV2Request.Builder builder =
                new GetLivePlaybackUrlsV2Request.Builder();

            // Precondition: the caller must have advanced the parser to this object's START_OBJECT
            // token before calling.
            JsonValidator.checkEqual(JsonToken.START_OBJECT, jp.getCurrentToken(), jp);
            // Each turn reads one token, and the loop ends once JsonValidator.isInsideObject
            // rejects the token just read.
            while (JsonValidator.isInsideObject(jp.nextToken())) {
                // Only FIELD_NAME tokens start a field. Any other token here is passed over by the
                // next nextToken() call.
                if (JsonToken.FIELD_NAME == jp.getCurrentToken()) {
                    final String name = jp.getCurrentName();
                    // This steps from the name to its value, so fieldToken is the value's first
                    // token and each sub-parser starts on it.
                    jp.nextToken();
                    final JsonToken fieldToken = jp.getCurrentToken();
                    try {
                        switch (name) {
                        case "playbackSessionTicket":
                            {
                                // Values are written straight into the Builder, so a name repeated
                                // in the stream keeps its last successfully parsed value.
                                builder.playbackSessionTicket = fieldToken == JsonToken.VALUE_NULL ? null : mStringParser.parse(jp);
                                break;
                            }
                        case "device":
                            {
                                builder.device = fieldToken == JsonToken.VALUE_NULL ? null : mGetLivePlaybackUrlsV2DeviceInfoParser.parse(jp);
                                break;
                            }
                        case "consumptionType":
                            {
                                builder.consumptionType = fieldToken == JsonToken.VALUE_NULL ? null : mGetLivePlaybackUrlsConsumptionTypeParser.parse(jp);
                                break;
                            }
                        case "ads":
                            {
                                builder.ads = fieldToken == JsonToken.VALUE_NULL ? null : mGetLivePlaybackUrlsV2AdsInfoParser.parse(jp);
                                break;
                            }
                        case "capVideoDefinition":
                            {
                                builder.capVideoDefinition = fieldToken == JsonToken.VALUE_NULL ? null : mVideoQualitySupportedParser.parse(jp);
                                break;
                            }
                        case "withDebugInfo":
                            {
                                // This is the same null rule as the tree path, tested on the
                                // VALUE_NULL token. The exception is caught below, leaving the
                                // Builder's current flag, which is false unless an earlier
                                // withDebugInfo set it.
                                if (fieldToken == JsonToken.VALUE_NULL)
                                    throw new JsonContractException("primitive field withDebugInfo can't be null");
                                builder.withDebugInfo = SimpleParsers.parsePrimitiveBoolean(jp);
                                break;
                            }
                        case "customer":
                            {
                                builder.customer = fieldToken == JsonToken.VALUE_NULL ? null : mGetLivePlaybackUrlsV2CustomerInfoParser.parse(jp);
                                break;
                            }
                        default:
                            // For an unknown field holding a nested object or array, skipChildren
                            // moves past it, so the next token read is the following field name.
                            // On a scalar value it leaves the parser in place and nextToken()
                            // moves on.
                            jp.skipChildren();
                            break;
                        }
                    } catch (final JsonContractException e) {
                        final String debugMessage = String.format("%s failed to parse when parsing "
                            + "GetLivePlaybackUrlsV2Request so we may drop this from the response (if field was required). Will try to continue parsing.", name);
                        ServiceTypesProxy.getInstance().exception(e, debugMessage);
                    }
                }
            }

            // Fields never seen keep the Builder defaults: null, which becomes absent, or false
            // for withDebugInfo.
            return builder.build();
        }

    }
}

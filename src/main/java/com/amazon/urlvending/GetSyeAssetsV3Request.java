/*
 * Holds a request made of three nested sections (ads, device and customer) plus two string values,
 * and builds it from JSON. It follows the same pattern as the section types: a mutable Builder
 * with nullable fields, and a private constructor that wraps each field in an Optional. Its Parser
 * owns a parser for each nested section type and hands each section's value to that parser, so the
 * section's own trace opens inside this request's trace. A section whose parse throws
 * JsonContractException is reported and left absent while the other keys are still read.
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
import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * All fields are final and set only by the private constructor, so a built request cannot change
 * through this class.
 */
public class GetSyeAssetsV3Request {
    /**
     * Sections are held as fully parsed objects rather than raw JSON. Each is absent when its key
     * is missing, is null, or its parse failed at this level.
     */
    public final Optional<GetSyeAssetsV3Ads> ads;
    public final Optional<GetSyeAssetsV3Device> device;
    /**
     * syeDeviceProperties is kept as one string read by the plain string parser, not parsed
     * further as an object.
     */
    public final Optional<String> syeDeviceProperties;
    public final Optional<GetSyeAssetsV3Customer> customer;
    public final Optional<String> playbackSessionTicket;

    /**
     * Reads the builder once and maps each null to absent, so later changes to the builder do not
     * reach this instance.
     */
    private GetSyeAssetsV3Request(@Nonnull final Builder builder) {
        this.ads = Optional.fromNullable(builder.ads);
        this.device = Optional.fromNullable(builder.device);
        this.syeDeviceProperties = Optional.fromNullable(builder.syeDeviceProperties);
        this.customer = Optional.fromNullable(builder.customer);
        this.playbackSessionTicket = Optional.fromNullable(builder.playbackSessionTicket);
    }

    @Override
    public boolean equals(final Object obj) {
        // Section fields are compared through their own equals, so two requests match only when
        // every nested section matches field by field as well.
        return (
            obj == this
            || (
                obj instanceof GetSyeAssetsV3Request
                && Objects.equal(this.ads, ((GetSyeAssetsV3Request)obj).ads)
                && Objects.equal(this.device, ((GetSyeAssetsV3Request)obj).device)
                && Objects.equal(this.syeDeviceProperties, ((GetSyeAssetsV3Request)obj).syeDeviceProperties)
                && Objects.equal(this.customer, ((GetSyeAssetsV3Request)obj).customer)
                && Objects.equal(this.playbackSessionTicket, ((GetSyeAssetsV3Request)obj).playbackSessionTicket)
            )
        );
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, and the nested sections contribute their own
        // hashes; a field added to one method has to be added to the other.
        return (
            Objects.hashCode(
                this.ads,
                this.device,
                this.syeDeviceProperties,
                this.customer,
                this.playbackSessionTicket
            )
        );
    }

    @Override
    public String toString() {
        // Nested sections print through their own toString, so one call shows the whole request
        // tree with absent parts as Optional.absent().
        return (
            MoreObjects.toStringHelper(this)
                .add("ads", this.ads)
                .add("device", this.device)
                .add("syeDeviceProperties", this.syeDeviceProperties)
                .add("customer", this.customer)
                .add("playbackSessionTicket", this.playbackSessionTicket)
                .toString()
        );
    }

    /**
     * Not thread safe: the public fields are plain assignments. Parser fills one builder per call,
     * and build() can be called again to snapshot the current values.
     */
    @NotThreadSafe
    public static class Builder {
        public GetSyeAssetsV3Ads ads;
        public GetSyeAssetsV3Device device;
        public String syeDeviceProperties;
        public GetSyeAssetsV3Customer customer;
        public String playbackSessionTicket;

        public GetSyeAssetsV3Request build() {
            return new GetSyeAssetsV3Request(this);
        }
    }

    /**
     * One nested parser per section type, plus the shared string parser, all built in the
     * constructor and reused across calls.
     */
    public static class Parser extends JacksonJsonParserBase<GetSyeAssetsV3Request> {
        private final GetSyeAssetsV3Ads.Parser mGetSyeAssetsV3AdsParser;
        private final GetSyeAssetsV3Device.Parser mGetSyeAssetsV3DeviceParser;
        private final SimpleParsers.StringParser mStringParser;
        private final GetSyeAssetsV3Customer.Parser mGetSyeAssetsV3CustomerParser;

        public Parser(@Nonnull final ObjectMapper objectMapper) {
            super(objectMapper);

            // Every nested parser gets the same ObjectMapper, and each builds its own value
            // parsers, so constructing one request parser sets up the whole chain once.
            mGetSyeAssetsV3AdsParser = new GetSyeAssetsV3Ads.Parser(objectMapper);
            mGetSyeAssetsV3DeviceParser = new GetSyeAssetsV3Device.Parser(objectMapper);
            mStringParser = SimpleParsers.StringParser.INSTANCE;
            mGetSyeAssetsV3CustomerParser = new GetSyeAssetsV3Customer.Parser(objectMapper);
        }

        @Nonnull
        @Override
        public GetSyeAssetsV3Request parse(@Nonnull final JsonNode jsonNode) throws IOException, JsonContractException {
            // The finally block closes the trace even when a nested parser throws an exception
            // that is not caught here.
            final ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
            final Object transaction = proxy.beginTrace("GetSyeAssetsV3Request:ParseTree");

            try {
                return parseInternal(jsonNode);
            } finally {
                proxy.endTrace(transaction);
            }
        }

        @Nonnull
        @Override
        public GetSyeAssetsV3Request parse(@Nonnull final JsonParser jsonParser) throws IOException, JsonParseException, JsonContractException {
            // Streaming counterpart of the tree entry point, traced under its own label.
            final ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
            final Object transaction = proxy.beginTrace("GetSyeAssetsV3Request:Parse");

            try {
                return parseInternal(jsonParser);
            } finally {
                proxy.endTrace(transaction);
            }
        }

        private @Nonnull GetSyeAssetsV3Request parseInternal(@Nonnull final JsonNode jsonNode) throws IOException, JsonContractException {
            // The object check comes before any field access, so a non-object input never reaches
            // the nested parsers.
            JsonParsingUtils.throwIfNotObject(jsonNode, "GetSyeAssetsV3Request");
            final Builder builder = new Builder();

            // Each name appears once in a Jackson object tree, so each section is parsed at most
            // once per call.
            for (final Iterator<String> iter = jsonNode.fieldNames(); iter.hasNext();) {
                final String fieldName = iter.next();
                final JsonNode valueNode = jsonNode.get(fieldName);

                try {
                    switch (fieldName) {
                    case "ads":
                        // A JSON null section is stored as null without calling the nested parser
                        // and ends up absent.
                        builder.ads = valueNode.isNull() ? null :
                                mGetSyeAssetsV3AdsParser.parse(valueNode);
                        break;
                    case "device":
                        // The device value is passed as a node to GetSyeAssetsV3Device.Parser,
                        // which handles its own bad fields. Only an exception that escapes that
                        // parser is caught below.
                        builder.device = valueNode.isNull() ? null :
                                mGetSyeAssetsV3DeviceParser.parse(valueNode);
                        break;
                    case "syeDeviceProperties":
                        builder.syeDeviceProperties = valueNode.isNull() ? null :
                                mStringParser.parse(valueNode);
                        break;
                    case "customer":
                        builder.customer = valueNode.isNull() ? null :
                                mGetSyeAssetsV3CustomerParser.parse(valueNode);
                        break;
                    case "playbackSessionTicket":
                        builder.playbackSessionTicket = valueNode.isNull() ? null :
                                mStringParser.parse(valueNode);
                        break;
                    // Unknown keys are ignored so that extra input never fails the request.
                    default:
                        break;
                    }
                } catch (JsonContractException e) {
                    // A failed section or string is reported with its key and left null, and the
                    // loop continues. For example, if device fails but customer parses, the
                    // request has customer present and device absent.
                    ServiceTypesProxy.getInstance().exception(e, fieldName +
                                                              " failed to parse " +
                                                              "when parsing " +
                                                              "GetSyeAssetsV3Request" +
                                                              " so we may drop this " +
                                                              "from the response (if " +
                                                              "field was required). Will " +
                                                              "try to continue parsing.");
                }
            }

            return builder.build();
        }

        private @Nonnull GetSyeAssetsV3Request parseInternal(@Nonnull final JsonParser jsonParser) throws IOException, JsonParseException, JsonContractException {
            // A fresh builder per call keeps values from one parse out of the next.
            final Builder builder = new Builder();
            // Precondition: the caller has already positioned jsonParser on the request object's
            // START_OBJECT token.
            JsonValidator.checkEqual(JsonToken.START_OBJECT, jsonParser.getCurrentToken(), jsonParser);

            JsonToken currentToken;

            // Only FIELD_NAME tokens are handled. Each branch must leave the parser on the final
            // token of its value so the next nextToken stays aligned with this object's fields.
            while (JsonValidator.isInsideObject(currentToken = jsonParser.nextToken())) {
                if (currentToken == JsonToken.FIELD_NAME) {
                    final String fieldName = jsonParser.getCurrentName();

                    // Advancing to the value first lets a nested parser start on its own
                    // START_OBJECT token, which is what the nested streaming parseInternal checks
                    // for.
                    jsonParser.nextToken();
                    currentToken = jsonParser.getCurrentToken();

                    try {
                        switch (fieldName) {
                        case "ads":
                            // When a nested section parses without error it returns with the
                            // stream on the section's last token, so this loop resumes at the next
                            // key.
                            builder.ads = currentToken == JsonToken.VALUE_NULL ? null :
                                    mGetSyeAssetsV3AdsParser.parse(jsonParser);
                            break;
                        case "device":
                            builder.device = currentToken == JsonToken.VALUE_NULL ? null :
                                    mGetSyeAssetsV3DeviceParser.parse(jsonParser);
                            break;
                        case "syeDeviceProperties":
                            builder.syeDeviceProperties = currentToken == JsonToken.VALUE_NULL ? null :
                                    mStringParser.parse(jsonParser);
                            break;
                        case "customer":
                            builder.customer = currentToken == JsonToken.VALUE_NULL ? null :
                                    mGetSyeAssetsV3CustomerParser.parse(jsonParser);
                            break;
                        case "playbackSessionTicket":
                            builder.playbackSessionTicket = currentToken == JsonToken.VALUE_NULL ? null :
                                    mStringParser.parse(jsonParser);
                            break;
                        default:
                            // skipChildren jumps over the whole nested value of an unknown key, so
                            // its inner fields are not mistaken for request fields.
                            jsonParser.skipChildren();
                            break;
                        }
                    } catch (JsonContractException e) {
                        // Reports the key and keeps parsing. A repeated key runs its case again,
                        // so the last value that parses without error wins.
                        ServiceTypesProxy.getInstance().exception(e, fieldName +
                                                                  " failed to parse " +
                                                                  "when parsing " +
                                                                  "GetSyeAssetsV3Request" +
                                                                  " so we may drop this " +
                                                                  "from the response (if " +
                                                                  "field was required). Will " +
                                                                  "try to continue parsing.");
                    }
                }
            }

            // Any section or string that was missing, null or failed comes out absent.
            return builder.build();
        }
    }
}

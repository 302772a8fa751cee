/*
 * Holds a set of optional device attributes and builds them from JSON. Builder collects nullable
 * raw values, and build() hands it to the private constructor, which wraps each one in an
 * Optional. Parser has two entry points, one for a Jackson tree (JsonNode) and one for a streaming
 * JsonParser. Each opens a trace through ServiceTypesProxy, fills a fresh Builder in a private
 * parseInternal and closes the trace. A field whose value breaks the contract is reported and left
 * unset while the remaining fields are still read, so one bad value does not fail the whole
 * object.
 */
package com.amazon.urlvending;

import com.amazon.avod.servicetypes.ServiceTypesProxy;
import com.amazon.avod.util.json.EnumParser;
import com.amazon.avod.util.json.JacksonJsonParserBase;
import com.amazon.avod.util.json.JsonContractException;
import com.amazon.avod.util.json.JsonParsingUtils;
import com.amazon.avod.util.json.JsonValidator;
import com.amazon.avod.util.json.ListParser;
import com.amazon.avod.util.json.SimpleParsers;
import com.amazon.urlvending.types.Hdcp;
import com.amazon.urlvending.types.SyeCodec;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable once built: every field is final and assigned only in the private constructor, so
 * instances come only from Builder.build(), which Parser also uses.
 */
public class GetSyeAssetsV3Device {
    /**
     * Each Optional is absent when its key was missing, was JSON null, or failed to parse; the
     * holder does not tell these three cases apart.
     */
    public final Optional<String> deviceCategory;
    public final Optional<String> deviceId;
    public final Optional<Hdcp> hdcpLevel;
    public final Optional<String> devicePlatform;
    public final Optional<String> deviceCapabilityToken;
    public final Optional<String> deviceTypeId;
    /**
     * Codecs are held as an ImmutableList of SyeCodec values, with each element read by the enum
     * parser that the list parser wraps.
     */
    public final Optional<ImmutableList<SyeCodec>> codecs;
    public final Optional<String> userAgent;
    public final Optional<String> contentProtectionDeviceFamily;

    /**
     * Optional.fromNullable turns every null builder field into absent. The builder's values are
     * read only here, so reassigning a builder field afterwards does not change this instance.
     */
    private GetSyeAssetsV3Device(@Nonnull final Builder builder) {
        this.deviceCategory = Optional.fromNullable(builder.deviceCategory);
        this.deviceId = Optional.fromNullable(builder.deviceId);
        this.hdcpLevel = Optional.fromNullable(builder.hdcpLevel);
        this.devicePlatform = Optional.fromNullable(builder.devicePlatform);
        this.deviceCapabilityToken = Optional.fromNullable(builder.deviceCapabilityToken);
        this.deviceTypeId = Optional.fromNullable(builder.deviceTypeId);
        this.codecs = Optional.fromNullable(builder.codecs);
        this.userAgent = Optional.fromNullable(builder.userAgent);
        this.contentProtectionDeviceFamily = Optional.fromNullable(builder.contentProtectionDeviceFamily);
    }

    @Override
    public boolean equals(final Object obj) {
        // Compares the Optional wrappers field by field, so absent matches absent and two
        // instances built from equal values are equal; instanceof also accepts subclasses.
        return (
            obj == this
            || (
                obj instanceof GetSyeAssetsV3Device
                && Objects.equal(this.deviceCategory, ((GetSyeAssetsV3Device)obj).deviceCategory)
                && Objects.equal(this.deviceId, ((GetSyeAssetsV3Device)obj).deviceId)
                && Objects.equal(this.hdcpLevel, ((GetSyeAssetsV3Device)obj).hdcpLevel)
                && Objects.equal(this.devicePlatform, ((GetSyeAssetsV3Device)obj).devicePlatform)
                && Objects.equal(this.deviceCapabilityToken, ((GetSyeAssetsV3Device)obj).deviceCapabilityToken)
                && Objects.equal(this.deviceTypeId, ((GetSyeAssetsV3Device)obj).deviceTypeId)
                && Objects.equal(this.codecs, ((GetSyeAssetsV3Device)obj).codecs)
                && Objects.equal(this.userAgent, ((GetSyeAssetsV3Device)obj).userAgent)
                && Objects.equal(this.contentProtectionDeviceFamily, ((GetSyeAssetsV3Device)obj).contentProtectionDeviceFamily)
            )
        );
    }

    @Override
    public int hashCode() {
        // Hashes exactly the nine fields that equals compares, so equal instances give equal
        // hashes; a new field has to go into both methods or that contract breaks.
        return (
            Objects.hashCode(
                this.deviceCategory,
                this.deviceId,
                this.hdcpLevel,
                this.devicePlatform,
                this.deviceCapabilityToken,
                this.deviceTypeId,
                this.codecs,
                this.userAgent,
                this.contentProtectionDeviceFamily
            )
        );
    }

    @Override
    public String toString() {
        // Lists every field under its own name with its Optional wrapper, so an absent value
        // prints as Optional.absent() rather than null.
        return (
            MoreObjects.toStringHelper(this)
                .add("deviceCategory", this.deviceCategory)
                .add("deviceId", this.deviceId)
                .add("hdcpLevel", this.hdcpLevel)
                .add("devicePlatform", this.devicePlatform)
                .add("deviceCapabilityToken", this.deviceCapabilityToken)
                .add("deviceTypeId", this.deviceTypeId)
                .add("codecs", this.codecs)
                .add("userAgent", this.userAgent)
                .add("contentProtectionDeviceFamily", this.contentProtectionDeviceFamily)
                .toString()
        );
    }

    /**
     * Mutable holder whose public fields are set directly by Parser or by callers; any field left
     * null becomes absent. build() can be called again, and each call returns a new instance
     * holding the current values.
     */
    @NotThreadSafe
    public static class Builder {
        public String deviceCategory;
        public String deviceId;
        public Hdcp hdcpLevel;
        public String devicePlatform;
        public String deviceCapabilityToken;
        public String deviceTypeId;
        public ImmutableList<SyeCodec> codecs;
        public String userAgent;
        public String contentProtectionDeviceFamily;

        public GetSyeAssetsV3Device build() {
            return new GetSyeAssetsV3Device(this);
        }
    }

    /**
     * The three value parsers are created once per Parser and reused for every field and every
     * call.
     */
    public static class Parser extends JacksonJsonParserBase<GetSyeAssetsV3Device> {
        private final SimpleParsers.StringParser mStringParser;
        private final EnumParser<Hdcp> mHdcpParser;
        private final ListParser<SyeCodec> mSyeCodecsParser;

        public Parser(@Nonnull final ObjectMapper objectMapper) {
            super(objectMapper);

            // The codec parser wraps a SyeCodec enum parser in a list parser, so a codecs value is
            // read as an array whose elements each go through the enum parser.
            mHdcpParser = EnumParser.newParser(Hdcp.class);
            mSyeCodecsParser = ListParser.newParser(EnumParser.newParser(SyeCodec.class));
            mStringParser = SimpleParsers.StringParser.INSTANCE;
        }

        @Nonnull
        @Override
        public GetSyeAssetsV3Device parse(@Nonnull final JsonNode jsonNode) throws IOException, JsonContractException {
            // The trace opened here is closed in the finally block, so it ends whether
            // parseInternal returns or throws.
            final ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
            final Object transaction = proxy.beginTrace("GetSyeAssetsV3Device:ParseTree");

            try {
                return parseInternal(jsonNode);
            } finally {
                proxy.endTrace(transaction);
            }
        }

        @Nonnull
        @Override
        public GetSyeAssetsV3Device parse(@Nonnull final JsonParser jsonParser) throws IOException, JsonParseException, JsonContractException {
            // Same trace pattern as the tree entry point under its own label, so the tree path and
            // the streaming path are traced separately.
            final ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
            final Object transaction = proxy.beginTrace("GetSyeAssetsV3Device:Parse");

            try {
                return parseInternal(jsonParser);
            } finally {
                proxy.endTrace(transaction);
            }
        }

        private @Nonnull GetSyeAssetsV3Device parseInternal(@Nonnull final JsonNode jsonNode) throws IOException, JsonContractException {
            // The object check runs before the builder exists, so no field is read from a node
            // that is not an object.
            JsonParsingUtils.throwIfNotObject(jsonNode, "GetSyeAssetsV3Device");
            final Builder builder = new Builder();

            // Fields are visited in the node's order. A Jackson object tree keeps one value per
            // name, so each case runs at most once per call.
            for (final Iterator<String> iter = jsonNode.fieldNames(); iter.hasNext();) {
                final String fieldName = iter.next();
                final JsonNode valueNode = jsonNode.get(fieldName);

                try {
                    switch (fieldName) {
                    case "deviceCategory":
                        // An explicit JSON null is stored as null without calling the string
                        // parser, which gives absent, the same result as a missing key.
                        builder.deviceCategory = valueNode.isNull() ? null :
                                mStringParser.parse(valueNode);
                        break;
                    case "deviceId":
                        builder.deviceId = valueNode.isNull() ? null :
                                mStringParser.parse(valueNode);
                        break;
                    case "hdcpLevel":
                        builder.hdcpLevel = valueNode.isNull() ? null :
                                mHdcpParser.parse(valueNode);
                        break;
                    case "devicePlatform":
                        builder.devicePlatform = valueNode.isNull() ? null :
                                mStringParser.parse(valueNode);
                        break;
                    case "deviceCapabilityToken":
                        builder.deviceCapabilityToken = valueNode.isNull() ? null :
                                mStringParser.parse(valueNode);
                        break;
                    case "deviceTypeId":
                        builder.deviceTypeId = valueNode.isNull() ? null :
                                mStringParser.parse(valueNode);
                        break;
                    case "codecs":
                        // The null check covers only the codecs value as a whole; its elements are
                        // left entirely to the list parser.
                        builder.codecs = valueNode.isNull() ? null :
                                mSyeCodecsParser.parse(valueNode);
                        break;
                    case "userAgent":
                        builder.userAgent = valueNode.isNull() ? null :
                                mStringParser.parse(valueNode);
                        break;
                    case "contentProtectionDeviceFamily":
                        builder.contentProtectionDeviceFamily = valueNode.isNull() ? null :
                                mStringParser.parse(valueNode);
                        break;
                    // Unknown field names are ignored, so extra keys in the input never fail the
                    // parse.
                    default:
                        break;
                    }
                } catch (JsonContractException e) {
                    // Only JsonContractException is caught. The failure is reported through the
                    // proxy with the field name, the builder field stays null and the loop moves
                    // on to the next name. Other exceptions are not caught here and leave the
                    // method.
                    ServiceTypesProxy.getInstance().exception(e, fieldName +
                                                              " failed to parse " +
                                                              "when parsing " +
                                                              "GetSyeAssetsV3Device" +
                                                              " so we may drop this " +
                                                              "from the response (if " +
                                                              "field was required). Will " +
                                                              "try to continue parsing.");
                }
            }

            return builder.build();
        }

        /**
         * Precondition: the caller has already moved jsonParser onto the object's START_OBJECT
         * token. checkEqual compares the current token with it, and the loop reads from the token
         * after it.
         */
        private @Nonnull GetSyeAssetsV3Device parseInternal(@Nonnull final JsonParser jsonParser) throws IOException, JsonParseException, JsonContractException {
            final Builder builder = new Builder();
            JsonValidator.checkEqual(JsonToken.START_OBJECT, jsonParser.getCurrentToken(), jsonParser);

            JsonToken currentToken;

            // Each pass reads one token and acts only on FIELD_NAME. Every branch must leave the
            // parser on the last token of its value, so that the next nextToken lands on the
            // following field name or on the end of the object.
            while (JsonValidator.isInsideObject(currentToken = jsonParser.nextToken())) {
                if (currentToken == JsonToken.FIELD_NAME) {
                    final String fieldName = jsonParser.getCurrentName();

                    // Stepping onto the value before the switch lets the null test and the value
                    // parsers all start from the value's first token.
                    jsonParser.nextToken();
                    currentToken = jsonParser.getCurrentToken();

                    try {
                        switch (fieldName) {
                        case "deviceCategory":
                            // VALUE_NULL is a single token, so leaving the parser on it keeps the
                            // loop in step; the string parser is not called for it.
                            builder.deviceCategory = currentToken == JsonToken.VALUE_NULL ? null :
                                    mStringParser.parse(jsonParser);
                            break;
                        case "deviceId":
                            builder.deviceId = currentToken == JsonToken.VALUE_NULL ? null :
                                    mStringParser.parse(jsonParser);
                            break;
                        case "hdcpLevel":
                            builder.hdcpLevel = currentToken == JsonToken.VALUE_NULL ? null :
                                    mHdcpParser.parse(jsonParser);
                            break;
                        case "devicePlatform":
                            builder.devicePlatform = currentToken == JsonToken.VALUE_NULL ? null :
                                    mStringParser.parse(jsonParser);
                            break;
                        case "deviceCapabilityToken":
                            builder.deviceCapabilityToken = currentToken == JsonToken.VALUE_NULL ? null :
                                    mStringParser.parse(jsonParser);
                            break;
                        case "deviceTypeId":
                            builder.deviceTypeId = currentToken == JsonToken.VALUE_NULL ? null :
                                    mStringParser.parse(jsonParser);
                            break;
                        case "codecs":
                            // For codecs the list parser starts on the array's opening token and
                            // has to consume the array through its end for the loop to stay
                            // aligned.
                            builder.codecs = currentToken == JsonToken.VALUE_NULL ? null :
                                    mSyeCodecsParser.parse(jsonParser);
                            break;
                        case "userAgent":
                            builder.userAgent = currentToken == JsonToken.VALUE_NULL ? null :
                                    mStringParser.parse(jsonParser);
                            break;
                        case "contentProtectionDeviceFamily":
                            builder.contentProtectionDeviceFamily = currentToken == JsonToken.VALUE_NULL ? null :
                                    mStringParser.parse(jsonParser);
                            break;
                        default:
                            // skipChildren moves past the nested object or array of an unknown
                            // field, so its inner field names are not read as this object's. On a
                            // scalar value it does nothing, and the next nextToken moves on.
                            jsonParser.skipChildren();
                            break;
                        }
                    } catch (JsonContractException e) {
                        // Unlike the tree path, a key repeated in the stream runs its case again.
                        // The last value parsed without error wins, and a repeat that fails is
                        // reported and leaves the earlier value in place.
                        ServiceTypesProxy.getInstance().exception(e, fieldName +
                                                                  " failed to parse " +
                                                                  "when parsing " +
                                                                  "GetSyeAssetsV3Device" +
                                                                  " so we may drop this " +
                                                                  "from the response (if " +
                                                                  "field was required). Will " +
                                                                  "try to continue parsing.");
                    }
                }
            }

            // Fields that were never seen or that failed keep null in the builder and come out
            // absent.
            return builder.build();
        }
    }
}

/*
 * Holds the device description of a live playback URL request as a value of sixteen optional
 * properties, and reads that value from JSON. Data moves one way: a Parser reads either a Jackson
 * tree or a streaming token parser and fills the public fields of a mutable Builder one key at a
 * time. Builder.build then passes the Builder to the private constructor, which wraps each field
 * in a Guava Optional. A missing key, a JSON null, or a value whose parse throws
 * JsonContractException supplies no value from that key, so the field ends as Optional.absent
 * unless another occurrence of the key supplied one. Each parse call is wrapped in a trace that is
 * begun and ended through the shared ServiceTypesProxy instance.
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
import com.amazon.urlvending.types.DaiLiveManifestType;
import com.amazon.urlvending.types.Hdcp;
import com.amazon.urlvending.types.LiveManifestType;
import com.amazon.urlvending.types.ProtocolType;
import com.amazon.urlvending.types.ThumbnailRepresentation;
import com.amazon.urlvending.types.VideoResolution;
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
 * Every field is final and is set once in the private constructor, so the only way to get an
 * instance is Builder.build. Code that reads it tests isPresent instead of comparing with null.
 */
public class GetLivePlaybackUrlsV2DeviceInfo
{

    // Optional.
    public final Optional<Hdcp> hdcpLevel;

    // Optional.
    public final Optional<String> devicePlatform;

    // Optional.
    public final Optional<VideoResolution> maxVideoResolution;

    // Optional.
    public final Optional<String> deviceCategory;

    // Optional.
    public final Optional<String> deviceId;

    // Optional.
    public final Optional<String> deviceCapabilityToken;

    // Optional.  List of objects.
    public final Optional<ImmutableList<StreamingTechnologyInfoV2>> streamingTechnologies;

    // Optional.
    public final Optional<ProtocolType> networkProtocol;

    // Optional.
    public final Optional<String> operatingSystem;

    // Optional. List of enums
    public final Optional<ImmutableList<ThumbnailRepresentation>> thumbnailRepresentations;

    // Optional.
    public final Optional<String> firmware;

    // Optional.
    public final Optional<String> deviceTypeId;

    // Optional.
    public final Optional<String> userAgent;

    // Optional.
    public final Optional<String> advertisingId;

    // Optional
    public final Optional<ImmutableList<LiveManifestType>> liveManifestTypes;

    // Optional. List of enums
    public final Optional<ImmutableList<DaiLiveManifestType>> daiLiveManifestTypes;

    /**
     * Reads the Builder's fields at the moment of the call. Later assignments to the same Builder
     * do not change this instance, because each field here is a final Optional made from the
     * reference the Builder held then.
     */
    private GetLivePlaybackUrlsV2DeviceInfo(Builder builder)
    {
        // Optional.fromNullable turns a null Builder field into Optional.absent. For example, a
        // Builder whose hdcpLevel was never assigned gives hdcpLevel.isPresent() == false. An
        // assigned constant gives Optional.of that constant.
        this.hdcpLevel = Optional.fromNullable(builder.hdcpLevel);
        this.devicePlatform = Optional.fromNullable(builder.devicePlatform);
        this.maxVideoResolution = Optional.fromNullable(builder.maxVideoResolution);
        this.deviceCategory = Optional.fromNullable(builder.deviceCategory);
        this.deviceId = Optional.fromNullable(builder.deviceId);
        this.deviceCapabilityToken = Optional.fromNullable(builder.deviceCapabilityToken);
        this.streamingTechnologies = Optional.fromNullable(builder.streamingTechnologies);
        this.networkProtocol = Optional.fromNullable(builder.networkProtocol);
        this.operatingSystem = Optional.fromNullable(builder.operatingSystem);
        this.thumbnailRepresentations = Optional.fromNullable(builder.thumbnailRepresentations);
        this.firmware = Optional.fromNullable(builder.firmware);
        this.deviceTypeId = Optional.fromNullable(builder.deviceTypeId);
        this.userAgent = Optional.fromNullable(builder.userAgent);
        this.advertisingId = Optional.fromNullable(builder.advertisingId);
        this.liveManifestTypes = Optional.fromNullable(builder.liveManifestTypes);
        this.daiLiveManifestTypes = Optional.fromNullable(builder.daiLiveManifestTypes);
    }

    /**
     * Compares all sixteen Optional fields pair by pair with Objects.equal. Two absent Optionals
     * are equal, and an absent field never equals a present one. List fields compare by List
     * equality, element by element in order, so a list [A, B] differs from [B, A].
     */
    @Override
    public boolean equals(Object obj)
    {
        // Returning early on identity skips the sixteen field comparisons when an instance is
        // compared with itself.
        if (obj == this)
        {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false before the cast is reached.
        if (!(obj instanceof GetLivePlaybackUrlsV2DeviceInfo))
        {
            return false;
        }
        GetLivePlaybackUrlsV2DeviceInfo that = (GetLivePlaybackUrlsV2DeviceInfo)obj;
        return Objects.equal(this.hdcpLevel, that.hdcpLevel)
                && Objects.equal(this.devicePlatform, that.devicePlatform)
                && Objects.equal(this.maxVideoResolution, that.maxVideoResolution)
                && Objects.equal(this.deviceCategory, that.deviceCategory)
                && Objects.equal(this.deviceId, that.deviceId)
                && Objects.equal(this.deviceCapabilityToken, that.deviceCapabilityToken)
                && Objects.equal(this.streamingTechnologies, that.streamingTechnologies)
                && Objects.equal(this.networkProtocol, that.networkProtocol)
                && Objects.equal(this.operatingSystem, that.operatingSystem)
                && Objects.equal(this.thumbnailRepresentations, that.thumbnailRepresentations)
                && Objects.equal(this.firmware, that.firmware)
                && Objects.equal(this.deviceTypeId, that.deviceTypeId)
                && Objects.equal(this.userAgent, that.userAgent)
                && Objects.equal(this.advertisingId, that.advertisingId)
                && Objects.equal(this.liveManifestTypes, that.liveManifestTypes)
                && Objects.equal(this.daiLiveManifestTypes, that.daiLiveManifestTypes);
    }

    /**
     * Hashes the same sixteen fields that equals compares, which keeps equal instances at equal
     * hash codes. A field added to equals must also be added here, or the equals and hashCode
     * contract breaks.
     */
    @Override
    public int hashCode()
    {
        return Objects.hashCode(
                this.hdcpLevel,
                this.devicePlatform,
                this.maxVideoResolution,
                this.deviceCategory,
                this.deviceId,
                this.deviceCapabilityToken,
                this.streamingTechnologies,
                this.networkProtocol,
                this.operatingSystem,
                this.thumbnailRepresentations,
                this.firmware,
                this.deviceTypeId,
                this.userAgent,
                this.advertisingId,
                this.liveManifestTypes,
                this.daiLiveManifestTypes);
    }

    /**
     * Prints every field as its Optional. Absent values therefore show as Optional.absent() and
     * present ones as Optional.of(...), so a missing field and a present field can be told apart
     * in logs.
     */
    @Override
    public String toString()
    {
        return MoreObjects.toStringHelper(this)
                .add("hdcpLevel", this.hdcpLevel)
                .add("devicePlatform", this.devicePlatform)
                .add("maxVideoResolution", this.maxVideoResolution)
                .add("deviceCategory", this.deviceCategory)
                .add("deviceId", this.deviceId)
                .add("deviceCapabilityToken", this.deviceCapabilityToken)
                .add("streamingTechnologies", this.streamingTechnologies)
                .add("networkProtocol", this.networkProtocol)
                .add("operatingSystem", this.operatingSystem)
                .add("thumbnailRepresentations", this.thumbnailRepresentations)
                .add("firmware", this.firmware)
                .add("deviceTypeId", this.deviceTypeId)
                .add("userAgent", this.userAgent)
                .add("advertisingId", this.advertisingId)
                .add("liveManifestTypes", this.liveManifestTypes)
                .add("daiLiveManifestTypes", this.daiLiveManifestTypes)
                .toString();
    }

    /**
     * Mutable holder that the parsers fill one field at a time. Each field starts null, which
     * builds as absent. Fields may be assigned in any order and any number of times, and the last
     * assignment wins. Because it is marked not thread safe, one Builder should stay with the
     * thread that fills and builds it.
     */
    @NotThreadSafe
    public static class Builder
    {
        /**
         * Fields are public and have no setters, so the parsers assign them directly. Anything
         * assigned here is wrapped as given by the constructor, without checks.
         */
        public Hdcp hdcpLevel;
        public String devicePlatform;
        public VideoResolution maxVideoResolution;
        public String deviceCategory;
        public String deviceId;
        public String deviceCapabilityToken;
        /**
         * The list fields are typed as ImmutableList, so the list a caller gets back through the
         * Optional cannot be changed through the List interface.
         */
        public ImmutableList<StreamingTechnologyInfoV2> streamingTechnologies;
        public ProtocolType networkProtocol;
        public String operatingSystem;
        public ImmutableList<ThumbnailRepresentation> thumbnailRepresentations;
        public String firmware;
        public String deviceTypeId;
        public String userAgent;
        public String advertisingId;
        public ImmutableList<LiveManifestType> liveManifestTypes;
        public ImmutableList<DaiLiveManifestType> daiLiveManifestTypes;

        /**
         * May be called more than once. Each call creates a new instance from the fields as they
         * are at that moment and leaves the Builder usable for further assignments.
         */
        public GetLivePlaybackUrlsV2DeviceInfo build()
        {
            return new GetLivePlaybackUrlsV2DeviceInfo(this);
        }
    }

    /**
     * Turns JSON into GetLivePlaybackUrlsV2DeviceInfo through two public entry points, one for an
     * already read JsonNode tree and one for a streaming JsonParser. Both use the same sixteen key
     * names and the same null rule. All sub-parsers are created once in the constructor and reused
     * on every call. Per-call state lives only in the local Builder that each parseInternal
     * creates.
     */
    public static class Parser extends JacksonJsonParserBase<GetLivePlaybackUrlsV2DeviceInfo>
    {
        /**
         * Each enum parser is created for the enum class it targets and is kept for the lifetime
         * of this Parser.
         */
        private final EnumParser<Hdcp> mHdcpParser = EnumParser.newParser(Hdcp.class);
        private final EnumParser<VideoResolution> mVideoResolutionParser = EnumParser.newParser(VideoResolution.class);
        /**
         * Each list parser wraps an element parser and yields an ImmutableList, which matches the
         * type of the corresponding Builder field.
         */
        private final ListParser<StreamingTechnologyInfoV2> mStreamingTechnologyInfoListV2Parser;
        private final ListParser<ThumbnailRepresentation> mThumbnailRepresentationsParser;
        private final ListParser<LiveManifestType> mGetLivePlaybackUrlsLiveManifestTypesParser;
        private final ListParser<DaiLiveManifestType> mGetLivePlaybackUrlsDaiLiveManifestTypesParser;
        private final SimpleParsers.StringParser mStringParser;
        private final EnumParser<ProtocolType> mProtocolTypeParser;

        /**
         * The ObjectMapper goes both to the base class and to the nested StreamingTechnologyInfoV2
         * parser, so the objects inside streamingTechnologies are read with the same mapper.
         */
        public Parser(@Nonnull final ObjectMapper objectMapper )
        {
            super( objectMapper );
            // StreamingTechnologyInfoV2 has its own Parser. Wrapping it in a ListParser lets the
            // streamingTechnologies key hold an array of those objects.
            mStreamingTechnologyInfoListV2Parser = ListParser.newParser(new StreamingTechnologyInfoV2.Parser(objectMapper));
            // These three list parsers differ only in the enum class of their elements: thumbnail
            // representations, live manifest types and DAI live manifest types.
            mThumbnailRepresentationsParser = ListParser.newParser(EnumParser.newParser(ThumbnailRepresentation.class));
            mGetLivePlaybackUrlsLiveManifestTypesParser = ListParser.newParser(EnumParser.newParser(LiveManifestType.class));
            mGetLivePlaybackUrlsDaiLiveManifestTypesParser = ListParser.newParser(EnumParser.newParser(DaiLiveManifestType.class));
            // One shared string parser serves all nine plain string fields, from devicePlatform
            // through advertisingId.
            mStringParser = SimpleParsers.StringParser.INSTANCE;
            mProtocolTypeParser = EnumParser.newParser(ProtocolType.class);
        }

        /**
         * Wraps the tree parse in a named trace. The try/finally ends the trace whether
         * parseInternal returns, throws IOException or throws JsonContractException, for example
         * from the object check.
         */
        @Nonnull
        @Override
        public GetLivePlaybackUrlsV2DeviceInfo parse(@Nonnull final JsonNode root) throws IOException, JsonContractException
        {
            final ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
            // The token returned by beginTrace is the handle that endTrace needs, so both calls
            // must pair up on every path through this method.
            final Object callToken = proxy.beginTrace( "GetLivePlaybackUrlsV2DeviceInfo:ParseTree" );
            try
            {
                return parseInternal(root);
            }
            finally
            {
                proxy.endTrace( callToken );
            }
        }

        /**
         * Wraps the streaming parse in a trace the same way as the tree entry point, under a
         * different name so the two kinds of parse can be told apart. The caller must leave the
         * parser on the START_OBJECT token of this object. On return the parser is on the token
         * that ended the loop in parseInternal.
         */
        @Nonnull
        @Override
        public GetLivePlaybackUrlsV2DeviceInfo parse(@Nonnull final JsonParser parser) throws IOException, JsonParseException, JsonContractException
        {
            final ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
            final Object callToken = proxy.beginTrace( "GetLivePlaybackUrlsV2DeviceInfo:Parse" );
            try
            {
                return parseInternal(parser);
            }
            finally
            {
                proxy.endTrace( callToken );
            }
        }

        /**
         * Walks the object's field names once and assigns each recognised key to a fresh Builder.
         * Unknown keys match no case and are ignored, because this switch has no default branch. A
         * field that fails with JsonContractException is reported and skipped so the other fields
         * still parse. Any other exception, such as IOException, leaves the method and abandons
         * the whole object.
         */
        @Nonnull
        private GetLivePlaybackUrlsV2DeviceInfo parseInternal(@Nonnull final JsonNode root) throws IOException, JsonContractException
        {
            // The object check has to come first. Jackson's fieldNames yields nothing for a
            // non-object node, so without this check an array or a string would quietly build an
            // instance with every field absent.
            JsonParsingUtils.throwIfNotObject(root, "GetLivePlaybackUrlsV2DeviceInfo");
            Builder result = new GetLivePlaybackUrlsV2DeviceInfo.Builder();
            // Each field name in the tree appears once in this iteration, so the tree path sees
            // one value per key.
            for ( Iterator<String> fields = root.fieldNames(); fields.hasNext(); )
            {
                final String fieldName = fields.next();
                // The name comes from this same object, so get returns that key's node and never
                // null here. A JSON null value arrives as a null node, which the cases test with
                // isNull.
                final JsonNode fieldNode = root.get( fieldName );
                // The try sits inside the loop so that a bad value affects only its own key.
                try
                {
                    // Example: {"deviceId":"d1","hdcpLevel":null,"extra":5} sets deviceId to "d1",
                    // stores null for hdcpLevel so it builds as absent, and ignores extra.
                    switch ( fieldName )
                    {
                        case "hdcpLevel" :
                            final Hdcp hdcpLevel;
                            // The null test runs before the sub-parser is called, so a JSON null
                            // is stored as null and becomes absent instead of being handed to a
                            // parser that expects a real value. Every case below repeats this
                            // test.
                            if ( fieldNode.isNull() == false )
                            {
                                hdcpLevel = mHdcpParser.parse(fieldNode);
                            }
                            else
                            {
                                hdcpLevel = null;
                            }
                            result.hdcpLevel = hdcpLevel;
                            break;
                        case "devicePlatform" :
                            final String devicePlatform;
                            if ( fieldNode.isNull() == false )
                            {
                                devicePlatform = mStringParser.parse(fieldNode);
                            }
                            else
                            {
                                devicePlatform = null;
                            }
                            result.devicePlatform = devicePlatform;
                            break;
                        case "maxVideoResolution" :
                            final VideoResolution maxVideoResolution;
                            if ( fieldNode.isNull() == false )
                            {
                                maxVideoResolution = mVideoResolutionParser.parse(fieldNode);
                            }
                            else
                            {
                                maxVideoResolution = null;
                            }
                            result.maxVideoResolution = maxVideoResolution;
                            break;
                        case "deviceCategory" :
                            final String deviceCategory;
                            if ( fieldNode.isNull() == false )
                            {
                                deviceCategory = mStringParser.parse(fieldNode);
                            }
                            else
                            {
                                deviceCategory = null;
                            }
                            result.deviceCategory = deviceCategory;
                            break;
                        case "deviceId" :
                            final String deviceId;
                            if ( fieldNode.isNull() == false )
                            {
                                deviceId = mStringParser.parse(fieldNode);
                            }
                            else
                            {
                                deviceId = null;
                            }
                            result.deviceId = deviceId;
                            break;
                        case "deviceCapabilityToken" :
                            final String deviceCapabilityToken;
                            if ( fieldNode.isNull() == false )
                            {
                                deviceCapabilityToken = mStringParser.parse(fieldNode);
                            }
                            else
                            {
                                deviceCapabilityToken = null;
                            }
                            result.deviceCapabilityToken = deviceCapabilityToken;
                            break;
                        // An empty array is not JSON null, so it goes to the list parser and its
                        // result is stored. Only a JSON null or a missing key leave this field
                        // unset from that key.
                        case "streamingTechnologies" :
                            final ImmutableList<StreamingTechnologyInfoV2> streamingTechnologies;
                            if ( fieldNode.isNull() == false )
                            {
                                streamingTechnologies = mStreamingTechnologyInfoListV2Parser.parse(fieldNode);
                            }
                            else
                            {
                                streamingTechnologies = null;
                            }
                            result.streamingTechnologies = streamingTechnologies;
                            break;
                        case "networkProtocol" :
                            final ProtocolType networkProtocol;
                            if ( fieldNode.isNull() == false )
                            {
                                networkProtocol = mProtocolTypeParser.parse(fieldNode);
                            }
                            else
                            {
                                networkProtocol = null;
                            }
                            result.networkProtocol = networkProtocol;
                            break;
                        case "operatingSystem" :
                            final String operatingSystem;
                            if ( fieldNode.isNull() == false )
                            {
                                operatingSystem = mStringParser.parse(fieldNode);
                            }
                            else
                            {
                                operatingSystem = null;
                            }
                            result.operatingSystem = operatingSystem;
                            break;
                        case "thumbnailRepresentations" :
                            final ImmutableList<ThumbnailRepresentation> thumbnailRepresentations;
                            if ( fieldNode.isNull() == false )
                            {
                                thumbnailRepresentations = mThumbnailRepresentationsParser.parse(fieldNode);
                            }
                            else
                            {
                                thumbnailRepresentations = null;
                            }
                            result.thumbnailRepresentations = thumbnailRepresentations;
                            break;
                        case "firmware" :
                            final String firmware;
                            if ( fieldNode.isNull() == false )
                            {
                                firmware = mStringParser.parse(fieldNode);
                            }
                            else
                            {
                                firmware = null;
                            }
                            result.firmware = firmware;
                            break;
                        case "deviceTypeId" :
                            final String deviceTypeId;
                            if ( fieldNode.isNull() == false )
                            {
                                deviceTypeId = mStringParser.parse(fieldNode);
                            }
                            else
                            {
                                deviceTypeId = null;
                            }
                            result.deviceTypeId = deviceTypeId;
                            break;
                        case "userAgent" :
                            final String userAgent;
                            if ( fieldNode.isNull() == false )
                            {
                                userAgent = mStringParser.parse(fieldNode);
                            }
                            else
                            {
                                userAgent = null;
                            }
                            result.userAgent = userAgent;
                            break;
                        case "advertisingId" :
                            final String advertisingId;
                            if ( fieldNode.isNull() == false )
                            {
                                advertisingId = mStringParser.parse(fieldNode);
                            }
                            else
                            {
                                advertisingId = null;
                            }
                            result.advertisingId = advertisingId;
                            break;
                        case "liveManifestTypes" :
                            final ImmutableList<LiveManifestType> liveManifestTypes;
                            if ( fieldNode.isNull() == false )
                            {
                                liveManifestTypes = mGetLivePlaybackUrlsLiveManifestTypesParser.parse(fieldNode);
                            }
                            else
                            {
                                liveManifestTypes = null;
                            }
                            result.liveManifestTypes = liveManifestTypes;
                            break;
                        case "daiLiveManifestTypes" :
                            final ImmutableList<DaiLiveManifestType> daiLiveManifestTypes;
                            if ( fieldNode.isNull() == false )
                            {
                                daiLiveManifestTypes = mGetLivePlaybackUrlsDaiLiveManifestTypesParser.parse(fieldNode);
                            }
                            else
                            {
                                daiLiveManifestTypes = null;
                            }
                            result.daiLiveManifestTypes = daiLiveManifestTypes;
                            break;
                    }
                } catch (JsonContractException e)
                {
                    // Reports the failure through the proxy instead of rethrowing it. This is why
                    // a bad value gives an absent field rather than a failed parse of the whole
                    // object.
                    ServiceTypesProxy.getInstance().exception( e,
                            fieldName + " failed to parse when parsing GetLivePlaybackUrlsV2DeviceInfo so we may drop this from the response (if field was required). Will try to continue parsing." );
                }
            }
            // The instance is built once, after the loop, so it reflects every field that parsed
            // successfully.
            return result.build();
        }

        /**
         * Reads the object token by token without building a tree. After each FIELD_NAME the
         * parser is advanced once, so the null test and the sub-parser both start on the first
         * token of the value. Unknown keys are skipped with skipChildren, so their nested content
         * never reaches the loop as stray tokens.
         */
        @Nonnull
        private GetLivePlaybackUrlsV2DeviceInfo parseInternal(@Nonnull final JsonParser parser) throws IOException, JsonParseException, JsonContractException
        {
            Builder result = new GetLivePlaybackUrlsV2DeviceInfo.Builder();
            // Precondition: the current token must already be START_OBJECT. This method checks
            // that token but does not advance to it.
            JsonValidator.checkEqual(JsonToken.START_OBJECT, parser.getCurrentToken(), parser);
            // The loop advances one token per turn and stops as soon as isInsideObject reports a
            // token that is outside this object.
            for ( JsonToken tok = parser.nextToken(); JsonValidator.isInsideObject(tok) == true; tok = parser.nextToken() )
            {
                // Any token other than a field name is passed over, so only keys start work on a
                // field.
                if ( tok != JsonToken.FIELD_NAME )
                {
                    continue;
                }
                // The name has to be read now, before nextToken moves the parser off the
                // FIELD_NAME token.
                final String text = parser.getCurrentName();
                // Moves from the key onto its value. Without this step the null test and the
                // sub-parsers would start on the name token.
                parser.nextToken();
                // This is the first token of the value, for example VALUE_STRING for "d1",
                // START_ARRAY for a list, or VALUE_NULL.
                final JsonToken currentToken = parser.getCurrentToken();
                try
                {
                    switch ( text )
                    {
                        case "hdcpLevel" :
                            final Hdcp hdcpLevel;
                            // VALUE_NULL plays the role that isNull plays in the tree method, so a
                            // JSON null again builds as absent.
                            if ( currentToken != JsonToken.VALUE_NULL )
                            {
                                hdcpLevel = mHdcpParser.parse(parser);
                            }
                            else
                            {
                                hdcpLevel = null;
                            }
                            result.hdcpLevel = hdcpLevel;
                            break;
                        case "devicePlatform" :
                            final String devicePlatform;
                            if ( currentToken != JsonToken.VALUE_NULL )
                            {
                                devicePlatform = mStringParser.parse(parser);
                            }
                            else
                            {
                                devicePlatform = null;
                            }
                            result.devicePlatform = devicePlatform;
                            break;
                        case "maxVideoResolution" :
                            final VideoResolution maxVideoResolution;
                            if ( currentToken != JsonToken.VALUE_NULL )
                            {
                                maxVideoResolution = mVideoResolutionParser.parse(parser);
                            }
                            else
                            {
                                maxVideoResolution = null;
                            }
                            result.maxVideoResolution = maxVideoResolution;
                            break;
                        case "deviceCategory" :
                            final String deviceCategory;
                            if ( currentToken != JsonToken.VALUE_NULL )
                            {
                                deviceCategory = mStringParser.parse(parser);
                            }
                            else
                            {
                                deviceCategory = null;
                            }
                            result.deviceCategory = deviceCategory;
                            break;
                        case "deviceId" :
                            final String deviceId;
                            if ( currentToken != JsonToken.VALUE_NULL )
                            {
                                deviceId = mStringParser.parse(parser);
                            }
                            else
                            {
                                deviceId = null;
                            }
                            result.deviceId = deviceId;
                            break;
                        case "deviceCapabilityToken" :
                            final String deviceCapabilityToken;
                            if ( currentToken != JsonToken.VALUE_NULL )
                            {
                                deviceCapabilityToken = mStringParser.parse(parser);
                            }
                            else
                            {
                                deviceCapabilityToken = null;
                            }
                            result.deviceCapabilityToken = deviceCapabilityToken;
                            break;
                        case "streamingTechnologies" :
                            final ImmutableList<StreamingTechnologyInfoV2> streamingTechnologies;
                            if ( currentToken != JsonToken.VALUE_NULL )
                            {
                                streamingTechnologies = mStreamingTechnologyInfoListV2Parser.parse(parser);
                            }
                            else
                            {
                                streamingTechnologies = null;
                            }
                            result.streamingTechnologies = streamingTechnologies;
                            break;
                        case "networkProtocol" :
                            final ProtocolType networkProtocol;
                            if ( currentToken != JsonToken.VALUE_NULL )
                            {
                                networkProtocol = mProtocolTypeParser.parse(parser);
                            }
                            else
                            {
                                networkProtocol = null;
                            }
                            result.networkProtocol = networkProtocol;
                            break;
                        case "operatingSystem" :
                            final String operatingSystem;
                            if ( currentToken != JsonToken.VALUE_NULL )
                            {
                                operatingSystem = mStringParser.parse(parser);
                            }
                            else
                            {
                                operatingSystem = null;
                            }
                            result.operatingSystem = operatingSystem;
                            break;
                        case "thumbnailRepresentations" :
                            final ImmutableList<ThumbnailRepresentation> thumbnailRepresentations;
                            if ( currentToken != JsonToken.VALUE_NULL )
                            {
                                thumbnailRepresentations = mThumbnailRepresentationsParser.parse(parser);
                            }
                            else
                            {
                                thumbnailRepresentations = null;
                            }
                            result.thumbnailRepresentations = thumbnailRepresentations;
                            break;
                        case "firmware" :
                            final String firmware;
                            if ( currentToken != JsonToken.VALUE_NULL )
                            {
                                firmware = mStringParser.parse(parser);
                            }
                            else
                            {
                                firmware = null;
                            }
                            result.firmware = firmware;
                            break;
                        case "deviceTypeId" :
                            final String deviceTypeId;
                            if ( currentToken != JsonToken.VALUE_NULL )
                            {
                                deviceTypeId = mStringParser.parse(parser);
                            }
                            else
                            {
                                deviceTypeId = null;
                            }
                            result.deviceTypeId = deviceTypeId;
                            break;
                        case "userAgent" :
                            final String userAgent;
                            if ( currentToken != JsonToken.VALUE_NULL )
                            {
                                userAgent = mStringParser.parse(parser);
                            }
                            else
                            {
                                userAgent = null;
                            }
                            result.userAgent = userAgent;
                            break;
                        case "advertisingId" :
                            final String advertisingId;
                            if ( currentToken != JsonToken.VALUE_NULL )
                            {
                                advertisingId = mStringParser.parse(parser);
                            }
                            else
                            {
                                advertisingId = null;
                            }
                            result.advertisingId = advertisingId;
                            break;
                        case "liveManifestTypes" :
                            final ImmutableList<LiveManifestType> liveManifestTypes;
                            if ( currentToken != JsonToken.VALUE_NULL )
                            {
                                liveManifestTypes = mGetLivePlaybackUrlsLiveManifestTypesParser.parse(parser);
                            }
                            else
                            {
                                liveManifestTypes = null;
                            }
                            result.liveManifestTypes = liveManifestTypes;
                            break;
                        case "daiLiveManifestTypes" :
                            final ImmutableList<DaiLiveManifestType> daiLiveManifestTypes;
                            if ( currentToken != JsonToken.VALUE_NULL )
                            {
                                daiLiveManifestTypes = mGetLivePlaybackUrlsDaiLiveManifestTypesParser.parse(parser);
                            }
                            else
                            {
                                daiLiveManifestTypes = null;
                            }
                            result.daiLiveManifestTypes = daiLiveManifestTypes;
                            break;
                        // For an unknown key, skipChildren moves past a whole nested object or
                        // array in one step, while for a scalar it leaves the parser on that
                        // single token, which the loop then steps past. For example,
                        // "extra":{"deviceId":"x"} is skipped whole, so the inner deviceId is not
                        // read as this object's deviceId.
                        default :
                            parser.skipChildren();
                            break;
                    }
                } catch (final JsonContractException e)
                {
                    ServiceTypesProxy.getInstance().exception( e, text + " failed to parse when parsing GetLivePlaybackUrlsV2DeviceInfo so we may drop this from the response (if field was required). Will try to continue parsing." );
                }
            }
            // The instance is built after the loop has left the object, from every field assigned
            // along the way.
            return result.build();
        }

    }
}

/*
 * Holds the exact parameter names and allowed values for PRSv2 requests and responses, grouped
 * into static nested classes by resource request or by kind of value. Every member is a
 * compile-time String constant, so no instance, shared state or call order is needed, and callers
 * read the fields directly. Several strings appear in more than one group, such as "ads",
 * "category", "device" and "hdcpLevel". The group therefore records which request a parameter
 * belongs to, not a different name. Editing a string renames it for every caller that reads the
 * constant.
 */
package com.amazon.avod.prs;

/**
 * PRSv2 request parameter names, and values
 *
 */
public class PlaybackResourceServiceV2Constants {
    /**
     * Keys that sit alongside the individual resource requests: title and device identity first,
     * then the body key and the names of each resource request.
     */
    public static class GlobalParameters {
        //Title and device details
        public static final String DEVICE_CAPABILITY_FAMILY = "deviceCapabilityFamily";
        public static final String PLAYBACK_ENVELOPE = "playbackEnvelope";
        public static final String TITLE_ID = "titleId";
        public static final String VIDEO_MATERIAL_TYPE = "videoMaterialType";
        public static final String CONSUMPTION_TYPE = "consumptionType";

        //Request Body
        public static final String BODY = "body";

        //Resource requests
        public static final String PLAYBACK_DATA_REQUEST = "playbackDataRequest";
        /**
         * Each resource-request key's string ends in "Request", though XRAY_METADATA's constant
         * name does not, so search by the string when tracing it.
         */
        public static final String SYE_URLS_REQUEST = "syeUrlsRequest";
        public static final String LIVE_PLAYBACK_URLS_REQUEST = "livePlaybackUrlsRequest";
        public static final String XRAY_METADATA = "xrayMetadataRequest";
        public static final String RAPID_RECAP_PLAYBACK_URLS_REQUEST = "rapidRecapPlaybackUrlsRequest";

        public static final String GLOBAL_PARAMETERS = "globalParameters";
    }

    /**
     * Key names for the SYE URL request, grouped as experiment context, source selection, device
     * metadata and device blob. Keys here are separate fields from those in
     * LivePlaybackUrlsParameters even where the strings match, so editing one group leaves the
     * other unchanged.
     */
    public static class SyeUrlsParameters {
        //CDN experiment context
        public static final String ADS = "ads";
        public static final String CATEGORY = "category";
        public static final String CHANNEL_ID = "channelId";
        public static final String OPT_OUT_AD_TRACKING = "optOutAdTracking";

        //Source Selection Parameters
        public static final String START_TIME = "startTime";
        public static final String TOKEN = "token";

        // Device metadata
        public static final String NAME = "name";
        public static final String SUPPORTS_DAI = "supportsDai";
        public static final String CDNS = "cdns";
        public static final String FRONTEND_URLS = "frontendUrls";
        public static final String CODECS = "codecs";
        public static final String ADVERTISING_ID = "advertisingId";
        public static final String DEVICE = "device";

        // Device Blob
        public static final String PLAYER_TYPE = "playerType";
        /**
         * The unit, bits per second, is part of the key string itself.
         */
        public static final String MAX_BITRATE_BPS = "maxBitrateBps";
        public static final String FRAME_RATES = "frameRates";
        public static final String MANUFACTURER = "manufacturer";
        public static final String DEVICE_MODEL = "deviceModel";
        public static final String OPERATING_SYSTEM_NAME = "operatingSystemName";
        public static final String OPERATING_SYSTEM_VERSION = "operatingSystemVersion";
        public static final String PLATFORM = "platform";
        public static final String MAX_RESOLUTION_WIDTH = "maxResolutionWidth";
        public static final String MAX_RESOLUTION_HEIGHT = "maxResolutionHeight";
        public static final String HDCP_LEVEL = "hdcpLevel";
        public static final String CLIENT_VERSION = "clientVersion";
        public static final String FIRMWARE = "firmware";
        public static final String DURATION = "duration";
        public static final String URL_SET_ID = "urlSetId";
        public static final String SOFTWARE_VERSION = "softwareVersion";
        public static final String DYNAMIC_RANGE_FORMATS = "dynamicRangeFormats";
    }

    /**
     * Key names for the live playback URL request, including DRM, trickplay and manifest settings
     * that the SYE group does not have.
     */
    public static class LivePlaybackUrlsParameters {
        // Experiment context
        public static final String ADS = "ads";
        public static final String CAP_VIDEO_DEFINITION = "capVideoDefinition";
        public static final String CATEGORY = "category";
        public static final String OPT_OUT_AD_TRACKING = "optOutAdTracking";
        public static final String LANGUAGE_FEATURE = "languageFeature";
        public static final String BITRATE_ADAPTATIONS = "bitrateAdaptations";
        public static final String SUPPORTS_EMBEDDED_TRICKPLAY = "supportsEmbeddedTrickplay";
        public static final String SUPPORTS_DAI = "supportsDai";
        public static final String ADVERTISING_ID = "advertisingId";
        public static final String FRAGMENT_REPRESENTATIONS = "fragmentRepresentations";
        public static final String THUMBNAIL_REPRESENTATIONS = "thumbnailRepresentations";
        public static final String STREAMING_TECHNOLOGIES = "streamingTechnologies";
        /**
         * The constant name is singular but the string is plural; it differs from
         * STREAMING_TECHNOLOGIES only by the "supported" prefix, so the two keys must not be
         * swapped.
         */
        public static final String SUPPORTED_STREAMING_TECHNOLOGY = "supportedStreamingTechnologies";
        public static final String PLAYBACK_SETTINGS = "playbackSettings";
        public static final String LIVE_MANIFEST_TYPES = "liveManifestTypes";
        public static final String DRM_TYPE = "drmType";
        public static final String DRM_STRENGTH = "drmStrength";
        public static final String DRM_KEY_SCHEME = "drmKeyScheme";

        // Device metadata
        public static final String DEVICE = "device";
        public static final String PLATFORM = "platform";
        public static final String MAX_VIDEO_RESOLUTION = "maxVideoResolution";
        public static final String OPERATING_SYSTEM = "operatingSystem";
        public static final String HDCP_LEVEL = "hdcpLevel";
        public static final String PLAYER_TYPE = "playerType";
        public static final String FIRMWARE = "firmware";
        public static final String SOFTWARE_VERSION = "softwareVersion";
        public static final String DYNAMIC_RANGE_FORMATS = "dynamicRangeFormats";

        // Device Blob
        public static final String DEVICE_MODEL = "deviceModel";
        public static final String FRAME_RATES = "frameRates";
        public static final String RESPONSE_FORMAT_VERSION = "responseFormatVersion";
        public static final String CODECS = "codecs";
    }

    /**
     * Key names for the rapid recap request; every string here also appears in
     * LivePlaybackUrlsParameters, but the ad and DRM keys are absent.
     */
    public static class RapidRecapPlaybackUrlsParameters {
        // Device metadata
        public static final String CATEGORY = "category";
        public static final String DEVICE = "device";
        public static final String PLATFORM = "platform";
        public static final String MAX_VIDEO_RESOLUTION = "maxVideoResolution";
        public static final String OPERATING_SYSTEM = "operatingSystem";
        public static final String HDCP_LEVEL = "hdcpLevel";
        public static final String FIRMWARE = "firmware";
        public static final String THUMBNAIL_REPRESENTATIONS = "thumbnailRepresentations";
        public static final String STREAMING_TECHNOLOGIES = "streamingTechnologies";
        public static final String SUPPORTED_STREAMING_TECHNOLOGY = "supportedStreamingTechnologies";
        public static final String LIVE_MANIFEST_TYPES = "liveManifestTypes";

    }

    /**
     * Three of these strings carry an xray prefix, but XRAY_PREFERRED_LOCALE maps to the plain
     * "preferredLocale".
     */
    public static class XRayMetadataParameters {
        public static final String XRAY_TOKEN = "xrayToken";
        public static final String XRAY_DEVICE_CLASS = "xrayDeviceClass";
        public static final String XRAY_PLAYBACK_MODE = "xrayPlaybackMode";
        public static final String XRAY_PREFERRED_LOCALE = "preferredLocale";
    }

    /**
     * Top-level member names that separate a successful result from an error.
     */
    public static class ResponseComponents {
        public static final String RESULT = "result";
        public static final String ERROR = "error";
    }

    public static class TransportProtocol {
        public static final String HTTPS = "HTTPS";
        public static final String HTTP = "HTTP";
    }

    /**
     * Values name the vertical line count; the constant order here is not sorted by size.
     */
    public static class Resolution {
        public static final String HD_1080P = "1080p";
        public static final String HD_720P = "720p";
        public static final String UHD_2160P = "2160p";
        public static final String SD_576P = "576p";
    }

    /**
     * Unlike the boolean-looking SUPPORTS_DAI key names, these are upper-case token values.
     */
    public static class DaiSupport {
        public static final String SUPPORTED = "DAI_SUPPORTED";
        public static final String UNSUPPORTED = "DAI_UNSUPPORTED";
    }

    public static class Device {
        /**
         * The string is "Room", not the full constant name, so matching must go through the
         * constant.
         */
        public static final String LIVING_ROOM_CATEGORY = "Room";
        public static final String PHONE_CATEGORY = "Phone";
        public static final String TABLET_CATEGORY = "Tablet";
        public static final String OTHER_CATEGORY = "Other";
        public static final String ANDROID_PLATFORM = "Android";
    }

    /**
     * Two unrelated value sets: key-scheme names, and L-prefixed levels that step by ten from L10
     * to L40.
     */
    public static class Drm {
        public static final String DRM_KEY_SCHEME_SINGLE_KEY = "SingleKey";
        public static final String DRM_KEY_SCHEME_DUAL_KEY = "DualKey";

        public static final String DRM_L10 = "L10";
        public static final String DRM_L20 = "L20";
        public static final String DRM_L30 = "L30";
        public static final String DRM_L40 = "L40";
    }

    /**
     * Levels are held as strings, including "None", so any ordering between them has to be worked
     * out by the code that reads them.
     */
    public static class HdcpLevel {
        public static final String NO_HDCP = "None";
        public static final String HDCP_V1_1 = "1.1";
        public static final String HDCP_V1_2 = "1.2";
        public static final String HDCP_V1_3 = "1.3";
        public static final String HDCP_V1_4 = "1.4";
        public static final String HDCP_V2_0 = "2.0";
        public static final String HDCP_V2_1 = "2.1";
        public static final String HDCP_V2_2 = "2.2";
        public static final String HDCP_V2_3 = "2.3";
    }

    public static class StreamingTechnology {
        public static final String DASH = "DASH";
        /**
         * SMOOTH_STREAMING's value is camel-case, while DASH's is upper-case.
         */
        public static final String SMOOTH_STREAMING = "SmoothStreaming";
    }

    public static class Codecs {
        public static final String AV1 = "AV1";
        /**
         * The AVC and HEVC constants are named by codec family, but their values use the H.264 and
         * H.265 labels.
         */
        public static final String AVC = "H.264";
        public static final String HEVC = "H.265";
    }

    /**
     * NONE has the same string as HdcpLevel.NO_HDCP, so a bare string comparison cannot tell the
     * two groups apart.
     */
    public static class Trickplay {
        public static final String NONE = "None";
        public static final String IN_MANIFEST = "InManifest";
    }

    /**
     * The media type string for JSON, kept outside the nested groups because it is not a request
     * parameter.
     */
    public static final String JSON_CONTENT = "application/json";

}

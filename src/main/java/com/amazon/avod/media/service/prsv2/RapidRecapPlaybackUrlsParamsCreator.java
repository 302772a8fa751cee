/*
 * Builds the JSON request body for a Rapid Recap playback URLs call from the device's identity,
 * DRM and streaming capabilities. The constructors chain down to one PlaybackResourcesV2Config and
 * one PlaybackUrlsCommonParams, pulling the device identity, HDCP level provider and config
 * singletons in along the way. create() then reads every value from the common params, picks which
 * streaming technologies to advertise from the config's supported list, and hands the pieces to a
 * builder. The nested Device, StreamingTechnologies, Dash and SmoothStreaming classes are holders
 * whose @JsonProperty getters define the payload's keys. A technology that was not enabled stays
 * null and is dropped from the output.
 */
package com.amazon.avod.media.service.prsv2;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.config.PlaybackResourcesV2Config;
import com.amazon.avod.media.framework.MediaSystemSharedDependencies;
import com.amazon.avod.media.playback.ContentType;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.support.PlaybackSupportEvaluator;
import com.amazon.avod.media.playback.support.RendererScheme;
import com.amazon.avod.media.service.AVODServiceConfig;
import com.amazon.avod.media.service.PlaybackResourceServiceConstants;
import com.amazon.avod.media.service.PlayerResourcesExternalParamHolder;
import com.amazon.avod.playback.capability.DeviceIdentity;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.avod.prs.ResourceParams;
import com.amazon.avod.prs.ResourceParamsCreator;
import com.amazon.video.sdk.player.HdcpLevelProvider;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Creates Rapid Recap Playback URLs request parameters for the given environment.
 */
public class RapidRecapPlaybackUrlsParamsCreator implements ResourceParamsCreator {

    /**
     * Read only by create(), to learn which streaming technology names this build supports.
     */
    private final PlaybackResourcesV2Config mPlaybackResourcesV2Config;
    /**
     * Source of every device, DRM and capability value that create() puts into the request.
     */
    private final PlaybackUrlsCommonParams mPlaybackUrlsCommonParams;

    /**
     * Note: Uses the renderer scheme type and content type of the VideoSpecification <b>ONLY</b>.
     */
    public RapidRecapPlaybackUrlsParamsCreator(final VideoSpecification specification) {
        // A null scheme string is passed on as null instead of being parsed; a non-null one is
        // parsed and unwrapped with get() before the renderer scheme lookup, whose second argument
        // is always null here. The playback support evaluator comes from the same holder.
        this(PlayerResourcesExternalParamHolder.getRendererSchemeController().getRendererScheme(
                specification.getRendererSchemeTypeString() == null ? null
                        : RendererSchemeType.fromSchemeString(specification.getRendererSchemeTypeString()).get(),
                null),
                PlayerResourcesExternalParamHolder.getPlaybackSupportEvaluator(),
                specification.getContentType());
    }

    public RapidRecapPlaybackUrlsParamsCreator(
            @Nonnull final RendererScheme rendererScheme,
            @Nonnull final PlaybackSupportEvaluator playbackSupportEvaluator,
            @Nonnull final ContentType contentType) {
        // Fills the device identity, HDCP level provider, resources config and service config from
        // their process-wide singletons, leaving only the renderer scheme, evaluator and content
        // type to the caller.
        this(MediaSystemSharedDependencies.getInstance().getDeviceIdentity(),
                MediaSystemSharedDependencies.getInstance().getHdcpLevelProvider(),
                PlaybackResourcesV2Config.getInstance(),
                playbackSupportEvaluator,
                rendererScheme,
                contentType,
                AVODServiceConfig.getInstance());
    }

    /**
     * Gathers the device and capability dependencies into a single PlaybackUrlsCommonParams so
     * create() reads everything from one object.
     */
    private RapidRecapPlaybackUrlsParamsCreator(
            @Nonnull final DeviceIdentity deviceIdentity,
            @Nonnull final HdcpLevelProvider hdcpLevelProvider,
            @Nonnull final PlaybackResourcesV2Config playbackResourcesV2Config,
            @Nonnull final PlaybackSupportEvaluator playbackSupportEvaluator,
            @Nonnull final RendererScheme rendererScheme,
            @Nonnull final ContentType contentType,
            @Nonnull final AVODServiceConfig avodServiceConfig) {
        // The config stored for create() is the PlaybackResourcesV2Config singleton fetched here,
        // while the playbackResourcesV2Config argument goes only into the common params; on the
        // path from the public constructor above, both are the same singleton.
        this(PlaybackResourcesV2Config.getInstance(),
                new PlaybackUrlsCommonParams(deviceIdentity, hdcpLevelProvider, playbackResourcesV2Config,
                                             playbackSupportEvaluator, rendererScheme, contentType, avodServiceConfig));
    }

    /**
     * Can be called directly to supply a prepared config and common params; both are null-checked
     * here so create() can use them without further checks.
     */
    public RapidRecapPlaybackUrlsParamsCreator(@Nonnull final PlaybackResourcesV2Config playbackResourcesV2Config,
                                               @Nonnull final PlaybackUrlsCommonParams prsv2Params) {
        mPlaybackResourcesV2Config = Preconditions.checkNotNull(playbackResourcesV2Config, "playbackResourcesV2Config");
        mPlaybackUrlsCommonParams = Preconditions.checkNotNull(prsv2Params, "prsv2CommonParams");
    }

    /**
     * Each call builds a fresh params object, re-reading the common params and config every time.
     * DASH is advertised only when the common params report at least one DASH bitrate adaptation
     * and the config lists "DASH"; SmoothStreaming is advertised only when the config lists
     * "SmoothStreaming". For example, config ["DASH", "SmoothStreaming"] with an empty adaptation
     * list yields only SmoothStreaming. The platform is always sent as "Android". A null value
     * from the common params fails with NullPointerException in one of the constructors below.
     */
    @Override
    public ResourceParams create() throws ContentException {
        // Initialize request parameters POJO.
        final RapidRecapPlaybackUrlsParams.Builder requestBuilder = new RapidRecapPlaybackUrlsParams.Builder();

        // Fetch parameter values.
        final String firmware = mPlaybackUrlsCommonParams.getFirmware();
        final String capVideoDefinition = mPlaybackUrlsCommonParams.getCapVideoDefinition();
        final String drmKeyScheme = mPlaybackUrlsCommonParams.getDrmKeyScheme();
        // The capped video definition is read first because the DRM strength is derived from it.
        final String drmStrength = mPlaybackUrlsCommonParams.getDrmStrength(capVideoDefinition);
        final String drmType = mPlaybackUrlsCommonParams.getDrmType();
        final String hdcpLevel = mPlaybackUrlsCommonParams.getHdcpLevel();
        final String deviceCategory = mPlaybackUrlsCommonParams.getDeviceCategory();
        final String osName = mPlaybackUrlsCommonParams.getOperatingSystem();
        final List<String> codecs = mPlaybackUrlsCommonParams.getCodecs();
        final List<String> fragmentRepresentations = mPlaybackUrlsCommonParams.getFragmentRepresentations();
        final List<String> frameRate = mPlaybackUrlsCommonParams.getFrameRates();
        final List<PlaybackResourceServiceConstants.HdrFormat> dynamicRangeFormats = mPlaybackUrlsCommonParams.getDynamicRangeFormats();

        // Filled in step with the technologies set below, so its names match the non-null entries
        // of streamingTechnologies, in the order DASH then SmoothStreaming. If neither is enabled,
        // the request carries an empty list and an empty streamingTechnologies object.
        final List<String> supportedStreamingTechnologies = new ArrayList<>();
        final List<String> allowableBitrateAdaptations = mPlaybackUrlsCommonParams.getDashBitrateAdaptations();
        // Names are matched exactly, including case, by List.contains.
        final List<String> availableStreamingTypes = mPlaybackResourcesV2Config.getSupportedStreamingTechnologies();

        final RapidRecapPlaybackUrlsParams.Device.StreamingTechnologies streamingTechnologies =
            new RapidRecapPlaybackUrlsParams.Device.StreamingTechnologies();


        // An empty adaptation list suppresses DASH even when the config supports it, so a DASH
        // entry is never sent without adaptations.
        if (!allowableBitrateAdaptations.isEmpty() && availableStreamingTypes.contains("DASH")) {
            streamingTechnologies.setDash(new RapidRecapPlaybackUrlsParams.Device.StreamingTechnologies.Dash(
                mPlaybackUrlsCommonParams.getDashBitrateAdaptations(),
                codecs,
                drmKeyScheme,
                drmStrength,
                drmType,
                fragmentRepresentations,
                frameRate,
                dynamicRangeFormats));
            supportedStreamingTechnologies.add("DASH");
        }

        // SmoothStreaming takes no adaptation list from the common params; it always advertises
        // the single fixed "CBR" adaptation and shares the codec, DRM, fragment, frame rate and
        // dynamic range values with DASH.
        if (availableStreamingTypes.contains("SmoothStreaming")) {
            streamingTechnologies.setSmoothStreaming(new RapidRecapPlaybackUrlsParams.Device.StreamingTechnologies.SmoothStreaming(
                Arrays.asList("CBR"),
                codecs,
                drmKeyScheme,
                drmStrength,
                drmType,
                fragmentRepresentations,
                frameRate,
                dynamicRangeFormats));
            supportedStreamingTechnologies.add("SmoothStreaming");
        }

        // Build the request parameters POJO.
        requestBuilder
            .device(
                deviceCategory,
                firmware,
                hdcpLevel,
                osName,
                "Android",
                mPlaybackUrlsCommonParams.getLiveManifestTypes(),
                mPlaybackUrlsCommonParams.getMaxPlaybackResolution(),
                streamingTechnologies,
                supportedStreamingTechnologies,
                mPlaybackUrlsCommonParams.getThumbnailRepresentations());

        // Build request parameters and return.
        return requestBuilder.build();
    }

    /**
     * POJO representation of JSON parameters expected in the payload of the Rapid Recap PRS v2 API.
     * Consumers should use {@link Builder} to construct instances.
     */
    static class RapidRecapPlaybackUrlsParams implements ResourceParams {
        /**
         * The only top-level field of the payload, serialized under "device".
         */
        @Nonnull
        private final Device mDevice;

        /**
         * Private, so instances come only from Builder.build(); the null check fails when build()
         * runs before device() has been called.
         */
        private RapidRecapPlaybackUrlsParams(@Nonnull final Device device) {
            mDevice = Preconditions.checkNotNull(device, "device");
        }

        @JsonProperty("device")
        @Nonnull
        public Device getDevice() {
            return mDevice;
        }

        /**
         * device() must be called before build(), otherwise build() throws NullPointerException; a
         * second device() call replaces the earlier Device.
         */
        static class Builder {
            private Device mDevice;

            @Nonnull
            Builder device(
                @Nonnull final String category,
                @Nonnull final String firmware,
                @Nonnull final String hdcpLevel,
                @Nonnull final String operatingSystem,
                @Nonnull final String platform,
                @Nonnull final List<String> liveManifestTypes,
                @Nonnull final String maxPlaybackResolution,
                @Nonnull final Device.StreamingTechnologies streamingTechnologies,
                @Nonnull final List<String> supportedStreamingTechnologies,
                @Nonnull final List<String> thumbnailRepresentations) {
                // Arguments are passed by position in the same order as the Device constructor, so
                // reordering either signature would silently swap same-typed String or List
                // values.
                mDevice = new Device(category, firmware, hdcpLevel, operatingSystem, platform, liveManifestTypes,
                    maxPlaybackResolution, streamingTechnologies, supportedStreamingTechnologies, thumbnailRepresentations);
                return this;
            }

            @Nonnull
            RapidRecapPlaybackUrlsParams build() {
                // Only wraps the current Device, so several build() calls on one builder produce
                // params objects sharing that same Device.
                return new RapidRecapPlaybackUrlsParams(mDevice);
            }
        }

        /**
         * Holds the "device" object of the payload. Every field is required, and the lists are
         * kept as the caller's references, so later changes to those lists show up in the
         * serialized output.
         */
        static class Device {
            @Nonnull
            private final String mCategory;
            @Nonnull
            private final String mFirmware;
            @Nonnull
            private final String mHdcpLevel;
            @Nonnull
            private final String mOperatingSystem;
            @Nonnull
            private final String mPlatform;
            @Nonnull
            private final List<String> mLiveManifestTypes;
            @Nonnull
            private final String mMaxPlaybackResolution;
            @Nonnull
            private RapidRecapPlaybackUrlsParams.Device.StreamingTechnologies mStreamingTechnologies;
            @Nonnull
            private final List<String> mSupportedStreamingTechnologies;
            @Nonnull
            private final List<String> mThumbnailRepresentations;

            Device(
                @Nonnull final String category,
                @Nonnull final String firmware,
                @Nonnull final String hdcpLevel,
                @Nonnull final String operatingSystem,
                @Nonnull final String platform,
                @Nonnull final List<String> liveManifestTypes,
                @Nonnull final String maxPlaybackResolution,
                @Nonnull final RapidRecapPlaybackUrlsParams.Device.StreamingTechnologies streamingTechnologies,
                @Nonnull final List<String> supportedStreamingTechnologies,
                @Nonnull final List<String> thumbnailRepresentations) {

                // Each checkNotNull throws NullPointerException carrying the argument's name, so
                // when several values are null, the first in this order is the one reported.
                mCategory = Preconditions.checkNotNull(category, "category");
                mFirmware = Preconditions.checkNotNull(firmware, "firmware");
                mHdcpLevel = Preconditions.checkNotNull(hdcpLevel, "hdcpLevel");
                mOperatingSystem = Preconditions.checkNotNull(operatingSystem, "operatingSystem");
                mPlatform = Preconditions.checkNotNull(platform, "platform");
                mLiveManifestTypes = Preconditions.checkNotNull(liveManifestTypes, "liveManifestTypes");
                mMaxPlaybackResolution = Preconditions.checkNotNull(maxPlaybackResolution, "maxPlaybackResolution");
                mStreamingTechnologies = Preconditions.checkNotNull(streamingTechnologies, "streamingTechnologies");
                mSupportedStreamingTechnologies = Preconditions.checkNotNull(supportedStreamingTechnologies, "supportedStreamingTechnologies");
                mThumbnailRepresentations = Preconditions.checkNotNull(thumbnailRepresentations, "thumbnailRepresentations");
            }

            /**
             * Jackson writes each field under the key given in its annotation; those key names,
             * not the Java names, are what the service receives.
             */
            @JsonProperty("category")
            @Nonnull
            public String getCategory() { return mCategory; }

            @JsonProperty("firmware")
            @Nonnull
            public String getFirmware() { return mFirmware; }

            @JsonProperty("hdcpLevel")
            @Nonnull
            public String getHdcpLevel() { return mHdcpLevel; }

            @JsonProperty("operatingSystem")
            @Nonnull
            public String getOperatingSystem() { return mOperatingSystem; }

            @JsonProperty("platform")
            @Nonnull
            public String getPlatform() { return mPlatform; }

            @JsonProperty("liveManifestTypes")
            @Nonnull
            public List<String> getLiveManifestTypes() { return mLiveManifestTypes; }

            /**
             * The JSON key differs from the getter's name: this value is sent as
             * "maxVideoResolution".
             */
            @JsonProperty("maxVideoResolution")
            @Nonnull
            public String getMaxPlaybackResolution() { return mMaxPlaybackResolution; }

            @JsonProperty("streamingTechnologies")
            @Nonnull
            public RapidRecapPlaybackUrlsParams.Device.StreamingTechnologies getStreamingTechnologies() { return mStreamingTechnologies; }

            @JsonProperty("supportedStreamingTechnologies")
            @Nonnull
            public List<String> getSupportedStreamingTechnologies() { return mSupportedStreamingTechnologies; }

            @JsonProperty("thumbnailRepresentations")
            @Nonnull
            public List<String> getThumbnailRepresentations() { return mThumbnailRepresentations; }

            /**
             * Starts with both technologies null; create() sets only those it enables, and with
             * NON_NULL inclusion an unset one is left out of the JSON instead of being sent as
             * null.
             */
            static class StreamingTechnologies {
                @Nullable
                private Dash mDash;
                @Nullable
                private SmoothStreaming mSmoothStreaming;

                @JsonInclude(JsonInclude.Include.NON_NULL)
                @JsonProperty("DASH")
                    @Nullable
                public Dash getDash() { return mDash; }

                @JsonInclude(JsonInclude.Include.NON_NULL)
                @JsonProperty("SmoothStreaming")
                    @Nullable
                public SmoothStreaming getSmoothStreaming() { return mSmoothStreaming; }

                /**
                 * Both setters refuse null, so once a technology is set it cannot be cleared, only
                 * replaced by another call.
                 */
                public void setDash(@Nonnull final Dash dash) { mDash = Preconditions.checkNotNull(dash, "dash"); }

                public void setSmoothStreaming(@Nonnull final SmoothStreaming smoothStreaming) { mSmoothStreaming = Preconditions.checkNotNull(smoothStreaming, "smoothStreaming"); }

                /**
                 * Adds nothing to the base class; the type exists so this entry sits under the
                 * "SmoothStreaming" key.
                 */
                static class SmoothStreaming extends StreamingTechnologyBase {
                    SmoothStreaming(
                        @Nonnull final List<String> bitrateAdaptations,
                        @Nonnull final List<String> codecs,
                        @Nonnull final String drmKeyScheme,
                        @Nonnull final String drmStrength,
                        @Nonnull final String drmType,
                        @Nonnull final List<String> fragmentRepresentations,
                        @Nonnull final List<String> frameRate,
                        @Nonnull final List<PlaybackResourceServiceConstants.HdrFormat> dynamicRangeFormats) {
                        super(bitrateAdaptations, codecs, drmKeyScheme, drmStrength, drmType, fragmentRepresentations, frameRate, dynamicRangeFormats);
                    }
                }

                /**
                 * Has the same fields as SmoothStreaming; the two differ only in which
                 * StreamingTechnologies key holds them.
                 */
                static class Dash extends StreamingTechnologyBase {
                    Dash(
                            @Nonnull final List<String> bitrateAdaptations,
                            @Nonnull final List<String> codecs,
                            @Nonnull final String drmKeyScheme,
                            @Nonnull final String drmStrength,
                            @Nonnull final String drmType,
                            @Nonnull final List<String> fragmentRepresentations,
                            @Nonnull final List<String> frameRate,
                            @Nonnull final List<PlaybackResourceServiceConstants.HdrFormat> dynamicRangeFormats) {
                        super(bitrateAdaptations, codecs, drmKeyScheme, drmStrength, drmType, fragmentRepresentations, frameRate, dynamicRangeFormats);
                    }
                }
            }
        }
    }
}

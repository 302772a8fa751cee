/*
 * Builds the request description for the playback resources service: which resources to ask for
 * and which query-string parameters to send, chosen by the video material type plus device and
 * config state. The static factory pulls device capabilities and X-Ray values from the nested
 * holder, whose getters block until the holder's initialize has run; ad values wait on a separate
 * latch opened by adsInitialize. The constructor picks a resource set from the static sets, adds
 * live-only extras, then builds an immutable query map once, and the getters hand back those
 * stored values unchanged. No post body parameters are ever supplied.
 */
package com.amazon.avod.prs;

import android.os.Build;

import com.amazon.atvplaybackdevice.types.Resource;
import com.amazon.atvplaybackdevice.types.VideoMaterialType;
import com.amazon.avod.media.ads.AdvertisingIdCollector;
import com.amazon.avod.media.ads.NoopAdvertisingIdCollector;
import com.amazon.avod.media.playback.support.PlaybackSupportEvaluator;
import com.amazon.avod.media.service.PlaybackResourceServiceConstants;
import com.amazon.avod.playbackresource.PlaybackResourceConfig;
import com.amazon.avod.util.DLog;
import com.amazon.avod.util.Preconditions2;
import com.amazon.avod.util.SyeConfig;
import com.amazon.avod.xray.XRayDeviceClass;
import com.amazon.avod.xray.XRayPlaybackMode;
import com.amazon.avod.xray.XRayToken;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import javax.annotation.Nonnull;

/**
 * Contract for the client resources/resource sets to request from the playback resources service.
 * Also sets up required (and optional) query string parameters to request
 */
public class ClientResourcesAndParams implements DesiredResource, AdditionalParams {

    /**
     * Individual Resource sets
     */
    static final Set<Resource> COMMON_VOD_RESOURCES = ImmutableSet.of(
            Resource.DevicePlaybackConfiguration,
            Resource.CatalogMetadata,
            Resource.TrickplayUrls,
            Resource.SubtitlePresets,
            Resource.ForcedNarratives,
            Resource.SubtitleUrls,
            Resource.XRayMetadata,
            Resource.WhisperSyncBookmark);

    /**
     * Resource set requested for feature content
     */
    static final Set<Resource> CONTENT_RESOURCES =
            ImmutableSet.<Resource>builder()
                    .addAll(COMMON_VOD_RESOURCES)
                    .add(Resource.TransitionTimecodes)
                    .build();

    /**
     * Trailers reuse the common set itself, so unlike features they do not ask for
     * TransitionTimecodes.
     */
    static final Set<Resource> TRAILER_RESOURCES = COMMON_VOD_RESOURCES;

    /**
     * Live set without LinearRestrictions; the constructor reaches it through URL_RESOURCE_MAPPING
     * when the linear restriction config flag is off.
     */
    static final Set<Resource> LIVE_RESOURCES = LIVE_RESOURCES(false);

    /**
     * Same live set plus LinearRestrictions; the constructor picks it directly, never through the
     * map, and only for LiveStreaming with isLiveLinearRestrictionEnabled true.
     */
    static final Set<Resource> LIVE_RESOURCES_WITH_LINEAR_RESTRICTION = LIVE_RESOURCES(true);

    /**
     * External material asks only for audio/video URLs, and the query builder also leaves out the
     * X-Ray parameters for it.
     */
    static final Set<Resource> EXTERNAL_RESOURCES =
            ImmutableSet.of(Resource.AudioVideoUrls);

    /**
     * Map from VideoMaterialType (media source) to Set(Resource) (players interaction model capabilities)
     */
    private static final ImmutableMap<VideoMaterialType, Set<Resource>> URL_RESOURCE_MAPPING = ImmutableMap.of(
            VideoMaterialType.Feature, CONTENT_RESOURCES,
            VideoMaterialType.Trailer, TRAILER_RESOURCES,
            VideoMaterialType.LiveStreaming, LIVE_RESOURCES,
            VideoMaterialType.External, EXTERNAL_RESOURCES);

    /**
     * Shared base list for both live sets; passing true adds LinearRestrictions, so the two sets
     * differ only by that one member.
     */
    private static ImmutableSet<Resource> LIVE_RESOURCES(final boolean addArtificialRestrictionParams) {
        final ImmutableSet.Builder<Resource> builder = ImmutableSet.builder();
        builder.add(Resource.DevicePlaybackConfiguration,
                Resource.LiveSchedule,
                Resource.SubtitlePresets,
                Resource.XRayMetadata);
        if (addArtificialRestrictionParams) {
            builder.add(Resource.LinearRestrictions);
        }
        return builder.build();
    }

    /**
     * @throws NullPointerException if videoMaterialType or xRayPlaybackMode is null
     */
    public static ClientResourcesAndParams newInstance(@Nonnull final VideoMaterialType videoMaterialType,
                                                       @Nonnull final XRayPlaybackMode xRayPlaybackMode) {
        // Each holder getter blocks on the initialization latch, so this factory does not return
        // until ClientResourcesExternalParamHolder.initialize has run or the waiting thread is
        // interrupted.
        return new ClientResourcesAndParams(videoMaterialType,
                xRayPlaybackMode,
                ClientResourcesExternalParamHolder.getXRayDeviceClass(),
                ClientResourcesExternalParamHolder.getXrayToken(),
                ClientResourcesExternalParamHolder.deviceSupportsHd(),
                ClientResourcesExternalParamHolder.deviceSupportsUhd(),
                ClientResourcesExternalParamHolder.getCodecOverrides(),
                ClientResourcesExternalParamHolder.getSupportedHdrFormats(),
                ClientResourcesExternalParamHolder.isVideoFrameRateOverrideSupported());
    }

    @Nonnull
    public static String getCurrentXrayToken() {
        // Waits for holder initialization like the factory, then returns the same value the query
        // map sends as xrayToken.
        return ClientResourcesExternalParamHolder.getXrayToken().getValue();
    }

    @Nonnull
    public static String getCurrentDeviceClass() {
        return ClientResourcesExternalParamHolder.getXRayDeviceClass().getValue();
    }

    @Nonnull
    public static AdvertisingIdCollector.AdvertisingInfo getAdvertisingInfo() {
        // Waits on the separate ads latch, not the main one, and asks the collector again on every
        // call.
        return ClientResourcesExternalParamHolder.getAdvertisingInfo();
    }

    /**
     * Immutable map built once at the end of the constructor and returned as-is by
     * getQueryStringParams.
     */
    private final Map<String, String> mQueryStringMap;
    private final Set<Resource> mResourceSet;
    /**
     * These four flags are copied from PlaybackResourceConfig at construction, so later config
     * changes do not alter an existing instance.
     */
    private final boolean mShouldAppendManufacturerInfo;
    private final boolean mShouldAppendModelInfo;
    private final boolean mShouldAppendChipsetInfo;
    private final boolean mShouldAppendOSVersionInfo;
    /**
     * Comes from the holder rather than config; buildQueryStringParams reads this field, so it has
     * to be assigned before that call.
     */
    private final boolean mIsVideoFrameRateOverrideSupported;

    ClientResourcesAndParams(@Nonnull final VideoMaterialType videoMaterialType,
                             @Nonnull final XRayPlaybackMode xRayPlaybackMode,
                             @Nonnull final XRayDeviceClass xRayDeviceClass,
                             @Nonnull final XRayToken xrayToken,
                             final boolean isHdSupported,
                             final boolean isUhdSupported,
                             @Nonnull final String codecOverrides,
                             @Nonnull final String supportedHdrFormats,
                             final boolean isVideoFrameRateOverrideSupported) {
        // Delegates with the PlaybackResourceConfig singleton; the longer constructor accepts any
        // config instance instead.
        this(videoMaterialType, xRayPlaybackMode, xRayDeviceClass, xrayToken,
             isHdSupported, isUhdSupported, codecOverrides,
             supportedHdrFormats, PlaybackResourceConfig.getInstance(), isVideoFrameRateOverrideSupported);
    }

    ClientResourcesAndParams(@Nonnull final VideoMaterialType videoMaterialType,
                             @Nonnull final XRayPlaybackMode xRayPlaybackMode,
                             @Nonnull final XRayDeviceClass xRayDeviceClass,
                             @Nonnull final XRayToken xrayToken,
                             final boolean isHdSupported,
                             final boolean isUhdSupported,
                             @Nonnull final String codecOverrides,
                             @Nonnull final String supportedHdrFormats,
                             @Nonnull final PlaybackResourceConfig playbackResourceConfig,
                             final boolean isVideoFrameRateOverrideSupported) {
        /* Check inputs */
        Preconditions.checkNotNull(videoMaterialType, "videoMaterialType");
        // Each of these throws NullPointerException with the given name; a type missing from the
        // resource map is caught by the lookup below.
        Preconditions.checkNotNull(xRayPlaybackMode, "xrayPlaybackMode");
        Preconditions.checkNotNull(xRayDeviceClass, "xRayDeviceClass");
        Preconditions.checkNotNull(playbackResourceConfig, "playbackResourceConfig");

        // Set before buildQueryStringParams runs at the end, since that method reads these fields
        // rather than asking the config again.
        mShouldAppendManufacturerInfo = playbackResourceConfig.shouldAppendManufacturerInfo();
        mShouldAppendModelInfo = playbackResourceConfig.shouldAppendModelInfo();
        mShouldAppendChipsetInfo = playbackResourceConfig.shouldAppendChipsetInfo();
        mShouldAppendOSVersionInfo = playbackResourceConfig.shouldAppendOSVersionInfo();
        mIsVideoFrameRateOverrideSupported = isVideoFrameRateOverrideSupported;

        final Set<Resource> desiredResourceSet;
        // Live with linear restriction enabled bypasses the map; every other case uses the map,
        // and a VideoMaterialType other than the four mapped ones throws NullPointerException with
        // "Unsupported VideoMaterialType".
        if (VideoMaterialType.LiveStreaming.equals(videoMaterialType) && playbackResourceConfig.isLiveLinearRestrictionEnabled()) {
            desiredResourceSet = LIVE_RESOURCES_WITH_LINEAR_RESTRICTION;
        } else {
            desiredResourceSet = Preconditions.checkNotNull(URL_RESOURCE_MAPPING.get(videoMaterialType), "Unsupported VideoMaterialType");
        }

        // For live, extras go on top of whichever live set was chosen; for example, with linear
        // restriction on, the Sye player enabled and VDSM settings off, the result is
        // DevicePlaybackConfiguration, LiveSchedule, SubtitlePresets, XRayMetadata,
        // LinearRestrictions and SyeUrlsV2.
        if (VideoMaterialType.LiveStreaming.equals(videoMaterialType)) {
            final ImmutableSet.Builder<Resource> resourceSetBuilder = ImmutableSet.builder();
            resourceSetBuilder.addAll(desiredResourceSet);
            // The same SyeConfig check also gates the ad tracking parameters in
            // buildQueryStringParams, so SyeUrlsV2 and those parameters appear together.
            if (SyeConfig.getInstance().isPlayerEnabled()) {
                resourceSetBuilder.add(Resource.SyeUrlsV2);
            }
            if (playbackResourceConfig.shouldRequestPlaybackSettingsInVDSM()) {
                resourceSetBuilder.add(Resource.PlaybackSettings);
            }
            mResourceSet = resourceSetBuilder.build();

        } else {
            // Non-live types use the shared static immutable set directly, with nothing copied.
            mResourceSet = desiredResourceSet;
        }
        // Runs last because it reads the flags assigned above.
        mQueryStringMap = buildQueryStringParams(videoMaterialType, xRayPlaybackMode, xRayDeviceClass, xrayToken, isHdSupported, isUhdSupported,
                                                    codecOverrides, supportedHdrFormats, playbackResourceConfig);
    }

    @Override
    public boolean hasPostBodyParams() {
        // Parameters travel only in the query string; getPostBodyParams returns an empty map to
        // match.
        return false;
    }

    @Override
    public boolean hasQueryStringParams() {
        return true;
    }

    @Nonnull
    @Override
    public Map<String, String> getPostBodyParams() {
        return Collections.emptyMap();
    }

    @Nonnull
    @Override
    public Map<String, String> getQueryStringParams() {
        // The stored map is an ImmutableMap, so callers cannot change it.
        return mQueryStringMap;
    }

    @Nonnull
    @Override
    public Set<Resource> getDesiredResourcesSet() {
        return mResourceSet;
    }

    /**
     * Creates a Query String Parameter map for the playback resources service request
     *
     * @return the query string parameters map
     */
    private Map<String, String> buildQueryStringParams(@Nonnull final VideoMaterialType videoMaterialType,
                                                      @Nonnull final XRayPlaybackMode xrayPlaybackMode,
                                                      @Nonnull final XRayDeviceClass xrayDeviceClass,
                                                      @Nonnull final XRayToken xrayToken,
                                                      final boolean supportsHd,
                                                      final boolean supportsUhd,
                                                      @Nonnull final String codecOverrides,
                                                      @Nonnull final String supportedHdrFormats,
                                                      PlaybackResourceConfig config) {
        // ImmutableMap.Builder rejects null values with NullPointerException and fails at build on
        // duplicate keys, so each key below is put at most once, guarded by non-overlapping
        // conditions.
        final ImmutableMap.Builder<String, String> queryStringParams = ImmutableMap.builder();

        // These three fixed values are sent on every request, whatever the material type.
        queryStringParams.put("consumeRights",
                "False");
        queryStringParams.put("titleDecorationScheme",
                "primary-content-gti");
        queryStringParams.put("subtitleFormat",
                "TTMLv2");

        // xRay params (only needed for non-external material (features, trailers, live))
        if (videoMaterialType != VideoMaterialType.External) {
            // Sent for Feature, Trailer and LiveStreaming, that is, every type except External.
            queryStringParams.put("xrayToken",
                    xrayToken.getValue());
            queryStringParams.put("xrayPlaybackMode",
                    xrayPlaybackMode.getValue());
            queryStringParams.put("xrayDeviceClass",
                    xrayDeviceClass.getValue());
        }

        // live params
        if (videoMaterialType == VideoMaterialType.LiveStreaming) {
            final Optional<String> configToken = config.getLiveScheduleConfigToken();
            // The weak check only reports a missing token and carries on; with no token, every
            // live parameter below is skipped, not just the token itself.
            Preconditions2.checkStateWeakly(configToken.isPresent(),
                    "Attempting to stream live with no configured liveScheduleConfigToken. We will fail to acquire the channel schedule");

            if (configToken.isPresent()) {
                queryStringParams.put("liveScheduleConfigToken",
                        configToken.get());

                // Config offsets in minutes are sent as decimal strings, so an offset of 30
                // becomes "30"; they are added whenever the token exists, even if
                // LinearRestrictions is not in the resource set.
                queryStringParams.put("linearRestrictionStart",
                        String.valueOf(config.getLinearRestrictionStartOffsetMinutes()));
                queryStringParams.put("linearRestrictionEnd",
                        String.valueOf(config.getLinearRestrictionEndOffsetMinutes()));
                // liveManifestType is always sent with a token; the dynamic ad inserted variant
                // below is added alongside it, not instead of it.
                queryStringParams.put("liveManifestType",
                        config.getLiveManifestCapabilities());

                if (config.shouldUseDynamicAdInsertedLiveManifestCapabilities()) {
                    queryStringParams.put("daiLiveManifestType",
                        config.getDynamicAdInsertedLiveManifestCapabilities());
                }
            }
        }

        // new video codec override
        DLog.devf("VIDEO_CODEC_OVERRIDE: supported codec overrides %s", codecOverrides);
        // Always sent; the value is the holder's comma-joined codec list, or "H264" when no
        // evaluator was set.
        queryStringParams.put("deviceVideoCodecOverride",
                codecOverrides);

        // new hdr mode override
        DLog.devf("HdrMode: supported hdr modes %s", supportedHdrFormats);
        // Always sent; the holder gives the joined form of HdrFormat.None when HDR is unsupported
        // or no evaluator exists.
        queryStringParams.put("deviceHdrFormatsOverride",
                supportedHdrFormats);

        // video quality override
        if (supportsUhd) {
            // UHD takes priority: with both flags true only UHD is sent, and with neither flag the
            // key is left out.
            DLog.devf("Adding UHD VIDEO_QUALITY_OVERRIDE");
            queryStringParams.put("deviceVideoQualityOverride",
                    PlaybackResourceServiceConstants.VideoQuality.UHD.toString());
        } else if (supportsHd) {
            DLog.devf("Adding HD VIDEO_QUALITY_OVERRIDE");
            queryStringParams.put("deviceVideoQualityOverride",
                    PlaybackResourceServiceConstants.VideoQuality.HD.toString());
        }

        // video frame rate override
        if (mIsVideoFrameRateOverrideSupported) {
            // The field is true only when the holder's global flag is on and the device supports
            // UHD, HDR or HD.
            DLog.devf("Adding HFR VIDEO_FRAME_RATE_OVERRIDE");
            queryStringParams.put("deviceFrameRateOverride",
                    PlaybackResourceServiceConstants.VideoFrameRate.High.toString());
        }

        //device protocol override
        DLog.devf("ClientResourcesAndParams: Adding https DEVICE_PROTOCOL_OVERRIDE");
        // Always sent with the fixed value "Https".
        queryStringParams.put("deviceProtocolOverride",
                "Https");

        //device manufacturer and model
        if (mShouldAppendManufacturerInfo) {
            // These values come from android.os.Build for the running device, each gated by its
            // own config flag copied at construction.
            queryStringParams.put("manufacturer",
                Build.MANUFACTURER);
        }
        if (mShouldAppendModelInfo) {
            queryStringParams.put("deviceModel",
                Build.MODEL);
        }
        // device chipset
        if (mShouldAppendChipsetInfo) {
            queryStringParams.put("deviceChipset",
                Build.BOARD);
        }

        // device Operating system version
        if (mShouldAppendOSVersionInfo) {
            // Sends Build.FINGERPRINT, the full build fingerprint string, under the
            // operatingSystemVersion key.
            queryStringParams.put("operatingSystemVersion",
                Build.FINGERPRINT);
        }

        //sye params
        if (VideoMaterialType.LiveStreaming.equals(videoMaterialType) && SyeConfig.getInstance().isPlayerEnabled()) {
            // Reached only for live with the Sye player enabled; this call waits on the ads latch,
            // so such construction also waits for adsInitialize.
            final AdvertisingIdCollector.AdvertisingInfo advInfo = ClientResourcesExternalParamHolder.getAdvertisingInfo();

            final boolean optOut = advInfo.isOptOut();
            // Sent in this branch as "true" or "false" regardless of the user's choice.
            queryStringParams.put("optOutAdTracking", Boolean.toString(optOut));

            // The advertising ID is only sent when the user has not opted out of ad tracking
            if (!optOut) {
                // A null ad ID is turned into an empty string, since the map builder would reject
                // a null value.
                queryStringParams.put("advertisingID", Strings.nullToEmpty(advInfo.getAdId()));
            }
        }

        // Builds the immutable map; a duplicate key would make this throw
        // IllegalArgumentException.
        return queryStringParams.build();
    }

    /**
     * Holds externally initialized parameters that are read by ClientResourcesAndParams
     * when it is constructed
     */
    public static class ClientResourcesExternalParamHolder {
        /**
         * Written by initialize; getters treat null as "no evaluator" and fall back to defaults.
         */
        private static PlaybackSupportEvaluator mPlaybackSupportEvaluator;
        private static XRayDeviceClass mXRayDeviceClass;
        private static XRayToken sXrayToken;
        private static AdvertisingIdCollector mAdsIdCollector;
        /**
         * Joins list elements with commas and writes null elements as empty, so a list of value A
         * and null becomes "A,".
         */
        private static final Joiner mJoiner = Joiner.on(",").useForNull("");
        private static final String AVC_OVERRIDE = "H264";
        private static boolean mIsVideoFrameRateOverrideEnabled;
        /**
         * Opened once by initialize and awaited by every main getter, so reads block until then;
         * later initialize calls overwrite the fields while the latch stays open.
         */
        private static final CountDownLatch mInitializationLatch = new CountDownLatch(1);
        /**
         * Separate from the main latch so ad setup can happen independently; only
         * getAdvertisingInfo waits on it.
         */
        private static final CountDownLatch mAdsInitializationLatch = new CountDownLatch(1);
        /**
         * Handed unchanged to the collector's get call together with false.
         */
        private static long mAdsIdCollectorTimeoutMillis;

        public static void initialize(@Nonnull final PlaybackSupportEvaluator playbackSupportEvaluator,
                                      @Nonnull final XRayDeviceClass deviceClass,
                                      @Nonnull final XRayToken xrayToken,
                                      final boolean isVideoFrameRateOverrideEnabled) {
            mPlaybackSupportEvaluator = Preconditions.checkNotNull(playbackSupportEvaluator, "playbackSupportEvaluator");
            mXRayDeviceClass = Preconditions.checkNotNull(deviceClass, "deviceClass");
            sXrayToken = Preconditions.checkNotNull(xrayToken, "xrayToken");
            mIsVideoFrameRateOverrideEnabled = isVideoFrameRateOverrideEnabled;
            // The fields are written before countDown, and CountDownLatch makes those writes
            // visible to any thread whose await returns afterwards.
            mInitializationLatch.countDown();
        }

        public static void adsInitialize(@Nonnull final AdvertisingIdCollector adsIdCollector,
                                         final long adsTimeout) {
            mAdsIdCollector = adsIdCollector;
            mAdsIdCollectorTimeoutMillis = adsTimeout;
            // Opens the ads latch once; a later call replaces the collector and timeout but has no
            // further effect on the latch.
            mAdsInitializationLatch.countDown();
        }

        private static boolean deviceSupportsHd() {
            waitOnInitialization();
            // Returns false when no evaluator was set instead of throwing.
            return mPlaybackSupportEvaluator != null && mPlaybackSupportEvaluator.isHdSupported(null);
        }

        private static boolean deviceSupportsUhd() {
            waitOnInitialization();
            return mPlaybackSupportEvaluator != null && mPlaybackSupportEvaluator.isUhdSupported(null);
        }

        @Nonnull
        private static XRayDeviceClass getXRayDeviceClass() {
            waitOnInitialization();
            return mXRayDeviceClass;
        }

        @Nonnull
        private static XRayToken getXrayToken() {
            waitOnInitialization();
            return sXrayToken;
        }

        /** Asks the Evaluator if the current device supports video frame rate override.
         * Requires the global setting to be enabled and the device to support UHD, HDR or HD.
         */
        private static boolean isVideoFrameRateOverrideSupported() {
            // Short-circuiting means the evaluator is queried only when the global flag is on and
            // an evaluator exists; UHD is asked first, then HDR, then HD.
            waitOnInitialization();
            /*
             * We check first with global config and then with the evaluator
             */
            return ((mIsVideoFrameRateOverrideEnabled && mPlaybackSupportEvaluator != null
                    && (mPlaybackSupportEvaluator.isUhdSupported(null)
                    || mPlaybackSupportEvaluator.isHdrSupported(null)
                    || mPlaybackSupportEvaluator.isHdSupported(null))));
        }

        /**
         * If the playback support evaluator is not initialized, default to the H264 override
         */
        @Nonnull
        private static String getCodecOverrides() {
            waitOnInitialization();
            // With an evaluator, its codec override list is comma-joined through mJoiner.
            return mPlaybackSupportEvaluator == null ? AVC_OVERRIDE
                    : mJoiner.join(mPlaybackSupportEvaluator.getDeviceVideoCodecOverride(null));
        }

        @Nonnull
        private static String getSupportedHdrFormats() {
            waitOnInitialization();
            final ImmutableList<PlaybackResourceServiceConstants.HdrFormat> hdrFormats;
            // HDR formats are requested only when the evaluator reports HDR support; otherwise the
            // single None value is joined, giving just its string form.
            if (mPlaybackSupportEvaluator != null && mPlaybackSupportEvaluator.isHdrSupported(null)) {
                hdrFormats = mPlaybackSupportEvaluator.getSupportedHdrFormats(null);
            } else {
                hdrFormats = ImmutableList.of(PlaybackResourceServiceConstants.HdrFormat.None);
            }
            return mJoiner.join(hdrFormats);
        }

        private static void waitOnInitialization() {
            // Shared by every getter that reads initialize's state.
            waitOnLatch(mInitializationLatch,
                    "ClientResourcesExternalParamHolder, interrupted waiting for initialization latch %s");
        }

        @Nonnull
        private static AdvertisingIdCollector.AdvertisingInfo getAdvertisingInfo() {
            waitOnLatch(mAdsInitializationLatch,
                    "ClientResourcesExternalParamHolder, interrupted waiting for ads initialization latch %s");
            // The collector is null here only if the wait was interrupted before adsInitialize ran.
            return (mAdsIdCollector == null ? new NoopAdvertisingIdCollector() : mAdsIdCollector)
                    .get(mAdsIdCollectorTimeoutMillis, false);
        }

        /**
         * An interrupt ends the wait with a warning, and callers continue with whatever state is
         * already set. The thread's interrupt status is restored after the warning is logged.
         */
        private static void waitOnLatch(final CountDownLatch latch, final String interruptedMessage) {
            try {
                // Returns at once when the latch is already at zero, so only calls made before
                // initialization actually block.
                latch.await();
            } catch (final InterruptedException e) {
                DLog.warnf(interruptedMessage, e);
                // Restoring the flag means any later wait on a still-closed latch from this thread
                // also ends at once with another warning.
                Thread.currentThread().interrupt();
            }
        }
    }
}

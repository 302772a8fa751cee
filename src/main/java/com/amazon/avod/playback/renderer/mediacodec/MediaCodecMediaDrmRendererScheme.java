/*
 * Decides whether MediaCodec playback protected by MediaDrm can run on this device, and then
 * supplies the DRM session, capability detector and renderers for it. isAvailable picks a DRM
 * scheme when none was given and checks the AAC and AVC decoders and DRM sanity. When automatic
 * scheme resolution is on, it also grades the device into a playback profile from HDCP level and
 * HEVC, HDR and UHD support. initialize must run before getDrmFramework, getCapabilityDetector or
 * createRenderer, because they hand out the session and detector it builds, and every renderer
 * shares that one session and detector.
 */
package com.amazon.avod.playback.renderer.mediacodec;

import android.content.Context;
import android.media.MediaDrm;

import com.amazon.avod.media.drm.MediaDrmSanityEvaluator;
import com.amazon.avod.media.drm.MediaDrmSession;
import com.amazon.avod.media.framework.MediaSystemSharedContext;
import com.amazon.avod.media.framework.config.profiles.ThirdPartyProfileName;
import com.amazon.avod.media.framework.libraries.LoadableNativeLibrary;
import com.amazon.avod.media.framework.libraries.PlaybackNativeLibrariesLoader;
import com.amazon.avod.media.framework.platform.FileSystem;
import com.amazon.avod.media.framework.profiling.MediaProfiler;
import com.amazon.avod.media.playback.MediaDefaultConfiguration;
import com.amazon.avod.media.playback.support.AvailabilityCode;
import com.amazon.avod.media.playback.support.AvailabilityStatus;
import com.amazon.avod.media.playback.support.DeviceCapabilityDetector;
import com.amazon.avod.media.playback.support.DisplayModeAndToneMappingEvaluator;
import com.amazon.avod.media.playback.support.DrmFramework;
import com.amazon.avod.media.playback.support.MediaCodecDeviceCapabilityDetector;
import com.amazon.avod.media.playback.support.RendererScheme;
import com.amazon.avod.media.playback.support.RendererSchemeOverrides;
import com.amazon.avod.media.playback.support.RendererSchemeResolverConfig;
import com.amazon.avod.media.playback.support.VideoRenderer;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Implements {@link RendererScheme} for default MediaCodec based rendering using MediaDrm.
 */
public class MediaCodecMediaDrmRendererScheme implements RendererScheme {
    private static final RendererSchemeType mRendererSchemeType = RendererSchemeType.MEDIACODEC_MEDIADRM;

    /**
     * No native libraries are needed, so getNativeLibraries always returns this empty, immutable
     * set.
     */
    private final Set<LoadableNativeLibrary> mNativeLibraries = Collections.emptySet();

    /** Framework creates at initialization, shared with all MediaCodecRenderer instances. */
    private MediaDrmSession mDrmFramework;
    /**
     * Built in initialize on top of mDrmFramework; null until then.
     */
    private MediaCodecDeviceCapabilityDetector mCapabilityDetector;
    /**
     * Status from the most recent isAvailable call; getAvailabilityStatus refuses to run while it
     * is null.
     */
    private AvailabilityStatus mAvailabilityStatus;
    /** Shared context passed to each created renderer. */
    private MediaSystemSharedContext mContext;

    /** Given to the constructor, or resolved in isAvailable(). */
    private DrmScheme mSupportedDrmScheme;
    private final MediaDefaultConfiguration mMediaConfig;
    private final RendererSchemeResolverConfig mRendererSchemeResolverConfig;

    /**
     * A null drmScheme leaves the choice to isAvailable; the two configs are required and checked
     * here, so a missing one fails at construction rather than later.
     */
    public MediaCodecMediaDrmRendererScheme(@Nullable final DrmScheme drmScheme,
            @Nonnull final MediaDefaultConfiguration mediaConfig,
            @Nonnull final RendererSchemeResolverConfig rendererSchemeResolverConfig) {
        mSupportedDrmScheme = drmScheme;
        mMediaConfig = Preconditions.checkNotNull(mediaConfig, "mediaConfig");
        mRendererSchemeResolverConfig = Preconditions.checkNotNull(rendererSchemeResolverConfig, "rendererSchemeResolverConfig");
    }

    public MediaCodecMediaDrmRendererScheme() {
        // Uses the shared configuration singletons and leaves the DRM scheme to be chosen in
        // isAvailable.
        this(null, MediaDefaultConfiguration.getInstance(), RendererSchemeResolverConfig.getInstance());
    }

    @Override
    @Nonnull
    public AvailabilityStatus isAvailable(@Nonnull final Context context) {
        // Resolved only once, so after the first call the chosen scheme stays even if config
        // changes; with auto resolution on Widevine is always chosen, otherwise the Widevine flag
        // picks Widevine or PlayReady.
        if (mSupportedDrmScheme == null) {
            if (mRendererSchemeResolverConfig.isAutoSchemeResolutionEnabled()) {
                mSupportedDrmScheme = DrmScheme.WIDEVINE;
            } else {
                mSupportedDrmScheme = mMediaConfig.isWidevineEnabled() ? DrmScheme.WIDEVINE : DrmScheme.PLAYREADY;
            }
        }
        // Each call reruns the full codec and DRM checks and overwrites the cached status.
        mAvailabilityStatus = isAvailableForDrmScheme(mSupportedDrmScheme, context);
        return mAvailabilityStatus;
    }

    @Override
    public void initialize(@Nonnull final MediaSystemSharedContext context,
                           @Nonnull final MediaProfiler profiler,
                           @Nonnull final FileSystem fileSystem,
                           @Nonnull final PlaybackNativeLibrariesLoader nativeLibrariesLoader,
                           @Nonnull final RendererSchemeOverrides overrides) {
        // Kept for createRenderer, which passes it to every renderer.
        mContext = Preconditions.checkNotNull(context, "context");

        // Only force Widevine for this scheme
        mDrmFramework = new MediaDrmSession(
                overrides.getForceWidevine() & !overrides.getForceMediaCodecSwPlayReady());
        // The & above evaluates both overrides and forces Widevine only when force-Widevine is set
        // and software PlayReady is not, e.g. true and false gives true, true and true gives
        // false; the session is created and preloaded before the detector, which takes it as an
        // argument.
        mDrmFramework.preLoadMediaDrm();

        mCapabilityDetector = new MediaCodecDeviceCapabilityDetector(context, mDrmFramework);
    }

    @Override
    @Nonnull
    public Set<LoadableNativeLibrary> getNativeLibraries() {
        return mNativeLibraries;
    }

    @Override
    @Nonnull
    public DrmFramework getDrmFramework() {
        // Null until initialize has run.
        return mDrmFramework;
    }

    @Override
    @Nonnull
    public DeviceCapabilityDetector getCapabilityDetector() {
        return mCapabilityDetector;
    }

    @Override
    @Nonnull
    public VideoRenderer createRenderer() {
        // Each call makes a new renderer, but all of them share the context, session and detector
        // set in initialize.
        return new MediaCodecRenderer(mContext, mDrmFramework, mCapabilityDetector);
    }

    @Override
    @Nonnull
    public RendererSchemeType getSchemeType() {
        return mRendererSchemeType;
    }

    @Override
    @Nonnull
    public AvailabilityStatus getAvailabilityStatus() {
        // Returns the status cached by isAvailable without repeating its checks.
        Preconditions.checkState(mAvailabilityStatus != null, "Must call isAvailable() before calling getAvailabilityStatus()");
        return mAvailabilityStatus;
    }

    @Override
    public void notifyReset() {
        //not needed for media codec renderer.
    }

    @Nonnull
    private AvailabilityStatus isAvailableForDrmScheme(@Nonnull final DrmScheme drmScheme, @Nonnull final Context context) {
        // Checks run in order and the first failure is returned, so a device with no AAC decoder
        // reports the audio code even if AVC or DRM would also fail.
        Preconditions.checkNotNull(drmScheme, "drmScheme");

        // 1) Check that AAC decoder exists
        if (!MediaCodecSanityEvaluator.evaluateDecoderSanity("audio/mp4a-latm", false, false, context)) {
            DLog.warnf("AAC decoder not supported by MediaCodec!");
            return new AvailabilityStatus(AvailabilityCode.AUDIO_CODEC_UNSUPPORTED);
        }

        // 2) Check that AVC decoder exists
        if (!MediaCodecSanityEvaluator.evaluateDecoderSanity("video/avc", true, true, context)) {
            DLog.warnf("AVC decoder not supported by MediaCodec!");
            return new AvailabilityStatus(AvailabilityCode.VIDEO_AVC_CODEC_UNSUPPORTED);
        }

        // 3) Check MediaDrm sanity
        final AvailabilityStatus drmSanity = MediaDrmSanityEvaluator.evaluateDrmSanity(drmScheme, context);
        if (!drmSanity.isAvailable()) {
            return drmSanity;
        }

        // Without auto resolution, the DRM sanity status is returned unchanged and no profile is
        // graded.
        if (mRendererSchemeResolverConfig.isAutoSchemeResolutionEnabled()) {
            return getProfiledAvailabilityStatus(context, drmSanity.getMaxHdcpLevel());
        } else {
            return drmSanity;
        }
    }

    @Nonnull
    private AvailabilityStatus getProfiledAvailabilityStatus(@Nonnull final Context context, final int hdcpLevel) {
        // 4) Check HDCP level
        if (hdcpLevel < MediaDrm.HDCP_V1) {
            DLog.warnf("MediaDrm HDCP level: %s not sufficient for HD playback!", hdcpLevel);
            return new AvailabilityStatus(AvailabilityCode.HDCP_INSUFFICIENT_SECURITY_LEVEL);
        } else {
            // 5) Check H265/HEVC decoder support
            boolean isH265DecoderAvailable = MediaCodecSanityEvaluator.evaluateDecoderSanity("video/hevc", true, true, context);

            // 6) Establish HDR support
            boolean isHdrSupported = false;
            if (mRendererSchemeResolverConfig.isDisplayToneMappingEvaluationEnabled()) {
                // HDR needs HDCP 2.2 or higher and at least one HDR format reported for the
                // display.
                isHdrSupported = hdcpLevel >= MediaDrm.HDCP_V2_2
                        && !DisplayModeAndToneMappingEvaluator.getSupportedHdrFormats(context).isEmpty();
            } else {
                DLog.warnf("Display tone mapping evaluation is disabled by config, HDR = None.");
            }

            // 7) Establish UHD capability
            boolean isUhdCapable = false;
            if (mRendererSchemeResolverConfig.isDisplayResolutionEvaluationEnabled()) {
                // UHD needs a UHD display, a UHD-capable decoder and HDCP 2.2 or higher; the &&
                // stops at the first false.
                isUhdCapable = DisplayModeAndToneMappingEvaluator.isDisplayUhdCapable(context)
                        && DisplayModeAndToneMappingEvaluator.isDecoderUhdCapable()
                        && hdcpLevel >= MediaDrm.HDCP_V2_2;
            } else {
                DLog.warnf("Display resolution evaluation is disabled by config, UHD = false.");
            }

            // Each step upgrades only if the step before it held: HEVC without HDR gives HD_HEVC,
            // HEVC with HDR but no UHD gives HDR, and UHD without HEVC stays HD.
            ThirdPartyProfileName profile = ThirdPartyProfileName.HD;
            if (isH265DecoderAvailable) {
                profile = ThirdPartyProfileName.HD_HEVC;
                if (isHdrSupported) {
                    profile = ThirdPartyProfileName.HDR;
                    if (isUhdCapable) {
                        profile = ThirdPartyProfileName.UHD_HDR;
                    }
                }
            }
            // The status carries the graded profile together with the measured HDCP level.
            return new AvailabilityStatus(AvailabilityCode.AVAILABLE, profile, hdcpLevel, true);
        }
    }

}

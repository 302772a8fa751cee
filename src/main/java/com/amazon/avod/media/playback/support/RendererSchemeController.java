package com.amazon.avod.media.playback.support;

import com.amazon.avod.media.framework.MediaSystemSharedContext;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.framework.libraries.PlaybackNativeLibrariesLoader;
import com.amazon.avod.media.framework.platform.AndroidPlatform;
import com.amazon.avod.media.playback.MediaDefaultConfiguration;
import com.amazon.avod.media.profiling.PerfTracerMediaProfiler;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.avod.playback.renderer.mediacodec.MediaCodecMediaDrmRendererScheme;
import com.amazon.avod.pmet.PlaybackPmetMetricReporter;
import com.amazon.avod.util.DLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds the renderer schemes of the media system and answers which one plays a given scheme type
 * and DRM scheme. A scheme is built, checked for availability (the result is reported) and
 * initialized the first time it is asked for, then kept.
 *
 * <p>Schemes resolved while auto scheme resolution is on run as a canary: the first playback
 * failure under them drops them, and from then on schemes are resolved with the configured DRM
 * scheme instead.
 */
@Singleton
public class RendererSchemeController {
    private final MediaSystemSharedContext mSharedContext = new MediaSystemSharedContext();
    private final MediaDefaultConfiguration mMediaConfig = MediaDefaultConfiguration.getInstance();
    private final RendererSchemeResolverConfig mResolverConfig = RendererSchemeResolverConfig.getInstance();

    private final Object mMutex = new Object();
    /** Keyed by the scheme type and the DRM scheme asked for (null for the device's default). */
    @GuardedBy("mMutex")
    private final Map<List<Object>, RendererScheme> mRendererSchemes = new HashMap<>();
    @GuardedBy("mMutex")
    private boolean mHasAutoEvaluatedScheme = false;
    @GuardedBy("mMutex")
    private boolean mHasAutoEvalCanaryFailed = false;

    @Inject
    public RendererSchemeController() {
    }

    /**
     * @param rendererSchemeType the scheme type to play with, or null for the first type the
     *                           device can play (the first type where none can).
     * @param drmScheme the DRM scheme the content needs, or null for the scheme's own choice.
     */
    @Nonnull
    public RendererScheme getRendererScheme(@Nullable final RendererSchemeType rendererSchemeType,
            @Nullable final DrmScheme drmScheme) {
        synchronized (mMutex) {
            if (rendererSchemeType != null) {
                return getOrCreateRendererScheme(rendererSchemeType, drmScheme);
            }
            RendererScheme defaultScheme = null;
            for (final RendererSchemeType type : RendererSchemeType.values()) {
                final RendererScheme scheme = getOrCreateRendererScheme(type, drmScheme);
                if (scheme.getAvailabilityStatus().isAvailable()) {
                    return scheme;
                }
                if (defaultScheme == null) {
                    defaultScheme = scheme;
                }
            }
            return defaultScheme;
        }
    }

    /**
     * Tells the controller that playback failed.
     *
     * @return true where the failure ends the auto evaluation canary, so the player restarts with
     *         schemes resolved without it; false where the failure is the playback's own.
     */
    public boolean notifyAutoEvalCanaryPlaybackFailureEvent(@Nonnull final MediaException exception) {
        synchronized (mMutex) {
            if (!mHasAutoEvaluatedScheme || mHasAutoEvalCanaryFailed) {
                return false;
            }
            DLog.warnf("Auto evaluated renderer scheme failed playback: %s", exception);
            mHasAutoEvalCanaryFailed = true;
            mHasAutoEvaluatedScheme = false;
            mRendererSchemes.clear();
            return true;
        }
    }

    @GuardedBy("mMutex")
    @Nonnull
    private RendererScheme getOrCreateRendererScheme(@Nonnull final RendererSchemeType rendererSchemeType,
            @Nullable final DrmScheme drmScheme) {
        final List<Object> key = Arrays.<Object>asList(rendererSchemeType, drmScheme);
        RendererScheme rendererScheme = mRendererSchemes.get(key);
        if (rendererScheme != null) {
            return rendererScheme;
        }
        final boolean isAutoEvaluated = mResolverConfig.isAutoSchemeResolutionEnabled() && !mHasAutoEvalCanaryFailed;
        final DrmScheme schemeDrm = drmScheme != null || isAutoEvaluated
                ? drmScheme
                : mMediaConfig.isWidevineEnabled() ? DrmScheme.WIDEVINE : DrmScheme.PLAYREADY;
        switch (rendererSchemeType) {
            case MEDIACODEC_MEDIADRM:
                rendererScheme = new MediaCodecMediaDrmRendererScheme(schemeDrm, mMediaConfig, mResolverConfig);
                break;
            default:
                throw new IllegalArgumentException("Unknown renderer scheme type: " + rendererSchemeType);
        }
        final AvailabilityStatus availabilityStatus = rendererScheme.isAvailable(mSharedContext.getAppContext());
        PlaybackPmetMetricReporter.getInstance()
                .reportRendererSchemeAvailabilityStatus(rendererSchemeType.name(), availabilityStatus);
        rendererScheme.initialize(mSharedContext, new PerfTracerMediaProfiler(), new AndroidPlatform(),
                new PlaybackNativeLibrariesLoader(mSharedContext),
                new RendererSchemeOverrides(schemeDrm == DrmScheme.WIDEVINE, false));
        mHasAutoEvaluatedScheme |= isAutoEvaluated;
        mRendererSchemes.put(key, rendererScheme);
        return rendererScheme;
    }
}

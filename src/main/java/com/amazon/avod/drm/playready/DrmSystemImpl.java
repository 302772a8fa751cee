/*
 * Routes each playback lifecycle call to the DRM session of the renderer scheme that the
 * controller picks for a scheme-type and DRM-scheme pair. preparePlayback marks the session held
 * by disabling its client calls, and shutdownPlayback re-enables them. isPlaybackActive reads
 * disabled calls as an active playback, and reset and shutdownDrmSession ask the session to shut
 * down, only logging a refusal. Every lookup goes through getDrmSession, so a scheme whose DRM
 * framework is not a DrmSession makes each call a no-op.
 */
package com.amazon.avod.drm.playready;

import com.amazon.avod.drm.BaseDrmSystem;
import com.amazon.avod.drm.widevine.WidevineLicensingService;
import com.amazon.avod.media.drm.DrmSession;
import com.amazon.avod.media.framework.profiling.MediaProfiler;
import com.amazon.avod.media.playback.reporting.EventReporterFactory;
import com.amazon.avod.media.playback.support.ConsumptionType;
import com.amazon.avod.media.playback.support.DrmFramework;
import com.amazon.avod.media.playback.support.RendererSchemeController;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The DRM system over the renderer schemes' DRM sessions: a playback holds a session from its
 * start (the session then refuses other licensing calls) until its end, and the system closes the
 * sessions once their playbacks have ended.
 */
@Singleton
public class DrmSystemImpl implements BaseDrmSystem {
    /**
     * The only source of sessions: each call resolves the renderer scheme again rather than
     * keeping a session between calls.
     */
    private final RendererSchemeController mRendererSchemeController;
    private final MediaProfiler mMediaProfiler;

    /**
     * The event reporter factory, the executor and both licensing services are null-checked but
     * not kept; only the controller and the profiler are stored.
     */
    @Inject
    public DrmSystemImpl(@Nonnull final RendererSchemeController rendererSchemeController,
            @Nonnull final EventReporterFactory eventReporterFactory,
            @Nonnull final ExecutorService executorService,
            @Nonnull final PlayReadyLicensingService playReadyLicensingService,
            @Nonnull final WidevineLicensingService widevineLicensingService,
            @Nonnull final MediaProfiler mediaProfiler) {
        mRendererSchemeController = Preconditions.checkNotNull(rendererSchemeController, "rendererSchemeController");
        Preconditions.checkNotNull(eventReporterFactory, "eventReporterFactory");
        Preconditions.checkNotNull(executorService, "executorService");
        Preconditions.checkNotNull(playReadyLicensingService, "playReadyLicensingService");
        Preconditions.checkNotNull(widevineLicensingService, "widevineLicensingService");
        mMediaProfiler = Preconditions.checkNotNull(mediaProfiler, "mediaProfiler");
    }

    /**
     * Closes the session of the device's default renderer scheme where no playback holds it.
     */
    @Override
    public void reset() {
        // Nulls for both arguments leave the choice of scheme to the controller. A refused
        // shutdown is only warned about, and client calls are not re-enabled here, so a held
        // session stays open.
        final DrmSession drmSession = getDrmSession(null, null);
        if (drmSession != null && !drmSession.shutdownSession()) {
            DLog.warnf("DRM session not reset: a playback still holds it");
        }
    }

    /**
     * @return true while a playback holds the session of the device's default renderer scheme.
     */
    @Override
    public boolean isPlaybackActive() {
        final DrmSession drmSession = getDrmSession(null, null);
        // A missing session counts as no active playback, because disabled client calls are the
        // only sign of a hold that this class reads.
        return drmSession != null && !drmSession.areDrmClientCallsEnabled();
    }

    /**
     * Shuts down the session of one scheme pair; a pair without a DrmSession returns before
     * anything is timed.
     */
    @Override
    public void shutdownDrmSession(@Nonnull final DrmScheme drmScheme,
            @Nonnull final RendererSchemeType rendererSchemeType) {
        Preconditions.checkNotNull(drmScheme, "drmScheme");
        Preconditions.checkNotNull(rendererSchemeType, "rendererSchemeType");
        final DrmSession drmSession = getDrmSession(rendererSchemeType, drmScheme);
        if (drmSession == null) {
            return;
        }
        // Start and stop use the same profiler key and bracket only the shutdown call, so the
        // measure leaves out the scheme lookup.
        mMediaProfiler.start("shutdownDrmSession");
        final boolean isShutdown = drmSession.shutdownSession();
        mMediaProfiler.stop("shutdownDrmSession");
        // A refusal here is logged at ordinary level, unlike the warning in reset.
        if (!isShutdown) {
            DLog.logf("DRM session %s/%s left open: a playback still holds it", rendererSchemeType, drmScheme);
        }
    }

    /**
     * The title, header and consumption type are only checked and logged; the session is chosen by
     * the scheme pair alone. Disabling client calls is the hold that isPlaybackActive later
     * reports.
     */
    @Override
    public void preparePlayback(@Nonnull final String titleId, @Nonnull final String encodedEncryptionHeader,
            @Nonnull final ConsumptionType consumptionType, @Nonnull final DrmScheme drmScheme,
            @Nonnull final RendererSchemeType rendererSchemeType) {
        Preconditions.checkNotNull(titleId, "titleId");
        Preconditions.checkNotNull(encodedEncryptionHeader, "encodedEncryptionHeader");
        Preconditions.checkNotNull(consumptionType, "consumptionType");
        Preconditions.checkNotNull(drmScheme, "drmScheme");
        Preconditions.checkNotNull(rendererSchemeType, "rendererSchemeType");
        final DrmSession drmSession = getDrmSession(rendererSchemeType, drmScheme);
        if (drmSession == null) {
            return;
        }
        DLog.logf("Holding the DRM session for %s playback of %s", consumptionType, titleId);
        drmSession.disableDrmClientCalls();
    }

    /**
     * Mirrors preparePlayback for the same scheme pair: re-enabling client calls releases the hold
     * that preparePlayback took, so isPlaybackActive turns false again.
     */
    @Override
    public void shutdownPlayback(@Nonnull final String titleId, @Nonnull final String encodedEncryptionHeader,
            @Nonnull final ConsumptionType consumptionType, @Nonnull final DrmScheme drmScheme,
            @Nonnull final RendererSchemeType rendererSchemeType) {
        Preconditions.checkNotNull(titleId, "titleId");
        Preconditions.checkNotNull(encodedEncryptionHeader, "encodedEncryptionHeader");
        Preconditions.checkNotNull(consumptionType, "consumptionType");
        Preconditions.checkNotNull(drmScheme, "drmScheme");
        Preconditions.checkNotNull(rendererSchemeType, "rendererSchemeType");
        final DrmSession drmSession = getDrmSession(rendererSchemeType, drmScheme);
        if (drmSession == null) {
            return;
        }
        DLog.logf("Releasing the DRM session of %s playback of %s", consumptionType, titleId);
        drmSession.enableDrmClientCalls();
    }

    /**
     * @return the DRM session of the renderer scheme, or null where its DRM framework licenses
     *         nothing on the device.
     */
    @Nullable
    private DrmSession getDrmSession(@Nullable final RendererSchemeType rendererSchemeType,
            @Nullable final DrmScheme drmScheme) {
        // The result of getRendererScheme is used without a null check, so the controller must
        // return a scheme for every pair, nulls included, or this throws NullPointerException.
        final DrmFramework drmFramework =
                mRendererSchemeController.getRendererScheme(rendererSchemeType, drmScheme).getDrmFramework();
        // Any framework that is not a DrmSession gives null, which every caller treats as nothing
        // to do.
        return drmFramework instanceof DrmSession ? (DrmSession) drmFramework : null;
    }
}

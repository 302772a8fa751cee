package com.amazon.avod.playback.session.workflow.tasks;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.ContentSession;
import com.amazon.avod.media.contentcache.VideoCacheManager;
import com.amazon.avod.media.events.AloysiusConfig;
import com.amazon.avod.media.framework.error.LicenseError;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.reporting.aloysius.PlaybackMediaEventReporters;
import com.amazon.avod.media.playback.support.ConsumptionType;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.avod.playback.session.PlaybackSessionContext;
import com.amazon.avod.playback.session.PlaybackSessionResources;
import com.amazon.avod.pmet.WhisperCacheMetrics;
import com.amazon.avod.qos.metadata.QOSEventName;
import com.amazon.avod.util.DLog;
import com.google.common.eventbus.EventBus;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The task that shuts down the playback session and the components that belong to it.
 */
public class ShutdownPlaybackSessionTask extends BasicTeardownTask {

    public ShutdownPlaybackSessionTask(@Nonnull final EventBus eventBus,
                                       @Nonnull final ExceptionCallback exceptionCallback,
                                       @Nonnull final PlaybackSessionResources playbackSessionResources,
                                       @Nonnull final PlaybackSessionContext playbackSessionContext,
                                       final boolean doPreemptiveShutdown,
                                       @Nullable final MediaException terminationCause) {
        super(eventBus, exceptionCallback, playbackSessionResources, playbackSessionContext, doPreemptiveShutdown, terminationCause);
    }

    /**
     * {@inheritDoc}
     *
     * <p>Handles the termination cause, shuts down the data collector
     */
    @Override
    protected void executePreContentSessionTerminationTasks() throws MediaException {
        // The termination cause is handled before the data collector stops.
        handleTerminationCause();
        mPlaybackSessionResources.getDataCollector().shutdown();
    }

    /**
     * {@inheritDoc}
     *
     * <p>Shuts down the playback event transport, the media event reporters and the drm session, notifies the live
     * cache for live streams and releases the termination latch.
     */
    @Override
    protected void executePostContentSessionTerminationTasks() throws MediaException {

        // Order: transport, reporters, drm session, live cache, and the latch last, so waiters
        // resume only after all of these steps.
        mPlaybackSessionResources.getPlaybackEventTransport().shutdown();

        final PlaybackMediaEventReporters playbackMediaEventReporters;
        if (AloysiusConfig.getInstance().shouldUnifyMediaEventReporters()) {
            playbackMediaEventReporters = mPlaybackSessionResources.getMediaEventReporters();
        } else {
            playbackMediaEventReporters = mPlaybackSessionResources.getMediaEventReportersMain();
        }
        playbackMediaEventReporters.terminate();

        // Shut down the drm session
        if ((mPlaybackSessionContext.getDrmScheme() != null) && (mPlaybackSessionContext.getRendererSchemeType() != null)) {
            mPlaybackSessionResources.getDrmSystem().shutdownDrmSession(mPlaybackSessionContext.getDrmScheme(), mPlaybackSessionContext.getRendererSchemeType());
        }

        final VideoSpecification videoSpecification = mPlaybackSessionContext.getVideoSpec();
        if (videoSpecification != null && videoSpecification.isLiveStream()) {
            mPlaybackSessionResources.getCacheManager().getLiveCache().notifyPlaybackTerminated();
        }
        // This is the last step, so anyone waiting on the latch sees a finished teardown.
        mPlaybackSessionContext.getTerminationLatch().countDown();
    }

    /**
     * Method responsible for handling the playback session termination cause, if any. If the cause is classified as a
     * license failure, any locally cached content that matches is evicted. If the cause is a busy drm framework, the
     * drm system lock is force released.
     */
    private void handleTerminationCause() {
        // With no cause, nothing is reported, evicted or released.
        if (mTerminationCause == null) {
            return;
        }

        DLog.logf("Termination cause: %s", mTerminationCause);
        // Every cause is reported before it is classified.
        mPlaybackSessionResources.getPlaybackSessionFailureManager().notifyMediaException(mTerminationCause, mPlaybackSessionContext.getRendererSchemeType());

        // If the mTerminationCause is classified as a license failure, evict the record from cache since it is now clearly unusable
        if (mPlaybackSessionResources.getPlaybackConfig().getLicenseFailureErrorStrings()
                .contains(mTerminationCause.getErrorCode().getExternalCode().getName())) {
            // Eviction happens only when the configured license failure strings contain the
            // external code's name and a record exists for the spec.
            final VideoCacheManager cacheManager =  mPlaybackSessionResources.getCacheManager();
            final VideoSpecification videoSpecification = mPlaybackSessionContext.getVideoSpec();
            if (videoSpecification != null && cacheManager.queryFor(videoSpecification) != null) {
                DLog.warnf("Triggering eviction of cached content due to missing or expired key in license");
                cacheManager.evict(videoSpecification, WhisperCacheMetrics.CacheEviction.LICENSE_ERROR,
                        "Triggering eviction of cached content due to missing or expired key in license");
            }
        }

        // In case the termination cause was AIV_DRM_FRAMEWORK_BUSY, the drm system is busy.
        // Lets force release the lock
        if (mTerminationCause.getErrorCode().getExternalCode() == LicenseError.AIV_DRM_FRAMEWORK_BUSY.getExternalCode()) {
            // The two checks are independent, so one cause could trigger both eviction and lock
            // release.
            forceReleaseDrmSystemLock(
                    String.format(Locale.US, "Force released the drm lock because %s caused the session to terminate.",
                            mTerminationCause));
        }
    }

    private void forceReleaseDrmSystemLock(@Nonnull final String message) {
        // This does nothing unless busy recovery is enabled in the config.
        if (!mPlaybackSessionResources.getPlaybackConfig().isDrmSystemBusyRecoveryEnabled()) {
            return;
        }

        try {
            final VideoSpecification videoSpecification = mPlaybackSessionContext.getVideoSpec();
            final ContentSession contentSession = mPlaybackSessionContext.getContentSession();

            // Without both the spec and the session there is nothing to release.
            if (videoSpecification == null || contentSession == null) {
                return;
            }
            if (!contentSession.isActive()) {
                /*
                 * ContentSession is not active, hence pssh is not available.
                 * shutdownPlayback takes pssh as a mandatory argument, hence we will skip trying to release the
                 * playback lock.
                 */
                return;
            }
            final String pssh = contentSession.getEncodedEncryptionHeader();

            final DrmScheme drmScheme = mPlaybackSessionContext.getDrmScheme();
            final RendererSchemeType rendererScheme = mPlaybackSessionContext.getRendererSchemeType();

            if (pssh == null) {
                // If there is no pssh then we could not close the lock anyway
                return;
            }

            // The consumption type follows whether a download is set.
            final ConsumptionType consumptionType =
                    (mPlaybackSessionContext.getDownload() == null) ? ConsumptionType.Streaming : ConsumptionType.Download;

            mPlaybackSessionResources.getDrmSystem().shutdownPlayback(videoSpecification.getTitleId(), pssh, consumptionType, drmScheme, rendererScheme);
            DLog.warnf(message);
            mPlaybackSessionResources.getEventReporter().getPlaybackReporter().reportMetric(
                    QOSEventName.Information.toString(), "forceReleaseDrm", null, message, null);
        } catch (final ContentException e) {
            DLog.warnf("Failed to release the drm system lock because of %s.", e);
        }
    }
}

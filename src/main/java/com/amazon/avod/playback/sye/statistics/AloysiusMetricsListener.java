/*
 * Turns each metrics callback into a BitstreamEvent and posts it on the event dispatcher. The
 * event is built from the metrics, the current Sye domain, the second argument (the bitrate in
 * MetricsListener), the elapsed time and the resolution. Any exception thrown while building or
 * posting the event is logged and dropped, so it never reaches the caller.
 */
package com.amazon.avod.playback.sye.statistics;

import com.amazon.avod.media.VideoResolution;
import com.amazon.avod.media.framework.event.EventDispatcher;
import com.amazon.avod.playback.sye.SyeDomainVendingMachine;
import com.amazon.avod.playback.sye.events.BitstreamEvent;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.valvovik.sye.syeClient.ISyeMetrics;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class AloysiusMetricsListener implements MetricsListener {
    @Nonnull
    private final EventDispatcher mEventBus;

    @Nonnull
    private final SyeDomainVendingMachine mSyeDomainVendingMachine;

    /**
     * One factory per listener, reused for every event this listener builds.
     */
    private final BitstreamEvent.Factory mBitstreamFactory = new BitstreamEvent.Factory();

    public AloysiusMetricsListener(@Nonnull final EventDispatcher eventBus, @Nonnull final SyeDomainVendingMachine syeDomainVendingMachine) {
        mEventBus = Preconditions.checkNotNull(eventBus, "eventBus");
        mSyeDomainVendingMachine = Preconditions.checkNotNull(syeDomainVendingMachine, "syeDomainVendingMachine");
    }

    @Override
    public void onMetricsAvailable(final ISyeMetrics metrics, final int delta, final int timeElapsed, @Nullable final VideoResolution videoResolution) {
        try {
            // The domain is read at each callback rather than stored, so every event carries the
            // domain current at that moment.
            mEventBus.postEvent(mBitstreamFactory.fromMetrics(metrics, mSyeDomainVendingMachine.currentSyeDomain(), delta, timeElapsed, videoResolution));
        } catch (final Exception e) {
            // If an exception escaped here it would reach the notifier's fixed-rate task, and an
            // exception thrown from a scheduleAtFixedRate task suppresses all its later runs.
            DLog.warnf("Skip reporting and swallow error %s", e.getMessage());
        }
    }
}

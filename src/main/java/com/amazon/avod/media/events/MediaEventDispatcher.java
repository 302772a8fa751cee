package com.amazon.avod.media.events;

import com.amazon.avod.media.events.dao.MediaReportDAO;
import com.amazon.avod.qos.reporter.QosEventReporterFactory;
import com.amazon.avod.util.DLog;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.GuardedBy;

/**
 * Sends the queued media events on a fixed period: each round the producers add their events, the
 * queued events are taken in batches into stored reports (a JSON array of events each), and the
 * stored reports are sent oldest first; a report that can't be sent stays stored for the next
 * round.
 */
public class MediaEventDispatcher {
    static final int MAX_EVENTS_PER_REPORT = 100;
    static final int MAX_REPORTS_PER_ROUND = 10;

    private final MediaEventQueue mMediaEventQueue;
    private final MediaReportDAO mMediaReportDAO;
    private final MediaReportDispatcherServices mServices;
    private final ScheduledExecutorService mScheduledExecutorService;
    private final BatchDispatcherListener mBatchDispatcherListener;
    @GuardedBy("this")
    private ScheduledFuture<?> mDispatchTask;

    public MediaEventDispatcher(@Nonnull final MediaEventQueue mediaEventQueue, @Nonnull final MediaReportDAO mediaReportDAO,
            @Nonnull final MediaReportDispatcherServices services,
            @Nonnull final ScheduledExecutorService scheduledExecutorService,
            @Nonnull final QosEventReporterFactory qosEventReporterFactory,
            @Nonnull final BatchDispatcherListener batchDispatcherListener) {
        mMediaEventQueue = Preconditions.checkNotNull(mediaEventQueue, "mediaEventQueue");
        mMediaReportDAO = Preconditions.checkNotNull(mediaReportDAO, "mediaReportDAO");
        mServices = Preconditions.checkNotNull(services, "services");
        mScheduledExecutorService = Preconditions.checkNotNull(scheduledExecutorService, "scheduledExecutorService");
        Preconditions.checkNotNull(qosEventReporterFactory, "qosEventReporterFactory");
        mBatchDispatcherListener = Preconditions.checkNotNull(batchDispatcherListener, "batchDispatcherListener");
    }

    /**
     * Starts the rounds, one each interval; later calls keep the first schedule.
     */
    public synchronized void start(final long intervalMillis) {
        if (mDispatchTask != null) {
            return;
        }
        mDispatchTask = mScheduledExecutorService.scheduleWithFixedDelay(this::dispatch,
                intervalMillis, intervalMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * One round: batches the queued events into reports, then sends the stored reports.
     */
    public void dispatch() {
        mBatchDispatcherListener.onBatchDispatch();
        ImmutableList<String> events = mMediaEventQueue.removeBatch(MAX_EVENTS_PER_REPORT);
        while (!events.isEmpty()) {
            mMediaReportDAO.insert("[" + Joiner.on(",").join(events) + "]");
            events = mMediaEventQueue.removeBatch(MAX_EVENTS_PER_REPORT);
        }
        sendStoredReports();
    }

    /**
     * Sends the stored reports oldest first, and deletes each one sent; stops at the first one
     * not sent, so the order is kept.
     */
    public void sendStoredReports() {
        for (final Map.Entry<Long, String> report : mMediaReportDAO.getOldest(MAX_REPORTS_PER_ROUND).entrySet()) {
            if (!mServices.sendReport(report.getValue())) {
                DLog.logf("Media events: report %d kept for the next round", report.getKey());
                return;
            }
            mMediaReportDAO.delete(report.getKey());
        }
    }
}

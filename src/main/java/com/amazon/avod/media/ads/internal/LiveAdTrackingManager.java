/*
 * Turns the unplayed clips of the context's current plan into position-based tasks on the primary
 * player's timeline monitor. Each such clip gets two tasks: one at its start that reports the
 * clip's ad id as an ad, and one at its end that reports the title's content id as the feature. A
 * fired task only queues the report on the executor, so the reporter runs off the monitor's
 * thread. A list of scheduled tasks, guarded by one mutex, lets stopTracking remove exactly what
 * startTracking added.
 */
package com.amazon.avod.media.ads.internal;

import com.amazon.avod.content.event.ContentManagementEventBus;
import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.ads.AdBreak;
import com.amazon.avod.media.ads.AdClip;
import com.amazon.avod.media.ads.AdvertisingIdCollector;
import com.amazon.avod.media.playback.VideoPlayer;
import com.amazon.avod.media.playback.monitoring.TimelineMonitor;
import com.amazon.avod.media.playback.monitoring.TimelineMonitoringTask;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusContentReporter;
import com.amazon.avod.playback.event.PlaybackContentEvent;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.GuardedBy;

/**
 * While the main content plays, tells the content reporter which ad of the plan is on screen:
 * when the stream's position reaches a server-inserted clip the clip's ad id is reported, and the
 * title's content id once the clip has played through.
 */
public class LiveAdTrackingManager {
    /**
     * Content types sent with each PlaybackContentEvent; they tell the reporter whether the id
     * names an ad or the title.
     */
    private static final String CONTENT_TYPE_AD = "Ad";
    private static final String CONTENT_TYPE_FEATURE = "Feature";

    private final AloysiusContentReporter mAdIdentifierReporter;
    private final TimelineMonitor mTimelineMonitor;
    private final AdPlaybackStateMachineContext mContext;
    private final ExecutorService mExecutor;
    /**
     * Guards mScheduledTasks and keeps startTracking and stopTracking from interleaving. Java
     * monitors are re-entrant, so startTracking can call stopTracking while holding it.
     */
    private final Object mMutex = new Object();
    @GuardedBy("mMutex")
    private final List<TimelineMonitoringTask> mScheduledTasks = new ArrayList<>();

    public LiveAdTrackingManager(@Nonnull final PlaybackEventTransport playbackEventTransport,
                                 @Nonnull final AloysiusContentReporter adIdentifierReporter,
                                 @Nonnull final TimelineMonitor timelineMonitor,
                                 @Nonnull final AdPlaybackStateMachineContext context,
                                 @Nonnull final ExecutorService executor,
                                 @Nonnull final AdvertisingIdCollector advertisingIdCollector,
                                 @Nonnull final ContentManagementEventBus contentManagementEventBus) {
        // These three are only checked for null and are not kept.
        Preconditions.checkNotNull(playbackEventTransport, "playbackEventTransport");
        Preconditions.checkNotNull(advertisingIdCollector, "advertisingIdCollector");
        Preconditions.checkNotNull(contentManagementEventBus, "contentManagementEventBus");
        mAdIdentifierReporter = Preconditions.checkNotNull(adIdentifierReporter, "adIdentifierReporter");
        mTimelineMonitor = Preconditions.checkNotNull(timelineMonitor, "timelineMonitor");
        mContext = Preconditions.checkNotNull(context, "context");
        mExecutor = Preconditions.checkNotNull(executor, "executor");
    }

    /**
     * Watches the primary player for the clips of the current plan that have not played yet.
     * Tracking started earlier is stopped first, so a new plan replaces the old one's clips.
     */
    public void startTracking() {
        synchronized (mMutex) {
            // Runs while the lock is held, so the old tasks are gone before new ones are added and
            // two trackings never overlap.
            stopTracking();
            final VideoPlayer player = mContext.getPrimaryPlayer();
            final String contentId = mContext.getVideoSpecification().getContentId();
            for (final AdBreak adBreak : mContext.getPlan().getBreaks()) {
                for (final AdClip clip : adBreak.getClips()) {
                    // Clips already played, or without an ad id, are skipped, so tracking
                    // restarted after a plan update covers only clips still ahead and a null id
                    // never reaches an event.
                    if (clip.isPlayed() || clip.getAdId() == null) {
                        continue;
                    }
                    // The end is start plus duration: a clip starting at 600000 ms and lasting
                    // 30000 ms gets its feature report at 630000 ms.
                    final TimeSpan clipEnd = TimeSpan.add(clip.getAdClipStartTime(), clip.getDuration());
                    schedule(player, clip.getAdClipStartTime(), clip.getAdId(), CONTENT_TYPE_AD);
                    schedule(player, clipEnd, contentId, CONTENT_TYPE_FEATURE);
                }
            }
        }
    }

    /**
     * Stops watching the primary player.
     */
    public void stopTracking() {
        synchronized (mMutex) {
            final VideoPlayer player = mContext.getPrimaryPlayer();
            // Tasks are removed from whatever player the context returns now, the same one they
            // were scheduled on as long as the primary player is unchanged.
            for (final TimelineMonitoringTask task : mScheduledTasks) {
                mTimelineMonitor.removeTask(player, task);
            }
            mScheduledTasks.clear();
        }
    }

    /**
     * Callers must hold mMutex, since this appends to mScheduledTasks.
     */
    @GuardedBy("mMutex")
    private void schedule(@Nonnull final VideoPlayer player, @Nonnull final TimeSpan position,
                          @Nonnull final String contentId, @Nonnull final String contentType) {
        // The position is passed in milliseconds. The callback runs on the monitor's side and only
        // queues the report on mExecutor. The final true is passed to TimelineMonitoringTask
        // unchanged.
        final TimelineMonitoringTask task = new TimelineMonitoringTask(position.getTotalMilliseconds(),
                () -> mExecutor.execute(() -> mAdIdentifierReporter.handlePlaybackContentEvent(
                        new PlaybackContentEvent(contentId, player, contentType))),
                true);
        mTimelineMonitor.scheduleTask(player, task);
        mScheduledTasks.add(task);
    }
}

/*
 * Polls each registered video player every 200 ms and runs the monitoring tasks whose isExpired
 * check passes for the span between the previously recorded and the current playback position.
 * Players map weakly to a MonitoringContext that holds the last position and a copy-on-write task
 * list, so callers can add or remove tasks from any thread while the scheduler thread iterates.
 * Each pass calls update() to get the old and new positions, gathers the due tasks, runs them, and
 * drops any marked for removal. shutdown() ends polling, and every other public method throws
 * IllegalStateException once the executor is shut down.
 */
package com.amazon.avod.media.playback.monitoring;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import com.amazon.avod.media.playback.VideoPlayer;
import com.amazon.avod.perf.Profiler.TraceLevel;
import com.amazon.avod.threading.ScheduledExecutorBuilder;
import com.amazon.avod.util.DLog;
import com.google.common.collect.Lists;
import com.google.common.collect.MapMaker;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Facility to invoke monitoring hooks on timeline location.
 */
@ThreadSafe
public class TimelineMonitor {
    /**
     * Guava weak keys compare players by identity and let an entry disappear once its player is
     * garbage collected, with no call to stopMonitoring.
     */
    private final ConcurrentMap<VideoPlayer, MonitoringContext> mMonitoredPlayers = new MapMaker().weakKeys().makeMap();

    protected final Runnable mMonitoringTask = new Runnable() {
        // Scratch list reused across passes; fixed-rate executions never overlap, so only one pass
        // touches it at a time.
        private final List<TimelineMonitoringTask> mScheduledTasks = newTaskList();
        
        @Override
        public void run() {
            for (final Entry<VideoPlayer, MonitoringContext> entry : mMonitoredPlayers.entrySet()) {
                final MonitoringContext context = entry.getValue();
                
                // update() must come first: it returns the stored position and records the new
                // one, giving the pair that every task in this pass is checked against.
                final long oldPlayerTime = context.update();
                final long newPlayerTime = context.getCurrentPlayerTimeMilliseconds();
                
                // Get list of tasks that are expired
                for (final TimelineMonitoringTask task : context.getTasks()) {
                    // Due tasks are collected before any runs, so a task that adds or removes
                    // tasks does not change which tasks are chosen in this pass.
                    if (task.isExpired(oldPlayerTime, newPlayerTime)) {
                        mScheduledTasks.add(task);
                    }
                }
                
                // Run tasks, remove if necessary
                for (final TimelineMonitoringTask task : mScheduledTasks) {
                    try {
                        task.getTask().run();
                    } catch (final RuntimeException e) {
                        // A failing task must not stop later passes for this or any other player.
                        DLog.exceptionf(e, "TimelineMonitor: monitoring task failed");
                    }
                    // A one-shot task is still removed when its run threw. Removing a task that is
                    // already gone, for example through removeTask inside the task, simply does
                    // nothing.
                    if (task.shouldRemoveAfterExecutingTask()) {
                        context.getTasks().remove(task);
                    }
                }
                
                // Without clearing, the next player would rerun this player's tasks.
                mScheduledTasks.clear();
            }
        }
    };
    private final ScheduledExecutorService mScheduledExecutor;
    private final ScheduledFuture<?> mMonitoringFuture;
    
    TimelineMonitor(final ScheduledExecutorService scheduledExecutor) {
        mScheduledExecutor = checkNotNull(scheduledExecutor);
        // Starts immediately and repeats every 200 ms; a pass that overruns delays the next one
        // instead of running alongside it.
        mMonitoringFuture = mScheduledExecutor.scheduleAtFixedRate(mMonitoringTask,
                                                                   0, 
                                                                   TimeUnit.MILLISECONDS.toMillis(200), 
                                                                   TimeUnit.MILLISECONDS);
    }
    
    public TimelineMonitor() {
        this(ScheduledExecutorBuilder.newBuilderFor(TimelineMonitor.class).withFixedThreadPoolSize(1)
                .withProfilerTraceLevel(TraceLevel.DEBUG).build());
    }
    
    public void scheduleTask(final VideoPlayer player, final TimelineMonitoringTask task) {
        checkNotNull(player);
        checkNotNull(task);
        checkState(!mScheduledExecutor.isShutdown(), "Cannot call after shutdown()");
        
        // get-then-putIfAbsent makes racing first registrations for one player share a single
        // context; the losing new context is discarded.
        MonitoringContext context = mMonitoredPlayers.get(player);
        if (context == null) {
            context = new MonitoringContext(player);
            final MonitoringContext existing = mMonitoredPlayers.putIfAbsent(player, context);
            if (existing != null) {
                context = existing;
            }
        }
        context.getTasks().add(task);
    }
    
    public void removeTask(final VideoPlayer player, final TimelineMonitoringTask task) {
        checkNotNull(player);
        checkNotNull(task);
        checkState(!mScheduledExecutor.isShutdown(), "Cannot call after shutdown()");
        
        final MonitoringContext context = mMonitoredPlayers.get(player);
        if (context != null) {
            context.getTasks().remove(task);
        }
    }
    
    public void stopMonitoring(final VideoPlayer player) {
        checkNotNull(player);
        checkState(!mScheduledExecutor.isShutdown(), "Cannot call after shutdown()");
        
        // Discards the player's position and tasks; a later scheduleTask starts a fresh context at
        // the then-current position.
        mMonitoredPlayers.remove(player);
    }
    
    public void shutdown() {
        mMonitoredPlayers.clear();
        // Passing false lets a pass already running finish rather than interrupting a task midway.
        mMonitoringFuture.cancel(false);
        mScheduledExecutor.shutdown();
    }
    
    /**
     * Returns a fresh list of TimelineMonitoringTasks.
     * 
     * @return Newly instantiated list of TimelineMonitoringTasks
     */
    private static List<TimelineMonitoringTask> newTaskList() {
        return Lists.newLinkedList();
    }
    
    private static class MonitoringContext {
        private final WeakReference<VideoPlayer> mPlayer;
        /**
         * Copy-on-write lets scheduleTask and removeTask change the list while a pass iterates its
         * own snapshot.
         */
        private final List<TimelineMonitoringTask> mTasks = Lists.newCopyOnWriteArrayList(newTaskList());
        private long mCurrentPlayerTimeMilliseconds;
        
        public MonitoringContext(final VideoPlayer player) {
            mPlayer = new WeakReference<VideoPlayer>(player);
            // Seeds the position so the first pass compares against the position at registration,
            // not 0.
            update();
        }
        
        public long getCurrentPlayerTimeMilliseconds() {
            return mCurrentPlayerTimeMilliseconds;
        }
        
        /**
         * Update the time.
         * 
         * @return The previous recorded player time.
         */
        public long update() {
            final long toReturn = mCurrentPlayerTimeMilliseconds;
            final VideoPlayer player = mPlayer.get();
            // Once the player is collected the stored position stays put, so later passes see old
            // and new positions equal.
            if (player != null) {
                mCurrentPlayerTimeMilliseconds = player.getCurrentPosition();
            }
            return toReturn;
        }
        
        public List<TimelineMonitoringTask> getTasks() {
            return mTasks;
        }
    }
}

package com.amazon.avod.media.playback.monitoring;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Work to run when a player's position passes a point of the timeline.
 */
public class TimelineMonitoringTask {
    private final long mTriggerTimeMillis;
    private final Runnable mTask;
    private final boolean mShouldRemoveAfterExecutingTask;

    /**
     * @param triggerTimeMillis the player position, in milliseconds, at which the task runs.
     * @param shouldRemoveAfterExecutingTask whether the task runs once, rather than each time the point is passed.
     */
    public TimelineMonitoringTask(final long triggerTimeMillis, @Nonnull final Runnable task,
            final boolean shouldRemoveAfterExecutingTask) {
        mTriggerTimeMillis = triggerTimeMillis;
        mTask = Preconditions.checkNotNull(task, "task");
        mShouldRemoveAfterExecutingTask = shouldRemoveAfterExecutingTask;
    }

    /**
     * @return whether playback moved forward over the trigger point between the two positions.
     */
    public boolean isExpired(final long oldPlayerTimeMillis, final long newPlayerTimeMillis) {
        return oldPlayerTimeMillis < mTriggerTimeMillis && mTriggerTimeMillis <= newPlayerTimeMillis;
    }

    @Nonnull
    public Runnable getTask() {
        return mTask;
    }

    public boolean shouldRemoveAfterExecutingTask() {
        return mShouldRemoveAfterExecutingTask;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("triggerTimeMillis", mTriggerTimeMillis)
                .add("removeAfterExecuting", mShouldRemoveAfterExecutingTask).toString();
    }
}

package com.amazon.avod.playback.session.workflow.scheduler;

/**
 * A unit of work of a playback workflow, run by a {@link TaskScheduler} once the tasks it depends on are done.
 * A task reports its end through the scheduler's event bus.
 */
public interface Task extends Runnable {
    /**
     * Asks a running task to stop early.
     */
    void abort();
}

package com.amazon.avod.playback.session.workflow.scheduler;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Represents a system that can take in tasks and trigger their execution.
 */
public interface TaskScheduler {
    
    /**
     * Adds a task to this scheduler. The task will run after dependencies are satisfied. The definition of the
     * satisfiability of dependencies may be done by the implementation of this interface, although tasks that have a
     * given task as dependency can only run after that dependency reports success.
     * 
     * @param task                  the task to add
     * @param dependencies          the task's dependencies
     * @return                      True if the task was successfully added, false otherwise (e.g.: the scheduler is
     *                              not accepting tasks).
     */
    boolean addTask(@Nonnull final Task task, @Nonnull final Task... dependencies) throws IllegalStateException;
    
    /**
     * Begins running added tasks whose dependencies are satisfied.
     */
    void startProcessing();
    
    /**
     * In DAGTaskScheduler, the same as stopProcessingAndExecuteTask with no immediate task.
     */
    void stopProcessing();
    
    /**
     * Forces the scheduler to stop processing tasks right away. All tasks currently being processed will
     * get an abort call.
     * @param immediateTask     the task to execute immediately - as soon as all current tasks complete (success or not)
     */
    void stopProcessingAndExecuteTask(@Nullable final Task immediateTask);

    /**
     * DAGTaskScheduler unregisters from the event bus and shuts its executor down here.
     */
    void dispose();
}

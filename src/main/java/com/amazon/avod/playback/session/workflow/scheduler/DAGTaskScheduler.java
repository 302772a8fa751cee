package com.amazon.avod.playback.session.workflow.scheduler;

import com.amazon.avod.annotate.Positive;
import com.amazon.avod.playback.session.workflow.events.TaskCompletedEvent;
import com.amazon.avod.playback.session.workflow.events.TaskFailedEvent;
import com.amazon.avod.util.DLog;
import com.amazon.avod.util.Preconditions2;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

/**
 * A generic task engine  that takes {@link Task}s and processes them according to their dependency relationships.
 * Upon success, a {@link TaskCompletedEvent} event will be posted otherwise a {@link TaskFailedEvent} will be posted.
 * 
 * All methods are thread-safe.
 */
@ThreadSafe
public class DAGTaskScheduler implements TaskScheduler {

    private final EventBus mEventBus;
    private final ExecutorService mExecutorService;
    /**
     * Guards every mutable field, including the engine state and the start flag; each method that
     * reads or changes them takes this lock.
     */
    private final Object mPendingTasksSetLock = new Object();
    private final int mMaxConcurrentTasks;
    private final Task mEndPlanTask;

    private final Set<Item> mRunningItems;
    /**
     * Kept ordered by Item.compareTo: fewest remaining dependencies first, then by random id.
     * popDependency relies on this order.
     */
    private final SortedSet<Item> mPendingItems;
    
    /**
     * Tasks added while STOPPING. They move into mPendingItems only when the EndPlan task finds
     * nothing else pending.
     */
    private final Set<Item> mTasksWaitingForShutdownComplete;

    private EngineState mCurrentEngineState = EngineState.WAITING;
    
    /**
     * Lets a start requested during STOPPING take effect once EndPlan runs. Any stop call resets
     * it.
     */
    private boolean mShouldStartImmediately = false; 

    public DAGTaskScheduler(@Nonnull final EventBus eventBus, 
                            @Positive final int maxConcurrentTasks,
                            @Nonnull final ExecutorService executorService) {
        mEventBus = Preconditions.checkNotNull(eventBus, "eventBus");        
        mExecutorService = Preconditions.checkNotNull(executorService, "executorService");
        mMaxConcurrentTasks = Preconditions2.checkPositive(maxConcurrentTasks, "maxConcurrentTasks");

        mPendingItems = Sets.newTreeSet();
        mRunningItems = Sets.newHashSet();
        
        mTasksWaitingForShutdownComplete = Sets.newHashSet();

        // Completion and failure events arrive through the @Subscribe handlers below. Events for
        // tasks that are not currently running here are ignored by removeFinishedTask.
        mEventBus.register(this);

        /*
         * A special task to be used when the current plan (DAG) is ending. It restores the tasks buffered while
         * stopping and moves the engine to RUNNING or WAITING.
         */
        mEndPlanTask = new BaseTask(mEventBus) {
                            @Override
                            public void run() {
                                notifyTaskStarted();
                                execute();
                                notifyTaskSuccess();
                            }

                            @Override
                            public void abort() {
                                // Nothing to abort
                            }

                            @Override
                            public void execute() {
                                synchronized (mPendingTasksSetLock) {
                                    DLog.logf("DAGTaskScheduler - Terminate complete. Tasks waiting to be scheduled: %s", mTasksWaitingForShutdownComplete.size());
                                    
                                    // Only restore the buffered tasks if nothing else was queued in the meantime
                                    if (mPendingItems.isEmpty()) {
                                        mPendingItems.addAll(mTasksWaitingForShutdownComplete);
                                        
                                        // Set by startProcessing while STOPPING. The restored
                                        // items are picked up by the next trySchedule.
                                        if (mShouldStartImmediately) {
                                            switchStates(EngineState.RUNNING);
                                            mShouldStartImmediately = false;
                                        } else {
                                            switchStates(EngineState.WAITING);
                                        }                               
                                    }
                                    
                                    // Runs on both branches. If something was pending, the
                                    // buffered tasks are dropped and the state stays STOPPING
                                    // until the later EndPlan item runs.
                                    mTasksWaitingForShutdownComplete.clear();
                                }
                            }
                        };
    }
    
    @Override
    public boolean addTask(@Nonnull final Task task, @Nonnull final Task... dependencies) throws IllegalStateException {
        Preconditions.checkNotNull(task, "task");
        Preconditions.checkNotNull(dependencies, "dependencies");

        synchronized (mPendingTasksSetLock) {
            // Only WAITING and STOPPING accept tasks, so tasks must be added before
            // startProcessing. In RUNNING or ERROR this returns false.
            if (mCurrentEngineState.isAcceptingTasks()) {
                // Duplicate dependencies collapse here. A dependency is only cleared when it
                // completes while this item is pending, so one that already finished, or is never
                // added, keeps the task from running.
                return addTaskToPendingItems(task, Sets.newHashSet(dependencies));
            } else {
                DLog.errorf("DAGTaskScheduler - Trying to addTask while not accepting tasks. This is probably a bug.");
            }
        }

        return false;
    }

    @Override
    public void startProcessing() {
        synchronized (mPendingTasksSetLock) {
            switch(mCurrentEngineState) {
                case WAITING:
                    // Stays true while running. The next stop call clears it.
                    mShouldStartImmediately = true;
                    switchStates(EngineState.RUNNING);
                    trySchedule();
                    break;
                case STOPPING:
                    mShouldStartImmediately = true;
                    break;
                case ERROR:
                    // Throws IllegalStateException. A stop call is the only way out of ERROR.
                    Preconditions.checkState(false, "EngineState.ERROR");
                    break;
                case RUNNING:
                    DLog.warnf("DAGTaskScheduler - Calling startProcessing twice. This is probably a bug.");
                    break;
            }
        }
    }

    /**
     * Stops the engine right away. Pending tasks are dropped, running tasks get an abort call and the EndPlan task is
     * queued to run once the currently running tasks complete. If the engine is already stopping, only the buffer of
     * tasks waiting for the shutdown to complete is emptied.
     */
    @Override
    public void stopProcessing() {
        stopProcessingAndExecuteTask(null);
    }

    /**
     * Stops the engine right away, like {@link #stopProcessing()}. immediateTask will depend on the running tasks (or,
     * if the engine is already stopping, on the running and pending tasks) and the EndPlan task will run after
     * immediateTask.
     */
    @Override
    public void stopProcessingAndExecuteTask(@Nullable final Task immediateTask) {
        synchronized (mPendingTasksSetLock) {
            // Cancels any start requested while stopping, so EndPlan settles in WAITING unless
            // startProcessing is called again.
            mShouldStartImmediately = false;
            
            if (mCurrentEngineState == EngineState.STOPPING) {
                DLog.warnf("DAGTaskScheduler - Trying to stop DAG engine while stopped. Emptying task buffer and moving on.");
                mTasksWaitingForShutdownComplete.clear();
                
                // If we got an immediate task, build the minimal hierarchy we can have so it gets executed eventually
                
                if (immediateTask != null) {
                    // The new task waits on everything running or pending, including the earlier
                    // EndPlan item. That EndPlan then finds this pending work and leaves the state
                    // in STOPPING. The second EndPlan item finishes the stop.
                    addTaskDependingOnScheduledTasks(immediateTask);
                    mPendingItems.add(new Item(mEndPlanTask, Sets.newHashSet(immediateTask)));
                }
            } else {
                // Also reached from WAITING and ERROR. This makes stopping the recovery path out
                // of ERROR.
                switchStates(EngineState.STOPPING);

                // Drop all pending tasks and start building a new pending task queue
                mPendingItems.clear();
    
                // We've emptied the queue, it's time to rebuild it with an abort call to the running tasks
    
                if (!mRunningItems.isEmpty()) {
                    // With no dependencies, this item sorts first and starts before the rest. It
                    // aborts a snapshot of the running tasks, so tasks started later are not
                    // aborted.
                    mPendingItems.add(new Item(new CallAbortTask(mEventBus, getRunningTasks()), Collections.<Task>emptySet()));
                }
    
                if (immediateTask != null) {
                    // The immediate task only depends on the running tasks
                    addTaskDependingOnRunningTasks(immediateTask);
    
                    // ...but we do want to make sure that we run the immediate task before EndPlan task.
                    mPendingItems.add(new Item(mEndPlanTask, Sets.newHashSet(immediateTask)));
                } else {
                    // If nothing is running, EndPlan has no dependencies and starts right away.
                    addTaskDependingOnRunningTasks(mEndPlanTask);
                }
            }
        }

        // Called outside the lock because trySchedule takes it itself. STOPPING still schedules,
        // so the abort task starts here.
        trySchedule();
    }

    @Override
    public void dispose() {
        try {
            mEventBus.unregister(this);
        } catch (IllegalArgumentException e) {
            // Already unregistered by an earlier dispose call
        }
        synchronized (mPendingTasksSetLock) {
            mExecutorService.shutdown();
        }
    }

    @Subscribe
    public void onTaskCompleted(@Nonnull final TaskCompletedEvent taskCompletedEvent) {
        Preconditions.checkNotNull(taskCompletedEvent, "taskCompletedEvent");
        
        synchronized (mPendingTasksSetLock) {
            // Scheduling happens after the lock is released, the same way as in onTaskFailed.
            removeFinishedTask(taskCompletedEvent.getTask());
        }
        
        trySchedule();
    }
    
    @Subscribe
    public void onTaskFailed(@Nonnull final TaskFailedEvent taskFailedEvent) {
        Preconditions.checkNotNull(taskFailedEvent, "taskFailedEvent");
        
        synchronized (mPendingTasksSetLock) {
            final Task task = taskFailedEvent.getTask();
    
            // A failed task still counts as finished. During STOPPING this releases its
            // dependents, such as the immediate task or EndPlan.
            removeFinishedTask(task);
    
            /*
             * It's safe to assume that if we are not on a STOPPING state then it's a fatal error. Otherwise we'll let 
             * our ongoing EndPlan task make it's way
             */
            if (mCurrentEngineState != EngineState.STOPPING) {
                DLog.errorf("DAGTaskScheduler - %s FAILED. DAG is in ERROR state. Look for a STOPPING event, otherwise it's a bug",
                        task.getClass().getSimpleName());
                
                switchStates(EngineState.ERROR);
                
                // Skipping trySchedule changes nothing, since ERROR blocks scheduling. Tasks
                // already running carry on, and their completions are still recorded.
                return;
            }
        }
        
        trySchedule();
    }

    private void removeFinishedTask(@Nonnull final Task task) {
        synchronized (mPendingTasksSetLock) {
            Iterator<Item> runningItemsIterator = mRunningItems.iterator();
            while (runningItemsIterator.hasNext()) {
                Item item = runningItemsIterator.next();
                // Only the first running item with an equal task is removed.
                if (task.equals(item.getTask())) {
                    markCompleted(task);
                    runningItemsIterator.remove();
                    return;
                } 
            }
        }
    }

    /**
     * Tasks being added as part of a call to addTask.
     */
    private boolean addTaskToPendingItems(@Nonnull final Task task, @Nonnull final Set<Task> dependencies) {
        // Buffered while STOPPING, to be restored by EndPlan.
        if (mCurrentEngineState == EngineState.STOPPING) {
            return mTasksWaitingForShutdownComplete.add(new Item(task, dependencies));
        }
        
        return mPendingItems.add(new Item(task, dependencies));
    }

    /**
     * We want task to only run when all currently running tasks are completed.
     */
    private boolean addTaskDependingOnRunningTasks(@Nonnull final Task task) {
        Preconditions.checkNotNull(task, "task");
        
        synchronized (mPendingTasksSetLock) {
            final Set<Task> runningTasks = getRunningTasks();
    
            return mPendingItems.add(new Item(task, runningTasks));
        }
    }

    /**
     * We want task to only run when all currently running tasks and also the tasks just before task in the queue
     * (pending tasks) are completed.
     */
    private boolean addTaskDependingOnScheduledTasks(@Nonnull final Task task) {
        Preconditions.checkNotNull(task, "task");

        boolean added;

        synchronized (mPendingTasksSetLock) {
            // We want to be dependent of running tasks and all tasks that are ahead of us in the queue
            final Set<Task> runningTasks = getRunningTasks();
            
            for (Item item : mPendingItems) {
                // The result is a fresh set from getRunningTasks. For example, with 2 running and
                // 3 pending, the task waits on 5 tasks.
                runningTasks.add(item.getTask());
            }

            added = mPendingItems.add(new Item(task, runningTasks));
        }

        return added;
    }

    /**
     * Get a set of all currently running tasks. Changes in this Set are not reflected in the internal state of this
     * class.
     */
    private Set<Task> getRunningTasks() {
        Set<Task> runningTasks;
        
        synchronized (mPendingTasksSetLock) {
            runningTasks = Sets.newHashSet();

            for (Item item : mRunningItems) {
                runningTasks.add(item.getTask());
            }
        }

        return runningTasks;
    }

    /**
     * Tries to get the next item from the pending tasks queue and triggers it if we have capacity to do so (if we
     * haven't exceeded the max number of concurrent tasks). If there aren't any more pending tasks or it's not the
     * right time (we are WAITING or on an ERROR state) it simply return without doing anything.
     */ 
    private void trySchedule() {
        synchronized (mPendingTasksSetLock) {
            // If the engine is waiting or in an error state then we should not schedule anything
            
            if (mCurrentEngineState != EngineState.WAITING && mCurrentEngineState != EngineState.ERROR) {
                while (mRunningItems.size() < mMaxConcurrentTasks) {

                    // Only the head is inspected. Since it has the fewest dependencies, a head
                    // with any dependency means nothing is ready.
                    final Item item = popDependency();

                    if (item == null) {
                        return;
                    }
                    
                    mRunningItems.add(item);
                    
                    DLog.logf("DAG submitting %s thread count %s < thread max %s", item.getTask().getClass(), 
                            mRunningItems.size(), mMaxConcurrentTasks);
                    // Submitted while holding the lock. The task's completion handler blocks until
                    // this loop ends.
                    mExecutorService.submit(item.getTask());
                }
            }
        }
    }

    private void switchStates(EngineState newState) {
        
        DLog.logf("DAGTaskScheduler - Transition from %s TO %s", mCurrentEngineState, newState);
        mCurrentEngineState = newState;
    }

    @Nullable
    private Item popDependency() {
        synchronized (mPendingTasksSetLock) {
            if (mPendingItems.size() > 0) {
                Item candidate = mPendingItems.first();

                // Items with unmet dependencies stay pending until markCompleted brings their
                // count to zero.
                if (candidate.getDependencySetSize() == 0) {
                    mPendingItems.remove(candidate);
                    return candidate;
                }
            }
        }

        return null;
    }

    /**
     * Each task that is in mPendingItems is aware of its dependencies. When marking a task as completed we remove it
     * from all dependency lists so that they get their dependencies satisfied.
     */
    private void markCompleted(@Nonnull final Task task) {
        synchronized (mPendingTasksSetLock) {
            Iterator<Item> pendingItemsIterator = mPendingItems.iterator(); 
    
            /*
             * Changing the dependencies count of an item it brings into the SortedSet is super dangerous: the Set will
             * remain unsorted if that happens. A way around this is to maintain a list of items that we've already used
             * for comparison and put them back in the right spot afterwards.
             */
            List<Item> dependencyProcessedTaskList = Lists.newArrayList();
            while (pendingItemsIterator.hasNext()) {
                Item item = pendingItemsIterator.next();
                if (item.removeDependency(task)) {
                    dependencyProcessedTaskList.add(item);
                    pendingItemsIterator.remove();
                } 
            }
    
            // Reinserting re-sorts each changed item. An item that reached zero dependencies moves
            // towards the head.
            mPendingItems.addAll(dependencyProcessedTaskList);
        }
    }

    /**
     * A task that calls abort() on each of the given tasks and then reports its own success.
     */
    private static class CallAbortTask extends BaseTask {
        private final Set<Task> mTasks;

        public CallAbortTask(final EventBus eventBus, Set<Task> tasksToCallAbort) {
            super(eventBus);
            mTasks = tasksToCallAbort;
        }

        @Override
        public void abort() {
            // Nothing we can do here...
        }

        @Override
        public void execute() {
            for (Task t : mTasks) {
                // Runs on an executor thread, after the running tasks were snapshotted in
                // stopProcessingAndExecuteTask.
                t.abort();
            }
        }

        @Override
        public void run() {
            notifyTaskStarted();
            execute();
            notifyTaskSuccess();
        }
    }

    private static class Item implements Comparable<Item> {

        private final Set<Task> mDependencySet;
        private final Task mTask;
        private final UUID mUUID = UUID.randomUUID();

        public Item(@Nonnull final Task task, @Nonnull final Set<Task> dependencySet) {
            mTask = task;
            mDependencySet = dependencySet;
        }

        public Task getTask() {
            return mTask;
        }

        public UUID getId() {
            return mUUID;
        }

        public int getDependencySetSize() {
            return mDependencySet.size();
        }

        public boolean removeDependency(@Nonnull final Task task) {
            return mDependencySet.remove(task);
        }

        @Override
        public int compareTo(@Nonnull final Item that) {
            // Items are equal only when their UUIDs match. Adding the same Task twice therefore
            // gives two distinct items.
            if (this.equals(that)) {
                return 0;
            }

            // Sizes are never negative, so the subtraction cannot overflow.
            int dependencySetComparison = this.getDependencySetSize() - that.getDependencySetSize();

            if (dependencySetComparison != 0) {
                return dependencySetComparison;
            }

            // Ties break by random UUID, so items with equal counts do not run in insertion order.
            return (this.getId()).compareTo(that.getId());
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            Item item = (Item)o;

            return mUUID.equals(item.mUUID);
        }

        @Override
        public int hashCode() {
            return mUUID.hashCode();
        }
    }

    private enum EngineState {
        /**
         * The engine is waiting for (re)start calls
         */
        WAITING(true),
        /**
         * The engine is running/processing the task list
         */
        RUNNING(false),
        /**
         * The engine is waiting for the completion of the interruption process
         */
        STOPPING(true),
        /**
         * The engine was shut down due to an error
         */
        ERROR(false);

        /**
         * Only WAITING and STOPPING accept tasks. addTask rejects tasks in the other states.
         */
        private final boolean mAcceptingTasks;

        private EngineState(boolean acceptingTasks) {
            mAcceptingTasks = acceptingTasks;
        }

        public boolean isAcceptingTasks() {
            return mAcceptingTasks;
        }
    }
}

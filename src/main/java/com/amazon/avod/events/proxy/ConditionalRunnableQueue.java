package com.amazon.avod.events.proxy;

import com.google.common.collect.Lists;

import java.util.Queue;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Queues up a set of {@link Runnable}s for execution when a condition is met. After the condition
 * has been met, future {@link Runnable}s are executed immediately. Once destroyed, queued and
 * future {@link Runnable}s are dropped.
 * Thread-safe.
 */
@ThreadSafe
public class ConditionalRunnableQueue {
    private boolean mIsConditionMet = false;
    private boolean mIsShutDown = false;
    private final Queue<Runnable> mActions = Lists.newLinkedList();

    /**
     * Executes all stored actions and sets {@link #mIsConditionMet} to true. Future actions added
     * will be run immediately.
     */
    public void setConditionMet() {
        // Queued actions run while this lock is held. A concurrent addAction waits until the
        // backlog drains, so it cannot overtake earlier actions.
        synchronized(mActions) {
            if (mIsConditionMet || mIsShutDown) {
                // Ensure that setConditionMet is only invoked once.
                return;
            }

            mIsConditionMet = true;
            // Drains in insertion order. An action that calls addAction on this thread re-enters
            // the lock and runs at once, ahead of the rest of the queue.
            while (!mActions.isEmpty()) {
                Runnable action = mActions.poll();
                action.run();
            }
        }
    }
    
    /**
     * Either queues or executes the provided action depending on whether
     * the condition has been met.
     */
    public void addAction(final Runnable action) {
        synchronized(mActions) {
            if (mIsShutDown) {
                return;
            }
            
            if (mIsConditionMet) {
                action.run();
            } else {
                mActions.add(action);
            }
        }
    }
    
    /**
     * Clear the list of queued actions and stop accepting new ones.
     */
    public void destroy() {
        synchronized(mActions) {
            mActions.clear();
            // From here on, setConditionMet and addAction return without running anything.
            mIsShutDown = true;
        }
    }
}

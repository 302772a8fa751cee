package com.amazon.avod.events.proxy;

import android.os.Handler;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Utility class for maintaining a list of listeners and invoking an {@link EventInvocation}
 * on each of them.
 */
@ThreadSafe
public class EventListenerList<T> {

    /**
     * All access goes through this list's own monitor, which invokeOnEach also holds.
     */
    private final List<T> mListeners = Collections.synchronizedList(Lists.<T>newArrayList());

    public void add(final T listener) {
        mListeners.add(listener);
    }

    public void remove(final T listener) {
        mListeners.remove(listener);
    }

    public void clear() {
        mListeners.clear();
    }

    /**
     * Invokes an {@link EventInvocation} for each listener in this list.
     * <p />
     * The {@link Handler} is passed to each invocation.
     *
     * @param invocation
     *         Will be invoked for each listener.
     * @param handler
     *         The {@link Handler} on the destination thread.
     */
    public void invokeOnEach(final EventInvocation invocation,
                                    Handler handler) {
        // A synchronizedList must be locked by hand while iterating, or a concurrent add, remove
        // or clear could throw ConcurrentModificationException. Those calls block until every
        // listener has been invoked.
        synchronized (mListeners) {
            for (T listener : mListeners) {
                invocation.invoke(listener, handler);
            }
        }
    }

}

package com.amazon.avod.events.proxy;

import android.os.Handler;

/**
 * One event call, made on a listener of an {@link EventListenerList}.
 */
public interface EventInvocation {
    void invoke(Object listener, Handler handler);
}

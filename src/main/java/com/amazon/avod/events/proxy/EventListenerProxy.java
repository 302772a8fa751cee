package com.amazon.avod.events.proxy;

import android.os.Handler;

import com.google.common.base.Preconditions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.annotation.Nonnull;

/**
 * Backs a listener proxy that broadcasts each void event call to its listeners, each call posted to the handler.
 */
public class EventListenerProxy<T> implements InvocationHandler {
    private final Handler mHandler;
    private final EventListenerList<T> mListeners = new EventListenerList<>();

    public EventListenerProxy(@Nonnull final Handler handler) {
        mHandler = Preconditions.checkNotNull(handler, "handler");
    }

    /**
     * Adds a listener to a proxy made by {@link HandlerBasedListenerProxyFactory}, or sets the target of a
     * buffering proxy made by {@link RetroactiveEventListenerProxyFactory}.
     */
    @SuppressWarnings("unchecked")
    public static <T> void addListener(@Nonnull final T proxy, @Nonnull final T listener) {
        final InvocationHandler handler = Proxy.getInvocationHandler(proxy);
        if (handler instanceof EventListenerProxy) {
            ((EventListenerProxy<T>) handler).mListeners.add(listener);
        } else if (handler instanceof EventProxyInvocationHandler) {
            ((EventProxyInvocationHandler<T>) handler).setProxyTarget(listener);
        } else {
            throw new IllegalArgumentException("Not an event listener proxy: " + proxy.getClass());
        }
    }

    /**
     * Lets a buffering proxy hand on the events it queued, and all later ones, to its target.
     */
    public static void startDispatchingEvents(@Nonnull final Object proxy) {
        final InvocationHandler handler = Proxy.getInvocationHandler(proxy);
        if (handler instanceof EventProxyInvocationHandler) {
            ((EventProxyInvocationHandler<?>) handler).startDispatchingEvents();
        }
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return toString();
            }
        }
        Preconditions.checkState(method.getReturnType() == void.class, "Return type not void");
        mListeners.invokeOnEach((listener, handler) -> handler.post(() -> {
            try {
                method.invoke(listener, args);
            } catch (final IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (final InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }), mHandler);
        return null;
    }
}

package com.amazon.avod.events.proxy;

import android.os.Handler;
import android.os.Looper;

import com.google.common.base.Preconditions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Allows asynchronous callbacks to listener implementations. This is
 * achieved through the following methods:
 * <ul><li>The construction of a dynamic proxy of the specified listener interface.</li>
 * <li>The addition of a listener that the proxy delegates callback invocations to.</li></ul>
 */
@ThreadSafe
public class HandlerBasedListenerProxyFactory {

    /**
     * Bound to the main looper and shared by every UI proxy this factory creates.
     */
    private final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    
    /**
     * Constructs a dynamic proxy that will invoke calls to its methods on the main thread.
     */
    public @Nonnull <T> T createUiProxy(@Nonnull final Class<T> eventInterface) {
        return createProxy(eventInterface, mMainThreadHandler);
    }
    
    /**
     * Constructs a dynamic proxy that will invoke calls to its methods on the main thread
     * and adds the listener to that dynamic proxy.
     */
    public @Nonnull <T> T createUiProxy(@Nonnull final Class<T> eventInterface,
            @Nonnull final T eventListener) {
        return createProxy(eventInterface, eventListener, mMainThreadHandler);
    }
    
    /** 
     * Factory for creating a dynamic proxy implementation of the specified listener interface.
     * When an event method is invoked on the proxy, that event is broadcast to the listener.
     * Each call to {@link #createProxy(Class, Handler)} returns a new dynamic proxy instance,
     * with its own unique set of listeners.
     * 
     * @param eventInterface
     *            The interface for which to construct a dynamic proxy.
     * @param eventListener
     *            The listener added to the dynamic proxy.
     * @param handler
     *            The handler which will handle the callback invocation.
     * @return A dynamic proxy for the specified listener interface.
     */
    public @Nonnull <T> T createProxy(@Nonnull final Class<T> eventInterface,
                    @Nonnull final T eventListener,
                    @Nonnull final Handler handler) {
        // The proxy must exist first, because the listener is attached to that proxy instance.
        final T proxy = createProxy(eventInterface, handler);
        EventListenerProxy.addListener(proxy, eventListener);
        return proxy;
    }
    
    /** 
     * Factory for creating a dynamic proxy implementation of the specified listener interface.
     * This callback will be invoked on a specified {@link Handler}
     * @param eventInterface
     *            The interface for which to construct a dynamic proxy.
     * @param handler
     *            The handler which will handle the callback invocation.
     * @return A dynamic proxy for the specified listener interface.
     */
    public static <T> T createProxy(@Nonnull final Class<T> eventInterface,
        @Nonnull final Handler handler) {
        // A null eventInterface fails at getClassLoader below.
        Preconditions.checkNotNull(handler);
        // The interface's own loader is used so the generated proxy class can see the interface.
        final ClassLoader classLoader = eventInterface.getClassLoader();
        // Each call creates a new EventListenerProxy, so no two proxies share listeners or
        // handlers.
        final InvocationHandler interceptor = new EventListenerProxy<T>(handler);
        // The cast holds because the proxy implements exactly eventInterface.
        @SuppressWarnings("unchecked")
        final T proxy = (T) Proxy.newProxyInstance(classLoader,
                new Class<?>[] { eventInterface }, interceptor);
        return proxy;
    }

    
}

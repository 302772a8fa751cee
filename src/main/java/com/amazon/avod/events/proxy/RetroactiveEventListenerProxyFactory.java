package com.amazon.avod.events.proxy;

import java.lang.reflect.Proxy;

import javax.annotation.Nonnull;

/**
 * Makes listener proxies that queue the events they get until a target is set and dispatching is started
 * ({@link EventListenerProxy#addListener}, {@link EventListenerProxy#startDispatchingEvents}), then hand them
 * on in order on the calling thread.
 */
public final class RetroactiveEventListenerProxyFactory {
    private RetroactiveEventListenerProxyFactory() {
    }

    @Nonnull
    public static <T> T createProxy(@Nonnull final Class<T> eventInterface) {
        final EventProxyInvocationHandler<T> handler = new EventProxyInvocationHandler<>(null,
                new EventProxyInvocationHandler.NormalProxyRunner(), new ConditionalRunnableQueue());
        @SuppressWarnings("unchecked")
        final T proxy = (T) Proxy.newProxyInstance(eventInterface.getClassLoader(),
                new Class<?>[] { eventInterface }, handler);
        return proxy;
    }
}

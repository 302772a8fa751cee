/*
 * Holds a single process-wide WeblabClientProxy that is supplied after construction through
 * initialize. getInstance returns the shared provider. isInitialized reports the latch state, and
 * getClientProxy reads the stored proxy under a lock.
 */
package com.amazon.avod.experiments;

import com.amazon.avod.util.InitializationLatch;
import com.google.common.base.Preconditions;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.GuardedBy;

/**
 * Singleton that handles a late injected {@link WeblabClientProxy}.
 */

public class WeblabClientProxyProvider {

    @GuardedBy("mClientProxyLock")
    private WeblabClientProxy mClientProxy;

    private final InitializationLatch mInitLatch = new InitializationLatch(this);

    private final Object mClientProxyLock = new Object();

    WeblabClientProxyProvider() { }

    private static final class Holder {
        /**
         * Built on the first getInstance call; JVM class initialization makes that creation happen
         * once across threads.
         */
        static final WeblabClientProxyProvider INSTANCE = new WeblabClientProxyProvider();
    }

    public static WeblabClientProxyProvider getInstance() {
        return Holder.INSTANCE;
    }

    public void initialize(@Nonnull final WeblabClientProxy clientProxy) {
        mInitLatch.start(30, TimeUnit.SECONDS);
        // Stores under the same lock that getClientProxy reads with, so a reader on another thread
        // sees the proxy once it is stored.
        synchronized (mClientProxyLock) {
            mClientProxy = Preconditions.checkNotNull(clientProxy, "clientProxy");
        }
        mInitLatch.complete();
    }

    public boolean isInitialized() {
        return mInitLatch.isInitialized();
    }

    @Nonnull
    public WeblabClientProxy getClientProxy() {
        // Returns whatever initialize last stored.
        synchronized (mClientProxyLock) {
            return mClientProxy;
        }
    }
}

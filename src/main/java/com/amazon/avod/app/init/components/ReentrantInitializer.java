package com.amazon.avod.app.init.components;

import amazon.android.di.AppInitializationTracker;

import com.amazon.avod.core.InitializationException;
import com.amazon.avod.threading.ProfiledThread;
import com.amazon.avod.util.InitializationLatch;

import java.util.Locale;

/**
 * Base class to provide a reentrant initializer.  Components that extend this class can modify the
 * underlying mDependenciesLatch to define dependencies before the initialize method will be run.
 */
public abstract class ReentrantInitializer {

    /**
     * The name comes from the runtime subclass, e.g. "FooInitializer:Dependencies".
     */
    protected final InitializationLatch mDependenciesLatch = new InitializationLatch(String.format(
            Locale.US,
            "%s:%s",
            this.getClass().getSimpleName(),
            "Dependencies"));

    private final Object mStartInitializationLock = new Object();
    private boolean mHasInitializationStarted = false;

    /**
     * Starts {@link #initialize()} on a background thread once the dependencies latch is released.
     * Calls after the first one do nothing.
     */
    public void startInitializationAsync() {
        // The check and the flag update share one lock, so concurrent callers start at most one
        // thread.
        synchronized (mStartInitializationLock) {
            if (mHasInitializationStarted) {
                return;
            }

            Runnable runInitialization = new Runnable() {
                @Override
                public void run() {
                    // This blocks only the background thread, and interrupts do not end the wait.
                    mDependenciesLatch.waitOnInitializationUninterruptibly();
                    try {
                        initialize();
                    } catch (final InitializationException e) {
                        // An InitializationException is reported rather than rethrown. Other
                        // runtime exceptions propagate on the background thread.
                        AppInitializationTracker.getInstance().notifyInitializationError(e);
                    }
                }
            };

            ProfiledThread.startFor(
                    runInitialization,
                    String.format(
                            Locale.US,
                            "%s:%s",
                            "Initialize",
                            this.getClass().getSimpleName()));

            // Set only after the thread starts. If startFor throws, the flag stays false and a
            // later call tries again.
            mHasInitializationStarted = true;
        }
    }

    /**
     * This method allows instances of this class to provide their specific initialization
     * implementation.
     */
    protected abstract void initialize() throws InitializationException;
}

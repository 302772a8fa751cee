/*
 * Holds one process-wide tracker, reached through getInstance. The first reported error code is
 * recorded under a lock and then sent to every callback registered so far; later reports are
 * logged but change nothing. A callback added after the failure is called at once with the
 * recorded code instead of being kept.
 */
package amazon.android.di;

import com.amazon.avod.core.InitializationErrorCode;
import com.amazon.avod.core.InitializationException;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.GuardedBy;

/**
 * Keeps the first start-up failure of the app and tells it to those waiting on start-up, including those who ask
 * after it happened.
 */
public final class AppInitializationTracker {
    private static final AppInitializationTracker INSTANCE = new AppInitializationTracker();

    private final Object mLock = new Object();
    /**
     * Copy-on-write, so the notify loop iterates a snapshot outside the lock while other threads
     * may still add callbacks.
     */
    private final List<Consumer<InitializationErrorCode>> mErrorCallbacks = new CopyOnWriteArrayList<>();
    @GuardedBy("mLock")
    private InitializationErrorCode mInitializationError;

    private AppInitializationTracker() {
    }

    @Nonnull
    public static AppInitializationTracker getInstance() {
        return INSTANCE;
    }

    public void notifyInitializationError(@Nonnull final InitializationException exception) {
        Preconditions.checkNotNull(exception, "exception");
        // Every report is logged, including the ones ignored below.
        DLog.exceptionf(exception, "App initialization failed: %s", exception.getErrorCode().name());
        synchronized (mLock) {
            // Only the first error counts; a second report returns here without calling any
            // callback again.
            if (mInitializationError != null) {
                return;
            }
            mInitializationError = exception.getErrorCode();
        }
        // Callbacks run after the lock is released, so callback code never runs while the lock is
        // held.
        for (final Consumer<InitializationErrorCode> callback : mErrorCallbacks) {
            callback.accept(exception.getErrorCode());
        }
    }

    /**
     * Registers a callback for a start-up failure; it is called at once if start-up has already failed.
     */
    public void addForegroundInitErrorCallback(@Nonnull final Consumer<InitializationErrorCode> callback) {
        Preconditions.checkNotNull(callback, "callback");
        final InitializationErrorCode error;
        synchronized (mLock) {
            // The error is read and the callback added under the same lock, so each callback
            // either sees the error here or is in the list before the notify loop starts. It is
            // called exactly once.
            error = mInitializationError;
            if (error == null) {
                mErrorCallbacks.add(callback);
            }
        }
        if (error != null) {
            // Called outside the lock, on the caller's thread.
            callback.accept(error);
        }
    }
}

package com.amazon.avod.media.framework.libraries;

import com.amazon.avod.media.framework.MediaSystemSharedContext;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Loads the playback's native libraries once, in the background, and lets the parts that call
 * into them wait until they are loaded.
 */
@Singleton
public class PlaybackNativeLibrariesLoader {
    private final MediaSystemSharedContext mSharedContext;
    private final CountDownLatch mLoadedLatch = new CountDownLatch(1);
    private final AtomicBoolean mIsStarted = new AtomicBoolean(false);
    private volatile boolean mAreAllLoaded = false;

    @Inject
    public PlaybackNativeLibrariesLoader(@Nonnull final MediaSystemSharedContext sharedContext) {
        mSharedContext = Preconditions.checkNotNull(sharedContext, "sharedContext");
    }

    /**
     * Starts loading the libraries on the shared executor; later calls do nothing.
     */
    public void initialize(@Nonnull final Set<LoadableNativeLibrary> libraries) {
        Preconditions.checkNotNull(libraries, "libraries");
        if (!mIsStarted.compareAndSet(false, true)) {
            return;
        }
        final Set<LoadableNativeLibrary> toLoad = ImmutableSet.copyOf(libraries);
        mSharedContext.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                boolean areAllLoaded = true;
                for (final LoadableNativeLibrary library : toLoad) {
                    try {
                        library.load();
                        DLog.logf("Loaded native library %s", library);
                    } catch (final UnsatisfiedLinkError | SecurityException e) {
                        DLog.warnf("Failed to load native library %s: %s", library, e);
                        areAllLoaded = false;
                    }
                }
                mAreAllLoaded = areAllLoaded;
                mLoadedLatch.countDown();
            }
        });
    }

    /**
     * Blocks until the loading has finished.
     *
     * @return true where every library loaded; false where one failed or the thread was
     *         interrupted while waiting.
     */
    public boolean waitForInitialization() {
        try {
            mLoadedLatch.await();
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
        return mAreAllLoaded;
    }
}

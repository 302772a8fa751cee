/*
 * Keeps at most two prepared video presentations, keyed by specification, in an access-ordered
 * LinkedHashMap that is guarded by synchronizing on the map itself. getPresentation returns a
 * cached entry or builds a new one through the factory, starts its asynchronous prepare, stores
 * it, and then terminates the least recently used entries beyond the limit. The async prepare and
 * destroy requests run on a one-thread executor, so they run one at a time in the order they were
 * submitted. A failed creation or prepare surfaces as PrepareFailedException, which the async path
 * only logs.
 */
package com.amazon.avod.playbackclient.presentation;

import com.amazon.avod.media.MediaSystem;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.VideoOptions;
import com.amazon.avod.media.playback.VideoPresentation;
import com.amazon.avod.media.playback.VideoPresentationEventListener;
import com.amazon.avod.media.playback.VideoPresentationFactory;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.threading.ExecutorBuilder;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A presentation cache that keeps a few prepared presentations: the one playing and the next one.
 * Preparing another past that limit terminates the one used longest ago.
 */
public class LimitedInstancePresentationCache implements PresentationCache {
    /**
     * With a limit of 2, preparing a third specification evicts whichever of the earlier two was
     * used least recently.
     */
    private static final int MAX_INSTANCES = 2;

    private final VideoPresentationFactory mPresentationFactory;
    private final ExecutorService mExecutor;
    /**
     * In the order of use, the one used longest ago first.
     */
    private final LinkedHashMap<VideoSpecification, CachedVideoPresentation> mPresentations =
            new LinkedHashMap<>(MAX_INSTANCES + 1, 0.75f, true);

    private static final class SingletonHolder {
        private static final LimitedInstancePresentationCache INSTANCE = new LimitedInstancePresentationCache(
                MediaSystem.getInstance().getVideoPresentationFactory(),
                ExecutorBuilder.newBuilderFor(LimitedInstancePresentationCache.class).withFixedThreadPoolSize(1).build());
    }

    public static LimitedInstancePresentationCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    LimitedInstancePresentationCache(@Nonnull final VideoPresentationFactory presentationFactory,
            @Nonnull final ExecutorService executor) {
        mPresentationFactory = Preconditions.checkNotNull(presentationFactory, "presentationFactory");
        mExecutor = Preconditions.checkNotNull(executor, "executor");
    }

    @Nonnull
    @Override
    public CachedVideoPresentation getPresentation(@Nonnull final VideoSpecification specification,
            @Nonnull final VideoOptions options, @Nullable final File storagePath,
            @Nullable final VideoPresentationEventListener listener) throws PrepareFailedException {
        Preconditions.checkNotNull(specification, "specification");
        Preconditions.checkNotNull(options, "options");
        synchronized (mPresentations) {
            // A hit also moves the entry to the most-recently-used end, because the map uses
            // access order; the options, storage path and listener passed on a hit are ignored.
            final CachedVideoPresentation cached = mPresentations.get(specification);
            if (cached != null) {
                return cached;
            }
            final VideoPresentation presentation;
            try {
                presentation = mPresentationFactory.newVideoPresentation(specification, options, listener);
                presentation.getPlayer().prepareAsync(specification, storagePath);
            } catch (final MediaException e) {
                // The error code is converted with getExternalCode before it is wrapped; nothing
                // is stored on failure, so a later call tries again.
                throw new PrepareFailedException(e.getErrorCode().getExternalCode(),
                        String.format("Cannot prepare %s: %s", specification.getTitleId(), e.getMessage()));
            }
            // The wrapper is a lambda returning the same presentation, so every later hit hands
            // out this same object.
            final CachedVideoPresentation prepared = () -> presentation;
            mPresentations.put(specification, prepared);
            // Eviction runs after the put, so the new entry, now the most recent, is never the one
            // evicted.
            evictPastLimit();
            return prepared;
        }
    }

    @Override
    public void preparePresentationAsync(@Nonnull final VideoSpecification specification,
            @Nonnull final VideoOptions options, @Nullable final File storagePath,
            @Nullable final VideoPresentationEventListener listener) {
        mExecutor.execute(() -> {
            try {
                getPresentation(specification, options, storagePath, listener);
            } catch (final PrepareFailedException e) {
                DLog.warnf("Presentation cache: %s", e.getMessage());
            }
        });
    }

    @Override
    public void destroyPresentationAsync(@Nonnull final VideoSpecification specification,
            final boolean shouldKeepRendererWarm) {
        mExecutor.execute(() -> {
            final CachedVideoPresentation removed;
            synchronized (mPresentations) {
                // The entry is removed under the lock but terminated outside it, so a slow
                // terminate does not block getPresentation callers; an unknown specification does
                // nothing.
                removed = mPresentations.remove(specification);
            }
            if (removed != null) {
                removed.getPresentation().getPlayer().terminate(!shouldKeepRendererWarm, null);
            }
        });
    }

    private void evictPastLimit() {
        final Iterator<Map.Entry<VideoSpecification, CachedVideoPresentation>> eldest =
                mPresentations.entrySet().iterator();
        // The iterator walks from the least recently used entry, and removing through it keeps the
        // map consistent. For example, with A, B and C cached (C newest), only A is removed and
        // terminated.
        while (mPresentations.size() > MAX_INSTANCES && eldest.hasNext()) {
            final CachedVideoPresentation evicted = eldest.next().getValue();
            eldest.remove();
            DLog.devf("Presentation cache: terminating %s past the limit of %s",
                    evicted.getPresentation().getSpecification().getTitleId(), MAX_INSTANCES);
            // Evicted presentations are terminated with true here, whereas
            // destroyPresentationAsync passes the inverse of shouldKeepRendererWarm.
            evicted.getPresentation().getPlayer().terminate(true, null);
        }
    }
}

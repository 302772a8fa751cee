package com.amazon.avod.media.framework.resources;

import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.concurrent.ThreadSafe;
import javax.inject.Provider;

/**
 * An implementation of {@link ResourcePool} that does not turn away {@link #requestResource()}
 * calls if the initial pool is empty.  Instead, instances of T are generated as needed. For being
 * recycled after being released can lead to a decrease in excess memory usage by avoiding
 * redundant GCing and de-allocation.
 */
@ThreadSafe
public class SurgingResourcePool<T> implements ResourcePool<T> {
    /**
     * One lock guards both lists. Every read or change of either list happens inside it.
     */
    private final Object mPoolMutex = new Object();
    private final Provider<T> mResourceProvider;

    /** Holds unused T objects ready for usage. */
    private final List<T> mFreeResources;
    /** Holds T objects currently in use. */
    private final List<T> mClaimedResources;

    /**
     * Caps the free list only. The number of claimed objects is unbounded.
     */
    private final int mPoolSize;


    /**
     * Constructs a new SurgingResourcePool with the specified initial capacity.
     * @param initialCapacity initial number of objects this manager will hold.
     * @param resourceProvider supplies T objects.
     * @throws IllegalStateException if initialCapacity is negative
     */
    public SurgingResourcePool (final int initialCapacity, final Provider<T> resourceProvider) {
        // Throws IllegalStateException rather than IllegalArgumentException, matching the
        // constructor doc. Zero is allowed and gives a pool that starts empty.
        Preconditions.checkState(initialCapacity >= 0, "initialCapacity cannot be negative");
        mResourceProvider = resourceProvider;

        mFreeResources = new LinkedList<>();
        mClaimedResources = new LinkedList<>();
        mPoolSize = initialCapacity;

        DLog.devf("Creating surging resource pool with initial capacity of %d objects.",
                initialCapacity);

        // The pool is filled eagerly, so the provider is called initialCapacity times on the
        // constructing thread.
        for (int i = 0; i < mPoolSize; ++i) {
            mFreeResources.add(mResourceProvider.get());
        }
    }

    /**
     * Retrieves the requested resource from the pool if one is available and generates one if not.
     * @return T instance for use
     */
    @Override
    public T requestResource() {
        synchronized (mPoolMutex) {
            if (mFreeResources.isEmpty()) {
                DLog.devf("All resources claimed (%s), adding another.",
                        mClaimedResources.size());
                // A surge object comes from the provider while the lock is held, so other callers
                // wait for its creation.
                mFreeResources.add(mResourceProvider.get());
            }
            // Removing the head of a LinkedList is constant time.
            final T resource = mFreeResources.remove(0);
            mClaimedResources.add(resource);
            return resource;
        }
    }

    /**
     * Releases an object back to the pool for reuse.
     * @param resource object for reuse
     * @throws IllegalStateException if the provided resource is not managed by this class
     */
    @Override
    public void releaseResource(final T resource) {
        synchronized (mPoolMutex) {
            // contains and remove use equals() and scan the list linearly. Releasing the same
            // object twice throws on the second call.
            if (mClaimedResources.contains(resource)) {
                mClaimedResources.remove(resource);
                // Releases beyond mPoolSize are dropped, so the free list never grows past the
                // initial capacity.
                if (mFreeResources.size() < mPoolSize) {
                    mFreeResources.add(resource);
                } else {
                    DLog.devf("Already have %d free resources, de-allocating one.", mPoolSize);
                }
            } else {
                throw new IllegalStateException("Tried to release an unclaimed resource.");
            }
        }
    }

    /**
     * Always returns true - this surging implementation will always generate an object as needed.
     */
    @Override
    public boolean hasFreeCapacity() {
        return true;
    }

    /**
     * Package private accessor for testing.
     * @return free resource capacity
     */
    int getFreeCapacity() {
        synchronized (mPoolMutex) {
            return mFreeResources.size();
        }
    }

    /**
     * Package private accessor for testing.
     * @return bound resource capacity
     */
    int getClaimedCapacity() {
        synchronized (mPoolMutex) {
            return mClaimedResources.size();
        }
    }
}

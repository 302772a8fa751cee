package com.amazon.avod.media.framework.resources;

/**
 * A pool that lends out resources and takes them back.
 */
public interface ResourcePool<T> {
    T requestResource();

    void releaseResource(T resource);

    boolean hasFreeCapacity();
}
